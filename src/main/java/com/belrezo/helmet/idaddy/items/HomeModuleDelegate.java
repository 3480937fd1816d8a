/*
 * Renders one page module as a grid with an optional header and an optional "more" link that opens
 * IdaddyListActivity. The constructor maps the module's style to a ColumnType. That mode then
 * drives the lazily built column count and the lazily built IdaddyModuleSubAdapter, and the more
 * link passes it on when it launches. Each lazy is evaluated at most once per delegate, on the
 * first bind, and its value is reused on every later bind. The nested listener reads the module
 * through the static getModule accessor, and the inner initializers read the outer instance's
 * fields.
 */
package com.belrezo.helmet.idaddy.items;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.adapter2.IdaddyModuleSubAdapter;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyHomeItemTitleBinding;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyHomeModuleItemBinding;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyListActivity;
import com.belrezo.helmet.model2.ColumnType;
import com.belrezo.helmet.model2.ContentType;
import com.belrezo.helmet.model2.PageModule;
import com.belrezo.helmet.model2.PageModuleInfo;
import com.belrezo.helmet.model2.PageTarget;

import app.android.util.ViewClickUtils;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class HomeModuleDelegate implements ItemBinder<HelmetIdaddyHomeModuleItemBinding> {
    /**
     * Holds the sub-adapter, built from module.getItems() by AdapterInitializer on the first
     * getAdapter call and reused afterwards.
     */
    private final Lazy adapterLazy;
    private final Context context;
    /**
     * Assigned only in the constructor: it starts as UNKNOWN and is then replaced by the value
     * mapped from the module style.
     */
    private ColumnType columnMode;
    private final Lazy columnCountLazy;
    private final PageModule module;
    private final CoroutineScope scope;

    public HomeModuleDelegate(CoroutineScope scope, Context context, PageModule module) {
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(module, "module");
        this.scope = scope;
        this.context = context;
        this.module = module;
        this.columnMode = ColumnType.UNKNOWN;
        ColumnType.Companion companion = ColumnType.Companion;
        PageModuleInfo info = module.getInfo();
        // When the module has no info, fromColumnCount receives null.
        this.columnMode = companion.fromColumnCount(info != null ? Integer.valueOf(info.getStyle()) : null);
        // Neither initializer runs here; both read columnMode only when first evaluated, during
        // the first bind.
        this.adapterLazy = LazyKt.lazy(new AdapterInitializer());
        this.columnCountLazy = LazyKt.lazy(new ColumnCountInitializer());
    }

    public final ColumnType getColumnMode() {
        return this.columnMode;
    }

    /**
     * The first call runs AdapterInitializer; every later call returns that same adapter.
     */
    private final IdaddyModuleSubAdapter getAdapter() {
        Lazy lazy = this.adapterLazy;
        return (IdaddyModuleSubAdapter) lazy.getValue();
    }

    /**
     * Unboxes the cached Integer produced once by ColumnCountInitializer.
     */
    private final int getColumnCount() {
        Lazy lazy = this.columnCountLazy;
        return ((Number) lazy.getValue()).intValue();
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public Class<HelmetIdaddyHomeModuleItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public void bind(MultiTypeAdapter adapter, HelmetIdaddyHomeModuleItemBinding viewBinding, int position) {
        int isEmptyTitle;
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        HelmetIdaddyHomeItemTitleBinding titleLayout = viewBinding.titleLayout;
        PageModuleInfo info = this.module.getInfo();
        String title;
        // Falls back to the layout name when the module name is blank
        if (info != null) {
            title = info.getName();
            // Example: a name of "  " with a layout name of "Stories" shows "Stories". If the
            // layout name is blank too, the header is hidden below.
            if (StringsKt.isBlank(title)) {
                title = info.getLayoutName();
            }
        } else {
            title = null;
        }
        boolean hideMore = false;
        // isEmptyTitle is a 0/1 flag, 1 for a null or blank title; a null info always leads here
        // with a null title.
        if (title == null || StringsKt.isBlank(title)) {
            isEmptyTitle = 1;
        } else {
            isEmptyTitle = 0;
        }
        if (isEmptyTitle == 0) {
            View view = titleLayout.root;
            Intrinsics.checkExpressionValueIsNotNull(view, "root");
            view.setVisibility(View.VISIBLE);
            TextView textView = titleLayout.itemTitle;
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemTitle");
            textView.setText(title);
        } else {
            // The text is cleared as well as the header hidden, so no title from an earlier bind
            // of this view remains.
            View view2 = titleLayout.root;
            Intrinsics.checkExpressionValueIsNotNull(view2, "root");
            view2.setVisibility(View.GONE);
            TextView textView2 = titleLayout.itemTitle;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "itemTitle");
            textView2.setText("");
        }
        LinearLayoutCompat linearLayoutCompat = titleLayout.itemMore;
        ContentType.Companion companion = ContentType.Companion;
        PageModuleInfo info3 = this.module.getInfo();
        Integer num = null;
        // The more link hides when there is no more target or its type maps to
        // ContentType.UNKNOWN.
        PageTarget more = info3 != null ? info3.getMore() : null;
        if (more != null) {
            num = Integer.valueOf(more.getType());
        }
        // fromCode also receives null when there is no more target. The link is shown only when
        // the code maps to a ContentType other than UNKNOWN.
        if (companion.fromCode(num) == ContentType.UNKNOWN) {
            hideMore = true;
        }
        linearLayoutCompat.setVisibility(hideMore ? View.GONE : View.VISIBLE);
        // The listener is attached even while the link is hidden, and a GONE view takes no taps.
        // The same LinearLayoutCompat serves as both the debounced view and the more field.
        linearLayoutCompat.setOnClickListener(new HomeModuleMoreClickListener(linearLayoutCompat, 800L, linearLayoutCompat, this));
        GridView moduleGv = viewBinding.moduleGv;
        // Example of the column count: ONE_COLUMN gives 1, THREE_COLUMN 3, FOUR_COLUMN 4, and any
        // other mode, UNKNOWN included, gives 2.
        moduleGv.setNumColumns(getColumnCount());
        Intrinsics.checkExpressionValueIsNotNull(moduleGv, "this");
        // Each bind sets the same lazily built adapter instance on the grid.
        moduleGv.setAdapter(getAdapter());
    }

    public static final class HomeModuleMoreClickListener implements View.OnClickListener {
        final long interval;
        final HomeModuleDelegate delegate;
        final LinearLayoutCompat more;
        final View view;

        public HomeModuleMoreClickListener(View view, long interval, LinearLayoutCompat more, HomeModuleDelegate homeModuleDelegate) {
            this.view = view;
            this.interval = interval;
            this.more = more;
            this.delegate = homeModuleDelegate;
        }

        // Ignores repeated clicks within the interval, except on checkable views; opens the full list
        @Override
        public final void onClick(View it) {
            String[] params;
            // Debounced on the more link itself: a tap within 800 ms of the last accepted one on
            // this link is dropped.
            long lastClickTime = ViewClickUtils.getLastClickTime(this.view);
            long nowTime = System.currentTimeMillis();
            if (Math.abs(nowTime - lastClickTime) > this.interval || (this.view instanceof Checkable)) {
                ViewClickUtils.setLastClickTime(this.view, nowTime);
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) this.view;
                PageModuleInfo info = HomeModuleDelegate.getModule(this.delegate).getInfo();
                // Without module info the tap is still recorded for debouncing, but nothing opens.
                if (info != null) {
                    if (info.getMore() == null) {
                        // With no more target the list opens with an empty parameter array, and
                        // fromCode receives null for the content type.
                        params = new String[0];
                    } else {
                        params = new String[]{info.getMore().getValue()};
                    }
                    IdaddyListActivity.Launcher companion = IdaddyListActivity.Launcher;
                    Context context = this.more.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    // The launch uses the module name as it is, not the layout-name fallback shown
                    // in the header.
                    String name = info.getName();
                    ContentType.Companion companion2 = ContentType.Companion;
                    PageTarget more = info.getMore();
                    // Passes the content type mapped from the more target's type, this module's
                    // column mode and the params array to the launcher.
                    companion.start(context, name, companion2.fromCode(more != null ? Integer.valueOf(more.getType()) : null), this.delegate.getColumnMode(), params);
                }
            }
        }
    }

    @Override // com.belrezo.helmet.base.ui.view.items.ItemBinder
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    private final class AdapterInitializer extends Lambda<IdaddyModuleSubAdapter> implements Function0<IdaddyModuleSubAdapter> {
        AdapterInitializer() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final IdaddyModuleSubAdapter invoke() {
            PageModuleInfo info;
            CoroutineScope scope = HomeModuleDelegate.this.scope;
            Context context = HomeModuleDelegate.this.context;
            // Built from the module's items, the column mode at first evaluation and the layout
            // name, which is null when info is missing.
            return new IdaddyModuleSubAdapter(scope, context, HomeModuleDelegate.this.module.getItems(), HomeModuleDelegate.this.getColumnMode(),
                    (info = HomeModuleDelegate.getModule(HomeModuleDelegate.this).getInfo()) != null ? info.getLayoutName() : null);
        }
    }

    private final class ColumnCountInitializer extends Lambda<Integer> implements Function0<Integer> {
        ColumnCountInitializer() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Integer invoke() {
            return Integer.valueOf(columnCount());
        }

        public final int columnCount() {
            // Maps the column mode to a GridView column count; for example, a FOUR_COLUMN module
            // gets 4, while UNKNOWN falls through to the default of 2.
            switch (HomeModuleDelegate.this.getColumnMode()) {
                case ONE_COLUMN:
                    return 1;
                case THREE_COLUMN:
                    return 3;
                case FOUR_COLUMN:
                    return 4;
                default:
                    return 2;
            }
        }
    }

    /**
     * Static accessor that lets the nested HomeModuleMoreClickListener, which holds only a
     * delegate reference, read the private module field.
     */
    public static final PageModule getModule(HomeModuleDelegate homeModuleDelegate) {
        return homeModuleDelegate.module;
    }
}
