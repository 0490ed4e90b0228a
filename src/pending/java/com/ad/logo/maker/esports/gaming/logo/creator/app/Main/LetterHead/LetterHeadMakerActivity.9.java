package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import colorpicker.LineColorPicker;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.PickColorImageActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.WatermarkDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import app.adapter.BackgroundEditor;
import app.adapter.EditorState;
import app.adapter.MaskAdapter;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import callbacks.ConfirmCallback;
import callbacks.ResultCallback;

import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

import app.background.SelectionListener;
import app.background.ToolItem;

import yuku.ambilwarna.AmbilWarnaDialog;

public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    /**
     * Static so the bitmap outlives this click. It is filled from canvasLayout2 just before
     * PickColorImageActivity starts, and that activity is launched only when the capture is
     * non-null.
     */
    public static Bitmap cachedBitmap;
    LinearLayout colorPanel;
    LinearLayout fontListPanel;
    ConstraintLayout fontPanel;
    MaterialCardView adCard;
    SeekBar alphaSeekBar;
    SeekBar bgAlphaSeekBar;
    int currentIndex; // current gradient position
    SeekBar glowSeek;
    String fontName;
    LinearLayout leftPanel;
    SeekBar alphaSeekBar2;
    LinearLayout iconPanel;
    MaterialCardView saveCard;
    LinearLayout gradientPanel;
    ConstraintLayout layersPanel;
    View anchorView;
    ImageView previewImage;
    LinearLayout borderPanel;
    GuidelineImageView guidelineView;
    LinearLayout gradientPanel2;
    ImageView animatedHint;
    ImageView backButton2;
    LinearLayout textureLayout;
    private LineColorPicker colorPicker;
    RelativeLayout optionsPanel;
    LinearLayout alignPanel;
    String currentFontName;
    LinearLayout alignPanel2;
    ImageView alignCenterIcon;
    RelativeLayout stickerContainer;
    LinearLayout hintView;
    NestedScrollView scrollContainer;
    RelativeLayout effectPanel;
    ImageView closeOverlayIcon;
    ConstraintLayout previewLayout;
    private Bitmap backgroundBitmap;
    ImageView cancelIcon;
    SeekBar rotationSeekBar;
    MaterialCardView applyCard;
    LinearLayout bgOptionA;
    ImageView emptyIcon;
    LinearLayout bgOptionB;
    RelativeLayout colorLayer;
    LinearLayout bgOptionC;
    SeekBar heightSeekBar;
    RelativeLayout shadowLayer;
    RelativeLayout imageLayer;
    RelativeLayout overlayLayout;
    TextView labelText;
    PermissionManager exportHelper;
    LinearLayout optionsRow;
    private SwipeDisabledViewPager pager;
    ImageView closeIcon;
    ImageView colorIconLeft;
    EditorState colorHelper;
    RelativeLayout outlineLayer;
    ImageView alignTopIcon;
    MaskAdapter maskSetter;
    RelativeLayout bgLayer;
    ImageView alignBottomIcon;
    BackgroundEditor delayRunner;
    RelativeLayout canvasLayout;
    ImageView copyIcon;
    RelativeLayout canvasLayer;
    RelativeLayout canvasLayer2;
    public ToolItem presenter;
    RelativeLayout colorPanel2;
    RelativeLayout canvasLayout2;
    RelativeLayout layerLayout;
    GradientDrawable.Orientation gradientOrientation;
    private Animation fadeAnimation;
    LinearLayout imageSection;
    int gridSize;
    private Animation slideAnimation;
    FrameLayout drawerLayout;
    float shadowOpacity;
    LinearLayout alignPanel1;
    LinearLayout bgPanel;
    MaskableFrameLayout maskFrame, maskFrame2;
    TextView statusText;
    ImageView drawerToggle;
    SharedPreferences prefs2;
    ImageButton backButton3;
    String imageExtension2 = ".jpg";
    Boolean isProUser;
    int borderProgress;
    int bgColor;
    ImageView[] iconViews;
    boolean isFirstLaunch;
    int gradientColors[];
    int selectedIndex;
    View anchorView2;
    String backgroundColorName;
    String colorHex;
    String[] buttonTextIds;
    boolean isSnapEnabled = false;
    String exportFormat;
    int cornerRadius;
    int shadowColor;
    String currentShapeName;
    int strokeColor;
    String backgroundImagePath;
    int fillColor;
    String gradientType;
    private final q_2 backCallback;


    @Override
    public void onClick(View view) {
        // index stays 0 in every branch except the last few. Loops that start at index therefore
        // cover every child, and removeBorder passes it as a zero background alpha. Only
        // btnAddInnerBorder and btnTxtDeleteBorder reuse it as their loop counter, and nothing
        // reads it afterwards.
        int index = 0;
        int id = view.getId();
        if (id == R.id.btnApplyOption) {
            // When snapping is on, the pager is rebuilt once and the flag is cleared, so the
            // rebuild does not repeat on later presses.
            if (isSnapEnabled) {
                setupViewPager();
                isSnapEnabled = false;
            }
            optionsPanel.setVisibility(View.VISIBLE);
    pager.K(index, false);
            // The fade is started only for a layer that is showing, so a hidden layer is never
            // animated.
            if (imageLayer.getVisibility() == View.VISIBLE) {
                imageLayer.startAnimation(fadeAnimation);
                imageLayer.setVisibility(View.GONE);
            }
            previewLayout.setVisibility(View.VISIBLE);
            loadNativeAd();
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
            resetToolbar();
            hideAllBorders();
            drawerToggle.setVisibility(View.GONE);
            applyCard.setVisibility(View.GONE);
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            hintView.setVisibility(View.GONE);
            alignPanel2.setVisibility(View.GONE);
        } else if (id == R.id.btntextoption) {
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            alignPanel2.setVisibility(View.GONE);
            resetToolbar();
            hideAllBorders();
            imageLayer.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            openTextEditor();
        } else if (id == R.id.applyCard) {
            applyCard.performClick();
        } else if (id == R.id.setbgcolor) {
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(LetterHeadMakerActivity.this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            colorPicker.show();
        } else if (id == R.id.btnSaveTemplate) {
            int childCount = stickerContainer.getChildCount();
            DatabaseHandler db = DatabaseHandler.getInstance(LetterHeadMakerActivity.this);
            int i = 0;
            String myString = "";
            int fontSize = 0, fontSize1 = 0, fontStyle = 0, fontColor = -16777216, fontColor1 = -16777216;
            // Later matches overwrite earlier ones. If several stickers carry the company name,
            // the last one's size and colour are saved, and myString ends up as the name of the
            // last icon sticker.
            for (; i < childCount; i++) {
                View childView = stickerContainer.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    TextStickerView stickerView = (TextStickerView) childView;
                    TextStickerData componentInfo = stickerView.getTextInfo();
                    // If the preference is missing, getString returns null and the text is
                    // compared against null, so nothing matches and the defaults are stored: size
                    // 0 and opaque black (-16777216 is 0xFF000000).
                    if (componentInfo.getText().equals(prefs2.getString("companyName", null))) {
                        fontSize = componentInfo.getFontSize();
                        fontColor = componentInfo.getTextColor();
                        fontStyle = componentInfo.getFontStyle();
                    }
                    if (componentInfo.getText().equals(prefs2.getString("tagLine", null))) {
                        fontSize1 = componentInfo.getFontSize();
                        fontColor1 = componentInfo.getTextColor();
                        // A single fontStyle is recorded for both texts, so whichever of the
                        // company-name or tag-line stickers comes later decides the saved style.
                        fontStyle = componentInfo.getFontStyle();
                    }

                } else {
                    // Every child that is not a TextStickerView is cast straight to StickerView.
                    // Any other view type placed in stickerContainer would throw a
                    // ClassCastException here.
                    StickerView IconStickerView = (StickerView) stickerContainer.getChildAt(i);
                    myString = IconStickerView.getComponentInfo().getName();
                }
            }
            Toast.makeText(LetterHeadMakerActivity.this, myString + " ," + fontSize + " ," + fontSize1, Toast.LENGTH_LONG).show();
            // One template row holds a single icon name plus the two text styles gathered above.
            db.insertTemplate(myString, fontSize, fontSize1, fontStyle, fontColor, fontColor1);
        } else if (id == R.id.iv_back) {
            backCallback.d();
        } else if (id == R.id.btnApplyEffect) {
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
            resetToolbar();
            backCallback.d();
        } else if (id == R.id.menuItem3) {

            scrollContainer.V(index, currentIndex);

        } else if (id == R.id.decreaseGlow) {
            int currentProgress = glowSeek.getProgress();
            // The glow steps by 2 per press. SeekBar clamps setProgress to its range, so from 1
            // the result is 0, not -1.
            glowSeek.setProgress(currentProgress - 2);

        } else if (id == R.id.btnApplyImage) {
            if (closeIcon.getVisibility() == View.VISIBLE) {
                closeIcon.setVisibility(View.GONE);
            }
            if (statusText.getText() == getString(R.string.icon)) {
                updateTitle(true);
            }
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
            resetToolbar();
            hideAllBorders();
            // Only the first visible panel in this chain is closed per press. The editor moves on
            // to saving, behind the optional interstitial, only once none of these panels is
            // showing.
            if (hintView.getVisibility() == View.VISIBLE) {
                hintView.startAnimation(fadeAnimation);
                hintView.setVisibility(View.GONE);
            } else if (alignPanel2.getVisibility() == View.VISIBLE) {
                alignPanel2.startAnimation(fadeAnimation);
                alignPanel2.setVisibility(View.GONE);
            } else if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            } else if (imageLayer.getVisibility() == View.VISIBLE) {
                imageLayer.startAnimation(fadeAnimation);
                imageLayer.setVisibility(View.GONE);
            } else if (drawerLayout.getVisibility() == View.VISIBLE) {
                // The drawer stays VISIBLE while it slides off to the left so the 200 ms slide can
                // be seen. It is hidden, and the toggle shown, by a delayed task using the same
                // 200 ms. Hiding it first would cut the animation short.
                drawerLayout.animate()
                        .translationX(-drawerLayout.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.setVisibility(View.GONE);
                        drawerToggle.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else {

                guidelineView.setVisibility(View.GONE);

                copyIcon.setVisibility(View.GONE);

                // A remote flag decides whether an interstitial is shown first. When it is,
                // continueAfterAd runs whatever result the callback reports.
                if (RemoteConfigManager.instance.getInterstitialFlagA()) {
                    showInterstitial(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean resultData) {

                            continueAfterAd(LetterHeadMakerActivity.this);


                        }
                    });
                } else {
                    setupViews();
                }
            }
        } else if (id == R.id.increaseGlow) {
            int currentProgress = glowSeek.getProgress();
            // The glow steps by 2 per press, and SeekBar clamps the result to its maximum.
            glowSeek.setProgress(currentProgress + 2);
        } else if (id == R.id.btnAddImages) {
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
            resetToolbar();
            hideAllBorders();
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                if (closeIcon.getVisibility() == View.VISIBLE) {
                    closeIcon.setVisibility(View.GONE);
                }
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            if (imageLayer.getVisibility() == View.VISIBLE) {
                if (closeIcon.getVisibility() == View.VISIBLE) {
                    closeIcon.setVisibility(View.GONE);
                }
                imageLayer.startAnimation(fadeAnimation);
                imageLayer.setVisibility(View.GONE);
            }
            if (drawerLayout.getVisibility() == View.GONE) {
                if (presenter != null) {
                    presenter.setActive(true);
                }
                // The drawer must be made VISIBLE before the slide-in starts, or the animation
                // would run on a hidden view.
                drawerLayout.setVisibility(View.VISIBLE);
                drawerToggle.setVisibility(View.GONE);
                drawerLayout.animate()
                        .translationX(drawerLayout.getLeft())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            } else {
                drawerLayout.animate()
                        .translationX(-drawerLayout.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.setVisibility(View.GONE);
                        drawerToggle.setVisibility(View.VISIBLE);
                    }
                }, 200);

            }
        } else if (id == R.id.btnTextTxt) {
            int position = getVisiPosition();
            // Borders are hidden before the canvas is captured, so the selection frame stays out
            // of the bitmap sent for colour picking.
            hideAllBorders();
            cancelIcon.setVisibility(View.VISIBLE);
            cachedBitmap = captureView(canvasLayout2);
            if (cachedBitmap != null) {
                Intent intent = new Intent(LetterHeadMakerActivity.this, PickColorImageActivity.class);
                // The "way" extra tells the picker which property to colour (txtColor, txtShadow,
                // txtBg or stkr). "color" passes the current value of that property as the
                // starting colour.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", fillColor);
                startActivity(intent);
            }
        } else if (id == R.id.btnTextTxt2) {
            int position = getVisiPosition();
            hideAllBorders();
            cancelIcon.setVisibility(View.VISIBLE);
            cachedBitmap = captureView(canvasLayout2);
            if (cachedBitmap != null) {
                Intent intent = new Intent(LetterHeadMakerActivity.this, PickColorImageActivity.class);
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", shadowColor);
                startActivity(intent);
            }
        } else if (id == R.id.btntextbg) {
            int position = getVisiPosition();
            hideAllBorders();
            cancelIcon.setVisibility(View.VISIBLE);
            cachedBitmap = captureView(canvasLayout2);
            if (cachedBitmap != null) {
                Intent intent = new Intent(LetterHeadMakerActivity.this, PickColorImageActivity.class);
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", bgColor);
                startActivity(intent);
            }
        } else if (id == R.id.btntextstroke) {
            int position = getVisiPosition();
            hideAllBorders();
            cancelIcon.setVisibility(View.VISIBLE);
            cachedBitmap = captureView(canvasLayout2);
            if (cachedBitmap != null) {
                Intent intent = new Intent(LetterHeadMakerActivity.this, PickColorImageActivity.class);
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", position);
                intent.putExtra("color", strokeColor);
                startActivity(intent);
            }
        } else if (id == R.id.shadowColorButton) {
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(LetterHeadMakerActivity.this, fillColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            colorPicker.show();
        } else if (id == R.id.borderColorButton) {
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(LetterHeadMakerActivity.this, strokeColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            colorPicker.show();
        } else if (id == R.id.textShadowColor) {
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(LetterHeadMakerActivity.this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyShadowColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            colorPicker.show();
        } else if (id == R.id.textbgColor2) {
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(LetterHeadMakerActivity.this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyColorToStickers(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            colorPicker.show();
        } else if (id == R.id.leftButton) {
            anchorView2 = anchorView;
            resetToolbar();

            // The layer is re-laid out and redrawn before the panel toggles. The gradient panel's
            // current visibility decides whether it is hidden or the sticker panel is shown.
            imageLayer.requestLayout();

            imageLayer.postInvalidate();
            if (gradientPanel.getVisibility() == View.VISIBLE) {
                hideGradientPanel();
            } else {
                showStickerPanel();
            }

        } else if (id == R.id.logoButton) {
            anchorView2 = anchorView;
            resetToolbar();
            overlayLayout.requestLayout();
            overlayLayout.postInvalidate();
            // This toggles on the options row: if it is showing it is hidden, otherwise it is
            // shown.
            if (optionsRow.getVisibility() == View.VISIBLE) {
                hideOptionsPanel();

            } else {
                showOptionsPanel();
            }


        } else if (id == R.id.closeOverlay) {
            if (hintView.getVisibility() == View.VISIBLE) {
                hintView.startAnimation(fadeAnimation);
                hintView.setVisibility(View.GONE);
            }
            if (alignPanel2.getVisibility() == View.VISIBLE) {
                alignPanel2.startAnimation(fadeAnimation);
                alignPanel2.setVisibility(View.GONE);
            }
            alignPanel2.setVisibility(View.GONE);
            imageLayer.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);
            hideToolPanel();
        } else if (id == R.id.addImg) {
            Intent intent = new Intent(LetterHeadMakerActivity.this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", colorHex);
            // All background picks share request code 4. The "tabposition" extra (0 to 4) selects
            // the opening tab, so the request code alone does not tell the results apart.
            startActivityForResult(intent, 4);
        } else if (id == R.id.addImgGrad) {
            Intent intent = new Intent(LetterHeadMakerActivity.this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 3);
            // "no" is passed as the hex value when no colour is being handed to the picker.
            intent.putExtra("hex", "no");
            intent.putExtra("typeGradient", gradientType);
            intent.putExtra("colorArr", gradientColors);
            // GradientDrawable.Orientation is an enum and therefore Serializable, which lets it
            // travel as an intent extra alongside the int[] colour array.
            intent.putExtra("orintation", gradientOrientation);
            intent.putExtra("prog_radious", cornerRadius);
            startActivityForResult(intent, 4);
        } else if (id == R.id.next2) {
            imageSection.setVisibility(View.GONE);
            layersPanel.setVisibility(View.GONE);
            gradientPanel2.setVisibility(View.VISIBLE);
            // Exactly one of bgOptionA, B and C carries the white border as the selection marker.
            // This branch puts it on bgOptionC.
            bgOptionA.setBackground(null);
            bgOptionB.setBackground(null);
            bgOptionC.setBackground(ContextCompat.getDrawable(LetterHeadMakerActivity.this, R.drawable.border_white_70_10dp));
        } else if (id == R.id.addImgPhoto) {
            Intent backgroundIntent = new Intent(LetterHeadMakerActivity.this, BackgroundsSelectionActivity.class);
            backgroundIntent.putExtra("tabposition", 2);
            backgroundIntent.putExtra("hex",  "no");
            startActivityForResult(backgroundIntent, 4);
        } else if (id == R.id.btnBgColor) {
            // Exactly one of the six tool panels is visible after each tab button, and
            // highlightSelectedTab marks the matching tab.
            borderPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            fontListPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.VISIBLE);
            fontPanel.setVisibility(View.GONE);
            textureLayout.setVisibility(View.GONE);
            highlightSelectedTab(R.id.btnBgColor);

        } else if (id == R.id.btnBgImg || id == R.id.bgImg) {
            Intent intent = new Intent(LetterHeadMakerActivity.this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (id == R.id.selectBgA) {
            // The selection marker moves to bgOptionB and the other two options are cleared.
            imageSection.setVisibility(View.VISIBLE);
            layerLayout.setVisibility(View.VISIBLE);
            layersPanel.setVisibility(View.GONE);
            gradientPanel2.setVisibility(View.GONE);
            bgOptionB.setBackground(ContextCompat.getDrawable(LetterHeadMakerActivity.this, R.drawable.border_white_70_10dp));
            bgOptionA.setBackground(null);
            bgOptionC.setBackground(null);
        } else if (id == R.id.btnBorderColor) {
            borderPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.VISIBLE);
            fontListPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            textureLayout.setVisibility(View.GONE);
            highlightSelectedTab(R.id.btnBorderColor);

        } else if (id == R.id.selectBgB) {
            // The selection marker moves to bgOptionA and the other two options are cleared.
            imageSection.setVisibility(View.GONE);
            layersPanel.setVisibility(View.VISIBLE);
            gradientPanel2.setVisibility(View.GONE);
            bgOptionA.setBackground(ContextCompat.getDrawable(LetterHeadMakerActivity.this, R.drawable.border_white_70_10dp));
            bgOptionB.setBackground(null);
            bgOptionC.setBackground(null);
        } else if (id == R.id.btnText) {
            borderPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            fontListPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.VISIBLE);
            textureLayout.setVisibility(View.GONE);
            highlightSelectedTab(R.id.btnText);

        } else if (id == R.id.btnInnerBorder) {
            // The child count is read once before the loop, so copies appended during the loop sit
            // past the end and are never copied again. hideAllBorders then clears every other
            // selection, so at most one selected icon is duplicated per press.
            for (int i = index, count = stickerContainer.getChildCount(); i < count; i++) {
                View childView = stickerContainer.getChildAt(i);
                if (childView instanceof StickerView) {
                    StickerView stickerView = (StickerView) childView;
                    if (stickerView.getBorderVisbilty()) {

                        StickerView copiedStickerView = new StickerView(LetterHeadMakerActivity.this);
                        copiedStickerView.setStickerListener(LetterHeadMakerActivity.this);
                        copiedStickerView.setComponentInfo(stickerView.getComponentInfo());
                        copiedStickerView.setId(View.generateViewId());
                        // The copy needs the canvas size before it is attached, because its
                        // position is shifted right after.
                        copiedStickerView.setCanvasSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());


                        stickerContainer.addView(copiedStickerView);
                        hideAllBorders();

                        // The copy is selected after hideAllBorders, so it becomes the only
                        // sticker with a visible border.
                        copiedStickerView.setBorderVisibility(true);

                        // Five offset steps move the copy away from the original so the two do not
                        // overlap exactly. Text copies below use six.
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();


                    }
                }
            }
        } else if (id == R.id.btnDuplicateText) {
            // The count is fixed before the loop, so the copy added at the end is not visited.
            // hideAllBorders clears the remaining selections, so one press duplicates at most one
            // selected text sticker.
            for (int i = index, count = stickerContainer.getChildCount(); i < count; i++) {
                View childView = stickerContainer.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    TextStickerView stickerView = (TextStickerView) childView;
                    if (stickerView.getBorderVisibility()) {

                        TextStickerView copiedStickerView = new TextStickerView(LetterHeadMakerActivity.this, false);


                        stickerContainer.addView(copiedStickerView);
                        hideAllBorders();

                        copiedStickerView.setTextInfo(stickerView.getTextInfo(), false);
                        copiedStickerView.setId(View.generateViewId());
                        copiedStickerView.setTextStickerListener(LetterHeadMakerActivity.this);

                        copiedStickerView.setBorderVisibility(true);

                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();
                        copiedStickerView.offsetPosition();


                    }
                }
            }
            highlightSelectedTab(R.id.btnDuplicateText);
        } else if (id == R.id.btnAddText) {

            try {


                // An exception from opening the text editor is printed, and the click is otherwise
                // ignored.
                openTextEditor2();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.btnBorder) {
            borderPanel.setVisibility(View.VISIBLE);
            colorPanel.setVisibility(View.GONE);
            fontListPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            textureLayout.setVisibility(View.GONE);
            highlightSelectedTab(R.id.btnBorder);
        } else if (id == R.id.selectFont) {
            borderPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            fontListPanel.setVisibility(View.VISIBLE);
            bgPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            textureLayout.setVisibility(View.GONE);
            highlightSelectedTab(R.id.selectFont);
        } else if (id == R.id.btnTexture) {
            borderPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            fontListPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            textureLayout.setVisibility(View.VISIBLE);
            highlightSelectedTab(R.id.btnTexture);
        } else if (id == R.id.addTxt) {
            Intent intent = new Intent(LetterHeadMakerActivity.this, BackgroundsSelectionActivity.class);
            intent.putExtra("tabposition", 1);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (id == R.id.removeAd) {
            // Only a confirmed dialog removes the watermark icon and logs the event. A refusal
            // restores the icon and clears isProUser.
            WatermarkDialog.instance.show(this, new ConfirmCallback() {
                @Override
                public void onResult(Boolean isConfirmed) {

                    if (isConfirmed) {
                        isProUser = true;
                        copyIcon.setVisibility(View.GONE);
                        if (animatedHint != null) {
                            animatedHint.setVisibility(View.GONE);
                        }
                        Toast.makeText(LetterHeadMakerActivity.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                        RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LM_WaterMark_Removed", "", "");
                    } else {
                        isProUser = false;
                        copyIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (id == R.id.closePatternLayout) {
            alignPanel2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);
            hideToolPanel();
        } else if (id == R.id.alignCenterBtn) {
            // Exactly one of the three alignment icons gets the selected tint, and the matching
            // code "C", "L" or "R" is passed to setAlignment.
            alignTopIcon.setColorFilter(ContextCompat.getColor(this, R.color.unselected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            colorIconLeft.setColorFilter(ContextCompat.getColor(this, R.color.selected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignBottomIcon.setColorFilter(ContextCompat.getColor(this, R.color.unselected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            setAlignment("C");
        } else if (id == R.id.alignLeftBtn) {
            alignTopIcon.setColorFilter(ContextCompat.getColor(this, R.color.selected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            colorIconLeft.setColorFilter(ContextCompat.getColor(this, R.color.unselected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignBottomIcon.setColorFilter(ContextCompat.getColor(this, R.color.unselected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            setAlignment("L");
        } else if (id == R.id.alignRightBtn) {
            alignTopIcon.setColorFilter(ContextCompat.getColor(this, R.color.unselected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            colorIconLeft.setColorFilter(ContextCompat.getColor(this, R.color.unselected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignBottomIcon.setColorFilter(ContextCompat.getColor(this, R.color.selected_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            setAlignment("R");
        } else if (id == R.id.btnFreezeBorders) {
            colorHelper.setSelectedItem("");
            if (effectPanel.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the effect panel's layout space, unlike GONE, so the surrounding
                // layout does not shift when the selection is cleared.
                effectPanel.setVisibility(View.INVISIBLE);
            }
            exportFormat = "";
            alphaSeekBar.setVisibility(View.GONE);
            maskFrame2.setVisibility(View.GONE);
        }
        else if (id == R.id.emptyLayout) {
            // The first time the empty shape is picked, alpha is set to 255, the top of the range.
            // The flag is then cleared so later picks keep whatever alpha the user set.
            if (isFirstLaunch) {
                alphaSeekBar2.setProgress(255);
                isFirstLaunch = false;
            }
            // The shape name matches the drawable applied to both mask frames. Clearing
            // backgroundImagePath drops any image previously chosen for the shape.
            currentShapeName = "shape_0";
            backgroundImagePath = "";
            maskFrame.setMask(R.drawable.shape_0);
            maskFrame2.setMask(R.drawable.shape_0);
            maskSetter.setSelectedItem("");
            emptyIcon.setVisibility(View.VISIBLE);

        } else if (id == R.id.backBtn2) {
            // This mirrors btnApplyOption except that the options panel is hidden and the pager is
            // moved to a different page.
            if (isSnapEnabled) {
                setupViewPager();
                isSnapEnabled = false;
            }
            optionsPanel.setVisibility(View.GONE);
            imageLayer.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);
            loadNativeAd();
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
            resetToolbar();
            hideAllBorders();
            drawerToggle.setVisibility(View.GONE);
            applyCard.setVisibility(View.GONE);
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            hintView.setVisibility(View.GONE);
            alignPanel2.setVisibility(View.GONE);
            pager.K(29, false);
        }
        else if (id == R.id.removeBorder) {



            // The seek bar and every selected text sticker are both reset to a background alpha of
            // 0, so the two stay in agreement.
            bgAlphaSeekBar.setProgress(0);
            delayRunner.setSelectedPosition(500);

            for (int i = 0, count = stickerContainer.getChildCount(); i < count; i++) {
                View childView = stickerContainer.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    TextStickerView stickerView = (TextStickerView) childView;
                    if (stickerView.getBorderVisibility()) {
                        stickerView.setBgAlpha(index);

                    }
                }
            }
        } else if (id == R.id.layers) {
            gradientPanel.setVisibility(View.VISIBLE);
            optionsRow.setVisibility(View.VISIBLE);
            resetToolbar();
            hideAllBorders();
            alignPanel2.setVisibility(View.GONE);
            imageLayer.setVisibility(View.GONE);
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            hintView.setVisibility(View.GONE);
            alignPanel2.setVisibility(View.GONE);
            showMenuDialog();
        } else if (id == R.id.btnAddInnerBorder) {
        int count = stickerContainer.getChildCount();
        for (index = 0; index < count; index++) {
            View childView = stickerContainer.getChildAt(index);
            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;
                if (stickerView.getBorderVisbilty()) {

                    // This applies to every icon sticker whose border is visible, meaning every
                    // currently selected icon.
                    stickerView.addInnerBorder();
                }
            }
        }
    } else if (id == R.id.btnTxtDeleteBorder) {
        int count = stickerContainer.getChildCount();
        for (index = 0; index < count; index++) {
            View childView = stickerContainer.getChildAt(index);
            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;
                if (stickerView.getBorderVisbilty()) {

                    stickerView.deleteBorder();
                }
            }
        }
    } else if (id == R.id.btnCenterText) {
        for (int i = index, count = stickerContainer.getChildCount(); i < count; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childView;
                if (stickerView.getBorderVisibility()) {
                    stickerView.centerText();
                }
            }
        }
        highlightSelectedTab(R.id.btnCenterText);
    } else if (id == R.id.btnBoldText) {
        for (int i = index, count = stickerContainer.getChildCount(); i < count; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childView;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setBold(1);
                }
            }
        }
        highlightSelectedTab(R.id.btnCenterText);
    } else if (id == R.id.btnItalicText) {
        for (int i = index, count = stickerContainer.getChildCount(); i < count; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childView;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setItalic(1);
                }
            }
        }
        highlightSelectedTab(R.id.btnCenterText);
    }
}

}
