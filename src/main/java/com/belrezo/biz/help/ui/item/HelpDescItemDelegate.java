/*
 * Binds one help config entry to a description row in a MultiTypeAdapter list. It shows the title,
 * shows the divider under every row except the last, and sets a debounced click that opens the
 * entry's topic. The two unchecked methods hand off to ItemBinder's default implementations.
 */
package com.belrezo.biz.help.ui.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.android.util.ViewClickUtils;

import com.belrezo.biz.help.model.HelpConfigInfo;
import com.belrezo.biz.help.databinding.HelmetHelpBaseDescItemBinding;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class HelpDescItemDelegate implements ItemBinder<HelmetHelpBaseDescItemBinding> {
    private final HelpConfigInfo helpConfigInfo;

    public HelpDescItemDelegate(@NonNull HelpConfigInfo helpConfigInfoVo) {
        helpConfigInfo = helpConfigInfoVo;
    }

    /**
     * DescItemClickListener uses this static accessor to reach the private entry.
     */
    public static final HelpConfigInfo getHelpConfigInfo(HelpDescItemDelegate delegate) {
        return delegate.helpConfigInfo;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetHelpBaseDescItemBinding viewBinding,
            int position) {
        TextView tvName = viewBinding.tvName;
        Intrinsics.checkExpressionValueIsNotNull(tvName, "viewBinding.tvName");
        tvName.setText(helpConfigInfo.getTitle());

        View line = viewBinding.line;
        Intrinsics.checkExpressionValueIsNotNull(line, "viewBinding.line");
        // The divider is hidden under the last item
        ViewClickUtils.setViewVisible(line, position < adapter.getItemCount() - 1);

        // Each bind sets a new listener in place of the old one, so a recycled row opens the entry
        // it currently shows.
        viewBinding.root.setOnClickListener(new DescItemClickListener(viewBinding.root,
                800, this));
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetHelpBaseDescItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
