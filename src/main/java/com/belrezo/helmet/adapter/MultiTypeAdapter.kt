/*
 * Shows a mixed list in a RecyclerView where each item names its own ViewBinding class and binds
 * itself. getItemViewType turns each binding class into an integer id kept in a two-way map.
 * onCreateViewHolder maps that id back to the class and calls the class's static inflate method,
 * which is found by reflection and kept in an LRU cache. The mutation methods edit the public
 * items list and then send the matching notification, so code that edits items directly must
 * notify on its own.
 */
package com.belrezo.helmet.adapter

import android.annotation.SuppressLint
import android.util.LruCache
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.cache.BidirectionalMap
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

open class MultiTypeAdapter @JvmOverloads constructor(
    val items: MutableList<ItemBinder<out ViewBinding>>,
    private val supportsChangeAnimations: Boolean = false,
) : RecyclerView.Adapter<MultiTypeAdapter.ViewHolder>() {

    private val viewTypes = BidirectionalMap<Class<out ViewBinding>, Int>()
    /**
     * Keeps at most 15 inflate methods; one that gets evicted is looked up again by reflection on
     * the next miss.
     */
    private val inflateMethods = InflateMethodCache(15)

    fun insertItem(position: Int, item: ItemBinder<out ViewBinding>) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun addItem(item: ItemBinder<out ViewBinding>) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun addItems(items: List<ItemBinder<out ViewBinding>>) {
        this.items.addAll(items)
        // The start is computed after addAll: with 3 items and 2 added, size is 5, so the range
        // starts at 3 with a count of 2.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun clearItems() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    fun isEmpty() = items.isEmpty()

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    fun updateItem(item: ItemBinder<out ViewBinding>) {
        // indexOf matches by equals and takes only the first match; an item that is not in the
        // list is ignored.
        val position = items.indexOf(item)
        if (position > -1) {
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items[position].bindUnchecked(this, holder.binding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflateMethod = viewTypes.getKeyForValue(viewType).let(inflateMethods::get)
        // inflate is static, hence the null receiver; attachToParent is false because RecyclerView
        // attaches the holder's view itself.
        val binding = inflateMethod?.invoke(null, LayoutInflater.from(parent.context), parent, false) as ViewBinding
        return ViewHolder(binding)
    }

    fun removeItemAt(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    fun removeItem(item: ItemBinder<out ViewBinding>) {
        val index = items.indexOf(item)
        if (index > -1) {
            removeItemAt(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<ItemBinder<out ViewBinding>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val bindingClass = items[position].getBindingClass()
        var viewType = viewTypes[bindingClass]
        if (viewType == null) {
            // Ids count up from 0 in the order classes are first seen: the first class gets 0 and
            // a second gets 1, while a class seen before reuses its id.
            viewType = viewTypes.size
            viewTypes.put(bindingClass, viewType)
        }
        return viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.let {
            it.supportsChangeAnimations = supportsChangeAnimations
        }
    }

    class InflateMethodCache(
        maxSize: Int
    ) : LruCache<Class<out ViewBinding>, Method>(maxSize) {

        override fun create(key: Class<out ViewBinding>): Method {
            // Boolean::class.java is the primitive boolean, which matches the generated
            // inflate(LayoutInflater, ViewGroup, boolean); a class without that method throws
            // NoSuchMethodException.
            return key.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java,
            )
        }
    }

    inner class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
