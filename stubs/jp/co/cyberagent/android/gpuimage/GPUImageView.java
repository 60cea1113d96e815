/*
 * Working replacement of GPUImage (gpuimage-library 1.4.0 is served, but it needs OpenGL ES 2.0,
 * which the host lacks). There is no OpenGL: the filters run on the CPU over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows its image with the current filter over the whole view. capture() filters again with the
 * filter's current settings, so a change made after requestRender() is in the capture.
 */
public class GPUImageView extends View {

    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap rendered;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void requestRender() {
        rendered = null;
        invalidate();
    }

    public Bitmap capture() {
        return image == null ? null : filter.apply(image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        if (rendered == null) {
            rendered = capture();
        }
        canvas.drawBitmap(rendered, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }
}
