package com.belrezo.helmet.telephone;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrezo.helmet.alert.PopupView;
import com.belrezo.helmet.res.DimenIds;

public final class MaxHeightLayoutManager extends LinearLayoutManager {

    PopupView contextProvider;

    /**
     * AT_MOST lets a shorter list keep its own height, while the incoming width spec passes
     * through unchanged.
     */
    @Override
    public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
        // the list height is capped at the configured maximum
        super.setMeasuredDimension(childrenBounds, widthSpec, View.MeasureSpec.makeMeasureSpec(this.contextProvider.getContext().getResources().getDimensionPixelSize(DimenIds.telListMaxHeight), View.MeasureSpec.AT_MOST));
    }

    protected MaxHeightLayoutManager() {
        super(null);
    }
}
