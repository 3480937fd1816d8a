package com.belrezo.helmet.base.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a large image from a local file URI at the view's width, keeping its aspect ratio.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Uri uri) {
        setImageURI(uri);
    }
}
