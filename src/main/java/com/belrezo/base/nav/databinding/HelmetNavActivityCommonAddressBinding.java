/*
 * Holds typed references to the views of the common address layout: home and company labels, each
 * with a set button. The static inflate methods create the view tree and hand it to the
 * constructor, which finds the four views by id.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;

public class HelmetNavActivityCommonAddressBinding extends BaseModel {
  public final StateTextView btnSetHome;

  public final StateTextView btnSetWork;

  public final MediumTextView tvCompany;

  public final MediumTextView tvHome;

  /**
   * Each lookup yields null if the given root has no view with that id, so the root must come from
   * the matching layout.
   */
  public HelmetNavActivityCommonAddressBinding(View root) {
    super(root);
    this.tvHome = root.findViewById(ResId.tv_home);
    this.btnSetHome = root.findViewById(ResId.btn_set_home);
    this.tvCompany = root.findViewById(ResId.tv_company);
    this.btnSetWork = root.findViewById(ResId.btn_set_work);
  }

  public static HelmetNavActivityCommonAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetNavActivityCommonAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    HelmetNavActivityCommonAddressBinding mBinding = new HelmetNavActivityCommonAddressBinding(inflater.inflate(LayoutId.helmet_nav_activity_common_address, parent, false));
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
