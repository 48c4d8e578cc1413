/*
 * Blurs a Bitmap in place with a stack blur on whatever thread runs this Runnable, then calls the
 * callback. The radius is rounded first. Each pixel keeps its alpha, while red, green and blue
 * become a triangle-weighted average of the neighbours within the radius, with edge pixels
 * repeated past the borders. The bitmap has to be mutable, because setPixels throws
 * IllegalStateException on an immutable one.
 */
package app.image.blur;

import android.graphics.Bitmap;

import com.uxcam.screenshot.helper.b;

public final class BlurTask implements Runnable {
    public final float radius;
    public final Bitmap bitmap;
    public final b callback;

    public BlurTask(float radius, Bitmap bitmap, b callback) {
        this.radius = radius;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    // Stack blur: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
    @Override
    public final void run() {
        b callback = this.callback;
        Bitmap bitmap = this.bitmap;
        // Math.round maps 0.4 to 0, which skips the blur, and 1.5 to 2.
        int blurRadius = Math.round(this.radius);
        // A rounded radius below 1 leaves the bitmap untouched, but the callback below still runs.
        if (blurRadius >= 1) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Pixels are ARGB ints in row-major order, so (x, y) is at index y * width + x.
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            int twiceRadius = blurRadius + blurRadius;
            // div is the window length, 2r + 1; r = 2 gives 5.
            int div = twiceRadius + 1;
            int[] reds = new int[(width * height)];
            int[] greens = new int[(width * height)];
            int[] blues = new int[(width * height)];
            int[] clampedOffsets = new int[Math.max(width, height)];
            // divSum equals r + 1, the centre weight. The triangle weights r + 1 - |offset| add up
            // to (r + 1)^2, so dividedValues turns a weighted sum straight into its average. With
            // r = 2, the table has 9 * 256 = 2304 entries, a sum of 1800 maps to 200, and the
            // largest sum, 255 * 9, stays in range.
            int divSum = (twiceRadius + 2) >> 1;
            int divSumSquared = divSum * divSum;
            int[] dividedValues = new int[(divSumSquared * 256)];
            for (int index = 0; index < 256 * divSumSquared; index++) {
                dividedValues[index] = index / divSumSquared;
            }
            // A ring buffer of div RGB triples holds the pixels currently in the window; both
            // passes reuse it.
            int[][] stack = new int[div][];
            for (int stackIndex = 0; stackIndex < div; stackIndex++) {
                stack[stackIndex] = new int[3];
            }
            int radiusPlusOne = blurRadius + 1;
            int rowOffset = 0;
            int pixelIndex = 0;
            for (int y = 0; y < height; y++) {
                // sum is the weighted window total. outSum holds the centre and left half, whose
                // weights fall by one on each step, and inSum holds the right half, whose weights
                // rise. Each step does sum = sum - outSum + inSum.
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                for (int offset = -blurRadius; offset <= blurRadius; offset++) {
                    // Offsets outside the row are clamped to its ends, so for r = 2 at x = 0 the
                    // window reads columns 0, 0, 0, 1, 2.
                    int pixel = pixels[Math.min(widthMax, Math.max(offset, 0)) + pixelIndex];
                    int[] stackEntry = stack[offset + blurRadius];
                    stackEntry[0] = (pixel & 16711680) >> 16;
                    stackEntry[1] = (pixel & 65280) >> 8;
                    stackEntry[2] = pixel & 255;
                    int weight = radiusPlusOne - Math.abs(offset);
                    redSum += stackEntry[0] * weight;
                    greenSum += stackEntry[1] * weight;
                    blueSum += stackEntry[2] * weight;
                    if (offset > 0) {
                        redInSum += stackEntry[0];
                        greenInSum += stackEntry[1];
                        blueInSum += stackEntry[2];
                    } else {
                        redOutSum += stackEntry[0];
                        greenOutSum += stackEntry[1];
                        blueOutSum += stackEntry[2];
                    }
                }
                // stackPointer marks the centre slot of the ring buffer.
                int stackPointer = blurRadius;
                for (int x = 0; x < width; x++) {
                    // The average is stored before the window slides, so index x gets the window
                    // centred on x.
                    reds[pixelIndex] = dividedValues[redSum];
                    greens[pixelIndex] = dividedValues[greenSum];
                    blues[pixelIndex] = dividedValues[blueSum];
                    int redSumLessOut = redSum - redOutSum;
                    int greenSumLessOut = greenSum - greenOutSum;
                    int blueSumLessOut = blueSum - blueOutSum;
                    // The slot r places behind the centre holds the leftmost pixel. Its values
                    // leave outSum, and the slot is reused for the pixel entering on the right.
                    int[] stackStart = stack[((stackPointer - blurRadius) + div) % div];
                    int redOutTrimmed = redOutSum - stackStart[0];
                    int greenOutTrimmed = greenOutSum - stackStart[1];
                    int blueOutTrimmed = blueOutSum - stackStart[2];
                    // The clamped source column x + r + 1 does not depend on the row, so it is
                    // computed on the first row and reused for all later rows.
                    if (y == 0) {
                        clampedOffsets[x] = Math.min((x + blurRadius) + 1, widthMax);
                    }
                    int nextPixel = pixels[rowOffset + clampedOffsets[x]];
                    stackStart[0] = (nextPixel & 16711680) >> 16;
                    stackStart[1] = (nextPixel & 65280) >> 8;
                    stackStart[2] = nextPixel & 255;
                    redInSum += stackStart[0];
                    greenInSum += stackStart[1];
                    blueInSum += stackStart[2];
                    redSum = redSumLessOut + redInSum;
                    greenSum = greenSumLessOut + greenInSum;
                    blueSum = blueSumLessOut + blueInSum;
                    // After the centre moves one slot, the new centre pixel shifts from the
                    // incoming half to the outgoing half.
                    stackPointer = (stackPointer + 1) % div;
                    int[] stackNext = stack[stackPointer % div];
                    redOutSum = redOutTrimmed + stackNext[0];
                    greenOutSum = greenOutTrimmed + stackNext[1];
                    blueOutSum = blueOutTrimmed + stackNext[2];
                    redInSum -= stackNext[0];
                    greenInSum -= stackNext[1];
                    blueInSum -= stackNext[2];
                    pixelIndex++;
                }
                rowOffset += width;
            }
            // The vertical pass reads the horizontal results and writes the final colours back
            // into pixels, column by column.
            for (int x = 0; x < width; x++) {
                int firstOffset = -blurRadius;
                // rowStart is a flat index that starts r rows above the top. Math.max(0, rowStart)
                // clamps those rows to row 0.
                int rowStart = firstOffset * width;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int blueInSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                for (int offset = firstOffset; offset <= blurRadius; offset++) {
                    int index = Math.max(0, rowStart) + x;
                    int[] stackEntry = stack[offset + blurRadius];
                    stackEntry[0] = reds[index];
                    stackEntry[1] = greens[index];
                    stackEntry[2] = blues[index];
                    int weight = radiusPlusOne - Math.abs(offset);
                    redSum += reds[index] * weight;
                    greenSum += greens[index] * weight;
                    blueSum += blues[index] * weight;
                    if (offset > 0) {
                        redInSum += stackEntry[0];
                        greenInSum += stackEntry[1];
                        blueInSum += stackEntry[2];
                    } else {
                        redOutSum += stackEntry[0];
                        greenOutSum += stackEntry[1];
                        blueOutSum += stackEntry[2];
                    }
                    // rowStart stops advancing once offset reaches heightMax, which repeats the
                    // last row. For height 2 and r = 2, the window reads rows 0, 0, 0, 1, 1.
                    if (offset < heightMax) {
                        rowStart += width;
                    }
                }
                int outputIndex = x;
                int stackPointer = blurRadius;
                for (int y = 0; y < height; y++) {
                    // The mask keeps the original alpha byte, and the three averaged channels are
                    // ORed in below it.
                    pixels[outputIndex] = (pixels[outputIndex] & -16777216) | (dividedValues[redSum] << 16) | (dividedValues[greenSum] << 8) | dividedValues[blueSum];
                    int redSumLessOut = redSum - redOutSum;
                    int greenSumLessOut = greenSum - greenOutSum;
                    int blueSumLessOut = blueSum - blueOutSum;
                    int[] stackStart = stack[((stackPointer - blurRadius) + div) % div];
                    int redOutTrimmed = redOutSum - stackStart[0];
                    int greenOutTrimmed = greenOutSum - stackStart[1];
                    int blueOutTrimmed = blueOutSum - stackStart[2];
                    if (x == 0) {
                        // This stores the flat start of row y + r + 1, clamped to the last row.
                        // The array reused from the first pass is long enough because its length
                        // is max(width, height). It is filled during column 0 only.
                        clampedOffsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                    }
                    int sourceIndex = clampedOffsets[y] + x;
                    stackStart[0] = reds[sourceIndex];
                    stackStart[1] = greens[sourceIndex];
                    stackStart[2] = blues[sourceIndex];
                    redInSum += stackStart[0];
                    greenInSum += stackStart[1];
                    blueInSum += stackStart[2];
                    redSum = redSumLessOut + redInSum;
                    greenSum = greenSumLessOut + greenInSum;
                    blueSum = blueSumLessOut + blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    int[] stackNext = stack[stackPointer];
                    redOutSum = redOutTrimmed + stackNext[0];
                    greenOutSum = greenOutTrimmed + stackNext[1];
                    blueOutSum = blueOutTrimmed + stackNext[2];
                    redInSum -= stackNext[0];
                    greenInSum -= stackNext[1];
                    blueInSum -= stackNext[2];
                    outputIndex += width;
                }
            }
            // Writes the blurred pixels back, which requires a mutable bitmap.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        callback.a();
    }
}
