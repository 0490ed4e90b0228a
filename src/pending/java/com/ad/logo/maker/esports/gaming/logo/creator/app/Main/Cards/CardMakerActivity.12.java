package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CMTemplatesDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ProgressHudManager;
import com.google.android.material.card.MaterialCardView;

import app.adapter.EditorState;
import app.background.SelectionListener;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import model.TemplateItem;
import resources.ResourceIds;
import resources.StringIds;
import result.ResultLauncher;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import sticker.StickerView;
import textsticker.TextStickerView;

public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    MaterialCardView cardView2;
    ImageView iconView, backgroundPreview, previewImage2, alphaPreview2;
    TextView titleText2;
    String cardKey;
    LinearLayout containerLayout3;
    View dividerView;
    String backgroundPath;
    String drawableName;
    RecyclerView patternList;
    EditorState patternAdapter;
    int borderWidth;
    private float scaleFactor2;

    SeekBar alphaSeekBar, blendSeekBar;
    SeekBar opacitySeekBar;

    int opacity, rotation;

    String gradientType, cardBackground;
    int[] gradientColors;
    GradientDrawable.Orientation gradientOrientation;
    int gradientRadius;
    int cardType;
    ProgressDialog progressDialog;
    String cardCategory, cardSubtitle, backgroundColor, backgroundType;

    private File outputFile;
    private boolean isSaving;
    static String sourceType = "";

    ResultLauncher activityResultLauncher;

    /**
     * Loads a built-in template or a saved draft by id off the UI thread, then applies the loaded
     * values to the views in onPostExecute on the UI thread.
     */
    private class CardLoaderTask extends AsyncTask<String, Void, Boolean> {
        int cardId = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CardMakerActivity.this);
            progressDialog.setMessage(getResources().getString(StringIds.loadingMessage));
            progressDialog.setCancelable(false);
            ProgressHudManager.dialogHelper.show(CardMakerActivity.this, "Please wait....");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            TemplateItem cardTemplate = null;
            // strings[0] must be a decimal integer id; anything else throws NumberFormatException.
            cardId = Integer.parseInt(strings[0]);

            // Only "BUILT_IN_TEMP" reads the built-in templates table; any other value, including
            // null or empty, reads the drafts table.
            if (sourceType != null && sourceType.equals("BUILT_IN_TEMP")) {
                cardTemplate = CMTemplatesDBHandler.getInstance(CardMakerActivity.this).getTemplate(cardId);
            } else {
                cardTemplate = CardsDraftsDBHandler.getInstance(CardMakerActivity.this).getDraft(cardId);
            }

            // These fields are written on the background thread and read in onPostExecute, which
            // AsyncTask runs after this method returns.
            cardType = cardTemplate.getCardType();
            backgroundPath = cardTemplate.getBackgroundPath();
            cardCategory = cardTemplate.getCategory();
            cardSubtitle = cardTemplate.getSubtitle();
            cardKey = cardTemplate.getKey();
            backgroundType = cardTemplate.getBackgroundType();
            String rotation_text = cardTemplate.getRotation();

            // Only "Gradient" backgrounds are parsed as JSON; every other type keeps the raw
            // background string.
            if (backgroundType.equals("Gradient")) {
                // gradient backgrounds are stored as a JSON description
                try {
                    JSONObject G_Object = new JSONObject(cardTemplate.getBackground());
                    gradientType = G_Object.getString("Type");
                    // "Orient" must exactly match a GradientDrawable.Orientation constant name, or
                    // valueOf throws IllegalArgumentException.
                    gradientOrientation = GradientDrawable.Orientation.valueOf(G_Object.getString("Orient"));
                    gradientColors = new int[]{G_Object.getInt("Color1"), G_Object.getInt("Color2")};
                    gradientRadius = G_Object.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                cardBackground = cardTemplate.getBackground();
            }

            drawableName = cardTemplate.getDrawableName();
            borderWidth = cardTemplate.getBorderWidth();
            opacity = cardTemplate.getOpacity();
            // The stored rotation text must parse as an integer.
            CardMakerActivity.applyRotation(CardMakerActivity.this, Integer.parseInt(rotation_text));
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // An empty drawable name means no pattern, so no pattern is applied or selected.
                if (!drawableName.equals("")) {
                    applyDrawable(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                    patternList.x1(patternAdapter.getPositionOf(drawableName));
                }
                if (alphaSeekBar != null) {
                    alphaSeekBar.setProgress(borderWidth);
                }
                opacitySeekBar.setProgress(opacity);
                if (alphaPreview2 == null) {
                    alphaPreview2 = findViewById(ResourceIds.alphaPreview);
                }
                // Opacity 0..255 maps to alpha 0..1, e.g. 128 gives about 0.50.
                alphaPreview2.setAlpha(opacity / 255.0f);
                blendSeekBar.setProgress(CardMakerActivity.getBlendValue(CardMakerActivity.this));
                applyCardBackground(cardKey, backgroundPath, backgroundType, "created");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
