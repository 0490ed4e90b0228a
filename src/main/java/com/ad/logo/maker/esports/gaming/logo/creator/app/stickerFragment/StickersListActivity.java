/*
 * Shows a grid of stickers for one category named in the launching intent and hands the tapped
 * sticker to LogoMakerActivity, with ads and an unlock step along the way. onCreate wires the
 * views and starts native and interstitial ad loads. loadStickers then fills stickerNames from the
 * asset folder and remote-config count that match the category, and binds them to the grid. Taps
 * on the first twelve cells go through pro, registry and unlock checks, while later cells and the
 * back action pass through showAdThen, which plays an interstitial only once adLoaded is set. The
 * sticker path and a colorType string travel to the editor as intent extras.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import application.BaseApplication;

import app.create.AssetLists;
import fontFamily.AdCallback;
import fontFamily.ResultCallback;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.UrlFileNameKt;
import com.kaopiz.kprogresshud.KProgressHUD;
import unlockdialog.UnlockDialog;
import resources.Ids;
import resources.Layouts;

import java.util.ArrayList;

/**
 * State lives in instance fields that the grid tap handler and the ad callbacks read when they
 * run, so a later tap overwrites what a still-pending callback will use.
 */
public class StickersListActivity extends AppCompatActivity {


    StickerAdapter adapter;
    TextView titleView;
    ImageView backButton;


    /**
     * Set by loadStickers to "colored" or "white" for each known category key and left null
     * otherwise; forwarded to the editor as the "colorType" extra.
     */
    String colorType;
    int selectedPosition;
    /**
     * Written only in the branch for grid positions above 11, just before openLogoMaker; as
     * statics they outlive this activity instance.
     */
    public static String savedColorType;
    public static int savedPosition;

    /**
     * Path of the last tapped sticker, read later by delayed callbacks and openLogoMaker, which
     * therefore use whatever was tapped most recently.
     */
    public String selectedSticker;

    /**
     * Raw list of sticker path strings; the tap handler casts entries back to String, so only
     * strings may be added.
     */
    ArrayList stickerNames = new ArrayList<>();
    GridView gridView;
    /**
     * Replaced from the "cataName" extra in initViews; matching in loadStickers is exact and
     * case-sensitive, so "sport" and "Sports" are separate keys.
     */
    private String category = "corp"; // Default value if no extra is passed
    private Typeface headerTypeface;
    private Typeface labelTypeface;

