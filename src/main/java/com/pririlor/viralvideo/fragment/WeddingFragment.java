/*
 * Shows a paged list of videos that can be pulled to refresh. init prepares the views, sends the
 * page "0" request and adds a scroll listener that asks for the next page at the end of the list.
 * getAllVideo sends a request, and its reply or failure goes to handleResponse, which passes good
 * rows to addVideos for the YouTubeAdapter. The fields loading, mRequest, mResponse, videoList and
 * oldSize are shared by all of these. init has to run before onRefresh or a scroll, since those
 * use the request and swipe layout it creates.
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

public class WeddingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IFragmentManager {

    private DatabaseHelper databaseHelper;
    /**
     * Given this fragment as its IFragmentManager and a random number below 1000. It is kept
     * across refreshes, and addVideos attaches it to the RecyclerView.
     */
    YouTubeAdapter adapter = new YouTubeAdapter(this,new Random().nextInt(1000));
    /**
     * True while a page asked for by a scroll is awaiting handleResponse, so scrolling meanwhile
     * sends nothing more.
     */
    private boolean loading;
    /**
     * Holds the first reply that reaches handleResponse while this field is null. It is then never
     * replaced, so every later paging check uses that reply's data count.
     */
    private GetAllVideoResponse mResponse;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int visibleItemCount = 0, totalItemCount = 0, pastVisibleItems = 0;
    private RecyclerView recyclerView;
    private GetAllVideoRequest mRequest;
    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * Zero until the first batch is shown, which tells addVideos to attach the adapter rather than
     * notify it.
     */
    private int oldSize = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one, container,false);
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
        oldSize = 0;
        // Page "0" restarts the list; the next reply becomes the first batch again because oldSize
        // is zero.
        mRequest.setPage("0");
        getAllVideo(mRequest);
    }

    private void init(View v){
        // A new view starts from page "0" with an empty list, as a refresh does, also when this
        // fragment kept its list while its old view was destroyed.
        videoList.clear();
        loading = false;
        oldSize = 0;
        databaseHelper = new DatabaseHelper(getActivity());
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        recyclerView = v.findViewById(R.id.videos);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A new request for page "0" with this device's id, made each time a view is created.
        mRequest = new GetAllVideoRequest("getVideo",Utility.getDeviceId(getActivity()),"0","3");
        getAllVideo(mRequest);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // Example: 3 children visible from position 5 out of 8 items gives 3 + 5
                        // >= 8, so the last item is on screen.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if(mResponse!=null){
                                // Compares the total count from the stored reply with the items
                                // held. A count of 12 with 9 loaded fetches another page; with 12
                                // loaded paging stops.
                                if(Integer.parseInt(mResponse.getDataCount())>videoList.size()){
                                    loading = true;
                                    // Page "1" becomes "2". The same mRequest is changed in place,
                                    // so a failed reply can step it back.
                                    int page = Integer.parseInt(mRequest.getPage()) +1;
                                    mRequest.setPage(page+ "");
                                    getAllVideo(mRequest);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void addVideos(ArrayList<GetAllVideoResponse.Data> list){
        if(list==null){
            return;
        }
        if(list.size()==0){
            return;
        }
        // Each row is turned into a Video. The id taken from the link gives a 320 by 180 thumbnail
        // address, and the favourite flag comes from the local database by category id.
        for(GetAllVideoResponse.Data data : list){
            Video video = new Video(getActivity());
            video.videoId = Utility.getYoutubeId(data.getLink());
            video.image.url = "https://i.ytimg.com/vi/"+video.videoId+"/mqdefault.jpg";
            video.image.width = 320;
            video.image.height = 180;
            video.title = data.getTitle();
            video.likeCount = data.getLikeCount();
            video.unLikeCount = data.getUnlikeCount();
            video.isLikeUnLike = data.getIsLikeUnlike();
            video.description = "";
            video.categoriesId = data.getCategoriesId();
            video.isFavorite = Utility.checkIsHeart(databaseHelper,data.getCategoriesId());
            video.link = data.getLink();
            videoList.add(video);
        }

        int newSize = videoList.size();
        // oldSize stays at the first batch's size, and a later batch always adds at least one
        // item, so it is always followed by a full notify.
        if(oldSize!=0){
            if(newSize>oldSize){
                adapter.notifyDataSetChanged();
            }
        }else {
            // First batch since init or a refresh: the adapter receives the list and is set on the
            // RecyclerView.
            oldSize = videoList.size();
            adapter.setVideos(getActivity(),videoList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Hands out the fragment manager this fragment is attached through, for IFragmentManager
        // users.
        return getFragmentManager();
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    private void getAllVideo(GetAllVideoRequest request){
        // The spinner turns on for each request and off in handleResponse.
        swipeRefreshLayout.setRefreshing(true);
        Call<GetAllVideoResponse> call = APIClient.getClient().getAllVideo(request.getMethod(),request.getDeviceId(),request.getPage(),request.getCategories());
        call.enqueue(new Callback<GetAllVideoResponse>() {
            @Override
            public void onResponse(Call<GetAllVideoResponse> call, Response<GetAllVideoResponse> response) {
                // Retrofit gives a null body for a reply with an error code, so that case is
                // handled like a network failure.
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Call<GetAllVideoResponse> call, Throwable t) {
                handleResponse(null);
            }
        });
    }

    private void handleResponse(GetAllVideoResponse response){
        // A reply that arrives while the fragment is not visible does nothing, leaving its views
        // alone.
        if(!isVisible()){
            return;
        }
        if(mResponse==null)
            mResponse = response;
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        if(response == null){
            // A failed page is asked for again by the next scroll.
            mRequest.setPage(Math.max(0, Integer.parseInt(mRequest.getPage()) - 1) + "");
            return;
        }
        // Rows are added only for status "1"; other statuses are ignored.
        if(response.getStatus().equals("1")){
            addVideos(response.getVideoList());
        }
    }
}
