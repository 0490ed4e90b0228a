package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.q_2;
import androidx.appcompat.app.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import colorpicker.LineColorPicker;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.PickColorImageActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.WatermarkDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;

import app.adapter.MaskAdapter;
import adapter.OverlayAdapter;
import adapter.TextBackgroundAdapter;

import app.background.SelectionListener;
import app.background.ToolItem;

import callback.ConfirmCallback;
import callback.ResultCallback;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import resources.ColorIds;
import resources.DrawableIds;
import resources.ResourceIds;
import resources.StringIds;

import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * This is the flyer editor screen. The activity is its own listener for clicks, seek bars, drags,
 * sticker and text sticker events, selection, image saving and color changes, and all of these
 * share the fields below. A canvas child counts as selected when its border is visible.
 */
public class FlyerMakerActivity
        extends c_2
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener,
        StickerView.StickerListener,
        TextStickerView.TextStickerListener,
        SelectionListener,
        ImageSaveListener,
        ColorChangeListener {

    /**
     * This static slot holds the canvas snapshot taken before PickColorImageActivity is started.
     * Each capture overwrites it.
     */
    public static Bitmap cachedBitmap;
    LinearLayout bottomBar;
    ConstraintLayout canvasLayout;
    LinearLayout bottomLayout;
    LinearLayout toolsPanel;
    SeekBar alphaSeekBar;
    int scrollDelta;
    SeekBar bgAlphaSeekBar;
    String designName;
    SeekBar shadowSeekBar;
    LinearLayout optionsPanel;
    MaterialCardView backgroundCard;
    SeekBar alphaSeekBar2;
    MaterialCardView colorCard;
    ConstraintLayout bottomLayout2;
    LinearLayout fontPanel;
    public View overlayView;
    ConstraintLayout editorLayout;
    ImageView logoImage;
    LinearLayout frameContainer;
    GuidelineImageView guideline;
    public ImageView watermarkPreview;
    ImageView logoImage2;
    LinearLayout fillPanel;
    private LineColorPicker textColorPicker;
    LinearLayout strokePanel;
    RelativeLayout logoLayout;
    String currentText;
    LinearLayout colorPanel;
    ImageView clearColorButton;
    RelativeLayout canvasLayout3;
    LinearLayout addTextPanel;
    NestedScrollView scrollView;
    ImageView boldButton;
    RelativeLayout bottomPanel;
    private Bitmap sourceBitmap;
    ConstraintLayout infoLayout;
    ImageView cropButton;
    SeekBar sizeSeekBar;
    MaterialCardView adCard;
    ImageView maskNoneCheck;
    LinearLayout shapeLayout;
    RelativeLayout photoLayout;
    LinearLayout borderPanel;
    SeekBar opacitySeekBar;
    RelativeLayout layerLayout;
    LinearLayout glowPanel;
    RelativeLayout bottomLayout3;
    RelativeLayout textPanel;
    TextView titleText;
    public TextView titleText3;
    private SwipeDisabledViewPager viewPager;
    LinearLayout bottomBar2;
    ImageView backgroundImage2;
    RelativeLayout alignLayout;
    OverlayAdapter overlayAdapter;
    ImageView alignCenterIcon;
    MaskAdapter maskAdapter;
    RelativeLayout rotateLayout;
    ImageView alignLeftIcon;
    TextBackgroundAdapter textBackgroundAdapter;
    RelativeLayout backdropLayout;
    ImageView alignRightIcon;
    RelativeLayout shapeContainer;
    ImageView watermarkIcon;
    RelativeLayout borderLayout;
    RelativeLayout backgroundLayout;
    public ToolItem toolItem;
    public RelativeLayout bottomContainer;
    RelativeLayout canvasLayout4;
    private Animation slideAnimation;
    LinearLayout backgroundPanel2;
    GradientDrawable.Orientation gradientOrientation;
    private Animation slideOutAnimation;
    FrameLayout canvasFrame;
    LinearLayout sizePanel;
    float rotationAmount;
    LinearLayout leftPanel;
    LinearLayout layersPanel;
    private LineColorPicker backgroundColorPicker;
    MaskableFrameLayout maskFrame;
    ImageView backgroundImage3;
    MaskableFrameLayout clipFrame;
    ImageButton backButton;
    SharedPreferences preferences;
    String imageExtension = ".jpg";
    SegmentedButtonGroup.b_2 alignButtonGroup;
    /**
     * This flag is boxed. The watermark dialog callback sets it to TRUE or FALSE.
     */
    Boolean watermarkRemoved;
    int bgAlpha;
    int bgColor;
    String fontFamily;
    boolean maskAlphaChanged;
    /**
     * The gradient fields are sent to the background picker, so they should hold the current
     * gradient when that tab opens.
     */
    int[] gradientColors;
    View selectionView;
    String bgDrawable;
    String backgroundValue;
    private float scaleFactor;
    /**
     * When true, the view pager has not been set up yet. The first sticker tab tap clears it.
     */
    boolean needsPagerSetup;
    String backgroundName;
    int gradientRadius;
    int shadowColor;
    String shapeName;
    int shapeColor;
    String maskName;
    int textColor;
    String gradientType;
    private final q_2 backPressCallback;

    @Override
    public void onClick(View v) {
        // Every clickable control is dispatched from here by view id. Branch order matters only
        // for the bgTab0 ids, which are excluded from the inner chain.
        int id = v.getId();
        if (id == ResourceIds.stickerTabButton) {
            // The view pager is built on the first sticker tab tap, and the flag is cleared so
            // later taps reuse it. extraStickerTabButton shares this flag, so whichever tab opens
            // first does the setup.
            if (FlyerMakerActivity.this.needsPagerSetup) {
                FlyerMakerActivity.this.setupViewPager();
                FlyerMakerActivity.this.needsPagerSetup = false;
            }
            FlyerMakerActivity.this.logoLayout.setVisibility(View.VISIBLE);
            // Passing false jumps to the page without a smooth scroll.
            FlyerMakerActivity.this.viewPager.setCurrentItem(0, false);
            if (FlyerMakerActivity.this.bottomLayout3.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.bottomLayout3.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.bottomLayout3.setVisibility(View.GONE);
            }
            FlyerMakerActivity.this.infoLayout.setVisibility(View.VISIBLE);
            resetEditorState();
            FlyerMakerActivity.this.fontPanel.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.bottomBar2.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.onToolsHidden();
            FlyerMakerActivity.this.clearBorders();
            FlyerMakerActivity.this.backgroundImage3.setVisibility(View.GONE);
            FlyerMakerActivity.this.adCard.setVisibility(View.GONE);
            // textPanel slides out only when visible, while addTextPanel and colorPanel are hidden
            // without animation.
            if (FlyerMakerActivity.this.textPanel.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.textPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.textPanel.setVisibility(View.GONE);
            }
            FlyerMakerActivity.this.addTextPanel.setVisibility(View.GONE);
            FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
        }
        else if (id == ResourceIds.addTextButton) {
            // Every editing panel is hidden before openTextEditor, so the editor opens with no
            // other panel on screen.
            FlyerMakerActivity.this.fontPanel.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.bottomBar2.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.addTextPanel.setVisibility(View.GONE);
            FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
            FlyerMakerActivity.this.onToolsHidden();
            FlyerMakerActivity.this.clearBorders();
            FlyerMakerActivity.this.bottomLayout3.setVisibility(View.GONE);
            FlyerMakerActivity.this.textPanel.setVisibility(View.GONE);
            FlyerMakerActivity.this.openTextEditor();
        }
        else if (id == ResourceIds.cardShortcutButton) {
            // This delegates to adCard's own click handling, so both controls run the same code.
            FlyerMakerActivity.this.adCard.performClick();
        }
        else if (id == ResourceIds.pickColorButton) {
            // This picker starts at 0 rather than the current textColor. The chosen color goes to
            // setTextColorForSelected.
            new AmbilWarnaDialog(FlyerMakerActivity.this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int colorInt) {
                    FlyerMakerActivity.this.setTextColorForSelected(colorInt);
                }
            }).show();
        }
        else if (id == ResourceIds.saveBrandButton) {
            // Store the company name and tag line styles together with the sticker used in the design
            int childCount = FlyerMakerActivity.this.canvasLayout3.getChildCount();
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(FlyerMakerActivity.this);
            int companySize = 0;
            int tagLineSize = 0;
            int style = 0;
            int companyColor = Color.BLACK;
            int tagLineColor = Color.BLACK;
            String str = "";
            for (int i = 0; i < childCount; i++) {
                View child = FlyerMakerActivity.this.canvasLayout3.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerData info = ((TextStickerView) child).getTextInfo();
                    // If several text stickers match, the later child wins. style ends with the
                    // value of whichever match comes last, company or tag line. If a preference is
                    // unset, getString returns null and equals(null) is false, so sizes stay 0 and
                    // colors stay black.
                    if (info.getText().equals(FlyerMakerActivity.this.preferences.getString("companyName", null))) {
                        companySize = info.getSize();
                        companyColor = info.getColor();
                        style = info.getStyle();
                    }
                    if (info.getText().equals(FlyerMakerActivity.this.preferences.getString("tagLine", null))) {
                        tagLineSize = info.getSize();
                        tagLineColor = info.getColor();
                        style = info.getStyle();
                    }
                } else {
                    // Any child that is not a TextStickerView is cast to StickerView, so the
                    // canvas must hold only these two kinds. str ends as the name of the last
                    // sticker, or stays empty when there is none.
                    str = ((StickerView) FlyerMakerActivity.this.canvasLayout3.getChildAt(i)).getComponentInfo().getName();
                }
            }
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(FlyerMakerActivity.this, str + " ," + companySize + " ," + tagLineSize, 1).show();
            databaseHandler.saveBrandText(str, companySize, tagLineSize, style, companyColor, tagLineColor);
        }
        else if (id == ResourceIds.backButton) {
            // The back button and closeButton share this one callback.
            backPressCallback.d();
        }
        else if (id == ResourceIds.closeButton) {
            FlyerMakerActivity.this.fontPanel.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.bottomBar2.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.onToolsHidden();
            // Close first restores fontPanel and bottomBar2 and hides tools. It then goes through
            // the same callback as the back button.
            backPressCallback.d();
        }
        else if (id == ResourceIds.scrollButton) {
            FlyerMakerActivity.this.scrollView.V(0, FlyerMakerActivity.this.scrollDelta);
        }
        else if (id == ResourceIds.decreaseButton) {
            SeekBar seekBar = FlyerMakerActivity.this.shadowSeekBar;
            // The bar moves in steps of 2. SeekBar.setProgress clamps to 0..max, so repeated taps
            // stop at the ends.
            seekBar.setProgress(seekBar.getProgress() - 2);
        }
        else if (id == ResourceIds.doneButton) {
            if (FlyerMakerActivity.this.backgroundImage2.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.backgroundImage2.setVisibility(View.GONE);
            }
            // The save status text is updated only while the title still shows the default string.
            if (FlyerMakerActivity.this.getString(StringIds.defaultTitle).contentEquals(FlyerMakerActivity.this.titleText3.getText())) {
                FlyerMakerActivity.this.setSaveStatusText(true);
            }
            FlyerMakerActivity.this.fontPanel.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.bottomBar2.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.onToolsHidden();
            FlyerMakerActivity.this.clearBorders();
            // Each tap closes only the first open panel in this order and then returns. The save
            // steps in the last else run only once no panel or side frame is left open.
            if (FlyerMakerActivity.this.addTextPanel.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.addTextPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.addTextPanel.setVisibility(View.GONE);
                return;
            } else if (FlyerMakerActivity.this.colorPanel.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.colorPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
                return;
            } else if (FlyerMakerActivity.this.textPanel.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.textPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.textPanel.setVisibility(View.GONE);
                return;
            } else if (FlyerMakerActivity.this.bottomLayout3.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.bottomLayout3.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.bottomLayout3.setVisibility(View.GONE);
                return;
            } else if (FlyerMakerActivity.this.canvasFrame.getVisibility() == View.VISIBLE) {
                // Translating by minus getRight() moves the frame fully past the left edge. With a
                // right edge at 300 px the shift is -300, which puts that edge at 0.
                FlyerMakerActivity.this.canvasFrame.animate().translationX(-FlyerMakerActivity.this.canvasFrame.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                // The 200 ms delay equals the slide duration, so the frame is set GONE and
                // backgroundImage3 shown only after the slide has finished. Hiding the frame at
                // once would cut the animation short.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FlyerMakerActivity.this.canvasFrame.setVisibility(View.GONE);
                        FlyerMakerActivity.this.backgroundImage3.setVisibility(View.VISIBLE);
                    }
                }, 200);
                return;
            } else {
                FlyerMakerActivity.this.guideline.setVisibility(View.GONE);
                FlyerMakerActivity.this.watermarkIcon.setVisibility(View.GONE);
                if (RemoteConfigManager.instance.getInterstitialFlagA()) {
                    // On the ad path the hint animation runs whatever the callback reports, and
                    // showDefaultPanel is not called. That call is reached only when the
                    // interstitial flag is off.
                    FlyerMakerActivity.this.showAdThenRun(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean accepted) {
                            FlyerMakerActivity.showHintAnimation(FlyerMakerActivity.this);
                        }
                    });
                    return;
                }
                FlyerMakerActivity.this.showDefaultPanel();
            }
        }
        else if (id == ResourceIds.increaseButton) {
            SeekBar seekBar = FlyerMakerActivity.this.shadowSeekBar;
            // Same step of 2 upward, clamped at the bar's maximum.
            seekBar.setProgress(seekBar.getProgress() + 2);
        }
        else if (id == ResourceIds.toggleSidePanelButton) {
            FlyerMakerActivity.this.fontPanel.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.bottomBar2.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.onToolsHidden();
            FlyerMakerActivity.this.clearBorders();
            if (FlyerMakerActivity.this.textPanel.getVisibility() == View.VISIBLE) {
                if (FlyerMakerActivity.this.backgroundImage2.getVisibility() == View.VISIBLE) {
                    FlyerMakerActivity.this.backgroundImage2.setVisibility(View.GONE);
                }
                FlyerMakerActivity.this.textPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.textPanel.setVisibility(View.GONE);
            }
            if (FlyerMakerActivity.this.bottomLayout3.getVisibility() == View.VISIBLE) {
                if (FlyerMakerActivity.this.backgroundImage2.getVisibility() == View.VISIBLE) {
                    FlyerMakerActivity.this.backgroundImage2.setVisibility(View.GONE);
                }
                FlyerMakerActivity.this.bottomLayout3.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.bottomLayout3.setVisibility(View.GONE);
            }
            if (FlyerMakerActivity.this.canvasFrame.getVisibility() == View.GONE) {
                if (toolItem != null) {
                    FlyerMakerActivity.this.toolItem.setActive(true);
                }
                // The frame is made VISIBLE before the slide-in starts, because a GONE view would
                // not show the animation.
                FlyerMakerActivity.this.canvasFrame.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.backgroundImage3.setVisibility(View.GONE);
                FlyerMakerActivity.this.canvasFrame.animate().translationX(FlyerMakerActivity.this.canvasFrame.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                return;
            }
            FlyerMakerActivity.this.canvasFrame.animate().translationX(-FlyerMakerActivity.this.canvasFrame.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FlyerMakerActivity.this.canvasFrame.setVisibility(View.GONE);
                    FlyerMakerActivity.this.backgroundImage3.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
        else if (id == ResourceIds.pickTextColorFromImage) {
            // The index is read before clearBorders runs. Throughout this class a canvas child
            // counts as selected when its border is visible, so clearing first would lose which
            // item the picked color belongs to.
            int position = FlyerMakerActivity.this.getSelectedIndex();
            FlyerMakerActivity.this.clearBorders();
            FlyerMakerActivity.this.cropButton.setVisibility(View.VISIBLE);
            Bitmap output = FlyerMakerActivity.this.captureView(FlyerMakerActivity.this.canvasLayout4);
            // The capture is handed over through this static field rather than the intent. It is
            // assigned even when null, so a failed capture also drops the previous snapshot, and
            // in that case the picker is not started.
            cachedBitmap = output;
            if (output != null) {
                Intent intent = new Intent(FlyerMakerActivity.this, PickColorImageActivity.class);
                // "way" tells the picker which property the color is for, and "color" passes the
                // current value as its starting point. The other pick-from-image branches differ
                // only in these two extras.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", FlyerMakerActivity.this.textColor);
                FlyerMakerActivity.this.startActivity(intent);
            }
        }
        else if (id == ResourceIds.pickShadowColorFromImage) {
            int position = FlyerMakerActivity.this.getSelectedIndex();
            FlyerMakerActivity.this.clearBorders();
            FlyerMakerActivity.this.cropButton.setVisibility(View.VISIBLE);
            Bitmap output = FlyerMakerActivity.this.captureView(FlyerMakerActivity.this.canvasLayout4);
            cachedBitmap = output;
            if (output != null) {
                Intent intent = new Intent(FlyerMakerActivity.this, PickColorImageActivity.class);
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", FlyerMakerActivity.this.shadowColor);
                FlyerMakerActivity.this.startActivity(intent);
            }
        }
        else if (id == ResourceIds.pickTextBgColorFromImage) {
            int position = FlyerMakerActivity.this.getSelectedIndex();
            FlyerMakerActivity.this.clearBorders();
            FlyerMakerActivity.this.cropButton.setVisibility(View.VISIBLE);
            Bitmap output = FlyerMakerActivity.this.captureView(FlyerMakerActivity.this.canvasLayout4);
            cachedBitmap = output;
            if (output != null) {
                Intent intent = new Intent(FlyerMakerActivity.this, PickColorImageActivity.class);
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", FlyerMakerActivity.this.bgColor);
                FlyerMakerActivity.this.startActivity(intent);
            }
        }
        else if (id == ResourceIds.pickStickerColorFromImage) {
            int position = FlyerMakerActivity.this.getSelectedIndex();
            FlyerMakerActivity.this.clearBorders();
            FlyerMakerActivity.this.cropButton.setVisibility(View.VISIBLE);
            Bitmap output = FlyerMakerActivity.this.captureView(FlyerMakerActivity.this.canvasLayout4);
            cachedBitmap = output;
            if (output != null) {
                Intent intent = new Intent(FlyerMakerActivity.this, PickColorImageActivity.class);
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", FlyerMakerActivity.this.shapeColor);
                FlyerMakerActivity.this.startActivity(intent);
            }
        }
        else if (id == ResourceIds.textColorButton) {
            // The dialog opens on the current textColor, so cancelling leaves the text as it was.
            new AmbilWarnaDialog(FlyerMakerActivity.this, FlyerMakerActivity.this.textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int colorInt) {
                    FlyerMakerActivity.this.setTextColorForSelected(colorInt);
                }
            }).show();
        }
        else if (id == ResourceIds.stickerColorButton) {
            new AmbilWarnaDialog(FlyerMakerActivity.this, FlyerMakerActivity.this.shapeColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int colorInt) {
                    FlyerMakerActivity.this.setTextColorForSelected(colorInt);
                }
            }).show();
        }
        else if (id == ResourceIds.shadowColorButton) {
            // The shadow dialog starts from the current shadowColor and applies the result through
            // setShadowColor.
            new AmbilWarnaDialog(FlyerMakerActivity.this, FlyerMakerActivity.this.shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int colorInt) {
                    FlyerMakerActivity.this.setShadowColor(colorInt);
                }
            }).show();
        }
        else if (id == ResourceIds.textBgColorButton) {
            new AmbilWarnaDialog(FlyerMakerActivity.this, FlyerMakerActivity.this.bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int colorInt) {
                    FlyerMakerActivity.this.setBackgroundColorForSelected(colorInt);
                }
            }).show();
        }
        else if (id == ResourceIds.stickerPanelButton) {
            // Both panel buttons set selectionView to overlayView and request a fresh layout
            // before toggling. The sticker panel toggles on fontPanel's visibility.
            FlyerMakerActivity.this.selectionView = FlyerMakerActivity.this.overlayView;
            FlyerMakerActivity.this.onToolsHidden();
            FlyerMakerActivity.this.bottomLayout3.requestLayout();
            FlyerMakerActivity.this.bottomLayout3.postInvalidate();
            if (FlyerMakerActivity.this.fontPanel.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.hideStickerPanel();
            } else {
                FlyerMakerActivity.this.showShapePanel();
            }
        }
        else if (id == ResourceIds.textPanelButton) {
            FlyerMakerActivity.this.selectionView = FlyerMakerActivity.this.overlayView;
            FlyerMakerActivity.this.onToolsHidden();
            FlyerMakerActivity.this.textPanel.requestLayout();
            FlyerMakerActivity.this.textPanel.postInvalidate();
            // The text panel toggles on bottomBar2's visibility rather than its own.
            if (FlyerMakerActivity.this.bottomBar2.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.hideTextPanel2();
            } else {
                FlyerMakerActivity.this.showTextPanel();
            }
        }
        else if (id == ResourceIds.hideTextPanelButton) {
            // Each panel is animated out only if it was visible, so a hidden panel never plays the
            // slide.
            if (FlyerMakerActivity.this.addTextPanel.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.addTextPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.addTextPanel.setVisibility(View.GONE);
            }
            if (FlyerMakerActivity.this.colorPanel.getVisibility() == View.VISIBLE) {
                FlyerMakerActivity.this.colorPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
            }
            FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
            FlyerMakerActivity.this.bottomLayout3.setVisibility(View.GONE);
            FlyerMakerActivity.this.guideline.setVisibility(View.GONE);
            FlyerMakerActivity.this.hideTextPanel();
        }
        else if (id == ResourceIds.bgColorButton) {
            Intent intent = new Intent(FlyerMakerActivity.this, BackgroundsSelectionActivity.class);
            // Every background tab uses request code 4, so all results come back under one code.
            // tabposition picks which tab opens.
            intent.putExtra("tabposition", 4);
            // Only this button sends the current backgroundValue as "hex". Every other background
            // tab sends "no".
            intent.putExtra("hex", FlyerMakerActivity.this.backgroundValue);
            FlyerMakerActivity.this.startActivityForResult(intent, 4);
        }
        else if (id == ResourceIds.bgGradientButton) {
            Intent intent = new Intent(FlyerMakerActivity.this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 3);
            intent.putExtra("hex", "no");
            // Extras are looked up by exact key, so these names, spelling included, must match
            // what BackgroundsSelectionActivity reads.
            intent.putExtra("typeGradient", FlyerMakerActivity.this.gradientType);
            intent.putExtra("colorArr", FlyerMakerActivity.this.gradientColors);
            // GradientDrawable.Orientation is an enum, so it travels as a Serializable extra.
            intent.putExtra("orintation", FlyerMakerActivity.this.gradientOrientation);
            intent.putExtra("prog_radious", FlyerMakerActivity.this.gradientRadius);
            FlyerMakerActivity.this.startActivityForResult(intent, 4);
        }
        else if (id == ResourceIds.fillTabButton) {
            // The fill, border and shape tabs each give exactly one of glowPanel, borderPanel and
            // shapeLayout the selectedTabBackground and clear the other two. The fill tab
            // highlights glowPanel.
            FlyerMakerActivity.this.backgroundPanel2.setVisibility(View.GONE);
            FlyerMakerActivity.this.bottomLayout2.setVisibility(View.GONE);
            FlyerMakerActivity.this.fillPanel.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.shapeLayout.setBackground(null);
            FlyerMakerActivity.this.borderPanel.setBackground(null);
            FlyerMakerActivity.this.glowPanel.setBackground(ContextCompat.getDrawable(FlyerMakerActivity.this, DrawableIds.selectedTabBackground));
        }
        else if (id == ResourceIds.bgTab2Button) {
            Intent intent = new Intent(FlyerMakerActivity.this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 2);
            intent.putExtra("hex", "no");
            FlyerMakerActivity.this.startActivityForResult(intent, 4);
        }
        else if (id == ResourceIds.leftPanelTab) {
            // The six tab branches for leftPanel, bottomBar, canvas, frame, bottomLayout and
            // stroke each show exactly one of those panels and hide the other five, then mark the
            // tab through selectToolById. A new panel has to be added to every one of these
            // branches.
            FlyerMakerActivity.this.frameContainer.setVisibility(View.GONE);
            FlyerMakerActivity.this.bottomLayout.setVisibility(View.GONE);
            FlyerMakerActivity.this.bottomBar.setVisibility(View.GONE);
            FlyerMakerActivity.this.leftPanel.setVisibility(View.VISIBLE);
            FlyerMakerActivity.this.canvasLayout.setVisibility(View.GONE);
            FlyerMakerActivity.this.strokePanel.setVisibility(View.GONE);
            FlyerMakerActivity.this.selectToolById(ResourceIds.leftPanelTab);
        }
        else if (id != ResourceIds.bgTab0Button && id != ResourceIds.bgTab0ButtonAlt) {
            if (id == ResourceIds.borderTabButton) {
                // Only the border tab also shows bottomContainer. The fill and shape tabs leave it
                // as it is.
                FlyerMakerActivity.this.backgroundPanel2.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.bottomContainer.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.bottomLayout2.setVisibility(View.GONE);
                FlyerMakerActivity.this.fillPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.borderPanel.setBackground(ContextCompat.getDrawable(FlyerMakerActivity.this, DrawableIds.selectedTabBackground));
                FlyerMakerActivity.this.shapeLayout.setBackground(null);
                FlyerMakerActivity.this.glowPanel.setBackground(null);
            }
            else if (id == ResourceIds.bottomBarTab) {
                FlyerMakerActivity.this.frameContainer.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomBar.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.bottomLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.leftPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.canvasLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.strokePanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.selectToolById(ResourceIds.bottomBarTab);
            }
            else if (id == ResourceIds.shapeTabButton) {
                FlyerMakerActivity.this.backgroundPanel2.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomLayout2.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.fillPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.shapeLayout.setBackground(ContextCompat.getDrawable(FlyerMakerActivity.this, DrawableIds.selectedTabBackground));
                FlyerMakerActivity.this.borderPanel.setBackground(null);
                FlyerMakerActivity.this.glowPanel.setBackground(null);
            }
            else if (id == ResourceIds.canvasTab) {
                FlyerMakerActivity.this.frameContainer.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomBar.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.leftPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.canvasLayout.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.strokePanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.selectToolById(ResourceIds.canvasTab);
            }
            else if (id == ResourceIds.duplicateStickerButton) {
                // The count is taken before any copy is added. Copies appended at the end are
                // therefore not visited again, and one tap cannot duplicate its own copies.
                int childCount2 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int stickerIndex = 0; stickerIndex < childCount2; stickerIndex++) {
                    View child2 = FlyerMakerActivity.this.canvasLayout3.getChildAt(stickerIndex);
                    if (child2 instanceof StickerView) {
                        StickerView sticker = (StickerView) child2;
                        if (sticker.getBorderVisbilty()) {
                            StickerView newStickerView = new StickerView(FlyerMakerActivity.this);
                            newStickerView.setStickerListener(FlyerMakerActivity.this);
                            newStickerView.setComponentInfo(sticker.getComponentInfo());
                            newStickerView.setId(View.generateViewId());
                            // The copy gets its listener, component info, a generated id and the
                            // current canvas size before it joins canvasLayout3.
                            newStickerView.setCanvasSize(FlyerMakerActivity.this.canvasLayout4.getWidth(), FlyerMakerActivity.this.canvasLayout4.getHeight());
                            FlyerMakerActivity.this.canvasLayout3.addView(newStickerView);
                            // Borders are cleared after the add and then set on the copy, so the
                            // selection moves from the original to the new sticker.
                            FlyerMakerActivity.this.clearBorders();
                            newStickerView.setBorderVisibility(true);
                            newStickerView.applyChanges();
                            newStickerView.applyChanges();
                            newStickerView.applyChanges();
                            newStickerView.applyChanges();
                            newStickerView.applyChanges();
                        }
                    }
                }
            }
            else if (id == ResourceIds.duplicateTextButton) {
                // As with stickers, the count is fixed before adding, so new text copies are not
                // revisited in this loop.
                int childCount3 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int i3 = 0; i3 < childCount3; i3++) {
                    View child3 = FlyerMakerActivity.this.canvasLayout3.getChildAt(i3);
                    if (child3 instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child3;
                        if (textSticker.getBorderVisibility()) {
                            TextStickerView newTextView = new TextStickerView(FlyerMakerActivity.this, false);
                            FlyerMakerActivity.this.canvasLayout3.addView(newTextView);
                            // Clearing borders and then showing the copy's border makes the
                            // duplicate the selected text.
                            FlyerMakerActivity.this.clearBorders();
                            newTextView.setTextInfo(textSticker.getTextInfo(), false);
                            newTextView.setId(View.generateViewId());
                            newTextView.setTextStickerListener(FlyerMakerActivity.this);
                            newTextView.setBorderVisibility(true);
                            newTextView.refresh();
                            newTextView.refresh();
                            newTextView.refresh();
                            newTextView.refresh();
                            newTextView.refresh();
                            newTextView.refresh();
                        }
                    }
                }
                FlyerMakerActivity.this.selectToolById(ResourceIds.duplicateTextButton);
            }
            else if (id == ResourceIds.saveButton) {
                try {
                    // Any exception from saveFlyer is caught and printed here, so it does not
                    // propagate out of the click handler.
                    FlyerMakerActivity.this.saveFlyer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (id == ResourceIds.frameTab) {
                FlyerMakerActivity.this.frameContainer.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.bottomBar.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.leftPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.canvasLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.strokePanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.selectToolById(ResourceIds.frameTab);
            }
            else if (id == ResourceIds.bottomLayoutTab) {
                FlyerMakerActivity.this.frameContainer.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomBar.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.leftPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.canvasLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.strokePanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.selectToolById(ResourceIds.bottomLayoutTab);
            }
            else if (id == ResourceIds.strokeTab) {
                FlyerMakerActivity.this.frameContainer.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomBar.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.leftPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.canvasLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.strokePanel.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.selectToolById(ResourceIds.strokeTab);
            }
            else if (id == ResourceIds.bgTab1Button) {
                Intent intent2 = new Intent(FlyerMakerActivity.this, BackgroundsSelectionActivity.class);
                intent2.putExtra("tabposition", 1);
                intent2.putExtra("hex", "no");
                FlyerMakerActivity.this.startActivityForResult(intent2, 4);
            }
            else if (id == ResourceIds.removeWatermarkButton) {
                WatermarkDialog.instance.show(this, new ConfirmCallback() {
                    @Override
                    public void onResult(Boolean accepted) {
                        // Acceptance sets the flag to TRUE, hides the icon, hides the preview when
                        // present, and logs the event. Any other answer sets the flag to FALSE and
                        // shows the icon again.
                        if (accepted) {
                            FlyerMakerActivity.this.watermarkRemoved = Boolean.TRUE;
                            FlyerMakerActivity.this.watermarkIcon.setVisibility(View.GONE);
                            ImageView imageView = FlyerMakerActivity.this.watermarkPreview;
                            // watermarkPreview can be null here, so it is hidden only when
                            // present.
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                            Toast.makeText(FlyerMakerActivity.this, "Watermark Removed!", 0).show();
                            RemoteConfigManager.instance.logEvent(FlyerMakerActivity.this, "LM_WaterMark_Removed", "", "");
                            return;
                        }
                        FlyerMakerActivity.this.watermarkRemoved = Boolean.FALSE;
                        FlyerMakerActivity.this.watermarkIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
            else if (id == ResourceIds.textPanelDoneButton) {
                FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.guideline.setVisibility(View.GONE);
                FlyerMakerActivity.this.hideTextPanel();
            }
            else if (id == ResourceIds.alignCenterButton) {
                // Exactly one align icon gets selectedTint and the other two get unselectedTint,
                // applied with MULTIPLY over the icon. setAlignment receives "L", "C" or "R".
                FlyerMakerActivity.this.alignLeftIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.alignCenterIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.alignRightIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.setAlignment("C");
            }
            else if (id == ResourceIds.alignLeftButton) {
                FlyerMakerActivity.this.alignLeftIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.alignCenterIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.alignRightIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.setAlignment("L");
            }
            else if (id == ResourceIds.alignRightButton) {
                FlyerMakerActivity.this.alignLeftIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.alignCenterIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.alignRightIcon.setColorFilter(ContextCompat.getColor(FlyerMakerActivity.this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
                FlyerMakerActivity.this.setAlignment("R");
            }
            else if (id == ResourceIds.clearOverlayButton) {
                FlyerMakerActivity.this.overlayAdapter.setSelectedName("");
                if (FlyerMakerActivity.this.bottomPanel.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps the panel's space in the layout, so the
                    // views around it do not shift.
                    FlyerMakerActivity.this.bottomPanel.setVisibility(View.INVISIBLE);
                }
                FlyerMakerActivity.this.backgroundName = "";
                FlyerMakerActivity.this.alphaSeekBar.setVisibility(View.GONE);
                FlyerMakerActivity.this.clipFrame.setVisibility(View.GONE);
            }
            else if (id == ResourceIds.noMaskButton) {
                // The alpha bar is reset to 255 only when flagged as changed. The flag is then
                // cleared, so a later tap does not reset it again.
                if (FlyerMakerActivity.this.maskAlphaChanged) {
                    FlyerMakerActivity.this.alphaSeekBar2.setProgress(255);
                    FlyerMakerActivity.this.maskAlphaChanged = false;
                }
                // Both the shape name and the mask name are reset, and noMask is applied to both
                // frames, so maskFrame and clipFrame stay in step.
                FlyerMakerActivity.this.shapeName = "shape_0";
                FlyerMakerActivity.this.maskName = "";
                FlyerMakerActivity.this.maskFrame.setMask(DrawableIds.noMask);
                FlyerMakerActivity.this.clipFrame.setMask(DrawableIds.noMask);
                FlyerMakerActivity.this.maskAdapter.setSelectedName("");
                FlyerMakerActivity.this.maskNoneCheck.setVisibility(View.VISIBLE);
            }
            else if (id == ResourceIds.extraStickerTabButton) {
                if (FlyerMakerActivity.this.needsPagerSetup) {
                    FlyerMakerActivity.this.setupViewPager();
                    FlyerMakerActivity.this.needsPagerSetup = false;
                }
                FlyerMakerActivity.this.logoLayout.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomLayout3.setVisibility(View.GONE);
                FlyerMakerActivity.this.infoLayout.setVisibility(View.VISIBLE);
                resetEditorState();
                FlyerMakerActivity.this.fontPanel.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.bottomBar2.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.onToolsHidden();
                FlyerMakerActivity.this.clearBorders();
                FlyerMakerActivity.this.backgroundImage3.setVisibility(View.GONE);
                FlyerMakerActivity.this.adCard.setVisibility(View.GONE);
                if (FlyerMakerActivity.this.textPanel.getVisibility() == View.VISIBLE) {
                    FlyerMakerActivity.this.textPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                    FlyerMakerActivity.this.textPanel.setVisibility(View.GONE);
                }
                FlyerMakerActivity.this.addTextPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
                // This follows the stickerTabButton setup, but logoLayout stays hidden and the
                // pager jumps straight to page 29 without scrolling.
                FlyerMakerActivity.this.viewPager.setCurrentItem(29, false);
            }
            else if (id == ResourceIds.clearTextBgButton) {
                // Both the background alpha bar and each selected text sticker's background alpha
                // go to 0, so the control and the stickers agree.
                FlyerMakerActivity.this.bgAlphaSeekBar.setProgress(0);
                FlyerMakerActivity.this.textBackgroundAdapter.setSelectedPosition(500);
                int childCount4 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int i5 = 0; i5 < childCount4; i5++) {
                    View child4 = FlyerMakerActivity.this.canvasLayout3.getChildAt(i5);
                    if (child4 instanceof TextStickerView) {
                        TextStickerView textSticker2 = (TextStickerView) child4;
                        if (textSticker2.getBorderVisibility()) {
                            textSticker2.setBgAlpha(0);
                        }
                    }
                }
            }
            else if (id == ResourceIds.optionsButton) {
                FlyerMakerActivity.this.fontPanel.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.bottomBar2.setVisibility(View.VISIBLE);
                FlyerMakerActivity.this.onToolsHidden();
                FlyerMakerActivity.this.clearBorders();
                FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.bottomLayout3.setVisibility(View.GONE);
                if (FlyerMakerActivity.this.textPanel.getVisibility() == View.VISIBLE) {
                    FlyerMakerActivity.this.textPanel.startAnimation(FlyerMakerActivity.this.slideAnimation);
                    FlyerMakerActivity.this.textPanel.setVisibility(View.GONE);
                }
                FlyerMakerActivity.this.addTextPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.colorPanel.setVisibility(View.GONE);
                FlyerMakerActivity.this.showOptionsDialog();
            }
            else if (id == ResourceIds.flipHorizontalButton) {
                int childCount5 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int i6 = 0; i6 < childCount5; i6++) {
                    View child5 = FlyerMakerActivity.this.canvasLayout3.getChildAt(i6);
                    if (child5 instanceof StickerView) {
                        StickerView sticker2 = (StickerView) child5;
                        if (sticker2.getBorderVisbilty()) {
                            // The flip, style, font and align buttons act on every child whose
                            // border is visible. They apply to all selected items, and do nothing
                            // when nothing is selected.
                            sticker2.flipHorizontal();
                        }
                    }
                }
            }
            else if (id == ResourceIds.flipVerticalButton) {
                int childCount6 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int i7 = 0; i7 < childCount6; i7++) {
                    View child6 = FlyerMakerActivity.this.canvasLayout3.getChildAt(i7);
                    if (child6 instanceof StickerView) {
                        StickerView sticker3 = (StickerView) child6;
                        if (sticker3.getBorderVisbilty()) {
                            sticker3.flipVertical();
                        }
                    }
                }
            }
            else if (id == ResourceIds.resetTextStyleButton) {
                int childCount7 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int i8 = 0; i8 < childCount7; i8++) {
                    View child7 = FlyerMakerActivity.this.canvasLayout3.getChildAt(i8);
                    if (child7 instanceof TextStickerView) {
                        TextStickerView textSticker3 = (TextStickerView) child7;
                        if (textSticker3.getBorderVisibility()) {
                            textSticker3.resetStyle();
                        }
                    }
                }
                FlyerMakerActivity.this.selectToolById(ResourceIds.resetTextStyleButton);
            }
            else if (id == ResourceIds.fontStyleButton) {
                int childCount8 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int i9 = 0; i9 < childCount8; i9++) {
                    View child8 = FlyerMakerActivity.this.canvasLayout3.getChildAt(i9);
                    if (child8 instanceof TextStickerView) {
                        TextStickerView textSticker4 = (TextStickerView) child8;
                        if (textSticker4.getBorderVisibility()) {
                            textSticker4.setFontStyle(1);
                        }
                    }
                }
                FlyerMakerActivity.this.selectToolById(ResourceIds.resetTextStyleButton);
            }
            else if (id == ResourceIds.textAlignButton) {
                int childCount9 = FlyerMakerActivity.this.canvasLayout3.getChildCount();
                for (int i10 = 0; i10 < childCount9; i10++) {
                    View child9 = FlyerMakerActivity.this.canvasLayout3.getChildAt(i10);
                    if (child9 instanceof TextStickerView) {
                        TextStickerView textSticker5 = (TextStickerView) child9;
                        if (textSticker5.getBorderVisibility()) {
                            textSticker5.setTextAlign(1);
                        }
                    }
                }
                FlyerMakerActivity.this.selectToolById(ResourceIds.resetTextStyleButton);
            }
        } else {
            // Only bgTab0Button or bgTab0ButtonAlt reach this branch. Both open the same tab 0
            // picker with "hex" set to "no".
            Intent intent3 = new Intent(FlyerMakerActivity.this, BackgroundsSelectionActivity.class);
            intent3.putExtra("tabposition", 0);
            intent3.putExtra("hex", "no");
            FlyerMakerActivity.this.startActivityForResult(intent3, 4);
        }
    }
}
