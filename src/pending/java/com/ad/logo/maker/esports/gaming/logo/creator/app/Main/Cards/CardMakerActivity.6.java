package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdManager2;
import app.background.SelectionListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import application.BaseApplication;

import callbacks.AdCallback;
import callbacks.ResultCallback;
import callbacks.RewardCallback;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

import launcher.ResultLauncher;

import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;

import sticker.StickerView;

import textsticker.TextStickerView;

public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    public static KProgressHUD progressHud;
    static String sourceType = "";
    ConstraintLayout contentLayout;
    MaterialCardView flipHorizontalCard;
    LinearLayout alignPanel;
    int rotation;
    String basePath;
    float canvasWidth;
    int lastScrollDelta;
    SharedPreferences.Editor prefsEditor;
    File cachedFile;
    ConstraintLayout contentLayout2;
    SeekBar blendSeekBar;
    ImageView savedBadge;
    ImageView badgeImage;
    GuidelineImageView guidelineView;
    LinearLayout fillPanel;
    SeekBar cornerSeekBar;
    String cardPath;
    ImageView logoOverlay;
    LinearLayout toolsPanel;
    ImageView backgroundImage3;
    ImageView actionIcon;
    RelativeLayout gradientPanel2;
    RelativeLayout canvasLayout;
    LinearLayout strokePanel;
    ImageView iconView;
    MaterialCardView backgroundCard;
    ImageView backgroundPreview;
    RelativeLayout overlayLayout;
    RelativeLayout helpLayout;
    RelativeLayout borderPanel2;
    ImageView arrowView;
    RelativeLayout alignPanel2;
    RelativeLayout bottomBar;
    RelativeLayout backgroundLayout;
    LinearLayout bottomPanel5;
    LinearLayout bgPanel;
    FrameLayout adFrame;
    LinearLayout alignLeftPanel;
    ImageView backIcon;
    ImageButton primaryButton;
    LogoMakerActivity.DimensionMode secondLogoCallback;
    int qualityLevel;
    boolean isDirty;
    String backgroundPath;
    float targetSize;
    int textShadowColor;
    String backgroundColor;
    ResultLauncher activityResultLauncher;
    boolean interstitialPending;
    Boolean videoAvailable;
    private FrameLayout canvasFrame;
    private Bitmap backgroundBitmap;
    private LineColorPicker colorPicker2;
    private Animation fadeAnimation;
    private Boolean hdUnlocked;
    private File outputFile;
    private View[] menuViews;
    private float scaleFactor2;

    public void showSizeDialog(String opt) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_save_size);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView headline = (TextView) dialog.findViewById(ResourceIds.txt_title);
        TextView description = (TextView) dialog.findViewById(ResourceIds.txt_description);
        TextView description2 = (TextView) dialog.findViewById(ResourceIds.txt_description_extra);
        RelativeLayout newWatermarkBtn = (RelativeLayout) dialog.findViewById(ResourceIds.btn_size_2048);
        RelativeLayout noWatermarkBtn = (RelativeLayout) dialog.findViewById(ResourceIds.btn_size_1024);
        RelativeLayout hdBadge = (RelativeLayout) dialog.findViewById(ResourceIds.badge_size_2048);
        RelativeLayout noWatermarkBadge = (RelativeLayout) dialog.findViewById(ResourceIds.badge_size_1024);
        TextView sd = (TextView) dialog.findViewById(ResourceIds.btn_size_128);
        TextView hd = (TextView) dialog.findViewById(ResourceIds.btn_size_256);
        TextView fHd = (TextView) dialog.findViewById(ResourceIds.btn_size_512);
        TextView originalBtn = (TextView) dialog.findViewById(ResourceIds.btn_reduce_size);
        TextView automaticBtn = (TextView) dialog.findViewById(ResourceIds.btn_ok);
        EditText customSizeText = (EditText) dialog.findViewById(ResourceIds.edt_custom_size);
        TextView customSizeEt = (TextView) dialog.findViewById(ResourceIds.txt_custom_size_preview);
        TextView submitBtn = (TextView) dialog.findViewById(ResourceIds.btn_custom_size_submit);

        // opt picks the layout. "Option" keeps the fixed size list. "BestSize" hides the list and
        // shows the reduce button with both descriptions. Any other value hides the list and the
        // reduce button and shows the OK button.
        switch (opt) {
            case "Option":
                headline.setText(getResources().getString(StringIds.save_size_option_title));
                break;
            case "BestSize":
                headline.setText(getResources().getString(StringIds.save_size_title));
                description.setText(getResources().getString(StringIds.best_size_description));
                ((LinearLayout) dialog.findViewById(ResourceIds.layout_size_options)).setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);
                description2.setVisibility(View.VISIBLE);
                originalBtn.setVisibility(View.VISIBLE);
                break;
            default:
                headline.setText(getResources().getString(StringIds.save_size_title));
                description.setText(getResources().getString(StringIds.size_description));
                ((LinearLayout) dialog.findViewById(ResourceIds.layout_size_options)).setVisibility(View.GONE);
                originalBtn.setVisibility(View.GONE);
                automaticBtn.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
        }

        // Starts at the same 12 sp the watcher uses for an empty field, so the first keystroke is
        // the only visible jump.
        customSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        customSizeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Empty input stays at the smaller hint size and typed digits switch to 18 sp. The
                // preview text mirrors the field on every change, including when it is cleared.
                if (charSequence.length() == 0) {
                    customSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    customSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                customSizeEt.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A one-element array lets the anonymous callbacks below write the flag, since captured
        // locals must be effectively final. Once a reward reports shown, the later close and fail
        // callbacks skip their toasts.
        final Boolean[] videoShown = {false};
        // Large sizes show a lock badge unless the user has purchased
        if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {
            // Both large sizes carry a badge while unpurchased. The badge is made invisible rather
            // than gone, so the button layout keeps its space either way.
            hdBadge.setVisibility(View.VISIBLE);
            noWatermarkBadge.setVisibility(View.VISIBLE);
        } else {
            hdBadge.setVisibility(View.INVISIBLE);
            noWatermarkBadge.setVisibility(View.INVISIBLE);
        }

        newWatermarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for the whole ad round trip so repeated taps cannot request several
                // rewarded ads. Every callback, and the branch with no video, enables it again.
                newWatermarkBtn.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {
                    if (videoAvailable) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdsManager().showRewardedAd(CardMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean lastShown) {
                                videoShown[0] = lastShown;
                                newWatermarkBtn.setEnabled(true);
                                // The size is applied only on reward. Closing early or failing to
                                // load leaves targetSize and the dialog as they were.
                                targetSize = 2048;
                                reloadCard(cardPath, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onAdFailedToLoad(boolean available) {
                                newWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdClosed(boolean earned) {
                                newWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "Watch full video to unlock this feature", Toast.LENGTH_SHORT).show();
                            }


                        });
                        // Returning keeps the dialog open; it is dismissed only from onRewarded.
                        return;
                    }
                    // With no rewarded video on offer, the tap does nothing beyond enabling the
                    // button again.
                    newWatermarkBtn.setEnabled(true);
                    return;
                }

                // Purchased users get the size directly, with no ad.
                newWatermarkBtn.setEnabled(true);
                targetSize = 2048;
                reloadCard(cardPath, false);
                dialog.dismiss();
            }
        });
        noWatermarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noWatermarkBtn.setEnabled(false);
                if (!((BaseApplication) getApplication()).getAppContainer().getPurchaseManager().isPurchased()) {
                    if (videoAvailable) {
                        ((BaseApplication) getApplication()).getAppContainer().getAdsManager().showRewardedAd(CardMakerActivity.this, new RewardCallback() {
                            @Override
                            public void onRewarded(boolean lastShown) {
                                newWatermarkBtn.setEnabled(true);
                                videoShown[0] = lastShown;
                                // Same flow as the 2048 button, but it unlocks 1024.
                                targetSize = 1024;
                                reloadCard(cardPath, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onAdFailedToLoad(boolean available) {
                                noWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "No videos available!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdClosed(boolean earned) {
                                noWatermarkBtn.setEnabled(true);
                                if (!videoShown[0])
                                    Toast.makeText(CardMakerActivity.this, "Watch full video to unlock this feature!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    noWatermarkBtn.setEnabled(true);
                    return;
                }
                newWatermarkBtn.setEnabled(true);
                targetSize = 1024;
                reloadCard(cardPath, false);
                dialog.dismiss();
            }
        });

        // Set click action
        sd.setVisibility(View.GONE);
        // The 128 option is hidden, but its handler still sets the size if the view is ever made
        // visible.
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                targetSize = 128;
                reloadCard(cardPath, false);
            }
        });

        // Set click action
        hd.setVisibility(View.GONE);
        // Hidden in the same way as 128; 512 is the only fixed size below 1024 that is shown.
        hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                targetSize = 256;
                reloadCard(cardPath, false);
            }
        });

        fHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                targetSize = 512;
                reloadCard(cardPath, false);
            }
        });

        originalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each tap counts one more reduction and shrinks the current target to 80%. For
                // example, 1024 becomes 819.2 and then 655.36. targetSize is a float, so no
                // rounding happens here.
                qualityLevel++;
                targetSize = targetSize * 80 / 100;
                reloadCard(cardPath, false);
            }
        });

        automaticBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both the size and the reduction count to zero without reloading the card.
                // It only closes the dialog.
                targetSize = 0;
                qualityLevel = 0;
                dialog.dismiss();
            }
        });

        // set click action
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String n = customSizeText.getText().toString();
                int size = 0;
                try {
                    // An empty field is ignored silently, with no error and no dismiss.
                    if (!n.equals("")) {
                        size = Integer.parseInt(n);
                        // Accepts 10 to 2048 inclusive. For example, 2048 and 10 pass, 2049 gets
                        // the too-large error and 9 or -5 the too-small error. The dialog stays
                        // open until a value passes.
                        if (size <= 2048 && size >= 10) {
                            customSizeText.setError(null);
                            dialog.dismiss();
                            targetSize = size;
                            reloadCard(cardPath, false);
                        } else {
                            if (size > 2048)
                                customSizeText.setError(getResources().getString(StringIds.error_size_too_large));
                            else
                                customSizeText.setError(getResources().getString(StringIds.error_size_too_small));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(CardMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(CardMakerActivity.this, getResources().getString(StringIds.error_size_too_large), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
        // The event is logged after show(), so it counts only dialogs that actually opened.
        RemoteConfigManager.Companion.logEvent(CardMakerActivity.this, "LMC_SaveSizeDialog_Open", "", "");
        // The banner goes into the dialog's own frame, which exists only after setContentView.
        showBannerAd((FrameLayout) dialog.findViewById(ResourceIds.frame_dialog_banner), true, dialog);

    }

    // Restores the main panels and closes any open option panel
    @Override
    public void onEditFinished() {
        setPanelsEnabled(true);
        fillPanel.setVisibility(View.VISIBLE);
        bottomPanel5.setVisibility(View.VISIBLE);
        openTextEditor();
        if (helpLayout.getVisibility() == View.VISIBLE) {
            helpLayout.startAnimation(fadeAnimation);
            helpLayout.setVisibility(View.GONE);
        }
        if (borderPanel2.getVisibility() == View.VISIBLE) {
            borderPanel2.startAnimation(fadeAnimation);
            borderPanel2.setVisibility(View.GONE);
        }
        arrowView.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
    }

    // Asks for confirmation before leaving the editor
    public void showExitDialog() {
        // The canvas is hidden while the exit dialog is up.
        canvasFrame.setVisibility(View.INVISIBLE);
        // The bottom banner is hidden only when the content layout is showing. Cancel re-shows it
        // under the same condition, so the two stay paired.
        if (contentLayout.getVisibility() == View.VISIBLE)
            ((BaseApplication) getApplication()).getAppContainer().getAdsManager().hideBannerAd();

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside tap closes this dialog; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.dialog_exit);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(ResourceIds.btn_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getOverlayLayout(CardMakerActivity.this).setVisibility(View.VISIBLE);
                if (contentLayout.getVisibility() == View.VISIBLE)
                    showBottomBannerAd((FrameLayout) findViewById(ResourceIds.frame_bottom_banner));
            }
        });
        dialog.findViewById(ResourceIds.btn_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes in the callback whatever the ad outcome, so exit waits for
                // any interstitial to close first.
                showInterstitial(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean cancelled) {
                        finish();
                        dialog.dismiss();
                    }
                });
            }
        });
        FrameLayout nativeAdHolder = (FrameLayout) dialog.findViewById(ResourceIds.frame_native_ad);
        MaterialCardView noAdLayout = (MaterialCardView) dialog.findViewById(ResourceIds.card_native_ad);
        // Fills the native ad slot in the exit dialog, using noAdLayout as its card.
        new AdManager2().showNativeAdDialog(CardMakerActivity.this, nativeAdHolder, noAdLayout);
        dialog.show();
    }

    /**
     * Shows an interstitial only when one is pending and showAd is true, then reports the result
     * to callback. Otherwise the HUD is dismissed and callback gets true at once. If anything here
     * throws, the HUD is dismissed and callback is not called.
     */
    public void showInterstitial(boolean showAd, final ResultCallback callback) {
        try {
            progressHud.show();
            if (interstitialPending && showAd) {
                try {
                    progressHud.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseApplication) getApplication()).getAppContainer().getAdsManager().showInterstitialAd(this, new AdCallback() {
                    @Override
                    public void onAdLoaded(boolean isCancelled) {

                    }

                    @Override
                    public void onAdClosed(Boolean result) {
                        // Sets the pending flag again on close, so later calls are allowed to show
                        // another interstitial.
                        interstitialPending = true;
                    }
                }, new ResultCallback() {
                    @Override
                    public void onResult(Boolean dismissed) {
                        try {
                            // Wrapped so that a failed HUD dismiss cannot stop the callback from
                            // running.
                            CardMakerActivity.progressHud.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        callback.onResult(dismissed);
                    }
                });
                return;
            }
            progressHud.dismiss();
            callback.onResult(true);
        } catch (Exception e) {
            progressHud.dismiss();
            e.printStackTrace();
        }

    }

    // This will attach the base context and set the selected language
    @Override
    protected void attachBaseContext(Context base) {
        LanguageDialogFragment.Companion companion2 = LanguageDialogFragment.Companion;
        // The saved language wraps the base context before super, so resources resolved for this
        // activity use that locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(base, companion2.readSavedLanguage(companion2.getPrefs())));
    }

    public void applyBackgroundLayer(String id, String str, Bitmap bm, String isCreated) {
        // Always scaled to a square of canvasWidth by canvasWidth. The float is truncated, so
        // 1079.6 becomes 1079.
        Bitmap realBitmap = BitmapUtils.scaleBitmap(bm, (int) canvasWidth, (int) canvasWidth);
        Bitmap createdBitmap = realBitmap;

        // Anything other than "created" takes the "nonCreated" path, and str is not consulted.
        if (!isCreated.equals("created")) {
            setImageBitmapAndResizeLayout(realBitmap, "nonCreated");
            return;
        }

        // Texture inserted as background
        if (str.equals("Texture")) {
            createdBitmap = AssetLists.applyTexture(this, backgroundPath, realBitmap, blendSeekBar);
            setImageBitmapAndResizeLayout(createdBitmap, "created");
            return;
        }

        setImageBitmapAndResizeLayout(createdBitmap, "created");
    }

    // Saves the card in the background, then shows the saved dialog
    public void createCard(int width, int height) {
        final ProgressDialog progressDialog = ProgressDialog.show(CardMakerActivity.this, "",
                BitmapUtils.getStyledText(this, Typeface.DEFAULT, StringIds.saving_message), true);
        progressDialog.setCancelable(false);
        // Saving runs off the UI thread with a white background and the given size. The
        // non-cancelable progress dialog blocks input until the worker dismisses it.
        new Thread(new Runnable() {
            public void run() {
                saveCard("USER","white",width,height);
                progressDialog.dismiss();

            }
        }).start();

        // The saved dialog is built in the dismiss listener, so it appears only after saveCard has
        // returned.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                final Dialog dialog = new Dialog(CardMakerActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(LayoutIds.dialog_saved);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(ResourceIds.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sourceType is static, so its value is shared across instances. The
                        // isChanged flag is written only when sourceType is non-empty, and
                        // commit() writes it synchronously before the dialog closes.
                        if (!sourceType.equals("")) {
                            prefsEditor.putBoolean("isChanged", true);
                            prefsEditor.commit();
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }
}
