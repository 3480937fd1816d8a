/*
 * Binds the logged-out row: one button whose text is the login or register string, depending on
 * isLoginMode, and whose throttled taps call onClick. On narrow screens the root's top margin is
 * cut by marginPrimary once per view, and a tag keyed on the root id marks the view as handled.
 */
package com.belrezo.helmet.listitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import app.android.util.ViewClickUtils;
import app.util.DisplayUtils;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.resourceids.LayoutIds;
import com.belrezo.helmet.resourceids.ToastMessages;
import com.belrezo.helmet.user.databinding.HelmetUnloginItemBinding;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import app.model.BaseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnloginItem implements ItemBinder<HelmetUnloginItemBinding> {
    /**
     * Chooses only the button label. The same onClick runs in both modes.
     */
    private final boolean isLoginMode;
    private final Function0<Unit> onClick;


    public UnloginItem(boolean isLoginMode, Function0<Unit> onClick) {
        super();
        this.isLoginMode = isLoginMode;
        this.onClick = onClick;
    }

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public Class<HelmetUnloginItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetUnloginItemBinding viewBinding, int position) {
        StateTextView loginButton = viewBinding.btnLogin;
        // The label is resolved from the button's own context on every bind, so a reused button
        // always matches this item's mode.
        loginButton.setText(this.isLoginMode ? loginButton.getContext().getString(ToastMessages.LOGIN) : loginButton.getContext().getString(ToastMessages.REGISTER));
        // Minimum ms between accepted taps on the button.
        long delay = 800;

        // A new listener per bind ties the button to this item even when the row is reused.
        loginButton.setOnClickListener(new UnloginClickListener(loginButton, delay, this));

        LinearLayout rootLayout = viewBinding.llRoot;

        // 窄屏时只减少一次顶部外边距，用 tag 标记已处理
        if (DisplayUtils.isNarrowScreen() && rootLayout.getTag(rootLayout.getId()) == null) {
            // Example: a topMargin of 40 px and a marginPrimary of 16 px gives 24 once. Without the
            // tag check, each rebind of a recycled row would subtract again.
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            
            ViewGroup.MarginLayoutParams marginParams = null;
            
            // If the params carry no margins, marginParams stays null and the subtraction below is
            // skipped.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            }

            ViewGroup.MarginLayoutParams lp = marginParams;
            if (lp != null) {
                // The dimension resource is converted to pixels before it is subtracted from the
                // pixel margin.
                int marginDelta = DisplayUtils.dimenToPixelSize(LayoutIds.marginPrimary);
                lp.topMargin = lp.topMargin - marginDelta;
                rootLayout.setLayoutParams(lp);
            }

            // Marks the view even when no margin was changed, so the narrow-screen branch runs at
            // most once per view.
            rootLayout.setTag(rootLayout.getId(), true);
        }

    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, androidx.viewbinding.ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    /**
     * Calls onClick when more than delay ms have passed since the view's last accepted tap, and
     * always for Checkable views.
     */
    public static final class UnloginClickListener implements View.OnClickListener {
        private final View clickedView;
        private final long delay;
        private final UnloginItem item;

        UnloginClickListener(View clickedView, long delay, UnloginItem item) {
            this.clickedView = clickedView;
            this.delay = delay;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            long current = System.currentTimeMillis();
            View clickedView = this.clickedView;
            // With delay 800 and a last tap at 500 ms, a tap at 1200 is dropped (gap 700) and one
            // at 1400 passes (gap 900).
            if (Math.abs(current - ViewClickUtils.getLastClickTime(clickedView)) 
                    > this.delay || this.clickedView instanceof Checkable) {
                // The new time is stored before the callback, so the window holds even if onClick
                // throws.
                ViewClickUtils.setLastClickTime(clickedView, current);
                this.item.getOnClick().invoke();
            }

        }
    }
}
