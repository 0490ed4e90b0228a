package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import application.BaseApplication;

import colorpicker.LineColorPicker;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RatingDialog;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.f_2;
import com.msl.textmodule.TextActivity;

import app.adapter.FontAdapter;
import adapter.EditorState;
import app.adapter.BackgroundEditor;

import java.io.File;

import app.create.ImageSaveListener;
import app.create.AssetLists;
import app.create.ColorChangeListener;

import app.background.SelectionListener;

import textsticker.TextStickerView;
import textsticker.TextStickerData;
import sticker.StickerView;

import editor.EditorData;

import resources.ArrayIds;
import resources.LayoutIds;
import resources.DrawableIds;
import resources.ResourceIds;
import resources.StringIds;

import ads.AdManager2;

import callbacks.AdCallback;
import callbacks.ConfirmCallback;
import callbacks.ResultCallback;

public class CardMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener, ImageSaveListener, ColorChangeListener {
    public static f_2 progressHud;
    public static Boolean adShown = Boolean.FALSE;
    ImageButton primaryButton;
    MaterialCardView flipHorizontalCard;
    MaterialCardView backgroundCard;
    private int savedTextAlpha;
    LinearLayout groupPanel;
    float scaleFactor;
    SeekBar bgAlphaSeekBar;
    SeekBar shadowSeekBar;
    View dividerView;
    SeekBar blendSeekBar;
    GuidelineImageView guidelineView;
    LinearLayout fillPanel;
    ImageView backgroundImage;
    private LineColorPicker textColorPicker;
    private LineColorPicker colorPicker2;
    SeekBar cornerSeekBar;
    ImageView backgroundImage2;
    ImageView backgroundImage3;
    LinearLayout colorPanel;
    ImageView frameImage;
    RelativeLayout borderLayout;
    RelativeLayout gradientPanel2;
    RelativeLayout canvasLayout;
    private Bitmap backgroundBitmap;
    LinearLayout menuLayout;
    SeekBar blurSeekBar;
    NestedScrollView scrollView;
    SeekBar rotateXSeekBar;
    MaterialCardView layerCard;
    RelativeLayout alignPanel2;
    ConstraintLayout containerLayout2;
    SeekBar rotateYSeekBar;
    FrameLayout adContainer;
    RelativeLayout layerLayout2;
    MaterialCardView lockCard;
    SeekBar radiusSeekBar;
    RelativeLayout helpLayout;
    LinearLayout shapePanel;
    RelativeLayout layerLayout;
    LinearLayout hintLayout;
    EditorData editorData;
    ImageView arrowView;
    LinearLayout borderPanel2;
    RelativeLayout contentPanel;
    TextView titleText2;
    FontAdapter fontAdapter;
    RelativeLayout adContainer2;
    EditorState patternAdapter;
    LinearLayout bottomPanel5;
    BackgroundEditor shadowController;
    RelativeLayout blendLayout;
    SeekBar alphaSeekBar2;
    private Animation fadeAnimation;
    private Animation fadeOutAnim;
    private AlertDialog exitDialog;
    ImageButton secondaryButton;
    Boolean adLoaded;
    LogoMakerActivity.LogoTemplate logoCallback;
    LogoMakerActivity.LogoTemplate secondLogoCallback;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    ImageView[] colorIcons;
    int[] gradientColors;
    boolean isDirty;
    private boolean isSaving;
    private File outputFile;
    View lastSelectedView;
    String fontName;
    private String imagePath;
    SeekBar textAlphaSeekBar;
    int textShadowColor;
    int componentPosY;
    int selectedColorIndex2;
    int textAlpha;
    int textColor;
    int lastTextColor;
    String backgroundColor;
    private float scaleFactor2;

    private void setBackgroundFromPath(String assetPath) {
        // Nothing happens for an empty path or before a background bitmap exists.
        if (!assetPath.equals("") && this.backgroundBitmap != null) {
            setPreviewBitmap(AssetLists.applyAsset(this, assetPath, this.backgroundBitmap, this.blendSeekBar));
        }
    }


    private void showFragment(Fragment fragment) {
        // Failures while swapping the fragment are printed and otherwise ignored.
        try { Z().n().r(ResourceIds.fragmentContainer, fragment, "fragment").h();
        } catch (Exception e) { e.printStackTrace(); }
    }


