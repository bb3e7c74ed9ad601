package com.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import api.SurveyApi;

/** Starts the API stand-in once and points the JVM's HTTP(S) proxy at it; waits for background work. */
public final class TestBackend {

    /** What the stand-in prints: reset codes and stored feedback. */
    public static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static SurveyApi.Running server;

    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (server == null) {
            server = SurveyApi.start(0, new PrintStream(log, true));
        }
        server.useFromThisJvm();
    }

    /** Whether the stand-in got a request that came as the given "METHOD scheme://host/path?query". */
    public static boolean sent(String request) {
        return Arrays.asList(log.toString().split("\\R")).contains(request);
    }

    /** Saves preferences as the earlier screens would have: name, value, name, value... */
    public static void prefs(String... namesAndValues) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            editor.putString(namesAndValues[i], namesAndValues[i + 1]);
        }
        editor.commit();
    }

    /** Runs the main looper 10 ms at a time until the condition holds, for 10 s at most. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for the app");
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity starts another, checks which and returns its intent. */
    public static Intent awaitStart(Activity from, Class<? extends Activity> to) {
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }
}
