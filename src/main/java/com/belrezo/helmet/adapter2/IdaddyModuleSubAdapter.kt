/*
 * Shows a list of PageItem entries as grid or list cells and opens a list or detail screen when a
 * cell is tapped. The column style sets each cell's image ratio, image URL suffix, title alignment
 * and subtitle visibility. getView reuses convertView through a holder kept in the view tag, so
 * the findViewById lookups run only when a cell is first inflated. Every bind attaches a new
 * throttled listener that reads its item back from the adapter's list by position. The listener
 * picks the destination screen from the item's action type.
 */
package com.belrezo.helmet.adapter2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.android.util.ViewClickUtils
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.R
import com.belrezo.helmet.model2.ColumnType
import com.belrezo.helmet.model2.ContentType
import com.belrezo.helmet.model2.PageItem
import com.belrezo.helmet.model2.WorkInfo
import com.belrezo.helmet.model2.ContentType.Companion as ContentTypeCompanion
import com.belrezo.helmet.model2.WorkInfo.Companion as WorkInfoCompanion
import com.belrezo.helmet.idaddy.ui.activity.IdaddyListActivity
import com.belrezo.helmet.idaddy.ui.activity.IdaddyWorkInfoActivity
import com.belrezo.helmet.idaddy.ui.view.RoundRatioImageView
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

class IdaddyModuleSubAdapter(
    private val scope: CoroutineScope,
    private val context: Context,
    private val items: List<PageItem>,
    private val moduleStyle: ColumnType,
    private val title: String?
): BaseAdapter() {
    override fun getItem(position: Int): PageItem {
        return items[position]
    }

    override fun getCount() = items.size

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused as it is; only a null convertView inflates the layout,
        // unattached, so the parent can add it.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.helmet_idaddy_home_module_sub_item, parent, false)
        val moduleSubHolder: IdaddyModuleSubHolder
        // The holder is built only for a newly inflated view; a recycled view already carries one
        // in its tag.
        if (convertView == null) {
            moduleSubHolder = IdaddyModuleSubHolder()
            moduleSubHolder.image = view.findViewById(R.id.module_icon)
            moduleSubHolder.title = view.findViewById(R.id.module_name)
            moduleSubHolder.subtitle = view.findViewById(R.id.module_desc)
            view.tag = moduleSubHolder
        } else {
            moduleSubHolder = view.tag as IdaddyModuleSubHolder
        }
        moduleSubHolder.image?.let {
            // ONE_COLUMN cells get ratio 0.49 and every other style gets 1.0.
            val ratio = when(moduleStyle) {
                ColumnType.ONE_COLUMN -> {0.49f }
                else -> { 1.0f }
            }
            it.whRatio = ratio
            val end = if (moduleStyle == ColumnType.ONE_COLUMN) {
                "-s400"
            } else {
                "-s300"
            }
            // The suffix is appended to the raw icon string, so an icon "x.jpg" becomes
            // "x.jpg-s400" for ONE_COLUMN and "x.jpg-s300" otherwise.
            val url = items[position].icon + end
            ImageLoader.load(it, url, null, scope)
        }
        moduleSubHolder.title?.let {
            it.text = items[position].name
            // One-column and two-column titles are start-aligned; any other style centres them.
            it.gravity = when(moduleStyle) {
                ColumnType.ONE_COLUMN, ColumnType.TWO_COLUMN -> { Gravity.START }
                else -> { Gravity.CENTER }
            }
        }
        moduleSubHolder.subtitle?.let {
            // A blank description falls back to the item name.
            it.text = if (items[position].description.isBlank()) items[position].name else items[position].description
            it.visibility = when(moduleStyle) {
                ColumnType.ONE_COLUMN, ColumnType.TWO_COLUMN -> { View.VISIBLE}
                else -> { View.GONE }
            }
        }
        // The listener is replaced on every bind because a recycled view can now stand for a
        // different position.
        view.setOnClickListener(ThrottledClickListener(view, 800,this@IdaddyModuleSubAdapter,position))
        return view
    }

    private class ThrottledClickListener(
        private val view: View,
        private val throttleMillis: Long,
        private val adapter: IdaddyModuleSubAdapter,
        private val position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // abs keeps the check working if the clock moves backwards. With a last click at 1000
            // and a throttle of 800, a click at 1500 is ignored and a click at 1900 passes.
            // Checkable views skip the throttle entirely.
            if (abs(now - ViewClickUtils.getLastClickTime(view)) > throttleMillis
                || view is Checkable
            ) {
                ViewClickUtils.setLastClickTime(view, now)
                val action = adapter.items[position].action
                when(ContentTypeCompanion.fromCode(action?.type)) {
                    ContentType.TOPIC -> {
                        // TOPIC passes a one-element id array holding the action value, or an
                        // empty array when the item has no action.
                        val ids = action?.let {
                            arrayOf(it.value)
                        } ?: arrayOf()
                        // A null or blank adapter title is replaced by the tapped item's name.
                        val title = if (adapter.title.isNullOrBlank()) {
                            adapter.items[position].name
                        } else {
                            adapter.title
                        }
                        IdaddyListActivity.start(adapter.context, title, ContentType.TOPIC, adapter.moduleStyle, ids)
                    }
                    ContentType.WORK -> {
                        // The first copy argument takes the action value when there is one and
                        // otherwise the item's own id; the other fields are copied unchanged.
                        val moduleItem = WorkInfoCompanion.fromPageItem(adapter.items[position]).let { it.copy(action?.value ?: it.id, it.name, it.icon, it.intro, it.status) }
                        IdaddyWorkInfoActivity.start(adapter.context, moduleItem)
                    }
                    else -> {
                        // Every type other than TOPIC or WORK opens the detail screen with the
                        // item converted as it is.
                        val moduleItem = WorkInfoCompanion.fromPageItem(adapter.items[position])
                        IdaddyWorkInfoActivity.start(adapter.context, moduleItem)
                    }
                }
            }
        }
    }



    /**
     * The fields are nullable, and getView's let blocks skip any view the layout did not provide.
     */
    class IdaddyModuleSubHolder {
        var image: RoundRatioImageView? = null
        var title: AppCompatTextView? = null
        var subtitle: AppCompatTextView? = null
    }
}
