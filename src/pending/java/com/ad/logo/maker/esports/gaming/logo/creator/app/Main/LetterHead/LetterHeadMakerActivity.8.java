package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import ads.AdManager;

import app.adapter.StickerCategoryPagerAdapter;

import app.background.SelectionListener;

import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import resources.StringIds;

import sticker.StickerView;

import textsticker.TextStickerData;
import textsticker.TextStickerView;

import java.io.File;

public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener,
        SelectionListener, ImageSaveListener, ColorChangeListener {
    RelativeLayout canvasLayout, backgroundLayout;
    RelativeLayout stickerContainer, overlayLayout;
    RelativeLayout imageLayer;
    String fileExtension = ".jpg";
    String imageExtension2 = ".jpg";
    GradientDrawable.Orientation gradientOrientation;
    String backgroundType2;
    String colorHex;
    String gradientType;
    int[] gradientColors;
    String backgroundName;
    int cornerRadius;
    int bgColor;
    HorizontalScrollView colorScroll;
    String fontName, backgroundDrawable;
    int textColor, textAlpha, shadowColor, shadowProgress, gridSize;
    GuidelineImageView guidelineView;

    private File tempFile2;
    Boolean flag;
    private boolean hasSelectedSticker;
    private FrameLayout bannerContainer;
    boolean isFlipped;
    TextView titleText;

    SeekBar skewSeek, heightSeek, alphaSeekBar, alphaSeekBar2, heightSeekBar, rotationSeekBar, opacitySeek;

    LinearLayout hintView, bottomLayout2, mainLayout2;
    public static Bitmap croppedBitmap;

    ConstraintLayout centerLayout, previewLayout, exportButton;
    ImageView previewImage, backgroundImage, cancelIcon, closeIcon, animatedHint;
    ImageView alphaPreview;
    private SwipeDisabledViewPager pager;
    StickerCategoryPagerAdapter fontManager;
    SegmentedButtonGroup alignGroup;
    String alignCode;


    SegmentedButtonGroup.b_2 segmentListener2;
    float canvasHeight2;
    private Animation slideAnimation;
    boolean isFirstLaunch;
    ImageView[] iconViews;
    boolean isAnimating;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pager != null && pager.getChildCount() != 0 && fontManager.getFragment(pager.getCurrentItem()) != null) {
            fontManager.getFragment(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
        // The image layer is hidden on every result, including cancelled ones and codes this
        // method does not handle.
        imageLayer.setVisibility(View.GONE);

        // Codes 905, 908, 907 and 4 pass even with null data. Blocks below that read data sit
        // inside try blocks, so a failure there is printed and the activity stays open.
        if (data != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {

            AdManager.instance.setReturningFromActivity(true);

            if (requestCode == 908 && data != null) {
                Bundle b = data.getExtras();
                TextStickerData item = new TextStickerData();

                // The item and the fields below read the same extras, but defaults differ:
                // shadowProg falls back to 5 here and 0 below, and bgColor to 0 here and black
                // below.
                item.setXPos(b.getFloat("X", (float) 0.0));
                item.setYPos(b.getFloat("Y", (float) 0.0));

                item.setWidth(b.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                item.setHeight(b.getInt("he", BitmapUtils.dpToPx(this, 100)));
                item.setText(b.getString("text", ""));
                item.setFontName(b.getString("fontName", ""));
                item.setTextColor(b.getInt("tColor", Color.parseColor("#000000")));
                item.setTextAlpha(b.getInt("tAlpha", 100));
                item.setShadowColor(b.getInt("shadowColor", Color.parseColor("#000000")));
                item.setShadowProgress(b.getInt("shadowProg", 5));
                item.setBgColor(b.getInt("bgColor", 0));
                item.setBgDrawable(b.getString("bgDrawable", "0"));
                item.setBgAlpha(b.getInt("bgAlpha", 255));
                item.setRotation(b.getFloat("rotation", (float) 0.0));
                item.setGravity(b.getString("gravity", ""));

                fontName = b.getString("fontName", "");
                textColor = b.getInt("tColor", Color.parseColor("#000000"));
                shadowColor = b.getInt("shadowColor", Color.parseColor("#000000"));
                shadowProgress = b.getInt("shadowProg", 0);
                textAlpha = b.getInt("tAlpha", 100);
                backgroundDrawable = b.getString("bgDrawable", "0");
                // gridSize takes the bgAlpha extra.
                gridSize = b.getInt("bgAlpha", 255);
                bgColor = b.getInt("bgColor", Color.parseColor("#000000"));
                alignCode = b.getString("gravity", "");

                // A selected sticker is edited in place. The edit targets the last child of
                // stickerContainer and casts it, so anything other than a TextStickerView in that
                // slot throws and the edit is skipped.
                if (hasSelectedSticker) {
                    try {
                        isFlipped = false;
                        TextStickerView yourCustomView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
                        yourCustomView.setTextData(item, false);

                        int c = stickerContainer.getChildCount();
                        if (c != 0) {
                            final View theChild = stickerContainer.getChildAt(c - 1);
                            if (theChild instanceof TextStickerView) {
                                TextStickerView ol = (TextStickerView) theChild;
                                // Turning the border off and then back on always leaves it visible
                                // on the edited sticker.
                                ol.setBorderVisibility(false);

                                if (!ol.getBorderVisibility()) {
                                    ol.setBorderVisibility(true);
                                }
                            }
                        }

                        // Clearing the flag makes the next 908 result add a new sticker instead of
                        // editing this one.
                        hasSelectedSticker = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        isFlipped = true;
                        // A new sticker starts at X and Y rotation 45, Z rotation 180 and no
                        // curve. The seek bars are set to the same values so the controls match
                        // it.
                        item.setXRotateProgress(45);
                        item.setYRotateProgress(45);
                        item.setZRotateProgress(180);
                        item.setCurveProgress(0);

                        skewSeek.setProgress(45);
                        heightSeekBar.setProgress(45);
                        heightSeek.setProgress(180);
                        opacitySeek.setProgress(250);

                        final TextStickerView layout = new TextStickerView(this, false);
                        // The view is added before setTextData. Because it is now the last child,
                        // the border check below always applies to this new sticker.
                        stickerContainer.addView(layout);

                        layout.setTextData(item, false);
                        layout.setId(View.generateViewId());
                        layout.setTextStickerListener(this);
                        layout.setBorderVisibility(false);

                        int c = stickerContainer.getChildCount();

                        if (c != 0) {
                            final View theChild = stickerContainer.getChildAt(c - 1);
                            if (theChild instanceof TextStickerView) {
                                TextStickerView ol = (TextStickerView) theChild;
                                if (!ol.getBorderVisibility()) {
                                    ol.setBorderVisibility(true);
                                }
                            }
                        }

                        if (hintView != null)
                            hintView.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                try {
                    // The edit overlay opens only if it is hidden, so repeated text results do not
                    // restart the slide animation.
                    if (overlayLayout.getVisibility() == View.GONE) {
                        if (hintView != null && closeIcon != null && overlayLayout != null) {
                            hintView.setVisibility(View.GONE);
                            closeIcon.setVisibility(View.VISIBLE);
                            overlayLayout.setVisibility(View.VISIBLE);
                            overlayLayout.startAnimation(slideAnimation);
                        }

                        updateTitle(false);

                        // After 600 ms the color strip scrolls 200 px right over 1200 ms, then
                        // back to 0 over 800 ms, about 2.6 s in all.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ObjectAnimator animX1 = ObjectAnimator.ofInt(colorScroll, "scrollX", 200); // 200 pixels to the right
                                animX1.setDuration(1200); // 1200ms duration
                                animX1.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // After first animation, animate back
                                        ObjectAnimator animX2 = ObjectAnimator.ofInt(colorScroll, "scrollX", 0); // Back to start
                                        animX2.setDuration(800);
                                        animX2.start();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });
                                animX1.start();
                            }
                        }, 600);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (requestCode == 907) {

                AdManager.instance.setReturningFromActivity(true);

                try {
                    // The decoded image is handed to CropActivityTwo through the static
                    // croppedBitmap rather than the intent. Here the crop screen opens even if
                    // decoding returned null.
                    croppedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                    Intent intent4 = new Intent(this, CropActivityTwo.class);
                    intent4.putExtra("value", "sticker");
                    startActivity(intent4);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }


            if (requestCode == 905) {
                try {
                    AdManager.instance.setReturningFromActivity(true);
                    // Reads the file at tempFile2; the crop screen opens only when it decoded.
                    croppedBitmap = BitmapFactory.decodeFile(tempFile2.toString());
                    if (croppedBitmap != null) {
                        Intent intent3 = new Intent(this, CropActivityTwo.class);
                        intent3.putExtra("value", "sticker");
                        startActivity(intent3);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            if (requestCode == 4) {
                try {
                    // The first background result sets alphaSeekBar2 to full 255, and only once.
                    if (isFirstLaunch) {
                        alphaSeekBar2.setProgress(255);
                        isFirstLaunch = false;
                    }
                    Bundle b = data.getExtras();
                    backgroundType2 = b.getString("profile");
                    // "no" means use the crop result: the canvas is rebuilt from
                    // CropActivityTwo.croppedResultBitmap, scaled to a canvasHeight2 by
                    // canvasHeight2 square. If that bitmap is null, nothing is redrawn.
                    if (backgroundType2.equals("no")) {
                        isAnimating = false;
                        backgroundLayout.setVisibility(View.GONE);
                        backgroundType2 = "Temp_Path";
                        backgroundName = "";
                        try {
                            if (CropActivityTwo.croppedResultBitmap != null) {
                                setImageAndResize(BitmapUtils.resizeBitmap(CropActivityTwo.croppedResultBitmap, (int) canvasHeight2, (int) canvasHeight2), "nonCreated");
                            }
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                            // A null pointer or out-of-memory error while scaling shows a long
                            // toast (duration 1) and closes the activity.
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.load_failed), 1).show();
                            finish();
                        } catch (OutOfMemoryError e3) {
                            e3.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.load_failed), 1).show();
                            finish();
                        }
                    } else {
                        // Any other background drops a fully opaque overlay to half alpha (127 of
                        // 255). Values already below 255 are kept.
                        if (alphaSeekBar.getProgress() == 255) {
                            alphaSeekBar.setProgress(127);
                            alphaPreview.setImageAlpha(127);
                        }
                        // Only "Texture" shows backgroundLayout; every other type hides it.
                        if (backgroundType2.equals("Texture")) {
                            isAnimating = true;
                            backgroundLayout.setVisibility(View.VISIBLE);

                        } else {
                            isAnimating = false;
                            backgroundLayout.setVisibility(View.GONE);
                        }

                        String aspectRatio = b.getString("ratio");
                        // This local backgroundName hides the field, so the field keeps its old
                        // value on this path.
                        String backgroundName = b.getString("backgroundName");
                        if (backgroundType2.equals("Color")) {
                            this.colorHex = b.getString("color");
                        }
                        if (backgroundType2.equals("Gradient")) {
                            this.gradientColors = b.getIntArray("colorArr");
                            this.gradientType = b.getString("typeGradient");
                            // The key "orintation" is read exactly as spelled; the value is cast,
                            // so a different type throws and is caught below.
                            this.gradientOrientation = (GradientDrawable.Orientation) b.get("orintation");
                            this.cornerRadius = b.getInt("prog_radious");
                        }

                        // A fresh adapter is installed when the background screen asks for updated
                        // stickers, so later fragment lookups go through it.
                        if (b.getBoolean("updateSticker") && pager != null) {
                            fontManager = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
                            pager.setAdapter(fontManager);
                        }
                        try {
                            applyCanvasStyle(aspectRatio, backgroundName, backgroundType2, "nonCreated");
                        } catch (NullPointerException | OutOfMemoryError e5) {
                            e5.printStackTrace();
                        }

                    }


                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCenterX(View view) {
        // Shows only the vertical-center guide flag (first argument).
        guidelineView.showCenterLines(true, false);
    }

    @Override
    public void onCenterY(View view) {
        guidelineView.showCenterLines(false, true);
    }

    @Override
    public void onCenterXY(View view) {
        // Both center guides are shown when the view is centered on both axes.
        guidelineView.showCenterLines(true, true);
    }
}
