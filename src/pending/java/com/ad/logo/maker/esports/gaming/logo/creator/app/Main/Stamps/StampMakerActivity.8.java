package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.q_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackgroundEditor;
import app.adapter.EditorState;
import app.adapter.MaskAdapter;
import app.background.SelectionListener;
import app.background.ToolItem;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import callback.ConfirmCallback;
import callback.ResultCallback;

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

import helper.StampHelper;

import resources.DrawableIds;
import resources.IdResources;
import resources.ResourceIds;
import resources.StringIds;

import java.io.File;

import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * This is the stamp editor screen. A single onClick routes every button by view id. The canvas,
 * stampCanvas, holds only sticker and text sticker children.
 */
public class StampMakerActivity extends AppCompatActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener,
        StickerView.StickerListener,
        TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    /**
     * Being static, this keeps the last capture referenced across activity instances until it is
     * replaced.
     */
    public static Bitmap pickedBitmap;
    RecyclerView options_recycler;
    SharedPreferences preferences;
    RelativeLayout bottomPanel2;
    LinearLayout shapeOptionsLayout;
    LinearLayout imageOptionsLayout;
    RelativeLayout fontPanel;
    ImageView overlayImage;
    ConstraintLayout gradientPanel;
    SeekBar opacitySeekBar;
    ConstraintLayout backgroundPanel;
    SeekBar bgAlphaSeekBar;
    RelativeLayout bottomPanel3;
    SeekBar shadowSeekBar;
    SeekBar alphaSeekBar;
    LinearLayout toolbarLayout;
    LinearLayout layerOptionsLayout;
    LinearLayout stickerToolsLayout;
    RelativeLayout gradientLayout;
    LinearLayout gradientOptionsLayout;
    MaterialCardView colorCard;
    FrameLayout frameContainer;
    ImageView closeButton;
    LinearLayout colorLayout;
    LinearLayout solidOptionsLayout;
    LinearLayout textureOptionsLayout;
    ImageView watermarkLogo;
    MaterialCardView shadowCard;
    MaterialCardView alignCard;
    RelativeLayout editorPanel;
    LinearLayout colorLayout2;
    MaterialCardView backgroundCard;
    RelativeLayout stampCanvas;
    LinearLayout animationLayout;
    NestedScrollView scrollView;
    RelativeLayout canvasContainer;
    ConstraintLayout layoutRoot;
    FrameLayout bannerContainer;
    ProgressDialog progressDialog;
    MaterialCardView colorCard2;
    LinearLayout solidBgLayout;
    SeekBar scaleSeekBar;
    int fontSize;
    LinearLayout gradientBgLayout;
    String fontName;
    LinearLayout patternBgLayout;
    int value;
    SeekBar cornerSeekBar;
    SharedPreferences.Editor editor;
    TextView titleText2;
    File outputFile;
    View selectedView;
    LinearLayout fontOptionsLayout;
    StampHelper stampHelper;
    LinearLayout alignOptionsLayout;
    GuidelineImageView guidelineView;
    ImageView borderImage;
    private SwipeDisabledViewPager viewPager;
    ImageView centerIcon;
    ImageView rightIcon;
    EditorState fontTool;
    private LineColorPicker colorPicker;
    ImageView watermarkBadge;
    MaskAdapter shapeTool;
    SeekBar heightSeekBar;
    BackgroundEditor animationTool;
    String currentSticker;
    public ToolItem adController;
    ImageView backIcon;
    RelativeLayout canvasContainer2;
    ImageView bgImage;
    GradientDrawable.Orientation gradientOrientation;
    ImageView cropImage;
    float scaleFactor;
    private Animation slideAnimation;
    ImageView layerIcon;
    ImageView colorIcon;
    MaskableFrameLayout maskFrame1;
    private Bitmap backgroundBitmap;
    MaskableFrameLayout bottomMaskFrame;
    LinearLayout borderOptionsLayout;
    ImageView flipButton;
    SharedPreferences prefs;
    MaterialCardView cardView;
    private int savedAlphaProgress;
    ImageView frameToggleButton;
    ImageView alignIcon;
    String imageExtension = ".jpg";
    PanelMode currentMode;
    SegmentedButtonGroup.b_2 segmentListener;
    Boolean hasPendingPermission;
    int bgColor;
    LinearLayout[] layoutArray;
    boolean alphaReset;
    int[] gradientColors;
    boolean flipped;
    View lastClickedView;
    String currentBackground;
    String colorValue;
    float bgScale;
    private String currentBgPath;
    boolean isTextEditing;
    String maskName;
    int cornerRadius;
    int shadowColor;
    String currentShape;
    int shapeColor;
    String currentMask;
    int lastTextColor;
    String gradientType;
    private final q_2 backPressedCallback;

    @Override
    public void onClick(View view) {
        // This one index is shared by the loops in several branches. A click runs only one branch,
        // so every loop starts at 0.
        int count = 0;

        // Any open text edit is finished and its flag cleared before the panels are reset. This
        // branch shows the editor panel at page 0.
        if (view.getId() == ResourceIds.db) {
            if (isTextEditing) {
                finishTextEditing();
                isTextEditing = false;
            }
            editorPanel.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0, false);
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);
            }
            layoutRoot.setVisibility(View.VISIBLE);

            resetEditorState();


            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearToolSelection();


            hideOptionsPanels();
            frameToggleButton.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
        } else if (view.getId() == ResourceIds.A) {
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            clearToolSelection();
            hideOptionsPanels();
            bottomPanel2.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            showFontOptions();
        } else if (view.getId() == ResourceIds.Ra) {
            cardView.performClick();
        } else if (view.getId() == ResourceIds.u0) {
            // This dialog always opens at colour 0. The others start from the current colour.
            // Cancel leaves everything unchanged.
            new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).u();
        } else if (view.getId() == ResourceIds.N0) {
            int childCount = stampCanvas.getChildCount();

            DatabaseHandler db = DatabaseHandler.getInstance(this);
            int c1Size = 0, c2Size = 0;
            // -16777216 is 0xFF000000, opaque black in ARGB. It is the colour stored when no
            // sticker matches.
            int c1Color = -16777216, c2Color = -16777216;
            int type = 0;
            String img = "";

            // The loop keeps the last match. If several text stickers match, or one sticker holds
            // both strings, the later child wins. The font type comes from whichever of the two
            // matched last.
            while (count < childCount) {
                View view1 = this.stampCanvas.getChildAt(count);

                if (view1 instanceof TextStickerView) {
                    TextStickerData txtVal = ((TextStickerView) view1).getTextInfo();

                    // getString returns null when the key is absent, and equals(null) is false, so
                    // that sticker is never recorded. Its size then stays 0 and its colour stays
                    // black.
                    if (txtVal.getText().equals(this.prefs.getString("companyName", null))) {
                        // Text sticker holding the company name
                        c1Size = txtVal.getTextSize();
                        c1Color = txtVal.getTextColor();
                        type = txtVal.getFontType();
                    }
                    if (txtVal.getText().equals(this.prefs.getString("tagLine", null))) {
                        // Text sticker holding the tag line
                        c2Size = txtVal.getTextSize();
                        c2Color = txtVal.getTextColor();
                        type = txtVal.getFontType();
                    }
                } else {
                    // Every child that is not a text sticker is cast to StickerView, so the canvas
                    // must hold only these two kinds. img ends up as the last sticker's resource
                    // name, or "" when there is none.
                    img = ((StickerView) this.stampCanvas.getChildAt(count)).getComponentInfo().getResourceName();
                }
                count++;
            }
            Toast.makeText(StampMakerActivity.this, img + " ," + c1Size + " ," + c2Size, Toast.LENGTH_LONG).show();
            // One row is stored on every press. The sizes are 0 for any text that was not found.
            db.insertStampData(img, c1Size, c2Size, type, c1Color, c2Color);

        } else if (view.getId() == ResourceIds.l2) {
            backPressedCallback.d();
        } else if (view.getId() == ResourceIds.Q0) {
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearToolSelection();
            backPressedCallback.d();
        } else if (view.getId() == ResourceIds.R0) {
            scrollView.V(0, fontSize);
        } else if (view.getId() == ResourceIds.U0) {
            // Each press moves the shadow by 2. SeekBar clamps progress to its range, so a press
            // at 1 lands at 0.
            this.shadowSeekBar.setProgress(this.shadowSeekBar.getProgress() - 2);

        } else if (view.getId() == ResourceIds.W0) {

            if (overlayImage.getVisibility() == View.VISIBLE) {
                overlayImage.setVisibility(View.GONE);
            }
            if (titleText2.getText() == getString(StringIds.N0)) {
                setSaveVisible(true);
            }
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);

            // Reset selections
            clearToolSelection();
            hideOptionsPanels();

            // Close the first open panel
            if (animationLayout.getVisibility() == View.VISIBLE) {
                animationLayout.startAnimation(slideAnimation);
                animationLayout.setVisibility(View.GONE);

            } else if (colorLayout2.getVisibility() == View.VISIBLE) {
                colorLayout2.startAnimation(slideAnimation);
                colorLayout2.setVisibility(View.GONE);

            } else if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);

            } else if (bottomPanel2.getVisibility() == View.VISIBLE) {
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);

            } else if (frameContainer.getVisibility() == View.VISIBLE) {
                // Close the framelayout (slide out)
                frameContainer.animate()
                        .translationX(-frameContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();

                // The 200 ms delay matches the slide duration, so GONE is applied only after the
                // panel has slid out. The toggle button reappears at that same moment.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameContainer.setVisibility(View.GONE);
                        frameToggleButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else {
                guidelineView.setVisibility(View.GONE);
                watermarkBadge.setVisibility(View.GONE);
                // The remote flag picks the route. When it is set, runPendingUpdate runs from the
                // ad callback. When it is clear, the exit confirmation is shown directly.
                if (RemoteConfigManager.instance.getInterstitialFlagA()) {
                    checkAdThen(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            runPendingUpdate(StampMakerActivity.this);
                        }
                    });
                } else {
                    confirmExit();
                }

            }
        } else if (view.getId() == ResourceIds.a1) {
            this.shadowSeekBar.setProgress(this.shadowSeekBar.getProgress() + 2);
        } else if (view.getId() == ResourceIds.b1) {
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearToolSelection();
            hideOptionsPanels();
            if (fontPanel.getVisibility() == View.VISIBLE) {
                if (overlayImage.getVisibility() == View.VISIBLE) {
                    overlayImage.setVisibility(View.GONE);
                }
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                if (overlayImage.getVisibility() == View.VISIBLE) {
                    overlayImage.setVisibility(View.GONE);
                }
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);
            }
            // This toggles the side frame. Opening shows it and hides the toggle button at once.
            // Closing hides it only after the 200 ms slide.
            if (frameContainer.getVisibility() == View.GONE) {
                // adController may be null here, so it is told the panel is open only when it
                // exists.
                if (adController != null) {
                    adController.setPanelOpen(true);
                }
                frameContainer.setVisibility(View.VISIBLE);
                frameToggleButton.setVisibility(View.GONE);
                // Smooth open
                frameContainer.animate()
                        .translationX(frameContainer.getLeft())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();


            } else {
                // Smooth close
                frameContainer.animate()
                        .translationX(-frameContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameContainer.setVisibility(View.GONE);
                        frameToggleButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        } else if (view.getId() == ResourceIds.e1) {
            int textStickerIndex = findSelectedChildIndex();
            hideOptionsPanels();
            flipButton.setVisibility(View.VISIBLE);
            // The canvas capture goes into the static pickedBitmap before PickColorImageActivity
            // starts. If the capture returns null, nothing is launched.
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, PickColorImageActivity.class);
                // "way" names which property the picked colour is for. "visiPosition" is the index
                // of the selected child, and "color" is the current value to start from.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", textStickerIndex);
                intent.putExtra("color", lastTextColor);
                startActivity(intent);
            }
        } else if (view.getId() == ResourceIds.f1) {
            int textStickerIndex = findSelectedChildIndex();
            hideOptionsPanels();
            flipButton.setVisibility(View.VISIBLE);
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, PickColorImageActivity.class);
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", textStickerIndex);
                intent.putExtra("color", shadowColor);
                startActivity(intent);
            }
        } else if (view.getId() == ResourceIds.g1) {
            int textStickerIndex = findSelectedChildIndex();
            hideOptionsPanels();
            flipButton.setVisibility(View.VISIBLE);
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent2 = new Intent(this, PickColorImageActivity.class);
                intent2.putExtra("way", "txtBg");
                intent2.putExtra("visiPosition", textStickerIndex);
                intent2.putExtra("color", bgColor);
                startActivity(intent2);
            }
        } else if (view.getId() == ResourceIds.h1) {
            int stickerIndex = findSelectedChildIndex();
            hideOptionsPanels();
            flipButton.setVisibility(View.VISIBLE);
            pickedBitmap = captureView(canvasContainer2);
            if (pickedBitmap != null) {
                Intent intent3 = new Intent(this, PickColorImageActivity.class);
                intent3.putExtra("way", "stkr");
                intent3.putExtra("visiPosition", stickerIndex);
                intent3.putExtra("color", shapeColor);
                startActivity(intent3);
            }
        } else if (view.getId() == ResourceIds.n1) {
            new AmbilWarnaDialog(this, lastTextColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).u();
        } else if (view.getId() == ResourceIds.o1) {
            new AmbilWarnaDialog(this, shapeColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }

            }).u();
        } else if (view.getId() == ResourceIds.p1) {
            new AmbilWarnaDialog(this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyShadowColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).u();
        } else if (view.getId() == ResourceIds.q1) {
            new AmbilWarnaDialog(this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                    applyBgColor(i);
                }

                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                }
            }).u();
        } else if (view.getId() == ResourceIds.r1) {
            // The selection is saved before clearToolSelection, which runs next. The panel is then
            // shown or hidden depending on whether its options are visible now.
            lastClickedView = selectedView;
            clearToolSelection();
            bottomPanel2.requestLayout();
            bottomPanel2.postInvalidate();
            if (stickerToolsLayout.getVisibility() == View.VISIBLE) {
                hideStickerOptions();
            } else {
                showStickerOptions();
            }
        } else if (view.getId() == ResourceIds.s1) {
            lastClickedView = selectedView;
            clearToolSelection();
            fontPanel.requestLayout();
            fontPanel.postInvalidate();
            if (fontOptionsLayout.getVisibility() == View.VISIBLE) {
                hideTextOptions();
            } else {
                showTextOptions();
            }

        } else if (view.getId() == ResourceIds.T1) {
            if (animationLayout.getVisibility()  == View.VISIBLE) {
                animationLayout.startAnimation(slideAnimation);
                animationLayout.setVisibility(View.GONE);
            }
            if (colorLayout2.getVisibility() == View.VISIBLE) {
                colorLayout2.startAnimation(slideAnimation);
                colorLayout2.setVisibility(View.GONE);
            }

            colorLayout2.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);
            initProgressHud();
        } else if (view.getId() == ResourceIds.r7) {
            Intent intent = new Intent(this, BackgroundsSelectionActivity.class);
            // Every background screen uses request code 4. Only "tabposition" (0 to 4) tells them
            // apart, so the result must not be told apart by request code.
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", this.colorValue);
            startActivityForResult(intent, 4);
        } else if (view.getId() == ResourceIds.t7) {
            Intent intent4 = new Intent(this, BackgroundsSelectionActivity.class);
            intent4.putExtra("tabposition", 3);
            // "hex" is "no" for every tab except the tab 4 launch, which passes the current colour
            // value.
            intent4.putExtra("hex", "no");
            intent4.putExtra("typeGradient", this.gradientType);
            intent4.putExtra("colorArr", this.gradientColors);
            // The extra keys, including "orintation" and "prog_radious", must match what the
            // receiving activity reads.
            intent4.putExtra("orintation", this.gradientOrientation);
            intent4.putExtra("prog_radious", this.cornerRadius);
            startActivityForResult(intent4, 4);
        } else if (view.getId() == ResourceIds.w7) {
            this.gradientOptionsLayout.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.GONE);
            this.solidOptionsLayout.setVisibility(View.VISIBLE);
            this.solidBgLayout.setBackground(null);
            this.gradientBgLayout.setBackground(null);
            // Exactly one of the three background buttons shows the DrawableIds.d highlight. Here
            // it goes on patternBgLayout while the solid options are shown.
            this.patternBgLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.d));
        } else if (view.getId() == ResourceIds.z7) {
            Intent intent5 = new Intent(this, BackgroundsSelectionActivity.class);

            intent5.putExtra("tabposition", 2);
            intent5.putExtra("hex", "no");
            startActivityForResult(intent5, 4);
        } else if (view.getId() == ResourceIds.H7) {
            // Exactly one of the six option layouts is visible at a time. markTabSelected receives
            // the same id as the clicked view.
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.VISIBLE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            markTabSelected(ResourceIds.H7);
        } else if (view.getId() == ResourceIds.J7 || view.getId() == ResourceIds.z) {
            Intent intent6 = new Intent(this, BackgroundsSelectionActivity.class);
            intent6.putExtra("tabposition", 0);
            intent6.putExtra("hex", "no");
            startActivityForResult(intent6, 4);
        } else if (view.getId() == ResourceIds.M7) {
            this.gradientOptionsLayout.setVisibility(View.VISIBLE);
            this.gradientLayout.setVisibility(View.VISIBLE);

            this.backgroundPanel.setVisibility(View.GONE);
            this.solidOptionsLayout.setVisibility(View.GONE);

            this.gradientBgLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.d));
            this.solidBgLayout.setBackground(null);
            this.patternBgLayout.setBackground(null);
        } else if (view.getId() == ResourceIds.N7) {
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.VISIBLE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            markTabSelected(ResourceIds.N7);
        } else if (view.getId() == ResourceIds.P7) {
            this.gradientOptionsLayout.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.VISIBLE);
            this.solidOptionsLayout.setVisibility(View.GONE);
            this.solidBgLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.d));
            this.gradientBgLayout.setBackground(null);
            this.patternBgLayout.setBackground(null);

        } else if (view.getId() == ResourceIds.Q7) {
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.VISIBLE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            markTabSelected(ResourceIds.Q7);
        } else if (view.getId() == ResourceIds.V7) {
            int childCount = this.stampCanvas.getChildCount();
            // childCount is read once, before any copy is added, so the new views at the end are
            // never visited in this loop. Otherwise each copy, which also has its border shown,
            // would be copied again. Each selected sticker gets exactly one copy.
            while (true) {
                int i = count;
                if (i >= childCount) {
                    break;
                }
                View childAt = this.stampCanvas.getChildAt(i);
                if ((childAt instanceof StickerView)) {
                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        // Duplicate the selected sticker
                        StickerView stickerView2 = new StickerView(this);
                        stickerView2.setStickerListener(this);
                        stickerView2.setComponentInfo(stickerView.getComponentInfo());
                        stickerView2.setId(View.generateViewId());
                        stickerView2.setContainerSize(this.canvasContainer2.getWidth(), this.canvasContainer2.getHeight());
                        this.stampCanvas.addView(stickerView2);
                        hideOptionsPanels();
                        stickerView2.setBorderVisibility(true);
                        stickerView2.offsetCopy();
                        stickerView2.offsetCopy();
                        stickerView2.offsetCopy();
                        stickerView2.offsetCopy();
                        stickerView2.offsetCopy();
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.W7) {
            // As with stickers, the count is fixed before the loop, so copies added here are not
            // copied again on this click.
            int childCount2 = this.stampCanvas.getChildCount();
            while (true) {
                int i2 = count;
                if (i2 >= childCount2) {
                    break;
                }
                View childAt2 = this.stampCanvas.getChildAt(i2);
                if ((childAt2 instanceof TextStickerView)) {
                    TextStickerView textStickerView = (TextStickerView) childAt2;
                    if (textStickerView.getBorderVisibility()) {
                        // Duplicate the selected text sticker
                        TextStickerView textStickerView2 = new TextStickerView(this, false);
                        this.stampCanvas.addView(textStickerView2);
                        hideOptionsPanels();
                        textStickerView2.setTextInfo(textStickerView.getTextInfo(), false);
                        textStickerView2.setId(View.generateViewId());
                        textStickerView2.setTextStickerListener(this);
                        textStickerView2.setBorderVisibility(true);
                        textStickerView2.offsetCopy();
                        textStickerView2.offsetCopy();
                        textStickerView2.offsetCopy();
                        textStickerView2.offsetCopy();
                        textStickerView2.offsetCopy();
                        textStickerView2.offsetCopy();
                    }
                }
                count++;
            }
            markTabSelected(ResourceIds.W7);
        } else if (view.getId() == ResourceIds.X7) {
            // Any exception from refreshStampOutput is printed and dropped, so the editor stays
            // open.
            try {
                refreshStampOutput();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == ResourceIds.a8) {
            this.alignOptionsLayout.setVisibility(View.VISIBLE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            markTabSelected(ResourceIds.a8);
        } else if (view.getId() == ResourceIds.l8) {
            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.VISIBLE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.GONE);
            markTabSelected(ResourceIds.l8);
        } else if (view.getId() == ResourceIds.n8) {

            this.alignOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.GONE);
            this.shapeOptionsLayout.setVisibility(View.GONE);
            this.borderOptionsLayout.setVisibility(View.GONE);
            this.gradientPanel.setVisibility(View.GONE);
            this.textureOptionsLayout.setVisibility(View.VISIBLE);
            markTabSelected(ResourceIds.n8);
        } else if (view.getId() == ResourceIds.q8) {
            Intent intent7 = new Intent(this, BackgroundsSelectionActivity.class);
            intent7.putExtra("tabposition", 1);
            intent7.putExtra("hex", "no");
            startActivityForResult(intent7, 4);
        } else if (view.getId() == ResourceIds.ye) {
            // Only a true result removes the watermark, sets hasPendingPermission, and logs the
            // event. Any other result brings the badge back. watermarkLogo may be null, but the
            // badge is not checked.
            WatermarkDialog.instance.show(this, new ConfirmCallback() {
                @Override
                public void onResult(Boolean callback) {
                    if (callback) {
                        hasPendingPermission = Boolean.TRUE;
                        watermarkBadge.setVisibility(View.GONE);
                        if(watermarkLogo!=null)
                            watermarkLogo.setVisibility(View.GONE);
                        Toast.makeText(
                                StampMakerActivity.this,
                                "Watermark Removed!",
                                Toast.LENGTH_SHORT
                        ).show();
                        RemoteConfigManager.instance.logEvent(StampMakerActivity.this,"LMS_WaterMark_Removed","","");

                    } else {
                        hasPendingPermission = Boolean.FALSE;
                        watermarkBadge.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (view.getId() == ResourceIds.r8) {
            colorLayout2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);

            initProgressHud();
        } else if (view.getId() == ResourceIds.t8) {
            // The chosen alignment icon gets the IdResources.c tint and the other two get
            // IdResources.h. Here borderImage is the left icon, as the "L" branch shows.
            centerIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            borderImage.setColorFilter(ContextCompat.getColor(this, IdResources.c), PorterDuff.Mode.MULTIPLY);
            rightIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            applyAlignToSelected("C");
        } else if (view.getId() == ResourceIds.w8) {
            centerIcon.setColorFilter(ContextCompat.getColor(this, IdResources.c), PorterDuff.Mode.MULTIPLY);
            borderImage.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            rightIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            applyAlignToSelected("L");
        } else if (view.getId() == ResourceIds.x8) {
            centerIcon.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            borderImage.setColorFilter(ContextCompat.getColor(this, IdResources.h), PorterDuff.Mode.MULTIPLY);
            rightIcon.setColorFilter(ContextCompat.getColor(this, IdResources.c), PorterDuff.Mode.MULTIPLY);
            applyAlignToSelected("R");
        } else if (view.getId() == ResourceIds.B9) {
            // Clearing the mask also empties maskName and hides the opacity bar and the bottom
            // mask frame.
            fontTool.e("");
            if (canvasContainer.getVisibility() == View.VISIBLE) {
                canvasContainer.setVisibility(View.INVISIBLE);
            }
            maskName = "";
            opacitySeekBar.setVisibility(View.GONE);
            bottomMaskFrame.setVisibility(View.GONE);
        } else if (view.getId() == ResourceIds.Na) {
            // Alpha is put back to 255 only once after a reset. The flag is then cleared, so later
            // presses keep the user's value.
            if (alphaReset) {
                alphaSeekBar.setProgress(255);
                alphaReset = false;
            }
            // This falls back to "shape_0" with no mask on both mask frames.
            currentShape = "shape_0";
            currentMask = "";
            maskFrame1.setMask(DrawableIds.g0);
            bottomMaskFrame.setMask(DrawableIds.g0);
            shapeTool.e("");
            alignIcon.setVisibility(View.VISIBLE);

        } else if (view.getId() == ResourceIds.eb) {
            // This mirrors the earlier reset branch, but it hides the editor panel and opens page
            // 29 instead of page 0.
            if (isTextEditing) {
                finishTextEditing();
                isTextEditing = false;
            }
            editorPanel.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);
            layoutRoot.setVisibility(View.VISIBLE);
            resetEditorState();
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearToolSelection();
            hideOptionsPanels();
            frameToggleButton.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            viewPager.setCurrentItem(29, false);
        } else if (view.getId() == ResourceIds.Id) {
            // Background alpha goes to 0 on the seek bar and on every selected text sticker.
            // Unselected ones keep theirs.
            this.bgAlphaSeekBar.setProgress(0);
            this.animationTool.e(500);
            int childCount3 = this.stampCanvas.getChildCount();
            while (count < childCount3) {
                View childAt3 = this.stampCanvas.getChildAt(count);
                if ((childAt3 instanceof TextStickerView)) {
                    TextStickerView textStickerView3 = (TextStickerView) childAt3;
                    if (textStickerView3.getBorderVisibility()) {
                        textStickerView3.setBgAlpha(0);
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.Zd) {
            stickerToolsLayout.setVisibility(View.VISIBLE);
            fontOptionsLayout.setVisibility(View.VISIBLE);
            clearToolSelection();
            hideOptionsPanels();
            colorLayout2.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);

            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            animationLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            resetColorSettings();
        } else if (view.getId() == ResourceIds.S7) {
            // Flips apply to every sticker with its border shown, so several selected stickers
            // flip together.
            int childCount4 = this.stampCanvas.getChildCount();
            while (true) {
                int i4 = count;
                if (i4 >= childCount4) {
                    break;
                }
                View childAt4 = this.stampCanvas.getChildAt(i4);
                if ((childAt4 instanceof StickerView)) {
                    StickerView stickerView3 = (StickerView) childAt4;
                    if (stickerView3.getBorderVisbilty()) {
                        stickerView3.flipHorizontal();
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.Z7) {
            int childCount5 = this.stampCanvas.getChildCount();
            while (true) {
                int i5 = count;
                if (i5 >= childCount5) {
                    break;
                }
                View childAt5 = this.stampCanvas.getChildAt(i5);
                if ((childAt5 instanceof StickerView)) {
                    StickerView stickerView4 = (StickerView) childAt5;
                    if (stickerView4.getBorderVisbilty()) {
                        stickerView4.flipVertical();
                    }
                }
                count++;
            }
        } else if (view.getId() == ResourceIds.T7) {
            int childCount6 = this.stampCanvas.getChildCount();
            while (count < childCount6) {
                View childAt6 = this.stampCanvas.getChildAt(count);
                if ((childAt6 instanceof TextStickerView)) {
                    TextStickerView textStickerView4 = (TextStickerView) childAt6;
                    if (textStickerView4.getBorderVisibility()) {
                        textStickerView4.flip();
                    }
                }
                count++;
            }
            markTabSelected(ResourceIds.T7);
        } else if (view.getId() == ResourceIds.Ja) {
            // Only selected text stickers step, one step each. The highlight stays on the T7 tab.
            int childCount7 = this.stampCanvas.getChildCount();
            while (count < childCount7) {
                View childAt7 = this.stampCanvas.getChildAt(count);
                if ((childAt7 instanceof TextStickerView)) {
                    TextStickerView textStickerView5 = (TextStickerView) childAt7;
                    if (textStickerView5.getBorderVisibility()) {
                        textStickerView5.stepForward(1);
                    }
                }
                count++;
            }
            markTabSelected(ResourceIds.T7);
        } else if (view.getId() == ResourceIds.La) {
            int childCount8 = this.stampCanvas.getChildCount();
            while (count < childCount8) {
                View childAt8 = this.stampCanvas.getChildAt(count);
                if ((childAt8 instanceof TextStickerView)) {
                    TextStickerView textStickerView6 = (TextStickerView) childAt8;
                    if (textStickerView6.getBorderVisibility()) {
                        textStickerView6.stepBackward(1);
                    }
                }
                count++;
            }
            markTabSelected(ResourceIds.T7);
        }
    }

}
