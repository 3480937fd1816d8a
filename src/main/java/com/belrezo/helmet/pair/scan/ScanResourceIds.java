package com.belrezo.helmet.pair.scan;

import com.belrezo.helmet.R;

public final class ScanResourceIds {
    public static final int layoutScanEmptyId;
    public static final int layoutScanId;

    static {
        // Toolbar icons (images, despite the names): layoutScanId is back, layoutScanEmptyId is help.
        layoutScanEmptyId = R.mipmap.helmet_pair_ic_help;
        layoutScanId = R.mipmap.helmet_pair_ic_back;
    }
}
