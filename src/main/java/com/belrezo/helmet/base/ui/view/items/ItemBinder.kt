/*
 * Declares how one view-binding type is filled for a given adapter position and how that binding
 * class is found, so callers holding only a plain `ViewBinding` can still dispatch to the typed
 * `bind`.
 */
package com.belrezo.helmet.base.ui.view.items

import androidx.viewbinding.ViewBinding
import app.android.util.TypeUtils
import com.belrezo.helmet.adapter.MultiTypeAdapter

@Suppress("UNCHECKED_CAST")
interface ItemBinder<V : ViewBinding> {
    fun bind(adapter: MultiTypeAdapter, viewBinding: V, position: Int)

    /**
     * 将[viewBinding]视为[V]后交给[bind]处理
     */
    fun bindUnchecked(adapter: MultiTypeAdapter, viewBinding: ViewBinding, position: Int) {
        bind(adapter, viewBinding as V, position)
    }

    /**
     * Resolves `V` by passing the implementing class to `TypeUtils.findParameterizedType`, then
     * casts the result.
     */
    fun getBindingClass(): Class<V> {
        return TypeUtils.findParameterizedType(javaClass, ViewBinding::class.java, ItemBinder::class.java) as Class<V>
    }
}
