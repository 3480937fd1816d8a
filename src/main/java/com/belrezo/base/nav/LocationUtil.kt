/*
 * Tracks the device position with the AMap location client and estimates the distance to a
 * destination through AMap's REST API. init waits for fine-location permission, then starts
 * updates that store each successful fix in lastLocation and post it as a sticky message when it
 * changes. The distance functions use that stored fix as origin, so they do nothing until a first
 * fix arrives. The transport setting chooses between the driving and cycling APIs.
 */
package com.belrezo.base.nav

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.event.EventBusHelper
import app.message.location.LocationChangeMessage
import app.util.AppLog
import app.util.Utils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.json.util.JsonUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.amap.api.navi.model.NaviLatLng
import com.belrezo.helmet.net.HttpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object LocationUtil {
    /**
     * Created on first use, and only startLocating uses it, which runs after permission is
     * granted.
     */
    private val client by lazy {
        AMapLocationClient(Utils.application)
    }
    /**
     * Null until the first fix with error code 0.
     */
    private var lastLocation: AMapLocation? = null
    /** AMap REST host; the system property "amap.rest.baseUrl" points it at a local server. */
    private val restBaseUrl get() = System.getProperty("amap.rest.baseUrl", "https://restapi.amap.com")
    fun getLocation() = lastLocation

    private fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            Utils.application,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Returns at once. The permission check runs on a GlobalScope coroutine, so location stays off
     * until a poll finds the permission granted.
     */
    fun init() {
        AppLog.debug("NAV", "Init Location Util")
        //定位
        GlobalScope.launch(Dispatchers.Default) {
            // Checks every 30 s until fine location is granted, then starts location updates and
            // stops checking.
            while (isActive) {
                if (hasPermission()) {
                    startLocationUpdates()
                    break
                }
                delay(30_000)
            }

        }
    }


    private fun startLocating(listener: AMapLocationListener) {
        // Requests high-accuracy fixes every 60 000 ms, that is, one per minute.
        val option = AMapLocationClientOption().apply {
            locationMode = AMapLocationMode.Hight_Accuracy
            interval = 60_000
            isOnceLocationLatest = true
        }
        client.run {
            // The option and listener are set before startLocation, so the first fix already uses
            // them.
            setLocationOption(option)
            setLocationListener(listener)
            startLocation()
        }
    }


    private fun startLocationUpdates() {
        startLocating {
            // Failed fixes with a non-zero error code are skipped, and lastLocation keeps the
            // previous good fix.
            if (it != null && it.errorCode == 0) {
                //成功
                if (lastLocation != it) {
                    lastLocation = it
                    val city = it.city
                    EventBusHelper.postSticky(
                        LocationChangeMessage(
                            it,
                            city
                        )
                    )
                }
                AppLog.debug("NAV", "${it.address}(${it.latitude},${it.longitude})")
            }
        }
    }


    /**
     * Only the exact drive setting value selects the driving distance API, and any other value
     * selects cycling. The listener runs on a Dispatchers.Default thread. It is never called when
     * there is no fix, or when no usable answer comes within five tries.
     */
    fun calculateDistance(
        scope: CoroutineScope,
        destinationLat: Double,
        destinationLng: Double,
        distanceCalcListener: (Int) -> Unit,
    ) {
        if (NavSettingsStore.INSTANCE.getTransportationSetting() == "drive_transportation_setting") {
            calculateDriveDistance(scope, destinationLat, destinationLng, distanceCalcListener)
        } else {
            calculateRideDistance(scope, destinationLat, destinationLng, distanceCalcListener)
        }
    }


    private fun calculateDriveDistance(
        scope: CoroutineScope,
        destinationLat: Double,
        destinationLng: Double,
        callback: (Int) -> Unit
    ) {
        // Runs in the caller's scope, so cancelling that scope stops further tries.
        scope.launch(Dispatchers.Default) {
            val location = lastLocation ?: return@launch
            // AMap takes coordinates as longitude,latitude, hence the order differs from the
            // parameters.
            val params = hashMapOf(
                "key" to "YOUR_AMAP_API_KEY",
                "origins" to "${location.longitude},${location.latitude}",
                "destination" to "$destinationLng,$destinationLat"
            )
            // Up to five tries. A thrown or unparsable response waits 500 ms before the next try,
            // but a parsed reply whose status is not 1 retries at once.
            for(idx in 0 until 5){
                if(!isActive) return@launch
                try {
                    val driveResult = HttpUtil.httpGet("$restBaseUrl/v3/distance", params)
                    AppLog.debug("NAV", "driveResult: ${driveResult}")
                    val driveResultObject =
                        JsonUtils.parseJsonObject(driveResult) ?: throw Exception("parse ride error: $driveResult")
                    if(driveResultObject.getInt("status") == 1){
                        val distance = JsonArrayUtils.getFirstJsonObject(
                            JsonFieldUtils.getJsonArray(driveResultObject, "results")
                        )?.getInt("distance")
                        // A success reply lacking a first result or its distance ends the search
                        // without a callback instead of retrying.
                        callback(distance?:return@launch)
                        return@launch
                    }
                }catch (e: Exception){
                    delay(500)
                    AppLog.warnFromThrowable("NAV", e)
                }
            }
        }
    }

    private fun calculateRideDistance(
        scope: CoroutineScope,
        destinationLat: Double,
        destinationLng: Double,
        callback: (Int) -> Unit
    ) {
        scope.launch(Dispatchers.Default) {
            // Same origin rule as driving: without a fix no request is made.
            val location = lastLocation ?: return@launch
            // The cycling API names its start "origin", unlike the driving API's "origins".
            val params = hashMapOf(
                "key" to "YOUR_AMAP_API_KEY",
                "origin" to "${location.longitude},${location.latitude}",
                "destination" to "$destinationLng,$destinationLat"
            )
            for (idx in 0 until 5){
                if(!isActive) return@launch
                try {
                    val rideResult = HttpUtil.httpGet("$restBaseUrl/v4/direction/bicycling", params)
                    AppLog.debug("NAV", "rideResult: ${rideResult}")
                    val rideResultObject =
                        JsonUtils.parseJsonObject(rideResult) ?: throw Exception("parse ride error: $rideResult")
                    // Success here means errcode 0, and the distance comes from the first entry of
                    // data.paths.
                    if(rideResultObject.getInt("errcode") == 0){
                        val distance = JsonArrayUtils.getFirstJsonObject(
                            JsonFieldUtils.getJsonObject(rideResultObject, "data")
                                ?.run { JsonFieldUtils.getJsonArray(this, "paths") }
                        )?.getInt("distance")
                        // A missing path or distance ends the search without a callback.
                        callback(distance?:return@launch)
                        return@launch
                    }
                }catch (e: Exception){
                    delay(500)
                    AppLog.warnFromThrowable("NAV", e)
                }
            }
        }
    }

    /**
     * Yields a one-element list with the last fix, or an empty list before the first fix.
     */
    fun getNaviLatLngList(): List<NaviLatLng> {
        return lastLocation?.let {
            listOf(NaviLatLng(it.latitude, it.longitude))
        } ?: emptyList()
    }
}
