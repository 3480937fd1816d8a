/*
 * Runs a paged list backed by a FormRequest. refresh() loads the first page, and scrolling to the
 * end calls onLoadMore() for the pages after it. Both paths run requestSearch on an IO coroutine,
 * which calls IdaddyRequestManager and turns a successful result into item binders through the
 * subclass's buildItems. It then updates offset, the end flag and the adapter on the main thread.
 * The loading flag is shared by both paths, and refresh cancels both jobs before starting over.
 */
package com.belrezo.helmet.audio.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.scroll.LoadMoreScrollListener
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.fragment.BaseBindingFragment
import com.belrezo.helmet.idaddy.IdaddyStrings
import com.belrezo.helmet.api.ApiResult
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager
import com.belrezo.helmet.api.request.FormRequest
import com.belrezo.helmet.model2.WorkInfo
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentListBinding
import com.belrezo.helmet.idaddy.ui.activity.IdaddyWorkInfoActivity
import app.util.ConnectionUtil
import app.util.ToastUtils
import app.model.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class IdaddyListFragmentBase : BaseBindingFragment<HelmetIdaddyFragmentListBinding>(),
    LoadMoreScrollListener.OnLoadMoreListener {

    companion object {
        /**
         * Page size: offset grows by this much after each successful page, and a page with fewer
         * items than this marks the end of the list.
         */
        private const val LIMIT = 10
    }

    /**
     * Offset of search result page.
     */
    protected var offset = 0
        private set

    /**
     * Set true when requesting.
     */
    private var loading = false

    /**
     * Set when end of list reached.
     */
    private var endReached = false
    /**
     * These jobs are kept so that refresh can cancel a first-page or next-page load that is still
     * running before it starts again.
     */
    private var initialLoadJob: Job? = null
    private var loadMoreJob: Job? = null
    private val adapter by lazy {
        MultiTypeAdapter(mutableListOf())
    }

    /**
     * When this is false, onLoadMore and refresh both return without sending a request.
     */
    abstract fun isReady(): Boolean
    abstract fun buildItems(result: ApiResult): List<ItemBinder<out BaseModel>>
    abstract val repository: FormRequest

    protected open fun showEmpty() {
        binding.listLayout.showEmpty()
    }

    private fun requireAdapter(): MultiTypeAdapter {
        return adapter
    }

    override fun initViews() {
        binding.listRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = requireAdapter()
            addOnScrollListener(LoadMoreScrollListener(this@IdaddyListFragmentBase))
        }
        binding.listLayout.setOnRetryClickListener {
            refresh()
        }
    }

    override fun onLoadMore() {
        if (!isReady()) {
            return
        }

        // loading stops a second page request while one is running, and endReached stops requests
        // after a short page. When offline, scrolling to the end does nothing.
        if (!loading && !endReached && ConnectionUtil.isConnected()) {
            loading = true
            loadMoreJob = launch(Dispatchers.IO) {
                requestSearch(false)
            }
        }
    }

    protected fun checkWorkInfo(generalWorkInfo: WorkInfo) {
        activity?.let {
            IdaddyWorkInfoActivity.start(it, generalWorkInfo)
        }
    }

    /**
     * Cancels running loads and loads the list again from the first page.
     */
    protected fun refresh() {
        // The jobs are cancelled before the isReady check, so a refresh while not ready still
        // stops pending loads.
        initialLoadJob?.cancel()
        loadMoreJob?.cancel()

        if (!isReady()) {
            return
        }

        offset = 0
        endReached = false

        if (ConnectionUtil.isConnected()) {
            binding.listLayout.showLoading()
            loading = true
            initialLoadJob = launch(Dispatchers.IO) {
                requestSearch(true)
            }
        } else {
            binding.listLayout.showError()
        }
    }

    /**
     * Loads one page from [repository]; [isRefresh] replaces the list instead of appending to it.
     */
    private suspend fun requestSearch(isRefresh: Boolean) {
        val result = IdaddyRequestManager.requestApi(repository)
        // A cancelled job drops its result here, so an old page cannot overwrite the list after a
        // refresh.
        if (!currentCoroutineContext().isActive) {
            return
        }
        if (result.isSuccess) {
            val items = buildItems(result)

            withContext(Dispatchers.Main) {
                // offset grows by LIMIT whatever the item count. After a first page of 10 items
                // and a second page of 7, offset is 20 and endReached is true, so no third request
                // is made.
                offset += LIMIT
                if (items.count() < LIMIT) {
                    endReached = true
                }
                if (isRefresh) {
                    requireAdapter().replaceItems(items)

                    if (items.isEmpty()) {
                        showEmpty()
                    } else {
                        binding.listLayout.showContentView()
                        binding.listRv.scrollToPosition(0)
                    }
                } else {
                    requireAdapter().addItems(items)
                }
            }
        } else {
            if (!isRefresh) {
                // 请求失败，直接显示toast
                ToastUtils.showToast(IdaddyStrings.loadMoreFailed)
            } else {
                withContext(Dispatchers.Main) {
                    binding.listLayout.apply {
                        // On refresh, a 404 counts as no results and shows the empty view. Any
                        // other failure shows the error view, whose retry calls refresh.
                        if (result.code == 404) {
                            showEmpty()
                        } else {
                            showError()
                        }
                    }
                }
            }
        }

        // This runs after both success and failure, on the main thread, so onLoadMore can request
        // again.
        withContext(Dispatchers.Main) {
            loading = false
        }
    }
}
