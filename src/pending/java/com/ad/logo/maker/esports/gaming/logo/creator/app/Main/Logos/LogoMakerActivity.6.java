package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import application.BaseApplication;

import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import ads.AdManager2;
import callbacks.InterstitialCallback;
import callbacks.ResultCallback;
import callbacks.RewardCallback;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;
import sticker.StickerView;
import textsticker.TextStickerView;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Logo editor screen. It receives clicks, seek bar changes, drag events, sticker and text sticker
 * callbacks, selection, image save and color change events.
 */
public class LogoMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {


    static public KProgressHUD progressHud;
    static String logoName = "";
    RelativeLayout colorLayout;
    HorizontalScrollView bottomScrollView;
    ConstraintLayout rootLayout;
    HorizontalScrollView horizontalScroll;
    RelativeLayout overlayLayout;
    float canvasWidth;
    SeekBar alphaSeekBar;
    LinearLayout colorOptions;
    SeekBar sizeSeekBar;
    LinearLayout colorLayout2;
    MaterialCardView glowCard;
    SeekBar rotationSeekBar;
    MaterialCardView outlineCard;
    LinearLayout alignLayout;
    ImageView maskImage;
    ImageView logoImage;
    LinearLayout exportRow;
    MaterialCardView colorCard;
    MaterialCardView outlineCard2;
    RelativeLayout stickerContainer;
    LinearLayout effectLayout;
    private FrameLayout adContainer;
    int cornerRadius;
    String fontName;
    int exportWidth;
    SegmentedButtonGroup alignGroup3;
    SharedPreferences.Editor prefsEditor;
    TextView statusText;
    ImageView proButton;
    private LineColorPicker colorPicker;
    ImageView backButton2;
    private LineColorPicker colorPicker2;
    String backgroundName;
    ImageView iconImage;
    ImageView extraImage;
    String defaultText;
    ImageView backgroundImage2;
    private Animation fadeAnimation;
    MaterialCardView nativeAdCard;
    ImageView foregroundImage;
    ImageView doneImage;
    private Boolean isHdUnlockedFlag;
    DimensionMode heightMode;
    SegmentedButtonGroup.b_2 colorChangeListener;
    int backgroundAlpha;
    int lastSelectedIndex;
    int backgroundColor;
    String backgroundDrawable;
    ImageView[] imageViews;
    int currentIndex;
    String filePrefix;
    String cacheKey;
    String colorHex;
    BitmapFactory.Options bitmapOptions;
    float canvasSize;
    int shadowColor;
    int fontIndex;
    int secondaryColor;
    int textColor;
    int glowColor;
    boolean adLoaded;
    Boolean isPaid;


