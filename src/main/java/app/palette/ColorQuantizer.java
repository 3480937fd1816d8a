/*
 * Reduces an image's pixels to a short list of color swatches. The constructor rewrites the pixel
 * array in place as 15-bit colors and counts them in histogram. It clears any color the filters
 * reject and gathers the remaining distinct colors into uniqueColors in ascending order. If at
 * most maxColors remain, each becomes a swatch directly. Otherwise ColorBox ranges over
 * uniqueColors are split largest volume first, each split reordering its own slice. Each final box
 * is averaged into a swatch, and the filters check that swatch again.
 */
package app.palette;

import android.graphics.Color;
import android.util.TimingLogger;

import androidx.core.graphics.ColorUtils;

import app.palette.Quantizer.Swatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Quantizer для извлечения доминирующих цветов.
 *
 * Цвета сводятся к 15-битной RGB555 гистограмме. Если различных цветов больше maxColors,
 * они делятся на боксы (median cut), и каждый бокс даёт swatch со средним цветом
 * и суммарной population.
 */
final class ColorQuantizer {
    /**
     * Null or empty means every color is allowed.
     */
    final Quantizer.ColorFilter[] filters;
    /**
     * Pixel count per 15-bit color; entries for rejected colors are set to zero.
     */
    final int[] histogram;
    final TimingLogger timingLogger;
    /**
     * Scratch buffer that isIgnoredColor reuses for each histogram entry instead of allocating one
     * per color.
     */
    private final float[] hsl;
    final List<Swatch> swatches;
    /**
     * Distinct kept colors; boxes own contiguous index ranges of it, and findSplitPoint re-sorts
     * those ranges, so the order changes as boxes split.
     */
    final int[] uniqueColors;

    /**
     * Inclusive index range of uniqueColors with its per-channel 5-bit bounds and total pixel
     * count. shrink recomputes these whenever the range changes.
     */
    private class ColorBox {
        private int lowerIndex;
        private int maxBlue;
        private int maxGreen;
        private int maxRed;
        private int minBlue;
        private int minGreen;
        private int minRed;
        private int population;
        private int upperIndex;

        ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            shrink();
        }

        /**
         * Needs at least two distinct colors, since a split leaves each half at least one.
         */
        final boolean canSplit() {
            return colorCount() > 1;
        }

        final int colorCount() {
            return (this.upperIndex + 1) - this.lowerIndex;
        }

