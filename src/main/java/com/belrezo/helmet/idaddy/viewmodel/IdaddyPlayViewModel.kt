package com.belrezo.helmet.idaddy.viewmodel

import androidx.lifecycle.q
import app.api.RequestManager
import app.base.BaseViewModel
import app.util.DisplayUtils
import app.util.ToastUtils
import app.core.common.util.json.getBoolean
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
import kotlinx.coroutines.v0

class IdaddyPlayViewModel : BaseViewModel() {

    /**
     * 点赞状态
     */
    private val workLikeState = q<WorkMarkedInfo>()
    val likeState: q<WorkMarkedInfo> get() = workLikeState

    fun checkWorksLike(id: String) {
        // A null result from requestPermissionIfNeeded ends the call before any request.
        requestPermissionIfNeeded() ?: return
        if (!AccountManager.isLoggedIn()) return
        // Skipped when e() on the like state yields this same id, so repeat checks for one work
        // send no request.
        if (workLikeState.e()?.id == id) return

        scope.launch(v0.b()) {
            val resp = RequestManager.requestApi(StoryIsAddRequest(StoryBizType.COLLECTION, id))
            // A failed response or a missing "add" field leaves the like state unchanged.
            if (!resp.isOk()) return@launch
            val isLiked = resp.data.getBoolean("add") ?: return@launch
            workLikeState.j(WorkMarkedInfo(id, isLiked))
        }
    }

    fun workMarkOperation(workOperation: OperateType, operateWorkInfo: OperateWorkInfo) {
        // Unlike checkWorksLike, there is no login check here.
        requestPermissionIfNeeded() ?: return

        scope.launch(v0.b()) {
            val resp = when (workOperation) {
                OperateType.ADD -> {
                    RequestManager.requestApi(StoryAddRequest(StoryBizType.COLLECTION, operateWorkInfo.id, operateWorkInfo.name))
                }

                OperateType.DELETE -> {
                    RequestManager.requestApi(StoryDeleteRequest(StoryBizType.COLLECTION, operateWorkInfo.id))
                }
            }

            // Only a success is reported. workLikeState is never updated by this method, so
            // likeState can stay stale after an add or delete.
            if (resp.isOk()) {
                // ADD reports true and DELETE reports false.
                val bool = workOperation == OperateType.ADD
                ToastUtils.showToast(DisplayUtils.getString2(if(bool) StringRes2.addedSuccess else StringRes2.deletedSuccess))
                // 上报操作的数据
                StatisticsConfig.reportLiveData.j(WorkMarkedInfo(operateWorkInfo.id, bool ))
            }else {
                ToastUtils.showToast(DisplayUtils.getString2(StringRes2.operationFailed))
            }
        }
    }
}
