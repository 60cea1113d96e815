/*
 * Plain stand-in for the RenderScript blur (a renderer is not rebuilt): it blurs nothing.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context, boolean canModifyBitmap) {
    }
}
