/*
 * Loads help content and a QR code URL, and publishes each through its own LiveData for the UI to
 * observe. requestHelpList fetches two config lists concurrently on the IO dispatcher and posts a
 * single HelpData with a status and, on success, both lists. requestQRCode posts either a URL or
 * an empty string. Both check connectivity first and post a failure value right away when offline.
 */
package com.belrezo.biz.help.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiResponse
import app.api.RequestManager
import app.base.BaseViewModel
import app.json.util.JsonFieldUtils
import app.util.ConnectionUtil
import com.belrezo.biz.help.model.HelpConfigInfo as HelpConfigInfoVo
import com.belrezo.biz.help.model.HelpData
import com.belrezo.biz.help.model.QrCodeInfo
import com.belrezo.biz.help.api.HelpConfigListRequest
import com.belrezo.biz.help.api.QrCodeInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class HelpViewModel : BaseViewModel() {
    /**
     * Gets exactly one HelpData per requestHelpList call: no-network, error, or success with both
     * lists.
     */
    val helpLiveData = MutableLiveData<HelpData>()
    /**
     * An empty string means no QR code: offline, failed request, missing object or isShow equal to
     * 0.
     */
    val qrCodeLiveData = MutableLiveData<String>()

    fun requestHelpList() {
        if (!ConnectionUtil.isConnected()) {
            helpLiveData.postValue(HelpData(HelpData.statusNoNetwork()))
            return
        }

        scope.launch(Dispatchers.IO) {
            // Base descriptions (type 1) and videos (type 2) are requested in parallel
            val base = async {
                RequestManager.requestApi(HelpConfigListRequest(1))
            }

            val video = async {
                RequestManager.requestApi(HelpConfigListRequest(2))
            }

            // Both requests start before either await, so they overlap rather than run back to
            // back.
            val baseResp: ApiResponse = base.await()
            val videoResp: ApiResponse = video.await()
            // Error is posted only when both requests fail.
            if (!baseResp.isOk && !videoResp.isOk) {
                helpLiveData.postValue(HelpData(HelpData.statusError()))
            } else {
                val baseList = baseResp.getList("helpConfigInfoVos", HelpConfigInfoVo::class.java)
                val videoList = videoResp.getList("helpConfigInfoVos", HelpConfigInfoVo::class.java)
                // One non-empty list is enough for success. For example, zero base entries and
                // three videos still posts success.
                if (baseList.isEmpty() && videoList.isEmpty()) {
                    helpLiveData.postValue(HelpData(HelpData.statusError()))
                } else {
                    helpLiveData.postValue(HelpData(HelpData.statusSuccess(), baseList, videoList))
                }
            }
        }
    }

    fun requestQRCode() {
        if (!ConnectionUtil.isConnected()) {
            qrCodeLiveData.postValue("")
            return
        }

        scope.launch(Dispatchers.IO) {
            val resp = RequestManager.requestApi(QrCodeInfoRequest())
            // Reads the object only on an ok response. Otherwise it stays null and the else branch
            // posts an empty string.
            val qrCodeInfo = if (resp.isOk) JsonFieldUtils.getObjectSafety(resp.data, "qrCodeInfoVo", QrCodeInfo::class.java) else null
            if (qrCodeInfo != null && qrCodeInfo.isShow != 0) {
                qrCodeLiveData.postValue(qrCodeInfo.qrCodeUrl)
            } else {
                qrCodeLiveData.postValue("")
            }
        }
    }
}
