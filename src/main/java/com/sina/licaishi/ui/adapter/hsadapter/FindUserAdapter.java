/*
 * Adapts a list of MUserModel users into rows for a horizontal scroll view. getCount and getItem
 * read the list directly. getView inflates a find_item_user row or reuses a recycled one, and
 * caches the row's child views in a ViewHolder tag. It then fills in the name, company, avatar,
 * grade stars and three label/value pairs. The pairs show plan returns when type is 1 and
 * viewpoint figures when type is 2; type starts at 1 and nothing in this class changes it, so the
 * plan branch is the one that runs.
 */
package com.sina.licaishi.ui.adapter.hsadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.ui.view.HorizontalScrollViewAdapter;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FindUserAdapter implements HorizontalScrollViewAdapter
{
	 /**
	  * Used only to get the LayoutInflater that builds new rows.
	  */
	 private Context context;

    private static final SimpleDateFormat hh_mm_ss;
    private static final SimpleDateFormat yyyy_MM_dd_HH_mm_ss;
    private static Date _1970_01_01 = null;
    static {
        hh_mm_ss = new SimpleDateFormat("HH:mm:ss");
        yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            _1970_01_01 = yyyy_MM_dd_HH_mm_ss.parse("1970-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
	 private int type = 1;
	 /**
	  * Backing rows, shared with the caller rather than copied; it must be non-null because
	  * getCount calls size() on it.
	  */
	 List<MUserModel> list;
    /**
     * Image loader singleton fetched once in the constructor and used for every row's avatar.
     */
    private ImageLoader imageLoader;
	 public FindUserAdapter(Context context, List<MUserModel> list)
    {
    	this.context=context;
    	this.list=list;
    	imageLoader = ImageLoader.getInstance();
    }
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // children are cached in a ViewHolder tag; later reuse then skips the findViewById
        // lookups.
        if (convertView == null)
        {
            mViewHolder = new ViewHolder();
           convertView = LayoutInflater.from(context).inflate(
                  R.layout.find_item_user, parent, false);

            mViewHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            mViewHolder.iv_userAvatar=(ImageView)convertView.findViewById(R.id.iv_userAvatar);
            mViewHolder.plan_grade_star = (ImageView) convertView.findViewById(R.id.msg_group_planner_gradestar);
            mViewHolder.pkg_grade_star = (ImageView) convertView.findViewById(R.id.msg_group_pkg_gradestar);
            mViewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            mViewHolder.tv_company=(TextView)convertView.findViewById(R.id.tv_company);
            mViewHolder.tv_aim_one=(TextView)convertView.findViewById(R.id.tv_aim_one);
            mViewHolder.tv_aim_two=(TextView)convertView.findViewById(R.id.tv_aim_two);
            mViewHolder.tv_aim_three=(TextView)convertView.findViewById(R.id.tv_aim_three);
            mViewHolder.tv_summary_one=(TextView)convertView.findViewById(R.id.tv_summary_one);
            mViewHolder.tv_summary_two=(TextView)convertView.findViewById(R.id.tv_summary_two);
            mViewHolder.tv_summary_three=(TextView)convertView.findViewById(R.id.tv_summary_three);
            convertView.setTag(mViewHolder);
        }else{
        	// The row is recycled, so it gets back the holder stored by setTag earlier. Every
        	// field set below overwrites the previous user's value, and any field left untouched
        	// keeps that value.
        	mViewHolder = (ViewHolder) convertView.getTag();
        }
        
    	MUserModel model=list.get(position);
    	// A null model leaves the row unfilled, so it shows the layout defaults or whatever a
    	// recycled row held before.
    	if(model!=null){
    		mViewHolder.tv_name.setText(model.getName());
    		mViewHolder.tv_company.setText(model.getCompany_name());
    		imageLoader.displayImage(model.getImage(), mViewHolder.iv_userAvatar, AppConfig.radiu_90_options);
            MGrageInfoModel gradeInfo = model.getGrade_info();
    		// Without grade info the stars are hidden, so a recycled row shows none.
    		EvaluateUtils.setPlannerEvaluateStarIcon(gradeInfo,mViewHolder.plan_grade_star,mViewHolder.pkg_grade_star);
    		mViewHolder.tv_company.setText(model.getCompany_name());
    		
            if (type == 1)
            {
                
                mViewHolder.iv_type.setImageResource(R.drawable.icon_plan_user_bg);
                mViewHolder.tv_summary_one.setText("年化收益");
                // Rates arrive as fractions and are scaled to percent before formatting. For
                // example, a yearly rate of 0.125 becomes 12.5, and a success rate of 0.6 becomes
                // 60 and is shown as "60%".
                mViewHolder.tv_aim_one.setText(TextFormatUtils.formatStockData(model.getPln_year_rate() * 100));

                mViewHolder.tv_summary_two.setText("交易胜率");
                mViewHolder.tv_aim_two.setText(TextFormatUtils.formatFloatToInt(model.getPln_success_rate() * 100) + "%");

                // The week rate arrives as a string. When it is null or empty, the third
                // label/value pair is left as it was. Otherwise "0.02" becomes 2.0 before
                // formatting, and a non-numeric string makes Float.valueOf throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(model.getPln_week_rate()))
                {
                    
                    mViewHolder.tv_summary_three.setText("周收益");
                    mViewHolder.tv_aim_three.setText(TextFormatUtils.formatStockData(Float.valueOf(model.getPln_week_rate()) * 100));

                }
            } else if (type == 2){
                mViewHolder.iv_type.setImageResource(R.drawable.icon_view_user_bg);
                mViewHolder.tv_summary_one.setText("观点数");
                // Concatenating with an empty string turns the view count into its decimal text.
                mViewHolder.tv_aim_one.setText(model.getView_num()+"");

                mViewHolder.tv_summary_two.setText("观点影响");
                mViewHolder.tv_aim_two.setText(TextFormatUtils.formatFloatToInt(model.getInfluence())+"人");

                // The third pair appears only for a positive evaluation rate. "0.95" passes the
                // check and is shown as 95 with two decimals plus "%"; "0" or a negative value
                // skips it, and a null or non-numeric string makes Float.parseFloat throw.
                if (!(Float.valueOf(Float.parseFloat(model.getEvaluation_rate())) <= 0))
                {

                    mViewHolder.tv_summary_three.setText("综合好评率");
                    mViewHolder.tv_aim_three.setText(TextFormatUtils.formatWithTwoDecimal(Float.parseFloat(model.getEvaluation_rate()) * 100) + "%");

                }

            }
    	}
        return convertView;
	}
	
	/**
	 * Per-row cache of child views, stored as the row's tag and handed back whenever the row is
	 * recycled.
	 */
	private class ViewHolder
	{
		
		ImageView iv_type;
		ImageView iv_userAvatar;
		TextView tv_name;
		TextView tv_company;
		TextView tv_aim_one;
		TextView tv_aim_two;
		TextView tv_aim_three;
		TextView tv_summary_one;
		TextView tv_summary_two;
		TextView tv_summary_three;
        ImageView plan_grade_star,pkg_grade_star;
	}
}
