/*
 * Wraps the common address setting layout: a location text field, my-position and pick-on-map
 * buttons, and a RecyclerView list. Inflation and view lookup happen once, in inflate followed by
 * the constructor.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutId;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.StateLinearLayout;

public class HelmetNavActivityCommonAddressSettingBinding extends BaseModel {
  public final StateLinearLayout btnMyPosition;

  public final StateLinearLayout btnSelectToMap;

  public final EditText etMyLocation;

  public final RecyclerView recvList;

  public HelmetNavActivityCommonAddressSettingBinding(View root) {
    super(root);
    this.etMyLocation = root.findViewById(ResId.et_my_location);
    this.btnMyPosition = root.findViewById(ResId.btn_my_position);
    this.btnSelectToMap = root.findViewById(ResId.btn_select_to_map);
    this.recvList = root.findViewById(ResId.recv_list);
  }

  public static HelmetNavActivityCommonAddressSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so the root gets layout params
   * suited to that parent without being added; addView then adds it only when attachToParent is
   * true.
   */
  public static HelmetNavActivityCommonAddressSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    HelmetNavActivityCommonAddressSettingBinding mBinding = new HelmetNavActivityCommonAddressSettingBinding(inflater.inflate(LayoutId.helmet_nav_activity_common_address_setting, parent, false));
    // The parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(mBinding.root);
    }
    return mBinding;
  }
}
