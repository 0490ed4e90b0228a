package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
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
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;

import app.adapter.EditorState;
import app.adapter.ItemClickHelper;
import app.adapter.MaskAdapter;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import app.background.SelectionListener;

import resources.R;

import sticker.StickerView;

import textsticker.TextStickerView;

public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    private int rotationAngle;
    RecyclerView componentsList;
    RecyclerView maskRecycler;
    ConstraintLayout rootLayout;
    String backgroundColorName;
    float canvasHeight;
    float canvasWidth;
    float offsetX;
    SeekBar alphaSeekBar;
    int scrollDelta;
    MaterialCardView optionsCard;
    SeekBar bgAlphaSeekBar;
    LinearLayout toolbarLayout;
    LinearLayout layerPanel;
    int currentIndex;
    SeekBar alphaSeekBar2;
    ConstraintLayout controlsLayout;
    LinearLayout fontPanel;
    ConstraintLayout editorPanel;
    SeekBar sizeSeekBar;
    LinearLayout backgroundPanel;
    ImageView backgroundImage;
    RelativeLayout canvasLayout3;
    NestedScrollView scrollView;
    ConstraintLayout infoLayout;
    SeekBar contrastSeekBar;
    SeekBar hueSeekBar;
    MaterialCardView adCard;
    ImageView cropButton;
    SeekBar cornerSeekBar;
    SeekBar blurSeekBar;
    RelativeLayout textPanel;
    TextView titleText;
    HorizontalScrollView toolScroll;
    LinearLayout bottomBar2;
    ImageView previewImage;
    MaskAdapter maskAdap;
    EditorState billingHelper;
    RelativeLayout overlayLayout;
    RelativeLayout photoLayout;
    RelativeLayout borderLayout;
    private Animation slideAnimation;
    LinearLayout bevelPanel;
    GradientDrawable.Orientation gradientOrientation;
    int themeColor;
    ImageView alignLeftButton;
    float scrollY;
    ImageView alignRightButton;
    MaskableFrameLayout maskFrame;
    ImageView backgroundImage3;
    MaskableFrameLayout clipFrame;
    SharedPreferences preferences;
    SegmentedButtonGroup.b_2 alignButtonGroup;
    Boolean adsLoaded;
    String logTag;
    int bgAlpha;
    int bgAlpha2;
    int bgColor;
    String bgDrawable;
    ImageView[] cornerHandles;
    boolean gridVisible;
    int[] gradientColors;
    String fontFamily;
    private View[] cornerViews;
    String currentText2;
    String backgroundName;
    private int fontSize;
    int shadowProgress;
    String fontName;
    String designCategory;
    SegmentedButtonGroup.b_2 effectButtonGroup;

    /**
     * Each bar is matched by view id. Most branches change only children whose border is visible,
     * meaning the selected sticker. Several branches ignore progress 0, so those bars never apply
     * their minimum.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sb_alpha) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    View childAt = this.canvasLayout3.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sb_scaling_vig) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    View childAt = this.canvasLayout3.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setScaleViewProg(progress);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sb_shadow) {
            // Unlike the scaling bars, this branch also passes progress 0 through to setAlphaProg.
            for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                View childAt = this.canvasLayout3.getChildAt(i);
                if (childAt instanceof StickerView) {
                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setAlphaProg(progress);
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sb_white) {
            for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                View childAt = this.canvasLayout3.getChildAt(i);
                if (childAt instanceof StickerView) {
                    StickerView stickerView = (StickerView) childAt;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setHueProg(progress);
                    }
                }
            }
        } else if (seekBar.getId() == R.id.bgColoralpha) {
            // bgAlpha keeps the value for later use. setImageAlpha takes the same 0 to 255 range.
            this.bgAlpha = progress;
            this.backgroundImage.setImageAlpha(progress);
        } else if (seekBar.getId() == R.id.sb_size3) {
            // The new size is stored in fontSize before the current family is applied again.
            this.fontSize = progress;
            applyFontFamily(this.fontFamily);
        } else if (seekBar.getId() == R.id.sb_scaling_hue) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    View childAt = this.canvasLayout3.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            // values near the middle snap back to the neutral position
                            if (progress >= 42 && progress <= 48) {
                                this.hueSeekBar.setProgress(45);
                                // Inside the 42 to 48 band the hue offset is forced to 0 and the
                                // bar is pinned at 45. Since 45 lies in the band, a repeated
                                // callback from setProgress takes the same branch and changes
                                // nothing more.
                                stickerView.setAdjustments(0, 45 - this.cornerSeekBar.getProgress(), 180 - this.blurSeekBar.getProgress(),
                                        this.hueSeekBar.getProgress(), this.cornerSeekBar.getProgress(), this.blurSeekBar.getProgress());
                            } else {
                                // The offset is 45 minus progress, so progress 30 gives 15 and
                                // progress 60 gives -15. The raw bar values are passed as well as
                                // the offsets.
                                stickerView.setAdjustments(45 - progress, 45 - this.cornerSeekBar.getProgress(), 180 - this.blurSeekBar.getProgress(),
                                        this.hueSeekBar.getProgress(), this.cornerSeekBar.getProgress(), this.blurSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sb_scaling_sat) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    this.canvasLayout3.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == R.id.sb_scaling_corner) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    View childAt = this.canvasLayout3.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            // The corner bar uses the same 42 to 48 band and neutral value 45 as
                            // the hue bar. Only the second offset changes here; the other two are
                            // rebuilt from their bars.
                            if (progress >= 42 && progress <= 48) {
                                this.cornerSeekBar.setProgress(45);
                                stickerView.setAdjustments(45 - this.hueSeekBar.getProgress(), 0, 180 - this.blurSeekBar.getProgress(),
                                        this.hueSeekBar.getProgress(), this.cornerSeekBar.getProgress(), this.blurSeekBar.getProgress());
                            } else {
                                stickerView.setAdjustments(45 - this.hueSeekBar.getProgress(), 45 - progress, 180 - this.blurSeekBar.getProgress(),
                                        this.hueSeekBar.getProgress(), this.cornerSeekBar.getProgress(), this.blurSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sbBright) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    this.canvasLayout3.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == R.id.sb_scaling_blur) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    View childAt = this.canvasLayout3.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt;
                        if (stickerView.getBorderVisbilty()) {
                            // The blur bar is centred on 180 with a band of 175 to 185. Its offset
                            // is 180 minus progress, so 150 gives 30 and 200 gives -20.
                            if (progress >= 175 && progress <= 185) {
                                this.blurSeekBar.setProgress(180);
                                stickerView.setAdjustments(45 - this.hueSeekBar.getProgress(), 45 - this.cornerSeekBar.getProgress(), 0,
                                        this.hueSeekBar.getProgress(), this.cornerSeekBar.getProgress(), this.blurSeekBar.getProgress());
                            } else {
                                stickerView.setAdjustments(45 - this.hueSeekBar.getProgress(), 45 - this.cornerSeekBar.getProgress(), 180 - progress,
                                        this.hueSeekBar.getProgress(), this.cornerSeekBar.getProgress(), this.blurSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sbDarkness) {
            if (progress != 0) {
                for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                    this.canvasLayout3.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == R.id.sb_textRotate) {
            // The progress is stored in rotationAngle but applied as text alpha to the selected
            // text sticker.
            this.rotationAngle = progress;
            for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                View childAt = this.canvasLayout3.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textSticker = (TextStickerView) childAt;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.setTextAlpha(progress);
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sb_bgopacity) {
            for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                View childAt = this.canvasLayout3.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textSticker = (TextStickerView) childAt;
                    if (textSticker.getBorderVisibility()) {
                        // A text sticker with colour 0 and drawable "0" has no background, so
                        // opacity alone would show nothing. Black is set first so the new alpha
                        // becomes visible. getBgDrawable must not return null here.
                        if (textSticker.getBgColor() == 0 && textSticker.getBgDrawable().equals("0")) {
                            textSticker.setBgColor(Color.parseColor("#000000"));
                            textSticker.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            this.bgColor = Color.parseColor("#000000");
                        }
                        textSticker.setBgAlpha(progress);
                        this.bgAlpha2 = progress;
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sb_textShadow) {
            for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
                View childAt = this.canvasLayout3.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textSticker = (TextStickerView) childAt;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.setTextShadowProg(progress);
                        this.shadowProgress = progress;
                    }
                }
            }
        } else if (seekBar.getId() == R.id.sb_textOpacity) {
            // The button is looked up on first use. Dividing by 255 maps 0 to 255 onto 0 to 1, so
            // 128 gives about 0.5.
            if (this.alignLeftButton == null) {
                this.alignLeftButton = (ImageView) findViewById(R.id.AlignLeftButton);
            }
            this.alignLeftButton.setAlpha(progress / 255.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Empty arrays mean the request was interrupted. Only the first permission is checked. Codes
     * 0, 1 and 2 resume the camera, the gallery and the editor panel action.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (strArr.length <= 0 || iArr.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(this, strArr[0]) == 0) {
            if (i == 0) {
                launchCamera();
            } else if (i == 1) {
                pickFromGallery();
            } else if (i == 2) {
                this.editorPanel.performClick();
            }
        } else {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            // A denial resets the editor instead of leaving an action half started.
            resetEditor();
        }
    }

    /**
     * Rotate and scale gestures select the view with "viewboder". A plain touch uses "hideboder".
     * Every move resets the selection, and every release shows the matching tools.
     */
    @Override
    public void onRotateDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        resetViewSelection(view);
    }

    @Override
    public void onRotateUp(View view) {
        showToolsForView(view);
    }

    @Override
    public void onScaleDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        resetViewSelection(view);
    }

    @Override
    public void onScaleUp(View view) {
        showToolsForView(view);
    }

    @Override
    public void onTouchDown(View view) {
        selectView(view, "hideboder");
    }

    @Override
    public void onTouchMove(View view) {
        resetViewSelection(view);
    }

    @Override
    public void onTouchMoveUpClick(View view) {

    }

    @Override
    public void onTouchUp(View view) {
        showToolsForView(view);
    }

    public void showExportDialog(final String mode, String toastMsg, final String fileName, final String saveLocation) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_dialog_export);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the whole activity, not just the dialog.
                FlyerMakerActivity.this.finish();
            }
        });

        dialog.findViewById(R.id.dialog_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "View" mode renders on share. Every other mode just dismisses the
                // dialog.
                if (mode.equals("View")) {

                    // A bounds-only decode reads the image size without allocating pixels.
                    BitmapFactory.Options mOptions = new BitmapFactory.Options();
                    mOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(FlyerMakerActivity.this.getResources(), R.drawable.border_1, mOptions);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The sample size targets the smaller canvas side. A 1080x1920 canvas gives a
                    // target of 1080.
                    options.inSampleSize = BitmapUtils.
                            calculateInSampleSize(mOptions.outWidth, mOptions.outHeight, (int)
                                    (canvasWidth < canvasHeight ? canvasWidth : canvasHeight));
                    mOptions.inJustDecodeBounds = false;
                    // Density scaling is turned off so the decoded size depends only on
                    // inSampleSize.
                    options.inScaled = false;

                    applyBitmap("1:1", fileName,
                            BitmapFactory.decodeResource(FlyerMakerActivity.this.getResources(), R.drawable.border_1, options), saveLocation);

                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        toggleToolbar();
    }

    /**
     * Sets up two horizontal lists (orientation 0): masks from maskNames and backgrounds from
     * backgroundNames.
     */
    void initRecyclers() {
        billingHelper = new EditorState(this, AssetLists.maskNames);
        this.maskRecycler = (RecyclerView) findViewById(R.id.moreItemList);
        this.maskRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.maskRecycler.setHasFixedSize(true);
        this.maskRecycler.setAdapter(this.billingHelper);
        this.maskRecycler.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The first pick after the grid was shown puts the alpha bar back to full 255.
                if (gridVisible) {
                    alphaSeekBar2.setProgress(255);
                    gridVisible = false;
                }
                cropButton.setVisibility(View.GONE);
                fontName = (String) AssetLists.maskNames.get(i);
                designCategory = "";
                int identifier = FlyerMakerActivity.this.getResources().getIdentifier(fontName, "drawable", FlyerMakerActivity.this.getPackageName());
                // getIdentifier returns 0 when no drawable has that name. Both masks are then left
                // unchanged.
                if (identifier == 0) {
                    return;
                }


                // Both frames get the same mask so they stay in step.
                maskFrame.setMask(identifier);
                clipFrame.setMask(identifier);
            }
        }));


        maskAdap = new MaskAdapter(this, AssetLists.backgroundNames);
        componentsList = (RecyclerView) findViewById(R.id.effectsAdapter);
        componentsList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        componentsList.setHasFixedSize(true);
        componentsList.setAdapter(maskAdap);
        componentsList.addOnItemTouchListener(new ItemClickHelper(this, new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // -1 means the touch did not land on an item.
                if (i != -1) {
                    String[] backgroundNames = AssetLists.backgroundNames;
                    if (backgroundNames.length != 0) {
                        backgroundName = backgroundNames[i];
                        alphaSeekBar.setVisibility(View.VISIBLE);
                        loadBackgroundResource(FlyerMakerActivity.this.getResources().getIdentifier(backgroundName, "drawable", FlyerMakerActivity.this.getPackageName()));
                    }
                }
            }
        }));
    }

    /**
     * Resets the adjustment bars to their neutral values (45, 45, 180) and the vignette bar to 10
     * before applying the selection. An empty str3 means a plain selection using text str and
     * colour name str2. Otherwise the style named by str3 is applied in "colored" mode.
     */
    @Override
    public void onSelection(String str, String str2, String str3) {
        this.hueSeekBar = (SeekBar) findViewById(R.id.sb_scaling_hue);
        this.cornerSeekBar = (SeekBar) findViewById(R.id.sb_scaling_corner);
        this.blurSeekBar = (SeekBar) findViewById(R.id.sb_scaling_blur);
        this.contrastSeekBar = (SeekBar) findViewById(R.id.sb_scaling_vig);
        this.hueSeekBar.setProgress(45);
        this.cornerSeekBar.setProgress(45);
        this.blurSeekBar.setProgress(180);
        this.contrastSeekBar.setProgress(10);
        this.backgroundImage3.setVisibility(View.VISIBLE);
        this.infoLayout.setVisibility(View.GONE);
        hidePreview();
        this.adCard.setVisibility(View.VISIBLE);
        if (this.textPanel.getVisibility() == View.VISIBLE) {
            this.textPanel.startAnimation(this.slideAnimation);
            this.textPanel.setVisibility(View.GONE);
        }
        if (str3.equals("")) {
            this.currentText2 = str;
            setBackgroundColorName(str2);
            return;
        }
        this.backgroundColorName = "colored";
        applyTextStyle("", str3);
    }

    /**
     * Applies the colour to every text sticker whose border is visible, and keeps the last colour
     * in bgColor.
     */
    public void setBackgroundColorForSelected(int color) {
        for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
            View childAt = this.canvasLayout3.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    // At opacity 0 a new colour would stay invisible, so the bar is first raised
                    // to 127, about half of 255.
                    if (this.bgAlphaSeekBar.getProgress() == 0) {
                        this.bgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgAlpha(this.bgAlphaSeekBar.getProgress());
                    textStickerView.setBgColor(color);
                    this.bgColor = color;
                    // "0" marks that a plain colour, not a drawable, is in use. The opacity bar
                    // checks for this same value.
                    this.bgDrawable = "0";
                }
            }
        }
    }

    /**
     * Finds the lowest on-screen edge of the rotated view. If that edge falls below the tool
     * panel, it moves or shrinks the scroll view so the view stays in sight. A null view does
     * nothing. Any view that is not a StickerView is cast to TextStickerView, so only those two
     * types may be passed.
     */
    public void stickerScrollView(View view) {
        int[] iArr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(new int[2]);
            float width = (float) view.getWidth();
            float height = (float) view.getHeight();
            float rotation = view instanceof StickerView ? ((StickerView) view).getRotation() : ((TextStickerView) view).getRotation();
            scrollView.getLocationOnScreen(new int[2]);
            scrollY = iArr[1];
            float x = view.getX();
            float y = view.getY() + scrollY;
            offsetX = scrollY - BitmapUtils.dpToPx(FlyerMakerActivity.this, 50);
            Matrix matrix = new Matrix();
            RectF rectF = new RectF(x, y, x + width, y + height);
            // Rotating the rectangle about its centre and mapping it gives axis-aligned bounds.
            // For example, a 100x40 box turned 90 degrees covers 40x100.
            matrix.postRotate(rotation, (width / 2.0f) + x, (height / 2.0f) + y);
            matrix.mapRect(rectF);
            float max = Math.max(rectF.top, rectF.bottom);
            float scrollY2 = scrollView.getScrollY();
            // Subtracting the current scroll offset turns the content position into a position on
            // screen.
            if (scrollY2 > 0.0f) {
                max -= scrollY2;
            }
            int[] iArr2 = new int[2];
            // Sticker tools sit in fontPanel and text tools in bottomBar2. The overlap is measured
            // against whichever panel will be shown.
            if (view instanceof StickerView) {
                fontPanel.getLocationOnScreen(iArr2);
            } else {
                bottomBar2.getLocationOnScreen(iArr2);
            }
            float f = (float) iArr2[1];
            // The edge is clamped to the bottom of the scroll view, because content below that
            // point is not visible anyway.
            if (scrollY + ((float) scrollView.getHeight()) < max) {
                max = scrollY + ((float) scrollView.getHeight());
            }
            // Nothing moves unless the lowest edge lies below the top of that panel.
            if (max > f) {
                int scrollY3 = (int) (max - f);
                scrollDelta = scrollY3;
                currentIndex = scrollY3;
                // A small overlap shifts the scroll view up with setY. A larger one keeps the
                // position and reduces the height by the overlap beyond offsetX.
                if (scrollY3 < offsetX) {
                    FlyerMakerActivity.this.scrollView.setY((scrollY - BitmapUtils.dpToPx(FlyerMakerActivity.this, 50)) - ((float) scrollDelta));
                } else {
                    int scrollY4 = FlyerMakerActivity.this.scrollView.getScrollY();
                    FlyerMakerActivity.this.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    FlyerMakerActivity.this.scrollView.postInvalidate();
                    FlyerMakerActivity.this.scrollView.requestLayout();
                    int scrollY5 = (int) ((max - offsetX) - f);
                    scrollDelta = scrollY4 + scrollY5;
                    FlyerMakerActivity.this.scrollView.getLayoutParams().height = FlyerMakerActivity.this.scrollView.getHeight() - scrollY5;
                    FlyerMakerActivity.this.scrollView.postInvalidate();
                    FlyerMakerActivity.this.scrollView.requestLayout();
                }
                // The click is posted so it runs after the layout changes above have been applied.
                FlyerMakerActivity.this.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        FlyerMakerActivity.this.alignRightButton.performClick();
                    }
                });
            }
        }
    }

    /**
     * Returns the index of the last child with a visible border. With no selection it also returns
     * 0, which cannot be told apart from the first child being selected.
     */
    public int getSelectedIndex() {
        int selectedIndex3 = 0;
        for (int i = 0; i < this.canvasLayout3.getChildCount(); i++) {
            View childAt = this.canvasLayout3.getChildAt(i);
            if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                selectedIndex3 = i;
            }
            if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                selectedIndex3 = i;
            }
        }
        return selectedIndex3;
    }

}
