/*
 * Binds the tree inflated from LayoutIds2.helmet_speech_dialog and holds nine views, among them
 * linear layouts, text views, a RecyclerView and a WaveView. The static inflate overloads are the
 * entry points. The short one delegates with no parent, and the long one inflates, resolves the
 * fields through the constructor and attaches only on request.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.ShadowTextView;
import com.belrezo.helmet.base.ui.view.WaveView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetSpeechDialogBinding extends BaseModel {
  public final ImageView ivClose;
  public final LinearLayout llNormalView;
  public final LinearLayout llSkillTips;
  public final MediumTextView tvSkillTips;
  public final ShadowTextView iatTv;
  public final LinearLayout llMultiResult;
  public final TextView tvMultiAnswer;
  public final RecyclerView recvList;
  public final WaveView waveLineView;

  /**
   * Every field is final and set exactly once here, so a field that is null at this point stays
   * null for the binding's lifetime.
   */
  public HelmetSpeechDialogBinding(View view) {
    super(view);
    this.ivClose = view.findViewById(ViewIds.iv_close);
    this.llNormalView = view.findViewById(ViewIds.ll_normal_view);
    this.llSkillTips = view.findViewById(ViewIds.ll_skill_tips);
    this.tvSkillTips = view.findViewById(ViewIds.tv_skill_tips);
    this.iatTv = view.findViewById(ViewIds.iat_tv);
    this.llMultiResult = view.findViewById(ViewIds.ll_multi_result);
    this.tvMultiAnswer = view.findViewById(ViewIds.tv_multi_answer);
    this.recvList = view.findViewById(ViewIds.recv_list);
    this.waveLineView = view.findViewById(ViewIds.wave_line_view);
  }

  public static HelmetSpeechDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetSpeechDialogBinding inflate(LayoutInflater inflater, ViewGroup container,
                                                  boolean attachToRoot) {
    // The container shapes the root's layout params even though the inflater never attaches. The
    // addView below is the only attach step.
    View root = inflater.inflate(LayoutIds2.helmet_speech_dialog, container, false);
    final HelmetSpeechDialogBinding viewModel = new HelmetSpeechDialogBinding(root);
    if (attachToRoot) {
      container.addView(viewModel.root);
    }
    return viewModel;
  }
}
