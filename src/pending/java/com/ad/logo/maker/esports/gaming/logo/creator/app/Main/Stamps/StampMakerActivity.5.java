package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import application.BaseApplication;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DimensionUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.msl.textmodule.TextActivity;

import intent.d_2;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import resources.StyleIds;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.create.ImageSaveListener;
import app.create.ColorChangeListener;

import app.background.SelectionListener;

import editor.EditorHelper;

import sticker.StickerView;
import sticker.ComponentInfo;
import templates.TemplateItem;
import textsticker.TextStickerView;

/**
 * Screen for composing a stamp from text and image stickers on stampCanvas, with ad banners,
 * saving to DCIM and sharing. Stickers are edited only while their border is visible, which marks
 * them as selected.
 */
public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {

    RelativeLayout sizePanel;
    RecyclerView optionsRecycler;
    ImageButton doneButton;
    RelativeLayout bottomPanel2;
    RelativeLayout fontPanel;
    ImageView overlayImage;
    SeekBar bgAlphaSeekBar;
    LinearLayout lineList;
    SeekBar shadowSeekBar;
    RelativeLayout backgroundPanel;
    RelativeLayout colorSection;
    LinearLayout effectSection;
    RelativeLayout colorOptionsPanel;
    LinearLayout gradientOptionsLayout;
    LinearLayout layerOptionsLayout;
    LinearLayout solidBgLayout;
    LinearLayout actionSection;
    ConstraintLayout headerLayout;
    LinearLayout stickerToolsLayout;
    ImageView previewImage;
    RelativeLayout layerPanel;
    RelativeLayout stampCanvas;
    RelativeLayout canvasContainer;
    FrameLayout bannerContainer;
    MaterialCardView canvasCard;
    LinearLayout toolbarLayout;
    LinearLayout optionsContainer;
    LinearLayout actionPanel;
    TextView titleText2;
    File outputFile;
    PermissionManager permissionManager;
    View selectedView;
    LinearLayout fontOptionsLayout;
    EditorHelper editorHelper;
    GuidelineImageView guidelineView;
    ImageView backButton;
    String currentBackground;
    String fileNamePrefix;
    ImageView borderImage;
    File photoFile;
    ImageView layerIcon;
    SeekBar textAlphaSeekBar;
    private Animation slideAnimation;
    MaskableFrameLayout bottomMaskFrame;
    ImageView addTextButton;
    String pngExtension = ".png";
    Boolean isImageSaved;
    int backgroundAlpha;
    int bgColor;
    String backgroundDrawable;
    LinearLayout[] layoutArray;
    int saveProgress;
    boolean flipped;
    String fontName2;
    String drawableName;
    float bgScale;
    private String savedImagePath;
    private View[] topViews;
    FrameLoadTask loadTask;
    int shadowColor;
    int shadowProgress;
    int textAlpha;
    int textColor;
    String alignValue;
    private boolean showGrid;
    e.c_2 pickPhotoLauncher;


    public boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Applies the shadow colour only to selected text stickers. If the shadow slider is at 0, it
     * is raised to 5 so the new colour is actually visible. shadowColor is remembered for text
     * added later.
     */
    public void applyShadowColor(int c) {
        int totalStickers = stampCanvas.getChildCount();
        for (int r = 0; r < totalStickers; r++) {
            View v = stampCanvas.getChildAt(r);
            if (v instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) v;
                if (stickerView.getBorderVisibility()) {
                    if (shadowSeekBar.getProgress() == 0) {
                        shadowSeekBar.setProgress(5);
                    }
                    stickerView.setTextShadowColor(c);
                    shadowColor = c;
                }
            }
        }
    }

    //Banner Ad
    public void loadDialogBanner(FrameLayout container, Boolean isPopUp, Dialog dialog) {


        AdSize adSize;
        String bannerAdPlacement = "";
        if (isPopUp) {
            adSize = getPopupBannerSize(container, dialog);
            bannerAdPlacement = "popup";
        } else {
            adSize = getBannerSize(container);
        }

        if (!((BaseApplication) getApplication()).getAdsProvider().getPremiumManager().isPremium()) {

            ((BaseApplication) getApplication()).getAdsProvider().getAdLoader()
                    .loadBanner(container, this, adSize, new adlistener.AdCallback() {
                        @Override
                        public void onLoadResult(Boolean result) {
                            // Any non-null result counts as loaded.
                            if (result != null) {
                                Log.e("TAG", "Banner Ad Load successfully");
                                container.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("TAG", "Banner Ad Load Failed");
                                container.setVisibility(View.GONE);
                            }
                            if (isPopUp) {
                                dialog.findViewById(ResourceIds.adLoadingView).setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onAdStatus(boolean isShown) {

                        }
                    }, bannerAdPlacement, false, "top");
        } else {
            container.setVisibility(View.INVISIBLE);
            if (isPopUp) {
                dialog.findViewById(ResourceIds.adLoadingView).setVisibility(View.GONE);
            }

        }


    }

    public void loadBottomBanner(FrameLayout container) {

        AdSize adSize = getBannerSize(container);


        if (!((BaseApplication) getApplication()).getAdsProvider().getPremiumManager().isPremium()) {
            ((BaseApplication) getApplication()).getAdsProvider().getAdLoader()
                    .loadBanner(container, this, adSize, new adlistener.AdCallback() {
                        @Override
                        public void onLoadResult(Boolean result) {
                            if (result != null) {
                                Log.e("TAG", "Banner Ad Load successfully");
                                container.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("TAG", "Banner Ad Load Failed");
                                container.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdStatus(boolean isShown) {

                        }
                    }, "", RemoteConfigManager.INSTANCE.getBannerCollapsableSaveScreen(), "bottom");
        } else {
            container.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Runs only once the camera permission is granted. Each shot overwrites temp.jpg in the app's
     * private files dir.
     */
    public void openCamera() {
        permissionManager.requestPermissions(permissionManager.getCameraPermissions(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // App-open and interstitial ads are disabled so returning from the external app
                // does not trigger them.
                ads.AdManager.Companion.setCanShowAppOpen(false);
                ads.AdManager.Companion.setCanShowInter(false);
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    photoFile = new File(getFilesDir(), "temp.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(StampMakerActivity.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }
                // The authority must match the FileProvider declared for packageName +
                // ".provider", or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(StampMakerActivity.this, getPackageName() + ".provider", photoFile);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                getPickImageLauncher(StampMakerActivity.this).a(takePicture);
                return null;
            }
        });
    }

    public void openGallery() {
        try {
            permissionManager.requestPermissions(permissionManager.getStoragePermissions(), 1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ads.AdManager.Companion.setCanShowAppOpen(false);
                    ads.AdManager.Companion.setCanShowInter(false);

                    pickPhotoLauncher.a(new e.g_2.a_2().b(d_2.c_2.a).a());
                    return null;
                }
            });

        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the text editor with the current style defaults, so new text matches the last used
     * font, colours and background.
     */
    public void openTextEditor() {
        int wi = DimensionUtils.dpToPx(this, 100);
        int he = DimensionUtils.dpToPx(this, 100);

        Intent intent = new Intent(StampMakerActivity.this, TextActivity.class);

        Bundle bundle = new Bundle();

        // Centres the 100 dp box. Example: a 600 px wide canvas at density 2 gives 300 - 100 = 200
        // px. The halving is integer division.
        bundle.putFloat("X", stampCanvas.getWidth() / 2 - DimensionUtils.dpToPx(this, 50));
        bundle.putFloat("Y", stampCanvas.getHeight() / 2 - DimensionUtils.dpToPx(this, 50));
        bundle.putInt("wi", wi);
        bundle.putInt("he", he);
        bundle.putString("text", "");
        bundle.putString("fontName", fontName2);
        bundle.putInt("tColor", textColor);
        bundle.putInt("tAlpha", textAlpha);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", backgroundDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", backgroundAlpha);
        bundle.putFloat("rotation", 0);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", alignValue);


        intent.putExtras(bundle);

        // Request code 908 identifies this result when the editor returns.
        startActivityForResult(intent, 908);

    }


    /**
     * Clears selection borders on both sticker types. A null canvas is tolerated.
     */
    public void hideBorders() {

        if (stampCanvas != null) {
            int childCount = stampCanvas.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childAt = stampCanvas.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).setBorderVisibility(false);
                }
                if (childAt instanceof StickerView) {
                    ((StickerView) childAt).setBorderVisibility(false);
                }
            }
        }
    }

    public void clearOptions() {
    }

    /**
     * Writes to DCIM/ABLLogo Maker as fileNamePrefix plus the extension. Reusing a prefix
     * overwrites the earlier file. Returns false if the folder cannot be made or any write step
     * throws. savedImagePath is set before writing, so it can point at a file that failed to save.
     */
    public boolean saveBitmap(Activity context, Bitmap finalBitmap, String imageExtension) {
        try {

            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/ABLLogo Maker");

            if (!myDir.exists()) {
                boolean mkdirs = myDir.mkdirs();
                if (!mkdirs) {
                    Log.d("", "Can't create directory to save image.");
                    return false;
                }
            }
            String fileName = this.fileNamePrefix + imageExtension;
            this.savedImagePath = myDir.getPath() + File.separator + fileName;

            File file = new File(this.savedImagePath);

            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream out = new FileOutputStream(file);
                boolean result;
                if (Objects.equals(imageExtension, pngExtension)) {
                    //if Image is PNG format
                    result = finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    //else Image is in Jpg Format
                    Bitmap finalBitmap2 = Bitmap.createBitmap(finalBitmap.getWidth(), finalBitmap.getHeight(), finalBitmap.getConfig());
                    Canvas canvas = new Canvas(finalBitmap2);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(finalBitmap, 0.0f, 0.0f, null);
                    result = finalBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    finalBitmap2.recycle();
                }

                out.flush();
                out.close();
                // Asks the media scanner to index the file so it shows up in the gallery.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                return result;
            } catch (Exception e) {

                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());

            return false;
        }
    }


    /**
     * The child at z must be a StickerView or the cast throws. z is stored as the index so layer
     * order is kept in the draft.
     */
    public void updateStickerInfo(long id, int z, int b, StampsDraftsDBHandler stampsDB) {

        StickerView currentSticker = ((StickerView) stampCanvas.getChildAt(z));
        final ComponentInfo stickerInfo = currentSticker.getComponentInfo();
        stickerInfo.setStickerId((int) id);
        stickerInfo.setType("STICKER");

        stickerInfo.setIndex(z);
        stampsDB.insertComponent(stickerInfo);
    }

    /**
     * On the first call, every SAVEPICTURE draft is deleted and saveProgress restarts at 0. Later
     * calls keep both and only start another FrameLoadTask, which is kept in loadTask.
     */
    public void startSave(String backgroundPath, boolean firstCall) {
        this.currentBackground = backgroundPath;
        if (firstCall) {
            final StampsDraftsDBHandler db = StampsDraftsDBHandler.getInstance(StampMakerActivity.this);
            final ArrayList previousDrafts = db.getDrafts("SAVEPICTURE", "DESC");
            for (int i = 0; i < previousDrafts.size(); i++) {
                db.deleteDraft(((TemplateItem) previousDrafts.get(i)).getItemId());
            }
            db.close();
            saveProgress = 0;
        }
        (this.loadTask = new FrameLoadTask(backgroundPath, firstCall)).execute(new String[0]);
    }

    /**
     * Decodes a drawable into the preview and makes the canvas visible. On OutOfMemoryError it
     * retries once with downsampling, which decodes far fewer pixels. A second OutOfMemoryError is
     * not caught.
     */
    public void showImageResource(int resId) {
        try {

            if (this.canvasContainer.getVisibility() == View.INVISIBLE) {

                this.canvasContainer.setVisibility(View.VISIBLE);
            }

            Bitmap img = BitmapFactory.decodeResource(getResources(), resId);
            this.bottomMaskFrame.setVisibility(View.VISIBLE);
            this.previewImage.setImageBitmap(img);

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap img = BitmapFactory.decodeResource(getResources(), resId, options);

            this.bottomMaskFrame.setVisibility(View.VISIBLE);
            this.previewImage.setImageBitmap(img);
            if (this.canvasContainer.getVisibility() == View.INVISIBLE) {
                this.canvasContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Resets the header and options. Open panels play the slide animation before being hidden.
     */
    @Override
    public void onPanelClosed() {

        setHeaderTitle(false);
        effectSection.setVisibility(View.VISIBLE);
        fontOptionsLayout.setVisibility(View.VISIBLE);
        clearOptions();
        if (bottomPanel2.getVisibility() == View.VISIBLE) {
            bottomPanel2.startAnimation(slideAnimation);
            bottomPanel2.setVisibility(View.GONE);
        }
        if (fontPanel.getVisibility() == View.VISIBLE) {
            fontPanel.startAnimation(slideAnimation);
            fontPanel.setVisibility(View.GONE);
        }

        overlayImage.setVisibility(View.GONE);

        guidelineView.setVisibility(View.GONE);

    }

    void setHeaderTitle(boolean isTextEditorOpen) {
        if (isTextEditorOpen) {
            titleText2.setText(getString(StringIds.textEditorTitle));
        } else {
            titleText2.setText(getString(StringIds.defaultTitle));
        }
    }

    /**
     * The locale must be wrapped before super.attachBaseContext so resources load in the saved
     * language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Get saved language and wrap the context
        String langCode = LanguageDialogFragment.Companion.readSavedLanguage(LanguageDialogFragment.Companion.getPrefs());
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, langCode));
    }


    /**
     * Exactly the top view whose id equals i gets the selected background, and all others are
     * cleared. topViews must be set before the first call.
     */
    public void highlightSelected(int i) {
        int index = 0;

        while (true) {
            View[] viewArr = this.topViews;
            if (index < viewArr.length) {
                if (viewArr[index].getId() == i) {
                    this.topViews[index].setBackground(ContextCompat.getDrawable(this, DrawableIds.selectedBackground));
                } else {
                    this.topViews[index].setBackground(null);
                }
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * Sets a background drawable on selected text stickers. A drawable replaces any solid colour,
     * so bgColor is reset to 0.
     */
    public void applyBackgroundDrawable(String newDrawable) {
        String kn = newDrawable;
        getResources().getIdentifier(kn, "drawable", getPackageName());

        int totalStickers = stampCanvas.getChildCount();
        for (int r = 0; r < totalStickers; r++) {
            View v = stampCanvas.getChildAt(r);
            if (v instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) v;
                if (stickerView.getBorderVisibility()) {
                    // An alpha of 0 would hide the new drawable, so the slider starts at 127,
                    // about half of 255.
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }
                    stickerView.setBgDrawable(kn);
                    stickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    bgColor = 0;

                    ((TextStickerView) stampCanvas.getChildAt(r)).getTextInfo().setBgDrawable(kn);
                    backgroundDrawable = stickerView.getBgDrawable();
                    backgroundAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }


    /**
     * fontName2 is updated even when no text sticker is selected, so the next new text uses this
     * font.
     */
    public void applyFont(String str) {
        Log.e("str", "" + str);
        fontName2 = str;
        int childCount = stampCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stampCanvas.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextFont(str);
                    Log.e("str set font", "" + str);
                }
            }
        }
    }


    /**
     * Every option layout routes its clicks to this activity's onClick.
     */
    public void setOptionClickListeners() {
        LinearLayout[] linearLayoutArr = this.layoutArray;
        int length = linearLayoutArr.length;
        for (int i = 0; i < length; i++) {
            linearLayoutArr[i].setOnClickListener(this);
        }
    }

    /**
     * Shares the saved image straight to one app. If nothing is saved yet, a header click triggers
     * the save and the share is retried once after 1800 ms. If the save has not finished by then,
     * nothing more happens and the user has to tap again.
     */
    public void shareToApp(String packageName) {
        if (!this.isImageSaved) {
            // Save first, then try sharing again once the save has had time to finish
            this.headerLayout.performClick();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isImageSaved) {
                        shareToApp(packageName);
                    }
                }
            }, 1800L);
            return;
        }
        try {
            if (isPackageInstalled(packageName)) {
                File imgFile = new File(this.savedImagePath);
                Uri imgSrc = FileProvider.getUriForFile(this, getPackageName() + ".provider", imgFile);
                if (imgSrc != null) {
                    Intent startAppIntent = new Intent();
                    startAppIntent.setAction("android.intent.action.SEND");
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. Without it the target app cannot
                    // open the FileProvider uri.
                    startAppIntent.addFlags(1);
                    startAppIntent.setDataAndType(imgSrc, getContentResolver().getType(imgSrc));
                    startAppIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(StringIds.appName));
                    startAppIntent.putExtra("android.intent.extra.TEXT", getResources().getString(StringIds.shareMessage) + " " + getResources().getString(StringIds.appName) + ". " + getResources().getString(StringIds.shareDownloadMessage) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startAppIntent.putExtra("android.intent.extra.STREAM", imgSrc);
                    // Restricts the intent to the chosen app, so no chooser is shown.
                    startAppIntent.setPackage(packageName);
                    startActivity(startAppIntent);
                    return;
                }
                Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
        }
    }


    public void showImageSourceDialog() {
        final Dialog dialog = new Dialog(StampMakerActivity.this);
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.imageSourceDialog);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ResourceIds.cameraOption).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(ResourceIds.galleryOption).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openGallery();
                dialog.dismiss();
            }
        });
        // The dialog's enter and exit animation style is set just before show().
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        dialog.show();
    }
}
