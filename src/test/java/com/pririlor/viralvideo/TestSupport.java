/*
 * Helpers shared by the Robolectric tests. They point APIClient at a chosen server through its
 * system property, and launch MainActivity with a fixed ANDROID_ID. They also find the current
 * fragment, its list pages and their rows, and read the data file the server serves. Because
 * APIClient rereads the property on every getClient, pointAppAt must run before the requests it
 * should redirect. waitUntil alternates between idling the main looper and sleeping, so replies
 * posted from network threads get delivered.
 */
package com.pririlor.viralvideo;

import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.facebook.soloader.SoLoader;
import com.pririlor.viralvideo.activity.MainActivity;
import com.pririlor.viralvideo.network.APIClient;
import com.pririlor.viralvideo.youtube.VideoViewHolder;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import videoapi.VideoApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub API server and the app under Robolectric, and waits for replies that arrive on
 * OkHttp's threads and are posted to the main looper.
 */
final class TestSupport {
    static final String DEVICE_ID = "device-1";

    static VideoApiServer startServer() throws IOException {
        // The server and serverVideos read the same file, so expected rows always match what is
        // served.
        VideoApiServer server = new VideoApiServer("stubs/server/videos.tsv");
        pointAppAt("http://localhost:" + server.start(0) + "/");
        return server;
    }

    static void pointAppAt(String baseUrl) {
        System.setProperty(APIClient.BASE_URL_PROPERTY, baseUrl);
    }

    static MainActivity launch() {
        // Fresco's native loader must be in test mode before any SimpleDraweeView is inflated.
        SoLoader.setInTestMode();
        // A fixed ANDROID_ID makes the device id that MainActivity stores known to the tests.
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        // setup drives the activity through create, start and resume, so its first fragment is
        // already in place on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment current(MainActivity activity) {
        // This looks only at the top-level container; list pages are children of the categories
        // fragment, which is why page exists.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The list page of that class inside the categories screen. */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Only pages the child manager already holds can be found, and the first one of the type
        // is returned.
        for (Fragment fragment : current(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView videos(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.videos);
    }

    static int itemCount(RecyclerView list) {
        // Gives 0 before any adapter is set, which is how a page that failed to load leaves its
        // list.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static VideoViewHolder row(RecyclerView list, int position) {
        // Null for a row that is not laid out, so callers poll until it appears.
        return (VideoViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The rows of the server's data file: id, category id, category, title, link, likes, unlikes. */
    static List<String[]> serverVideos() throws IOException {
        List<String[]> rows = new ArrayList<>();
        // The path is relative to the working directory of the test run.
        for (String line : Files.readAllLines(Paths.get("stubs/server/videos.tsv"))) {
            if (!line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 15-second deadline; running out fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the check delivers any replies already posted from network threads.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Sleeping lets network threads make progress, since idle runs only what has already
            // been posted.
            Thread.sleep(20);
        }
    }
}
