package com.pririlor.viralvideo.youtube;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * What a list hands its video binders: the manager that adds players into rows, and the list
 * fragment itself.
 */
public interface IFragmentManager {
    FragmentManager getSupportFragmentManager();

    Fragment getSupportFragment();
}
