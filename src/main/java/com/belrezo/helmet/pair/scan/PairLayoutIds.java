/*
 * Names the pairing activity layout, the scan fragment with its empty and list variants, and the
 * row layout for one scanned device, each copied from one R.layout field.
 */
package com.belrezo.helmet.pair.scan;

import com.belrezo.helmet.R;

/** Layouts of the pairing screen and its fragments. */
public final class PairLayoutIds {
    public static final int helmetActivityDevicePair = R.layout.helmet_activity_device_pair;
    public static final int helmetFragmentDeviceScan = R.layout.helmet_fragment_device_scan;
    public static final int helmetFragmentDeviceScanEmpty = R.layout.helmet_fragment_device_scan_empty;
    public static final int helmetFragmentDeviceScanList = R.layout.helmet_fragment_device_scan_list;
    public static final int helmetItemDeviceScan = R.layout.helmet_item_device_scan;
}
