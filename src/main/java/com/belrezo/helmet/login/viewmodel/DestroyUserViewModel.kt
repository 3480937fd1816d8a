package com.belrezo.helmet.login.viewmodel

import androidx.lifecycle.q
import app.api.RequestManager
import app.base.BaseViewModel
import app.util.ToastUtils
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.login.api.CancelLoginRequest
import com.belrezo.helmet.login.model.LoginInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.v0

class DestroyUserViewModel : BaseViewModel() {

    val destroyResult = q<Boolean>()

    fun requestDestroy(user: LoginInfo) {
        scope.launch(v0.b()) {
            val response = RequestManager.requestApi(CancelLoginRequest(user.token))
            // On failure neither destroyResult nor the shared user is touched; only the server's
            // error message is shown.
            if (response.isOk) {
                destroyResult.j(true)
                AccountManager.userLiveData.j(null)
            } else {
                ToastUtils.showToast(response.errorMessage)
            }
        }
    }
}
