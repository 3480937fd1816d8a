/*
 * Drives a help screen whose contents come from the view model: once views are ready it requests
 * the help list and a QR code path, and two LiveData observers turn the replies into a loading,
 * error or content state and into a visible or hidden QR block. Content replies rebuild the pager
 * pages and tab titles, with one page per non-empty list. The QR image is decoded on the IO
 * dispatcher and kept in qrBitmap, which the click listener reads to fill the lazily created
 * preview dialog.
 */
package com.belrezo.biz.help

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belrezo.biz.help.model.HelpData
import com.belrezo.biz.help.databinding.HelmetHelpActivityBinding
import com.belrezo.biz.help.viewmodel.HelpViewModel
import com.belrezo.biz.help.ui.HelpGridFragment
import com.belrezo.biz.help.ui.HelpListFragment
import com.belrezo.biz.help.ui.HelpQrcodeDialog
import com.belrezo.helmet.base.image.ImageLoader
import app.base.FactoryVmActivity
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HelpActivity : FactoryVmActivity<HelmetHelpActivityBinding, HelpViewModel>() {

    /**
     * Created on first use in initViews, then refilled by populateTabs on each content reply.
     */
    private val pagerAdapter: HelpPagerAdapter by lazy {
        HelpPagerAdapter(this)
    }

    /**
     * Stays null until the QR image finishes loading; the click listener shows nothing while it is
     * null.
     */
    internal var qrBitmap: BitmapDrawable? = null

    internal val previewDialog by lazy {
        HelpQrcodeDialog(this)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Status HelpData.loadingStatus shows the loading state and HelpData.errorStatus the error
        // state. Any other status shows content and rebuilds the tabs.
        viewModel.helpLiveData.observe(this, Observer { data ->
            when (data.status) {
                HelpData.getLoadingStatus() -> {
                    mChildBinding.llContent.showLoading()
                }
                HelpData.getErrorStatus() -> {
                    mChildBinding.llContent.showError()
                }
                else -> {
                    mChildBinding.llContent.showContentView()
                    populateTabs(data)
                }
            }
        })
        viewModel.qrCodeLiveData.observe(this, Observer { path ->
            if (path.isBlank()) {
                // A blank path hides the whole QR block and skips image loading.
                mChildBinding.qrWechatGroupLayout.visibility = View.GONE
            } else {
                mChildBinding.qrWechatGroupLayout.visibility = View.VISIBLE
                showQRWechatGroup(path)
            }
        })
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // The retry listener calls this method again, so a retry reissues both requests even if
        // only the list failed.
        viewModel.requestHelpList()
        viewModel.requestQRCode()
    }

    override fun initViews() {
        super.initViews()
        title = "小安学堂"
        mChildBinding.viewPager.adapter = pagerAdapter
        // A limit of 2 keeps both possible pages alive offscreen.
        mChildBinding.viewPager.offscreenPageLimit = 2
        mChildBinding.tabLayout.setViewPager(mChildBinding.viewPager)
        mChildBinding.llContent.setOnRetryClickListener {
            onViewsReady()
        }
        mChildBinding.qrWechatGroup.setOnClickListener(QrWechatClickListener(mChildBinding.qrWechatGroup, 800, this))
    }

    private fun populateTabs(data: HelpData) {
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        // An empty list gets no tab, so titles and fragments stay index-aligned; if both lists are
        // empty the pager gets zero pages.
        if (data.descList.isNotEmpty()) {
            titles.add("基础说明")
            fragments.add(HelpListFragment.newInstance(data.descList))
        }
        if (data.videoList.isNotEmpty()) {
            titles.add("视频教程")
            fragments.add(HelpGridFragment.newInstance(data.videoList))
        }
        pagerAdapter.setFragments(fragments)
        updateIndicatorStyle(fragments)
        mChildBinding.tabLayout.setTitles(titles)
        mChildBinding.tabLayout.notifyDataSetChanged()
    }

    private fun updateIndicatorStyle(fragments: List<Fragment>) {
        // Only an empty page list selects style 4; one or more pages select style 0.
        mChildBinding.tabLayout.setIndicatorStyle(if (fragments.size == 0) 4 else 0)
    }

    private fun showQRWechatGroup(path: String) {
        // Load the QR image off the main thread, then show it on the main thread
        launch(Dispatchers.IO) {
            val drawable = ImageLoader.loadBitmapDrawable(path, applicationContext.resources)
            withContext(Dispatchers.Main) {
                // Assigned on the main thread, where the click listener also runs, so a click sees
                // the new drawable.
                qrBitmap = drawable
                mChildBinding.qrWechatGroup.setImageBitmap(drawable?.bitmap)
            }
        }
    }

    class HelpPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
        private val fragments = arrayListOf<Fragment>()

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]

        fun setFragments(newFragments: List<Fragment>) {
            fragments.clear()
            fragments.addAll(newFragments)
            notifyDataSetChanged()
        }
    }

}
