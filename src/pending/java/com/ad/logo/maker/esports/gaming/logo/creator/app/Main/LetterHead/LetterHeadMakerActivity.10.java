package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;
import app.adapter.BackgroundEditor;
import app.adapter.FontAdapter;
import app.adapter.StickerCategoryPagerAdapter;
import java.util.ArrayList;
import java.util.HashMap;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import app.background.SelectionListener;
import app.background.ToolItem;

import sticker.StickerView;
import textsticker.TextStickerView;

public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener,
        TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    private int textSize;
    public static LetterHeadMakerActivity instance = null;
    private int elementIndex;
    ImageView backIcon;
    PagerSlidingTabStrip tabStrip;
    private SwipeDisabledViewPager pager;

    StickerCategoryPagerAdapter fontManager;
    int borderProgress;
    int defaultTextSize;

    View anchorView;
    View anchorView2;
    viewmodel.EditorState adsHelper;
    BackgroundEditor delayRunner;
    String backgroundType;
    String[] buttonTextIds;

    BitmapFactory.Options decodeOptions;
    PermissionManager exportHelper;

    int shadowProgress;

    private Animation fadeAnimation;
    HashMap itemMap;
    String logTag;

    int gridSize;

    private Animation slideAnimation;

    String colorHex;

    int currentIndex;
    FontAdapter billingHelper;
    ConstraintLayout exportButton;
    String backgroundName;
    int currentSize;
    String cameraTypeKey;
    float shadowOpacity;
    LinearLayout optionsRow;
    float heightRatio;
    float textScale;
    String[] presetColors;
    public ToolItem presenter;
    private Bitmap backgroundBitmap;
    String backgroundTag;
    ArrayList recentColors;
    String backgroundDrawable;
    int bgColor;
    int selectedIndex;
    SaveImageTask loadTask;
    GradientDrawable.Orientation gradientOrientation;
    SharedPreferences prefs2;

    FrameLayout drawerLayout;
    ImageView drawerToggle;

    RelativeLayout bottomRow;

    RelativeLayout layerLayout;

    RelativeLayout bgLayer;
    SegmentedButtonGroup.b_2 orientationListener;
    RelativeLayout imageLayer;
    public static Bitmap cachedBitmap;

    public static Bitmap croppedBitmap;
    ConstraintLayout previewLayout;
    RelativeLayout canvasLayout2;
    RelativeLayout overlayLayout;

    RelativeLayout backgroundLayout;
    RelativeLayout backgroundLayout2;

    LinearLayout bottomLayout;

    ConstraintLayout fontPanel;

    LinearLayout gradientPanel;
    LinearLayout alignPanel2;

    LinearLayout borderPanel;
    ImageView starIcon;

    LinearLayout iconPanel;

    LinearLayout fontListPanel;

    LinearLayout colorPanel;

    LinearLayout fontPanel2;

    LinearLayout imageSection;
    ImageView alphaPreview;
    ImageView[] tabIcons;

    LinearLayout actionBar;
    LinearLayout bgPanel2;
    LinearLayout bgOptionA;
    LinearLayout bgOptionB;
    RelativeLayout bottomBar;

    GuidelineImageView guidelineView;
    RelativeLayout stickerContainer;

    NestedScrollView scrollContainer;
    LinearLayout[] panelArray;

    MaterialCardView applyCard;
    MaterialCardView strokeCard;
    MaterialCardView glowCard;
    MaterialCardView fontCard3;

    SeekBar rotationSeekBar;
    SeekBar backgroundSeek;
    SeekBar blurSeek;

    SeekBar opacitySeek;
    SeekBar colorSeek;
    SeekBar alphaSeek;
    SeekBar opacitySeekBar;
    SeekBar angleSeekBar;
    SeekBar sizeSeek;
    SeekBar skewSeek;
    SeekBar heightSeekBar;
    SeekBar heightSeek;

    SeekBar bgAlphaSeekBar;
    SeekBar glowSeek;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ColorIds.letterHeadMakerLayout);

        adsHelper = new ViewModelProvider(this).get(viewmodel.EditorState.class);
        // Keeps cameraTypeKey in step with the view model. The observer is bound to this
        // activity's lifecycle.
        adsHelper.getCameraTypeKey().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                LetterHeadMakerActivity.this.cameraTypeKey = str;
            }
        });
        exportHelper = new PermissionManager(this);
        // onCreate assigns no views itself. Everything beyond the view model observer and the
        // permission manager waits for this task, which is posted to the main thread 700 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitRunnable(this), 700L);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int r0 = seekBar.getId();
        int r1 = ResourceIds.textSeekBar;
        if (r0 == r1) {
            // A progress of 0 leaves the text stickers untouched.
            if (progress != 0) {
                int childCount = this.stickerContainer.getChildCount();
                for (int i=0; i<childCount; i++) {
                    View childAt = this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                    }
                }
            }
        }else if (r0 == ResourceIds.scaleSeekBar) {
            // A progress of 0 is ignored, so the scale is never set to zero from this bar.
            if (progress != 0) {
                int childCount2 = this.stickerContainer.getChildCount();
                for (int i2=0; i2<childCount2; i2++) {
                    View childAt2 = this.stickerContainer.getChildAt(i2);
                    if (childAt2 instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt2;
                        // Only stickers with their border shown, meaning the selected ones, follow
                        // the bar.
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setScaleViewProg(progress);
                        }
                    }
                }
            }
        }else if (r0 == ResourceIds.stickerAlphaSeekBar) {
            int childCount3 = this.stickerContainer.getChildCount();
            for (int i3=0; i3<childCount3; i3++) {
                View childAt3 = this.stickerContainer.getChildAt(i3);
                if (childAt3 instanceof StickerView) {
                    StickerView stickerView = (StickerView) childAt3;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setAlphaProg(progress);
                    }
                }
            }
        }else if (r0 == ResourceIds.hueSeekBar) {
            int childCount4 = this.stickerContainer.getChildCount();
            for (int i4=0; i4<childCount4; i4++) {
                View childAt4 = this.stickerContainer.getChildAt(i4);
                if (childAt4 instanceof StickerView) {
                    StickerView stickerView = (StickerView) childAt4;
                    if (stickerView.getBorderVisbilty()) {
                        stickerView.setHueProg(progress);
                    }
                }
            }
        }else if (r0 == ResourceIds.imageAlphaSeekBar) {
            this.defaultTextSize = progress;
            // setImageAlpha takes the 0 to 255 progress directly, with no scaling.
            this.alphaPreview.setImageAlpha(progress);
        }else if (r0 == ResourceIds.overlaySeekBar) {
            this.elementIndex = progress;
            applyOverlay(this.backgroundTag);
        }else if (r0 == ResourceIds.rotateXSeekBar) {
            if (progress != 0) {
                int childCount5 = this.stickerContainer.getChildCount();
                for (int i5=0; i5<childCount5; i5++) {
                    View childAt5 = this.stickerContainer.getChildAt(i5);
                    if (childAt5 instanceof StickerView) {
                        StickerView stickerView2 = (StickerView) childAt5;
                        if (stickerView2.getBorderVisbilty()) {
                            // Progress 42 to 48 is a snap zone around the centre value 45. Inside
                            // it the bar is pulled back to 45 and an X angle of 0 is passed;
                            // outside it the X angle is 45 - progress, so 30 gives 15 and 60 gives
                            // -15. The first three arguments are offsets from each bar's centre
                            // (45, 45, 180), and the last three are the raw bar values.
                            if (progress < 42 || progress > 48) {
                                stickerView2.applyRotation(45 - progress, 45 - this.blurSeek.getProgress(), 180 - this.angleSeekBar.getProgress(), this.rotationSeekBar.getProgress(), this.blurSeek.getProgress(), this.angleSeekBar.getProgress());
                            } else {
                                // Setting the bar here re-enters this method with 45. That call
                                // takes this branch again, but the value no longer changes, so no
                                // further callback fires.
                                this.rotationSeekBar.setProgress(45);
                                stickerView2.applyRotation(45 - 45, 45 - this.blurSeek.getProgress(), 180 - this.angleSeekBar.getProgress(), this.rotationSeekBar.getProgress(), this.blurSeek.getProgress(), this.angleSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        }else if (r0 == ResourceIds.rotateXExtraSeekBar) {
            if (progress != 0) {
                int childCount6 = this.stickerContainer.getChildCount();
                for (int i=0; i<childCount6; i++) {
                    this.stickerContainer.getChildAt(i);
                }
            }
        }else if (r0 == ResourceIds.rotateYSeekBar) {
            if (progress != 0) {
                int childCount7 = this.stickerContainer.getChildCount();
                for (int i6=0; i6<childCount7; i6++) {
                    View childAt6 = this.stickerContainer.getChildAt(i6);
                    if (childAt6 instanceof StickerView) {
                        StickerView stickerView3 = (StickerView) childAt6;
                        if (stickerView3.getBorderVisbilty()) {
                            // Same snap rule as the X bar: 42 to 48 snaps to 45, and any other
                            // value gives a Y angle of 45 - progress.
                            if (progress < 42 || progress > 48) {
                                stickerView3.applyRotation(45 - this.rotationSeekBar.getProgress(), 45 - progress, 180 - this.angleSeekBar.getProgress(), this.rotationSeekBar.getProgress(), this.blurSeek.getProgress(), this.angleSeekBar.getProgress());
                            } else {
                                this.blurSeek.setProgress(45);
                                stickerView3.applyRotation(45 - this.rotationSeekBar.getProgress(), 45 - 45, 180 - this.angleSeekBar.getProgress(), this.rotationSeekBar.getProgress(), this.blurSeek.getProgress(), this.angleSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        }else if (r0 == ResourceIds.rotateYExtraSeekBar) {
            if (progress != 0) {
                int childCount8 = this.stickerContainer.getChildCount();
                for (int i7=0; i7<childCount8; i7++) {
                    this.stickerContainer.getChildAt(i7);
                }
            }
        }else if (r0 == ResourceIds.rotateZSeekBar) {
            if (progress != 0) {
                int childCount9 = this.stickerContainer.getChildCount();
                for (int i8=0; i8<childCount9; i8++) {
                    View childAt8 = this.stickerContainer.getChildAt(i8);
                    if (childAt8 instanceof StickerView) {
                        StickerView stickerView4 = (StickerView) childAt8;
                        if (stickerView4.getBorderVisbilty()) {
                            // The Z bar centres on 180 with a wider snap zone of 175 to 185. For
                            // example, 200 gives a Z angle of -20, and 178 snaps to 180 with an
                            // angle of 0.
                            if (progress < 175 || progress > 185) {
                                stickerView4.applyRotation(45 - this.rotationSeekBar.getProgress(), 45 - this.blurSeek.getProgress(), 180 - progress, this.rotationSeekBar.getProgress(), this.blurSeek.getProgress(), this.angleSeekBar.getProgress());
                            } else {
                                this.angleSeekBar.setProgress(180);
                                stickerView4.applyRotation(45 - this.rotationSeekBar.getProgress(), 45 - this.blurSeek.getProgress(), 180 - 180, this.rotationSeekBar.getProgress(), this.blurSeek.getProgress(), this.angleSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        }else if (r0 == ResourceIds.rotateZExtraSeekBar) {
            if (progress != 0) {
                int childCount10 = this.stickerContainer.getChildCount();
                for (int i9=0; i9<childCount10; i9++) {
                    this.stickerContainer.getChildAt(i9);
                }
            }
        }else if (r0 == ResourceIds.textAlphaSeekBar) {
            this.textSize = progress;
            int childCount11 = this.stickerContainer.getChildCount();
            for (int i10=0; i10<childCount11; i10++) {
                View childAt11 = this.stickerContainer.getChildAt(i10);
                if (childAt11 instanceof TextStickerView) {
                    TextStickerView textStickerView2 = (TextStickerView) childAt11;
                    if (textStickerView2.getBorderVisibility()) {
                        textStickerView2.setTextAlpha(progress);
                    }
                }
            }
        }else if (r0 == ResourceIds.textBgAlphaSeekBar) {
            int childCount12 = this.stickerContainer.getChildCount();
            for (int i11=0; i11<childCount12; i11++) {
                View childAt12 = this.stickerContainer.getChildAt(i11);
                if (childAt12 instanceof TextStickerView) {
                    TextStickerView textStickerView3 = (TextStickerView) childAt12;
                    if (textStickerView3.getBorderVisibility()) {
                        // A text with no colour and no drawable ("0") gets black the first time
                        // its background alpha moves, so the alpha has something to show. The view
                        // and its text info both get the colour so they stay in step.
                        if (textStickerView3.getBgColor() == 0 && textStickerView3.getBgDrawable().equals("0")) {
                            textStickerView3.setBgColor(Color.parseColor("#000000"));
                            textStickerView3.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            this.bgColor = Color.parseColor("#000000");
                        }
                        textStickerView3.setBgAlpha(progress);
                        this.gridSize = progress;
                    }
                }
            }
        }else if (r0 == ResourceIds.textShadowSeekBar) {
            int childCount13 = this.stickerContainer.getChildCount();
            for (int i12=0; i12<childCount13; i12++) {
                View childAt13 = this.stickerContainer.getChildAt(i12);
                if (childAt13 instanceof TextStickerView) {
                    TextStickerView textStickerView4 = (TextStickerView) childAt13;
                    if (textStickerView4.getBorderVisibility()) {
                        textStickerView4.setTextShadowProg(progress);
                        this.shadowProgress = progress;
                    }
                }
            }
        }else if (r0 == ResourceIds.iconAlphaSeekBar) {
            if (this.backIcon == null) {
                this.backIcon = (ImageView) findViewById(ResourceIds.backIconImage);
            }
            // Maps progress 0 to 255 onto a view alpha of 0.0 to 1.0; 128 gives about 0.5. The
            // view is looked up on first use.
            this.backIcon.setAlpha(((float) progress) / 255.0f);
        }
    }

    @Override
    public void onRotateDown(View view) {
        // Rotate and scale gestures begin with "viewboder" and a plain touch with "hideboder".
        // Move and up are handled the same for all three.
        beginTouch(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        continueTouch(view);
    }

    @Override
    public void onRotateUp(View view) {
        endTouch(view);
    }

    @Override
    public void onScaleDown(View view) {
        beginTouch(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        continueTouch(view);
    }

    @Override
    public void onScaleUp(View view) {
        endTouch(view);
    }

    @Override
    public void onTouchDown(View view) {
        beginTouch(view, "hideboder");
    }

    @Override
    public void onTouchMove(View view) {
        continueTouch(view);
    }

    @Override
    public void onTouchUp(View view) {
        endTouch(view);
    }

    @Override
    public void onDoubleTap() {
        // A double tap on a sticker opens the text editor.
        Log.e(this.logTag, "onDoubleTap: ");
        openTextEditor2();
    }

    @Override
    public void onSelection(String name, String tag, String extra) {
        // Resets the X, Y and Z bars to their centres (45, 45, 180), the neutral points of the
        // rotation handlers, and the scale bar to 10. Each setProgress that changes a value fires
        // onProgressChanged.
        this.rotationSeekBar = (SeekBar) findViewById(ResourceIds.rotateXSeekBar);
        this.blurSeek = (SeekBar) findViewById(ResourceIds.rotateYSeekBar);
        this.angleSeekBar = (SeekBar) findViewById(ResourceIds.rotateZSeekBar);
        this.sizeSeek = (SeekBar) findViewById(ResourceIds.scaleSeekBar);
        this.rotationSeekBar.setProgress(45);
        this.blurSeek.setProgress(45);
        this.angleSeekBar.setProgress(180);
        this.sizeSeek.setProgress(10);
        this.drawerToggle.setVisibility(View.VISIBLE);
        this.previewLayout.setVisibility(View.GONE);
        removeOverlay();
        this.applyCard.setVisibility(View.VISIBLE);
        if (this.overlayLayout.getVisibility() == View.VISIBLE) {
            this.overlayLayout.startAnimation(this.fadeAnimation);
            this.overlayLayout.setVisibility(View.GONE);
        }
        // An empty extra means a background was picked. Otherwise extra is the source of a
        // sticker, which is added and marks the background type as "colored".
        if (extra.equals("")) {
            this.backgroundName = name;
            applyBackground(tag);
            return;
        }
        this.backgroundType = "colored";
        addSticker("", extra);
    }

    // Index of the last sticker or text sticker whose border is shown.
    public int findSelectedIndex() {
        // Stays 0 when nothing is selected, which cannot be told apart from child 0 being
        // selected.
        int i = 0;
        int childCount = this.stickerContainer.getChildCount();
        for (int i2=0; i2<childCount; i2++) {
            View childAt = this.stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    i = i2;
                }
            }
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisbilty()) {
                    i = i2;
                }
            }
        }
        return i;
    }

    /**
     * Moves or shrinks scrollContainer so the selected view's bottom edge is not hidden behind the
     * option panel for its type. A null view does nothing.
     */
    public void stickerScrollView(View view) {
        int[] iArr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(new int[2]);
            float width = (float) view.getWidth();
            float height = (float) view.getHeight();
            float rotation = view instanceof StickerView ? ((StickerView) view).getRotation() : ((TextStickerView) view).getRotation();
            this.scrollContainer.getLocationOnScreen(new int[2]);
            this.shadowOpacity = (float) iArr[1];
            float x = view.getX();
            float y = view.getY() + this.shadowOpacity;
            this.heightRatio = this.shadowOpacity - ((float) BitmapUtils.dpToPx(this, 50));
            Matrix matrix = new Matrix();
            // Rotating the rectangle about its centre and mapping it gives axis-aligned bounds.
            // For example, a 100x50 view turned 90 degrees maps to 50x100.
            RectF rectF = new RectF(x, y, width + x, height + y);
            matrix.postRotate(rotation, (width / 2.0f) + x, (height / 2.0f) + y);
            matrix.mapRect(rectF);
            boolean z = view instanceof StickerView;
            // The larger of top and bottom is the bottom edge of the rotated bounds.
            float max = Math.max(rectF.top, rectF.bottom);
            float scrollY = (float) this.scrollContainer.getScrollY();
            // Removes the scroll offset so the edge is measured against what is on screen.
            if (scrollY > 0.0f) {
                max -= scrollY;
            }
            int[] iArr2 = new int[2];
            // Image stickers are measured against gradientPanel and text stickers against
            // optionsRow.
            if (z) {
                this.gradientPanel.getLocationOnScreen(iArr2);
            } else {
                this.optionsRow.getLocationOnScreen(iArr2);
            }
            float f = (float) iArr2[1];
            // Keep the bottom edge within the visible scroll area.
            if (this.shadowOpacity + this.scrollContainer.getHeight() < max) {
                max = this.shadowOpacity + this.scrollContainer.getHeight();
            }
            // Acts only when the edge falls below the panel's top. The overlap is max - f; a
            // bottom at 900 with a panel top at 800 gives 100.
            if (max > f) {
                this.currentIndex = (int) (max - f);
                this.currentSize = this.currentIndex;
                // A small overlap moves the container up by that amount. A larger one shrinks its
                // height instead.
                if (((float) this.currentIndex) < this.heightRatio) {
                    this.scrollContainer.setY((this.shadowOpacity - ((float) BitmapUtils.dpToPx(this, 50))) - ((float) this.currentIndex));
                } else {
                    int scrollY2 = this.scrollContainer.getScrollY();
                    // Resets to MATCH_PARENT width and WRAP_CONTENT height before the height is
                    // cut.
                    this.scrollContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    this.scrollContainer.postInvalidate();
                    this.scrollContainer.requestLayout();
                    NestedScrollView nestedScrollView = this.scrollContainer;
                    int i = (int) ((max - this.heightRatio) - f);
                    this.currentIndex = i + scrollY2;
                    int height2 = nestedScrollView.getHeight();
                    int i2 = height2 - i;
                    nestedScrollView.getLayoutParams().height = i2;
                    this.scrollContainer.postInvalidate();
                    this.scrollContainer.requestLayout();
                }
                // Posted so the click runs after the layout requested above.
                this.scrollContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        LetterHeadMakerActivity.this.starIcon.performClick();
                    }
                });
            }
        }
    }

    /**
     * Applies the colour to every text sticker whose border is shown.
     */
    public void applyBackgroundColor(int i) {
        int childCount = this.stickerContainer.getChildCount();
        for (int i2=0; i2<childCount; i2++) {
            View childAt = this.stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    // A background alpha of 0 would hide the new colour, so it is raised to 127
                    // first.
                    if (this.bgAlphaSeekBar.getProgress() == 0) {
                        this.bgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgAlpha(this.bgAlphaSeekBar.getProgress());
                    textStickerView.setBgColor(i);
                    this.bgColor = i;
                    // "0" marks the lack of a background drawable, the same value the text
                    // background alpha branch tests for.
                    this.backgroundDrawable = "0";
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The static fields instance, cachedBitmap and croppedBitmap are cleared below so they do
        // not hold this activity or its bitmaps after it is destroyed.
        super.onDestroy();
        try {
            this.fontManager = null;
            this.bottomBar = null;
            this.canvasLayout2 = null;
            this.bottomRow = null;
            this.stickerContainer = null;
            this.alignPanel2 = null;
            this.previewLayout = null;
            this.backgroundLayout = null;
            this.bgLayer = null;
            this.backgroundLayout2 = null;
            this.overlayLayout = null;
            this.imageLayer = null;
            this.slideAnimation = null;
            this.fadeAnimation = null;
            // Recycled before being dropped so the pixel memory is freed at once; this bitmap must
            // not be drawn after this point.
            if (this.backgroundBitmap != null) {
                this.backgroundBitmap.recycle();
                this.backgroundBitmap = null;
            }
            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            this.colorSeek = null;
            this.alphaSeek = null;
            this.opacitySeekBar = null;
            this.backgroundSeek = null;
            this.rotationSeekBar = null;
            this.blurSeek = null;
            this.angleSeekBar = null;
            this.sizeSeek = null;
            this.skewSeek = null;
            this.heightSeekBar = null;
            this.opacitySeek = null;
            this.heightSeek = null;
            this.bgAlphaSeekBar = null;
            this.glowSeek = null;
            this.optionsRow = null;
            this.gradientPanel = null;
            this.backIcon = null;
            this.alphaPreview = null;
            this.guidelineView = null;
            instance = null;
            if (this.loadTask != null) {
                // cancel(true) may interrupt the task while it runs. A task that has already
                // finished is left alone.
                if (this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                    this.loadTask.cancel(true);
                }
                if (this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.loadTask.cancel(true);
                }
            }
            this.tabStrip = null;
            this.pager = null;
            this.anchorView = null;
            this.anchorView2 = null;
            this.presetColors = null;
            this.buttonTextIds = null;
            this.scrollContainer = null;
            this.recentColors.clear();
            if (this.itemMap != null) {
                this.itemMap.clear();
            }
            this.iconPanel = null;
            this.colorPanel = null;
            this.fontListPanel = null;
            this.actionBar = null;
            this.fontPanel = null;
            this.imageSection = null;
            this.bottomLayout = null;
            this.bgOptionB = null;
            this.bgOptionA = null;
            this.fontPanel2 = null;
            this.borderPanel = null;
            this.bgPanel2 = null;
            this.delayRunner = null;
            this.billingHelper = null;
            this.drawerLayout = null;
            this.drawerToggle = null;
            this.presenter = null;
            croppedBitmap = null;
            cachedBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        // Sits outside the try so the asset lists are cleared even if the clean-up above throws.
        AssetLists.clear();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Action 3 is DragEvent.ACTION_DROP. Returning true for the other events, including
        // ACTION_DRAG_STARTED, keeps this view receiving the drag until the drop.
        if (dragEvent.getAction() != 3) {
            return true;
        }
        View view2 = (View) dragEvent.getLocalState();
        ViewGroup parent = (ViewGroup) view2.getParent();
        MaskableFrameLayout maskableFrameLayout = (MaskableFrameLayout) view;
        // Dropping a view back onto its own frame changes nothing.
        if (parent == maskableFrameLayout) {
            return true;
        }
        // The dragged view and the target frame's first child swap places, and each takes the
        // other's rotation. The target frame must hold at least one child.
        parent.removeView(view2);
        View childAt = maskableFrameLayout.getChildAt(0);
        float rotation = view2.getRotation();
        float rotation2 = childAt.getRotation();
        // Both views are detached from their parents before being added again, since a view can
        // have only one parent.
        maskableFrameLayout.removeAllViews();
        // Scale and translation are reset so each view sits centred in its new parent.
        view2.setScaleX(1.0f);
        view2.setScaleY(1.0f);
        childAt.setScaleX(1.0f);
        childAt.setScaleY(1.0f);
        view2.setTranslationX(0.0f);
        view2.setTranslationY(0.0f);
        childAt.setTranslationX(0.0f);
        childAt.setTranslationY(0.0f);
        view2.setRotation(rotation2);
        childAt.setRotation(rotation);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 17;
        view2.setLayoutParams(layoutParams);
        childAt.setLayoutParams(layoutParams2);
        maskableFrameLayout.addView(view2);
        parent.addView(childAt);
        return true;
    }

    @Override
    public void onOtherXY(View view) {
        this.guidelineView.showGuidelines(false, false);
    }

    @Override
    public void onTouchMoveUpClick(View view) {
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // The arrays are empty when the request was interrupted before the user answered.
        if (strArr.length <= 0 || iArr.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
            return;
        }
        // 0 is PERMISSION_GRANTED. Only the first requested permission is checked.
        boolean z = androidx.core.content.ContextCompat.checkSelfPermission(this, strArr[0]) == 0;
        if (!z) {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            showExitDialog();
        } else if (i == 0) {
            openCamera();
        } else if (i == 1) {
            openGallery();
        } else if (i == 2) {
            this.exportButton.performClick();
        }
    }

}
