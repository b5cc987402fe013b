/*
 * Shows two fixed upgrade-rule entries, each a title with a collapsible explanation, and all of
 * them start expanded. UpgradeRuleAdapter renders the entries, flips one entry's select flag when
 * its arrow is tapped, then redraws. The page also wires three text views so that tapping tvEnable
 * gives tvTarget a click handler and tapping tvDisable removes it.
 */
package com.xs.cross.telsato.ui.activity.my.member;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

//会员升级规则说明页面
@Deprecated
public class MemberUpgradeTextActivity extends BaseActivity {


    public RecyclerView rvRules;
    public UpgradeRuleAdapter ruleAdapter;
    public List<MyTypeBean> ruleList = new ArrayList<>();

    @Override
    public void initView() {
        setTitleAndRefresh("会员升级规则");

        ruleList.add(new MyTypeBean("同一类型会员升级","同一类型会员升级（即VIP升级至SVIP或企业版升级至集团版）只需补差价，所需差价计算以实际购买套餐的时长和实付金额为准，计算方法如下：\u2028" +
                "1)原VIP开通30天内，升级SVIP可享全额抵扣\u2028" +
                "2)超过30天，按使用天数进行抵扣\u2028" +
                "参考示例：（VIP升级至SVIP）\u2028" +
                "1)原VIP开通的30天内升级至SVIP，只需补差价：1899-499=1400(元）\u2028" +
                "2)原VIP开通的30天后升级至SVIP，若使用天数为40天，则补差价：1899-499*（365-40）/365=1899-444.31=1,455(元) "));
        ruleList.add(new MyTypeBean("不同类型会员升级","个人会员升级至企业会员（即不同类型会员升级），可享9折优惠，升级自动创建组织，原个人会员绑定在原个人账号，企业会员绑定在组织账号，用户可在切换个人账号或退出组织后，继续使用个人版会员"));

        // Marks every rule selected, so each one starts expanded with its text visible and the up
        // arrow shown.
        for (int i = 0; i < ruleList.size(); i++) {
            ruleList.get(i).setSelect(true);
        }

        ruleAdapter = new UpgradeRuleAdapter(getContext(), ruleList);
        rvRules = findViewById(R.id.rv);
        rvRules.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRules.setAdapter(ruleAdapter);

        tvEnable = findViewById(R.id.tv_text1);
        tvDisable = findViewById(R.id.tv_text2);
        tvTarget = findViewById(R.id.tv_text3);
        tvEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开");
                // Every tap on tvEnable installs a new listener on tvTarget, which replaces any
                // earlier one rather than adding a second.
                tvTarget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("66666");
                    }
                });
            }
        });

        tvDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("关");
                // With the listener cleared, later taps on tvTarget show no toast until tvEnable
                // is tapped again.
                tvTarget.setOnClickListener(null);
            }
        });


    }

    public TextView tvEnable;
    public TextView tvDisable;
    public TextView tvTarget;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_upgrade_text;
    }

    //******************************规则页面的子布局********************************

    public static class UpgradeRuleAdapter extends BaseRecyclerAdapter<MyTypeBean> {

        public UpgradeRuleAdapter(Context context, List<MyTypeBean> list) {
            super(context, list, R.layout.item_member_upgrade_text);
        }

        @Override
        public void convert(ViewHolder2 viewHolders, MyTypeBean o, int i) {
            boolean isSelect = o.isSelect();
            viewHolders.setText(R.id.tv_text1, o.getText());
            viewHolders.setText(R.id.tv_text2, o.getText2());
            ImageView img = (ImageView) viewHolders.getView(R.id.img);
            ImageLoader.loadResource(getContext(),isSelect ? R.mipmap.ic_a_up3:R.mipmap.ic_a_down3,img);
            // Only the explanation text is hidden here; the title and arrow stay visible when an
            // entry is collapsed.
            viewHolders.getView(R.id.tv_text2).setVisibility(isSelect? View.VISIBLE:View.GONE);

            // The listener is rebound on each bind and captures the bean shown at that moment, so
            // a recycled row toggles the entry it currently shows.
            img.setOnClickListener(v -> toggleSelect(o, v));
        }

        private void toggleSelect(MyTypeBean o, View v) {
            o.setSelectNegation();
            // Refreshing rebinds the rows so the arrow icon and text visibility follow the flipped
            // flag.
            refresh();
        }
    }

    @Override
    public void loadData() {

    }
}
