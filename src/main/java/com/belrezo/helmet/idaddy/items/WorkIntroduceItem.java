/*
 * Binds the header row of a work's detail screen. It loads the work's icon with a "-s400" suffix
 * through ImageLoader in the given scope, shows name and intro, and picks the marked or unmarked
 * icon from the marked flag. It wires two throttled click areas: the listen area calls onListen
 * with no arguments, and the mark area calls onMark with the work's id, name, and ADD or DELETE
 * chosen from isMarked at click time. The item does not change marked itself; the owner calls
 * setMarked and rebinds for the icon to follow. With a null work, bind sets nothing and attaches
 * no listeners.
 */
package com.belrezo.helmet.idaddy.items;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.base.image.ImageLoader;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.idaddy.DrawableRes2;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyWorkInfoIntroduceItemBinding;
import com.belrezo.helmet.model2.OperateType;
import com.belrezo.helmet.model2.WorkInfo;

import androidx.viewbinding.ViewBinding;
import app.android.util.ViewClickUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class WorkIntroduceItem implements ItemBinder<HelmetIdaddyWorkInfoIntroduceItemBinding> {
    private final CoroutineScope scope;
    private final WorkInfo work;
    private final Function0<Unit> onListen;
    private final Function3<String, String, OperateType, Unit> onMark;
    /**
     * Starts false. Bind reads it to choose the icon, and MarkClickListener reads it again at
     * click time to choose the operation.
     */
    private boolean marked;

    public WorkIntroduceItem(CoroutineScope scope, WorkInfo work, Function0<Unit> onListen, Function3<? super String, ? super String, ? super OperateType, Unit> onMark) {
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.scope = scope;
        this.work = work;
        this.onListen = onListen;
        // The cast narrows the contravariant parameters; it holds because invoke only receives
        // String, String and OperateType values. The callback may be null.
        this.onMark = (Function3<String, String, OperateType, Unit>) onMark;
    }

    /**
     * Static accessors the click listeners use to reach the private callbacks; each returns null
     * when that callback was not given.
     */
    public static final Function3 getOnMark(WorkIntroduceItem item) {
        return item.onMark;
    }

    public static final Function0 getOnListen(WorkIntroduceItem item) {
        return item.onListen;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetIdaddyWorkInfoIntroduceItemBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        WorkInfo work = this.work;
        if (work != null) {
            // 处理数据
            AppCompatImageView workInfoImage = viewBinding.workInfoImage;
            Intrinsics.checkExpressionValueIsNotNull(workInfoImage, "workInfoImage");
            // "-s400" is appended to the icon URL, so "a.png" loads as "a.png-s400", compared with
            // "-s300" in the statistics row.
            ImageLoader.INSTANCE.load(workInfoImage, work.getIcon() + "-s400", null, this.scope, false);

            TextView workInfoName = viewBinding.workInfoName;
            Intrinsics.checkExpressionValueIsNotNull(workInfoName, "workInfoName");
            workInfoName.setText(work.getName());

            TextView workInfoDesc = viewBinding.workInfoDesc;
            Intrinsics.checkExpressionValueIsNotNull(workInfoDesc, "workInfoDesc");
            workInfoDesc.setText(work.getIntro());

            // The icon reflects marked only as of this bind; later setMarked calls show only after
            // a rebind.
            viewBinding.workMarkImg.setImageResource(this.marked ? DrawableRes2.workMarked : DrawableRes2.workUnmarked);

            LinearLayoutCompat workListenLayout = viewBinding.workListenLayout;
            // Each area gets its own listener with an 800 ms repeat interval, capturing this
            // bind's work and item.
            workListenLayout.setOnClickListener(new ListenClickListener(workListenLayout, 800L, work, this, viewBinding));

            LinearLayoutCompat workMarkLayout = viewBinding.workMarkLayout;
            workMarkLayout.setOnClickListener(new MarkClickListener(workMarkLayout, 800L, work, this, viewBinding));
        }

    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetIdaddyWorkInfoIntroduceItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    public final boolean isMarked() {
        return this.marked;
    }

    /**
     * Only stores the flag. It redraws nothing, but it does change what the next mark click sends.
     */
    public final void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * Throttled click on the mark area that asks the owner to add or remove the mark for the
     * captured work.
     */
    public static final class MarkClickListener implements View.OnClickListener {
        final View view;
        final long interval;
        final WorkInfo work;
        final WorkIntroduceItem item;
        final HelmetIdaddyWorkInfoIntroduceItemBinding binding;

        public MarkClickListener(View view, long interval, WorkInfo work, WorkIntroduceItem item, HelmetIdaddyWorkInfoIntroduceItemBinding binding) {
            this.view = view;
            this.interval = interval;
            this.work = work;
            this.item = item;
            this.binding = binding;
        }

        @Override
        public final void onClick(View it) {
            // Example: with the last click at 2000 ms, a click at 2500 ms is dropped and one at
            // 2801 ms passes, since 801 is above 800.
            long currentTime = System.currentTimeMillis();
            // Skip clicks repeated within the interval; checkable views always pass
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > this.interval
                    || this.view instanceof Checkable) {
                ViewClickUtils.setLastClickTime(this.view, currentTime);
                LinearLayoutCompat layout = (LinearLayoutCompat) this.view;
                // 业务
                Function3<String, String, OperateType, Unit> onMark = getOnMark(this.item);
                if (onMark != null) {
                    // isMarked is read now, not at bind: if marked is true this sends DELETE,
                    // otherwise ADD, even if the icon has not yet been redrawn.
                    Unit invoke = onMark.invoke(this.work.getId(), this.work.getName(), this.item.isMarked() ? OperateType.DELETE : OperateType.ADD);
                }
            }
        }
    }

    /**
     * Throttled click on the listen area that forwards to onListen.
     */
    public static final class ListenClickListener implements View.OnClickListener {
        final View view;
        final long interval;
        final WorkInfo work;
        final WorkIntroduceItem item;
        final HelmetIdaddyWorkInfoIntroduceItemBinding binding;

        public ListenClickListener(View view, long interval, WorkInfo work, WorkIntroduceItem item, HelmetIdaddyWorkInfoIntroduceItemBinding binding) {
            this.view = view;
            this.interval = interval;
            this.work = work;
            this.item = item;
            this.binding = binding;
        }

        @Override
        public final void onClick(View it) {
            long currentTime = System.currentTimeMillis();
            // Skip clicks repeated within the interval; checkable views always pass
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > this.interval
                    || this.view instanceof Checkable) {
                ViewClickUtils.setLastClickTime(this.view, currentTime);
                LinearLayoutCompat layout = (LinearLayoutCompat) this.view;
                // 业务
                Function0<Unit> onListen = getOnListen(this.item);
                if (onListen != null) {
                    // onListen receives no arguments, so the callback must already know which work
                    // it acts on.
                    Unit invoke = onListen.invoke();
                }
            }
        }
    }
}
