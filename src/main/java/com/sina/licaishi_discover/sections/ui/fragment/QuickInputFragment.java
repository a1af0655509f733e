/*
 * Shows entrance items (TalkTopModel) in a four-column grid through Lcs_entrance_adapter. The
 * adapter is built in initData over the fragment's own list, and setData fills that same list in
 * place. Reload and receiver-message callbacks take no action.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.licaishi_discover.sections.ui.adatper.Lcs_entrance_adapter;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public class QuickInputFragment extends BaseFragment {
    private RecyclerView quickEnterRecycleView;
    private Lcs_entrance_adapter entrance_adapter;
    /**
     * The adapter holds this list object, so setData changes its contents rather than replacing
     * it.
     */
    private List<TalkTopModel> entrancelist = new ArrayList<>();

    public QuickInputFragment() {
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_quick_input_fragment;
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void initData() {
        quickEnterRecycleView = (RecyclerView) findViewById(R.id.recycleview);
        // Four items per row.
        GridLayoutManager mManager = new GridLayoutManager(getActivity(), 4);
        quickEnterRecycleView.setLayoutManager(mManager);
        entrance_adapter = new Lcs_entrance_adapter(getActivity(), entrancelist);
        quickEnterRecycleView.setAdapter(entrance_adapter);
    }

    public void setData(List<TalkTopModel> entrancelist) {
        // A null argument leaves the current items; otherwise the old items are cleared and the
        // new ones copied in.
        if (entrancelist != null) {
            this.entrancelist.clear();
            this.entrancelist.addAll(entrancelist);
        }
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
    }

}
