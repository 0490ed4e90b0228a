package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import app.adapter.StickerCategoryPagerAdapter;

import resources.StringIds;

import java.io.File;

import app.create.ImageSaveListener;

import app.create.ColorChangeListener;

import app.background.SelectionListener;

import textsticker.TextStickerView;

import textsticker.TextStickerData;

import sticker.StickerView;

/**
 * Stamp editor screen. It receives results from other screens, places text stickers on
 * stampCanvas, and applies backgrounds. Its many listener interfaces route all sticker and picker
 * callbacks here.
 */
public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * Static, so it outlives this activity instance. It is set just before CropActivityTwo is
     * started with the "sticker" value.
     */
    public static Bitmap pickedBitmap2;
    ImageView previewImage;
    ImageView placeholderImage;
    RelativeLayout canvasContainer;
    RelativeLayout stampCanvas;
    RelativeLayout backgroundLayout2;
    RelativeLayout fontPanel;
    ImageView overlayImage;
    LinearLayout animationLayout;
    RelativeLayout bottomPanel2;
    String backgroundType;
    FrameLayout bannerContainer;
    StickerCategoryPagerAdapter pagerAdapter;
    private SwipeDisabledViewPager viewPager;
    SeekBar opacitySeekBar;
    SeekBar alphaSeekBar;
    SegmentedButtonGroup modeButtonGroup;
    int shadowProgress;
    String fontName2;

    SeekBar spacingSeekBar;
    SeekBar angleSeekBar2;
    SeekBar widthSeekBar;
    int shadowColor;
    boolean alphaReset;
    boolean textureVisible;
    int textAlpha;
    String alignValue;
    GuidelineImageView guidelineView;
    private Animation showAnim;
    float canvasSize;
    String fontPath;
    int[] gradientColors;
    GradientDrawable.Orientation gradientOrientation;
    String gradientType;
    int cornerRadius;
    String currentBackground;
    int bgColor;
    String backgroundDrawable;
    int backgroundAlpha;
    String colorValue;
    int textColor;
    Boolean hasStickers;
    boolean newStickerAdded;
    private File tempImageFile;
    SeekBar opacitySeekBar3;
    float bgScale;
    private boolean editingExisting;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forward only when the pager has children and a fragment exists at the current item.
            if (viewPager != null && viewPager.getChildCount() != 0 && pagerAdapter.getFragment(viewPager.getCurrentItem()) != null) {
                pagerAdapter.getFragment(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);

            }


            // Runs for every result, including cancelled or unhandled codes.
            bottomPanel2.setVisibility(View.GONE);
            // A null intent ends handling, except for the four codes below. 905 reads its image
            // from tempImageFile rather than from the intent.
            if (data == null && requestCode != 905 && requestCode != 908 && requestCode != 907 && requestCode != 4) {
                return;
            }

            // text sticker result
            if (requestCode == 908 && data != null) {
                Bundle extras = data.getExtras();
                TextStickerData stickerData = new TextStickerData();
                // Missing extras fall back to defaults, e.g. a 100dp square size converted to
                // pixels for this screen's density.
                stickerData.setX(extras.getFloat("X", 0));
                stickerData.setY(extras.getFloat("Y", 0));
                stickerData.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                stickerData.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 100)));
                stickerData.setText(extras.getString("text", ""));
                stickerData.setFontName(extras.getString("fontName", ""));
                stickerData.setTextColor(extras.getInt("tColor", Color.parseColor("#000000")));
                stickerData.setTextAlpha(extras.getInt("tAlpha", 100));
                stickerData.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#000000")));
                stickerData.setShadowProgress(extras.getInt("shadowProg", 5));
                stickerData.setBgColor(extras.getInt("bgColor", 0));
                stickerData.setBgDrawable(extras.getString("bgDrawable", "0"));
                stickerData.setBgAlpha(extras.getInt("bgAlpha", 255));
                stickerData.setRotation(extras.getFloat("rotation", 0.0f));
                stickerData.setGravity(extras.getString("gravity", ""));
                // The activity fields keep their own copy of the returned style, read with their
                // own defaults.
                fontName2 = extras.getString("fontName", "");
                textColor = extras.getInt("tColor", Color.parseColor("#000000"));
                shadowColor = extras.getInt("shadowColor", Color.parseColor("#000000"));
                shadowProgress = extras.getInt("shadowProg", 0);
                textAlpha = extras.getInt("tAlpha", 100);
                backgroundDrawable = extras.getString("bgDrawable", "0");
                backgroundAlpha = extras.getInt("bgAlpha", 255);
                bgColor = extras.getInt("bgColor", Color.parseColor("#000000"));
                alignValue = extras.getString("gravity", "");
                // In-place editing assumes the edited sticker is the last child of stampCanvas. If
                // that child is not a TextStickerView, the cast throws, the catch swallows it, and
                // editingExisting stays true.
                if (editingExisting) {
                    try {
                        newStickerAdded = false;
                        ((TextStickerView) stampCanvas.getChildAt(stampCanvas.getChildCount() - 1)).applyData(stickerData, false);
                        int stickerId = stampCanvas.getChildCount();
                        if (stickerId != 0) {
                            View view3 = stampCanvas.getChildAt(stickerId - 1);
                            if (view3 instanceof TextStickerView) {
                                TextStickerView textStickerView = (TextStickerView) view3;
                                // The border is cleared and then set again when the getter reports
                                // it hidden, so the block ends with the border requested visible.
                                textStickerView.setBorderVisibility(false);
                                if (!((TextStickerView) view3).getBorderVisibility()) {
                                    ((TextStickerView) view3).setBorderVisibility(true);
                                }
                            }
                        }
                        editingExisting = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // New stickers start with rotation progress 45/45/180 and no curve. The
                        // seek bars are moved to the same values so the controls match the
                        // sticker.
                        newStickerAdded = true;
                        stickerData.setXRotationProgress(45);
                        stickerData.setYRotationProgress(45);
                        stickerData.setZRotationProgress(180);
                        stickerData.setCurveValue(0);
                        opacitySeekBar3.setProgress(45);
                        spacingSeekBar.setProgress(45);
                        angleSeekBar2.setProgress(180);
                        widthSeekBar.setProgress(250);
                        TextStickerView stickerAddedTEmp = new TextStickerView(StampMakerActivity.this, false);
                        // addView appends, so the border check below, which reads the child at
                        // count - 1, targets this new sticker.
                        stampCanvas.addView(stickerAddedTEmp);
                        stickerAddedTEmp.applyData(stickerData, false);
                        // A generated id keeps each sticker's id distinct from other views in the
                        // hierarchy.
                        stickerAddedTEmp.setId(View.generateViewId());
                        stickerAddedTEmp.setStickerListener(StampMakerActivity.this);
                        stickerAddedTEmp.setBorderVisibility(false);
                        int stickerId = stampCanvas.getChildCount();
                        if (stickerId != 0) {
                            View view2 = stampCanvas.getChildAt(stickerId - 1);
                            if (view2 instanceof TextStickerView) {
                                if (!((TextStickerView) view2).getBorderVisibility()) {
                                    ((TextStickerView) view2).setBorderVisibility(true);
                                }
                            }
                        }
                        if (animationLayout != null) {
                            animationLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                try {
                    // The font panel is opened and animated only if it was hidden, so repeated
                    // results do not replay showAnim.
                    if (fontPanel.getVisibility() == View.GONE) {
                        if (animationLayout != null && overlayImage != null && fontPanel != null) {
                            animationLayout.setVisibility(View.GONE);
                            overlayImage.setVisibility(View.VISIBLE);
                            fontPanel.setVisibility(View.VISIBLE);
                            fontPanel.startAnimation(showAnim);
                        }

                        showAd(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // image returned as a uri in the result intent
            if (requestCode == 907) {

                try {
                    // The decoded image travels to the crop screen through the static field, not
                    // through the intent.
                    pickedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                    Intent intent = new Intent(StampMakerActivity.this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            try {

                // image written to the temp file
                if (requestCode == 905) {
                    // The crop screen is opened only when the temp file decodes to a bitmap.
                    // decodeFile yields null on failure.
                    pickedBitmap2 = BitmapFactory.decodeFile(tempImageFile.toString());
                    if (pickedBitmap2 != null) {
                        Intent intent = new Intent(StampMakerActivity.this, CropActivityTwo.class);
                        intent.putExtra("value", "sticker");
                        startActivity(intent);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the background result (code 4) continues past this point.
            if (requestCode != 4) {

                return;
            } else {

                // background selection result
                try {

                    // One-shot reset: the first background result after alphaReset is set restores
                    // full alpha (255), then the flag is cleared.
                    if (alphaReset) {
                        alphaSeekBar.setProgress(255);
                        alphaReset = false;
                    }
                    Bundle extras = data.getExtras();
                    backgroundType = extras.getString("profile");
                    // "no" means no background. The type becomes "Temp_Path", fontPath is cleared,
                    // and the cropped image is shown scaled to a square of canvasSize. The float
                    // is truncated, e.g. 720.6 gives 720 px.
                    if (backgroundType.equals("no")) {
                        textureVisible = false;
                        backgroundLayout2.setVisibility(View.GONE);
                        backgroundType = "Temp_Path";
                        fontPath = "";
                        try {
                            if (CropActivityTwo.croppedResultBitmap != null) {
                                showBitmap(BitmapUtils.scaleBitmap(CropActivityTwo.croppedResultBitmap, (int) canvasSize, (int) canvasSize), "nonCreated");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            // A null or out-of-memory failure here ends the activity after a
                            // toast.
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.loadError), Toast.LENGTH_LONG).show();
                            finish();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.loadError), Toast.LENGTH_LONG).show();
                            finish();
                        }

                    } else {
                        // A full-opacity preview (255) is dropped to 127, about half. Any other
                        // value the user set is kept.
                        if (opacitySeekBar.getProgress() == 255) {
                            opacitySeekBar.setProgress(127);
                            previewImage.setImageAlpha(127);
                        }
                        // The texture layout is shown only for the "Texture" type and hidden for
                        // every other type.
                        if (backgroundType.equals("Texture")) {
                            textureVisible = true;

                            backgroundLayout2.setVisibility(View.VISIBLE);
                        } else {
                            textureVisible = false;

                            backgroundLayout2.setVisibility(View.GONE);
                        }
                        String ratio = extras.getString("ratio");
                        String backgroundName = extras.getString("backgroundName");

                        if (backgroundType.equals("Color")) {

                            colorValue = extras.getString("color");
                        }
                        if (backgroundType.equals("Gradient")) {
                            gradientColors = extras.getIntArray("colorArr");
                            gradientType = extras.getString("typeGradient");
                            // The key is read as "orintation". The sender must use the same
                            // spelling or the cast receives null.
                            gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                            cornerRadius = extras.getInt("prog_radious");

                        }

                        // A fresh adapter replaces the old one so the sticker category fragments
                        // are rebuilt.
                        if (extras.getBoolean("updateSticker")) {

                            if (viewPager != null) {
                                pagerAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
                                viewPager.setAdapter(pagerAdapter);
                            }

                        }
                        try {
                            // Unlike the "no" branch, a failure here is only printed and the
                            // activity stays open.
                            applyStamp(ratio,backgroundName, backgroundType, "nonCreated");
                        } catch (NullPointerException | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onCenterX(View view) {
        // The two flags follow the axis in the callback name: X sets the first, Y the second, and
        // XY sets both.
        guidelineView.showGuidelines(true, false);
    }

    @Override
    public void onCenterXY(View view) {
        guidelineView.showGuidelines(true, true);
    }

    @Override
    public void onCenterY(View view) {
        guidelineView.showGuidelines(false, true);
    }

}
