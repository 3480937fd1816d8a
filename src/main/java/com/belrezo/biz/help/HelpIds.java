/*
 * Exposes one dimension resource id, assigned from the generated R class when the class first
 * loads.
 */
package com.belrezo.biz.help;

import com.belrezo.helmet.R;

public final class HelpIds {

    /**
     * 尺寸资源 ID：视频条目的外边距
     */
    public static final int videoItemMargin;

    static {
        videoItemMargin = R.dimen.helmet_help_video_item_margin;
    }

}
