package pridelix.addtextphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arthisoftlib.AISCommon;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pridelix.addtextphoto.customview.TextArt;

/**
 * What the tests share: screens started as the system starts them, taps and drags on views, and
 * waits for the main looper and for Universal Image Loader's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    static final int SELECTED = Color.parseColor("#f84081");
    static final int RED = Color.RED, BLUE = Color.BLUE;
    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, NEGATIVE = DialogInterface.BUTTON_NEGATIVE;

    ActivityEditor editor;

    @Before
    public void framesWaitForTheClock() {
        // The home screen's zoom never ends: frames must wait for the clock or idle() never returns.
        ShadowChoreographer.setPaused(true);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    ActivityEditor openEditor() {
        return editor = start(ActivityEditor.class, null);
    }

    /** One second in steps: each step of the paused clock draws one frame. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // A frame must run too: a pending layout holds posted results back until it does.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    void click(int... ids) {
        for (int id : ids) {
            editor.findViewById(id).performClick();
            settle();
        }
    }

    <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    TextArt art() {
        return (TextArt) editor.findViewById(0);
    }

    String quote() {
        return art().textViewArt.getText().toString();
    }

    int textColor(int id) {
        return ((TextView) view(id)).getCurrentTextColor();
    }

    int backgroundColor(int id) {
        return ((ColorDrawable) view(id).getBackground()).getColor();
    }

    /** A pixel of the picture that the editor shows in imageView. */
    int picture(int x, int y) {
        return ((BitmapDrawable) ((ImageView) view(R.id.imageView)).getDrawable()).getBitmap().getPixel(x, y);
    }

    static int pixel(View view, int x, int y) {
        return new AISCommon(view.getContext()).getBitmapFromView(view).getPixel(x, y);
    }

    /** A finger put down and lifted at (x, y) of the view. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static void touchAt(View bar, float fraction) {
        touch(bar, bar.getWidth() * fraction, bar.getHeight() / 2f);
    }

    static View tapItem(ViewGroup row, int index) {
        View item = row.getChildAt(index);
        touch(row, (item.getLeft() + item.getRight()) / 2f, item.getHeight() / 2f);
        return row.getChildAt(index);
    }

    static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /** Back asks first: the negative answer keeps the screen, the positive one finishes it. */
    static void backAsksThenCancelStaysAndPositiveFinishes(Activity screen) {
        screen.onBackPressed();
        answerDialog(NEGATIVE);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        answerDialog(POSITIVE);
        assertTrue(screen.isFinishing());
    }

    /** A 30 by 20 PNG: red in the centred 20 by 20 square, blue in the five columns either side. */
    static File writePicture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BLUE);
        for (int x = 5; x < 25; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, RED);
            }
        }
        return writePng(bitmap, file);
    }

    static File writePng(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
