package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ColorAdapter;
import app.adapter.FontAdapter;
import app.adapter.MaskAdapter;
import adapter.ShapeAdapter;
import app.adapter.StickerCategoryPagerAdapter;

import ads.AdManager;

import application.BaseApplication;

import callback.ConfirmCallback;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.AnalyticsHelper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PremiumDialogHelper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.f_2;

import intent.d_2;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import model.StampSettings;

import resources.StringIds;

import sticker.StickerView;

import textsticker.TextStickerView;

import app.background.SelectionListener;
import app.background.ToolItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stamp editor screen. It acts as the listener for clicks, seek bars, drags, stickers, text
 * stickers, selection, saving and color changes, so one instance handles all of the editor's input
 * events.
 */
public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {

    /**
     * Chosen by the align group (mode) and the fit group (activeMode). Segment positions 0, 1 and
     * 2 map to WIDTH, HEIGHT and BOTH.
     */
    public enum PanelMode {
        WIDTH, HEIGHT, BOTH
    }

    public static Bitmap pickedBitmap;
    public static Bitmap pickedBitmap2;
    static String cachedPath = "";
    public static f_2 progressHud;
    public static StampMakerActivity instance;
    ImageButton actionButton;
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
    LinearLayout imageOptionsLayout;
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
    LinearLayout colorOptionsPanel;
    ImageView guidelineToggle;
    SegmentedButtonGroup formatGroup;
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
    File outputFile;
    TextView sizeLabel;
    PermissionManager permissionManager;
    SeekBar shadowSeekBar2;
    View selectedView;
    LinearLayout fontOptionsLayout;
    StampSettings stampSettings;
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
    ShapeAdapter shapeAdapter;
    SeekBar alphaBar;
    ColorAdapter colorAdapter;
    String fontPath;
    public ToolItem selectedItem;
    LinearLayout textLayout;
    ImageView infoIcon;
    RelativeLayout backgroundContainer;
    String cameraImagePath;
    LinearLayout stickerLayout;
    ImageView infoIcon2;
    GradientDrawable.Orientation orientation;
    File photoFile;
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
    String imageExtension = ".jpg";
    /**
     * Position 0 selects JPEG and every other position selects PNG. The ".jpg" default of
     * imageExtension matches position 0 before the listener first fires.
     */
    SegmentedButtonGroup.b_2 formatListener = new SegmentedButtonGroup.b_2() {
        @Override
        public void a(int i) {
            if (formatGroup.getPosition() == 0) {
                imageExtension = jpgExtension;
            } else {
                imageExtension = pngExtension;
            }
        }
    };
    private Boolean hdUnlocked;
    SegmentedButtonGroup.b_2 sizeListener;
    Boolean hasStickers;
    PanelMode mode;
    PanelMode activeMode;
    SegmentedButtonGroup.b_2 alignListener;
    SegmentedButtonGroup.b_2 fitListener;
    Boolean adShown;
    String logTag;
    boolean alphaReset;
    int defaultProgress;
    int selectedIndex;
    int lastIndex;
    String bgPath;
    ImageView[] buttonImages;
    LinearLayout[] buttonLayouts;
    boolean flipped;
    int[] colorArray;
    int selectedButton;
    boolean firstLoad;
    private boolean editingExisting;
    private File tempImageFile;
    View currentView;
    String currentText;
    String currentFont;
    String currentColor;
    float bgScale;
    private float zoomLevel;
    String[] buttonTextIds;
    private String currentSticker;
    boolean pendingView;
    private View[] topViews;
    private View[] bottomViews;
    String selectedPath;
    SeekBar activeSeekBar;
    BitmapFactory.Options bitmapOptions;
    String maskName;
    int backgroundAlpha;
    String[] colorPalette;
    int colorIndex;
    String borderState;
    int shapeIndex;
    String aspectRatio;
    float exportSize;
    StampTask stampTask;
    private int alignMode;
    int shadowColor;
    int borderWidth;
    String shapeName;
    boolean imageLoaded;
    int rotation;
    int backgroundColor;
    int opacity;
    int borderColor;
    int canvasWidth;
    String savedDrawableName;
    int selectedPosition;
    int lastTextColor;
    boolean newStickerAdded;
    String alignValue;
    String currentBgPath;
    ArrayList layerList;
    private float widthRatio;
    float lastRotation;
    SegmentedButtonGroup.b_2 contentModeListener;
    SegmentedButtonGroup.b_2 gradientButtonListener;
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
    Boolean isLicensed;

    /**
     * Sets every editor default before onCreate runs. Exports start as 512 px JPEG with a 1:1
     * ratio, a white background, a black border of width 0, and no border ("no"). Both panel modes
     * start at WIDTH.
     */
    public StampMakerActivity() {
        hdUnlocked = Boolean.FALSE;
        // Maps the size segment to the export edge length: 0 gives 512 px, 1 gives 1024 px, 2
        // gives 2048 px. The two larger sizes are applied at once only for a premium purchase or
        // an existing HD unlock. Otherwise they wait for the dialog result. Any other index leaves
        // exportSize unchanged.
        sizeListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int i) {
                if (i == 0) {
                    exportSize = 512.0F;
                } else if (i == 1) {
                    // Larger export sizes need premium or an unlock
                    if (!((BaseApplication) getApplication()).getBillingManager().getPremiumState().isPurchased()
                            && !isHdUnlocked(StampMakerActivity.this)) {
                        PremiumDialogHelper dialogHelper = PremiumDialogHelper.INSTANCE;
                        // exportSize is set only inside this callback, so while the unlock dialog
                        // is open the previous export size stays in effect. The label passed is
                        // the text of the segment the user tapped.
                        dialogHelper.showUnlockDialog(StampMakerActivity.this, sizeGroup.f(i).getText(), new ConfirmCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                // The decision below re-reads the stored unlock state instead of
                                // trusting the callback argument directly, so whatever
                                // setHdUnlocked keeps is what counts.
                                setHdUnlocked(StampMakerActivity.this, unlocked);
                                if (isHdUnlocked(StampMakerActivity.this)) {
                                    exportSize = 1024.0F;
                                    AnalyticsHelper.INSTANCE.logEvent(StampMakerActivity.this,
                                            "LMS_Hd_Size_Selected", "", "");
                                } else {
                                    // When the unlock is not granted, exportSize is not raised.
                                    // Position 0 is passed back to the size group, the 512 px
                                    // choice.
                                    sizeGroup.p(0, true);
                                }
                            }
                        });
                    } else {
                        exportSize = 1024.0F;
                    }
                } else if (i == 2) {
                    if (!((BaseApplication) getApplication()).getBillingManager().getPremiumState().isPurchased()
                            && !isHdUnlocked(StampMakerActivity.this)) {
                        PremiumDialogHelper dialogHelper = PremiumDialogHelper.INSTANCE;
                        dialogHelper.showUnlockDialog(StampMakerActivity.this, sizeGroup.f(i).getText(), new ConfirmCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                setHdUnlocked(StampMakerActivity.this, unlocked);
                                if (isHdUnlocked(StampMakerActivity.this)) {
                                    exportSize = 2048.0F;
                                    AnalyticsHelper.INSTANCE.logEvent(StampMakerActivity.this,
                                            "LMS_Hd_Size_Selected", "", "");
                                } else {
                                    sizeGroup.p(0, true);
                                }
                            }
                        });
                    } else {
                        exportSize = 2048.0F;
                    }
                }
            }
        };
        hasStickers = Boolean.FALSE;
        // Both modes start at WIDTH, which matches segment position 0 in the align and fit groups.
        activeMode = mode = PanelMode.WIDTH;
        alignListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int i) {
                // The group's current position is read rather than the listener argument.
                // Positions other than 0 to 2 leave mode unchanged. fitListener below follows the
                // same rule for activeMode.
                if (alignGroup.getPosition() == 0) {
                    mode = PanelMode.WIDTH;
                } else if (alignGroup.getPosition() == 1) {
                    mode = PanelMode.HEIGHT;
                } else if (alignGroup.getPosition() == 2) {
                    mode = PanelMode.BOTH;
                }
            }
        };
        fitListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int i) {
                if (fitGroup.getPosition() == 0) {
                    activeMode = PanelMode.WIDTH;
                } else if (fitGroup.getPosition() == 1) {
                    activeMode = PanelMode.HEIGHT;
                } else if (fitGroup.getPosition() == 2) {
                    activeMode = PanelMode.BOTH;
                }
            }
        };
        adShown = Boolean.FALSE;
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
        // Holds 25 ids, "btxt0" through "btxt24", in index order.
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
        exportSize = 512.0F;
        stampTask = null;
        alignMode = 90;
        shadowColor = Color.parseColor("#000000");
        borderWidth = 0;
        shapeName = "shape_0";
        imageLoaded = false;
        rotation = 0;
        backgroundColor = Color.parseColor("#ffffff");
        opacity = 100;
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
        // Exactly one of the solid, gradient and pattern background panels is visible for
        // positions 0 to 2. Any other position leaves visibility as it was.
        contentModeListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int i) {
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
        // Shows only the texture panel, the solid options or the gradient options for positions 0,
        // 1 and 2. Other positions change nothing.
        gradientButtonListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int i) {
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
        isTextEditing = true;
        showTextHints = true;
        stickerList = new ArrayList<>();
        layerMap = new HashMap<>();
        // Both launchers are registered during construction, which AndroidX requires to happen
        // before the activity is started. Their results go to onMediaPicked and
        // onActivityResultReceived.
        pickImageLauncher = registerForActivityResult(new d_2(), uri -> onMediaPicked(this, uri));
        activityResultLauncher = registerForActivityResult(new f.g_2(), result -> onActivityResultReceived(this, result));
        // Back presses are handled in a fixed priority order. The preview close image and the
        // edit-title header are handled first, on every press, then exactly one of these branches
        // runs: font panel, sticker panel, instruction screen, color options, animation panel,
        // frame panel, editor layout, else the exit dialog. Reordering the branches changes which
        // panel a back press closes first.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (previewCloseImage.getVisibility() == View.VISIBLE) {
                    previewCloseImage.setVisibility(View.GONE);
                }
                // When the toolbar shows the edit title, the header is made visible again before
                // the panel checks below run.
                if (getString(StringIds.editTitle).contentEquals(toolbarTitle.getText())) {
                    setHeaderVisible(true);
                }
                // An open font panel is closed only while its options layout is showing. If the
                // options layout is hidden, back shows the exit dialog and the panel stays open.
                // The sticker panel below follows the same rule.
                if (fontPanel.getVisibility() == View.VISIBLE) {
                    if (fontOptionsLayout.getVisibility() == View.VISIBLE) {
                        resetToolbar();
                        clearSelection();
                        fontPanel.startAnimation(getSlideOutAnimation(StampMakerActivity.this));
                        fontPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (stickerPanel.getVisibility() == View.VISIBLE) {
                    if (stickerOptionsLayout.getVisibility() == View.VISIBLE) {
                        resetToolbar();
                        clearSelection();
                        stickerPanel.startAnimation(getSlideOutAnimation(StampMakerActivity.this));
                        stickerPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (instructionLayout.getVisibility() == View.VISIBLE) {
                    instructionLayout.setVisibility(View.GONE);
                    hideBanner(StampMakerActivity.this);
                    closeIcon.setVisibility(View.VISIBLE);
                    headerCard.setVisibility(View.VISIBLE);
                } else if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                    colorOptionsPanel.startAnimation(getSlideOutAnimation(StampMakerActivity.this));
                    colorOptionsPanel.setVisibility(View.GONE);
                } else if (animationLayout.getVisibility() == View.VISIBLE) {
                    animationLayout.startAnimation(getSlideOutAnimation(StampMakerActivity.this));
                    animationLayout.setVisibility(View.GONE);
                } else {
                    // A null frameContainer goes straight to the exit dialog, so the branches
                    // below are never reached in that case.
                    if (frameContainer == null) {
                        showExitDialog();
                    } else if (frameContainer.getVisibility() == View.VISIBLE) {
                        // Slide the frame panel out before hiding it
                        frameContainer.animate()
                                .translationX(frameContainer.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();
                        // The 200 ms delay matches the slide duration above, so the panel is
                        // hidden only after it has moved off screen; hiding it sooner would cut
                        // the slide short. The close icon comes back at the same moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frameContainer.setVisibility(View.GONE);
                                closeIcon.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    } else if (editorLayout.getVisibility() == View.VISIBLE) {
                        // In the editor layout, back acts as a tap on the menu button. If that
                        // button is null, the press is consumed and nothing happens.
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
    }

    /**
     * Static accessors for the private final callback and launcher, for callers that take the
     * activity as a parameter.
     */
    static OnBackPressedCallback getBackPressedCallback(StampMakerActivity activity) {
        return activity.backPressedCallback;
    }

    static ActivityResultLauncher getActivityResultLauncher(StampMakerActivity activity) {
        return activity.activityResultLauncher;
    }

    /**
     * Decodes the picked image into the static pickedBitmap2 and then opens the crop screen in
     * sticker mode. On OutOfMemoryError it retries at smaller sample sizes. If all three attempts
     * run out of memory, only a log line is written and pickedBitmap2 is not assigned here.
     */
    private void loadStickerBitmap(Uri uri) {
        if (uri != null) {
            try {
                Log.e("gallery", "" + uri);
                try {
                    // Each decode attempt reads the file again through FileUtils.getPath. If
                    // decoding fails without throwing, decodeFile returns null and no retry is
                    // made.
                    pickedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, uri));
                } catch (OutOfMemoryError e) {
                    Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inSampleSize 2, a 4000 x 3000 image decodes to about 2000 x 1500, a
                    // quarter of the pixels and memory.
                    options.inSampleSize = 2; // Try downsampling (2x smaller)
                    try {
                        pickedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, uri), options);
                    } catch (OutOfMemoryError e2) {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = 3; // Try downsampling (3x smaller)
                        try {
                            pickedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, uri), options2);
                        } catch (OutOfMemoryError e3) {
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + e3.getMessage());
                        }
                    }
                }
                // The crop screen opens only when some bitmap is present. The bitmap itself is not
                // put in the intent; only the "sticker" marker is.
                if (pickedBitmap2 != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
                // Both the normal path and the exception path turn app-open and interstitial ads
                // back on, so a failed pick does not leave them disabled. A null uri skips this
                // and leaves the flags as they were.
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
        }
    }
}
