/*
 * Runs MainActivity under Robolectric, makes the calls the game's scripts make, and checks what
 * comes back. The UnityPlayer in stubs writes each message to the game under the log tag "Unity",
 * so sentToGame reads the latest message as the game's answer, and toasts are read from
 * ShadowToast. Every test gets a fresh activity from launch, and its server settings point at a
 * closed loopback port unless serveGame starts a GameServer. Pay is checked by taking the intent
 * it started for a result and handing a result back with receiveResult.
 */
package com.raltevan.android.demo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import gameserver.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept beside the activity so a test can still move it through its lifecycle, as the Umeng
     * session test does with pause.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Null unless the test called serveGame; stopServers stops it only then.
     */
    private GameServer servers;

    /**
     * Runs before each test. setup() creates, starts and resumes the activity, so every test
     * begins with a running MainActivity.
     */
    @Before
    public void launch() {
        // the game's servers: where nothing serves, unless a test starts the stand-in
        System.setProperty("rank.server", "http://127.0.0.1:9");
        System.setProperty("code.server", "http://127.0.0.1:9");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * System properties belong to the whole JVM, so they are cleared here; otherwise one test's
     * server address would carry over into the next.
     */
    @After
    public void stopServers() {
        System.clearProperty("rank.server");
        System.clearProperty("code.server");
        if (servers != null) {
            servers.stop();
        }
    }

    /**
     * Tests call this after launch has built the activity. They therefore rely on the server jobs
     * reading rank.server and code.server when a request is made, not at creation.
     */
    private void serveGame() throws Exception {
        servers = new GameServer();
        System.setProperty("rank.server", servers.address());
        System.setProperty("code.server", servers.address());
    }

    /** The newest message that the game received, as "gameObject.method: message". */
    private static String sentToGame() {
        // Log items are kept in the order they were logged, so the last one is the newest. Null
        // means nothing reached the game, and some tests assert exactly that.
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).msg;
    }

    /** Runs a pending Pay: the intent that it started for a result. */
    private Intent startedPay() {
        // Idling the main looper first runs any work Pay posted there before the started intent is
        // read. getNextStartedActivityForResult consumes the intent, so a later call returns the
        // next one, or null.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** Umeng writes on its own thread: waits up to five seconds for what it should have written. */
    static void awaitUmeng(BooleanSupplier written) throws InterruptedException {
        // 50 rounds of 100 ms make the five seconds. On timeout this returns quietly, and the
        // caller's own asserts then fail.
        for (int i = 0; i < 50 && !written.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void launchHandsTheSessionToUmeng() throws Exception {
        // Pausing ends the session, and the session's end time is only looked for after that.
        controller.pause();
        SharedPreferences umeng = activity.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        // The values are written on Umeng's thread, so the test waits for the end time before
        // asserting.
        awaitUmeng(() -> umeng.getLong("session_end_time", 0) > 0);
        assertNotNull(umeng.getString("session_id", null));
        assertTrue(umeng.getLong("session_end_time", 0) > 0);
    }

    @Test
    public void payStartsTheStoreWithTheItemAndAPaidAnswerReachesTheGame() {
        activity.Pay(3, "PayManage", "OnPay");
        // A second Pay is made while the first is still pending.
        activity.Pay(4, "PayManage", "OnPay");
        // Only the first Pay's intent is taken here. The extras checked below are the ones item 3
        // carries.
        Intent pay = startedPay();
        assertEquals(DangBeiPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("PID"));
        assertEquals("购买体力礼包", pay.getStringExtra("Pname"));
        assertEquals("6", pay.getStringExtra("Pprice"));
        assertEquals("买60体力送60体力", pay.getStringExtra("Pdesc"));
        assertEquals("dangbei", pay.getStringExtra("Pchannel"));
        // The first intent was already consumed above, so null here means the second Pay started
        // nothing.
        assertNull("a second Pay while one is pending starts nothing", startedPay());

        // An answer of RESULT_OK with back 1 is the paid case.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("back", 1));
        assertEquals("PayManage.OnPay: Success", sentToGame());
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        // isPay is cleared once the answer arrives, so the game can pay again.
        assertFalse(activity.isPay);
    }

    @Test
    public void everyUnpaidAnswerSendsFailAndFreesPay() {
        activity.Pay(15, "PayManage", "OnPay");
        Intent pay = startedPay();
        assertEquals("8", pay.getStringExtra("Pprice"));
        // This actually runs the stubbed DangBeiPayActivity, which answers RESULT_OK with back 2.
        // That is the failed case, shown with its own toast.
        ShadowActivity store = shadowOf(Robolectric.buildActivity(DangBeiPayActivity.class, pay).setup().get());
        shadowOf(activity).receiveResult(pay, store.getResultCode(), store.getResultIntent());
        assertEquals("PayManage.OnPay: Fail", sentToGame());
        assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());

        // back 3 and back 0 each pair with the toast at the same index. Every unpaid back still
        // sends "Fail".
        int[] backs = {3, 0};
        String[] toasts = {"订单获取失败！", "购买取消！"};
        for (int i = 0; i < backs.length; i++) {
            // Clearing the log means sentToGame sees only this round's message.
            ShadowLog.clear();
            activity.Pay(1, "Shop", "OnBuy");
            // startedPay() can only be non-null here if the previous answer freed Pay.
            shadowOf(activity).receiveResult(startedPay(), Activity.RESULT_OK, new Intent().putExtra("back", backs[i]));
            assertEquals("Shop.OnBuy: Fail", sentToGame());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isPay);
    }

    @Test
    public void channelIdIsReadFromMmiapAndKept() {
        assertEquals("dangbei", activity.LoadChannelID(activity));
        // Once channelID is set, LoadChannelID returns it without reading again.
        activity.channelID = "kept";
        assertEquals("kept", activity.LoadChannelID(activity));
    }

    @Test
    public void channelMetaDataIsReadAsStringOrNumberWithADefault() {
        assertEquals("egame_dangbei", activity.getEgameChannelID(activity));
        assertEquals("10086", activity.getYYIapChannelID(activity));
        // The package-name lookup for "no.such.app" fails, so both readers fall back to the
        // default "defalut".
        Context unknownApp = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "no.such.app";
            }
        };
        assertEquals("defalut", activity.getEgameChannelID(unknownApp));
        assertEquals("defalut", activity.getYYIapChannelID(unknownApp));
    }

    @Test
    public void assetsAreReadWithTheirLinesJoined() {
        // A missing asset gives "" rather than an exception.
        assertEquals("{\"isShenHe\":false,\"version\":\"1.0\"}", activity.getFromAssets("ShenHe.txt"));
        assertEquals("", activity.getFromAssets("missing.txt"));
    }

    @Test
    public void gameDataReachesTheGame() throws Exception {
        // This call takes no receiver; it always answers PlatformSetting.
        activity.GetJsonUpdateDataStringReturn();
        assertEquals("PlatformSetting.GetJsonUpdateDataStringReturn: " + activity.getFromAssets("ShenHe.txt"),
                sentToGame());
        activity.GetNetworkAwardData("Award", "OnAward");
        assertEquals("Award.OnAward: " + activity.getFromAssets("NetworkAwardData.txt"), sentToGame());
        activity.GetConfigurations("Config", "OnConfig");
        // Each configuration line ends with \r\n, including the last one.
        assertEquals("Config.OnConfig: MusicOn=1\r\nSoundOn=1\r\nDailyGold=100\r\n", sentToGame());

        activity.GetAnnouncementAndNewActivityData("Notice", "OnNotice");
        // This answer is a file path rather than content. The file's bytes are compared with the
        // asset to show that it is a copy.
        File copy = new File(sentToGame().substring("Notice.OnNotice: ".length()));
        assertEquals(activity.getFromAssets("AnnouncementAndNewActivityData.txt"),
                new String(Files.readAllBytes(copy.toPath()), UTF_8));
    }

    @Test
    public void switchesAnswerTheGame() throws Exception {
        activity.GetIsOpenActivity("Menu", "OnOpen");
        assertEquals("Menu.OnOpen: false", sentToGame());
        activity.isMusicEnaled("Menu", "OnMusic");
        assertEquals("Menu.OnMusic: true", sentToGame());
        // setVolumeOn always answers the fixed receiver PayManage.
        activity.setVolumeOn(false);
        assertEquals("PayManage.setVolumeOn: false", sentToGame());
        activity.getVolumeOn(true);
        // getVolumeOn sends nothing to the game, so its effect is read from the private field by
        // reflection.
        Field volumeOn = MainActivity.class.getDeclaredField("volumeOn");
        volumeOn.setAccessible(true);
        assertTrue(volumeOn.getBoolean(activity));
    }

    @Test
    public void rankingSendsTheServersRanking() throws Exception {
        serveGame();
        // The server is fresh, so the ranking holds only this score.
        activity.NewConnectToUpdateRankingData("Rank", "OnRank", 120);
        assertEquals("Rank.OnRank: [{\"nick\":\"mine\",\"score\":120}]", sentToGame());
    }

    @Test
    public void exchangeCodeIsAcceptedOnce() throws Exception {
        serveGame();
        activity.NewRequestExchangeCode("Gift", "OnCode", "ABC 123");
        assertEquals("Gift.OnCode: 1", sentToGame());
        // The server remembers used codes, so the same code a second time is answered with 0.
        activity.NewRequestExchangeCode("Gift", "OnCode", "ABC 123");
        assertEquals("Gift.OnCode: 0", sentToGame());
    }

    @Test
    public void withoutNetworkServerJobsToastAndSendNothing() {
        // With no active network, the activity treats both server jobs as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity.NewConnectToUpdateRankingData("Rank", "OnRank", 120);
        activity.NewRequestExchangeCode("Gift", "OnCode", "ABC123");
        assertEquals("无法连接到网络，请检查网络！", ShadowToast.getTextOfLatestToast());
        // One toast comes from each job, and neither job sends anything to the game.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(sentToGame());
    }

    @Test
    public void unreachableServersGiveNoRankingAndRefusedCode() {
        // Port 9 refuses the connection. The ranking then sends nothing, while the code request
        // answers 0.
        activity.NewConnectToUpdateRankingData("Rank", "OnRank", 120);
        assertNull("a failed request is no ranking", sentToGame());
        activity.NewRequestExchangeCode("Gift", "OnCode", "ABC123");
        assertEquals("Gift.OnCode: 0", sentToGame());
    }
}
