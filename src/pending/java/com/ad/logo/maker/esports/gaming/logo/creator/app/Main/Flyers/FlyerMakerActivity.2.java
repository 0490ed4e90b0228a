package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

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
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.o_2;

import ads.AdManager;

import application.BaseApplication;

import app.background.SelectionListener;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerDraftsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import dimens.DimenIds;

import fontFamily.AdCallback;
import fontFamily.ResultCallback;

import java.io.File;
import java.io.IOException;

import resources.AnimIds;
import resources.StringIds;
import resources.ViewIds;

import sticker.StickerView;

import text.TextStickerData;
import text.TextStickerView;

/**
 * Flyer editor screen. It lays text and sticker layers over a fixed 700 x 920 canvas, picks images
 * from the gallery or camera, saves drafts, and shares the saved image. It implements the
 * listeners for its own pickers, stickers and save flow.
 */
public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * These three fields are static, so they are shared by every instance of this screen and
     * outlive any one instance.
     */
    public static KProgressHUD progressHud;
    public static Bitmap selectedBitmap;
    public static Boolean isSharing = Boolean.FALSE;
    ImageButton backButton;
    LinearLayout bottomBar;
    RelativeLayout editorContainer;
    LinearLayout borderPanel;
    LinearLayout toolsBar;
    String backgroundColorName;
    TextView titleLabel;
    ConstraintLayout editorLayout;
    MaterialCardView colorBgCardView;
    LinearLayout panelLayout;
    LinearLayout editorPanel;
    MaterialCardView fontCardView;
    float canvasHeight;
    ProgressDialog progressDialog;
    LinearLayout frameContainer;
    float canvasWidth;
    float offsetX;
    MaterialCardView backgroundCard;
    int scrollDelta;
    String currentText;
    int currentIndex;
    SharedPreferences.Editor prefsEditor;
    MaterialCardView gradientCard;
    File outputFile;
    ConstraintLayout centerAdLayout;
    View selectionView;
    ConstraintLayout editorPanelLayout;
    LinearLayout fontsPanel;
    GuidelineImageView guideline;
    private LineColorPicker shadowColorPicker;
    ImageView tipIcon;
    SegmentedButtonGroup alignGroup;
    private LineColorPicker colorPicker;
    ConstraintLayout saveButton;
    private LineColorPicker strokeColorPicker;
    SeekBar sizeSeekBar;
    String fontName;
    LinearLayout galleryPanel;
    int draftId;
    ImageView alignLeftButton;
    LinearLayout colorPanel;
    ImageView previewImage;
    ImageView cropButton;
    RelativeLayout backgroundLayout;
    RelativeLayout customColorLayout;
    RelativeLayout stickerContainer;
    ImageView clearColorButton;
    ImageView alignIcon;
    LinearLayout addTextPanel;
    ImageView redoButton;
    private FrameLayout adContainer;
    ImageView boldButton;
    private Bitmap workingBitmap;
    ImageView colorButton;
    FrameLayout previewContainer;
    MaterialCardView glowCard;
    MaterialCardView previewCard;
    ImageView deleteButton;
    RelativeLayout colorBgLayout;
    LinearLayout gradientPanel;
    RelativeLayout rotateLayout;
    RelativeLayout bottomLayout;
    RelativeLayout textPanel;
    TextView hintLabel;
    TextView titleText;
    LinearLayout cameraPanel;
    ImageView backgroundOverlayImage;
    View hintView;
    ImageView logoImage;
    ImageView logoImage2;
    RelativeLayout whiteColorLayout;
    RelativeLayout canvasLayout;
    private Animation slideAnimation;
    File cameraImageFile;
    ImageView backgroundImage;
    private LineColorPicker textColorPicker;
    private AlertDialog errorDialog;
    LinearLayout backgroundPanel;
    SharedPreferences preferences;
    private Boolean adShown;
    Boolean isSaved;
    LogoMakerActivity.LogoTemplate logoTemplate;
    SegmentedButtonGroup.b_2 alignGroupListener;
    String logTag;
    String selectedFont;
    int[] gradientColors;
    View overlayView;
    String bgDrawable;
    private float heightRatio;
    private String filePath;
    String selectedValue;
    private int fontSize;
    String textAlignment;
    private float widthRatio;
    boolean isLayoutInitialized;
    private boolean italic;
    private boolean underline;
    private final e.c_2 galleryLauncher;
    private final q_2 backPressCallback;
    boolean adLoaded;
    Boolean rewardedAdReady;

    /**
     * This and the other static one-liners below each read or write a single private field, or
     * call a single private method, for code outside this class.
     */
    static q_2 getBackPressedDispatcher(FlyerMakerActivity activity) {
        return activity.backPressCallback;
    }

    /**
     * A null uri means the picker returned nothing, and only a log line is written.
     */
    private void loadGalleryImage(android.net.Uri uri) {
        if (uri != null) {
            try {
                try {
                    Log.e("gallery", "" + uri);
                    selectedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, uri));
                } catch (OutOfMemoryError e) {
                    // After an out-of-memory error, decoding is retried twice at smaller sample
                    // sizes. With a size of 2, a 4000 x 3000 image is asked for at 2000 x 1500,
                    // which is a quarter of the pixels.
                    Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                    // Retry at a lower resolution
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;

                    try {
                        selectedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, uri), options);
                    } catch (OutOfMemoryError ex) {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = 3;
                        try {
                            selectedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, uri), options2);
                        } catch (OutOfMemoryError e2) {
                            // If all three attempts fail, selectedBitmap is not assigned here and
                            // keeps whatever it held before.
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + e2.getMessage());
                        }
                    }

                }
                // The image is passed on through the static selectedBitmap. The intent itself
                // carries only the "sticker" value.
                if (selectedBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }

                // Both ad flags are turned back on, on the success path and in the catch below
                // alike.
                AdManager.Companion companion2 = AdManager.companion;
                companion2.setCanShowAppOpen(true);
                companion2.setCanShowInter(true);

            } catch (Exception e) {
                e.printStackTrace();
                AdManager.Companion companion = AdManager.companion;
                companion.setCanShowAppOpen(true);
                companion.setCanShowInter(true);
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    static e.c_2 getGalleryLauncher(FlyerMakerActivity activity) {
        return activity.galleryLauncher;
    }

    private void handleCameraResult(e.a_2 result) {
        // App-open ads are re-enabled even when the capture was cancelled. Interstitials are
        // re-enabled only on the RESULT_OK path.
        AdManager.companion.setCanShowAppOpen(true);
        if (result.e() == RESULT_OK) {
            try {
                // Rotation stays 0 for ORIENTATION_UNDEFINED, for any orientation not listed, and
                // when reading EXIF throws an IOException. In those cases the photo is used as
                // stored.
                int rotate = 0;
                try {
                    ExifInterface exif = new ExifInterface(cameraImageFile
                            .getAbsolutePath());
                    int orientation = exif
                            .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // If the file can't be decoded, bitmap is null and the calls below throw. The
                // outer catch then logs it and restores the ad flags.
                Bitmap bitmap = BitmapFactory.decodeFile(cameraImageFile
                        .getAbsolutePath());

                Matrix matrix = new Matrix();

                matrix.postRotate(rotate);


                // Applies the EXIF rotation with filtering. A 4000 x 3000 photo tagged ROTATE_90
                // becomes 3000 x 4000.
                selectedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);

                if (selectedBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }

                AdManager.Companion companion2 = AdManager.companion;
                companion2.setCanShowAppOpen(true);
                companion2.setCanShowInter(true);

            } catch (Exception e) {
                e.printStackTrace();
                AdManager.Companion companion = AdManager.companion;
                companion.setCanShowAppOpen(true);
                companion.setCanShowInter(true);
            }
        }
    }

    static Boolean getAdShown(FlyerMakerActivity activity) {
        return activity.adShown;
    }

    static LineColorPicker getColorPicker(FlyerMakerActivity activity) {
        return activity.colorPicker;
    }

    static LineColorPicker getStrokeColorPicker(FlyerMakerActivity activity) {
        return activity.strokeColorPicker;
    }

    private void loadInterstitialAd() {
        try {
            // Premium users never load an interstitial, so adLoaded stays false for them.
            if (((BaseApplication) this.getApplication()).getServices().getBilling().isPremium()) {
                adLoaded = false;
            } else {
                ((BaseApplication) getApplication()).getServices().getAds().loadInterstitial(this, new AdCallback() {
                    @Override
                    public void onComplete(boolean flag) {

                    }

                    @Override
                    public void onLoaded(Boolean flag) {
                        // adLoaded is set true whenever onLoaded runs, whatever flag it receives.
                        adLoaded = true;

                    }


                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static float getHeightRatio(FlyerMakerActivity activity) {
        return activity.heightRatio;
    }

    private void checkPremiumStatus() {
        // rewardedAdReady is a Boolean. Until the load callback runs, it keeps its previous value,
        // which is null if it was never set.
        if (((BaseApplication) this.getApplication()).getServices().getBilling().isPremium()) {
            rewardedAdReady = false;
        } else {
            if (((BaseApplication) this.getApplication()).getServices().getAds().getRewardedAd() == null) {
                ((BaseApplication) this.getApplication()).getServices().getAds().loadRewardedAd(this, new AdCallback() {
                    @Override
                    public void onComplete(boolean flag) {

                    }

                    @Override
                    public void onLoaded(Boolean flag) {
                        rewardedAdReady = flag;

                    }


                });

            } else {
                // A rewarded ad that is already cached counts as ready without loading again.
                rewardedAdReady = true;
            }

        }
    }

    static String getOutputPath(FlyerMakerActivity activity) {
        return activity.filePath;
    }

    private void hideTextPanel() {
        onToolsHidden();
        if (textPanel.getVisibility() == View.VISIBLE) {
            // The slide animation starts before the panel is set to GONE, and only if the panel
            // was visible.
            textPanel.startAnimation(slideAnimation);
            textPanel.setVisibility(View.GONE);
        }
        backgroundOverlayImage.setVisibility(View.GONE);
        clearBorders();
        setSaveStatusText(true);
    }

    static boolean isItalic(FlyerMakerActivity activity) {
        return activity.italic;
    }

    private void openAppDetails() {
        // Opens the system settings page for this app. NEW_TASK starts it in its own task.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    static boolean isUnderline(FlyerMakerActivity activity) {
        return activity.underline;
    }

    static AlertDialog getErrorDialog(FlyerMakerActivity activity) {
        return activity.errorDialog;
    }

    static LineColorPicker getTextColorPicker(FlyerMakerActivity activity) {
        return activity.textColorPicker;
    }

    static int getFontSize(FlyerMakerActivity activity) {
        return activity.fontSize;
    }

    static LineColorPicker getShadowColorPicker(FlyerMakerActivity activity) {
        return activity.shadowColorPicker;
    }


    private void hidePreview() {
        previewCard.setVisibility(View.GONE);
        previewContainer.removeAllViews();
    }

    static float getWidthRatio(FlyerMakerActivity activity) {
        return activity.widthRatio;
    }

    static void setFrameLayer(FlyerMakerActivity activity, FrameLayout frame) {
        activity.adContainer = frame;
    }

    /**
     * Each child's index becomes its stored order, so layers reload in the same stacking order.
     * The flyer id is narrowed to int.
     */
    private void saveTextLayers(long flyerId, FlyerDraftsDbHandler db) {
        int count = stickerContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = stickerContainer.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerData data = ((TextStickerView) child).getTextInfo();
                data.setFlyerId((int) flyerId); // link to main flyer
                data.setOrder(i);               // layer order
                data.setType("TEXT");
                db.insertTextInfo(data);
            } else {
                // Every child that is not a TextStickerView is stored through saveStickerToDb at
                // the same index.
                saveStickerToDb(flyerId, i, 9072, db);
            }
        }
    }

    static void setAdShown(FlyerMakerActivity activity, Boolean bool) {
        activity.adShown = bool;
    }

    static void setItalic(FlyerMakerActivity activity, boolean z) {
        activity.italic = z;
    }

    static void setUnderline(FlyerMakerActivity activity, boolean z) {
        activity.underline = z;
    }

    static void setFontSize(FlyerMakerActivity activity, int i) {
        activity.fontSize = i;
    }

    private void initProgressHud() {
        // Replaces the shared static HUD on every call.
        progressHud = KProgressHUD
                .create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .m("Loading")
                .k(false)
                .l(0.5f);
    }


    static void applyCurrentText(FlyerMakerActivity activity, String str, String str2) {
        activity.updateText(str, str2);
    }

    static void updateLayers(FlyerMakerActivity activity) {
        activity.refreshLayers();
    }


    /**
     * str must not be null. Only "white" shows the white layout. Any other name hides it and
     * leaves customColorLayout unchanged.
     */
    private void setBackgroundColorName(String str) {
        backgroundColorName = str;
        if (str.equals("white")) {
            whiteColorLayout.setVisibility(View.VISIBLE);
            customColorLayout.setVisibility(View.GONE);
        } else {
            whiteColorLayout.setVisibility(View.GONE);
        }
        colorPanel.setVisibility(View.GONE);
        addTextPanel.setVisibility(View.GONE);
        // Re-applies the current text value with an empty second argument after the colour change.
        updateText(selectedValue, "");
    }

    static void initInterstitialAd(FlyerMakerActivity activity) {
        activity.loadInterstitialAd();
    }

    /**
     * Only text stickers whose border is visible get the new alignment. textAlignment changes only
     * when at least one of them matches.
     */
    private void setAlignment(String alignment) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setAlignMent(alignment);
                    textAlignment = alignment;
                }
            }
        }
    }

    static void refreshPremiumStatus(FlyerMakerActivity activity) {
        activity.checkPremiumStatus();
    }

    /**
     * The canvas is always 700 x 920, whatever size the source is. The source is stretched to fill
     * it without keeping its aspect ratio, so a 1080 x 1920 image is squeezed into 700 x 920.
     */
    private void displayFlyerBitmap(Bitmap bitmap, String from) {
        int width = (int) getResources().getDimension(DimenIds.screenWidth);
        int height = (int) getResources().getDimension(DimenIds.screenHeight);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + width + "\n" + height);
        int padding = 0;
        // Screens whose screenWidth dimension is under 720 get a 20 px margin on every side.
        if (width < 720) {
            padding = 20;
        }
        canvasWidth = 700;
        canvasHeight = 920;
        Bitmap finalBitmap;
        Bitmap.createScaledBitmap(bitmap, (int) canvasWidth, (int) canvasHeight, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
        params.width = (int) canvasWidth;
        params.height = (int) canvasHeight;

        if (width < 720) {
            params.setMargins(padding, padding, padding, padding);
        }

        canvasWidth = 700;
        canvasHeight = 920;
        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " + (int) canvasHeight + "\nHeight " + (int) canvasWidth);

        finalBitmap = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, (int) canvasWidth, (int) canvasHeight), paint);


        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
        rl.width = (int) canvasWidth;
        rl.height = (int) canvasHeight;

        if (width < 720) {
            rl.setMargins(padding, padding, padding, padding);
        }

        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(bitmap);

        workingBitmap = finalBitmap;

        // Only the first call hides the canvas and reveals it 1500 ms later. Later calls leave
        // visibility alone.
        if (!isLayoutInitialized) {
            canvasLayout.setVisibility(View.GONE);
            isLayoutInitialized = true;
            canvasLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On wider screens the canvas is scaled to displayWidth / 850. A 1440 px
                    // display gives about 1.69, which means a top margin of 400. A 1080 px display
                    // gives about 1.27, which means a top margin of 200.
                    if (width > 720) {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        float mScale = displaymetrics.widthPixels / 850f;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + mScale);

                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(canvasLayout, "scaleX", mScale);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(canvasLayout, "scaleY", mScale);
                        scaleX.setDuration(300);
                        scaleY.setDuration(300);

                        scaleX.start();
                        scaleY.start();
                        ProgressHudManager.dialogHelper.dismiss();
                        if (mScale >= 1.6) {
                            rl.setMargins(0, 400, 0, 0);
                        } else {
                            rl.setMargins(0, 200, 0, 0);
                        }
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ViewIds.flyerCanvas);
                        }
                        canvasLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ViewIds.flyerCanvas);
                        }
                        ProgressHudManager.dialogHelper.dismiss();
                        canvasLayout.setVisibility(View.VISIBLE);
                    }
                    // Done stays available only once the delayed reveal has run.
                    findViewById(ViewIds.doneButton).setEnabled(true);
                }
            }, 1500);
        }
        try {
            // widthRatio and heightRatio relate the canvas shown in editorContainer to the 700 x
            // 920 bitmap. If scaling throws, they keep their previous values.
            Bitmap resizedBitmap = BitmapUtils.scaleBitmap(finalBitmap, editorContainer.getWidth(), editorContainer.getHeight());
            float nHeight = resizedBitmap.getHeight();
            widthRatio = (float) resizedBitmap.getWidth() / finalBitmap.getWidth();
            heightRatio = nHeight / finalBitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only "created" clears the current layers and reloads the draft stored under draftId.
        if (from.equals("created")) {
            stickerContainer.removeAllViews();
            new FlyerLoadTask().execute(new String[]{"" + draftId});

        }
    }

    static void openAppDetailsScreen(FlyerMakerActivity activity) {
        activity.openAppDetails();
    }

    /**
     * Unlike displayFlyerBitmap, this sizes the canvas to the bitmap's own pixel size and updates
     * the preview image as well.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        canvasLayout.getLayoutParams().width = bitmap.getWidth();
        canvasLayout.getLayoutParams().height = bitmap.getHeight();
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        previewImage.setImageBitmap(bitmap);
        workingBitmap = bitmap;
    }

    static void resetLayout(FlyerMakerActivity activity) {
        activity.hidePreview();
    }

    static void showProgressHud(FlyerMakerActivity activity) {
        activity.initProgressHud();
    }

    static void pushFlyerBitmap(FlyerMakerActivity activity, Bitmap bitmap, String str) {
        activity.displayFlyerBitmap(bitmap, str);
    }

    static void onShareReady(FlyerMakerActivity activity) {
        activity.shareFlyer();
    }

    static void startHintPulse(FlyerMakerActivity activity) {
        activity.startPulseAnimation();
    }

    static void showHintAnimation(FlyerMakerActivity activity) {
        activity.animateHint();
    }

    private void shareFlyer() {
        isSharing = true;
        try {
            if (isSaved) {
                // The share intent is built only inside the ad callback. The file is exposed
                // through the "<package>.provider" FileProvider authority, with read permission
                // granted to the receiver.
                showAdThenRun(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean flag) {
                        File f = new File(getOutputPath(FlyerMakerActivity.this));
                        android.net.Uri contentUri = FileProvider.getUriForFile(FlyerMakerActivity.this, getPackageName() + ".provider",
                                f);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(StringIds.appName));
                        String text = getResources().getString(StringIds.shareTextStart) + " "
                                + getResources().getString(StringIds.appName) + ". "
                                + getResources().getString(StringIds.shareTextDownload) + "https://play.google.com/store/apps/details?id="
                                + getPackageName();
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, getString(
                                StringIds.shareChooserTitle).toString()));
                    }
                });

                // This runs as soon as showAdThenRun returns, which may be before the callback has
                // fired.
                isSharing = false;
            } else {
                // If there is no saved file yet, save is triggered by a click, and sharing is
                // retried once after 1800 ms. If the save has not finished by then, nothing more
                // happens here and isSharing stays true.
                saveButton.performClick();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSaved) {
                            onShareReady(FlyerMakerActivity.this);
                        }
                    }
                }, 1800);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void dispatchFragmentEvent(FlyerMakerActivity activity, o_2 fragment) {
        activity.handleFragmentEvent(fragment);
    }

    static void handlePremiumResult(FlyerMakerActivity activity, Boolean bool) {
        activity.setPremiumResult(bool);
    }

    private void startPulseAnimation() {
        hintView = findViewById(ViewIds.pulseHint);
        final Animation pulse = AnimationUtils.loadAnimation(this, AnimIds.pulse);

        hintView.startAnimation(pulse);
        pulse.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the same animation when it ends makes the hint pulse keep going until
                // the view's animation is cleared.
                hintView.startAnimation(pulse);

            }
        });
    }

    static void runPendingUpdate(FlyerMakerActivity activity) {
        activity.applyPendingUpdate();
    }

    static Bitmap getViewBitmap(FlyerMakerActivity activity, View view) {
        return activity.captureView(view);
    }
}
