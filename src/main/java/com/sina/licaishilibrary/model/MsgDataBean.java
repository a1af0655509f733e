/*
 * Builds the bytes for one outgoing socket message through ISendable.parse. Raw bytes passed to
 * the constructor are returned as they are. Otherwise the string is encoded and prefixed with its
 * byte length as a 4-byte big-endian int; for example, "hi" becomes 00 00 00 02 68 69.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class MsgDataBean implements ISendable {
    private String content = "";
    private byte[] contentByte;

    public MsgDataBean(String content) {
        this.content = content;
    }

    public MsgDataBean(byte[] contentByte) {
        this.contentByte = contentByte;
    }

    @Override
    public byte[] parse() {
        // Raw bytes take priority and get no length prefix; a null string with no bytes makes
        // content.getBytes throw NullPointerException.
        if (contentByte != null) {
            return contentByte;
        }
        // 将发送内容转换为byte[]
        byte[] bodyByte = content.getBytes(Charset.defaultCharset());
        // 创建一个数据包(供发送)。
        // 数据包大小 = bodySize(4) + bodyByte.length
        ByteBuffer bb = ByteBuffer.allocate(4 + bodyByte.length);
        // 按照大端字节序处理
        bb.order(ByteOrder.BIG_ENDIAN);
        // 包数据的大小
        bb.putInt(bodyByte.length);
        // 包内容
        bb.put(bodyByte);
        // 返回该数据包的二进制数组
        return bb.array();
    }

}
