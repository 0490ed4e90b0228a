package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import application.BaseApplication;

import callbacks.AdCallback;
import callbacks.ResultCallback;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DeleteDialogManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.msl.textmodule.TextActivity;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import j$.util.Objects;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import resources.AnimIds;
import resources.DrawableIds;
import resources.ResourceIds;
import resources.StringIds;

import app.background.SelectionListener;

import sticker.ComponentInfo;
import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

/**
 * Editor screen that holds the logo canvas and its sticker and text layers, and handles export,
 * share and ad flows. It is the listener for its own clicks, seek bars, drags, stickers,
 * selection, image saving and color changes.
 */
public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * Request code passed to startActivityForResult when the text editor is opened, so its result
     * can be told apart from others.
     */
    private static final int ADJUST_ID = 908;
    RelativeLayout colorLayout;
    RelativeLayout canvasContainer;
    HorizontalScrollView horizontalScroll;
    ConstraintLayout rootLayout;
    LinearLayout bottomBar;
    HorizontalScrollView bottomScrollView;
    TextView titleText;
    String colorType;
    float canvasHeight;
    LinearLayout bottomLayout;
    ImageView overlayImage;
    float canvasWidth;
    LinearLayout facebookButton;
    LinearLayout headerLayout;
    LinearLayout alignPanel;
    LinearLayout iconLayout;
    LinearLayout textPanel;
    LinearLayout footerLayout;
    LinearLayout colorRow;
    SeekBar alphaSeekBar2;
    LinearLayout listLayout;
    SeekBar rotationSeekBar;
    RelativeLayout alphaLayout;
    ImageView previewImage;
    ImageView iconImage;
    ImageView backgroundImage;
    MaterialCardView iconCard;
    ImageView skipButton;
    LinearLayout bottomPanel;
    LinearLayout toolPanel;
    ConstraintLayout contentLayout;
    ConstraintLayout draftButton;
    SegmentedButtonGroup alignGroup;
    SegmentedButtonGroup fontGroup;
    RelativeLayout stickerContainer;
    SegmentedButtonGroup optionGroup;
    NestedScrollView scrollView;
    RelativeLayout rotationLayout;
    String sharePackage;
    FrameLayout adContainer2;
    int textColor;
    MaterialCardView adCard;
    LinearLayout effectLayout;
    View dividerView;
    LinearLayout layerRow;
    GuidelineImageView guidelineImage;
    LinearLayout exportRow;
    PermissionManager logoHelper;
    ImageView layersIcon;
    RelativeLayout borderPanel;
    ImageView glowImage;
    private LineColorPicker colorPicker;
    View animatedView;
    SeekBar alphaSeekBar3;
    ImageView doneImage;
    ImageView hiddenClickButton;
    RelativeLayout canvasLayout3;
    String filePrefix;
    SeekBar rotationSeekBar2;
    ImageView bestImage;
    private Animation slideOutAnim;
    private Bitmap currentBitmap;
    ImageView closeButton;
    private AlertDialog confirmDialog;
    LinearLayout widthLayout;
    MaterialCardView nativeAdCard;
    ImageView editButton;
    ImageView saveImage;
    private int widthInput;
    String imageExtension = ".jpg";
    String imageSuffix = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener selectionListener;
    Boolean hasSelection;
    SegmentedButtonGroup.OnPositionChangedListener fontListener;
    SegmentedButtonGroup.OnPositionChangedListener colorChangeListener;
    Boolean adsRemoved;
    int gradientPosition;
    ImageView[] imageViews;
    private boolean isEditing;
    private File cameraFile;
    String listName;
    String cacheKey;
    String colorHex;
    String backgroundDrawableName;
    String colorName;
    String selectedCategory;
    boolean resizeMode;
    int exportWidth;
    int screenWidth;
    int screenHeight;

    /**
     * Rocks the animated view with no end: each time the animation ends, the listener starts it
     * again.
     */
    private void startRepeatingAnimation() {
        animatedView = findViewById(ResourceIds.animated_view);

        // The listener is attached after the first start. This still works because
        // onAnimationStart does nothing, and later restarts reuse the same listener.
        Animation repeatAnimation = AnimationUtils.loadAnimation(LogoMakerActivity.this, AnimIds.rocking_rotation);
        animatedView.startAnimation(repeatAnimation);

        // Add repeat listener
        repeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restart the animation when it completes
                animatedView.startAnimation(repeatAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Adds a 100dp square sticker centred on the canvas and shows it with its border.
     */
    private void addStickerView(String path, String name) {
        // 8 is View.GONE. The panel reveal and scroll hint run only when the color panel is
        // hidden, not on every sticker added.
        if (colorLayout.getVisibility() == 8) {
            overlayImage.setVisibility(View.VISIBLE);

            colorLayout.setVisibility(View.VISIBLE);
            colorLayout.startAnimation(slideOutAnim);
            updateLabel(false);

            canvasLayout3.setVisibility(View.VISIBLE); // Show before starting animation
            Handler handler = new Handler(Looper.getMainLooper());

            // Waits 600ms, scrolls the strip to 200px over 1200ms, then back to 0 over 800ms. The
            // whole hint takes about 2.6 seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Step 1: Scroll right by 200px
                    ObjectAnimator scrollForward = ObjectAnimator.ofInt(horizontalScroll, "scrollX", 200);
                    scrollForward.setDuration(1200);

                    scrollForward.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Step 2: Scroll back to original position (0)
                            ObjectAnimator scrollBack = ObjectAnimator.ofInt(horizontalScroll, "scrollX", 0);
                            scrollBack.setDuration(800);
                            scrollBack.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });

                    scrollForward.start();
                }
            }, 600);
        }

        // These progress values must be set before componentInfo is built, because the alpha
        // progress stored in it is read back from alphaSeekBar3.
        rotationSeekBar2.setProgress(100);
        alphaSeekBar3.setProgress(1);

        ComponentInfo componentInfo = new ComponentInfo();
        // This centres the sticker by subtracting half its 100dp size. For example, on a
        // 1000px-wide canvas at 2x density, the result is 500 - 100 = 400.
        componentInfo.setPosX(canvasLayout3.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        componentInfo.setPosY(canvasLayout3.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        componentInfo.setWidth(BitmapUtils.dpToPx(this, 100));
        componentInfo.setHeight(BitmapUtils.dpToPx(this, 100));
        componentInfo.setRotation(0.0f);
        componentInfo.setStickerPath(path);
        componentInfo.setBitmap(null);
        componentInfo.setColorType(colorType);
        componentInfo.setType("STICKER");
        componentInfo.setOpacity(100);
        componentInfo.setColor(0);
        componentInfo.setResourceName(name);
        componentInfo.setAlphaProgress(alphaSeekBar3.getProgress());
        componentInfo.setOffsetXY("0,0");
        componentInfo.setXRotation(45);
        componentInfo.setYRotation(45);
        componentInfo.setZRotation(180);
        componentInfo.setScaleProgress(10);

        StickerView stickerView = new StickerView(this);
        stickerView.setStickerListener(this);
        stickerView.setCanvasSize(canvasWidth, canvasHeight);
        stickerView.setComponentInfo(componentInfo);
        stickerView.setId(View.generateViewId());
        // Uses the canvas size at the moment of the call. If the layout has not been measured yet,
        // both values are 0.
        stickerView.setContainerSize(canvasLayout3.getWidth(), canvasLayout3.getHeight());
        stickerContainer.addView(stickerView);
        stickerView.setBorderVisibility(true);
    }

    /**
     * An empty effect name, or no current bitmap, leaves the preview as it is.
     */
    private void applyBitmapEffect(String effectName) {
        if (!effectName.equals("")) {
            Bitmap original = this.currentBitmap;
            if (original != null) {
                setPreviewBitmap(AssetLists.applyEffect(this, effectName, original, rotationSeekBar));
            }
        }
    }

    private void setupViewsAndListeners() {
        // Stored count starts at 0 when nothing is saved, so the first run stores 1.
        final int launchCount = ((BaseApplication) getApplication()).getAppContainer().getPrefs().getSavedLaunchCount(0) + 1;
        ((BaseApplication) getApplication()).getAppContainer().getPrefs().setSavedLaunchCount(launchCount);
        bottomLayout = findViewById(ResourceIds.bottomLayout);
        titleText = findViewById(ResourceIds.tv_title);
        facebookButton = findViewById(ResourceIds.facebook_button);
        headerLayout = findViewById(ResourceIds.header_layout);
        footerLayout = findViewById(ResourceIds.footer_layout);
        iconLayout = findViewById(ResourceIds.icon_layout);
        listLayout = findViewById(ResourceIds.list_layout);
        iconImage = findViewById(ResourceIds.icon_image);
        backgroundImage = findViewById(ResourceIds.background_image);
        skipButton = findViewById(ResourceIds.submit_image);
        alignGroup = findViewById(ResourceIds.alignGroup);
        fontGroup = findViewById(ResourceIds.fontGroup);
        previewImage = findViewById(ResourceIds.iv_preview);
        draftButton = findViewById(ResourceIds.draft_button);
        contentLayout = findViewById(ResourceIds.next);
        // The preview is a snapshot of the canvas taken once, at setup. Later edits do not update
        // it here.
        previewImage.setImageBitmap(viewToBitmap(canvasLayout3));
        showBottomBannerAd(findViewById(ResourceIds.banner_container_bottom));

        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSelection){
                    // With a selection, the user goes back to MainActivity and this screen closes,
                    // only after the ad flow reports a result.
                    runAfterAd(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else {
                    showPremiumScreen();
                }
            }
        });
        // For users who are not pro, the star pulses from 1.5x to 1x and back every 3 seconds,
        // with no end.
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefs().isProUser()) {
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(backgroundImage, pvhScaleX, pvhScaleY);
            animator.setDuration(3000);

            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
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

                // Each repeat swaps the star between white and black and flips the stored flag.
                // The next repeat then shows the other drawable.
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (getShadowSelected(LogoMakerActivity.this)) {
                        backgroundImage.setImageResource(DrawableIds.star_white);
                    } else {
                        backgroundImage.setImageResource(DrawableIds.star_black);
                    }
                    // The flag is read again after the image is set, so it flips relative to the
                    // value just used.
                    setShadowSelected(LogoMakerActivity.this, !getShadowSelected(LogoMakerActivity.this));

                }


            });

            animator.start();

        } else {
            // Pro users get adsRemoved set here, which the next check uses to also hide
            // hiddenClickButton.
            adsRemoved = true;
            backgroundImage.setVisibility(View.GONE);
        }
        if (adsRemoved) {
            backgroundImage.setVisibility(View.GONE);
            hiddenClickButton.setVisibility(View.GONE);
        }
        // The star has no action of its own. It forwards the tap to hiddenClickButton.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hiddenClickButton.performClick();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseApplication) getApplication()).getAppContainer().getAdsManager().registerClick();
                if (hasSelection) {
                    // Reuses the iconImage handler, which in this state runs the ad and then
                    // returns to MainActivity.
                    iconImage.performClick();
                } else {
                    runAfterAd(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            // Clearing hasSelection means a later iconImage tap opens the premium
                            // screen instead.
                            hasSelection = false;
                            iconImage.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.GONE);
                            hiddenClickButton.setVisibility(View.GONE);

                            // The banner is shown 2 seconds after the panels are hidden.
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                                showBannerAd(getAdContainer(LogoMakerActivity.this),false,null);


                                        }
                                    },
                                    2000
                            );
                        }
                    });
                }
            }
        });

        alignGroup.setOnPositionChangedListener(alignListener);
        fontGroup.setOnPositionChangedListener(selectionListener);

        draftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runAfterAd(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        // Runs only after the ad flow calls back. The toast and analytics event
                        // follow the draft save.
                        LogoMakerActivity.this.saveDraft(0, 0);
                        RemoteConfigManager.AnalyticsEventTask.logEvent(LogoMakerActivity.this, "LM_SaveAsTemplet", "", "");
                        Toast.makeText(LogoMakerActivity.this, "Saved as Draft", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2. The file-name dialog is opened only from the callback given to
                // requestPermissions.
                logoHelper.requestPermissions(logoHelper.getStoragePermissions(), 2, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        DeleteDialogManager.instance.showFileNameDialog(LogoMakerActivity.this, new Function1<String, Unit>() {
                            public Unit invoke(String fileName) {
                                // A blank name falls back to "Photo_" followed by the current time
                                // in milliseconds.
                                if (fileName.isEmpty()) {
                                    filePrefix = "Photo_" + System.currentTimeMillis();
                                } else {
                                    filePrefix = fileName;
                                }
                                if (cacheKey.equals("") && selectedCategory.equals("shape_0") && alphaSeekBar2.getProgress() > 250 && colorHex.equals("no") && colorName.equals("no") && backgroundDrawableName.equals("") || cacheKey.equals("") && colorName.equals("Color") && colorHex.equals("ffffffff") && selectedCategory.equals("shape_0") && alphaSeekBar2.getProgress() > 250 && backgroundDrawableName.equals("")) {
                                    saveAndExport("white", true);

                                } else {
                                    saveAndExport("white", true);
                                }

                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
        });
        // Each share button logs its own analytics event, then passes a fixed package name to
        // shareToApp.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.AnalyticsEventTask.logEvent(LogoMakerActivity.this, "LM_FB_ShareClick", "", "");

                shareToApp("com.facebook.katana");
            }
        });
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.AnalyticsEventTask.logEvent(LogoMakerActivity.this, "LM_Insta_ShareClick", "", "");

                shareToApp("com.instagram.android");
            }
        });
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.AnalyticsEventTask.logEvent(LogoMakerActivity.this, "LM_WA_ShareClick", "", "");

                shareToApp("com.whatsapp");
            }
        });
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.AnalyticsEventTask.logEvent(LogoMakerActivity.this, "LM_Snap_ShareClick", "", "");

                shareToApp("com.snapchat.android");
            }
        });
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sharePackage must be set before triggerShare, which is handed only the activity.
                sharePackage = "SimpleShare";
                triggerShare(LogoMakerActivity.this);
            }
        });
        // The export root is made visible only after every listener above is attached.
        rootLayout.setVisibility(View.VISIBLE);
        RemoteConfigManager.AnalyticsEventTask.logEvent(LogoMakerActivity.this, "LM_Export_Scrn_Open", "", "");
    }

    private void showFragment(Fragment fragment) {
        // Any exception thrown while attaching the fragment is printed and not rethrown, so the
        // screen keeps running.
        try {
            Z().n().r(ResourceIds.fl_adContainer, fragment,
                    "fragment").h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd() {
        try {
            // A null app container or prefs makes requireNonNull throw. The outer catch swallows
            // it, so no ad is requested and adCard is left as it was.
            if (!Objects.requireNonNull(Objects.requireNonNull(((BaseApplication) getApplication()).getAppContainer()).getPrefs()).isProUser()) {
                ((BaseApplication) getApplication()).getAppContainer().getAdsManager().showNativeAd(this, false, "native_ad_assets",
                        adContainer2, true, new AdCallback() {
                            @Override
                            public void onCompleted(boolean success) {
                            }

                            @Override
                            public void onLoaded(Boolean isLoaded) {
                                try {
                                    // A null or false load result hides the ad card.
                                    if (isLoaded != null && isLoaded) {
                                        adCard.setVisibility(View.VISIBLE);
                                    } else {
                                        adCard.setVisibility(View.GONE);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
            } else {
                try {
                    adCard.setVisibility(View.GONE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the text editor for the topmost layer and waits for its result under ADJUST_ID.
     */
    private void openTextEditor() {
        // Borders are hidden and isEditing is set before leaving, so the return path can tell an
        // edit from a new text.
        hideBorders();
        this.isEditing = true;
        // Precondition: stickerContainer must have at least one child, and its last child must be
        // a TextStickerView. Otherwise the cast or the call on it fails.
        TextStickerData textStickerData = ((TextStickerView) this.stickerContainer.getChildAt(this.stickerContainer.getChildCount() - 1)).getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        // Every current property of the text layer is copied into the bundle, so the editor opens
        // with the layer's state.
        bundle.putFloat("X", textStickerData.getX());
        bundle.putFloat("Y", textStickerData.getY());
        bundle.putInt("wi", textStickerData.getWidth());
        bundle.putInt("he", textStickerData.getHeight());
        bundle.putString("text", textStickerData.getText());
        bundle.putString("fontName", textStickerData.getFontName());
        bundle.putInt("tColor", textStickerData.getTextColor());
        bundle.putInt("tAlpha", textStickerData.getTextAlpha());
        bundle.putInt("shadowColor", textStickerData.getShadowColor());
        bundle.putInt("shadowProg", textStickerData.getShadowProg());
        bundle.putString("bgDrawable", textStickerData.getBgDrawable());
        bundle.putInt("bgColor", textStickerData.getBgColor());
        bundle.putInt("bgAlpha", textStickerData.getBgAlpha());
        bundle.putFloat("rotation", textStickerData.getRotation());
        bundle.putString("gravity", textStickerData.getGravity());
        intent.putExtras(bundle);
        startActivityForResult(intent, ADJUST_ID);
    }

    /**
     * Confirmation dialog. Positive opens settings and then dismisses, while negative only
     * dismisses.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.dialog_title));
        builder.setMessage(getString(StringIds.dialog_message));
        builder.setPositiveButton(getString(StringIds.dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                triggerOpenSettings(LogoMakerActivity.this);
                getConfirmDialog(LogoMakerActivity.this).dismiss();

            }
        });
        builder.setNegativeButton(getString(StringIds.dialog_negative), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getConfirmDialog(LogoMakerActivity.this).dismiss(); // Just dismiss
            }
        });
        // Kept in confirmDialog because the button handlers dismiss it through getConfirmDialog
        // rather than the dialog argument.
        confirmDialog = builder.show();
    }
}
