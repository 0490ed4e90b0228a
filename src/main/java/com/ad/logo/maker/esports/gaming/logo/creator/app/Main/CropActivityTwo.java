/*
 * Shows a picture in a crop view, lets the user pick a free or fixed aspect ratio from a row of
 * preset buttons, and hands the crop back through the static croppedResultBitmap field. The
 * "value" extra picks the source and the way the result returns. In "image" mode the screen ends
 * with RESULT_OK. In "sticker" mode it calls addCroppedElement on whichever maker screen is open.
 * That screen is found through the makers' static instance fields, checked in one fixed order both
 * for the listener and for the sticker's bitmap, so both come from the same screen.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.create.ImageSaveListener;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Crop.CropImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;

import resources.ColorIds;
import resources.ResourceIds;
import resources.AttrIds;

public class CropActivityTwo extends AppCompatActivity {
    /**
     * The open maker screen chosen in onCreate. It stays null when no maker screen is open, and
     * only sticker mode uses it when Done is pressed.
     */
    ImageSaveListener makerActivity;
    TextView freeRatioButton;
    TextView squareRatioButton;
    TextView ratio1x2Button;
    TextView ratio2x1Button;
    TextView ratio2x3Button;
    TextView ratio3x2Button;
    TextView ratio3x4Button;
    TextView ratio3x5Button;
    TextView ratio4x3Button;
    TextView ratio4x5Button;
    TextView ratio4x7Button;
    TextView ratio5x3Button;
    TextView ratio5x4Button;
    TextView ratio5x6Button;
    TextView ratio5x7Button;
    TextView ratio9x16Button;
    TextView ratio16x9Button;
    RelativeLayout cropLayout;
    RelativeLayout headerLayout;
    CropImageView cropImageView;
    Animation slideInAnimation;
    Animation fadeOutAnimation;
    /**
     * Holds the input picture until Done is pressed, then is replaced by the cropped bitmap.
     */
    Bitmap sourceBitmap;
    /**
     * The only place the crop is left for the screen that started this one. Each successful Done
     * overwrites it, and this class never clears it, so it outlives the activity.
     */
    public static Bitmap croppedResultBitmap;
    /**
     * Stays null unless the "value" extra is exactly "image" or "sticker"; a null here makes
     * onCreate close the screen.
     */
    String cropMode;

    /**
     * Enabled from the start, so system back and the header back button both just finish.
     * setResult is never called on this path, so an "image" caller gets the default cancelled
     * result.
     */
    private OnBackPressedCallback backPressedCallback =
            new OnBackPressedCallback(true /* enabled by default */) {
                @Override
                public void handleOnBackPressed() {
                    finish();
                }
            };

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
        // Wrapping has to happen here, before onCreate inflates the layout, so the strings and
        // resources used on this screen resolve in the saved language.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        setContentView(ColorIds.activity_crop_two);

        // Use whichever maker screen is currently open
        if (StampMakerActivity.instance != null) {
            // The first non-null instance in the order stamp, logo, card, flyer, letterhead wins.
            // If a stamp and a logo screen were both open, the stamp screen would receive the
            // crop.
            makerActivity = StampMakerActivity.instance;
        } else if (LogoMakerActivity.instance != null) {
            makerActivity = LogoMakerActivity.instance;
        } else if (CardMakerActivity.activeInstance != null) {
            makerActivity = CardMakerActivity.activeInstance;
        } else if (FlyerMakerActivity.activeInstance != null) {
            makerActivity = FlyerMakerActivity.activeInstance;
        } else if (LetterHeadMakerActivity.instance != null) {
            makerActivity = LetterHeadMakerActivity.instance;
        }

        headerLayout = findViewById(ResourceIds.header_layout);
        cropLayout = findViewById(ResourceIds.crop_layout);
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = findViewById(ResourceIds.crop_image_view);
        freeRatioButton = findViewById(ResourceIds.free_ratio_button);
        squareRatioButton = findViewById(ResourceIds.ratio_1_1_button);
        ratio1x2Button = findViewById(ResourceIds.ratio_1_2_button);
        ratio2x1Button = findViewById(ResourceIds.ratio_2_1_button);
        ratio2x3Button = findViewById(ResourceIds.ratio_2_3_button);
        ratio3x2Button = findViewById(ResourceIds.ratio_3_2_button);
        ratio3x4Button = findViewById(ResourceIds.ratio_3_4_button);
        ratio3x5Button = findViewById(ResourceIds.ratio_3_5_button);
        ratio4x3Button = findViewById(ResourceIds.ratio_4_3_button);
        ratio4x5Button = findViewById(ResourceIds.ratio_4_5_button);
        ratio4x7Button = findViewById(ResourceIds.ratio_4_7_button);
        ratio5x3Button = findViewById(ResourceIds.ratio_5_3_button);
        ratio5x4Button = findViewById(ResourceIds.ratio_5_4_button);
        ratio5x6Button = findViewById(ResourceIds.ratio_5_6_button);
        ratio5x7Button = findViewById(ResourceIds.ratio_5_7_button);
        ratio9x16Button = findViewById(ResourceIds.ratio_9_16_button);
        ratio16x9Button = findViewById(ResourceIds.ratio_16_9_button);

        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.fade_out);

        // The layout is made visible right before the slide-in starts, so it first appears through
        // that animation.
        cropLayout.setVisibility(View.VISIBLE);
        cropLayout.startAnimation(slideInAnimation);
        // "image" crops the picture handed over in BackgroundsSelectionActivity.selectedBitmap (by
        // the home screen or the background picker) and starts locked to 1:1. "sticker" takes its
        // bitmap from the open maker screen and leaves the view's ratio setting as it is.
        String value = getIntent().getStringExtra("value");
        if ("image".equals(value)) {
            cropMode = "image";
            sourceBitmap = BackgroundsSelectionActivity.selectedBitmap;
            // Image mode opens locked to 1:1, but the ratio buttons below can still change it,
            // including back to free.
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
        } else if ("sticker".equals(value)) {
            cropMode = "sticker";
            if (StampMakerActivity.instance != null) {
                // Same order as the makerActivity choice above, so the bitmap comes from the
                // screen that will receive addCroppedElement. Each maker screen exposes a
                // differently named static field for it.
                sourceBitmap = StampMakerActivity.pickedBitmap2;
            } else if (LogoMakerActivity.instance != null) {
                sourceBitmap = LogoMakerActivity.backgroundBitmap;
            } else if (CardMakerActivity.activeInstance != null) {
                sourceBitmap = CardMakerActivity.exportBitmap;
            } else if (FlyerMakerActivity.activeInstance != null) {
                sourceBitmap = FlyerMakerActivity.exportBitmap;
            } else if (LetterHeadMakerActivity.instance != null) {
                sourceBitmap = LetterHeadMakerActivity.croppedBitmap;
            }
        }
        // Without a mode or a picture there is nothing to crop: the screen closes with no result.
        if (cropMode == null || sourceBitmap == null) {
            Toast.makeText(this, getString(R.string.screens_crop_no_image), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Any exception while handing the bitmap to the view is reported to the user as an image
        // too large, and the screen closes.
        try {
            cropImageView.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.screens_crop_image_too_large), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(ResourceIds.crop_back_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routed through the dispatcher so this button and system back share one
                        // path, the callback above.
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });

        findViewById(ResourceIds.crop_done_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // After this line the activity no longer refers to the original
                            // picture, only to the crop.
                            sourceBitmap = cropImageView.getCroppedImage();
                            // Published before either branch runs, so both the RESULT_OK receiver
                            // and addCroppedElement can find the new crop here.
                            croppedResultBitmap = sourceBitmap;
                            // cropMode cannot be null here, because onCreate returned early
                            // whenever it was.
                            if (cropMode.equals("image")) {
                                // No data intent is attached; the bitmap travels only through
                                // croppedResultBitmap.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // With no maker screen open the crop stays in the static field
                                // only.
                                if (makerActivity != null) {
                                    // With no maker screen open, the crop stays in
                                    // croppedResultBitmap and the screen still closes.
                                    makerActivity.addCroppedElement();
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            // The screen stays open so the user can press Done again. If
                            // getCroppedImage threw, neither field changed. If addCroppedElement
                            // threw, croppedResultBitmap already holds the new crop.
                            e.printStackTrace();
                        }
                    }
                });

        freeRatioButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only unlocks the frame; the last ratio numbers stay set in the view, and
                        // every fixed button below sets both the lock and its own numbers again.
                        cropImageView.setFixedAspectRatio(false);
                    }
                });

        squareRatioButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lock is switched on before the ratio is set, and each preset below
                        // repeats this same pair of calls with its own two numbers.
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(1, 1);
                    }
                });

        // This button and the next pass the same two numbers in swapped order, 1, 2 and then 2, 1,
        // and so give the mirrored frame shape. The same holds for the pairs 2:3 with 3:2, 3:4
        // with 4:3, 3:5 with 5:3, 4:5 with 5:4, and 9:16 with 16:9.
        ratio1x2Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(1, 2);
                    }
                });

        ratio2x1Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(2, 1);
                    }
                });

        ratio2x3Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(2, 3);
                    }
                });

        ratio3x2Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(3, 2);
                    }
                });

        ratio3x4Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(3, 4);
                    }
                });

        ratio3x5Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(3, 5);
                    }
                });

        ratio4x3Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(4, 3);
                    }
                });

        ratio4x5Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(4, 5);
                    }
                });

        // 4:7, 5:6 and 5:7 have no swapped twin among the buttons; only the order written here is
        // offered.
        ratio4x7Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(4, 7);
                    }
                });

        ratio5x3Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(5, 3);
                    }
                });

        ratio5x4Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(5, 4);
                    }
                });

        ratio5x6Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(5, 6);
                    }
                });

        ratio5x7Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(5, 7);
                    }
                });

        ratio9x16Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(9, 16);
                    }
                });

        // The last preset; the done handler crops with whatever ratio is active when it is
        // pressed, since this screen keeps no ratio state of its own.
        ratio16x9Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(16, 9);
                    }
                });
    }
}
