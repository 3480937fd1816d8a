/*
 * Fills a label/value row in a `MultiTypeAdapter` list. Long-pressing the value copies it to the
 * clipboard. When an action is given, a tap on the whole row runs it through a debounce that keeps
 * its timing on the row's view.
 */
package com.belrezo.helmet.base.ui.view.items

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Checkable
import app.util.ToastUtils
import app.android.util.lastClickTime
import com.belrezo.helmet.R
import com.belrezo.helmet.base.databinding.HelmetItemTextInfoBinding
import com.belrezo.helmet.adapter.MultiTypeAdapter
import kotlin.math.abs

class TextInfoItem(
    private val label: String, private val value: CharSequence,
    private val longClickable: Boolean = false,
    private val action: (() -> Unit)? = null
) : ItemBinder<HelmetItemTextInfoBinding> {

    /**
     * Every listener and visibility is set on each call, so a recycled row never keeps state from
     * the item it showed before.
     */
    override fun bind(adapter: MultiTypeAdapter, viewBinding: HelmetItemTextInfoBinding, position: Int) {
        viewBinding.tvLabel.text = label
        viewBinding.tvValue.text = value
        viewBinding.tvValue.setOnLongClickListener {
            val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(label, value)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast(R.string.common_toast_copy_suc)
            true
        }
        // This must come after `setOnLongClickListener`, which itself makes the view
        // long-clickable. Setting it here lets `longClickable = false` switch off copying even
        // though the listener is still attached.
        viewBinding.tvValue.isLongClickable = longClickable

        // With no action, the arrow is made `INVISIBLE` rather than `GONE`, so it keeps its space.
        // The click listener is cleared because a recycled row may still hold the one from an
        // earlier item.
        if (action == null) {
            viewBinding.ivRight.visibility = View.INVISIBLE
            viewBinding.root.setOnClickListener(null)
        } else {
            viewBinding.root.setOnClickListener(DebouncedClickListener(viewBinding.root, 800, this))
            viewBinding.ivRight.visibility = View.VISIBLE
        }
    }

    /**
     * The last click time lives on the target view and not in the listener. Each `bind` makes a
     * new listener, yet the 800 ms window carries across rebinds of the same view.
     */
    private class DebouncedClickListener(
        private val target: View, private val interval: Long,
        private val item: TextInfoItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val curTime = System.currentTimeMillis()
            // A tap runs the action only when more than `interval` ms separate it from the last
            // accepted one. For example, taps at t=0 and t=500 fire once; a third tap at t=900
            // fires again. `abs` also lets a clock that went backwards count as a gap, and
            // `Checkable` targets skip the debounce.
            if (abs(curTime - target.lastClickTime) > interval || target is Checkable) {
                target.lastClickTime = curTime
                item.action?.invoke()
            }
        }

    }
}
