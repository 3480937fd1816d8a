/*
 * Runs a phone-number login screen with SMS verification codes. The send button checks the phone
 * number and the privacy checkbox, then disables itself and asks the view model for a code. The
 * view model's loginResult then drives the button: true starts a 60-second countdown, and false
 * enables it again. The login button runs its own checks and calls the view model's login. Any
 * non-null user from AccountManager closes the screen with RESULT_OK. Each click listener ignores
 * repeat taps through a per-view last-click time kept by ViewClickUtils.
 */
package com.belrezo.helmet.login.ui

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.android.util.SpannableUtils
import app.android.util.ViewClickUtils
import app.base.VmActivity
import app.device.compat.StatusBarUtils
import app.util.DisplayUtils
import app.util.PhoneUtils
import app.util.ToastUtils
import com.belrezo.helmet.base.ui.view.ClickableSpanAction
import com.belrezo.helmet.base.ui.view.MediumTextView
import com.belrezo.helmet.cache.ProtocolNavigator
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.login.viewmodel.LoginViewModel
import com.belrezo.helmet.resourceids.ToastMessages
import com.belrezo.helmet.resourceids.DrawableIds
import com.belrezo.helmet.user.databinding.HelmetLoginActivityBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LoginActivity : VmActivity<HelmetLoginActivityBinding, LoginViewModel>() {

    private var countDownJob: Job? = null
    /**
     * Read once, on first use, from DeviceSettings. Only the title and login texts depend on it;
     * the guest button follows the "isGuide" intent extra instead.
     */
    private val guideEnabled by lazy { DeviceSettings.isNotBaseHardware }

    override fun onViewModelReady() {
        // False arrives both when the request fails and when the countdown finishes (see
        // startCountDown), so this branch is what enables the send button again.
        viewModel.loginResult.observe(this) { ok ->
            if (ok) {
                val message = getString(ToastMessages.verifyCodeSendSuccess)
                ToastUtils.showToast(message)
                startCountDown()//接口调用成功后，请求到了验证码，需要开始倒计时
            } else {
                binding.btSendSms.setEnabled(true)//接口验证失败，恢复验证码按钮为可点击状态
                countDownJob?.cancel()
            }
        }

        // LiveData gives a new observer its latest value, so a user already present when the
        // screen starts closes it at once.
        AccountManager.userLiveData.observe(this) { user ->
            if (user != null) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * No result is set on this path, so the caller gets the activity's default result rather than
     * RESULT_OK.
     */
    override fun onBackPressed() {
        exitScreen()
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        binding.btnGuestMode.apply {
            // When the extra is absent it counts as false, which takes the icon-only branch.
            if (!intent.getBooleanExtra("isGuide", false)) {
                //非引导时创建
                binding.btnGuestMode.text = ""
                binding.btnGuestMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.guestModeIcon, 0)
                setOnClickListener(GuestModeFinishListener(this, 800, this@LoginActivity))
            } else {
                setOnClickListener(GuideExitListener(this, 800, this@LoginActivity))
            }
        }

        binding.tvTitle.text = getString(if (isGuideMode()) ToastMessages.guideTitle else ToastMessages.loginTitle)
        binding.btnLogin.text = getString(if (isGuideMode()) ToastMessages.guideLoginText else ToastMessages.loginText)
        // 800 ms is the window within which repeat taps on the same view are ignored.
        binding.btSendSms.setOnClickListener(SendSmsClickListener(binding.btSendSms, 800, binding, this@LoginActivity))
        binding.btnLogin.setOnClickListener(LoginClickListener(binding.btnLogin, 800, binding, this@LoginActivity))
        binding.ckPrivateAgreement.setOnCheckedChangeListener(PrivacyCheckListener(binding))
        binding.tvPrivateAgreement.run {
            // Without LinkMovementMethod the clickable spans would not receive taps; the
            // transparent highlight stops the pressed link from showing a coloured background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            text = buildAgreementText()
        }
    }

    private fun startCountDown() {
        // Cancels any earlier countdown so two loops never write to the button text at once.
        countDownJob?.cancel()
        binding.btSendSms.run {
            isEnabled = false
        }
        countDownJob = launch {
            var seconds = 60
            // Shows 60, 59, … 1, each for about a second, so the button stays locked for roughly
            // 60 s.
            while (isActive && seconds > 0) {
                binding.btSendSms.run {
                    text = getString(ToastMessages.countDownFormat, seconds)
                }
                seconds--
                delay(1_000)
            }
            binding.btSendSms.run {
                text = DisplayUtils.getResString(ToastMessages.sendVerifyCode)
            }
            // Sends false through the observer above, which enables the button and cancels this
            // job, which is already ending.
            viewModel.loginResult.value = false
        }
    }

    private fun exitScreen() {
        finish()
    }

    /**
     * Builds a fixed prefix followed by the two protocol titles in 《》 brackets. Each title is a
     * clickable span that opens its web page sliding in from the right.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val agreementText = "已阅读并同意"

        return SpannableStringBuilder().apply {
            append(agreementText)
            SpannableUtils.appendCompat(this, "《${getString(ToastMessages.serviceProtocol)}》", ClickableSpanAction {
                ProtocolNavigator.openWebPage(
                    this@LoginActivity, getString(ToastMessages.serviceProtocol), "https://cdn.vendor.example/web/protocal.html",
                    enterAnimation = DockPosition.RIGHT_IN
                )
            }, 33)
            SpannableUtils.appendCompat(this, "《${getString(ToastMessages.privacyProtocol)}》", ClickableSpanAction {
                ProtocolNavigator.openWebPage(
                    this@LoginActivity, getString(ToastMessages.privacyProtocol), "https://cdn.vendor.example/web/privacy.html",
                    enterAnimation = DockPosition.RIGHT_IN
                )
            }, 33)
        }
    }

    private fun isGuideMode(): Boolean = guideEnabled

    /**
     * The tip shown here is hidden again only by PrivacyCheckListener when the box is checked.
     */
    private fun checkPrivacyAgreement(): Boolean {
        if (!binding.ckPrivateAgreement.isChecked) {
            hideKeyboard()
            binding.tvPrivacyNotCheckTips.visibility = View.VISIBLE
            return false
        }
        return true
    }

    //防止重复点击：距上次点击超过delayMillis才响应
    private class GuestModeFinishListener(private val targetView: View, private val delayMillis: Long, private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // A click is accepted if more than delayMillis has passed since the last accepted one,
            // or always if the view is Checkable. Example: last accepted at 10_000, a tap at
            // 10_500 gives 500 ≤ 800 and is ignored; a tap at 10_900 gives 900 > 800 and is
            // accepted. Ignored taps do not reset the time.
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(targetView)) > delayMillis || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, currentTime)
                (targetView as AppCompatTextView).run {
                    activity.finish()
                }
            }
        }
    }

    private class GuideExitListener(private val targetView: View, private val delayMillis: Long, private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(targetView)) > delayMillis || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, currentTime)
                (targetView as AppCompatTextView).run {
                    activity.exitScreen()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: phone number first, then the privacy checkbox. The button is
     * disabled only after both pass, so a rejected tap leaves it usable.
     */
    private class SendSmsClickListener(private val targetView: View, private val delayMillis: Long, private val binding: HelmetLoginActivityBinding, private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(targetView)) > delayMillis || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, currentTime)
                (targetView as TextView).run {
                    val phone = SpannableUtils.value(binding.etPhoneNumber)
                    if (!PhoneUtils.isValidPhone(phone)) {//无效手机号
                        val message = activity.getString(ToastMessages.inputErrorPhoneNumber)
                        ToastUtils.showToast(message)
                        // This return is a non-local return from the inline run block, so it
                        // leaves onClick.
                        return
                    }
                    if (!activity.checkPrivacyAgreement()) {
                        return
                    }
                    // The button stays disabled until loginResult turns false or the countdown
                    // ends.
                    isEnabled = false

                    activity.viewModel.requestVerifyCode(phone)//请求验证码
                }
            }
        }
    }

    /**
     * Checks run in order: phone number, empty code, short code, then privacy. Only the first
     * failure is reported. Unlike the send button, this one is never disabled; only the 800 ms
     * window limits repeat taps.
     */
    private class LoginClickListener(private val targetView: View, private val delayMillis: Long, private val binding: HelmetLoginActivityBinding, private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(targetView)) > delayMillis || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, currentTime)
                (targetView as MediumTextView).run {
                    val phone = SpannableUtils.value(binding.etPhoneNumber)
                    val code = SpannableUtils.value(binding.etIdentifyCode)

                    if (!PhoneUtils.isValidPhone(phone)) {
                        val message = activity.getString(ToastMessages.inputErrorPhoneNumber)
                        ToastUtils.showToast(message)
                        return
                    }
                    // "" gets the please-enter message, while "123" fails the length check below
                    // with the wrong-code message.
                    if (code.isEmpty()) {
                        val message = activity.getString(ToastMessages.pleaseInputVerifyCode)
                        ToastUtils.showToast(message)
                        return
                    }
                    if (code.length < 4) {
                        val message = activity.getString(ToastMessages.inputErrorVerifyCode)
                        ToastUtils.showToast(message)
                        return
                    }

                    if (!activity.checkPrivacyAgreement()) {
                        return
                    }

                    activity.viewModel.login(phone, code)
                }
            }
        }
    }

    /**
     * Unchecking the box does not show the tip again; only checkPrivacyAgreement shows it.
     */
    private class PrivacyCheckListener(private val binding: HelmetLoginActivityBinding): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                binding.tvPrivacyNotCheckTips.visibility = View.GONE
            }
        }
    }
}
