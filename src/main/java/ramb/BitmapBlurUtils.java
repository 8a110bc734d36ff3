/*
 * Makes a cheap blur. The bitmap is first shrunk, then a separable box blur runs a horizontal and
 * a vertical pass over an int pixel array, and the pixels are written back.
 */
package ramb;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java, e.g. the wallpaper behind the charging screen.
 */
public class BitmapBlurUtils {
    /**
     * The bitmap is blurred at this fraction of its size, which both speeds the blur up and
     * widens it.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 8;

    /**
     * Returns a new ARGB_8888 bitmap, an eighth of the source's width and height (at least 1 px),
     * with a box blur of radius 8 applied; the source is left as it is. Returns null for a null
     * source. The context is not needed by this blur.
     */
    public static Bitmap blur(Context context, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Sizes are rounded to the nearest pixel. For example, 1080 × 1920 gives 135 × 240, and a
        // 3 px edge rounds to 0 and is raised to 1.
        int width = Math.max(1, Math.round(source.getWidth() / (float) SCALE));
        int height = Math.max(1, Math.round(source.getHeight() / (float) SCALE));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // setPixels needs a mutable bitmap, hence the copy. createScaledBitmap can hand back the
        // source itself, so the scaled bitmap is recycled only when it is a separate object.
        Bitmap result = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != source) {
            scaled.recycle();
        }
        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // The rows are blurred into the transposed buffer, whose rows are then the columns; the
        // second pass blurs those and transposes them back.
        blurRowsTransposed(pixels, transposed, width, height, RADIUS);
        blurRowsTransposed(transposed, pixels, height, width, RADIUS);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel of every row of in (width × height) with the radius pixels on each side,
     * repeating the edge pixel past the ends, and writes the row as a column of out
     * (height × width). Each channel, alpha too, is averaged on its own.
     */
    private static void blurRowsTransposed(int[] in, int[] out, int width, int height, int radius) {
        // At radius 8 each output pixel is the mean of 17 inputs. Integer division truncates, so a
        // red sum of 1000 gives 58.
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            // The window for x = 0 is filled with pixel 0 nine times (i from -8 to 0) plus pixels
            // 1 to 8, each index clamped to the end of the row.
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // The unsigned shift keeps alpha positive, where >> would carry the sign bit of
                // opaque pixels.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // After writing x, the window slides one place: it gains the pixel radius + 1 to
                // the right and loses the one radius to the left, both clamped to the row. Each
                // step therefore costs the same whatever the radius.
                int added = in[row + Math.min(x + radius + 1, width - 1)];
                int removed = in[row + Math.max(x - radius, 0)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xFF) - ((removed >> 16) & 0xFF);
                g += ((added >> 8) & 0xFF) - ((removed >> 8) & 0xFF);
                b += (added & 0xFF) - (removed & 0xFF);
            }
        }
    }
}
