package com.belrezo.helmet.audio.ui;

import com.belrezo.helmet.idaddy.items.WorkDetailWebItem;

import kotlin.collections.CollectionsKt;

public final class SingleAudioFragment extends InnerListFragment {

    private String categoryId;


    @Override
    public void initData() {
        super.initData();
        String categoryId = this.categoryId;
        // Without a category id the adapter keeps its current items. Set the id before initData.
        if (categoryId != null) {
            this.getAdapter().replaceItems(CollectionsKt.listOf(new WorkDetailWebItem(categoryId)));
        }
    }

    public final void setCategoryId(String categoryId){
        this.categoryId = categoryId;
    }

}