    private void loadNativeAd() {

        try {
            // Pro users never request a native ad and the lock card stays hidden. Any exception is
            // printed and swallowed.
            if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                ((BaseApplication) getApplication()).getAppContainer().getAdManager().showNativeAd(this, false, "native_ad_assets", adContainer, true, new AdCallback() {
                    @Override
                    public void onAdStatus(boolean success) {

                    }

                    @Override
                    public void onResult(Boolean status) {
                        try {
                            // A null status counts as failure and hides the lock card.
                            if (status != null && status) {
                                lockCard.setVisibility(View.VISIBLE);
                            } else {
                                lockCard.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    lockCard.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.exitTitle));
        builder.setMessage(getString(StringIds.exitMessage));
        builder.setPositiveButton(getString(StringIds.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The dialog is dismissed only after confirmExit has run.
                confirmExit(CardMakerActivity.this);
                getExitDialog(CardMakerActivity.this).dismiss();
            }
        });
        builder.setNegativeButton(getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                getExitDialog(CardMakerActivity.this).dismiss();
            }
        });

        // show() returns the created dialog, which is kept so both buttons can dismiss it.
        this.exitDialog = builder.show();
    }

    private void openTextEditor() {
        closeTextPanels();
        // Set before the text editor is launched.
        this.isSaving = true;
        // The most recently added child of the canvas is the text sticker being edited
        TextStickerView textStickerView = (TextStickerView) this.canvasLayout.getChildAt(this.canvasLayout.getChildCount() - 1);
        TextStickerData textData = textStickerView.getTextInfo();
        Intent i = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("X", textData.getX());
        bundle.putFloat("Y", textData.getY());
        bundle.putInt("wi", textData.getWidth());
        bundle.putInt("he", textData.getHeight());
        bundle.putString("text", textData.getText());
        bundle.putString("fontName", textData.getFontName());
        bundle.putInt("tColor", textData.getTextColor());
        bundle.putInt("tAlpha", textData.getTextAlpha());
        bundle.putInt("shadowColor", textData.getShadowColor());
        bundle.putInt("shadowProg", textData.getShadowProgress());
        bundle.putString("bgDrawable", textData.getBgDrawable());
        bundle.putInt("bgColor", textData.getBgColor());
        bundle.putInt("bgAlpha", textData.getBgAlpha());
        bundle.putFloat("rotation", textData.getRotation());
        bundle.putString("gravity", textData.getGravity());
        i.putExtras(bundle);
        // Bundle keys such as "wi" and "he" must match the names read on the receiving side. A
        // renamed key silently yields the default value there. The result comes back with request
        // code 908.
        startActivityForResult(i, 908);

    }

    private void showAdThenProceed(Boolean isSaveTest) {


        // The whole flow runs only while adShown is false. Otherwise this method does nothing.
        if (!adShown) {

            // This runs on the main thread 1500 ms later, independent of when the ad flow below
            // finishes.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressHud.i();
                }
            }, 1500);

