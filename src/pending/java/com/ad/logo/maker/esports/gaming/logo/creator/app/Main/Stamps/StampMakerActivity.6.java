package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import application.BaseApplication;

import ads.AdManager2;
import app.background.SelectionListener;
import callback.AdCallback;
import callback.ResultCallback;
import callback.RewardCallback;
import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import resources.ColorIds;
import resources.ResourceIds;
import resources.StringIds;
import result.ResultLauncher;
import sticker.StickerView;
import textsticker.TextStickerView;

public class StampMakerActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener,
        TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    static String cachedPath = "";
    public static KProgressHUD progressHud;
    private FrameLayout contentFrame;
    RelativeLayout stampCanvas;
    RelativeLayout canvasContainer;
    FrameLayout previewContainer;
    ConstraintLayout canvasLayout2;
    ImageView bgImage2;
    SeekBar opacitySeekBar2;
    ImageView placeholderImage;
    float previewScale;
    float canvasSize;
    float bgScale;
    float canvasSize2;

    private Animation slideAnimation;
    private Boolean adShown;
    PanelMode mode;

    RelativeLayout gridSection;
    MaterialCardView categoryCard;
    ImageView closeButton;
    RecyclerView shapeList;

    SegmentedButtonGroup modeButtonGroup;
    int fontSize;
    int fontColor;
    String fontName;
    int bgColor;
    SeekBar bgAlphaSeekBar;
    int shapeColor;
    int scaleSteps;
    int textColor;
    int lastTextColor;
    private LineColorPicker textColorPicker;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout fontPanel;
    SegmentedButtonGroup.b_2 alignListener;

    RelativeLayout bottomPanel2;
    LinearLayout[] layoutArray;
    SeekBar shadowSeekBar;
    int shadowColor;
    private LineColorPicker colorPickerB;
    LinearLayout layerOptionsLayout;
    LinearLayout actionPanel;
    LinearLayout tabLayout;
    LinearLayout colorLayout;
    LinearLayout fontLayout;
    LinearLayout gradientLayout;
    MaterialCardView gradientCard;
    MaterialCardView cardView;
    ImageView alignIcon;
    ImageView layerIcon;
    ImageView flipPreview;
    ImageView savedBadge;
    ImageView savedIcon;
    ImageView previewImage;
    int backgroundAlpha;
    String backgroundDrawable;
    String currentBackground;
    boolean adShown2;
    Boolean isLicensed;

    String currentBgPath;
    ResultLauncher pickPhotoLauncher;

    /**
     * type selects the layout. "Option" keeps the preset list. "BestSize" hides the presets and
     * offers the 20% scale-down. Any other value hides both and shows the reset button.
     */
    public void showSizeDialog(String type) {
        Dialog dialog = new Dialog(StampMakerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(ColorIds.dialog_save_size);
        Objects.requireNonNull(dialog.getWindow()).setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView aspectTitle = dialog.findViewById(ResourceIds.txt_title);
        TextView desc = dialog.findViewById(ResourceIds.txt_desc);
        TextView descBottom = dialog.findViewById(ResourceIds.txt_desc_bottom);
        RelativeLayout option1 = dialog.findViewById(ResourceIds.rl_size_2048);
        RelativeLayout option2 = dialog.findViewById(ResourceIds.rl_size_1024);
        RelativeLayout option1Locked = dialog.findViewById(ResourceIds.rl_lock_2048);
        RelativeLayout option2Locked = dialog.findViewById(ResourceIds.rl_lock_1024);
        TextView size128px = dialog.findViewById(ResourceIds.txt_size_128);
        TextView size256px = dialog.findViewById(ResourceIds.txt_size_256);
        TextView size512px = dialog.findViewById(ResourceIds.txt_size_512);
        TextView scaleDown = dialog.findViewById(ResourceIds.txt_scale_down);
        TextView reset = dialog.findViewById(ResourceIds.btn_close);
        EditText customSize = dialog.findViewById(ResourceIds.edt_custom_size);
        TextView txtPreview = dialog.findViewById(ResourceIds.txt_size_preview);
        TextView save = dialog.findViewById(ResourceIds.txt_save_custom);

        if (type.equals("Option")) {
            aspectTitle.setText(getResources().getString(StringIds.title_save_options));
        } else if (type.equals("BestSize")) {
            aspectTitle.setText(getResources().getString(StringIds.title_save_size));
            desc.setText(getResources().getString(StringIds.msg_best_size));
            LinearLayout options = dialog.findViewById(ResourceIds.ll_size_options);
            options.setVisibility(View.GONE);
            desc.setVisibility(View.VISIBLE);
            descBottom.setVisibility(View.VISIBLE);
            scaleDown.setVisibility(View.VISIBLE);
        } else {
            aspectTitle.setText(getResources().getString(StringIds.title_save_size));
            desc.setText(getResources().getString(StringIds.msg_size_hint));
            LinearLayout options = dialog.findViewById(ResourceIds.ll_size_options);
            options.setVisibility(View.GONE);
            scaleDown.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);
        }

        customSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        customSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The smaller size fits the hint when the field is empty. The preview mirrors
                // every edit as typed.
                if (s.length() == 0) {
                    customSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    customSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                txtPreview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A one-element array lets the anonymous callbacks write the flag. Both large-size options
        // share it, so once either reward arrives, the later failure and dismiss toasts stay
        // silent for the rest of this dialog.
        final Boolean[] rewarded = {false};
        // The lock overlays reflect premium state at the moment the dialog opens. The click
        // handlers check it again on each tap.
        if (!((BaseApplication) getApplication()).getAppContainer().getBillingManager().isPremium()) {
            option1Locked.setVisibility(View.VISIBLE);
            option2Locked.setVisibility(View.VISIBLE);
        } else {
            option1Locked.setVisibility(View.INVISIBLE);
            option2Locked.setVisibility(View.INVISIBLE);
        }

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled while a rewarded ad is requested, so repeated taps cannot
                // start a second ad. Every path re-enables it.
                option1.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getBillingManager().isPremium()) {
                    // A non-premium user without a licence gets the button back with no size
                    // change and no message.
                    if (isLicensed) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(StampMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean b) {
                                rewarded[0] = b;
                                option1.setEnabled(true);
                                canvasSize2 = 2048;
                                applyCanvasSize(currentBackground, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onAdFailed(boolean b) {
                                option1.setEnabled(true);
                                // onAdFailed and onAdDismissed can still arrive after onRewarded.
                                // The flag keeps a reward that already succeeded from being
                                // followed by an error toast.
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAdDismissed(boolean b) {
                                option1.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "Watch full video to unlock this feature", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        option1.setEnabled(true);
                    }
                } else {
                    // Premium users skip the ad and get the 2048 size right away.
                    option1.setEnabled(true);
                    canvasSize2 = 2048;
                    applyCanvasSize(currentBackground, false);
                    dialog.dismiss();
                }
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option2.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getBillingManager().isPremium()) {
                    if (isLicensed) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(StampMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean b) {
                                option1.setEnabled(true);
                                rewarded[0] = b;
                                canvasSize2 = 1024;
                                applyCanvasSize(currentBackground, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onAdFailed(boolean b) {
                                option2.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAdDismissed(boolean b) {
                                option2.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(StampMakerActivity.this, "Watch full video to unlock this feature!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        option2.setEnabled(true);
                    }
                } else {
                    option1.setEnabled(true);
                    canvasSize2 = 1024;
                    applyCanvasSize(currentBackground, false);
                    dialog.dismiss();
                }
            }
        });
        // Hidden at once, so the smallest preset offered is 512.
        size128px.setVisibility(View.GONE);
        size128px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canvasSize2 = 128;
                applyCanvasSize(currentBackground, false);
            }
        });
        size256px.setVisibility(View.GONE);
        size256px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canvasSize2 = 256;
                applyCanvasSize(currentBackground, false);
            }
        });
        size512px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canvasSize2 = 512;
                applyCanvasSize(currentBackground, false);
            }
        });

        scaleDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                scaleSteps++;
                // Each press shrinks the target by 20% and counts one more step in scaleSteps.
                // canvasSize2 is a float, so 1024 becomes 819.2 and a second press gives 655.36.
                canvasSize2 = (canvasSize2 * (100 - 20)) / 100;
                applyCanvasSize(currentBackground, false);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) // Reset Size 
            {
                // Clears the target size and the scale-down count without calling applyCanvasSize,
                // so the canvas stays as it is until another size is picked.
                canvasSize2 = 0;
                scaleSteps = 0;
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String custom_size = customSize.getText().toString();
                    // Empty input is ignored with no message. Text that is not an int, such as
                    // digits beyond int range, falls to the NumberFormatException catch below.
                    if (!custom_size.equals("")) {
                        int size = Integer.parseInt(custom_size);
                        // Only 10 to 2048 inclusive is accepted and applied. Out-of-range values
                        // set an error on the field and leave the dialog open.
                        if (size <= 2048 && size >= 10) {
                            customSize.setError(null);
                            dialog.dismiss();

                            canvasSize2 = size;
                            applyCanvasSize(currentBackground, false);
                        } else if (size > 2048) {
                            customSize.setError(getResources().getString(StringIds.error_size_too_large));

                        } else {
                            customSize.setError(getResources().getString(StringIds.error_size_too_small));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(StampMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(StampMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();

                }
            }
        });
        dialog.show();
        RemoteConfigManager.Companion.logEvent(StampMakerActivity.this, "LMS_SaveSizeDialog_Open", "", "");

        // The banner slot is looked up after show(), once the dialog's content is in place.
        FrameLayout rewardAd = dialog.findViewById(ResourceIds.fl_banner);
        showOverlayFrame(rewardAd, true, dialog);
    }

    public void showExitDialog() {
        // The content frame stays hidden while the exit dialog is up. The cancel button restores
        // it.
        contentFrame.setVisibility(View.INVISIBLE);
        if (canvasLayout2.getVisibility() == View.VISIBLE) {
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().hideBannerAd();
        }


        Dialog exitDialog;
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch closes this dialog. Only its two buttons do, so the
        // hidden frame is always restored or the activity finishes.
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(ColorIds.dialog_exit);

        Window window = exitDialog.getWindow();
        assert window != null;
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitDialog.findViewById(ResourceIds.btn_cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                StampMakerActivity.getContentFrame(StampMakerActivity.this).setVisibility(View.VISIBLE);
                if (canvasLayout2.getVisibility() == View.VISIBLE) {
                  hideOverlayFrame(previewContainer);
                }
            }
        });

        exitDialog.findViewById(ResourceIds.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // forceShow is true here. finish() runs whatever result the ad step reports.
                checkAdThen(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        finish();
                        exitDialog.dismiss();
                    }
                });
            }
        });

        FrameLayout layoutContainer = exitDialog.findViewById(ResourceIds.fl_native_ad);
        MaterialCardView defaultLayout = exitDialog.findViewById(ResourceIds.card_native_placeholder);
        // Fills the native ad slot, with defaultLayout as the placeholder card.
        new AdManager2().showNativeAdDialog(this, layoutContainer, defaultLayout);
        exitDialog.show();
    }

    /**
     * A zero id means no colour: it closes the option panels. Otherwise item picks the target.
     * "txtShadow" and "txtBg" apply to every TextStickerView child, and any other item applies
     * only to the child at index i.
     */
    @Override
    public void onColorChanged(int id, String item, int i) {
        if (id != 0) {
            if (stampCanvas == null) {
                stampCanvas = findViewById(ResourceIds.rl_stamp_canvas);
            }
            int stickerCount = stampCanvas.getChildCount();

            if (item.equals("txtShadow")) {
                for (int j = 0; j < stickerCount; j++) {
                    try {
                        View stampSticker = stampCanvas.getChildAt(j);
                        if (stampSticker instanceof TextStickerView) {
                            ((TextStickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                            TextStickerView textSticker = (TextStickerView) stampSticker;
                            if (textSticker.getBorderVisibility()) {
                                // A shadow strength of 0 would hide the picked colour, so it is
                                // raised to 5 first.
                                if (shadowSeekBar.getProgress() == 0) {
                                    shadowSeekBar.setProgress(5);
                                }
                                shadowColor = id;
                                textSticker.setTextShadowColor(id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item.equals("txtBg")) {
                for (int j = 0; j < stickerCount; j++) {
                    try {
                        View stampSticker = stampCanvas.getChildAt(j);
                        if (stampSticker instanceof TextStickerView) {
                            ((TextStickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                            TextStickerView textSticker = (TextStickerView) stampSticker;
                            if (textSticker.getBorderVisibility()) {
                                // A zero background alpha would hide the picked colour, so it is
                                // raised to 127 before the colour and alpha are applied.
                                if (bgAlphaSeekBar.getProgress() == 0) {
                                    bgAlphaSeekBar.setProgress(127);
                                }
                                bgColor = id;
                                // Set to "0" whenever a solid background colour is picked for the
                                // text.
                                backgroundDrawable = "0";
                                textSticker.setBgColor(id);
                                textSticker.setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    View stampSticker = stampCanvas.getChildAt(i);
                    if (stampSticker instanceof TextStickerView) {
                        ((TextStickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                        TextStickerView textSticker = (TextStickerView) stampSticker;
                        if (textSticker.getBorderVisibility()) {
                            textColor = id;
                            lastTextColor = id;
                            textSticker.setTextColor(id);
                        }
                    } else if (stampSticker instanceof StickerView) {
                        ((StickerView) stampCanvas.getChildAt(i)).setBorderVisibility(true);
                        StickerView stSticker = (StickerView) stampSticker;
                        if (stSticker.getBorderVisbilty()) {
                            shapeColor = id;
                            stSticker.setColor(id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            hideOptionsPanel();
            if (fontPanel.getVisibility() == View.VISIBLE) {
                fontPanel.startAnimation(slideAnimation);
                fontPanel.setVisibility(View.GONE);
            }
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                bottomPanel2.startAnimation(slideAnimation);
                bottomPanel2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The incoming bitmap is first scaled to a square of canvasSize, truncated to int. A type
     * other than "created" is shown as "nonCreated". A created bitmap whose uri is "Texture" gets
     * the texture for currentBgPath at the opacity seek bar's level.
     */
    public void onBitmapReady(String name, String bitmapUri, Bitmap downloadedBitmap, String type) {
        int newSize = (int) canvasSize;
        downloadedBitmap = BitmapUtils.scaleBitmap(downloadedBitmap, newSize, newSize);
        if (!type.equals("created")) {
            showBitmap(downloadedBitmap, "nonCreated");
        } else if (bitmapUri.equals("Texture")) {
            Bitmap textureBmp = AssetLists.applyTexture(this, currentBgPath, downloadedBitmap, opacitySeekBar2);
            showBitmap(textureBmp, "created");
        } else {
             showBitmap(downloadedBitmap, "created");
        }
    }

    /**
     * The interstitial is attempted only when forceShow is true and adShown2 is already true. In
     * every other case the HUD is dismissed and resultCallback gets true at once. If anything
     * throws, only the HUD is dismissed and resultCallback is not called.
     */
    public void checkAdThen(boolean forceShow, ResultCallback resultCallback) {
        try {
            progressHud.show();
            if (!adShown2 || !forceShow) {
                progressHud.dismiss();
                resultCallback.onResult(true);

            } else {
                try {
                    progressHud.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitialAd(this, new AdCallback() {
                    @Override
                    public void onLoaded(boolean b) {
                    }

                    @Override
                    public void onFinished(Boolean aBoolean) {
                        // Marks that an interstitial has finished, which is the state the branch
                        // above checks.
                        adShown2 = true;
                    }
                }, new ResultCallback() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        try {
                            progressHud.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Passes on whatever result the ad manager reports, after the HUD is gone.
                        resultCallback.onResult(aBoolean);

                    }
                });
            }
        } catch (Exception e) {
            progressHud.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The save runs off the main thread. The saved dialog is built in the progress dialog's
     * dismiss listener, so it appears only after saveToDraft returns.
     */
    public void exportStamp(final int width, final int height) {
        final ProgressDialog progressDialog = ProgressDialog.show(
                StampMakerActivity.this,
                "",
                BitmapUtils.makeTypefaceText(this, Typeface.DEFAULT, StringIds.msg_saving),
                true
        );
        // Without this the user could close the progress dialog early, and the saved dialog would
        // appear before the save finished.
        progressDialog.setCancelable(false);

        new Thread(() -> {
            // The save is written as "USER" with "white" at the requested width and height.
            saveToDraft("USER", "white", width, height);
            progressDialog.dismiss();
        }).start();

        progressDialog.setOnDismissListener((dialog1) -> {
            Dialog dialog = new Dialog(StampMakerActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(ColorIds.dialog_saved);

            Window window = dialog.getWindow();
            assert window != null;
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.findViewById(ResourceIds.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "isChanged" flag is set only once a path has been cached. commit()
                    // writes it synchronously before the dialog closes.
                    if (!cachedPath.equals("")) {
                        prefsEditor.putBoolean("isChanged", true);
                        prefsEditor.commit();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        });
    }
}
