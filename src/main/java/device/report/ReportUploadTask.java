/*
 * Runs one data report call on its own thread and publishes the outcome through the static
 * ServiceHolder.lastResult, which ApdidClient polls. A successful call stores the service's own
 * result; any throwable is turned into a failed result whose resultCode holds a fixed prefix
 * followed by the full stack trace.
 */
package device.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ReportUploadTask implements Runnable
{

    public final ServiceHolder serviceHolder;
    public final DataReportRequest request;

    public ReportUploadTask(ServiceHolder serviceHolder, DataReportRequest dataReportRequest)
    {
        this.serviceHolder = serviceHolder;
        request = dataReportRequest;
    }

    public final void run()
    {
        Throwable throwable;
        try
        {
            ServiceHolder.lastResult = serviceHolder.dataReportService.reportData(request);
            return;
        }
        catch (Throwable throwable1)
        {
            throwable = throwable1;
        }
        // On failure a result is still built, so the polling caller sees a non-null value and
        // stops waiting instead of sleeping until its timeout.
        DataReportResult datareportresult = new DataReportResult();
        ServiceHolder.lastResult = datareportresult;
        datareportresult.success = false;
        StringWriter stringwriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringwriter));
        String s = (new StringBuilder("static data rpc upload error, ")).append(stringwriter.toString()).toString();
        datareportresult.resultCode = s;
        StringWriter stringwriter1 = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringwriter1));
        stringwriter1.toString();
    }
}
