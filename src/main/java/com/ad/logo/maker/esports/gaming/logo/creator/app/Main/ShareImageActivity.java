/*
 * Result screen shown after an image is saved: it reads the image path and options from the intent
 * extras, previews the image, and lets the user share it or go home. initViews runs inside
 * onCreate and, through loadImage, sets imageUri, which shareImage later turns into a FileProvider
 * content URI for the share chooser. When way is "logo" a dialog also shows the saved path.
 * Non-pro users get an adaptive banner sized by buildAdSize, and a native ad and promo card are
 * set up as well.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import ads.AdManager2;

import application.BaseApplication;
import container.AppContainer;
import fontFamily.AdCallback;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;
import resources.StringIds;

import java.io.File;

public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout bannerContainer;
    private SubsamplingScaleImageView imageView;

    float saveImageSize;
    float screenWidth;
    /**
     * Tells where the image came from; only the value "logo" changes behavior, in initViews.
     */
    String way;
    /**
     * Path string from the "uri" extra; loadImage decodes it and showInfoDialog displays it.
     */
    String uri = "";
    boolean fromRemote = false;
    boolean fromRem = false;
    /**
     * Stays null until loadImage accepts a non-empty path; shareImage relies on it.
     */
    private Uri imageUri = null;
    int templateId = -1;
    /**
     * Back just finishes this screen; the on-screen back button reaches it through the dispatcher
     * in initViews.
     */
    private OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
        }
    };

    /**
     * Shares the image at imageUri. If no image was loaded, imageUri is null and getPath throws.
     * The catch shows an error message instead, so nothing is shared or logged.
     */
    private void shareImage() {
        try {
            File file = new File(this.imageUri.getPath());
            // The authority must match a provider set up for this package with the ".provider"
            // suffix, or getUriForFile throws and the catch shows the error toast.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(StringIds.appName));
            // The share text ends with a Play Store link built from this app's package name.
            intent.putExtra("android.intent.extra.TEXT",
                    getResources().getString(StringIds.shareTextPrefix)
                            + " "
                            + getResources().getString(StringIds.appName)
                            + ". "
                            + getResources().getString(StringIds.shareDownloadText)
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName());
            intent.putExtra("android.intent.extra.STREAM", uri);
            // Lets the receiving app read the stream URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(StringIds.shareChooserTitle).toString()));
            RemoteConfigManager.instance.logEvent(this,"LM_SHARE","","");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(StringIds.imageLoadError), Toast.LENGTH_SHORT).show();
        }
    }

    private void showInfoDialog() {
        final Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(ColorIds.dialogImagePath);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and its height
        // fits the content; a transparent ColorDrawable replaces the window background.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) dialog.findViewById(ResourceIds.dialogPathText)).setText(this.uri);
        dialog.findViewById(ResourceIds.dialogCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, measured in dp.
     * Example: a 1080-pixel width at density 2.625 gives 1080 / 2.625 = 411 dp after truncation.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float width = this.bannerContainer.getWidth();
        // Before layout the container has no width yet, so use the screen width
        if (width == 0.0f) {
            width = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
    }

    /**
     * Wraps the base context with the saved language, so resources resolve in that locale from
     * onCreate on. The language dialog's prefs are read directly when the dialog has not set them
     * up in this process yet.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.Companion;
        SharedPreferences prefs = companion.getPrefs();
        if (prefs == null) {
            prefs = companion.initPrefs(newBase);
        }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, companion.readSavedLanguage(prefs)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Home opens MainActivity and finishes this screen, so back from there does not return
        // here.
        int id = view.getId();
        if (id == ResourceIds.homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else if (id == ResourceIds.shareButton) {
            shareImage();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ColorIds.activityShareImage);

        RemoteConfigManager.instance.logEvent(this,"LM_SaveAsImage","","");

        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        // Unlike the banner, this call makes no pro-user check here.
        new AdManager2().showNativeAdDialog(this, (FrameLayout) findViewById(ResourceIds.nativeAdContainer), (MaterialCardView) findViewById(ResourceIds.promoCard));
        findViewById(ResourceIds.promoCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The catch keeps the screen alive if no app can open the store link.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.invitation.card.maker")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Must be set before loadBannerAd, because buildAdSize reads its width; layout has not run
        // yet, so that width is normally 0 and the screen width is used instead.
        this.bannerContainer = (FrameLayout) findViewById(ResourceIds.bannerContainer);
        loadBannerAd();
        initViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the image URI and view references, then requests garbage collection; the
        // OutOfMemoryError catch keeps a failure here from crashing teardown.
        try {
            this.imageUri = null;
            this.imageView = null;
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * With no extras at all, the screen shows an error and closes. A missing "uri" counts as empty
     * (nothing is loaded), and only a "way" of "logo" shows the saved-path dialog.
     */
    public void initViews() {
        this.imageView = (SubsamplingScaleImageView) findViewById(ResourceIds.scaleImageView);
        findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImageActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        findViewById(ResourceIds.homeButton).setOnClickListener(this);
        findViewById(ResourceIds.shareButton).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.way = extras.getString("way");
            this.uri = extras.getString("uri", "");
            // fromRemote is only ever switched on here and never cleared.
            this.fromRem = extras.getBoolean("fromRem",false);
            if (this.fromRem)
                this.fromRemote = true;
            if ("logo".equals(this.way)) {
                // templateId and saveImageSize are read only for logo saves; otherwise they keep
                // -1 and 0.
                this.templateId = extras.getInt("templateId");
                this.saveImageSize = extras.getFloat("saveImageSize");
                showInfoDialog();
            }
            // An empty uri skips loading. imageUri then stays null, so sharing only shows an error.
            if (this.uri != null && !this.uri.equals("")) {
                loadImage(this.uri);
            }
            // Returning here skips the error path below, which runs only when the intent had no
            // extras.
            return;
        }
        Toast.makeText(this, getResources().getString(StringIds.imageLoadError), Toast.LENGTH_SHORT).show();
        finish();
    }

    public void loadBannerAd() {
        AppContainer container = ((BaseApplication) getApplication()).getAppContainer();
        // A null container or a pro user gets no banner; the callback only logs the outcome.
        if (container != null && !container.getPrefsManager().isProUser()) {
            container.getAdManager().loadBannerAd(this.bannerContainer, this, buildAdSize(), new AdCallback() {
                @Override
                public void onLoaded(Boolean bool) {
                    if (Boolean.TRUE.equals(bool)) {
                        Log.e("TAG", "Banner Ad Load successfully");
                    } else {
                        Log.e("TAG", "Banner Ad Load Failed");
                    }
                }
            }, "Home Screen Banner Ad");
        }
    }

    public void loadImage(String paramString) {
        // initViews only calls this with a non-empty path, but a direct call with an empty one
        // shows the error and closes the screen.
        if (paramString.equals("")) {
            Toast.makeText(this, getResources().getString(StringIds.imageLoadError), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // imageUri is set before decoding, so sharing can still use the path even when decoding
        // below fails.
        this.imageUri = Uri.parse(paramString);
        try {
            ImageView localImageView = (ImageView) findViewById(ResourceIds.previewImage);
            Log.e("strstr = ", "" + paramString);
            // decodeFile returns null when the file is missing or not an image, which leaves the
            // preview empty; decoding at full size is why OutOfMemoryError is caught.
            Bitmap localBitmap = BitmapFactory.decodeFile(paramString);
            localImageView.setImageBitmap(localBitmap);
        } catch (OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
        }
    }
}
