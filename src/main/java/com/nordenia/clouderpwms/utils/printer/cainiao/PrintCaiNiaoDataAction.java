/*
 * Turns a PrintDataEntity into the JSON print command for the print service and routes the
 * service's reply or error to a PrinterCallBack. DoActionContent runs when the socket opens. It
 * builds one command holding one task, and the task holds one document for each result entry that
 * has print data. Each document copies the waybill fields and the custom template entry from the
 * input objects into fresh request objects. DoActionCallback and OnError are called by the socket
 * client for each incoming message and error while this action is registered.
 */
package com.nordenia.clouderpwms.utils.printer.cainiao;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.entity.RequestEntity.printer.CaiNiaoDocEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.printer.CaiNiaoPrinterEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.printer.CaiNiaoTaskEntity;
import com.nordenia.clouderpwms.utils.printer.entity.AddressRealData;
import com.nordenia.clouderpwms.utils.printer.entity.ContentRealData;
import com.nordenia.clouderpwms.utils.printer.entity.CustomContentEntity;
import com.nordenia.clouderpwms.utils.printer.entity.PrintDataEntity;
import com.nordenia.clouderpwms.utils.printer.entity.RealContentData;
import com.nordenia.clouderpwms.utils.printer.entity.ResultEntity;
import com.nordenia.clouderpwms.utils.printer.entity.consolidationEntity;
import com.nordenia.clouderpwms.utils.printer.entity.originEntity;
import com.nordenia.clouderpwms.utils.printer.entity.recipientRealData;
import com.nordenia.clouderpwms.utils.printer.entity.routingInfoRealData;
import com.nordenia.clouderpwms.utils.printer.entity.senderRealData;
import com.nordenia.clouderpwms.utils.printer.entity.shippingOptionEntity;
import com.nordenia.clouderpwms.utils.printer.entity.sortationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 回调
 */
public class PrintCaiNiaoDataAction implements WebSocketCallbackInterface {

    private PrinterCallBack callback;
    /**
     * Read only in DoActionContent when the connection opens, so changes made to this object
     * before then show up in the request.
     */
    private PrintDataEntity Data;

    public PrintCaiNiaoDataAction(PrintDataEntity Data, PrinterCallBack callback) {

        this.callback = callback;
        this.Data = Data;
    }

