/*
 * Checks which numbers sendUmengEvent records. The app's package is given a signature and no
 * network. Four events are sent and the activity is paused. Umeng's offline cache file is then
 * searched: numbers 5 and 7 must be there, with label "x1" for 5 and an empty label for 7. Numbers
 * 51 and 0 must not be, since their label "z9" is absent.
 */
package com.raltevan.android.demo;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Umeng keeps the first activity that it sees for the rest of the JVM, so this test has a class,
 * and so a JVM (surefire's reuseForks is off), of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengEventTest {
    /** A self-signed certificate: Umeng records events only for a package signed as an APK is. */
    private static final String CERTIFICATE = "MIIBbjCCARWgAwIBAgIUDZe3o++cIKCEGVcHkCPtyeZvYlswCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBYTAgFw0yNjEyMTYwNjE0MzhaGA8yMTI2MTEyMjA2MTQzOFowDDEKMAgGA1UEAwwBYTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABCPp9yUW1gFTJDdvbT0VbJ4AtiiHxJWc0wUtQMhLmmwrzgNkaJRPKh9jVWsrRyscCpmqlFak6VjId7I7YDmwkaejUzBRMB0GA1UdDgQWBBS5byssGpsYpLCmT1i+tlOjuhgZ3DAfBgNVHSMEGDAWgBS5byssGpsYpLCmT1i+tlOjuhgZ3DAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0cAMEQCIAWSnLd0yXTYW6AFFQzugFGL+DVa4T7LPMWRbHc98CplAiB2ahVYI7j9lYb3XFNP72yZpCDzUxadR8VXgyes4IOURw==";

    @Test
    public void eventsInRangeAreRecordedWithTheirValue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(CERTIFICATE))};
        // With no active network, the events stay in Umeng's cache file on this device, which is
        // where the test looks for them.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        activity.sendUmengEvent(5, "x1", "", "");
        activity.sendUmengEvent(7, "", "", "");
        activity.sendUmengEvent(51, "z9", "", "");
        activity.sendUmengEvent(0, "z9", "", "");
        controller.pause();

        // The wait is for "event7". cache() gives "" until the file exists, so polling simply
        // repeats until then.
        MainActivityTest.awaitUmeng(() -> cache(app).contains("event7"));
        String cache = cache(app);
        assertTrue(cache.contains("event5") && cache.contains("x1"));
        assertTrue(cache.contains("event7"));
        assertFalse(cache.contains("z9"));
    }

    /** Umeng's offline event cache, read as ISO-8859-1; "" before it is written. */
    private static String cache(Context app) {
        // The first file with the cache prefix is read. An IOException gives "", so awaitUmeng
        // keeps polling.
        for (File file : app.getFilesDir().listFiles()) {
            try {
                if (file.getName().startsWith("mobclick_agent_cached_")) {
                    // ISO-8859-1 maps every byte to one character, so binary content always
                    // decodes. ASCII names such as "event5" can then be found with contains.
                    return new String(Files.readAllBytes(file.toPath()), ISO_8859_1);
                }
            } catch (IOException e) {
                return "";
            }
        }
        return "";
    }
}
