/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

/** A separable Gaussian blur whose radius is blurSize * 4 pixels; 0 is no blur. */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float blurSize;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        int radius = Math.round(blurSize * 4);
        if (radius < 1) {
            return;
        }
        float sigma = radius / 2f;
        float[] kernel = new float[2 * radius + 1];
        float total = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            total += kernel[i + radius];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }
        int[] tmp = new int[pixels.length];
        pass(pixels, tmp, width, height, kernel, 1, width);
        pass(tmp, pixels, width, height, kernel, width, height);
    }

    /** One direction: step 1 runs along rows (length = width), step width along columns. */
    private static void pass(int[] in, int[] out, int width, int height, float[] kernel, int step, int length) {
        int radius = kernel.length / 2;
        for (int i = 0; i < in.length; i++) {
            int pos = step == 1 ? i % width : i / width;
            float a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int q = in[i + (Math.max(0, Math.min(length - 1, pos + k)) - pos) * step];
                float w = kernel[k + radius];
                a += ((q >>> 24) & 0xff) * w;
                r += ((q >> 16) & 0xff) * w;
                g += ((q >> 8) & 0xff) * w;
                b += (q & 0xff) * w;
            }
            out[i] = (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
    }
}
