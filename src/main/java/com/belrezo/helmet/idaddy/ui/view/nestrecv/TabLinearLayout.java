/*
 * Vertical layout that inflates its own tab strip and ViewPager2 and exposes the list shown on the
 * current page, which OuterRecyclerView uses as its inner list.
 */
package com.belrezo.helmet.idaddy.ui.view.nestrecv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

public final class TabLinearLayout extends LinearLayout {
	private SlidingTabLayout tabLayout;
	private ViewPager2 viewPager;

	public TabLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(LayoutRes.tabLinearLayout, this);
		this.tabLayout = findViewById(IdRes.tabLayout);
		this.viewPager = findViewById(IdRes.viewPager);
	}

	public InnerRecyclerView getInnerRecyclerView() {
		if (viewPager != null) {
			// Pages must tag their list "inner_" plus the page index, e.g. "inner_2" for page 2;
			// with no match the lookup returns null.
			InnerRecyclerView viewWithTag = viewPager.findViewWithTag(
					"inner_" + (this.viewPager != null ? this.viewPager.getCurrentItem() : null));
			return viewWithTag;
		}
		return null;
	}

	public SlidingTabLayout getTabLayout() {
		return tabLayout;
	}

	public void setTabLayout(SlidingTabLayout tabLayout) {
		this.tabLayout = tabLayout;
	}

	public ViewPager2 getViewPager() {
		return viewPager;
	}

	/**
	 * The setters only swap stored references; getInnerRecyclerView searches whichever pager was
	 * set last, while the inflated children stay in place.
	 */
	public void setViewPager(ViewPager2 viewPager) {
		this.viewPager = viewPager;
	}
}
