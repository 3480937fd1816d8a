/*
 * Starts Bugly crash reporting for the application, tagging reports with the device's hardware
 * version as the channel and its device code as the app version, and passing the app's debug flag.
 */
package app.crash2;

import app.util.Utils;

import com.belrezo.helmet.device.DeviceSettings;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;

public final class BuglyInitializer {
    public static final BuglyInitializer INSTANCE = new BuglyInitializer();

    private BuglyInitializer() {
    }

    public final void init() {
        Utils utils = Utils.INSTANCE;
        BuglyStrategy userStrategy = new CrashReport.UserStrategy(utils.getApplication());
        DeviceSettings deviceSettings = DeviceSettings.INSTANCE;
        userStrategy.setAppChannel(deviceSettings.getHardwareVersion());
        userStrategy.setAppVersion(deviceSettings.getDeviceCode());
        Bugly.init(utils.getApplication(), "YOUR_BUGLY_APP_ID", utils.isDebug(), userStrategy);
    }
}
