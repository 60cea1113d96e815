/*
 * Backs a list with strings: the count, the items and the ids come straight from the list and the
 * position. getView reuses the recycled row when one is given, otherwise it inflates row_qoute,
 * and then sets that row's text to the string at the position.
 */
package pridelix.addtextphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pridelix.addtextphoto.R;

/**
 * Lists the quotes of the current category in the drawer, one row a quote.
 */
public class AdapterQoutes extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> items;

    public AdapterQoutes(Context context, ArrayList<String> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a quote only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // The row is cast to TextView below, so the root view of row_qoute must be a TextView.
            v = inflater.inflate(R.layout.row_qoute, parent, false);
        }
        ((TextView) v).setText(items.get(position));
        return v;
    }
}
