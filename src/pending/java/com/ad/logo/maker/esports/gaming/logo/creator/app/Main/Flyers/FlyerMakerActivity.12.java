package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;
import android.app.ProgressDialog;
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
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerDraftsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapSaver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import resources.ResourceIds;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import model.TemplateItem;
import callback.ResultCallback;
import sticker.StickerView;
import textsticker.TextStickerView;

public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    private Bitmap workingBitmap;

    float canvasHeight;
    float canvasWidth;

    String backgroundColorName;
    private boolean dragging;
    StickerCategoryPagerAdapter assetLoader;
    LogoMakerActivity.DimensionMode horizontalMode;
    String imageExtension=".jpg";
    private LineColorPicker textColorPicker;
    private LineColorPicker colorPicker2;
    private float elementRotation;
    private float heightRatio;
    private SwipeDisabledViewPager viewPager;
    LinearLayout colorPanel;
    LinearLayout addTextPanel;
    SegmentedButtonGroup.b_2 effectButtonGroup;

    public static KProgressHUD progressHud;
    ProgressDialog progressDialog;
    SeekBar alphaSeekBar;
    SeekBar shadowSeekBar;
    SeekBar alphaSeekBar2;
    ImageView previewImage;
    GuidelineImageView guidelineView;
    SegmentedButtonGroup segmentedButtonGroup;
    PagerSlidingTabStrip tabStrip;
    SeekBar seekBar;
    RelativeLayout logoLayout;
    String fontName2;
    RelativeLayout canvasLayout3;
    SeekBar contrastSeekBar;
    SeekBar hueSeekBar;
    SegmentedButtonGroup optionButtonGroup;
    SeekBar cornerSeekBar;
    RelativeLayout containerLayout;
    SeekBar blurSeekBar;
    RelativeLayout overlayLayout;
    TextView titleText;
    TextView subtitleText;
    LinearLayout optionsLayout;
    ImageView backgroundImage;
    RelativeLayout toolbarLayout;
    RelativeLayout bottomContainer;
    RelativeLayout canvasLayout4;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout toolsLayout;
    LinearLayout menuLayout;
    private LineColorPicker lineColorPicker;
    MaskableFrameLayout maskLayout;
    MaskableFrameLayout overlayMaskLayout;
    ImageButton imageButton;
    LinearLayout controlsLayout;
    SharedPreferences preferences;
    Boolean isDesignReady;
    LogoMakerActivity.DimensionMode verticalMode;
    Boolean adsLoaded;
    int selectedPosition;
    int lastPosition;
    String selectedPath;
    ImageView[] imageViews;
    int[] gradientColors;
    int pageIndex;
    View selectedView;
    String selectedText;
    String fontFamily;
    String backgroundValue;
    String backgroundName;
    String backgroundType;
    int gradientRadius;
    String aspectRatio;
    float exportScale;
    private int fontSize;
    int shadowColor;
    String fontName;
    int shapeColor;
    int textColor;
    int maxExportSize;
    String designCategory;
    int savedDraftId;
    int lastTextColor;
    String gradientType;
    ArrayList elementList;


    /**
     * Export runs in two passes. A task built with resaveFlag true only writes the draft, and its
     * onPostExecute then starts a second task with resaveFlag false that renders and saves the
     * image.
     */
    public class SavePictureTask extends AsyncTask<String, Void, Boolean> {
        boolean ifComplete = false;
        String filename;
        boolean resaveFlag;

        public SavePictureTask(String filename2, boolean resaveFlag2) {
            this.filename = filename2;
            this.resaveFlag = resaveFlag2;
        }

        public Boolean doInBackground(String... strings) {

            boolean success;
            success = false;
            // On the draft pass success stays false. onPostExecute checks resaveFlag before the
            // result, so that false never triggers a retry.
            if (this.resaveFlag) {

                    FlyerMakerActivity logoMakerActivity = FlyerMakerActivity.this;
                    // Stores -1 when saveFlyerDraft fails. The render pass below is skipped while
                    // savedDraftId is -1, so nothing is rendered or saved then.
                    logoMakerActivity.savedDraftId = (int) logoMakerActivity.saveFlyerDraft("SAVEPICTURE", this.filename, 0, 0);


            } else if (FlyerMakerActivity.this.savedDraftId != -1) {
                Bitmap bitmap = null;
                try {
                    // Retry steps 1..4 cap the size at 480, 320, 240 and 160. Step 0 or any other
                    // value leaves maxExportSize as it was.
                    if (FlyerMakerActivity.this.pageIndex == 1) {
                        FlyerMakerActivity.this.maxExportSize = 480;
                    } else if (FlyerMakerActivity.this.pageIndex == 2) {
                        FlyerMakerActivity.this.maxExportSize = 320;
                    } else if (FlyerMakerActivity.this.pageIndex == 3) {
                        FlyerMakerActivity.this.maxExportSize = 240;
                    } else if (FlyerMakerActivity.this.pageIndex == 4) {
                        FlyerMakerActivity.this.maxExportSize = 160;
                    }

                    // Every scale branch renders canvasLayout4 the same way and adds a watermark
                    // unless adsLoaded is true. After one shrink the scale no longer equals 1000,
                    // 2000 or 3000, so retries fall into the last branch.
                    if (FlyerMakerActivity.this.exportScale == 1000.0f) {
                        FlyerMakerActivity logoMakerActivity3 = FlyerMakerActivity.this;
                        bitmap = getViewBitmap(logoMakerActivity3, logoMakerActivity3.canvasLayout4);
                        // A null adsLoaded throws here. The catch below handles it, and success
                        // stays false.
                        if (!FlyerMakerActivity.this.adsLoaded.booleanValue()) {
                            FlyerMakerActivity logoMakerActivity4 = FlyerMakerActivity.this;
                            bitmap = BitmapUtils.drawWatermark(logoMakerActivity4, bitmap);
                        }

                    } else if (FlyerMakerActivity.this.exportScale == 2000.0f) {
                        FlyerMakerActivity logoMakerActivity7 = FlyerMakerActivity.this;
                        bitmap = getViewBitmap(logoMakerActivity7, logoMakerActivity7.canvasLayout4);
                        if (!FlyerMakerActivity.this.adsLoaded.booleanValue()) {
                            FlyerMakerActivity logoMakerActivity8 = FlyerMakerActivity.this;
                            bitmap = BitmapUtils.drawWatermark(logoMakerActivity8, bitmap);
                        }

                    } else if (FlyerMakerActivity.this.exportScale == 3000.0f) {
                        FlyerMakerActivity logoMakerActivity10 = FlyerMakerActivity.this;
                        bitmap = getViewBitmap(logoMakerActivity10, logoMakerActivity10.canvasLayout4);
                        if (!FlyerMakerActivity.this.adsLoaded.booleanValue()) {
                            FlyerMakerActivity logoMakerActivity11 = FlyerMakerActivity.this;
                            bitmap = BitmapUtils.drawWatermark(logoMakerActivity11, bitmap);
                        }

                    } else {
                        FlyerMakerActivity logoMakerActivity13 = FlyerMakerActivity.this;
                        bitmap = getViewBitmap(logoMakerActivity13, logoMakerActivity13.canvasLayout4);
                        Log.e("do back","6666");
                        if (!FlyerMakerActivity.this.adsLoaded.booleanValue()) {
                            FlyerMakerActivity logoMakerActivity = FlyerMakerActivity.this;
                            bitmap = BitmapUtils.drawWatermark(logoMakerActivity, bitmap);
                            Log.e("do back","7777");
                        }
                    }
                    FlyerMakerActivity logoMakerActivity16 = FlyerMakerActivity.this;
                    // The task result is only what saveBitmap returns. Any throw before this point
                    // leaves it false.
                    success = logoMakerActivity16.saveBitmap(logoMakerActivity16, bitmap, logoMakerActivity16.imageExtension);


                    // The bitmap is recycled right after saving and must not be used after this.
                    if (bitmap != null) {
                        try {
                            bitmap.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    Exception e = e3;

                    Log.e("ddddddd e5 =",""+e.getMessage());
                    e.printStackTrace();
                } catch (OutOfMemoryError e4) {
                    OutOfMemoryError outOfMemoryError = e4;

                    Log.e("ddddddd e6 =",""+outOfMemoryError.getMessage());
                    outOfMemoryError.printStackTrace();
                }
            }
            return success;
        }

        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Temp files are cleared on every outcome, including the draft pass and the retries.
            AssetLists.clearTemp();
            Log.e("onPostExecute","ddddddddd");
            if (this.resaveFlag) {
                FlyerMakerActivity logoMakerActivity = FlyerMakerActivity.this;
                logoMakerActivity.startSaveTask(logoMakerActivity.fontName2, false);
            } else if (result.booleanValue() && !FlyerMakerActivity.getOutputPath(FlyerMakerActivity.this).equals("")) {
                if (FlyerMakerActivity.this.previewImage != null) {
                    FlyerMakerActivity.this.previewImage.setVisibility(0);
                }
                FlyerMakerActivity.this.isDesignReady = true;

                // Runs on the main looper 1000 ms after the save. ifComplete is still at its
                // initial false when it is passed here.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        FlyerMakerActivity.handlePremiumResult(FlyerMakerActivity.this, SavePictureTask.this.ifComplete);
                        RemoteConfigManager.AnalyticsEventTask.logEvent(FlyerMakerActivity.this, "LMF_Flyer_Pic_Saved", "", "");
                    }
                }, 1000);


            } else if (FlyerMakerActivity.this.pageIndex == 0) {
                // A failed first attempt at step 0 shows the size dialog instead of shrinking on
                // its own.
                FlyerMakerActivity.this.showSizeDialog("BestSize");
            } else if (FlyerMakerActivity.this.pageIndex < 4) {
                // Retry the export at a smaller scale.
                FlyerMakerActivity.this.pageIndex = FlyerMakerActivity.this.pageIndex + 1;
                // Each retry keeps 80% of the previous scale, e.g. 2000 becomes 1600, 1280 and
                // then 1024 over steps 2..4. A failure at step 4 shows the error dialog.
                FlyerMakerActivity.this.exportScale = (FlyerMakerActivity.this.exportScale * 80.0f) / 100.0f;
                FlyerMakerActivity logoMakerActivity2 = FlyerMakerActivity.this;
                logoMakerActivity2.startSaveTask(logoMakerActivity2.fontName2, false);
            } else {
                FlyerMakerActivity.this.showSizeDialog("Error");
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // progressHud is static and must be created before any save task runs. The check keeps
            // a retry from showing it twice.
            if (!FlyerMakerActivity.progressHud.isShowing()) {
                FlyerMakerActivity.progressHud.show();
            }
        }
    }



    public void setupViewPager() {
        this.logoLayout = (RelativeLayout) findViewById(ResourceIds.logoLayout);
        this.tabStrip = (PagerSlidingTabStrip) findViewById(ResourceIds.tabStrip);
        this.viewPager = (SwipeDisabledViewPager) findViewById(ResourceIds.viewPager);
        StickerCategoryPagerAdapter stickerCategoryPagerAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
        this.assetLoader = stickerCategoryPagerAdapter;
        this.viewPager.setAdapter(stickerCategoryPagerAdapter);
        this.tabStrip.setViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
        this.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every fourth page goes through the ad first.
                if ((position + 1) % 4 == 0) {
                    // The ad callback ignores its result, so the newly selected page stays in
                    // place either way.
                    FlyerMakerActivity.this.showAdThenRun(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Applies the colour to every child whose border is visible. Text stickers update
     * textColorPicker, and shape stickers update colorPicker2. With nothing selected, no state
     * changes.
     */
    public void setTextColorForSelected(int selcolor) {
        int count = this.canvasLayout3.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.canvasLayout3.getChildAt(i);
            if ((child instanceof TextStickerView) && ((TextStickerView) child).getBorderVisibility()) {
                ((TextStickerView) child).setTextColor(selcolor);
                this.textColor = selcolor;
                this.lastTextColor = selcolor;
                this.textColorPicker.setSelectedColor(selcolor);
            }
            if (child instanceof StickerView) {
                StickerView mCurrentView = (StickerView) child;
                if (mCurrentView.getBorderVisbilty()) {
                    mCurrentView.setColor(selcolor);
                    this.shapeColor = selcolor;
                    this.colorPicker2.setSelectedColor(selcolor);
                }
            }
        }
    }

    @Override
    public void addColoredElement() {
        // The adjustment bars are reset to 45, 45, 180 and 10 before the new element is added.
        this.hueSeekBar.setProgress(45);
        this.cornerSeekBar.setProgress(45);
        this.blurSeekBar.setProgress(180);
        this.contrastSeekBar.setProgress(10);
        try {
            this.backgroundColorName = "colored";
            this.bottomContainer.setVisibility(8);
            this.colorPanel.setVisibility(8);
            this.addTextPanel.setVisibility(8);
            BitmapSaver bitmapSaver = new BitmapSaver();
            progressHud.show();
            // The save completes in a callback, and progressHud is dismissed in both the success
            // and the failure callback.
            bitmapSaver.saveBitmap(CropActivityTwo.croppedResultBitmap, new BitmapSaver.SaveCallback() {
                @Override
                public void onSuccess(String filePath) {
                    FlyerMakerActivity logoMakerActivity = FlyerMakerActivity.this;
                    FlyerMakerActivity.applyCurrentText(logoMakerActivity, "0", filePath);
                    FlyerMakerActivity.progressHud.dismiss();
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(FlyerMakerActivity.this, "failed to add element", 0).show();
                    FlyerMakerActivity.progressHud.dismiss();
                }
            });
        } catch (Error | Exception exception) {
        }
    }

    /**
     * Returns the new draft row id, or -1 when an exception is thrown before the insert. The
     * backgroundName parameter becomes the title, while the field of the same name is stored as
     * the background name.
     */
    public long saveFlyerDraft(String backgroundName, String textAlphaMode, int bitmapWidth, int bitmapHeight) {
        long rowId;

        rowId = -1;
        FlyerDraftsDbHandler flyerDbHandler = null;
        try {
            // With an empty aspectRatio, workingBitmap is written to a temp file and
            // designCategory takes the returned value. Otherwise designCategory is kept as it was.
            if (!this.aspectRatio.equals("")) {

            } else {
                this.designCategory = AssetLists.saveTempBitmap(this.workingBitmap);
            }

            TemplateItem templateItem = new TemplateItem();
            templateItem.setWidth(bitmapWidth);
            templateItem.setHeight(bitmapHeight);
            templateItem.setCaption("");
            templateItem.setFontFamily(this.fontFamily);
            templateItem.setAspectRatio(this.aspectRatio);
            templateItem.setBackgroundType(this.backgroundType);
            templateItem.setFontSize(String.valueOf(this.fontSize));
            templateItem.setTitle(backgroundName);
            templateItem.setDesignCategory(this.designCategory);
            // The gradient is stored as JSON with keys Type, Orient, Color1, Color2 and
            // Prog_radius. gradientColors must hold at least two entries.
            if (this.backgroundType.equals("Gradient")) {
                JSONObject object = new JSONObject();
                object.put("Type", this.gradientType);
                object.put("Orient", this.gradientOrientation);
                object.put("Color1", this.gradientColors[0]);
                object.put("Color2", this.gradientColors[1]);
                object.put("Prog_radius", this.gradientRadius);
                templateItem.setBackgroundData(object.toString());
            } else {
                templateItem.setBackgroundData(this.backgroundValue);
            }
            templateItem.setBackgroundName(this.backgroundName);
            templateItem.setBackgroundAlpha(this.alphaSeekBar.getProgress());
            // Text alpha is 0 only when textAlphaMode is exactly "transparent". Any other value
            // uses the second alpha bar.
            if (textAlphaMode.equals("transparent")) {
                templateItem.setTextAlpha(0);
            } else {
                templateItem.setTextAlpha(this.alphaSeekBar2.getProgress());
            }
            templateItem.setFontName(this.fontName);
            flyerDbHandler = FlyerDraftsDbHandler.getInstance(this);
            rowId = flyerDbHandler.insertDraft(templateItem);
            // Text layers are saved under the row id just inserted, so this must come after
            // insertDraft.
            saveTextLayers(rowId, flyerDbHandler);
            flyerDbHandler.close();

        } catch (Exception exception) {
            Exception e = exception;
            Log.e("testing", "Exception " + e.getMessage());
            e.printStackTrace();
            if (flyerDbHandler != null) {
                flyerDbHandler.close();
            }

        } catch (Throwable th) {
            if (flyerDbHandler != null) {
                flyerDbHandler.close();
            }
        }
        return rowId;
    }

    public void moveSelectedElement(String direction) {
        int count = this.canvasLayout3.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.canvasLayout3.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    // Only "incrX", "decX", "incrY" and "decY" move anything. Any other string
                    // leaves every element where it is.
                    if (direction.equals("incrX")) {
                        textStickerView.incrX();
                    }
                    if (direction.equals("decX")) {
                        textStickerView.decX();
                    }
                    if (direction.equals("incrY")) {
                        textStickerView.incrY();
                    }
                    if (direction.equals("decY")) {
                        textStickerView.decY();
                    }
                }
            }
            if (child instanceof StickerView) {
                StickerView stickerView = (StickerView) child;
                if (stickerView.getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        stickerView.incrX();
                    }
                    if (direction.equals("decX")) {
                        stickerView.decX();
                    }
                    if (direction.equals("incrY")) {
                        stickerView.incrY();
                    }
                    if (direction.equals("decY")) {
                        stickerView.decY();
                    }
                }
            }
            // Show the centre guidelines when the element's centre lies on the canvas centre.
            float layoutHeight = this.canvasLayout4.getHeight();
            // Centres are truncated to whole pixels, and the ±1 window is exclusive. On a
            // 1080-px-wide canvas, halfWidth is 540.0, so only centerX equal to 540 counts as
            // centred.
            int centerX = (int) (child.getX() + child.getWidth() / 2);
            int centerY = (int) (child.getY() + child.getHeight() / 2);
            float halfWidth = this.canvasLayout4.getWidth() / 2.0f;
            boolean onCenterX = centerX > halfWidth - 1.0f && centerX < halfWidth + 1.0f;
            float halfHeight = layoutHeight / 2.0f;
            boolean onCenterY = centerY > halfHeight - 1.0f && centerY < halfHeight + 1.0f;
            if (onCenterX && onCenterY) {
                this.guidelineView.showGuidelines(true, true);
            } else if (onCenterX) {
                this.guidelineView.showGuidelines(true, false);
            } else if (onCenterY) {
                this.guidelineView.showGuidelines(false, true);
            } else {
                this.guidelineView.showGuidelines(false, false);
            }
        }
    }

    public void setShadowColorForSelected(int selcolor) {
        int count = this.canvasLayout3.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.canvasLayout3.getChildAt(i);
            if ((child instanceof TextStickerView) && ((TextStickerView) child).getBorderVisibility()) {
                // A shadow bar at 0 is raised to 5 before the colour is applied.
                if (this.shadowSeekBar.getProgress() == 0) {
                    this.shadowSeekBar.setProgress(5);
                }
                ((TextStickerView) child).setTextShadowColor(selcolor);
                this.shadowColor = selcolor;
            }
        }
    }

    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // A package that is not installed throws NameNotFoundException, which is reported as
            // false.
            packageManager.getPackageInfo(packageName, 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }




    /**
     * Expects four arguments: drawable name, element type, subtype and text. Fewer than four
     * throws in doInBackground.
     */
    public class DrawableLoadTask extends AsyncTask<String, Void, Boolean> {
        private String elementSubtype;
        private String elementText;
        private String elementType;

        private DrawableLoadTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public Boolean doInBackground(String... resourceName) {
            boolean z = false;
            String key = resourceName[0];
            this.elementType = resourceName[1];
            this.elementSubtype = resourceName[2];
            this.elementText = resourceName[3];
            try {
                // An unknown drawable name ends as false, either through a null bitmap or through
                // the catch.
                Bitmap bmp = BitmapFactory.decodeResource(FlyerMakerActivity.this.getResources(), FlyerMakerActivity.this.getResources().getIdentifier(key, "drawable", FlyerMakerActivity.this.getPackageName()));
                if (bmp != null) {
                    // The bitmap is written to the path held in designCategory, which
                    // onPostExecute reads back from that same path.
                    return Boolean.valueOf(AssetLists.saveBitmapToPath(FlyerMakerActivity.this, bmp, FlyerMakerActivity.this.designCategory));
                }
                return Boolean.valueOf(false);
            } catch (Exception e) {
                e.printStackTrace();
                return Boolean.valueOf(z);
            }
        }

        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success.booleanValue()) {
                try {
                    FlyerMakerActivity logoMakerActivity = FlyerMakerActivity.this;
                    String str = this.elementType;
                    String str2 = this.elementSubtype;
                    Uri parse = Uri.parse(logoMakerActivity.designCategory);
                    FlyerMakerActivity logoMakerActivity2 = FlyerMakerActivity.this;
                    float f = FlyerMakerActivity.this.canvasWidth;
                    float f2 = FlyerMakerActivity.this.canvasHeight;
                    // Decodes at the shorter canvas side, e.g. a 1080 × 1920 canvas decodes at
                    // 1080.
                    if (f < f2) {
                        f2 = f;
                    }
                    applyBitmap(str, str2, BitmapUtils.decodeUriBitmap(parse, logoMakerActivity2, (int) f2), this.elementText);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The canvas children are cleared only after a successful load and apply. A failed
                // load leaves them unchanged.
                FlyerMakerActivity.this.canvasLayout3.removeAllViews();
            }
        }
    }
}
