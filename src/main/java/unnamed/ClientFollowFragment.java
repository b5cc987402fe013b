/*
 * Lists follow-up records through the generic ListFragment: initRequest sets the endpoint, the row
 * type and one id parameter before the request runs, and convertItem fills each row from a
 * FollowRecord.
 */
package unnamed;

import com.xs.cross.telsato.R;

import java.io.Serializable;

/**
 * 跟进记录: the follow-up records of one CRM firm (bean type 1, id = company id) or contact (type 2,
 * id = contact id), newest first as the server sends them.
 */
public class ClientFollowFragment extends ListFragment<ClientFollowFragment.FollowRecord> {

    /** One follow-up record as the list answers it. */
    public static class FollowRecord implements Serializable {
        public String id;
        public String content;
        public String createUserName;
        public long createTime;
    }

    @Override
    public void initRequest() {
        url = ApiUrls.crmFollowRecordList;
        dataType = typeOf(FollowRecord.class);
        if (activityBean != null) {
            // Type 1 sends the id as companyId; any other type, not just 2, sends it as contactId.
            // Without activityBean no id parameter is sent at all.
            params.put(activityBean.getType() == 1 ? "companyId" : "contactId", activityBean.getId());
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_client_follow;
    }

    @Override
    public void convertItem(ViewHolder2 holder, FollowRecord item, int position) {
        holder.setText(R.id.tv_text, item.content);
        holder.setText(R.id.tv_name, item.createUserName);
        // A createTime of 0 or less, as for a missing value, shows an empty time instead of a
        // formatted epoch.
        holder.setText(R.id.tv_time, item.createTime > 0 ? DateUtils.formatDateTime(item.createTime) : "");
    }
}
