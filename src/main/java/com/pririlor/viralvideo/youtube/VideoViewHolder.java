/*
 * Caches the views of one video row. They are looked up once when the row is inflated, so binding
 * does not search the view tree again. VideoBinder uses thumbnail and playerContainer; the
 * remaining public fields are for whoever fills in the row's text and buttons.
 */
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
    /**
     * A Fresco view, so the thumbnail loads from a URI; TestSupport.launch puts SoLoader in test
     * mode before any row is inflated.
     */
    public SimpleDraweeView thumbnail;
    /**
     * VideoBinder.bind overwrites this view's id, so after binding it can no longer be found by
     * R.id.playerContainer. That is why this reference is kept.
     */
    public FrameLayout playerContainer;

    public VideoViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        textViewLike = view.findViewById(R.id.textViewLike);
        textViewUnLike = view.findViewById(R.id.textViewUnLike);
        imageViewHeart = view.findViewById(R.id.imageViewHeart);
        imageViewLike = view.findViewById(R.id.imageViewLike);
        imageViewUnlike = view.findViewById(R.id.imageViewUnlike);
        linearLayoutHeart = view.findViewById(R.id.linearLayoutHeart);
        linearLayoutLike = view.findViewById(R.id.linearLayoutLike);
        linearLayoutUnLike = view.findViewById(R.id.linearLayoutUnLike);
        linearLayoutShare = view.findViewById(R.id.linearLayoutShare);
        thumbnail = view.findViewById(R.id.thumbnail);
        // Looked up while the view still has its layout id, before any bind changes it.
        playerContainer = view.findViewById(R.id.playerContainer);
    }
}
