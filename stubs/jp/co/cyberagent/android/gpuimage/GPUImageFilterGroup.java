/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

/** Applies its filters in order, each to the result of the one before. */
public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.filter(pixels, width, height);
        }
    }
}
