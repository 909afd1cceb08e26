/*
 * Screen for one conversation whose partner comes from the TO_ID extra. onCreate binds views,
 * loads the partner's stored messages into a cursor-backed list and registers messageListener with
 * XMPPManager. Every received or sent message is inserted into the database as a PlayChat, after
 * which the cursor is requeried so the list shows it. onResume logs in again when disconnected and
 * onDestroy closes the chat.
 */
package com.welrito.messageplay.ui;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welrito.messageplay.IMessagePlay;
import com.welrito.messageplay.MessageDbAdapter;
import com.welrito.messageplay.MessagePlayApplication;
import com.welrito.messageplay.R;
import com.welrito.messageplay.dao.PlayChat;
import com.welrito.messageplay.protocol.LoginTask;
import com.welrito.messageplay.protocol.XMPPManager;
import com.welrito.messageplay.ui.list.ChatCursorAdapter;
import com.welrito.messageplay.ui.list.ListCellViewAdapter;
import com.welrito.messageplay.ui.list.PlayChatCellView;
import com.welrito.messageplay.util.AccountUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class ChatActivity extends ActionBarActivity implements
		View.OnClickListener {

	EditText edt_reply;
	Button btn_reply;
	Cursor mCursor;
	/**
	 * Sent messages are also appended to its mDataList, but the ListView shows dataAdapter.
	 */
	ListCellViewAdapter<PlayChat> mAdapter = new ListCellViewAdapter<PlayChat>(PlayChatCellView.class);
	int count = -1;
	private String toUser;
	private String from;
	ListView list_awsome;

	ChatCursorAdapter dataAdapter;
	
	/**
	 * Called on the main thread through XMPPManager's handler with a null Chat; an incoming body
	 * is stored as type 1 with the same from and toUser values as sent messages, so only msgType
	 * tells them apart.
	 */
	MessageListener messageListener = new MessageListener() {
		@Override
		public void processMessage(Chat ch, Message msg) {
			String body = msg.getBody();
			if (body == null || body.length() == 0)
				return;
			
			new PlayChat(1, body, from, toUser);
			refreshListAdapter();
		}
	};

	/**
	 * An empty input returns early; otherwise the PlayChat constructor inserts the row before the
	 * refresh is posted, and the text is read again for sending before being cleared.
	 */
	void sendNewReply() {
		if(edt_reply.getText().length() == 0)
			return;
			
		try {
			mAdapter.mDataList.add(new PlayChat(2, edt_reply.getText().toString(), from, toUser));
			// The requery is deferred to a later main-loop turn.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					refreshListAdapter();
				}
			});

			XMPPManager.getInstance().sendMessage(edt_reply.getText().toString());
		} catch (XMPPException e) {
			
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not sending succeeded, so the input is cleared either way.
		edt_reply.setText("");
	}

	/**
	 * requery reloads rows inserted since the cursor was opened; scrolling to getCount() moves to
	 * the last row.
	 */
	private void refreshListAdapter(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dataAdapter.getCursor().requery();
				dataAdapter.notifyDataSetChanged();
				list_awsome.smoothScrollToPosition(dataAdapter.getCount());
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reply: // 메시지 생성
			sendNewReply();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chat_ab_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_settings:
			break;
		case R.id.action_add_person:
			break;
		case R.id.action_search:
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_chat);

		edt_reply = (EditText) findViewById(R.id.edt_reply);
		btn_reply = (Button) findViewById(R.id.btn_reply);
		btn_reply.setOnClickListener(this);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF284545)); 
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.abs__ic_ab_back_holo_dark);
		getSupportActionBar().setIcon(R.drawable.avatar_contact);
		getSupportActionBar().setTitle("홍길동");
		getSupportActionBar().setSubtitle("최근 로그인 2014. 10. 3");
		
		
		from = AccountUtils.getActiveAccountName(ChatActivity.this);
		// Without a TO_ID extra, initUI and connectChat are skipped, leaving dataAdapter and the
		// chat unset.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("TO_ID")) {
			toUser = getIntent().getExtras().getString("TO_ID");
			getSupportActionBar().setTitle(toUser);
			
			initUI(); 
			try {
				XMPPManager.getInstance().connectChat(toUser, messageListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Needs from and toUser set; calls updateFont for both users on the IMessagePlay service
	 * before the adapter, which gets the same service and both ids, draws the messages.
	 */
	void initUI(){
	    IMessagePlay play = MessagePlayApplication.getMessagePlay();
		try {
			play.updateFont(from);
			play.updateFont(toUser);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		list_awsome = (ListView)findViewById(R.id.list_awsome);
		
		MessageDbAdapter dba = new MessageDbAdapter(this);
		dba = dba.open();
		mCursor = dba.fetchMessagesByToUser(toUser);
		dataAdapter = new ChatCursorAdapter(this, mCursor);
		dataAdapter.setMessagePlay(play);
		dataAdapter.setUserIds(from, toUser);
		
		// The activity then deactivates and requeries the cursor along with its own lifecycle.
		startManagingCursor(mCursor);
		
		list_awsome.setAdapter(dataAdapter);
		list_awsome.smoothScrollToPosition(dataAdapter.getCount());
		// Selecting the last row shows the newest message at once; with an empty cursor the
		// position is -1.
		list_awsome.setSelection(dataAdapter.getCount() -1);
	}
	
    @Override
    public void onResume() {
	super.onResume();

	// Reconnects with the stored account if the connection dropped, and login then reopens the
	// active chat.
	if(XMPPManager.getInstance().isConnected() == false){
	    new LoginTask(this).execute();
	}
	
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try {
			// Wrapped because closeChat throws when no chat was opened, for example without a
			// TO_ID extra.
			XMPPManager.getInstance().closeChat();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
