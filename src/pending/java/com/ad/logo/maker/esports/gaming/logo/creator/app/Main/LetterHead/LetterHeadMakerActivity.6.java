package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import ads.AdManager2;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;
import callbacks.AdCallback;
import callbacks.ResultCallback;
import callbacks.RewardCallback;
import colorpicker.LineColorPicker;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import listeners.ColorListener;
import resources.ColorIds;
import resources.ResourceIds;
import resources.StringIds;
import stickers.StickerView;
import textstickers.TextStickerView;

import java.io.File;

/**
 * Letterhead editor screen. It handles sticker and text-sticker events, colour changes, background
 * selection, image saving and the save-size dialog.
 */
public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {

    public static KProgressHUD progressHud;
    /**
     * Static, so the value is shared across every instance of this activity and outlives any one
     * of them.
     */
    static String pendingPath = "";
    LinearLayout bottomBar2;
    MaterialCardView cardView;
    ConstraintLayout mainLayout;
    float canvasHeight2;
    SeekBar bgAlphaSeekBar;
    int currentIndex;

    SeekBar glowSeek;
    String currentFontName;
    int currentSize;
    SeekBar backgroundSeek;
    SharedPreferences.Editor prefsEditor;
    File tempFile;
    ConstraintLayout layersPanel;
    ImageView backgroundImage;
    SegmentedButtonGroup alignmentGroup;
    ImageView headerIcon;
    private LineColorPicker colorPicker2;
    SeekBar opacitySeekBar;
    String backgroundColorName;
    ImageView gradientIcon;
    RelativeLayout backgroundLayout;
    RelativeLayout stickerContainer;
    ImageView iconThree;
    private FrameLayout bannerContainer;

    ImageView closeOverlay;
    MaterialCardView applyCard;
    ImageView emptyIcon;
    SegmentedButtonGroup modeGroup;
    RelativeLayout optionsPanel;
    LinearLayout bgOptionC;
    RelativeLayout imageLayer;
    RelativeLayout overlayLayout;
    TextView labelText;
    HorizontalScrollView scrollView;
    HorizontalScrollView colorScroll;
    ImageView closeIcon;
    RelativeLayout layerLayout;
    RelativeLayout colorLayer;
    RelativeLayout bgLayer;
    private Animation fadeAnimation;

    LinearLayout imageSection;
    LinearLayout fontPanel2;
    ImageView drawerToggle;

    ImageButton backButton3;
    private Boolean isPremium;
    int defaultTextSize;
    int gridSize;
    int bgColor;
    String backgroundDrawable;
    ImageView[] iconViews;
    int selectedIndex;
    String fontName;
    String backgroundTag;

    String colorHex;
    BitmapFactory.Options decodeOptions;
    float maxSizeLimit;
    int shadowColor;
    int glowRadius;
    int strokeColor;
    int textColor;
    int fillColor;
    ColorListener colorListener;
    boolean isEditing;
    Boolean isLocked;

    /**
     * Builds the save-size dialog. Every size choice stores maxSizeLimit before calling
     * startSaveTask with the current background colour name.
     */
    public void showSizeDialog(String paramType) {
        final Dialog dialog = new Dialog(LetterHeadMakerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(ColorIds.saveSizeDialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialogTitle = (TextView) dialog.findViewById(ResourceIds.sizeDialogTitle);
        TextView dialogContent = (TextView) dialog.findViewById(ResourceIds.sizeDialogMessage);
        final TextView dialogPopular = (TextView) dialog.findViewById(ResourceIds.popularSizeText);
        final RelativeLayout btnDefault = (RelativeLayout) dialog.findViewById(ResourceIds.size2048Button);
        final RelativeLayout btnHD = (RelativeLayout) dialog.findViewById(ResourceIds.size1024Button);

        final RelativeLayout lock1 = (RelativeLayout) dialog.findViewById(ResourceIds.size2048Lock);
        final RelativeLayout lock2 = (RelativeLayout) dialog.findViewById(ResourceIds.size1024Lock);

        final TextView btnSized1 = (TextView) dialog.findViewById(ResourceIds.size128Button);
        final TextView btnSized2 = (TextView) dialog.findViewById(ResourceIds.size256Button);
        final TextView btnSized3 = (TextView) dialog.findViewById(ResourceIds.size512Button);
        final TextView btnBreakSize = (TextView) dialog.findViewById(ResourceIds.reduceSizeButton);
        final TextView bntFitSize = (TextView) dialog.findViewById(ResourceIds.okButton);
        final EditText editBox = (EditText) dialog.findViewById(ResourceIds.customSizeInput);
        final TextView labelText = (TextView) dialog.findViewById(ResourceIds.customSizePreview);
        final TextView applyBtn = (TextView) dialog.findViewById(ResourceIds.applySizeButton);
        // "Option" shows the size choices. "BestSize" swaps them for a message and the reduce-size
        // button. Any other value shows the fit-size message with the OK button.
        if (paramType.equals("Option")) {
            dialogTitle.setText(getResources().getString(StringIds.saveOptionsTitle));
        } else if (paramType.equals("BestSize")) {
            dialogTitle.setText(getResources().getString(StringIds.saveSizeTitle));
            dialogContent.setText(getResources().getString(StringIds.bestSizeMessage));
            LinearLayout sizeGroup = (LinearLayout) dialog.findViewById(ResourceIds.sizeOptionsLayout);
            sizeGroup.setVisibility(View.GONE);
            dialogContent.setVisibility(View.VISIBLE);
            dialogPopular.setVisibility(View.VISIBLE);
            btnBreakSize.setVisibility(View.VISIBLE);
        } else {
            dialogTitle.setText(getResources().getString(StringIds.saveSizeTitle));
            dialogContent.setText(getResources().getString(StringIds.fitSizeMessage));
            LinearLayout sizeGroup = (LinearLayout) dialog.findViewById(ResourceIds.sizeOptionsLayout);
            sizeGroup.setVisibility(View.GONE);
            btnBreakSize.setVisibility(View.GONE);
            bntFitSize.setVisibility(View.VISIBLE);
            dialogContent.setVisibility(View.VISIBLE);
        }
        editBox.setTextSize(COMPLEX_UNIT_SP, 12f);
        editBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // The hint is set in a smaller size than typed digits, so the size switches back
                // to 12sp once the field is empty. The preview label mirrors the input as it is
                // typed.
                if (str.length() == 0) {
                    editBox.setTextSize(COMPLEX_UNIT_SP, 12f);
                } else {
                    editBox.setTextSize(COMPLEX_UNIT_SP, 18f);
                }
                labelText.setText(str);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A one-element array lets the reward callbacks below write the flag while the captured
        // variable stays final. Once onRewarded has set it to true, the later no-video and
        // not-watched toasts stay silent.
        final Boolean[] isRewardedVid = {false};

        // The two largest sizes are locked behind a rewarded video for non-premium users
        if((((BaseApplication) getApplication()).getAppContainer().getPremiumStatus().isPremium())){
            lock1.setVisibility(View.INVISIBLE);
            lock2.setVisibility(View.INVISIBLE);
        }else{
            lock1.setVisibility(View.VISIBLE);
            lock2.setVisibility(View.VISIBLE);
        }
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled while the rewarded ad loads so that repeated taps cannot
                // start several ads or saves. Every outcome below re-enables it.
                btnDefault.setEnabled(false);
                if(!(((BaseApplication) getApplication()).getAppContainer().getPremiumStatus().isPremium())){
                    // A non-premium user with isLocked false gets the button back, and no save is
                    // started.
                    if (isLocked) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(LetterHeadMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean hasVideo) {
                                isRewardedVid[0] = hasVideo;
                                btnDefault.setEnabled(true);
                                maxSizeLimit = 2048;
                                startSaveTask(backgroundColorName, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNoVideo(boolean hasVideo) {
                                btnDefault.setEnabled(true);
                                if (!isRewardedVid[0]) {
                                    Toast.makeText(LetterHeadMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onNotWatched(boolean hasVideo) {
                                btnDefault.setEnabled(true);
                                if (!isRewardedVid[0]) {
                                    Toast.makeText(LetterHeadMakerActivity.this, "Watch full video to unlock this feature", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        btnDefault.setEnabled(true);
                    }
                }else{
                    btnDefault.setEnabled(true);
                    maxSizeLimit = 2048;
                    startSaveTask(backgroundColorName, false);
                    dialog.dismiss();
                }

            }
        });

        btnHD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnHD.setEnabled(false);
                if(!(((BaseApplication) getApplication()).getAppContainer().getPremiumStatus().isPremium())){
                    if (isLocked) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdManager().showRewardedAd(LetterHeadMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean hasVideo) {
                                btnDefault.setEnabled(true);
                                isRewardedVid[0] = hasVideo;
                                maxSizeLimit = 1024;
                                startSaveTask(backgroundColorName, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNoVideo(boolean hasVideo) {
                                btnHD.setEnabled(true);
                                if (!isRewardedVid[0]) {
                                    Toast.makeText(LetterHeadMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onNotWatched(boolean hasVideo) {
                                btnHD.setEnabled(true);
                                if (!isRewardedVid[0]) {
                                    Toast.makeText(LetterHeadMakerActivity.this, "Watch full video to unlock this feature!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        btnHD.setEnabled(true);
                    }
                }else{
                    btnDefault.setEnabled(true);
                    maxSizeLimit = 1024;
                    startSaveTask(backgroundColorName, false);
                    dialog.dismiss();
                }

            }
        });

        btnSized1.setVisibility(View.GONE);
        btnSized1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                maxSizeLimit = 128;
                startSaveTask(backgroundColorName, false);

            }
        });

        btnSized2.setVisibility(View.GONE);


        btnSized2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                maxSizeLimit = 256;
                startSaveTask(backgroundColorName, false);
            }
        });

        btnSized3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                maxSizeLimit = 512;
                startSaveTask(backgroundColorName, false);
            }
        });

        btnBreakSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                selectedIndex++;
                // Retry with the size reduced by 20%
                maxSizeLimit = (maxSizeLimit * 80) / 100;
                startSaveTask(backgroundColorName, false);

            }
        });
        bntFitSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fit-size closes the dialog without saving, and clears both the size limit and
                // the retry count.
                maxSizeLimit = 0;
                selectedIndex = 0;
                dialog.dismiss();
            }
        });
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String inputText = editBox.getText().toString();
                try {
                    if (!inputText.equals("")) {
                        int maxEnterSize = Integer.parseInt(inputText);
                        // Only sizes from 10 to 2048 inclusive start a save. A negative number or
                        // zero gets the minimum-size error. Empty input does nothing and leaves
                        // the dialog open.
                        if ((maxEnterSize <= 2048) && (maxEnterSize >= 10)) {
                            editBox.setError(null);
                            dialog.dismiss();
                            maxSizeLimit = maxEnterSize;
                            startSaveTask(backgroundColorName, false);
                        } else if (maxEnterSize > 2048) {
                            editBox.setError(getResources().getString(StringIds.maxSizeError));
                        } else {
                            editBox.setError(getResources().getString(StringIds.minSizeError));
                        }
                    }
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(LetterHeadMakerActivity.this, getResources().getString(StringIds.maxSizeError), Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    Toast.makeText(LetterHeadMakerActivity.this, getResources().getString(StringIds.maxSizeError), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The dialog is shown before the banner loads, because the banner container is looked up
        // inside the dialog's own view.
        dialog.show();
        RemoteConfigManager.instance.logEvent(LetterHeadMakerActivity.this, "LML_SaveSizeDialog_Open", "","");

        loadBannerAd(dialog.findViewById(ResourceIds.dialogBannerContainer), true, dialog);
    }

    /**
     * Runs callback after an optional interstitial ad. progressHud must already be set before this
     * is called.
     */
    public void checkAdThen(boolean showAd, final ResultCallback callback) {
        try {
            progressHud.o();
            // The interstitial is shown only when both isEditing and showAd are true. Otherwise
            // the callback runs at once with true.
            if (isEditing && showAd) {
                try {
                    progressHud.o();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitialAd(LetterHeadMakerActivity.this, new AdCallback() {
                            @Override
                            public void onAdShown(boolean flag) {
                            }

                            @Override
                            public void onAdClosed(Boolean b) {
                                isEditing = true;

                            }
                        },
                        new ResultCallback() {
                            @Override
                            public void onResult(Boolean result) {
                                try {
                                    progressHud.i();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // In the ad path, the caller receives whatever result the ad
                                // manager reports, so it must also handle false.
                                callback.onResult(result);
                            }
                        });
            } else {
                progressHud.i();
                callback.onResult(true);
            }
        } catch (Exception ex) {
            progressHud.i();
            ex.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before leaving, with a native ad shown inside the dialog.
     */
    public void showExitDialog() {

        // The banner stays hidden while the exit dialog is up. Pressing "No" brings it back,
        // reloading the bottom banner only if mainLayout is visible.
        bannerContainer.setVisibility(View.INVISIBLE);
        if(mainLayout.getVisibility() == View.VISIBLE){
            ((BaseApplication) getApplication()).getAppContainer().getAdManager().hideBanner();
        }
        final Dialog dialog = new Dialog(LetterHeadMakerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled or dismissed by touching outside, so leaving the screen
        // always goes through one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(ColorIds.exitDialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View btnNo = dialog.findViewById(ResourceIds.exitNoButton);
        View btnYes = dialog.findViewById(ResourceIds.exitYesButton);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bannerContainer.setVisibility(View.VISIBLE);
                if(mainLayout.getVisibility() == View.VISIBLE){
                    loadBottomBanner( findViewById(ResourceIds.bottomBannerContainer));
                }

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The screen finishes only after the interstitial step reports back.
                checkAdThen(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        finish();
                        dialog.dismiss();
                    }
                });

            }
        });


        MaterialCardView adCard = (MaterialCardView)  dialog.findViewById(ResourceIds.nativeAdCard);
        FrameLayout adContainer = (FrameLayout)  dialog.findViewById(ResourceIds.nativeAdContainer);

        AdManager2 adManager = new AdManager2();
        adManager.showNativeAdDialog(LetterHeadMakerActivity.this, adContainer, adCard);

        dialog.show();
    }
    /**
     * Scales the chosen background to the canvas and applies it. bgType decides which mode
     * setImageAndResize receives.
     */
    public void processBitmap(String colorName, String drawableName, Bitmap bitmap, String bgType) {
        // The bitmap is scaled to a square whose sides both equal canvasHeight2, truncated to int.
        Bitmap scaled = BitmapUtils.getResizedBitmap(bitmap, (int) canvasHeight2, (int) canvasHeight2);
        // Only a "created" background with drawableName "Texture" is passed through the texture
        // step, using backgroundTag and backgroundSeek. Every other background is used as it was
        // scaled.
        if (!bgType.equals("created")) {
            setImageAndResize(scaled, "nonCreated");
        } else {
            if (drawableName.equals("Texture")) {
                setImageAndResize(AssetLists.createTexture(LetterHeadMakerActivity.this, backgroundTag, scaled, backgroundSeek), "created");
            } else {
                setImageAndResize(scaled, "created");
            }

        }
    }

    /**
     * Saves the draft with the given size and tint while a progress dialog blocks input, then
     * reports completion.
     */
    public void saveWithProgress(final int maxSize, final int tint) {

        final ProgressDialog progress = ProgressDialog.show(this, "", BitmapUtils.makeTypefaceText(LetterHeadMakerActivity.this, Typeface.DEFAULT, StringIds.savingMessage), true);

        progress.setCancelable(false);
        // saveDraft runs off the main thread, and the progress dialog stays non-cancelable until
        // it returns. The completion dialog is shown from the dismiss listener.
        final Thread bitmapThread = new Thread(new Runnable() {
            @Override
            public void run() {
                saveDraft("USER", "white", maxSize, tint);
                progress.dismiss();

            }
        });
        bitmapThread.start();

        progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                final Dialog dialog1 = new Dialog(LetterHeadMakerActivity.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setCancelable(true);
                dialog1.setContentView(ColorIds.saveDoneDialog);
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View btnOK = dialog1.findViewById(ResourceIds.okButton);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // isChanged is recorded only when pendingPath holds a path. commit writes
                        // it synchronously, before the dialog closes.
                        if (!pendingPath.equals("")) {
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

    @Override
    public void onColorChanged(int tint, String colorType, int position) {
        // A tint of 0 (fully transparent black) is never applied as a colour. It acts as the
        // signal to reset the toolbar and hide the colour panels.
        if (tint != 0) {
            // The container is looked up lazily, because a colour change can arrive before the
            // field has been assigned.
            if (stickerContainer == null) {
                stickerContainer = (RelativeLayout) findViewById(ResourceIds.stickerContainer);
            }
            int childCount = stickerContainer.getChildCount();
            TextStickerView t = null;
            if (colorType.equals("txtShadow")) {
                for (int i = 0; i < childCount; i++) {
                    try {
                        View view = stickerContainer.getChildAt(i);
                        if (view instanceof TextStickerView) {
                            // The sticker at position gets its border turned on, then t is rebound
                            // to the current child. The colour therefore reaches every text
                            // sticker whose border is visible, not only the one at position.
                            t = (TextStickerView) stickerContainer.getChildAt(position);
                            t.setBorderVisibility(true);
                            t = (TextStickerView) view;

                            if (t.getBorderVisibility()) {
                                // Without a glow radius the new shadow colour would not show, so a
                                // zero glow is raised to 5 first.
                                if (glowSeek.getProgress() == 0) {
                                    glowSeek.setProgress(5);
                                }
                                shadowColor = tint;
                                t.setTextShadowColor(tint);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (colorType.equals("txtBg")) {
                for (int i = 0; i < childCount; i++) {
                    try {
                        View view = stickerContainer.getChildAt(i);
                        if (view instanceof TextStickerView) {
                            t = (TextStickerView) stickerContainer.getChildAt(position);
                            t.setBorderVisibility(true);
                            t = (TextStickerView) view;
                            if (t.getBorderVisibility()) {
                                // A zero alpha would hide the new background, so it is raised to
                                // 127, about half of 255, before the colour is applied.
                                if (bgAlphaSeekBar.getProgress() == 0) {
                                    bgAlphaSeekBar.setProgress(127);
                                }
                                bgColor = tint;
                                // backgroundDrawable is set to "0" every time a plain background
                                // colour is chosen.
                                backgroundDrawable = "0";
                                t.setBgColor(tint);
                                t.setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                try {
                    // Plain text or sticker colouring affects only the child at position. Text
                    // stickers update both textColor and fillColor, while other stickers update
                    // strokeColor.
                    View view = stickerContainer.getChildAt(position);
                    if (view instanceof TextStickerView) {
                        t = (TextStickerView) stickerContainer.getChildAt(position);
                        t.setBorderVisibility(true);
                        t = (TextStickerView) view;
                        if (t.getBorderVisibility()) {
                            textColor = tint;
                            fillColor = tint;
                            t.setTextColor(tint);
                        }
                    } else if (view instanceof StickerView) {
                        StickerView s = (StickerView) stickerContainer.getChildAt(position);
                        s.setBorderVisibility(true);
                        s = (StickerView) view;
                        if (s.getBorderVisbilty()) {
                            strokeColor = tint;
                            s.setColor(tint);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } else {
            // A zero colour closes the colour panels
            resetToolbar();
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.startAnimation(fadeAnimation);
                overlayLayout.setVisibility(View.GONE);
            }
            if (imageLayer.getVisibility() == View.VISIBLE) {
                imageLayer.startAnimation(fadeAnimation);
                imageLayer.setVisibility(View.GONE);
            }


        }
    }


}
