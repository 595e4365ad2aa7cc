/*
 * Shows a list of favourite videos in a RecyclerView and fills each row's text and icon tints. It
 * also wires a heart button, which removes the video from favourites, and a share button. Each
 * Video carries a binder that is prepared and bound when its row attaches and unbound when it
 * detaches, with adapterId and the fragment manager passed through. Until setVideos is called the
 * list is empty, so no row binds. setVideos also supplies the activity used for colours and
 * intents and creates the database helper used on removal. The list is held by reference, so
 * removals here change the caller's list too.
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
import com.pririlor.viralvideo.youtube.IFragmentManager;
import com.pririlor.viralvideo.youtube.Video;
import com.pririlor.viralvideo.youtube.VideoViewHolder;

import java.util.ArrayList;

public class FavouriteYouTubeAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setVideos.
     */
    private ArrayList<Video> mList = new ArrayList<>();
    private Activity mActivity;
    private DatabaseHelper databaseHelper;
    private IFragmentManager fragmentManager;
    /**
     * Passed unchanged to each video's binder when its row is bound.
     */
    private int adapterId = 0;

    public FavouriteYouTubeAdapter(IFragmentManager fragmentManager, int adapterId) {
        this.fragmentManager = fragmentManager;
        this.adapterId = adapterId;
    }

    public void setVideos(Activity activity, ArrayList<Video> videos) {
        this.mList = videos;
        this.mActivity = activity;
        // Each setVideos call creates a new helper.
        this.databaseHelper = new DatabaseHelper(activity);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_video_item,
                parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder viewHolder, int position) {
        // Listeners are set again on every bind; they read the row's position at click time,
        // because positions shift after removals.
        bindVideoData(viewHolder, position);
        onClickHeart(viewHolder);
        onClickShare(viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // The binder is prepared and bound each time the row attaches, and unbound on detach. Like
        // detach, a row can attach while its position is unknown (-1).
        if (position >= 0) {
            Video item = mList.get(position);
            item.binder.prepare();
            item.binder.bind(adapterId, holder, fragmentManager);
        }
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        if (position >= 0) {
            Video item = mList.get(position);
            item.binder.unBind(holder, fragmentManager);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void bindVideoData(VideoViewHolder holder, int position) {
        String title = mList.get(position).title;
        String like = mList.get(position).likeCount;
        String unLike = mList.get(position).unLikeCount;
        String description = mList.get(position).description;
        String isLikeUnLike = mList.get(position).isLikeUnLike;


        holder.title.setText(title);
        holder.textViewLike.setText(like);
        holder.textViewUnLike.setText(unLike);
        holder.description.setText(description);

        // The heart uses the accent colour for favourites and gray otherwise; MULTIPLY multiplies
        // the icon's pixels by the tint colour.
        if (mList.get(position).isFavorite) {
            holder.imageViewHeart.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.imageViewHeart.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
        }

        // Matching ignores case. Null or empty greys both icons. "like" tints the like icon and
        // greys the unlike icon, and "unlike" does the reverse.
        if (TextUtils.isEmpty(isLikeUnLike)) {
            holder.imageViewLike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
            holder.imageViewUnlike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
        } else if (isLikeUnLike.equalsIgnoreCase("like")) {
            holder.imageViewLike.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            holder.imageViewUnlike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
        } else if (isLikeUnLike.equalsIgnoreCase("unlike")) {
            holder.imageViewLike.setColorFilter(ContextCompat.getColor(mActivity, R.color.gray), PorterDuff.Mode.MULTIPLY);
            holder.imageViewUnlike.setColorFilter(ContextCompat.getColor(mActivity, R.color.blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void onClickHeart(final VideoViewHolder viewHolder) {
        // The try only covers setting the listener, so exceptions thrown later inside onClick are
        // not caught here.
        try {
            viewHolder.linearLayoutHeart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    // A second tap while the row is being removed finds no position (-1).
                    if (position < 0) {
                        return;
                    }
                    // categoriesId must parse as an int; for example, "12" deletes database row
                    // 12, and a non-numeric value throws NumberFormatException on click.
                    int id = Integer.parseInt(mList.get(position).categoriesId);
                    // The database row is deleted first, then the list entry is removed.
                    // notifyItemRemoved animates the row out and shifts later rows down, so
                    // removing position 2 of 5 leaves 4 items, and the old position 3 becomes 2.
                    databaseHelper.favoriteDelete(id);

                    mList.remove(position);
                    notifyItemRemoved(position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onClickShare(final VideoViewHolder viewHolder) {
        try {
            viewHolder.linearLayoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    // A row that is being removed has no position (-1).
                    if (position < 0) {
                        return;
                    }
                    // Only the link is shared, as plain text with a fixed subject, and the chooser
                    // makes the user pick an app each time.
                    String url = mList.get(position).link;
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Viral Video");
                    i.putExtra(Intent.EXTRA_TEXT, url);
                    mActivity.startActivity(Intent.createChooser(i, "choose one"));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
