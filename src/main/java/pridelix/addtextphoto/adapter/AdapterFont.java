/*
 * Adapter that lists font file names and draws each as "Abc" in its own typeface, loaded from the
 * "Fonts/" asset folder. The selected index is shown in #f84081 and all others in
 * R.color.textcolor. Each cell is one fifth of the parent's width and the parent's full height: a
 * 1000 x 150 px parent gives 200 x 150 cells.
 */
package pridelix.addtextphoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pridelix.addtextphoto.R;

public class AdapterFont extends BaseAdapter {


    private LayoutInflater inflater;
    private String[] items;
    /**
     * The Activity passed in, for the inflater, the colours and the fonts.
     */
    Activity context;
    /**
     * Selected index; 0 by default, so the first font is highlighted initially.
     */
    private int position = 0;

    public AdapterFont(Activity activity, String[] items) {
        context = activity;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelection(int pos) {
        this.position = pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.font_item, null);
        }
        TextView txt = (TextView) v.findViewById(R.id.itemfont);
        // The colour is set before the try, so the highlight is correct even when the font cannot
        // be loaded.
        if (this.position == position)
            txt.setTextColor(Color.parseColor("#f84081"));
        else txt.setTextColor(ContextCompat.getColor(context, R.color.textcolor));
        try {
            // The typeface is read from assets again on every getView call; if that fails, the
            // tag, text and size are not set on this view.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "Fonts/" + items[position]);
            txt.setTypeface(tf);
            txt.setTag(items[position]);
            txt.setText("Abc");
            int rl_item_height = parent.getHeight();
            int rl_item_width = parent.getWidth() / 5;
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(rl_item_width, rl_item_height);
            txt.setLayoutParams(params1);
        } catch (Exception e) {
            // unreadable font asset: leave the item as it is
        }
        return v;
    }


}
