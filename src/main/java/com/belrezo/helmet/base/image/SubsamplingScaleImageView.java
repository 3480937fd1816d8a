package com.belrezo.helmet.base.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a large image from a local file URI at the view's width, keeping its aspect ratio.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Decodes at the largest power-of-two step that keeps the image at least as wide as the
     * screen, so a photo is not held at full resolution.
     */
    public void setImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The view fits the image to its width, so only the width bounds the step (height 1).
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            options.inSampleSize = new BitmapFileDecoder().calculateInSampleSize(options, screenWidth, 1);
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            }
        } catch (IOException e) {
            // An unreadable file is left to the view's own URI loading.
            setImageURI(uri);
        }
    }
}
