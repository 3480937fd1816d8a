/*
 * Binds one WorkInfo entry into a list row. Clicks are debounced and then passed to the optional
 * callback. The icon's start margin depends on the row position. The icon image is loaded in the
 * supplied coroutine scope.
 */
package com.belrezo.helmet.idaddy.items

import android.widget.Checkable
import android.widget.FrameLayout
import app.android.util.ViewClickUtils.getLastClickTime
import app.android.util.ViewClickUtils.setLastClickTime
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.cache.DimensionUtil.dipToPx
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyStatisticsPlayItemBinding
import com.belrezo.helmet.model2.WorkInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

class StatisticsPlayItem(private val scope: CoroutineScope,
                         private val item: WorkInfo?,
                         private val onItemClick: ((WorkInfo) -> Unit)?
) : ItemBinder<HelmetIdaddyStatisticsPlayItemBinding> {
    override fun bind(
        adapter: MultiTypeAdapter,
        viewBinding: HelmetIdaddyStatisticsPlayItemBinding,
        position: Int
    ) {
        // A null item returns before any listener, margin or image is set, which leaves the view
        // as it was.
        val info = item ?: return
        viewBinding.root.setOnClickListener {
            val root = viewBinding.root
            val curClickTime = System.currentTimeMillis()
            // Ignore repeated clicks within 800 ms, except on checkable views
            if (abs(curClickTime - getLastClickTime(root)) <= 800 && root !is Checkable) {
                return@setOnClickListener
            }
            // The time is stored on the view itself, and only when a click gets through. For
            // example, with clicks at 1000 and 1500 ms, the second is dropped and the stored time
            // stays 1000.
            setLastClickTime(root, curClickTime)
            onItemClick?.invoke(info)
        }

        val icon = viewBinding.recentPlayIcon
        val lp = icon.layoutParams as FrameLayout.LayoutParams
        // Position 0 gets a 15 dp start margin and every other position gets 10 dp, converted to
        // pixels.
        val margin = dipToPx(if (position == 0) 15f else 10f).toInt()
        lp.marginStart = margin
        // Assigning the params back makes the view apply the new margin; the cast above requires
        // the icon's parent to be a FrameLayout.
        icon.layoutParams = lp

        ImageLoader.load(
            icon,
            "${info.icon}-s300",
            null,
            scope,
        )
    }
}
