package com.sina.lcs.aquote.application;

import android.support.v4.app.Fragment;

/**
 * Base of the A-share quote screens' fragments.
 */
public class BaseFragment extends Fragment {
}
