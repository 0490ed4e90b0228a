package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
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

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;

import app.adapter.BackgroundEditor;
import app.adapter.EditorState;
import app.adapter.FontAdapter;
import ads.AdManager2;
import app.background.SelectionListener;
import app.background.ToolItem;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import resources.ColorIds;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * Flyer editor screen; it is itself the listener for clicks, seek bars, drags, sticker and text
 * sticker events, selection, saving and colour changes.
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

    ImageButton backButton;
    LinearLayout cameraPanel;
    private int rotationAngle;
    LinearLayout galleryPanel;
    LinearLayout colorLayout;
    SeekBar bgAlphaSeekBar;
    SeekBar shadowSeekBar;
    MaterialCardView backgroundCard;
    LinearLayout fontPanel;
    View overlayView;
    ConstraintLayout editorLayout;
    GuidelineImageView guideline;
    private LineColorPicker textColorPicker;
    private LineColorPicker colorPicker2;
    SeekBar sizeSeekBar;
    LinearLayout colorPanel;
    ImageView backgroundImage3;
    RelativeLayout colorBgLayout;
    LinearLayout addTextPanel;
    private FrameLayout adContainer;
    SeekBar contrastSeekBar;
    SeekBar hueSeekBar;
    MaterialCardView adCard;
    SeekBar cornerSeekBar;
    SeekBar blurSeekBar;
    RelativeLayout bottomLayout3;
    RelativeLayout textPanel;
    TextView titleText3;
    HorizontalScrollView toolScroll;
    HorizontalScrollView colorScroll;
    LinearLayout bottomBar2;
    FontAdapter fontListAdapter;
    ImageView backgroundImage2;
    EditorState billingHelper;
    BackgroundEditor shareHelper;
    ImageView closeIcon;
    RelativeLayout canvasLayout4;
    RelativeLayout alignLayout;
    public ToolItem adHelper2;
    SeekBar alphaSeekBar3;
    RelativeLayout bottomContainer;
    RelativeLayout layerLayout;
    private Animation slideAnimation;
    GradientDrawable.Orientation gradientOrientation;
    private Animation slideOutAnimation;
    FrameLayout canvasFrame;
    int selectedIndex;
    LinearLayout colorPanel2;
    ImageView clearColorButton;
    ImageButton backButton2;
    int bgAlpha2;
    int bgColor;
    String bgDrawable;
    int[] gradientColors;
    View selectionView;
    String fontName3;
    String position;
    private String filePath;
    SeekBar alphaSeekBar4;
    int shadowColor;
    int shadowProgress;
    boolean hasChanges;
    int shapeColor;
    int textAlpha;
    int textColor;
    int lastTextColor;
    String alignment;

    /**
     * Shows where the flyer was saved, with a native ad, over the hidden editor; filePath must be
     * set before this is called.
     */
    private void showSavePathDialog() {
        // The main layout stays hidden until the dismiss button runs; the dialog ignores back and
        // outside taps, so that button is the way to bring it back.
        findViewById(ResourceIds.mainLayout).setVisibility(View.INVISIBLE);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(ColorIds.savedPathDialog);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        // Colour 0 is fully transparent, so only the dialog layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Drops the primary shared storage prefix for a shorter label; paths elsewhere are shown
        // whole.
        String pathToShow = this.filePath.replace("/storage/emulated/0/", "");
        ((TextView) dialog.findViewById(ResourceIds.pathText)).setText(pathToShow);

        dialog.findViewById(ResourceIds.dismissButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                findViewById(ResourceIds.mainLayout).setVisibility(View.VISIBLE);
            }
        });

        AdManager2 adManager2 = new AdManager2();
        adManager2.showNativeAdDialog(FlyerMakerActivity.this,
                (FrameLayout) dialog.findViewById(ResourceIds.nativeAdFrame),
                (MaterialCardView) dialog.findViewById(ResourceIds.adCardView));
        dialog.show();

    }

    private AdSize getBannerAdSize(View view) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.density;
        float adWidthPixels = (float) view.getWidth();
        // A view that has not been measured reports width 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = (float) outMetrics.widthPixels;
        }
        // widthPixels holds the display density here, so this turns pixels into dp for the
        // adaptive banner; a 1080 px view at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private AdSize getDialogBannerAdSize(View view, Dialog dialog) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidthPixels = view.getWidth();
        // Same fallback as getBannerAdSize when the view has not been laid out yet.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        int extraMargin = (int) (60 * density);
        // Takes 60 dp off each side before converting to dp; 1080 px at density 3 leaves (1080 -
        // 360) / 3 = 240 dp.
        int adWidth = (int) ((adWidthPixels - (2 * extraMargin)) / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.getContext(), adWidth);
    }

    private void showTextPanel() {
        backButton.setBackgroundResource(DrawableIds.panelOpenBackground);
        bottomBar2.setVisibility(View.VISIBLE);
        textPanel.startAnimation(slideOutAnimation);
        textPanel.requestLayout();
        textPanel.postInvalidate();
        // Queued so stickerScrollView runs after this method returns, behind the layout request
        // above.
        textPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(overlayView);
            }
        });
    }

    /**
     * Rasterises at the drawable's intrinsic size in ARGB_8888 so transparency is kept;
     * createBitmap throws if either size is 0 or less.
     */
    private Bitmap vectorToBitmap(VectorDrawable drawable) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Makes view the current target and loads its stored properties into the pickers and seek
     * bars, so the controls match it before any edit; the editing panels are closed and the
     * guideline shown.
     */
    private void selectView(View view, String tappedBtn) {
        setSaveStatusText(false);
        overlayView = view;
        if (tappedBtn.equals("hideboder")) {
            clearBorders();
        }
        backgroundImage2.setVisibility(View.GONE);
        if (view instanceof StickerView) {
            colorPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            bottomLayout3.setVisibility(View.GONE);
            shapeColor = ((StickerView) view).getColor();
            colorPicker2.setSelectedColor(shapeColor);
            alphaSeekBar3.setProgress(((StickerView) view).getAlphaProg());
            sizeSeekBar.setProgress(((StickerView) view).getHueProg());
            hueSeekBar.setProgress(((StickerView) view).getXRotateProg());
            cornerSeekBar.setProgress(((StickerView) view).getYRotateProg());
            blurSeekBar.setProgress(((StickerView) view).getZRotateProg());
            contrastSeekBar.setProgress(((StickerView) view).getContrastProg());
        }
        if (view instanceof TextStickerView) {
            colorPanel.setVisibility(View.GONE);
            bottomLayout3.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            lastTextColor = ((TextStickerView) view).getTextColor();
            textColorPicker.setSelectedColor(lastTextColor);
            fontName3 = ((TextStickerView) view).getFontName();
            textColor = ((TextStickerView) view).getTextColor();
            shadowColor = ((TextStickerView) view).getTextShadowColor();
            shadowProgress = ((TextStickerView) view).getTextShadowProg();
            textAlpha = ((TextStickerView) view).getTextAlpha();
            bgDrawable = ((TextStickerView) view).getBgDrawable();
            bgAlpha2 = ((TextStickerView) view).getBgAlpha();
            bgColor = ((TextStickerView) view).getBgColor();
            alignment = ((TextStickerView) view).getTextAlignMent();
            String[] textFont = getResources().getStringArray(LayoutIds.fontNames);
            // Cleared first so no font stays highlighted when the name is not in the list; with
            // duplicate names the last match wins.
            fontListAdapter.setSelectedPosition(-1);
            for (int i = 0; i < textFont.length; i++) {
                if (textFont[i].equals(fontName3)) {
                    fontListAdapter.setSelectedPosition(i);
                }
            }

            if (bgDrawable.equals("0") || bgAlpha2 == 0) {
                // 500 is the position passed when the text has no background drawable or its
                // background alpha is 0.
                shareHelper.setSelectedPosition(500);
            } else {
                // The drawable name carries its index after "btxt", so "btxt12" selects 12; any
                // other non-numeric remainder throws NumberFormatException.
                shareHelper.setSelectedPosition(Integer.parseInt(bgDrawable.replace("btxt", "")));
            }
            alphaSeekBar4.setProgress(textAlpha);
            shadowSeekBar.setProgress(shadowProgress);
            bgAlphaSeekBar.setProgress(bgAlpha2);
        }
        // Shown while a view is selected; onLongPress hides it again.
        if (guideline.getVisibility() == View.GONE) {
            guideline.setVisibility(View.VISIBLE);
        }
        if (addTextPanel.getVisibility() == View.VISIBLE) {
            addTextPanel.startAnimation(slideAnimation);
            addTextPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Closes every editing panel for either sticker type; any other view only hides
     * backgroundImage2.
     */
    private void resetViewSelection(View resetTo) {
        setSaveStatusText(false);
        if (resetTo instanceof StickerView) {
            colorPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            bottomLayout3.setVisibility(View.GONE);
            onToolsHidden();
        }
        if (resetTo instanceof TextStickerView) {
            colorPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            bottomLayout3.setVisibility(View.GONE);
            onToolsHidden();
        }
        backgroundImage2.setVisibility(View.GONE);
    }

    private void hideStickerPanel() {
        backButton2.setBackgroundResource(DrawableIds.panelClosedBackground);
        bottomLayout3.startAnimation(slideAnimation);
        fontPanel.setVisibility(View.GONE);
        bottomLayout3.requestLayout();
        bottomLayout3.postInvalidate();
        bottomLayout3.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(overlayView);
            }
        });
    }

    /**
     * Opens the editing panel that matches the view type, with a scroll hint each time that panel
     * goes from hidden to shown.
     */
    private void onLongPress(final View view) {
        setSaveStatusText(false);
        if (selectionView != overlayView) {
            fontPanel.setVisibility(View.VISIBLE);
            bottomBar2.setVisibility(View.VISIBLE);
        }
        if (view instanceof TextStickerView) {
            // Only when the panel is hidden, so a repeated long press does not replay the slide or
            // the hint.
            if (textPanel.getVisibility() == View.GONE) {
                backgroundImage2.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                textPanel.startAnimation(slideOutAnimation);
                textPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the scroll row right and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Starts 600 ms after the panel slides in, moves the row to 200 px over
                        // 1200 ms, then back to 0 over 800 ms.
                        ObjectAnimator odd = ObjectAnimator.ofInt(colorScroll, "scrollX", 200);
                        odd.setDuration(1200L);
                        odd.addListener(new Animator.AnimatorListener() {
                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationEnd(Animator animator) {
                                // Android calls onAnimationEnd after a cancel as well, so the row
                                // is scrolled back to 0 even if the first move is cut short.
                                ObjectAnimator odd2 = ObjectAnimator.ofInt(colorScroll, "scrollX", 0);
                                odd2.setDuration(800L);
                                odd2.start();
                            }

                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationStart(Animator animator) {
                            }
                        });
                        odd.start();
                    }
                }, 600L);
            }
            // A zero angle leaves the slider where selectView put it.
            if (rotationAngle != 0) {
                alphaSeekBar4.setProgress(rotationAngle);
            }
        }
        if (view instanceof StickerView) {
            // Concatenating with "" turns a null colorName into "null", so the check cannot throw
            // and a null name takes the else branch.
            if (("" + ((StickerView) view).colorName).equals("white")) {
                bottomContainer.setVisibility(View.VISIBLE);
                colorBgLayout.setVisibility(View.GONE);
            } else {
                bottomContainer.setVisibility(View.GONE);
            }
            if (bottomLayout3.getVisibility() == View.GONE) {
                backgroundImage2.setVisibility(View.VISIBLE);
                bottomLayout3.setVisibility(View.VISIBLE);
                bottomLayout3.startAnimation(slideOutAnimation);
                bottomLayout3.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the scroll row right and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Same timings as the text colour row, applied to the sticker tool row.
                        ObjectAnimator odd = ObjectAnimator.ofInt(toolScroll, "scrollX", 200);
                        odd.setDuration(1200L);
                        odd.addListener(new Animator.AnimatorListener() {
                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationEnd(Animator animator) {
                                ObjectAnimator odd2 = ObjectAnimator.ofInt(toolScroll, "scrollX", 0);
                                odd2.setDuration(800L);
                                odd2.start();
                            }

                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override // android.animation.Animator.AnimatorListener
                            public void onAnimationStart(Animator animator) {
                            }
                        });
                        odd.start();
                    }
                }, 600L);
            }
        }
        if (guideline.getVisibility() == View.VISIBLE) {
            guideline.setVisibility(View.GONE);
        }
    }

    private void hideTextPanel2() {
        backButton.setBackgroundResource(DrawableIds.panelClosedBackground);
        textPanel.startAnimation(slideAnimation);
        bottomBar2.setVisibility(View.GONE);
        textPanel.requestLayout();
        textPanel.postInvalidate();
        textPanel.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                stickerScrollView(overlayView);
            }
        });
    }

}
