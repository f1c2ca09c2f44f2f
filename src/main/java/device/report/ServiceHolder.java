/*
 * Holds the two remote service handles built once from a context and a string, plus the static
 * slot in which upload tasks publish their latest report result.
 */
package device.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public final class ServiceHolder
{

    public static ServiceHolder instance;
    /**
     * Written by ReportUploadTask from its worker thread and read by ApdidClient's polling loop,
     * which clears it to null before each upload.
     */
    public static DataReportResult lastResult;
    public BugTrackMessageService bugTrackService;
    public DataReportService dataReportService;

    public ServiceHolder(Context context, String s)
    {
        bugTrackService = null;
        dataReportService = null;
        ab params = new ab();
        params.a(s);
        h rpcFactory = new h(context);
        bugTrackService = rpcFactory.a(BugTrackMessageService.class, params);
        dataReportService = rpcFactory.a(DataReportService.class, params);
    }
}
