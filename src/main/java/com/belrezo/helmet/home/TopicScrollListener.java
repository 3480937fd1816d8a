/*
 * Turns vertical scroll events into the fragment's scrollOffset, then asks the fragment to
 * recompute its title alpha after every event.
 */
package com.belrezo.helmet.home;

import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.model.GeneralSpecialInfo;

import kotlin.jvm.internal.Intrinsics;

public final class TopicScrollListener extends RecyclerView.OnScrollListener {

    final GeneralSpecialInfo topicInfo;
    final GeneralTopicFragment fragment;

    TopicScrollListener(GeneralSpecialInfo topicInfo, GeneralTopicFragment fragment) {
        this.topicInfo = topicInfo;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        GeneralTopicFragment generalTopicFragment = this.fragment;
        // Subtracts dy: scrolls of 30 and then 50 toward the end leave scrollOffset at -80, which
        // updateTitleAlpha reads as 80.
        GeneralTopicFragment.setScrollOffset(generalTopicFragment, GeneralTopicFragment.getScrollOffset(generalTopicFragment) - dy);
        GeneralTopicFragment.refreshTitleAlpha(this.fragment);
    }
}