    /**
     * Both the system back gesture and the on-screen back button offer an interstitial first, then
     * finish the activity whatever result comes back.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            showAdThen(true, new ResultCallback() {
                @Override
                public void onResult(Boolean result) {
                    finish();

                }
            });
        }
    };





    /**
     * Becomes true when the interstitial load reports onLoaded; showAdThen shows an ad only while
     * it is true, and otherwise lets callers proceed at once.
     */
    boolean adLoaded = false;
    /**
     * Applies the saved app language before any resources load: if the language prefs were not yet
     * initialised they are created from the incoming context, then that context is wrapped with
     * the saved locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences languagePrefs = LanguageDialogFragment.Companion.getPrefs();
        if (languagePrefs == null) {
            languagePrefs = LanguageDialogFragment.Companion.initPrefs(newBase);
        }
        Context wrappedContext = LocaleContextWrapper.wrap(newBase, LanguageDialogFragment.Companion.readSavedLanguage(languagePrefs));
        super.attachBaseContext(wrappedContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_stickers_list);
        // The HUD has to exist before the back callback is registered, because showAdThen calls
        // progressDialog.show once an ad is loaded.
        initProgressDialog();
        showNativeAd();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // initViews must run before loadStickers, since it sets category from the intent and the
        // title text that setupGridView passes to the adapter; with the order swapped, titleView
        // would still be null there.
        initViews();

        loadRewardAd();

        loadStickers();

    }

    /**
     * Each category key picks an asset folder and a count from RemoteConfigManager, narrowed to
     * int, and AssetLists.listAssets supplies the names; the key also fixes colorType. An unknown
     * key leaves the list empty and colorType unchanged, and the grid is still built, just with no
     * cells. For example the default "corp" lists the "Corp" folder with getCorpSize and sets
     * "colored".
     */
    private void loadStickers() {
        // Cleared first so that a repeated call does not append a second copy of the list.
        stickerNames.clear();
        if (category.equals("cam")) {
            stickerNames.addAll(AssetLists.listAssets("Camera", (int)RemoteConfigManager.instance.getCameraSize()));
            colorType = "colored";
        } else if (category.equals("vid")) {
            stickerNames.addAll(AssetLists.listAssets("Video",(int)RemoteConfigManager.instance.getVideosSize()));
            colorType = "colored";
        } else if (category.equals("social")) {
            stickerNames.addAll(AssetLists.listAssets("Social",(int)RemoteConfigManager.instance.getSocialSize()));
            colorType = "colored";
        } else if (category.equals("lef")) {
            stickerNames.addAll(AssetLists.listAssets("Leaf",(int)RemoteConfigManager.instance.getLeafSize()));
            colorType = "colored";
        } else if (category.equals("corp")) {
            stickerNames.addAll(AssetLists.listAssets("Corp",(int)RemoteConfigManager.instance.getCorpSize()));
            colorType = "colored";
        } else if (category.equals("Aesthetic")) {
            stickerNames.addAll(AssetLists.listAssets("Aesthetic", (int)RemoteConfigManager.instance.getAestheticSize()));
            colorType = "colored";
        } else if (category.equals("Events")) {
            stickerNames.addAll(AssetLists.listAssets("Events/V2", (int)RemoteConfigManager.instance.getEventsSize()));
            colorType = "colored";
        } else if (category.equals("pro")) {
            stickerNames.addAll(AssetLists.listAssets("Pro", (int)RemoteConfigManager.instance.getProSize()));
            colorType = "colored";
        } else if (category.equals("sport")) {
            stickerNames.addAll(AssetLists.listAssets("Sports", (int)RemoteConfigManager.instance.getSportsSize()));
            colorType = "white";
        } else if (category.equals("rest")) {
            stickerNames.addAll(AssetLists.listAssets("Rest", (int)RemoteConfigManager.instance.getRestaurantSize()));
            colorType = "colored";
        } else if (category.equals("cir")) {
            stickerNames.addAll(AssetLists.listAssets("Circle", (int)RemoteConfigManager.instance.getCircleSize()));
            colorType = "colored";
        } else if (category.equals("squre")) {
            stickerNames.addAll(AssetLists.listAssets("Squash", (int)RemoteConfigManager.instance.getSquareSize()));
            colorType = "colored";
        } else if (category.equals("butter")) {
            stickerNames.addAll(AssetLists.listAssets("Butterfly", (int)RemoteConfigManager.instance.getButterflySize()));
            colorType = "colored";
        } else if (category.equals("cars")) {
            stickerNames.addAll(AssetLists.listAssets("Car", (int)RemoteConfigManager.instance.getCarSize()));
            colorType = "colored";
        } else if (category.equals("music")) {
            stickerNames.addAll(AssetLists.listAssets("Music", (int)RemoteConfigManager.instance.getMusicSize()));
            colorType = "colored";
        } else if (category.equals("party")) {
            stickerNames.addAll(AssetLists.listAssets("Party", (int)RemoteConfigManager.instance.getPartySize()));
            colorType = "colored";
        } else if (category.equals("ngo")) {
            stickerNames.addAll(AssetLists.listAssets("Ngo", (int)RemoteConfigManager.instance.getNgoSize()));
            colorType = "colored";
        } else if (category.equals("festi")) {
            stickerNames.addAll(AssetLists.listAssets("Festival", (int)RemoteConfigManager.instance.getFestivalSize()));
            colorType = "colored";
        } else if (category.equals("tattoo")) {
            stickerNames.addAll(AssetLists.listAssets("Tatoo", (int)RemoteConfigManager.instance.getTattooSize()));
            colorType = "colored";
        } else if (category.equals("flower")) {
            stickerNames.addAll(AssetLists.listAssets("Flower", (int)RemoteConfigManager.instance.getFlowersSize()));
            colorType = "colored";
        } else if (category.equals("star")) {
            stickerNames.addAll(AssetLists.listAssets("Star", (int)RemoteConfigManager.instance.getStarSize()));
            colorType = "colored";
        } else if (category.equals("heart")) {
            stickerNames.addAll(AssetLists.listAssets("Heart", (int)RemoteConfigManager.instance.getHeartSize()));
            colorType = "colored";
        } else if (category.equals("hallow")) {
            stickerNames.addAll(AssetLists.listAssets("Halloween",(int)RemoteConfigManager.instance.getHalloweenSize()));
            colorType = "colored";
        } else if (category.equals("holi")) {
            stickerNames.addAll(AssetLists.listAssets("Holidays",(int)RemoteConfigManager.instance.getHolidaySize()));
            colorType = "colored";
        } else if (category.equals("toys")) {
            stickerNames.addAll(AssetLists.listAssets("Toys",(int)RemoteConfigManager.instance.getToysSize()));
            colorType = "colored";
        } else if (category.equals("animals")) {
            stickerNames.addAll(AssetLists.listAssets("Animal",(int)RemoteConfigManager.instance.getAnimalsSize()));
            colorType = "colored";
        } else if (category.equals("text")) {
            stickerNames.addAll(AssetLists.listAssets("Text",(int)RemoteConfigManager.instance.getTextSize()));
            colorType = "colored";
        } else if (category.equals("shape")) {
            stickerNames.addAll(AssetLists.listAssets("Shape",(int)RemoteConfigManager.instance.getShapesSize()));
            colorType = "white";
        }
        else if (category.equals("Ai")) {
            stickerNames.addAll(AssetLists.listAssets("Ai",(int)RemoteConfigManager.instance.getAiSize()));
            colorType = "white";
        }else if (category.equals("Art")) {
            stickerNames.addAll(AssetLists.listAssets("Art",(int)RemoteConfigManager.instance.getNewArtSize()));
            colorType = "white";
        }else if (category.equals("BarbarHairSaloon")) {
            stickerNames.addAll(AssetLists.listAssets("BarbarHairSaloon",(int)RemoteConfigManager.instance.getSaloonSize()));
            colorType = "white";
        }else if (category.equals("Cartoon")) {
            stickerNames.addAll(AssetLists.listAssets("Cartoon",(int)RemoteConfigManager.instance.getCartoonSize()));
            colorType = "white";
        }else if (category.equals("christmas")) {
            stickerNames.addAll(AssetLists.listAssets("christmas",(int)RemoteConfigManager.instance.getChristmasSize()));
            colorType = "white";
        }else if (category.equals("Creativity")) {
            stickerNames.addAll(AssetLists.listAssets("Creativity",(int)RemoteConfigManager.instance.getCreativitySize()));
            colorType = "white";
        }else if (category.equals("DeliveryTransport")) {
            stickerNames.addAll(AssetLists.listAssets("DeliveryTransport",(int)RemoteConfigManager.instance.getTransportSize()));
            colorType = "white";
        }else if (category.equals("Design")) {
            // Design also seeds the shared AssetLists.designItems, but only while it is empty, so
            // repeat visits add no duplicates; stickerNames gets its own listing either way.
            if (AssetLists.designItems.isEmpty()) {
                AssetLists.designItems.addAll(AssetLists.listAssets("Design", (int) RemoteConfigManager.instance.getNewDesignSize()));
            }
            stickerNames.addAll(AssetLists.listAssets("Design",(int)RemoteConfigManager.instance.getNewDesignSize()));
            colorType = "white";
        }else if (category.equals("Doodle")) {
            stickerNames.addAll(AssetLists.listAssets("Doodle",(int)RemoteConfigManager.instance.getDoodleSize()));
            colorType = "white";
        }else if (category.equals("Fashion")) {
            stickerNames.addAll(AssetLists.listAssets("Fashion",(int)RemoteConfigManager.instance.getFashionSize()));
            colorType = "white";
        }else if (category.equals("Education")) {
            stickerNames.addAll(AssetLists.listAssets("Education",(int)RemoteConfigManager.instance.getEducationSize()));
            colorType = "white";
        }else if (category.equals("Fox")) {
            stickerNames.addAll(AssetLists.listAssets("Fox",(int)RemoteConfigManager.instance.getFoxSize()));
            colorType = "white";
        }else if (category.equals("Gaming")) {
            stickerNames.addAll(AssetLists.listAssets("Gaming",(int)RemoteConfigManager.instance.getGamingSize()));
            colorType = "white";
        }else if (category.equals("Health")) {
            stickerNames.addAll(AssetLists.listAssets("Health",(int)RemoteConfigManager.instance.getHealthSize()));
            colorType = "white";
        }else if (category.equals("Law")) {
            stickerNames.addAll(AssetLists.listAssets("Law",(int)RemoteConfigManager.instance.getLawSize()));
            colorType = "white";
        }else if (category.equals("MotorBike")) {
            stickerNames.addAll(AssetLists.listAssets("MotorBike",(int)RemoteConfigManager.instance.getBikesSize()));
            colorType = "white";
        }else if (category.equals("Mountains")) {
            stickerNames.addAll(AssetLists.listAssets("Mountains",(int)RemoteConfigManager.instance.getMountainsSize()));
            colorType = "white";
        }else if (category.equals("Nature")) {
            stickerNames.addAll(AssetLists.listAssets("Nature",(int)RemoteConfigManager.instance.getNatureSize()));
            colorType = "white";
        }else if (category.equals("Photography")) {
            stickerNames.addAll(AssetLists.listAssets("Photography",(int)RemoteConfigManager.instance.getPhotographySize()));
            colorType = "white";
        }else if (category.equals("Security")) {
            stickerNames.addAll(AssetLists.listAssets("Security",(int)RemoteConfigManager.instance.getSecuritySize()));
            colorType = "white";
        }else if (category.equals("Shopping")) {
            stickerNames.addAll(AssetLists.listAssets("Shopping",(int)RemoteConfigManager.instance.getShoppingSize()));
            colorType = "white";
        }else if (category.equals("Spa")) {
            stickerNames.addAll(AssetLists.listAssets("Spa",(int)RemoteConfigManager.instance.getSpaSize()));
            colorType = "white";
        }else if (category.equals("Sports")) {
            stickerNames.addAll(AssetLists.listAssets("Sports",(int)RemoteConfigManager.instance.getSportsSize()));
            colorType = "white";
        }else if (category.equals("Squash")) {
            stickerNames.addAll(AssetLists.listAssets("Squash",(int)RemoteConfigManager.instance.getSquashSize()));
            colorType = "white";
        }else if (category.equals("Sword")) {
            stickerNames.addAll(AssetLists.listAssets("Sword",(int)RemoteConfigManager.instance.getSwordSize()));
            colorType = "white";
        }else if (category.equals("Technology")) {
            stickerNames.addAll(AssetLists.listAssets("Technology",(int)RemoteConfigManager.instance.getTechnologySize()));
            colorType = "white";
        }else if (category.equals("Valentine")) {
            stickerNames.addAll(AssetLists.listAssets("Valentine",(int)RemoteConfigManager.instance.getValentineSize()));
            colorType = "white";
        }else if (category.equals("Podcast")) {
            // The last three keys take their counts from getSpareSizeA, B and C, and "Travel" maps
            // to the "Outdoor&Travel" folder.
            stickerNames.addAll(AssetLists.listAssets("Podcast",(int)RemoteConfigManager.instance.getSpareSizeA()));
            colorType = "white";
        }else if (category.equals("Travel")) {
            stickerNames.addAll(AssetLists.listAssets("Outdoor&Travel",(int)RemoteConfigManager.instance.getSpareSizeB()));
            colorType = "white";
        }else if (category.equals("Branding")) {
            stickerNames.addAll(AssetLists.listAssets("Branding",(int)RemoteConfigManager.instance.getSpareSizeC()));
            colorType = "white";
        }
        // Runs for every key, including an unknown one, which gives an empty grid.
        setupGridView();
    }

