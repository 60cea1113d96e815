/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Maps each colour through a lookup image laid out as 8 by 8 tiles of 64 by 64 cells (blue picks
 * the tile, red and green the cell), read in proportion to the image's size, and mixes the result
 * with the original by intensity (0 = no change, 1 = the full lookup).
 */
public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap lookup;
    private float intensity = 1.0f;

    public void setBitmap(Bitmap bitmap) {
        this.lookup = bitmap;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        if (lookup == null || intensity == 0) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = ((p >> 16) & 0xff) / 255f, g = ((p >> 8) & 0xff) / 255f, b = (p & 0xff) / 255f;
            float blue = b * 63f;
            int tile1 = (int) Math.floor(blue), tile2 = Math.min(63, (int) Math.ceil(blue));
            int c1 = sample(tile1, r, g), c2 = sample(tile2, r, g);
            float t = blue - tile1;
            int out = p & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                float mapped = ((c1 >> shift) & 0xff) * (1 - t) + ((c2 >> shift) & 0xff) * t;
                float original = (p >> shift) & 0xff;
                out |= clamp(original + (mapped - original) * intensity) << shift;
            }
            pixels[i] = out;
        }
    }

    private int sample(int tile, float r, float g) {
        float u = ((tile % 8) * 64 + r * 63 + 0.5f) / 512f;
        float v = ((tile / 8) * 64 + g * 63 + 0.5f) / 512f;
        int x = Math.min(lookup.getWidth() - 1, (int) (u * lookup.getWidth()));
        int y = Math.min(lookup.getHeight() - 1, (int) (v * lookup.getHeight()));
        return lookup.getPixel(x, y);
    }
}
