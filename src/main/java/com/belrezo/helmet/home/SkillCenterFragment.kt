/*
 * Builds a skill screen from two network lists: a banner carousel and a tab-synced pager of skill
 * lists, both first loaded on the first onResume. loadSkill and loadBanner each check connectivity
 * and show a loading state. They request on the IO dispatcher, then switch to Main to fill or
 * blank their layouts, and retry buttons call them again. The banner is paused and resumed with
 * the fragment only after setupBanner has run. A guide overlay is queued when the view model's
 * footer emits true while the shared guide step matches. An event-bus message between onCreate and
 * onDestroy can end it early.
 */
package com.belrezo.helmet.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.event.EventBusHelper
import app.helmet.ota.HelmetFlagMessage
import app.util.ConnectionUtil
import app.util.ToastUtils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.util.SpUtils
import app.api.RequestManager
import com.belrezo.helmet.activity.TopicActivity
import com.belrezo.helmet.adapter3.BannerStatusAdapter
import com.belrezo.helmet.base.banner.Banner
import com.belrezo.helmet.base.banner.listener.OnItemClickListener
import com.belrezo.helmet.base.ui.view.guide.GuideController
import com.belrezo.helmet.base.ui.view.guide.GuideListener
import com.belrezo.helmet.model.BannerInfo
import com.belrezo.helmet.model.SkillCategory
import com.belrezo.helmet.topic.TopicType
import com.belrezo.helmet.biz.databinding.HelmetFragmentSkillBinding
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.device.UsageGuideStore
import com.belrezo.helmet.dialog.priority.PriorityDialogManager
import com.belrezo.helmet.dialog.priority.PriorityDialogParam
import com.belrezo.helmet.fragment.BaseToolbarFragment
import com.belrezo.helmet.cache.FragmentLauncher
import com.belrezo.helmet.api.request2.BannerListRequest
import com.belrezo.helmet.api.request2.HotSkillListRequest
import com.belrezo.helmet.res.AppResources
import com.belrezo.helmet.view.GuideCard
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SkillCenterFragment : BaseToolbarFragment<HelmetFragmentSkillBinding>() {

    /**
     * Lazy, so the adapter is created on first use in initViews and reused by every later
     * loadSkill.
     */
    private val pagerAdapter by lazy { SkillPagerAdapter(this) }
    /**
     * The cast is unchecked because Banner's type arguments are erased at runtime; only the Banner
     * type itself is verified.
     */
    @Suppress("UNCHECKED_CAST")
    private val bannerView by lazy { inflatedBinding.imgBanner as Banner<BannerInfo, BannerStatusAdapter> }
    private val bannerAdapter by lazy { BannerStatusAdapter(resources, this) }

    /**
     * Becomes true only inside setupBanner and is never reset, so pause and resume skip a banner
     * that was never filled.
     */
    private var bannerShown = false
    /**
     * Makes loadAll run once per fragment instance; later resumes do not reload, and only retry
     * buttons refetch.
     */
    private var skillLoaded = false

    /**
     * Non-null from showUsageGuide until the guide's onFinish clears it.
     */
    private var promptDialog: GuideController? = null

    /**
     * Defaults to true, so the prompt shows until the close listener stores false.
     */
    private val shouldShowUsagePrompt: Boolean
        get() = SpUtils.getBoolean(SP_KEY_SHOW_SKILL_USAGE_PROMPT, true)

    override fun isWakeUpEnabled(): Boolean = true

    override fun initData() {
        super.initData()
        // Observed with this fragment as lifecycle owner; only true values start the guide.
        appViewModel?.footer?.observe(this) {
            if (it) {
                showUsageGuide()
            }
        }
        appViewModel?.header?.observe(this) {
            if (it) {
                // A true header value sends the tab strip back to the first category.
                inflatedBinding.tabLayout.setCurrentTab(0)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.toolAddMemo.visibility = View.VISIBLE
        binding.toolAddMemo.setOnClickListener(MemoClickListener(binding.toolAddMemo, 800L, this))
        inflatedBinding.apply {
            tabLayout.setViewPager(viewPager.apply {
                adapter = pagerAdapter
                // Keeps up to four pages on each side of the current page alive rather than
                // recreating them.
                offscreenPageLimit = 4
            })

            layoutBanner.setOnRetryClickListener {
                // Retries pass true, so a user-triggered reload toasts on failure, while the first
                // load stays silent.
                loadBanner(true)
            }
            layoutSkill.setOnRetryClickListener {
                loadSkill()
            }

            layoutPrompt.visibility =
                if (shouldShowUsagePrompt) View.VISIBLE else View.GONE
            ivClosePrompt.setOnClickListener(
                PromptCloseClickListener(ivClosePrompt, 800L, this, this@SkillCenterFragment)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgAiuiStart(startAIUIMessage: HelmetFlagMessage) {
        // Ends any showing guide; its onFinish then marks the guide step done. Without a guide
        // this does nothing.
        promptDialog?.onFinish()
    }

    override fun onPause() {
        super.onPause()
        if (bannerShown) {
            bannerView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (bannerShown) {
            bannerView.resume()
        }
        if (!skillLoaded) {
            skillLoaded = true
            loadAll()
        }
    }

    private fun loadAll() {
        loadSkill()
        loadBanner()
    }

    /**
     * With showError false, failures only switch to the empty state, without a toast.
     */
    private fun loadBanner(showError: Boolean = false) {
        if (!ConnectionUtil.isConnected()) {
            if (showError) {
                ToastUtils.showToast(AppResources.networkError)
            }
            inflatedBinding.layoutBanner.showEmpty()
            return
        }
        inflatedBinding.layoutBanner.showLoading()
        launch(Dispatchers.IO) {
            val response = RequestManager.requestApi(BannerListRequest())
            if (response.isOk) {
                // A missing "bannerInfoVos" array leaves bannerInfoVos null, which the Main block
                // treats like an empty list.
                val data = JsonFieldUtils.getJsonArray(response.data, "bannerInfoVos")
                val bannerInfoVos = data?.let { JsonArrayUtils.toListSafety(it, BannerInfo::class.java) }

                withContext(Dispatchers.Main) {
                    // Both null and empty lists end in the empty state; setupBanner runs only with
                    // at least one item.
                    if (bannerInfoVos.isNullOrEmpty()) {
                        inflatedBinding.layoutBanner.showEmpty()
                    } else {
                        inflatedBinding.layoutBanner.showContentView()
                        setupBanner(bannerInfoVos)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    if (showError) {
                        ToastUtils.showToast(AppResources.requestFailed)
                    }
                    inflatedBinding.layoutBanner.showEmpty()
                }
            }
        }
    }

    private fun loadSkill() {
        if (!ConnectionUtil.isConnected()) {
            // Unlike loadBanner, the skill load always toasts when offline and shows an error
            // state, not an empty one.
            ToastUtils.showToast(AppResources.networkError)
            inflatedBinding.layoutSkill.showError()
            return
        }
        inflatedBinding.layoutSkill.showLoading()
        launch(Dispatchers.IO) {
            val response = RequestManager.requestApi(HotSkillListRequest())
            if (response.isOk) {
                val data = JsonFieldUtils.getJsonArray(response.data, "hotSkillInfoVos")
                val skillCategoryVos = data?.let { JsonArrayUtils.toListSafety(it, SkillCategory::class.java) }

                withContext(Dispatchers.Main) {
                    // Clearing first makes a reload replace the tabs rather than append. Titles
                    // and bizIds are filled in one loop, so tab i matches page i. For example,
                    // categories [A, B] give tabs A.name and B.name over pages for A.bizId and
                    // B.bizId.
                    pagerAdapter.clearBizIds()
                    val titles = arrayListOf<String>()
                    // A null list yields zero tabs and zero pages, yet the content view is still
                    // shown.
                    skillCategoryVos?.forEach {
                        titles.add(it.name)
                        pagerAdapter.addBizId(it.bizId)
                    }
                    inflatedBinding.layoutSkill.showContentView()
                    inflatedBinding.tabLayout.apply {
                        setTitles(titles)
                        notifyDataSetChanged()
                    }
                    // The pager is refreshed after the tab titles, so both now report the same
                    // count.
                    pagerAdapter.notifyDataSetChanged()
                }
            } else {
                withContext(Dispatchers.Main) {
                    inflatedBinding.layoutSkill.showError()
                }
            }
        }
    }

    /**
     * The flag is stored as given; false hides the prompt on later views.
     */
    internal fun saveUsagePromptShown(shown: Boolean) {
        SpUtils.putBoolean(SP_KEY_SHOW_SKILL_USAGE_PROMPT, shown)
    }

    private fun setupBanner(bannerInfoVos: List<BannerInfo>) {
        // Set first so onPause and onResume start controlling the banner from now on.
        bannerShown = true
        bannerView.apply {
            setLifecycleOwner(this@SkillCenterFragment)
            // The image size is taken from the banner's current layout size at setup time.
            bannerAdapter.imageWidth = bannerView.width
            bannerAdapter.imageHeight = bannerView.height
            bannerAdapter.setItems(bannerInfoVos)
            setAdapter(bannerAdapter)
            setOnItemClickListener(object : OnItemClickListener<BannerInfo> {
                override fun onItemClick(item: BannerInfo, position: Int) {
                    val bundle = Bundle().apply {
                        putString("topic_id", item.bizId)
                        putString("topic_type", item.type)
                        // A topic color is passed only if the adapter has cached one for this
                        // item's urlKey.
                        val themeColor = bannerAdapter.colorCache[item.urlKey]
                        if (themeColor != null) {
                            putInt("topic_color", themeColor)
                        }
                    }
                    val dock =
                        if (item.type == TopicType.TOPIC_TYPE_VIDEO.value) {
                            DockPosition.BOTTOM_IN
                        } else {
                            DockPosition.RIGHT_IN
                        }
                    FragmentLauncher.startFromFragment(
                        this@SkillCenterFragment,
                        TopicActivity::class.java,
                        bundle,
                        dock
                    )
                }

            })
        }
    }

    private fun showUsageGuide() {
        // Runs only while the shared guide step equals the skill step; any other step leaves the
        // guide unshown.
        if (UsageGuideStore.INSTANCE.step != STEP_SKILL_USAGE_GUIDE) {
            return
        }
        // With no attached activity, nothing is built or queued.
        activity?.apply {
            promptDialog =
                GuideController.GuideBuilder(this).setItems(
                    listOf(
                        GuideController.HighlightItem(binding.root).apply {
                            skipShape = true
                            customView = GuideCard()
                        }
                    )
                ).setDismissOnTouch(false).setCustomTouch(true)
                    .build().apply {
                        setListener(object : GuideListener {
                            override fun onShow() {
                                // The view model's banner flag is true while the guide is on
                                // screen and false after it ends.
                                appViewModel?.banner?.value = true
                            }

                            override fun onFinish() {
                                promptDialog = null
                                appViewModel?.banner?.value = false
                                // Moving the step to done stops later footer events from showing
                                // the guide again.
                                UsageGuideStore.INSTANCE.step = STEP_USAGE_GUIDE_DONE
                            }

                            override fun onStepChanged(index: Int) {}

                            override fun onPause() {}
                        })
                    }
            PriorityDialogManager.instance.apply {
                // promptDialog was assigned just above in this block, so it is non-null here. The
                // dialog is enqueued with the manager first, then asked to show.
                val param = PriorityDialogParam(promptDialog!!, 7, false, false)
                enqueue(param)
                showDialog(param)
            }
        }
    }

    class SkillPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        private val bizIds = arrayListOf<String>()

        override fun getItemCount(): Int {
            // The page count follows bizIds, so it is zero until loadSkill adds categories.
            return bizIds.size
        }

        override fun createFragment(position: Int): Fragment {
            // The position indexes bizIds directly and relies on the list matching the tab order
            // built in loadSkill.
            return SkillListFragment.newInstance(bizIds[position])
        }

        fun addBizId(bizId: String) {
            bizIds.add(bizId)
        }

        fun clearBizIds() {
            bizIds.clear()
        }
    }

    companion object {
        /**
         * Defaults to true when unset, so a fresh install shows the prompt.
         */
        private const val SP_KEY_SHOW_SKILL_USAGE_PROMPT = "need_show_skill_usage_prompt"
        private const val STEP_SKILL_USAGE_GUIDE = "step_skill_usage_guide"
        private const val STEP_USAGE_GUIDE_DONE = "step_usage_guide_done"
    }

}
