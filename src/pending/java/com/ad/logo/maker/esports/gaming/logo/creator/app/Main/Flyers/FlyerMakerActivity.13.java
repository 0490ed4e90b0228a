package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerDraftsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerTempsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import app.adapter.EditorState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.create.ImageSaveListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.background.SelectionListener;
import resources.ResourceIds;
import resources.StringIds;
import template.TemplateItem;
import sticker.ComponentInfo;
import sticker.StickerView;
import textsticker.TextStickerView;
import textsticker.TextStickerData;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, 
        StickerView.StickerListener, TextStickerView.TextStickerListener, 
        SelectionListener, ImageSaveListener, ColorChangeListener 
{

    /**
     * Static, so the value is shared by every instance of this activity. "BUILT_IN_TEMP" selects
     * templates over drafts in both load tasks.
     */
    static String pendingPath = "";

    RecyclerView componentsList;
    ConstraintLayout previewLayout;
    LinearLayout panelLayout;
    float canvasHeight;
    ProgressDialog progressDialog;
    float canvasWidth;
    SeekBar alphaSeekBar;
    String currentText;
    int currentIndex;
    SeekBar alphaSeekBar2;
    SharedPreferences.Editor prefsEditor;
    MaterialCardView backgroundCard;
    SeekBar borderSeekBar;
    File outputFile;
    View overlayView;
    ImageView logoImage;
    ImageView overlayImageView;

    private LineColorPicker colorPicker2;

    int itemCount;
    HashMap colorCache;
    RelativeLayout canvasLayout3;
    ImageView logoImage2;
    LinearLayout bottomBar2;
    EditorState billingHelper;
    RelativeLayout shapeContainer;
    RelativeLayout photoLayout;
    RelativeLayout canvasLayout4;
    String fileNamePrefix;
    GradientDrawable.Orientation gradientOrientation;
    int selectedIndex;
    ImageView watermarkImage;
    LinearLayout fontRow;

    /** Default image file extension */
    String imageExtension = ".jpg";

    SegmentedButtonGroup.b_2 alignButtonGroup;
    boolean autoSave;
    int bgAlpha;
    int bgAlpha2;
    int bgColor;
    String bgDrawable;
    int[] gradientColors;
    boolean allLoaded;
    String fontName3;
    String fontFamily;
    String backgroundValue;
    private float textSize;
    String backgroundName;
    int backgroundAlpha;
    String backgroundType;
    int gradientRadius;
    String aspectRatio;
    int shadowColor;
    int shadowProgress;
    String fontName;
    int lastPosition;
    int textAlpha;
    int textColor;
    String designCategory;
    String alignment;
    String gradientType;
    ArrayList layerIds;

    /**
     * Reads the flyer's shapes and stickers off the UI thread, then adds a view for each to the
     * canvas. lastPosition counts the items handled.
     */
    public class FlyerLoadTask extends AsyncTask<String, Void, Boolean> {
        private FlyerLoadTask() {
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            ArrayList arrayList;
            ArrayList arrayList2;
            if (pendingPath.equals("BUILT_IN_TEMP")) {
                FlyerTempsDbHandler instance = FlyerTempsDbHandler.getInstance(FlyerMakerActivity.this);
                instance.getElements(itemCount, "SHAPE");
                arrayList = instance.getShapes(itemCount);
                arrayList2 = instance.getElements(itemCount, "STICKER");
                instance.close();
            } else {
                FlyerDraftsDbHandler instance2 = FlyerDraftsDbHandler.getInstance(FlyerMakerActivity.this);
                instance2.getElements(itemCount, "SHAPE");
                arrayList = instance2.getShapes(itemCount);
                arrayList2 = instance2.getElements(itemCount, "STICKER");
                instance2.close();
            }
            // Shapes and stickers share one map keyed by getKey(). A sticker with the same key as
            // a shape replaces it.
            colorCache = new HashMap();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                TextStickerData textStickerData = (TextStickerData) it.next();
                colorCache.put(textStickerData.getKey(), textStickerData);
            }
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                ComponentInfo componentInfo = (ComponentInfo) it2.next();
                colorCache.put(componentInfo.getKey(), componentInfo);
            }
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // With nothing to place, the dialog is closed here; the loop below then does nothing.
            if (colorCache.size() == 0) {
                progressDialog.dismiss();
            }
            ArrayList arrayList = new ArrayList(colorCache.keySet());
            // Keys are sorted so views are added, and so stacked, in key order; later keys draw on
            // top. All keys must be mutually comparable or the sort throws.
            Collections.sort(arrayList);
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object objGet = colorCache.get(arrayList.get(index));
                if (objGet instanceof ComponentInfo) {
                    ComponentInfo componentInfo = (ComponentInfo) objGet;
                    String elementPath = componentInfo.getElementPath();
                    // An empty element path needs no image file on disk, so the sticker is placed
                    // directly.
                    if (elementPath.equals("")) {
                        StickerView stickerView = new StickerView(FlyerMakerActivity.this);
                        if (canvasLayout3 == null) {
                            canvasLayout3 = findViewById(ResourceIds.canvasLayout);
                        }
                        canvasLayout3.addView(stickerView);
                        stickerView.setListener(FlyerMakerActivity.this);
                        stickerView.setCanvasSize(canvasWidth, canvasHeight);
                        stickerView.setComponentInfo(componentInfo);
                        stickerView.setRatios(getWidthRatio(FlyerMakerActivity.this), getHeightRatio(FlyerMakerActivity.this));
                        // canvasLayout4 must already be laid out. Before layout its width and
                        // height are 0.
                        stickerView.setContainerSize(canvasLayout4.getWidth(), canvasLayout4.getHeight());
                        stickerView.setBorderVisibility(false);
                        lastPosition++;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(".LogoMaker Stickers/");
                        sb.append("category1");
                        // The sticker folder under DCIM must exist or be creatable before element
                        // files are checked. On failure the load stops with a toast.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), sb.toString());
                        if (file.exists() || file.mkdirs()) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(".LogoMaker Stickers/");
                            sb2.append("category1");
                            if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), sb2.toString()).exists()) {
                                outputFile = new File(elementPath);
                                File file2 = outputFile;
                                if (file2.exists()) {
                                    StickerView stickerView2 = new StickerView(FlyerMakerActivity.this);
                                    canvasLayout3.addView(stickerView2);
                                    stickerView2.setListener(FlyerMakerActivity.this);
                                    stickerView2.setCanvasSize(canvasWidth, canvasHeight);
                                    stickerView2.setComponentInfo(componentInfo);
                                    stickerView2.setRatios(getWidthRatio(FlyerMakerActivity.this), getHeightRatio(FlyerMakerActivity.this));
                                    stickerView2.setContainerSize(canvasLayout4.getWidth(), canvasLayout4.getHeight());
                                    stickerView2.setBorderVisibility(false);
                                    lastPosition++;
                                } else if (file2.getName().replace(".png", "").length() < 7) {
                                    allLoaded = false;
                                    new DecodeStickerTask(objGet).execute(currentText);
                                } else {
                                    if (autoSave) {
                                        allLoaded = true;
                                        showExportDialog("Hide", "", "", "");
                                        autoSave = false;
                                    }
                                    lastPosition++;
                                }
                            } else {
                                outputFile = new File(elementPath);
                                File file3 = outputFile;
                                if (file3.exists()) {
                                    StickerView stickerView3 = new StickerView(FlyerMakerActivity.this);
                                    canvasLayout3.addView(stickerView3);
                                    stickerView3.setListener(FlyerMakerActivity.this);
                                    stickerView3.setCanvasSize(canvasWidth, canvasHeight);
                                    stickerView3.setComponentInfo(componentInfo);
                                    stickerView3.setRatios(getWidthRatio(FlyerMakerActivity.this), getHeightRatio(FlyerMakerActivity.this));
                                    stickerView3.setContainerSize(canvasLayout4.getWidth(), canvasLayout4.getHeight());
                                    stickerView3.setBorderVisibility(false);
                                    lastPosition++;
                                } else if (file3.getName().replace(".png", "").length() < 7) {
                                    allLoaded = false;
                                    new DecodeStickerTask(objGet).execute(currentText);
                                } else {
                                    if (autoSave) {
                                        allLoaded = true;
                                        showExportDialog("Hide", "", "", "");
                                        autoSave = false;
                                    }
                                    lastPosition++;
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(FlyerMakerActivity.this, FlyerMakerActivity.this.getResources().getString(StringIds.cannotCreateDirectory), 1).show();
                            // Returning here leaves later entries unadded and lastPosition short,
                            // so the dismiss check below is never reached.
                            return;
                        }
                    }
                } else {
                    final TextStickerView textStickerView = new TextStickerView(FlyerMakerActivity.this, false);
                    if (canvasLayout3 == null) {
                        canvasLayout3 = findViewById(ResourceIds.canvasLayout);
                    }
                    canvasLayout3.addView(textStickerView);
                    TextStickerData textStickerData = (TextStickerData) objGet;
                    textStickerView.setData(textStickerData, false);
                    textStickerView.setRatios(getWidthRatio(FlyerMakerActivity.this), getHeightRatio(FlyerMakerActivity.this));
                    textStickerView.setListener(FlyerMakerActivity.this);
                    // Runs after the view is attached. The border is shown once and hidden again,
                    // so the sticker ends without a visible border.
                    textStickerView.post(new Runnable() {
                        @Override
                        public void run() {
                            textStickerView.setBorderVisibility(true);
                            textStickerView.setBorderVisibility(false);
                        }
                    });
                    // These fields are overwritten for each text sticker, so they keep the values
                    // of the last one in key order.
                    fontName3 = textStickerData.getFontName();
                    textColor = textStickerData.getTextColor();
                    shadowColor = textStickerData.getShadowColor();
                    shadowProgress = textStickerData.getShadowProgress();
                    textAlpha = textStickerData.getTextAlpha();
                    bgDrawable = textStickerData.getBgDrawable();
                    bgAlpha2 = textStickerData.getBgAlpha();
                    bgColor = textStickerData.getBgColor();
                    alignment = textStickerData.getAlignment();
                    lastPosition++;
                }
                index++;
            }
            // The dialog closes only after every entry is counted in lastPosition and no
            // bundled-drawable decode is pending. A pending decode closes it from its own callback
            // instead.
            if (colorCache.size() == lastPosition && allLoaded) {
                clearBorders();
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Saves a bundled drawable to the sticker's file path and then adds the sticker to the canvas.
     */
    public class DecodeStickerTask extends AsyncTask<String, Void, Boolean> {
        String stickerPath;
        Object sticker;

        public DecodeStickerTask(Object obj) {
            this.sticker = obj;
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            String resourceName = strArr[0];
            // The task is only built for ComponentInfo entries; any other object fails this cast.
            stickerPath = ((ComponentInfo) sticker).getElementPath();
            try {
                // getIdentifier returns 0 for an unknown name, and decodeResource then yields
                // null, so the task returns FALSE without saving.
                int identifier = getResources().getIdentifier(resourceName, "drawable", getPackageName());
                Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(getResources(), identifier);
                if (bitmapDecodeResource != null) {
                    return AssetLists.saveBitmap(FlyerMakerActivity.this, bitmapDecodeResource, stickerPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Boolean.FALSE;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Counted even when decoding fails, so the item total still reaches colorCache.size()
            // and loading can finish.
            lastPosition++;
            if (colorCache.size() == lastPosition) {
                allLoaded = true;
            }
            if (bool) {
                StickerView stickerView = new StickerView(FlyerMakerActivity.this);
                canvasLayout3.addView(stickerView);
                stickerView.setListener(FlyerMakerActivity.this);
                stickerView.setCanvasSize(canvasWidth, canvasHeight);
                stickerView.setComponentInfo((ComponentInfo) sticker);
                stickerView.setRatios(getWidthRatio(FlyerMakerActivity.this), getHeightRatio(FlyerMakerActivity.this));
                stickerView.setContainerSize(canvasLayout4.getWidth(), canvasLayout4.getHeight());
                stickerView.setBorderVisibility(false);
            }
            if (allLoaded) {
                // Exceptions from dismiss are caught so a failed dismiss does not end this
                // callback with a crash.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reads template or draft settings in the background and applies the background, alpha and
     * font size on the UI thread.
     */
    private class LoadFlyerTask extends AsyncTask<String, Void, Boolean> {
        int flyerId = 0;

        @Override
        public Boolean doInBackground(String... strArr) {
            TemplateItem template;
            // strArr[0] must be a decimal id; any other text throws NumberFormatException.
            flyerId = Integer.parseInt(strArr[0]);
            // "BUILT_IN_TEMP" selects the bundled templates database; any other value, null
            // included, reads drafts.
            if (pendingPath != null && pendingPath.equals("BUILT_IN_TEMP")) {
                template = FlyerTempsDbHandler.getInstance(FlyerMakerActivity.this).getTemplate(flyerId);
            } else {
                template = FlyerDraftsDbHandler.getInstance(FlyerMakerActivity.this).getDraft(flyerId);
            }
            itemCount = template.getItemCount();
            fontFamily = template.getFontFamily();
            fontName = template.getFontName();
            designCategory = template.getDesignCategory();
            aspectRatio = template.getAspectRatio();
            backgroundType = template.getBackgroundType();
            String fontSizeText = template.getFontSizeText();
            if (backgroundType.equals("Gradient")) {
                try {
                    // The gradient JSON needs the keys Type, Orient, Color1, Color2 and
                    // Prog_radius. On a JSONException, fields set before the bad key keep their
                    // new values and the rest keep their old ones.
                    JSONObject jSONObject = new JSONObject(template.getBackgroundValue());
                    gradientType = jSONObject.getString("Type");
                    // Orient must be the exact name of a GradientDrawable.Orientation constant.
                    // valueOf throws IllegalArgumentException for any other text, and only
                    // JSONException is caught here.
                    gradientOrientation = GradientDrawable.Orientation.valueOf(jSONObject.getString("Orient"));
                    gradientColors = new int[]{jSONObject.getInt("Color1"), jSONObject.getInt("Color2")};
                    gradientRadius = jSONObject.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                backgroundValue = template.getBackgroundValue();
            }
            backgroundName = template.getBackgroundName();
            selectedIndex = template.getSelectedIndex();
            backgroundAlpha = template.getBackgroundAlpha();
            // The stored font size text must parse as an integer. It is read back below to set
            // borderSeekBar.
            FlyerMakerActivity.setFontSize(FlyerMakerActivity.this, Integer.parseInt(fontSizeText));
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            try {
                // An empty name means no drawable background, so the lookup and list scroll are
                // skipped.
                if (!backgroundName.equals("")) {
                    loadBackgroundResource(getResources().getIdentifier(backgroundName, "drawable", getPackageName()));
                    componentsList.x1(billingHelper.getPositionOf(backgroundName));
                }
                ProgressBar progressBar = alphaSeekBar;
                if (progressBar != null) {
                    progressBar.setProgress(selectedIndex);
                }
                alphaSeekBar2.setProgress(backgroundAlpha);
                if (watermarkImage == null) {
                    watermarkImage = findViewById(ResourceIds.watermarkImage);
                }
                // Alpha 0..255 maps to view alpha 0..1; for example, 128 gives about 0.50.
                watermarkImage.setAlpha(((float) backgroundAlpha) / 255.0f);
                borderSeekBar.setProgress(FlyerMakerActivity.getFontSize(FlyerMakerActivity.this));
                applyBackground(aspectRatio, fontFamily, backgroundType, "created");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created before loading starts so later dismiss calls have an instance.
            // The HUD below is what gets shown.
            progressDialog = new ProgressDialog(FlyerMakerActivity.this);
            progressDialog.setMessage(getResources().getString(StringIds.loadingMessage));
            progressDialog.setCancelable(false);
            ProgressHudManager.dialogHelper.show(FlyerMakerActivity.this, "Please wait....");
        }
    }
}