    //region On Save Logo Dialog
    public void showSizeDialog(String dialogType) {

        // Builds the save-size dialog. "Option" keeps the full size list. "BestSize" hides the
        // list and shows only the best-size action. Any other value hides the list and shows the
        // close action. Every export choice writes canvasSize first and then calls saveAndExport
        // with backgroundName.
        Dialog dialogSize = new Dialog(this);
        dialogSize.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSize.setCancelable(true);
        dialogSize.setContentView(LayoutIds.dialog_save_size);
        dialogSize.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogSize.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtHeader = (TextView) dialogSize.findViewById(ResourceIds.txt_header);
        TextView txtDescription = (TextView) dialogSize.findViewById(ResourceIds.txt_description);
        TextView txtDescription2 = (TextView) dialogSize.findViewById(ResourceIds.txt_description2);
        RelativeLayout btn_hightquality = (RelativeLayout) dialogSize.findViewById(ResourceIds.btn_high_quality);
        RelativeLayout btn_hightquality2 = (RelativeLayout) dialogSize.findViewById(ResourceIds.btn_high_quality2);
        RelativeLayout layoutAdsFree = (RelativeLayout) dialogSize.findViewById(ResourceIds.layout_ads_free);
        RelativeLayout layoutAdsFree2 = (RelativeLayout) dialogSize.findViewById(ResourceIds.layout_ads_free2);
        TextView imgCustomSize = (TextView) dialogSize.findViewById(ResourceIds.btn_size_128);
        TextView imgCustomSize1 = (TextView) dialogSize.findViewById(ResourceIds.btn_size_256);
        TextView imgCustomSize2 = (TextView) dialogSize.findViewById(ResourceIds.btn_size_512);
        TextView imgBestSize = (TextView) dialogSize.findViewById(ResourceIds.btn_best_size);
        TextView imgDefaultSize = (TextView) dialogSize.findViewById(ResourceIds.btn_close);

        EditText textCustom_height = (EditText) dialogSize.findViewById(ResourceIds.edt_custom_size);
        TextView txt_heightView = (TextView) dialogSize.findViewById(ResourceIds.txt_custom_size);
        TextView saveBtn = (TextView) dialogSize.findViewById(ResourceIds.btn_save_custom_size);
        // dialogType must be non-null, because equals is called on it directly.
        if (dialogType.equals("Option")) {

            txtHeader.setText(getResources().getString(StringIds.save_options_title));


        } else if (dialogType.equals("BestSize")) {

            txtHeader.setText(getResources().getString(StringIds.save_size_title));
            txtDescription.setText(getResources().getString(StringIds.best_size_message));
            LinearLayout mainLayout = (LinearLayout) dialogSize.findViewById(ResourceIds.layout_size_options);
            mainLayout.setVisibility(View.GONE);
            txtDescription.setVisibility(View.VISIBLE);
            txtDescription2.setVisibility(View.VISIBLE);
            imgBestSize.setVisibility(View.VISIBLE);

        } else {

            txtHeader.setText(getResources().getString(StringIds.save_size_title));
            txtDescription.setText(getResources().getString(StringIds.default_size_message));
            LinearLayout mainLayout = (LinearLayout) dialogSize.findViewById(ResourceIds.layout_size_options);
            mainLayout.setVisibility(View.GONE);
            imgBestSize.setVisibility(View.GONE);
            imgDefaultSize.setVisibility(View.VISIBLE);
            txtDescription.setVisibility(View.VISIBLE);

        }

        // The custom size field uses 12sp while empty and 18sp once something is typed. The
        // watcher keeps that in step and mirrors the text into txt_heightView.
        textCustom_height.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        textCustom_height.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    textCustom_height.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                else textCustom_height.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

                txt_heightView.setText(s);
            }
        });
        // This is a one-element array so the anonymous reward callbacks can write to it; a
        // captured local must be effectively final. Both high-quality buttons share it for the
        // life of the dialog, so a reward earned through one also silences the toasts of the
        // other.
        Boolean[] isRewarded = {false};
        // The ads-free rows are shown to non-premium users. Premium users get INVISIBLE, not GONE,
        // so the rows still take up their layout space.
        if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPremium()) {

            layoutAdsFree.setVisibility(View.VISIBLE);
            layoutAdsFree2.setVisibility(View.VISIBLE);

        } else {

            layoutAdsFree.setVisibility(View.INVISIBLE);
            layoutAdsFree2.setVisibility(View.INVISIBLE);

        }

        btn_hightquality.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button is disabled for the length of the click to block repeat taps while
                // the rewarded ad loads. Every branch below re-enables it.
                btn_hightquality.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPremium()) {
                    // isPaid is a Boolean and is unboxed here, so it must be set before this
                    // button can be tapped. Non-premium users with isPaid false only get the
                    // button back, with no export.
                    if (isPaid) {

                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(LogoMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean b) {
                                // The 2048 size and the export happen whatever b holds. The flag
                                // only decides whether the failure and close callbacks that follow
                                // still show a toast.
                                isRewarded[0] = b;
                                btn_hightquality.setEnabled(true);
                                canvasSize = 2048;
                                saveAndExport(backgroundName, false);
                                dialogSize.dismiss();
                            }

                            @Override
                            public void onAdFailed(boolean b) {
                                btn_hightquality.setEnabled(true);

                                // No toast once a reward has been recorded.
                                if (!isRewarded[0])
                                    Toast.makeText(LogoMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdClosed(boolean b) {
                                btn_hightquality.setEnabled(true);
                                if (!isRewarded[0])
                                    Toast.makeText(LogoMakerActivity.this, "Watch full video to unlock this feature", Toast.LENGTH_SHORT).show();

                            }
                        });

                    } else {
                        btn_hightquality.setEnabled(true);

                    }
                } else {
                    btn_hightquality.setEnabled(true);
                    // Premium users export at 2048 at once, with no ad.
                    canvasSize = 2048;
                    saveAndExport(backgroundName, false);
                    dialogSize.dismiss();
                }

            }
        });

        btn_hightquality2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same flow as the 2048 option, but the canvas is set to 1024.
                btn_hightquality2.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPremium()) {
                    if (isPaid) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(LogoMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean b) {
                                btn_hightquality.setEnabled(true);
                                isRewarded[0] = b;
                                canvasSize = 1024;
                                saveAndExport(backgroundName, false);
                                dialogSize.dismiss();
                            }

                            @Override
                            public void onAdFailed(boolean b) {
                                btn_hightquality2.setEnabled(true);
                                if (!isRewarded[0])
                                    Toast.makeText(LogoMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdClosed(boolean b) {
                                btn_hightquality2.setEnabled(true);
                                if (!isRewarded[0])
                                    Toast.makeText(LogoMakerActivity.this, "Watch full video to unlock this feature!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        btn_hightquality2.setEnabled(true);
                    }
                } else {
                    btn_hightquality.setEnabled(true);
                    canvasSize = 1024;
                    saveAndExport(backgroundName, false);
                    dialogSize.dismiss();
                }

            }
        });

        // The 128 and 256 options are hidden but keep their listeners. Of the fixed sizes, only
        // 512 is reachable from this dialog.
        imgCustomSize.setVisibility(View.GONE);
        imgCustomSize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogSize.dismiss();
                canvasSize = 128;
                saveAndExport(backgroundName, false);
            }
        });

        imgCustomSize1.setVisibility(View.GONE);
        imgCustomSize1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogSize.dismiss();
                canvasSize = 256;
                saveAndExport(backgroundName, false);
            }
        });

        imgCustomSize2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogSize.dismiss();
                canvasSize = 512;
                saveAndExport(backgroundName, false);
            }
        });

        imgBestSize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each best-size pass shrinks the current canvasSize to 80% and counts the pass in
                // currentIndex. canvasSize is a float, so nothing is rounded here. Example: 2048
                // becomes 1638.4, then 1310.72.
                dialogSize.dismiss();
                currentIndex++;
                canvasSize = (canvasSize * 80 / 100);
                saveAndExport(backgroundName, false);
            }
        });

        imgDefaultSize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Close exports nothing. It resets canvasSize and the pass count kept by the
                // best-size action back to 0.
                canvasSize = 0;
                currentIndex = 0;
                dialogSize.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Empty input does nothing and shows no error. Sizes from 10 to 2048 inclusive are
                // accepted. Values outside that range set an error on the field and leave the
                // dialog open. Non-numeric text, or a number past int range such as "99999999999",
                // throws NumberFormatException and shows the too-large toast.
                String c_h = textCustom_height.getText().toString();
                try {
                    if (!c_h.equals("")) {
                        int c_height = Integer.parseInt(c_h);

                        if (c_height <= 2048 && c_height >= 10) {
                            textCustom_height.setError(null);
                            dialogSize.dismiss();
                            canvasSize = c_height;
                            saveAndExport(backgroundName, false);
                        } else {
                            if (c_height > 2048)
                                textCustom_height.setError(getResources().getString(StringIds.size_too_large));
                            else
                                textCustom_height.setError(getResources().getString(StringIds.size_too_small));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(LogoMakerActivity.this, getResources().getString(StringIds.size_too_large), Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(LogoMakerActivity.this, getResources().getString(StringIds.size_too_large), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogSize.show();

        // Analytics event for every opening of this dialog.
        RemoteConfigManager.instance.logEvent(this, "LM_SaveSizeDialog_Open", "", "");

        FrameLayout layoutAds = (FrameLayout) dialogSize.findViewById(ResourceIds.layout_ads);
        // The banner goes into the dialog's own layout_ads container, and the dialog itself is
        // passed along with it.
        showBannerAd(layoutAds, Boolean.TRUE, dialogSize);


    }
    //endregion


    //region Show Exit Dialog
    public void showExitDialog() {

        // The bottom ad container is hidden while the exit dialog is up. When rootLayout is
        // visible, the banner is also destroyed. "No" restores both, under the same rootLayout
        // check.
        adContainer.setVisibility(View.INVISIBLE);
        if (rootLayout.getVisibility() == View.VISIBLE)
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().destroyBanner();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch closes this dialog, so it only ends through its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.dialog_exit);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View btnNo = dialog.findViewById(ResourceIds.btn_no);
        View btnYes = dialog.findViewById(ResourceIds.btn_yes);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                LogoMakerActivity.getAdContainer(LogoMakerActivity.this).setVisibility(View.VISIBLE);
                if (rootLayout.getVisibility() == View.VISIBLE)
                    showBottomBannerAd((FrameLayout) findViewById(ResourceIds.banner_container));
            }
        });


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Exit goes through the interstitial path with showAd true. finish runs only
                // inside the callback, after the ad flow reports a result or is skipped.
                showInterstitialThen(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        finish();
                        dialog.dismiss();
                    }
                });

            }
        });

        MaterialCardView nativeAdCard = dialog.findViewById(ResourceIds.native_ad_card);
        FrameLayout nativeAdContainer = dialog.findViewById(ResourceIds.native_ad_container);

        // The exit dialog carries a native ad in its own card and container.
        new AdManager2().showNativeAdDialog(this, nativeAdContainer, nativeAdCard);

        dialog.show();

    }
    //endregion

    //region Set Created Bitmap To Selected Background Image
    public void applyCreatedBitmap(String name, String type, Bitmap bitmap, String isPattern) {

        // The incoming bitmap is scaled to a canvasWidth-by-canvasWidth square, truncated to int.
        // Only isPattern equal to "created" takes the created path. Within it, type "Texture" also
        // passes through AssetLists.applyTexture with cacheKey and rotationSeekBar. isPattern, and
        // type on that path, must be non-null.
        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, (int) canvasWidth, (int) canvasWidth);
        if (!isPattern.equals("created"))
            setBackgroundBitmap(scaledBitmap, "nonCreated");
        else {

            if (type.equals("Texture")) {

                Bitmap createdBitmap = AssetLists.applyTexture(this, cacheKey, scaledBitmap, rotationSeekBar);
                setBackgroundBitmap(createdBitmap, "created");

            } else
                setBackgroundBitmap(scaledBitmap, "created");

        }

    }
    //endregion

    //region Show Interstitial Ad Then Continue
    public void showInterstitialThen(boolean showAd, ResultCallback callback) {

        // progressHud.o() runs first and progressHud.i() runs on every exit. With a loaded ad and
        // showAd true, callback gets the ad flow's result. Otherwise it gets TRUE at once. If an
        // exception reaches the outer catch, callback is not called.
        try {
            progressHud.o();
            if (adLoaded && showAd) {
                try {
                    progressHud.o();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitialAd(this, new InterstitialCallback() {
                    @Override
                    public void onAdShown(boolean shown) {
                    }

                    // Setting adLoaded here lets a later call take the ad branch.
                    @Override
                    public void onAdLoaded(Boolean loaded) {
                        adLoaded = true;
                    }
                }, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        try {
                            LogoMakerActivity.progressHud.i();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onResult(result);
                    }
                });
            } else {
                progressHud.i();
                callback.onResult(Boolean.TRUE);
            }
        } catch (Exception e) {
            progressHud.i();
            e.printStackTrace();
        }

    }
    //endregion

    //region Set Selected Color Value To Text Effect
    @Override
    public void onColorChanged(int c, String label, int index) {

        // A color of 0, fully transparent black, is treated as a close signal. Panels are cleared
        // and the overlay and color layouts fade out, and no sticker is changed. 0 can therefore
        // never be applied as a color.
        if (c == 0) {
            clearPanels();
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            if (colorLayout.getVisibility() == View.VISIBLE) {
                colorLayout.startAnimation(fadeAnimation);
                colorLayout.setVisibility(View.GONE);
            }
            return;
        }

        // The container is looked up lazily, the first time a color arrives.
        if (stickerContainer == null)
            stickerContainer = (RelativeLayout) findViewById(ResourceIds.sticker_container);

        int totalStickers = stickerContainer.getChildCount();

        // "txtShadow" and "txtBg" apply to every TextStickerView in the container. Any other label
        // applies only to the child at index.
        if (label.equals("txtShadow")) {

            for (int i = 0; i < totalStickers; i++) {

                try {

                    View visibleSticker = stickerContainer.getChildAt(i);
                    if (visibleSticker instanceof TextStickerView) {
                        ((TextStickerView) stickerContainer.getChildAt(index)).setBorderVisibility(true);
                        TextStickerView stickerTxt = (TextStickerView) visibleSticker;
                        if (stickerTxt.getBorderVisibility()) {

                            // A shadow size of 0 is raised to 5 before the color is stored, so a
                            // newly chosen shadow color comes with a nonzero size.
                            if (sizeSeekBar.getProgress() == 0)
                                sizeSeekBar.setProgress(5);

                            shadowColor = c;
                            stickerTxt.setTextShadowColor(c);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (label.equals("txtBg")) {

            for (int i = 0; i < totalStickers; i++) {

                try {
                    View visibleSticker = stickerContainer.getChildAt(i);
                    if (visibleSticker instanceof TextStickerView) {

                        ((TextStickerView) stickerContainer.getChildAt(index)).setBorderVisibility(true);
                        TextStickerView stickerTxt = (TextStickerView) visibleSticker;
                        if (stickerTxt.getBorderVisibility()) {

                            // A background alpha of 0 is raised to 127 before the color is
                            // applied. The seek bar's value is what gets passed to setBgAlpha.
                            if (alphaSeekBar.getProgress() == 0)
                                alphaSeekBar.setProgress(127);

                            backgroundColor = c;
                            backgroundDrawable = "0";
                            stickerTxt.setBgColor(c);
                            stickerTxt.setBgAlpha(alphaSeekBar.getProgress());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            // If index is out of range, getChildAt returns null. Null fails both instanceof
            // checks, so no sticker changes.
            try {

                View visibleSticker = stickerContainer.getChildAt(index);
                if (visibleSticker instanceof TextStickerView) {
                    ((TextStickerView) stickerContainer.getChildAt(index)).setBorderVisibility(true);
                    TextStickerView stickerTxt = (TextStickerView) visibleSticker;
                    if (stickerTxt.getBorderVisibility()) {
                        // A text sticker's color is stored as both textColor and glowColor.
                        textColor = c;
                        glowColor = c;
                        stickerTxt.setTextColor(c);
                    }
                } else if (visibleSticker instanceof StickerView) {
                    ((StickerView) stickerContainer.getChildAt(index)).setBorderVisibility(true);
                    StickerView stickerView = (StickerView) visibleSticker;
                    if (stickerView.getBorderVisbilty()) {
                        // A non-text sticker's color is stored in secondaryColor instead.
                        secondaryColor = c;
                        stickerView.setColor(c);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
    //endregion

    //region Export Final Logo and Save
    public void exportLogo(final int width, final int height) {

        // Saving runs on a new thread behind a progress dialog that cannot be cancelled. The "logo
        // saved" dialog is created from that dialog's dismiss listener, so it opens only after
        // saveLogoToStorage has returned.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", BitmapUtils.makeTypefaceText(LogoMakerActivity.this, Typeface.DEFAULT, StringIds.saving_logo), true);
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {

                saveLogoToStorage("USER", "white", width, height);
                progressDialog.dismiss();

            }
        }).start();


        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


                final Dialog dialog1 = new Dialog(LogoMakerActivity.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setCancelable(true);
                dialog1.setContentView(LayoutIds.dialog_logo_saved);
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                View btnYes = dialog1.findViewById(ResourceIds.btn_close);

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // isChanged is written only when logoName is non-empty. commit writes
                        // synchronously, before the dialog closes.
                        if (!logoName.equals("")) {
                            prefsEditor.putBoolean("isChanged", true);
                            prefsEditor.commit();

                        }
                        dialog1.dismiss();
                    }

                });
                dialog1.show();

            }
        });
    }
    //endregion





}
