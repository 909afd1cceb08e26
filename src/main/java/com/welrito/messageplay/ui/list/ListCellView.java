/*
 * Base for list rows built in code. The constructor lets the subclass inflate its layout first and
 * only then injects the annotated views, so those fields are filled before any setData call.
 */
package com.welrito.messageplay.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welrito.messageplay.core.view.DeclareView;

import java.lang.reflect.Field;

/**
 * A list row for one item. The subclass builds its content in onCreateView with inflateView; its
 * public @DeclareView fields are then bound by id, and click = "this" makes the cell their click
 * listener.
 */
public abstract class ListCellView<T> extends FrameLayout {

	protected int mPosition;
	protected T mData;

	public ListCellView(Context context) {
		super(context);
		// This runs inside the base constructor, before the subclass's field initializers and
		// constructor body, so onCreateView must not depend on the subclass's own initialized
		// fields.
		onCreateView(context);
		// getFields returns public fields only, so an annotated field that is not public is never
		// bound.
		for (Field field : getClass().getFields()) {
			DeclareView declare = field.getAnnotation(DeclareView.class);
			if (declare == null)
				continue;
			View v = findViewById(declare.id());
			try {
				field.set(this, v);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if ("this".equals(declare.click()) && this instanceof View.OnClickListener)
				v.setOnClickListener((View.OnClickListener) this);
		}
	}

	public abstract View onCreateView(Context context);

	public View inflateView(int layoutId) {
		return LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	public void setData(int position, T data) {
		mPosition = position;
		mData = data;
	}
}
