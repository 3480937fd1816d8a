/*
 * Binds a topic title row, setting the title text and tinting the title icon with the item color.
 * Both values are fixed at construction and applied again on every bind.
 */
package com.belrezo.helmet.topic;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.biz.databinding.HelmetItemGeneralTopicTitleBinding;
import com.belrezo.helmet.adapter.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TopicTitleItem implements ItemBinder<HelmetItemGeneralTopicTitleBinding> {
    private final String name;
    /**
     * Packed ARGB int applied to the icon as it is, alpha included.
     */
    private final int color;

    public TopicTitleItem(String name, int color) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.color = color;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetItemGeneralTopicTitleBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        TextView topicTitleName = viewBinding.topicTitleName;
        Intrinsics.checkExpressionValueIsNotNull(topicTitleName, "topicTitleName");
        topicTitleName.setText(this.name);
        // Unlike the topic skill row, the color keeps its own alpha here; setColorFilter(int) uses
        // SRC_ATOP, so 0x80FF0000 gives a half-transparent red over the icon's opaque pixels.
        viewBinding.topicTitleIv.setColorFilter(this.color);
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        // Delegates to the interface's default implementation, which dispatches to bind with the
        // typed binding.
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetItemGeneralTopicTitleBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
