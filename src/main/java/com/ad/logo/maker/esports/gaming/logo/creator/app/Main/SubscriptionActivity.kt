/*
 * Runs the paywall screen that sells three subscription plans through a BillingConnector. onCreate
 * connects billing for the plan IDs held in string resources, wires the buttons and reads the
 * "FROM" extra. When product details arrive, each plan's price is written into the layout, and
 * plan one's pricing phases decide whether a trial is offered. Purchase callbacks set or clear the
 * pro-user flag in the application's prefs manager. Back, close and trial-close all go through one
 * callback: when a trial is offered, the first press reveals the trial layout and the second
 * leaves, and leaving depends on which screen opened this one.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import application.BaseApplication
import databinding.SubscriptionBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.StartScreenActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import games.moisoni.google_iab.BillingConnector
import games.moisoni.google_iab.BillingEventListener
import games.moisoni.google_iab.enums.ErrorType
import games.moisoni.google_iab.enums.ProductType
import games.moisoni.google_iab.models.BillingResponse
import games.moisoni.google_iab.models.ProductInfo
import games.moisoni.google_iab.models.PurchaseInfo
import resources.AttrIds
import resources.StringIds

/**
 * The billing listener's callbacks write to binding, so they must not run before onCreate assigns
 * it, even though the connector is built first.
 */
class SubscriptionActivity : AppCompatActivity() {

    private lateinit var binding: SubscriptionBinding

    /**
     * Set only by the plan one branch of onProductsFetched and read by the back callback. It stays
     * false until products arrive, so a back press before then leaves at once.
     */
    var trialAvailable = false

    private lateinit var progressHud: KProgressHUD
    private lateinit var billingConnector: BillingConnector
    /**
     * Filled once in setupBillingConnector with plan one first. Because of that order,
     * productIds[0] is plan one when the start-trial button subscribes.
     */
    private var productIds = arrayListOf<String>()

    /**
     * Gets the "FROM" extra; navigateBack compares it with the companion's screen names.
     */
    private var fromScreen = ""

    companion object {
        /**
         * Callers put one of these names under this key so navigateBack can tell where to return.
         */
        var extraFromKey = "FROM"
        var splashScreenName = "SplashActivity"
        var mainScreenName = "MainActivity"
    }

