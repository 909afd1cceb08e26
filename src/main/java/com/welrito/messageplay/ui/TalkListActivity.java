/*
 * Shows the signed-in user's conversations, one row per contact, read from the local message
 * database with fetchMessagesGroupByToUser and bound through a SimpleCursorAdapter. Tapping a row,
 * or picking a contact in UserListActivity (returned through onActivityResult), opens ChatActivity
 * with the contact id in the "TO_ID" extra. onResume sends the user to SignInActivity when no
 * account is active; otherwise it starts a LoginTask if XMPP is not connected and requeries the
 * cursor so new messages appear. The single cursor is opened in initUI, managed between onResume
 * and onPause, and closed in onDestroy.
 */
package com.welrito.messageplay.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welrito.messageplay.MessageDbAdapter;
import com.welrito.messageplay.R;
import com.welrito.messageplay.dao.PlayTalk;
import com.welrito.messageplay.protocol.LoginTask;
import com.welrito.messageplay.protocol.XMPPManager;
import com.welrito.messageplay.ui.list.ListCellViewAdapter;
import com.welrito.messageplay.ui.list.PlayTalkCellView;
import com.welrito.messageplay.util.AccountUtils;

public class TalkListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     // Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater menuInflater = getMenuInflater();
	     // Same menu resource as UserListActivity, which removes the add-person item; here it
	     // stays so the picker can be opened.
	     menuInflater.inflate(R.menu.main_ab_menu, menu);
	     return super.onCreateOptionsMenu(menu);
	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {

	     // The three handled ids return true and consume the event even where their branch does
	     // nothing; any other id is left to the superclass.
	     boolean result = true;
	     switch (item.getItemId()) {
	     case R.id.action_settings:

	    	 break;
	     case R.id.action_add_person:
	    	 // The picker's choice comes back to onActivityResult under this request code.
	    	 startActivityForResult(new Intent(this, UserListActivity.class), REQUEST_USER_LIST);
	    	 break;
	     case R.id.action_search:
	    	 break;

	     default:
	    	 result = super.onOptionsItemSelected(item);
	    	 break;
	     }
	     return result;
	 }

	
	/**
	 * Request code shared by the picker launch and the onActivityResult check; both must use the
	 * same value.
	 */
	private final int REQUEST_USER_LIST = 100;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case REQUEST_USER_LIST:
				// Only RESULT_OK carries a "TO_ID" extra; a cancelled picker returns another code
				// and nothing is opened.
				if(resultCode == Activity.RESULT_OK){
					// The id is the local part of a roster JID, as UserListActivity.onItemClick
					// puts it.
					String id = data.getExtras().getString("TO_ID");
					Intent i = new Intent(TalkListActivity.this, ChatActivity.class);
					i.putExtra("TO_ID", id);
					startActivity(i);
				}
				break;
		}
	}

	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_talk);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff284545));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setIcon(R.drawable.actionbar_logo);
		getSupportActionBar().setTitle("대화");
		// reqData has an empty body, so the rows come only from the cursor opened in initUI.
		reqData();
        
        initUI();
	} 
	
	void reqData(){
	}
	
	ListView list_awsome;
	Cursor mCursor;
	
	//multi-line list via simplecursoradapter
	SimpleCursorAdapter dataAdapter;
	
	ListCellViewAdapter<PlayTalk> mAdapter = new ListCellViewAdapter<PlayTalk>(PlayTalkCellView.class);
	
	void initUI(){
		list_awsome = (ListView) findViewById(R.id.list_awsome);
         
      //open connection
        MessageDbAdapter dbHelper = new MessageDbAdapter(this);
        // The helper is not kept, but the cursor lives for the whole activity and is closed in
        // onDestroy.
        mCursor = dbHelper.open().fetchMessagesGroupByToUser();
        
		// Columns pair by index with the view ids in to; binding walks the three ids, so toUser,
		// msg and update_at fill author, description and time while _id is not shown.
		String[] columns = new String[] {
				"toUser",
				"msg",
				"update_at",
				"_id"
 
		};
		int[] to = new int[] { 
				R.id.txt_author,
				R.id.txt_desc,
				R.id.txt_time
		};
		
		    //create the adapter using the cursor pointing to the desired data 
		//as well as the layout information
		dataAdapter = new SimpleCursorAdapter(
		this, R.layout.list_cell_play_talk_list, 
		mCursor,                                                    
			columns,
			to,
			0);
		
		
	    // With adapter flags 0 the cursor is not requeried automatically; fresh rows depend on the
	    // requery in onResume, and this managed state is stopped in onPause and restarted in
	    // onResume.
	    startManagingCursor(mCursor);
	    list_awsome.setAdapter(dataAdapter);
		
		// This anonymous listener handles taps; the activity's own onItemClick is never attached
		// to the list.
		list_awsome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view,
	        						int position, long id) {
	             // With a cursor adapter the returned item is the shared cursor moved to the
	             // tapped row, so toUser is read from that row.
	             Cursor cursor = (Cursor) listView.getItemAtPosition(position);
	             String toUser = cursor.getString(cursor.getColumnIndexOrThrow("toUser"));
	             
	             
            	 Intent i = new Intent(TalkListActivity.this, ChatActivity.class);
            	 i.putExtra("TO_ID", toUser);
 					startActivity(i);
			}
		});	
		
	}

	/**
	 * Empty and not registered on the list; row taps go to the listener set in initUI.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	    stopManagingCursor(mCursor);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed here rather than in onPause because onResume requeries the same cursor.
		mCursor.close();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (item.getTitle().equals(item)){
	        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    }
		return super.onContextItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// No active account: open sign-in and finish, skipping the reconnect and requery.
		if(AccountUtils.getActiveAccountName(this) == null){
			startActivity(new Intent(this, SignInActivity.class));
			finish();
		}else{
			if(!XMPPManager.getInstance().isConnected()){
				// Login runs only when the shared XMPP connection is down, so resuming a connected
				// screen starts no new task.
				new LoginTask(this).execute();
			}
			startManagingCursor(mCursor);
			// Requery reloads the grouped rows, and notifyDataSetChanged redraws the list with
			// them.
			dataAdapter.getCursor().requery();
			dataAdapter.notifyDataSetChanged();
			
		}
	}
	
	
	
}
