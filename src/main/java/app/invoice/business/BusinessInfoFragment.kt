/*
 * Shows a form for business details, checks two of its fields as the user types, and on confirm
 * copies the values into the host InvoiceMainActivity and its card views before closing the
 * editor. Tapping the avatar opens the gallery, and the picked image is decoded to a bitmap and
 * kept in a static slot on the activity. Ad flags are switched off while the picker is open and
 * switched back on by onActivityResult. onCreateView must set the binding before onViewCreated
 * wires the listeners and fills the fields from the activity's saved values.
 */
package app.invoice.business

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import ads.AdManager

import app.binding.EditorScreenBinding

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.KeyboardVisibilityListener
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import resources.DrawableIds

/**
 * Every use of requireActivity() here is cast to InvoiceMainActivity, so hosting this fragment in
 * any other activity throws ClassCastException at the first such call.
 */
class BusinessInfoFragment : Fragment() {
    /**
     * Assigned in onCreateView; bindListeners and all handlers read it, so they must not run
     * before the view is created.
     */
    lateinit var binding: EditorScreenBinding
    /**
     * Sent with the picker intent and compared in onActivityResult, so only results for code 1
     * load an image.
     */
    private val requestCode =1

    // Hides the banner while the keyboard is shown
    private fun setProgressVisible(visible: Boolean) {
        // The keyboard listener passes true while the keyboard is open; GONE rather than INVISIBLE
        // also frees the banner's space in the layout.
        if (visible) {
            binding.frame.visibility = View.GONE

        } else {
            binding.frame.visibility = View.VISIBLE
        }
    }

    val websiteRegex = "^www\\.[a-zA-Z0-9]+\\.[a-zA-Z]{2,3}$".toRegex()

