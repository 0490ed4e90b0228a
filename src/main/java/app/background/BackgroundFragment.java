/*
 * Shows a grid of background images for one category and passes the tapped image to the host
 * activity through ItemSelectListener. Arguments pick the category and item count, and the count
 * falls back to RemoteConfigManager. The fragment fills the shared AssetLists.items list, which
 * the adapter and the click handler both index by grid position. For users who are not premium, a
 * tap leads to one of three paths: registered images must be unlocked through UnlockDialog,
 * unlocked ones are used at once, and unregistered ones go through showAd first. An interstitial
 * is requested in onCreate, and adLoaded records whether one is ready.
 */
package app.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import application.BaseApplication;

import app.adapter.BackgroundAdapter;
import app.create.AssetLists;
import app.create.ItemSelectListener;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.utility.UrlFileNameKt.urlFileName;

import com.kaopiz.kprogresshud.KProgressHUD;

import resources.LayoutIds;
import resources.ResourceIds;

import fontFamily.AdCallback;
import fontFamily.ResultCallback;

import unlockdialog.UnlockDialog;

public class BackgroundFragment extends Fragment {

    /**
     * Argument key for the asset category, read by loadArguments; when it is absent the category
     * is "Background".
     */
    public static String bgKeyList = "BG_KEY_LIST";
    /**
     * Argument key for how many assets to list, stored as a long.
     */
    public static String bgSizeKeyList = "BGSIZE_KEY_LIST";
    ItemSelectListener listener;
    private GridView gridView;
    private Typeface typeface;
    private Typeface secondaryTypeface;
    int selectedPosition = 0;
    private String category = "Background";
    /**
     * Starts at 0 and is always set by loadArguments before onCreateView reads it.
     */
    private long size = 0;

    /**
     * Set to true only once scrollBack runs, so onResume posts the scroll hint again until the
     * first hint has finished.
     */
    public Boolean scrolled = false;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences defaultPreferences;

