/*
 * Shows the user's course packages in one list built in code: onCreate sets up the RecyclerView
 * and its adapter, then requests the packages once, and the answer is merged into a single list
 * for the adapter.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.adapter.MyCoursePkgAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.LcsMyCourseNewModel;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;

/**
 * My courses (ARouter /course/mycourse/page): the bought packages and the package offers (/apic1/newMyCoursePkg).
 */
public class MyCourseActivityNew extends AppCompatActivity {
    private MyCoursePkgAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCoursePkgAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        // Loading starts only after the adapter is attached, so the answer always has an adapter
        // to fill.
        loadData();
    }

    private void loadData() {
        CourseApi.fetchMyCoursePackages(MyCourseActivityNew.class.getSimpleName(), "1", new UIDataListener<LcsMyCourseNewModel>() {
            @Override
            public void onSuccess(LcsMyCourseNewModel model) {
                // Bought packages come first, then the offers. Either part may be null and is
                // skipped, and a null model still passes an empty list to the adapter.
                List<Lcs_MyCoursePkg> pkgList = new ArrayList<>();
                if (model != null) {
                    if (model.getPackageX() != null) {
                        pkgList.addAll(model.getPackageX());
                    }
                    if (model.getTaocan() != null) {
                        pkgList.addAll(model.getTaocan());
                    }
                }
                adapter.setPkgList(pkgList);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the list keeps what it already showed; only the server message is
                // toasted.
                Toast.makeText(MyCourseActivityNew.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
