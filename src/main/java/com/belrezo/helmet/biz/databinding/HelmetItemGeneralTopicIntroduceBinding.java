/*
 * Holds three views, a FrameLayout, an image view and a text view, resolved from the tree inflated
 * from LayoutIds2.helmet_item_general_topic_introduce.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetItemGeneralTopicIntroduceBinding extends BaseModel {
  public final FrameLayout topicIntroduceItem;
  public final AppCompatImageView generalTopicImage;
  public final MediumTextView generalTopicIntroduce;

  public HelmetItemGeneralTopicIntroduceBinding(View view) {
    super(view);
    this.topicIntroduceItem = view.findViewById(ViewIds.topic_introduce_item);
    this.generalTopicImage = view.findViewById(ViewIds.general_topic_image);
    this.generalTopicIntroduce = view.findViewById(ViewIds.general_topic_introduce);
  }

  /**
   * This is the form for callers with no parent. It passes a null container and false, so the root
   * is neither attached nor given layout params derived from a parent.
   */
  public static HelmetItemGeneralTopicIntroduceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemGeneralTopicIntroduceBinding inflate(LayoutInflater inflater,
                                                         ViewGroup container, boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_item_general_topic_introduce, container, false);
    final HelmetItemGeneralTopicIntroduceBinding viewModel = new HelmetItemGeneralTopicIntroduceBinding(root);
    // The inflater is passed false and the root is added afterwards, so root is the layout's own
    // top view. With true, inflate would return the container instead.
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
