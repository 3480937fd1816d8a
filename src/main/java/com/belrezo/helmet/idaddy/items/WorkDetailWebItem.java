/*
 * Shows an HTML string inside the workInfoDetail container by giving it a fresh WebView on every
 * bind. Bind first empties the container, destroying each WebView child it removes. It then
 * creates a new WebView from the container's context, loads the HTML with no base URL as text/html
 * in UTF-8, and adds it as the only child. The HTML is fixed at construction and must be non-null.
 */
package com.belrezo.helmet.idaddy.items;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyWorkInfoDetailWebviewBinding;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class WorkDetailWebItem implements ItemBinder<HelmetIdaddyWorkInfoDetailWebviewBinding> {
    private final String workDetailHtml;

    public WorkDetailWebItem(String workDetailHtml) {
        Intrinsics.checkParameterIsNotNull(workDetailHtml, "workDetailHtml");
        this.workDetailHtml = workDetailHtml;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetIdaddyWorkInfoDetailWebviewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ViewGroup workInfoDetail = viewBinding.workInfoDetail;
        // Each bind builds a new WebView; the one of an earlier bind is removed and destroyed first.
        while (workInfoDetail.getChildCount() > 0) {
            View oldChild = workInfoDetail.getChildAt(0);
            // The child is detached before destroy is called. Each pass removes index 0, so the
            // loop ends when the count reaches zero.
            workInfoDetail.removeViewAt(0);
            if (oldChild instanceof WebView) {
                ((WebView) oldChild).destroy();
            }
        }
        workInfoDetail.removeAllViews();
        // The WebView takes the container's context, so it lives in the same Activity or theme as
        // the row.
        WebView mWebView = new WebView(workInfoDetail.getContext());
        // A null base URL makes the platform use about:blank, so relative links or resources in
        // the HTML have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, this.workDetailHtml, "text/html", "utf-8", null);
        workInfoDetail.addView(mWebView);
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetIdaddyWorkInfoDetailWebviewBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
