/*
 * Shows statistics works in a three-column grid with load-more paging. The list reloads whenever
 * the search state asks for history or the report live data emits. Each successful result's works
 * array becomes a list of mark items, and after each load the shared search view model is switched
 * to show results.
 */
package com.belrezo.helmet.audio.ui

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.scroll.LoadMoreScrollListener
import com.belrezo.helmet.cache.DimensionUtil
import com.belrezo.helmet.idaddy.IdaddyStrings
import com.belrezo.helmet.api.ApiResult
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.model2.StatisticsInfo
import com.belrezo.helmet.model2.WorkDetail
import com.belrezo.helmet.model2.WorkInfo.Companion as WorkInfoCompanion
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.idaddy.items.StatisticsMarkItem
import com.belrezo.helmet.idaddy.viewmodel.SearchStateViewModel
import app.util.DisplayUtils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.model.BaseModel

class StatisticsFragment : StatisticsFragment2() {

    private var statisticsItems: MutableList<StatisticsInfo>? = null
    override fun initData() {
        super.initData()
        searchStateViewModel?.apply {
            // Changes to showHistory go through RefreshObserver, which reloads only when the new
            // value is true.
            showHistory.observe(this@StatisticsFragment, RefreshObserver(this, this@StatisticsFragment))
        }
        // Any emission of reportLiveData reloads the list, whatever its value.
        StatisticsConfig.reportLiveData.observe(this) {
            initialLoad()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.statisticsTypeTv.text = DisplayUtils.getString2(IdaddyStrings.statisticsType)

        binding.statisticsRv.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            // Sets 10dp of horizontal padding on both sides, converted to pixels, with no vertical
            // padding.
            val margin = DimensionUtil.dipToPx(10f).toInt()
            setPadding(margin, 0, margin, 0)
            layoutParams = params

            layoutManager = GridLayoutManager(context, 3)
            adapter = this@StatisticsFragment.adapter
            addOnScrollListener(LoadMoreScrollListener(this@StatisticsFragment))
        }

        binding.statisticsLayout.apply {
            layoutParams = androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
                androidx.appcompat.widget.LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                androidx.appcompat.widget.LinearLayoutCompat.LayoutParams.MATCH_PARENT
            )
            // Retry from the error state starts over with initialLoad.
            setOnRetryClickListener {
                initialLoad()
            }
        }
    }

    override fun dataLoadComplete(isEmpty: Boolean) {
        super.dataLoadComplete(isEmpty)

        searchStateViewModel?.apply {
            // Results are shown when they were hidden or when the load came back empty. A null
            // value with a non-empty load leaves the value unchanged.
            if (showResults.value == false || isEmpty) {
                showResults.value = true
            }
        }
    }


    override fun createQuery(): StoryBizType
        = StoryBizType.COLLECTION
    override fun getStoryInfos(): MutableList<StatisticsInfo>?
        = statisticsItems

    /**
     * Reads the works array from result.data and converts each WorkDetail to a WorkInfo, wrapped
     * in a StatisticsMarkItem that gets checkWorkInfo as its callback. A missing array or a null
     * conversion result gives an empty list.
     */
    override fun buildItems(result: ApiResult): List<ItemBinder<out BaseModel>> {
        return mutableListOf<ItemBinder<out BaseModel>>().apply {
            JsonFieldUtils.getJsonArray(result.data, "works")
                ?.let { array ->
                    JsonArrayUtils.toListSafety(array, WorkDetail::class.java)?.forEach { workDetail ->
                        add(
                            StatisticsMarkItem(
                                this@StatisticsFragment,
                                WorkInfoCompanion.fromWorkDetail(workDetail),
                                this@StatisticsFragment::checkWorkInfo
                            )
                        )
                    }
                }
        }
    }

    /**
     * The class is generic over T but casts each value to Boolean, so it can only observe Boolean
     * LiveData. On true it hides the results first and then reloads.
     */
    class RefreshObserver<T>(private val viewModel: SearchStateViewModel, private val fragment: StatisticsFragment) :
        Observer<T> {
        override fun onChanged(value: T) {
            if (value as Boolean) {
                viewModel.showResults.value = false
                fragment.initialLoad()
            }
        }
    }
}
