package com.belrezo.helmet.pair.scan;

public final class ScanResourceIds {
    public static final int layoutScanEmptyId;
    public static final int layoutScanId;

    static {
        // Literal ids rather than R references, so they must match the packaged layouts.
        layoutScanEmptyId = 2131558405;
        layoutScanId = 2131558414;
    }
}
