/*
 * Shows a list of videos in a RecyclerView and lets the user favorite, like, unlike and share each
 * one. setVideos supplies the list, the Activity and a DatabaseHelper, and it has to run before
 * rows are bound, since binding and the click handlers use all three. Each bind fills the row's
 * text and icon colors from the Video item and attaches click listeners. A like or unlike click
 * changes the item's counts and state in memory first, then redraws the row and sends the change
 * to the server. Favorites are written to the local database. Each item's binder is prepared and
 * bound when its row attaches to the window, and unbound when the row detaches.
 */
package com.pririlor.viralvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.database.DatabaseHelper;
import com.pririlor.viralvideo.model.HeartVideoModel;
import com.pririlor.viralvideo.network.APIClient;
import com.pririlor.viralvideo.network.request.SetLikeVideoRequest;
import com.pririlor.viralvideo.network.response.GetLikeVideoResponse;
import com.pririlor.viralvideo.util.Utility;
import com.pririlor.viralvideo.youtube.IFragmentManager;
import com.pririlor.viralvideo.youtube.Video;
import com.pririlor.viralvideo.youtube.VideoViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouTubeAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private IFragmentManager fragmentManager;
    private DatabaseHelper databaseHelper;
    private int adapterId = 0;
    private Activity mActivity;
    /**
     * Starts empty, so getItemCount is 0 until setVideos replaces this list.
     */
    private ArrayList<Video> mList = new ArrayList<>();

    /**
     * adapterId is not read here except to be handed to each item's binder.bind.
     */
    public YouTubeAdapter(IFragmentManager fragmentManager, int adapterId) {
        this.fragmentManager = fragmentManager;
        this.adapterId = adapterId;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through here.
     * It makes no notify call of its own.
     */
    public void setVideos(Activity activity, ArrayList<Video> videos) {
        this.mList = videos;
        this.mActivity = activity;
        // A new DatabaseHelper is created on each call. The heart handler uses it to add or remove
        // favorites.
        databaseHelper = new DatabaseHelper(activity);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, int position) {
        bindVideoData(viewHolder, position);
        onClickHeart(viewHolder, position);
        onClickLike(viewHolder, position);
        onClickUnLike(viewHolder, position);
        onClickShare(viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(VideoViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        int position = viewHolder.getAdapterPosition();
        // Like detach, a row can attach while its position is unknown (-1), e.g. during a data
        // change.
        if (position >= 0) {
            Video item = mList.get(position);
            // The binder is prepared and bound here, on attach, not in onBindViewHolder. Its
            // lifetime follows the row's visibility on screen, and onViewDetachedFromWindow undoes
            // it.
            item.binder.prepare();
            item.binder.bind(adapterId, viewHolder, fragmentManager);
        }
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        int position = viewHolder.getAdapterPosition();
        if (position >= 0) {
            Video item = mList.get(position);
            item.binder.unBind(viewHolder, fragmentManager);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void bindVideoData(VideoViewHolder viewHolder, int position) {
        String title = mList.get(position).title;
        // The counts are kept as strings. The like and unlike handlers turn them into ints with
        // Integer.parseInt, so they must hold numeric text.
        String like = mList.get(position).likeCount;
        String unLike = mList.get(position).unLikeCount;
        String description = mList.get(position).description;
        String isLikeUnLike = mList.get(position).isLikeUnLike;

        viewHolder.title.setText(title);
        viewHolder.textViewLike.setText(like);
        viewHolder.textViewUnLike.setText(unLike);
        viewHolder.description.setText(description);

        // MULTIPLY tints the heart icon: colorAccent when the item is a favorite, gray when it is
        // not.
        if (mList.get(position).isFavorite) {
            viewHolder.imageViewHeart.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            viewHolder.imageViewHeart.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
        }

        // An empty or null state grays out both icons. "like" tints the like icon with
        // colorAccent, and "unlike" tints the unlike icon blue, matched without regard to case.
        // Any other value matches no branch, so neither icon's filter is set here.
        if (TextUtils.isEmpty(isLikeUnLike)) {
            viewHolder.imageViewLike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
            viewHolder.imageViewUnlike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
        } else if (isLikeUnLike.equalsIgnoreCase("like")) {
            viewHolder.imageViewLike.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            viewHolder.imageViewUnlike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
        } else if (isLikeUnLike.equalsIgnoreCase("unlike")) {
            viewHolder.imageViewLike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
            viewHolder.imageViewUnlike.setColorFilter(ContextCompat.getColor(mActivity, R.color.blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void onClickHeart(final VideoViewHolder viewHolder, final int position) {
        // The try covers only the registration of the listener. An exception thrown later inside
        // onClick is not caught by it.
        try {
            viewHolder.linearLayoutHeart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when the row was bound, not read again at
                    // click time.
                    boolean isFavorite = mList.get(position).isFavorite;

                    if (isFavorite) {
                        // Removing a favorite uses categoriesId, parsed to an int, as the database
                        // key.
                        databaseHelper.favoriteDelete(Integer.parseInt(mList.get(position).categoriesId));
                        mList.get(position).isFavorite = false;
                    } else {
                        HeartVideoModel heartVideoModel = new HeartVideoModel();
                        heartVideoModel.setCatId(mList.get(position).categoriesId);
                        heartVideoModel.setTitle(mList.get(position).title);
                        heartVideoModel.setLink(mList.get(position).link);
                        heartVideoModel.setCatName(mList.get(position).categoriesName);

                        databaseHelper.insertVideo(heartVideoModel);
                        mList.get(position).isFavorite = true;
                    }
                    // Rebinding the row runs bindVideoData again, which recolors the heart from
                    // the new isFavorite value.
                    notifyItemChanged(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickLike(final VideoViewHolder viewHolder, final int position) {
        try {
            viewHolder.linearLayoutLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The state is empty, "like" or "unlike", and each state has its own branch
                    // below. The list is changed before the server call, so the row shows the new
                    // counts without waiting for a reply.
                    String isLikeUnLike = mList.get(position).isLikeUnLike;
                    int like = Integer.parseInt(mList.get(position).likeCount);
                    int unlike = Integer.parseInt(mList.get(position).unLikeCount);
                    String deviceId = Utility.getDeviceId(mActivity);
                    String videoId = mList.get(position).categoriesId;
                    String type;

                    // Not yet voted: with likeCount 5 the count becomes 6, the state becomes
                    // "like", and the request carries type "like".
                    if (TextUtils.isEmpty(isLikeUnLike)) {
                        like = like + 1;
                        type = "like";

                        SetLikeVideoRequest request = new SetLikeVideoRequest("likeVideo", deviceId, videoId, type);

                        mList.get(position).likeCount = like + "";
                        mList.get(position).isLikeUnLike = type;
                        setLike(request);
                        notifyItemChanged(position);
                    } else if (isLikeUnLike.equalsIgnoreCase("like")) {
                        // Already liked, so this click takes the like back. The request is sent
                        // with an empty type and the state is cleared.
                        type = "";

                        SetLikeVideoRequest request = new SetLikeVideoRequest("likeVideo", deviceId, videoId, type);

                        // This guard keeps the like count from going below zero. For example, 5
                        // becomes 4, but 0 stays 0.
                        if (like > 0) {
                            like = like - 1;
                        }

                        mList.get(position).likeCount = like + "";
                        mList.get(position).isLikeUnLike = type;
                        notifyItemChanged(position);
                        setLike(request);
                    } else if (isLikeUnLike.equalsIgnoreCase("unlike")) {
                        // Switching from unlike to like: with like 5 and unlike 3, the counts
                        // become 6 and 2. The request type is "like".
                        type = "like";

                        SetLikeVideoRequest request = new SetLikeVideoRequest("likeVideo", deviceId, videoId, type);

                        like = like + 1;
                        mList.get(position).likeCount = like + "";
                        mList.get(position).isLikeUnLike = "";
                        unlike = unlike - 1;
                        mList.get(position).unLikeCount = unlike + "";

                        // This assignment decides the final state, "like", so the empty value set
                        // a few lines above does not last.
                        mList.get(position).isLikeUnLike = type;

                        notifyItemChanged(position);
                        setLike(request);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickUnLike(final VideoViewHolder viewHolder, final int position) {
        try {
            viewHolder.linearLayoutUnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This mirrors the like handler with the roles swapped. The request goes
                    // through the same "likeVideo" method, and only the type differs.
                    String isLikeUnLike = mList.get(position).isLikeUnLike;
                    int like = Integer.parseInt(mList.get(position).likeCount);
                    int unlike = Integer.parseInt(mList.get(position).unLikeCount);
                    String deviceId = Utility.getDeviceId(mActivity);
                    String videoId = mList.get(position).categoriesId;
                    String type;

                    // Not yet voted: with unLikeCount 3 the count becomes 4, the state becomes
                    // "unlike", and type "unlike" is sent.
                    if (TextUtils.isEmpty(isLikeUnLike)) {
                        unlike = unlike + 1;
                        type = "unlike";

                        SetLikeVideoRequest request = new SetLikeVideoRequest("likeVideo", deviceId, videoId, type);

                        mList.get(position).unLikeCount = unlike + "";
                        mList.get(position).isLikeUnLike = type;

                        setLike(request);
                        notifyItemChanged(position);
                    } else if (isLikeUnLike.equalsIgnoreCase("like")) {
                        // Switching from like to unlike: with like 5 and unlike 3, the counts
                        // become 4 and 4. The like count is kept from going below zero.
                        type = "unlike";

                        SetLikeVideoRequest request = new SetLikeVideoRequest("likeVideo", deviceId, videoId, type);

                        if (like > 0) {
                            like = like - 1;
                        }

                        mList.get(position).likeCount = like + "";
                        mList.get(position).isLikeUnLike = "";
                        unlike = unlike + 1;
                        mList.get(position).unLikeCount = unlike + "";
                        mList.get(position).isLikeUnLike = type;

                        notifyItemChanged(position);
                        setLike(request);
                    } else if (isLikeUnLike.equalsIgnoreCase("unlike")) {

                        // Already unliked, so this click takes the vote back. The unlike count
                        // drops by one, for example 3 becomes 2, and the state is cleared.
                        type = "";

                        SetLikeVideoRequest request = new SetLikeVideoRequest("likeVideo", deviceId, videoId, type);

                        unlike = unlike - 1;
                        mList.get(position).unLikeCount = unlike + "";
                        mList.get(position).isLikeUnLike = type;

                        notifyItemChanged(position);
                        setLike(request);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickShare(final VideoViewHolder viewHolder) {
        try {
            viewHolder.linearLayoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other handlers, this one reads the row's position when clicked
                    // instead of using the position from bind time.
                    int position = viewHolder.getAdapterPosition();
                    String text = mList.get(position).link;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Viral Video");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    // A chooser is always shown with the plain-text link, so the user picks the
                    // app that receives it.
                    mActivity.startActivity(Intent.createChooser(intent, "choose one"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLike(SetLikeVideoRequest request) {
        // The request's fields are unpacked into separate arguments of the APIClient call.
        final Call<GetLikeVideoResponse> callService = APIClient.getClient().setLikeVideo(request.getMethod(), request.getDeviceId(),
                request.getVideoId(), request.getType());

        // enqueue runs the call asynchronously. A reply and a failure both go to handleResponse,
        // and a failure passes null. The list was already updated before this call, so the counts
        // shown do not depend on what the server returns.
        callService.enqueue(new Callback<GetLikeVideoResponse>() {
            @Override
            public void onResponse(Call<GetLikeVideoResponse> call, Response<GetLikeVideoResponse> response) {
                // response.body() can be null, for example on a non-success HTTP status, so
                // handleResponse may receive null on this path too.
                GetLikeVideoResponse body = response.body();
                handleResponse(body);
            }

            @Override
            public void onFailure(Call<GetLikeVideoResponse> call, Throwable t) {
                handleResponse(null);
            }
        });
    }

    private void handleResponse(GetLikeVideoResponse body) {

    }
}
