/*
 * Runs an editor that lays a quote over a square background and lets the user change the
 * background, text style and image effects before sharing a snapshot. onCreate builds the views,
 * blur panels, font and filter strips and the quote data, and each tap then arrives in onClick,
 * which either acts at once or opens a panel and stores its id in selectedFunction. While a panel
 * is open, changes show live and go into new* fields; Done copies them into old* fields and Cancle
 * writes the old* values back. lastBGOperation records which background was last committed (image,
 * colour or gradient), and effects run on a GPU snapshot whose captured frame becomes the
 * committed bitmap.
 */
package pridelix.addtextphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ais.application.AdApplication;
import com.aispermission.PermissionUtils;
import com.arthisoftlib.AISCommon;
import com.arthisoftlib.ArthisoftActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import pridelix.addtextphoto.adapter.AdapterFilter;
import pridelix.addtextphoto.adapter.AdapterFont;
import pridelix.addtextphoto.adapter.AdapterQoutes;
import pridelix.addtextphoto.customview.HorizontalListView;
import pridelix.addtextphoto.customview.TextArt;
import pridelix.addtextphoto.utils.GPUImageFilterTools;
import pridelix.addtextphoto.utils.JSONQoutes;

/**
 * Handles every registered click itself through onClick, which dispatches on the view id; the
 * quote view is the child given id 0, and most text operations find it with findViewById(0).
 */
