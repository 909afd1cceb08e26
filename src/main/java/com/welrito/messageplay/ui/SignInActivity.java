/*
 * Login screen that checks that the id and password are non-empty, runs an inner LoginTask to log
 * XMPPManager in with the typed values, and on success saves both as the active account and opens
 * TalkListActivity as the root of a new task. Enter in the id field moves focus to the password,
 * and Enter in the password field runs the same click handling.
 */
package com.welrito.messageplay.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welrito.messageplay.R;
import com.welrito.messageplay.core.view.DeclareView;
import com.welrito.messageplay.protocol.XMPPManager;
import com.welrito.messageplay.util.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends ActionBarActivity implements View.OnClickListener {

	
	/**
	 * These fields are assigned by the findViewById calls in onCreate.
	 */
	@DeclareView(id=R.id.etUserName)
	EditText etUserName;
	@DeclareView(id=R.id.etPass)
	EditText etPass;
	@DeclareView(id=R.id.btnSingIn, click="this")
	Button btnSingIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in_screen);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF284545)); 
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setIcon(R.drawable.actionbar_logo);
		getSupportActionBar().setTitle("로그인");
		
		etUserName = (EditText)findViewById(R.id.etUserName);
		etPass = (EditText)findViewById(R.id.etPass);
		btnSingIn = (Button)findViewById(R.id.btnSingIn);
		btnSingIn.setOnClickListener(this);
		
		//키보드 셋팅.
		etUserName.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the key event continue to the field's normal handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
					etPass.requestFocus();
				return false;
			}
		});
		etPass.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
					onClick(btnSingIn);
				return false;
			}
		});
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSingIn:
			JSONObject j = new JSONObject();
			try {

			    if(TextUtils.isEmpty(etUserName.getText())){
				Toast.makeText(this, "empty id", Toast.LENGTH_LONG).show();
				// break leaves the switch from inside the try, so no task starts when a field is
				// empty.
				break;
			    }
			    if(TextUtils.isEmpty(etPass.getText())){
				Toast.makeText(this, "empty pw", Toast.LENGTH_LONG).show();
				break;
			    }
			    
				j.put("login", etUserName.getText());
				j.put("password", etPass.getText());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This is the inner LoginTask, which uses the typed text rather than the stored
			// account.
			new LoginTask().execute();
			break;
		default:
			break;
		}
	}

	
	/**
	 * doInBackground returns 1 on success and 0 on failure; onPostExecute acts on that value on
	 * the UI thread.
	 */
	private class LoginTask extends AsyncTask<Void, Void, Integer> {

		String textResult;

		@Override
		protected Integer doInBackground(Void... params) {
			if (XMPPManager.getInstance().login(etUserName.getText().toString(),
					etPass.getText().toString()) == false)
				return 0;

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == 1) {
				// 성공. 계정 정보 저장.
				AccountUtils.setActiveAccountName(SignInActivity.this, etUserName.getText().toString());
				AccountUtils.setActiveAccountPW(SignInActivity.this, etPass.getText().toString());
				SignInActivity.this.finish();

				Intent i = new Intent(SignInActivity.this.getBaseContext(),
						TalkListActivity.class);
				// NEW_TASK with CLEAR_TASK clears the current task, so TalkListActivity becomes
				// its root and Back does not return to sign-in.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			} else {
				// 로그인 실패
				Toast.makeText(SignInActivity.this, "아이디 패스워드를 확인해 주세요", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}
}
