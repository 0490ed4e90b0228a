/*
 * Robolectric tests that drive the app's activities the way a user would and check the app-wide
 * jobs: switching language and relaunching, the plans screen, the rating prompt after a save, the
 * notification reminder, the update check, and the watermark and unlock dialogs. Each test builds
 * activities with Robolectric, taps views, advances the main looper so posted and delayed work
 * runs, and then reads the next started intent, the latest dialog or toast, or the paid and rated
 * flags in the app container's prefs. WorkManager's static instance is reset before and after
 * every test, and tearDown also clears the language sheet's prefs and restores the default locale,
 * so no test inherits another's state.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.forgetStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.homeScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.shownText;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.target;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitFor;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.SubscriptionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampsHomeScreen;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.NotificationScheduler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.binding.SettingsBinding;
import ads.PrefsManager;
import application.BaseApplication;

/**
 * The app-wide jobs, each started as the user meets it: language, plans screen, rating
 * prompt, reminders, update check, watermark and unlock dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = ((BaseApplication) app).getAppContainer().getPrefsManager();
    /**
     * Captured when the test object is built, before any test runs, so tearDown can put back the
     * JVM default locale in case the tested language change altered it.
     */
    private final Locale locale = Locale.getDefault();

    /** WorkManager keeps its instance in statics, which outlive a test's application. */
    private static void forgetWorkManager() throws ReflectiveOperationException {
        // Clearing the static default instance and the delegate makes the next
        // WorkManager.getInstance call build a new instance for the current test's application,
        // instead of returning one bound to an earlier application.
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Also reset before the test, because a test class run earlier may have left an instance
        // behind.
        forgetWorkManager();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        forgetWorkManager();
        // The language sheet keeps its prefs in a static; later tests must not start in this one's language.
        if (LanguageDialogFragment.Companion.getPrefs() != null) {
            // commit rather than apply writes the cleared prefs synchronously, so they are empty
            // before the next test starts.
            LanguageDialogFragment.Companion.getPrefs().edit().clear().commit();
        }
        Locale.setDefault(locale);
    }

    private Intent launcher() {
        // The package's launch intent, so the start screen receives the same intent as a launch
        // from the home screen; the reminder test also compares its component against the
        // notification's target.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static String language(Activity activity) {
        // The first locale of the activity's configuration is the one its resources resolve
        // strings against.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The plans screen that the dialog's premium button opens, from the editor, answers unpaid. */
    private void plansScreenStaysUnpaid(Activity from) {
        // Reads the intent the premium button just started; the caller clears earlier started
        // intents first so this is the plans screen.
        Intent plans = shadowOf(from).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), target(plans));
        assertEquals(SubscriptionActivity.Companion.getMainScreenName(),
                plans.getStringExtra(SubscriptionActivity.Companion.getExtraFromKey()));
        assertFalse(prefs.isProUser());
    }

    @Test
    public void languageSheetShowsTheSavedLanguageAndRestartsTheAppInTheChosenOne() {
        // A returning user who chose German earlier.
        app.getSharedPreferences("AppLangPrefs", Context.MODE_PRIVATE).edit()
                .putString("AppLangPrefKey", "de").putBoolean("Shown Once", true).commit();
        // A nonzero launch count goes with the stored German choice to make this a returning
        // launch.
        prefs.setAppLaunchCount(1);
        Activity start = Robolectric.buildActivity(StartScreenActivity.class, launcher()).setup().get();
        // Idling runs the start screen's posted work, which starts the home screen read below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", language(start));
        MainActivity home = homeScreen(shadowOf(start).getNextStartedActivity()).get();
        assertEquals("de", language(home));

        tap(home.findViewById(R.id.menu_button));
        tap(home.findViewById(R.id.menu_language));
        LanguageDialogFragment sheet = (LanguageDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("LanguageBottomSheet");
        SettingsBinding binding = waitFor("the language sheet", sheet::getBinding);
        // Seven seconds of virtual time let the staggered fade-in of the cards finish before their
        // switches are checked.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS); // the cards fade in one by one
        assertTrue("German is ticked", binding.switch5.isChecked());
        assertEquals("the stored language needs no Apply", "Save", binding.title1.getText().toString());

        // Picking French ticks its switch and turns the button from Save to Apply, since French
        // differs from the stored language.
        tap(waitFor("the French card", () -> shownText(sheet.requireView(), "Français")));
        assertTrue(binding.switch4.isChecked());
        assertEquals("Apply", binding.title1.getText().toString());
        tap(binding.title1);
        // The restart runs after a delay, so the looper is advanced past it before checking that
        // home finishes.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertTrue("home closes", home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(StartScreenActivity.class.getName(), target(restart));

        // Building the start screen again from the restart intent plays the relaunch, and both it
        // and the new home screen must now resolve in French.
        Activity again = Robolectric.buildActivity(StartScreenActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", language(again));
        assertEquals("fr", language(homeScreen(shadowOf(again).getNextStartedActivity()).get()));
    }

    @Test
    public void plansScreenOpensFromHomeAndAPurchaseEndsUnpaid() {
        MainActivity home = BrowseScreens.home();
        tap(home.findViewById(R.id.go_premium));
        Intent intent = waitStarted(home);
        assertEquals(SubscriptionActivity.class.getName(), target(intent));

        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast shown during setup tells that no products were loaded, so the plan button
        // below has nothing to buy.
        assertEquals("the billing stand-in offers no products", "No Data Found!", ShadowToast.getTextOfLatestToast());
        tap(plans.findViewById(R.id.sub_plan_one_button));
        // One second gives any purchase callback time to run before the unpaid state is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("the purchase does not complete", prefs.isProUser());
        assertNull("nor restarts the app as paid", shadowOf(plans).getNextStartedActivity());

        tap(plans.findViewById(R.id.sub_close_button));
        assertTrue("close returns home", plans.isFinishing());
        // The home premium button stays visible because the user is still unpaid.
        assertEquals(View.VISIBLE, BrowseScreens.home().findViewById(R.id.go_premium).getVisibility());
    }

    @Test
    public void ratingPromptAfterASaveOnceEnoughSessionsRecordsTheRating() {
        // A first run: the launcher counts nothing yet, so the first session stays below the threshold.
        Robolectric.buildActivity(StartScreenActivity.class, launcher()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first launch through the start screen leaves the count at zero, below the rating
        // threshold.
        assertEquals(0, prefs.getAppLaunchCount(0));

        // Raising the count to the remote threshold makes this session qualify for the prompt
        // after the save.
        prefs.setAppLaunchCount((int) RemoteConfigManager.instance.getSessionNumberForRateUs());
        LogoMakerActivity editor = EditorDriver.openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // Clicking Save at most five times stops the loop even if the save panel never becomes
        // visible.
        for (int i = 0; i < 5 && editor.findViewById(R.id.rootLayout).getVisibility() != View.VISIBLE; i++) {
            EditorDriver.click(editor.findViewById(R.id.visibilityToggle)); // "Save"
        }
        ((ViewGroup) editor.findViewById(R.id.alignGroup)).getChildAt(1).performClick(); // PNG
        EditorDriver.click(editor.findViewById(R.id.next));
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Robolectric does not call back on its own after a permission request, so the result is
        // delivered directly with request code 2 and a granted answer.
        editor.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input_name)).setText("rated_logo");
        EditorDriver.click(name.findViewById(R.id.input_save_button));

        // The lambda returns the latest dialog only once it holds a rating bar, so the name dialog
        // is skipped and the wait continues.
        Dialog rating = waitFor("the rating prompt", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.findViewById(R.id.rating_bar) != null ? latest : null;
        });
        // Earlier started intents are cleared so the one read after submitting is the store link.
        forgetStarted(editor);
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(5f);
        tap(rating.findViewById(R.id.btn_submit));
        assertTrue("the rating is recorded", prefs.isRated());
        // The store page opens after a delay, hence the second of idling before reading the
        // intent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertFalse(rating.isShowing());
    }

    /** The scheduler asks WorkManager once per process; a new process asks again. */
    private static void newProcess() throws ReflectiveOperationException {
        Field scheduled = NotificationScheduler.class.getDeclaredField("reminderScheduled");
        scheduled.setAccessible(true);
        // Resetting the static flag to false plays a fresh process, in which the scheduler asks
        // WorkManager again.
        scheduled.set(null, false);
    }

    @Test
    public void grantedNotificationsScheduleTheReminderWhoseNotificationOpensTheLauncher() throws Exception {
        newProcess();
        MainActivity home = BrowseScreens.home();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // The home screen asks for notification permission on start, and it comes first in the
        // request.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        shadowOf(app).grantPermissions(asked);
        // The request code the activity used is passed back so its result handler recognizes it.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification_reminder").get();
        // Exactly one unique work item under this name shows the reminder was scheduled once.
        assertEquals(1, work.size());
        UUID reminderId = work.get(0).getId();
        // A later start of the app keeps the reminder that is already scheduled.
        newProcess();
        BrowseScreens.home();
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification_reminder").get()) {
            assertEquals(reminderId, info.getId());
        }

        // The periodic work is due at once: WorkManager runs the worker, which posts the reminder.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls the notification manager until the worker has posted something, then takes the
        // first notification.
        Notification reminder = waitFor("the reminder", () -> {
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            return posted.isEmpty() ? null : posted.get(0);
        });
        // Sending the notification's pending intent must start the same component the launcher
        // intent names.
        reminder.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher().getComponent(), opened.getComponent());
    }

    @Test
    public void updateCheckRunsFromHomeAndOffersNothing() {
        MainActivity home = BrowseScreens.home();
        // The test waits until a log line under that tag carries the shown error text, which marks
        // that the check has answered.
        waitUntil("the update check's answer", () -> ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(log -> log.msg.contains("onError(-9)")));
        // With no update on offer, no dialog appears and home stays open.
        assertNull("no update is offered", ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void watermarkDialogOffersTheRewardedAdWhichGrantsNothingAndThePlans() {
        LogoMakerActivity editor = EditorDriver.openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // Clicking the watermark opens the dialog that offers the ad and the plans.
        EditorDriver.click(editor.findViewById(R.id.text_canvas)); // the top bar's star
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditorDriver.click(dialog.findViewById(R.id.watermark_watch_ad_button));
        assertEquals("No ads available at the moment.", ShadowToast.getTextOfLatestToast());
        // No ad was shown, so the watermark is not removed.
        assertEquals("the watermark stays", View.VISIBLE, editor.findViewById(R.id.text_canvas).getVisibility());

        forgetStarted(editor);
        EditorDriver.click(dialog.findViewById(R.id.watermark_premium_button));
        plansScreenStaysUnpaid(editor);
    }

    @Test
    public void unlockDialogOffersTheRewardedAdWhichGrantsNothingAndThePlans() {
        // Building the stamps hub fills the image registry with locked stickers, and the wait
        // makes sure the fourth sticker is marked before the editor opens.
        Robolectric.buildActivity(StampsHomeScreen.class).setup(); // the hubs mark the locked stickers
        EditorDriver.waitFor("the locked stickers", () -> ImageRegistry.INSTANCE.getPngFiles().contains("4.png"));
        LogoMakerActivity editor = EditorDriver.openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        EditorDriver.click(editor.findViewById(R.id.apply)); // stickers
        // A one-element array lets the lambda below store the grid it finds.
        GridView[] grid = new GridView[1];
        // Waits until the sheet's grid has more than three items, so position 3 exists.
        EditorDriver.waitFor("the sticker sheet", () -> (grid[0] = EditorDriver.first(editor.findViewById(R.id.view_pager), GridView.class)) != null
                && grid[0].getCount() > 3);
        // Clicking the item at position 3, one of the locked stickers, opens the unlock dialog.
        grid[0].performItemClick(grid[0].getAdapter().getView(3, null, grid[0]), 3, 3);
        Dialog unlock = ShadowDialog.getLatestDialog();
        EditorDriver.click(unlock.findViewById(R.id.text4)); // "Watch video"
        assertEquals("No ads available at the moment.", ShadowToast.getTextOfLatestToast());
        // The dialog stays open because the ad granted nothing.
        assertTrue("nothing is unlocked", unlock.isShowing());

        forgetStarted(editor);
        // The dialog's other button opens the plans screen from the editor.
        EditorDriver.click(unlock.findViewById(R.id.text1));
        plansScreenStaysUnpaid(editor);
        EditorDriver.click(unlock.findViewById(R.id.resultCloseButton)); // "Not now"
        // Not now closes the dialog without unlocking anything.
        assertFalse(unlock.isShowing());
    }
}
