/*
 * Lets the user pick a contact from the XMPP roster and returns it to the caller. onCreate copies
 * each roster entry into a PlayUser row, keeping only the part of its user id before "@", and the
 * subtitle shows the entry count. If loading the roster throws, a toast is shown and the list
 * keeps whatever rows were added before the failure. Tapping a row puts the name under "TO_ID",
 * sets RESULT_OK and finishes, which TalkListActivity handles in onActivityResult. onResume sends
 * the user to SignInActivity when no account is active.
 */
package com.welrito.messageplay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.welrito.messageplay.R;
import com.welrito.messageplay.dao.PlayUser;
import com.welrito.messageplay.protocol.XMPPManager;
import com.welrito.messageplay.ui.list.ListCellViewAdapter;
import com.welrito.messageplay.ui.list.PlayUserCellView;
import com.welrito.messageplay.util.AccountUtils;

import java.util.ArrayList;

import org.jivesoftware.smack.RosterEntry;

public class UserListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     // Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater menuInflater = getMenuInflater();
	     menuInflater.inflate(R.menu.main_ab_menu, menu);
	     
	     // This screen is itself the contact picker, so the add-person action that opens it is
	     // taken off the shared menu.
	     menu.removeItem(R.id.action_add_person);
	     return super.onCreateOptionsMenu(menu);
	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {

	     // Handled ids return true even though their branches do nothing; other ids go to the
	     // superclass.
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
        setContentView(R.layout.activity_play_user);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff284545));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.actionbar_logo);
		
		getSupportActionBar().setTitle("연락처 선택");
		try {
			// Any exception from the roster call or the loop below ends in the catch block; rows
			// already added stay in the adapter.
			ArrayList<RosterEntry> arr = XMPPManager.getInstance().getUserlist();
			getSupportActionBar().setSubtitle(arr.size() + "개의 연락처");
			// The result intent is built only after the roster loads and is reused by onItemClick
			// for the reply.
			intent = new Intent();
			for(int i =0; i< arr.size(); i++){
				PlayUser p = new PlayUser();
				// A user id of the form name@host keeps "name", which becomes the "TO_ID" sent
				// back on a tap.
				p.name = arr.get(i).getUser();
				// keep only the local part of the JID
				p.name = p.name.split("@")[0];
				// Fixed placeholder shown as the row description.
				p.body = "...";
				mAdapter.mDataList.add(p);
			}
		} catch (Exception ex) {
			Toast.makeText(this, "서버연결 실패", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
        
        // Runs after the rows are added, so the adapter already holds them when set on the list.
        initUI();
	} 
	
	void reqData(){
	}
	
	ListView list_awsome;
	ListCellViewAdapter<PlayUser> mAdapter = new ListCellViewAdapter<PlayUser>(PlayUserCellView.class);
	void initUI(){
		list_awsome = (ListView) findViewById(R.id.list_awsome);
		list_awsome.setAdapter(mAdapter);
		list_awsome.setOnItemClickListener(this);
	}


    Intent intent;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes mDataList directly, in the order the roster entries were added in
		// onCreate.
		PlayUser p = mAdapter.mDataList.get(position);
		if(intent.getExtras() != null){
			if(intent.getExtras().containsKey("TO_ID")){
				intent.getExtras().remove("TO_ID");
			}
		}
		// putExtra replaces any value already stored under "TO_ID", so the last tapped name is
		// what the caller gets.
		intent.putExtra("TO_ID", p.name);
		setResult(Activity.RESULT_OK, intent);
		// Finishing returns the result to the caller's onActivityResult.
		finish();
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
		// No active account: go to sign-in and close the picker.
		if(AccountUtils.getActiveAccountName(this) == null){
			startActivity(new Intent(this, SignInActivity.class));
			finish();
		}
	}
	

}
