/*
 * Tests the rules of the editor's panels by driving the editor the way a user would. Each test
 * opens the editor, clicks footer and panel buttons through the Harness helpers, and moves seek
 * bars with touches at a fraction of their width. It then reads back pixels, text metrics or view
 * state to check three rules: Done commits a change, Close brings back the last committed state,
 * and starting values change nothing. It also checks the gallery permission gate, cancelled camera
 * and crop results, and the quote language fallback. The helpers below act on the `editor` field
 * that the tests read after openEditor().
 */
package pridelix.addtextphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Locale;
import java.util.function.Supplier;

/** The rules that the editor's panels rest on. */
public class RulesTest extends Harness {

    /**
     * Needs the Background footer to be showing, because it clicks the colour option directly. It
     * touches the colour bar at fraction `at`, commits with Done and returns the resulting
     * background colour, so later pixel checks can compare against what was committed.
     */
    private int commitBackgroundColour(float at) {
        click(R.id.ll_background_color);
        touchAt(view(R.id.seekBarBackgroundColor), at);
        click(R.id.ll_done);
        return backgroundColor(R.id.rl_edit_image);
    }

    /** Picks a filter and cancels it, back on the Background panel. */
    private void pickAFilterAndCancel() {
        click(R.id.ll_footer_effects, R.id.ll_filters);
        tapItem(view(R.id.hlFilter), 4);
        click(R.id.ll_close, R.id.ll_footer_background);
    }

    /**
     * Walks through each committed background in turn: the white start, a plain colour, a
     * two-colour gradient and a filter. For each one, it checks that a cancelled preview of
     * another kind leaves it showing.
     */
    @Test
    public void cancelRestoresEachKindOfCommittedBackground() {
        openEditor();
        View content = view(R.id.rl_content);
        pickAFilterAndCancel();
        // Nothing has been committed yet, so a cancelled filter must leave the starting white.
        assertEquals(Color.WHITE, pixel(content, 1, 1));
        click(R.id.ll_background_color);
        touchAt(view(R.id.seekBarBackgroundColor), 0.5f);
        click(R.id.ll_close);
        assertEquals(Color.WHITE, pixel(content, 1, 1));

        // A committed colour must survive a gradient preview that is then closed.
        int colour = commitBackgroundColour(0.3f);
        click(R.id.ll_background_gradient);
        touchAt(view(R.id.gradientColor1), 0.8f);
        click(R.id.ll_close);
        assertEquals(colour, pixel(content, 1, 1));

        click(R.id.ll_background_gradient);
        touchAt(view(R.id.gradientColor2), 0.6f);
        click(R.id.ll_done);
        // Samples both the top row and the bottom row, one pixel in from each edge. This captures
        // both ends of the gradient, so the check covers the gradient being restored and not just
        // one flat colour.
        int gradientTop = pixel(content, 1, 1), gradientBottom = pixel(content, 1, content.getHeight() - 2);
        click(R.id.ll_background_color);
        touchAt(view(R.id.seekBarBackgroundColor), 0.5f);
        click(R.id.ll_close);
        assertEquals(gradientTop, pixel(content, 1, 1));
        assertEquals(gradientBottom, pixel(content, 1, content.getHeight() - 2));
        pickAFilterAndCancel();
        assertEquals(gradientTop, pixel(content, 1, 1));
        assertEquals(gradientBottom, pixel(content, 1, content.getHeight() - 2));

        // Commits the filter at index 5. A cancelled colour preview must then leave the colour
        // that EffectsTest.lookupColor gives for lookup_04.
        click(R.id.ll_footer_effects, R.id.ll_filters);
        tapItem(view(R.id.hlFilter), 5);
        click(R.id.ll_done, R.id.ll_footer_background, R.id.ll_background_color);
        touchAt(view(R.id.seekBarBackgroundColor), 0.5f);
        click(R.id.ll_close);
        assertEquals(EffectsTest.lookupColor(editor, R.drawable.lookup_04), pixel(content, 1, 1));
        // The order is reversed here: a colour committed over a filter must survive a filter
        // preview that is cancelled.
        colour = commitBackgroundColour(0.7f);
        pickAFilterAndCancel();
        assertEquals(colour, pixel(content, 1, 1));
    }

    /**
     * Twice: Done with no change, then a change and Cancel. The first time Done meets the starting
     * value, the second time the cancelled one; neither may replace what was shown.
     */
    private void doneUnchangedThenCancelAChange(int panel, Runnable change, Supplier<Object> shown) {
        // `before` is read once, so both rounds compare against the original value. The click
        // sequence opens the panel, commits it unchanged with Done, and reopens it before the
        // change is made.
        Object before = shown.get();
        for (int twice = 0; twice < 2; twice++) {
            click(panel, R.id.ll_done, panel);
            change.run();
            click(R.id.ll_close);
            assertEquals(before, shown.get());
        }
    }

