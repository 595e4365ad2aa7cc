/*
 * Plays a single YouTube video by loading its embed page into a WebView that is the fragment's
 * whole view.
 */
package com.pririlor.viralvideo.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Plays one YouTube video through its embed page in a WebView.
 */
public class PlayerFragment extends Fragment {

    private static final String ARG_VIDEO_ID = "videoId";

    /**
     * The id goes through the arguments Bundle rather than a field, so it survives when the system
     * recreates the fragment.
     */
    static PlayerFragment newInstance(String videoId) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_VIDEO_ID, videoId);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // The embed player needs JavaScript to run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is the embed path followed by the bare id, so the id must not carry query text.
        webView.loadUrl("https://www.youtube.com/embed/" + getArguments().getString(ARG_VIDEO_ID));
        return webView;
    }
}
