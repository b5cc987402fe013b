/*
 * An activity that turns the strings of the R.array.date resource into StorageConfig entries and
 * lists them in a RecyclerView, sorted by a KeyComparator. Each entry is tagged with an upper-case
 * initial or "#". A SideBarView jumps to the first entry for a letter, and a ClearEditText filters
 * the list. The same list object in the contacts field is passed to both the adapter and the
 * header decoration, and filtering rewrites that list in place. onCreate sets the layout and then
 * initViews wires everything. Each text change rebuilds the entries, filters and sorts them, and
 * notifies the adapter.
 */
package com.ralrevex.view.sort;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ContactAdapter;
import unnamed.KeyComparator;
import unnamed.LetterHeaderDecoration;
import unnamed.PinyinUtil;
import unnamed.StorageConfig;
import unnamed.StringUtils;

public class HoverActivity extends Base0Activity {

    public static final String TAG = "HoverActivity";

    public SideBarView sideBar;

    public RecyclerView recyclerView;

    public List<StorageConfig> contacts;

    public LinearLayoutManager linearLayoutManager;

    public LetterHeaderDecoration itemDecoration;

    public ContactAdapter adapter;

    public ClearEditText filterEdit;
    /**
     * 根据拼音来排列列表数据
     */
    public KeyComparator pinyinComparator;


    /**
     * 将汉字转为拼音，按首字母生成列表数据
     */
    public final List<StorageConfig> buildContacts(String[] strings) {
        // The output keeps the input's order and size: each string yields one entry, with the
        // string itself as access key and its group letter as secret key.
        List<StorageConfig> contacts = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            StorageConfig contact = new StorageConfig();
            contact.setAccessKey(strings[i]);
            String pinyin = PinyinUtil.toSortPinyin(strings[i]);
            if (StringUtils.isBlank(pinyin)) {
                pinyin = "#";
            }
            // Only the first character of the sort pinyin picks the group. A result starting with
            // "b" gives "B", while a result starting with a digit or a non-Latin character gives
            // "#", as does a blank result that was replaced by "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contact.setSecretKey(sortString.toUpperCase());
            } else {
                contact.setSecretKey("#");
            }
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * 根据输入过滤数据并刷新列表
     */
    public final void filterContacts(String filterStr) {
        /**
         * 过滤出符合要求的数据
         */
        List<StorageConfig> list = new ArrayList<>();
        // TextUtils.isEmpty treats a null filter and an empty filter the same, and both restore
        // the full list.
        if (TextUtils.isEmpty(filterStr)) {
            list = buildContacts(getResources().getStringArray(R.array.date));
        } else {
            list.clear();
            for (StorageConfig source : buildContacts(getResources().getStringArray(R.array.date))) {
                // Every call re-reads and rebuilds the whole resource array before matching. A
                // name is kept if it contains the filter, or if its search pinyin starts with the
                // filter as is, lower-cased or upper-cased. For example, if the search pinyin were
                // "Zhang", the filters "Zh", "zh" and "ZH" would match, but "zH" would not.
                String name = source.getAccessKey();

                // 名称包含过滤字符串，或其拼音以过滤字符串开头
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtil.toSearchPinyin(name).startsWith(filterStr)
                        || PinyinUtil.toSearchPinyin(name).toLowerCase().startsWith(filterStr)
                        || PinyinUtil.toSearchPinyin(name).toUpperCase().startsWith(filterStr)) {
                    list.add(source);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(list, pinyinComparator);
        /**
         * 重新装配数据
         */
        contacts.clear();
        // contacts is cleared and refilled rather than reassigned, so the adapter and decoration,
        // which were built with this same object, see the new rows. notifyDataSetChanged then
        // rebinds them all.
        contacts.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public final void initViews() {

        // The comparator is created first, because the initial sort below and every later
        // filterContacts call depend on it.
        pinyinComparator = new KeyComparator();

        sideBar = findViewById(R.id.sideBar);
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForLetter(letter.charAt(0));
                // A result of -1 means no entry has that letter, and the list stays where it is.
                // Otherwise the first matching row is scrolled to the top with zero offset. The
                // adapter and layout manager fields are assigned later in initViews, before any
                // touch can arrive.
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });


        recyclerView = findViewById(R.id.rv);

        String[] date = getResources().getStringArray(R.array.date);

        // The initial list is sorted here because buildContacts keeps the resource order.
        contacts = buildContacts(date);
        // 根据a-z进行排序源数据
        Collections.sort(contacts, pinyinComparator);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ContactAdapter(this, contacts);
        recyclerView.setAdapter(adapter);
        itemDecoration = new LetterHeaderDecoration(this, contacts);

        recyclerView.addItemDecoration(itemDecoration);
        // 添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        filterEdit = findViewById(R.id.filter_edit);
        // 根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {

            // This watcher runs alongside ClearEditText's own watcher. Every change, including
            // clearing through the icon, refilters the full list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterContacts(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because initViews looks up its views with findViewById.
        setContentView(R.layout.activity_main_hover);
        initViews();

    }

}
