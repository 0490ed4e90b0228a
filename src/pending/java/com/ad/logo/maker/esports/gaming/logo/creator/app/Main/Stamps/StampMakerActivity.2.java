package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import application.BaseApplication;

import ads.callback.AdCallback;
import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import app.background.ToolItem;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import app.create.TextureApplier;
import app.result.ImageResult;
import app.state.AppResumeState;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import imagery.DrawableIds;
import resources.AnimIds;
import resources.StringIds;
import resources.ViewIds;
import sizing.DimenIds;
import stickers.ComponentInfo;
import stickers.StickerView;
import textstickers.TextStickerData;
import textstickers.TextStickerView;

import java.io.File;
import java.io.IOException;

public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * This is static so the rotated camera photo outlives this activity. It is set before the crop
     * screen is opened.
     */
    public static Bitmap capturedBitmap;
    public static KProgressHUD progressHud;
    SharedPreferences preferences;
    RelativeLayout canvasContainer;
    LinearLayout toolsLayout;
    RelativeLayout bottomPanel;
    float canvasHeight;
    TextView titleText;
    String stickerColorType;
    ImageView editOverlayIcon;
    float canvasWidth;
    LinearLayout headerLayout;
    ConstraintLayout mainConstraintLayout;
    RelativeLayout menuLayout;
    SeekBar overlayAlphaSeekBar;
    ConstraintLayout toolbarLayout;
    RelativeLayout footerLayout;
    ConstraintLayout contentLayout;
    RelativeLayout topBarLayout;
    LinearLayout colorOptionsLayout;
    RelativeLayout adLayout;
    SeekBar backgroundAlphaSeekBar;
    LinearLayout shapeOptionsLayout;
    SeekBar textureSeekBar;
    LinearLayout textOptionsLayout;
    MaterialCardView colorCard;
    RelativeLayout whiteColorLayout;
    MaterialCardView gradientCard;
    LinearLayout stickerOptionsLayout;
    MaterialCardView textureCard;
    FrameLayout previewFrame;
    private LineColorPicker strokeColorPicker;
    MaterialCardView imageCard;
    LinearLayout fontOptionsLayout;
    LinearLayout alignOptionsLayout;
    LinearLayout spacingOptionsLayout;
    MaterialCardView stickerCard;
    MaterialCardView textCard;
    LinearLayout rotateOptionsLayout;
    ConstraintLayout saveButton;
    LinearLayout shadowOptionsLayout;
    int draftId;
    MaterialCardView layerCard;
    LinearLayout colorPaletteLayout;
    ImageView overlayImage;
    MaterialCardView shadowCard;
    RelativeLayout textureOptionsLayout;
    RelativeLayout colorPickerLayout;
    RelativeLayout stickerContainer;
    LinearLayout gradientPaletteLayout;
    SegmentedButtonGroup alignGroup;
    NestedScrollView optionsScrollView;
    SegmentedButtonGroup styleGroup;
    RelativeLayout bannerLayout;
    ConstraintLayout editorLayout;
    FrameLayout nativeAdFrame;
    private FrameLayout bannerFrame;
    ProgressDialog progressDialog;
    MaterialCardView nativeAdCard;
    float scaleFactor;
    int selectedPosition;
    String selectedCategory;
    int selectedColor;
    TextView stickerTitleText;
    SharedPreferences.Editor preferencesEditor;
    File outputDir;
    TextView textTitleText;
    View selectedView;
    LinearLayout bottomMenuLayout;
    StickerCategoryPagerAdapter pagerAdapter;
    GuidelineImageView guidelineImage;
    ImageView backButton;
    View animatedHintView;
    private SwipeDisabledViewPager viewPager;
    ImageView forwardButton;
    private LineColorPicker textColorPicker;
    private LineColorPicker shadowColorPicker;
    SeekBar hueSeekBar;
    String backgroundPath;
    public ToolItem selectedTool;
    RelativeLayout canvasLayout;
    GradientDrawable.Orientation gradientOrientation;
    File cameraImageFile;
    SeekBar stickerSizeSeekBar;
    ImageView undoButton;
    private Animation slideDownAnimation;
    private LineColorPicker gradientColorPicker;
    private AlertDialog permissionDialog;
    private Animation slideUpAnimation;
    ImageView backgroundImage;
    private Bitmap backgroundBitmap;
    ImageView redoButton;
    private Boolean isDialogVisible;
    Boolean isSaved;
    PanelMode currentPanelMode;
    PanelMode previousPanelMode;
    SegmentedButtonGroup.b_2 alignChangeListener;
    SegmentedButtonGroup.b_2 styleChangeListener;
    String logTag;
    LinearLayout[] optionLayouts;
    boolean resetBackgroundAlpha;
    int[] gradientColors;
    boolean isEditing;
    String fontName;
    String backgroundColor;
    float textSize;
    private float heightRatio;
    private String savedImagePath;
    String selectedStickerPath;
    String backgroundType;
    int gradientRadius;
    String texturePath;
    private int selectedLayerIndex;
    boolean isTexture;
    String textAlignment;
    String gradientType;
    private float widthRatio;
    SegmentedButtonGroup.b_2 shadowChangeListener;
    boolean isLayoutInitialized;
    private boolean hueApplied;
    private boolean shadowApplied;
    boolean rewardedAdLoaded;
    Boolean interstitialAdLoaded;

    private Bitmap captureView(View view) {
        try {
            // Bitmap.createBitmap throws when the view has not been laid out (width or height 0),
            // which sends control to the placeholder fallback. RGB_565 drops alpha, so transparent
            // areas come out opaque.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            new Paint(Paint.ANTI_ALIAS_FLAG);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            // Fall back to the placeholder drawable when the view cannot be captured
            Drawable drawable = ContextCompat.getDrawable(this, DrawableIds.place_holder);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable instanceof VectorDrawable) {
                return vectorToBitmap((VectorDrawable) drawable);
            }
            // This is the last resort when the placeholder is neither a bitmap nor a vector
            // drawable. It avoids returning null.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
    }

    private void handleCameraResult(ImageResult result) {
        // -1 is Activity.RESULT_OK. The resume-state flags below are set on every OK result, even
        // if decoding or rotating fails.
        if (result.getResultCode() == -1) {
            try {
                int rotation = 0;
                try {
                    // Read the EXIF orientation so the photo is shown upright
                    int orientation = new ExifInterface(cameraImageFile.getAbsolutePath()).getAttributeInt("Orientation", 0);
                    // EXIF orientation 3 means 180 degrees, 6 means 90 and 8 means 270. Every
                    // other value, including mirrored ones, and an unreadable file leave rotation
                    // at 0.
                    if (orientation != 3) {
                        if (orientation != 6) {
                            if (orientation == 8) {
                                rotation = 270;
                            }
                        } else {
                            rotation = 90;
                        }
                    } else {
                        rotation = 180;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // decodeFile returns null if the file cannot be decoded. The null bitmap then
                // throws in createBitmap, and the outer catch skips the crop screen.
                Bitmap bitmap = BitmapFactory.decodeFile(cameraImageFile.getAbsolutePath());
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                capturedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (capturedBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppResumeState.Companion companion = AppResumeState.Companion;
            companion.setExternalActivityOpened(true);
            companion.setResumeAdSkipped(true);
        }
    }

    private void preloadRewardedAd() {
        try {
            // Purchased users never load ads. The flag is forced to false so nothing waits on one.
            if (((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {
                rewardedAdLoaded = false;
                return;
            }
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadRewardedAd(this, new AdCallback() {
                @Override
                public void onResult(boolean result) {
                }

                @Override
                public void onLoaded(Boolean status) {
                    // This marks the ad as loaded whenever onLoaded fires, whatever status it
                    // carries.
                    rewardedAdLoaded = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preloadInterstitialAd() {
        if (((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {
            interstitialAdLoaded = Boolean.FALSE;
            return;
        }
        if (((BaseApplication) getApplication()).getAppContainer().getAdManager().getInterstitialAd() == null) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadInterstitialAd(this, new AdCallback() {
                @Override
                public void onResult(boolean result) {
                }

                @Override
                public void onLoaded(Boolean status) {
                    interstitialAdLoaded = status;
                }
            });
        } else {
            // An interstitial that is already cached counts as loaded, and no second request is
            // made.
            interstitialAdLoaded = Boolean.TRUE;
        }
    }

    private void closeStickerPanel() {
        hideOptionPanels();
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            // The slide-down animation is started before the view is set to GONE, so the panel
            // still animates out.
            bottomPanel.startAnimation(slideDownAnimation);
            bottomPanel.setVisibility(View.GONE);
        }
        editOverlayIcon.setVisibility(View.GONE);
        clearSelection();
        setMainOptionsVisible(true);
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK lets the settings screen open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void hideNativeAd() {
        nativeAdCard.setVisibility(View.GONE);
        // Removing the children releases the native ad view, not just hides it.
        nativeAdFrame.removeAllViews();
    }

    /**
     * Each child's index in the container is saved as its order, so the z-order on reload follows
     * the view order. The template id is narrowed to int.
     */
    private void saveLayers(long templateId, StampsDraftsDBHandler handler) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerData textInfo = ((TextStickerView) child).getTextInfo();
                textInfo.setTemplateId((int) templateId);
                textInfo.setOrder(i);
                textInfo.setType("TEXT");
                handler.saveTextInfo(textInfo);
            } else {
                saveStickerInfo(templateId, i, 9072, handler);
            }
        }
    }

    private void createProgressHud() {
        // The HUD cannot be cancelled by the user, so code must dismiss it. It is static and
        // shared with other code through this class.
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5F);
    }

    private void loadIntentData() {
        try {
            // This is a one-shot flag: the next load restores full background opacity, and the
            // flag then clears.
            if (resetBackgroundAlpha) {
                backgroundAlphaSeekBar.setProgress(255);
                resetBackgroundAlpha = false;
            }
            // If the extras or the "profile" key are missing, equals throws, and the outer catch
            // ends loading with nothing drawn.
            BaseBundle extras = getIntent().getExtras();
            backgroundType = extras.getString("profile");
            // "no" means the image comes from the crop screen. That path returns early, so the
            // overlay alpha reset and loadBackground below never run for it.
            if (backgroundType.equals("no")) {
                isTexture = false;
                textureOptionsLayout.setVisibility(View.GONE);
                backgroundType = "Temp_Path";
                texturePath = "";
                try {
                    Bitmap croppedBitmap = CropActivityTwo.croppedBitmap;
                    if (croppedBitmap != null) {
                        // The cropped image is scaled to a square the size of the current canvas
                        // width.
                        int size = (int) canvasWidth;
                        setImageBitmapAndResizeLayout(BitmapUtils.scaleBitmap(croppedBitmap, size, size), "nonCreated");
                    }
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(StringIds.image_load_error), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(StringIds.image_load_error), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
            // An overlay left fully opaque is dropped to about half, 127 of 255, so the background
            // shows through.
            if (overlayAlphaSeekBar.getProgress() == 255) {
                overlayAlphaSeekBar.setProgress(127);
                overlayImage.setImageAlpha(127);
            }
            if (backgroundType.equals("Texture")) {
                isTexture = true;
                textureOptionsLayout.setVisibility(View.VISIBLE);
            } else {
                isTexture = false;
                textureOptionsLayout.setVisibility(View.GONE);
            }
            String ratio = extras.getString("ratio");
            String backgroundName = extras.getString("backgroundName");
            if (backgroundType.equals("Color")) {
                backgroundColor = extras.getString("color");
            }
            if (backgroundType.equals("Gradient")) {
                gradientColors = extras.getIntArray("colorArr");
                gradientType = extras.getString("typeGradient");
                // The keys "orintation" and "prog_radious" must match the sender's spelling
                // exactly.
                gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                gradientRadius = extras.getInt("prog_radious");
            }
            // The pager adapter is rebuilt only when the caller asks for it, so the sticker
            // categories reload.
            if (extras.getBoolean("updateSticker") && viewPager != null) {
                pagerAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            }
            try {
                loadBackground(ratio, backgroundName, backgroundType, "nonCreated");
            } catch (NullPointerException | OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStickerColorType(String colorType) {
        stickerColorType = colorType;
        if (colorType.equals("white")) {
            whiteColorLayout.setVisibility(View.VISIBLE);
            colorPickerLayout.setVisibility(View.GONE);
        } else {
            whiteColorLayout.setVisibility(View.GONE);
        }
        colorPaletteLayout.setVisibility(View.GONE);
        gradientPaletteLayout.setVisibility(View.GONE);
        // A changed colour type adds a sticker built from selectedStickerPath with the new type.
        addSticker(selectedStickerPath, "");
    }

    private void applyTextAlignment(String alignment) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                // Only the selected text sticker takes the alignment
                if (textSticker.getBorderVisibility()) {
                    textSticker.setAlignMent(alignment);
                    textAlignment = alignment;
                }
            }
        }
    }

    private void setImageBitmapAndResizeLayout(Bitmap bitmap, String state) {
        int screenWidth = (int) getResources().getDimension(DimenIds.screen_width);
        int screenHeight = (int) getResources().getDimension(DimenIds.screen_height);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + screenWidth + "\n" + screenHeight);
        int margin;
        if (screenWidth < 720) {
            margin = 20;
        } else {
            margin = 0;
        }
        // The canvas is always a fixed 700 x 700 pixel square, whatever the bitmap's size or
        // aspect ratio. Stickers get canvasWidth and canvasHeight from here, so changing this size
        // moves every saved layer position.
        canvasHeight = canvasWidth = 700;
        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " + 700 + "\nHeight " + 700);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 700, 700, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
        params.width = 700;
        params.height = 700;
        if (screenWidth < 720) {
            params.setMargins(margin, margin, margin, margin);
        }
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(scaledBitmap);
        backgroundBitmap = scaledBitmap;
        if (!isLayoutInitialized) {
            canvasLayout.setVisibility(View.GONE);
            isLayoutInitialized = true;
            // Scale the fixed-size canvas to the screen once, after the first layout
            canvasLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only screens wider than 720 are scaled. Exactly 720 gets neither the 20 px
                    // margin nor scaling. For example, 1080 px / 780 is about 1.38, which gives a
                    // top margin of 200; 1440 / 780 is about 1.85, which gives 400.
                    if (screenWidth > 720) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        float scale = metrics.widthPixels / 780.0F;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + scale);
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(canvasLayout, "scaleX", scale);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(canvasLayout, "scaleY", scale);
                        scaleXAnimator.setDuration(300L);
                        scaleYAnimator.setDuration(300L);
                        scaleXAnimator.start();
                        scaleYAnimator.start();
                        ProgressHudManager.INSTANCE.dismiss();
                        if (scale >= 1.6) {
                            params.setMargins(0, 400, 0, 0);
                        } else {
                            params.setMargins(0, 200, 0, 0);
                        }
                        View canvas = canvasLayout;
                        if (canvas != null) {
                            canvas.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ProgressHudManager.INSTANCE.dismiss();
                        View canvas = canvasLayout;
                        if (canvas != null) {
                            canvas.setVisibility(View.VISIBLE);
                        }
                    }
                    findViewById(ViewIds.done_button).setEnabled(true);
                }
            }, 1800L);
        }
        // The ratios map the 700 px canvas onto the bitmap fitted to the container. If the
        // container has no size yet or scaling throws, the exception is caught and the ratios keep
        // their previous values.
        try {
            Bitmap fittedBitmap = BitmapUtils.scaleBitmap(scaledBitmap, canvasContainer.getWidth(),
                    canvasContainer.getHeight());
            float fittedHeight = fittedBitmap.getHeight();
            widthRatio = (float) fittedBitmap.getWidth() / scaledBitmap.getWidth();
            heightRatio = fittedHeight / scaledBitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the "created" state rebuilds the layers, from the draft with draftId. The existing
        // stickers are removed first so none are duplicated.
        if (state.equals("created")) {
            stickerContainer.removeAllViews();
            new StickerLoadTask().execute(new String[]{"" + draftId});
        }
    }

    private void applyBackgroundBitmap(Bitmap bitmap) {
        // The canvas takes the bitmap's exact pixel size, unlike the fixed 700 x 700 set when an
        // image is first loaded.
        canvasLayout.getLayoutParams().width = bitmap.getWidth();
        canvasLayout.getLayoutParams().height = bitmap.getHeight();
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        // The overlay shows the same bitmap as the background. Its alpha seek bar then controls
        // how strongly it covers the background.
        overlayImage.setImageBitmap(bitmap);
        backgroundBitmap = bitmap;
    }

    private void shareImage() {
        try {
            if (isSaved) {
                File file = new File(savedImagePath);
                // The authority is the package name plus ".provider". It must match the
                // FileProvider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(StringIds.app_name));
                intent.putExtra("android.intent.extra.TEXT",
                        getResources().getString(StringIds.share_message) + " " + getResources().getString(StringIds.app_name) + ". "
                        + getResources().getString(StringIds.share_download) + "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(StringIds.share_via).toString()));
            } else {
                // Save first, then share once the image exists
                saveButton.performClick();
                // The share is retried once, 1.8 s after triggering the save, and only if the save
                // has finished by then. There is no further retry.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSaved) {
                            shareImage();
                        }
                    }
                }, 1800L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPulseAnimation() {
        animatedHintView = findViewById(ViewIds.pulse_view);
        Animation animation = AnimationUtils.loadAnimation(this, AnimIds.pulse);
        animatedHintView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation finished) {
                // Restarting the animation when it ends makes the pulse loop for as long as the
                // view stays attached.
                animatedHintView.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation repeated) {
            }

            @Override
            public void onAnimationStart(Animation started) {
            }
        });
    }

    private void addSticker(String resId, String stickerPath) {
        // The panel opens and the main options are hidden only when the panel was closed, so
        // adding a second sticker does not replay the animation.
        if (bottomPanel.getVisibility() == View.GONE) {
            editOverlayIcon.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(slideUpAnimation);
            setMainOptionsVisible(false);
            canvasLayout.setVisibility(View.VISIBLE);
        }
        // The seek bars are reset before the component is built, so the new sticker is created
        // with hue 1.
        stickerSizeSeekBar.setProgress(100);
        hueSeekBar.setProgress(1);
        ComponentInfo component = new ComponentInfo();
        // The new sticker is 100 dp square and centred on the canvas. For example, a 700 px canvas
        // at density 2 gives 700/2 - 100 = 250 px for each position.
        component.setPosX(canvasLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        component.setPosY(canvasLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        component.setWidth(BitmapUtils.dpToPx(this, 100));
        component.setHeight(BitmapUtils.dpToPx(this, 100));
        component.setRotation(0.0F);
        component.setResId(resId);
        component.setBitmap(null);
        component.setColorType(stickerColorType);
        component.setType("STICKER");
        component.setOpacity(100);
        component.setColor(0);
        component.setStickerPath(stickerPath);
        component.setHue(hueSeekBar.getProgress());
        component.setOffset("0,0");
        component.setXRotateProgress(45);
        component.setYRotateProgress(45);
        component.setZRotateProgress(180);
        component.setScaleProgress(10);
        StickerView stickerView = new StickerView(this);
        stickerView.setListener(this);
        stickerView.setCanvasSize(canvasWidth, canvasHeight);
        stickerView.setComponentInfo(component);
        stickerView.setId(View.generateViewId());
        stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
        stickerContainer.addView(stickerView);
        // The border is enabled after the view is added. Other code such as applyTextAlignment
        // treats a visible border as the selected sticker.
        stickerView.setBorderVisibility(true);
    }

    private void applyTextureToBackground(String texture) {
        // An empty texture means none is applied. A texture also needs a background bitmap to work
        // on, and the result replaces both the background and the overlay.
        if (!texture.equals("")) {
            Bitmap bitmap = backgroundBitmap;
            if (bitmap != null) {
                applyBackgroundBitmap(TextureApplier.applyTexture(this, texture, bitmap, textureSeekBar));
            }
        }
    }
}
