/*
 * Opens the web page activity for the user agreement, the privacy policy or any given URL, and
 * turns protocol titles inside a text into clickable spans. protocolLinks maps each localized
 * title to the method that opens its page. buildClickableText scans the text for those titles and
 * attaches spans that call the mapped method with the given context. The page starts pass title
 * and url extras to HelWebActivity and go through AnimatedStarter.startWithAnimation. A separate
 * helper reports whether GPS or network location is switched on.
 */
package com.belrezo.helmet.cache

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.belrezo.helmet.base.ui.activity.HelWebActivity
import com.belrezo.helmet.base.ui.view.ClickableSpanAction
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.common.PageSettings
import app.util.DisplayUtils

// 协议链接导航器
object ProtocolNavigator {
    // 协议标题 -> 对应的跳转方法
    private val protocolLinks = mapOf(
        DisplayUtils.getString2(PageSettings.flutter_user_agreement) to ::gotoServiceProtocol,
        DisplayUtils.getString2(PageSettings.flutter_privacy_policy) to ::gotoPrivacyProtocol,
    )

    /** 检查设备级定位服务是否开启 */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Location counts as on if either provider is enabled, and false is returned only when
        // both are off.
        return gpsEnabled || networkEnabled
    }

    // 启动隐私政策页面
    fun gotoPrivacyProtocol(context: Context) {
        val privacyIntent = Intent(context, HelWebActivity::class.java).apply {
            putExtra("title", DisplayUtils.getString2(PageSettings.flutter_privacy_policy))
            putExtra("url", "https://cdn.vendor.example/web/privacy.html")
        }

        // 启动带动画的Activity
        AnimatedStarter.startWithAnimation(
            context,
            privacyIntent,
            DockPosition.RIGHT_IN
        )
    }

    // 启动用户协议页面
    fun gotoServiceProtocol(context: Context) {
        val userIntent = Intent(context, HelWebActivity::class.java).apply {
            putExtra("title", DisplayUtils.getString2(PageSettings.flutter_user_agreen))
            putExtra("url", "https://cdn.vendor.example/web/protocal.html")
        }

        // 启动带动画的Activity
        AnimatedStarter.startWithAnimation(
            context,
            userIntent,
            DockPosition.RIGHT_IN
        )
    }

    /**
     * 打开H5页面
     */
    fun openWebPage(
        context: Context,
        title: String,
        url: String,
        isNewTask: Boolean = false,
        enterAnimation: DockPosition = DockPosition.NONE,
    ) {
        val pageIntent = Intent(context, HelWebActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
            // This flag is needed when context is not an Activity, because Android will not start
            // an activity from another kind of context without a new task.
            if (isNewTask) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        AnimatedStarter.startWithAnimation(
            context, pageIntent, enterAnimation
        )
    }

    /**
     * 构造带点击跳转的文本
     * 统一规则：仅处理《隐私政策》《服务协议》
     *
     * @param content 要处理的文本内容
     * @param context 上下文
     * @return 处理后的文本
     */
    fun buildClickableText(content: String, context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder(content)
        protocolLinks.forEach { (title, action) ->
            var startIndex = 0
            while (true) {
                // The search is case-sensitive and starts at startIndex, so each title is linked
                // at every place it occurs, not only the first.
                val findIndex = content.indexOf(title, startIndex, false)
                if (findIndex < 0) {
                    break
                }
                // findIndex may be 0 here, so realIndex - 1 is read only when realIndex is positive.
                var realIndex = findIndex
                // 考虑书名号，即《  
                if (realIndex > 0 && content[realIndex - 1] == '《') {
                    realIndex -= 1
                }
                var endIndex = findIndex + title.length
                // The span is widened to take in a surrounding 《 and 》 when present. For example,
                // a title of length 4 found at 5, with 《 at 4 and 》 at 9, gives a span from 4 to
                // 10.
                if (endIndex < content.length && content[endIndex] == '》') {
                    endIndex += 1
                }
                // Each match gets its own span object, and the lambda keeps the context passed in
                // here until the span is clicked.
                val clickableSpan = ClickableSpanAction {
                    action(context)
                }
                builder.setSpan(
                    clickableSpan,
                    realIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Searching resumes after the linked range, so two spans of the same title never
                // overlap.
                startIndex = endIndex
            }
        }
        return builder
    }
}
