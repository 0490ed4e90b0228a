package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;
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

import colorpicker.LineColorPicker;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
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

import app.adapter.BackgroundEditor;
import app.adapter.EditorState;
import app.adapter.MaskAdapter;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import app.background.SelectionListener;
import app.background.ToolItem;

import callbacks.ConfirmCallback;
import callbacks.ResultCallback;

import stickers.StickerView;

import textstickers.TextStickerData;
import textstickers.TextStickerView;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;

/**
 * Editor screen for a logo. Every click on the editor is handled in onClick, and the screen also
 * receives callbacks from the seek bars, drag events, stickers, text stickers, selection, image
 * saving and colour changes.
 */
public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener{
    /**
     * Holds the canvas snapshot taken just before PickColorImageActivity is started. Because the
     * field is static, the bitmap stays referenced after this activity is gone, until the next
     * snapshot replaces it.
     */
    public static Bitmap cachedBitmap;
    RelativeLayout colorLayout;
    LinearLayout bottomBar;
    LinearLayout alignmentPanel;
    RelativeLayout overlayLayout;
    ConstraintLayout canvasLayout;
    ImageView overlayImage;
    ConstraintLayout bottomLayout2;
    RelativeLayout previewLayout;
    SeekBar opacitySeekBar;
    SeekBar alphaSeekBar;
    SeekBar logoColorSeekBar;
    LinearLayout rotationLayout;
    SeekBar alphaSeekBar2;
    LinearLayout toolsLayout;
    RelativeLayout lowerPanel;
    RelativeLayout borderLayout;
    LinearLayout deleteContainer;
    RelativeLayout cropPanel;
    MaterialCardView previewCard;
    LinearLayout alignLayout2;
    ImageView backgroundImage;
    FrameLayout cropFrame;
    LinearLayout fontLayout2;
    ImageView watermarkImage;
    MaterialCardView saveCard;
    LinearLayout effectLayout2;
    LinearLayout colorRow;
    RelativeLayout sharePanel;
    LinearLayout textToolsLayout;
    LinearLayout bottomBar2;
    SegmentedButtonGroup segmentedGroup;
    RelativeLayout effectLayout;
    RelativeLayout stickerContainer;
    LinearLayout colorOptions;
    NestedScrollView scrollView;
    RelativeLayout actionLayout;
    ProgressDialog progressDialog;
    ConstraintLayout contentLayout2;
    float scaleFactor;
    int cornerRadius;
    SeekBar blurSeekBar;
    LinearLayout flipPanel;
    int currentPosition;
    LinearLayout bottomRowLayout;
    SharedPreferences.Editor prefsEditor;
    LinearLayout bottomPanel2;
    SeekBar sizeSeekBar;
    File outputFile;
    View divider2;
    TextView titleText;
    LinearLayout iconPanel;
    TextView saveLabel;
    GuidelineImageView guidelineView;
    LinearLayout layerRow;
    private SwipeDisabledViewPager viewPager;
    ImageView overlayImage2;
    ImageView logoImage;
    EditorState dialogHelper;
    SeekBar shadowSeekBar;
    ImageView closeButton;
    MaskAdapter bitmapLoader;
    String imagePath;
    ImageView hiddenClickButton;
    BackgroundEditor exportHelper;
    ImageView frameImage;
    ImageView foregroundImage;
    public ToolItem adHelper;
    ImageView maskImage;
    RelativeLayout canvasLayout3;
    ImageView glowImage;
    GradientDrawable.Orientation gradientOrientation;
    ImageView previewImage;
    private Animation fadeAnimation;
    ImageView gridImage;
    private Bitmap sourceBitmap;
    private LineColorPicker colorPickerA;
    ImageView layersIcon;
    MaskableFrameLayout canvasFrame;
    LinearLayout bottomMenu;
    MaterialCardView nativeAdCard;
    MaskableFrameLayout bottomMaskLayer;
    ImageView emptyImage;
    SharedPreferences appPrefs;
    ImageView doneImage;
    private int animDuration;
    String imageExtension2 = ".jpg";
    DimensionMode leftTabType;
    Boolean watermarkRemoved;
    int fontIndex;
    int backgroundColor;
    ImageView[] imageViews;
    boolean isToolbarVisible;
    int[] gradientColors;
    int selectedIndex;
    View marqueeBar;
    String fontName;
    String colorHex;
    String[] assetNames;
    boolean isReady;
    String backgroundDrawableName;
    int gradientRadius;
    int shadowColor;
    String selectedCategory;
    int secondaryColor;
    String selectedFont;
    int glowColor;
    String gradientType;
    private final q_2 backHandler;

    /**
     * Dispatches on the clicked view's id. Each branch does one action and then returns, so only
     * one branch runs per click.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A one-element array shared by the while loops below. Only one branch runs per call, so
        // each loop starts from index 0.
        final int[] i = {0};
        if (id == R.id.apply) {
            if (isReady) {
                // releaseEditing runs only once per editing session, because the flag is cleared
                // right after.
                releaseEditing();
                isReady = false;
            }
            sharePanel.setVisibility(View.VISIBLE);
            // Goes back to the first page without a smooth-scroll animation.
            viewPager.setCurrentItem(0, false);
            if (colorLayout.getVisibility() == View.VISIBLE) {
                colorLayout.startAnimation(fadeAnimation);
                colorLayout.setVisibility(View.GONE);
            }
            contentLayout2.setVisibility(View.VISIBLE);
            loadNativeAd();
            deleteContainer.setVisibility(View.VISIBLE);
            layerRow.setVisibility(View.VISIBLE);
            clearPanels();
            hideBorders();
            doneImage.setVisibility(View.GONE);
            nativeAdCard.setVisibility(View.GONE);
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            colorOptions.setVisibility(View.GONE);
            bottomBar2.setVisibility(View.GONE);
            return;

        } else if (id == R.id.Text) {
            deleteContainer.setVisibility(View.VISIBLE);
            layerRow.setVisibility(View.VISIBLE);
            colorOptions.setVisibility(View.GONE);
            bottomBar2.setVisibility(View.GONE);
            clearPanels();
            hideBorders();
            colorLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            openTextEditor();
            return;
        } else if (id == R.id.sticker) {
            // Forwards the click to whatever listener nativeAdCard has.
            nativeAdCard.performClick();
            return;
        }else if (id == R.id.text_color_circle) {
            // The picker opens with 0 as its starting colour, not with the current text colour.
            new AmbilWarnaDialog(LogoMakerActivity.this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    setTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            }).u();
            return;
        } else if (id == R.id.save_layout) {
            // Stores the size and colours of the company name and tag line texts for the current sticker
            int childCount = this.stickerContainer.getChildCount();
            String title = "";
            int txtName = 0, txtTag = 0;
            // -16777216 is 0xFF000000, opaque black in ARGB. Both text colours default to it when
            // no sticker label matches.
            int bgColor = 0, txtNameClr = -16777216, txtTagClr = -16777216;
            DatabaseHandler db = DatabaseHandler.getInstance(this);


            // Walks all canvas children in order. Matches later in the order overwrite earlier
            // ones, so bgColor ends up as the background of the last matching text sticker.
            while (i[0] < childCount) {
                View v = this.stickerContainer.getChildAt(i[0]);
                if (v instanceof TextStickerView) {
                    TextStickerView t = (TextStickerView) v;
                    TextStickerData textInfo = t.getTextInfo();

                    // The label is compared with the stored preference. If "companyName" was never
                    // stored, getString returns null, nothing matches, and the size stays 0.
                    if (textInfo.getLabel().equals(this.appPrefs.getString("companyName", null))) {
                        txtName = textInfo.getSize();
                        txtNameClr = textInfo.getColor();
                        bgColor = textInfo.getBackgroundColor();
                    }
                    if (textInfo.getLabel().equals(this.appPrefs.getString("tagLine", null))) {
                        txtTag = textInfo.getSize();
                        txtTagClr = textInfo.getColor();
                        bgColor = textInfo.getBackgroundColor();
                    }


                } else {
                    // Every child that is not a TextStickerView is treated as a StickerView. The
                    // title becomes the name of the last such sticker, or stays "" if there is
                    // none.
                    title = ((StickerView) this.stickerContainer.getChildAt(i[0])).getComponentInfo().getName();
                }
                i[0] = i[0] + 1;
            }
            Toast.makeText(this, title + " ," + txtName + " ," + txtTag, Toast.LENGTH_LONG).show();
            // The row is written even when nothing matched, using the zero and black defaults
            // above.
            db.saveTextStyle(title, txtName, txtTag, bgColor, txtNameClr, txtTagClr);
            return;

        } else if (id == R.id.backbutton) {
            this.backHandler.d();
            return;

        } else if (id == R.id.layersIcon) {
            this.deleteContainer.setVisibility(View.VISIBLE);
            this.layerRow.setVisibility(View.VISIBLE);
            clearPanels();
            this.backHandler.d();
            return;

        } else if (id == R.id.notifications) {
            scrollView.V(0, cornerRadius);
            return;

        } else if (id == R.id.watermark_rl) {
            // Steps the progress down by 2. SeekBar clamps setProgress to its own range, so
            // repeated taps stop at the minimum.
            logoColorSeekBar.setProgress(logoColorSeekBar.getProgress() - 2);
            return;


        } else if (id == R.id.visibilityToggle) {
            if (overlayImage.getVisibility() == View.VISIBLE) {
                overlayImage.setVisibility(View.GONE);
            }
            this.deleteContainer.setVisibility(View.VISIBLE);
            this.layerRow.setVisibility(View.VISIBLE);
            clearPanels();
            hideBorders();
            if (this.saveLabel.getText() == getString(R.string.save_logo)) {
                updateLabel(true);
            }
            // Only the first open panel in this order is closed per tap. The save flow below runs
            // only when none of them is open.
            if (colorOptions.getVisibility() == View.VISIBLE) {
                colorOptions.startAnimation(fadeAnimation);
                colorOptions.setVisibility(View.GONE);
            } else if (bottomBar2.getVisibility() == View.VISIBLE) {
                bottomBar2.startAnimation(fadeAnimation);
                bottomBar2.setVisibility(View.GONE);
            } else if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            } else if (colorLayout.getVisibility() == View.VISIBLE) {
                colorLayout.startAnimation(fadeAnimation);
                colorLayout.setVisibility(View.GONE);
            } else if (cropFrame.getVisibility() == View.VISIBLE) {
                // Slides the frame out to the left by its right edge. The hide is posted after 200
                // ms, the same as the animation length, so the frame disappears only after it is
                // off screen.
                cropFrame.animate().translationX(-cropFrame.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropFrame.setVisibility(View.GONE);
                        doneImage.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else {
                this.guidelineView.setVisibility(View.GONE);
                this.hiddenClickButton.setVisibility(View.GONE);
                // A remote-config flag chooses the path. With the flag set, triggerPostLayout runs
                // once the ad reports back, whatever value done carries.
                if (RemoteConfigManager.instance.getInterstitialFlagA()) {
                    showRewardedAdThen(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean done) {
                            triggerPostLayout(LogoMakerActivity.this);
                        }
                    });
                } else {
                    this.setupViewsAndListeners();
                }
            }
            return;


        } else if (id == R.id.bottom_rl) {
            // Steps the progress up by 2. It is clamped at the seek bar's maximum.
            logoColorSeekBar.setProgress(logoColorSeekBar.getProgress() + 2);
            return;


        } else if (id == R.id.edittext_layout) {
            this.deleteContainer.setVisibility(View.VISIBLE);
            this.layerRow.setVisibility(View.VISIBLE);
            clearPanels();
            hideBorders();
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                if (overlayImage.getVisibility() == View.VISIBLE)
                    overlayImage.setVisibility(View.GONE);
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            if (colorLayout.getVisibility() == View.VISIBLE) {
                if (overlayImage.getVisibility() == View.VISIBLE)
                    overlayImage.setVisibility(View.GONE);
                colorLayout.startAnimation(fadeAnimation);
                colorLayout.setVisibility(View.GONE);
            }
            // Toggles the crop frame: slides it in when hidden, and slides it out when shown. The
            // frame is hidden 200 ms later, when the slide has finished.
            if (this.cropFrame.getVisibility() == View.GONE) {
                // adHelper may still be null here, so it is activated only when present.
                if (this.adHelper != null) {
                    this.adHelper.setActive(true);
                }
                this.cropFrame.setVisibility(View.VISIBLE);
                this.doneImage.setVisibility(View.GONE);
                this.cropFrame.animate().translationX(this.cropFrame.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
            } else {
                this.cropFrame.animate().translationX(-this.cropFrame.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropFrame.setVisibility(View.GONE);
                        doneImage.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
            return;


        } else if (id == R.id.textcolor_layout) {
            // readIntentExtras supplies the position that is passed on as "visiPosition".
            int schoolName = readIntentExtras();
            // hideBorders runs before viewToBitmap, so whatever it hides is absent from the
            // snapshot.
            hideBorders();
            layersIcon.setVisibility(View.VISIBLE);
            // The snapshot goes into the static cachedBitmap. If it cannot be made, no picker is
            // started.
            cachedBitmap = LogoMakerActivity.this.viewToBitmap(LogoMakerActivity.this.canvasLayout3);
            if (cachedBitmap != null) {
                Intent pickColorIntent = new Intent(this, PickColorImageActivity.class);
                // "way" names the property being picked, and "color" carries that property's
                // current value.
                pickColorIntent.putExtra("way", "txtColor");
                pickColorIntent.putExtra("visiPosition", schoolName);
                pickColorIntent.putExtra("color", glowColor);
                startActivity(pickColorIntent);
                return;
            }
            return;


        } else if (id == R.id.txtShadowImg_layout) {
            int schoolName = readIntentExtras();
            hideBorders();
            layersIcon.setVisibility(View.VISIBLE);
            cachedBitmap = viewToBitmap(LogoMakerActivity.this.canvasLayout3);
            if (cachedBitmap != null) {
                Intent pickColorIntent = new Intent(this, PickColorImageActivity.class);
                // Same flow as the text colour picker, but for the shadow, seeded with
                // shadowColor.
                pickColorIntent.putExtra("way", "txtShadow");
                pickColorIntent.putExtra("visiPosition", schoolName);
                pickColorIntent.putExtra("color", shadowColor);
                startActivity(pickColorIntent);
                return;
            }
            return;


        } else if (id == R.id.txtbg_layout) {
            int schoolName = readIntentExtras();
            LogoMakerActivity.this.hideBorders();
            LogoMakerActivity.this.layersIcon.setVisibility(View.VISIBLE);
            LogoMakerActivity.cachedBitmap = LogoMakerActivity.this.viewToBitmap(LogoMakerActivity.this.canvasLayout3);
            if (LogoMakerActivity.cachedBitmap != null) {
                Intent pickColorIntent = new Intent(LogoMakerActivity.this, PickColorImageActivity.class);
                // Same flow for the text background, seeded with backgroundColor.
                pickColorIntent.putExtra("way", "txtBg");
                pickColorIntent.putExtra("visiPosition", schoolName);
                pickColorIntent.putExtra("color", LogoMakerActivity.this.backgroundColor);
                LogoMakerActivity.this.startActivity(pickColorIntent);
                return;
            }

            return;


        } else if (id == R.id.stkr_image_layout) {
            int schoolName = readIntentExtras();
            LogoMakerActivity.this.hideBorders();
            LogoMakerActivity.this.layersIcon.setVisibility(View.VISIBLE);
            LogoMakerActivity.cachedBitmap = LogoMakerActivity.this.viewToBitmap(LogoMakerActivity.this.canvasLayout3);
            if (LogoMakerActivity.cachedBitmap != null) {
                Intent pickColorIntent = new Intent(LogoMakerActivity.this, PickColorImageActivity.class);
                // Same flow for the sticker, seeded with secondaryColor.
                pickColorIntent.putExtra("way", "stkr");
                pickColorIntent.putExtra("visiPosition", schoolName);
                pickColorIntent.putExtra("color", LogoMakerActivity.this.secondaryColor);
                LogoMakerActivity.this.startActivity(pickColorIntent);
                return;
            }

            return;


        } else if (id == R.id.glowImg_layout) {
            //open color picker
            new AmbilWarnaDialog(this, glowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    setTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            }).u();
            return;


        } else if (id == R.id.stkr_layout) {
            // Opens with the current secondaryColor. The chosen colour goes to setTextColor.
            new AmbilWarnaDialog(this, secondaryColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    setTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            }).u();
            return;


        } else if (id == R.id.txtShadowImg_layout2) {
            new AmbilWarnaDialog(this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    setShadowColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            }).u();
            return;


        } else if (id == R.id.txtbg_layout2) {
            new AmbilWarnaDialog(this, backgroundColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    setBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            }).u();
            return;


        } else if (id == R.id.sticker_rl) {
            // Both panel toggles point marqueeBar at divider2 first.
            marqueeBar = divider2;
            clearPanels();
            // Re-lays out and redraws the panel before it is shown or hidden.
            colorLayout.requestLayout();
            colorLayout.postInvalidate();
            // The current visibility of deleteContainer decides whether this tap hides or shows
            // the sticker panel.
            if (deleteContainer.getVisibility() == View.VISIBLE) {
                hideStickerPanel();
                return;
            } else {
                showStickerPanel();
                return;
            }


        } else if (id == R.id.bg_rl) {
            marqueeBar = divider2;
            clearPanels();
            overlayLayout.requestLayout();
            overlayLayout.postInvalidate();
            // The current visibility of layerRow decides whether this tap hides or shows the text
            // panel.
            if (layerRow.getVisibility() == View.VISIBLE) {
                hideTextPanel();
            } else {
                showTextPanel();
            }


        } else if (id == R.id.action_cancel) {
            if (colorOptions.getVisibility() == View.VISIBLE) {
                colorOptions.startAnimation(fadeAnimation);
                colorOptions.setVisibility(View.GONE);
            }
            if (bottomBar2.getVisibility() == View.VISIBLE) {
                bottomBar2.startAnimation(fadeAnimation);
                bottomBar2.setVisibility(View.GONE);
            }
            // bottomBar2 is set to GONE again after the animated hide, so it ends hidden whatever
            // state it started in.
            bottomBar2.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);HidePreviewOverlay();
            return;


        } else if (id == R.id.dull_logo) {
            // Every launch of BackgroundsSelectionActivity in this method uses request code 4.
            // Only the "tabposition" extra (0 to 4) and the extras that follow differ.
            Intent takeGradient = new Intent(this, BackgroundsSelectionActivity.class);
            takeGradient.putExtra("tabposition", 4);
            // Passes the current colour as "hex". The other tabs pass the literal "no".
            takeGradient.putExtra("hex", colorHex);
            startActivityForResult(takeGradient, 4);
            return;


        } else if (id == R.id.light_logo) {
            Intent takeGradient = new Intent(this, BackgroundsSelectionActivity.class);
            takeGradient.putExtra("tabposition", 3);
            takeGradient.putExtra("hex", "no");
            // Hands the current gradient state to the picker. The receiver matches these keys by
            // their exact strings, spelling included, so they must not be renamed on one side
            // only.
            takeGradient.putExtra("typeGradient", gradientType);
            takeGradient.putExtra("colorArr", gradientColors);
            // GradientDrawable.Orientation is an enum, so this uses the Serializable overload of
            // putExtra.
            takeGradient.putExtra("orintation", gradientOrientation);
            takeGradient.putExtra("prog_radious", gradientRadius);

            startActivityForResult(takeGradient, 4);
            return;


        } else if (id == R.id.align_layout) {
            // Three sub-tabs share one rule: one of fontLayout2, alignLayout2 or bottomLayout2 is
            // shown, and its tab button (bottomPanel2, bottomRowLayout or flipPanel) gets the
            // circle background while the other two get none.
            alignLayout2.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
            fontLayout2.setVisibility(View.VISIBLE);
            flipPanel.setBackground(null);
            bottomRowLayout.setBackground(null);
            bottomPanel2.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_shape));
            return;


        } else if (id == R.id.photo) {
            Intent takeGradient = new Intent(this, BackgroundsSelectionActivity.class);
            takeGradient.putExtra("tabposition", 2);
            takeGradient.putExtra("hex", "no");
            startActivityForResult(takeGradient, 4);
            return;


        } else if (id == R.id.imageAdd) {
            // Six tool panels share one rule: exactly one of iconPanel, bottomBar, alignmentPanel,
            // bottomMenu, canvasLayout and effectLayout2 is visible, and highlightSelectedTab
            // marks the matching tab.
            iconPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            alignmentPanel.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.VISIBLE);
            canvasLayout.setVisibility(View.GONE);
            effectLayout2.setVisibility(View.GONE);
            highlightSelectedTab(R.id.imageAdd);
            return;


        } else if (id == R.id.echo || id == R.id.animate_layout) {
            Intent takeIcons = new Intent(this, BackgroundsSelectionActivity.class);
            takeIcons.putExtra("tabposition", 0);
            takeIcons.putExtra("hex", "no");
            startActivityForResult(takeIcons, 4);
            return;


        } else if (id == R.id.layouts_menuItem) {
            bottomRowLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_shape));
            alignLayout2.setVisibility(View.VISIBLE);
            // This sub-tab also shows cropPanel, which the other two leave as it is.
            cropPanel.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.GONE);
            fontLayout2.setVisibility(View.GONE);
            flipPanel.setBackground(null);
            bottomPanel2.setBackground(null);
            return;


        } else if (id == R.id.nightmode_menuItem) {
            iconPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            alignmentPanel.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            canvasLayout.setVisibility(View.GONE);
            effectLayout2.setVisibility(View.GONE);
            highlightSelectedTab(R.id.nightmode_menuItem);
            return;


        } else if (id == R.id.menu_menuItem) {
            alignLayout2.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.VISIBLE);
            fontLayout2.setVisibility(View.GONE);
            flipPanel.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_shape));
            bottomRowLayout.setBackground(null);
            bottomPanel2.setBackground(null);
            return;



        } else if (id == R.id.bold_menuItem) {
            iconPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            alignmentPanel.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            canvasLayout.setVisibility(View.VISIBLE);
            effectLayout2.setVisibility(View.GONE);    highlightSelectedTab(R.id.bold_menuItem);
            return;


        } else if (id == R.id.copyItem) {
            // The child count is read once, before any copies are added. Copies are appended at
            // the end, so the loop never reaches them and never copies a copy.
            final int paramCount = this.stickerContainer.getChildCount();
            while (i[0] < paramCount) {
                View child = this.stickerContainer.getChildAt(i[0]);
                if (child instanceof StickerView) {
                    StickerView originalStickerView = (StickerView) child;
                    if (originalStickerView.getBorderVisbilty()) {
                        StickerView copyStickerView = new StickerView(this);
                        copyStickerView.setListener(this);
                        // The copy gets the same component info and a fresh view id, so it does
                        // not clash with the original's id.
                        copyStickerView.setComponentInfo(originalStickerView.getComponentInfo());
                        copyStickerView.setId(View.generateViewId());
                        copyStickerView.setContainerSize(this.canvasLayout3.getWidth(), this.canvasLayout3.getHeight());

                        this.stickerContainer.addView(copyStickerView);

                        // Borders are hidden before the copy's border is turned on, which leaves
                        // the copy as the one shown selected.
                        hideBorders();
                        copyStickerView.setBorderVisibility(true);

                        for (int j = 0; j < 5; j++) {
                            copyStickerView.resetTransform();
                        }
                    }
                }
                i[0] = i[0] + 1;
            }
            return;

        } else if (id == R.id.cloneItem) {
            // The count is fixed before the loop, so text copies appended during the loop are not
            // visited.
            final int ChildCount = this.stickerContainer.getChildCount();
            for (int k = 0; k < ChildCount; k++) {
                View child = this.stickerContainer.getChildAt(k);
                if (child instanceof TextStickerView) {
                    TextStickerView originalTextSticker = (TextStickerView) child;
                    if (originalTextSticker.getBorderVisibility()) {
                        TextStickerView copyTextSticker = new TextStickerView(this, false);
                        // The text copy is added to the container before its text info, id and
                        // listener are set.
                        this.stickerContainer.addView(copyTextSticker);

                        hideBorders();

                        copyTextSticker.setTextInfo(originalTextSticker.getTextInfo(), false);
                        copyTextSticker.setId(View.generateViewId());
                        copyTextSticker.setListener(this);
                        copyTextSticker.setBorderVisibility(true);

                        for (int j = 0; j < 6; j++) {
                            copyTextSticker.refreshText();
                        }
                    }
                }
            }
            highlightSelectedTab(R.id.cloneItem);
            return;


        } else if (id == R.id.addTextItem) {
            // Any exception from the text editor is printed and dropped, and the click then does
            // nothing more.
            try {
                openTextEditor2();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


        } else if (id == R.id.flipHeight) {
            iconPanel.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            alignmentPanel.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            canvasLayout.setVisibility(View.GONE);
            effectLayout2.setVisibility(View.GONE);
            highlightSelectedTab(R.id.flipHeight);
            return;


        } else if (id == R.id.center_align) {
            iconPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            alignmentPanel.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.GONE);
            canvasLayout.setVisibility(View.GONE);
            effectLayout2.setVisibility(View.GONE);
            highlightSelectedTab(R.id.center_align);
            return;


        } else if (id == R.id.txtEffect) {
            iconPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            alignmentPanel.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            canvasLayout.setVisibility(View.GONE);
            effectLayout2.setVisibility(View.VISIBLE);
            highlightSelectedTab(R.id.txtEffect);
            return;


        } else if (id == R.id.gradient) {
            Intent takeIcons2 = new Intent(this, BackgroundsSelectionActivity.class);
            takeIcons2.putExtra("tabposition", 1);
            takeIcons2.putExtra("hex", "no");
            startActivityForResult(takeIcons2, 4);
            return;


        } else if (id == R.id.text_canvas) {
            WatermarkDialog.instance.show(this, new ConfirmCallback() {
                @Override
                public void onResult(Boolean removed) {
                    // When removed is true, the watermark and hiddenClickButton are hidden and an
                    // analytics event is logged. Otherwise hiddenClickButton is shown again.
                    if (removed) {
                        LogoMakerActivity activity = LogoMakerActivity.this;
                        activity.watermarkRemoved = Boolean.TRUE;
                        activity.hiddenClickButton.setVisibility(View.GONE);
                        ImageView watermark = LogoMakerActivity.this.watermarkImage;
                        // watermarkImage may be null, so it is hidden only when present.
                        if (watermark != null) {
                            watermark.setVisibility(View.GONE);
                        }
                        Toast.makeText(LogoMakerActivity.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                        RemoteConfigManager.instance.logEvent(LogoMakerActivity.this, "LM_WaterMark_Removed", "", "");
                    } else {
                        LogoMakerActivity activity = LogoMakerActivity.this;
                        activity.watermarkRemoved = Boolean.FALSE;
                        activity.hiddenClickButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            return;


        } else if (id == R.id.cancel_options) {
            bottomBar2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);
            HidePreviewOverlay();
            return;


        } else if (id == R.id.btnAlignCenter) {
            // Tint shows which alignment is active. MULTIPLY with white leaves an icon's colours
            // as they are, and MULTIPLY with black turns it black. overlayImage2 stays untinted
            // for centre, logoImage for left and closeButton for right.
            logoImage.setColorFilter(ContextCompat.getColor(this, R.color.clrBlack), PorterDuff.Mode.MULTIPLY);
            overlayImage2.setColorFilter(ContextCompat.getColor(this, R.color.clrWhite), PorterDuff.Mode.MULTIPLY);
            closeButton.setColorFilter(ContextCompat.getColor(this, R.color.clrBlack), PorterDuff.Mode.MULTIPLY);
            setAlignmentAll("C");
            return;
        } else if (id == R.id.btnAlignLeft) {
            logoImage.setColorFilter(ContextCompat.getColor(this, R.color.clrWhite), PorterDuff.Mode.MULTIPLY);
            overlayImage2.setColorFilter(ContextCompat.getColor(this, R.color.clrBlack), PorterDuff.Mode.MULTIPLY);
            closeButton.setColorFilter(ContextCompat.getColor(this, R.color.clrBlack), PorterDuff.Mode.MULTIPLY);
            setAlignmentAll("L");
            return;
        } else if (id == R.id.btnAlignRight) {
            logoImage.setColorFilter(ContextCompat.getColor(this, R.color.clrBlack), PorterDuff.Mode.MULTIPLY);
            overlayImage2.setColorFilter(ContextCompat.getColor(this, R.color.clrBlack), PorterDuff.Mode.MULTIPLY);
            closeButton.setColorFilter(ContextCompat.getColor(this, R.color.clrWhite), PorterDuff.Mode.MULTIPLY);
            setAlignmentAll("R");
            return;



        } else if (id == R.id.cancel_back) {
            // Resets the background selection: clears the value and the drawable name, and hides
            // the opacity bar and the lower mask layer.
            dialogHelper.setValue("");
            if (actionLayout.getVisibility() == View.VISIBLE) {
                actionLayout.setVisibility(View.INVISIBLE);
            }
            backgroundDrawableName = "";
            opacitySeekBar.setVisibility(View.GONE);
            bottomMaskLayer.setVisibility(View.GONE);
            return;
        } else if (id == R.id.btnMaskOverlay) {
            // Alpha goes back to 255, fully opaque, only when the toolbar flag was set, and the
            // flag is then cleared.
            if (isToolbarVisible){
                alphaSeekBar2.setProgress(255);
                isToolbarVisible = false;
            }
            // Resets both mask layers to the first shape and clears the selected font and loader
            // value.
            selectedCategory = "shape_" + 0;
            selectedFont = "";
            canvasFrame.setMask(R.drawable.mask_00);
            bottomMaskLayer.setMask(R.drawable.mask_00);
            bitmapLoader.setValue("");
            emptyImage.setVisibility(View.VISIBLE);
            return;
        } else if (id == R.id.ratingLayout) {
            // Same reset as the apply branch, except that sharePanel is hidden and the pager jumps
            // to page 29 without animation.
            if (isReady) {
                releaseEditing();
                isReady = false;
            }
            sharePanel.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.VISIBLE);
            loadNativeAd();
            deleteContainer.setVisibility(View.VISIBLE);
            layerRow.setVisibility(View.VISIBLE);
            clearPanels();
            hideBorders();
            doneImage.setVisibility(View.GONE);
            nativeAdCard.setVisibility(View.GONE);
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            colorOptions.setVisibility(View.GONE);
            bottomBar2.setVisibility(View.GONE);
            viewPager.setCurrentItem(29, false);
            return;
        } else if (id == R.id.overlayAlphaIcon) {
            // Zeroes the seek bar and sets the background alpha to 0 on every text sticker that
            // currently shows its border.
            alphaSeekBar.setProgress(0);
            exportHelper.setDuration(500);
            final int childCountAlpha = this.stickerContainer.getChildCount();
            for (int k = 0; k < childCountAlpha; k++) {
                View alphaView = this.stickerContainer.getChildAt(k);
                if (alphaView instanceof TextStickerView) {
                    TextStickerView textSticker2 = (TextStickerView) alphaView;
                    if (textSticker2.getBorderVisibility()) {
                        textSticker2.setBgAlpha(0);
                    }
                }
            }
            return;


        } else if (id == R.id.fontsLayout) {
            deleteContainer.setVisibility(View.VISIBLE);
            layerRow.setVisibility(View.VISIBLE);
            clearPanels();
            hideBorders();
            bottomBar2.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            colorOptions.setVisibility(View.GONE);
            bottomBar2.setVisibility(View.GONE);
            showOptionsDialog();
            return;


        } else if (id == R.id.menu_extra) {
            // Flips horizontally every sticker that currently shows its border. Text stickers are
            // skipped.
            int childCount2 = this.stickerContainer.getChildCount();
            while (i[0] < childCount2) {
                View v = this.stickerContainer.getChildAt(i[0]);
                if (v instanceof StickerView) {
                    StickerView s = (StickerView) v;
                    if (s.getBorderVisbilty()) {
                        s.flipHorizontal();
                    }
                }
                i[0] = i[0] + 1;
            }
            return;


        } else if (id == R.id.englishFlipItem) {
            // Flips vertically every sticker that currently shows its border.
            int childCount2 = this.stickerContainer.getChildCount();
            while (i[0] < childCount2) {
                View v2 = this.stickerContainer.getChildAt(i[0]);
                if (v2 instanceof StickerView) {
                    StickerView s2 = (StickerView) v2;
                    if (s2.getBorderVisbilty()) {
                        s2.flipVertical();
                    }
                }
                i[0] = i[0] + 1;
            }
            return;


        } else if (id == R.id.menu_help) {
            // Toggles bold on every text sticker that currently shows its border.
            int childCount3 = this.stickerContainer.getChildCount();
            for (int k = 0; k < childCount3; k++) {
                View v3 = this.stickerContainer.getChildAt(k);
                if (v3 instanceof TextStickerView) {
                    TextStickerView ts = (TextStickerView) v3;
                    if (ts.getBorderVisibility()) {
                        ts.toggleBold();
                    }
                }
            }
            highlightSelectedTab(R.id.menu_help);
            return;


        } else if (id == R.id.tvTextShadow) {
            // Applies shadow step 1 to every text sticker that currently shows its border.
            int childCount3 = this.stickerContainer.getChildCount();
            for (int k = 0; k < childCount3; k++) {
                View v3 = this.stickerContainer.getChildAt(k);
                if (v3 instanceof TextStickerView) {
                    TextStickerView ts = (TextStickerView) v3;
                    if (ts.getBorderVisibility()) {
                        ts.setShadowStep(1);
                    }
                }
            }
            highlightSelectedTab(R.id.menu_help);
            return;


        } else if (id == R.id.tvTextGlow) {
            // Applies glow step 1 to every text sticker that currently shows its border.
            int childCount3 = this.stickerContainer.getChildCount();
            for (int k = 0; k < childCount3; k++) {
                View v3 = this.stickerContainer.getChildAt(k);
                if (v3 instanceof TextStickerView) {
                    TextStickerView ts = (TextStickerView) v3;
                    if (ts.getBorderVisibility()) {
                        ts.setGlowStep(1);
                    }
                }
            }
            highlightSelectedTab(R.id.menu_help);
        }
    }
}
