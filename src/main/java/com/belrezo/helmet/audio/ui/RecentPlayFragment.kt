/*
 * Shows recently played works in a horizontal, paged list built on StatisticsFragment2, and starts
 * playback when one is picked. A reload through initialLoad is triggered by a true history flag
 * from SearchStateViewModel, by the retry button, or on resume while StatisticsConfig reports
 * activity. initialLoad clears that flag first. buildItems turns each response's works array into
 * StatisticsPlayItem rows wired to checkWorkInfo, which fetches the full work, hands its player
 * items to MusicPlayer and opens the play screen.
 */
package com.belrezo.helmet.audio.ui

import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.util.ConnectionUtil
import app.util.DisplayUtils
import app.util.ToastUtils
import com.belrezo.helmet.api.ApiResult
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.api.request.WorkInfoRequest
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.cache.DimensionUtil
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.idaddy.LayoutRes
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity
import com.belrezo.helmet.idaddy.items.StatisticsPlayItem
import com.belrezo.helmet.idaddy.viewmodel.SearchStateViewModel
import com.belrezo.helmet.model2.StatisticsInfo
import com.belrezo.helmet.model2.WorkDetail
import com.belrezo.helmet.model2.WorkInfo as GeneralWorkInfo
import com.belrezo.helmet.model2.WorkInfo.Companion as WorkInfoCompanion
import com.belrezo.helmet.scroll.LoadMoreScrollListener
import com.belrezo.lib.musicplayer.MusicPlayer
import app.model.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentPlayFragment : StatisticsFragment2() {

  /**
   * Each emitted value is cast to Boolean, so this must only observe a Boolean source. True hides
   * the empty state and reloads, and false is ignored.
   */
  class RefreshObserver<T>(private val viewModel: SearchStateViewModel, private val fragment: RecentPlayFragment) : Observer<T> {
    override fun onChanged(value: T) {
      val refresh = value as Boolean
      if (refresh) {
        viewModel.showEmpty.value = false
        fragment.initialLoad()
      }
    }
  }

  private val recentItems = mutableListOf<StatisticsInfo>()

  override fun getStoryInfos(): MutableList<StatisticsInfo> = recentItems

  override fun initData() {
    super.initData()
    searchStateViewModel?.apply {
      showHistory.observe(this@RecentPlayFragment, RefreshObserver(this, this@RecentPlayFragment))
    }
  }

  override fun initViews() {
    super.initViews()

    val binding = this@RecentPlayFragment.binding

    binding.statisticsTypeTv.text = DisplayUtils.getString2(StringRes2.recentPlayTitle)

    val rv = binding.statisticsRv
    // Rows scroll horizontally, and LoadMoreScrollListener receives this fragment so scrolling can
    // request further pages.
    rv.layoutManager = LinearLayoutManager(rv.context).apply { setOrientation(RecyclerView.HORIZONTAL) }
    rv.adapter = adapter
    rv.addOnScrollListener(LoadMoreScrollListener(this))

    val loadingLayout = binding.statisticsLayout
    // The state layout is fixed to full width and 92dp high, converted to pixels before use.
    loadingLayout.layoutParams = LinearLayoutCompat.LayoutParams(
      LinearLayoutCompat.LayoutParams.MATCH_PARENT,
      DimensionUtil.dipToPx(92f).toInt()
    )
    loadingLayout.setOnRetryClickListener {
      initialLoad()
    }
  }

  override fun showState(status: LoadState) {
    // Errors use the statistics-specific error layout, and every other state is left to the parent
    // class.
    if (status == LoadState.ERROR) {
      binding.statisticsLayout.showErrorLayout(LayoutRes.statisticsError, null)
    } else {
      super.showState(status)
    }
  }

  override fun dataLoadComplete(noMoreData: Boolean) {
    super.dataLoadComplete(noMoreData)
    // showEmpty becomes true when it was explicitly false or when no more data remains. If it is
    // null or already true while more data remains, it is left as it is.
    searchStateViewModel?.apply { if (showEmpty.value == false || noMoreData) showEmpty.value = true }
  }

  override fun onResume() {
    super.onResume()
    // After initialLoad clears the flag, later resumes reload again only once something sets the
    // flag anew.
    if (StatisticsConfig.isActiveReported()) {
      initialLoad()
    }
  }

  override fun initialLoad() {
    StatisticsConfig.setActiveReported(false)
    super.initialLoad()
  }

  override fun createQuery() = StoryBizType.RECENT_PLAY

  override fun buildItems(result: ApiResult): MutableList<ItemBinder<out BaseModel>> {
    val items = mutableListOf<ItemBinder<out BaseModel>>()
    // A missing or unparsable works array yields an empty item list rather than an error.
    JsonFieldUtils.getJsonArray(result.data, "works")?.let {
      JsonArrayUtils.toListSafety(it, WorkDetail::class.java)?.let {
        for (work in it) {
          val wInfo = WorkInfoCompanion.fromWorkDetail(work)
          StatisticsPlayItem(this, wInfo, ::checkWorkInfo).apply {
            items.add(this)
          }
        }
      }
    }

    return items
  }

  override fun checkWorkInfo(generalWorkInfo: GeneralWorkInfo) {
    // The clicked work is looked up in recentItems by storyId to take its recorded audioId. With
    // no match, an empty string is passed instead.
    playAudio(generalWorkInfo.id, recentItems.find { it.storyId == generalWorkInfo.id }?.audioId ?: "")
  }

  /**
   * 直接播放
   */
  private fun playAudio(workId: String, currentAudioId: String) {
    // Without a connection, only the no-network toast is shown, and no dialog or request is
    // started.
    if (ConnectionUtil.isConnected()) {
      loadingDialog?.show()
      launch(Dispatchers.IO) {
        val result = IdaddyRequestManager.requestApi(WorkInfoRequest(arrayOf(workId), 1, 1, 1, 1, 1, 1))
        // A failed result, a missing array or an empty list all leave work null. Otherwise the
        // first parsed entry is used.
        val work = if (result.isSuccess) {
          JsonFieldUtils.getJsonArray(result.data, "works")?.let {
            JsonArrayUtils.toListSafety(it, WorkDetail::class.java)?.let {
              it.firstOrNull()
            }
          }
        } else {
          null
        }
        // A null work and a work with no player items both end in the noPlayableAudio toast.
        val playItems = work?.toPlayerItems() ?: emptyList()

        withContext(Dispatchers.Main) {
          loadingDialog?.hide()
          if (playItems.isEmpty()) {
            ToastUtils.showToast(StringRes2.noPlayableAudio)
          } else {
            MusicPlayer.playList(playItems.toMutableList(), currentAudioId)
            // The full play list goes to MusicPlayer together with currentAudioId. The play screen
            // opens with a bottom-in animation only while the fragment still has an activity.
            activity?.run { ActivityLauncher.startWithAnimation(this, IdaddyPlayActivity::class.java, Bundle(), DockPosition.BOTTOM_IN, false) }
          }
        }
      }
    } else {
      ToastUtils.showToast(StringRes2.noNetwork)
    }
  }
}
