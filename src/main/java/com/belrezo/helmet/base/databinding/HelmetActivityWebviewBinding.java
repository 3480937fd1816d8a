/*
 * Inflates the web view screen and holds its progress bar, the WebView and two nested bindings,
 * HelmetSubNetworkErrorBinding and HelmetSub404ErrorBinding. Each nested binding wraps a sub-view
 * found by id in the same tree.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.model.BaseModel;

import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetActivityWebviewBinding extends BaseModel {

    public final ProgressBar pb;
    public final WebView webView;
    public final HelmetSubNetworkErrorBinding errorView;
    public final HelmetSub404ErrorBinding emptyView;

    public HelmetActivityWebviewBinding(View root) {
        super(root);

        pb = root.findViewById(ViewIds.pb);
        webView = root.findViewById(ViewIds.web_view);

        // The nested bindings are built around views already in this inflated tree rather than
        // being inflated on their own, so they share this root.
        errorView = new HelmetSubNetworkErrorBinding(root.findViewById(ViewIds.error_view));
        emptyView = new HelmetSub404ErrorBinding(root.findViewById(ViewIds.empty_view));
    }

    public static HelmetActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityWebviewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Attaching is deferred until the nested bindings exist, and it requires a non-null
        // parent.
        View rootView = inflater.inflate(LayoutIds.helmet_activity_webview, parent, false);
        HelmetActivityWebviewBinding binding = new HelmetActivityWebviewBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
