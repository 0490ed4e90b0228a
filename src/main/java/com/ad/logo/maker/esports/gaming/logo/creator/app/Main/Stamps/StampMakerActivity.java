/*
 * Builds a stamp image from stacked text and image layers on a square canvas, then saves the
 * layout as a draft and exports the picture as a PNG or JPEG into a folder under DCIM. onCreate
 * does most of its setup 700 ms late: it reads the screen size into canvasSize and canvasHeight,
 * runs initViews and initRecyclers, and then, depending on the launch extras, restores a template
 * or applies a background through applyStamp. A template is restored by TemplateDownloadTask, then
 * applyStamp, then setImageBitmapAndResizeLayout, then StampLoadTask. Every tool acts on the
 * layers in stickerContainer whose border is visible, and the layers' touch callbacks decide which
 * layer that is. Saving runs through startSave and two FrameLoadTask passes: the first stores the
 * layout with saveToDraft, and the second captures the canvas, scales it to canvasSize2 and writes
 * it with saveBitmap, shrinking the size after a failure.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsTempsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.PickColorImageActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapSaver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DeleteDialogManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.WatermarkDialogHelper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RatingDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.WatermarkDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.msl.textmodule.TextActivity;

import ads.AdManager;
import ads.AdManager2;
import ads.PrefsManager;

import app.adapter.FontAdapter;
import app.adapter.ItemClickHelper;
import app.adapter.MaskAdapter;
import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import app.background.ToolItem;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import colorpicker.OnColorChangedListener;

import container.AppContainer;

import fontFamily.AdCallback;
import fontFamily.FontClickListener;
import fontFamily.ResultCallback;
import fontFamily.RewardCallback;

import model.TemplateItem;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import resources.AnimIds;
import resources.ArrayIds;
import resources.ColorIds;
import resources.DimenIds;
import resources.DrawableIds;
import resources.IdResources;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import resources.StyleIds;
import resources.ViewIds;

import sticker.ComponentInfo;
import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

import touch.RepeatTouchListener;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stamp editor screen. It acts as the listener for clicks, seek bars, drags, stickers, text
 * stickers, selection, saving and color changes, so one instance handles all of the editor's input
 * events.
 *
 * Stamp editor screen. The activity is itself the click, seek bar, drag, sticker, layer, save and
 * color listener, so one onClick and one onProgressChanged serve all the views wired in initViews.
 *
 * Screen for composing a stamp from text and image stickers on stampCanvas, with ad banners,
 * saving to DCIM and sharing. Stickers are edited only while their border is visible, which marks
 * them as selected.
 *
 * Stamp editor screen. It receives results from other screens, places text stickers on
 * stampCanvas, and applies backgrounds. Its many listener interfaces route all sticker and picker
 * callbacks here.
 *
 * This is the stamp editor screen. A single onClick routes every button by view id. The canvas,
 * stampCanvas, holds only sticker and text sticker children.
 *
 * Stamp editor screen. The static bitmaps and instance let other classes reach this editor.
 * instance is set only once the delayed setup in onCreate has run, and onDestroy clears it.
 *
 * Screen for building a stamp: a square canvas (stampCanvas) holding image and text stickers over
 * a background, masked by the chosen shape. Every slider, touch, permission and picker callback
 * for the screen lands in this one class.
 *
 * Editor screen for stamps. Layers come from the built-in template store when cachedPath is
 * "BUILT_IN_TEMP" and from the drafts store otherwise; StampLoadTask and TemplateDownloadTask
 * apply the same rule.
 */
