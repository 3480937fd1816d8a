package com.belrezo.helmet.activity;

import com.belrezo.helmet.device.DeviceSettings;

import d.d0.g;
import d.y.d.l;

import java.util.List;

/**
 * Produces the stored last device as parts for DeviceInfoActivity.
 */
final class MacInfoLoader extends l<List<? extends String>> implements d.y.c.a<List<? extends String>> {
    public static final MacInfoLoader INSTANCE = new MacInfoLoader();
    MacInfoLoader() {
        super(0);
    }

    /**
     * Returns null for an empty stored value, or when the result does not have exactly two
     * elements.
     */
    @Override
    public final List<String> invoke() {
        boolean hasMac;
        boolean hasTwoParts;
        DeviceSettings sp = DeviceSettings.INSTANCE;
        String lastDevice = sp.getLastDevice();
        if (lastDevice.length() > 0) {
            hasMac = true;
        } else {
            hasMac = false;
        }
        if (hasMac) {
            // The "&" separator must match the format in which getLastDevice was stored.
            List<String> parts = g.T(lastDevice, new String[]{"&"}, false, 0, 6, (Object) null);
            if (parts.size() == 2) {
                hasTwoParts = true;
            } else {
                hasTwoParts = false;
            }
            if (hasTwoParts) {
                return parts;
            }
        }
        return null;
    }
}
