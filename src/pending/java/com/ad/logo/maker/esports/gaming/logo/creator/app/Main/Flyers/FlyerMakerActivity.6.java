package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import ads.AdManager;
import application.BaseApplication;
import app.background.SelectionListener;
import callbacks.AdCallback;
import callbacks.ResultCallback;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerDraftsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.msl.textmodule.TextActivity;

import drawables.FallbackDrawables;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import resources.StyleIds;

import stickers.ComponentInfo;
import stickers.StickerView;

import templates.TemplateItem;

import textstickers.TextStickerView;

public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    MaterialCardView backgroundCard;
    MaterialCardView cardTwo;
    MaterialCardView cardThree;
    public static Boolean shareInProgress = Boolean.FALSE;
    MaterialCardView cardFour;

    int pageIndex;


    RelativeLayout canvasLayout3;
    ImageView backgroundImage3;
    LinearLayout addTextPanel;

    ImageButton backButton2;
    PermissionManager exportHelper;
    private String filePath;
    String pngExtension = ".png";
    FrameLayout bannerFrame;


    ConstraintLayout editorPanel;
    RelativeLayout bottomPanel;

    TextView titleText3;
    ImageView backgroundImage;
    ImageView backgroundImage2;
    String bgDrawable;
    int bgAlpha, bgAlpha2;
    int bgColor;
    int shadowColor;
    int shadowProgress;
    int textColor;
    int textAlpha;
    String fileNamePrefix;
    SeekBar bgAlphaSeekBar;
    SharedPreferences preferences;
    RelativeLayout bottomContainer;
    int[] gradientColors;
    private View[] handleViews;
    MaterialCardView bannerCard;
    boolean isSharing;
    ProgressDialog progressDialog;
    LogoMakerActivity.LogoTemplate logoMakerCallback;
    private Animation slideAnimation;
    View selectionView;
    NestedScrollView scrollView;
    ConstraintLayout infoLayout;

    LinearLayout shapeLayout;
    ConstraintLayout editorLayout;

    LinearLayout bottomBar2;
    RelativeLayout bottomLayout3;
    LinearLayout fontPanel;
    String fontName2;
    RelativeLayout layerLayout;
    String fontName3;
    String fontFamily;
    SavePictureTask saveTask;
    Boolean isDesignReady;
    RelativeLayout textPanel;
    LinearLayout bevelPanel;
    RelativeLayout bannerContainer;
    LinearLayout effectsRow;
    LinearLayout optionsLayout;
    File cacheFile;
    LinearLayout[] cornerPanels;
    RelativeLayout alignLayout;


    SegmentedButtonGroup alignGroup;
    SegmentedButtonGroup alignGroup2;
    String alignment;
    SegmentedButtonGroup.b_2 alignButtonGroup;
    GuidelineImageView guideline;
    MaskableFrameLayout clipFrame;
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    static Animation getSlideAnimation(FlyerMakerActivity activity) {
        return activity.slideAnimation;
    }

    private Bitmap captureView(View view) {
        try {
            // RGB_565 has no alpha channel, so areas the view leaves unpainted come out black.
            // createBitmap throws when the view has zero width or height (not laid out yet), and
            // that lands in the fallback below.
            Bitmap captured = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(captured);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.draw(canvas);
            return captured;
        } catch (Exception e) {
            // Fall back to the error image when the view can't be captured
            Drawable drawable = ContextCompat.getDrawable(this, FallbackDrawables.errorImage);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof VectorDrawable) {
                return vectorToBitmap((VectorDrawable) drawable);
            } else {
                // This 1x1 bitmap is the last resort when the fallback drawable is neither a
                // bitmap nor a vector.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }
    }

    /**
     * With btn true the ad is sized for the dialog, named "popup", and the dialog's lpb progress
     * view is hidden once loading ends. Premium users get INVISIBLE rather than GONE, so the
     * container keeps its space.
     */
    public void showBannerInDialog(FrameLayout bannerContainer, Boolean btn, Dialog dialog) {
        AdSize adSize;
        String adName = "";
        if (btn) {
            adSize = getDialogBannerAdSize(bannerContainer, dialog);
            adName = "popup";

        } else {
            adSize = getBannerAdSize(bannerContainer);
        }

        if (!((BaseApplication) getApplication()).getAppContainer().getPremiumManager().isPremium()) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadBannerBigAd(bannerContainer, FlyerMakerActivity.this, adSize, new AdCallback() {
                @Override
                public void onShown(boolean b) {

                }

                @Override
                public void onLoaded(Boolean result) {
                    // Only null counts as a failure; any non-null result, FALSE included, shows
                    // the container.
                    if (result != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        bannerContainer.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        bannerContainer.setVisibility(View.GONE);
                    }
                    if (btn) {
                        dialog.findViewById(ResourceIds.lpb).setVisibility(View.GONE);
                    }
                }
            }, adName, false, "top");
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
            if (btn) {
                dialog.findViewById(ResourceIds.lpb).setVisibility(View.GONE);
            }
        }

    }

    public void loadBannerAd(FrameLayout bannerContainer) {
        String adName = "";
        AdSize adSize = getBannerAdSize(bannerContainer);

        if (!((BaseApplication) getApplication()).getAppContainer().getPremiumManager().isPremium()) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadBannerBigAd(bannerContainer, FlyerMakerActivity.this, adSize, new AdCallback() {
                @Override
                public void onShown(boolean b) {

                }

                @Override
                public void onLoaded(Boolean result) {
                    if (result != null) {
                        Log.e("TAG", "Banner Ad Load successfully");
                        bannerContainer.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                        bannerContainer.setVisibility(View.GONE);

                    }
                }
            }, adName, RemoteConfigManager.instance.getBannerCollapsableSaveScreen(), "bottom");
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
        }


    }


    public void launchCamera() {
        exportHelper.requestPermissions(exportHelper.getCameraPermissions(), 0, new Function0() {
            @Override
            public Unit invoke() {

                // App-open and interstitial ads are turned off before leaving for the camera, so
                // coming back does not trigger one. Request code 0 is camera, 1 is storage.
                AdManager.Companion companion = AdManager.companion;
                companion.setCanShowAppOpen(false);
                companion.setCanShowInter(false);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    cacheFile = new File(getFilesDir(), "temp.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FlyerMakerActivity.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }
                // The camera writes the full-size photo to temp.jpg in the app's files dir through
                // this content URI. The same file is overwritten on every capture.
                intent.putExtra("output", FileProvider.getUriForFile(FlyerMakerActivity.this, getPackageName() + ".provider", cacheFile));
                getGalleryLauncher(FlyerMakerActivity.this).launch(intent);
                return null;
            }
        });

    }

    public void pickFromGallery() {
        try {
            //Check Permission Here
            exportHelper.requestPermissions(exportHelper.getStoragePermissions(), 1, new Function0() {
                @Override
                public Unit invoke() {
                    AdManager.Companion companion = AdManager.companion;
                    companion.setCanShowAppOpen(false);
                    companion.setCanShowInter(false);
                    pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

                    return null;
                }
            });

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            Toast.makeText(FlyerMakerActivity.this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }

    public void openTextEditor() {
        Intent intent = new Intent(FlyerMakerActivity.this, TextActivity.class);
        Bundle bundle = new Bundle();
        int width = canvasLayout3.getWidth();
        int height = canvasLayout3.getHeight();
        // Set for new Text
        bundle.putFloat("X", (width / 2) - BitmapUtils.dpToPx(FlyerMakerActivity.this, 50));
        bundle.putFloat("Y", (height / 2) - BitmapUtils.dpToPx(FlyerMakerActivity.this, 50));
        bundle.putInt("wi", BitmapUtils.dpToPx(FlyerMakerActivity.this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(FlyerMakerActivity.this, 100));
        bundle.putString("text", "");
        // The new text inherits the last chosen font, colors, shadow, background and alignment.
        // Those fields are updated by the selection handlers.
        bundle.putString("fontName", fontName3);
        bundle.putInt("tColor", textColor);
        bundle.putInt("tAlpha", textAlpha);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", bgAlpha2);
        bundle.putFloat("rotation", 0);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", alignment);

        intent.putExtras(bundle);
        // Results come back under request code 908.
        startActivityForResult(intent, 908);
    }

    /**
     * A visible border marks the selected sticker. The font and background handlers act only on
     * bordered text views, so this deselects everything.
     */
    public void clearBorders() {
        if (canvasLayout3 != null) {
            int childCount = ((ViewGroup) canvasLayout3).getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View nextChild = ((ViewGroup) canvasLayout3).getChildAt(i);
                if (nextChild instanceof TextStickerView) {
                    ((TextStickerView) nextChild).setBorderVisibility(false);
                }

                if (nextChild instanceof StickerView) {
                    ((StickerView) nextChild).setBorderVisibility(false);
                }
            }
        }
    }

    public void onToolsHidden() {


    }

    public boolean saveBitmap(Activity context, Bitmap bitmap, String picName) {
        try {

            File sdCardDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/ABLLogo Maker");
            // An existing directory skips mkdirs, since mkdirs returns false when the directory
            // already exists. The method returns false only when the directory is missing and
            // can't be created.
            if (!sdCardDirectory.exists() && !sdCardDirectory.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                return false;
            }
            // Save the new Bitmap
            String filename = fileNamePrefix + picName;
            // filePath is set before anything is written, so it keeps the new path even if the
            // write below fails.
            this.filePath = sdCardDirectory.getPath() + File.separator + filename;
            File targetPicture = new File(filePath);
            try {
                if (!targetPicture.exists()) {
                    targetPicture.createNewFile();
                }

                FileOutputStream stream = new FileOutputStream(targetPicture);

                boolean proceed;
                // PNG is chosen only when the whole picName equals ".png". Any other value, such
                // as ".jpg", is written as JPEG. The name is fileNamePrefix + picName, so picName
                // carries only the extension: a prefix "Logo_1" with ".png" gives "Logo_1.png".
                if (Objects.equals(picName, pngExtension)) {
                    proceed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } else {
                    // JPEG has no alpha, so draw onto a white background first
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(newBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    proceed = newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    newBitmap.recycle();

                }
                stream.flush();
                stream.close();
                // The scan is requested only after the stream is closed, so the gallery indexes
                // the complete file.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetPicture)));
                return proceed;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
        }
        return false;
    }

    public void saveStickerToDb(long j, int i, int secondIndex, FlyerDraftsDbHandler db) {
        // Child i must be a StickerView or the cast throws. j is narrowed to int, so ids above
        // Integer.MAX_VALUE wrap.
        ComponentInfo componentInfo = ((StickerView) canvasLayout3.getChildAt(i)).getComponentInfo();
        componentInfo.setDbId((int) j);
        componentInfo.setType("STICKER");
        componentInfo.setIndex(i);
        db.saveComponent(componentInfo);
    }

    public void startSaveTask(String filename, boolean z) {
        fontName2 = filename;
        // With z set, every SAVEPICTURE draft is deleted and pageIndex restarts at 0 before the
        // new save task starts.
        if (z) {
            FlyerDraftsDbHandler db2 = FlyerDraftsDbHandler.getInstance(this);
            ArrayList<TemplateItem> all = db2.getAllByType("SAVEPICTURE", "DESC");
            for (int i2 = 0; i2 < all.size(); i2++) {
                db2.deleteById(all.get(i2).getId());
            }
            db2.close();
            pageIndex = 0;
        }
        SavePictureTask savePictureTask = new SavePictureTask(filename, z);
        this.saveTask = savePictureTask;
        savePictureTask.execute(new String[0]);
    }

    public void loadBackgroundResource(int bgResourceId) {
        try {
            if (bottomPanel.getVisibility() == View.INVISIBLE) {
                bottomPanel.setVisibility(View.VISIBLE);
            }
            Bitmap background = BitmapFactory.decodeResource(getResources(), bgResourceId);
            clipFrame.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(background);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2: a 3000x3000
            // image decodes at 1500x1500. An OutOfMemoryError from this second decode is not
            // caught.
            opts.inSampleSize = 3;
            opts.inJustDecodeBounds = false;
            Bitmap background = BitmapFactory.decodeResource(getResources(), bgResourceId, opts);
            clipFrame.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(background);
            if (bottomPanel.getVisibility() == View.INVISIBLE) {
                bottomPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    public void selectToolById(int i) {

        // Only the handle whose id equals i is highlighted. An id that matches none clears every
        // highlight.
        for (int i2 = 0; i2 < handleViews.length; i2++) {
            if (handleViews[i2].getId()== i) {
                handleViews[i2].setBackground(ContextCompat.getDrawable(this, DrawableIds.sel_btn));
            } else {
                handleViews[i2].setBackground(null);
            }
        }

    }

    @Override
    public void showMainControls() {
        setSaveStatusText(true);
        fontPanel.setVisibility(View.VISIBLE);
        bottomBar2.setVisibility(View.VISIBLE);
        onToolsHidden();
        if (bottomLayout3.getVisibility() == View.VISIBLE) {
            // The animation starts before the view goes GONE so the slide is visible.
            bottomLayout3.startAnimation(slideAnimation);
            bottomLayout3.setVisibility(View.GONE);
        }

        if (textPanel.getVisibility() == View.VISIBLE) {
            textPanel.startAnimation(slideAnimation);
            textPanel.setVisibility(View.GONE);
        }

        backgroundImage2.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);
    }

    void setSaveStatusText(boolean z) {
        if (z) {
            titleText3.setText(getString(StringIds.statusSaved));
        } else {
            titleText3.setText(getString(StringIds.statusUnsaved));


        }
    }

    public void applyBackgroundDrawable(String gradientName) {
        int resId = getResources().getIdentifier(gradientName, "drawable", getPackageName());
        int childCount = canvasLayout3.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View nextChild2 = canvasLayout3.getChildAt(i);
            if (nextChild2 instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) nextChild2;
                if (textView.getBorderVisibility()) {
                    // A background picked while alpha is 0 would be invisible, so alpha is raised
                    // to 127 first.
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }
                    textView.setBgDrawable(gradientName);
                    textView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    // bgColor, bgDrawable and bgAlpha2 are copied so the next text from
                    // openTextEditor starts with the same background.
                    bgColor = 0;
                    ((TextStickerView) canvasLayout3.getChildAt(i)).getTextInfo().setFontName(gradientName);
                    bgDrawable = textView.getBgDrawable();
                    bgAlpha2 = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.companion;
        // Wrapping the base context here, before any resources load, makes every string and layout
        // in this activity use the saved language.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, companion.readSavedLanguage(companion.getPrefs())));
    }

    public void applyFontToBorderedViews(String str) {
        Log.e("str", "" + str);
        // The font is remembered for the next new text even when no view is currently bordered.
        fontName3 = str;
        int childCount = canvasLayout3.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View nextChild = canvasLayout3.getChildAt(i);
            if (nextChild instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) nextChild;
                if (textView.getBorderVisibility()) {
                    textView.setTextFont(str);
                    Log.e("str set font", "" + str);
                }
            }
        }
    }

    public void attachToolClickListeners() {
        // cornerPanels must be filled before this is called.
        for (LinearLayout linearLayout : cornerPanels) {
            linearLayout.setOnClickListener(this);
        }
    }

    public void shareToPackage(String packageName) {
        shareInProgress = Boolean.TRUE;
        if (isDesignReady) {
            try {
                if (isPackageInstalled(packageName)) {

                    showAdThenRun(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            File fileWithinMyDir = new File(getOutputPath(FlyerMakerActivity.this));
                            // The authority must match the provider declared for this package. The
                            // file must also lie under one of that provider's configured paths, or
                            // getUriForFile throws IllegalArgumentException.
                            Uri fileUri = FileProvider.getUriForFile(FlyerMakerActivity.this, getPackageName() + ".provider", fileWithinMyDir);
                            if (fileUri != null) {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                // The receiving app can read the content URI only because of this
                                // grant. setPackage below limits the intent to the one app already
                                // checked as installed.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setDataAndType(fileUri, getContentResolver().getType(fileUri));
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringIds.appName));
                                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringIds.shareMessage) + " " + getResources().getString(StringIds.appName) + ". " + getResources().getString(StringIds.shareMessageLink) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                shareIntent.setPackage(packageName);
                                startActivity(shareIntent);
                            } else {
                                Toast.makeText(FlyerMakerActivity.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });


                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // The flag is reset on every ready path: installed or not, and also after an
            // ActivityNotFoundException is caught. The reset runs once showAdThenRun returns.
            shareInProgress = Boolean.FALSE;
        } else {
            // Trigger the save first, then retry once the design is ready
            editorPanel.performClick();
            // The share needs a finished design, so the editor panel click starts the save and the
            // share is retried once after 1800 ms. If the design is still not ready then, nothing
            // more happens, and shareInProgress stays TRUE until a later call reaches the reset
            // below.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDesignReady) {
                        shareToPackage(packageName);
                    }
                }
            }, 1800);
        }
    }

    public void showOptionsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.bottomSheet);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View cameraButton = dialog.findViewById(ResourceIds.cameraOption);
        View galleryButton = dialog.findViewById(ResourceIds.galleryOption);


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCamera();

                dialog.dismiss();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
                dialog.dismiss();
            }
        });


        // The animation style must be set before show() to apply to the opening.
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        dialog.show();
    }

}
