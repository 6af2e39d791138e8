/*
 * For each call, invoke finds a MainActivity method by name and argument count, converts the words
 * into arguments, and prints any return value. After each call the main looper is idled, and an
 * activity started for a result is run and answered, so a Pay completes within its own step.
 * Toasts are reset per call, so only that call's latest toast is printed. When all calls are done,
 * the activity is paused, stopped and destroyed, and then the server is stopped.
 */
package com.raltevan.android.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import gameserver.GameServer;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches MainActivity under Robolectric and makes the calls that the game's scripts
 * would make, given as -Dcalls="MethodName arg arg;MethodName arg ..." (see the README), with the
 * game's servers (the stand-in in stubs/) on this machine.
 * Its name keeps it out of plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        // Every log line is printed as the run goes, including the messages to the game under the
        // tag Unity.
        ShadowLog.stream = System.out;
        GameServer servers = new GameServer();
        System.setProperty("rank.server", servers.address());
        System.setProperty("code.server", servers.address());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // With no calls given, "" splits into one empty entry, which is skipped like the blank
        // entries in "A;;B". For example, "Pay 3 PayManage OnPay" gives the words Pay, 3,
        // PayManage and OnPay.
        for (String call : System.getProperty("calls", "").split(";")) {
            // Trimming first stops leading spaces from producing an empty first word. Splitting on
            // whitespace also means a text argument can hold no spaces.
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            // Without this reset, an earlier call's toast would be printed again after a call that
            // shows none.
            ShadowToast.reset();
            invoke(activity, words);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                // run the activity started for a result, and hand its answer back as Android would
                Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                ShadowActivity answer = shadowOf(Robolectric.buildActivity(type, started.intent).setup().get());
                shadowOf(activity).receiveResult(started.intent, answer.getResultCode(), answer.getResultIntent());
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        controller.pause().stop().destroy();
        servers.stop();
    }

    private static void invoke(MainActivity activity, String[] words) throws Exception {
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            // The first declared method that matches both the name and the number of words wins.
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // Context, Activity and Object parameters all receive the activity, whatever
                    // the word says. Integer.valueOf throws on a non-number. Boolean.valueOf gives
                    // false for any word except "true", in any case.
                    args[i] = types[i].isInstance(activity) ? activity // a Context argument, written "this"
                            : types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == boolean.class ? Boolean.valueOf(word) : word;
                }
                // This lets private methods be called too.
                method.setAccessible(true);
                Object result = method.invoke(activity, args);
                // Void methods give null, so they print nothing.
                if (result != null) {
                    System.out.println("  returned: " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("MainActivity has no method " + words[0] + " with "
                + (words.length - 1) + " arguments");
    }
}
