/*
 * Base screen that asks the user to accept privacy terms before continuing. Subclasses decide what
 * acceptance does. initViews styles the bars, picks the welcome title and shows the tips from a
 * lazily read agreed flag. It also wires both buttons through 800 ms debounced listeners. Agree
 * calls onPrivacyAgreed directly. Reject and the back key both open a confirmation dialog, whose
 * commit button also calls onPrivacyAgreed and whose cancel button finishes the activity.
 */
package com.belrezo.helmet.activity;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrezo.helmet.base.ui.activity.BindingActivity;
import com.belrezo.helmet.dialog.priority.PriorityDialog;
import com.belrezo.helmet.dialog.priority.TipDialog;
import com.belrezo.helmet.cache.ProtocolNavigator;
import com.belrezo.helmet.resourceids.StringIds;
import com.belrezo.helmet.resourceids.ToastMessages;
import com.belrezo.helmet.user.databinding.HelmetPrivacyActivityBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.device.compat.NavigationBarUtils;
import app.device.compat.StatusBarUtils;
import app.util.DisplayUtils;

public abstract class PrivacyActivity extends BindingActivity<HelmetPrivacyActivityBinding> {

    /**
     * The flag is read from settings on first access and then kept for the lifetime of this
     * instance. Later changes in settings are not seen here.
     */
    private final Lazy privacyAgreed = LazyKt.lazy(PrivacyAgreedProvider.INSTANCE);

    /**
     * This static entry point lets DebouncedRejectListener reach the private dialog method.
     */
    public static final void openPrivacyDialog(PrivacyActivity privacyActivity) {
        privacyActivity.showPrivacyDialog();
    }

    private final boolean isPrivacyAgreed() {
        return ((Boolean) this.privacyAgreed.getValue()).booleanValue();
    }

    // Asks once more: committing accepts the privacy terms, cancelling closes the activity.
    private final void showPrivacyDialog() {
        final TipDialog tipDialog = new TipDialog(this);
        // Both listeners are Kotlin one-argument functions. invoke casts its argument to View and
        // returns Unit, as TipDialog expects.
        final class CommitClickListener extends Lambda implements Function1 {
            CommitClickListener() {
                super(1);
            }

            public final void onViewClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The dialog is dismissed before acting, because setDismissOnClick(false) below
                // stops it from closing on its own.
                PriorityDialog.PriorityDialogDefaults.dismissDialog(tipDialog, false, 1, null);
                PrivacyActivity.this.onPrivacyAgreed();
            }

            @Override
            public Object invoke(Object o) {
                onViewClick((View) o);
                return Unit.INSTANCE;
            }
        }
        final class CancelClickListener extends Lambda implements Function1 {
            CancelClickListener() {
                super(1);
            }

            public final void onViewClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                PriorityDialog.PriorityDialogDefaults.dismissDialog(tipDialog, false, 1, null);
                // Declining again closes this screen without agreeing.
                PrivacyActivity.this.finish();
            }

            @Override
            public Object invoke(Object o) {
                onViewClick((View) o);
                return Unit.INSTANCE;
            }
        }
        // Automatic dismissal is turned off so each listener controls when the dialog closes. Both
        // listeners close it themselves first.
        tipDialog.setDismissOnClick(false).setCommitText(DisplayUtils.getString(ToastMessages.privacyDialogCommit)).setOnCancelClick(new CancelClickListener()).setOnCommitClick(new CommitClickListener()).setTitleText(DisplayUtils.getString(ToastMessages.privacyDialogTitle)).setCancelText(DisplayUtils.getString(ToastMessages.privacyDialogCancel));
        TextView contentTextView = tipDialog.getContentTextView();
        ProtocolNavigator protocolNavigator = ProtocolNavigator.INSTANCE;
        String string = getString(ToastMessages.privacySecondPromptContent);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.helme…cy_second_prompt_content)");
        // The prompt text is turned into clickable spans. These respond only because a
        // LinkMovementMethod is set below.
        contentTextView.setText(protocolNavigator.buildClickableText(string, this));
        // Start-aligned grey text sets the dialog body apart from the title.
        contentTextView.setGravity(Gravity.START);
        contentTextView.setTextColor(Color.GRAY);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so pressed links show no background flash.
        contentTextView.setHighlightColor(0);
        tipDialog.show();
    }

    /**
     * This is called both from the agree button and from the dialog's commit button, so any
     * implementation must work from either path.
     */
    public abstract void onPrivacyAgreed();

    @Override
    public void onBackPressed() {
        // The key does not close the screen directly. The user must confirm or cancel in the
        // dialog.
        showPrivacyDialog();
    }

    @Override
    public void initViews() {
        // The same colour is applied to the status bar and the navigation bar so the screen edges
        // match.
        int color = ContextCompat.getColor(this, StringIds.buttonText);
        StatusBarUtils.setStatusBarColor(this, color);
        NavigationBarUtils.setNavigationBarColor(getWindow(), color);
        HelmetPrivacyActivityBinding binding = getBinding();
        TextView tvWelcomeTitle = binding.tvWelcomeTitle;
        Intrinsics.checkExpressionValueIsNotNull(tvWelcomeTitle, "tvWelcomeTitle");
        // Users who already agreed see a different welcome title, and the tips block below is
        // hidden for them.
        tvWelcomeTitle.setText(getString(isPrivacyAgreed() ? ToastMessages.welcomeTitleAgreed : ToastMessages.welcomeTitle));
        TextView tvPrivacyTips = binding.tvPrivacyTips;
        Intrinsics.checkExpressionValueIsNotNull(tvPrivacyTips, "tvPrivacyTips");
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvPrivacyTips2 = binding.tvPrivacyTips;
        Intrinsics.checkExpressionValueIsNotNull(tvPrivacyTips2, "tvPrivacyTips");
        tvPrivacyTips2.setHighlightColor(0);
        TextView tvPrivacyTips3 = binding.tvPrivacyTips;
        Intrinsics.checkExpressionValueIsNotNull(tvPrivacyTips3, "tvPrivacyTips");
        ProtocolNavigator protocolNavigator = ProtocolNavigator.INSTANCE;
        String string = getString(ToastMessages.welcomePrivacyTip);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.helmet_welcome_privacy_tip)");
        tvPrivacyTips3.setText(protocolNavigator.buildClickableText(string, this));
        LinearLayout llPrivacyTips = binding.llPrivacyTips;
        Intrinsics.checkExpressionValueIsNotNull(llPrivacyTips, "llPrivacyTips");
        llPrivacyTips.setVisibility(isPrivacyAgreed() ? View.GONE : View.VISIBLE);
        View stateTextView = binding.btnNotAgree;
        // The 800 ms here is the window each debounced listener compares click times against.
        stateTextView.setOnClickListener(new DebouncedRejectListener(stateTextView, 800, this));
        View stateTextView2 = binding.btnAgree;
        stateTextView2.setOnClickListener(new DebouncedAgreeListener(stateTextView2, 800, this));
    }
}
