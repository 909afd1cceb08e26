/*
 * Sets up the process-wide state when the app starts. It opens the shared AppDB for
 * MessageDbAdapter and binds the IMessagePlay service, then exposes both through static getters.
 * On terminate it closes the XMPPManager connection if it is open.
 */
package com.welrito.messageplay;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;

import com.welrito.messageplay.protocol.XMPPManager;

import java.util.HashMap;

public class MessagePlayApplication extends Application {
	
	public static MessagePlayApplication mInstance = null;
	
	public Handler mHandler = new Handler();
	HashMap<String, Object> mStorage = new HashMap<String, Object>();
	
	static AppDB mDB = null;
	
	IMessagePlay mService = null;
	
	@Override
	public void onCreate() {
		// The static getters read mInstance, so they only work after this line has run.
		mInstance = this;
		mDB = new AppDB(this);
		mDB.init();
		Intent i = new Intent(IMessagePlay.class.getName());
		i.setPackage(getPackageName());
		// Binding is asynchronous, so mService stays null until onServiceConnected runs.
		bindService(i, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onTerminate() {
		if (XMPPManager.getInstance().isConnected()) {
			XMPPManager.getInstance().close();
		}
		
	}
	
	private final ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IMessagePlay.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing mService makes getMessagePlay return null while the service is gone.
			mService = null;
		}
		
        };
	
	public static SQLiteDatabase getDB() {
		return mDB.mDB;
	}
	
	public static IMessagePlay getMessagePlay() {
		// Can return null before the service connects or after it disconnects, so callers must
		// check.
		return mInstance.mService;
	}

}
