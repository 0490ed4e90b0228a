package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;

import app.adapter.EditorState;
import app.adapter.MaskAdapter;
import app.adapter.ItemClickHelper;
import app.create.ImageSaveListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.background.ToolItem;
import app.background.SelectionListener;
import resources.ResourceIds;
import resources.DrawableIds;
import resources.ColorIds;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;

import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * Editor screen. One object handles the seek bars, drag, sticker and text sticker gestures,
 * selection, saving and color callbacks. A sticker counts as selected when its border is visible.
 */
public class LogoMakerActivity extends AppCompatActivity    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    RecyclerView fontRecycler;
    RecyclerView optionRecycler;
    ConstraintLayout rootLayout;
    String colorType;
    RelativeLayout overlayLayout;
    float canvasHeight;
    float canvasWidth;
    SeekBar opacitySeekBar;
    SeekBar textBgAlphaSeekBar;
    RelativeLayout bottomPanel;
    LinearLayout footerLayout;
    RelativeLayout cropPanel;
    SeekBar alphaSeekBar2;
    LinearLayout deleteContainer;
    RelativeLayout sizePanel;
    ConstraintLayout contentLayout;
    MaterialCardView outlineCard2;
    LinearLayout bottomBar2;
    ImageView overlayImage;
    RelativeLayout mainPanel;
    RelativeLayout stickerContainer;
    NestedScrollView scrollView;
    ConstraintLayout contentLayout2;
    float baseScale;
    int cornerRadius;
    SeekBar heightSeekBar;
    String basePath;
    SeekBar radiusSeekBar;
    int fontIndex;
    SeekBar blurSeekBar;
    SeekBar blurSeekBar2;
    SeekBar curveSeekBar;
    LinearLayout alignPanel2;
    TextView titleText;
    GuidelineImageView guidelineView;
    LinearLayout layerRow;
    private LineColorPicker colorPicker;
    EditorState dialogHelper;
    SeekBar alphaSeekBar;
    ImageView maskImage;
    MaskAdapter bitmapLoader;
    ImageView previewImage2;
    public ToolItem adHelper;
    GradientDrawable.Orientation gradientOrientation;
    ImageView closeButton;
    int maxWidth;
    private Animation fadeAnimation;
    float touchX;
    private LineColorPicker colorPickerA;
    ImageView backgroundImage3;
    MaskableFrameLayout canvasFrame;
    MaterialCardView nativeAdCard;
    MaskableFrameLayout bottomMaskLayer;
    ImageView backButton2;
    ImageView galleryPanel;
    SharedPreferences appPrefs;
    ImageView doneImage;
    private int animDuration;
    String logTag;
    int lastSelectedIndex;
    int backgroundAlpha;
    int backgroundColor;
    String backgroundDrawable;
    ImageView[] imageViews;
    LinearLayout[] tabLayouts;
    boolean isToolbarVisible;
    int currentIndex;
    String cacheKey;
    String eventImagePath;
    String fontName2;
    BitmapFactory.Options bitmapOptions;
    String backgroundDrawableName;
    private int jpegQuality;
    int shadowProgress;
    String selectedCategory;
    String selectedFont;
    SegmentedButtonGroup.b_2 activeSegment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int isZero, boolean fromUser) {

        View childAt;
        if (seekBar.getId() == ResourceIds.textSeek) {
            if (isZero != 0) {
                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;

                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.scaleSeek) {
            // Progress 0 is ignored, so the lowest position of the scale bar never reaches the
            // sticker.
            if (isZero != 0) {
                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                    if ((childAt instanceof StickerView) ) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setScaleViewProg(isZero);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.alphaSeek) {
            int count = this.stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                childAt = this.stickerContainer.getChildAt(i);
                if (childAt instanceof StickerView) {
                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setAlphaProg(isZero);
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.hueSeek) {
            int count = this.stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                childAt = this.stickerContainer.getChildAt(i);
                if (childAt instanceof StickerView ) {

                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {

                        stickerView.setHueProg(isZero);
                    }
                }
            }
        } else if (seekBar.getId() == ResourceIds.imageAlphaSeek) {
            // setImageAlpha takes 0..255. The value is also kept in lastSelectedIndex.
            this.lastSelectedIndex = isZero;
            this.overlayImage.setImageAlpha(isZero);
        } else if (seekBar.getId() == ResourceIds.jpegQualitySeek) {

            this.jpegQuality = isZero;
            // This runs on every progress step while dragging, not only when the thumb is
            // released.
            applyBitmapEffect(cacheKey);


        } else if (seekBar.getId() == ResourceIds.rotationSeek) {

            // The three transform bars (rotationSeek, skewSeek, perspectiveSeek) are always sent
            // to the sticker together. The first three arguments are offsets from each bar's
            // neutral value, and the last three are the raw progress values. For example, rotation
            // progress 30 gives 45 - 30 = 15, and 60 gives -15.
            if (isZero != 0) {

                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView ) {

                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {

                            // Snap to the neutral position near the middle of the range
                            if (isZero >= 42 && isZero <= 48) {

                                // setProgress calls onProgressChanged again for this bar with 45.
                                // That call lands inside the 42..48 window, so the sticker gets
                                // the zero offset a second time. A bar already at 45 fires no
                                // callback.
                                radiusSeekBar.setProgress(45);
                                // The offset is passed as 0 rather than 45 - isZero, so the whole
                                // window 42..48 acts as exactly neutral.
                                stickerView.P(0,45 - blurSeekBar2.getProgress(),
                                        180 - curveSeekBar.getProgress(), radiusSeekBar.getProgress(),
                                        blurSeekBar2.getProgress(), curveSeekBar.getProgress());

                            } else {

                                // radiusSeekBar, blurSeekBar2 and curveSeekBar are looked up in
                                // onSelection, so these branches rely on onSelection having run
                                // first.
                                stickerView.P(45 - isZero,45 - blurSeekBar2.getProgress(),
                                        180 - curveSeekBar.getProgress(), radiusSeekBar.getProgress(),
                                        blurSeekBar2.getProgress(), curveSeekBar.getProgress());

                            }


                        }
                    }

                }
            }

        } else if (seekBar.getId() == ResourceIds.rotationSeek2) {

           if (isZero != 0) {

                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                }
            }

        }

        else if (seekBar.getId() == ResourceIds.skewSeek) {

            if (isZero != 0) {

                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView ) {

                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {


                                if (isZero >= 42 && isZero <= 48) {

                                    // Skew uses the same window and centre as rotation: progress
                                    // 42..48 snaps to 45 and sends a zero skew offset.
                                    blurSeekBar2.setProgress(45);
                                    stickerView.P(45 - radiusSeekBar.getProgress(),0,
                                            180 - curveSeekBar.getProgress(), radiusSeekBar.getProgress(),
                                            blurSeekBar2.getProgress(), curveSeekBar.getProgress());

                                } else {

                                    stickerView.P(45 - radiusSeekBar.getProgress(), 45 - isZero,
                                            180 - curveSeekBar.getProgress(), radiusSeekBar.getProgress(),
                                            blurSeekBar2.getProgress(), curveSeekBar.getProgress());

                                }



                        }
                    }

                }
            }

        }
        else if (seekBar.getId() == ResourceIds.skewSeek2) {

            if (isZero != 0) {

                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                }
            }

        }
        else if (seekBar.getId() == ResourceIds.perspectiveSeek) {

            if (isZero != 0) {

                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {


                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {

                                // Perspective is centred at 180 with a wider window of 175..185.
                                // Outside it the offset is 180 - progress, so 150 gives 30 and 210
                                // gives -30.
                                if (isZero >= 175 && isZero <= 185) {

                                    curveSeekBar.setProgress(180);
                                    stickerView.P(45 - radiusSeekBar.getProgress(), 45 - blurSeekBar2.getProgress(),
                                            0, radiusSeekBar.getProgress(),
                                            blurSeekBar2.getProgress(), curveSeekBar.getProgress());

                                } else {

                                    stickerView.P(45 - radiusSeekBar.getProgress(), 45 - blurSeekBar2.getProgress(),
                                            180 - isZero, radiusSeekBar.getProgress(),
                                            blurSeekBar2.getProgress(), curveSeekBar.getProgress());

                            }


                        }
                    }

                }
            }

        }  else if (seekBar.getId() == ResourceIds.perspectiveSeek2) {

            if (isZero != 0) {

                int count = this.stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    childAt = this.stickerContainer.getChildAt(i);
                }
            }

        }
        else if (seekBar.getId() == ResourceIds.textAlphaSeek) {

            // The progress is stored in animDuration, and that same field is then applied as the
            // text alpha.
            this.animDuration = isZero;

            int count = this.stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                childAt = this.stickerContainer.getChildAt(i);
                if (childAt instanceof TextStickerView) {

                    TextStickerView textStickerView = (TextStickerView) childAt;

                    if (textStickerView.getBorderVisibility()) {


                        textStickerView.setTextAlpha(animDuration);

                    }
                }

            }
        }

        else if (seekBar.getId() == ResourceIds.bgAlphaSeek) {

            int count = this.stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                childAt = this.stickerContainer.getChildAt(i);
                if (childAt instanceof TextStickerView) {

                    TextStickerView textStickerView = (TextStickerView) childAt;

                    if (textStickerView.getBorderVisibility()) {

                   // Without a background color or drawable, fall back to black so the alpha is visible
                   if (textStickerView.getBgColor() == 0 && textStickerView.getBgDrawable().equals("0")) {
                            textStickerView.setBgColor(Color.parseColor("#000000"));
                            textStickerView.getTextInfo().C(Color.parseColor("#000000"));
                            backgroundColor = Color.parseColor("#000000");
                        }

                        textStickerView.setBgAlpha(isZero);
                        backgroundAlpha = isZero;

                    }
                }

            }
        }


        else if (seekBar.getId() == ResourceIds.textShadowSeek) {

            int count = this.stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                childAt = this.stickerContainer.getChildAt(i);
                if (childAt instanceof TextStickerView) {

                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {

                        textStickerView.setTextShadowProg(isZero);
                        shadowProgress = isZero;

                    }
                }

            }
        }


        else if (seekBar.getId() == ResourceIds.imageOpacitySeek) {
            // The image view is looked up the first time this bar moves and reused afterwards.
            if (backgroundImage3 == null) {
                backgroundImage3 = (ImageView) findViewById(ResourceIds.backgroundImageId);
            }
            // Progress is divided by 255, so 255 is fully opaque and 128 gives about 0.50.
            backgroundImage3.setAlpha((float) isZero / 255.0f);
        }
        return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && grantResults.length > 0) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 0) {

                    openCamera();
                    return;
                } else if (requestCode == 1) {
                    openGallery();
                    return;
                }
                else if (requestCode == 2) {
                    contentLayout.performClick();
                    return;
                }
                return;
            }
            // On denial a toast is shown and the exit dialog is opened.
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            showExitDialog();
            return;
        }
        // Empty arrays mean the request was interrupted: only a toast is shown, and no exit
        // dialog.
        Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show(); // Inform the user
    }

    @Override
    public void onRotateDown(View view) {
        // Rotate and scale gestures pass "viewboder" while a plain touch passes "hideboder". The
        // strings must stay spelled exactly as onTouchDown2 expects them.
        onTouchDown2(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        onTouchMove2(view);

    }

    @Override
    public void onRotateUp(View view) {
        onTouchUp2(view);
    }

    @Override
    public void onScaleDown(View view) {
        onTouchDown2(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        onTouchMove2(view);
    }

    @Override
    public void onScaleUp(View view) {
        onTouchUp2(view);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onTouchDown(View view) {
        onTouchDown2(view, "hideboder");

    }

    @Override
    public void onTouchMove(View view) {
        onTouchMove2(view);

    }

    @Override
    public void onTouchMoveUpClick(View view) {

    }

    @Override
    public void onTouchUp(View view) {
        onTouchUp2(view);
    }

    /**
     * Close finishes the whole activity. Save acts only when str is "View", applying the default
     * image as a 1:1 background with str3 and str4. The dialog is dismissed either way.
     */
    public void showPreviewDialog(final String str, final String str2, final String str3, final String str4) {

        final Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(ColorIds.exitDialogLayout);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
        dialog.getWindow().setLayout(-1, -2);
        // A color of 0 is transparent, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ResourceIds.closeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoMakerActivity.this.finish();
            }
        });
        dialog.findViewById(ResourceIds.saveId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode reads only the image size and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(LogoMakerActivity.this.getResources(), DrawableIds.defaultImage, options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();

                    int i = options.outWidth;
                    int i2 = options.outHeight;
                    LogoMakerActivity bestActivity = LogoMakerActivity.this;
                    // Sample down to the smaller canvas side
                    float size = bestActivity.canvasWidth;
                    if (!(size < bestActivity.canvasHeight)) {
                        size = bestActivity.canvasHeight;
                    }
                    options2.inSampleSize = BitmapUtils.calculateInSampleSize(i, i2, (int) size);

                    options.inJustDecodeBounds = false;
                    // Turning off density scaling leaves inSampleSize as the only thing that
                    // shrinks the bitmap.
                    options2.inScaled = false;

                    LogoMakerActivity bestActivity2  = LogoMakerActivity.this;
                    bestActivity2.applyBackgroundBitmap("1:1", str3, BitmapFactory.decodeResource(bestActivity2.getResources(), DrawableIds.defaultImage, options2) , str4);

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor2();
    }



    /**
     * Sets up two horizontal lists: masks, applied to both mask layers, and background images.
     */
    void setupRecyclers(){
        bitmapLoader = new MaskAdapter(this, AssetLists.maskNames);

        optionRecycler = (RecyclerView) findViewById(ResourceIds.optionRecyclerId);
        optionRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        optionRecycler.setHasFixedSize(true);
        optionRecycler.setAdapter(bitmapLoader);

        optionRecycler.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The first mask pick after isToolbarVisible is set resets alphaSeekBar2 to full
                // 255, and only once.
                if (isToolbarVisible) {
                    alphaSeekBar2.setProgress(255);
                    isToolbarVisible = false;
                }
                galleryPanel.setVisibility(View.GONE);
                selectedCategory = (String) AssetLists.maskNames.get(position);
                selectedFont = "";

                int drawableId = getResources().getIdentifier(selectedCategory, "drawable", getPackageName());

                // getIdentifier returns 0 when no drawable has that name. The mask is then left as
                // it was, although the panel is already hidden and selectedCategory already
                // updated.
                if (drawableId == 0) {
                    return;
                }
                // Both layers get the same mask so the canvas and the layer below stay matched.
                canvasFrame.setMask(drawableId);
                bottomMaskLayer.setMask(drawableId);
            }
        }));


        dialogHelper = new EditorState(this, AssetLists.backgroundNames);

        fontRecycler = (RecyclerView) findViewById(ResourceIds.fontRecyclerId);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        fontRecycler.setHasFixedSize(true);
        fontRecycler.setAdapter(dialogHelper);

        fontRecycler.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // A position of -1 means no list item is under the touch, so it is ignored.
                if (position == -1) {
                    return;
                }
                // An empty name list returns before indexing.
                if( String[].class.cast(AssetLists.backgroundNames).length == 0){
                    return;
                }

                backgroundDrawableName = AssetLists.backgroundNames[position];
                opacitySeekBar.setVisibility(View.VISIBLE);
                showImageResource(getResources().getIdentifier(backgroundDrawableName, "drawable", getPackageName()));

            }
        }));

    }



    @Override
    public void onSelection(String str, String str2, String str3) {
        try {

            radiusSeekBar = (SeekBar) findViewById(ResourceIds.rotationSeek);
            blurSeekBar2 = (SeekBar) findViewById(ResourceIds.skewSeek);
            curveSeekBar = (SeekBar) findViewById(ResourceIds.perspectiveSeek);
            heightSeekBar = (SeekBar) findViewById(ResourceIds.scaleSeek);

            // Resetting the transform bars to 45, 45, 180 fires onProgressChanged for each bar
            // whose value changes. If a sticker is still selected, those calls reach it as well.
            radiusSeekBar.setProgress(45);
            blurSeekBar2.setProgress(45);
            curveSeekBar.setProgress(180);
            heightSeekBar.setProgress(10);
            doneImage.setVisibility(View.VISIBLE);


            contentLayout2.setVisibility(View.GONE);
            hideBackgroundCard();
            nativeAdCard.setVisibility(View.VISIBLE);

            // The fade is started before hiding, so the panel plays the animation instead of
            // vanishing at once.
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }

            // An empty str3 means a background type was picked: str is kept in fontName2 and str2
            // selects the type. Otherwise str3 is added as a colored sticker.
            if (str3.equals("")) {
                fontName2 = str;
                applyBackgroundType(str2);
                return;
            }
            colorType = "colored";
            addStickerView("", str3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves or shrinks the scroll view so that the selected sticker is not covered by its bottom panel.
    public void stickerScrollView(View view) {

        int[] location = new int[2];

        if (view != null) {
            view.getLocationOnScreen(new int[2]);
            float viewWidth = (float) view.getWidth();
            float viewHeight = (float) view.getHeight();

            boolean isSticker = view instanceof StickerView;
            float rotation = isSticker ? ((StickerView) view).getRotation() : ((TextStickerView) view).getRotation();

            scrollView.getLocationOnScreen(new int[2]);
            touchX = (float) location[1];

            float x = view.getX();
            float y = view.getY();
            float scrollTop = touchX;
            float shiftedY = y + scrollTop;
            baseScale = scrollTop - BitmapUtils.dpToPx(this, 50);

            // The view's rectangle is rotated about its own centre so the check uses the lowest
            // edge the rotated sticker really reaches.
            Matrix matrix = new Matrix();
            RectF rectFrect = new RectF(x, shiftedY, x + viewWidth, shiftedY + viewHeight);
            matrix.postRotate(rotation, (viewWidth / 2.0f) + x, (viewHeight / 2.0f) + shiftedY);
            matrix.mapRect(rectFrect);
            float root = Math.max(rectFrect.top, rectFrect.bottom);

            float scrollY = scrollView.getScrollY();
            if (scrollY > 0.0f) {
                // Content scrolled up moves the sticker's edge up by the same amount on screen.
                root = (root - scrollY);
            }

            int[] panelLocation = new int[2];
            if (isSticker) {
                deleteContainer.getLocationOnScreen(panelLocation);
            } else {
                layerRow.getLocationOnScreen(panelLocation);
            }

            float panelTop = (float) panelLocation[1];
            // The edge is limited to the bottom of the scroll view, since nothing below that is
            // visible anyway.
            if (touchX + scrollView.getHeight() < root) {
                root = touchX + scrollView.getHeight();
            }

            // This acts only when the sticker's edge is below the top of its panel. With the edge
            // at 900 and the panel top at 800, the overlap is 100 px.
            if (root > panelTop) {

                int round = (int) (root - panelTop);
                cornerRadius = round;
                fontIndex = round;

                // A small overlap moves the scroll view up. A larger one shrinks its height by the
                // part beyond baseScale instead.
                if (round < baseScale) {
                    scrollView.setY(touchX - BitmapUtils.dpToPx(this, 50) - cornerRadius);
                } else {

                    int scrollY1 = scrollView.getScrollY();
                    scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    scrollView.postInvalidate();
                    scrollView.requestLayout();

                    int i2 = (int) (root - baseScale - panelTop);
                    cornerRadius = scrollY1 + i2;
                    scrollView.getLayoutParams().height = scrollView.getHeight() - i2;
                    scrollView.postInvalidate();
                    scrollView.requestLayout();
                }
                // Posting delays the click until the queued layout requests have been handled.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        backButton2.performClick();
                    }
                });
            }
        }
    }

    /**
     * Returns the index of the last child whose border is visible. It returns 0 both when nothing
     * is selected and when the first child is selected.
     */
    public int findSelectedIndex() {
        int count = stickerContainer.getChildCount();
        int selectedIndex = 0;
        for (int i = 0; i < count; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                if (((TextStickerView) childAt).getBorderVisibility()) {
                    selectedIndex = i;
                }
            }
            if (childAt instanceof StickerView) {
                if (((StickerView) childAt).getBorderVisbilty()) {
                    selectedIndex = i;
                }
            }
        }
        return selectedIndex;
    }



    public void applyBackgroundColor(int color) {

        int count = this.stickerContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = this.stickerContainer.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    // A background alpha of 0 would hide the new color, so it is raised to 127,
                    // about half of 255, before the color is applied.
                    if (this.textBgAlphaSeekBar.getProgress() == 0) {
                        this.textBgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgAlpha(this.textBgAlphaSeekBar.getProgress());
                    textStickerView.setBgColor(color);
                    this.backgroundColor = color;
                    // "0" is the marker the bgAlphaSeek branch reads as "no background drawable".
                    // Setting it here keeps the color and the drawable from both being in use at
                    // once.
                    this.backgroundDrawable = "0";
                }
            }
        }
    }


}
