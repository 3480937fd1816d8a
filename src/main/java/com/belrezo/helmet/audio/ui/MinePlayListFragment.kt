package com.belrezo.helmet.audio.ui

import app.model.BaseModel
import app.util.ConnectionUtil
import app.util.ToastUtils
import app.lib.common.util.json.getJsonArray
import app.lib.common.util.json.toList
import app.lib.net.api.ApiClient
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.audio.api.RequestManager
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.api.request.StoryDeleteRequest
import com.belrezo.helmet.api.request.WorkInfoRequest
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.model2.StatisticsInfo
import com.belrezo.helmet.model2.WorkDetail
import com.belrezo.helmet.model2.WorkInfo
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.common.ui.startWithAnimation
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity
import com.belrezo.lib.musicplayer.MusicPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 足迹/最近播放
 */
class MinePlayListFragment : BaseStatisticsFragment2() {
    private val items = mutableListOf<StatisticsInfo>()

    override fun openWorkInfoActivity(generalWorkInfo: WorkInfo) {
        // With no matching record the audio id is an empty string, which is what playList then
        // receives.
        playAudio(generalWorkInfo.id, items.find { it.storyId == generalWorkInfo.id }?.audioId ?: "")
    }

    override fun createQuery(): StoryBizType = StoryBizType.RECENT_PLAY
    override fun getStoryInfos(): MutableList<StatisticsInfo> = items

    override fun removeStatistics2(info: WorkInfo, item: ItemBinder<out BaseModel>) {
        // Nothing happens when tipDialog is null; the delete request only runs once the user
        // commits.
        tipDialog?.apply {
            setOnCommitClick {
                mLoadingDialog?.show()
                val statisticsInfo = items.find { it.storyId == info.id }
                launch(Dispatchers.IO) {
                    // The audio id is null when the story has no record in items.
                    val apiResult = ApiClient.request(StoryDeleteRequest(createQuery(), info.id, statisticsInfo?.audioId))
                    withContext(Dispatchers.Main) {
                        mLoadingDialog?.hide()
                        if (apiResult.isOk) {
                            StatisticsConfig.setActiveReported(true)
                            // Remove from both the adapter and the backing list so the shown rows
                            // keep matching getStoryInfos().
                            requireAdapter().removeItem(item)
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
            mLoadingDialog?.show()
            launch(Dispatchers.IO) {
                val result = RequestManager.requestApi(WorkInfoRequest(arrayOf(storyId), 1, 1, 1, 1, 1, 1))
                // Only one story id is requested, so only the first work is used; a failed result,
                // a missing "works" array or an empty one all end as an empty list.
                val workDetail = if (result.isSuccess) {
                    result.data.getJsonArray("works")
                        ?.toList(WorkDetail::class.java)
                        ?.firstOrNull()
                } else null

                val mList = workDetail?.toPlayerItems() ?: listOf()
                withContext(Dispatchers.Main) {
                    mLoadingDialog?.hide()
                    if (mList.isEmpty()) {
                        ToastUtils.showToast(StringRes2.play_list_empty)
                    } else {
                        // The queue is set before the play screen opens, starting at audioId.
                        MusicPlayer.playList(mList.toMutableList(), audioId)
                        this@MinePlayListFragment.activity?.let {
                            it.startWithAnimation(
                                IdaddyPlayActivity::class.java,
                                dockPosition = DockPosition.BOTTOM_IN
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
