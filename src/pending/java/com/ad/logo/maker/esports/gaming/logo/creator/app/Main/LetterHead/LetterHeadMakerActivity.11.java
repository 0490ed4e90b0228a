package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;
import android.app.ProgressDialog;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhDraftsHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapSaver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import callbacks.ResultCallback;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import model.TemplateItem;
import stickers.StickerView;
import textstickers.TextStickerView;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static KProgressHUD progressHud;
    String backgroundType;
    float canvasHeight;
    float canvasHeight2;
    ProgressDialog progressDialog;
    SeekBar alphaSeekBar;
    SeekBar glowSeek;
    SeekBar alphaSeekBar2;
    ImageView backgroundImage;
    GuidelineImageView guidelineView;
    SegmentedButtonGroup alignmentGroup;
    private LineColorPicker colorPicker;
    PagerSlidingTabStrip tabStrip;
    private LineColorPicker colorPicker2;
    RelativeLayout canvasLayer;
    SeekBar seekBar;
    String backgroundColorName;
    LinearLayout alignPanel2;
    RelativeLayout stickerContainer;
    LinearLayout hintView;
    private Bitmap backgroundBitmap;
    SeekBar sizeSeek;
    SeekBar rotationSeekBar;
    ImageView previewImage;
    SegmentedButtonGroup fontStyleGroup;
    SeekBar blurSeek;
    LinearLayout optionsLayout;
    RelativeLayout rootLayout;
    SeekBar angleSeekBar;
    TextView labelText;
    PermissionManager exportHelper;
    StickerCategoryPagerAdapter fontManager;
    private SwipeDisabledViewPager pager;
    HorizontalScrollView scrollView;
    RelativeLayout containerLayout;
    ImageView iconImage;
    ImageView badgeImage;
    RelativeLayout canvasLayout2;
    RelativeLayout bgLayer;
    GradientDrawable.Orientation gradientOrientation;
    float viewScale;
    LinearLayout toolsLayout;
    private LineColorPicker colorPicker3;
    LinearLayout colorsLayout;
    MaskableFrameLayout maskFrame;
    LinearLayout bottomLayout;
    ImageButton backButton;
    String imageExtension2 = ".jpg";
    Boolean flag;
    LogoMakerActivity.DimensionMode primaryMode;
    LogoMakerActivity.DimensionMode secondaryMode;
    Boolean isProUser;
    int oldLeft;
    int oldRight;
    int newWidth;
    ImageView[] iconViews;
    LinearLayout[] panels;
    int[] gradientColors;
    int selectedIndex;
    private File tempFile;
    String filePath;
    String backgroundTag;
    String colorHex;
    String[] buttonTextIds;
    BitmapFactory.Options decodeOptions;
    String exportFormat;
    String backgroundType2;
    int cornerRadius;
    String aspectRatio;
    float maxSizeLimit;
    private int elementIndex;
    int shadowColor;
    String currentShapeName;
    int strokeColor;
    int textColor;
    int dpiValue;
    String backgroundImagePath;
    int draftId;
    int fillColor;
    String gradientType;
    float shadowOpacity;
    SegmentedButtonGroup.b_2 buttonListener;




    /**
     * Colours every sticker with a visible border. Text stickers also update textColor, fillColor
     * and the first picker; shape stickers update strokeColor and the second picker.
     */
    public void applyColorToStickers(int selectedColor) {
        int stickerCount = stickerContainer.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View childView = stickerContainer.getChildAt(i);

            if (childView instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) childView;
                boolean hasBorder = textSticker.getBorderVisibility();

                if (hasBorder) {
                    textSticker.setTextColor(selectedColor);
                    textColor = selectedColor;
                    fillColor = selectedColor;
                    colorPicker.setSelectedColor(selectedColor);
                }
            }

            if (childView instanceof StickerView) {
                StickerView shapeSticker = (StickerView) childView;
                boolean hasBorder = shapeSticker.getBorderVisbilty();

                if (hasBorder) {
                    shapeSticker.setColor(selectedColor);
                    strokeColor = selectedColor;
                    colorPicker2.setSelectedColor(selectedColor);
                }
            }
        }
    }

    public void setupViewPager() {
        canvasLayer = (RelativeLayout) findViewById(R.id.canvasLayer);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        pager = (SwipeDisabledViewPager) findViewById(R.id.viewPager);

        fontManager = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());

        pager.setAdapter(fontManager);
        tabStrip.setViewPager(pager);

        pager.setCurrentItem(0);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // every fourth page shows an ad
                int currentPage = (position + 1) % 4;
                // True for positions 3, 7, 11 and so on. The ad callback ignores its result.
                if (currentPage == 0) {
                    showAd(true,new ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Copies a drawable resource to backgroundImagePath in the background, then adds it to the
     * canvas by decoding that file.
     */
    public class LoadImageTask extends AsyncTask {
        private String targetName;
        private String targetFolder;
        private String targetTag;

        private LoadImageTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] array) {
            return loadResourceAndSave((String[]) array);
        }

        /**
         * Expects four strings in this order: drawable name, target name, folder and tag. Any
         * exception gives false.
         */
        public Boolean loadResourceAndSave(String... params) {
            String resource_id = params[0];
            targetName = params[1];
            targetFolder = params[2];
            targetTag = params[3];

            Boolean flag = false;
            try {

                // The id is looked up by name at run time. If no drawable matches, the id is 0 and
                // the decode either throws or yields null, and both leave flag false.
                int res_id = getResources().getIdentifier(resource_id, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res_id);
                if (bitmap != null) {
                    // Written to backgroundImagePath, which onPostExecute reads back.
                    flag = AssetLists.writeBitmap(LetterHeadMakerActivity.this,bitmap,backgroundImagePath);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return flag;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((Boolean) o);
            Boolean flag = (Boolean) o;
            // loadResourceAndSave always returns a non-null Boolean, so this unboxing does not
            // throw. On false, nothing is shown to the user.
            if (flag) {
                try {
                    // decode no larger than the smaller of the two canvas sizes
                    addElement(targetName, targetFolder, BitmapUtils.decodeUriBitmap(Uri.parse(backgroundImagePath), LetterHeadMakerActivity.this, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight)),targetTag);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs whenever the write succeeded, even if decoding or addElement threw.
                stickerContainer.removeAllViews();

            }
        }
    }
    /**
     * Moves each sticker whose border is visible by one step. The direction must be exactly
     * "incrX", "decX", "incrY" or "decY"; any other value moves nothing.
     */
    public void nudgeStickers(String direction) {
        int stickerCount = stickerContainer.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View childView = stickerContainer.getChildAt(i);

            if (childView instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) childView;
                if (textSticker.getBorderVisibility()) {
                    if (direction.equals("incrX")) textSticker.incrementX();
                    if (direction.equals("decX")) textSticker.decrementX();
                    if (direction.equals("incrY")) textSticker.incrementY();
                    if (direction.equals("decY")) textSticker.decrementY();
                }
            }

            if (childView instanceof StickerView) {
                StickerView shapeSticker = (StickerView) childView;
                if (shapeSticker.getBorderVisbilty()) {
                    if (direction.equals("incrX")) shapeSticker.incrementX();
                    if (direction.equals("decX")) shapeSticker.decrementX();
                    if (direction.equals("incrY")) shapeSticker.incrementY();
                    if (direction.equals("decY")) shapeSticker.decrementY();
                }
            }

            // The guideline check runs for every child, selected or not, so the guidelines left
            // showing reflect the last child. An empty container leaves them unchanged.
            float canvasH = canvasLayout2.getHeight();
            // getWidth() / 2 is integer division and the sum is cut to int, so a 101-pixel-wide
            // sticker at x 10 gives a centre of 60.
            int stickerX = (int) (childView.getX() + childView.getWidth() / 2);
            int stickerY = (int) (childView.getY() + childView.getHeight() / 2);

            // centred within one pixel of the canvas middle
            boolean alignedX = stickerX > canvasLayout2.getWidth() / 2.0f - 1 && stickerX < canvasLayout2.getWidth() / 2.0f + 1;
            boolean alignedY = stickerY > canvasH / 2.0f - 1 && stickerY < canvasH / 2.0f + 1;

            if (alignedX && alignedY) {
                guidelineView.showGuidelines(true, true);
            } else if (alignedX) {
                guidelineView.showGuidelines(true, false);
            } else if (alignedY) {
                guidelineView.showGuidelines(false, true);
            } else {
                guidelineView.showGuidelines(false, false);
            }
        }
    }

    /**
     * With saveToDraft, stores a draft and then chains an export task. Otherwise captures
     * canvasLayout2, watermarks it unless isProUser, and writes it out.
     */
    public class SaveImageTask extends AsyncTask {
        String backgroundMode;
        boolean saveToDraft, notified = false;

        public SaveImageTask(String backgroundMode, boolean saveToDraft) {
            this.backgroundMode = backgroundMode;
            this.saveToDraft = saveToDraft;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The export task is started from the draft task's onPostExecute while the HUD is
            // still up, so this check keeps show() to once per chain.
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        }

        @Override
        public Object doInBackground(Object[] array) {
            return saveImage((String[])array);
        }

        public Boolean saveImage(String... params) {
            boolean saveSuccess = false;
            Bitmap bitmapToSave = null;
            if (this.saveToDraft) {
                // The id is kept in the field so the export task chained from onPostExecute can
                // check it. There, -1 skips the export and leaves the result false, which takes
                // the failure branch.
                draftId = (int) saveDraft("SAVEPICTURE", this.backgroundMode, 0, 0);
            } else {
                try {
                    if (draftId != -1) {
                        // The index picks the dpi: 1→480, 2→320, 3→240, 4→160. Index 0 leaves
                        // dpiValue as it was. The retry path raises the index, so each retry also
                        // lowers the dpi.
                        if (selectedIndex == 1) {
                            dpiValue = 480;
                        } else if (selectedIndex == 2) {
                            dpiValue = 320;
                        } else if (selectedIndex == 3) {
                            dpiValue = 240;
                        } else if (selectedIndex == 4) {
                            dpiValue = 160;
                        }

                        if (maxSizeLimit == 1000) {
                            bitmapToSave = captureViewBitmap(LetterHeadMakerActivity.this,canvasLayout2);
                            if (!isProUser){
                                bitmapToSave = BitmapUtils.drawWatermark(LetterHeadMakerActivity.this, bitmapToSave);
                            }
                        } else if (maxSizeLimit == 2000) {
                            bitmapToSave = captureViewBitmap(LetterHeadMakerActivity.this,canvasLayout2);
                            if (!isProUser){
                                bitmapToSave = BitmapUtils.drawWatermark(LetterHeadMakerActivity.this, bitmapToSave);
                            }

                        } else if (maxSizeLimit == 3000) {
                            bitmapToSave = captureViewBitmap(LetterHeadMakerActivity.this,canvasLayout2);
                            if (!isProUser){
                                bitmapToSave = BitmapUtils.drawWatermark(LetterHeadMakerActivity.this, bitmapToSave);
                            }

                        } else {
                            bitmapToSave = captureViewBitmap(LetterHeadMakerActivity.this,canvasLayout2);
                            Log.e("do back","6666");
                            if(!isProUser) {
                                bitmapToSave = BitmapUtils.drawWatermark(LetterHeadMakerActivity.this, bitmapToSave);
                                Log.e("do back","7777");

                            }
                        }

                        saveSuccess = saveBitmap(LetterHeadMakerActivity.this, bitmapToSave, imageExtension2);
                        // The captured bitmap is not used after saving, so it is recycled here.
                        // Errors while recycling are only logged and do not change saveSuccess.
                        if (bitmapToSave != null) {
                            try {
                                bitmapToSave.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } catch (Exception e) {
                    Log.e("ddddddd e5 =", e.getMessage() + "");
                    e.printStackTrace();

                } catch (OutOfMemoryError e) {
                    Log.e("ddddddd e6 =", e.getMessage() + "");
                    e.printStackTrace();
                }
            }
            return Boolean.valueOf(saveSuccess);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((Boolean) o);
            Boolean result = (Boolean) o;
            AssetLists.cleanUp();
            Log.e("onPostExecute", "ddddddddd");
            if (saveToDraft) {
                // A draft save always chains a second, non-draft task to export the image. It
                // passes backgroundColorName as the mode, not this task's backgroundMode.
                startSaveTask(backgroundColorName, false);
            } else if (!result || getFilePath(LetterHeadMakerActivity.this).equals("")) {
                // retry with a smaller output size, up to four times
                if (selectedIndex == 0) {

                    // Index 0 is never retried and reports BestSize at once. Indexes 1 to 3 go up
                    // by one per failure, and a failure at index 4 reports Error.
                    showResult("BestSize");
                } else if (selectedIndex < 4) {
                    selectedIndex += 1;
                    // Each retry cuts the limit to 80 percent, e.g. 3000 → 2400 → 1920 → 1536.
                    // These values match none of the 1000, 2000 or 3000 branches, so capture falls
                    // to the final else.
                    maxSizeLimit = maxSizeLimit * 80.0f / 100.0f;
                    startSaveTask(backgroundColorName, false);
                } else {
                    showResult("Error");
                }

            } else {
                if (backgroundImage != null) {
                    // 0 is View.VISIBLE.
                    backgroundImage.setVisibility(0);
                }
                flag = true;
                // On success, flag is set first, then the finish call and the analytics event run
                // on the main looper 1000 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishSaving(getOuterActivity(), notified);
                        RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LML_Logo_Pic_Saved", "", "");
                    }
                }, 1000L);


            }
        }

        LetterHeadMakerActivity getOuterActivity() {
            return LetterHeadMakerActivity.this;
        }
    }



    @Override
    public void addCroppedElement() {
        // Resets the adjustment bars to their starting values before the cropped image is added.
        rotationSeekBar.setProgress(45);
        blurSeek.setProgress(45);
        angleSeekBar.setProgress(180);
        sizeSeek.setProgress(10);

        try {
            backgroundType = "colored";
            bgLayer.setVisibility(View.GONE);

            alignPanel2.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);


            BitmapSaver bitmapSaver = new BitmapSaver();
            progressHud.show();
            // The HUD shown above is dismissed in both callbacks.
            bitmapSaver.saveBitmap(CropActivityTwo.croppedResultBitmap, new BitmapSaver.SaveCallback() {
                @Override
                public void onSuccess(String path) {
                    callApplyTemplate(LetterHeadMakerActivity.this,"0",path);

                    progressHud.dismiss();
                }

                @Override
                public void onFailure(String errorMsg) {
                    Toast.makeText(LetterHeadMakerActivity.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    progressHud.dismiss();
                }
            });

        } catch (Error | Exception error) {
        }



    }



    /**
     * Builds a TemplateItem from the current editor state and stores it with its text layers. The
     * save task passes 0 for width and height.
     */
    public long saveDraft(String saveType, String backgroundMode, int width, int height) {
        int i = width;
        int i2 = height;
        LhDraftsHandler draftHandler = null;
        // Stays -1 if anything throws before addDraft returns. The handler is closed on the normal
        // path and in both catch blocks.
        long draftId2 = -1;
        try {
            TemplateItem templateItem = new TemplateItem();
            // With an empty aspect ratio, the background bitmap is turned into a path. Otherwise
            // the existing backgroundImagePath is stored as is.
            if (aspectRatio.equals("")) {
                backgroundImagePath = AssetLists.bitmapToPath(backgroundBitmap);
            }
            templateItem.setWidth(i);
            templateItem.setHeight(i2);
            templateItem.setThumbnailPath("");
            templateItem.setBackgroundTag(backgroundTag);
            templateItem.setAspectRatio(aspectRatio);
            templateItem.setBackgroundType(backgroundType2);
            templateItem.setElementIndex(String.valueOf(elementIndex));
            templateItem.setSaveType(saveType);
            templateItem.setBackgroundImagePath(backgroundImagePath);
            // Gradient backgrounds are stored as JSON with keys Type, Orient, Color1, Color2 and
            // Prog_radius, and need at least two entries in gradientColors. Every other type
            // stores colorHex.
            if (backgroundType2.equals("Gradient")) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("Type", gradientType);
                jSONObject.put("Orient", gradientOrientation);
                jSONObject.put("Color1", gradientColors[0]);
                jSONObject.put("Color2", gradientColors[1]);
                jSONObject.put("Prog_radius", cornerRadius);
                templateItem.setBackgroundValue(jSONObject.toString());
            } else {
                templateItem.setBackgroundValue(colorHex);
            }
            templateItem.setExportFormat(exportFormat);
            templateItem.setAlphaProgress(alphaSeekBar.getProgress());
            // Transparent mode stores alpha 0 whatever the second alpha bar shows.
            if (backgroundMode.equals("transparent")) {
                templateItem.setBackgroundAlpha(0);
            } else {
                templateItem.setBackgroundAlpha(alphaSeekBar2.getProgress());
            }
            templateItem.setShapeName(currentShapeName);
            draftHandler = LhDraftsHandler.getInstance(this);
            // This id is returned even if saveTextLayers then throws, so a caller can get a real
            // draft id for a draft whose text layers were not all stored.
            draftId2 = draftHandler.addDraft(templateItem);
            saveTextLayers(draftId2, draftHandler);

            draftHandler.close();
        } catch (Exception e) {
            Exception e2 = e;
            Log.e("testing", "Exception " + e2.getMessage());
            e2.printStackTrace();
            if (draftHandler != null) {
                draftHandler.close();
            }
        } catch (Throwable th) {
            if (draftHandler != null) {
                draftHandler.close();
            }
        }
        return draftId2;

    }

    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // 128 is PackageManager.GET_META_DATA. Only whether the lookup succeeds matters, so
            // any installed package returns true.
            packageManager.getPackageInfo(packageName, 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only text stickers with a visible border take the shadow colour; shape stickers are skipped.
     */
    public void applyShadowColor(int selectedColor) {
        int stickerCount = stickerContainer.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) childView;
                if (textSticker.getBorderVisibility()) {
                    // A glow of 0 is raised to 5 before the colour is set, so the new shadow
                    // colour is applied with a non-zero glow.
                    if (glowSeek.getProgress() == 0) {
                        glowSeek.setProgress(5);
                    }
                    textSticker.setTextShadowColor(selectedColor);
                    shadowColor = selectedColor;
                }
            }
        }
    }

}
