/*
 * Builds request URLs for the course endpoints and sends each one through the shared VolleyClient,
 * reporting the outcome to a caller-supplied listener. Every method starts from addCommonParams,
 * which lets the plugin provider add its shared query parameters before the endpoint's own are
 * appended. Each request also carries the headers from buildCommonHeader. Endpoints read with
 * fromJSONString hand the raw response text straight to the listener. The others are mapped into
 * DataWrapper<T>, and their callbacks unwrap the data field first. No state is kept between calls,
 * so each request depends only on its arguments and on what CoursePlugin's provider returns at
 * that moment.
 */
package sina.com.cn.courseplugin.api;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestHeader;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyClient;

import sina.com.cn.courseplugin.CoursePlugin;
import sina.com.cn.courseplugin.model.CommentModel;
import sina.com.cn.courseplugin.model.CourseModel;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.model.LcsMyCourseNewModel;
import sina.com.cn.courseplugin.model.ShareModel;
import sina.com.cn.courseplugin.model.VideoModel;

/**
 * Stateless holder of static request methods; both helpers below read through
 * CoursePlugin.getInstance().getProvider() on every call, so the plugin must be set up before any
 * request is made.
 */
public class CourseApi {

    /**
     * 用户课程统计
     *
     * @param id           id（course_id或class_id）
     * @param isCourse     true（id为course_id）,false（id为class_id）
     */
    public static void fetchCourseStatistics(String tag, String id, boolean isCourse, final UIDataListener<String> callbackData) {
        // The common parameters go in first, and the endpoint keys are appended to the builder the
        // provider returns, so the provider's parameters come earlier in the query string.
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/courseStatistics")
                .buildUpon());
        // Exactly one key is sent, and isCourse picks which one: isCourse=true with id "12" adds
        // course_id=12, while false with the same id adds class_id=12.
        if (isCourse) {
            builder.appendQueryParameter("course_id", id);
        } else {
            builder.appendQueryParameter("class_id", id);
        }

