package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;
import app.adapter.StickerCategoryPagerAdapter;
import app.adapter.FontAdapter;
import app.adapter.BackgroundEditor;
import app.create.ImageSaveListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.background.ToolItem;
import app.background.SelectionListener;
import colorpicker.ColorListener;
import sticker.StickerView;
import textsticker.TextStickerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stamp editor screen. The static bitmaps and instance let other classes reach this editor.
 * instance is set only once the delayed setup in onCreate has run, and onDestroy clears it.
 */
public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    public static Bitmap pickedBitmap;
    public static Bitmap pickedBitmap2;
    public static StampMakerActivity instance;

    LinearLayout layerOptionsLayout, actionPanel, lineList, solidBgLayout, gradientBgLayout;
    LinearLayout alignOptionsLayout, imageOptionsLayout, shapeOptionsLayout, borderOptionsLayout;
    PermissionManager shapeListener;
    RelativeLayout backgroundPanel2, fontPanel;
    PagerSlidingTabStrip tabStrip;
    private SwipeDisabledViewPager viewPager;
    HashMap map;
    LinearLayout tabLayout, fontOptionsLayout, stickerToolsLayout;
    StickerCategoryPagerAdapter pagerAdapter;
    BackgroundEditor animationTool;
    RelativeLayout colorOptionsPanel;
    FontAdapter fontPicker;
    ConstraintLayout gradientPanel;
    FrameLayout frameContainer;
    LinearLayout colorLayout2, gradientOptionsLayout;
    GuidelineImageView guidelineView;
    ConstraintLayout backgroundPanel;
    public ToolItem adController;
    RelativeLayout backgroundLayout2;
    private Animation slideAnimation;
    private Animation showAnim;
    SharedPreferences editorPrefs;
    viewmodel.EditorState adHelper;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout canvasLayout,  bottomPanel2, stampCanvas, gridSection;
    MaskableFrameLayout bottomMaskFrame;
    ConstraintLayout canvasLayout2;
    MaskableFrameLayout maskFrame1;
    View lastClickedView;
    FrameLoadTask loadTask;
    RecyclerView optionsRecycler;
    RecyclerView shapeList;

    String fontPath;
    PanelMode mode;
    ImageButton backButton, doneButton;
    String[] colorPalette;

    String pickedText;

    String[] buttonTextIds;
    ArrayList layerList;
    ConstraintLayout layoutRoot;
    PanelMode activeMode;
    String backgroundType;
    String colorMode;
    LinearLayout[] layoutArray;
    RelativeLayout canvasContainer2;

    ImageView previewImage, alignIcon, bgImage2, borderImage;
    int shapeColor, gradientType2, fontSize, textAlpha, lastTextColor;
    private int savedAlphaProgress;
    String currentBackground, colorValue;

    SegmentedButtonGroup.b_2 alignListener, segmentListener;

    private Bitmap backgroundBitmap;
    float bgScale, canvasSize, canvasHeight;
    private float heightRatio;
    static String cachedPath="";
    boolean flipped;
    View selectedView;

    SeekBar textAlphaSeekBar, alphaSeekBar2, cornerSeekBar, opacitySeekBar2, rotationXSeekBar;
    SeekBar heightSeekBar, angleSeekBar, scaleSeekBar, opacitySeekBar3, spacingSeekBar, angleSeekBar2, widthSeekBar, bgAlphaSeekBar, shadowSeekBar;
    BitmapFactory.Options decodeOptions;

    MaterialCardView optionsCard, colorsCard, effectsCard, layersCard;

    ImageView overlayImage2;
    ImageView closeButton;
    NestedScrollView scrollView;
    TextView labelText;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(ColorIds.stampMakerLayout);

        adHelper = new ViewModelProvider(this).get(viewmodel.EditorState.class);
        // LiveData delivers values only while the activity is at least started. pickedText keeps
        // the latest delivered value.
        adHelper.getPickedText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setPickedText(s);
            }

            public void setPickedText(String text) {
                pickedText = text;
            }
        });
        shapeListener = new PermissionManager(this);


        // All setup is deferred 700 ms on the main thread after onCreate. Until this runnable
        // runs, the view fields, preferences and instance are still null, so anything reached
        // earlier must tolerate that.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            StampMakerActivity.showLoading(StampMakerActivity.this);
            OnBackPressedDispatcher dispatcher = StampMakerActivity.this.getOnBackPressedDispatcher();
            // Passing the activity as lifecycle owner ties the back callback to this activity's
            // lifecycle.
            dispatcher.addCallback(StampMakerActivity.this, StampMakerActivity.getBackCallback(StampMakerActivity.this));

            RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_Editor_Open", "", "");
            StampMakerActivity.this.editorPrefs = PreferenceManager.getDefaultSharedPreferences(StampMakerActivity.this.getApplicationContext());
            StampMakerActivity.this.prefs = StampMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0);
            StampMakerActivity.this.prefsEditor = StampMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0).edit();
            StampMakerActivity.this.guidelineView = findViewById(ResourceIds.guidelineImage);

            StampMakerActivity.this.decodeOptions.inScaled = false;


            // instance is published before the helper calls below and stays set until onDestroy
            // clears it.
            StampMakerActivity.instance = StampMakerActivity.this;
            StampMakerActivity.this.setStampFrame(StampMakerActivity.this, StampMakerActivity.this.findViewById(ResourceIds.stampFrame));
            StampMakerActivity.this.canvasLayout2 = StampMakerActivity.this.findViewById(ResourceIds.canvasRoot);
            StampMakerActivity.this.attachFrame(StampMakerActivity.this.getContentFrame(StampMakerActivity.this), false, null);
            StampMakerActivity.this.refreshOverlay(StampMakerActivity.this);
            DisplayMetrics metrics = new DisplayMetrics();
            StampMakerActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            StampMakerActivity.this.checkPremium(StampMakerActivity.this);
            StampMakerActivity.this.findViewById(ResourceIds.disabledAction).setEnabled(false);
            StampMakerActivity.this.canvasContainer2 = findViewById(ResourceIds.canvasContainer);
            // canvasSize holds the screen width and canvasHeight the screen height in pixels. Both
            // are set before applyScreenSize runs.
            StampMakerActivity.this.canvasSize = metrics.widthPixels;
            StampMakerActivity.this.canvasHeight = metrics.heightPixels;
            StampMakerActivity.this.applyScreenSize(StampMakerActivity.this);
            StampMakerActivity.this.canvasContainer2.setVisibility(View.GONE);
            StampMakerActivity.this.maskFrame1 = findViewById(ResourceIds.maskFrame);
            StampMakerActivity.this.bottomMaskFrame = findViewById(ResourceIds.bottomMaskFrame);

            StampMakerActivity.this.initRecyclers();

            // A saved user frame carries its settings in extras, and getExtras() is assumed
            // non-null when this flag is set. The "ratio" value goes into fontPath and becomes
            // applyStamp's first argument, where a fresh editor passes "1:1".
            if (getIntent().getBooleanExtra("loadUserFrame", false)) {
                Bundle bundle = getIntent().getExtras();
                StampMakerActivity.this.fontPath = bundle.getString("ratio");
                StampMakerActivity.this.backgroundType = bundle.getString("profile");
                StampMakerActivity.this.colorValue = bundle.getString("hex");

                // cachedPath is static, so a value from an earlier launch survives whenever
                // "Temp_Type" is absent.
                if (getIntent().hasExtra("Temp_Type")) {
                    StampMakerActivity.cachedPath = getIntent().getExtras().getString("Temp_Type");
                }
                if (getIntent().hasExtra("Sticker_Type")) {
                    StampMakerActivity.this.colorMode = getIntent().getExtras().getString("colorType");
                    applyStickerType(getIntent().getExtras().getString("Sticker_Type"), StampMakerActivity.this.colorMode, "");
                }
                applyStamp(StampMakerActivity.this.fontPath, "shape_0", StampMakerActivity.this.backgroundType, "nonCreated");

            } else {
                if (getIntent().hasExtra("Temp_Type")) {

                    StampMakerActivity.cachedPath = getIntent().getExtras().getString("Temp_Type");
                    final int listPosition = getIntent().getIntExtra("templateId", 0);

                    // The template index (default 0) is passed as a string to TemplateDownloadTask
                    // 1700 ms later, counted from inside the already delayed setup.
                    StampMakerActivity.this.canvasLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new TemplateDownloadTask().execute("" + listPosition);
                        }

                    }, 1700);
                }
                if (getIntent().hasExtra("Sticker_Type")) {
                    ProgressHudManager.instance.show(StampMakerActivity.this, "Downloading Logo...");

                    // The canvas is set up at 1:1 at once, and the sticker is applied 4000 ms
                    // later, so it lands on a canvas that already exists.
                    applyStamp("1:1", "shape_0", "no", "nonCreated");
                    StampMakerActivity.this.canvasLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StampMakerActivity.this.colorMode = getIntent().getExtras().getString("colorType");
                            applyStickerType(getIntent().getExtras().getString("Sticker_Type"), StampMakerActivity.this.colorMode, "");

                        }

                    }, 4000);
                }

                Bundle bundle = getIntent().getExtras();
                // handleIncomingIntent is reached only for launches without loadUserFrame that
                // carry a "profile" extra.
                if (bundle != null && bundle.containsKey("profile")) {
                    handleIncomingIntent(StampMakerActivity.this);
                }
            }
            // These 30 swatches are shared by all four pickers. Index 0 is white and index 5 is
            // black, which become the default gradient and shadow colors below. Color.parseColor
            // throws IllegalArgumentException on a malformed entry.
            String[] tempColors = StampMakerActivity.this.colorPalette = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b",
                    "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc",
                    "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"};

            int[] colors = new int[tempColors.length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.parseColor(tempColors[i]);
            }



            StampMakerActivity.this.getColorPickerA(StampMakerActivity.this).setColors(colors);
            StampMakerActivity.this.getColorPickerB(StampMakerActivity.this).setColors(colors);
            StampMakerActivity.this.getGradientColorPicker(StampMakerActivity.this).setColors(colors);
            StampMakerActivity.this.getShadowColorPicker(StampMakerActivity.this).setColors(colors);
            StampMakerActivity.this.getColorPickerA(StampMakerActivity.this).setSelectedColor(StampMakerActivity.this.lastTextColor);
            StampMakerActivity.this.getColorPickerB(StampMakerActivity.this).setSelectedColor(StampMakerActivity.this.shapeColor);
            StampMakerActivity.this.getGradientColorPicker(StampMakerActivity.this).setSelectedColor(colors[0]);
            StampMakerActivity.this.getShadowColorPicker(StampMakerActivity.this).setSelectedColor(colors[5]);
            int color1 = StampMakerActivity.this.getColorPickerA(StampMakerActivity.this).getColor();
            int color2 = StampMakerActivity.this.getColorPickerB(StampMakerActivity.this).getColor();
            int color3 = StampMakerActivity.this.getGradientColorPicker(StampMakerActivity.this).getColor();
            int color4 = StampMakerActivity.this.getShadowColorPicker(StampMakerActivity.this).getColor();
            StampMakerActivity.this.applyColor(color1);
            StampMakerActivity.this.applyColor(color2);
            StampMakerActivity.this.applyGradientColor(color3);
            StampMakerActivity.this.applyBgColor(color4);
            runBlink(StampMakerActivity.this);
            StampMakerActivity.this.alignIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
                    applyColor(-1);
                }
            });

            ColorListener conversionFix1 = new ColorListener() {
                @Override
                public void onColorChanged(int color) {
                    applyColor(color);
                }
            };
            ColorListener conversionFix2 = new ColorListener() {
                @Override
                public void onColorChanged(int color) {
                    applyGradientColor(color);
                }
            };
            ColorListener conversionFix3 = new ColorListener() {
                @Override
                public void onColorChanged(int color) {
                   applyBgColor(color);
                }
            };

            // Pickers A and B share one listener, so a change in either is routed to applyColor.
            StampMakerActivity.this.getColorPickerA(StampMakerActivity.this).setOnColorChangedListener(conversionFix1);
            StampMakerActivity.this.getColorPickerB(StampMakerActivity.this).setOnColorChangedListener(conversionFix1);
            StampMakerActivity.this.getGradientColorPicker(StampMakerActivity.this).setOnColorChangedListener(conversionFix2);
            StampMakerActivity.this.getShadowColorPicker(StampMakerActivity.this).setOnColorChangedListener(conversionFix3);
            StampMakerActivity.this.bgImage2 = findViewById(ResourceIds.bgImage);
            StampMakerActivity.this.bgImage2.setOnClickListener(StampMakerActivity.this);

            // The two sets of arrow buttons below send the same direction keys. decX and incrX
            // move along X, and decY and incrY move along Y.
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
        super.onDestroy();

        try {
            // These bitmaps are static and outlive the activity, so they are dropped here before
            // the next editor opens.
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
            // Recycling frees the pixel memory right away. The field is then nulled so nothing
            // draws the recycled bitmap.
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
            // Clearing the static reference keeps other classes from reaching a destroyed
            // activity.
            instance = null;

            // Only a pending or running task is cancelled, with interruption. A finished task is
            // left as it is.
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
            this.fontPicker = null;
            this.frameContainer = null;
            this.closeButton = null;
            this.adController = null;


        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        }
        // AssetLists is cleared outside the try, so this runs even when a cleanup step above
        // throws.
        AssetLists.clear();
    }

    // On drop, swaps the dragged view with the first child of the target frame.
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // Action 3 is DragEvent.ACTION_DROP. Every other event, including ACTION_DRAG_STARTED,
        // returns true, so the frame keeps receiving events for this drag and can accept the drop.
        if (dragEvent.getAction() != 3) {
            return true;
        }
        View draggedView = (View) dragEvent.getLocalState();
        ViewGroup sourceParent = (ViewGroup) draggedView.getParent();
        MaskableFrameLayout target = (MaskableFrameLayout) v;
        // Dropping a view back onto its own frame changes nothing.
        if (sourceParent == target) {
            return true;
        }
        // A view may have only one parent, so the dragged view must leave its old parent before it
        // joins the target. Likewise, the target is emptied before its content moves to the
        // source.
        sourceParent.removeView(draggedView);
        // The target is expected to hold its content at index 0. Any further children are
        // discarded by removeAllViews below.
        View contentView = target.getChildAt(0);
        float viewRotation = draggedView.getRotation();
        float contentRotation = contentView.getRotation();
        target.removeAllViews();

        // Scale and translation are reset on both views, so neither carries the zoom or offset it
        // had in its old frame.
        draggedView.setScaleX(1);
        draggedView.setScaleY(1);
        contentView.setScaleX(1);
        contentView.setScaleY(1);

        draggedView.setTranslationX(0);
        draggedView.setTranslationY(0);
        contentView.setTranslationX(0);
        contentView.setTranslationY(0);



        // Rotations are swapped so each frame keeps its own angle: the view arriving in a frame
        // takes the rotation its previous occupant had there.
        draggedView.setRotation(contentRotation);
        contentView.setRotation(viewRotation);


        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16),
        // so both views sit centered at their natural size. Each view gets its own params object.
        FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(-2, -2);
        frameParams1.gravity = 17;

        FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(-2, -2);
        frameParams2.gravity = 17;

        draggedView.setLayoutParams(frameParams1);
        contentView.setLayoutParams(frameParams2);
        target.addView(draggedView);

        // The target's former content takes the dragged view's place in the source parent, which
        // completes the swap.
        sourceParent.addView(contentView);
        return true;
    }

    @Override
    public void onOtherXY(View view) {
        guidelineView.showGuides(false, false);
    }

}
