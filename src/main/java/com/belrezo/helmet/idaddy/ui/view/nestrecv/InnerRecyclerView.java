/*
 * Plain RecyclerView subclass; TabLinearLayout returns it by tag so OuterRecyclerView can forward
 * scrolls and flings into it.
 */
package com.belrezo.helmet.idaddy.ui.view.nestrecv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class InnerRecyclerView extends RecyclerView {

	public InnerRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InnerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
