/*
 * Drives the editor's background panel. A gallery pick and a camera capture each lead to a crop
 * request, and the crop screen returns a centred square. Colour and gradient pickers preview on
 * touch, commit on done and go back to the last committed value on close. Results pass between
 * screens by hand: the test reads the editor's next started intent, starts the crop screen with
 * it, and hands the crop screen's result back through receiveResult. The picture is writePicture's
 * 30 by 20 image, so a correct square crop is all red.
 */
package pridelix.addtextphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.CropImageView;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

/** Gallery, camera, crop, colour and gradient backgrounds. */
public class BackgroundTest extends Harness {

    /** The gallery's content row: its DATA column is the path of the picked file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set it before Robolectric creates and queries the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever projection is asked for, the one row holds the path in its first column.
            MatrixCursor row = new MatrixCursor(projection);
            row.addRow(new Object[]{path});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used in these tests; the other operations return nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPickGoesThroughTheCropAndBecomesTheBackground() throws Exception {
        openEditor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(R.id.ll_background_library);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Set before the result is received, since the editor queries the provider while handling
        // the result.
        Gallery.path = writePicture(new File(editor.getCacheDir(), "picked.png")).getPath();
        // Registers the gallery.test authority, so the content uri below resolves to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/1")));
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The crop request carries the file path the provider returned, not the content uri.
        assertEquals(Gallery.path, crop.intent.getStringExtra("imageFilename"));

        ActivityCrop cropScreen = start(ActivityCrop.class, crop.intent);
        // The crop screen loads its image on ImageLoader's threads, so the test waits for the
        // drawable.
        waitFor(() -> ((ImageView) cropScreen.findViewById(R.id.cropImageView)).getDrawable() != null);
        cropScreen.findViewById(R.id.ll_done).performClick();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        waitFor(() -> ((ImageView) view(R.id.imageView)).getDrawable() != null);
        // Red at both corners of the 20 by 20 square means the blue side columns were cut away.
        assertEquals(RED, picture(0, 0));
        assertEquals(RED, picture(19, 19));
    }

    @Test
    public void cameraPhotoGoesToTheCropAndItsCachedCopyIsDropped() throws Exception {
        openEditor();
        click(R.id.ll_background_camera);
        IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The editor's capture target is this fixed file under external storage.
        File photo = new File(Environment.getExternalStorageDirectory(), ".temp/TempImage.jpg");
        assertEquals(photo.getPath(), ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

        writePicture(photo);
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        // Caches a bitmap under the photo's file uri with a size suffix, in the form ImageLoader
        // uses for its keys. A new photo reuses the same path, so a stale entry would show the
        // previous picture.
        cache.put("file://" + photo.getPath() + "_30x20", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        // The result has no data: the camera writes to the EXTRA_OUTPUT file instead.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ActivityCrop.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.intent.getStringExtra("imageFilename"));
        // The lookup matches every key for this uri whatever its size suffix, so an empty result
        // means the old entry was removed.
        assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri("file://" + photo.getPath(), cache).isEmpty());
    }

    @Test
    public void cropDoneReturnsTheCentredSquareAndCloseCancels() throws Exception {
        File wide = writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCrop.class).putExtra("imageFilename", wide.getPath());
        ActivityCrop crop = start(ActivityCrop.class, intent);
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        waitFor(() -> cropView.getDrawable() != null);
        // Done is tapped without moving the frame, so the default frame is what the test expects
        // to be the centred square.
        crop.findViewById(R.id.ll_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap square = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("croppedImagePath"));
        // A 30 by 20 picture gives a 20 by 20 square, starting at x = 5, where the red begins.
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
        assertEquals(RED, square.getPixel(0, 0));
        assertEquals(RED, square.getPixel(19, 19));

        // The same intent again, this time checking that close returns RESULT_CANCELED.
        ActivityCrop closed = start(ActivityCrop.class, intent);
        closed.findViewById(R.id.ll_close).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void backgroundColourPreviewsDoneCommitsAndCancelRestoresTheLastDone() {
        openEditor();
        click(R.id.ll_footer_background, R.id.ll_background_color);
        View bar = view(R.id.seekBarBackgroundColor);
        touchAt(bar, 0.3f);
        // At 0.3 of the bar the previewed colour is no longer the starting white.
        int first = backgroundColor(R.id.rl_edit_image);
        assertNotEquals(Color.WHITE, first);
        click(R.id.ll_done);
        assertEquals(View.VISIBLE, view(R.id.ll_footer_main).getVisibility());
        click(R.id.ll_background_color);
        touchAt(bar, 0.7f);
        assertNotEquals(first, backgroundColor(R.id.rl_edit_image));
        // Close returns to the last committed colour, both on the edit area and on the container.
        click(R.id.ll_close);
        assertEquals(first, backgroundColor(R.id.rl_edit_image));
        assertEquals(first, backgroundColor(R.id.rl_container));
    }

    @Test
    public void gradientPreviewsDoneCommitsAndCancelRestoresTheLastDone() {
        openEditor();
        click(R.id.ll_footer_background, R.id.ll_background_gradient);
        touchAt(view(R.id.gradientColor1), 0.2f);
        touchAt(view(R.id.gradientColor2), 0.8f);
        click(R.id.ll_done);
        View content = view(R.id.rl_content);
        // Pixels just inside the top and bottom edges differ, so the gradient runs vertically.
        int top = pixel(content, 1, 1), bottom = pixel(content, 1, content.getHeight() - 2);
        assertNotEquals(top, bottom);
        click(R.id.ll_background_gradient);
        touchAt(view(R.id.gradientColor1), 0.5f);
        assertNotEquals(top, pixel(content, 1, 1));
        click(R.id.ll_close);
        // Close restores the committed gradient at both ends.
        assertEquals(top, pixel(content, 1, 1));
        assertEquals(bottom, pixel(content, 1, content.getHeight() - 2));
    }
}
