/*
 * Drives a report-printing HTTP service at the host and port from Common.getPrinter(), mostly
 * under type=ReportV10. CheckReady, IsPrinting and GetTempList each send one blocking GET through
 * xUtils and pass the response text to the PrinterCallBack. PrintData serialises a
 * BaseOrderPrintEntity with fastjson, then sends a fixed sequence of report commands through
 * executeHttpGet and two POSTs. It reports the print command's response through PrintReturn. Every
 * request is synchronous, so each method blocks its caller until the service answers or the
 * request fails.
 */
package com.nordenia.clouderpwms.utils.printer.rwxprinter;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.printer.PrinterInterface;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;
import com.nordenia.clouderpwms.utils.printer.entity.PrinterConfigEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.BaseOrderPrintEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class GraspOrderPrinter<M,C> implements PrinterInterface<BaseOrderPrintEntity<M, C>> {
    /**
     * PrintData checks it for null, but CheckReady, IsPrinting and GetTempList call it directly,
     * so it must be non-null for them.
     */
    private PrinterCallBack callback;

    public GraspOrderPrinter(PrinterCallBack context) {
        callback = context;
    }

    @Override
    public PrinterConfigEntity GetPrinterConfig() {
        return null;
    }

    /**
     * Uses type=express, not ReportV10, for this probe; the raw response goes to CheckReturn, and
     * any failure, including the 30000 ms connect timeout, reports "-1" instead.
     */
    @Override
    public void CheckReady() {

            RequestParams requestParams = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());
            requestParams.setConnectTimeout(30000);

            requestParams.addQueryStringParameter("type", "express");
            requestParams.addQueryStringParameter("method", "GetPrinterNames");

            try {
                String res = x.http().getSync(requestParams, String.class);
                callback.CheckReturn(res);
            } catch (Throwable throwable) {
                callback.CheckReturn("-1");
                throwable.printStackTrace();
            }

    }

    /**
     * Reuses CheckReturn for the answer; a failed request never reaches the callback.
     */
    @Override
    public void IsPrinting() {
        RequestParams requestParams = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());

        requestParams.addQueryStringParameter("type", "ReportV10");
        requestParams.addQueryStringParameter("get", "IsPrinting");

        try {
            String res = x.http().getSync(requestParams, String.class);
            callback.CheckReturn(res);
            System.out.println("isprinting " + res);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the ReportV10 GetPrinterNames request and hands the response to TempReturn; a failed
     * request only prints a stack trace, so the callback may never fire.
     */
    @Override
    public void GetTempList() {
        RequestParams requestParams = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());
        requestParams.addQueryStringParameter("type", "ReportV10");
        requestParams.addQueryStringParameter("method", "GetPrinterNames");

        try {
            String res = x.http().getSync(requestParams, String.class);
            callback.TempReturn(res);
            System.out.println("callback" + res);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void PrintData(BaseOrderPrintEntity<M,C> printData) {
        // A null printData sends nothing and calls no callback.
        if (printData != null) {
            String printDataStr = JSON.toJSONString(printData);
            // Stays "-1" only if an exception escapes before the print call; executeHttpGet
            // returns null on its own errors, so a failed print request reports null.
            String res = "-1";
            try {
                // The report name plus ",0" is URL-encoded as GB2312; for the name "A" this sends
                // method=CreateReport:A%2C0.
                executeHttpGet("method", "CreateReport:" + URLEncoder.encode(printData.getReportName() + ",0", "gb2312"));
                executeHttpGet("method", "EndPrint");
                executeHttpGet("set", "TemplateName:" + URLEncoder.encode(printData.getReportName(), "gb2312"));

                RequestParams LoadDataFromJson = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());
                LoadDataFromJson.addBodyParameter("type", "ReportV10");
                // The body is the fastjson text of the whole printData object; the response is
                // ignored.
                LoadDataFromJson.setBodyContent(printDataStr);
                LoadDataFromJson.addBodyParameter("method", "LoadDataFromCarpa3");
                x.http().postSync(LoadDataFromJson, String.class);

                RequestParams createTemplete = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());
                // A second CreateReport with a fixed name in the same "name,0" form as the first
                // call; its response is also ignored.
                createTemplete.addBodyParameter("data", "装箱清单,0");
                createTemplete.addBodyParameter("method", "CreateReport");
                x.http().postSync(createTemplete, String.class);

                executeHttpGet("method", "EndReport");
                // Only this response reaches PrintReturn; the EndPrint result after it is
                // discarded.
                res = executeHttpGet("method", "print");
                executeHttpGet("method", "EndPrint");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Runs on success and failure alike, so each non-null printData yields exactly one
                // PrintReturn when a callback is set.
                if (callback != null) {
                    callback.PrintReturn(res);
                }
            }
        }
    }

    public String executeHttpGet(String method,String parms) {
        String result = null;
        URL url = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            url = new URL("http://"+ Common.getPrinter().getRwxAddress()+":"+Common.getPrinter().getRwxPort()+"/?type=ReportV10&"+method+"="+parms);
            connection = (HttpURLConnection) url.openConnection();
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            result = strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
