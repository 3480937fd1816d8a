/*
 * Decodes bitmaps from a file descriptor at full size or downsampled; the sampled path reads
 * bounds first, picks a power-of-two sample size from them, then decodes again.
 */
package com.belrezo.helmet.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

public class BitmapFileDecoder {
  // Largest power of two that still keeps both halved dimensions at or above the requested size.
  public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int inSampleSize;
    if (reqWidth <= 0 || reqHeight <= 0) {
      return 1;
    }
    int height = options.outHeight;
    int width = options.outWidth;
    if (height <= reqHeight && width <= reqWidth) {
      return 1;
    }
    int halfHeight = height / 2;
    int halfWidth = width / 2;
    // Stops at the first power of two where a halved side drops below its target; for a 4000x3000
    // image and a 1000x750 target it passes at 1 and 2, fails at 4 and returns 4, giving 1000x750.
    for (inSampleSize = 1; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {
    }
    return inSampleSize;
  }

  public Bitmap decodeFile(FileDescriptor fileDescriptor) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Returns null if the data cannot be decoded.
    options.inSampleSize = 1;
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
  }

  public Bitmap decodeSampledFile(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // First pass only reads the image bounds.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    // If the bounds pass failed, outWidth and outHeight are -1, so the size check returns 1.
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
  }
}
