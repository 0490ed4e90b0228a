/*
 * Shows one category of sticker images in a grid and hands the tapped sticker to the host
 * activity, which must implement SelectionListener. onCreateView maps the "cataName" argument to
 * four things and binds the resulting list to a StickerAdapter: an asset folder, an item limit
 * from RemoteConfigManager, a color mode and a category tag. A tap is checked against pro status,
 * the PNG registry and the set of unlocked thumbnails, and leads to an immediate selection, an
 * unlock dialog or an interstitial through showAdThen; the successful paths end in sendSelection.
 * onCreate must run first, because it builds the progress HUD and starts the interstitial load
 * that sets adReady, and showAdThen reads both. onResume plays a one-time scroll hint that moves
 * the grid down and back up.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.background.SelectionListener;
import app.create.AssetLists;
import application.BaseApplication;
import fontFamily.AdCallback;
import fontFamily.ResultCallback;
import resources.ColorIds;
import resources.ResourceIds;
import unlockdialog.UnlockDialog;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.UrlFileNameKt;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class StickerGridFragment extends Fragment {
    /**
     * Path of the last tapped item, read from items at the tapped position; sendSelection passes
     * it to the host as the first argument.
     */
    public String selectedItem;
    /**
     * Host activity cast to SelectionListener in onCreateView; set to null again in both
     * onDestroyView and onDestroy.
     */
    SelectionListener stickerCallback;
    StickerAdapter adapter;
    /**
     * Raw list of asset entries. The click handler casts each entry to String, so everything added
     * here must be a String. It is cleared at the start of each onCreateView.
     */
    ArrayList items = new ArrayList();
    GridView gridView;
    /**
     * Either "colored" or "white" once a category branch matches; it stays null when cataName
     * matches no branch. It is passed as the second argument of onSelection.
     */
    String colorMode;
    /**
     * Static, so it is shared by every instance of this fragment; it is written only when a pro
     * user taps a position above 11.
     */
    public static String selectedTheme;
    public static int selectedPosition;
    /**
     * Set to true by the interstitial load callbacks and never set back to false in this class;
     * showAdThen shows an ad only while it is true.
     */
    boolean adReady = false;
    /**
     * Built in onCreate; showAdThen shows it while it waits for the interstitial and dismisses it
     * on both of its exits.
     */
    public KProgressHUD progressHud = null;
    /**
     * Passed to StickerAdapter; it keeps "notShape" only when cataName matches no branch in
     * onCreateView.
     */
    String categoryTag = "notShape";
    /**
     * Position of the last tapped cell, recorded before any lock or ad decision.
     */
    int clickedIndex;
    /**
     * Set only when the upward scroll step runs, so an onResume that comes before that point can
     * schedule the hint again.
     */
    public Boolean hasScrolled = false;
    private Typeface headerTypeface;
    private Typeface bodyTypeface;


    /**
     * The framework recreates fragments through this public no-argument constructor, so the
     * category has to arrive in the arguments bundle and not as a constructor parameter.
     */
    public StickerGridFragment() {
    }

    /**
     * Second half of the scroll hint: it scrolls the grid 800 pixels back up over 700 ms and marks
     * the hint as played. The null check covers a delayed callback that fires after onDestroyView
     * has set gridView to null.
     */
    private void scrollUpStep() {
        if (gridView != null) {
            gridView.smoothScrollBy(
                    -800,
                    700
            );
            hasScrolled = true;
        }
    }


    /**
     * First half of the hint: it scrolls 800 pixels down over 1000 ms and schedules the upward
     * step. Traced from onResume, the downward scroll starts at 1500 ms and the upward one at 2200
     * ms, which is before the 1000 ms downward animation has finished.
     */
    private void scrollDownStep() {
        if (gridView != null) {
            gridView.smoothScrollBy(
                    800,
                    1000
            );
            // scroll back up after a short delay
            gridView.postDelayed(this::scrollUpStep, 700);
        }
    }

    /**
     * Asks the application's ad manager to load an interstitial. onLoaded sets adReady whatever
     * Boolean it receives. Any exception, including a failed cast of the activity or the
     * application, is printed and ignored, which leaves adReady false so showAdThen skips the ad.
     */
    private void initAds() {

        try {
            BaseApplication app = (BaseApplication) ((AppCompatActivity) requireActivity()).getApplication();
            app.getAppContainer().getAdManager().loadInterstitial(requireActivity(), new AdCallback() {
                @Override
                public void onLoaded(Boolean shown) {
                    adReady = true;
                }

                @Override
                public void onResult(boolean ready) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates a non-cancellable spinner over a half-dimmed background, once per fragment instance;
     * it is not shown here.
     */
    private void buildProgressHud() {
        progressHud = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    /**
     * Ignores every activity result delivered to this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HUD is built before the ad load starts, so it exists when any later showAdThen call
        // needs it.
        buildProgressHud();
        initAds();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false because the fragment manager attaches the
        // returned view itself.
        View inflate = layoutInflater.inflate(ColorIds.stickerGridLayout, viewGroup, false);
        // The arguments must carry a "cataName" string; a missing bundle or a missing key throws a
        // NullPointerException here or at the first equals call.
        String cataName = getArguments().getString("cataName");
        // The same instance can create its view again after onDestroyView, so the old entries are
        // dropped first to avoid doubling the grid.
        items.clear();
        // Each branch chooses a folder, a count limit, a color mode and a tag. For example,
        // "sport" loads the "Sports" folder up to getSportsSize items, truncated to an int by the
        // cast, and sets colorMode to "white" and categoryTag to "Sports". The comparisons are
        // case sensitive, so "sport" and "Sports" are separate keys, and here they give the same
        // result.
        if (cataName.equals("Stamps")) {
            this.items.addAll(AssetLists.listAssets("Stamps", (int) RemoteConfigManager.instance.getSpareSizeD()));
            this.colorMode = "colored";
            this.categoryTag = "Camera";
        } else if (cataName.equals("Letterheads")) {
            this.items.addAll(AssetLists.listAssets("Letterheads/icons", (int) RemoteConfigManager.instance.getMediumSizeLimit()));
            this.colorMode = "colored";
            this.categoryTag = "Camera";
        } else if (cataName.equals("Flyers")) {
            // Uses a fixed limit of 49 items instead of a remote config value.
            this.items.addAll(AssetLists.listAssets("Flyers",49));
            this.colorMode = "colored";
            this.categoryTag = "Camera";
        } else if (cataName.equals("CardIcons")) {
            this.items.addAll(AssetLists.listAssets("visitingcards/CardIcons", (int) RemoteConfigManager.instance.getCameraSize()));
            this.colorMode = "colored";
            this.categoryTag = "Camera";
        } else if (cataName.equals("cam")) {
            this.items.addAll(AssetLists.listAssets("Camera", (int) RemoteConfigManager.instance.getCameraSize()));
            this.colorMode = "colored";
            this.categoryTag = "Camera";
        } else if (cataName.equals("vid")) {
            this.items.addAll(AssetLists.listAssets("Video", (int) RemoteConfigManager.instance.getVideosSize()));
            this.colorMode = "colored";
            this.categoryTag = "Videos";
        } else if (cataName.equals("social")) {
            this.items.addAll(AssetLists.listAssets("Social", (int) RemoteConfigManager.instance.getSocialSize()));
            this.colorMode = "colored";
            this.categoryTag = "Social";
        } else if (cataName.equals("lef")) {
            this.items.addAll(AssetLists.listAssets("Leaf", (int) RemoteConfigManager.instance.getLeafSize()));
            this.colorMode = "colored";
            this.categoryTag = "Leaf";
        } else if (cataName.equals("corp")) {
            this.items.addAll(AssetLists.listAssets("Corp", (int) RemoteConfigManager.instance.getCorpSize()));
            this.colorMode = "colored";
            this.categoryTag = "Buisness";
        } else if (cataName.equals("pro")) {
            this.items.addAll(AssetLists.listAssets("Pro", (int) RemoteConfigManager.instance.getProSize()));
            this.colorMode = "colored";
            this.categoryTag = "Pro";
        } else if (cataName.equals("sport")) {
            this.items.addAll(AssetLists.listAssets("Sports", (int) RemoteConfigManager.instance.getSportsSize()));
            this.colorMode = "white";
            this.categoryTag = "Sports";
        } else if (cataName.equals("rest")) {
            this.items.addAll(AssetLists.listAssets("Rest", (int) RemoteConfigManager.instance.getRestaurantSize()));
            this.colorMode = "colored";
            this.categoryTag = "Restaurant";
        } else if (cataName.equals("cir")) {
            this.items.addAll(AssetLists.listAssets("Circle", (int) RemoteConfigManager.instance.getCircleSize()));
            this.colorMode = "colored";
            this.categoryTag = "Circle";
        } else if (cataName.equals("squre")) {
            this.items.addAll(AssetLists.listAssets("Squash", (int) RemoteConfigManager.instance.getSquareSize()));
            this.colorMode = "colored";
            this.categoryTag = "Square";
        } else if (cataName.equals("butter")) {
            this.items.addAll(AssetLists.listAssets("Butterfly", (int) RemoteConfigManager.instance.getButterflySize()));
            this.colorMode = "colored";
            this.categoryTag = "Butterfly";
        } else if (cataName.equals("cars")) {
            this.items.addAll(AssetLists.listAssets("Car", (int) RemoteConfigManager.instance.getCarSize()));
            this.colorMode = "colored";
            this.categoryTag = "Car";
        } else if (cataName.equals("music")) {
            this.items.addAll(AssetLists.listAssets("Music", (int) RemoteConfigManager.instance.getMusicSize()));
            this.colorMode = "colored";
            this.categoryTag = "Music";
        } else if (cataName.equals("party")) {
            this.items.addAll(AssetLists.listAssets("Party", (int) RemoteConfigManager.instance.getPartySize()));
            this.colorMode = "colored";
            this.categoryTag = "Party";
        } else if (cataName.equals("ngo")) {
            this.items.addAll(AssetLists.listAssets("Ngo", (int) RemoteConfigManager.instance.getNgoSize()));
            this.colorMode = "colored";
            this.categoryTag = "NGO";
        } else if (cataName.equals("festi")) {
            this.items.addAll(AssetLists.listAssets("Festival", (int) RemoteConfigManager.instance.getFestivalSize()));
            this.colorMode = "colored";
            this.categoryTag = "Festival";
        } else if (cataName.equals("tattoo")) {
            this.items.addAll(AssetLists.listAssets("Tatoo", (int) RemoteConfigManager.instance.getTattooSize()));
            this.colorMode = "colored";
            this.categoryTag = "Tattoo";
        } else if (cataName.equals("flower")) {
            this.items.addAll(AssetLists.listAssets("Flower", (int) RemoteConfigManager.instance.getFlowersSize()));
            this.colorMode = "colored";
            this.categoryTag = "Valentine";
        } else if (cataName.equals("star")) {
            this.items.addAll(AssetLists.listAssets("Star", (int) RemoteConfigManager.instance.getStarSize()));
            this.colorMode = "colored";
            this.categoryTag = "Star";
        } else if (cataName.equals("heart")) {
            this.items.addAll(AssetLists.listAssets("Heart", (int) RemoteConfigManager.instance.getHeartSize()));
            this.colorMode = "colored";
            this.categoryTag = "Heart";
        } else if (cataName.equals("hallow")) {
            this.items.addAll(AssetLists.listAssets("Halloween", (int) RemoteConfigManager.instance.getHalloweenSize()));
            this.colorMode = "colored";
            this.categoryTag = "Halloween";
        } else if (cataName.equals("holi")) {
            this.items.addAll(AssetLists.listAssets("Holidays", (int) RemoteConfigManager.instance.getHolidaySize()));
            this.colorMode = "colored";
            this.categoryTag = "Holidays";
        } else if (cataName.equals("toys")) {
            this.items.addAll(AssetLists.listAssets("Toys", (int) RemoteConfigManager.instance.getToysSize()));
            this.colorMode = "colored";
            this.categoryTag = "Toys";
        } else if (cataName.equals("animals")) {
            this.items.addAll(AssetLists.listAssets("Animal", (int) RemoteConfigManager.instance.getAnimalsSize()));
            this.colorMode = "colored";
            this.categoryTag = "Animals";
        } else if (cataName.equals("text")) {
            this.items.addAll(AssetLists.listAssets("Text", (int) RemoteConfigManager.instance.getTextSize()));
            this.colorMode = "colored";
            this.categoryTag = "Text";
        } else if (cataName.equals("shape")) {
            this.items.addAll(AssetLists.listAssets("Shape", (int) RemoteConfigManager.instance.getShapesSize()));
            this.colorMode = "white";
            this.categoryTag = "Shapes";
        } else if (cataName.equals("Ai")) {
            this.items.addAll(AssetLists.listAssets("Ai", (int) RemoteConfigManager.instance.getAiSize()));
            this.colorMode = "white";
            this.categoryTag = "Artificial Intelligence";
        } else if (cataName.equals("Art")) {
            this.items.addAll(AssetLists.listAssets("Art", (int) RemoteConfigManager.instance.getNewArtSize()));
            this.colorMode = "white";
            this.categoryTag = "Arts";
        } else if (cataName.equals("BarbarHairSaloon")) {
            this.items.addAll(AssetLists.listAssets("BarbarHairSaloon", (int) RemoteConfigManager.instance.getSaloonSize()));
            this.colorMode = "white";
            this.categoryTag = "Saloon";
        } else if (cataName.equals("Cartoon")) {
            this.items.addAll(AssetLists.listAssets("Cartoon", (int) RemoteConfigManager.instance.getCartoonSize()));
            this.colorMode = "white";
            this.categoryTag = "Cartoon";
        } else if (cataName.equals("christmas")) {
            this.items.addAll(AssetLists.listAssets("christmas", (int) RemoteConfigManager.instance.getChristmasSize()));
            this.colorMode = "white";
            this.categoryTag = "Christmas";
        } else if (cataName.equals("Creativity")) {
            this.items.addAll(AssetLists.listAssets("Creativity", (int) RemoteConfigManager.instance.getCreativitySize()));
            this.colorMode = "white";
            this.categoryTag = "Creative";
        } else if (cataName.equals("DeliveryTransport")) {
            this.items.addAll(AssetLists.listAssets("DeliveryTransport", (int) RemoteConfigManager.instance.getTransportSize()));
            this.colorMode = "white";
            this.categoryTag = "Transportation";
        } else if (cataName.equals("Design")) {
            // Fills the shared AssetLists.designItems only while it is empty; this fragment's own
            // list is loaded again on every view creation for this category.
            if (AssetLists.designItems.isEmpty()) {
                AssetLists.designItems.addAll(AssetLists.listAssets("Design", (int) RemoteConfigManager.instance.getNewDesignSize()));
            }
            this.items.addAll(AssetLists.listAssets("Design", (int) RemoteConfigManager.instance.getNewDesignSize()));
            this.colorMode = "white";
            this.categoryTag = "Design";
        } else if (cataName.equals("Doodle")) {
            this.items.addAll(AssetLists.listAssets("Doodle", (int) RemoteConfigManager.instance.getDoodleSize()));
            this.colorMode = "white";
            this.categoryTag = "Doodle";
        } else if (cataName.equals("Fashion")) {
            this.items.addAll(AssetLists.listAssets("Fashion", (int) RemoteConfigManager.instance.getFashionSize()));
            this.colorMode = "white";
            this.categoryTag = "Fashion";
        } else if (cataName.equals("Education")) {
            this.items.addAll(AssetLists.listAssets("Education", (int) RemoteConfigManager.instance.getEducationSize()));
            this.colorMode = "white";
            this.categoryTag = "Education";
        } else if (cataName.equals("Fox")) {
            this.items.addAll(AssetLists.listAssets("Fox", (int) RemoteConfigManager.instance.getFoxSize()));
            this.colorMode = "white";
            this.categoryTag = "FOX";
        } else if (cataName.equals("Gaming")) {
            this.items.addAll(AssetLists.listAssets("Gaming", (int) RemoteConfigManager.instance.getGamingSize()));
            this.colorMode = "white";
            this.categoryTag = "Gaming";
        } else if (cataName.equals("Health")) {
            this.items.addAll(AssetLists.listAssets("Health", (int) RemoteConfigManager.instance.getHealthSize()));
            this.colorMode = "white";
            this.categoryTag = "Health";
        } else if (cataName.equals("Law")) {
            this.items.addAll(AssetLists.listAssets("Law", (int) RemoteConfigManager.instance.getLawSize()));
            this.colorMode = "white";
            this.categoryTag = "Law";
        } else if (cataName.equals("MotorBike")) {
            this.items.addAll(AssetLists.listAssets("MotorBike", (int) RemoteConfigManager.instance.getBikesSize()));
            this.colorMode = "white";
            this.categoryTag = "MotorBike";
        } else if (cataName.equals("Mountains")) {
            this.items.addAll(AssetLists.listAssets("Mountains", (int) RemoteConfigManager.instance.getMountainsSize()));
            this.colorMode = "white";
            this.categoryTag = "Mountains";
        } else if (cataName.equals("Nature")) {
            this.items.addAll(AssetLists.listAssets("Nature", (int) RemoteConfigManager.instance.getNatureSize()));
            this.colorMode = "white";
            this.categoryTag = "Nature";
        } else if (cataName.equals("Photography")) {
            this.items.addAll(AssetLists.listAssets("Photography", (int) RemoteConfigManager.instance.getPhotographySize()));
            this.colorMode = "white";
            this.categoryTag = "Photography";
        } else if (cataName.equals("Security")) {
            this.items.addAll(AssetLists.listAssets("Security", (int) RemoteConfigManager.instance.getSecuritySize()));
            this.colorMode = "white";
            this.categoryTag = "Security";
        } else if (cataName.equals("Shopping")) {
            this.items.addAll(AssetLists.listAssets("Shopping", (int) RemoteConfigManager.instance.getShoppingSize()));
            this.colorMode = "white";
            this.categoryTag = "Shopping";
        } else if (cataName.equals("Spa")) {
            this.items.addAll(AssetLists.listAssets("Spa", (int) RemoteConfigManager.instance.getSpaSize()));
            this.colorMode = "white";
            this.categoryTag = "Spa";
        } else if (cataName.equals("Sports")) {
            this.items.addAll(AssetLists.listAssets("Sports", (int) RemoteConfigManager.instance.getSportsSize()));
            this.colorMode = "white";
            this.categoryTag = "Sports";
        } else if (cataName.equals("Aesthetic")) {
            this.items.addAll(AssetLists.listAssets("Aesthetic", (int) RemoteConfigManager.instance.getSportsSize()));
            this.colorMode = "white";
            this.categoryTag = "Aesthetic";
        } else if (cataName.equals("Squash")) {
            this.items.addAll(AssetLists.listAssets("Squash", (int) RemoteConfigManager.instance.getSquashSize()));
            this.colorMode = "white";
            this.categoryTag = "Squash";
        } else if (cataName.equals("Sword")) {
            this.items.addAll(AssetLists.listAssets("Sword", (int) RemoteConfigManager.instance.getSwordSize()));
            this.colorMode = "white";
            this.categoryTag = "Swords";
        } else if (cataName.equals("Technology")) {
            this.items.addAll(AssetLists.listAssets("Technology", (int) RemoteConfigManager.instance.getTechnologySize()));
            this.colorMode = "white";
            this.categoryTag = "Technology";
        } else if (cataName.equals("Valentine")) {
            this.items.addAll(AssetLists.listAssets("Valentine", (int) RemoteConfigManager.instance.getValentineSize()));
            this.colorMode = "white";
            this.categoryTag = "Valentine";
        } else if (cataName.equals("Podcast")) {
            this.items.addAll(AssetLists.listAssets("Podcast", (int) RemoteConfigManager.instance.getSpareSizeA()));
            this.colorMode = "white";
            this.categoryTag = "Podcast";
        } else if (cataName.equals("Travel")) {
            this.items.addAll(AssetLists.listAssets("Outdoor&Travel", (int) RemoteConfigManager.instance.getSpareSizeB()));
            this.colorMode = "white";
            this.categoryTag = "Travel";
        } else if (cataName.equals("Branding")) {
            this.items.addAll(AssetLists.listAssets("Branding", (int) RemoteConfigManager.instance.getSpareSizeC()));
            this.colorMode = "white";
            this.categoryTag = "Branding";
        }
        // Both typefaces are loaded through AssetLists each time the view is created.
        this.bodyTypeface = AssetLists.loadSecondaryTypeface(getActivity());
        this.headerTypeface = AssetLists.loadHeaderTypeface(getActivity());
        // Built after items and categoryTag have been settled for the chosen category.
        this.adapter = new StickerAdapter(requireActivity(), this.items, this.categoryTag);
        // Throws ClassCastException if the host activity does not implement SelectionListener.
        this.stickerCallback = (SelectionListener) getActivity();
        this.gridView = (GridView) inflate.findViewById(ResourceIds.stickerGrid);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, final View view1, final int i, long j) {
                // Each tap records the position and the item before any pro, lock or ad decision,
                // so later callbacks read these fields.
                StickerGridFragment.this.clickedIndex = i;
                StickerGridFragment stickerPickerFragment = StickerGridFragment.this;
                stickerPickerFragment.selectedItem = (String) stickerPickerFragment.items.get(i);
                // Positions 0 to 11, the first twelve cells, follow the unlock rules in this
                // block, and later positions are handled below. Every path disables the tapped
                // cell for 700 ms so that repeated taps are absorbed.
                if (i <= 11) {
                    view1.setEnabled(false);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view1.setEnabled(true);
                        }
                    }, 700);
                    // For non-pro users, an item whose file name is in the PNG registry stays
                    // locked until its name is also in the thumbnail set. Items outside the
                    // registry go through showAdThen.
                    if (!((BaseApplication) ((AppCompatActivity) requireActivity()).getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                        // Both registries are keyed by the file name that urlFileName takes from
                        // the item path, so they are matched by name and not by full path.
                        if (ImageRegistry.INSTANCE.getPngFiles().contains(UrlFileNameKt.urlFileName(StickerGridFragment.this.selectedItem))) {
                            if(ImageRegistry.INSTANCE.getThumbnails().contains(UrlFileNameKt.urlFileName(StickerGridFragment.this.selectedItem))) {
                                view1.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view1.setEnabled(true);
                                    }
                                }, 700);
                                try {
                                    // The item is already unlocked, so it is selected at once with
                                    // no ad.
                                    sendSelection();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                UnlockDialog.INSTANCE.show2(requireContext(), StickerGridFragment.this.selectedItem, "Unlock Item", "Watch an Ad to unlock this item.", new ResultCallback() {
                                    @Override
                                    public void onResult(Boolean ok) {
                                        // A true result adds the name to the thumbnail set, so the
                                        // next tap takes the direct path, then hides the holder's
                                        // container view, shows a toast and sends the item. A
                                        // false result leaves the item locked and sends nothing.
                                        if(ok){
                                            try {
                                                // Relies on the adapter storing its ViewHolder as
                                                // the cell view's tag. A null tag throws at
                                                // setVisibility after the name has already been
                                                // added, which skips the toast and the selection.
                                                StickerAdapter.ViewHolder holder =
                                                        (StickerAdapter.ViewHolder) view1.getTag();

                                                ImageRegistry.INSTANCE.getThumbnails().add(UrlFileNameKt.urlFileName(StickerGridFragment.this.selectedItem));

                                                holder.container.setVisibility(View.INVISIBLE);

                                                Toast.makeText(requireContext(), "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                sendSelection();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                        }else{
                            view1.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view1.setEnabled(true);
                                }
                            }, 700);
                            // An item that is not in the PNG registry goes through showAdThen, and
                            // this callback sends it whatever adWatched says.
                            showAdThen(new ResultCallback() {
                                @Override
                                public void onResult(Boolean aBoolean) {
                                    try {
                                        sendSelection();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }

                    } else {
                        // Pro users pick any of the first twelve cells directly, with only the 700
                        // ms tap lock.
                        try {
                            view1.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view1.setEnabled(true);
                                }
                            }, 700);
                            sendSelection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } else if (!((BaseApplication) ((AppCompatActivity) requireActivity()).getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                    // Non-pro users on positions 12 and up get the same 700 ms tap lock and then
                    // the same registry rules as the first twelve cells.
                    view1.setEnabled(false);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view1.setEnabled(true);
                        }
                    }, 700);

                    // Repeats the pro check already made by the enclosing branch.
                    if (!((BaseApplication) ((AppCompatActivity) requireActivity()).getApplication()).getAppContainer().getPrefsManager().isProUser()) {
                        if (ImageRegistry.INSTANCE.getPngFiles().contains(UrlFileNameKt.urlFileName(StickerGridFragment.this.selectedItem))) {
                            if(ImageRegistry.INSTANCE.getThumbnails().contains(UrlFileNameKt.urlFileName(StickerGridFragment.this.selectedItem)))
                                try {
                                    view1.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view1.setEnabled(true);
                                        }
                                    }, 700);
                                    sendSelection();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            else
                                try {
                                    // Unlike the first block, opening the dialog is inside a try,
                                    // so a failure to show it is printed instead of thrown out of
                                    // the click handler.
                                    UnlockDialog.INSTANCE.show2(requireContext(), StickerGridFragment.this.selectedItem, "Unlock Item", "Watch an Ad to unlock this item.", new ResultCallback() {
                                        @Override
                                        public void onResult(Boolean ok) {
                                            // Same unlock steps as for the first twelve cells:
                                            // record the name, hide the container, show the toast
                                            // and send the item.
                                            if(ok){
                                                try {
                                                    StickerAdapter.ViewHolder holder =
                                                            (StickerAdapter.ViewHolder) view1.getTag();

                                                    ImageRegistry.INSTANCE.getThumbnails().add(UrlFileNameKt.urlFileName(StickerGridFragment.this.selectedItem));

                                                    holder.container.setVisibility(View.INVISIBLE);

                                                    Toast.makeText(requireContext(), "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                    sendSelection();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }else{
                            view1.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view1.setEnabled(true);
                                }
                            }, 700);
                            // Items outside the PNG registry are sent after showAdThen, ignoring
                            // whether the ad was watched.
                            showAdThen(new ResultCallback() {
                                @Override
                                public void onResult(Boolean aBoolean) {
                                    try {
                                        sendSelection();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }

                    } else {


                        view1.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view1.setEnabled(true);
                            }
                        }, 700);
                        // Same ad-then-select path, tied to the else of the repeated pro check.
                        showAdThen(new ResultCallback() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                try {
                                    sendSelection();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                } else {

                    // Pro users on positions 12 and up still pass through showAdThen, which shows
                    // an interstitial only when adReady is true. The callback stores the position
                    // and color mode in the static fields before the item is sent.
                    showAdThen(new ResultCallback() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            try {
                                StickerGridFragment.selectedPosition = i;
                                StickerGridFragment.selectedTheme = StickerGridFragment.this.colorMode;
                                sendSelection();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            }
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Clears the grid, adapter and listener references. AssetLists.clear() runs both here and
        // in onDestroyView, so it can run twice for one fragment.
        super.onDestroy();
        try {
            this.gridView = null;
            this.adapter = null;
            this.stickerCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        AssetLists.clear();
    }

    @Override
    public void onDestroyView() {
        // Releases the grid, adapter and host listener once the view is gone. A sendSelection that
        // arrives later, for example from a pending dialog or ad callback, hits a null listener
        // and is absorbed by its catch.
        super.onDestroyView();
        try {
            this.gridView = null;
            this.adapter = null;
            this.stickerCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        AssetLists.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // play the scroll hint until it has run once
            if (!hasScrolled && gridView != null) {
                gridView.postDelayed(this::scrollDownStep, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reports selectedItem and colorMode to the host with an empty third argument. Any exception,
     * such as a null listener after the view is destroyed, is printed and swallowed, so the caller
     * never learns that nothing was sent.
     */
    public void sendSelection() {
        try {
            this.stickerCallback.onSelection(this.selectedItem, this.colorMode, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the flag to the superclass unchanged in both branches.
     */
    @Override
    public void setMenuVisibility(boolean z) {
        if (z) {
            super.setMenuVisibility(z);
        } else {
            super.setMenuVisibility(z);
        }
    }


    /**
     * Runs callback after an interstitial when one has loaded, and otherwise runs it at once with
     * true. For example, with adReady false it calls callback.onResult(true) immediately. With
     * adReady true it shows the HUD, waits 700 ms, shows the ad and then hands on the ad manager's
     * adWatched flag.
     */
    public void showAdThen(ResultCallback callback) {

        if (adReady) {
            progressHud.show();

            // The ad is shown after a 700 ms delay, unless the fragment was removed in that
            // window.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the fragment has been removed, the HUD is dismissed and the callback is
                    // never called, so the tapped item is not selected.
                    if (!isAdded()) {
                        progressHud.dismiss();
                        return;
                    }
                    BaseApplication app = (BaseApplication) ((AppCompatActivity) requireActivity()).getApplication();
                    app.getAppContainer().getAdManager().showInterstitial(requireActivity(), new AdCallback() {
                        @Override
                        public void onLoaded(Boolean shown) {
                            // A load report during the show sets adReady again; nothing in this
                            // class clears it after an ad is shown.
                            adReady = true;
                        }

                        @Override
                        public void onResult(boolean ready) {
                        }
                    }, new ResultCallback() {
                        @Override
                        public void onResult(Boolean adWatched) {
                            // The HUD is dismissed before forwarding, so it does not stay over the
                            // screen while the selection is handled.
                            progressHud.dismiss();
                            callback.onResult(adWatched);
                        }
                    });

                }
            }, 700);

        } else {
            // With no loaded ad, the caller proceeds at once as if the ad had been watched.
            callback.onResult(true);
        }


    }
}
