package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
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
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import application.BaseApplication;

import callback.ResultCallback;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DialogUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.EventLogger;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;

import dimens.DimenIds;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import app.background.SelectionListener;

import res.Anims;
import res.Drawables;
import res.Ids;
import res.Strings;

import sticker.ComponentInfo;
import sticker.StickerView;

import textsticker.TextStickerView;

/**
 * Card editor screen. It acts as its own listener for clicks, seek bars, drags, sticker and text
 * sticker events, selection, image saving and colour changes.
 */
public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static Boolean adShown = false;
    RelativeLayout bottomPanel;
    LinearLayout alignLeftPanel;
    MaterialCardView colorCard;
    ConstraintLayout exportLayout;
    String stickerColorType;
    TextView exportTitleText;
    ConstraintLayout containerLayout;
    LinearLayout exportHeaderLayout;
    LinearLayout facebookShareLayout;
    ProgressDialog progressDialog;
    LinearLayout instagramShareLayout;
    float zoomLevel;
    LinearLayout typographyPanel;
    LinearLayout snapchatShareLayout;
    float canvasHeight;
    float canvasWidth;
    LinearLayout whatsappShareLayout;
    LinearLayout moreShareLayout;
    SharedPreferences.Editor prefsEditor;
    ConstraintLayout filterLayout;
    File cachedFile;
    ConstraintLayout filterLayout2;
    View dividerView;
    SeekBar sizeSeekBar;
    ImageView exportPreviewImage;
    LinearLayout effectsPanel;
    ImageView homeButton;
    GuidelineImageView guidelineView;
    ImageView premiumButton;
    ImageView backgroundImage;
    ImageView closeButton;
    private LineColorPicker textColorPicker;
    ConstraintLayout contentLayout3;
    private LineColorPicker colorPicker2;
    ConstraintLayout contentLayout2;
    SeekBar hueSeekBar;
    SegmentedButtonGroup selectionGroup;
    SegmentedButtonGroup sizeButtonGroup;
    String exportName;
    ImageView lockIcon;
    SegmentedButtonGroup formatButtonGroup;
    ImageView applyButton;
    ImageView handleIconY;
    int cardType;
    ImageView iconView;
    LinearLayout shapePanel;
    ImageView alphaPreview;
    RelativeLayout gradientPanel;
    ImageView previewImage2;
    RelativeLayout gradientPanel2;
    RelativeLayout canvasLayout;
    private Bitmap backgroundBitmap;
    ImageView backgroundImage2;
    RelativeLayout resetLayout;
    FrameLayout adFrame;
    RelativeLayout containerLayout3;
    RelativeLayout editorLayout;
    PermissionManager permissionHelper;
    RelativeLayout helpLayout;
    ImageView arrowView;
    View animatedView;
    RelativeLayout textColorIndicatorPanel;
    ImageView actionIcon;
    String saveFileName;
    SeekBar opacitySeekBar;
    FrameLayout adContainer;
    ImageView premiumIcon;
    LinearLayout paragraphPanel;
    private Animation slideUpAnim;
    LinearLayout layerPanel;
    ImageView alphaPreview2;
    RelativeLayout canvasLayout2;
    LinearLayout filterPanel;
    ImageView closeIcon;
    LinearLayout alignPanel;
    ImageView previewImage;
    ImageButton primaryButton;
    SegmentedButtonGroup.OnPositionChangedListener formatListener;
    Boolean adLoaded;
    LogoMakerActivity.EditMode selectedMode;
    LogoMakerActivity.EditMode previousMode;
    SegmentedButtonGroup.OnPositionChangedListener positionListener;
    SegmentedButtonGroup.OnPositionChangedListener selectionListener;
    Boolean isPremium;
    String logTag;
    ImageView[] colorIcons;
    boolean isDirty;
    private boolean isFlipped;
    private File outputFile;
    String backgroundPath;
    String cardBackground;
    private float scale;
    String drawableName;
    String backgroundType;
    private int layerIndex;
    int textShadowColor;
    String cardCategory;
    boolean showNoteDialog;
    String textAlign;
    private float scaleFactor;
    float scaleFactor2;
    boolean hasResized;
    private boolean editMode;
    private boolean crownToggled;

    /**
     * Only text stickers whose border is visible get the alignment. textAlign records the last
     * value applied and is left unchanged when no such sticker exists.
     */
    private void applyAlignmentToStickers(String alignment) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setAlignMent(alignment);
                    textAlign = alignment;

                }
            }
        }

    }

    /**
     * Redraws the given bitmap onto a fixed 700x450 canvas and sizes canvasLayout2 to match. When
     * the screen width dimension is under 720, a 20 px margin is added on every side.
     */
    private void setImageBitmapAndResizeLayout(Bitmap bitmap, String isFrom) {
        int w = (int) getResources().getDimension(DimenIds.deviceWidth);
        int h = (int) getResources().getDimension(DimenIds.deviceHeight);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + w + "\n" + h);

        // Define the desired width and height
        int desiredMargin = (w<720)?20:0;
        this.canvasWidth = 700;
        this.canvasHeight = 450;

        Log.i(logTag, "setImageBitmapAndResizeLayout: " + "Height " + (int) canvasHeight + "\n" + "Height " + (int) canvasWidth);

        // Create a new bitmap with the desired width and height
        Bitmap resize = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(resize);

        // Draw the original bitmap onto the new bitmap with scaling
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A null source rect draws the whole bitmap into the full 700x450 destination, so the
        // source aspect ratio is not kept. A 1000x1000 image comes out stretched wider than it is
        // tall.
        canvas1.drawBitmap(bitmap, null, new Rect(0, 0, (int) canvasWidth, (int) canvasHeight), paint);

        // params1 is the canvas's live layout params object and is changed in place. The margins
        // set later inside the delayed runnable apply on the layout pass triggered when the view
        // goes from GONE to VISIBLE.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) canvasLayout2.getLayoutParams();
        params1.width = (int) canvasWidth;
        params1.height = (int) canvasHeight;

        // Set the margin
        if(w<720){
            params1.setMargins(desiredMargin, desiredMargin, desiredMargin, desiredMargin);
        }

        // Apply the layout parameters and invalidate the layout
        canvasLayout2.postInvalidate();
        canvasLayout2.requestLayout();
        // The preview gets the original bitmap. backgroundBitmap keeps the 700x450 redrawn copy.
        alphaPreview2.setImageBitmap(bitmap);
        backgroundBitmap = resize;
        // Only the first call hides the canvas and schedules its reveal 1800 ms later. hasResized
        // makes every later call skip this, so the done button is enabled only by that first
        // reveal.
        if (!hasResized) {
            canvasLayout2.setVisibility(View.GONE);
            hasResized = true;
            canvasLayout2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Exactly 720 takes the else branch. A 720-wide screen gets neither the 20 px
                    // margin (w<720) nor the scale animation.
                    if (w > 720) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((CardMakerActivity) CardMakerActivity.this).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The scale is the screen width in pixels divided by 780. For example,
                        // 1080 px gives about 1.38 and 1440 px about 1.85. At 1.6 or more, the
                        // canvas gets the larger 400 px top margin below. The view's layout size
                        // stays 700x450; only its drawn size grows around its pivot.
                        float  density = (float) displayMetrics.widthPixels / 780;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + density);
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(canvasLayout2, "scaleX", density);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(canvasLayout2, "scaleY", density);
                        scaleXAnimator.setDuration(300);
                        scaleYAnimator.setDuration(300);
                        scaleXAnimator.start();
                        scaleYAnimator.start();
                        ProgressHudManager.INSTANCE.dismissHud();
                        if (density >= 1.6) {
                            params1.setMargins(0, 400, 0, 0);
                        } else {
                            params1.setMargins(0, 200, 0, 0);
                        }
                        if (canvasLayout2 != null) {
                            canvasLayout2.setVisibility(View.VISIBLE);
                        }
                    } else {


                        ProgressHudManager.INSTANCE.dismissHud();
                        if (canvasLayout2 != null) {
                            canvasLayout2.setVisibility(View.VISIBLE);
                        }
                    }
                    // The done button is enabled only here, after the canvas has been revealed.
                    findViewById(Ids.doneButton).setEnabled(true);



                }
            }, 1800);
        }

        // Ratios of the panel-fitted bitmap to the 700x450 canvas. For example, a 350x225 result
        // gives scaleFactor 0.5 and scale 0.5. If anything here throws, both keep their previous
        // values.
        try {
            Bitmap scaleBgviewBitmap = BitmapUtils.scaleBitmap(resize, bottomPanel.getWidth(), bottomPanel.getHeight());
            float wf = scaleBgviewBitmap.getHeight();
        scaleFactor = (float) scaleBgviewBitmap.getWidth() / resize.getWidth();
        scale = wf / (float) (resize.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only "created" clears the canvas and reloads its content for cardType in the background.
        // Other callers keep the current stickers.
        if (isFrom.equals("created")) {
            canvasLayout.removeAllViews();
            new BitmapLoadTask().execute(String.valueOf(cardType));
        }
    }

    /**
     * Unlike the fixed 700x450 path, this sizes the canvas to the bitmap's own pixel size. Both
     * previews and backgroundBitmap share that one bitmap.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        canvasLayout2.getLayoutParams().width = bitmap.getWidth();
        canvasLayout2.getLayoutParams().height = bitmap.getHeight();
        canvasLayout2.postInvalidate();
        canvasLayout2.requestLayout();
        alphaPreview2.setImageBitmap(bitmap);
        alphaPreview.setImageBitmap(bitmap);
        backgroundBitmap = bitmap;
    }

    private void shareCard() {
        adShown = true;
        try {


            if (adLoaded) {

                runWithAd(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {

                        File imageFile = new File(getCardPath(CardMakerActivity.this));

                        // The authority must match the FileProvider declared for this package with
                        // the ".provider" suffix, or getUriForFile throws.
                        Uri imageUri = FileProvider.getUriForFile(
                                CardMakerActivity.this, getPackageName() + ".provider", imageFile);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(Strings.appName));
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                getResources().getString(Strings.shareMessage)+" "+getResources().getString(Strings.appName)+". "+ getResources().getString(Strings.downloadMessage) + "https://play.google.com/store/apps/details?id=" + getPackageName()
                        );
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        // Lets the receiving app read the content URI without storage permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, getString(Strings.shareVia).toString()));
                    }
                });
                // adShown is static, so every instance sees it. It is reset as soon as runWithAd
                // returns, not when the share callback runs.
                adShown = false;
            } else {

                // With no ad loaded, this first triggers the save-to-gallery flow. The share is
                // retried once after 1800 ms, and only if an ad has loaded by then; otherwise
                // nothing more happens.
                contentLayout3.performClick();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adLoaded) {
                            shareCard();
                        }
                    }
                }, 1800);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops by restarting the animation from onAnimationEnd. This code never stops it.
     */
    private void startPulseAnimation() {
        animatedView = findViewById(Ids.animatedView);
        Animation animation = AnimationUtils.loadAnimation(this, Anims.pulse);
        animatedView.startAnimation(animation);
        // Restart the animation each time it ends so it loops
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                // Restarting here replaces the finished run, so only one pulse plays at a time.
                animatedView.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationStart(Animation anim) {}
        });
    }

    /**
     * Adds a 100x100 dp sticker at the canvas centre. On first use, the editor panel is slid up
     * and the canvas made visible.
     */
    private void addSticker(String stickerName, String stickerCategory) {
        if (editorLayout.getVisibility() == View.GONE) {
            arrowView.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.VISIBLE);
            editorLayout.startAnimation(slideUpAnim);
            setControlsVisible(false);
            canvasLayout2.setVisibility(View.VISIBLE);
        }
        // The controls are reset first so the new sticker starts fully opaque. setHueProgress
        // below reads back this value of 1.
        opacitySeekBar.setProgress(100);
        hueSeekBar.setProgress(1);
        ComponentInfo info = new ComponentInfo();
        // Centres the 100 dp sticker: half the canvas minus 50 dp. For example, a 700 px wide
        // canvas at density 2 gives 350 - 100 = 250.
        info.setPosX(canvasLayout2.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        info.setPosY(canvasLayout2.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        info.setWidth(BitmapUtils.dpToPx(this, 100));
        info.setHeight(BitmapUtils.dpToPx(this, 100));
        info.setRotation(0.0F);
        info.setResName(stickerName);
        info.setBitmap(null);
        info.setColorType(stickerColorType);
        info.setType("STICKER");
        info.setOpacity(100);
        info.setColor(0);
        info.setCategory(stickerCategory);
        info.setHueProgress(hueSeekBar.getProgress());
        info.setOffset("0,0");
        info.setXRotateProg(45);
        info.setYRotateProg(45);
        info.setZRotateProg(180);
        info.setScaleProg(10);
        StickerView stickerView = new StickerView(this);
        stickerView.setStickerListener(this);
        stickerView.setCanvasSize(canvasWidth, canvasHeight);
        stickerView.setComponentInfo(info);
        // Each sticker gets a unique generated id so views added at runtime stay distinct.
        stickerView.setId(View.generateViewId());
        stickerView.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
        // The sticker is added to canvasLayout but sized and positioned from canvasLayout2's
        // dimensions.
        canvasLayout.addView(stickerView);
        // Border visibility is set after addView, so the sticker is attached when it is shown.
        stickerView.setBorderVisibility(true);
    }

    /**
     * Each opening increments the stored counter by one. The preview is captured from
     * canvasLayout2 at this moment, so later edits are not reflected in it.
     */
    private void showExportScreen() {
        ((BaseApplication) getApplication()).getAppContainer().getSettings().setCounter(((BaseApplication) getApplication()).getAppContainer().getSettings().getCounter(0) + 1);
        exportHeaderLayout = (LinearLayout) findViewById(Ids.exportHeader);
        exportTitleText = (TextView) findViewById(Ids.exportTitle);
        facebookShareLayout = (LinearLayout) findViewById(Ids.facebookShare);
        instagramShareLayout = (LinearLayout) findViewById(Ids.instagramShare);
        whatsappShareLayout = (LinearLayout) findViewById(Ids.whatsappShare);
        snapchatShareLayout = (LinearLayout) findViewById(Ids.snapchatShare);
        moreShareLayout = (LinearLayout) findViewById(Ids.moreShare);
        homeButton = (ImageView) findViewById(Ids.homeButton);
        premiumButton = (ImageView) findViewById(Ids.premiumButton);
        closeButton = (ImageView) findViewById(Ids.closeButton);
        sizeButtonGroup = (SegmentedButtonGroup) findViewById(Ids.sizeGroup);
        formatButtonGroup = (SegmentedButtonGroup) findViewById(Ids.formatGroup);
        exportPreviewImage = (ImageView) findViewById(Ids.exportPreview);
        contentLayout2 = (ConstraintLayout) findViewById(Ids.saveDraft);
        contentLayout3 = (ConstraintLayout) findViewById(Ids.saveGallery);
        // The snapshot is taken before any listeners are attached or the layout is shown.
        exportPreviewImage.setImageBitmap(captureViewBitmap(canvasLayout2));
        loadExportAd((FrameLayout) findViewById(Ids.exportAdFrame));
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adLoaded) {
                    runWithAd(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    });
                } else {
                    exitToHome();
                }
            }
        });
        if (!((BaseApplication) getApplication()).getAppContainer().getSettings().isPremium()) {
            // Pulse the premium button and swap its icon on every repeat
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5F, 1.0F, 1.5F);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5F, 1.0F, 1.5F);
            ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(premiumButton, scaleX, scaleY);
            pulseAnimator.setDuration(3000L);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {}

                // Each repeat picks the icon from isCrownToggled, then stores its negation in
                // crownToggled, so the icon alternates between repeats.
                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (isCrownToggled(CardMakerActivity.this)) {
                        premiumButton.setImageResource(Drawables.premiumIconOn);
                    } else {
                        premiumButton.setImageResource(Drawables.premiumIconOff);
                    }
                    crownToggled = !isCrownToggled(CardMakerActivity.this);
                }

                @Override
                public void onAnimationStart(Animator animator) {}
            });
            pulseAnimator.start();
        } else {
            isPremium = true;
            premiumButton.setVisibility(View.GONE);
        }
        // The premium icon is also hidden for premium users, not just the export button.
        if (isPremium) {
            premiumButton.setVisibility(View.GONE);
            premiumIcon.setVisibility(View.GONE);
        }
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The export screen's premium button reuses premiumIcon's click handling.
                premiumIcon.performClick();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitial();
                if (adLoaded) {
                    homeButton.performClick();
                } else {
                    runWithAd(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            adLoaded = false;
                            homeButton.setVisibility(View.GONE);
                            exportLayout.setVisibility(View.GONE);
                            premiumIcon.setVisibility(View.GONE);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showBannerAd(getAdFrame(CardMakerActivity.this), false, null);
                                }
                            }, 2000);
                        }
                    });
                }
            }
        });
        sizeButtonGroup.setOnPositionChangedListener(sizeListener);
        formatButtonGroup.setOnPositionChangedListener(formatListener);
        contentLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runWithAd(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        // The draft save runs only from runWithAd's callback.
                        saveDraft(0, 0);
                        EventLogger.INSTANCE.logEvent(CardMakerActivity.this, "LMC_SaveAsTemplet", "", "");
                        Toast.makeText(CardMakerActivity.this, "Saved as Draft", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        contentLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.INSTANCE.showFileNameDialog(CardMakerActivity.this, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String name) {
                        // An empty name falls back to "Photo_" followed by the current epoch
                        // milliseconds.
                        if (name.isEmpty()) {
                            saveFileName = "Photo_" + System.currentTimeMillis();
                        } else {
                            saveFileName = name;
                        }
                        PermissionManager helper = permissionHelper;
                        // Request code 2. The save itself runs from the permission callback.
                        helper.checkPermissions(helper.getStoragePermissions(), 2, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                if (backgroundPath.equals("") && cardCategory.equals("shape_0")
                                        && sizeSeekBar.getProgress() > 250
                                        && cardBackground.equals("no")
                                        && backgroundType.equals("no")
                                        && drawableName.equals("") || backgroundPath.equals("")
                                        && backgroundType.equals("Color")
                                        && cardBackground.equals("ffffffff")
                                        && cardCategory.equals("shape_0")
                                        && sizeSeekBar.getProgress() > 250
                                        && drawableName.equals("")) {
                                    saveImage("white", true);
                                } else {
                                    saveImage("white", true);
                                }
                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
        });
        facebookShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.INSTANCE.logEvent(CardMakerActivity.this, "LMC_FB_ShareClick", "", "");
                // The package name selects the target app for shareToApp. The same pattern applies
                // to the other share buttons.
                shareToApp("com.facebook.katana");
            }
        });
        instagramShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.INSTANCE.logEvent(CardMakerActivity.this, "LMC_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        whatsappShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.INSTANCE.logEvent(CardMakerActivity.this, "LMC_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });
        snapchatShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.INSTANCE.logEvent(CardMakerActivity.this, "LMC_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });
        moreShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCard();
            }
        });
        // The export layout is shown only after every listener is wired, so no control is visible
        // without a handler.
        exportLayout.setVisibility(View.VISIBLE);
        EventLogger.INSTANCE.logEvent(this, "LMC_Export_Scrn_Open", "", "");
    }


}
