/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Sharpens (positive) or softens (negative) by subtracting sharpness times the four neighbours
 * from the pixel weighted 1 + 4 * sharpness; 0 is no change.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        if (sharpness == 0) {
            return;
        }
        int[] src = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] n = {src[y * width + Math.max(x - 1, 0)], src[y * width + Math.min(x + 1, width - 1)],
                        src[Math.max(y - 1, 0) * width + x], src[Math.min(y + 1, height - 1) * width + x]};
                int p = src[y * width + x];
                int out = p & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    float sum = 0;
                    for (int q : n) {
                        sum += (q >> shift) & 0xff;
                    }
                    out |= clamp(((p >> shift) & 0xff) * (1 + 4 * sharpness) - sum * sharpness) << shift;
                }
                pixels[y * width + x] = out;
            }
        }
    }
}
