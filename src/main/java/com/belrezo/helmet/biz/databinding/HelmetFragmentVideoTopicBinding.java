/*
 * Wraps the view tree inflated from LayoutIds2.helmet_fragment_video_topic and holds nine of its
 * views: a frame, the project's VideoView, several image views, a progress bar, a relative layout
 * and a text view. Work happens in one order: inflate the tree, resolve every field from its root
 * in the constructor, then attach it if the caller asked.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;
import com.belrezo.helmet.view.video.VideoView;

public class HelmetFragmentVideoTopicBinding extends BaseModel {
  public final FrameLayout topicVideoContentLayout;
  public final VideoView topicVideoView;
  public final AppCompatImageView topicVideoImage;
  public final ProgressBar topicVideoLoad;
  public final AppCompatImageView topicVideoPlay;
  public final AppCompatImageView ivClose;
  public final RelativeLayout videoTopicTitleLayout;
  public final AppCompatImageView videoTopicBack;
  public final MediumTextView videoTopicTitle;

  /**
   * The lookups run in field order but do not depend on each other. Each one only reads the tree,
   * so building the binding leaves the views as inflated.
   */
  public HelmetFragmentVideoTopicBinding(View view) {
    super(view);
    this.topicVideoContentLayout = view.findViewById(ViewIds.topic_video_content_layout);
    this.topicVideoView = view.findViewById(ViewIds.topic_video_view);
    this.topicVideoImage = view.findViewById(ViewIds.topic_video_image);
    this.topicVideoLoad = view.findViewById(ViewIds.topic_video_load);
    this.topicVideoPlay = view.findViewById(ViewIds.topic_video_play);
    this.ivClose = view.findViewById(ViewIds.iv_close);
    this.videoTopicTitleLayout = view.findViewById(ViewIds.video_topic_title_layout);
    this.videoTopicBack = view.findViewById(ViewIds.video_topic_back);
    this.videoTopicTitle = view.findViewById(ViewIds.video_topic_title);
  }

  public static HelmetFragmentVideoTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The container is passed to the inflater with attachToRoot false, so it only supplies layout
   * params for the root's layout_ attributes. With a null container those attributes are dropped.
   */
  public static HelmetFragmentVideoTopicBinding inflate(LayoutInflater inflater,
                                                        ViewGroup container, boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_fragment_video_topic, container, false);
    final HelmetFragmentVideoTopicBinding viewModel = new HelmetFragmentVideoTopicBinding(root);
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
