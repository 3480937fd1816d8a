package app.palette;

import android.graphics.Bitmap;

import androidx.core.graphics.ColorUtils;

import java.util.List;

/**
 * Dominant colours of a bitmap (Palette-like): from(bitmap).generate() runs ColorQuantizer over
 * the bitmap's pixels, scaled down to about 112 x 112 first.
 */
public final class Quantizer {
    private final List<Swatch> swatches;

    private Quantizer(List<Swatch> swatches) {
        this.swatches = swatches;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** The swatch with the largest population, or null when the bitmap gave none. */
    public Swatch getSwatch() {
        Swatch dominant = null;
        for (Swatch swatch : swatches) {
            if (dominant == null || swatch.getPopulation() > dominant.getPopulation()) {
                dominant = swatch;
            }
        }
        return dominant;
    }

    public int getDominantColor(int defaultColor) {
        Swatch swatch = getSwatch();
        return swatch != null ? swatch.getRgb() : defaultColor;
    }

    public static final class Builder {
        private static final int MAX_AREA = 112 * 112;
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Quantizer generate() {
            Bitmap scaled = bitmap;
            int area = bitmap.getWidth() * bitmap.getHeight();
            if (area > MAX_AREA) {
                double scale = Math.sqrt(MAX_AREA / (double) area);
                scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), false);
            }
            int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
            scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
            return new Quantizer(new ColorQuantizer(pixels, 16, new ColorFilter[0]).getSwatches());
        }
    }

    public interface ColorFilter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHSL(rgb, hsl);
            }
            return hsl;
        }
    }
}
