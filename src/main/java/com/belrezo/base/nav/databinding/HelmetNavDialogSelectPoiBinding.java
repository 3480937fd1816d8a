/*
 * Binds the select POI dialog layout, whose only referenced view is the RecyclerView mlist.
 * inflate creates the view, and the constructor finds the list by id.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;

public class HelmetNavDialogSelectPoiBinding extends BaseModel {
  public final RecyclerView mlist;

  public HelmetNavDialogSelectPoiBinding(View root) {
    super(root);
    this.mlist = root.findViewById(ResId.mlist);
  }

  public static HelmetNavDialogSelectPoiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent after inflation, so parent must not be
   * null in that case.
   */
  public static HelmetNavDialogSelectPoiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    HelmetNavDialogSelectPoiBinding mBinding = new HelmetNavDialogSelectPoiBinding(inflater.inflate(LayoutId.helmet_nav_dialog_select_poi, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