    /**
     * Requests an interstitial from the ad manager in the app container; only onLoaded has an
     * effect, setting adLoaded. Any exception, such as the application not being a
     * BaseApplication, is printed and the screen carries on without interstitials.
     */
    private void loadRewardAd() {
        try {
            BaseApplication myApp = (BaseApplication) getApplication();
            myApp.getAppContainer().getAdManager().loadInterstitial(this, new AdCallback() {
                @Override
                public void onResult(boolean b) {
                }

                @Override
                public void onLoaded(Boolean b) {
                    adLoaded = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pro users get the shimmer placeholder hidden and no native ad request. Others see the
     * shimmer and request a "native_ad_list" native ad into native_ad_container. Both callbacks
     * are empty, so nothing in this class hides the shimmer after a load.
     */
    private void showNativeAd() {
        if (!((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
        findViewById(Ids.shimmer_container).setVisibility(View.VISIBLE);
        ((BaseApplication) getApplication()).getAppContainer().getAdManager().loadNativeAd(StickersListActivity.this, true, "native_ad_list", (FrameLayout) findViewById(Ids.native_ad_container), true, new AdCallback() {
            @Override
            public void onResult(boolean b) {
            }

            @Override
            public void onLoaded(Boolean b) {


            }
        });
        }else {
            findViewById(Ids.shimmer_container).setVisibility(View.GONE);

        }
    }

    public KProgressHUD progressDialog = null;

    /**
     * Non-cancellable spinner labelled "Loading" over a half-dimmed screen; created once, and
     * shown and dismissed only by showAdThen.
     */
    private void initProgressDialog() {
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    /**
     * Builds the adapter from stickerNames and the current title text, attaches it to the grid and
     * installs the tap handler that decides between opening, unlocking and showing an ad first.
     */
    private void setupGridView() {
        labelTypeface = AssetLists.loadSecondaryTypeface(this);
        headerTypeface = AssetLists.loadHeaderTypeface(this);
        adapter = new StickerAdapter(this, stickerNames,titleView.getText().toString());
        gridView = findViewById(Ids.grid_view);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Kept in fields so the nested callbacks below and openLogoMaker can still read
                // them after this method returns.
                selectedPosition=position;
                selectedSticker = (String) stickerNames.get(position);

                // Positions 0 to 11, the first twelve cells, go through pro and lock checks;
                // position 12 and later always go through showAdThen. Tapping cell 11 takes this
                // branch, and cell 12 takes the else branch.
                if (selectedPosition <= 11) {
                    // Disabling the tapped cell for 700 ms drops quick repeat taps that would
                    // otherwise start the editor twice.
                    view.setEnabled(false);

                    // Re-enable the button after 700ms
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 700);

                    // Pro users open the editor straight away, with no unlock dialog and no
                    // interstitial.
                    if (((BaseApplication) getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                        view.setEnabled(false);

                        // Re-enable the button after 700ms
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);

                        Intent intent = new Intent(StickersListActivity.this, LogoMakerActivity.class);
                        intent.putExtra("loadUserFrame", false);
                        intent.putExtra("Sticker_Type", selectedSticker);
                        intent.putExtra("colorType", colorType);
                        StickersListActivity.this.startActivity(intent);
                        // Logs the file part of the path, taken by getFileName, together with the
                        // category.
                        RemoteConfigManager.instance.logEvent(StickersListActivity.this, "LM_LogoSeeAllEdit", getFileName(selectedSticker),category);

                    } else {

                        // A null path ends the tap here, before any registry lookup or screen
                        // change.
                        if (selectedSticker == null) {
                            return;
                        }

                        // Names whose url file name is in the registry's PNG set are treated as
                        // locked: they open at once only if the thumbnails set already holds that
                        // name, and otherwise the unlock dialog is shown. Names outside the PNG
                        // set skip the dialog and go through showAdThen instead.
                        if (ImageRegistry.INSTANCE.getPngFiles().contains(UrlFileNameKt.urlFileName(selectedSticker))) {
                            if (ImageRegistry.INSTANCE.getThumbnails().contains(UrlFileNameKt.urlFileName(selectedSticker))) {
                                view.setEnabled(false);
                                // Re-enable the button after 700ms
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                Intent intent = new Intent(StickersListActivity.this, LogoMakerActivity.class);
                                intent.putExtra("loadUserFrame", false);
                                intent.putExtra("Sticker_Type", selectedSticker);
                                intent.putExtra("colorType", colorType);
                                StickersListActivity.this.startActivity(intent);
                                RemoteConfigManager.instance.logEvent(StickersListActivity.this, "LM_LogoSeeAllEdit", getFileName(selectedSticker),category);

                            } else {
                                // The dialog answers through this callback; only a true answer
                                // unlocks the sticker and opens the editor, and any other answer
                                // leaves the cell as it was.
                                UnlockDialog.INSTANCE.show2(StickersListActivity.this, selectedSticker, "Unlock Item", "Watch an Ad to unlock this item.", new ResultCallback() {
                                    @Override
                                    public void onResult(Boolean yes) {
                                        if (yes) {

                                            RemoteConfigManager.instance.logEvent(StickersListActivity.this, "LM_RV_Logo_Unlock", getFileName(selectedSticker),category);

                                            // Unlock the item
                                            StickerAdapter.ViewHolder viewHolder = (StickerAdapter.ViewHolder) view.getTag();
                                            // Adding the name to the thumbnails set is what lets
                                            // later taps on this sticker skip the dialog. The tag
                                            // cast just above relies on the adapter having stored
                                            // its ViewHolder on the cell view.
                                            ImageRegistry.INSTANCE.getThumbnails().add(UrlFileNameKt.urlFileName(selectedSticker));
                                            viewHolder.container.setVisibility(View.INVISIBLE); // Hide the lock icon
                                            Toast.makeText(StickersListActivity.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                            // Proceed with editing
                                            Intent intent = new Intent(StickersListActivity.this, LogoMakerActivity.class);
                                            intent.putExtra("loadUserFrame", false);
                                            intent.putExtra("Sticker_Type", selectedSticker);
                                            intent.putExtra("colorType", colorType);
                                            StickersListActivity.this.startActivity(intent);
                                            RemoteConfigManager.instance.logEvent(StickersListActivity.this, "LM_LogoSeeAllEdit", getFileName(selectedSticker),category);

                                        }
                                    }
                                });


                            }
                        } else {
                            view.setEnabled(false);
                            // Re-enable the button after 700ms
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 700);
                            // The editor opens whatever Boolean showAdThen reports, because the
                            // result is not checked.
                            showAdThen(true, new ResultCallback() {
                                @Override
                                public void onResult(Boolean result) {

                                    Intent intent = new Intent(StickersListActivity.this, LogoMakerActivity.class);
                                    intent.putExtra("loadUserFrame", false);
                                    intent.putExtra("Sticker_Type", selectedSticker);
                                    intent.putExtra("colorType", colorType);
                                    StickersListActivity.this.startActivity(intent);
                                    RemoteConfigManager.instance.logEvent(StickersListActivity.this, "LM_LogoSeeAllEdit", getFileName(selectedSticker), category);


                                }


                            });


                        }
                    }
                } else {
                    // Cells past the first twelve show an interstitial when one is loaded, then
                    // record the position and colorType in the static fields before opening the
                    // editor.
                    showAdThen(true, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            savedPosition = position;
                            savedColorType = colorType;
                            openLogoMaker();

                        }
                    });
                }

            }
        });


    }

    /**
     * Starts LogoMakerActivity with the current selectedSticker, colorType and loadUserFrame
     * false, the same extras as the inline launches above, then logs the edit event.
     */
    public void openLogoMaker() {
        Intent intent = new Intent(StickersListActivity.this, LogoMakerActivity.class);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Sticker_Type", selectedSticker);
        intent.putExtra("colorType", colorType);
        startActivity(intent);
        RemoteConfigManager.instance.logEvent(StickersListActivity.this, "LM_LogoSeeAllEdit", getFileName(selectedSticker),category);


    }

    /**
     * Returns the text after the last '/', or null when the path is null, empty, has no '/' or
     * ends with '/'. For example "Corp/logo_3.png" gives "logo_3.png", while "logo_3.png" and
     * "Corp/" both give null. In this class its result is only passed to logEvent.
     */
    public static String getFileName(String imagePath) {
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }

        // Find the last occurrence of '/'
        int lastSlashIndex = imagePath.lastIndexOf('/');
        // The check against length minus one rejects a trailing slash, which would otherwise yield
        // an empty string.
        if (lastSlashIndex != -1 && lastSlashIndex < imagePath.length() - 1) {
            return imagePath.substring(lastSlashIndex + 1);
        }

        return null; // Return null if no '/' is found or invalid input
    }
    /**
     * Without a "cataName" extra, category stays "corp" and the title keeps its layout text,
     * because the "title" extra is read only when "cataName" is present. The back button reuses
     * backPressedCallback so both back paths behave the same.
     */
    private void initViews() {
        backButton = findViewById(Ids.back_button);
        titleView = findViewById(Ids.title_text);

        if (getIntent().hasExtra("cataName")) {
            category = getIntent().getStringExtra("cataName");
            titleView.setText(getIntent().getStringExtra("title"));
        }

        backButton.setOnClickListener(v -> {
            backPressedCallback.handleOnBackPressed();

        });

    }

    /**
     * Runs result after an interstitial when adLoaded and showForFreeUser are both true, and
     * otherwise calls it with true at once. In the ad path the HUD is shown, the ad is requested
     * after 1700 ms, and when the ad manager reports back the HUD is dismissed and its Boolean is
     * passed on unchanged. showForFreeUser is unboxed, so a null argument throws; all callers here
     * pass true.
     */
    public void showAdThen(Boolean showForFreeUser,ResultCallback result) {
        if (adLoaded && showForFreeUser) {
            progressDialog.show();

            // The interstitial call waits 1700 ms on the main looper while the Loading HUD is up.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BaseApplication) getApplication()).getAppContainer().getAdManager().showInterstitial(StickersListActivity.this, new AdCallback() {
                        @Override
                        public void onResult(boolean b) {

                        }

                        @Override
                        public void onLoaded(Boolean b) {
                            // The show call's own onLoaded also sets adLoaded to true.
                            adLoaded =  true;
                        }
                    }, new ResultCallback() {
                        @Override
                        public void onResult(Boolean result2) {
                            // Any exception from dismiss is printed, and the result is still
                            // forwarded to the caller.
                            try {
                                progressDialog.dismiss();
                            }catch (Exception exception){
                                exception.printStackTrace();
                            }
                            result.onResult(result2);

                        }

                    });
                }
            }, 1700);


        }else {
            result.onResult(true);
        }
    }




    /**
     * Drops the grid and adapter references and calls AssetLists.clear on every destroy, including
     * one caused by a configuration change, after which onCreate loads the stickers again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            gridView=null;
            adapter=null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        AssetLists.clear();
    }

}
