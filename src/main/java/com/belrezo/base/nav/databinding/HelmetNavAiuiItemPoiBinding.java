/*
 * Binds a POI list item layout with number, title, nav icon, distance, address and direction
 * views. An inflate method inflates the item, and the constructor resolves seven views by id into
 * final fields.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.MediumTextView;

public class HelmetNavAiuiItemPoiBinding extends BaseModel {
  public final ImageView ivNavIcon;

  public final LinearLayout llPoiTitle;

  public final MediumTextView tvPoiNum;

  public final MediumTextView tvPoiTitle;

  public final TextView tvDirection;

  public final TextView tvDistance;

  public final TextView tvPoiAddress;

  public HelmetNavAiuiItemPoiBinding(View root) {
    super(root);
    this.tvPoiNum = root.findViewById(ResId.tv_poi_num);
    // The LinearLayout llPoiTitle and the text view tvPoiTitle each get their own field, so
    // callers can reach either one directly.
    this.llPoiTitle = root.findViewById(ResId.ll_poi_title);
    this.tvPoiTitle = root.findViewById(ResId.tv_poi_title);
    this.ivNavIcon = root.findViewById(ResId.iv_nav_icon);
    this.tvDistance = root.findViewById(ResId.tv_distance);
    this.tvPoiAddress = root.findViewById(ResId.tv_poi_address);
    this.tvDirection = root.findViewById(ResId.tv_direction);
  }

  public static HelmetNavAiuiItemPoiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attaching is a separate addView
   * step driven by attachToParent, and that step needs a non-null parent.
   */
  public static HelmetNavAiuiItemPoiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    HelmetNavAiuiItemPoiBinding mBinding = new HelmetNavAiuiItemPoiBinding(inflater.inflate(LayoutId.helmet_nav_aiui_item_poi, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
