/*
 * Lets the user pick which organization or personal account to enter after login, then switches
 * the session to that choice. initView takes the org list, a token and a phone from
 * lastActivityBean, builds the row adapter over orgList and wires each row's click to switchOrg.
 * loadData falls back to loadOrgList only when nothing came in from the previous screen, and both
 * sources fill the same orgList the adapter reads. switchOrg sends the stored token with the
 * chosen row's user id and, on a usable reply, moves to the main screen and closes this one.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.org.OrgBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.RecyclerUtil;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class LoginSelectOrgActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<OrgBean> orgAdapter;

    /**
     * Backing list handed to orgAdapter by reference; initView fills it before the adapter exists,
     * while loadOrgList changes it afterwards and so has to call refresh for the rows to update.
     */
    public List<OrgBean> orgList = new ArrayList<>();

    /**
     * Token passed in by the previous screen under the "token" key; switchOrg attaches it to the
     * switch request, and it stays null when no lastActivityBean was given.
     */
    public String token;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_select_org;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");

        // Without lastActivityBean the list stays empty and the phone line is left unset, so
        // loadData will fetch the list from the server instead.
        if (lastActivityBean != null) {
            String dataJson = lastActivityBean.getJsonText();
            List<OrgBean> bottomList = JsonUtils2.parseListOfClass(dataJson, OrgBean.class);
            orgList.addAll(bottomList);
            token = lastActivityBean.getMapString("token");

            // The intro line starts with the value of the "phone" entry followed by fixed text,
            // and setTextOrEmptyById writes it into tv_phone.
            String userPhone = lastActivityBean.getMapString("phone") + " 已在以下组织绑定账号，" +
                    "你可以选择进入以下任一组织或个人账号";
            setTextOrEmptyById(R.id.tv_phone, userPhone);
        }

        orgAdapter = new BaseRecyclerAdapter<OrgBean>(getContext(), orgList, R.layout.item_login_select_org) {
            @Override
            public void convert(ViewHolder2 holder, OrgBean orgBean, int position) {
                // Called before headName and headBackcolor are read below, because the manager
                // branch shows both.
                orgBean.setHeadNameAndColor();
                boolean specialType = AccountUtils.isTypeTwo(orgBean.getUserType());
                // Organization managers are the rows whose getOrgAccountType() is 1; they get a
                // coloured name badge instead of an avatar image.
                boolean isOrgManager = orgBean.getOrgAccountType() == 1;
                RadiusTextView rtv_status = holder.getView(R.id.rtv_status);

                TextView tv_orgName = holder.getView(R.id.tv_orgName);
                TextView tv_userName = holder.getView(R.id.tv_userName);
                ImageView img_head = holder.getView(R.id.img_head);
                RadiusTextView rtv_head_name = holder.getView(R.id.rtv_head_name);
                holder.setText(tv_orgName, orgBean.getOrgName());
                // The display name goes through truncateWithEllipsis with a limit of 12 before it
                // is shown.
                holder.setText(tv_userName, StringUtils.truncateWithEllipsis(orgBean.getShowName2(), 12));

                // Both visibilities are set on every bind because rows are recycled, so a view
                // hidden for one item must be shown again for the next.
                TextViewHelper.setViewsVisible(!isOrgManager, img_head);
                TextViewHelper.setViewsVisible(isOrgManager, rtv_head_name);

                if (isOrgManager) {
                    //组织管理员
                    holder.setText(rtv_head_name, orgBean.headName);
                    int headBackcolor = orgBean.headBackcolor;
                    rtv_head_name.setStrokeAndFillColors(headBackcolor, headBackcolor);
                } else {
                    ImageLoader.loadUrl(getContext(), orgBean.getAvatar(), holder.getView(R.id.img_head));
                }

                // Reset to visible first, since the personal-account branch below hides it and a
                // recycled row would otherwise keep it hidden.
                TextViewHelper.setViewsVisible(true, rtv_status);
                // Three outcomes: isTypeTwo with the manager flag gets the manager label,
                // isTypeTwo without it hides the badge, and every other row gets the other label
                // drawn in the main theme colour.
                if (specialType) {
                    if (isOrgManager) {
                        //组织管理员
                        rtv_status.setText(R.string.status_org_manager);
                        rtv_status.setColorsAndTextColor(R.color.color_FFFAEB, R.color.color_FFFAEB,
                                R.color.my_theme_color_map);
                    } else {
                        //个人账号
                        TextViewHelper.setViewsVisible(false, rtv_status);
                        // firstNonEmptyOf keeps the org name when present and otherwise shows the
                        // fixed personal-account text, overwriting what was set at the top of
                        // convert.
                        holder.setText(tv_orgName, StringUtils.firstNonEmptyOf(orgBean.getOrgName(), "个人账号"));
                    }

                } else {
                    rtv_status.setText(R.string.wa_bypass_account);
                    rtv_status.setColorsAndTextColor(R.color.color_FFF6F4, R.color.color_FFF6F4,
                            R.color.my_theme_color);
                }

                // The listener is set again on each bind so that it captures this row's orgBean
                // rather than the item a recycled holder showed before.
                holder.setOnClickListener(R.id.ll_item_all, view -> {
                    onOrgItemClick(orgBean, view);
                });
            }

            private void onOrgItemClick(OrgBean orgBean, View view) {
                switchOrg(orgBean);
            }
        };
        recyclerView = findViewById(R.id.rv_account);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orgAdapter);
        // Adds a spacing of 10 between the rows.
        RecyclerUtil.setItemSpacing(recyclerView, 10);
    }

    @Override
    public void loadData() {
        // Skips the request when initView already filled the list from the previous screen, so the
        // server list is only a fallback and a filled list is never fetched again.
        if (orgList.isEmpty()) {
            loadOrgList();
        }
    }

    public void loadOrgList() {
        String url = ApiUrls.userOrgList;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Passes 2000 through putPage and a statusList holding just 0, sent as a POST with a
        // progress dialog and no automatic message.
        httpGetBean.putPage(2000L);
        httpGetBean.put("statusList", new int[]{0});

        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        orgList.clear();
                        if (httpReturnBean.isDataOk()) {
                            List<OrgBean> tbBeans = httpReturnBean.getList(OrgBean.class);
                            orgList.addAll(tbBeans);
                            // refresh is needed because the adapter was created over orgList
                            // before this reply arrived.
                            orgAdapter.refresh();
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                    }
                }));
    }

    public void switchOrg(OrgBean orgBean) {
        String url = ApiUrls.userOrgSwitch;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Only the chosen row's user id is sent; the reply carries the account data that becomes
        // active.
        httpGetBean.put("userId", orgBean.getUserId());

        // setTypeBean makes the reply parse into UserInfoBean, which is why getObjectBean can be
        // cast below.
        httpGetBean.setTypeBean(UserInfoBean.class);
        // The token from the previous screen is set explicitly on this request.
        httpGetBean.setToken(token);

        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        Base0Activity.logMessage("切换组织");
                        if (httpReturnBean.isDataOk()) {
                            UserInfoBean userInfoBean = (UserInfoBean) httpReturnBean.getObjectBean();
                            // A successful status with no parsed body is shown as a parse error
                            // and leaves the user on this screen to pick again.
                            if (userInfoBean != null) {
                                MyApp.setUserInfo(userInfoBean);
                                MyApp.logout();

                                ToastUtils.showResId(R.string.org_switch_succeed);
                                // The main screen is opened only after the new user info is
                                // stored, and finish removes this picker from the back stack.
                                ActivityNavigator.openMain(getContext());
                                finish();
                            } else {
                                ToastUtils.showResId(R.string.error_analysis);
                            }

                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                    }
                }));
    }

}
