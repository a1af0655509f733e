/*
 * Holds one audio or video item as a Serializable record with public fields and no methods, so
 * callers read and write the fields directly and nothing checks or fills them.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MediaModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String media_id;
	public int type; // 0 音频，1视频
	public int from_dynamic; //来自哪里的视频，首次创建
	public String duration;
	public String url;
	public String vip_url;
	public String cmn_id;// 关联id
	public String summary;// 描述
	public String crc32_id;
	public String c_time;
	public boolean is_dynamic_vip; //是否为动态VIP视频
	public boolean is_dynamic_has;  //是否为动态ID
	public String service_id;
	public String dynamic_image;
}
