package com.belrezo.helmet.base.ui.view.items

import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.base.databinding.HelmetBlankItemBinding

/** A blank row of the given height in pixels, e.g. the space under the last list row. */
class SpaceItem(private val height: Int) : ItemBinder<HelmetBlankItemBinding> {
    override fun bind(adapter: MultiTypeAdapter, viewBinding: HelmetBlankItemBinding, position: Int) {
        viewBinding.root.minimumHeight = height
    }
}
