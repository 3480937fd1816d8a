/*
 * Base for this module's binding activities: it runs the parent's view setup, then hides the
 * shared title bar rlTitle, so subclasses that call super.initViews() start without it.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import app.base.BaseViewModel;
import app.model.BaseModel;


public class BindingBaseActivity <T extends BaseModel, VM extends BaseViewModel> extends BaseBindingActivity<T, VM> {
    @Override
    public void initViews() {
        super.initViews();
        RelativeLayout rlTitle = getBinding().rlTitle;
        rlTitle.setVisibility(View.GONE);
    }
}
