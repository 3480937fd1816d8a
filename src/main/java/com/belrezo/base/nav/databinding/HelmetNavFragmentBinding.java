/*
 * Binds the navigation fragment layout: an AMap MapView stored as naviView, plus common-location
 * and current-location buttons. The inflate methods build the layout and pass its root to the
 * constructor for id lookups.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.amap.api.maps.MapView;
import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.StateImageView;

public class HelmetNavFragmentBinding extends BaseModel {
  public final StateImageView ivCommonLoc;

  public final StateImageView ivCurrentLocation;

  /**
   * Typed as MapView, not AMapNaviView, although the id is navi_view as in
   * HelmetNavBasicActivityBinding.
   */
  public final MapView naviView;

  public HelmetNavFragmentBinding(View root) {
    super(root);
    this.naviView = root.findViewById(ResId.navi_view);
    this.ivCommonLoc = root.findViewById(ResId.iv_common_loc);
    this.ivCurrentLocation = root.findViewById(ResId.iv_current_location);
  }

  public static HelmetNavFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetNavFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false; the root is added to parent only when attachToParent is
    // true.
    HelmetNavFragmentBinding mBinding = new HelmetNavFragmentBinding(inflater.inflate(LayoutId.helmet_nav_fragment, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
