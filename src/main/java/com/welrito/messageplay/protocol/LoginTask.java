/*
 * Background task that logs the shared XMPPManager in with the stored active account name and
 * password, then on the UI thread shows a toast and, on failure, clears the stored account name.
 */
package com.welrito.messageplay.protocol;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrito.messageplay.util.AccountUtils;

/**
 * 저장된 계정 정보로 XMPP 로그인을 수행.
 */
public class LoginTask extends AsyncTask<Void, Void, Integer> {
    private final Context mContext;
    String textResult;

    public LoginTask(Context c) {
	mContext = c;
    }

    @Override
    protected Integer doInBackground(Void... params) {
	// Both values are read in the background from AccountUtils, so they must have been saved by an
	// earlier successful sign-in.
	String id = AccountUtils.getActiveAccountName(mContext);
	String pw = AccountUtils.getActiveAccountPW(mContext);

	// login returns false on any connect or authentication error; the boolean is mapped to 1 or 0
	// for onPostExecute.
	if (XMPPManager.getInstance().login(id, pw) == false) {
	    return 0;
	}
	return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
	if (result == 1) {
	    Toast.makeText(mContext, "로그인 완료", Toast.LENGTH_LONG).show();
	} else {
	    // 로그인 실패
	    AccountUtils.setActiveAccountName(mContext, "");
	    Toast.makeText(mContext, "로그인 실패", Toast.LENGTH_LONG).show();
	}
	super.onPostExecute(result);
    }

}
