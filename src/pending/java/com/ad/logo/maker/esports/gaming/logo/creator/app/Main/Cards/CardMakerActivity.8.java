package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;

import app.adapter.StickerCategoryPagerAdapter;

import ads.AdManager;

import app.create.ImageSaveListener;
import app.create.ColorChangeListener;

import app.background.SelectionListener;

import resources.StringIds;

import editor.EditorState;

import sticker.StickerView;

import textsticker.TextStickerView;
import textsticker.TextStickerData;

import java.io.File;

/**
 * Card editor screen. It holds text and image stickers in canvasLayout and handles results from
 * text editing (908), sticker picking (907, 905) and background choice (4).
 */
public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static Bitmap exportBitmap;
    float canvasWidth;
    SeekBar alphaSeekBar;
    ConstraintLayout contentLayout;
    SeekBar shadowSeekBar;
    SeekBar opacitySeekBar;
    GuidelineImageView guidelineView;
    ImageView alphaPreview;
    RelativeLayout borderLayout;
    RelativeLayout canvasLayout;
    SeekBar cornerSeekBar2;
    LinearLayout hintLayout;
    SeekBar saturationSeekBar;
    ImageView backgroundPreview;
    SeekBar spacingSeekBar;
    RelativeLayout helpLayout;
    SeekBar angleSeekBar;
    RelativeLayout borderPanel2;
    EditorState editorState;
    StickerCategoryPagerAdapter fontLoader;
    ImageView arrowView;
    private SwipeDisabledViewPager pager;
    LinearLayout bottomPanel;
    RelativeLayout stickerLayer;
    private Animation fadeOutAnim;
    RelativeLayout canvasLayout2;
    GradientDrawable.Orientation gradientOrientation;
    Boolean adLoaded;
    LogoMakerActivity.DimensionMode dimensionMode;
    int bgAlpha;
    int bgColor;
    String bgAlphaHex;
    ImageView[] colorIcons;
    boolean alphaResetPending;
    int[] gradientColors;
    private boolean isSaving;
    private File outputFile;
    String fontName;
    String cardBackground;
    String backgroundType;
    int gradientRadius;
    String cardKey;
    int textShadowColor;
    int componentPosY;
    boolean isTextureLoaded;
    int textAlpha;
    int textColor;
    boolean isStickerAdded;
    String backgroundColor;
    String gradientType;
    private float zoomLevel;
    float posX;


    // Moves the selected sticker one step and updates the centre guidelines
    public void nudgeSelectedSticker(String nudgePos) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View nudge = canvasLayout.getChildAt(i);
            if (nudge instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) nudge;
                if (sticker.getBorderVisibility()) {
                    // Only "incrX", "decX", "incrY" and "decY" move anything, and only stickers
                    // showing their border. Any other string moves nothing, but the guidelines are
                    // still recomputed.
                    if (nudgePos.equals("incrX")) {
                        sticker.nudgeRight();
                    }
                    if (nudgePos.equals("decX")) {
                        sticker.nudgeLeft();
                    }
                    if (nudgePos.equals("incrY")) {
                        sticker.nudgeDown();
                    }
                    if (nudgePos.equals("decY")) {
                        sticker.nudgeUp();
                    }
                }
            }
            if (nudge instanceof StickerView) {
                StickerView sticker = (StickerView) nudge;
                if (sticker.getBorderVisbilty()) {
                    if (nudgePos.equals("incrX")) {
                        sticker.nudgeRight();
                    }
                    if (nudgePos.equals("decX")) {
                        sticker.nudgeLeft();
                    }
                    if (nudgePos.equals("incrY")) {
                        sticker.nudgeDown();
                    }
                    if (nudgePos.equals("decY")) {
                        sticker.nudgeUp();
                    }
                }
            }
            // This check runs for every child, not only the moved one. The guidelines left showing
            // are the ones computed for the last child in canvasLayout.
            float viewHeight = canvasLayout2.getHeight();
            int viewCenterX = (int) (nudge.getX() + (nudge.getWidth() / 2));
            int viewCenterY = (int) (nudge.getY() + (nudge.getHeight() / 2));
            boolean hor_flag, ver_flag;
            // A centre counts as matched only when it is strictly within 1 px of half the parent
            // size. The centre is truncated to int and width / 2 is integer division, so a
            // 1080-wide parent matches only centre 540. For example, x 100.6 with width 881 gives
            // 100.6 + 440 = 540.6, which truncates to 540.
            hor_flag = (viewCenterX > (canvasLayout2.getWidth() / 2.0f) - 1) && (viewCenterX < (canvasLayout2.getWidth() / 2.0f) + 1);
            ver_flag = (viewCenterY > (viewHeight / 2) - 1) && (viewCenterY < (viewHeight / 2) + 1);
            if (hor_flag && ver_flag) {
                guidelineView.showGuidelines(true, true);
            } else if (hor_flag) {
                guidelineView.showGuidelines(true, false);
            } else if (ver_flag) {
                guidelineView.showGuidelines(false, true);
            } else {
                guidelineView.showGuidelines(false, false);
            }
        }
    }

    public void applyShadowColor(int color) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View shadow = canvasLayout.getChildAt(i);
            if (shadow instanceof TextStickerView) {
                TextStickerView temp = (TextStickerView) shadow;
                if (temp.getBorderVisibility()) {
                    // A shadow size of 0 is raised to 5 before the colour is set; any other size
                    // is kept. Only text stickers showing their border are changed.
                    if (shadowSeekBar.getProgress() == 0) {
                        shadowSeekBar.setProgress(5);
                    }
                    temp.setTextShadowColor(color);
                    textShadowColor = color;
                }
            }
        }
    }

    @Override
    public void onCenterX(View imageView) {
        guidelineView.showGuidelines(true, false);
    }

    @Override
    public void onCenterY(View imageView) {
        guidelineView.showGuidelines(false, true);
    }

    @Override
    public void onCenterXY(View imageView) {
        guidelineView.showGuidelines(true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Every result is first forwarded to the fragment currently shown in the sticker pager,
        // whatever the request code.
        if (!(pager == null || pager.getChildCount() == 0 || fontLoader.getFragment(pager.getCurrentItem()) == null)) {
            fontLoader.getFragment(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }

        helpLayout.setVisibility(View.GONE);
        // Requests 905, 907, 908 and 4 come in here even with a null intent. 905 reads outputFile
        // rather than the intent, and 908 checks for null. 907 and 4 dereference the intent inside
        // try blocks, so a null intent ends in a caught exception.
        if (imageReturnedIntent != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {
            AdManager.Companion.setCanShowAppOpen(true);
            //Text
            if (requestCode == 908 && imageReturnedIntent != null) {
                Bundle b = imageReturnedIntent.getExtras();
                TextStickerData data = new TextStickerData();
                data.setX(b.getFloat("X", 0.0f));
                data.setY(b.getFloat("Y", 0.0f));
                data.setWidth(b.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                data.setHeight(b.getInt("he", BitmapUtils.dpToPx(this, 100)));
                data.setText(b.getString("text", ""));
                data.setFontName(b.getString("fontName", ""));
                data.setTextColor(b.getInt("tColor", Color.parseColor("#000000")));
                data.setTextAlpha(b.getInt("tAlpha", 100));
                data.setShadowColor(b.getInt("shadowColor", Color.parseColor("#000000")));
                data.setShadowProgress(b.getInt("shadowProg", 5));
                data.setBgColor(b.getInt("bgColor", 0));
                data.setBgDrawable(b.getString("bgDrawable", "0"));
                data.setBgAlpha(b.getInt("bgAlpha", 255));
                data.setRotation(b.getFloat("rotation", 0f));
                data.setGravity(b.getString("gravity", ""));

                fontName = b.getString("fontName", "");
                textColor = b.getInt("tColor", Color.parseColor("#000000"));
                textShadowColor = b.getInt("shadowColor", Color.parseColor("#000000"));
                // The shadow default here is 0, while the data above defaults to 5. If
                // "shadowProg" is missing, the sticker and componentPosY get different values.
                componentPosY = b.getInt("shadowProg", 0);
                textAlpha = b.getInt("tAlpha", 100);
                bgAlphaHex = b.getString("bgDrawable", "0");
                bgAlpha = b.getInt("bgAlpha", 255);
                bgColor = b.getInt("bgColor", Color.parseColor("#000000"));
                backgroundColor = b.getString("gravity", "");

                if (isSaving) {
                    try {
                        isStickerAdded = false;
                        ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).applyData(data, false);
                        int count = canvasLayout.getChildCount();
                        if (count != 0) {
                            View border = canvasLayout.getChildAt(count - 1);
                            if (border instanceof TextStickerView) {
                                TextStickerView temp = (TextStickerView) border;
                                // The border is switched off and then on again, so the edited
                                // sticker always ends up shown as selected.
                                temp.setBorderVisibility(false);
                                if (!temp.getBorderVisibility()) {
                                    temp.setBorderVisibility(true);
                                }
                            }
                        }
                        isSaving = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        isStickerAdded = true;
                        // A new text sticker starts with saturation 45, spacing 45 and angle 180,
                        // and the matching bars are set to the same values. The corner bar is set
                        // to 250 while the data radius is 0.
                        data.setSaturation(45);
                        data.setSpacing(45);
                        data.setAngle(180);
                        data.setCornerRadius(0);
                        saturationSeekBar.setProgress(45);
                        spacingSeekBar.setProgress(45);
                        angleSeekBar.setProgress(180);
                        cornerSeekBar2.setProgress(250);

                        TextStickerView bld = new TextStickerView(this, false);
                        // The new sticker is added before its data is applied, so from here on it
                        // is the last child. The block below relies on that to switch its border
                        // on.
                        canvasLayout.addView(bld);
                        bld.applyData(data, false);
                        bld.setId(View.generateViewId());
                        bld.setListener(this);
                        bld.setBorderVisibility(false);
                        int count = canvasLayout.getChildCount();
                        if (count != 0) {
                            View border = canvasLayout.getChildAt(count - 1);
                            if (border instanceof TextStickerView) {
                                TextStickerView temp = (TextStickerView) border;
                                if (!temp.getBorderVisibility()) {
                                    temp.setBorderVisibility(true);
                                }
                            }
                        }
                        if (hintLayout != null) {
                            hintLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Bottom Tab Showing
                try {
                    if (borderPanel2.getVisibility() == View.GONE) {
                        if (hintLayout != null && arrowView != null && borderPanel2 != null) {
                            hintLayout.setVisibility(View.GONE);
                            arrowView.setVisibility(View.VISIBLE);
                            borderPanel2.setVisibility(View.VISIBLE);
                            borderPanel2.startAnimation(fadeOutAnim);
                        }
                        setStickerPanelVisible(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //Sticker
            if (requestCode == 907) {
                AdManager.Companion.setCanShowAppOpen(true);
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(FileUtils.getPathFromUri(this, imageReturnedIntent.getData()));
                    // The picked image is handed on through the static exportBitmap before
                    // CropActivityTwo starts with value "sticker". If decoding fails, null is
                    // stored and the crop screen still starts.
                    exportBitmap = bmp;
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (requestCode == 905) {
                try {
                    AdManager.Companion.setCanShowAppOpen(true);
                    // The camera result is read from outputFile, not from the intent. The crop
                    // screen opens only if decoding gives a bitmap.
                    Bitmap bmp = BitmapFactory.decodeFile(outputFile.toString());
                    exportBitmap = bmp;
                    if (exportBitmap != null) {
                        Intent intent = new Intent(this, CropActivityTwo.class);
                        intent.putExtra("value", "sticker");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Profile image or card background
            if (requestCode == 4) {
                try {
                    //Reset SeekBar if Used
                    if (alphaResetPending) {
                        opacitySeekBar.setProgress(255);
                        alphaResetPending = false;
                    }
                    Bundle bb = imageReturnedIntent.getExtras();
                    backgroundType = bb.getString("profile");
                    // A null "profile" extra throws here and is caught by the outer handler, so
                    // nothing below runs.
                    if (backgroundType.equals("no")) {

                        isTextureLoaded = false;
                        borderLayout.setVisibility(View.GONE);
                        backgroundType = "Temp_Path";
                        cardKey = "";

                        try {
                            Bitmap croppedBitmap = CropActivityTwo.croppedResultBitmap;
                            if (croppedBitmap != null) {
                                // The cropped image is scaled to a square of the canvas width,
                                // e.g. canvasWidth 720.6 gives 720 × 720.
                                Bitmap scaledCrop = BitmapUtils.scaleBitmap(croppedBitmap,
                                        (int) canvasWidth, (int)
                                                canvasWidth);
                                setImageBitmapAndResizeLayout(scaledCrop, "nonCreated");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.errorMessage), Toast.LENGTH_LONG).show();
                            finish();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.errorMessage), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        // If the alpha bar is at full 255 when a background arrives, it drops to
                        // 127 and the preview alpha follows. Any other setting is kept.
                        if (alphaSeekBar.getProgress() == 255) {
                            alphaSeekBar.setProgress(127);
                            alphaPreview.setImageAlpha(127);
                        }

                        if (backgroundType.equals("Texture")) {
                            isTextureLoaded = true;
                            borderLayout.setVisibility(View.VISIBLE);
                        } else {
                            isTextureLoaded = false;
                            borderLayout.setVisibility(View.GONE);
                        }

                        String outputPath = bb.getString("ratio");
                        // This local cardKey hides the field. In this branch the field keeps its
                        // previous value; it is cleared only in the "no" branch.
                        String cardKey = bb.getString("backgroundName");
                        if (backgroundType.equals("Color")) {
                            cardBackground = bb.getString("color");
                        }
                        if (backgroundType.equals("Gradient")) {
                            gradientColors = bb.getIntArray("colorArr");
                            gradientType = bb.getString("typeGradient");
                            gradientOrientation = (GradientDrawable.Orientation) bb.get("orintation");
                            gradientRadius = bb.getInt("prog_radious");
                        }

                        // When "updateSticker" is set, the sticker pager gets a new adapter,
                        // replacing the one used by the forwarding at the top of this method.
                        if (bb.getBoolean("updateSticker")) {
                            if (pager != null) {
                                fontLoader = new StickerCategoryPagerAdapter(this, Z());
                                pager.setAdapter(fontLoader);
                            }
                        }

                        try {
                            applyCardBackground(outputPath, cardKey, backgroundType, "nonCreated");
                        } catch (NullPointerException | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
