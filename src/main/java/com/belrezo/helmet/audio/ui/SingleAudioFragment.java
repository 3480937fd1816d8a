package com.belrezo.helmet.audio.ui;

import com.belrezo.helmet.idaddy.items.WorkDetailWebItem;

import kotlin.collections.CollectionsKt;

public final class SingleAudioFragment extends InnerListFragment {

    private String detailHtml;


    @Override
    public void initData() {
        super.initData();
        String detailHtml = this.detailHtml;
        // Without the detail HTML the adapter keeps its current items. Set it before initData.
        if (detailHtml != null) {
            this.getAdapter().replaceItems(CollectionsKt.listOf(new WorkDetailWebItem(detailHtml)));
        }
    }

    public final void setDetailHtml(String detailHtml){
        this.detailHtml = detailHtml;
    }

}
