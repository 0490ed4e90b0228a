package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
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
import androidx.core.widget.NestedScrollView;

import application.BaseApplication;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhDraftsHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.msl.textmodule.TextActivity;

import app.background.SelectionListener;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import callbacks.AdCallback;
import callbacks.ResultCallback;
import models.TemplateItem;
import shared.SharedDrawables;
import sticker.ComponentInfo;
import sticker.StickerView;

import intent.d_2;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import textsticker.TextStickerView;

/**
 * Letterhead editor screen. Image stickers and text stickers sit in stickerContainer, and the
 * finished layout is saved to the gallery, saved as a draft, or shared to a chosen app.
 */
public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    /**
     * Static handoff of the picked image to CropActivityTwo. It keeps holding the bitmap until a
     * later pick replaces it.
     */
    public static Bitmap croppedBitmap;
    public static Boolean interstitialShown = false;
    e.c_2 pickMediaLauncher;
    /**
     * Boxed, and unboxed in shareToApp, so it must be set before sharing is attempted.
     */
    Boolean flag;
    LinearLayout bgOptionA;
    LinearLayout bgOptionB;
    RelativeLayout imageLayer;
    LogoMakerActivity.LogoTemplate templateB;
    RelativeLayout stickerContainer;
    RelativeLayout colorLayer;
    RelativeLayout outlineLayer;
    RelativeLayout shadowLayer;
    ImageView[] iconViews;
    RelativeLayout overlayLayout;
    int selectedIndex;
    ImageView drawerToggle;
    String backgroundDrawable;
    ImageView closeIcon;
    ImageView alphaPreview;
    RelativeLayout effectPanel;
    MaskableFrameLayout maskFrame2;
    LinearLayout[] panelArray;
    RelativeLayout bottomRow;
    LinearLayout optionsRow;
    ConstraintLayout layersPanel;
    LinearLayout gradientPanel;
    LinearLayout outlinePanel;
    LinearLayout textEffectPanel;
    LinearLayout shadowOptionsPanel;
    LinearLayout hintView;
    RelativeLayout bottomBar;
    String saveExtension;
    LinearLayout bottomBar2;
    ConstraintLayout previewLayout;
    GuidelineImageView guidelineView;
    NestedScrollView scrollContainer;
    LinearLayout instagramButton;
    MaterialCardView strokeCard;
    MaterialCardView adCard;
    MaterialCardView glowCard;
    MaterialCardView cardView;
    SeekBar bgAlphaSeekBar;
    FrameLayout adFrame;
    String alignCode;
    SegmentedButtonGroup alignButtons;
    TextView labelText;
    int shadowProgress;
    int shadowColor;
    String fontName;
    int textColor;
    int textAlpha;
    private boolean adRewarded;
    int bgAlpha;
    int bgColor;
    private FrameLayout bannerContainer;
    private Animation fadeAnimation;
    SaveImageTask loadTask;
    TextView statusText;
    private View[] sectionViews;
    ProgressDialog progressDialog;
    String filePrefix;
    /**
     * saveBitmap compares its extension argument against this value to choose between PNG and
     * JPEG.
     */
    String imageExtension = ".png";
    String colorHex;
    private String filePath;
    ConstraintLayout exportButton;
    ImageButton backButton3;
    PermissionManager permissionManager;
    File exportFile;
    SegmentedButtonGroup alignmentGroup;
    SegmentedButtonGroup.b_2 segmentListener;

    private Bitmap captureView(View view) {
        try {
            // RGB_565 has no alpha channel, so transparent parts of the view come out black in the
            // capture. A zero width or height makes createBitmap throw, which falls through to the
            // fallback image.
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.draw(c);
            return b;
        } catch (Exception e) {
            Drawable drawable = ContextCompat.getDrawable(this, SharedDrawables.fallbackImage);

            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof VectorDrawable) {
                return vectorToBitmap((VectorDrawable) drawable);
            }
            // Used when the fallback is neither a bitmap nor a vector drawable, so callers always
            // get a non-null bitmap.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
    }


    private void handlePickedImage(Uri uri) {
        if (uri != null) {
            try {
                try {
                    Log.e("gallery", "" + uri);
                    // The decoded image goes to the crop screen through the static croppedBitmap
                    // field rather than the intent. On OutOfMemoryError it is retried at
                    // inSampleSize 2 and then 3. At 2, a 4000x3000 photo decodes as 2000x1500, a
                    // quarter of the pixels.
                    croppedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, uri));
                } catch (OutOfMemoryError e) {
                    Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;  // Adjust the sample size as needed

                    try {
                        croppedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, uri), options);
                    } catch (OutOfMemoryError e2) {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = 3;  // Adjust the sample size as needed

                        try {
                            croppedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, uri), options2);
                        } catch (OutOfMemoryError e3) {
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + e3.getMessage());
                        }
                    }
                }

                if (croppedBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);

                }
                // Ads were switched off before the picker or camera opened. They are switched back
                // on here on both the success path and the exception path, so they never stay
                // disabled.
                ads.AdManager.Companion.setCanShowAppOpen(true);
                ads.AdManager.Companion.setCanShowInter(true);



            } catch (Exception e) {
                e.printStackTrace();
                ads.AdManager.Companion.setCanShowAppOpen(true);
                ads.AdManager.Companion.setCanShowInter(true);


            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    public void loadBannerAd(final FrameLayout bannerContainer, final Boolean isVisibile, Dialog dialog) {

        final LetterHeadMakerActivity activity = this;

        AdSize adSize;
        String popup;
        if (isVisibile) {
            adSize = getPopupBannerAdSize(bannerContainer, dialog);
            popup = "popup";
        } else {
            adSize = getBannerAdSize(bannerContainer);
            popup = "";
        }
        // Premium users get no ad. The container is made INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        if (!((BaseApplication) activity.getApplication()).getAppContainer().getPremiumManager().isPremium()) {
            (((BaseApplication) activity.getApplication()).getAppContainer().getBannerManager()).loadBannerBigAd(bannerContainer, activity, adSize, new AdCallback() {
                @Override
                public void onAdLoaded(Boolean bool) {
                    // Any non-null result counts as loaded, including false. Only null hides the
                    // container.
                    if (bool != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        bannerContainer.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        bannerContainer.setVisibility(View.GONE);
                    }
                    // dialog must be non-null whenever isVisibile is true, because its loading
                    // view is hidden once the ad either loads or fails.
                    if (isVisibile) {
                        dialog.findViewById(resources.ResourceIds.bannerLoadingView).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdDismissed(boolean b) {

                }
            }, popup, false, "top");
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
            if (isVisibile) {
                dialog.findViewById(resources.ResourceIds.bannerLoadingView).setVisibility(View.GONE);
            }
            return;
        }
    }

    public void loadBottomBanner(final FrameLayout bannerContainer) {
        final LetterHeadMakerActivity activity = this;

        AdSize adSize = getBannerAdSize(bannerContainer);
        if (!((BaseApplication) activity.getApplication()).getAppContainer().getPremiumManager().isPremium()) {
            (((BaseApplication) activity.getApplication()).getAppContainer().getBannerManager()).loadBannerBigAd(bannerContainer, activity, adSize, new AdCallback() {
                @Override
                public void onAdLoaded(Boolean bool) {
                    if (bool != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        bannerContainer.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        bannerContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdDismissed(boolean b) {

                }
            }, "", RemoteConfigManager.instance.getBannerCollapsableSaveScreen(), "bottom");
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
            return;
        }
    }


    public void openCamera() {
        // Request code 0 is used for the camera permission and 1 for storage. The lambda runs only
        // after the permission request resolves.
        permissionManager.requestPermissions(permissionManager.getCameraPermissions(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Ads are disabled while the external camera app is in front. handlePickedImage
                // turns them back on.
                ads.AdManager.Companion.setCanShowAppOpen(false);
                ads.AdManager.Companion.setCanShowInter(false);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The camera writes into a single temp.jpg in the app's private files
                    // directory, so each capture overwrites the previous one. It is exposed to the
                    // camera app through the "<package>.provider" FileProvider authority.
                    exportFile = new File(getFilesDir(), "temp.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LetterHeadMakerActivity.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }
                Uri fileUri = FileProvider.getUriForFile(LetterHeadMakerActivity.this, getPackageName() + ".provider", exportFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                getCropLauncher(LetterHeadMakerActivity.this).a(intent);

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

                    LetterHeadMakerActivity.this.pickMediaLauncher.a(new e.g_2.a_2().b(d_2.c_2.a).a());

                    return null;
                }
            });


        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }

    public void openTextEditor() {
        Intent intent1 = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        // Centers a 100 dp box in the sticker container. For a 1080 px wide container at density
        // 3, X = 540 - 150 = 390, so the 300 px box spans 390 to 690. The width is halved with
        // integer division before the offset is subtracted.
        bundle.putFloat("X", (stickerContainer.getWidth() / 2) - BitmapUtils.dpToPx(LetterHeadMakerActivity.this, 50));
        bundle.putFloat("Y", (stickerContainer.getHeight() / 2) - BitmapUtils.dpToPx(LetterHeadMakerActivity.this, 50));
        bundle.putInt("wi", BitmapUtils.dpToPx(LetterHeadMakerActivity.this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(LetterHeadMakerActivity.this, 100));
        bundle.putString("text", "");
        // The last font, colour, shadow, background and alignment are passed on, so new text
        // starts with the styling most recently applied. The result comes back under request code
        // 908.
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColor);
        bundle.putInt("tAlpha", textAlpha);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", backgroundDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", bgAlpha);
        bundle.putFloat("rotation", 0.0F);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", alignCode);
        intent1.putExtras(bundle);
        startActivityForResult(intent1, 908);
    }

    public void hideAllBorders() {
        if (stickerContainer != null) {
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = stickerContainer.getChildAt(i);

                if (child instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) child;
                    textStickerView.setBorderVisibility(false);
                }
                if (child instanceof StickerView) {
                    StickerView textStickerView = (StickerView) child;
                    textStickerView.setBorderVisibility(false);
                }
            }
        }
    }

    public void resetToolbar() {

    }

    public boolean saveBitmap(Activity activity, Bitmap bitmap, String str) {

        try {
            // Images go to a shared folder under the public DCIM directory, and the folder is
            // created on first use. If it cannot be created, false is returned and nothing is
            // written.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/ABLLogo Maker");

            // Have the object build the directory structure, if needed.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                return false;
            }

            // Create a media file name
            String mFileName = filePrefix + str;
            // filePath is kept after the save so the sharing code can locate the file that was
            // just written.
            filePath = file.getPath() + File.separator + mFileName;
            File mediaFile = new File(filePath);
            try {
                if (!mediaFile.exists()) {
                    mediaFile.createNewFile();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
                boolean compressedResult;
                // Only an extension equal to imageExtension is written as PNG, which keeps
                // transparency. Any other value is flattened onto white and written as JPEG,
                // because JPEG has no alpha channel and transparent pixels would otherwise not
                // come out white.
                if (Objects.equals(str, imageExtension)) {
                    compressedResult = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } else {
                    // Create a new Bitmap with the same width and height as the original
                    Bitmap bitmapWithWhiteBackground = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

                    // Create a Canvas with the new Bitmap
                    Canvas canvas = new Canvas(bitmapWithWhiteBackground);

                    // Fill the new Bitmap with white color (ARGB: 0xFFFFFFFF)
                    canvas.drawColor(0xFFFFFFFF);

                    // Draw the original Bitmap onto the new Bitmap
                    canvas.drawBitmap(bitmap, 0, 0, null);

                    compressedResult = bitmapWithWhiteBackground.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    bitmapWithWhiteBackground.recycle();
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                // Asks the media scanner to index the new file so it shows up in gallery apps.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(mediaFile)));
                return compressedResult;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.i("testing", "Exception" + e2.getMessage());
            return false;
        }
    }

    public void saveStickerInfo(long templateId, int position, int count, LhDraftsHandler dbHelper) {
        // The child at position must be a StickerView, or the cast throws. Its position in the
        // container is stored as its order, so the saved layering matches the on-screen stacking.
        StickerView stickerView = (StickerView) stickerContainer.getChildAt(position);
        ComponentInfo componentInfo = stickerView.getComponentInfo();
        componentInfo.setTemplateId((int) templateId);
        componentInfo.setType("STICKER");
        componentInfo.setOrder(position);
        dbHelper.insertComponentInfo(componentInfo);
    }

    public void startSaveTask(String extension, boolean asTemplate) {
        saveExtension = extension;
        // Saving as a template first deletes every existing "SAVEPICTURE" template, so at most one
        // such draft is kept from this path.
        if (asTemplate) {
            LhDraftsHandler handler = LhDraftsHandler.getInstance(this);
            ArrayList<TemplateItem> templates = handler.getTemplateList("SAVEPICTURE", "DESC");
            for (int i = 0; i < templates.size(); i++) {
                handler.deleteTemplate(templates.get(i).getTemplateId());
            }
            handler.close();
            selectedIndex = 0;
        }
        SaveImageTask saveImageTask = new SaveImageTask(extension, asTemplate);
        loadTask = saveImageTask;
        saveImageTask.execute(new String[0]);
    }

    public void setPreviewImage(int drawableID) {
        Bitmap bitmap = null;

        try {
            if (effectPanel.getVisibility() == View.INVISIBLE) {
                effectPanel.setVisibility(View.VISIBLE);
            }
            bitmap = BitmapFactory.decodeResource(getResources(), drawableID);
            maskFrame2.setVisibility(View.VISIBLE);
            alphaPreview.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            // Reduce the size of the bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // On OutOfMemoryError the preview is decoded again at a smaller sample size. Width and
            // height shrink by the decoder's effective factor.
            options.inSampleSize = 3;  // Reduce by a factor of 3
            options.inJustDecodeBounds = false;

            // Reload the bitmap with reduced size
            bitmap = BitmapFactory.decodeResource(getResources(), drawableID, options);
            maskFrame2.setVisibility(View.VISIBLE);
            alphaPreview.setImageBitmap(bitmap);
            if (effectPanel.getVisibility() == View.INVISIBLE) {
                effectPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    void updateTitle(boolean t) {
        if (t) {
            statusText.setText(getString(resources.StringIds.titleMain));
        } else {
            statusText.setText(getString(resources.StringIds.titleAlternate));
        }
    }

    public void highlightSelectedTab(int id) {
        // Only the tab whose id matches gets the selected background. If no id matches, every tab
        // is cleared.
        for (int i = 0; i < sectionViews.length; i++) {
            if (sectionViews[i].getId() == id) {
                sectionViews[i].setBackground(ContextCompat.getDrawable(this, resources.DrawableIds.selectedTabBackground));
            } else {
                sectionViews[i].setBackground(null);
            }
        }
    }

    @Override
    public void onEditingFinished() {
        updateTitle(true);
        gradientPanel.setVisibility(View.VISIBLE);
        optionsRow.setVisibility(View.VISIBLE);
        resetToolbar();

        if (imageLayer.getVisibility() == View.VISIBLE) {
            imageLayer.startAnimation(fadeAnimation);
            imageLayer.setVisibility(View.GONE);
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.startAnimation(fadeAnimation);
            overlayLayout.setVisibility(View.GONE);
        }
        closeIcon.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
    }

    public void applyBackground2(String str) {
        getResources().getIdentifier(str, "drawable", getPackageName());
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                // Only text stickers whose border is showing are changed. A visible border is what
                // marks a sticker as selected.
                if (textStickerView.getBorderVisibility()) {
                    // A background at alpha 0 would be invisible, so the seek bar is raised to 127
                    // before the drawable is applied.
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgDrawable(str);
                    textStickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    // Choosing a drawable background clears the remembered background colour, and
                    // the drawable and alpha are stored for the next new text.
                    bgColor = 0;
                    ((TextStickerView) stickerContainer.getChildAt(i)).getTextInfo().setBgDrawable(str);
                    backgroundDrawable = textStickerView.getBgDrawable();
                    bgAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }

    public void applyFont(String str) {
        Log.e("str", "" + str);
        // The font is remembered even when no text sticker is selected, so openTextEditor hands it
        // to the next new text.
        fontName = str;
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(str);
                    Log.e("str set font", "" + str);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.companion;
        // The saved language is applied before the base context is attached, so every resource
        // this activity loads resolves in that locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(base, companion.readSavedLanguage(companion.getPrefs())));
    }

    public void setToolClickListeners() {
        for (LinearLayout view : panelArray) {
            view.setOnClickListener(this);
        }
    }

    public void shareToApp(String packageName) {
        interstitialShown = true;

        // flag marks that the image has already been saved. If it is false, the export is
        // triggered and sharing is retried once after 1800 ms. If flag is still false by then,
        // nothing more happens.
        if (flag) {
            try {

                if (isPackageInstalled(packageName)) {
                    // The file is re-saved before sharing, and the path is read only inside the
                    // callback, after the save has reported back.
                    saveImageWithCallback(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            File file = new File(getFilePath(LetterHeadMakerActivity.this));
                            Uri vCardUri = FileProvider.getUriForFile(LetterHeadMakerActivity.this, getPackageName() + ".provider", file);
                            if (vCardUri != null) {
                                // Create an Intent to initiate the file transfer.
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                // The receiving app can read the FileProvider URI only through
                                // this grant, and setPackage limits the intent to the one app that
                                // was checked as installed.
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.setDataAndType(vCardUri, getContentResolver().getType(vCardUri));
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(resources.StringIds.appName));
                                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(resources.StringIds.shareTextIntro) + " " + getResources().getString(resources.StringIds.appName) + ". " + getResources().getString(resources.StringIds.shareTextDownload) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                sendIntent.putExtra(Intent.EXTRA_STREAM, vCardUri);
                                sendIntent.setPackage(packageName);
                                startActivity(sendIntent);
                            } else {
                                Toast.makeText(LetterHeadMakerActivity.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            interstitialShown = false;
        } else {
            // Not saved yet: trigger the export, then retry sharing after a delay
            exportButton.performClick();
            final String finalPackageName = packageName;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (flag) {
                        shareToApp(finalPackageName);
                    }
                }
            }, 1800);
        }

    }


    public void showMenuDialog() {

        Dialog dialog = new Dialog(this);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(resources.LayoutIds.dialogImageSource);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The transparent background
        // lets the layout's own shape show through.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(resources.ResourceIds.cameraOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(resources.ResourceIds.galleryOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
                dialog.dismiss();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = resources.StyleIds.dialogAnimation;
        dialog.show();
    }


}
