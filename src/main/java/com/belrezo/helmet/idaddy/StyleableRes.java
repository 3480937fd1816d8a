/*
 * Gives the RoundRatioImageView attribute array plus two indexes into it, for reading the
 * ratioEnabled and whRatio values.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

public final class StyleableRes {
    public static final int[] roundRatioImageView = R.styleable.RoundRatioImageView;
    public static final int roundRatioImageViewRatioEnabled = R.styleable.RoundRatioImageView_ratioEnabled;
    public static final int roundRatioImageViewWhRatio = R.styleable.RoundRatioImageView_whRatio;
}
