/*
 * A ListFragment page that loads wsaBookContactList, sending the current keyword as a request
 * parameter. Each contact is shown with its name, phone and a tick, and a tap adds it to or
 * removes it from selected. OK converts the ticked contacts to PutSendBean objects and, when the
 * host is a BaseActivity, hands them back as one JSON string through finishWithString.
 */
package unnamed;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WaBookBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "contacts" page of the recipient picker in WhatsApp mode (HomeSearchFragment): the
 * WhatsApp address book (wsaBookContactList), searched by the host's search bar; the ticked
 * contacts go back to the picking screen as send targets.
 */
public class RecordFragment extends ListFragment<WaBookBean> {
    public String keyword;
    /**
     * Never cleared when the list reloads, so ticks carry across keyword searches. contains and
     * remove go through WaBookBean.equals, so whether a reloaded contact shows as ticked depends
     * on it.
     */
    public final List<WaBookBean> selected = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wa_book_select;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_import_contact;
    }

    @Override
    public void initRequest() {
        url = ApiUrls.wsaBookContactList;
    }

    @Override
    public void initView() {
        super.initView();
        findView(R.id.tv_ok).setOnClickListener(v -> confirm());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Reloads the list; prepareParams then puts the new keyword into the request.
        refresh();
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // The old value is dropped before the current one is put, so each request carries only
        // this keyword.
        params.remove("keyword");
        putParam("keyword", keyword);
    }

    @Override
    public void convertItem(ViewHolder2 holder, WaBookBean item, int position) {
        holder.setText(R.id.tv_name, item.getShowName());
        holder.setText(R.id.tv_text, item.getPhone());
        ImageView check = holder.getView(R.id.img_select);
        check.setImageResource(selected.contains(item) ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0);
        holder.getItemView().setOnClickListener(v -> {
            // remove returns false when the item was absent, so one call both unticks and decides
            // whether to tick.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            notifyAdapter();
        });
    }

    public void confirm() {
        List<PutSendBean> sendList = new ArrayList<>();
        for (WaBookBean book : selected) {
            // Fields are copied across by JSON conversion; the platform name is then set from the
            // contact's shown name.
            PutSendBean bean = JsonUtils2.convertObject(book, PutSendBean.class);
            bean.setPlatformName(book.getShowName());
            sendList.add(bean);
        }
        // With nothing ticked, a toast appears and the page stays open.
        if (sendList.isEmpty()) {
            ToastUtils.showResId(R.string.please_choose);
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finishWithString(new Gson().toJson(sendList));
        }
    }
}
