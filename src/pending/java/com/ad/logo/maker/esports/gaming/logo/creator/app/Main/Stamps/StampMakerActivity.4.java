package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import adapters.CategoryAdapter;
import app.adapter.FontAdapter;
import adapters.RecyclerItemClickListener;

import callbacks.FontClickListener;
import common.AnimationFactory;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import editor.EditorState;
import layers.LayerCallback;
import layers.LayerHelper;
import resources.ArrayIds;
import resources.DrawableIds;
import resources.ResourceIds;
import sticker.StickerView;
import textsticker.TextStickerView;
import touch.TouchRepeatHandle;

/**
 * Stamp editor screen. The activity is itself the click, seek bar, drag, sticker, layer, save and
 * color listener, so one onClick and one onProgressChanged serve all the views wired in initViews.
 */
public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, LayerCallback,
        ImageSaveListener, ColorChangeListener {
    /**
     * initViews passes this as the context for decoding the preview image, so it must point at
     * this activity before initViews runs.
     */
    public static StampMakerActivity instance;
    ImageButton moveUpButton;
    RelativeLayout stickerDepthLayout;
    ImageButton moveDownButton;
    RelativeLayout textDepthLayout;
    RelativeLayout addElementLayout;
    RelativeLayout layersContainer;
    LinearLayout textToolsLayout;
    LinearLayout colorToolsLayout;
    RelativeLayout layersPanel;
    /**
     * Read by initViews to size the overlay decode, so it must hold the display height before that
     * call.
     */
    float screenHeight;
    ImageView layersButton;
    /**
     * Read by initViews to size the overlay and preview decodes, so it must hold the display width
     * before that call.
     */
    float screenWidth;
    LinearLayout mainToolsLayout;
    ConstraintLayout textPanel;
    RelativeLayout textRotationXLayout;
    SeekBar overlayAlphaSeekBar;
    LinearLayout stickerToolsLayout;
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
    RelativeLayout colorPickerLayout;
    LinearLayout fontOptionsLayout;
    MaterialCardView stickerShrinkButton;
    LinearLayout textColorLayout;
    LinearLayout alignOptionsLayout;
    MaterialCardView stickerForwardButton;
    FrameLayout guidelineFrame;
    private LineColorPicker gradientColorPicker;
    MaterialCardView stickerBackwardButton;
    LinearLayout addTextButton;
    LinearLayout mainOptionsLayout;
    LinearLayout styleRow;
    LinearLayout addStickerButton;
    LinearLayout bottomToolsLayout;
    ImageView backgroundImage;
    MaterialCardView textForwardButton;
    LinearLayout addImageButton;
    PagerSlidingTabStrip tabStrip;
    ImageView watermarkImage;
    MaterialCardView textBackwardButton;
    ConstraintLayout rootLayout;
    LinearLayout shadowRow;
    ConstraintLayout contentLayout;
    MaterialCardView textGrowButton;
    LinearLayout seekBarsLayout;
    ImageView overlayImage;
    MaterialCardView textShrinkButton;
    RelativeLayout imageOptionsLayout;
    RelativeLayout gradientPickerLayout;
    RelativeLayout stickerContainer;
    LinearLayout imageToolsLayout;
    LinearLayout textOptionsLayout;
    SegmentedButtonGroup textResizeGroup;
    SegmentedButtonGroup stickerResizeGroup;
    RelativeLayout topBarLayout;
    ConstraintLayout editorLayout;
    FrameLayout canvasFrame;
    FrameLayout bannerContainer;
    private FrameLayout previewFrame;
    ProgressDialog progressDialog;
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
    int selectedIndex;
    TextView categoryLabel;
    SeekBar textRotationYSeekBar;
    TextView fontLabel;
    TextView titleText;
    SeekBar stickerRotationYSeekBar;
    TextView textLabel;
    SeekBar textRotationZSeekBar;
    LinearLayout layersListLayout;
    EditorState editorState;
    SeekBar stickerRotationZSeekBar;
    LinearLayout fontListLayout;
    RelativeLayout proButtonLayout;
    GuidelineImageView guidelineImageView;
    ImageView undoButton;
    ImageView previewImage;
    ImageView redoButton;
    FontAdapter fontAdapter;
    private LineColorPicker textColorPicker;
    ImageView zoomButton;
    private LineColorPicker borderColorPicker;
    ImageView premiumButton;
    SeekBar stickerAlphaSeekBar;
    CategoryAdapter categoryAdapter;
    /**
     * Null until the delayed task posted at the end of initViews runs, 2 seconds later, so code
     * that reaches it sooner must allow for null.
     */
    public LayerHelper layerHelper;
    LinearLayout rotationOptionsLayout;
    ImageView rotationTabIcon;
    LinearLayout flipOptionsLayout;
    ImageView colorPreview;
    LinearLayout templateOptionsLayout;
    ImageView flipTabIcon;
    SeekBar stickerSizeSeekBar;
    ImageView alignTabIcon;
    private Animation hideAnimation;
    ImageView textTabIcon;
    private LineColorPicker shadowColorPicker;
    private Animation showAnimation;
    ImageView fontTabIcon;
    ImageView dimOverlay;
    LinearLayout backgroundListLayout;
    ImageView premiumBadge;
    MaterialCardView saveButton;
    ImageView gridButton;
    ImageView loadingImage;
    Boolean isEditing;
    /**
     * Chooses what the text grow and shrink buttons change: WIDTH, HEIGHT or BOTH. Any other
     * constant makes a press do nothing.
     */
    PanelMode textResizeMode;
    /**
     * Same choice for the sticker grow and shrink buttons.
     */
    PanelMode stickerResizeMode;
    /**
     * Read once, when initViews registers it on its segmented group. It must be assigned before
     * initViews, and a later assignment does not reach the group.
     */
    SegmentedButtonGroup.OnPositionChangedListener textResizeListener;
    SegmentedButtonGroup.OnPositionChangedListener stickerResizeListener;
    Boolean isPremium;
    int overlayAlpha;
    /**
     * Must be allocated before initViews with at least 5 slots; initViews writes indexes 0–4.
     */
    ImageView[] tabIcons;
    /**
     * Must be allocated before initViews with at least 6 slots; initViews writes indexes 0–5.
     */
    LinearLayout[] tabLayouts;
    boolean isChanged;
    String selectedFont;
    float canvasScale;
    /**
     * Indexed by the tapped position in the category list. It must be non-null before initViews
     * and hold the same entries, in the same order, as the adapter shows; here both use this one
     * array.
     */
    String[] categories;
    private String selectedCategory;
    /**
     * Must be allocated before initViews with at least 8 slots. Index i pairs with index i of
     * tabPanels.
     */
    private View[] tabButtons;
    /**
     * At least 8 slots, in the same tab order as tabButtons.
     */
    private View[] tabPanels;
    SeekBar textOpacitySeekBar;
    int selectedColor;
    /**
     * Same timing as the resize listeners: only the value held when initViews runs is registered.
     */
    SegmentedButtonGroup.OnPositionChangedListener textStyleListener;
    SegmentedButtonGroup.OnPositionChangedListener stickerStyleListener;
    String templatePath;

    /**
     * Binds every view, wires the listeners, sets slider ranges and defaults, decodes the overlay
     * and preview bitmaps and schedules the layer helper. Before it runs, the content view must be
     * set and the tab and category arrays allocated. The screen size, instance, guidelineImageView
     * and the segmented-group listener fields must also be ready, since they are read here and not
     * again.
     */
    private void initViews() {
        canvasFrame = (FrameLayout) findViewById(ResourceIds.canvasFrame);
        guidelineFrame = (FrameLayout) findViewById(ResourceIds.guidelineFrame);
        (gridButton = (ImageView) findViewById(ResourceIds.gridButton)).setOnClickListener(this);
        findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StampMakerActivity.getBackCallback(StampMakerActivity.this).handleBack();
            }
        });
        titleText = (TextView) findViewById(ResourceIds.titleText);
        topBarLayout = (RelativeLayout) findViewById(ResourceIds.topBarLayout);
        loadingImage = (ImageView) findViewById(ResourceIds.loadingImage);
        proButtonLayout = (RelativeLayout) findViewById(ResourceIds.proButtonLayout);
        (premiumButton = (ImageView) findViewById(ResourceIds.premiumButton)).setOnClickListener(this);
        if (!((BaseApplication) getApplication()).getAppContainer().getLicense().isActive()) {
            // Pulse the button endlessly and swap its icon on every repeat
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5F, 1.0F, 1.5F);
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5F, 1.0F, 1.5F);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(premiumButton, holder, holder1);
            animator.setDuration(3000L);
            // -1 is ValueAnimator.INFINITE and 2 is REVERSE, so the 1.5→1→1.5 scale plays forward
            // and backward without end. onAnimationRepeat fires every 3 seconds.
            animator.setRepeatCount(-1);
            animator.setRepeatMode(2);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {}

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // The icon is picked from the current flag before the flag is inverted, so the
                    // two crown icons alternate on each repeat.
                    if (StampMakerActivity.getShowTextOverlay(StampMakerActivity.this)) {
                        StampMakerActivity.this.premiumButton.setImageResource(DrawableIds.crownIcon);
                    } else {
                        StampMakerActivity.this.premiumButton.setImageResource(DrawableIds.crownIconGlow);
                    }
                    StampMakerActivity activity = StampMakerActivity.this;
                    StampMakerActivity.setShowTextOverlay(activity, !StampMakerActivity.getShowTextOverlay(activity));
                }

                @Override
                public void onAnimationStart(Animator animator) {}
            });
            animator.start();
        } else {
            isPremium = Boolean.TRUE;
            // 8 is View.GONE, so the button also gives up its layout space.
            premiumButton.setVisibility(8);
        }
        // This check runs after the branch above and always decides isPremium: TRUE when the
        // license is active, FALSE otherwise.
        if (((BaseApplication) getApplication()).getAppContainer().getLicense().isActive()) {
            isPremium = Boolean.TRUE;
        } else {
            isPremium = Boolean.FALSE;
        }
        premiumBadge = (ImageView) findViewById(ResourceIds.premiumBadge);
        proButtonLayout.setOnClickListener(this);
        addElementLayout = (RelativeLayout) findViewById(ResourceIds.addElementLayout);
        dimOverlay = (ImageView) findViewById(ResourceIds.dimOverlay);
        stickerContainer = (RelativeLayout) findViewById(ResourceIds.stickerContainer);
        // Slots 0–5 hold the text, font, align, rotation, flip and template option layouts, in
        // that order.
        this.tabLayouts[0] = (LinearLayout) findViewById(ResourceIds.textOptionsLayout);
        this.tabLayouts[1] = (LinearLayout) findViewById(ResourceIds.fontOptionsLayout);
        this.tabLayouts[2] = (LinearLayout) findViewById(ResourceIds.alignOptionsLayout);
        this.tabLayouts[3] = (LinearLayout) findViewById(ResourceIds.rotationOptionsLayout);
        this.tabLayouts[4] = (LinearLayout) findViewById(ResourceIds.flipOptionsLayout);
        this.tabLayouts[5] = (LinearLayout) findViewById(ResourceIds.templateOptionsLayout);
        this.tabLayouts[5] = (LinearLayout) findViewById(ResourceIds.templateOptionsLayout);
        this.tabLayouts[5] = (LinearLayout) findViewById(ResourceIds.templateOptionsLayout);
        tabIcons[0] = (ImageView) findViewById(ResourceIds.textTabIcon);
        tabIcons[1] = (ImageView) findViewById(ResourceIds.fontTabIcon);
        tabIcons[2] = (ImageView) findViewById(ResourceIds.alignTabIcon);
        tabIcons[3] = (ImageView) findViewById(ResourceIds.rotationTabIcon);
        tabIcons[4] = (ImageView) findViewById(ResourceIds.flipTabIcon);
        tabIcons[4] = (ImageView) findViewById(ResourceIds.templateTabIcon);
        rotationTabIcon = (ImageView) findViewById(ResourceIds.rotationTabIcon);
        flipTabIcon = (ImageView) findViewById(ResourceIds.flipTabIcon);
        alignTabIcon = (ImageView) findViewById(ResourceIds.alignTabIcon);
        textTabIcon = (ImageView) findViewById(ResourceIds.textTabIcon);
        fontTabIcon = (ImageView) findViewById(ResourceIds.fontTabIcon);
        fontTabIcon = (ImageView) findViewById(ResourceIds.templateTabIcon);
        seekBarsLayout = (LinearLayout) findViewById(ResourceIds.seekBarsLayout);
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
        // The listeners are attached above, so every setProgress here that changes the value also
        // runs onProgressChanged. A call that leaves progress where it already is, such as 0 on a
        // bar already at 0, fires nothing.
        textRotationSeekBar.setProgress(0);
        (textCurveSeekBar = (SeekBar) findViewById(ResourceIds.textCurveSeekBar)).setOnSeekBarChangeListener(this);
        textRotationXSeekBar.setProgress(45);
        textRotationYSeekBar.setProgress(45);
        textRotationZSeekBar.setProgress(180);
        // Depth is set to 10 while the bar still has its layout max. The setMax(10) further down
        // keeps it at the top of the 0–10 range.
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
        float screenW = screenWidth;
        float screenH = screenHeight;
        // The target is the shorter screen side, e.g. 1080 on a 1080×2340 screen. screenWidth and
        // screenHeight must already hold the display size here.
        options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight,
                (int) (screenW >= screenH ? screenH : screenW));
        options.inJustDecodeBounds = false;
        // With density scaling off, the decoder does not resize the resource for the screen
        // density, so only inSampleSize changes the output size.
        options1.inScaled = false;
        // A decode that throws an Exception is logged and leaves the overlay as it was. Setup then
        // continues.
        try {
            overlayImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.overlayDrawable, options1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0–255 is the range setImageAlpha takes.
        overlayAlphaSeekBar.setMax(255);
        overlayAlphaSeekBar.setProgress(80);
        overlayImage.setImageAlpha(overlayAlpha);
        // The 80 is set before this activity becomes the listener, so it never reaches
        // onProgressChanged. The overlay's starting alpha comes from overlayAlpha as it stands,
        // not from the bar.
        overlayAlphaSeekBar.setOnSeekBarChangeListener(this);
        // Text size runs 0–290 and starts at 90. The listener is already attached, so the 90
        // reaches onProgressChanged.
        textSizeSeekBar.setMax(290);
        textSizeSeekBar.setProgress(90);
        // Shadow uses the full 0–255 range and starts at 0.
        textShadowSeekBar.setMax(255);
        textShadowSeekBar.setProgress(0);
        depthSeekBar.setMax(10);
        // The dim overlay starts fully transparent.
        dimOverlay.setAlpha(0.0F);
        (addTextButton = (LinearLayout) findViewById(ResourceIds.addTextButton)).setOnClickListener(this);
        (addStickerButton = (LinearLayout) findViewById(ResourceIds.addStickerButton)).setOnClickListener(this);
        (addImageButton = (LinearLayout) findViewById(ResourceIds.addImageButton)).setOnClickListener(this);
        (saveButton = (MaterialCardView) findViewById(ResourceIds.saveButton)).setOnClickListener(this);
        setupDefaults();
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
        showAnimation = AnimationFactory.showAnimation(this);
        hideAnimation = AnimationFactory.hideAnimation(this);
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
        // Button i and panel i belong to the same tab, in this order: background, text, sticker,
        // shape, overlay, layers, effects, image.
        tabButtons[0] = findViewById(ResourceIds.backgroundTabButton);
        tabButtons[1] = findViewById(ResourceIds.textTabButton);
        tabButtons[2] = findViewById(ResourceIds.stickerTabButton);
        tabButtons[3] = findViewById(ResourceIds.shapeTabButton);
        tabButtons[4] = findViewById(ResourceIds.overlayTabButton);
        tabButtons[5] = findViewById(ResourceIds.layersTabButton);
        tabButtons[6] = findViewById(ResourceIds.effectsTabButton);
        tabButtons[7] = findViewById(ResourceIds.imageTabButton);
        tabPanels[0] = findViewById(ResourceIds.backgroundPanel);
        tabPanels[1] = findViewById(ResourceIds.textToolPanel);
        tabPanels[2] = findViewById(ResourceIds.stickerPanel);
        tabPanels[3] = findViewById(ResourceIds.shapePanel);
        tabPanels[4] = findViewById(ResourceIds.overlayPanel);
        tabPanels[5] = findViewById(ResourceIds.layersTabPanel);
        tabPanels[6] = findViewById(ResourceIds.effectsPanel);
        tabPanels[7] = findViewById(ResourceIds.imagePanel);
        // Called only after tabButtons and tabPanels are filled above. It takes a view id, not an
        // array index.
        selectTab(ResourceIds.textTabButton);
        (textOpacitySeekBar = (SeekBar) findViewById(ResourceIds.textOpacitySeekBar)).setOnSeekBarChangeListener(this);
        // Opacity starts at 100. With the listener already attached, the change reaches
        // onProgressChanged whenever it moves the value.
        textOpacitySeekBar.setProgress(100);
        textColorPicker = (LineColorPicker) findViewById(ResourceIds.textColorPicker);
        borderColorPicker = (LineColorPicker) findViewById(ResourceIds.borderColorPicker);
        colorPreview = (ImageView) findViewById(ResourceIds.colorPreview);
        gradientColorPicker = (LineColorPicker) findViewById(ResourceIds.gradientColorPicker);
        shadowColorPicker = (LineColorPicker) findViewById(ResourceIds.shadowColorPicker);
        colorPickerLayout = (RelativeLayout) findViewById(ResourceIds.colorPickerLayout);
        gradientPickerLayout = (RelativeLayout) findViewById(ResourceIds.gradientPickerLayout);
        fontAdapter = new FontAdapter(this, getResources().getStringArray(ArrayIds.fontNames), new FontClickListener() {
            @Override
            public void onFontSelected(String font) {
                StampMakerActivity.this.applyFont(font);
            }
        });
        RecyclerView view = (RecyclerView) findViewById(ResourceIds.fontRecycler);
        // 0 is HORIZONTAL and false means not reversed, so the fonts scroll left to right.
        view.setLayoutManager(new LinearLayoutManager(this, 0, false));
        view.setAdapter(fontAdapter);
        view.getAdapter().notifyDataSetChanged();
        categoryAdapter = new CategoryAdapter(this, categories);
        RecyclerView view1 = (RecyclerView) findViewById(ResourceIds.categoryRecycler);
        view1.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // The RecyclerView's own size does not change with its content, so adapter updates do not
        // relayout the list itself.
        view1.setHasFixedSize(true);
        view1.setAdapter(categoryAdapter);
        view1.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StampMakerActivity activity = StampMakerActivity.this;
                // The position indexes categories directly, which holds only while the adapter
                // shows this same array.
                activity.selectCategory(activity.categories[position]);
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
        (textResizeGroup = (SegmentedButtonGroup) findViewById(ResourceIds.textResizeGroup)).setOnPositionChangedListener(textResizeListener);
        (stickerResizeGroup = (SegmentedButtonGroup) findViewById(ResourceIds.stickerResizeGroup)).setOnPositionChangedListener(stickerResizeListener);
        colorRow = (LinearLayout) findViewById(ResourceIds.colorRow);
        fontRow = (LinearLayout) findViewById(ResourceIds.fontRow);
        styleRow = (LinearLayout) findViewById(ResourceIds.styleRow);
        shadowRow = (LinearLayout) findViewById(ResourceIds.shadowRow);
        // The buttons below repeat their action while held and apply it to the selected sticker
        (textBackwardButton = (MaterialCardView) findViewById(ResourceIds.textBackwardButton))
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A text sticker counts as selected when its border is visible. Every such sticker
                // is stepped, and with none bordered a press does nothing.
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.stepBackward(1);
                        }
                    }
                }
            }
        }));
        (textForwardButton = (MaterialCardView) findViewById(ResourceIds.textForwardButton))
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.stepForward(1);
                        }
                    }
                }
            }
        }));
        (textGrowButton = (MaterialCardView) findViewById(ResourceIds.textGrowButton))
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            // The mode is read on every repeat, so changing textResizeMode while
                            // the button is held takes effect on the next step. It must not be
                            // null, because a switch on a null enum throws NullPointerException.
                            switch (StampMakerActivity.this.textResizeMode) {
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
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility() && textSticker.getBorderVisibility()) {
                            switch (StampMakerActivity.this.textResizeMode) {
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
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule for image stickers: each StickerView whose border is showing is
                // affected, and none showing means no effect.
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.stepBackward();
                        }
                    }
                }
            }
        }));
        (stickerForwardButton = (MaterialCardView) findViewById(ResourceIds.stickerForwardButton))
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.stepForward();
                        }
                    }
                }
            }
        }));
        (stickerGrowButton = (MaterialCardView) findViewById(ResourceIds.stickerGrowButton))
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            // stickerResizeMode is read per repeat too and must not be null for
                            // the same reason.
                            switch (StampMakerActivity.this.stickerResizeMode) {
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
                .setOnTouchListener(new TouchRepeatHandle(200, 10, guidelineImageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = StampMakerActivity.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = StampMakerActivity.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            switch (StampMakerActivity.this.stickerResizeMode) {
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
        // Decoded for a square with screenWidth on each side, e.g. 1080×1080 on a 1080-wide
        // screen. A null result leaves the view's existing image.
        ImageView view2 = previewImage = (ImageView) findViewById(ResourceIds.previewImage);
        StampMakerActivity current = StampMakerActivity.instance;
        float width = screenWidth;
        int resId = DrawableIds.previewDrawable;
        int size = (int) width;
        Bitmap bitmap1 = BitmapUtils.decodeSampledResource(current, resId, size, size, true);
        if (bitmap1 != null) {
            view2.setImageBitmap(bitmap1);
        }
        // Attach the layer helper once the layout has had time to settle
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LayerHelper helper = new LayerHelper();
                    StampMakerActivity activity = StampMakerActivity.this;
                    // The field is set before attach. If attach throws, layerHelper keeps a helper
                    // that was never attached, runFragmentResult is skipped, and the exception is
                    // only logged.
                    activity.layerHelper = helper;
                    helper.attach(activity.stickerContainer, activity.gridButton, activity.guidelineFrame);
                    StampMakerActivity activity1 = StampMakerActivity.this;
                    StampMakerActivity.runFragmentResult(activity1, activity1.layerHelper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
    }
}
