package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CMTemplatesDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import resources.ResourceIds;
import resources.StringIds;
import sticker.ComponentInfo;
import sticker.StickerView;
import textsticker.TextStickerData;
import textsticker.TextStickerView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static KProgressHUD progressHud;
    private float scaleFactor2;
    int cardType;
    String cardSubtitle;
    String colorType;
    String imageExtension = ".jpg";
    int textColor;
    int textShadowColor;
    int textAlpha;
    int backgroundColor_Alpha;
    int backgroundColor;
    String backgroundColor_type;
    String bgAlphaHex;

    Boolean isPremium;

    String basePath;
    String cardPath;
    String backgroundPath;
    File cachedFile;
    HashMap cache;

    int[] gradientColors;
    String gradientType;
    /**
     * Static, so one value is shared by every instance of this activity.
     */
    static String sourceType = "";

    /*************************************************
     *
     * Progress Dialog
     *
     *************************************************/

    ProgressDialog progressDialog;

    /************************************************
     *
     * Layouts
     *
     ********************************************/

    ConstraintLayout contentLayout;
    RelativeLayout overlayLayout;
    RelativeLayout backgroundLayout;
    RelativeLayout canvasLayout;
    private Bitmap backgroundBitmap;
    int bitmapSize;

    RelativeLayout canvasLayout2;
    RelativeLayout alignPanel2;
    MaterialCardView layerCard;
    MaterialCardView bottomCard;
    ConstraintLayout editorLayout;
    TextView subtitleText;
    ImageView savedBadge;
    ImageView frameImage;
    ImageView logoOverlay;
    ImageView previewImage;
    ImageButton primaryButton;

    LinearLayout alignPanel;
    LinearLayout gridLayout;

    String fontName;
    float zoomLevel;
    float canvasWidth;
    float canvasHeight;
    int loadedCount;
    int componentPosY;
    Boolean adLoaded;
    float targetSize;
    int qualityLevel;
    int saveResult;
    int bgColor;

    boolean isStickerAdded;
    private boolean isSaving;
    boolean needsPreview;
    boolean isDirty;
    private File outputFile;
    private View[] menuViews;
    ImageView[] colorIcons;
    /********************************************
     *
     * AsyncTasks
     *
     ********************************************/

    public class SaveCardTask extends AsyncTask {
        boolean saveSuccess = false;
        String fileName;
        boolean exportMode;
        public SaveCardTask(String fileName, boolean exportMode) {
            this.fileName = fileName;
            this.exportMode = exportMode;
        }

        public Boolean savePicture(String... params) {
            boolean result = false;
            if (this.exportMode) {
                // Export mode only records saveCard's result; result stays false and
                // onSaveFinished just reloads the card.
                saveResult = (int)saveCard("SAVEPICTURE",fileName, 0, 0);

            } else {
                try {
                    Bitmap out = null;
                    // When saveResult is -1 nothing is captured, result stays false and
                    // onSaveFinished takes the retry path.
                    if (saveResult != -1) {
                        // Levels 1 to 4 set bitmapSize to 480, 320, 240 and 160; any other level
                        // leaves it unchanged.
                        if(qualityLevel ==1){
                            bitmapSize = 480;
                        } else if(qualityLevel ==2){
                            bitmapSize=320;
                        } else if(qualityLevel ==3){
                            bitmapSize=240;
                        }
                        else if(qualityLevel ==4){
                            bitmapSize=160;
                        }
                        // The fixed sizes keep a 0.59 height ratio (1000x590, 2000x1180,
                        // 3000x1770). Any other targetSize gives a targetSize x targetSize square,
                        // scaled without filtering.
                        if (targetSize == 1000f) {
                            out = Bitmap.createScaledBitmap(captureView(CardMakerActivity.this, canvasLayout2), 1000, 590, true);

                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                            }
                        } else if( targetSize == 2000f){
                            out = Bitmap.createScaledBitmap(captureView(CardMakerActivity.this, canvasLayout2), 2000, 1180, true);
                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                            }
                        }else if( targetSize == 3000f){
                            out = Bitmap.createScaledBitmap(captureView(CardMakerActivity.this, canvasLayout2), 3000, 1770, true);
                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                            }
                        } else {
                            Bitmap data = captureView(CardMakerActivity.this, canvasLayout2);
                            Log.e("do back","6666");
                            out = Bitmap.createScaledBitmap(data, (int)targetSize, (int)targetSize, false);
                            if(!isPremium){
                                out = BitmapUtils.drawWatermark(CardMakerActivity.this, out);
                                Log.e("do back","7777");
                            }
                        }
                        result = saveBitmap(CardMakerActivity.this, out, imageExtension);
                    }
                    // The final bitmap, watermarked or not, is recycled whether or not saving
                    // succeeded.
                    if (out != null) {
                        try {
                            out.recycle();
                        } catch (Exception | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    Log.e("ddddddd e5 =", "" + e3.getMessage());
                    e3.printStackTrace();
                } catch (OutOfMemoryError e6) {
                    Log.e("ddddddd e6 =", "" + e6.getMessage());
                    e6.printStackTrace();
                }
            }
            return result;
        }

        public void onSaveFinished(Boolean result) {
            super.onPostExecute(result);
            AssetLists.finishSave();
            Log.e("onPostExecute","ddddddddd");
            if (!this.exportMode) {
                // An empty saved path counts as a failure even when saveBitmap returned true.
                if (!result || getSavedPath(CardMakerActivity.this).equals("")) {
                    // Level 0 never retries; a failure there only shows the "BestSize" message.
                    if (qualityLevel == 0) {
                        showSizeMessage("BestSize");
                    } else if (qualityLevel < 4) {
                        qualityLevel += 1;
                        // A failed save shrinks the target to 80% and reloads the card for another
                        // try, e.g. 1000 -> 800 -> 640 -> 512. After the first shrink the size no
                        // longer equals 1000, 2000 or 3000, so retries take the square branch.
                        // Starting at qualityLevel 1 this allows three retries before "Error".
                        targetSize = (targetSize * 80.0f) / 100.0f;
                        reloadCard(cardPath, false);

                    } else {
                        showSizeMessage("Error");
                    }
                } else {
                    if (savedBadge != null) {
                        savedBadge.setVisibility(View.VISIBLE);
                    }
                    adLoaded = true;
                    // markSaved and the event run on the main thread one second after the badge is
                    // shown.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            markSaved(CardMakerActivity.this, saveSuccess);
                            RemoteConfigManager.instance.logEvent(CardMakerActivity.this,"LMC_Card_Pic_Saved","","");
                        }
                    }, 1000);
                }
            } else {
                reloadCard(cardPath, false);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast only succeeds when execute is given a String[], as in new String[]{...};
            // passing separate strings makes the varargs array an Object[] and this throws
            // ClassCastException. The same holds for the other tasks below.
            return savePicture((String[])params);
        }
        @Override
        public void onPostExecute(Object result) {
            onSaveFinished((Boolean) result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressHud is static and must exist before execute; the check keeps it from being
            // shown twice.
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        }

    }

    public class StickerImageLoadTask extends AsyncTask {
        private String stickerGroup;
        private String stickerPath;
        private String stickerName;
        private StickerImageLoadTask() {

        }

        /**
         * urls needs at least four entries: drawable name, sticker name, sticker path and group.
         * The drawable is written to cardSubtitle, which onDrawableSaved then parses as a Uri to
         * read it back.
         */
        public Boolean saveDrawableAsFile(String... urls) {
            String urldisplay = urls[0];
            stickerName = urls[1];
            stickerPath = urls[2];
            stickerGroup = urls[3];
            try {
                // A name with no matching drawable gives id 0; a null bitmap or a thrown exception
                // both end with false.
                int drawableId = getResources().getIdentifier(urldisplay, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
                if (bitmap != null) {
                    return AssetLists.saveBitmapToFile(CardMakerActivity.this, bitmap, cardSubtitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onDrawableSaved(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                try {
                    // The decode limit is the smaller canvas side: height when width >= height,
                    // otherwise width; e.g. 1080x720 gives 720.
                    addBitmapComponent(stickerName, stickerPath, BitmapUtils.decodeUriBitmap(
                            Uri.parse(cardSubtitle),
                            CardMakerActivity.this,
                            (int) (!(canvasWidth < canvasHeight) ? canvasHeight : canvasWidth)
                    ), stickerGroup);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                canvasLayout.removeAllViews();
            }

        }

        @Override
        public Object doInBackground(Object[] params) {
            return saveDrawableAsFile((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            onDrawableSaved((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public class BitmapLoadTask extends AsyncTask {
        private BitmapLoadTask() {

        }

        public Boolean loadComponents(String... urls) {
            ArrayList textList;
            ArrayList stickerList;
            // "BUILT_IN_TEMP" reads the template database; any other sourceType, including the
            // default "", reads drafts. The SHAPE query result is not kept.
            if(sourceType.equals("BUILT_IN_TEMP")){
                CMTemplatesDBHandler dbAdapter = CMTemplatesDBHandler.getInstance(CardMakerActivity.this);
                dbAdapter.getComponentInfoList(cardType, "SHAPE");
                textList = dbAdapter.getTextInfoList(cardType);
                stickerList = dbAdapter.getComponentInfoList(cardType, "STICKER");
                dbAdapter.close();

            } else {
                CardsDraftsDBHandler dbAdapter = CardsDraftsDBHandler.getInstance(CardMakerActivity.this);
                dbAdapter.getComponentInfoList(cardType, "SHAPE");
                textList = dbAdapter.getTextInfoList(cardType);
                stickerList = dbAdapter.getComponentInfoList(cardType, "STICKER");
                dbAdapter.close();
            }

            cache = new HashMap();
            // Text and sticker entries share one map keyed by order, so a repeated order replaces
            // the earlier entry; stickers are put last and win over text with the same order.
            for (TextStickerData textData : (ArrayList<TextStickerData>) textList) {
                cache.put(textData.getOrder(), textData);
            }
            for (ComponentInfo component : (ArrayList<ComponentInfo>) stickerList) {
                cache.put(component.getOrder(), component);
            }
            return true;
        }

        public void showComponents(Boolean result) {
            super.onPostExecute(result);
            if (cache.size() == 0) {
                progressDialog.dismiss();
            }

            // Sorting the keys adds views in ascending order, so later children of canvasLayout
            // draw on top of earlier ones.
            ArrayList keys = new ArrayList(cache.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                Object object = cache.get(keys.get(i));
                if (object instanceof ComponentInfo) {
                    ComponentInfo stickerInfo = (ComponentInfo) object;
                    String stickerPath = stickerInfo.getStickerPath();
                    // An empty path builds the sticker from its component info alone, with no file
                    // check; canvasLayout is looked up if not yet set.
                    if (stickerPath.equals("")) {

                        StickerView sticker = new StickerView(CardMakerActivity.this);
                        if (canvasLayout == null) {
                            canvasLayout = (RelativeLayout) findViewById(ResourceIds.stickerLayout);
                        }
                        canvasLayout.addView(sticker);
                        sticker.setOnStickerListener(CardMakerActivity.this);
                        sticker.setCanvasSize(canvasWidth, canvasHeight);
                        sticker.setComponentInfo(stickerInfo);

                        sticker.setScaleInfo(getPivotX(CardMakerActivity.this), getScale(CardMakerActivity.this));
                        sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                        sticker.setBorderVisibility(false);
                        loadedCount++;

                    } else {
                        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (f.exists() || f.mkdirs()) {
                            File d = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                            if (d.exists()) {
                                cachedFile = new File(stickerPath);
                                if (cachedFile.exists()) {
                                    StickerView sticker = new StickerView(CardMakerActivity.this);
                                    canvasLayout.addView(sticker);
                                    sticker.setOnStickerListener(CardMakerActivity.this);
                                    sticker.setCanvasSize(canvasWidth, canvasHeight);
                                    sticker.setComponentInfo(stickerInfo);
                                    sticker.setScaleInfo(getPivotX(CardMakerActivity.this), getScale(CardMakerActivity.this));
                                    sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                    sticker.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (cachedFile.getName().replace(".png", "").length() < 7) {
                                    isDirty = false;
                                    new ComponentImageSaveTask(object).execute(new String[]{basePath});
                                } else {
                                    if (needsPreview) {
                                        isDirty = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        needsPreview = false;
                                    }
                                    loadedCount++;
                                }
                            } else {
                                cachedFile = new File(stickerPath);
                                if (cachedFile.exists()) {
                                    StickerView sticker = new StickerView(CardMakerActivity.this);
                                    canvasLayout.addView(sticker);
                                    sticker.setOnStickerListener(CardMakerActivity.this);
                                    sticker.setCanvasSize(canvasWidth, canvasHeight);
                                    sticker.setComponentInfo(stickerInfo);
                                    sticker.setScaleInfo(getPivotX(CardMakerActivity.this), getScale(CardMakerActivity.this));
                                    sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                    sticker.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (cachedFile.getName().replace(".png", "").length() < 7) {
                                    isDirty = false;
                                    new ComponentImageSaveTask(object).execute(new String[]{basePath});
                                } else {
                                    if (needsPreview) {
                                        isDirty = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        needsPreview = false;
                                    }
                                    loadedCount++;
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(CardMakerActivity.this, getResources().getString(StringIds.cantCreateDirectory), Toast.LENGTH_LONG).show();
                            // Returning here skips the remaining entries and the final dismiss
                            // check.
                            return;
                        }
                    }
                } else {
                    TextStickerView text = new TextStickerView(CardMakerActivity.this, false);
                    if (canvasLayout == null) {
                        canvasLayout = (RelativeLayout) findViewById(ResourceIds.stickerLayout);
                    }
                    canvasLayout.addView(text);
                    TextStickerData textData = (TextStickerData) object;
                    text.setTextInfo(textData, false);
                    text.setScaleInfo(getPivotX(CardMakerActivity.this), getScale(CardMakerActivity.this));
                    text.setOnTextStickerListener(CardMakerActivity.this);
                    // Runs after the view is attached; the border is left hidden.
                    final TextStickerView finalText = text;
                    text.post(new Runnable() {
                        public void run() {
                            finalText.setBorderVisibility(true);
                            finalText.setBorderVisibility(false);
                        }
                    });
                    // These fields end up holding the values of the last text entry in order.
                    fontName = textData.getFontName();
                    textColor = textData.getTextColor();
                    textShadowColor = textData.getShadowColor();
                    CardMakerActivity.this.componentPosY = textData.getPosY();
                    textAlpha = textData.getTextAlpha();
                    bgAlphaHex = textData.getBgAlphaHex();
                    backgroundColor_Alpha = textData.getBgAlpha();
                    backgroundColor =textData.getBgColor();
                    backgroundColor_type =textData.getBgColorType();
                    loadedCount++;
                }
            }

            // Dismiss only once every cache entry is counted and isDirty is set; otherwise a
            // ComponentImageSaveTask reaching the count does the dismiss.
            if (cache.size() == loadedCount && isDirty) {
                finishLoading();
                progressDialog.dismiss();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadComponents((String[])params);
        }
        @Override
        public void onPostExecute(Object result) {
            showComponents((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    public class ComponentImageSaveTask extends AsyncTask {
        String componentName;
        Object componentInfo;
        public ComponentImageSaveTask(Object componentInfo) {
            this.componentInfo = componentInfo;

        }

        public Boolean saveComponentBitmap(String... urls) {
            String urldisplay = urls[0];
            // componentInfo must be a ComponentInfo; the drawable is written to its sticker path
            // so the sticker view can load it from there.
            this.componentName = ((ComponentInfo) componentInfo).getStickerPath();
            try {
                int drawableId = getResources().getIdentifier(urldisplay, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
                if (bitmap != null) {
                    return AssetLists.saveBitmapToFile(CardMakerActivity.this, bitmap, componentName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void addComponentView(Boolean result) {
            super.onPostExecute(result);
            // Counted before result is checked, so a failed copy still lets loadedCount reach
            // cache.size() and the dialog closes.
            loadedCount++;
            if (cache.size() == loadedCount) {
                isDirty = true;
            }

            if (result) {
                StickerView sticker = new StickerView(CardMakerActivity.this);
                canvasLayout.addView(sticker);
                sticker.setOnStickerListener(CardMakerActivity.this);
                sticker.setCanvasSize(canvasWidth, canvasHeight);
                sticker.setComponentInfo((ComponentInfo) componentInfo);
                sticker.setScaleInfo(getPivotX(CardMakerActivity.this), getScale(CardMakerActivity.this));
                sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                sticker.setBorderVisibility(false);
            }

            if (isDirty) {
                // Any exception from dismiss is logged and ignored.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public Object doInBackground(Object[] params) {
            return saveComponentBitmap((String[])params);
        }
        @Override
        public void onPostExecute(Object result) {
            addComponentView((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
