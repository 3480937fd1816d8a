/*
 * Cancels the signed-in account by sending its token to the server on the IO dispatcher. On
 * success it reports through destroyResult and clears the shared user in AccountManager.
 */
package com.belrezo.helmet.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.RequestManager
import app.base.BaseViewModel
import app.util.ToastUtils
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.login.api.CancelLoginRequest
import com.belrezo.helmet.login.model.LoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DestroyUserViewModel : BaseViewModel() {

    val destroyResult = MutableLiveData<Boolean>()

    fun requestDestroy(user: LoginInfo) {
        scope.launch(Dispatchers.IO) {
            val response = RequestManager.requestApi(CancelLoginRequest(user.token))
            if (response.isOk) {
                destroyResult.postValue(true)
                AccountManager.userLiveData.postValue(null)
            } else {
                // A failure only shows the server message; destroyResult is not posted, so
                // observers get no value.
                ToastUtils.showToast(response.errorMessage)
            }
        }
    }
}
