/*
 * Decodes incoming quote packages and routes each one to a typed callback. onReceiveMessage
 * filters by request ID through shouldProcess and switches on the message ID in the head. It
 * parses the body bytes into the matching protobuf response and converts that with FdzqUtils
 * before calling one of the protected hooks, all of which are empty here for subclasses to
 * override. Error results, and any exception thrown during parsing or inside a hook, go to
 * onErrorMessage.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;

import java.util.List;

/**
 * Socket消息解析器
 */
public class FdMessageListener implements MessageListener<FdzqPackage> {

    /**
     * When null, every package is accepted. Once set, only packages whose head request ID equals
     * it are processed.
     */
    private Integer reqId = null;

    public void setReqId(Integer reqId) {
        this.reqId = reqId;
    }

    @Override
    public boolean shouldProcess(FdzqPackage fdzqPackage) {
        boolean shouldProcess = true;
        if (reqId != null) {
            // A package with no base message fails this filter only while a request ID is set.
            // With reqId null it passes here, and the null base message then throws inside
            // onReceiveMessage, which ends in onErrorMessage.
            shouldProcess = fdzqPackage != null && fdzqPackage.getBaseMsg() != null && fdzqPackage.getBaseMsg().getHead().getReqID() == reqId;
        }

        return shouldProcess;
    }

