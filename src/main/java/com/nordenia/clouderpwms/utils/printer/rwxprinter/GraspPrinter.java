/*
 * Sends express print jobs to the HTTP service at the host and port from Common.getPrinter(), with
 * every request under type=express. CheckReady, IsPrinting and GetTempList each make one blocking
 * GET and pass the response to the PrinterCallBack. PrintData walks the ResultEntity list. For
 * each successful entry with print data, it opens a job, selects the printer, posts the entry's
 * JSON, prints with the named template and closes the job. Each print response goes back through
 * PrintReturn.
 */
package com.nordenia.clouderpwms.utils.printer.rwxprinter;

import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.printer.PrinterInterface;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;
import com.nordenia.clouderpwms.utils.printer.entity.PrintDataEntity;
import com.nordenia.clouderpwms.utils.printer.entity.PrinterConfigEntity;
import com.nordenia.clouderpwms.utils.printer.entity.ResultEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class GraspPrinter implements PrinterInterface<PrintDataEntity> {
    /**
     * Must be non-null; no method here checks it before calling.
     */
    private PrinterCallBack callback;
    public GraspPrinter(PrinterCallBack context){
        callback=context;
    }

    @Override
    public PrinterConfigEntity GetPrinterConfig() {
        return null;
    }

    /**
     * Sends GetPrinterNames with a 30000 ms connect timeout; the response goes to CheckReturn, and
     * any failure reports "-1" instead.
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
     * The answer goes to CheckReturn; a failed request reports nothing.
     */
    @Override
    public void IsPrinting() {
        RequestParams requestParams = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());

        requestParams.addQueryStringParameter("type", "express");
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
     * Sends the same GetPrinterNames request as CheckReady, but without setting a timeout, and
     * routes the response to TempReturn; failures only print a stack trace.
     */
    @Override
    public void GetTempList() {
        RequestParams requestParams = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());

        requestParams.addQueryStringParameter("type", "express");
        requestParams.addQueryStringParameter("method", "GetPrinterNames");

        try {
            String res = x.http().getSync(requestParams, String.class);
            callback.TempReturn(res);
            System.out.println("callback" + res);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * printData and its resultEntity list must be non-null, since both are dereferenced without a
     * check.
     */
    @Override
    public void PrintData(PrintDataEntity printData) {
        // BeginPrint and EndPrint are built once and posted again for every printed entry.
        RequestParams BeginPrint = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());
        BeginPrint.addQueryStringParameter("type", "express");
        BeginPrint.addQueryStringParameter("method", "BeginPrint");
        RequestParams EndPrint = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());
        EndPrint.addQueryStringParameter("type", "express");
        EndPrint.addQueryStringParameter("method", "EndPrint");

        for (ResultEntity data : printData.resultEntity) {
            // Skips, without a callback, entries that failed or have null or empty printdata; with
            // three entries of which one has issuccess false, PrintReturn runs twice.
            if (data.getIssuccess() && (data.getPrintdata() != null && !data.getPrintdata().equals(""))) {
                // Built per entry because its body is that entry's printdata.
                RequestParams LoadDataFromJson = new RequestParams("http://" + Common.getPrinter().getRwxAddress() + ":" + Common.getPrinter().getRwxPort());
                LoadDataFromJson.addBodyParameter("type", "express");
                LoadDataFromJson.setBodyContent(data.getPrintdata());
                LoadDataFromJson.addBodyParameter("method", "LoadDataFromJson");
                String Print;
                try {
                    // A throw from either postSync skips the remaining steps for this entry and
                    // sets Print to null. executeHttpGet never throws, so the sequence continues
                    // past its failures.
                    x.http().postSync(BeginPrint, String.class);
                    // Printer and template names are GB2312 URL-encoded here because
                    // executeHttpGet inserts parms verbatim.
                    executeHttpGet("SetPrinter:" + URLEncoder.encode(printData.printername, "gb2312"));
                    x.http().postSync(LoadDataFromJson, String.class);
                    Print = executeHttpGet("Print:" + URLEncoder.encode(printData.Tempname, "gb2312"));
                } catch (Throwable throwable) {
                    Print = null;
                    throwable.printStackTrace();
                }
                // EndPrint is posted whether or not the steps above failed, in its own try so that
                // its failure cannot stop the callback.
                try {
                    x.http().postSync(EndPrint, String.class);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // PrintReturn is called once per printed entry. Print is null if any
                    // request for the entry failed.
                    callback.PrintReturn(Print);
                    System.out.println("callback" + Print);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
    public String executeHttpGet(String parms) {
        String result = null;
        URL url = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            url = new URL("http://"+ Common.getPrinter().getRwxAddress()+":"+Common.getPrinter().getRwxPort()+"?type=express&method=" + parms);
            connection = (HttpURLConnection) url.openConnection();
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            result = strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnects and closes the reader on every path, including after an exception.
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