    @Test
    public void doneWithoutAChangeKeepsWhatIsShownInEachPanel() {
        openEditor();
        click(R.id.ll_footer_text_style);
        TextView text = art().textViewArt;
        AdapterView<?> fonts = view(R.id.hlFont);
        // Joins the quote's measured width and the colour of the first font item into one string.
        // One equals check then covers both the font in use and which item is marked.
        doneUnchangedThenCancelAChange(R.id.ll_text_font, () -> tapItem(fonts, 1), () -> text.getPaint().measureText(quote())
                + " " + ((TextView) fonts.getAdapter().getView(0, null, fonts).findViewById(R.id.itemfont)).getCurrentTextColor());
        doneUnchangedThenCancelAChange(R.id.ll_text_color, () -> touchAt(view(R.id.seekBarTextColor), 0.3f), text::getCurrentTextColor);
        doneUnchangedThenCancelAChange(R.id.ll_text_alignment, () -> click(R.id.ll_text_align_right), text::getGravity);
        click(R.id.ll_footer_background);
        // The background check reads a pixel of rl_content, because the colour shows there and not
        // on a view property.
        doneUnchangedThenCancelAChange(R.id.ll_background_color, () -> touchAt(view(R.id.seekBarBackgroundColor), 0.3f), () -> pixel(view(R.id.rl_content), 1, 1));
    }

    /**
     * Commits a flat colour first so that any effect would show at picture(5, 5).
     */
    @Test
    public void startingEffectValuesAndTheLookupAtZeroLeaveThePictureAsItIs() {
        openEditor();
        click(R.id.ll_footer_background);
        int colour = commitBackgroundColour(0.35f);
        click(R.id.ll_footer_effects, R.id.ll_brightness);
        SeekBar bar = view(R.id.sbFilter);
        // Goes to 0 and then to 50, because a SeekBar does not report a setProgress call to the
        // value it already holds. This way the starting value 50 is actually applied.
        bar.setProgress(0);
        bar.setProgress(50);
        click(R.id.ll_done);
        assertEquals(colour, picture(5, 5));
        // Opens Filters and commits with no item picked; the lookup at zero must also leave the
        // colour unchanged.
        click(R.id.ll_filters, R.id.ll_done);
        assertEquals(colour, picture(5, 5));
    }

    /**
     * Commits brightness 30 and records the pixel. Each effect panel must then reopen at 50. A
     * contrast change that is cancelled must leave the pixel as it was. Done on brightness at 50
     * must not apply the earlier 30 a second time.
     */
    @Test
    public void doneBakesAnEffectInOnceAndCancelDropsTheChange() {
        openEditor();
        click(R.id.ll_footer_effects, R.id.ll_brightness);
        SeekBar bar = view(R.id.sbFilter);
        bar.setProgress(30);
        click(R.id.ll_done);
        int committed = picture(5, 5);
        click(R.id.ll_contrast);
        assertEquals(50, bar.getProgress());
        bar.setProgress(100);
        settle();
        click(R.id.ll_close);
        assertEquals(committed, picture(5, 5));
        click(R.id.ll_brightness);
        assertEquals(50, bar.getProgress());
        click(R.id.ll_done);
        assertEquals(committed, picture(5, 5));
    }

    /** Whether the editor started an activity with this action or class since the last call. */
    private boolean started(String actionOrClass) {
        // Pops intents from the shadow's queue of started activities until one matches, either by
        // action or by component class name. It returns true at the first match and leaves any
        // later intents queued. An intent with no component compares its class as null. Running
        // out of intents gives false and leaves the queue empty.
        for (Intent i; (i = shadowOf(editor).getNextStartedActivity()) != null; ) {
            if (actionOrClass.equals(i.getAction()) || actionOrClass.equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void galleryOpensOnlyWhenThePermissionIsGranted() {
        // Runs twice, with a fresh editor each time: first denying, then granting the permission.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            openEditor();
            click(R.id.ll_background_library);
            // No picker may open before the permission answer arrives.
            assertFalse(started(Intent.ACTION_PICK));
            PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
            // Replays the recorded request's code and permissions with the chosen answer, as the
            // system would.
            editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, started(Intent.ACTION_PICK));
        }
    }

    @Test
    public void cancelledCameraOrCropLeavesTheEditorAsItWas() {
        openEditor();
        click(R.id.ll_background_camera);
        IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // Empties the queue of started activities so that the next check sees only what the
        // cancelled capture starts.
        started("");
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(started(ActivityCrop.class.getName()));
        Intent crop = new Intent(editor, ActivityCrop.class);
        // The crop is started here with request code 115, so the cancelled result reaches the
        // editor with that code.
        editor.startActivityForResult(crop, 115);
        shadowOf(editor).receiveResult(crop, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(((ImageView) view(R.id.imageView)).getDrawable());
        assertEquals(Color.WHITE, pixel(view(R.id.rl_content), 1, 1));
    }

    @Test
    public void anyOtherDeviceLanguageFallsBackToTheEnglishQuotes() {
        // Restores the saved locale in finally, so the other tests in the same JVM keep their
        // default locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        try {
            openEditor();
            assertEquals("Every day is a fresh start.", quote());
        } finally {
            Locale.setDefault(before);
        }
    }
}
