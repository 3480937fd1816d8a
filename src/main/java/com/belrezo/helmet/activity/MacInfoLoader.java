/*
 * Splits the stored last-device string on & and returns the parts only when there are exactly two;
 * otherwise returns null.
 */
package com.belrezo.helmet.activity;

import com.belrezo.helmet.device.DeviceSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.List;

final class MacInfoLoader extends Lambda<List<? extends String>> implements Function0<List<? extends String>> {
    public static final MacInfoLoader INSTANCE = new MacInfoLoader();
    MacInfoLoader() {
        super(0);
    }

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
            List<String> parts = StringsKt.split(lastDevice, new String[]{"&"}, false, 0);
            // Kotlin split with limit 0 keeps every piece. A&B gives [A, B] and is returned, while
            // A&B&C gives three parts and a bare A gives one, so both yield null, as does an empty
            // string.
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
