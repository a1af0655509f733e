/*
 * Gives the medal card its lines from a LcsFadeTradeMedalModel kept in the fragment arguments
 * under "model". Because the model lives there, the framework restores it when the fragment is
 * re-created.
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.os.Bundle;

import com.sina.licaishi.lcs_share.model.LcsFadeTradeMedalModel;

import java.util.Arrays;
import java.util.List;

/**
 * The medal share page: the user's rank in the match on the given day.
 */
public class LcsFadeTradeMedalFragment extends ShareCardFragment {

    public static LcsFadeTradeMedalFragment newInstance(LcsFadeTradeMedalModel model) {
        LcsFadeTradeMedalFragment fragment = new LcsFadeTradeMedalFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", model);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected List<String> cardLines() {
        LcsFadeTradeMedalModel model = (LcsFadeTradeMedalModel) getArguments().getSerializable("model");
        // The rank is joined as it is, so a rank of 3 gives "第 3 名". The other values go through
        // orEmpty, so a null shows as an empty line.
        return Arrays.asList(orEmpty(model.getMatchTitle()), orEmpty(model.getUserName()),
                "第 " + model.getRankNumber() + " 名", orEmpty(model.getRankTime()));
    }
}
