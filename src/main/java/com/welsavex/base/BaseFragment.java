package com.welsavex.base;

import androidx.fragment.app.Fragment;

/** Base of the library's fragments; ImageSaver reads only its context. */
public class BaseFragment extends Fragment {
}
