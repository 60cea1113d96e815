/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * The base filter: it leaves the picture as it is. Subclasses change the ARGB pixels in place.
 */
public class GPUImageFilter {

    public Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        filter(pixels, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    protected void filter(int[] pixels, int width, int height) {
    }

    static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Applies op to the red, green and blue channels (0..1) of each pixel, keeping alpha. */
    static void eachChannel(int[] pixels, ChannelOp op) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = ((p >> 16) & 0xff) / 255f, g = ((p >> 8) & 0xff) / 255f, b = (p & 0xff) / 255f;
            float[] c = op.apply(r, g, b);
            pixels[i] = (p & 0xff000000) | (clamp(c[0] * 255) << 16) | (clamp(c[1] * 255) << 8) | clamp(c[2] * 255);
        }
    }

    interface ChannelOp {
        float[] apply(float r, float g, float b);
    }
}
