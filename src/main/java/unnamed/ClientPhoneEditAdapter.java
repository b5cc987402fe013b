/*
 * Adapter for editing a client's phone rows, each with a country-code prefix and a number field
 * that writes back into its ClientPhoneBean. Tapping a prefix records that row's position in
 * selectionMode, then either hands the row to listener or opens the area-code picker. The picker's
 * result writes the chosen phone code into the recorded row. A new row may be added only while
 * every existing number is filled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.crm.ClientPhoneBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaCodeActivity;

import java.io.Serializable;
import java.util.List;

public class ClientPhoneEditAdapter extends DeletableListAdapter<ClientPhoneBean> {
	public final int requestCode;
	public Callbacks.ObjectIndexCallback listener;

	public ClientPhoneEditAdapter(Context context, int requestCode, List<ClientPhoneBean> dataList) {
		super(context, dataList, R.layout.item_client_edit_phone);
		this.requestCode = requestCode;
	}
	@Override
	public void onActivityResult(int requestCode, Intent data) {
		super.onActivityResult(requestCode, data);
		// Only result code 206 is acted on; the row updated is the one whose position convert
		// stored in selectionMode.
		if (requestCode == 206) {
			Serializable serializable = data.getSerializableExtra("keyBean");
			if (serializable instanceof MyTypeBean) {
				CountryBean countryBean = ((MyTypeBean) serializable).getCountryBean();
				if (countryBean != null) {
					this.getDataList().get(selectionMode).setCountryCode(countryBean.getPhoneCode());
					//更新列表
					refresh();
				}
			}
		}
	}
	@Override
	public boolean canAdd() {
		//检查列表
		for (ClientPhoneBean bean : this.getDataList()) {
			// An empty list yields true, so a first row can always be added.
			if (StringUtils.isBlank(bean.getVal())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void convert(ViewHolder2 holder, ClientPhoneBean item, int position) {
		bindDeleteButton(holder, item);
		TextView tvPrefix = (TextView) holder.getView(R.id.tv_text1);
		EditText etInput = (EditText) holder.getView(R.id.et2);
		holder.setText(tvPrefix, item.getCountryCode());
		DeletableListAdapter.bindEditText(etInput, item.getVal0(), value -> item.setVal(value));
		tvPrefix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClientPhoneEditAdapter.this.selectionMode = position;
				if (listener != null) {
					listener.accept(item, position);
				} else {
					SelectAreaCodeActivity.startWithType(ClientPhoneEditAdapter.this.getContext(), requestCode);
				}
			}
		});
	}
}
