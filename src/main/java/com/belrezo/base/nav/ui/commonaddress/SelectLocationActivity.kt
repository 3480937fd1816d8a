/*
 * Lets the user pick a point on an AMap map and save it as a common address under the key passed
 * in the intent. When a camera move finishes, geoAddress starts a reverse geocode and a nearby POI
 * search in parallel on the IO dispatcher. The results become AddressItem rows, and the first row
 * is preselected. Each row gets changeLocation and onUpdate as callbacks. changeLocation sets
 * skipCameraCallback so its own move does not query again. onUpdate saves the choice and closes
 * this screen along with CommonAddressSettingActivity. The activity's lifecycle callbacks are
 * forwarded to the MapView.
 */
package com.belrezo.base.nav.ui.commonaddress

import android.graphics.Color
import android.graphics.Outline
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AppLog
import app.util.DisplayUtils
import app.util.ToastUtils
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.belrezo.base.nav.NavLayoutResources
import com.belrezo.base.nav.NavSettings
import com.belrezo.base.nav.address.CommonAddress
import com.belrezo.base.nav.address.CommonAddressStore
import com.belrezo.base.nav.databinding.HelmetNavActivitySelectLocationBinding
import com.belrezo.base.nav.ui.commonaddress.item.AddressItem
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.common.ActivityStack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SelectLocationActivity : BaseTitleActivity<HelmetNavActivitySelectLocationBinding>(),
    AMap.OnCameraChangeListener {
    /**
     * Latest fix from the my-location listener. It is null until the first fix; it drives the
     * one-time centering and the current-location button.
     */
    private var lastLocation: Location? = null
    /**
     * Set by changeLocation and cleared after every onCameraChangeFinish, so exactly one finish
     * event skips the lookup.
     */
    private var skipCameraCallback = false
    /**
     * The lookup in flight. It is cancelled before each new one so that an older, slower result
     * cannot replace the list.
     */
    private var geoJob: Job? = null
    private val geocodeSearch by lazy {
        GeocodeSearch(this)
    }
    /**
     * Storage key for the saved address; the home key is used when the intent lacks the extra.
     */
    private val locationType by lazy {
        intent.getStringExtra(NavSettings.INSTANCE.locationKey) ?: CommonAddressStore.INSTANCE.homeKey
    }


    /**
     * Runs once, after the map loads. Pinning the marker by pixels keeps it at screen centre while
     * the map pans beneath it, so it marks the camera target that onCameraChangeFinish
     * reverse-geocodes.
     */
    private fun addCenterMarker() {
        val mapView = getChildBinding().mapView

        val aMap = mapView.map
        val target = aMap.cameraPosition.target // 屏幕中心对应的经纬度
        val screenPosition = aMap.projection.toScreenLocation(target) // 转为屏幕坐标
        val markerOption = MarkerOptions()
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource(NavLayoutResources.centerMarkerIcon))

        val mCenterMarker = aMap.addMarker(markerOption)
        // 设置图标位置为屏幕中心点（像素坐标）
        mCenterMarker.setPositionByPixels(screenPosition.x, screenPosition.y)
        mCenterMarker.zIndex = 1f
    }


    /**
     * Jumps straight to zoom 16 without animation. The flag is set first so the resulting
     * onCameraChangeFinish leaves the current list in place.
     */
    private fun changeLocation(lng: LatLng) {
        skipCameraCallback = true
        val mapView = getChildBinding().mapView
        val aMap = mapView.map
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                lng,
                16f, // 缩放级别
            )
        )
    }

    private val adapter: MultiTypeAdapter = MultiTypeAdapter(arrayListOf())

    /**
     * Builds the list: a "current location" row from a reverse geocode within 200 m, then up to 20
     * POIs within 2000 m. Both deferreds start before either is awaited, so the two requests
     * overlap. An AMapException in either one is logged and yields null, and only that part of the
     * list is dropped.
     */
    private fun geoAddress(latLng: LatLng) {

        val point = LatLonPoint(latLng.latitude, latLng.longitude)
        geoJob?.cancel()
        geoJob = launch(Dispatchers.Main) {
            val location = async(Dispatchers.IO) {
                try {
                    val query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)
                    geocodeSearch.getFromLocation(query)
                } catch (e: AMapException) {
                    AppLog.warnFromThrowable("NAV", e)
                    null
                }

            }
            val poiList = async(Dispatchers.IO) {
                // Keyword, type and city are all blank, so the results come from the circular
                // bound set below.
                val query = PoiSearch.Query("", "", "")
                query.setCityLimit(true) // 只搜索城市内的结果
                query.setPageSize(20) // 每页最多20个结果
                query.setPageNum(0) // 从第一页开始搜索
                val poiSearch = PoiSearch(this@SelectLocationActivity, query)
                val bound = PoiSearch.SearchBound(point, 2000, true) // 搜索范围是2公里

                poiSearch.setBound(bound)
                try {
                    poiSearch.searchPOI()
                } catch (e: AMapException) {
                    AppLog.warnFromThrowable("NAV", e)
                    null
                }
            }
            val result = location.await()
            val addressItems = arrayListOf<AddressItem>()
            result?.let {
                // A null or blank formatted address falls back to province, city, district and
                // township joined with no separator.
                val addressDetail = it.formatAddress?.takeIf { str -> str.isNotBlank() }
                    ?: (it.province + it.city + it.district + it.township)

                addressItems.add(
                    AddressItem(
                        getString(com.belrezo.helmet.R.string.helmet_nav_current_location),
                        addressDetail,
                        latLng,
                        ::changeLocation, ::onUpdate
                    )
                )

            }
            val poiResult = poiList.await()
            poiResult?.let {
                it.pois?.forEach { item ->
                    val latLng = LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude)
                    addressItems.add(
                        AddressItem(
                            item.title,
                            item.cityName + item.adName + item.snippet,
                            latLng, ::changeLocation, ::onUpdate
                        )
                    )
                }
            }
            // Preselects the top row, which is the reverse-geocoded one when that succeeded. An
            // empty list clears the selection.
            val selPosition = addressItems.getOrNull(0)
            AddressItem.setSelectedItem(if (addressItems.isEmpty()) null else selPosition)
            adapter.replaceItems(addressItems)
        }


    }

    /**
     * The row title is saved unless it is blank or equals the localized current-location title; in
     * those cases the item's district text is used. A blank result only shows a toast and nothing
     * is saved, but both screens are finished either way.
     */
    private fun onUpdate(position: AddressItem) {
        val latLng = position.latLng
        // 标题为“当前位置”或为空时，改用详细地址
        val displayName = when {
            position.name != DisplayUtils.getString2(com.belrezo.helmet.R.string.helmet_nav_current_location) && position.name.isNotBlank() -> position.name
            else -> position.district
        }

        if (displayName.isBlank()) {
            ToastUtils.showToast(com.belrezo.helmet.R.string.select_location_tip)
        } else {
            CommonAddressStore.INSTANCE.save(
                locationType,
                CommonAddress(
                    latLng.latitude,
                    latLng.longitude,
                    displayName
                )
            )
        }
        // Closes the settings screen as well, so the user returns past it.
        ActivityStack.finishActivity(CommonAddressSettingActivity::class.java)
        finish()
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }

    override fun onCameraChangeFinish(cameraPositon: CameraPosition) {
        // Only moves not made by changeLocation start a lookup, including the first-fix animation
        // and the current-location button.
        if (!skipCameraCallback) {
            geoAddress(cameraPositon.target)
        }
        skipCameraCallback = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must get onCreate with the saved state before its map is used in initViews.
        getChildBinding().mapView.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection is held on AddressItem rather than on this screen, so it is cleared here
        // to keep a stale item from reaching the next screen.
        AddressItem.setSelectedItem(null)
        getChildBinding().mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        getChildBinding().mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        getChildBinding().mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        getChildBinding().mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getChildBinding().mapView.onSaveInstanceState(outState)
    }

    override fun initViews() {
        super.initViews()

        setTitle(DisplayUtils.getString2(com.belrezo.helmet.R.string.select_location))
        val mapView = getChildBinding().mapView
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类

        // A location update every 2000 ms.
        myLocationStyle.interval(2000)//设置定位间隔
        // This mode moves the blue dot without recentring the camera, so later fixes never pan
        // away from the point the user chose.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        myLocationStyle.strokeColor(Color.TRANSPARENT)// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        mapView.map.setMyLocationStyle(myLocationStyle)// 设置定位蓝点的Style
        mapView.map.setMyLocationEnabled(true)
        mapView.map.uiSettings.isZoomControlsEnabled = false

        mapView.map.setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener { location ->
            if (lastLocation == null) {
                // 首次定位时移动到当前位置
                mapView.map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            location.latitude,
                            location.longitude
                        ), 16f
                    )
                )
            }
            lastLocation = location
        })

        mapView.map.setOnCameraChangeListener(this)
        mapView.map.setOnMapLoadedListener {
            addCenterMarker()
        }

        getChildBinding().recvList.layoutManager = LinearLayoutManager(this)
        getChildBinding().recvList.adapter = adapter
        // Clips the list to a rounded rectangle with a 12 dp radius; at density 3 that is 36 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getChildBinding().recvList.clipToOutline = true
            getChildBinding().recvList.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.resources.displayMetrics.density * 12)
                }
            }
        }

        getChildBinding().ivCurrentLocation.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                // 800 毫秒内的重复点击忽略
                val now = SystemClock.elapsedRealtime()
                // Taps closer than 800 ms to the last accepted tap are ignored without resetting
                // the timer. Accepted at 1000 ms, a tap at 1500 ms is dropped and one at 1800 ms
                // passes.
                if (now - lastClickTime < 800) return
                lastClickTime = now
                // Does nothing before the first fix. The animation keeps the current zoom and is
                // not flagged, so it triggers a lookup.
                lastLocation?.let {
                    getChildBinding().mapView.map.animateCamera(
                        CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude))
                    )
                }
            }
        })
    }


}
