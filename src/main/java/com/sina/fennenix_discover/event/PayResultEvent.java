/*
 * Plain holder for a request code, a result code and a payload object.
 */
package com.sina.fennenix_discover.event;

public class PayResultEvent {
    public int requestCode;
    public int resultCode;
    public Object data;
}
