package pridelix.addtextphoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import pridelix.addtextphoto.R;

public class AdapterFilter extends BaseAdapter {


    private LayoutInflater inflater;
    private String[] items;
    /**
     * The Activity passed in, for the inflater.
     */
    Activity context;
    /**
     * Resets the view before each load so a recycled cell never shows the previous image.
     * Power-of-two sampling and ARGB_4444 keep the memory per thumbnail small.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();
    private ImageLoader imageLoader;
    private String folderName;
    /**
     * Selected index; it starts at 0, so the first item is highlighted until setSelection is
     * called.
     */
    private int position = 0;

    public AdapterFilter(Activity activity, String[] items, String folderName) {
        context = activity;
        this.items = items;
        this.folderName = folderName;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * Items are not exposed here; the asset name is kept in the image view's tag set in getView.
     */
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
        // A holder is made only for a newly inflated view; recycled views bring theirs through the
        // tag.
        if (v == null) {
            v = inflater.inflate(R.layout.custom_data_view_2, null);
            ViewHolder holder = new ViewHolder();
            holder.rl_item = (RelativeLayout) v.findViewById(R.id.rl_item);
            holder.image = (ImageView) v.findViewById(R.id.ivImage);
            holder.itbg1 = (ImageView) v.findViewById(R.id.ivBackground1);
            v.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        imageLoader.displayImage("assets://" + folderName + "/" + items[position], holder.image, options);
        if (this.position == position)
            holder.itbg1.setVisibility(View.VISIBLE);
        else holder.itbg1.setVisibility(View.GONE);
        holder.image.setTag(items[position]);
        // Cell side = parent height, e.g. a 120 px tall parent gives 120 x 120 cells. Before the
        // parent has been laid out this is 0.
        int rl_item_size = parent.getHeight();
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(rl_item_size, rl_item_size);
        holder.rl_item.setLayoutParams(params1);
        return v;
    }

    static class ViewHolder {
        public ImageView image;
        public Button btn_unFav;
        public ImageView itbg1;
        public RelativeLayout rl_item;

    }

}
