package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsTempsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import app.adapter.EditorState;
import app.create.AssetLists;
import app.create.ImageSaveListener;
import app.create.ColorChangeListener;
import app.background.SelectionListener;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import resources.ResourceIds;
import resources.StringIds;
import result.ResultLauncher;
import template.TemplateItem;
import sticker.ComponentInfo;
import sticker.StickerView;
import textsticker.TextStickerData;
import textsticker.TextStickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor screen for stamps. Layers come from the built-in template store when cachedPath is
 * "BUILT_IN_TEMP" and from the drafts store otherwise; StampLoadTask and TemplateDownloadTask
 * apply the same rule.
 */
public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    /**
     * Static, so every instance shares this value until it is reassigned. StampLoadTask calls
     * equals on it without a null check, so it must not be null when that task runs.
     */
    static String cachedPath = "";
    ConstraintLayout canvasLayout2;
    float canvasHeight;
    float canvasSize;
    ConstraintLayout gradientPanel;
    SeekBar opacitySeekBar;
    SeekBar alphaSeekBar;
    SeekBar opacitySeekBar2;
    LinearLayout tabLayout;
    MaterialCardView colorCard;
    LinearLayout gradientOptionsLayout;
    MaterialCardView fontCard;
    ImageView watermarkImage;
    ImageView watermarkLogo;
    LinearLayout fontLayout;
    /**
     * Template id taken from the TemplateItem in TemplateDownloadTask. StampLoadTask reads layers
     * by this id, so that task has to finish first.
     */
    int stickerIndex;
    /**
     * Layers keyed by their order value. Text items and stickers share one key space.
     */
    HashMap logoPreview2;
    RelativeLayout backgroundPanel2;
    RelativeLayout stampCanvas;
    ProgressDialog loadingDialog;
    ConstraintLayout bottomPanel;
    float previewScale;
    String fontName;
    File outputFile;
    ImageView borderImage;
    EditorState fontTool;
    String currentBackground;
    ImageView colorIcon;
    RelativeLayout canvasContainer2;
    GradientDrawable.Orientation gradientOrientation;
    int gradientType2;
    ImageView overlayImage2;
    ImageView flipButton;
    RecyclerView shapeList;
    String imageExtension = ".jpg";
    boolean pendingView;
    int backgroundAlpha;
    int bgColor;
    String backgroundDrawable;
    LinearLayout[] layoutArray;
    boolean alphaReset;
    int[] gradientColors;
    /**
     * False while a StickerLoadTask is still pending. The loading dialog is dismissed only once
     * every layer is counted and this is true.
     */
    boolean flipped;
    String fontName2;
    String currentBgPath;
    String colorValue;
    float bgScale;
    private LineColorPicker textColorPicker;
    private String fontNames;
    String maskName;
    int overlayText;
    String backgroundType;
    int cornerRadius;
    String fontPath;
    int shadowColor;
    int shadowProgress;
    String currentShape;
    /**
     * Counts layers handled so far, whether or not a view was added, and is compared with
     * logoPreview2.size() to detect completion. It is only changed in onPostExecute/onResult,
     * which run on the main thread.
     */
    int loadedCount;
    int textAlpha;
    int textColor;
    String currentMask;
    String alignValue;
    String gradientType;
    SegmentedButtonGroup.b_2 segmentListener;
    ResultLauncher resultLauncher;

    /**
     * Reads a template's text and sticker layers off the main thread. It then adds them to
     * stampCanvas in ascending order, so a higher order is drawn above a lower one.
     */
    public class StampLoadTask extends AsyncTask {

        private StampLoadTask() {
        }

        public Boolean decode(String... params) {
            ArrayList<TextStickerData> sd;
            ArrayList<ComponentInfo> sticker_data;

            if (cachedPath.equals("BUILT_IN_TEMP")) {
                StampsTempsDBHandler stampsTempsDBHandler = StampsTempsDBHandler.getInstance(StampMakerActivity.this);
                stampsTempsDBHandler.getComponents(stickerIndex, "SHAPE");
                sd = stampsTempsDBHandler.getTextItems(stickerIndex);
                sticker_data =
                        stampsTempsDBHandler.getComponents(stickerIndex, "STICKER");
                stampsTempsDBHandler.close();
            } else {
                StampsDraftsDBHandler stampsDraftsDBHandler = StampsDraftsDBHandler.getInstance(StampMakerActivity.this);
                stampsDraftsDBHandler.getComponents(stickerIndex, "SHAPE");
                sd = stampsDraftsDBHandler.getTextItems(stickerIndex);
                sticker_data =
                        stampsDraftsDBHandler.getComponents(stickerIndex, "STICKER");
                stampsDraftsDBHandler.close();
            }
            // Stickers are put second, so a sticker with the same order as a text item replaces
            // it. Within each list, a later entry with the same order also wins.
            logoPreview2 = new HashMap();
            for (TextStickerData textStickerData : sd) {
                logoPreview2.put(textStickerData.getOrder(), textStickerData);
            }
            for (ComponentInfo componentInfo :
                    sticker_data) {
                logoPreview2.put(componentInfo.getOrder(), componentInfo);
            }
            return true;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            // With no layers there is nothing to wait for, so the dialog is dismissed now.
            if (logoPreview2.size() == 0) {
                loadingDialog.dismiss();
            }
            ArrayList arrayList = new ArrayList(logoPreview2.keySet());
            // Keys must be mutually comparable. The sorted order is also the order views are
            // added, which sets their stacking.
            Collections.sort(arrayList);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                final int key = i;
                Object obj = logoPreview2.get(arrayList.get(key));
                if (obj instanceof ComponentInfo) {
                    ComponentInfo componentInfo = (ComponentInfo) obj;
                    String source = componentInfo.getStickerPath();
                    // An empty path means the sticker needs no file and is added at once.
                    boolean emtySource = source.equals("") ? true : false;
                    if (emtySource) {
                        StickerView sv = new StickerView(StampMakerActivity.this);
                        if (stampCanvas == null) {
                            stampCanvas = (RelativeLayout) findViewById(ResourceIds.container3);
                        }
                        stampCanvas.addView(sv);
                        sv.setStickerListener(StampMakerActivity.this);
                        sv.setCanvasSize(canvasSize, canvasHeight);
                        sv.setComponentInfo(componentInfo);
                        sv.applyRatio(getWidthRatio(StampMakerActivity.this), getHeightRatio(StampMakerActivity.this));
                        sv.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                        sv.setBorderVisibility(false);
                        loadedCount++;
                    } else {
                        File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        // The directory is created on demand. If that fails, the user is told
                        // storage access is needed and the method returns, so later layers are not
                        // added.
                        if (outputDir.exists() || outputDir.mkdirs()) {
                            if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1").exists()) {
                                outputFile = new File(source);
                                if (outputFile.exists()) {
                                    StickerView sv2 = new StickerView(StampMakerActivity.this);
                                    stampCanvas.addView(sv2);
                                    sv2.setStickerListener(StampMakerActivity.this);
                                    sv2.setCanvasSize(canvasSize, canvasHeight);
                                    sv2.setComponentInfo(componentInfo);
                                    sv2.applyRatio(getWidthRatio(StampMakerActivity.this), getHeightRatio(StampMakerActivity.this));
                                    sv2.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                                    sv2.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                    flipped = false;
                                    new StickerLoadTask(obj).execute(fontName);
                                } else {
                                    // A missing file with a longer name is counted as loaded with
                                    // no view. pendingView lets the preview dialog appear at most
                                    // once until it is set again.
                                    if (pendingView) {
                                        flipped = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        pendingView = false;
                                    }
                                    loadedCount++;
                                }
                            } else {
                                outputFile = new File(source);
                                if (outputFile.exists()) {
                                    StickerView sv3 = new StickerView(StampMakerActivity.this);
                                    stampCanvas.addView(sv3);
                                    sv3.setStickerListener(StampMakerActivity.this);
                                    sv3.setCanvasSize(canvasSize, canvasHeight);
                                    sv3.setComponentInfo(componentInfo);
                                    sv3.applyRatio(getWidthRatio(StampMakerActivity.this), getHeightRatio(StampMakerActivity.this));
                                    sv3.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                                    sv3.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                    flipped = false;
                                    new StickerLoadTask(obj).execute(fontName);
                                } else {
                                    if (pendingView) {
                                        flipped = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        pendingView = false;
                                    }
                                    loadedCount++;
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(StampMakerActivity.this, StampMakerActivity.this.getResources().getString(StringIds.app_needs_access_storage), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    TextStickerView tv = new TextStickerView(StampMakerActivity.this, false);
                    if (stampCanvas == null) {
                        stampCanvas = (RelativeLayout) findViewById(ResourceIds.container3);
                    }
                    stampCanvas.addView(tv);
                    TextStickerData textValue = (TextStickerData) obj;
                    tv.setTextInfo(textValue, false);
                    tv.applyRatio(getWidthRatio(StampMakerActivity.this), getHeightRatio(StampMakerActivity.this));
                    tv.setStickerListener(StampMakerActivity.this);
                    // Runs after the view is attached. The border is switched on and then off, so
                    // it ends hidden.
                    tv.post(new Runnable() {
                        @Override
                        public void run() {
                            tv.setBorderVisibility(true);
                            tv.setBorderVisibility(false);
                        }
                    });
                    // These fields are overwritten for each text layer, so after the loop they
                    // hold the values of the highest-ordered text item.
                    fontName2 = textValue.getFontName();
                    textColor = textValue.getTextColor();
                    shadowColor = textValue.getShadowColor();
                    shadowProgress = textValue.getShadowProgress();
                    textAlpha = textValue.getTextAlpha();
                    backgroundDrawable = textValue.getBgDrawable();
                    backgroundAlpha = textValue.getBgAlpha();
                    bgColor = textValue.getBgColor();
                    alignValue = textValue.getAlignValue();
                    loadedCount++;
                }
            }
            // If any rebuild is pending, flipped is false here and StickerLoadTask dismisses the
            // dialog instead. gridLayout runs only on this path.
            if (logoPreview2.size() == loadedCount && flipped) {
                gridLayout();
                loadingDialog.dismiss();
            }
        }

        @Override
        public Object doInBackground(Object[] param) {
            return this.decode((String[]) param);
        }

        @Override
        public void onPostExecute(Object result) {
            this.onResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Writes a drawable to the sticker's own path so later loads find the file, then adds the
     * sticker. The drawable name is the single execute parameter.
     */
    public class StickerLoadTask extends AsyncTask {
        String path;
        Object vtv;

        public StickerLoadTask(Object layout) {
            vtv = layout;
        }

        public Boolean decode(String... str) {
            path = ((ComponentInfo) vtv).getStickerPath();
            try {
                // getIdentifier returns 0 for an unknown name. Either the null bitmap or the
                // caught exception then yields false.
                Bitmap myBitmap = BitmapFactory.decodeResource(StampMakerActivity.this.getResources(), getResources().getIdentifier(str[0], "drawable", getPackageName()));
                if (myBitmap != null) {
                    return AssetLists.saveBitmap(StampMakerActivity.this, myBitmap, path);
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            // Counted even when saving failed, so the load can still complete. A failed sticker
            // simply gets no view.
            loadedCount++;
            if (logoPreview2.size() == loadedCount) {
                flipped = true;
            }
            if (result) {
                StickerView sv = new StickerView(StampMakerActivity.this);
                stampCanvas.addView(sv);
                sv.setStickerListener(StampMakerActivity.this);
                sv.setCanvasSize(canvasSize, canvasHeight);
                sv.setComponentInfo((ComponentInfo) vtv);
                sv.applyRatio(getWidthRatio(StampMakerActivity.this), getHeightRatio(StampMakerActivity.this));
                sv.setParentSize(canvasContainer2.getWidth(), canvasContainer2.getHeight());
                sv.setBorderVisibility(false);
            }
            if (flipped) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Object doInBackground(Object[] param) {
            return decode((String[]) param);
        }

        @Override
        public void onPostExecute(Object result) {
            onResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads one template's settings. The single parameter is the template id as a decimal string;
     * Integer.parseInt throws NumberFormatException for anything else.
     */
    private class TemplateDownloadTask extends AsyncTask {
        int templateId = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // loadingDialog is created here but not shown. The load tasks later call dismiss on
            // it, so this task has to run before them.
            loadingDialog = new ProgressDialog(StampMakerActivity.this);
            loadingDialog.setMessage(getResources().getString(StringIds.please_wait_message));
            loadingDialog.setCancelable(false);
            ProgressHudManager.dialogHelper.show(StampMakerActivity.this, "Please wait....");
        }

        public Boolean load(String... velue) {
            this.templateId = Integer.parseInt(velue[0]);
            TemplateItem templateItem = null;
            if (cachedPath != null && cachedPath.equals("BUILT_IN_TEMP")) {
                StampsTempsDBHandler stampsTempsDBHandler = StampsTempsDBHandler.getInstance(StampMakerActivity.this);
                templateItem = stampsTempsDBHandler.getTemplate(templateId);
            } else {
                StampsDraftsDBHandler stampsDraftsDBHandler = StampsDraftsDBHandler.getInstance(StampMakerActivity.this);
                templateItem = stampsDraftsDBHandler.getTemplate(templateId);
            }
            stickerIndex = templateItem.getTemplateId();
            currentBgPath = templateItem.getBgPath();
            currentShape = templateItem.getShape();
            currentMask = templateItem.getMaskPath();
            fontPath = templateItem.getFontPath();
            backgroundType = templateItem.getBackgroundType();
            String alignVal = templateItem.getAlignValue();
            // Gradient backgrounds are stored as JSON with keys Type, Orient, Color1, Color2 and
            // Prog_radius. Orient must equal a GradientDrawable.Orientation constant name such as
            // "TOP_BOTTOM", or valueOf throws IllegalArgumentException, which this catch does not
            // handle. On JSONException the gradient fields keep their earlier values.
            if (backgroundType.equals("Gradient")) {
                try {
                    JSONObject object = new JSONObject(templateItem.getBackgroundValue());
                    gradientType = object.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(object.getString("Orient"));
                    int c1 = object.getInt("Color1");
                    int c2 = object.getInt("Color2");
                    gradientColors = new int[]{c1, c2};
                    cornerRadius = object.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other background type keeps the raw stored string.
                colorValue = templateItem.getBackgroundValue();
            }
            maskName = templateItem.getMaskName();
            gradientType2 = templateItem.getGradientType();
            overlayText = templateItem.getOverlayAlpha();
            // The align value must be a decimal integer string.
            setAlignMode(StampMakerActivity.this, Integer.parseInt(alignVal));
            return true;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            // One try covers every step, so a failure (for example a null maskName) skips
            // everything after it, including applyStamp.
            try {
                // An empty mask name means no mask is applied.
                if (!maskName.equals("")) {
                    overlayContainer(getResources().getIdentifier(maskName, "drawable", getPackageName()));
                    shapeList.x1(fontTool.getPosition(maskName));
                }
                if (opacitySeekBar != null) {
                    opacitySeekBar.setProgress(gradientType2);
                }
                alphaSeekBar.setProgress(overlayText);
                if (overlayImage2 == null) {
                    overlayImage2 = (ImageView) findViewById(ResourceIds.shape_bg_tool);
                }
                // Maps the 0–255 overlay alpha to 0–1; for example, 128 gives about 0.502.
                overlayImage2.setAlpha(overlayText / 255.0F);
                opacitySeekBar2.setProgress(getAlignMode(StampMakerActivity.this));
                applyStamp(fontPath, currentBgPath, backgroundType, "created");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object[] velue) {
            return load((String[]) velue);
        }

        @Override
        public void onPostExecute(Object velue) {
            onResult((Boolean) velue);
        }
    }

    /**
     * Parameters, in order: the drawable name, then three strings passed to onBitmapReady as its
     * first, second and fourth arguments (str[1], str[2], str[3]).
     */
    public class ResourceBitmapTask extends AsyncTask {
        private String firstName;
        private String secondName;
        private String thirdName;

        private ResourceBitmapTask() {
        }

        public Boolean decode(String... str) {
            String resourceName = str[0];
            thirdName = str[1];
            secondName = str[2];
            firstName = str[3];
            try {
                Bitmap bitjnp = BitmapFactory.decodeResource(StampMakerActivity.this.getResources(), getResources().getIdentifier(resourceName, "drawable", StampMakerActivity.this.getPackageName()));
                if (bitjnp != null) {
                    // The drawable is written to currentMask and read back from that path in
                    // onResult.
                    return AssetLists.saveBitmap(StampMakerActivity.this, bitjnp, currentMask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onResult(Boolean result) {
            super.onPostExecute(result);
            if (result.booleanValue()) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int target;
                    StampMakerActivity stampMakerActivity = StampMakerActivity.this;
                    String str = thirdName;
                    String str2 = secondName;
                    Uri parse = Uri.parse(currentMask);
                    float f = canvasSize;
                    float f3 = canvasHeight;
                    // Decodes to the smaller canvas side, truncated to an int; for example, 1080.0
                    // by 720.6 gives 720.
                    if (f < f3) {
                        target = (int) f;
                    } else {
                        target = (int) f3;
                    }
                    stampMakerActivity.onBitmapReady(str, str2, BitmapUtils.decodeUriBitmap(parse, StampMakerActivity.this, target), firstName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The canvas is cleared after every successful save, even if decoding the saved
                // file threw.
                stampCanvas.removeAllViews();
            }
        }

        @Override
        public Object doInBackground(Object[] param) {
            return decode((String[]) param);
        }

        @Override
        public void onPostExecute(Object result) {
            onResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
