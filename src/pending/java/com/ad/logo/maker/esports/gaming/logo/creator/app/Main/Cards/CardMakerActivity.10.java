package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import application.BaseApplication;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapSaver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import ads.AdManager;
import app.background.SelectionListener;
import callbacks.AdCallback;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import editor.EditorState;
import intent.DialogHelper;
import resources.ResourceIds;
import result.MediaRequest;
import result.ResultLauncher;
import sticker.StickerView;
import textsticker.TextStickerView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    MaterialCardView backgroundCard;
    MaterialCardView colorCard;
    RelativeLayout borderPanel2;
    LinearLayout bottomPanel5;
    LinearLayout bottomPanel4;
    ConstraintLayout contentLayout3;
    ConstraintLayout containerLayout2;
    ConstraintLayout cropLayout;
    LinearLayout hintLayout;
    RelativeLayout helpLayout;
    LinearLayout groupPanel;
    LinearLayout alignLeftPanel;
    TextView titleText2;
    FrameLayout adFrame;
    RelativeLayout gradientLayout;
    RelativeLayout blendLayout;
    NestedScrollView scrollView;
    ImageView alphaPreview;
    ImageView alphaPreview2;
    ImageView backgroundImage3;
    SeekBar rotateXSeekBar;
    SeekBar rotateYSeekBar;
    SeekBar blurSeekBar;
    SeekBar radiusSeekBar;
    public static KProgressHUD progressHud;
    ImageView applyButton;
    LinearLayout bottomBarLayout;
    String colorType;
    ImageView[] colorIcons;
    private Animation fadeAnimation;
    RelativeLayout adContainer2;
    ImageView handleIconY;
    LinearLayout effectsPanel;
    RelativeLayout bottomPanel;
    LinearLayout colorPanel;
    ImageView backIcon;
    String pendingPath;
    String logTag;
    private View[] menuViews;
    float scaleFactor;
    float stickerTop;
    LinearLayout fontPanel2;
    LinearLayout fillPanel;
    RelativeLayout canvasLayout;
    String backgroundPath;
    private String imagePath;
    PermissionManager permissionHelper;
    int bgColor;
    private int savedTextAlpha;
    int bgAlpha;
    private boolean isFlipped;
    boolean isEdited;
    int rotation;
    int componentPosY;
    int alphaProgress;
    ResultLauncher activityResultLauncher;
    boolean isDirty;
    private int layerIndex;
    File cameraImageFile;
    private float scaleFactor2;
    int lastScrollDelta;
    String backgroundColor;
    private File outputFile;
    float zoomLevel;
    EditorState adManager;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Each branch below acts only on canvas children whose border is visible, so a slider
        // changes the selected sticker or text and leaves the others alone.
        if (seekBar.getId() == ResourceIds.blurSeekBar) {
            if (i != 0) {
                for (int i2 = 0; i2 < this.canvasLayout.getChildCount(); i2++) {
                    View childAt = this.canvasLayout.getChildAt(i2);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.sizeSeekBar) {
            if (i != 0) {
                for (int i3 = 0; i3 < this.canvasLayout.getChildCount(); i3++) {
                    View childAt2 = this.canvasLayout.getChildAt(i3);
                    if (childAt2 instanceof StickerView) {
                        StickerView stickerView = (StickerView) childAt2;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setScaleViewProg(i);
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.alphaSeekBarSticker) {
            for (int i4 = 0; i4 < this.canvasLayout.getChildCount(); i4++) {
                View childAt3 = this.canvasLayout.getChildAt(i4);
                if (childAt3 instanceof StickerView) {
                    StickerView stickerView2 = (StickerView) childAt3;
                    if (stickerView2.getBorderVisbilty()) {
                        stickerView2.setAlphaProg(i);
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.hueSeekBar) {
            for (int i5 = 0; i5 < this.canvasLayout.getChildCount(); i5++) {
                View childAt4 = this.canvasLayout.getChildAt(i5);
                if (childAt4 instanceof StickerView) {
                    StickerView stickerView3 = (StickerView) childAt4;
                    if (stickerView3.getBorderVisbilty()) {
                        stickerView3.setHueProg(i);
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.alphaSeekBar) {
            this.alphaProgress = i;
            this.alphaPreview.setImageAlpha(i);
        } else if (seekBar.getId() == ResourceIds.layerSeekBar) {
            // The index must be stored before the background is rebuilt, because the rebuild reads
            // it.
            this.layerIndex = i;
            setBackgroundFromPath(this.backgroundPath);
        } else if (seekBar.getId() == ResourceIds.rotateX) {
            // Progress 0 is ignored here, so moving this bar to its far left end leaves the
            // sticker as it was.
            if (i != 0) {
                for (int i6 = 0; i6 < this.canvasLayout.getChildCount(); i6++) {
                    View childAt5 = this.canvasLayout.getChildAt(i6);
                    if (childAt5 instanceof StickerView) {
                        StickerView stickerView4 = (StickerView) childAt5;
                        if (stickerView4.getBorderVisbilty()) {
                            // Snap to the centre value when close to it
                            if (i < 42 || i > 48) {
                                // The first three arguments are the derived angles, and the last
                                // three are the raw progress values of all three bars.
                                stickerView4.applyRotation(45 - i, 45 - this.rotateYSeekBar.getProgress(), 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            } else {
                                // The bar is pushed to exactly 45 so the stored progress matches
                                // the angle 0 passed just below, which reads the bar again.
                                this.rotateXSeekBar.setProgress(45);
                                stickerView4.applyRotation(0, 45 - this.rotateYSeekBar.getProgress(), 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            }
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.dilateBar) {
            if (i != 0) {
                for (int i8 = 0; i8 < this.canvasLayout.getChildCount(); i8++) {
                    this.canvasLayout.getChildAt(i8);
                }
            }

        } else if (seekBar.getId() == ResourceIds.rotateY) {
            if (i != 0) {
                for (int i7 = 0; i7 < this.canvasLayout.getChildCount(); i7++) {
                    View childAt6 = this.canvasLayout.getChildAt(i7);
                    if (childAt6 instanceof StickerView) {
                        StickerView stickerView5 = (StickerView) childAt6;
                        if (stickerView5.getBorderVisbilty()) {
                            if (i < 42 || i > 48) {
                                stickerView5.applyRotation(45 - this.rotateXSeekBar.getProgress(), 45 - i, 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            } else {
                                this.rotateYSeekBar.setProgress(45);
                                stickerView5.applyRotation(45 - this.rotateXSeekBar.getProgress(), 0, 180 - this.radiusSeekBar.getProgress(), this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            }
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.skewSeekBar) {
            if (i != 0) {
                for (int i10 = 0; i10 < this.canvasLayout.getChildCount(); i10++) {
                    this.canvasLayout.getChildAt(i10);
                }
            }

        } else if (seekBar.getId() == ResourceIds.radiusSeekBar) {
            if (i != 0) {
                for (int i9 = 0; i9 < this.canvasLayout.getChildCount(); i9++) {
                    View childAt8 = this.canvasLayout.getChildAt(i9);
                    if (childAt8 instanceof StickerView) {
                        StickerView stickerView6 = (StickerView) childAt8;
                        if (stickerView6.getBorderVisbilty()) {
                            // The radius bar is centred on 180 with a snap window of 175 to 185.
                            // Progress 90 gives an angle of 180 - 90 = 90, and progress 178 snaps
                            // to 180 and passes 0.
                            if (i < 175 || i > 185) {
                                stickerView6.applyRotation(45 - this.rotateXSeekBar.getProgress(), 45 - this.rotateYSeekBar.getProgress(), 180 - i, this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            } else {
                                this.radiusSeekBar.setProgress(180);
                                stickerView6.applyRotation(45 - this.rotateXSeekBar.getProgress(), 45 - this.rotateYSeekBar.getProgress(), 0, this.rotateXSeekBar.getProgress(), this.rotateYSeekBar.getProgress(), this.radiusSeekBar.getProgress());
                            }
                        }
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.zoomSeekBar) {
            if (i != 0) {
                for (int i11 = 0; i11 < this.canvasLayout.getChildCount(); i11++) {
                    this.canvasLayout.getChildAt(i11);
                }
            }

        } else if (seekBar.getId() == ResourceIds.alignSeekBar) {
            // The value is kept even when no text is selected, so it is still held after the loop
            // finds nothing.
            this.savedTextAlpha = i;
            for (int i12 = 0; i12 < this.canvasLayout.getChildCount(); i12++) {
                View childAt11 = this.canvasLayout.getChildAt(i12);
                if (childAt11 instanceof TextStickerView) {
                    TextStickerView textStickerView2 = (TextStickerView) childAt11;
                    if (textStickerView2.getBorderVisibility()) {
                        textStickerView2.setTextAlpha(i);
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.smearWidthBar) {
            for (int i13 = 0; i13 < this.canvasLayout.getChildCount(); i13++) {
                View childAt12 = this.canvasLayout.getChildAt(i13);
                if (childAt12 instanceof TextStickerView) {
                    TextStickerView textStickerView3 = (TextStickerView) childAt12;
                    if (textStickerView3.getBorderVisibility()) {
                        // Give the text a black background first if it has none
                        if (textStickerView3.getBgColor() == 0 && textStickerView3.getBgDrawable().equals("0")) {
                            textStickerView3.setBgColor(Color.parseColor("#000000"));
                            textStickerView3.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            this.bgColor = Color.parseColor("#000000");
                        }
                        // This runs whether or not black was just applied. The last alpha is also
                        // kept in the field.
                        textStickerView3.setBgAlpha(i);
                        this.bgAlpha = i;
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.smearCircleBar) {
            for (int i14 = 0; i14 < this.canvasLayout.getChildCount(); i14++) {
                View childAt13 = this.canvasLayout.getChildAt(i14);
                if (childAt13 instanceof TextStickerView) {
                    TextStickerView textStickerView4 = (TextStickerView) childAt13;
                    if (textStickerView4.getBorderVisibility()) {
                        textStickerView4.setTextShadowProg(i);
                        // The field keeps the last shadow progress for the selected text.
                        this.componentPosY = i;
                    }
                }
            }

        } else if (seekBar.getId() == ResourceIds.seekBar) {
            // The view is looked up only on first use and then reused.
            if (this.alphaPreview2 == null) {
                this.alphaPreview2 = findViewById(ResourceIds.alphaPreview2);
            }
            // Alpha goes from the 0 to 255 bar range to the 0 to 1 view range, so 128 gives about
            // 0.50.
            this.alphaPreview2.setAlpha(((float) i) / 255.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Empty arrays mean the request was interrupted, so there is no result to read.
        if (strArr.length <= 0 || iArr.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
        } else if (androidx.core.content.a_2.checkSelfPermission(this, strArr[0]) == PackageManager.PERMISSION_GRANTED) {
            if (i == 0) {
                openCamera();
            } else if (i == 1) {
                openGallery();
            } else if (i == 2) {
                contentLayout3.performClick();
            }
        } else {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            // A denial ends in the exit dialog, not a retry.
            showExitDialog();
        }
    }

    @Override
    public void onTouchUp(View view) {
        showControls(view);
    }

    @Override
    public void onTouchDown(View view) {
        // A touch marks the view with "hideboder", while scale and rotate use "viewboder". Every
        // gesture selects on down, deselects on move and shows the controls on up.
        selectView(view, "hideboder");

    }


    @Override
    public void onTouchMove(View view) {

        deselectView(view);
    }

    @Override
    public void onTouchMoveUpClick(View view) {
    }

    @Override
    public void onScaleDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {

        deselectView(view);
    }

    @Override
    public void onScaleUp(View view) {
        showControls(view);
    }

    @Override
    public void onRotateDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {

        deselectView(view);
    }

    @Override
    public void onRotateUp(View view) {
        showControls(view);
    }

    public boolean isPackageInstalled(String str) {
        PackageManager packageManager = getPackageManager();
        try {
            // Only whether the package exists matters; the returned info is discarded. Flag 128 is
            // PackageManager.GET_META_DATA.
            packageManager.getPackageInfo(str, 128);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();
    }

    @Override
    public void onSelection(String path,String tag,String icon) {
        // The transform bars go back to their neutral values (45, 45, 180, size 10) before a new
        // item is placed, so the previous sticker's settings are not applied to it.
        rotateXSeekBar = findViewById(ResourceIds.rotateX);
        rotateYSeekBar = findViewById(ResourceIds.rotateY);
        radiusSeekBar = findViewById(ResourceIds.radiusSeekBar);
        blurSeekBar = findViewById(ResourceIds.sizeSeekBar);
        rotateXSeekBar.setProgress(45);
        rotateYSeekBar.setProgress(45);
        radiusSeekBar.setProgress(180);
        blurSeekBar.setProgress(10);
        applyButton.setVisibility(View.VISIBLE);
        containerLayout2.setVisibility(View.GONE);
        clearPreview();
        backgroundCard.setVisibility(View.VISIBLE);
        if (borderPanel2.getVisibility() == View.VISIBLE) {
            borderPanel2.startAnimation(fadeAnimation);
            borderPanel2.setVisibility(View.GONE);
        }

        // An empty icon means a background was picked and its path is kept for setBackgroundType.
        // Any other icon is added as a coloured sticker. The icon must not be null.
        if (icon.equals("")){
            pendingPath = path;
            setBackgroundType(tag);
        }else {
            colorType = "colored";
            addStickerView("", icon);
        }

    }


    public void showBannerAd(FrameLayout frameLayout, Boolean isPopup, Dialog dialog)
    {
        AdSize bannerAdSize;
        String type;
        if(isPopup)
        {
            type = "popup";
            bannerAdSize=getDialogAdSize(frameLayout,dialog);
        }
        else
        {
            type = "";
            bannerAdSize=getBannerAdSize(frameLayout);
        }
        // Premium users get no ad request, and the frame is set to INVISIBLE, so it still takes up
        // layout space.
        if (!((BaseApplication)getApplication()).getAppContainer().getPremiumManager().isPremium()) {
            ((BaseApplication) getApplication()).getAppContainer().getAdLoader().loadBanner(frameLayout,this,bannerAdSize, new AdCallback() {
                @Override
                public void onLoading(boolean isAdLoading) {
                }

                @Override
                public void onLoaded(Boolean isAdLoaded) {

                    // Any non-null result, including false, shows the frame; only null hides it.
                    if (isAdLoaded != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        frameLayout.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        frameLayout.setVisibility(View.GONE);
                    }
                    // The dialog's shimmer is hidden on every path, whether the ad loads, fails or
                    // is skipped for premium.
                    if(isPopup)
                    {
                        dialog.findViewById(ResourceIds.shimmerLayout8).setVisibility(View.GONE);
                    }
                }
            }, type, false, "top");
        } else {
            frameLayout.setVisibility(View.INVISIBLE);
            if(isPopup)
            {
                dialog.findViewById(ResourceIds.shimmerLayout8).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The child must be a StickerView or a TextStickerView; any other view fails the cast on the
     * rotation line.
     */
    public void stickerScrollView(final View child) {
        if (child != null) {
            int[] iArr = new int[2];
            child.getLocationOnScreen(new int[2]);
            float f = (float) iArr[1];
            float width = (float) child.getWidth();
            float height = (float) child.getHeight();
            float rotation2 = child instanceof StickerView ? ((StickerView) child).getRotation() : ((TextStickerView) child).getRotation();
            this.scrollView.getLocationOnScreen(new int[2]);
            this.stickerTop = f;
            float x = child.getX();
            float y = child.getY() + this.stickerTop;
            this.scaleFactor = this.stickerTop - BitmapUtils.dpToPx(this, 50);
            Matrix matrix = new Matrix();
            RectF rectF = new RectF(x, y, x + width, y + height);
            // Bounds of the view after its rotation
            matrix.postRotate(rotation2, x + (width / 2.0f), y + (height / 2.0f));
            matrix.mapRect(rectF);
            float max = Math.max(rectF.top, rectF.bottom);
            float scrollY2 = (float) this.scrollView.getScrollY();
            // A scrolled-down content area moves the view up on screen by the scroll amount.
            if (scrollY2 > 0.0f) {
                max += -scrollY2;
            }
            int[] panelLocation = new int[2];
            // Stickers are checked against the top of fillPanel and text against the top of
            // bottomPanel5, whichever panel is shown for that kind of view.
            if (child instanceof StickerView) {
                this.fillPanel.getLocationOnScreen(panelLocation);
            } else {
                this.bottomPanel5.getLocationOnScreen(panelLocation);
            }
            float f4 = (float) panelLocation[1];
            // The bottom edge is capped at the bottom of the scroll view, because content below it
            // is not visible anyway.
            if (this.stickerTop + ((float) this.scrollView.getHeight()) < max) {
                max = this.stickerTop + ((float) this.scrollView.getHeight());
            }
            // Move or shrink the scroll view so the view stays above the panel
            if (max > f4) {
                // Overlap is how far the view's bottom reaches past the panel's top. A bottom of
                // 900 over a panel top of 800 gives 100.
                int overlap = (int) (max - f4);
                this.rotation = overlap;
                this.lastScrollDelta = overlap;
                // A small overlap moves the whole scroll view up. A larger one keeps the position,
                // wraps the height to its content and then shrinks it by the excess.
                if (((float) overlap) < this.scaleFactor) {
                    this.scrollView.setY((this.stickerTop - BitmapUtils.dpToPx(this, 50)) - ((float) this.rotation));
                } else {
                    int scrollY3 = this.scrollView.getScrollY();
                    this.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                    int i = (int) ((max - this.scaleFactor) - f4);
                    this.rotation = scrollY3 + i;
                    this.scrollView.getLayoutParams().height = this.scrollView.getHeight() - i;
                    this.scrollView.postInvalidate();
                    this.scrollView.requestLayout();
                }
                // The click is posted so that it runs after the new position or height has been
                // laid out.
                this.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        CardMakerActivity.this.backIcon.performClick();
                    }
                });
            }
        }
    }

    public void showBottomBannerAd(FrameLayout hold1) {

        AdSize size = getBannerAdSize(hold1);
        if (!((BaseApplication) getApplication()).getAppContainer().getPremiumManager().isPremium()) {
            ((BaseApplication) getApplication()).getAppContainer().getAdLoader().loadBanner(hold1, this, size, new AdCallback() {
                @Override
                public void onLoading(boolean z) {
                }

                @Override
                public void onLoaded(Boolean bool) {
                    if (bool != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        hold1.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        hold1.setVisibility(View.GONE);
                    }
                }
            }, "", RemoteConfigManager.instance.getBannerCollapsableSaveScreen(), "bottom");
        } else {
            hold1.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCropDone() {
        // The transform bars are reset to neutral before the cropped bitmap is added as a new
        // element.
        rotateXSeekBar.setProgress(45);
        rotateYSeekBar.setProgress(45);
        radiusSeekBar.setProgress(180);
        blurSeekBar.setProgress(10);
        try {
            colorType = "colored";
            blendLayout.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            BitmapSaver bitmapSaver = new BitmapSaver();
            progressHud.o();
            // The bitmap is read from a static field on CropActivityTwo, so it must be set before
            // this runs.
            bitmapSaver.saveBitmap(CropActivityTwo.croppedResultBitmap, new BitmapSaver.SaveCallback() {

                @Override
                public void onSuccess(String str) {
                    CardMakerActivity.addCroppedElement(CardMakerActivity.this, "0", str);
                    // progressHud.i() is called on both success and failure.
                    progressHud.i();
                }


                @Override
                public void onFailure(String str) {
                    Toast.makeText(CardMakerActivity.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    progressHud.i();
                }

            });
        } catch (Error | Exception unused) {
        }
    }

    public void openCamera() {

        PermissionManager permissionManager = permissionHelper;
        // Request code 0 must match the camera branch in onRequestPermissionsResult.
        permissionManager.requestPermissions(permissionManager.getCameraPermissions(), 0, new Function0<Unit>() {
        @Override
        public Unit invoke() {
            AdManager.Companion companion = AdManager.companion;
            // App-open and interstitial ads are turned off before control passes to the camera
            // app.
            companion.setCanShowAppOpen(false);
            companion.setCanShowInter(false);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            try {
                // The same temp.jpg in internal storage is used each time, so each capture
                // overwrites the last one.
                cameraImageFile = new File(getFilesDir(), "temp.jpg");
            } catch (Exception exc) {
                exc.printStackTrace();
                Toast.makeText(CardMakerActivity.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
            }
            // The authority, package name plus ".provider", must match the FileProvider declared
            // for the app. The "output" extra is where the camera writes the full-size image.
            intent.putExtra("output", FileProvider.getUriForFile(CardMakerActivity.this, getPackageName() + ".provider", cameraImageFile));
        getTextPickerLauncher(CardMakerActivity.this).launch(intent);
            return null;
        }
    });
    }

    public void openGallery() {
        try {
            PermissionManager permissionManager = permissionHelper;
            // Request code 1 must match the gallery branch in onRequestPermissionsResult.
            permissionManager.requestPermissions(permissionManager.getStoragePermissions(), 1, new Function0<Unit>() {


                @Override
                public Unit invoke() {
                    AdManager.Companion companion = AdManager.companion;
                    companion.setCanShowAppOpen(false);
                    companion.setCanShowInter(false);
                    activityResultLauncher.launch(new MediaRequest.Builder().setMediaType(DialogHelper.ImageType.IMAGE_ONLY).build());
                    return null;
                }
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }
}
