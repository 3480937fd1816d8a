/*
 * Binds the tree inflated from LayoutIds2.helmet_item_general_topic_title and keeps a
 * LinearLayoutCompat, an AppCompatImageView and an AppCompatTextView as public final fields.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetItemGeneralTopicTitleBinding extends BaseModel {
  public final LinearLayoutCompat topicTitleItem;
  public final AppCompatImageView topicTitleIv;
  public final AppCompatTextView topicTitleName;

  /**
   * The constructor can also wrap a view inflated elsewhere, because it relies only on the IDs.
   * The declared field types must match the actual view classes, or the assignment throws a
   * ClassCastException.
   */
  public HelmetItemGeneralTopicTitleBinding(View view) {
    super(view);
    this.topicTitleItem = view.findViewById(ViewIds.topic_title_item);
    this.topicTitleIv = view.findViewById(ViewIds.topic_title_iv);
    this.topicTitleName = view.findViewById(ViewIds.topic_title_name);
  }

  public static HelmetItemGeneralTopicTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding whether or not it was attached, so the caller can reach the views either
   * way.
   */
  public static HelmetItemGeneralTopicTitleBinding inflate(LayoutInflater inflater,
                                                           ViewGroup container, boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_item_general_topic_title, container, false);
    final HelmetItemGeneralTopicTitleBinding viewModel = new HelmetItemGeneralTopicTitleBinding(root);
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
