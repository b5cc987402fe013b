/*
 * Keeps a per-type history of search terms in the greenDAO HistorySearchBean table, where the int
 * type picks which list a row belongs to. All methods share one static DAO, fetched lazily from
 * MyApp's session. initHistory builds the adapter and its click handling, and setHistoryDao then
 * fills that adapter from the database, newest id first. saveToDb adds a term, first removing an
 * identical earlier row of the same type or, once the limit is reached, one existing row.
 * deleteAll clears one type row by row.
 */
package com.xs.cross.telsato.bean.greendao.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.HistorySearchBean;
import com.xs.cross.telsato.bean.greendao.HistorySearchBeanDao;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.HistoryAdapter;
import unnamed.TextViewHelper;

@Deprecated
public class DbType {
    public static final int type_search_online = 1;
    public static final int type_search_person = 2;
    public static final int type_search_map = 3;
    public static final int type_search_customs = 4;
    public static final int type_search_facebook = 5;
    public static final int type_search_whats_app = 6;
    public static final int type_search_client_firm = 7;
    public static final int type_search_client_contact = 8;
    public static final int type_mail_search = 21;
    public int dbType;
    public static final int type_depth_industry = 101;
    public static final int type_depth_name = 102;
    public static final int type_linkedin_person = 201;
    public static final int type_linkedin_firm = 202;
    public static final int type_linkedin_industry = 203;
    public static final int type_linkedin_job = 204;

    public static final int type_mailbox_search = 31;
    public static final int type_search_phone = 301;
    public static final int type_search_mailbox = 302;

    /**
     * Shared by every static method here and null until the first getHistorySearchBeanDao call, so
     * callers should read it through that getter.
     */
    public static HistorySearchBeanDao historySearchBeanDao;

    /**
     * Loads the rows of this type and deletes them one at a time through the DAO; the returned
     * value is false on every path, whether or not rows were removed.
     */
    public static boolean deleteAll(int type) {
        List<HistorySearchBean> list = getHistoryList(type);
        for (HistorySearchBean historySearchBean : list) {
            getHistorySearchBeanDao().delete(historySearchBean);
        }
        return false;
    }

    public static List<HistorySearchBean> getHistoryList(int type) {
        // Sorts by descending Id and filters on Type, giving an empty list when the type has no
        // rows.
        List<HistorySearchBean> list = getHistorySearchBeanDao().queryBuilder().orderDesc(HistorySearchBeanDao.Properties.Id).where(HistorySearchBeanDao.Properties.Type.eq(type)).list();
        return list;
    }

    public static HistorySearchBeanDao getHistorySearchBeanDao() {
        // Lazy fetch: MyApp.getDaoSession() must already be usable when this first runs.
        if (historySearchBeanDao == null) {
            historySearchBeanDao = MyApp.getDaoSession().getHistorySearchBeanDao();
        }
        return historySearchBeanDao;
    }

    /**
     * Attaches an empty HistoryAdapter with a flexbox layout to the RecyclerView. Its items are
     * filled by setHistoryDao. The same type goes to the delete dialog as its cId.
     */
    public static HistoryAdapter initHistory(Context context, RecyclerView recyclerView, int type, Callbacks.StringCallback callback) {
        // The adapter starts empty; setHistoryDao fills it later through getItems().
        List<MyTypeBean> typeBeans = new ArrayList<>();
        HistoryAdapter historyHelper2 = new HistoryAdapter(context, typeBeans);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyHelper2);
        // Only items that are MyTypeBean wrapping a HistorySearchBean are handled, which matches
        // what setHistoryDao puts in the list.
        historyHelper2.onItemClickListener = item -> {
            if (item instanceof MyTypeBean) {
                MyTypeBean mtb = (MyTypeBean) item;
                if (mtb.getObject() instanceof HistorySearchBean) {
                    HistorySearchBean hsb = (HistorySearchBean) mtb.getObject();
                    // type 1: the entry was picked, type 2: its delete button was pressed
                    if (mtb.getType() == 1) {
                        callback.accept(hsb.getSearchName());
                    } else if (mtb.getType() == 2) {
                        DialogHelper.createCircularHintDialog(context, new LDialogBean()
                                .setContent(CommonUtils.getStringRes(R.string.is_delete_history_search))
                                .setcId(type)
                                .setOk(() -> {
                                    // The row is deleted first and then the item is removed from
                                    // the adapter, so the list updates without a reload from the
                                    // database.
                                    getHistorySearchBeanDao().delete(hsb);
                                    historyHelper2.removeItem(mtb);
                                }));
                    }
                }
            }
        };
        return historyHelper2;
    }

    public static boolean saveToDb(String content, int type) {
        // Uses a limit of 20 rows per type.
        return saveToDb(content, type, 20);
    }

    public static void setHistoryDao(HistoryAdapter historyHelper2, View llDbContent, int type) {
        List<HistorySearchBean> searchBeans = getHistoryList(type);
        List<MyTypeBean> mytypeList = historyHelper2.getItems();
        // Clearing first keeps repeated calls from adding the same rows twice.
        mytypeList.clear();
        for (HistorySearchBean historyBean : searchBeans) {
            // setObject keeps the database row with the item, so the click handler can delete
            // exactly that row.
            mytypeList.add(new MyTypeBean(historyBean.getSearchName()).setObject(historyBean));
        }
        historyHelper2.notifyDataSetChanged();
        // Hides llDbContent when the type has no history.
        TextViewHelper.setViewsVisible(!mytypeList.isEmpty(), llDbContent);
    }

    public static boolean saveToDb(String content, int type, int findType) {
        // Null or empty text returns false without touching the database.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        AbstractDao dao = getHistorySearchBeanDao();
        QueryBuilder builder = dao.queryBuilder().where(HistorySearchBeanDao.Properties.Type.eq(type));
        // Taken before the next where call, because where adds its condition to this same builder;
        // this list holds every row of the type.
        List list = builder.list();
        List list2;
        // The builder now filters on type and name together, so list2 holds only exact repeats of
        // content.
        list2 = builder.where(HistorySearchBeanDao.Properties.SearchName.eq(content)).list();
        // Remove an identical earlier entry, otherwise the first one once the limit is reached
        if (!list2.isEmpty()) {
            dao.delete((HistorySearchBean) list2.get(0));
        } else if (list.size() >= findType) {
            dao.delete((HistorySearchBean) list.get(0));
        }
        HistorySearchBean bean = new HistorySearchBean();
        bean.setSearchName(content);
        bean.setType(type);
        dao.insert(bean);
        return true;
    }
}
