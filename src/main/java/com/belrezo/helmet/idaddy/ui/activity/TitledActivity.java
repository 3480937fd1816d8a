/*
 * Base activity that shows titles in the binding's tvTitle view and sets up the ivBack button,
 * choosing its drawable by whether the enter animation is DockPosition.BOTTOM_IN and going back
 * through an 800 ms ThrottledClickListener.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.BaseViewModel;

import app.model.BaseModel;

import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.common.DrawableRes;

public class TitledActivity<T extends BaseModel, VM extends BaseViewModel>
		extends BaseBindingActivity<T, VM> {
	@Override
	public void setTitle(int resId) {
		// Resolves the resource and goes through the CharSequence overload, so both overloads end
		// in tvTitle.
		setTitle(getString(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView titleView = getMBinding().tvTitle;
		titleView.setText(title);
	}

	@Override
	public void initViews() {
		super.initViews();
		AppCompatImageView backButton = getMBinding().ivBack;

		int resId = getEnterAnimation() == DockPosition.BOTTOM_IN ? DrawableRes.BACK_DOWN : DrawableRes.BACK;
		backButton.setImageResource(resId);
		backButton.setOnClickListener(
				new ThrottledClickListener(backButton, 800, this));
	}
}
