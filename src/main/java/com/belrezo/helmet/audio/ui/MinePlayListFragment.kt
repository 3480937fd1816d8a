/*
 * Lists stories from the recent-play statistics query and lets the user replay or delete them. The
 * base fragment reads the backing list through getStoryInfos and calls checkWorkInfo and
 * removeStatistics, which find the matching StatisticsInfo by story id to get its audio id.
 * Requests run on Dispatchers.IO, and the UI updates after each one switch back to
 * Dispatchers.Main. A row is removed from the adapter and the list only after the server confirms
 * the delete.
 */
package com.belrezo.helmet.audio.ui

import android.os.Bundle
import app.model.BaseModel
import app.util.ConnectionUtil
import app.util.ToastUtils
import app.json.util.JsonFieldUtils
import app.json.util.JsonArrayUtils
import app.api.RequestManager
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.api.request.StoryDeleteRequest
import com.belrezo.helmet.api.request.WorkInfoRequest
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.model2.StatisticsInfo
import com.belrezo.helmet.model2.WorkDetail
import com.belrezo.helmet.model2.WorkInfo
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity
import com.belrezo.lib.musicplayer.MusicPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 足迹/最近播放
 */
class MinePlayListFragment : BaseStatisticsFragment2() {
    /**
     * Backing list returned by getStoryInfos; entries are matched to a WorkInfo by storyId.
     */
    private val items = mutableListOf<StatisticsInfo>()

    override fun checkWorkInfo(generalWorkInfo: WorkInfo) {
        playAudio(generalWorkInfo.id, items.find { it.storyId == generalWorkInfo.id }?.audioId ?: "")
    }

    override fun createQuery(): StoryBizType = StoryBizType.RECENT_PLAY
    override fun getStoryInfos(): MutableList<StatisticsInfo> = items

    override fun removeStatistics(info: WorkInfo, item: ItemBinder<out BaseModel>) {
        // Nothing happens when deleteDialog is null; the delete request only runs once the user
        // commits.
        deleteDialog?.apply {
            setOnCommitClick {
                loadingDialog?.show()
                val statisticsInfo = items.find { it.storyId == info.id }
                launch(Dispatchers.IO) {
                    // The audio id is sent only when a matching entry was found; otherwise null
                    // goes into the request.
                    val apiResult = RequestManager.requestApi(StoryDeleteRequest(createQuery(), info.id, statisticsInfo?.audioId))
                    withContext(Dispatchers.Main) {
                        loadingDialog?.hide()
                        if (apiResult.isOk) {
                            StatisticsConfig.setActiveReported(true)
                            adapter.removeItem(item)
                            // Removing the entry here keeps the list in step with the adapter; a
                            // null statisticsInfo leaves the list unchanged.
                            getStoryInfos().remove(statisticsInfo)
                        } else {
                            ToastUtils.showToast(StringRes2.delete_failed)
                        }
                    }
                }
            }
            show()
        }
    }

    private fun playAudio(storyId: String, audioId: String) {
        if (ConnectionUtil.isConnected()) {
            loadingDialog?.show()
            launch(Dispatchers.IO) {
                // Asks for this one story's work detail. Only the first parsed entry of the works
                // array is used, and a failed request or a missing array gives null, which later
                // leads to the empty-list toast.
                val result = IdaddyRequestManager.requestApi(WorkInfoRequest(arrayOf(storyId), 1, 1, 1, 1, 1, 1))
                val workDetail = if (result.isSuccess) {
                    JsonFieldUtils.getJsonArray(result.data, "works")
                        ?.let { JsonArrayUtils.toListSafety(it, WorkDetail::class.java) }
                        ?.firstOrNull()
                } else null

                val mList = workDetail?.toPlayerItems() ?: listOf()
                withContext(Dispatchers.Main) {
                    loadingDialog?.hide()
                    if (mList.isEmpty()) {
                        ToastUtils.showToast(StringRes2.play_list_empty)
                    } else {
                        // The full list built from the work detail goes to the player together
                        // with the audio id taken from the statistics entry.
                        MusicPlayer.playList(mList.toMutableList(), audioId)
                        // activity is null if the fragment was detached while the request ran, and
                        // in that case the play screen is not opened.
                        this@MinePlayListFragment.activity?.let {
                            ActivityLauncher.startWithAnimation(
                                it, IdaddyPlayActivity::class.java,
                                Bundle(), DockPosition.BOTTOM_IN, false
                            )
                        }
                    }
                }
            }
        } else {
            ToastUtils.showToast(StringRes2.network_unavailable)
        }
    }
}
