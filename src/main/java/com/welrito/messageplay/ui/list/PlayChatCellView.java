/*
 * Renders one PlayChat item in the chat row layout used by ChatCursorAdapter, but from a data
 * object instead of a cursor. Fields are tied to layout ids through @DeclareView, with this class
 * as the click listener. setData hides all three blocks, then shows only the one chosen by
 * msgType: 0 system text, 1 left message, 2 right message; any other value leaves the row blank.
 * onClick does nothing.
 */
package com.welrito.messageplay.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrito.messageplay.MessageView;
import com.welrito.messageplay.R;
import com.welrito.messageplay.core.view.DeclareView;
import com.welrito.messageplay.dao.PlayChat;

public class PlayChatCellView extends ListCellView<PlayChat> implements View.OnClickListener{

	
	@DeclareView(id = R.id.lay_system, click = "this")
	public LinearLayout lay_system;
	
	@DeclareView(id = R.id.txt_system, click = "this")
	public TextView txt_system;
	
	@DeclareView(id = R.id.lay_left, click = "this")
	public LinearLayout lay_left;
	
	@DeclareView(id = R.id.txt_left_time, click = "this")
	public TextView txt_left_time;
	
	@DeclareView(id = R.id.txt_left_message, click = "this")
	public MessageView txt_left_message;
	
	@DeclareView(id = R.id.lay_right, click = "this")
	public LinearLayout lay_right;
	
	@DeclareView(id = R.id.txt_right_time, click = "this")
	public TextView txt_right_time;
	@DeclareView(id = R.id.txt_right_message, click = "this")
	public MessageView txt_right_message;
	
	@Override
	public View onCreateView(Context context) {
		return inflateView(R.layout.list_cell_play_chat_list);
	}

	
	@Override
	public void setData(int position, PlayChat data) {
		super.setData(position, data);
		// Cells can be reused, so every block is hidden before the one for this item is shown.
		lay_system.setVisibility(View.GONE);
		lay_left.setVisibility(View.GONE);
		lay_right.setVisibility(View.GONE);
		// 0: system message, 1: left (received), 2: right (sent)
		switch(data.msgType){
			case 0:
				lay_system.setVisibility(View.VISIBLE);
				txt_system.setText(data.msg);
				break;
			case 1:
				lay_left.setVisibility(View.VISIBLE);
				// The time label is fixed text here, not derived from the item.
				txt_left_time.setText("1분전");
				txt_left_message.setText(data.msg, data.fromUser);
				break;
			case 2:
				lay_right.setVisibility(View.VISIBLE);
				txt_right_time.setText("1분전");
				// Both sides pass data.fromUser with the message.
				txt_right_message.setText(data.msg, data.fromUser);
				break;
				
		}	
	}
	
	
	@Override
	public void onClick(View v) {
		// Empty switch: clicks on the annotated views have no effect.
		switch(v.getId()){
		}
		
	}

	public PlayChatCellView(Context context) {
		super(context);
	}
}
