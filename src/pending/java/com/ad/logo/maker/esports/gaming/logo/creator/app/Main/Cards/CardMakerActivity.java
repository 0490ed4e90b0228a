package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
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
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.AnalyticsLogger;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PremiumFeatureDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import intent.d_2;

import app.adapter.FontAdapter;
import app.adapter.MaskAdapter;
import adapter.PatternAdapter;
import adapter.ShadowAdapter;
import app.adapter.StickerCategoryPagerAdapter;

import app.background.SelectionListener;
import app.background.ToolItem;

import callback.UnlockCallback;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import editor.EditorState;

import resources.StringIds;

import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Card editor screen; it hosts the editing panels and handles the export options, the back
 * navigation and saving layers to a draft.
 */
public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {
    /**
     * These static fields belong to the class, not to one screen, so they keep their values after
     * this activity is destroyed until something overwrites them.
     */
    public static CardMakerActivity activeInstance;
    public static Bitmap exportBitmap;
    public static Bitmap previewBitmap;
    public static KProgressHUD progressHud;
    public static Boolean adShown = Boolean.FALSE;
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
    SharedPreferences prefs;
    ConstraintLayout contentLayout;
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
    ProgressDialog progressDialog;
    MaterialCardView shapeCard;
    SharedPreferences defaultPrefs;
    LinearLayout strokePanel;
    float canvasWidth;
    LinearLayout alignPanel;
    LinearLayout sliderPanel;
    LinearLayout effectPanel;
    int rotation;
    MaterialCardView opacityCard;
    float touchX;
    LinearLayout dividerPanel;
    String cardCode;
    MaterialCardView shadowCard;
    float touchY;
    LinearLayout outlinePanel;
    int borderWidth;
    ConstraintLayout cropLayout;
    SeekBar blurSeekBar;
    SharedPreferences.Editor prefsEditor;
    ConstraintLayout filterLayout;
    SeekBar saturationSeekBar;
    File fontDir;
    ConstraintLayout contentLayout2;
    SeekBar opacitySeekBar;
    View dividerView;
    SeekBar rotateXSeekBar;
    ImageView previewImage;
    LinearLayout gridLayout;
    SeekBar rotateYSeekBar;
    ImageView backgroundImage;
    GuidelineImageView guidelineView;
    SegmentedButtonGroup alignmentGroup;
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
    LinearLayout colorPanel;
    ImageView thumbnailImage;
    ImageView toggleIcon;
    RelativeLayout overlayLayout;
    HashMap cache;
    private FrameLayout canvasFrame;
    ImageView saveIcon;
    RelativeLayout alignPanel2;
    RelativeLayout canvasLayout;
    SeekBar textSizeSeekBar;
    private Bitmap backgroundBitmap;
    LinearLayout hintLayout;
    LinearLayout layerPanel;
    SeekBar letterSpacingSeekBar;
    ImageView menuIcon;
    NestedScrollView scrollView;
    SeekBar lineSpacingSeekBar;
    MaterialCardView backgroundCard;
    RelativeLayout stickerLayer;
    SeekBar shadowSeekBar;
    ImageView hintIcon;
    ConstraintLayout containerLayout2;
    SeekBar shadowRadiusSeekBar;
    RelativeLayout textPanel;
    FrameLayout adContainer;
    SeekBar angleSeekBar;
    RelativeLayout texturePanel;
    MaterialCardView lockCard;
    TextView titleText;
    SeekBar cornerSeekBar;
    RelativeLayout helpLayout;
    LinearLayout stylePanel;
    PermissionManager permissionManager;
    SeekBar radiusSeekBar;
    RelativeLayout borderPanel2;
    LinearLayout colorOptionsPanel;
    EditorState editorState;
    StickerCategoryPagerAdapter stickerCategoryAdapter;
    ImageView arrowView;
    LinearLayout gradientOptionsPanel;
    private SwipeDisabledViewPager pager;
    RelativeLayout gradientPanel;
    TextView hintText;
    View selectedView;
    FontAdapter fontAdapter;
    RelativeLayout opacityPanel;
    TextView subtitleText;
    PatternAdapter patternAdapter;
    RelativeLayout mirrorLayout;
    TextView sizeText;
    MaskAdapter maskAdapter;
    RelativeLayout flipLayout;
    LinearLayout bottomPanel5;
    ShadowAdapter shadowAdapter;
    RelativeLayout primaryButton;
    RelativeLayout backgroundPreview;
    LinearLayout bgPanel;
    RelativeLayout secondaryButton;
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
    FrameLayout adFrame;
    ImageView saveNextIcon;
    private Animation showAnimation;
    LinearLayout stickerPanel;
    private Animation hideAnimation;
    LinearLayout shapeOptionsPanel;
    public ToolItem toolItem;
    private AlertDialog exitDialog;
    ImageView closeIcon;
    LinearLayout strokeOptionsPanel;
    RelativeLayout bottomBar;
    LinearLayout menuPanel;
    LinearLayout shadowPanel;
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
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String imageExtension = ".jpg";
    /**
     * Format picker. Position 0 gives ".jpg" and any other position gives ".png". The default
     * imageExtension of ".jpg" matches position 0.
     */
    SegmentedButtonGroup.b_2 extensionListener = new SegmentedButtonGroup.b_2() {
        @Override
        public void a(int position) {
            // Reads the group's current position instead of the position argument, so both must
            // agree for the choice to take effect.
            if (CardMakerActivity.this.formatGroup.getPosition() == 0) {
                CardMakerActivity activity = CardMakerActivity.this;
                activity.imageExtension = activity.jpgExtension;
            } else {
                CardMakerActivity activity = CardMakerActivity.this;
                activity.imageExtension = activity.pngExtension;
            }
        }
    };
    private Boolean hdUnlocked;
    SegmentedButtonGroup.b_2 sizeListener;
    Boolean isPremium;
    LogoMakerActivity.DimensionMode logoCallback;
    LogoMakerActivity.DimensionMode secondLogoCallback;
    SegmentedButtonGroup.b_2 layerTabListener;
    SegmentedButtonGroup.b_2 textAlignListener;
    SegmentedButtonGroup.b_2 alignmentListener;
    SegmentedButtonGroup.b_2 styleListener;
    Boolean isTemplate;
    String logTag;
    boolean needsPreview;
    int alphaProgress;
    int bgAlpha;
    int bgColor;
    String bgAlphaHex;
    ImageView[] colorIcons;
    LinearLayout[] tabPanels;
    boolean alphaResetPending;
    int[] gradientColors;
    int qualityLevel;
    boolean canPreview;
    private boolean isDirty;
    private File outputFile;
    View currentView;
    String backgroundPath;
    String cardBackground;
    String cardPath;
    float stickerTop;
    private float scale;
    String[] textKeys;
    private String drawableName;
    boolean reloadPending;
    private View[] menuViews;
    private View[] alignmentViews;
    String pendingPath;
    SeekBar textAlphaSeekBar2;
    BitmapFactory.Options decodeOptions;
    String imagePath;
    int opacity;
    String[] colorHexes;
    int gradientRadius;
    String activeMode;
    int borderPos;
    String cardKey;
    float exportSize;
    SaveCardTask loadTask;
    private int layerIndex;
    int textShadowColor;
    int componentPosY;
    String cardCategory;
    boolean isTextureLoaded;
    int shapeIndex;
    int selectedColorIndex2;
    int cardAlpha;
    int textColor;
    int bitmapSize;
    String cardSubtitle;
    int selectedGradient;
    int lastTextColor;
    boolean isStickerAdded;
    String alignmentCode;
    String cardTemplate;
    ArrayList pendingLayers;
    private float scaleFactor;
    float zoomLevel;
    String logoName;
    boolean pendingFlag;
    private boolean firstOpen;
    private boolean firstEdit;
    ArrayList savedFiles;
    HashMap layerMap;
    ActivityResultLauncher contentPickerLauncher;
    private final ActivityResultLauncher activityResultLauncher;
    private final OnBackPressedCallback backCallback;
    boolean isSaving;
    Boolean adLoaded;

    /**
     * Constructor. It sets field defaults and registers the result launchers. Registering here,
     * during construction, meets the AndroidX rule that launchers are registered before the
     * activity reaches STARTED.
     */
    public CardMakerActivity() {
        Boolean defaultFlag = Boolean.FALSE;
        hdUnlocked = defaultFlag;
        // Export size picker: sizes above the first need premium or a one-time unlock
        sizeListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                // Position 0 maps to 1000 px, position 1 to 2000 px and position 2 to 3000 px. Any
                // other position leaves exportSize unchanged.
                if (position == 0) {
                    CardMakerActivity.this.exportSize = 1000.0F;
                } else if (position == 1) {
                    // The size is applied right away when premium is active or hdUnlocked is
                    // already set. Otherwise it waits for the dialog result.
                    if (!((BaseApplication) CardMakerActivity.this.getApplication()).getBillingRepository()
                            .getPremiumStatus().isActive()
                            && !CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                        PremiumFeatureDialog dialog = PremiumFeatureDialog.INSTANCE;
                        CardMakerActivity activity = CardMakerActivity.this;
                        dialog.show(activity, activity.sizeGroup.f(position).getText(), new UnlockCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                // The result is stored before it is checked. One hdUnlocked flag
                                // covers both 2000 and 3000, so unlocking either size lets a later
                                // pick of the other skip the dialog.
                                CardMakerActivity.setHdUnlocked(CardMakerActivity.this, unlocked);
                                if (CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                                    CardMakerActivity activity = CardMakerActivity.this;
                                    activity.exportSize = 2000.0F;
                                    AnalyticsLogger.INSTANCE.logEvent(activity, "LMC_Hd_Size_Selected", "", "");
                                } else {
                                    // When the unlock is refused, exportSize keeps its earlier
                                    // value, and the group is sent back to position 0.
                                    CardMakerActivity.this.sizeGroup.p(0, true);
                                }
                            }
                        });
                    } else {
                        CardMakerActivity.this.exportSize = 2000.0F;
                    }
                } else if (position == 2) {
                    if (!((BaseApplication) CardMakerActivity.this.getApplication()).getBillingRepository()
                            .getPremiumStatus().isActive()
                            && !CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                        PremiumFeatureDialog dialog = PremiumFeatureDialog.INSTANCE;
                        CardMakerActivity activity = CardMakerActivity.this;
                        dialog.show(activity, activity.sizeGroup.f(position).getText(), new UnlockCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                CardMakerActivity.setHdUnlocked(CardMakerActivity.this, unlocked);
                                if (CardMakerActivity.isHdUnlocked(CardMakerActivity.this)) {
                                    CardMakerActivity activity = CardMakerActivity.this;
                                    activity.exportSize = 3000.0F;
                                    AnalyticsLogger.INSTANCE.logEvent(activity, "LMC_Hd_Size_Selected", "", "");
                                } else {
                                    CardMakerActivity.this.sizeGroup.p(0, true);
                                }
                            }
                        });
                    } else {
                        CardMakerActivity.this.exportSize = 3000.0F;
                    }
                }
            }
        };
        isPremium = defaultFlag;
        // Both modes start as WIDTH, which matches position 0 of alignmentGroup and styleGroup.
        secondLogoCallback = logoCallback = LogoMakerActivity.DimensionMode.WIDTH;
        // Sub-tab switcher. Positions 0 to 2 show exactly one of filterLayout, effectsPanel and
        // fontPanel2 and hide the other two. Other positions change nothing.
        layerTabListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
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
        // Same one-of-three pattern for contentLayout2, bottomPanel2 and alignPanel.
        textAlignListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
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
        // Maps positions 0, 1 and 2 to WIDTH, HEIGHT and BOTH for logoCallback. Other positions
        // keep the last mode.
        alignmentListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                if (CardMakerActivity.this.alignmentGroup.getPosition() == 0) {
                    CardMakerActivity.this.logoCallback = LogoMakerActivity.DimensionMode.WIDTH;
                } else if (CardMakerActivity.this.alignmentGroup.getPosition() == 1) {
                    CardMakerActivity.this.logoCallback = LogoMakerActivity.DimensionMode.HEIGHT;
                } else if (CardMakerActivity.this.alignmentGroup.getPosition() == 2) {
                    CardMakerActivity.this.logoCallback = LogoMakerActivity.DimensionMode.BOTH;
                }
            }
        };
        // Same mapping as above, but it writes secondLogoCallback.
        styleListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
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
        // 25 keys, "btxt0" through "btxt24". A key's array index equals its numeric suffix.
        textKeys = new String[]{"btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8",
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
        // 30 colour strings, all in a form Color.parseColor accepts.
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
        // Starts at 1000, which matches size position 0, so no premium check is needed for the
        // default.
        exportSize = 1000.0F;
        loadTask = null;
        layerIndex = 90;
        textShadowColor = Color.parseColor("#000000");
        componentPosY = 0;
        cardCategory = "shape_0";
        isTextureLoaded = false;
        shapeIndex = 0;
        selectedColorIndex2 = Color.parseColor("#ffffff");
        cardAlpha = 100;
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
        // Each launcher hands its raw result to a static handler, casting it to Uri and
        // ActivityResult respectively.
        contentPickerLauncher = registerForActivityResult(new d_2(), given0 -> onContentPicked(this, (Uri) given0));
        activityResultLauncher = registerForActivityResult(new f.g_2(),
                given0 -> onActivityResultReceived(this, (ActivityResult) given0));
        // Enabled from the start, so every back press comes here instead of finishing the activity
        // directly. The checks run in priority order, and at most one branch runs per press.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The arrow is hidden and the title is checked on every press, before and in
                // addition to whichever branch runs below.
                if (CardMakerActivity.this.arrowView.getVisibility() == View.VISIBLE) {
                    CardMakerActivity.this.arrowView.setVisibility(View.GONE);
                }
                if (CardMakerActivity.this.titleText.getText().toString()
                        .equals(CardMakerActivity.this.getString(StringIds.app_name))) {
                    CardMakerActivity.this.toggleTitle(true);
                }
                // While bottomPanel5 is open, a back press closes the sheets and slides
                // borderPanel2 out. Otherwise it falls through to dismissCurrentPanel.
                if (CardMakerActivity.this.borderPanel2.getVisibility() == View.VISIBLE) {
                    if (CardMakerActivity.this.bottomPanel5.getVisibility() == View.VISIBLE) {
                        CardMakerActivity.this.collapseBottomSheets();
                        CardMakerActivity.this.resetSelection();
                        CardMakerActivity activity = CardMakerActivity.this;
                        activity.borderPanel2.startAnimation(CardMakerActivity.getHidePanelAnimation(activity));
                        CardMakerActivity.this.borderPanel2.setVisibility(View.GONE);
                        // Returns so dismissCurrentPanel does not also run; one press closes only
                        // this panel.
                        return;
                    }
                    CardMakerActivity.this.dismissCurrentPanel();
                } else if (CardMakerActivity.this.helpLayout.getVisibility() == View.VISIBLE) {
                    if (CardMakerActivity.this.fillPanel.getVisibility() == View.VISIBLE) {
                        CardMakerActivity.this.collapseBottomSheets();
                        CardMakerActivity.this.resetSelection();
                        CardMakerActivity activity = CardMakerActivity.this;
                        activity.helpLayout.startAnimation(CardMakerActivity.getHidePanelAnimation(activity));
                        CardMakerActivity.this.helpLayout.setVisibility(View.GONE);
                        return;
                    }
                    CardMakerActivity.this.dismissCurrentPanel();
                } else if (CardMakerActivity.this.containerLayout2.getVisibility() == View.VISIBLE) {
                    CardMakerActivity.this.containerLayout2.setVisibility(View.GONE);
                    CardMakerActivity.dismissSubPanel(CardMakerActivity.this);
                    CardMakerActivity.this.backIcon.setVisibility(View.VISIBLE);
                    CardMakerActivity.this.backgroundCard.setVisibility(View.VISIBLE);
                } else if (CardMakerActivity.this.colorPanel.getVisibility() == View.VISIBLE) {
                    CardMakerActivity activity = CardMakerActivity.this;
                    activity.colorPanel.startAnimation(CardMakerActivity.getHidePanelAnimation(activity));
                    CardMakerActivity.this.colorPanel.setVisibility(View.GONE);
                } else if (CardMakerActivity.this.hintLayout.getVisibility() == View.VISIBLE) {
                    CardMakerActivity activity = CardMakerActivity.this;
                    activity.hintLayout.startAnimation(CardMakerActivity.getHidePanelAnimation(activity));
                    CardMakerActivity.this.hintLayout.setVisibility(View.GONE);
                } else {
                    CardMakerActivity activity = CardMakerActivity.this;
                    View panel = activity.adFrame;
                    // If adFrame was never set, the back press goes straight to
                    // dismissCurrentPanel.
                    if (panel == null) {
                        activity.dismissCurrentPanel();
                    } else if (panel.getVisibility() == View.VISIBLE) {
                        // Slide the panel out to the right before hiding it
                        CardMakerActivity.this.adFrame.animate().translationX(CardMakerActivity.this.adFrame.getRight())
                                .setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                        // The delay matches the 200 ms slide, so the frame is hidden and the back
                        // icon returns only once the animation has finished. The Handler uses the
                        // looper of the current thread, which is the main thread in this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CardMakerActivity.this.adFrame.setVisibility(View.GONE);
                                CardMakerActivity.this.backIcon.setVisibility(View.VISIBLE);
                            }
                        }, 200L);
                    } else if (CardMakerActivity.this.contentLayout.getVisibility() == View.VISIBLE) {
                        // Reuses the dismiss icon's own click handling so this path closes the
                        // content the same way a tap does. Nothing happens if the icon is null.
                        View view = CardMakerActivity.this.dismissIcon;
                        if (view != null) {
                            view.performClick();
                        }
                    } else {
                        CardMakerActivity.this.dismissCurrentPanel();
                    }
                }
            }
        };
        isSaving = false;
        adLoaded = defaultFlag;
    }

    static OnBackPressedCallback getBackCallback(CardMakerActivity activity) {
        return activity.backCallback;
    }

    static ActivityResultLauncher getActivityResultLauncher(CardMakerActivity activity) {
        return activity.activityResultLauncher;
    }

    /**
     * Returns the boxed flag, which starts as FALSE. Callers unbox it in conditions.
     */
    static Boolean isHdUnlocked(CardMakerActivity activity) {
        return activity.hdUnlocked;
    }

    /**
     * Hides the lock card and empties adContainer. Calling it again on an already cleared
     * container has no further effect.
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
     * Writes every child of canvasLayout to the draft in child order. The stored layer index is
     * the child's position, so stacking order can be rebuilt from it. An empty canvas writes
     * nothing.
     */
    private void saveLayersToDraft(long draftId, CardsDraftsDBHandler dbHandler) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            // Text stickers get their data stamped with the draft id, index and type "TEXT". Every
            // other child, whatever its class, goes through saveStickerLayer.
            if (child instanceof TextStickerView) {
                TextStickerData textInfo = ((TextStickerView) child).getTextInfo();
                // The long id is narrowed to int, so ids above Integer.MAX_VALUE would wrap
                // around.
                textInfo.setDraftId((int) draftId);
                textInfo.setLayerIndex(i);
                textInfo.setType("TEXT");
                dbHandler.insertTextLayer(textInfo);
            } else {
                saveStickerLayer(draftId, i, 9072, dbHandler);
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
     * The HUD is kept in a static field, so the most recent call replaces any HUD created by an
     * earlier instance.
     */
    private void initProgressHud() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .m("Loading")
                .k(false)
                .l(0.5F);
    }

    static float getScaleFactor(CardMakerActivity activity) {
        return activity.scaleFactor;
    }

    static void setHdUnlocked(CardMakerActivity activity, Boolean unlocked) {
        activity.hdUnlocked = unlocked;
    }

    /**
     * Stores the type first, then toggles panels. "white" shows blendLayout and hides alignPanel2.
     * Any other value hides blendLayout and leaves alignPanel2 as it was. A null type throws on
     * equals.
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
        // Runs after the colour and hint panels are hidden, adding a sticker built from
        // pendingPath with an empty second argument.
        addStickerView(pendingPath, "");
    }
}
