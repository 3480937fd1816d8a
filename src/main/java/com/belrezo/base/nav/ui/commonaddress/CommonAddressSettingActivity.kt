/*
 * Lets the user set a home or company common address, picked by an intent extra, in one of three
 * ways: the device's current location, a separate map picker screen, or keyword input tips from
 * the AMap search service. Each way that succeeds here ends in saveLocation, which stores a
 * CommonAddress under the location type key and closes the screen. Reverse geocoding and input
 * tips run on the IO dispatcher and pass results back on the main thread. searchJob and
 * lastKeyword work together so that repeated text is skipped and an older tip request is cancelled
 * when new text arrives.
 */
package com.belrezo.base.nav.ui.commonaddress

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AppLog
import app.util.ToastUtils
import app.android.util.ViewClickUtils
import app.util.DisplayUtils.getColor as getColor2
import app.util.DisplayUtils.getString2
import app.permission.manager.PermissionManager
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.belrezo.base.nav.LocationUtil
import com.belrezo.base.nav.NavColorResources
import com.belrezo.base.nav.NavLayoutResources
import com.belrezo.base.nav.NavManager
import com.belrezo.base.nav.NavSettings
import com.belrezo.helmet.R
import com.belrezo.base.nav.address.CommonAddress
import com.belrezo.base.nav.address.CommonAddressStore
import com.belrezo.base.nav.databinding.HelmetNavActivityCommonAddressSettingBinding
import com.belrezo.helmet.base.databinding.HelmetActivityBaseToolbarBinding
import com.belrezo.helmet.base.ui.activity.BaseToolbarActivity
import com.belrezo.helmet.base.ui.view.PositionedImageView
import com.belrezo.helmet.base.ui.view.ToolContainerView
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.cache.ProtocolNavigator
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.lib.permission.ui.LocationSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommonAddressSettingActivity : BaseToolbarActivity<HelmetNavActivityCommonAddressSettingBinding>() {

    /**
     * Back tool in the START_ONE slot; tapping it finishes the activity without saving anything.
     */
    private val toolbar by lazy {
        PositionedImageView(
            this@CommonAddressSettingActivity,
            NavLayoutResources.backIcon,
            ToolContainerView.Position.START_ONE
        ) { finish() }
    }

    /**
     * Falls back to the home key when the extra is missing. The value picks the title text and the
     * store key, and it is passed on to the map picker.
     */
    private val locationType by lazy {
        intent.getStringExtra(NavSettings.INSTANCE.locationKey) ?: CommonAddressStore.INSTANCE.homeKey
    }

    /**
     * Starts empty; search results replace its whole content rather than adding to it.
     */
    private val adapter by lazy {
        MultiTypeAdapter(mutableListOf())
    }

    /**
     * Last trimmed text passed to search. For example, typing "park" and then "park " trims to the
     * same word, so the second call returns early.
     */
    private var lastKeyword: String = ""

    /**
     * Tip request for the latest search text; an older one is cancelled when the text changes.
     */
    private var searchJob: Job? = null

    override fun initViews() {
        super.initViews()
        addToolView(toolbar)
        // The home or company label is placed into the main title and the input hint.
        val title = getString2(
            if (locationType == CommonAddressStore.INSTANCE.homeKey) R.string.home_title else R.string.company_title
        )
        setMainTitle(getString2(R.string.main_title, title))
        setSubTitle(getString2(R.string.sub_title))
        binding.subTitle.setTextColor(getColor2(NavColorResources.subtitle))

        with(getChildBinding()) {
            etMyLocation.hint = getString2(R.string.my_location_hint, title)
            // The checks run in order: the system location service comes first, then fine location
            // permission, and only then the cached location is read.
            ViewClickUtils.throttleClick(btnMyPosition, {
                if (!ProtocolNavigator.isLocationEnabled(this@CommonAddressSettingActivity)) {
                    NavManager.gotoGpsOpenTips()
                } else if (!hasLocationPermission()) {
                    ActivityLauncher.startWithAnimation(
                        this@CommonAddressSettingActivity,
                        LocationSettingActivity::class.java,
                        Bundle(), DockPosition.BOTTOM_IN, false
                    )
                } else {
                    val location = LocationUtil.getLocation()
                    if (location == null) {
                        ToastUtils.showToast(getString2(R.string.location_unavailable))
                    } else if (location.poiName.isNullOrBlank().and(location.address.isNullOrBlank())) {
                        reverseGeocode(location)
                    } else {
                        saveLocation(location.latitude, location.longitude, location.poiName.takeUnless { it.isNullOrBlank() } ?: location.address)
                    }
                }
            }, 800L)

            // The map path checks only permission, not the location service. It forwards
            // locationType so the picker works with the same home or company key.
            ViewClickUtils.throttleClick(btnSelectToMap, {
                if (!hasLocationPermission()) {
                    ActivityLauncher.startWithAnimation(
                        this@CommonAddressSettingActivity,
                        LocationSettingActivity::class.java,
                        Bundle(), DockPosition.BOTTOM_IN, false
                    )
                } else {
                    ActivityLauncher.startWithAnimation(
                        this@CommonAddressSettingActivity,
                        SelectLocationActivity::class.java,
                        Bundle().apply {
                            putString(NavSettings.INSTANCE.locationKey, locationType)
                        },
                        DockPosition.RIGHT_IN, false
                    )
                }
            }, 800L)

            etMyLocation.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Every edit sends the trimmed text to search, which drops repeats itself.
                override fun afterTextChanged(s: Editable?) {
                    search(s.toString().trim())
                }
            })

            recvList.run {
                layoutManager = LinearLayoutManager(this@CommonAddressSettingActivity)
                adapter = this@CommonAddressSettingActivity.adapter
            }
        }
    }

    private fun hasLocationPermission(): Boolean {
        return PermissionManager.hasPermissions(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Finishing right after storing means every successful path here leaves the screen.
     */
    private fun saveLocation(lat: Double, lng: Double, title: String) {
        CommonAddressStore.INSTANCE.save(locationType, CommonAddress(lat, lng, title))
        finish()
    }

    /**
     * getFromLocation is a blocking call, so it runs on the IO dispatcher. The query uses a radius
     * of 200 around the point with AMap coordinates. An AMapException is logged and turns into
     * null.
     */
    fun reverseGeocode(location: AMapLocation) {
        launch(Dispatchers.IO) {
            val regeocode = try {
                val query = RegeocodeQuery(
                    LatLonPoint(location.latitude, location.longitude),
                    200f,
                    GeocodeSearch.AMAP
                )
                GeocodeSearch(this@CommonAddressSettingActivity).getFromLocation(query)
            } catch (e: AMapException) {
                AppLog.warnFromThrowable("NAV", e)
                null
            }

            // Back on the main thread, because saveLocation finishes the activity and the toast
            // needs the UI thread. A null result shows the same "unavailable" toast as a missing
            // location.
            withContext(Dispatchers.Main) {
                if (regeocode != null) {
                    saveLocation(
                        location.latitude,
                        location.longitude,
                        regeocode.formatAddress
                    )
                } else {
                    ToastUtils.showToast(getString2(R.string.location_unavailable))
                }
            }
        }
    }

    fun search(keyWord: String) {
        if (keyWord == lastKeyword) {
            return
        }
        // Text shorter than two characters clears the list right away. The request below is still
        // made for it.
        if (keyWord.length < 2) {
            adapter.replaceItems(mutableListOf())
        }
        lastKeyword = keyWord
        // Cancelling the previous job before starting a new one stops an older keyword's pending
        // main-thread update from running, because that update is a child of the cancelled job.
        searchJob?.cancel()
        searchJob = launch(Dispatchers.IO) {
            val currentLocation = LocationUtil.getLocation()

            // With no cached location, no request is sent and the list keeps its current rows.
            if (currentLocation != null) {
                val query = InputtipsQuery(keyWord, currentLocation.city)
                // Limits tips to the city of the current location.
                query.cityLimit = true
                val tips = Inputtips(this@CommonAddressSettingActivity, query)
                runCatching {
                    // A null tip list ends the whole IO coroutine without changing the list.
                    val list = tips.requestInputtips() ?: return@launch
                    launch(Dispatchers.Main) {
                        adapter.replaceItems(
                            list.filter {
                                // Tips with no POI id or no point are dropped, because a tapped
                                // row needs the point's coordinates. For example, if 10 tips come
                                // back and 3 lack a point, 7 rows are shown.
                                !it.poiID.isNullOrBlank() && it.point != null
                            }.map {
                                TipItemBinder(it) { tip ->
                                    val poi = tip.point
                                    saveLocation(poi.latitude, poi.longitude, tip.name)
                                }
                            }
                        )
                    }
                }.onFailure {
                    // Request failures are only logged; the list keeps its current rows.
                    AppLog.warnFromThrowable("NAV", it)
                }
            }
        }
    }
}
