package com.sina.licaishicircle.sections.circlelist.fragment;

import android.os.Bundle;

/**
 * The circle home's "我的关注" tab: the circles the user has joined (listCircle), the list
 * JoinCircleFragment shows for type 1, with its "not joined yet" message when there is none.
 */
public class MyJoinCircleFragment extends JoinCircleFragment {

    public MyJoinCircleFragment() {
        Bundle args = new Bundle();
        args.putInt("isfrom_type", 1);
        setArguments(args);
    }
}
