/*
 * Tests the effects panel: a filter chosen from the horizontal row, and brightness set on the seek
 * bar, each preview on the GPU view. Done writes the result into the picture and the content and
 * hides the GPU view.
 */
package pridelix.addtextphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;

/** Filters and effects. */
public class EffectsTest extends Harness {

    /**
     * The first pixel of a lookup drawable; the filter test expects the editor's white picture to
     * take this colour.
     */
    static int lookupColor(ActivityEditor editor, int drawable) {
        return BitmapFactory.decodeResource(editor.getResources(), drawable).getPixel(0, 0);
    }

    @Test
    public void filterAppliesItsLookupMarksItAndDoneCommits() {
        openEditor();
        click(R.id.ll_footer_effects, R.id.ll_filters);
        assertEquals(View.VISIBLE, view(R.id.rl_edit_gpuView).getVisibility());
        ViewGroup filters = view(R.id.hlFilter);
        // The tap lands at the item's centre, so it goes through HorizontalListView's hit test;
        // item 3 is expected to apply lookup_02.
        tapItem(filters, 3);
        int lookup = lookupColor(editor, R.drawable.lookup_02);
        assertEquals(lookup, picture(5, 5));
        assertEquals(View.VISIBLE, filters.getChildAt(3).findViewById(R.id.ivBackground1).getVisibility());
        // Only the tapped filter shows its marker.
        assertEquals(View.GONE, filters.getChildAt(0).findViewById(R.id.ivBackground1).getVisibility());
        click(R.id.ll_done);
        // Done hides the GPU view with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(R.id.rl_edit_gpuView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_footer_main).getVisibility());
        assertEquals(lookup, pixel(view(R.id.rl_content), 1, 1));
    }

    @Test
    public void brightnessOnTheSeekBarPreviewsAndDoneKeepsTheResult() {
        openEditor();
        click(R.id.ll_footer_effects, R.id.ll_brightness);
        SeekBar bar = view(R.id.sbFilter);
        assertEquals(View.VISIBLE, view(R.id.ll_panel_filter_seekbar).getVisibility());
        // The bar starts at 50, where the brightness range gives 0: the picture as it is.
        assertEquals(50, bar.getProgress());
        // 0 gives brightness -1.0: 2 * 0 / 100 - 1.
        bar.setProgress(0);
        settle();
        click(R.id.ll_done);
        int darker = picture(5, 5);
        // Red below 200 shows the white picture was darkened.
        assertTrue(Color.red(darker) < 200);
        assertEquals(darker, pixel(view(R.id.rl_content), 1, 1));
        assertEquals(View.INVISIBLE, view(R.id.rl_edit_gpuView).getVisibility());
    }
}
