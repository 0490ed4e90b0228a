package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.graphics.Color;
import android.os.BaseBundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;

import resources.AttrIds;
import resources.ResourceIds;

/**
 * Does the one-time editor setup for a LetterHeadMakerActivity. It binds views and preferences,
 * applies the canvas that the launching intent asks for, seeds the four color pickers and wires
 * the nudge buttons.
 */
class LetterHeadSetupRunnable implements Runnable {
    final LetterHeadMakerActivity owner;
    View animatedView;

    LetterHeadSetupRunnable(LetterHeadMakerActivity activity) {
        this.owner = activity;
    }

    /**
     * The view is kept in a field because AnimationEndRestartListener reads it again each time the
     * animation ends.
     */
    private void animateView() {
        this.animatedView = this.owner.findViewById(ResourceIds.animatedView);
        Animation loadAnimation = AnimationUtils.loadAnimation(this.owner, AttrIds.loopAnimation);
        this.animatedView.startAnimation(loadAnimation);
        // Restarts the animation each time it ends so it keeps looping
        loadAnimation.setAnimationListener(new AnimationEndRestartListener(this, loadAnimation));
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.showLoading();
        this.owner.getOnBackPressedDispatcher().addCallback(this.owner, this.owner.backCallback);
        RemoteConfigManager.instance.logEvent(this.owner, "LML_Editor_Open", "", "");
        // prefs2 and prefsEditor both use the private file "MY_PREFS_NAME". getSharedPreferences
        // returns the same instance for the same name, so the editor writes to what prefs2 reads.
        this.owner.preferences = PreferenceManager.getDefaultSharedPreferences(this.owner.getApplicationContext());
        this.owner.prefs2 = this.owner.getSharedPreferences("MY_PREFS_NAME", 0);
        this.owner.prefsEditor = this.owner.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        this.owner.guidelineView = (GuidelineImageView) this.owner.findViewById(ResourceIds.guidelineView);
        // With inScaled false, bitmaps decoded with these options keep their pixel size and are
        // not scaled for screen density.
        this.owner.decodeOptions.inScaled = false;
        // This static field outlives the runnable and points at the activity that was set up most
        // recently.
        LetterHeadMakerActivity.instance = this.owner;
        this.owner.bannerContainer = (FrameLayout) this.owner.findViewById(ResourceIds.overlayFrame);
        this.owner.mainLayout = (ConstraintLayout) this.owner.findViewById(ResourceIds.mainLayout);
        this.owner.loadBannerAd(this.owner.bannerContainer, Boolean.FALSE, null);
        this.owner.loadInterstitialAd();
        // Metrics are read once. canvasHeight2 and canvasWidth take the width and canvasHeight the
        // height, e.g. 1080 and 2340 on a 1080×2340 screen.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.owner.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.owner.loadRewardedAd();
        this.owner.findViewById(R.id.btnApplyImage).setEnabled(false);
        this.owner.canvasLayout2 = (RelativeLayout) this.owner.findViewById(ResourceIds.canvasLayout2);
        this.owner.canvasHeight2 = displayMetrics.widthPixels;
        this.owner.canvasWidth = displayMetrics.widthPixels;
        this.owner.canvasHeight = displayMetrics.heightPixels;
        this.owner.bindViews();
        // canvasLayout2 is left GONE by this method.
        this.owner.canvasLayout2.setVisibility(View.GONE);
        this.owner.maskFrame = (MaskableFrameLayout) this.owner.findViewById(ResourceIds.maskFrame);
        this.owner.maskFrame2 = (MaskableFrameLayout) this.owner.findViewById(ResourceIds.maskFrame2);
        // Recyclers are set up before the intent branches, which load stickers and apply canvas
        // styles.
        this.owner.setupRecyclers();
        // With "loadUserFrame" true, the canvas is applied at once. Otherwise template and sticker
        // loads are posted on bottomBar to run 1700 ms later.
        if (this.owner.getIntent().getBooleanExtra("loadUserFrame", false)) {
            // getExtras() cannot be null here, because getBooleanExtra returned true only from an
            // extra that exists. "ratio", "profile" and "hex" are still null if they were not
            // supplied.
            BaseBundle extras = this.owner.getIntent().getExtras();
            this.owner.aspectRatio = extras.getString("ratio");
            this.owner.backgroundType2 = extras.getString("profile");
            this.owner.colorHex = extras.getString("hex");
            if (this.owner.getIntent().hasExtra("Temp_Type")) {
                LetterHeadMakerActivity.pendingPath = this.owner.getIntent().getExtras().getString("Temp_Type");
            }
            if (this.owner.getIntent().hasExtra("Sticker_Type")) {
                // The color type is read from "colorType". "Sticker_Type" is only checked for
                // presence and used as the sticker name.
                this.owner.backgroundType = this.owner.getIntent().getExtras().getString("colorType");
                this.owner.onSelection(this.owner.getIntent().getExtras().getString("Sticker_Type"), this.owner.backgroundType, "");
            }
            if (this.owner.getIntent().hasExtra("backgroundName")) {
                // isFirstLaunch makes the reset of alphaSeekBar2 to full opacity (255) happen only
                // once.
                if (this.owner.isFirstLaunch) {
                    this.owner.alphaSeekBar2.setProgress(255);
                    this.owner.isFirstLaunch = false;
                }
                // A fully opaque alphaSeekBar (255) is halved to 127, and the preview alpha is set
                // to match.
                if (this.owner.alphaSeekBar.getProgress() == 255) {
                    this.owner.alphaSeekBar.setProgress(127);
                    this.owner.alphaPreview.setImageAlpha(127);
                }
                this.owner.applyBackground(this.owner.aspectRatio, this.owner.getIntent().getStringExtra("backgroundName"), this.owner.backgroundType2, "nonCreated");
            } else {
                // Without "backgroundName", "shape_0" is used as the background.
                this.owner.applyBackground(this.owner.aspectRatio, "shape_0", this.owner.backgroundType2, "nonCreated");
            }
        } else {
            if (this.owner.getIntent().hasExtra("Temp_Type")) {
                LetterHeadMakerActivity.pendingPath = this.owner.getIntent().getExtras().getString("Temp_Type");
                // templateId defaults to 0 when the extra is absent.
                this.owner.bottomBar.postDelayed(new DelayedTemplateLoadRunnable(this, this.owner.getIntent().getIntExtra("templateId", 0)), 1700L);
            }
            if (this.owner.getIntent().hasExtra("Sticker_Type")) {
                // The HUD is shown first. The canvas then defaults to 1:1 "shape_0" with profile
                // "no" until the delayed sticker load runs.
                ProgressHudManager.INSTANCE.show(this.owner, "Downloading Stickers...");
                this.owner.applyBackground("1:1", "shape_0", "no", "nonCreated");
                this.owner.bottomBar.postDelayed(new StickerExtrasRunnable(this), 1700L);
            }
        }
        // Every preset must parse with Color.parseColor, or an IllegalArgumentException aborts
        // setup. At least six entries are needed because index 5 is read below.
        int length = this.owner.presetColors.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            iArr[i] = Color.parseColor(this.owner.presetColors[i]);
        }
        this.owner.colorPicker.setColors(iArr);
        this.owner.colorPicker2.setColors(iArr);
        this.owner.shadowColorPicker.setColors(iArr);
        this.owner.backgroundColorPicker.setColors(iArr);
        this.owner.colorPicker.setSelectedColor(this.owner.fillColor);
        this.owner.colorPicker2.setSelectedColor(this.owner.strokeColor);
        this.owner.shadowColorPicker.setSelectedColor(iArr[0]);
        this.owner.backgroundColorPicker.setSelectedColor(iArr[5]);
        // Colors are read back from the pickers, so what gets applied is what the pickers actually
        // hold.
        int textColor = this.owner.colorPicker.getColor();
        int strokeColor = this.owner.colorPicker2.getColor();
        int shadowColor = this.owner.shadowColorPicker.getColor();
        int glowColor = this.owner.backgroundColorPicker.getColor();
        // Text and stroke colors both go through applyColorToStickers, the same path that
        // FirstColorChangeListener uses.
        this.owner.applyColorToStickers(textColor);
        this.owner.applyColorToStickers(strokeColor);
        this.owner.applyShadowColor(shadowColor);
        this.owner.applyBackgroundColor(glowColor);
        animateView();
        // The align-center icon resets the sticker color; see ColorResetClickListener.
        this.owner.alignCenterIcon.setOnClickListener(new ColorResetClickListener(this));
        FirstColorChangeListener firstColorChangeListener = new FirstColorChangeListener(this);
        SecondColorChangeListener secondColorChangeListener = new SecondColorChangeListener(this);
        ThirdColorChangeListener thirdColorChangeListener = new ThirdColorChangeListener(this);
        // One listener instance serves both the text picker and the stroke picker.
        this.owner.colorPicker.setOnColorChangedListener(firstColorChangeListener);
        this.owner.colorPicker2.setOnColorChangedListener(firstColorChangeListener);
        this.owner.shadowColorPicker.setOnColorChangedListener(secondColorChangeListener);
        this.owner.backgroundColorPicker.setOnColorChangedListener(thirdColorChangeListener);
        this.owner.starIcon = (ImageView) this.owner.findViewById(ResourceIds.starIcon);
        this.owner.starIcon.setOnClickListener(this.owner);
        // Each arrow button below gets a RepeatTouchListener(200, 100) bound to guidelineView. The
        // Alt buttons send the same nudge commands as the plain ones.
        this.owner.scrollContainer = (NestedScrollView) this.owner.findViewById(ResourceIds.scrollContainer);
        ((ImageButton) this.owner.findViewById(ResourceIds.moveLeftAltButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveLeftAltClickListener(this)));
        ((ImageButton) this.owner.findViewById(ResourceIds.moveRightAltButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveRightAltClickListener(this)));
        ((ImageButton) this.owner.findViewById(ResourceIds.moveDownAltButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveDownAltClickListener(this)));
        ((ImageButton) this.owner.findViewById(ResourceIds.moveUpButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveUpClickListener(this)));
        ((ImageButton) this.owner.findViewById(ResourceIds.moveLeftButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveLeftClickListener(this)));
        ((ImageButton) this.owner.findViewById(ResourceIds.moveRightButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveRightClickListener(this)));
        ((ImageButton) this.owner.findViewById(ResourceIds.moveDownButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveDownClickListener(this)));
        ((ImageButton) this.owner.findViewById(ResourceIds.moveUpAltButton)).setOnTouchListener(new touch.RepeatTouchListener(200, 100, this.owner.guidelineView, new MoveUpAltClickListener(this)));
    }
}
