package com.welsavex.base;

import androidx.fragment.app.Fragment;

import com.drakeet.multitype.MultiTypeAdapter;

/** A fragment with tabbed pages; ImageSaver names its tabs after the adapter's PageItems. */
public class PagerFragment extends Fragment {
    public MultiTypeAdapter pagerAdapter;
}