    private fun bindListeners() {
        // The error is set on every edit, including programmatic setText calls, and it only marks
        // the field; the confirm handler does not check it.
        binding.inputFourth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val url = s.toString()
                if (!websiteRegex.matches(url)) {
                    binding.inputFourth.error = "Invalid website URL"
                } else {
                    binding.inputFourth.error = null
                }
            }
        })
        binding.inputSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Email checking is done by the activity's isValidEmail, so the rule lives there,
                // not in this fragment.
                if (!(requireActivity() as InvoiceMainActivity).isValidEmail(s.toString())) {
                    binding.inputSecond.error = "Invalid email address"
                } else {
                    binding.inputSecond.error = null
                }
            }
        })

        // Confirm needs the first three inputs non-empty and the second passing isValidEmail; the
        // fourth and fifth are optional, and if any check fails only a toast is shown.
        binding.container.setOnClickListener { view ->

            if (binding.inputFirst.text.isNotEmpty() && binding.inputSecond.text.isNotEmpty() && binding.inputThird.text.isNotEmpty()&&(requireActivity() as InvoiceMainActivity).isValidEmail(
                    binding.inputSecond.text.toString())) {

                (requireActivity() as InvoiceMainActivity).showInterstitialThen {
                    // The activity is fetched again inside the callback because this code runs
                    // only after showInterstitialThen calls it.
                    val activity = requireActivity() as InvoiceMainActivity

                    activity.binding.cardBinding.textView20.text=(
                        binding.inputFirst.text.toString())


                    // An empty fifth input hides textView19 so the card shows no blank line for
                    // it.
                    if (binding.inputFifth.text.isNotEmpty()) {
                        activity.binding.cardBinding.textView19.visibility = View.VISIBLE
                        activity.binding.cardBinding.textView19.text =
                            binding.inputFifth.text.toString()
                    } else {
                        activity.binding.cardBinding.textView19.visibility = View.GONE

                    }

                    // These activity fields are what onViewCreated reads back to fill the form the
                    // next time this fragment's view is created.
                    activity.clientName = binding.inputFirst.text.toString()
                    activity.clientAddress = binding.inputSecond.text.toString()
                    activity.clientEmail = binding.inputThird.text.toString()
                    activity.clientPhone = binding.inputFifth.text.toString()
                    activity.clientTaxId = binding.inputFourth.text.toString()
                    // The card shows the logo and the fields from the activity.
                    activity.bindInvoiceToViewsUi()
                    // Reuses the image click handler to close the editor, which hides the keyboard
                    // and goes through showInterstitialThen a second time.
                    binding.image.performClick()
                    activity.hideKeyboard(view)

                }
            } else {
                (requireActivity() as InvoiceMainActivity).showToast("All Fields are required")
            }
        }
        // Closing plays closeAnimation on editorContainer, hides it and shows mainLayout, all
        // inside the interstitial callback.
        binding.image.setOnClickListener {
            (requireActivity() as InvoiceMainActivity).hideKeyboard(it)
            (requireActivity() as InvoiceMainActivity).showInterstitialThen {
                val activity = requireActivity() as InvoiceMainActivity
                activity.binding.editorContainer.startAnimation(activity.closeAnimation)
                activity.binding.editorContainer.visibility = View.GONE
                activity.binding.mainLayout.visibility = View.VISIBLE
            }
        }
        binding.avatar.setOnClickListener {
            pickImage()
        }

        (requireActivity() as InvoiceMainActivity).loadBannerAd(binding.frame)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or one with no data only turns ads back on.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(object :SimpleTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Kept in a static field on the activity; onViewCreated loads this bitmap
                        // into the avatar when the view is rebuilt.
                        InvoiceMainActivity.invoiceBitmapValue=resource
                        binding.avatar.setImageBitmap(resource)
                        // Ads turn back on once the picked image has loaded or failed to load.
                        AdManager.canShowAppOpen = true
                        AdManager.canShowInter = true
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        AdManager.canShowAppOpen = true
                        AdManager.canShowInter = true
                    }

                })

        } else {
            AdManager.canShowAppOpen = true
            AdManager.canShowInter = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = EditorScreenBinding.inflate(layoutInflater)
        // Logs one event each time the view is created.
        RemoteConfigManager.logEvent(requireContext(), "LM_InvoiceBusinessInfo", "", "")
        // The callback calls setProgressVisible, so it relies on binding, which was assigned just
        // above.
        KeyboardVisibilityListener.register(requireActivity()) { isVisible ->
            setProgressVisible(isVisible)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the fields are filled, so the setText calls below fire the
        // watchers; for example setText("") on inputFourth leaves "Invalid website URL" on it,
        // since an empty string does not match websiteRegex.
        bindListeners()
        // If a NullPointerException is thrown while filling, the catch block clears four inputs
        // and shows the placeholder avatar.
        try {

            val activity = requireActivity() as InvoiceMainActivity
            if(activity.clientName.isNotEmpty())
            {

                binding.inputFirst.setText(activity.clientName)
            }
            else{
                binding.inputFirst.setText("")

            }
            if(activity.clientAddress.isNotEmpty())
            {binding.inputSecond.setText(activity.clientAddress)

            }
            if(activity.clientEmail.isNotEmpty())
            {binding.inputThird.setText(activity.clientEmail)

            }
            else{
                binding.inputThird.setText("")

            }
            if(activity.clientPhone.isNotEmpty())
            {binding.inputFifth.setText(activity.clientPhone)

            }
            else{
                binding.inputFifth.setText("")

            }
            if(activity.clientTaxId.isNotEmpty())
            {binding.inputFourth.setText(activity.clientTaxId)

            }
            else{
                binding.inputFourth.setText("")

            }
            // A bitmap from an earlier pick is shown again; without one, the placeholder drawable
            // is used.
            if(InvoiceMainActivity.invoiceBitmapValue!=null){
                Glide.with(requireActivity()).load(InvoiceMainActivity.invoiceBitmapValue).into(binding.avatar)
                Log.e("invoiceBitmap", "onCreateView: ${InvoiceMainActivity.invoiceBitmapValue}", )
            }else{
                binding.avatar.setImageResource(DrawableIds.placeholder)

            }


        }catch (e:NullPointerException){
            e.printStackTrace()
            binding.inputFirst.setText("")
            binding.inputThird.setText("")
            binding.inputFifth.setText("")
            binding.inputFourth.setText("")
            binding.avatar.setImageResource(DrawableIds.placeholder)
        }
    }


    /**
     * Opens the system picker over external image storage; the result comes back to
     * onActivityResult.
     */
    fun pickImage() {
        // Both ad flags stay false until onActivityResult gets the pick result. A cancelled
        // pick or failed load turns them back on too.
        AdManager.canShowAppOpen = false
        AdManager.canShowInter = false
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with requestCode 1.
        startActivityForResult(intent, requestCode)
    }

}
