/*
 * Drives the nine video list pages against three kinds of server. VideoApiServer covers first
 * pages, paging on scroll, refresh and recreation of a page's view. A MockWebServer that fails
 * each category's first page-1 request shows that paging asks again. A closed port and a status of
 * "0" exercise the error path. Each page is reached through TestSupport.page and watched by
 * polling its RecyclerView with waitUntil, because replies arrive on the main looper from network
 * threads.
 */
package com.pririlor.viralvideo;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.pririlor.viralvideo.activity.MainActivity;
import com.pririlor.viralvideo.database.DatabaseHelper;
import com.pririlor.viralvideo.fragment.AdvertisementFragment;
import com.pririlor.viralvideo.fragment.AllVideoFragment;
import com.pririlor.viralvideo.fragment.AnimalsFragment;
import com.pririlor.viralvideo.fragment.IncredibleFragment;
import com.pririlor.viralvideo.fragment.MagicianFragment;
import com.pririlor.viralvideo.fragment.MiscFragment;
import com.pririlor.viralvideo.fragment.PrankFragment;
import com.pririlor.viralvideo.fragment.SportFragment;
import com.pririlor.viralvideo.fragment.WeddingFragment;
import com.pririlor.viralvideo.model.HeartVideoModel;
import com.pririlor.viralvideo.util.Utility;
import com.pririlor.viralvideo.youtube.VideoViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import videoapi.VideoApiServer;

