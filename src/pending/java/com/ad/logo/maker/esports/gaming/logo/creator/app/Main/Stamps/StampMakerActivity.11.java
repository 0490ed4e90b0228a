package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapSaver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import resources.ResourceIds;
import app.adapter.StickerCategoryPagerAdapter;
import com.ad.logo.maker.esports.gaming.logo.creator.app.adapter.EditorState;
import app.adapter.MaskAdapter;
import app.adapter.ItemClickHelper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.ads.AdHelper;
import app.create.AssetLists;
import app.create.ImageSaveListener;
import app.create.ColorChangeListener;
import com.ad.logo.maker.esports.gaming.logo.creator.app.sticker.StickerView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.textsticker.TextStickerView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.template.TemplateItem;
import com.ad.logo.maker.esports.gaming.logo.creator.app.callback.ResultCallback;
import app.background.SelectionListener;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener
        , TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static KProgressHUD progressHud = null;
    ConstraintLayout canvasLayout2, backgroundPanel;
    LinearLayout toolbarLayout2, bottomPanel, bottomPanel4;
    RelativeLayout backgroundPanel2, saveLayout;
    ImageView bgImage, borderImage, closeButton, done, flipButton, placeholderImage, cropImage, bgImage2;
    LinearLayout colorLayout2;
    NestedScrollView scrollView;
    LinearLayout stickerToolsLayout, fontOptionsLayout, animationLayout;
    SeekBar rotationXSeekBar, heightSeekBar, angleSeekBar, scaleSeekBar, alphaSeekBar, bgAlphaSeekBar;
    View lastClickedView, selectedView;
    private Bitmap backgroundBitmap;
    boolean alphaReset;
    SegmentedButtonGroup.b_2 gradientButton;
    StickerCategoryPagerAdapter pagerAdapter;
    PagerSlidingTabStrip tabStrip;
    private SwipeDisabledViewPager viewPager;
    MaterialCardView categoryCard;
    RelativeLayout editorPanel;
    ImageView savedBadge;
    private LineColorPicker textColorPicker, colorPickerB;
    int gradientType2, colorIndex, fontSize, backgroundAlpha;
    float scaleFactor, previewScale, canvasScale;
    private String imagePath;
    private int alignMode;
    private int savedAlphaProgress;
    int textColor;
    int lastTextColor;
    LinearLayout[] layoutArray;
    RecyclerView optionsRecycler, shapeList;
    String currentBgPath, fontPath, imageExtension = ".jpg", currentShape, maskName, currentMask, gradientType, backgroundDrawable, backgroundType, colorMode, colorValue;
    int maxSize, scaleSteps, savedId, bgColor, shapeColor, cornerRadius;
    float canvasSize2;
    boolean isText;
    Boolean hasPendingPermission, hasStickers;
    MaskableFrameLayout maskFrame1, bottomMaskFrame;
    int[] gradientColors;
    RelativeLayout colorOptionsPanel, stampCanvas, canvasContainer2;
    GradientDrawable.Orientation gradientOrientation;
    SegmentedButtonGroup modeButtonGroup;
    GuidelineImageView guidelineView;
    EditorState fontTool;
    MaskAdapter shapeTool;
    String currentBackground;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SeekBar opacitySeekBar;
    MaterialCardView cardView;
    AdHelper adHelper;

    public enum PanelMode {WIDTH, HEIGHT, BOTH}


    /**
     * Runs in one of two modes. In preview mode it only stores a draft and keeps its row id in
     * savedId. Otherwise it renders canvasContainer2 to a file, and that needs a savedId other
     * than -1.
     */
    public class FrameLoadTask extends AsyncTask<String, Void, Boolean> {

        boolean notify = false;
        boolean isPreview;
        String filePath;

        public FrameLoadTask(String filePath, boolean isPreview) {
            this.filePath = filePath;
            this.isPreview = isPreview;
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            Boolean bool = false;

            if (this.isPreview) {
                // saveToDraft returns -1 on any failure, which makes the following export pass
                // skip the render.
                savedId = (int) saveToDraft("SAVEPICTURE", filePath, 0, 0);
            } else if (savedId == -1) {
                // no draft was stored, nothing to export
            } else {

                Bitmap newBitmap;
                try {
                    if (scaleSteps == 1) {
                        maxSize = 480;
                    } else if (scaleSteps == 2) {

                        maxSize = 320;
                    } else if (scaleSteps == 3) {

                        maxSize = 240;
                    } else if (scaleSteps == 4) {

                        maxSize = 160;
                    }

                    Log.e("do back", "1111");
                    if (canvasSize2 >= 512) {
                        Log.e("do back", "2222");

                        newBitmap = captureViewBitmap(StampMakerActivity.this, canvasContainer2);

                        // The capture is forced to a square of canvasSize2 on each side without
                        // filtering, whatever the container's own aspect ratio.
                        newBitmap = Bitmap.createScaledBitmap(newBitmap, (int)canvasSize2, (int)canvasSize2, false);
                        // The watermark is drawn only when hasPendingPermission is false.
                        if (!hasPendingPermission) {
                            newBitmap = BitmapUtils.drawWatermark(StampMakerActivity.this,newBitmap);
                        }
                        Log.e("do back", "3333");
                    }
                    else {
                        Log.e("do back", "44444");
                        newBitmap = captureViewBitmap(StampMakerActivity.this, canvasContainer2);
                        newBitmap = Bitmap.createScaledBitmap(newBitmap, (int)canvasSize2, (int)canvasSize2, false);
                        if (!hasPendingPermission) {
                            newBitmap = BitmapUtils.drawWatermark(StampMakerActivity.this,newBitmap);
                        }
                        Log.e("do back", "5555");
                    }

                    if (canvasSize2 < 512) {
                        Log.e("do back", "6666");
                        newBitmap = Bitmap.createScaledBitmap(newBitmap, (int)canvasSize2, (int)canvasSize2, false);
                        if (!hasPendingPermission) {

                            newBitmap = BitmapUtils.drawWatermark(StampMakerActivity.this,newBitmap);
                            Log.e("do back", "7777");
                        }
                    }

                    bool = saveBitmapToFile(StampMakerActivity.this, newBitmap, imageExtension);

                } catch (Exception e5) {
                    Log.e("ddddddd e5 =", "" + e5.getMessage());
                    e5.printStackTrace();
                    return bool;
                } catch (OutOfMemoryError e6) {
                    Log.e("ddddddd e6 =", "" + e6.getMessage());
                    e6.printStackTrace();
                    return bool;
                }
                // Reached only when the save did not throw. Errors from recycle are swallowed so
                // they cannot change the result.
                if (newBitmap != null) {
                    try {
                        newBitmap.recycle();
                    } catch (Exception | OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
            return bool;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressHud is static and starts as null, so it must be assigned before any task
            // executes.
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);

            // Runs for every outcome, preview and failure included.
            AssetLists.onSaveFinished();

            Log.e("onPostExecute", "ddddddddd");

            if (this.isPreview) {
                // The preview pass has stored the draft, so this starts the export pass.
                saveStamp(currentBackground, false);
            } else if (bool && !getFilePath(StampMakerActivity.this).equals("")) {
                ImageView imageView = savedBadge;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                hasStickers = true;

                int delayMillis = 1000;
                // The premium-state update and the analytics event run one second after the saved
                // badge is shown.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyPremiumState(StampMakerActivity.this, notify);
                        RemoteConfigManager.instance.logEvent(StampMakerActivity.this, "LMS_Logo_Pic_Saved", "", "");

                    }
                }, delayMillis);

            } else if (scaleSteps == 0) {
                showSizeDialog("BestSize");
            } else if (scaleSteps < 4) {
                // retry with a smaller output size
                scaleSteps = scaleSteps + 1;
                // Each retry shrinks the output side to 80%, so 1000 becomes 800, then 640, then
                // 512. Starting from step 1, three retries bring scaleSteps to 4, and a further
                // failure shows the "Error" dialog.
                canvasSize2 = canvasSize2 * 80 / 100;
                saveStamp(currentBackground, false);
            } else {
                showSizeDialog("Error");
            }
        }
    }

    void initRecyclers()
    {
        shapeTool = new MaskAdapter(this, AssetLists.shapeNames);
        optionsRecycler = findViewById(ResourceIds.shapeRecycler);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionsRecycler.setHasFixedSize(true);
        optionsRecycler.setAdapter(shapeTool);
        optionsRecycler.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A pending alpha reset restores full opacity, and only once, on the first shape
                // picked afterwards.
                if (alphaReset)
                {
                    alphaSeekBar.setProgress(255);
                    alphaReset = false;
                }
                cropImage.setVisibility(View.GONE);
                currentShape = (String) AssetLists.shapeNames.get(position);
                // Picking a shape clears any current mask.
                currentMask = "";
                int identifier2 = getResources().getIdentifier(currentShape, "drawable", getPackageName());
                // getIdentifier returns 0 when no drawable has that name. Both mask frames then
                // keep their previous mask.
                if (identifier2 == 0) {
                    return;
                }
                // Both mask frames get the same mask so they stay in step.
                maskFrame1.setMask(identifier2);
                bottomMaskFrame.setMask(identifier2);

            }
        }));

        fontTool = new EditorState(this, AssetLists.maskNames);
        shapeList = findViewById(ResourceIds.maskRecycler);
        shapeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapeList.setHasFixedSize(true);
        shapeList.setAdapter(fontTool);
        shapeList.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A position of -1 means no item was hit.
                if (position != -1) {
                    if (AssetLists.maskNames.length != 0) {
                        maskName = AssetLists.maskNames[position];
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        int identifier2 = getResources().getIdentifier(maskName, "drawable", getPackageName());
                        applyFrame(identifier2);
                    }
                }
            }
        }));
    }

    // Moves the scroll view so the selected element is not covered by its tool panel.
    public void stickerScrollView(View view) {

        float y = 0.0f;
        float x = 0.0f;
        float width = 0.0f;
        float height = 0.0f;
        int[] iArr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(new int[2]);
            width = (float) view.getWidth();
            height = (float) view.getHeight();

            boolean isSticker = false;
            if (view instanceof StickerView) {
                isSticker = true;
            }

            float rotation = 0f;
            if (isSticker) {
                rotation = ((StickerView) view).getRotation();
            } else {
                // Any view that is not a StickerView is cast to TextStickerView, so only these two
                // types may be passed.
                rotation = ((TextStickerView) view).getRotation();
            }

            this.scrollView.getLocationOnScreen(new int[2]);
            // iArr is never filled by either getLocationOnScreen call here, so this value is
            // always 0.
            this.scaleFactor = (float) iArr[1];
            x = view.getX();
            y = view.getY() + this.scaleFactor;
            this.previewScale = this.scaleFactor - BitmapUtils.dpToPx(this, 50);

            Matrix matrix = new Matrix();
            RectF rectF = new RectF(x, y, x + width, y + height);
            // The bounds are rotated about the element's centre, so max is the lowest screen edge
            // of the rotated element rather than of its unrotated box.
            matrix.postRotate(rotation, x + (width / 2.0f), y + (height / 2.0f));
            matrix.mapRect(rectF);
            float max = Math.max(rectF.top, rectF.bottom);
            int scrollY = this.scrollView.getScrollY();
            if (((float) scrollY) > 0.0f) {
                max -= (float) scrollY;
            }

            int[] iArr2 = new int[2];
            View view2 = isSticker ? this.stickerToolsLayout : this.fontOptionsLayout;
            view2.getLocationOnScreen(iArr2);
            float f4 = this.scaleFactor;
            float f5 = (float) iArr2[1];
            // The bottom is clamped to the visible bottom of the scroll view, so overlap is never
            // measured past what is shown.
            if (f4 + ((float) this.scrollView.getHeight()) < max) {
                max = f4 + ((float) this.scrollView.getHeight());
            }
            // The element overlaps the tool panel. A small overlap moves the scroll view up, and a
            // larger one shrinks its height instead.
            if (max > f5) {
                int i = (int) (max - f5);
                this.fontSize = i;
                this.colorIndex = i;
                if (((float) i) < this.previewScale) {
                    NestedScrollView scrollView = this.scrollView;
                    scrollView.setY(f4 - BitmapUtils.dpToPx(this, 50) - ((float) this.fontSize));
                } else {
                    int scrollY2 = this.scrollView.getScrollY();
                    this.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                    int i2 = (int) ((max - this.previewScale) - f5);
                    this.fontSize = scrollY2 + i2;
                    this.scrollView.getLayoutParams().height = this.scrollView.getHeight() - i2;
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                }

                // Posted so the click happens after the layout change has been applied.
                this.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        StampMakerActivity.this.bgImage2.performClick();
                    }
                });


            }
        }
    }

    /**
     * Returns the index of the last child whose border is visible. It returns 0 both when nothing
     * is selected and when the first child is the selection.
     */
    public int findSelectedChildIndex() {
        int childCount = this.stampCanvas.getChildCount();
        int i = 0;
        int i2 = 0;
        while (i < childCount) {
            View childAt = this.stampCanvas.getChildAt(i);
            StickerView stickerView = (childAt instanceof StickerView) ? (StickerView) childAt : null;
            TextStickerView textStickerView = (childAt instanceof TextStickerView) ? (TextStickerView) childAt : null;

            if (textStickerView != null && textStickerView.getBorderVisibility()) {
                i2 = i;
            }

            if (stickerView != null && stickerView.getBorderVisbilty()) {
                i2 = i;
            }
            i++;
        }
        return i2;
    }

    @Override
    public void onCropDone() {

        // The transform seek bars are set back to their defaults before the cropped element is
        // added.
        rotationXSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        angleSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);

        try {
            colorMode = "colored";
            colorOptionsPanel.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.GONE);
            animationLayout.setVisibility(View.GONE);

            BitmapSaver bitmapSaver = new BitmapSaver();
            progressHud.show();

            // The progress indicator is dismissed on both success and failure.
            bitmapSaver.saveBitmap(CropActivityTwo.croppedResultBitmap, new BitmapSaver.SaveCallback() {
                @Override
                public void onFailure(String val) {
                    Toast.makeText(StampMakerActivity.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    progressHud.dismiss();
                }

                @Override
                public void onSuccess(String imgpath) {
                    addStickerWithPath(StampMakerActivity.this, "0", imgpath);
                    progressHud.dismiss();
                }
            });

        } catch (Error | Exception e) {

        }
    }

    public void initViewPager() {
        this.editorPanel = findViewById(ResourceIds.stickerPanel);
        this.tabStrip = findViewById(ResourceIds.stickerTabs);
        viewPager = findViewById(ResourceIds.stickerPager);
        StickerCategoryPagerAdapter stickerCategoryPagerAdapter = new StickerCategoryPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter = stickerCategoryPagerAdapter;
        viewPager.setAdapter(stickerCategoryPagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        tabStrip.setOnPageChangeListener(new ViewPager.i_2() {
            public void a(int i, float f2, int i2) {
            }

            public void b(int i) {
            }

            public void c(int i) {

                // Fires for page indexes 3, 7, 11 and so on, which is every fourth page. The
                // callback ignores the result.
                if ((i + 1) % 4 == 0) {
                    checkAdThen(true, new ResultCallback() {
                        public void onResult(Boolean bool) {
                        }
                    });
                }
            }
        });
    }

    public void applyBgColor(int i) {
        int childCount = this.stampCanvas.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = this.stampCanvas.getChildAt(i2);
            TextStickerView textStickerView = (childAt instanceof TextStickerView) ? (TextStickerView) childAt : null;
            if (textStickerView != null && textStickerView.getBorderVisibility()) {

                // A background alpha of 0 is raised to 127 so the new color is not applied fully
                // transparent.
                if (bgAlphaSeekBar.getProgress() == 0) {
                    bgAlphaSeekBar.setProgress(127);
                }

                textStickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                textStickerView.setBgColor(i);

                bgColor = i;
                backgroundDrawable = "0";

            }
        }
    }

    /**
     * Returns the new draft row id, or -1 if anything throws. The template row is inserted first
     * because its id is needed to store the stickers.
     */
    public long saveToDraft(String str, String filePath, int i2, int i3) {

        long j2 = -1;

        StampsDraftsDBHandler m2 = null;

        try {

            // With no font path, the mask image is derived from the current background bitmap.
            if (fontPath.equals("")) {
                currentMask = AssetLists.bitmapToPath(backgroundBitmap);
            }

            TemplateItem templateItem = new TemplateItem();
            templateItem.setWidth(i2);
            templateItem.setHeight(i3);
            templateItem.setPreviewPath("");

            templateItem.setBackgroundPath(currentBgPath);

            templateItem.setFontPath(fontPath);
            templateItem.setBackgroundType(backgroundType);
            templateItem.setAlignMode(String.valueOf(alignMode));
            templateItem.setSaveType(str);
            templateItem.setMaskImage(currentMask);

            // These JSON key names form the stored format for gradient drafts, so anything reading
            // the draft must use the same keys. gradientColors needs at least two entries.
            if (backgroundType.equals("Gradient")) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("Type", this.gradientType);
                jSONObject.put("Orient", this.gradientOrientation);
                jSONObject.put("Color1", this.gradientColors[0]);
                jSONObject.put("Color2", this.gradientColors[1]);
                jSONObject.put("Prog_radius", cornerRadius);
                templateItem.setColorValue(jSONObject.toString());
            } else {
                templateItem.setColorValue(this.colorValue);
            }

            templateItem.setMaskName(this.maskName);

            templateItem.setOpacity(this.opacitySeekBar.getProgress());

            // A "transparent" file path stores alpha 0 whatever the alpha seek bar shows.
            if (filePath.equals("transparent")) {

                templateItem.setAlpha(0);

            } else {
                templateItem.setAlpha(this.alphaSeekBar.getProgress());
            }

            templateItem.setShapeName(this.currentShape);
            m2 = StampsDraftsDBHandler.getInstance(this);
            j2 = m2.insertTemplate(templateItem);
            saveStickersToDb(j2, m2);
            m2.close();

        } catch (Exception e3) {

            Log.e("testing", "Exception " + e3.getMessage());

            e3.printStackTrace();

            if (m2 != null) {
                m2.close();
            }

        } catch (Throwable th) {

            if (m2 != null) {
                m2.close();
            }
        }

        return j2;
    }

    /**
     * The color goes to every selected text sticker and every selected sticker, and the matching
     * picker is kept in sync.
     */
    public void applyColor(int color) {

        int childCount = stampCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View view = stampCanvas.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;

                if (textStickerView != null && textStickerView.getBorderVisibility()) {

                    textStickerView.setTextColor(color);

                    textColor = color;
                    lastTextColor = color;
                    textColorPicker.setSelectedColor(color);
                }
            }

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView != null && stickerView.getBorderVisbilty()) {

                    stickerView.setColor(color);

                    shapeColor = color;
                    colorPickerB.setSelectedColor(color);

                }
            }
        }
    }


    /**
     * str must be "incrX", "decX", "incrY" or "decY". Any other value moves nothing but still
     * updates the guidelines.
     */
    public void moveSelected(String str) {

        int childCount = this.stampCanvas.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = this.stampCanvas.getChildAt(i);

            TextStickerView textStickerView = (childAt instanceof TextStickerView) ? (TextStickerView) childAt : null;

            if (textStickerView != null && textStickerView.getBorderVisibility()) {
                if (str.equals("incrX")) {
                    textStickerView.k();
                }
                if (str.equals("decX")) {
                    textStickerView.f();
                }
                if (str.equals("incrY")) {
                    textStickerView.l();
                }
                if (str.equals("decY")) {
                    textStickerView.g();
                }
            }

            StickerView stickerView = (childAt instanceof StickerView) ? (StickerView) childAt : null;

            if (stickerView != null && stickerView.getBorderVisbilty()) {
                if (str.equals("incrX")) {
                    stickerView.v();
                }
                if (str.equals("decX")) {
                    stickerView.o();
                }
                if (str.equals("incrY")) {
                    stickerView.w();
                }
                if (str.equals("decY")) {
                    stickerView.p();
                }
            }

            // show the center guidelines when the element's center sits on the canvas center
            float f = this.canvasContainer2.getHeight();
            int width = (int) (childAt.getX() + ((float) (childAt.getWidth() / 2)));


            int height = (int) (childAt.getY() + ((float) (childAt.getHeight() / 2)));
            boolean z = false;
            // Strict bounds of ±1 around the centre. For a 500 px wide canvas, only an integer
            // centre of 250 matches.
            boolean z2 = ((float) width) > (((float) this.canvasContainer2.getWidth()) / 2.0f) - 1.0f && ((float) width) < (((float) this.canvasContainer2.getWidth()) / 2.0f) + 1.0f;
            if (((float) height) > (f / 2.0f) - 1.0f && ((float) height) < (f / 2.0f) + 1.0f) {
                z = true;
            }

            // This is checked for every child in turn, so the last child decides which guidelines
            // stay shown.
            if (z2 && z) {
                this.guidelineView.e(true, true);
            } else if (z2) {
                this.guidelineView.e(true, false);
            } else if (z) {
                this.guidelineView.e(false, true);
            } else {
                this.guidelineView.e(false, false);
            }
        }
    }


}
