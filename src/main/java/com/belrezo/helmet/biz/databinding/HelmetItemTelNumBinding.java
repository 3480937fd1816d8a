/*
 * Binds LayoutIds2.helmet_item_tel_num to four fields: a LinearLayout, a plain TextView and two
 * AppCompatTextViews. The inflate factories create the tree and the constructor resolves the
 * fields from its root, so the binding is ready as soon as it is returned.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetItemTelNumBinding extends BaseModel {
  public final LinearLayout llIndex;
  public final TextView tvIndex;
  public final AppCompatTextView tvName;
  public final AppCompatTextView tvPhoneNumber;

  /**
   * The TextView and AppCompatTextView fields are filled the same way. The declared type only sets
   * what the implicit cast checks.
   */
  public HelmetItemTelNumBinding(View view) {
    super(view);
    this.llIndex = view.findViewById(ViewIds.ll_index);
    this.tvIndex = view.findViewById(ViewIds.tv_index);
    this.tvName = view.findViewById(ViewIds.tv_name);
    this.tvPhoneNumber = view.findViewById(ViewIds.tv_phone_number);
  }

  public static HelmetItemTelNumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemTelNumBinding inflate(LayoutInflater inflater, ViewGroup container,
                                                boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_item_tel_num, container, false);
    final HelmetItemTelNumBinding viewModel = new HelmetItemTelNumBinding(root);
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
