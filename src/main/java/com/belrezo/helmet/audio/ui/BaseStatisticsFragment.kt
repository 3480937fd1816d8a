/*
 * Loads a paged list of statistics entries into a shared adapter and drives the screen's loading,
 * error, empty and content states. initialLoad resets paging and starts the first request, and
 * onLoadMore appends later pages. Both run requestStatistics on the IO dispatcher. It fetches a
 * page of story entries, fetches work details for their ids, has the subclass build items from
 * those details, then updates the adapter and paging state on the main thread. The loadInProgress
 * and reachedEnd flags decide whether a new request may start.
 */
package com.belrezo.helmet.audio.ui

import android.app.Dialog
import android.view.ViewGroup
import com.belrezo.helmet.base.ui.view.LoadingView
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.scroll.LoadMoreScrollListener.OnLoadMoreListener
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.fragment.BaseBindingFragment
import com.belrezo.helmet.idaddy.Styles
import com.belrezo.helmet.api.ApiResult
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.api.request.StoryListRequest
import com.belrezo.helmet.api.request.WorkInfoRequest
import com.belrezo.helmet.model2.StatisticsInfo
import com.belrezo.helmet.model2.WorkInfo
import com.belrezo.helmet.idaddy.ui.activity.IdaddyWorkInfoActivity
import app.model.BaseModel
import app.api.RequestManager
import app.util.ConnectionUtil
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseStatisticsFragment<T : BaseModel> : BaseBindingFragment<T>(), OnLoadMoreListener {

    companion object {
        private const val PAGE_SIZE = 20
    }

    protected val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mutableListOf())
    }
    private var initialLoadJob: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * Next page to request, starting at 1. initialLoad resets it, and it is advanced on the main
     * thread after a successful load.
     */
    private var page = 1
    /**
     * Set before a job is launched and cleared by dataLoadComplete, so scroll events during a
     * request don't start a second one.
     */
    private var loadInProgress = false
    private var reachedEnd = false

    /**
     * Built on first access from the current activity. If there was no activity then, the cached
     * value stays null.
     */
    protected val loadingDialog: Dialog? by lazy {
        activity?.let {
            val dialog = Dialog(it, Styles.loadingDialog)
            dialog.addContentView(
                LoadingView(it, null),
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            dialog
        }
    }

    enum class LoadState {
        LOADING,
        ERROR,
        EMPTY,
        CONTENT,
    }

    override fun onLoadMore() {
        // Returns silently when a request is running, a short page was already seen, or there is
        // no connection.
        if (loadInProgress || reachedEnd || !ConnectionUtil.isConnected()) {
            return
        }
        loadInProgress = true
        loadMoreJob = launch(Dispatchers.IO) {
            requestStatistics(false)
        }
    }

    protected open fun checkWorkInfo(generalWorkInfo: WorkInfo) {
        activity?.let {
            IdaddyWorkInfoActivity.start(it, generalWorkInfo)
        }
    }

    protected abstract fun createQuery(): StoryBizType

    abstract fun showState(state: LoadState)

    protected abstract fun getStoryInfos(): MutableList<StatisticsInfo>?

    protected open fun dataLoadComplete(refresh: Boolean = false) {
        loadInProgress = false
    }

    protected open fun initialLoad() {
        // Both jobs are cancelled before the list is cleared and page is reset. Because
        // requestStatistics checks for cancellation after each network call, an older response
        // can't append to the fresh list.
        initialLoadJob?.cancel()
        loadMoreJob?.cancel()
        getStoryInfos()?.clear()
        page = 1
        reachedEnd = false
        if (ConnectionUtil.isConnected()) {
            showState(LoadState.LOADING)
            loadInProgress = true
            initialLoadJob = launch(Dispatchers.IO) {
                requestStatistics(true)
            }
        } else {
            dataLoadComplete(true)
            showState(LoadState.ERROR)
        }
    }

    abstract fun buildItems(result: ApiResult): List<ItemBinder<out BaseModel>>

    private suspend fun requestStatistics(refresh: Boolean) {
        val apiResult = RequestManager.requestApi(StoryListRequest(createQuery(), page, PAGE_SIZE))
        // A job cancelled while its request was in flight stops here, before touching page, the
        // list or the adapter, and without calling dataLoadComplete.
        if (!currentCoroutineContext().isActive) return
        if (apiResult.isOk) {
            // The page advances only when both requests succeed, so a failed request retries the same page
            // next time.
            val storyInfos = JsonFieldUtils.getJsonArray(apiResult.data, "storyInfoVos")
                ?.let { JsonArrayUtils.toListSafety(it, StatisticsInfo::class.java) }
            val ids = storyInfos?.map { it.storyId }
            if (!ids.isNullOrEmpty()) {
                // Details for all ids of the page are requested in a single call.
                val workInfoResult = IdaddyRequestManager.requestApi(WorkInfoRequest(ids.toTypedArray(), 0, 0, 0, 0, 0, 1))
                if (!currentCoroutineContext().isActive) return
                if (workInfoResult.isSuccess) {
                    val items = buildItems(workInfoResult)
                    withContext(Dispatchers.Main) {
                        page++
                        storyInfos?.let { getStoryInfos()?.addAll(it) }
                        // a short page means there is nothing more to load
                        if (ids.size < PAGE_SIZE) {
                            // For example, 13 ids against a page size of 20 sets this, and
                            // onLoadMore then returns at once until initialLoad clears it.
                            reachedEnd = true
                        }
                        if (refresh) {
                            adapter.replaceItems(items)
                            // The ids can be present yet build no items, and that still shows the
                            // empty state.
                            showState(if (items.isEmpty()) LoadState.EMPTY else LoadState.CONTENT)
                        } else {
                            adapter.addItems(items)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        if (refresh) {
                            showState(LoadState.ERROR)
                        }
                    }
                }
            } else if (refresh) {
                // On load more, an empty page changes nothing: page stays the same and reachedEnd
                // stays false.
                withContext(Dispatchers.Main) {
                    showState(LoadState.EMPTY)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                if (refresh) {
                    showState(LoadState.ERROR)
                }
            }
        }
        // Reached after success and after failure alike, and dataLoadComplete is called here with
        // refresh left at false.
        withContext(Dispatchers.Main) {
            dataLoadComplete()
        }
    }

}
