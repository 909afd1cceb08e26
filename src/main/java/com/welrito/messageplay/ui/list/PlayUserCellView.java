/*
 * Renders one PlayUser contact in the same row layout as talk items: name, description and a time
 * field. setData sets the relative time from update_at and then replaces it with fixed text, so
 * that text is what appears. The background is set to white on each bind, and onClick is empty.
 */
package com.welrito.messageplay.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrito.messageplay.R;
import com.welrito.messageplay.core.view.DeclareView;
import com.welrito.messageplay.dao.PlayUser;
import com.welrito.messageplay.util.TimeUtils;

public class PlayUserCellView extends ListCellView<PlayUser> implements View.OnClickListener{

	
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
		// Reuses the talk-list row layout, so the same view ids exist for the @DeclareView fields
		// above.
		return inflateView(R.layout.list_cell_play_talk_list);
	}

	
	@Override
	public void setData(int position, PlayUser data) {
		super.setData(position, data);
		txt_author.setText(data.name);
		txt_desc.setText(data.body);
		txt_time.setText(TimeUtils.getTimeAgo(data.update_at, getContext()));
		// Replaces the relative time set just above, so the fixed text is shown.
		txt_time.setText("휴대전화");
        setBackgroundColor(Color.WHITE);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
		
	}

	public PlayUserCellView(Context context) {
		super(context);
	}
}
