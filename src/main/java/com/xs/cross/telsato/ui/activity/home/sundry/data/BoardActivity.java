/*
 * Data dashboard screen that shows three sections for a chosen time range: source counts as a
 * circular chart with a legend list, SMS and mail send totals with rate rows, and a search keyword
 * list. initView wires each RecyclerView to an adapter over a list field, which the show methods
 * clear and refill in place, and it sets the default range. loadData fires three independent POST
 * requests with the current range. Each callback passes its parsed result, or null on error, to
 * its show method and then calls onRequestDone. The top-right icon opens a range picker that sets
 * a new range and reloads all three.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.data;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.CircularCustomsAnalyseView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sundry.data.ProfileBean;
import com.xs.cross.telsato.bean.home.sundry.data.SearchKeyWordBean;
import com.xs.cross.telsato.bean.home.sundry.data.SummaryBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.DataBoardAdapter;
import unnamed.BarItem;
import unnamed.SourceAdapter;
import unnamed.SearchKeywordAdapter;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.DialogHelper;
import unnamed.ViewUtils;
import unnamed.ApiUrls;

public class BoardActivity extends BaseActivity{

    //时间段弹窗
    public Dialog timeDialog;

    //来源
    public CircularCustomsAnalyseView analyseView;
    public RecyclerView sourceRecycler;
    public SourceAdapter sourceAdapter;
    /**
     * Shared with sourceAdapter; showProfile refills this same list instead of replacing it, so
     * the adapter keeps seeing it.
     */
    public List<BarItem> sourceItems=new ArrayList<>();
    public TextView sourceSizeText;
    /**
     * Shown when the source total is above zero and hidden otherwise; noDataView does the
     * opposite.
     */
    public View noSourceLayout;
    public View noDataView;

    //发送统计
    public TextView smsSendCountText;
    public TextView mailSendCountText;
    public RecyclerView sendRecycler;
    public DataBoardAdapter sendAdapter;
    /**
     * Shared with sendAdapter; each entry is one rate row built by showSummary.
     */
    public List<MyTypeBean> sendTypes=new ArrayList<>();

    //关键词
    public RecyclerView searchRecycler;
    public SearchKeywordAdapter searchAdapter;
    public List<SearchKeyWordBean> searchKeywords=new ArrayList<>();

    /**
     * Bar colors are picked by index, and showProfile uses only the first three, one per source
     * count, matching the three name resources.
     */
    public String[] sourceColors={"#FFFF9A00","#FFFFA926","#FFFFB84C","#FFFFC874","#FFFFE0B2"};
    public int[] sourceNameRes={R.string.Firm_search,R.string.search_map,R.string.customs_data};

    //此期间的数据
    public String[] timeOptions={BaseActivity.getStringRes(R.string.today2),BaseActivity.getStringRes(R.string.last_7_days),CommonUtils.getStringRes(R.string.all_2)};
    public List<MyTypeBean> timeTypes=new ArrayList<>();

    @Override
    public void loadData(){
        // Each of the three requests makes one onRequestDone call, on success or failure, matching
        // the count of 3 given here.
        showLoadingDialogWithCount(3);
        loadProfile();
        loadSummary();
        loadSearchKeywords();
    }

    //=================================event=================================
    public final void showProfile(ProfileBean bean){
        sourceItems.clear();
        List<BarItem> items=new ArrayList<>();
        if(bean!=null){
            ProfileBean.SourceBean sourceBean=bean.getSource();
            if(sourceBean!=null){
                // This order sets each bar's color and name: company, map and customs at indexes 0
                // to 2.
                double[] counts=new double[]{sourceBean.getCompanyCount(),sourceBean.getMapCount(),sourceBean.getCustomsCount()};
                for(int i=0;i<counts.length;i++){
                    BarItem barItem=new BarItem(counts[i], ViewUtils.dpToPx((float)14),CommonUtils.parseColorString(sourceColors[i]));
                    barItem.label=BaseActivity.getStringRes(sourceNameRes[i]);
                    items.add(barItem);
                }
            }
        }
        analyseView.setData(items);
        // The adapter lists what the chart holds after setData, so the legend rows match the drawn
        // segments.
        sourceItems.addAll(analyseView.sourceItems);
        // The total comes from the chart and is truncated to int; a null bean or missing source
        // adds no items.
        int size=(int)analyseView.totalValue;
        noSourceLayout.setVisibility(size>0?View.VISIBLE:View.GONE);
        noDataView.setVisibility(size==0?View.VISIBLE:View.GONE);
        sourceSizeText.setText(""+size);
        sourceAdapter.refreshData();
    }
    public final void showSearchKeywords(List<SearchKeyWordBean> list){
        searchKeywords.clear();
        if(list!=null){
            searchKeywords.addAll(list);
        }
        searchAdapter.refreshData();
    }
    public final void showSummary(SummaryBean bean){
        // Counts are reset to 0 and rows cleared first, so a failed response shows zeros and no
        // rows instead of the previous range's values.
        smsSendCountText.setText("0");
        mailSendCountText.setText("0");
        sendTypes.clear();
        if(bean!=null){
            smsSendCountText.setText(String.valueOf(bean.getSmsSendCount()));
            mailSendCountText.setText(String.valueOf(bean.getMailSendCount()));

            // Each rate row carries the part count as startTime and the total as endTime, e.g. 45
            // delivered out of 50 sent gives 45 and 50. Type 1 marks the mail rows and type 2 the
            // SMS row.
            sendTypes.add(new MyTypeBean(BaseActivity.getStringRes(R.string.mail_arrival_rate),
                    BaseActivity.getStringRes(R.string.today_mail_arrival_rate)).setStartTime(bean.getMailSuccessCount()).setEndTime(bean.getMailSendCount()).setType(1));
            sendTypes.add(new MyTypeBean(BaseActivity.getStringRes(R.string.mail_opening_rate),
                    BaseActivity.getStringRes(R.string.today_mail_open_rate)).setStartTime(bean.getMailOpenCount()).setEndTime(bean.getMailSendCount()).setType(1));
            sendTypes.add(new MyTypeBean(BaseActivity.getStringRes(R.string.sms_arrival_rate),
                    BaseActivity.getStringRes(R.string.today_sms_arrival_rate)).setStartTime(bean.getSmsSuccessCount()).setEndTime(bean.getSmsSendCount()).setType(2));
        }
        sendAdapter.refresh();
    }

    //--------------------点击事件--------------------
    public final void showTimeDialog(){
        // The dialog and its options are built once and reused; later calls only show it if it is
        // hidden.
        if(timeDialog==null){
            timeTypes.clear();
            for(int i=0;i<timeOptions.length;i++){
                timeTypes.add(new MyTypeBean(timeOptions[i]));
            }
            timeDialog=DialogHelper.createPopupRecyclerSimple(getBaseActivity(),BaseActivity.getStringRes(R.string.time_quantum),timeTypes,true,new Callbacks.IndexCallback(){
                @Override
                public void accept(int index){
                    // Each choice sets the end to now. Index 0 starts at offset 0 and index 1 at
                    // offset -6, six days back for the seven-day option; index 2 sets the start to
                    // 0 outright.
                    if(index==0){
                        elapsedBase= DateUtils.parseDateOffset(0);
                        createdAt=System.currentTimeMillis();
                    }else if(index==1){
                        elapsedBase=DateUtils.parseDateOffset(-6);
                        createdAt=System.currentTimeMillis();
                    }else if(index==2){
                        elapsedBase=0;
                        createdAt=System.currentTimeMillis();
                    }
                    // Reloads with the new range, then dismisses the dialog.
                    loadData();
                    timeDialog.dismiss();
                }
            });
        }
        if(!timeDialog.isShowing()){
            timeDialog.show();
        }
    }

    //=================================function=================================
    //-------------------数据回调-------------------
    public final void loadProfile(){
        String url= ApiUrls.dataProfile;
        HttpGetBean bean=new HttpGetBean(url);
        // All three loaders send the same elapsedBase and createdAt, so the sections describe one
        // range.
        bean.putHttpSETime(elapsedBase,createdAt);
        // A silent POST: errors are reported by showHttpError in the callback instead.
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(ProfileBean.class);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback(){
            @Override
            public void accept(HttpReturnBean kBean){
                ProfileBean pBean=null;
                if(kBean.isDataOk()){
                    pBean=(ProfileBean) kBean.getObjectBean();
                }else{
                    ToastUtils.showHttpError(kBean);
                }
                // Called with null on failure so the section is cleared, and onRequestDone runs on
                // both paths.
                showProfile(pBean);
                onRequestDone();
            }
        }));
    }
    public final void loadSearchKeywords(){
        String url= ApiUrls.dataSearchKeyword;
        HttpGetBean bean=new HttpGetBean(url);
        bean.putHttpSETime(elapsedBase,createdAt);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // The element type is passed as a Gson TypeToken because a generic List has no class
        // literal.
        bean.setTypeBean(new TypeToken<List<SearchKeyWordBean>>(){}.getType());
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback(){
            @Override
            public void accept(HttpReturnBean kBean){
                List<SearchKeyWordBean> list=null;
                if(kBean.isDataOk()){
                    list=kBean.getList(SearchKeyWordBean.class);
                }else{
                    ToastUtils.showHttpError(kBean);
                }
                // As with the profile, a failed request clears the keyword list.
                showSearchKeywords(list);
                onRequestDone();
            }
        }));
    }
    public final void loadSummary(){
        String url= ApiUrls.dataSummary;
        HttpGetBean bean=new HttpGetBean(url);
        bean.putHttpSETime(elapsedBase,createdAt);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(SummaryBean.class);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback(){
            @Override
            public void accept(HttpReturnBean kBean){
                SummaryBean sBean=null;
                if(kBean.isDataOk()){
                    sBean=(SummaryBean) kBean.getObjectBean();
                }else{
                    ToastUtils.showHttpError(kBean);
                }
                // A failed request leaves the summary at zeros with no rate rows.
                showSummary(sBean);
                onRequestDone();
            }
        }));
    }


    //=================================other=================================

    //--------------------基础--------------------
    @Override
    public int getLayoutResId(){
        return R.layout.activity_board;
    }
    @Override
    public void initView(){
        refreshTitle();
        setRightIcon(R.mipmap.ic_mail_centre_date_black,new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showTimeDialog();
            }
        });
        // Default range on open starts at offset -6 like the seven-day option, but its end comes
        // from parseDateOffset(0) rather than the current time.
        elapsedBase=DateUtils.parseDateOffset(-6);
        createdAt=DateUtils.parseDateOffset(0);

        //资源
        noSourceLayout=findViewById(R.id.ll_source);
        noDataView= findViewById(R.id.img_no_data_analyse);
        analyseView=findViewById(R.id.circular_analyse_source);

        // Each adapter wraps a list field that the show methods refill in place.
        sourceAdapter=new SourceAdapter(getContext(),sourceItems);
        sourceRecycler=findViewById(R.id.rv_source);
        sourceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sourceRecycler.setAdapter(sourceAdapter);

        sourceSizeText=findViewById(R.id.tv_source_size);

        //发信统计
        smsSendCountText=findViewById(R.id.tv_smsSendCount);
        mailSendCountText=findViewById(R.id.tv_mailSendCount);

        sendAdapter=new DataBoardAdapter(getContext(),sendTypes);
        sendRecycler=findViewById(R.id.rv_send);
        sendRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sendRecycler.setAdapter(sendAdapter);

        //搜索关键词
        searchAdapter=new SearchKeywordAdapter(getContext(),searchKeywords);
        searchRecycler=findViewById(R.id.rv_search);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecycler.setAdapter(searchAdapter);
    }
}
