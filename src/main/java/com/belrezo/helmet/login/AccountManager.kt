/*
 * Keeps the signed-in account in a LiveData, saves it to shared preferences and checks a cached
 * token against the server at startup. The call order is fixed: register subscribes to the event
 * bus, waits for preferences, then init attaches UserObserver on the main thread and loads the
 * cached user. Every change to userLiveData is written back under "key_user" and copied into the
 * client's "usid" extra parameter, so loading and checking only need to post a value.
 */
package com.belrezo.helmet.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.android.util.waitSpPrepared
import app.api.ClientInfo
import app.api.RequestManager
import app.event.EventBusHelper
import app.json.util.JsonFieldUtils
import app.json.util.JsonUtils
import app.util.SpUtils
import app.util.ToastUtils
import com.belrezo.helmet.base.EventRegistrar
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.login.api.UserInfoRequest
import com.belrezo.helmet.login.model.LoginInfo
import com.belrezo.helmet.resourceids.ToastMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  AccountManager 账号管理
 */
object AccountManager: EventRegistrar, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {
    val userLiveData = MutableLiveData<LoginInfo?>()
    val user: LoginInfo?
        get() = userLiveData.value

    val token: String?
        get() = user?.token

    @JvmField
    val instance = this

    /**
     * Also true for a cached user that was posted back with flagged set after an expired-login
     * response.
     */
    fun isLoggedIn(): Boolean = userLiveData.value != null

    var firstRun = true
        private set

    private fun init() {
        // observeForever must be called on the main thread, hence Dispatchers.Main, and the
        // observer is never removed here.
        launch(Dispatchers.Main) {
            userLiveData.observeForever(UserObserver)
            loadToken()
        }
    }

    private object UserObserver : Observer<LoginInfo?> {
        override fun onChanged(value: LoginInfo?) {
            // Saving runs on the object's IO scope, off the main thread where onChanged is
            // delivered.
            launch {
                // 保存账号信息
                if (value == null) {
                    SpUtils.remove("key_user")
                } else {
                    SpUtils.putString("key_user", JsonUtils.toJsonString(value))
                }
                ClientInfo.INSTANCE.extraParams["usid"] = value?.bizId
            }
        }
    }

    suspend fun loadToken() {
        withContext(Dispatchers.IO) {
            // 加载账号信息
            val json = SpUtils.getString("key_user")
            // A missing, unparseable or tokenless cache ends as a null user, and the last two also
            // delete the stored entry.
            if (json.isNullOrBlank()) {
                userLiveData.postValue(null)
            } else {
                val cache = JsonUtils.fromJson(json, LoginInfo::class.java);
                if (cache == null) {
                    SpUtils.remove("key_user")
                    userLiveData.postValue(null)
                } else if (cache.token.isNullOrBlank()) {
                    SpUtils.remove("key_user")
                    userLiveData.postValue(null)
                } else {
                    // checkUserToken returns at once and the server check runs in its own
                    // GlobalScope coroutine, so loadToken and ensureTokenLoaded can return before
                    // the checked user is posted.
                    checkUserToken(cache)
                }
            }
        }
    }

    suspend fun ensureTokenLoaded() {
        loadToken()
    }

    private fun checkUserToken(localUser: LoginInfo) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = RequestManager.requestApi(UserInfoRequest(localUser.token))
            if (response.isOk) {
                val user = JsonFieldUtils.getObjectSafety(response.data, "userInfoVo", LoginInfo::class.java)
                if (user == null) {
                    showToast()
                } else {
                    // The token is copied from the cached user onto the fresh profile so the saved
                    // account keeps it.
                    user.token = localUser.token
                }
                // A missing profile posts null, which signs the user out and removes "key_user".
                userLiveData.postValue(user)
            } else if (response.isLoginExpired) {
                // An expired login keeps the cached account but marks it flagged instead of
                // clearing it.
                localUser.flagged = true
                userLiveData.postValue(localUser)
            } else {
                showToast()
                userLiveData.postValue(null)
            }
        }
    }

    private fun showToast() {
        ToastUtils.showToast(
            if (DeviceSettings.isNotBaseHardware) ToastMessages.K else ToastMessages.L)
    }

    override fun register() {
        EventBusHelper.register(this)
        launch {
            // init reads shared preferences, so it must wait until they are prepared.
            waitSpPrepared()
            init()
        }
    }
}
