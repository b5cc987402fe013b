/*
 * Lists the contact cards carried by a message. The outer RecyclerView has one row per
 * MsgNameCardBean showing its name. Each row holds a nested list of that card's phone numbers, and
 * each number has a copy button that puts it on the clipboard.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgNameCardBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ViewHolder2;

public class WhatsAppNameCardDetailsActivity extends BaseActivity {
    public MsgBean msgBean;
    public List<MsgNameCardBean> cards = new ArrayList<>();
    public BaseRecyclerAdapter<MsgNameCardBean> cardAdapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_name_card_details;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        setTitleAndRefresh("名片详情");

        // The launching bean must be a MsgBean. Its card list is copied into cards, which backs
        // the outer adapter.
        msgBean = (MsgBean) lastActivityBean.getBean();

        cards.addAll(msgBean.getCardBeanList());

        cardAdapter = new BaseRecyclerAdapter<MsgNameCardBean>(getContext(), cards,
                R.layout.item_whats_app_name_card) {
            @Override
            public void convert(ViewHolder2 helper, MsgNameCardBean item, int position) {
                helper.setText(R.id.tv_name, item.getShowName());

                List<MsgNameCardBean.PhonesBean> phones = item.getPhones();

                // A new inner adapter and layout manager are set on every bind, so a recycled row
                // shows the phones of the card now bound to it.
                BaseRecyclerAdapter<MsgNameCardBean.PhonesBean> adapter = new BaseRecyclerAdapter<MsgNameCardBean.PhonesBean>(getContext(), phones,
                        R.layout.item_whats_app_name_card_item) {
                    @Override
                    public void convert(ViewHolder2 helper, MsgNameCardBean.PhonesBean item, int position) {
                        // Held in a final local so the click lambda copies the number shown in
                        // this row.
                        final String text = item.getPhone();
                        helper.setText(R.id.tv_phone, text);
                        // The copy button is hidden when the phone is null or empty.
                        helper.getView(R.id.view_copy).setVisibility(!TextUtils.isEmpty(item.getPhone()) ? View.VISIBLE : View.GONE);
                        helper.getView(R.id.view_copy).setOnClickListener(view -> this.copyPhone(text, view));
                    }

                    private void copyPhone(String text, View view) {
                        CommonUtils.copyText(getContext(), text);
                    }
                };
                RecyclerView childRecyclerView = (RecyclerView) helper.getView(R.id.rv_item);
                childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                childRecyclerView.setAdapter(adapter);
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(cardAdapter);
    }
}
