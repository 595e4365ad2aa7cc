package com.pririlor.viralvideo.youtube;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pririlor.viralvideo.R;

/**
 * The views of one video row. The player's container gets its id from the binder, so it is kept
 * here rather than looked up again.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public TextView textViewLike;
    public TextView textViewUnLike;
    public ImageView imageViewHeart;
    public ImageView imageViewLike;
    public ImageView imageViewUnlike;
    public LinearLayout linearLayoutHeart;
    public LinearLayout linearLayoutLike;
    public LinearLayout linearLayoutUnLike;
    public LinearLayout linearLayoutShare;
    public SimpleDraweeView thumbnail;
    public FrameLayout playerContainer;

    public VideoViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
        description = (TextView) view.findViewById(R.id.description);
        textViewLike = (TextView) view.findViewById(R.id.textViewLike);
        textViewUnLike = (TextView) view.findViewById(R.id.textViewUnLike);
        imageViewHeart = (ImageView) view.findViewById(R.id.imageViewHeart);
        imageViewLike = (ImageView) view.findViewById(R.id.imageViewLike);
        imageViewUnlike = (ImageView) view.findViewById(R.id.imageViewUnlike);
        linearLayoutHeart = (LinearLayout) view.findViewById(R.id.linearLayoutHeart);
        linearLayoutLike = (LinearLayout) view.findViewById(R.id.linearLayoutLike);
        linearLayoutUnLike = (LinearLayout) view.findViewById(R.id.linearLayoutUnLike);
        linearLayoutShare = (LinearLayout) view.findViewById(R.id.linearLayoutShare);
        thumbnail = (SimpleDraweeView) view.findViewById(R.id.thumbnail);
        playerContainer = (FrameLayout) view.findViewById(R.id.playerContainer);
    }
}
