/*
 * Shows a user settings list in a RecyclerView: an optional logged-in or logged-out header row,
 * followed by rows that subclasses add through buildItems, often using the lazily created click
 * items declared here. refreshItems rebuilds the whole list whenever the account LiveData changes,
 * while refreshCacheSize and the view model observers rebind single rows in place through the
 * shared adapter. initViews attaches the adapter before it starts observing, so every rebuild has
 * a list to fill, and onResume re-reads the cache size each time the fragment comes back.
 * Subclasses choose back-button visibility, which also picks the logout dialog wording and the
 * logged-out header style.
 */
package com.belrezo.helmet.user

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.helmet.activity.DeviceInfoActivity
import com.belrezo.helmet.activity.FeedbackListActivity
import com.belrezo.helmet.base.databinding.HelmetRecvLayoutBinding
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.CacheManager
import com.belrezo.helmet.cache.ProtocolNavigator
import com.belrezo.helmet.cache.FragmentLauncher
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.fragment.BaseBindingFragment
import com.belrezo.helmet.viewmodel.ToggleViewModel
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.login.api.LoginOutRequest
import com.belrezo.helmet.login.ui.LoginActivity
import com.belrezo.helmet.login.ui.UserInfoActivity
import com.belrezo.helmet.resourceids.Icons
import com.belrezo.helmet.resourceids.ToastMessages
import com.belrezo.helmet.listitem.LoginItem
import com.belrezo.helmet.listitem.UserListItem as RecvClickItem
import com.belrezo.helmet.listitem.UnloginItem
import com.belrezo.helmet.listitem.UserCacheItem
import com.belrezo.lib.permission.ui.PermissionManagerActivity
import app.util.DisplayUtils
import app.util.ToastUtils
import app.android.util.ViewClickUtils
import app.model.BaseModel
import app.api.ApiResponse
import app.api.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

abstract class BaseUserFragment : BaseBindingFragment<HelmetRecvLayoutBinding>() {

    /**
     * Starts empty. Each lazy item below is created once and reused across rebuilds, so the object
     * later passed to updateItem is the one buildItems put in the list.
     */
    protected val adapter by lazy { MultiTypeAdapter(ArrayList()) }

    /**
     * Null when viewModel is null, in which case observeLiveData skips both badge observers.
     */
    private val userViewModel by lazy { viewModel?.get(ToggleViewModel::class.java) }

    /**
     * Feedback needs an account, so a logged-out click opens the login screen sliding in from the
     * bottom instead.
     */
    protected val feedbackItem by lazy {
        RecvClickItem(Icons.feedback, DisplayUtils.getString2(ToastMessages.feedback)) {
            if (AccountManager.instance.isLoggedIn()) {
                activityStart(FeedbackListActivity::class.java)
            } else {
                activityStart(LoginActivity::class.java, DockPosition.BOTTOM_IN)
            }
        }
    }

    protected val notificationItem by lazy {
        RecvClickItem(Icons.userAgreement, DisplayUtils.getString2(ToastMessages.userAgreement)) {
            ProtocolNavigator.gotoServiceProtocol(requireContext())
        }
    }

    protected val privacyItem by lazy {
        RecvClickItem(Icons.privacyPolicy, DisplayUtils.getString2(ToastMessages.privacyPolicy)) {
            ProtocolNavigator.gotoPrivacyProtocol(requireContext())
        }
    }

    protected val deviceInfoItem by lazy {
        RecvClickItem(Icons.deviceInfo, DisplayUtils.getString2(ToastMessages.deviceInfo)) {
            activityStart(DeviceInfoActivity::class.java)
        }
    }

    /**
     * Typed as ItemBinder, although it is built as a RecvClickItem, so observeLiveData casts it
     * back to set showNew.
     */
    protected val clearCacheItem: ItemBinder<out BaseModel> by lazy {
        RecvClickItem(Icons.deviceAction, DisplayUtils.getString2(ToastMessages.deviceAction)) {
            onDeviceAction()
        }
    }

    protected val permissionItem: ItemBinder<out BaseModel> by lazy {
        RecvClickItem(Icons.permissionManager, DisplayUtils.getString2(ToastMessages.permissionManager)) {
            // Clears the new badge on the clicked item before opening the permission screen.
            it.showNew = false
            activityStart(PermissionManagerActivity::class.java)
        }
    }

