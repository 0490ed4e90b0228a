package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;

import app.adapter.BackgroundEditor;
import app.adapter.FontAdapter;
import app.adapter.ItemClickHelper;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import listeners.FontClickListener;

import resources.ArrayIds;
import resources.DrawableIds;
import resources.ResourceIds;

import stickers.StickerView;

import textsticker.TextStickerView;

import app.background.SelectionListener;
import app.background.ToolItem;

import touch.RepeatTouchListener;

/**
 * The activity acts as the listener for its own clicks, seek bars, drags, stickers, selection,
 * saving and colour changes. Each registration with this routes into the matching callback on this
 * class.
 */
public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    /**
     * bindViews passes this as the context for the empty-canvas bitmap load, so it must hold this
     * activity before bindViews runs.
     */
    public static FlyerMakerActivity activeInstance;
    ImageButton backButton;
    LinearLayout cameraPanel;
    LinearLayout galleryPanel;
    MaterialCardView colorLayout;
    MaterialCardView backgroundImageCard;
    String bgDrawable;
    ConstraintLayout canvasLayout;
    MaterialCardView colorCard;
    LinearLayout bottomLayout;
    LinearLayout optionsLayout;
    MaterialCardView fontCardView;
    float canvasHeight;
    LinearLayout frameButton;
    LinearLayout gradientPanel;
    float canvasWidth;
    LinearLayout shadowColorPanel;
    float heightRatio;
    MaterialCardView cardTwo;
    SeekBar alphaSeekBar;
    LinearLayout imagePanel;
    MaterialCardView cardThree;
    SeekBar bgAlphaSeekBar;
    LinearLayout gridPanel;
    LinearLayout bevelPanel;
    SeekBar shadowSeekBar;
    LinearLayout sizePanel;
    MaterialCardView cardFour;
    SeekBar alphaSeekBar2;
    MaterialCardView backgroundCard;
    SeekBar borderSeekBar;
    ConstraintLayout bottomLayout2;
    LinearLayout fontPanel;
    ConstraintLayout editorLayout;
    LinearLayout alignButton;
    LinearLayout frameContainer;
    LinearLayout arrangePanel;
    GuidelineImageView guideline2;
    private LineColorPicker colorPicker;
    ImageView previewImage;
    ImageView alignIcon;
    SegmentedButtonGroup alignGroup3;
    LinearLayout fillPanel;
    ImageView overlayImageView;
    private LineColorPicker textColorPicker;
    SegmentedButtonGroup alignGroup;
    LinearLayout strokePanel;
    ConstraintLayout rootLayout;
    private LineColorPicker colorPicker2;
    ConstraintLayout contentLayout;
    SeekBar sizeSeekBar;
    ImageView previewImage2;
    LinearLayout colorPanel;
    ImageView backgroundImage;
    ImageView clearColorButton;
    RelativeLayout stickerContainer;
    ImageView redoButton;
    RelativeLayout colorBgLayout;
    RelativeLayout canvasLayout3;
    ImageView deleteButton;
    LinearLayout addTextPanel;
    LinearLayout imagePickerPanel;
    ImageView colorButton;
    NestedScrollView scrollView;
    ImageView boldButton;
    RelativeLayout gridOverlay;
    SeekBar brightnessSeekBar;
    private Bitmap workingBitmap;
    ConstraintLayout infoLayout;
    SeekBar contrastSeekBar;
    ImageView logoImage2;
    FrameLayout bannerFrame;
    SeekBar hueSeekBar;
    MaterialCardView adCard;
    MaterialCardView gradientCard;
    ConstraintLayout settingsLayout;
    SeekBar saturationSeekBar;
    ImageView cropButton;
    LinearLayout shapeLayout;
    SegmentedButtonGroup mainModeGroup;
    SeekBar cornerSeekBar;
    RelativeLayout backgroundLayout2;
    LinearLayout borderPanel;
    SeekBar saturationSeekBar2;
    RelativeLayout rotateLayout;
    LinearLayout glowPanel;
    SegmentedButtonGroup subModeGroup;
    SeekBar blurSeekBar;
    RelativeLayout bottomLayout3;
    TextView titleText2;
    SeekBar gapSeekBar;
    RelativeLayout textPanel;
    TextView titleLabel;
    TextView titleText3;
    TextView hintLabel;
    PermissionManager photoEditor;
    LinearLayout bottomBar2;
    FontAdapter fontListAdapter;
    ImageView backgroundImage2;
    RelativeLayout backdropLayout;
    RelativeLayout overlayLayout;
    ImageView previewButton;
    RelativeLayout borderLayout;
    ImageView tipIcon;
    BackgroundEditor backgroundEditor;
    RelativeLayout shapeContainer;
    ImageView alignPanel;
    LinearLayout fontsPanel;
    RelativeLayout photoLayout;
    ImageView closeIcon;
    LinearLayout effectsPanel;
    RelativeLayout layerLayout;
    LinearLayout stickersPanel;
    RelativeLayout alignLayout;
    public ToolItem adHelper2;
    SeekBar alphaSeekBar3;
    RelativeLayout bottomContainer;
    private Animation slideAnimation;
    LinearLayout backgroundPanel2;
    private Animation slideOutAnimation;
    FrameLayout canvasFrame;
    ImageView alignLeftButton;
    LinearLayout colorPanel2;
    LinearLayout actionPanel;
    private LineColorPicker backgroundColorPicker;
    LinearLayout fontRow;
    ImageView backgroundImage3;
    LinearLayout filtersPanel;
    ImageButton backButton2;
    LinearLayout effectsRow;
    /**
     * Boxed Boolean that starts as null, so unboxing it before it is assigned throws
     * NullPointerException.
     */
    Boolean isDesignReady;
    LogoMakerActivity.LogoTemplate horizontalMode;
    LogoMakerActivity.LogoTemplate logoMakerCallback;
    SegmentedButtonGroup.OnPositionChangedListener alignGroupListener;
    SegmentedButtonGroup.OnPositionChangedListener alignButtonGroup;
    /**
     * Boxed, so it is null until bindViews sets it from the purchase state. Unboxing it earlier
     * throws NullPointerException.
     */
    Boolean adsLoaded;
    /**
     * Applied to backgroundImage as its image alpha in bindViews, where 0 is fully transparent and
     * 255 fully opaque.
     */
    int bgAlpha;
    String fontFamily;
    ImageView[] cornerHandles;
    LinearLayout[] cornerPanels;
    int[] gradientColors;
    View selectionView;
    String backgroundColorName;
    private float scaleFactor;
    /**
     * Serves as the data for backgroundEditor and as the lookup when a background item is tapped.
     */
    String[] fontNames;
    private View[] handleViews;
    private View[] cornerViews;
    SeekBar alphaSeekBar4;
    SegmentedButtonGroup.OnPositionChangedListener effectButtonGroup;
    SegmentedButtonGroup.OnPositionChangedListener subModeListener;

    /**
     * Expects cornerPanels (at least 6 slots), cornerHandles (at least 5), handleViews and
     * cornerViews (at least 8 each) to be allocated before this runs. A null array throws
     * NullPointerException and a short one throws ArrayIndexOutOfBoundsException. canvasWidth and
     * canvasHeight must also be set, since they size the background decode and the empty-canvas
     * bitmap.
     */
    private void bindViews() {
        canvasFrame = findViewById(ResourceIds.canvasFrame);
        backgroundImage3 = findViewById(ResourceIds.backgroundImage3);
        backgroundImage3.setOnClickListener(this);

        findViewById(ResourceIds.closeButton2).setOnClickListener(v -> getBackPressedDispatcher(this).d());

        titleText3 = findViewById(ResourceIds.titleText3);
        gridOverlay = findViewById(ResourceIds.gridOverlay);
        cropButton = findViewById(ResourceIds.cropButton);
        backdropLayout = findViewById(ResourceIds.backdropLayout);

        closeIcon = findViewById(ResourceIds.closeIcon);
        closeIcon.setOnClickListener(this);
        // Unpurchased state: the close icon pulses and swaps its image. Purchased state: the icon
        // is hidden.
        if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseState().isPurchased()) {
            // Pulse the icon and swap its image on every repeat
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);
            ObjectAnimator close_anim = ObjectAnimator.ofPropertyValuesHolder(closeIcon, scaleX, scaleY);
            close_anim.setDuration(3000);
            close_anim.setRepeatCount(-1);
            close_anim.setRepeatMode(ValueAnimator.REVERSE);
            close_anim.addListener(new Animator.AnimatorListener() {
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
                    // Every 3-second repeat flips the stored isItalic flag and picks the matching
                    // image, so the two drawables alternate.
                    if (isItalic(FlyerMakerActivity.this)) {
                        closeIcon.setImageResource(DrawableIds.ic_close_feathr_p1);
                    } else {
                        closeIcon.setImageResource(DrawableIds.ic_close_feathr_p2);
                    }
                    setItalic(FlyerMakerActivity.this, !isItalic(FlyerMakerActivity.this));
                }
            });
            close_anim.start();
        } else {
            adsLoaded = true;
            closeIcon.setVisibility(View.GONE);
        }
        // Recomputed after the branch above, so adsLoaded always ends up equal to the purchase
        // state: true when purchased, false otherwise.
        if (((BaseApplication) getApplication()).getAppContainer().getPurchaseState().isPurchased()) {
            adsLoaded = true;
        } else {
            adsLoaded = false;
        }

        logoImage2 = findViewById(ResourceIds.logoImage);
        backdropLayout.setOnClickListener(this);
        bannerContainer = findViewById(ResourceIds.bannerContainer);
        alignLeftButton = findViewById(ResourceIds.alignLeftButton);
        canvasLayout3 = findViewById(ResourceIds.canvasLayout3);
        cornerPanels[0] = findViewById(ResourceIds.imagePickerPanel);
        cornerPanels[1] = findViewById(ResourceIds.alignButton);
        cornerPanels[2] = findViewById(ResourceIds.arrangePanel);
        cornerPanels[3] = findViewById(ResourceIds.fontsPanel);
        cornerPanels[4] = findViewById(ResourceIds.effectsPanel);
        cornerPanels[5] = findViewById(ResourceIds.stickersPanel);
        cornerPanels[5] = findViewById(ResourceIds.stickersPanel);
        cornerPanels[5] = findViewById(ResourceIds.stickersPanel);
        cornerHandles[0] = findViewById(ResourceIds.deleteButton2);
        cornerHandles[1] = findViewById(ResourceIds.deleteButton3);
        cornerHandles[2] = findViewById(ResourceIds.deleteButton4);
        cornerHandles[3] = findViewById(ResourceIds.deleteButton5);
        cornerHandles[4] = findViewById(ResourceIds.deleteButton6);
        cornerHandles[4] = findViewById(ResourceIds.deleteButton7);
        // These fields reuse the ids already stored in cornerHandles, so each names the same view
        // as one of those slots. boldButton is assigned twice and ends up on deleteButton7, the
        // same view as cornerHandles[4].
        previewImage2 = findViewById(ResourceIds.deleteButton5);
        redoButton = findViewById(ResourceIds.deleteButton6);
        deleteButton = findViewById(ResourceIds.deleteButton4);
        colorButton = findViewById(ResourceIds.deleteButton2);
        boldButton = findViewById(ResourceIds.deleteButton3);
        boldButton = findViewById(ResourceIds.deleteButton7);
        colorPanel = findViewById(ResourceIds.colorPanel);
        infoLayout = findViewById(ResourceIds.cornerEditControls);
        bannerFrame = findViewById(ResourceIds.removeDevWaterMark);
        gradientCard = findViewById(ResourceIds.cardView2);
        stickerContainer = findViewById(ResourceIds.stickerContainer);
        addTextPanel = findViewById(ResourceIds.addTextPanel);
        fontPanel = findViewById(ResourceIds.fontPanel);
        borderSeekBar = findViewById(ResourceIds.borderSeekBar);
        alphaSeekBar2 = findViewById(ResourceIds.alphaSeekBar2);
        alphaSeekBar3 = findViewById(ResourceIds.alphaSeekBar3);
        sizeSeekBar = findViewById(ResourceIds.sizeSeekBar);
        hueSeekBar = findViewById(ResourceIds.hueSeekBar);
        cornerSeekBar = findViewById(ResourceIds.cornerSeekBar);
        blurSeekBar = findViewById(ResourceIds.blurSeekBar);
        contrastSeekBar = findViewById(ResourceIds.contrastSeekBar);
        saturationSeekBar = findViewById(ResourceIds.saturationSeekBar);
        saturationSeekBar2 = findViewById(ResourceIds.saturationSeekBar2);
        gapSeekBar = findViewById(ResourceIds.gapSeekBar);
        brightnessSeekBar = findViewById(ResourceIds.brightnessSeekBar);
        backButton2 = findViewById(ResourceIds.backButton2);
        backButton = findViewById(ResourceIds.backButton);
        backgroundImage = findViewById(ResourceIds.backgroundImage);
        overlayLayout = findViewById(ResourceIds.overlaySeekBar);
        shapeContainer = findViewById(ResourceIds.shapeContainer);
        layerLayout = findViewById(ResourceIds.layerLayout);
        rotateLayout = findViewById(ResourceIds.rotateLayout);
        borderLayout = findViewById(ResourceIds.borderLayout);
        photoLayout = findViewById(ResourceIds.photoLayout);
        alignLayout = findViewById(ResourceIds.alignLayout);
        backgroundLayout2 = findViewById(ResourceIds.backgroundLayout2);
        // Same ids as cornerPanels[0..5], so these fields and the array slots refer to the same
        // views.
        alignButton = findViewById(ResourceIds.alignButton);
        fontsPanel = findViewById(ResourceIds.fontsPanel);
        imagePickerPanel = findViewById(ResourceIds.imagePickerPanel);
        arrangePanel = findViewById(ResourceIds.arrangePanel);
        effectsPanel = findViewById(ResourceIds.effectsPanel);
        stickersPanel = findViewById(ResourceIds.stickersPanel);
        // These listeners are attached before the setProgress calls below, so each of those
        // initial values already goes through onProgressChanged, with fromUser false.
        alphaSeekBar3.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        cornerSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar2.setOnSeekBarChangeListener(this);
        gapSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        borderSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar2.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar = findViewById(ResourceIds.bgAlphaSeekBar);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setProgress(0);
        shadowSeekBar = findViewById(ResourceIds.shadowSeekBar);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setProgress(45);
        cornerSeekBar.setProgress(45);
        blurSeekBar.setProgress(180);
        contrastSeekBar.setProgress(10);
        saturationSeekBar.setProgress(45);
        saturationSeekBar2.setProgress(45);
        gapSeekBar.setProgress(180);
        brightnessSeekBar.setProgress(250);
        shadowSeekBar.setProgress(0);
        alphaSeekBar = findViewById(ResourceIds.alphaSeekBar);

        // First pass, bounds only: inJustDecodeBounds fills outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
        boundsOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), DrawableIds.flyer_bg_1, boundsOpts);

        BitmapFactory.Options samplingOpts = new BitmapFactory.Options();
        int imageWidth = boundsOpts.outWidth;
        int imageHeight = boundsOpts.outHeight;
        // The shorter canvas side is the target. For a 1080 by 1920 canvas, reqSize is 1080. If
        // neither side has been set yet, reqSize is 0.
        float targetSize = canvasWidth >= canvasHeight ? canvasHeight : canvasWidth;
        int reqSize = (int) targetSize;
        samplingOpts.inSampleSize = com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils.calculateInSampleSize(
                imageWidth, imageHeight, reqSize);
        // The second decode uses samplingOpts, so this flag on boundsOpts does not affect it.
        boundsOpts.inJustDecodeBounds = false;
        // With inScaled false, BitmapFactory skips the screen-density scaling and keeps only the
        // subsampling from inSampleSize.
        samplingOpts.inScaled = false;
        // Only Exception is caught. Errors such as OutOfMemoryError pass through. On a caught
        // failure, backgroundImage keeps what it showed before.
        try {
            backgroundImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.flyer_bg_1, samplingOpts));
        } catch (Exception e) {
            e.printStackTrace();
        }
        alphaSeekBar.setMax(255);
        // The listener is attached only after this value is set, so the initial 80 never reaches
        // onProgressChanged. The image alpha comes from bgAlpha instead.
        alphaSeekBar.setProgress(80);
        // The alpha comes from the bgAlpha field, not from alphaSeekBar. If bgAlpha is still 0
        // here, backgroundImage is drawn fully transparent until the bar is moved.
        backgroundImage.setImageAlpha(bgAlpha);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        // The max is raised before the progress is set, so 90 is not clamped by a smaller earlier
        // max.
        borderSeekBar.setMax(290);
        borderSeekBar.setProgress(90);
        alphaSeekBar2.setMax(255);
        alphaSeekBar2.setProgress(0);
        // contrastSeekBar received progress 10 earlier. Lowering the max to 10 afterwards keeps
        // that value at the top of the range.
        contrastSeekBar.setMax(10);
        // At alpha 0 the button is invisible but still takes part in layout, and it can still
        // receive touches if clickable.
        alignLeftButton.setAlpha(0f);

        colorPanel2 = findViewById(ResourceIds.colorPanel2);
        colorPanel2.setOnClickListener(this);
        fontRow = findViewById(ResourceIds.fontRow);
        fontRow.setOnClickListener(this);
        filtersPanel = findViewById(ResourceIds.filtersPanel);
        filtersPanel.setOnClickListener(this);
        adCard = findViewById(ResourceIds.adCard);
        adCard.setOnClickListener(this);

        attachToolClickListeners();

        tipIcon = findViewById(ResourceIds.tipIcon);
        alignPanel = findViewById(ResourceIds.alignPanel);
        previewButton = findViewById(ResourceIds.previewButton);
        tipIcon.setOnClickListener(this);
        alignPanel.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        bannerContainer.setOnClickListener(this);
        bottomBar2 = findViewById(ResourceIds.alignIcon);
        textPanel = findViewById(ResourceIds.rotateLayout2);
        backgroundImage2 = findViewById(ResourceIds.backgroundImage2);
        backgroundImage2.setOnClickListener(this);
        bottomLayout3 = findViewById(ResourceIds.alignLayout2);

        slideOutAnimation = AssetLists.loadSlideOutAnimation(this);
        slideAnimation = AssetLists.loadSlideAnimation(this);
        // Setting a listener makes the view clickable, so taps on this panel are consumed and do
        // not fall through to views beneath, even though the handler does nothing.
        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fontPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        frameContainer = findViewById(ResourceIds.frameContainer);
        bottomBar = findViewById(ResourceIds.bottomBar);
        bottomLayout = findViewById(ResourceIds.imagePlaceholder);
        actionPanel = findViewById(ResourceIds.actionPanel);
        canvasLayout = findViewById(ResourceIds.canvasLayout);
        settingsLayout = findViewById(ResourceIds.settingsLayout);
        strokePanel = findViewById(ResourceIds.strokePanel);
        handleViews[0] = findViewById(ResourceIds.alignButton2);
        handleViews[1] = findViewById(ResourceIds.colorPanel3);
        handleViews[2] = findViewById(ResourceIds.alignPanel4);
        handleViews[3] = findViewById(ResourceIds.alignButton3);
        handleViews[4] = findViewById(ResourceIds.arrangePanel2);
        handleViews[5] = findViewById(ResourceIds.effectsRow1);
        handleViews[6] = findViewById(ResourceIds.alignButton4);
        handleViews[7] = findViewById(ResourceIds.effectsRow2);
        cornerViews[0] = findViewById(ResourceIds.colorPanel4);
        cornerViews[1] = findViewById(ResourceIds.fontRow2);
        cornerViews[2] = findViewById(ResourceIds.alignButton5);
        cornerViews[3] = findViewById(ResourceIds.filtersPanel2);
        cornerViews[4] = findViewById(ResourceIds.colorPanel5);
        cornerViews[5] = findViewById(ResourceIds.alignPanel5);
        cornerViews[6] = findViewById(ResourceIds.adCard2);
        cornerViews[7] = findViewById(ResourceIds.effectsRow3);

        selectToolById(ResourceIds.colorPanel3);
        alphaSeekBar4 = findViewById(ResourceIds.alphaSeekBar4);
        alphaSeekBar4.setOnSeekBarChangeListener(this);
        // The listener is already attached, so the initial 100 is delivered to onProgressChanged.
        alphaSeekBar4.setProgress(100);
        textColorPicker = findViewById(ResourceIds.colorPicker4);
        colorPicker2 = findViewById(ResourceIds.colorPicker6);
        clearColorButton = findViewById(ResourceIds.clearColorButton);
        colorPicker = findViewById(ResourceIds.colorPicker3);
        backgroundColorPicker = findViewById(ResourceIds.colorPicker2);

        bottomContainer = findViewById(ResourceIds.bottomContainer);
        colorBgLayout = findViewById(ResourceIds.gridContainer);

        // The chosen font name is handed to applyFontToBorderedViews.
        fontListAdapter = new FontAdapter(this, getResources().getStringArray(ArrayIds.fontNames), new FontClickListener() {
            @Override
            public void onFontSelected(String str) {
                applyFontToBorderedViews(str);
            }
        });
        RecyclerView fontRecyclerView = findViewById(ResourceIds.fontRecyclerView);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
        );
        fontRecyclerView.setLayoutManager(lm);
        fontRecyclerView.setAdapter(fontListAdapter);
        fontRecyclerView.getAdapter().notifyDataSetChanged();

        backgroundEditor = new BackgroundEditor(this, fontNames);
        RecyclerView bgRecyclerView = findViewById(ResourceIds.backgroundRecyclerView);
        RecyclerView.LayoutManager lm2 = new LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
        );
        bgRecyclerView.setLayoutManager(lm2);
        bgRecyclerView.setHasFixedSize(true);
        bgRecyclerView.setAdapter(backgroundEditor);
        bgRecyclerView.o(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, int p) {
                // The position indexes fontNames, the same array backgroundEditor was built from,
                // so the adapter and this lookup must keep using one array for positions to match.
                applyBackgroundDrawable(fontNames[p]);
            }
        }));

        effectsRow = findViewById(ResourceIds.effectsRow);
        borderPanel = findViewById(ResourceIds.borderPanel);
        shapeLayout = findViewById(ResourceIds.cornerEditScrollView);
        glowPanel = findViewById(ResourceIds.bottomPanel);
        titleText2 = findViewById(ResourceIds.titleText2);
        titleLabel = findViewById(ResourceIds.titleLabel);
        hintLabel = findViewById(ResourceIds.hintLabel);
        backgroundPanel2 = findViewById(ResourceIds.backgroundPanel);
        bottomLayout2 = findViewById(ResourceIds.bottomLayout2);
        editorLayout = findViewById(ResourceIds.editorLayout);

        mainModeGroup = findViewById(ResourceIds.mainModeGroup);
        // The listener field is read now and passed by value. It must already be assigned, and
        // giving the field a new value later does not change what this group calls.
        mainModeGroup.setOnPositionChangedListener(effectButtonGroup);
        subModeGroup = findViewById(ResourceIds.subModeGroup);
        subModeGroup.setOnPositionChangedListener(subModeListener);
        alignGroup3 = findViewById(ResourceIds.alignGroup);
        alignGroup3.setOnPositionChangedListener(alignGroupListener);
        alignGroup = findViewById(ResourceIds.alignGroup2);
        alignGroup.setOnPositionChangedListener(alignButtonGroup);
        cameraPanel = findViewById(ResourceIds.stickersPanel2);
        galleryPanel = findViewById(ResourceIds.fontsPanel2);
        gradientPanel = findViewById(ResourceIds.effectsPanel2);
        bevelPanel = findViewById(ResourceIds.bottomPanel2);
        cardThree = findViewById(ResourceIds.tiptipIcon3);
        // Each repeat applies to every TextStickerView in canvasLayout3 whose border is visible.
        // With none selected nothing changes, and with several they all rotate together by 1.
        cardThree.setOnTouchListener(new RepeatTouchListener(200, 10, guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView currentSticker = ((TextStickerView) child);
                        if (currentSticker.getBorderVisibility() == true) {
                            currentSticker.rotateLeft(1);
                        }
                    }

                }
            }
        }));
        cardTwo = findViewById(ResourceIds.tipIcon4);
        cardTwo.setOnTouchListener(new RepeatTouchListener(200, 10, guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView currentSticker = ((TextStickerView) child);
                        if (currentSticker.getBorderVisibility() == true) {
                            currentSticker.rotateRight(1);
                        }
                    }

                }
            }
        }));
        cardFour = findViewById(ResourceIds.tiptipIcon5);
        cardFour.setOnTouchListener(new RepeatTouchListener(200, 10, guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView currentSticker = ((TextStickerView) child);
                        if (currentSticker.getBorderVisibility() == true) {
                            // Switching on a null horizontalMode throws NullPointerException. A
                            // value other than WIDTH, HEIGHT or BOTH leaves the sticker unchanged.
                            switch (horizontalMode) {
                                case WIDTH:
                                    currentSticker.increaseWidth();
                                    break;
                                case HEIGHT:
                                    currentSticker.increaseHeight();
                                    break;
                                case BOTH:
                                    currentSticker.increaseSize();
                                    break;
                            }
                        }
                    }

                }
            }
        }));
        backgroundCard = findViewById(ResourceIds.guidelineFrame2);
        backgroundCard.setOnTouchListener(new RepeatTouchListener(200, 10, guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView currentSticker = ((TextStickerView) child);
                        if (currentSticker.getBorderVisibility() == true) {
                            if (currentSticker.getBorderVisibility() == true) {
                                switch (horizontalMode) {
                                    case WIDTH:
                                        currentSticker.decreaseWidth();
                                        break;
                                    case HEIGHT:
                                        currentSticker.decreaseHeight();
                                        break;
                                    case BOTH:
                                        currentSticker.decreaseSize();
                                        break;
                                }
                            }
                        }
                    }

                }
            }
        }));
        fontCardView = findViewById(ResourceIds.guidelineImageView2);
        fontCardView.setOnTouchListener(new RepeatTouchListener(200, 10,
                guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    // Only StickerView children are affected here. Text stickers are handled by
                    // the controls above.
                    if (child instanceof StickerView) {
                        StickerView currentSticker = ((StickerView) child);
                        if (currentSticker.getBorderVisbilty() == true) {
                            currentSticker.rotateLeft();
                        }
                    }

                }
            }
        }));
        colorCard = findViewById(ResourceIds.fontButton);
        colorCard.setOnTouchListener(new RepeatTouchListener(200, 10, guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView currentSticker = ((StickerView) child);
                        if (currentSticker.getBorderVisbilty() == true) {
                            currentSticker.rotateRight();
                        }
                    }

                }
            }
        }));
        colorLayout = findViewById(ResourceIds.FlyerImageCardView);
        colorLayout.setOnTouchListener(new RepeatTouchListener(200, 10, guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView currentSticker = ((StickerView) child);
                        if (currentSticker.getBorderVisbilty() == true) {
                            // Image stickers take their resize direction from logoMakerCallback,
                            // while text stickers use horizontalMode. A null value here also
                            // throws NullPointerException.
                            switch (logoMakerCallback) {
                                case WIDTH:
                                    currentSticker.increaseWidth();
                                    break;
                                case HEIGHT:
                                    currentSticker.increaseHeight();
                                    break;
                                case BOTH:
                                    currentSticker.increaseSize();
                                    break;
                            }
                        }
                    }

                }
            }
        }));
        backgroundImageCard = findViewById(ResourceIds.backgroundImageCardView);
        backgroundImageCard.setOnTouchListener(new RepeatTouchListener(200, 10, guideline2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = canvasLayout3.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout3.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView currentSticker = ((StickerView) child);
                        if (currentSticker.getBorderVisbilty() == true) {
                            switch (logoMakerCallback) {
                                case WIDTH:
                                    currentSticker.decreaseWidth();
                                    break;
                                case HEIGHT:
                                    currentSticker.decreaseHeight();
                                    break;
                                case BOTH:
                                    currentSticker.decreaseSize();
                                    break;
                            }
                        }
                    }

                }
            }
        }));
        cardThree.setOnClickListener(this);
        effectsRow.setOnClickListener(this);
        fillPanel = findViewById(ResourceIds.alignPickerPanel);
        borderPanel.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        glowPanel.setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.moreFramesCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.textEditCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.imageEditCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.photoEditCard)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.advancedEditCard)).setOnClickListener(this);
        alignIcon = findViewById(ResourceIds.centerCropIcon);
        // The same value is passed for both sizes, so the request is square at the canvas width. A
        // null result leaves alignIcon unchanged.
        Bitmap bitmap = com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils.loadScaledBitmap(activeInstance,
                DrawableIds.flyer_empty_canvas, (int) canvasWidth, (int) canvasWidth, true);
        if (bitmap != null) alignIcon.setImageBitmap(bitmap);
        // Set up the tool helper once the canvas views are laid out
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // adHelper2 is assigned before attachViews, so if attachViews or the dispatch
                    // throws, the field holds a ToolItem that was never dispatched. The catch only
                    // prints the trace.
                    adHelper2 = new ToolItem();
                    ToolItem m = adHelper2;
                    m.attachViews(canvasLayout3, backgroundImage3, canvasFrame);
                    dispatchFragmentEvent(FlyerMakerActivity.this, adHelper2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }
}
