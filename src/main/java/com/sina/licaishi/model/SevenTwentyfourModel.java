/*
 * Holds created_time, id and content as public strings that start empty rather than null.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class SevenTwentyfourModel implements Serializable {
        public String created_time = "";
        public String id = "";
        public String content = "";
}
