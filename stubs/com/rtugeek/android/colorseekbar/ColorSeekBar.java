/*
 * Working replacement of the colour seek bar (not served by any registry here): a bar of the
 * colours of an array resource with a thumb; touching or dragging along it moves the thumb and
 * reports the value and the colour at that place.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarValue, int alphaBarValue, int color);
    }

    private int[] colors = {Color.BLACK, Color.WHITE};
    private int maxValue = 100;
    private int value;
    private float barHeight, thumbHeight, barMargin;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(2);
        thumbHeight = dp(30);
        barMargin = dp(5);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setMaxValue(int value) {
        maxValue = value;
        invalidate();
    }

    public void setColors(int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        invalidate();
    }

    public void setColorBarValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setBarHeight(float dp) {
        barHeight = dp(dp);
        invalidate();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        invalidate();
    }

    public void setBarMargin(float dp) {
        barMargin = dp(dp);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private float barLeft() {
        return getPaddingLeft() + barMargin + thumbHeight / 2;
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - barMargin - thumbHeight / 2 - barLeft());
    }

    /** The colour at value, mixed between the two neighbouring colours of the array. */
    private int colorAt(int value) {
        float position = (float) value / maxValue * (colors.length - 1);
        int i = Math.min((int) position, colors.length - 2);
        float t = position - i;
        int a = colors[i], b = colors[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft(), width = barWidth(), centerY = getHeight() / 2f;
        paint.setShader(new LinearGradient(left, 0, left + width, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, centerY - barHeight / 2, left + width, centerY + barHeight / 2, paint);
        paint.setShader(null);
        float thumbX = left + width * value / maxValue;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2, paint);
        paint.setColor(colorAt(value));
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2 - dp(2), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                float fraction = Math.max(0, Math.min(1, (event.getX() - barLeft()) / barWidth()));
                value = Math.round(fraction * maxValue);
                invalidate();
                if (listener != null) {
                    listener.onColorChangeListener(value, 255, colorAt(value));
                }
                return true;
            default:
                return true;
        }
    }
}
