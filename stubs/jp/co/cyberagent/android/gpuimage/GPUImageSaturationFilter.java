/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

/** Mixes each pixel between its luminance (0) and itself (1); above 1 it saturates. */
public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        eachChannel(pixels, (r, g, b) -> {
            float lum = 0.2125f * r + 0.7154f * g + 0.0721f * b;
            return new float[]{lum + (r - lum) * saturation, lum + (g - lum) * saturation, lum + (b - lum) * saturation};
        });
    }
}
