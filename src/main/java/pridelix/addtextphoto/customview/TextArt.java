package pridelix.addtextphoto.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pridelix.addtextphoto.R;

/**
 * The quote placed across the middle of the picture. A tap on it starts editing and shows a frame
 * around it; disableAll() ends editing and removes the frame, so that it is not part of the shared
 * picture.
 */
public class TextArt extends FrameLayout {

    public TextView textViewArt;

    public TextArt(Context context) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        setLayoutParams(params);
        textViewArt = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textViewArt.setPadding(padding, padding, padding, padding);
        textViewArt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        textViewArt.setTextColor(Color.BLACK);
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/Roboto R.ttf"));
        addView(textViewArt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean performClick() {
        setBackgroundResource(R.drawable.bg_selected);
        return super.performClick();
    }

    public void setColorText(int color) {
        textViewArt.setTextColor(color);
    }

    public void setFont(Typeface typeface) {
        textViewArt.setTypeface(typeface);
    }

    public void setTextGravity(int gravity) {
        textViewArt.setGravity(gravity);
    }

    public void disableAll() {
        setBackground(null);
    }
}
