/*
 * Keeps a home address and a company address in key-value storage through `SpUtils`, each under a
 * fixed key. `save` writes an address's `toString` text, and `getHomeAddress` and
 * `getCompanyAddress` rebuild a `CommonAddress` by splitting that text on the same separator. Any
 * stored value that cannot be read back yields null rather than an exception.
 */
package com.belrezo.base.nav.address;

import app.util.SpUtils;

import kotlin.text.StringsKt;

import java.util.List;

public final class CommonAddressStore {

    public static final CommonAddressStore INSTANCE;
    private static String HOME_KEY;
    private static String COMPANY_KEY;
    private static String SEPARATOR;

    private CommonAddressStore() {
    }

    // The stored value holds lat, lng and title joined by the separator.
    private final CommonAddress parseAddress(String key) {
        // The default "" splits into a single part, so a missing key ends up returning null
        // through the part-count check.
        String stored = SpUtils.INSTANCE.getString(key, "");
        CommonAddress address;
        if (stored != null) {
            // Splitting is on the literal separator with no limit. Parts beyond the third are
            // ignored, so a title containing "@@" is cut at its first occurrence.
            List<String> parts = StringsKt.split(stored, new String[]{SEPARATOR}, false, 0);
            // Fewer than three parts means the value is not in the lat, lng, title layout that
            // `save` produces.
            if (parts.size() < 3) {
                address = null;
                return address;
            }

            try {
                address = new CommonAddress(Double.parseDouble(parts.get(0)), Double.parseDouble(parts.get(1)), parts.get(2));
            } catch (Throwable e) {
                address = null;
            }
        } else {
            address = null;
        }

        return address;
    }

    public final CommonAddress getCompanyAddress() {
        return parseAddress(COMPANY_KEY);
    }

    public final CommonAddress getHomeAddress() {
        return parseAddress(HOME_KEY);
    }

    public final String getCompanyKey() {
        return COMPANY_KEY;
    }

    public final String getHomeKey() {
        return HOME_KEY;
    }

    public final String getSeparator() {
        return SEPARATOR;
    }

    /**
     * Writes the same text that `parseAddress` expects. `commonAddress` must not be null, because
     * its `toString` is called directly.
     */
    public final void save(String key, CommonAddress commonAddress) {
        SpUtils.INSTANCE.putString(key, commonAddress.toString());
    }

    static {
        // Runs once when the class loads, so the keys and separator are set before any getter,
        // `save`, or `CommonAddress.toString` uses them.
        CommonAddressStore store = new CommonAddressStore();
        INSTANCE = store;
        HOME_KEY = "common_location_home";
        COMPANY_KEY = "common_location_company";
        SEPARATOR = "@@";
    }
}
