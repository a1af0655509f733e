/*
 * Fills the introduction panel on the playback screen from the course detail of the hosting
 * PlayerCourseActivity. initView binds the views and, when courseId is non-null, requests the
 * detail once. showCourse then writes the title, summary, a lesson-count or schedule line, target
 * users, planner name and both images. No loading indicator is shown and no refresh event is
 * handled.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ResponseCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.view.CenterTextView;

/**
 *  播放页的简介界面
 * */
public class IntroductionPlayerFragment extends CourseBaseFragment {
	private CenterTextView titleView;
	private TextView nameView, targetUserView, timeView, summaryView,timeTitleView;
	private ImageView avatarView,summaryImage;
	/**
	 * getInstance returns Universal Image Loader's process-wide loader. displayImage requires that
	 * the loader has been initialised with a configuration first.
	 */
	private  ImageLoader imageLoader=ImageLoader.getInstance();

	@Override
	public int getLayoutId() {
		return R.layout.lcs_course_introductionplayer;
	}

	@Override
	public void initView() {
		findViews();
		if (((PlayerCourseActivity) getActivity()).courseId != null) {
			loadCourseDetail(((PlayerCourseActivity) getActivity()).courseId);
		}
	}
	
	private void findViews() {
        titleView = (CenterTextView) findView(R.id.indiction_title);
        nameView = (TextView) findView(R.id.tv_name);
        targetUserView = (TextView) findView(R.id.tv_user_apply);
        timeView = (TextView) findView(R.id.tv_user_time);
        summaryView = (TextView) findView(R.id.tv_user_itr);
        avatarView = (ImageView) findView(R.id.iv_avatar);
        summaryImage = (ImageView) findView(R.id.image_show_play);
        timeTitleView = (TextView) findView(R.id.tv_typetitle);
	}

	/**
	 * 获取课程详情
	 */
	private void loadCourseDetail(String id) {
		CourseApi.fetchCourseDetail(id, IntroductionNoTimeFragment.class.getSimpleName(), new ResponseCallback<InfinityModel>() {

					@Override
					public void onSuccess(InfinityModel model) {
						// A null model is dropped without a message, and the panel keeps its
						// layout defaults.
						if (model != null) {
							showCourse(model);
						}
					}

					@Override
					public void onFailure(int code, String response) {
						if(getContext()!=null){
							Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	 private void showCourse(final InfinityModel model) {
	        titleView.setText(model.getTitle());
	        summaryView.setText(model.getSummary());
	        // The type picks the schedule line. Type "3" with class_num 12 shows 12课时 under 总课时,
	        // and type "6" with expect_class_num 4 shows 4课时/月 under 更新频率.
	        if("3".equals(model.getType())){
				timeView.setText(model.getClass_num()+"课时");
				timeTitleView.setText("总课时");
			}else if("6".equals(model.getType())){
				timeTitleView.setText("更新频率");
				timeView.setText(model.getExpect_class_num()+"课时"+"/月");
			}else{
				timeTitleView.setText("更新时间");
				// For other types, both dates must be non-null and at least ten characters long
				// because of substring(0, 10). Dashes in those characters become dots, the two
				// parts are joined by a dash, and the monthly count follows, as in (4课时/月).
				timeView.setText(model.getStart_date().substring(0,10).replace("-",".")+"-"+model.getEnd_date().substring(0,10).replace("-",".")+"("+model.getExpect_class_num()+"课时/月)");
			}
	       
	        targetUserView.setText(model.getTarget_user());
	        // The name is shown only when getPlanner_info() is non-null, as the avatar check
	        // below also tests it.
	        if(model.getPlanner_info()!=null){
	        	nameView.setText(model.getPlanner_info().getName());
	        }
	        if(model.getSummary_image()!=null){
	        	imageLoader.displayImage(model.getSummary_image(), summaryImage, AppConfig.no_radius_options);
	        }
	        
	        if(model.getPlanner_info()!=null&&model.getPlanner_info().getImage()!=null){
	        	imageLoader.displayImage(model.getPlanner_info().getImage(), avatarView, AppConfig.radiu_90_options);
	        }
	       
	    }
}
