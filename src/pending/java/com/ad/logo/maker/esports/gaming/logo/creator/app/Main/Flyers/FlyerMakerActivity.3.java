package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import ads.AdCallback;
import ads.ConfirmCallback;
import ads.ResultCallback;

import application.BaseApplication;

import app.adapter.FontAdapter;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DeleteDialogManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DimensionUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RatingDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.msl.textmodule.TextActivity;

import container.AppContainer;

import j$.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ads.PrefsManager;

import resources.DrawableIds;
import resources.ResourceIds;
import resources.StringIds;

import sticker.ComponentInfo;
import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

/**
 * Editor screen for flyers and its export panel. The activity is its own listener for clicks, seek
 * bars, drags, sticker and text-sticker events, selection, image saving and colour changes, so
 * those callbacks all run on this one instance.
 */
public class FlyerMakerActivity extends AppCompatActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener,
        StickerView.StickerListener,
        TextStickerView.TextStickerListener,
        SelectionListener,
        ImageSaveListener,
        ColorChangeListener {

    /**
     * Static, so the value is shared by every instance of this screen. It is unboxed in
     * runSaveFlow, so it must never be set to null. While it is true, runSaveFlow does nothing.
     */
    public static KProgressHUD progressHud;
    public static Boolean isSaving = Boolean.FALSE;
    LinearLayout mainOptionsLayout;
    MaterialCardView cardViewColor;
    ConstraintLayout backgroundLayout;
    String colorType;
    MaterialCardView cardGradient;
    TextView titleText;
    LinearLayout colorLayout;
    float sourceHeight;
    LinearLayout gridPanel;
    float sourceWidth;
    LinearLayout optionsLayout;
    float lineSpacing;
    LinearLayout iconPanel;
    int textAlpha;
    LinearLayout imagePanel;
    String bgDrawable;
    LinearLayout sizePanel;
    SeekBar alphaSeekBar2;
    MaterialCardView bannerCard;
    SeekBar borderSeekBar;
    LinearLayout fontPanel;
    View overlayView;
    ImageView logoImage;
    ImageView previewImage;
    ImageView overlayImageView;
    ImageView selectedImage;
    ImageView saveIcon;
    private LineColorPicker textColorPicker;
    SegmentedButtonGroup alignGroup;
    ConstraintLayout editorPanel;
    ConstraintLayout canvasLayout2;
    SeekBar hueSeekBar;
    SegmentedButtonGroup orientationGroup;
    SegmentedButtonGroup sizeGroup;
    ImageView alignLeftButton;
    RelativeLayout cardLayoutSizeRot;
    RelativeLayout canvasLayout3;
    ImageView alignCenterButton;
    LinearLayout optionsLayout2;
    ImageView alignRightButton;
    private Bitmap workingBitmap;
    FrameLayout bannerFrame;
    MaterialCardView gradientCard;
    LinearLayout bottomLayout2;
    SeekBar zoomSeekBar;
    RelativeLayout backdropLayout;
    RelativeLayout stickerMenuLayout;
    RelativeLayout overlayLayout;
    TextView mainTextTool;
    HorizontalScrollView toolScroll;
    TextView mainTextGradient;
    PermissionManager exportHelper;
    HorizontalScrollView colorScroll;
    LinearLayout textLayout;
    FontAdapter fontAdapter;
    ImageView stickerCloseButton;
    RelativeLayout textPanel;
    RelativeLayout bottomLayout3;
    RelativeLayout cardLayoutSizeDim;
    ImageView deleteButton;
    ImageView rotateButton;
    ImageView closeIcon;
    SeekBar opacitySeekBar;
    RelativeLayout canvasLayout4;
    String fileNamePrefix;
    private Animation slideOutAnimation;
    FrameLayout canvasFrame;
    LinearLayout layersPanel;
    private AlertDialog errorDialog;
    ImageView flipButton;
    LinearLayout cutLayout;
    ImageView cutImage;
    ImageButton backButton2;
    SharedPreferences preferences;
    String imageExtension = ".jpg";
    String jpgExtension = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener sizeListener;
    /**
     * Both flags are boxed and get no value here. They are unboxed in the if checks in setupViews
     * and its click handlers, so each must be assigned before those run, or a NullPointerException
     * follows.
     */
    Boolean isDesignReady;
    Boolean adsLoaded;
    int bgPosition;
    String backgroundColorName;
    private boolean hasChanges;
    View selectionView;
    String selectedText;
    String fontFamily;
    String backgroundValue;
    String backgroundName;
    String backgroundType;
    String fontName;
    boolean checkFilterCount;
    int textColor;
    int shapeColor;
    private float elementRotation;

    /**
     * Adds a 100x100 dp sticker centred on canvasLayout4. The first time, it also opens the
     * sticker panel and plays a scroll hint on the tool bar.
     */
    private void addStickerElement(String stickerName, String category) {
        if (stickerMenuLayout.getVisibility() == View.GONE) {
            stickerCloseButton.setVisibility(View.VISIBLE);
            stickerMenuLayout.setVisibility(View.VISIBLE);
            stickerMenuLayout.startAnimation(slideOutAnimation);
            setSaveStatusText(false);
            canvasLayout4.setVisibility(View.VISIBLE);

            // Scroll the tool bar forth and back to hint that it can be scrolled
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls 200 px over 1200 ms, then back to 0 over 800 ms. The platform calls
                    // onAnimationEnd after a cancel too, so the return scroll runs even if this
                    // animation is cancelled.
                    ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(toolScroll, "scrollX", 200);
                    scrollAnimator.setDuration(1200);
                    scrollAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            ObjectAnimator backAnimator = ObjectAnimator.ofInt(toolScroll, "scrollX", 0);
                            backAnimator.setDuration(800);
                            backAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    scrollAnimator.start();
                }
            }, 600);
        }
        // These resets must come before the ComponentInfo is built, because the new sticker's hue
        // is read back from hueSeekBar below.
        opacitySeekBar.setProgress(100);
        hueSeekBar.setProgress(1);

        ComponentInfo componentInfo = new ComponentInfo();
        // Offsetting by half the 100 dp size centres the sticker. For example, with a 1080 px wide
        // canvas at density 3, 50 dp is 150 px, so posX = 540 - 150 = 390, and the 300 px sticker
        // spans 390 to 690. Before the canvas is laid out its size is 0, and the position comes
        // out negative.
        componentInfo.setPosX(canvasLayout4.getWidth() / 2 - DimensionUtils.dpToPx(this, 50));
        componentInfo.setPosY(canvasLayout4.getHeight() / 2 - DimensionUtils.dpToPx(this, 50));
        componentInfo.setWidth(DimensionUtils.dpToPx(this, 100));
        componentInfo.setHeight(DimensionUtils.dpToPx(this, 100));
        componentInfo.setRotation(0.0f);
        componentInfo.setResourceName(stickerName);
        componentInfo.setBitmap(null);
        componentInfo.setColorType(colorType);
        componentInfo.setType("STICKER");
        componentInfo.setOpacity(100);
        componentInfo.setColor(0);
        componentInfo.setCategory(category);
        componentInfo.setHue(hueSeekBar.getProgress());
        componentInfo.setOffset("0,0");
        componentInfo.setXRotateProgress(45);
        componentInfo.setYRotateProgress(45);
        componentInfo.setZRotateProgress(180);
        componentInfo.setScaleProgress(10);

        StickerView stickerView = new StickerView(this);
        stickerView.setStickerListener(this);
        stickerView.setSourceSize(sourceWidth, sourceHeight);
        stickerView.setComponentInfo(componentInfo);
        // A generated id keeps each added sticker distinct from the others in the same parent.
        stickerView.setId(View.generateViewId());
        // The parent size comes from canvasLayout4, while the view is added to canvasLayout3, so
        // the two layouts are expected to share the same bounds.
        stickerView.setParentSize(canvasLayout4.getWidth(), canvasLayout4.getHeight());
        canvasLayout3.addView(stickerView);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Binds the export panel and wires its buttons. Each call adds one to the saved launch count,
     * which runSaveFlow compares with the remote session threshold before asking for a rating.
     */
    private void setupViews() {
        ((BaseApplication) getApplication()).getAppContainer().getPrefsManager().setSavedLaunchCount(((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getSavedLaunchCount(0) + 1);
        colorLayout = findViewById(ResourceIds.color_layout);
        titleText = findViewById(ResourceIds.title_text);
        gridPanel = findViewById(ResourceIds.share_facebook);
        optionsLayout = findViewById(ResourceIds.share_instagram);
        imagePanel = findViewById(ResourceIds.share_whatsapp);
        iconPanel = findViewById(ResourceIds.share_snapchat);
        sizePanel = findViewById(ResourceIds.share_more);
        previewImage = findViewById(ResourceIds.home_button);
        overlayImageView = findViewById(ResourceIds.pro_badge);
        saveIcon = findViewById(ResourceIds.save_icon);
        orientationGroup = findViewById(ResourceIds.orientation_group);
        sizeGroup = findViewById(ResourceIds.size_group);
        logoImage = findViewById(ResourceIds.logo_image);
        canvasLayout2 = findViewById(ResourceIds.save_draft_layout);
        editorPanel = findViewById(ResourceIds.export_layout);

        // The preview is a snapshot of canvasLayout4 taken now, so later edits to the canvas do
        // not show in it.
        logoImage.setImageBitmap(captureView(this.canvasLayout4));

        FrameLayout adContainer = findViewById(ResourceIds.banner_container);
        loadBannerAd(adContainer);

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the design is ready, an ad runs first, then the app returns to MainActivity
                // and this screen finishes. Otherwise the exit dialog is shown instead.
                if (isDesignReady) {
                    showAdThenRun(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean adShown) {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    });
                }else {
                    showExitDialog();

                }
            }
        });
        // Only non-pro users see the pulsing badge. It scales 1.5, 1.0, 1.5 over 3 s and reverses
        // forever, and on each repeat the stored flag is flipped so the next repeat shows the
        // other image.
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()){

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f); // 1.5 to 1.0 to 1.5
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f); // 1.5 to 1.0 to 1.5
            ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(overlayImageView, scaleX, scaleY);
            bounceAnimator.setDuration(3000);
            bounceAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            bounceAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            bounceAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {


                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                    // Swap the badge image on every repeat
                    if (isItalic(FlyerMakerActivity.this)) {
                        overlayImageView.setImageResource(DrawableIds.ic_pro);
                    } else {
                        overlayImageView.setImageResource(DrawableIds.ic_pro_alt);
                    }
                    setUnderline(FlyerMakerActivity.this, !isItalic(FlyerMakerActivity.this));

                }
            });
            bounceAnimator.start();

        }else {
            // Pro users are treated as having ads loaded, which hides the badge here and the close
            // icon below.
            adsLoaded=true;
            overlayImageView.setVisibility(View.GONE);
        }

        if (adsLoaded){
            overlayImageView.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
        }
        // Tapping the badge does exactly what tapping the close icon does.
        overlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIcon.performClick();
            }
        });

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseApplication)FlyerMakerActivity.this.getApplication()).getAppContainer().getAdManager().trackClick();

                // A ready design reuses the preview button's path: ad, then MainActivity.
                // Otherwise, after the ad, the export controls are hidden and a banner dialog
                // appears 2 s later.
                if (isDesignReady){

                    previewImage.performClick();

                }else {
                    showAdThenRun(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean adShown) {
                            isDesignReady =false;
                            previewImage.setVisibility(View.GONE);
                            backgroundLayout.setVisibility(View.GONE);
                            closeIcon.setVisibility(View.GONE);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showBannerInDialog(getAdContainer(FlyerMakerActivity.this), false, null);

                                }
                            }, 2000);
                        }
                    });
                }
            }
        });

        orientationGroup.setOnPositionChangedListener(orientationListener);
        sizeGroup.setOnPositionChangedListener(sizeListener);
        canvasLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenRun(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean adShown) {
                        // Saves a draft after the ad callback, then logs the event and confirms
                        // with a toast.
                        saveFlyerWithProgress(0,0);
                        RemoteConfigManager.Companion.logEvent(FlyerMakerActivity.this,"LMF_SaveAsTemplet","","");
                        Toast.makeText(FlyerMakerActivity.this, "Saved as Draft", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        editorPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 identifies this storage permission request. The file name dialog
                // opens from the permission callback.
                exportHelper.requestPermissions(exportHelper.getStoragePermissions(), 2, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        DeleteDialogManager.Companion.showFileNameDialog(FlyerMakerActivity.this, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String s) {
                                // A blank name falls back to "Photo_" plus the current time in
                                // milliseconds, so blank names given in different milliseconds do
                                // not share a prefix.
                                if (s.isEmpty()) {
                                    fileNamePrefix = "Photo_" + System.currentTimeMillis();
                                } else {
                                    fileNamePrefix=s;
                                }

                                // fontFamily, fontName, backgroundValue, backgroundType and
                                // backgroundName must all be non-null here, since equals is called
                                // on each of them.
                                if (fontFamily.equals("") && fontName.equals("shape_0") && alphaSeekBar2.getProgress() > 250 && backgroundValue.equals("no") && backgroundType.equals("no") && backgroundName.equals("")){

                                    startSaveTask("white",true);
                                }
                                else if (fontFamily.equals("") && backgroundType.equals("Color") && backgroundValue.equals("ffffffff") && fontName.equals("shape_0") && alphaSeekBar2.getProgress() > 250 && backgroundName.equals("")){

                                    startSaveTask("white",true);

                                }else {


                                    startSaveTask("white",true);
                                }



                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
        });
        // Each share row logs its own event and then passes a fixed package name to
        // shareToPackage. The last row goes through onShareReady instead.
        gridPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.Companion.logEvent(FlyerMakerActivity.this, "LMF_FB_ShareClick", "", "");
                shareToPackage("com.facebook.katana");
            }
        });
        optionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.Companion.logEvent(FlyerMakerActivity.this, "LMF_Insta_ShareClick", "", "");
                shareToPackage("com.instagram.android");
            }
        });

        imagePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.Companion.logEvent(FlyerMakerActivity.this, "LMF_WA_ShareClick", "", "");
                shareToPackage("com.whatsapp");
            }
        });

        iconPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.Companion.logEvent(FlyerMakerActivity.this, "LMF_Snap_ShareClick", "", "");
                shareToPackage("com.snapchat.android");
            }
        });
        sizePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareReady(FlyerMakerActivity.this);
            }
        });

        // The export panel is made visible only after all its listeners are attached.
        backgroundLayout.setVisibility(View.VISIBLE);
        RemoteConfigManager.Companion.logEvent(this, "LMF_Export_Scrn_Open", "", "");


    }

    /**
     * An empty name or a null workingBitmap leaves the preview unchanged. A null name throws,
     * because equals is called on it.
     */
    private void applyBackgroundPath(final String subCategoryName) {
        if (!subCategoryName.equals("")) {
            Bitmap currentBackground = workingBitmap;
            if (currentBackground != null) {
                setPreviewBitmap(AssetLists.loadAssetBitmap(this,subCategoryName, currentBackground,borderSeekBar));
            }
        }
    }

    /**
     * Replaces whatever is in fragment_container, under the tag "fragment". Exceptions, such as
     * committing after the state is saved, are printed and swallowed, so the current screen stays
     * as it is.
     */
    private void showFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_container, fragment, "fragment").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pro users never request a native ad. For everyone else, the card is shown only when the
     * callback reports true; false or null hides it. A missing container or prefs manager makes
     * requireNonNull throw, the outer catch absorbs it, and no ad is loaded.
     */
    private void loadNativeAds() {

        try {
            AppContainer appContainer = ((BaseApplication) getApplication()).getAppContainer();
            Objects.requireNonNull(appContainer);
            PrefsManager prefsManager = appContainer.getPrefsManager();
            Objects.requireNonNull(prefsManager);
            if (!prefsManager.isProUser()) {
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadNativeAd(FlyerMakerActivity.this,false, "native_ad_assets", bannerFrame, true, new AdCallback() {
                    @Override
                    public void onAdEvent(boolean b) {

                    }

                    @Override
                    public void onAdLoaded(Boolean aBoolean) {
                        try {
                            if (aBoolean != null && aBoolean) {
                                gradientCard.setVisibility(View.VISIBLE);
                            } else {
                                gradientCard.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    gradientCard.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Both buttons close the dialog through getErrorDialog. errorDialog is assigned from show(),
     * so it exists by the time either button can be tapped.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(StringIds.permission_title));
        alertDialog.setMessage(getString(StringIds.permission_message));
        alertDialog.setPositiveButton(getString(StringIds.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                openAppDetailsScreen(FlyerMakerActivity.this);
                getErrorDialog(FlyerMakerActivity.this).dismiss();
            }
        });
        alertDialog.setNegativeButton(getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getErrorDialog(FlyerMakerActivity.this).dismiss();
            }
        });
        this.errorDialog = alertDialog.show();
    }

    /**
     * Edits the topmost child of canvasLayout3, which must be a TextStickerView. Any other view
     * type throws ClassCastException, and an empty canvas gives null from getChildAt(-1).
     */
    private void openTextEditor() {
        clearBorders();
        hasChanges = true;
        TextStickerView currentText = (TextStickerView) canvasLayout3.getChildAt(canvasLayout3.getChildCount() - 1);

        TextStickerData textStickerData = currentText.getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle extras = new Bundle();
        // These short keys must match the ones TextActivity reads. The result returns with request
        // code 908.
        extras.putFloat("X", textStickerData.getX());
        extras.putFloat("Y", textStickerData.getY());
        extras.putInt("wi", textStickerData.getWidth());
        extras.putInt("he", textStickerData.getHeight());
        extras.putString("text", textStickerData.getText());
        extras.putString("fontName", textStickerData.getFontName());
        extras.putInt("tColor", textStickerData.getTextColor());
        extras.putInt("tAlpha", textStickerData.getTextAlpha());
        extras.putInt("shadowColor", textStickerData.getShadowColor());
        extras.putInt("shadowProg", textStickerData.getShadowProgress());
        extras.putString("bgDrawable", textStickerData.getBgDrawable());
        extras.putInt("bgColor", textStickerData.getBgColor());
        extras.putInt("bgAlpha", textStickerData.getBgAlpha());
        extras.putFloat("rotation", textStickerData.getRotation());
        extras.putString("gravity", textStickerData.getGravity());
        intent.putExtras(extras);
        startActivityForResult(intent,  908);
    }

    /**
     * Does nothing while isSaving is true. The progress HUD call is delayed by 1.5 s.
     */
    private void runSaveFlow(Boolean adEnabled) {

        if (!isSaving) {


            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressHud.i();



                }
            }, 1500);

            // Ask for a rating once enough sessions have passed and the user has not rated yet
            if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getSavedLaunchCount(0) >= RemoteConfigManager.Companion.getSessionNumberForRateUs()) {
                // Whether the user confirms or declines, and whichever branch is taken, the flow
                // always ends in runPendingUpdate. Only the declined rating path skips the ad.
                if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isRated()){
                    RatingDialog ratingDialog = new RatingDialog(this);
                    ratingDialog.setupDialog(new ConfirmCallback() {
                        @Override
                        public void onConfirm(Boolean confirmed) {
                            if (confirmed) {
                                showAdThenRun(true, new ResultCallback() {
                                    @Override
                                    public void onResult(Boolean adShown) {
                                        runPendingUpdate(FlyerMakerActivity.this);
                                    }
                                });
                            } else {
                                runPendingUpdate(FlyerMakerActivity.this);
                            }
                        }
                    });


                }else {

                    showAdThenRun(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean adShown) {
                            runPendingUpdate(FlyerMakerActivity.this);

                        }
                    });

                }
            } else {
                showAdThenRun(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean adShown) {
                        runPendingUpdate(FlyerMakerActivity.this);

                    }
                });

            }
        }
    }


    /**
     * The scroll is posted, so it runs after the layout requested just above has finished and the
     * panel's sizes are known.
     */
    private void showStickerPanel() {
        backButton2.setBackgroundResource(DrawableIds.bg_button_selected);
        fontPanel.setVisibility(View.VISIBLE);
        stickerMenuLayout.startAnimation(slideOutAnimation);
        stickerMenuLayout.requestLayout();
        stickerMenuLayout.postInvalidate();
        stickerMenuLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(overlayView);
            }
        });

    }




}
