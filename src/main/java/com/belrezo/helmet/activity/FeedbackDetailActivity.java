/*
 * Shows one feedback entry passed as a serializable FeedbackInfo under the feedback_detail extra.
 * The question and its note are always shown, and the reply with its remark only when the entry
 * has a reply. With no extras, or a value of another type, only the title is set.
 */
package com.belrezo.helmet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.belrezo.helmet.base.ui.activity.BaseTitleActivity;
import com.belrezo.helmet.model.FeedbackInfo;
import com.belrezo.helmet.resourceids.ToastMessages;
import com.belrezo.helmet.user.databinding.HelmetFeedbackDetailActivityBinding;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class FeedbackDetailActivity extends BaseTitleActivity<HelmetFeedbackDetailActivityBinding> {

    @Override
    public void initViews() {
        super.initViews();

        setTitle(DisplayUtils.getString(ToastMessages.feedbackDetailTitle));

        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        // getExtras returns null when the intent carries none, so the lookup below runs only when
        // extras exist.
        if (extras != null) {
            Serializable data = extras.getSerializable("feedback_detail");
            // instanceof is false for null and for any other type, so such input leaves every view
            // at its layout default.
            if (data != null && data instanceof FeedbackInfo) {
                HelmetFeedbackDetailActivityBinding binding = getChildBinding();

                TextView tvQuestion = binding.tvQuestion;
                Intrinsics.checkExpressionValueIsNotNull(tvQuestion, "tvQuestion");
                tvQuestion.setText((((FeedbackInfo) data).getContent()));

                TextView tvQuestionTime = binding.tvQuestionTime;
                Intrinsics.checkExpressionValueIsNotNull(tvQuestionTime, "tvQuestionTime");
                // The time view under the question shows the entry's note field.
                tvQuestionTime.setText((((FeedbackInfo) data).getNote()));

                // Only this branch makes the divider and answer block visible; when isReplyResult
                // is false, their visibility is whatever the layout sets.
                if (((FeedbackInfo) data).isReplyResult()) {
                    View feedbackQuestionAnswerSplit = binding.feedbackQuestionAnswerSplit;
                    Intrinsics.checkExpressionValueIsNotNull(feedbackQuestionAnswerSplit, "feedbackQuestionAnswerSplit");
                    feedbackQuestionAnswerSplit.setVisibility(View.VISIBLE);

                    LinearLayout layoutAnswer = binding.layoutAnswer;
                    Intrinsics.checkExpressionValueIsNotNull(layoutAnswer, "layoutAnswer");
                    layoutAnswer.setVisibility(View.VISIBLE);

                    TextView tvAnswer = binding.tvAnswer;
                    Intrinsics.checkExpressionValueIsNotNull(tvAnswer, "tvAnswer");
                    tvAnswer.setText((((FeedbackInfo) data).getReplyContent()));

                    TextView tvAnswerTime = binding.tvAnswerTime;
                    Intrinsics.checkExpressionValueIsNotNull(tvAnswerTime, "tvAnswerTime");
                    // Likewise, the answer time view shows the remark field.
                    tvAnswerTime.setText((((FeedbackInfo) data).getRemark()));
                }
            }
        }

    }

}
