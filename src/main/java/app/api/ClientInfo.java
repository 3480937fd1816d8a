/*
 * Supplies the backend base URL and the device and client fields attached to every request.
 * buildBaseParams builds a fresh JSON object from DeviceSettings and Build values. It then copies
 * in every entry of the shared static extraParams map, so an extra with the same key as a standard
 * field overwrites that field.
 */
package app.api;

import android.os.Build;

import app.json.core.api.JsonObject;

import com.belrezo.helmet.device.DeviceSettings;

import java.util.HashMap;
import java.util.Map;

public final class ClientInfo {
    public static final ClientInfo INSTANCE = new ClientInfo();
    private static final HashMap<String, Object> extraParams = new HashMap<>();

    private ClientInfo() {
    }

    /** Where the backend lives: the system property helmet.api.baseUrl, else the stored base URL. */
    public static final class Endpoints {
        public static String getBaseUrl() {
            return System.getProperty("helmet.api.baseUrl", DeviceSettings.INSTANCE.getBaseUrl());
        }
    }

    public final String getStoredBaseUrl() {
        return DeviceSettings.INSTANCE.getBaseUrl();
    }

    /**
     * Returns the live shared map rather than a copy, so any change to it affects every later
     * buildBaseParams call in the process.
     */
    public final HashMap<String, Object> getExtraParams() {
        return extraParams;
    }

    public final JsonObject buildBaseParams() {
        JsonObject base = new JsonObject();
        base.put("os", "android");
        base.put("clientVer", DeviceSettings.INSTANCE.getDeviceCode());
        base.put("clientVerCode", DeviceSettings.INSTANCE.getRetryCount());
        base.put("model", Build.MODEL);
        base.put("osVer", Build.VERSION.RELEASE);
        base.put("deviceId", DeviceSettings.INSTANCE.getDeviceId());
        base.put("helmetModel", DeviceSettings.INSTANCE.getDeviceModel());
        base.put("channel", DeviceSettings.INSTANCE.getHardwareVersion());

        // Extras go in last, so an "os" entry in extraParams replaces "android".
        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            base.put(entry.getKey(), entry.getValue());
        }
        return base;
    }
}
