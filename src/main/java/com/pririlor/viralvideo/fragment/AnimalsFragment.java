/*
 * Shows a pull-to-refresh list of videos for category value "7" that loads more pages as the user
 * scrolls. init prepares one request, fetches page "0" and adds a scroll listener for further
 * pages. getAllVideo sends each request asynchronously and routes its reply, or null on failure,
 * to handleResponse. On success, handleResponse hands the rows to addVideos, and on failure it
 * moves the page back by one. The shared state is videoList, loading, oldSize, mRequest and
 * mResponse, and onRefresh and init both reset the list, the flag and oldSize before asking for
 * page "0".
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

/**
 * Paged list of animal videos (category "7").
 */
public class AnimalsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IFragmentManager {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by the first non-null reply. Its data count is the total that the scroll listener
     * compares with videoList.size() to decide whether more pages exist.
     */
    private GetAllVideoResponse mResponse;
    private GetAllVideoRequest mRequest;

    /**
     * The adapter receives this fragment, as an IFragmentManager, and a random number from 0 to
     * 999. The same adapter instance is reused across refreshes and is attached again in
     * addVideos.
     */
    YouTubeAdapter adapter =  new YouTubeAdapter(this, new Random().nextInt(1000));
    /**
     * Set to true when a page is requested by scrolling, and cleared only by a reply handled while
     * the fragment is visible.
     */
    private boolean loading;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisibleItems = 0;
    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * Zero means the adapter must be given videoList and attached on the next non-empty page.
     * Otherwise it holds the first page's size.
     */
    private int oldSize = 0;
    private DatabaseHelper databaseHelper;


    public AnimalsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment framework attaches
        // the returned view itself.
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

    @Override
    public void onRefresh() {

        videoList.clear();
        // Told at once, so a scroll before the reply binds no row past the emptied list.
        adapter.notifyDataSetChanged();
        loading = false;
        // Setting oldSize to 0 makes the next non-empty reply attach the adapter again. mResponse
        // keeps the first reply's data count.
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
        swipeRefreshLayout.setOnRefreshListener(this);

        // The arguments are, in order: method "getVideo", this device's id, page "0" and category
        // "7". Only the page changes afterwards.
        mRequest = new GetAllVideoRequest("getVideo", Utility.getDeviceId(getActivity()), "0", "7");

        // The reply comes through the callback, and the adapter is attached only when the first
        // non-empty page is added.
        getAllVideo(mRequest);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls, where dy is positive, can trigger a page request.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Load the next page once the end of the list is reached and more items exist
                    if (!loading && (visibleItemCount + pastVisibleItems >= totalItemCount) && mResponse != null && Integer.parseInt(mResponse.getDataCount()) > videoList.size()) {
                        loading = true;

                        // Example: with 6 children on screen, first visible position 14 and 20
                        // items, 6 + 14 >= 20 holds. If the data count is "35", page "1" becomes
                        // "2" and that page is fetched.
                        int currentPage = Integer.parseInt(mRequest.getPage());

                        currentPage = currentPage + 1;

                        mRequest.setPage(currentPage + "");

                        getAllVideo(mRequest);
                    }
                }
            }
        });
    }

    /**
     * Each row becomes a Video with a 320x180 thumbnail URL from the YouTube id in its link, and
     * an empty description. Its favorite flag is looked up in databaseHelper by the categories id.
     * A null or empty list changes nothing.
     */
    public void addVideos(ArrayList<GetAllVideoResponse.Data> dataList) {

        if (null == dataList || dataList.size() == 0) {
            return;
        }

        for (GetAllVideoResponse.Data data: dataList) {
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
            video.isFavorite = Utility.checkIsHeart(databaseHelper, data.getCategoriesId());
            video.link = data.getLink();
            videoList.add(video);
        }
        int newSize = videoList.size();

        // Example: a first page of 10 records 10 and attaches the adapter. Adding 10 more gives
        // 20, which is greater than 10, so the adapter is notified.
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
        // getFragmentManager returns the manager this fragment belongs to, or null while it is not
        // attached.
        return getFragmentManager();
    }

    private void getAllVideo(GetAllVideoRequest request) {
        // The spinner is shown for each fetch; handleResponse hides it.
        swipeRefreshLayout.setRefreshing(true);

        Call<GetAllVideoResponse> call = APIClient.getClient().getAllVideo(
                request.getMethod(), request.getDeviceId(), request.getPage(), request.getCategories());

        // A response with an unsuccessful HTTP status has a null body. That case and a network
        // failure both reach handleResponse as null.
        call.enqueue(new Callback<GetAllVideoResponse>() {
            @Override
            public void onResponse(Call<GetAllVideoResponse> call, Response<GetAllVideoResponse> response) {
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Call<GetAllVideoResponse> call, Throwable t) {
                handleResponse(null);
            }
        });
    }

    private void handleResponse(GetAllVideoResponse response) {

        // A reply that arrives while the fragment is not visible is ignored, and loading, the
        // spinner and the list stay unchanged.
        if (isVisible()) {
            if (null == mResponse) {
                mResponse = response;
            }
            loading = false;
            swipeRefreshLayout.setRefreshing(false);

            // Example: if page "2" fails, the page goes back to "1", and the next qualifying
            // scroll asks for "2" again. Page "0" stays at "0". A status other than "1" adds
            // nothing.
            if (null != response) {
                if (response.getStatus().equals("1")) {
                    addVideos(response.getVideoList());
                }
            } else {
                // A failed page is asked for again by the next scroll.
                mRequest.setPage(Math.max(0, Integer.parseInt(mRequest.getPage()) - 1) + "");
            }
        }
    }

    @Override
    public Fragment getSupportFragment() {
        // Returns this fragment for IFragmentManager.
        return this;
    }
}
