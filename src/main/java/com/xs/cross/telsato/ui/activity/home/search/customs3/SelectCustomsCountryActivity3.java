/*
 * Lets the user browse countries grouped by continent in two lists: continents on the left and, on
 * the right, the countries of the selected continent. initView reads a JSON list from the
 * inherited LastActivityBean. parseContinents groups each country under its area name through
 * buildContinentList and addCountryToContinent, collects every accepted country into one flat
 * list, and puts an "all" entry holding that flat list first. Tapping a continent calls
 * selectContinent, which moves the single selection flag, updates the header and copies that
 * continent's countries into the list the right adapter shows. requestCountries posts to the
 * country endpoint; its callback toasts on failure and dismisses the loading dialog.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.AreaCountryBean3;
import com.xs.cross.telsato.bean.home.search.customs3.ContinentBean3;
import com.xs.cross.telsato.bean.home.search.customs3.CountryInfoBean3;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.ViewUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.ViewHolder2;
import unnamed.ResUtils;
import unnamed.ToastUtils;
import com.telsato.tools.HttpUtils;

public class SelectCustomsCountryActivity3 extends BaseActivity {

    /**
     * Backing list of the left pane; after parseContinents, index 0 is the "all" entry.
     * parseContinents replaces this list object, so the left adapter must be built afterwards.
     */
    public List<ContinentBean3> continents = new ArrayList<>();
    /**
     * Flat list of every country that has a non-empty area, filled by addCountryToContinent. The
     * "all" entry holds this same list object, and its size is the count in the title.
     */
    public List<CountryInfoBean3> countries = new ArrayList<>();
    /**
     * Label of the "all" entry. selectContinent also compares area text against it to recognise
     * that entry, so a continent whose name equals this label is handled like "all".
     */
    public final String allLabel;
    public int type;
    public int itemWidth;
    public TextView titleView;
    public RecyclerView leftList;
    public RecyclerView rightList;
    public ContinentAdapter leftAdapter;
    public CountryAdapter rightAdapter;
    /**
     * Backing list of rightAdapter; selectContinent refills it in place, so the adapter keeps the
     * same list reference.
     */
    public List<CountryInfoBean3> selectedCountries=new ArrayList<>();

    public class ContinentAdapter extends BaseRecyclerAdapter<ContinentBean3> {

        public ContinentAdapter(Context context, List<ContinentBean3> mDataList) {
            super(context, mDataList, R.layout.item_select_area_area_l);
        }

        @Override
        public void convert(ViewHolder2 holder, ContinentBean3 itemBean,int pos) {
            // The index marker and the highlight colours depend only on the item's select flag,
            // which selectContinent keeps true for exactly one entry.
            holder.getView(R.id.view_index).setVisibility(itemBean.isSelect()?View.VISIBLE:View.GONE);
            TextView tv=(TextView) holder.getView(R.id.tv_text);
            holder.setText(tv, itemBean.getArea());
            tv.setBackgroundColor(ResUtils.getColor(itemBean.isSelect()?R.color.white:R.color.color_f9f9f9));
            tv.setTextColor(ResUtils.getColor(itemBean.isSelect()?R.color.my_theme_color:R.color.textColor_e0000000));
            // The listener is rebound on every bind, so a recycled row always reports the
            // continent it currently shows.
            tv.setOnClickListener(v -> onItemClick(itemBean,v));

        }

        private void onItemClick(ContinentBean3 bean,View v) {
            selectContinent(bean);
        }
    }

    public class CountryAdapter extends BaseRecyclerAdapter<CountryInfoBean3> {

        public CountryAdapter(Context context, List<CountryInfoBean3> mDataList) {
            super(context, mDataList, R.layout.item_select_customs2_state_flag);
        }

        @Override
        public void convert(ViewHolder2 holder, CountryInfoBean3 itemBean, int pos) {
            ImageView iv=(ImageView) holder.getView(R.id.img);
            // Visibility is set in both branches because rows are recycled and a previous flag may
            // have been hidden or shown.
            if(TextUtils.isEmpty(itemBean.getIcon())){
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.load(getContext(),itemBean.getIcon(),iv);
            }

            TextView tv =(TextView) holder.getView(R.id.tv_text);
            //这里显示中文名称
            String name=itemBean.getName_cn();
            // A null name is treated as empty so the length checks below cannot throw.
            if(name==null){
                name="";
            }
            // Text size steps down with name length: over 10 characters gives 10sp, 6 to 10 gives
            // 12sp, up to 5 gives 14sp; an 8-character name gets 12sp.
            if(name.length()>10){
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,name.length()>5?12:14f);
            }
            holder.setText(R.id.tv_text,name);
            bindPosition(holder,pos);
        }
    }

    {
        // The instance initializer runs at construction, before initView, so parseContinents and
        // selectContinent always see a non-null label.
        allLabel=ResUtils.getString(R.string.all_2);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_select_state;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // When no LastActivityBean was passed, nothing is parsed, both panes stay empty and the
        // title shows a count of 0.
        LastActivityBean l=this.lastActivityBean;
        if(l!=null){
            type=l.getType();
            String json=l.getJsonText();
            parseContinents(json);
        }
        // The count excludes the "all" entry and any country skipped for being null or having an
        // empty area.
        setTitleText(BaseActivity.getFormattedString(R.string.trade_country, countries.size()));

        itemWidth=(MyApp.getScreenHeight()-ViewUtils.dpToPx(132))/3;

        titleView=(TextView) findViewById(R.id.tv_r_title);

        // Adapters are created after parseContinents because that method swaps in a new continents
        // list; an earlier adapter would keep the old empty one.
        leftAdapter=new ContinentAdapter(getContext(),continents);
        rightAdapter=new CountryAdapter(getContext(),selectedCountries);

        leftList=(RecyclerView)findViewById(R.id.rv_left);
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        leftList.setAdapter(leftAdapter);
        rightList=(RecyclerView) findViewById(R.id.rv_right);
        rightList.setLayoutManager(new LinearLayoutManager(getContext()));
        rightList.setAdapter(rightAdapter);

        // Selects the "all" entry so the right pane starts with every country; this runs last
        // because selectContinent needs both adapters and titleView.
        if(!continents.isEmpty()){
            selectContinent(continents.get(0));
        }
    }

    public final void parseContinents(String json) {
        // Continents are created in order of first appearance in the parsed list.
        List<AreaCountryBean3> list= JsonUtils2.parseListOfClass(json,AreaCountryBean3.class);
        continents=buildContinentList(list,countries);

        // The "all" entry shares the countries list object, so it lists every grouped country.
        ContinentBean3 area=new ContinentBean3();
        area.setArea(allLabel);
        area.setList(countries);
        continents.add(0,area);
    }

    public final void selectContinent(ContinentBean3 bean){
        // Tapping the already selected continent changes nothing.
        if(!bean.isSelect()){
            for(int i=0;i<continents.size();i++){
                continents.get(i).setSelect(false);
            }
            bean.setSelect(true);
            leftAdapter.notifyDataSetChanged();

            if(allLabel.equals(bean.getArea())){
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                setTextOrEmpty(titleView,bean.getArea());
            }


            // Copies the continent's countries rather than handing over its list, so clearing here
            // never empties a continent's own list.
            selectedCountries.clear();
            selectedCountries.addAll(bean.getList());

            rightAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns an empty list for an empty input; otherwise each item's country goes through
     * addCountryToContinent, which also fills countries.
     */
    public static List<ContinentBean3> buildContinentList(List<AreaCountryBean3> items,List<CountryInfoBean3> countries){
        List<ContinentBean3> data=new ArrayList<>();
        if(!items.isEmpty()){
            for(AreaCountryBean3 item :items){
                CountryInfoBean3 bean=item.getCountryInfo();
                addCountryToContinent(data,bean,countries);
            }
        }
        return data;
    }

    /**
     * Example: countries A (Asia), B (Europe), C (Asia) give [Asia: A, C], [Europe: B] and
     * countries = A, B, C. A null country or empty area is skipped entirely and is not added to
     * countries either.
     */
    public static void addCountryToContinent(List<ContinentBean3> continents, CountryInfoBean3 country,List<CountryInfoBean3> countries){
        if(country==null){
            return;
        }
        String continent=country.getArea();
        if(TextUtils.isEmpty(continent)){
            return;
        }
        boolean isSearch=false;
        for(ContinentBean3 bean:continents){
            // The loop has no break, but area names are unique here because a new entry is only
            // added when none matched.
            if(continent.equals(bean.getArea())){
                bean.getList().add(country);
                isSearch=true;
            }
        }
        if(!isSearch){
            //找不到后添加一个
            ContinentBean3 bean=new ContinentBean3();
            bean.setArea(continent);
            bean.setList(new ArrayList<>());
            bean.getList().add(country);

            continents.add(bean);
        }
        countries.add(country);
    }



    //region 请求数据
    public final void requestCountries(){
        // Posts without a dialog or message, reading the result list under the key "data_list".
        String url= ApiUrls.customsV3AnalysisCountry;
        HttpGetBean bean=new HttpGetBean(url);
        bean.listKey="data_list";
        bean.setShowDialog(false)
                .setShowMsg(false).setPost();
        HttpUtils.request(getContext(),bean
                .setOnFinish(r->onCountriesLoaded(r)));
    }

    /**
     * On success the response list is read as AreaCountryBean3; on failure an HTTP error toast is
     * shown. The loading dialog is dismissed in both cases.
     */
    private void onCountriesLoaded(HttpReturnBean r){
        if(r.isDataOk()){
            r.getList(AreaCountryBean3.class);
        } else {
            ToastUtils.showHttpError(r);
        }
        dismissLoadingDialog();
    }
    //endregion

}
