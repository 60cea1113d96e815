package pridelix.addtextphoto;

import com.ais.application.AdApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: every screen casts getApplication() to AdApplication, and the crop
 * screen, the filter thumbnails and the editor's crop result load through ImageLoader, which must
 * be initialised once before any of them runs.
 */
public class AddTextPhotoApp extends AdApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
    }
}
