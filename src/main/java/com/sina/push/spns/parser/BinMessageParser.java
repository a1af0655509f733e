/*
 * Decodes binary push frames into typed packet objects by picking a packet class from the frame's
 * message type and filling it from the body bytes. Each deal method walks the body with running
 * offsets and reads three kinds of field: single bytes, fixed-width integers through
 * SinaPushUtil.byte2Int, and strings prefixed by a variable-width length. In a length prefix, the
 * top two bits of the first byte give how many length bytes follow, and the remaining bits hold
 * the length. Every read is bounds-checked, so a short or corrupt body raises PushParseException
 * rather than an array index error.
 */
package com.sina.push.spns.parser;

import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.response.ClickMsgPacket;
import com.sina.push.spns.response.ConnectPacket;
import com.sina.push.spns.response.DisconnectPacket;
import com.sina.push.spns.response.HeartBeatPacket;
import com.sina.push.spns.response.LoginPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.utils.SinaPushUtil;

public class BinMessageParser
{
	// mask
	private final static char FLAG_MASK = 0xC0;

	/**
	 * Returns null for any message type other than the seven constants at the end of the class, so
	 * callers must handle null; parse errors from the deal methods propagate unchanged.
	 */
	public static Packet parse(BinMessage mBinMessage) throws PushParseException
	{
		Packet mPacket = null;
		int mMsgType = mBinMessage.getMsgType();
		byte[] mBody = mBinMessage.getBody();

		switch (mMsgType)
		{
		case MSGTYPE_CONNECTRESULT:
			mPacket = new ConnectPacket();
			dealConnectPacket((ConnectPacket) mPacket, mBody);
			break;
		case MSGTYPE_AUTHRESULT:
			mPacket = new AuthPacket();
			dealAuthPacket((AuthPacket) mPacket, mBody);
			break;
		case MSGTYPE_LOGINRESULT:
			mPacket = new LoginPacket();
			dealLoginPacket((LoginPacket) mPacket, mBody);
			break;
		case MSGTYPE_HEARTBEATRESULT:
			mPacket = new HeartBeatPacket();
			dealHeartBeatPacket((HeartBeatPacket) mPacket, mBody);
			break;
		case MSGTYPE_PUSHMSG:
			mPacket = new PushMsgPacket();
			dealMsgPacket((PushMsgPacket) mPacket, mBody);
			break;
		case MSGTYPE_DISCONNECTMSG:
			mPacket = new DisconnectPacket();
			dealDisPacket((DisconnectPacket) mPacket, mBody);
			break;
		case MSGTYPE_CLICKRESULT:
			mPacket = new ClickMsgPacket();
			dealClickPacket((ClickMsgPacket) mPacket, mBody);
			break;
		}
		return mPacket;
	}

	/**
	 * The body starts with a length-prefixed message id; the result is taken from the body's last
	 * byte, whatever lies between the two.
	 */
	private static void dealClickPacket(ClickMsgPacket packet, byte[] body) throws PushParseException
	{
		packet.setPacketType("ClickResult");

		int mFlagLength = getFlagLength(body, 0);
		int mMsgIDLength = getDataLength(body, 0, mFlagLength);
		String mMsgID = getStringData(body, mFlagLength, mMsgIDLength);

		packet.setMsgID(mMsgID);
		packet.setResult(getByte(body, body.length - 1));
	}

	/**
	 * Fixed layout with no prefixes: reason in byte 0, close wait in bytes 1-2, reconnect wait in
	 * bytes 3-4, so the body needs at least 5 bytes.
	 */
	private static void dealDisPacket(DisconnectPacket packet, byte[] body) throws PushParseException
	{
		packet.setPacketType("Disconnect");
		
		int mReason = getIntData(body, 0, 1);
		packet.setReason(mReason);
		
		int mClose = getIntData(body, 1, 2);
		packet.setCloseWait(mClose);

		int mReconnet = getIntData(body, 3, 2);
		packet.setReconnectWait(mReconnet);
	}

	/**
	 * The body holds two consecutive length-prefixed strings, id then data, and ends with a
	 * feedback byte. For example, a first byte 0x05 gives a 1-byte prefix and a 5-byte id at
	 * offsets 1-5, so the data prefix starts at offset 6.
	 */
	private static void dealMsgPacket(PushMsgPacket packet, byte[] body) throws PushParseException
	{
		packet.setPacketType("PushMsg");

		int mFlagLength = getFlagLength(body, 0);
		int mMsgIDLength = getDataLength(body, 0, mFlagLength);

		String mMsgID = getStringData(body, mFlagLength, mMsgIDLength);
		packet.setMsgID(mMsgID);

		int mDataFlagLength = getFlagLength(body, mFlagLength + mMsgIDLength);

		int mMsgDataLength = getDataLength(body, mFlagLength + mMsgIDLength, mDataFlagLength);

		String mMsgData = getStringData(body, mFlagLength + mMsgIDLength + mDataFlagLength, mMsgDataLength);
		packet.setMsgData(mMsgData);

		// Feedback is read from the last byte, not from the offset after the data string.
		packet.setFeedBack(getByte(body, body.length - 1));
	}

	private static void dealHeartBeatPacket(HeartBeatPacket packet, byte[] body) throws PushParseException
	{
		packet.setPacketType("HeartBeat");
		// The heartbeat interval is the first two body bytes.
		int mBeatTime = getIntData(body, 0, 2);
		packet.setHeartBeatTime(mBeatTime);
	}

	private static void dealLoginPacket(LoginPacket packet, byte[] body) throws PushParseException
	{
		packet.setPacketType("LoginResult");
		packet.setResult(getByte(body, 0));
	}

