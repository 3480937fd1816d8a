/*
 * Shows the signed-in user's feedback as a list loaded in pages of 20. initialLoad resets paging
 * and fetches the first page on the IO dispatcher, and onLoadMore appends the following pages.
 * Both paths run requestFeedbackList and share pageIndex, loading and reachedEnd, which it updates
 * on the main thread. Each record becomes a FeedbackItem whose click opens a detail screen.
 * Returning from the comment screen with RESULT_OK and feedback_result set, or tapping retry,
 * reloads from page 0.
 */
package com.belrezo.helmet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ConnectionUtil
import app.util.DisplayUtils
import app.util.ToastUtils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.model.BaseModel
import app.api.ApiResponse
import app.api.RequestManager
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.model.FeedbackInfo
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.scroll.LoadMoreScrollListener
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.api.request2.FeedbackListRequest
import com.belrezo.helmet.resourceids.ToastMessages
import com.belrezo.helmet.user.databinding.HelmetFeedbackListActivityBinding
import com.belrezo.helmet.listitem.FeedbackItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackListActivity : BaseTitleActivity<HelmetFeedbackListActivityBinding>(), LoadMoreScrollListener.OnLoadMoreListener {

    /**
     * Index of the next page to request; it starts at 0 and goes up only after a page succeeds.
     */
    private var pageIndex = 0
    /**
     * True while a request is running, so onLoadMore will not start a second one; it is set before
     * launching and cleared on the main thread.
     */
    private var loading = false
    /**
     * Set once a page comes back with fewer than 20 items; only initialLoad clears it.
     */
    private var reachedEnd = false
    private var initialLoadJob: Job? = null
    /**
     * Internal so DebouncedClickListener can open the comment screen through it.
     */
    internal var resultLauncher: AbstractResultCallback<Intent>? = null
    private var loadMoreJob: Job? = null

    private val adapter by lazy { MultiTypeAdapter(ArrayList()) }
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }

    private fun checkFeedbackInfo(info: FeedbackInfo) {
        val bundle = Bundle()
        bundle.putSerializable("feedback_detail", info)
        ActivityLauncher.startWithAnimation(this, FeedbackDetailActivity::class.java, bundle, DockPosition.RIGHT_IN, false)
    }

    private fun showEmptyState() {
        mChildBinding.statusLayout.showError()
        mChildBinding.tvFeedback.visibility = View.GONE
    }

    private fun initialLoad() {
        // Cancelling both jobs first keeps an older request from writing into the list after
        // paging has been reset.
        initialLoadJob?.cancel()
        loadMoreJob?.cancel()
        pageIndex = 0
        reachedEnd = false

        if (ConnectionUtil.isConnected()) {
            mChildBinding.statusLayout.showLoading()
            loading = true
            initialLoadJob = launch(Dispatchers.IO) {
                requestFeedbackList(true)
            }
        } else {
            // Offline, no request is made and the error state is shown instead.
            showEmptyState()
        }
    }

    private fun registerResultLauncher() {
        resultLauncher = registerLaunch(this) { response ->
            if (response.resultCode == Activity.RESULT_OK && response.data?.getBooleanExtra("feedback_result", false) == true) {
                initialLoad()
            }
        }
    }

    private fun parseFeedbackItems(response: ApiResponse): List<ItemBinder<out BaseModel>> {
        val items = mutableListOf<FeedbackItem>()
        // A missing array or a failed conversion gives an empty list, which a refresh shows as the
        // empty state.
        val feedbackArray = JsonFieldUtils.getJsonArray(response.data, "feedbackItemResps")

        feedbackArray?.let {
            JsonArrayUtils.toListSafety(it, FeedbackInfo::class.java)?.forEach { info ->
                info.note = dateFormat.format(Date(info.contentCreateTime))
                info.remark = dateFormat.format(Date(info.replyContentCreateTime))
                items += FeedbackItem(info) { checkFeedbackInfo(it) }
            }
        }

        return items
    }

    /**
     * Runs on an IO coroutine and fetches 20 items for the current pageIndex, switching to Main
     * for every UI or state change.
     */
    suspend fun requestFeedbackList(isRefresh: Boolean) {
        val user = AccountManager.user

        // Without a user the toast is shown, and a refresh falls back to the error state.
        if (user == null) {
            ToastUtils.showToast(DisplayUtils.getString(ToastMessages.loginRequired))
            withContext(Dispatchers.Main) {
                if (isRefresh) showEmptyState()
                loading = false
            }
            return
        }

        val response = RequestManager.requestApi(FeedbackListRequest(user.bizId, pageIndex, 20))
        // Stops here without touching the UI if the coroutine was cancelled while the request ran.
        if (!isActive) return

        if (response.isOk) {
            val items = parseFeedbackItems(response)

            withContext(Dispatchers.Main) {
                if (!isActive) return@withContext
                pageIndex++
                // a page shorter than the requested size means there is nothing more to load
                if (items.size < 20) reachedEnd = true
                if (isRefresh) {
                    adapter.replaceItems(items)
                    mChildBinding.let {
                        if (items.isEmpty()) it.statusLayout.showEmpty() else {
                            it.statusLayout.showContentView()
                            it.recvFeedback.scrollToPosition(0)
                        }
                    }
                    mChildBinding.tvFeedback.visibility = View.VISIBLE
                } else {
                    // Index of the last row before appending; with 20 rows it is 19, and that row
                    // is redrawn after the new ones are added.
                    val insertPoint = adapter.itemCount - 1
                    adapter.addItems(items)
                    adapter.notifyItemChanged(insertPoint)
                }
            }
        } else {
            // A failed page, even during load-more, switches the status layout to its error state.
            withContext(Dispatchers.Main) { showEmptyState() }
        }

        // Clearing the flag here lets the next scroll to the end request the following page.
        withContext(Dispatchers.Main) { loading = false }
    }

    override fun onLoadMore() {
        // Runs only when no load is running, more pages remain and the device is online.
        if (!loading && !reachedEnd && ConnectionUtil.isConnected()) {
            loading = true
            loadMoreJob = launch(Dispatchers.IO) { requestFeedbackList(false) }
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Registered before the first load so the launcher exists by the time the button can be
        // tapped.
        registerResultLauncher()
        initialLoad()
    }

    override fun initViews() {
        super.initViews()
        setTitle(DisplayUtils.getString(ToastMessages.feedbackTitle))

        mChildBinding.apply {
            // Taps on the feedback button closer than 800 ms apart are ignored.
            tvFeedback.setOnClickListener(DebouncedClickListener(tvFeedback, 800, this@FeedbackListActivity))

            recvFeedback.apply {
                layoutManager = LinearLayoutManager(context)
                setAdapter(this@FeedbackListActivity.adapter)
                // The activity is passed as the listener, so scrolling triggers its onLoadMore.
                addOnScrollListener(LoadMoreScrollListener(this@FeedbackListActivity))
            }

            // Retry reloads from page 0 through initialLoad.
            statusLayout.setOnRetryClickListener { initialLoad() }
        }
    }

    companion object
}
