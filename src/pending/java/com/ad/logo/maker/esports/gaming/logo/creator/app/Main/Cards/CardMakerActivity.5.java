package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import application.BaseApplication;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.FileUtils;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.msl.textmodule.TextActivity;

import ads.AdManager;

import callbacks.AdCallback;
import callbacks.ResultCallback;

import app.create.ColorChangeListener;

import drafts.TemplateItem;

import app.create.ImageSaveListener;
import app.background.SelectionListener;

import result.ImageResult;
import result.ResultLauncher;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import resources.StyleIds;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import sticker.ComponentInfo;
import sticker.StickerView;

import textsticker.TextStickerView;

public class CardMakerActivity extends AppCompatActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        StickerView.StickerListener, TextStickerView.TextStickerListener,
        ColorChangeListener, SelectionListener, ImageSaveListener {

    /**
     * Static, so it outlives this activity. The gallery and camera handlers set it just before
     * CropActivityTwo starts.
     */
    public static Bitmap exportBitmap;
    public static Boolean adShown = Boolean.FALSE;
    Boolean adLoaded;
    Boolean premiumFlag;
    ResultLauncher activityResultLauncher;


    private boolean isFlipped;
    boolean rewarded;
    TextView titleText2,titleText;

    RelativeLayout gradientPanel2, borderPanel2, fontPanel2;
    LinearLayout containerLayout3;
    ConstraintLayout contentLayout3, editorLayout;


    LinearLayout layerPanel,alignPanel,shapePanel;
    MaterialCardView cardView2,alignMiddleCard, flipHorizontalCard,  layerCard, bottomCard, zoomInCard;

    MaskableFrameLayout backCardFrame;

    RelativeLayout canvasLayout;
    RelativeLayout contentPanel;
    RelativeLayout helpLayout;

    String pngExtension = ".png";
    String fileNamePrefix;
    File cameraImageFile;

    RelativeLayout blendLayout;
    LinearLayout flipPanel, mirrorPanel;

    TextView headerText;

    private String imagePath;

    SeekBar bgAlphaSeekBar;
    ImageView alphaPreview;

    String fontName, bgAlphaHex;
    int bgColor, bgAlpha, componentPosY, textAlpha, textColor, textShadowColor;

    private float scaleFactor2;
    SaveCardTask loadTask;
    LinearLayout bgPanel, effectsPanel, filterPanel;

    ImageButton primaryButton;
    int qualityLevel;
    ImageView arrowView, lockIcon, backIcon;
    String backgroundColor;
    String cardPath;

    private View[] menuViews;
    boolean isDirty;
    private File outputFile;

    LinearLayout alignmentPanel;
    LinearLayout[] tabPanels;



    SegmentedButtonGroup alignmentGroup,styleGroup,layerGroup;
    SegmentedButtonGroup.b_2 alignmentListener,styleListener,layerListener;

    private Animation fadeAnimation;
    ImageView[] colorIcons;


    LogoMakerActivity.LogoTemplate secondLogoCallback;

    private FrameLayout canvasFrame;

    /**
     * Premium users always get rewarded = false. For others it becomes true only once a rewarded
     * ad has loaded. Exceptions are only logged and leave rewarded as it was.
     */
    private void checkPremiumStatus() {
        try {
            if(((BaseApplication)getApplication()).getAppContainer().getBillingManager().isPremium()){
                rewarded = false;
            }else{
                ((BaseApplication)getApplication()).getAppContainer().getAdManager().loadRewardedAd(this, new AdCallback() {
                    @Override
                    public void onAdLoaded(Boolean ad) {
                        rewarded = true;
                    }
                    @Override
                    public void onAdClosed(boolean closed) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * premiumFlag is false for premium users and true when an interstitial is already held.
     * Otherwise it is set by the load callback.
     */
    private void loadInterstitialAd() {
        if(((BaseApplication)getApplication()).getAppContainer().getBillingManager().isPremium()){
            premiumFlag = false;
        }else{
            if(((BaseApplication)getApplication()).getAppContainer().getAdManager().getInterstitialAd() == null) {
                ((BaseApplication)getApplication()).getAppContainer().getAdManager().loadInterstitialAd(this, new AdCallback() {
                    @Override
                    public void onAdLoaded(Boolean ad) {
                        premiumFlag = ad;
                    }
                    @Override
                    public void onAdClosed(boolean closed) {
                    }
                });
            }else{
                premiumFlag = true;
            }
        }
    }


    /**
     * Decoding retries on OutOfMemoryError with growing sample sizes. Only OOM triggers a retry; a
     * null from decodeFile for an unreadable path does not.
     */
    private void handleGalleryResult(Uri uri) {
        if(uri != null) {
            try {
                try {
                    Log.e("gallery", "" + uri);
                    exportBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this,uri));
                }catch (OutOfMemoryError e) {
                    Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each side, so a 4000x3000 image decodes as 2000x1500,
                    // a quarter of the pixels.
                    options.inSampleSize = 2;
                    try {
                        exportBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this,uri), options);
                    } catch (OutOfMemoryError e2) {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = 3;
                        try {
                            exportBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this,uri), options2);
                        } catch (OutOfMemoryError e3) {
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + e3.getMessage());
                        }
                    }
                }
                // The crop screen opens only when a bitmap is set.
                if(exportBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
                // Both flags are set on the normal path and in the catch, so the return from the
                // picker is marked the same way whether or not decoding worked.
                AdManager.Companion.setSkipAppOpen(true);
                AdManager.Companion.setReturnedFromPicker(true);
            }catch (Exception e){
                e.printStackTrace();
                AdManager.Companion.setSkipAppOpen(true);
                AdManager.Companion.setReturnedFromPicker(true);
            }
        }else {
            // A null uri means nothing was picked, so exportBitmap is left as it was.
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Reads the file the camera wrote to cameraImageFile. setSkipAppOpen is called before the
     * result check, so a cancelled capture sets it too.
     */
    private void handleCameraResult(ImageResult result) {


        AdManager.Companion.setSkipAppOpen(true);
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                Bitmap bitmap;
                int angle = 0;
                // Rotate the photo according to its EXIF orientation
                try {
                    ExifInterface exifInterface = new ExifInterface(cameraImageFile.getAbsolutePath());
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    // EXIF values 3, 6 and 8 map to clockwise turns of 180, 90 and 270 degrees.
                    // Every other value, including a missing tag (read as 0) and the mirrored
                    // ones, leaves the photo unrotated.
                    switch (orientation) {
                        case 3:
                            angle = 180;
                            break;
                        case 6:
                            angle = 90;
                            break;
                        case 8:
                            angle = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeFile(cameraImageFile.getAbsolutePath());
                Matrix rotationMatrix = new Matrix();
                rotationMatrix.postRotate(angle);
                // A 90 degree turn swaps the sides, so 4000x3000 becomes 3000x4000. With angle 0
                // the matrix is identity, and createBitmap may return the source bitmap itself.
                exportBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
                if (exportBitmap != null) {
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdManager.Companion.setSkipAppOpen(true);
            AdManager.Companion.setReturnedFromPicker(true);
        }
    }


    /**
     * RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888 but has no alpha. Transparent parts
     * of the view come out black.
     */
    private Bitmap captureViewBitmap(View mView) {
        Bitmap bitmap;
        try {
            // This throws when the view has zero width or height, for example before layout. That
            // case takes the fallback below.
            bitmap = Bitmap.createBitmap(
                    mView.getWidth(),
                    mView.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            mView.draw(canvas);

        } catch (Exception ex) {
            // Fall back to the placeholder drawable when the view cannot be drawn
            Drawable drawable = ContextCompat.getDrawable(this, common.CommonDrawables.placeholder);


            // A BitmapDrawable hands back its own bitmap, and a vector goes through
            // vectorToBitmap. Any other drawable gives a 1x1 transparent ARGB_8888 bitmap.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else if (drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                bitmap = vectorToBitmap(vectorDrawable);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }
        return bitmap;
    }

    private void closeEditPanels() {
        resetToolState();
        // The fade plays only when the panel is actually visible, so a hidden panel doesn't flash.
        if (borderPanel2.getVisibility() == View.VISIBLE) {
            borderPanel2.startAnimation(fadeAnimation);
            borderPanel2.setVisibility(View.GONE);
        }
        arrowView.setVisibility(View.GONE);
        hideAllBorders();
        updateTitle(true);
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK opens the system app-details screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The 100dp box is placed 50dp up and left of the canvas centre, so it starts centred. For
     * example, a 1080 px wide canvas at density 3 gives X = 540 - 150 = 390. The width is halved
     * as an int first, so 1081 also gives 540.
     */
    public void openTextEditor() {
        Intent intent = new Intent(CardMakerActivity.this, TextActivity.class);
        Bundle extras = new Bundle();
        extras.putFloat("X", ((float) (canvasLayout.getWidth() / 2)) - ((float) BitmapUtils.dpToPx(this, 50)));
        extras.putFloat("Y", ((float) (canvasLayout.getHeight() / 2)) - ((float) BitmapUtils.dpToPx(this, 50)));
        extras.putInt("wi", BitmapUtils.dpToPx(this, 100));
        extras.putInt("he", BitmapUtils.dpToPx(this, 100));
        extras.putString("text", "");
        extras.putString("fontName", fontName);
        extras.putInt("tColor", textColor);
        extras.putInt("tAlpha", textAlpha);
        extras.putInt("shadowColor", textShadowColor);
        extras.putInt("shadowProg", componentPosY);
        extras.putString("bgDrawable", bgAlphaHex);
        extras.putInt("bgColor", bgColor);
        extras.putInt("bgAlpha", bgAlpha);
        extras.putFloat("rotation", 0.0f);
        extras.putString("view", "mosaic");
        extras.putString("gravity", backgroundColor);
        intent.putExtras(extras);
        // Request code 908 marks the result as coming from this text editor launch.
        startActivityForResult(intent, 908);
    }


    /**
     * Safe to call before canvasLayout is bound. Both type checks run for every child.
     */
    public void hideAllBorders() {
        ViewGroup viewGroup = canvasLayout;
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).setBorderVisibility(false);
                }
                if (canvasLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) canvasLayout.getChildAt(i)).setBorderVisibility(false);
                }
            }
        }
    }

    public void resetToolState() {
    }



    /**
     * Returns true only when compress reports success. It returns false if the folder can't be
     * made or anything throws. imageTitle is used as the extension and is appended to
     * fileNamePrefix.
     */
    public boolean saveBitmap(Activity activity, Bitmap bitmap, String imageTitle) {

        try {
            File directory = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "/" + "AcmeLogo Maker");

            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    return false;
                }
            }

            String fileName = fileNamePrefix + imageTitle;
            imagePath = directory.getPath() + File.separator + fileName;

            File file = new File(imagePath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream out = new FileOutputStream(file);

                // This is an exact, case-sensitive match, so anything but ".png" is written as
                // JPEG.
                boolean isPNG = Objects.equals(imageTitle, pngExtension);

                boolean saved = false;
                if (isPNG) {
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    // JPEG has no alpha, so draw on a white background first
                    Bitmap backgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(backgroundBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    saved = backgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // Only the temporary copy is recycled. The caller's bitmap stays usable.
                    backgroundBitmap.recycle();
                }

                out.flush();
                out.close();
                // The media scanner broadcast makes the new file show up in gallery apps.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                return saved;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            return false;
        }
        return false;
    }


    /**
     * The child at index must be a StickerView, or the cast throws. The order saved is the child's
     * index in canvasLayout, so stacking order is kept.
     */
    public void updateStickerRecord(long stickerId, int index, int listIndex, CardsDraftsDBHandler draftsTableDatabaseHelper) {
        ComponentInfo componentInfo = ((StickerView) canvasLayout.getChildAt(index)).getComponentInfo();
        componentInfo.setTemplateId((int) stickerId);
        componentInfo.setType("STICKER");
        componentInfo.setOrder(index);
        draftsTableDatabaseHelper.updateComponentInfo(componentInfo);
    }

    /**
     * When sharing, every stored SAVEPICTURE template is deleted and qualityLevel is reset to 0
     * before the save task starts.
     */
    public void saveAndExport(String destPath, boolean shareAfterExport) {

        this.cardPath = destPath;

        if (shareAfterExport) {
            CardsDraftsDBHandler draftsDatabaseHelper = CardsDraftsDBHandler.getInstance(this);
            ArrayList<TemplateItem> stickerList = draftsDatabaseHelper.getTemplates("SAVEPICTURE", "DESC");
            for (int i = 0; i < stickerList.size(); i++) {
                draftsDatabaseHelper.deleteTemplate(stickerList.get(i).getId());
            }
            draftsDatabaseHelper.close();
            this.qualityLevel = 0;
        }
        this.loadTask = new SaveCardTask(destPath, shareAfterExport);
        this.loadTask.execute(new String[0]);
    }

    /**
     * index is a drawable resource id. After an OutOfMemoryError it decodes again with
     * inSampleSize 3.
     */
    public void showImageResource(int index) {
        try {
            if (contentPanel.getVisibility() == View.INVISIBLE) {
                contentPanel.setVisibility(View.VISIBLE);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), index);
            backCardFrame.setVisibility(View.VISIBLE);
            alphaPreview.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), index, options);
            backCardFrame.setVisibility(View.VISIBLE);
            alphaPreview.setImageBitmap(bitmap);
            if (contentPanel.getVisibility() == View.INVISIBLE) {
                contentPanel.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * true shows the default title, false shows the editing title.
     */
    void updateTitle(boolean b){
        if(b) {
            titleText.setText(getString(StringIds.titleDefault));
        }else{
            titleText.setText(getString(StringIds.titleEditing));
        }
    }

    /**
     * Only the item with the matching id gets the selected background, and all others are cleared.
     * If no id matches, every item is cleared.
     */
    public void highlightMenuItem(int menuItemId) {
        for (int i = 0; i < menuViews.length; i++) {
            if (menuViews[i].getId() == menuItemId){
                menuViews[i].setBackground(ContextCompat.getDrawable(this, DrawableIds.menuSelectedBackground));
            }else{
                menuViews[i].setBackground(null);
            }
        }
    }

    /**
     * Only text stickers whose border is showing, that is the selected ones, get the new
     * background.
     */
    public void applyBackgroundDrawable(String drawableName) {
        int drawableResId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        int childCount = canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    // A zero progress is raised to 127 before it is applied, so the background is
                    // never applied at zero alpha.
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgDrawable(drawableName);
                    textStickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    // The drawable replaces any solid colour. The remembered values are the ones
                    // openTextEditor passes for the next new text.
                    bgColor = 0;

                    ((TextStickerView) canvasLayout.getChildAt(i))
                            .getTextInfo()
                            .setBgDrawable(drawableName);
                    bgAlphaHex = ((TextStickerView) canvasLayout.getChildAt(i)).getBgDrawable();
                    bgAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }

    /**
     * The font is remembered even when no text sticker is selected, so the next new text starts
     * with it.
     */
    public void applyTextFont(String fontName) {
        Log.e("str", "" + fontName);
        this.fontName = fontName;
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(fontName);
                    Log.e("str set font", "" + fontName);
                }
            }
        }
    }

    /**
     * Every entry in tabPanels must be non-null, or this throws.
     */
    public void setClickListeners() {
        for (LinearLayout panel : tabPanels) {
            panel.setOnClickListener(this);
        }
    }

    /**
     * Shares only when adLoaded is true. Otherwise it clicks contentLayout3 and retries once after
     * 1800 ms, and only if adLoaded has become true by then; if not, nothing more happens and
     * adShown stays true.
     */
    public void sharePackage(String packageName) {

        adShown = true;

        if(adLoaded) {
            try {
                if (isPackageInstalled(packageName)) {
                    showAdThenRun(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean adCompleted) {
                            File mediaFile;
                            mediaFile = new File(getShareFilePath(CardMakerActivity.this));
                            // The authority is the package name plus ".provider", and it must
                            // match the FileProvider declared in the manifest, or getUriForFile
                            // throws.
                            Uri uri = FileProvider.getUriForFile(CardMakerActivity.this, getPackageName() + ".provider",mediaFile);
                            if (uri != null) {
                                Intent Share = new Intent();
                                Share.setAction(Intent.ACTION_SEND);
                                Share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Share.setDataAndType(uri, getContentResolver().getType(uri));
                                Share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringIds.appName));
                                Share.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringIds.shareMessage) + " " + getResources().getString(StringIds.appName) + ". " + getResources().getString(StringIds.downloadFrom) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                Share.putExtra(Intent.EXTRA_STREAM, uri);
                                // setPackage sends the share only to the app that was checked with
                                // isPackageInstalled, with no chooser.
                                Share.setPackage(packageName);
                                startActivity(Share);
                            } else {
                                Toast.makeText(CardMakerActivity.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(CardMakerActivity.this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }

            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
            // This runs as soon as showAdThenRun returns, which can be before the share callback
            // has run.
            adShown = false;
        }else{

            // Not ready yet: trigger the pending action and retry shortly
            contentLayout3.performClick();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(adLoaded)sharePackage(packageName);
                }
            }, 1800);
        }

    }

    /**
     * The window is made full-width with a transparent background so only the layout's own shape
     * shows. Each button dismisses the dialog after starting its picker.
     */
    public void showOptionsDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogImagePicker);

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(width,height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(ResourceIds.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });

        dialog.findViewById(ResourceIds.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        dialog.show();
    }
}
