/*
 * Box-blurs RGBA8888 pixels at three levels: Pixmap, ByteBuffer and packed int array. The Pixmap
 * overloads prepare an RGBA8888 input and pass its bytes down; the ByteBuffer overload packs each
 * pixel into one int, runs the int[] blur and unpacks the result. Each iteration is two blurPass
 * calls, each blurring rows and writing its result transposed, so the second pass blurs columns
 * and restores the orientation.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BlurUtils {

    public static Pixmap blur(Pixmap source, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight, int blurRadius, int iterations, boolean disposeSource) {
        boolean sourceIsWhole = srcX == 0 &&
                srcY == 0 &&
                srcWidth == source.getWidth() &&
                srcHeight == source.getHeight();
        boolean destIsWhole = dstX == 0 &&
                dstY == 0 &&
                dstWidth == source.getWidth() &&
                dstHeight == source.getHeight();

        Pixmap input;
        // The source is used directly only when it is already RGBA8888 and neither cropping nor
        // resizing is asked for.
        if (source.getFormat() == Pixmap.Format.RGBA8888 && sourceIsWhole && destIsWhole) {
            input = source;
        } else {
            // convert to RGBA8888 and copy only the relevant sub pixmap
            Pixmap rgbaPixmap = new Pixmap(dstWidth, dstHeight, Pixmap.Format.RGBA8888);
            // Draws the source rectangle at dstX, dstY, stretched to dstWidth by dstHeight when
            // the sizes differ.
            rgbaPixmap.drawPixmap(source, srcX, srcY, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
            if (disposeSource) {
                source.dispose();
            }
            // The source is handled; from here the flag frees the temporary input after blurring.
            disposeSource = true;
            input = rgbaPixmap;
        }

        ByteBuffer blur = blur(input.getPixels(), dstWidth, dstHeight, blurRadius, iterations);
        Pixmap output = new Pixmap(dstWidth, dstHeight, Pixmap.Format.RGBA8888);
        // The output buffer is cleared, filled with the blurred bytes and flipped; the casts to
        // Buffer call the base-class clear and flip, which also link on Java 8 runtimes.
        ByteBuffer outputPixels = output.getPixels();
        ((Buffer) outputPixels).clear();
        outputPixels.put(blur);
        ((Buffer) outputPixels).flip();
        // Frees the caller's source on the direct path only when asked, and the temporary copy
        // always; the returned Pixmap belongs to the caller.
        if (disposeSource) {
            input.dispose();
        }
        return output;
    }

    /**
     * Blurs the whole image by passing the full source size as both the source and destination
     * rectangles.
     */
    public static Pixmap blur(Pixmap source, int blurRadius, int iterations, boolean disposeSource) {
        return blur(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, source.getWidth(), source.getHeight(), blurRadius, iterations, disposeSource);
    }

    public static ByteBuffer blur(ByteBuffer inputRGBA, int width, int height, int radius, int iterations) {
        // Needs exactly four bytes per pixel: a 4x3 image must have a limit of 48.
        if (inputRGBA.limit() != width * height * 4)
            throw new IllegalArgumentException("inputRGBA must be in RGBA format");
        int[] pixels = pack(inputRGBA);
        return unpack(blur(pixels, width, height, radius, iterations));
    }

    /**
     * Never writes to pixels, which must hold at least width*height ints; with zero iterations the
     * result is a plain copy.
     */
    public static int[] blur(int[] pixels, int width, int height, int radius, int iterations) {
        int[] next = new int[width * height];
        int[] current = new int[width * height];
        System.arraycopy(pixels, 0, next, 0, next.length);

        for (int i = 0; i < iterations; i++) {
            blurPass(next, current, width, height, radius);
            blurPass(current, next, height, width, radius);
        }
        return next;
    }

    /**
     * Each row gets a box window of 2*radius+1 pixels, with edge pixels repeated past both ends;
     * pixel (x, y) of from lands at to[x*height + y].
     */
    public static void blurPass(int[] from, int[] to, int width, int height, int radius) {
        int widthMinus1 = width - 1;
        int r;
        int tableSize = 2 * radius + 1;

        // Table replacing division by tableSize; a channel sum never exceeds 255*tableSize, so
        // radius 2 needs at most index 1275 of 1280.
        int divide[] = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; i++)
            divide[i] = i / tableSize;

        int inIndex = 0;

        r = radius + 1;
        int[] sums = new int[4];
        final int[] clamp = new int[r];
        if (radius >= width) { // keeps sample offsets inside the row when the radius exceeds its width
            for (int i = 0; i < width; i++) clamp[i] = i;
            for (int i = width; i < clamp.length; i++) clamp[i] = widthMinus1;
        } else {
            for (int i = 0; i < clamp.length; i++) clamp[i] = i;
        }

        for (int y = 0; y < height; y++) {
            int outIndex = y;
            final int rgb = from[inIndex];
            sums[0] = 0;
            sums[1] = 0;
            sums[2] = 0;
            sums[3] = 0;
            // The left edge pixel counts radius+1 times, standing in for the pixels before the row
            // start.
            sums[0] += r * (rgb >> 24 & 0xFF);
            sums[1] += r * (rgb >> 16 & 0xFF);
            sums[2] += r * (rgb >> 8 & 0xFF);
            sums[3] += r * (rgb & 0xFF);
            for (int i = 1; i <= radius; i++) {
                final int neighbourIndex = inIndex + clamp[i];
                final int rgbBack = from[neighbourIndex];
                sums[0] += (rgbBack >> 24 & 0xFF);
                sums[1] += (rgbBack >> 16 & 0xFF);
                sums[2] += (rgbBack >> 8 & 0xFF);
                sums[3] += (rgbBack & 0xFF);
            }
            // After writing x, the window adds the pixel at x+radius+1 and drops the one at
            // x-radius, both clamped to the row: radius 1 on a,b,c gives (2a+b)/3, (a+b+c)/3,
            // (b+2c)/3.
            for (int x = 0; x < width; x++) {
                to[outIndex] = divide[sums[0]] << 24 | divide[sums[1]] << 16 | divide[sums[2]] << 8 | divide[sums[3]];
                outIndex += height;
                final int nextX = x + r;
                final int prevX = x - radius;
                final int nextPixelIndex = (nextX >= widthMinus1 ? widthMinus1 : nextX) + inIndex;
                final int prevPixelIndex = (prevX < 0 ? 0 : prevX) + inIndex;
                final int rgbNext = from[nextPixelIndex];
                final int rgbPrev = from[prevPixelIndex];

                sums[0] += (rgbNext >> 24 & 0xFF) - (rgbPrev >> 24 & 0xFF);
                sums[1] += (rgbNext >> 16 & 0xFF) - (rgbPrev >> 16 & 0xFF);
                sums[2] += (rgbNext >> 8 & 0xFF) - (rgbPrev >> 8 & 0xFF);
                sums[3] += (rgbNext & 0xFF) - (rgbPrev & 0xFF);
            }
            inIndex += width;
        }
    }

    /**
     * Uses relative get from the buffer's position, so it must start at 0; bytes R, G, B, A become
     * the int's top to bottom bytes.
     */
    public static int[] pack(ByteBuffer buffer) {
        int[] data = new int[buffer.limit() / 4];
        for (int i = 0; i < data.length; i++) {
            data[i] = (buffer.get() & 0xFF) << 24 |
                    (buffer.get() & 0xFF) << 16 |
                    (buffer.get() & 0xFF) << 8 |
                    (buffer.get() & 0xFF);
        }
        return data;
    }

    /**
     * Reverses pack, then flips so the result starts at position 0 with limit data.length*4.
     */
    public static ByteBuffer unpack(int[] data) {
        ByteBuffer buffer = BufferUtils.newByteBuffer(data.length * 4);
        for (int i = 0; i < data.length; i++) {
            int n = data[i];
            buffer.put((byte) ((n & 0xff000000) >>> 24))
                    .put((byte) ((n & 0x00ff0000) >>> 16))
                    .put((byte) ((n & 0x0000ff00) >>> 8))
                    .put((byte) ((n & 0x000000ff)));
        }
        ((Buffer) buffer).flip();
        return buffer;
    }

}
