/*
 * Declares a report contract: sendReport may be interrupted while it runs, and logCollect may fail
 * with a JSONException.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReportService {
    public DataReportResult sendReport(DataReportRequest request) throws InterruptedException;
    public boolean logCollect(String requestData) throws JSONException;

}
