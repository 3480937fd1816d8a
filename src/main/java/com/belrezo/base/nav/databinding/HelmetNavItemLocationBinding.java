/*
 * Binds a location list item with a name and an address text view. An inflate method builds the
 * item, and the constructor finds both views by id.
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

public class HelmetNavItemLocationBinding extends BaseModel {
  public final TextView tvAddress;

  public final MediumTextView tvName;

  public HelmetNavItemLocationBinding(View root) {
    super(root);
    this.tvName = root.findViewById(ResId.tv_name);
    this.tvAddress = root.findViewById(ResId.tv_address);
  }

  /**
   * Parentless form: the root is neither attached nor given parent layout params.
   */
  public static HelmetNavItemLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetNavItemLocationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; attaching is left to the explicit addView below.
    HelmetNavItemLocationBinding mBinding = new HelmetNavItemLocationBinding(inflater.inflate(LayoutId.helmet_nav_item_location, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
