package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.create.ColorChangeListener;

import application.BaseApplication;
import container.AppContainer;
import fontFamily.AdCallback;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.kaopiz.kprogresshud.KProgressHUD;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * Eyedropper screen. It shows the snapshot of the open maker screen; touching or dragging over the
 * picture samples the pixel under the finger, and the apply button sends that color back to the
 * same maker screen. The caller's "way" and "visiPosition" extras are passed back unchanged.
 */
public class PickColorImageActivity extends AppCompatActivity {
    ColorChangeListener colorCallback;
    /**
     * The snapshot the open maker screen left in its static field just before starting this
     * screen; shown and sampled alike.
     */
    Bitmap sourceBitmap;
    ImageView sourceImage;
    ImageView previewView;
    /**
     * The -1 is replaced in onCreate by the "color" extra.
     */
    int selectedColor = -1;
    String way;
    int visiPosition = 0;

    private OnBackPressedCallback backPressedCallback =
            new OnBackPressedCallback(true /* enabled by default */) {
                @Override
                public void handleOnBackPressed() {
                    finish();
                }
            };

    boolean adLoaded = false;
    public KProgressHUD progressDialog = null;

    /**
     * Preloads an interstitial for users who are not premium. adLoaded becomes true only when the
     * callback reports a load. Any exception is logged and ignored.
     */
    private void showAdIfNeeded() {
        try {
            AppContainer container = ((BaseApplication) getApplication()).getAppContainer();
            if (container == null || container.getPrefsManager().isProUser()) {
                adLoaded = false;
                return;
            }
            container.getAdManager().loadInterstitial(this, new AdCallback() {
                @Override
                public void onLoaded(Boolean loaded) {
                    adLoaded = Boolean.TRUE.equals(loaded);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    /**
     * Wraps the base context in the saved language. The language dialog's prefs are read directly
     * when the dialog has not set them up in this process yet.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.Companion;
        SharedPreferences prefs = companion.getPrefs();
        if (prefs == null) {
            prefs = companion.initPrefs(newBase);
        }
        String language = companion.readSavedLanguage(prefs);
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorIds.activity_pick_color_image);
        showProgressDialog();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        showAdIfNeeded();
        // Use whichever maker screen is currently open, and the snapshot that screen took: the
        // callback and the picture come from the same screen.
        if (StampMakerActivity.instance != null) {
            colorCallback = StampMakerActivity.instance;
            sourceBitmap = StampMakerActivity.pickedBitmap;
        } else if (LogoMakerActivity.instance != null) {
            colorCallback = LogoMakerActivity.instance;
            sourceBitmap = LogoMakerActivity.cachedBitmap;
        } else if (CardMakerActivity.activeInstance != null) {
            colorCallback = CardMakerActivity.activeInstance;
            sourceBitmap = CardMakerActivity.previewBitmap;
        } else if (FlyerMakerActivity.activeInstance != null) {
            colorCallback = FlyerMakerActivity.activeInstance;
            sourceBitmap = FlyerMakerActivity.cachedBitmap;
        } else if (LetterHeadMakerActivity.instance != null) {
            colorCallback = LetterHeadMakerActivity.instance;
            sourceBitmap = LetterHeadMakerActivity.cachedBitmap;
        }
        way = getIntent().getStringExtra("way");
        visiPosition = getIntent().getIntExtra("visiPosition", 0);
        // A missing "color" extra gives 0, which is Color.TRANSPARENT.
        selectedColor = getIntent().getIntExtra("color", 0);

        sourceImage = findViewById(ResourceIds.picker_image);
        if (sourceBitmap != null) {
            sourceImage.setImageBitmap(sourceBitmap);
        }
        previewView = findViewById(ResourceIds.color_preview);
        previewView.setBackgroundColor(selectedColor);
        sourceImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Returning true on DOWN keeps MOVE events coming, so dragging updates the
                        // color continuously.
                        sampleAt(event.getX(), event.getY());
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        return true;
                    default:
                        // Every other action is consumed as well.
                        return true;
                }
            }
        });

        ImageView closeButton = findViewById(ResourceIds.apply_color_button);
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no maker screen open, the picked color is dropped, but the screen
                        // still closes.
                        if (colorCallback != null) {
                            colorCallback.onColorSelected(selectedColor, way, visiPosition);
                        }
                        finish();
                    }
                });

        ImageView backButton = findViewById(ResourceIds.picker_back_button);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
    }

    /**
     * Takes the color of the pixel under the view point x, y: the point goes back through the
     * picture's fit-center matrix to drawable coordinates and then to the bitmap's pixels. A point
     * beside the picture (in the letterbox) changes nothing.
     */
    void sampleAt(float x, float y) {
        Drawable drawable = sourceImage.getDrawable();
        if (sourceBitmap == null || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix inverse = new Matrix();
        if (!sourceImage.getImageMatrix().invert(inverse)) {
            return;
        }
        float[] point = {x - sourceImage.getPaddingLeft(), y - sourceImage.getPaddingTop()};
        inverse.mapPoints(point);
        int px = (int) (point[0] * sourceBitmap.getWidth() / drawable.getIntrinsicWidth());
        int py = (int) (point[1] * sourceBitmap.getHeight() / drawable.getIntrinsicHeight());
        if (px < 0 || py < 0 || px >= sourceBitmap.getWidth() || py >= sourceBitmap.getHeight()) {
            return;
        }
        try {
            selectedColor = sourceBitmap.getPixel(px, py);
        } catch (IllegalArgumentException e) {
            // A recycled or otherwise unreadable snapshot: report no color.
            e.printStackTrace();
            selectedColor = Color.TRANSPARENT;
        }
        previewView.setBackgroundColor(selectedColor);
    }
}
