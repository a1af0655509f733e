/*
 * Gives the live room card three lines: the invitation, the room and the time. They are built from
 * the LcsLiveRoomModel stored in the fragment arguments under "model".
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.os.Bundle;

import com.sina.licaishi.lcs_share.model.LcsLiveRoomModel;

import java.util.Arrays;
import java.util.List;

/**
 * The live room share page: the user invites friends to the planner's live room.
 */
public class LiveRoomShareFrament extends ShareCardFragment {

    public static LiveRoomShareFrament newInstance(LcsLiveRoomModel model) {
        LiveRoomShareFrament fragment = new LiveRoomShareFrament();
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", model);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected List<String> cardLines() {
        LcsLiveRoomModel model = (LcsLiveRoomModel) getArguments().getSerializable("model");
        // The user name and room owner's name end the two sentences, for example "A 邀请你进入" and "B
        // 的直播间". A null name leaves only the fixed words.
        return Arrays.asList(orEmpty(model.getUserName()) + " 邀请你进入", orEmpty(model.getLcsName()) + " 的直播间",
                orEmpty(model.getMatcgTime()));
    }
}