public class ActivityEditor extends ArthisoftActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and used wherever a Context is needed inside anonymous listeners,
     * where plain this would mean the listener.
     */
    protected ActivityEditor context;

    //create required objects
    private ListView listView;
    /**
     * Footer tiles, panels and buttons. Only one ll_panel_* group is shown at a time while
     * ll_footer_function replaces ll_footer_main, and each Done or Cancle branch swaps the two
     * footers back.
     */
    private LinearLayout ll_header, ll_footer_main, ll_done, ll_close, ll_background_library, ll_background_camera,
            ll_background_color, ll_background_gradient, ll_footer_function, ll_panel_background, ll_panel_text,
            ll_panel_effects, ll_footer_background, ll_footer_text_style, ll_footer_share, ll_footer_effects,
            ll_text_font, ll_text_color, ll_text_alignment, ll_panel_background_color, ll_panel_text_color,
            ll_panel_text_style, ll_text_align_left, ll_text_align_center, ll_text_align_right, ll_panel_text_align,
            ll_header_menu, ll_header_random, ll_panel_background_gradient, ll_filters, ll_brightness, ll_contrast,
            ll_saturation, ll_vignette, ll_blur, ll_panel_filter, ll_panel_filter_seekbar;


    /**
     * rl_content is made square in SettingLayoutParams and is what Share draws; rl_edit_image is
     * what effects snapshot into the GPU view; rl_container carries the current background;
     * rl_textart holds the quote view.
     */
    private RelativeLayout rl_container, rl_content, rl_footer, rl_edit_gpuView, rl_textart, rl_edit_image;
    private HorizontalScrollView hsvEffects;
    /**
     * Sliders for the text colour, the solid background and the two gradient end colours, all
     * configured the same way in DefineViews.
     */
    private ColorSeekBar seekBarTextColor, seekBarBackgroundColor, gradientColor1, gradientColor2;
    private HorizontalListView hlFont, hlFilter;
    private DrawerLayout drawer_layout;
    private ImageView imageView;
    /**
     * Renders the GPU effects; its input is the snapshot of rl_edit_image taken in
     * SetImageGPUImageView each time a filter or adjustment panel opens.
     */
    private GPUImageView gpuImageView;
    /**
     * One slider serves all five adjustments; its listener reads selectedAdjust to know which
     * value a change belongs to.
     */
    private SeekBar sbFilter;
    private Spinner spinnerCategory;
    /**
     * Parsed quote data: a list of named groups, each holding its own list of quote strings.
     */
    private JSONQoutes jsonQoutes;

    /**
     * Group names in JSON order, so spinner position i is group i when SetListViewData is called.
     */
    private ArrayList<String> listCategories;
    private AdapterQoutes adapterQoutes;

    private AISCommon aisCommon;
    /**
     * Cast from the Application in DefineViews and used for the interstitial and banner ads.
     */
    AdApplication myApp;

    /**
     * Picks the index used by RandomQoute.
     */
    private Random r;

    /**
     * Latest frame captured from gpuImageView; it previews the current effect and becomes bitmap
     * when a filter is confirmed.
     */
    private Bitmap gpuBitmap;

    //create constant codes
    private final int PICK_GALLERY = 110, PICK_CAMERA = 120, RESULT_CROP = 115;

    /**
     * Output Uri passed to the system crop intent in performCrop.
     */
    private Uri tmpUri;
    /**
     * Absolute path of the image to crop, read from the gallery cursor or set before the camera
     * starts, because the camera result is then read from this path.
     */
    private String imageFilename;

    //create reusable variables
    private int widthScreen;
    /**
     * Quotes of the selected group; cleared and refilled in place by SetListViewData, and read by
     * the list click, the spinner listener and RandomQoute.
     */
    private ArrayList<String> listQoutes;

    /**
     * Top and bottom colours of the vertical background gradient, changed live by the two gradient
     * sliders.
     */
    private int gradient1 = 0, gradient2 = 9;
    /**
     * Rebuilt on every gradient change and set on both rl_container and rl_edit_image.
     */
    private ShapeDrawable mDrawable;

    //Create variables for check that user is selected function or operation
    private int selectedFunction = -1;
    /**
     * Kind of background last committed: -1 none yet, 0 an image held in bitmap, 1 the solid
     * colour bgColorOld, 2 the gradient oldGradient1/oldGradient2. Cancle and HideEffectPanel
     * redraw from it. selectedFunction above holds the id of the open panel, which Done and Cancle
     * switch on.
     */
    private int lastBGOperation = -1;

    //Create variables for check what is current selected font and its alignment and color
    private int oldTextStyle = 0, newTextStyle, oldTextColor = Color.BLACK, newTextColor = Color.BLACK, oldTextAlignment = Gravity.CENTER;
    private int newTextAlignment = Gravity.CENTER;
    /**
     * Each old* value is the committed state that Cancle restores, and each new* value the live
     * choice that Done copies into old*. oldFontName must name a file in the Fonts assets, because
     * Cancle loads it from there.
     */
    private String oldFontName = "Roboto R.ttf", newFontName = "Roboto R.ttf";

    //Create variables for set adjustment effect value
    private int brightValue = 50, contrastValue = 50, satuValue = 50, sharpValue = 50, blurValue = 0, minvalue = 20;

    //Create variables for undo/redo process
    private int brightOldValue = 50, contrastOldValue = 50, satuOldValue = 50, sharpOldValue = 50, blurOldValue = 0;
    /**
     * Copies of the live adjustment values written by the slider. The *Value fields above feed
     * FilterGroup and the *OldValue fields are what Cancle restores; brightness and contrast stay
     * between minvalue, 20, and 80, the others between 0 and 100.
     */
    private int brightNewValue, contrastNewValue, satuNewValue, sharpNewValue, blurNewValue;

    /**
     * Gradient colours at the last Done on the gradient panel, written back by Cancle and
     * HideEffectPanel.
     */
    private int oldGradient1;
    private int oldGradient2;

    /**
     * Committed and pending solid background colours, both white until a colour is chosen.
     */
    private int bgColorOld, bgColorNew;

    /**
     * Id of the adjustment tile whose value the shared slider currently edits.
     */
    private int selectedAdjust = R.id.ll_brightness;

    /**
     * Adapter of the filter strip; its selection marks the highlighted filter.
     */
    private AdapterFilter adapterSelection;

    /**
     * Committed image background: set by a crop result, a confirmed filter or a confirmed
     * adjustment, and redrawn by each restore while lastBGOperation is 0.
     */
    private Bitmap bitmap;
    /**
     * Position of the last tapped filter; position p uses lookup_id[p].
     */
    private int selectedFilter = 0;

    //Create array of filters lookup images
    private int[] lookup_id = new int[]{R.drawable.lookup_00,
            R.drawable.lookup_00, R.drawable.lookup_01, R.drawable.lookup_02,
            R.drawable.lookup_03, R.drawable.lookup_04, R.drawable.lookup_05,
            R.drawable.lookup_06, R.drawable.lookup_07, R.drawable.lookup_08,
            R.drawable.lookup_09, R.drawable.lookup_10, R.drawable.lookup_11,
            R.drawable.lookup_12, R.drawable.lookup_13, R.drawable.lookup_14,
            R.drawable.lookup_15, R.drawable.lookup_16, R.drawable.lookup_17,
            R.drawable.lookup_18, R.drawable.lookup_19, R.drawable.lookup_20,
            R.drawable.lookup_21,};

    /**
     * Last filter set on gpuImageView; after FilterGroup it is the whole group.
     */
    private GPUImageFilter mFilter;
    /**
     * Adjuster of the last filter built; FilterGroup leaves it pointing at the blur filter.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Camera photos go to the folder .temp under external storage as TempImage.jpg, overwritten on
     * each capture.
     */
    private String TEMP_FOLDERNAME = ".temp";
    private String ROOT_PATH = Environment.getExternalStorageDirectory() + "";
    AdapterFont fAdapter;
    /**
     * Language code that names the quote asset folder; arrayLang lists the codes with a folder,
     * and any other device language falls back to en.
     */
    private String deviceLang;
    private String[] arrayLang;
    private boolean langFound;

    /**
     * Hides the soft keyboard for the focused view; when nothing has focus, getCurrentFocus
     * returns null, the resulting exception is swallowed and the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    public static String getOriginalPath(String str) {
        if (!str.startsWith("content:")) {
            str = "file://" + str;
        }
        return str;
    }

    /**
     * Sets English defaults; onCreate keeps the device language only when it appears in arrayLang.
     */
    public ActivityEditor() {
        langFound = false;
        deviceLang = "en";
        arrayLang = new String[]{"en"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        context = this;

        // Only performCrop reads this Uri, as the crop output.
        tmpUri = Uri.parse("file:///sdcard/temp.jpg");
        // With arrayLang holding only en, a device set to fr fails the match below, deviceLang
        // becomes en, and quotes load from Qoutes/en/qoutes.json.
        deviceLang = Locale.getDefault().getLanguage();
        Log.e("deviceLang", deviceLang);

        for (int i = 0; i < arrayLang.length; i++) {
            if (deviceLang.equals(arrayLang[i])) {
                langFound = true;
            }
        }
        if (!langFound) {
            deviceLang = "en";
        }

        //create object AISCommon class
        aisCommon = new AISCommon(context);

        // Order matters: aisCommon must exist before DefineViews, which sizes the effect tiles
        // from the screen width, and the later steps use views found in DefineViews. ParseJSON
        // must run before SetQouteData, which reads jsonQoutes and listCategories.
        DefineViews();
        BlurView();
        SettingLayoutParams();
        SetAdapterFonts();
        SetFilterAdapter();

        ParseJSON();
        SetQouteData();
    }

    /**
     * Parses the language's quote file and collects each group's name for the category spinner;
     * listQoutes starts empty and is filled by SetListViewData.
     */
    private void ParseJSON() {
        jsonQoutes = new Gson().fromJson(loadJSONFromAsset(), JSONQoutes.class);
        listCategories = new ArrayList<String>();
        listQoutes = new ArrayList<>();

        for (int i = 0; i < jsonQoutes.getQoutes().size(); i++) {
            listCategories.add(jsonQoutes.getQoutes().get(i).getName());
        }
    }

    /**
     * Finds the views, sets sizes, sliders and click listeners, and starts the ads; every view
     * field stays null until this runs.
     */
    private void DefineViews() {
        myApp = (AdApplication) getApplication();
        // Prepares the interstitial; loadAd then puts the banner into adLayout. onResume calls
        // loadAd again, so on first start it runs twice.
        myApp.loadInterstitial(this);

        loadAd();
        //define all Relative layout
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
        rl_edit_gpuView = (RelativeLayout) findViewById(R.id.rl_edit_gpuView);
        rl_textart = (RelativeLayout) findViewById(R.id.rl_textart);

        rl_edit_image = (RelativeLayout) findViewById(R.id.rl_edit_image);

        //define all linear layout
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        ll_header_menu = (LinearLayout) findViewById(R.id.ll_header_menu);
        ll_header_random = (LinearLayout) findViewById(R.id.ll_header_random);

        ll_footer_main = (LinearLayout) findViewById(R.id.ll_footer_main);

        ll_footer_function = (LinearLayout) findViewById(R.id.ll_footer_function);

        ll_panel_background = (LinearLayout) findViewById(R.id.ll_panel_background);
        ll_panel_text = (LinearLayout) findViewById(R.id.ll_panel_text);
        ll_panel_effects = (LinearLayout) findViewById(R.id.ll_panel_effects);
        hsvEffects = (HorizontalScrollView) findViewById(R.id.hsvEffects);

        ll_footer_background = (LinearLayout) findViewById(R.id.ll_footer_background);
        ll_footer_text_style = (LinearLayout) findViewById(R.id.ll_footer_text_style);
        ll_footer_effects = (LinearLayout) findViewById(R.id.ll_footer_effects);
        ll_footer_share = (LinearLayout) findViewById(R.id.ll_footer_share);

        ll_background_library = (LinearLayout) findViewById(R.id.ll_background_library);
        ll_background_camera = (LinearLayout) findViewById(R.id.ll_background_camera);
        ll_background_color = (LinearLayout) findViewById(R.id.ll_background_color);
        ll_background_gradient = (LinearLayout) findViewById(R.id.ll_background_gradient);

        ll_text_font = (LinearLayout) findViewById(R.id.ll_text_font);
        ll_text_color = (LinearLayout) findViewById(R.id.ll_text_color);
        ll_text_alignment = (LinearLayout) findViewById(R.id.ll_text_alignment);

        ll_filters = (LinearLayout) findViewById(R.id.ll_filters);
        ll_brightness = (LinearLayout) findViewById(R.id.ll_brightness);
        ll_contrast = (LinearLayout) findViewById(R.id.ll_contrast);
        ll_saturation = (LinearLayout) findViewById(R.id.ll_saturation);
        ll_vignette = (LinearLayout) findViewById(R.id.ll_vignette);
        ll_blur = (LinearLayout) findViewById(R.id.ll_blur);

        // Each effect tile is the screen width divided by 3.7, so a little over three and a half
        // tiles show and the strip scrolls; on a 1080 px wide screen a tile is 291 px.
        LinearLayout.LayoutParams esf_params = new LinearLayout.LayoutParams((int) (aisCommon.getScreenSizeInPixels()[0] / 3.7f), ViewGroup.LayoutParams.MATCH_PARENT);

        ll_filters.setLayoutParams(esf_params);
        ll_brightness.setLayoutParams(esf_params);
        ll_contrast.setLayoutParams(esf_params);
        ll_saturation.setLayoutParams(esf_params);
        ll_vignette.setLayoutParams(esf_params);
        ll_blur.setLayoutParams(esf_params);

        //define drawer layout
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // All four colour sliders use the same colour array, a 0 to 100 scale starting at 10, and
        // the same bar and thumb sizes.
        seekBarTextColor = (ColorSeekBar) findViewById(R.id.seekBarTextColor);
        seekBarTextColor.setMaxValue(100);
        seekBarTextColor.setColors(R.array.seekbar_colors);
        seekBarTextColor.setColorBarValue(10);
        seekBarTextColor.setBarHeight(10);
        seekBarTextColor.setThumbHeight(15);
        seekBarTextColor.setBarMargin(10);

        // Recolours the quote live and records newTextColor; Done turns it into oldTextColor and
        // Cancle puts oldTextColor back.
        seekBarTextColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarValue, int alphaBarValue, final int color) {
                TextArt tv;
                if (findViewById(0) instanceof TextArt) {
                    tv = (TextArt) findViewById(0);
                    tv.setColorText(color);
                    newTextColor = color;
                }
            }
        });

        seekBarBackgroundColor = (ColorSeekBar) findViewById(R.id.seekBarBackgroundColor);
        seekBarBackgroundColor.setMaxValue(100);
        seekBarBackgroundColor.setColors(R.array.seekbar_colors);
        seekBarBackgroundColor.setColorBarValue(10);
        seekBarBackgroundColor.setBarHeight(10);
        seekBarBackgroundColor.setThumbHeight(15);
        seekBarBackgroundColor.setBarMargin(10);

        // Paints both rl_container and rl_edit_image so the preview and any later GPU snapshot
        // match, and clears imageView so no picture covers the colour; bgColorNew is committed
        // only by Done.
        seekBarBackgroundColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarValue, int alphaBarValue, int color) {
                rl_container.setBackgroundColor(color);
                rl_edit_image.setBackgroundColor(color);
                bgColorNew = color;
                imageView.setImageBitmap(null);
            }
        });

        gradientColor1 = (ColorSeekBar) findViewById(R.id.gradientColor1);
        gradientColor1.setMaxValue(100);
        gradientColor1.setColors(R.array.seekbar_colors);
        gradientColor1.setColorBarValue(10);
        gradientColor1.setBarHeight(10);
        gradientColor1.setThumbHeight(15);
        gradientColor1.setBarMargin(10);

        gradientColor2 = (ColorSeekBar) findViewById(R.id.gradientColor2);
        gradientColor2.setMaxValue(100);
        gradientColor2.setColors(R.array.seekbar_colors);
        gradientColor2.setColorBarValue(10);
        gradientColor2.setBarHeight(10);
        gradientColor2.setThumbHeight(15);
        gradientColor2.setBarMargin(10);

        // Each gradient slider clears the picture, stores its end colour and redraws the whole
        // gradient; the pair becomes oldGradient1 and oldGradient2 only on Done.
        gradientColor1.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarValue, int alphaBarValue, final int color) {
                imageView.setImageBitmap(null);
                gradient1 = color;
                SetGradient();
            }
        });
        gradientColor2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarValue, int alphaBarValue, final int color) {
                imageView.setImageBitmap(null);
                gradient2 = color;
                SetGradient();
            }
        });

        hlFont = (HorizontalListView) findViewById(R.id.hlFont);
        hlFilter = (HorizontalListView) findViewById(R.id.hlFilter);

        ll_panel_background_color = (LinearLayout) findViewById(R.id.ll_panel_background_color);
        ll_panel_background_gradient = (LinearLayout) findViewById(R.id.ll_panel_background_gradient);
        ll_panel_text_color = (LinearLayout) findViewById(R.id.ll_panel_text_color);
        ll_panel_text_style = (LinearLayout) findViewById(R.id.ll_panel_text_style);
        ll_panel_filter = (LinearLayout) findViewById(R.id.ll_panel_filter);
        ll_panel_filter_seekbar = (LinearLayout) findViewById(R.id.ll_panel_filter_seekbar);
        ll_panel_text_align = (LinearLayout) findViewById(R.id.ll_panel_text_align);

        ll_text_align_left = (LinearLayout) findViewById(R.id.ll_text_align_left);
        ll_text_align_center = (LinearLayout) findViewById(R.id.ll_text_align_center);
        ll_text_align_right = (LinearLayout) findViewById(R.id.ll_text_align_right);

        ll_done = (LinearLayout) findViewById(R.id.ll_done);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        imageView = (ImageView) findViewById(R.id.imageView);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuImageView);

        sbFilter = (SeekBar) findViewById(R.id.sbFilter);
        listView = (ListView) findViewById(R.id.listView);
        spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
        // Created once here and reused by each RandomQoute call.
        r = new Random();

        //set on click listener
        ll_header_menu.setOnClickListener(this);
        ll_header_random.setOnClickListener(this);

        ll_background_library.setOnClickListener(this);
        ll_background_camera.setOnClickListener(this);
        ll_background_color.setOnClickListener(this);
        ll_background_gradient.setOnClickListener(this);

        ll_footer_background.setOnClickListener(this);
        ll_footer_text_style.setOnClickListener(this);
        ll_footer_effects.setOnClickListener(this);
        ll_footer_share.setOnClickListener(this);

        ll_text_font.setOnClickListener(this);
        ll_text_color.setOnClickListener(this);
        ll_text_alignment.setOnClickListener(this);

        ll_filters.setOnClickListener(this);
        ll_brightness.setOnClickListener(this);
        ll_contrast.setOnClickListener(this);
        ll_saturation.setOnClickListener(this);
        ll_vignette.setOnClickListener(this);
        ll_blur.setOnClickListener(this);

        ll_text_align_left.setOnClickListener(this);
        ll_text_align_center.setOnClickListener(this);
        ll_text_align_right.setOnClickListener(this);

        ll_done.setOnClickListener(this);
        ll_close.setOnClickListener(this);

        // Taps on the background take the quote out of its editing state through DisableAll.
        rl_content.setOnClickListener(this);
        rl_container.setOnClickListener(this);

        // The background starts white, which is what Cancle redraws while nothing has been
        // committed.
        bgColorOld = Color.WHITE;
        bgColorNew = Color.WHITE;
    }

    /**
     * Fills the font strip from the files in the Fonts asset folder; if listing fails, the adapter
     * receives null.
     */
    private void SetAdapterFonts() {
        String[] list = null;
        AssetManager mgr = getAssets();
        try {
            list = mgr.list("Fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        fAdapter = new AdapterFont(ActivityEditor.this, list);
        hlFont.setAdapter(fAdapter);

        hlFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only newTextStyle and newFontName change here; Done copies them into the old*
                // fields and Cancle reloads oldFontName, so a font can be previewed and reverted.
                newTextStyle = position;
                fAdapter.setSelection(position);
                fAdapter.notifyDataSetChanged();

                if (findViewById(0) instanceof TextArt) {
                    TextArt tv = null;
                    if (findViewById(0) instanceof TextArt) {
                        tv = (TextArt) findViewById(0);
                    }
                    // The row's font TextView carries the font file name as its tag, and that name
                    // under Fonts/ is what createFromAsset loads.
                    String filename = ((TextView) ((RelativeLayout) view).findViewById(R.id.itemfont)).getTag().toString();
                    Typeface tf = Typeface.createFromAsset(getAssets(), "Fonts/" + filename);
                    tv.setFont(tf);

                    newFontName = filename;
                }
            }
        });
    }

    /**
     * Gives the quote view id 0 before adding it, because every later text operation finds it with
     * findViewById(0).
     */
    private void AddTextArtView(String str) {
        final TextArt tv = new TextArt(context);
        tv.setId(0);
        rl_textart.addView(tv);

        tv.textViewArt.setText(str);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Makes rl_content a square as wide as the screen, for example 1080 by 1080 px, which sets the
     * size of the shared image.
     */
    private void SettingLayoutParams() {
        widthScreen = aisCommon.getScreenSizeInPixels()[0];
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(widthScreen, widthScreen);
        rl_content.setLayoutParams(lpContent);
    }

    /**
     * Attaches the banner ad to adLayout.
     */
    void loadAd() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
        myApp.setAdToLayout(adLayout, context);
        myApp.setOnAdLoadedListener(new AdApplication.AdLoadedListener() {
            @Override
            public void onAdLoaded(boolean isAdLoaded) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }

    /**
     * Routes each registered click by view id. Panel tiles hide the main footer, show the
     * Done/Cancle footer and their panel, and store their id in selectedFunction so Done and
     * Cancle know what to commit or revert.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_done:
                Done();
                break;
            case R.id.ll_close:
                Cancle();
                break;
            case R.id.rl_container:
            case R.id.rl_content:
                DisableAll();
                break;
            // The drawer holds the quote list, and this button toggles it.
            case R.id.ll_header_menu:
                if (drawer_layout.isDrawerOpen(listView)) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(listView);
                }
                break;
            case R.id.ll_header_random:
                RandomQoute();
                break;
            case R.id.ll_text_align_left:
                SetSelectedEffectAlign(view.getId());
                break;
            case R.id.ll_text_align_center:
                SetSelectedEffectAlign(view.getId());
                break;
            case R.id.ll_text_align_right:
                SetSelectedEffectAlign(view.getId());
                break;
            // Snapshots the current picture into the GPU view and starts from the unfiltered
            // lookup, so the preview and gpuBitmap show the plain image until a filter is chosen.
            case R.id.ll_filters:
                ll_footer_main.setVisibility(View.GONE);
                ll_footer_function.setVisibility(View.VISIBLE);

                ll_panel_filter.setVisibility(View.VISIBLE);
                SetImageGPUImageView();
                selectedFunction = view.getId();
                ResetFilter();
                break;
            // All five adjustment tiles go through Adjust; the id tells it which value the slider
            // edits.
            case R.id.ll_brightness:
                Adjust(view.getId());
                break;
            case R.id.ll_contrast:
                Adjust(view.getId());
                break;
            case R.id.ll_saturation:
                Adjust(view.getId());
                break;
            case R.id.ll_vignette:
                Adjust(view.getId());
                break;
            case R.id.ll_blur:
                Adjust(view.getId());
                break;
            case R.id.ll_background_library:
                // Request code for this one request: the callback ignores results for other codes,
                // and a refused permission opens nothing.
                int requestCode = 24;
                PermissionUtils.requestPermission(context, requestCode, new PermissionUtils.OnRequestedPermissionListener() {
                    @Override
                    public void onPermissionResult(int responsePermission, boolean isPermissionGranted) {
                        if (responsePermission == requestCode) {
                            if (isPermissionGranted) {
                                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(i, PICK_GALLERY);
                            }
                        }
                    }
                });
                break;
            // Deletes the old temp photo so the camera writes a fresh file, and keeps its path in
            // imageFilename because onActivityResult reads the shot from there; any exception is
            // logged and no camera starts.
            case R.id.ll_background_camera:
                try {
                    File dir = new File(ROOT_PATH + "/" + TEMP_FOLDERNAME);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File outFile = new File(dir, "TempImage.jpg");
                    if (outFile.exists())
                        outFile.delete();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile = new File(Environment.getExternalStorageDirectory()
                            + "/" + TEMP_FOLDERNAME, "TempImage.jpg");
                    imageFilename = photoFile.getAbsolutePath();
                    Log.e("imageFilename", "" + imageFilename);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));

                    startActivityForResult(intent, PICK_CAMERA);
                } catch (Exception e) {
                    Log.i("TAG", "Unable to launch camera: " + e);
                }
                break;
            // The colour and gradient tiles only open their panels; the sliders inside apply
            // changes live.
            case R.id.ll_background_color:
                ll_footer_main.setVisibility(View.GONE);
                ll_footer_function.setVisibility(View.VISIBLE);

                ll_panel_background_color.setVisibility(View.VISIBLE);
                selectedFunction = view.getId();
                break;
            case R.id.ll_background_gradient:
                ll_footer_main.setVisibility(View.GONE);
                ll_footer_function.setVisibility(View.VISIBLE);

                ll_panel_background_gradient.setVisibility(View.VISIBLE);
                selectedFunction = view.getId();
                break;
            case R.id.ll_text_font:
                ll_footer_main.setVisibility(View.GONE);
                ll_footer_function.setVisibility(View.VISIBLE);

                ll_panel_text_style.setVisibility(View.VISIBLE);
                selectedFunction = view.getId();
                break;
            case R.id.ll_text_color:
                ll_footer_main.setVisibility(View.GONE);
                ll_footer_function.setVisibility(View.VISIBLE);

                ll_panel_text_color.setVisibility(View.VISIBLE);
                selectedFunction = view.getId();
                break;
            // Highlights the committed alignment before showing the panel.
            case R.id.ll_text_alignment:
                GetSelectorTextAlign();
                ll_footer_main.setVisibility(View.GONE);
                ll_footer_function.setVisibility(View.VISIBLE);

                ll_panel_text_align.setVisibility(View.VISIBLE);
                selectedFunction = view.getId();
                break;
            case R.id.ll_footer_background:
                SetClickFooterPanelItem(view.getId());
                break;
            case R.id.ll_footer_text_style:
                SetClickFooterPanelItem(view.getId());
                break;
            case R.id.ll_footer_effects:
                SetClickFooterPanelItem(view.getId());
                break;
            // Disables the button for 1500 ms so repeated taps cannot start a second share, and
            // calls DisableAll first so each quote view runs disableAll() before rl_content is
            // drawn into the shared bitmap.
            case R.id.ll_footer_share:
                DisableAll();
                ll_footer_share.setEnabled(false);
                Share();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_footer_share.setEnabled(true);
                    }
                }, 1500);
                break;
        }
    }

    /**
     * Applies a tapped alignment. Index 0, 1 and 2 of the parallel arrays are left, centre and
     * right; the tapped entry gets the selected icon and highlight colour, the others the plain
     * ones. The chosen gravity goes to the quote view and into newTextAlignment; tapping right,
     * for example, gives RIGHT | CENTER_VERTICAL, which Done commits.
     */
    private void SetSelectedEffectAlign(int id) {
        int[] idll = {R.id.ll_text_align_left, R.id.ll_text_align_center, R.id.ll_text_align_right};
        int[] idIv = {R.id.ivLeft, R.id.ivCenter, R.id.ivRight};
        int[] idDrawable = {R.drawable.ic_text_align_left, R.drawable.ic_text_align_center, R.drawable.ic_text_align_right};
        int[] idDrawableS = {R.drawable.ic_align_left_s, R.drawable.ic_align_center_s, R.drawable.ic_align_right_s};
        int[] idtv = {R.id.tvAlignLeft, R.id.tvAlignCenter, R.id.tvAlignRight};

        for (int i = 0; i < idll.length; i++) {
            if (id == idll[i]) {
                ((ImageView) findViewById(idIv[i])).setImageResource(idDrawableS[i]);
                ((TextView) findViewById(idtv[i])).setTextColor(Color.parseColor("#f84081"));
            } else {
                ((ImageView) findViewById(idIv[i])).setImageResource(idDrawable[i]);
                ((TextView) findViewById(idtv[i])).setTextColor(ContextCompat.getColor(context, R.color.textcolor));
            }
        }

        // Stays CENTER for any id other than the three alignment buttons.
        int alignment = Gravity.CENTER;

        switch (id) {
            case R.id.ll_text_align_left:
                alignment = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case R.id.ll_text_align_center:
                alignment = Gravity.CENTER;
                break;
            case R.id.ll_text_align_right:
                alignment = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        TextArt tv;
        if (findViewById(0) instanceof TextArt) {
            tv = (TextArt) findViewById(0);
            tv.setTextGravity(alignment);
            newTextAlignment = alignment;
        }
    }

    /**
     * Marks the button whose gravity equals oldTextAlignment, the committed value, so reopening
     * the panel after a cancel shows what the text actually has; a gravity matching none of the
     * three leaves all plain.
     */
    private void GetSelectorTextAlign() {
        int[] idIv = {R.id.ivLeft, R.id.ivCenter, R.id.ivRight};
        int[] idDrawable = {R.drawable.ic_text_align_left, R.drawable.ic_text_align_center, R.drawable.ic_text_align_right};
        int[] idDrawableS = {R.drawable.ic_align_left_s, R.drawable.ic_align_center_s, R.drawable.ic_align_right_s};
        int[] idtv = {R.id.tvAlignLeft, R.id.tvAlignCenter, R.id.tvAlignRight};
        int[] alignment = {Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER_VERTICAL};

        for (int i = 0; i < alignment.length; i++) {
            if (oldTextAlignment == alignment[i]) {
                ((ImageView) findViewById(idIv[i])).setImageResource(idDrawableS[i]);
                ((TextView) findViewById(idtv[i])).setTextColor(Color.parseColor("#f84081"));
            } else {
                ((ImageView) findViewById(idIv[i])).setImageResource(idDrawable[i]);
                ((TextView) findViewById(idtv[i])).setTextColor(ContextCompat.getColor(context, R.color.textcolor));
            }
        }
    }

    /**
     * Builds a vertical gradient from gradient1 at the top to gradient2 at rl_content's bottom
     * edge and sets the same drawable on both containers; with REPEAT, the pattern starts over
     * below that height.
     */
    private void SetGradient() {
        mDrawable = new ShapeDrawable(new RectShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, rl_content.getHeight(), gradient1, gradient2, Shader.TileMode.REPEAT));

        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            rl_container.setBackgroundDrawable(mDrawable);
            rl_edit_image.setBackgroundDrawable(mDrawable);
        } else {
            rl_container.setBackground(mDrawable);
            rl_edit_image.setBackground(mDrawable);
        }
    }

    /**
     * Draws rl_edit_image, with its background, into a bitmap and makes it the GPU view's input,
     * so effects work on what is currently shown.
     */
    private void SetImageGPUImageView() {
        Bitmap bitmap = aisCommon.getBitmapFromView(rl_edit_image);
        rl_edit_gpuView.setVisibility(View.VISIBLE);
        gpuImageView.setImage(bitmap);
    }

    /**
     * Rebuilds the chain brightness, contrast, sharpen, saturation, Gaussian blur from the five
     * stored values on every call. Each slider move therefore re-renders all five from the same
     * snapshot instead of stacking on the previous frame. Each filter gets its own adjuster fed
     * the stored percentage.
     */
    private void FilterGroup() {
        List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();

        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(1.5f);
        mFilter = brightnessFilter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(brightValue);
        filters.add(mFilter);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(2.0f);
        mFilter = contrastFilter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(contrastValue);
        filters.add(mFilter);

        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
        sharpenFilter.setSharpness(2.0f);
        mFilter = sharpenFilter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(sharpValue);
        filters.add(mFilter);

        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(1.5f);
        mFilter = saturationFilter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(satuValue);
        filters.add(mFilter);

        GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
        mFilter = blurFilter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        // Blur takes three times the slider value, so slider 0 to 100 reaches the adjuster as 0 to
        // 300; for example, 20 becomes 60.
        mFilterAdjuster.adjust(blurValue * 3);
        filters.add(mFilter);

        GPUImageFilterGroup filter = new GPUImageFilterGroup(filters);
        gpuImageView.setFilter(filter);
        gpuImageView.requestRender();
        // mFilter ends as the group, while mFilterAdjuster stays on the blur filter.
        mFilter = filter;
    }

    /**
     * Linear map of a 0 to 100 percentage onto start..end: range(50, 20, 80) is 60 × 50 / 100 + 20
     * = 50, and 0 and 100 give 20 and 80.
     */
    protected float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Opens the adjustment slider for one tile on a fresh snapshot of the picture;
     * GroupFilterChange places the thumb at the stored level.
     */
    private void Adjust(int id) {
        SetImageGPUImageView();

        selectedFunction = id;
        ll_footer_main.setVisibility(View.GONE);
        ll_footer_function.setVisibility(View.VISIBLE);

        ll_panel_filter_seekbar.setVisibility(View.VISIBLE);
        GroupFilterChange(id);
        rl_edit_gpuView.setVisibility(View.VISIBLE);
        gpuImageView.setVisibility(View.VISIBLE);
        gpuImageView.requestRender();
    }

    /**
     * selectedAdjust is set first, because the slider listener reads this field on each change,
     * not the id passed here.
     */
    private void GroupFilterChange(int id) {
        selectedAdjust = id;

        int progress = 0;
        switch (id) {
            case R.id.ll_brightness:
                // Inverse of range(progress, 20, 80): brightness 50 gives (50 - 20) × 10 / 6 = 50,
                // and 80 gives 100, so the thumb sits where the stored level is.
                progress = ((brightValue - minvalue) * 10) / 6;
                break;
            case R.id.ll_contrast:
                progress = ((contrastValue - minvalue) * 10) / 6;
                break;
            case R.id.ll_saturation:
                // Saturation, sharpness (driven by the vignette tile) and blur use the slider
                // value directly, 0 to 100.
                progress = satuValue;
                break;
            case R.id.ll_vignette:
                progress = sharpValue;
                break;
            case R.id.ll_blur:
                progress = blurValue;
                break;
        }

        sbFilter.setProgress(progress);

        // Each call replaces the listener; every change writes the chosen value and its *NewValue
        // copy, then rebuilds the whole filter chain.
        sbFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (selectedAdjust) {
                    case R.id.ll_brightness:
                        // Brightness and contrast never leave 20..80: progress 0 gives 20 and 100
                        // gives 80.
                        brightValue = (int) range(progress, minvalue, 80);
                        brightNewValue = brightValue;
                        break;
                    case R.id.ll_contrast:
                        contrastValue = (int) range(progress, minvalue, 80);
                        contrastNewValue = contrastValue;
                        break;
                    case R.id.ll_saturation:
                        satuValue = progress;
                        satuNewValue = satuValue;
                        break;
                    case R.id.ll_vignette:
                        sharpValue = progress;
                        sharpNewValue = sharpValue;
                        break;
                    case R.id.ll_blur:
                        blurValue = progress;
                        blurNewValue = blurValue;
                        break;
                }
                FilterGroup();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // When the finger lifts, the rendered frame is captured and shown as the container
            // background; if capture throws, the previous gpuBitmap is shown.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    gpuBitmap = gpuImageView.capture();
                } catch (Exception e) {
                }

                Drawable drawable = new BitmapDrawable(getResources(), gpuBitmap);
                rl_container.setBackground(drawable);
            }
        });
    }

    /**
     * Reverts whichever panel selectedFunction names and returns to the main footer. The committed
     * old* value is written back and reapplied, and for backgrounds lastBGOperation chooses
     * whether the committed image, gradient or colour is redrawn. A selectedFunction of -1 or any
     * other id matches no case and changes nothing.
     */
    private void Cancle() {
        switch (selectedFunction) {
            case R.id.ll_filters:
                // Clears the picture first so a colour or gradient restore is not hidden behind
                // it; case 0 puts the committed bitmap back.
                imageView.setImageBitmap(null);
                if (lastBGOperation == 0) {
                    imageView.setImageBitmap(bitmap);
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    rl_container.setBackground(drawable);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                } else if (lastBGOperation == 2) {
                    gradient1 = oldGradient1;
                    gradient2 = oldGradient2;
                    SetGradient();
                } else if (lastBGOperation == 1) {
                    rl_container.setBackgroundColor(bgColorOld);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                } else if (lastBGOperation == -1) {
                    rl_container.setBackgroundColor(bgColorOld);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                }

                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_filter.setVisibility(View.GONE);
                rl_edit_gpuView.setVisibility(View.INVISIBLE);
                break;
            // Restoring the old level and rebuilding the chain returns the GPU view to its
            // committed state before the panel closes.
            case R.id.ll_brightness:
                brightValue = brightOldValue;
                FilterGroup();
                HideEffectPanel();
                break;
            case R.id.ll_contrast:
                contrastValue = contrastOldValue;
                FilterGroup();
                HideEffectPanel();
                break;
            case R.id.ll_saturation:
                satuValue = satuOldValue;
                FilterGroup();
                HideEffectPanel();
                break;
            case R.id.ll_vignette:
                sharpValue = sharpOldValue;
                FilterGroup();
                HideEffectPanel();
                break;
            case R.id.ll_blur:
                blurValue = blurOldValue;
                FilterGroup();
                HideEffectPanel();
                break;
            case R.id.ll_background_color:
                if (lastBGOperation == 0) {
                    imageView.setImageBitmap(bitmap);
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    rl_container.setBackground(drawable);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                } else if (lastBGOperation == 2) {
                    SetGradient();
                } else if (lastBGOperation == 1) {
                    rl_container.setBackgroundColor(bgColorOld);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                } else if (lastBGOperation == -1) {
                    rl_container.setBackgroundColor(bgColorOld);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                }
                // Resetting the pending colour keeps a later Done on this panel from committing
                // the cancelled choice.
                bgColorNew = bgColorOld;

                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_background_color.setVisibility(View.GONE);
                break;
            case R.id.ll_background_gradient:
                if (lastBGOperation == 0) {
                    imageView.setImageBitmap(bitmap);
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    rl_container.setBackground(drawable);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                } else if (lastBGOperation == 2) {
                    gradient1 = oldGradient1;
                    gradient2 = oldGradient2;
                    SetGradient();
                } else if (lastBGOperation == 1) {
                    rl_container.setBackgroundColor(bgColorOld);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                } else if (lastBGOperation == -1) {
                    rl_container.setBackgroundColor(bgColorOld);
                    rl_edit_image.setBackgroundColor(bgColorOld);
                }

                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_background_gradient.setVisibility(View.GONE);
                break;
            // Reloads the committed font file and moves the strip's highlight back to
            // oldTextStyle.
            case R.id.ll_text_font:
                if (findViewById(0) instanceof TextArt) {
                    TextArt tv = null;
                    if (findViewById(0) instanceof TextArt) {
                        tv = (TextArt) findViewById(0);
                    }

                    Typeface tf = Typeface.createFromAsset(getAssets(), "Fonts/" + oldFontName);
                    tv.setFont(tf);
                }

                fAdapter.setSelection(oldTextStyle);
                fAdapter.notifyDataSetChanged();
                newFontName = oldFontName;
                newTextStyle = oldTextStyle;

                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_text_style.setVisibility(View.GONE);
                break;
            // Text colour and alignment reapply the committed value to the quote view and reset
            // the pending copy to match.
            case R.id.ll_text_color:
                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_text_color.setVisibility(View.GONE);
                if (findViewById(0) instanceof TextArt) {
                    TextArt tv = (TextArt) findViewById(0);
                    tv.setColorText(oldTextColor);
                }
                newTextColor = oldTextColor;
                break;
            case R.id.ll_text_alignment:
                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_text_align.setVisibility(View.GONE);
                if (findViewById(0) instanceof TextArt) {
                    TextArt tv = (TextArt) findViewById(0);
                    tv.setTextGravity(oldTextAlignment);
                }
                newTextAlignment = oldTextAlignment;
                break;
        }
    }

    /**
     * Closes the adjustment slider after a cancel, redraws the committed background from
     * lastBGOperation, and hides the GPU view so the restored background is visible again.
     */
    private void HideEffectPanel() {
        if (lastBGOperation == 0) {
            imageView.setImageBitmap(bitmap);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            rl_container.setBackground(drawable);
            rl_edit_image.setBackgroundColor(bgColorOld);
        } else if (lastBGOperation == 2) {
            gradient1 = oldGradient1;
            gradient2 = oldGradient2;
            SetGradient();
        } else if (lastBGOperation == 1) {
            rl_container.setBackgroundColor(bgColorOld);
            rl_edit_image.setBackgroundColor(bgColorOld);
        } else if (lastBGOperation == -1) {
            rl_container.setBackgroundColor(bgColorOld);
            rl_edit_image.setBackgroundColor(bgColorOld);
        }

        ll_footer_main.setVisibility(View.VISIBLE);
        ll_footer_function.setVisibility(View.GONE);

        ll_panel_filter_seekbar.setVisibility(View.GONE);
        rl_edit_gpuView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the filter strip from the Filter asset folder; the loop walks the parallel folder and
     * strip arrays, which here hold one pair. Tapping position 0 resets to the plain lookup; any
     * other position p applies lookup_id[p], captures the result into gpuBitmap and shows it, so p
     * must stay below lookup_id.length, 23.
     */
    private void SetFilterAdapter() {
        String[] list = null;
        String[] assetFolderName = {"Filter"};
        HorizontalListView[] horizontalListViews = {hlFilter};

        for (int i = 0; i < assetFolderName.length; i++) {
            AssetManager assetManager = getAssets();
            try {
                list = assetManager.list(assetFolderName[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            adapterSelection = new AdapterFilter(ActivityEditor.this, list, assetFolderName[i]);
            horizontalListViews[i].setAdapter(adapterSelection);
        }

        hlFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFilter = position;
                adapterSelection.setSelection(position);
                adapterSelection.notifyDataSetChanged();
                if (position == 0) {
                    ResetFilter();
                } else {
                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                    // The lookup image is chosen by list position, so the nth file in the Filter
                    // folder pairs with lookup_id[n].
                    filter.setBitmap(BitmapFactory.decodeResource(getResources(), lookup_id[position]));

                    gpuImageView.setFilter(filter);
                    gpuImageView.requestRender();

                    mFilter = filter;
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                    // Full strength, 100, for a chosen filter; ResetFilter passes 0.
                    mFilterAdjuster.adjust(100);

                    // If capture throws, the previous gpuBitmap stays and is what gets shown and
                    // later committed.
                    try {
                        gpuBitmap = gpuImageView.capture();
                    } catch (Exception e) {
                    }

                    imageView.setImageBitmap(gpuBitmap);
                    Drawable drawable = new BitmapDrawable(getResources(), gpuBitmap);
                    rl_container.setBackground(drawable);
                }
            }
        });
    }

    /**
     * Applies lookup_id[0] at strength 0 and shows the captured frame, so the filter panel starts
     * from the unfiltered snapshot and Done with no choice commits that frame.
     */
    private void ResetFilter() {
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(getResources(), lookup_id[0]));

        gpuImageView.setFilter(filter);
        gpuImageView.requestRender();

        mFilter = filter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(0);

        try {
            gpuBitmap = gpuImageView.capture();
        } catch (Exception e) {
        }

        imageView.setImageBitmap(gpuBitmap);
        Drawable drawable = new BitmapDrawable(getResources(), gpuBitmap);
        rl_container.setBackground(drawable);
    }

    /**
     * Closes the slider after Done and captures the GPU frame into bitmap, making the adjusted
     * picture the committed image that later restores redraw.
     */
    private void HideEffectPanelAndCapture() {
        ll_footer_main.setVisibility(View.VISIBLE);
        ll_footer_function.setVisibility(View.GONE);

        ll_panel_filter_seekbar.setVisibility(View.GONE);

        try {
            bitmap = gpuImageView.capture();
        } catch (Exception e) {
        }

        // If capture throws, bitmap keeps its previous value and that is shown.
        imageView.setImageBitmap(bitmap);

        rl_edit_gpuView.setVisibility(View.INVISIBLE);
    }

    /**
     * Commits whichever panel selectedFunction names: pending new* values become old*, the footers
     * swap back, and background changes set lastBGOperation to the kind just committed so later
     * cancels restore it. Filters and adjustments commit a captured frame as bitmap, with
     * lastBGOperation 0.
     */
    private void Done() {
        switch (selectedFunction) {
            case R.id.ll_filters:
                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_filter.setVisibility(View.GONE);
                rl_edit_gpuView.setVisibility(View.INVISIBLE);

                // gpuBitmap holds the frame captured at the last filter tap or by ResetFilter.
                bitmap = gpuBitmap;
                lastBGOperation = 0;
                break;
            case R.id.ll_brightness:
                lastBGOperation = 0;
                // The capture below holds this level, so the slider starts again from 50, which
                // changes nothing; kept, the level would be applied a second time on top.
                brightValue = brightOldValue = 50;
                HideEffectPanelAndCapture();
                break;
            case R.id.ll_contrast:
                lastBGOperation = 0;
                contrastValue = contrastOldValue = 50;
                HideEffectPanelAndCapture();
                break;
            case R.id.ll_saturation:
                lastBGOperation = 0;
                satuValue = satuOldValue = 50;
                HideEffectPanelAndCapture();
                break;
            case R.id.ll_vignette:
                lastBGOperation = 0;
                sharpValue = sharpOldValue = 50;
                HideEffectPanelAndCapture();
                break;
            case R.id.ll_blur:
                lastBGOperation = 0;
                blurValue = blurOldValue = 0;
                HideEffectPanelAndCapture();
                break;
            // A colour replaces any picture: imageView is cleared and the colour becomes
            // bgColorOld.
            case R.id.ll_background_color:
                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_background_color.setVisibility(View.GONE);
                rl_container.setBackgroundColor(bgColorNew);
                rl_edit_image.setBackgroundColor(bgColorNew);
                imageView.setImageBitmap(null);
                bgColorOld = bgColorNew;
                lastBGOperation = 1;
                break;
            // The gradient is already on screen from the sliders; Done only records its two
            // colours.
            case R.id.ll_background_gradient:
                lastBGOperation = 2;
                oldGradient1 = gradient1;
                oldGradient2 = gradient2;
                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_background_gradient.setVisibility(View.GONE);
                break;
            case R.id.ll_text_font:
                oldFontName = newFontName;
                oldTextStyle = newTextStyle;

                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_text_style.setVisibility(View.GONE);
                break;
            case R.id.ll_text_color:
                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_text_color.setVisibility(View.GONE);
                oldTextColor = newTextColor;
                break;
            case R.id.ll_text_alignment:
                ll_footer_main.setVisibility(View.VISIBLE);
                ll_footer_function.setVisibility(View.GONE);

                ll_panel_text_align.setVisibility(View.GONE);
                oldTextAlignment = newTextAlignment;
                break;
        }
    }

    /**
     * Calls disableAll() on each TextArt child of rl_textart and hides the keyboard each time one
     * is found.
     */
    private void DisableAll() {
        for (int i = 0; i < rl_textart.getChildCount(); i++) {
            if (rl_textart.getChildAt(i) instanceof TextArt) {
                TextArt lay = (TextArt) findViewById(rl_textart.getChildAt(i).getId());
                lay.disableAll();
                hideKeyboard(this);
            }
        }
    }

    /**
     * Footer tab handler: tapping a tab toggles its panel and highlight, and the other tabs are
     * closed and unhighlighted, so at most one of the three panels is open. The parallel arrays
     * pair each tab with its panel, icon view, plain and selected icons and label by index.
     */
    private void SetClickFooterPanelItem(int id) {
        int[] idll = {R.id.ll_footer_background, R.id.ll_footer_text_style, R.id.ll_footer_effects};
        int[] idPanel = {R.id.ll_panel_background, R.id.ll_panel_text, R.id.ll_panel_effects};
        int[] idIv = {R.id.ivBackground, R.id.ivText, R.id.ivEffects};
        int[] idDrawable = {R.drawable.ic_footer_background, R.drawable.ic_footer_text, R.drawable.ic_footer_effects};
        int[] idDrawableS = {R.drawable.ic_background_s, R.drawable.ic_text_effect_s, R.drawable.ic_effects_s};
        int[] idtv = {R.id.tvBackground, R.id.tvTextStyle, R.id.tvEffects};

        for (int i = 0; i < idll.length; i++) {
            if (id == idll[i]) {
                if (((LinearLayout) findViewById(idPanel[i])).getVisibility() == View.VISIBLE) {
                    ((LinearLayout) findViewById(idPanel[i])).setVisibility(View.GONE);
                    ((ImageView) findViewById(idIv[i])).setImageResource(idDrawable[i]);
                    ((TextView) findViewById(idtv[i])).setTextColor(ContextCompat.getColor(context, R.color.textcolor));
                } else {
                    ((LinearLayout) findViewById(idPanel[i])).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(idIv[i])).setImageResource(idDrawableS[i]);
                    ((TextView) findViewById(idtv[i])).setTextColor(Color.parseColor("#f84081"));
                }
            } else {
                ((LinearLayout) findViewById(idPanel[i])).setVisibility(View.GONE);
                ((ImageView) findViewById(idIv[i])).setImageResource(idDrawable[i]);
                ((TextView) findViewById(idtv[i])).setTextColor(ContextCompat.getColor(context, R.color.textcolor));
            }

        }
    }

    //Create function for implement blurview
    private void BlurView() {
        // Sets up the three blur panels to blur the activity's content view at radius 16, each
        // with its own RenderScript blur and the window background drawn under each frame.
        View decorView = getWindow().getDecorView();
//ViewGroup you want to start blur from. Choose root as close to BlurView in hierarchy as possible.
        View rootView = decorView.findViewById(android.R.id.content);
//Set drawable to draw in the beginning of each blurred frame (Optional).
//Can be used in case your layout has a lot of transparent space and your content
//gets a too low alpha value after blur is applied.
        Drawable windowBackground = decorView.getBackground();

        BlurView blurView = (BlurView) findViewById(R.id.blurView);
        BlurView blurView1 = (BlurView) findViewById(R.id.blurView1);
        BlurView blurView2 = (BlurView) findViewById(R.id.blurView2);

        blurView.setupWith(rootView).windowBackground(windowBackground).blurAlgorithm(new RenderScriptBlur(this, true)).blurRadius(16);
        blurView1.setupWith(rootView).windowBackground(windowBackground).blurAlgorithm(new RenderScriptBlur(this, true)).blurRadius(16);
        blurView2.setupWith(rootView).windowBackground(windowBackground).blurAlgorithm(new RenderScriptBlur(this, true)).blurRadius(16);
    }

    /**
     * Handles the steps of picking a background: a gallery pick or camera shot goes to
     * ActivityCrop with its file path, and the crop result is loaded into imageView. Results other
     * than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_GALLERY:
                    //When value is selected form activity from gallery
                    Uri selectedImage = data.getData();
                    // Reads the file path from the media store's DATA column, because ActivityCrop
                    // is given a path rather than a Uri.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imageFilename = cursor.getString(columnIndex);
                    cursor.close();

                    Intent intent = new Intent(context, ActivityCrop.class);
                    intent.putExtra("imageFilename", imageFilename);
                    startActivityForResult(intent, RESULT_CROP);
                    break;
                case RESULT_CROP:
                    //Get crop image path
                    String croppedImagePath = data.getStringExtra("croppedImagePath");
                    Log.e("ActEdit", "ActEdit croppedImagePath: " + croppedImagePath);
                    // Only onLoadingComplete acts: the loaded bitmap becomes the committed image
                    // and the container background, and lastBGOperation 0 makes later cancels
                    // restore it.
                    ImageLoader.getInstance().displayImage(getOriginalPath(croppedImagePath), imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap loadedBitmap) {
                            bitmap = loadedBitmap;
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            rl_container.setBackground(drawable);
                            lastBGOperation = 0;
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    break;
                // The camera wrote to the path stored before launch, so that path goes to the crop
                // screen. The same file name is reused for every shot, so its entries are removed
                // from the image loader's caches and the new photo is not shown from a cached
                // copy.
                case PICK_CAMERA:
                    Log.e("imageFilename", "PICK_CAMERA imageFilename: " + imageFilename);
                    Intent intent2 = new Intent(context, ActivityCrop.class);
                    intent2.putExtra("imageFilename", imageFilename);
                    startActivityForResult(intent2, RESULT_CROP);

                    removeimagecache(getOriginalPath(imageFilename));
                    break;
            }
        }
    }

    /**
     * Asks an installed crop activity for a 1:1 crop of the file at picUri, writing to tmpUri,
     * with the result returning under RESULT_CROP; if no activity handles the action, a toast is
     * shown.
     */
    private void performCrop(String picUri) {
        Log.e("picUri", "picUri : " + picUri);
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File f = new File(picUri);
            Uri contentUri = Uri.fromFile(f);
            cropIntent.setDataAndType(contentUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");

            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);

            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            //start the activity - we handle returning in onActivityResult
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
            startActivityForResult(cropIntent, RESULT_CROP);
        }
        catch (ActivityNotFoundException e1) {
            String errorMessage = "your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Decodes the image behind uri, or returns null when the stream cannot be opened.
     */
    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Draws rl_content, picture and quote together, into a bitmap and hands it with the share text
     * to aisCommon.shareBitmap; a false result shows a toast.
     */
    private void Share() {
        String packageName = "";
        String textToShare = getString(R.string.share_text);
        String intentMessage = "";
        if (!aisCommon.shareBitmap(aisCommon.getBitmapFromView(rl_content), packageName, textToShare, intentMessage, 12)) {
            Toast.makeText(this, "App not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the quote file for deviceLang from assets as UTF-8, sizing the buffer from available()
     * and reading it in one call; returns null on any IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("Qoutes/" + deviceLang + "/qoutes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Fills the category spinner, loads group 0 into the list, and creates the quote view with the
     * first quote of group 0 before DisableAll. Choosing a category reloads the list and shows its
     * first quote.
     */
    private void SetQouteData() {
        ArrayAdapter<String> adapterCategories = new ArrayAdapter<String>(context, R.layout.textview_with_font_change, listCategories);
        adapterCategories.setDropDownViewResource(R.layout.menu_textview_with_font_change);
        spinnerCategory.setAdapter(adapterCategories);

        SetListViewData(0);
        AddTextArtView(jsonQoutes.getQoutes().get(0).getArray().get(0));
        DisableAll();

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                SetListViewData(position);
                TextArt tv;
                if (findViewById(0) instanceof TextArt) {
                    tv = (TextArt) findViewById(0);
                    tv.textViewArt.setText(listQoutes.get(0));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Replaces the contents of the shared listQoutes with the quotes of group position and gives
     * the list a new adapter; the list click shows the tapped quote and closes the drawer if it is
     * open.
     */
    private void SetListViewData(int position) {
        listQoutes.clear();
        for (int i = 0; i < jsonQoutes.getQoutes().get(position).getArray().size(); i++) {
            listQoutes.add(jsonQoutes.getQoutes().get(position).getArray().get(i));
        }

        adapterQoutes = new AdapterQoutes(context, listQoutes);
        listView.setAdapter(adapterQoutes);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (findViewById(0) instanceof TextArt) {
                    TextArt tv = (TextArt) findViewById(0);
                    tv.textViewArt.setText(listQoutes.get(i));

                    if (drawer_layout.isDrawerOpen(listView)) {
                        drawer_layout.closeDrawers();
                    }
                }
            }
        });
    }

    /**
     * Shows a random quote from the current group: nextInt(size) gives an index from 0 to size -
     * 1, for example 0..11 for 12 quotes, and throws if the group is empty.
     */
    private void RandomQoute() {
        if (findViewById(0) instanceof TextArt) {
            TextArt tv = (TextArt) findViewById(0);
            tv.textViewArt.setText(listQoutes.get(r.nextInt(listQoutes.size())));
        }
    }

    /**
     * Back always asks for confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        DialogBack();
    }

    /**
     * The positive button finishes the activity; the negative one only closes the dialog.
     */
    private void DialogBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setMessage(R.string.msg_back)
                .setPositiveButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Removes every cached copy of the image at uri from the image loader's memory and disk
     * caches.
     */
    public void removeimagecache(String uri) {
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
    }
}
