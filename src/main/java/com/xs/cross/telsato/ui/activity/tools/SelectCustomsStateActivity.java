/*
 * Lets the user tick any number of countries and returns them as JSON. initView parses the
 * previous selection from the string extra. It builds one row per country from AppSettings whose
 * name and code are both present, and ticks each row that matches a previous entry on both fields.
 * The confirm button collects the ticked rows and refuses an empty selection. Otherwise it sets
 * the result with the JSON under keyString and an all-selected flag under keyBean. The select-all
 * row and the adapter callback keep the check-all icon in step with the rows.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.SelectStateBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.RecyclerUtil;
import unnamed.StateAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 国家多选页，确认后以 JSON 返回所选国家。
 */
public class SelectCustomsStateActivity extends BaseActivity implements View.OnClickListener {

    public View listAllView;
    public List<MyTypeBean> states = new ArrayList<>();
    public RecyclerView stateList;
    public StateAdapter stateAdapter;
    /**
     * When true, the select-all row is hidden and the adapter's checkable and selectAllEnabled
     * flags are turned off.
     */
    public boolean readOnly = false;
    public ImageView checkAllIcon;
    public Gson gson = new Gson();

    /**
     * Returns null for an empty or null string or for unreadable JSON. containsState treats a null
     * list as no previous selection.
     */
    public final List<SelectStateBean> parseStates(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<SelectStateBean>>() {
                }.getType();
                return gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both name and code must match the same entry, so a row with the same name but a different
     * code stays unticked. name and code must be non-null; initView ensures this by skipping empty
     * values before calling.
     */
    public boolean containsState(String name, String code, List<SelectStateBean> selectedList) {
        if (selectedList != null) {
            for (SelectStateBean item : selectedList) {
                if (name.equals(item.getName()) && code.equals(item.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("选择国家");

        String jsonStates = getStringExtraValue();
        List<SelectStateBean> allStates = AppSettings.getSelectStates();
        List<SelectStateBean> selectedList = parseStates(jsonStates);

        // 构建列表
        if (allStates != null) {
            for (SelectStateBean country : allStates) {
                String name = country.getName(); // 名称
                String code = country.getCode(); // 编号
                // Countries with an empty name or code get no row, so states can be shorter than
                // the full country list. This affects the all-selected flag below.
                if (!StringUtils.anyEmpty(name, code)) {
                    boolean isCheck = containsState(name, code, selectedList);
                    states.add(new MyTypeBean(name, code).setSelect(isCheck));
                }
            }
        }

        setRightTextDefault(BaseActivity.getStringRes(R.string.but_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SelectStateBean> selectStateList = new ArrayList<>();
                for (MyTypeBean item : states) {
                    if (item.isSelect()) {
                        // Rows are built from (name, code), and each result bean is built from
                        // (getText2(), getText()) of a ticked row.
                        SelectStateBean selectState = new SelectStateBean(item.getText2(), item.getText());
                        selectStateList.add(selectState);
                    }
                }
                // With nothing ticked, the toast shows and the screen stays open.
                if (selectStateList.size() == 0) {
                    ToastUtils.showShort("最少选择一个国家");
                    return;
                }
                String jsonStates = gson.toJson(selectStateList);
                Intent intent = new Intent();
                intent.putExtra("keyString", jsonStates);
                // True only when every row in states is ticked. For example, 198 ticked of 198
                // rows gives true, and 197 ticked gives false.
                intent.putExtra("keyBean", selectStateList.size() == states.size()); // 是否全选
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        checkAllIcon = findViewById(R.id.img);

        listAllView = findViewById(R.id.ll_list_all);
        if (readOnly) {
            listAllView.setVisibility(View.GONE);
        } else {
            listAllView.setOnClickListener(this);
        }
        stateAdapter = new StateAdapter(getContext(), states, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object item) {
                if (item instanceof Boolean) {
                    // The adapter reports a change by passing a Boolean. The all-selected state is
                    // then recomputed from the rows and pushed back to both the adapter and the
                    // icon.
                    boolean isAllCheck = stateAdapter.isAllSelected();
                    stateAdapter.setAllChecked(isAllCheck);
                    checkAllIcon.setVisibility(isAllCheck ? View.VISIBLE : View.GONE);
                }
            }
        });
        if (readOnly) {
            stateAdapter.checkable = false;
            stateAdapter.selectAllEnabled = false;
        }

        stateList = findViewById(R.id.recycler_view);
        stateList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(stateList, 1, R.color.color_0A000000);
        stateList.setAdapter(stateAdapter);

        // Syncs the adapter and the icon once at start, so a passed-in selection that already
        // covers every row shows as all selected.
        boolean isAllCheck = stateAdapter.isAllSelected();
        stateAdapter.setAllChecked(isAllCheck);
        checkAllIcon.setVisibility(isAllCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_list_all) {
            if (states.isEmpty()) {
                return;
            }
            // Toggles the whole list at once. If every row is ticked, all rows are cleared;
            // otherwise all rows are ticked, so a partly ticked list becomes fully ticked.
            boolean isAllCheck = stateAdapter.isAllSelected();
            if (isAllCheck) {
                for (int index = 0; index < states.size(); index++) {
                    states.get(index).setSelect(false);
                }
            } else {
                for (int index = 0; index < states.size(); index++) {
                    states.get(index).setSelect(true);
                }
            }
            stateAdapter.refresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_select_state_flag;
    }

    @Override
    public void loadData() {
    }
}
