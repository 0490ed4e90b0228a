package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.AnalyticsUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

import ads.AdManager2;
import app.background.SelectionListener;
import callbacks.AdCallback;
import callbacks.ResultCallback;
import callbacks.RewardCallback;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import create.TextureUtils;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * Editor screen for flyers. It handles clicks, seek bars, drags, sticker and text-sticker events,
 * selection, saving and colour picks itself, so it must be the registered listener on those views.
 */
public class FlyerMakerActivity extends AppCompatActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener,
        TextStickerView.TextStickerListener,
        SelectionListener,
        ImageSaveListener, ColorChangeListener {

    /**
     * Static, so it is shared by every instance of this activity. showAdThenRun shows and
     * dismisses it, so it must be built before that method runs.
     */
    public static KProgressHUD progressHud;
    /**
     * While this stays empty, the OK button of the saved dialog never writes the "isChanged"
     * preference.
     */
    static String logoName = "";
    float exportScale;
    Boolean isPremium;
    String bgDrawable, currentText, fontName2, fontFamily, fileNamePrefix;

    boolean autoSave;
    View selectionView;
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;


    File outputFile;
    int pageIndex;
    int textColor, bgColor, shadowColor, shapeColor, bgAlpha, lastTextColor;
    boolean hasChanges;
    private Animation slideAnimation;
    private FrameLayout adContainer;
    private LineColorPicker colorPicker2;

    ImageView previewImage, backgroundImage2, previewImage2, backgroundImage3, lineImage, logoImage2, backButton1, backButton2;
    ImageButton toolButton;
    RelativeLayout stickerContainer, canvasLayout3, bottomLayout3, textPanel, mainLayout, bottomContainer, overlayLayout, alignLayout;
    LinearLayout backgroundPanel2, fontRow, optionLayout;

    MaterialCardView bannerCard, adCard, cardTwo;

    SeekBar sizeSeekBar, shadowSeekBar, textureSeekBar, bgAlphaSeekBar;

    SegmentedButtonGroup alignGroup2, mainModeGroup;

    ConstraintLayout stickerLayout, backgroundLayout;
    TextView titleText2;

    private Boolean adShown;
    boolean adLoaded;
    float canvasWidth;
    HorizontalScrollView colorScroll;
    int scrollDelta;
    int scrollSpeed;

    /**
     * Size picker shown before saving. "Option" keeps the full size list, "BestSize" offers a
     * smaller retry with a warning, and any other value shows the reset message with an OK button.
     * Matching is case-sensitive, and a null option throws.
     */
    public void showSizeDialog(String option) {

        Dialog sizeDialog = new Dialog(this);
        sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeDialog.setCancelable(true);
        sizeDialog.setContentView(LayoutIds.dialogSaveSize);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
        sizeDialog.getWindow().setLayout(-1, -2);
        // A transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        sizeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        TextView title = sizeDialog.findViewById(ResourceIds.dialogTitle);
        TextView subTitle = sizeDialog.findViewById(ResourceIds.sizeSubtitle);
        TextView warning = sizeDialog.findViewById(ResourceIds.sizeWarning);
        RelativeLayout op1 = sizeDialog.findViewById(ResourceIds.size2048Layout);
        RelativeLayout op2 = sizeDialog.findViewById(ResourceIds.size1024Layout);
        RelativeLayout padlock1 = sizeDialog.findViewById(ResourceIds.lock2048);
        RelativeLayout padlock2 = sizeDialog.findViewById(ResourceIds.lock1024);
        TextView option1 = sizeDialog.findViewById(ResourceIds.size128Button);
        TextView option2 = sizeDialog.findViewById(ResourceIds.size256Button);
        TextView option3 = sizeDialog.findViewById(ResourceIds.size512Button);
        TextView option4 = sizeDialog.findViewById(ResourceIds.bestSizeButton);
        TextView option5 = sizeDialog.findViewById(ResourceIds.okButton);
        EditText editText = sizeDialog.findViewById(ResourceIds.customSizeInput);
        TextView editTextLabel = sizeDialog.findViewById(ResourceIds.customSizePreview);
        TextView cancel = sizeDialog.findViewById(ResourceIds.customSizeButton);


        if (option.equals("Option")) {
            title.setText(this.getResources().getString(StringIds.saveOptionsTitle));

        } else if (option.equals("BestSize")) {
            title.setText(this.getResources().getString(StringIds.saveSizeTitle));
            subTitle.setText(this.getResources().getString(StringIds.bestSizeMessage));
            LinearLayout divider = sizeDialog.findViewById(ResourceIds.sizeOptionsLayout);

            divider.setVisibility(View.GONE);
            subTitle.setVisibility(View.VISIBLE);
            warning.setVisibility(View.VISIBLE);
            option4.setVisibility(View.VISIBLE);

        } else {

            title.setText(this.getResources().getString(StringIds.saveSizeTitle));
            subTitle.setText(this.getResources().getString(StringIds.resetSizeMessage));
            LinearLayout divider = sizeDialog.findViewById(ResourceIds.sizeOptionsLayout);

            divider.setVisibility(View.GONE);
            option4.setVisibility(View.GONE);
            option5.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.VISIBLE);
        }


        // Starts at the small hint size. The watcher below switches to 18sp once text exists and
        // back to 12sp when the field is cleared.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0) {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                // The preview label mirrors the raw input, including text that later fails to
                // parse.
                editTextLabel.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Once a reward was granted, the failure callbacks stay silent
        Boolean[] wasRewarded = {false};

        // Padlocks only signal the lock. Each click handler checks the purchase state again, so
        // visibility alone never grants the larger sizes.
        if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {

            padlock1.setVisibility(View.VISIBLE);
            padlock2.setVisibility(View.VISIBLE);
        } else {

            padlock1.setVisibility(View.INVISIBLE);

            padlock2.setVisibility(View.INVISIBLE);
        }

        // Disabled first so repeated taps cannot start several rewarded ads. Every branch below
        // enables it again.
        op1.setOnClickListener(v -> {

            op1.setEnabled(false);

            if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {
                // isPremium is a boxed Boolean, and unboxing a null here throws. When it is false
                // for a non-purchaser, the tap only enables the row again and nothing is saved.
                if (isPremium) {

                    ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(FlyerMakerActivity.this, new RewardCallback() {
                        @Override
                        public void onRewarded(boolean rewarded) {

                            wasRewarded[0] = rewarded;

                            op1.setEnabled(true);

                            // The 2048 export starts only from onRewarded. The dialog closes after
                            // the save task is started.
                            exportScale = 2048;
                            startSaveTask(fontName2, false);
                            sizeDialog.dismiss();
                        }

                        @Override
                        public void onAdFailed(boolean rewarded) {

                            op1.setEnabled(true);

                            if (!wasRewarded[0]) {
                                Toast.makeText(FlyerMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onAdClosed(boolean rewarded) {

                            op1.setEnabled(true);
                            if (!wasRewarded[0]) {
                                Toast.makeText(FlyerMakerActivity.this, "Watch full video to unlock this feature", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    op1.setEnabled(true);
                }
            } else {

                op1.setEnabled(true);
                exportScale = 2048;
                startSaveTask(fontName2, false);
                sizeDialog.dismiss();
            }
        });

        // Same flow as the 2048 row, but for a 1024 export.
        op2.setOnClickListener(v -> {

            op2.setEnabled(false);
            if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {
                if (isPremium) {
                    ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(FlyerMakerActivity.this, new RewardCallback() {
                        @Override
                        public void onRewarded(boolean rewarded) {

                            op1.setEnabled(true);
                            wasRewarded[0] = rewarded;

                            exportScale = 1024;
                            startSaveTask(fontName2, false);
                            sizeDialog.dismiss();
                        }

                        @Override
                        public void onAdFailed(boolean rewarded) {

                            op2.setEnabled(true);
                            if (!wasRewarded[0]) {
                                Toast.makeText(FlyerMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onAdClosed(boolean rewarded) {

                            op2.setEnabled(true);

                            if (!wasRewarded[0]) {
                                Toast.makeText(FlyerMakerActivity.this, "Watch full video to unlock this feature!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    op2.setEnabled(true);
                }
            } else {

                op1.setEnabled(true);
                exportScale = 1024;
                startSaveTask(fontName2, false);
                sizeDialog.dismiss();
            }
        });

        // The 128 and 256 buttons are hidden, but their listeners stay attached.
        option1.setVisibility(View.GONE);

        option1.setOnClickListener(v -> {

            sizeDialog.dismiss();
            exportScale = 128;
            startSaveTask(fontName2, false);
        });

        option2.setVisibility(View.GONE);
        option2.setOnClickListener(v -> {

            sizeDialog.dismiss();
            exportScale = 256;
            startSaveTask(fontName2, false);
        });

        option3.setOnClickListener(v -> {

            sizeDialog.dismiss();
            exportScale = 512;
            startSaveTask(fontName2, false);
        });

        // Each "best size" retry shrinks the current scale by 20% and counts the attempt in
        // pageIndex. The math is float, so 1024 becomes 819.2 and then 655.36.
        option4.setOnClickListener(v -> {

            sizeDialog.dismiss();
            pageIndex++;
            exportScale = (exportScale * 80 / 100);

            startSaveTask(fontName2, false);
        });

        // Resets the scale and the retry counter to 0 and closes without saving.
        option5.setOnClickListener(v -> {

            exportScale = 0;
            pageIndex = 0;
            sizeDialog.dismiss();
        });

        // A custom size is accepted only from 10 to 2048 inclusive. Empty input does nothing.
        // Out-of-range values set an error and keep the dialog open.
        cancel.setOnClickListener(v -> {

            String text = editText.getText().toString();
            try {
                if (!text.equals("")) {

                    // Text that is not a number, or too big for an int such as "99999999999",
                    // throws NumberFormatException. That ends in the too-large toast.
                    int value = Integer.parseInt(text);

                    if (value > 2048 || value < 10) {

                        if (value > 2048) {
                            editText.setError(getResources().getString(StringIds.sizeTooLarge));
                        } else {
                            editText.setError(getResources().getString(StringIds.sizeTooSmall));
                        }

                    } else {
                        editText.setError(null);
                        sizeDialog.dismiss();
                        exportScale = value;
                        startSaveTask(fontName2, false);
                    }
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                Toast.makeText(FlyerMakerActivity.this, getResources().getString(StringIds.sizeTooLarge), Toast.LENGTH_SHORT).show();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(FlyerMakerActivity.this, getResources().getString(StringIds.sizeTooLarge), Toast.LENGTH_SHORT).show();
            }

        });

        sizeDialog.show();

        // The open event is logged once per dialog shown, whichever option it was opened with.
        AnalyticsUtils.Companion.logEvent(this, "LMF_SaveSizeDialog_Open", "", "");


        FrameLayout ad = sizeDialog.findViewById(ResourceIds.dialogAdContainer);
        // The banner goes into the dialog's own container, not the activity's.
        showBannerInDialog(ad, true, sizeDialog);
    }


    /**
     * Exit confirmation. The activity banner is hidden while the dialog is open, because the
     * dialog carries its own native ad.
     */
    public void showExitDialog() {

        adContainer.setVisibility(View.INVISIBLE);

        if (backgroundLayout.getVisibility() == View.VISIBLE) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().hideBanner();
        }


        Dialog exitDialog = new Dialog(FlyerMakerActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable by back or outside touch, so only the two buttons close it.
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(LayoutIds.dialogExit);
        exitDialog.getWindow().setLayout(-1, -2);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

        exitDialog.findViewById(ResourceIds.exitCancelButton).setOnClickListener(v -> {

            exitDialog.dismiss();
            // On cancel, the ad container is shown again. The banner is reloaded only while the
            // background layout is visible, which mirrors the hide above.
            getAdContainer(FlyerMakerActivity.this).setVisibility(View.VISIBLE);

            if (backgroundLayout.getVisibility() == View.VISIBLE) {

                FrameLayout ad = findViewById(ResourceIds.bannerContainer);

                loadBannerAd(ad);
            }

        });

        exitDialog.findViewById(ResourceIds.exitConfirmButton).setOnClickListener(v -> {

            // isExit is true so an interstitial may play first. finish runs whatever value comes
            // back.
            showAdThenRun(true, new ResultCallback() {
                @Override
                public void onResult(Boolean proceed) {

                    finish();
                    exitDialog.dismiss();
                }
            });
        });

        // A new AdManager2 is made for each dialog to fill its native ad slot.
        AdManager2 nativeAdManager = new AdManager2();
        FrameLayout ad = exitDialog.findViewById(ResourceIds.nativeAdContainer);
        MaterialCardView cardView = exitDialog.findViewById(ResourceIds.nativeAdCard);

        nativeAdManager.showNativeAdDialog(FlyerMakerActivity.this, ad, cardView);

        exitDialog.show();
    }

    /**
     * Runs callback, possibly after an interstitial. When isExit is false or no ad is loaded, the
     * HUD is dismissed and callback gets true at once. Otherwise callback gets the ad flow's
     * result after the HUD closes. If an exception reaches the outer catch, the HUD is dismissed
     * and callback is not called.
     */
    public void showAdThenRun(boolean isExit, ResultCallback callback) {


        try {

            progressHud.show();

            if (!isExit || !adLoaded) {

                progressHud.dismiss();
                callback.onResult(true);
            } else {

                try {
                    progressHud.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitialAd(FlyerMakerActivity.this, new AdCallback() {
                    @Override
                    public void onLoaded(boolean success) {
                    }

                    @Override
                    public void onShown(Boolean adAction) {
                        // Set when the interstitial is shown. A later exit can then go through the
                        // ad path.
                        adLoaded = true;
                    }
                }, new ResultCallback() {
                    @Override
                    public void onResult(Boolean adAction) {

                        try {

                            progressHud.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callback.onResult(adAction);
                    }
                });
            }
        } catch (Exception e) {
            progressHud.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Scales the bitmap to a square canvasWidth by canvasWidth, truncated to int, so 1080.7
     * becomes 1080. Only "created" bitmaps of type "Texture" are tiled. Any action other than
     * "created" is passed on as "nonCreated".
     */
    public void applyBitmap(String key, String type, Bitmap bitmap, String action) {

        int finalWidth = (int) canvasWidth;

        Bitmap scaled_Bitmap = BitmapUtils.scaleBitmap(bitmap, finalWidth, finalWidth);

        if (action.equals("created")) {

            if (type.equals("Texture")) {

                // The tiled pattern depends on fontFamily and the current textureSeekBar value.
                Bitmap pattern = TextureUtils.createTiledResource(FlyerMakerActivity.this, fontFamily, scaled_Bitmap, textureSeekBar);

                displayFlyerBitmap(pattern, "created");
            } else {

                displayFlyerBitmap(scaled_Bitmap, "created");
            }
        } else {

            displayFlyerBitmap(scaled_Bitmap, "nonCreated");
        }
    }

    /**
     * A colour of 0 is read as a close request, not as a colour. Fully transparent black therefore
     * can never be applied and instead hides the tool panels.
     */
    @Override
    public void onColorSelected(int color, String type, int layerNum) {

        if (color != 0) {

            // Looked up lazily, in case a colour arrives before the field is bound.
            if (canvasLayout3 == null) {

                canvasLayout3 = findViewById(ResourceIds.canvasLayout);
            }

            int count = canvasLayout3.getChildCount();
            if (type.equals("txtShadow")) {

                // Shadow colour goes to every text sticker whose border is visible. Each child has
                // its own try, so one failing child does not stop the rest.
                for (int i = 0; i < count; i++) {
                    try {

                        View v = canvasLayout3.getChildAt(i);

                        if (v instanceof TextStickerView) {

                            TextStickerView t = (TextStickerView) canvasLayout3.getChildAt(layerNum);
                            t.setBorderVisibility(true);

                            t = (TextStickerView) v;

                            if (t.getBorderVisibility()) {

                                if (shadowSeekBar.getProgress() == 0) {
                                    // A shadow at progress 0 would not show, so it is raised to 5
                                    // before the colour is set.
                                    shadowSeekBar.setProgress(5);
                                }
                                shadowColor = color;
                                t.setTextShadowColor(color);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (type.equals("txtBg")) {

                for (int i = 0; i < count; i++) {

                    try {

                        View v = canvasLayout3.getChildAt(i);

                        if (v instanceof TextStickerView) {

                            TextStickerView t = (TextStickerView) canvasLayout3.getChildAt(layerNum);
                            t.setBorderVisibility(true);

                            t = (TextStickerView) v;

                            if (t.getBorderVisibility()) {

                                if (bgAlphaSeekBar.getProgress() == 0) {
                                    // Alpha 0 would hide the new background, so it starts at 127,
                                    // roughly half of 255.
                                    bgAlphaSeekBar.setProgress(127);
                                }
                                bgColor = color;
                                // "0" marks that a plain colour, not a drawable, is now the text
                                // background.
                                bgDrawable = "0";
                                t.setBgColor(color);
                                t.setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            } else {

                // Text or fill colour applies only to the child at layerNum. Text stickers take
                // textColor and shape stickers take shapeColor.
                try {

                    View v = canvasLayout3.getChildAt(layerNum);

                    if (v instanceof TextStickerView) {

                        TextStickerView t = (TextStickerView) canvasLayout3.getChildAt(layerNum);
                        t.setBorderVisibility(true);

                        t = (TextStickerView) v;

                        if (t.getBorderVisibility()) { //check if it is TextSticker and border of that TextSticker is visible

                            textColor = color;
                            // lastTextColor keeps the most recent text colour separately from
                            // textColor.
                            lastTextColor = color;
                            t.setTextColor(color);
                        }
                    } else if (v instanceof StickerView) {

                        StickerView s = (StickerView) canvasLayout3.getChildAt(layerNum);
                        s.setBorderVisibility(true);

                        s = (StickerView) v;
                        //If <s> is StickerView and border of that StickerView is visible:
                        if (s.getBorderVisbilty()) {
                            shapeColor = color;

                            s.setColor(color); //Change the Selected StickerView color
                        }
                    }
                } catch (Exception exception) {

                    exception.printStackTrace();
                }
            }
        } else {

            // Panels fade out with the slide animation before going GONE, and only if they are
            // currently visible.
            onToolsHidden();


            if (textPanel.getVisibility() == View.VISIBLE) {

                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
            }

            if (bottomLayout3.getVisibility() == View.VISIBLE) {

                bottomLayout3.startAnimation(slideAnimation);
                bottomLayout3.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Saves a "USER" flyer on a white base at the given size. A non-cancelable progress dialog
     * blocks input until the save finishes.
     */
    public void saveFlyerWithProgress(final int width, final int height) {
        // Show the ProgressDialog
        final ProgressDialog progressDialog = ProgressDialog.show(this, "",
                BitmapUtils.makeTypefaceText(this, Typeface.DEFAULT, StringIds.savingMessage), true);
        progressDialog.setCancelable(false);

        // Save the flyer on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {

                String cType = "USER";
                // This runs off the main thread, and dismissing the progress dialog afterwards is
                // what triggers the saved dialog.
                saveFlyerDraft(cType, "white", width, height);
                // Close the ProgressDialog when done
                progressDialog.dismiss();
            }
        }).start();

        // Show the saved dialog once the ProgressDialog is dismissed
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Dialog flyerSavedDialog = new Dialog(FlyerMakerActivity.this);

                flyerSavedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                flyerSavedDialog.setCancelable(true);
                flyerSavedDialog.setContentView(LayoutIds.dialogSaved);
                flyerSavedDialog.getWindow().setLayout(-1, -2);
                flyerSavedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

                flyerSavedDialog.findViewById(ResourceIds.okButton).setOnClickListener(v -> {

                    // commit writes synchronously. The flag is set only for a named logo.
                    if (!logoName.equals("")) {
                        prefsEditor.putBoolean("isChanged", true);
                        prefsEditor.commit();
                    }
                    flyerSavedDialog.dismiss();
                });

                flyerSavedDialog.show();
            }
        });
    }
}
