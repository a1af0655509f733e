/*
 * Sends the tapped bank back to the screen that opened the bank list. The cardList item at the
 * clicked position is stored as a Serializable under "bank" and returned with result code 1, and
 * then the list screen finishes so the caller receives it.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

@NBSInstrumented
class BankItemClickListener implements AdapterView.OnItemClickListener {
    final OpenAccountBankListActivity activity;

    BankItemClickListener(OpenAccountBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Bundle bundle = new Bundle();
        // The cast requires every cardList element to implement Serializable, or a
        // ClassCastException is thrown. The position indexes cardList directly, so the adapter
        // must show the same list in the same order.
        bundle.putSerializable("bank", (Serializable) activity.cardList.get(position));
        //把数据绑定到Intent
        Intent intent = new Intent().putExtras(bundle);
        activity.setResult(1, intent);
        //结束当前页面
        activity.finish();
        NBSEventTraceEngine.onItemClickExit();
    }
}
