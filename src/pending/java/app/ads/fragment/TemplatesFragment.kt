package app.ads.fragment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.BaseApplication
import app.adapter.TemplateListAdapter
import fontFamily.AdCallback
import fontFamily.ResultCallback
import java.util.Collections
import textureName.CategoricalTemplates

class TemplatesFragment : Fragment() {

    // on a shown ad refresh the slots, otherwise take the fallback path with the activity
    private suspend fun loadAdAction(hostActivity: FragmentActivity) {
        (hostActivity.application as BaseApplication)
            .appContainer?.adManager
            ?.loadFirstNativeAd(hostActivity, ReloadAfterAdCallback(this@TemplatesFragment, hostActivity))
    }

    private suspend fun showAdAction(hostActivity: Activity) {
        (hostActivity.application as BaseApplication)
            .appContainer?.adManager
            ?.loadSecondNativeAd(hostActivity, ReloadAfterRewardCallback(this@TemplatesFragment))
    }

    class ReloadAfterAdCallback(
        private val fragment: TemplatesFragment,
        private val hostActivity: FragmentActivity
    ) : AdCallback {
        override fun onStateChanged(value: Boolean) {}
        override fun onResult(value: Boolean?) {
            // The result can arrive after the fragment has been removed, so slots are touched only
            // while it is still added.
            if (fragment.isAdded) {
                // The result is nullable; a null result takes the fallback path just like false.
                if (value == true) {
                    fillAdSlotsFrom(fragment)
                } else {
                    handleAdNotShownFrom(fragment, hostActivity)
                }
            }
        }
    }

    class ReloadAfterRewardCallback(private val fragment: TemplatesFragment) : AdCallback {
        override fun onStateChanged(value: Boolean) {}
        override fun onResult(value: Boolean?) {
            // Only a true result refreshes the slots; false or null leaves them as they are, with
            // no fallback.
            if (fragment.isAdded && value == true) {
                fillAdSlotsFrom(fragment)
            }
        }
    }

    // shuffle a copy and add a button for each non-empty category
    private suspend fun shuffleItemsAction() {
        val snapshot = ArrayList<CategoricalTemplates>()
        snapshot.addAll(templateRows)
        // Shuffling the copy leaves templateRows in its order, and the list adapter is built from
        // that list.
        Collections.shuffle(snapshot)
        for (row in snapshot) {
            // Rows with no items get no button, since reading b()[0] would fail on them.
            if (row.b().isNotEmpty()) {
                addCategoryButtonFrom(this@TemplatesFragment, row.a(), row.b()[0].a())
            }
        }
    }

    private suspend fun bindListAction() {
        // INVISIBLE still keeps the badge row's layout space.
        binding.badgeRow.setVisibility(View.INVISIBLE)
        binding.itemList.setVisibility(View.VISIBLE)
        mainAdapter = TemplateListAdapter(
            requireContext(), this@TemplatesFragment,
                templateRows as ArrayList<Any>, "", {},
                {}
        )
        binding.itemList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.itemList.setAdapter(mainAdapter)
        val sharedPool = RecyclerView.RecycledViewPool()
        binding.itemList.setRecycledViewPool(sharedPool)
        mainAdapter.notifyDataSetChanged()
    }

    private suspend fun dismissProgressAction() {
        try {
            if (!this@TemplatesFragment.isDetached) {
                loadingDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // swap in the ad items, then hide the progress HUD after a short delay
    private suspend fun showProgressDelayed() {
        mainAdapter.replaceItems(adItems)
        // The delayed task keeps the fragment and may run after it leaves the screen;
        // dismissProgress checks isDetached and catches failures for that case.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissProgress(this@TemplatesFragment)
        }, 1200)
    }

    private fun dismissProgress(fragment: TemplatesFragment) {
        try {
            if (!fragment.isDetached) {
                fragment.loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class MarkAdWatchedCallback(private val fragment: TemplatesFragment) : AdCallback {
        override fun onStateChanged(value: Boolean) {}
        override fun onResult(value: Boolean?) {
            // Marks the ad as watched whatever the result is, including false or null.
            fragment.setAdWatched(true)
        }
    }

    class MarkAdWatchedCallbackAlt(private val fragment: TemplatesFragment) : AdCallback {
        override fun onStateChanged(value: Boolean) {}
        override fun onResult(value: Boolean?) {
            fragment.setAdWatched(true)
        }
    }

    // hides the progress HUD and passes the result on
    class DismissProgressThen(
        private val fragment: TemplatesFragment,
        private val callback: (Boolean) -> Unit
    ) : ResultCallback {
        override fun onResult(success: Boolean?) {
            val dialog = fragment.loadingDialog
            // Needs loadingDialog set and a non-null result; the dialog closes before the callback
            // runs.
            dialog!!.dismiss()
            callback(success!!)
        }
    }

    class DismissProgressThenAlt(
        private val fragment: TemplatesFragment,
        private val callback: (Boolean) -> Unit
    ) : ResultCallback {
        override fun onResult(success: Boolean?) {
            val dialog = fragment.loadingDialog
            dialog!!.dismiss()
            callback(success!!)
        }
    }
}