        // fromJSONString hands the response body to onRequestSuccess unparsed, so the listener
        // gets the raw JSON text and must parse it itself.
        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag , new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        callbackData.onSuccess(json);
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });

    }

    /**
     * 获取课程讨论列表
     *
     * @param tag          标签
     * @param num          每页枚数
     * @param course_id    课程id
     * @param page         页数
     * @param callbackData 返回值
     */
    public static void fetchCourseComments(String tag, String num,
                                           String course_id, int page, final UIDataListener<CommentModel> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/CourseComment")
                .buildUpon());
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("course_id", course_id);
        // page is an int, and concatenating it with "" turns it into the query value, so 3 becomes
        // page=3; num is already a String and is sent as given.
        builder.appendQueryParameter("page", page + "");

        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<CommentModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<CommentModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<CommentModel> dataWrapper) {
                // A wrapper whose data field is null is reported through onFailure, using the
                // NET_CONNECTION_EMPTY code and description, so onSuccess here only ever receives
                // a non-null CommentModel.
                CommentModel courseServiceModels = dataWrapper.data;
                if (courseServiceModels != null) {
                    callbackData.onSuccess(courseServiceModels);
                } else {
                    callbackData.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY
                            .getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                callbackData.onFailure(statusCode, error);
            }
        });
    }

    /**
     * 我的课程
     */
    public static void fetchMyCoursePackages(String tag, String flag, final UIDataListener<LcsMyCourseNewModel> callbackData) {
        Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/newMyCoursePkg")
                .buildUpon());
        builder.appendQueryParameter("flag", flag);
        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<LcsMyCourseNewModel>>() {
                }).execute(tag , new RequestCallback<DataWrapper<LcsMyCourseNewModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<LcsMyCourseNewModel> dataWrapper) {
                // Unlike fetchCourseComments, a missing wrapper still goes to onSuccess, with
                // null, so the listener has to handle null data on the success path.
                if (dataWrapper != null) {
                    callbackData.onSuccess(dataWrapper.getData());
                } else {
                    callbackData.onSuccess(null);
                }
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                callbackData.onFailure(statusCode, error);
            }
        });
    }

    /**
     * 获取公共请求头
     */
    public static HttpHeaders buildCommonHeader() {
        // Fetched fresh for every request rather than cached, so any header change the provider
        // makes shows up on the next call.
        return CoursePlugin.getInstance().getProvider().getCommenHeader();
    }

    /**
     * 增加公共参数
     */
    public static Uri.Builder addCommonParams(Uri.Builder builder) {
        // Callers keep and extend the builder this returns, not necessarily the one they passed
        // in, so whatever builder the provider hands back is the one that becomes the URL.
        return CoursePlugin.getInstance().getProvider().getCommenParams(builder);
    }

    /**
     * @param videoId      视频ID
     */
    public static void fetchVideo(String videoId, String tag,
                                  final UIDataListener<VideoModel> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://video.example/video.php")
                .buildUpon());
        builder.appendQueryParameter("type", "2");
        builder.appendQueryParameter("videoId", videoId);
        // The video request goes to a different host from the other endpoints but still gets the
        // same common parameters and headers.
        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VideoModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VideoModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VideoModel> dataWrapper) {
                        // The data field is passed on without a null check, so the listener may
                        // receive null on success.
                        callbackData.onSuccess(dataWrapper.getData());
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

    /**
     * 保存课程评论
     *
     * @param comment      评论
     * @param course       course_id
     * @param star         分数
     */
    public static void saveCourseComment(String tag, String comment, String course, String star, final UIDataListener<String> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/saveCourseComment")
                .buildUpon());
        // Uri.Builder percent-encodes each value, so comment text with spaces or non-ASCII
        // characters is escaped in the query string rather than breaking it.
        builder.appendQueryParameter("comment", comment);
        builder.appendQueryParameter("course_id", course);
        builder.appendQueryParameter("star", star);

        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        callbackData.onSuccess(json);
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

    /**
     * 添加学习
     */
    public static void addCourseStudy(String tag, String courseId, String classId, final UIDataListener<String> callbackData) {
        // Both course_id and class_id are appended as given, whichever values the caller supplies;
        // compare fetchCourseShareLeft, which skips empty ids.
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/CourseAddStudy")
                .buildUpon());
        builder.appendQueryParameter("course_id", courseId);
        builder.appendQueryParameter("class_id", classId);

        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        callbackData.onSuccess(json);
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

    /**
     * 根据标签，分页获取课程
     *
     * @param type         类型
     * @param tag_id       标签
     * @param page         页数
     * @param num          每页枚数
     * @param price        课程价格
     * @param status       更新状态
     */
    public static void fetchCourseIndex(String tag, String type, String tag_id, String page, String num, String price, String status, final UIDataListener<CourseModel> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/CourseIndex")
                .buildUpon());
        // The first parameter, tag, goes only to execute; the value sent under the query key "tag"
        // is tag_id. All six keys are appended every time, in this order.
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("tag", tag_id);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("price", price);
        builder.appendQueryParameter("status", status);
        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<CourseModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<CourseModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<CourseModel> dataWrapper) {
                        // The wrapper's sys_time is copied onto the model so code that receives
                        // only the CourseModel still has it; with null data nothing is copied, and
                        // null is still passed to onSuccess.
                        if (dataWrapper.getData() != null) {
                            CourseModel model = dataWrapper.getData();
                            model.sys_time = dataWrapper.sys_time;
                        }
                        callbackData.onSuccess(dataWrapper.getData());
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

    /**
     * 课程列表：按类型分页获取课程，结果交给页面的RequestCallback
     *
     * @param type         类型
     * @param tag_id       标签（课程类型）
     * @param page         页数
     * @param num          每页枚数
     * @param price        课程价格
     * @param status       更新状态
     */
    public static void requestCourseList(String tag, String type, String tag_id, String page, String num, String price, String status, final RequestCallback<CourseModel> callbackData) {
        // Wraps the page's RequestCallback in a ResultCallback, which is accepted as the
        // UIDataListener that fetchCourseIndex expects. Success data and failure code and message
        // are forwarded unchanged, so both entry points behave the same, sys_time copy included.
        fetchCourseIndex(tag, type, tag_id, page, num, price, status, new ResultCallback<CourseModel>() {
            @Override
            public void onSuccess(CourseModel data) {
                callbackData.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callbackData.onFailure(code, msg);
            }
        });
    }

    /**
     * 根据课程id,获取课程详情
     *
     * @param course_id    课程id
     */
    public static void fetchCourseDetail(String course_id, String tag, final UIDataListener<InfinityModel> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/CourseDetail")
                .buildUpon());
        builder.appendQueryParameter("course_id", course_id);
        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<InfinityModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<InfinityModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<InfinityModel> dataWrapper) {
                        if (dataWrapper.getData() != null) {
                            InfinityModel model = dataWrapper.getData();
                            // Same sys_time hand-off as fetchCourseIndex, done through the setter;
                            // it is skipped when data is null.
                            model.setSys_time(dataWrapper.sys_time);
                        }
                        callbackData.onSuccess(dataWrapper.getData());
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

    /**
     * 获取理财师信息
     *
     * @param p_uid        理财师id
     */
    public static void fetchUserPlanner(String tag, String opt, String p_uid, final UIDataListener<String> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/userPlanner")
                .buildUpon());
        builder.appendQueryParameter("opt", opt);
        builder.appendQueryParameter("p_uid", p_uid);

        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        callbackData.onSuccess(json);
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

    /**
     * 获取转发权限
     */
    public static void fetchCourseShareLeft(String tag, String course_id, String class_id, final UIDataListener<ShareModel> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/courseShareLeft")
                .buildUpon());
        // TextUtils.isEmpty treats null and "" alike, so only non-empty ids are sent:
        // course_id=null and class_id="5" produce just class_id=5.
        if (!TextUtils.isEmpty(course_id))
            builder.appendQueryParameter("course_id", course_id);
        if (!TextUtils.isEmpty(class_id))
            builder.appendQueryParameter("class_id", class_id);

        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<ShareModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<ShareModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<ShareModel> dataWrapper) {
                        callbackData.onSuccess(dataWrapper.getData());
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

    /**
     * 上报转发成功
     */
    public static void reportCourseShare(String tag, String course_id, String class_id, final UIDataListener<ShareModel> callbackData) {
        final Uri.Builder builder = addCommonParams(Uri.parse("https://api.example/apic1/courseShareSuccess")
                .buildUpon());
        // Unlike fetchCourseShareLeft, both ids are appended without an emptiness check.
        builder.appendQueryParameter("course_id", course_id);
        builder.appendQueryParameter("class_id", class_id);

        VolleyClient.getInstance()
                .newRequest()
                .setHeader(buildCommonHeader())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<ShareModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<ShareModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<ShareModel> dataWrapper) {
                        // The mapped ShareModel goes to onSuccess unchecked and may be null.
                        callbackData.onSuccess(dataWrapper.getData());
                    }

                    @Override
                    public void onRequestError(int statusCode, String error) {
                        callbackData.onFailure(statusCode, error);
                    }
                });
    }

}
