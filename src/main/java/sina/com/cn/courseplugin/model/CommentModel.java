/*
 * Holds one page of course discussion as mapped by fetchCourseComments: page counters and per-user
 * values at the top level, a list of DataBean comments, and an optional nested DiscussionAsk per
 * comment. There are no @SerializedName annotations, so Gson fills each field from the response
 * key with exactly its name, and renaming a field stops it from being filled. Any key missing from
 * the response leaves its field at the Java default: 0 for int fields and null for String, Object,
 * List and nested types. Getters and setters store and return references directly, with no copying
 * or validation.
 */
package sina.com.cn.courseplugin.model;

import java.util.List;

/**
 * 课程讨论评论实体
 */
public class CommentModel extends BaseModel {

    /**
     * These top-level int fields read as 0 both when the response sends 0 and when it omits the
     * key; the two cases cannot be told apart here.
     */
    private int is_buy;
    private int is_comment;
    private int comment_star;
    private int page;
    private int num;
    /**
     * total is kept as a String while page, num and pages are ints, so it must be parsed before
     * being used in arithmetic or compared with pages.
     */
    private String total;
    private int pages;

    /**
     * The comment list for this page; it stays null when the response has no data key, so check it
     * before iterating.
     */
    private List<DataBean> data;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getComment_star() {
        return comment_star;
    }

    public void setComment_star(int comment_star) {
        this.comment_star = comment_star;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this model's
     * contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static so Gson can create entries without an enclosing CommentModel instance; each
     * entry is one comment in the data list.
     */
    public static class DataBean extends BaseModel {
        /**
         * The first four fields are ints, while is_top, is_good, up_down and is_anonymous are
         * Strings, so comparisons must match each field's declared type.
         */
        private int comment_type;
        private int user_is_comment;
        private int user_comment_star;
        private int comment_star;
        private String cmn_type;
        private String relation_id;
        private String cmn_id;
        private String u_type;
        private String uid;
        private String content;
        private String reply_id;
        private String root_reply_id;
        private String c_time;
        private String reply_num;
        private String praise_num;
        private String is_top;
        private String is_good;
        private String up_down;
        private String is_anonymous;
        private String child_relation_id;
        private String discussion_type;
        private String discussion_id;
        private String name;
        private String image;
        /**
         * Gson fills these Object-typed fields with generic structures, such as maps, lists,
         * strings, numbers or booleans, according to the JSON shape, so callers must check the
         * runtime type before casting.
         */
        private Object relation_info;
        private Object media_list;
        /**
         * is_praise and is_parise are separate int fields, and each is filled only from its own
         * key; the same holds for praise_num and parise_num, and for reply_num and replay_num.
         */
        private int is_praise;
        private Object last_replays;
        /**
         * Null unless the response includes a discussion_ask object for this comment.
         */
        private DiscussionAsk discussion_ask;
        private String id;
        private String parise_num;
        private int is_parise;
        private String replay_num;
        private String replay_id;
        private String c_time_fmt;
        /**
         * parent_relation_id is an int, while relation_id and child_relation_id are Strings; a
         * non-numeric value under this key makes Gson fail to parse.
         */
        private int parent_relation_id;

        public int getComment_type() {
            return comment_type;
        }

        public void setComment_type(int comment_type) {
            this.comment_type = comment_type;
        }

        public int getUser_is_comment() {
            return user_is_comment;
        }

        public void setUser_is_comment(int user_is_comment) {
            this.user_is_comment = user_is_comment;
        }

        public int getUser_comment_star() {
            return user_comment_star;
        }

        public void setUser_comment_star(int user_comment_star) {
            this.user_comment_star = user_comment_star;
        }

        public int getComment_star() {
            return comment_star;
        }

        public void setComment_star(int comment_star) {
            this.comment_star = comment_star;
        }

        public String getCmn_type() {
            return cmn_type;
        }

        public void setCmn_type(String cmn_type) {
            this.cmn_type = cmn_type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getCmn_id() {
            return cmn_id;
        }

        public void setCmn_id(String cmn_id) {
            this.cmn_id = cmn_id;
        }

        public String getU_type() {
            return u_type;
        }

        public void setU_type(String u_type) {
            this.u_type = u_type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getRoot_reply_id() {
            return root_reply_id;
        }

        public void setRoot_reply_id(String root_reply_id) {
            this.root_reply_id = root_reply_id;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getReply_num() {
            return reply_num;
        }

        public void setReply_num(String reply_num) {
            this.reply_num = reply_num;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getIs_good() {
            return is_good;
        }

        public void setIs_good(String is_good) {
            this.is_good = is_good;
        }

        public String getUp_down() {
            return up_down;
        }

        public void setUp_down(String up_down) {
            this.up_down = up_down;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(String is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public String getChild_relation_id() {
            return child_relation_id;
        }

        public void setChild_relation_id(String child_relation_id) {
            this.child_relation_id = child_relation_id;
        }

        public String getDiscussion_type() {
            return discussion_type;
        }

        public void setDiscussion_type(String discussion_type) {
            this.discussion_type = discussion_type;
        }

        public String getDiscussion_id() {
            return discussion_id;
        }

        public void setDiscussion_id(String discussion_id) {
            this.discussion_id = discussion_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Object getRelation_info() {
            return relation_info;
        }

        public void setRelation_info(Object relation_info) {
            this.relation_info = relation_info;
        }

        public Object getMedia_list() {
            return media_list;
        }

        public void setMedia_list(Object media_list) {
            this.media_list = media_list;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public Object getLast_replays() {
            return last_replays;
        }

        public void setLast_replays(Object last_replays) {
            this.last_replays = last_replays;
        }

        public DiscussionAsk getDiscussion_ask() {
            return discussion_ask;
        }

        public void setDiscussion_ask(DiscussionAsk discussion_ask) {
            this.discussion_ask = discussion_ask;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParise_num() {
            return parise_num;
        }

        public void setParise_num(String parise_num) {
            this.parise_num = parise_num;
        }

        public int getIs_parise() {
            return is_parise;
        }

        public void setIs_parise(int is_parise) {
            this.is_parise = is_parise;
        }

        public String getReplay_num() {
            return replay_num;
        }

        public void setReplay_num(String replay_num) {
            this.replay_num = replay_num;
        }

        public String getReplay_id() {
            return replay_id;
        }

        public void setReplay_id(String replay_id) {
            this.replay_id = replay_id;
        }

        public String getC_time_fmt() {
            return c_time_fmt;
        }

        public void setC_time_fmt(String c_time_fmt) {
            this.c_time_fmt = c_time_fmt;
        }

        public int getParent_relation_id() {
            return parent_relation_id;
        }

        public void setParent_relation_id(int parent_relation_id) {
            this.parent_relation_id = parent_relation_id;
        }

        /**
         * The ask object nested in one comment; every field, price and status included, is held as
         * a String, and unlike DataBean it does not extend BaseModel.
         */
        public static class DiscussionAsk {

            private String id;
            private String q_id;
            private String p_uid;
            private String content;
            private String status;
            private String price;
            private String a_summary;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQ_id() {
                return q_id;
            }

            public void setQ_id(String q_id) {
                this.q_id = q_id;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getA_summary() {
                return a_summary;
            }

            public void setA_summary(String a_summary) {
                this.a_summary = a_summary;
            }
        }
    }
}
