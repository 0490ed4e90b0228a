package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.o_2;

import application.BaseApplication;

import ads.AdManager2;
import ads.PrefsManager;
import app.background.SelectionListener;
import app.background.ToolItem;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DeleteDialogManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RatingDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.f_2;
import com.msl.textmodule.TextActivity;

import container.AppContainer;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import resources.ColorIds;
import resources.DrawableIds;
import resources.ResourceIds;
import resources.StringIds;

import stickers.StickerView;

import textstickers.TextStickerData;
import textstickers.TextStickerView;

public class StampMakerActivity extends c_2 implements  View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    public static f_2 progressHud;
    ImageButton backButton;
    ImageButton doneButton;
    SharedPreferences editorPrefs;
    RelativeLayout canvasLayout;
    RelativeLayout bottomPanel2;
    ConstraintLayout canvasLayout2;
    LinearLayout actionPanel;
    RelativeLayout fontPanel;
    TextView titleText;
    ImageView overlayImage;
    LinearLayout bottomBar;
    LinearLayout facebookButton;
    LinearLayout instagramButton;
    ConstraintLayout bottomContainer;
    LinearLayout snapchatButton;
    LinearLayout gradientLayout;
    SeekBar alphaSeekBar;
    LinearLayout bottomBar2;
    LinearLayout colorLayout;
    LinearLayout toolbarLayout;
    LinearLayout stickerToolsLayout;
    LinearLayout gradientOptionsLayout;
    ImageView watermarkImage;
    ImageView savedBadge;
    ImageView watermarkLogo;
    MaterialCardView alignCard;
    ImageView hideButton;
    MaterialCardView colorCard;
    ConstraintLayout pickerButton;
    LinearLayout borderOptionsLayout;
    ConstraintLayout saveDraftButton;
    SegmentedButtonGroup colorModeGroup;
    RelativeLayout stampCanvas;
    SegmentedButtonGroup sizeGroup;
    SegmentedButtonGroup alignGroup;
    SegmentedButtonGroup styleGroup;
    FrameLayout bannerContainer;
    MaterialCardView backgroundCard;
    ConstraintLayout exportContainer;
    float stickerScale;
    int fontSize;
    SeekBar opacitySeekBar3;
    File outputFile;
    PermissionManager permissionManager;
    View selectedView;
    LinearLayout fontOptionsLayout;
    ImageView placeholderImage;
    private SwipeDisabledViewPager viewPager;
    ImageView flipButton;
    ImageView bgImage;
    private LineColorPicker colorPicker;
    ImageView watermarkBadge;
    SeekBar cornerSeekBar;
    public ToolItem adController;
    RelativeLayout canvasContainer2;
    String fileName;
    ImageView bgImage2;
    GradientDrawable.Orientation gradientOrientation;
    ImageView borderImage;
    ImageView shapeImage;
    float gradientAngle;
    ImageView maskImage;
    private AlertDialog confirmDialog;
    private Animation showAnim;
    private Bitmap stickerBitmap;
    LinearLayout imageOptionsLayout;
    ImageView frameImage;
    ImageView shadowImage;
    ImageView stickerImage;
    SegmentedButtonGroup.OnPositionChangedListener sizeChangeListener;
    Boolean hasStickers;
    PanelMode activeMode;
    SegmentedButtonGroup.OnPositionChangedListener alignListener;
    Boolean adRemoved;
    int maxSize;
    LinearLayout[] layoutArray;
    private boolean editingExisting;
    View lastClickedView;
    String currentBgPath;
    String colorValue;
    float cornerRadius;
    private String currentSticker;
    String maskName;
    String backgroundType;
    String currentShape;
    int textColor;
    int bgColor;
    int shapeColor;
    int shadowSize;

    private void initViews() {
        PrefsManager prefsManager = ((BaseApplication) getApplication()).getAppContainer().getPrefsManager();
        int current = prefsManager.getSavedLaunchCount(0);
        // Each call raises the stored launch count by one, starting from 0, so the first call
        // stores 1. handleSaveResult compares this count with the remote rating threshold.
        prefsManager.setSavedLaunchCount(current + 1);
        bottomBar = findViewById(ResourceIds.bottom_bar);

        titleText = findViewById(ResourceIds.title_text);
        facebookButton = findViewById(ResourceIds.facebook_button);
        instagramButton = findViewById(ResourceIds.instagram_button);
        bottomBar2 = findViewById(ResourceIds.whatsapp_button);
        snapchatButton = findViewById(ResourceIds.snapchat_button);
        toolbarLayout = findViewById(ResourceIds.toolbar_layout);
        savedBadge = findViewById(ResourceIds.saved_badge);
        watermarkLogo = findViewById(ResourceIds.watermark_logo);
        hideButton = findViewById(ResourceIds.hide_button);

        colorModeGroup = findViewById(ResourceIds.color_mode_group);
        sizeGroup = findViewById(ResourceIds.size_group);
        watermarkImage = findViewById(ResourceIds.watermark_image);
        saveDraftButton = findViewById(ResourceIds.save_draft_button);
        pickerButton = findViewById(ResourceIds.picker_button);

        // Captures canvasContainer2 as it stands at this moment. Later edits do not update this
        // image.
        watermarkImage.setImageBitmap(captureView(canvasContainer2));

        FrameLayout contentFrame = findViewById(ResourceIds.content_frame);
        setupPreviewFrame(contentFrame);

        savedBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With stickers present, leaving passes the ad gate, then opens MainActivity and
                // finishes this screen so it is not left on the back stack. Otherwise the exit
                // dialog decides.
                if(hasStickers){

                    checkAdThen(true, new callbacks.ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else{

                    showExitDialog();
                }



            }
        });

        if(!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getIsPurchased()){

            // The logo pulses between 1.5x and 1.0x scale every 3000 ms, reversing forever. It
            // runs only while the app is not purchased.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(watermarkLogo, scaleX, scaleY);
            animator.setDuration(3000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);

            animator.addListener(new Animator.AnimatorListener() {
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
                    // This method gets called every time the animation loops
                   if(getShowGrid(StampMakerActivity.this)){


                       watermarkLogo.setImageResource(DrawableIds.watermark_logo_first);
                   }else{

                       watermarkLogo.setImageResource(DrawableIds.watermark_logo_second);

                   }
                    setShowGrid(StampMakerActivity.this, !getShowGrid(StampMakerActivity.this));

                }
            });
            animator.start();

        }else{
            // A purchased app never starts the animation, and the logo stays hidden.
            adRemoved = true;
            watermarkLogo.setVisibility(View.GONE);
        }
        if(adRemoved){
            watermarkLogo.setVisibility(View.GONE);
            watermarkBadge.setVisibility(View.GONE);

        }
        watermarkLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the logo are forwarded to the badge, so both views share one handler.
                watermarkBadge.performClick();
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showAd();
                if(hasStickers){
                    savedBadge.performClick();
                }else{
                    checkAdThen(true, new callbacks.ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                            hasStickers = false;
                            savedBadge.setVisibility(View.GONE);
                            canvasLayout2.setVisibility(View.GONE);
                            watermarkBadge.setVisibility(View.GONE);
                            // The preview dialog opens 2000 ms after the badge and canvas are
                            // hidden.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPreviewDialog(getContentFrame(StampMakerActivity.this), false, null);
                                }
                            }, 2000);
                        }
                    });
                }

            }
        });
        // These listener fields are assigned elsewhere. A null here simply leaves the group
        // without a listener.
        this.colorModeGroup.setOnPositionChangedListener(this.colorModeListener);
        this.sizeGroup.setOnPositionChangedListener(this.sizeChangeListener);

        saveDraftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkAdThen(true, new callbacks.ResultCallback() {
                    @Override
                    public void onResult(Boolean success) {


                        exportStamp(0, 0);
                        RemoteConfigManager.INSTANCE.logEvent(StampMakerActivity.this, "LMS_SaveAsTemplet", "", "");

                        Toast.makeText(StampMakerActivity.this, "Saved as Draft", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });

        pickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The file name dialog is only reached through this callback, after the storage
                // permission request with request code 2.
                permissionManager.requestPermissions(permissionManager.getStoragePermissions(), 2, () -> {

                    DeleteDialogManager.INSTANCE.showFileNameDialog(StampMakerActivity.this, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String s) {

                            // An empty name falls back to "Photo_" plus the current time in
                            // milliseconds, so unnamed saves get distinct names.
                            if (s.isEmpty()) {

                                fileName = "Photo_" + System.currentTimeMillis();

                            } else {

                                fileName = s;
                            }

                            if ((currentBgPath.equals("") && currentShape.equals("shape_0") && alphaSeekBar.getProgress() > 250 && colorValue.equals("no") && backgroundType.equals("no") && maskName.equals("")) || (currentBgPath.equals("") && backgroundType.equals("Color") && colorValue.equals("ffffffff") && currentShape.equals("shape_0") && alphaSeekBar.getProgress() > 250 && maskName.equals(""))) {
                                setBackgroundColor("white", true);
                            } else {

                                setBackgroundColor("white", true);
                            }

                            return null;

                        }
                    });

                    return null;
                });


            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.INSTANCE.logEvent(StampMakerActivity.this, "LMS_FB_ShareClick","","");

                // The argument is the package name of the target app.
                shareTo("com.facebook.katana");

            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.INSTANCE.logEvent(StampMakerActivity.this, "LMS_Insta_ShareClick","","");

                shareTo("com.instagram.android");
            }
        });

        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.INSTANCE.logEvent(StampMakerActivity.this, "LMS_WA_ShareClick","","");

                shareTo("com.whatsapp");
            }
        });
        snapchatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteConfigManager.INSTANCE.logEvent(StampMakerActivity.this, "LMS_Snap_ShareClick","","");

                shareTo("com.snapchat.android");
            }
        });
        toolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                runShareImage(StampMakerActivity.this);
            }
        });
        canvasLayout2.setVisibility(View.VISIBLE);
        RemoteConfigManager.INSTANCE.logEvent(StampMakerActivity.this, "LMS_Export_Scrn_Open","","");
    }
    private void showFragment(o_2 fragment) {
        try {
            // Any failure in the fragment call is printed and swallowed, so this screen stays
            // open.
            Z().n().r(ResourceIds.fragment_container, fragment, "fragment").h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null container or prefs manager throws inside the try and is only printed. In that case
     * the card keeps its current visibility.
     */
    private void loadNativeAd() {
        try{
            AppContainer appContainer = ((BaseApplication) getApplication()).getAppContainer();
            Objects.requireNonNull(appContainer);
            PrefsManager prefsManager = appContainer.getPrefsManager();
            Objects.requireNonNull(prefsManager);
            if(!prefsManager.getIsPurchased()){

                ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadNativeAd(StampMakerActivity.this, false, "native_ad_assets", bannerContainer, true, new callbacks.AdCallback() {
                    @Override
                    public void onAdLoaded(Boolean success) {
                        try {
                            // success is a Boolean, so null counts as failure and hides the card.
                            if (success != null && success) {
                                backgroundCard.setVisibility(View.VISIBLE);
                            } else {
                                backgroundCard.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed(boolean success) {

                    }

                });
            }else{

                try{
                    backgroundCard.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Assumes the topmost child of stampCanvas is a TextStickerView. Any other view there makes
     * the cast throw ClassCastException. prepareTextEdit runs before the child is read.
     */
    private void openTextEditor() {
        prepareTextEdit();
        this.editingExisting = true;
        ViewGroup layout = this.stampCanvas;
        TextStickerView textView = (TextStickerView) layout.getChildAt(layout.getChildCount() - 1);
        TextStickerData data = textView.getTextInfo();
        Intent editIntent = new Intent(this, TextActivity.class);
        Bundle payload = new Bundle();
        // These bundle keys ("X", "Y", "wi", "he", "tColor" and so on) must match the keys
        // TextActivity reads. Renaming one here silently drops that value.
        payload.putFloat("X", data.getX());
        payload.putFloat("Y", data.getY());
        payload.putInt("wi", data.getWidth());
        payload.putInt("he", data.getHeight());
        payload.putString("text", data.getText());
        payload.putString("fontName", data.getFontName());
        payload.putInt("tColor", data.getTextColor());
        payload.putInt("tAlpha", data.getTextAlpha());
        payload.putInt("shadowColor", data.getShadowColor());
        payload.putInt("shadowProg", data.getShadowProgress());
        payload.putString("bgDrawable", data.getBgDrawable());
        payload.putInt("bgColor", data.getBgColor());
        payload.putInt("bgAlpha", data.getBgAlpha());
        payload.putFloat("rotation", data.getRotation());
        payload.putString("gravity", data.getGravity());
        editIntent.putExtras(payload);
        // Request code 908 is how the result of this text edit is told apart from other activity
        // results.
        startActivityForResult(editIntent, 908);
    }
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.confirm_dialog_title));
        builder.setMessage(getString(StringIds.confirm_dialog_message));
        builder.setPositiveButton(getString(StringIds.confirm_dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirmAccepted(StampMakerActivity.this);
                getConfirmDialog(StampMakerActivity.this).dismiss();
            }
        });
        builder.setNegativeButton(getString(StringIds.confirm_dialog_negative), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getConfirmDialog(StampMakerActivity.this).dismiss();
            }
        });
        // The field is assigned from show() before any button can be clicked, so both click
        // handlers find the dialog through it.
        confirmDialog = builder.show();
    }
    private void handleSaveResult(Boolean success) {
        // The progress HUD is dismissed 1500 ms later whichever branch runs below. It does not
        // wait for the rating dialog or the ad.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                progressHud.i();
            }
        }, 1500);
        // Ask for a rating once enough exports were made, otherwise go straight on
        if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getSavedLaunchCount(0)
                >= RemoteConfigManager.INSTANCE.getRatingThreshold()) {
            if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isRated()) {
                new RatingDialog(this).show(new callbacks.RatingCallback() {
                    @Override
                    public void onResult(Boolean showAd) {
                        // A true result puts the ad gate in front of the saved result. A false
                        // result goes straight to the saved result.
                        if (showAd) {
                            checkAdThen(true, new callbacks.ResultCallback() {
                                @Override
                                public void onResult(Boolean done) {
                                    showSavedResult(StampMakerActivity.this);
                                }
                            });
                        } else {
                            showSavedResult(StampMakerActivity.this);
                        }
                    }
                });
            } else {
                checkAdThen(true, new callbacks.ResultCallback() {
                    @Override
                    public void onResult(Boolean done) {
                        showSavedResult(StampMakerActivity.this);
                    }
                });
            }
        } else {
            checkAdThen(true, new callbacks.ResultCallback() {
                @Override
                public void onResult(Boolean done) {
                    showSavedResult(StampMakerActivity.this);
                }
            });
        }
    }
    private void showStickerTools() {
        backButton.setBackgroundResource(DrawableIds.selected_tab_background);
        stickerToolsLayout.setVisibility(View.VISIBLE);
        bottomPanel2.startAnimation(showAnim);
        bottomPanel2.requestLayout();
        bottomPanel2.postInvalidate();

        // Posting defers the scroll until after the layout pass, so stickerScrollView sees
        // measured positions.
        bottomPanel2.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(selectedView);
            }
        });

    }
    /**
     * Converts the container width to dp for an adaptive anchored banner. For example, 1080 px at
     * density 2.75 gives 392 dp, after truncation.
     */
    private AdSize getBannerAdSize(View adContainer) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        float width = adContainer.getWidth(); // actual container width
        // A view that has not been laid out reports width 0. Falling back to the screen width
        // keeps the ad width from becoming 0 dp.
        if (width == 0) {
            width = metrics.widthPixels;       // fallback: full screen width
        }

        int adWidthDp = (int) (width / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }
    private void showLoadingDialog() {
        FrameLayout contentFrame = findViewById(ResourceIds.content_frame);

        contentFrame.setVisibility(View.INVISIBLE);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or an outside tap. The close button is the only
        // path, and it also restores the hidden content frame.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(ColorIds.saved_path_dialog);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Drops the shared-storage prefix for display only. A path without that prefix is shown
        // unchanged.
        String imageUrl = currentSticker.replace("/storage/emulated/0/", "");
        ((TextView) dialog.findViewById(ResourceIds.path_text)).setText(imageUrl);

        View closeButton = dialog.findViewById(ResourceIds.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                contentFrame.setVisibility(View.VISIBLE);
            }
        });
        FrameLayout adFrame = dialog.findViewById(ResourceIds.ad_frame);
        MaterialCardView adCard = (MaterialCardView) dialog.findViewById(ResourceIds.ad_card);
        new AdManager2().showNativeAdDialog(this, adFrame, adCard);
        dialog.show();
    }
    /**
     * Sizes an adaptive banner for the dialog, leaving 60 dp free on each side. For example, 1080
     * px at density 3 gives margins of 180 px * 2 = 360 px, usable width 720 px and an ad width of
     * 240 dp.
     */
    private AdSize getDialogAdSize(View adContainer, Dialog dialog) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        float density = metrics.density;

        // container width (in px)
        int widthPx = adContainer.getWidth();
        // Before layout the container width reads 0, so the full screen width is used instead.
        if (widthPx == 0) {
            // fallback: use screen width
            widthPx = metrics.widthPixels;
        }

        // account for horizontal margins of 60dp on each side
        int horizontalMarginDp = 60;
        // The dp-to-px product is truncated before doubling, so at fractional densities the margin
        // can be a pixel under 2 * 60 dp.
        int marginsPx = (int) (horizontalMarginDp * density) * 2;
        int usableWidthPx = widthPx - marginsPx;

        // convert to dp for AdMob sizing
        int adWidthDp = (int) (usableWidthPx / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.getContext(), adWidthDp);
    }
    /**
     * The bitmap takes the drawable's intrinsic size. Bitmap.createBitmap throws if either
     * dimension is 0 or less. ARGB_8888 keeps transparency.
     */
    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap, or the vector draws at a different size or not at all.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }
    private void showTextTools() {
        doneButton.setBackgroundResource(DrawableIds.selected_tab_background);
        fontOptionsLayout.setVisibility(View.VISIBLE);
        fontPanel.startAnimation(showAnim);
        fontPanel.requestLayout();
        fontPanel.postInvalidate();
        // Deferred for the same reason as in showStickerTools: the panel must be laid out before
        // scrolling.
        fontPanel.post(new Runnable() {
            @Override
            public void run() {

                stickerScrollView(selectedView);

            }
        });
    }
}
