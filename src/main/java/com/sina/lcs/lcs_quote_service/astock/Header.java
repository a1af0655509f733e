/*
 * Decodes a fixed 20-byte packet header from an okio source, reading the fields in declaration
 * order as big-endian values.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;

import okio.BufferedSource;

/**
 * 数据报头部
 */
public class Header {
    public byte bStartFlag;						//起始标志
    public byte bVer;   								//版本号
    public byte bEncryptFlag;					//0	不加密	1	简单加密
    public byte bFrag;								//0:	正常数据	1:	用于分片
    public int wLen;							    //包总长度
    public int wCmd;								//命令字
    public int wSeq;								//包序号
    public int wCrc;								//校验和
    public long dwSID;							//会话ID
    public int wTotal;      	    			//总分片数
    public int wCurSeq;							//当前片号

    public static Header build(BufferedSource source) throws IOException {
        Header header = new Header();
        // Throws EOFException if the source runs out before all 20 bytes are read.
        header.bStartFlag = source.readByte();
        header.bVer = source.readByte();
        header.bEncryptFlag = source.readByte();
        header.bFrag = source.readByte();
        // The masks widen the signed short and int reads to unsigned values, so a short of 0xFFFF
        // becomes 65535 instead of -1.
        header.wLen = source.readShort() & 0xFFFF;
        header.wCmd = source.readShort() & 0xFFFF;
        header.wSeq = source.readShort() & 0xFFFF;
        header.wCrc = source.readShort() & 0xFFFF;
        header.dwSID = source.readInt() & 0xFFFFFFFFL;
        header.wTotal = source.readShort() & 0xFFFF;
        header.wCurSeq = source.readShort() & 0xFFFF;
        return header;
    }
}
