/*
 * Lists the videos stored as favourites in the local database. onViewCreated sets up the list view
 * and opens the database. setAdapter then turns each stored row into a Video and hands the list to
 * one adapter created with the fragment. Because setAdapter is public, it can be called again to
 * rebuild the list from the table.
 */
package com.pririlor.viralvideo.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.adapter.FavouriteYouTubeAdapter;
import com.pririlor.viralvideo.database.DatabaseHelper;
import com.pririlor.viralvideo.model.HeartVideoModel;
import com.pririlor.viralvideo.util.Utility;
import com.pririlor.viralvideo.youtube.IFragmentManager;
import com.pririlor.viralvideo.youtube.Video;

import java.util.ArrayList;
import java.util.Random;

public class FavouriteFragment extends Fragment implements IFragmentManager {
    private DatabaseHelper databaseHelper;
    /**
     * Created once per fragment instance, with a random number from 0 to 999 as its second
     * argument. Every rebuild in setAdapter reuses this same adapter.
     */
    private FavouriteYouTubeAdapter adapter = new FavouriteYouTubeAdapter(this, new Random().nextInt(1000));
    private RecyclerView recyclerView;
    private ArrayList<Video> videoList = new ArrayList<>();

    /**
     * Returns the manager this fragment is attached to, not its child manager.
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faviorate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        recyclerView = view.findViewById(R.id.videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        init();
    }

    private void init() {
        databaseHelper = new DatabaseHelper(getActivity());
        setAdapter();
    }

    public void setAdapter() {
        // Stays null until init runs from onViewCreated, so a call made before the view exists
        // does nothing.
        if(databaseHelper!=null)
        {
            ArrayList<HeartVideoModel> heartVideoList = databaseHelper.getAllVideo();
            // The list is rebuilt from the table on each call, so no favourite is shown twice.
            videoList.clear();
            // Stored rows carry no counts or description, so those fields get fixed values.
            // isFavorite is always true because the list holds only stored favourites. The
            // thumbnail URL is built from the YouTube id extracted from the saved link.
            for (HeartVideoModel model: heartVideoList) {
                Video video = new Video(getActivity());
                video.videoId = Utility.getYoutubeId(model.getLink());
                video.image.url = "https://i.ytimg.com/vi/" + video.videoId + "/mqdefault.jpg";
                video.image.width = 320;
                video.image.height = 180;
                video.title = model.getTitle();
                video.likeCount = "0";
                video.unLikeCount = "0";
                video.isLikeUnLike ="like";
                video.description = "";
                video.categoriesId = model.getCatId();
                video.categoriesName = model.getCatName();
                video.isFavorite= true;
                video.link = model.getLink();
                videoList.add(video);
            }
            adapter.setVideos(getActivity(), videoList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }
}
