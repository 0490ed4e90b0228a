package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MaskAdapter;
import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sticker.StickerView;
import textsticker.TextStickerData;
import textsticker.TextStickerView;

/**
 * Editor screen for a logo. It keeps a masked background canvas and a container of text stickers,
 * and it handles the results from the image, sticker and background pickers. Most state lives in
 * package-visible fields that the listener callbacks and the helper tasks read back.
 */
public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {

    private static final int REQUEST_BACKGROUND_IMAGE = 907;
    private static final int REQUEST_PROFILE_IMAGE = 4;
    private static final int REQUEST_ADD_STICKER = 908;
    private static final int REQUEST_CAPTURE_IMAGE = 905;

    /**
     * Static so that it outlives this activity. It is set here just before CropActivityTwo is
     * started with "value" set to "sticker", and the bitmap is not put in the intent.
     */
    public static Bitmap backgroundBitmap;
    RelativeLayout colorLayout;
    RecyclerView optionRecycler;
    ConstraintLayout rootLayout;
    HorizontalScrollView bottomScrollView;
    TextView titleText;
    RelativeLayout overlayLayout;
    float canvasHeight;
    ImageView overlayImage;
    float canvasWidth;
    SeekBar opacitySeekBar;
    LinearLayout listLayout;
    SeekBar alphaSeekBar;
    SeekBar rotationSeekBar;
    LinearLayout bottomBar;
    RelativeLayout cropPanel;
    ImageView iconImage;
    ImageView backgroundImage;
    ImageView frameImage;
    ConstraintLayout contentLayout;
    ConstraintLayout draftButton;
    SegmentedButtonGroup alignGroup;
    ImageView previewImage2;
    RelativeLayout bottomPanel;
    RelativeLayout stickerContainer;
    LinearLayout colorOptions;
    RelativeLayout actionLayout;
    String sharePackage;
    ProgressDialog progressDialog;
    ConstraintLayout contentLayout2;
    private FrameLayout adContainer;
    SeekBar widthSeekBar;
    SeekBar heightSeekBar;
    String defaultText;
    SegmentedButtonGroup alignGroup3;
    SeekBar blurSeekBar;
    File outputFile;
    SeekBar glowSeekBar;
    SeekBar angleSeekBar;
    GuidelineImageView guidelineView;
    StickerCategoryPagerAdapter fontAdapter;
    private SwipeDisabledViewPager viewPager;
    private LineColorPicker colorPicker;
    MaskAdapter bitmapLoader;
    String templateName;
    ImageView previewImage;
    GradientDrawable.Orientation gradientOrientation;
    private Animation slideOutAnim;
    MaskableFrameLayout canvasFrame;
    MaskableFrameLayout bottomMaskLayer;
    ImageView emptyImage;
    String imageExtension = ".jpg";
    String imageExtension2 = ".jpg";
    SegmentedButtonGroup.b_2 selectionListener;
    Boolean isLoaded;
    boolean hideOnLoad;
    int backgroundAlpha;
    int backgroundColor;
    String backgroundDrawable;
    ImageView[] imageViews;
    LinearLayout[] layoutList;
    boolean isToolbarVisible;
    int[] gradientColors;
    int currentIndex;
    private boolean isEditing;
    private File cameraFile;
    String fontName;
    String cacheKey;
    String colorHex;
    String colorName;
    int gradientRadius;
    String aspectRatio;
    int shadowColor;
    int shadowProgress;
    String selectedCategory;
    boolean isTextureMode;
    int textAlpha;
    int textColor;
    String selectedFont;
    boolean isEdited;
    String alignment;
    String gradientType;
    ArrayList historyList;
    SegmentedButtonGroup.b_2 activeSegment;


    /**
     * Builds the canvas background from selectedBackground: "no", "Background", "Texture",
     * "Color", "Gradient" or "Temp_Path". The one-element array is a holder the Glide listeners
     * can write into. Those branches never set bitmaps[0] in this method, so the final scaling
     * step runs only if a listener has filled it by then.
     */
    public void applyBackgroundFromCache(final String ratio, final String background, final String selectedBackground, final String action) {
        Bitmap res;
        contentLayout2.setVisibility(View.GONE);
        hideBackgroundCard();
        final Bitmap[] bitmaps = new Bitmap[1];
        if (selectedBackground.equals("no")) {

            // An empty cacheKey falls back to the bundled sp_88 drawable.
            if (cacheKey.equals("")) {
                // read the bounds first to pick a sample size
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.sp_88, options);
                // A fresh Options object decodes pixels, because inJustDecodeBounds defaults to
                // false. Only the outWidth and outHeight from the bounds pass are carried over.
                BitmapFactory.Options options1 = new BitmapFactory.Options();

                // Target size is the shorter canvas side. For example, a 1080x1400 canvas gives
                // 1080.
                int reqSize = canvasWidth >= canvasHeight ? (int) canvasHeight : (int) canvasWidth;

                options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, reqSize);

                options.inJustDecodeBounds = false;
                // With inScaled off, density scaling is skipped, so only inSampleSize shrinks the
                // decoded image.
                options1.inScaled = false;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sp_88, options1);
                res = bitmap;
            } else {
                // cacheKey is replaced before the branch, so the texture path below tiles the new
                // background and not the old one.
                this.cacheKey = background;
                // Names starting with "b" are looked up as drawable resources. Every other name is
                // tiled as a texture.
                if (String.valueOf(background.charAt(0)).equals("b")) {
                    bottomPanel.setVisibility(View.GONE);
                    int resId = getResources().getIdentifier(background, "drawable", getPackageName());
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resId, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int reqSize = canvasWidth >= canvasHeight ? (int) canvasHeight : (int) canvasWidth;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, reqSize);
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options1);

                    res = bitmap;

                } else {
                    isTextureMode = true;

                    bottomPanel.setVisibility(View.VISIBLE);
                    // Texture tiles fill a square of canvasWidth on each side.
                    Bitmap bitmap = BitmapUtils.createTiledBitmap(this, cacheKey, rotationSeekBar, (int) canvasWidth, (int) canvasWidth);
                    res = bitmap;
                }
            }
            bitmaps[0] = res;
            this.selectedFont = "";
        } else if (selectedBackground.equals("Background")) {
            bottomPanel.setVisibility(View.GONE);
            this.cacheKey = background;
            this.selectedFont = "";
            a5.h_2 options4 = (a5.h_2) (
                    new a5.h_2()).m0(5000);

            ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).g().a(options4).M0(background)
                    .h(k4.j_2.c)).G0(new LogoScaleListener(this, bitmaps, action)).R0();
        } else if (selectedBackground.equals("Texture")) {
            this.cacheKey = background;

            this.selectedFont = "";
            isTextureMode = true;
            bottomPanel.setVisibility(View.VISIBLE);

            a5.h_2 options4 = (a5.h_2) (
                    new a5.h_2()).m0(5000);

            ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).g().a(options4).M0(background)
                    .h(k4.j_2.c)).G0(new LogoTileListener(this, bitmaps, action)).R0();
        } else if (selectedBackground.equals("Color")) {
            this.selectedFont = "";
            bottomPanel.setVisibility(View.GONE);
            String color = colorHex;
            // Solid colours use a square canvas. colorHex is stored without the leading '#'.
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            bitmaps[0] = Bitmap.createBitmap((int) canvasWidth, (int) canvasWidth, Bitmap.Config.ARGB_8888);
            bitmaps[0].eraseColor(Color.parseColor("#" + color));

        } else if (selectedBackground.equals("Gradient")) {
            this.selectedFont = "";
            bottomPanel.setVisibility(View.GONE);
            GradientDrawable gd_background = new GradientDrawable(gradientOrientation, gradientColors);
            gd_background.mutate();

            if (gradientType.equals("LINEAR")) {
                gd_background.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            } else {
                // The radius is gradientRadius percent of the shorter side. For example, 1000 * 40
                // / 100 = 400. The multiplication comes before the division so integer math does
                // not truncate small percentages to zero.
                Bitmap fgd = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                Bitmap bitmapresize = BitmapUtils.scaleBitmap(fgd, (int) canvasWidth, (int) canvasWidth);
                gd_background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                if (bitmapresize.getWidth() > bitmapresize.getHeight()) {
                    gd_background.setGradientRadius(bitmapresize.getHeight() * gradientRadius / 100);
                } else if (bitmapresize.getWidth() < bitmapresize.getHeight()) {
                    gd_background.setGradientRadius(bitmapresize.getWidth() * gradientRadius / 100);
                } else {
                    gd_background.setGradientRadius(bitmapresize.getWidth() * gradientRadius / 100);
                }
            }
            bitmaps[0] = AssetLists.drawableToBitmap(gd_background, (int) canvasWidth, (int) canvasWidth);

        } else if (selectedBackground.equals("Temp_Path")) {
            // An empty ratio clears cacheKey. Otherwise the background name is kept as the key.
            this.colorName = selectedBackground;
            if (ratio.equals("")) {
                this.cacheKey = "";
            } else {
                this.cacheKey = background;
            }

            // The leading dot gives a hidden folder under DCIM. If it cannot be created, the
            // method returns before the mask and selection steps at the end.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    Toast.makeText(this, getResources().getString(R.string.directory_error), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            File folder1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            if (folder1.exists()) {
                // Only "nonCreated" rebuilds historyList from the folder contents. File.listFiles
                // gives no guaranteed order.
                if (action.equals("nonCreated")) {
                    this.historyList.clear();

                    for (File outFile : folder1.listFiles()) {
                        this.historyList.add(outFile.getAbsolutePath());
                    }
                }

                // selectedFont is used here as a file path. An existing file is decoded at the
                // shorter canvas side. A missing file with a ratio starts StickerSaveTask named
                // after the file without ".png". With neither, the preview is shown once if
                // hideOnLoad is set, and the flag is cleared.
                this.outputFile = new File(this.selectedFont);
                if (this.outputFile.exists()) {
                    try {
                        Uri resourceUri = Uri.parse(this.selectedFont);
                        int reqSize = canvasWidth >= canvasHeight ? (int) canvasHeight : (int) canvasWidth;
                        this.applyBitmap(background, selectedBackground, BitmapUtils.decodeUriBitmap(resourceUri, this, reqSize), action);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!ratio.equals("")) {
                    this.defaultText = this.outputFile.getName().replace(".png", "");
                    (new StickerSaveTask()).execute(this.defaultText, ratio, selectedBackground, action);
                } else if (this.hideOnLoad) {
                    this.showPreview("View", ratio, selectedBackground, action);
                    this.hideOnLoad = false;
                }
            } else {
                if (action.equals("nonCreated")) {
                    this.historyList.clear();

                    for (File outFile : folder1.listFiles()) {

                        this.historyList.add(outFile.getAbsolutePath());

                    }
                }

                this.outputFile = new File(this.selectedFont);
                if (this.outputFile.exists()) {
                    try {
                        Uri resourceUri = Uri.parse(this.selectedFont);
                        int reqSize = canvasWidth >= canvasHeight ? (int) canvasHeight : (int) canvasWidth;
                        this.applyBitmap(ratio, selectedBackground, BitmapUtils.decodeUriBitmap(resourceUri, this, reqSize), action);

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                } else if (!ratio.equals("")) {
                    this.defaultText = this.outputFile.getName().replace(".png", "");
                    (new StickerSaveTask()).execute(this.defaultText, ratio, selectedBackground, action);
                } else if (this.hideOnLoad) {
                    this.showPreview("View", ratio, selectedBackground, action);
                    this.hideOnLoad = false;
                }
            }
        }

        // -1 means selectedCategory is not in the mask adapter, so the empty placeholder is shown.
        final int selItem = bitmapLoader.getPositionOf(selectedCategory);

        if (selItem == -1) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
        }
        optionRecycler.x1(selItem);

        // getIdentifier yields 0 when no drawable has that name.
        int resId = getResources().getIdentifier(selectedCategory, "drawable", getPackageName());
        canvasFrame.setMask(resId);

        // Both mask layers get the same resource so that they stay in step.
        bottomMaskLayer.setMask(resId);

        // Any exception from scaling or applying the bitmap is logged and the previous background
        // stays.
        if (bitmaps[0] != null) {

            try {
                int newWidth = (int) canvasWidth;
                // Keeps the aspect ratio at the canvas width. For example, a canvas 1080 wide and
                // a 500x250 bitmap give 1080 * 250 / 500 = 540. The arithmetic is done in float
                // because canvasWidth is a float.
                int newHeight = (int) (canvasWidth * bitmaps[0].getHeight() / bitmaps[0].getWidth());
                Bitmap scaled = BitmapUtils.scaleBitmap(bitmaps[0], newWidth, newHeight);
                setBackgroundBitmap(scaled, action);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // The fragment on the current pager page receives every result before this activity
            // handles it.
            if (viewPager != null) {
                if (viewPager.getChildCount() != 0) {
                    Fragment neu = fontAdapter.getFragment(viewPager.getCurrentItem());
                    if (neu != null) {
                        fontAdapter.getFragment(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }

            colorLayout.setVisibility(View.GONE);

            // A null Intent is tolerated only for these four request codes. Camera capture, for
            // one, reads its image from cameraFile and not from the data.
            if (data == null) {
                if (requestCode != REQUEST_CAPTURE_IMAGE && requestCode != 908
                        && requestCode != 907 && requestCode != REQUEST_PROFILE_IMAGE) {
                    return;
                }}

            // Rebuilds the text sticker from the extras. Missing keys get defaults: a 100dp box,
            // black text, alpha 100 and background alpha 255.
            if(requestCode == REQUEST_ADD_STICKER && data != null){
                Bundle bundle = data.getExtras();
                TextStickerData m = new TextStickerData();
                m.setXPos(bundle.getFloat("X", 0));
                m.setYPos(bundle.getFloat("Y", 0));
                m.setWidth(bundle.getInt("wi", BitmapUtils.dpToPx(this,100)));
                m.setHeight(bundle.getInt("he", BitmapUtils.dpToPx(this,100)));
                m.setText(bundle.getString("text", ""));
                m.setFontName(bundle.getString("fontName", ""));
                m.setTextColor(bundle.getInt("tColor", Color.parseColor("#000000")));
                m.setTextAlpha(bundle.getInt("tAlpha", 100));
                m.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#000000")));
                m.setShadowProgress(bundle.getInt("shadowProg", 5));
                m.setBgColor(bundle.getInt("bgColor", 0));
                m.setBgDrawable(bundle.getString("bgDrawable", "0"));
                m.setBgAlpha(bundle.getInt("bgAlpha", 255));
                m.setRotation(bundle.getFloat("rotation", 0));
                m.setGravity(bundle.getString("gravity", ""));
                // The field copies use their own defaults. shadowProg falls back to 0 here and
                // bgColor to opaque black, unlike the sticker above.
                this.fontName = bundle.getString("fontName", "");
                this.textColor = bundle.getInt("tColor", Color.parseColor("#000000"));
                this.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#000000"));
                this.shadowProgress = bundle.getInt("shadowProg", 0);
                this.textAlpha = bundle.getInt("tAlpha", 100);
                this.backgroundDrawable = bundle.getString("bgDrawable", "0");
                this.backgroundAlpha = bundle.getInt("bgAlpha", 255);
                this.backgroundColor = bundle.getInt("bgColor", Color.parseColor("#000000"));
                this.alignment = bundle.getString("gravity", "");
                // While editing, the last child of stickerContainer is taken to be the sticker
                // being edited. If it is not a TextStickerView, the cast fails and the error is
                // logged.
                if (this.isEditing) {
                    try {
                        this.isEdited = false;
                        TextStickerView lastSticker = (TextStickerView) this.stickerContainer.getChildAt(this.stickerContainer.getChildCount() - 1);
                        lastSticker.setTextData(m, false);
                        int c = stickerContainer.getChildCount();
                        if (c != 0) {
                            View vi = stickerContainer.getChildAt(c - 1);
                            if (vi instanceof TextStickerView) {
                                final TextStickerView nn = (TextStickerView) vi;

                                nn.setBorderVisibility(false);
                                if (!nn.getBorderVisibility()) {
                                    nn.setBorderVisibility(true);

                                }
                            }
                        }
                        // The flag is reset only after a successful update, so a failed update
                        // leaves it set.
                        this.isEditing = false;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    try {
                        this.isEdited = true;

                        // New stickers start with blur 45, glow 45, angle 180 and no curve. The
                        // seek bars are set to the same values so the controls match the sticker.
                        m.setBlurProgress(45);
                        m.setGlowProgress(45);
                        m.setAngleProgress(180);

                        m.setCurveValue(0);

                        blurSeekBar.setProgress(45);
                        glowSeekBar.setProgress(45);
                        angleSeekBar.setProgress(180);
                        widthSeekBar.setProgress(250);
                        TextStickerView textSticker = new TextStickerView(this, false);
                        // The sticker is added before its data is set, so it is the last child
                        // that the border step below finds.
                        stickerContainer.addView(textSticker);
                        textSticker.setTextData(m, false);
                        // generateViewId gives the sticker an id unique within this process.
                        textSticker.setId(View.generateViewId());


                        textSticker.setTextStickerListener(this);

                        textSticker.setBorderVisibility(false);

                        int c = stickerContainer.getChildCount();
                        if (c != 0) {
                            View vi = stickerContainer.getChildAt(c - 1);
                            if (vi instanceof TextStickerView) {
                                final TextStickerView nn = (TextStickerView) vi;


                                if (!nn.getBorderVisibility()) {
                                    nn.setBorderVisibility(true);

                                }
                            }
                        }
                        if (colorOptions != null) {
                            colorOptions.setVisibility(View.GONE);
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }

                }

                try {

                    // Runs only when the overlay is hidden. It shows the overlay with the slide
                    // animation, then hints that the bottom bar scrolls.
                    if (overlayLayout.getVisibility() == View.GONE) {

                        if (colorOptions != null && overlayImage != null && overlayLayout != null) {
                            colorOptions.setVisibility(View.GONE);
                            overlayImage.setVisibility(View.VISIBLE);

                            overlayLayout.setVisibility(View.VISIBLE);
                            overlayLayout.startAnimation(slideOutAnim);

                        }

                        updateLabel(false);
                        // nudge the bottom bar to hint that it scrolls
                        final Handler mHandler = new Handler(Looper.getMainLooper());
                        // After 600 ms the bar scrolls to 200 px over 1200 ms, then back to 0 over
                        // 800 ms once the first animation ends.
                        mHandler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                        final ObjectAnimator mScrollAnimator1 = ObjectAnimator.ofInt(bottomScrollView, "scrollX", 200);
                                        mScrollAnimator1.setDuration(1200);
                                        mScrollAnimator1.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(final Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(final Animator animation) {
                                                final ObjectAnimator mScrollAnimator2 = ObjectAnimator.ofInt(bottomScrollView, "scrollX", 0);
                                                mScrollAnimator2.setDuration(800);
                                                mScrollAnimator2.start();

                                            }

                                            @Override
                                            public void onAnimationCancel(final Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(final Animator animation) {

                                            }
                                        });
                                        mScrollAnimator1.start();
                                    }
                                }
                                , 600);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (
                Exception e) {
            e.printStackTrace();
            return;
        }

        // The picked file is decoded through its path and the crop screen is started. decodeFile
        // returns null on failure, and the crop screen is started in that case too.
        if (requestCode == REQUEST_BACKGROUND_IMAGE) {
            try {
                backgroundBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                Intent intent = new Intent(this, CropActivityTwo.class);
                intent.putExtra("value", "sticker");
                this.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        try {
            if (requestCode == REQUEST_CAPTURE_IMAGE) {
                // The camera result is read from cameraFile. The crop screen is started only if
                // the decode succeeded.
                backgroundBitmap = BitmapFactory.decodeFile(cameraFile.toString());
                if (backgroundBitmap != null) {

                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");

                    this.startActivity(intent);
                }

            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // Only profile results go past this point.
        if (requestCode != REQUEST_PROFILE_IMAGE) {
            return;
        }

        try {
            // The alpha bar is reset to full once per pending toolbar flag.
            if (isToolbarVisible) {
                alphaSeekBar.setProgress(255);
                isToolbarVisible = false;
            }
            Bundle bundle = data.getExtras();
            colorName = bundle.getString("profile");
            // "no" means the crop result is used directly. It becomes a square canvas background,
            // and the mode switches to "Temp_Path" with an empty aspect ratio.
            if (colorName.equals("no")) {

                isTextureMode = false;
                bottomPanel.setVisibility(View.GONE);
                colorName = "Temp_Path";
                aspectRatio = "";
                try {
                    if (CropActivityTwo.croppedResultBitmap != null) {

                        setBackgroundBitmap(BitmapUtils.scaleBitmap(CropActivityTwo.croppedResultBitmap,
                                (int) (canvasWidth), (int) (canvasWidth)), "nonCreated");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_load_error), (Toast.LENGTH_LONG)).show();
                    finish();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_load_error), (Toast.LENGTH_LONG)).show();
                    finish();
                }
            } else {

                // A fully opaque preview is dropped to 127, about half, and the preview image gets
                // the same alpha.
                if (opacitySeekBar.getProgress() == 255) {
                    opacitySeekBar.setProgress(127);
                    previewImage2.setImageAlpha(127);
                }

                if (colorName.equals("Texture")) {
                    isTextureMode = true;
                    bottomPanel.setVisibility(View.VISIBLE);
                } else {
                    isTextureMode = false;
                    bottomPanel.setVisibility(View.GONE);
                }
                String ratio = bundle.getString("ratio");
                String background = bundle.getString("backgroundName");

                // Colour and gradient extras are read only for their own type, so other types keep
                // the previous values. The keys, including "orintation" and "prog_radious", must
                // match the sender exactly.
                if (colorName.equals("Color")) {
                    colorHex = bundle.getString("color");
                }
                if (colorName.equals("Gradient")) {
                    gradientColors = bundle.getIntArray("colorArr");
                    gradientType = bundle.getString("typeGradient");
                    gradientOrientation = (GradientDrawable.Orientation) bundle.get("orintation");
                    gradientRadius = bundle.getInt("prog_radious");
                }

                // "updateSticker" rebuilds the pager adapter so the pages are recreated.
                boolean isUpdate = bundle.getBoolean("updateSticker");
                if (isUpdate) {
                    if (viewPager != null) {
                        fontAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
                        viewPager.setAdapter(fontAdapter);
                    }
                }
                try {
                    // NullPointerException and OutOfMemoryError from the rebuild are logged and
                    // the activity stays open.
                    applyBackgroundFromCache(ratio, background, colorName, "nonCreated");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCenterXY(final View view) {
        // Centred on both axes, so both guidelines are shown.
        guidelineView.showGuidelines(true, true);
    }

    @Override
    public void onCenterY(final View view) {
        // The first flag follows X centring and the second follows Y centring.
        guidelineView.showGuidelines(false, true);
    }

    @Override
    public void onCenterX(final View view) {
        guidelineView.showGuidelines(true, false);
    }
}
