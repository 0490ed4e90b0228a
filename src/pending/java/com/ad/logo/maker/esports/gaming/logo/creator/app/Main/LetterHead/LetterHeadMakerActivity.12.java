package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EditorState;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import app.sticker.ComponentInfo;
import app.sticker.StickerView;
import app.template.TemplateItem;
import app.text.TextStickerData;
import app.text.TextStickerView;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhDraftsHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhTempsHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import resources.ResourceIds;
import resources.StringIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LetterHeadMakerActivity extends AppCompatActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener,
        StickerView.StickerListener,
        TextStickerView.TextStickerListener,
        SelectionListener, ImageSaveListener, ColorChangeListener
{

    /**
     * This is static, so every instance of the activity shares it. Its value decides which store
     * both load tasks read from.
     */
    static String path="";

    String fontName, currentFontName;
    int shadowColor;
    String alignCode;
    int textColor;
    int glowRadius;
    int textAlpha;
    int opacity;
    int bgAlpha;
    String backgroundDrawable;

    RelativeLayout bottomRow,containerLayout;
    ConstraintLayout mainLayout;
    int bgColor;
    int[] gradientColors;
    GradientDrawable.Orientation gradientOrientation;
    String gradientType;
    String colorHex;
    String exportFormat;
    int borderProgress;
    int selectedIndex;

    class LoadDesignTask extends AsyncTask<String, Void, Boolean> {
        int designIndex = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is the dialog that the item-loading tasks dismiss once every item has been
            // placed.
            progressDialog = new ProgressDialog(LetterHeadMakerActivity.this);
            progressDialog.setMessage(getResources().getString(StringIds.loadingMessage));
            progressDialog.setCancelable(false);
            ProgressHudManager.dialogHelper.showLoading(LetterHeadMakerActivity.this, "Please wait....");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] must be a decimal integer string. It is the template index in whichever
            // store path selects.
            designIndex = Integer.parseInt(params[0]);
            TemplateItem design;
            // "BUILT_IN_TEMP" selects the bundled templates. Any other value, including null,
            // reads from saved drafts.
            if (path != null && path.equals("BUILT_IN_TEMP")) {
                design = LhTempsHandler.getInstance(LetterHeadMakerActivity.this)
                        .getTemplate(designIndex);
            } else {
                design = LhDraftsHandler.getInstance(LetterHeadMakerActivity.this)
                        .getTemplate(designIndex);
            }
            designId = design.getDesignId();
            backgroundTag = design.getBackgroundTag();
            currentShapeName = design.getShapeName();
            backgroundImagePath = design.getBackgroundImagePath();
            aspectRatio = design.getAspectRatio();
            backgroundType2 = design.getBackgroundType();
            String yellowTextColor = design.getTextStyle();
            // A gradient background stores a JSON object with Type, Orient, Color1, Color2 and
            // Prog_radius. Every other type stores a plain color string. If the JSON cannot be
            // parsed, the gradient fields keep their previous values.
            if (backgroundType2.equals("Gradient")) {
                try {
                    JSONObject jsonObject = new JSONObject(design.getBackgroundValue());
                    gradientType = jsonObject.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(jsonObject.getString("Orient"));
                    gradientColors = new int[]{jsonObject.getInt("Color1"), jsonObject.getInt("Color2")};
                    cornerRadius = jsonObject.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                colorHex = design.getBackgroundValue();
            }
            exportFormat = design.getExportFormat();
            borderProgress = design.getBorderProgress();
            opacity = design.getOpacity();
            // The design's text style must parse as an integer.
            setTextStyle(LetterHeadMakerActivity.this, Integer.parseInt(yellowTextColor));
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            try {
                // An empty export format means there is no preview. Otherwise the value is a
                // drawable name and also selects the matching entry in stickerList.
                if (!exportFormat.equals("")) {
                    setPreviewImage(getResources().getIdentifier(
                            exportFormat, "drawable", getPackageName()));
                    stickerList.x1(
                            colorHelper.getPosition(exportFormat));
                }
                if (alphaSeekBar != null) {
                    alphaSeekBar.setProgress(borderProgress);
                }
                alphaSeekBar2.setProgress(opacity);
                if (backIcon == null) {
                    backIcon = (ImageView) findViewById(ResourceIds.backIcon);
                }
                // The cast comes before the division so that opacity in 0–255 maps to alpha 0–1.
                // For example, 204 / 255 gives 0.8, where integer division would give 0.
                backIcon.setAlpha((float) opacity / 255);
                backgroundSeek.setProgress(getTextStyle(LetterHeadMakerActivity.this));
                applyCanvasStyle(aspectRatio, backgroundTag, backgroundType2, "created");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    HashMap itemMap;
    int gridSize;
    File tempFile;
    MaterialCardView adCard;
    RecyclerView stickerList;
    LinearLayout fontSizePanel;
    RelativeLayout stickerContainer;
    ImageView backIcon;

    boolean isDefaultState;
    boolean isFirstRun;
    ImageView[] iconViews;
    View anchorView;
    float canvasHeight;
    int defaultTextSize;
    float canvasHeight2;
    private LineColorPicker colorPicker2;
    RelativeLayout canvasLayout, canvasLayout2;

    ProgressDialog progressDialog;

    public class LoadItemsTask extends AsyncTask<String, Void, Boolean> {
        private LoadItemsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public Boolean loadItems(String... strArr) {
            final ArrayList<TextStickerData> textItems;
            final ArrayList<ComponentInfo> componentItems;

            if (path.equals("BUILT_IN_TEMP")) {
                LhTempsHandler handler = LhTempsHandler.getInstance(LetterHeadMakerActivity.this);
                handler.getComponents(designId, "SHAPE");
                textItems = handler.getTexts(designId);
                componentItems = handler.getComponents(designId, "STICKER");
                // Each handler is closed once the texts and components have been read, before any
                // view is built.
                handler.close();
            } else {
                LhDraftsHandler handler = LhDraftsHandler.getInstance(LetterHeadMakerActivity.this);
                handler.getComponents(designId, "SHAPE");
                textItems = handler.getTexts(designId);
                componentItems = handler.getComponents(designId, "STICKER");
                handler.close();
            }

            itemMap = new HashMap();
            for (TextStickerData item : textItems) {
                // Texts and components share one key space. If a component has the same order as a
                // text, it replaces that text, because components are put in after texts.
                itemMap.put(item.getOrder(), item);
            }
            for (ComponentInfo item : componentItems) {
                itemMap.put(item.getOrder(), item);
            }
            return true;
        }

        public void showItems(Boolean bool) {
            super.onPostExecute(bool);
            // With nothing to place, the dialog is closed here, because the counter check below
            // could only pass if isFirstRun was already set.
            if (itemMap.size() == 0) {
                progressDialog.dismiss();
            }
            // Sorting the keys restores the saved layer order. Views are added in ascending order,
            // so a higher order value is drawn above a lower one.
            ArrayList keys = new ArrayList<>(itemMap.keySet());
            Collections.sort(keys);
            int keyCount = keys.size();
            for (int i = 0; i < keyCount; i++) {
                Object item = itemMap.get(keys.get(i));
                if (item instanceof ComponentInfo) {
                    final ComponentInfo component = (ComponentInfo) item;
                    String imagePath = component.getImagePath();
                    if (!imagePath.equals("")) {

                        File folder = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (folder.exists() || folder.mkdirs()) {
                            if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1").exists()) {
                                tempFile = new File(imagePath);
                                if (tempFile.exists()) {
                                    final StickerView sticker = new StickerView(LetterHeadMakerActivity.this);
                                    stickerContainer.addView(sticker);
                                    sticker.setStickerListener(LetterHeadMakerActivity.this);
                                    sticker.setCanvasSize(canvasHeight2, canvasHeight);
                                    sticker.setComponentInfo(component);
                                    sticker.setScale(getWidthScale(LetterHeadMakerActivity.this), getHeightRatio(LetterHeadMakerActivity.this));
                                    sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                    sticker.setBorderVisibility(false);
                                    glowRadius++;
                                } else {
                                    String name = tempFile.getName();
                                    // Short file names are restored from a bundled drawable first
                                    if (name.replace(".png","").length() < 7) {
                                        // A restore is now pending, so the completion check at the
                                        // end of showItems must not fire. The DecodeStickerTask
                                        // callback sets this back once the count is full.
                                        isFirstRun = false;
                                        new DecodeStickerTask(item).execute(new String[]{currentFontName});
                                    } else {
                                        // The preview dialog for a missing long-named file is
                                        // shown at most once per load, because isDefaultState is
                                        // cleared right after.
                                        if (isDefaultState) {
                                            isFirstRun = true;
                                            showPreviewDialog("Hide", "", "", "");
                                            isDefaultState = false;
                                        }
                                        // The item is counted even though no view is added, so the
                                        // total can still reach itemMap.size().
                                        glowRadius++;
                                    }
                                }
                            } else {
                                tempFile = new File(imagePath);
                                if (tempFile.exists()) {
                                    StickerView sticker = new StickerView(LetterHeadMakerActivity.this);
                                    stickerContainer.addView(sticker);
                                    sticker.setStickerListener(LetterHeadMakerActivity.this);
                                    sticker.setCanvasSize(canvasHeight2, canvasHeight);
                                    sticker.setComponentInfo(component);
                                    sticker.setScale(getWidthScale(LetterHeadMakerActivity.this), getHeightRatio(LetterHeadMakerActivity.this));
                                    sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                    sticker.setBorderVisibility(false);
                                    glowRadius++;
                                } else {
                                    String name2 = tempFile.getName();
                                    if (name2.replace(".png","").length() < 7) {
                                        isFirstRun = false;
                                        new DecodeStickerTask(item).execute(new String[]{currentFontName});
                                    } else {
                                        if (isDefaultState) {
                                            isFirstRun = true;
                                            showPreviewDialog("Hide", "", "", "");
                                            isDefaultState = false;
                                        }
                                        glowRadius++;
                                    }
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(LetterHeadMakerActivity.this, getResources().getString(StringIds.directoryError), 1).show();
                            // This return stops placing the rest of the items and skips the
                            // completion check below.
                            return;
                        }
                    } else {
                        // An empty image path means there is no file to check, so the sticker is
                        // built straight from its ComponentInfo.
                        StickerView sticker2 = new StickerView(LetterHeadMakerActivity.this);
                        if (stickerContainer == null) {
                            stickerContainer = (RelativeLayout) findViewById(ResourceIds.stickerContainer);
                        }
                        stickerContainer.addView(sticker2);
                        sticker2.setStickerListener(LetterHeadMakerActivity.this);
                        sticker2.setCanvasSize(canvasHeight2, canvasHeight);
                        sticker2.setComponentInfo(component);
                        sticker2.setScale(getWidthScale(LetterHeadMakerActivity.this), getHeightRatio(LetterHeadMakerActivity.this));
                        sticker2.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                        sticker2.setBorderVisibility(false);
                        glowRadius++;
                    }
                } else {
                    TextStickerView textSticker = new TextStickerView(LetterHeadMakerActivity.this, false);
                    if (stickerContainer == null) {
                        stickerContainer = (RelativeLayout) findViewById(ResourceIds.stickerContainer);
                    }
                    stickerContainer.addView(textSticker);
                    final TextStickerData textData = (TextStickerData) item;
                    textSticker.setTextInfo(textData, false);
                    textSticker.setScale(getWidthScale(LetterHeadMakerActivity.this), getHeightRatio(LetterHeadMakerActivity.this));
                    textSticker.setTextStickerListener(LetterHeadMakerActivity.this);
                    // The border is toggled only after the view has been laid out. This runs the
                    // view's border handling once with real sizes and leaves the border hidden.
                    textSticker.post(new Runnable() {
                        @Override
                        public void run() {
                            textSticker.setBorderVisibility(true);
                            textSticker.setBorderVisibility(false);
                        }
                    });
                    // These fields are overwritten for each text item, so after the loop they hold
                    // the style of the last text in order.
                    fontName = textData.getFontName();
                    textColor = textData.getTextColor();
                    shadowColor = textData.getShadowColor();
                    shadowProgress = textData.getShadowProgress();
                    textAlpha = textData.getTextAlpha();
                    backgroundDrawable = textData.getBgDrawable();
                    bgColor = textData.getBgColor();
                    bgAlpha = textData.getBgAlpha();
                    alignCode = textData.getAlignment();
                    glowRadius++;
                }
            }
            // glowRadius counts items that have been placed, or given up on, during this pass.
            // Loading ends here only when every entry in itemMap has been counted and no sticker
            // is still being restored; otherwise DecodeStickerTask finishes the count later.
            if (itemMap.size() == glowRadius && isFirstRun) {
                hideAllBorders();
                progressDialog.dismiss();
            }
        }

        @Override
        protected Boolean doInBackground(String... strArr) {
            return loadItems(strArr);
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            showItems(bool);
        }
    }

    SegmentedButtonGroup.b_2 segmentListener;
    public class DecodeStickerTask extends AsyncTask<String, Void, Boolean> {
        String stickerPath;
        Object stickerInfo;

        public DecodeStickerTask(Object info) {
            stickerInfo = info;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public Boolean decodeSticker(String... strArr) {
            String imageFolder = strArr[0];
            stickerPath = ((ComponentInfo) stickerInfo).getImagePath();
            try {
                // The first argument is looked up as a drawable name in this package. If that name
                // is missing, the lookup yields 0 and decodeResource throws, which the catch below
                // turns into false.
                Bitmap bitmap = BitmapFactory.decodeResource(LetterHeadMakerActivity.this.getResources(),
                        LetterHeadMakerActivity.this.getResources().getIdentifier(
                                imageFolder, "drawable", LetterHeadMakerActivity.this.getPackageName()));
                if (bitmap != null) {
                    // The bitmap is written to the sticker's own image path, so a later load finds
                    // the file and skips this restore.
                    return AssetLists.saveBitmap(LetterHeadMakerActivity.this, bitmap, stickerPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onStickerDecoded(Boolean bool) {
            super.onPostExecute(bool);
            // The count goes up whether or not the restore worked, so a failed decode still lets
            // the loading dialog close once the last item is counted.
            glowRadius++;
            // Completion is only judged here for items that went through a restore. The
            // synchronous items were already counted in showItems before any of these callbacks
            // run.
            if (itemMap.size() == glowRadius) {
                isFirstRun = true;
            }

            if (bool) {
                final StickerView sticker = new StickerView(LetterHeadMakerActivity.this);
                stickerContainer.addView(sticker);
                sticker.setStickerListener(LetterHeadMakerActivity.this);
                sticker.setCanvasSize(canvasHeight2, canvasHeight);
                sticker.setComponentInfo((ComponentInfo) stickerInfo);
                sticker.setScale(getWidthScale(LetterHeadMakerActivity.this), getHeightRatio(LetterHeadMakerActivity.this));
                sticker.setParentSize(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                sticker.setBorderVisibility(false);
            }
            if (isFirstRun) {
                try {
                    // The dialog may already be closed or detached by now, so a failure here is
                    // only logged.
                    progressDialog.dismiss();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        protected Boolean doInBackground(String... strArr) {
            return decodeSticker(strArr);
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            onStickerDecoded(bool);
        }
    }

    SeekBar alphaSeekBar, backgroundSeek, alphaSeekBar2;
    ImageView previewImage;
    LinearLayout bottomLayout;
    String backgroundTag;
    ImageView animatedHint;String backgroundType2;
    EditorState colorHelper;
    String currentShapeName;
    int cornerRadius;
    String[] fontNames;
    String backgroundImagePath;
    String imageExtension2 = ".jpg";
    int designId;
    SharedPreferences.Editor prefsEditor;
    String aspectRatio;
    int shadowProgress;
    ImageView closeOverlay;
    e.c_2 launcher;
}
