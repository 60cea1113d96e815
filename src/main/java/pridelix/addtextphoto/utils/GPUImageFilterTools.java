/*
 * Maps a 0 to 100 percentage onto the one setting of a GPUImage filter; the filter's class chooses
 * the setting and its range.
 */
package pridelix.addtextphoto.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

public class GPUImageFilterTools {

    /**
     * Sets the one parameter of the wrapped filter from a percentage through a linear range. At
     * 50 brightness, contrast, saturation and sharpen leave the picture as it is; blur and the
     * lookup's intensity are off at 0.
     */
    public static class FilterAdjuster {

        /**
         * The filter that is passed in is the one adjusted, so each change acts on that filter
         * object.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            // The instanceof checks run in order; a filter of any other class is left unchanged.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            }
        }

        private float range(int percentage, float start, float end) {
            // Linear: 0 gives start and 100 gives end. Example for brightness at 25: 2 * 25 / 100
            // - 1 = -0.5. The percentage is not clamped, so values outside 0 to 100 go past the
            // range.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
