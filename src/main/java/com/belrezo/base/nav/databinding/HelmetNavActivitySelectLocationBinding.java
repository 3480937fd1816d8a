/*
 * Binds the select location layout, which holds an AMap MapView, a current-location button and a
 * RecyclerView. Callers get an instance from an inflate method, which inflates the layout and
 * passes its root to the constructor for id lookups.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.amap.api.maps.MapView;
import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.StateImageView;

public class HelmetNavActivitySelectLocationBinding extends BaseModel {
  public final StateImageView ivCurrentLocation;

  public final MapView mapView;

  public final RecyclerView recvList;

  public HelmetNavActivitySelectLocationBinding(View root) {
    super(root);
    this.mapView = root.findViewById(ResId.map_view);
    this.ivCurrentLocation = root.findViewById(ResId.iv_current_location);
    this.recvList = root.findViewById(ResId.recv_list);
  }

  /**
   * Single-argument form: passes a null parent and false, so the root is inflated without parent
   * layout params and is never attached.
   */
  public static HelmetNavActivitySelectLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetNavActivitySelectLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    HelmetNavActivitySelectLocationBinding mBinding = new HelmetNavActivitySelectLocationBinding(inflater.inflate(LayoutId.helmet_nav_activity_select_location, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
