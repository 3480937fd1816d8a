/*
 * Checks and changes whether a work is collected, like the play view model. Here the methods are
 * suspend functions that run in the caller's coroutine instead of launching their own.
 * checkWorkMarked posts its answer to markState. workMarkOperation shows a toast and, on success,
 * posts to StatisticsConfig.reportLiveData. No method in this class writes workState.
 */
package com.belrezo.helmet.idaddy.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.RequestManager
import app.base.BaseViewModel
import app.util.DisplayUtils
import app.util.ToastUtils
import app.json.util.JsonFieldUtils
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.api.request.StoryAddRequest
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.api.request.StoryDeleteRequest
import com.belrezo.helmet.api.request.StoryIsAddRequest
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.model2.OperateAudioInfo
import com.belrezo.helmet.model2.OperateType
import com.belrezo.helmet.model2.OperateWorkInfo
import com.belrezo.helmet.model2.WorkMarkedInfo

class IdaddyWorkViewModel : BaseViewModel() {

    /**
     * 作品 的数据
     */
    val workState = MutableLiveData<OperateAudioInfo>()

    /**
     * 标记作品
     */
    val markState = MutableLiveData<WorkMarkedInfo>()

    /**
     *
     * 检查确认作品已标记
     */
    suspend fun checkWorkMarked(workId: String) {
            // No online, login or same-id check runs first, so every call sends a request.
            val resp = RequestManager.requestApi(StoryIsAddRequest(StoryBizType.COLLECTION, workId))
            if (!resp.isOk()) return
            // A failed response or a null "add" field returns without posting, so markState keeps
            // its value.
            val isMarked = JsonFieldUtils.getBoolean(resp.data, "add") ?: return
            // postValue works from whatever dispatcher the caller runs this on.
            markState.postValue(WorkMarkedInfo(workId, isMarked))
    }

    suspend fun workMarkOperation(workOperation: OperateType, operateWorkInfo: OperateWorkInfo) {
        // A null result from onlineOrNull (no network) ends the call before any request.
        onlineOrNull() ?: return

        val resp = when (workOperation) {
            OperateType.ADD -> {
                RequestManager.requestApi(StoryAddRequest(StoryBizType.COLLECTION, operateWorkInfo.id, operateWorkInfo.name, null, null))
            }

            OperateType.DELETE -> {
                RequestManager.requestApi(StoryDeleteRequest(StoryBizType.COLLECTION, operateWorkInfo.id, null))
            }
        }

        if (resp.isOk()) {
            val added = workOperation == OperateType.ADD
            // The toast wording follows the operation: ADD shows the added text and DELETE shows
            // the deleted text.
            ToastUtils.showToast(DisplayUtils.getString2(if (added) StringRes2.addedSuccess else StringRes2.deletedSuccess))
            // 上报操作的数据
            StatisticsConfig.reportLiveData.postValue(WorkMarkedInfo(operateWorkInfo.id, added))
        }else {
            ToastUtils.showToast(DisplayUtils.getString2(StringRes2.operationFailed))
        }
    }

}
