package com.sina.licaishi_discover.sections.ui.fragment;

import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.fennenix_discover.model.DiscoverModel;
import com.sina.fennenix_discover.model.MDiscoverItemModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of Lcs_Discover_moment_fragment's list request: each row's data, sent untyped, is read again as the model
 * of its type (view, ask, ad, plan, transaction); rows of other types are dropped. The recommend and trades
 * feeds' listeners extend it with their own types.
 */
class Lcs_Discover_moment_fragment$4 implements UIDataListener<DiscoverModel> {

    final Lcs_Discover_moment_fragment this$0;
    private final boolean isRefresh;
    private final int nextPage;

    Lcs_Discover_moment_fragment$4(Lcs_Discover_moment_fragment this$0, boolean isRefresh, int nextPage) {
        this.this$0 = this$0;
        this.isRefresh = isRefresh;
        this.nextPage = nextPage;
    }

    @Override
    public void onSuccess(DiscoverModel model) {
        List<MDiscoverItemModel> rows = new ArrayList<>();
        if (model != null && model.data != null) {
            for (MDiscoverItemModel item : model.data) {
                Type type = item.type != null ? typeOf(item.type) : null;
                if (type != null && item.data != null) {
                    item.data = JsonUtil.fromJson(JsonUtil.toJson2(item.data), type);
                    rows.add(item);
                }
            }
        }
        this$0.showRows(rows, isRefresh, nextPage);
    }

    @Override
    public void onFailure(int code, String msg) {
        this$0.showFailure();
        ToastUtils.showToast(msg);
    }

    Type typeOf(String type) {
        switch (type) {
            case "view":
                return new Lcs_Discover_moment_fragment$4$1(this).getType();
            case "ask":
                return new Lcs_Discover_moment_fragment$4$2(this).getType();
            case "ad":
                return new Lcs_Discover_moment_fragment$4$3(this).getType();
            case "plan":
                return new Lcs_Discover_moment_fragment$4$4(this).getType();
            case "transaction":
                return new Lcs_Discover_moment_fragment$4$5(this).getType();
            default:
                return null;
        }
    }
}
