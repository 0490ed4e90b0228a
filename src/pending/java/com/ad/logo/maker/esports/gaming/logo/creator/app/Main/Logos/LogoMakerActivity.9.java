package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import app.adapter.BackgroundEditor;
import app.adapter.StickerCategoryPagerAdapter;
import app.background.ToolItem;
import background.BackgroundSelector;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import picker.ColorChangeCallback;
import resources.ColorIds;
import resources.ResourceIds;
import state.EditorState;
import sticker.StickerView;
import textsticker.TextStickerView;
import touch.RepeatListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Editor screen for building a logo from templates, stickers and colors.
 */
@SuppressLint("ClickableViewAccessibility,StringFormatMatches")
public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * Holds the running editor for static access. It is set only at the end of the delayed setup
     * in onCreate and cleared in onDestroy, so it is null during the first 700 ms and after the
     * screen is destroyed.
     */
    public static LogoMakerActivity instance;
    public static Bitmap cachedBitmap;
    public static Bitmap backgroundBitmap;
    /**
     * Static, so a template path from a "Temp_Type" extra outlives this activity and is seen by
     * the next editor instance until it is overwritten.
     */
    static String pendingPath = "";
    ImageButton backButton;
    ImageButton actionButton;
    RelativeLayout colorLayout;
    RelativeLayout canvasContainer;
    HorizontalScrollView horizontalScroll;
    SharedPreferences defaultPrefs;
    ConstraintLayout rootLayout;
    LinearLayout bottomBar;
    LinearLayout iconPanel;
    String colorType;
    RelativeLayout overlayLayout;
    float canvasHeight;
    ConstraintLayout contentLayout;
    float canvasWidth;
    ConstraintLayout bottomLayout2;
    SeekBar alphaSeekBar;
    SeekBar sizeSeekBar;
    MaterialCardView colorCard;
    SeekBar rotationSeekBar;
    LinearLayout deleteContainer;
    MaterialCardView outlineCard;
    RelativeLayout cropPanel;
    LinearLayout alignLayout2;
    LinearLayout optionsLayout;
    FrameLayout cropFrame;
    LinearLayout fontLayout;
    LinearLayout toolsLayout;
    PagerSlidingTabStrip tabStrip;
    LinearLayout decorLayout;
    LinearLayout colorPanel;
    LinearLayout alignLayout;
    ImageView previewImage2;
    RelativeLayout bottomPanel;
    HashMap componentsById;
    SegmentedButtonGroup segmentedGroup;
    RelativeLayout lowerPanel;
    RelativeLayout contentLayout2;
    NestedScrollView scrollView;
    ProgressDialog progressDialog;
    ConstraintLayout bottomBar2;
    SeekBar widthSeekBar;
    SeekBar heightSeekBar;
    String defaultText;
    LinearLayout flipPanel;
    SeekBar radiusSeekBar;
    LinearLayout bottomRowLayout;
    SeekBar blurSeekBar;
    SharedPreferences.Editor prefsEditor;
    LinearLayout textPanel;
    SeekBar blurSeekBar2;
    SeekBar glowSeekBar;
    View dividerView;
    SeekBar curveSeekBar;
    LinearLayout alignPanel2;
    SeekBar angleSeekBar;
    GuidelineImageView guidelineView;
    LinearLayout layerRow;
    PermissionManager logoHelper;
    StickerCategoryPagerAdapter fontAdapter;
    RelativeLayout stickerContainer;
    EditorState pickerAdapter;
    private SwipeDisabledViewPager viewPager;
    ToolItem adHelper;
    SeekBar alphaSeekBar3;
    String backgroundName;
    BackgroundEditor exportHelper;
    ImageView flipImage;
    public BackgroundSelector backgroundSelector;
    RelativeLayout canvasLayout3;
    SeekBar rotationSeekBar2;
    private Animation fadeAnimation;
    private Animation slideOutAnim;
    private Bitmap currentBitmap;
    private LineColorPicker colorPickerA;
    ImageView backgroundImage3;
    MaskableFrameLayout canvasFrame;
    LinearLayout bottomMenu;
    MaskableFrameLayout bottomMaskLayer;
    ImageView backButton2;
    SharedPreferences appPrefs;
    ImageView doneImage;
    DimensionMode heightMode;
    DimensionMode leftTabType;
    SegmentedButtonGroup.b_2 colorChangeListener;
    ImageView[] imageViews;
    int currentIndex;
    View anchorView;
    String colorHex2;
    String colorHex;
    float minScale;
    String[] buttonTextIds;
    SeekBar scaleSeekBar;
    BitmapFactory.Options bitmapOptions;
    String[] colorPalette;
    String colorName;
    String aspectRatio;
    ColorLoadTask loadTask;
    int secondaryColor;
    int glowColor;
    ArrayList historyList;
    String cameraTypeKey;

    /**
     * Only the layout, the view model and the permission helper are set up right away. Everything
     * else waits 700 ms, so any field assigned in the delayed runnable is still null or default
     * until it runs.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorIds.activityLogoMaker);

        pickerAdapter = new ViewModelProvider(this).get(EditorState.class);
        // Keeps cameraTypeKey in step with the view model. The observer is bound to this
        // activity's lifecycle, so it gets no updates once the activity is destroyed.
        pickerAdapter.getCameraTypeKey().observe(this, value -> cameraTypeKey = (String) value);

        logoHelper = new PermissionManager(this);

        // Runs on the main thread after 700 ms. The back handler, listeners and color pickers
        // below do not exist before then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                initEditor(LogoMakerActivity.this);
                // The callback is registered with this activity as lifecycle owner, so the
                // dispatcher drops it when the activity is destroyed. A back press during the
                // first 700 ms finds no callback yet.
                getOnBackPressedDispatcher().addCallback(LogoMakerActivity.this, getBackHandler(LogoMakerActivity.this));
                RemoteConfigManager.instance.logEvent(LogoMakerActivity.this, "LM_Editor_Open", "", "");
                
                LogoMakerActivity.this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(LogoMakerActivity.this.getApplicationContext());
                LogoMakerActivity.this.appPrefs = LogoMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0);
                // Mode 0 is MODE_PRIVATE. appPrefs and prefsEditor point at the same file, so
                // edits made through prefsEditor show in appPrefs only after apply or commit.
                LogoMakerActivity.this.prefsEditor = LogoMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0).edit();
                LogoMakerActivity.this.guidelineView = findViewById(ResourceIds.guidelineView);
                // With inScaled off, bitmaps decoded with these options keep their source pixel
                // size instead of being scaled to screen density.
                LogoMakerActivity.this.bitmapOptions.inScaled = false;
                // Published only after prefs and the guideline view are set, so static callers
                // never see those as null once instance is non-null.
                LogoMakerActivity.instance = LogoMakerActivity.this;

                setFrameHolder(LogoMakerActivity.this, findViewById(ResourceIds.frameHolder));
                LogoMakerActivity.this.rootLayout = findViewById(ResourceIds.rootLayout);

                showBannerAd(LogoMakerActivity.getAdContainer(LogoMakerActivity.this), (Boolean) false, null);

                triggerRewardedAd(LogoMakerActivity.this);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                LogoMakerActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                triggerPremiumCheck(LogoMakerActivity.this);

                findViewById(ResourceIds.disabledView).setEnabled(false);
                LogoMakerActivity.this.canvasLayout3 = findViewById(ResourceIds.canvasLayout);

                // Initialize canvas dimensions
                LogoMakerActivity.this.canvasWidth = displayMetrics.widthPixels;
                // Canvas size is the full display in pixels, for example 1080 x 2340. It must be
                // set before triggerStickerUpdate, which runs next.
                LogoMakerActivity.this.canvasHeight = displayMetrics.heightPixels;
                triggerStickerUpdate(LogoMakerActivity.this);

                LogoMakerActivity.this.canvasLayout3.setVisibility(View.GONE);
                LogoMakerActivity.this.canvasFrame = findViewById(ResourceIds.canvasFrame);
                LogoMakerActivity.this.bottomMaskLayer = findViewById(ResourceIds.flBottom);

                initBackgroundFrame();
                // A user frame carries its own ratio, profile and hex, and any sticker is loaded
                // at once. The other path uses a fixed 1:1 background and loads items after a
                // delay.
                if (getIntent().getBooleanExtra("loadUserFrame", false)) {
                    Bundle extras = getIntent().getExtras();
                    LogoMakerActivity.this.aspectRatio = extras.getString("ratio");
                    LogoMakerActivity.this.colorName = extras.getString("profile");
                    LogoMakerActivity.this.colorHex = extras.getString("hex");

                    if (getIntent().hasExtra("Temp_Type")) {
                        pendingPath = getIntent().getExtras().getString("Temp_Type");
                    }
                    if (getIntent().hasExtra("Sticker_Type")) {
                        LogoMakerActivity.this.colorType = getIntent().getExtras().getString("colorType");
                        loadSticker(getIntent().getExtras().getString("Sticker_Type"), LogoMakerActivity.this.colorType, "");
                    }
                    LogoMakerActivity.this.applyBackground(LogoMakerActivity.this.aspectRatio, "shape_0", LogoMakerActivity.this.colorName, "nonCreated");
                } else {
                    if (getIntent().hasExtra("Temp_Type")) {
                        pendingPath = getIntent().getExtras().getString("Temp_Type");
                        // A missing templateId falls back to 0. It is passed to the task as a
                        // String.
                        int templateId = getIntent().getIntExtra("templateId", 0);
                        // The template loads 1700 ms after the delayed setup, so about 2.4 s after
                        // onCreate.
                        LogoMakerActivity.this.canvasContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new LoadTemplateTask().execute("" + templateId);
                            }
                        }, 1700);
                    }
                    if (getIntent().hasExtra("Sticker_Type")) {
                        // The progress HUD is shown before the wait so the user sees activity
                        // during the 4000 ms delay.
                        ProgressHudManager.dialogHelper.show(LogoMakerActivity.this, "Downloading Logo...");
                        // A 1:1 canvas is applied first so the sticker loaded later has a
                        // background to sit on.
                        LogoMakerActivity.this.applyBackground("1:1", "shape_0", "no", "nonCreated");
                        // The sticker arrives about 4.7 s after onCreate (700 + 4000 ms).
                        // colorType is read inside the runnable, not before it.
                        LogoMakerActivity.this.canvasContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogoMakerActivity.this.colorType = getIntent().getExtras().getString("colorType");
                                loadSticker(getIntent().getExtras().getString("Sticker_Type"), LogoMakerActivity.this.colorType, "");
                            }
                        }, 4000);
                    }

                    Bundle extras = getIntent().getExtras();
                    // getExtras() returns null when the activity was started with no extras at
                    // all.
                    if (extras != null) {
                        if (extras.containsKey("profile")) {
                            triggerReadExtras(LogoMakerActivity.this);
                        }
                    }
                }

                // Color picker setup
                LogoMakerActivity.this.colorPalette = new String[]{
                        "#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b",
                        "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
                        "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666",
                        "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033",};

                // Convert string colors to integer colors
                int[] colors = new int[LogoMakerActivity.this.colorPalette.length];
                // All 30 entries are "#rrggbb", so parseColor gives fully opaque colors. A
                // malformed entry would throw IllegalArgumentException here.
                for (int i = 0; i < LogoMakerActivity.this.colorPalette.length; i++) {
                    colors[i] = Color.parseColor(LogoMakerActivity.this.colorPalette[i]);
                }

                // Set colors to all pickers
                getTextColorPicker(LogoMakerActivity.this).setColors(colors);
                getShadowColorPicker(LogoMakerActivity.this).setColors(colors);
                getStrokeColorPicker(LogoMakerActivity.this).setColors(colors);
                getGradientColorPicker(LogoMakerActivity.this).setColors(colors);
                // The text and shadow pickers start on glowColor and secondaryColor as those
                // fields stand at this point. The stroke picker starts on colors[0] ("#ffffff")
                // and the gradient picker on colors[5] ("#000000").
                getTextColorPicker(LogoMakerActivity.this).setSelectedColor(LogoMakerActivity.this.glowColor);
                getShadowColorPicker(LogoMakerActivity.this).setSelectedColor(LogoMakerActivity.this.secondaryColor);
                getStrokeColorPicker(LogoMakerActivity.this).setSelectedColor(colors[0]);
                getGradientColorPicker(LogoMakerActivity.this).setSelectedColor(colors[5]);

                // Apply initial colors
                int textColor = getTextColorPicker(LogoMakerActivity.this).getColor();
                int shadowColor = getShadowColorPicker(LogoMakerActivity.this).getColor();
                int strokeColor = getStrokeColorPicker(LogoMakerActivity.this).getColor();
                int gradientColor = getGradientColorPicker(LogoMakerActivity.this).getColor();

                LogoMakerActivity.this.applyTextColor(textColor);
                LogoMakerActivity.this.applyTextColor(shadowColor);
                LogoMakerActivity.this.applyStrokeColor(strokeColor);
                LogoMakerActivity.this.applyGradientColor(gradientColor);

                triggerSaveAction(LogoMakerActivity.this);

                LogoMakerActivity.this.flipImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                        applyTextColor(-1);
                    }
                });

                // Color picker listeners
                ColorChangeCallback colorListener = new ColorChangeCallback() {
                    @Override
                    public void onColorSelected(int color) {
                        applyTextColor(color);
                    }
                };

                ColorChangeCallback selectedBorderColor = new ColorChangeCallback() {
                    @Override
                    public void onColorSelected(int color) {
                        applyStrokeColor(color);
                    }
                };

                ColorChangeCallback listener2 = new ColorChangeCallback() {
                    @Override
                    public void onColorSelected(int color) {
                        applyGradientColor(color);
                    }
                };

                // The text and shadow pickers share one callback, so both end up in
                // applyTextColor.
                getTextColorPicker(LogoMakerActivity.this).setOnColorChangedListener(colorListener);
                getShadowColorPicker(LogoMakerActivity.this).setOnColorChangedListener(colorListener);
                getStrokeColorPicker(LogoMakerActivity.this).setOnColorChangedListener(selectedBorderColor);
                getGradientColorPicker(LogoMakerActivity.this).setOnColorChangedListener(listener2);

                LogoMakerActivity.this.backButton2 = findViewById(ResourceIds.backButton);
                LogoMakerActivity.this.backButton2.setOnClickListener(LogoMakerActivity.this);
                LogoMakerActivity.this.scrollView = findViewById(ResourceIds.scrollView);

                // Initialize direction buttons with touch handlers
                ImageButton decXButton = findViewById(ResourceIds.decXButton);
                // Both button sets send the same direction strings ("decX", "incrX", "decY",
                // "incrY"). These must match what nudgeSelection compares against.
                decXButton.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("decX");
                    }
                }));

                ImageButton incXButton = findViewById(ResourceIds.incXButton);
                incXButton.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("incrX");
                    }
                }));

                ImageButton decYButton = findViewById(ResourceIds.decYButton);
                decYButton.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("decY");
                    }
                }));

                ImageButton incYButton = findViewById(ResourceIds.incYButton);
                incYButton.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("incrY");
                    }
                }));

                // Secondary set of buttons
                ImageButton decXButton2 = findViewById(ResourceIds.decXButton2);
                decXButton2.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("decX");
                    }
                }));

                ImageButton incXButton2 = findViewById(ResourceIds.incXButton2);
                incXButton2.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("incrX");
                    }
                }));

                ImageButton decYButton2 = findViewById(ResourceIds.decYButton2);
                decYButton2.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("decY");
                    }
                }));

                ImageButton incYButton2 = findViewById(ResourceIds.incYButton2);
                incYButton2.setOnTouchListener(new RepeatListener(200, 100, guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nudgeSelection("incrY");
                    }
                }));
            }
        }, 700);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            backgroundBitmap = null;
            cachedBitmap = null;
            fontAdapter = null;

            // UI components
            canvasContainer = null;
            canvasLayout3 = null;
            stickerContainer = null;
            contentLayout2 = null;
            alignLayout = null;
            bottomBar2 = null;
            bottomPanel = null;
            cropPanel = null;
            lowerPanel = null;
            overlayLayout = null;
            colorLayout = null;
            slideOutAnim = null;
            fadeAnimation = null;
            
            // Bitmaps
            if (currentBitmap != null) {
                currentBitmap.recycle();
                currentBitmap = null;
            }
            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            
            // SeekBars
            scaleSeekBar = null;
            rotationSeekBar2 = null;
            alphaSeekBar3 = null;
            rotationSeekBar = null;
            radiusSeekBar = null;
            blurSeekBar2 = null;
            curveSeekBar = null;
            heightSeekBar = null;
            blurSeekBar = null;
            glowSeekBar = null;
            angleSeekBar = null;
            widthSeekBar = null;
            alphaSeekBar = null;
            sizeSeekBar = null;
            
            // Layouts
            layerRow = null;
            deleteContainer = null;
            
            // ImageViews
            backgroundImage3 = null;
            previewImage2 = null;
            guidelineView = null;
            // Cleared so static access no longer reaches this destroyed activity.
            instance = null;
            
            // Tasks
            if (loadTask != null) {
                // cancel(true) also interrupts a running task. A task that has already finished is
                // left as it is.
                if (loadTask.getStatus() == AsyncTask.Status.PENDING)
                    loadTask.cancel(true);
                if (loadTask.getStatus() == AsyncTask.Status.RUNNING)
                    loadTask.cancel(true);
            }
            
            // Other UI elements
            tabStrip = null;
            viewPager = null;
            dividerView = null;
            anchorView = null;
            colorPalette = null;
            buttonTextIds = null;
            
            // Scroll View
            scrollView = null;
            
            // Lists & Maps
            historyList.clear();
            if (componentsById != null) {
                componentsById.clear();
            }
            
            // Layouts
            alignPanel2 = null;
            bottomBar = null;
            iconPanel = null;
            bottomMenu = null;
            contentLayout = null;
            alignLayout2 = null;
            bottomLayout2 = null;
            bottomRowLayout = null;
            flipPanel = null;
            decorLayout = null;
            colorPanel = null;
            fontLayout = null;
            
            // Helpers
            exportHelper = null;
            adHelper = null;
            cropFrame = null;
            doneImage = null;
            backgroundSelector = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Outside the try, so the asset lists are cleared even if the cleanup above threw.
        AssetLists.clear();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every action returns true. Answering ACTION_DRAG_STARTED with true is what keeps this
        // listener receiving the later events, including the drop.
        int action = event.getAction();
        switch (action) {
            // 3 is DragEvent.ACTION_DROP.
            case 3:
                // Drop: swap the dragged view with the one in the target frame
                View view = (View) event.getLocalState();
                ViewGroup owner = (ViewGroup) view.getParent();
                MaskableFrameLayout container = (MaskableFrameLayout) v;
                // Dropping onto the frame the view already sits in changes nothing.
                if (owner == container) {
                    return true;
                }
                owner.removeView(view);
                // The target frame is expected to hold its view at index 0. It is read before
                // removeAllViews clears it.
                View targetView = container.getChildAt(0);

                // Rotations are captured before the views move. Each view then takes the other's
                // rotation, so the angle stays with the frame rather than the view.
                float rotationSource = view.getRotation();
                float rotationTarget = targetView.getRotation();
                container.removeAllViews();

                // Scale and translation are reset so neither view carries zoom or offset from the
                // frame it left.
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                targetView.setScaleX(1.0f);
                targetView.setScaleY(1.0f);

                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                targetView.setTranslationX(0.0f);
                targetView.setTranslationY(0.0f);

                view.setRotation(rotationTarget);
                targetView.setRotation(rotationSource);

                FrameLayout.LayoutParams lpSource = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // 17 is Gravity.CENTER: CENTER_VERTICAL (16) | CENTER_HORIZONTAL (1).
                lpSource.gravity = 17;
                FrameLayout.LayoutParams lpTarget = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lpTarget.gravity = 17;

                view.setLayoutParams(lpSource);
                targetView.setLayoutParams(lpTarget);

                // Both views were detached first. Adding a view that still has a parent throws
                // IllegalStateException.
                container.addView(view);
                owner.addView(targetView);
                break;
        }
        return true;
    }

    @Override
    public void onOtherXY(View view) {
        guidelineView.showGuidelines(false, false);
    }

}
