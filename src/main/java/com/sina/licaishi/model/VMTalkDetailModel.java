package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A talk's detail page as the server sends it.
 */
public class VMTalkDetailModel implements Serializable {
}
