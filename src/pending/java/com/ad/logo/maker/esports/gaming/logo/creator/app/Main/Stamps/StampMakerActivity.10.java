package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MaskAdapter;
import app.background.SelectionListener;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import resources.ColorIds;
import resources.DrawableIds;
import resources.ResourceIds;
import resources.StringIds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sticker.StickerView;

import textsticker.TextStickerView;

/**
 * Screen for building a stamp: a square canvas (stampCanvas) holding image and text stickers over
 * a background, masked by the chosen shape. Every slider, touch, permission and picker callback
 * for the screen lands in this one class.
 */
public class StampMakerActivity extends c_2 implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    RecyclerView optionsRecycler;
    RelativeLayout fontPanel;
    float canvasHeight;
    String colorMode;
    float canvasSize;
    LinearLayout animationLayout;
    RelativeLayout sizePanel;
    SeekBar opacitySeekBar2;
    RelativeLayout fontOptionsPanel;
    FrameLayout frameContainer;
    ConstraintLayout pickerButton;
    MaterialCardView categoryCard;
    ImageView previewImage;
    RelativeLayout backgroundLayout2;
    RelativeLayout stampCanvas;
    LinearLayout alignOptionsLayout;
    RelativeLayout canvasContainer;
    ConstraintLayout layoutRoot;
    SeekBar scaleSeekBar;
    int selectedIndex;
    SeekBar rotationXSeekBar;
    String fontName;
    SegmentedButtonGroup modeButtonGroup;
    SeekBar borderSeekBar;
    SeekBar heightSeekBar;
    File outputFile;
    SeekBar angleSeekBar;
    LinearLayout bottomBar;
    GuidelineImageView guidelineImage;
    private LineColorPicker textColorPicker;
    MaskAdapter fontPicker;
    SeekBar cornerSeekBar;
    String savedPath;
    ImageView colorIcon;
    GradientDrawable.Orientation gradientOrientation;
    private Animation slideAnimation;
    private LineColorPicker shadowColorPicker;
    MaskableFrameLayout maskFrame1;
    ImageView overlayImage2;
    MaskableFrameLayout bottomMaskFrame;
    MaterialCardView cardView;
    private int savedAlphaProgress;
    ImageView closeButton;
    ImageView cropImage;
    Boolean hasPendingPermission;
    String logTag;
    boolean pendingView;
    int imageAlpha;
    int backgroundAlpha;
    int bgColor;
    LinearLayout[] layoutArray;
    boolean flipped;
    int[] gradientColors;
    boolean cornerSections;
    String currentBgPath;
    String colorValue;
    float scaleValue;
    String categoryName;
    String pathMode;
    int cornerRadius;
    private int alignMode;
    int shadowProgress;
    String currentShape;
    boolean textureVisible;
    String currentMask;
    String gradientType;
    ArrayList layerList;
    SegmentedButtonGroup.b_2 gradientButton;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == ResourceIds.textSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                    }
                    i++;
                }
            }
        } else if (seekBar.getId() == ResourceIds.scaleSeekBar) {
            if (progress != 0) {
                // Progress 0 is ignored, so a slider dragged fully left leaves the stickers as
                // they were. Only stickers with a visible border are changed, which are the
                // selected ones.
                int childCount = stampCanvas.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setScaleViewProg(progress);
                        }
                    }
                    i++;
                }
            }
        } else if (seekBar.getId() == ResourceIds.stickerAlphaSeekBar) {
            // Alpha and hue have no zero guard, so 0 is applied like any other value.
            int childCount = stampCanvas.getChildCount();
            int i = 0;
            while (i < childCount) {
                View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof StickerView) {
                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setAlphaProg(progress);
                    }
                }
                i++;
            }
        } else if (seekBar.getId() == ResourceIds.stickerHueSeekBar) {
            int childCount = stampCanvas.getChildCount();
            int i = 0;
            while (i < childCount) {
                View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof StickerView) {

                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setHueProg(progress);
                    }
                }
                i++;
            }
        } else if (seekBar.getId() == ResourceIds.imageAlphaSeekBar) {
            // The value is kept in imageAlpha as well as applied to the view. setImageAlpha takes
            // 0 to 255.
            imageAlpha = progress;
            previewImage.setImageAlpha(progress);
        } else if (seekBar.getId() == ResourceIds.alignSeekBar) {
            // The background is re-cropped from currentBgPath on every slider step, so this runs
            // as often as the slider reports.
            alignMode = progress;
            ( StampMakerActivity.this).setCroppedBitmap( StampMakerActivity.this.currentBgPath);
        } else if (seekBar.getId() == ResourceIds.rotationXSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            // Values close to the middle snap back to the neutral angle
                            if (progress < 42 || progress > 48) {
                                // Offsets are taken from the neutral position 45: progress 30
                                // passes 45 - 30 = 15 and progress 60 passes -15. The other two
                                // axes are read from their sliders so that all three stay in step.
                                stickerView.applyRotation(45 - progress, 45 - heightSeekBar.getProgress(), 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            } else {
                                // This setProgress calls back into this method once with 45, which
                                // takes this same branch. The repeated setProgress(45) then leaves
                                // the value unchanged, so it does not notify again.
                                rotationXSeekBar.setProgress(45);
                                stickerView.applyRotation(0, 45 - heightSeekBar.getProgress(), 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            }
                        }
                    }
                    i++;
                }
            }
        } else if (seekBar.getId() == ResourceIds.rotationXOffsetSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stampCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ResourceIds.heightSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            if (progress < 42 || progress > 48) {
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 45 - progress, 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            } else {
                                // Same snap as the X axis: 42 to 48 is forced to 45 and the height
                                // offset becomes 0.
                                heightSeekBar.setProgress(45);
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 0, 180 - angleSeekBar.getProgress(), rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.heightOffsetSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stampCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ResourceIds.angleSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = stampCanvas.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            // The angle slider centres on 180, and values 175 to 185 snap there.
                            // Progress 90 passes 180 - 90 = 90, and progress 270 passes -90.
                            if (progress < 175 || progress > 185) {
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 180 - progress, rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            } else {
                                angleSeekBar.setProgress(180);
                                stickerView.applyRotation(45 - rotationXSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 0, rotationXSeekBar.getProgress(), heightSeekBar.getProgress(), angleSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.angleOffsetSeekBar) {
            if (progress != 0) {
                int childCount = stampCanvas.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stampCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ResourceIds.textAlphaSeekBar) {
            // Kept so the last text alpha survives after the slider callback returns.
            savedAlphaProgress = progress;
            int childCount = stampCanvas.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setTextAlpha(progress);
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.textBgAlphaSeekBar) {
            int childCount2 = stampCanvas.getChildCount();
            for (int i2 = 0; i2 < childCount2; i2++) {
                View childAt2 = stampCanvas.getChildAt(i2);
                if (childAt2 instanceof TextStickerView) {
                    TextStickerView textStickerView2 = (TextStickerView) childAt2;
                    if (textStickerView2.getBorderVisibility()) {
                        // Without any background the alpha would have nothing to act on, so start from black
                        if ((textStickerView2.getBgColor() == 0) && (textStickerView2.getBgDrawable().equals("0"))) {
                            // The black is written to the view, to its text info and to bgColor,
                            // so all three agree on the colour the alpha is applied to.
                            textStickerView2.setBgColor(Color.parseColor("#000000"));
                            textStickerView2.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColor = Color.parseColor("#000000");
                        }
                        textStickerView2.setBgAlpha(progress);
                        backgroundAlpha = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.textShadowSeekBar) {
            int childCount3 = stampCanvas.getChildCount();
            for (int i3 = 0; i3 < childCount3; i3++) {
                View childAt3 = stampCanvas.getChildAt(i3);
                if (childAt3 instanceof TextStickerView) {
                    TextStickerView textStickerView3 = (TextStickerView) childAt3;
                    if (textStickerView3.getBorderVisibility()) {
                        textStickerView3.setTextShadowProg(progress);
                        shadowProgress = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.overlayAlphaSeekBar) {
            // The overlay view is looked up the first time this slider moves and reused
            // afterwards.
            if (overlayImage2 == null) {
                overlayImage2 = (ImageView) findViewById(ResourceIds.overlayImage);
            }
            // Maps 0 to 255 onto 0.0 to 1.0; progress 128 gives about 0.5.
            overlayImage2.setAlpha(((float) progress) / 255.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty result arrays mean the request was interrupted rather than answered.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
        } else if (androidx.core.content.a_2.checkSelfPermission(this, permissions[0]) == 0) {
            if (requestCode == 0) {
                StampMakerActivity.this.openCamera();
            } else if (requestCode == 1) {
                StampMakerActivity.this.openGallery();
            } else if (requestCode == 2) {
                pickerButton.performClick();
            }
        } else {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            StampMakerActivity.this.onPermissionDenied();
        }
    }

    @Override
    public void onRotateDown(View view) {
        // Rotate and scale presses pass "viewboder" while a plain touch passes "hideboder". The
        // strings are matched as spelled, so they must not be corrected here alone.
        applySelection(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        // Every move resets the view state and every release shows the options for that view, for
        // all three gestures.
        resetViewState(view);
    }

    @Override
    public void onRotateUp(View view) {
        showOptionsFor(view);
    }

    @Override
    public void onScaleDown(View view) {
        applySelection(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        resetViewState(view);
    }

    @Override
    public void onScaleUp(View view) {
        showOptionsFor(view);
    }

    @Override
    public void onTouchDown(View view) {
        applySelection(view, "hideboder");
    }

    @Override
    public void onTouchMove(View view) {
        resetViewState(view);
    }

    @Override
    public void onTouchMoveUpClick(View view) {

    }

    @Override
    public void onTouchUp(View view) {
        showOptionsFor(view);
    }

    /**
     * Sets the canvas background according to category and then reapplies the current shape mask.
     * When str is empty in the Temp_Path case, currentBgPath is cleared.
     */
    public void applyStamp(String str, String imagePath, String category, String action) {
        layoutRoot.setVisibility(View.GONE);
        hideBannerAd();
        Bitmap[] bitmapArr = {null};
        if (category.equals("no")) {
            Bitmap decodeResource;
            // An empty currentBgPath means no background was chosen yet, so the bundled default is
            // used.
            if (currentBgPath.equals("")) {
                Options options = new Options();
                // Two-pass decode: the first pass reads only the bounds, and the second decodes
                // downsampled to the smaller canvas side. For a 1080 x 900 canvas the target is
                // 900.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableIds.defaultBackground, options);
                Options options1 = new Options();
                int targetSize = (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize);
                options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, targetSize);
                options.inJustDecodeBounds = false;
                // inScaled false stops the platform rescaling for screen density, so only
                // inSampleSize changes the size.
                options1.inScaled = false;
                decodeResource = BitmapFactory.decodeResource(getResources(), DrawableIds.defaultBackground, options1);
            } else {
                currentBgPath = imagePath;
                // Names starting with "b" are bundled drawables, anything else is a texture path
                if (String.valueOf(imagePath.charAt(0)).equals("b")) {
                    backgroundLayout2.setVisibility(View.GONE);
                    int identifier = getResources().getIdentifier(imagePath, "drawable", getPackageName());
                    Options options = new Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), identifier, options);
                    Options options1 = new Options();
                    float f = canvasSize;
                    float f2 = canvasHeight;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (f >= f2 ? f2 : f));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    decodeResource = BitmapFactory.decodeResource(getResources(), identifier, options1);
                } else {
                    // Textures show the opacity layout and are loaded square at canvasSize on both
                    // sides.
                    textureVisible = true;
                    backgroundLayout2.setVisibility(View.VISIBLE);
                    decodeResource = BitmapUtils.loadTexture(this,  currentBgPath, opacitySeekBar2, (int) canvasSize, (int) canvasSize);
                }
            }
            bitmapArr[0] = decodeResource;
            currentMask = "";
        } else {
            String str3;
            if (category.equals("Background")) {
                backgroundLayout2.setVisibility(View.GONE);
                currentBgPath = imagePath;
                currentMask = "";
                ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(StampMakerActivity.this).g().a((a5.h_2) new a5.h_2().m0(5000)).M0(imagePath).h(k4.j_2.c)).G0(new StampScaleListener(this, bitmapArr, action)).R0();
            } else if (category.equals("Texture")) {
                currentBgPath = imagePath;
                currentMask = "";
                textureVisible = true;
                backgroundLayout2.setVisibility(View.VISIBLE);
                ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(StampMakerActivity.this).g().a((a5.h_2) new a5.h_2().m0(5000)).M0(imagePath).h(k4.j_2.c)).G0(new StampTileListener(this, bitmapArr, action)).R0();
            } else if (category.equals("Color")) {
                currentMask = "";
                backgroundLayout2.setVisibility(View.GONE);
                // colorValue holds hex digits without the leading "#", for example "FF0000"; the
                // "#" is added here for parseColor.
                str3 = colorValue;
                int size = (int) canvasSize;
                bitmapArr[0] = Bitmap.createBitmap(size, size, Config.ARGB_8888);
                bitmapArr[0].eraseColor(Color.parseColor("#" + str3));
            } else if (category.equals("Gradient")) {
                currentMask = "";
                backgroundLayout2.setVisibility(View.GONE);
                GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors);
                gradientDrawable.mutate();
                if (gradientType.equals("LINEAR")) {
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                } else {
                    // The radius is a percentage of the shorter side of a canvasSize square. For
                    // canvasSize 1000 and cornerRadius 40 it is 1000 * 40 / 100 = 400, in integer
                    // arithmetic.
                    Bitmap decodeBitmap =  BitmapUtils.resizeBitmap( Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), (int) canvasSize, (int) canvasSize);
                    gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    if (decodeBitmap.getWidth() > decodeBitmap.getHeight()) {
                        gradientDrawable.setGradientRadius(decodeBitmap.getHeight() * cornerRadius / 100);
                    } else if (decodeBitmap.getWidth() < decodeBitmap.getHeight()) {
                        gradientDrawable.setGradientRadius(decodeBitmap.getWidth() * cornerRadius / 100);
                    } else {
                        gradientDrawable.setGradientRadius(decodeBitmap.getWidth() * cornerRadius / 100);
                    }
                }
                bitmapArr[0] = AssetLists.drawableToBitmap(gradientDrawable, (int) canvasSize, (int) canvasSize);
            } else if (category.equals("Temp_Path")) {
                pathMode = "Temp_Path";
                if (str.equals("")) {
                    currentBgPath = "";
                } else {
                    currentBgPath = imagePath;
                }
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                // If the folder under DCIM cannot be created, the method returns before the shape
                // mask below is reapplied.
                if (!file.exists() && !file.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    Toast.makeText(this, getResources().getString(StringIds.directoryError), Toast.LENGTH_LONG).show();
                    return;
                }
                File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                if (file1.exists()) {
                    // "nonCreated" rebuilds layerList from the files currently in the folder; any
                    // other action keeps the list as it is.
                    if (action.equals("nonCreated")) {
                        layerList.clear();
                        for (File absolutePath : file1.listFiles()) {
                            layerList.add(absolutePath.getAbsolutePath());
                        }
                    }
                    outputFile = new File(currentMask);
                    // Branch order: an existing file at currentMask is decoded directly; otherwise
                    // a non-empty str starts StampLoadTask; otherwise a pending view request opens
                    // the preview dialog.
                    if (outputFile.exists()) {
                        try {
                            Bitmap resizeAndCropCenter = BitmapUtils.decodeUri(Uri.parse(currentMask),  this, (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize));
                             onBitmapReady(imagePath, category, resizeAndCropCenter, action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (!str.equals("")) {
                        // The stamp name is the file name without ".png", so "star.png" becomes
                        // "star".
                        fontName = outputFile.getName().replace(".png", "");
                        StampLoadTask stampLoadTask = new StampLoadTask();
                        String[] strArr = new String[4];
                        strArr[0] = fontName;
                        strArr[1] = str;
                        strArr[2] = category;
                        strArr[3] = action;
                        // Task arguments are positional: name, str, category, action.
                        stampLoadTask.execute( strArr);
                    } else if (pendingView) {
                        showPreviewDialog("View", str, category, action);
                        // Cleared after showing, so the dialog opens only once per request.
                        pendingView = false;
                    }
                } else {
                    if (action.equals("nonCreated")) {
                        layerList.clear();
                        for (File absolutePath2 : file1.listFiles()) {
                            layerList.add(absolutePath2.getAbsolutePath());
                        }
                    }
                    outputFile = new File(currentMask);
                    if (outputFile.exists()) {
                        try {
                            Bitmap resizeAndCropCenter = BitmapUtils.decodeUri(Uri.parse(currentMask), this, (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize));
                             onBitmapReady(str, category, resizeAndCropCenter, action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (!str.equals("")) {
                        fontName = outputFile.getName().replace(".png", "");
                        StampLoadTask stampLoadTask = new StampLoadTask();
                        String[] strArr = new String[4];
                        strArr[0] = fontName;
                        strArr[1] = str;
                        strArr[2] = category;
                        strArr[3] = action;
                        stampLoadTask.execute( strArr);
                    } else if (pendingView) {
                        showPreviewDialog("View", str, category, action);
                        pendingView = false;
                    }
                }
            }
        }
        // -1 means currentShape is not in the list, and only then is the crop button shown.
        int e1 = fontPicker.indexOf(currentShape);
        if (e1 == -1) {
            cropImage.setVisibility(View.VISIBLE);
        } else {
            cropImage.setVisibility(View.GONE);
        }
        optionsRecycler.x1(e1);
        // Both mask frames receive the same drawable so that they keep the same shape.
        // getIdentifier returns 0 when no drawable has that name.
        int identifier = getResources().getIdentifier(currentShape, "drawable", getPackageName());
        maskFrame1.setMask(identifier);
        bottomMaskFrame.setMask(identifier);
        // The branches that assign bitmapArr[0] within this method are "no", Color and Gradient.
        if (bitmapArr[0] != null) {
            try {
                // Width becomes canvasSize and height keeps the aspect ratio. An 800 x 600 bitmap
                // on a 1000 canvas becomes 1000 x 750. A failure here is only logged and the
                // canvas keeps its previous bitmap.
                showBitmap( BitmapUtils.resizeBitmap(bitmapArr[0], (int) canvasSize, (int) ((bitmapArr[0].getHeight() * canvasSize) / ((float) bitmapArr[0].getWidth()))),action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        handleDoubleTap();
    }

    public void showPreviewDialog(final String str, String str2, final String str3, final String str4) {
        final Dialog dialog = new Dialog( StampMakerActivity.this);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(ColorIds.previewDialog);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The transparent background
        // lets the layout's own shape show.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ResourceIds.dialogExitButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Exit closes the whole activity, not only the dialog.
                finish();
            }
        });
        dialog.findViewById(ResourceIds.dialogConfirmButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the "View" mode loads the default stamp at the "1:1" ratio. Any other mode
                // just closes the dialog.
                if (str.equals("View")) {
                    Options options = new Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), DrawableIds.defaultStamp, options);
                    Options options2 = new Options();
                    int sampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasSize >= canvasHeight ? canvasHeight : canvasSize));
                    options.inJustDecodeBounds = false;
                    options2.inSampleSize = sampleSize;
                    options2.inScaled = false;
                    StampMakerActivity.this.onBitmapReady("1:1", str3, BitmapFactory.decodeResource(getResources(), DrawableIds.defaultStamp, options2), str4);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onSelection(final String category, final String categoryName, final String type) {
        try {
            rotationXSeekBar = (SeekBar) findViewById(ResourceIds.rotationXSeekBar);
            heightSeekBar = (SeekBar) findViewById(ResourceIds.heightSeekBar);
            angleSeekBar = (SeekBar) findViewById(ResourceIds.angleSeekBar);
            scaleSeekBar = (SeekBar) findViewById(ResourceIds.scaleSeekBar);
            // These are the neutral values that the rotation snaps centre on: 45, 45 and 180.
            // setProgress also calls onProgressChanged for any slider whose listener is set.
            rotationXSeekBar.setProgress(45);
            heightSeekBar.setProgress(45);
            angleSeekBar.setProgress(180);
            scaleSeekBar.setProgress(10);
            closeButton.setVisibility(View.VISIBLE);
            layoutRoot.setVisibility(View.GONE);
            hideBannerAd();
            cardView.setVisibility(View.VISIBLE);
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }


            // An empty type means a background category was picked: the background is switched and
            // no sticker is added.
            if (type.equals("")) {
                this.categoryName = category;
                setBackgroundType( categoryName);
                return;
            }
            colorMode = "colored";
            addSticker("", type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
