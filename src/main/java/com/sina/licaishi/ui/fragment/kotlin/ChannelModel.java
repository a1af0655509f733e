/*
 * Plain Serializable holders with public fields and no logic, nested into one tree. The top level
 * carries reports, match and team info, banners, and a ListEntity that groups five ranking boards.
 * Every nested class implements Serializable because Java serialization of ChannelModel needs each
 * non-transient field's runtime type to be serializable; any List assigned must be serializable
 * too. No serialVersionUID is declared, so the computed default changes whenever fields change,
 * and old serialized forms stop matching.
 */
package com.sina.licaishi.ui.fragment.kotlin;

import java.io.Serializable;
import java.util.List;

public class ChannelModel implements Serializable {

    public String sys_time;
    /**
     * Held as ints, not booleans; this class gives their values no meaning.
     */
    public int is_login;
    public int is_sign;
    public String uid;
    public String know_match;

    /**
     * No field has an initializer, so an absent list or object stays null and readers must check
     * for it.
     */
    public List<ReportInfoEntity> reportInfo;
    public MatchInfoEntity matchInfo; //比赛信息
    public TeamInfoEntity teamInfo; //战队信息
    public List<BannerEntity> banner;
    public ListEntity list;

    /**
     * Every time field here is kept as an unparsed string.
     */
    public static class MatchInfoEntity implements Serializable {

        public String id;
        public String name;
        public String summary;
        public String sign_time;
        public String play_start_time;
        public String play_end_time;
        public String sign_end_time;
        public String match_rule;
    }

    /**
     * circle_id and status are ints, while view_num is a string.
     */
    public static class TeamInfoEntity implements Serializable {

        public int circle_id;

        public String view_num;
        public String title;
        public String image;
        public String my_team;
        public int status;
        /**
         * The two comment lists use different element types: LastCommentEntity here and
         * relaLastComment below.
         */
        public List<LastCommentEntity> last_comment;
        public List<relaLastComment> real_last_comment;


        /**
         * All fields are strings, ids included.
         */
        public static class relaLastComment implements Serializable {
            public String cmn_id;
            public String c_time;
            public String reply_id;
            public String root_reply_id;
            public String discussion_type;
            public String discussion_id;
            public String content;
            public String relation_id;
            public String u_type;
            public String uid;
            public String cmn_type;
        }

        /**
         * id is an int here, unlike the string ids in the other entities.
         */
        public static class LastCommentEntity implements Serializable {

            public int id;
            public String u_time;
            public String c_time;
            public String image;
            public String summary;
            public String staff_uid;
        }
    }

    /**
     * Five ranking boards; each has a pre list and a nex list.
     */
    public static class ListEntity implements Serializable {


        public StatusEntity status;
        public DayEntity day;
        public WeekEntity week;
        public AllEntity all;
        public InviteEntity invite;
        public FriendsEntity friends;

        /**
         * Has one int per board, named the same as the board fields in ListEntity.
         */
        public static class StatusEntity implements Serializable {
            public int day;
            public int week;
            public int all;
            public int invite;
            public int friends;
        }

        /**
         * DayEntity and WeekEntity have the same shape, a time window plus both lists; AllEntity,
         * InviteEntity and FriendsEntity drop the window.
         */
        public static class DayEntity implements Serializable {
            public String start_time;
            public String end_time;
            public List<PreEntity> pre;
            public List<NexEntity> nex;
        }

        public static class WeekEntity implements Serializable {
            public String start_time;
            public String end_time;
            public List<PreEntity> pre;
            public List<NexEntity> nex;
        }

        public static class AllEntity implements Serializable {

            public List<PreEntity> pre;
            public List<NexEntity> nex;
        }

        public static class InviteEntity implements Serializable {
            public List<PreEntity> pre;
            public List<NexEntity> nex;
        }

        public static class FriendsEntity implements Serializable {
            public List<PreEntity> pre;
            public List<NexEntity> nex;
        }

        /**
         * Compared with NexEntity, this also carries p_uid and invite_num; the other fields match.
         */
        public static class PreEntity implements Serializable {

            public String uid;
            public String name;
            public String p_uid;
            public String p_name;
            public RankEntity rank;
            public RateEntity rate;
            public String color;
            public String u_type;
            public String id;
            public String image;
            public String planner_name;
            public String p_image;
            public String team_name;
            public String invite_num;
        }

        public static class NexEntity implements Serializable {

            public String uid;
            public String name;
            public String p_name;
            public RankEntity rank;
            public RateEntity rate;
            public String color;
            public String u_type;
            public String id;
            public String image;
            public String planner_name;
            public String p_image;
            public String team_name;
        }

        /**
         * One string per period (day, week, all); nothing is parsed as a number here.
         */
        public static class RankEntity implements Serializable {

            public String day_rank;
            public String week_rank;
            public String all_rank;
        }

        public static class RateEntity implements Serializable {

            public String day_rate;
            public String week_rate;
            public String all_rate;
        }
    }

    /**
     * is_login and status are strings here, while the top-level is_login is an int.
     */
    public static class BannerEntity implements Serializable {
        public String id;
        public String c_time;
        public String u_time;
        public String sequence;
        public String img;
        public String tag;
        public String area_code;
        public String type;
        public String title;
        public String summary;
        public String url;
        public String android;
        public String ios;
        public String relation_id;
        public String status;
        public String staff_uid;
        public String is_login;
        public String appVersion;
        public String partner_id;
        public String img2;
    }

    /**
     * All fields, is_top included, are kept as strings.
     */
    public static class ReportInfoEntity implements Serializable {
        public String id;
        public String c_time;
        public String is_top;
        public String title;
        public String v_id;
    }
}
