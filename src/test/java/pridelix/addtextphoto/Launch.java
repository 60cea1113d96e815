package pridelix.addtextphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.arthisoftlib.AISCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

/**
 * The start in the host: does the launcher's part. Starts ActivitySplash as a launcher does, lets
 * its timer pass, starts the screen that it opened, and writes a PNG of each screen to
 * target/screens/. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Frames wait for the clock, so that the home screen's endless zoom does not keep idle()
        // drawing for ever.
        ShadowChoreographer.setPaused(true);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(ActivitySplash.class, main).setup().get();
        save(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        save(Robolectric.buildActivity(screen, next).setup().get(), "2-" + screen.getSimpleName());
    }

    private static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap bitmap = new AISCommon(activity).getBitmapFromView(activity.getWindow().getDecorView());
        File file = Harness.writePng(bitmap, new File("target/screens", name + ".png"));
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
