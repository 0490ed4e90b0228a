package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RatingDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import ads.AdManager;
import app.adapter.BackgroundEditor;
import app.adapter.FontAdapter;
import app.background.SelectionListener;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import callback.ConfirmCallback;
import callback.ResultCallback;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * Editor screen for sticker and text-sticker layers. It reacts to touches on those layers by
 * opening the matching tool panel, and it shows the save result after sharing.
 */
public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    /**
     * Static and shared across instances. It is dereferenced from a delayed main-thread task, so
     * it must be assigned before handleShareReturn runs.
     */
    public static KProgressHUD progressHud;
    // Set when returning from a share target so the pending share is repeated
    public static Boolean isHdUnlocked = Boolean.FALSE;
    ImageButton backButton;
    RelativeLayout actionLayout;
    ImageButton actionButton;
    RelativeLayout colorLayout;
    HorizontalScrollView horizontalScroll;
    HorizontalScrollView bottomScrollView;
    RelativeLayout overlayLayout;
    LinearLayout topBar;
    ImageView overlayImage;
    LinearLayout facebookButton;
    ConstraintLayout canvasLayout;
    LinearLayout headerLayout;
    SeekBar bgAlphaSeekBar;
    LinearLayout iconLayout;
    SeekBar sizeSeekBar;
    LinearLayout footerLayout;
    LinearLayout listLayout;
    RelativeLayout pickerLayout;
    LinearLayout deleteContainer;
    RelativeLayout cropPanel;
    LinearLayout bottomLayout;
    LinearLayout deckLayout;
    SegmentedButtonGroup alignGroup;
    RelativeLayout lowerPanel;
    LinearLayout colorOptions;
    RelativeLayout textLayout;
    String sharePackage;
    private FrameLayout contentFrame;
    SeekBar shadowSeekBar;
    String defaultText;
    SeekBar xRotateSeekBar;
    SeekBar rotationSeekBar;
    SeekBar yRotateSeekBar;
    View dividerView;
    SeekBar zRotateSeekBar;
    TextView saveLabel;
    GuidelineImageView guidelineView;
    LinearLayout layerRow;
    private SwipeDisabledViewPager viewPager;
    private LineColorPicker colorPicker;
    ImageView backImage;
    FontAdapter pagerAdapter;
    private LineColorPicker colorPicker2;
    SeekBar hueSeekBar;
    ImageView downloadImage;
    BackgroundEditor exportHelper;
    ImageView flipImage;
    ImageView moveUpImage;
    RelativeLayout optionsLayout;
    ImageView moveDownImage;
    GradientDrawable.Orientation gradientOrientation;
    String colorHex;
    SeekBar alphaSeekBar;
    int currentIndex;
    private Animation fadeAnimation;
    ImageView deleteImage;
    float touchX;
    private Animation slideOutAnim;
    private Bitmap currentBitmap;
    ImageView searchButton;
    private int animDuration;
    Boolean adsRemoved;
    String logTag;
    int backgroundAlpha;
    int backgroundColor;
    String backgroundDrawable;
    int selectedItemIndex;
    View anchorView;
    String fontName;
    String filePrefix;
    String[] buttonTextIds;
    SeekBar scaleSeekBar;
    int shadowColor;
    int shadowProgress;
    int exportWidth;
    int secondaryColor;
    int textAlpha;
    int textColor;
    int glowColor;
    String alignment;
    float pendingRotation;

    /**
     * After a share round trip there are two paths. If isHdUnlocked is false, the save-success
     * dialog is shown, sometimes after a rating prompt or a rewarded ad. If it is true, the flag
     * is cleared and the share button for sharePackage is clicked again.
     */
    private void handleShareReturn(Boolean b) {
        // isHdUnlocked is unboxed here, so it must never be set to null.
        if (!isHdUnlocked) {
            // This fires 1500 ms later on the main thread, whichever branch below runs and whether
            // or not a dialog is still pending.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogoMakerActivity.progressHud.i();
                }
            }, 1500);

            // The rating prompt is offered only once the stored session count (default 0) reaches
            // the remote-config threshold. Below the threshold the user goes straight to the
            // rewarded ad.
            if (((BaseApplication) getApplication()).getAppContainer().getPreferenceManager().getSessionCount(0) >= RemoteConfigManager.instance.getSessionNumberForRateUs()) {

                // Users who have already rated skip the prompt and get the rewarded-ad path.
                if (!((BaseApplication) getApplication()).getAppContainer().getPreferenceManager().isRated()) {
                    RatingDialog productRatingDialog = new RatingDialog(this);
                    productRatingDialog.setupDialog(new ConfirmCallback() {
                        @Override
                        public void onConfirm(Boolean isOpenSiteClicked) {
                            // Confirming the prompt leads to a rewarded ad and then the dialog.
                            // Declining shows the same dialog at once, with no ad.
                            if (isOpenSiteClicked) {
                                showRewardedAd(true, new ResultCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        // The Boolean passed to onResult is never read, so the
                                        // dialog appears whatever the ad reports. The same dialog
                                        // is built in four branches; keep them in step when
                                        // changing one.
                                        findViewById(R.id.share_layout).setVisibility(View.INVISIBLE);

                                        Dialog dialog = new Dialog(LogoMakerActivity.this);
                                        // The no-title feature has to be requested before
                                        // setContentView. Android rejects requestWindowFeature
                                        // once content has been set.
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        // The dialog cannot be cancelled, so btn_dismiss is the
                                        // only way out. That is also the only place share_layout
                                        // becomes visible again.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);

                                        dialog.setContentView(R.layout.dialog_save_success);

                                        // Set the width and height of the dialog
                                        dialog.getWindow().setLayout(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // A transparent window background leaves only the layout's
                                        // own drawing visible.
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        // Strips the primary external-storage prefix for display,
                                        // e.g. "/storage/emulated/0/Pictures/a.png" becomes
                                        // "Pictures/a.png". Paths under any other root are shown
                                        // unchanged.
                                        String path = LogoMakerActivity.getSharePath(LogoMakerActivity.this).replace("/storage/emulated/0/", "");
                                        TextView txtPath = dialog.findViewById(R.id.txt_path);
                                        txtPath.setText(path);
                                        dialog.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                                            }
                                        });

                                        FrameLayout nativeAdContainer = (FrameLayout) dialog.findViewById(R.id.native_ad_container);
                                        MaterialCardView cardView = (MaterialCardView) dialog.findViewById(R.id.ad_card);
                                        AdManager adManager = new AdManager();
                                        // The native ad is attached to the dialog's container
                                        // before show(), so it loads into the dialog's own views.
                                        adManager.showNativeAdDialog(LogoMakerActivity.this, nativeAdContainer,cardView);

                                        dialog.show();

                                    }
                                });
                            } else {
                                findViewById(R.id.share_layout).setVisibility(View.INVISIBLE);

                                Dialog dialog = new Dialog(LogoMakerActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);

                                dialog.setContentView(R.layout.dialog_save_success);

                                // Set the width and height of the dialog
                                dialog.getWindow().setLayout(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                String path = LogoMakerActivity.getSharePath(LogoMakerActivity.this).replace("/storage/emulated/0/", "");
                                TextView txtPath = dialog.findViewById(R.id.txt_path);
                                txtPath.setText(path);
                                dialog.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                                    }
                                });

                                FrameLayout nativeAdContainer = (FrameLayout) dialog.findViewById(R.id.native_ad_container);
                                MaterialCardView cardView = (MaterialCardView) dialog.findViewById(R.id.ad_card);
                                AdManager adManager = new AdManager();
                                adManager.showNativeAdDialog(LogoMakerActivity.this, nativeAdContainer,cardView);

                                dialog.show();
                            }

                        }
                    });

                } else {

                    showRewardedAd(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            findViewById(R.id.share_layout).setVisibility(View.INVISIBLE);

                            Dialog dialog = new Dialog(LogoMakerActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);

                            dialog.setContentView(R.layout.dialog_save_success);

                            // Set the width and height of the dialog
                            dialog.getWindow().setLayout(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            String path = LogoMakerActivity.getSharePath(LogoMakerActivity.this).replace("/storage/emulated/0/", "");
                            TextView txtPath = dialog.findViewById(R.id.txt_path);
                            txtPath.setText(path);
                            dialog.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                                }
                            });

                            FrameLayout nativeAdContainer = (FrameLayout) dialog.findViewById(R.id.native_ad_container);
                            MaterialCardView cardView = (MaterialCardView) dialog.findViewById(R.id.ad_card);
                            AdManager adManager = new AdManager();
                            adManager.showNativeAdDialog(LogoMakerActivity.this, nativeAdContainer,cardView);

                            dialog.show();
                        }
                    });

                }

            } else {
                showRewardedAd(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        findViewById(R.id.share_layout).setVisibility(View.INVISIBLE);

                        Dialog dialog = new Dialog(LogoMakerActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.setContentView(R.layout.dialog_save_success);

                        // Set the width and height of the dialog
                        dialog.getWindow().setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        String path = LogoMakerActivity.getSharePath(LogoMakerActivity.this).replace("/storage/emulated/0/", "");
                        TextView txtPath = dialog.findViewById(R.id.txt_path);
                        txtPath.setText(path);
                        dialog.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                            }
                        });

                        FrameLayout nativeAdContainer = (FrameLayout) dialog.findViewById(R.id.native_ad_container);
                        MaterialCardView cardView = (MaterialCardView) dialog.findViewById(R.id.ad_card);
                        AdManager adManager = new AdManager();
                        adManager.showNativeAdDialog(LogoMakerActivity.this, nativeAdContainer,cardView);

                        dialog.show();
                    }
                });
            }
        } else {
            isHdUnlocked = false;

            // Switching on a null String throws NullPointerException, so sharePackage must be set
            // before the flag is raised. Any package not listed, including an empty string, falls
            // through to listLayout.
            switch (this.sharePackage) {
                case "com.whatsapp":
                    this.footerLayout.performClick();
                    break;
                case "com.facebook.katana":
                    this.facebookButton.performClick();
                    break;
                case "com.instagram.android":
                    this.headerLayout.performClick();
                    break;
                case "com.snapchat.android":
                    this.iconLayout.performClick();
                    break;
                default:
                    this.listLayout.performClick();
                    break;
            }
        }
    }

    /**
     * Opens the sticker tool panel. post() defers the scroll until after the requested layout
     * pass, so stickerScrollView sees measured sizes. dividerView is the layer last touched in
     * onTouchDown2.
     */
    private void showStickerPanel() {
        this.backButton.setBackgroundResource(R.drawable.bg_toggle_open);
        this.deleteContainer.setVisibility(View.VISIBLE);
        this.colorLayout.startAnimation(this.slideOutAnim);
        this.colorLayout.requestLayout();
        this.colorLayout.postInvalidate();
        this.colorLayout.post(new Runnable() {
            @Override
            public void run() {
                LogoMakerActivity.this.stickerScrollView(LogoMakerActivity.this.dividerView);
            }
        });

    }

    /**
     * Before layout a view's width is 0, so the screen width is used instead. Pixels are divided
     * by density to get dp, e.g. 1080 px at density 3.0 gives a 360 dp banner width.
     */
    private AdSize getAdSizeForView(View view) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float f = displayMetrics.density;
        float width = (float) view.getWidth();
        if (width == 0.0f) {
            width = (float) displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / f));
    }

    /**
     * Same as getAdSizeForView, but 60 dp is subtracted on each side. Example: 1080 px at density
     * 3.0 gives i = 180, and (1080 - 360) / 3 = 240 dp. Widths under 120 dp produce zero or a
     * negative value. dialog.getWindow() must be non-null.
     */
    private AdSize getDialogAdSize(View view, Dialog dialog) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float f = displayMetrics.density;
        float width = (float) view.getWidth();
        if (width == 0.0f) {
            width = (float) displayMetrics.widthPixels;
        }
        int i = (int) (displayMetrics.density * 60.0f);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.getContext(), (int) ((width - ((float) (i + i))) / f));
    }

    /**
     * Text-panel counterpart of showStickerPanel. It animates overlayLayout in and shows layerRow.
     */
    private void showTextPanel() {
        this.actionButton.setBackgroundResource(R.drawable.bg_toggle_open);
        this.layerRow.setVisibility(View.VISIBLE);
        this.overlayLayout.startAnimation(this.slideOutAnim);
        this.overlayLayout.requestLayout();
        this.overlayLayout.postInvalidate();
        this.overlayLayout.post(new Runnable() {
            @Override
            public void run() {
                LogoMakerActivity.this.stickerScrollView(LogoMakerActivity.this.dividerView);
            }
        });
    }

    /**
     * The bitmap takes the drawable's intrinsic size. Bitmap.createBitmap throws
     * IllegalArgumentException when either dimension is 0 or less, as with a drawable that has no
     * intrinsic size.
     */
    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        Bitmap createBitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // The bounds must match the canvas, or the vector would draw at whatever bounds it already
        // had.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Runs on the first touch of a layer. It remembers the layer in dividerView and copies that
     * layer's settings into the shared controls so the panel opens showing its values. str must be
     * non-null; only the exact string "hideboder" hides borders.
     */
    private void onTouchDown2(View view, String str) {
        updateLabel(false);
        Log.e(logTag, "touchDown: ");
        this.dividerView = view;
        if (str.equals("hideboder")) {
            hideBorders();
        }
        this.overlayImage.setVisibility(View.GONE);

        if (view instanceof StickerView) {
            this.deckLayout.setVisibility(View.GONE);
            this.overlayLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            StickerView stickerView = (StickerView) view;
            this.secondaryColor = stickerView.getColor();
            this.colorPicker2.setSelectedColor(this.secondaryColor);
            this.alphaSeekBar.setProgress(stickerView.getAlphaProg());
            this.hueSeekBar.setProgress(stickerView.getHueProg());
            this.xRotateSeekBar.setProgress(stickerView.getXRotateProg());
            this.yRotateSeekBar.setProgress(stickerView.getYRotateProg());
            this.zRotateSeekBar.setProgress(stickerView.getZRotateProg());
            this.shadowSeekBar.setProgress(stickerView.getShadowProg());
        }
        if (view instanceof TextStickerView) {
            this.deckLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            this.overlayLayout.setVisibility(View.GONE);

            TextStickerView textStickerView = (TextStickerView) view;
            // glowColor and textColor both take the text colour here.
            this.glowColor = textStickerView.getTextColor();
            this.colorPicker.setSelectedColor(this.glowColor);
            this.fontName = textStickerView.getFontName();
            this.textColor = textStickerView.getTextColor();
            this.shadowColor = textStickerView.getTextShadowColor();
            this.shadowProgress = textStickerView.getTextShadowProg();
            this.textAlpha = textStickerView.getTextAlpha();
            this.backgroundDrawable = textStickerView.getBgDrawable();
            this.backgroundAlpha = textStickerView.getBgAlpha();
            this.backgroundColor = textStickerView.getBgColor();
            this.alignment = textStickerView.getTextAlignMent();
            String[] stringArray = getResources().getStringArray(R.array.font_names);
            // Starting at -1 leaves no font highlighted when fontName is not in font_names. If a
            // name appeared twice, the last index would win.
            this.pagerAdapter.setSelectedPosition(-1);
            for (int i = 0; i < stringArray.length; i++) {
                if (stringArray[i].equals(this.fontName)) {
                    this.pagerAdapter.setSelectedPosition(i);
                }
            }
            // A background id of "0", or an alpha of 0, means no text background and maps to 500.
            // Otherwise the "btxt" prefix is stripped and the rest parsed, e.g. "btxt12" becomes
            // 12. Any other leftover text throws NumberFormatException. backgroundDrawable must be
            // non-null.
            if (!this.backgroundDrawable.equals("0") && this.backgroundAlpha != 0) {
                this.exportHelper.setBackgroundId(Integer.parseInt(this.backgroundDrawable.replace("btxt", "")));
            } else {
                this.exportHelper.setBackgroundId(500);
            }
            // scaleSeekBar shows textAlpha and sizeSeekBar shows shadowProgress. onTouchUp2 may
            // overwrite scaleSeekBar again.
            this.scaleSeekBar.setProgress(this.textAlpha);
            this.sizeSeekBar.setProgress(this.shadowProgress);
            this.bgAlphaSeekBar.setProgress(this.backgroundAlpha);
        }

        // The guideline is visible only between touch down and touch up; onTouchUp2 hides it
        // again.
        if (this.guidelineView.getVisibility() == View.GONE) {
            this.guidelineView.setVisibility(View.VISIBLE);
        }
        if (this.colorOptions.getVisibility() == View.VISIBLE) {
            this.colorOptions.startAnimation(this.fadeAnimation);
            this.colorOptions.setVisibility(View.GONE);
        }
    }

    /**
     * While a layer is dragged, every tool panel is closed so the canvas stays unobstructed.
     */
    private void onTouchMove2(View view) {
        Log.e(logTag, "touchMove: ");
        updateLabel(false);

        if (view instanceof StickerView) {
            this.deckLayout.setVisibility(View.GONE);
            this.overlayLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            clearPanels();
        }
        if (view instanceof TextStickerView) {
            this.deckLayout.setVisibility(View.GONE);
            this.overlayLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            clearPanels();
        }

        this.overlayImage.setVisibility(View.GONE);
    }

    private void hideStickerPanel() {
        this.backButton.setBackgroundResource(R.drawable.bg_toggle_closed);
        this.colorLayout.startAnimation(this.fadeAnimation);
        this.deleteContainer.setVisibility(View.GONE);
        this.colorLayout.requestLayout();
        this.colorLayout.postInvalidate();
        this.colorLayout.post(new Runnable() {
            @Override
            public void run() {
                LogoMakerActivity.this.stickerScrollView(LogoMakerActivity.this.dividerView);
            }
        });

    }

    /**
     * Runs when the finger lifts. It reopens the panel for the touched layer type, but only if
     * that panel is currently closed.
     */
    private void onTouchUp2(View view) {
        updateLabel(false);
        Log.e(logTag, "touchUp: ");
        // The delete and layer rows reappear whenever anchorView differs from the layer just
        // touched.
        if (this.anchorView != this.dividerView) {
            this.deleteContainer.setVisibility(View.VISIBLE);
            this.layerRow.setVisibility(View.VISIBLE);
        }
        if (view instanceof TextStickerView) {
            // The slide-in and scroll hint run only when the panel was closed. Repeated taps while
            // it is open do not replay them.
            if (this.overlayLayout.getVisibility() == View.GONE) {
                this.overlayImage.setVisibility(View.VISIBLE);
                this.overlayLayout.setVisibility(View.VISIBLE);
                this.overlayLayout.startAnimation(this.slideOutAnim);
                this.overlayLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        LogoMakerActivity.this.stickerScrollView(view);
                    }
                });

                // Nudge the tool strip right and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The "scrollX" property animates through setScrollX. The strip goes out
                        // to 200 px over 1200 ms, then back to 0 over 800 ms, starting 600 ms
                        // after the panel opens.
                        ObjectAnimator animator = ObjectAnimator.ofInt(LogoMakerActivity.this.bottomScrollView, "scrollX",
                                new int[]{200});
                        animator.setDuration(1200);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {}
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                ObjectAnimator animator1 = ObjectAnimator.ofInt(LogoMakerActivity.this.bottomScrollView, "scrollX",
                                        new int[]{0}); // Scroll to left
                                animator1.setDuration(800); // Animation duration
                                animator1.start();
                            }
                            @Override
                            public void onAnimationCancel(Animator animator) {}
                            @Override
                            public void onAnimationRepeat(Animator animator) {}
                        });
                        animator.start();
                    }
                },600);
            }
            // A value of 0 leaves the progress that onTouchDown2 set on scaleSeekBar in place.
            if (this.animDuration != 0) {
                this.scaleSeekBar.setProgress(this.animDuration);
            }
        }
        if (view instanceof StickerView) {
            // Prefixing "" turns a null colorName into "null", so the comparison cannot throw.
            // Only "white" shows cropPanel. Other colours hide cropPanel but leave lowerPanel
            // unchanged.
            if (("" + ((StickerView) view).colorName).equals("white")) {
                this.cropPanel.setVisibility(View.VISIBLE);
                this.lowerPanel.setVisibility(View.GONE);
            } else {
                this.cropPanel.setVisibility(View.GONE);
            }
            if (this.colorLayout.getVisibility() == View.GONE) {
                this.overlayImage.setVisibility(View.VISIBLE);

                this.colorLayout.setVisibility(View.VISIBLE);
                this.colorLayout.startAnimation(this.slideOutAnim);
                this.colorLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        LogoMakerActivity.this.stickerScrollView(view);
                    }
                });

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofInt(LogoMakerActivity.this.horizontalScroll, "scrollX",
                                new int[]{200});
                        animator.setDuration(1200);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {}
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                ObjectAnimator animator1 = ObjectAnimator.ofInt(LogoMakerActivity.this.horizontalScroll, "scrollX",
                                        new int[]{0}); // Scroll to left
                                animator1.setDuration(800); // Animation duration
                                animator1.start();
                            }
                            @Override
                            public void onAnimationCancel(Animator animator) {}
                            @Override
                            public void onAnimationRepeat(Animator animator) {}
                        });
                        animator.start();
                    }
                },600);
            }
        }

        if (this.guidelineView.getVisibility() == View.VISIBLE) {
            this.guidelineView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the text panel, mirroring hideStickerPanel. It fades overlayLayout without setting it
     * to GONE, then re-scrolls to the last touched layer after layout.
     */
    private void hideTextPanel() {
        this.actionButton.setBackgroundResource(R.drawable.bg_toggle_closed);
        this.overlayLayout.startAnimation(this.fadeAnimation);
        this.layerRow.setVisibility(View.GONE);
        this.overlayLayout.requestLayout();
        this.overlayLayout.postInvalidate();
        this.overlayLayout.post(new Runnable() {
            @Override
            public void run() {
                LogoMakerActivity.this.stickerScrollView(LogoMakerActivity.this.dividerView);
            }
        });

    }
}
