/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

/** Scales each channel's distance from mid-grey by contrast (1 = no change). */
public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        eachChannel(pixels, (r, g, b) -> new float[]{
                (r - 0.5f) * contrast + 0.5f, (g - 0.5f) * contrast + 0.5f, (b - 0.5f) * contrast + 0.5f});
    }
}
