/*
 * Starts crash reporting only after the user has accepted data privacy. Registration checks the
 * stored acceptance in a coroutine, and the event bus delivers any later acceptance to the
 * subscriber.
 */
package app.crash

import app.android.util.waitSpPrepared
import app.crash2.BuglyInitializer
import app.event.EventBusHelper
import app.message.dataprivacy.DataPrivacyAcceptMessage
import com.belrezo.helmet.base.EventRegistrar
import com.belrezo.helmet.device.DeviceSettings
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CrashReport: EventRegistrar {
    override fun register() {
        EventBusHelper.register(this)


        // 启动Bugly
        GlobalScope.launch {
            waitSpPrepared()

            if (DeviceSettings.isPrivacyAccepted()) {
                BuglyInitializer.INSTANCE.init()
            }
        }
    }

    /**
     * Runs on a background thread. A message with accept false changes nothing, so reporting is
     * never stopped here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgPrivacyChange(privacyAcceptMessage: DataPrivacyAcceptMessage) {
        if (privacyAcceptMessage.accept) {
            BuglyInitializer.INSTANCE.init()
        }
    }
}
