package com.sina.licaishicircle.sections.circlesearch.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlesearch.adapter.HotSearchAdapter;
import com.sina.licaishicircle.sections.circlesearch.db.CircleSearchSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle search: shows the hot circles (searchHotCircle) until the user searches, then the circles
 * found (SearchCircle); each can be joined in place or opened. Past searches are kept in the
 * records table and offered under the search box.
 */
public class CircleSearchActivity extends BaseActionBarActivity {

    private EditText mEtSearch;
    private HotSearchAdapter mAdapter;
    private List<MCircleHotModel.DataBean> mData = new ArrayList<>();
    private CircleSearchSQLiteOpenHelper mHelper;
    private ArrayAdapter<String> mHistoryAdapter;
    private ListView mLvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_search);
        setTitle(R.string.lcs_circle_search_title);
        mHelper = new CircleSearchSQLiteOpenHelper(this, 1);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_circle_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HotSearchAdapter(this);
        // the adapter counts the list it is given: it gets the empty one until the answer comes
        mAdapter.addData(mData);
        mAdapter.setOnItemClickLitener(new HotSearchAdapter.OnSearchOnClick() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(CircleActivity.newIntentInstance(CircleSearchActivity.this, mData.get(position).getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);

        mLvHistory = (ListView) findViewById(R.id.lv_circle_search_history);
        mHistoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLvHistory.setAdapter(mHistoryAdapter);
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mHistoryAdapter.getItem(position);
                mEtSearch.setText(name);
                search(name);
            }
        });

        mEtSearch = (EditText) findViewById(R.id.et_circle_search);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        showHistory();
        reloadData();
    }

    @Override
    public void reloadData() {
        CircleApis.getSearchHotCircle(CircleSearchActivity.class.getSimpleName(), this, new UIDataListener<MCircleHotModel>() {
            @Override
            public void onSuccess(MCircleHotModel data) {
                showCircles(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        saveHistory(text);
        CircleApis.searchHotCircle(text, CircleSearchActivity.class.getSimpleName(), this, new UIDataListener<MCircleHotModel>() {
            @Override
            public void onSuccess(MCircleHotModel data) {
                showCircles(data);
                if (mData.isEmpty()) {
                    ToastUtils.showToast(getString(R.string.lcs_circle_search_empty));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showCircles(MCircleHotModel data) {
        mData = data == null || data.getData() == null ? new ArrayList<MCircleHotModel.DataBean>() : data.getData();
        mAdapter.addData(mData);
    }

    /**
     * A search already kept moves to the top instead of being kept twice.
     */
    private void saveHistory(String text) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete("records", "name = ?", new String[]{text});
        db.execSQL("insert into records(name) values(?)", new Object[]{text});
        showHistory();
    }

    private void showHistory() {
        List<String> names = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().rawQuery("select name from records order by id desc", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        mHistoryAdapter.clear();
        mHistoryAdapter.addAll(names);
        mLvHistory.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        mHelper.close();
        super.onDestroy();
    }
}
