/*
 * Binds one work entry into a larger "special" row: an icon in a RoundRatioImageView, a name and
 * an intro. bind chooses the work to show and attaches a SpecialItemClickListener to the row root.
 * It then loads the icon in the delegate's coroutine scope and fills in both texts. The listener
 * reads onItemClick from the delegate on each accepted tap and passes it the bound work.
 * getBindingClass and bindUnchecked only hand off to the ItemBinder default implementations.
 */
package com.belrezo.helmet.idaddy.items;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.image.ImageLoader;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddySpecialItemBinding;
import com.belrezo.helmet.idaddy.ui.view.RoundRatioImageView;
import com.belrezo.helmet.model2.AudioInfo;
import com.belrezo.helmet.model2.WorkInfo;

import app.android.util.ViewClickUtils;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SpecialItemDelegate implements ItemBinder<HelmetIdaddySpecialItemBinding> {
    private final CoroutineScope scope;
    /**
     * Used only when source is null or holds no work.
     */
    private final WorkInfo item;
    private final AudioInfo source;
    /**
     * Optional; when it is null, taps are debounced and then dropped.
     */
    private final Function1<? super WorkInfo, Unit> onItemClick;

    public SpecialItemDelegate(CoroutineScope scope, WorkInfo item, AudioInfo source, Function1<? super WorkInfo, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.scope = scope;
        this.item = item;
        this.source = source;
        this.onItemClick = onItemClick;
    }

    /**
     * Default-argument bridge: bit 2 of i nulls workInfo, bit 4 nulls audioInfo and bit 8 nulls
     * onItemClick. For example, i = 8 keeps both works but drops the callback, so the row displays
     * normally and ignores taps.
     */
    public SpecialItemDelegate(CoroutineScope scope, WorkInfo workInfo, AudioInfo audioInfo, Function1 onItemClick, int i, DefaultConstructorMarker marker) {
        this(scope, (i & 2) != 0 ? null : workInfo, (i & 4) != 0 ? null : audioInfo, (i & 8) != 0 ? null : onItemClick);
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public void bind(MultiTypeAdapter adapter, HelmetIdaddySpecialItemBinding viewBinding, int position) {
        WorkInfo data;
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        AudioInfo audioInfo = this.source;
        WorkInfo workInfo = null;
        // The work carried by source wins over item. The inline assignment fetches it and tests
        // it, so a source with a null work still falls back to item.
        if (!(audioInfo == null || (workInfo = audioInfo.getWork()) == null)) {
            data = workInfo;
        } else {
            data = this.item;
        }
        // With no work at all, bind leaves the row without a listener, icon or text.
        if (data != null) {
            // A fresh listener per bind ties each tap to the work bound this time; 800 is the
            // debounce window in milliseconds.
            viewBinding.root.setOnClickListener(new SpecialItemClickListener(viewBinding.root, 800L, this, data));
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            RoundRatioImageView roundRatioImageView = viewBinding.workIcon;
            Intrinsics.checkExpressionValueIsNotNull(roundRatioImageView, "workIcon");
            // The "-s400" suffix is appended to the icon path, and the load runs in this
            // delegate's scope.
            imageLoader.load(roundRatioImageView, data.getIcon() + "-s400", null, this.scope, false);
            TextView textView = viewBinding.workName;
            Intrinsics.checkExpressionValueIsNotNull(textView, "workName");
            textView.setText(data.getName());
            TextView textView2 = viewBinding.workIntro;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "workIntro");
            textView2.setText(data.getIntro());
        }
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public Class<HelmetIdaddySpecialItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    public static final class SpecialItemClickListener implements View.OnClickListener {
        final long interval;
        final View view;
        final SpecialItemDelegate delegate;
        final WorkInfo work;

        public SpecialItemClickListener(View view, long interval, SpecialItemDelegate specialItemDelegate, WorkInfo workInfo) {
            this.view = view;
            this.interval = interval;
            this.delegate = specialItemDelegate;
            this.work = workInfo;
        }

        // Ignores repeated clicks within the interval, except on checkable views
        @Override
        public final void onClick(View it) {
            // The last click time is read and written per view, so rows debounce independently.
            // Example with interval 800: a tap at 2000 after one at 1300 is 700 apart and is
            // dropped; a tap at 2200 is 900 apart and goes through.
            long lastClickTime = ViewClickUtils.getLastClickTime(this.view);
            long nowTime = System.currentTimeMillis();
            if (Math.abs(nowTime - lastClickTime) > this.interval || (this.view instanceof Checkable)) {
                ViewClickUtils.setLastClickTime(this.view, nowTime);
                // The callback is fetched from the delegate at tap time and may be null.
                Function1 listener = this.delegate.onItemClick;
                if (listener != null) {
                    Unit result = (Unit) listener.invoke(this.work);
                }
            }
        }
    }
}
