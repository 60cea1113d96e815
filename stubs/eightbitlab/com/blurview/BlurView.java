/*
 * Plain stand-in for the blur view (a renderer is not rebuilt): a FrameLayout that shows its
 * children and background; the blur settings are accepted and nothing is blurred.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(View rootView) {
        return this;
    }

    public BlurView windowBackground(Drawable drawable) {
        return this;
    }

    public BlurView blurAlgorithm(BlurAlgorithm algorithm) {
        return this;
    }

    public BlurView blurRadius(float radius) {
        return this;
    }
}