    /**
     * Final, so subclasses change behaviour only through the hooks and shouldProcess; overriding
     * shouldProcess changes which packages get dispatched.
     */
    @Override
    public final void onReceiveMessage(FdzqPackage fdzqPackage) {
        if (fdzqPackage == null) {
            return;
        }

        // Read before the try, but a null base message is only dereferenced inside it, where the
        // resulting exception is caught.
        BaseProto.BaseMsg baseMsg = fdzqPackage.getBaseMsg();
        try {
            // The stock attached to the package is passed unchanged to every hook as context for
            // the decoded data.
            Stock stock = null;
            if (fdzqPackage != null) {
                stock = fdzqPackage.getStock();
            }
            if (shouldProcess(fdzqPackage)) {

                // Every case follows one pattern. An ErrServiceOK result whose subscription type
                // is not SubOff is converted and delivered. An OK result with SubOff is dropped
                // with no callback. Any other result calls onErrorMessage.
                switch (baseMsg.getHead().getMsgID()) {
                    case Msg_Quotation_RspInstrumentList: {
                        // parseFrom throws on malformed bytes, and the exception lands in the
                        // catch below.
                        Service.ResponseInstrumentList responseInstrumentList = Service.ResponseInstrumentList.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseInstrumentList.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseInstrumentList.getSub() != Service.SubType.SubOff) {
                                onInstrumentList(stock, FdzqUtils.handleInstrumentListResponse(responseInstrumentList));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspInstrumentStatus: {
                        Service.ResponseInstStatus responseInstStatus = Service.ResponseInstStatus.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseInstStatus.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseInstStatus.getSub() != Service.SubType.SubOff) {
                                onInstrumentStatus(stock, FdzqUtils.handleInstStatusResponse(responseInstStatus));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspStatic: {
                        Service.ResponseStatic responseStatic = Service.ResponseStatic.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseStatic.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseStatic.getSub() != Service.SubType.SubOff) {
                                onStatic(stock, FdzqUtils.handleStaticResponse(responseStatic));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspStatistics: {
                        Service.ResponseStatistics responseStatistics = Service.ResponseStatistics.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseStatistics.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseStatistics.getSub() != Service.SubType.SubOff) {
                                onStatistics(stock, FdzqUtils.handleStatisticsResponse(responseStatistics));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspDyna: {
                        Service.ResponseDyna responseDyna = Service.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseDyna.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseDyna.getSub() != Service.SubType.SubOff) {
                                onDyna(stock, FdzqUtils.handleDynaResponse(responseDyna));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    // The pre and post cases decode the same ResponseDyna message as the main dyna
                    // case and differ only in the converter, which yields PreData or PostData
                    // instead of a full DynaQuotation.
                    case Msg_Quotation_RspDynaPre: {
                        Service.ResponseDyna responseDyna = Service.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseDyna.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseDyna.getSub() != Service.SubType.SubOff) {
                                onDynaPre(stock, FdzqUtils.handleDynaPreStockResponse(responseDyna));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspDynaPost: {
                        Service.ResponseDyna responseDyna = Service.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseDyna.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseDyna.getSub() != Service.SubType.SubOff) {
                                onDynaPost(stock, FdzqUtils.handleDynaPostStockResponse(responseDyna));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspTick: {
                        Service.ResponseTick responseTick = Service.ResponseTick.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseTick.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseTick.getSub() != Service.SubType.SubOff) {
                                onTick(stock, FdzqUtils.handleTickResponse(responseTick));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspMMP: {
                        Service.ResponseMmp responseMmp = Service.ResponseMmp.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseMmp.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseMmp.getSub() != Service.SubType.SubOff) {
                                onMmp(stock, FdzqUtils.handleMmpResponse(responseMmp));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    // Level-2 depth is converted to the same Mmp type as the basic order book but
                    // is delivered through its own hook.
                    case Msg_Quotation_RspLevel2: {
                        Service.ResponseLevel2 level2 = Service.ResponseLevel2.parseFrom(baseMsg.getBody().getMsgData());

                        if (level2.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (level2.getSub() != Service.SubType.SubOff) {
                                onLevel2(stock, FdzqUtils.handleMmpLevel2Response(level2));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspBrokerRow: {
                        Service.ResponseBrokerRow brokerRow = Service.ResponseBrokerRow.parseFrom(baseMsg.getBody().getMsgData());

                        if (brokerRow.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (brokerRow.getSub() != Service.SubType.SubOff) {
                                onBrokerRow(stock, FdzqUtils.handleBrokerResponse(brokerRow));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspKline: {
                        Service.ResponseKline responseKline = Service.ResponseKline.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseKline.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseKline.getSub() != Service.SubType.SubOff) {
                                Service.RequestKline requestKline = null;
                                // The period is taken from the original request body kept in the
                                // package, not from the response. If that body is absent or is not
                                // a RequestKline, the hook gets a null period.
                                if (fdzqPackage != null && fdzqPackage.getBody() != null && fdzqPackage.getBody() instanceof Service.RequestKline) {
                                    requestKline = (Service.RequestKline) fdzqPackage.getBody();
                                }
                                onKlineDatas(stock, requestKline != null ? requestKline.getPeriod() : null, FdzqUtils.handleKLineResponse(responseKline));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    case Msg_Quotation_RspMin: {
                        Service.ResponseMin responseMin = Service.ResponseMin.parseFrom(baseMsg.getBody().getMsgData());

                        if (responseMin.getResult() == Service.ServiceError.ErrServiceOK) {
                            if (responseMin.getSub() != Service.SubType.SubOff) {
                                onMinDatas(stock, FdzqUtils.handleMinResponse(responseMin));
                            }
                        } else {
                            onErrorMessage(fdzqPackage);
                        }
                        break;
                    }

                    // Message IDs without a case are ignored silently rather than reported as
                    // errors.
                    default:
                        break;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            onErrorMessage(fdzqPackage);
        }
    }

    /**
     * Receives the whole package, so an override can inspect its head to see which request failed;
     * the default ignores errors.
     */
    @Override
    public void onErrorMessage(FdzqPackage fdzqPackage) {

    }

    /**
     * Called only for OK responses that are not SubOff; the list comes from
     * FdzqUtils.handleInstrumentListResponse.
     */
    protected void onInstrumentList(Stock stock, List<String> list) {

    }

    protected void onInstrumentStatus(Stock stock, int instStatus) {

    }

    protected void onStatic(Stock stock, Stock.Static simplyStock) {

    }

    protected void onStatistics(Stock stock, Stock.Statistics statistics) {

    }

    /**
     * Fires for the main dyna message only; the pre and post messages use onDynaPre and
     * onDynaPost.
     */
    protected void onDyna(Stock stock, DynaQuotation dynaQuotation) {

    }

    protected void onDynaPre(Stock stock, DynaQuotation.PreData preData) {

    }

    protected void onDynaPost(Stock stock, DynaQuotation.PostData postData) {

    }

    protected void onTick(Stock stock, List<Tick> tickList) {

    }

    /**
     * Receives the basic order book; level-2 depth arrives through onLevel2 with the same Mmp
     * type.
     */
    protected void onMmp(Stock stock, Mmp mmp) {

    }

    protected void onLevel2(Stock stock, Mmp mmp) {

    }

    protected void onBrokerRow(Stock stock, Broker broker) {

    }

    /**
     * type is null when the package did not carry a RequestKline body, so overrides must handle a
     * missing period.
     */
    protected void onKlineDatas(Stock stock, Service.PeriodType type, List<FdzqQuotation> fdzqKlineList) {

    }

    /**
     * Like onKlineDatas but with no period argument.
     */
    protected void onMinDatas(Stock stock, List<FdzqQuotation> minList) {

    }


}
