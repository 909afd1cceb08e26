/*
 * Binds chat rows from a cursor to a layout with three blocks: a system line, a left (received)
 * message and a right (sent) message. newView inflates the row and stores its views in a
 * ViewHolder tag; bindView reads the columns and shows each block only when its text or time
 * column is non-empty, so one row may show several blocks. setMessagePlay supplies the service
 * handed to every MessageView, and setUserIds supplies the ids passed with right (mFrom) and left
 * (mTo) messages. A view created before the service was set receives it lazily in bindView.
 */
package com.welrito.messageplay.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrito.messageplay.IMessagePlay;
import com.welrito.messageplay.MessageView;
import com.welrito.messageplay.R;
import com.welrito.messageplay.util.TimeUtils;

public class ChatCursorAdapter extends CursorAdapter{
	
	private static final String TAG = ChatCursorAdapter.class.getName();
	
    /**
     * May be null until setMessagePlay is called; views made earlier get it in bindView.
     */
    private IMessagePlay mService;
    private final LayoutInflater mInflater;

    private String mFrom, mTo;
    
    public ChatCursorAdapter(Context context, Cursor c) {
		super(context, c);
        mInflater = LayoutInflater.from(context);
	}
    
	/**
	 * Found once per inflated row so bindView can reuse views without searching the layout again.
	 */
	public static class ViewHolder {
	    
        private LinearLayout lay_system, lay_left, lay_right;
        private TextView txt_system, txt_left_time, txt_right_time;
        private MessageView txt_left_message, txt_right_message;
    }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_cell_play_chat_list,
                parent, false);
        
    	final ViewHolder refHolder = new ViewHolder();
        refHolder.lay_system = (LinearLayout) view
                .findViewById(R.id.lay_system);
        refHolder.txt_system = (TextView) view
                .findViewById(R.id.txt_system);

        refHolder.lay_left = (LinearLayout) view
                .findViewById(R.id.lay_left);
        refHolder.txt_left_time = (TextView) view
                .findViewById(R.id.txt_left_time);
        refHolder.txt_left_message = (MessageView) view
                .findViewById(R.id.txt_left_message);
        // mService may still be null here; bindView fills it in later.
        refHolder.txt_left_message.setMessagePlay(mService);
        
        refHolder.lay_right = (LinearLayout) view
                .findViewById(R.id.lay_right);
        refHolder.txt_right_time = (TextView) view
                .findViewById(R.id.txt_right_time);
        refHolder.txt_right_message = (MessageView) view
                .findViewById(R.id.txt_right_message);
        refHolder.txt_right_message.setMessagePlay(mService);
        
        // bindView reads the holder back from this tag.
        view.setTag(refHolder);
        return view;
    }

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder mHolder = (ViewHolder) view.getTag();

        // Rows are recycled, so each block is set to VISIBLE or GONE on every bind; a null or
        // empty column hides it.
        String system_msg = cursor.getString(cursor.getColumnIndex("system_msg"));
        if(system_msg != null && system_msg.length() != 0){
        	mHolder.lay_system.setVisibility(View.VISIBLE);
        	mHolder.txt_system.setText(system_msg);
        }else{
        	mHolder.lay_system.setVisibility(View.GONE);
        }        	
    	
        String left_time = cursor.getString(cursor.getColumnIndex("left_time"));
        if(left_time != null && left_time.length() != 0){
        	String msg = cursor.getString(cursor.getColumnIndex("left_msg"));
        	mHolder.lay_left.setVisibility(View.VISIBLE);
        	// Relative time from TimeUtils with a fixed suffix appended.
        	mHolder.txt_left_time.setText(TimeUtils.getTimeAgo(left_time, mContext) + "전");
        	// Covers views inflated before setMessagePlay was called.
        	if(mHolder.txt_left_message.getMessagePlay() == null){
        		mHolder.txt_left_message.setMessagePlay(mService);
        	}
        	// Left messages come from the other party, so they carry mTo.
        	mHolder.txt_left_message.setText(msg, mTo);
            	
        }else{
        	mHolder.lay_left.setVisibility(View.GONE);
        } 
        
        String right_time = cursor.getString(cursor.getColumnIndex("right_time"));
        if(right_time != null  && right_time.length() != 0){
        	String msg = cursor.getString(cursor.getColumnIndex("right_msg"));

        	mHolder.lay_right.setVisibility(View.VISIBLE);
        	mHolder.txt_right_time.setText(TimeUtils.getTimeAgo(right_time, mContext) + "전");
        	if(mHolder.txt_right_message.getMessagePlay() == null){
        		mHolder.txt_right_message.setMessagePlay(mService);
        	}
        	// Right messages are the user's own and carry mFrom.
        	mHolder.txt_right_message.setText(msg, mFrom);
        }else{
        	mHolder.lay_right.setVisibility(View.GONE);
        }
         cursor.moveToNext();
	}

	/**
	 * Later rows get this in newView; existing rows pick it up in bindView only while their view
	 * still holds null.
	 */
	public void setMessagePlay(IMessagePlay msgPlay) {
		mService =  msgPlay;
	}

	/**
	 * Sets the ids later passed with right (from) and left (to) messages.
	 */
	public void setUserIds(String from, String to) {
		this.mFrom = from;
		this.mTo = to;
	}


}
