package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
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

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LMTemplatesDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.google.android.material.card.MaterialCardView;

import app.adapter.EditorState;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import resources.ResourceIds;
import resources.StringIds;
import template.TemplateItem;
import sticker.ComponentInfo;
import sticker.StickerView;
import textsticker.TextStickerData;
import textsticker.TextStickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {
    /**
     * This value is static, so it is shared by every instance of this activity.
     */
    static String pendingPath = "";
    ConstraintLayout canvasLayout;
    ConstraintLayout rootLayout;
    ImageView frameImage;
    ImageView previewImage;
    ImageView backgroundImage;
    ImageView backgroundImage3;
    ImageView[] imageViews;
    RelativeLayout canvasLayout2;
    RelativeLayout canvasLayout3;
    RelativeLayout stickerContainer;
    RelativeLayout borderPanel;
    RecyclerView fontRecycler;
    LinearLayout bottomBar2;
    ProgressDialog progressDialog;
    File outputFile;
    EditorState dialogHelper;
    HashMap componentsById;

    MaterialCardView backgroundCard;
    MaterialCardView fillCard;
    MaterialCardView glowCard;
    MaterialCardView nativeAdCard;
    MaterialCardView colorCard;

    SeekBar opacitySeekBar;
    SeekBar alphaSeekBar2;
    SeekBar rotationSeekBar;

    int[] gradientColors;

    int maxWidth;
    int maxStrokeWidth;
    int cornerRadius;
    int backgroundAlpha;
    int backgroundColor;
    int imageIndex;
    int currentIndex;
    int lastSelectedIndex;
    int exportWidth;
    String alignment;
    int textColor;
    int textAlpha;
    int shadowColor;
    int shadowProgress;

    int gradientRadius;
    float canvasWidth;
    float canvasHeight;
    String filePrefix;
    String selectedFont;
    String backgroundName;
    String backgroundDrawable;
    String backgroundDrawableName;
    String gradientType;
    String colorName;
    String colorHex;
    String selectedCategory;
    String imageExtension2 = ".jpg";
    String buttonTextIds[];
    String fontName;
    String defaultText;
    String aspectRatio;
    String cacheKey;

    GradientDrawable.Orientation gradientOrientation;

    boolean isLoading;
    boolean hideOnLoad;

    /**
     * Loads a template row off the UI thread into activity fields, then applies background, seek
     * bars and alpha on the UI thread.
     */
    private class LoadTemplateTask extends AsyncTask {
        int requestedId = 0;

        public Boolean loadTemplate(String... items) {
            TemplateItem templateItem;
            // items[0] must be a decimal template id. Anything else throws NumberFormatException
            // on the background thread.
            requestedId = Integer.parseInt(items[0]);
            // The "BUILT_IN_TEMP" marker selects the built-in template database. Any other value
            // reads from the user's saved designs.
            if (LogoMakerActivity.pendingPath != null && LogoMakerActivity.pendingPath.equals("BUILT_IN_TEMP")) {
                templateItem = LMTemplatesDBHandler.getInstance(LogoMakerActivity.this).queryTemplate(requestedId);
            } else {
                templateItem = DatabaseHandler.getInstance(LogoMakerActivity.this).queryTemplate(requestedId);
            }
            // These fields are written on the background thread and read in applyTemplate on the
            // UI thread after this method returns.
            LogoMakerActivity.this.imageIndex = templateItem.getId();
            LogoMakerActivity.this.cacheKey = templateItem.getCacheKey();
            LogoMakerActivity.this.selectedCategory = templateItem.getCategory();
            LogoMakerActivity.this.selectedFont = templateItem.getFont();
            LogoMakerActivity.this.aspectRatio = templateItem.getAspectRatio();
            LogoMakerActivity.this.colorName = templateItem.getColorName();
            String savedIndexValue = templateItem.getFilePrefix();
            // equals throws NullPointerException if the template has no color name.
            if (LogoMakerActivity.this.colorName.equals("Gradient")) {
                try {
                    JSONObject gradientJson = new JSONObject(templateItem.getColorData());
                    LogoMakerActivity.this.gradientType = gradientJson.getString("Type");
                    // "Orient" must exactly match a GradientDrawable.Orientation constant name.
                    // Otherwise valueOf throws IllegalArgumentException, which this catch does not
                    // handle.
                    LogoMakerActivity.this.gradientOrientation = GradientDrawable.Orientation.valueOf(gradientJson.getString("Orient"));
                    LogoMakerActivity.this.gradientColors = new int[]{gradientJson.getInt("Color1"), gradientJson.getInt("Color2")};
                    LogoMakerActivity.this.gradientRadius = gradientJson.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                LogoMakerActivity.this.colorHex = templateItem.getColorData();
            }
            LogoMakerActivity.this.backgroundDrawableName = templateItem.getDrawableName();
            LogoMakerActivity.this.maxWidth = templateItem.getMaxWidth();
            LogoMakerActivity.this.maxStrokeWidth = templateItem.getMaxStrokeWidth();
            // The file prefix is stored as a number and parsed here. applyTemplate later reads it
            // back for the rotation seek bar.
            LogoMakerActivity.setColorIndex(LogoMakerActivity.this, Integer.parseInt(savedIndexValue));
            return true;
        }

        public void applyTemplate(Boolean success) {
            super.onPostExecute(success);
            try {
                // An empty drawable name means no background image. If no drawable by that name
                // exists, getIdentifier returns 0.
                if (!LogoMakerActivity.this.backgroundDrawableName.equals("")) {
                    Resources resources = LogoMakerActivity.this.getResources();
                    LogoMakerActivity.this.showImageResource(resources.getIdentifier(LogoMakerActivity.this.backgroundDrawableName, "drawable", LogoMakerActivity.this.getPackageName()));
                    LogoMakerActivity.this.fontRecycler.x1(LogoMakerActivity.this.dialogHelper.findPosition(LogoMakerActivity.this.backgroundDrawableName));
                }
                if (LogoMakerActivity.this.opacitySeekBar != null) {
                    LogoMakerActivity.this.opacitySeekBar.setProgress(LogoMakerActivity.this.maxWidth);
                }
                LogoMakerActivity.this.alphaSeekBar2.setProgress(LogoMakerActivity.this.maxStrokeWidth);
                if (LogoMakerActivity.this.backgroundImage3 == null) {
                    LogoMakerActivity.this.backgroundImage3 = LogoMakerActivity.this.findViewById(ResourceIds.backgroundImageView);
                }
                // Maps a 0–255 value to view alpha. For example, 128 gives about 0.50.
                LogoMakerActivity.this.backgroundImage3.setAlpha(LogoMakerActivity.this.maxStrokeWidth / 255.0f);
                LogoMakerActivity.this.rotationSeekBar.setProgress(LogoMakerActivity.getColorIndex(LogoMakerActivity.this));
                // Every step in this block shares one catch. A failure in any step skips the steps
                // after it, including applyBackground.
                LogoMakerActivity.this.applyBackground(LogoMakerActivity.this.aspectRatio, LogoMakerActivity.this.cacheKey, LogoMakerActivity.this.colorName, "created");
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog field is created here so the later dismiss() calls in the loading tasks
            // have an instance to act on.
            LogoMakerActivity.this.progressDialog = new ProgressDialog(LogoMakerActivity.this);
            LogoMakerActivity.this.progressDialog.setMessage(LogoMakerActivity.this.getResources().getString(StringIds.loadingMessage));
            LogoMakerActivity.this.progressDialog.setCancelable(false);
            ProgressHudManager.dialogHelper.show(LogoMakerActivity.this, "Please wait....");
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            return loadTemplate((String[]) objArr);
        }

        @Override
        public void onPostExecute(Object obj) {
            applyTemplate((Boolean) obj);
        }
    }

    /**
     * Loads the template's text and sticker components off the UI thread, then places them on the
     * canvas in key order.
     */
    public class LoadComponentsTask extends AsyncTask {
        private LoadComponentsTask() {
        }

        public Boolean loadComponents(String... strings) {
            ArrayList textsList;
            ArrayList stickersList;
            // Reads from the same database choice as LoadTemplateTask. It relies on imageIndex
            // having been set by that task.
            if (LogoMakerActivity.pendingPath.equals("BUILT_IN_TEMP")) {
                LMTemplatesDBHandler handlerInst = LMTemplatesDBHandler.getInstance(LogoMakerActivity.this);
                handlerInst.queryComponents(LogoMakerActivity.this.imageIndex, "SHAPE");
                textsList = handlerInst.queryTextData(LogoMakerActivity.this.imageIndex);
                stickersList = handlerInst.queryComponents(LogoMakerActivity.this.imageIndex, "STICKER");
                // The handler is closed once the text and sticker queries finish.
                handlerInst.close();
            } else {
                DatabaseHandler handlerInst2 = DatabaseHandler.getInstance(LogoMakerActivity.this);
                handlerInst2.queryComponents(LogoMakerActivity.this.imageIndex, "SHAPE");
                textsList = handlerInst2.queryTextData(LogoMakerActivity.this.imageIndex);
                stickersList = handlerInst2.queryComponents(LogoMakerActivity.this.imageIndex, "STICKER");
                handlerInst2.close();
            }
            HashMap map = new HashMap();
            // The map is replaced on every run, so components from an earlier load are not carried
            // over.
            LogoMakerActivity.this.componentsById = map;
            Iterator it = textsList.iterator();
            while (it.hasNext()) {
                TextStickerData textObject = (TextStickerData) it.next();
                LogoMakerActivity.this.componentsById.put(textObject.getKey(), textObject);
            }
            Iterator it2 = stickersList.iterator();
            while (it2.hasNext()) {
                ComponentInfo stickerObj = (ComponentInfo) it2.next();
                // A sticker whose key equals a text's key replaces that text in the map, so only
                // one component per key is placed.
                LogoMakerActivity.this.componentsById.put(stickerObj.getKey(), stickerObj);
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public void onComponentsLoaded(Boolean result) {
            StickerView stickerView;
            super.onPostExecute(result);
            // With no components there is nothing to place, so the dialog is dismissed right away.
            if (LogoMakerActivity.this.componentsById.size() == 0) {
                LogoMakerActivity.this.progressDialog.dismiss();
            }
            // Components are placed in the order of their keys
            ArrayList arrayList = new ArrayList(LogoMakerActivity.this.componentsById.keySet());
            // Keys from texts and stickers share one list, so they must be mutually comparable or
            // sort throws ClassCastException.
            Collections.sort(arrayList);
            int n = arrayList.size();
            int i = 0;
            while (i < n) {
                Object dataObj = LogoMakerActivity.this.componentsById.get(arrayList.get(i));
                if (dataObj instanceof ComponentInfo) {
                    ComponentInfo compInfo = (ComponentInfo) dataObj;
                    String imgPath = compInfo.getFilePath();
                    // A sticker with an empty file path needs no image file and is added directly.
                    if (imgPath.equals("")) {
                        stickerView = new StickerView(LogoMakerActivity.this);
                        if (LogoMakerActivity.this.stickerContainer == null) {
                            LogoMakerActivity.this.stickerContainer = LogoMakerActivity.this.findViewById(ResourceIds.stickerContainer);
                        }
                        LogoMakerActivity.this.stickerContainer.addView(stickerView);
                        stickerView.setStickerListener(LogoMakerActivity.this);
                        stickerView.setCanvasSize(LogoMakerActivity.this.canvasWidth, LogoMakerActivity.this.canvasHeight);
                        stickerView.setComponentInfo(compInfo);
                        stickerView.setRatio(LogoMakerActivity.getWidthRatio(LogoMakerActivity.this), LogoMakerActivity.getHeightRatio(LogoMakerActivity.this));
                        stickerView.setContainerSize(LogoMakerActivity.this.canvasLayout3.getWidth(), LogoMakerActivity.this.canvasLayout3.getHeight());
                        stickerView.setBorderVisibility(false);
                        LogoMakerActivity.this.exportWidth++;
                    } else {
                        // Sticker image files are kept under DCIM/.LogoMaker Stickers/category1.
                        // The directory is created when it does not exist.
                        File storePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (!storePath.exists() && !storePath.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            // A Toast duration of 1 is Toast.LENGTH_LONG.
                            Toast.makeText(LogoMakerActivity.this, LogoMakerActivity.this.getResources().getString(StringIds.cannotCreateDirectory), 1).show();
                            // If the directory cannot be created, the loop stops here. Components
                            // after this one in key order are not placed.
                            return;
                        }
                        storePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (storePath.exists()) {
                            LogoMakerActivity.this.outputFile = new File(imgPath);
                            if (LogoMakerActivity.this.outputFile.exists()) {
                                stickerView = new StickerView(LogoMakerActivity.this);
                                LogoMakerActivity.this.stickerContainer.addView(stickerView);
                                stickerView.setStickerListener(LogoMakerActivity.this);
                                stickerView.setCanvasSize(LogoMakerActivity.this.canvasWidth, LogoMakerActivity.this.canvasHeight);
                                stickerView.setComponentInfo(compInfo);
                                stickerView.setRatio(LogoMakerActivity.getWidthRatio(LogoMakerActivity.this), LogoMakerActivity.getHeightRatio(LogoMakerActivity.this));
                                stickerView.setContainerSize(LogoMakerActivity.this.canvasLayout3.getWidth(), LogoMakerActivity.this.canvasLayout3.getHeight());
                                stickerView.setBorderVisibility(false);
                                LogoMakerActivity.this.exportWidth++;
                            } else if (LogoMakerActivity.this.outputFile.getName().replace(".png", "").length() < 7) {
                                // isLoading is cleared so the completion check after the loop
                                // leaves the dialog open. This branch does not advance
                                // exportWidth; the LoadBitmapTask does that in onBitmapDecoded.
                                LogoMakerActivity.this.isLoading = false;
                                LoadBitmapTask bitmapTask = LogoMakerActivity.this.new LoadBitmapTask(dataObj);
                                // doInBackground casts Object[] to String[]. That cast only
                                // succeeds because the runtime array created here is a String[].
                                Object[] argsArr = new String[]{LogoMakerActivity.this.defaultText};
                                bitmapTask.execute(argsArr);
                            } else {
                                // hideOnLoad lets this overlay change happen once per load.
                                // isLoading is set so the final check can dismiss the dialog.
                                if (LogoMakerActivity.this.hideOnLoad) {
                                    LogoMakerActivity.this.isLoading = true;
                                    LogoMakerActivity.this.setOverlayState("Hide", "", "", "");
                                    LogoMakerActivity.this.hideOnLoad = false;
                                }
                                LogoMakerActivity.this.exportWidth++;
                            }
                        } else {
                            LogoMakerActivity.this.outputFile = new File(imgPath);
                            if (LogoMakerActivity.this.outputFile.exists()) {
                                stickerView = new StickerView(LogoMakerActivity.this);
                                LogoMakerActivity.this.stickerContainer.addView(stickerView);
                                stickerView.setStickerListener(LogoMakerActivity.this);
                                stickerView.setCanvasSize(LogoMakerActivity.this.canvasWidth, LogoMakerActivity.this.canvasHeight);
                                stickerView.setComponentInfo(compInfo);
                                stickerView.setRatio(LogoMakerActivity.getWidthRatio(LogoMakerActivity.this), LogoMakerActivity.getHeightRatio(LogoMakerActivity.this));
                                stickerView.setContainerSize(LogoMakerActivity.this.canvasLayout3.getWidth(), LogoMakerActivity.this.canvasLayout3.getHeight());
                                stickerView.setBorderVisibility(false);
                                LogoMakerActivity.this.exportWidth++;
                            } else if (LogoMakerActivity.this.outputFile.getName().replace(".png", "").length() < 7) {
                                LogoMakerActivity.this.isLoading = false;
                                LoadBitmapTask bitmapTask2 = LogoMakerActivity.this.new LoadBitmapTask(dataObj);
                                Object[] argsArr2 = new String[]{LogoMakerActivity.this.defaultText};
                                bitmapTask2.execute(argsArr2);
                            } else {
                                if (LogoMakerActivity.this.hideOnLoad) {
                                    LogoMakerActivity.this.isLoading = true;
                                    LogoMakerActivity.this.setOverlayState("Hide", "", "", "");
                                    LogoMakerActivity.this.hideOnLoad = false;
                                }
                                LogoMakerActivity.this.exportWidth++;
                            }
                        }
                    }
                } else {
                    TextStickerView textView = new TextStickerView(LogoMakerActivity.this, false);
                    if (LogoMakerActivity.this.stickerContainer == null) {
                        LogoMakerActivity.this.stickerContainer = LogoMakerActivity.this.findViewById(ResourceIds.stickerContainer);
                    }
                    LogoMakerActivity.this.stickerContainer.addView(textView);
                    TextStickerData textDataInfo = (TextStickerData) dataObj;
                    textView.setTextData(textDataInfo, false);
                    textView.setRatio(LogoMakerActivity.getWidthRatio(LogoMakerActivity.this), LogoMakerActivity.getHeightRatio(LogoMakerActivity.this));
                    textView.setStickerListener(LogoMakerActivity.this);
                    // This runs after the current UI work. It turns the border on and then off, so
                    // the view ends up with its border hidden.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setBorderVisibility(true);
                            textView.setBorderVisibility(false);
                        }
                    });
                    // Each text copies its style into the activity fields. With several texts, the
                    // last one in key order decides the values.
                    LogoMakerActivity.this.fontName = textDataInfo.getFontName();
                    LogoMakerActivity.this.textColor = textDataInfo.getTextColor();
                    LogoMakerActivity.this.shadowColor = textDataInfo.getShadowColor();
                    LogoMakerActivity.this.shadowProgress = textDataInfo.getShadowProgress();
                    LogoMakerActivity.this.textAlpha = textDataInfo.getTextAlpha();
                    LogoMakerActivity.this.backgroundDrawable = textDataInfo.getBackgroundDrawable();
                    LogoMakerActivity.this.backgroundAlpha = textDataInfo.getBackgroundAlpha();
                    LogoMakerActivity.this.backgroundColor = textDataInfo.getBackgroundColor();
                    LogoMakerActivity.this.alignment = textDataInfo.getAlignment();
                    LogoMakerActivity.this.exportWidth++;
                }
                i++;
            }
            int exportW = LogoMakerActivity.this.componentsById.size();
            int exportWidthNow = LogoMakerActivity.this.exportWidth;
            // The counter equals the component count only when every component has been handled,
            // including those finished later by a LoadBitmapTask. The dialog is then dismissed
            // only if isLoading is true, so a pending bitmap task closes it instead.
            if (exportW == exportWidthNow) {
                if (LogoMakerActivity.this.isLoading) {
                    LogoMakerActivity.this.hideBorders();
                    LogoMakerActivity.this.progressDialog.dismiss();
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            return loadComponents((String[]) objArr);
        }

        @Override
        public void onPostExecute(Object obj) {
            onComponentsLoaded((Boolean) obj);
        }
    }

    /**
     * Regenerates one sticker's missing image file from a bundled drawable, then adds that sticker
     * and counts it as handled.
     */
    public class LoadBitmapTask extends AsyncTask {
        Object component;
        String filePath;

        public LoadBitmapTask(Object obj) {
            this.component = obj;
        }

        public Boolean decodeBitmap(String... strings) {
            String assetName = strings[0];
            // The component passed to the constructor must be a ComponentInfo, or this cast
            // throws.
            this.filePath = ((ComponentInfo) this.component).getFilePath();
            try {
                Resources resources = LogoMakerActivity.this.getResources();
                // The drawable is looked up by the name passed to execute. An unknown name gives
                // id 0, decodeResource returns null, and the method returns false.
                int n2 = LogoMakerActivity.this.getResources().getIdentifier(assetName, "drawable", LogoMakerActivity.this.getPackageName());
                Bitmap bitmapDecoded = BitmapFactory.decodeResource(resources, n2);
                if (bitmapDecoded != null) {
                    // The decoded drawable is written to the component's own file path, so the
                    // sticker view can load it from that path.
                    return AssetLists.saveBitmap(LogoMakerActivity.this, bitmapDecoded, this.filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public void onBitmapDecoded(Boolean result) {
            StickerView iconView;
            super.onPostExecute(result);
            // The counter advances even when decoding or saving failed, so the completion check
            // can still reach the component count. The sticker is added only when the bitmap was
            // saved.
            LogoMakerActivity.this.exportWidth++;
            int s = LogoMakerActivity.this.componentsById.size();
            int exportW2 = LogoMakerActivity.this.exportWidth;
            // This is the last outstanding component, so this task dismisses the progress dialog
            // below.
            if (s == exportW2) {
                LogoMakerActivity.this.isLoading = true;
            }
            if (result) {
                iconView = new StickerView(LogoMakerActivity.this);
                LogoMakerActivity.this.stickerContainer.addView(iconView);
                iconView.setStickerListener(LogoMakerActivity.this);
                iconView.setCanvasSize(LogoMakerActivity.this.canvasWidth, LogoMakerActivity.this.canvasHeight);
                iconView.setComponentInfo((ComponentInfo) this.component);
                iconView.setRatio(LogoMakerActivity.getWidthRatio(LogoMakerActivity.this), LogoMakerActivity.getHeightRatio(LogoMakerActivity.this));
                iconView.setContainerSize(LogoMakerActivity.this.canvasLayout3.getWidth(), LogoMakerActivity.this.canvasLayout3.getHeight());
                iconView.setBorderVisibility(false);
            }
            if (LogoMakerActivity.this.isLoading) {
                try {
                    // A failure to dismiss is logged and does not stop the callback.
                    LogoMakerActivity.this.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            return decodeBitmap((String[]) objArr);
        }

        @Override
        public void onPostExecute(Object obj) {
            onBitmapDecoded((Boolean) obj);
        }
    }


}
