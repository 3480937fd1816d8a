/*
 * Adapter that wraps each place in a PoiItemDelegate and, unless DeviceSettings.isMainFlag is set,
 * fills in missing distances in the background. For each item with a null or zero distance, it
 * asks LocationUtil for the distance on an IO scope, stores the result on the item, and refreshes
 * that row on the main thread. Detaching from the RecyclerView cancels the scope, which stops
 * further row updates.
 */
package com.belrezo.base.nav.distance

import androidx.recyclerview.widget.RecyclerView
import app.model.PoiItem
import app.util.AppLog
import com.belrezo.base.nav.LocationUtil
import com.belrezo.base.nav.poi.PoiItemDelegate
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.adapter.MultiTypeAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NavItemAdapter(data: MutableList<PoiItem>) : MultiTypeAdapter(data.mapTo(mutableListOf()) {

        PoiItemDelegate(it)
    }
) {
    // SupervisorJob keeps one failing distance job from cancelling the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        if (!DeviceSettings.isMainFlag) {
            data.forEachIndexed { index, item ->
                if (item.distance == null || item.distance == 0) {
                    LocationUtil.calculateDistance(scope, item.latitudeValue, item.longitudeValue) { distance ->
                        item.distance = distance
                        AppLog.debug("NAV", "${item.address}:distance=${distance}")
                        // The distance is stored on the item even after cancellation; only the row
                        // refresh is skipped.
                        if (!scope.isActive) {
                            return@calculateDistance
                        }
                        scope.launch(Dispatchers.Main) {
                            // The index comes from the constructor list, whose order matches the
                            // delegates because mapTo keeps the same order.
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops pending distance jobs so that no refresh reaches an adapter that is no longer
        // shown.
        scope.cancel()
    }
}
