/*
 * Working replacement of the GPU image library that the editor names (not served by any registry
 * here). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.newlib.gpuimage;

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