    protected val cacheItem by lazy {
        // "0KB" is only the starting text until refreshCacheSize replaces it. A click while the
        // size reads 0KB in any case, such as "0kb", shows no dialog.
        UserCacheItem("0KB") { sizeStr ->
            if (sizeStr.uppercase(Locale.ROOT) == "0KB") return@UserCacheItem
            activity?.let {
                TipDialog(it).setTitleText(DisplayUtils.getString2(ToastMessages.clearCacheTitle))
                    .setContentText(DisplayUtils.getString2(ToastMessages.clearCacheContent))
                    .setCancelText(DisplayUtils.getString2(ToastMessages.cancel))
                    .setCommitText(DisplayUtils.getString2(ToastMessages.confirm))
                    .setOnCommitClick {
                        // The toast reports sizeStr as it was when clicked, which is the amount
                        // that was freed. The size is then read again so the row shows the new
                        // value.
                        launch {
                            CacheManager.clear()
                            ToastUtils.showToast(DisplayUtils.getString2(ToastMessages.cacheCleared, sizeStr))
                            refreshCacheSize()
                        }
                    }
                    .show()
            }
        }
    }

    abstract fun buildItems(list: MutableList<ItemBinder<out BaseModel>>)

    abstract fun onDeviceAction()

    abstract fun isBackVisible(): Boolean

    /**
     * Both confirm paths set the user to null, which makes the userLiveData observer rebuild the
     * list.
     */
    private fun loginOut() {
        TipDialog(requireActivity()).setTitleText(
            DisplayUtils.getString2(if (isBackVisible()) ToastMessages.logoutTitleWithBack else ToastMessages.logoutTitle)
        )
            .setContentText(
                DisplayUtils.getString2(
                    if (isBackVisible()) ToastMessages.logoutContentWithBack else ToastMessages.logoutContent
                )
            )
            .setOnCommitClick {
                val token = AccountManager.instance.token
                // Without a token there is nothing to send to the server, so the user is cleared
                // locally on the calling thread.
                if (token == null) {
                    AccountManager.instance.userLiveData.value = null
                    return@setOnCommitClick
                }
                launch(Dispatchers.IO) {
                    RequestManager.requestApi(LoginOutRequest(token))
                    // postValue is used because this coroutine runs on the IO dispatcher.
                    AccountManager.instance.userLiveData.postValue(null)
                }
            }
            .show()
    }

    private fun refreshItems() {
        val list = mutableListOf<ItemBinder<out BaseModel>>()
        AccountManager.instance.apply {
            // The header row is only added while firstRun is true. A non-null user gets a
            // LoginItem wired to loginOut, and a null user gets an UnloginItem.
            if (firstRun) {
                user?.let {
                    list.add(LoginItem(it, ::loginOut) {
                        activityStart(UserInfoActivity::class.java)
                    })
                } ?: run {
                    list.add(UnloginItem(isBackVisible()) {
                        activityStart(LoginActivity::class.java, DockPosition.BOTTOM_IN)
                    })
                }
            }
        }
        // Subclass rows come after the header. If firstRun is false, the list is empty at this
        // point.
        buildItems(list)
        adapter.replaceItems(list)
    }

    private fun refreshCacheSize() {
        launch(Dispatchers.Main) {
            cacheItem.sizeStr = CacheManager.getCacheSizeStr()
            adapter.updateItem(cacheItem)
        }
    }

    protected open fun observeLiveData() {
        // The fragment is the lifecycle owner, and each emitted user value rebuilds the whole
        // list.
        AccountManager.instance.userLiveData.observe(this) {
            refreshItems()
        }
        userViewModel?.apply {
            // The error flag drives the badge on the device action row, and the retry flag drives
            // the badge on the permission row.
            error.observe(this@BaseUserFragment) {
                (clearCacheItem as RecvClickItem).showNew = it
                adapter.updateItem(clearCacheItem)
            }
            retry.observe(this@BaseUserFragment) {
                (permissionItem as RecvClickItem).showNew = it
                adapter.updateItem(permissionItem)
            }
        }
    }

    override fun initViews() = binding.run {
        recv.layoutManager = LinearLayoutManager(requireContext())
        recv.adapter = adapter
        if (isBackVisible()) {
            ivBack.visibility = View.VISIBLE
            val clickView: View = ivBack
            // Ignore repeated clicks within 800 ms.
            ivBack.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Checkable views skip the throttle. With clicks at 1000 and 1500 ms, the gap of
                // 500 is not above 800, so the second click is ignored. abs also lets a click
                // through if the clock moved backward by more than 800 ms.
                if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(clickView)) > 800L || clickView is Checkable) {
                    ViewClickUtils.setLastClickTime(clickView, currentTimeMillis)
                    activity?.onBackPressed()
                }
            }
        }
        // Called after the adapter is attached, so the first observed value can fill the list.
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        setLightStatusBar()
        refreshCacheSize()
    }

    /**
     * Opens the activity through the fragment with an empty Bundle and slides it in from the right
     * unless a caller passes another position.
     */
    protected fun activityStart(
        clazz: Class<out Activity?>,
        enterAnimation: DockPosition = DockPosition.RIGHT_IN
    ) {
        FragmentLauncher.startFromFragment(this, clazz, Bundle(), enterAnimation)
    }
}
