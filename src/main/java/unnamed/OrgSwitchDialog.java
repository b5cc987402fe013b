/*
 * Bottom dialog for choosing among the user's organisations in a horizontal single-select list,
 * with the current org preselected. The dialog and adapter are created on the first showOrgDialog
 * call and reused later, with orgItems refilled in place. Confirming a different org or user posts
 * a switch request. A successful reply replaces the stored user info and logs the user out.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.org.OrgBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

//切换账号
public class OrgSwitchDialog extends DialogController {
	public List<MyTypeBean> orgItems = new ArrayList<>();
	public OrgListAdapter orgAdapter;
	public OrgSwitchDialog(Context context) {
		super(context);
	}
	public Dialog showOrgDialog(List<OrgBean> orgBeans) {
		if (dialog != null && orgAdapter != null) {
			// orgItems is refilled in place, the same list the adapter was created with, so
			// notifyChanged is enough to show the new entries.
			this.fillOrgItems(orgItems, orgBeans);
			orgAdapter.notifyChanged();
			showDialog();
		} else {
			dialog = this.createDialog(R.layout.dialog_switch_org);
			this.fillOrgItems(orgItems, orgBeans);
			orgAdapter = new OrgListAdapter(getContext(), orgItems);
			orgAdapter.singleSelect = true;
			RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
			rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			rv.setAdapter(orgAdapter);
			findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyTypeBean item = SelectOptionUtils.getSelectedBean(orgItems);
					if (item != null) {
						OrgBean selected = (OrgBean) item.getObject();
						// A request is sent only if the chosen org id or user id differs from the
						// current user's; picking the current entry just closes the dialog.
						if (!StringUtils.equalsExact(selected.getOrgId(), MyApp.getUserInfo().getOrgId()) || !StringUtils.equalsExact(selected.getUserId(), MyApp.getUserInfo().getUserId())) {
							OrgSwitchDialog.this.switchOrg((OrgBean) item.getObject());
						}
						dismissDialog();
					} else {
						// With nothing selected the dialog stays open and asks for a selection.
						ToastUtils.showResId(R.string.please_select);
					}
				}
			});
			DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
			DialogHelper.setBottomAnimation(dialog);
			dialog.show();
			// The window is resized after show(), to full width and content height.
			Window window = dialog.getWindow();
			window.setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
		}
		return dialog;
	}
	public void switchOrg(OrgBean item) {
		String url = ApiUrls.userOrgSwitch;
		HttpGetBean http = new HttpGetBean(url);
		// Only the target userId is sent; the reply is parsed as UserInfoBean.
		http.put("userId", item.getUserId());
		http.setTypeBean(UserInfoBean.class);
		http.setShowDialog(true).setShowMsg(false).setPost();
		HttpUtils.request(getContext(), http.setOnFinish(new Callbacks.HttpCallback() {
			@Override
			public void accept(HttpReturnBean http) {
				showToast("切换组织");
				if (http.isDataOk()) {
					UserInfoBean info = (UserInfoBean) http.getObjectBean();
					if (info != null) {
						MyApp.setUserInfo(info);
						MyApp.logout();
						ToastUtils.showResId(R.string.org_switch_succeed);
					} else {
						// A successful response with no user object shows an analysis error
						// instead.
						ToastUtils.showResId(R.string.error_analysis);
					}
				} else {
					ToastUtils.showHttpError(http);
				}
			}
		}));
	}
	public void refreshAdapter() {
		if (orgAdapter != null) {
			orgAdapter.notifyChanged();
		}
	}
	public void fillOrgItems(List<MyTypeBean> items, List<OrgBean> orgList) {
		// Items are cleared first; a null orgList leaves the list empty, and each entry is
		// selected when its org id equals the current user's.
		items.clear();
		if (orgList != null) {
			for (int i = 0; i < orgList.size(); i++) {
				OrgBean bean = orgList.get(i);
				items.add(new MyTypeBean(bean.getOrgName(), bean.getAvatar()).setSelect(isCurrentOrg(bean.getOrgId())).setObject(bean));
			}
		}
	}
	public boolean isCurrentOrg(String orgId) {
		return StringUtils.equalsExact(orgId, MyApp.getUserInfo().getOrgId());
	}
}
