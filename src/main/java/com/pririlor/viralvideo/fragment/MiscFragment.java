/*
 * Fetches videos page by page from the server and shows them in a list with pull-to-refresh. init
 * sets up the views and sends page "0"; getAllVideo enqueues each request and routes the body, or
 * null on failure, to handleResponse. handleResponse resets the loading flag and spinner, then
 * passes a status "1" page to addVideos, which builds Video items into videoList and attaches the
 * adapter only on the first batch after a reset. A downward scroll reaching the last row asks for
 * the next page while no request is pending and the stored data count is above the list size.
 */
package com.pririlor.viralvideo.fragment;

import android.content.Context;
import android.os.Bundle;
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

public class MiscFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IFragmentManager {

    /**
     * Created once per fragment instance and kept across views; the second argument is a random
     * value in 0..999 drawn at creation.
     */
    YouTubeAdapter adapter = new YouTubeAdapter(this, new Random().nextInt(1000));
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DatabaseHelper databaseHelper;
    private GetAllVideoRequest mRequest;
    /**
     * Set by the first non-null reply that arrives while visible and never replaced, refresh
     * included, so its data count caps all later paging.
     */
    private GetAllVideoResponse mResponse;

    /**
     * Raised by a scroll that sends a request and lowered in a visible handleResponse, so repeated
     * scroll events send one request.
     */
    private boolean loading;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisibleItems = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
     * Paging stops once its size reaches the stored data count.
     */
    private ArrayList<Video> videoList = new ArrayList<>();

    /**
     * Resetting oldSize to 0 makes the next non-empty page reinstall the adapter.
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

    private void init(View view) {
        // A new view starts from page "0" with an empty list, as a refresh does, also when this
        // fragment kept its list while its old view was destroyed.
        videoList.clear();
        loading = false;
        oldSize = 0;
        databaseHelper = new DatabaseHelper(getActivity());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.videos);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(this);


        // The same request object serves every call; only its page changes later, through scrolls,
        // refresh and failed replies.
        mRequest = new GetAllVideoRequest("getVideo", Utility.getDeviceId(getActivity()), "0", "5");
        getAllVideo(mRequest);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls are ignored; 3 attached rows from position 5 against 8 items
                // gives 8 >= 8, meaning the last row is on screen.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!loading) {
                        if ((visibleItemCount + pastVisibleItems)
                                >= totalItemCount) {
                            if (mResponse != null) {
                                // A non-numeric count makes parseInt throw; with count 15 and 10
                                // videos held, page "1" becomes "2" and is requested.
                                if (Integer.parseInt(mResponse.getDataCount()) > videoList.size()) {
                                    loading = true;
                                    int pageCount = Integer.parseInt(mRequest.getPage());
                                    pageCount++;
                                    mRequest.setPage(pageCount + "");
                                    getAllVideo(mRequest);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Zero means the adapter is not installed for the current list; only the first batch sets it.
     */
    private int oldSize = 0;

    public void addVideos(ArrayList<GetAllVideoResponse.Data> dataList) {
        // Null or empty pages leave oldSize at 0, so a later non-empty page still installs the
        // adapter.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (GetAllVideoResponse.Data data : dataList) {
            Video video = new Video(getActivity());
            video.videoId = Utility.getYoutubeId(data.getLink());
            video.image.url = "https://i.ytimg.com/vi/" + video.videoId + "/mqdefault.jpg";
            video.image.width = 320.0F;
            video.image.height = 180.0F;
            video.title = data.getTitle();
            video.likeCount = data.getLikeCount();
            video.unLikeCount = data.getUnlikeCount();
            video.isLikeUnLike = data.getIsLikeUnlike();
            video.description = "";
            video.categoriesId = data.getCategoriesId();
            // Favourite state comes from the local database, keyed by the category id.
            video.isFavorite = Utility.checkIsHeart(databaseHelper, data.getCategoriesId());
            video.link = data.getLink();
            videoList.add(video);
        }
        int newSize = videoList.size();
        // Every later non-empty page pushes the size past oldSize, so the adapter is told the
        // whole set changed.
        if (oldSize != 0) {
            if (newSize > oldSize) {
                adapter.notifyDataSetChanged();
            }
        } else {
            oldSize = videoList.size();
            adapter.setVideos(getActivity(), videoList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    private void getAllVideo(GetAllVideoRequest mRequest) {
        // The spinner shows for every request; a visible handleResponse turns it off.
        swipeRefreshLayout.setRefreshing(true);
        Call<GetAllVideoResponse> mCall = APIClient.getClient().getAllVideo(mRequest.getMethod(), mRequest.getDeviceId(), mRequest.getPage(), mRequest.getCategories());
        mCall.enqueue(new Callback<GetAllVideoResponse>() {
            @Override
            public void onResponse(Call<GetAllVideoResponse> call, Response<GetAllVideoResponse> response) {
                // A non-success status gives a null body, handled like a failure.
                handleResponse(response.body());
            }


            @Override
            public void onFailure(Call<GetAllVideoResponse> call, Throwable t) {
                handleResponse(null);
            }
        });
    }

    private void handleResponse(GetAllVideoResponse response) {
        // Replies reaching a fragment that is not visible are ignored before any field is touched.
        if (!isVisible()) {
            return;
        }
        if (this.mResponse == null) {
            this.mResponse = response;
        }
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        // Reached on network failure or an empty body, after the spinner has stopped. The failed
        // page is asked for again by the next scroll.
        if (response == null) {
            // Steps back the page a scroll advanced, e.g. "2" to "1", so the next scroll retries
            // "2"; "0" never goes below "0".
            mRequest.setPage(Math.max(0, Integer.parseInt(mRequest.getPage()) - 1) + "");
            return;
        }
        // Non-"1" statuses add nothing, though loading and the spinner were already reset.
        if (response.getStatus().equals("1")) {
            addVideos(response.getVideoList());
        }
    }
}
