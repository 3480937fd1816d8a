/*
 * Holds the view ids looked up on the pairing screen: the content container, the scan area with
 * its countdown and retry views, the device list and the parts of one device row.
 */
package com.belrezo.helmet.pair.scan;

import com.belrezo.helmet.R;

/** View ids of the pairing screen; the fragments go into the activity's only container. */
public final class PairViewIds {
    public static final int contentContainer = R.id.content_container;
    /**
     * Same id as contentContainer, so either name finds the same view.
     */
    public static final int fragmentContainer = R.id.content_container;
    public static final int scanLayout = R.id.scan_layout;
    public static final int scanCountDown = R.id.scan_count_down;
    public static final int scanAgain = R.id.scan_again;
    public static final int btnScanAgain = R.id.btn_scan_again;
    public static final int deviceRv = R.id.device_rv;
    public static final int deviceName = R.id.device_name;
    public static final int devicePairImg = R.id.device_pair_img;
    public static final int devicePairTv = R.id.device_pair_tv;
}
