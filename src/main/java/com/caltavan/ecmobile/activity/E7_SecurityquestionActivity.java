/*
 * Lets the user pick three security questions from a list the server supplies, answer each one,
 * and upload them. onCreate binds the views, registers itself as listener on an
 * UpdateUserQuestionModel and starts the question-list request. The list only reaches the spinners
 * when OnMessageResponse sees the queryBaseQuestion reply and builds the one adapter that all
 * three spinners share. Spinner callbacks copy the chosen text into question1 to question3, and
 * the confirm button validates those together with the three answers. A successful
 * updateUserQuestion reply shows a toast and returns to E7_AccountActivity.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.UpdateUserQuestionModel;
import com.caltavan.ecmobile.protocol.QueryBaesQuestionResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class E7_SecurityquestionActivity extends Activity implements
		BusinessResponse, OnClickListener {
	/**
	 * One spinner per question; all three are given the same adapter, so they offer the same
	 * choices.
	 */
	private Spinner Spinner_01;
	private Spinner Spinner_02;
	private Spinner Spinner_03;
	private EditText et_answer1;
	private EditText et_answer2; // 答案二
	private EditText et_answer3; // 答案三
	private Button bt_determine; // 确定
	private ImageView register_back; //返回
	private String answer1; // 问题一答案
	private String answer2; // 问题二答案
	private String answer3; // 问题三答案
	private String question1; // 问题一
	private String question2; // 问题二
	private String question3; // 问题三
	private String questionText; // 问题
	private UpdateUserQuestionModel questionModel; //上传安全问题
	/**
	 * Replaced wholesale by the model's parsed list when the question reply arrives.
	 */
	private ArrayList<QueryBaesQuestionResponse> list = new ArrayList<QueryBaesQuestionResponse>(); // 获取的所有安全中心问题列表
	/**
	 * Question texts shown in the spinners, in server order; this code only ever appends to it.
	 */
	private ArrayList<String> lists =new ArrayList<String>();
	/**
	 * Null until the question list arrives; the selection listeners below read from it, and they
	 * only receive selections once it is set as the spinners' adapter.
	 */
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__securityquestion);

		Spinner_01 = (Spinner) findViewById(R.id.Spinner_01);
		Spinner_02 = (Spinner) findViewById(R.id.Spinner_02);
		Spinner_03 = (Spinner) findViewById(R.id.Spinner_03);
		et_answer1 = (EditText) findViewById(R.id.et_answer1);
		et_answer2 = (EditText) findViewById(R.id.et_answer2);
		et_answer3 = (EditText) findViewById(R.id.et_answer3);
		bt_determine = (Button) findViewById(R.id.bt_determine);
		register_back = (ImageView) findViewById(R.id.register_back);
		
		register_back.setOnClickListener(this);
		bt_determine.setOnClickListener(this);

		questionModel = new UpdateUserQuestionModel(this);
		questionModel.addResponseListener(this);
		// Asynchronous: the reply comes back through OnMessageResponse, which fills the spinners.
		questionModel.BaseQuestion();
		
	
		Spinner_01.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Stores the adapter's String object itself, which the duplicate check in
						// onClick relies on.
						question1 = adapter.getItem(position);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}
				});
		
		Spinner_02.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				question2 = adapter.getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		
		Spinner_03.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				question3 = adapter.getItem(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();

			break;

		case R.id.bt_determine:
			// Answers are taken as typed, with no trimming, so a space counts as a character.
			answer1 = et_answer1.getText().toString();
			answer2 = et_answer2.getText().toString();
			answer3 = et_answer3.getText().toString();
			// Compares references, not text: because every spinner draws from the one adapter,
			// picking the same entry twice yields the same String object. If no selection has been
			// recorded yet, two null questions also count as a duplicate. The checks run in order
			// (duplicate questions, empty answers, duplicate answers, length), and each failure
			// toasts and returns before anything is sent.
			if (question1 == question2 || question1 == question3 || question2 == question3) {
				ToastView toView =new ToastView(E7_SecurityquestionActivity.this,"您设置的问题有重复!");
				toView.setGravity(Gravity.CENTER, 0, 0);
				toView.show();
				return;
				
			}else if ("".equals(answer1) || "".equals(answer2)
					|| "".equals(answer3)) {
				ToastView toView =new ToastView(E7_SecurityquestionActivity.this,"请您填写问题的答案!");
				toView.setGravity(Gravity.CENTER, 0, 0);
				toView.show();
				return;
			} else  if(answer1.equals(answer2)||answer1.equals(answer3)
					||answer2.equals(answer3)){
				ToastView toView =new ToastView(E7_SecurityquestionActivity.this,"填写的答案不能重复");
				toView.setGravity(Gravity.CENTER, 0, 0);
				toView.show();
				return;
			}else if (answer1.length()<2||answer2.length()<2||answer3.length()<2){
				ToastView toView =new ToastView(E7_SecurityquestionActivity.this,"填写的答案字符过短!");
				toView.setGravity(Gravity.CENTER, 0, 0);
				toView.show();
				return;
			}
			
			// Sends all three answer and question pairs; the result arrives in OnMessageResponse
			// under the updateUserQuestion URL.
			questionModel.question(answer1, answer2, answer3, question1,
					question2, question3);

			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the slide animation on every close, including the back button and the close
		// after a successful save.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
		
		// Both request types share this callback, so the URL suffix decides which model response
		// to read.
		if (url.endsWith("user/updateUserQuestion")) {
			// Only code 1 is handled; any other code leaves the screen as it is and shows no
			// message.
			if(questionModel.quesResponse.code ==1){
				ToastView toView = new ToastView(E7_SecurityquestionActivity.this,"安全问题设置成功");
				toView.setGravity(Gravity.CENTER, 0, 0);
				toView.show();
				
				Intent intent = new Intent(E7_SecurityquestionActivity.this,E7_AccountActivity.class);
				// CLEAR_TOP brings back an existing account screen and closes the activities above
				// it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		}
		
		if (url.endsWith("user/queryBaseQuestion")) {
			if(questionModel.qbqResponse.status.succeed ==1){

				// Keeps the model's parsed list; the loop then copies each entry's Question text
				// into lists for display.
				list = questionModel.qbqResponse.list;
				Log.e("list", list.size()+"");
				for (int i = 0; i < list.size(); i++) {
					questionText =questionModel.qbqResponse.list.get(i).Question;
					lists.add(questionText);
					Log.e("数据",questionText);
				}
				
				// One adapter over lists, shared by the three spinners, so their positions index
				// the same texts.
				adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,lists);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				Spinner_01.setAdapter(adapter);
				Spinner_02.setAdapter(adapter);
				Spinner_03.setAdapter(adapter);
				
				
			}
				
		}
		

		}
	}
