/*
 * Renders one PlayTalk item in the talk-list row layout: author name, message body and a time
 * label, on a white background. The relative time from update_at is set first, then replaced by
 * fixed text, so the label shows that text. onClick is empty.
 */
package com.welrito.messageplay.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrito.messageplay.R;
import com.welrito.messageplay.core.view.DeclareView;
import com.welrito.messageplay.dao.PlayTalk;
import com.welrito.messageplay.util.TimeUtils;

public class PlayTalkCellView extends ListCellView<PlayTalk> implements View.OnClickListener{

	
	@DeclareView(id = R.id.img_author, click = "this")
	public ImageView img_author;
	
	@DeclareView(id = R.id.txt_author)
	public TextView txt_author;
	
	@DeclareView(id = R.id.txt_desc, click = "this")
	public TextView txt_desc;
	
	@DeclareView(id = R.id.txt_time)
	public TextView txt_time;
	
	
	@Override
	public View onCreateView(Context context) {
		return inflateView(R.layout.list_cell_play_talk_list);
	}

	
	@Override
	public void setData(int position, PlayTalk data) {
		super.setData(position, data);
		txt_author.setText(data.name);
		txt_desc.setText(data.body);
		txt_time.setText(TimeUtils.getTimeAgo(data.update_at, getContext()));
		// Overwrites the relative time just set, so the fixed text is what appears.
		txt_time.setText("test");
        // Set on every bind so reused cells keep a white background.
        setBackgroundColor(Color.WHITE);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
		
	}

	public PlayTalkCellView(Context context) {
		super(context);
	}
}
