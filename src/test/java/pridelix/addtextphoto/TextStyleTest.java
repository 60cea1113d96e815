/*
 * Tests the three text style panels: font, colour and alignment. Each one previews a choice at
 * once, Done commits it, and Close returns to the last committed choice. The font in use is
 * identified by the quote's measured width, which changes with the typeface. The chosen font item
 * and alignment label are expected in SELECTED, and the others in the textcolor resource colour.
 */
package pridelix.addtextphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The quote's font, colour and alignment. */
public class TextStyleTest extends Harness {

    /**
     * The quote's width with the current paint; a different typeface gives a different width, so
     * this stands in for the font in use.
     */
    private float textWidth() {
        return art().textViewArt.getPaint().measureText(quote());
    }

    /**
     * Reads the child at `index` directly, so that item must already be laid out in the list.
     */
    private static int itemColor(ViewGroup fonts, int index) {
        return ((TextView) fonts.getChildAt(index).findViewById(R.id.itemfont)).getCurrentTextColor();
    }

    @Test
    public void fontPreviewsMarksTheChoiceDoneCommitsAndCancelRestores() {
        openEditor();
        click(R.id.ll_footer_text_style, R.id.ll_text_font);
        ViewGroup fonts = view(R.id.hlFont);
        int normal = ContextCompat.getColor(editor, R.color.textcolor);
        float start = textWidth();
        tapItem(fonts, 2);
        float chosen = textWidth();
        // The widths must differ by more than 0.1 pixel, showing that picking item 2 changed the
        // font.
        assertNotEquals(start, chosen, 0.1f);
        assertEquals(SELECTED, itemColor(fonts, 2));
        assertEquals(normal, itemColor(fonts, 0));
        click(R.id.ll_done, R.id.ll_text_font);
        tapItem(fonts, 3);
        assertNotEquals(chosen, textWidth(), 0.1f);
        click(R.id.ll_close);
        // After Close, the width is back to the committed font within 0.01, and the next check
        // shows item 2 marked again.
        assertEquals(chosen, textWidth(), 0.01f);
        click(R.id.ll_text_font);
        assertEquals(SELECTED, itemColor(fonts, 2));
        assertEquals(normal, itemColor(fonts, 3));
    }

    @Test
    public void textColourPreviewsDoneCommitsAndCancelRestores() {
        openEditor();
        click(R.id.ll_footer_text_style, R.id.ll_text_color);
        touchAt(view(R.id.seekBarTextColor), 0.3f);
        int first = art().textViewArt.getCurrentTextColor();
        assertNotEquals(Color.BLACK, first);
        click(R.id.ll_done, R.id.ll_text_color);
        touchAt(view(R.id.seekBarTextColor), 0.7f);
        assertNotEquals(first, art().textViewArt.getCurrentTextColor());
        click(R.id.ll_close);
        assertEquals(first, art().textViewArt.getCurrentTextColor());
    }

    @Test
    public void alignmentMarksTheChoiceDoneCommitsAndCancelRestores() {
        openEditor();
        int normal = ContextCompat.getColor(editor, R.color.textcolor);
        click(R.id.ll_footer_text_style, R.id.ll_text_alignment);
        assertEquals(SELECTED, textColor(R.id.tvAlignCenter));
        click(R.id.ll_text_align_left);
        // The horizontal choice is combined with CENTER_VERTICAL, so only the left or right part
        // changes.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, art().textViewArt.getGravity());
        assertEquals(SELECTED, textColor(R.id.tvAlignLeft));
        assertEquals(normal, textColor(R.id.tvAlignCenter));
        click(R.id.ll_done, R.id.ll_text_alignment);
        assertEquals(SELECTED, textColor(R.id.tvAlignLeft));
        click(R.id.ll_text_align_right);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, art().textViewArt.getGravity());
        // Closing the panel drops the right alignment and restores the committed left one.
        click(R.id.ll_close);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, art().textViewArt.getGravity());
    }
}
