/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

/** Adds brightness (-1..1, 0 = no change) to each channel. */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        eachChannel(pixels, (r, g, b) -> new float[]{r + brightness, g + brightness, b + brightness});
    }
}