    /**
     * The remote size is read first, so an exception thrown while reading arguments still leaves a
     * usable count. A category assigned before the exception is kept.
     */
    private void loadArguments() {
        size = RemoteConfigManager.instance.getBackgroundsSize();
        try {
            if (getArguments() != null && getArguments().containsKey(bgKeyList))
                category = getArguments().getString(bgKeyList, category);
            else
                category = "Background";

            // An argument value wins over the remote setting, including an explicit 0.
            if (getArguments() != null && getArguments().containsKey(bgSizeKeyList))
                size = getArguments().getLong(bgSizeKeyList, size);
            else
                size = RemoteConfigManager.instance.getBackgroundsSize();

        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void scrollBack() {
        if (gridView != null) {
            gridView.smoothScrollBy(-800, 700);
            scrolled = true;
        }
    }
    /**
     * The scroll back is posted at 700 ms, while the 1000 ms downward scroll is still running, so
     * the second smoothScrollBy takes over from the first.
     */
    private void animateScrollHint() {
        if (gridView != null) {
            gridView.smoothScrollBy(800, 1000); // Scroll down by 800px
            gridView.postDelayed(this::scrollBack, 700); // Scroll back after 700ms
        }
    }

    boolean adLoaded = false;
    /**
     * Any exception is only printed, so adLoaded stays false and showAd skips straight to its
     * callback.
     */
    private void loadAd() {
        try {
            ((BaseApplication) ((AppCompatActivity) requireActivity()).getApplication())
                    .getAppContainer()
                    .getAdManager()
                    .loadInterstitial(requireActivity(), new AdCallback() {
                        @Override
                        public void onLoaded(Boolean loaded) {
                            // adLoaded is only set by this callback and by the show callback.
                            // Until one of them reports a loaded ad, showAd skips the
                            // interstitial.
                            adLoaded = Boolean.TRUE.equals(loaded);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A missing container or prefs manager counts as not premium. */
    private boolean isProUser() {
        try {
            return ((BaseApplication) requireActivity().getApplication()).getAppContainer().getPrefsManager().isProUser();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Built in onCreate and shown or dismissed only by showAd, always inside try blocks.
     */
    public KProgressHUD progressHud = null;

    /**
     * The HUD cannot be cancelled and dims the screen by half, so the user waits until showAd
     * dismisses it.
     */
    private void createProgressHud() {
        progressHud = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before the view exists so that category and size are ready for
        // onCreateView. The HUD is built before loadAd so showAd always finds it.
        super.onCreate(savedInstanceState);
        loadArguments();
        createProgressHud();
        loadAd();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentBackground, container, false);
        // The editor and the reader both point at the same private file, and the reader is handed
        // to the adapter together with the default preferences.
        editor = this.getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        preferences = this.getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

        secondaryTypeface = AssetLists.loadSecondaryTypeface(getActivity());
        typeface = AssetLists.loadHeaderTypeface(getActivity());
        // The host activity must implement ItemSelectListener; any other activity makes this cast
        // throw ClassCastException.
        listener = (ItemSelectListener) getActivity();

        gridView = (GridView) rootView.findViewById(ResourceIds.backgroundGrid);

        // Both branches leave items holding only the fresh listing. The clear matters because
        // items is a static list shared with earlier instances. The size is cast with (int), so a
        // long above Integer.MAX_VALUE keeps only its low 32 bits.
        if (AssetLists.items.isEmpty()){
            AssetLists.items.addAll(AssetLists.listAssets(category, (int) size));
        }else{
            AssetLists.items.clear();
            AssetLists.items.addAll(AssetLists.listAssets(category, (int) size));
        }

        BackgroundAdapter adapter = new BackgroundAdapter(getActivity(), AssetLists.items, defaultPreferences, preferences);
        // Locked: a file named in the registry's png files that has not been unlocked (added to
        // its thumbnails) yet. Premium users see no locks.
        adapter.setLockRule(item -> !isProUser()
                && ImageRegistry.INSTANCE.getPngFiles().contains(urlFileName(item))
                && !ImageRegistry.INSTANCE.getThumbnails().contains(urlFileName(item)));
        // The adapter shares the same list object, so later changes to AssetLists.items show up in
        // the grid.
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The holder is read now because the unlock callback runs later and needs this
                // cell's lock icon.
                BackgroundAdapter.ViewHolder holder = (BackgroundAdapter.ViewHolder) view.getTag();

                selectedPosition = position;

                // Premium users skip locks and ads entirely.
                if (isProUser()) {
                    listener.onItemSelected(AssetLists.items.get(position), "Background", "", null, null, "", 0, "", "hideVideo", false);
                    return;
                }

                // Locked items must be unlocked first; other items show an interstitial before use
                if (ImageRegistry.INSTANCE.getPngFiles().contains(urlFileName(AssetLists.items.get(position))))
                {
                    if (ImageRegistry.INSTANCE.getThumbnails().contains(urlFileName(AssetLists.items.get(position)))) {
                        // Disabling the cell ignores repeated taps on it for 700 ms, and the
                        // handler re-enables it.
                        view.setEnabled(false);

                        // Re-enable the view after 700ms
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);

                        listener.onItemSelected(AssetLists.items.get(position), "Background", "", null, null, "", 0, "", "hideVideo", false);
                    }
                    else {
                        // Confirming only records the unlock; the user must tap again to select
                        // the item, and that tap then takes the unlocked branch.
                        UnlockDialog.INSTANCE.show2(requireContext(), AssetLists.items.get(position), "Unlock Item",
                                "Watch an Ad to unlock this item.",new ResultCallback() {

                                    @Override
                                    public void onResult(Boolean confirmed) {
                                        if (Boolean.TRUE.equals(confirmed)) {
                                            // Adding the name to thumbnails makes the lock rule
                                            // return false for this item from now on.
                                            ImageRegistry.INSTANCE.getThumbnails().add(urlFileName(AssetLists.items.get(position)));
                                            // Only this cell's icon is hidden, and the adapter is
                                            // not refreshed.
                                            holder.lockIcon.setVisibility(View.INVISIBLE);
                                            Toast.makeText(requireContext(), "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                            RemoteConfigManager.instance.logEvent(requireActivity(),"LM_RV_BG_Unlock", urlFileName(AssetLists.items.get(position)),"TextureBg");
                                        }

                                    }
                                });

                    }
                }
                else {
                    // The result is ignored, so the item is selected whether or not the ad was
                    // shown.
                    showAd(new ResultCallback() {
                        @Override
                        public void onResult(Boolean resultDone) {
                            listener.onItemSelected(AssetLists.items.get(position), "Background", "", null, null, "", 0, "", "hideVideo", false);
                        }
                    });
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // AssetLists is cleared here and in onDestroyView; clearing twice is harmless because the
        // list is refilled in onCreateView.
        super.onDestroy();
        gridView = null;
        AssetLists.clear();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AssetLists.clear();
    }

    /**
     * The hint starts 1500 ms after resume and only while the grid exists and no hint has
     * finished.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (!scrolled && gridView != null)
                gridView.postDelayed(this::animateScrollHint, 1500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With no ad loaded, onFinish runs right away with true. With an ad loaded, onFinish runs
     * once: with the show result after the interstitial, or with false if showing throws.
     */
    public void showAd(ResultCallback onFinish) {
        if (adLoaded) {
            try {
                progressHud.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The 1700 ms delay runs before the ad is requested. The isAdded check stops a late
            // callback from calling requireActivity() on a fragment that has been removed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The HUD is dismissed but onFinish is not called, so no item is selected
                    // after the fragment has been removed.
                    if (!isAdded()) {
                        try {
                            progressHud.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    try {
                        ((BaseApplication) ((AppCompatActivity) requireActivity()).getApplication())
                                .getAppContainer()
                                .getAdManager()
                                .showInterstitial(requireActivity(),
                                        new AdCallback() {
                                            @Override
                                            public void onLoaded(Boolean loaded) {
                                                // The show call reports the state of the next ad, so
                                                // a later tap skips the interstitial until one is
                                                // ready again.
                                                adLoaded = Boolean.TRUE.equals(loaded);
                                            }
                                        }
                                        , new ResultCallback() {
                                            @Override
                                            public void onResult(Boolean showed) {
                                                try {
                                                    progressHud.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The HUD is dismissed before selection so it does
                                                // not stay over the next screen.
                                                onFinish.onResult(showed);
                                            }
                                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            progressHud.dismiss();
                        } catch (Exception dismissError) {
                            dismissError.printStackTrace();
                        }
                        // Even a failed show passes false to onFinish, and the caller in the click
                        // handler still selects the item.
                        onFinish.onResult(false);
                    }
                }
            }, 1700);
        } else {
            onFinish.onResult(true);
        }

    }

}
