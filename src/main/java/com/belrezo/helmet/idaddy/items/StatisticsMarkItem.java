/*
 * Binds one WorkInfo into a list row: it loads the work's icon through ImageLoader in the given
 * coroutine scope, shows the work's name, and puts a throttled click listener on the row root.
 * That listener reads the callback through the static getOnItemClick accessor and passes it the
 * same WorkInfo that was bound. When workMark is null, bind touches no view and sets no listener,
 * so the row keeps whatever it showed before. bindUnchecked and getBindingClass defer to
 * ItemBinder.DefaultImpls.
 */
package com.belrezo.helmet.idaddy.items;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.belrezo.helmet.base.image.ImageLoader;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyStatisticsMarkItemBinding;
import com.belrezo.helmet.model2.WorkInfo;
import com.belrezo.helmet.idaddy.ui.view.RoundRatioImageView;

import androidx.viewbinding.ViewBinding;
import app.android.util.ViewClickUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class StatisticsMarkItem implements ItemBinder<HelmetIdaddyStatisticsMarkItemBinding> {
    /**
     * The scope is handed to ImageLoader on every bind, so icon loads run in it.
     */
    private final CoroutineScope scope;
    private final WorkInfo workMark;
    private final Function1<WorkInfo, Unit> onItemClick;

    public StatisticsMarkItem(CoroutineScope scope, WorkInfo workMark, Function1<? super WorkInfo, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.scope = scope;
        this.workMark = workMark;
        // The cast narrows Function1<? super WorkInfo, Unit> to Function1<WorkInfo, Unit>; this
        // holds because the only argument ever passed to invoke is a WorkInfo. The callback may be
        // null.
        this.onItemClick = (Function1<WorkInfo, Unit>) onItemClick;
    }

    /**
     * Static accessor that ClickListener uses to reach the private callback; it returns null when
     * no callback was given.
     */
    public static final Function1 getOnItemClick(StatisticsMarkItem item) {
        return item.onItemClick;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetIdaddyStatisticsMarkItemBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        WorkInfo work = workMark;
        if (work != null) {
            View root = viewBinding.root;
            // A new listener is made on each bind and captures the non-null work from this bind,
            // with an 800 ms repeat interval.
            root.setOnClickListener(new StatisticsMarkItem.ClickListener(root, 800L, this, work));
            // 处理数据
            RoundRatioImageView workMarkIcon = viewBinding.workMarkIcon;
            Intrinsics.checkExpressionValueIsNotNull(workMarkIcon, "workMarkIcon");
            // The icon URL gets "-s300" appended, so an icon of "a.png" is loaded as "a.png-s300".
            ImageLoader.INSTANCE.load(workMarkIcon, work.getIcon() + "-s300", null, this.scope, false);
            TextView workMarkName = viewBinding.workMarkName;
            Intrinsics.checkExpressionValueIsNotNull(workMarkName, "workMarkName");
            workMarkName.setText(work.getName());
        }

    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetIdaddyStatisticsMarkItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    /**
     * Throttled row click that forwards the captured WorkInfo to the item's onItemClick callback.
     */
    public static final class ClickListener implements View.OnClickListener {
        final View view;
        final long interval;
        final StatisticsMarkItem item;
        final WorkInfo work;

        public ClickListener(View view, long interval, StatisticsMarkItem item, WorkInfo work) {
            this.view = view;
            this.interval = interval;
            this.item = item;
            this.work = work;
        }

        @Override
        public final void onClick(View it) {
            // Example: if the last recorded click is at 1000 ms and this one is at 1500 ms, |500|
            // is not above 800, so the click is dropped; one at 1900 ms passes. Math.abs also lets
            // a click through when the stored time lies more than 800 ms in the future.
            long currentTime = System.currentTimeMillis();
            // Skip clicks repeated within the interval; checkable views always pass
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > this.interval
                    || this.view instanceof Checkable) {
                // The time is stored before the callback runs, so the next click is measured from
                // this accepted one.
                ViewClickUtils.setLastClickTime(this.view, currentTime);
                // 业务
                Function1<WorkInfo, Unit> onItemClick = getOnItemClick(this.item);
                if (onItemClick != null) {
                    Unit invoke = onItemClick.invoke(this.work);
                }
            }
        }
    }
}
