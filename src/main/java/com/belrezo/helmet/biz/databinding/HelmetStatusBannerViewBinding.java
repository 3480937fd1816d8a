/*
 * Binds LayoutIds2.helmet_status_banner_view to its two AppCompatImageView fields. They are
 * resolved once in the constructor after one of the inflate factories builds the tree.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetStatusBannerViewBinding extends BaseModel {
  public final AppCompatImageView emptyImage;
  public final AppCompatImageView bannerImage;

  /**
   * Both fields have the same view type, so the implicit cast cannot tell them apart. Only the IDs
   * decide which image each field holds.
   */
  public HelmetStatusBannerViewBinding(View view) {
    super(view);
    this.emptyImage = view.findViewById(ViewIds.empty_image);
    this.bannerImage = view.findViewById(ViewIds.banner_image);
  }

  public static HelmetStatusBannerViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetStatusBannerViewBinding inflate(LayoutInflater inflater, ViewGroup container,
                                                      boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_status_banner_view, container, false);
    final HelmetStatusBannerViewBinding viewModel = new HelmetStatusBannerViewBinding(root);
    if (attachToRoot) {
      // Skipped when attachToRoot is false, which leaves the caller to attach the root.
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
