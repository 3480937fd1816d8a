/*
 * Collects feedback text and submits it to the server. initViews first attaches a text watcher
 * that enables the title-bar submit button only for non-blank text. It then sets the title and
 * wires that button to uploadFeedback. uploadFeedback checks connectivity and the text on the
 * calling thread, then sends a FeedbackRequest with the logged-in user's ids on Dispatchers.IO.
 * Success returns RESULT_OK with a feedback_result extra and closes the screen.
 */
package com.belrezo.helmet.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.api.request2.FeedbackRequest
import com.belrezo.helmet.resourceids.RawIds
import com.belrezo.helmet.resourceids.StringIds
import com.belrezo.helmet.resourceids.ToastMessages
import com.belrezo.helmet.user.databinding.HelmetCommentActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.player.SoundPlayer
import app.util.ConnectionUtil
import app.util.DisplayUtils
import app.util.ToastUtils
import app.api.RequestManager

/**
 * 意见反馈界面
 */
class CommentActivity : BaseTitleActivity<HelmetCommentActivityBinding>() {

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCommentWatcher() {
        mChildBinding.commentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Only the final text matters, so the other two callbacks are empty.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled(s?.toString())
            }
        })
    }

    private fun updateSubmitEnabled(text: String?) {
        // Null text counts as empty, and whitespace-only text, such as three spaces, also disables
        // the button.
        val textVal = text ?: ""
        val enabled = textVal.isNotBlank()
        mBinding.btnRight.isEnabled = enabled
        mBinding.btnRight.setTextColor(
            DisplayUtils.getColor2(
                if (enabled) StringIds.hintText else StringIds.titleText
            )
        )
    }

    // 上传反馈
    private fun uploadFeedback(view: View?) {
        // Without a network connection it plays a sound and shows a toast before the text is even
        // read.
        if (!ConnectionUtil.isConnected()) {
            SoundPlayer.playRaw(RawIds.miscRef)
            ToastUtils.showToast(ToastMessages.noNetwork)
            return
        }

        // The text is read before switching to IO, so the background block never touches the view.
        val commentText = mChildBinding.commentEt.text?.toString() ?: ""
        // Checked here as well, because the watcher changes the button state only after the first
        // edit.
        if (commentText.isBlank()) {
            ToastUtils.showToast(ToastMessages.commentEmpty)
            return
        }

        launch(Dispatchers.IO) {
            val user = AccountManager.user
            if (user == null) {
                ToastUtils.showToast(DisplayUtils.getString2(ToastMessages.notLoggedIn))
                return@launch
            }
            val request = FeedbackRequest(commentText, user.bizId, user.phone)
            val response = RequestManager.requestApi(request)
            if (response.isOk) {
                ToastUtils.showToast(ToastMessages.feedbackSuccess)
                val intent = Intent().apply { putExtra("feedback_result", true) }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (response.code == "0501") {
                ToastUtils.showToast(response.errorMessage)
            } else {
                ToastUtils.showToast(ToastMessages.feedbackFailed)
            }
        }
    }

    private fun init() {
        setTitle(DisplayUtils.getString2(ToastMessages.feedbackTitle))
        window.setFormat(PixelFormat.TRANSLUCENT)
        showRightButton(DisplayUtils.getString2(ToastMessages.submit)) { uploadFeedback(it) }
    }

    override fun initViews() {
        super.initViews()
        bindCommentWatcher()
        init()
    }
}
