/*
 * Static helpers shared by the tests. waitUntil runs the main looper and polls a condition,
 * because the app's HTTP answers arrive on OkHttp threads and reach the UI through posted
 * callbacks. assertEventually and startedFrom build on it and on Robolectric's started-intent
 * record. serverDown and forgetFileProviderRoots reset static state through reflection: the
 * Retrofit singleton and FileProvider's root cache. visibleTexts, rowTexts and collect read what a
 * screen shows as plain strings.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.util.Constants;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Waiting for the app's HTTP answers, and reading what a screen shows. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds: OkHttp answers on its own threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 15-second limit per wait, long enough for several requests in a row.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs every callback the network threads have posted so far, before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep gives the network threads time to answer before the looper is idled
            // again.
            Thread.sleep(20);
        }
    }

    /**
     * FileProvider keeps its roots in a static cache, while the host's storage folder is new in
     * each test: forget the roots of an earlier test.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // The static cache is reached by its private name sCache; clearing it makes the next
        // lookup rebuild the roots.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A local port that nothing listens on. */
    public static int closedPort() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket leaves it with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * With down, the app's next client is built for a closed local port, so its requests fail as
     * with no network; without, for the stand-in server again.
     */
    public static void serverDown(boolean down) throws Exception {
        // Both URL fields are set, so every request built afterwards targets the same host.
        Constants.baseUrl = Constants.currentUrl = down ? "http://127.0.0.1:" + closedPort() + "/"
                : System.getProperty("trading.baseUrl");
        // Clearing the private singleton makes the next getInstance build a client with the new
        // URL; without this the old client would keep the old host.
        Field instance = RetrofitService.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Checks that from started an activity of this type, and starts it as the system would. */
    public static <T extends Activity> T startedFrom(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // visible() attaches the window, so views report isShown and visibleTexts can read them.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Waits until actual gives want; on a time-out, fails showing what it gave last. */
    public static <V> void assertEventually(V want, Callable<V> actual) throws Exception {
        try {
            waitUntil(() -> want.equals(actual.call()));
        } catch (AssertionError e) {
            // On a time-out, actual is called once more and compared, so the failure shows what
            // was wanted and what was given instead of only "timed out waiting".
            assertEquals(want, actual.call());
        }
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The visible texts of each row the RecyclerView has laid out, one string per row. */
    public static List<String> rowTexts(RecyclerView recyclerView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            rows.add(String.join(" | ", visibleTexts(recyclerView.getChildAt(i))));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels leave no empty fields in a row string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
