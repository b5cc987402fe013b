/*
 * Builds a full-style filter dialog with two three-column grids, one for send times and one for
 * send statuses. Each grid is backed by a CountryAdapter over the lists given through the chained
 * setters. The dialog is built and shown on the first createDialog call and only shown again on
 * later calls. Confirm dismisses it and then passes a MyTypeBean to the listener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class SmsFilterDialog extends DialogController {
	
	/**
	 * Both lists must be set before the first createDialog, because the adapters take these
	 * references when they are built and later setter calls do not reach them.
	 */
	public List<MyTypeBean> sendTimes,sendStatuses;
	public CountryAdapter timeAdapter,statusAdapter;
	public RecyclerView timeRecycler,statusRecycler;
	
	public SmsFilterDialog(Context context) {
		super(context);
	}
	
	public Dialog createDialog() {
		// Views, adapters and listeners are wired only when the dialog is first built, and later
		// calls reuse the same dialog.
		if (dialog==null){
			dialog = new Dialog(context, R.style.DialogStyleFull);
			dialog.setContentView(R.layout.dialog_sms_filtrate);
			
			timeAdapter = new CountryAdapter(getContext(),sendTimes);
			timeRecycler = (RecyclerView) findViewById(R.id.rv_send_time);
			timeRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
			RecyclerUtil.apply(timeRecycler,0,10,0,10,0);
			timeRecycler.setAdapter(timeAdapter);
			
			statusAdapter = new CountryAdapter(getContext(),sendStatuses);
			statusRecycler = (RecyclerView) findViewById(R.id.rv_send_status);
			statusRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
			RecyclerUtil.apply(statusRecycler,0,10,0,10,0);
			statusRecycler.setAdapter(statusAdapter);
			
			TextView okTv = (TextView) findViewById(R.id.tv_screen_ok);
			okTv.setOnClickListener(this::onConfirm);
			
			DialogHelper.bindDismissClick(dialog,findViewById(R.id.img_close));
			DialogHelper.setRightAnimation(dialog);
			dialog.show();
			// Sets the window width to -1 (MATCH_PARENT) and the height to the screen width, and
			// this is done after show().
			dialog.getWindow().setLayout(-1, MyApp.getScreenWidth());
		}else {
			dialog.show();
		}
		return dialog;
	}
	
	/**
	 * Dismisses first, then calls the listener only if one is set, handing it a newly made
	 * MyTypeBean.
	 */
	private void onConfirm(View view) {
		dismissDialog();
		if (listener!=null){
			MyTypeBean result = new MyTypeBean();
			listener.accept(result);
		}
	}
	
	public final void reset(){
	
	}
	
	/**
	 * Returns this so it can be chained with setSendStatuses before createDialog.
	 */
	public SmsFilterDialog setSendTimes(List<MyTypeBean> sendTimes) {
		this.sendTimes = sendTimes;
		return this;
	}
	
	public SmsFilterDialog setSendStatuses(List<MyTypeBean> sendStatuses) {
		this.sendStatuses = sendStatuses;
		return this;
	}
	
	public List<MyTypeBean> getSendTimes() {
		return sendTimes;
	}
	
	public List<MyTypeBean> getSendStatuses() {
		return sendStatuses;
	}
}