            // The rating prompt is offered only once the launch count reaches the remotely
            // configured session number and the app is not yet marked rated. Every branch ends in
            // continueAfterAd. Declining the rating skips the rewarded ad.
            int readyAdCountInt = ((BaseApplication) getApplication()).getAppContainer().getPrefsManager().getLaunchCount(0);
            if (readyAdCountInt >= RemoteConfigManager.instance.getSessionNumberForRateUs()) {

                if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isAppRated()) {

                    RatingDialog ratingDialog = new RatingDialog(CardMakerActivity.this);
                    ratingDialog.setupDialog(new ConfirmCallback() {
                        @Override
                        public void onConfirm(Boolean confirmed) {
                            if (confirmed) {
                                showRewardedAd(true, new ResultCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        continueAfterAd(CardMakerActivity.this);
                                    }
                                });
                            } else {
                                continueAfterAd(CardMakerActivity.this);
                            }
                        }
                    });

                } else {
                    showRewardedAd(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            continueAfterAd(CardMakerActivity.this);
                        }
                    });
                }
            } else {
                showRewardedAd(true, new ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        continueAfterAd(CardMakerActivity.this);
                    }
                });
            }

        }
    }


    private void showStickerPanel() {

        secondaryButton.setBackgroundResource(DrawableIds.buttonSelected);
        fillPanel.setVisibility(View.VISIBLE);


        helpLayout.startAnimation(fadeOutAnim);
        helpLayout.requestLayout();
        helpLayout.postInvalidate();

        // Deferred until after the layout pass so the scroll uses the panel's new size.
        helpLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    private void showSavedDialog() {
        findViewById(ResourceIds.overlayView).setVisibility(View.INVISIBLE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled by back or an outside touch. The done button is the only
        // exit, and it also removes the overlay.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.savedDialog);
        // The window layout is set after setContentView so the dialog spans the full width. The
        // transparent background removes the default frame.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the displayed text drops the primary external storage prefix; imagePath itself is
        // unchanged.
        String path = this.imagePath.replace("/storage/emulated/0/", "");
        ((TextView) dialog.findViewById(ResourceIds.savedPathText)).setText(path);
        dialog.findViewById(ResourceIds.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CardMakerActivity.this.findViewById(ResourceIds.overlayView).setVisibility(View.GONE);
            }
        });
        AdManager2 adManagerSave = new AdManager2();
        adManagerSave.showNativeAdDialog(this, (FrameLayout) dialog.findViewById(ResourceIds.nativeAdFrame), (MaterialCardView) dialog.findViewById(ResourceIds.adCard));
        dialog.show();
    }

    private AdSize getBannerAdSize(View container) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = (float) container.getWidth();
        // getWidth() is 0 before the first layout pass, so the display width stands in. The banner
        // API takes dp, e.g. 1080px / 2.75 = 392dp.
        if (widthPixels == 0.0f) {
            widthPixels = (float) outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
    }

    private AdSize getDialogAdSize(View dialogContainer, Dialog dialog) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Example: a 1080px-wide container at density 3 leaves 1080 - 2*180 = 720px, so the banner
        // is 240dp wide.
        float density = outMetrics.density;
        // An unlaid-out container reports width 0, so the full display width is used instead.
        int widthPixels = dialogContainer.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        // Leave a 60dp margin on each side of the dialog
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.getContext(), (int) ((widthPixels - (int) (60 * density) * 2) / density));
    }


    private void showTextTools() {
        primaryButton.setBackgroundResource(DrawableIds.buttonSelected);
        bottomPanel5.setVisibility(View.VISIBLE);


        layerLayout.startAnimation(fadeOutAnim);
        layerLayout.requestLayout();
        layerLayout.postInvalidate();
        layerLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {

        // The bitmap takes the drawable's intrinsic size. A zero or negative size makes
        // createBitmap throw. ARGB_8888 keeps the vector's transparent areas.
        Bitmap btVec = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(btVec);
        // A drawable with empty bounds draws nothing, so the bounds must cover the canvas before
        // draw.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        return btVec;
    }

    private void selectView(View view, String action) {

        // Every selection first resets the shared controls, then fills in only the panels that
        // match the view type.
        setControlsVisible(false);

        dividerView = view;

        arrowView.setVisibility(View.GONE);

        // Only this exact action string, spelled as it stands, closes the text panels.
        if (action.equals("hideboder")) {
            closeTextPanels();
        }
        if (view instanceof StickerView) {
            colorPanel.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            StickerView stickerView = (StickerView) view;
            // The chained assignment also records the sticker colour in selectedColorIndex2 before
            // the picker is updated.
            int color = selectedColorIndex2 = stickerView.getColor();
            colorPicker2.setSelectedColor(color);
            alphaSeekBar2.setProgress(stickerView.getAlphaProg());
            cornerSeekBar.setProgress(stickerView.getHueProg());
            rotateXSeekBar.setProgress(stickerView.getXRotateProg());
            rotateYSeekBar.setProgress(stickerView.getYRotateProg());
            radiusSeekBar.setProgress(stickerView.getZRotateProg());
            blurSeekBar.setProgress(stickerView.getBlurProg());
        }
        if (view instanceof TextStickerView) {
            colorPanel.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            TextStickerView textStickerView = (TextStickerView) view;
            // The chained assignment keeps lastTextColor in step with the colour shown in the
            // picker.
            int color = lastTextColor = textStickerView.getTextColor();
            textColorPicker.setSelectedColor(color);
            fontName = textStickerView.getFontName();
            textColor = textStickerView.getTextColor();
            textShadowColor = textStickerView.getTextShadowColor();
            componentPosY = textStickerView.getTextShadowProg();
            textAlpha = textStickerView.getTextAlpha();
            bgDrawable = textStickerView.getBgDrawable();
            bgAlpha = textStickerView.getBgAlpha();
            bgColor = textStickerView.getBgColor();
            backgroundColor = textStickerView.getTextAlignMent();

            String[] fontsName = getResources().getStringArray(ArrayIds.fontNames);

            // Highlight the font of the selected text in the font list
            fontAdapter.setSelectedPosition(-1);
            for (int i = 0; i < fontsName.length; i++) {
                String s = fontsName[i];
                if (s.equals(fontName)) {
                    fontAdapter.setSelectedPosition(i);
                }
            }

            // bgDrawable must be "0" or "btxt" followed only by digits, e.g. "btxt12" gives 12.
            // Any other text makes parseInt throw here, since nothing catches it. "0" or a zero
            // alpha selects 500 instead.
            if (bgDrawable.equals("0") || bgAlpha == 0) {
                shadowController.setBackgroundValue(500);
            } else {
                shadowController.setBackgroundValue(Integer.parseInt(bgDrawable.replace("btxt","")));

            }

            textAlphaSeekBar.setProgress(textAlpha);
            shadowSeekBar.setProgress(componentPosY);
            bgAlphaSeekBar.setProgress(bgAlpha);
        }

        // Selecting a view shows the guideline and hides the menu with a fade.
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }

        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.startAnimation(fadeAnimation);
            menuLayout.setVisibility(View.GONE);
        }


    }

    private void deselectView(View view) {
        setControlsVisible(false);

        arrowView.setVisibility(View.GONE);

        // Sticker and text stickers are handled identically on deselection.
        if (view instanceof StickerView) {
            colorPanel.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            hideSelectionPanels();
        }
        if (view instanceof TextStickerView) {
            colorPanel.setVisibility(View.GONE);
            layerLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            hideSelectionPanels();
        }
    }

    private void hideStickerPanel() {
        secondaryButton.setBackgroundResource(DrawableIds.buttonUnselected);
        helpLayout.startAnimation(fadeAnimation);
        fillPanel.setVisibility(View.GONE);
        helpLayout.requestLayout();
        helpLayout.postInvalidate();

        // Deferred so the scroll sees the layout after fillPanel is gone.
        helpLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }


    private void showControls(View view) {
        setControlsVisible(false);
        // The fill and bottom panels are reopened only when the tapped view differs from the
        // current dividerView.
        if (this.lastSelectedView != this.dividerView) {
            this.fillPanel.setVisibility(View.VISIBLE);
            this.bottomPanel5.setVisibility(View.VISIBLE);
        }

        this.arrowView.setVisibility(View.VISIBLE);

        if (view instanceof TextStickerView) {


            // The fade and scroll start only when the panel was hidden, so repeated taps on the
            // same text do not restart the animation.
            if (layerLayout.getVisibility() == View.GONE) {
                layerLayout.setVisibility(View.VISIBLE);

                layerLayout.startAnimation(fadeOutAnim);
                layerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the scroll runs after the panel has been laid out and has a
                        // height.
                        stickerScrollView(view);
                    }
                });
            }
            // A savedTextAlpha of 0 is treated as "nothing saved", so a stored alpha of exactly 0
            // is never restored.
            if (savedTextAlpha != 0) {
                textAlphaSeekBar.setProgress(savedTextAlpha);
            }
        }
        if (view instanceof StickerView) {

            // Concatenating with "" turns a null colorType into "null" rather than throwing. Only
            // the exact string "white" shows the blend controls.
            if (("" + ((StickerView) view).colorType).equals("white")) {
                blendLayout.setVisibility(View.VISIBLE);
                gradientPanel2.setVisibility(View.GONE);
            } else {
                blendLayout.setVisibility(View.GONE);
            }

            // Same as for text: animate and scroll only on the transition from hidden to visible.
            if (helpLayout.getVisibility() == View.GONE) {
                helpLayout.setVisibility(View.VISIBLE);

                helpLayout.startAnimation(fadeOutAnim);
                helpLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
            }
        }

        // While controls are open the guideline is hidden; selectView shows it again.
        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }

    }

    private void hideTextPanel() {
        primaryButton.setBackgroundResource(DrawableIds.buttonUnselected);
        layerLayout.startAnimation(fadeAnimation);
        bottomPanel5.setVisibility(View.GONE);
        layerLayout.requestLayout();
        layerLayout.postInvalidate();

        // Deferred so the scroll sees the layout after bottomPanel5 is gone.
        layerLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }


}
