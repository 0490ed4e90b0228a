package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.widgets.SwipeDisabledViewPager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import app.create.AssetLists;
import app.create.ImageSaveListener;
import app.create.ColorChangeListener;
import app.adapter.StickerCategoryPagerAdapter;
import app.adapter.FontAdapter;
import adapter.BackgroundAlbumManager;
import app.background.ToolItem;
import app.background.SelectionListener;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import picker.OnColorChangedListener;
import resources.LayoutIds;
import resources.ResourceIds;
import sticker.StickerView;
import text.TextStickerView;
import touch.RepeatListener;
import viewmodel.EditorViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Editor screen for flyers. activeInstance gives static access to the live editor from the end of
 * the delayed setup until onDestroy. cachedBitmap and exportBitmap are static, so every instance
 * shares them.
 */
public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    // region Views

    GuidelineImageView guideline;

    LinearLayout frameContainer;
    ConstraintLayout backgroundLayout;
    ConstraintLayout canvasLayout;
    ImageView previewImage;
    ImageView previewImage2;
    ImageView backgroundImage;
    ImageView backgroundImage3;
    ImageView textColorWhiteButton;
    ImageView alignLeftButton;
    ImageView alignRightButton;
    MaskableFrameLayout maskFrame;
    MaskableFrameLayout clipFrame;
    RelativeLayout backdropLayout;
    FrameLayout canvasFrame;
    ImageView logoImage2;
    RelativeLayout canvasLayout3;
    RelativeLayout colorBgLayout;
    RelativeLayout textPanel;
    RelativeLayout stickerContainer;
    RelativeLayout shapeContainer;
    RelativeLayout bannerContainer;
    RelativeLayout bottomLayout3;
    RelativeLayout canvasLayout4;
    ConstraintLayout infoLayout;
    RelativeLayout bottomContainer;
    MaterialCardView bannerCard;
    LinearLayout colorPanel;
    LinearLayout bottomBar2;
    LinearLayout bottomBar;
    LinearLayout bottomLayout;
    LinearLayout panelLayout;
    LinearLayout backgroundPanel;
    LinearLayout backgroundPanel2;
    LinearLayout fontPanel;
    LinearLayout actionPanel;
    LinearLayout layersPanel;
    LinearLayout shapeLayout;
    LinearLayout colorPanel2;
    LinearLayout borderPanel;
    SeekBar alphaSeekBar4;
    SeekBar shadowSeekBar;
    SeekBar alphaSeekBar3;
    SeekBar bgAlphaSeekBar;
    SeekBar sizeSeekBar;
    SeekBar borderSeekBar;
    SeekBar hueSeekBar;
    SeekBar alphaSeekBar2;
    SeekBar cornerSeekBar;
    SeekBar saturationSeekBar2;
    SeekBar saturationSeekBar;
    SeekBar gapSeekBar;
    SeekBar contrastSeekBar;
    SeekBar blurSeekBar;
    SeekBar alphaSeekBar;
    SeekBar brightnessSeekBar;
    ImageButton backButton;
    ImageButton backButton2;
    PagerSlidingTabStrip tabStrip;
    NestedScrollView scrollView;
    private SwipeDisabledViewPager viewPager;
    private Animation slideAnimation;
    private Animation slideOutAnimation;

    // endregion

    // region Data Members

    boolean gridVisible;
    Boolean featureEnabled;
    int shapeColor;
    String[] fontNames;
    String[] colorHexes;
    String backgroundValue;
    int[] gradientColors;
    BitmapFactory.Options decodeOptions;
    private Bitmap workingBitmap;

    SavePictureTask saveTask;
    PermissionManager exportHelper;
    public ToolItem toolItem;
    BackgroundAlbumManager maskPresenter;
    private LineColorPicker backgroundColorPicker;
    private LineColorPicker textColorPicker;
    String backgroundColorName;

    SharedPreferences preferences;
    SharedPreferences defaultPrefs;
    SharedPreferences.Editor prefsEditor;

    int lastPosition;
    int currentIndex;
    int lastTextColor;
    String fontFamily;
    String fontName2;
    String fontName3;
    String backgroundType;
    String aspectRatio;

    ProgressDialog progressDialog;
    FontAdapter fontAdapter;
    View overlayView;
    View selectionView;
    float canvasWidth;
    float canvasHeight;
    float rotationAmount;

    HashMap colorCache;
    ArrayList layerList;

    String bgDrawable;
    File outputFile;
    StickerCategoryPagerAdapter assetLoader;
    /**
     * Static and starts empty. Only a Temp_Type extra overwrites it.
     */
    static String templateType = "";
    EditorViewModel viewModel;
    String selectedValue;

    // endregion

    // region Statics
    public static FlyerMakerActivity activeInstance;
    /**
     * Static, so it outlives any single activity, and onDestroy recycles it.
     */
    public static Bitmap cachedBitmap;
    public static Bitmap exportBitmap;
    // endregion


    // region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.flyerMakerActivity);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(EditorViewModel.class);
        // The observer is bound to this activity's lifecycle and keeps selectedValue in step with
        // the view model. A value that is not a String fails the cast.
        viewModel.getSelectedValue().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                store((String) o);
            }

            public void store(String value) {
                FlyerMakerActivity.this.selectedValue = value;
            }
        });

        exportHelper = new PermissionManager(this);

        // The editor is set up after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Everything in this block runs 700 ms after onCreate, so any field assigned here
                // is still null before then.
                showProgressHud(FlyerMakerActivity.this);
                // The back callback is tied to this activity's lifecycle and exists only once the
                // delayed setup has run.
                FlyerMakerActivity.this.getOnBackPressedDispatcher().addCallback(FlyerMakerActivity.this, FlyerMakerActivity.getBackPressedCallback(FlyerMakerActivity.this));
                RemoteConfigManager.instance.logEvent(FlyerMakerActivity.this, "LMF_Editor_Open", "", "");

                FlyerMakerActivity.this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(FlyerMakerActivity.this.getApplicationContext());
                // Mode 0 is MODE_PRIVATE. Both calls name the same file, so prefsEditor writes to
                // the store that preferences reads.
                FlyerMakerActivity.this.preferences = FlyerMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0);
                FlyerMakerActivity.this.prefsEditor = FlyerMakerActivity.this.getSharedPreferences("MY_PREFS_NAME", 0).edit();
                FlyerMakerActivity.this.guideline = (GuidelineImageView) FlyerMakerActivity.this.findViewById(ResourceIds.guidelineImageView);

                // With inScaled false, bitmaps decoded with these options keep their pixel size
                // instead of being scaled to screen density.
                FlyerMakerActivity.this.decodeOptions.inScaled = false;
                // activeInstance is set here rather than at the start of onCreate, and onDestroy
                // clears it.
                FlyerMakerActivity.activeInstance = FlyerMakerActivity.this;
                FlyerMakerActivity.setFrameLayer(FlyerMakerActivity.this, (FrameLayout) FlyerMakerActivity.this.findViewById(ResourceIds.adBannerFrame));
                FlyerMakerActivity.this.backgroundLayout = (ConstraintLayout) FlyerMakerActivity.this.findViewById(ResourceIds.backgroundLayout);
                FlyerMakerActivity.this.showBannerInDialog(FlyerMakerActivity.getAdContainer(FlyerMakerActivity.this), Boolean.FALSE, null);
                FlyerMakerActivity.initInterstitialAd(FlyerMakerActivity.this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                FlyerMakerActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                FlyerMakerActivity.refreshPremiumStatus(FlyerMakerActivity.this);
                FlyerMakerActivity.this.findViewById(ResourceIds.actionButton).setEnabled(false);
                FlyerMakerActivity.this.canvasLayout4 = (RelativeLayout) FlyerMakerActivity.this.findViewById(ResourceIds.canvasLayout4);
                // These hold the full screen size in pixels, not the size of any canvas view.
                FlyerMakerActivity.this.canvasWidth = (float) displayMetrics.widthPixels;
                FlyerMakerActivity.this.canvasHeight = (float) displayMetrics.heightPixels;
                FlyerMakerActivity.updateLayers(FlyerMakerActivity.this);
                // 8 is View.GONE.
                FlyerMakerActivity.this.canvasLayout4.setVisibility(8);
                FlyerMakerActivity.this.maskFrame = (MaskableFrameLayout) FlyerMakerActivity.this.findViewById(ResourceIds.maskFrame);
                FlyerMakerActivity.this.clipFrame = (MaskableFrameLayout) FlyerMakerActivity.this.findViewById(ResourceIds.clipFrame);
                FlyerMakerActivity.this.initRecyclers();

                if (FlyerMakerActivity.this.getIntent().getBooleanExtra("loadUserFrame", false)) {
                    Bundle extras = FlyerMakerActivity.this.getIntent().getExtras();
                    FlyerMakerActivity.this.aspectRatio = extras.getString("ratio");
                    FlyerMakerActivity.this.backgroundType = extras.getString("profile");
                    FlyerMakerActivity.this.backgroundValue = extras.getString("hex");

                    if (FlyerMakerActivity.this.getIntent().hasExtra("Temp_Type")) {
                        // templateType is static, so when this extra is absent it keeps whatever
                        // value was set last.
                        FlyerMakerActivity.templateType = FlyerMakerActivity.this.getIntent().getExtras().getString("Temp_Type");
                    }

                    if (FlyerMakerActivity.this.getIntent().hasExtra("Sticker_Type")) {
                        FlyerMakerActivity.this.backgroundColorName = FlyerMakerActivity.this.getIntent().getExtras().getString("colorType");
                        FlyerMakerActivity.this.onSelection(FlyerMakerActivity.this.getIntent().getExtras().getString("Sticker_Type"), FlyerMakerActivity.this.backgroundColorName, "");
                    }

                    if (FlyerMakerActivity.this.getIntent().hasExtra("backgroundName")) {
                        // If the grid was showing, its alpha bar is reset to full (255) and the
                        // flag is cleared before the background changes.
                        if (FlyerMakerActivity.this.gridVisible) {
                            FlyerMakerActivity.this.alphaSeekBar2.setProgress(255);
                            FlyerMakerActivity.this.gridVisible = false;
                        }
                        // A fully opaque background drops to 127, about half of 255. The image
                        // alpha is set together with the slider so the two match.
                        if (FlyerMakerActivity.this.alphaSeekBar.getProgress() == 255) {
                            FlyerMakerActivity.this.alphaSeekBar.setProgress(127);
                            FlyerMakerActivity.this.backgroundImage.setImageAlpha(127);
                        }
                        FlyerMakerActivity.this.applyBackground(FlyerMakerActivity.this.aspectRatio, FlyerMakerActivity.this.getIntent().getStringExtra("backgroundName"), FlyerMakerActivity.this.backgroundType, "nonCreated");
                    } else {
                        // With no named background, "shape_0" is used.
                        FlyerMakerActivity.this.applyBackground(FlyerMakerActivity.this.aspectRatio, "shape_0", FlyerMakerActivity.this.backgroundType, "nonCreated");
                    }
                } else {
                    if (FlyerMakerActivity.this.getIntent().hasExtra("Temp_Type")) {
                        FlyerMakerActivity.templateType = FlyerMakerActivity.this.getIntent().getExtras().getString("Temp_Type");
                        // templateId defaults to 0 and is passed to the task as text, e.g. 12
                        // becomes "12".
                        final int templateId = FlyerMakerActivity.this.getIntent().getIntExtra("templateId", 0);
                        // The load starts 1700 ms after this block, about 2.4 s after onCreate
                        // (700 + 1700).
                        FlyerMakerActivity.this.bannerContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new LoadFlyerTask().execute("" + templateId);
                            }
                        }, 1700);
                    }

                    if (FlyerMakerActivity.this.getIntent().hasExtra("Sticker_Type")) {
                        // Without loadUserFrame, a 1:1 background is applied at once and the
                        // sticker selection follows 1700 ms later while the loading HUD shows.
                        // With loadUserFrame, the selection runs immediately.
                        ProgressHudManager.instance.showLoading(FlyerMakerActivity.this, "Downloading Stickers...");
                        FlyerMakerActivity.this.applyBackground("1:1", "shape_0", "no", "nonCreated");
                        FlyerMakerActivity.this.bannerContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FlyerMakerActivity.this.backgroundColorName = FlyerMakerActivity.this.getIntent().getExtras().getString("colorType");
                                FlyerMakerActivity.this.onSelection(FlyerMakerActivity.this.getIntent().getExtras().getString("Sticker_Type"), FlyerMakerActivity.this.backgroundColorName, "");
                            }
                        }, 1700);
                    }
                }

                // Every entry of colorHexes must parse with Color.parseColor, which throws
                // IllegalArgumentException on a bad string. The array needs at least six entries
                // for colors[5] below.
                int[] colors = new int[FlyerMakerActivity.this.colorHexes.length];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = Color.parseColor(FlyerMakerActivity.this.colorHexes[i]);
                }
                FlyerMakerActivity.getColorPicker(FlyerMakerActivity.this).setColors(colors);
                FlyerMakerActivity.getStrokeColorPicker(FlyerMakerActivity.this).setColors(colors);
                FlyerMakerActivity.getShadowColorPicker(FlyerMakerActivity.this).setColors(colors);
                FlyerMakerActivity.getTextColorPicker(FlyerMakerActivity.this).setColors(colors);
                FlyerMakerActivity.getColorPicker(FlyerMakerActivity.this).setSelectedColor(FlyerMakerActivity.this.lastTextColor);
                FlyerMakerActivity.getStrokeColorPicker(FlyerMakerActivity.this).setSelectedColor(FlyerMakerActivity.this.shapeColor);
                // The shadow picker starts on the first palette color and the background picker on
                // the sixth.
                FlyerMakerActivity.getShadowColorPicker(FlyerMakerActivity.this).setSelectedColor(colors[0]);
                FlyerMakerActivity.getTextColorPicker(FlyerMakerActivity.this).setSelectedColor(colors[5]);


                int fontColorInt = FlyerMakerActivity.getColorPicker(FlyerMakerActivity.this).getColor();
                int strokeColorInt = FlyerMakerActivity.getStrokeColorPicker(FlyerMakerActivity.this).getColor();
                int shadowColorInt = FlyerMakerActivity.getShadowColorPicker(FlyerMakerActivity.this).getColor();
                int backgroundColorInt = FlyerMakerActivity.getTextColorPicker(FlyerMakerActivity.this).getColor();
                FlyerMakerActivity.this.setTextColorForSelected(fontColorInt);
                FlyerMakerActivity.this.setTextColorForSelected(strokeColorInt);
                FlyerMakerActivity.this.setShadowColor(shadowColorInt);
                FlyerMakerActivity.this.setBackgroundColorForSelected(backgroundColorInt);

                FlyerMakerActivity.startHintPulse(FlyerMakerActivity.this);
                FlyerMakerActivity.this.textColorWhiteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 is 0xFFFFFFFF, opaque white.
                        FlyerMakerActivity.this.setTextColorForSelected(-1);
                    }
                });

                OnColorChangedListener colorPickerListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        FlyerMakerActivity.this.setTextColorForSelected(color);
                    }
                };
                OnColorChangedListener fontPickerListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        FlyerMakerActivity.this.setShadowColor(color);
                    }
                };
                OnColorChangedListener backgroundPickerListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        FlyerMakerActivity.this.setBackgroundColorForSelected(color);
                    }
                };
                // The text and stroke pickers share one listener, so a change on either calls
                // setTextColorForSelected.
                FlyerMakerActivity.getColorPicker(FlyerMakerActivity.this).setOnColorChangedListener(colorPickerListener);
                FlyerMakerActivity.getStrokeColorPicker(FlyerMakerActivity.this).setOnColorChangedListener(colorPickerListener);
                FlyerMakerActivity.getShadowColorPicker(FlyerMakerActivity.this).setOnColorChangedListener(fontPickerListener);
                FlyerMakerActivity.getTextColorPicker(FlyerMakerActivity.this).setOnColorChangedListener(backgroundPickerListener);

                FlyerMakerActivity.this.alignRightButton = (ImageView) FlyerMakerActivity.this.findViewById(ResourceIds.alignRightButton);
                FlyerMakerActivity.this.alignRightButton.setOnClickListener(FlyerMakerActivity.this);
                // Each direction has two buttons that make the same move on the selected element.
                // All eight use RepeatListener with the same timing values and the guideline view.
                FlyerMakerActivity.this.scrollView = (NestedScrollView) FlyerMakerActivity.this.findViewById(ResourceIds.scrollView);
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveLeftButton)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("decX");
                    }
                }));
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveRightButton)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("incrX");
                    }
                }));
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveUpButton)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("decY");
                    }
                }));
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveDownButton)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("incrY");
                    }
                }));
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveLeftButton2)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("decX");
                    }
                }));
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveRightButton2)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("incrX");
                    }
                }));
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveUpButton2)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("decY");
                    }
                }));
                ((ImageButton) FlyerMakerActivity.this.findViewById(ResourceIds.moveDownButton2)).setOnTouchListener(new RepeatListener(200, 100, FlyerMakerActivity.this.guideline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlyerMakerActivity.this.moveSelectedElement("incrY");
                    }
                }));
            }

        }, 700);
    }

    /**
     * Releases views, bitmaps and the save task. The static cachedBitmap is recycled, so any other
     * holder of it can no longer draw it. exportBitmap is only dropped, not recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            this.assetLoader = null;
            this.bannerContainer = null;
            this.canvasLayout4 = null;
            this.backdropLayout = null;
            this.canvasLayout3 = null;
            this.colorPanel = null;
            this.infoLayout = null;
            this.stickerContainer = null;
            this.bottomContainer = null;
            this.colorBgLayout = null;
            this.textPanel = null;
            this.bottomLayout3 = null;
            this.slideOutAnimation = null;
            this.slideAnimation = null;

            // Recycling frees the pixel memory at once. The reference is then cleared so the
            // recycled bitmap is not drawn again.
            if (this.workingBitmap != null) {
                this.workingBitmap.recycle();
                this.workingBitmap = null;
            }
            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            this.alphaSeekBar4 = null;
            this.alphaSeekBar3 = null;
            this.sizeSeekBar = null;
            this.borderSeekBar = null;
            this.hueSeekBar = null;
            this.cornerSeekBar = null;
            this.blurSeekBar = null;
            this.contrastSeekBar = null;
            this.saturationSeekBar = null;
            this.saturationSeekBar2 = null;
            this.gapSeekBar = null;
            this.brightnessSeekBar = null;
            this.bgAlphaSeekBar = null;
            this.shadowSeekBar = null;
            this.bottomBar2 = null;
            this.fontPanel = null;
            this.alignLeftButton = null;
            this.backgroundImage = null;
            this.guideline = null;
            activeInstance = null;

            // A pending or running task is cancelled with interruption. A finished one is left
            // alone.
            if (this.saveTask != null) {
                if (this.saveTask.getStatus() == AsyncTask.Status.PENDING) {
                    this.saveTask.cancel(true);
                }
                if (this.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.saveTask.cancel(true);
                }
            }
            this.tabStrip = null;
            this.viewPager = null;
            this.overlayView = null;
            this.selectionView = null;
            this.colorHexes = null;
            this.fontNames = null;
            this.scrollView = null;
            // An exception on this or any line of the block skips the rest of the block, but not
            // AssetLists.release below.
            this.layerList.clear();
            if (this.colorCache != null) {
                this.colorCache.clear();
            }
            this.frameContainer = null;
            this.bottomBar = null;
            this.bottomLayout = null;
            this.actionPanel = null;
            this.canvasLayout = null;
            this.backgroundPanel2 = null;
            this.panelLayout = null;
            this.borderPanel = null;
            this.shapeLayout = null;
            this.layersPanel = null;
            this.backgroundPanel = null;
            this.colorPanel2 = null;
            this.maskPresenter = null;
            this.fontAdapter = null;
            this.canvasFrame = null;
            this.backgroundImage3 = null;
            this.toolItem = null;
            exportBitmap = null;
            cachedBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        // This call sits outside the try, so it runs even when clearing fails.
        AssetLists.release();
    }

    // endregion

    // region Drag Handling

    @Override

    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only a drop (DragEvent.ACTION_DROP, value 3) is handled. Every other action returns
        // true, which keeps this frame receiving the rest of the drag. On a drop between two
        // frames, the dragged view and the target's child trade places and rotations, and scale
        // and translation on both are reset.
        if (dragEvent.getAction() != 3) {
            return true;
        }
        View draggedView = (View) dragEvent.getLocalState();

        // A view must leave its parent before it can be added to another one, so both removals
        // come before either addView call.
        ViewGroup sourceParent = (ViewGroup) draggedView.getParent();

        // This listener must only be set on MaskableFrameLayout views, or the cast throws.
        ViewGroup targetFrame = (MaskableFrameLayout) view; // target frame

        // Dropping back onto the frame the view came from changes nothing.
        if (sourceParent != targetFrame) {

            sourceParent.removeView(draggedView);

            // The target is expected to hold one child. With none, getChildAt returns null and the
            // next line throws.
            View existingChild = targetFrame.getChildAt(0); // existing child

            // Both rotations are read before either is written, so the swap uses the old values.
            float draggedRotation = draggedView.getRotation();

            float existingRotation = existingChild.getRotation();

            targetFrame.removeAllViews(); // remove old child

            draggedView.setScaleX(1.0f);
            draggedView.setScaleY(1.0f);
            existingChild.setScaleX(1.0f);
            existingChild.setScaleY(1.0f);

            draggedView.setTranslationX(0.0f);
            draggedView.setTranslationY(0.0f);

            existingChild.setTranslationX(0.0f);
            existingChild.setTranslationY(0.0f);

            draggedView.setRotation(existingRotation);
            existingChild.setRotation(draggedRotation);

            // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so each view sits centred at
            // its own size in its new frame. Each view gets its own params object.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams2.gravity = 17;

            draggedView.setLayoutParams(layoutParams);
            existingChild.setLayoutParams(layoutParams2);

            targetFrame.addView(draggedView);

            // existingChild was detached by removeAllViews above, so it can be added to the source
            // frame here.
            sourceParent.addView(existingChild);
        }
        return true;
    }
    // endregion

    @Override

    public void onOtherXY(View view) {
        // Hides both guides of the guideline view.
        this.guideline.setGuidesVisible(false, false);
    }
}
