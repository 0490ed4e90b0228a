/*
 * Shows a grid of texture assets and passes a tapped texture to the hosting activity, with some
 * items gated behind ads for non-premium users. onCreate builds the loading HUD and starts loading
 * an interstitial, and whether it loaded is kept in adReady. onCreateView fills the shared texture
 * list if it is empty, installs the adapter with a lock rule and wires up the click handler. A tap
 * on a locked registry item opens an unlock dialog, a tap on an item outside the registry goes
 * through runWithRewardedAd first, and premium users or unlocked items are selected at once.
 * onResume plays a one-time scroll hint.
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
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.UrlFileNameKt;

import com.kaopiz.kprogresshud.KProgressHUD;

import fontFamily.AdCallback;
import fontFamily.ResultCallback;

import resources.ResourceIds;
import resources.ColorIds;

import unlockdialog.UnlockDialog;

public class TextureFragment extends Fragment {

	int selectedPosition;
	private GridView gridView;

	SharedPreferences prefs;
	SharedPreferences defaultPrefs;
	boolean adShown = false;
	/**
	 * This is set when the scroll hint ends, so later onResume calls do not play it again.
	 */
	public Boolean scrolledUp = false;
	SharedPreferences.Editor editor;
	private Typeface secondaryTypeface, primaryTypeface;

	ItemSelectListener host;

	boolean adReady = false;


	public KProgressHUD progressHud = null;

	/**
	 * This is the second half of the hint: it scrolls 800 px back up over 700 ms and undoes
	 * scrollDown.
	 */
	private void scrollUp() {
		if (gridView!=null){
			gridView.smoothScrollBy(-800, 700);
			scrolledUp = true;
		}

	}

	// Scrolls the grid down, then back up shortly after
	private void scrollDown() {
		if (gridView!=null){
			gridView.smoothScrollBy(800, 1000);
			gridView.postDelayed(this::scrollUp, 700);
		}
	}

	/**
	 * Any failure, including a detached fragment, is only printed. adReady then stays false, so
	 * runWithRewardedAd goes straight to its callback.
	 */
	private void preloadAd(){
		try {
			((BaseApplication) ((AppCompatActivity) requireActivity()).getApplication()).getAppContainer().getAdManager().loadInterstitial(requireActivity(), new AdCallback() {
				@Override
				public void onLoaded(Boolean result) {
					adReady = Boolean.TRUE.equals(result);
				}
			});
		}catch (Exception e){e.printStackTrace();}

	}

	/** A missing container or prefs manager counts as not premium. */
	private boolean isProUser() {
		// requireActivity throws once the fragment is detached, and that case also falls to false
		// here.
		try {
			return ((BaseApplication) requireActivity().getApplication()).getAppContainer().getPrefsManager().isProUser();
		} catch (Exception e) {
			return false;
		}
	}

	private void initProgressHud(){
		progressHud = KProgressHUD.create(requireContext())
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel("Loading")
				.setCancellable(false)
				.setDimAmount(0.5f);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initProgressHud();
		preloadAd();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ColorIds.fragment_texture, container, false);

		editor = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
		prefs = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		secondaryTypeface = AssetLists.loadSecondaryTypeface(getActivity());
		primaryTypeface = AssetLists.loadHeaderTypeface(getActivity());
		// The hosting activity must implement ItemSelectListener, or this cast throws.
		host = (ItemSelectListener) getActivity();

		gridView = (GridView) view.findViewById(ResourceIds.grid_view );

		// textures is shared static state, so it is filled only while it is empty. The
		// remote-config texture size is passed to listAssets along with the Texture folder name.
		if (AssetLists.textures.isEmpty()){
			AssetLists.textures.addAll(AssetLists.listAssets("Texture",(int) RemoteConfigManager.instance.getTextureSize()));
		}

		BackgroundAdapter adapter = new BackgroundAdapter(getActivity(), AssetLists.textures, defaultPrefs,prefs);
		// Locked: a file named in the registry's png files that has not been unlocked (added to its
		// thumbnails) yet. Premium users see no locks.
		adapter.setLockRule(item -> !isProUser()
				&& ImageRegistry.INSTANCE.getPngFiles().contains(UrlFileNameKt.urlFileName(item))
				&& !ImageRegistry.INSTANCE.getThumbnails().contains(UrlFileNameKt.urlFileName(item)));
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The tag holds the adapter's ViewHolder, which is used later to hide the lock
				// icon once the item is unlocked.
				BackgroundAdapter.ViewHolder viewHolder = (BackgroundAdapter.ViewHolder) view.getTag();
				selectedPosition = position;

				if (!isProUser()){
					ImageRegistry imageRegistry = ImageRegistry.INSTANCE;
					// Both registry sets are checked with urlFileName, so membership is decided by
					// file name and not by the full URL.
					if (imageRegistry.getPngFiles().contains(UrlFileNameKt.urlFileName(AssetLists.textures.get(position)))){
						if (imageRegistry.getThumbnails().contains(UrlFileNameKt.urlFileName(AssetLists.textures.get(position)))){
							// Disabling the cell for 700 ms keeps a quick double tap from
							// selecting the same texture twice.
							view.setEnabled(false);
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									view.setEnabled(true);
								}
							},700);
							host.onItemSelected(AssetLists.textures.get(position), "Texture", "", null,null,"",0,"","hideVideo",false);
						}else {
							UnlockDialog.INSTANCE.show2(TextureFragment.this.requireContext(), AssetLists.textures.get(position), "Unlock Item", "Watch an Ad to unlock this item.", new ResultCallback() {
								@Override
								public void onResult(Boolean result) {
									if (Boolean.TRUE.equals(result)) {
										// Adding the name to thumbnails makes both the lock rule
										// and this click branch treat the item as unlocked from
										// now on. The icon is hidden by hand because the adapter
										// is not refreshed here.
										ImageRegistry.INSTANCE.getThumbnails().add(UrlFileNameKt.urlFileName(AssetLists.textures.get(position)));
										viewHolder.lockIcon.setVisibility(View.INVISIBLE);
										Toast.makeText(TextureFragment.this.requireContext(), "Item Unlocked!", Toast.LENGTH_SHORT).show();
										RemoteConfigManager.instance.logEvent(TextureFragment.this.requireActivity(), "LM_RV_BG_Unlock", UrlFileNameKt.urlFileName(AssetLists.textures.get(position)), "TextureBg");
									}
								}
							});
						}
					}
					else {
						// Items outside the registry are selected once the ad flow ends, whatever
						// its result, because this callback does not read it.
						runWithRewardedAd(new ResultCallback() {
							@Override
							public void onResult(Boolean result) {
								host.onItemSelected(AssetLists.textures.get(position), "Texture", "", null,null,"",0,"","hideVideo",false);
							}
						});
					}
				}else {
					host.onItemSelected(AssetLists.textures.get(position), "Texture", "", null,null,"",0,"","hideVideo",false);
				}
			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		gridView = null;
		AssetLists.clear();
	}

	@Override
	public void onDestroyView() { super.onDestroyView(); AssetLists.clear();}

	@Override
	public void onResume() {
		super.onResume();
		try{
			// The hint starts 1.5 s after resume and runs only once per fragment instance, because
			// scrolledUp stays set.
			if (!scrolledUp){
				if (gridView!=null){
					gridView.postDelayed(this::scrollDown,1500);
				}
			}
		}catch (Exception e){e.printStackTrace();}
	}

	// Shows an ad first if one is loaded, otherwise runs the callback right away
	public void runWithRewardedAd(ResultCallback callback){
		// adReady is set by preloadAd, and it is updated again by the onLoaded callback that
		// showInterstitial receives.
		if (adReady){
			progressHud.show();
			// The ad is shown 1.7 s later, unless the fragment has been removed by then.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// If the fragment is no longer added, the HUD is dismissed and neither the ad
					// nor the callback runs, because requireActivity would throw.
					if (!isAdded()) { progressHud.dismiss(); return; }
					((BaseApplication) ((AppCompatActivity) requireActivity()).getApplication()).getAppContainer().getAdManager().showInterstitial(requireActivity(), new AdCallback() {
						@Override
						public void onLoaded(Boolean result) {
							adReady = Boolean.TRUE.equals(result);
						}
					}, new ResultCallback() {
						@Override
						public void onResult(Boolean result) {
							// The HUD is dismissed before the ad's result is passed on to the
							// caller.
							progressHud.dismiss();
							callback.onResult(result);
						}
					});
				}
			},1700);
		}else {
			// With no ad loaded, the action goes ahead at once with a result of true.
			callback.onResult(true);
		}
	}


}
