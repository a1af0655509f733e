/*
 * Wraps one quote-service protobuf message, either as a ready BaseMsg or as a head plus a typed
 * request body, with an optional Stock attached. getBaseMsg builds the BaseMsg on demand and
 * caches it. To do so it serializes the body through toByteString, which, like isPush, picks its
 * branch by the body's concrete request class. The static factories build heads from a given or
 * generated request id. getType and getPrimaryKey read the request head from whichever form the
 * package holds.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.google.protobuf.ByteString;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;

public class FdzqPackage implements IOPackage{
    private BaseProto.BaseHead head;
    private Object body;
    /**
     * Either passed in at construction or filled in and cached by getBaseMsg; once set, getBaseMsg
     * returns it unchanged.
     */
    private BaseProto.BaseMsg baseMsg;
    private Stock stock;

    public Stock getStock() {
        return stock;
    }

    public BaseProto.BaseHead getHead(){
        return head;
    }

    public Object getBody(){
        return body;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * True only when body is one of the eleven request types checked below and its sub field
     * equals SubOn. A null body or any other type gives false.
     */
    public boolean isPush(){
        if (body!=null){
            if (body instanceof Service.RequestInstrumentList) {
                return ((Service.RequestInstrumentList) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestInstStatus) {
                return ((Service.RequestInstStatus) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestStatic) {
                return ((Service.RequestStatic) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestStatistics) {
                return ((Service.RequestStatistics) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestDyna) {
                return ((Service.RequestDyna) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestTick) {
                return ((Service.RequestTick) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestMmp) {
                return ((Service.RequestMmp) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestLevel2) {
                return ((Service.RequestLevel2) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestBrokerRow) {
                return ((Service.RequestBrokerRow) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestKline) {
                return ((Service.RequestKline) body).getSub() == Service.SubType.SubOn;
            } else if (body instanceof Service.RequestMin) {
                return ((Service.RequestMin) body).getSub() == Service.SubType.SubOn;
            }
        }
        return false;
    }

    /**
     * Serializes body for the same eleven request types that isPush recognizes. A null body or any
     * other type gives null, and getBaseMsg then builds a message with no body.
     */
    public ByteString toByteString() {
        if (body!=null){
            if (body instanceof Service.RequestInstrumentList){
                return ((Service.RequestInstrumentList) body).toByteString();
            }else if (body instanceof Service.RequestInstStatus){
                return ((Service.RequestInstStatus) body).toByteString();
            }else if (body instanceof Service.RequestStatic){
                return ((Service.RequestStatic) body).toByteString();
            }else if (body instanceof Service.RequestStatistics){
                return ((Service.RequestStatistics) body).toByteString();
            }else if (body instanceof Service.RequestDyna){
                return ((Service.RequestDyna) body).toByteString();
            }else if (body instanceof Service.RequestTick){
                return ((Service.RequestTick) body).toByteString();
            }else if (body instanceof Service.RequestMmp){
                return ((Service.RequestMmp) body).toByteString();
            }else if (body instanceof Service.RequestLevel2){
                return ((Service.RequestLevel2) body).toByteString();
            }else if (body instanceof Service.RequestBrokerRow){
                return ((Service.RequestBrokerRow) body).toByteString();
            }else if (body instanceof Service.RequestKline){
                return ((Service.RequestKline) body).toByteString();
            }else if (body instanceof Service.RequestMin){
                return ((Service.RequestMin) body).toByteString();
            }
        }
        return null;
    }

    /**
     * Leaves head and body null, so getHead returns null and toByteString returns null. getType
     * and getPrimaryKey fall back to the head inside baseMsg.
     */
    public FdzqPackage(BaseProto.BaseMsg baseMsg) {
        this.baseMsg = baseMsg;
    }

    public FdzqPackage(BaseProto.BaseHead head, Object body) {
        this.head = head;
        this.body = body;
    }

    /**
     * All four parts are set independently, so head may differ from baseMsg's head. getType
     * prefers baseMsg's head, while getPrimaryKey prefers head.
     */
    public FdzqPackage(BaseProto.BaseMsg baseMsg, BaseProto.BaseHead head, Object body, Stock stock) {
        this.head = head;
        this.body = body;
        this.baseMsg = baseMsg;
        this.stock = stock;
    }

    /**
     * If baseMsg is absent, head must already be set, because it becomes the head of the new
     * message.
     */
    public BaseProto.BaseMsg getBaseMsg() {
        if (baseMsg!=null){
            return baseMsg;
        }
        ByteString msgData = toByteString();
        BaseProto.BaseMsg.Builder builder = BaseProto.BaseMsg.newBuilder().setHead(head);
        // A body of an unrecognized type produces null msgData, so the message goes out with its
        // head only.
        if (msgData != null && body!=null) {
            builder.setBody(BaseProto.BaseBody.newBuilder().setMsgData(msgData).build());
        }
        // Cached so that later calls return this same instance without serializing again.
        baseMsg = builder.build();
        return baseMsg;
    }

    @Override
    public String toText() {
        return null;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    // 1 for heartbeat messages, 3 for everything else
    @Override
    public int getType() {
        // Defaults to 3 and switches to 1 only for the heartbeat message id.
        int type = 3;
        BaseProto.BaseHead baseHead = head;
        // A supplied baseMsg takes precedence over the head field when both are present.
        if (baseMsg != null) {
            baseHead = baseMsg.getHead();
        }
        if (baseHead.getMsgID() == MsgIDProto.EnumMsgID.Msg_Heartbeat) {
            type = 1;
        }
        return type;
    }

    @Override
    public String getPrimaryKey() {
        // Gives the request id as a decimal string, so a reqID of 12 yields "12". The head field
        // wins when it is non-null.
        return head!=null?""+head.getReqID():""+baseMsg.getHead().getReqID();
    }

    /**
     * A null messageData yields a message with a head and no body.
     */
    public static BaseProto.BaseMsg buildBaseMsg(long reqId, MsgIDProto.EnumMsgID msgId, ByteString messageData) {
        BaseProto.BaseBody body = null;
        if (messageData != null) {
            body = BaseProto.BaseBody.newBuilder().setMsgData(messageData).build();
        }
        return buildBaseMsg(reqId, msgId, body);
    }

    public static BaseProto.BaseMsg buildBaseMsg(long reqId, MsgIDProto.EnumMsgID msgId, BaseProto.BaseBody body) {
        // The head carries only the request id and message id.
        BaseProto.BaseHead head = BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(msgId).build();
        BaseProto.BaseMsg.Builder builder = BaseProto.BaseMsg.newBuilder().setHead(head);
        if (body != null) {
            builder.setBody(body);
        }
        return builder.build();
    }

    /**
     * Uses the fixed request id 12, with no body and no stock.
     */
    public static FdzqPackage buildHeartbeatPackage() {
        return buildFdzqPackage(12, MsgIDProto.EnumMsgID.Msg_Heartbeat, null, null);
    }

    /**
     * The int reqId widens into the head's reqID field. The package starts without a baseMsg, so
     * getBaseMsg assembles one later.
     */
    public static FdzqPackage buildFdzqPackage(int reqId, MsgIDProto.EnumMsgID msgId, Object body, Stock stock) {
        BaseProto.BaseHead head = BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(msgId).build();
        FdzqPackage fdzqPackage = new FdzqPackage(head,body);
        fdzqPackage.setStock(stock);
        return fdzqPackage;
    }

    public static FdzqPackage buildFdzqPackage(MsgIDProto.EnumMsgID msgId, Object body, Stock stock) {
        // The request id comes from the shared FdSocketProxy instance rather than from the caller.
        int reqId = FdSocketProxy.getInstance().generateReqId();
        return buildFdzqPackage(reqId, msgId, body, stock);
    }

    /**
     * Wraps an already built message, such as one received from the socket, and leaves head and
     * body null.
     */
    public static FdzqPackage buildFdzqPackage(BaseProto.BaseMsg baseMsg, Stock stock) {
        FdzqPackage fdzqPackage = new FdzqPackage(baseMsg);
        fdzqPackage.setStock(stock);
        return fdzqPackage;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
