/*
 * Loads videos from the server page by page into a list that grows as the user scrolls to its end;
 * pull-to-refresh starts over. init builds one request at page "0" and sends it. The scroll
 * listener raises the page and sends that same request object again, and every reply passes
 * through handleResponse into addVideos. The shared flag loading blocks a second page request
 * while one is outstanding. mResponse keeps the first reply, whose data count caps paging, and
 * oldSize separates the first batch, which installs the adapter, from later batches, which only
 * notify it.
 */
package com.pririlor.viralvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.adapter.YouTubeAdapter;
import com.pririlor.viralvideo.database.DatabaseHelper;
import com.pririlor.viralvideo.network.APIClient;
import com.pririlor.viralvideo.network.request.GetAllVideoRequest;
import com.pririlor.viralvideo.network.response.GetAllVideoResponse;
import com.pririlor.viralvideo.util.Utility;
import com.pririlor.viralvideo.youtube.IFragmentManager;
import com.pririlor.viralvideo.youtube.Video;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncredibleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IFragmentManager {
    private boolean loading;
    private DatabaseHelper databaseHelper;
    private GetAllVideoRequest mRequest;
    YouTubeAdapter adapter = new YouTubeAdapter(this, new Random().nextInt(1000));
    private GetAllVideoResponse mResponse;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Scroll metrics written by the listener on each downward scroll and read only there.
     */
    private int visibleItemCount = 0, totalItemCount = 0, pastVisibleItems = 0;


    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * A value of 0 means no batch has been shown yet. After the first non-empty batch it holds
     * that batch's size, and it changes only when a refresh or a new view resets it.
     */
    private int oldSize = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        init(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Starts over from page "0". Clearing loading lets later scrolls request pages again, and
     * setting oldSize to 0 makes the next batch reinstall the adapter.
     */
    @Override
    public void onRefresh() {
        videoList.clear();
        // Told at once, so a scroll before the reply binds no row past the emptied list.
        adapter.notifyDataSetChanged();
        loading = false;
        oldSize = 0;
        mRequest.setPage("0");
        getAllVideo(mRequest);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    private void init(View view) {
        // A new view starts from page "0" with an empty list, as a refresh does, also when this
        // fragment kept its list while its old view was destroyed.
        videoList.clear();
        loading = false;
        oldSize = 0;
        databaseHelper = new DatabaseHelper(getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.videos);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Page numbers travel as strings, so the scroll listener parses and reformats them. This
        // one request object is mutated and resent for every later page.
        mRequest = new GetAllVideoRequest("getVideo", Utility.getDeviceId(getActivity()), "0", "2");
        getAllVideo(mRequest);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls trigger paging. The last row is on screen when the first
                // visible position plus the visible count reaches the total, e.g. 15 + 5 >= 20. If
                // the server's count, say "30", then exceeds the 20 rows held, page "0" becomes
                // "1" and is fetched. Nothing is fetched before a reply has set mResponse.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (mResponse != null && Integer.parseInt(mResponse.getDataCount()) > videoList.size()) {
                                loading = true;
                                int page = Integer.parseInt(mRequest.getPage()) + 1;
                                mRequest.setPage("" + page);
                                getAllVideo(mRequest);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A null or empty batch leaves the list and the adapter untouched. Every other item becomes a
     * Video with a thumbnail URL built from its extracted YouTube id at a fixed 320x180 size.
     */
    public void addVideos(ArrayList<GetAllVideoResponse.Data> videos) {
        if (videos == null || videos.size() == 0) {
            return;
        }

        for (GetAllVideoResponse.Data data : videos) {
            Video video = new Video(getActivity());
            video.videoId = Utility.getYoutubeId(data.getLink());
            video.image.url = "https://i.ytimg.com/vi/" + video.videoId + "/mqdefault.jpg";
            video.image.width = 320;
            video.image.height = 180;
            video.title = data.getTitle();
            video.likeCount = data.getLikeCount();
            video.unLikeCount = data.getUnlikeCount();
            video.isLikeUnLike = data.getIsLikeUnlike();
            video.description = "";
            video.categoriesId = data.getCategoriesId();
            // The favourite flag is looked up in the local database by Utility.checkIsHeart, using
            // the item's categories id.
            video.isFavorite = Utility.checkIsHeart(databaseHelper, data.getCategoriesId());
            video.link = data.getLink();
            videoList.add(video);
        }

        // For the first non-empty batch, oldSize is 0, so the adapter receives the list and is
        // attached. Later, with oldSize 10 and n 20, only notifyDataSetChanged runs.
        int n = videoList.size();
        if (oldSize != 0) {
            if (n > oldSize) {
                adapter.notifyDataSetChanged();
            }
        } else {
            oldSize = videoList.size();
            adapter.setVideos(getActivity(), videoList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows the refresh spinner until handleResponse clears it. The call runs asynchronously;
     * Retrofit delivers both success and failure to handleResponse on the main thread, with a
     * failure passed as null.
     */
    private void getAllVideo(GetAllVideoRequest request) {
        swipeRefreshLayout.setRefreshing(true);
        APIClient.getClient().getAllVideo(request.getMethod(), request.getDeviceId(), request.getPage(), request.getCategories()).enqueue(new Callback<GetAllVideoResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetAllVideoResponse> call, @NonNull Response<GetAllVideoResponse> response) {
                handleResponse(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<GetAllVideoResponse> call, @NonNull Throwable t) {
                handleResponse(null);
            }
        });
    }

    private void handleResponse(GetAllVideoResponse response) {
        // Replies that arrive while the fragment is not visible are dropped, and loading and the
        // spinner stay as they were.
        if (isVisible()) {
            if (mResponse == null) {
                mResponse = response;
            }
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            // Rows are added only when the status is "1". A non-null reply with any other status
            // adds nothing and keeps the page number.
            if (response != null && response.getStatus().equals("1")) {
                addVideos(response.getVideoList());
            }
            // For example, a failed page "3" goes back to "2", while page "0" stays at "0".
            if (response == null) {
                // A failed page is asked for again by the next scroll.
                mRequest.setPage(Math.max(0, Integer.parseInt(mRequest.getPage()) - 1) + "");
            }
        }
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }
}
