/*
 * Wraps the tree inflated from LayoutIds2.helmet_media_controller and exposes two ImageViews, two
 * TextViews and a SeekBar as fields. Nothing here wires listeners or sets values; the fields are
 * only lookups.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetMediaControllerBinding extends BaseModel {
  public final ImageView pause;
  public final TextView timeCurrent;
  public final SeekBar mediacontrollerProgress;
  public final TextView time;
  public final ImageView orientationChange;

  /**
   * The five lookups read the tree once. Later changes to the hierarchy, such as replacing a
   * child, are not reflected in these final fields.
   */
  public HelmetMediaControllerBinding(View view) {
    super(view);
    this.pause = view.findViewById(ViewIds.pause);
    this.timeCurrent = view.findViewById(ViewIds.time_current);
    this.mediacontrollerProgress = view.findViewById(ViewIds.mediacontroller_progress);
    this.time = view.findViewById(ViewIds.time);
    this.orientationChange = view.findViewById(ViewIds.orientation_change);
  }

  public static HelmetMediaControllerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null container is allowed only while attachToRoot is false.
   */
  public static HelmetMediaControllerBinding inflate(LayoutInflater inflater, ViewGroup container,
                                                     boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds2.helmet_media_controller, container, false);
    final HelmetMediaControllerBinding viewModel = new HelmetMediaControllerBinding(root);
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
