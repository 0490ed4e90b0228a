package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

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
import android.view.Gravity;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.adapter.BackgroundEditor;
import app.adapter.FontAdapter;
import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import app.background.ToolItem;
import colorevents.OnColorChangedListener;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.Tools;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import resources.LayoutIds;
import resources.ResourceIds;
import sticker.StickerView;
import textsticker.TextStickerView;
import touch.TouchRepeatListener;
import viewmodel.EditorState;

/**
 * Editor screen for building a card from a background, stickers and text. The static fields let
 * other classes reach the open editor and its bitmaps; onDestroy clears activeInstance and
 * previewBitmap, and drops exportBitmap without recycling it.
 */
public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    public static CardMakerActivity activeInstance;
    public static Bitmap previewBitmap;
    public static Bitmap exportBitmap;
    static String sourceType = "";
    ImageButton secondaryButton;
    MaskableFrameLayout frontCardFrame;
    RelativeLayout bottomPanel;
    MaskableFrameLayout backCardFrame;
    LinearLayout toolbarLayout;
    SharedPreferences prefs;
    ConstraintLayout contentLayout;
    String colorType;
    ConstraintLayout containerLayout2;
    LinearLayout filterPanel;
    ProgressDialog progressDialog;
    SharedPreferences defaultPrefs;
    LinearLayout shadowPanel;
    MaterialCardView cardView;
    float canvasHeight;
    float canvasWidth;
    SeekBar alphaSeekBar;
    SharedPreferences.Editor prefsEditor;
    SeekBar bgAlphaSeekBar;
    SeekBar shadowSeekBar;
    View dividerView;
    SeekBar opacitySeekBar;
    LinearLayout bottomPanel4;
    SeekBar blendSeekBar;
    GuidelineImageView guidelineView;
    LinearLayout fillPanel;
    private LineColorPicker textColorPicker;
    private LineColorPicker colorPicker2;
    private LineColorPicker colorPicker3;
    SeekBar cornerSeekBar;
    PagerSlidingTabStrip tabStrip;
    ImageView resetColorButton;
    LinearLayout gridLayout;
    LinearLayout bgPanel;
    ImageView alphaPreview;
    RelativeLayout borderLayout;
    HashMap cache;
    private FrameLayout adContainer;
    RelativeLayout gradientPanel2;
    RelativeLayout canvasLayout;
    SeekBar blurSeekBar;
    private Bitmap backgroundBitmap;
    SeekBar radiusSeekBar;
    NestedScrollView scrollView;
    SeekBar rotateXSeekBar;
    SeekBar spacingSeekBar;
    ImageView backgroundImage2;
    ConstraintLayout editorLayout;
    SeekBar rotateYSeekBar;
    FrameLayout canvasFrame;
    SeekBar angleSeekBar;
    SeekBar saturationSeekBar;
    RelativeLayout helpLayout;
    LinearLayout fontPanel;
    PermissionManager permissionHelper;
    SeekBar cornerSeekBar2;
    RelativeLayout borderPanel2;
    LinearLayout groupPanel;
    EditorState adManager;
    StickerCategoryPagerAdapter adapter;
    private SwipeDisabledViewPager pager;
    TextView subtitleText;
    FontAdapter fontAdapter;
    TextView titleText2;
    LinearLayout bottomPanel5;
    BackgroundEditor shadowController;
    RelativeLayout stickerLayer;
    RelativeLayout opacityPanel2;
    RelativeLayout blendLayout;
    LinearLayout covsm;
    SeekBar alphaSeekBar2;
    FrameLayout adFrame;
    private Animation fadeAnimation;
    LinearLayout alignLeftPanel;
    private Animation fadeOutAnim;
    LinearLayout flipPanel;
    public ToolItem dragHelper;
    ImageView backgroundPreview;
    LinearLayout colorPanel;
    RelativeLayout canvasLayout2;
    LinearLayout dividerPanel;
    ImageView applyButton;
    ImageView backIcon;
    ImageButton primaryButton;
    private LineColorPicker colorPicker4;
    SegmentedButtonGroup.OnPositionChangedListener position;
    ImageView[] optionIcons;
    boolean alphaResetPending;
    private boolean isSaving;
    private File outputFile;
    View lastSelectedView;
    String cardBackground;
    String[] fontNames;
    SeekBar textAlphaSeekBar;
    BitmapFactory.Options decodeOptions;
    String[] colorHexes;
    String profileName;
    String cardKey;
    LoadTask loadTask;
    int componentPosY;
    int selectedColor2;
    int selectedTextColor;
    ArrayList savedFiles;
    private float scaleFactor;
    String logoName;
    private final OnBackPressedCallback backCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_card_maker);

        // The view model is scoped to this activity, and the observer is tied to its lifecycle, so
        // logoName only changes while the screen is at least started.
        adManager = new ViewModelProvider(this).get(EditorState.class);
        adManager.getName().observe(this, new Observer<String>() {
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

        // Registering with this activity as owner removes the callback automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        Tools.Companion.log(this, "LMC_Editor_Open", "", "");

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Both handles open the same preference file in mode 0, the private mode, so edits through
        // prefsEditor show up in prefs once they are applied.
        prefs = getSharedPreferences("MY_PREFS_NAME", 0);
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", 0).edit();

        guidelineView = findViewById(ResourceIds.guideline_view);
        decodeOptions.inScaled = false;
        // Static reference to the open editor; onDestroy sets it back to null.
        activeInstance = this;
        adContainer = findViewById(ResourceIds.ad_container);
        contentLayout = findViewById(ResourceIds.content_layout);
        showBannerAd(adContainer, Boolean.FALSE, null);

        initPanels();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        initButtons();

        findViewById(ResourceIds.initially_disabled_button).setEnabled(false);
        canvasLayout2 = findViewById(ResourceIds.canvas_layout_2);
        // The canvas is sized from the full display in pixels, not from the size of any layout.
        canvasWidth = (float) metrics.widthPixels;
        canvasHeight = (float) metrics.heightPixels;

        initViews2();

        canvasLayout2.setVisibility(View.GONE);

        frontCardFrame = findViewById(ResourceIds.front_card_frame);
        backCardFrame = findViewById(ResourceIds.back_card_frame);

        setupRecyclerViews();

        // Two entry paths. A user frame arrives with ratio, profile and hex extras. Without that
        // flag, a template or a sticker pack is loaded after a delay.
        if (getIntent().getBooleanExtra("loadUserFrame", false)) {

            Bundle extras = getIntent().getExtras();
            cardKey = extras.getString("ratio");
            profileName = extras.getString("profile");
            cardBackground = extras.getString("hex");
            // sourceType is static, so a value set here carries over to later instances until it
            // is overwritten.
            if (getIntent().hasExtra("Temp_Type"))
                sourceType = getIntent().getExtras().getString("Temp_Type");

            if (getIntent().hasExtra("Sticker_Type")) {

                colorType = getIntent().getExtras().getString("colorType");
                onSelection(getIntent().getExtras().getString("Sticker_Type"), colorType, "");
            }
            if (getIntent().hasExtra("backgroundName")) {
                // A pending reset puts opacity back to 255, full. A background that arrives at
                // full alpha is dropped to 127, about half, and the preview image gets the same
                // alpha so the two match.
                if (alphaResetPending) {
                    opacitySeekBar.setProgress(255);
                    alphaResetPending = false;
                }
                if (alphaSeekBar.getProgress() == 255) {
                    alphaSeekBar.setProgress(127);
                    alphaPreview.setImageAlpha(127);
                }

                applyCardBackground(cardKey, getIntent().getStringExtra("backgroundName"), profileName, "nonCreated");
            } else {
                // With no backgroundName extra, "shape_0" is the default background.
                applyCardBackground(cardKey, "shape_0", profileName, "nonCreated");
            }

        } else {
            if (getIntent().hasExtra("Temp_Type")) {
                sourceType = getIntent().getExtras().getString("Temp_Type");
                // A missing templateId becomes 0. It is passed to the task as a string, so 12
                // becomes "12".
                final int templateId = getIntent().getIntExtra("templateId", 0);

                // Posting through bottomPanel runs the load on the main thread 1700 ms after
                // onCreate.
                bottomPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new CardLoaderTask().execute(new String[]{templateId + ""});
                    }
                }, 1700);

            }
            if (getIntent().hasExtra("Sticker_Type")) {
                ProgressHudManager.dialogHelper.show(this, "Downloading Stickers...");
                // A sticker pack opened without a user frame first gets a 1:1 canvas with
                // "shape_0" and profile "no". The stickers are applied 1700 ms later.
                applyCardBackground("1:1", "shape_0", "no", "nonCreated");

                bottomPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        colorType = getIntent().getExtras().getString("colorType");
                        onSelection(getIntent().getExtras().getString("Sticker_Type"), colorType, "");
                    }
                }, 1700);

            }
        }

        // Color.parseColor throws IllegalArgumentException on an entry it cannot parse, so every
        // hex string must be valid. colors[5] below needs at least six entries.
        int length = colorHexes.length;
        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            colors[i] = Color.parseColor(colorHexes[i]);
        }
        textColorPicker.setColors(colors);
        colorPicker2.setColors(colors);
        colorPicker3.setColors(colors);
        colorPicker4.setColors(colors);
        textColorPicker.setSelectedColor(selectedTextColor);
        colorPicker2.setSelectedColor(selectedColor2);
        colorPicker3.setSelectedColor(colors[0]);
        colorPicker4.setSelectedColor(colors[5]);
        // The colours are read back from the pickers, so each one applied is whatever the picker
        // accepted as its selection.
        int textColor = textColorPicker.getColor();
        int color2 = colorPicker2.getColor();
        int shadowColor = colorPicker3.getColor();
        int bgColor = colorPicker4.getColor();
        applyTextColor(textColor);
        applyTextColor(color2);
        applyShadowColor(shadowColor);
        applyBgColor(bgColor);
        initControls();

        // resets the text color to white
        resetColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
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
        // Both text pickers share one listener, so either of them recolours the text.
        colorPicker2.setOnColorChangedListener(textColorListener);
        colorPicker3.setOnColorChangedListener(shadowColorListener);
        colorPicker4.setOnColorChangedListener(bgColorListener);

        applyButton = findViewById(ResourceIds.apply_button);
        applyButton.setOnClickListener(this);

        scrollView = findViewById(ResourceIds.scroll_view);

        ImageButton xUpBtn = findViewById(ResourceIds.move_left_button);
        // Each nudge direction is wired twice, once from this button set and once from the "_2"
        // set below. Both sets send the same "decX", "incrX", "decY" and "incrY" commands.
        xUpBtn.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("decX");
            }
        }));

        final ImageButton xDownBtn = findViewById(ResourceIds.move_right_button);
        xDownBtn.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("incrX");
            }
        }));

        final ImageButton yDownBtn = findViewById(ResourceIds.move_up_button);
        yDownBtn.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("decY");
            }
        }));

        final ImageButton yUpBtn = findViewById(ResourceIds.move_down_button);
        yUpBtn.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("incrY");
            }
        }));

        final ImageButton yDownBtn2 = findViewById(ResourceIds.move_left_button_2);
        yDownBtn2.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("decX");
            }
        }));

        final ImageButton yDownBtn3 = findViewById(ResourceIds.move_right_button_2);
        yDownBtn3.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("incrX");
            }
        }));

        final ImageButton yUpBtn2 = findViewById(ResourceIds.move_up_button_2);
        yUpBtn2.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("decY");
            }
        }));

        final ImageButton yUpBtn3 = findViewById(ResourceIds.move_down_button_2);
        yUpBtn3.setOnTouchListener(new TouchRepeatListener(200, 100, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerImage("incrY");
            }
        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Everything inside the try is guarded, including OutOfMemoryError. The first failure
        // skips the remaining clears, but AssetLists.clear() below still runs.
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

            // Recycling frees the pixel memory. A recycled bitmap cannot be drawn again, so
            // nothing may still show it.
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }

            // previewBitmap is static and shared. Recycling it here affects any other holder of
            // the same bitmap.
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
            // Only a task that is pending or running is cancelled; a finished task is left alone.
            // cancel(true) also interrupts the worker thread if it is running.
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
        // Hides both guidelines whenever a selection leaves the snapping axes.
        guidelineView.showGuidelines(false, false);
    }

    // Dropping a view onto another frame swaps it with that frame's child.
    @Override
    public boolean onDrag(View v, DragEvent e) {

        // Every drag event returns true. Returning true for ACTION_DRAG_STARTED is what keeps this
        // view receiving the later events, including the drop.
        if (e.getAction() == DragEvent.ACTION_DROP) {

            View view = (View) e.getLocalState();
            ViewGroup owner = (ViewGroup) view.getParent();

            // The cast expects this listener to be attached only to MaskableFrameLayout frames.
            ViewGroup tapLayout = (MaskableFrameLayout) v;

            // Dropping a view onto its own frame changes nothing, but the drop is still reported
            // as handled.
            if (owner != tapLayout) {

                // The dragged view must be detached first, because addView throws
                // IllegalStateException for a child that still has a parent.
                owner.removeView(view);

                // The target frame is expected to hold exactly one child. It has to be read before
                // removeAllViews clears the frame.
                View view2 = tapLayout.getChildAt(0);
                // Rotations are captured before the swap so each view takes over the other's
                // angle. Scale and translation are reset so neither view keeps offsets meant for
                // its old frame.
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

                // Each view gets its own LayoutParams instance, centred and sized to wrap its
                // content.
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER;

                view.setLayoutParams(lp);
                view2.setLayoutParams(lp2);

                tapLayout.addView(view);
                owner.addView(view2);
            }
            return true;
        } else {
            return true;
        }
    }

}
