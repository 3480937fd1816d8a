/*
 * Produces a blurred bitmap with RenderScript's intrinsic blur without writing to the source.
 * Sources larger than 500 px on either side are scaled down first, and the result is returned at
 * that reduced size.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap with RenderScript after scaling it down to at most 500px per side.
 */
public final class BlurUtils {

  public static final BlurUtils INSTANCE = new BlurUtils();

  private BlurUtils() {
  }

  public final Bitmap blur(Context context, Bitmap source, float radius) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(source, "source");
    Bitmap inputBitmap;
    // Example: a 2000x1000 source gives scale min(0.25, 0.5) = 0.25, so the input is 500x250 with
    // the aspect ratio kept. Smaller sources are copied as mutable bitmaps so the blur output can
    // be written back into them.
    if (source.getHeight() > 500 || source.getWidth() > 500) {
      float scale = Math.min(500.0f / source.getHeight(), 500.0f / source.getWidth());
      Matrix matrix = new Matrix();
      matrix.postScale(scale, scale);
      inputBitmap =
          Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    } else {
      inputBitmap = source.copy(source.getConfig(), true);
    }

    RenderScript rs = RenderScript.create(context);
    Allocation input =
        Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
    Intrinsics.checkExpressionValueIsNotNull(input, "input");
    Allocation out = Allocation.createTyped(rs, input.getType());

    // The U8_4 element matches 4-byte pixels, and RenderScript's setRadius accepts only values in
    // (0, 25].
    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    blurScript.setInput(input);
    blurScript.setRadius(radius);
    blurScript.forEach(out);
    out.copyTo(inputBitmap);
    // The RenderScript context is created and destroyed on each call, and the returned bitmap
    // holds the pixels copied back from out.
    rs.destroy();
    Intrinsics.checkExpressionValueIsNotNull(inputBitmap, "inputBitmap");
    return inputBitmap;
  }
}
