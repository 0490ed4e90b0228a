package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import ads.AdManager;
import ads.AdManager2;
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
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CMTemplatesDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.PickColorImageActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapSaver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DeleteDialogManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RatingDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.WatermarkDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.msl.textmodule.TextActivity;
import fontFamily.AdCallback;
import fontFamily.FontClickListener;
import fontFamily.ResultCallback;
import fontFamily.RewardCallback;
import model.TemplateItem;
import resources.AnimIds;
import resources.ArrayIds;
import resources.DimenIds;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import resources.StyleIds;
import sticker.ComponentInfo;
import sticker.StickerView;
import textsticker.TextStickerData;
import textsticker.TextStickerView;
import touch.RepeatTouchListener;
import unlockdialog.UnlockDialog;
import viewmodel.EditorState;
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
 * Card editor screen; it hosts the editing panels and handles the export options, the back
 * navigation and saving layers to a draft.
 * <p>
 * It acts as its own listener for clicks, seek bars, drags, sticker and text sticker events,
 * selection, image saving and colour changes. It holds text and image stickers in canvasLayout and
 * handles results from text editing (908), sticker picking (907, 905) and background choice (4).
 * The static fields let other classes reach the open editor and its bitmaps; onDestroy clears
 * activeInstance and previewBitmap, and drops exportBitmap without recycling it.
 */
