/*
 * Serializable bean of mostly string settings, whose setters store values as given and whose
 * getters supply defaults for four fields when the stored value is null or empty. Four builder
 * methods each turn one of the query-style fields requestParam, requestParamFace,
 * requestParamVideo or requestParamSingle into a new HashMap. Each map starts with the url field
 * under the key "url" and then receives that field's key=value pairs, so a pair named url replaces
 * it. The builders share only the url field and read state without changing it, so they can be
 * called in any order and any number of times.
 */
package com.jalvirex.fxc.mobile.account.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class IntentTransformer implements Serializable {

    private String url;
    private String requestParam;
    private String requestParamFace;
    private String requestParamVideo;
    private String requestParamSingle;
    private String moduleName;
    private String userId;
    private String imgType;
    private String longestTime;
    private String shortestTime;
    private String customId;
    private String userName;
    private String orgId;
    private String userType;
    private String netWorkStatus;
    private int seatId;
    private String videoTips;
    private String securitiesName;
    private String appId;
    private String bizType;
    /**
     * Unlike the getter-defaulted fields, this default is set once at construction, so after
     * setIsFace(null) or setIsFace("") getIsFace returns exactly that value.
     */
    private String isFace = "1";
    private String action;
    /**
     * Starts at -1, while seatId starts at 0 as an unset int.
     */
    private int mRoomId = -1;
    private String isAlbum;
    private String isRejectToH5;
    private String customTitleName;
    private String practiceNumberFuncNo;
    private String fileUploadKey;
    private String videoType;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getFileUploadKey() {
        // TextUtils.isEmpty is true for both null and "", so either yields "file_data"; the stored
        // field itself is left unchanged.
        return TextUtils.isEmpty(fileUploadKey) ? "file_data" : fileUploadKey;
    }

    public void setFileUploadKey(String fileUploadKey) {
        this.fileUploadKey = fileUploadKey;
    }

    public String getPracticeNumberFuncNo() {
        // Same rule as getFileUploadKey: null or "" reads as "502000" without changing the stored
        // field.
        return TextUtils.isEmpty(practiceNumberFuncNo) ? "502000" : practiceNumberFuncNo;
    }

    public void setPracticeNumberFuncNo(String practiceNumberFuncNo) {
        this.practiceNumberFuncNo = practiceNumberFuncNo;
    }

    public String getCustomTitleName() {
        return customTitleName;
    }

    public void setCustomTitleName(String customTitleName) {
        this.customTitleName = customTitleName;
    }

    public String getIsRejectToH5() {
        return isRejectToH5;
    }

    public void setIsRejectToH5(String isRejectToH5) {
        this.isRejectToH5 = isRejectToH5;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getmRoomId() {
        return mRoomId;
    }

    public void setmRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String getBizType() {
        // Null or "" reads as "1"; setBizType can still store either.
        return TextUtils.isEmpty(bizType) ? "1" : bizType;
    }

    public String getIsAlbum() {
        // Null or "" reads as "true"; any other stored string, even "false", is returned as is.
        return TextUtils.isEmpty(isAlbum) ? "true" : isAlbum;
    }

    public void setIsAlbum(String isAlbum) {
        this.isAlbum = isAlbum;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIsFace() {
        return isFace;
    }

    public void setIsFace(String isFace) {
        this.isFace = isFace;
    }

    public String getRequestParamFace() {
        return requestParamFace;
    }

    public void setRequestParamFace(String requestParamFace) {
        this.requestParamFace = requestParamFace;
    }

    public String getRequestParamVideo() {
        return requestParamVideo;
    }

    public void setRequestParamVideo(String requestParamVideo) {
        this.requestParamVideo = requestParamVideo;
    }

    public String getRequestParamSingle() {
        return requestParamSingle;
    }

    public void setRequestParamSingle(String requestParamSingle) {
        this.requestParamSingle = requestParamSingle;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public void setSecuritiesName(String securitiesName) {
        this.securitiesName = securitiesName;
    }

    public String getSecuritiesName() {
        return securitiesName;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public String getNetWorkStatus() {
        return netWorkStatus;
    }

    public void setNetWorkStatus(String netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShortestTime() {
        return shortestTime;
    }

    public void setShortestTime(String shortestTime) {
        this.shortestTime = shortestTime;
    }

    public String getLongestTime() {
        return longestTime;
    }

    public void setLongestTime(String longestTime) {
        this.longestTime = longestTime;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Example: url "u" and requestParam "a=1&b=&c&a=2" give {url=u, a=2, b=, c=}; the later "a"
     * overwrites the earlier one, and the value for url may be null since HashMap accepts null
     * values.
     */
    public HashMap<String, String> createParameterMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        try {
            if (!TextUtils.isEmpty(requestParam)) {
                // split("&") drops trailing empty pieces, so "a=1&" yields one pair, but "&a=1"
                // yields a leading "" that is stored as key "" with an empty value.
                String[] req = requestParam.split("&");
                for (int i = 0; i < req.length; i++) {
                    // An empty value ("k=") and a pair with no "=" are kept as an empty string;
                    // the value is all after the first "=", so "k=a=b" keeps "a=b".
                    String[] res = req[i].split("=", 2);
                    map.put(res[0], res.length > 1 ? res[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same parsing and override rules as createParameterMap, applied to requestParamFace.
     */
    public HashMap<String, String> createParameterMapFace() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        try {
            if (!TextUtils.isEmpty(requestParamFace)) {
                String[] req = requestParamFace.split("&");
                for (int i = 0; i < req.length; i++) {
                    String[] res = req[i].split("=", 2);
                    map.put(res[0], res.length > 1 ? res[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same parsing as createParameterMap, reading requestParamVideo; a new map is built on every
     * call.
     */
    public HashMap<String, String> createParameterVideo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        try {
            if (!TextUtils.isEmpty(requestParamVideo)) {
                String[] req = requestParamVideo.split("&");
                for (int i = 0; i < req.length; i++) {
                    String[] res = req[i].split("=", 2);
                    map.put(res[0], res.length > 1 ? res[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same parsing as createParameterMap, reading requestParamSingle.
     */
    public HashMap<String, String> createParameterSingle() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        try {
            if (!TextUtils.isEmpty(requestParamSingle)) {
                String[] req = requestParamSingle.split("&");
                for (int i = 0; i < req.length; i++) {
                    String[] res = req[i].split("=", 2);
                    map.put(res[0], res.length > 1 ? res[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
