/*
 * Drives a banner carousel whose images come from ImageLoader's memory cache. When an image is
 * missing at bind time, a background load starts, limited per urlKey. Each loaded poster also gets
 * a dominant RGB color from a Quantizer swatch, which goes into colorCache under the banner's
 * urlKey. setItems works through the whole list on the IO dispatcher and then triggers one rebind
 * on the main thread. imageWidth and imageHeight set the decode size, so they need values before
 * items arrive.
 */
package com.belrezo.helmet.adapter3

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.palette.Quantizer
import com.belrezo.helmet.base.banner.adapter.BaseBannerAdapter
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.biz.databinding.HelmetStatusBannerViewBinding
import com.belrezo.helmet.model.BannerInfo
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BannerStatusAdapter(
    private val res: Resources,
    private val scope: CoroutineScope
) : BaseBannerAdapter<BannerInfo, BannerStatusAdapter.BannerViewHolder>() {

    /**
     * Counts background load attempts per urlKey. It is a plain map, read and written only from
     * bindHolder.
     */
    private val retryCounts = mutableMapOf<String, Int>()
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Synchronized because IO coroutines write to it while other threads may read it.
     */
    val colorCache: MutableMap<String, Int> = Collections.synchronizedMap(mutableMapOf<String, Int>())

    private fun loadBannerImage(info: BannerInfo) {
        scope.launch(Dispatchers.IO) {
            val deferred = loadAndPaletteAsync(info)
            val result = deferred.await()
            // A null result, from no drawable or no swatch, leaves the cache unchanged.
            result?.let { colorCache[it.key] = it.color }
        }
    }

    override fun setItems(datas: List<BannerInfo>) {
        super.setItems(datas)
        scope.launch(Dispatchers.IO) {
            datas.map {
                loadAndPaletteAsync(it)
            }.onEach {
                val result = it.await()
                result?.let { colorCache[it.key] = it.color }
            }
            // The rebind happens only after every poster has been tried, so the bound views can
            // read the full set of colors.
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * coroutineScope returns only when its async child has finished. Each call therefore hands
     * back a Deferred that is already complete, and the map in setItems loads posters one after
     * another.
     */
    private suspend fun loadAndPaletteAsync(info: BannerInfo): Deferred<BitmapThemeColor?> = coroutineScope {
        async {
            val drawable = ImageLoader.loadBitmapDrawable(info.posterUrl, res, imageWidth, imageHeight)
            drawable?.let {
                val swatch = Quantizer.from(it.bitmap).generate().getSwatch()
                swatch?.let { s -> return@async BitmapThemeColor(info.urlKey, s.rgb) }
            }
            return@async null
        }
    }

    override fun bindHolder(
        holder: BannerViewHolder,
        data: BannerInfo,
        position: Int,
        size: Int
    ) {
        // Checks memory only, so binding never waits for a download.
        val drawable = ImageLoader.getFromMemory(data.urlKey)
        holder.viewBinding.bannerImage.setImageDrawable(drawable)
        if (drawable == null) {
            // reload a missing image at most 5 times per key
            val retryCount = retryCounts[data.urlKey] ?: 0
            // Example: five binds that miss raise the count from 1 to 5, each starting a load, and
            // the sixth miss starts nothing.
            if (retryCount < 5) {
                retryCounts[data.urlKey] = retryCount + 1
                loadBannerImage(data)
            }
        } else {
            // A hit clears the counter, so if the image is later evicted it gets a new budget of
            // five reloads.
            retryCounts.remove(data.urlKey)
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return BannerViewHolder(
            HelmetStatusBannerViewBinding.inflate(inflater, parent, false)
        )
    }

    class BannerViewHolder(val viewBinding: HelmetStatusBannerViewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    private data class BitmapThemeColor(
        val key: String,
        val color: Int
    )
}
