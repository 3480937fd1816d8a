/*
 * Handles phone login and SMS code requests, each as one network call on the IO dispatcher. A
 * successful login is published by posting the parsed user, carrying its token, to
 * AccountManager.userLiveData. loginResult reports only whether the verification code was sent.
 * Every failure ends in a toast.
 */
package com.belrezo.helmet.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.RequestManager
import app.api.request2.SmsSendRequest
import app.base.BaseViewModel
import app.json.util.JsonFieldUtils
import app.util.DisplayUtils
import app.util.ToastUtils
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.login.api.PhoneLoginRequest
import com.belrezo.helmet.login.model.LoginInfo
import com.belrezo.helmet.resourceids.ToastMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {

    val loginResult = MutableLiveData<Boolean>()

    fun login(phone: String, code: String) {
        scope.launch(Dispatchers.IO) {
            val response = RequestManager.requestApi(PhoneLoginRequest(phone, code))
            if (response.isOk) {
                val data = response.getData()
                val token = data.getString("token")
                // Without a token the user info is never parsed, so no login is published.
                if (token == null) {
                    ToastUtils.showToast(DisplayUtils.getString(ToastMessages.login_token_empty))
                    return@launch
                }
                val loginInfo = JsonFieldUtils.getObjectSafety(data, "userInfoVo", LoginInfo::class.java)
                if (loginInfo != null) {
                    // The token read from the top level of data overwrites the token field on the
                    // parsed user before it is published.
                    loginInfo.token = token
                    ToastUtils.showToast(
                        DisplayUtils.getString(
                            when {
                                // The branches are checked in order, so the hardware check wins
                                // over isRegister, and == true treats a missing isRegister as
                                // false.
                                DeviceSettings.isNotBaseHardware -> ToastMessages.login_success_not_base_hardware
                                JsonFieldUtils.getBoolean(data, "isRegister") == true -> ToastMessages.register_success
                                else -> ToastMessages.login_success
                            }
                        )
                    )
                    AccountManager.userLiveData.postValue(loginInfo)
                } else {
                    ToastUtils.showToast(DisplayUtils.getString(ToastMessages.login_user_info_empty))
                }
            } else {
                ToastUtils.showToast(response.errorMessage)
            }
        }
    }


    fun requestVerifyCode(phone: String) {
        scope.launch(Dispatchers.IO) {
            val response = RequestManager.requestApi(SmsSendRequest(phone, 2))
            if (response.isOk) {
                // true here means the code was sent, not that the user is logged in.
                loginResult.postValue(true)
            } else {
                loginResult.postValue(false)
                ToastUtils.showToast(response.errorMessage)
            }
        }
    }
}
