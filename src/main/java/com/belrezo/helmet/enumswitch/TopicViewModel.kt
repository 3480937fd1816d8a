/*
 * Loads banner or help-config topic details on an IO coroutine and reduces each response to a
 * single TopicResult posted to topicDetails. The DetailType picks both the request that is sent
 * and the parser that reads its response, so the two when blocks must stay in step. Banner data
 * can yield a general topic or an "other" topic. Help data always goes through publishTopicDetail,
 * which maps video, picture and H5 topics to a title, link and cover. Failed requests and empty
 * payloads post a TOPIC_TYPE_EMPTY result rather than nothing, so observers also learn of those
 * outcomes.
 */
package com.belrezo.helmet.enumswitch

import androidx.lifecycle.MutableLiveData
import app.json.core.api.JsonObject
import app.json.util.JsonFieldUtils
import app.api.RequestManager
import app.base.BaseViewModel
import com.belrezo.helmet.model.BannerDetail
import com.belrezo.helmet.model.OtherSpecialInfo
import com.belrezo.helmet.model.TopicResult
import com.belrezo.helmet.topic.TopicType as TopicType2
import com.belrezo.helmet.api.request2.BannerDetailsRequest
import com.belrezo.helmet.api.request2.DetailType
import com.belrezo.helmet.api.request2.HelpConfigDetailsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TopicViewModel : BaseViewModel() {
    val topicDetails = MutableLiveData<TopicResult>()

    fun loadTopicDetail(request: DetailType, bizId: String, type: String, remark: String) {
        scope.launch(Dispatchers.IO) {
            // As a when expression over the enum with no else branch, this must cover every
            // DetailType, so adding a constant will not compile until both whens handle it.
            val apiRequest = when (request) {
                DetailType.BANNER_DETAIL -> BannerDetailsRequest(bizId, type)
                DetailType.HELP_DETAIL -> HelpConfigDetailsRequest(bizId, remark)
            }
            val resp = RequestManager.requestApi(apiRequest)
            if (resp.isOk) {
                when (request) {
                    DetailType.BANNER_DETAIL -> handleBannerDetails(resp.data)
                    DetailType.HELP_DETAIL -> handleHelpConfigDetails(resp.data)
                }
            } else {
                // A non-ok response gives blank title and link and null cover and general info,
                // the same shape as the empty payload cases below.
                topicDetails.postValue(TopicResult(TopicType2.TOPIC_TYPE_EMPTY, "", "", null, null))
            }
        }
    }

    private fun handleBannerDetails(jsonObject: JsonObject) {
        val banner = JsonFieldUtils.getObjectSafety(
             jsonObject,
             "bannerDetailsVo",
            BannerDetail::class.java
        )
        // An EMPTY result is posted when the field is absent from the parse or carries neither
        // kind of topic.
        if (banner == null || (banner.generalSpecialVo == null && banner.otherSpecialVo == null)) {
            topicDetails.postValue(TopicResult(TopicType2.TOPIC_TYPE_EMPTY, "", "", null, null))
        } else {
            // General info wins: a banner with both generalSpecialVo and otherSpecialVo set posts
            // TOPIC_TYPE_GENERAL and ignores the other.
            val topicDetail = banner.generalSpecialVo
            if (topicDetail != null) {
                topicDetails.postValue(TopicResult(
                    TopicType2.TOPIC_TYPE_GENERAL,
                    "",
                    "",
                    null,
                    topicDetail
                ))
            } else {
                val otherDetail = banner.otherSpecialVo
                if (otherDetail != null) {
                    publishTopicDetail(otherDetail)
                }
            }
        }
    }

    private fun handleHelpConfigDetails(jsonObject: JsonObject) {
        val topicDetail = JsonFieldUtils.getObjectSafety(
             jsonObject,
             "helpConfigDetailsVo",
             OtherSpecialInfo::class.java
        )
        if (topicDetail == null) {
            topicDetails.postValue(TopicResult(TopicType2.TOPIC_TYPE_EMPTY, "", "", null, null))
        } else {
            publishTopicDetail(topicDetail)
        }
    }

    private fun publishTopicDetail(topicDetail: OtherSpecialInfo) {
        // This is a var because the else branch resets it, so a type value that fromValue maps to
        // anything other than video, picture or H5 is published as TOPIC_TYPE_EMPTY with blank
        // fields.
        var type = TopicType2.Companion.fromValue(topicDetail.type)
        val title: String
        val link: String
        val cover: String
        when (type) {
            TopicType2.TOPIC_TYPE_VIDEO -> {
                // ifEmpty falls back to name only when title is the empty string; for example,
                // title "" with name "Intro" gives "Intro".
                title = topicDetail.title.ifEmpty { topicDetail.name }
                link = topicDetail.videoUrl
                cover = topicDetail.videoCoverUrl
            }
            TopicType2.TOPIC_TYPE_PICTURE -> {
                title = topicDetail.title.ifEmpty { topicDetail.name }
                link = topicDetail.pictureUrl
                // Picture and H5 topics have no cover, so cover is the empty string here, not
                // null.
                cover = ""
            }
            TopicType2.TOPIC_TYPE_H5 -> {
                title = topicDetail.title.ifEmpty { topicDetail.name }
                link = topicDetail.h5Url
                cover = ""
            }
            else -> {
                type = TopicType2.TOPIC_TYPE_EMPTY
                title = ""
                link = ""
                cover = ""
            }
        }
        // Cover goes in as the fourth argument; the general branch instead passes generalInfo as
        // the fifth.
        topicDetails.postValue(TopicResult(type, title, link, cover, null))
    }
}
