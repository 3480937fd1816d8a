/*
 * Shows a web page inside the topic fragment: initViews wires the back button, title, progress bar
 * and error view, initData loads description as the URL, and onDestroyView destroys the WebView.
 * The web view and the error view swap visibility, one shown while the other is gone.
 */
package com.belrezo.helmet.home

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.android.util.setOnCustomClickListener
import com.belrezo.helmet.biz.databinding.HelmetFragmentH5TopicBinding
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.res.BackIcons

/**
 * Topic page that shows the web page at description, titled with subtitle. A failed load shows
 * the error view, whose retry reloads the page.
 */
class H5TopicFragment : BaseTopicFragment<HelmetFragmentH5TopicBinding>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        setLightStatusBar()
        binding.apply {
            // BOTTOM_IN gets its own back icon; any other backType gets the normal one.
            h5TopicBack.setImageResource(if (backType == DockPosition.BOTTOM_IN) BackIcons.bottomIn else BackIcons.normal)
            h5TopicBack.setOnCustomClickListener { activity?.finish() }
            h5TopicTitle.text = subtitle
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    pb.progress = newProgress
                    // The bar hides once progress reaches 100 and shows again when a later load
                    // reports less.
                    pb.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                }
            }
            webView.webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // Only a failure of the page itself swaps in the error view; a failed image or
                    // script leaves the page shown.
                    if (request.isForMainFrame) {
                        errorView.root.visibility = View.VISIBLE
                        webView.visibility = View.GONE
                    }
                }
            }
            errorView.emptyRetryView.setOnCustomClickListener {
                errorView.root.visibility = View.GONE
                webView.visibility = View.VISIBLE
                // Reloads the page whose load failed.
                webView.reload()
            }
            errorView.root.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        binding.webView.loadUrl(description)
    }

    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
    }
}
