/*
 * Tracks whether a work is collected and adds or removes it from the collection. checkWorksLike
 * asks the server and posts the answer to likeState. workMarkOperation sends an add or delete
 * request, shows a toast, and on success posts to StatisticsConfig.reportLiveData rather than to
 * likeState. Both methods stop early when onlineOrNull gives null, and both run their requests on
 * the IO dispatcher in the view model's scope.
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
import com.belrezo.helmet.model2.OperateType
import com.belrezo.helmet.model2.OperateWorkInfo
import com.belrezo.helmet.model2.WorkMarkedInfo
import com.belrezo.helmet.login.AccountManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class IdaddyPlayViewModel : BaseViewModel() {

    /**
     * 点赞状态
     */
    private val workLikeState = MutableLiveData<WorkMarkedInfo>()
    /**
     * Returns the same MutableLiveData object, so callers can observe it and also write to it.
     */
    val likeState: MutableLiveData<WorkMarkedInfo> get() = workLikeState

    fun checkWorksLike(id: String) {
        // A null result from onlineOrNull (no network) ends the call before any request.
        onlineOrNull() ?: return
        // A logged-out user sends no request, and likeState keeps its value.
        if (!AccountManager.isLoggedIn()) return
        // Skipped when the like state already holds this same id, so repeat checks for one work
        // send no request.
        if (workLikeState.value?.id == id) return

        scope.launch(Dispatchers.IO) {
            val resp = RequestManager.requestApi(StoryIsAddRequest(StoryBizType.COLLECTION, id))
            // A failed response or a null "add" field posts nothing, so observers keep the
            // previous state.
            if (!resp.isOk()) return@launch
            val isLiked = JsonFieldUtils.getBoolean(resp.data, "add") ?: return@launch
            // postValue is used because this runs on an IO thread.
            workLikeState.postValue(WorkMarkedInfo(id, isLiked))
        }
    }

    fun workMarkOperation(workOperation: OperateType, operateWorkInfo: OperateWorkInfo) {
        onlineOrNull() ?: return

        scope.launch(Dispatchers.IO) {
            // As an expression, this when must cover every OperateType, so these two branches are
            // all of them.
            val resp = when (workOperation) {
                OperateType.ADD -> {
                    RequestManager.requestApi(StoryAddRequest(StoryBizType.COLLECTION, operateWorkInfo.id, operateWorkInfo.name, null, null))
                }

                OperateType.DELETE -> {
                    RequestManager.requestApi(StoryDeleteRequest(StoryBizType.COLLECTION, operateWorkInfo.id, null))
                }
            }

            if (resp.isOk()) {
                // The reported state follows the operation: ADD gives true and DELETE gives false.
                val added = workOperation == OperateType.ADD
                ToastUtils.showToast(DisplayUtils.getString2(if(added) StringRes2.addedSuccess else StringRes2.deletedSuccess))
                // 上报操作的数据
                StatisticsConfig.reportLiveData.postValue(WorkMarkedInfo(operateWorkInfo.id, added ))
            }else {
                ToastUtils.showToast(DisplayUtils.getString2(StringRes2.operationFailed))
            }
        }
    }
}
