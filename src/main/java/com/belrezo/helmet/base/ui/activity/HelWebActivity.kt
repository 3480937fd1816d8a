/*
 * Shows a web page given by the launch intent's title and url extras, with a progress bar and
 * retry buttons that reload. A lost connection shows an error view and other load failures show an
 * empty view. PageWebViewClient keeps a hasError flag: onPageStarted clears it, onReceivedError
 * sets it, and onPageFinished reads it to decide whether the WebView is shown again. Links whose
 * scheme is not http, https or ftp are handed to other apps through openExternalUri. onDestroy
 * empties and destroys the WebView before the base teardown.
 */
package com.belrezo.helmet.base.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.widget.Checkable
import app.util.AppLog
import app.android.util.lastClickTime
import app.util.ToastUtils.showToast
import com.belrezo.helmet.base.databinding.HelmetActivityWebviewBinding
import com.belrezo.helmet.base.ui.view.StateTextView
import com.belrezo.helmet.common.PageSettings
import kotlin.math.abs

class HelWebActivity : BaseTitleActivity<HelmetActivityWebviewBinding>() {

    fun openExternalUri(uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Returns false when startActivity throws, for example when no installed app handles the
        // URI.
        return runCatching { startActivity(intent) }.isSuccess
    }

    override fun onDestroy() {
        val webView = getChildBinding().webView
        // Loads a blank document, clears history and cache, and detaches the view from its parent.
        // The WebView must be out of the view hierarchy before destroy is called.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        webView.clearCache(true)
        (webView.parent as ViewGroup).removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        super.initViews()
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        setTitle(title)
        val binding = getChildBinding()
        binding.webView.webChromeClient = ProgressChromeClient(binding)
        binding.webView.webViewClient = PageWebViewClient(binding, this, url)
        with(binding.webView.settings) {
            this.javaScriptCanOpenWindowsAutomatically = true
            this.javaScriptEnabled = true
            this.domStorageEnabled = true
        }
        binding.webView.loadUrl(url ?: "")
        // Both retry buttons ignore clicks that arrive within 800 ms of the last accepted one.
        binding.errorView.errorRetryView.setOnClickListener(
            ErrorRetryClickListener(
                binding.errorView.errorRetryView,
                800,
                binding
            )
        )

        binding.emptyView.emptyRetryView.setOnClickListener(
            EmptyRetryClickListener(
                binding.emptyView.emptyRetryView,
                800,
                binding
            )
        )
    }

    class ErrorRetryClickListener(
        private val retryView: View,
        private val delay: Long,
        private val binding: HelmetActivityWebviewBinding
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // If the last accepted click was at 1000 ms, a click at 1500 ms (500 ≤ 800) is dropped
            // and one at 1900 ms reloads. Checkable views are never debounced.
            val currentClickTime = System.currentTimeMillis()
            if (abs(currentClickTime - retryView.lastClickTime) <= delay && retryView !is Checkable) {
                return
            }

            retryView.lastClickTime = currentClickTime
            (retryView as StateTextView).let {
                binding.webView.reload()
            }
        }
    }

    class EmptyRetryClickListener(
        private val retryView: View,
        private val delay: Long,
        private val binding: HelmetActivityWebviewBinding
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Same debounce and reload as ErrorRetryClickListener, for the empty view's retry
            // button.
            val currentClickTime = System.currentTimeMillis()
            if (abs(currentClickTime - retryView.lastClickTime) <= delay && retryView !is Checkable) {
                return
            }

            retryView.lastClickTime = currentClickTime
            (retryView as StateTextView).let {
                binding.webView.reload()
            }
        }
    }

    class ProgressChromeClient(private val binding: HelmetActivityWebviewBinding) : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // WebView reports progress from 0 to 100, which matches the bar's default maximum.
            binding.pb.progress = newProgress
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }
    }

    class PageWebViewClient(
        private val binding: HelmetActivityWebviewBinding,
        private val activity: HelWebActivity,
        private val initialUrl: String?,
    ) : WebViewClient() {

        /**
         * Reset at each page start and set by a main-frame error, so onPageFinished does not hide
         * the error or empty view that the error has just shown.
         */
        private var hasError = false

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.pb.visibility = View.GONE
            // After a load with no error, the error and empty views are hidden again; this is how
            // a successful retry restores the page.
            if (!hasError) {
                binding.errorView.root.visibility = View.GONE
                binding.emptyView.root.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            hasError = false
            binding.pb.visibility = View.VISIBLE
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            // This older callback does nothing on API 23 and above, leaving those errors to the
            // request-based overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return
            }
            // A disconnected network shows the error view and any other failure shows the empty
            // view; in both cases the WebView is hidden.
            if (description != null && description.contains("net::ERR_INTERNET_DISCONNECTED")) {
                showToast(PageSettings.networkDisconnected)
                binding.errorView.root.visibility = View.VISIBLE
            } else {
                showToast(PageSettings.pageLoadFailed)
                binding.emptyView.root.visibility = View.VISIBLE
            }
            hasError = true
            view.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView, request: WebResourceRequest, error: WebResourceError,
        ) {
            super.onReceivedError(view, request, error)
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                // Failures of sub-resources such as images or frames are ignored, so only the main
                // page switches to an error state.
                if (!request.isForMainFrame) {
                    return
                }
                // Below API 23 the description is not checked, and the empty view is shown without
                // a toast.
                var isEmptyView = true
                if (sdkInt >= Build.VERSION_CODES.M) {
                    isEmptyView = if (!TextUtils.isEmpty(error.description)
                        && error.description.toString().contains("net::ERR_INTERNET_DISCONNECTED")
                    ) {
                        showToast(PageSettings.networkDisconnected)
                        false
                    } else {
                        showToast(PageSettings.pageLoadFailed)
                        true
                    }
                }
                hasError = true
                if (request.isForMainFrame) {
                    // Exactly one of the two views becomes visible: isEmptyView false shows the
                    // error view, and true shows the empty view.
                    binding.errorView.root.visibility = if (isEmptyView) View.GONE else View.VISIBLE
                    binding.emptyView.root.visibility = if (!isEmptyView) View.GONE else View.VISIBLE
                    view.visibility = View.GONE
                }
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?,
        ): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return super.shouldOverrideUrlLoading(view, request)
            }
            if (request == null) {
                return super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
            }
            val uri = request.url
            if (uri == null) {
                return super.shouldOverrideUrlLoading(view, request)
            }
            // Web schemes stay in the WebView, where super returns false and the page loads
            // normally.
            if (listOf("http", "https", "ftp").contains(uri.scheme)) {
                return super.shouldOverrideUrlLoading(view, request)
            }
            // Any other scheme, such as tel:, is logged and offered to an external app. Returning
            // true stops the WebView from loading it; if no app accepts it, the default handling
            // applies.
            AppLog.error("wastrel", uri.toString())
            return if (activity.openExternalUri(uri)) true else super.shouldOverrideUrlLoading(view, request)
        }
    }
}
