package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import androidx.recyclerview.widget.RecyclerView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.bumptech.glide.Glide;

import ads.AdManager;

import app.adapter.MaskAdapter;
import app.adapter.StickerCategoryPagerAdapter;

import app.background.SelectionListener;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import resources.DrawableIds;
import resources.StringIds;

import stickers.StickerView;

import textstickers.TextStickerData;
import textstickers.TextStickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Flyer editing screen. It builds the background, applies masks, adds and edits text stickers, and
 * receives results from the picker, crop and text screens.
 */
public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {

    ImageView backgroundImage, previewImage, cropButton, boldButton, backgroundImage2, logoImage, overlayImageView;
    ImageView[] cornerHandles = null;
    RelativeLayout canvasLayout3, stickerContainer, bottomLayout3, textPanel;
    LinearLayout imagePanel, sizePanel, addTextPanel;
    ConstraintLayout bottomLayout2, startLayout, infoLayout, editorPanel, canvasLayout2;
    MaskableFrameLayout maskFrame, clipFrame;
    GuidelineImageView guideline;
    /**
     * Static so the image outlives this activity while it is handed to CropActivityTwo; it stays
     * referenced until replaced.
     */
    static public Bitmap exportBitmap = null;
    private FrameLayout containerFrame;
    SeekBar alphaSeekBar2, alphaSeekBar, brightnessSeekBar, hueSeekBar, saturationSeekBar, saturationSeekBar2, gapSeekBar, borderSeekBar;
    TextView titleText;
    MaskAdapter maskAdapter;
    String currentText, bgDrawable, defaultText;
    int textColor, textAlpha, shadowColor, shadowProgress, bgAlpha2, bgColor;
    float canvasWidth, canvasHeight;
    String jpgExtension = ".jpg", imageExtension = ".jpg", fontName3, aspectRatio, backgroundValue, gradientType, alignment, backgroundType, fontName, designCategory;
    int[] gradientColors;
    RelativeLayout shapeContainer, photoLayout;
    GradientDrawable.Orientation gradientOrientation;
    int gradientRadius;
    SegmentedButtonGroup mainModeGroup, orientationGroup;
    SegmentedButtonGroup.b_2 modeChangeListener, orientationChangeListener;
    StickerCategoryPagerAdapter assetLoader;
    private SwipeDisabledViewPager viewPager;
    Boolean isDesignReady;
    boolean resetOpacity, rotationEnabled, hasChanges;
    private boolean editingExisting;
    ArrayList layerList;
    RecyclerView maskRecycler;
    File outputFile;
    private File outputFile2;
    boolean autoSave;
    private Animation slideOutAnimation;
    HorizontalScrollView colorScroll;

    /**
     * Builds the background for the given type ("no", "Background", "Texture", "Color", "Gradient"
     * or "Temp_Path"). It then selects the mask named by fontName and shows the result when the
     * bitmap was made synchronously. loadMode is passed through to the loaders unchanged.
     */
    public void applyBackground(String ratio, String backgroundName, String backgroundType, String loadMode) {
        infoLayout.setVisibility(View.GONE);
        hidePreview();
        // shared with the texture loader, which may fill it in
        Bitmap[] bitmapBackground = {null};
        if (backgroundType.equals("no")) {
            if (defaultText.equals("")) {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // Two-pass decode: the first pass reads only the bounds into options2, and the
                // second uses a separate options object with the computed inSampleSize. Without
                // the first pass the full-size resource would be decoded before any downsampling.
                options2.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableIds.defaultBackground, options2);
                BitmapFactory.Options options = new BitmapFactory.Options();
                float size;
                // The target is the shorter canvas side, so a 1080 x 1350 canvas samples toward
                // 1080.
                if (canvasWidth < canvasHeight)
                    size = canvasWidth;
                else
                    size = canvasHeight;

                options.inSampleSize = BitmapUtils.calculateInSampleSize(options2.outWidth, options2.outHeight, (int) size);
                options2.inJustDecodeBounds = false;
                // Turns off density scaling so the decoded size depends only on inSampleSize and
                // not on the screen density.
                options.inScaled = false;
                bitmapBackground[0] = BitmapFactory.decodeResource(getResources(), DrawableIds.defaultBackground, options);

            } else {
                this.defaultText = backgroundName;
                // backgroundName must be non-empty here, since charAt(0) throws on an empty
                // string. A name starting with "b" is looked up as a drawable resource; any other
                // name is drawn as a tiled texture.
                if ((String.valueOf(backgroundName.charAt(0)).equals("b"))) {
                    stickerContainer.setVisibility(View.GONE);
                    int resourceId = getResources().getIdentifier(backgroundName, "drawable", getPackageName());
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resourceId, options2);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    float size;
                    if (canvasWidth < canvasHeight)
                        size = canvasWidth;
                    else
                        size = canvasHeight;

                    options.inSampleSize = BitmapUtils.calculateInSampleSize(options2.outWidth, options2.outHeight, (int) size);
                    options2.inJustDecodeBounds = false;
                    options.inScaled = false;
                    bitmapBackground[0] = BitmapFactory.decodeResource(getResources(), resourceId, options);

                } else {
                    hasChanges = true;
                    stickerContainer.setVisibility(View.VISIBLE);
                    // The tiled texture is square, canvasWidth on both sides, as are the colour
                    // and gradient backgrounds.
                    bitmapBackground[0] = BitmapUtils.createTiledBitmap(this, this.defaultText, borderSeekBar, (int) canvasWidth, (int) canvasWidth);
                }
            }
            designCategory = "";

        } else {
            if (backgroundType.equals("Background")) {
                stickerContainer.setVisibility(View.GONE);
                defaultText = backgroundName;
                designCategory = "";

                // Glide loads the image asynchronously and passes loadMode to FlyerBitmapListener,
                // so this method returns before the image is shown.
                a5.h_2 requestOptions = new a5.h_2().m0(5000);
                Glide.with(this).g().a(requestOptions).M0(backgroundName)
                        .h(k4.j_2.c).G0(new FlyerBitmapListener(this, loadMode)).R0();

            } else {
                if (backgroundType.equals("Texture")) {
                    defaultText = backgroundName;
                    designCategory = "";
                    this.hasChanges = true;
                    stickerContainer.setVisibility(View.VISIBLE);
                    a5.h_2 requestOptions = new a5.h_2().m0(5000);
                    Glide.with(this).g().a(requestOptions).M0(backgroundName)
                            .h(k4.j_2.c).G0(new FlyerShaderListener(this, bitmapBackground, loadMode)).R0();

                } else if (backgroundType.equals("Color")) {
                    designCategory = "";
                    stickerContainer.setVisibility(View.GONE);
                    bitmapBackground[0] = Bitmap.createBitmap((int) canvasWidth, (int) canvasWidth, Bitmap.Config.ARGB_8888);
                    // backgroundValue is hex without the leading '#', for example "FF0000" becomes
                    // "#FF0000". Color.parseColor throws IllegalArgumentException on malformed
                    // input.
                    bitmapBackground[0].eraseColor(Color.parseColor("#" + backgroundValue));

                } else if (backgroundType.equals("Gradient")) {
                    designCategory = "";
                    stickerContainer.setVisibility(View.GONE);
                    GradientDrawable cit = new GradientDrawable(gradientOrientation, gradientColors);
                    // mutate() keeps the gradient type and radius changes below on this drawable
                    // instead of a shared constant state.
                    cit.mutate();

                    if (gradientType.equals("LINEAR")) {
                        cit.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    } else {
                        // The 300 x 300 bitmap is only used for its size after scaling to
                        // canvasWidth square; none of its pixels are drawn.
                        int width = 300;
                        int height = 300;
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap = BitmapUtils.scaleBitmap(bitmap, (int) (canvasWidth), (int) (canvasWidth));
                        cit.setGradientType(GradientDrawable.RADIAL_GRADIENT);

                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            // The radius is a percentage of the shorter side, and the
                            // multiplication comes before the integer division: a 1000 px side at
                            // gradientRadius 40 gives 1000 * 40 / 100 = 400, while 40 / 100 alone
                            // would truncate to 0.
                            cit.setGradientRadius(bitmap.getHeight() * gradientRadius / 100);
                        } else if (bitmap.getWidth() < bitmap.getHeight()) {
                            cit.setGradientRadius(bitmap.getWidth() * gradientRadius / 100);
                        } else {
                            cit.setGradientRadius(bitmap.getWidth() * gradientRadius / 100);
                        }
                    }
                    bitmapBackground[0] = AssetLists.drawableToBitmap(cit, (int) canvasWidth, (int) canvasWidth);

                } else if (backgroundType.equals("Temp_Path")) {
                    // Sets the field, not the parameter of the same name, so later code sees
                    // "Temp_Path".
                    this.backgroundType = "Temp_Path";
                    if (ratio.equals("")) {
                        defaultText = "";
                    } else {
                        defaultText = backgroundName;
                    }

                    // The folder lives under public DCIM and its name starts with a dot. If it
                    // cannot be created, the method returns early, and the mask update and display
                    // below do not run.
                    File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                    if (!path.exists()) {
                        if (!path.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(this, getResources().getString(StringIds.cannotCreateDirectory), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    File tmpFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");

                    if (tmpFile.exists()) {
                        // Only "nonCreated" rebuilds layerList from the files in the directory;
                        // other modes keep the current list. listFiles() gives no guaranteed
                        // order, so layer order follows whatever the file system returns.
                        if (loadMode.equals("nonCreated")) {
                            layerList.clear();
                            for (File file : tmpFile.listFiles()) {
                                layerList.add(file.getAbsolutePath());
                            }
                        }
                        outputFile = new File(designCategory);

                        if (outputFile.exists()) {

                            try {
                                float size;
                                if (canvasWidth < canvasHeight)
                                    size = canvasWidth;
                                else
                                    size = canvasHeight;
                                Uri uri = Uri.parse(designCategory);
                                // This call passes backgroundName as the first argument; the
                                // matching call in the branch below passes ratio instead.
                                applyBitmap(backgroundName, backgroundType, BitmapUtils.decodeUriBitmap(uri, this, (int) size), loadMode);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (!ratio.equals("")) {
                                // Strips ".png" to get the name for DrawableLoadTask, for example
                                // "shape3.png" becomes "shape3". replace removes every occurrence,
                                // not just the suffix.
                                currentText = outputFile.getName().replace(".png", "");
                                new DrawableLoadTask().execute(currentText, ratio, backgroundType, loadMode);
                            } else if (autoSave) {
                                // autoSave is one-shot: it is cleared right after the dialog is
                                // shown, so the dialog opens at most once per setting.
                                showExportDialog("View", ratio, backgroundType, loadMode);
                                autoSave = false;
                            }
                        }

                    } else {
                        if (loadMode.equals("nonCreated")) {
                            layerList.clear();
                            for (File file : tmpFile.listFiles()) {
                                layerList.add(file.getAbsolutePath());
                            }
                        }
                        outputFile = new File(designCategory);

                        if (outputFile.exists()) {

                            try {
                                float size;
                                if (canvasWidth < canvasHeight)
                                    size = canvasWidth;
                                else
                                    size = canvasHeight;
                                Uri uri = Uri.parse(designCategory);
                                applyBitmap(ratio, backgroundType, BitmapUtils.decodeUriBitmap(uri, this, (int) size), loadMode);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (!ratio.equals("")) {
                                currentText = outputFile.getName().replace(".png", "");
                                new DrawableLoadTask().execute(currentText, ratio, backgroundType, loadMode);
                            } else if (autoSave) {
                                showExportDialog("View", ratio, backgroundType, loadMode);
                                autoSave = false;
                            }
                        }
                    }
                }
            }
        }
        int position = maskAdapter.getMaskPosition(fontName);
        // A position of -1 means fontName is not one of the adapter's masks, and only then is the
        // crop button offered.
        if (position == -1) {
            cropButton.setVisibility(View.VISIBLE);
        } else {
            cropButton.setVisibility(View.GONE);
        }
        maskRecycler.x1(position);

        // getIdentifier returns 0 when no drawable has this name. Both frames always receive the
        // same id, so their masks stay in step.
        int resId = getResources().getIdentifier(fontName, "drawable", getPackageName());
        maskFrame.setMask(resId);
        clipFrame.setMask(resId);

        Bitmap bitmap = bitmapBackground[0];
        if (bitmap != null) {
            float size = canvasWidth;

            try {
                // Scales to canvasWidth wide and keeps the aspect ratio. For example, a 500 x 750
                // bitmap on a 1080 canvas becomes 1080 x 1620. The height is computed in float
                // before the cast.
                displayFlyerBitmap(BitmapUtils.scaleBitmap(bitmap, (int) size, (int) (size * bitmap.getHeight() / bitmapBackground[0].getWidth())), loadMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 908 returns text sticker settings, 907 a picked image, 905 an image saved to outputFile2, 4 a chosen background
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result is forwarded to the visible sticker fragment before this activity handles
        // it.
        if (viewPager != null && viewPager.getChildCount() != 0) {
            if (assetLoader.getFragment(viewPager.getCurrentItem()) != null) {
                assetLoader.getFragment(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        }
        bottomLayout3.setVisibility(View.GONE);

        // Codes 905, 908, 907 and 4 get through even when data is null. The branches that read
        // data do so inside try blocks, except 908, which checks data first.
        if (data != null || requestCode == 905 || requestCode == 908 ||
                requestCode == 907 || requestCode == 4) {

            AdManager.Companion.setReturningFromActivity(true);

            if (requestCode == 908) {
                if (data != null) {

                    Bundle b = data.getExtras();
                    TextStickerData textStickerView = new TextStickerData();

                    textStickerView.setXPosition(b.getFloat("X", 0.0f));
                    textStickerView.setYPosition(b.getFloat("Y", 0.0f));
                    textStickerView.setWidth(b.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                    textStickerView.setHeight(b.getInt("he", BitmapUtils.dpToPx(this, 100)));
                    textStickerView.setText(b.getString("text", ""));
                    textStickerView.setFontName(b.getString("fontName", ""));
                    textStickerView.setTextColor(b.getInt("tColor", Color.parseColor("#000000")));
                    textStickerView.setTextAlpha(b.getInt("tAlpha", 100));
                    textStickerView.setShadowColor(b.getInt("shadowColor", Color.parseColor("#000000")));
                    textStickerView.setShadowProgress(b.getInt("shadowProg", 5));

                    textStickerView.setBgColor(b.getInt("bgColor", 0));
                    textStickerView.setBgDrawable(b.getString("bgDrawable", "0"));
                    textStickerView.setBgAlpha(b.getInt("bgAlpha", 255));
                    textStickerView.setRotation(b.getFloat("rotation", 0.0f));
                    textStickerView.setGravity(b.getString("gravity", ""));

                    // These fields keep the last text settings. When a key is missing, shadowProg
                    // falls back to 0 here but 5 on the sticker, and bgColor to black here but 0
                    // on the sticker.
                    fontName3 = b.getString("fontName", "");
                    textColor = b.getInt("tColor", Color.parseColor("#000000"));
                    shadowColor = b.getInt("shadowColor", Color.parseColor("#000000"));
                    shadowProgress = b.getInt("shadowProg", 0);
                    textAlpha = b.getInt("tAlpha", 100);
                    bgDrawable = b.getString("bgDrawable", "0");
                    bgAlpha2 = b.getInt("bgAlpha", 255);
                    bgColor = b.getInt("bgColor", Color.parseColor("#000000"));
                    alignment = b.getString("gravity", "");

                    if (editingExisting) {
                        try {
                            rotationEnabled = false;
                            // Assumes the sticker being edited is the last child of canvasLayout3;
                            // any other view type fails the cast and is caught below.
                            TextStickerView b2 = ((TextStickerView) canvasLayout3.getChildAt(canvasLayout3.getChildCount() - 1));
                            b2.setTextData(textStickerView, false);

                            int childCount = canvasLayout3.getChildCount();
                            if (childCount != 0) {
                                View childView = canvasLayout3.getChildAt(childCount - 1);

                                if (childView instanceof TextStickerView) {
                                    TextStickerView layout = ((TextStickerView) childView);
                                    // Switching the border off and then back on leaves it visible
                                    // on the edited sticker.
                                    layout.setBorderVisibility(false);

                                    if(!layout.getBorderVisibility()){
                                        layout.setBorderVisibility(true);
                                    }
                                }
                            }
                            // Cleared only when the update succeeds; after an exception
                            // editingExisting stays true.
                            editingExisting = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            rotationEnabled = true;
                            // A new sticker starts from fixed values, and the seek bars are set to
                            // match so the controls reflect the sticker.
                            textStickerView.setSaturationProgress(45);
                            textStickerView.setSaturation2Progress(45);
                            textStickerView.setGapProgress(180);
                            textStickerView.setSkewProgress(0);

                            saturationSeekBar.setProgress(45);
                            saturationSeekBar2.setProgress(45);
                            gapSeekBar.setProgress(180);
                            brightnessSeekBar.setProgress(250);

                            TextStickerView b1 = new TextStickerView(this, false);
                            // The new sticker becomes the last child, which is the view the border
                            // step below picks up.
                            canvasLayout3.addView(b1);
                            b1.setTextData(textStickerView, false);
                            b1.setId(View.generateViewId());
                            b1.setStickerListener(this);
                            b1.setBorderVisibility(false);

                            int childCount = canvasLayout3.getChildCount();
                            if (childCount != 0) {
                                View childView = canvasLayout3.getChildAt(childCount - 1);

                                if (childView instanceof TextStickerView) {
                                    TextStickerView layout = ((TextStickerView) childView);

                                    if(!layout.getBorderVisibility()){
                                        layout.setBorderVisibility(true);
                                    }
                                }
                            }

                            if(addTextPanel != null) {
                                addTextPanel.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // The panel slide-in and the hint animation run only when the text panel
                        // is hidden, so an already open panel is left as it is.
                        if (textPanel.getVisibility() == View.GONE) {
                            if (addTextPanel != null && boldButton != null && textPanel != null) {
                                addTextPanel.setVisibility(View.GONE);
                                boldButton.setVisibility(View.VISIBLE);
                                textPanel.setVisibility(View.VISIBLE);
                                textPanel.startAnimation(slideOutAnimation);
                            }

                            setSaveStatusText(false);

                                // After 600 ms the colour strip scrolls to x = 200 over 1200 ms
                                // and then back to 0 over 800 ms. The whole hint takes about 2.6
                                // s.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        ObjectAnimator anim = ObjectAnimator.ofInt(colorScroll, "scrollX",
                                                new int[]{200});
                                        anim.setDuration(1200);

                                        anim.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator unused) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator unused) {
                                                ObjectAnimator anim2 = ObjectAnimator.ofInt(colorScroll, "scrollX",
                                                        new int[]{0});
                                                anim2.setDuration(800);
                                                anim2.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator unused) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator unused) {
                                            }
                                        });
                                        anim.start();

                                    }
                                }, 600);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            if (requestCode == 907) {
                AdManager.Companion.setReturningFromActivity(true);

                try {
                    // The picked image goes to CropActivityTwo through the static exportBitmap,
                    // and "sticker" tells that screen what the image is for.
                    exportBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (requestCode == 905) {
                try {
                    AdManager.Companion.setReturningFromActivity(true);
                    exportBitmap = BitmapFactory.decodeFile(outputFile2.toString());
                    // The crop screen opens only when the saved file decodes; decodeFile returns
                    // null on failure.
                    if(exportBitmap != null) {
                        Intent intent = new Intent(this, CropActivityTwo.class);
                        intent.putExtra("value", "sticker");
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (requestCode == 4) {
                try {
                    // resetOpacity is one-shot and restores alphaSeekBar2 to full opacity once.
                    if(resetOpacity) {
                        alphaSeekBar2.setProgress(255);
                        resetOpacity = false;
                    }

                    Bundle b = data.getExtras();
                    backgroundType = b.getString("profile");

                    // "no" means the crop screen produced the image. It is shown straight from
                    // CropActivityTwo.croppedResultBitmap and switches the type to "Temp_Path".
                    // applyBackground is not called, and a null-pointer or out-of-memory failure
                    // closes the activity.
                    if (backgroundType.equals("no")) {
                        this.hasChanges = false;
                        stickerContainer.setVisibility(View.GONE);
                        backgroundType = "Temp_Path";
                        aspectRatio = "";

                        try {
                            Bitmap bitmapTemp = CropActivityTwo.croppedResultBitmap;

                            if (bitmapTemp != null) {
                                displayFlyerBitmap(BitmapUtils.scaleBitmap(bitmapTemp, (int) canvasWidth, (int) canvasWidth), "nonCreated");
                            }

                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.imageLoadError), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        } catch (OutOfMemoryError oe) {
                            oe.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.imageLoadError), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }

                        return;
                    }

                    // Only a fully opaque background (255) is dropped to half opacity, 127, on
                    // both the bar and the image; any other value the user chose is kept.
                    if (alphaSeekBar.getProgress() == 255) {
                        alphaSeekBar.setProgress(127);
                        backgroundImage.setImageAlpha(127);
                    }

                    if (backgroundType.equals("Texture")) {
                        this.hasChanges = true;
                        stickerContainer.setVisibility(View.VISIBLE);
                    } else {
                        this.hasChanges = false;
                        stickerContainer.setVisibility(View.GONE);
                    }

                    String ratio = b.getString("ratio");
                    String backgroundName = b.getString("backgroundName");

                    // applyBackground reads the colour and gradient settings from fields, so they
                    // must be stored before it is called. The key names are read exactly as the
                    // sender writes them.
                    if (backgroundType.equals("Color")) {
                        backgroundValue = b.getString("color");

                    } else if (backgroundType.equals("Gradient")) {
                        gradientColors = b.getIntArray("colorArr");
                        gradientType = b.getString("typeGradient");
                        gradientOrientation = (GradientDrawable.Orientation) b.get("orintation");
                        gradientRadius = b.getInt("prog_radious");
                    }

                    // Rebuilds the sticker pager only when the caller asks, so the sticker lists
                    // reload after a change.
                    if (b.getBoolean("updateSticker")) {
                        if (viewPager != null) {
                            assetLoader = new StickerCategoryPagerAdapter(this, Z());
                            viewPager.setAdapter(assetLoader);
                        }
                    }

                    try {
                        // Null-pointer and out-of-memory failures while applying the background
                        // are caught here so the result handling does not crash the activity.
                        applyBackground(ratio, backgroundName, backgroundType, "nonCreated");
                    } catch (NullPointerException | OutOfMemoryError ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCenterX(View view) {
        guideline.showCenterLines(true, false);
    }

    @Override
    public void onCenterXY(View view) {
        guideline.showCenterLines(true, true);
    }

    @Override
    public void onCenterY(View view) {
        guideline.showCenterLines(false, true);
    }
}
