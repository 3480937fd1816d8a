/*
 * Binds one work entry into a statistics list row that can show a delete icon in edit mode. Edit
 * mode is a static flag on IdaddyStatisticsActivity's companion, read during bind and again on
 * each row tap. Each bind attaches two debounced listeners. A row tap calls onItemClick only
 * outside edit mode, and a tap on the delete icon calls onItemAction with the work and this
 * delegate. Both callbacks are read from the delegate when the tap happens and may be null.
 */
package com.belrezo.helmet.idaddy.items;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.image.ImageLoader;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyStatisticsListItemBinding;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyStatisticsActivity;
import com.belrezo.helmet.idaddy.ui.view.RoundRatioImageView;
import com.belrezo.helmet.model2.WorkInfo;

import app.android.util.ViewClickUtils;

import app.model.BaseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class StatisticsItemDelegate implements ItemBinder<HelmetIdaddyStatisticsListItemBinding> {
    private final CoroutineScope scope;
    /**
     * The only work this row shows; when it is null, bind sets nothing, not even the delete icon's
     * visibility.
     */
    private final WorkInfo item;
    private final Function1<? super WorkInfo, Unit> onItemClick;
    /**
     * Called with the tapped work and the delegate that bound it.
     */
    private final Function2<? super WorkInfo, ? super ItemBinder<? extends BaseModel>, Unit> onItemAction;

    public StatisticsItemDelegate(CoroutineScope scope, WorkInfo item, Function1<? super WorkInfo, Unit> onItemClick, Function2<? super WorkInfo, ? super ItemBinder<? extends BaseModel>, Unit> onItemAction) {
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.scope = scope;
        this.item = item;
        this.onItemClick = onItemClick;
        this.onItemAction = onItemAction;
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public void bind(MultiTypeAdapter adapter, HelmetIdaddyStatisticsListItemBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        WorkInfo workInfo = this.item;
        if (workInfo != null) {
            // The row and the delete icon each get their own listener. Because click times are
            // stored per view, each also keeps its own debounce window.
            viewBinding.root.setOnClickListener(new StatisticsItemClickListener(viewBinding.root, 800L, this, workInfo));
            AppCompatImageView appCompatImageView = viewBinding.ivDelete;
            // Edit mode is read at bind time. Toggling the mode changes the icon only after the row
            // is rebound.
            appCompatImageView.setVisibility(IdaddyStatisticsActivity.companion.isEditMode() ? View.VISIBLE : View.GONE);
            // The listener is attached whatever the mode. Outside edit mode the icon is GONE, and
            // a GONE view takes no taps.
            appCompatImageView.setOnClickListener(new StatisticsDeleteClickListener(appCompatImageView, 800L, this, workInfo));
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            RoundRatioImageView roundRatioImageView = viewBinding.workIcon;
            Intrinsics.checkExpressionValueIsNotNull(roundRatioImageView, "workIcon");
            // The "-s300" suffix is appended to the icon path, and the load runs in this
            // delegate's scope.
            imageLoader.load(roundRatioImageView, workInfo.getIcon() + "-s300", null, this.scope, false);
            TextView textView = viewBinding.workName;
            Intrinsics.checkExpressionValueIsNotNull(textView, "workName");
            textView.setText(workInfo.getName());
            TextView textView2 = viewBinding.workIntro;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "workIntro");
            textView2.setText(workInfo.getIntro());
        }
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public Class<HelmetIdaddyStatisticsListItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public void bindUnchecked(MultiTypeAdapter adapter, androidx.viewbinding.ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    public static final class StatisticsItemClickListener implements View.OnClickListener {
        final long interval;
        final View view;
        final StatisticsItemDelegate delegate;
        final WorkInfo work;

        public StatisticsItemClickListener(View view, long interval, StatisticsItemDelegate statisticsItemDelegate, WorkInfo workInfo) {
            this.view = view;
            this.interval = interval;
            this.delegate = statisticsItemDelegate;
            this.work = workInfo;
        }

        // Ignores repeated clicks within the interval, except on checkable views; no item click in edit mode
        @Override
        public final void onClick(View it) {
            // Example with interval 800: taps at 5000 and 5600 are 600 apart, so the second is
            // dropped; a third at 5900 is 900 after the accepted one at 5000 and passes.
            long lastClickTime = ViewClickUtils.getLastClickTime(this.view);
            long nowTime = System.currentTimeMillis();
            if (Math.abs(nowTime - lastClickTime) > this.interval || (this.view instanceof Checkable)) {
                ViewClickUtils.setLastClickTime(this.view, nowTime);
                // The tap time is recorded before the edit-mode check, so a tap in edit mode still
                // starts a new 800 ms window for this row.
                if (!IdaddyStatisticsActivity.companion.isEditMode()) {
                    // The callback is fetched at tap time and may be null, in which case nothing
                    // happens.
                    Function1 listener = this.delegate.onItemClick;
                    if (listener != null) {
                        Unit result = (Unit) listener.invoke(this.work);
                    }
                }
            }
        }
    }

    public static final class StatisticsDeleteClickListener implements View.OnClickListener {
        final long interval;
        final View view;
        final StatisticsItemDelegate delegate;
        final WorkInfo work;

        public StatisticsDeleteClickListener(View view, long interval, StatisticsItemDelegate statisticsItemDelegate, WorkInfo workInfo) {
            this.view = view;
            this.interval = interval;
            this.delegate = statisticsItemDelegate;
            this.work = workInfo;
        }

        // Ignores repeated clicks within the interval, except on checkable views
        @Override
        public final void onClick(View it) {
            // Debounced per delete icon. No edit-mode check is made here, so the call depends only
            // on the icon being reachable.
            long lastClickTime = ViewClickUtils.getLastClickTime(this.view);
            long nowTime = System.currentTimeMillis();
            if (Math.abs(nowTime - lastClickTime) > this.interval || (this.view instanceof Checkable)) {
                ViewClickUtils.setLastClickTime(this.view, nowTime);
                AppCompatImageView appCompatImageView = (AppCompatImageView) this.view;
                Function2 action = this.delegate.onItemAction;
                if (action != null) {
                    // Passes this delegate as the binder argument of onItemAction, next to the
                    // work bound to the row.
                    Unit result = (Unit) action.invoke(this.work, this.delegate);
                }
            }
        }
    }
}
