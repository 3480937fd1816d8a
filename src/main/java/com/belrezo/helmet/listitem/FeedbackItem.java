/*
 * Binds one feedback entry to a list row, showing its content, a reply-status badge with matching
 * text, and its note, and sends taps on the content area to checkInfo with the entry. bind
 * attaches a new FeedbackClickListener on every call, so a reused row always reports the entry it
 * was last bound to. The listener drops repeat taps by comparing the current time with a
 * last-click time that it reads and writes through ViewClickUtils for the clicked view.
 */
package com.belrezo.helmet.listitem;

import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.android.util.ViewClickUtils;
import app.util.DisplayUtils;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.model.FeedbackInfo;
import com.belrezo.helmet.resourceids.DrawableIds;
import com.belrezo.helmet.resourceids.ToastMessages;
import com.belrezo.helmet.user.databinding.HelmetFeedbackListItemBinding;

import app.model.BaseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackItem implements ItemBinder<HelmetFeedbackListItemBinding> {
    private final FeedbackInfo feedbackInfo;
    private final Function1<FeedbackInfo, Unit> checkInfo;

    /**
     * Tap handler for the content area that forwards the item's FeedbackInfo to checkInfo, at most
     * once per delay window for the view.
     */
    public static final class FeedbackClickListener implements View.OnClickListener {
        private final View clickedView;
        private final long delay;
        private final FeedbackItem item;
        private final int position;
        private final MultiTypeAdapter adapter;

        FeedbackClickListener(View clickedView, long delay, FeedbackItem item, 
            int position, MultiTypeAdapter adapter) {
            this.clickedView = clickedView;
            this.delay = delay;
            this.item = item;
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            long current = System.currentTimeMillis();
            View clickedView = this.clickedView;
            // A tap passes when more than delay ms lie between it and the view's last accepted
            // tap, measured either way by Math.abs. With delay 800 and a last tap at 1000 ms, a
            // tap at 1500 is dropped and one at 1900 passes. Checkable views bypass the window, so
            // every toggle is reported.
            if (Math.abs(current - ViewClickUtils.getLastClickTime(clickedView)) 
                    > this.delay || this.clickedView instanceof Checkable) {
                // The time is stored before the callback runs, so taps in the next delay ms are
                // still dropped even if the callback throws.
                ViewClickUtils.setLastClickTime(clickedView, current);
                this.item.getCheckInfo().invoke(this.item.getFeedbackInfo());
            }

        }
    }

    /**
     * The callback may accept any supertype of FeedbackInfo. The cast only narrows the declared
     * type, and here it is only called with this item's FeedbackInfo.
     */
    public FeedbackItem(FeedbackInfo feedbackInfo, Function1<? super FeedbackInfo, Unit> checkInfo) {
        super();
        this.feedbackInfo = feedbackInfo;
        this.checkInfo = (Function1<FeedbackInfo, Unit>) checkInfo;
    }

    public FeedbackInfo getFeedbackInfo() {
        return this.feedbackInfo;
    }

    public Function1<FeedbackInfo, Unit> getCheckInfo() {
        return this.checkInfo;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetFeedbackListItemBinding viewBinding, int position) {
        LinearLayout contentLayout = viewBinding.llContent;
        
        // Minimum gap in milliseconds between two accepted taps on the content area.
        long delay = 800;

        
        // The new listener replaces the one set by any earlier bind, which ties taps on this view
        // to this item.
        contentLayout.setOnClickListener(new FeedbackClickListener(contentLayout, delay, this, position, adapter));
        
        TextView textView = viewBinding.tvContent;

        textView.setText(this.feedbackInfo.getContent());
        textView = viewBinding.tvStatus;
        // isReplyResult picks both the badge drawable and the status text below, so the two always
        // agree.
        textView.setBackground(ContextCompat.getDrawable(textView.getContext(), this.feedbackInfo.isReplyResult() ? DrawableIds.iconPair : DrawableIds.iconScan));
        textView.setText(DisplayUtils.getString2(this.feedbackInfo.isReplyResult() ? ToastMessages.REPLY_RECEIVED : ToastMessages.REPLY_PENDING));
        textView = viewBinding.tvTime;
        // The note string is shown in the time field.
        textView.setText(this.feedbackInfo.getNote());
        // Visibility is set on every bind, in both directions. For example, with 5 items only
        // position 4 shows the spacer, and a reused view that is bound at another position hides
        // it again.
        View bottomMarginView = viewBinding.bottomMarginView;
        // 仅最后一项显示底部留白
        ViewClickUtils.setViewVisible(bottomMarginView, position == adapter.getItemCount() - 1);
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, androidx.viewbinding.ViewBinding viewBinding, int position) {
        // Delegates to the interface's default implementation, which Kotlin exposes to Java
        // through DefaultImpls.
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetFeedbackListItemBinding> getBindingClass() {
        // Uses the interface default to resolve the binding class.
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
