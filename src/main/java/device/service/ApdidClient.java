/*
 * Turns device report inputs into report requests, uploads them on a background thread and maps
 * the reply back into an ApdidResult; it also sends log text to a bug-track service. Both
 * operations use the ServiceHolder that ServiceFactory stores in the static serviceHolder field,
 * so that factory must run first. Reporting blocks the caller by polling ServiceHolder.lastResult
 * until the upload task fills it in.
 */
package device.service;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

import device.util.StringUtils;

import device.report.ReportUploadTask;
import device.report.ServiceHolder;

import device.model.ApdidResult;
import device.model.DeviceReportInput;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApdidClient implements ApdidService
{

    public static ApdidClient instance;
    /**
     * Set by ServiceFactory just before instance is created; both methods take their service
     * handles from it.
     */
    public static ServiceHolder serviceHolder;

    public final ApdidResult reportDeviceData(DeviceReportInput deviceReportInput)
        throws InterruptedException
    {
        DataReportRequest datareportrequest = new DataReportRequest();
        datareportrequest.os = deviceReportInput.os;
        datareportrequest.rpcVersion = deviceReportInput.rpcVersion;
        // bizType is fixed at "1" and the identity tokens travel in bizData under their own key
        // names, while deviceData is passed through as given.
        datareportrequest.bizType = "1";
        HashMap<String, String> bizData = new HashMap<>();
        datareportrequest.bizData = bizData;
        bizData.put("apdid", deviceReportInput.apdid);
        datareportrequest.bizData.put("apdidToken", deviceReportInput.apdidToken);
        datareportrequest.bizData.put("umidToken", deviceReportInput.umidToken);
        datareportrequest.bizData.put("dynamicKey", deviceReportInput.dynamicKey);
        datareportrequest.deviceData = deviceReportInput.deviceData;
        ServiceHolder serviceholder = serviceHolder;
        DataReportService datareportservice = serviceholder.dataReportService;
        if(datareportservice != null)
        {
            // Cleared first so that a result left by an earlier upload is not mistaken for this
            // call's reply.
            ServiceHolder.lastResult = null;
            (new Thread(new ReportUploadTask(serviceholder, datareportrequest))).start();
            // wait up to 300000 ms for the upload thread to publish a result
            for(int i = 0x493e0; ServiceHolder.lastResult == null && i >= 0; i -= 50)
            {
                // Each pass sleeps 50 ms, so up to 6001 passes run before i drops below zero; if
                // nothing arrives, lastResult stays null and the method returns null.
                Thread.sleep(50L);
            }
        }
        DataReportResult datareportresult = ServiceHolder.lastResult;
        ApdidResult apdidresult = null;
        if(datareportresult != null)
        {
            apdidresult = new ApdidResult();
            apdidresult.success = datareportresult.success;
            apdidresult.resultCode = datareportresult.resultCode;
            Map<String, String> map = datareportresult.resultData;
            if(map != null)
            {
                apdidresult.apdid = map.get("apdid");
                apdidresult.apdidToken = map.get("apdidToken");
                apdidresult.dynamicKey = map.get("dynamicKey");
                apdidresult.timeInterval = map.get("timeInterval");
                apdidresult.webrtcUrl = map.get("webrtcUrl");
                apdidresult.extraInfo = "";
                String s = map.get("drmSwitch");
                // drmSwitch is read by character position: for "1,0" drmStatus becomes "1" and
                // drmMode becomes "0" from index 2, while a two-character value sets only
                // drmStatus.
                if(StringUtils.isNotBlank(s))
                {
                    if(s.length() > 0)
                    {
                        apdidresult.drmStatus = "" + s.charAt(0);
                    }
                    if(s.length() >= 3)
                    {
                        apdidresult.drmMode = "" + s.charAt(2);
                    }
                }
                if(map.containsKey("apse_degrade"))
                {
                    apdidresult.apseDegrade = map.get("apse_degrade");
                }
            }
        }
        return apdidresult;
    }

    /**
     * Sends trimmed, non-blank text to the bug-track service and returns the reply's success
     * value; blank input, a missing service, a thrown call or a blank reply all give false, and a
     * reply that is not JSON or lacks success raises JSONException.
     */
    public final boolean sendLog(String s)
        throws JSONException
    {
        ServiceHolder serviceholder = serviceHolder;
        if(!StringUtils.isBlank(s))
        {
            BugTrackMessageService bugtrackmessageservice = serviceholder.bugTrackService;
            if(bugtrackmessageservice != null)
            {
                String response = null;
                try
                {
                    response = bugtrackmessageservice.logCollect(StringUtils.trim(s));
                }
                catch(Throwable throwable)
                {
                    // a failed call is treated as no response
                }
                if(!StringUtils.isBlank(response))
                {
                    return (Boolean)new JSONObject(response).get("success");
                }
            }
        }
        return false;
    }
}