import static com.pririlor.viralvideo.TestSupport.itemCount;
import static com.pririlor.viralvideo.TestSupport.page;
import static com.pririlor.viralvideo.TestSupport.row;
import static com.pririlor.viralvideo.TestSupport.videos;
import static com.pririlor.viralvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Ordered by category id, not tab order: index i holds the page whose list must show the rows
     * of category i, and 0 means all categories.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Fragment>[] PAGES = new Class[]{AllVideoFragment.class,
            AdvertisementFragment.class, IncredibleFragment.class, WeddingFragment.class, PrankFragment.class,
            MiscFragment.class, MagicianFragment.class, AnimalsFragment.class, SportFragment.class};

    @Test
    public void listsShowFirstPagePageOnScrollAndReloadOnRefresh() throws Exception {
        VideoApiServer server = TestSupport.startServer();
        List<String[]> data = TestSupport.serverVideos();
        // Marks the video with id "9" as a favourite before launch, so a first row with that id
        // must show the accent heart and any other a gray one.
        HeartVideoModel favourite = new HeartVideoModel();
        favourite.setCatId("9");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertVideo(favourite);
        MainActivity activity = TestSupport.launch();

        for (int category = 0; category < 9; category++) {
            List<String[]> expected = new ArrayList<>();
            for (String[] video : data) {
                // Column 1 is the category id; category 0 takes every row, in file order.
                if (category == 0 || video[1].equals(String.valueOf(category))) {
                    expected.add(video);
                }
            }
            final RecyclerView list = videos(page(activity, PAGES[category]));
            // The first reply carries at most PAGE_SIZE rows, and a category with fewer gets all
            // of them.
            final int firstPage = Math.min(VideoApiServer.PAGE_SIZE, expected.size());
            // Waiting for row 0 as well as the count makes sure the list has been laid out, not
            // only filled.
            waitUntil(() -> itemCount(list) == firstPage && row(list, 0) != null);
            VideoViewHolder first = row(list, 0);
            assertEquals(expected.get(0)[3], first.title.getText().toString());
            assertEquals(expected.get(0)[5], first.textViewLike.getText().toString());
            assertEquals(expected.get(0)[6], first.textViewUnLike.getText().toString());
            // Column 0 is the video id that is matched against the favourites table.
            int heart = expected.get(0)[0].equals("9") ? R.color.colorAccent : R.color.gray;
            assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(activity, heart), PorterDuff.Mode.MULTIPLY),
                    first.imageViewHeart.getColorFilter());

            // A scroll before the refresh reply finds the list already empty, not rows past its end.
            Fragment fragment = page(activity, PAGES[category]);
            ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
            list.scrollBy(0, 100000);
            // After the refresh reply the list must hold exactly the first page again, with
            // nothing left over from before.
            waitUntil(() -> itemCount(list) == firstPage && row(list, 0) != null);
            // The pager's way with a page beyond its limit: the view goes and a new one comes.
            FragmentManager pages = TestSupport.current(activity).getChildFragmentManager();
            // commitNow runs each step at once, so the old view is destroyed and a new one created
            // before the next line.
            pages.beginTransaction().detach(fragment).commitNow();
            pages.beginTransaction().attach(fragment).commitNow();
            // Fetched again, because the earlier RecyclerView belonged to the destroyed view.
            final RecyclerView again = videos(fragment);
            // The new view must fill its own list again before the next category is checked.
            waitUntil(() -> itemCount(again) == firstPage && row(again, 0) != null);
        }

        final AllVideoFragment all = page(activity, AllVideoFragment.class);
        final RecyclerView list = videos(all);
        // One scroll to the bottom for each remaining page. If PAGE_SIZE were 10 with 25 rows, the
        // loop would run at loaded 10 and 20, two scrolls that bring the list to 25.
        for (int loaded = VideoApiServer.PAGE_SIZE; loaded < data.size(); loaded += VideoApiServer.PAGE_SIZE) {
            final int before = itemCount(list);
            list.scrollBy(0, 100000);
            // Waits only for growth; the exact total is checked once the loop ends.
            waitUntil(() -> itemCount(list) > before);
        }
        // After every page has loaded, All must hold each row of the file exactly once.
        assertEquals(data.size(), itemCount(list));

        all.onRefresh();
        // A refresh of All must drop the loaded pages and show only the first page again, starting
        // with the file's first row.
        waitUntil(() -> itemCount(list) == VideoApiServer.PAGE_SIZE && row(list, 0) != null);
        assertEquals(data.get(0)[3], row(list, 0).title.getText().toString());
        server.stop();
    }

    @Test
    public void failedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        // Synchronized, because the dispatcher runs on the server's threads while the test thread
        // reads the record.
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        // Categories whose page 1 has already failed once.
        final Set<String> failed = Collections.synchronizedSet(new HashSet<String>());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The form body holds all fields; the two regexes below pull out the category and
                // the page.
                String form = request.getBody().readUtf8();
                // For a body ending "page=1&categories=3", this gives "3" and the next line gives
                // "1".
                String category = form.replaceAll(".*categories=(\\d+).*", "$1");
                String page = form.replaceAll(".*page=(\\d+).*", "$1");
                asked.add(category + "/" + page);
                // add returns true only the first time, so each category's first page-1 request
                // gets a 500 and its retry succeeds.
                if (page.equals("1") && failed.add(category)) {
                    return new MockResponse().setResponseCode(500);
                }
                StringBuilder videos = new StringBuilder();
                for (int i = 0; i < 10; i++) {
                    // Ids join category, page and index; category "3", page "1" and index 4 give
                    // "314", so rows never repeat across pages or categories.
                    videos.append(i == 0 ? "" : ",").append("{\"categories_id\":\"").append(category + page + i)
                            .append("\",\"title\":\"t\",\"link\":\"https://youtu.be/abcdefghijk\",")
                            .append("\"like_count\":\"0\",\"unlike_count\":\"0\",\"is_like_unlike\":\"\"}");
                }
                // A data_count of "20" tells the app that two pages of ten exist.
                return new MockResponse().setBody("{\"status\":\"1\",\"data_count\":\"20\",\"data\":[" + videos + "]}");
            }
        });
        server.start();
        // server.url("/") ends in a slash, as the base URL needs.
        TestSupport.pointAppAt(server.url("/").toString());
        MainActivity activity = TestSupport.launch();
        // All is left out: after a failed page it stops paging until a refresh.
        for (int category = 1; category < 9; category++) {
            final RecyclerView list = videos(page(activity, PAGES[category]));
            final SwipeRefreshLayout spinner = page(activity, PAGES[category]).getView()
                    .findViewById(R.id.swipeRefreshLayout);
            // Page 0 with ten rows has arrived and its spinner has stopped.
            waitUntil(() -> itemCount(list) == 10 && !spinner.isRefreshing());
            // Scrolling to the end asks for page 1, which fails.
            list.scrollBy(0, 100000);
            // The spinner going idle is taken as the sign that the failed reply has been handled.
            waitUntil(() -> !spinner.isRefreshing());
            // A short scroll up, then down again, gives the list a fresh scroll to its end.
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            // The repeated page-1 request succeeds and brings the list to 20.
            waitUntil(() -> itemCount(list) == 20);
        }
        for (int category = 1; category < 9; category++) {
            List<String> pages = new ArrayList<>();
            for (String request : asked) {
                if (request.startsWith(category + "/")) {
                    pages.add(request);
                }
            }
            // Exactly three requests per category: page 0, the failed page 1 and its retry; none
            // after the list holds all 20 rows.
            assertEquals(Arrays.asList(category + "/0", category + "/1", category + "/1"), pages);
        }
        server.shutdown();
    }

    @Test
    public void failedCallStopsSpinnersAndAllVideoToasts() throws Exception {
        // The port is bound and then closed at once, so connections to it are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestSupport.pointAppAt("http://localhost:" + closedPort + "/");
        assertErrorHandled(TestSupport.launch());
    }

    @Test
    public void statusOtherThanOneStopsSpinnersAndAllVideoToasts() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Status "0" with an empty list is a successful HTTP reply that the app must still
                // treat as a failure.
                return new MockResponse().setBody("{\"status\":\"0\",\"data_count\":\"3\",\"data\":[]}");
            }
        });
        server.start();
        TestSupport.pointAppAt(server.url("/").toString());
        assertErrorHandled(TestSupport.launch());
        server.shutdown();
    }

    /**
     * Shared check for both failure tests: every page must stop its spinner and set no adapter.
     * The latest toast must carry the text below, which the test names attribute to the All page.
     */
    private static void assertErrorHandled(MainActivity activity) throws Exception {
        for (Class<? extends Fragment> type : PAGES) {
            final SwipeRefreshLayout spinner = page(activity, type).getView()
                    .findViewById(R.id.swipeRefreshLayout);
            // Each spinner is polled until it stops, so this also waits for the failed replies to
            // arrive.
            waitUntil(() -> !spinner.isRefreshing());
            // No adapter means the list shows nothing, which TestSupport.itemCount reports as 0.
            assertNull(videos(page(activity, type)).getAdapter());
        }
        // Only the latest toast is checked, so one toast is enough to pass.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
