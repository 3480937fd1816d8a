/*
 * Binds one help config entry to a video card laid out in two columns. It sets the title, loads
 * the cover from the entry's cover URL, and sets a debounced click that opens the entry's topic
 * with the video flag set. The column is worked out only from whether the adapter position is odd
 * or even, and that choice decides the card's end margin.
 */
package com.belrezo.biz.help.ui.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

import com.belrezo.biz.help.HelpIds;
import com.belrezo.biz.help.model.HelpConfigInfo;
import com.belrezo.biz.help.databinding.HelmetHelpVideoItemBinding;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.image.ImageLoader;
import com.belrezo.helmet.base.ui.view.RoundImageView;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;

public final class HelpVideoItemDelegate implements
        ItemBinder<HelmetHelpVideoItemBinding> {
    /**
     * VideoItemClickListener reads the entry through this getter when a card is tapped.
     */
    public final HelpConfigInfo getHelpConfigInfo() {
        return helpConfigInfo;
    }

    private final HelpConfigInfo helpConfigInfo;

    public HelpVideoItemDelegate(@NonNull HelpConfigInfo helpConfigInfoVo) {
        this.helpConfigInfo = helpConfigInfoVo;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetHelpVideoItemBinding viewBinding,
            int position) {
        // Odd positions are the right column. Position 3 gives 3 % 2 = 1, so isRight is true, and
        // position 4 gives 0, so the card is on the left.
        final boolean isRight = (position % 2) == 1;

        TextView tvName = viewBinding.tvName;
        Intrinsics.checkExpressionValueIsNotNull(tvName, "viewBinding.tvName");
        tvName.setText(helpConfigInfo.getTitle());

        View root = viewBinding.root;
        Intrinsics.checkExpressionValueIsNotNull(root, "viewBinding.root");
        final ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Params of any other type become null, so the margin step is skipped instead of throwing
        // ClassCastException.
        final RecyclerView.LayoutParams layoutParams1 =
                (RecyclerView.LayoutParams) ((layoutParams instanceof RecyclerView.LayoutParams)
                        ? layoutParams : null);
        if (layoutParams1 != null) {
            // Only items in the left column get an end margin
            layoutParams1.setMarginEnd(!isRight ?
                    DisplayUtils.dimenToPixelSize(HelpIds.videoItemMargin) : 0);
            // Both branches set the margin, so a recycled left-column view reused at an odd
            // position has its end margin reset to 0. setLayoutParams then applies the change.
            root.setLayoutParams(layoutParams1);
        }

        // Each bind sets a new listener in place of the old one, so a recycled card opens the
        // entry it now shows, with an 800 ms debounce.
        viewBinding.root.setOnClickListener(new VideoItemClickListener(viewBinding.root,
                800, this));

        ImageLoader imageLoader = ImageLoader.INSTANCE;
        RoundImageView ivCover = viewBinding.ivCover;
        Intrinsics.checkExpressionValueIsNotNull(ivCover, "viewBinding.ivCover");
        // No placeholder, the global scope and a view-sized decode
        imageLoader.load(ivCover, helpConfigInfo.getVideoCoverUrl(), null,
                GlobalScope.INSTANCE, false);
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetHelpVideoItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
