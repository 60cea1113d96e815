/*
 * Places every adapter item side by side in one row and scrolls the row sideways. A data change or
 * a size change rebuilds all children in onLayout. A drag only changes offsetX and asks for a
 * layout, which moves the existing children. Touches go to the gesture detector first: drags
 * become offsetX, and single taps become performItemClick on the child whose x range holds the
 * tap.
 */
package pridelix.addtextphoto.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out in one row once the list has its size, scrolls sideways when
 * dragged, and reports a tap on an item to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Starts true, so the first layout after an adapter is set builds the children.
     */
    private boolean dataChanged = true;
    /**
     * How far the row is scrolled left, in pixels, held between 0 and rowWidth minus the view's
     * width.
     */
    private int offsetX = 0;
    /**
     * Sum of the children's widths from the last layout, and 0 before any layout; onScroll clamps
     * against it.
     */
    private int rowWidth = 0;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled like a change: the children are rebuilt on the
            // next layout.
            onChanged();
        }
    };

    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to see the scroll or tap of the
                // same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // row moves left. Example: width 300, rowWidth 500, offset 180, distance 40 gives
                // min(220, 200) = 200. When the row is narrower than the view, the upper bound is
                // 0 and nothing scrolls.
                offsetX = Math.max(0, Math.min(offsetX + (int) distanceX, Math.max(0, rowWidth - getWidth())));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child i belongs to adapter position i, because onLayout adds one child per
                // position in order. Child lefts already include -offsetX, so they compare
                // directly with the tap's x in view coordinates.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here.
        adapter.registerDataSetObserver(observer);
        offsetX = 0;
        // Marks the data changed and asks for a layout, so the new adapter's children get built.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept: there is no selected view, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The adapters size their cells from this view's width and height, so the children are
        // made again whenever the data or the size changes.
        if (dataChanged || changed) {
            dataChanged = false;
            // Every child is made afresh with a null convertView, so views are never recycled
            // between rebuilds.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                // Width is unspecified, so each child takes its natural width; its height can be
                // at most this view's height.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            }
        }
        // Children go left to right, shifted by the scroll, and every child is laid out even when
        // it is off screen.
        int x = -offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x ends at the total width minus offsetX, so adding offsetX back gives the full row
        // width.
        rowWidth = x + offsetX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not use fall through to the default handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
