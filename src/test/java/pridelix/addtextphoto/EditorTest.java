/*
 * Tests the editor from its first opening: the starting quote and categories, the drawer and
 * tapping a quote, random and category choices, footer panels, sharing, the back dialog, and
 * ending text editing by tapping the picture. The expected strings and counts come from the quotes
 * asset in the test build: three categories, the first being "Life" with four quotes.
 */
package pridelix.addtextphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The editor's quotes, footer, share, back and tap on the picture. */
public class EditorTest extends Harness {

    @Test
    public void opensWithFirstQuoteOverAWhiteSquareAsWideAsTheScreen() {
        openEditor();
        // The text starts with the first quote of the first category.
        assertEquals("Every day is a fresh start.", quote());
        Spinner categories = view(R.id.spinnerCategory);
        assertEquals(3, categories.getCount());
        assertEquals("Life", categories.getSelectedItem());
        assertEquals(4, ((ListView) view(R.id.listView)).getCount());
        View content = view(R.id.rl_content);
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        // The content area is a square as wide as the screen.
        assertEquals(width, content.getWidth());
        assertEquals(width, content.getHeight());
        assertEquals(Color.WHITE, pixel(content, 1, 1));
    }

    @Test
    public void menuTogglesTheDrawerAndATappedQuoteGoesOnTheText() {
        openEditor();
        DrawerLayout drawer = view(R.id.drawer_layout);
        ListView list = view(R.id.listView);
        click(R.id.ll_header_menu);
        assertTrue(drawer.isDrawerOpen(list));
        click(R.id.ll_header_menu);
        assertFalse(drawer.isDrawerOpen(list));
        click(R.id.ll_header_menu);
        // Position 2 with id 2, matching the quotes adapter's use of the position as id.
        list.performItemClick(list.getChildAt(2), 2, 2);
        settle();
        assertEquals("Where there is a will, there is a way.", quote());
        // Choosing a quote also closes the drawer.
        assertFalse(drawer.isDrawerOpen(list));
    }

    @Test
    public void randomQuoteComesFromTheCurrentCategory() {
        openEditor();
        ((Spinner) view(R.id.spinnerCategory)).setSelection(2);
        settle();
        ListView list = view(R.id.listView);
        // Each of ten random picks must be found in the list, which holds only the current
        // category's quotes.
        for (int i = 0; i < 10; i++) {
            click(R.id.ll_header_random);
            boolean inCategory = false;
            for (int q = 0; q < list.getCount(); q++) {
                inCategory |= list.getItemAtPosition(q).equals(quote());
            }
            assertTrue(quote(), inCategory);
        }
        // Random picks leave the list on the chosen category.
        assertEquals("Actions speak louder than words.", list.getItemAtPosition(0));
    }

    @Test
    public void categoryRefillsTheListAndShowsItsFirstQuote() {
        openEditor();
        ((Spinner) view(R.id.spinnerCategory)).setSelection(1);
        settle();
        // A new category puts its first quote on the text.
        assertEquals("A friend in need is a friend indeed.", quote());
        ListView list = view(R.id.listView);
        assertEquals(3, list.getCount());
        assertEquals("Birds of a feather flock together.", list.getItemAtPosition(2));
    }

    @Test
    public void footerItemOpensItsPanelClosesTheOthersAndASecondTapClosesIt() {
        openEditor();
        int normal = ContextCompat.getColor(editor, R.color.textcolor);
        click(R.id.ll_footer_background);
        assertEquals(View.VISIBLE, view(R.id.ll_panel_background).getVisibility());
        assertEquals(SELECTED, textColor(R.id.tvBackground));
        click(R.id.ll_footer_effects);
        assertEquals(View.GONE, view(R.id.ll_panel_background).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_panel_effects).getVisibility());
        assertEquals(normal, textColor(R.id.tvBackground));
        assertEquals(SELECTED, textColor(R.id.tvEffects));
        click(R.id.ll_footer_effects);
        assertEquals(View.GONE, view(R.id.ll_panel_effects).getVisibility());
        assertEquals(normal, textColor(R.id.tvEffects));
    }

    @Test
    public void shareSendsTheSquarePictureWithoutTheEditFrameOrSaysNoAppTakesIt() throws Exception {
        openEditor();
        click(R.id.ll_footer_share);
        // With no app able to take the share, the editor shows a toast instead of a chooser.
        assertEquals("App not installed", ShadowToast.getTextOfLatestToast());

        ComponentName app = new ComponentName("com.example.chat", "com.example.chat.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(app, filter);
        // Starts text editing, so the frame is showing when share is tapped.
        art().performClick();
        click(R.id.ll_footer_share);
        // The started activity is a chooser holding the send intent in EXTRA_INTENT.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(editor.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(stream));
        assertEquals(view(R.id.rl_content).getWidth(), shared.getWidth());
        assertEquals(shared.getWidth(), shared.getHeight());
        // This pixel lies in the text's 16dp left padding at mid height, where only the frame
        // could show, so white means the frame was left out.
        assertEquals(Color.WHITE, shared.getPixel(1, shared.getHeight() / 2));
    }

    @Test
    public void backAsksThenCancelStaysAndBackFinishes() {
        openEditor();
        backAsksThenCancelStaysAndPositiveFinishes(editor);
    }

    @Test
    public void tapOnThePictureEndsTextEditing() {
        openEditor();
        art().performClick();
        assertNotNull(art().getBackground());
        // Tapping the content ends editing and removes the frame.
        click(R.id.rl_content);
        assertNull(art().getBackground());
    }
}
