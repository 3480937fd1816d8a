/*
 * Shows one work's details from the WorkInfo passed in the launch intent. The details are fetched
 * on the IO dispatcher, and a list is built on the main thread with an intro item and a tab
 * section. The tab section holds an HTML description tab, only when the HTML is present, and an
 * audio list tab. A scroll listener keeps a running offset that fades in the title background and
 * shows a pinned tab bar once the header has scrolled away. View-model LiveData drives playback
 * and the marked state; marking requires login, otherwise login opens through the launcher
 * registered in onViewsReady.
 */
package com.belrezo.helmet.idaddy.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.ConnectionUtil
import app.util.DisplayUtils.getString2
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.util.ToastUtils.showToast
import app.android.util.setDebounceClick
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.cache.AnimatedStarter
import com.belrezo.helmet.cache.DimensionUtil.dipToPx
import com.belrezo.helmet.cache.LaunchAnimationHelper
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.adapter2.PageFragmentAdapter
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager
import com.belrezo.helmet.api.request.WorkInfoRequest
import com.belrezo.helmet.model2.OperateAudioInfo
import com.belrezo.helmet.model2.OperateType
import com.belrezo.helmet.model2.OperateWorkInfo
import com.belrezo.helmet.model2.PlayState
import com.belrezo.helmet.model2.WorkDetail
import com.belrezo.helmet.model2.WorkInfo
import com.belrezo.helmet.model2.WorkMarkedInfo
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityWorkInfoBinding
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.audio.ui.AudioPlayerFragment
import com.belrezo.helmet.audio.ui.SingleAudioFragment
import com.belrezo.helmet.idaddy.items.WorkInfoTabDelegate
import com.belrezo.helmet.idaddy.items.WorkIntroduceItem
import com.belrezo.helmet.idaddy.viewmodel.IdaddyWorkViewModel
import com.belrezo.helmet.login.ui.LoginActivity
import com.belrezo.lib.musicplayer.MusicPlayer
import com.belrezo.lib.musicplayer.MusicTrack
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdaddyWorkInfoActivity : BindingBaseActivity<HelmetIdaddyActivityWorkInfoBinding, IdaddyWorkViewModel>() {
    companion object {
        /**
         * Stores the work under "idaddy_work_info", the same key onCreate reads back, and slides
         * the screen in from the right.
         */
        fun start(context: Context, info: WorkInfo) {
            val intent = Intent(context, IdaddyWorkInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("idaddy_work_info", info)
            intent.putExtras(bundle)
            AnimatedStarter.startWithAnimation(context, intent, DockPosition.RIGHT_IN)
        }
    }

    /**
     * Null until onViewsReady registers it; while null, albumMarkOperation shows the login toast
     * but opens nothing.
     */
    private var resultLauncher: AbstractResultCallback<Intent>? = null
    private var workInfo: WorkInfo? = null
    /**
     * Set only by bindWorkInfo, so both play paths do nothing until the details have loaded.
     */
    private var musicTracks: List<MusicTrack>? = null
    /**
     * Sum of all negated scroll deltas: 0 at the top, negative after scrolling down, so
     * updateTitleBar uses its absolute value.
     */
    private var scrollOffset = 0

    private val titleHeight = dipToPx(170f).toInt()
    /**
     * This same list instance is handed to WorkInfoTabDelegate and the pinned tab bar, so
     * bindWorkInfo clears and refills it rather than replacing it.
     */
    private val tabTitles = ArrayList<String>()

    private val listAdapter by lazy { MultiTypeAdapter(ArrayList()) }
    private val tabAdapter by lazy { PageFragmentAdapter(this) }
    /**
     * Built lazily on first use inside loadContent's success path, which runs only after onCreate
     * has set workInfo, so it captures the loaded work.
     */
    private val introduceItem by lazy {
        WorkIntroduceItem(
            this@IdaddyWorkInfoActivity,
            workInfo,
            { playAlbum() },
            { id, name, type -> albumMarkOperation(id, name, type) },
        )
    }

    /**
     * Single instances reused on every reload; bindWorkInfo clears the adapter before adding them
     * again.
     */
    private val descriptionFragment by lazy { SingleAudioFragment() }
    private val audioListFragment by lazy { AudioPlayerFragment() }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.workState.observe(this) { state ->
            val audioInfo = state as OperateAudioInfo
            when (audioInfo.operation) {
                PlayState.PLAY -> {
                    val tracks = musicTracks ?: return@observe
                    // Starts the whole track list at the track whose id came with the event.
                    MusicPlayer.playList(tracks.toMutableList(), audioInfo.id)
                    ActivityLauncher.startWithAnimation(
                        this, IdaddyPlayActivity::class.java, Bundle(), DockPosition.BOTTOM_IN, false
                    )

                }

                PlayState.STOP -> MusicPlayer.pause()
            }
        }

        // Marks changed here and marks reported by StatisticsConfig both go through
        // applyAlbumUpdate, which ignores other works.
        viewModel.markState.observe(this) { state -> applyAlbumUpdate(state as WorkMarkedInfo) }
        StatisticsConfig.reportLiveData.observe(this) { data -> applyAlbumUpdate(data as WorkMarkedInfo) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.extras?.let { extras ->
            extras.getSerializable("idaddy_work_info")?.let { info ->
                if (info !is WorkInfo) return@let
                workInfo = info
                childBinding.workInfoTitle.text = info.name
            }
        }

        // Must come after workInfo is read, because loadContent takes the id from it.
        loadContent()
    }

    override fun onViewsReady() {
        super.onViewsReady()
        resultLauncher = registerLaunch(this) {

        }
    }


    override fun initViews() {
        super.initViews()
        childBinding.run {
            workInfoBack.setDebounceClick { finish() }
            workInfoLayout.setOnRetryClickListener { loadContent() }
            workInfoRecv.apply {
                layoutManager = LinearLayoutManager(this@IdaddyWorkInfoActivity)
                setHasFixedSize(true)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Example: scrolling down 300px in total gives dy sum +300, so the offset
                        // becomes -300.
                        scrollOffset = scrollOffset - dy
                        updateTitleBar()
                    }
                })
                adapter = listAdapter
            }
        }
    }

    /**
     * Guests get a toast and the login screen. Logged-in users send the mark operation to the view
     * model on IO, with only the id and name filled in.
     */
    private fun albumMarkOperation(id: String, name: String, type: OperateType) {
        if (!AccountManager.isLoggedIn()) {
            showToast(getString2(StringRes2.idaddy_login_tip))
            resultLauncher?.let { LaunchAnimationHelper.launchWithAnimation(
                it, this,
                Intent(this, LoginActivity::class.java),
                DockPosition.BOTTOM_IN,
            ) }
            return
        }
        launch(Dispatchers.IO) {
            viewModel.workMarkOperation(type, OperateWorkInfo(id, name, null, null))
        }
    }

    private fun playAlbum() {
        val tracks = musicTracks ?: return
        // A null start id hands the full list to the player without choosing a starting track.
        MusicPlayer.playList(tracks.toMutableList(), null)
        ActivityLauncher.startWithAnimation(
            this, IdaddyPlayActivity::class.java, Bundle(), DockPosition.BOTTOM_IN, false
        )
    }

    // Shows the fixed tab bar and title once the header has scrolled past titleHeight
    private fun updateTitleBar() {
        // Example with titleHeight 500px: at dy 250 the background alpha is 0.5 and the title and
        // pinned tabs stay hidden; from dy 500 on, both are shown at full alpha.
        val dy = abs(scrollOffset)
        childBinding.run {
            workInfoFixedTabLayout.visibility = if (dy >= titleHeight) View.VISIBLE else View.GONE
            workInfoTitle.visibility = if (dy < titleHeight) View.GONE else View.VISIBLE
            workInfoTitleBg.alpha = if (dy > titleHeight) 1.0f else (dy.toFloat() / titleHeight)
        }
    }

    private fun bindWorkInfo(detail: WorkDetail) {
        musicTracks = detail.toPlayerItems()
        tabTitles.clear()
        tabAdapter.apply {
            clearFragments()
            // setPosition(itemCount) runs before addFragment, so each fragment gets its own index.
            // The description gets 0 and the audio list gets 1, or 0 when there is no HTML.
            // tabTitles is filled in the same order.
            if (detail.html.isNotBlank()) {
                tabTitles.add(getString2(StringRes2.idaddy_work_introduce))
                descriptionFragment.apply {
                    setPosition(itemCount)
                    setDetailHtml(detail.html)
                    addFragment(this)
                }
            }
            tabTitles.add(getString2(StringRes2.idaddy_work_audio_count, detail.audios.size))
            audioListFragment.apply {
                setPosition(itemCount)
                setTrackList(detail.audios)
                addFragment(this)
            }
            notifyDataSetChanged()
        }
    }

    private fun loadContent() {
        // A missing or blank id shows the empty state and sends no request.
        val workId = workInfo?.id ?: ""
        if (workId.isBlank()) {
            childBinding.workInfoLayout.showEmpty()
            return
        }
        if (!ConnectionUtil.isConnected()) {
            showToast(StringRes2.idaddy_network_error)
            childBinding.workInfoLayout.showError()
            return
        }
        childBinding.workInfoLayout.showLoading()
        launch(Dispatchers.IO) {
            // Requests details for just this one work id.
            val response = IdaddyRequestManager.requestApi(WorkInfoRequest(arrayOf(workId), 1, 1, 1, 1, 1, 1))
            if (response.isSuccess) {
                if (AccountManager.isLoggedIn()) {
                    // The mark check runs in a child coroutine alongside parsing, and its result
                    // arrives later through markState.
                    launch { viewModel.checkWorkMarked(workId) }
                }
                val infoArray = JsonFieldUtils.getJsonArray(response.data, "works")
                // Only the first entry of "works" is used. A missing array or a failed parse gives
                // null, and tab binding is skipped.
                val workDetail = infoArray?.let { JsonArrayUtils.toListSafety(it, WorkDetail::class.java)?.firstOrNull() }
                withContext(Dispatchers.Main) {
                    val items = ArrayList<ItemBinder<*>>().apply {
                        add(introduceItem)
                        // bindWorkInfo must run before the delegate is created so the delegate
                        // sees the filled titles and fragments.
                        workDetail?.let { bindWorkInfo(it) }
                        add(
                            WorkInfoTabDelegate(
                                titles = tabTitles,
                                idaddyPagerAdapter = tabAdapter,
                                onPagerReady = { setupFixedTab(it) }
                            )
                        )
                    }
                    childBinding.workInfoLayout.showContentView()
                    listAdapter.replaceItems(items)
                }
            } else {
                withContext(Dispatchers.Main) {
                    val layout = childBinding.workInfoLayout
                    // A 404 means the work does not exist, so it shows the empty state; any other
                    // failure shows the retryable error state.
                    if (response.code == 404) layout.showEmpty() else layout.showError()
                }
            }
        }
    }

    private fun setupFixedTab(pager: ViewPager2) {
        // Called by the tab delegate once its pager exists, so the pinned tab bar and the in-list
        // tabs share one pager and one set of titles.
        childBinding.workInfoFixedTab.setViewPager(pager, tabTitles.toTypedArray())
    }

    private fun applyAlbumUpdate(info: WorkMarkedInfo) {
        // Only updates for this work refresh the intro item's mark.
        if (info.id == workInfo?.id) {
            listAdapter.updateItem(introduceItem.apply { setMarked(info.mark) })
        }
    }
}
