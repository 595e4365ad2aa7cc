package com.pririlor.viralvideo.youtube;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a video's thumbnail in its row and, on a tap, plays the video there in a PlayerFragment.
 */
public class VideoBinder {

    private final Context context;
    private final Video video;
    private PlayerFragment player;

    VideoBinder(Context context, Video video) {
        this.context = context;
        this.video = video;
    }

    /**
     * Nothing to reset: bind always shows the thumbnail, and unBind has removed any player.
     */
    public void prepare() {
    }

    /**
     * The player's container gets an id made of the adapter's id and the row's position, so lists
     * with different adapter ids that share one fragment manager never share a container.
     */
    public void bind(int id, final VideoViewHolder holder, final IFragmentManager fragmentManager) {
        holder.playerContainer.setId((id + 1) * 100000 + holder.getAdapterPosition());

        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
        params.width = (int) (video.image.width * density);
        params.height = (int) (video.image.height * density);
        holder.thumbnail.setLayoutParams(params);
        holder.thumbnail.setImageURI(Uri.parse(video.image.url));
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(holder, fragmentManager);
            }
        });
    }

    /**
     * Removes the row's player, if it has one.
     */
    public void unBind(VideoViewHolder holder, IFragmentManager fragmentManager) {
        if (player != null) {
            fragmentManager.getSupportFragmentManager().beginTransaction().remove(player).commitAllowingStateLoss();
            player = null;
        }
        holder.thumbnail.setVisibility(View.VISIBLE);
    }

    private void play(VideoViewHolder holder, IFragmentManager fragmentManager) {
        if (player == null) {
            player = PlayerFragment.newInstance(video.videoId);
            fragmentManager.getSupportFragmentManager().beginTransaction()
                    .add(holder.playerContainer.getId(), player).commit();
        }
        // Invisible rather than gone, so the row keeps the thumbnail's size for the player.
        holder.thumbnail.setVisibility(View.INVISIBLE);
    }
}
