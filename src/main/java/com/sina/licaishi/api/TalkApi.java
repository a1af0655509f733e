/*
 * Builds GET-style query URLs for comment, topic, like, search, trade-time and polling endpoints,
 * sends each through the shared RequestManager, and reports results through a UIDataListener. Each
 * method follows the same path: parse a fixed endpoint URL, let ApiUtil.getCommenParams add the
 * common parameters, append its own query parameters, then call execute with LCSApp.commenHeader
 * and a callback. Most responses are mapped by Gson into a DataWrapper or ListDataWrapper, and a
 * null data field is turned into onFailure. Two methods also touch shared state: the talk home
 * page saves and restores first-page data through DBManager cache type 2, and the trade-time home
 * page writes server time into the LCSApp singleton.
 */
package com.sina.licaishi.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.TopicDetailModel;
import com.sina.licaishi.model.TopicListModel;
import com.sina.licaishi.model.VMTalkDetailModel;
import com.sina.licaishi.model.VMTalkHomePageModel;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MReplyModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.PollModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMTradeTimeAPageModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static request methods and no fields; every method returns void, so a caller learns
 * of results or errors only through the UIDataListener it passes in.
 */
public class TalkApi {
    /**
     * 话题列表
     *
     * @param cacheId
     * @param areaCode
     * @param page
     * @param num
     * @param infoTrim
     * @param listener
     */
    public static void getTalkHomePage(String cacheId, String areaCode,
                                       String page, String num,
                                       String infoTrim, boolean isApplyCache,
                                       final UIDataListener<VMTalkHomePageModel> listener) {
        // Parsing the fixed base URL and calling buildUpon gives a builder to which the query
        // parameters below are added in order.
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/commentIndex")
                .buildUpon();
        // The builder returned by getCommenParams is the one used from here on, so the
        // endpoint-specific parameters are added after the common ones.
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("area_code", areaCode);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("info_trim", infoTrim);
        // The anonymous TypeToken subclass keeps the full generic type
        // DataWrapper<VMTalkHomePageModel> at runtime, so Gson can map the nested data field.
        // cacheId goes to execute together with the callback.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMTalkHomePageModel>>() {
        }).execute(cacheId, new RequestCallback<DataWrapper<VMTalkHomePageModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMTalkHomePageModel> data) {
                // A non-null data field is treated as success without looking at the wrapper code.
                // Only a null data field becomes a failure.
                VMTalkHomePageModel responseBody = data.data;
                if (responseBody != null) {
                    // The listener is called before the cache write below, so it receives the
                    // fresh data before the first page is stored.
                    listener.onSuccess(responseBody);
                    // 缓存类型 2：话题首页数据
                    if (page == null || "1".equals(page)) {
                        DBManager.getInstance().
                                insertCommonData(null, JsonUtil.toJsonPlain(responseBody), 2);
                    }
                } else {
                    // The wrapper's code string is parsed as an int to fit the listener's failure
                    // signature, and the server message is passed along.
                    listener.onFailure(Integer.parseInt(data.getCode()), data.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                // On a network error the cached first-page JSON of type 2 is mapped and delivered
                // as success. The caller then gets the last saved data and never sees the error.
                try {
                    String data = DBManager.getInstance().
                            getCommonData(2);
                    listener.onSuccess(JsonUtil.fromJson(data, VMTalkHomePageModel.class));
                } catch (Exception ex) {
                    // The original network code and message are reported only when reading or
                    // mapping the cached data throws.
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 获取新线话题详情页
     *
     * @param cacheId
     * @param relationId 包id或者观点id
     * @param cmnId      回复第一条评论则为0，回复某条评论则为该评论id
     * @param cmnType    1理财师2观点3话题级发言
     * @param page
     * @param num
     * @param hasParent  0查询所有relationid下的评论，1查询某个评论下的所有回复评论(针对第二条评论，采用二级回复添加)
     * @param listener
     */
    public static void getTalkDetail(String cacheId, String relationId,
                                     String cmnId, int cmnType,
                                     int page, int num, int hasParent,
                                     boolean isApplyCache,
                                     final UIDataListener<VMTalkDetailModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/commentInfo")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("relation_id", relationId);
        builder.appendQueryParameter("cmn_id", cmnId);
        // Integer arguments are turned into query text by concatenating with an empty string; for
        // example page 2 becomes "2".
        builder.appendQueryParameter("cmn_type", cmnType + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", num + "");
        builder.appendQueryParameter("has_parent", hasParent + "");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(
                builder.toString()).fromJsonObject().mappingInto(
                new TypeToken<DataWrapper<VMTalkDetailModel>>() {
                }).execute(
                cacheId, new RequestCallback<DataWrapper<VMTalkDetailModel>>() {
                    @Override
                    public void onRequestSuccess(
                            DataWrapper<VMTalkDetailModel> data) {
                        // Success requires only a non-null data field. A null field is reported
                        // with the server's own code and message.
                        VMTalkDetailModel responseBody = data.data;
                        if (responseBody != null) {
                            listener.onSuccess(responseBody);
                        } else {
                            listener.onFailure(
                                    Integer.parseInt(data.getCode()),
                                    data.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        // Unlike the home page, errors here are passed straight to the listener
                        // with no cached fallback.
                        listener.onFailure(code, message);
                    }
                });

    }

    /**
     * 点赞
     *
     * @param cacheId    cacheId
     * @param cmnId      评论id
     * @param type       类型(1理财师2桃子包3话题发言4话题)
     * @param relationId 包id (类型为1传包id  类型为3时传话题id)
     * @param isParise   1点赞0取消
     * @param listener   listener
     */
    public static void upvoteTalk(String cacheId, String cmnId, int type, int isParise,
                                  String relationId, String pathId, boolean isApplyCache, final UIDataListener<String> listener) {
        // The endpoint comes from type: 1 uses planCommentParise, 2 and -2 use viewCommentParise,
        // 3 and 4 use topicCommentParise. Any other value keeps the commentParise default.
        String path = "commentParise";
        switch (type) {
            case 1:
                path = "planCommentParise";
                break;
            case 2:
                path = "viewCommentParise";
                break;
            case 3:
                path = "topicCommentParise";
                break;
            case -2:
                //桃子包
                path = "viewCommentParise";
                break;
            case 4:
                path = "topicCommentParise";
                break;
        }
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/" + path).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // A second switch picks the id parameter. Type 1 sends relationId as pln_id, 3 and 4 send
        // relationId as topic_id, 2 and -2 send pathId (not relationId) as pkg_id, and any other
        // type sends no id. For example, type 3 with relationId "77" adds topic_id=77.
        switch (type) {
            case 1:
                builder.appendQueryParameter("pln_id", relationId);
                break;
            case 3:
                builder.appendQueryParameter("topic_id", relationId);
                break;
            case 4:
                builder.appendQueryParameter("topic_id", relationId);
                break;
            case 2:
            case -2:
                builder.appendQueryParameter("pkg_id", pathId);
                break;
                default:
                    break;
        }
        // cmn_id and is_parise are added for every type. isParise 1 becomes "1" and 0 becomes "0".
        builder.appendQueryParameter("cmn_id", cmnId);
        builder.appendQueryParameter("is_parise", isParise + "");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(
                builder.toString()).fromJsonObject().mappingInto(
                new TypeToken<DataWrapper<Object>>() {
                }).execute(
                cacheId, new RequestCallback<DataWrapper<Object>>() {
                    @Override
                    public void onRequestSuccess(
                            DataWrapper<Object> data) {
                        // Any parsed response counts as success: neither data nor code is checked,
                        // and the listener receives the wrapper's message text instead of a model.
                        listener.onSuccess(data.getMsg());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });

    }

    /**
     * 发言
     *
     * @param cacheId      cacheId
     * @param type         类型(1理财师2桃子包3话题)
     * @param id           包或话题id
     * @param viewId       观点id(类型为1时传包id  类型为2时传观点id)
     * @param content      评论内容
     * @param replayId     回复的评论id(默认为空)
     * @param isAnonymous  是否匿名，0不匿名，1匿名
     * @param isPlanner    是否为理财师，0否1是(默认为否)
     * @param discussionId 对点id
     * @param isApplyCache 是否请求缓存
     * @param listener     listener
     */
    public static void submitTalkComment(String cacheId, int type, String id, String viewId, String pathId, String content, String replayId,
                                         int isAnonymous, int isPlanner, int discussionType, String discussionId,
                                         boolean isApplyCache, final UIDataListener<MTalkModel> listener) {
        // The endpoint comes from type: 1 uses planComment, 2 and -2 use viewComment, 3 and 4 use
        // topicComment. Other values fall back to the planComment default.
        String path = "planComment";
        switch (type) {
            case 1:
                path = "planComment";
                break;
            case 2:
                path = "viewComment";
                break;
            case 3:
                path = "topicComment";
                break;
            case 4:
                path = "topicComment";
                break;
            case -2:
                //桃子包
                path = "viewComment";
                break;
        }
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/" + path).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Type 1 sends id as pln_id. Types 3 and 4 send topic_id only when id is non-null and also
        // echo type. Type 2 falls through into -2, so both send viewId as v_id and pathId as
        // pkg_id.
        switch (type) {
            case 1:
                builder.appendQueryParameter("pln_id", id);
                break;
            case 3:
                if (id != null) {
                    builder.appendQueryParameter("topic_id", id);
                }
                builder.appendQueryParameter("type", type + "");
                break;
            case 4:
                if (id != null) {
                    builder.appendQueryParameter("topic_id", id);
                }
                builder.appendQueryParameter("type", type + "");
                //如果是圆桌类型则需要传入对点id以及对点类型
                if (discussionType != 0) {
                    builder.appendQueryParameter("discussion_type", discussionType + "");
                    builder.appendQueryParameter("discussion_id", discussionId + "");
                }
                break;
            case 2:
                //桃子包
            case -2:
                //桃子包
                builder.appendQueryParameter("v_id", viewId);
                builder.appendQueryParameter("pkg_id", pathId);
                break;
        }
        builder.appendQueryParameter("content", content);
        // replay_id is left out entirely when no reply target is given, rather than being sent
        // empty.
        if (replayId != null) {
            builder.appendQueryParameter("replay_id", replayId + "");
        }
        builder.appendQueryParameter("is_anonymous", isAnonymous + "");
        builder.appendQueryParameter("is_planner", "0");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(
                builder.toString()).fromJsonObject().mappingInto(
                new TypeToken<DataWrapper<MTalkModel>>() {
                }).execute(
                cacheId, new RequestCallback<DataWrapper<MTalkModel>>() {
                    @Override
                    public void onRequestSuccess(
                            DataWrapper<MTalkModel> data) {
                        // The posted comment comes back as an MTalkModel. A null model is reported
                        // with the server code and message.
                        MTalkModel model = data.data;
                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            listener.onFailure(Integer.parseInt(data.getCode()),
                                    data.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });

    }

    /**
     * 话题列表
     *
     * @param cacheId
     * @param indId
     * @param page
     * @param num
     * @param hasComment 是否有评论(默认false)
     * @param isApplyCache
     * @param listener
     */
    public static void getTopicList(String cacheId, int indId,
                                    int page, String num, int hasComment,
                                    String cacheString,
                                    boolean isApplyCache, final UIDataListener<List<TopicListModel>> listener) {

        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/topicList")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // An indId of 0 leaves ind_id out of the query; any other value is sent as text.
        if (indId != 0)
            builder.appendQueryParameter("ind_id", indId + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", num + "");
        builder.appendQueryParameter("has_comment", hasComment + "");
        // The response is mapped into ListDataWrapper, whose own data object holds the list one
        // level further down.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<TopicListModel>>>() {
        }).execute(cacheId, new RequestCallback<ListDataWrapper<List<TopicListModel>>>() {
            @Override
            public void onRequestSuccess(ListDataWrapper<List<TopicListModel>> data) {
                // The list is read from data.data.data. A null list becomes a failure with the
                // server code, while an empty list is still a success.
                List<TopicListModel> responseBody = data.data.data;
                if (responseBody != null) {
                    listener.onSuccess(responseBody);
                } else {
                    listener.onFailure(Integer.parseInt(data.getCode()), data.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                // Network errors go straight to the listener with no cache fallback.
                listener.onFailure(code, message);
            }
        });

    }

    /**
     * Fetches a topic's detail by sending topic_id, page, num and info_trim. The mapped
     * TopicDetailModel goes to onSuccess; when the data field is null, the wrapper's parsed code
     * and message go to onFailure instead.
     */
    public static void getTopicInfo(String cacheId,
                                    int topicId,
                                    int page, String num, String infoTrim,
                                    boolean isApplyCache, final UIDataListener<TopicDetailModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/topicInfo")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("topic_id", String.valueOf(topicId));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("info_trim", infoTrim);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<TopicDetailModel>>() {
        })
                .execute(cacheId, new RequestCallback<DataWrapper<TopicDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<TopicDetailModel> data) {
                        TopicDetailModel topicDetailModel = data.data;
                        if (null != topicDetailModel) {
                            listener.onSuccess(topicDetailModel);
                        } else {
                            listener.onFailure(Integer.parseInt(data.getCode()), data.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * Likes or unlikes a topic by topicId and isParise. Unlike the other calls, the body is mapped
     * straight to Object rather than a DataWrapper, and whatever was parsed is passed to onSuccess
     * without checking any code or field.
     */
    public static void upvoteTopic(String cacheId,
                                   int topicId,
                                   int isParise,
                                   boolean isApplyCache, final UIDataListener listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/topicParise")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("topic_id", String.valueOf(topicId));
        builder.appendQueryParameter("is_parise", String.valueOf(isParise));
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().
                mappingInto(new TypeToken<Object>() {
                })
                .execute(cacheId, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * Posts a comment to the topicComment endpoint, with path serving as the topic id.
     * String.valueOf turns a null path or null content into the text "null" rather than dropping
     * the parameter, while replay_id is added only when non-null.
     */
    public static void submitTopicComment(String cacheId, String path, String content, String replayId,
                                          boolean isApplyCache, final UIDataListener<MTalkModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/topicComment")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("topic_id", String.valueOf(path));
        builder.appendQueryParameter("content", String.valueOf(content));
        if (replayId != null) {
            builder.appendQueryParameter("replay_id", replayId);
        }
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MTalkModel>>() {
        })
                .execute(cacheId, new RequestCallback<DataWrapper<MTalkModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MTalkModel> data) {

                        // A non-null MTalkModel is success. A null one is reported with the server
                        // code parsed as an int.
                        MTalkModel model = data.data;

                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            listener.onFailure(Integer.parseInt(data.getCode()),
                                    data.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * @param cacheId
     * @param s          关键词
     * @param page       页数
     * @param num        分页大小
     * @param ind_id
     * @param t          类型(1观点 2问答)
     * @param mTrimExt   trim_ext 参数
     * @param listener   listener
     */
    public static void searchNew(String cacheId, String s,
                                 int page, String num, String ind_id,
                                 final int t, String mTrimExt,
                                 final UIDataListener<Object> listener) {
        // The endpoint name is joined onto the base URL before parsing, which gives the same
        // result as writing the full URL once.
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/" + "searchNew")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("s", s);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("t", String.valueOf(t));
        builder.appendQueryParameter("trim_ext", mTrimExt);
        // ind_id is sent only when the caller supplies one; the other five parameters are always
        // appended.
        if (ind_id != null)
            builder.appendQueryParameter("ind_id", ind_id);
        // fromJSONString hands back the raw body text, because the model class to map into depends
        // on t and is chosen inside the callback.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(cacheId, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // ApiUtil.isSucc decides success from the top-level object before any part of
                    // data is read.
                    if (ApiUtil.isSucc(jsonObject)) {
                        // t selects what is mapped: 2 reads data.ask into VMAskMode, 1 reads
                        // data.view into VMViewMode, and any other value maps the whole data
                        // object into VMSearchModel. For example, t=1 reads
                        // {"data":{"view":{...}}}.
                        if (t == 2) {
                            JSONObject json = jsonObject.optJSONObject("data").optJSONObject("ask");
                            VMAskMode ask = JsonUtil.fromJson(json.toString(), VMAskMode.class);
                            if (ask != null) {
                                listener.onSuccess(ask);
                            } else {
                                // A null mapping result is reported with the empty-connection code
                                // and description rather than as success.
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if (t == 1) {
                            JSONObject json = jsonObject.optJSONObject("data").optJSONObject("view");
                            VMViewMode view = JsonUtil.fromJson(json.toString(), VMViewMode.class);
                            if (view != null) {
                                listener.onSuccess(view);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            JSONObject json = jsonObject.optJSONObject("data");
                            VMSearchModel model = JsonUtil.fromJson(json.toString(), VMSearchModel.class);
                            if (model != null) {
                                listener.onSuccess(model);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        }
                    } else {
                        // On a non-success response, getInt throws if code is missing. That
                        // exception lands in the catch below and is reported as a connection
                        // error.
                        listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                    }
                } catch (Exception ex) {
                    // Any exception here ends in the connection-error code, including a missing
                    // data, ask or view object whose null result fails at toString.
                    ex.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                            NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }

            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * @param cacheId    cacheId
     * @param page       page
     * @param num        num
     * @param isApplyCache
     * @param listener   listener
     */
    public static void getHotTalkList(String cacheId, int page, String num, boolean isApplyCache,
                                      final UIDataListener<List<MTalkModel>> listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/hotCommentList")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MTalkModel>>>() {
        }).execute(cacheId, new RequestCallback<ListDataWrapper<List<MTalkModel>>>() {
            @Override
            public void onRequestSuccess(ListDataWrapper<List<MTalkModel>> data) {
                // The hot list is read two levels down, as in getTopicList. A null list becomes a
                // failure with the server code.
                List<MTalkModel> responseBody = data.data.data;
                if (responseBody != null) {
                    listener.onSuccess(responseBody);
                } else {
                    listener.onFailure(Integer.parseInt(data.getCode()), data.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * 删除发言接口
     *
     * @param cacheId
     * @param type        类型(1理财师2包1话题发言3话题)
     * @param cmnId       评论id
     * @param isPlanner   类型为1和2时需要(是否为理财师，0否1是)
     * @param commentType 类型为3时需要(类型1为发言2为点赞)
     * @param pathId      类型为1,2时   如果为观点传观点id
     * @param packageId   类型为1,2时   包序列号
     * @param isApplyCache
     * @param listener    listener
     */
    public static void deleteTalk(String cacheId, int type, String cmnId, int isPlanner, int commentType,
                                  String pathId, String packageId, boolean isApplyCache, final UIDataListener<String> listener) {
        // The endpoint comes from type: 1 uses planCommentDel, 2 uses viewCommentDel, 3 and 4 use
        // topicCommentDel. Any other value keeps the planCommentDel default.
        String path = "planCommentDel";
        switch (type) {
            case 1:
                path = "planCommentDel";
                break;
            case 2:
                path = "viewCommentDel";
                break;
            case 3:
            case 4:
                path = "topicCommentDel";
                break;
        }
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/" + path).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_id", cmnId);
        // The query parameter named type carries commentType, not the type argument that chose the
        // endpoint.
        builder.appendQueryParameter("type", String.valueOf(commentType));
        // Type 1 sends is_planner and pathId as pln_id. Type 2 sends is_planner and packageId as
        // pkg_id. Types 3 and 4 send pathId as topic_id. Any other type adds no id.
        switch (type) {
            case 1:
                builder.appendQueryParameter("is_planner", String.valueOf(isPlanner));
                builder.appendQueryParameter("pln_id", pathId);
                break;
            case 2:
                builder.appendQueryParameter("is_planner", String.valueOf(isPlanner));
                builder.appendQueryParameter("pkg_id", packageId);
                break;
            case 3:
            case 4:
                builder.appendQueryParameter("topic_id", pathId);
                break;
        }
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(
                builder.toString()).fromJsonObject().mappingInto(
                new TypeToken<Object>() {
                }).execute(
                cacheId, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        // Success carries null: the body is mapped but never inspected, so the
                        // caller learns only that the request completed.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * 交易时间 理财师专属
     *
     * @param cacheId
     * @param type         类型 1多个评论2单个评论
     * @param upDown       类型 1多个评论(该值0表示正序1表示降序)
     * @param good         类型1多个评论(good为0表示查看全部评论 1代表查看精华评论)
     * @param getType
     * @param listener
     */
    public static void getTradeTimeHomePage(String cacheId, String type, String upDown,
                                            String good,
                                            String uType,
                                            String getType,
                                            String page,
                                            String pageNum,
                                            final UIDataListener listener) {
        // Every argument is appended as given, including page and page_num, and the server decides
        // how they combine.
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/tradeIndex")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("up_down", upDown);
        builder.appendQueryParameter("good", good);
        builder.appendQueryParameter("u_type", uType);
        builder.appendQueryParameter("get_type", getType);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("page_num", pageNum);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMTradeTimeAPageModel>>() {
        }).execute(cacheId, new RequestCallback<DataWrapper<VMTradeTimeAPageModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMTradeTimeAPageModel> data) {
                // The server time from the wrapper is stored on the app singleton before the
                // listener runs, so onSuccess code sees the updated value.
                if (data.data != null) {
                    LCSApp.getInstance().setSys_time(data.getSys_time());
                    listener.onSuccess(data.data);
                    // page is compared with equals, so it must be non-null. The page-one time is
                    // stored only after the listener returns, so code inside onSuccess still sees
                    // the previous page-one value.
                    if (page.equals("1")) {

                        LCSApp.getInstance().setSys_time_page_one(data.getSys_time());
                    }
                } else {
                    // A null data field is reported with the wrapper code parsed as an int, and
                    // neither server time is updated.
                    listener.onFailure(Integer.parseInt(data.getCode()), data.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });

    }

    /**
     * 点赞评论
     *
     * @param cacheId
     * @param type       类型1:观点 2:lc币产品信息 3:点评 4:课程评论 6:明星提问 7:问答专区
     * @param symbol     点赞的品种
     * @param cmnId      评论id
     * @param isParise   (他是否点赞：0 没穿 1 代表他点赞)
     * @param listener
     */
    public static void praiseComment(String cacheId, String type, String symbol,
                                     String cmnId, String isParise, final UIDataListener listener) {
        // The isParise argument is sent under the query name is_praise.
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/newCommentPraise").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("symbol", symbol);
        builder.appendQueryParameter("cmn_id", cmnId);
        builder.appendQueryParameter("is_praise", isParise);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(cacheId, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // No success code is checked. optString gives an empty string when praise_num
                    // is absent, so the listener may receive "" as the new count.
                    listener.onSuccess(jsonObject.optJSONObject("data").optString("praise_num"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is reported with the connection-error code rather than the
                    // server's own code.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                            NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * 圆桌评论
     *
     * @param cacheId
     * @param cmn_type     类型1理财师2观点3课程4话题类型中用来区分获评论 默认1
     * @param relation_id  根据类型区分获取 id 1查看理财师 用 planner_id 2查看观点
     * @param content      评论
     * @param up_down      1看涨0看跌
     * @param reply_id     回复id
     * @param discussionId
     * @param listener
     */
    public static void balabalaComment(String cacheId, String cmn_type,
                                       String relation_id, String content,
                                       String up_down, String reply_id,
                                       String discussion_type,
                                       String discussionId, final UIDataListener listener) {
        // All seven parameters are appended without null checks, so reply_id and the discussion
        // fields are always present in the query.
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/balaComment").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_type", cmn_type);
        builder.appendQueryParameter("relation_id", relation_id);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("up_down", up_down);
        builder.appendQueryParameter("reply_id", reply_id);
        builder.appendQueryParameter("discussion_type", discussion_type);
        builder.appendQueryParameter("discussion_id", discussionId);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MReplyModel>>() {
        }).execute(cacheId, new RequestCallback<DataWrapper<MReplyModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MReplyModel> data) {
                // A non-null MReplyModel is success. Otherwise the server code and message are
                // reported.
                if (data.data != null) {
                    listener.onSuccess(data.data);
                } else {
                    listener.onFailure(Integer.parseInt(data.getCode()), data.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });

    }

    /**
     * 删除评论
     *
     * @param cacheId
     * @param type    类型1:观点2:lc币产品信息3:课程评论4:明星提问5:双向提问系列6:专栏7:问答专区
     * @param symbol  品种
     * @param cmnId   删除的评论id
     * @param delType 删除的评论类型type(评论 > 回复gpreplay)可以跟评论传一样
     * @param listener
     */
    public static void deleteComment(String cacheId, String type, String symbol,
                                     String cmnId, String delType, final UIDataListener listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/newCommentDel").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("symbol", symbol);
        builder.appendQueryParameter("cmn_id", cmnId);
        // delType is sent under the lower-case name deltype.
        builder.appendQueryParameter("deltype", delType);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<String>>() {
        }).execute(cacheId, new RequestCallback<DataWrapper<String>>() {
            @Override
            public void onRequestSuccess(DataWrapper<String> data) {
                // As in upvoteTalk, any parsed response is a success, and the listener gets the
                // wrapper's message.
                listener.onSuccess(data.getMsg());
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }


    /**
     * 轮询
     *
     * @param cacheId
     * @param type        0观点
     * @param lasttime    当前评论最后一条评论id
     * @param lastXmTime  当前信鸽最后一条评论id
     * @param getType     getType,这个是根据type来的,type为0,getType为该条观点id,如果为对某一条信鸽进行轮询,getType为gpid
     * @param sliderLiveId 栏目id用于轮询理财师直播课程和文字直播
     * @param step 轮询频率（1,5,30）
     * @param listener
     */
    public static void tradePoll(String cacheId, String type,
                                 String lasttime, String lastXmTime,
                                 String getType, String sliderLiveId, int step,
                                 final UIDataListener listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/tradePoll").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("last_time", lasttime);
        builder.appendQueryParameter("last_xm_time", lastXmTime);
        builder.appendQueryParameter("get_type", getType);
        builder.appendQueryParameter("liveid", sliderLiveId);
        // step is passed as text; for example 5 becomes "5". The server uses it as the polling
        // interval.
        builder.appendQueryParameter("step", step + "");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<PollModel>>() {
        }).execute(cacheId, new RequestCallback<DataWrapper<PollModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PollModel> data) {
                // data.getData() is passed without a null or code check, so onSuccess can receive
                // null when the server sends no update.
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * 圆桌评论列表
     *
     * @param cacheId
     * @param cmn_type     类型,同圆桌评论
     * @param relation_id  根据类型区分获取 id 1查看理财师 用 planner_id 2查看观点
     * @param root_reply_id 父节点ID
     * @param has_root     是否需要该条评论本身
     * @param page
     * @param pageNum
     * @param listener
     */
    public static void getBalaCommentList(String cacheId, String cmn_type,
                                          String relation_id, String root_reply_id,
                                          int has_root, int page, int pageNum,
                                          final UIDataListener<VMTalkDetailModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.wealth.example/apic1/balaSecondCommentList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // page_num is sent here, not num, matching tradeIndex rather than the other list
        // endpoints.
        builder.appendQueryParameter("cmn_type", cmn_type + "");
        builder.appendQueryParameter("relation_id", relation_id);
        builder.appendQueryParameter("root_reply_id", root_reply_id);
        builder.appendQueryParameter("has_root", has_root + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("page_num", pageNum + "");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMTalkDetailModel>>() {
        })
                .execute(cacheId, new RequestCallback<DataWrapper<VMTalkDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMTalkDetailModel> data) {
                        VMTalkDetailModel model = data.data;
                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            // A null model is reported with the empty-connection code instead of
                            // the server's code, unlike most other methods in this class.
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

}
