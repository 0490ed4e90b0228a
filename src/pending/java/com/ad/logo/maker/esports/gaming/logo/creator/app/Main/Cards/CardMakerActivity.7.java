package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ItemClickHelper;
import app.adapter.MaskAdapter;
import app.adapter.PatternAdapter;
import app.adapter.StickerCategoryPagerAdapter;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import app.template.TemplateItem;
import callback.ResultCallback;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import sticker.StickerView;
import sticker.TextStickerView;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import org.json.JSONObject;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    MaskableFrameLayout frontCardFrame;
    MaskableFrameLayout backCardFrame;
    MaterialCardView colorCard;
    ConstraintLayout containerLayout;
    MaterialCardView backgroundCard;
    LinearLayout bottomPanel;
    public RecyclerView patternList;
    public RecyclerView maskList;
    float canvasHeight;
    LinearLayout textPanel;
    String stickerName;
    MaterialCardView flipHorizontalCard;
    float canvasWidth;
    SeekBar alphaSeekBar;
    SeekBar bgAlphaSeekBar;
    File stickerFile;
    ConstraintLayout contentLayout;
    SeekBar shadowSeekBar;
    SeekBar opacitySeekBar;
    SeekBar blendSeekBar;
    private LineColorPicker textColorPicker;
    private LineColorPicker colorPicker2;
    SeekBar rotateYSeekBar;
    PagerSlidingTabStrip tabStrip;
    RelativeLayout tabContainer;
    RelativeLayout textureLayout;
    RelativeLayout gradientPanel;
    RelativeLayout canvasLayout;
    private Bitmap backgroundBitmap;
    MaterialCardView shapeCard;
    ImageView backgroundPreview;
    ConstraintLayout backgroundOptionsLayout;
    SeekBar cornerSeekBar;
    RelativeLayout overlayLayout;
    RelativeLayout helpLayout;
    RelativeLayout borderPanel2;
    app.core.EditorState adManager;
    StickerCategoryPagerAdapter fontLoader;
    ImageView arrowView;
    private SwipeDisabledViewPager pager;
    TextView subtitleText;
    TextView titleText;
    PatternAdapter patternAdapter;
    RelativeLayout bottomBar;
    MaskAdapter maskAdapter;
    RelativeLayout backgroundLayout;
    private Animation fadeAnimation;
    GradientDrawable.Orientation gradientOrientation;
    Boolean adLoaded;
    boolean needsPreview;
    int bgColor;
    String bgAlphaHex;
    ImageView[] colorIcons;
    boolean alphaResetPending;
    int[] gradientColors;
    boolean isDirty;
    private File outputFile;
    String backgroundPath;
    String cardBackground;
    String drawableName;
    String backgroundType;
    int gradientRadius;
    String cardKey;
    private int layerIndex;
    int textShadowColor;
    String cardCategory;
    boolean isTextureLoaded;
    int selectedColorIndex2;
    int textColor;
    String cardSubtitle;
    int lastTextColor;
    String gradientType;
    ArrayList<String> savedFiles;
    private float scaleFactor;
    float zoomLevel;

    /**
     * Replaces the card background according to type: "no", "Background", "Texture", "Color",
     * "Gradient" or "Temp_Path". It then reapplies the mask named by cardCategory to both card
     * faces. The bitmap sits in a one-element array so the texture listener can share the same
     * holder.
     */
    public void applyBackground(String tempPath, String path, String type, String mode) {
        backgroundOptionsLayout.setVisibility(View.GONE);
        clearPreview();
        Bitmap[] bitmaps = {null};
        if (type.equals("no")) {
            Bitmap bitmap;
            // An empty backgroundPath falls back to the bundled default background and leaves
            // backgroundPath empty.
            if (this.backgroundPath.equals("")) {
                // This is a two-pass decode. The first pass reads only the bounds. The second pass
                // decodes with a sample size aimed at the shorter canvas side, e.g. 1080 for a
                // 1080x1400 canvas. inScaled is false so the density of the resource folder does
                // not rescale the result.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableIds.default_background, options);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                options.inJustDecodeBounds = false;
                options2.inScaled = false;
                bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.default_background, options2);
            } else {
                this.backgroundPath = path;
                // bundled drawable backgrounds start with "b"
                if (String.valueOf(path.charAt(0)).equals("b")) {
                    textureLayout.setVisibility(View.GONE);
                    int resId = getResources().getIdentifier(path, "drawable", getPackageName());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resId, options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                    options.inJustDecodeBounds = false;
                    options2.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), resId, options2);
                } else {
                    // Textures are built as a square canvasWidth by canvasWidth bitmap, and the
                    // blend bar is passed along.
                    isTextureLoaded = true;
                    textureLayout.setVisibility(View.VISIBLE);
                    int size = (int) canvasWidth;
                    bitmap = BitmapUtils.createTextureBitmap(this, this.backgroundPath, blendSeekBar, size, size);
                }
            }
            bitmaps[0] = bitmap;
            cardSubtitle = "";
        } else if (type.equals("Background")) {
            textureLayout.setVisibility(View.GONE);
            this.backgroundPath = path;
            cardSubtitle = "";
            a5.h_2 requestOptions = new a5.h_2().m0(5000);
            Glide.with(this).g().load(path).a(requestOptions).h(k4.j_2.c)
                    .G0(new BitmapLoadListener(this, mode)).R0();
        } else if (type.equals("Texture")) {
            this.backgroundPath = path;
            cardSubtitle = "";
            isTextureLoaded = true;
            textureLayout.setVisibility(View.VISIBLE);
            a5.h_2 requestOptions = new a5.h_2().m0(5000);
            Glide.with(this).g().a(requestOptions).load(path).h(k4.j_2.c)
                    .G0(new TiledBitmapListener(this, bitmaps, mode)).R0();
        } else if (type.equals("Color")) {
            cardSubtitle = "";
            textureLayout.setVisibility(View.GONE);
            int size = (int) canvasWidth;
            bitmaps[0] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // cardBackground must be 6 or 8 hex digits with no leading "#". Otherwise
            // Color.parseColor throws IllegalArgumentException.
            bitmaps[0].eraseColor(Color.parseColor("#" + cardBackground));
        } else if (type.equals("Gradient")) {
            cardSubtitle = "";
            textureLayout.setVisibility(View.GONE);
            GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
            // mutate() keeps the type and radius changes below off any drawable state that might
            // be shared.
            drawable.mutate();
            if (gradientType.equals("LINEAR")) {
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                int size = (int) canvasWidth;
                Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, size, size);
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // The radial radius is gradientRadius percent of the shorter side. For example, a
                // 1080 side at 33 gives 1080*33/100 = 356. Multiplying before dividing keeps the
                // integer result from collapsing to 0.
                if (scaled.getWidth() > scaled.getHeight()) {
                    drawable.setGradientRadius(scaled.getHeight() * gradientRadius / 100);
                } else if (scaled.getWidth() < scaled.getHeight()) {
                    drawable.setGradientRadius(scaled.getWidth() * gradientRadius / 100);
                } else {
                    drawable.setGradientRadius(scaled.getWidth() * gradientRadius / 100);
                }
            }
            int size = (int) canvasWidth;
            bitmaps[0] = AssetLists.drawableToBitmap(drawable, size, size);
        } else if (type.equals("Temp_Path")) {
            backgroundType = "Temp_Path";
            // An empty tempPath clears backgroundPath, so a saved draft records no background
            // path.
            if (tempPath.equals("")) {
                this.backgroundPath = "";
            } else {
                this.backgroundPath = path;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            // If the folder cannot be made, the method returns before the mask step below, so the
            // masks stay as they were.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(StringIds.directory_error), Toast.LENGTH_LONG).show();
                return;
            }
            File stickersDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            if (stickersDir.exists()) {
                // In "nonCreated" mode savedFiles is rebuilt from the folder contents.
                // File.listFiles gives no guaranteed order.
                if (mode.equals("nonCreated")) {
                    this.savedFiles.clear();
                    for (File file : stickersDir.listFiles()) {
                        this.savedFiles.add(file.getAbsolutePath());
                    }
                }
                // If cardSubtitle names an existing file, it is decoded at the sampled size and
                // applied at once. Otherwise a non-empty tempPath starts a load by file name, and
                // failing that the preview dialog is shown once.
                if ((stickerFile = new File(cardSubtitle)).exists()) {
                    try {
                        Uri uri = Uri.parse(cardSubtitle);
                        applyBitmap(path, type, BitmapUtils.decodeSampledBitmap(uri, this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth)), mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!tempPath.equals("")) {
                    // For example, "card_3.png" becomes "card_3". Every ".png" in the name is
                    // removed, not just the ending.
                    stickerName = stickerFile.getName().replace(".png", "");
                    new StickerImageLoadTask().execute(new String[]{stickerName, tempPath, type, mode});
                } else if (needsPreview) {
                    showPreviewDialog("View", tempPath, type, mode);
                    needsPreview = false;
                }
            } else {
                if (mode.equals("nonCreated")) {
                    this.savedFiles.clear();
                    for (File file : stickersDir.listFiles()) {
                        this.savedFiles.add(file.getAbsolutePath());
                    }
                }
                if ((stickerFile = new File(cardSubtitle)).exists()) {
                    try {
                        Uri uri = Uri.parse(cardSubtitle);
                        applyBitmap(tempPath, type, BitmapUtils.decodeSampledBitmap(uri, this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth)), mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!tempPath.equals("")) {
                    stickerName = stickerFile.getName().replace(".png", "");
                    new StickerImageLoadTask().execute(new String[]{stickerName, tempPath, type, mode});
                } else if (needsPreview) {
                    showPreviewDialog("View", tempPath, type, mode);
                    needsPreview = false;
                }
            }
        }
        // indexOf gives -1 when cardCategory is not one of the adapter's masks, and only then is
        // the plain preview shown.
        int maskPosition = maskAdapter.indexOf(cardCategory);
        if (maskPosition == -1) {
            backgroundPreview.setVisibility(View.VISIBLE);
        } else {
            backgroundPreview.setVisibility(View.GONE);
        }
        maskList.x1(maskPosition);
        // getIdentifier returns 0 when no drawable has that name. Both faces get the same mask id
        // so front and back always match.
        int resId = getResources().getIdentifier(cardCategory, "drawable", getPackageName());
        frontCardFrame.setMask(resId);
        backCardFrame.setMask(resId);
        // Only the "no", "Color" and "Gradient" branches fill bitmaps[0] here. The other branches
        // hand the work to Glide listeners, a load task or a dialog, so this final scaling step
        // runs only when a branch already produced a bitmap.
        Bitmap bitmap = bitmaps[0];
        if (bitmap != null) {
            float width = canvasWidth;
            int size = (int) width;
            try {
                // The height keeps the bitmap's aspect ratio at the canvas width. For example,
                // canvasWidth 1080 and a 540x960 bitmap give 1080x1920. Any failure while scaling
                // or applying is logged, and the rest of the layout is left as it was.
                setImageBitmapAndResizeLayout(BitmapUtils.scaleBitmap(bitmap, size, (int) (width * bitmap.getHeight() / bitmaps[0].getWidth())), mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a full-width, wrap-height dialog with no title bar over a transparent window, so only
     * the layout's own background shows. The exit button closes the whole activity, not just the
     * dialog. Cancelling with back runs neither button.
     */
    public void showPreviewDialog(final String str, final String mask, final String textBg, final String savedTimes) {
        Dialog displayDialog = new Dialog(this);
        displayDialog.requestWindowFeature(1);
        displayDialog.setCancelable(true);
        displayDialog.setContentView(LayoutIds.preview_dialog);
        displayDialog.getWindow().setLayout(-1, -2);
        displayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        displayDialog.findViewById(ResourceIds.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        displayDialog.findViewById(ResourceIds.btn_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the "View" action loads the default card. It is applied with the "1:1"
                // ratio and decoded against the shorter canvas side, as in applyBackground.
                if (str.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), DrawableIds.default_card, options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (!(canvasWidth < canvasHeight) ? canvasHeight : canvasWidth));
                    options.inJustDecodeBounds = false;
                    options2.inScaled = false;
                    applyBitmap("1:1", textBg, BitmapFactory.decodeResource(getResources(), DrawableIds.default_card, options2), savedTimes);
                }
                displayDialog.dismiss();
            }
        });
        displayDialog.show();
    }

    void setupRecyclerViews() {
        maskAdapter = new MaskAdapter(this, AssetLists.maskNames);
        maskList = (RecyclerView) findViewById(ResourceIds.mask_list);
        maskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        maskList.setHasFixedSize(true);
        maskList.setAdapter(maskAdapter);
        maskList.o(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The opacity bar is reset to 255 at most once, after which the flag is cleared.
                if (alphaResetPending) {
                    opacitySeekBar.setProgress(255);
                    alphaResetPending = false;
                }

                backgroundPreview.setVisibility(View.GONE);

                // cardCategory and cardSubtitle change before the drawable lookup. So a mask name
                // with no drawable still updates them, while both frames keep their old mask.
                cardCategory = (String) AssetLists.maskNames.get(position);
                cardSubtitle = "";

                int resId = getResources().getIdentifier(cardCategory, "drawable", getPackageName());
                if(resId==0)return;
                frontCardFrame.setMask(resId);
                backCardFrame.setMask(resId);
            }
        }));

        patternAdapter = new PatternAdapter(this, AssetLists.patternNames);
        patternList = (RecyclerView) findViewById(ResourceIds.pattern_list);
        patternList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        patternList.setHasFixedSize(true);
        patternList.setAdapter(patternAdapter);
        patternList.o(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // RecyclerView reports -1 for a tap it cannot map to an item, and an empty pattern
                // list has nothing to select.
                if(position!=-1&&AssetLists.patternNames.length!=0) {
                    drawableName = AssetLists.patternNames[position];
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    setOverlayImage(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                }
            }
        }));
    }

    /**
     * Returns the index of the last child whose border is visible. When no child is selected it
     * returns 0, the same value as when the first child is selected.
     */
    public int getSelectedChildIndex() {
        int SelectedChildIndex=0;
        int childCount = this.canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = this.canvasLayout.getChildAt(i);
            if ((childAt instanceof TextStickerView)&&((TextStickerView)childAt).getBorderVisibility()) {
                SelectedChildIndex=i;
            }
            if ((childAt instanceof StickerView)&&((StickerView) childAt).getBorderVisbilty()) {
                SelectedChildIndex=i;
            }
        }
        return SelectedChildIndex;
    }

    public void applyBgColor(int i) {
        int childCount = this.canvasLayout.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = this.canvasLayout.getChildAt(i2);
            if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                // A background color picked while the alpha bar sits at 0 is applied with alpha
                // 127 instead. bgAlphaHex is reset to "0" each time.
                if (bgAlphaSeekBar.getProgress() == 0) {
                    this.bgAlphaSeekBar.setProgress(127);
                }
                ((TextStickerView) childAt).setBgAlpha(this.bgAlphaSeekBar.getProgress());
                ((TextStickerView) childAt).setBgColor(i);
                this.bgColor = i;
                this.bgAlphaHex = "0";
            }
        }
    }

    /**
     * A selectedColor of 0, which includes a fully transparent pick, is never applied. It scrolls
     * the color list and hides the open helper panels.
     */
    @Override
    public void onColorSelected(int selectedColor, String target, int pos) {
        int i;
        if (selectedColor != 0) {
            // canvasLayout is looked up lazily in case a color arrives before it has been
            // assigned.
            if (this.canvasLayout == null) {
                this.canvasLayout = (RelativeLayout) findViewById(ResourceIds.canvas_layout);
            }
            int childCount = this.canvasLayout.getChildCount();
            // The child at pos gets its border turned on before each check, so it always receives
            // the color. Every other text sticker that already shows its border is recolored too.
            if (target.equals("txtShadow")) {
                for (int i2 = 0; i2 < childCount; i2++) {
                    try {
                        View childAt = this.canvasLayout.getChildAt(i2);
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);
                            if (((TextStickerView) childAt).getBorderVisibility()) {
                                // A shadow picked while the shadow bar is at 0 would not show, so
                                // the bar is first moved to 5.
                                if (shadowSeekBar.getProgress() == 0) {
                                    shadowSeekBar.setProgress(5);
                                }
                                textShadowColor =selectedColor;
                                ((TextStickerView) childAt).setTextShadowColor(selectedColor);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (target.equals("txtBg")) {
                for (i = 0; i < childCount; i++) {
                    try {
                        View childAt2 = this.canvasLayout.getChildAt(i);
                        if (childAt2 instanceof TextStickerView) {
                            ((TextStickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);

                            if (((TextStickerView) childAt2).getBorderVisibility()) {
                                if (bgAlphaSeekBar.getProgress() == 0) {
                                    bgAlphaSeekBar.setProgress(127);
                                }
                                bgColor = selectedColor;
                                bgAlphaHex = "0";
                                ((TextStickerView) childAt2).setBgColor(selectedColor);
                                ((TextStickerView) childAt2).setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                try {
                    View v = this.canvasLayout.getChildAt(pos);

                    if(v instanceof TextStickerView){
                        ((TextStickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);
                        TextStickerView textStickerView = (TextStickerView) v;

                        if (textStickerView.getBorderVisibility()) {
                            textColor=selectedColor;
                            lastTextColor=selectedColor;
                            textStickerView.setTextColor(selectedColor);
                        }
                    }else if(v instanceof StickerView){
                        ((StickerView) this.canvasLayout.getChildAt(pos)).setBorderVisibility(true);
                        StickerView stickerView = (StickerView) v;

                        if (stickerView.getBorderVisbilty()) {
                            selectedColorIndex2=selectedColor;
                            stickerView.setColor(selectedColor);
                        }

                    }

                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } else {
            colorScroll();
            if (this.borderPanel2.getVisibility() == View.VISIBLE) {
                this.borderPanel2.startAnimation(this.fadeAnimation);
                this.borderPanel2.setVisibility(View.GONE);
            }
            if (this.helpLayout.getVisibility() == View.VISIBLE) {
                this.helpLayout.startAnimation(this.fadeAnimation);
                this.helpLayout.setVisibility(View.GONE);
            }

        }
    }

    public void setupViewPager() {
        tabContainer = (RelativeLayout) findViewById(ResourceIds.tab_container);
        tabStrip = (PagerSlidingTabStrip) findViewById(ResourceIds.tab_strip);
        pager = (SwipeDisabledViewPager) findViewById(ResourceIds.view_pager);
        fontLoader = new StickerCategoryPagerAdapter(this,Z());
        pager.setAdapter(fontLoader);
        tabStrip.setViewPager(pager);
        pager.setCurrentItem(0);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int i) {

            }

            @Override
            public void c(int i) {
                // This fires for i = 3, 7, 11 and so on, i.e. every fourth index. The result of
                // showAd is ignored.
                if((i+1)%4==0){
                    showAd(true,new ResultCallback() {
                        @Override
                        public void onResult(Boolean isSuccess) {

                        }
                    });
                }
            }
        });

    }

    /**
     * Recolors every selected text or image sticker and moves the matching picker to the new
     * color, so the picker reflects what was applied.
     */
    public void applyTextColor(int color) {
        int childCount = this.canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.canvasLayout.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(color);
                    textColor = color;
                    lastTextColor = color;
                    textColorPicker.setSelectedColor(color);
                }
            }
            if (childAt instanceof StickerView) {
                StickerView entry = (StickerView) childAt;
                if (entry.getBorderVisbilty()) {
                    entry.setColor(color);
                    selectedColorIndex2 = color;
                    colorPicker2.setSelectedColor(color);
                }
            }
        }
    }

    /**
     * Returns the new draft row id, or -1 if anything throws. The handler is closed on the success
     * path and on both failure paths.
     */
    public long saveCard(String subtitle, String savedAs, int savedAsIndex, int savedAsIndex2) {
        CardsDraftsDBHandler dbHandler = null;
        long id = -1;
        try {
            // With no cardKey, the current background bitmap is written out, and its path becomes
            // the stored subtitle.
            if (cardKey.equals("")) {
                cardSubtitle = AssetLists.bitmapToPath(backgroundBitmap);
            }
            TemplateItem TemplateItem = new TemplateItem();
            TemplateItem.setWidth(savedAsIndex);
            TemplateItem.setHeight(savedAsIndex2);
            TemplateItem.setDescription("");
            TemplateItem.setBackgroundPath(backgroundPath);
            TemplateItem.setCardKey(cardKey);
            TemplateItem.setBackgroundType(backgroundType);
            // The layer index is stored as text, not as a number.
            TemplateItem.setLayerIndex(String.valueOf(layerIndex));
            TemplateItem.setName(subtitle);
            TemplateItem.setSubtitle(cardSubtitle);
            // Gradient backgrounds are stored as JSON under the keys Type, Orient, Color1, Color2
            // and Prog_radius. Only the first two gradient colors are kept, so gradientColors
            // needs at least two entries.
            if (backgroundType.equals("Gradient")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Type", gradientType);
                jsonObject.put("Orient", gradientOrientation);
                jsonObject.put("Color1", gradientColors[0]);
                jsonObject.put("Color2", gradientColors[1]);
                jsonObject.put("Prog_radius", gradientRadius);
                TemplateItem.setCardBackground(jsonObject.toString());
            } else {
                TemplateItem.setCardBackground(cardBackground);
            }
            TemplateItem.setDrawableName(drawableName);
            TemplateItem.setBlurValue(alphaSeekBar.getProgress());
            // A "transparent" save always stores opacity 0, whatever the opacity bar shows.
            if (savedAs.equals("transparent")) {
                TemplateItem.setOpacity(0);
            } else {
                TemplateItem.setOpacity(opacitySeekBar.getProgress());
            }
            TemplateItem.setCategory(cardCategory);
            dbHandler = CardsDraftsDBHandler.getInstance(this);
            id = dbHandler.insertTemplate(TemplateItem);
            // The layers are written against the id of the template row just inserted, so the
            // insert must come first.
            saveLayersToDraft(id, dbHandler);
            dbHandler.close();
        } catch (Exception e) {
            Log.e("testing", "Exception " + e.getMessage());
            e.printStackTrace();
            if (dbHandler != null) {
                dbHandler.close();
            }
        } catch (Throwable th) {
            if (dbHandler != null) {
                dbHandler.close();
            }
        }
        return id;
    }
}