public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {
    /**
     * These static fields belong to the class, not to one screen, so they keep their values after
     * this activity is destroyed until something overwrites them.
     * <p>
     * activeInstance: this static reference is read as the context for building the tiled
     * background.
     */
    public static CardMakerActivity activeInstance;
    /**
     * Holds the picture chosen from the gallery, the camera or the 905 and 907 results. Each of
     * those paths writes it here just before it starts CropActivityTwo with the extra value
     * "sticker". The gallery, camera and 905 paths start the crop only when the decode produced a
     * bitmap.
     */
    public static Bitmap exportBitmap;
    /**
     * Snapshot of canvasLayout2 taken by captureViewBitmap just before PickColorImageActivity
     * starts. Every layer border is hidden first, so the colour picker sees the plain design
     * without selection frames.
     */
    public static Bitmap previewBitmap;
    /**
     * Shared loading spinner that initProgressHud builds in onCreate. showInterstitial,
     * SaveCardTask and addCroppedElement call show and dismiss on it without a null check, so it
     * must exist before any of them runs.
     */
    public static KProgressHUD progressHud;
    /**
     * Set true by shareCard and sharePackage while a share is in progress. showAdThenProceed does
     * nothing while it is true, so the post-save ad, rating and saved dialog are held back during
     * sharing.
     */
    public static Boolean adShown = Boolean.FALSE;
    /**
     * Origin of the card being edited, taken from the Temp_Type extra. "BUILT_IN_TEMP" makes
     * CardLoaderTask and BitmapLoadTask read the built-in template database, and any other value
     * makes them read the drafts database. A non-empty value also makes the done button of
     * createCard's dialog record isChanged. Because the field is static, it keeps the last value
     * across editor instances.
     */
    static String sourceType = "";
    public static Bitmap emptyBitmap = null;
    ImageButton undoButton;
    MaterialCardView colorCard;
    MaskableFrameLayout maskFrame;
    RelativeLayout rootLayout;
    MaterialCardView gradientCard;
    MaskableFrameLayout overlayMaskFrame;
    LinearLayout toolbarLayout;
    MaterialCardView imageCard;
    /**
     * The MY_PREFS_NAME preferences. The save-brand button compares the text of each layer with
     * the companyName and tagLine strings stored here.
     */
    SharedPreferences prefs;
    /************************************************
     *
     * Layouts
     *
     ********************************************/
    ConstraintLayout contentLayout;
    /**
     * Colour type given to new stickers through ComponentInfo. "white" shows blendLayout for that
     * sticker, and cropped or icon stickers set it to "colored" before they are added.
     */
    String colorType;
    MaterialCardView textureCard;
    private int previewSize;
    TextView titleLabel;
    ConstraintLayout editorLayout;
    LinearLayout bottomPanel2;
    RecyclerView patternList;
    LinearLayout fontPanel;
    LinearLayout fontListPanel;
    MaterialCardView patternCard;
    RecyclerView maskList;
    LinearLayout shapePanel;
    /*************************************************
     *
     * Progress Dialog
     *
     *************************************************/
    ProgressDialog progressDialog;
    MaterialCardView shapeCard;
    SharedPreferences defaultPrefs;
    LinearLayout strokePanel;
    /**
     * Canvas size in pixels. onCreate sets it to the screen size, which initViews2 and the first
     * applyBackground use for decoding and tiling. setImageBitmapAndResizeLayout then fixes it at
     * 700 by 450, and that size is used for every later background and sticker.
     */
    float canvasWidth;
    float canvasHeight;
    LinearLayout alignPanel;
    LinearLayout sliderPanel;
    LinearLayout effectPanel;
    /**
     * Despite its name, this holds the vertical scroll target that stickerScrollView computes; the
     * apply_button click passes it to scrollView.smoothScrollTo.
     */
    int rotation;
    MaterialCardView opacityCard;
    float touchX;
    LinearLayout dividerPanel;
    String cardCode;
    MaterialCardView shadowCard;
    float touchY;
    LinearLayout outlinePanel;
    /**
     * Overlay alpha that CardLoaderTask reads from the stored template; its onPostExecute moves
     * alphaSeekBar to this value.
     */
    int borderWidth;
    ConstraintLayout cropLayout;
    SeekBar blurSeekBar;
    /**
     * Editor for MY_PREFS_NAME; the done button of createCard's dialog commits isChanged through
     * it.
     */
    SharedPreferences.Editor prefsEditor;
    ConstraintLayout filterLayout;
    SeekBar saturationSeekBar;
    File fontDir;
    ConstraintLayout contentLayout2;
    SeekBar opacitySeekBar;
    /**
     * The layer touched most recently, recorded by selectView. The panel show and hide methods
     * scroll this layer clear of the tools once the panels have been laid out.
     */
    View dividerView;
    SeekBar rotateXSeekBar;
    ImageView previewImage;
    LinearLayout gridLayout;
    SeekBar rotateYSeekBar;
    ImageView backgroundImage;
    /**
     * Overlay that draws the centre guidelines. It becomes visible while a layer is touched and is
     * hidden on release or when the canvas is tapped.
     */
    GuidelineImageView guidelineView;
    SegmentedButtonGroup alignmentGroup;
    /**
     * Body of the sticker tools; the sticker header toggles it, and stickerScrollView measures its
     * top for stickers.
     */
    LinearLayout fillPanel;
    ImageView iconView;
    ImageView frameImage;
    SegmentedButtonGroup styleGroup;
    LinearLayout mirrorPanel;
    ImageView dismissIcon;
    private LineColorPicker textColorPicker;
    SegmentedButtonGroup layerGroup;
    LinearLayout flipPanel;
    ConstraintLayout cropContainer;
    private LineColorPicker backgroundColorPicker;
    private LineColorPicker shadowColorPicker;
    ConstraintLayout filterContainer;
    SeekBar alphaSeekBar;
    SegmentedButtonGroup textAlignGroup;
    LinearLayout exportPanel;
    SegmentedButtonGroup formatGroup;
    String fontName;
    LinearLayout animationPanel;
    ImageView undoIcon;
    PagerSlidingTabStrip tabStrip;
    SegmentedButtonGroup sizeGroup;
    ImageView redoIcon;
    RelativeLayout tabContainer;
    ImageView actionIcon;
    LinearLayout bottomBarLayout;
    int selectedTab;
    ImageView logoOverlay;
    /**
     * The background menu, opened by groupPanel; the back handler and a tap on the canvas close
     * it.
     */
    LinearLayout colorPanel;
    ImageView thumbnailImage;
    ImageView toggleIcon;
    RelativeLayout overlayLayout;
    /**
     * Layers of a loaded card, keyed by their stored order; values are TextStickerData for texts
     * and ComponentInfo for stickers. BitmapLoadTask fills this map off the main thread and sorts
     * its keys to rebuild the stacking order. loadedCount is compared with its size to tell when
     * loading has finished.
     */
    HashMap cache;
    private FrameLayout canvasFrame;
    ImageView saveIcon;
    RelativeLayout alignPanel2;
    /**
     * Holds every text and sticker layer. Child index is both the stacking order and the order
     * that saveLayersToDraft stores.
     */
    RelativeLayout canvasLayout;
    SeekBar textSizeSeekBar;
    /**
     * Current background at canvas size: the 700 by 450 copy drawn by
     * setImageBitmapAndResizeLayout, or the textured result of setPreviewBitmap.
     * setBackgroundFromPath textures it again, saveCard writes it to a file when cardKey is empty,
     * and onDestroy recycles it.
     */
    private Bitmap backgroundBitmap;
    /**
     * The add menu, opened by containerLayout3. Its text, image and sticker entries close it
     * before they start.
     */
    LinearLayout hintLayout;
    LinearLayout layerPanel;
    SeekBar letterSpacingSeekBar;
    ImageView menuIcon;
    NestedScrollView scrollView;
    SeekBar lineSpacingSeekBar;
    /**
     * The sticker button. It opens the sticker sheet and hides itself until that sheet closes.
     */
    MaterialCardView backgroundCard;
    /**
     * Tap layer behind the card. Taps here close the first open panel, or open the export screen
     * when no panel is open; it stays disabled until the canvas is first shown.
     */
    RelativeLayout stickerLayer;
    SeekBar shadowSeekBar;
    ImageView hintIcon;
    /**
     * The sticker sheet, opened by backgroundCard; onSelection and the back handler close it.
     */
    ConstraintLayout containerLayout2;
    SeekBar shadowRadiusSeekBar;
    LinearLayout textPanel;
    FrameLayout adContainer;
    SeekBar angleSeekBar;
    LinearLayout texturePanel;
    MaterialCardView lockCard;
    TextView titleText;
    SeekBar cornerSeekBar;
    /**
     * Sticker tool panel (helpLayout), shown by showControls for stickers and closed by the back
     * handler, onDelete and a tap on the canvas.
     */
    RelativeLayout helpLayout;
    LinearLayout stylePanel;
    PermissionManager permissionManager;
    SeekBar radiusSeekBar;
    /**
     * The same view as layerLayout, the text tool panel, found twice under different field names.
     */
    RelativeLayout borderPanel2;
    LinearLayout colorOptionsPanel;
    EditorState editorState;
    StickerCategoryPagerAdapter stickerCategoryAdapter;
    ImageView arrowView;
    LinearLayout gradientOptionsPanel;
    /**
     * Sticker category pager, created by setupViewPager the first time the sticker sheet opens.
     * onActivityResult forwards results to its current fragment only once the pager exists and has
     * pages.
     */
    private SwipeDisabledViewPager pager;
    LinearLayout gradientPanel;
    TextView hintText;
    View selectedView;
    FontAdapter fontAdapter;
    RelativeLayout opacityPanel;
    TextView subtitleText;
    MaskAdapter patternAdapter;
    RelativeLayout mirrorLayout;
    TextView sizeText;
    MaskAdapter maskAdapter;
    RelativeLayout flipLayout;
    /**
     * Body of the text tools; the text header toggles it, and stickerScrollView measures its top
     * for texts.
     */
    LinearLayout bottomPanel5;
    ImageButton primaryButton;
    ImageView backgroundPreview;
    LinearLayout bgPanel;
    ImageButton secondaryButton;
    /**
     * Pattern overlay image; showImageResource sets its bitmap and alphaSeekBar sets its alpha.
     */
    ImageView alphaPreview;
    LinearLayout borderPanel;
    RelativeLayout blendLayout;
    ImageView bgAlphaPreview;
    String outputPath;
    LinearLayout textOptionsPanel;
    LinearLayout filterPanel;
    ImageView fixIcon;
    File cameraImageFile;
    SeekBar textAlphaSeekBar;
    /**
     * Side panel that backIcon slides in from the right. The back handler slides it out over 200
     * ms before it hides.
     */
    FrameLayout adFrame;
    ImageView saveNextIcon;
    private Animation showAnimation;
    LinearLayout stickerPanel;
    private Animation hideAnimation;
    LinearLayout shapeOptionsPanel;
    /**
     * toolItem and dragHelper point to the same ToolItem once the delayed runnable in initViews2
     * has run. Until then toolItem is null, and the backIcon click skips setActive.
     */
    public ToolItem toolItem;
    private AlertDialog exitDialog;
    ImageView closeIcon;
    LinearLayout strokeOptionsPanel;
    RelativeLayout bottomBar;
    LinearLayout menuPanel;
    LinearLayout shadowPanel;
    /**
     * Gradient settings for the Gradient background type, filled from the background picker result
     * or from a loaded template. applyBackground draws them, and saveCard stores them as JSON.
     */
    GradientDrawable.Orientation gradientOrientation;
    ImageView doneIcon;
    LinearLayout gradientTypePanel;
    int selectedColor;
    ImageView backIcon;
    LinearLayout effectsPanel;
    float textSize;
    ImageButton redoButton;
    LinearLayout fontPanel2;
    private LineColorPicker borderColorPicker;
    /**
     * File suffixes used for export. imageExtension starts as the JPEG suffix, extensionListener
     * switches it, and saveBitmap receives it as the end of the file name.
     */
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String imageExtension = ".jpg";
    /**
     * Reads the position of formatButtonGroup instead of the argument: position 0 selects JPEG and
     * any other position selects PNG.
     */
    SegmentedButtonGroup.OnPositionChangedListener extensionListener = new SegmentedButtonGroup.OnPositionChangedListener() {
        @Override
        public void onPositionChanged(int position) {
            if (CardMakerActivity.this.formatButtonGroup.getPosition() == 0) {
                CardMakerActivity activity = CardMakerActivity.this;
                activity.imageExtension = activity.jpgExtension;
            } else {
                CardMakerActivity activity = CardMakerActivity.this;
                activity.imageExtension = activity.pngExtension;
            }
        }
    };
    /**
     * Per-instance flag for the larger export sizes. It starts FALSE and takes the answer of the
     * unlock dialog; once it is true, both the 2000 px and the 3000 px sizes pass without asking
     * again.
     */
    private Boolean hdUnlocked;
    SegmentedButtonGroup.OnPositionChangedListener sizeListener;
    /**
     * When true, SaveCardTask writes the image without drawWatermark. initViews2 sets it from pro
     * status, and the watermark dialog sets it true when the watermark is removed.
     */
    Boolean isPremium;
    /**
     * Axis used by the text resize buttons cardView and cardView2; positions 0, 1 and 2 of
     * alignmentGroup set WIDTH, HEIGHT and BOTH.
     */
    LogoMakerActivity.DimensionMode logoCallback;
    /**
     * Axis used by the sticker resize buttons alignMiddleCard and layerCard, set the same way from
     * styleGroup.
     */
    LogoMakerActivity.DimensionMode secondLogoCallback;
    SegmentedButtonGroup.OnPositionChangedListener layerTabListener;
    SegmentedButtonGroup.OnPositionChangedListener textAlignListener;
    SegmentedButtonGroup.OnPositionChangedListener alignmentListener;
    SegmentedButtonGroup.OnPositionChangedListener styleListener;
    Boolean isTemplate;
    String logTag;
    /**
     * Lets showPreviewDialog open at most once per editor. Every place that shows the dialog sets
     * this false, and nothing sets it back to true.
     */
    boolean needsPreview;
    /**
     * Alpha of the pattern overlay in alphaPreview, from 0 to 255. The default of 80 matches the
     * progress that initViews2 gives alphaSeekBar.
     */
    int alphaProgress;
    /**
     * Background alpha, colour and drawable name that openTextEditor gives to the next new text.
     * bgAlphaHex holds a name such as "btxt3" when a background drawable is used, and "0" when a
     * plain colour is used instead.
     */
    int bgAlpha;
    int bgColor;
    String bgAlphaHex;
    /**
     * Tab views of the six text tool sections. The final branch of onClick shows the section whose
     * index matches the tapped tab and marks the menu tab at the same index.
     */
    ImageView[] colorIcons;
    LinearLayout[] tabPanels;
    /**
     * True until the first mask, background or template background is chosen. That first choice
     * raises opacitySeekBar to 255 once; after it, the value the user sets is kept.
     */
    boolean alphaResetPending;
    int[] gradientColors;
    /**
     * Retry step for a failed export, from 0 to 4; each step shrinks targetSize to 80 percent.
     * saveAndExport resets it to 0 when shareAfterExport is true, and the automatic button of the
     * size dialog resets it too.
     */
    int qualityLevel;
    boolean canPreview;
    /**
     * Marks that card loading has reached its end state. BitmapLoadTask dismisses the progress
     * dialog only when this is true and every cached layer has been counted.
     */
    private boolean isDirty;
    /**
     * File decoded when request 905 returns.
     */
    private File outputFile;
    View currentView;
    /**
     * Source of the background. "" means none, a name that starts with "b" means a bundled
     * drawable, and anything else is a path that is loaded as an image or texture. saveCard stores
     * it and CardLoaderTask restores it.
     */
    String backgroundPath;
    /**
     * Background value for the Color type: a hex string without the leading "#", such as
     * "ffffffff". It is also stored as the template's background value and sent as "hex" to the
     * colour tab of the background picker.
     */
    String cardBackground;
    /**
     * Destination string given to saveAndExport. The automatic retries and the size dialog pass it
     * on unchanged.
     */
    String cardPath;
    /**
     * Screen y of the top of the scroll view, measured in stickerScrollView.
     */
    float stickerTop;
    /**
     * Ratio of the background's height, after fitting it to bottomPanel, to the canvas height. It
     * is passed with scaleFactor to setRatios on every restored layer.
     */
    private float scale;
    String[] textKeys;
    /**
     * Name of the pattern drawn over the card, chosen from the pattern list. "" means no pattern,
     * which is the value undoIcon restores.
     */
    private String drawableName;
    boolean reloadPending;
    private View[] menuViews;
    private View[] alignmentViews;
    /**
     * Sticker path waiting for setBackgroundType, which adds the sticker as soon as the colour
     * type is known.
     */
    String pendingPath;
    SeekBar textAlphaSeekBar2;
    /**
     * Decode options with inScaled turned off in onCreate.
     */
    BitmapFactory.Options decodeOptions;
    /**
     * Full path of the last saved image. The share actions read it and showSavedDialog shows it.
     * saveBitmap sets it before writing, so it names the intended file even when writing fails.
     */
    String imagePath;
    int opacity;
    /**
     * Palette shared by the four LineColorPickers; onCreate parses each entry with
     * Color.parseColor. Index 0 is white and index 5 is black, which are the starting colours of
     * colorPicker3 and colorPicker4.
     */
    String[] colorHexes;
    /**
     * Radius of a radial gradient, as a percentage of the smaller side.
     */
    int gradientRadius;
    String activeMode;
    int borderPos;
    /**
     * Aspect ratio string of the card, "1:1" by default. An empty value marks a cropped photo
     * background, and saveCard then writes backgroundBitmap to a file before storing the row.
     */
    String cardKey;
    float exportSize;
    /**
     * Most recent SaveCardTask, kept so that onDestroy can cancel it.
     */
    SaveCardTask loadTask;
    /**
     * Blend level from blendSeekBar, stored as the template's tile size. The default of 90 matches
     * the progress that initViews2 gives that bar.
     */
    private int layerIndex;
    int textShadowColor;
    /**
     * Despite its name, this holds the shadow progress of the current text. It is sent to
     * TextActivity as "shadowProg" and follows smearCircleBar.
     */
    int componentPosY;
    /**
     * Drawable name of the card mask, "shape_0" by default. Both card frames use it, and saveCard
     * stores it as the shape name.
     */
    String cardCategory;
    boolean isTextureLoaded;
    int shapeIndex;
    /**
     * Despite its name, this holds the colour of the selected sticker. colorPicker2 follows it,
     * and it is the starting colour of the sticker colour dialogs.
     */
    int selectedColorIndex2;
    int cardAlpha;
    int textColor;
    /**
     * During export, qualityLevel 1 to 4 sets this to 480, 320, 240 or 160.
     */
    int bitmapSize;
    /**
     * Path of the background image file while one is in use. It is cleared whenever another
     * background type or mask is chosen, and the Temp_Path type checks it with File.exists.
     */
    String cardSubtitle;
    int selectedGradient;
    int lastTextColor;
    /**
     * True after result 908 added a new text, and false after it updated an existing one.
     */
    boolean isStickerAdded;
    String alignmentCode;
    String cardTemplate;
    ArrayList pendingLayers;
    /**
     * Ratio of the fitted background's width to the canvas width, set in
     * setImageBitmapAndResizeLayout and passed to setRatios. stickerScrollView also writes its
     * scroll allowance into this field, so the value that is read depends on which of the two ran
     * last.
     */
    private float scaleFactor;
    float zoomLevel;
    /**
     * Follows the camera type of EditorState through the observer set in onCreate.
     */
    String logoName;
    boolean pendingFlag;
    private boolean firstOpen;
    private boolean firstEdit;
    /**
     * Absolute paths of the files in the stickers folder. applyBackground refreshes the list for
     * mode "nonCreated", and onDestroy clears it.
     */
    ArrayList<String> savedFiles;
    HashMap layerMap;
    /**
     * Photo picker launcher, whose result goes to handleGalleryResult. Registering it in a field
     * initializer meets the AndroidX rule that launchers be registered before the activity is
     * started.
     */
    ActivityResultLauncher contentPickerLauncher;
    /**
     * Camera launcher started by openCamera; the captured photo goes to handleCameraResult.
     */
    private final ActivityResultLauncher activityResultLauncher;
    /**
     * Back handling registered in onCreate; the on-screen back button runs it too.
     */
    private final OnBackPressedCallback backCallback;
    /**
     * True while an existing text is open in TextActivity, so that result 908 updates the top text
     * instead of adding a new one.
     */
    boolean isSaving;
    /**
     * Set true by onSaveFinished once an image has been written, and set false by the close
     * button's flow. The home, close and share actions check it; the share actions start a save
     * first when it is false.
     */
    Boolean adLoaded;

    RelativeLayout bottomPanel;
    LinearLayout alignLeftPanel;
    ConstraintLayout exportLayout;
    String stickerColorType;
    TextView exportTitleText;
    ConstraintLayout containerLayout;
    LinearLayout exportHeaderLayout;
    LinearLayout facebookShareLayout;
    LinearLayout instagramShareLayout;
    LinearLayout typographyPanel;
    LinearLayout snapchatShareLayout;
    LinearLayout whatsappShareLayout;
    LinearLayout moreShareLayout;
    File cachedFile;
    ConstraintLayout filterLayout2;
    SeekBar sizeSeekBar;
    ImageView exportPreviewImage;
    ImageView homeButton;
    ImageView premiumButton;
    ImageView closeButton;
    ConstraintLayout contentLayout3;
    private LineColorPicker colorPicker2;
    SeekBar hueSeekBar;
    SegmentedButtonGroup selectionGroup;
    /**
     * Size and format groups of the export screen, found in showExportScreen.
     */
    SegmentedButtonGroup sizeButtonGroup;
    String exportName;
    ImageView lockIcon;
    SegmentedButtonGroup formatButtonGroup;
    ImageView applyButton;
    ImageView handleIconY;
    /**
     * Template id of the loaded card; BitmapLoadTask queries the card's layers by this id.
     */
    int cardType;
    ImageView previewImage2;
    RelativeLayout gradientPanel2;
    ImageView backgroundImage2;
    RelativeLayout resetLayout;
    LinearLayout containerLayout3;
    /**
     * Permission helper created in onCreate. Its request codes 0, 1 and 2 map to the camera,
     * gallery and save flows in onRequestPermissionsResult.
     */
    PermissionManager permissionHelper;
    View animatedView;
    RelativeLayout textColorIndicatorPanel;
    String saveFileName;
    ImageView premiumIcon;
    LinearLayout paragraphPanel;
    private Animation slideUpAnim;
    /**
     * Background image of the card; seekBar sets its alpha from 0 to 1.
     */
    ImageView alphaPreview2;
    /**
     * The card view itself, sized to the canvas bitmap. It is captured for the export preview, the
     * colour picker and the export.
     */
    RelativeLayout canvasLayout2;
    SegmentedButtonGroup.OnPositionChangedListener formatListener;
    LogoMakerActivity.DimensionMode selectedMode;
    LogoMakerActivity.DimensionMode previousMode;
    SegmentedButtonGroup.OnPositionChangedListener positionListener;
    SegmentedButtonGroup.OnPositionChangedListener selectionListener;
    private boolean isFlipped;
    /**
     * Background kind: "no", "Background", "Texture", "Color", "Gradient" or "Temp_Path", each
     * handled by its own branch of applyBackground.
     */
    String backgroundType;
    boolean showNoteDialog;
    /**
     * Last alignment applied to a selected text.
     */
    String textAlign;
    private float scaleFactor2;
    /**
     * Makes only the first call of setImageBitmapAndResizeLayout hide the canvas and reveal it
     * after the delayed resize.
     */
    boolean hasResized;
    private boolean editMode;
    /**
     * Shared by the toggleIcon and premiumButton pulse animators; each repeat of either one flips
     * it.
     */
    private boolean crownToggled;

    MaterialCardView flipHorizontalCard;
    /**
     * Last text alpha taken from alignSeekBar. showControls pushes a non-zero value back to the
     * bar.
     */
    private int savedTextAlpha;
    LinearLayout groupPanel;
    SeekBar bgAlphaSeekBar;
    SeekBar blendSeekBar;
    ImageView backgroundImage3;
    RelativeLayout borderLayout;
    LinearLayout menuLayout;
    MaterialCardView layerCard;
    RelativeLayout layerLayout2;
    /**
     * Text tool panel, opened by showControls for texts and by result 908.
     */
    RelativeLayout layerLayout;
    RelativeLayout contentPanel;
    TextView titleText2;
    RelativeLayout adContainer2;
    /**
     * Adapter over fontNames for text background drawables; selectView marks the item that matches
     * the text's background.
     */
    MaskAdapter shadowController;
    SeekBar alphaSeekBar2;
    private Animation fadeAnimation;
    private Animation fadeOutAnim;
    /**
     * Text settings copied from the selected text by selectView. backgroundColor holds the text's
     * alignment string, which openTextEditor sends as "gravity".
     */
    String bgDrawable;
    /**
     * Layer that was current when a tool header was last tapped; showControls compares it with the
     * layer touched now.
     */
    View lastSelectedView;
    int textAlpha;
    String backgroundColor;

    ImageView alphaPreview3;
    MaterialCardView zoomInCard, bottomCard, cardView, cardView2, alignMiddleCard;
    RelativeLayout opacityPanel2, backgroundLayout;
    TextView hintLabel;
    RelativeLayout gradientLayout;
    public ToolItem dragHelper;
    LinearLayout bottomPanel4, alignmentBox, backgroundPanel, optionsPanel;
    ConstraintLayout headerLayout;
    SeekBar cornerSeekBar2, spacingSeekBar;
    private LineColorPicker colorPicker3, colorPicker4;
    /**
     * Names btxt0 to btxt24 of the 25 text background drawables; the list position of a tap
     * indexes this array.
     */
    String[] fontNames;
    EditorState adManager;
    SegmentedButtonGroup.OnPositionChangedListener layerListener;

    Boolean premiumFlag;
    /**
     * True once a rewarded ad has loaded; the 2048 and 1024 buttons of the size dialog play an ad
     * only when it is true.
     */
    boolean rewarded;
    MaskableFrameLayout backCardFrame;
    /**
     * Start of the saved file's name: the name typed in the dialog, or "Photo_" plus the current
     * time in milliseconds.
     */
    String fileNamePrefix;
    TextView headerText;
    LinearLayout alignmentPanel;

    String basePath;
    int lastScrollDelta;
    ImageView savedBadge;
    ImageView badgeImage;
    LinearLayout toolsPanel;
    /**
     * Export size. 1000, 2000 and 3000 select fixed outputs of 1000 by 590, 2000 by 1180 and 3000
     * by 1770; any other value produces a square of that size.
     */
    float targetSize;
    /**
     * True when an interstitial may be shown; showInterstitial shows one only while this is set.
     */
    boolean interstitialPending;
    Boolean videoAvailable;

    /**
     * Front and back card frames; every mask change is applied to both.
     */
    MaskableFrameLayout frontCardFrame;
    String stickerName;
    File stickerFile;
    RelativeLayout textureLayout;
    ConstraintLayout backgroundOptionsLayout;
    /**
     * Sticker category adapter; it is replaced when the background picker asks for updateSticker.
     */
    StickerCategoryPagerAdapter fontLoader;
    String gradientType;

    LogoMakerActivity.DimensionMode dimensionMode;
    float posX;

    ImageView resetColorButton;
    StickerCategoryPagerAdapter adapter;
    LinearLayout covsm;
    SegmentedButtonGroup.OnPositionChangedListener position;
    ImageView[] optionIcons;
    String profileName;
    int selectedColor2;
    int selectedTextColor;

    boolean isEdited;

    int backgroundColor_Alpha;
    String backgroundColor_type;
    /**
     * Number of layers handled so far during a card load, compared with cache.size().
     */
    int loadedCount;
    /**
     * Draft id from the first pass of an export, cast to int. A value of -1 makes SaveCardTask
     * skip the capture and the rendering.
     */
    int saveResult;

    /**
     * Sets field defaults and every listener that needs no views. These listeners reach views that
     * initViews2 and showExportScreen find later, so they may only fire after those methods have
     * run.
     */
    public CardMakerActivity() {
        Boolean defaultFlag = Boolean.FALSE;
        hdUnlocked = defaultFlag;
        // Export size picker: sizes above the first need premium or a one-time unlock
        sizeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Position 0 maps to 1000 px, position 1 to 2000 px and position 2 to 3000 px. Any
                // other position leaves targetSize unchanged.
                if (position == 0) {
                    CardMakerActivity.this.targetSize = 1000.0F;
                } else if (position == 1) {
                    // Position 1 goes through only for pro users or after an earlier unlock; in
                    // every other case the unlock dialog decides.
                    if (!((BaseApplication) CardMakerActivity.this.getApplication()).getAppContainer()
                            .getPrefsManager().isProUser()
                            && !CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                        UnlockDialog dialog = UnlockDialog.INSTANCE;
                        CardMakerActivity activity = CardMakerActivity.this;
                        // The label of the tapped button is passed to the dialog together with the
                        // unlock message.
                        dialog.show2(activity, "", activity.sizeButtonGroup.getButton(position).getText().toString(),
                                "Watch an Ad to unlock this size.", new ResultCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                // The answer is stored before it is checked, so one successful
                                // unlock also opens position 2 without another dialog.
                                CardMakerActivity.setHdUnlocked(CardMakerActivity.this, unlocked);
                                if (CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                                    CardMakerActivity activity = CardMakerActivity.this;
                                    activity.targetSize = 2000.0F;
                                    RemoteConfigManager.instance.logEvent(activity, "LMC_Hd_Size_Selected", "", "");
                                } else {
                                    // When the unlock is refused, targetSize keeps its earlier
                                    // value, and the group is sent back to position 0.
                                    CardMakerActivity.this.sizeButtonGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        // Pro users and earlier unlocks get 2000 px at once.
                        CardMakerActivity.this.targetSize = 2000.0F;
                    }
                } else if (position == 2) {
                    if (!((BaseApplication) CardMakerActivity.this.getApplication()).getAppContainer()
                            .getPrefsManager().isProUser()
                            && !CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                        UnlockDialog dialog = UnlockDialog.INSTANCE;
                        CardMakerActivity activity = CardMakerActivity.this;
                        dialog.show2(activity, "", activity.sizeButtonGroup.getButton(position).getText().toString(),
                                "Watch an Ad to unlock this size.", new ResultCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                CardMakerActivity.setHdUnlocked(CardMakerActivity.this, unlocked);
                                if (CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                                    CardMakerActivity activity = CardMakerActivity.this;
                                    activity.targetSize = 3000.0F;
                                    RemoteConfigManager.instance.logEvent(activity, "LMC_Hd_Size_Selected", "", "");
                                } else {
                                    CardMakerActivity.this.sizeButtonGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        CardMakerActivity.this.targetSize = 3000.0F;
                    }
                }
            }
        };
        isPremium = defaultFlag;
        // Both axis fields start at WIDTH, which is the value the alignment and style listeners
        // set for position 0.
        secondLogoCallback = logoCallback = LogoMakerActivity.DimensionMode.WIDTH;
        // Shows exactly one of filterLayout, effectsPanel and fontPanel2, for positions 0, 1 and
        // 2. It reads the group's own position instead of the argument.
        layerTabListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (CardMakerActivity.this.layerGroup.getPosition() == 0) {
                    CardMakerActivity.this.filterLayout.setVisibility(View.VISIBLE);
                    CardMakerActivity.this.effectsPanel.setVisibility(View.GONE);
                    CardMakerActivity.this.fontPanel2.setVisibility(View.GONE);
                } else if (CardMakerActivity.this.layerGroup.getPosition() == 1) {
                    CardMakerActivity.this.filterLayout.setVisibility(View.GONE);
                    CardMakerActivity.this.effectsPanel.setVisibility(View.VISIBLE);
                    CardMakerActivity.this.fontPanel2.setVisibility(View.GONE);
                } else if (CardMakerActivity.this.layerGroup.getPosition() == 2) {
                    CardMakerActivity.this.filterLayout.setVisibility(View.GONE);
                    CardMakerActivity.this.effectsPanel.setVisibility(View.GONE);
                    CardMakerActivity.this.fontPanel2.setVisibility(View.VISIBLE);
                }
            }
        };
        // The same three-way switch, for contentLayout2, bottomPanel2 and alignPanel.
        textAlignListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (CardMakerActivity.this.textAlignGroup.getPosition() == 0) {
                    CardMakerActivity.this.contentLayout2.setVisibility(View.VISIBLE);
                    CardMakerActivity.this.bottomPanel2.setVisibility(View.GONE);
                    CardMakerActivity.this.alignPanel.setVisibility(View.GONE);
                } else if (CardMakerActivity.this.textAlignGroup.getPosition() == 1) {
                    CardMakerActivity.this.contentLayout2.setVisibility(View.GONE);
                    CardMakerActivity.this.bottomPanel2.setVisibility(View.VISIBLE);
                    CardMakerActivity.this.alignPanel.setVisibility(View.GONE);
                } else if (CardMakerActivity.this.textAlignGroup.getPosition() == 2) {
                    CardMakerActivity.this.contentLayout2.setVisibility(View.GONE);
                    CardMakerActivity.this.bottomPanel2.setVisibility(View.GONE);
                    CardMakerActivity.this.alignPanel.setVisibility(View.VISIBLE);
                }
            }
        };
        // Sets the text resize axis that cardView and cardView2 read.
        alignmentListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (CardMakerActivity.this.alignmentGroup.getPosition() == 0) {
                    CardMakerActivity.this.logoCallback = LogoMakerActivity.DimensionMode.WIDTH;
                } else if (CardMakerActivity.this.alignmentGroup.getPosition() == 1) {
                    CardMakerActivity.this.logoCallback = LogoMakerActivity.DimensionMode.HEIGHT;
                } else if (CardMakerActivity.this.alignmentGroup.getPosition() == 2) {
                    CardMakerActivity.this.logoCallback = LogoMakerActivity.DimensionMode.BOTH;
                }
            }
        };
        // Sets the sticker resize axis that alignMiddleCard and layerCard read.
        styleListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (CardMakerActivity.this.styleGroup.getPosition() == 0) {
                    CardMakerActivity.this.secondLogoCallback = LogoMakerActivity.DimensionMode.WIDTH;
                } else if (CardMakerActivity.this.styleGroup.getPosition() == 1) {
                    CardMakerActivity.this.secondLogoCallback = LogoMakerActivity.DimensionMode.HEIGHT;
                } else if (CardMakerActivity.this.styleGroup.getPosition() == 2) {
                    CardMakerActivity.this.secondLogoCallback = LogoMakerActivity.DimensionMode.BOTH;
                }
            }
        };
        isTemplate = defaultFlag;
        logTag = "CardMakerActivity";
        needsPreview = true;
        alphaProgress = 80;
        bgAlpha = 0;
        bgColor = 0;
        bgAlphaHex = "0";
        colorIcons = new ImageView[6];
        tabPanels = new LinearLayout[6];
        alphaResetPending = true;
        gradientColors = null;
        qualityLevel = 0;
        canPreview = true;
        isDirty = false;
        outputFile = null;
        currentView = null;
        backgroundPath = "";
        cardBackground = "";
        cardPath = "";
        stickerTop = 0.0F;
        scale = 1.0F;
        fontNames = new String[]{"btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8",
                "btxt9", "btxt10", "btxt11", "btxt12", "btxt13", "btxt14", "btxt15", "btxt16", "btxt17", "btxt18",
                "btxt19", "btxt20", "btxt21", "btxt22", "btxt23", "btxt24"};
        drawableName = "";
        reloadPending = true;
        menuViews = new View[8];
        alignmentViews = new View[8];
        pendingPath = "";
        textAlphaSeekBar2 = null;
        decodeOptions = new BitmapFactory.Options();
        imagePath = "";
        opacity = 0;
        colorHexes = new String[]{
                "#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000",
                "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b",
                "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
                "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666",
                "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"
        };
        gradientRadius = 0;
        activeMode = "no";
        borderPos = 0;
        cardKey = "1:1";
        targetSize = 1000.0F;
        loadTask = null;
        layerIndex = 90;
        textShadowColor = Color.parseColor("#000000");
        componentPosY = 0;
        cardCategory = "shape_0";
        isTextureLoaded = false;
        shapeIndex = 0;
        selectedColorIndex2 = Color.parseColor("#ffffff");
        textAlpha = 100;
        textColor = Color.parseColor("#000000");
        bitmapSize = 640;
        cardSubtitle = "";
        selectedGradient = -1;
        lastTextColor = Color.parseColor("#ffffff");
        isStickerAdded = false;
        alignmentCode = "C";
        cardTemplate = "";
        pendingLayers = new ArrayList<>();
        scaleFactor = 1.0F;
        zoomLevel = -1.0F;
        logoName = "camera_type";
        pendingFlag = false;
        firstOpen = true;
        firstEdit = true;
        savedFiles = new ArrayList<>();
        layerMap = new HashMap<>();
        contentPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), given0 -> handleGalleryResult((Uri) given0));
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                given0 -> handleCameraResult((ActivityResult) given0));
        // The callback is enabled from the start, so every back press comes here and the activity
        // never finishes on back without going through this handler.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (CardMakerActivity.this.arrowView.getVisibility() == View.VISIBLE) {
                    CardMakerActivity.this.arrowView.setVisibility(View.GONE);
                }
                // When the title reads the app name, it is set back to the default title before
                // any panel is checked.
                if (CardMakerActivity.this.titleText.getText().toString()
                        .equals(CardMakerActivity.this.getString(StringIds.app_name))) {
                    CardMakerActivity.this.updateTitle(true);
                }
                // While bottomPanel5 is open, a back press closes the sheets and slides
                // borderPanel2 out. Otherwise it falls through to the exit dialog.
                if (CardMakerActivity.this.borderPanel2.getVisibility() == View.VISIBLE) {
                    if (CardMakerActivity.this.bottomPanel5.getVisibility() == View.VISIBLE) {
                        CardMakerActivity.this.hideAllBorders();
                        CardMakerActivity.this.resetToolState();
                        CardMakerActivity activity = CardMakerActivity.this;
                        activity.borderPanel2.startAnimation(activity.fadeAnimation);
                        CardMakerActivity.this.borderPanel2.setVisibility(View.GONE);
                        // Returns so the exit dialog does not also open; one press closes only
                        // this panel.
                        return;
                    }
                    CardMakerActivity.this.showExitDialog();
                } else if (CardMakerActivity.this.helpLayout.getVisibility() == View.VISIBLE) {
                    if (CardMakerActivity.this.fillPanel.getVisibility() == View.VISIBLE) {
                        CardMakerActivity.this.hideAllBorders();
                        CardMakerActivity.this.resetToolState();
                        CardMakerActivity activity = CardMakerActivity.this;
                        activity.helpLayout.startAnimation(activity.fadeAnimation);
                        CardMakerActivity.this.helpLayout.setVisibility(View.GONE);
                        return;
                    }
                    CardMakerActivity.this.showExitDialog();
                } else if (CardMakerActivity.this.containerLayout2.getVisibility() == View.VISIBLE) {
                    CardMakerActivity.this.containerLayout2.setVisibility(View.GONE);
                    CardMakerActivity.this.clearPreview();
                    CardMakerActivity.this.backIcon.setVisibility(View.VISIBLE);
                    CardMakerActivity.this.backgroundCard.setVisibility(View.VISIBLE);
                } else if (CardMakerActivity.this.colorPanel.getVisibility() == View.VISIBLE) {
                    CardMakerActivity activity = CardMakerActivity.this;
                    activity.colorPanel.startAnimation(activity.fadeAnimation);
                    CardMakerActivity.this.colorPanel.setVisibility(View.GONE);
                } else if (CardMakerActivity.this.hintLayout.getVisibility() == View.VISIBLE) {
                    CardMakerActivity activity = CardMakerActivity.this;
                    activity.hintLayout.startAnimation(activity.fadeAnimation);
                    CardMakerActivity.this.hintLayout.setVisibility(View.GONE);
                } else {
                    CardMakerActivity activity = CardMakerActivity.this;
                    View panel = activity.adFrame;
                    // If adFrame was never set, the back press goes straight to the exit
                    // dialog.
                    if (panel == null) {
                        activity.showExitDialog();
                    } else if (panel.getVisibility() == View.VISIBLE) {
                        // Slide the panel out to the right before hiding it
                        CardMakerActivity.this.adFrame.animate().translationX(CardMakerActivity.this.adFrame.getRight())
                                .setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CardMakerActivity.this.adFrame.setVisibility(View.GONE);
                                CardMakerActivity.this.backIcon.setVisibility(View.VISIBLE);
                            }
                        }, 200L);
                    } else if (CardMakerActivity.this.contentLayout.getVisibility() == View.VISIBLE) {
                        // Reuses the close button's own click handling so this path closes the
                        // content the same way a tap does. Nothing happens if the button is null.
                        View view = CardMakerActivity.this.closeButton;
                        if (view != null) {
                            view.performClick();
                        }
                    } else {
                        CardMakerActivity.this.showExitDialog();
                    }
                }
            }
        };
        isSaving = false;
        adLoaded = defaultFlag;
    }

    /**
     * The static accessors in this group give the anonymous classes and the inner tasks access to
     * private fields.
     */
    static OnBackPressedCallback getBackCallback(CardMakerActivity activity) {
        return activity.backCallback;
    }

    static ActivityResultLauncher getActivityResultLauncher(CardMakerActivity activity) {
        return activity.activityResultLauncher;
    }

    static Boolean isHdUnlocked(CardMakerActivity activity) {
        return activity.hdUnlocked;
    }

    /**
     * Hides lockCard and removes the native ad views, which is the state the sticker sheet leaves
     * behind when it closes.
     */
    private void clearPreview() {
        lockCard.setVisibility(View.GONE);
        adContainer.removeAllViews();
    }

    static float getScale(CardMakerActivity activity) {
        return activity.scale;
    }

    static String getDrawableName(CardMakerActivity activity) {
        return activity.drawableName;
    }

    /**
     * Writes each canvas child as a layer of the draft, using its child index as its order.
     * BitmapLoadTask later sorts by that order, so the stacking comes back the same.
     */
    private void saveLayersToDraft(long draftId, CardsDraftsDBHandler dbHandler) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            // Text stickers get their data stamped with the draft id, index and type "TEXT". Every
            // other child, whatever its class, goes through updateStickerRecord.
            if (child instanceof TextStickerView) {
                TextStickerData textInfo = ((TextStickerView) child).getTextInfo();
                textInfo.setTemplateId((int) draftId);
                textInfo.setOrder(i);
                textInfo.setType("TEXT");
                dbHandler.insertTextLayer(textInfo);
            } else {
                updateStickerRecord(draftId, i, 9072, dbHandler);
            }
        }
    }

    static boolean isFirstOpen(CardMakerActivity activity) {
        return activity.firstOpen;
    }

    static boolean isFirstEdit(CardMakerActivity activity) {
        return activity.firstEdit;
    }

    static AlertDialog getExitDialog(CardMakerActivity activity) {
        return activity.exitDialog;
    }

    static int getLayerIndex(CardMakerActivity activity) {
        return activity.layerIndex;
    }

    /**
     * Spinner shared through the static field. It cannot be cancelled and dims the screen by half
     * while it shows.
     */
    private void initProgressHud() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5F);
    }

    static float getScaleFactor(CardMakerActivity activity) {
        return activity.scaleFactor;
    }

    static void setHdUnlocked(CardMakerActivity activity, Boolean unlocked) {
        activity.hdUnlocked = unlocked;
    }

    /**
     * Despite its name, this stores the sticker colour type, shows blendLayout only for "white",
     * closes both menus and adds the sticker waiting in pendingPath. onSelection calls it when no
     * icon is given.
     */
    private void setBackgroundType(String type) {
        colorType = type;
        if (type.equals("white")) {
            blendLayout.setVisibility(View.VISIBLE);
            alignPanel2.setVisibility(View.GONE);
        } else {
            blendLayout.setVisibility(View.GONE);
        }
        colorPanel.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        addSticker(pendingPath, "");
    }

    /**
     * Applies "L", "C" or "R" to every selected text and remembers the value in textAlign.
     */
    private void applyAlignmentToStickers(String alignment) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setAlignMent(alignment);
                    textAlign = alignment;

                }
            }
        }

    }

    /**
     * Fits the given bitmap into the fixed canvas and resizes canvasLayout2 to match.
     * backgroundBitmap takes the 700 by 450 copy, while alphaPreview2 shows the original bitmap.
     * With isFrom "created", every layer is removed and BitmapLoadTask rebuilds the layers from
     * the database; any other value keeps the current layers.
     */
    void setImageBitmapAndResizeLayout(Bitmap bitmap, String isFrom) {
        // Width and height come from dimension resources rather than from the display.
        int w = (int) getResources().getDimension(DimenIds.deviceWidth);
        int h = (int) getResources().getDimension(DimenIds.deviceHeight);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + w + "\n" + h);

        // Define the desired width and height
        int desiredMargin = (w<720)?20:0;
        // The canvas is always 700 by 450 px, whatever the screen or the bitmap. These values
        // replace the screen size that onCreate stored.
        this.canvasWidth = 700;
        this.canvasHeight = 450;

        Log.i(logTag, "setImageBitmapAndResizeLayout: " + "Height " + (int) canvasHeight + "\n" + "Height " + (int) canvasWidth);

        // Create a new bitmap with the desired width and height
        Bitmap resize = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(resize);

        // Draw the original bitmap onto the new bitmap with scaling
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A null source rectangle draws the whole bitmap stretched into the destination, so the
        // aspect ratio is not kept: a 1000 by 1000 input becomes 700 by 450.
        canvas1.drawBitmap(bitmap, null, new Rect(0, 0, (int) canvasWidth, (int) canvasHeight), paint);

        // These are the canvas's own layout params, so the margins set later in the delayed
        // runnable go into the same object and apply when the canvas is laid out again.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) canvasLayout2.getLayoutParams();
        params1.width = (int) canvasWidth;
        params1.height = (int) canvasHeight;

        // Set the margin
        if(w<720){
            params1.setMargins(desiredMargin, desiredMargin, desiredMargin, desiredMargin);
        }

        // Apply the layout parameters and invalidate the layout
        canvasLayout2.postInvalidate();
        canvasLayout2.requestLayout();
        alphaPreview2.setImageBitmap(bitmap);
        backgroundBitmap = resize;
        // Only the first call hides the canvas and schedules its reveal 1800 ms later; hasResized
        // stops later backgrounds from hiding it again.
        if (!hasResized) {
            canvasLayout2.setVisibility(View.GONE);
            hasResized = true;
            canvasLayout2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (w > 720) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((CardMakerActivity) CardMakerActivity.this).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The scale is the display width divided by 780 px. A 1080 px display
                        // gives about 1.38, so the 700 px canvas shows about 970 px wide; a 1440
                        // px display gives about 1.85.
                        float  density = (float) displayMetrics.widthPixels / 780;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + density);
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(canvasLayout2, "scaleX", density);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(canvasLayout2, "scaleY", density);
                        scaleXAnimator.setDuration(300);
                        scaleYAnimator.setDuration(300);
                        scaleXAnimator.start();
                        scaleYAnimator.start();
                        ProgressHudManager.INSTANCE.dismissHud();
                        // A scale of 1.6 or more gets a 400 px top margin, and smaller scales get
                        // 200 px.
                        if (density >= 1.6) {
                            params1.setMargins(0, 400, 0, 0);
                        } else {
                            params1.setMargins(0, 200, 0, 0);
                        }
                        if (canvasLayout2 != null) {
                            canvasLayout2.setVisibility(View.VISIBLE);
                        }
                    } else {


                        ProgressHudManager.INSTANCE.dismissHud();
                        if (canvasLayout2 != null) {
                            canvasLayout2.setVisibility(View.VISIBLE);
                        }
                    }
                    // The tap layer has been disabled since onCreate and is enabled only here, so
                    // taps cannot open the export screen before the card is visible.
                    findViewById(ResourceIds.stickerLayer).setEnabled(true);



                }
            }, 1800);
        }

        // Fits the canvas bitmap into bottomPanel and keeps the ratios of the fitted size to the
        // canvas size. If the fit were 1050 by 675, scaleFactor and scale would both be 1.5.
        try {
            Bitmap scaleBgviewBitmap = BitmapUtils.scaleBitmap(resize, bottomPanel.getWidth(), bottomPanel.getHeight());
            float wf = scaleBgviewBitmap.getHeight();
        scaleFactor = (float) scaleBgviewBitmap.getWidth() / resize.getWidth();
        scale = wf / (float) (resize.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isFrom.equals("created")) {
            canvasLayout.removeAllViews();
            new BitmapLoadTask().execute(new String[]{String.valueOf(cardType)});
        }
    }

    /**
     * Shows a background that has been textured again: the canvas takes the bitmap's own size, and
     * both previews show the bitmap.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        canvasLayout2.getLayoutParams().width = bitmap.getWidth();
        canvasLayout2.getLayoutParams().height = bitmap.getHeight();
        canvasLayout2.postInvalidate();
        canvasLayout2.requestLayout();
        alphaPreview2.setImageBitmap(bitmap);
        alphaPreview.setImageBitmap(bitmap);
        backgroundBitmap = bitmap;
    }

    /**
     * Opens the system share chooser for the last saved image. If no image has been saved yet in
     * this session, it starts the save flow by clicking the gallery button and checks again 1800
     * ms later. It shares then only if the save has finished; otherwise it releases adShown.
     */
    private void shareCard() {
        adShown = true;
        try {


            if (adLoaded) {

                showInterstitial(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {

                        File imageFile = new File(imagePath);

                        // The authority must match a FileProvider declared for this package, or
                        // getUriForFile throws.
                        Uri imageUri = FileProvider.getUriForFile(
                                CardMakerActivity.this, getPackageName() + ".provider", imageFile);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringIds.appName));
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                getResources().getString(StringIds.shareMessage)+" "+getResources().getString(StringIds.appName)+". "+ getResources().getString(R.string.download_message) + "https://play.google.com/store/apps/details?id=" + getPackageName()
                        );
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        // Lets the receiving app read the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, getString(StringIds.share_via).toString()));
                    }
                });
                // adShown is static, so every instance sees it. It is reset as soon as showInterstitial
                // returns, not when the share callback runs.
                adShown = false;
            } else {

                contentLayout3.performClick();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adLoaded) {
                            shareCard();
                        } else {
                            adShown = false;
                        }
                    }
                }, 1800);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the pulse animation on animatedView; onCreate calls this once.
     */
    private void startPulseAnimation() {
        animatedView = findViewById(R.id.animatedView);
        Animation animation = AnimationUtils.loadAnimation(this, AnimIds.pulse);
        animatedView.startAnimation(animation);
        // Restart the animation each time it ends so it loops
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                animatedView.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationStart(Animation anim) {}
        });
    }

    /**
     * Adds a sticker layer centred on the canvas, 100 dp square and selected. With a 700 by 450
     * canvas and a density of 2, 50 dp is 100 px, so the sticker sits at 250, 125 and is 200 px
     * square. The values 45, 45, 180 and 10 match the seek bar defaults, at which the rotation
     * bars give zero angles.
     */
    private void addSticker(String stickerName, String stickerCategory) {
        // The first sticker also reveals the editor, the arrow and the canvas, and sets the
        // editing title.
        if (editorLayout.getVisibility() == View.GONE) {
            arrowView.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.VISIBLE);
            editorLayout.startAnimation(fadeOutAnim);
            updateTitle(false);
            canvasLayout2.setVisibility(View.VISIBLE);
        }
        // The controls are reset first so the new sticker starts fully opaque. setHue below
        // reads back this value of 1.
        alphaSeekBar2.setProgress(100);
        cornerSeekBar.setProgress(1);
        ComponentInfo info = new ComponentInfo();
        info.setPosX(canvasLayout2.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        info.setPosY(canvasLayout2.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        info.setWidth(BitmapUtils.dpToPx(this, 100));
        info.setHeight(BitmapUtils.dpToPx(this, 100));
        info.setRotation(0.0F);
        info.setName(stickerName);
        info.setBitmap(null);
        info.setColorType(colorType);
        info.setType("STICKER");
        info.setOpacity(100);
        info.setColor(0);
        info.setStickerPath(stickerCategory);
        info.setHue(cornerSeekBar.getProgress());
        info.setOffset("0,0");
        info.setXRotateProgress(45);
        info.setYRotateProgress(45);
        info.setZRotateProgress(180);
        info.setScaleProgress(10);
        StickerView stickerView = new StickerView(this);
        stickerView.setStickerListener(this);
        stickerView.setCanvasSize(canvasWidth, canvasHeight);
        stickerView.setComponentInfo(info);
        stickerView.setId(View.generateViewId());
        stickerView.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
        canvasLayout.addView(stickerView);
        // The new sticker is left selected.
        stickerView.setBorderVisibility(true);
    }

    /**
     * Builds the export screen. It binds the screen's views, previews a capture of the canvas,
     * loads the banner and wires the size, format, draft, gallery, share, home, close and premium
     * actions. Each call binds the listeners again and, for non-pro users, starts another pulse
     * animator on the premium button.
     */
    private void showExportScreen() {
        ((BaseApplication) getApplication()).getAppContainer().getPrefsManager().setSavedLaunchCount(((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getSavedLaunchCount(0) + 1);
        exportHeaderLayout = (LinearLayout) findViewById(R.id.exportHeader);
        exportTitleText = (TextView) findViewById(R.id.exportTitle);
        facebookShareLayout = (LinearLayout) findViewById(R.id.facebookShare);
        instagramShareLayout = (LinearLayout) findViewById(R.id.instagramShare);
        whatsappShareLayout = (LinearLayout) findViewById(R.id.whatsappShare);
        snapchatShareLayout = (LinearLayout) findViewById(R.id.snapchatShare);
        moreShareLayout = (LinearLayout) findViewById(R.id.moreShare);
        homeButton = (ImageView) findViewById(R.id.homeButton);
        premiumButton = (ImageView) findViewById(R.id.premiumButton);
        closeButton = (ImageView) findViewById(R.id.closeButton);
        sizeButtonGroup = (SegmentedButtonGroup) findViewById(R.id.sizeGroup);
        formatButtonGroup = (SegmentedButtonGroup) findViewById(R.id.formatGroup);
        exportPreviewImage = (ImageView) findViewById(R.id.exportPreview);
        containerLayout = (ConstraintLayout) findViewById(R.id.saveDraft);
        contentLayout3 = (ConstraintLayout) findViewById(R.id.saveGallery);
        savedBadge = findViewById(ResourceIds.saved_badge);
        // The preview is an RGB_565 capture of the canvas at its current on-screen size.
        exportPreviewImage.setImageBitmap(captureViewBitmap(canvasLayout2));
        showBottomBannerAd((FrameLayout) findViewById(R.id.exportAdFrame));
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an image has been saved, the home button shows an interstitial and returns
                // to MainActivity; otherwise it offers the exit dialog.
                if (adLoaded) {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    });
                } else {
                    showExitDialog();
                }
            }
        });
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            // Pulse the premium button and swap its icon on every repeat
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5F, 1.0F, 1.5F);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5F, 1.0F, 1.5F);
            ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(premiumButton, scaleX, scaleY);
            pulseAnimator.setDuration(3000L);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {}

                // Each repeat picks the icon from crownToggled, then stores its negation in
                // crownToggled, so the icon alternates between repeats.
                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (crownToggled) {
                        premiumButton.setImageResource(R.drawable.premium_icon_on);
                    } else {
                        premiumButton.setImageResource(R.drawable.premium_icon_off);
                    }
                    crownToggled = !crownToggled;
                }

                @Override
                public void onAnimationStart(Animator animator) {}
            });
            pulseAnimator.start();
        } else {
            // Pro users never see the premium button, and they count as premium for the watermark.
            isPremium = true;
            premiumButton.setVisibility(View.GONE);
        }
        if (isPremium) {
            premiumButton.setVisibility(View.GONE);
            toggleIcon.setVisibility(View.GONE);
        }
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The export screen's premium button reuses toggleIcon's click handling.
                toggleIcon.performClick();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a save, the close button acts as the home button. Otherwise it shows an
                // interstitial, hides the export content, clears adLoaded and reloads the editor
                // banner 2 s later.
                if (adLoaded) {
                    homeButton.performClick();
                } else {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            adLoaded = false;
                            homeButton.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.GONE);
                            toggleIcon.setVisibility(View.GONE);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showBannerAd(canvasFrame, false, null);
                                }
                            }, 2000);
                        }
                    });
                }
            }
        });
        sizeButtonGroup.setOnPositionChangedListener(sizeListener);
        formatButtonGroup.setOnPositionChangedListener(extensionListener);
        // Saves the design as a user draft through createCard, with width and height 0.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        // The draft save runs only from showInterstitial's callback.
                        createCard(0, 0);
                        RemoteConfigManager.instance.logEvent(CardMakerActivity.this, "LMC_SaveAsTemplet", "", "");
                        Toast.makeText(CardMakerActivity.this, "Saved as Draft", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Saving to the gallery asks for a file name first and then for storage permission with
        // request code 2. A blank name becomes "Photo_" plus the current time in milliseconds.
        contentLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteDialogManager.INSTANCE.show3(CardMakerActivity.this, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String name) {
                        if (name.isEmpty()) {
                            fileNamePrefix = "Photo_" + System.currentTimeMillis();
                        } else {
                            fileNamePrefix = name;
                        }
                        PermissionManager helper = permissionHelper;
                        helper.requestPermissions(helper.getStoragePermissions(), 2, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Either outcome of this check calls saveAndExport("white", true),
                                // which first records a SAVEPICTURE draft and then renders the
                                // image.
                                if (backgroundPath.equals("") && cardCategory.equals("shape_0")
                                        && opacitySeekBar.getProgress() > 250
                                        && cardBackground.equals("no")
                                        && "no".equals(backgroundType)
                                        && drawableName.equals("") || backgroundPath.equals("")
                                        && "Color".equals(backgroundType)
                                        && cardBackground.equals("ffffffff")
                                        && cardCategory.equals("shape_0")
                                        && opacitySeekBar.getProgress() > 250
                                        && drawableName.equals("")) {
                                    saveAndExport("white", true);
                                } else {
                                    saveAndExport("white", true);
                                }
                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
        });
        facebookShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigManager.instance.logEvent(CardMakerActivity.this, "LMC_FB_ShareClick", "", "");
                // The package name selects the target app for sharePackage. The same pattern applies
                // to the other share buttons.
                sharePackage("com.facebook.katana");
            }
        });
        instagramShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigManager.instance.logEvent(CardMakerActivity.this, "LMC_Insta_ShareClick", "", "");
                sharePackage("com.instagram.android");
            }
        });
        whatsappShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigManager.instance.logEvent(CardMakerActivity.this, "LMC_WA_ShareClick", "", "");
                sharePackage("com.whatsapp");
            }
        });
        snapchatShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigManager.instance.logEvent(CardMakerActivity.this, "LMC_Snap_ShareClick", "", "");
                sharePackage("com.snapchat.android");
            }
        });
        moreShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCard();
            }
        });
        // Showing contentLayout is what shows the export screen; the back handler and
        // showExitDialog check its visibility.
        contentLayout.setVisibility(View.VISIBLE);
        RemoteConfigManager.instance.logEvent(this, "LMC_Export_Scrn_Open", "", "");
    }

    /**
     * Applies the texture again to the current background, at the blend level in blendSeekBar.
     * Nothing happens without a path or without a background bitmap.
     */
    private void setBackgroundFromPath(String assetPath) {
        if (!assetPath.equals("") && this.backgroundBitmap != null) {
            setPreviewBitmap(AssetLists.applyTexture(this, assetPath, this.backgroundBitmap, this.blendSeekBar));
        }
    }

    /**
     * Replaces whatever is in fragmentContainer with a fragment tagged "fragment". A failed
     * commit, such as one after the state has been saved, is only printed.
     */
    private void showFragment(Fragment fragment) {
        try { getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, "fragment").commit();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Loads the native ad shown in the sticker sheet for non-pro users; lockCard shows only after
     * an ad has loaded.
     */
    private void loadNativeAd() {

        try {
            if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadNativeAd(this, false, "native_ad_assets", adContainer, true, new AdCallback() {
                    @Override
                    public void onResult(boolean success) {

                    }

                    @Override
                    public void onLoaded(Boolean status) {
                        try {
                            if (status != null && status) {
                                lockCard.setVisibility(View.VISIBLE);
                            } else {
                                lockCard.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    lockCard.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this is the permission dialog: Settings opens this app's details page. The
     * dialog is stored in exitDialog so that both buttons can dismiss it.
     */
    private void showExitDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.permission_title));
        builder.setMessage(getString(StringIds.permission_message));
        builder.setPositiveButton(getString(StringIds.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The dialog is dismissed only after openAppSettings has run.
                openAppSettings();
                getExitDialog(CardMakerActivity.this).dismiss();
            }
        });
        builder.setNegativeButton(getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                getExitDialog(CardMakerActivity.this).dismiss();
            }
        });

        this.exitDialog = builder.show();
    }

    /**
     * Opens TextActivity on the top text, with its current values under the same keys that
     * openTextEditor uses and request code 908. isSaving makes the result update that text instead
     * of adding one. The top child must be a TextStickerView, which onDoubleTap arranges before
     * calling this.
     */
    private void openTextEditor2() {
        hideAllBorders();
        this.isSaving = true;
        // The most recently added child of the canvas is the text sticker being edited
        TextStickerView textStickerView = (TextStickerView) this.canvasLayout.getChildAt(this.canvasLayout.getChildCount() - 1);
        TextStickerData textData = textStickerView.getTextInfo();
        Intent i = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("X", textData.getX());
        bundle.putFloat("Y", textData.getY());
        bundle.putInt("wi", textData.getWidth());
        bundle.putInt("he", textData.getHeight());
        bundle.putString("text", textData.getText());
        bundle.putString("fontName", textData.getFontName());
        bundle.putInt("tColor", textData.getTextColor());
        bundle.putInt("tAlpha", textData.getTextAlpha());
        bundle.putInt("shadowColor", textData.getShadowColor());
        bundle.putInt("shadowProg", textData.getShadowProgress());
        bundle.putString("bgDrawable", textData.getBgDrawable());
        bundle.putInt("bgColor", textData.getBgColor());
        bundle.putInt("bgAlpha", textData.getBgAlpha());
        bundle.putFloat("rotation", textData.getRotation());
        bundle.putString("gravity", textData.getGravity());
        i.putExtras(bundle);
        startActivityForResult(i, 908);

    }

    /**
     * After a successful save, shows the saved dialog, preceded by an interstitial. Once the
     * launch count reaches the remote threshold and the app is not yet rated, the rating dialog
     * comes first. Nothing happens while a share holds adShown; otherwise the spinner is dismissed
     * 1.5 s later.
     */
    private void showAdThenProceed(Boolean isSaveTest) {


        if (!adShown) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                }
            }, 1500);

            // The rating prompt is offered only once the launch count reaches the remotely
            // configured session number and the app is not yet marked rated. Every branch ends in
            // showSavedDialog. Declining the rating skips the ad.
            int readyAdCountInt = ((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getSavedLaunchCount(0);
            if (readyAdCountInt >= RemoteConfigManager.instance.getSessionNumberForRateUs()) {

                if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isRated()) {

                    RatingDialog ratingDialog = new RatingDialog(CardMakerActivity.this);
                    ratingDialog.setupDialog(new ResultCallback() {
                        @Override
                        public void onResult(Boolean confirmed) {
                            if (confirmed) {
                                showInterstitial(true, new ResultCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        showSavedDialog();
                                    }
                                });
                            } else {
                                showSavedDialog();
                            }
                        }
                    });

                } else {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            showSavedDialog();
                        }
                    });
                }
            } else {
                showInterstitial(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        showSavedDialog();
                    }
                });
            }

        }
    }

    /**
     * Opens the sticker tools under their header and marks the header button. Once the panel is
     * laid out, the last touched layer is scrolled clear of it.
     */
    private void showStickerPanel() {

        secondaryButton.setBackgroundResource(DrawableIds.buttonSelected);
        fillPanel.setVisibility(View.VISIBLE);


        helpLayout.startAnimation(fadeOutAnim);
        helpLayout.requestLayout();
        helpLayout.postInvalidate();

        helpLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    /**
     * Confirms a gallery save by showing the saved path and a native ad. The dialog cannot be
     * cancelled, so only the done button closes it, and that button also hides the overlay.
     */
    private void showSavedDialog() {
        findViewById(ResourceIds.overlayView).setVisibility(View.INVISIBLE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.savedDialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removes the shared-storage prefix from the path that is shown:
        // "/storage/emulated/0/DCIM/Folder/Photo_1.jpg" is shown as "DCIM/Folder/Photo_1.jpg".
        String path = this.imagePath.replace("/storage/emulated/0/", "");
        ((TextView) dialog.findViewById(ResourceIds.savedPathText)).setText(path);
        dialog.findViewById(ResourceIds.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CardMakerActivity.this.findViewById(ResourceIds.overlayView).setVisibility(View.GONE);
            }
        });
        AdManager2 adManagerSave = new AdManager2();
        adManagerSave.showNativeAdDialog(this, (FrameLayout) dialog.findViewById(ResourceIds.nativeAdFrame), (MaterialCardView) dialog.findViewById(ResourceIds.adCard));
        dialog.show();
    }

    /**
     * Adaptive banner size for the container's width in dp. Before the container is measured, the
     * screen width is used instead: 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getBannerAdSize(View container) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = (float) container.getWidth();
        if (widthPixels == 0.0f) {
            widthPixels = (float) outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
    }

    /**
     * Banner size for a dialog, measured with the dialog's window. At 1080 px and density 3, 60 dp
     * is 180 px, so 1080 minus 360 leaves 720 px, which gives 240 dp.
     */
    private AdSize getDialogAdSize(View dialogContainer, Dialog dialog) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        int widthPixels = dialogContainer.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        // Leave a 60dp margin on each side of the dialog
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.getContext(), (int) ((widthPixels - (int) (60 * density) * 2) / density));
    }

    /**
     * Opens the text tools under their header, in the same way showStickerPanel opens the sticker
     * tools.
     */
    private void showTextTools() {
        primaryButton.setBackgroundResource(DrawableIds.buttonSelected);
        bottomPanel5.setVisibility(View.VISIBLE);


        layerLayout.startAnimation(fadeOutAnim);
        layerLayout.requestLayout();
        layerLayout.postInvalidate();
        layerLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    /**
     * Renders a vector drawable at its intrinsic size into an ARGB bitmap, for the fallback in
     * captureViewBitmap.
     */
    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {

        Bitmap btVec = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(btVec);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        return btVec;
    }

    /**
     * Runs when a layer is touched, scaled or rotated. It records the layer in dividerView for
     * later scrolling, closes the tool panels while the gesture runs, and loads the layer's values
     * into the sticker or text controls.
     */
    private void selectView(View view, String action) {

        updateTitle(false);

        dividerView = view;

        arrowView.setVisibility(View.GONE);

        // Only this exact action string, spelled as it stands, hides every border first.
        if (action.equals("hideboder")) {
            hideAllBorders();
        }
        if (view instanceof StickerView) {
            colorPanel.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            StickerView stickerView = (StickerView) view;
            // Setting each bar may call onProgressChanged, which applies the value to whichever
            // stickers are selected at that moment.
            int color = selectedColorIndex2 = stickerView.getColor();
            colorPicker2.setSelectedColor(color);
            alphaSeekBar2.setProgress(stickerView.getAlphaProg());
            cornerSeekBar.setProgress(stickerView.getHueProg());
            rotateXSeekBar.setProgress(stickerView.getXRotateProg());
            rotateYSeekBar.setProgress(stickerView.getYRotateProg());
            radiusSeekBar.setProgress(stickerView.getZRotateProg());
            blurSeekBar.setProgress(stickerView.getScaleViewProg());
        }
        if (view instanceof TextStickerView) {
            colorPanel.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            TextStickerView textStickerView = (TextStickerView) view;
            // The text's colour and style also become the defaults for the next new text.
            int color = lastTextColor = textStickerView.getTextColor();
            textColorPicker.setSelectedColor(color);
            fontName = textStickerView.getFontName();
            textColor = textStickerView.getTextColor();
            textShadowColor = textStickerView.getTextShadowColor();
            componentPosY = textStickerView.getTextShadowProg();
            textAlpha = textStickerView.getTextAlpha();
            bgDrawable = textStickerView.getBgDrawable();
            bgAlpha = textStickerView.getBgAlpha();
            bgColor = textStickerView.getBgColor();
            backgroundColor = textStickerView.getTextAlignMent();

            String[] fontsName = getResources().getStringArray(ArrayIds.fontNames);

            // Highlight the font of the selected text in the font list
            fontAdapter.setSelectedPosition(-1);
            for (int i = 0; i < fontsName.length; i++) {
                String s = fontsName[i];
                if (s.equals(fontName)) {
                    fontAdapter.setSelectedPosition(i);
                }
            }

            // A "0" drawable or a zero alpha marks no background item. Otherwise the digits after
            // "btxt" give the list position, so "btxt12" marks item 12.
            if (bgDrawable.equals("0") || bgAlpha == 0) {
                shadowController.setSelectedPosition(500);
            } else {
                shadowController.setSelectedPosition(Integer.parseInt(bgDrawable.replace("btxt","")));

            }

            textAlphaSeekBar.setProgress(textAlpha);
            shadowSeekBar.setProgress(componentPosY);
            bgAlphaSeekBar.setProgress(bgAlpha);
        }

        // The guideline overlay shows while the gesture runs; showControls hides it again on
        // release.
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }

        if (hintLayout.getVisibility() == View.VISIBLE) {
            hintLayout.startAnimation(fadeAnimation);
            hintLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Runs while a layer is dragged, scaled or rotated. It keeps the tool panels closed until
     * showControls reopens them on release.
     */
    private void deselectView(View view) {
        updateTitle(false);

        arrowView.setVisibility(View.GONE);

        if (view instanceof StickerView) {
            colorPanel.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            resetToolState();
        }
        if (view instanceof TextStickerView) {
            colorPanel.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            resetToolState();
        }
    }

    /**
     * Closes the sticker tools and clears the header mark, then checks the scroll again for the
     * last touched layer.
     */
    private void hideStickerPanel() {
        secondaryButton.setBackgroundResource(DrawableIds.buttonUnselected);
        helpLayout.startAnimation(fadeAnimation);
        fillPanel.setVisibility(View.GONE);
        helpLayout.requestLayout();
        helpLayout.postInvalidate();

        helpLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    /**
     * Runs when a gesture on a layer ends. It opens the text or sticker panel for that layer if
     * the panel is closed, and scrolls the layer clear of the panel.
     */
    private void showControls(View view) {
        updateTitle(false);
        // A header tap stores the current layer in lastSelectedView; when a different layer is
        // touched, both tool bodies open again.
        if (this.lastSelectedView != this.dividerView) {
            this.fillPanel.setVisibility(View.VISIBLE);
            this.bottomPanel5.setVisibility(View.VISIBLE);
        }

        this.arrowView.setVisibility(View.VISIBLE);

        if (view instanceof TextStickerView) {


            if (layerLayout.getVisibility() == View.GONE) {
                layerLayout.setVisibility(View.VISIBLE);

                layerLayout.startAnimation(fadeOutAnim);
                layerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
            }
            // Setting the bar makes onProgressChanged apply the remembered alpha to the selected
            // text.
            if (savedTextAlpha != 0) {
                textAlphaSeekBar.setProgress(savedTextAlpha);
            }
        }
        if (view instanceof StickerView) {

            // Concatenating with "" turns a null colour type into "null", so a sticker without a
            // type takes the else branch.
            if (("" + ((StickerView) view).colorType).equals("white")) {
                blendLayout.setVisibility(View.VISIBLE);
                gradientPanel2.setVisibility(View.GONE);
            } else {
                blendLayout.setVisibility(View.GONE);
            }

            if (helpLayout.getVisibility() == View.GONE) {
                helpLayout.setVisibility(View.VISIBLE);

                helpLayout.startAnimation(fadeOutAnim);
                helpLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
            }
        }

        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }

    }

    private void hideTextPanel() {
        primaryButton.setBackgroundResource(DrawableIds.buttonUnselected);
        layerLayout.startAnimation(fadeAnimation);
        bottomPanel5.setVisibility(View.GONE);
        layerLayout.requestLayout();
        layerLayout.postInvalidate();

        layerLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    /**
     * Finds and wires the editor's views, gives the seek bars their ranges and defaults, builds
     * the font and text-background lists and the repeating layer buttons, and draws the tiled
     * backdrop. It runs from onCreate after canvasWidth and canvasHeight hold the screen size and
     * activeInstance has been set.
     */
    private void initViews2() {
        this.adFrame = findViewById(ResourceIds.adFrame);
        backIcon = findViewById(ResourceIds.backIcon);
        backIcon.setOnClickListener(this);
        findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button runs the same handling as a system back press.
                CardMakerActivity.getBackCallback(CardMakerActivity.this).handleOnBackPressed();
            }
        });
        this.titleText = findViewById(ResourceIds.titleText);
        this.contentPanel = findViewById(ResourceIds.contentPanel);
        this.backgroundPreview = findViewById(ResourceIds.backgroundPreview);
        this.stickerLayer = findViewById(ResourceIds.stickerLayer);
        this.toggleIcon = findViewById(ResourceIds.toggleIcon);
        this.toggleIcon.setOnClickListener(this);
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            // Pulse the toggle icon and swap its image on every repeat
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.5f, 1.0f, 1.5f});
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.5f, 1.0f, 1.5f});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.toggleIcon, new PropertyValuesHolder[]{scaleXHolder, scaleYHolder});
            animator.setDuration(3000);
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (CardMakerActivity.this.crownToggled) {
                        CardMakerActivity.this.toggleIcon.setImageResource(DrawableIds.toggleIconFirst);
                    } else {
                        CardMakerActivity.this.toggleIcon.setImageResource(DrawableIds.toggleIconSecond);
                    }

                    CardMakerActivity.this.crownToggled = !CardMakerActivity.this.crownToggled;
                }
            });
            animator.start();
        } else {
            this.isPremium = Boolean.valueOf(true);
            this.toggleIcon.setVisibility(View.GONE);
        }
        // isPremium is set from pro status here, whatever the branch above did.
        if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            this.isPremium = Boolean.valueOf(true);
        } else {
            this.isPremium = Boolean.valueOf(false);
        }

        this.iconView = findViewById(ResourceIds.iconView);
        this.stickerLayer.setOnClickListener(this);
        this.bottomPanel = findViewById(ResourceIds.bottomPanel);
        this.alphaPreview2 = findViewById(ResourceIds.alphaPreview2);


        this.canvasLayout = findViewById(ResourceIds.canvasLayout);
        // The six tab views, in the order of the sections that onClick shows for them.
        this.tabPanels[0] = (LinearLayout) findViewById(ResourceIds.strokePanel);
        this.tabPanels[1] = (LinearLayout) findViewById(ResourceIds.effectPanel);
        this.tabPanels[2] = (LinearLayout) findViewById(ResourceIds.gradientPanel);
        this.tabPanels[3] = (LinearLayout) findViewById(ResourceIds.sliderPanel);
        this.tabPanels[4] = (LinearLayout) findViewById(ResourceIds.animationPanel);
        this.tabPanels[5] = (LinearLayout) findViewById(ResourceIds.outlinePanel);
        this.tabPanels[5] = (LinearLayout) findViewById(ResourceIds.outlinePanel);
        this.tabPanels[5] = (LinearLayout) findViewById(ResourceIds.outlinePanel);
        this.colorIcons[0] = (ImageView) findViewById(ResourceIds.backgroundImage3);
        this.colorIcons[1] = (ImageView) findViewById(ResourceIds.actionIcon);
        this.colorIcons[2] = (ImageView) findViewById(ResourceIds.handleIconY);
        this.colorIcons[3] = (ImageView) findViewById(ResourceIds.logoOverlay);
        this.colorIcons[4] = (ImageView) findViewById(ResourceIds.frameImage);
        this.colorIcons[4] = (ImageView) findViewById(ResourceIds.actionIconSecondary);
        this.logoOverlay = findViewById(ResourceIds.logoOverlay);
        this.frameImage = findViewById(ResourceIds.frameImage);
        this.handleIconY = findViewById(ResourceIds.handleIconY);
        this.backgroundImage3 = findViewById(ResourceIds.backgroundImage3);
        this.actionIcon = findViewById(ResourceIds.actionIcon);
        this.actionIcon = findViewById(ResourceIds.actionIconSecondary);
        this.colorPanel = findViewById(ResourceIds.colorPanel);
        this.containerLayout2 = findViewById(ResourceIds.containerLayout2);
        this.adContainer = findViewById(ResourceIds.adContainer);
        this.lockCard = findViewById(ResourceIds.lockCard);
        this.borderLayout = findViewById(ResourceIds.borderLayout);
        this.hintLayout = findViewById(ResourceIds.hintLayout);
        fillPanel = (LinearLayout) findViewById(ResourceIds.fillPanel);

        // Field names differ from the view ids. onProgressChanged dispatches on the id, so
        // blendSeekBar acts as layerSeekBar, opacitySeekBar as seekBar, cornerSeekBar as
        // hueSeekBar and blurSeekBar as sizeSeekBar.
        blendSeekBar = findViewById(ResourceIds.layerSeekBar);
        opacitySeekBar = findViewById(ResourceIds.seekBar);
        alphaSeekBar2 = findViewById(ResourceIds.alphaSeekBarSticker);
        cornerSeekBar = findViewById(ResourceIds.hueSeekBar);
        rotateXSeekBar = findViewById(ResourceIds.rotateX);
        rotateYSeekBar = findViewById(ResourceIds.rotateY);
        radiusSeekBar = findViewById(ResourceIds.radiusSeekBar);
        blurSeekBar = findViewById(ResourceIds.sizeSeekBar);
        saturationSeekBar = findViewById(ResourceIds.saturationSeekBar);
        spacingSeekBar = findViewById(ResourceIds.spacingSeekBar);
        angleSeekBar = findViewById(ResourceIds.angleSeekBar);
        cornerSeekBar2 = findViewById(ResourceIds.cornerSeekBar2);
        primaryButton = findViewById(ResourceIds.primaryButton);
        secondaryButton = findViewById(ResourceIds.secondaryButton);
        alphaPreview = findViewById(ResourceIds.alphaPreview);
        // The text panel is one view under both names, layerLayout and borderPanel2.
        layerLayout = findViewById(ResourceIds.borderPanel2);
        bottomBar = findViewById(ResourceIds.bottomBar);
        opacityPanel2 = findViewById(ResourceIds.opacityPanel2);
        adContainer2 = (RelativeLayout) findViewById(ResourceIds.adContainer2);
        alignPanel2 = (RelativeLayout) findViewById(ResourceIds.alignPanel2);
        backgroundLayout = findViewById(ResourceIds.backgroundLayout);
        gradientLayout = findViewById(ResourceIds.gradientLayout);
        overlayLayout = (RelativeLayout) findViewById(ResourceIds.overlayLayout);
        effectPanel = (LinearLayout) findViewById(ResourceIds.effectPanel);
        sliderPanel = (LinearLayout) findViewById(ResourceIds.sliderPanel);
        strokePanel = (LinearLayout) findViewById(ResourceIds.strokePanel);
        gradientPanel = (LinearLayout) findViewById(ResourceIds.gradientPanel);
        animationPanel = (LinearLayout) findViewById(ResourceIds.animationPanel);
        outlinePanel = (LinearLayout) findViewById(ResourceIds.outlinePanel);
        // Listeners are attached before the defaults below are set, so any default that changes a
        // bar passes through onProgressChanged. The canvas has no layers yet, so the per-layer
        // loops find nothing to change.
        this.alphaSeekBar2.setOnSeekBarChangeListener(this);
        this.cornerSeekBar.setOnSeekBarChangeListener(this);
        this.rotateXSeekBar.setOnSeekBarChangeListener(this);
        this.rotateYSeekBar.setOnSeekBarChangeListener(this);
        this.radiusSeekBar.setOnSeekBarChangeListener(this);
        this.blurSeekBar.setOnSeekBarChangeListener(this);
        this.saturationSeekBar.setOnSeekBarChangeListener(this);
        this.spacingSeekBar.setOnSeekBarChangeListener(this);
        this.angleSeekBar.setOnSeekBarChangeListener(this);
        this.cornerSeekBar2.setOnSeekBarChangeListener(this);
        this.blendSeekBar.setOnSeekBarChangeListener(this);
        this.opacitySeekBar.setOnSeekBarChangeListener(this);
        // bgAlphaSeekBar is smearWidthBar, which sets the text background alpha; shadowSeekBar is
        // smearCircleBar, which sets the text shadow.
        this.bgAlphaSeekBar = (SeekBar) findViewById(ResourceIds.smearWidthBar);

        this.bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        this.bgAlphaSeekBar.setProgress(0);
        this.shadowSeekBar = (SeekBar) findViewById(ResourceIds.smearCircleBar);
        this.shadowSeekBar.setOnSeekBarChangeListener(this);
        // 45, 45 and 180 are the points at which the rotation bars give zero rotation, and 10 is
        // the default sticker scale.
        this.rotateXSeekBar.setProgress(45);
        this.rotateYSeekBar.setProgress(45);
        this.radiusSeekBar.setProgress(180);
        this.blurSeekBar.setProgress(10);
        this.saturationSeekBar.setProgress(45);
        this.spacingSeekBar.setProgress(45);
        this.angleSeekBar.setProgress(180);
        this.cornerSeekBar2.setProgress(250);
        this.shadowSeekBar.setProgress(0);

        this.alphaSeekBar = (SeekBar) findViewById(ResourceIds.alphaSeekBar);

        // Read the image bounds first, then decode it downsampled to the smaller canvas side
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), DrawableIds.alphaPreviewImage, options);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // The sample size is worked out against the smaller canvas side, which at this point is
        // the smaller side of the screen.
        options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
        options.inJustDecodeBounds = false;
        options2.inScaled = false;
        try {
            this.alphaPreview.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.alphaPreviewImage, options2));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // alphaSeekBar gets its listener only after this, so the alpha of alphaPreview is set
        // directly to match.
        this.alphaSeekBar.setMax(255);
        this.alphaSeekBar.setProgress(80);
        this.alphaPreview.setImageAlpha(this.alphaProgress);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        // blendSeekBar runs from 0 to 290. Setting 90 reaches the layerSeekBar branch of
        // onProgressChanged, which stores 90 and changes nothing else while backgroundPath is
        // empty.
        this.blendSeekBar.setMax(290);
        this.blendSeekBar.setProgress(90);
        this.opacitySeekBar.setMax(255);
        // Opacity 0 keeps the background image invisible until the first background or mask raises
        // it to 255.
        this.opacitySeekBar.setProgress(0);
        // The scale bar's maximum of 10 equals the default sticker scale.
        this.blurSeekBar.setMax(10);
        this.alphaPreview2.setAlpha(0.0f);
        this.alignLeftPanel = (LinearLayout) findViewById(ResourceIds.alignLeftPanel);
        this.alignLeftPanel.setOnClickListener(this);
        this.flipPanel = (LinearLayout) findViewById(ResourceIds.flipPanel);
        this.flipPanel.setOnClickListener(this);
        this.mirrorPanel = (LinearLayout) findViewById(ResourceIds.mirrorPanel);
        this.mirrorPanel.setOnClickListener(this);
        this.backgroundCard = (MaterialCardView) findViewById(ResourceIds.backgroundCard);
        this.backgroundCard.setOnClickListener(this);
        // tabPanels must be filled before this call.
        setClickListeners();
        this.undoIcon = (ImageView) findViewById(ResourceIds.undoIcon);
        this.redoIcon = (ImageView) findViewById(ResourceIds.redoIcon);
        this.lockIcon = (ImageView) findViewById(ResourceIds.lockIcon);
        this.undoIcon.setOnClickListener(this);
        this.redoIcon.setOnClickListener(this);
        this.lockIcon.setOnClickListener(this);
        this.bottomPanel.setOnClickListener(this);
        this.bottomPanel5 =  findViewById(ResourceIds.bottomPanel5);
        this.borderPanel2 =  findViewById(ResourceIds.borderPanel2);
        this.arrowView =  findViewById(ResourceIds.arrowView);
        this.arrowView.setOnClickListener(this);
        this.helpLayout = findViewById(ResourceIds.helpLayout);
        // fadeOutAnim plays when a panel appears and fadeAnimation plays when a panel is hidden,
        // throughout the class.
        this.fadeOutAnim = AssetLists.loadSlideOutAnimation(this);
        this.fadeAnimation = AssetLists.loadSlideAnimation(this);
        // Swallow clicks so they do not reach the views underneath
        this.bottomPanel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.fillPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.bottomPanel4 = findViewById(ResourceIds.bottomPanel4);
        this.toolbarLayout = findViewById(ResourceIds.toolbarLayout);
        this.shadowPanel = findViewById(ResourceIds.shadowPanel);
        this.dividerPanel = findViewById(ResourceIds.dividerPanel);
        this.editorLayout = (ConstraintLayout) findViewById(ResourceIds.editorLayout);
        this.contentLayout2 =  findViewById(ResourceIds.contentLayout2);
        this.exportPanel = findViewById(ResourceIds.exportPanel);
        // Menu tabs that match the text sections; highlightMenuItem marks one of them.
        this.menuViews[0] = findViewById(ResourceIds.menuTab0);
        this.menuViews[1] = findViewById(ResourceIds.menuTab1);
        this.menuViews[2] = findViewById(ResourceIds.menuTab2);
        this.menuViews[3] = findViewById(ResourceIds.menuTab3);
        this.menuViews[4] = findViewById(ResourceIds.menuTab4);
        this.menuViews[5] = findViewById(ResourceIds.menuTab5);
        this.menuViews[6] = findViewById(ResourceIds.menuTab6);
        this.menuViews[7] = findViewById(ResourceIds.menuTab7);
        this.alignmentViews[0] = findViewById(ResourceIds.menuIndicator0);
        this.alignmentViews[1] = findViewById(ResourceIds.menuIndicator1);
        this.alignmentViews[2] = findViewById(ResourceIds.menuIndicator2);
        this.alignmentViews[3] = findViewById(ResourceIds.menuIndicator3);
        this.alignmentViews[4] = findViewById(ResourceIds.menuIndicator4);
        this.alignmentViews[5] = findViewById(ResourceIds.menuIndicator5);
        this.alignmentViews[6] = findViewById(ResourceIds.menuIndicator6);
        this.alignmentViews[7] = findViewById(ResourceIds.menuIndicator7);
        highlightMenuItem(ResourceIds.menuTab1);
        // This bar, alignSeekBar by id, sets the alpha of the selected texts. It starts at 100,
        // the default text alpha.
        this.textAlphaSeekBar = (SeekBar) findViewById(ResourceIds.alignSeekBar);

        this.textAlphaSeekBar.setOnSeekBarChangeListener(this);
        this.textAlphaSeekBar.setProgress(100);
        this.textColorPicker =  findViewById(ResourceIds.textColorPicker);
        this.colorPicker2 =  findViewById(ResourceIds.colorPicker2);
        this.backgroundImage2 =  findViewById(ResourceIds.backgroundImage2);
        this.colorPicker3 =  findViewById(ResourceIds.colorPicker3);
        this.colorPicker4 =  findViewById(ResourceIds.colorPicker4);
        this.blendLayout = findViewById(ResourceIds.blendLayout);
        this.gradientPanel2 = findViewById(ResourceIds.gradientPanel2);
        // Tapping a font applies it to the selected texts and keeps it for new ones.
        this.fontAdapter = new FontAdapter(this, getResources().getStringArray(LayoutIds.fonts), new FontClickListener() {
            @Override
            public void onFontSelected(String fontPath) {
                CardMakerActivity.this.applyTextFont(fontPath);
            }
        });


        RecyclerView recyclerView = findViewById(ResourceIds.fontList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this.fontAdapter);
        recyclerView.getAdapter().notifyDataSetChanged();

        this.shadowController = new MaskAdapter(this, fontNames);

        RecyclerView recyclerView2 = findViewById(ResourceIds.filterList);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, 0, false));
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setAdapter(this.shadowController);
        // The tapped position indexes fontNames, so position 3 applies "btxt3".
        recyclerView2.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CardMakerActivity.this.applyBackgroundDrawable(CardMakerActivity.this.fontNames[position]);
            }
        }));
        this.containerLayout3 = findViewById(ResourceIds.containerLayout3);
        this.groupPanel =  findViewById(ResourceIds.groupPanel);
        this.fontPanel =  findViewById(ResourceIds.fontPanel);
        this.bottomBarLayout =  findViewById(ResourceIds.bottomBarLayout);
        this.titleText2 =  findViewById(ResourceIds.titleText2);
        this.subtitleText =  findViewById(ResourceIds.subtitleText);
        this.hintLabel =  findViewById(ResourceIds.hintLabel);
        this.bgPanel =  findViewById(ResourceIds.bgPanel);
        this.cropLayout = (ConstraintLayout) findViewById(ResourceIds.cropLayout);

        this.filterLayout = (ConstraintLayout) findViewById(ResourceIds.filterLayout);

        this.layerGroup = (SegmentedButtonGroup) findViewById(ResourceIds.layerGroup);
        // The listener field is read now, so a listener assigned to layerTabListener after this call
        // never reaches the group. The same holds for the three groups below.
        this.layerGroup.setOnPositionChangedListener(this.layerTabListener);
        this.textAlignGroup = (SegmentedButtonGroup) findViewById(ResourceIds.textAlignGroup);
        this.textAlignGroup.setOnPositionChangedListener(this.textAlignListener);
        this.alignmentGroup = (SegmentedButtonGroup) findViewById(ResourceIds.alignmentGroup);
        this.alignmentGroup.setOnPositionChangedListener(this.alignmentListener);
        this.styleGroup = (SegmentedButtonGroup) findViewById(ResourceIds.styleGroup);
        this.styleGroup.setOnPositionChangedListener(this.styleListener);
        this.effectsPanel =  findViewById(ResourceIds.effectsPanel);
        this.fontPanel2 =  findViewById(ResourceIds.fontPanel2);
        this.bottomPanel2 =  findViewById(ResourceIds.bottomPanel2);
        this.alignPanel =  findViewById(ResourceIds.alignPanel);
        // Repeating buttons apply their action to every selected sticker on the canvas
        zoomInCard = (MaterialCardView) findViewById(ResourceIds.zoomInCard);
        // zoomInCard rotates the selected texts left by 1 on each repeat; bottomCard rotates them
        // right.
        zoomInCard.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.rotateLeft(1);
                        }
                    }
                }
            }
        }));
        bottomCard = (MaterialCardView) findViewById(ResourceIds.bottomCard);
        bottomCard.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.rotateRight(1);
                        }
                    }
                }
            }
        }));
        cardView =  findViewById(ResourceIds.cardView);
        // Grows the selected texts along the axis that alignmentGroup picked.
        cardView.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            switch (CardMakerActivity.this.logoCallback) {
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
        cardView2 =  findViewById(ResourceIds.cardView2);
        // Shrinks the selected texts along the same axis.
        cardView2.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility() && textSticker.getBorderVisibility()) {
                            switch (CardMakerActivity.this.logoCallback) {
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
        flipHorizontalCard = (MaterialCardView) findViewById(ResourceIds.flipHorizontalCard);
        // Flips the selected stickers horizontally; colorCard below flips them vertically.
        flipHorizontalCard.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.flipHorizontal();
                        }
                    }
                }
            }
        }));
        colorCard = (MaterialCardView) findViewById(ResourceIds.colorCard);
        colorCard.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.flipVertical();
                        }
                    }
                }
            }
        }));
        alignMiddleCard =  findViewById(ResourceIds.alignMiddleCard);
        alignMiddleCard.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            // secondLogoCallback picks the axis to grow. WIDTH is horizontal,
                            // HEIGHT is vertical and BOTH is both. It must be non-null once a
                            // sticker is selected.
                            switch (CardMakerActivity.this.secondLogoCallback) {
                                case WIDTH:
                                    stickerView.increaseWidth();
                                    break;
                                case HEIGHT:
                                    stickerView.increaseHeight();
                                    break;
                                case BOTH:
                                    stickerView.increaseSize();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));
        layerCard =  findViewById(ResourceIds.layerCard);
        layerCard.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            // The same mode field picks the axis to shrink.
                            switch (CardMakerActivity.this.secondLogoCallback) {
                                case WIDTH:
                                    stickerView.decreaseWidth();
                                    break;
                                case HEIGHT:
                                    stickerView.decreaseHeight();
                                    break;
                                case BOTH:
                                    stickerView.decreaseSize();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));

        // zoomInCard also gets a click listener, so a plain click runs one left-rotation step in
        // onClick.
        this.zoomInCard.setOnClickListener(this);
        this.containerLayout3.setOnClickListener(this);
        this.texturePanel =  findViewById(ResourceIds.texturePanel);
        this.groupPanel.setOnClickListener(this);
        this.fontPanel.setOnClickListener(this);
        this.bottomBarLayout.setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.toolCard0)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.toolCard1)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.toolCard2)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.toolCard3)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.toolCard4)).setOnClickListener(this);
        this.backgroundImage =  findViewById(ResourceIds.backgroundImage);
        // onCreate set this before calling initViews2, so it is the current activity. The tile is
        // a square as wide as the screen.
        CardMakerActivity cardMakerActivity = activeInstance;
        Bitmap stickerMaxBitmap = BitmapUtils.createTiledResource(cardMakerActivity, DrawableIds.backgroundPattern, (int) this.canvasWidth, (int) this.canvasWidth, true);
        if (stickerMaxBitmap != null) {
            this.backgroundImage.setImageBitmap(stickerMaxBitmap);
        }

        // Attach the tool item to the canvas once the layout has settled
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ToolItem toolItem = new ToolItem();
                    CardMakerActivity.this.dragHelper = toolItem;
                    toolItem.attachViews(CardMakerActivity.this.canvasLayout, CardMakerActivity.this.backIcon, CardMakerActivity.this.adFrame);
                    CardMakerActivity.this.toolItem = CardMakerActivity.this.dragHelper;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * For non-pro users, sets rewarded once a rewarded ad has loaded. Pro users keep it false, and
     * the paid size buttons then skip the ad.
     */
    private void checkPremiumStatus() {
        try {
            if(((BaseApplication)getApplication()).getAppContainer().getPrefsManager().isProUser()){
                rewarded = false;
            }else{
                ((BaseApplication)getApplication()).getAppContainer().getAdManager().loadRewardedAd(this, new AdCallback() {
                    @Override
                    public void onLoaded(Boolean ad) {
                        rewarded = true;
                    }
                    @Override
                    public void onResult(boolean closed) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * interstitialPending is false for premium users and true when an interstitial is already held.
     * Otherwise it is set by the load callback.
     */
    private void loadInterstitialAd() {
        if(((BaseApplication)getApplication()).getAppContainer().getPrefsManager().isProUser()){
            interstitialPending = false;
        }else{
            if(((BaseApplication)getApplication()).getAppContainer().getAdManager().getInterstitialAd() == null) {
                ((BaseApplication)getApplication()).getAppContainer().getAdManager().loadInterstitial(this, new AdCallback() {
                    @Override
                    public void onLoaded(Boolean ad) {
                        interstitialPending = ad;
                    }
                    @Override
                    public void onResult(boolean closed) {
                    }
                });
            }else{
                interstitialPending = true;
            }
        }
    }

    /**
     * Decodes the picked image and hands it to the crop screen. A decode that runs out of memory
     * is retried at a half and then a quarter sample size, so a 4000 by 3000 photo comes back as
     * 2000 by 1500 or 1000 by 750. Every path turns the app-open and interstitial ads back on,
     * since openGallery turned them off.
     */
    private void handleGalleryResult(Uri uri) {
        if(uri != null) {
            try {
                try {
                    Log.e("gallery", "" + uri);
                    exportBitmap = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(uri, this));
                }catch (OutOfMemoryError e) {
                    Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    try {
                        exportBitmap = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(uri, this), options);
                    } catch (OutOfMemoryError e2) {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = 4;
                        try {
                            exportBitmap = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(uri, this), options2);
                        } catch (OutOfMemoryError e3) {
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + e3.getMessage());
                        }
                    }
                }
                if(exportBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
                AdManager.Companion.setCanShowAppOpen(true);
                AdManager.Companion.setCanShowInter(true);
            }catch (Exception e){
                e.printStackTrace();
                AdManager.Companion.setCanShowAppOpen(true);
                AdManager.Companion.setCanShowInter(true);
            }
        }else {
            Log.d("PhotoPicker", "No media selected");
            AdManager.Companion.setCanShowAppOpen(true);
            AdManager.Companion.setCanShowInter(true);
        }
    }

    /**
     * Reads the file the camera wrote to cameraImageFile. setCanShowAppOpen is called before the
     * result check, so a cancelled capture sets it too.
     */
    private void handleCameraResult(ActivityResult result) {


        AdManager.Companion.setCanShowAppOpen(true);
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                Bitmap bitmap;
                int angle = 0;
                // Rotate the photo according to its EXIF orientation
                try {
                    ExifInterface exifInterface = new ExifInterface(cameraImageFile.getAbsolutePath());
                    // EXIF orientations 3, 6 and 8 give 180, 90 and 270 degrees. Any other value,
                    // including a missing tag read as 0, leaves the photo unrotated.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    switch (orientation) {
                        case 3:
                            angle = 180;
                            break;
                        case 6:
                            angle = 90;
                            break;
                        case 8:
                            angle = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeFile(cameraImageFile.getAbsolutePath());
                Matrix rotationMatrix = new Matrix();
                rotationMatrix.postRotate(angle);
                // The final true filters the pixels while the rotation is applied.
                exportBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
                if (exportBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdManager.Companion.setCanShowAppOpen(true);
            AdManager.Companion.setCanShowInter(true);
        } else {
            AdManager.Companion.setCanShowInter(true);
        }
    }

    /**
     * Draws the view into a new RGB_565 bitmap of its current size. That format has no alpha, so
     * areas the view leaves transparent come out black. If the view has no size yet, createBitmap
     * throws, and the placeholder drawable is used instead, or a 1 by 1 bitmap when the drawable
     * is neither a bitmap nor a vector.
     */
    private Bitmap captureViewBitmap(View mView) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(
                    mView.getWidth(),
                    mView.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            mView.draw(canvas);

        } catch (Exception ex) {
            // Fall back to the placeholder drawable when the view cannot be drawn
            Drawable drawable = ContextCompat.getDrawable(this, DrawableIds.placeholder);


            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else if (drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                bitmap = vectorToBitmap(vectorDrawable);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }
        return bitmap;
    }

    /**
     * Deselects every layer, closes the text panel and restores the default title.
     */
    private void closeEditPanels() {
        resetToolState();
        if (borderPanel2.getVisibility() == View.VISIBLE) {
            borderPanel2.startAnimation(fadeAnimation);
            borderPanel2.setVisibility(View.GONE);
        }
        arrowView.setVisibility(View.GONE);
        hideAllBorders();
        updateTitle(true);
    }

    /**
     * Opens this app's details page in system settings, in a new task.
     */
    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens TextActivity for a new text with request code 908. The text is 100 dp square near the
     * canvas centre and uses the style of the last text. The result adds a new layer when isSaving
     * is false.
     */
    public void openTextEditor() {
        Intent intent = new Intent(CardMakerActivity.this, TextActivity.class);
        Bundle extras = new Bundle();
        extras.putFloat("X", ((float) (canvasLayout.getWidth() / 2)) - ((float) BitmapUtils.dpToPx(this, 50)));
        extras.putFloat("Y", ((float) (canvasLayout.getHeight() / 2)) - ((float) BitmapUtils.dpToPx(this, 50)));
        extras.putInt("wi", BitmapUtils.dpToPx(this, 100));
        extras.putInt("he", BitmapUtils.dpToPx(this, 100));
        extras.putString("text", "");
        extras.putString("fontName", fontName);
        extras.putInt("tColor", textColor);
        extras.putInt("tAlpha", textAlpha);
        extras.putInt("shadowColor", textShadowColor);
        extras.putInt("shadowProg", componentPosY);
        extras.putString("bgDrawable", bgAlphaHex);
        extras.putInt("bgColor", bgColor);
        extras.putInt("bgAlpha", bgAlpha);
        extras.putFloat("rotation", 0.0f);
        extras.putString("view", "mosaic");
        extras.putString("gravity", backgroundColor);
        intent.putExtras(extras);
        startActivityForResult(intent, 908);
    }

    /**
     * A visible border marks a layer as selected throughout the class, so clearing every border
     * deselects all layers.
     */
    public void hideAllBorders() {
        ViewGroup viewGroup = canvasLayout;
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).setBorderVisibility(false);
                }
                if (canvasLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) canvasLayout.getChildAt(i)).setBorderVisibility(false);
                }
            }
        }
    }

    public void resetToolState() {
    }

    /**
     * Writes the bitmap to a folder under DCIM, named fileNamePrefix plus imageTitle, for example
     * "Photo_123" plus ".jpg". It returns the result of compress, or false when the folder cannot
     * be made or writing fails; after a failed write the partly written file is closed and
     * deleted. The media scanner is told about the file.
     */
    public boolean saveBitmap(Activity activity, Bitmap bitmap, String imageTitle) {

        try {
            File directory = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "/" + "AcmeLogo Maker");

            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    return false;
                }
            }

            String fileName = fileNamePrefix + imageTitle;
            imagePath = directory.getPath() + File.separator + fileName;

            File file = new File(imagePath);
            FileOutputStream out = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                out = new FileOutputStream(file);

                // Only the exact title ".png" gives PNG; any other title is written as JPEG.
                boolean isPNG = Objects.equals(imageTitle, pngExtension);

                boolean saved = false;
                if (isPNG) {
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    // JPEG has no alpha, so draw on a white background first
                    Bitmap backgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(backgroundBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    saved = backgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    backgroundBitmap.recycle();
                }

                out.flush();
                out.close();
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                return saved;
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Stamps the layer at this child index with the draft id, the type "STICKER" and its order,
     * and passes it to updateComponentInfo. The child must be a StickerView.
     */
    public void updateStickerRecord(long stickerId, int index, int listIndex, CardsDraftsDBHandler draftsTableDatabaseHelper) {
        ComponentInfo componentInfo = ((StickerView) canvasLayout.getChildAt(index)).getComponentInfo();
        componentInfo.setTemplateId((int) stickerId);
        componentInfo.setType("STICKER");
        componentInfo.setOrder(index);
        draftsTableDatabaseHelper.updateComponentInfo(componentInfo);
    }

    /**
     * Starts an export. When shareAfterExport is true, every earlier SAVEPICTURE draft is deleted
     * and qualityLevel is reset. SaveCardTask then records the design as a new SAVEPICTURE draft
     * and runs again with the flag off, which renders and writes the image.
     */
    public void saveAndExport(String destPath, boolean shareAfterExport) {

        this.cardPath = destPath;

        if (shareAfterExport) {
            CardsDraftsDBHandler draftsDatabaseHelper = CardsDraftsDBHandler.getInstance(this);
            ArrayList<TemplateItem> stickerList = draftsDatabaseHelper.getTemplates("SAVEPICTURE", "DESC");
            for (int i = 0; i < stickerList.size(); i++) {
                draftsDatabaseHelper.deleteTemplate(stickerList.get(i).getTemplateId());
            }
            draftsDatabaseHelper.close();
            this.qualityLevel = 0;
        }
        this.loadTask = new SaveCardTask(destPath, shareAfterExport);
        this.loadTask.execute(new String[0]);
    }

    /**
     * Shows the pattern with this resource id over the card on backCardFrame and reveals
     * contentPanel. If decoding runs out of memory, it tries again at a third of each side.
     */
    public void showImageResource(int index) {
        try {
            if (contentPanel.getVisibility() == View.INVISIBLE) {
                contentPanel.setVisibility(View.VISIBLE);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), index);
            backCardFrame.setVisibility(View.VISIBLE);
            alphaPreview.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), index, options);
            backCardFrame.setVisibility(View.VISIBLE);
            alphaPreview.setImageBitmap(bitmap);
            if (contentPanel.getVisibility() == View.INVISIBLE) {
                contentPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true shows the default title and false shows the editing title.
     */
    void updateTitle(boolean b){
        if(b) {
            titleText.setText(getString(StringIds.titleDefault));
        }else{
            titleText.setText(getString(StringIds.titleEditing));
        }
    }

    /**
     * Marks the menu tab whose id matches and clears the rest.
     */
    public void highlightMenuItem(int menuItemId) {
        for (int i = 0; i < menuViews.length; i++) {
            if (menuViews[i].getId() == menuItemId){
                menuViews[i].setBackground(ContextCompat.getDrawable(this, DrawableIds.menuSelectedBackground));
            }else{
                menuViews[i].setBackground(null);
            }
        }
    }

    /**
     * Sets a background drawable on each selected text. A background alpha of 0 is raised to 127
     * first so the drawable shows. bgAlphaHex and bgAlpha keep the choice for the next text.
     */
    public void applyBackgroundDrawable(String drawableName) {
        int drawableResId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        int childCount = canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgDrawable(drawableName);
                    textStickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    bgColor = 0;

                    ((TextStickerView) canvasLayout.getChildAt(i))
                            .getTextInfo()
                            .setBgDrawable(drawableName);
                    bgAlphaHex = ((TextStickerView) canvasLayout.getChildAt(i)).getBgDrawable();
                    bgAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }

    /**
     * Applies a font to each selected text and keeps it in fontName for the next new text.
     */
    public void applyTextFont(String fontName) {
        Log.e("str", "" + fontName);
        this.fontName = fontName;
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(fontName);
                    Log.e("str set font", "" + fontName);
                }
            }
        }
    }

    /**
     * Every tab panel reports its clicks to onClick.
     */
    public void setClickListeners() {
        for (LinearLayout panel : tabPanels) {
            panel.setOnClickListener(this);
        }
    }

    /**
     * Shares the last saved image with one app. It behaves like shareCard: without a saved image
     * it starts the save and tries again after 1800 ms, and if the app is not installed it only
     * shows a toast.
     */
    public void sharePackage(String packageName) {

        adShown = true;

        if(adLoaded) {
            try {
                if (isPackageInstalled(packageName)) {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean adCompleted) {
                            File mediaFile;
                            mediaFile = new File(imagePath);
                            Uri uri = FileProvider.getUriForFile(CardMakerActivity.this, getPackageName() + ".provider",mediaFile);
                            if (uri != null) {
                                Intent Share = new Intent();
                                Share.setAction(Intent.ACTION_SEND);
                                Share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The type comes from the content resolver for the FileProvider
                                // URI, and setPackage below limits the intent to that app.
                                Share.setDataAndType(uri, getContentResolver().getType(uri));
                                Share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringIds.appName));
                                Share.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringIds.shareMessage) + " " + getResources().getString(StringIds.appName) + ". " + getResources().getString(StringIds.downloadFrom) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                Share.putExtra(Intent.EXTRA_STREAM, uri);
                                Share.setPackage(packageName);
                                startActivity(Share);
                            } else {
                                Toast.makeText(CardMakerActivity.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(CardMakerActivity.this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }

            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
            // This runs as soon as showInterstitial returns, which can be before the share callback
            // has run.
            adShown = false;
        }else{

            // Not ready yet: trigger the pending action and retry shortly
            contentLayout3.performClick();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(adLoaded)sharePackage(packageName);
                    else adShown = false;
                }
            }, 1800);
        }

    }

    /**
     * Offers the camera or the gallery. Each button starts its flow, which asks for permission
     * first, and then closes the dialog.
     */
    public void showOptionsDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogImagePicker);

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(width,height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(ResourceIds.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });

        dialog.findViewById(ResourceIds.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        dialog.show();
    }

    /**
     * Export size dialog. "Option" keeps the size list. "BestSize" hides the list and offers the
     * 80 percent reduce button after a failed export. Any other value, such as "Error", hides the
     * list and shows only the automatic button. Each size button sets targetSize and exports again
     * to cardPath.
     */
    public void showSizeDialog(String opt) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_save_size);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView headline = (TextView) dialog.findViewById(ResourceIds.txt_title);
        TextView description = (TextView) dialog.findViewById(ResourceIds.txt_description);
        TextView description2 = (TextView) dialog.findViewById(ResourceIds.txt_description_extra);
        RelativeLayout newWatermarkBtn = (RelativeLayout) dialog.findViewById(ResourceIds.btn_size_2048);
        RelativeLayout noWatermarkBtn = (RelativeLayout) dialog.findViewById(ResourceIds.btn_size_1024);
        RelativeLayout hdBadge = (RelativeLayout) dialog.findViewById(ResourceIds.badge_size_2048);
        RelativeLayout noWatermarkBadge = (RelativeLayout) dialog.findViewById(ResourceIds.badge_size_1024);
        TextView sd = (TextView) dialog.findViewById(ResourceIds.btn_size_128);
        TextView hd = (TextView) dialog.findViewById(ResourceIds.btn_size_256);
        TextView fHd = (TextView) dialog.findViewById(ResourceIds.btn_size_512);
        TextView originalBtn = (TextView) dialog.findViewById(ResourceIds.btn_reduce_size);
        TextView automaticBtn = (TextView) dialog.findViewById(ResourceIds.btn_ok);
        EditText customSizeText = (EditText) dialog.findViewById(ResourceIds.edt_custom_size);
        TextView customSizeEt = (TextView) dialog.findViewById(ResourceIds.txt_custom_size_preview);
        TextView submitBtn = (TextView) dialog.findViewById(ResourceIds.btn_custom_size_submit);

        switch (opt) {
            case "Option":
                headline.setText(getResources().getString(StringIds.save_size_option_title));
                break;
            case "BestSize":
                headline.setText(getResources().getString(StringIds.save_size_title));
                description.setText(getResources().getString(StringIds.best_size_description));
                ((LinearLayout) dialog.findViewById(ResourceIds.layout_size_options)).setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);
                description2.setVisibility(View.VISIBLE);
                originalBtn.setVisibility(View.VISIBLE);
                break;
            default:
                headline.setText(getResources().getString(StringIds.save_size_title));
                description.setText(getResources().getString(StringIds.size_description));
                ((LinearLayout) dialog.findViewById(ResourceIds.layout_size_options)).setVisibility(View.GONE);
                originalBtn.setVisibility(View.GONE);
                automaticBtn.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
        }

        // The field uses 12 sp while empty and 18 sp once something is typed, and the preview
        // label repeats the text.
        customSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        customSizeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length() == 0) {
                    customSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    customSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                customSizeEt.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A one-element array, because the ad callbacks can change captured state only through an
        // object.
        final Boolean[] videoShown = {false};
        // Large sizes show a lock badge unless the user has purchased
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            hdBadge.setVisibility(View.VISIBLE);
            noWatermarkBadge.setVisibility(View.VISIBLE);
        } else {
            hdBadge.setVisibility(View.INVISIBLE);
            noWatermarkBadge.setVisibility(View.INVISIBLE);
        }

        newWatermarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the ad runs and is enabled again on every
                // outcome. Without pro status or a loaded rewarded ad, it is only enabled again
                // and nothing is exported.
                newWatermarkBtn.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                    if (rewarded) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(CardMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onResult(Boolean lastShown) {
                                videoShown[0] = lastShown;
                                newWatermarkBtn.setEnabled(true);
                                // 2048 is not one of the fixed sizes, so SaveCardTask produces a
                                // 2048 px square.
                                targetSize = 2048;
                                saveAndExport(cardPath, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed(Boolean available) {
                                newWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDismissed(Boolean earned) {
                                newWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "Watch full video to unlock this feature", Toast.LENGTH_SHORT).show();
                            }


                        });
                        return;
                    }
                    newWatermarkBtn.setEnabled(true);
                    return;
                }

                newWatermarkBtn.setEnabled(true);
                targetSize = 2048;
                saveAndExport(cardPath, false);
                dialog.dismiss();
            }
        });
        noWatermarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noWatermarkBtn.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                    if (rewarded) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(CardMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onResult(Boolean lastShown) {
                                noWatermarkBtn.setEnabled(true);
                                videoShown[0] = lastShown;
                                targetSize = 1024;
                                saveAndExport(cardPath, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed(Boolean available) {
                                noWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDismissed(Boolean earned) {
                                noWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "Watch full video to unlock this feature!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    noWatermarkBtn.setEnabled(true);
                    return;
                }
                noWatermarkBtn.setEnabled(true);
                targetSize = 1024;
                saveAndExport(cardPath, false);
                dialog.dismiss();
            }
        });

        // Set click action
        sd.setVisibility(View.GONE);
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                targetSize = 128;
                saveAndExport(cardPath, false);
            }
        });

        // Set click action
        hd.setVisibility(View.GONE);
        hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                targetSize = 256;
                saveAndExport(cardPath, false);
            }
        });

        fHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                targetSize = 512;
                saveAndExport(cardPath, false);
            }
        });

        // Reduce adds one quality step and takes 80 percent of the size: 1000 becomes 800, which
        // SaveCardTask renders as an 800 px square.
        originalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                qualityLevel++;
                targetSize = targetSize * 80 / 100;
                saveAndExport(cardPath, false);
            }
        });

        // Closes without exporting and leaves both targetSize and qualityLevel at 0.
        automaticBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetSize = 0;
                qualityLevel = 0;
                dialog.dismiss();
            }
        });

        // set click action
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts sizes from 10 to 2048. "3000" shows the too-large error and "5" the
                // too-small error; text that is not a number shows the too-large message as a
                // toast.
                String n = customSizeText.getText().toString();
                int size = 0;
                try {
                    if (!n.equals("")) {
                        size = Integer.parseInt(n);
                        if (size <= 2048 && size >= 10) {
                            customSizeText.setError(null);
                            dialog.dismiss();
                            targetSize = size;
                            saveAndExport(cardPath, false);
                        } else {
                            if (size > 2048)
                                customSizeText.setError(getResources().getString(StringIds.error_size_too_large));
                            else
                                customSizeText.setError(getResources().getString(StringIds.error_size_too_small));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(CardMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(CardMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
        RemoteConfigManager.instance.logEvent(CardMakerActivity.this, "LMC_SaveSizeDialog_Open", "", "");
        // The banner is loaded into the dialog after the dialog is shown.
        showBannerAd((FrameLayout) dialog.findViewById(ResourceIds.frame_dialog_banner), true, dialog);

    }

    // Restores the main panels and closes any open option panel
    @Override
    public void onDelete() {
        updateTitle(true);
        fillPanel.setVisibility(View.VISIBLE);
        bottomPanel5.setVisibility(View.VISIBLE);
        resetToolState();
        if (helpLayout.getVisibility() == View.VISIBLE) {
            helpLayout.startAnimation(fadeAnimation);
            helpLayout.setVisibility(View.GONE);
        }
        if (borderPanel2.getVisibility() == View.VISIBLE) {
            borderPanel2.startAnimation(fadeAnimation);
            borderPanel2.setVisibility(View.GONE);
        }
        arrowView.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
    }

    // Asks for confirmation before leaving the editor
    public void showExitDialog() {
        // The banner frame is hidden while the exit dialog is up.
        canvasFrame.setVisibility(View.INVISIBLE);
        // When the export screen is open, its banner is destroyed; cancelling the dialog loads it
        // again into exportAdFrame.
        if (contentLayout.getVisibility() == View.VISIBLE)
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().destroyBannerAd();

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.dialog_exit);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(ResourceIds.btn_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canvasFrame.setVisibility(View.VISIBLE);
                if (contentLayout.getVisibility() == View.VISIBLE)
                    showBottomBannerAd((FrameLayout) findViewById(R.id.exportAdFrame));
            }
        });
        dialog.findViewById(ResourceIds.btn_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming shows an interstitial first and finishes the activity once it is
                // done.
                showInterstitial(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean cancelled) {
                        finish();
                        dialog.dismiss();
                    }
                });
            }
        });
        FrameLayout nativeAdHolder = (FrameLayout) dialog.findViewById(ResourceIds.frame_native_ad);
        MaterialCardView noAdLayout = (MaterialCardView) dialog.findViewById(ResourceIds.card_native_ad);
        new AdManager2().showNativeAdDialog(CardMakerActivity.this, nativeAdHolder, noAdLayout);
        dialog.show();
    }

    /**
     * Runs the callback after an interstitial when one may be shown and showAd is true. Otherwise
     * the spinner is dismissed and the callback gets true at once. If anything throws, the spinner
     * is dismissed but the callback does not run, so the caller's next step does not happen.
     */
    public void showInterstitial(boolean showAd, final ResultCallback callback) {
        try {
            progressHud.show();
            if (interstitialPending && showAd) {
                try {
                    progressHud.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitial(this, new AdCallback() {
                    @Override
                    public void onResult(boolean isCancelled) {

                    }

                    @Override
                    public void onLoaded(Boolean result) {
                        // Sets the pending flag again once the ad reports back, so later calls are
                        // allowed to show another interstitial.
                        interstitialPending = true;
                    }
                }, new ResultCallback() {
                    @Override
                    public void onResult(Boolean dismissed) {
                        try {
                            CardMakerActivity.progressHud.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        callback.onResult(dismissed);
                    }
                });
                return;
            }
            progressHud.dismiss();
            callback.onResult(true);
        } catch (Exception e) {
            progressHud.dismiss();
            e.printStackTrace();
        }

    }

    // This will attach the base context and set the selected language
    @Override
    protected void attachBaseContext(Context base) {
        LanguageDialogFragment.Companion companion2 = LanguageDialogFragment.Companion;
        // The saved language is read through the companion's preferences, which are initialised
        // from base when not yet set. It is applied before super, so every resource lookup uses
        // it.
        super.attachBaseContext(LocaleContextWrapper.wrap(base, companion2.readSavedLanguage(companion2.getPrefs() != null ? companion2.getPrefs() : companion2.initPrefs(base))));
    }

    /**
     * Fits a background bitmap to a square of canvasWidth and lays it out. Unless isCreated is
     * "created", the bitmap is laid out as it is and the current layers stay. For "created", a
     * "Texture" type is textured from backgroundPath first, and the layers are reloaded.
     */
    public void applyBackgroundLayer(String id, String str, Bitmap bm, String isCreated) {
        Bitmap realBitmap = BitmapUtils.scaleBitmap(bm, (int) canvasWidth, (int) canvasWidth);
        Bitmap createdBitmap = realBitmap;

        if (!isCreated.equals("created")) {
            setImageBitmapAndResizeLayout(realBitmap, "nonCreated");
            return;
        }

        // Texture inserted as background
        if (str.equals("Texture")) {
            createdBitmap = AssetLists.applyTexture(this, backgroundPath, realBitmap, blendSeekBar);
            setImageBitmapAndResizeLayout(createdBitmap, "created");
            return;
        }

        setImageBitmapAndResizeLayout(createdBitmap, "created");
    }

    // Saves the card in the background, then shows the saved dialog
    public void createCard(int width, int height) {
        // The save runs on a plain thread. Dialog.dismiss may be called from any thread and is
        // posted to the main thread, so the listener attached below is in place before the
        // dismissal runs.
        final ProgressDialog progressDialog = ProgressDialog.show(CardMakerActivity.this, "",
                BitmapUtils.makeTypefaceText(this, Typeface.DEFAULT, StringIds.saving_message), true);
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            public void run() {
                saveCard("USER","white",width,height);
                progressDialog.dismiss();

            }
        }).start();

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                final Dialog dialog = new Dialog(CardMakerActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(LayoutIds.dialog_saved);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(ResourceIds.doneButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cards opened from a template or a draft also record isChanged.
                        if (!sourceType.equals("")) {
                            prefsEditor.putBoolean("isChanged", true);
                            prefsEditor.commit();
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Builds the background for the given type and lays it out with mode, which is "created" when
     * the layers should be reloaded. The "no", "Color" and "Gradient" types build the bitmap here,
     * and it is laid out at the end. "Background" and "Texture" load through Glide listeners
     * instead, and "Temp_Path" uses a file in the stickers folder. Every call applies the mask
     * named by cardCategory to both card frames.
     */
    public void applyBackground(String tempPath, String path, String type, String mode) {
        containerLayout2.setVisibility(View.GONE);
        clearPreview();
        // A one-element array so that the texture listener can receive the same holder. The
        // asynchronous types leave it null here, so the final layout step is skipped for them.
        Bitmap[] bitmaps = {null};
        if (type.equals("no")) {
            Bitmap bitmap;
            // The field is checked, not the path argument: while no background has been chosen,
            // the bundled default background is used.
            if (this.backgroundPath.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableIds.default_background, options);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                options.inJustDecodeBounds = false;
                options2.inScaled = false;
                bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.default_background, options2);
            } else {
                this.backgroundPath = path;
                // bundled drawable backgrounds start with "b"
                if (String.valueOf(path.charAt(0)).equals("b")) {
                    borderLayout.setVisibility(View.GONE);
                    int resId = getResources().getIdentifier(path, "drawable", getPackageName());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resId, options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                    options.inJustDecodeBounds = false;
                    options2.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), resId, options2);
                } else {
                    isTextureLoaded = true;
                    borderLayout.setVisibility(View.VISIBLE);
                    int size = (int) canvasWidth;
                    // Any other name is tiled into a square of canvasWidth.
                    bitmap = BitmapUtils.createTiledBitmap(this, this.backgroundPath, blendSeekBar, size, size);
                }
            }
            bitmaps[0] = bitmap;
            cardSubtitle = "";
        } else if (type.equals("Background")) {
            borderLayout.setVisibility(View.GONE);
            this.backgroundPath = path;
            cardSubtitle = "";
            // Glide gives up after 5 s and caches the downloaded data on disk. submit starts the
            // load away from the main thread, and the listener handles the result.
            RequestOptions requestOptions = new RequestOptions().timeout(5000);
            Glide.with(this).asBitmap().load(path).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new BitmapLoadListener(this, mode)).submit();
        } else if (type.equals("Texture")) {
            this.backgroundPath = path;
            cardSubtitle = "";
            isTextureLoaded = true;
            borderLayout.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().timeout(5000);
            Glide.with(this).asBitmap().apply(requestOptions).load(path).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new TiledBitmapListener(this, bitmaps, mode)).submit();
        } else if (type.equals("Color")) {
            cardSubtitle = "";
            borderLayout.setVisibility(View.GONE);
            int size = (int) canvasWidth;
            bitmaps[0] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The value is parsed with a "#" in front, so "ffffffff" becomes opaque white.
            bitmaps[0].eraseColor(Color.parseColor("#" + cardBackground));
        } else if (type.equals("Gradient")) {
            cardSubtitle = "";
            borderLayout.setVisibility(View.GONE);
            GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
            drawable.mutate();
            if (gradientType.equals("LINEAR")) {
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                int size = (int) canvasWidth;
                Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, size, size);
                // Each branch sets the radius to gradientRadius percent of the smaller side: a
                // side of 700 with 40 gives 280.
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                if (scaled.getWidth() > scaled.getHeight()) {
                    drawable.setGradientRadius(scaled.getHeight() * gradientRadius / 100);
                } else if (scaled.getWidth() < scaled.getHeight()) {
                    drawable.setGradientRadius(scaled.getWidth() * gradientRadius / 100);
                } else {
                    drawable.setGradientRadius(scaled.getWidth() * gradientRadius / 100);
                }
            }
            int size = (int) canvasWidth;
            bitmaps[0] = AssetLists.drawableToBitmap(drawable, size, size);
        } else if (type.equals("Temp_Path")) {
            backgroundType = "Temp_Path";
            if (tempPath.equals("")) {
                this.backgroundPath = "";
            } else {
                this.backgroundPath = path;
            }
            // Temp_Path images live in a hidden folder under DCIM. If the folder cannot be made, a
            // toast is shown and nothing else changes.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(StringIds.directory_error), Toast.LENGTH_LONG).show();
                return;
            }
            File stickersDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            if (stickersDir.exists()) {
                if (mode.equals("nonCreated")) {
                    this.savedFiles.clear();
                    for (File file : stickersDir.listFiles()) {
                        this.savedFiles.add(file.getAbsolutePath());
                    }
                }
                // An existing file at cardSubtitle is decoded against the smaller canvas side.
                // Otherwise, a non-empty tempPath names a drawable that StickerImageLoadTask
                // writes there first. With neither, the preview dialog is offered once.
                if ((stickerFile = new File(cardSubtitle)).exists()) {
                    try {
                        Uri uri = Uri.parse(cardSubtitle);
                        applyBackgroundLayer(path, type, BitmapUtils.decodeUriBitmap(uri, this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth)), mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!tempPath.equals("")) {
                    // The file name without ".png" becomes stickerName, so "/x/abc.png" gives
                    // "abc".
                    stickerName = stickerFile.getName().replace(".png", "");
                    new StickerImageLoadTask().execute(new String[]{stickerName, tempPath, type, mode});
                } else if (needsPreview) {
                    showPreviewDialog("View", tempPath, type, mode);
                    needsPreview = false;
                }
            } else {
                if (mode.equals("nonCreated")) {
                    this.savedFiles.clear();
                    for (File file : stickersDir.listFiles()) {
                        this.savedFiles.add(file.getAbsolutePath());
                    }
                }
                if ((stickerFile = new File(cardSubtitle)).exists()) {
                    try {
                        Uri uri = Uri.parse(cardSubtitle);
                        applyBackgroundLayer(tempPath, type, BitmapUtils.decodeUriBitmap(uri, this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth)), mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!tempPath.equals("")) {
                    stickerName = stickerFile.getName().replace(".png", "");
                    new StickerImageLoadTask().execute(new String[]{stickerName, tempPath, type, mode});
                } else if (needsPreview) {
                    showPreviewDialog("View", tempPath, type, mode);
                    needsPreview = false;
                }
            }
        }
        // A mask name that is not in the list (-1) shows backgroundPreview; a listed name hides
        // it.
        int maskPosition = maskAdapter.indexOf(cardCategory);
        if (maskPosition == -1) {
            backgroundPreview.setVisibility(View.VISIBLE);
        } else {
            backgroundPreview.setVisibility(View.GONE);
        }
        maskList.smoothScrollToPosition(maskPosition);
        int resId = getResources().getIdentifier(cardCategory, "drawable", getPackageName());
        frontCardFrame.setMask(resId);
        backCardFrame.setMask(resId);
        Bitmap bitmap = bitmaps[0];
        if (bitmap != null) {
            float width = canvasWidth;
            int size = (int) width;
            try {
                // Scales the bitmap to canvasWidth wide and keeps its aspect ratio: with
                // canvasWidth 700, a 1000 by 500 bitmap becomes 700 by 350.
                setImageBitmapAndResizeLayout(BitmapUtils.scaleBitmap(bitmap, size, (int) (width * bitmap.getHeight() / bitmaps[0].getWidth())), mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loading paths pass "Hide", so the view button only closes the dialog. "View" lays out
     * the bundled default card, with textBg as the type and savedTimes as the mode. The exit
     * button closes the editor.
     */
    public void showPreviewDialog(final String str, final String mask, final String textBg, final String savedTimes) {
        Dialog displayDialog = new Dialog(this);
        displayDialog.requestWindowFeature(1);
        displayDialog.setCancelable(true);
        displayDialog.setContentView(LayoutIds.preview_dialog);
        displayDialog.getWindow().setLayout(-1, -2);
        displayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        displayDialog.findViewById(ResourceIds.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        displayDialog.findViewById(ResourceIds.btn_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (str.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), DrawableIds.default_card, options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (!(canvasWidth < canvasHeight) ? canvasHeight : canvasWidth));
                    options.inJustDecodeBounds = false;
                    options2.inScaled = false;
                    applyBackgroundLayer("1:1", textBg, BitmapFactory.decodeResource(getResources(), DrawableIds.default_card, options2), savedTimes);
                }
                displayDialog.dismiss();
            }
        });
        displayDialog.show();
    }

    /**
     * Builds the mask and pattern lists. A mask tap applies the mask to both frames and clears
     * cardSubtitle. A pattern tap shows the pattern over the card, together with its alpha bar.
     */
    void setupRecyclerViews() {
        maskAdapter = new MaskAdapter(this, AssetLists.maskNames);
        maskList = (RecyclerView) findViewById(ResourceIds.mask_list);
        maskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        maskList.setHasFixedSize(true);
        maskList.setAdapter(maskAdapter);
        maskList.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (alphaResetPending) {
                    opacitySeekBar.setProgress(255);
                    alphaResetPending = false;
                }

                backgroundPreview.setVisibility(View.GONE);

                cardCategory = AssetLists.maskNames[position];
                cardSubtitle = "";

                int resId = getResources().getIdentifier(cardCategory, "drawable", getPackageName());
                // An unknown name resolves to 0, and then no mask is applied.
                if(resId==0)return;
                frontCardFrame.setMask(resId);
                backCardFrame.setMask(resId);
            }
        }));

        patternAdapter = new MaskAdapter(this, AssetLists.backgroundNames);
        patternList = (RecyclerView) findViewById(ResourceIds.pattern_list);
        patternList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        patternList.setHasFixedSize(true);
        patternList.setAdapter(patternAdapter);
        patternList.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(position!=-1&&AssetLists.backgroundNames.length!=0) {
                    drawableName = AssetLists.backgroundNames[position];
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    showImageResource(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                }
            }
        }));
    }

    /**
     * Index of the last selected child, or 0 when no child is selected, so 0 also stands for the
     * first child.
     */
    public int getSelectedChildIndex() {
        int SelectedChildIndex=0;
        int childCount = this.canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = this.canvasLayout.getChildAt(i);
            if ((childAt instanceof TextStickerView)&&((TextStickerView)childAt).getBorderVisibility()) {
                SelectedChildIndex=i;
            }
            if ((childAt instanceof StickerView)&&((StickerView) childAt).getBorderVisbilty()) {
                SelectedChildIndex=i;
            }
        }
        return SelectedChildIndex;
    }

    /**
     * Sets a background colour on each selected text, raising a zero background alpha to 127
     * first. bgAlphaHex becomes "0", so the next text uses this colour rather than a drawable.
     */
    public void applyBgColor(int i) {
        int childCount = this.canvasLayout.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = this.canvasLayout.getChildAt(i2);
            if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                if (bgAlphaSeekBar.getProgress() == 0) {
                    this.bgAlphaSeekBar.setProgress(127);
                }
                ((TextStickerView) childAt).setBgAlpha(this.bgAlphaSeekBar.getProgress());
                ((TextStickerView) childAt).setBgColor(i);
                this.bgColor = i;
                this.bgAlphaHex = "0";
            }
        }
    }

    /**
     * A selectedColor of 0, which includes a fully transparent pick, is never applied. It resets
     * the tool state and hides the open helper panels.
     */
    @Override
    public void onColorSelected(int selectedColor, String target, int pos) {
        int i;
        if (selectedColor != 0) {
            if (this.canvasLayout == null) {
                this.canvasLayout = (RelativeLayout) findViewById(ResourceIds.canvasLayout);
            }
            int childCount = this.canvasLayout.getChildCount();
            if (target.equals("txtShadow")) {
                for (int i2 = 0; i2 < childCount; i2++) {
                    try {
                        View childAt = this.canvasLayout.getChildAt(i2);
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);
                            if (((TextStickerView) childAt).getBorderVisibility()) {
                                if (shadowSeekBar.getProgress() == 0) {
                                    shadowSeekBar.setProgress(5);
                                }
                                textShadowColor =selectedColor;
                                ((TextStickerView) childAt).setTextShadowColor(selectedColor);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (target.equals("txtBg")) {
                for (i = 0; i < childCount; i++) {
                    try {
                        View childAt2 = this.canvasLayout.getChildAt(i);
                        if (childAt2 instanceof TextStickerView) {
                            ((TextStickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);

                            if (((TextStickerView) childAt2).getBorderVisibility()) {
                                if (bgAlphaSeekBar.getProgress() == 0) {
                                    bgAlphaSeekBar.setProgress(127);
                                }
                                bgColor = selectedColor;
                                bgAlphaHex = "0";
                                ((TextStickerView) childAt2).setBgColor(selectedColor);
                                ((TextStickerView) childAt2).setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                // Text colour and sticker colour ("txtColor" and "stkr") are applied only to the
                // layer at pos.
                try {
                    View v = this.canvasLayout.getChildAt(pos);

                    if(v instanceof TextStickerView){
                        ((TextStickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);
                        TextStickerView textStickerView = (TextStickerView) v;

                        if (textStickerView.getBorderVisibility()) {
                            textColor=selectedColor;
                            lastTextColor=selectedColor;
                            textStickerView.setTextColor(selectedColor);
                        }
                    }else if(v instanceof StickerView){
                        ((StickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);
                        StickerView stickerView = (StickerView) v;

                        if (stickerView.getBorderVisbilty()) {
                            selectedColorIndex2=selectedColor;
                            stickerView.setColor(selectedColor);
                        }

                    }

                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } else {
            resetToolState();
            if (this.borderPanel2.getVisibility() == View.VISIBLE) {
                this.borderPanel2.startAnimation(this.fadeAnimation);
                this.borderPanel2.setVisibility(View.GONE);
            }
            if (this.helpLayout.getVisibility() == View.VISIBLE) {
                this.helpLayout.startAnimation(this.fadeAnimation);
                this.helpLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the sticker category pager with its tab strip, starting on page 0.
     */
    public void setupViewPager() {
        tabContainer = (RelativeLayout) findViewById(ResourceIds.tab_container);
        tabStrip = (PagerSlidingTabStrip) findViewById(ResourceIds.tab_strip);
        pager = (SwipeDisabledViewPager) findViewById(ResourceIds.view_pager);
        fontLoader = new StickerCategoryPagerAdapter(this,getSupportFragmentManager());
        pager.setAdapter(fontLoader);
        tabStrip.setViewPager(pager);
        pager.setCurrentItem(0);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // This fires for i = 3, 7, 11 and so on, i.e. every fourth index. The result of
                // showInterstitial is ignored.
                if((i+1)%4==0){
                    showInterstitial(true,new ResultCallback() {
                        @Override
                        public void onResult(Boolean isSuccess) {

                        }
                    });
                }
            }
        });

    }

    /**
     * Sets one colour on every selected text and sticker and moves the matching picker to that
     * colour. onCreate calls this while the canvas is empty, so those calls change nothing.
     */
    public void applyTextColor(int color) {
        int childCount = this.canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.canvasLayout.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(color);
                    textColor = color;
                    lastTextColor = color;
                    textColorPicker.setSelectedColor(color);
                }
            }
            if (childAt instanceof StickerView) {
                StickerView entry = (StickerView) childAt;
                if (entry.getBorderVisbilty()) {
                    entry.setColor(color);
                    selectedColorIndex2 = color;
                    colorPicker2.setSelectedColor(color);
                }
            }
        }
    }

    /**
     * Stores the current design as a template row and its layers, and returns the new id. A
     * failure before the insert returns -1; a failure after it still returns the inserted id. The
     * database handle is closed on every path.
     */
    public long saveCard(String subtitle, String savedAs, int savedAsIndex, int savedAsIndex2) {
        CardsDraftsDBHandler dbHandler = null;
        long id = -1;
        try {
            // An empty cardKey marks a cropped photo background, which is written to a file so
            // that the draft can point to it.
            if (cardKey.equals("")) {
                cardSubtitle = AssetLists.bitmapToPath(backgroundBitmap);
            }
            TemplateItem TemplateItem = new TemplateItem();
            TemplateItem.setWidth(savedAsIndex);
            TemplateItem.setHeight(savedAsIndex2);
            TemplateItem.setThumbnailPath("");
            TemplateItem.setBackgroundPath(backgroundPath);
            TemplateItem.setAspectRatio(cardKey);
            TemplateItem.setBackgroundType(backgroundType);
            TemplateItem.setTileSize(String.valueOf(layerIndex));
            TemplateItem.setSaveType(subtitle);
            TemplateItem.setBackgroundImagePath(cardSubtitle);
            if ("Gradient".equals(backgroundType)) {
                // Gradients are stored as JSON under the keys that CardLoaderTask reads back. The
                // orientation enum is written by its name, such as "TOP_BOTTOM", which
                // Orientation.valueOf restores.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Type", gradientType);
                jsonObject.put("Orient", gradientOrientation);
                jsonObject.put("Color1", gradientColors[0]);
                jsonObject.put("Color2", gradientColors[1]);
                jsonObject.put("Prog_radius", gradientRadius);
                TemplateItem.setBackgroundValue(jsonObject.toString());
            } else {
                TemplateItem.setBackgroundValue(cardBackground);
            }
            TemplateItem.setDrawableName(drawableName);
            TemplateItem.setOverlayAlpha(alphaSeekBar.getProgress());
            // A "transparent" save stores background alpha 0; any other value stores the opacity
            // bar.
            if (savedAs.equals("transparent")) {
                TemplateItem.setBackgroundAlpha(0);
            } else {
                TemplateItem.setBackgroundAlpha(opacitySeekBar.getProgress());
            }
            TemplateItem.setShapeName(cardCategory);
            dbHandler = CardsDraftsDBHandler.getInstance(this);
            id = dbHandler.insertTemplate(TemplateItem);
            saveLayersToDraft(id, dbHandler);
            dbHandler.close();
        } catch (Exception e) {
            Log.e("testing", "Exception " + e.getMessage());
            e.printStackTrace();
            if (dbHandler != null) {
                dbHandler.close();
            }
        } catch (Throwable th) {
            if (dbHandler != null) {
                dbHandler.close();
            }
        }
        return id;
    }

    // Moves the selected sticker one step and updates the centre guidelines
    public void nudgeSelectedSticker(String nudgePos) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View nudge = canvasLayout.getChildAt(i);
            if (nudge instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) nudge;
                if (sticker.getBorderVisibility()) {
                    if (nudgePos.equals("incrX")) {
                        sticker.incrementX();
                    }
                    if (nudgePos.equals("decX")) {
                        sticker.decrementX();
                    }
                    if (nudgePos.equals("incrY")) {
                        sticker.incrementY();
                    }
                    if (nudgePos.equals("decY")) {
                        sticker.decrementY();
                    }
                }
            }
            if (nudge instanceof StickerView) {
                StickerView sticker = (StickerView) nudge;
                if (sticker.getBorderVisbilty()) {
                    if (nudgePos.equals("incrX")) {
                        sticker.incrementX();
                    }
                    if (nudgePos.equals("decX")) {
                        sticker.decrementX();
                    }
                    if (nudgePos.equals("incrY")) {
                        sticker.incrementY();
                    }
                    if (nudgePos.equals("decY")) {
                        sticker.decrementY();
                    }
                }
            }
            // The guideline check runs for every child, so the centre of the last child decides
            // what stays shown. A centre counts only when its whole-pixel value lies strictly
            // within 1 px of the canvas centre; on a 700 px canvas, that means only 350.
            float viewHeight = canvasLayout2.getHeight();
            int viewCenterX = (int) (nudge.getX() + (nudge.getWidth() / 2));
            int viewCenterY = (int) (nudge.getY() + (nudge.getHeight() / 2));
            boolean hor_flag, ver_flag;
            hor_flag = (viewCenterX > (canvasLayout2.getWidth() / 2.0f) - 1) && (viewCenterX < (canvasLayout2.getWidth() / 2.0f) + 1);
            ver_flag = (viewCenterY > (viewHeight / 2) - 1) && (viewCenterY < (viewHeight / 2) + 1);
            if (hor_flag && ver_flag) {
                guidelineView.showGuidelines(true, true);
            } else if (hor_flag) {
                guidelineView.showGuidelines(true, false);
            } else if (ver_flag) {
                guidelineView.showGuidelines(false, true);
            } else {
                guidelineView.showGuidelines(false, false);
            }
        }
    }

    /**
     * Sets the shadow colour on each selected text, raising a zero shadow to 5 so that it shows.
     */
    public void applyShadowColor(int color) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View shadow = canvasLayout.getChildAt(i);
            if (shadow instanceof TextStickerView) {
                TextStickerView temp = (TextStickerView) shadow;
                if (temp.getBorderVisibility()) {
                    if (shadowSeekBar.getProgress() == 0) {
                        shadowSeekBar.setProgress(5);
                    }
                    temp.setTextShadowColor(color);
                    textShadowColor = color;
                }
            }
        }
    }

    /**
     * Layers report which centre line they sit on, and the flags go to showGuidelines in the same
     * order as in nudgeSelectedSticker.
     */
    @Override
    public void onCenterX(View imageView) {
        guidelineView.showGuidelines(true, false);
    }

    @Override
    public void onCenterY(View imageView) {
        guidelineView.showGuidelines(false, true);
    }

    @Override
    public void onCenterXY(View imageView) {
        guidelineView.showGuidelines(true, true);
    }

    /**
     * The current sticker-sheet fragment sees every result first, and helpLayout is closed for any
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (!(pager == null || pager.getChildCount() == 0 || fontLoader.getFragment(pager.getCurrentItem()) == null)) {
            fontLoader.getFragment(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }

        helpLayout.setVisibility(View.GONE);
        if (imageReturnedIntent != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {
            AdManager.Companion.setCanShowAppOpen(true);
            //Text
            if (requestCode == 908 && imageReturnedIntent != null) {
                Bundle b = imageReturnedIntent.getExtras();
                // The returned text values become both the data of the layer and the defaults for
                // the next text.
                TextStickerData data = new TextStickerData();
                data.setX(b.getFloat("X", 0.0f));
                data.setY(b.getFloat("Y", 0.0f));
                data.setWidth(b.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                data.setHeight(b.getInt("he", BitmapUtils.dpToPx(this, 100)));
                data.setText(b.getString("text", ""));
                data.setFontName(b.getString("fontName", ""));
                data.setTextColor(b.getInt("tColor", Color.parseColor("#000000")));
                data.setTextAlpha(b.getInt("tAlpha", 100));
                data.setShadowColor(b.getInt("shadowColor", Color.parseColor("#000000")));
                data.setShadowProgress(b.getInt("shadowProg", 5));
                data.setBgColor(b.getInt("bgColor", 0));
                data.setBgDrawable(b.getString("bgDrawable", "0"));
                data.setBgAlpha(b.getInt("bgAlpha", 255));
                data.setRotation(b.getFloat("rotation", 0f));
                data.setGravity(b.getString("gravity", ""));

                fontName = b.getString("fontName", "");
                textColor = b.getInt("tColor", Color.parseColor("#000000"));
                textShadowColor = b.getInt("shadowColor", Color.parseColor("#000000"));
                componentPosY = b.getInt("shadowProg", 0);
                textAlpha = b.getInt("tAlpha", 100);
                bgAlphaHex = b.getString("bgDrawable", "0");
                bgAlpha = b.getInt("bgAlpha", 255);
                bgColor = b.getInt("bgColor", Color.parseColor("#000000"));
                backgroundColor = b.getString("gravity", "");

                // An edit updates the top text and selects it again by hiding and then showing its
                // border.
                if (isSaving) {
                    try {
                        isStickerAdded = false;
                        ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).setTextInfo(data, false);
                        int count = canvasLayout.getChildCount();
                        if (count != 0) {
                            View border = canvasLayout.getChildAt(count - 1);
                            if (border instanceof TextStickerView) {
                                TextStickerView temp = (TextStickerView) border;
                                temp.setBorderVisibility(false);
                                if (!temp.getBorderVisibility()) {
                                    temp.setBorderVisibility(true);
                                }
                            }
                        }
                        isSaving = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A new text starts with the default rotation and curve values, and the
                        // text rotation bars go back to them.
                        isStickerAdded = true;
                        data.setXRotateProgress(45);
                        data.setYRotateProgress(45);
                        data.setZRotateProgress(180);
                        data.setCurveValue(0);
                        saturationSeekBar.setProgress(45);
                        spacingSeekBar.setProgress(45);
                        angleSeekBar.setProgress(180);
                        cornerSeekBar2.setProgress(250);

                        TextStickerView bld = new TextStickerView(this, false);
                        // The new text is added on top and then selected.
                        canvasLayout.addView(bld);
                        bld.setTextInfo(data, false);
                        bld.setId(View.generateViewId());
                        bld.setTextStickerListener(this);
                        bld.setBorderVisibility(false);
                        int count = canvasLayout.getChildCount();
                        if (count != 0) {
                            View border = canvasLayout.getChildAt(count - 1);
                            if (border instanceof TextStickerView) {
                                TextStickerView temp = (TextStickerView) border;
                                if (!temp.getBorderVisibility()) {
                                    temp.setBorderVisibility(true);
                                }
                            }
                        }
                        if (hintLayout != null) {
                            hintLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Bottom Tab Showing
                try {
                    // The text panel opens if it is closed, together with the arrow and the
                    // editing title.
                    if (borderPanel2.getVisibility() == View.GONE) {
                        if (hintLayout != null && arrowView != null && borderPanel2 != null) {
                            hintLayout.setVisibility(View.GONE);
                            arrowView.setVisibility(View.VISIBLE);
                            borderPanel2.setVisibility(View.VISIBLE);
                            borderPanel2.startAnimation(fadeOutAnim);
                        }
                        updateTitle(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A text edit left empty comes back without data: the next text result adds a text.
            if (requestCode == 908 && imageReturnedIntent == null) {
                isSaving = false;
            }

            //Sticker
            if (requestCode == 907) {
                AdManager.Companion.setCanShowAppOpen(true);
                try {
                    // The returned data URI is turned into a file path and decoded.
                    Bitmap bmp = BitmapFactory.decodeFile(BitmapUtils.getPathFromUri(imageReturnedIntent.getData(), this));
                    exportBitmap = bmp;
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (requestCode == 905) {
                try {
                    AdManager.Companion.setCanShowAppOpen(true);
                    Bitmap bmp = BitmapFactory.decodeFile(outputFile.toString());
                    exportBitmap = bmp;
                    if (exportBitmap != null) {
                        Intent intent = new Intent(this, CropActivityTwo.class);
                        intent.putExtra("value", "sticker");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Profile image or card background
            if (requestCode == 4) {
                try {
                    //Reset SeekBar if Used
                    if (alphaResetPending) {
                        opacitySeekBar.setProgress(255);
                        alphaResetPending = false;
                    }
                    Bundle bb = imageReturnedIntent.getExtras();
                    // The "profile" extra tells which kind of background was picked.
                    backgroundType = bb.getString("profile");
                    if (backgroundType.equals("no")) {

                        // A cropped photo becomes a Temp_Path background, and cardKey is emptied
                        // so that saveCard writes it to a file. The crop is fitted to a square of
                        // canvasWidth. If the crop cannot be read, the editor closes with an error
                        // message.
                        isTextureLoaded = false;
                        borderLayout.setVisibility(View.GONE);
                        backgroundType = "Temp_Path";
                        cardKey = "";

                        try {
                            Bitmap croppedBitmap = CropActivityTwo.croppedResultBitmap;
                            if (croppedBitmap != null) {
                                Bitmap scaledCrop = BitmapUtils.scaleBitmap(croppedBitmap,
                                        (int) canvasWidth, (int)
                                                canvasWidth);
                                setImageBitmapAndResizeLayout(scaledCrop, "nonCreated");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.errorMessage), Toast.LENGTH_LONG).show();
                            finish();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.errorMessage), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        // An overlay alpha of 255 is lowered to 127 so the new background shows
                        // through.
                        if (alphaSeekBar.getProgress() == 255) {
                            alphaSeekBar.setProgress(127);
                            alphaPreview.setImageAlpha(127);
                        }

                        if (backgroundType.equals("Texture")) {
                            isTextureLoaded = true;
                            borderLayout.setVisibility(View.VISIBLE);
                        } else {
                            isTextureLoaded = false;
                            borderLayout.setVisibility(View.GONE);
                        }

                        String outputPath = bb.getString("ratio");
                        // This local cardKey shadows the field, so the field keeps its value and
                        // only applyBackground receives the background name.
                        String cardKey = bb.getString("backgroundName");
                        if (backgroundType.equals("Color")) {
                            cardBackground = bb.getString("color");
                        }
                        if (backgroundType.equals("Gradient")) {
                            gradientColors = bb.getIntArray("colorArr");
                            gradientType = bb.getString("typeGradient");
                            // The orientation comes back as the serialized enum.
                            gradientOrientation = (GradientDrawable.Orientation) bb.get("orintation");
                            gradientRadius = bb.getInt("prog_radious");
                        }

                        if (bb.getBoolean("updateSticker")) {
                            if (pager != null) {
                                fontLoader = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
                                pager.setAdapter(fontLoader);
                            }
                        }

                        try {
                            applyBackground(outputPath, cardKey, backgroundType, "nonCreated");
                        } catch (NullPointerException | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The tool buttons that this activity registers itself on. Text, image and sticker come from
     * the add menu; backgrounds from the background menu; the text and sticker panels open from
     * their headers; the side panel from backIcon. The save button closes the first open panel
     * and, once none is open, goes to the export screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.backIcon) {
            // The side panel slides back in from the right; a back press or a touch on the canvas
            // closes it again.
            hideAllBorders();
            resetToolState();
            if (toolItem != null) {
                toolItem.setActive(true);
            }
            adFrame.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
            adFrame.animate().translationX(0).setDuration(200L).setInterpolator(new DecelerateInterpolator()).start();
        } else if (id == ResourceIds.toggleIcon) {
            WatermarkDialog.INSTANCE.show(this, new ResultCallback() {
                @Override
                public void onResult(Boolean removed) {
                    // isPremium is what keeps the save task from drawing the watermark.
                    if (removed) {
                        isPremium = true;
                        toggleIcon.setVisibility(View.GONE);
                        Toast.makeText(CardMakerActivity.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                        RemoteConfigManager.instance.logEvent(CardMakerActivity.this, "LMC_WaterMark_Removed", "", "");
                    } else {
                        toggleIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (id == ResourceIds.stickerLayer) {
            hideAllBorders();
            resetToolState();
            updateTitle(true);
            arrowView.setVisibility(View.GONE);
            // Each tap closes only the first open panel in this order. The export runs once none
            // is open.
            if (hintLayout.getVisibility() == View.VISIBLE) {
                hintLayout.startAnimation(fadeAnimation);
                hintLayout.setVisibility(View.GONE);
            } else if (colorPanel.getVisibility() == View.VISIBLE) {
                colorPanel.startAnimation(fadeAnimation);
                colorPanel.setVisibility(View.GONE);
            } else if (borderPanel2.getVisibility() == View.VISIBLE) {
                borderPanel2.startAnimation(fadeAnimation);
                borderPanel2.setVisibility(View.GONE);
            } else if (helpLayout.getVisibility() == View.VISIBLE) {
                helpLayout.startAnimation(fadeAnimation);
                helpLayout.setVisibility(View.GONE);
            } else {
                guidelineView.setVisibility(View.GONE);
                // A remote flag decides whether an interstitial comes before the export screen.
                if (RemoteConfigManager.instance.getInterstitialFlagA()) {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            showExportScreen();
                        }
                    });
                } else {
                    showExportScreen();
                }
            }
        } else if (id == ResourceIds.alignLeftPanel || id == ResourceIds.flipPanel) {
            // Add text and add image close every panel first, so the editor or picker opens
            // with nothing else on screen.
            hintLayout.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            borderPanel2.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            hideAllBorders();
            resetToolState();
            if (id == ResourceIds.alignLeftPanel) {
                openTextEditor();
            } else {
                showOptionsDialog();
            }
        } else if (id == ResourceIds.mirrorPanel) {
            // The add menu's sticker entry does what the sticker button does.
            hintLayout.setVisibility(View.GONE);
            backgroundCard.performClick();
        } else if (id == ResourceIds.backgroundCard) {
            // The sticker pager is built the first time it is opened.
            if (pager == null) {
                setupViewPager();
            }
            pager.setCurrentItem(0, false);
            containerLayout2.setVisibility(View.VISIBLE);
            loadNativeAd();
            hintLayout.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            borderPanel2.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            hideAllBorders();
            resetToolState();
            backIcon.setVisibility(View.GONE);
            backgroundCard.setVisibility(View.GONE);
        } else if (id == ResourceIds.undoIcon) {
            // Takes the pattern off the background.
            patternAdapter.setSelectedItem("");
            if (contentPanel.getVisibility() == View.VISIBLE) {
                contentPanel.setVisibility(View.INVISIBLE);
            }
            drawableName = "";
            alphaSeekBar.setVisibility(View.GONE);
            backCardFrame.setVisibility(View.GONE);
        } else if (id == ResourceIds.redoIcon) {
            // Puts both faces back on shape_0, the mask every card starts with.
            if (alphaResetPending) {
                opacitySeekBar.setProgress(255);
                alphaResetPending = false;
            }
            cardCategory = "shape_0";
            int resId = getResources().getIdentifier(cardCategory, "drawable", getPackageName());
            frontCardFrame.setMask(resId);
            backCardFrame.setMask(resId);
            maskAdapter.setSelectedItem(cardCategory);
        } else if (id == ResourceIds.lockIcon) {
            // The bar and every selected text go to background alpha 0, and no text background
            // stays marked.
            bgAlphaSeekBar.setProgress(0);
            shadowController.setSelectedPosition(500);
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                    ((TextStickerView) child).setBgAlpha(0);
                }
            }
        } else if (id == ResourceIds.bottomPanel || id == ResourceIds.arrowView) {
            // A tap beside the card or on the arrow deselects every layer and closes the text and
            // sticker panels.
            closeEditPanels();
            guidelineView.setVisibility(View.GONE);
            if (helpLayout.getVisibility() == View.VISIBLE) {
                helpLayout.startAnimation(fadeAnimation);
                helpLayout.setVisibility(View.GONE);
            }
        } else if (id == ResourceIds.zoomInCard) {
            // Its repeating touch listener takes the touches; a click from elsewhere does one
            // step of the same action.
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                    ((TextStickerView) child).rotateLeft(1);
                }
            }
        } else if (id == ResourceIds.containerLayout3 || id == ResourceIds.groupPanel) {
            // The add menu and the background menu open over the canvas, one at a time; a second
            // tap closes the open one.
            LinearLayout menu = id == ResourceIds.containerLayout3 ? hintLayout : colorPanel;
            LinearLayout other = id == ResourceIds.containerLayout3 ? colorPanel : hintLayout;
            if (menu.getVisibility() == View.VISIBLE) {
                menu.startAnimation(fadeAnimation);
                menu.setVisibility(View.GONE);
            } else {
                other.setVisibility(View.GONE);
                hideAllBorders();
                resetToolState();
                menu.setVisibility(View.VISIBLE);
                menu.startAnimation(fadeOutAnim);
            }
        } else if (id == ResourceIds.fontPanel) {
            // The text panel's header opens or closes its tools.
            lastSelectedView = dividerView;
            resetToolState();
            layerLayout.requestLayout();
            layerLayout.postInvalidate();
            if (bottomPanel5.getVisibility() == View.VISIBLE) {
                hideTextPanel();
            } else {
                showTextTools();
            }
        } else if (id == ResourceIds.bottomBarLayout) {
            // The sticker panel's header does the same for the sticker tools.
            lastSelectedView = dividerView;
            resetToolState();
            helpLayout.requestLayout();
            helpLayout.postInvalidate();
            if (fillPanel.getVisibility() == View.VISIBLE) {
                hideStickerPanel();
            } else {
                showStickerPanel();
            }
        } else if (id == ResourceIds.toolCard3) {
            Intent intent = new Intent(this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 3);
            intent.putExtra("hex", "no");
            // The gradient tab gets the current gradient under the keys it reads.
            intent.putExtra("typeGradient", gradientType);
            intent.putExtra("colorArr", gradientColors);
            intent.putExtra("orintation", gradientOrientation);
            intent.putExtra("prog_radious", gradientRadius);
            startActivityForResult(intent, 4);
        } else if (id == ResourceIds.toolCard0 || id == ResourceIds.toolCard1 || id == ResourceIds.toolCard2
                || id == ResourceIds.toolCard4) {
            // toolCard0 to toolCard4 open tabs 0 to 4 of the background picker. Every tab answers
            // with request code 4; only the colour tab gets the current colour.
            Intent intent = new Intent(this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", id == ResourceIds.toolCard0 ? 0 : id == ResourceIds.toolCard1 ? 1
                    : id == ResourceIds.toolCard2 ? 2 : 4);
            intent.putExtra("hex", id == ResourceIds.toolCard4 ? cardBackground : "no");
            startActivityForResult(intent, 4);
        } else if (id == ResourceIds.pickTextColorFromImage || id == ResourceIds.pickShadowColorFromImage
                || id == ResourceIds.pickTextBgColorFromImage || id == ResourceIds.pickStickerColorFromImage) {
            // The colour picker shows the design from previewBitmap and hands the touched colour
            // back to onColorSelected, for the layer selected now ("way" names the property).
            int position = getSelectedChildIndex();
            // Borders are hidden before the capture, so the picker image shows the plain design.
            hideAllBorders();
            previewBitmap = captureViewBitmap(canvasLayout2);
            Intent intent = new Intent(this, PickColorImageActivity.class);
            intent.putExtra("way", id == ResourceIds.pickTextColorFromImage ? "txtColor" : id == ResourceIds.pickShadowColorFromImage
                    ? "txtShadow" : id == ResourceIds.pickTextBgColorFromImage ? "txtBg" : "stkr");
            intent.putExtra("visiPosition", position);
            intent.putExtra("color", id == ResourceIds.pickTextColorFromImage ? textColor : id == ResourceIds.pickShadowColorFromImage
                    ? textShadowColor : id == ResourceIds.pickTextBgColorFromImage ? bgColor : selectedColorIndex2);
            startActivity(intent);
        } else if (id == ResourceIds.textColorButton || id == ResourceIds.stickerColorButton
                || id == ResourceIds.shadowColorButton || id == ResourceIds.textBgColorButton) {
            // The custom-colour dialogs start on the current colour and apply as the palettes do.
            int start = id == ResourceIds.textColorButton ? textColor : id == ResourceIds.stickerColorButton
                    ? selectedColorIndex2 : id == ResourceIds.shadowColorButton ? textShadowColor : bgColor;
            new AmbilWarnaDialog(this, start, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    if (id == ResourceIds.shadowColorButton) {
                        applyShadowColor(color);
                    } else if (id == ResourceIds.textBgColorButton) {
                        applyBgColor(color);
                    } else {
                        applyTextColor(color);
                    }
                }
            }).show();
        } else if (id == ResourceIds.decreaseButton || id == ResourceIds.increaseButton) {
            // Shadow - and + move the shadow bar by 2; the bar clamps at its ends.
            shadowSeekBar.setProgress(shadowSeekBar.getProgress() + (id == ResourceIds.increaseButton ? 2 : -2));
        } else if (id == ResourceIds.alignLeftButton || id == ResourceIds.alignCenterButton
                || id == ResourceIds.alignRightButton) {
            // The three buttons apply left, centre and right alignment.
            applyAlignmentToStickers(id == ResourceIds.alignLeftButton ? "L" : id == ResourceIds.alignCenterButton ? "C" : "R");
        } else if (id == ResourceIds.resetTextStyleButton) {
            // Flips every selected text.
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                    ((TextStickerView) child).flip();
                }
            }
        } else if (id == ResourceIds.duplicateTextButton || id == ResourceIds.duplicateStickerButton) {
            // Each selected text (or sticker) gets a copy on top, a little offset, which becomes
            // the selected layer. The count is taken first, so copies are not copied again.
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (id == ResourceIds.duplicateTextButton && child instanceof TextStickerView
                        && ((TextStickerView) child).getBorderVisibility()) {
                    TextStickerView copy = new TextStickerView(this, false);
                    canvasLayout.addView(copy);
                    hideAllBorders();
                    copy.setTextInfo(((TextStickerView) child).getTextInfo(), false);
                    copy.setId(View.generateViewId());
                    copy.setTextStickerListener(this);
                    copy.setBorderVisibility(true);
                    // Five offset steps move the copy away from the original.
                    for (int n = 0; n < 5; n++) {
                        copy.offsetPosition();
                    }
                } else if (id == ResourceIds.duplicateStickerButton && child instanceof StickerView
                        && ((StickerView) child).getBorderVisbilty()) {
                    StickerView copy = new StickerView(this);
                    copy.setStickerListener(this);
                    copy.setComponentInfo(((StickerView) child).getComponentInfo());
                    copy.setId(View.generateViewId());
                    copy.setCanvasSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                    canvasLayout.addView(copy);
                    hideAllBorders();
                    copy.setBorderVisibility(true);
                    for (int n = 0; n < 5; n++) {
                        copy.offsetPosition();
                    }
                }
            }
        } else if (id == ResourceIds.saveBrandButton) {
            // Stores the styles of the texts that carry the company name and the tag line, and
            // the last sticker's name, as the brand style.
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
            int companySize = 0;
            int tagLineSize = 0;
            int style = 0;
            int companyColor = Color.BLACK;
            int tagLineColor = Color.BLACK;
            String stickerName = "";
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerData info = ((TextStickerView) child).getTextInfo();
                    // A text matches only by its exact text; the style keeps the background colour
                    // of the last matching text.
                    if (info.getText().equals(prefs.getString("companyName", null))) {
                        companySize = info.getSize();
                        companyColor = info.getTextColor();
                        style = info.getBgColor();
                    }
                    if (info.getText().equals(prefs.getString("tagLine", null))) {
                        tagLineSize = info.getSize();
                        tagLineColor = info.getTextColor();
                        style = info.getBgColor();
                    }
                } else {
                    // Every other child is taken as a sticker, and the last one in stacking order
                    // gives the name.
                    stickerName = ((StickerView) child).getComponentInfo().getName();
                }
            }
            Toast.makeText(this, stickerName + " ," + companySize + " ," + tagLineSize, Toast.LENGTH_LONG).show();
            databaseHandler.saveBrandText(stickerName, companySize, tagLineSize, style, companyColor, tagLineColor);
        } else if (id == ResourceIds.extraStickerTabButton) {
            // The sticker sheet's "More stickers" goes to its page 29, as in the other editors.
            pager.setCurrentItem(29, false);
        } else if (id == ResourceIds.apply_button) {
            // stickerScrollView clicks this once it has moved the canvas, to scroll the selected
            // layer back into view.
            scrollView.smoothScrollTo(0, rotation);
        } else {
            // The six text tabs each show one section of the text tools and mark their menu tab.
            LinearLayout[] sections = {bottomPanel4, toolbarLayout, shadowPanel, dividerPanel, exportPanel, bgPanel};
            for (int i = 0; i < tabPanels.length; i++) {
                sections[i].setVisibility(tabPanels[i] == v ? View.VISIBLE : View.GONE);
                if (tabPanels[i] == v) {
                    highlightMenuItem(menuViews[i].getId());
                }
            }
        }
    }

    /**
     * Sets up the editor in a fixed order: the spinner, activeInstance and the screen-sized canvas
     * must exist before initViews2, and the lists must exist before the intent is read. The intent
     * then picks one of three starts: a user frame with ratio, type and colour; a template or
     * draft loaded after 1700 ms; or a single sticker on the default background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_card_maker);

        adManager = new ViewModelProvider(this).get(EditorState.class);
        adManager.getCameraType().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                logoName = name;
            }
        });
        permissionHelper = new PermissionManager(this);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 700);

        initProgressHud();

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        RemoteConfigManager.instance.logEvent(this, "LMC_Editor_Open", "", "");

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        prefs = getSharedPreferences("MY_PREFS_NAME", 0);
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", 0).edit();

        guidelineView = findViewById(ResourceIds.guideline_view);
        decodeOptions.inScaled = false;
        activeInstance = this;
        canvasFrame = findViewById(ResourceIds.ad_container);
        contentLayout = findViewById(ResourceIds.content_layout);
        showBannerAd(canvasFrame, Boolean.FALSE, null);

        loadInterstitialAd();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        checkPremiumStatus();

        // The tap layer waits until setImageBitmapAndResizeLayout reveals the canvas.
        findViewById(ResourceIds.stickerLayer).setEnabled(false);
        canvasLayout2 = findViewById(ResourceIds.canvas_layout_2);
        canvasWidth = (float) metrics.widthPixels;
        canvasHeight = (float) metrics.heightPixels;

        initViews2();

        canvasLayout2.setVisibility(View.GONE);

        frontCardFrame = findViewById(ResourceIds.front_card_frame);
        backCardFrame = findViewById(ResourceIds.back_card_frame);

        setupRecyclerViews();

        // A user frame starts with the background named in the extras, or with "shape_0" when no
        // name is given. A Sticker_Type extra adds that sticker at once.
        if (getIntent().getBooleanExtra("loadUserFrame", false)) {

            Bundle extras = getIntent().getExtras();
            cardKey = extras.getString("ratio");
            backgroundType = extras.getString("profile");
            cardBackground = extras.getString("hex");
            if (getIntent().hasExtra("Temp_Type"))
                sourceType = getIntent().getExtras().getString("Temp_Type");

            if (getIntent().hasExtra("Sticker_Type")) {

                colorType = getIntent().getExtras().getString("colorType");
                onSelection(getIntent().getExtras().getString("Sticker_Type"), colorType, "");
            }
            if (getIntent().hasExtra("backgroundName")) {
                if (alphaResetPending) {
                    opacitySeekBar.setProgress(255);
                    alphaResetPending = false;
                }
                if (alphaSeekBar.getProgress() == 255) {
                    alphaSeekBar.setProgress(127);
                    alphaPreview.setImageAlpha(127);
                }

                applyBackground(cardKey, getIntent().getStringExtra("backgroundName"), backgroundType, "nonCreated");
            } else {
                applyBackground(cardKey, "shape_0", backgroundType, "nonCreated");
            }

        } else {
            if (getIntent().hasExtra("Temp_Type")) {
                sourceType = getIntent().getExtras().getString("Temp_Type");
                // The template id defaults to 0 when the extra is missing, and the load waits 1700
                // ms.
                final int templateId = getIntent().getIntExtra("templateId", 0);

                bottomPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new CardLoaderTask().execute(new String[]{templateId + ""});
                    }
                }, 1700);

            }
            if (getIntent().hasExtra("Sticker_Type")) {
                // The spinner shown here is dismissed by the delayed runnable in
                // setImageBitmapAndResizeLayout once the default background has been laid out.
                ProgressHudManager.INSTANCE.show(this, "Downloading Stickers...");
                applyBackground("1:1", "shape_0", "no", "nonCreated");

                bottomPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        colorType = getIntent().getExtras().getString("colorType");
                        onSelection(getIntent().getExtras().getString("Sticker_Type"), colorType, "");
                    }
                }, 1700);

            }
        }

        // Every picker gets the same parsed palette.
        int length = colorHexes.length;
        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            colors[i] = Color.parseColor(colorHexes[i]);
        }
        textColorPicker.setColors(colors);
        colorPicker2.setColors(colors);
        colorPicker3.setColors(colors);
        colorPicker4.setColors(colors);
        textColorPicker.setSelectedColor(lastTextColor);
        colorPicker2.setSelectedColor(selectedColorIndex2);
        colorPicker3.setSelectedColor(colors[0]);
        colorPicker4.setSelectedColor(colors[5]);
        int textColor = textColorPicker.getColor();
        int color2 = colorPicker2.getColor();
        int shadowColor = colorPicker3.getColor();
        int bgColor = colorPicker4.getColor();
        // The canvas has no layers yet, so these calls change no layer.
        applyTextColor(textColor);
        applyTextColor(color2);
        applyShadowColor(shadowColor);
        applyBgColor(bgColor);
        startPulseAnimation();

        // resets the text color to white
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(-1);
            }
        });
        OnColorChangedListener textColorListener = new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                applyTextColor(color);
            }
        };
        OnColorChangedListener shadowColorListener = new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                applyShadowColor(color);
            }
        };
        OnColorChangedListener bgColorListener = new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                applyBgColor(color);
            }
        };
        textColorPicker.setOnColorChangedListener(textColorListener);
        colorPicker2.setOnColorChangedListener(textColorListener);
        colorPicker3.setOnColorChangedListener(shadowColorListener);
        colorPicker4.setOnColorChangedListener(bgColorListener);

        applyButton = findViewById(ResourceIds.apply_button);
        applyButton.setOnClickListener(this);

        scrollView = findViewById(ResourceIds.scroll_view);

        // The eight nudge buttons move the selected layer one step per repeat; the second set of
        // four does the same from another panel.
        ImageButton xUpBtn = findViewById(ResourceIds.move_left_button);
        xUpBtn.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("decX");
            }
        }));

        final ImageButton xDownBtn = findViewById(ResourceIds.move_right_button);
        xDownBtn.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("incrX");
            }
        }));

        final ImageButton yDownBtn = findViewById(ResourceIds.move_up_button);
        yDownBtn.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("decY");
            }
        }));

        final ImageButton yUpBtn = findViewById(ResourceIds.move_down_button);
        yUpBtn.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("incrY");
            }
        }));

        final ImageButton yDownBtn2 = findViewById(ResourceIds.move_left_button_2);
        yDownBtn2.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("decX");
            }
        }));

        final ImageButton yDownBtn3 = findViewById(ResourceIds.move_right_button_2);
        yDownBtn3.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("incrX");
            }
        }));

        final ImageButton yUpBtn2 = findViewById(ResourceIds.move_up_button_2);
        yUpBtn2.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("decY");
            }
        }));

        final ImageButton yUpBtn3 = findViewById(ResourceIds.move_down_button_2);
        yUpBtn3.setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nudgeSelectedSticker("incrY");
            }
        }));
    }

    /**
     * The shared spinner is dismissed only while this activity is still the active instance. A
     * save task that is pending or running is cancelled, and AssetLists is cleared after
     * everything else.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeInstance == this && progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }

        try {
            adapter = null;
            bottomPanel = null;
            canvasLayout2 = null;
            opacityPanel2 = null;
            canvasLayout = null;
            bgPanel = null;
            editorLayout = null;
            borderLayout = null;
            blendLayout = null;
            gradientPanel2 = null;
            borderPanel2 = null;
            helpLayout = null;
            fadeOutAnim = null;
            fadeAnimation = null;

            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }

            if (previewBitmap != null) {
                previewBitmap.recycle();
                previewBitmap = null;
            }

            textAlphaSeekBar = null;
            alphaSeekBar2 = null;
            cornerSeekBar = null;
            blendSeekBar = null;
            rotateXSeekBar = null;
            rotateYSeekBar = null;
            saturationSeekBar = null;
            radiusSeekBar = null;
            spacingSeekBar = null;
            angleSeekBar = null;
            cornerSeekBar2 = null;
            blurSeekBar = null;
            bgAlphaSeekBar = null;
            shadowSeekBar = null;


            bottomPanel5 = null;
            fillPanel = null;
            backgroundPreview = null;
            alphaPreview = null;
            guidelineView = null;
            activeInstance = null;
            if (loadTask != null) {
                if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
                    loadTask.cancel(true);
                }
                if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
            }
            tabStrip = null;
            pager = null;
            dividerView = null;
            lastSelectedView = null;
            colorHexes = null;
            fontNames = null;
            scrollView = null;
            savedFiles.clear();
            if (cache != null)
                cache.clear();

            bottomPanel4 = null;
            toolbarLayout = null;
            shadowPanel = null;
            dividerPanel = null;
            containerLayout2 = null;
            covsm = null;
            filterPanel = null;
            groupPanel = null;
            fontPanel = null;
            flipPanel = null;
            gridLayout = null;
            alignLeftPanel = null;

            shadowController = null;
            fontAdapter = null;
            adFrame = null;
            backIcon = null;
            dragHelper = null;
            exportBitmap = null;
            previewBitmap = null;
        } catch (Exception ex) {
            ex.printStackTrace();

        } catch (OutOfMemoryError oError) {
            oError.printStackTrace();
        }
        AssetLists.clear();

    }

    @Override
    public void onOtherXY(View view) {
        guidelineView.showGuidelines(false, false);
    }

    // Dropping a view onto another frame swaps it with that frame's child.
    @Override
    public boolean onDrag(View v, DragEvent e) {

        if (e.getAction() == DragEvent.ACTION_DROP) {

            // The dragged view arrives as the local state, and the drop target must be a
            // MaskableFrameLayout.
            View view = (View) e.getLocalState();
            ViewGroup owner = (ViewGroup) view.getParent();

            ViewGroup tapLayout = (MaskableFrameLayout) v;

            if (owner != tapLayout) {

                owner.removeView(view);

                // The two views trade places and rotations; their scale and translation go back to
                // neutral, and both are centred in their new frames.
                View view2 = tapLayout.getChildAt(0);
                float angle1 = view.getRotation();
                float angle2 = view2.getRotation();

                tapLayout.removeAllViews();

                view.setScaleX(1);
                view.setScaleY(1);

                view2.setScaleX(1);
                view2.setScaleY(1);

                view.setTranslationX(0);
                view.setTranslationY(0);
                view2.setTranslationX(0);
                view2.setTranslationY(0);

                view.setRotation(angle2);
                view2.setRotation(angle1);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;

                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER;

                view.setLayoutParams(lp);
                view2.setLayoutParams(lp2);

                tapLayout.addView(view);
                owner.addView(view2);
            }
            return true;
        } else {
            // Every other event is accepted too, so the target keeps receiving the events of the
            // drag.
            return true;
        }
    }

    /**
     * Dispatches on the seek bar's id and applies the value to the layers whose border is visible.
     * Several bars ignore a progress of 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (seekBar.getId() == ResourceIds.blurSeekBar) {
            if (i != 0) {
                for (int i2 = 0; i2 < this.canvasLayout.getChildCount(); i2++) {
                    View childAt = this.canvasLayout.getChildAt(i2);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.sizeSeekBar) {
            // sizeSeekBar sets the scale of the selected stickers.
            if (i != 0) {
                for (int i3 = 0; i3 < this.canvasLayout.getChildCount(); i3++) {
                    View childAt2 = this.canvasLayout.getChildAt(i3);
                    if (childAt2 instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt2;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setScaleViewProg(i);
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.alphaSeekBarSticker) {
            for (int i4 = 0; i4 < this.canvasLayout.getChildCount(); i4++) {
                View childAt3 = this.canvasLayout.getChildAt(i4);
                if (childAt3 instanceof StickerView) {
                    StickerView stickerView2 = (StickerView) childAt3;
                    if (stickerView2.getBorderVisbilty()) {
                        stickerView2.setAlphaProg(i);
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.hueSeekBar) {
            for (int i5 = 0; i5 < this.canvasLayout.getChildCount(); i5++) {
                View childAt4 = this.canvasLayout.getChildAt(i5);
                if (childAt4 instanceof StickerView) {
                    StickerView stickerView3 = (StickerView) childAt4;
                    if (stickerView3.getBorderVisbilty()) {
                        stickerView3.setHueProg(i);
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.alphaSeekBar) {
            // alphaSeekBar sets the alpha of the pattern overlay.
            this.alphaProgress = i;
            this.alphaPreview.setImageAlpha(i);
        } else if (seekBar.getId() == ResourceIds.layerSeekBar) {
            // layerSeekBar stores the blend level and textures the background again.
            this.layerIndex = i;
            setBackgroundFromPath(this.backgroundPath);
        } else if (seekBar.getId() == ResourceIds.rotateX) {
            if (i != 0) {
                for (int i6 = 0; i6 < this.canvasLayout.getChildCount(); i6++) {
                    View childAt5 = this.canvasLayout.getChildAt(i6);
                    if (childAt5 instanceof StickerView) {
                        StickerView stickerView4 = (StickerView) childAt5;
                        if (stickerView4.getBorderVisbilty()) {
                            // Snap to the centre value when close to it
                            if (i < 42 || i > 48) {
                                // Outside 42 to 48, the angle is 45 minus the progress, so a
                                // progress of 60 gives -15.
                                stickerView4.applyRotation(45 - i, 45 - this.rotateYSeekBar.getProgress(), 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            } else {
                                // Inside the band, the bar is set to 45, which runs this method
                                // once more with 45 and lands in the same branch; the angle is
                                // then 0.
                                this.rotateXSeekBar.setProgress(45);
                                stickerView4.applyRotation(0, 45 - this.rotateYSeekBar.getProgress(), 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            }
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.dilateBar) {
            if (i != 0) {
                for (int i8 = 0; i8 < this.canvasLayout.getChildCount(); i8++) {
                    this.canvasLayout.getChildAt(i8);
                }
            }

        } else if (seekBar.getId() == ResourceIds.rotateY) {
            if (i != 0) {
                for (int i7 = 0; i7 < this.canvasLayout.getChildCount(); i7++) {
                    View childAt6 = this.canvasLayout.getChildAt(i7);
                    if (childAt6 instanceof StickerView) {
                        StickerView stickerView5 = (StickerView) childAt6;
                        if (stickerView5.getBorderVisbilty()) {
                            if (i < 42 || i > 48) {
                                stickerView5.applyRotation(45 - this.rotateXSeekBar.getProgress(), 45 - i, 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            } else {
                                this.rotateYSeekBar.setProgress(45);
                                stickerView5.applyRotation(45 - this.rotateXSeekBar.getProgress(), 0, 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            }
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.skewSeekBar) {
            if (i != 0) {
                for (int i10 = 0; i10 < this.canvasLayout.getChildCount(); i10++) {
                    this.canvasLayout.getChildAt(i10);
                }
            }

        } else if (seekBar.getId() == ResourceIds.radiusSeekBar) {
            if (i != 0) {
                for (int i9 = 0; i9 < this.canvasLayout.getChildCount(); i9++) {
                    View childAt8 = this.canvasLayout.getChildAt(i9);
                    if (childAt8 instanceof StickerView) {
                        StickerView stickerView6 = (StickerView) childAt8;
                        if (stickerView6.getBorderVisbilty()) {
                            // The z bar snaps to 180 anywhere from 175 to 185; outside that band
                            // the angle is 180 minus the progress, so 200 gives -20.
                            if (i < 175 || i > 185) {
                                stickerView6.applyRotation(45 - this.rotateXSeekBar.getProgress(), 45 - this.rotateYSeekBar.getProgress(), 180 - i, this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            } else {
                                this.radiusSeekBar.setProgress(180);
                                stickerView6.applyRotation(45 - this.rotateXSeekBar.getProgress(), 45 - this.rotateYSeekBar.getProgress(), 0, this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            }
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.zoomSeekBar) {
            if (i != 0) {
                for (int i11 = 0; i11 < this.canvasLayout.getChildCount(); i11++) {
                    this.canvasLayout.getChildAt(i11);
                }
            }

        } else if (seekBar.getId() == ResourceIds.alignSeekBar) {
            // alignSeekBar sets the text alpha and remembers it for showControls.
            this.savedTextAlpha = i;
            for (int i12 = 0; i12 < this.canvasLayout.getChildCount(); i12++) {
                View childAt11 = this.canvasLayout.getChildAt(i12);
                if (childAt11 instanceof TextStickerView) {
                    TextStickerView textStickerView2 = (TextStickerView) childAt11;
                    if (textStickerView2.getBorderVisibility()) {
                        textStickerView2.setTextAlpha(i);
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.smearWidthBar) {
            // smearWidthBar sets the text background alpha.
            for (int i13 = 0; i13 < this.canvasLayout.getChildCount(); i13++) {
                View childAt12 = this.canvasLayout.getChildAt(i13);
                if (childAt12 instanceof TextStickerView) {
                    TextStickerView textStickerView3 = (TextStickerView) childAt12;
                    if (textStickerView3.getBorderVisibility()) {
                        // Give the text a black background first if it has none
                        if (textStickerView3.getBgColor() == 0 && textStickerView3.getBgDrawable().equals("0")) {
                            textStickerView3.setBgColor(Color.parseColor("#000000"));
                            textStickerView3.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            this.bgColor = Color.parseColor("#000000");
                        }
                        textStickerView3.setBgAlpha(i);
                        this.bgAlpha = i;
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.smearCircleBar) {
            // smearCircleBar sets the text shadow.
            for (int i14 = 0; i14 < this.canvasLayout.getChildCount(); i14++) {
                View childAt13 = this.canvasLayout.getChildAt(i14);
                if (childAt13 instanceof TextStickerView) {
                    TextStickerView textStickerView4 = (TextStickerView) childAt13;
                    if (textStickerView4.getBorderVisibility()) {
                        textStickerView4.setTextShadowProg(i);
                        this.componentPosY = i;
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.seekBar) {
            if (this.alphaPreview2 == null) {
                this.alphaPreview2 = findViewById(ResourceIds.alphaPreview2);
            }
            // seekBar sets the opacity of the background image: 255 gives 1.0 and 127 gives about
            // 0.5.
            this.alphaPreview2.setAlpha(((float) i) / 255.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Once permission is granted, codes 0, 1 and 2 run the camera, gallery or gallery-save flow
     * again. Only the first permission is checked, and empty results count as cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (strArr.length <= 0 || iArr.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(this, strArr[0]) == PackageManager.PERMISSION_GRANTED) {
            if (i == 0) {
                openCamera();
            } else if (i == 1) {
                openGallery();
            } else if (i == 2) {
                contentLayout3.performClick();
            }
        } else {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            // A denial ends in the dialog that opens the app settings, not a retry.
            showExitDialog2();
        }
    }

    /**
     * Gesture callbacks from the layers: down selects the layer and loads its values, move closes
     * the panels, and up reopens them for that layer. Only a plain touch passes "hideboder", so
     * scaling and rotating leave the other borders as they are.
     */
    @Override
    public void onTouchUp(View view) {
        showControls(view);
    }

    @Override
    public void onTouchDown(View view) {
        selectView(view, "hideboder");

    }

    @Override
    public void onTouchMove(View view) {

        deselectView(view);
    }

    @Override
    public void onTouchMoveUpClick(View view) {
    }

    @Override
    public void onScaleDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {

        deselectView(view);
    }

    @Override
    public void onScaleUp(View view) {
        showControls(view);
    }

    @Override
    public void onRotateDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {

        deselectView(view);
    }

    @Override
    public void onRotateUp(View view) {
        showControls(view);
    }

    /**
     * True when the package manager knows the package name, and false otherwise.
     */
    public boolean isPackageInstalled(String str) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(str, 128);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        // The double-tapped text is the selected layer; on top it is the one openTextEditor2 edits.
        canvasLayout.getChildAt(getSelectedChildIndex()).bringToFront();
        openTextEditor2();
    }

    /**
     * Called with a chosen sticker. The rotation and scale bars go back to their defaults and the
     * sheet closes. Without an icon, path is kept in pendingPath and tag becomes the colour type
     * before the sticker is added; with an icon, a coloured sticker is added from that icon.
     */
    @Override
    public void onSelection(String path,String tag,String icon) {
        rotateXSeekBar = findViewById(ResourceIds.rotateX);
        rotateYSeekBar = findViewById(ResourceIds.rotateY);
        radiusSeekBar = findViewById(ResourceIds.radiusSeekBar);
        blurSeekBar = findViewById(ResourceIds.sizeSeekBar);
        rotateXSeekBar.setProgress(45);
        rotateYSeekBar.setProgress(45);
        radiusSeekBar.setProgress(180);
        blurSeekBar.setProgress(10);
        backIcon.setVisibility(View.VISIBLE);
        containerLayout2.setVisibility(View.GONE);
        clearPreview();
        backgroundCard.setVisibility(View.VISIBLE);
        if (borderPanel2.getVisibility() == View.VISIBLE) {
            borderPanel2.startAnimation(fadeAnimation);
            borderPanel2.setVisibility(View.GONE);
        }

        if (icon.equals("")){
            pendingPath = path;
            setBackgroundType(tag);
        }else {
            colorType = "colored";
            addSticker("", icon);
        }

    }

    /**
     * Loads a big banner into frameLayout for non-pro users, sized for a dialog when isPopup is
     * true. Any non-null load result, even FALSE, shows the frame. For a popup, the dialog's
     * shimmer is hidden in every case.
     */
    public void showBannerAd(FrameLayout frameLayout, Boolean isPopup, Dialog dialog)
    {
        AdSize bannerAdSize;
        String type;
        if(isPopup)
        {
            type = "popup";
            bannerAdSize=getDialogAdSize(frameLayout,dialog);
        }
        else
        {
            type = "";
            bannerAdSize=getBannerAdSize(frameLayout);
        }
        if (!((BaseApplication)getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadBannerBigAd(frameLayout,this,bannerAdSize, new AdCallback() {
                @Override
                public void onResult(boolean isAdLoading) {
                }

                @Override
                public void onLoaded(Boolean isAdLoaded) {

                    if (isAdLoaded != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        frameLayout.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        frameLayout.setVisibility(View.GONE);
                    }
                    if(isPopup)
                    {
                        dialog.findViewById(ResourceIds.shimmerLayout8).setVisibility(View.GONE);
                    }
                }
            }, type, false, "top");
        } else {
            frameLayout.setVisibility(View.INVISIBLE);
            if(isPopup)
            {
                dialog.findViewById(ResourceIds.shimmerLayout8).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the given layer visible above the open tool panel. It finds the bottom of the layer's
     * rotated bounds on screen, clamped to the bottom of the scroll view, and compares it with the
     * top of fillPanel for stickers or bottomPanel5 for texts. If the layer reaches below the
     * panel, the scroll view moves up by the overlap when that fits in the space above it, or is
     * shortened otherwise. The apply button then scrolls to the result.
     */
    public void stickerScrollView(final View child) {
        if (child != null) {
            int[] iArr = new int[2];
            child.getLocationOnScreen(new int[2]);
            float width = (float) child.getWidth();
            float height = (float) child.getHeight();
            // The child must be a StickerView or a TextStickerView.
            float rotation2 = child instanceof StickerView ? ((StickerView) child).getRotation() : ((TextStickerView) child).getRotation();
            this.scrollView.getLocationOnScreen(iArr);
            this.stickerTop = (float) iArr[1];
            float x = child.getX();
            float y = child.getY() + this.stickerTop;
            // Room available for moving the scroll view: its top minus 50 dp.
            this.scaleFactor = this.stickerTop - BitmapUtils.dpToPx(this, 50);
            Matrix matrix = new Matrix();
            RectF rectF = new RectF(x, y, x + width, y + height);
            // Bounds of the view after its rotation
            matrix.postRotate(rotation2, x + (width / 2.0f), y + (height / 2.0f));
            matrix.mapRect(rectF);
            float max = Math.max(rectF.top, rectF.bottom);
            float scrollY2 = (float) this.scrollView.getScrollY();
            if (scrollY2 > 0.0f) {
                max += -scrollY2;
            }
            int[] panelLocation = new int[2];
            if (child instanceof StickerView) {
                this.fillPanel.getLocationOnScreen(panelLocation);
            } else {
                this.bottomPanel5.getLocationOnScreen(panelLocation);
            }
            float f4 = (float) panelLocation[1];
            if (this.stickerTop + ((float) this.scrollView.getHeight()) < max) {
                max = this.stickerTop + ((float) this.scrollView.getHeight());
            }
            // Move or shrink the scroll view so the view stays above the panel
            if (max > f4) {
                int overlap = (int) (max - f4);
                this.rotation = overlap;
                this.lastScrollDelta = overlap;
                // With a top of 300 px and 50 dp equal to 150 px, 150 px of room remains. A layer
                // whose bottom is at 900 px, over a panel at 800 px, overlaps by 100, so the
                // scroll view moves to 300 minus 150 minus 100, which is 50.
                if (((float) overlap) < this.scaleFactor) {
                    this.scrollView.setY((this.stickerTop - BitmapUtils.dpToPx(this, 50)) - ((float) this.rotation));
                } else {
                    int scrollY3 = this.scrollView.getScrollY();
                    this.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                    int i = (int) ((max - this.scaleFactor) - f4);
                    this.rotation = scrollY3 + i;
                    this.scrollView.getLayoutParams().height = this.scrollView.getHeight() - i;
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                }
                this.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        CardMakerActivity.this.applyButton.performClick();
                    }
                });
            }
        }
    }

    /**
     * Loads the bottom banner of the export screen, collapsible when the remote flag says so; for
     * pro users the frame is left invisible.
     */
    public void showBottomBannerAd(FrameLayout hold1) {

        AdSize size = getBannerAdSize(hold1);
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadBannerBigAd(hold1, this, size, new AdCallback() {
                @Override
                public void onResult(boolean z) {
                }

                @Override
                public void onLoaded(Boolean bool) {
                    if (bool != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        hold1.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        hold1.setVisibility(View.GONE);
                    }
                }
            }, "", RemoteConfigManager.instance.getBannerCollapsableSaveScreen(), "bottom");
        } else {
            hold1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after the crop screen. The bars go back to their defaults, and the cropped bitmap is
     * written to a file and added from that path as a coloured sticker. Errors are ignored.
     */
    @Override
    public void addCroppedElement() {
        rotateXSeekBar.setProgress(45);
        rotateYSeekBar.setProgress(45);
        radiusSeekBar.setProgress(180);
        blurSeekBar.setProgress(10);
        try {
            colorType = "colored";
            blendLayout.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            BitmapSaver bitmapSaver = new BitmapSaver();
            progressHud.show();
            bitmapSaver.saveBitmap(CropActivityTwo.croppedResultBitmap, new BitmapSaver.SaveCallback() {

                @Override
                public void onSuccess(String str) {
                    addSticker("0", str);
                    // progressHud.dismiss() is called on both success and failure.
                    progressHud.dismiss();
                }


                @Override
                public void onFailure(String str) {
                    Toast.makeText(CardMakerActivity.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    progressHud.dismiss();
                }

            });
        } catch (Error | Exception unused) {
        }
    }

    /**
     * Asks for camera permission with code 0. It turns the app-open and interstitial ads off while
     * the camera is open, and points the camera's output at temp.jpg in app storage through the
     * FileProvider.
     */
    public void openCamera() {

        PermissionManager permissionManager = permissionHelper;
        permissionManager.requestPermissions(permissionManager.getCameraPermissions(), 0, new Function0<Unit>() {
        @Override
        public Unit invoke() {
            AdManager.Companion companion = AdManager.Companion;
            companion.setCanShowAppOpen(false);
            companion.setCanShowInter(false);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            try {
                cameraImageFile = new File(getFilesDir(), "temp.jpg");
            } catch (Exception exc) {
                exc.printStackTrace();
                Toast.makeText(CardMakerActivity.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
            }
            intent.putExtra("output", FileProvider.getUriForFile(CardMakerActivity.this, getPackageName() + ".provider", cameraImageFile));
        getActivityResultLauncher(CardMakerActivity.this).launch(intent);
            return null;
        }
    });
    }

    /**
     * Asks for storage permission with code 1 and opens the photo picker for images only. Ads stay
     * off until handleGalleryResult turns them back on.
     */
    public void openGallery() {
        try {
            PermissionManager permissionManager = permissionHelper;
            permissionManager.requestPermissions(permissionManager.getStoragePermissions(), 1, new Function0<Unit>() {


                @Override
                public Unit invoke() {
                    AdManager.Companion companion = AdManager.Companion;
                    companion.setCanShowAppOpen(false);
                    companion.setCanShowInter(false);
                    contentPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    return null;
                }
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }

    /********************************************
     *
     * AsyncTasks
     *
     ********************************************/

    public class SaveCardTask extends AsyncTask {
        boolean saveSuccess = false;
        String fileName;
        boolean exportMode;
        Bitmap viewBitmap;
        public SaveCardTask(String fileName, boolean exportMode) {
            this.fileName = fileName;
            this.exportMode = exportMode;
        }

        public Boolean savePicture(String... params) {
            boolean result = false;
            if (this.exportMode) {
                saveResult = (int)saveCard("SAVEPICTURE",fileName, 0, 0);

            } else {
                try {
                    Bitmap out = null;
                    if (saveResult != -1) {
                        if(qualityLevel ==1){
                            bitmapSize = 480;
                        } else if(qualityLevel ==2){
                            bitmapSize=320;
                        } else if(qualityLevel ==3){
                            bitmapSize=240;
                        }
                        else if(qualityLevel ==4){
                            bitmapSize=160;
                        }
                        // 1000, 2000 and 3000 get fixed heights of 590, 1180 and 1770; any other
                        // size gives an unfiltered square.
                        if (targetSize == 1000f) {
                            out = Bitmap.createScaledBitmap(viewBitmap, 1000, 590, true);

                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                            }
                        } else if( targetSize == 2000f){
                            out = Bitmap.createScaledBitmap(viewBitmap, 2000, 1180, true);
                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                            }
                        }else if( targetSize == 3000f){
                            out = Bitmap.createScaledBitmap(viewBitmap, 3000, 1770, true);
                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                            }
                        } else {
                            Bitmap data = viewBitmap;
                            Log.e("do back","6666");
                            out = Bitmap.createScaledBitmap(data, (int)targetSize, (int)targetSize, false);
                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                                Log.e("do back","7777");
                            }
                        }
                        // imageExtension is passed as the title, so the suffix picks the format in
                        // saveBitmap.
                        result = saveBitmap(CardMakerActivity.this, out, imageExtension);
                    }
                    // The scaled copy is recycled once it has been written.
                    if (out != null) {
                        try {
                            out.recycle();
                        } catch (Exception | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    Log.e("ddddddd e5 =", "" + e3.getMessage());
                    e3.printStackTrace();
                } catch (OutOfMemoryError e6) {
                    Log.e("ddddddd e6 =", "" + e6.getMessage());
                    e6.printStackTrace();
                }
            }
            return result;
        }

        /**
         * On failure, a quality of 0 shows the BestSize dialog, 1 to 3 try again at the next level
         * with 80 percent of the size, and 4 shows the error dialog; from 1 and 800, the next try
         * is 2 and 640. On success, the badge shows and adLoaded is set. The first pass only
         * starts the render pass.
         */
        public void onSaveFinished(Boolean result) {
            super.onPostExecute(result);
            AssetLists.clear();
            Log.e("onPostExecute","ddddddddd");
            if (!this.exportMode) {
                if (!result || imagePath.equals("")) {
                    if (qualityLevel == 0) {
                        showSizeDialog("BestSize");
                    } else if (qualityLevel < 4) {
                        qualityLevel += 1;
                        targetSize = (targetSize * 80.0f) / 100.0f;
                        saveAndExport(cardPath, false);

                    } else {
                        showSizeDialog("Error");
                    }
                } else {
                    if (savedBadge != null) {
                        savedBadge.setVisibility(View.VISIBLE);
                    }
                    adLoaded = true;
                    // showAdThenProceed and the event run on the main thread one second after the badge is
                    // shown.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showAdThenProceed(saveSuccess);
                            RemoteConfigManager.instance.logEvent(CardMakerActivity.this,"LMC_Card_Pic_Saved","","");
                        }
                    }, 1000);
                }
            } else {
                saveAndExport(cardPath, false);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return savePicture((String[])params);
        }
        @Override
        public void onPostExecute(Object result) {
            onSaveFinished((Boolean) result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
            // The view hierarchy is drawn here, on the main thread, for the export pass.
            if (!this.exportMode && saveResult != -1) {
                viewBitmap = captureViewBitmap(canvasLayout2);
            }
        }

    }

    /**
     * Writes a bundled drawable to the cardSubtitle path, then lays it out as the background and
     * clears the layers.
     */
    public class StickerImageLoadTask extends AsyncTask {
        private String stickerGroup;
        private String stickerPath;
        private String stickerName;
        private StickerImageLoadTask() {

        }

        /**
         * urls[0] is the drawable name; the other three values are kept for applyBackgroundLayer.
         */
        public Boolean saveDrawableAsFile(String... urls) {
            String urldisplay = urls[0];
            stickerName = urls[1];
            stickerPath = urls[2];
            stickerGroup = urls[3];
            try {
                int drawableId = getResources().getIdentifier(urldisplay, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
                if (bitmap != null) {
                    return AssetLists.saveBitmap(CardMakerActivity.this, bitmap, cardSubtitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onDrawableSaved(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                try {
                    applyBackgroundLayer(stickerName, stickerPath, BitmapUtils.decodeUriBitmap(
                            Uri.parse(cardSubtitle),
                            CardMakerActivity.this,
                            (int) (!(canvasWidth < canvasHeight) ? canvasHeight : canvasWidth)
                    ), stickerGroup);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With mode "created", BitmapLoadTask was only started above and adds its layers
                // later on the main thread, so this removal does not reach them.
                canvasLayout.removeAllViews();
            }

        }

        @Override
        public Object doInBackground(Object[] params) {
            return saveDrawableAsFile((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            onDrawableSaved((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reloads the layers of a card. The rows are read off the main thread into cache, keyed by
     * order. showComponents then adds them on the main thread in ascending order, so the stacking
     * matches the saved order.
     */
    public class BitmapLoadTask extends AsyncTask {
        private BitmapLoadTask() {

        }

        public Boolean loadComponents(String... urls) {
            ArrayList textList;
            ArrayList stickerList;
            if(sourceType.equals("BUILT_IN_TEMP")){
                CMTemplatesDBHandler dbAdapter = CMTemplatesDBHandler.getInstance(CardMakerActivity.this);
                dbAdapter.getComponentInfoList(cardType, "SHAPE");
                textList = dbAdapter.getTextInfoList(cardType);
                stickerList = dbAdapter.getComponentInfoList(cardType, "STICKER");
                dbAdapter.close();

            } else {
                CardsDraftsDBHandler dbAdapter = CardsDraftsDBHandler.getInstance(CardMakerActivity.this);
                dbAdapter.getComponentInfoList(cardType, "SHAPE");
                textList = dbAdapter.getTextInfoList(cardType);
                stickerList = dbAdapter.getComponentInfoList(cardType, "STICKER");
                dbAdapter.close();
            }

            cache = new HashMap();
            for (TextStickerData textData : (ArrayList<TextStickerData>) textList) {
                cache.put(textData.getOrder(), textData);
            }
            // Stickers are put into cache after texts, so a sticker that shares an order with a
            // text replaces that text.
            for (ComponentInfo component : (ArrayList<ComponentInfo>) stickerList) {
                cache.put(component.getOrder(), component);
            }
            return true;
        }

        public void showComponents(Boolean result) {
            super.onPostExecute(result);
            if (cache.size() == 0) {
                progressDialog.dismiss();
            }

            ArrayList keys = new ArrayList(cache.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                Object object = cache.get(keys.get(i));
                if (object instanceof ComponentInfo) {
                    ComponentInfo stickerInfo = (ComponentInfo) object;
                    String stickerPath = stickerInfo.getStickerPath();
                    // A sticker without a path is added straight away.
                    if (stickerPath.equals("")) {

                        StickerView sticker = new StickerView(CardMakerActivity.this);
                        if (canvasLayout == null) {
                            canvasLayout = (RelativeLayout) findViewById(ResourceIds.canvasLayout);
                        }
                        canvasLayout.addView(sticker);
                        sticker.setStickerListener(CardMakerActivity.this);
                        sticker.setCanvasSize(canvasWidth, canvasHeight);
                        sticker.setComponentInfo(stickerInfo);

                        sticker.setRatios(getScaleFactor(CardMakerActivity.this), getScale(CardMakerActivity.this));
                        sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                        sticker.setBorderVisibility(false);
                        loadedCount++;

                    } else {
                        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (f.exists() || f.mkdirs()) {
                            File d = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                            if (d.exists()) {
                                cachedFile = new File(stickerPath);
                                if (cachedFile.exists()) {
                                    StickerView sticker = new StickerView(CardMakerActivity.this);
                                    canvasLayout.addView(sticker);
                                    sticker.setStickerListener(CardMakerActivity.this);
                                    sticker.setCanvasSize(canvasWidth, canvasHeight);
                                    sticker.setComponentInfo(stickerInfo);
                                    sticker.setRatios(getScaleFactor(CardMakerActivity.this), getScale(CardMakerActivity.this));
                                    sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                    sticker.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (cachedFile.getName().replace(".png", "").length() < 7) {
                                    isDirty = false;
                                    new ComponentImageSaveTask(object).execute(new String[]{cachedFile.getName().replace(".png", "")});
                                } else {
                                    if (needsPreview) {
                                        isDirty = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        needsPreview = false;
                                    }
                                    loadedCount++;
                                }
                            } else {
                                cachedFile = new File(stickerPath);
                                if (cachedFile.exists()) {
                                    StickerView sticker = new StickerView(CardMakerActivity.this);
                                    canvasLayout.addView(sticker);
                                    sticker.setStickerListener(CardMakerActivity.this);
                                    sticker.setCanvasSize(canvasWidth, canvasHeight);
                                    sticker.setComponentInfo(stickerInfo);
                                    sticker.setRatios(getScaleFactor(CardMakerActivity.this), getScale(CardMakerActivity.this));
                                    sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                    sticker.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (cachedFile.getName().replace(".png", "").length() < 7) {
                                    isDirty = false;
                                    new ComponentImageSaveTask(object).execute(new String[]{cachedFile.getName().replace(".png", "")});
                                } else {
                                    if (needsPreview) {
                                        isDirty = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        needsPreview = false;
                                    }
                                    loadedCount++;
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(CardMakerActivity.this, getResources().getString(StringIds.cantCreateDirectory), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    TextStickerView text = new TextStickerView(CardMakerActivity.this, false);
                    if (canvasLayout == null) {
                        canvasLayout = (RelativeLayout) findViewById(ResourceIds.canvasLayout);
                    }
                    canvasLayout.addView(text);
                    TextStickerData textData = (TextStickerData) object;
                    text.setTextInfo(textData, false);
                    text.setRatios(getScaleFactor(CardMakerActivity.this), getScale(CardMakerActivity.this));
                    text.setTextStickerListener(CardMakerActivity.this);
                    final TextStickerView finalText = text;
                    // The border is shown and then hidden after the first layout, which leaves the
                    // text unselected.
                    text.post(new Runnable() {
                        public void run() {
                            finalText.setBorderVisibility(true);
                            finalText.setBorderVisibility(false);
                        }
                    });
                    // The style of each text becomes the default for the next new text, and the
                    // last text in order wins.
                    fontName = textData.getFontName();
                    textColor = textData.getTextColor();
                    textShadowColor = textData.getShadowColor();
                    CardMakerActivity.this.componentPosY = textData.getShadowProgress();
                    textAlpha = textData.getTextAlpha();
                    bgAlphaHex = textData.getBgDrawable();
                    bgAlpha = textData.getBgAlpha();
                    bgColor =textData.getBgColor();
                    backgroundColor =textData.getGravity();
                    loadedCount++;
                }
            }

            if (cache.size() == loadedCount && isDirty) {
                ProgressHudManager.INSTANCE.dismissHud();
                progressDialog.dismiss();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadComponents((String[])params);
        }
        @Override
        public void onPostExecute(Object result) {
            showComponents((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Writes a bundled drawable to the sticker's stored path, then adds the sticker. The task
     * finishes after showComponents, so the sticker is added above the layers that showComponents
     * added.
     */
    public class ComponentImageSaveTask extends AsyncTask {
        String componentName;
        Object componentInfo;
        public ComponentImageSaveTask(Object componentInfo) {
            this.componentInfo = componentInfo;

        }

        public Boolean saveComponentBitmap(String... urls) {
            String urldisplay = urls[0];
            this.componentName = ((ComponentInfo) componentInfo).getStickerPath();
            try {
                int drawableId = getResources().getIdentifier(urldisplay, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
                if (bitmap != null) {
                    return AssetLists.saveBitmap(CardMakerActivity.this, bitmap, componentName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void addComponentView(Boolean result) {
            super.onPostExecute(result);
            // Counted whether or not the write succeeded. Reaching the cache size sets isDirty,
            // which dismisses the progress dialog.
            loadedCount++;
            if (cache.size() == loadedCount) {
                isDirty = true;
            }

            if (result) {
                StickerView sticker = new StickerView(CardMakerActivity.this);
                canvasLayout.addView(sticker);
                sticker.setStickerListener(CardMakerActivity.this);
                sticker.setCanvasSize(canvasWidth, canvasHeight);
                sticker.setComponentInfo((ComponentInfo) componentInfo);
                sticker.setRatios(getScaleFactor(CardMakerActivity.this), getScale(CardMakerActivity.this));
                sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                sticker.setBorderVisibility(false);
            }

            if (isDirty) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public Object doInBackground(Object[] params) {
            return saveComponentBitmap((String[])params);
        }
        @Override
        public void onPostExecute(Object result) {
            addComponentView((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reads the stored template or draft by id and copies its settings into the editor's fields
     * off the main thread. onPostExecute applies the overlay, the alphas and the blend level, then
     * builds the background with mode "created", which reloads the layers.
     */
    private class CardLoaderTask extends AsyncTask<String, Void, Boolean> {
        int cardId = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CardMakerActivity.this);
            progressDialog.setMessage(getResources().getString(StringIds.loadingMessage));
            progressDialog.setCancelable(false);
            ProgressHudManager.INSTANCE.show(CardMakerActivity.this, "Please wait....");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            TemplateItem cardTemplate = null;
            cardId = Integer.parseInt(strings[0]);

            if (sourceType != null && sourceType.equals("BUILT_IN_TEMP")) {
                cardTemplate = CMTemplatesDBHandler.getInstance(CardMakerActivity.this).getTemplate(cardId);
            } else {
                cardTemplate = CardsDraftsDBHandler.getInstance(CardMakerActivity.this).getDraft(cardId);
            }

            // AsyncTask makes these writes visible to onPostExecute.
            cardType = cardTemplate.getTemplateId();
            backgroundPath = cardTemplate.getBackgroundPath();
            cardCategory = cardTemplate.getShapeName();
            cardSubtitle = cardTemplate.getBackgroundImagePath();
            cardKey = cardTemplate.getAspectRatio();
            backgroundType = cardTemplate.getBackgroundType();
            String rotation_text = cardTemplate.getTileSize();

            if (backgroundType.equals("Gradient")) {
                // gradient backgrounds are stored as a JSON description
                try {
                    JSONObject G_Object = new JSONObject(cardTemplate.getBackgroundValue());
                    gradientType = G_Object.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(G_Object.getString("Orient"));
                    gradientColors = new int[]{G_Object.getInt("Color1"), G_Object.getInt("Color2")};
                    gradientRadius = G_Object.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                cardBackground = cardTemplate.getBackgroundValue();
            }

            drawableName = cardTemplate.getDrawableName();
            borderWidth = cardTemplate.getOverlayAlpha();
            opacity = cardTemplate.getBackgroundAlpha();
            // The tile size string is parsed back into the blend level.
            layerIndex = Integer.parseInt(rotation_text);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                if (!drawableName.equals("")) {
                    showImageResource(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                    patternList.smoothScrollToPosition(patternAdapter.indexOf(drawableName));
                }
                if (alphaSeekBar != null) {
                    alphaSeekBar.setProgress(borderWidth);
                }
                opacitySeekBar.setProgress(opacity);
                if (alphaPreview2 == null) {
                    alphaPreview2 = findViewById(ResourceIds.alphaPreview2);
                }
                alphaPreview2.setAlpha(opacity / 255.0f);
                blendSeekBar.setProgress(CardMakerActivity.getLayerIndex(CardMakerActivity.this));
                applyBackground(cardKey, backgroundPath, backgroundType, "created");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
