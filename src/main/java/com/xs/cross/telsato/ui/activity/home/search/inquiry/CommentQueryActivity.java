/*
 * Collects search criteria for customer-acquisition comments: a keyword, a direct-message status
 * and a time range. The status dialog and the time picker are each built on first tap and reused,
 * and their callbacks write the chosen values into fields of the activity. Pressing OK copies the
 * keyword, the status and the two time fields into a CommentQueryBean and opens
 * ThreadDetailsActivity with it as a serializable extra.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.data.CommentQueryBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.DialogHelper;
import unnamed.DateUtils;
import unnamed.SelectOptionUtils;
import unnamed.TextViewHelper;
import unnamed.TimePicker;

/**获客查询*/
public class CommentQueryActivity extends BaseActivity implements View.OnClickListener {
    public EditText keywordEdit;
    public TextView statusText;
    public TextView cityText;
    public TextView timeText;
    public RadiusTextView okButton;
    public TimePicker timePicker;

    public String platName = AppSettings.getPlatName();
    public  boolean isTiktok = AppSettings.isTiktok(),
            isFacebook = AppSettings.isFacebook(),
            isHideTime = AppSettings.isYoutube();
    public int themeType = AppSettings.getThemeColor();
    public String cityName;
    public String cityCode;
    /**
     * Status sent with the query; -1 is the value paired with the first label, and initView sets
     * it to typeValues[0] again.
     */
    public int selectedStatus= -1;
    public MyTypeBean selectedType;
    public Dialog typeDialog;

    public String[] typeLabels = {
            getStringRes(R.string.all_2),
            getStringRes(R.string.have_direct_messages0),
            getStringRes(R.string.have_direct_messages1)
    };
    /**
     * Aligned by index with typeLabels: showTypePicker zips the two arrays into MyTypeBean items,
     * so both must keep the same length and order, e.g. index 2 gives value 1 with the
     * have_direct_messages1 label.
     */
    public int[] typeValues = { -1, 0, 1 };
    public List<MyTypeBean> typeItems = new ArrayList<>();

    public final void showTimePicker() {
        // The picker is created once with the time range options and reused on later taps.
        if (timePicker == null) {
            timePicker = new TimePicker(getContext(), SelectOptionUtils.buildTimeRangeOptions(), new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object o) {
                    // Results that are not MyTypeBean are ignored, leaving the previous range and
                    // label in place.
                    if (o instanceof MyTypeBean) {

                    MyTypeBean b = (MyTypeBean) o;
                    // The range is kept in elapsedBase and createdAt, which the OK branch of
                    // onClick reads; until a range is picked, the query carries whatever these
                    // fields already hold.
                    elapsedBase = b.getStartTime();
                    createdAt = b.getEndTime();

                        String label = DateUtils.formatDate(elapsedBase) + "-" + DateUtils.formatDate(createdAt);
                            timeText.setText(label);
                    }
                }
            });
            timePicker.themeType = themeType;
        }
        timePicker.show();
    }


    public final void showTypePicker() {
        if (typeDialog == null) {
            // The items are rebuilt only while the dialog does not exist yet, so the list handed
            // to it is filled once.
            typeItems.clear();
            for (int i = 0; i < typeLabels.length; i++) {
                typeItems.add(new MyTypeBean(typeValues[i], typeLabels[i]));
            }
           typeDialog= DialogHelper.createSelectableListDialog(getBaseActivity(), "私信类型", typeItems, true, themeType, new Callbacks.IndexCallback() {
                @Override
                public void accept(int idx) {
                    MyTypeBean item = typeItems.get(idx);
                    // A row whose text equals the cancel string changes nothing and leaves the
                    // dialog open; any other row becomes the selected status and closes it.
                    if (!getStringRes(R.string.but_cancel).equals(item.getText())) {
                        selectedType = item;
                        selectedStatus = item.getType();
                        statusText.setText(selectedType.getText());
                        typeDialog.dismiss();
                    }
                }
            });

        }
        if (!typeDialog.isShowing()) {
            typeDialog.show();
        }
    }



    @Override
    public int getLayoutResId() {
        return R.layout.activity_comment_query;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("获客查询");
        keywordEdit = findViewById(R.id.et_keyword);
        statusText =  findViewById(R.id.tv_status);
        cityText =  findViewById(R.id.tv_select_city);
        timeText =  findViewById(R.id.tv_select_time);
        okButton =  findViewById(R.id.tv_ok);
        TextViewHelper.setBackgroundColorId(okButton, themeType);
        TextViewHelper.bindSearchAction(keywordEdit, findViewById(R.id.img_delete1), null, null);
        setFocusResetEditTexts(keywordEdit);
        statusText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        okButton.setOnClickListener(this);

        View ll_time = findViewById(R.id.ll_time);
        // When isHideTime is set the time row is hidden, but the OK branch still puts the two time
        // fields into the query.
        if (isHideTime) ll_time.setVisibility(View.GONE);

        Base0Activity.logMessage("getPlatName:" + AppSettings.getPlatName());

        // Starts the form on the first option so the label and selectedStatus agree before the
        // dialog is opened.
        if (typeLabels.length > 0) {
            statusText.setText(typeLabels[0]);
            selectedStatus = typeValues[0];
        }

    }

    @Override
    public void loadData() {}

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id== R.id.tv_status){
            showTypePicker();
        } else if (id == R.id.tv_select_time){
            showTimePicker();
        }else if (id == R.id.tv_ok){
            CommentQueryBean bean = new CommentQueryBean();
            bean.setWord(keywordEdit.getText().toString());
            bean.setStatus(selectedStatus);
            bean.setStartTime(elapsedBase);
            bean.setEndTime(createdAt);
            // The bean goes as a serializable extra; ThreadDetailsActivity passes its intent
            // extras to its list fragment.
            ActivityNavigator.openActivityWithSerializable(this.getContext(), ThreadDetailsActivity.class, bean);
        }
    }
}
