/*
 * Adapts a plain list to ListView by creating cells through reflection and recycling them. Each
 * row either reuses convertView or builds a new cell, and in both cases it then receives its
 * position and item.
 */
package com.welrito.messageplay.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Shows mDataList with one cell of the given class a row, made through its (Context) constructor.
 */
public class ListCellViewAdapter<T> extends BaseAdapter {

	public ArrayList<T> mDataList = new ArrayList<T>();
	private final Class<? extends ListCellView<T>> mCellClass;

	public ListCellViewAdapter(Class<? extends ListCellView<T>> cellClass) {
		mCellClass = cellClass;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids change when mDataList is reordered.
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		ListCellView<T> cell = (ListCellView<T>) convertView;
		if (cell == null) {
			try {
				cell = mCellClass.getConstructor(Context.class).newInstance(parent.getContext());
			} catch (Exception e) {
				// A cell class without a public (Context) constructor fails here, when the first
				// row is drawn, not when the adapter is built.
				throw new RuntimeException(e);
			}
		}
		cell.setData(position, getItem(position));
		return cell;
	}
}
