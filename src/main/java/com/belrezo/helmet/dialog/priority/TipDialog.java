/*
 * A confirm-style dialog built from a view binding with title, content, cancel and commit buttons
 * and a close icon, which also takes part in the priority queue. Chained setters fill the binding
 * or store click callbacks before the dialog is shown; onCreate, run on the first show, sizes the
 * window, wires the click listeners with an 800 ms repeat-tap guard and installs the one real
 * dismiss listener. That listener first passes the dismissing flag, set by dismissDialog, to the
 * queue's dismiss callback and then runs onDismissAction. manageAndShow hands the dialog to
 * PriorityDialogManager, which installs its callbacks through setOnShowAction and
 * setDismissCallback.
 */
package com.belrezo.helmet.dialog.priority;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.DisplayUtils;
import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.databinding.HelmetDialogBaseTipBinding;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.common.DrawableIds;
import com.belrezo.helmet.common.ThemeIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class TipDialog extends Dialog implements PriorityDialog {
    /**
     * Returned by getActivity; PriorityDialogManager.dismissForActivity compares it by equality to
     * pick the dialogs to dismiss.
     */
    private final Activity activity;

    /**
     * Runs from the dismiss listener set in onCreate, after dismissCallback, not when the dialog
     * appears. setOnDismissListener stores its listener here and replaces anything set through
     * setOnDismissAction.
     */
    private Function0<Unit> onDismissAction;
    /**
     * Set by the manager in enqueue; told true when the dialog was pushed aside and should stay
     * queued, false when it should leave the queue.
     */
    private Function1<? super Boolean, Unit> dismissCallback;

    /**
     * Only stored by setTag and returned by getTag.
     */
    private Object tag;

    /**
     * When true, each of the three click listeners dismisses the dialog with false after running
     * its callback.
     */
    private boolean dismissOnClick = true;
    /**
     * Applied only in onCreate, so it must be set before the first show to take effect.
     */
    private boolean cancelOnOutsideTouch;
    /**
     * Set by dismissDialog and reset to false by dismiss(); the dismiss listener reads it to tell
     * the queue whether this was a push-aside or a final dismissal.
     */
    private boolean dismissing;

    /**
     * Commit and cancel default to no-op callbacks so the listeners can invoke them without null
     * checks; onCloseClick starts null, which makes the close icon fall back to the cancel
     * callback.
     */
    private Function1<? super View, Unit> onCommitClick = NoOpClickCallback.INSTANCE;
    private Function1<? super View, Unit> onCloseClick;
    private Function1<? super View, Unit> onCancelClick = NoOpViewCallback.INSTANCE;

    /**
     * Inflated in the constructor, so setters can change its views before onCreate attaches it as
     * the content view.
     */
    private final HelmetDialogBaseTipBinding binding;

    public TipDialog(Activity activity) {
        super(activity, ThemeIds.THEME);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;

        binding = HelmetDialogBaseTipBinding.inflate(getLayoutInflater());
    }

    // Accessors used by the click and dismiss listeners
    public static final boolean getDismissOnClick(TipDialog dialog) {
        return dialog.dismissOnClick;
    }

    public static final Function1 getOnCancelClick(TipDialog dialog) {
        return dialog.onCancelClick;
    }

    public static final Function1 getOnCloseClick(TipDialog dialog) {
        return dialog.onCloseClick;
    }

    public static final Function1 getOnCommitClick(TipDialog dialog) {
        return dialog.onCommitClick;
    }

    public static final Function0 getOnDismissAction(TipDialog dialog) {
        return dialog.onDismissAction;
    }

    public static final Function1 getDismissCallback(TipDialog dialog) {
        return dialog.dismissCallback;
    }

    public static final boolean getDismissing(TipDialog dialog) {
        return dialog.dismissing;
    }

    public final TipDialog setOnDismissAction(Function0<Unit> onDismissAction) {
        this.onDismissAction = onDismissAction;
        return this;
    }

    /**
     * Only-OK mode hides the cancel button, gives the commit button start and end margins from a
     * dimension resource and makes the dialog non-cancelable, so the back key no longer cancels
     * it; turning it off restores cancel, zero margins and cancelability.
     */
    public final TipDialog setOnlyOk(boolean onlyOk) {
        TextView tvCancel = binding.btnCancel;
        Intrinsics.checkExpressionValueIsNotNull(tvCancel, "mBinding.btnCancel");
        tvCancel.setVisibility(onlyOk ? View.GONE : View.VISIBLE);

        if (onlyOk) {
            TextView tvCommit = binding.btnCommit;
            Intrinsics.checkExpressionValueIsNotNull(tvCommit, "mBinding.btnCommit");
            ViewGroup.LayoutParams layoutParams = tvCommit.getLayoutParams();
            // The margins are changed only when the commit button sits in a LinearLayout; other
            // layout params are left as they are.
            LinearLayout.LayoutParams commitLayoutParams = (LinearLayout.LayoutParams) (layoutParams instanceof LinearLayout.LayoutParams
                    ? layoutParams : null);
            if (commitLayoutParams != null) {
                int dpMargin = DrawableIds.TIP_MARGIN_QUATERNARY;
                commitLayoutParams.setMarginStart(DisplayUtils.dimenToPixelSize(dpMargin));
                commitLayoutParams.setMarginEnd(DisplayUtils.dimenToPixelSize(dpMargin));
                tvCommit.setLayoutParams(commitLayoutParams);
            }
        } else {
            TextView tvCommit = binding.btnCommit;
            Intrinsics.checkExpressionValueIsNotNull(tvCommit, "mBinding.btnCommit");
            ViewGroup.LayoutParams layoutParams = tvCommit.getLayoutParams();
            LinearLayout.LayoutParams commitLayoutParams = (LinearLayout.LayoutParams) (layoutParams instanceof LinearLayout.LayoutParams
                    ? layoutParams : null);
            if (commitLayoutParams != null) {
                commitLayoutParams.setMarginStart(0);
                commitLayoutParams.setMarginEnd(0);
                tvCommit.setLayoutParams(commitLayoutParams);
            }
        }

        setCancelable(!onlyOk);
        return this;
    }


    /**
     * Default-argument bridge. Bit 0 of mask set makes onlyOk true, and a non-null marker always throws.
     */
    public static TipDialog setOnlyOk(TipDialog tipDialog, boolean onlyOk, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setOnlyOk");
        }
        if ((mask & 1) != 0) {
            onlyOk = true;
        }
        return tipDialog.setOnlyOk(onlyOk);
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final TipDialog setTitleText(CharSequence title) {
        TextView tvTitle = binding.tvTitle;
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "mBinding.tvTitle");
        tvTitle.setText(title);
        return this;
    }

    public final TipDialog setCancelOnOutsideTouch(boolean cancelOnOutsideTouch) {
        this.cancelOnOutsideTouch = cancelOnOutsideTouch;
        return this;
    }

    public final TipDialog enableScrolling() {
        TextView tvContent = binding.tvContent;
        Intrinsics.checkExpressionValueIsNotNull(tvContent, "mBinding.tvContent");
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    @Override
    public boolean canDismiss() {
        return PriorityDialogDefaults.canDismiss(this);
    }

    @Override
    public void dismissDialog(boolean dismissing) {
        this.dismissing = dismissing;
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Cleared first so the dismiss listener reports false even if an earlier
        // dismissDialog(true) left the flag set.
        dismissing = false;
        Function1<? super Boolean, Unit> dismissCallback = this.dismissCallback;
        // A dialog on screen tells the queue from its dismiss listener; one not shown is told here.
        if (dismissCallback != null && !isShowing()) {
            // Example: a dialog queued but never shown and then dismissed here is removed from the
            // queue at once, and the highest priority entry left is shown.
            Unit result = dismissCallback.invoke(false);
        }
        super.dismiss();
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void setOnShowAction(Function0<Unit> onShowCallback) {
        setOnShowListener(new ShowCallbackListener(onShowCallback));
    }

    static final class ShowCallbackListener implements OnShowListener {
        final Function0 action;

        ShowCallbackListener(Function0 action) {
            this.action = action;
        }

        @Override
        public final void onShow(DialogInterface dialogInterface) {
            Function0 callback = action;
            if (callback != null) {
                Unit result = (Unit) callback.invoke();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setDismissCallback(Function1<? super Boolean, Unit> onDismissCallback) {
        dismissCallback = onDismissCallback;
    }

    /**
     * Gives the block direct access to the binding for changes no setter covers.
     */
    public final TipDialog configure(Function1<? super HelmetDialogBaseTipBinding, Unit> uiBlock) {
        Intrinsics.checkParameterIsNotNull(uiBlock, "uiBlock");
        HelmetDialogBaseTipBinding binding = this.binding;
        Intrinsics.checkExpressionValueIsNotNull(binding, "mBinding");
        uiBlock.invoke(binding);
        return this;
    }

    /**
     * Exposes the content view itself, so callers can change it beyond setContentText.
     */
    public final AppCompatTextView getContentTextView() {
        AppCompatTextView textView = binding.tvContent;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvContent");
        return textView;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Content fills the width minus start and end margins from a dimension resource and wraps
        // its height.
        ViewGroup.MarginLayoutParams contentLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dpMargin = DrawableIds.TIP_MARGIN_TERTIARY;
        contentLayoutParams.setMarginStart(DisplayUtils.dimenToPixelSize(dpMargin));
        contentLayoutParams.setMarginEnd(DisplayUtils.dimenToPixelSize(dpMargin));
        setContentView(binding.root, contentLayoutParams);
        setCanceledOnTouchOutside(cancelOnOutsideTouch);
        Window window = getWindow();
        if (window != null) {
            Window currentWindow = window;
            // The window is set to full width and wrapped height to match the content's layout
            // params.
            WindowManager.LayoutParams it = currentWindow.getAttributes();
            it.width = ViewGroup.LayoutParams.MATCH_PARENT;
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            currentWindow.setAttributes(it);
        }

        TextView btnCancel = binding.btnCancel;
        // Each button listener ignores repeat taps within 800 ms of its last accepted one.
        btnCancel.setOnClickListener(new TipDialog.CancelClickListener(btnCancel, 800, this));

        TextView tvContent = binding.tvContent;
        // Keeps a movement method already set on the content and otherwise adds scrolling, so long
        // text can scroll.
        if (tvContent.getMovementMethod() == null) {
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        TextView btnCommit = binding.btnCommit;
        btnCommit.setOnClickListener(new TipDialog.CommitClickListener(btnCommit, 800, this));

        ImageView ivClose = binding.ivClose;
        ivClose.setOnClickListener(new TipDialog.CloseClickListener(ivClose, 800, this));

        // Goes to Dialog's method directly because this class's setOnDismissListener override only
        // stores a listener as onDismissAction; this is the single listener that reports
        // dismissals to the queue.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                Function1 dismissCallback = getDismissCallback(TipDialog.this);
                if (dismissCallback != null) {
                    // Example: after dismissDialog(true) the queue keeps the entry; after
                    // dismiss() or dismissDialog(false) it removes it.
                    Unit dismissResult = (Unit) dismissCallback.invoke(getDismissing(TipDialog.this));
                }
                Function0 dismissAction = getOnDismissAction(TipDialog.this);
                if (dismissAction != null) {
                    Unit actionResult = (Unit) dismissAction.invoke();
                }
            }
        });
    }

    /**
     * Cancel button listener; the view it holds, not the onClick argument, is passed to the
     * callback.
     */
    public static final class CancelClickListener implements View.OnClickListener {
        final long delayMillis;
        final View view;
        final TipDialog dialog;

        public CancelClickListener(View view, long delayMillis, TipDialog tipDialog) {
            this.view = view;
            this.delayMillis = delayMillis;
            this.dialog = tipDialog;
        }

        @Override
        public final void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // Ignore repeated clicks within delayMillis
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > delayMillis || (this.view instanceof Checkable)) {
                ViewClickUtils.setLastClickTime(this.view, currentTime);
                StateTextView it = (StateTextView) this.view;
                Function1 cancelClickCallback = getOnCancelClick(dialog);
                Intrinsics.checkExpressionValueIsNotNull(it, "v");
                cancelClickCallback.invoke(it);

                if (getDismissOnClick(dialog)) {
                    // Mask 1 turns this into dismissDialog(false): a final dismissal that removes
                    // the entry from the queue.
                    PriorityDialog.PriorityDialogDefaults.dismissDialog(dialog, false, 1, null);
                }
            }
        }
    }

    /**
     * Commit button listener, with the same tap guard and dismissal as the cancel listener.
     */
    public static final class CommitClickListener implements View.OnClickListener {
        final long delayMillis;
        final View view;
        final TipDialog dialog;

        public CommitClickListener(View view, long delayMillis, TipDialog tipDialog) {
            this.view = view;
            this.delayMillis = delayMillis;
            this.dialog = tipDialog;
        }

        @Override
        public final void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // Ignore repeated clicks within delayMillis
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > delayMillis || (this.view instanceof Checkable)) {
                ViewClickUtils.setLastClickTime(this.view, currentTime);
                StateTextView it = (StateTextView) this.view;
                Function1 commitClickCallback = getOnCommitClick(dialog);
                Intrinsics.checkExpressionValueIsNotNull(it, "v");
                commitClickCallback.invoke(it);
                if (getDismissOnClick(dialog)) {
                    PriorityDialog.PriorityDialogDefaults.dismissDialog(dialog, false, 1, null);
                }
            }
        }
    }

    /**
     * Close icon listener with the same tap guard.
     */
    public static final class CloseClickListener implements View.OnClickListener {
        final long delayMillis;
        final View view;
        final TipDialog dialog;

        public CloseClickListener(View view, long delayMillis, TipDialog tipDialog) {
            this.view = view;
            this.delayMillis = delayMillis;
            this.dialog = tipDialog;
        }

        @Override
        public final void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // Ignore repeated clicks within delayMillis
            boolean contains = Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > delayMillis;
            if (contains || (this.view instanceof Checkable)) {
                ViewClickUtils.setLastClickTime(this.view, currentTime);
                // The close icon view itself is passed to whichever callback runs.
                ImageView imageView = (ImageView) this.view;
                // Without a close listener the close icon acts as the cancel button
                if (getOnCloseClick(dialog) == null) {
                    Function1 cancelClickCallback = getOnCancelClick(dialog);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "it");
                    cancelClickCallback.invoke(imageView);
                } else {
                    // A close listener set through setOnCloseListener replaces the cancel callback
                    // for this icon.
                    Function1 closeClickCallback = getOnCloseClick(dialog);
                    if (closeClickCallback != null) {
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "it");
                        Unit result = (Unit) closeClickCallback.invoke(imageView);
                    }
                }

                // Dismisses with false whichever callback ran.
                if (getDismissOnClick(dialog)) {
                    PriorityDialog.PriorityDialogDefaults.dismissDialog(dialog, false, 1, null);
                }
            }
        }
    }

    /**
     * Default cancel callback: does nothing except reject a null view.
     */
    static final class NoOpViewCallback extends Lambda<Unit> implements Function1<View, Unit> {
        final static NoOpViewCallback INSTANCE = new NoOpViewCallback();

        NoOpViewCallback() {
            super(1);
        }

        public final void invokeView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
        }

        @Override
        public Unit invoke(View view) {
            invokeView(view);
            return Unit.INSTANCE;
        }
    }

    /**
     * Default commit callback, identical in behavior to NoOpViewCallback.
     */
    static final class NoOpClickCallback extends Lambda<Unit> implements Function1<View, Unit> {
        final static NoOpClickCallback INSTANCE = new NoOpClickCallback();

        NoOpClickCallback() {
            super(1);
        }

        public final void invokeView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
        }

        @Override
        public Unit invoke(View view) {
            invokeView(view);
            return Unit.INSTANCE;
        }
    }

    public final Object getTag() {
        return this.tag;
    }

    /**
     * Queues this dialog. With preempt true it tries to preempt the one on screen. With preempt
     * false it shows the highest priority queued entry, which may be a different dialog. If this
     * dialog is already queued, only its priority changes.
     */
    public final void manageAndShow(int priority, boolean preempt) {
        // Mask 12 has the 4 and 8 bits set, so the bridge constructor passes showing and
        // prepareShow as false; enqueue then sets prepareShow for a new entry.
        PriorityDialogParam priorityDialogParam2 = new PriorityDialogParam(this, priority, false, false, 12, null);
        PriorityDialogManager.instance.enqueue(priorityDialogParam2);
        PriorityDialogManager priorityDialogManager = PriorityDialogManager.instance;
        PriorityDialogParam priorityDialogParam = preempt ? priorityDialogParam2 : null;
        priorityDialogManager.showDialog(priorityDialogParam);
    }

    /**
     * Default-argument bridge. Bit 1 (value 2) of mask makes preempt true.
     */
    public static void manageAndShow(TipDialog tipDialog, int priority, boolean preempt, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: manageAndShow");
        }
        if ((mask & 2) != 0) {
            preempt = true;
        }
        tipDialog.manageAndShow(priority, preempt);
    }

    public final TipDialog setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    @Override
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        throw new UnsupportedOperationException("请使用setOnCancelListener(View.OnClickListener)");
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // The listener is kept as onDismissAction, which the dismiss listener from onCreate runs
        // after the queue's callback. A null listener makes it a no-op.
        final class DismissListenerAction extends Lambda<Unit> implements Function0<Unit> {
            DismissListenerAction() {
                super(0);
            }

            public final void invokeDismiss() {
                DialogInterface.OnDismissListener listener = onDismissListener;
                if (listener != null) {
                    listener.onDismiss(TipDialog.this);
                }
            }

            @Override
            public Unit invoke() {
                invokeDismiss();
                return Unit.INSTANCE;
            }
        }

        setOnDismissAction(new DismissListenerAction());
    }

    @Override
    public void setTitle(int titleID) {
        setTitle(DisplayUtils.getString(titleID));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        setTitleText(charSequence);
    }

    public final TipDialog setCancelText(String str) {
        TextView tvCancel = binding.btnCancel;
        Intrinsics.checkExpressionValueIsNotNull(tvCancel, "mBinding.btnCancel");
        tvCancel.setText(str);
        return this;
    }

    public final TipDialog setCommitText(CharSequence str) {
        TextView tvCommit = binding.btnCommit;
        Intrinsics.checkExpressionValueIsNotNull(tvCommit, "mBinding.btnCommit");
        tvCommit.setText(str);
        return this;
    }

    public final TipDialog setContentText(CharSequence str) {
        TextView tvContent = binding.tvContent;
        Intrinsics.checkExpressionValueIsNotNull(tvContent, "mBinding.tvContent");
        tvContent.setText(str);
        return this;
    }

    /**
     * Rejects null, because the cancel and close listeners invoke this callback without checking.
     */
    public final TipDialog setOnCancelClick(Function1<? super View, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(function1, "onClickListener");
        this.onCancelClick = function1;
        return this;
    }

    /**
     * Default-argument bridge. Bit 0 of mask makes showCloseIcon true.
     */
    public static TipDialog setOnCloseListener(TipDialog tipDialog, boolean showCloseIcon, Function1 closeClickListener, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setOnCloseListener");
        }
        if ((mask & 1) != 0) {
            showCloseIcon = true;
        }
        return tipDialog.setOnCloseListener(showCloseIcon, closeClickListener);
    }

    /**
     * Shows or hides the close icon and stores the listener; once set, the close icon no longer
     * runs the cancel callback.
     */
    public final TipDialog setOnCloseListener(boolean showCloseIcon, Function1<? super View, Unit> closeClickListener) {
        Intrinsics.checkParameterIsNotNull(closeClickListener, "onCloseListener");
        ImageView ivClose = binding.ivClose;
        Intrinsics.checkExpressionValueIsNotNull(ivClose, "mBinding.ivClose");
        ViewClickUtils.setViewVisible(ivClose, showCloseIcon);
        this.onCloseClick = closeClickListener;
        return this;
    }

    /**
     * Rejects null, because the commit listener invokes this callback without checking.
     */
    public final TipDialog setOnCommitClick(Function1<? super View, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(function1, "onClickListener");
        this.onCommitClick = function1;
        return this;
    }
}
