package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import model.TemplateItem;

import colorpicker.LineColorPicker;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapSaver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import resources.ResourceIds;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import sticker.StickerView;
import textsticker.TextStickerView;

public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * Static, so one HUD instance is shared by every activity instance and by both background
     * tasks.
     */
    public static KProgressHUD progressHud;


    RelativeLayout canvasLayout2, canvasLayout3, cropPanel, contentPanel, stickerContainer;
    MaskableFrameLayout canvasFrame, bottomMaskLayer;
    RelativeLayout sharePanel;
    ConstraintLayout rootLayout;
    FrameLayout logoFrame;

    int secondaryColor, glowColor, textColor, shadowColor, backgroundColor, backgroundAlpha, lastSelectedIndex, exportSize;
    float canvasSize, canvasWidth, canvasHeight, pendingRotation;
    String imageExtension2 = ".jpg", colorHex, selectedFont, colorType, gradientType, cacheKey, backgroundName, backgroundDrawableName, absolutePath, colorName, aspectRatio, selectedCategory;
    GradientDrawable.Orientation gradientOrientation;
    Boolean hasSelection, adsRemoved;
    SharedPreferences appPrefs;
    ImageView iconImage, doneImage, logoImage, layersIcon;
    LinearLayout bottomBar2, colorPanel;
    LinearLayout colorOptions;
    TextView saveLabel, statusText;
    StickerCategoryPagerAdapter fontAdapter;
    SeekBar alphaSeekBar2, opacitySeekBar, sizeSeekBar, radiusSeekBar, blurSeekBar2, curveSeekBar, heightSeekBar;
    GuidelineImageView guidelineView;

    View dividerView;
    ImageView[] imageViews;
    LinearLayout[] tabLayouts;
    LinearLayout bottomLayout2;
    private SwipeDisabledViewPager viewPager;
    private Bitmap currentBitmap;
    private LineColorPicker colorPicker, colorPicker2;
    BitmapFactory.Options bitmapOptions;
    MaterialCardView nativeAdCard;
    int currentIndex, selectedStickerId, gradientRadius;
    int[] gradientColors;
    String[] buttonTextIds;

    public static enum DimensionMode {
        WIDTH,
        HEIGHT,
        BOTH
    }
    PagerSlidingTabStrip tabStrip;
    SegmentedButtonGroup.b_2 activeSegment;
    SegmentedButtonGroup alignGroup3;
    MaterialCardView outlineCard2;
    File outputFile;
    private File cameraFile;

    private int jpegQuality;

    public void setupViewPager() {
        //Initializing the tablayout
        canvasLayout2 = (RelativeLayout) findViewById(ResourceIds.canvas_layout);
        tabStrip = (PagerSlidingTabStrip)findViewById(ResourceIds.tab_strip);

        //Initializing viewPager
        viewPager = (SwipeDisabledViewPager)findViewById(ResourceIds.view_pager);

        //Creating our pager adapter
        fontAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());

        //Adding adapter to pager
        viewPager.setAdapter(fontAdapter);

        //Attaching the tab strip to the pager
        tabStrip.setViewPager(viewPager);

        viewPager.setCurrentItem(0);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int state) {

            }

            @Override
            public void c(int position) {
                // Show an interstitial on every fourth page
                if ((position + 1) % 4 == 0) {
                    showInterstitial(true, new callbacks.ResultCallback() {
                        @Override
                        public void onResult(Boolean reloadImage) {

                        }
                    });

                }

            }
        });
    }

    /**
     * The argument is a color value, not an index. Only stickers with a visible border, meaning
     * the selected ones, are recolored.
     */
    public void applyColorToSelected(int position) {
        int lengthOfFontsFolder = stickerContainer.getChildCount();; // Get children count.

        for (int i = 0; i < lengthOfFontsFolder; i++) {
            final View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childView;

                // Check is the border is visible.
                if (textStickerView.getBorderVisibility()){
                    textStickerView.setTextColor(position);
                    // For text stickers the text and glow colors are kept equal, and the first
                    // picker is synced to match.
                    textColor = position;
                    glowColor = position;
                    colorPicker.setSelectedColor(position);
                }
            }

            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;

                // Check is the border is visible.
                if (stickerView.getBorderVisbilty()){
                    stickerView.setColor(position);
                    // For image stickers the color is tracked separately, and the second picker is
                    // synced instead.
                    secondaryColor = position;
                    colorPicker2.setSelectedColor(position);
                }
            }
        }
    }

    @Override
    public void onImageCropped() {
        // The effect seek bars go back to their starting values before the cropped image is added
        // as a new element.
        radiusSeekBar.setProgress(45);
        blurSeekBar2.setProgress(45);
        curveSeekBar.setProgress(180);
        heightSeekBar.setProgress(10);
        try {
            colorType = "colored";
            cropPanel.setVisibility(View.GONE);
            bottomBar2.setVisibility(View.GONE);
            colorOptions.setVisibility(View.GONE);

            BitmapSaver bitmapSaver = new BitmapSaver();
            // The progress HUD is shown before the save starts and dismissed in both the success
            // and failure callbacks.
            progressHud.o();
            bitmapSaver.saveBitmap(CropActivityTwo.croppedResultBitmap, new BitmapSaver.SaveCallback() {
                @Override
                public void onSuccess(String imagePath) {
                    applyStickerText(LogoMakerActivity.this, "0", imagePath);
                    progressHud.i();
                }
                @Override
                public void onFailure(String error) {
                    Toast.makeText(LogoMakerActivity.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    progressHud.i();
                }
            });
        } catch (Error | Exception e) {

        }
    }

    public class ColorLoadTask extends AsyncTask<String, String, Boolean> {
        String colorValue;
        boolean exportAfterSave, triggerPreview = false;

        public ColorLoadTask(String colorValue, boolean exportAfterSave) {
            this.colorValue = colorValue;
            this.exportAfterSave = exportAfterSave;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress HUD is static and shared, so it is only shown here if it is not already
            // visible.
            if (!progressHud.j()) {
                progressHud.o();
            }
        }

        @Override
        public Boolean doInBackground(String... strings) {
            // Stays false when the database id is -1, when capture or saving throws, or when
            // memory runs out. A false result starts the smaller-size retry in onPostExecute.
            Boolean isSaved = false;

            if (exportAfterSave) {
                // This stores the new template id, or -1 if the insert failed. The non-export
                // branch only captures the canvas when this id is not -1.
                selectedStickerId = (int) saveLayerToDatabase("SAVEPICTURE", colorValue, 0, 0);
            } else {
                try {
                    // Get saved picture sticker ID
                    if (selectedStickerId != -1) {
                        Bitmap bitmap;

                        // Maps the retry step to a size: 1 gives 480, 2 gives 320, 3 gives 240, 4
                        // gives 160. Any other index leaves exportSize as it was.
                        if (currentIndex == 1) {
                            exportSize = 480;
                        } else if (currentIndex == 2) {
                            exportSize = 320;
                        } else if (currentIndex == 3) {
                            exportSize = 240;
                        } else if (currentIndex == 4) {
                            exportSize = 160;
                        }

                        Log.e("do back", "1111" );

                        // Both branches capture the canvas and scale it to a square of canvasSize
                        // by canvasSize. A watermark is drawn only when ads are not removed.
                        if(canvasSize < 512) {
                            Log.e("do back", "44444" );
                            bitmap = captureViewBitmap(LogoMakerActivity.this, canvasLayout3);
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) canvasSize, (int) canvasSize, false);
                            if (!adsRemoved) {
                                bitmap = BitmapUtils.drawWatermark(LogoMakerActivity.this, bitmap);
                            }
                            Log.e("do back", "5555" );

                        }else {
                            Log.e("do back", "2222" );
                            bitmap = captureViewBitmap(LogoMakerActivity.this, canvasLayout3);
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) canvasSize, (int) canvasSize, false);
                            if (!adsRemoved) {
                                bitmap = BitmapUtils.drawWatermark(LogoMakerActivity.this, bitmap);
                            }
                            Log.e("do back", "3333" );
                        }

                        if(canvasSize < 512) {
                            Log.e("do back", "6666" );
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) canvasSize, (int) canvasSize, false);
                            if (!adsRemoved) {
                                bitmap = BitmapUtils.drawWatermark(LogoMakerActivity.this, bitmap);
                                Log.e("do back", "7777" );
                            }
                        }

                        isSaved = saveBitmap(LogoMakerActivity.this, bitmap, imageExtension2);

                        if (bitmap != null) {
                            try {
                                // The full-size capture is no longer needed once written, so its
                                // pixel memory is freed here rather than waiting for garbage
                                // collection.
                                bitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e66) {
                                e66.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e5) {
                    Log.e("ddddddd e5 =", "" + e5.getMessage());
                    e5.printStackTrace();
                } catch (OutOfMemoryError e6) {
                    Log.e("ddddddd e6 =", "" + e6.getMessage());
                    e6.printStackTrace();
                }
            }
            return isSaved;
        }

        @Override
        public void onPostExecute(Boolean isSaved) {
            super.onPostExecute(isSaved);
            // Runs on every outcome, including the export path and the retry path.
            AssetLists.clear();

            Log.e("onPostExecute", "ddddddddd" );
            if (exportAfterSave) {
                saveAndExport(backgroundName, false);
            } else {
                // Success needs both a saved file and a non-empty share path. Otherwise the result
                // is handled like a failed save.
                if (isSaved && !getSharePath(getActivity()).equals("")) {
                    if (iconImage != null) {
                        iconImage.setVisibility(View.VISIBLE);
                    }
                    hasSelection = true;
                    // The preview update and the saved-picture event run on the main thread one
                    // second after the save completes.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            triggerPreviewUpdate(getActivity(), triggerPreview);
                            RemoteConfigManager.instance.logEvent(LogoMakerActivity.this, "LM_Logo_Pic_Saved", "", "");
                        }
                    }, 1000);
                } else {
                    if (currentIndex == 0) {
                        reportStatus("BestSize");
                    } else if (currentIndex < 4) {
                        currentIndex++;
                        // On failure the export retries smaller: steps 1 to 3 each move to the
                        // next index and cut canvasSize to 80%, so 1000 becomes 800, then 640,
                        // then 512. Index 0 reports "BestSize" without retrying, and index 4
                        // reports "Error".
                        canvasSize = canvasSize * 80 / 100;

                        saveAndExport(backgroundName, false);
                    } else {
                        reportStatus("Error");
                    }
                }
            }
        }

        final LogoMakerActivity getActivity() {
            return LogoMakerActivity.this;
        }
    }

    public class ImageLoadTask extends AsyncTask<String, String, Boolean> {
        private String firstKey, secondKey, tag;

        private ImageLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Boolean doInBackground(String... strings) {
            Bitmap bitmap = null;
            // Callers must pass at least four strings: drawable name, two keys and a tag.
            String imagePath = strings[0];
            firstKey = strings[1];
            secondKey = strings[2];
            tag = strings[3];
            try {
                // An unknown drawable name gives identifier 0. The decode then yields no bitmap
                // and the task returns false.
                bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(imagePath, "drawable", getPackageName()));
                if (bitmap != null) {
                    return AssetLists.saveBitmap(LogoMakerActivity.this, bitmap, selectedFont);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return Boolean.valueOf(false);
        }

        @Override
        public void onPostExecute(Boolean isInner) {
            super.onPostExecute(isInner);
            if (isInner.booleanValue()) {
                try {
                    Uri uri = Uri.parse(selectedFont);
                    // Load the saved image scaled to the smaller canvas side
                    Bitmap bitmap = BitmapUtils.loadScaledBitmap(uri, LogoMakerActivity.this,
                            (int) (canvasWidth < canvasHeight ? canvasWidth : canvasHeight));
                    addImageSticker(firstKey, secondKey, bitmap, tag);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs once the saved image loaded successfully, even if rescaling threw
                // IOException.
                stickerContainer.removeAllViews();
            }
        }
    }


    /**
     * Returns the inserted template id, or -1 if anything throws before the insert finishes. The
     * id can be valid even if saving the sticker layers throws afterwards. The database is closed
     * on every path, including non-Exception throwables.
     */
    public long saveLayerToDatabase(String backgroundName, String backgroundHex, int width, int height) {
        DatabaseHandler db = null;
        long id = -1;
        try {
            // An empty aspect ratio means no stored image path exists yet, so one is created from
            // currentBitmap before it is recorded.
            if (aspectRatio.equals("")) {
                selectedFont = AssetLists.newImagePath(currentBitmap);
            }
            TemplateItem tableData = new TemplateItem();
            tableData.setWidth(width);
            tableData.setHeight(height);
            tableData.setTitle("");
            tableData.setCacheKey(cacheKey);
            tableData.setAspectRatio(aspectRatio);
            tableData.setColorName(colorName);
            tableData.setQuality(String.valueOf(jpegQuality));
            tableData.setBackgroundName(backgroundName);
            tableData.setImagePath(selectedFont);
            // Gradients are stored as JSON with keys Type, Orient, Color1, Color2 and Prog_radius,
            // so gradientColors must hold at least two entries. Every other color type stores only
            // colorHex.
            if (colorName.equals("Gradient")) {
                JSONObject gradientJson = new JSONObject();
                gradientJson.put("Type", gradientType);
                gradientJson.put("Orient", gradientOrientation);
                gradientJson.put("Color1", gradientColors[0]);
                gradientJson.put("Color2", gradientColors[1]);
                gradientJson.put("Prog_radius", gradientRadius);
                tableData.setColorValue(gradientJson.toString());
            } else {
                tableData.setColorValue(colorHex);
            }
            tableData.setBackgroundDrawable(backgroundDrawableName);
            tableData.setOpacity(opacitySeekBar.getProgress());
            // A transparent background is always saved with alpha 0, whatever the seek bar shows.
            if (backgroundHex.equals("transparent")) {
                tableData.setAlpha(0);
            } else {
                tableData.setAlpha(alphaSeekBar2.getProgress());
            }
            tableData.setCategory(selectedCategory);
            db = DatabaseHandler.getInstance(this);
            id = db.insertTemplate(tableData);
            // Layers are saved under the id just returned, so they must be written after the
            // template insert.
            saveStickerLayers(id, db);
            db.close();
        } catch (Exception e) {
            Log.e("testing", "Exception "+ e.getMessage());
            e.printStackTrace();
            if (db != null) {
                db.close();
            }
        } catch (Throwable t) {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }




    public void nudgeSelection(String type) {
        int lengthOfFontsFolder = stickerContainer.getChildCount();; // Get children count.

        for (int i = 0; i < lengthOfFontsFolder; i++) {
            final View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childView;

                // Check is the border is visible.
                if (textStickerView.getBorderVisibility()) {
                    // Unrecognised type strings move nothing, but the guideline check below still
                    // runs.
                    if (type.equals("incrX"))
                        textStickerView.incrementX();
                    if (type.equals("decX"))
                        textStickerView.decrementX();
                    if (type.equals("incrY"))
                        textStickerView.incrementY();
                    if (type.equals("decY"))
                        textStickerView.decrementY();
                }
            }

            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;

                // Check is the border is visible.
                if (stickerView.getBorderVisbilty()) {
                    if (type.equals("incrX"))
                        stickerView.incrementX();
                    if (type.equals("decX"))
                        stickerView.decrementX();
                    if (type.equals("incrY"))
                        stickerView.incrementY();
                    if (type.equals("decY"))
                        stickerView.decrementY();
                }
            }

            float layoutHeight = canvasLayout3.getHeight();

            // Integer midpoints are compared with a float centre, and the test is strict on both
            // sides. For a width of 101 the centre is 50.5, so a midpoint of 50 or 51 counts as
            // centred.
            int viewX = (int) (childView.getX() + childView.getWidth() / 2);
            int viewY = (int) (childView.getY() + childView.getHeight() / 2);
            float centerX = canvasLayout3.getWidth() / 2.0f;
            float centerY = layoutHeight / 2.0f;

            // A view counts as centred when its midpoint is within one pixel of the layout's centre
            boolean verticalX = (viewX > centerX - 1.0f && viewX < centerX + 1.0f);
            boolean verticalY = (viewY > centerY - 1.0f && viewY < centerY + 1.0f);

            // This runs for every child, so the guideline state left afterwards is that of the
            // last child in the container.
            if (verticalX && verticalY) {
                guidelineView.setGuidelinesVisible(true, true);
            } else if (verticalX) {
                guidelineView.setGuidelinesVisible(true, false);
            } else if (verticalY) {
                guidelineView.setGuidelinesVisible(false, true);
            } else {
                guidelineView.setGuidelinesVisible(false, false);
            }
        }
    }


    public void applyShadowColor(int position) {
        int lengthOfFontsFolder = stickerContainer.getChildCount();; // Get children count.

        for (int i = 0; i < lengthOfFontsFolder; i++) {
            final View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childView;

                // Check is the border is visible.
                if (textStickerView.getBorderVisibility()){

                    // A shadow of size 0 would not show the new color, so it is first raised to 5.
                    // Only text stickers get a shadow color; image stickers are skipped.
                    if (sizeSeekBar.getProgress() == 0){
                        sizeSeekBar.setProgress(5);
                    }

                    textStickerView.setTextShadowColor(position);
                    shadowColor = position;
                }
            }
        }
    }


    public boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // An uninstalled package throws NameNotFoundException, which is reported as false.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
