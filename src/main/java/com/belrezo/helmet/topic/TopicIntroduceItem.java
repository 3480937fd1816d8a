/*
 * Binds a topic introduction row, loading the image at url into generalTopicImage through
 * ImageLoader and setting the introduction text. The coroutine scope given at construction is
 * handed to the loader on every bind. Because each bind issues a new load call for the same url,
 * the loader is asked again whenever the row is rebound. All three values are fixed at
 * construction.
 */
package com.belrezo.helmet.topic;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import com.belrezo.helmet.base.image.ImageLoader;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.biz.databinding.HelmetItemGeneralTopicIntroduceBinding;
import com.belrezo.helmet.adapter.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class TopicIntroduceItem implements ItemBinder<HelmetItemGeneralTopicIntroduceBinding> {
    /**
     * Held only to be passed to ImageLoader.load.
     */
    private final CoroutineScope scope;
    private final String url;
    private final String text;

    public TopicIntroduceItem(CoroutineScope scope, String url, String name) {
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.scope = scope;
        this.url = url;
        // The constructor's name argument is stored as the text shown in the introduction view.
        this.text = name;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetItemGeneralTopicIntroduceBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        AppCompatImageView generalTopicImage = viewBinding.generalTopicImage;
        Intrinsics.checkExpressionValueIsNotNull(generalTopicImage, "generalTopicImage");
        // The null and false arguments are passed unchanged on every bind; only the target view,
        // url and scope come from this item.
        imageLoader.load(generalTopicImage, this.url, null, this.scope, false);
        TextView generalTopicIntroduce = viewBinding.generalTopicIntroduce;
        Intrinsics.checkExpressionValueIsNotNull(generalTopicIntroduce, "generalTopicIntroduce");
        // The text is set directly after the load call returns, without waiting for the image.
        generalTopicIntroduce.setText(this.text);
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
    public Class<HelmetItemGeneralTopicIntroduceBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
