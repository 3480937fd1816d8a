/*
 * Keeps the LinearStatusView and RecyclerView found in the tree inflated from
 * LayoutIds2.helmet_list_skill. Nothing here configures the RecyclerView, so it stays as the
 * layout defines it.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetListSkillBinding extends BaseModel {
  public final LinearStatusView skillLayout;
  public final RecyclerView skillRv;

  public HelmetListSkillBinding(View view) {
    super(view);
    this.skillLayout = view.findViewById(ViewIds.skill_layout);
    this.skillRv = view.findViewById(ViewIds.skill_rv);
  }

  public static HelmetListSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The container is consulted only for layout params unless attachToRoot is true. In that case
   * the freshly inflated root, which has no parent yet, is added to it.
   */
  public static HelmetListSkillBinding inflate(LayoutInflater inflater,
                                               ViewGroup container, boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_list_skill, container, false);
    final HelmetListSkillBinding viewModel = new HelmetListSkillBinding(root);
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
