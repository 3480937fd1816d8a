/*
 * Binds the logged-in account row: a masked phone number, a details button, and a logout button
 * whose label depends on a hardware check. Each button gets its own throttled listener. The
 * details listener calls onClick and the logout listener calls logoutClick, and both read the
 * callbacks through the item's getters at tap time. On narrow screens the root's top margin is
 * reduced once per view, guarded by a tag keyed on the root's id, so binding a reused row again
 * does not shrink it further.
 */
package com.belrezo.helmet.listitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.util.ViewClickUtils;
import app.util.DisplayUtils;
import app.util.PhoneUtils;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.login.model.LoginInfo;
import com.belrezo.helmet.resourceids.LayoutIds;
import com.belrezo.helmet.resourceids.ToastMessages;
import com.belrezo.helmet.user.databinding.HelmetLoginItemBinding;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import app.model.BaseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginItem implements ItemBinder<HelmetLoginItemBinding> {
    private final LoginInfo user;
    private final Function0<Unit> logoutClick;
    private final Function0<Unit> onClick;

    /**
     * Forwards taps on the details button to onClick and drops repeats that fall within delay ms
     * of the view's last accepted tap.
     */
    public static final class LookDetailClickListener implements View.OnClickListener {
        private final View clickedView;
        private final long delay;
        private final LoginItem item;

        LookDetailClickListener(View clickedView, long delay, LoginItem item) {
            this.clickedView = clickedView;
            this.delay = delay;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            long current = System.currentTimeMillis();
            View clickedView = this.clickedView;
            // Example with delay 800: if the last accepted tap was at 2000 ms, a tap at 2600 is
            // ignored and one at 2900 runs. Checkable views are never throttled.
            if (Math.abs(current - ViewClickUtils.getLastClickTime(clickedView)) 
                    > this.delay || this.clickedView instanceof Checkable) {
                // Recording the time before invoking keeps the window in place even if the
                // callback throws.
                ViewClickUtils.setLastClickTime(clickedView, current);
                this.item.getOnClick().invoke();
            }

        }
    }

    /**
     * Same throttle as LookDetailClickListener, but it calls logoutClick. Each button keeps its
     * own last-click time, because the time is read and written for the clicked view passed in.
     */
    public static final class LogoutClickListener implements View.OnClickListener {
        private final View clickedView;
        private final long delay;
        private final LoginItem item;

        LogoutClickListener(View clickedView, long delay, LoginItem item) {
            this.clickedView = clickedView;
            this.delay = delay;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            long current = System.currentTimeMillis();
            View clickedView = this.clickedView;
            if (Math.abs(current - ViewClickUtils.getLastClickTime(clickedView)) 
                    > this.delay || this.clickedView instanceof Checkable) {
                ViewClickUtils.setLastClickTime(clickedView, current);
                this.item.getLogoutClick().invoke();
            }

        }
    }

    public LoginItem(LoginInfo user, Function0<Unit> logoutClick, Function0<Unit> onClick) {
        super();
        this.user = user;
        this.logoutClick = logoutClick;
        this.onClick = onClick;
    }

    @Override
    public Class<HelmetLoginItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetLoginItemBinding viewBinding, int position) {
        StateTextView lookDetailButton = viewBinding.btLookDetail;
        
        // Minimum gap in ms between accepted taps on the details button.
        long delay = 800;

        
        lookDetailButton.setOnClickListener(new LookDetailClickListener(lookDetailButton, delay, this));
        TextView textView = viewBinding.tvPhoneNumber;

        // Only the masked form of the stored phone number reaches the screen.
        textView.setText(PhoneUtils.maskPhone(this.user.phone));
        // btnLogout is used here as a TextView to set its label, and below as a StateTextView to
        // attach the listener. Both refer to the same view.
        textView = viewBinding.btnLogout;
        // DeviceSettings.isNotBaseHardware chooses between the two logout labels on every bind.
        textView.setText(DisplayUtils.getString2(DeviceSettings.INSTANCE.isNotBaseHardware() ? ToastMessages.LOGOUT_PRO : ToastMessages.LOGOUT));
        StateTextView logoutButton = viewBinding.btnLogout;
        
        // The logout button uses the same 800 ms window as the details button but tracks it
        // separately for its own view.
        long delay2 = 800;

        
        // A listener is attached on each bind, replacing the earlier one, so the button always
        // calls this item's logoutClick.
        logoutButton.setOnClickListener(new LogoutClickListener(logoutButton, delay2, this));
        RelativeLayout rootLayout = viewBinding.rlRoot;
        // 窄屏时只减少一次顶部外边距，用 tag 标记已处理
        if (DisplayUtils.isNarrowScreen() && rootLayout.getTag(rootLayout.getId()) == null) {
            // Example: a topMargin of 40 px and a marginPrimary of 16 px gives 24 once. Without the
            // tag check, a recycled row that is bound again would drop to 8, then to -8.
            ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
            // Params that carry no margins are skipped here. The tag is still set below, so the
            // view is not checked again.
            ViewGroup.MarginLayoutParams lp2 = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
            if (lp2 != null) {
                lp2.topMargin -= DisplayUtils.dimenToPixelSize(LayoutIds.marginPrimary);
                rootLayout.setLayoutParams(lp2);
            }

            // This is set outside the null check, so a view without margin params is also marked
            // as handled. The tag stays with the view, not with this item, and that is what
            // protects reused rows.
            rootLayout.setTag(rootLayout.getId(), true);
        }
    }

    /**
     * Read by LogoutClickListener when a tap passes the throttle.
     */
    public final Function0<Unit> getLogoutClick() {
        return this.logoutClick;
    }

    /**
     * Read by LookDetailClickListener when a tap passes the throttle.
     */
    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, androidx.viewbinding.ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }
}
