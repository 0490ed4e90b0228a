package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.SharedPreferences;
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

import app.adapter.BackgroundEditor;
import app.adapter.FontAdapter;
import app.adapter.ItemClickHelper;
import app.background.SelectionListener;
import app.background.ToolItem;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import listener.FontClickListener;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import state.EditorState;
import sticker.StickerView;
import text.TextStickerView;
import touch.RepeatTouchListener;

import java.io.File;

/**
 * Card editor screen. The activity itself handles clicks, slider changes, drags, sticker and text
 * sticker events, selection, image saving and color changes.
 */
public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    private Animation fadeAnimation, fadeOutAnim;
    private Bitmap backgroundBitmap;
    private File outputFile;
    ImageView frameImage, logoOverlay, actionIcon, arrowView, alphaPreview2, alphaPreview, undoIcon, redoIcon, lockIcon, toggleIcon, backIcon, alphaPreview3, backgroundPreview, backgroundImage, backgroundImage2, previewImage;
    ImageButton primaryButton, secondaryButton;
    MaterialCardView backgroundCard, zoomInCard, bottomCard, cardView, cardView2, flipHorizontalCard, layerCard, colorCard, alignMiddleCard, lockCard;
    RelativeLayout overlayLayout, adContainer2, canvasLayout, contentPanel, opacityPanel2, gradientPanel2, blendLayout, borderLayout, borderPanel2, stickerLayer, helpLayout, backgroundLayout, alignPanel2, layerLayout, bottomBar;
    TextView titleText, subtitleText, hintLabel, titleText2;
    private View[] alignmentViews;
    private View[] menuViews;
    ImageView[] colorIcons;
    RelativeLayout bottomPanel, gradientLayout;
    LinearLayout[] tabPanels;
    ImageView iconView, handleIconY, backgroundImage3;
    FrameLayout adFrame, adContainer;
    public ToolItem dragHelper;
    /**
     * alphaProgress is the starting alpha for the preview image, not the alpha slider's initial
     * 80.
     */
    int alphaProgress;
    LinearLayout hintLayout, toolbarLayout, exportPanel, bottomPanel5, bottomPanel4, textPanel, dividerPanel, fillPanel, fontPanel, fontPanel2, effectPanel, strokePanel, gradientPanel, animationPanel, outlinePanel, sliderPanel, shapePanel, layerPanel, shadowPanel, effectsPanel, bottomPanel2, alignPanel, alignmentBox, colorPanel, containerLayout, containerLayout3, groupPanel, bottomBarLayout, bgPanel, backgroundPanel, alignLeftPanel, flipPanel, mirrorPanel, texturePanel, optionsPanel;
    ConstraintLayout filterLayout, containerLayout2, cropLayout, contentLayout2, contentLayout3, editorLayout, headerLayout;
    SeekBar alphaSeekBar, alphaSeekBar2, cornerSeekBar, cornerSeekBar2, opacitySeekBar, rotateXSeekBar, rotateYSeekBar, radiusSeekBar, blurSeekBar, saturationSeekBar, spacingSeekBar, angleSeekBar, blendSeekBar, shadowSeekBar, bgAlphaSeekBar, textAlphaSeekBar;
    SegmentedButtonGroup layerGroup, textAlignGroup, alignmentGroup, styleGroup;
    GuidelineImageView guidelineView;


    SharedPreferences.Editor prefsEditor;
    private LineColorPicker textColorPicker, colorPicker2, colorPicker3, colorPicker4;

    /**
     * These pick the axis or mode the repeating resize, center and layer buttons act on.
     */
    LogoMakerActivity.DimensionMode logoCallback, secondLogoCallback;
    private float scaleFactor2;

    private String imagePath;
    FontAdapter fontAdapter;
    BackgroundEditor shadowController;

    String[] fontNames;
    String cardPath, backgroundPath;
    String colorType;
    String logoName;
    /**
     * isPremium is boxed and is set from the billing state while views are bound.
     */
    Boolean isPremium, adLoaded;
    boolean isDirty;
    EditorState adManager;
    /**
     * This static reference is read as the context for building the tiled background.
     */
    public static CardMakerActivity activeInstance;
    /**
     * These are used as the decode target size and the tiled background size, so they must be
     * known before views are bound.
     */
    float canvasWidth, canvasHeight;


    SegmentedButtonGroup.OnPositionChangedListener layerListener;
    SegmentedButtonGroup.OnPositionChangedListener textAlignListener;
    SegmentedButtonGroup.OnPositionChangedListener alignmentListener;
    SegmentedButtonGroup.OnPositionChangedListener styleListener;


    /**
     * Binds every view by id, wires listeners, seeds slider defaults and schedules the tool item.
     * The arrays tabPanels (6 slots), colorIcons (5), menuViews (8) and alignmentViews (8) must
     * already be allocated. guidelineView, canvasWidth, canvasHeight, activeInstance and the four
     * position listeners must also be set before this runs, because each is read here once.
     */
    private void initViews2() {
        this.adFrame = findViewById(ResourceIds.adFrame);
        backIcon = findViewById(ResourceIds.backIcon);
        backIcon.setOnClickListener(this);
        findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardMakerActivity.getBackCallback(CardMakerActivity.this).onBack();
            }
        });
        this.titleText = findViewById(ResourceIds.titleText);
        this.contentPanel = findViewById(ResourceIds.contentPanel);
        this.backgroundPreview = findViewById(ResourceIds.backgroundPreview);
        this.stickerLayer = findViewById(ResourceIds.stickerLayer);
        this.toggleIcon = findViewById(ResourceIds.toggleIcon);
        this.toggleIcon.setOnClickListener(this);
        // Only users without a purchase see the pulsing toggle. Purchasers get it hidden.
        if (!((BaseApplication) getApplication()).getAppContainer().getBillingManager().isPurchased()) {
            // Pulse the toggle icon and swap its image on every repeat
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.5f, 1.0f, 1.5f});
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.5f, 1.0f, 1.5f});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.toggleIcon, new PropertyValuesHolder[]{scaleXHolder, scaleYHolder});
            // Each pass lasts 3000 ms and repeats forever. REVERSE plays 1.5→1.0→1.5 and then
            // backward, so onAnimationRepeat fires every 3 s and the two images swap every 3 s, a
            // full cycle of 6 s.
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
                    // The image is chosen from the current flag, and then the flag is flipped, so
                    // consecutive repeats alternate.
                    if (CardMakerActivity.isToggleOn(CardMakerActivity.this)) {
                        CardMakerActivity.this.toggleIcon.setImageResource(DrawableIds.toggleIconFirst);
                    } else {
                        CardMakerActivity.this.toggleIcon.setImageResource(DrawableIds.toggleIconSecond);
                    }

                    CardMakerActivity.setToggleOn(CardMakerActivity.this, !CardMakerActivity.isToggleOn(CardMakerActivity.this));
                }
            });
            animator.start();
        } else {
            this.isPremium = Boolean.valueOf(true);
            this.toggleIcon.setVisibility(View.GONE);
        }
        // isPremium ends up with the value this check gives. It is true only when the billing
        // manager reports a purchase.
        if (((BaseApplication) getApplication()).getAppContainer().getBillingManager().isPurchased()) {
            this.isPremium = Boolean.valueOf(true);
        } else {
            this.isPremium = Boolean.valueOf(false);
        }

        this.iconView = findViewById(ResourceIds.iconView);
        this.stickerLayer.setOnClickListener(this);
        this.bottomPanel = findViewById(ResourceIds.bottomPanel);
        this.alphaPreview2 = findViewById(ResourceIds.alphaPreview2);


        this.canvasLayout = findViewById(ResourceIds.canvasLayout);
        // Several slots are written more than once. Only the last write to each index stays.
        this.tabPanels[0] = (LinearLayout) findViewById(ResourceIds.strokePanel);
        this.tabPanels[1] = (LinearLayout) findViewById(ResourceIds.effectPanel);
        this.tabPanels[2] = (LinearLayout) findViewById(ResourceIds.gradientPanel);
        this.tabPanels[3] = (LinearLayout) findViewById(ResourceIds.sliderPanel);
        this.tabPanels[4] = (LinearLayout) findViewById(ResourceIds.animationPanel);
        this.tabPanels[5] = (LinearLayout) findViewById(ResourceIds.outlinePanel);
        this.tabPanels[5] = (LinearLayout) findViewById(ResourceIds.outlinePanel);
        this.tabPanels[5] = (LinearLayout) findViewById(ResourceIds.outlinePanel);
        // Only the last write to index 4 stays.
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

        blendSeekBar = findViewById(ResourceIds.blendSeekBar);
        opacitySeekBar = findViewById(ResourceIds.opacitySeekBar);
        alphaSeekBar2 = findViewById(ResourceIds.alphaSeekBar2);
        cornerSeekBar = findViewById(ResourceIds.cornerSeekBar);
        rotateXSeekBar = findViewById(ResourceIds.rotateXSeekBar);
        rotateYSeekBar = findViewById(ResourceIds.rotateYSeekBar);
        radiusSeekBar = findViewById(ResourceIds.radiusSeekBar);
        blurSeekBar = findViewById(ResourceIds.blurSeekBar);
        saturationSeekBar = findViewById(ResourceIds.saturationSeekBar);
        spacingSeekBar = findViewById(ResourceIds.spacingSeekBar);
        angleSeekBar = findViewById(ResourceIds.angleSeekBar);
        cornerSeekBar2 = findViewById(ResourceIds.cornerSeekBar2);
        primaryButton = findViewById(ResourceIds.primaryButton);
        secondaryButton = findViewById(ResourceIds.secondaryButton);
        alphaPreview = findViewById(ResourceIds.alphaPreview);
        layerLayout = findViewById(ResourceIds.layerLayout);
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
        // The listeners are registered before the setProgress calls below, so every default that
        // differs from the bar's current value goes through onProgressChanged with fromUser false.
        // A setProgress to the value already held does not fire it.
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
        this.bgAlphaSeekBar = (SeekBar) findViewById(ResourceIds.bgAlphaSeekBar);

        this.bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        this.bgAlphaSeekBar.setProgress(0);
        this.shadowSeekBar = (SeekBar) findViewById(ResourceIds.shadowSeekBar);
        this.shadowSeekBar.setOnSeekBarChangeListener(this);
        // setProgress clamps to the bar's max, which is 100 unless the layout sets a larger one.
        // So 180 and 250 only take effect if the layout allows them.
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
        // The target is the smaller canvas side. For example, a 1080×1920 canvas asks for 1080.
        options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
        options.inJustDecodeBounds = false;
        // This turns off density scaling, so the decoded size is the source size divided only by
        // inSampleSize. For example, a 2000 px wide source with inSampleSize 2 decodes to 1000 px
        // on any screen density.
        options2.inScaled = false;
        // If decoding fails, the failure is logged and the preview keeps whatever the layout gave
        // it.
        try {
            this.alphaPreview.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.alphaPreviewImage, options2));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The range 0–255 maps straight onto image alpha. For example, 80 gives 80/255 ≈ 31%
        // opacity.
        this.alphaSeekBar.setMax(255);
        this.alphaSeekBar.setProgress(80);
        this.alphaPreview.setImageAlpha(this.alphaProgress);
        // This listener is attached after setProgress(80), so that initial value does not pass
        // through the handler. The preview alpha comes from alphaProgress instead.
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        this.blendSeekBar.setMax(290);
        this.blendSeekBar.setProgress(90);
        this.opacitySeekBar.setMax(255);
        this.opacitySeekBar.setProgress(0);
        // The earlier setProgress(10) fits within this max of 10, so the blur bar stays at its top
        // value.
        this.blurSeekBar.setMax(10);
        // The second alpha preview starts fully transparent.
        this.alphaPreview2.setAlpha(0.0f);
        this.alignLeftPanel = (LinearLayout) findViewById(ResourceIds.alignLeftPanel);
        this.alignLeftPanel.setOnClickListener(this);
        this.flipPanel = (LinearLayout) findViewById(ResourceIds.flipPanel);
        this.flipPanel.setOnClickListener(this);
        this.mirrorPanel = (LinearLayout) findViewById(ResourceIds.mirrorPanel);
        this.mirrorPanel.setOnClickListener(this);
        this.backgroundCard = (MaterialCardView) findViewById(ResourceIds.backgroundCard);
        this.backgroundCard.setOnClickListener(this);
        initDefaults();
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
        this.fadeOutAnim = AssetLists.getFadeOutAnimation(this);
        this.fadeAnimation = AssetLists.getFadeAnimation(this);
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
        // This needs both menuViews and alignmentViews filled first. The editor opens on the
        // second tab.
        selectPanel(ResourceIds.menuTab1);
        this.textAlphaSeekBar = (SeekBar) findViewById(ResourceIds.textAlphaSeekBar);

        this.textAlphaSeekBar.setOnSeekBarChangeListener(this);
        // This goes through the handler because the listener was attached on the line above.
        this.textAlphaSeekBar.setProgress(100);
        this.textColorPicker =  findViewById(ResourceIds.textColorPicker);
        this.colorPicker2 =  findViewById(ResourceIds.colorPicker2);
        this.backgroundImage2 =  findViewById(ResourceIds.backgroundImage2);
        this.colorPicker3 =  findViewById(ResourceIds.colorPicker3);
        this.colorPicker4 =  findViewById(ResourceIds.colorPicker4);
        this.blendLayout = findViewById(ResourceIds.blendLayout);
        this.gradientPanel2 = findViewById(ResourceIds.gradientPanel2);
        // Picking a font passes its path to applyFont. The names come from the fonts string array.
        this.fontAdapter = new FontAdapter(this, getResources().getStringArray(LayoutIds.fonts), new FontClickListener() {
            @Override
            public void onFontSelected(String fontPath) {
                CardMakerActivity.this.applyFont(fontPath);
            }
        });


        RecyclerView recyclerView = findViewById(ResourceIds.fontList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this.fontAdapter);
        recyclerView.getAdapter().notifyDataSetChanged();

        // fontNames must be non-null here. The filter click below indexes fontNames[position], so
        // the array needs at least as many entries as the list shows. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        this.shadowController = new BackgroundEditor(this, fontNames);

        RecyclerView recyclerView2 = findViewById(ResourceIds.filterList);
        // 0 is LinearLayoutManager.HORIZONTAL.
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Fixed size lets the list skip relayout of itself when its items change.
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setAdapter(this.shadowController);
        recyclerView2.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes fontNames directly, so the adapter order must match that array.
                CardMakerActivity.this.applyFilter(CardMakerActivity.this.fontNames[position]);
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
        // The listener field is read now, so a listener assigned to layerListener after this call
        // never reaches the group. The same holds for the three groups below.
        this.layerGroup.setOnPositionChangedListener(this.layerListener);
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
        // guidelineView is handed over when the listener is built, so a later change to the field
        // does not reach these buttons.
        zoomInCard.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        // A visible border marks a selected sticker. Unselected stickers are left
                        // alone, and with nothing selected a press does nothing.
                        if (textSticker.getBorderVisibility()) {
                            textSticker.scaleUp(1);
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
                            textSticker.scaleDown(1);
                        }
                    }
                }
            }
        }));
        cardView =  findViewById(ResourceIds.cardView);
        cardView.setOnTouchListener(new RepeatTouchListener(200, 10, this.guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stickerCount = CardMakerActivity.this.canvasLayout.getChildCount();
                for (int i = 0; i < stickerCount; i++) {
                    View childView = CardMakerActivity.this.canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            // logoCallback must be non-null whenever a selected text sticker
                            // exists, because a switch on a null enum throws NullPointerException.
                            // WIDTH, HEIGHT and BOTH pick the axis to stretch.
                            switch (CardMakerActivity.this.logoCallback) {
                                case WIDTH:
                                    textSticker.stretchWidth();
                                    break;
                                case HEIGHT:
                                    textSticker.stretchHeight();
                                    break;
                                case BOTH:
                                    textSticker.stretchBoth();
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
                                    textSticker.shrinkWidth();
                                    break;
                                case HEIGHT:
                                    textSticker.shrinkHeight();
                                    break;
                                case BOTH:
                                    textSticker.shrinkBoth();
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
                            // secondLogoCallback picks the axis to center on. WIDTH is horizontal,
                            // HEIGHT is vertical and BOTH is both. It must be non-null once a
                            // sticker is selected.
                            switch (CardMakerActivity.this.secondLogoCallback) {
                                case WIDTH:
                                    stickerView.centerHorizontal();
                                    break;
                                case HEIGHT:
                                    stickerView.centerVertical();
                                    break;
                                case BOTH:
                                    stickerView.centerBoth();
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
                            // The same mode field is reused for layering. WIDTH moves to the
                            // front, HEIGHT sends to the back and BOTH brings forward one step.
                            switch (CardMakerActivity.this.secondLogoCallback) {
                                case WIDTH:
                                    stickerView.moveToFront();
                                    break;
                                case HEIGHT:
                                    stickerView.sendToBack();
                                    break;
                                case BOTH:
                                    stickerView.bringForward();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));

        // zoomInCard also gets this activity's click handler, on top of its repeating touch
        // listener.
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
        // The tiled background uses the static activeInstance as its context, so that field must
        // be set before this method. The size is canvasWidth × canvasWidth, so a 1080 px wide
        // canvas gives a 1080×1080 tile.
        CardMakerActivity cardMakerActivity = activeInstance;
        Bitmap stickerMaxBitmap = BitmapUtils.createTiledResource(cardMakerActivity, DrawableIds.backgroundPattern, (int) this.canvasWidth, (int) this.canvasWidth, true);
        // With a null result, backgroundImage keeps the image from the layout.
        if (stickerMaxBitmap != null) {
            this.backgroundImage.setImageBitmap(stickerMaxBitmap);
        }

        // Attach the tool item to the canvas once the layout has settled
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // dragHelper stays null for the first 2000 ms, and any code using it in that
                    // window must handle null. dragHelper is assigned before attachViews, so if
                    // attachViews throws, the field holds an item that is never bound to the
                    // canvas. The exception is only logged.
                    ToolItem toolItem = new ToolItem();
                    CardMakerActivity.this.dragHelper = toolItem;
                    toolItem.attachViews(CardMakerActivity.this.canvasLayout, CardMakerActivity.this.backIcon, CardMakerActivity.this.adFrame);
                    CardMakerActivity.bindActiveTool(CardMakerActivity.this, CardMakerActivity.this.dragHelper);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, 2000);
    }
}