    /**
     * Enabled from construction and registered in onCreate. The back, close and trial-close
     * buttons, and clickCloseAndExit through performClick, all call it directly, so every exit
     * path shares the same two-step trial logic.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With a trial on offer, the first back press reveals the trial layout instead of leaving
            if (trialAvailable) {
                if (binding.trialOfferLayout.visibility == View.VISIBLE) {
                    navigateBack()
                } else {
                    binding.trialOfferLayout.startAnimation(
                        AnimationUtils.loadAnimation(
                            this@SubscriptionActivity,
                            AttrIds.slide_up
                        )
                    )
                    binding.trialOfferLayout.visibility = View.VISIBLE
                }
            } else {
                navigateBack()
            }
        }
    }

    private fun navigateBack() {
        // With no extra, fromScreen holds "null", which matches neither name, so the else branch
        // just finishes.
        when (fromScreen) {
            splashScreenName -> {
                openMainAndFinish()
            }

            mainScreenName -> {
                finish()
            }

            else -> {
                finish()
            }
        }
    }

    private fun openMainAndFinish() {
        try {
            // MainActivity starts at once, and this screen finishes 700 ms later. Any exception
            // from starting it is caught and printed, and this screen then stays open.
            startActivity(Intent(this, MainActivity::class.java))
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 700)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var sourceTag = ""

    private fun setupBillingConnector() {
        // The guard keeps a second call from appending the three IDs again.
        if (productIds.isEmpty()) {
            productIds.add(getString(StringIds.planOneId))
            productIds.add(getString(StringIds.planTwoId))
            productIds.add(getString(StringIds.planThreeId))
        }
        // Connects with the three plan IDs as subscriptions, with acknowledge and consume left to
        // the library. The connector is kept in a lateinit field, which onDestroy checks before
        // releasing it.
        billingConnector = BillingConnector(this, getString(StringIds.licenseKey))
            .setSubscriptionIds(productIds)
            .autoAcknowledge()
            .autoConsume()
            .enableLogging()
            .connect()

        billingConnector.setBillingEventListener(
            object : BillingEventListener {

                override fun onProductsFetched(skuDetails: List<ProductInfo>) {
                    // An empty list only shows a toast, so buttons bound in bindBasicClicks stay
                    // unbound.
                    if (skuDetails.isEmpty()) {
                        Toast.makeText(this@SubscriptionActivity, "No Data Found!", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // Runs again on each non-empty fetch; setting the same listeners again
                        // just replaces them.
                        bindBasicClicks()

                        skuDetails.forEach {
                            Log.e("InLoop SKU Data", "Data" + Gson().toJson(it))

                            when {
                                it.product == getString(StringIds.planThreeId) -> {
                                    // Takes the last pricing phase of the first offer. With phases
                                    // [trial, recurring], size - 1 = 1 picks the recurring price.
                                    val formattedPrice =
                                        it.subscriptionOfferDetails[0].pricingPhases[it.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                    binding.planThreePriceText.text = formattedPrice
                                }

                                it.product == getString(StringIds.planTwoId) -> {
                                    val formattedPrice =
                                        it.subscriptionOfferDetails[0].pricingPhases[it.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                    binding.planTwoPriceText.text = getString(StringIds.planTwoPrefix) + " " + formattedPrice
                                }

                                it.product == getString(StringIds.planOneId) -> {
                                    // The !! and first() make a missing or empty offer or phase
                                    // list throw here instead of skipping this plan.
                                    val dataSize =
                                        it.productDetails.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.size!!
                                    Log.e("Subscription SKU Data", "Data Size: $dataSize")
                                    val dataSize1 =
                                        it.productDetails.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.size!!
                                    // More than one phase is treated as a trial ahead of the
                                    // regular price. With two phases the regular price is shown
                                    // per period, the trial text and both labels are filled, and
                                    // trialAvailable becomes true.
                                    if (dataSize1 > 1) {
                                        binding.planOnePriceText.visibility = View.VISIBLE
                                        val formattedPrice =
                                            it.subscriptionOfferDetails[0].pricingPhases[it.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                        binding.planOnePriceText.text =
                                            formattedPrice + "/" + getString(StringIds.periodSuffix)
                                        binding.trialInfoText.text =
                                            getString(StringIds.trialPrefix) + " " + formattedPrice + " " + getString(
                                                StringIds.trialSuffix
                                            )
                                        binding.planOneLabelText.text = getString(StringIds.labelCta)
                                        binding.trialLabelText.text = getString(StringIds.labelCta)
                                        trialAvailable = true
                                    } else {
                                        // A single phase means no trial: the price line is hidden
                                        // and the label shows the intro prefix followed by the
                                        // only phase's price.
                                        val formattedPrice =
                                            it.subscriptionOfferDetails[0].pricingPhases[it.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                        binding.planOnePriceText.visibility = View.INVISIBLE
                                        binding.planOneLabelText.text =
                                            getString(StringIds.introPrefix) + " " + formattedPrice
                                        trialAvailable = false
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo>) {
                    // Any non-empty list sets pro, whatever productType is; an empty list clears
                    // it.
                    if (purchases.isEmpty()) {
                        (application as BaseApplication).appContainer!!.prefsManager!!.resetProUser()
                    } else {
                        (application as BaseApplication).appContainer!!.prefsManager!!.setProUser()
                    }
                }

                override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
                    // Updates the pro flag from the purchase result before leaving, so the start
                    // screen sees the new state.
                    if (purchases.isEmpty()) {
                        (application as BaseApplication).appContainer!!.prefsManager!!.resetProUser()
                    } else {
                        (application as BaseApplication).appContainer!!.prefsManager!!.setProUser()
                    }
                    // Runs even when the list is empty, so the screen leaves after any completed
                    // purchase callback.
                    clickCloseAndExit()
                }

                override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {}
                override fun onPurchaseConsumed(purchase: PurchaseInfo) {}
                // Only logs the error type and debug message; every branch below is empty, so no
                // error changes the UI or the pro flag.
                override fun onBillingError(billingConnector: BillingConnector, response: BillingResponse) {
                    val responseCode = response.errorType
                    val responseDebugMessage = response.debugMessage

                    Log.e(
                        "Billing Err",
                        "======================>$responseCode=====>$responseDebugMessage"
                    )
                    when (response.errorType) {
                        ErrorType.CLIENT_NOT_READY -> {}
                        ErrorType.CLIENT_DISCONNECTED -> {}
                        ErrorType.CONSUME_ERROR -> {}
                        ErrorType.CONSUME_WARNING -> {}
                        ErrorType.ACKNOWLEDGE_ERROR -> {}
                        ErrorType.ACKNOWLEDGE_WARNING -> {}
                        ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR -> {}
                        ErrorType.BILLING_ERROR -> {}
                        ErrorType.USER_CANCELED -> {}
                        ErrorType.SERVICE_UNAVAILABLE -> {}
                        ErrorType.BILLING_UNAVAILABLE -> {}
                        ErrorType.ITEM_UNAVAILABLE -> {}
                        ErrorType.DEVELOPER_ERROR -> {}
                        ErrorType.ERROR -> {}
                        ErrorType.ITEM_ALREADY_OWNED -> {}
                        ErrorType.ITEM_NOT_OWNED -> {}
                        else -> {}
                    }
                }
            })
    }

    private fun setupProgressHud() {
        // Builds an indeterminate spinner that the user cannot cancel and that dims the background
        // by half.
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun bindBasicClicks() {
        binding.backButton.setOnClickListener { backPressedCallback.handleOnBackPressed() }
        binding.startTrialButton.setOnClickListener {
            try {
                // Any exception from subscribe is caught and printed, so a failed launch leaves
                // the screen as it was.
                billingConnector.subscribe(this, productIds[0])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun bindAllClicks() {
        binding.planOneButton.setOnClickListener {
            // Plan one and free trial both subscribe to the same product ID and differ only in the
            // logged event.
            billingConnector.subscribe(this, getString(StringIds.planOneId))
            RemoteConfigManager.instance.logEvent(this,"LM_PayWall_Clicked_1")

        }
        binding.freeTrialButton.setOnClickListener {
            billingConnector.subscribe(this, getString(StringIds.planOneId))
            RemoteConfigManager.instance.logEvent(this,"LM_PayWall_Free_Trial_Click")
        }
        binding.planTwoButton.setOnClickListener {
            billingConnector.subscribe(this, getString(StringIds.planTwoId))
            RemoteConfigManager.instance.logEvent(this,"LM_PayWall_Clicked_2")
        }
        binding.planThreeButton.setOnClickListener {
           billingConnector.subscribe(this, getString(StringIds.planThreeId))
            RemoteConfigManager.instance.logEvent(this," LM_PayWall_Clicked_3")
        }

        // The close button is hidden at first and shows 1000 ms after the clicks are bound.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.closeButton.visibility = View.VISIBLE
        }, 1000)

        binding.closeButton.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }

        binding.trialCloseButton.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }

        binding.privacyPolicyText.setOnClickListener {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.company.example/privacy-policy.html")
            )
            // A device with no activity for ACTION_VIEW throws ActivityNotFoundException, which is
            // turned into a toast here.
            try {
                startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "Unable to open web page", Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.trialPrivacyPolicyText.setOnClickListener {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.company.example/privacy-policy.html")
            )
            try {
                startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "Unable to open web page", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun readFromExtra() {
        try {
            // getStringExtra returns null when the extra is absent; toString turns that into the
            // text "null" instead of throwing.
            fromScreen = intent.getStringExtra(extraFromKey).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clickCloseAndExit() {
        // performClick runs the close listener, which goes through the back callback and can
        // finish this screen or open MainActivity first. openStartScreen then takes over either
        // way.
        binding.closeButton.performClick()
        openStartScreen()
    }

    fun openStartScreen() {
        val intent = Intent(this, StartScreenActivity::class.java)
        startActivity(intent)
        // finishAffinity ends this activity and the others below it in the same task, so back from
        // the start screen does not return here.
        finishAffinity()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the saved language before any resources are resolved. If the
        // shared prefs have not been created yet, they are initialised from newBase.
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                LanguageDialogFragment.readSavedLanguage(
                    LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBillingConnector()
        setupProgressHud()
        binding = SubscriptionBinding.inflate(layoutInflater)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setContentView(binding.root)

        RemoteConfigManager.instance.logEvent(this,"LM_Paywall_Open")

        readFromExtra()
        bindAllClicks()
        // Scales the subscribe button between 105% and 100% over 2500 ms. It repeats without end
        // and reverses direction each cycle.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.05f, 1f, 1.05f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.05f, 1f, 1.05f)
        val animatorSet = ObjectAnimator.ofPropertyValuesHolder(binding.subscribeButton, scaleX, scaleY)
        animatorSet.setDuration(2500).repeatCount = ObjectAnimator.INFINITE;
           animatorSet.repeatMode = ObjectAnimator.REVERSE;
            animatorSet.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading a lateinit property before it is assigned throws, so release is called only if setup
        // got as far as assigning billingConnector.
        if (::billingConnector.isInitialized) {
            billingConnector.release()
        }
    }
}
