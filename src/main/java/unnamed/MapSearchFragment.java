/*
 * Lists places found by keyword and region, or near the device when the "keyIng" argument is 1. In
 * nearby mode requestPage first runs tryLocate, then requestLocationPermission and
 * startLocationLookup; a last-known fix or the first update from requestLocationUpdates stores the
 * coordinates and only then calls the base requestPage. prepareParams sends either coordinates and
 * radius or the chosen region ids, plus the keyword. parseSearchState keeps the returned searchId,
 * turns rows into MyTypeBean items and animates the count. Rows open details and contact dialogs,
 * and selected rows can be exported, saved as CRM clients or collected. locationPending and the
 * coordinates keep location lookup to one attempt at a time.
 */
package unnamed;

import android.animation.ValueAnimator;
import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.text.TextUtils;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutMapBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchAllActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchMapActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MapSearchFragment extends BaseSearchListFragment implements View.OnClickListener {
    public MapSearchBean searchBean;
    /**
     * True when searchType is 1; it selects the nearby endpoint, the coordinate parameters and the
     * locate step.
     */
    public boolean useLocation;
    /**
     * Remain 0 until saveLocation stores a fix; tryLocate treats any nonzero value as already
     * located, so a fix is looked up only once per fragment.
     */
    public double longitude, latitude;
    public Address currentAddress;
    /**
     * searchType comes from the "keyIng" argument and is compared with the host's current tab in
     * refresh; radius starts at 5000 and is replaced by the host's rangeMeters on refresh.
     */
    public int searchType, radius = 5000;
    /**
     * True while a permission request or location lookup is running; the failure paths in
     * requestLocationPermission and requestLocationUpdates reset it so tryLocate can start again.
     */
    public boolean locationPending = false;
    /**
     * Kept so onDestroy can unregister a listener that never received a fix.
     */
    private LocationManager updatesManager;
    private LocationListener updatesListener;

    @Override
    public Dialog getDialog() {
        // Created on first use and then reused; requestPage shows it only for the first page.
        if (dialog == null) {
            dialog = DialogHelper.createMapAnimationDialog(getActivity());
        }
        return dialog;
    }

    @Override
    public void loadData() {
        // The endpoint depends on useLocation at the moment this runs: nearby search in location
        // mode, plain map search otherwise.
        dataType = new TypeToken<List<MapSearchBean>>(){}.getType();
        url = ApiUrls.mapsSearch;
        if (useLocation){
            url= ApiUrls.mapsNearby;
        }
        lazyLoaded=true;
    }

    @Override
    public void initView() {
        loadCount=38;
        sizeUnit=ResUtils.getStringById(R.string.size_firm);
        noDataIcon= R.mipmap.ic_hint_list_no_firm;
        noDataText=R.string.hint_list_no_correlation_data;
        refreshAllowed=false;
        enableLoadMore=false;
        themeColor = R.color.my_theme_color_map;
        loadConditionTask(loadCount,1);

        super.initView();


        setShowDialogLoading(true);
        // Without arguments searchType stays 0 and the fragment runs in keyword mode.
        if (getArguments()!=null){
            searchType=getArguments().getInt("keyIng");
            useLocation = searchType==1;

            maxLength = getArguments().getLong("keyLong");
        }

        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setDividerColor(10);


        logJson = true;
    }

    @Override
    public void requestPage() {
        if(isFirstPage()) {
            getDialog().show();
        }

        // Keeps the host's tab in step with this page: tab 1 for nearby, tab 0 for keyword search.
        if (getActivity() instanceof SearchMapActivity) {
            ((SearchMapActivity) getActivity()).onTabSelected(useLocation ? 1 : 0);

        }
        if (useLocation){
            // tryLocate returns true when it has started a permission request, and the base
            // request then waits for a location. It returns false when coordinates already exist
            // or a lookup is pending, and the page is then requested at once with the current
            // values.
            if (!tryLocate()){
                super.requestPage();
            }
        }else {
            super.requestPage();
        }
    }

    @Override
    public void prepareParams() {
        super.prepareParams();


        // Nearby mode sends coordinates and radius and ignores region choices. Keyword mode sends
        // only the region levels that are set, with the country id taken from getId and the
        // province and city ids from getI.
        if (useLocation){
            params.put("lng",longitude);
            params.put("lat",latitude);
            params.put("radius",radius);
        }else{
            if (selectedCountry!=null){
                params.put("countryId",selectedCountry.getId());
            }
            if (selectedProvince!=null){
                params.put("provinceId",selectedProvince.getI());
            }
            if (selectedCity!=null){
                params.put("cityId",selectedCity.getI());
            }
        }


        // Sent in both modes, including when searchKey is empty or null.
        params.put("word", searchKey);
    }


    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean bean, int position) {
        super.bindItemView(holder, bean, position);

        TextViewHelper.hideEmailWaitViews(holder);


        MapSearchBean mapSearchBean = (MapSearchBean) bean.getObject();

        // searchId is copied in at tap time, so details get the id of the most recently parsed
        // page.
        holder.setOnClickListener(R.id.content_view, v -> {
            mapSearchBean.setSearchId(searchId);
            ActivityNavigator.openMapDetails(getContext(), mapSearchBean);
        });

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        StringUtils.setHighlightedTextExact(tvName, R.color.my_theme_color, mapSearchBean.getName(), searchKey);
        holder.setText(R.id.tv_addressDetail, mapSearchBean.getAddress());


        //logo
        String img = mapSearchBean.getImg();
        ImageView imgLogo = (ImageView) holder.getView(R.id.img_logo);
        ImageLoader.loadImage(getContext(), img, imgLogo, 5, R.mipmap.ic_search_firm_firm);

        //标签
        RecyclerView typeListView = (RecyclerView) holder.getView(R.id.rv_industry);

        // Tapping an industry tag opens the same detail screen as tapping the row.
        CommonUtils.setupTypeListSimple(getContext(), typeListView, mapSearchBean.getIndustry(), 1, obj -> {
            mapSearchBean.setSearchId(searchId);
            ActivityNavigator.openMapDetails(getContext(), mapSearchBean);
        });





        // Read once and shared by the phone, email and website buttons below.
        Contact_Data contactData = mapSearchBean.getContact_data();


        WaitSendUtils.bindContactViews(mapSearchBean.getContact_data(),
                new int[]{R.id.tv_phone, R.id.tv_email, R.id.tv_website},
                holder);


        //客户信息 打电话按钮事件
        holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> onPhoneClick(contactData, mapSearchBean,v));
        //客户信息 打邮件按钮事件
        holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> onEmailClick(contactData, mapSearchBean,v));
        //客户信息 官网按钮事件
        holder.getView(R.id.ll_wait_dialog_website).setOnClickListener(v -> copyContactInfo(contactData,v));


    }

    /**
     *构建并显示联系人对话框
     */
    public final ContactActionDialog buildContactDialog(Contact_Data contactData, int type, MapSearchBean mapSearchBean) {
        // Built from the row's bean and the current searchId; rightsType, baseView, industry and
        // contact data are set before show(), and the caller receives the dialog already shown.
        ContactActionDialog dialog = new ContactActionDialog(
                getContext(),
                WaitSendUtils.fromMapSearch(mapSearchBean, searchId),
                type,
                2);
        dialog.rightsType = 38;
        dialog.baseView = getBaseView(false);
        dialog.industry = mapSearchBean.getIndustry();
        dialog.setContactData(contactData);
        dialog.show();
        return dialog;
    }

    private void copyContactInfo(Contact_Data contactData, View v) {

        DialogHelper.createWebsiteListDialog(getActivity(),WaitSendUtils.selectCheckBeansOf(contactData,3));
    }

    private void onPhoneClick(Contact_Data contactData, MapSearchBean mapSearchBean, View v) {
        buildContactDialog(contactData, 1, mapSearchBean);
    }

    private void onEmailClick(Contact_Data contactData, MapSearchBean mapSearchBean, View v) {
        buildContactDialog(contactData, 2, mapSearchBean);
    }




    //导出客户
    public void exportResults(){

        LastActivityBean activityBean = new LastActivityBean();
        activityBean.putB("isMap");
        // listTotal is the number of rows loaded so far, not a total reported by the server.
        activityBean.put("listTotal", (long) dataList.size());
        activityBean.put("searchId", searchId);
        activityBean.put("searchType", 5);

        openActivity(ExportActivity.class, activityBean);
    }



    @Override
    public void onSaveAction() {
        super.onSaveAction();
        // After the base save step, the selected rows are sent as one batch to the CRM client
        // helper.
        CrmClientUtils.addBatchClients(getContext(),new HClientBatchBean(true, selectedItems, 3));
    }


    //收藏选中的公司
    @Override
    public void onActionChosen() {
        super.onActionChosen();
        // The body runs only through AccountUtils.runIfHasRight(2, ...). It puts each selected
        // row's MapSearchBean into a PutMapBean and posts it to mapsFavor with no dialog or
        // message, then toasts success or the HTTP error.
        AccountUtils.runIfHasRight(2, getContext(), new Callbacks.ActionCallback() {
            @Override
            public void accept() {
                List<MapSearchBean> searchSearchBeans = new ArrayList<>();
                PutMapBean putMapBean = new PutMapBean(1);
                for (int i = 0; i < selectedItems.size(); i++) {
                    searchSearchBeans.add((MapSearchBean) selectedItems.get(i).getObject());
                }
                putMapBean.setData(searchSearchBeans);

                String url = ApiUrls.mapsFavor;
                HttpGetBean httpBean = new HttpGetBean(url);
                httpBean.setShowDialog(false).setShowMsg(false).setPost();

                httpBean.setFormBodyArr(putMapBean);
                HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean returnBean) {
                        if (returnBean.isDataOk()) {
                            ToastUtils.showResId(1 == 1 ? R.string.Collection_success : R.string.Unbookmark);
                        } else {
                            ToastUtils.showHttpError(returnBean);
                        }
                    }
                }));
            }
        });
    }

    @Override
    public void refresh() {


        if (getActivity() instanceof SearchMapActivity) {

           // A fragment whose searchType differs from the host's current tab ignores refresh, so
           // only the visible tab reloads, with the host's search text and range.
           if (((SearchMapActivity) getActivity()).getCurrentTab() != searchType) {
               return;
           }
            searchKey = ((SearchMapActivity) getActivity()).getSearchText(); // 更新搜索词
            radius = ((SearchMapActivity) getActivity()).rangeMeters;
        } else if (getActivity() instanceof SearchAllActivity) {
            // This host supplies only the search text; radius keeps its current value.
            searchKey = ((SearchAllActivity) getActivity()).getSearchText();
        }


        super.refresh();
    }














    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_map_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_map;
    }


    @Override
    public void parseSearchState(HttpReturnBean returnBean) {
        isPromptlyGet = false;
        // Taken before the base parse and appendData so the count animation and the toast can
        // compare old and new sizes.
        int previousTotal = dataList.size();

        super.parseSearchState(returnBean);
        if (returnBean != null) {
            if (returnBean.getCode() == 0) {
                // The page names its search; details, contacts and export refer to it.
                String id = HttpReturnBean.getString(returnBean.getData(), "searchId");
                // A blank searchId leaves the previous one in place.
                if (!TextUtils.isEmpty(id)) {
                    searchId = id;
                }
                List<MapSearchBean> rawList = returnBean.getList(MapSearchBean.class);
                List<MyTypeBean> typeList = new ArrayList<>();

                if (rawList != null) {
                    // More rows are expected only after a full page: with pageSize 20, 20 rows
                    // sets it true and 19 leaves it false; a null list keeps the false set at the
                    // top.
                    isPromptlyGet = rawList.size() >= pageSize;
                    for (MapSearchBean item : rawList) {
                        MyTypeBean bean = applyPresetSelection(new MyTypeBean().setObject(item).setPhoneMail(item.getPhone(), item.getEmail()));
                        // The place id is used both as the row id and as its CRM id.
                        typeList.add(bean.setName(item.getName()).setId(item.getPlaceId()).setCrmId(item.getPlaceId()));
                    }
                }

                checkPrefetch(typeList.size());
                appendData(typeList);
                toast("page-"+pageNo+"-size0-"+previousTotal+"-list-"+dataList.size());
                reportResultCount(previousTotal, dataList.size());
                
                finishLoading();

                loadMoreIfNeeded();

            } else {
                // A nonzero code or a null response marks the search as not paused on the host and
                // shows the empty state.
                notifyActivityFilter(false,false);

                onEmptyResult();

            }
        } else {
            notifyActivityFilter(false,false);

            onEmptyResult();

        }
    }

    public boolean tryLocate(){
        // Example: with latitude already set, or a lookup pending, this returns false and the
        // caller requests right away; with both coordinates 0 and nothing pending it starts the
        // permission flow and returns true.
        if (locationPending||longitude!=0||latitude!=0) return false;
        // Cleared because the page request is put off until a location arrives.
        isLoading = false;
        locationPending = true;

        requestLocationPermission();
        return true;
    }


    public void startLocationLookup(){
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        List<String> providerList = locationManager.getProviders(true);
        String provider = "";
        // The network provider is preferred over GPS; if neither is enabled the method returns
        // without locating or requesting.
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        // Either fine or coarse permission is enough; with both missing it shows a toast and
        // stops.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort("权限未授权，请先授权定位权限");
            return;
        }


        // A cached fix is used at once; without one, the method registers for updates and the
        // request waits for the first callback.
        Location location = locationManager.getLastKnownLocation(provider);

        if (location == null) {
            requestLocationUpdates(provider);
        } else {
            saveLocation(location);

            locationPending = false;
            // Calls the base requestPage directly so this class's requestPage, with its dialog and
            // tryLocate check, is not entered again.
            super.requestPage();
        }

    }


    /**
     * A null location is ignored and leaves the stored coordinates unchanged.
     */
    public final void saveLocation(Location location){
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            this.longitude = longitude;
            this.latitude = latitude;
            toast("定位坐标" + "lon" + "My"+ ":" + longitude) ;
            toast("定位坐标" + "lat" + "My"+ ":" + latitude) ;
        }
    }

    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates(String provider) {
        // Throws if the fragment is no longer attached to an activity.
        LocationManager locationManager = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null) {
            locationPending = false;
            return;
        }

        // Updates come from the provider startLocationLookup picked: network when enabled, else GPS.
        if (locationManager.isProviderEnabled(provider)) {
            updatesManager = locationManager;
            // Asks for updates at most every 2000 ms or 10 m of movement; the first callback
            // stores the fix, unregisters itself, clears the pending flag and requests the page,
            // so only one fix is used.
            locationManager.requestLocationUpdates(provider, 2000, 10, updatesListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // 当位置变化时，保存新的位置
                    saveLocation(location);
                    locationManager.removeUpdates(this);
                    updatesListener = null;
                    locationPending = false;
                    MapSearchFragment.super.requestPage();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            });
        } else {
            // A disabled provider only clears the pending flag; no page request follows.
            locationPending = false;
        }
    }


    @Override
    public void onDestroy() {
        // Removes a listener that is still registered because no fix arrived before the fragment
        // was destroyed.
        if (updatesManager != null && updatesListener != null) {
            updatesManager.removeUpdates(updatesListener);
            updatesListener = null;
        }
        super.onDestroy();
    }

    /** 更新结果数量动画，起始数大于当前数量时从0开始 */
    public final void reportResultCount(long previousTotal, int currentSize) {
        // Example: going from 38 to 76 rows counts 38→76, while a previous 50 with a current 10,
        // such as after a reset, counts 0→10.
        long diff = previousTotal > currentSize ? 0 : previousTotal;
        ValueAnimator animator = ValueAnimator.ofInt((int) diff, currentSize);
        animator.setDuration(delayMillis);
        animator.addUpdateListener(a -> {
            if (listSizeText != null) {
                // The null check lets the animation keep running safely after the count view is
                // gone.
                listSizeText.setText(a.getAnimatedValue() + sizeUnit);
            }
        });
        animator.start();
    }

    /** Tells the search screen the search's pause state, so its pause button follows the page. */
    public void notifyActivityFilter(boolean isPause, boolean isNow) {
        // Does nothing unless the host is a BaseSearchActivity.
        if (getActivity() instanceof BaseSearchActivity) {
            ((BaseSearchActivity) getActivity()).setSearchPaused(isPause, isNow);
        }
    }

    /** 请求定位权限，用户同意后启动定位，拒绝则重置等待状态 */
    public final void requestLocationPermission() {
        PermissionUtils.requestPermissionsWithTip(this,
                R.string.permission_location_t, R.string.permission_location_c,
                index -> {
                    // Index 1 is the granted path; every outcome that does not start
                    // startLocationLookup clears locationPending so a later tryLocate can ask
                    // again.
                    if (index == 1) {
                        toast("用户已经同意该权限");

                        boolean locationServiceOff = PermissionUtils.checkLocationServiceEnabled(getContext());
                        if (!locationServiceOff) {
                            startLocationLookup();
                        } else {
                            locationPending = false;
                        }
                    } else {
                        locationPending = false;
                    }
                },
                PermissionUtils.LOCATION_PERMISSIONS);
    }
}
