/*
 * Drives the game's launcher activity under Robolectric and judges it by the log lines the service
 * stubs write: ad calls under AdPlugin, sign-in and scores under SocialPlugin, analytics under
 * MobclickAgent and feedback under FeedbackAgent. Each test starts the activity through launch or
 * start. It then stands in for the native layer by calling the static AdPluginJni entry points,
 * which reach the listener the activity registered. Billing answers are posted to the main looper,
 * so tests idle that looper before they depend on them. Static fields such as m_iCurStage and
 * m_iSignInStatus are read directly from the activity class.
 */
package com.torrario.templequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.appgo.ad.AdPluginJni;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner runs Android classes in the JVM, and ShadowLog captures every Log call so
 * tests can compare messages by tag.
 */
@RunWith(RobolectricTestRunner.class)
public class ShooterTest {

    /** Starts the activity that the manifest's launcher intent names, as the Android host does. */
    private static ActivityController<shooter> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so a manifest without a launcher activity
        // fails here, and the class check catches a launcher other than shooter.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        assertEquals(shooter.class.getName(), intent.getComponent().getClassName());
        // Only builds the controller; no lifecycle step has run, so each caller chooses how far to
        // drive the activity.
        return Robolectric.buildActivity(shooter.class, intent);
    }

    private static shooter start() {
        // setup runs create, start, postCreate, resume and visible; idling then delivers the
        // billing setup answer the stub posted, which purchases need.
        shooter activity = launch().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing after idling drops the start-up lines, so each test compares only what its own
        // calls log.
        ShadowLog.clear();
        return activity;
    }

    /**
     * Keeps only the message text of each line under the tag, in logging order; a tag never used
     * gives an empty list.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startSetsUpAdsBillingAndTheJniListener() {
        ActivityController<shooter> controller = launch().setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The tag here is the literal tag of that log line, equals sign and spaces included.
        assertEquals(Arrays.asList("10"), logs("size = "));
        assertEquals(Arrays.asList("setBannerPos 12,13", "showSplashInterstitial", "hideBanner",
                "onStart", "onResume"), logs("AdPlugin"));
        // Code 0 with value 0 shows the banner and answers 0; its line follows the five start-up
        // lines, hence index 5.
        assertEquals(0, AdPluginJni.HandleAdsMessage(0, 0, 0));
        assertEquals("showBanner", logs("AdPlugin").get(5));

        ShadowLog.clear();
        // SocialPlugin logs only onStop, so of these three steps only stop is forwarded to it.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onDestroy"), logs("AdPlugin"));
        assertEquals(Arrays.asList("onStop"), logs("SocialPlugin"));
    }

    @Test
    public void adCodesAndBackReachTheAdPlugin() {
        shooter activity = start();
        // Arguments are type, value and environment: type 0 shows or hides the banner by value,
        // type 1 with value 0 picks the interstitial placement by environment 0 to 2 and cancels
        // it at 3, and value 1 opens the quit view.
        AdPluginJni.HandleAdsMessage(0, 0, 0);
        AdPluginJni.HandleAdsMessage(0, 1, 0);
        AdPluginJni.HandleAdsMessage(1, 0, 0);
        AdPluginJni.HandleAdsMessage(1, 0, 1);
        AdPluginJni.HandleAdsMessage(1, 0, 2);
        AdPluginJni.HandleAdsMessage(1, 0, 3);
        AdPluginJni.HandleAdsMessage(1, 1, 0);
        AdPluginJni.HandleAdsMessage(2, 0, 0);
        // Types 2, 4 and 5 give share, rate and more apps; type 7 adds no AdPlugin line at all.
        AdPluginJni.HandleAdsMessage(4, 0, 0);
        AdPluginJni.HandleAdsMessage(5, 0, 0);
        AdPluginJni.HandleAdsMessage(7, 0, 0);
        // The down and up pair of one back press yields a single quit view line, and the activity
        // is not finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(Arrays.asList("showBanner", "hideBanner", "showInterstitial pause",
                "showInterstitial win", "showInterstitial lose", "cancelInterstitial",
                "switchQuitViewInUIThread", "share " + activity.getString(R.string.app_name), "rate",
                "showMoreApps", "switchQuitViewInUIThread"), logs("AdPlugin"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stageIsRecordedAndQuitEndsTheProcess() {
        start();
        // Type 13 stores its value as the stage; type 15 kills the process, which ShadowProcess
        // only records.
        AdPluginJni.HandleAdsMessage(13, 7, 0);
        assertEquals(7, shooter.m_iCurStage);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        AdPluginJni.HandleAdsMessage(15, 0, 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void buyingReportsOnceAndRefusesASecondPurchase() {
        shooter activity = start();
        // Type 10 starts a purchase of product index 3; the started intent is kept so its answer
        // can be sent later.
        AdPluginJni.HandleAdsMessage(10, 3, 0);
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Type 11 reads the purchase status: 2 while a purchase is open, 0 once after success, 1
        // once after failure, then 3 on later reads, so each outcome is reported once.
        assertEquals(2, AdPluginJni.HandleAdsMessage(11, 0, 0));
        // A second purchase while one is open starts nothing.
        AdPluginJni.HandleAdsMessage(10, 4, 0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, null);
        assertEquals(0, AdPluginJni.HandleAdsMessage(11, 0, 0));
        // Success logs three analytics events; the value 10 is what product index 3 reports.
        assertEquals(Arrays.asList("Pay_Times {Pay_5500_Success=0} 0", "Pay_Value {Pay_5500_Success=10} 10",
                "Total {Total_Pay=Total_Pay} 10"), logs("MobclickAgent"));
        assertEquals(3, AdPluginJni.HandleAdsMessage(11, 0, 0));

        ShadowLog.clear();
        // Index 0 takes another path: even a cancelled purchase of it logs one Recover_Success
        // event.
        AdPluginJni.HandleAdsMessage(10, 0, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(1, AdPluginJni.HandleAdsMessage(11, 0, 0));
        assertEquals(Arrays.asList("Pay_Times {Recover_Success=1} 0"), logs("MobclickAgent"));
        assertEquals(3, AdPluginJni.HandleAdsMessage(11, 0, 0));

        // Type 18 opens the feedback screen.
        AdPluginJni.HandleAdsMessage(18, 0, 0);
        assertEquals(Arrays.asList("startFeedbackActivity"), logs("FeedbackAgent"));
    }

    @Test
    public void buyingBeforeBillingIsSetUpFails() {
        // created and resumed, but the main looper has not yet run billing's setup answer
        shooter activity = launch().create().start().resume().get();
        // Without the setup answer the purchase shows the toast below, opens no purchase screen
        // and leaves status 1.
        AdPluginJni.HandleAdsMessage(10, 3, 0);
        assertEquals("支付环境不具备，请确认！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, AdPluginJni.HandleAdsMessage(11, 0, 0));
    }

    @Test
    public void statisticsGoToTheirRange() {
        start();
        // Type 12 logs its value under the key given as environment: 1075 goes to Game_Statistics,
        // 1076 and 1084 to Game_Statistics_1, and 1085 logs nothing.
        AdPluginJni.HandleAdsMessage(12, 5, 1075);
        AdPluginJni.HandleAdsMessage(12, 6, 1076);
        AdPluginJni.HandleAdsMessage(12, 7, 1084);
        AdPluginJni.HandleAdsMessage(12, 8, 1085);
        // Idling runs whatever is still queued on the main looper, so a posted event is logged
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Game_Statistics {1075=5} 0", "Game_Statistics_1 {1076=6} 0",
                "Game_Statistics_1 {1084=7} 0"), logs("MobclickAgent"));
    }

    @Test
    public void signInLeaderboardAndSignOut() {
        shooter activity = start();
        String board = activity.getString(R.string.leaderboard_levels);
        // Type 3 answers 1 before anything else has happened.
        assertEquals(1, AdPluginJni.HandleGooglePlayMessage(3, 0, 0));
        // This score is not sent to SocialPlugin, as its empty log shows, yet the type 3 answer
        // changes to 0.
        AdPluginJni.HandleGooglePlayMessage(1, 120, 0);
        assertEquals(0, AdPluginJni.HandleGooglePlayMessage(3, 0, 0));
        assertEquals(Arrays.asList(), logs("SocialPlugin"));
        // Type 6 signs in; the stub succeeds at once, and the status becomes 2.
        AdPluginJni.HandleGooglePlayMessage(6, 0, 0);
        assertEquals(2, shooter.m_iSignInStatus);
        assertEquals(1, AdPluginJni.HandleGooglePlayMessage(3, 0, 0));

        // Type 2 sets the status back to 0; the score and leaderboard calls that follow reach
        // SocialPlugin with the leaderboard id from resources.
        AdPluginJni.HandleGooglePlayMessage(2, 0, 0);
        assertEquals(0, shooter.m_iSignInStatus);
        AdPluginJni.HandleGooglePlayMessage(1, 120, 0);
        AdPluginJni.HandleGooglePlayMessage(5, 0, 0);
        assertEquals(Arrays.asList("submitScore " + board + " 120", "showLeaderboard " + board),
                logs("SocialPlugin"));

        AdPluginJni.HandleGooglePlayMessage(6, 0, 0);
        // Type 7 after a fresh sign-in leaves status 0 and type 3 answering 0.
        AdPluginJni.HandleGooglePlayMessage(7, 0, 0);
        assertEquals(0, shooter.m_iSignInStatus);
        assertEquals(0, AdPluginJni.HandleGooglePlayMessage(3, 0, 0));
        // Type 9 answers -1.
        assertEquals(-1, AdPluginJni.HandleGooglePlayMessage(9, 0, 0));
    }
}
