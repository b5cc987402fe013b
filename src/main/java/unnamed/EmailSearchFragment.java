/*
 * Shows the email addresses found for a domain as a selectable list and sends the chosen ones to a
 * mail screen. loadData builds one item per address from the EmailDomainBean carried by
 * activityBean. Each item click or select-all click flips selection and calls notifyAdapter, which
 * recounts selectedCount and updates the send button text and the select-all icon. The send button
 * collects the selected items, builds a JSON list of unique addresses and opens the mail-or-SMS
 * page with it. The host activity's title shows how many addresses were found.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.EmailDomainBean;
import com.xs.cross.telsato.bean.home.search.customs2.EmailSearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EmailSearchFragment extends ListFragment<EmailSearchBean> implements View.OnClickListener {

    public RadiusTextView confirmButton;
    /**
     * Recomputed only in notifyAdapter; onClick's select-all logic relies on it being current.
     */
    public int selectedCount;
    public ImageView selectAllView;

    public String domain;
    public int unselectedIcon = R.mipmap.ic_select0_square;
    public int selectedIcon = R.mipmap.ic_select1_square_grenn;
    public boolean filterEnabled = false;
    /**
     * Reused across sends and cleared at the start of each buildSendJson.
     */
    public List<PutSendBean> sendList = new ArrayList<>();

    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        super.onDataLoaded(httpReturnBean);
        // getActivity is null when the fragment is not attached; the cast requires a BaseActivity
        // host.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setTitleText("共找到" + dataList.size() + "封邮箱");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email_search_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_email_search;
    }

    @Override
    public void loadData() {
        // Only an EmailDomainBean payload yields items; otherwise the list stays as it was.
        if (activityBean != null && activityBean.getBean() instanceof EmailDomainBean) {
            EmailDomainBean bean = (EmailDomainBean) activityBean.getBean();
            domain = bean.getDomain();
            for (String s : bean.getEmailList()) {
                EmailSearchBean bean1 = new EmailSearchBean();
                bean1.setEmail(s);
                dataList.add(bean1);
            }
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setTitleText("共找到" + dataList.size() + "封邮箱");
        }
        notifyAdapter();
    }

    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_customs;
        refreshAllowed = false;
        enableLoadMore = false;
        super.initView();
        View view = adapter.inflateNoDataView(findView(R.id.ll_no_data_add), R.layout.lv_no_data_text2);
        ImageView emptyImageView = view.findViewById(R.id.img_no_data);
        ImageLoader.load(getContext(), R.mipmap.ic_hint_list_no_email_search, emptyImageView);
        TextView emptyTitleView = view.findViewById(R.id.tv_no_data_text1);
        TextView emptyDescribeView = view.findViewById(R.id.tv_no_data_text2);
        emptyTitleView.setText("很抱歉，当前网址暂无邮箱");
        emptyDescribeView.setText("你可以试下其他网址进行搜邮哦");
        setDividerColorRes(1, R.color.color_0A000000);

        // loadData also sets domain from the EmailDomainBean, so whichever runs last decides it.
        if (activityBean != null) {
            domain = activityBean.getS();
        }
        confirmButton = findView(R.id.tv_ok);
        confirmButton.setColorId(themeColor);
        confirmButton.setText("发邮件");
        confirmButton.setOnClickListener(this);
        selectAllView = findView(R.id.img_select_all);
        selectAllView.setOnClickListener(this);
    }

    @Override
    public void convertItem(ViewHolder2 holder, EmailSearchBean item, int position) {
        ImageView selectView = holder.getView(R.id.img_select);
        ImageLoader.load(getContext(), item.isSelect() ? selectedIcon : unselectedIcon, selectView);
        // The click toggles this item and calls notifyAdapter, which redraws the list and updates
        // the counts.
        holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                notifyAdapter();
            }
        });
        holder.setText(R.id.tv_text, item.getEmail());
    }

    @Override
    public void notifyAdapter() {
        super.notifyAdapter();
        selectedCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                selectedCount++;
            }
        }

        // For example, 3 selected makes the button read the send label followed by "(已选择3封)".
        if (selectedCount > 0) {
            confirmButton.setText("发邮件 (已选择" + selectedCount + "封)");
        } else {
            confirmButton.setText("发邮件");
        }

        // selectedCount > 0 stops an empty list, where 0 == 0, from showing select-all as checked.
        ImageLoader.load(getContext(), selectedCount == dataList.size() && selectedCount > 0 ? selectedIcon : unselectedIcon, selectAllView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_select_all) {
            // An empty list has nothing to toggle, so the icon and counts stay as they are.
            if (dataList.isEmpty()) {
                return;
            }
            // Deselects all when all are selected; otherwise selects all, so 2 of 5 becomes 5 of
            // 5.
            if (selectedCount == dataList.size()) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(true);
                }
            }
            notifyAdapter();
        } else if (v.getId() == R.id.tv_ok) {
            List<EmailSearchBean> list = new ArrayList<>();
            list.clear();
            for (EmailSearchBean bean : dataList) {
                if (bean.isSelect()) {
                    list.add(bean);
                }
            }
            // With nothing selected, a prompt is shown and no page opens.
            if (list.size() == 0) {
                ToastUtils.showResId(R.string.please_choose);
            } else {
                sendSelected(list, false);
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setTitleText("共找到" + dataList.size() + "封邮箱");
        }
    }

    public void sendSelected(List<EmailSearchBean> list, boolean all) {
        String json = buildSendJson(list, all);
        openSendPage(json, all);
    }

    /**
     * Wraps the JSON in a LastActivityBean of type 10 and passes the all flag through to the
     * navigator.
     */
    public void openSendPage(String json, boolean all) {
        LastActivityBean bean = new LastActivityBean()
                .setJsonText(json)
                .setType(10);
        ActivityNavigator.openMailOrSms(getContext(), bean, all, false);
    }

    public String buildSendJson(List<EmailSearchBean> list, boolean all) {
        Gson gson = new Gson();
        sendList.clear();
        for (EmailSearchBean bean : list) {
            String email = bean.getEmail();
            // isUniqueContact decides from the addresses already in sendList, all and
            // filterEnabled whether this address is added.
            if (StringUtils.isUniqueContact(sendList, email, all, filterEnabled)) {
                PutSendBean bean1 = new PutSendBean(2, "", "");
                bean1.email = email;
                sendList.add(bean1);
            }
        }
        String json = gson.toJson(sendList);
        toast(json);
        return json;
    }
}
