/*
 * Binds a POI list item: name and address texts plus a set button. An inflate method builds the
 * item view, and the constructor resolves the three views by id.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;

public class HelmetNavItemPoiBinding extends BaseModel {
  public final StateTextView btnSet;

  public final TextView tvAddress;

  public final MediumTextView tvName;

  /**
   * Lookups are by ResId against the given root; a missing id leaves the field null rather than
   * failing here.
   */
  public HelmetNavItemPoiBinding(View root) {
    super(root);
    this.tvName = root.findViewById(ResId.tv_name);
    this.tvAddress = root.findViewById(ResId.tv_address);
    this.btnSet = root.findViewById(ResId.btn_set);
  }

  public static HelmetNavItemPoiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetNavItemPoiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation.
    HelmetNavItemPoiBinding mBinding = new HelmetNavItemPoiBinding(inflater.inflate(LayoutId.helmet_nav_item_poi, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
