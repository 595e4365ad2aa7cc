package com.pririlor.viralvideo;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pririlor.viralvideo.activity.MainActivity;
import com.pririlor.viralvideo.database.DatabaseHelper;
import com.pririlor.viralvideo.fragment.AllVideoFragment;
import com.pririlor.viralvideo.fragment.FavouriteFragment;
import com.pririlor.viralvideo.model.HeartVideoModel;
import com.pririlor.viralvideo.network.APIClient;
import com.pririlor.viralvideo.network.response.GetAllVideoResponse;
import com.pririlor.viralvideo.youtube.PlayerFragment;
import com.pririlor.viralvideo.youtube.VideoViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import videoapi.VideoApiServer;

import static com.pririlor.viralvideo.TestSupport.idle;
import static com.pririlor.viralvideo.TestSupport.itemCount;
import static com.pririlor.viralvideo.TestSupport.page;
import static com.pririlor.viralvideo.TestSupport.row;
import static com.pririlor.viralvideo.TestSupport.videos;
import static com.pririlor.viralvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoRowsTest {
    private VideoApiServer server;
    private MainActivity activity;
    private AllVideoFragment all;
    private RecyclerView list;
    private List<String[]> data;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        data = TestSupport.serverVideos();
        activity = TestSupport.launch();
        all = page(activity, AllVideoFragment.class);
        list = videos(all);
        waitUntil(() -> row(list, 0) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void heartStoresTheVideoAndTappingAgainDeletesIt() {
        row(list, 0).linearLayoutHeart.performClick();
        idle();
        List<HeartVideoModel> stored = new DatabaseHelper(activity).getAllVideo();
        assertEquals(1, stored.size());
        assertEquals(data.get(0)[0], stored.get(0).getCatId());
        assertEquals(data.get(0)[3], stored.get(0).getTitle());
        assertEquals(data.get(0)[4], stored.get(0).getLink());
        assertEquals(data.get(0)[2], stored.get(0).getCatName());
        assertEquals(tint(R.color.colorAccent), row(list, 0).imageViewHeart.getColorFilter());

        row(list, 0).linearLayoutHeart.performClick();
        idle();
        assertTrue(new DatabaseHelper(activity).getAllVideo().isEmpty());
        assertEquals(tint(R.color.gray), row(list, 0).imageViewHeart.getColorFilter());
    }

    @Test
    public void likeAndUnlikeChangeCountsAndTheServerKeepsTheVote() throws Exception {
        int likes = Integer.parseInt(data.get(0)[5]);
        int unlikes = Integer.parseInt(data.get(0)[6]);
        row(list, 0).linearLayoutLike.performClick();
        idle();
        assertCounts(likes + 1, unlikes);
        assertEquals(tint(R.color.colorAccent), row(list, 0).imageViewLike.getColorFilter());
        waitUntil(() -> "like".equals(serverVote()));

        row(list, 0).linearLayoutUnLike.performClick();
        idle();
        assertCounts(likes, unlikes + 1);
        assertEquals(tint(R.color.gray), row(list, 0).imageViewLike.getColorFilter());
        assertEquals(tint(R.color.blue), row(list, 0).imageViewUnlike.getColorFilter());
        waitUntil(() -> "unlike".equals(serverVote()));

        all.onRefresh();
        final SwipeRefreshLayout spinner = all.getView().findViewById(R.id.swipeRefreshLayout);
        waitUntil(() -> !spinner.isRefreshing() && row(list, 0) != null);
        assertCounts(likes, unlikes + 1);
        assertEquals(tint(R.color.blue), row(list, 0).imageViewUnlike.getColorFilter());

        row(list, 0).linearLayoutUnLike.performClick();
        idle();
        assertCounts(likes, unlikes);
        waitUntil(() -> "".equals(serverVote()));
    }

    @Test
    public void shareStartsChooserWithTheLink() {
        row(list, 0).linearLayoutShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(data.get(0)[4], send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thumbnailTapPlaysInTheRowAndLeavingTheScreenRemovesThePlayer() {
        String videoId = data.get(0)[4].replaceAll(".*/", "");
        VideoViewHolder first = row(list, 0);
        assertTrue(String.valueOf(first.thumbnail.getController()).contains("https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg"));

        first.thumbnail.performClick();
        idle();
        PlayerFragment player = player();
        assertSame(first.playerContainer, player.getView().getParent());
        assertEquals("https://www.youtube.com/embed/" + videoId, shadowOf((WebView) player.getView()).getLastLoadedUrl());

        list.scrollToPosition(9);
        idle();
        assertFalse(player.isAdded());
    }

    @Test
    public void favouritesListNewestFirstAndHeartRemovesTheRow() throws Exception {
        row(list, 0).linearLayoutHeart.performClick();
        list.scrollToPosition(1);
        idle();
        row(list, 1).linearLayoutHeart.performClick();
        idle();
        ContentValues older = new ContentValues();
        older.put(DatabaseHelper.COLUMN_TIMESTAMP, "2026-01-01 10:00:00");
        new DatabaseHelper(activity).getWritableDatabase().update(DatabaseHelper.TABLE_NAME, older,
                DatabaseHelper.COLUMN_CAT_ID + " = ?", new String[]{data.get(0)[0]});

        activity.onClickBottom(2);
        idle();
        final RecyclerView favourites = videos(TestSupport.current(activity));
        waitUntil(() -> row(favourites, 0) != null);
        assertEquals(2, itemCount(favourites));
        assertEquals(data.get(1)[3], row(favourites, 0).title.getText().toString());
        assertEquals(tint(R.color.colorAccent), row(favourites, 0).imageViewLike.getColorFilter());
        assertEquals(tint(R.color.gray), row(favourites, 0).imageViewUnlike.getColorFilter());

        // The second tap lands while the row is being removed.
        VideoViewHolder top = row(favourites, 0);
        top.linearLayoutHeart.performClick();
        top.linearLayoutHeart.performClick();
        idle();
        assertEquals(1, itemCount(favourites));
        assertEquals(data.get(0)[3], row(favourites, 0).title.getText().toString());
        List<HeartVideoModel> stored = new DatabaseHelper(activity).getAllVideo();
        assertEquals(1, stored.size());
        assertEquals(data.get(0)[0], stored.get(0).getCatId());

        ((FavouriteFragment) TestSupport.current(activity)).setAdapter();
        idle();
        assertEquals(1, itemCount(favourites));
    }

    private ColorFilter tint(int color) {
        return new PorterDuffColorFilter(ContextCompat.getColor(activity, color), PorterDuff.Mode.MULTIPLY);
    }

    private void assertCounts(int likes, int unlikes) {
        assertEquals(String.valueOf(likes), row(list, 0).textViewLike.getText().toString());
        assertEquals(String.valueOf(unlikes), row(list, 0).textViewUnLike.getText().toString());
    }

    private PlayerFragment player() {
        for (Fragment fragment : TestSupport.current(activity).getChildFragmentManager().getFragments()) {
            if (fragment instanceof PlayerFragment) {
                return (PlayerFragment) fragment;
            }
        }
        throw new AssertionError("no player");
    }

    /** This device's vote on the first video, as the server reports it. */
    private static String serverVote() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(APIClient.BASE_URL_PROPERTY) + "api").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("method=getVideo&page=0&categories=0&device_id=" + TestSupport.DEVICE_ID).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, GetAllVideoResponse.class).getVideoList().get(0).getIsLikeUnlike();
        }
    }
}
