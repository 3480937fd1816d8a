/*
 * Inflates the feedback detail layout and looks up its question text and time, a split view, the
 * answer container and the answer text and time, casting each to its widget type. findViewById
 * yields null for an id absent from the layout, which leaves that field null rather than failing.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetFeedbackDetailActivityBinding extends BaseModel {
    public final View feedbackQuestionAnswerSplit;
    public final LinearLayout layoutAnswer;
    public final MediumTextView tvAnswer;
    public final TextView tvAnswerTime;
    public final MediumTextView tvQuestion;
    public final TextView tvQuestionTime;

    public HelmetFeedbackDetailActivityBinding(View view) {
        super(view);
        this.tvQuestion = (MediumTextView) view.findViewById(ViewIds.tvQuestion);
        this.tvQuestionTime = (TextView) view.findViewById(ViewIds.tvQuestionTime);
        // kept as a plain View, so no cast is applied
        this.feedbackQuestionAnswerSplit = view.findViewById(ViewIds.feedbackQuestionAnswerSplit);
        this.layoutAnswer = (LinearLayout) view.findViewById(ViewIds.layoutAnswer);
        this.tvAnswer = (MediumTextView) view.findViewById(ViewIds.tvAnswer);
        this.tvAnswerTime = (TextView) view.findViewById(ViewIds.tvAnswerTime);
    }

    public static HelmetFeedbackDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetFeedbackDetailActivity, parent, false);
        HelmetFeedbackDetailActivityBinding binding = new HelmetFeedbackDetailActivityBinding(view);
        // parent must be non-null here; it was passed to inflate only for layout params, so the
        // view is added only when asked.
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
