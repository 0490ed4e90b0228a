package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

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

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;

import app.adapter.FontAdapter;
import app.adapter.EditorState;
import app.adapter.BackgroundEditor;

import app.create.ImageSaveListener;
import app.create.ColorChangeListener;

import app.background.SelectionListener;
import app.background.ToolItem;

import textsticker.TextStickerView;
import sticker.StickerView;

import ads.NativeAdLoader;
import resources.ResourceIds;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ArrayIds;

/**
 * Editor screen for letterheads: it reacts to taps and drags, seek bar changes, and sticker and
 * text-sticker events, and keeps the tool panels in step with whichever view is selected.
 */
public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        StickerView.StickerListener,
        TextStickerView.TextStickerListener,
        SelectionListener,
        ImageSaveListener,
        ColorChangeListener {

    // UI component fields

    PermissionManager helper;
    public ToolItem presenter;

    ImageView closeIcon;
    private int textSize;

    BackgroundEditor delayRunner;

    // RelativeLayout-backed sections
    RelativeLayout overlayLayout, colorLayer, bgLayer, shadowLayer, outlineLayer, imageLayer, backgroundLayout2, canvasLayout2;

    LinearLayout alignPanel2, leftPanel, optionsRow, imageSection, textEffectPanel, gradientPanel, cropCard;

    ConstraintLayout layersPanel;

    MaterialCardView applyCard, adCard;

    ImageButton backButton, backButton3;

    ImageView alignCenterIcon, alignBottomIcon;

    View anchorView, anchorView2;

    LinearLayout hintView;

    String alignCode;
    // SeekBars
    SeekBar alphaSeek, colorSeek, opacitySeekBar, rotationSeekBar,
            sizeSeek, glowSeek, blurSeek, angleSeekBar, bgAlphaSeekBar;

    // Stored text/layer attributes (set on layer selection)
    int textColor;
    int selectedTextColor;
    int strokeColor;
    String fontName;
    int strokeAlpha;
    int lastColor;
    FontAdapter billingHelper;
    HorizontalScrollView scrollView;
    HorizontalScrollView colorScroll;
    FrameLayout drawerLayout;

    EditorState colorHelper;
    int bgColor;
    String colorHex;

    GradientDrawable.Orientation gradientOrientation;

    int shadowColor;
    int gridSize;
    int shadowProgress;
    int textAlpha;
    String backgroundDrawable;

    Boolean isEdited;

    GuidelineImageView guidelineView;
    private LineColorPicker colorPicker;
    private LineColorPicker colorPicker2;
    private Animation fadeAnimation;
    private Animation slideAnimation;

    private String filePath;

    /**
     * Hides the main container while the dialog is up. The dialog cannot be cancelled, so its OK
     * button is the only path that makes the container visible again.
     */
    private void showSavedDialog() {
        findViewById(ResourceIds.mainContainer).setVisibility(View.INVISIBLE);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.dialogSaved);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Show the saved path relative to the primary storage root.
        String displayPath = filePath.replace("/storage/emulated/0/", "");
        ((TextView) dialog.findViewById(ResourceIds.savedPathText)).setText(displayPath);
        dialog.findViewById(ResourceIds.okButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Restores the container that was hidden when the dialog opened.
                LetterHeadMakerActivity.this.findViewById(ResourceIds.mainContainer).setVisibility(View.VISIBLE);
            }
        });
        new NativeAdLoader().load(this, (FrameLayout) dialog.findViewById(ResourceIds.adFrame),
                (MaterialCardView) dialog.findViewById(ResourceIds.adCard));
        dialog.show();
    }

    private AdSize createBannerAdSize(View anchorView) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Despite its name, this holds the display density, so dividing a pixel width by it gives
        // dp.
        float widthPixels = outMetrics.density;

        // If the anchor view's width is 0, fall back to the full screen width.
        float adWidthPixels = anchorView.getWidth();
        // A width of 0 means the anchor has not been laid out yet.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: an anchor 1080 px wide at density 2.75 gives 1080 / 2.75 = 392 dp, truncated.
        int adWidth = (int) (adWidthPixels / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reopens the options row and then scrolls the current anchor view back into sight once layout
     * has settled.
     */
    private void showOptionsPanel() {
        backButton.setBackgroundResource(DrawableIds.toggleOpen);
        optionsRow.setVisibility(View.VISIBLE);
        overlayLayout.startAnimation(slideAnimation);
        overlayLayout.requestLayout();
        overlayLayout.postInvalidate();
        overlayLayout.post(new Runnable() {
            public void run() {
                LetterHeadMakerActivity.this.stickerScrollView(LetterHeadMakerActivity.this.anchorView);
            }
        });
    }

    private AdSize createDialogAdSize(View anchorView, Dialog dialog) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float widthPixels = outMetrics.density;

        // 60dp of padding on each side of the dialog.
        int horizontalPadding = (int) (60 * widthPixels);

        // If the anchor view's width is 0, fall back to the full screen width.
        int adWidthPixels = anchorView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: a 1080 px width at density 3.0 gives (1080 - 360) / 3 = 240 dp.
        int adWidth = (int) ((adWidthPixels - horizontalPadding * 2) / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.getContext(), adWidth);
    }

    /**
     * Copies the selected sticker's stored attributes into the fields and controls so the panels
     * show that view's current values.
     */
    private void onViewSelected(View view, String type) {
        updateTitle(false);

        anchorView = view;
        // Only this exact string triggers hiding every border.
        if (type.equals("hideboder")) {
            hideAllBorders();
        }
        closeIcon.setVisibility(View.GONE);
        if (view instanceof StickerView) {
            imageSection.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            imageLayer.setVisibility(View.GONE);

            StickerView stickerView = (StickerView) view;
            int color = stickerView.getColor();
            this.strokeColor = color;
            this.colorPicker2.setSelectedColor(color);
            this.alphaSeek.setProgress(stickerView.getAlphaProg());
            this.opacitySeekBar.setProgress(stickerView.getHueProg());
            this.rotationSeekBar.setProgress(stickerView.getXRotateProg());
            this.blurSeek.setProgress(stickerView.getYRotateProg());
            this.angleSeekBar.setProgress(stickerView.getZRotateProg());
            this.sizeSeek.setProgress(stickerView.getSizeProg());
        }
        if (view instanceof TextStickerView) {
            imageSection.setVisibility(View.GONE);
            imageLayer.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            TextStickerView textStickerView = (TextStickerView) view;
            int textColor = textStickerView.getTextColor();
            this.textColor = textColor;
            this.colorPicker.setSelectedColor(textColor);
            this.fontName = textStickerView.getFontName();
            this.selectedTextColor = textStickerView.getTextColor();
            this.shadowColor = textStickerView.getTextShadowColor();
            this.shadowProgress = textStickerView.getTextShadowProg();
            this.textAlpha = textStickerView.getTextAlpha();
            this.backgroundDrawable = textStickerView.getBgDrawable();
            this.gridSize = textStickerView.getBgAlpha();
            this.bgColor = textStickerView.getBgColor();
            this.alignCode = textStickerView.getTextAlignMent();
            String[] fontNames = getResources().getStringArray(ArrayIds.fontNames);

            // Start with no font selected, so a font name that is not in the list leaves nothing
            // highlighted. The loop does not stop at a match, so if a name appears twice the last
            // index wins.
            this.billingHelper.setSelectedFont(-1);
            for (int i = 0; i < fontNames.length; i++) {
                if (fontNames[i].equals(this.fontName)) {
                    this.billingHelper.setSelectedFont(i);
                }
            }
            // A drawable of "0" or a zero background alpha both count as having no background, and
            // 500 is passed instead. Any other value must be "btxt" followed by digits, or
            // parseInt throws NumberFormatException.
            if (!this.backgroundDrawable.equals("0") && this.gridSize != 0) {
                delayRunner.setSelectedBackground(Integer.parseInt(this.backgroundDrawable.replace("btxt", "")));
            } else {
                delayRunner.setSelectedBackground(500);
            }
            // These seek bars are set only after all the attribute fields above have been read.
            this.colorSeek.setProgress(this.textAlpha);
            this.glowSeek.setProgress(this.shadowProgress);
            this.bgAlphaSeekBar.setProgress(this.gridSize);
        }
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.startAnimation(fadeAnimation);
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the vector at its intrinsic size. That width and height must be positive, or
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Closes the panels for a sticker or text sticker and resets the toolbar. The close icon is
     * hidden for any view type.
     */
    private void deselectView(View view) {
        updateTitle(false);
        if (view instanceof StickerView) {
            imageSection.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            imageLayer.setVisibility(View.GONE);
            resetToolbar();
        }
        if (view instanceof TextStickerView) {
            imageSection.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            imageLayer.setVisibility(View.GONE);
            resetToolbar();
        }
        closeIcon.setVisibility(View.GONE);
    }

    /**
     * Opens the tool panel matching the view type. The animations and scroll hint run only when
     * that panel is currently GONE, so tapping an already open panel does not replay them.
     */
    private void showPanelForView(View view) {
        updateTitle(false);
        // This compares references, not contents.
        if (anchorView2 != anchorView) {
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
        }
        if (view instanceof TextStickerView) {
            if (overlayLayout.getVisibility() == View.GONE) {
                closeIcon.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.VISIBLE);
                overlayLayout.startAnimation(slideAnimation);

                // Posted so the scroll runs after the panel made visible above has been laid out.
                overlayLayout.post(new Runnable() {
                    public void run() {
                        LetterHeadMakerActivity.this.stickerScrollView(view);
                    }
                });

                // Briefly scroll the tool row forward and back to hint that it scrolls.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(colorScroll, "scrollX", new int[]{200});
                        scrollAnimator.setDuration(1200);
                        scrollAnimator.addListener(new Animator.AnimatorListener() {
                            public void onAnimationCancel(Animator animation) {
                            }

                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator reverseAnimator = ObjectAnimator.ofInt(colorScroll, "scrollX", new int[]{0});
                                reverseAnimator.setDuration(800);
                                reverseAnimator.start();
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationStart(Animator animation) {
                            }
                        });
                        scrollAnimator.start();
                    }
                }, 600);
            }
            // A textSize of 0 is treated as unset, so the seek bar keeps its current progress.
            if (this.textSize != 0) {
                this.colorSeek.setProgress(this.textSize);
            }
        }
        if (view instanceof StickerView) {
            // Concatenating with "" turns a null colorType into the string "null" rather than
            // throwing, and that value falls into the else branch.
            String logCode = "" + ((StickerView) view).colorType;
            // The "white" colour type gets the bgLayer controls, and backgroundLayout2 is hidden.
            if (logCode.equals("white")) {
                bgLayer.setVisibility(View.VISIBLE);
                backgroundLayout2.setVisibility(View.GONE);
            } else {
                bgLayer.setVisibility(View.GONE);
            }

            if (imageLayer.getVisibility() == View.GONE) {
                closeIcon.setVisibility(View.VISIBLE);
                imageLayer.setVisibility(View.VISIBLE);
                imageLayer.startAnimation(slideAnimation);
                imageLayer.post(new Runnable() {
                    public void run() {
                        LetterHeadMakerActivity.this.stickerScrollView(view);
                    }
                });

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollX", new int[]{200});
                        scrollAnimator.setDuration(1200);
                        scrollAnimator.addListener(new Animator.AnimatorListener() {
                            public void onAnimationCancel(Animator animation) {
                            }

                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator reverseAnimator = ObjectAnimator.ofInt(scrollView, "scrollX", new int[]{0});
                                reverseAnimator.setDuration(800);
                                reverseAnimator.start();
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationStart(Animator animation) {
                            }
                        });
                        scrollAnimator.start();
                    }
                }, 600);
            }
        }
        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the image tool panel. The view is re-scrolled in a posted runnable, so it uses
     * positions from after the gradient panel is removed.
     */
    private void hideTextPanel() {
        backButton3.setBackgroundResource(DrawableIds.toggleClosed);
        imageLayer.startAnimation(fadeAnimation);
        gradientPanel.setVisibility(View.GONE);
        imageLayer.requestLayout();
        imageLayer.postInvalidate();
        imageLayer.post(new Runnable() {
            public void run() {
                LetterHeadMakerActivity.this.stickerScrollView(anchorView);
            }
        });
    }

    /**
     * Mirror of showOptionsPanel: hides the options row, then re-scrolls the anchor view after the
     * next layout pass.
     */
    private void hideOverlayPanel() {
        backButton.setBackgroundResource(DrawableIds.toggleClosed);
        overlayLayout.startAnimation(fadeAnimation);
        optionsRow.setVisibility(View.GONE);
        overlayLayout.requestLayout();
        overlayLayout.postInvalidate();
        overlayLayout.post(new Runnable() {
            public void run() {
                LetterHeadMakerActivity.this.stickerScrollView(anchorView);
            }
        });
    }

}
