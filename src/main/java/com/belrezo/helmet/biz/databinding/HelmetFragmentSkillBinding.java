/*
 * Wraps the view tree inflated from LayoutIds2.helmet_fragment_skill and exposes seven of its
 * views as typed public final fields. The inflate factories build the tree and hand its root to
 * the constructor. The constructor looks each view up once, so callers read fields instead of
 * searching the tree again.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.model.BaseModel;

import com.belrezo.helmet.base.banner.Banner;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetFragmentSkillBinding extends BaseModel {
  public final LinearStatusView layoutBanner;
  public final Banner imgBanner;
  public final LinearStatusView layoutSkill;
  public final SlidingTabLayout tabLayout;
  public final FrameLayout layoutPrompt;
  public final StateImageView ivClosePrompt;
  public final ViewPager2 viewPager;

  /**
   * Each lookup searches this view and its descendants. A missing ID leaves the field null, and a
   * view of a different class fails the implicit cast with a ClassCastException.
   */
  public HelmetFragmentSkillBinding(View view) {
    super(view);
    this.layoutBanner = view.findViewById(ViewIds.layout_banner);
    this.imgBanner = view.findViewById(ViewIds.img_banner);
    this.layoutSkill = view.findViewById(ViewIds.layout_skill);
    this.tabLayout = view.findViewById(ViewIds.tab_layout);
    this.layoutPrompt = view.findViewById(ViewIds.layout_prompt);
    this.ivClosePrompt = view.findViewById(ViewIds.iv_close_prompt);
    this.viewPager = view.findViewById(ViewIds.view_pager);
  }

  public static HelmetFragmentSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetFragmentSkillBinding inflate(LayoutInflater inflater, ViewGroup container,
                                                   boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_fragment_skill, container, false);
    final HelmetFragmentSkillBinding viewModel = new HelmetFragmentSkillBinding(root);
    // Attaching happens here rather than inside the inflater, so calling with attachToRoot true
    // and a null container throws a NullPointerException at addView.
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
