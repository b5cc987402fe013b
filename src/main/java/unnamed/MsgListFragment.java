/*
 * Lists messages from the message-detail endpoint, filtered by a template id taken from the
 * activity bean. loadData sets the endpoint and element type and refreshes at once; each request
 * sends the template id as templateUniqueId. Each row shows the receive time, title, content and
 * an optional entry label, and tapping it opens the message detail.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.other.MsgAllBean;

import java.util.List;

public class MsgListFragment extends ListFragment<MsgAllBean> {

    public String templateId;

    @Override
    public void loadData() {
        url = ApiUrls.msgDetailList;
        dataType = new TypeToken<List<MsgAllBean>>() {
        }.getType();
        refresh();
    }

    @Override
    public void initView() {
        super.initView();
        // templateId stays null when there is no activityBean, and prepareParams then substitutes
        // its default.
        if (activityBean != null) {
            templateId = activityBean.getId();
        }
        setContainerColor(R.color.color_f9f9f9);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // An empty id is replaced by "1", and the value stays in the field for later requests.
        if (TextUtils.isEmpty(templateId)) {
            templateId = "1";
        }
        putParam("templateUniqueId", templateId);
    }

    @Override
    public void convertItem(ViewHolder2 ho, MsgAllBean data, int pos) {
        ho.setText(R.id.tv_time, DateUtils.formatWithPattern(data.getReceiveTime(), "yyyy-MM-dd HH:mm"));
        ho.setText(R.id.tv_title, data.getTitle());
        ho.setText(R.id.tv_content, data.getContent());
        TextView tvGo = (TextView) ho.getView(R.id.tv_gotoEntryName);

        String entry = data.getGotoEntryName();
        // The entry label and its divider are hidden together when the entry name is empty.
        tvGo.setVisibility(TextUtils.isEmpty(entry) ? View.GONE : View.VISIBLE);
        ho.getView(R.id.view_divider_go).setVisibility(TextUtils.isEmpty(entry) ? View.GONE : View.VISIBLE);
        ho.setText(tvGo, entry);
        ho.setOnClickListener(R.id.ll_content, v -> onItemClicked(data, v));
        updateBottomDivider(ho, pos);
    }

    private void onItemClicked(MsgAllBean bean, View v) {
        ActivityNavigator.openMessageDetail(getContext(), bean, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_msg_sys;
    }
}
