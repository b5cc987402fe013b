/*
 * Pages withdrawal records through ListFragment as raw maps. initRequest sets the endpoint and a
 * list-of-map type, and prepareParams adds the time range and the status filter. convertItem reads
 * each field through number or getStringValue.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;

import java.util.Map;

/**
 * The withdrawal records list (/manage/withdraw/list). The screen sets startTime, endTime and type
 * (the record status, -1 for all) and calls reload() when its filter is confirmed. Each row shows
 * where the money went, the amount (in hundredths), the status and the time.
 */
public class WithdrawalRecordsFragment extends ListFragment<Map<String, Object>> {
    public long startTime, endTime;
    public int type = -1;
    public int[] statusTexts = {R.string.Waiting_for, R.string.Completed, R.string.Rejected, R.string.Settlement_failure};

    @Override
    public void initRequest() {
        url = ApiUrls.manageWithdrawList;
        dataType = new TypeToken<java.util.List<Map<String, Object>>>() {
        }.getType();
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // Both times are always passed to putParam, and each is 0 when the screen never set it.
        putParam("startTime", startTime);
        putParam("endTime", endTime);
        putIntParamIfNotDefault("status", type);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_withdrawal_record;
    }

    @Override
    public void convertItem(ViewHolder2 holder, Map<String, Object> item, int position) {
        holder.setText(R.id.tv_name, StringUtils.getStringValue(item, "bankCode") + " " + StringUtils.getStringValue(item, "bankNo"));
        holder.setText(R.id.tv_money, "¥" + CountFormatter.formatMoney(number(item, "amount")));
        // The Double is cut to an int before the lookup: for example, 2.0 becomes 2 and picks the
        // third label. A missing status reads as 0 and shows the first label. A negative value, or
        // one of 4 and above, shows nothing.
        int status = (int) number(item, "status");
        holder.setText(R.id.tv_status, status >= 0 && status < statusTexts.length ? getString(statusTexts[status]) : "");
        holder.setText(R.id.tv_time, DateUtils.formatDateTime((long) number(item, "createTime")));
    }

    /** Gson reads every JSON number of a map as a Double; a missing or other value counts as 0. */
    public static double number(Map<String, Object> item, String key) {
        // instanceof Number also covers a null or missing key, so a row with no value reads as 0
        // rather than throwing.
        Object value = item.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
