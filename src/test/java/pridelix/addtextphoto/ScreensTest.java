/*
 * Tests the splash timer and lifecycle, the home screen's start button, the settings dialog, the
 * back dialog and the ad calls each screen makes. Time is advanced only through the main looper's
 * idleFor. This lets each test place a timer check at an exact millisecond, such as 1999 and then
 * 2000. For the ad test, RecordingApp is installed as the application through @Config so the calls
 * can be counted.
 */
package pridelix.addtextphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash, the home screen and the ads on each screen. */
public class ScreensTest extends Harness {

    /**
     * Builds the same MAIN/LAUNCHER intent a home screen sends, so the splash sees a launcher
     * start.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void splashOpensHomeAfter2000msAndFinishes() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launcher()).setup().get();
        // At 1999 ms nothing has started yet. One more millisecond reaches 2000, when Home must
        // start and the splash must be finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(ActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashDropsTheStartAndComingBackWaitsAgain() {
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class, launcher()).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Stops the splash 1000 ms in. Even after 3000 ms more, nothing may start. After restart
        // and resume, Home starts once a further 2000 ms have passed.
        controller.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(ActivityHome.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherStartIntoAnExistingTaskJustFinishes() {
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class, launcher());
        // Set before setup() so that onCreate already sees that the splash is not the task root.
        // In that case it must finish without starting anything.
        shadowOf(controller.get()).setIsTaskRoot(false);
        ActivitySplash splash = controller.setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeStartOpensEditorAndStaysDisabledFor2000ms() {
        ActivityHome home = start(ActivityHome.class, null);
        View startButton = home.findViewById(R.id.ll_start);
        // The click starts the editor and disables the button, which must be enabled again once
        // 2000 ms have passed.
        startButton.performClick();
        assertEquals(ActivityEditor.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(startButton.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(startButton.isEnabled());
    }

    @Test
    public void settingsLinksOpenTheirPagesAndCloseTheDialog() {
        ActivityHome home = start(ActivityHome.class, null);
        DisplayMetrics screen = home.getResources().getDisplayMetrics();
        Intent page = null;
        // Reopens the settings dialog for each link. The dialog must be 3/4 of the screen width
        // and 1/3 of its height; for example, 480 by 800 pixels gives 360 by 266. Each link closes
        // the dialog and starts an ACTION_VIEW intent.
        for (int link : new int[]{R.id.ll_st_more, R.id.ll_st_like, R.id.ll_st_rate}) {
            home.findViewById(R.id.ll_settings).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
            assertEquals(screen.widthPixels * 3 / 4, size.width);
            assertEquals(screen.heightPixels / 3, size.height);
            dialog.findViewById(link).performClick();
            assertFalse(dialog.isShowing());
            page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
        }
        // Only the last link, rate, is checked for its store URI, which is built from the package
        // name.
        assertEquals("market://details?id=pridelix.addtextphoto", page.getDataString());
    }

    @Test
    public void homeBackAsksThenCancelStaysAndExitFinishes() {
        ActivityHome home = start(ActivityHome.class, null);
        backAsksThenCancelStaysAndPositiveFinishes(home);
    }

    /** Records the ad calls that the screens make. */
    public static class RecordingApp extends AddTextPhotoApp {
        /**
         * Each layout passed to setAdToLayout, in the order of the calls.
         */
        final List<LinearLayout> adLayouts = new ArrayList<>();
        int interstitials;

        @Override
        public void setAdToLayout(LinearLayout adLayout, Activity activity) {
            adLayouts.add(adLayout);
        }

        @Override
        public void loadInterstitial(Activity activity) {
            interstitials++;
        }
    }

    @Test
    @Config(application = RecordingApp.class)
    public void eachScreenPutsTheBannerIntoItsAdLayout() throws Exception {
        // The crop screen needs an "imageFilename" extra pointing at a real picture, so one is
        // written under target first.
        Intent crop = new Intent().putExtra("imageFilename", writePicture(new File("target/ad.png")).getAbsolutePath());
        for (Activity screen : new Activity[]{start(ActivityHome.class, null), openEditor(), start(ActivityCrop.class, crop)}) {
            RecordingApp app = (RecordingApp) screen.getApplication();
            assertTrue(app.adLayouts.contains(screen.findViewById(R.id.adLayout)));
        }
        // The three screens share one application, so this total covers all of them: exactly one
        // interstitial load among home, editor and crop.
        assertEquals(1, ((RecordingApp) editor.getApplication()).interstitials);
    }
}
