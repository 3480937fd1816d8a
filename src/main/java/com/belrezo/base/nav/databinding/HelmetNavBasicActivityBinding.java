/*
 * Binds the basic navigation activity layout, a LinearLayout and an AMapNaviView. inflate builds
 * the view tree, and the constructor stores both views by id.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.model.BaseModel;

import com.amap.api.navi.AMapNaviView;
import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;

public class HelmetNavBasicActivityBinding extends BaseModel {
  public final LinearLayout naviLayout;

  public final AMapNaviView naviView;

  /**
   * Lookups run against the given root, so a root from another layout leaves these fields null.
   */
  public HelmetNavBasicActivityBinding(View root) {
    super(root);
    this.naviLayout = root.findViewById(ResId.navi_layout);
    this.naviView = root.findViewById(ResId.navi_view);
  }

  /**
   * Convenience form with no parent and no attach.
   */
  public static HelmetNavBasicActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetNavBasicActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    HelmetNavBasicActivityBinding mBinding = new HelmetNavBasicActivityBinding(inflater.inflate(LayoutId.helmet_nav_basic_activity, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