        /**
         * Population-weighted mean of each 5-bit channel, rounded, then widened to 8 bits.
         * Example: red 10 with 3 pixels and red 20 with 1 pixel give 50 / 4 = 12.5, which rounds
         * to 13. Boxes hold only colors with a nonzero count, so the divisor is at least 1. The
         * int sums stay in range while 31 times the pixel count fits in an int.
         */
        final Swatch toSwatch() {
            int[] colors = ColorQuantizer.this.uniqueColors;
            int[] hist = ColorQuantizer.this.histogram;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                int color = colors[i];
                int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += ColorQuantizer.getRed(color) * colorPopulation;
                greenSum += ColorQuantizer.getGreen(color) * colorPopulation;
                blueSum += ColorQuantizer.getBlue(color) * colorPopulation;
            }
            return new Swatch(ColorQuantizer.composeRgb(Math.round(((float) redSum) / ((float) totalPopulation)), Math.round(((float) greenSum) / ((float) totalPopulation)), Math.round(((float) blueSum) / ((float) totalPopulation))), totalPopulation);
        }

        /**
         * Inclusive cell count of the bounding box: a one-color box has volume 1, and the whole
         * space has 32768.
         */
        final int volume() {
            return (((this.maxRed - this.minRed) + 1) * ((this.maxGreen - this.minGreen) + 1)) * ((this.maxBlue - this.minBlue) + 1);
        }

        // -3: красный, -2: зелёный, -1: синий
        final int longestAxis() {
            int redLength = this.maxRed - this.minRed;
            int greenLength = this.maxGreen - this.minGreen;
            int blueLength = this.maxBlue - this.minBlue;
            if (redLength >= greenLength && redLength >= blueLength) {
                return -3;
            }
            if (greenLength < redLength || greenLength < blueLength) {
                return -1;
            }
            return -2;
        }

        /**
         * Rebuilds the bounds and population from the current range; the constructor calls it, and
         * split calls it again after narrowing upperIndex.
         */
        final void shrink() {
            int[] colors = ColorQuantizer.this.uniqueColors;
            int[] hist = ColorQuantizer.this.histogram;
            int minRed = Integer.MAX_VALUE;
            int minGreen = Integer.MAX_VALUE;
            int minBlue = Integer.MAX_VALUE;
            int maxRed = Integer.MIN_VALUE;
            int maxGreen = Integer.MIN_VALUE;
            int maxBlue = Integer.MIN_VALUE;
            int boxPopulation = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                int color = colors[i];
                boxPopulation += hist[color];
                int r = ColorQuantizer.getRed(color);
                int g = ColorQuantizer.getGreen(color);
                int b = ColorQuantizer.getBlue(color);
                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }
            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = boxPopulation;
        }

        /**
         * This box keeps lowerIndex..splitPoint and the returned box takes the rest. Both are
         * non-empty because findSplitPoint returns a value from lowerIndex to upperIndex - 1.
         */
        final ColorBox split() {
            if (canSplit()) {
                int splitPoint = findSplitPoint();
                ColorBox newBox = new ColorBox(splitPoint + 1, this.upperIndex);
                this.upperIndex = splitPoint;
                shrink();
                return newBox;
            }
            throw new IllegalStateException("Can not split a box with only 1 color");
        }

        /**
         * Orders the range by the longest channel, then walks until the running count reaches half
         * the population. Example: counts 1, 1 and 6 (total 8, half 4) reach 8 at the third color,
         * and min(upperIndex - 1, i) picks the second. That gives boxes of two colors and one
         * color.
         */
        final int findSplitPoint() {
            int longestAxis = longestAxis();
            int[] colors = ColorQuantizer.this.uniqueColors;
            int[] hist = ColorQuantizer.this.histogram;
            ColorQuantizer.rotateChannels(colors, longestAxis, this.lowerIndex, this.upperIndex);
            Arrays.sort(colors, this.lowerIndex, this.upperIndex + 1);
            ColorQuantizer.rotateChannels(colors, longestAxis, this.lowerIndex, this.upperIndex);
            // Integer halving: a population of 7 gives 3.
            int midPopulation = this.population / 2;
            int boxPopulation = 0;
            int i = this.lowerIndex;
            while (i <= this.upperIndex) {
                boxPopulation += hist[colors[i]];
                if (boxPopulation >= midPopulation) {
                    return Math.min(this.upperIndex - 1, i);
                }
                i++;
            }
            return this.lowerIndex;
        }
    };

    // Делает выбранный канал старшим для сортировки; повторный вызов возвращает исходный порядок.
    static void rotateChannels(int[] array, int component, int start, int end) {
        int i;
        int color;
        if (component != -2) {
            if (component == -1) {
                for (i = start; i <= end; i++) {
                    color = array[i];
                    array[i] = (((getBlue(color) << 10) | (getGreen(color) << 5)) | getRed(color)) | 0;
                }
            }
        } else {
            for (i = start; i <= end; i++) {
                color = array[i];
                array[i] = (((getGreen(color) << 10) | (getRed(color) << 5)) | getBlue(color)) | 0;
            }
        }
    }

    /**
     * 15-bit layout: red in bits 10 to 14, green in 5 to 9, blue in 0 to 4.
     */
    static int getRed(int quantizedColor) {
        return (quantizedColor >> 10) & 31;
    }

    static int getGreen(int quantizedColor) {
        return (quantizedColor >> 5) & 31;
    }

    static int getBlue(int quantizedColor) {
        return quantizedColor & 31;
    }

    static int composeRgb(int red5, int green5, int blue5) {
        return Color.rgb(scaleComponent(red5, 5, 8), scaleComponent(green5, 5, 8), scaleComponent(blue5, 5, 8));
    }

    /**
     * Changes bit depth by shifting, then masks to toBits. Example: 200 from 8 to 5 bits is 25,
     * and 25 back to 8 bits is 200; the maximum 31 widens to 248.
     */
    private static int scaleComponent(int value, int fromBits, int toBits) {
        int scale = ((1 << toBits) - 1) & (toBits > fromBits ? value << (toBits - fromBits) : value >> (fromBits - toBits));
        return scale;
    }

    /**
     * Alpha is dropped, along with the low three bits of each channel.
     */
    private static int rgbToQuantized(int rgb) {
        return (((scaleComponent(Color.red(rgb), 8, 5) << 10) | (scaleComponent(Color.green(rgb), 8, 5) << 5)) | scaleComponent(Color.blue(rgb), 8, 5)) | 0;
    }

    private static int quantizedToRgb(int quantizedColor) {
        return composeRgb(getRed(quantizedColor), getGreen(quantizedColor), getBlue(quantizedColor));
    }

    /**
     * The pixels array is overwritten with the 15-bit colors. An empty image, or one whose colors
     * are all rejected, gives an empty list when maxColors is not negative.
     */
    ColorQuantizer(int[] pixels, int maxColors, Quantizer.ColorFilter[] filters) {
        this.hsl = new float[3];
        this.timingLogger = null;
        this.filters = filters;
        // 2^15 ячеек: по 5 бит на канал
        this.histogram = new int[32768];
        for (int i = 0; i < pixels.length; i++) {
            int quantizedColor = rgbToQuantized(pixels[i]);
            pixels[i] = quantizedColor;
            int[] iArr = this.histogram;
            iArr[quantizedColor] = iArr[quantizedColor] + 1;
        }
        int distinctColorCount = 0;
        for (int i = 0; i < 32768; i++) {
            // Zeroing the count drops the color from uniqueColors and from every box's population.
            if (this.histogram[i] > 0 && isIgnoredColor(i)) {
                this.histogram[i] = 0;
            }
            if (this.histogram[i] > 0) {
                distinctColorCount++;
            }
        }
        this.uniqueColors = new int[distinctColorCount];
        int distinctI = 0;
        // Scanning in index order leaves uniqueColors sorted by 15-bit value.
        for (int i = 0; i < 32768; i++) {
            if (this.histogram[i] > 0) {
                this.uniqueColors[distinctI] = i;
                distinctI++;
            }
        }
        // Each swatch here is one exact color with its pixel count. The swatch filter is not run
        // again, since each color already passed.
        if (distinctColorCount <= maxColors) {
            ArrayList<Swatch> tmpSwatches = new ArrayList();
            for (int i = 0; i < distinctColorCount; i++) {
                int color = this.uniqueColors[i];
                tmpSwatches.add(new Swatch(quantizedToRgb(color), this.histogram[color]));
            }
            this.swatches = tmpSwatches;
        } else {
            this.swatches = splitBoxes(maxColors);
        }
    }

    /**
     * Each pass takes the box with the largest volume and splits it. The loop ends when the queue
     * holds size boxes, or when the polled box is null or cannot be split.
     */
    private void splitUntil(PriorityQueue<ColorBox> colorBoxes, int size) {
        while (colorBoxes.size() < size) {
            ColorBox colorBox = (ColorBox) colorBoxes.poll();
            if (colorBox == null || !colorBox.canSplit()) {
                break;
            }
            // split narrows colorBox before it is re-offered, so the queue orders it by its new,
            // smaller volume.
            colorBoxes.offer(colorBox.split());
            colorBoxes.offer(colorBox);
        }
    }

    private List<Swatch> splitBoxes(int maxColors) {
        // Puts the largest volume at the head; subtraction cannot overflow, since volumes are at
        // most 32768. PriorityQueue rejects an initial capacity below 1, so maxColors must be at
        // least 1 here.
        PriorityQueue<ColorBox> priorityQueue = new PriorityQueue(maxColors, new Comparator<ColorBox>() {
            public int compare(ColorBox lhs, ColorBox rhs) {
                return rhs.volume() - lhs.volume();
            }
        });
        // Reached only with more than maxColors distinct colors, so this range is never empty.
        priorityQueue.offer(new ColorBox(0, this.uniqueColors.length - 1));
        splitUntil(priorityQueue, maxColors);
        return toSwatches(priorityQueue);
    }

    /**
     * PriorityQueue iteration is not sorted, so the swatch order is unspecified. Averaged swatches
     * the filters reject are dropped, so the list can be shorter than the box count.
     */
    private List<Swatch> toSwatches(Collection<ColorBox> colorBoxes) {
        List<Swatch> swatches = new ArrayList(colorBoxes.size());
        Iterator it = colorBoxes.iterator();
        while (it.hasNext()) {
            Swatch swatch = ((ColorBox) it.next()).toSwatch();
            if (!isSwatchRejected(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    List<Swatch> getSwatches() {
        return this.swatches;
    }

    /**
     * Tests the color widened back to 8 bits, the same value a swatch of it would carry.
     */
    private boolean isIgnoredColor(int quantizedColor) {
        int rgb = quantizedToRgb(quantizedColor);
        ColorUtils.colorToHSL(rgb, this.hsl);
        return isRejected(rgb, this.hsl);
    }

    private boolean isSwatchRejected(Swatch swatch) {
        return isRejected(swatch.getRgb(), swatch.getHsl());
    }

    /**
     * Filters run in array order, and the first one that disallows the color rejects it.
     */
    private boolean isRejected(int rgb, float[] hsl) {
        if (this.filters != null && this.filters.length > 0) {
            for (Quantizer.ColorFilter colorFilter : this.filters) {
                if (!colorFilter.isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }
}