    @Override
    public String DoActionContent() {


        // One command carries one task; cmd, version and requestID sit at the top level of the
        // JSON.
        CaiNiaoPrinterEntity entity = new CaiNiaoPrinterEntity();

        entity.setCmd("print");
        // Build.SERIAL and the random int are joined as strings, so a serial of "ABC" and a draw
        // of -17 give "ABC-17"; the task and each document get their own draw the same way.
        entity.setRequestID(String.valueOf(Build.SERIAL + new Random().nextInt()));
        entity.setVersion("1.0");

        CaiNiaoTaskEntity taskEntity = new CaiNiaoTaskEntity();
        taskEntity.setTaskID(String.valueOf(Build.SERIAL + new Random().nextInt()));
        taskEntity.setPreview("false");
        // The target printer is chosen by the name carried in the input, not by anything in the
        // socket settings.
        taskEntity.setPrinter(Data.printername);
        taskEntity.setNotifyMode("");
        taskEntity.setPreviewType("");


        List<CaiNiaoDocEntity> docEntityList = new ArrayList<>();

        // An entry without printdataentity adds no document, so the documents list can be shorter
        // than the input or empty.
        for (ResultEntity resultEntity : Data.resultEntity) {

            if (resultEntity.printdataentity == null)
                continue;

            CaiNiaoDocEntity docEntity = new CaiNiaoDocEntity();

            docEntity.setDocumentID(String.valueOf(Build.SERIAL + new Random().nextInt()));
            // Raw list because it holds two different types: the standard waybill content and the
            // custom content.
            ArrayList content = new ArrayList<>();


            // The standard part pairs the template URL and signature with the waybill data built
            // below.
            RealContentData stdentity = new RealContentData();
            stdentity.setSignature(resultEntity.printdataentity.stdentity.getSignature());
            stdentity.setTemplateURL(resultEntity.printdataentity.stdentity.getTemplateURL());

            ContentRealData realData = new ContentRealData();
            // Field-by-field copy from the response-side objects into the request-side types that
            // the JSON serializer writes out.
            realData.setCpCode(resultEntity.printdataentity.stdentity.getDataentity().cpCode);
            realData.setNeedEncrypt(resultEntity.printdataentity.stdentity.getDataentity().needEncrypt);
            realData.setParent(resultEntity.printdataentity.stdentity.getDataentity().parent);
            realData.setWaybillCodeentity(resultEntity.printdataentity.stdentity.getDataentity().waybillCodeentity);
            realData.setWaybillCode(resultEntity.printdataentity.stdentity.getDataentity().waybillCode);

            recipientRealData recipientdata = new recipientRealData();
            recipientdata.setMobile(resultEntity.printdataentity.stdentity.getDataentity().recipiententity.mobile);
            recipientdata.setName(resultEntity.printdataentity.stdentity.getDataentity().recipiententity.name);
            recipientdata.setPhone(resultEntity.printdataentity.stdentity.getDataentity().recipiententity.phone);

            // A new address object is made for the recipient and another for the sender, so each
            // nests its own copy in the JSON.
            AddressRealData addressRealData = new AddressRealData();
            addressRealData.setCity(resultEntity.printdataentity.stdentity.getDataentity().recipiententity.addressentiy.city);
            addressRealData.setDetail(resultEntity.printdataentity.stdentity.getDataentity().recipiententity.addressentiy.detail);
            addressRealData.setDistrict(resultEntity.printdataentity.stdentity.getDataentity().recipiententity.addressentiy.district);
            addressRealData.setProvince(resultEntity.printdataentity.stdentity.getDataentity().recipiententity.addressentiy.province);

            recipientdata.setAddress(addressRealData);
            realData.setRecipient(recipientdata);

            routingInfoRealData routingdata = new routingInfoRealData();
            routingdata.setRouteCode(resultEntity.printdataentity.stdentity.getDataentity().routingInfoentity.routeCode);

            consolidationEntity consolidationEntity1 = new consolidationEntity();
            consolidationEntity1.setName(resultEntity.printdataentity.stdentity.getDataentity().routingInfoentity.consolidationEntity.name);
            consolidationEntity1.setCode(resultEntity.printdataentity.stdentity.getDataentity().routingInfoentity.consolidationEntity.code);
            routingdata.setConsolidation(consolidationEntity1);

            originEntity originEntity1 = new originEntity();
            originEntity1.setCode(resultEntity.printdataentity.stdentity.getDataentity().routingInfoentity.originEntity.code);
            originEntity1.setName(resultEntity.printdataentity.stdentity.getDataentity().routingInfoentity.originEntity.name);
            routingdata.setOrigin(originEntity1);

            // Only the sortation name is copied; no code is set for it.
            sortationEntity sortationEntity1 = new sortationEntity();
            sortationEntity1.setName(resultEntity.printdataentity.stdentity.getDataentity().routingInfoentity.sortationEntity.name);
            routingdata.setSortation(sortationEntity1);

            realData.setRoutingInfo(routingdata);

            senderRealData senderRealData1 = new senderRealData();
            senderRealData1.setName(resultEntity.printdataentity.stdentity.getDataentity().senderentity.name);
            senderRealData1.setMobile(resultEntity.printdataentity.stdentity.getDataentity().senderentity.mobile);
            senderRealData1.setPhone(resultEntity.printdataentity.stdentity.getDataentity().senderentity.phone);

            AddressRealData senderAddress = new AddressRealData();
            senderAddress.setProvince(resultEntity.printdataentity.stdentity.getDataentity().senderentity.addressEntity.province);
            senderAddress.setDistrict(resultEntity.printdataentity.stdentity.getDataentity().senderentity.addressEntity.district);
            senderAddress.setDetail(resultEntity.printdataentity.stdentity.getDataentity().senderentity.addressEntity.detail);
            senderAddress.setCity(resultEntity.printdataentity.stdentity.getDataentity().senderentity.addressEntity.city);

            senderRealData1.setAddress(senderAddress);
            realData.setSender(senderRealData1);

            shippingOptionEntity shippingOptionEntity1 = new shippingOptionEntity();
            shippingOptionEntity1.setCode(resultEntity.printdataentity.stdentity.getDataentity().shippingOptionentity.code);
            shippingOptionEntity1.setTitle(resultEntity.printdataentity.stdentity.getDataentity().shippingOptionentity.title);
            realData.setShippingOption(shippingOptionEntity1);

            stdentity.setData(realData);

            // The custom part takes the template URL and the data object as they come from the
            // input, without a field copy.
            CustomContentEntity customentity = new CustomContentEntity();
            customentity.setTemplateURL(resultEntity.printdataentity.customentity.getTemplateURL());
            customentity.setData(resultEntity.printdataentity.customentity.getCustomEntity());


            // The standard part goes first and the custom part second, and the JSON array keeps
            // that order.
            content.add(stdentity);
            content.add(customentity);


            docEntity.setContents(content);
            docEntityList.add(docEntity);
        }

        taskEntity.setDocuments(docEntityList);

        entity.setTask(taskEntity);

        // fastjson writes the whole command tree as one string, which onOpen sends as a single
        // text frame.
        return JSON.toJSONString(entity);
    }

    /**
     * Hands the raw reply text to the callback without parsing; every message the socket receives
     * while this action is registered comes here.
     */
    @Override
    public void DoActionCallback(String result) {

        callback.PrintReturn(result);
    }

    /**
     * Only the exception message reaches the callback, so the exception type and stack trace are
     * dropped.
     */
    @Override
    public void OnError(Exception e) {

        callback.Failture(e.getMessage());
    }
}
