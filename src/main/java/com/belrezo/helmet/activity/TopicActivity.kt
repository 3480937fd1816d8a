/*
 * Shows one topic detail screen and picks which fragment renders it. start() packs the topic id
 * and origin into the intent, and onViewsReady() copies the extras into fields. loadTopic() asks
 * TopicViewModel for the detail, and the topicDetails observer then swaps in a general, picture,
 * video or H5 fragment, or shows an empty or error state. showState() also controls the activity's
 * own back button, which stays visible only while no fragment content is shown.
 */
package com.belrezo.helmet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import app.util.ConnectionUtil
import app.device.compat.StatusBarUtils
import app.android.util.ViewClickUtils
import app.base.VmActivity
import com.belrezo.helmet.model.GeneralSpecialInfo
import com.belrezo.helmet.topic.TopicType as TopicType2
import com.belrezo.helmet.biz.databinding.HelmetActivityTopicBinding
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.AnimatedStarter
import com.belrezo.helmet.api.request2.DetailType
import com.belrezo.helmet.home.BaseTopicFragment
import com.belrezo.helmet.home.GeneralTopicFragment
import com.belrezo.helmet.home.H5TopicFragment
import com.belrezo.helmet.home.ImageTopicFragment
import com.belrezo.helmet.home.VideoTopicFragment
import com.belrezo.helmet.res.BackIcons
import com.belrezo.helmet.res.ViewIds
import com.belrezo.helmet.enumswitch.TopicViewModel

class TopicActivity : VmActivity<HelmetActivityTopicBinding, TopicViewModel>() {
    companion object {
        /**
         * Every launch through here is tagged HELP_DETAIL. Video topics slide in from the bottom;
         * all others slide in from the right.
         */
        fun start(context: Context, bizId: String, isVideo: Boolean = false) {
            val intent = Intent(context, TopicActivity::class.java)
            intent.putExtra("from", DetailType.HELP_DETAIL)
            intent.putExtra("topic_id", bizId)
            if (isVideo) {
                intent.putExtra("topic_type", TopicType2.TOPIC_TYPE_VIDEO.value )
            }
            AnimatedStarter.startWithAnimation(context, intent, if (isVideo) DockPosition.BOTTOM_IN else DockPosition.RIGHT_IN)
        }
    }

    private var topicId: String? = null
    private var topicType: String? = null
    private var topicRemark: String? = null
    private var topicColor: Int? = null

    /**
     * If the "from" extra is missing, this falls back to BANNER_DETAIL.
     */
    private val fromType: DetailType by lazy { intent.getSerializableExtra("from") as DetailType? ?: DetailType.BANNER_DETAIL }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each new detail value replaces whatever fragment or state was showing before.
        viewModel.topicDetails.observe(this) { topicDetail ->
            when (topicDetail.topicType) {
                TopicType2.TOPIC_TYPE_GENERAL -> {
                    val topicFragment = GeneralTopicFragment().apply {
                        setBackType(dockPosition)
                        topicColor?.let { setTitleBgColor(it) }
                        // The cast fails if a general topic arrives without GeneralSpecialInfo.
                        setTopicData(topicDetail.generalInfo as GeneralSpecialInfo)
                    }
                    showFragment(topicFragment)
                }
                TopicType2.TOPIC_TYPE_EMPTY -> {
                    //empty page
                    showState(ViewState.EMPTY)
                }
                TopicType2.TOPIC_TYPE_ERROR -> {
                    //error page
                    showState(ViewState.ERROR)
                }
                else -> {
                    // Any other type yields null, so nothing is replaced and the current state,
                    // for example loading, stays on screen.
                    val fragment: BaseTopicFragment<*>? = when (topicDetail.topicType) {
                        TopicType2.TOPIC_TYPE_PICTURE -> ImageTopicFragment()
                        TopicType2.TOPIC_TYPE_VIDEO -> VideoTopicFragment().apply {
                            // A video opened from help starts fullscreen with no title; from any
                            // other origin it shows a title and is not fullscreen.
                            showTitle = DetailType.HELP_DETAIL != fromType
                            fullscreen = DetailType.HELP_DETAIL == fromType
                        }
                        TopicType2.TOPIC_TYPE_H5 -> H5TopicFragment()
                        else -> null
                    }
                    fragment?.run {
                        setBackType(dockPosition)
                        setSubtitle(topicDetail.topicTitle)
                        setDescription(topicDetail.topicUrl)
                        setTitle(topicDetail.coverUrl)
                        showFragment(this)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // loadTopic() reads the fields filled in onViewsReady(). Any still null at that point are
        // sent as empty strings.
        loadTopic()
    }

    override fun onViewsReady() {
        super.onViewsReady()
        intent?.extras?.let {
            topicId = it.getString("topic_id")
            topicType = it.getString("topic_type")
            topicRemark = it.getString("topic_remark")
            // Bundle.getInt returns 0 for a missing key, so topicColor is only set when the extra
            // is present; otherwise the title keeps its default background.
            if (it.containsKey("topic_color")) topicColor = it.getInt("topic_color")
        }
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true)

        binding.topicBack.let {
            it.setImageResource(if (dockPosition == DockPosition.BOTTOM_IN) BackIcons.LIGHT else BackIcons.DARK)
            // Clicks on the back button less than 800 ms apart close the activity only once.
            it.setOnClickListener(DebouncedClickListener(it, 800, this))
        }

        // Retrying repeats the connectivity check and the request.
        binding.topicLayout.setOnRetryClickListener {
            loadTopic()
        }
    }

    private fun loadTopic() {
        // With no connection, the error state shows at once and no request is made.
        when {
            ConnectionUtil.isConnected() -> {
                showState(ViewState.LOADING)
                viewModel.loadTopicDetail(fromType, topicId ?: "", topicType ?: "", topicRemark ?: "")
            }
            else -> {
                showState(ViewState.ERROR)
            }
        }
    }

    /**
     * Loading, empty and error fall through to make the back layout visible. CONTENT hides it and
     * returns early, so it stays hidden behind fragment content.
     */
    private fun showState(viewState: ViewState) {
        when (viewState) {
            ViewState.LOADING -> binding.topicLayout.showLoading()
            ViewState.EMPTY -> binding.topicLayout.showEmpty()
            ViewState.ERROR -> binding.topicLayout.showError()
            else -> {
                binding.topicBackLayout.visibility = View.GONE
                binding.topicLayout.showContentView()
                return
            }
        }
        binding.topicBackLayout.visibility = View.VISIBLE
    }

    private fun showFragment(fragment: Fragment) {
        // The content state is set before the transaction. commit() is asynchronous, so the
        // fragment attaches later.
        showState(ViewState.CONTENT)
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.topicContainer, fragment)
            .commit()
    }

    enum class ViewState {
        CONTENT, EMPTY, ERROR, LOADING
    }

    // Closes the activity, ignoring clicks repeated within intervalMillis
    class DebouncedClickListener(private val target: View, private val intervalMillis: Long, private val activity: TopicActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowClickTime = System.currentTimeMillis()
            // A click passes if more than intervalMillis have gone by since the last recorded
            // click on target; the absolute value also lets it through if the clock jumped
            // backwards. With a last click at 1000 and intervalMillis 800, a click at 1500 gives
            // 500 and is ignored, while one at 1900 gives 900 and finishes the activity. A
            // Checkable target always passes.
            if (Math.abs(nowClickTime - ViewClickUtils.getLastClickTime(target)) > intervalMillis || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, nowClickTime)
                activity.finish()
            }
        }
    }


}
