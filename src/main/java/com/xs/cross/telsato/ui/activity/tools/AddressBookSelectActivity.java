/*
 * Lists the device's phone contacts alphabetically with an A–Z side bar and lets the user tick
 * entries. The confirm button then either deletes the ticked contacts or returns their numbers to
 * the caller. loadContacts asks for READ_CONTACTS, then builds and sorts StorageConfig entries on
 * a worker thread. It refills contactList on the UI thread. setupList wires the RecyclerView on
 * its first call and only refreshes after that. The intent extra read in initView decides which of
 * the two modes the confirm button runs.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.sort.SideBarView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.SimplePhoneBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ContactSaver;
import unnamed.KeyComparator;
import unnamed.LetterHeaderDecoration;
import unnamed.PermissionUtils;
import unnamed.PinyinUtil;
import unnamed.SelectableNameAdapter;
import unnamed.StorageConfig;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class AddressBookSelectActivity extends BaseActivity {
    /**
     * The adapter and the header decoration both hold this list, so it is cleared and refilled in
     * place and never reassigned.
     */
    public ArrayList<StorageConfig> contactList = new ArrayList<>();
    public SelectableNameAdapter adapter;
    public LetterHeaderDecoration itemDecoration;
    public LinearLayoutManager layoutManager;
    public SideBarView sideBar;
    public RecyclerView recyclerView;

    /**
     * Created in loadData just before loadContacts, which sorts with it on the worker thread.
     */
    public KeyComparator comparator;

    public boolean phoneFirst = true;
    /**
     * Set from the title extra in initView; addClientMode is handed to the adapter as its
     * selectMode.
     */
    public boolean deleteMode, addClientMode;/*从通讯录添加客户*/

    @Override
    public void loadData() {
        comparator = new KeyComparator();

        loadContacts();
    }

    /**
     * Called on the worker thread. Each entry keeps the name as access key, or the phone number
     * when the name is blank. The number goes in as region and a one-character section key as
     * secret key.
     */
    public ArrayList<StorageConfig> readContacts() {
        ArrayList<StorageConfig> keyList = new ArrayList<>();


        for (SimplePhoneBean bean : ContactSaver.getInstance().getPhoneList(true)) {
            StorageConfig wg = new StorageConfig();
            wg.setAccessKey(bean.getName());

            if (phoneFirst) {
                wg.setRegion(bean.getPhone());
            } else {
                wg.setRegion(bean.getPhone());
            }

            if (StringUtils.isBlank(wg.getAccessKey())) {
                wg.setAccessKey(wg.getRegion());
            }
            // The section key is the first pinyin character, upper-cased, and anything outside A–Z
            // becomes "#". For example, "zhang" gives "Z", while "123" gives "1", which fails the
            // match and becomes "#".
            String letter = PinyinUtil.getPinyin(wg.getAccessKey());
            if (StringUtils.isBlank(letter)) {
                letter = "#";
            }
            letter = letter.substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                wg.setSecretKey(letter.toUpperCase());
            } else {
                wg.setSecretKey("#");
            }

            keyList.add(wg);
        }
        return keyList;
    }

    /**
     * isSecure serves as the ticked flag; the scan stops at the first ticked entry.
     */
    public boolean hasCheckedItem() {
        for (int i = 0; i < contactList.size(); i++) {
            if (contactList.get(i).isSecure()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call builds the list and side bar; later calls only refresh, since the adapter and
     * decoration already hold contactList. selectMode is copied only here, so the mode must be set
     * before the first call.
     */
    public final void setupList() {
        if (adapter != null) {
            adapter.refresh();
            return;
        }
        recyclerView = findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectableNameAdapter(AddressBookSelectActivity.this, contactList);
        adapter.selectMode = addClientMode;

        recyclerView.setAdapter(adapter);
        itemDecoration = new LetterHeaderDecoration(this, contactList); // A-Z 字母开头的选项分组
        recyclerView.addItemDecoration(itemDecoration);

        sideBar = findViewById(R.id.sideBar);
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                int position = adapter.getPositionForSection(letter.charAt(0));
                // -1 means no entry carries that letter, so the list stays put; otherwise offset 0
                // puts the match at the top.
                if (position == -1) return;
                layoutManager.scrollToPositionWithOffset(position, 0);/*快速定位方法*/
            }
        });

    }

    @Override
    public void initView() {
        // With no extra the import title is used. The delete-contact text turns on delete mode and
        // keeps that title. The add-client text turns on addClientMode but shows the import title.
        // Any other text just becomes the title.
        String titleString = getIntent().getStringExtra("keyString");
        if (titleString == null) {
            titleString = getStringRes(R.string.import_from_address_book);
        } else if (getStringRes(R.string.delete_contact).equals(titleString)) {
            deleteMode = true;
        } else if (getStringRes(R.string.add_client).equals(titleString)) {
            addClientMode = true;
            titleString = getStringRes(R.string.import_from_address_book);
        }
        setTitleAndRefresh(titleString);

        setRightTextDefault(getStringRes(deleteMode ? R.string.confirm_delete : R.string.but_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int size = contactList.size();

                if (deleteMode) {
                    if (hasCheckedItem()) {
                        int i;
                        // Each removal shifts later items left, so i steps back to recheck the
                        // same index. With ticks at 2 and 3, removing 2 moves the old 3 into slot
                        // 2, and the next pass checks it.
                        for (i = 0; i < contactList.size(); i++) {
                            if (contactList.get(i).isSecure()) {
                                ContactSaver.deleteContact(contactList.get(i).getAccessKey());
                                contactList.remove(i);
                                i--;
                            }
                        }
                        adapter.refresh();
                        ToastUtils.showResId(R.string.delete_succeed);

                        // Reloads from the address book so the list matches what ContactSaver now
                        // holds.
                        loadContacts();
                    } else {
                        ToastUtils.showResId(R.string.please_choose);
                    }
                } else {
                    // Collects the numbers of ticked entries. With none ticked, the caller still
                    // gets RESULT_OK and an empty "keyList".
                    ArrayList<String> phoneList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (contactList.get(i).isSecure()) {
                            phoneList.add(contactList.get(i).getRegion());
                        }
                    }

                    Intent it = new Intent();
                    it.putStringArrayListExtra("keyList", phoneList);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_address_book_select;
    }

    public void loadContacts() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_book_t,R.string.permission_book_c,new Callbacks.IndexCallback() {
            @Override
            public void accept(int v) {
                // Only a callback value of 1 starts loading; any other value leaves the list
                // unchanged.
                if (v == 1) {
                    showLoadingDialog();
                    //开启一个子线程，进行耗时操作
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //在子线程中执行耗时操作
                            long start = System.currentTimeMillis();

                            // The results are built into a separate list, so contactList, which
                            // the adapter reads, is changed only on the UI thread.
                            final ArrayList<StorageConfig> loaded = readContacts();
                            Collections.sort(loaded, comparator);

                            // With no base activity available, the loaded results are dropped.
                            if (getBaseActivity() != null) {
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        contactList.clear();
                                        contactList.addAll(loaded);
                                        AddressBookSelectActivity.this.setupList();

                                        dismissLoadingDialog();

                                        // start is taken before reading, so the logged time covers
                                        // reading, sorting and rebuilding the list.
                                        long time = System.currentTimeMillis() - start;
                                        Base0Activity.logMessage("成功所用时间:" + time);
                                    }
                                });
                            }

                        }
                    }).start();
                }
            }
        },Manifest.permission.READ_CONTACTS);
    }
}
