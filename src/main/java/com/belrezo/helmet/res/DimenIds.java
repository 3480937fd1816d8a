/*
 * Holds dimension ids for guide text sizes, a connect margin and a list height cap.
 */
package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * Dimension resource ids, taken from R.
 */
public final class DimenIds {
    public static final int guide_body_text_size = R.dimen.helmet_guide_body_text_size;
    public static final int guide_button_text_size = R.dimen.helmet_guide_button_text_size;
    public static final int helmet_connect_margin = R.dimen.helmet_connect_margin;
    /**
     * MaxHeightLayoutManager reads this as its AT_MOST height.
     */
    public static final int telListMaxHeight = R.dimen.helmet_tel_list_max_height;
}