	/**
	 * Layout: result byte at 0, length-prefixed aid from offset 1, a close byte right after the
	 * aid, a length-prefixed gateway host, then a 2-byte port. Each offset is the sum of all the
	 * field widths before it.
	 */
	private static void dealAuthPacket(AuthPacket packet, byte[] body) throws PushParseException
	{
		packet.setPacketType("AuthResult");
		packet.setResult(getByte(body, 0));

		int mFlagLength = getFlagLength(body, 1);
		int mAidLength = getDataLength(body, 1, mFlagLength);

		String mAid = getStringData(body, mFlagLength + 1, mAidLength);
		packet.setAid(mAid);

		// This sits just past the aid: 1 result byte plus the prefix width plus the aid length.
		packet.setClose(getByte(body, mAidLength + mFlagLength + 1));

		int mHostFlagLength = getFlagLength(body, mAidLength + mFlagLength + 2);
		int mServerHostLength = getDataLength(body, mAidLength + mFlagLength + 2, mHostFlagLength);

		String mSracerHost = getStringData(body, mAidLength + mFlagLength + 2 + mHostFlagLength, mServerHostLength);
		packet.setGatewayIp(mSracerHost);

		int mServerPort = getIntData(body, mAidLength + mFlagLength + 2 + mHostFlagLength + mServerHostLength, 2);
		packet.setGatewayPort(mServerPort);
	}

	/**
	 * Layout: result, needAuth and close in bytes 0-2, a length-prefixed host from offset 3, then
	 * a 2-byte port right after the host.
	 */
	private static void dealConnectPacket(ConnectPacket packet, byte[] body) throws PushParseException
	{
		packet.setPacketType("ConnectResult");
		packet.setResult(getByte(body, 0));
		packet.setNeedAuth(getByte(body, 1));
		packet.setClose(getByte(body, 2));

		int mFlagLength = getFlagLength(body, 3);
		int mHostLength = getDataLength(body, 3, mFlagLength);

		String mHost = getStringData(body, mFlagLength + 3, mHostLength);
		packet.setServerIp(mHost);

		int mPort = getIntData(body, mHostLength + 3 + mFlagLength, 2);
		packet.setServerPort(mPort);
	}

	// the two top bits of the first byte give the number of length bytes minus one
	private static int getFlagLength(byte[] body, int start) throws PushParseException
	{
		// Masking leaves a value from 0 to 3, so the result is 1 to 4. For example, first byte
		// 0x45 has top bits 01, which gives 2 length bytes.
		return ((getByte(body, start) & FLAG_MASK) >> 6 & 0x3) + 1;
	}

	/**
	 * The first length byte contributes its low six bits, and each further byte shifts the total
	 * left by 8 bits and appends itself. For example, 0x41 0x2C with length 2 gives (0x01 << 8) |
	 * 0x2C = 300. At most 30 bits are used, so the value stays non-negative.
	 */
	private static int getDataLength(byte[] body, int start, int length) throws PushParseException
	{
		int mDataLength = 0;
		for (int i = 0; i < length; i++)
		{
			if (i == 0) {
				// Masking with 0x3f drops the two flag bits that getFlagLength already consumed.
				mDataLength = getByte(body, start) & 0x3f;
			}
			else {
				// The & 0xff stops a negative byte from sign-extending over the bits already
				// accumulated.
				mDataLength = mDataLength << 8 | getByte(body, start + i) & 0xff;
			}
		}

		return mDataLength;
	}

	private static byte getByte(byte[] body, int index) throws PushParseException
	{
		// Turns any out-of-range index, including a negative offset, into PushParseException.
		if (index < 0 || index >= body.length)
		{
			throw new PushParseException("BinMessageParser.getByte: server data error");
		}
		return body[index];
	}

	private static String getStringData(byte[] body, int start, int length) throws PushParseException
	{
		// Lengths above 102400 bytes are refused before any allocation.
		if (length > 100 * 1024)
		{
			throw new PushParseException("BinMessageParser.getStringData:read length overflow");
		}

		// Comparing length with body.length - start, rather than start + length with body.length,
		// avoids int overflow; a zero length at start == body.length gives an empty string.
		if(start < 0 || length < 0 || start > body.length || length > body.length - start)throw new PushParseException("BinMessageParser.getStringData: server data error");
		byte[] mDataByte = new byte[length];
		System.arraycopy(body, start, mDataByte, 0, mDataByte.length);
		// Decodes with the platform default charset.
		return new String(mDataByte);
	}

	private static int getIntData(byte[] body, int start, int length) throws PushParseException
	{
		// Applies the same size and bounds checks as getStringData before handing the copied bytes
		// to byte2Int.
		if (length > 100 * 1024) { throw new PushParseException("BinMessageParser.getStringData:read length overflow"); }
		if(start < 0 || length < 0 || start > body.length || length > body.length - start)throw new PushParseException("BinMessageParser.getStringData: server data error");
		byte[] mDataByte = new byte[length];
		System.arraycopy(body, start, mDataByte, 0, mDataByte.length);
		return SinaPushUtil.byte2Int(mDataByte);
	}

	/**
	 * Codes compared with BinMessage.getMsgType() in parse; frames with any other code produce no
	 * packet.
	 */
	private final static int MSGTYPE_CONNECTRESULT = 0xB;
	private final static int MSGTYPE_AUTHRESULT = 0xD;
	private final static int MSGTYPE_LOGINRESULT = 0xF;
	private final static int MSGTYPE_HEARTBEATRESULT = 0x11;
	private final static int MSGTYPE_PUSHMSG = 0x13;
	private final static int MSGTYPE_DISCONNECTMSG = 0x14;
	private final static int MSGTYPE_CLICKRESULT = 0x17;

}
