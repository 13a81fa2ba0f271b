package com.caltavan.ecmobile.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.fragment.E0_ProfileFragment;

/**
 * The launcher: the home, which shows the member's profile.
 */
public class EcmobileMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_content, new E0_ProfileFragment()).commit();
		}
	}
}
