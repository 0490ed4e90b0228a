package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhDraftsHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;

import ads.AdManager;

import app.background.SelectionListener;

import callbacks.AdCallback;
import callbacks.ResultCallback;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import dimens.DimenIds;

import resources.ResourceIds;
import resources.StringIds;

import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static Bitmap croppedBitmap;
    public static KProgressHUD progressHud;
    public static Boolean interstitialShown = Boolean.FALSE;
    ImageButton backButton;
    LinearLayout fontSizePanel;
    RelativeLayout containerLayout;
    LinearLayout layersPanel;
    String backgroundType;
    MaterialCardView fontCard;
    TextView titleText;
    ConstraintLayout shadowPanel;
    MaterialCardView applyCard;
    float canvasHeight;
    LinearLayout colorPanel;
    LinearLayout optionsPanel;
    MaterialCardView cropCard;
    float canvasWidth;
    ProgressDialog progressDialog;
    LinearLayout leftPanel;
    float defaultScale;
    int elementIndex;
    String fontName;
    int currentIndex;
    MaterialCardView colorCard;
    SharedPreferences.Editor prefsEditor;
    MaterialCardView shapeCard;
    File tempFile;
    ConstraintLayout glowPanel;
    View anchorView;
    LinearLayout iconPanel;
    private LineColorPicker colorPicker;
    GuidelineImageView guidelineView;
    SegmentedButtonGroup alignButtons;
    ImageView colorIcon;
    private LineColorPicker shadowColorPicker;
    ConstraintLayout exportButton;
    private LineColorPicker textColorPicker;
    SeekBar opacitySeekBar;
    LinearLayout backgroundPanel;
    int designId;
    String colorHex;
    LinearLayout alignPanel;
    ImageView alphaPreview;
    ImageView fillIcon;
    RelativeLayout imageLayer;
    ImageView gradientIcon;
    RelativeLayout backgroundLayout;
    RelativeLayout stickerContainer;
    ImageView bgIcon;
    LinearLayout hintView;
    ImageView alignCenterIcon;
    ImageView alignBottomIcon;
    private FrameLayout bannerContainer;
    ImageView cancelIcon;
    private Bitmap backgroundBitmap;
    FrameLayout adFrame;
    ImageView closeOverlayIcon;
    MaterialCardView adCard;
    MaterialCardView textCard;
    ImageView emptyIcon;
    RelativeLayout bottomBar;
    RelativeLayout overlayLayout;
    RelativeLayout addTextLayout;
    TextView emptyLabel;
    RelativeLayout toolOptionsLayout;
    TextView labelText;
    ImageView closeIcon;
    ImageView squareIcon;
    ImageView circleIcon;
    RelativeLayout canvasLayout;
    File exportFile;
    RelativeLayout bgLayer;
    private Animation fadeAnimation;
    private AlertDialog confirmDialog;
    ImageView backIcon;
    private LineColorPicker borderColorPicker;
    LinearLayout borderPanel;
    MaskableFrameLayout maskFrame;
    private Boolean isPremium;
    Boolean flag;
    LogoMakerActivity.LogoTemplate logoTemplate;
    SegmentedButtonGroup.b_2 alignListener;
    String logTag;
    ImageView[] iconViews;
    int selectedIndex;
    String backgroundSize;
    String backgroundColorName;
    private float heightRatio;
    private String filePath;
    String backgroundName;
    private int currentSize;
    String alignCode;
    private float widthRatio;
    boolean isCropping;
    private boolean adShown;
    private boolean adRewarded;
    private final ActivityResultLauncher<Intent> cropLauncher;
    private final OnBackPressedCallback backCallback;
    boolean interstitialLoaded;
    Boolean rewardedLoaded;

    /**
     * Runs only for RESULT_OK, but the app-open flag is re-enabled first so it is restored even on
     * a cancelled result. The rotated image is passed on through the static croppedBitmap field,
     * not through the intent.
     */
    private void handleCropResult(ActivityResult result) {
        AdManager.Companion.setCanShowAppOpen(true);
        if (result.getResultCode() == RESULT_OK) {
            try {
                // Stays 0 when the EXIF data can't be read or holds any value other than the three
                // plain rotations, so the image is then used as decoded.
                int orientation = 0;
                try {
                    // Rotate the captured photo to match its EXIF orientation
                    ExifInterface exif = new ExifInterface(exportFile.getAbsolutePath());
                    int orientation1 = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    switch (orientation1) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            orientation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            orientation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            orientation = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If decoding returns null, getWidth throws and the outer catch takes over, which
                // still re-enables both ad flags.
                Bitmap bitmap = BitmapFactory.decodeFile(exportFile.getAbsolutePath());
                Matrix matrix1 = new Matrix();
                matrix1.postRotate(orientation);
                // The filter flag smooths the rotated pixels. A rotation of 0 yields an image of
                // the same size.
                croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
                if (croppedBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
                AdManager.Companion adManager = AdManager.Companion;
                adManager.setCanShowAppOpen(true);
                adManager.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.Companion adManager = AdManager.Companion;
                adManager.setCanShowAppOpen(true);
                adManager.setCanShowInter(true);
            }
        }
    }

    /**
     * Premium users never request an interstitial. interstitialLoaded is set true only by
     * onSuccess and is never cleared here, and any failure is only logged.
     */
    private void loadInterstitialAd() {
        try {
            BaseApplication application = ((BaseApplication) getApplication());
            Boolean updatePremiumStatus = application.getAppContainer().getBilling().isPremium();
            if (!updatePremiumStatus) {
                application.getAppContainer().getAdManager().loadInterstitial(this, new AdCallback() {
                    @Override
                    public void onFinished(boolean b2) {

                    }

                    @Override
                    public void onSuccess(Boolean b3) {
                        interstitialLoaded = true;
                    }
                });
            } else {
                interstitialLoaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An ad already held by the ad manager counts as loaded, so no second request is made. Premium
     * users always get false.
     */
    private void loadRewardedAd() {
        BaseApplication application = ((BaseApplication) getApplication());
        Boolean updatePremiumStatus = application.getAppContainer().getBilling().isPremium();
        if (updatePremiumStatus) {
            rewardedLoaded = false;
        } else {
            if (application.getAppContainer().getAdManager().getRewardedAd() == null) {
                application.getAppContainer().getAdManager().loadRewardedAd(this, new AdCallback() {
                    @Override
                    public void onFinished(boolean b2) {

                    }

                    @Override
                    public void onSuccess(Boolean b3) {
                        rewardedLoaded = b3;
                    }
                });
            } else {
                rewardedLoaded = true;
            }
        }
    }

    /**
     * The fade starts before the panel is set to GONE, so the animation plays on a view that is
     * already leaving the layout.
     */
    private void hideToolPanel() {
        resetToolbar();

        if (toolOptionsLayout.getVisibility() == View.VISIBLE) {
            toolOptionsLayout.startAnimation(fadeAnimation);
            toolOptionsLayout.setVisibility(View.GONE);
        }
        closeIcon.setVisibility(View.GONE);
        hideAllBorders();
        updateTitle(true);
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void removeOverlay() {
        adCard.setVisibility(View.GONE);
        adFrame.removeAllViews();
    }

    /**
     * The child's position in stickerContainer is stored as its index, so reloading in index order
     * rebuilds the same stacking order. The long draft id is narrowed to int before it is stored.
     */
    private void saveTextLayers(long newId, LhDraftsHandler lhDraftsHandler) {
        int size = stickerContainer.getChildCount();
        for (int index = 0; index < size; index++) {
            View child = stickerContainer.getChildAt(index);
            if (child instanceof TextStickerView) {
                TextStickerData stickerInfo = ((TextStickerView) child).getTextInfo();
                stickerInfo.setDraftId((int) newId);
                stickerInfo.setIndex(index);
                stickerInfo.setKind("TEXT");
                lhDraftsHandler.saveTextInfo(stickerInfo);
            } else {
                // Every child that is not a text sticker is saved through saveStickerInfo,
                // whatever its type.
                saveStickerInfo(newId, index, 9072, lhDraftsHandler);
            }
        }
    }

    /**
     * Only builds the HUD without showing it. It sits in a static field so other code can show or
     * dismiss it.
     */
    private void showLoading() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    private void applyBackground(String type) {
        backgroundType = type;
        // Only "white" hides backgroundLayout. Other types only hide bgLayer. A sticker is added
        // from backgroundName either way.
        if (type.equals("white")) {
            bgLayer.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.GONE);

        } else {
            bgLayer.setVisibility(View.GONE);
        }
        alignPanel.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        addSticker(backgroundName, "");
    }

    /**
     * Only text stickers whose border is visible, meaning selected, take the new alignment.
     * alignCode keeps its old value when none is selected.
     */
    private void setAlignment(String alignmentCode) {
        int count = stickerContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setAlignMent(alignmentCode);
                    alignCode = alignmentCode;
                }
            }
        }
    }

    /**
     * The canvas is always 700 x 920 whatever the source size. The source is stretched into that
     * rectangle, so its aspect ratio is not kept.
     */
    private void setImageAndResize(Bitmap bitmap, String skinType) {
        int screenWidth = (int) (getResources().getDimension(DimenIds.screenWidth));
        int screenHeight = (int) (getResources().getDimension(DimenIds.screenHeight));
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + screenWidth + "\n" + screenHeight);
        int bgMargin = 0;
        // screenWidth comes from a dimension resource, not from the display. A width of exactly
        // 720 gets neither this margin nor the later scale-up.
        if (screenWidth < 720) {
            bgMargin = 20;
        }
        float k = canvasWidth = 700;
        float h = canvasHeight = 920;
        Bitmap.createScaledBitmap(bitmap, 700, 920, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
        layoutParams.width = 700;
        layoutParams.height = 920;
        if (screenWidth < 720) {
            layoutParams.setMargins(bgMargin, bgMargin, bgMargin, bgMargin);
        }
        canvasWidth = k;
        canvasHeight = h;
        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " + 920 + "\n" + "Height " + 700);
        Bitmap resizedBitmap = Bitmap.createBitmap(700, 920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Rect destRect = new Rect(0, 0, 700, 920);
        canvas.drawBitmap(bitmap, null, destRect, paint);
        // Same LayoutParams object as layoutParams above, so margins set here or in the delayed
        // task change the one layout.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
        params.width = 700;
        params.height = 920;
        if (screenWidth < 720) {
            params.setMargins(bgMargin, bgMargin, bgMargin, bgMargin);
        }
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backIcon.setImageBitmap(bitmap);
        backgroundBitmap = resizedBitmap;
        // isCropping makes the hide-then-reveal run only on the first call. Later calls leave the
        // canvas visible.
        if (!isCropping) {
            canvasLayout.setVisibility(View.GONE);
            isCropping = true;
            canvasLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((screenWidth > 720)) {
                        DisplayMetrics m = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(m);
                        // Scales the fixed canvas by screen width over 850. For example, 1440 px
                        // gives about 1.69 and a top margin of 400, and 1080 px gives about 1.27
                        // and a margin of 200.
                        float z = m.widthPixels / 850f;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + z);
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(canvasLayout, "scaleX", z);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(canvasLayout, "scaleY", z);
                        scaleXAnimator.setDuration(300);  // Animation duration in milliseconds
                        scaleYAnimator.setDuration(300);
                        scaleXAnimator.start();
                        scaleYAnimator.start();
                        ProgressHudManager.dialogHelper.dismissHud();
                        if (z >= 1.6) {
                            params.setMargins(0, 400, 0, 0);
                        } else {
                            params.setMargins(0, 200, 0, 0);
                        }
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ResourceIds.canvasLayout);
                        }
                        canvasLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ResourceIds.canvasLayout);
                        }
                        ProgressHudManager.dialogHelper.dismissHud();
                        canvasLayout.setVisibility(View.VISIBLE);
                    }
                    // The toolbar button is enabled only after the canvas is shown, 1500 ms after
                    // the first call.
                    findViewById(ResourceIds.toolbarButton).setEnabled(true);
                }
            }, 1500);
        }
        try {
            // The ratios map the 700 x 920 canvas onto the container. A fitted width of 350 gives
            // widthRatio 0.5. If resizing throws, both ratios keep their previous values.
            Bitmap fittedBitmap = BitmapUtils.resizeBitmap(resizedBitmap, containerLayout.getWidth(), containerLayout.getHeight());

            float fittedHeight = fittedBitmap.getHeight();
            this.widthRatio = (float) fittedBitmap.getWidth() / resizedBitmap.getWidth();
            this.heightRatio = fittedHeight / resizedBitmap.getHeight();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // For a saved design, existing stickers are cleared before the stored items for designId
        // are loaded in the background, so nothing is duplicated.
        if (skinType.equals("created")) {
            stickerContainer.removeAllViews();
            new LoadItemsTask().execute("" + designId);
        }
    }

    /**
     * Sizes the canvas to the bitmap's pixel size, not to the fixed 700 x 920 used by
     * setImageAndResize.
     */
    private void setBitmapPreview(Bitmap bitmap) {
        canvasLayout.getLayoutParams().width = bitmap.getWidth();
        canvasLayout.getLayoutParams().height = bitmap.getHeight();
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backIcon.setImageBitmap(bitmap);
        alphaPreview.setImageBitmap(bitmap);
        backgroundBitmap = bitmap;
    }

    /**
     * flag marks that filePath points to a saved image. Without it, the image is saved first.
     */
    private void shareImage() {
        interstitialShown = true;
        try {
            if (flag) {
                showInterstitialThen(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean shown) {
                        File imageFile = new File(filePath);
                        // The authority must match the FileProvider declared for this package with
                        // the ".provider" suffix, or getUriForFile throws.
                        Uri imageUri = FileProvider.getUriForFile(LetterHeadMakerActivity.this, getPackageName() + ".provider", imageFile);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringIds.shareSubject));
                        String shareMessage = getResources().getString(StringIds.shareTextStart) + " " +
                                getResources().getString(StringIds.shareSubject) + ". " +
                                getResources().getString(StringIds.shareTextLink) +
                                "https://play.google.com/store/apps/details?id=" + getPackageName();
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        // Lets the receiving app read the content URI without storage permission.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, ((Context) LetterHeadMakerActivity.this).getString(StringIds.shareChooserTitle)));

                    }
                });
                // Cleared as soon as showInterstitialThen returns, which can happen before the
                // callback runs.
                interstitialShown = false;
            } else {
                // Save first, then retry sharing once the saved file exists
                exportButton.performClick();
                // Retries only once after 1800 ms. If the save has not set flag by then, nothing
                // is shared.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flag) {
                            shareImage();
                        }
                    }
                }, 1800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
