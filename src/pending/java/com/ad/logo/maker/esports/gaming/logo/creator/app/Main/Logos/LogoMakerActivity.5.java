package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import application.BaseApplication;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.msl.textmodule.TextActivity;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import resources.StyleIds;
import k2.TemplateItem;
import ads.AdManager;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import n3.AdCallback;
import app.background.SelectionListener;
import ua.ComponentInfo;
import ua.StickerView;
import v8.Drawables;
import va.TextStickerView;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static Boolean isHdUnlocked = Boolean.FALSE;

    ImageButton actionButton;
    RelativeLayout colorLayout;
    HorizontalScrollView horizontalScroll;
    HorizontalScrollView bottomScrollView;
    RelativeLayout overlayLayout;
    ImageView overlayImage;
    ConstraintLayout constraintLayout;
    LinearLayout headerLayout;
    SeekBar alphaSeekBar;
    RelativeLayout sizePanel;
    RelativeLayout stickerPanel;
    RelativeLayout effectPanel;
    RelativeLayout borderPanel;
    LinearLayout deleteContainer;
    LinearLayout colorPanel;
    LinearLayout titleRow;
    LinearLayout alignLayout;
    LinearLayout flipPanel;
    ConstraintLayout contentLayout;
    LinearLayout exportRow;
    ImageView previewImage2;
    RelativeLayout stickerContainer;
    RelativeLayout actionLayout;
    String sharePackage;
    ConstraintLayout bottomLayout;
    FrameLayout adContainer;
    MaterialCardView adCard;
    LinearLayout bottomPanel;
    LinearLayout effectsRow;
    View dividerView;
    TextView titleText;
    LinearLayout bottomBar;
    TextView saveLabel;
    GuidelineImageView guidelineView;
    LinearLayout layerRow;
    PermissionManager logoHelper;
    RelativeLayout canvasLayout;
    ImageView doneImage;
    String backgroundName;
    ImageView logoImage;
    ImageView backgroundImage;
    ImageView foregroundImage;
    String filePrefix;
    SeekBar rotationSeekBar;
    File cacheFile;
    private Animation fadeAnimation;
    MaskableFrameLayout bottomMaskLayer;
    ImageView backButton;
    ImageView closeButton;
    RelativeLayout canvasHolder;
    private int animDuration;
    String pngExtension = ".png";
    Boolean hasSelection;
    String logTag;
    int backgroundAlpha;
    int backgroundColor;
    String backgroundDrawable;
    ImageView[] imageViews;
    LinearLayout[] tabLayouts;
    int currentIndex;
    String fontName;
    String writtenText;
    private String lastError;
    private View[] tabViews;
    ColorLoadTask loadTask;
    int shadowColor;
    int shadowProgress;
    int textAlpha;
    int textColor;
    String alignment;
    boolean hasPendingSave;

    e.c_2 galleryLauncher;

    static Animation getFadeAnimation(LogoMakerActivity activity) {
        return activity.fadeAnimation;
    }

    /**
     * Draws the view at its current size into an RGB_565 bitmap, which has no alpha channel, so
     * the result is always opaque and needs 2 bytes per pixel (1080x1080 is 2,332,800 bytes). A
     * view not yet laid out (width or height 0) makes createBitmap throw, and the placeholder is
     * returned instead.
     */
    private Bitmap viewToBitmap(View view) {
        try {
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(returnedBitmap);
            new Paint(Paint.ANTI_ALIAS_FLAG);
            view.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            Drawable drawable = ContextCompat.getDrawable(this, Drawables.placeholder);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof VectorDrawable) {
                return vectorToBitmap((VectorDrawable) drawable);
            } else {
                // Also reached when the placeholder cannot be loaded (null matches neither
                // instanceof), so callers always get a non-null bitmap.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }
    }

    /**
     * Premium users never request an ad; their container is made INVISIBLE, which keeps its layout
     * space, while a failed load uses GONE, which collapses it. isPopup is unboxed, so it must not
     * be null, and dialog must be non-null whenever isPopup is true.
     */
    public void showBannerAd(FrameLayout container, Boolean isPopup, Dialog dialog) {
        AdSize adSize;
        String position;
        if (isPopup) {
            adSize = getDialogAdSize(container, dialog);
            position = "popup";
        } else {
            adSize = getAdSizeForView(container);
            position = "";
        }

        boolean isPremium = ((BaseApplication) getApplication()).getAppContainer().getBillingState().isPremium();
        if (!isPremium) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadBannerBigAd(
                    container,
                    this,
                    adSize,
                    new AdCallback() {
                        @Override
                        public void onAdLoaded(@Nullable Boolean isLoaded) {
                            // Only null counts as a failure; any non-null value, even FALSE, shows
                            // the container.
                            if (isLoaded != null) {
                                Log.e("TAG", "Banner Ad Load successfully");
                                container.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("TAG", "Banner Ad Load Failed");
                                container.setVisibility(View.GONE);
                            }
                            // The popup's loading view is hidden on both outcomes, so it never
                            // stays on screen after a result arrives.
                            if (isPopup) {
                                dialog.findViewById(ResourceIds.bannerLoadingView).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdFinished(boolean isPlaced) {
                        }
                    },
                    position,
                    false,
                    "top"
            );
        } else {
            container.setVisibility(View.INVISIBLE);
            if (isPopup) {
                dialog.findViewById(ResourceIds.bannerLoadingView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as showBannerAd without a dialog; whether the banner is collapsible comes from
     * remote config, anchored at the bottom.
     */
    public void showBottomBannerAd(FrameLayout container) {
        AdSize adSize = getAdSizeForView(container);

        String position;
        position = "";

        boolean isPremium = ((BaseApplication) getApplication()).getAppContainer().getBillingState().isPremium();
        if (!isPremium) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadBannerBigAd(
                    container,
                    this,
                    adSize,
                    new AdCallback() {
                        @Override
                        public void onAdLoaded(@Nullable Boolean isLoaded) {
                            if (isLoaded != null) {
                                Log.e("TAG", "Banner Ad Load successfully");
                                container.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("TAG", "Banner Ad Load Failed");
                                container.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdFinished(boolean isPlaced) {
                        }
                    },
                    position,
                    RemoteConfigManager.INSTANCE.getBannerCollapsableSaveScreen(),
                    "bottom"
            );
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * App-open and interstitial ads are switched off before leaving for the camera, so coming back
     * from it does not trigger one.
     */
    public void openCamera() {
        logoHelper.requestPermissions(logoHelper.getCameraPermissions(), 0, () -> {
            AdManager.Companion companion = AdManager.Companion;
            companion.setCanShowAppOpen(false);
            companion.setCanShowInter(false);
            Intent captureImageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            try {
                // Every capture reuses the same file in internal storage, so each new photo
                // overwrites the previous one.
                cacheFile = new File(getFilesDir(), "temp.jpg");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LogoMakerActivity.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
            }
            // The authority must match the FileProvider declared for packageName + ".provider", or
            // getUriForFile throws.
            captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(LogoMakerActivity.this, getPackageName() + ".provider", cacheFile));
            getGalleryLauncher(LogoMakerActivity.this).a(captureImageIntent);
            return null;
        });
    }

    /**
     * Same ad suppression as openCamera, applied before the picker is launched.
     */
    public void openGallery() {
        try {
            logoHelper.requestPermissions(logoHelper.getStoragePermissions(), 1, () -> {
                AdManager.Companion companion = AdManager.Companion;
                companion.setCanShowAppOpen(false);
                companion.setCanShowInter(false);
                galleryLauncher.a(new e.g_2.a_2()
                        .b(f.d_2.c_2.a)
                        .a());
                return null;
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The new text box is 100dp square and is placed so that it is centred in stickerContainer.
     * For example, with a 1000px wide container at density 3, X = 500 - 150 = 350, and the 300px
     * box spans 350 to 650.
     */
    public void openTextEditor() {

        Intent intent = new Intent(this, TextActivity.class);
        Bundle b = new Bundle();
        b.putFloat("X", (stickerContainer.getWidth() / 2 - com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils.dpToPx(this, 50)));
        b.putFloat("Y", (stickerContainer.getHeight() / 2 - com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils.dpToPx(this, 50)));
        b.putInt("wi", com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils.dpToPx(this, 100));
        b.putInt("he", com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils.dpToPx(this, 100));
        b.putString("text", "");
        // The last-used font, colors, shadow, background and alignment are passed along, so new
        // text starts with the current style.
        b.putString("fontName", fontName);
        b.putInt("tColor", textColor);
        b.putInt("tAlpha", textAlpha);
        b.putInt("shadowColor", shadowColor);
        b.putInt("shadowProg", shadowProgress);
        b.putString("bgDrawable", backgroundDrawable);
        b.putInt("bgColor", backgroundColor);
        b.putInt("bgAlpha", backgroundAlpha);
        b.putFloat("rotation", 0.0f);
        b.putString("view", "mosaic");
        b.putString("gravity", alignment);
        intent.putExtras(b);
        // The result comes back under request code 908, so the code that handles it must check the
        // same value.
        startActivityForResult(intent, 908);

    }

    /**
     * Clears the selection frame on every text and image sticker; other children are left as they
     * are, and a null container is tolerated.
     */
    public void hideBorders() {
        if (stickerContainer != null) {
            int viewCount = stickerContainer.getChildCount();
            for (int index = 0; index < viewCount; index++) {
                View childView = stickerContainer.getChildAt(index);
                if (childView instanceof TextStickerView) {
                    ((TextStickerView) childView).setBorderVisibility(false);
                }
                if (childView instanceof StickerView) {
                    ((StickerView) childView).setBorderVisibility(false);
                }
            }
        }
    }


    public void clearPanels() {
    }

    /**
     * Writes to DCIM/ABLLogo Maker as filePrefix + extension; an existing file with that name is
     * overwritten. Returns true only when compression succeeds, and false when the folder cannot
     * be created or any exception occurs.
     */
    public boolean saveBitmap(Activity activity, Bitmap bitmap, String extension) {
        try {
            String destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/ABLLogo Maker";

            File destinationDir = new File(destinationPath);
            boolean dirCreated = true;
            if (!destinationDir.exists()) {
                dirCreated = destinationDir.mkdirs();
            }

            // dirCreated stays true when the folder already existed.
            if (dirCreated) {
                String finalFileName = filePrefix + extension;
                // lastError holds the full output path of the saved file.
                lastError = destinationDir.getPath() + File.separator + finalFileName;
                File imageFile = new File(lastError);
                boolean isFileCreated;
                try {
                    if (!imageFile.exists()) {
                        imageFile.createNewFile();
                    }
                    FileOutputStream fOut = new FileOutputStream(imageFile);

                    // Only the exact string ".png" (case-sensitive) gives PNG; any other extension
                    // is written as JPEG.
                    if (Objects.equals(extension, pngExtension)) {
                        isFileCreated = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    } else {
                        // JPEG has no alpha, so the image is drawn onto a white layer first
                        Bitmap alphaLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                        Canvas canvas = new Canvas(alphaLayer);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                        isFileCreated = alphaLayer.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        // Only the temporary white-backed copy is recycled; the caller's bitmap
                        // stays usable.
                        alphaLayer.recycle();
                    }
                    fOut.flush();
                    fOut.close();

                    final Intent intent;
                    intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));

                    // Tells the media scanner about the file so it appears in gallery apps.
                    activity.sendBroadcast(intent);

                    return isFileCreated;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("", "Can't create directory to save image.");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
        }
        return false;
    }

    /**
     * The child at position must be a StickerView, or the cast throws. The stored index equals the
     * child position, which is its drawing order. The id is narrowed to int, so values above
     * Integer.MAX_VALUE wrap.
     */
    public void updateStickerRecord(long parentRecordId, int position, int status, DatabaseHandler handler) {
        StickerView stickerView = (StickerView) stickerContainer.getChildAt(position);
        ComponentInfo stickerInfo = stickerView.getComponentInfo();
        stickerInfo.setId((int) parentRecordId);
        stickerInfo.setType("STICKER");
        stickerInfo.setIndex(position);
        handler.saveComponent(stickerInfo);
    }

    public void saveAndExport(String backgroundName, boolean isExport) {
        this.backgroundName = backgroundName;
        // On export, every earlier "SAVEPICTURE" record is deleted and currentIndex reset to 0
        // before the task starts, so the new save does not sit beside older ones.
        if (isExport) {
            DatabaseHandler export = DatabaseHandler.getInstance(this);
            ArrayList cloneRecords = export.queryRecords("SAVEPICTURE", "DESC");
            for (int index = 0; index < cloneRecords.size(); index++) {
                export.deleteRecord(((TemplateItem) cloneRecords.get(index)).getId());
            }
            // The handler is closed before the background task starts.
            export.close();
            currentIndex = 0;
        }
        (loadTask = new ColorLoadTask(backgroundName, isExport)).execute(new String[0]);
    }

    /**
     * If the full-size decode runs out of memory, it is retried once with inSampleSize 3, which
     * needs far less memory. An OutOfMemoryError during the retry is not caught.
     */
    public void showImageResource(int resource) {
        try {
            if (actionLayout.getVisibility() == View.INVISIBLE) {
                actionLayout.setVisibility(View.VISIBLE);
            }
            Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), resource);
            bottomMaskLayer.setVisibility(View.VISIBLE);
            previewImage2.setImageBitmap(mBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), resource, options);
            bottomMaskLayer.setVisibility(View.VISIBLE);
            previewImage2.setImageBitmap(mBitmap);
            if (actionLayout.getVisibility() == View.INVISIBLE) {
                actionLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    void updateLabel(boolean isdelete) {
        if (isdelete) {
            saveLabel.setText(getString(StringIds.labelDeleted));
        } else {
            saveLabel.setText(getString(StringIds.labelDefault));
        }
    }


    /**
     * Each panel is faded out only if it is visible, so the animation never plays on a panel that
     * is already hidden.
     */
    @Override
    public void onDelete() {
        updateLabel(true);
        Log.e(logTag, "onDelete: ");
        deleteContainer.setVisibility(View.VISIBLE);
        layerRow.setVisibility(View.VISIBLE);
        clearPanels();
        if (colorLayout.getVisibility() == View.VISIBLE) {
            colorLayout.startAnimation(fadeAnimation);
            colorLayout.setVisibility(View.GONE);
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.startAnimation(fadeAnimation);
            overlayLayout.setVisibility(View.GONE);
        }

        overlayImage.setVisibility(View.GONE);


        guidelineView.setVisibility(View.GONE);
    }

    /**
     * An id that matches no tab clears the highlight from every tab.
     */
    public void highlightSelectedTab(int selectedId) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == selectedId) {
                // Selected tab
                tabViews[i].setBackground(ContextCompat.getDrawable(this, DrawableIds.borderTabActive));
            } else {
                // Deselect others
                tabViews[i].setBackground(null);
            }
        }
    }

    /**
     * The locale has to be wrapped here, before any resources are read, so strings use the saved
     * language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.Companion;
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, companion.readSavedLanguage(companion.getPrefs())));

    }

    /**
     * Applies only to text stickers whose border is visible, that is, the selected ones.
     */
    public void applyBackgroundDrawable(String drawableName) {
        getResources().getIdentifier(drawableName, "drawable", getPackageName());
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childView;
                if (textStickerView.getBorderVisibility()) {
                    // Raises the opacity from 0 so that the newly applied background is not
                    // invisible.
                    if (alphaSeekBar.getProgress() == 0) {
                        alphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgDrawable(drawableName);
                    textStickerView.setBgAlpha(alphaSeekBar.getProgress());
                    // The drawable replaces any solid color. The color, drawable and alpha are
                    // kept as defaults for the next text sticker created in openTextEditor.
                    backgroundColor = 0;
                    ((TextStickerView) stickerContainer.getChildAt(i)).getTextInfo().setBackgroundName(drawableName);
                    backgroundDrawable = textStickerView.getBgDrawable();
                    backgroundAlpha = alphaSeekBar.getProgress();
                }
            }
        }
    }


    /**
     * The font is stored as the default even when no text sticker is selected.
     */
    public void applyFont(String fontName) {
        Log.e("str", fontName + "");
        this.fontName = fontName;
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childView;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(fontName);
                    Log.e("str set font", fontName + "");
                }
            }
        }
    }

    public void setClickListeners() {
        for (LinearLayout tabView : tabLayouts)
            tabView.setOnClickListener(this);
    }

    /**
     * hasSelection is unboxed and must not be null. Without a selection, the share is handed over
     * to a click on contentLayout.
     */
    public void shareToApp(String packageName) {

        isHdUnlocked = true;
        sharePackage = packageName;
        if (hasSelection) {
            try {
                if (isPackageInstalled(packageName)) {
                    // The share runs in the interstitial callback whatever isSuccess reports.
                    showInterstitial(true, isSuccess -> {
                        File file = new File(getSharePath(LogoMakerActivity.this));
                        Uri outputFileUri = FileProvider.getUriForFile(LogoMakerActivity.this, getPackageName() + ".provider", file);

                        if (outputFileUri != null) {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);

                            // The read grant lets the target app open the FileProvider URI, and
                            // setPackage limits the share to that app.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.setDataAndType(outputFileUri, getContentResolver().getType(outputFileUri));

                            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringIds.appName));
                            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringIds.shareMessage) + " " + getResources().getString(StringIds.appName) + ". " + getResources().getString(StringIds.shareMessageLink) + "https://play.google.com/store/apps/details?id=" + getPackageName());

                            share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                            share.setPackage(packageName);

                            startActivity(share);
                        } else {
                            Toast.makeText(LogoMakerActivity.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
            isHdUnlocked = false;

            return;
        }
        contentLayout.performClick();
    }

    public void showOptionsDialog() {
        Dialog optionsDialog = new Dialog(this);
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setCancelable(true);
        optionsDialog.setContentView(LayoutIds.imageSourceDialog);
        optionsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own shape show, and the window is
        // given the full screen width.
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        optionsDialog.findViewById(ResourceIds.cameraOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                optionsDialog.dismiss();
            }
        });
        optionsDialog.findViewById(ResourceIds.galleryOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                optionsDialog.dismiss();
            }
        });

        optionsDialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        optionsDialog.show();
    }
}
