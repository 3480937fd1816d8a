/*
 * Shows the homepage module list in a pull-to-refresh recycler view. syncModule fetches the list
 * off the main thread, keeps modules whose style maps to a known column type, wraps each in a
 * HomeModuleDelegate and hands the list to the adapter on the main thread. initData starts the
 * first load, and the retry button and pull-to-refresh start later ones. Each branch of syncModule
 * turns the refresh spinner off.
 */
package com.belrezo.helmet.audio.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.fragment.BaseBindingFragment
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager
import com.belrezo.helmet.api.request.HomepageListRequest
import com.belrezo.helmet.model2.ColumnType
import com.belrezo.helmet.model2.ColumnType.Companion as ColumnTypeCompanion
import com.belrezo.helmet.model2.PageLayoutInfo
import com.belrezo.helmet.model2.PageModule
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentHomeBinding
import com.belrezo.helmet.idaddy.items.HomeModuleDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.json.util.JsonFieldUtils
import app.json.util.JsonArrayUtils
import app.util.ConnectionUtil

/**
 * 作品
 */
class WorkListFragment : BaseBindingFragment<HelmetIdaddyFragmentHomeBinding>() {
    private val adapter: MultiTypeAdapter by lazy { MultiTypeAdapter(arrayListOf()) }

    //加载首页模块列表，只保留样式可识别的模块
    private fun syncModule() {
        // With no connection no request is sent, and the error view is shown at once.
        if (ConnectionUtil.isConnected()) {
            // The request and JSON parsing run on the IO dispatcher; every view update switches
            // back to Main.
            launch(Dispatchers.IO) {
                val response = IdaddyRequestManager.requestApi(HomepageListRequest())
                if (response.isSuccess) {
                    val layoutInfo =
                        JsonFieldUtils.getObjectSafety(response.data, "layout_info", PageLayoutInfo::class.java)
                    val viewObjects: ArrayList<HomeModuleDelegate> = arrayListOf()
                    // A module whose style is missing or maps to UNKNOWN is dropped before any
                    // delegate is built.
                    JsonFieldUtils.getJsonArray(response.data, "module_list")
                        ?.let { JsonArrayUtils.toListSafety(it, PageModule::class.java) }
                        ?.asIterable()?.filter { ColumnTypeCompanion.fromColumnCount(it.info?.style) != ColumnType.UNKNOWN }
                        ?.asIterable()
                        ?.forEach {
                            // Only the module whose id equals the layout id takes the layout name;
                            // two null ids also count as equal here.
                            if (it.info?.id == layoutInfo?.layoutId) {
                                it.info?.layoutName = layoutInfo?.name
                            }
                            // A delegate needs the host activity, so when the fragment has no
                            // activity the module is skipped.
                            activity?.let { it1 ->
                                viewObjects.add(
                                    HomeModuleDelegate(
                                        this@WorkListFragment, it1,
                                        it
                                    )
                                )
                            }
                        }
                    withContext(Dispatchers.Main) {
                        binding.swipeRefresh.isRefreshing = false
                        binding.moduleLayout.showContentView()
                        adapter.replaceItems(viewObjects)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        binding.swipeRefresh.isRefreshing = false
                        // A 404 is shown as the empty state; any other failure shows the error
                        // view, whose retry reloads.
                        if (response.code == 404) {
                            binding.moduleLayout.showEmpty()
                        } else {
                            binding.moduleLayout.showError()
                        }
                    }
                }
            }
        } else {
            binding.swipeRefresh.isRefreshing = false
            binding.moduleLayout.showError()
        }
    }

    override fun initData() {
        super.initData()
        syncModule()
    }

    override fun initViews() {
        binding.apply {
            moduleRv.layoutManager = LinearLayoutManager(moduleRv.context)
            moduleRv.adapter = adapter
            // The retry button and pull-to-refresh both rerun the full load through syncModule.
            moduleLayout.setOnRetryClickListener(View.OnClickListener {
                syncModule()
            })
            swipeRefresh.setOnRefreshListener {
                syncModule()
            }
        }
    }
}
