/*
 * Wraps the tree from LayoutIds2.helmet_item_skill and keeps its text view and image view as
 * fields, looked up once at construction.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetItemSkillBinding extends BaseModel {
  public final MediumTextView skillName;
  public final AppCompatImageView ivPlay;

  /**
   * A missing ID leaves the matching field null rather than failing here.
   */
  public HelmetItemSkillBinding(View view) {
    super(view);
    this.skillName = view.findViewById(ViewIds.skill_name);
    this.ivPlay = view.findViewById(ViewIds.iv_play);
  }

  public static HelmetItemSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the container used only as a source of layout params, then attaches through
   * addView when attachToRoot is true. That path needs a non-null container.
   */
  public static HelmetItemSkillBinding inflate(LayoutInflater inflater, ViewGroup container,
                                               boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_item_skill, container, false);
    final HelmetItemSkillBinding viewModel = new HelmetItemSkillBinding(root);
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
