/*
 * Binds a ViewPackageDetailModel to one list item showing a title, description, view count and
 * permonth value, with a static factory that inflates the item layout.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.ViewPackageDetailModel;

public class PackageDetailViewHolder extends LcsHomeBaseViewHolder<ViewPackageDetailModel> {


    private TextView package_title,package_content,viewPoint,count;

    public PackageDetailViewHolder(View itemView) {
        super(itemView);
        package_title = (TextView)findViewById(R.id.package_title);
        package_content = (TextView) findViewById(R.id.package_content);
        viewPoint  = (TextView) findViewById(R.id.viewPoint);
        count  = (TextView) findViewById(R.id.count);
    }

    @Override
    public void setViewData(ViewPackageDetailModel model) {

        // A null model leaves all four views as they were.
        if(model!=null){
            package_title.setText(model.title);
            package_content.setText(model.description);
            // Concatenating with an empty string turns view_num into text before it reaches
            // setText.
            viewPoint.setText(""+model.view_num);
            count.setText(model.permonth);
        }

    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent){
        // The parent supplies only layout params; with attachToRoot false, whoever receives the
        // holder adds its view.
        return new PackageDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_package_item,parent,false));
    }
}
