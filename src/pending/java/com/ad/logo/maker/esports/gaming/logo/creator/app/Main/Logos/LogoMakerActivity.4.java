package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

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
import androidx.core.widget.NestedScrollView;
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
import touch.RepeatTouchListener;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * Logo editor screen. The activity is itself the listener for clicks, seek bars, drags, sticker
 * events, selection, saving and color changes, so every view wired with `this` is routed back
 * here.
 */
public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {


    /**
     * Static reference to the running editor. It is read during setup to decode the background
     * bitmap.
     */
    public static LogoMakerActivity instance;
    ImageButton backButton;
    RelativeLayout pickerLayout;
    ImageButton actionButton;
    RelativeLayout fontLayout;
    RelativeLayout overlayLayout;
    LinearLayout bottomBar;
    LinearLayout iconPanel;
    RelativeLayout editPanel;
    float canvasHeight;
    LinearLayout toolbarLayout;
    ConstraintLayout canvasLayout;
    ImageView overlayImage;
    float canvasWidth;
    LinearLayout optionsLayout;
    ConstraintLayout gradientEditor;
    RelativeLayout previewLayout;
    SeekBar opacitySeekBar;
    LinearLayout controlsLayout;
    LinearLayout alignLayout;
    RelativeLayout backgroundLayout;
    SeekBar alphaSeekBar;
    LinearLayout settingsLayout;
    LinearLayout colorOptions;
    RelativeLayout colorLayout2;
    SeekBar sizeSeekBar;
    LinearLayout actionsLayout;
    LinearLayout effectLayout;
    RelativeLayout galleryPanel;
    SeekBar alphaSeekBar2;
    LinearLayout footerLayout;
    MaterialCardView colorCard;
    RelativeLayout effectPanel;
    SeekBar rotationSeekBar;
    MaterialCardView scaleCard;
    RelativeLayout borderPanel;
    LinearLayout deleteContainer;
    MaterialCardView outlineCard;
    RelativeLayout cropPanel;
    LinearLayout blurLayout;
    MaterialCardView backgroundCard;
    LinearLayout alignLayout2;
    LinearLayout maskLayout;
    LinearLayout bottomBar2;
    FrameLayout cropFrame;
    private LineColorPicker SportColorPicker;
    MaterialCardView fillCard;
    LinearLayout colorPanel;
    LinearLayout bottomRowLayout;
    ImageView headerImage;
    MaterialCardView fillCard2;
    LinearLayout effectPanel2;
    LinearLayout actionRow;
    ImageView footerImage;
    LinearLayout bottomMenu;
    LinearLayout colorPanel2;
    ConstraintLayout rootLayout;
    MaterialCardView glowCard;
    ConstraintLayout toolsLayout;
    MaterialCardView outlineCard2;
    LinearLayout textLayout;
    LinearLayout colorLayout;
    ImageView previewImage2;
    RelativeLayout bottomPanel;
    SegmentedButtonGroup alignGroup2;
    RelativeLayout lowerPanel;
    RelativeLayout stickerContainer;
    SegmentedButtonGroup colorGroup;
    LinearLayout flipPanel;
    LinearLayout gapLayout;
    NestedScrollView scrollView;
    RelativeLayout editorLayout;
    ConstraintLayout contentLayout2;
    private FrameLayout adContainer;
    float baseScale;
    FrameLayout adContainer2;
    SeekBar widthSeekBar;
    MaterialCardView adCard;
    ConstraintLayout colorEditorLayout;
    SeekBar heightSeekBar;
    LinearLayout arrangePanel;
    ConstraintLayout contentLayout;
    SeekBar radiusSeekBar;
    LinearLayout alignPanel;
    SegmentedButtonGroup alignGroup3;
    SeekBar blurSeekBar;
    SharedPreferences.Editor preferencesEditor;
    LinearLayout fontLayout2;
    SeekBar blurSeekBar2;
    TextView labelText;
    SegmentedButtonGroup gradientGroup;
    SeekBar glowSeekBar;
    TextView titleText2;
    SeekBar curveSeekBar;
    LinearLayout alignPanel2;
    TextView statusText;
    TextView saveLabel;
    SeekBar angleSeekBar;
    GuidelineImageView guidelineView;
    LinearLayout layerRow;
    PermissionManager logoHelper;
    ImageView backgroundImage;
    RelativeLayout canvasLayout2;
    private LineColorPicker colorPicker;
    ImageView logoImage;
    FontAdapter adapter;
    private LineColorPicker colorPicker2;
    ImageView overlayImage2;
    SeekBar alphaSeekBar3;
    ImageView closeButton;
    ImageView hiddenClickButton;
    BackgroundEditor adapter2;
    ImageView frameImage;
    LinearLayout leftPanel;
    ImageView flipImage;
    public ToolItem adHelper;
    LinearLayout rightPanel;
    ImageView backgroundImage2;
    LinearLayout centerPanel;
    ImageView foregroundImage;
    SeekBar rotationSeekBar2;
    ImageView maskImage;
    private Animation fadeAnimation;
    ImageView glowImage;
    private Animation slideOutAnim;
    private LineColorPicker colorPicker3;
    ImageView backgroundImage3;
    ImageView layersIcon;
    LinearLayout spacerLayout;
    MaterialCardView nativeAdCard;
    ImageView emptyImage;
    ImageView doneImage;
    RelativeLayout overlayPanel;
    Boolean isTransparent;
    /**
     * Chooses which dimension the repeat cards change on text stickers.
     */
    DimensionMode leftTabType;
    /**
     * Chooses which dimension the repeat cards change on image stickers.
     */
    DimensionMode heightMode;
    // Alignment listener
    SegmentedButtonGroup.OnPositionChangedListener alignListener;
    SegmentedButtonGroup.OnPositionChangedListener colorChangeListener2;
    Boolean adsRemoved;
    int lastSelectedIndex;
    ImageView[] imageViews;
    LinearLayout[] tabLayouts;
    int currentPosition;
    String fontName;
    String filePrefix;
    String[] buttonTextIds;
    private View[] tabViews;
    private View[] tabViews2;
    String colorHex;
    SeekBar scaleSeekBar;
    SegmentedButtonGroup.OnPositionChangedListener fontListener;
    SegmentedButtonGroup.OnPositionChangedListener gradientTypeListener;

    /**
     * Finds every view of the editor screen and wires its listeners. It must run after the content
     * view is set. Before it runs, canvasWidth, canvasHeight, instance, buttonTextIds, the four
     * view arrays and the four segmented-group listener fields must already be assigned, because
     * all of them are read here.
     */
    private void setupViewsAndListeners() {

        cropFrame = findViewById(ResourceIds.cropFrame);
        doneImage = findViewById(ResourceIds.doneImage);
        // doneImage is also handed to ToolItem.attach after the delayed start.
        doneImage.setOnClickListener(this);

        // Back is delegated to the handler returned for this activity. Nothing else happens here.
        findViewById(ResourceIds.backView).setOnClickListener(v -> getBackHandler(LogoMakerActivity.this).handleBack());

        editorLayout = findViewById(ResourceIds.editorLayout);
        saveLabel = findViewById(ResourceIds.saveLabel);
        emptyImage = findViewById(ResourceIds.emptyImage);
        canvasLayout2 = findViewById(ResourceIds.canvasLayout2);
        hiddenClickButton = findViewById(ResourceIds.hiddenClickButton);
        hiddenClickButton.setOnClickListener(this);
        // Only non-premium users get the pulsing pro button. Premium users have it removed from
        // layout.
        if (!((BaseApplication) getApplication()).getAppContainer().getPremiumManager().isPremium()) {
            // The keyframes run 1.5 to 1 to 1.5. Because they are symmetric, REVERSE repeats look
            // the same as forward ones.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(hiddenClickButton, scaleX, scaleY);
            scaleAnimator.setDuration(3000);
            // With INFINITE repeats the animation never ends by itself, so onAnimationEnd only
            // fires if it is cancelled or ended elsewhere.
            scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            scaleAnimator.addListener(new Animator.AnimatorListener() {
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
                    // Alternate the button image on every repeat
                    if (isDarkMode(LogoMakerActivity.this)) {
                        hiddenClickButton.setImageResource(DrawableIds.proIcon);


                    } else {
                        hiddenClickButton.setImageResource(DrawableIds.proIconAlt);

                    }
                    // The value passed is the inverse of the dark-mode result read just above.
                    setTextSelected(LogoMakerActivity.this, !isDarkMode(LogoMakerActivity.this));

                }
            });
            scaleAnimator.start();
        } else {
            adsRemoved = true;
            hiddenClickButton.setVisibility(View.GONE);
        }
        // Whichever branch ran, adsRemoved ends equal to the current premium state.
        adsRemoved = ((BaseApplication) getApplication()).getAppContainer().getPremiumManager().isPremium();

        layersIcon = findViewById(ResourceIds.layersIcon);

        canvasLayout2.setOnClickListener(this);

        // Setup overlay and background
        overlayLayout = findViewById(ResourceIds.overlayLayout);
        backgroundImage3 = findViewById(ResourceIds.backgroundImage3);

        // Setup sticker container
        stickerContainer = findViewById(ResourceIds.stickerContainer);

        // Setup tab layouts
        tabLayouts[0] = findViewById(ResourceIds.gapLayout);
        tabLayouts[1] = findViewById(ResourceIds.blurLayout);
        tabLayouts[2] = findViewById(ResourceIds.maskLayout);
        tabLayouts[3] = findViewById(ResourceIds.leftPanel);
        tabLayouts[4] = findViewById(ResourceIds.rightPanel);
        tabLayouts[5] = findViewById(ResourceIds.centerPanel);
        tabLayouts[5] = findViewById(ResourceIds.centerPanel);
        tabLayouts[5] = findViewById(ResourceIds.centerPanel);

        // Setup image views
        imageViews[0] = findViewById(ResourceIds.maskImage);
        imageViews[1] = findViewById(ResourceIds.glowImage);
        imageViews[2] = findViewById(ResourceIds.foregroundImage);
        imageViews[3] = findViewById(ResourceIds.frameImage);
        imageViews[4] = findViewById(ResourceIds.backgroundImage2);
        imageViews[4] = findViewById(ResourceIds.glowImage2);
        frameImage = findViewById(ResourceIds.frameImage);
        backgroundImage2 = findViewById(ResourceIds.backgroundImage2);
        foregroundImage = findViewById(ResourceIds.foregroundImage);
        maskImage = findViewById(ResourceIds.maskImage);
        glowImage = findViewById(ResourceIds.glowImage);
        // The second lookup wins, so glowImage refers to the glowImage2 view, the same one stored
        // in imageViews[4].
        glowImage = findViewById(ResourceIds.glowImage2);

        // Setup content layouts
        colorLayout = findViewById(ResourceIds.colorLayout);
        contentLayout2 = findViewById(ResourceIds.contentLayout2);
        adContainer2 = findViewById(ResourceIds.adContainer2);
        adCard = findViewById(ResourceIds.adCard);
        bottomPanel = findViewById(ResourceIds.bottomPanel);
        flipPanel = findViewById(ResourceIds.flipPanel);
        deleteContainer = findViewById(ResourceIds.deleteContainer);
        rotationSeekBar = findViewById(ResourceIds.rotationSeekBar);
        alphaSeekBar2 = findViewById(ResourceIds.alphaSeekBar2);
        rotationSeekBar2 = findViewById(ResourceIds.rotationSeekBar2);
        alphaSeekBar3 = findViewById(ResourceIds.alphaSeekBar3);
        radiusSeekBar = findViewById(ResourceIds.radiusSeekBar);
        blurSeekBar2 = findViewById(ResourceIds.blurSeekBar2);
        curveSeekBar = findViewById(ResourceIds.curveSeekBar);
        heightSeekBar = findViewById(ResourceIds.heightSeekBar);
        blurSeekBar = findViewById(ResourceIds.blurSeekBar);
        glowSeekBar = findViewById(ResourceIds.glowSeekBar);
        angleSeekBar = findViewById(ResourceIds.angleSeekBar);
        widthSeekBar = findViewById(ResourceIds.widthSeekBar);

        // Setup action buttons
        backButton = findViewById(ResourceIds.backButton);
        actionButton = findViewById(ResourceIds.actionButton);

        // Setup layouts and panels
        previewImage2 = findViewById(ResourceIds.previewImage);
        previewLayout = findViewById(ResourceIds.previewLayout);
        colorLayout2 = findViewById(ResourceIds.colorLayout2);
        effectPanel = findViewById(ResourceIds.effectPanel);
        pickerLayout = findViewById(ResourceIds.pickerLayout);
        backgroundLayout = findViewById(ResourceIds.backgroundLayout);
        galleryPanel = findViewById(ResourceIds.galleryPanel);
        borderPanel = findViewById(ResourceIds.borderPanel);
        overlayPanel = findViewById(ResourceIds.overlayPanel);

        // Setup content and panel references
        blurLayout = findViewById(ResourceIds.blurLayout);
        leftPanel = findViewById(ResourceIds.leftPanel);
        gapLayout = findViewById(ResourceIds.gapLayout);
        maskLayout = findViewById(ResourceIds.maskLayout);
        rightPanel = findViewById(ResourceIds.rightPanel);
        centerPanel = findViewById(ResourceIds.centerPanel);

        // Set up seekbar listeners
        rotationSeekBar2.setOnSeekBarChangeListener(this);
        alphaSeekBar3.setOnSeekBarChangeListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar2.setOnSeekBarChangeListener(this);
        curveSeekBar.setOnSeekBarChangeListener(this);
        heightSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        glowSeekBar.setOnSeekBarChangeListener(this);
        angleSeekBar.setOnSeekBarChangeListener(this);
        widthSeekBar.setOnSeekBarChangeListener(this);
        rotationSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar2.setOnSeekBarChangeListener(this);
        alphaSeekBar = findViewById(ResourceIds.alphaSeekBar);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        // Listeners are attached before these defaults are set. Each setProgress that changes the
        // value therefore reaches onProgressChanged with fromUser false.
        alphaSeekBar.setProgress(0);
        sizeSeekBar = findViewById(ResourceIds.sizeSeekBar);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        radiusSeekBar.setProgress(45);
        blurSeekBar2.setProgress(45);
        curveSeekBar.setProgress(180);
        heightSeekBar.setProgress(10);
        blurSeekBar.setProgress(45);
        glowSeekBar.setProgress(45);
        angleSeekBar.setProgress(180);
        widthSeekBar.setProgress(250);
        sizeSeekBar.setProgress(0);

        opacitySeekBar = findViewById(ResourceIds.opacitySeekBar);
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;


// Read the bitmap bounds from the resource
        BitmapFactory.decodeResource(getResources(),DrawableIds.backgroundPattern,options);
        BitmapFactory.Options options2=new BitmapFactory.Options();


        // The decode target is the shorter canvas side, truncated to int. For example, a 1080 x
        // 1920 canvas gives 1080. If the canvas size is still zero, the target is 0.
        int maximumWidth= (int) (canvasWidth >= canvasHeight ? canvasHeight:canvasWidth);
// Calculate InSampleSize
        options2.inSampleSize=BitmapUtils.calculateInSampleSize(options.outWidth,options.outHeight,maximumWidth);
        options.inJustDecodeBounds=false;
        // Turning off density scaling keeps the sampled size as decoded. Without it,
        // decodeResource would rescale the bitmap by the drawable folder's density after sampling.
        options2.inScaled=false;

// Update Image
        try{
            // options2 is a fresh Options, so this decode returns real pixels. Any Exception is
            // only printed and leaves the preview without this bitmap. OutOfMemoryError is not an
            // Exception and is not caught here.
            Bitmap bitmap=BitmapFactory.decodeResource(getResources(),DrawableIds.backgroundPattern,options2);
            previewImage2.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();}

        // Progress is clamped to the current max, so setMax must come before any setProgress above
        // the old max.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(80);
        previewImage2.setImageAlpha(lastSelectedIndex);
        // The listener is attached only after the initial 80 is set, so that default never reaches
        // this activity's handler.
        opacitySeekBar.setOnSeekBarChangeListener(this);
        rotationSeekBar.setMax(290);
        rotationSeekBar.setProgress(90);
        alphaSeekBar2.setMax(255);
        alphaSeekBar2.setProgress(0);
        // heightSeekBar got progress 10 earlier. With max now 10, that progress sits at the top of
        // the range.
        heightSeekBar.setMax(10);
        // The third background starts fully transparent until something raises its alpha.
        backgroundImage3.setAlpha(0f);
        colorPanel = findViewById(ResourceIds.colorPanel);
        colorPanel.setOnClickListener(this);
        effectPanel2 = findViewById(ResourceIds.effectPanel2);
        effectPanel2.setOnClickListener(this);
        colorPanel2 = findViewById(ResourceIds.colorPanel2);
        colorPanel2.setOnClickListener(this);
        nativeAdCard = findViewById(ResourceIds.nativeAdCard);
        nativeAdCard.setOnClickListener(this);
        // Registers the remaining click listeners. It runs after the panels above are found.
        setClickListeners();

        overlayImage2 = findViewById(ResourceIds.overlayImage2);
        closeButton = findViewById(ResourceIds.closeButton);
        logoImage = findViewById(ResourceIds.logoImage);
        overlayImage2.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        overlayLayout.setOnClickListener(this);
        layerRow = findViewById(ResourceIds.layerRow);
        editPanel = findViewById(ResourceIds.editPanel);
        overlayImage = findViewById(ResourceIds.overlayImage);
        overlayImage.setOnClickListener(this);
        fontLayout = findViewById(ResourceIds.fontLayout);
        slideOutAnim = AssetLists.loadSlideOut(this);
        fadeAnimation = AssetLists.loadFade(this);

        // Consume clicks so they do not reach the views below
        layerRow.setOnClickListener(v -> {

        });


        // An empty listener still makes the container clickable, so taps on it do not fall through
        // to the views beneath.
        deleteContainer.setOnClickListener(v -> {


        });
        alignPanel2 = findViewById(ResourceIds.alignPanel2);
        bottomBar = findViewById(ResourceIds.bottomBar);
        iconPanel = findViewById(ResourceIds.iconPanel);
        spacerLayout = findViewById(ResourceIds.spacerLayout);
        canvasLayout = findViewById(ResourceIds.canvasLayout);
        contentLayout = findViewById(ResourceIds.contentLayout);
        actionRow = findViewById(ResourceIds.actionRow);

        tabViews[0] = findViewById(ResourceIds.tabButton0);
        tabViews[1] = findViewById(ResourceIds.tabButton1);
        tabViews[2] = findViewById(ResourceIds.tabButton2);
        tabViews[3] = findViewById(ResourceIds.tabButton3);
        tabViews[4] = findViewById(ResourceIds.tabButton4);
        tabViews[5] = findViewById(ResourceIds.tabButton5);
        tabViews[6] = findViewById(ResourceIds.tabButton6);
        tabViews[7] = findViewById(ResourceIds.tabButton7);


        tabViews2[0] = findViewById(ResourceIds.tabIndicator0);
        tabViews2[1] = findViewById(ResourceIds.tabIndicator1);
        tabViews2[2] = findViewById(ResourceIds.tabIndicator2);
        tabViews2[3] = findViewById(ResourceIds.tabIndicator3);
        tabViews2[4] = findViewById(ResourceIds.tabIndicator4);
        tabViews2[5] = findViewById(ResourceIds.tabIndicator5);
        tabViews2[6] = findViewById(ResourceIds.tabIndicator6);
        tabViews2[7] = findViewById(ResourceIds.tabIndicator7);

        // Set the default selected tab
        highlightSelectedTab(ResourceIds.tabButton1);

        scaleSeekBar = findViewById(ResourceIds.scaleSeekBar);
        // Attached before setProgress(100), so that initial value is delivered to
        // onProgressChanged.
        scaleSeekBar.setOnSeekBarChangeListener(this);
        scaleSeekBar.setProgress(100);
        colorPicker = findViewById(ResourceIds.colorPicker);
        colorPicker2 = findViewById(ResourceIds.colorPicker2);
        flipImage = findViewById(ResourceIds.flipImage);
        SportColorPicker = findViewById(ResourceIds.sportColorPicker);
        colorPicker3 = findViewById(ResourceIds.colorPicker3);
        cropPanel = findViewById(ResourceIds.cropPanel);
        lowerPanel = findViewById(ResourceIds.lowerPanel);
        // The adapter reports a chosen font name, which is passed straight to applyFont.
        adapter = new FontAdapter(this, getResources().getStringArray(LayoutIds.fontNames), fontName -> applyFont(fontName));

        RecyclerView fontRecyclerView = findViewById(ResourceIds.fontRecyclerView);
        fontRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        fontRecyclerView.setAdapter(adapter);
        fontRecyclerView.getAdapter().notifyDataSetChanged();


        // buttonTextIds must be non-null. The adapter and the click handler below both index into
        // it.
        adapter2 = new BackgroundEditor(this, buttonTextIds);

        RecyclerView backgroundRecyclerView = findViewById(ResourceIds.backgroundRecyclerView);
        backgroundRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backgroundRecyclerView.setHasFixedSize(true);
        backgroundRecyclerView.setAdapter(adapter2);

        // The clicked position indexes the same array the adapter shows, so it stays in range only
        // while that array is unchanged.
        backgroundRecyclerView.o(new ItemClickHelper(this, (view, position) -> applyBackgroundDrawable(buttonTextIds[position])));
        alignLayout = findViewById(ResourceIds.alignLayout);
        alignPanel = findViewById(ResourceIds.alignPanel);
        arrangePanel = findViewById(ResourceIds.arrangePanel);
        fontLayout2 = findViewById(ResourceIds.fontLayout2);
        labelText = findViewById(ResourceIds.labelText);
        titleText2 = findViewById(ResourceIds.titleText);
        statusText = findViewById(ResourceIds.statusText);
        alignLayout2 = findViewById(ResourceIds.alignLayout2);
        gradientEditor = findViewById(ResourceIds.gradientEditor);
        colorEditorLayout = findViewById(ResourceIds.colorEditorLayout);
        alignGroup3 = findViewById(ResourceIds.alignGroup3);
        // The four listener fields are read once here. Assigning a field after this call does not
        // reach its group.
        alignGroup3.setOnPositionChangedListener(fontListener);
        gradientGroup = findViewById(ResourceIds.gradientGroup);
        gradientGroup.setOnPositionChangedListener(gradientTypeListener);
        alignGroup2 = findViewById(ResourceIds.alignGroup2);
        alignGroup2.setOnPositionChangedListener(alignListener);
        colorGroup = findViewById(ResourceIds.colorGroup);
        colorGroup.setOnPositionChangedListener(colorChangeListener2);

        colorOptions = findViewById(ResourceIds.colorOptions);
        effectLayout = findViewById(ResourceIds.effectLayout);
        bottomBar2 = findViewById(ResourceIds.bottomBar2);
        bottomMenu = findViewById(ResourceIds.bottomMenu);
        fillCard2 = findViewById(ResourceIds.fillCard2);
        // Holding the card repeats the action. Each run grows the border by 1 on every text
        // sticker whose border is visible. Other children are left alone.
        fillCard2.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.growBorder(1);
                        }
                    }
                }
            }
        }));

        fillCard = findViewById(ResourceIds.fillCard);
        // Shrinks instead of grows, with the same filtering as the card above.
        fillCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.shrinkBorder(1);

                        }
                    }
                }


            }
        }));

        glowCard = findViewById(ResourceIds.glowCard);
        // The operation depends on leftTabType: width, height or both.
        glowCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            // leftTabType must be non-null. Switching on a null enum throws
                            // NullPointerException.
                            switch (leftTabType) {
                                case WIDTH:
                                    textSticker.alignWidth();
                                    break;
                                case HEIGHT:
                                    textSticker.alignHeight();
                                    break;
                                case BOTH:
                                    textSticker.alignBoth();
                                    break;
                            }

                        }
                    }
                }


            }
        }));
        outlineCard2 = findViewById(ResourceIds.outlineCard2);
        // The outer and inner visibility checks are the same, so the switch runs once per visible
        // text sticker.
        outlineCard2.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            if (textSticker.getBorderVisibility()) {
                                switch (leftTabType) {
                                    case WIDTH:
                                        textSticker.stretchWidth();
                                        break;
                                    case HEIGHT:
                                        textSticker.stretchHeight();
                                        break;
                                    case BOTH:
                                        textSticker.stretchBoth();
                                        break;
                                }
                            }
                        }
                    }
                }


            }
        }));

        backgroundCard = findViewById(ResourceIds.backgroundCard);
        backgroundCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    // The cards from here down act only on StickerView children, and the ones
                    // above act only on TextStickerView.
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.resetScale();
                        }
                    }
                }


            }
        }));
        outlineCard = findViewById(ResourceIds.outlineCard);
        outlineCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.resetRotation();
                        }
                    }
                }


            }
        }));
        colorCard = findViewById(ResourceIds.colorCard);
        // Image stickers follow heightMode, while text stickers above follow leftTabType.
        colorCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            // heightMode must be non-null for the same reason. A null value would
                            // throw on every repeat.
                            switch (heightMode) {
                                case WIDTH:
                                    sticker.stretchWidth();
                                    break;
                                case HEIGHT:
                                    sticker.stretchHeight();
                                    break;
                                case BOTH:
                                    sticker.stretchBoth();
                                    break;
                            }

                        }
                    }
                }
            }
        }));
        scaleCard = findViewById(ResourceIds.scaleCard);
        scaleCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count2=stickerContainer.getChildCount();
                for (int i = 0; i < count2; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            switch (heightMode) {
                                case WIDTH:
                                    sticker.alignWidth();
                                    break;
                                case HEIGHT:
                                    sticker.alignHeight();
                                    break;
                                case BOTH:
                                    sticker.alignBoth();
                                    break;
                            }

                        }
                    }
                }
            }
        }));

        fillCard2.setOnClickListener(this);
        alignLayout.setOnClickListener(this);
        bottomRowLayout = findViewById(ResourceIds.bottomRowLayout);
        alignPanel.setOnClickListener(this);
        arrangePanel.setOnClickListener(this);
        fontLayout2.setOnClickListener(this);

        ((CardView) findViewById(ResourceIds.menuCard0)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.menuCard1)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.menuCard2)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.menuCard3)).setOnClickListener(this);
        ((CardView) findViewById(ResourceIds.menuCard4)).setOnClickListener(this);

        backgroundImage = findViewById(ResourceIds.backgroundImage);
        // The target is square, canvasWidth by canvasWidth. A 1080-wide canvas asks for 1080 x
        // 1080. This reads the static instance, so instance must already point at this activity.
        // On a null result the view keeps whatever image it had.
        Bitmap scaledBitmap = BitmapUtils.decodeSampledBitmap(instance, DrawableIds.logoBackground, (int) canvasWidth, (int) canvasWidth, true);
        if (scaledBitmap != null) {
            backgroundImage.setImageBitmap(scaledBitmap);

        }
        // Runs on the main thread 2 s after setup. adHelper stays null until then, so anything
        // reading it earlier must allow for null. If attach throws, adHelper is already assigned
        // but the fragment update is skipped.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    adHelper = new ToolItem();
                    adHelper.attach(stickerContainer, doneImage, cropFrame);
                    triggerFragmentUpdate(LogoMakerActivity.this, adHelper);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000); // 2000 milliseconds = 2 seconds


    }



}
