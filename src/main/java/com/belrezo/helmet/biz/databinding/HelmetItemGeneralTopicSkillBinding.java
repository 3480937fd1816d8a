/*
 * Binds LayoutIds2.helmet_item_general_topic_skill to three typed fields, a LinearLayoutCompat, a
 * text view and an image view. They are found once in the constructor after an inflate factory
 * builds the tree.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetItemGeneralTopicSkillBinding extends BaseModel {
  public final LinearLayoutCompat topicSkillItem;
  public final MediumTextView topicSkillName;
  public final AppCompatImageView topicPlayIv;

  /**
   * super(view) runs before the lookups, as Java requires. The lookups then read the same view
   * that was passed in, so a view from a different layout yields null fields wherever its IDs are
   * missing.
   */
  public HelmetItemGeneralTopicSkillBinding(View view) {
    super(view);
    this.topicSkillItem = view.findViewById(ViewIds.topic_skill_item);
    this.topicSkillName = view.findViewById(ViewIds.topic_skill_name);
    this.topicPlayIv = view.findViewById(ViewIds.topic_play_iv);
  }

  public static HelmetItemGeneralTopicSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemGeneralTopicSkillBinding inflate(LayoutInflater inflater,
                                                         ViewGroup container, boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_item_general_topic_skill, container, false);
    final HelmetItemGeneralTopicSkillBinding viewModel = new HelmetItemGeneralTopicSkillBinding(root);
    // Only this branch touches the container's children.
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
