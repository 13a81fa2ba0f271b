/*
 * Shows the member's profile and switches between a sign-in button and the member's details,
 * depending on whether a session id is saved. The static isRefresh flag is set here on creation
 * and also by the sign-in screen. onResume clears the flag and reloads, so the profile is rebuilt
 * once after each sign-in and not on every resume. When the member is signed in, the fragment asks
 * UserInfoModel for the member's details, whose reply fills the name and mobile through
 * OnMessageResponse, and it also starts LuckyModel.
 */
package com.caltavan.ecmobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.activity.A0_SigninActivity;
import com.caltavan.ecmobile.activity.E4_HistoryActivity;
import com.caltavan.ecmobile.activity.E7_AccountActivity;
import com.caltavan.ecmobile.model.LuckyModel;
import com.caltavan.ecmobile.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's profile: a sign-in button while signed out; the member's name and mobile, the
 * wallet and the orders once signed in. It reloads when shown while isRefresh is set.
 */
public class E0_ProfileFragment extends BaseFragment {

	public static boolean isRefresh;

	private Button signin;
	private View member;
	private TextView name;
	private TextView mobile;
	private UserInfoModel userInfoModel;
	private LuckyModel luckyModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.e0_profile, container, false);
		signin = (Button) view.findViewById(R.id.profile_signin);
		member = view.findViewById(R.id.profile_member);
		name = (TextView) view.findViewById(R.id.profile_name);
		mobile = (TextView) view.findViewById(R.id.profile_mobile);
		signin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
			}
		});
		view.findViewById(R.id.profile_wallet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), E7_AccountActivity.class));
			}
		});
		view.findViewById(R.id.profile_orders).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), E4_HistoryActivity.class);
				intent.putExtra("flag", "await_pay");
				startActivity(intent);
			}
		});
		userInfoModel = new UserInfoModel(getActivity());
		userInfoModel.addResponseListener(this);
		luckyModel = new LuckyModel(getActivity());
		// Set so that the first onResume after the view is built always shows the right state.
		isRefresh = true;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			// Cleared before loading, so later resumes do nothing until something sets the flag
			// again.
			isRefresh = false;
			SharedPreferences shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			// Signed in means a non-empty "sid" is saved in the "userInfo" preferences. When none
			// is saved, the default empty string counts as signed out.
			boolean signedIn = !"".equals(shared.getString("sid", ""));
			signin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
			member.setVisibility(signedIn ? View.VISIBLE : View.GONE);
			if (signedIn) {
				userInfoModel.getUserInfo();
				luckyModel.initLucky();
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the user info reply is handled here, and luckyModel is not registered with this
		// fragment as a listener.
		if (url.endsWith("/user/info") && userInfoModel.userinforesponse.status.succeed == 1) {
			name.setText(userInfoModel.userinforesponse.data.name);
			mobile.setText(userInfoModel.userinforesponse.data.mobile);
		}
	}
}
