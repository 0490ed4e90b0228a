package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DeleteDialogManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RatingDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.msl.textmodule.TextActivity;

import j$.util.Objects;
import app.adapter.FontAdapter;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.create.ImageSaveListener;
import app.create.ColorChangeListener;
import app.create.AssetLists;

import callbacks.AdCallback;
import callbacks.ResultCallback;
import callbacks.ConfirmCallback;

import resources.ResourceIds;
import resources.DrawableIds;
import resources.StringIds;

import app.background.SelectionListener;

import sticker.ComponentInfo;
import sticker.StickerView;

import textsticker.TextStickerView;
import textsticker.TextStickerData;

public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * Static, so the progress HUD and the interstitial flag are shared by every instance of this
     * activity.
     */
    public static KProgressHUD progressHud;
    public static Boolean interstitialShown = false;
    LinearLayout bottomBar2;
    LinearLayout colorPanel;
    MaterialCardView cardView;
    ConstraintLayout mainLayout;
    String backgroundType;
    TextView titleText;
    float canvasHeight;
    LinearLayout leftPanel;
    float canvasHeight2;
    LinearLayout facebookButton;
    LinearLayout instagramButton;
    float heightRatio;
    LinearLayout bottomPanel;
    int currentIndex;
    LinearLayout bottomLayout2;
    String currentFontName;
    SeekBar alphaSeekBar2;
    LinearLayout mainLayout2;
    MaterialCardView adCard;
    SeekBar backgroundSeek;
    LinearLayout gradientPanel;
    View anchorView;
    ImageView previewImage;
    ImageView backgroundImage;
    ImageView animatedHint;
    ImageView backButton2;
    SegmentedButtonGroup alignmentGroup;
    ImageView editButton;
    private LineColorPicker colorPicker;
    ConstraintLayout exportButton;
    ConstraintLayout centerLayout;
    SeekBar opacitySeekBar;
    SegmentedButtonGroup alignGroup;
    SegmentedButtonGroup fontGroup;
    RelativeLayout backgroundLayout2;
    RelativeLayout stickerContainer;
    ImageView bgIcon;
    LinearLayout hintView;
    ImageView fillIcon;
    ImageView iconThree;
    private Bitmap backgroundBitmap;
    FrameLayout adFrame;
    MaterialCardView adContainer;
    LinearLayout bgOptionA;
    SeekBar blurSeek;
    RelativeLayout optionsPanel;
    RelativeLayout imageLayer;
    TextView emptyLabel;
    RelativeLayout overlayLayout;
    TextView labelText;
    PermissionManager exportHelper;
    HorizontalScrollView scrollView;
    LinearLayout optionsRow;
    RelativeLayout bottomRow;
    FontAdapter fontAdapter;
    ImageView closeIcon;
    ImageView colorIconLeft;
    RelativeLayout layerLayout;
    ImageView copyIcon;
    RelativeLayout canvasLayout2;
    SeekBar alphaSeek;
    private Animation slideAnimation;
    FrameLayout drawerLayout;
    LinearLayout fontPanel2;
    ImageView starIcon;
    LinearLayout fontSizePanel;
    MaskableFrameLayout maskFrame2;
    ImageView drawerToggle;
    ImageButton backButton3;
    /**
     * Exports default to JPEG.
     */
    String fileExtension = ".jpg";

    String imageExtension2 = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener segmentListener2;
    Boolean flag;
    Boolean isProUser;
    int gridSize;
    ImageView[] iconViews;
    private boolean hasSelectedSticker;
    private AlertDialog confirmDialog;
    private File outputFile;
    String fontName;

    String backgroundTag;
    String colorHex;
    String exportFormat;
    String backgroundType2;
    String currentShapeName;
    boolean isAnimating;
    int glowRadius;
    int textAlpha;
    int textColor;
    float defaultAlpha;
    String filePrefix;

    private void setupViews() {
        ((BaseApplication) getApplication()).getAppContainer().getPreferences().setSavedLaunchCount(((BaseApplication) getApplication()).getAppContainer().getPreferences().getSavedLaunchCount(0) + 1);

        leftPanel = findViewById(ResourceIds.left_panel);
        titleText = findViewById(ResourceIds.title_text);
        facebookButton = findViewById(ResourceIds.ll_facebook);
        instagramButton = findViewById(ResourceIds.ll_instagram);
        bottomLayout2 = findViewById(ResourceIds.ll_whatsapp);
        bottomPanel = findViewById(ResourceIds.ll_snapchat);
        mainLayout2 = findViewById(ResourceIds.ll_more);
        backgroundImage = findViewById(ResourceIds.iv_back);
        animatedHint = findViewById(ResourceIds.iv_hand);
        editButton = findViewById(ResourceIds.iv_edit);
        alignGroup = findViewById(ResourceIds.group_align);
        fontGroup = findViewById(ResourceIds.group_font);
        previewImage = findViewById(ResourceIds.iv_preview);
        centerLayout = findViewById(ResourceIds.cl_save_draft);
        exportButton = findViewById(ResourceIds.cl_export);
        // The preview is a bitmap taken from canvasLayout2 at this moment. Later canvas edits do
        // not appear in it.
        previewImage.setImageBitmap(captureView(canvasLayout2));
        loadBottomBanner(findViewById(ResourceIds.fl_banner));
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flag set, an interstitial runs first, then MainActivity is started and this
                // screen finishes. Otherwise back handling is left to handleBack.
                if (flag) {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean isSuccess) {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    });
                } else {
                    handleBack();
                }
            }
        });
        // Non-premium users see the hand hint pulse between 1.5x and 1x scale over 3000 ms,
        // reversing forever. Premium users get isProUser set and the hint hidden.
        if (!((BaseApplication) getApplication()).getAppContainer().getPreferences().isPremium()) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animatedHint, scaleX, scaleY);
            animator.setDuration(3000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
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
                    // Alternates the hand image on every repeat
                    if (isAdRewarded(LetterHeadMakerActivity.this)) {
                        animatedHint.setImageResource(DrawableIds.iv_hand_up);
                    } else {
                        animatedHint.setImageResource(DrawableIds.iv_hand_down);
                    }
                    // The toggle state is the value behind isAdRewarded and setAdRewarded, not a
                    // field. The image picked on each repeat depends on whatever that value holds
                    // at that moment.
                    setAdRewarded(LetterHeadMakerActivity.this, !isAdRewarded(LetterHeadMakerActivity.this));
                }
            });
            animator.start();
        } else {
            isProUser = true;
            animatedHint.setVisibility(View.GONE);
        }
        // copyIcon is hidden together with the hint because tapping the hint only forwards to
        // copyIcon.
        if (isProUser) {
            animatedHint.setVisibility(View.GONE);
            copyIcon.setVisibility(View.GONE);
        }
        animatedHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyIcon.performClick();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().registerClick();
                if (flag) {
                    backgroundImage.performClick();
                } else {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean isSuccess) {
                            // After the interstitial, flag is cleared, so a later tap on
                            // editButton goes to the else branch again.
                            flag = false;
                            backgroundImage.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.GONE);
                            copyIcon.setVisibility(View.GONE);
                            // The banner is requested 2000 ms after the interstitial result rather
                            // than at once.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadBannerAd(getBannerContainer(LetterHeadMakerActivity.this), false, null);
                                }
                            }, 2000);
                        }
                    });
                }
            }
        });
        alignGroup.setOnPositionChangedListener(extensionListener);
        fontGroup.setOnPositionChangedListener(segmentListener2);
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean isSuccess) {
                        // The draft is saved whatever isSuccess holds, so a failed interstitial
                        // still saves.
                        saveAsTemplate(0, 0);
                        RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LML_SaveAsTemplet", "", "");
                        Toast.makeText(LetterHeadMakerActivity.this, "Saved as Draft", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2. The naming dialog and save only run from the granted callback.
                exportHelper.requestPermissions(exportHelper.getStoragePermissions(), 2, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        DeleteDialogManager.instance.show3(LetterHeadMakerActivity.this, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String s) {
                                // An empty name becomes "Photo_" followed by the current epoch
                                // milliseconds, for example "Photo_123456789".
                                if (s.isEmpty()) {
                                    filePrefix = "Photo_" + System.currentTimeMillis();
                                } else {
                                    filePrefix = s;
                                }
                                // Because && binds tighter than ||, this is two alternatives. Both
                                // need an empty backgroundTag, "shape_0", alpha progress above 250
                                // and an empty exportFormat. The first also needs colorHex and
                                // backgroundType2 both "no". The second needs a "Color" background
                                // of "ffffffff".
                                if ((backgroundTag.equals("")) &&
                                        (currentShapeName.equals("shape_0")) &&
                                        (alphaSeekBar2.getProgress() > 250) &&
                                        (colorHex.equals("no")) &&
                                        (backgroundType2.equals("no")) &&
                                        (exportFormat.equals("")) ||
                                        (backgroundTag.equals("")) &&
                                                (backgroundType2.equals("Color")) &&
                                                (colorHex.equals("ffffffff")) &&
                                                (currentShapeName.equals("shape_0")) &&
                                                (alphaSeekBar2.getProgress() > 250) &&
                                                (exportFormat.equals(""))) {
                                    startSaveTask("white", true);
                                } else {
                                    startSaveTask("white", true);
                                }
                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LML_FB_ShareClick", "", "");
                // The argument is the package name of the target app.
                shareToApp("com.facebook.katana");
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LML_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        bottomLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LML_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LML_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });
        mainLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The general share path is used here, with no target package.
                callShareImage(LetterHeadMakerActivity.this);
            }
        });
        this.mainLayout.setVisibility(View.VISIBLE);
        RemoteConfigManager.instance.logEvent(this, "LML_Export_Scrn_Open", "", "");

    }

    /**
     * Adds an image sticker at the canvas centre. The first sticker, while imageLayer is still
     * GONE, also reveals the layer and plays the scroll hint.
     */
    private void addSticker(String content, String value) {
        if (imageLayer.getVisibility() == View.GONE) {
            closeIcon.setVisibility(View.VISIBLE);
            imageLayer.setVisibility(View.VISIBLE);
            imageLayer.startAnimation(slideAnimation);
            updateTitle(false);
            canvasLayout2.setVisibility(View.VISIBLE);
            // Scrolls the options bar forth and back once as a hint
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 600 ms after the layer appears, the options bar scrolls to 200 px over 1200
                    // ms, then back to 0 over 800 ms once that ends.
                    ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", 200);
                    animator.setDuration(1200);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", 0);
                            animator.setDuration(800);
                            animator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.start();
                }
            }, 600);
        }
        // The seek bars are reset before the ComponentInfo is built, so the new sticker picks up
        // opacity 1 from opacitySeekBar below.
        alphaSeek.setProgress(100);
        opacitySeekBar.setProgress(1);
        ComponentInfo componentInfo = new ComponentInfo();
        // Centres a 100 dp square on the canvas. If dpToPx(50) gives 150 px on a 1080 px wide
        // canvas, posX is 540 - 150 = 390. Before layout the width is 0, so posX becomes -150.
        componentInfo.setPosX(canvasLayout2.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        componentInfo.setPosY(canvasLayout2.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        componentInfo.setWidth(BitmapUtils.dpToPx(this, 100));
        componentInfo.setHeight(BitmapUtils.dpToPx(this, 100));
        componentInfo.setRotation(0.0f);
        componentInfo.setContent(content);
        componentInfo.setBitmap(null);
        componentInfo.setCategory(backgroundType);
        componentInfo.setType("STICKER");
        componentInfo.setAlpha(100);
        componentInfo.setColor(0);
        componentInfo.setValue(value);
        componentInfo.setOpacity(opacitySeekBar.getProgress());
        componentInfo.setOffset("0,0");
        componentInfo.setRotationX(45);
        componentInfo.setRotationY(45);
        componentInfo.setRotationZ(180);
        componentInfo.setScale(10);
        StickerView stickerView = new StickerView(this);
        stickerView.setOnStickerListener(this);
        stickerView.setScreenSize(canvasHeight2, canvasHeight);
        stickerView.setComponentInfo(componentInfo);
        // A generated id keeps this sticker distinct from the other children of stickerContainer.
        stickerView.setId(View.generateViewId());
        // Width and height are read when the sticker is added. A canvas that is not yet laid out
        // reports 0 here.
        stickerView.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
        stickerContainer.addView(stickerView);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Replaces the content of fragment_container under the tag "fragment". Any exception is
     * printed and swallowed, so a failed transaction leaves the current fragment in place.
     */
    private void showFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().r(ResourceIds.fragment_container, fragment, "fragment").h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty id or a missing background bitmap leaves the preview unchanged.
     */
    private void applyOverlay(String id) {
        if (!id.equals("")) {
            if (backgroundBitmap != null) {
                setBitmapPreview(AssetLists.applyOverlay(this, id, backgroundBitmap, backgroundSeek));
            }
        }
    }

    /**
     * Premium users only get the container hidden. Every exception is printed and swallowed, so a
     * failing ad call never ends the activity.
     */
    private void loadNativeAd() {
        try {
            if (!Objects.requireNonNull(Objects.requireNonNull(((BaseApplication) getApplication()).getAppContainer()).getPreferences()).isPremium()) {
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showNativeAd(LetterHeadMakerActivity.this, false, "native_ad_assets", adFrame, true, new AdCallback() {
                    @Override
                    public void onAdStateChanged(boolean success) {
                    }

                    @Override
                    public void onAdLoaded(Boolean success) {
                        try {
                            // A null result counts as failure and hides the container.
                            if (success != null && success) {
                                adContainer.setVisibility(View.VISIBLE);
                            } else {
                                adContainer.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    adContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons dismiss the dialog from getDialog. The positive one calls onDialogPositive
     * first. The shown dialog is kept in confirmDialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(StringIds.title_rate_us));
        dialogBuilder.setMessage(getString(StringIds.dialog_rate_message));
        dialogBuilder.setPositiveButton(getString(StringIds.positive_rate_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDialogPositive(LetterHeadMakerActivity.this);
                getDialog(LetterHeadMakerActivity.this).dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getString(StringIds.positive_exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialog(LetterHeadMakerActivity.this).dismiss();
            }
        });
        confirmDialog = dialogBuilder.show();
    }

    /**
     * Does nothing once interstitialShown is true. Every other path ends in continueAfterSave. The
     * rate dialog is offered only when the launch count reaches the remote threshold and the user
     * has not rated yet.
     */
    private void checkAndProceed(Boolean context) {
        if (!interstitialShown) {
            // This call on progressHud is scheduled 1.5 s later on the main thread, independent of
            // which branch below runs.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressHud.i();
                }
            }, 1500);
            int sessionCount = ((BaseApplication) getApplication()).getAppContainer().getPreferences().getSavedLaunchCount(0);
            int requiredSessionCount = RemoteConfigManager.instance.getSessionNumberForRateUs();
            if (sessionCount >= requiredSessionCount) {
                if (!((BaseApplication) getApplication()).getAppContainer().getPreferences().isRated()) {
                    RatingDialog ratingDialog = new RatingDialog(this);
                    ratingDialog.setupDialog(new ConfirmCallback() {
                        @Override
                        public void onConfirm(Boolean confirmed) {
                            if (confirmed) {
                                showInterstitial(true, new ResultCallback() {
                                    @Override
                                    public void onResult(Boolean isSuccess) {
                                        continueAfterSave(LetterHeadMakerActivity.this);
                                    }
                                });
                            } else {
                                continueAfterSave(LetterHeadMakerActivity.this);
                            }
                        }
                    });
                } else {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean isSuccess) {
                            continueAfterSave(LetterHeadMakerActivity.this);
                        }
                    });
                }
            } else {
                showInterstitial(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean isSuccess) {
                        continueAfterSave(LetterHeadMakerActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Opens the text editor for the newest child of stickerContainer. That child must be a
     * TextStickerView or the cast fails. The result comes back under request code 908.
     */
    private void openTextEditor2() {
        hideAllBorders();
        // Borders are cleared before the selection flag is set for the text being edited.
        hasSelectedSticker = true;
        TextStickerView stickerView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
        TextStickerData textStickerData = stickerView.getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        // These bundle keys are what TextActivity receives. Renaming a key here changes what
        // arrives there.
        Bundle bundle = new Bundle();
        bundle.putFloat("X", textStickerData.getXPos());
        bundle.putFloat("Y", textStickerData.getYPos());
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
        startActivityForResult(intent, 908);
    }

    /**
     * stickerScrollView is posted so it runs after the layout requested just above, once
     * imageLayer has been measured.
     */
    private void showStickerPanel() {
        backButton3.setBackgroundResource(DrawableIds.ic_back_curve);
        this.gradientPanel.setVisibility(View.VISIBLE);
        this.imageLayer.startAnimation(slideAnimation);
        imageLayer.requestLayout();
        imageLayer.postInvalidate();
        imageLayer.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

}
