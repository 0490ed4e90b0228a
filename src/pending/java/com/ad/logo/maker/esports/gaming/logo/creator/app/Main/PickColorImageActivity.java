package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.create.ColorChangeListener;
import ads.AdCallback;

import application.BaseApplication;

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
 * Eyedropper screen. Touching the image samples one pixel, and the apply button sends that color
 * back to the open maker screen. The caller's "way" and "visiPosition" extras are passed back
 * unchanged.
 */
public class PickColorImageActivity extends AppCompatActivity {
    ColorChangeListener colorCallback;
    float screenWidth;
    float maxHeight;
    int toolbarOffset;
    float touchX, touchY;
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
     * Premium users skip the ad load. adLoaded becomes true only when the callback reports a load.
     * Any exception is logged and ignored.
     */
    private void showAdIfNeeded() {
        try {
            if (((BaseApplication) getApplication()).getAppContainer().getSubscriptionManager().isPremium()) {
                adLoaded = false;
                return;
            }
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadAd(this, new AdCallback() {
                @Override
                public void onAdLoaded(Boolean isLoaded) {
                    adLoaded = true;
                }

                @Override
                public void onAdClosed(boolean shouldReload) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .m("Loading")
                .k(false)
                .l(0.5f);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.Companion;
        String language = companion.readSavedLanguage(companion.getPrefs());
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorIds.activity_pick_color_image);
        showProgressDialog();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        showAdIfNeeded();
        // Use whichever maker screen is currently open
        if (StampMakerActivity.instance != null) {
            colorCallback = StampMakerActivity.instance;
        } else if (LogoMakerActivity.instance != null) {
            colorCallback = LogoMakerActivity.instance;
        } else if (CardMakerActivity.activeInstance != null) {
            colorCallback = CardMakerActivity.activeInstance;
        } else if (FlyerMakerActivity.activeInstance != null) {
            colorCallback = FlyerMakerActivity.activeInstance;
        } else if (LetterHeadMakerActivity.instance != null) {
            colorCallback = LetterHeadMakerActivity.instance;
        }
        way = getIntent().getStringExtra("way");
        visiPosition = getIntent().getIntExtra("visiPosition", 0);
        // A missing "color" extra gives 0, which is Color.TRANSPARENT.
        selectedColor = getIntent().getIntExtra("color", 0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        toolbarOffset = 55;
        // Screen height minus the 55 px offset. For example, a display 2400 px tall gives 2345.
        maxHeight = dm.heightPixels - 55;

        ImageView sourceImage = findViewById(ResourceIds.picker_image);
        // Only the logo or card bitmap is displayed. The sampling below checks a different order,
        // starting with StampMakerActivity.pickedBitmap.
        if (LogoMakerActivity.cachedBitmap != null) {
            sourceImage.setImageBitmap(LogoMakerActivity.cachedBitmap);
        } else if (CardMakerActivity.previewBitmap != null) {
            sourceImage.setImageBitmap(CardMakerActivity.previewBitmap);
        }
        ImageView previewView = findViewById(ResourceIds.color_preview);
        previewView.setBackgroundColor(selectedColor);
        sourceImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (LogoMakerActivity.cachedBitmap == null && CardMakerActivity.previewBitmap != null && FlyerMakerActivity.cachedBitmap != null) {
                    return true;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        // Touch coordinates are view pixels and are passed to getPixel unscaled. A
                        // point outside the bitmap, such as x = 1200 on a 1080-wide bitmap, makes
                        // getPixel throw IllegalArgumentException. The color then becomes
                        // transparent while the preview keeps its previous color.
                        try {
                            if (StampMakerActivity.pickedBitmap != null) {
                                selectedColor = StampMakerActivity.pickedBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (CardMakerActivity.previewBitmap != null) {
                                selectedColor = CardMakerActivity.previewBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (LogoMakerActivity.cachedBitmap != null) {
                                selectedColor = LogoMakerActivity.cachedBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (FlyerMakerActivity.cachedBitmap != null) {
                                selectedColor = FlyerMakerActivity.cachedBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (LetterHeadMakerActivity.cachedBitmap != null) {
                                selectedColor = LetterHeadMakerActivity.cachedBitmap.getPixel((int) touchX, (int) touchY);
                            }
                            previewView.setBackgroundColor(selectedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            selectedColor = Color.TRANSPARENT;
                        }
                        // Returning true on DOWN keeps MOVE events coming, so dragging updates the
                        // color continuously.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        touchX = event.getX();
                        touchY = event.getY();
                        try {
                            if (StampMakerActivity.pickedBitmap != null) {
                                selectedColor = StampMakerActivity.pickedBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (CardMakerActivity.previewBitmap != null) {
                                selectedColor = CardMakerActivity.previewBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (LogoMakerActivity.cachedBitmap != null) {
                                selectedColor = LogoMakerActivity.cachedBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (FlyerMakerActivity.cachedBitmap != null) {
                                selectedColor = FlyerMakerActivity.cachedBitmap.getPixel((int) touchX, (int) touchY);
                            } else if (LetterHeadMakerActivity.cachedBitmap != null) {
                                selectedColor = LetterHeadMakerActivity.cachedBitmap.getPixel((int) touchX, (int) touchY);
                            }
                            previewView.setBackgroundColor(selectedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            selectedColor = Color.TRANSPARENT;
                        }
                        break;
                }
                // Every other action is consumed as well.
                return true;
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
                        getOnBackPressedDispatcher().l();
                    }
                });
    }
}