public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {

    /**
     * Chooses which side the grow and shrink buttons change: only the width, only the height, or
     * both at once. The text buttons read the mode field and the image buttons read activeMode,
     * and each field is set from its own segmented group, so text and images can use different
     * modes.
     */
    public enum PanelMode {
        WIDTH, HEIGHT, BOTH
    }

    /**
     * Snapshot of canvasContainer2, taken with every border hidden, just before
     * PickColorImageActivity is started from one of the screen color-pick buttons in onClick. It
     * is static, so it outlives this instance until onDestroy recycles it and clears the
     * reference.
     */
    public static Bitmap pickedBitmap;
    /**
     * Full picture decoded from the photo picker, the camera file, a returned uri or
     * tempImageFile. It is assigned right before CropActivityTwo is started with "value" set to
     * "sticker". onDestroy only clears the reference and does not recycle it.
     */
    public static Bitmap pickedBitmap2;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     *
     * Static, so every instance shares this value until it is reassigned. StampLoadTask calls
     * equals on it without a null check, so it must not be null when that task runs.
     */
    static String cachedPath = "";
    /**
     * Shared busy spinner. It stays null until createProgressHud runs in the delayed part of
     * onCreate, and each later createProgressHud call replaces it with a new one. checkAdThen,
     * FrameLoadTask and addCroppedElement show and dismiss whichever spinner it holds at that
     * moment.
     */
    public static KProgressHUD progressHud = null;
    /**
     * initViews passes this as the context for BitmapUtils.createTiledResource. That works only
     * because the delayed block in onCreate assigns it just before it calls initViews.
     */
    public static StampMakerActivity instance;
    ImageButton actionButton;
    /**
     * Holder of every layer. The order of its children is the drawing order, and saveLayers stores
     * each child's index as its order, so StampLoadTask can add the layers back in the same
     * stacking sequence.
     */
    RelativeLayout stampCanvas;
    RecyclerView optionsRecycler;
    ImageButton doneButton;
    RelativeLayout sizePanel;
    SharedPreferences prefs;
    RelativeLayout canvasContainer;
    RelativeLayout stickerPanel;
    LinearLayout bottomToolbar;
    ConstraintLayout editorLayout;
    LinearLayout fillLayout;
    RelativeLayout fontPanel;
    float scaleFactor;
    TextView titleText;
    String fontName;
    ImageView previewCloseImage;
    /**
     * Set by stickerScrollView to scaleFactor minus 50 dp. It is the limit that decides whether an
     * overlap is handled by moving the scroll view up or by shrinking it and scrolling.
     */
    float previewScale;
    LinearLayout sectionLayout;
    ConstraintLayout panelLayout;
    RelativeLayout backgroundLayout;
    SeekBar alphaSeekBar;
    LinearLayout toolsLayout;
    ConstraintLayout backgroundPanel;
    RelativeLayout shapeLayout;
    SeekBar opacitySeekBar;
    LinearLayout borderOptionsLayout;
    ConstraintLayout solidBgPanel;
    RelativeLayout bottomPanel;
    SeekBar opacitySeekBar2;
    LinearLayout layerOptionsLayout;
    LinearLayout effectLayout;
    RelativeLayout editorPanel;
    SeekBar textAlphaSeekBar;
    LinearLayout alignOptionsLayout;
    LinearLayout gradientBgLayout;
    RelativeLayout photoPreview;
    SeekBar widthSeekBar;
    RelativeLayout imageOptionsLayout;
    LinearLayout patternBgLayout;
    RelativeLayout rootLayout;
    LinearLayout stickerOptionsLayout;
    MaterialCardView colorCard;
    RelativeLayout adLayout;
    LinearLayout leftSection;
    MaterialCardView fontCard;
    LinearLayout rightSection;
    LinearLayout optionsSection;
    MaterialCardView alignCard;
    FrameLayout frameContainer;
    private LineColorPicker colorPickerB;
    ImageView borderImage;
    MaterialCardView categoryCard;
    LinearLayout shapeOptionsLayout;
    LinearLayout tabLayout;
    ImageView watermarkImage;
    LinearLayout solidOptionsLayout;
    LinearLayout textOptionsLayout;
    LinearLayout toolbarLayout;
    ImageView watermarkBadge;
    MaterialCardView backgroundCard;
    LinearLayout stickerToolsLayout;
    PagerSlidingTabStrip tabStrip;
    ImageView menuButton;
    MaterialCardView stickerCard;
    LinearLayout drawToolsLayout;
    RelativeLayout hintLayout;
    ConstraintLayout editorLayout2;
    LinearLayout gradientOptionsLayout;
    LinearLayout imageLayout;
    int progressValue;
    ConstraintLayout cropLayout;
    MaterialCardView gradientCard;
    RelativeLayout colorOptionsPanel;
    ImageView guidelineToggle;
    MaterialCardView shadowCard;
    RelativeLayout bottomPanel2;
    HashMap fontMap;
    RelativeLayout editorPanel2;
    RelativeLayout selectedLayout;
    SegmentedButtonGroup sizeGroup;
    LinearLayout animationLayout;
    LinearLayout layerLayout;
    SegmentedButtonGroup alignGroup;
    NestedScrollView scrollView;
    SegmentedButtonGroup fitGroup;
    RelativeLayout canvasLayout;
    ConstraintLayout instructionLayout;
    FrameLayout previewContainer;
    FrameLayout bannerContainer;
    private FrameLayout contentFrame;
    ProgressDialog loadingDialog;
    MaterialCardView pickerCard;
    ConstraintLayout texturePanel;
    SeekBar scaleSeekBar;
    float zoomFactor;
    LinearLayout effectLayout2;
    SegmentedButtonGroup contentModeGroup;
    SeekBar spacingSeekBar;
    int paletteIndex;
    LinearLayout drawLayout;
    SeekBar angleSeekBar;
    String category;
    LinearLayout bottomBar;
    SegmentedButtonGroup modeButtonGroup;
    SeekBar rotationSeekBar;
    int stickerIndex;
    TextView valueText;
    SeekBar heightSeekBar;
    SharedPreferences.Editor prefsEditor;
    TextView labelText;
    TextView toolbarTitle;
    SeekBar shadowSeekBar;
    /**
     * Last File built in applyStamp from currentMask or in StampLoadTask from a layer's sticker
     * path. When a sticker file is absent, StampLoadTask passes this file's name without ".png" to
     * StickerLoadTask as the drawable name to regenerate.
     */
    File outputFile;
    TextView sizeLabel;
    PermissionManager permissionManager;
    SeekBar shadowSeekBar2;
    View selectedView;
    LinearLayout fontOptionsLayout;
    SeekBar shadowSeekBar3;
    LinearLayout mainSectionLayout;
    RelativeLayout selectedShapeLayout;
    StickerCategoryPagerAdapter pagerAdapter;
    GuidelineImageView guideImage;
    ImageView previewImage;
    View lastClickedView;
    private SwipeDisabledViewPager viewPager;
    ImageView bgImage;
    ImageView overlayImage;
    FontAdapter fontAdapter;
    private LineColorPicker colorPickerB2;
    ImageView cropImage;
    MaskAdapter maskAdapter;
    private LineColorPicker colorPickerB3;
    ImageView flipPreview;
    SeekBar alphaBar;
    String fontPath;
    public ToolItem selectedItem;
    LinearLayout textLayout;
    ImageView infoIcon;
    RelativeLayout backgroundContainer;
    String cameraImagePath;
    LinearLayout stickerLayout;
    ImageView infoIcon2;
    GradientDrawable.Orientation orientation;
    LinearLayout layerListLayout;
    ImageView flipButton;
    int watermarkSize;
    SeekBar rotationXSeekBar;
    ImageView alignIcon;
    float previewRatio;
    private Animation slideAnimation;
    ImageView layerIcon;
    private LineColorPicker textColorPicker;
    private AlertDialog alertDialog;
    private Animation showAnim;
    ImageView rightIcon;
    MaskableFrameLayout maskFrame;
    ImageView colorIcon;
    /**
     * Most recent background pixels. setImageBitmapAndResizeLayout stores a 700 by 700 copy here,
     * and applyBackgroundBitmap stores its argument as given. saveToDraft writes it to a file when
     * fontPath is empty, and onDestroy recycles it.
     */
    private Bitmap backgroundBitmap;
    MaskableFrameLayout bottomMaskFrame;
    LinearLayout bottomBar2;
    ImageView centerIcon;
    SharedPreferences editorPrefs;
    ImageView placeholderImage;
    MaterialCardView headerCard;
    private int selectedColor;
    ImageView closeIcon;
    ImageView savedBadge;
    RecyclerView shapeList;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    /**
     * Extension of the next export. saveBitmap compares it with pngExtension to choose PNG or JPEG
     * and appends it to fileNamePrefix. It starts as JPEG until colorModeListener switches it.
     */
    String imageExtension = ".jpg";
    /**
     * Reads the group's own position rather than the argument; the result is the same. The first
     * button selects the JPEG extension and any other position selects PNG.
     */
    SegmentedButtonGroup.OnPositionChangedListener colorModeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
        @Override
        public void onPositionChanged(int i) {
            if (colorModeGroup.getPosition() == 0) {
                imageExtension = jpgExtension;
            } else {
                imageExtension = pngExtension;
            }
        }
    };
    /**
     * Set from the watermark dialog's answer when a free user picks 1024 or 2048. Once it is true,
     * later picks of those sizes skip the dialog for the rest of this instance; a negative answer
     * sets it back to false.
     */
    private Boolean hdUnlocked;
    SegmentedButtonGroup.OnPositionChangedListener sizeListener;
    /**
     * Set true by FrameLoadTask only after an export file was written. shareImage, shareToApp, the
     * saved badge and the hide button therefore read it as "an exported file exists" and, while it
     * is false, trigger a save first or ask to exit.
     */
    Boolean hasStickers;
    /**
     * Grow and shrink mode for text layers. alignListener maps the text resize group onto it, and
     * the text grow and shrink buttons switch on it.
     */
    PanelMode mode;
    /**
     * Grow and shrink mode for image layers. fitListener maps the sticker resize group onto it,
     * and the image grow and shrink buttons switch on it.
     */
    PanelMode activeMode;
    SegmentedButtonGroup.OnPositionChangedListener alignListener;
    SegmentedButtonGroup.OnPositionChangedListener fitListener;
    Boolean adShown;
    String logTag;
    /**
     * True until the first background result, shape pick or shape reset. The first of these pushes
     * alphaSeekBar to 255 and clears the flag, so later changes keep whatever alpha the user
     * chose.
     */
    boolean alphaReset;
    int defaultProgress;
    int selectedIndex;
    int lastIndex;
    String bgPath;
    /**
     * Six option rows. setOptionClickListeners calls setOnClickListener on each entry, so
     * initViews must fill every slot before it runs that method further down.
     */
    ImageView[] buttonImages;
    LinearLayout[] buttonLayouts;
    /**
     * During a template restore this means no sticker file is still being regenerated.
     * StampLoadTask sets it false when it starts a StickerLoadTask, StickerLoadTask sets it true
     * when the last layer is counted, and loadingDialog closes only once it is true and every
     * layer is counted.
     */
    boolean flipped;
    int[] colorArray;
    int selectedButton;
    boolean firstLoad;
    /**
     * True while TextActivity edits a layer that already exists, as opened by openTextEditor2. The
     * request 908 result then rewrites the topmost layer instead of adding a new one, and clears
     * the flag again.
     */
    private boolean editingExisting;
    private File tempImageFile;
    View currentView;
    String currentText;
    String currentFont;
    String currentColor;
    float bgScale;
    private float zoomLevel;
    /**
     * Names of 25 drawables shown by the animationTool adapter. A tap in that list passes the
     * entry at the tapped position to applyBackgroundDrawable as the background of the selected
     * text.
     */
    String[] buttonTextIds;
    private String currentSticker;
    /**
     * Lets showPreviewDialog open at most once per instance. applyStamp and StampLoadTask check it
     * and clear it right after they show the dialog.
     */
    boolean pendingView;
    /**
     * The eight tab buttons. bottomViews holds each tab's panel at the same index, and selectTab
     * relies on that pairing to show one panel and hide the rest.
     */
    private View[] topViews;
    private View[] bottomViews;
    String selectedPath;
    SeekBar activeSeekBar;
    BitmapFactory.Options bitmapOptions;
    /**
     * Name of the overlay drawable picked from AssetLists.backgroundNames, or "" for none. One
     * onClick branch clears it, and saveToDraft stores it as the template's drawable name.
     */
    String maskName;
    int backgroundAlpha;
    /**
     * Thirty hex colors. onCreate assigns the same list again and parses it into the color values
     * of all four line color pickers.
     */
    String[] colorPalette;
    int colorIndex;
    String borderState;
    int shapeIndex;
    String aspectRatio;
    float exportSize;
    /**
     * Holds the tile size of textured backgrounds. The align slider writes it and has the texture
     * applied again, saveToDraft stores it as text, and TemplateDownloadTask parses it back and
     * moves opacitySeekBar2 to it.
     */
    private int alignMode;
    /**
     * Defaults for the next new text layer, together with textColor, textAlpha, shadowProgress,
     * backgroundDrawable, bgColor, backgroundAlpha, alignValue and fontName2. openTextEditor sends
     * them to TextActivity. The request 908 result and StampLoadTask overwrite them with the last
     * text handled, so a new layer starts styled like that one.
     */
    int shadowColor;
    int borderWidth;
    String shapeName;
    boolean imageLoaded;
    int rotation;
    int backgroundColor;
    int opacity;
    int borderColor;
    /**
     * Side length used by loadIntentData for the cropped picture. It starts at 640, and
     * setImageBitmapAndResizeLayout sets it and canvasHeight to 700.
     */
    float canvasWidth;
    String savedDrawableName;
    int selectedPosition;
    /**
     * Last color applied to a text layer. It seeds the text color dialog and is sent as the
     * starting color when the screen color picker opens for text.
     */
    int lastTextColor;
    boolean newStickerAdded;
    String alignValue;
    /**
     * Background source: a drawable name, a file path or a Glide source, or "" for the default
     * background. applyStamp checks whether its first character is "b" to tell bundled drawables
     * from textures, and saveToDraft stores it as the background path.
     */
    String currentBgPath;
    /**
     * Absolute paths of the files in the sticker folder. applyStamp refills it for "Temp_Path"
     * backgrounds on a "nonCreated" pass, and onDestroy clears it.
     */
    ArrayList layerList;
    /**
     * Width of the background after fitting into canvasContainer, divided by its 700-pixel width;
     * heightRatio is the same for height. setImageBitmapAndResizeLayout computes both, and
     * StampLoadTask and StickerLoadTask hand them to each restored layer through setRatios.
     */
    private float widthRatio;
    float lastRotation;
    SegmentedButtonGroup.OnPositionChangedListener contentModeListener;
    SegmentedButtonGroup.OnPositionChangedListener gradientButtonListener;
    String cameraType;
    boolean textureVisible;
    private boolean isTextEditing;
    private boolean showTextHints;
    ArrayList stickerList;
    HashMap layerMap;
    ActivityResultLauncher pickImageLauncher;
    private final ActivityResultLauncher activityResultLauncher;
    private final OnBackPressedCallback backPressedCallback;
    boolean imageSaved;
    /**
     * Gates the rewarded unlock in showSizeDialog. While it is FALSE, a free user's tap on the
     * 2048 or 1024 option only turns that option on again without saving.
     */
    Boolean isLicensed;
    public static Bitmap capturedBitmap;
    SharedPreferences preferences;
    float canvasHeight;
    /**
     * Copied into the ComponentInfo of every new image layer. The value "white" also shows
     * whiteColorLayout and hides the color picker.
     */
    String stickerColorType;
    ImageView editOverlayIcon;
    LinearLayout headerLayout;
    ConstraintLayout mainConstraintLayout;
    RelativeLayout menuLayout;
    SeekBar overlayAlphaSeekBar;
    RelativeLayout footerLayout;
    ConstraintLayout contentLayout;
    RelativeLayout topBarLayout;
    LinearLayout colorOptionsLayout;
    SeekBar backgroundAlphaSeekBar;
    SeekBar textureSeekBar;
    RelativeLayout whiteColorLayout;
    MaterialCardView textureCard;
    FrameLayout previewFrame;
    private LineColorPicker strokeColorPicker;
    MaterialCardView imageCard;
    LinearLayout spacingOptionsLayout;
    MaterialCardView textCard;
    LinearLayout rotateOptionsLayout;
    MaterialCardView saveButton;
    LinearLayout shadowOptionsLayout;
    /**
     * Passed as the argument of the StampLoadTask that setImageBitmapAndResizeLayout starts for a
     * "created" pass.
     */
    int draftId;
    MaterialCardView layerCard;
    LinearLayout colorPaletteLayout;
    RelativeLayout textureOptionsLayout;
    RelativeLayout colorPickerLayout;
    RelativeLayout stickerContainer;
    LinearLayout gradientPaletteLayout;
    NestedScrollView optionsScrollView;
    SegmentedButtonGroup styleGroup;
    RelativeLayout bannerLayout;
    FrameLayout nativeAdFrame;
    private FrameLayout bannerFrame;
    ProgressDialog progressDialog;
    MaterialCardView nativeAdCard;
    String selectedCategory;
    TextView stickerTitleText;
    SharedPreferences.Editor preferencesEditor;
    File outputDir;
    TextView textTitleText;
    LinearLayout bottomMenuLayout;
    GuidelineImageView guidelineImage;
    ImageView backButton;
    View animatedHintView;
    ImageView forwardButton;
    private LineColorPicker shadowColorPicker;
    SeekBar hueSeekBar;
    String backgroundPath;
    public ToolItem selectedTool;
    GradientDrawable.Orientation gradientOrientation;
    File cameraImageFile;
    SeekBar stickerSizeSeekBar;
    ImageView undoButton;
    private Animation slideDownAnimation;
    private LineColorPicker gradientColorPicker;
    private AlertDialog permissionDialog;
    private Animation slideUpAnimation;
    ImageView backgroundImage;
    ImageView redoButton;
    private Boolean isDialogVisible;
    PanelMode currentPanelMode;
    PanelMode previousPanelMode;
    SegmentedButtonGroup.OnPositionChangedListener alignChangeListener;
    SegmentedButtonGroup.OnPositionChangedListener styleChangeListener;
    LinearLayout[] optionLayouts;
    /**
     * When set, loadIntentData resets backgroundAlphaSeekBar to 255 once and clears the flag.
     */
    boolean resetBackgroundAlpha;
    int[] gradientColors;
    boolean isEditing;
    float textSize;
    private float heightRatio;
    /**
     * Full path of the last export, set by saveBitmap. Both share paths wrap it in a FileProvider
     * uri, and showLoadingDialog shows it with the storage root cut off.
     */
    private String savedImagePath;
    /**
     * Sticker name kept by onSelection so that setStickerColorType can pass it to addSticker once
     * the color type is known.
     */
    String selectedStickerPath;
    String backgroundType;
    int gradientRadius;
    String texturePath;
    private int selectedLayerIndex;
    boolean isTexture;
    String textAlignment;
    String gradientType;
    SegmentedButtonGroup.OnPositionChangedListener shadowChangeListener;
    boolean isLayoutInitialized;
    private boolean hueApplied;
    private boolean shadowApplied;
    /**
     * Set true when the rewarded ad reports onLoaded, whatever status it carries. Pro users get
     * false and no load is started.
     */
    boolean rewardedAdLoaded;
    /**
     * Null until preloadInterstitialAd runs. checkAdThen tries an interstitial only when this is
     * TRUE, and each shown interstitial stores whether the next one loaded.
     */
    Boolean interstitialAdLoaded;
    ConstraintLayout canvasLayout2;
    LinearLayout actionPanel;
    LinearLayout facebookButton;
    LinearLayout instagramButton;
    ConstraintLayout bottomContainer;
    LinearLayout snapchatButton;
    LinearLayout gradientLayout;
    LinearLayout colorLayout;
    ImageView watermarkLogo;
    ImageView hideButton;
    ConstraintLayout pickerButton;
    ConstraintLayout saveDraftButton;
    SegmentedButtonGroup colorModeGroup;
    ConstraintLayout exportContainer;
    float stickerScale;
    int fontSize;
    SeekBar opacitySeekBar3;
    private LineColorPicker colorPicker;
    SeekBar cornerSeekBar;
    /**
     * The same ToolItem as layerHelper, assigned only after attachViews returned. When it is not
     * null, the grid button calls setActive(true) on it as the frame opens.
     */
    public ToolItem adController;
    RelativeLayout canvasContainer2;
    ImageView bgImage2;
    ImageView shapeImage;
    float gradientAngle;
    ImageView maskImage;
    private AlertDialog confirmDialog;
    private Bitmap stickerBitmap;
    ImageView frameImage;
    ImageView shadowImage;
    ImageView stickerImage;
    /**
     * Set true for pro users in initExportViews; there it hides both the watermark logo and the
     * watermark badge.
     */
    Boolean adRemoved;
    int maxSize;
    String colorValue;
    /**
     * Radius of radial gradients in percent, from the "prog_radious" extra or the draft's
     * "Prog_radius" key. applyStamp multiplies the canvas side by it and divides by 100.
     */
    int cornerRadius;
    /**
     * Resource name of the canvas mask. "shape_0" is the default, and applyStamp and the shape
     * list turn the name into a drawable id with getIdentifier.
     */
    String currentShape;
    int textColor;
    int bgColor;
    int shapeColor;
    int shadowSize;
    ImageButton moveUpButton;
    RelativeLayout stickerDepthLayout;
    ImageButton moveDownButton;
    RelativeLayout textDepthLayout;
    RelativeLayout addElementLayout;
    RelativeLayout layersContainer;
    LinearLayout textToolsLayout;
    LinearLayout colorToolsLayout;
    RelativeLayout layersPanel;
    ImageView layersButton;
    LinearLayout mainToolsLayout;
    ConstraintLayout textPanel;
    RelativeLayout textRotationXLayout;
    ConstraintLayout textStylePanel;
    RelativeLayout stickerRotationXLayout;
    SeekBar textRotationSeekBar;
    LinearLayout backgroundToolsLayout;
    ConstraintLayout stickerStylePanel;
    RelativeLayout textRotationYLayout;
    SeekBar textCurveSeekBar;
    LinearLayout layerToolsLayout;
    LinearLayout colorOptionsButton;
    RelativeLayout stickerRotationYLayout;
    SeekBar textShadowSeekBar;
    LinearLayout shapeToolsLayout;
    LinearLayout colorRow;
    RelativeLayout textRotationZLayout;
    SeekBar textSizeSeekBar;
    LinearLayout effectsToolsLayout;
    LinearLayout fontRow;
    RelativeLayout stickerRotationZLayout;
    LinearLayout textSizePanel;
    MaterialCardView stickerGrowButton;
    MaterialCardView stickerShrinkButton;
    LinearLayout textColorLayout;
    MaterialCardView stickerForwardButton;
    FrameLayout guidelineFrame;
    MaterialCardView stickerBackwardButton;
    LinearLayout addTextButton;
    LinearLayout mainOptionsLayout;
    LinearLayout styleRow;
    LinearLayout addStickerButton;
    LinearLayout bottomToolsLayout;
    MaterialCardView textForwardButton;
    LinearLayout addImageButton;
    MaterialCardView textBackwardButton;
    LinearLayout shadowRow;
    MaterialCardView textGrowButton;
    LinearLayout seekBarsLayout;
    MaterialCardView textShrinkButton;
    RelativeLayout gradientPickerLayout;
    LinearLayout imageToolsLayout;
    FrameLayout canvasFrame;
    MaterialCardView premiumCard;
    ConstraintLayout bottomBarLayout;
    SeekBar perspectiveSeekBar;
    LinearLayout gradientTab;
    SegmentedButtonGroup textStyleGroup;
    SeekBar depthSeekBar;
    LinearLayout colorTab;
    SeekBar textRotationXSeekBar;
    LinearLayout textureTab;
    SegmentedButtonGroup stickerStyleGroup;
    SeekBar stickerRotationXSeekBar;
    TextView categoryLabel;
    SeekBar textRotationYSeekBar;
    TextView fontLabel;
    SeekBar stickerRotationYSeekBar;
    TextView textLabel;
    SeekBar textRotationZSeekBar;
    LinearLayout layersListLayout;
    SeekBar stickerRotationZSeekBar;
    LinearLayout fontListLayout;
    RelativeLayout proButtonLayout;
    ImageView zoomButton;
    ImageView premiumButton;
    SeekBar stickerAlphaSeekBar;
    public ToolItem layerHelper;
    LinearLayout rotationOptionsLayout;
    ImageView rotationTabIcon;
    LinearLayout flipOptionsLayout;
    ImageView colorPreview;
    LinearLayout templateOptionsLayout;
    ImageView flipTabIcon;
    ImageView alignTabIcon;
    ImageView textTabIcon;
    ImageView fontTabIcon;
    ImageView dimOverlay;
    LinearLayout backgroundListLayout;
    ImageView premiumBadge;
    ImageView gridButton;
    ImageView loadingImage;
    /**
     * TRUE for pro users. initViews copies it into hasPendingPermission, so pro exports skip the
     * watermark.
     */
    Boolean isPremium;
    int overlayAlpha;
    boolean isChanged;
    String selectedFont;
    float canvasScale;
    SeekBar textOpacitySeekBar;
    /**
     * Only the value held when initViews runs is registered on its segmented group.
     */
    SegmentedButtonGroup.OnPositionChangedListener textStyleListener;
    SegmentedButtonGroup.OnPositionChangedListener stickerStyleListener;
    String templatePath;
    SeekBar bgAlphaSeekBar;
    LinearLayout lineList;
    RelativeLayout colorSection;
    LinearLayout effectSection;
    LinearLayout solidBgLayout;
    LinearLayout actionSection;
    RelativeLayout layerPanel;
    MaterialCardView canvasCard;
    LinearLayout optionsContainer;
    TextView titleText2;
    GuidelineImageView guidelineView;
    String currentBackground;
    String fileNamePrefix;
    String backgroundDrawable;
    int saveProgress;
    String fontName2;
    String drawableName;
    /**
     * The most recent FrameLoadTask. onDestroy cancels it while it is pending or running.
     */
    FrameLoadTask loadTask;
    int shadowProgress;
    int textAlpha;
    /**
     * Flips on each repeat of the export screen's logo animation to swap between the two logo
     * images.
     */
    private boolean showGrid;
    /**
     * Screen width in pixels, set in onCreate before initViews runs. Backgrounds, overlays and the
     * preview are decoded and scaled to this size.
     */
    float canvasSize;
    /**
     * Side length of the export in pixels. It is 512 by default and is set by the size group, the
     * size dialog and the failure retries. FrameLoadTask scales the capture to it and truncates it
     * to int, so 409.6 becomes 409.
     */
    float canvasSize2;
    RelativeLayout gridSection;
    ImageView closeButton;
    int fontColor;
    /**
     * Count of size reductions after failed exports. FrameLoadTask's failure path shows the
     * best-size dialog while it is 0, shrinks and retries while it is below 4, and shows the error
     * dialog at 4. The dialog's scale-down adds one, and the reset sets it to 0.
     */
    int scaleSteps;
    LinearLayout fontLayout;
    MaterialCardView cardView;
    ImageView savedIcon;
    boolean adShown2;
    RelativeLayout backgroundLayout2;
    SeekBar angleSeekBar2;
    RecyclerView options_recycler;
    ConstraintLayout gradientPanel;
    RelativeLayout bottomPanel3;
    LinearLayout colorLayout2;
    ConstraintLayout layoutRoot;
    MaterialCardView colorCard2;
    int value;
    SharedPreferences.Editor editor;
    /**
     * List adapters named against their content: fontTool lists AssetLists.backgroundNames
     * (overlay images), shapeTool lists AssetLists.maskNames (canvas shapes) and animationTool
     * lists buttonTextIds (text backgrounds).
     */
    MaskAdapter fontTool;
    MaskAdapter shapeTool;
    MaskAdapter animationTool;
    ImageView backIcon;
    MaskableFrameLayout maskFrame1;
    private int savedAlphaProgress;
    ImageView frameToggleButton;
    PanelMode currentMode;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener;
    /**
     * When TRUE, FrameLoadTask writes the export without BitmapUtils.drawWatermark. initViews sets
     * it for pro users, and the watermark dialog sets it from its answer.
     */
    Boolean hasPendingPermission;
    /**
     * Holds a file path for the background picture. saveToDraft fills it from backgroundBitmap for
     * picture drafts, TemplateDownloadTask reads it back, and applyStamp decodes it when that file
     * exists. Every other background type sets it to "".
     */
    String currentMask;
    /**
     * Same PermissionManager instance as permissionManager.
     */
    PermissionManager shapeListener;
    RelativeLayout backgroundPanel2;
    HashMap map;
    /**
     * EditorState view model. Its cameraType LiveData is copied into pickedText by the observer
     * set up in onCreate.
     */
    viewmodel.EditorState adHelper;
    String pickedText;
    String colorMode;
    /**
     * Overlay alpha read from a template; TemplateDownloadTask applies it to opacitySeekBar.
     * overlayText is the background alpha from the same template, applied to alphaSeekBar and to
     * the overlay view.
     */
    int gradientType2;
    SeekBar alphaSeekBar2;
    MaterialCardView optionsCard, colorsCard, effectsCard, layersCard;
    ImageView overlayImage2;
    RelativeLayout fontOptionsPanel;
    SeekBar borderSeekBar;
    String savedPath;
    int imageAlpha;
    boolean cornerSections;
    float scaleValue;
    String categoryName;
    String pathMode;
    SegmentedButtonGroup.OnPositionChangedListener gradientButton;
    LinearLayout toolbarLayout2;
    LinearLayout bottomPanel4;
    RelativeLayout saveLayout;
    ImageView done;
    private String imagePath;
    /**
     * Draft id returned by the first FrameLoadTask pass. A value of -1, which saveToDraft returns
     * when it fails, makes the image pass skip both the capture and the write.
     */
    int savedId;
    boolean isText;
    /**
     * Built by StampLoadTask, mapping each layer's order to its TextStickerData or ComponentInfo.
     * A text and a component with the same order share one key, and the component, put in second,
     * replaces the text.
     */
    HashMap logoPreview2;
    private String fontNames;
    int overlayText;
    /**
     * Layers placed or given up during a template restore. It is compared with the size of
     * logoPreview2 to decide when loadingDialog closes.
     */
    int loadedCount;
    ActivityResultLauncher resultLauncher;

    /**
     * Builds the listener objects and default values. Nothing here touches views; those are looked
     * up in the delayed part of onCreate.
     */
    public StampMakerActivity() {
        hdUnlocked = Boolean.FALSE;
        // Maps the size group to canvasSize2: the first button gives 512, the second 1024 and the
        // third 2048. For free users without an unlock, the two larger sizes first open the
        // watermark dialog, titled with the button's label.
        sizeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (i == 0) {
                    canvasSize2 = 512.0F;
                } else if (i == 1) {
                    // Larger export sizes need premium or an unlock
                    if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()
                            && !hdUnlocked) {
                        WatermarkDialogHelper dialogHelper = WatermarkDialogHelper.INSTANCE;
                        dialogHelper.showDeleteDialog(StampMakerActivity.this, sizeGroup.getButton(i).getText().toString(), new ResultCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                // The decision below re-reads the stored unlock state instead of
                                // trusting the callback argument directly, so whatever
                                // hdUnlocked holds is what counts.
                                hdUnlocked = unlocked;
                                if (hdUnlocked) {
                                    canvasSize2 = 1024.0F;
                                    RemoteConfigManager.instance.logEvent(StampMakerActivity.this,
                                            "LMS_Hd_Size_Selected", "", "");
                                } else {
                                    // Declined: the group returns to its first button, and
                                    // canvasSize2 keeps whatever value it had before this pick.
                                    sizeGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        // Pro users, and users who already unlocked, get the larger size at once
                        // without a dialog.
                        canvasSize2 = 1024.0F;
                    }
                } else if (i == 2) {
                    if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()
                            && !hdUnlocked) {
                        WatermarkDialogHelper dialogHelper = WatermarkDialogHelper.INSTANCE;
                        dialogHelper.showDeleteDialog(StampMakerActivity.this, sizeGroup.getButton(i).getText().toString(), new ResultCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                hdUnlocked = unlocked;
                                if (hdUnlocked) {
                                    canvasSize2 = 2048.0F;
                                    RemoteConfigManager.instance.logEvent(StampMakerActivity.this,
                                            "LMS_Hd_Size_Selected", "", "");
                                } else {
                                    sizeGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        canvasSize2 = 2048.0F;
                    }
                }
            }
        };
        hasStickers = Boolean.FALSE;
        // Both modes start at WIDTH, so the grow and shrink buttons change only the width until a
        // resize group is used.
        activeMode = mode = PanelMode.WIDTH;
        // Only positions 0 to 2 are mapped; any other position leaves the mode as it was.
        alignListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (alignGroup.getPosition() == 0) {
                    mode = PanelMode.WIDTH;
                } else if (alignGroup.getPosition() == 1) {
                    mode = PanelMode.HEIGHT;
                } else if (alignGroup.getPosition() == 2) {
                    mode = PanelMode.BOTH;
                }
            }
        };
        // The image-layer twin of alignListener, writing activeMode from fitGroup.
        fitListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (fitGroup.getPosition() == 0) {
                    activeMode = PanelMode.WIDTH;
                } else if (fitGroup.getPosition() == 1) {
                    activeMode = PanelMode.HEIGHT;
                } else if (fitGroup.getPosition() == 2) {
                    activeMode = PanelMode.BOTH;
                }
            }
        };
        adRemoved = Boolean.FALSE;
        logTag = "PosterActivity";
        alphaReset = true;
        defaultProgress = 80;
        selectedIndex = 0;
        lastIndex = 0;
        bgPath = "0";
        buttonImages = new ImageView[6];
        buttonLayouts = new LinearLayout[6];
        flipped = true;
        colorArray = null;
        selectedButton = 0;
        firstLoad = true;
        editingExisting = false;
        tempImageFile = null;
        currentView = null;
        currentText = "";
        currentFont = "";
        currentColor = "";
        bgScale = 0.0F;
        zoomLevel = 1.0F;
        buttonTextIds = new String[]{
                "btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8",
                "btxt9", "btxt10", "btxt11", "btxt12", "btxt13", "btxt14", "btxt15", "btxt16", "btxt17",
                "btxt18", "btxt19",
                "btxt20", "btxt21", "btxt22", "btxt23", "btxt24"
        };
        currentSticker = "";
        pendingView = true;
        topViews = new View[8];
        bottomViews = new View[8];
        selectedPath = "";
        activeSeekBar = null;
        bitmapOptions = new BitmapFactory.Options();
        maskName = "";
        backgroundAlpha = 0;
        colorPalette = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
                "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
                "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
        colorIndex = 0;
        borderState = "no";
        shapeIndex = 0;
        aspectRatio = "1:1";
        fontPath = "1:1";
        // "no" means no background was chosen. loadIntentData and the background result turn it
        // into "Temp_Path" when the launch brings a cropped picture.
        backgroundType = "no";
        // Hex digits without "#" for a Color background, or "no" otherwise. applyStamp adds the
        // "#", so "ff0000" becomes "#ff0000" before Color.parseColor.
        colorValue = "no";
        canvasSize2 = 512.0F;
        alignMode = 90;
        shadowColor = Color.parseColor("#000000");
        borderWidth = 0;
        currentShape = "shape_0";
        imageLoaded = false;
        rotation = 0;
        backgroundColor = Color.parseColor("#ffffff");
        textAlpha = 100;
        borderColor = Color.parseColor("#000000");
        canvasWidth = 640;
        savedDrawableName = "";
        selectedPosition = -1;
        lastTextColor = Color.parseColor("#ffffff");
        newStickerAdded = false;
        alignValue = "C";
        currentBgPath = "";
        layerList = new ArrayList<>();
        widthRatio = 1.0F;
        lastRotation = -1.0F;
        // Shows exactly one of the solid, gradient and pattern panels, for positions 0, 1 and 2.
        contentModeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (contentModeGroup.getPosition() == 0) {
                    solidBgPanel.setVisibility(View.VISIBLE);
                    gradientBgLayout.setVisibility(View.GONE);
                    patternBgLayout.setVisibility(View.GONE);
                } else if (contentModeGroup.getPosition() == 1) {
                    solidBgPanel.setVisibility(View.GONE);
                    gradientBgLayout.setVisibility(View.VISIBLE);
                    patternBgLayout.setVisibility(View.GONE);
                } else if (contentModeGroup.getPosition() == 2) {
                    solidBgPanel.setVisibility(View.GONE);
                    gradientBgLayout.setVisibility(View.GONE);
                    patternBgLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        // The same one-of-three switch for the texture, solid and gradient option panels of
        // modeButtonGroup.
        gradientButtonListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (modeButtonGroup.getPosition() == 0) {
                    texturePanel.setVisibility(View.VISIBLE);
                    solidOptionsLayout.setVisibility(View.GONE);
                    gradientOptionsLayout.setVisibility(View.GONE);
                } else if (modeButtonGroup.getPosition() == 1) {
                    texturePanel.setVisibility(View.GONE);
                    solidOptionsLayout.setVisibility(View.VISIBLE);
                    gradientOptionsLayout.setVisibility(View.GONE);
                } else if (modeButtonGroup.getPosition() == 2) {
                    texturePanel.setVisibility(View.GONE);
                    solidOptionsLayout.setVisibility(View.GONE);
                    gradientOptionsLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        cameraType = "camera_type";
        textureVisible = false;
        // True until the sticker pager is built. Both add-sticker branches of onClick call
        // initViewPager once and then clear it.
        isTextEditing = true;
        // Flips on each repeat of the premium button's pulse to swap between its two crown icons.
        showTextHints = true;
        stickerList = new ArrayList<>();
        layerMap = new HashMap<>();
        // Both launchers are registered during construction, which AndroidX requires to happen
        // before the activity is started. Their results go to loadStickerBitmap and
        // handleCameraResult.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> loadStickerBitmap(uri));
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleCameraResult(result));
        // Back is handled in a fixed order: the text panel, the image panel, the sticker sheet,
        // the color panel and the animation panel, then the guideline frame and the editor layout.
        // Anything else asks to exit.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Hiding the preview close icon does not end the handling; the checks below still
                // run in the same press.
                if (previewCloseImage.getVisibility() == View.VISIBLE) {
                    previewCloseImage.setVisibility(View.GONE);
                }
                if (getString(StringIds.editTitle).contentEquals(toolbarTitle.getText())) {
                    setHeaderTitle(true);
                }
                // An open text panel whose option rows are showing is closed. If those rows were
                // hidden, Back asks to exit instead.
                if (fontPanel.getVisibility() == View.VISIBLE) {
                    if (fontOptionsLayout.getVisibility() == View.VISIBLE) {
                        clearOptions();
                        hideBorders();
                        fontPanel.startAnimation(slideAnimation);
                        fontPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (stickerPanel.getVisibility() == View.VISIBLE) {
                    if (stickerOptionsLayout.getVisibility() == View.VISIBLE) {
                        clearOptions();
                        hideBorders();
                        stickerPanel.startAnimation(slideAnimation);
                        stickerPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (instructionLayout.getVisibility() == View.VISIBLE) {
                    // Closing the sticker sheet also removes its native ad and brings back the
                    // close icon and the header card.
                    instructionLayout.setVisibility(View.GONE);
                    hideNativeAd();
                    closeIcon.setVisibility(View.VISIBLE);
                    headerCard.setVisibility(View.VISIBLE);
                } else if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                    colorOptionsPanel.startAnimation(slideAnimation);
                    colorOptionsPanel.setVisibility(View.GONE);
                } else if (animationLayout.getVisibility() == View.VISIBLE) {
                    animationLayout.startAnimation(slideAnimation);
                    animationLayout.setVisibility(View.GONE);
                } else {
                    // frameContainer is assigned in initViews and cleared in onDestroy. While it
                    // is null, Back goes straight to the exit dialog.
                    if (frameContainer == null) {
                        showExitDialog();
                    } else if (frameContainer.getVisibility() == View.VISIBLE) {
                        // Slide the frame panel out before hiding it
                        frameContainer.animate()
                                .translationX(frameContainer.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();
                        // The frame is hidden only after its 200 ms slide has ended, so the
                        // animation stays visible; the close icon comes back at the same moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frameContainer.setVisibility(View.GONE);
                                closeIcon.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    } else if (editorLayout.getVisibility() == View.VISIBLE) {
                        // With the editor layout open, Back acts as a tap on the menu button.
                        if (menuButton != null) {
                            menuButton.performClick();
                        }
                    } else {
                        showExitDialog();
                    }
                }
            }
        };
        imageSaved = false;
        isLicensed = Boolean.FALSE;
        hasPendingPermission = Boolean.FALSE;
        overlayAlpha = 80;
    }

    /**
     * Static accessors for private final fields. initViews and onCreate use the back callback, and
     * openCamera uses the camera launcher.
     */
    static OnBackPressedCallback getBackPressedCallback(StampMakerActivity activity) {
        return activity.backPressedCallback;
    }

    static ActivityResultLauncher getActivityResultLauncher(StampMakerActivity activity) {
        return activity.activityResultLauncher;
    }

    /**
     * Result of the photo picker. A null uri means nothing was picked; a picked image is decoded
     * and, if that worked, sent to the crop screen.
     */
    private void loadStickerBitmap(Uri uri) {
        if (uri != null) {
            try {
                Log.e("gallery", "" + uri);
                try {
                    // Each decode attempt reads the file again through
                    // BitmapUtils.getPathFromUri. If decoding fails without throwing, decodeFile
                    // returns null and no retry is made.
                    pickedBitmap2 = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(uri, this));
                } catch (OutOfMemoryError e) {
                    Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                    // After an out-of-memory failure the file is decoded again at half, then a
                    // quarter, of each side. A 4000 by 3000 photo becomes 2000 by 1500, then 1000
                    // by 750.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2; // Try downsampling (2x smaller)
                    try {
                        pickedBitmap2 = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(uri, this), options);
                    } catch (OutOfMemoryError e2) {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = 4; // Try downsampling (4x smaller)
                        try {
                            pickedBitmap2 = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(uri, this), options2);
                        } catch (OutOfMemoryError e3) {
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + e3.getMessage());
                        }
                    }
                }
                // If every decode failed, nothing opens. CropActivityTwo is told the image is
                // meant for a sticker.
                if (pickedBitmap2 != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
                // Both the normal path and the exception path turn app-open and interstitial ads
                // back on, so a failed pick does not leave them disabled. A null uri turns them
                // back on below.
                AdManager.Companion companion = AdManager.Companion;
                companion.setCanShowAppOpen(true);
                companion.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.Companion companion = AdManager.Companion;
                companion.setCanShowAppOpen(true);
                companion.setCanShowInter(true);
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
            AdManager.Companion.setCanShowAppOpen(true);
            AdManager.Companion.setCanShowInter(true);
        }
    }

    /**
     * Draws the view into a new bitmap of its current size. RGB_565 stores no alpha, so the
     * capture is fully opaque.
     */
    private Bitmap captureView(View view) {
        try {
            // A view that is not laid out has width or height 0, which makes createBitmap throw
            // and leads to the fallback below.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            new Paint(Paint.ANTI_ALIAS_FLAG);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            // Fall back to the placeholder drawable when the view cannot be captured
            Drawable drawable = ContextCompat.getDrawable(this, DrawableIds.place_holder);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable instanceof VectorDrawable) {
                return vectorToBitmap((VectorDrawable) drawable);
            }
            // A 1 by 1 bitmap is the last resort when the placeholder is neither a bitmap nor a
            // vector drawable.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Result of the camera intent that openCamera started, which wrote the photo to
     * cameraImageFile. A result code of -1 is RESULT_OK.
     */
    private void handleCameraResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            try {
                int rotation = 0;
                try {
                    // Read the EXIF orientation so the photo is shown upright
                    int orientation = new ExifInterface(cameraImageFile.getAbsolutePath()).getAttributeInt("Orientation", 0);
                    // Standard EXIF values: 3 means upside down (180), 6 a quarter turn clockwise
                    // (90) and 8 a quarter turn the other way (270). Any other value, or a failed
                    // read, keeps 0.
                    if (orientation != 3) {
                        if (orientation != 6) {
                            if (orientation == 8) {
                                rotation = 270;
                            }
                        } else {
                            rotation = 90;
                        }
                    } else {
                        rotation = 180;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The photo is decoded at full size with no sampling, then rotated into a new
                // bitmap with filtering.
                Bitmap bitmap = BitmapFactory.decodeFile(cameraImageFile.getAbsolutePath());
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                pickedBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (pickedBitmap2 != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ads are allowed again whether or not the photo loaded, and also when the camera was
            // cancelled.
            AdManager.Companion companion = AdManager.Companion;
            companion.setCanShowAppOpen(true);
            companion.setCanShowInter(true);
        } else {
            AdManager.Companion.setCanShowAppOpen(true);
            AdManager.Companion.setCanShowInter(true);
        }
    }

    /**
     * Loads a rewarded ad ahead of time for free users; failures are only logged.
     */
    private void preloadRewardedAd() {
        try {
            if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                rewardedAdLoaded = false;
                return;
            }
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadRewardedAd(this, new AdCallback() {
                @Override
                public void onResult(boolean result) {
                }

                @Override
                public void onLoaded(Boolean status) {
                    rewardedAdLoaded = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps interstitialAdLoaded in step with the ad manager. An ad that is already held counts as
     * loaded; otherwise one is requested and the callback records whether it loaded.
     */
    private void preloadInterstitialAd() {
        if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            interstitialAdLoaded = Boolean.FALSE;
            return;
        }
        if (((BaseApplication) getApplication()).getAppContainer().getAdManager().getInterstitialAd() == null) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadInterstitial(this, new AdCallback() {
                @Override
                public void onResult(boolean result) {
                }

                @Override
                public void onLoaded(Boolean status) {
                    interstitialAdLoaded = status;
                }
            });
        } else {
            interstitialAdLoaded = Boolean.TRUE;
        }
    }

    /**
     * Closes the bottom panel with its slide, hides the edit icon and every border, and sets the
     * header back to the text-editor title.
     */
    private void closeStickerPanel() {
        clearOptions();
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.startAnimation(slideDownAnimation);
            bottomPanel.setVisibility(View.GONE);
        }
        editOverlayIcon.setVisibility(View.GONE);
        hideBorders();
        setHeaderTitle(true);
    }

    /**
     * Opens this app's page in the system settings so the user can grant a permission that was
     * refused.
     */
    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Hides the native ad card and drops the ad view inside it.
     */
    private void hideNativeAd() {
        nativeAdCard.setVisibility(View.GONE);
        nativeAdFrame.removeAllViews();
    }

    /**
     * Stores every layer of stickerContainer under templateId, with its child index as its order.
     * Text layers go through saveTextInfo; any other child is handed to updateStickerInfo, which
     * casts it to StickerView.
     */
    private void saveLayers(long templateId, StampsDraftsDBHandler handler) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerData textInfo = ((TextStickerView) child).getTextInfo();
                textInfo.setTemplateId((int) templateId);
                textInfo.setOrder(i);
                textInfo.setType("TEXT");
                handler.saveTextInfo(textInfo);
            } else {
                updateStickerInfo(templateId, i, 9072, handler);
            }
        }
    }

    /**
     * Builds a new spinner that cannot be cancelled and dims the screen by half. It replaces the
     * static one and does not show until show() is called.
     */
    private void createProgressHud() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5F);
    }

    /**
     * Applies the background described by the launch extras. A "profile" of "no" means a cropped
     * picture from CropActivityTwo; any other value names a background type whose details come in
     * further extras.
     */
    private void loadIntentData() {
        try {
            if (resetBackgroundAlpha) {
                backgroundAlphaSeekBar.setProgress(255);
                resetBackgroundAlpha = false;
            }
            // getExtras returns null for a launch without extras; the NullPointerException that
            // follows is caught by the outer catch.
            BaseBundle extras = getIntent().getExtras();
            backgroundType = extras.getString("profile");
            if (backgroundType.equals("no")) {
                isTexture = false;
                textureOptionsLayout.setVisibility(View.GONE);
                backgroundType = "Temp_Path";
                texturePath = "";
                try {
                    // The cropped picture is requested as a canvasWidth square: 640 by 640 before
                    // the first layout, 700 by 700 after it.
                    Bitmap croppedBitmap = CropActivityTwo.croppedResultBitmap;
                    if (croppedBitmap != null) {
                        int size = (int) canvasWidth;
                        setImageBitmapAndResizeLayout(BitmapUtils.scaleBitmap(croppedBitmap, size, size), "nonCreated");
                    }
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(StringIds.image_load_error), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(StringIds.image_load_error), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
            // A fully opaque overlay is set to half (127 of 255) so the new background shows
            // through it.
            if (overlayAlphaSeekBar.getProgress() == 255) {
                overlayAlphaSeekBar.setProgress(127);
                overlayImage.setImageAlpha(127);
            }
            if (backgroundType.equals("Texture")) {
                isTexture = true;
                textureOptionsLayout.setVisibility(View.VISIBLE);
            } else {
                isTexture = false;
                textureOptionsLayout.setVisibility(View.GONE);
            }
            String ratio = extras.getString("ratio");
            String backgroundName = extras.getString("backgroundName");
            if (backgroundType.equals("Color")) {
                colorValue = extras.getString("color");
            }
            // Gradient extras: the colors, the gradient type ("LINEAR" or another value for
            // radial), the orientation under the key "orintation" and the radius under
            // "prog_radious".
            if (backgroundType.equals("Gradient")) {
                gradientColors = extras.getIntArray("colorArr");
                gradientType = extras.getString("typeGradient");
                gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                gradientRadius = extras.getInt("prog_radious");
            }
            // A request to refresh stickers rebuilds the pager adapter, but only once the pager
            // exists.
            if (extras.getBoolean("updateSticker") && viewPager != null) {
                pagerAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            }
            try {
                applyStamp(ratio, backgroundName, backgroundType, "nonCreated");
            } catch (NullPointerException | OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the color type, shows the white-color panel only for "white", hides both palettes
     * and then adds the stored sticker.
     */
    private void setStickerColorType(String colorType) {
        stickerColorType = colorType;
        if (colorType.equals("white")) {
            whiteColorLayout.setVisibility(View.VISIBLE);
            colorPickerLayout.setVisibility(View.GONE);
        } else {
            whiteColorLayout.setVisibility(View.GONE);
        }
        colorPaletteLayout.setVisibility(View.GONE);
        gradientPaletteLayout.setVisibility(View.GONE);
        addSticker(selectedStickerPath, "");
    }

    /**
     * The onClick callers pass "C", "L" or "R".
     */
    private void applyTextAlignment(String alignment) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                // Only the selected text sticker takes the alignment
                if (textSticker.getBorderVisibility()) {
                    textSticker.setAlignMent(alignment);
                    textAlignment = alignment;
                }
            }
        }
    }

    /**
     * Puts a new background on the canvas and resizes it. The canvas is forced to 700 by 700
     * pixels whatever the bitmap size. The screen size here comes from the screen_width and
     * screen_height dimension resources, not from the display.
     */
    void setImageBitmapAndResizeLayout(Bitmap bitmap, String state) {
        int screenWidth = (int) getResources().getDimension(DimenIds.screen_width);
        int screenHeight = (int) getResources().getDimension(DimenIds.screen_height);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + screenWidth + "\n" + screenHeight);
        int margin;
        // When the screen_width dimension is below 720, a 20-pixel margin goes around the canvas.
        if (screenWidth < 720) {
            margin = 20;
        } else {
            margin = 0;
        }
        // canvasWidth and canvasHeight both become 700 here, and restored layers get these as
        // their canvas size.
        canvasHeight = canvasWidth = 700;
        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " + 700 + "\nHeight " + 700);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 700, 700, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
        params.width = 700;
        params.height = 700;
        if (screenWidth < 720) {
            params.setMargins(margin, margin, margin, margin);
        }
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(scaledBitmap);
        backgroundBitmap = scaledBitmap;
        // Only the first call hides the canvas and schedules the fit-to-screen step after 1800 ms;
        // later calls only swap the image.
        if (!isLayoutInitialized) {
            canvasLayout.setVisibility(View.GONE);
            isLayoutInitialized = true;
            // Scale the fixed-size canvas to the screen once, after the first layout
            canvasLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The scale fits 780 pixels into the display width. 1080 pixels gives 1.38 and
                    // a 200-pixel top margin; 1440 gives 1.85 and a 400-pixel margin.
                    if (screenWidth > 720) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        float scale = metrics.widthPixels / 780.0F;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + scale);
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(canvasLayout, "scaleX", scale);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(canvasLayout, "scaleY", scale);
                        scaleXAnimator.setDuration(300L);
                        scaleYAnimator.setDuration(300L);
                        scaleXAnimator.start();
                        scaleYAnimator.start();
                        ProgressHudManager.INSTANCE.dismissHud();
                        if (scale >= 1.6) {
                            params.setMargins(0, 400, 0, 0);
                        } else {
                            params.setMargins(0, 200, 0, 0);
                        }
                        View canvas = canvasLayout;
                        if (canvas != null) {
                            canvas.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ProgressHudManager.INSTANCE.dismissHud();
                        View canvas = canvasLayout;
                        if (canvas != null) {
                            canvas.setVisibility(View.VISIBLE);
                        }
                    }
                    // The done button is enabled only once this delayed step has run.
                    findViewById(ViewIds.done_button).setEnabled(true);
                }
            }, 1800L);
        }
        // widthRatio and heightRatio compare the bitmap fitted into canvasContainer with the
        // 700-pixel one; a failure leaves the previous ratios in place.
        try {
            Bitmap fittedBitmap = BitmapUtils.scaleBitmap(scaledBitmap, canvasContainer.getWidth(),
                    canvasContainer.getHeight());
            float fittedHeight = fittedBitmap.getHeight();
            widthRatio = (float) fittedBitmap.getWidth() / scaledBitmap.getWidth();
            heightRatio = fittedHeight / scaledBitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "created" means a saved template: the current layers are removed and StampLoadTask adds
        // the stored ones.
        if (state.equals("created")) {
            stickerContainer.removeAllViews();
            new StampLoadTask().execute(new String[]{"" + draftId});
        }
    }

    /**
     * Resizes the canvas to the bitmap and shows the bitmap as both the background and the
     * overlay.
     */
    private void applyBackgroundBitmap(Bitmap bitmap) {
        canvasLayout.getLayoutParams().width = bitmap.getWidth();
        canvasLayout.getLayoutParams().height = bitmap.getHeight();
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        overlayImage.setImageBitmap(bitmap);
        backgroundBitmap = bitmap;
    }

    /**
     * Shares the exported file through the system chooser with a FileProvider uri and a read
     * grant. Without an export yet, it presses the export screen's save button and tries once more
     * after 1800 ms.
     */
    private void shareImage() {
        try {
            if (hasStickers) {
                File file = new File(savedImagePath);
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(StringIds.app_name));
                intent.putExtra("android.intent.extra.TEXT",
                        getResources().getString(StringIds.share_message) + " " + getResources().getString(StringIds.app_name) + ". "
                        + getResources().getString(StringIds.share_download) + "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(StringIds.share_via).toString()));
            } else {
                // Save first, then share once the image exists
                pickerButton.performClick();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasStickers) {
                            shareImage();
                        }
                    }
                }, 1800L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pulse starts again at every end, so it loops for the life of the view.
     */
    private void startPulseAnimation() {
        animatedHintView = findViewById(ViewIds.pulse_view);
        Animation animation = AnimationUtils.loadAnimation(this, AnimIds.pulse);
        animatedHintView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation finished) {
                animatedHintView.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation repeated) {
            }

            @Override
            public void onAnimationStart(Animation started) {
            }
        });
    }

    /**
     * Adds a 100 by 100 dp image layer centered on the canvas and selects it. resId is a sticker
     * resource name and stickerPath a file path. If 50 dp is 100 pixels, a 700-pixel canvas puts x
     * at 350 - 100 = 250.
     */
    private void addSticker(String resId, String stickerPath) {
        // The first layer opens the bottom panel, the edit icon and the canvas with the slide-up
        // animation.
        if (bottomPanel.getVisibility() == View.GONE) {
            editOverlayIcon.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(slideUpAnimation);
            setHeaderTitle(false);
            canvasLayout.setVisibility(View.VISIBLE);
        }
        // Size 100 and hue 1 are reset before the hue is copied into the component.
        stickerSizeSeekBar.setProgress(100);
        hueSeekBar.setProgress(1);
        ComponentInfo component = new ComponentInfo();
        component.setPosX(canvasLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        component.setPosY(canvasLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        component.setWidth(BitmapUtils.dpToPx(this, 100));
        component.setHeight(BitmapUtils.dpToPx(this, 100));
        component.setRotation(0.0F);
        component.setName(resId);
        component.setBitmap(null);
        component.setColorType(stickerColorType);
        component.setType("STICKER");
        component.setOpacity(100);
        component.setColor(0);
        component.setStickerPath(stickerPath);
        component.setHue(hueSeekBar.getProgress());
        component.setOffset("0,0");
        // 45, 45 and 180 are the neutral points of the rotation sliders, where onProgressChanged
        // computes 45 - 45 = 0 and 180 - 180 = 0.
        component.setXRotateProgress(45);
        component.setYRotateProgress(45);
        component.setZRotateProgress(180);
        component.setScaleProgress(10);
        StickerView stickerView = new StickerView(this);
        stickerView.setStickerListener(this);
        stickerView.setCanvasSize(canvasWidth, canvasHeight);
        stickerView.setComponentInfo(component);
        stickerView.setId(View.generateViewId());
        stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
        // Added last, so it draws above every other layer; its visible border marks it as the
        // layer the tools act on.
        stickerContainer.addView(stickerView);
        stickerView.setBorderVisibility(true);
    }

    /**
     * An empty texture name, or no background bitmap yet, leaves the canvas unchanged.
     */
    private void applyTextureToBackground(String texture) {
        if (!texture.equals("")) {
            Bitmap bitmap = backgroundBitmap;
            if (bitmap != null) {
                applyBackgroundBitmap(AssetLists.applyTexture(this, texture, bitmap, textureSeekBar));
            }
        }
    }

    /**
     * Shows the export screen. It counts one more visit (read by handleSaveResult's rating check),
     * puts a snapshot of the canvas in watermarkImage, loads the bottom banner and wires the save,
     * draft, share and watermark buttons.
     */
    private void initExportViews() {
        PrefsManager prefsManager = ((BaseApplication) getApplication()).getAppContainer().getPrefsManager();
        int current = prefsManager.getSavedLaunchCount(0);
        prefsManager.setSavedLaunchCount(current + 1);
        bottomBar = findViewById(ResourceIds.bottom_bar);

        titleText = findViewById(ResourceIds.title_text);
        facebookButton = findViewById(ResourceIds.facebook_button);
        instagramButton = findViewById(ResourceIds.instagram_button);
        bottomBar2 = findViewById(ResourceIds.whatsapp_button);
        snapchatButton = findViewById(ResourceIds.snapchat_button);
        toolbarLayout = findViewById(ResourceIds.toolbar_layout);
        savedBadge = findViewById(ResourceIds.saved_badge);
        watermarkLogo = findViewById(ResourceIds.watermark_logo);
        hideButton = findViewById(ResourceIds.hide_button);

        colorModeGroup = findViewById(ResourceIds.color_mode_group);
        sizeGroup = findViewById(ResourceIds.size_group);
        watermarkImage = findViewById(ResourceIds.watermark_image);
        saveDraftButton = findViewById(ResourceIds.save_draft_button);
        pickerButton = findViewById(ResourceIds.picker_button);

        // captureView falls back to a placeholder if the canvas cannot be drawn.
        watermarkImage.setImageBitmap(captureView(canvasContainer2));

        FrameLayout contentFrame = findViewById(ResourceIds.content_frame);
        loadBottomBanner(contentFrame);

        // After an export this returns to MainActivity behind the interstitial step; before any
        // export it asks to exit.
        savedBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasStickers){

                    checkAdThen(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else{

                    showExitDialog();
                }



            }
        });

        // Free users see the logo pulse between 1.5 and 1.0 scale every 3 s, reversing without
        // end; pro users get no logo.
        if(!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()){

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(watermarkLogo, scaleX, scaleY);
            animator.setDuration(3000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // This method gets called every time the animation loops
                   if(showGrid){


                       watermarkLogo.setImageResource(DrawableIds.watermark_logo_first);
                   }else{

                       watermarkLogo.setImageResource(DrawableIds.watermark_logo_second);

                   }
                    showGrid = !showGrid;

                }
            });
            animator.start();

        }else{
            adRemoved = true;
            watermarkLogo.setVisibility(View.GONE);
        }
        if(adRemoved){
            watermarkLogo.setVisibility(View.GONE);
            watermarkBadge.setVisibility(View.GONE);

        }
        watermarkLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watermarkBadge.performClick();
            }
        });
        // Drops the banner. Before any export, the badge, the export screen and the watermark
        // badge are hidden after the ad step, and a new banner loads 2 s later.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((BaseApplication) getApplication()).getAppContainer().getAdManager().destroyBannerAd();
                if(hasStickers){
                    savedBadge.performClick();
                }else{
                    checkAdThen(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                            hasStickers = false;
                            savedBadge.setVisibility(View.GONE);
                            canvasLayout2.setVisibility(View.GONE);
                            watermarkBadge.setVisibility(View.GONE);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadDialogBanner(contentFrame, false, null);
                                }
                            }, 2000);
                        }
                    });
                }

            }
        });
        // colorModeListener picks the file format and sizeListener the export size.
        this.colorModeGroup.setOnPositionChangedListener(this.colorModeListener);
        this.sizeGroup.setOnPositionChangedListener(this.sizeListener);

        // Saves the layout as a "USER" draft of size 0 by 0 behind the interstitial step.
        saveDraftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkAdThen(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean success) {


                        exportStamp(0, 0);
                        RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_SaveAsTemplet", "", "");

                        Toast.makeText(StampMakerActivity.this, "Saved as Draft", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });

        // Asks for storage access with request code 2, which onRequestPermissionsResult answers by
        // pressing this button again. It then asks for a file name and starts a save from scratch.
        pickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                permissionManager.requestPermissions(permissionManager.getStoragePermissions(), 2, () -> {

                    DeleteDialogManager.INSTANCE.show3(StampMakerActivity.this, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String s) {

                            if (s.isEmpty()) {

                                // An empty name becomes "Photo_" followed by the current time in
                                // milliseconds; saveBitmap adds the extension.
                                fileNamePrefix = "Photo_" + System.currentTimeMillis();

                            } else {

                                fileNamePrefix = s;
                            }

                            if ((currentBgPath.equals("") && currentShape.equals("shape_0") && alphaSeekBar.getProgress() > 250 && colorValue.equals("no") && backgroundType.equals("no") && maskName.equals("")) || (currentBgPath.equals("") && backgroundType.equals("Color") && colorValue.equals("ffffffff") && currentShape.equals("shape_0") && alphaSeekBar.getProgress() > 250 && maskName.equals(""))) {
                                startSave("white", true);
                            } else {

                                startSave("white", true);
                            }

                            return null;

                        }
                    });

                    return null;
                });


            }
        });
        // Each share button logs its own event and passes its target app's package name to
        // shareToApp.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_FB_ShareClick","","");

                shareToApp("com.facebook.katana");

            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_Insta_ShareClick","","");

                shareToApp("com.instagram.android");
            }
        });

        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_WA_ShareClick","","");

                shareToApp("com.whatsapp");
            }
        });
        snapchatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_Snap_ShareClick","","");

                shareToApp("com.snapchat.android");
            }
        });
        toolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareImage();
            }
        });
        // Making canvasLayout2 visible is what shows the export screen; showExitDialog checks this
        // visibility.
        canvasLayout2.setVisibility(View.VISIBLE);
        RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_Export_Scrn_Open","","");
    }
    /**
     * Replaces whatever is in fragment_container; a failed commit is only logged.
     */
    private void showFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_container, fragment, "fragment").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Free users get a native ad loaded into bannerContainer, and backgroundCard shows only when
     * it loaded. Pro users get the card hidden.
     */
    private void loadNativeAd() {
        try{
            AppContainer appContainer = ((BaseApplication) getApplication()).getAppContainer();
            Objects.requireNonNull(appContainer);
            PrefsManager prefsManager = appContainer.getPrefsManager();
            Objects.requireNonNull(prefsManager);
            if(!prefsManager.isProUser()){

                ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadNativeAd(StampMakerActivity.this, false, "native_ad_assets", bannerContainer, true, new AdCallback() {
                    @Override
                    public void onLoaded(Boolean success) {
                        try {
                            if (success != null && success) {
                                backgroundCard.setVisibility(View.VISIBLE);
                            } else {
                                backgroundCard.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResult(boolean success) {

                    }

                });
            }else{

                try{
                    backgroundCard.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Assumes the topmost child of stampCanvas is a TextStickerView. Any other view there makes
     * the cast throw ClassCastException. hideBorders runs before the child is read.
     */
    private void openTextEditor2() {
        // The bundle uses the same keys as openTextEditor, filled from the layer, and request 908
        // brings the result back to onActivityResult.
        hideBorders();
        this.editingExisting = true;
        ViewGroup layout = this.stampCanvas;
        TextStickerView textView = (TextStickerView) layout.getChildAt(layout.getChildCount() - 1);
        TextStickerData data = textView.getTextInfo();
        Intent editIntent = new Intent(this, TextActivity.class);
        Bundle payload = new Bundle();
        payload.putFloat("X", data.getX());
        payload.putFloat("Y", data.getY());
        payload.putInt("wi", data.getWidth());
        payload.putInt("he", data.getHeight());
        payload.putString("text", data.getText());
        payload.putString("fontName", data.getFontName());
        payload.putInt("tColor", data.getTextColor());
        payload.putInt("tAlpha", data.getTextAlpha());
        payload.putInt("shadowColor", data.getShadowColor());
        payload.putInt("shadowProg", data.getShadowProgress());
        payload.putString("bgDrawable", data.getBgDrawable());
        payload.putInt("bgColor", data.getBgColor());
        payload.putInt("bgAlpha", data.getBgAlpha());
        payload.putFloat("rotation", data.getRotation());
        payload.putString("gravity", data.getGravity());
        editIntent.putExtras(payload);
        startActivityForResult(editIntent, 908);
    }
    /**
     * Offers to open the app settings. Both buttons dismiss through the confirmDialog field, which
     * is set when the dialog is shown.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.confirm_dialog_title));
        builder.setMessage(getString(StringIds.confirm_dialog_message));
        builder.setPositiveButton(getString(StringIds.confirm_dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
                confirmDialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(StringIds.confirm_dialog_negative), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog = builder.show();
    }
    /**
     * Runs one second after a successful export. The spinner closes 1.5 s later in every case, and
     * every branch ends by showing the path dialog.
     */
    private void handleSaveResult(Boolean success) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                progressHud.dismiss();
            }
        }, 1500);
        // Ask for a rating once enough exports were made, otherwise go straight on
        if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getSavedLaunchCount(0)
                >= RemoteConfigManager.instance.getSessionNumberForRateUs()) {
            // The rating dialog's answer decides whether the interstitial step comes before the
            // path dialog.
            if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isRated()) {
                new RatingDialog(this).setupDialog(new ResultCallback() {
                    @Override
                    public void onResult(Boolean showAd) {
                        if (showAd) {
                            checkAdThen(true, new ResultCallback() {
                                @Override
                                public void onResult(Boolean done) {
                                    showLoadingDialog();
                                }
                            });
                        } else {
                            showLoadingDialog();
                        }
                    }
                });
            } else {
                checkAdThen(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean done) {
                        showLoadingDialog();
                    }
                });
            }
        } else {
            checkAdThen(true, new ResultCallback() {
                @Override
                public void onResult(Boolean done) {
                    showLoadingDialog();
                }
            });
        }
    }
    /**
     * Opens the image tools with the slide-in and, after layout, scrolls so the selected layer
     * stays clear of them.
     */
    private void showStickerTools() {
        backButton.setBackgroundResource(DrawableIds.selected_tab_background);
        stickerToolsLayout.setVisibility(View.VISIBLE);
        bottomPanel2.startAnimation(showAnim);
        bottomPanel2.requestLayout();
        bottomPanel2.postInvalidate();

        bottomPanel2.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(selectedView);
            }
        });

    }
    /**
     * Adaptive banner width in dp: the container width, or the screen width when the container is
     * not laid out, divided by density. 1080 pixels at density 2.75 gives 392 dp.
     */
    private AdSize getBannerAdSize(View adContainer) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        float width = adContainer.getWidth(); // actual container width
        if (width == 0) {
            width = metrics.widthPixels;       // fallback: full screen width
        }

        int adWidthDp = (int) (width / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }
    /**
     * Shows where the export was written. contentFrame is hidden until the dialog closes, and the
     * dialog holds a native ad.
     */
    private void showLoadingDialog() {
        FrameLayout contentFrame = findViewById(ResourceIds.content_frame);

        contentFrame.setVisibility(View.INVISIBLE);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(ColorIds.saved_path_dialog);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The storage root prefix is cut, so "/storage/emulated/0/DCIM/x.jpg" shows as
        // "DCIM/x.jpg".
        String imageUrl = savedImagePath.replace("/storage/emulated/0/", "");
        ((TextView) dialog.findViewById(ResourceIds.path_text)).setText(imageUrl);

        View closeButton = dialog.findViewById(ResourceIds.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                contentFrame.setVisibility(View.VISIBLE);
            }
        });
        FrameLayout adFrame = dialog.findViewById(ResourceIds.ad_frame);
        MaterialCardView adCard = (MaterialCardView) dialog.findViewById(ResourceIds.ad_card);
        new AdManager2().showNativeAdDialog(this, adFrame, adCard);
        dialog.show();
    }
    /**
     * Like getBannerAdSize but for the dialog window, minus 60 dp on each side. At 1080 pixels and
     * density 2.75: margins 165 * 2 = 330, usable width 750, which is 272 dp.
     */
    private AdSize getDialogAdSize(View adContainer, Dialog dialog) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        float density = metrics.density;

        // container width (in px)
        int widthPx = adContainer.getWidth();
        if (widthPx == 0) {
            // fallback: use screen width
            widthPx = metrics.widthPixels;
        }

        // account for horizontal margins of 60dp on each side
        int horizontalMarginDp = 60;
        int marginsPx = (int) (horizontalMarginDp * density) * 2;
        int usableWidthPx = widthPx - marginsPx;

        // convert to dp for AdMob sizing
        int adWidthDp = (int) (usableWidthPx / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.getContext(), adWidthDp);
    }
    /**
     * Renders the vector at its intrinsic size. A vector with no intrinsic size makes createBitmap
     * throw.
     */
    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }
    /**
     * Text twin of showStickerTools: opens the text panel and scrolls the selected layer clear of
     * it.
     */
    private void showTextTools() {
        doneButton.setBackgroundResource(DrawableIds.selected_tab_background);
        fontOptionsLayout.setVisibility(View.VISIBLE);
        fontPanel.startAnimation(showAnim);
        fontPanel.requestLayout();
        fontPanel.postInvalidate();
        fontPanel.post(new Runnable() {
            @Override
            public void run() {

                stickerScrollView(selectedView);

            }
        });
    }

    /**
     * Hides the image option rows and plays the slide; the panel itself is not set to GONE here.
     */
    private void hideStickerOptions() {
        backButton.setBackground(null);
        stickerToolsLayout.setVisibility(View.GONE);
        bottomPanel2.startAnimation(slideAnimation);
    }

    private void hideTextOptions() {
        doneButton.setBackground(null);
        fontOptionsLayout.setVisibility(View.GONE);
        fontPanel.startAnimation(slideAnimation);
    }

    /**
     * Makes view the selected layer when a touch ("hideboder") or a rotate or scale handle
     * ("viewboder") goes down on it. A touch first clears every border; the layer then shows its
     * own.
     */
    private void applySelection(View view, String border) {
        // guidelineView stays visible until showOptionsFor hides it at the end of the gesture.
        selectedView = view;
        if (border.equals("hideboder")) {
            hideBorders();
        }
        guidelineView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both tool panels while a layer is moved, scaled or turned.
     */
    private void resetViewState(View view) {
        bottomPanel2.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
    }

    /**
     * When the gesture on view ends, opens the tool panel for its kind of layer, on its tab, if it
     * is closed.
     */
    private void showOptionsFor(View view) {
        selectedView = view;
        // selectTab hides every other tab's panel before the text panel opens.
        if (view instanceof TextStickerView && fontPanel.getVisibility() == View.GONE) {
            selectTab(ResourceIds.textTabButton);
            fontPanel.setVisibility(View.VISIBLE);
            showTextTools();
        } else if (view instanceof StickerView && bottomPanel2.getVisibility() == View.GONE) {
            selectTab(ResourceIds.imageTabButton);
            bottomPanel2.setVisibility(View.VISIBLE);
            showStickerTools();
        }
        guidelineView.setVisibility(View.GONE);
    }

    /**
     * Binds every view, wires the listeners, sets slider ranges and defaults, decodes the overlay
     * and preview bitmaps and schedules the layer helper. Before it runs, the content view must be
     * set. canvasSize and canvasHeight (the screen size), instance, guidelineView and the
     * segmented-group listener fields must also be ready, since they are read here and not again.
     */
    private void initViews() {
        canvasFrame = (FrameLayout) findViewById(ResourceIds.canvasFrame);
        guidelineFrame = (FrameLayout) findViewById(ResourceIds.guidelineFrame);
        (gridButton = (ImageView) findViewById(ResourceIds.gridButton)).setOnClickListener(this);
        findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StampMakerActivity.getBackPressedCallback(StampMakerActivity.this).handleOnBackPressed();
            }
        });
        titleText = (TextView) findViewById(ResourceIds.titleText);
        topBarLayout = (RelativeLayout) findViewById(ResourceIds.topBarLayout);
        loadingImage = (ImageView) findViewById(ResourceIds.loadingImage);
        proButtonLayout = (RelativeLayout) findViewById(ResourceIds.proButtonLayout);
        (premiumButton = (ImageView) findViewById(ResourceIds.premiumButton)).setOnClickListener(this);
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            // Pulse the button endlessly and swap its icon on every repeat
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5F, 1.0F, 1.5F);
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5F, 1.0F, 1.5F);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(premiumButton, holder, holder1);
            animator.setDuration(3000L);
            // -1 is INFINITE and 2 is REVERSE, so the scale runs 1.5, 1.0, 1.5 and back for as
            // long as the view lives.
            animator.setRepeatCount(-1);
            animator.setRepeatMode(2);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {}

                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (StampMakerActivity.this.showTextHints) {
                        StampMakerActivity.this.premiumButton.setImageResource(DrawableIds.crownIcon);
                    } else {
                        StampMakerActivity.this.premiumButton.setImageResource(DrawableIds.crownIconGlow);
                    }
                    StampMakerActivity activity = StampMakerActivity.this;
                    activity.showTextHints = !activity.showTextHints;
                }

                @Override
                public void onAnimationStart(Animator animator) {}
            });
            animator.start();
        } else {
            isPremium = Boolean.TRUE;
            // 8 is View.GONE.
            premiumButton.setVisibility(8);
        }
        if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            isPremium = Boolean.TRUE;
        } else {
            isPremium = Boolean.FALSE;
        }
        // A premium user's exports carry no watermark, as after the rewarded removal.
        hasPendingPermission = isPremium;
        premiumBadge = (ImageView) findViewById(ResourceIds.premiumBadge);
        proButtonLayout.setOnClickListener(this);
        addElementLayout = (RelativeLayout) findViewById(ResourceIds.addElementLayout);
        dimOverlay = (ImageView) findViewById(ResourceIds.dimOverlay);
        // stampCanvas and stickerContainer both name the layer holder.
        stampCanvas = stickerContainer = (RelativeLayout) findViewById(ResourceIds.stickerContainer);
        // All six slots must be filled before setOptionClickListeners runs further down.
        this.buttonLayouts[0] = (LinearLayout) findViewById(ResourceIds.textOptionsLayout);
        this.buttonLayouts[1] = (LinearLayout) findViewById(ResourceIds.fontOptionsLayout);
        this.buttonLayouts[2] = (LinearLayout) findViewById(ResourceIds.alignOptionsLayout);
        this.buttonLayouts[3] = (LinearLayout) findViewById(ResourceIds.rotationOptionsLayout);
        this.buttonLayouts[4] = (LinearLayout) findViewById(ResourceIds.flipOptionsLayout);
        this.buttonLayouts[5] = (LinearLayout) findViewById(ResourceIds.templateOptionsLayout);
        this.buttonLayouts[5] = (LinearLayout) findViewById(ResourceIds.templateOptionsLayout);
        this.buttonLayouts[5] = (LinearLayout) findViewById(ResourceIds.templateOptionsLayout);
        buttonImages[0] = (ImageView) findViewById(ResourceIds.textTabIcon);
        buttonImages[1] = (ImageView) findViewById(ResourceIds.fontTabIcon);
        buttonImages[2] = (ImageView) findViewById(ResourceIds.alignTabIcon);
        buttonImages[3] = (ImageView) findViewById(ResourceIds.rotationTabIcon);
        buttonImages[4] = (ImageView) findViewById(ResourceIds.flipTabIcon);
        buttonImages[4] = (ImageView) findViewById(ResourceIds.templateTabIcon);
        rotationTabIcon = (ImageView) findViewById(ResourceIds.rotationTabIcon);
        flipTabIcon = (ImageView) findViewById(ResourceIds.flipTabIcon);
        alignTabIcon = (ImageView) findViewById(ResourceIds.alignTabIcon);
        textTabIcon = (ImageView) findViewById(ResourceIds.textTabIcon);
        fontTabIcon = (ImageView) findViewById(ResourceIds.fontTabIcon);
        fontTabIcon = (ImageView) findViewById(ResourceIds.templateTabIcon);
        seekBarsLayout = (LinearLayout) findViewById(ResourceIds.seekBarsLayout);
        // The Effects sliders, which addCroppedElement resets before any sticker was picked.
        rotationXSeekBar = (SeekBar) findViewById(ResourceIds.rotationXSeekBar);
        heightSeekBar = (SeekBar) findViewById(ResourceIds.heightSeekBar);
        angleSeekBar = (SeekBar) findViewById(ResourceIds.angleSeekBar);
        scaleSeekBar = (SeekBar) findViewById(ResourceIds.scaleSeekBar);
        editorLayout = (ConstraintLayout) findViewById(ResourceIds.editorLayout);
        bannerContainer = (FrameLayout) findViewById(ResourceIds.bannerContainer);
        premiumCard = (MaterialCardView) findViewById(ResourceIds.premiumCard);
        imageOptionsLayout = (RelativeLayout) findViewById(ResourceIds.imageOptionsLayout);
        imageToolsLayout = (LinearLayout) findViewById(ResourceIds.imageToolsLayout);
        textSizePanel = (LinearLayout) findViewById(ResourceIds.textSizePanel);
        textSizeSeekBar = (SeekBar) findViewById(ResourceIds.textSizeSeekBar);
        textShadowSeekBar = (SeekBar) findViewById(ResourceIds.textShadowSeekBar);
        stickerSizeSeekBar = (SeekBar) findViewById(ResourceIds.stickerSizeSeekBar);
        stickerAlphaSeekBar = (SeekBar) findViewById(ResourceIds.stickerAlphaSeekBar);
        textRotationXSeekBar = (SeekBar) findViewById(ResourceIds.textRotationXSeekBar);
        textRotationYSeekBar = (SeekBar) findViewById(ResourceIds.textRotationYSeekBar);
        textRotationZSeekBar = (SeekBar) findViewById(ResourceIds.textRotationZSeekBar);
        depthSeekBar = (SeekBar) findViewById(ResourceIds.depthSeekBar);
        stickerRotationXSeekBar = (SeekBar) findViewById(ResourceIds.stickerRotationXSeekBar);
        stickerRotationYSeekBar = (SeekBar) findViewById(ResourceIds.stickerRotationYSeekBar);
        stickerRotationZSeekBar = (SeekBar) findViewById(ResourceIds.stickerRotationZSeekBar);
        perspectiveSeekBar = (SeekBar) findViewById(ResourceIds.perspectiveSeekBar);
        moveUpButton = (ImageButton) findViewById(ResourceIds.moveUpButton);
        moveDownButton = (ImageButton) findViewById(ResourceIds.moveDownButton);
        overlayImage = (ImageView) findViewById(ResourceIds.overlayImage);
        textRotationXLayout = (RelativeLayout) findViewById(ResourceIds.textRotationXLayout);
        textRotationYLayout = (RelativeLayout) findViewById(ResourceIds.textRotationYLayout);
        textRotationZLayout = (RelativeLayout) findViewById(ResourceIds.textRotationZLayout);
        textDepthLayout = (RelativeLayout) findViewById(ResourceIds.textDepthLayout);
        stickerRotationXLayout = (RelativeLayout) findViewById(ResourceIds.stickerRotationXLayout);
        stickerRotationYLayout = (RelativeLayout) findViewById(ResourceIds.stickerRotationYLayout);
        stickerRotationZLayout = (RelativeLayout) findViewById(ResourceIds.stickerRotationZLayout);
        stickerDepthLayout = (RelativeLayout) findViewById(ResourceIds.stickerDepthLayout);
        fontOptionsLayout = (LinearLayout) findViewById(ResourceIds.fontOptionsLayout);
        rotationOptionsLayout = (LinearLayout) findViewById(ResourceIds.rotationOptionsLayout);
        textOptionsLayout = (LinearLayout) findViewById(ResourceIds.textOptionsLayout);
        alignOptionsLayout = (LinearLayout) findViewById(ResourceIds.alignOptionsLayout);
        flipOptionsLayout = (LinearLayout) findViewById(ResourceIds.flipOptionsLayout);
        templateOptionsLayout = (LinearLayout) findViewById(ResourceIds.templateOptionsLayout);
        // All these sliders report to onProgressChanged, which tells them apart by id.
        stickerSizeSeekBar.setOnSeekBarChangeListener(this);
        stickerAlphaSeekBar.setOnSeekBarChangeListener(this);
        textRotationXSeekBar.setOnSeekBarChangeListener(this);
        textRotationYSeekBar.setOnSeekBarChangeListener(this);
        textRotationZSeekBar.setOnSeekBarChangeListener(this);
        depthSeekBar.setOnSeekBarChangeListener(this);
        stickerRotationXSeekBar.setOnSeekBarChangeListener(this);
        stickerRotationYSeekBar.setOnSeekBarChangeListener(this);
        stickerRotationZSeekBar.setOnSeekBarChangeListener(this);
        perspectiveSeekBar.setOnSeekBarChangeListener(this);
        textSizeSeekBar.setOnSeekBarChangeListener(this);
        textShadowSeekBar.setOnSeekBarChangeListener(this);
        (textRotationSeekBar = (SeekBar) findViewById(ResourceIds.textRotationSeekBar)).setOnSeekBarChangeListener(this);
        // Rotation and depth start at their neutral points: 45 for the x and y sliders and 180 for
        // z, where onProgressChanged works out an angle of 0.
        textRotationSeekBar.setProgress(0);
        (textCurveSeekBar = (SeekBar) findViewById(ResourceIds.textCurveSeekBar)).setOnSeekBarChangeListener(this);
        textRotationXSeekBar.setProgress(45);
        textRotationYSeekBar.setProgress(45);
        textRotationZSeekBar.setProgress(180);
        depthSeekBar.setProgress(10);
        stickerRotationXSeekBar.setProgress(45);
        stickerRotationYSeekBar.setProgress(45);
        stickerRotationZSeekBar.setProgress(180);
        perspectiveSeekBar.setProgress(250);
        textCurveSeekBar.setProgress(0);
        overlayAlphaSeekBar = (SeekBar) findViewById(ResourceIds.overlayAlphaSeekBar);
        // Read the overlay's bounds first, then decode it scaled down to the screen size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), DrawableIds.overlayDrawable, options);
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        float screenW = canvasSize;
        float screenH = canvasHeight;
        // The target is the shorter screen side, e.g. 1080 on a 1080×2340 screen. canvasSize and
        // canvasHeight must already hold the display size here.
        options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight,
                (int) (screenW >= screenH ? screenH : screenW));
        options.inJustDecodeBounds = false;
        // With inScaled false, the overlay is decoded at the sampled pixel size and not scaled
        // again for screen density.
        options1.inScaled = false;
        try {
            overlayImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.overlayDrawable, options1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Overlay alpha runs from 0 to 255 and starts at 80, the same as overlayAlpha.
        overlayAlphaSeekBar.setMax(255);
        overlayAlphaSeekBar.setProgress(80);
        overlayImage.setImageAlpha(overlayAlpha);
        overlayAlphaSeekBar.setOnSeekBarChangeListener(this);
        // Text size runs from 0 to 290 and starts at 90; text shadow runs from 0 to 255 and starts
        // off.
        textSizeSeekBar.setMax(290);
        textSizeSeekBar.setProgress(90);
        textShadowSeekBar.setMax(255);
        textShadowSeekBar.setProgress(0);
        depthSeekBar.setMax(10);
        dimOverlay.setAlpha(0.0F);
        (addTextButton = (LinearLayout) findViewById(ResourceIds.addTextButton)).setOnClickListener(this);
        (addStickerButton = (LinearLayout) findViewById(ResourceIds.addStickerButton)).setOnClickListener(this);
        (addImageButton = (LinearLayout) findViewById(ResourceIds.addImageButton)).setOnClickListener(this);
        (saveButton = (MaterialCardView) findViewById(ResourceIds.saveButton)).setOnClickListener(this);
        setOptionClickListeners();
        redoButton = (ImageView) findViewById(ResourceIds.redoButton);
        zoomButton = (ImageView) findViewById(ResourceIds.zoomButton);
        undoButton = (ImageView) findViewById(ResourceIds.undoButton);
        redoButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        addElementLayout.setOnClickListener(this);
        layersListLayout = (LinearLayout) findViewById(ResourceIds.layersListLayout);
        layersPanel = (RelativeLayout) findViewById(ResourceIds.layersPanel);
        (layersButton = (ImageView) findViewById(ResourceIds.layersButton)).setOnClickListener(this);
        layersContainer = (RelativeLayout) findViewById(ResourceIds.layersContainer);
        // slideUpAnimation and slideDownAnimation are the same objects as showAnim and
        // slideAnimation.
        showAnim = AssetLists.loadSlideOutAnimation(this);
        slideAnimation = AssetLists.loadSlideAnimation(this);
        slideUpAnimation = showAnim;
        slideDownAnimation = slideAnimation;
        // Swallow clicks so they do not reach the views below
        layersListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        textSizePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        fontListLayout = (LinearLayout) findViewById(ResourceIds.fontListLayout);
        colorToolsLayout = (LinearLayout) findViewById(ResourceIds.colorToolsLayout);
        textToolsLayout = (LinearLayout) findViewById(ResourceIds.textToolsLayout);
        backgroundListLayout = (LinearLayout) findViewById(ResourceIds.backgroundListLayout);
        textPanel = (ConstraintLayout) findViewById(ResourceIds.textPanel);
        bottomBarLayout = (ConstraintLayout) findViewById(ResourceIds.bottomBarLayout);
        bottomToolsLayout = (LinearLayout) findViewById(ResourceIds.bottomToolsLayout);
        topViews[0] = findViewById(ResourceIds.backgroundTabButton);
        topViews[1] = findViewById(ResourceIds.textTabButton);
        topViews[2] = findViewById(ResourceIds.stickerTabButton);
        topViews[3] = findViewById(ResourceIds.shapeTabButton);
        topViews[4] = findViewById(ResourceIds.overlayTabButton);
        topViews[5] = findViewById(ResourceIds.layersTabButton);
        topViews[6] = findViewById(ResourceIds.effectsTabButton);
        topViews[7] = findViewById(ResourceIds.imageTabButton);
        bottomViews[0] = findViewById(ResourceIds.backgroundPanel);
        bottomViews[1] = findViewById(ResourceIds.textToolPanel);
        bottomViews[2] = findViewById(ResourceIds.stickerPanel);
        bottomViews[3] = findViewById(ResourceIds.shapePanel);
        bottomViews[4] = findViewById(ResourceIds.overlayPanel);
        bottomViews[5] = findViewById(ResourceIds.layersTabPanel);
        bottomViews[6] = findViewById(ResourceIds.effectsPanel);
        bottomViews[7] = findViewById(ResourceIds.imagePanel);
        // Each tab calls selectTab with its own id.
        for (View tab : topViews) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(view.getId());
                }
            });
        }
        // Called only after topViews and bottomViews are filled above. It takes a view id, not an
        // array index.
        highlightSelected(ResourceIds.textTabButton);
        (textOpacitySeekBar = (SeekBar) findViewById(ResourceIds.textOpacitySeekBar)).setOnSeekBarChangeListener(this);
        textOpacitySeekBar.setProgress(100);
        textColorPicker = (LineColorPicker) findViewById(ResourceIds.textColorPicker);
        colorPickerB = (LineColorPicker) findViewById(ResourceIds.borderColorPicker);
        colorPreview = (ImageView) findViewById(ResourceIds.colorPreview);
        gradientColorPicker = (LineColorPicker) findViewById(ResourceIds.gradientColorPicker);
        shadowColorPicker = (LineColorPicker) findViewById(ResourceIds.shadowColorPicker);
        colorPickerLayout = (RelativeLayout) findViewById(ResourceIds.colorPickerLayout);
        gradientPickerLayout = (RelativeLayout) findViewById(ResourceIds.gradientPickerLayout);
        // A font tap applies the font to the selected text and remembers it in fontName2 for new
        // layers.
        fontAdapter = new FontAdapter(this, getResources().getStringArray(ArrayIds.fontNames), new FontClickListener() {
            @Override
            public void onFontSelected(String font) {
                StampMakerActivity.this.applyFont(font);
            }
        });
        RecyclerView view = (RecyclerView) findViewById(ResourceIds.fontRecycler);
        view.setLayoutManager(new LinearLayoutManager(this, 0, false));
        view.setAdapter(fontAdapter);
        view.getAdapter().notifyDataSetChanged();
        // Text background list, backed by buttonTextIds.
        animationTool = new MaskAdapter(this, buttonTextIds);
        RecyclerView view1 = (RecyclerView) findViewById(ResourceIds.categoryRecycler);
        view1.setLayoutManager(new LinearLayoutManager(this, 0, false));
        view1.setHasFixedSize(true);
        view1.setAdapter(animationTool);
        view1.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StampMakerActivity activity = StampMakerActivity.this;
                // The position indexes buttonTextIds directly, which holds only while the adapter
                // shows this same array.
                activity.applyBackgroundDrawable(activity.buttonTextIds[position]);
            }
        }));
        colorOptionsButton = (LinearLayout) findViewById(ResourceIds.colorOptionsButton);
        colorTab = (LinearLayout) findViewById(ResourceIds.colorTab);
        gradientTab = (LinearLayout) findViewById(ResourceIds.gradientTab);
        textureTab = (LinearLayout) findViewById(ResourceIds.textureTab);
        categoryLabel = (TextView) findViewById(ResourceIds.categoryLabel);
        fontLabel = (TextView) findViewById(ResourceIds.fontLabel);
        textLabel = (TextView) findViewById(ResourceIds.textLabel);
        textColorLayout = (LinearLayout) findViewById(ResourceIds.textColorLayout);
        textStylePanel = (ConstraintLayout) findViewById(ResourceIds.textStylePanel);
        stickerStylePanel = (ConstraintLayout) findViewById(ResourceIds.stickerStylePanel);
        (textStyleGroup = (SegmentedButtonGroup) findViewById(ResourceIds.textStyleGroup)).setOnPositionChangedListener(textStyleListener);
        (stickerStyleGroup = (SegmentedButtonGroup) findViewById(ResourceIds.stickerStyleGroup)).setOnPositionChangedListener(this.stickerStyleListener);
        (alignGroup = (SegmentedButtonGroup) findViewById(ResourceIds.textResizeGroup)).setOnPositionChangedListener(alignListener);
        (fitGroup = (SegmentedButtonGroup) findViewById(ResourceIds.stickerResizeGroup)).setOnPositionChangedListener(fitListener);
        colorRow = (LinearLayout) findViewById(ResourceIds.colorRow);
        fontRow = (LinearLayout) findViewById(ResourceIds.fontRow);
        styleRow = (LinearLayout) findViewById(ResourceIds.styleRow);
        shadowRow = (LinearLayout) findViewById(ResourceIds.shadowRow);
        // The buttons below repeat their action while held and apply it to the selected sticker
        (textBackwardButton = (MaterialCardView) findViewById(ResourceIds.textBackwardButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            // Turns each selected text layer by one step left on every repeat; the
                            // forward button does the same to the right.
                            textSticker.rotateLeft(1);
                        }
                    }
                }
            }
        }));
        (textForwardButton = (MaterialCardView) findViewById(ResourceIds.textForwardButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.rotateRight(1);
                        }
                    }
                }
            }
        }));
        (textGrowButton = (MaterialCardView) findViewById(ResourceIds.textGrowButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            // The mode is read on every repeat, so changing mode while
                            // the button is held takes effect on the next step. It must not be
                            // null, because a switch on a null enum throws NullPointerException.
                            switch (StampMakerActivity.this.mode) {
                                case WIDTH:
                                    textSticker.increaseWidth();
                                    break;
                                case HEIGHT:
                                    textSticker.increaseHeight();
                                    break;
                                case BOTH:
                                    textSticker.increaseSize();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));
        (textShrinkButton = (MaterialCardView) findViewById(ResourceIds.textShrinkButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility() && textSticker.getBorderVisibility()) {
                            switch (StampMakerActivity.this.mode) {
                                case WIDTH:
                                    textSticker.decreaseWidth();
                                    break;
                                case HEIGHT:
                                    textSticker.decreaseHeight();
                                    break;
                                case BOTH:
                                    textSticker.decreaseSize();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));
        (stickerBackwardButton = (MaterialCardView) findViewById(ResourceIds.stickerBackwardButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            // Turns each selected image layer left on every repeat; the forward
                            // button turns it right.
                            sticker.rotateLeft();
                        }
                    }
                }
            }
        }));
        (stickerForwardButton = (MaterialCardView) findViewById(ResourceIds.stickerForwardButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.rotateRight();
                        }
                    }
                }
            }
        }));
        (stickerGrowButton = (MaterialCardView) findViewById(ResourceIds.stickerGrowButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            // activeMode is read per repeat too and must not be null for
                            // the same reason.
                            switch (StampMakerActivity.this.activeMode) {
                                case WIDTH:
                                    sticker.increaseWidth();
                                    break;
                                case HEIGHT:
                                    sticker.increaseHeight();
                                    break;
                                case BOTH:
                                    sticker.increaseSize();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));
        (stickerShrinkButton = (MaterialCardView) findViewById(ResourceIds.stickerShrinkButton))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            switch (StampMakerActivity.this.activeMode) {
                                case WIDTH:
                                    sticker.decreaseWidth();
                                    break;
                                case HEIGHT:
                                    sticker.decreaseHeight();
                                    break;
                                case BOTH:
                                    sticker.decreaseSize();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));
        textBackwardButton.setOnClickListener(this);
        colorOptionsButton.setOnClickListener(this);
        mainOptionsLayout = (LinearLayout) findViewById(ResourceIds.mainOptionsLayout);
        colorTab.setOnClickListener(this);
        gradientTab.setOnClickListener(this);
        textureTab.setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.copyCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.deleteCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.flipCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.lockCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.layerUpCard)).setOnClickListener(this);
        // Decoded for a square with canvasSize on each side, e.g. 1080×1080 on a 1080-wide
        // screen. A null result leaves the view's existing image.
        ImageView view2 = previewImage = (ImageView) findViewById(ResourceIds.previewImage);
        StampMakerActivity current = StampMakerActivity.instance;
        float width = canvasSize;
        int resId = DrawableIds.previewDrawable;
        int size = (int) width;
        Bitmap bitmap1 = BitmapUtils.createTiledResource(current, resId, size, size, true);
        if (bitmap1 != null) {
            view2.setImageBitmap(bitmap1);
        }
        // canvasLayout and canvasContainer2, found in onCreate, come from the same id, so they are
        // one view.
        canvasLayout = (RelativeLayout) findViewById(ResourceIds.canvasContainer);
        backgroundImage = (ImageView) findViewById(ResourceIds.bgImage);
        // opacitySeekBar is the overlay alpha slider under a second name.
        opacitySeekBar = overlayAlphaSeekBar;
        opacitySeekBar2 = (SeekBar) findViewById(ResourceIds.tileSizeSeekBar);
        alphaSeekBar = (SeekBar) findViewById(ResourceIds.alphaSeekBar);
        layoutRoot = (ConstraintLayout) findViewById(R.id.layoutRoot);
        backgroundLayout2 = (RelativeLayout) findViewById(ResourceIds.backgroundLayout2);
        cropImage = (ImageView) findViewById(R.id.cropImage);
        doneButton = (ImageButton) findViewById(R.id.doneButton);
        canvasContainer = (RelativeLayout) findViewById(R.id.overlayHolder);
        // The selected sticker's tools, as fontPanel holds the selected text's.
        stickerPanel = (RelativeLayout) findViewById(R.id.bottomPanel2);
        fontPanel = (RelativeLayout) findViewById(R.id.fontPanel);
        closeButton = (ImageView) findViewById(R.id.closeButton);
        previewCloseImage = (ImageView) findViewById(R.id.previewCloseImage);
        backgroundPanel = (ConstraintLayout) findViewById(R.id.backgroundPanelView);
        borderOptionsLayout = (LinearLayout) findViewById(R.id.borderOptionsLayout);
        solidBgPanel = (ConstraintLayout) findViewById(R.id.solidBgPanel);
        bottomPanel = (RelativeLayout) findViewById(R.id.bottomPanel);
        layerOptionsLayout = (LinearLayout) findViewById(R.id.layerOptionsLayout);
        textAlphaSeekBar = (SeekBar) findViewById(R.id.textAlphaSeekBar);
        gradientBgLayout = (LinearLayout) findViewById(R.id.gradientBgLayout);
        widthSeekBar = (SeekBar) findViewById(R.id.widthSeekBar);
        patternBgLayout = (LinearLayout) findViewById(R.id.patternBgLayout);
        stickerOptionsLayout = (LinearLayout) findViewById(R.id.stickerOptionsLayout);
        // frameContainer is the guideline frame, which the grid button slides in and out.
        frameContainer = guidelineFrame;
        borderImage = (ImageView) findViewById(R.id.borderImage);
        shapeOptionsLayout = (LinearLayout) findViewById(R.id.shapeOptionsLayout);
        solidOptionsLayout = (LinearLayout) findViewById(R.id.solidOptionsLayout);
        backgroundCard = (MaterialCardView) findViewById(R.id.backgroundCard);
        stickerToolsLayout = (LinearLayout) findViewById(R.id.stickerToolsLayout);
        menuButton = (ImageView) findViewById(R.id.menuButton);
        gradientOptionsLayout = (LinearLayout) findViewById(R.id.gradientOptionsLayout);
        colorOptionsPanel = (RelativeLayout) findViewById(R.id.colorOptionsPanel);
        bottomPanel2 = (RelativeLayout) findViewById(R.id.bottomPanel2);
        animationLayout = (LinearLayout) findViewById(R.id.animationLayout);
        // The sticker sheet, which Back closes (the other slices name it layoutRoot).
        instructionLayout = layoutRoot;
        previewContainer = (FrameLayout) findViewById(R.id.previewContainer);
        texturePanel = (ConstraintLayout) findViewById(R.id.texturePanel);
        contentModeGroup = (SegmentedButtonGroup) findViewById(R.id.contentModeGroup);
        spacingSeekBar = (SeekBar) findViewById(R.id.spacingSeekBar);
        modeButtonGroup = (SegmentedButtonGroup) findViewById(R.id.modeButtonGroup);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        bgImage = (ImageView) findViewById(R.id.bgImage);
        flipButton = (ImageView) findViewById(R.id.flipButton);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        maskFrame = (MaskableFrameLayout) findViewById(R.id.maskFrame);
        centerIcon = (ImageView) findViewById(R.id.centerIcon);
        headerCard = (MaterialCardView) findViewById(R.id.headerCard);
        closeIcon = (ImageView) findViewById(R.id.closeIcon);
        activeSeekBar = (SeekBar) findViewById(R.id.activeSeekBar);
        editOverlayIcon = (ImageView) findViewById(R.id.editOverlayIcon);
        backgroundAlphaSeekBar = (SeekBar) findViewById(R.id.backgroundAlphaSeekBar);
        textureSeekBar = (SeekBar) findViewById(R.id.textureSeekBar);
        whiteColorLayout = (RelativeLayout) findViewById(R.id.whiteColorLayout);
        colorPaletteLayout = (LinearLayout) findViewById(R.id.colorPaletteLayout);
        textureOptionsLayout = (RelativeLayout) findViewById(R.id.textureOptionsLayout);
        gradientPaletteLayout = (LinearLayout) findViewById(R.id.gradientPaletteLayout);
        nativeAdFrame = (FrameLayout) findViewById(R.id.nativeAdFrame);
        nativeAdCard = (MaterialCardView) findViewById(R.id.nativeAdCard);
        guidelineImage = (GuidelineImageView) findViewById(R.id.guidelineImage);
        backButton = (ImageView) findViewById(R.id.backButton);
        hueSeekBar = (SeekBar) findViewById(R.id.hueSeekBar);
        actionPanel = (LinearLayout) findViewById(R.id.actionPanel);
        gradientLayout = (LinearLayout) findViewById(R.id.gradientLayout);
        opacitySeekBar3 = (SeekBar) findViewById(R.id.opacitySeekBar3);
        cornerSeekBar = (SeekBar) findViewById(R.id.cornerSeekBar);
        bgAlphaSeekBar = (SeekBar) findViewById(R.id.bgAlphaSeekBar);
        lineList = (LinearLayout) findViewById(R.id.lineList);
        effectSection = (LinearLayout) findViewById(R.id.effectSection);
        solidBgLayout = (LinearLayout) findViewById(R.id.solidBgLayout);
        titleText2 = (TextView) findViewById(R.id.titleText2);
        gridSection = (RelativeLayout) findViewById(R.id.gridSection);
        cardView = (MaterialCardView) findViewById(R.id.cardView);
        angleSeekBar2 = (SeekBar) findViewById(R.id.angleSeekBar2);
        gradientPanel = (ConstraintLayout) findViewById(R.id.gradientPanel);
        colorLayout2 = (LinearLayout) findViewById(R.id.colorLayout2);
        // frameToggleButton is the grid button itself, hidden while the frame is open.
        frameToggleButton = gridButton;
        backgroundPanel2 = (RelativeLayout) findViewById(R.id.backgroundPanel2);
        alphaSeekBar2 = (SeekBar) findViewById(R.id.alphaSeekBar2);
        done = (ImageView) findViewById(R.id.done);
        // shadowSeekBar is the text shadow slider, so moving it in code also updates the selected
        // text through onProgressChanged.
        shadowSeekBar = textShadowSeekBar;
        alignIcon = (ImageView) findViewById(R.id.alignIcon);
        (watermarkBadge = (ImageView) findViewById(R.id.watermarkBadge)).setOnClickListener(this);
        // Attach the layer helper once the layout has had time to settle
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ToolItem helper = new ToolItem();
                    StampMakerActivity activity = StampMakerActivity.this;
                    // The field is set before attachViews. If attachViews throws, layerHelper keeps
                    // a helper that was never attached, adController is not set, and the exception
                    // is only logged.
                    activity.layerHelper = helper;
                    helper.attachViews(activity.stickerContainer, activity.gridButton, activity.guidelineFrame);
                    StampMakerActivity activity1 = StampMakerActivity.this;
                    activity1.adController = activity1.layerHelper;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
    }

    /**
     * Looks the package up; NameNotFoundException, also thrown for a package this app cannot see,
     * gives false.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Sets the shadow color of each selected text layer. A shadow strength of 0 is raised to 5
     * first so the color shows; through onProgressChanged that also sets the layer's shadow
     * strength.
     */
    public void applyShadowColor(int c) {
        int totalStickers = stampCanvas.getChildCount();
        for (int r = 0; r < totalStickers; r++) {
            View v = stampCanvas.getChildAt(r);
            if (v instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) v;
                if (stickerView.getBorderVisibility()) {
                    if (shadowSeekBar.getProgress() == 0) {
                        shadowSeekBar.setProgress(5);
                    }
                    stickerView.setTextShadowColor(c);
                    shadowColor = c;
                }
            }
        }
    }

    //Banner Ad
    public void loadDialogBanner(FrameLayout container, Boolean isPopUp, Dialog dialog) {


        // Loads a banner into container, sized for a popup dialog when isPopUp is true. Any
        // non-null load result shows the container, only null hides it, and pro users get the
        // container made invisible.
        AdSize adSize;
        String bannerAdPlacement = "";
        if (isPopUp) {
            adSize = getDialogAdSize(container, dialog);
            bannerAdPlacement = "popup";
        } else {
            adSize = getBannerAdSize(container);
        }

        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {

            ((BaseApplication) getApplication()).getAppContainer().getAdManager()
                    .loadBannerBigAd(container, this, adSize, new AdCallback() {
                        @Override
                        public void onLoaded(Boolean result) {
                            if (result != null) {
                                Log.e("TAG", "Banner Ad Load successfully");
                                container.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("TAG", "Banner Ad Load Failed");
                                container.setVisibility(View.GONE);
                            }
                            // The popup's loading view is hidden once the load finishes, either
                            // way.
                            if (isPopUp) {
                                dialog.findViewById(ResourceIds.adLoadingView).setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onResult(boolean isShown) {

                        }
                    }, bannerAdPlacement, false, "top");
        } else {
            container.setVisibility(View.INVISIBLE);
            if (isPopUp) {
                dialog.findViewById(ResourceIds.adLoadingView).setVisibility(View.GONE);
            }

        }


    }

    /**
     * Bottom banner for the export screen; whether it can collapse comes from remote config.
     */
    public void loadBottomBanner(FrameLayout container) {

        AdSize adSize = getBannerAdSize(container);


        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager()
                    .loadBannerBigAd(container, this, adSize, new AdCallback() {
                        @Override
                        public void onLoaded(Boolean result) {
                            if (result != null) {
                                Log.e("TAG", "Banner Ad Load successfully");
                                container.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("TAG", "Banner Ad Load Failed");
                                container.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onResult(boolean isShown) {

                        }
                    }, "", RemoteConfigManager.instance.getBannerCollapsableSaveScreen(), "bottom");
        } else {
            container.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Asks for camera access with request code 0. It then turns off app-open and interstitial ads
     * so returning from the camera shows none, and starts the camera writing to temp.jpg in the
     * app's files folder through FileProvider.
     */
    public void openCamera() {
        permissionManager.requestPermissions(permissionManager.getCameraPermissions(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ads.AdManager.Companion.setCanShowAppOpen(false);
                ads.AdManager.Companion.setCanShowInter(false);
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    cameraImageFile = new File(getFilesDir(), "temp.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(StampMakerActivity.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }
                Uri photoURI = FileProvider.getUriForFile(StampMakerActivity.this, getPackageName() + ".provider", cameraImageFile);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                getActivityResultLauncher(StampMakerActivity.this).launch(takePicture);
                return null;
            }
        });
    }

    /**
     * Asks for storage access with request code 1, then opens the system photo picker limited to
     * images; the result reaches loadStickerBitmap.
     */
    public void openGallery() {
        try {
            permissionManager.requestPermissions(permissionManager.getStoragePermissions(), 1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ads.AdManager.Companion.setCanShowAppOpen(false);
                    ads.AdManager.Companion.setCanShowInter(false);

                    pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    return null;
                }
            });

        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts TextActivity for a new layer: a 100 by 100 dp box centered on the canvas, styled with
     * the remembered defaults. The result arrives as request 908, and with editingExisting false
     * it adds a layer.
     */
    public void openTextEditor() {
        int wi = BitmapUtils.dpToPx(this, 100);
        int he = BitmapUtils.dpToPx(this, 100);

        Intent intent = new Intent(StampMakerActivity.this, TextActivity.class);

        Bundle bundle = new Bundle();

        bundle.putFloat("X", stampCanvas.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putFloat("Y", stampCanvas.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putInt("wi", wi);
        bundle.putInt("he", he);
        bundle.putString("text", "");
        bundle.putString("fontName", fontName2);
        bundle.putInt("tColor", textColor);
        bundle.putInt("tAlpha", textAlpha);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", backgroundDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", backgroundAlpha);
        bundle.putFloat("rotation", 0);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", alignValue);


        intent.putExtras(bundle);

        startActivityForResult(intent, 908);

    }


    /**
     * Deselects every layer. stampCanvas is null before setup and after onDestroy, and then
     * nothing happens.
     */
    public void hideBorders() {

        if (stampCanvas != null) {
            int childCount = stampCanvas.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).setBorderVisibility(false);
                }
                if (childAt instanceof StickerView) {
                    ((StickerView) childAt).setBorderVisibility(false);
                }
            }
        }
    }

    public void clearOptions() {
    }

    /**
     * Writes the export to a folder under DCIM as fileNamePrefix plus the extension, overwriting a
     * file of the same name, and returns whether compression succeeded. On failure the partly
     * written file is deleted.
     */
    public boolean saveBitmap(Activity context, Bitmap finalBitmap, String imageExtension) {
        try {

            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/ABLLogo Maker");

            if (!myDir.exists()) {
                boolean mkdirs = myDir.mkdirs();
                if (!mkdirs) {
                    Log.d("", "Can't create directory to save image.");
                    return false;
                }
            }
            String fileName = this.fileNamePrefix + imageExtension;
            this.savedImagePath = myDir.getPath() + File.separator + fileName;

            File file = new File(this.savedImagePath);

            FileOutputStream out = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                out = new FileOutputStream(file);
                boolean result;
                // PNG keeps transparency. JPEG has none, so the image is first drawn over white,
                // which keeps see-through areas white instead of black.
                if (Objects.equals(imageExtension, pngExtension)) {
                    //if Image is PNG format
                    result = finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    //else Image is in Jpg Format
                    Bitmap finalBitmap2 = Bitmap.createBitmap(finalBitmap.getWidth(), finalBitmap.getHeight(), finalBitmap.getConfig());
                    Canvas canvas = new Canvas(finalBitmap2);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(finalBitmap, 0.0f, 0.0f, null);
                    result = finalBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    finalBitmap2.recycle();
                }

                out.flush();
                out.close();
                // The media scanner broadcast makes the new file show up in gallery apps.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                return result;
            } catch (Exception | OutOfMemoryError e) {

                e.printStackTrace();
                // The file is deleted only when its stream was opened.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                    file.delete();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());

            return false;
        }
    }


    /**
     * Saves the image layer at child index z under id, with z as its order. It throws
     * ClassCastException if that child is not a StickerView.
     */
    public void updateStickerInfo(long id, int z, int b, StampsDraftsDBHandler stampsDB) {

        StickerView currentSticker = ((StickerView) stampCanvas.getChildAt(z));
        final ComponentInfo stickerInfo = currentSticker.getComponentInfo();
        stickerInfo.setTemplateId((int) id);
        stickerInfo.setType("STICKER");

        stickerInfo.setOrder(z);
        stampsDB.insertComponent(stickerInfo);
    }

    /**
     * Starts an export. With firstCall true it deletes every earlier "SAVEPICTURE" draft, so at
     * most one such draft exists, and runs FrameLoadTask as the draft pass, whose onPostExecute
     * calls startSave with false for the image pass. The size dialog calls with false and reuses
     * savedId.
     */
    public void startSave(String backgroundPath, boolean firstCall) {
        this.currentBackground = backgroundPath;
        if (firstCall) {
            final StampsDraftsDBHandler db = StampsDraftsDBHandler.getInstance(StampMakerActivity.this);
            final ArrayList previousDrafts = db.getDrafts("SAVEPICTURE", "DESC");
            for (int i = 0; i < previousDrafts.size(); i++) {
                db.deleteDraft(((TemplateItem) previousDrafts.get(i)).getTemplateId());
            }
            db.close();
            saveProgress = 0;
        }
        (this.loadTask = new FrameLoadTask(backgroundPath, firstCall)).execute(new String[0]);
    }

    /**
     * Shows an overlay drawable over the canvas; after an out-of-memory failure it decodes again
     * at a third of each side.
     */
    public void showImageResource(int resId) {
        try {

            if (this.canvasContainer.getVisibility() == View.INVISIBLE) {

                this.canvasContainer.setVisibility(View.VISIBLE);
            }

            Bitmap img = BitmapFactory.decodeResource(getResources(), resId);
            this.bottomMaskFrame.setVisibility(View.VISIBLE);
            this.previewImage.setImageBitmap(img);

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap img = BitmapFactory.decodeResource(getResources(), resId, options);

            this.bottomMaskFrame.setVisibility(View.VISIBLE);
            this.previewImage.setImageBitmap(img);
            if (this.canvasContainer.getVisibility() == View.INVISIBLE) {
                this.canvasContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Called when a layer is deleted: closes both tool panels, the overlay image and the
     * guidelines.
     */
    @Override
    public void onDelete() {

        setHeaderTitle(false);
        effectSection.setVisibility(View.VISIBLE);
        fontOptionsLayout.setVisibility(View.VISIBLE);
        clearOptions();
        if (bottomPanel2.getVisibility() == View.VISIBLE) {
            bottomPanel2.startAnimation(slideAnimation);
            bottomPanel2.setVisibility(View.GONE);
        }
        if (fontPanel.getVisibility() == View.VISIBLE) {
            fontPanel.startAnimation(slideAnimation);
            fontPanel.setVisibility(View.GONE);
        }

        overlayImage.setVisibility(View.GONE);

        guidelineView.setVisibility(View.GONE);

    }

    /**
     * true shows the text-editor title and false the default title.
     */
    void setHeaderTitle(boolean isTextEditorOpen) {
        if (isTextEditorOpen) {
            titleText2.setText(getString(StringIds.textEditorTitle));
        } else {
            titleText2.setText(getString(StringIds.defaultTitle));
        }
    }

    /**
     * Wraps the base context in the saved language before any resources load; the language prefs
     * are created from newBase if they are not ready yet.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Get saved language and wrap the context
        String langCode = LanguageDialogFragment.Companion.readSavedLanguage(LanguageDialogFragment.Companion.getPrefs() != null ? LanguageDialogFragment.Companion.getPrefs() : LanguageDialogFragment.Companion.initPrefs(newBase));
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, langCode));
    }


    /**
     * Gives the selected background to the tab whose id is i and clears the others. An id that
     * matches no tab clears them all.
     */
    public void highlightSelected(int i) {
        int index = 0;

        while (true) {
            View[] viewArr = this.topViews;
            if (index < viewArr.length) {
                if (viewArr[index].getId() == i) {
                    this.topViews[index].setBackground(ContextCompat.getDrawable(this, DrawableIds.selectedBackground));
                } else {
                    this.topViews[index].setBackground(null);
                }
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * Highlights the tab whose id is i and shows its panel (button i and panel i belong to the
     * same tab); the other tabs' panels close.
     */
    public void selectTab(int i) {
        highlightSelected(i);
        for (int index = 0; index < topViews.length; index++) {
            bottomViews[index].setVisibility(topViews[index].getId() == i ? View.VISIBLE : View.GONE);
        }
        // The Stickers tab opens the sticker sheet as "Add sticker" does.
        if (i == ResourceIds.stickerTabButton) {
            addStickerButton.performClick();
        }
    }

    /**
     * Sets a drawable background on each selected text layer. Alpha 0 is raised to 127, about
     * half, so the drawable shows, and bgColor goes to 0 because the drawable replaces the color.
     */
    public void applyBackgroundDrawable(String newDrawable) {
        String kn = newDrawable;
        getResources().getIdentifier(kn, "drawable", getPackageName());

        int totalStickers = stampCanvas.getChildCount();
        for (int r = 0; r < totalStickers; r++) {
            View v = stampCanvas.getChildAt(r);
            if (v instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) v;
                if (stickerView.getBorderVisibility()) {
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }
                    stickerView.setBgDrawable(kn);
                    stickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    bgColor = 0;

                    ((TextStickerView) stampCanvas.getChildAt(r)).getTextInfo().setBgDrawable(kn);
                    backgroundDrawable = stickerView.getBgDrawable();
                    backgroundAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }


    /**
     * Applies the font to each selected text layer and keeps it as the default for new layers.
     */
    public void applyFont(String str) {
        Log.e("str", "" + str);
        fontName2 = str;
        int childCount = stampCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stampCanvas.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextFont(str);
                    Log.e("str set font", "" + str);
                }
            }
        }
    }


    public void setOptionClickListeners() {
        LinearLayout[] linearLayoutArr = this.buttonLayouts;
        int length = linearLayoutArr.length;
        for (int i = 0; i < length; i++) {
            linearLayoutArr[i].setOnClickListener(this);
        }
    }

    /**
     * Shares the saved image straight to one app. If nothing is saved yet, a click on the export
     * screen's save button triggers the save and the share is retried once after 1800 ms. If the
     * save has not finished by then, nothing more happens and the user has to tap again.
     */
    public void shareToApp(String packageName) {
        if (!this.hasStickers) {
            // Save first, then try sharing again once the save has had time to finish
            this.pickerButton.performClick();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasStickers) {
                        shareToApp(packageName);
                    }
                }
            }, 1800L);
            return;
        }
        try {
            if (isPackageInstalled(packageName)) {
                File imgFile = new File(this.savedImagePath);
                Uri imgSrc = FileProvider.getUriForFile(this, getPackageName() + ".provider", imgFile);
                if (imgSrc != null) {
                    Intent startAppIntent = new Intent();
                    startAppIntent.setAction("android.intent.action.SEND");
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the target app may read the
                    // shared file.
                    startAppIntent.addFlags(1);
                    startAppIntent.setDataAndType(imgSrc, getContentResolver().getType(imgSrc));
                    startAppIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(StringIds.appName));
                    startAppIntent.putExtra("android.intent.extra.TEXT", getResources().getString(StringIds.shareMessage) + " " + getResources().getString(StringIds.appName) + ". " + getResources().getString(StringIds.shareDownloadMessage) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startAppIntent.putExtra("android.intent.extra.STREAM", imgSrc);
                    startAppIntent.setPackage(packageName);
                    startActivity(startAppIntent);
                    return;
                }
                Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Lets the user pick camera or gallery. 1 is FEATURE_NO_TITLE, and -1 and -2 mean match parent
     * and wrap content.
     */
    public void showImageSourceDialog() {
        final Dialog dialog = new Dialog(StampMakerActivity.this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.imageSourceDialog);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ResourceIds.cameraOption).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(ResourceIds.galleryOption).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openGallery();
                dialog.dismiss();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        dialog.show();
    }

    /**
     * Size dialog. "Option" keeps the size list, "BestSize" offers scale-down with a hint, and any
     * other type shows reset. Every choice calls startSave(currentBackground, false), which writes
     * the image again under the existing draft.
     */
    public void showSizeDialog(String type) {
        Dialog dialog = new Dialog(StampMakerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(ColorIds.dialog_save_size);
        Objects.requireNonNull(dialog.getWindow()).setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView aspectTitle = dialog.findViewById(ResourceIds.txt_title);
        TextView desc = dialog.findViewById(ResourceIds.txt_desc);
        TextView descBottom = dialog.findViewById(ResourceIds.txt_desc_bottom);
        RelativeLayout option1 = dialog.findViewById(ResourceIds.rl_size_2048);
        RelativeLayout option2 = dialog.findViewById(ResourceIds.rl_size_1024);
        RelativeLayout option1Locked = dialog.findViewById(ResourceIds.rl_lock_2048);
        RelativeLayout option2Locked = dialog.findViewById(ResourceIds.rl_lock_1024);
        TextView size128px = dialog.findViewById(ResourceIds.txt_size_128);
        TextView size256px = dialog.findViewById(ResourceIds.txt_size_256);
        TextView size512px = dialog.findViewById(ResourceIds.txt_size_512);
        TextView scaleDown = dialog.findViewById(ResourceIds.txt_scale_down);
        TextView reset = dialog.findViewById(ResourceIds.btn_close);
        EditText customSize = dialog.findViewById(ResourceIds.edt_custom_size);
        TextView txtPreview = dialog.findViewById(ResourceIds.txt_size_preview);
        TextView save = dialog.findViewById(ResourceIds.txt_save_custom);

        if (type.equals("Option")) {
            aspectTitle.setText(getResources().getString(StringIds.title_save_options));
        } else if (type.equals("BestSize")) {
            aspectTitle.setText(getResources().getString(StringIds.title_save_size));
            desc.setText(getResources().getString(StringIds.msg_best_size));
            LinearLayout options = dialog.findViewById(ResourceIds.ll_size_options);
            options.setVisibility(View.GONE);
            desc.setVisibility(View.VISIBLE);
            descBottom.setVisibility(View.VISIBLE);
            scaleDown.setVisibility(View.VISIBLE);
        } else {
            aspectTitle.setText(getResources().getString(StringIds.title_save_size));
            desc.setText(getResources().getString(StringIds.msg_size_hint));
            LinearLayout options = dialog.findViewById(ResourceIds.ll_size_options);
            options.setVisibility(View.GONE);
            scaleDown.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);
        }

        customSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        customSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.length() == 0) {
                    customSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    customSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                txtPreview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A one-element array so the ad callbacks can record whether the reward was earned.
        final Boolean[] rewarded = {false};
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            option1Locked.setVisibility(View.VISIBLE);
            option2Locked.setVisibility(View.VISIBLE);
        } else {
            option1Locked.setVisibility(View.INVISIBLE);
            option2Locked.setVisibility(View.INVISIBLE);
        }

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option is disabled while the ad runs and enabled again in every callback.
                option1.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                    if (isLicensed) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(StampMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onResult(Boolean b) {
                                rewarded[0] = b;
                                option1.setEnabled(true);
                                canvasSize2 = 2048;
                                startSave(currentBackground, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed(Boolean b) {
                                option1.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onDismissed(Boolean b) {
                                option1.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "Watch full video to unlock this feature", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        option1.setEnabled(true);
                    }
                } else {
                    option1.setEnabled(true);
                    canvasSize2 = 2048;
                    startSave(currentBackground, false);
                    dialog.dismiss();
                }
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option2.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                    if (isLicensed) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(StampMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onResult(Boolean b) {
                                option2.setEnabled(true);
                                rewarded[0] = b;
                                canvasSize2 = 1024;
                                startSave(currentBackground, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed(Boolean b) {
                                option2.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onDismissed(Boolean b) {
                                option2.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "Watch full video to unlock this feature!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        option2.setEnabled(true);
                    }
                } else {
                    option2.setEnabled(true);
                    canvasSize2 = 1024;
                    startSave(currentBackground, false);
                    dialog.dismiss();
                }
            }
        });
        // The 128 and 256 options are hidden, but their handlers still set the size and save.
        size128px.setVisibility(View.GONE);
        size128px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canvasSize2 = 128;
                startSave(currentBackground, false);
            }
        });
        size256px.setVisibility(View.GONE);
        size256px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canvasSize2 = 256;
                startSave(currentBackground, false);
            }
        });
        size512px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canvasSize2 = 512;
                startSave(currentBackground, false);
            }
        });

        // Each scale-down keeps 80 percent: 512 becomes 409.6, written as 409 pixels after the int
        // cast in FrameLoadTask.
        scaleDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                scaleSteps++;
                canvasSize2 = (canvasSize2 * (100 - 20)) / 100;
                startSave(currentBackground, false);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) // Reset Size 
            {
                // Clears the target size and the scale-down count without calling startSave,
                // so the canvas stays as it is until another size is picked.
                canvasSize2 = 0;
                scaleSteps = 0;
                dialog.dismiss();
            }
        });

        // Accepts 10 to 2048. A value too long for int, such as 99999999999, throws
        // NumberFormatException and shows the too-large message; an empty field does nothing.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String custom_size = customSize.getText().toString();
                    if (!custom_size.equals("")) {
                        int size = Integer.parseInt(custom_size);
                        if (size <= 2048 && size >= 10) {
                            customSize.setError(null);
                            dialog.dismiss();

                            canvasSize2 = size;
                            startSave(currentBackground, false);
                        } else if (size > 2048) {
                            customSize.setError(getResources().getString(StringIds.error_size_too_large));

                        } else {
                            customSize.setError(getResources().getString(StringIds.error_size_too_small));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(StampMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(StampMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();

                }
            }
        });
        dialog.show();
        RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_SaveSizeDialog_Open", "", "");

        // The dialog's own banner slot loads as a popup ad.
        FrameLayout rewardAd = dialog.findViewById(ResourceIds.fl_banner);
        loadDialogBanner(rewardAd, true, dialog);
    }

    /**
     * Confirms leaving. contentFrame hides while the dialog is up; on the export screen the banner
     * is destroyed and reloaded into previewContainer on cancel. Exit finishes the activity after
     * the interstitial step.
     */
    public void showExitDialog() {
        contentFrame.setVisibility(View.INVISIBLE);
        if (canvasLayout2.getVisibility() == View.VISIBLE) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().destroyBannerAd();
        }


        Dialog exitDialog;
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(ColorIds.dialog_exit);

        Window window = exitDialog.getWindow();
        assert window != null;
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitDialog.findViewById(ResourceIds.btn_cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                contentFrame.setVisibility(View.VISIBLE);
                if (canvasLayout2.getVisibility() == View.VISIBLE) {
                  loadBottomBanner(previewContainer);
                }
            }
        });

        exitDialog.findViewById(ResourceIds.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAdThen(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        finish();
                        exitDialog.dismiss();
                    }
                });
            }
        });

        FrameLayout layoutContainer = exitDialog.findViewById(ResourceIds.fl_native_ad);
        MaterialCardView defaultLayout = exitDialog.findViewById(ResourceIds.card_native_placeholder);
        new AdManager2().showNativeAdDialog(this, layoutContainer, defaultLayout);
        exitDialog.show();
    }

    /**
     * Result of the screen color picker. id is the color (0 closes the panels instead, so a fully
     * transparent color cannot be applied), item is the mode sent as "way" by onClick, and i is
     * the layer index sent as "visiPosition".
     */
    @Override
    public void onColorSelected(int id, String item, int i) {
        if (id != 0) {
            if (stampCanvas == null) {
                stampCanvas = findViewById(ResourceIds.rl_stamp_canvas);
            }
            int stickerCount = stampCanvas.getChildCount();

            if (item.equals("txtShadow")) {
                // For shadow and background, each pass first turns on layer i's border and then
                // colors every text layer with a border. A non-text layer i makes the cast throw,
                // and only that pass is skipped.
                for (int j = 0; j < stickerCount; j++) {
                    try {
                        View stampSticker = stampCanvas.getChildAt(j);
                        if (stampSticker instanceof TextStickerView) {
                            ((TextStickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                            TextStickerView textSticker = (TextStickerView) stampSticker;
                            if (textSticker.getBorderVisibility()) {
                                if (shadowSeekBar.getProgress() == 0) {
                                    shadowSeekBar.setProgress(5);
                                }
                                shadowColor = id;
                                textSticker.setTextShadowColor(id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item.equals("txtBg")) {
                for (int j = 0; j < stickerCount; j++) {
                    try {
                        View stampSticker = stampCanvas.getChildAt(j);
                        if (stampSticker instanceof TextStickerView) {
                            ((TextStickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                            TextStickerView textSticker = (TextStickerView) stampSticker;
                            if (textSticker.getBorderVisibility()) {
                                if (bgAlphaSeekBar.getProgress() == 0) {
                                    bgAlphaSeekBar.setProgress(127);
                                }
                                bgColor = id;
                                backgroundDrawable = "0";
                                textSticker.setBgColor(id);
                                textSticker.setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other mode colors layer i alone: text color for text, shape color for an
                // image.
                try {
                    View stampSticker = stampCanvas.getChildAt(i);
                    if (stampSticker instanceof TextStickerView) {
                        ((TextStickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                        TextStickerView textSticker = (TextStickerView) stampSticker;
                        if (textSticker.getBorderVisibility()) {
                            textColor = id;
                            lastTextColor = id;
                            textSticker.setTextColor(id);
                        }
                    } else if (stampSticker instanceof StickerView) {
                        ((StickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                        StickerView stSticker = (StickerView) stampSticker;
                        if (stSticker.getBorderVisbilty()) {
                            shapeColor = id;
                            stSticker.setColor(id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            clearOptions();
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scales the loaded background to a canvasSize square and passes it to
     * setImageBitmapAndResizeLayout. The second argument is the one compared with "Texture";
     * applyStamp puts the background category there.
     */
    public void onBitmapReady(String name, String bitmapUri, Bitmap downloadedBitmap, String type) {
        int newSize = (int) canvasSize;
        downloadedBitmap = BitmapUtils.scaleBitmap(downloadedBitmap, newSize, newSize);
        if (!type.equals("created")) {
            setImageBitmapAndResizeLayout(downloadedBitmap, "nonCreated");
        } else if (bitmapUri.equals("Texture")) {
            Bitmap textureBmp = AssetLists.applyTexture(this, currentBgPath, downloadedBitmap, opacitySeekBar2);
            setImageBitmapAndResizeLayout(textureBmp, "created");
        } else {
             setImageBitmapAndResizeLayout(downloadedBitmap, "created");
        }
    }

    /**
     * The interstitial is attempted only when forceShow is true and one has loaded. In
     * every other case the HUD is dismissed and resultCallback gets true at once. If anything
     * throws, only the HUD is dismissed and resultCallback is not called.
     */
    public void checkAdThen(boolean forceShow, ResultCallback resultCallback) {
        try {
            progressHud.show();
            // Shortcut when no ad is ready or none is wanted: the callback runs at once with true.
            if (!Boolean.TRUE.equals(interstitialAdLoaded) || !forceShow) {
                progressHud.dismiss();
                resultCallback.onResult(true);

            } else {
                try {
                    progressHud.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitial(this, new AdCallback() {
                    @Override
                    public void onResult(boolean b) {
                    }

                    @Override
                    public void onLoaded(Boolean aBoolean) {
                        // Whether the next interstitial has loaded, which the branch above checks.
                        interstitialAdLoaded = aBoolean;
                    }
                }, new ResultCallback() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        try {
                            progressHud.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The ad callback's value is passed on, so a caller may get false after an
                        // ad.
                        resultCallback.onResult(aBoolean);

                    }
                });
            }
        } catch (Exception e) {
            progressHud.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Saves the layout as a "USER" draft on a worker thread behind a progress dialog; dismissing
     * that dialog, which Dialog allows from any thread, shows the saved dialog.
     */
    public void exportStamp(final int width, final int height) {
        final ProgressDialog progressDialog = ProgressDialog.show(
                StampMakerActivity.this,
                "",
                BitmapUtils.makeTypefaceText(this, Typeface.DEFAULT, StringIds.msg_saving),
                true
        );
        progressDialog.setCancelable(false);

        new Thread(() -> {
            saveToDraft("USER", "white", width, height);
            progressDialog.dismiss();
        }).start();

        progressDialog.setOnDismissListener((dialog1) -> {
            Dialog dialog = new Dialog(StampMakerActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(ColorIds.dialog_saved);

            Window window = dialog.getWindow();
            assert window != null;
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.findViewById(ResourceIds.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When cachedPath is not empty, "isChanged" is stored as true in MY_PREFS_NAME
                    // before the dialog closes.
                    if (!cachedPath.equals("")) {
                        prefsEditor.putBoolean("isChanged", true);
                        prefsEditor.commit();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        });
    }

    /**
     * Handles four request codes: 908 text editor, 907 image uri, 905 image written to
     * tempImageFile, and 4 background choice. The current sticker page gets every result first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (viewPager != null && viewPager.getChildCount() != 0 && pagerAdapter.getFragment(viewPager.getCurrentItem()) != null) {
                pagerAdapter.getFragment(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);

            }


            bottomPanel2.setVisibility(View.GONE);
            // Without data, only those four codes go on.
            if (data == null && requestCode != 905 && requestCode != 908 && requestCode != 907 && requestCode != 4) {
                return;
            }

            // A cancelled text screen edits nothing, so the next text is added, not written over.
            if (requestCode == 908 && data == null) editingExisting = false;
            // text sticker result
            if (requestCode == 908 && data != null) {
                // The returned style also becomes the default for the next new text.
                Bundle extras = data.getExtras();
                TextStickerData stickerData = new TextStickerData();
                stickerData.setX(extras.getFloat("X", 0));
                stickerData.setY(extras.getFloat("Y", 0));
                stickerData.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                stickerData.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 100)));
                stickerData.setText(extras.getString("text", ""));
                stickerData.setFontName(extras.getString("fontName", ""));
                stickerData.setTextColor(extras.getInt("tColor", Color.parseColor("#000000")));
                stickerData.setTextAlpha(extras.getInt("tAlpha", 100));
                stickerData.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#000000")));
                stickerData.setShadowProgress(extras.getInt("shadowProg", 5));
                stickerData.setBgColor(extras.getInt("bgColor", 0));
                stickerData.setBgDrawable(extras.getString("bgDrawable", "0"));
                stickerData.setBgAlpha(extras.getInt("bgAlpha", 255));
                stickerData.setRotation(extras.getFloat("rotation", 0.0f));
                stickerData.setGravity(extras.getString("gravity", ""));
                fontName2 = extras.getString("fontName", "");
                textColor = extras.getInt("tColor", Color.parseColor("#000000"));
                shadowColor = extras.getInt("shadowColor", Color.parseColor("#000000"));
                shadowProgress = extras.getInt("shadowProg", 0);
                textAlpha = extras.getInt("tAlpha", 100);
                backgroundDrawable = extras.getString("bgDrawable", "0");
                backgroundAlpha = extras.getInt("bgAlpha", 255);
                bgColor = extras.getInt("bgColor", Color.parseColor("#000000"));
                alignValue = extras.getString("gravity", "");
                // Editing rewrites the topmost layer, which openTextEditor2 sent; its border is
                // turned off and then on, so the edited layer ends up selected.
                if (editingExisting) {
                    try {
                        newStickerAdded = false;
                        ((TextStickerView) stampCanvas.getChildAt(stampCanvas.getChildCount() - 1)).setTextInfo(stickerData, false);
                        int stickerId = stampCanvas.getChildCount();
                        if (stickerId != 0) {
                            View view3 = stampCanvas.getChildAt(stickerId - 1);
                            if (view3 instanceof TextStickerView) {
                                TextStickerView textStickerView = (TextStickerView) view3;
                                textStickerView.setBorderVisibility(false);
                                if (!((TextStickerView) view3).getBorderVisibility()) {
                                    ((TextStickerView) view3).setBorderVisibility(true);
                                }
                            }
                        }
                        editingExisting = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A new layer starts flat and uncurved, and four sliders reset to the same
                    // neutral values as in initViews: 45, 45, 180 and 250.
                    try {
                        newStickerAdded = true;
                        stickerData.setXRotateProgress(45);
                        stickerData.setYRotateProgress(45);
                        stickerData.setZRotateProgress(180);
                        stickerData.setCurveValue(0);
                        opacitySeekBar3.setProgress(45);
                        spacingSeekBar.setProgress(45);
                        angleSeekBar2.setProgress(180);
                        widthSeekBar.setProgress(250);
                        TextStickerView stickerAddedTEmp = new TextStickerView(StampMakerActivity.this, false);
                        stampCanvas.addView(stickerAddedTEmp);
                        stickerAddedTEmp.setTextInfo(stickerData, false);
                        stickerAddedTEmp.setId(View.generateViewId());
                        stickerAddedTEmp.setTextStickerListener(StampMakerActivity.this);
                        stickerAddedTEmp.setBorderVisibility(false);
                        int stickerId = stampCanvas.getChildCount();
                        if (stickerId != 0) {
                            View view2 = stampCanvas.getChildAt(stickerId - 1);
                            if (view2 instanceof TextStickerView) {
                                if (!((TextStickerView) view2).getBorderVisibility()) {
                                    ((TextStickerView) view2).setBorderVisibility(true);
                                }
                            }
                        }
                        if (animationLayout != null) {
                            animationLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Opens the text tools if they are closed.
                try {
                    if (fontPanel.getVisibility() == View.GONE) {
                        if (animationLayout != null && overlayImage != null && fontPanel != null) {
                            animationLayout.setVisibility(View.GONE);
                            overlayImage.setVisibility(View.VISIBLE);
                            fontPanel.setVisibility(View.VISIBLE);
                            fontPanel.startAnimation(showAnim);
                        }

                        setHeaderTitle(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // image returned as a uri in the result intent
            if (requestCode == 907) {

                // Request 907 decodes the returned uri into pickedBitmap2 and opens the crop
                // screen.
                try {
                    pickedBitmap2 = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(data.getData(), this));
                    Intent intent = new Intent(StampMakerActivity.this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            try {

                // image written to the temp file
                if (requestCode == 905) {
                    pickedBitmap2 = BitmapFactory.decodeFile(tempImageFile.toString());
                    if (pickedBitmap2 != null) {
                        Intent intent = new Intent(StampMakerActivity.this, CropActivityTwo.class);
                        intent.putExtra("value", "sticker");
                        startActivity(intent);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every code except 4 stops here.
            if (requestCode != 4) {

                return;
            } else {

                // background selection result
                try {

                    // Mirrors loadIntentData for a background chosen in
                    // BackgroundsSelectionActivity, except that alphaSeekBar is reset instead of
                    // backgroundAlphaSeekBar, the overlay check uses opacitySeekBar and
                    // previewImage, and the radius goes to cornerRadius.
                    if (alphaReset) {
                        alphaSeekBar.setProgress(255);
                        alphaReset = false;
                    }
                    Bundle extras = data.getExtras();
                    backgroundType = extras.getString("profile");
                    if (backgroundType.equals("no")) {
                        textureVisible = false;
                        backgroundLayout2.setVisibility(View.GONE);
                        backgroundType = "Temp_Path";
                        fontPath = "";
                        try {
                            if (CropActivityTwo.croppedResultBitmap != null) {
                                setImageBitmapAndResizeLayout(BitmapUtils.scaleBitmap(CropActivityTwo.croppedResultBitmap, (int) canvasSize, (int) canvasSize), "nonCreated");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.loadError), Toast.LENGTH_LONG).show();
                            finish();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.loadError), Toast.LENGTH_LONG).show();
                            finish();
                        }

                    } else {
                        if (opacitySeekBar.getProgress() == 255) {
                            opacitySeekBar.setProgress(127);
                            previewImage.setImageAlpha(127);
                        }
                        if (backgroundType.equals("Texture")) {
                            textureVisible = true;

                            backgroundLayout2.setVisibility(View.VISIBLE);
                        } else {
                            textureVisible = false;

                            backgroundLayout2.setVisibility(View.GONE);
                        }
                        String ratio = extras.getString("ratio");
                        String backgroundName = extras.getString("backgroundName");

                        if (backgroundType.equals("Color")) {

                            colorValue = extras.getString("color");
                        }
                        if (backgroundType.equals("Gradient")) {
                            gradientColors = extras.getIntArray("colorArr");
                            gradientType = extras.getString("typeGradient");
                            gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                            cornerRadius = extras.getInt("prog_radious");

                        }

                        if (extras.getBoolean("updateSticker")) {

                            if (viewPager != null) {
                                pagerAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
                                viewPager.setAdapter(pagerAdapter);
                            }

                        }
                        try {
                            applyStamp(ratio,backgroundName, backgroundType, "nonCreated");
                        } catch (NullPointerException | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Layer drag callbacks report which canvas centre the layer sits on, and each passes the
     * matching pair of flags to guidelineView.
     */
    @Override
    public void onCenterX(View view) {
        guidelineView.showGuidelines(true, false);
    }

    @Override
    public void onCenterXY(View view) {
        guidelineView.showGuidelines(true, true);
    }

    @Override
    public void onCenterY(View view) {
        guidelineView.showGuidelines(false, true);
    }

    /**
     * One handler for every clicked view, chosen by id. count is the shared loop index for the
     * branches that walk the layers.
     */
    @Override
    public void onClick(View view) {
        int count = 0;

        // Builds the sticker pager on first use, opens the sticker sheet at its first page with a
        // native ad, and closes every other panel.
        if (view.getId() == ResourceIds.addStickerButton) {
            if (isTextEditing) {
                initViewPager();
                isTextEditing = false;
            }
            editorPanel.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0, false);
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);
            }
            layoutRoot.setVisibility(View.VISIBLE);

            loadNativeAd();


            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearOptions();


            hideBorders();
            frameToggleButton.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
        } else if (view.getId() == ResourceIds.addTextButton) {
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            clearOptions();
            hideBorders();
            bottomPanel2.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            openTextEditor();
        } else if (view.getId() == ResourceIds.Ra) {
            cardView.performClick();
        } else if (view.getId() == ResourceIds.u0) {
            // Color dialog starting at 0, applied to the selected layers through applyColor.
            new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).show();
        } else if (view.getId() == ResourceIds.N0) {
            // Walks the layers. Text equal to the stored "companyName" or "tagLine" gives that
            // slot's size and color, and its background color as type; the last image layer gives
            // img. A pref that is not set is null, which matches no text.
            int childCount = stampCanvas.getChildCount();

            DatabaseHandler db = DatabaseHandler.getInstance(this);
            int c1Size = 0, c2Size = 0;
            int c1Color = -16777216, c2Color = -16777216;
            int type = 0;
            String img = "";

            while (count < childCount) {
                View view1 = this.stampCanvas.getChildAt(count);

                if (view1 instanceof TextStickerView) {
                    TextStickerData txtVal = ((TextStickerView) view1).getTextInfo();

                    if (txtVal.getText().equals(this.prefs.getString("companyName", null))) {
                        // Text sticker holding the company name
                        c1Size = txtVal.getSize();
                        c1Color = txtVal.getTextColor();
                        type = txtVal.getBgColor();
                    }
                    if (txtVal.getText().equals(this.prefs.getString("tagLine", null))) {
                        // Text sticker holding the tag line
                        c2Size = txtVal.getSize();
                        c2Color = txtVal.getTextColor();
                        type = txtVal.getBgColor();
                    }
                } else {
                    // Any non-text child is cast to StickerView here.
                    img = ((StickerView) this.stampCanvas.getChildAt(count)).getComponentInfo().getName();
                }
                count++;
            }
            Toast.makeText(StampMakerActivity.this, img + " ," + c1Size + " ," + c2Size, Toast.LENGTH_LONG).show();
            db.saveBrandText(img, c1Size, c2Size, type, c1Color, c2Color);

        } else if (view.getId() == ResourceIds.l2) {
            backPressedCallback.handleOnBackPressed();
        } else if (view.getId() == ResourceIds.Q0) {
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearOptions();
            backPressedCallback.handleOnBackPressed();
        } else if (view.getId() == ResourceIds.R0 || view.getId() == ResourceIds.bgImage) {
            // Scrolls to the offset stickerScrollView left in fontSize; stickerScrollView triggers
            // this by posting a click on bgImage2.
            scrollView.smoothScrollTo(0, fontSize);
        } else if (view.getId() == ResourceIds.U0) {
            // SeekBar clamps to its range, so stepping below 0 stays at 0.
            this.shadowSeekBar.setProgress(this.shadowSeekBar.getProgress() - 2);

        } else if (view.getId() == ResourceIds.saveButton) {

            // The save button first closes whatever is open; only with nothing open does it go on
            // to the export screen.
            if (overlayImage.getVisibility() == View.VISIBLE) {
                overlayImage.setVisibility(View.GONE);
            }
            if (getString(StringIds.N0).contentEquals(titleText2.getText())) {
                setHeaderTitle(true);
            }
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);

            // Reset selections
            clearOptions();
            hideBorders();

            // Close the first open panel
            if (animationLayout.getVisibility() == View.VISIBLE) {
                animationLayout.startAnimation(slideAnimation);
                animationLayout.setVisibility(View.GONE);

            } else if (colorLayout2.getVisibility() == View.VISIBLE) {
                colorLayout2.startAnimation(slideAnimation);
                colorLayout2.setVisibility(View.GONE);

            } else if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);

            } else if (bottomPanel2.getVisibility() == View.VISIBLE) {
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);

            } else if (frameContainer.getVisibility() == View.VISIBLE) {
                // Close the framelayout (slide out)
                frameContainer.animate()
                        .translationX(-frameContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameContainer.setVisibility(View.GONE);
                        frameToggleButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else {
                guidelineView.setVisibility(View.GONE);
                watermarkBadge.setVisibility(View.GONE);
                // The remote flag picks the route. When it is set, initExportViews runs from the
                // ad callback. When it is clear, the exit confirmation is shown directly.
                if (RemoteConfigManager.instance.getInterstitialFlagA()) {
                    checkAdThen(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            initExportViews();
                        }
                    });
                } else {
                    initExportViews();
                }

            }
        } else if (view.getId() == ResourceIds.a1) {
            this.shadowSeekBar.setProgress(this.shadowSeekBar.getProgress() + 2);
        } else if (view.getId() == ResourceIds.gridButton) {
            // Toggles the guideline frame: it slides in from its left edge, or out to the left,
            // over 200 ms, and the toggle shows only while the frame is closed.
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearOptions();
            hideBorders();
            if (fontPanel.getVisibility() == View.VISIBLE) {
                if (overlayImage.getVisibility() == View.VISIBLE) {
                    overlayImage.setVisibility(View.GONE);
                }
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                if (overlayImage.getVisibility() == View.VISIBLE) {
                    overlayImage.setVisibility(View.GONE);
                }
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);
            }
            if (frameContainer.getVisibility() == View.GONE) {
                if (adController != null) {
                    adController.setActive(true);
                }
                frameContainer.setVisibility(View.VISIBLE);
                frameToggleButton.setVisibility(View.GONE);
                // Smooth open
                frameContainer.animate()
                        .translationX(frameContainer.getLeft())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();


            } else {
                // Smooth close
                frameContainer.animate()
                        .translationX(-frameContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameContainer.setVisibility(View.GONE);
                        frameToggleButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        } else if (view.getId() == ResourceIds.e1) {
            // The selected index is read before borders are hidden, so the capture has no borders.
            // The mode strings sent as "way" are the ones onColorSelected tests.
            int textStickerIndex = findSelectedChildIndex();
            hideBorders();
            flipButton.setVisibility(View.VISIBLE);
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, PickColorImageActivity.class);
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", textStickerIndex);
                intent.putExtra("color", lastTextColor);
                startActivity(intent);
            }
        } else if (view.getId() == ResourceIds.f1) {
            int textStickerIndex = findSelectedChildIndex();
            hideBorders();
            flipButton.setVisibility(View.VISIBLE);
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, PickColorImageActivity.class);
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", textStickerIndex);
                intent.putExtra("color", shadowColor);
                startActivity(intent);
            }
        } else if (view.getId() == ResourceIds.g1) {
            int textStickerIndex = findSelectedChildIndex();
            hideBorders();
            flipButton.setVisibility(View.VISIBLE);
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent2 = new Intent(this, PickColorImageActivity.class);
                intent2.putExtra("way", "txtBg");
                intent2.putExtra("visiPosition", textStickerIndex);
                intent2.putExtra("color", bgColor);
                startActivity(intent2);
            }
        } else if (view.getId() == ResourceIds.h1) {
            int stickerIndex = findSelectedChildIndex();
            hideBorders();
            flipButton.setVisibility(View.VISIBLE);
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent3 = new Intent(this, PickColorImageActivity.class);
                intent3.putExtra("way", "stkr");
                intent3.putExtra("visiPosition", stickerIndex);
                intent3.putExtra("color", shapeColor);
                startActivity(intent3);
            }
        } else if (view.getId() == ResourceIds.n1) {
            // Color dialogs seeded with the last text, shape, shadow and background colors; each
            // result goes to the matching apply method.
            new AmbilWarnaDialog(this, lastTextColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).show();
        } else if (view.getId() == ResourceIds.o1) {
            new AmbilWarnaDialog(this, shapeColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }

            }).show();
        } else if (view.getId() == ResourceIds.p1) {
            new AmbilWarnaDialog(this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyShadowColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).show();
        } else if (view.getId() == ResourceIds.q1) {
            new AmbilWarnaDialog(this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyBgColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).show();
        } else if (view.getId() == ResourceIds.r1) {
            // Toggles the image tools, remembering the selected layer in lastClickedView.
            lastClickedView = selectedView;
            clearOptions();
            bottomPanel2.requestLayout();
            bottomPanel2.postInvalidate();
            if (stickerToolsLayout.getVisibility() == View.VISIBLE) {
                hideStickerOptions();
            } else {
                showStickerTools();
            }
        } else if (view.getId() == ResourceIds.s1) {
            // Toggles the text tools the same way.
            lastClickedView = selectedView;
            clearOptions();
            fontPanel.requestLayout();
            fontPanel.postInvalidate();
            if (fontOptionsLayout.getVisibility() == View.VISIBLE) {
                hideTextOptions();
            } else {
                showTextTools();
            }

        } else if (view.getId() == ResourceIds.T1) {
            // Closes the animation and color panels, the image tools and the guidelines, then
            // builds a new spinner.
            if (animationLayout.getVisibility()  == View.VISIBLE) {
                animationLayout.startAnimation(slideAnimation);
                animationLayout.setVisibility(View.GONE);
            }
            if (colorLayout2.getVisibility() == View.VISIBLE) {
                colorLayout2.startAnimation(slideAnimation);
                colorLayout2.setVisibility(View.GONE);
            }

            colorLayout2.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);
            createProgressHud();
        } else if (view.getId() == ResourceIds.colorTab) {
            // Each background button opens BackgroundsSelectionActivity on its own tab (4 here)
            // with request code 4; this one also sends the current color.
            Intent intent = new Intent(this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", this.colorValue);
            startActivityForResult(intent, 4);
        } else if (view.getId() == ResourceIds.gradientTab) {
            // The gradient tab sends the current gradient so the picker starts from it.
            Intent intent4 = new Intent(this, BackgroundsSelectionActivity.class);
            intent4.putExtra("tabposition", 3);
            intent4.putExtra("hex", "no");
            intent4.putExtra("typeGradient", this.gradientType);
            intent4.putExtra("colorArr", this.gradientColors);
            intent4.putExtra("orintation", this.gradientOrientation);
            intent4.putExtra("prog_radious", this.cornerRadius);
            startActivityForResult(intent4, 4);
        } else if (view.getId() == ResourceIds.w7) {
            // Shows the solid options, hides the gradient and background panels, and moves the
            // highlight to patternBgLayout.
            this.gradientOptionsLayout.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.GONE);
            this.solidOptionsLayout.setVisibility(View.VISIBLE);
            this.solidBgLayout.setBackground(null);
            this.gradientBgLayout.setBackground(null);
            this.patternBgLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.d));
        } else if (view.getId() == ResourceIds.z7) {
            Intent intent5 = new Intent(this, BackgroundsSelectionActivity.class);

            intent5.putExtra("tabposition", 2);
            intent5.putExtra("hex", "no");
            startActivityForResult(intent5, 4);
        } else if (view.getId() == ResourceIds.H7) {
            // Exactly one of the six option layouts is visible at a time. highlightSelected receives
            // the same id as the clicked view.
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.VISIBLE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            highlightSelected(ResourceIds.H7);
        } else if (view.getId() == ResourceIds.colorOptionsButton || view.getId() == ResourceIds.z) {
            Intent intent6 = new Intent(this, BackgroundsSelectionActivity.class);
            intent6.putExtra("tabposition", 0);
            intent6.putExtra("hex", "no");
            startActivityForResult(intent6, 4);
        } else if (view.getId() == ResourceIds.M7) {
            this.gradientOptionsLayout.setVisibility(View.VISIBLE);
            this.gradientLayout.setVisibility(View.VISIBLE);

            this.backgroundPanel.setVisibility(View.GONE);
            this.solidOptionsLayout.setVisibility(View.GONE);

            this.gradientBgLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.d));
            this.solidBgLayout.setBackground(null);
            this.patternBgLayout.setBackground(null);
        } else if (view.getId() == ResourceIds.N7) {
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.VISIBLE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            highlightSelected(ResourceIds.N7);
        } else if (view.getId() == ResourceIds.P7) {
            this.gradientOptionsLayout.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.VISIBLE);
            this.solidOptionsLayout.setVisibility(View.GONE);
            this.solidBgLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.d));
            this.gradientBgLayout.setBackground(null);
            this.patternBgLayout.setBackground(null);

        } else if (view.getId() == ResourceIds.Q7) {
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.VISIBLE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            highlightSelected(ResourceIds.Q7);
        } else if (view.getId() == ResourceIds.copyCard) {
            // The loop bound is read before the copy is added, so the copy is not copied again.
            // The copy takes the original's ComponentInfo, becomes the only selected layer and is
            // shifted five steps.
            int childCount = this.stampCanvas.getChildCount();
            while (true) {
                int i = count;
                if (i >= childCount) {
                    break;
                }
                View childAt = this.stampCanvas.getChildAt(i);
                if ((childAt instanceof StickerView)) {
                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        // Duplicate the selected sticker
                        StickerView stickerView2 = new StickerView(this);
                        stickerView2.setStickerListener(this);
                        stickerView2.setComponentInfo(stickerView.getComponentInfo());
                        stickerView2.setId(View.generateViewId());
                        stickerView2.setParentSize(this.canvasContainer2.getWidth(), this.canvasContainer2.getHeight());
                        this.stampCanvas.addView(stickerView2);
                        hideBorders();
                        stickerView2.setBorderVisibility(true);
                        stickerView2.offsetPosition();
                        stickerView2.offsetPosition();
                        stickerView2.offsetPosition();
                        stickerView2.offsetPosition();
                        stickerView2.offsetPosition();
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.W7) {
            // The same for text, shifted six steps.
            int childCount2 = this.stampCanvas.getChildCount();
            while (true) {
                int i2 = count;
                if (i2 >= childCount2) {
                    break;
                }
                View childAt2 = this.stampCanvas.getChildAt(i2);
                if ((childAt2 instanceof TextStickerView)) {
                    TextStickerView textStickerView = (TextStickerView) childAt2;
                    if (textStickerView.getBorderVisibility()) {
                        // Duplicate the selected text sticker
                        TextStickerView textStickerView2 = new TextStickerView(this, false);
                        this.stampCanvas.addView(textStickerView2);
                        hideBorders();
                        textStickerView2.setTextInfo(textStickerView.getTextInfo(), false);
                        textStickerView2.setId(View.generateViewId());
                        textStickerView2.setTextStickerListener(this);
                        textStickerView2.setBorderVisibility(true);
                        textStickerView2.offsetPosition();
                        textStickerView2.offsetPosition();
                        textStickerView2.offsetPosition();
                        textStickerView2.offsetPosition();
                        textStickerView2.offsetPosition();
                        textStickerView2.offsetPosition();
                    }
                }
                count++;
            }
            highlightSelected(ResourceIds.W7);
        } else if (view.getId() == ResourceIds.X7) {
            // Any exception from openTextEditor2 is printed and dropped, so the editor stays
            // open.
            try {
                openTextEditor2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == ResourceIds.a8) {
            this.alignOptionsLayout.setVisibility(View.VISIBLE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            highlightSelected(ResourceIds.a8);
        } else if (view.getId() == ResourceIds.l8) {
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.VISIBLE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            highlightSelected(ResourceIds.l8);
        } else if (view.getId() == ResourceIds.n8) {

            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.VISIBLE);
            highlightSelected(ResourceIds.n8);
        } else if (view.getId() == ResourceIds.textureTab) {
            Intent intent7 = new Intent(this, BackgroundsSelectionActivity.class);
            intent7.putExtra("tabposition", 1);
            intent7.putExtra("hex", "no");
            startActivityForResult(intent7, 4);
        } else if (view.getId() == R.id.watermarkBadge) {
            // The dialog's answer sets hasPendingPermission: true exports without the watermark
            // and hides both watermark views.
            WatermarkDialog.INSTANCE.show(this, new ResultCallback() {
                @Override
                public void onResult(Boolean callback) {
                    if (callback) {
                        hasPendingPermission = Boolean.TRUE;
                        watermarkBadge.setVisibility(View.GONE);
                        if(watermarkLogo!=null)
                            watermarkLogo.setVisibility(View.GONE);
                        Toast.makeText(
                                StampMakerActivity.this,
                                "Watermark Removed!",
                                Toast.LENGTH_SHORT
                        ).show();
                        RemoteConfigManager.instance.logEvent(StampMakerActivity.this,"LMS_WaterMark_Removed","","");

                    } else {
                        hasPendingPermission = Boolean.FALSE;
                        watermarkBadge.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (view.getId() == ResourceIds.r8) {
            colorLayout2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);

            createProgressHud();
        } else if (view.getId() == ResourceIds.t8) {
            // The three icons are tinted to mark the chosen alignment, which is then applied to
            // the selected text.
            centerIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            borderImage.setColorFilter(ContextCompat.getColor(this, IdResources.c), PorterDuff.Mode.MULTIPLY);
            rightIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            applyTextAlignment("C");
        } else if (view.getId() == ResourceIds.w8) {
            centerIcon.setColorFilter(ContextCompat.getColor(this, IdResources.c), PorterDuff.Mode.MULTIPLY);
            borderImage.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            rightIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            applyTextAlignment("L");
        } else if (view.getId() == ResourceIds.x8) {
            centerIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            borderImage.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            rightIcon.setColorFilter(ContextCompat.getColor(this, IdResources.c), PorterDuff.Mode.MULTIPLY);
            applyTextAlignment("R");
        } else if (view.getId() == ResourceIds.B9) {
            // Clears the overlay: the adapter selection, the mask name, the slider and the overlay
            // frame.
            fontTool.setSelectedItem("");
            if (canvasContainer.getVisibility() == View.VISIBLE) {
                canvasContainer.setVisibility(View.INVISIBLE);
            }
            maskName = "";
            opacitySeekBar.setVisibility(View.GONE);
            bottomMaskFrame.setVisibility(View.GONE);
        } else if (view.getId() == ResourceIds.Na) {
            // Returns the canvas to the default shape and clears the list selection.
            if (alphaReset) {
                alphaSeekBar.setProgress(255);
                alphaReset = false;
            }
            currentShape = "shape_0";
            currentMask = "";
            maskFrame1.setMask(DrawableIds.g0);
            bottomMaskFrame.setMask(DrawableIds.g0);
            shapeTool.setSelectedItem("");
            alignIcon.setVisibility(View.VISIBLE);

        } else if (view.getId() == ResourceIds.eb) {
            // Like add sticker, but with the pager panel hidden and a jump to page 29.
            if (isTextEditing) {
                initViewPager();
                isTextEditing = false;
            }
            editorPanel.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);
            layoutRoot.setVisibility(View.VISIBLE);
            loadNativeAd();
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearOptions();
            hideBorders();
            frameToggleButton.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            viewPager.setCurrentItem(29, false);
        } else if (view.getId() == ResourceIds.Id) {
            // Removes the background of the selected text layers by setting their background alpha
            // to 0.
            this.bgAlphaSeekBar.setProgress(0);
            this.animationTool.setSelectedPosition(500);
            int childCount3 = this.stampCanvas.getChildCount();
            while (count < childCount3) {
                View childAt3 = this.stampCanvas.getChildAt(count);
                if ((childAt3 instanceof TextStickerView)) {
                    TextStickerView textStickerView3 = (TextStickerView) childAt3;
                    if (textStickerView3.getBorderVisibility()) {
                        textStickerView3.setBgAlpha(0);
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.Zd) {
            // Closes the panels, builds a spinner for addCroppedElement and asks for camera or
            // gallery.
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearOptions();
            hideBorders();
            colorLayout2.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);

            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            // addCroppedElement shows this HUD while the crop is saved.
            createProgressHud();
            showImageSourceDialog();
        } else if (view.getId() == ResourceIds.flipCard) {
            // Flips selected image layers sideways; the next branch flips them upside down.
            int childCount4 = this.stampCanvas.getChildCount();
            while (true) {
                int i4 = count;
                if (i4 >= childCount4) {
                    break;
                }
                View childAt4 = this.stampCanvas.getChildAt(i4);
                if ((childAt4 instanceof StickerView)) {
                    StickerView stickerView3 = (StickerView) childAt4;
                    if (stickerView3.getBorderVisbilty()) {
                        stickerView3.flipHorizontal();
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.Z7) {
            int childCount5 = this.stampCanvas.getChildCount();
            while (true) {
                int i5 = count;
                if (i5 >= childCount5) {
                    break;
                }
                View childAt5 = this.stampCanvas.getChildAt(i5);
                if ((childAt5 instanceof StickerView)) {
                    StickerView stickerView4 = (StickerView) childAt5;
                    if (stickerView4.getBorderVisbilty()) {
                        stickerView4.flipVertical();
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.T7) {
            // Flips selected text layers; the next two branches turn them one step right or left,
            // and all three highlight the same option.
            int childCount6 = this.stampCanvas.getChildCount();
            while (count < childCount6) {
                View childAt6 = this.stampCanvas.getChildAt(count);
                if ((childAt6 instanceof TextStickerView)) {
                    TextStickerView textStickerView4 = (TextStickerView) childAt6;
                    if (textStickerView4.getBorderVisibility()) {
                        textStickerView4.flip();
                    }
                }
                count++;
            }
            highlightSelected(ResourceIds.T7);
        } else if (view.getId() == ResourceIds.Ja) {
            int childCount7 = this.stampCanvas.getChildCount();
            while (count < childCount7) {
                View childAt7 = this.stampCanvas.getChildAt(count);
                if ((childAt7 instanceof TextStickerView)) {
                    TextStickerView textStickerView5 = (TextStickerView) childAt7;
                    if (textStickerView5.getBorderVisibility()) {
                        textStickerView5.rotateRight(1);
                    }
                }
                count++;
            }
            highlightSelected(ResourceIds.T7);
        } else if (view.getId() == ResourceIds.La) {
            int childCount8 = this.stampCanvas.getChildCount();
            while (count < childCount8) {
                View childAt8 = this.stampCanvas.getChildAt(count);
                if ((childAt8 instanceof TextStickerView)) {
                    TextStickerView textStickerView6 = (TextStickerView) childAt8;
                    if (textStickerView6.getBorderVisibility()) {
                        textStickerView6.rotateLeft(1);
                    }
                }
                count++;
            }
            highlightSelected(ResourceIds.T7);
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        // The content view, the view model observer and the permission manager are set at once;
        // everything else runs 700 ms later on the main thread.
        super.onCreate(state);
        setContentView(ColorIds.stampMakerLayout);

        adHelper = new ViewModelProvider(this).get(viewmodel.EditorState.class);
        adHelper.getCameraType().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setPickedText(s);
            }

            public void setPickedText(String text) {
                pickedText = text;
            }
        });
        permissionManager = shapeListener = new PermissionManager(this);


        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            StampMakerActivity.this.createProgressHud();
            OnBackPressedDispatcher dispatcher = StampMakerActivity.this.getOnBackPressedDispatcher();
            // Until this callback is added, Back uses the default behavior.
            dispatcher.addCallback(StampMakerActivity.this, StampMakerActivity.getBackPressedCallback(StampMakerActivity.this));

            RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_Editor_Open", "", "");
            StampMakerActivity.this.editorPrefs = PreferenceManager.getDefaultSharedPreferences(StampMakerActivity.this.getApplicationContext());
            // prefs and prefsEditor read and write "MY_PREFS_NAME"; editorPrefs is the default
            // preferences file.
            StampMakerActivity.this.prefs = StampMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0);
            StampMakerActivity.this.prefsEditor = StampMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0).edit();
            StampMakerActivity.this.guidelineView = findViewById(ResourceIds.guidelineImage);

            StampMakerActivity.this.bitmapOptions.inScaled = false;


            StampMakerActivity.instance = StampMakerActivity.this;
            StampMakerActivity.this.contentFrame = StampMakerActivity.this.findViewById(ResourceIds.stampFrame);
            StampMakerActivity.this.canvasLayout2 = StampMakerActivity.this.findViewById(ResourceIds.canvasRoot);
            // The first banner loads into contentFrame.
            StampMakerActivity.this.loadDialogBanner(StampMakerActivity.this.contentFrame, false, null);
            StampMakerActivity.this.preloadInterstitialAd();
            DisplayMetrics metrics = new DisplayMetrics();
            StampMakerActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            StampMakerActivity.this.preloadRewardedAd();
            StampMakerActivity.this.findViewById(ResourceIds.disabledAction).setEnabled(false);
            StampMakerActivity.this.canvasContainer2 = findViewById(ResourceIds.canvasContainer);
            // canvasSize holds the screen width and canvasHeight the screen height in pixels. Both
            // are set before initViews runs.
            StampMakerActivity.this.canvasSize = metrics.widthPixels;
            StampMakerActivity.this.canvasHeight = metrics.heightPixels;
            StampMakerActivity.this.initViews();
            // This hides the canvas, the same view as canvasLayout, until the first
            // setImageBitmapAndResizeLayout shows it.
            StampMakerActivity.this.canvasContainer2.setVisibility(View.GONE);
            StampMakerActivity.this.maskFrame1 = findViewById(ResourceIds.maskFrame);
            StampMakerActivity.this.bottomMaskFrame = findViewById(ResourceIds.bottomMaskFrame);

            StampMakerActivity.this.initRecyclers();

            // A loadUserFrame launch carries the ratio, background type and color directly.
            // Temp_Type becomes cachedPath, and Sticker_Type adds a sticker at once.
            if (getIntent().getBooleanExtra("loadUserFrame", false)) {
                Bundle bundle = getIntent().getExtras();
                StampMakerActivity.this.fontPath = bundle.getString("ratio");
                StampMakerActivity.this.backgroundType = bundle.getString("profile");
                StampMakerActivity.this.colorValue = bundle.getString("hex");

                if (getIntent().hasExtra("Temp_Type")) {
                    StampMakerActivity.cachedPath = getIntent().getExtras().getString("Temp_Type");
                }
                if (getIntent().hasExtra("Sticker_Type")) {
                    StampMakerActivity.this.colorMode = getIntent().getExtras().getString("colorType");
                    onSelection(getIntent().getExtras().getString("Sticker_Type"), StampMakerActivity.this.colorMode, "");
                }
                // "shape_0" is passed as the background name.
                applyStamp(StampMakerActivity.this.fontPath, "shape_0", StampMakerActivity.this.backgroundType, "nonCreated");

            } else {
                if (getIntent().hasExtra("Temp_Type")) {

                    // A template launch restores templateId through TemplateDownloadTask after
                    // 1700 ms.
                    StampMakerActivity.cachedPath = getIntent().getExtras().getString("Temp_Type");
                    final int listPosition = getIntent().getIntExtra("templateId", 0);

                    StampMakerActivity.this.canvasLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new TemplateDownloadTask().execute(new String[]{"" + listPosition});
                        }

                    }, 1700);
                }
                if (getIntent().hasExtra("Sticker_Type")) {
                    // A sticker launch sets the default background now and adds the sticker 4000
                    // ms later.
                    ProgressHudManager.INSTANCE.show(StampMakerActivity.this, "Downloading Logo...");

                    applyStamp("1:1", "shape_0", "no", "nonCreated");
                    StampMakerActivity.this.canvasLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StampMakerActivity.this.colorMode = getIntent().getExtras().getString("colorType");
                            onSelection(getIntent().getExtras().getString("Sticker_Type"), StampMakerActivity.this.colorMode, "");

                        }

                    }, 4000);
                }

                Bundle bundle = getIntent().getExtras();
                // loadIntentData is reached only for launches without loadUserFrame that
                // carry a "profile" extra.
                if (bundle != null && bundle.containsKey("profile")) {
                    loadIntentData();
                }
            }
            String[] tempColors = StampMakerActivity.this.colorPalette = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b",
                    "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc",
                    "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"};

            // All four pickers get the same 30 colors.
            int[] colors = new int[tempColors.length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.parseColor(tempColors[i]);
            }



            StampMakerActivity.this.textColorPicker.setColors(colors);
            StampMakerActivity.this.colorPickerB.setColors(colors);
            StampMakerActivity.this.gradientColorPicker.setColors(colors);
            StampMakerActivity.this.shadowColorPicker.setColors(colors);
            StampMakerActivity.this.textColorPicker.setSelectedColor(StampMakerActivity.this.lastTextColor);
            StampMakerActivity.this.colorPickerB.setSelectedColor(StampMakerActivity.this.shapeColor);
            StampMakerActivity.this.gradientColorPicker.setSelectedColor(colors[0]);
            StampMakerActivity.this.shadowColorPicker.setSelectedColor(colors[5]);
            int color1 = StampMakerActivity.this.textColorPicker.getColor();
            int color2 = StampMakerActivity.this.colorPickerB.getColor();
            int color3 = StampMakerActivity.this.gradientColorPicker.getColor();
            int color4 = StampMakerActivity.this.shadowColorPicker.getColor();
            // These calls only change layers whose border is on at this moment.
            StampMakerActivity.this.applyColor(color1);
            StampMakerActivity.this.applyColor(color2);
            StampMakerActivity.this.applyShadowColor(color3);
            StampMakerActivity.this.applyBgColor(color4);
            startPulseAnimation();
            StampMakerActivity.this.alignIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyColor(-1);
                }
            });

            OnColorChangedListener conversionFix1 = new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    applyColor(color);
                }
            };
            OnColorChangedListener conversionFix2 = new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    applyShadowColor(color);
                }
            };
            OnColorChangedListener conversionFix3 = new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                   applyBgColor(color);
                }
            };

            // Text and border pickers both apply through applyColor; gradientColorPicker feeds
            // applyShadowColor and shadowColorPicker feeds applyBgColor.
            StampMakerActivity.this.textColorPicker.setOnColorChangedListener(conversionFix1);
            StampMakerActivity.this.colorPickerB.setOnColorChangedListener(conversionFix1);
            StampMakerActivity.this.gradientColorPicker.setOnColorChangedListener(conversionFix2);
            StampMakerActivity.this.shadowColorPicker.setOnColorChangedListener(conversionFix3);
            StampMakerActivity.this.bgImage2 = findViewById(ResourceIds.bgImage);
            StampMakerActivity.this.bgImage2.setOnClickListener(StampMakerActivity.this);

            // The arrow buttons below move the selected layers while held; two sets share the same
            // four actions.
            StampMakerActivity.this.scrollView = findViewById(ResourceIds.scrollView);
            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveLeft)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("decX");
                }
            }));

            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveRight)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("incrX");
                }
            }));

            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveUp)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("decY");
                }
            }));

            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveDown)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("incrY");
                }
            }));

            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveLeft2)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, StampMakerActivity.this.guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("decX");
                }
            }));

            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveRight2)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("incrX");
                }
            }));

            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveUp2)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("decY");
                }
            }));

            ((ImageButton) StampMakerActivity.this.findViewById(ResourceIds.moveDown2)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moveSelected("incrY");
                }
            }));
        },700);
    }

    @Override
    protected void onDestroy() {
        // Clears references and recycles bitmaps after destruction; errors here are only logged.
        super.onDestroy();

        try {
            StampMakerActivity.pickedBitmap2 = null;
            StampMakerActivity.pickedBitmap = null;
            this.pagerAdapter = null;
            this.canvasLayout = null;
            this.canvasContainer2 = null;
            this.gridSection = null;
            this.stampCanvas = null;
            this.colorLayout2 = null;
            this.layoutRoot = null;
            this.backgroundLayout2 = null;
            this.colorOptionsPanel = null;
            this.backgroundPanel2 = null;
            this.fontPanel = null;
            this.bottomPanel2 = null;
            this.showAnim = null;
            this.slideAnimation = null;
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            if (pickedBitmap != null) {
                pickedBitmap.recycle();
                pickedBitmap = null;
            }
            this.textAlphaSeekBar = null;
            this.alphaSeekBar2 = null;
            this.cornerSeekBar = null;
            this.opacitySeekBar2 = null;
            this.rotationXSeekBar = null;
            this.heightSeekBar = null;
            this.angleSeekBar = null;
            this.scaleSeekBar = null;
            this.opacitySeekBar3 = null;
            this.spacingSeekBar = null;
            this.angleSeekBar2 = null;
            this.widthSeekBar = null;
            this.bgAlphaSeekBar = null;
            this.shadowSeekBar = null;
            this.fontOptionsLayout = null;
            this.stickerToolsLayout = null;
            this.overlayImage2 = null;
            this.previewImage = null;
            this.guidelineView = null;
            instance = null;

            // A FrameLoadTask that is still pending or running is cancelled.
            if (this.loadTask != null) {
                if (this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                    this.loadTask.cancel(true);
                }
                if (this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.loadTask.cancel(true);
                }
            }

            this.tabStrip = null;
            this.viewPager = null;
            this.selectedView = null;
            this.lastClickedView = null;
            this.colorPalette = null;
            this.buttonTextIds = null;
            this.scrollView = null;
            this.layerList.clear();
            if (this.map != null) this.map.clear();
            this.alignOptionsLayout = null;
            this.imageOptionsLayout = null;
            this.shapeOptionsLayout = null;
            this.borderOptionsLayout = null;
            this.gradientPanel = null;
            this.gradientOptionsLayout = null;
            this.backgroundPanel = null;
            this.gradientBgLayout = null;
            this.solidBgLayout = null;
            this.lineList = null;
            this.actionPanel = null;
            this.layerOptionsLayout = null;
            this.animationTool = null;
            this.frameContainer = null;
            this.closeButton = null;
            this.adController = null;


        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        }
        // AssetLists.clear also runs after each FrameLoadTask.
        AssetLists.clear();
    }

    // On drop, swaps the dragged view with the first child of the target frame.
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // 3 is DragEvent.ACTION_DROP; every other event is accepted and ignored.
        if (dragEvent.getAction() != 3) {
            return true;
        }
        View draggedView = (View) dragEvent.getLocalState();
        ViewGroup sourceParent = (ViewGroup) draggedView.getParent();
        MaskableFrameLayout target = (MaskableFrameLayout) v;
        // Dropping a view on its own frame changes nothing.
        if (sourceParent == target) {
            return true;
        }
        sourceParent.removeView(draggedView);
        // The target's first child is assumed to exist; it moves to the source frame.
        View contentView = target.getChildAt(0);
        float viewRotation = draggedView.getRotation();
        float contentRotation = contentView.getRotation();
        target.removeAllViews();

        // Both views lose scale and offset and swap rotations, then are centered (gravity 17) in
        // their new frames.
        draggedView.setScaleX(1);
        draggedView.setScaleY(1);
        contentView.setScaleX(1);
        contentView.setScaleY(1);

        draggedView.setTranslationX(0);
        draggedView.setTranslationY(0);
        contentView.setTranslationX(0);
        contentView.setTranslationY(0);



        draggedView.setRotation(contentRotation);
        contentView.setRotation(viewRotation);


        FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(-2, -2);
        frameParams1.gravity = 17;

        FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(-2, -2);
        frameParams2.gravity = 17;

        draggedView.setLayoutParams(frameParams1);
        contentView.setLayoutParams(frameParams2);
        target.addView(draggedView);

        sourceParent.addView(contentView);
        return true;
    }

    @Override
    public void onOtherXY(View view) {
        guidelineView.showGuidelines(false, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Slider changes from the user or from code arrive here and are told apart by id; most
        // apply only to layers whose border is on.
        if (seekBar.getId() == ResourceIds.textSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                    }
                    i++;
                }
            }
        } else if (seekBar.getId() == ResourceIds.scaleSeekBar) {
            // Progress 0 is ignored for scale and for the rotations.
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setScaleViewProg(progress);
                        }
                    }
                    i++;
                }
            }
        } else if (seekBar.getId() == ResourceIds.stickerAlphaSeekBar) {
            int childCount = stampCanvas.getChildCount();
            int i = 0;
            while (i < childCount) {
                View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof StickerView) {
                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setAlphaProg(progress);
                    }
                }
                i++;
            }
        } else if (seekBar.getId() == ResourceIds.stickerHueSeekBar) {
            int childCount = stampCanvas.getChildCount();
            int i = 0;
            while (i < childCount) {
                View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof StickerView) {

                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setHueProg(progress);
                    }
                }
                i++;
            }
        } else if (seekBar.getId() == ResourceIds.imageAlphaSeekBar) {
            // Overlay image alpha, from 0 to 255.
            imageAlpha = progress;
            previewImage.setImageAlpha(progress);
        } else if (seekBar.getId() == ResourceIds.alignSeekBar) {
            // alignMode keeps the tile size, and the texture is applied again.
            alignMode = progress;
            ( StampMakerActivity.this).applyTextureToBackground( StampMakerActivity.this.currentBgPath);
        } else if (seekBar.getId() == ResourceIds.rotationXSeekBar) {
            // Progress 45 is flat. Between 42 and 48 the slider snaps to 45 and the angle is 0;
            // outside it the angle is 45 minus progress, so 60 gives -15.
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            // Values close to the middle snap back to the neutral angle
                            if (progress < 42 || progress > 48) {
                                stickerView.applyRotation(45 - progress, 45 - heightSeekBar.getProgress(), 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            } else {
                                rotationXSeekBar.setProgress(45);
                                stickerView.applyRotation(0, 45 - heightSeekBar.getProgress(), 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            }
                        }
                    }
                    i++;
                }
            }
        } else if (seekBar.getId() == ResourceIds.rotationXOffsetSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stampCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ResourceIds.heightSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            if (progress < 42 || progress > 48) {
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 45 - progress, 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            } else {
                                heightSeekBar.setProgress(45);
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 0, 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.heightOffsetSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stampCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ResourceIds.angleSeekBar) {
            // The z slider's flat point is 180 and it snaps between 175 and 185; 200 gives -20.
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            if (progress < 175 || progress > 185) {
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 180 - progress, rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            } else {
                                angleSeekBar.setProgress(180);
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 0, rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.angleOffsetSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stampCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ResourceIds.textAlphaSeekBar) {
            // Text alpha for the selected text layers, also kept in savedAlphaProgress.
            savedAlphaProgress = progress;
            int childCount = stampCanvas.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setTextAlpha(progress);
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.textBgAlphaSeekBar) {
            int childCount2 = stampCanvas.getChildCount();
            for (int i2 = 0; i2 < childCount2; i2++) {
                View childAt2 = stampCanvas.getChildAt(i2);
                if (childAt2 instanceof TextStickerView) {
                    TextStickerView textStickerView2 = (TextStickerView) childAt2;
                    if (textStickerView2.getBorderVisibility()) {
                        // Without any background the alpha would have nothing to act on, so start from black
                        if ((textStickerView2.getBgColor() == 0) && (textStickerView2.getBgDrawable().equals("0"))) {
                            textStickerView2.setBgColor(Color.parseColor("#000000"));
                            textStickerView2.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColor = Color.parseColor("#000000");
                        }
                        textStickerView2.setBgAlpha(progress);
                        backgroundAlpha = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.textShadowSeekBar) {
            int childCount3 = stampCanvas.getChildCount();
            for (int i3 = 0; i3 < childCount3; i3++) {
                View childAt3 = stampCanvas.getChildAt(i3);
                if (childAt3 instanceof TextStickerView) {
                    TextStickerView textStickerView3 = (TextStickerView) childAt3;
                    if (textStickerView3.getBorderVisibility()) {
                        textStickerView3.setTextShadowProg(progress);
                        shadowProgress = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.overlayAlphaSeekBar) {
            if (overlayImage2 == null) {
                overlayImage2 = (ImageView) findViewById(ResourceIds.overlayImage);
            }
            // Alpha as a fraction: 127 gives about 0.498.
            overlayImage2.setAlpha(((float) progress) / 255.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is checked. Request 0 reopens the camera, 1 the gallery and 2
        // presses the save button; a denial opens the app settings.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(this, permissions[0]) == 0) {
            if (requestCode == 0) {
                StampMakerActivity.this.openCamera();
            } else if (requestCode == 1) {
                StampMakerActivity.this.openGallery();
            } else if (requestCode == 2) {
                pickerButton.performClick();
            }
        } else {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            StampMakerActivity.this.openAppSettings();
        }
    }

    /**
     * Layer gesture callbacks: down selects through applySelection, move hides the tool panels,
     * and up opens the tools for that layer.
     */
    @Override
    public void onRotateDown(View view) {
        applySelection(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        resetViewState(view);
    }

    @Override
    public void onRotateUp(View view) {
        showOptionsFor(view);
    }

    @Override
    public void onScaleDown(View view) {
        applySelection(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        resetViewState(view);
    }

    @Override
    public void onScaleUp(View view) {
        showOptionsFor(view);
    }

    @Override
    public void onTouchDown(View view) {
        applySelection(view, "hideboder");
    }

    @Override
    public void onTouchMove(View view) {
        resetViewState(view);
    }

    @Override
    public void onTouchMoveUpClick(View view) {

    }

    @Override
    public void onTouchUp(View view) {
        showOptionsFor(view);
    }

    /**
     * Builds the background for category (str is the ratio, imagePath the background name, action
     * "created" or "nonCreated"), sets the mask and shows the result. Background and Texture load
     * through Glide, whose listeners receive bitmapArr and action.
     */
    public void applyStamp(String str, String imagePath, String category, String action) {
        layoutRoot.setVisibility(View.GONE);
        hideNativeAd();
        Bitmap[] bitmapArr = {null};
        // "no" uses the default drawable if no background was chosen. Otherwise a name starting
        // with "b" is a bundled drawable, and anything else is a texture tiled to a canvasSize
        // square.
        if (category.equals("no")) {
            Bitmap decodeResource;
            if (currentBgPath.equals("")) {
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableIds.defaultBackground, options);
                Options options1 = new Options();
                // Sampled to the shorter screen side.
                int targetSize = (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize);
                options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, targetSize);
                options.inJustDecodeBounds = false;
                options1.inScaled = false;
                decodeResource = BitmapFactory.decodeResource(getResources(), DrawableIds.defaultBackground, options1);
            } else {
                currentBgPath = imagePath;
                // Names starting with "b" are bundled drawables, anything else is a texture path
                if (String.valueOf(imagePath.charAt(0)).equals("b")) {
                    backgroundLayout2.setVisibility(View.GONE);
                    int identifier = getResources().getIdentifier(imagePath, "drawable", getPackageName());
                    Options options = new Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), identifier, options);
                    Options options1 = new Options();
                    float f = canvasSize;
                    float f2 = canvasHeight;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (f >= f2 ? f2 : f));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    decodeResource = BitmapFactory.decodeResource(getResources(), identifier, options1);
                } else {
                    textureVisible = true;
                    backgroundLayout2.setVisibility(View.VISIBLE);
                    decodeResource = BitmapUtils.createTiledBitmap(this,  currentBgPath, opacitySeekBar2, (int) canvasSize, (int) canvasSize);
                }
            }
            bitmapArr[0] = decodeResource;
            currentMask = "";
        } else {
            String str3;
            if (category.equals("Background")) {
                backgroundLayout2.setVisibility(View.GONE);
                currentBgPath = imagePath;
                currentMask = "";
                ((RequestBuilder) Glide.with(StampMakerActivity.this).asBitmap().apply((RequestOptions) new RequestOptions().timeout(5000)).load(imagePath).diskCacheStrategy(DiskCacheStrategy.DATA)).listener(new StampScaleListener(this, bitmapArr, action)).submit();
            } else if (category.equals("Texture")) {
                currentBgPath = imagePath;
                currentMask = "";
                textureVisible = true;
                backgroundLayout2.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(StampMakerActivity.this).asBitmap().apply((RequestOptions) new RequestOptions().timeout(5000)).load(imagePath).diskCacheStrategy(DiskCacheStrategy.DATA)).listener(new StampTileListener(this, bitmapArr, action)).submit();
            } else if (category.equals("Color")) {
                currentMask = "";
                backgroundLayout2.setVisibility(View.GONE);
                str3 = colorValue;
                int size = (int) canvasSize;
                // A canvasSize square filled with the color.
                bitmapArr[0] = Bitmap.createBitmap(size, size, Config.ARGB_8888);
                bitmapArr[0].eraseColor(Color.parseColor("#" + str3));
            } else if (category.equals("Gradient")) {
                currentMask = "";
                backgroundLayout2.setVisibility(View.GONE);
                GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors);
                gradientDrawable.mutate();
                // The radial radius is the side times cornerRadius over 100: a 1080 square at 50
                // gives 540.
                if (gradientType.equals("LINEAR")) {
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                } else {
                    Bitmap decodeBitmap =  BitmapUtils.scaleBitmap( Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), (int) canvasSize, (int) canvasSize);
                    gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    if (decodeBitmap.getWidth() > decodeBitmap.getHeight()) {
                        gradientDrawable.setGradientRadius(decodeBitmap.getHeight() * cornerRadius / 100);
                    } else if (decodeBitmap.getWidth() < decodeBitmap.getHeight()) {
                        gradientDrawable.setGradientRadius(decodeBitmap.getWidth() * cornerRadius / 100);
                    } else {
                        gradientDrawable.setGradientRadius(decodeBitmap.getWidth() * cornerRadius / 100);
                    }
                }
                bitmapArr[0] = AssetLists.drawableToBitmap(gradientDrawable, (int) canvasSize, (int) canvasSize);
            } else if (category.equals("Temp_Path")) {
                // Temp_Path uses the sticker folder, creating it if needed and listing it into
                // layerList on "nonCreated". Then the background file in currentMask is decoded,
                // or StampLoadTask loads the layout when str is set, or the preview dialog opens
                // once.
                pathMode = "Temp_Path";
                if (str.equals("")) {
                    currentBgPath = "";
                } else {
                    currentBgPath = imagePath;
                }
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                if (!file.exists() && !file.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    Toast.makeText(this, getResources().getString(StringIds.directoryError), Toast.LENGTH_LONG).show();
                    return;
                }
                File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                if (file1.exists()) {
                    if (action.equals("nonCreated")) {
                        layerList.clear();
                        for (File absolutePath : file1.listFiles()) {
                            layerList.add(absolutePath.getAbsolutePath());
                        }
                    }
                    outputFile = new File(currentMask);
                    if (outputFile.exists()) {
                        try {
                            Bitmap resizeAndCropCenter = BitmapUtils.decodeUriBitmap(Uri.parse(currentMask),  this, (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize));
                             onBitmapReady(imagePath, category, resizeAndCropCenter, action);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!str.equals("")) {
                        fontName = outputFile.getName().replace(".png", "");
                        StampLoadTask stampLoadTask = new StampLoadTask();
                        String[] strArr = new String[4];
                        strArr[0] = fontName;
                        strArr[1] = str;
                        strArr[2] = category;
                        strArr[3] = action;
                        stampLoadTask.execute( strArr);
                    } else if (pendingView) {
                        showPreviewDialog("View", str, category, action);
                        pendingView = false;
                    }
                } else {
                    if (action.equals("nonCreated")) {
                        layerList.clear();
                        for (File absolutePath2 : file1.listFiles()) {
                            layerList.add(absolutePath2.getAbsolutePath());
                        }
                    }
                    outputFile = new File(currentMask);
                    if (outputFile.exists()) {
                        try {
                            Bitmap resizeAndCropCenter = BitmapUtils.decodeUriBitmap(Uri.parse(currentMask), this, (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize));
                             onBitmapReady(str, category, resizeAndCropCenter, action);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!str.equals("")) {
                        fontName = outputFile.getName().replace(".png", "");
                        StampLoadTask stampLoadTask = new StampLoadTask();
                        String[] strArr = new String[4];
                        strArr[0] = fontName;
                        strArr[1] = str;
                        strArr[2] = category;
                        strArr[3] = action;
                        stampLoadTask.execute( strArr);
                    } else if (pendingView) {
                        showPreviewDialog("View", str, category, action);
                        pendingView = false;
                    }
                }
            }
        }
        // indexOf returns -1 for a shape outside the list, and then cropImage is shown.
        int e1 = shapeTool.indexOf(currentShape);
        if (e1 == -1) {
            cropImage.setVisibility(View.VISIBLE);
        } else {
            cropImage.setVisibility(View.GONE);
        }
        optionsRecycler.smoothScrollToPosition(e1);
        int identifier = getResources().getIdentifier(currentShape, "drawable", getPackageName());
        maskFrame1.setMask(identifier);
        bottomMaskFrame.setMask(identifier);
        // Scaled to canvasSize wide with its aspect kept: 1000 by 800 on a 1080 screen is
        // requested as 1080 by 864.
        if (bitmapArr[0] != null) {
            try {
                setImageBitmapAndResizeLayout( BitmapUtils.scaleBitmap(bitmapArr[0], (int) canvasSize, (int) ((bitmapArr[0].getHeight() * canvasSize) / ((float) bitmapArr[0].getWidth()))),action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDoubleTap() {
        // A double tap reopens the topmost layer in the text editor.
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor2();
    }

    /**
     * On confirm, str "View" loads the default stamp as the background; any other value only
     * dismisses. The exit button finishes the activity.
     */
    public void showPreviewDialog(final String str, String str2, final String str3, final String str4) {
        final Dialog dialog = new Dialog( StampMakerActivity.this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(ColorIds.previewDialog);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ResourceIds.dialogExitButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        dialog.findViewById(ResourceIds.dialogConfirmButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (str.equals("View")) {
                    Options options = new Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), DrawableIds.defaultStamp, options);
                    Options options2 = new Options();
                    int sampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize));
                    options.inJustDecodeBounds = false;
                    options2.inSampleSize = sampleSize;
                    options2.inScaled = false;
                    StampMakerActivity.this.onBitmapReady("1:1", str3, BitmapFactory.decodeResource(getResources(), DrawableIds.defaultStamp, options2), str4);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Called with a chosen sticker: the Effects sliders reset to neutral, the sheet closes and the
     * sticker is added. An empty type means category is a sticker name added through
     * setStickerColorType; otherwise type is a file path added in color.
     */
    @Override
    public void onSelection(final String category, final String categoryName, final String type) {
        try {
            rotationXSeekBar = (SeekBar) findViewById(ResourceIds.rotationXSeekBar);
            heightSeekBar = (SeekBar) findViewById(ResourceIds.heightSeekBar);
            angleSeekBar = (SeekBar) findViewById(ResourceIds.angleSeekBar);
            scaleSeekBar = (SeekBar) findViewById(ResourceIds.scaleSeekBar);
            rotationXSeekBar.setProgress(45);
            heightSeekBar.setProgress(45);
            angleSeekBar.setProgress(180);
            scaleSeekBar.setProgress(10);
            closeButton.setVisibility(View.VISIBLE);
            layoutRoot.setVisibility(View.GONE);
            hideNativeAd();
            cardView.setVisibility(View.VISIBLE);
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }


            if (type.equals("")) {
                selectedStickerPath = category;
                setStickerColorType( categoryName);
                return;
            }
            colorMode = "colored";
            addSticker("", type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Export in two passes. With isPreview true it only stores the layout as a "SAVEPICTURE"
     * draft; with false it captures the canvas on the main thread, scales it to a canvasSize2
     * square in the background, adds the watermark unless hasPendingPermission is set, and writes
     * it with saveBitmap.
     */
    public class FrameLoadTask extends AsyncTask<String, Void, Boolean> {

        boolean notify = false;
        boolean isPreview;
        String filePath;
        Bitmap viewBitmap;

        public FrameLoadTask(String filePath, boolean isPreview) {
            this.filePath = filePath;
            this.isPreview = isPreview;
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            Boolean bool = false;

            if (this.isPreview) {
                savedId = (int) saveToDraft("SAVEPICTURE", filePath, 0, 0);
            } else if (savedId == -1) {
                // no draft was stored, nothing to export
            } else {

                Bitmap newBitmap;
                try {
                    if (scaleSteps == 1) {
                        maxSize = 480;
                    } else if (scaleSteps == 2) {

                        maxSize = 320;
                    } else if (scaleSteps == 3) {

                        maxSize = 240;
                    } else if (scaleSteps == 4) {

                        maxSize = 160;
                    }

                    Log.e("do back", "1111");
                    // Both size branches do the same scaling, so a 1080-pixel capture becomes
                    // canvasSize2 pixels on each side.
                    if (canvasSize2 >= 512) {
                        Log.e("do back", "2222");

                        newBitmap = viewBitmap;

                        newBitmap = Bitmap.createScaledBitmap(newBitmap, (int)canvasSize2, (int)canvasSize2, false);
                        if (!hasPendingPermission) {
                            newBitmap = BitmapUtils.drawWatermark(StampMakerActivity.this,newBitmap);
                        }
                        Log.e("do back", "3333");
                    }
                    else {
                        Log.e("do back", "44444");
                        newBitmap = viewBitmap;
                        newBitmap = Bitmap.createScaledBitmap(newBitmap, (int)canvasSize2, (int)canvasSize2, false);
                        if (!hasPendingPermission) {
                            newBitmap = BitmapUtils.drawWatermark(StampMakerActivity.this,newBitmap);
                        }
                        Log.e("do back", "5555");
                    }

                    bool = saveBitmap(StampMakerActivity.this, newBitmap, imageExtension);

                } catch (Exception e5) {
                    Log.e("ddddddd e5 =", "" + e5.getMessage());
                    e5.printStackTrace();
                    return bool;
                } catch (OutOfMemoryError e6) {
                    Log.e("ddddddd e6 =", "" + e6.getMessage());
                    e6.printStackTrace();
                    return bool;
                }
                // The scaled copy is recycled after writing.
                if (newBitmap != null) {
                    try {
                        newBitmap.recycle();
                    } catch (Exception | OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
            return bool;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
            // The view hierarchy is drawn here, on the main thread, for the export pass.
            if (!this.isPreview && savedId != -1) {
                viewBitmap = captureView(canvasContainer2);
            }
        }

        /**
         * The draft pass chains into the image pass. A written image shows the badge and runs
         * handleSaveResult after 1 s. The first failure asks for a size; after a scale-down each
         * failure shrinks by 20 percent, so 819.2 goes to 655.36 and 524.29, then the error dialog
         * shows.
         */
        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);

            AssetLists.clear();

            Log.e("onPostExecute", "ddddddddd");

            if (this.isPreview) {
                startSave(currentBackground, false);
            } else if (bool && !savedImagePath.equals("")) {
                ImageView imageView = savedBadge;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                hasStickers = true;

                int delayMillis = 1000;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleSaveResult(notify);
                        RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_Logo_Pic_Saved", "", "");

                    }
                }, delayMillis);

            } else if (scaleSteps == 0) {
                showSizeDialog("BestSize");
            } else if (scaleSteps < 4) {
                // retry with a smaller output size
                scaleSteps = scaleSteps + 1;
                canvasSize2 = canvasSize2 * 80 / 100;
                startSave(currentBackground, false);
            } else {
                showSizeDialog("Error");
            }
        }
    }

    /**
     * Wires the shape list and the overlay list.
     */
    void initRecyclers()
    {
        shapeTool = new MaskAdapter(this, AssetLists.maskNames);
        optionsRecycler = findViewById(ResourceIds.shapeRecycler);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionsRecycler.setHasFixedSize(true);
        optionsRecycler.setAdapter(shapeTool);
        optionsRecycler.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (alphaReset)
                {
                    alphaSeekBar.setProgress(255);
                    alphaReset = false;
                }
                cropImage.setVisibility(View.GONE);
                currentShape = AssetLists.maskNames[position];
                currentMask = "";
                int identifier2 = getResources().getIdentifier(currentShape, "drawable", getPackageName());
                // A name with no drawable is ignored.
                if (identifier2 == 0) {
                    return;
                }
                maskFrame1.setMask(identifier2);
                bottomMaskFrame.setMask(identifier2);

            }
        }));

        fontTool = new MaskAdapter(this, AssetLists.backgroundNames);
        shapeList = findViewById(ResourceIds.maskRecycler);
        shapeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapeList.setHasFixedSize(true);
        shapeList.setAdapter(fontTool);
        shapeList.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position != -1) {
                    if (AssetLists.backgroundNames.length != 0) {
                        maskName = AssetLists.backgroundNames[position];
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        int identifier2 = getResources().getIdentifier(maskName, "drawable", getPackageName());
                        showImageResource(identifier2);
                    }
                }
            }
        }));
    }

    // Moves the scroll view so the selected element is not covered by its tool panel.
    public void stickerScrollView(View view) {

        // Measures how far the rotated layer's lower edge reaches below its tool panel's top, then
        // lifts or shrinks the scroll view. If 50 dp is 137 pixels, a scroll view top of 200, a
        // layer at y 500 with height 100 and a panel top of 750 give an overlap of 50, below 63,
        // so the view moves to y 13.
        float y = 0.0f;
        float x = 0.0f;
        float width = 0.0f;
        float height = 0.0f;
        int[] iArr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(new int[2]);
            width = (float) view.getWidth();
            height = (float) view.getHeight();

            boolean isSticker = false;
            if (view instanceof StickerView) {
                isSticker = true;
            }

            float rotation = 0f;
            if (isSticker) {
                rotation = ((StickerView) view).getRotation();
            } else {
                rotation = ((TextStickerView) view).getRotation();
            }

            this.scrollView.getLocationOnScreen(iArr);
            // iArr holds the scroll view's screen position, so this is its top edge on screen.
            this.scaleFactor = (float) iArr[1];
            x = view.getX();
            y = view.getY() + this.scaleFactor;
            this.previewScale = this.scaleFactor - BitmapUtils.dpToPx(this, 50);

            Matrix matrix = new Matrix();
            RectF rectF = new RectF(x, y, x + width, y + height);
            // The box is rotated around the layer's centre, so a turned layer is measured by its
            // full extent.
            matrix.postRotate(rotation, x + (width / 2.0f), y + (height / 2.0f));
            matrix.mapRect(rectF);
            float max = Math.max(rectF.top, rectF.bottom);
            int scrollY = this.scrollView.getScrollY();
            if (((float) scrollY) > 0.0f) {
                max -= (float) scrollY;
            }

            int[] iArr2 = new int[2];
            View view2 = isSticker ? this.stickerToolsLayout : this.fontOptionsLayout;
            view2.getLocationOnScreen(iArr2);
            float f4 = this.scaleFactor;
            float f5 = (float) iArr2[1];
            if (f4 + ((float) this.scrollView.getHeight()) < max) {
                max = f4 + ((float) this.scrollView.getHeight());
            }
            if (max > f5) {
                int i = (int) (max - f5);
                this.fontSize = i;
                this.colorIndex = i;
                if (((float) i) < this.previewScale) {
                    NestedScrollView scrollView = this.scrollView;
                    scrollView.setY(f4 - BitmapUtils.dpToPx(this, 50) - ((float) this.fontSize));
                } else {
                    int scrollY2 = this.scrollView.getScrollY();
                    this.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                    int i2 = (int) ((max - this.previewScale) - f5);
                    this.fontSize = scrollY2 + i2;
                    this.scrollView.getLayoutParams().height = this.scrollView.getHeight() - i2;
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                }

                // The scroll offset is applied by clicking bgImage2, whose onClick branch scrolls
                // to fontSize.
                this.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        StampMakerActivity.this.bgImage2.performClick();
                    }
                });


            }
        }
    }

    /**
     * Index of the last layer with a border, or 0 if none, so no selection looks the same as the
     * first layer. [text, selected image, selected text] gives 2.
     */
    public int findSelectedChildIndex() {
        int childCount = this.stampCanvas.getChildCount();
        int i = 0;
        int i2 = 0;
        while (i < childCount) {
            View childAt = this.stampCanvas.getChildAt(i);
            StickerView stickerView = (childAt instanceof StickerView) ? (StickerView) childAt : null;
            TextStickerView textStickerView = (childAt instanceof TextStickerView) ? (TextStickerView) childAt : null;

            if (textStickerView != null && textStickerView.getBorderVisibility()) {
                i2 = i;
            }

            if (stickerView != null && stickerView.getBorderVisbilty()) {
                i2 = i;
            }
            i++;
        }
        return i2;
    }

    /**
     * Result of the crop screen: the Effects sliders reset, the cropped bitmap is saved to a file,
     * and on success it becomes an image layer named "0" with that path.
     */
    @Override
    public void addCroppedElement() {

        rotationXSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        angleSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);

        try {
            colorMode = "colored";
            colorOptionsPanel.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            animationLayout.setVisibility(View.GONE);

            BitmapSaver bitmapSaver = new BitmapSaver();
            progressHud.show();

            bitmapSaver.saveBitmap(CropActivityTwo.croppedResultBitmap, new BitmapSaver.SaveCallback() {
                @Override
                public void onFailure(String val) {
                    Toast.makeText(StampMakerActivity.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    progressHud.dismiss();
                }

                @Override
                public void onSuccess(String imgpath) {
                    addSticker("0", imgpath);
                    progressHud.dismiss();
                }
            });

        } catch (Error | Exception e) {

        }
    }

    /**
     * Builds the sticker pager and tabs. Every fourth page (3, 7, 11 and so on, counting from 0)
     * goes through the interstitial step with an empty callback.
     */
    public void initViewPager() {
        this.editorPanel = findViewById(ResourceIds.stickerPanel);
        this.tabStrip = findViewById(ResourceIds.stickerTabs);
        viewPager = findViewById(ResourceIds.stickerPager);
        StickerCategoryPagerAdapter stickerCategoryPagerAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter = stickerCategoryPagerAdapter;
        viewPager.setAdapter(stickerCategoryPagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f2, int i2) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            public void onPageSelected(int i) {

                if ((i + 1) % 4 == 0) {
                    checkAdThen(true, new ResultCallback() {
                        public void onResult(Boolean bool) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Solid background for selected text layers. Alpha 0 is raised to 127, and backgroundDrawable
     * goes to "0" so the color is used.
     */
    public void applyBgColor(int i) {
        int childCount = this.stampCanvas.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = this.stampCanvas.getChildAt(i2);
            TextStickerView textStickerView = (childAt instanceof TextStickerView) ? (TextStickerView) childAt : null;
            if (textStickerView != null && textStickerView.getBorderVisibility()) {

                if (bgAlphaSeekBar.getProgress() == 0) {
                    bgAlphaSeekBar.setProgress(127);
                }

                textStickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                textStickerView.setBgColor(i);

                bgColor = i;
                backgroundDrawable = "0";

            }
        }
    }

    /**
     * Stores the background settings as a TemplateItem with save type str, then every layer under
     * the new id. It returns the id, or -1 if anything threw.
     */
    public long saveToDraft(String str, String filePath, int i2, int i3) {

        long j2 = -1;

        StampsDraftsDBHandler m2 = null;

        try {

            // For a picture background, the bitmap is written out and its path becomes
            // currentMask.
            if (fontPath.equals("")) {
                currentMask = AssetLists.bitmapToPath(backgroundBitmap);
            }

            TemplateItem templateItem = new TemplateItem();
            templateItem.setWidth(i2);
            templateItem.setHeight(i3);
            templateItem.setThumbnailPath("");

            templateItem.setBackgroundPath(currentBgPath);

            templateItem.setAspectRatio(fontPath);
            templateItem.setBackgroundType(backgroundType);
            templateItem.setTileSize(String.valueOf(alignMode));
            templateItem.setSaveType(str);
            templateItem.setBackgroundImagePath(currentMask);

            // Gradients are stored as JSON under Type, Orient, Color1, Color2 and Prog_radius, the
            // keys TemplateDownloadTask reads back. Only the first two colors are kept, and fewer
            // than two make this throw.
            if (backgroundType.equals("Gradient")) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("Type", this.gradientType);
                jSONObject.put("Orient", this.gradientOrientation);
                jSONObject.put("Color1", this.gradientColors[0]);
                jSONObject.put("Color2", this.gradientColors[1]);
                jSONObject.put("Prog_radius", cornerRadius);
                templateItem.setBackgroundValue(jSONObject.toString());
            } else {
                templateItem.setBackgroundValue(this.colorValue);
            }

            templateItem.setDrawableName(this.maskName);

            templateItem.setOverlayAlpha(this.opacitySeekBar.getProgress());

            // "transparent" saves a background alpha of 0.
            if (filePath.equals("transparent")) {

                templateItem.setBackgroundAlpha(0);

            } else {
                templateItem.setBackgroundAlpha(this.alphaSeekBar.getProgress());
            }

            templateItem.setShapeName(this.currentShape);
            m2 = StampsDraftsDBHandler.getInstance(this);
            j2 = m2.insertTemplate(templateItem);
            saveLayers(j2, m2);
            m2.close();

        } catch (Exception e3) {

            Log.e("testing", "Exception " + e3.getMessage());

            e3.printStackTrace();

            if (m2 != null) {
                m2.close();
            }

        } catch (Throwable th) {

            if (m2 != null) {
                m2.close();
            }
        }

        return j2;
    }

    /**
     * Selected text takes the color as text color and selected images as shape color; the matching
     * picker moves to it.
     */
    public void applyColor(int color) {

        int childCount = stampCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View view = stampCanvas.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;

                if (textStickerView != null && textStickerView.getBorderVisibility()) {

                    textStickerView.setTextColor(color);

                    textColor = color;
                    lastTextColor = color;
                    textColorPicker.setSelectedColor(color);
                }
            }

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView != null && stickerView.getBorderVisbilty()) {

                    stickerView.setColor(color);

                    shapeColor = color;
                    colorPickerB.setSelectedColor(color);

                }
            }
        }
    }


    /**
     * Moves every selected layer one step, then compares each layer's centre with the canvas
     * centre within 1 pixel on each axis. The last layer decides which guidelines stay on.
     */
    public void moveSelected(String str) {

        int childCount = this.stampCanvas.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = this.stampCanvas.getChildAt(i);

            TextStickerView textStickerView = (childAt instanceof TextStickerView) ? (TextStickerView) childAt : null;

            if (textStickerView != null && textStickerView.getBorderVisibility()) {
                if (str.equals("incrX")) {
                    textStickerView.incrementX();
                }
                if (str.equals("decX")) {
                    textStickerView.decrementX();
                }
                if (str.equals("incrY")) {
                    textStickerView.incrementY();
                }
                if (str.equals("decY")) {
                    textStickerView.decrementY();
                }
            }

            StickerView stickerView = (childAt instanceof StickerView) ? (StickerView) childAt : null;

            if (stickerView != null && stickerView.getBorderVisbilty()) {
                if (str.equals("incrX")) {
                    stickerView.incrementX();
                }
                if (str.equals("decX")) {
                    stickerView.decrementX();
                }
                if (str.equals("incrY")) {
                    stickerView.incrementY();
                }
                if (str.equals("decY")) {
                    stickerView.decrementY();
                }
            }

            // show the center guidelines when the element's center sits on the canvas center
            float f = this.canvasContainer2.getHeight();
            // On a 1080-wide canvas, x 490 and width 100 put the centre at 540, inside 539 to 541.
            int width = (int) (childAt.getX() + ((float) (childAt.getWidth() / 2)));


            int height = (int) (childAt.getY() + ((float) (childAt.getHeight() / 2)));
            boolean z = false;
            boolean z2 = ((float) width) > (((float) this.canvasContainer2.getWidth()) / 2.0f) - 1.0f && ((float) width) < (((float) this.canvasContainer2.getWidth()) / 2.0f) + 1.0f;
            if (((float) height) > (f / 2.0f) - 1.0f && ((float) height) < (f / 2.0f) + 1.0f) {
                z = true;
            }

            if (z2 && z) {
                this.guidelineView.showGuidelines(true, true);
            } else if (z2) {
                this.guidelineView.showGuidelines(true, false);
            } else if (z) {
                this.guidelineView.showGuidelines(false, true);
            } else {
                this.guidelineView.showGuidelines(false, false);
            }
        }
    }

    /**
     * Restores the layers of template stickerIndex from the built-in store or the drafts store, as
     * cachedPath says. The background half reads all rows, and the main-thread half adds the views
     * in order.
     */
    public class StampLoadTask extends AsyncTask {

        private StampLoadTask() {
        }

        public Boolean decode(String... params) {
            ArrayList<TextStickerData> sd;
            ArrayList<ComponentInfo> sticker_data;

            // Rows are looked up by stickerIndex, which TemplateDownloadTask sets.
            if (cachedPath.equals("BUILT_IN_TEMP")) {
                StampsTempsDBHandler stampsTempsDBHandler = StampsTempsDBHandler.getInstance(StampMakerActivity.this);
                stampsTempsDBHandler.getComponents(stickerIndex, "SHAPE");
                sd = stampsTempsDBHandler.getTextItems(stickerIndex);
                sticker_data =
                        stampsTempsDBHandler.getComponents(stickerIndex, "STICKER");
                stampsTempsDBHandler.close();
            } else {
                StampsDraftsDBHandler stampsDraftsDBHandler = StampsDraftsDBHandler.getInstance(StampMakerActivity.this);
                stampsDraftsDBHandler.getComponents(stickerIndex, "SHAPE");
                sd = stampsDraftsDBHandler.getTextItems(stickerIndex);
                sticker_data =
                        stampsDraftsDBHandler.getComponents(stickerIndex, "STICKER");
                stampsDraftsDBHandler.close();
            }
            logoPreview2 = new HashMap();
            for (TextStickerData textStickerData : sd) {
                logoPreview2.put(textStickerData.getOrder(), textStickerData);
            }
            for (ComponentInfo componentInfo :
                    sticker_data) {
                logoPreview2.put(componentInfo.getOrder(), componentInfo);
            }
            return true;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            if (logoPreview2.size() == 0) {
                loadingDialog.dismiss();
            }
            // Orders are sorted, so lower orders are added first and drawn below.
            ArrayList arrayList = new ArrayList(logoPreview2.keySet());
            Collections.sort(arrayList);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                final int key = i;
                Object obj = logoPreview2.get(arrayList.get(key));
                if (obj instanceof ComponentInfo) {
                    ComponentInfo componentInfo = (ComponentInfo) obj;
                    String source = componentInfo.getStickerPath();
                    // A component with no file path is added at once. One with a path needs its
                    // file: a file name under 7 characters is regenerated from a drawable by
                    // StickerLoadTask, and a longer one opens the preview dialog once and is
                    // counted as handled.
                    boolean emtySource = source.equals("") ? true : false;
                    if (emtySource) {
                        StickerView sv = new StickerView(StampMakerActivity.this);
                        if (stampCanvas == null) {
                            stampCanvas = (RelativeLayout) findViewById(ResourceIds.container3);
                        }
                        stampCanvas.addView(sv);
                        sv.setStickerListener(StampMakerActivity.this);
                        sv.setCanvasSize(canvasSize, canvasHeight);
                        sv.setComponentInfo(componentInfo);
                        sv.setRatios(widthRatio, heightRatio);
                        sv.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                        sv.setBorderVisibility(false);
                        loadedCount++;
                    } else {
                        File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (outputDir.exists() || outputDir.mkdirs()) {
                            if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1").exists()) {
                                outputFile = new File(source);
                                if (outputFile.exists()) {
                                    StickerView sv2 = new StickerView(StampMakerActivity.this);
                                    stampCanvas.addView(sv2);
                                    sv2.setStickerListener(StampMakerActivity.this);
                                    sv2.setCanvasSize(canvasSize, canvasHeight);
                                    sv2.setComponentInfo(componentInfo);
                                    sv2.setRatios(widthRatio, heightRatio);
                                    sv2.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                                    sv2.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                    flipped = false;
                                    new StickerLoadTask(obj).execute(new String[]{outputFile.getName().replace(".png", "")});
                                } else {
                                    if (pendingView) {
                                        flipped = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        pendingView = false;
                                    }
                                    loadedCount++;
                                }
                            } else {
                                outputFile = new File(source);
                                if (outputFile.exists()) {
                                    StickerView sv3 = new StickerView(StampMakerActivity.this);
                                    stampCanvas.addView(sv3);
                                    sv3.setStickerListener(StampMakerActivity.this);
                                    sv3.setCanvasSize(canvasSize, canvasHeight);
                                    sv3.setComponentInfo(componentInfo);
                                    sv3.setRatios(widthRatio, heightRatio);
                                    sv3.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                                    sv3.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                    flipped = false;
                                    new StickerLoadTask(obj).execute(new String[]{outputFile.getName().replace(".png", "")});
                                } else {
                                    if (pendingView) {
                                        flipped = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        pendingView = false;
                                    }
                                    loadedCount++;
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(StampMakerActivity.this, StampMakerActivity.this.getResources().getString(StringIds.app_needs_access_storage), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    TextStickerView tv = new TextStickerView(StampMakerActivity.this, false);
                    if (stampCanvas == null) {
                        stampCanvas = (RelativeLayout) findViewById(ResourceIds.container3);
                    }
                    stampCanvas.addView(tv);
                    TextStickerData textValue = (TextStickerData) obj;
                    tv.setTextInfo(textValue, false);
                    tv.setRatios(widthRatio, heightRatio);
                    tv.setTextStickerListener(StampMakerActivity.this);
                    // Turning the border on and then off after layout leaves the text unselected.
                    tv.post(new Runnable() {
                        @Override
                        public void run() {
                            tv.setBorderVisibility(true);
                            tv.setBorderVisibility(false);
                        }
                    });
                    // The last text restored sets the defaults for new text.
                    fontName2 = textValue.getFontName();
                    textColor = textValue.getTextColor();
                    shadowColor = textValue.getShadowColor();
                    shadowProgress = textValue.getShadowProgress();
                    textAlpha = textValue.getTextAlpha();
                    backgroundDrawable = textValue.getBgDrawable();
                    backgroundAlpha = textValue.getBgAlpha();
                    bgColor = textValue.getBgColor();
                    alignValue = textValue.getGravity();
                    loadedCount++;
                }
            }
            // The dialog closes here only if no regeneration is pending; otherwise StickerLoadTask
            // closes it.
            if (logoPreview2.size() == loadedCount && flipped) {
                hideBorders();
                loadingDialog.dismiss();
            }
        }

        @Override
        public Object doInBackground(Object[] param) {
            return this.decode((String[]) param);
        }

        @Override
        public void onPostExecute(Object result) {
            this.onResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Decodes the drawable named by the argument, saves it to the sticker's path and then adds the
     * layer; its count decides when loadingDialog closes.
     */
    public class StickerLoadTask extends AsyncTask {
        String path;
        Object vtv;

        public StickerLoadTask(Object layout) {
            vtv = layout;
        }

        public Boolean decode(String... str) {
            path = ((ComponentInfo) vtv).getStickerPath();
            try {
                Bitmap myBitmap = BitmapFactory.decodeResource(StampMakerActivity.this.getResources(), getResources().getIdentifier(str[0], "drawable", getPackageName()));
                if (myBitmap != null) {
                    return AssetLists.saveBitmap(StampMakerActivity.this, myBitmap, path);
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            // Counted whether or not the file was written; when all layers are counted, flipped
            // lets the dialog close.
            loadedCount++;
            if (logoPreview2.size() == loadedCount) {
                flipped = true;
            }
            if (result) {
                StickerView sv = new StickerView(StampMakerActivity.this);
                stampCanvas.addView(sv);
                sv.setStickerListener(StampMakerActivity.this);
                sv.setCanvasSize(canvasSize, canvasHeight);
                sv.setComponentInfo((ComponentInfo) vtv);
                sv.setRatios(widthRatio, heightRatio);
                sv.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                sv.setBorderVisibility(false);
            }
            if (flipped) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Object doInBackground(Object[] param) {
            return decode((String[]) param);
        }

        @Override
        public void onPostExecute(Object result) {
            onResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reads a template's background settings from the built-in or drafts store in the background,
     * then applies them on the main thread and calls applyStamp with "created", which reloads the
     * layers.
     */
    private class TemplateDownloadTask extends AsyncTask {
        int templateId = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // loadingDialog is created here but not shown; the spinner manager shows the wait
            // message instead.
            loadingDialog = new ProgressDialog(StampMakerActivity.this);
            loadingDialog.setMessage(getResources().getString(StringIds.please_wait_message));
            loadingDialog.setCancelable(false);
            ProgressHudManager.INSTANCE.show(StampMakerActivity.this, "Please wait....");
        }

        public Boolean load(String... velue) {
            this.templateId = Integer.parseInt(velue[0]);
            TemplateItem templateItem = null;
            if (cachedPath != null && cachedPath.equals("BUILT_IN_TEMP")) {
                StampsTempsDBHandler stampsTempsDBHandler = StampsTempsDBHandler.getInstance(StampMakerActivity.this);
                templateItem = stampsTempsDBHandler.getTemplate(templateId);
            } else {
                StampsDraftsDBHandler stampsDraftsDBHandler = StampsDraftsDBHandler.getInstance(StampMakerActivity.this);
                templateItem = stampsDraftsDBHandler.getTemplate(templateId);
            }
            stickerIndex = templateItem.getTemplateId();
            currentBgPath = templateItem.getBackgroundPath();
            currentShape = templateItem.getShapeName();
            currentMask = templateItem.getBackgroundImagePath();
            fontPath = templateItem.getAspectRatio();
            backgroundType = templateItem.getBackgroundType();
            String alignVal = templateItem.getTileSize();
            if (backgroundType.equals("Gradient")) {
                try {
                    JSONObject object = new JSONObject(templateItem.getBackgroundValue());
                    gradientType = object.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(object.getString("Orient"));
                    int c1 = object.getInt("Color1");
                    int c2 = object.getInt("Color2");
                    gradientColors = new int[]{c1, c2};
                    cornerRadius = object.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                colorValue = templateItem.getBackgroundValue();
            }
            maskName = templateItem.getDrawableName();
            gradientType2 = templateItem.getOverlayAlpha();
            overlayText = templateItem.getBackgroundAlpha();
            // The tile size was stored as text.
            alignMode = Integer.parseInt(alignVal);
            return true;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            try {
                // Restores the overlay, its alpha, the background alpha and the tile size before
                // the background itself.
                if (!maskName.equals("")) {
                    showImageResource(getResources().getIdentifier(maskName, "drawable", getPackageName()));
                    shapeList.smoothScrollToPosition(fontTool.indexOf(maskName));
                }
                if (opacitySeekBar != null) {
                    opacitySeekBar.setProgress(gradientType2);
                }
                alphaSeekBar.setProgress(overlayText);
                if (overlayImage2 == null) {
                    overlayImage2 = (ImageView) findViewById(ResourceIds.shape_bg_tool);
                }
                overlayImage2.setAlpha(overlayText / 255.0F);
                opacitySeekBar2.setProgress(alignMode);
                applyStamp(fontPath, currentBgPath, backgroundType, "created");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object[] velue) {
            return load((String[]) velue);
        }

        @Override
        public void onPostExecute(Object velue) {
            onResult((Boolean) velue);
        }
    }

    /**
     * Decodes a drawable by name and writes it to currentMask. If that worked, it reads the file
     * back at the shorter screen side, shows it as the background, and removes all layers.
     */
    public class ResourceBitmapTask extends AsyncTask {
        private String firstName;
        private String secondName;
        private String thirdName;

        private ResourceBitmapTask() {
        }

        public Boolean decode(String... str) {
            String resourceName = str[0];
            thirdName = str[1];
            secondName = str[2];
            firstName = str[3];
            try {
                Bitmap bitjnp = BitmapFactory.decodeResource(StampMakerActivity.this.getResources(), getResources().getIdentifier(resourceName, "drawable", StampMakerActivity.this.getPackageName()));
                if (bitjnp != null) {
                    return AssetLists.saveBitmap(StampMakerActivity.this, bitjnp, currentMask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            if (result.booleanValue()) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int target;
                    StampMakerActivity stampMakerActivity = StampMakerActivity.this;
                    String str = thirdName;
                    String str2 = secondName;
                    Uri parse = Uri.parse(currentMask);
                    float f = canvasSize;
                    float f3 = canvasHeight;
                    // The target is the shorter of the two screen sides.
                    if (f < f3) {
                        target = (int) f;
                    } else {
                        target = (int) f3;
                    }
                    stampMakerActivity.onBitmapReady(str, str2, BitmapUtils.decodeUriBitmap(parse, StampMakerActivity.this, target), firstName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                stampCanvas.removeAllViews();
            }
        }

        @Override
        public Object doInBackground(Object[] param) {
            return decode((String[]) param);
        }

        @Override
        public void onPostExecute(Object result) {
            onResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
