/*
 * Pairs an integer code with an untyped payload, both fixed at construction; callers cast the
 * payload.
 */
package com.pelrezo.framework;

public class CodedValue {
	private int code;
	private Object payload;
	
	public CodedValue(int code, Object payload) {
		this.code = code;
		this.payload = payload;
	}
	
	public int getCode() {
		return code;
	}
	
	public Object getPayload() {
		return payload;
	}
}
