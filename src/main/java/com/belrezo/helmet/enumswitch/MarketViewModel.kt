/*
 * Fetches the market entrance info on an IO coroutine and publishes it to observers through the
 * levitationInfo LiveData.
 */
package com.belrezo.helmet.enumswitch

import androidx.lifecycle.MutableLiveData
import app.json.util.JsonFieldUtils
import app.api.RequestManager
import app.base.BaseViewModel
import com.belrezo.helmet.model.MarketEntranceInfo
import com.belrezo.helmet.api.request2.LevitationInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarketViewModel : BaseViewModel() {
    val levitationInfo = MutableLiveData<MarketEntranceInfo>()

    fun loadMarketEntranceInfo() {
        scope.launch(Dispatchers.IO) {
            // postValue is needed because this runs off the main thread; a non-ok response, or a
            // null result from getObjectSafety for levitationInfoVo, posts nothing, so observers
            // keep whatever value they had.
            val response = RequestManager.requestApi(LevitationInfoRequest())
            if (response.isOk) {
                JsonFieldUtils.getObjectSafety(
                     response.data,
                     "levitationInfoVo",
                     MarketEntranceInfo::class.java
                )?.let {
                    levitationInfo.postValue(it)
                }
            }
        }
    }
}
