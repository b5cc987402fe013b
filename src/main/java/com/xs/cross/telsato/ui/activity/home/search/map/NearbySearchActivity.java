/*
 * Runs a paged nearby-place search around a point picked on a Google map, and lets the user act on
 * the results. Map setup locates the device, draws the search circle and recentres it on map taps.
 * A keyword search calls resetSearch, which sends the first page through loadMore. setSearchResult
 * then hands each response to addData and, while the server has not ended the search, queues the
 * next page on a main-looper handler. listItems is shared with the adapter, and selection mode,
 * driven by setActionType, lets chosen rows be saved to contacts, added to the CRM, collected
 * through ApiUrls.mapsFavor or sent by mail or SMS.
 */
package com.xs.cross.telsato.ui.activity.home.search.map;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.ralrevex.view.rv.LRecyclerView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.PayOkBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutMapBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.MapSearchAdapter;
import unnamed.ContactSaver;
import unnamed.CrmClientUtils;
import unnamed.AppSettings;
import unnamed.PermissionUtils;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.PlayServicesUtils;
import unnamed.TextViewHelper;
import unnamed.ClientSendView;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.DialogHelper;
import unnamed.ViewUtils;
import unnamed.ApiUrls;
import unnamed.ActionTypes;
import androidx.annotation.NonNull;

/**
 * Acts as the click listener for the distance label, the search button and the bottom-bar views,
 * all dispatched by view id in onClick.
 */
public class NearbySearchActivity extends BaseMapActivity implements View.OnClickListener {

    /**
     * Result cap read from the launching extra's time value; it is sent as maxLength only when
     * positive, so zero or a missing extra leaves the parameter out of the request.
     */
    public long maxLength;
    public MyTypeBean initialBean;
    /**
     * Server search state from the last response; a value of 1 together with a short page ends
     * paging.
     */
    public int searchState;
    /**
     * Id the server returns for the running search; later pages send it back and the export page
     * receives it. It is cleared on each first page.
     */
    public String searchId;
    /**
     * Whether the last page brought any rows; it picks the 500 ms or the 3000 ms delay before the
     * next page request.
     */
    public boolean hasResults;
    public boolean filterRepeat;
    public String countryName;
    /**
     * Server-supplied cursor echoed back on every page after the first, and reset to 0 on a first
     * page.
     */
    public int filterCursor;
    public String provinceName;
    public TextView pauseView;
    public String cityName;
    public LinearLayoutManager layoutManager;
    public Dialog hintDialog;
    /**
     * Set by a gesture-started camera move and by moveToLocation; the idle listener recentres the
     * search only while it is true.
     */
    public boolean cameraMoving;
    public MapSearchAdapter adapter;
    public LatLng centerLatLng;
    public EditText searchInput;
    public Dialog distanceDialog;
    public LRecyclerView recyclerView;
    public MyTypeBean selectedDistance;
    /**
     * Zero until measureRecyclerHeight reads a laid-out height.
     */
    public int recyclerHeight;
    public String keyword;
    public View top3Layout;
    public TextView nearbyText;
    public Handler searchHandler;
    public boolean selectMode;
    public View downloadView;
    public String actionType;
    public View bottomToolsLayout;
    public View bottomSelectLayout;
    public RadiusTextView cancelButton;
    public RadiusTextView okButton;
    public ImageView selectAllIcon;
    public TextView selectNumText;
    public View bottomAllLayout;
    public RadiusLinearLayout sendSmsLayout;
    public RadiusLinearLayout bottomAddLayout;
    public RadiusLinearLayout sendMailLayout;
    public boolean needsVip;
    public boolean isExportAction;
    public TextView listSizeText;
    public TextView searchTypeText;
    /**
     * When true, locating animates the camera to the device; when false, the circle is drawn in
     * place and map taps are enabled after a delay.
     */
    public boolean animateOnLocate = false;
    /**
     * Number of failed locate results tolerated before giving up with a toast.
     */
    public final int maxLocateAttempts = 5;
    public int locateAttempts = 0;
    public List<MyTypeBean> topItems = new ArrayList<>();
    /**
     * Backing list handed to the adapter. In order, it holds two top rows (types 1 and 2), a
     * type-3 header before the first results, the result rows and a type-4 end footer.
     */
    public List<MyTypeBean> listItems = new ArrayList<>();
    public boolean keepSelectable = false;
    /**
     * True while alignFirstItem's own smooth scroll runs, so that scroll neither re-triggers
     * alignment nor gets stopped by the slow-fling check.
     */
    public boolean autoScrolling = false;
    public long animDuration = 100L;
    public int iconUnselected = R.mipmap.ic_select0;
    public int iconSelected = R.mipmap.ic_select1_orange;
    public int themeColorMap = R.color.my_theme_color_map;
    public int themeColorDefault = R.color.my_theme_color;
    /**
     * Rows picked when OK is pressed; collectByApi and exportWithPermission read it later,
     * asynchronously.
     */
    public List<MyTypeBean> selectedItems = new ArrayList<>();
    /**
     * Phones or emails already put into sendList during one buildSendJson call, used to skip
     * duplicates.
     */
    public ArrayList<String> addedContacts = new ArrayList<>();
    public List<PutSendBean> sendList = new ArrayList<>();
    public final int firstPageNo = 1;
    /**
     * Next page to request; 1 means a fresh search that resets the cursors and rebuilds listItems.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Offset sent to the server; on later pages it is the number of result rows already held.
     */
    public int cursor = 0;
    public int pageLength = 20;
    public final long fastDelay = 500L;
    public final long slowDelay = 3000L;
    public long retryDelay = 500L;
    /**
     * Cleared by the pause button; the loop handler drops its message while this is false.
     */
    public boolean searchRunning = true;
    public List<MyTypeBean> distanceItems = new ArrayList<>();
    /**
     * Starts true, so nothing is paged until resetSearch clears it.
     */
    public boolean isEnd = true;
    /**
     * Message what used for the delayed next-page request, so the request can be checked for and
     * removed.
     */
    public final int MSG_SEARCH_LOOP = 32;
    /**
     * True from sending a page request until its callback runs; it stops the scroll-to-bottom
     * trigger from sending a second request.
     */
    private boolean pageLoading = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_nearby_search;
    }

    @Override
    public void initView() {
        // The same value is later handed to the wait-send view as its permission code.
        retryCount = 38;

        setTitleRes(R.string.Nearby_Search);

        TextViewHelper.setViewsVisible(false, getWaitSendView(true));

        // Must be set before initWaitSendView runs, because that method copies themeColor into
        // both button colour fields.
        themeColor = R.color.my_theme_color_map;
        setHotBackground(R.drawable.bg_search_map, R.mipmap.ic_search_hot_word_title_r_map);

        hasPauseButton = true;

        // Seeds the two fixed top rows before the adapter is built over listItems.
        initTopItems();
        addTopItems();

        listSizeText = findViewById(R.id.tv_list_size);
        searchTypeText = findViewById(R.id.tv_item_search_type);
        searchInput = findViewById(R.id.et_search_input);
        nearbyText = findViewById(R.id.tv_nearby);
        // Matches the 5 km option that showDistancePicker preselects.
        nearbyText.setText("5"+ BaseActivity.getStringRes(R.string.unit_kilometre));
        nearbyText.setOnClickListener(this);

        // Map and list are built before any search can start, since resetSearch calls the adapter
        // directly.
        initMap();
        initRecycler();

        findViewById(R.id.view_search).setOnClickListener(this);

        // Pressing Enter on the keyboard starts a new search with the typed text; empty text is
        // ignored.
        TextViewHelper.bindImeSearchHide(searchInput, findViewById(R.id.img_delete), new Callbacks.StringCallback() {
            @Override
            public void accept(String s) {
                if(!TextUtils.isEmpty(s)){
                    keyword = s;
                    resetSearch();
                }
            }
        },null);
        // A launching bean with text prefills the search box, and its selectable flag sets the
        // heavy check box before prepareSearch runs.
        if(initialBean!=null){
            String text = initialBean.getText();
            if(!TextUtils.isEmpty(text)){
                searchInput.setText(text);
                heavyCheckBox.setChecked(initialBean.isCanSelect());
                prepareSearch(text);
            }
        }

        pauseView = findViewById(R.id.tv_right_text);
        // The pause/resume toggle starts hidden; setBottomVisible(false) shows it while a search
        // is running.
        if (pauseView!=null) {
            pauseView.setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
            pauseView.setText(R.string.key_search_pause);
            CommonUtils.setCompoundDrawable(getContext(), pauseView,R.mipmap.ic_search_pause,"左",4);
            pauseView.setVisibility(View.GONE);
            pauseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read back from the label: if it still says pause, this click
                    // pauses. Pausing leaves any queued loop message in place, but the handler
                    // ignores that message while searchRunning is false. Resuming calls
                    // checkLoadMore to queue the next page again unless paging has ended.
                    String string = pauseView.getText().toString();
                    boolean paused = BaseActivity.getStringRes(R.string.key_search_pause).equals(string);
                    pauseView.setText(paused ? R.string.key_search_start
                            : R.string.key_search_pause);
                    CommonUtils.setCompoundDrawableDefault(getContext(), pauseView,paused?R.mipmap.ic_search_play : R.mipmap.ic_search_pause,
                            "左");
                    searchRunning = !paused;
                    setStatusText(searchRunning ? "搜索中..." : "已暂停");
                    if(searchRunning){
                        checkLoadMore();
                    }
                }
            });
        }

        bottomToolsLayout = findViewById(R.id.ll_bottom_tools);
        bottomSelectLayout = findViewById(R.id.ll_bottom_select);
        cancelButton = findViewById(R.id.tv_button_cancel);
        okButton = findViewById(R.id.tv_button_ok);
        selectAllIcon = findViewById(R.id.img_select_all);
        selectNumText = findViewById(R.id.tv_select_num);

        // When a common config is present, its map entry becomes freeConfig and rightsType is set
        // to 2.
        CommonConfigBean commonConfig = AppSettings.getCommonConfig();
        if (commonConfig!=null) {
            freeConfig = commonConfig.getMap();
            rightsType = 2;
        }

        if(getBeanExtra() instanceof MyTypeBean){
            maxLength = ((MyTypeBean)getBeanExtra()).getTime();
        }
        Base0Activity.logMessage("maxLength:"+maxLength);

        if (!PlayServicesUtils.isGooglePlayInstalled(getContext())) {
            ToastUtils.showShort("为了正常显示谷歌地图，请安装Google Play");
        }

        setClickListeners();

        initWaitSendView();

        showDownloadView();

        // A completed payment restarts the search from the first page.
        LiveDataBus.get(this, PayOkBus.class, this::onPayOk);
    }

    /**
     * Wraps ClientSendView so that its send choice flows into setActionType, which opens or closes
     * selection mode for that action. Because initView sets themeColor to the map colour first,
     * both themeColorDefault and themeColorMap end up holding that colour.
     */
    public final void initWaitSendView() {
        ClientSendView waitSendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean batch, String action) {
                setActionType(batch, action);
            }
        };
        waitSendView.setPermissionCode(retryCount);
        waitSendView.setSingleMode(true);
        waitSendView.bindViews();
        themeColorDefault = themeColorMap = themeColor;
    }

    /**
     * Builds the export entry only once. Later calls return at the first check, so the container's
     * contents are removed and replaced on the first call alone. Clicking the container goes to
     * onExportClick.
     */
    public final void showDownloadView() {
        if (downloadView!=null)return;
        LinearLayout downloadLayout = getAddViewContainer();
        downloadView = CommonUtils.inflateView(getContext(), R.layout.layout_download_report);
        ImageView imgDownload = downloadView.findViewById(R.id.img_download);
        TextView tvDownload = downloadView.findViewById(R.id.tv_download);

        ImageLoader.display(getContext(),R.mipmap.ic_my_export_record,imgDownload);
        tvDownload.setText("导出数据");

        downloadLayout.removeAllViews();
        downloadLayout.addView(downloadView);
        downloadLayout.setOnClickListener(this::onExportClick);
    }

    /**
     * Export needs at least one result row; otherwise a toast asks the user to search first. With
     * rows present, AccountUtils.runIfHasRight(13, ...) decides whether openExportPage runs.
     */
    private void onExportClick(View view) {
        if(countDataItems()==0){
            ToastUtils.showShort("请先搜索");
        }else {
            AccountUtils.runIfHasRight(13, getContext(), this::openExportPage);
        }
    }

    private void onPayOk(PayOkBus okBus){
        resetSearch();
    }

    // Handler that keeps requesting further pages while the search is running
    public Handler getSearchHandler() {
        if (searchHandler == null) {
            searchHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // Each delayed MSG_SEARCH_LOOP message fetches one page; setSearchResult then
                    // queues the next one through checkLoadMore, which forms the paging loop.
                    if(searchRunning)loadMore();
                }
            };
        }
        return searchHandler;
    }

    /**
     * Polls every 100 ms until the list has a nonzero height, then derives the list's three
     * offsets from it. For a height of 1600 px this gives maxOffset 1400 (7/8), tempOffset 800
     * (1/2) and minOffset 400 (1/4), and the adapter's top offset is also set to 1400. It runs
     * only while recyclerHeight is still 0.
     */
    public final void measureRecyclerHeight() {
        if(recyclerView!=null && recyclerHeight==0){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(recyclerView==null)return;
                    recyclerHeight = recyclerView.getHeight();
                    if(recyclerHeight==0){
                        measureRecyclerHeight();
                    }else {
                        int closeSearch = recyclerHeight*7/8;
                        recyclerView.maxOffset = closeSearch;
                        recyclerView.tempOffset = recyclerHeight/2;
                        recyclerView.minOffset = recyclerHeight/4;

                        adapter.setTopOffset(closeSearch);
                    }
                }
            },100);
        }
    }

    /**
     * Puts the top rows at the front of listItems; it is called after each first-page clear so the
     * two fixed rows always lead the list.
     */
    public final void addTopItems(){
        listItems.addAll(0,topItems);
    }

    /**
     * Two rows typed 1 and 2 that come before the results; addData's row count subtracts them.
     */
    public void initTopItems() {
        topItems.clear();
        topItems.add(new MyTypeBean(1));
        topItems.add(new MyTypeBean(2));
    }

    /**
     * Recentres the search when the user drags the map. A move started by a gesture sets
     * cameraMoving, any other start reason clears it, and the idle callback moves the circle to
     * the camera target only when the flag is set. It returns at once if the activity is already
     * gone.
     */
    public void setCameraListeners() {
        if(ActivityStack.isActivityGone(this))return;
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                cameraMoving = false;
                if(reason == REASON_GESTURE)cameraMoving = true;
            }
        });
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (cameraMoving) {
                    moveToCameraTarget();
                }
            }
        });
    }

    /**
     * Moves the search centre to the device location and, when an address is present, records its
     * country, locality and sub-locality. Clearing the map first removes the previous circle and
     * marker. The my-location layer is enabled, but its built-in button is hidden.
     */
    public final void applyMyLocation() {
        googleMap.clear();
        placeLatitude = myLatitude;
        placeLongitude = myLongitude;
        LatLng latLng = new LatLng(myLatitude, myLongitude);

        if(address!=null) {
            countryName = address.getCountryName();
            provinceName = address.getLocality();
            cityName = address.getSubLocality();

            Base0Activity.logMessage("country:" + countryName);
            Base0Activity.logMessage("province:" + provinceName);
            Base0Activity.logMessage("city:" + cityName);
            address.getLocality();
            address.getSubLocality();
        }

        if(animateOnLocate){
            animateToPosition(latLng,defaultZoom);
        }else {
            drawSearchCircle(myLatitude, myLongitude);
        }

        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    private void onMapClick(LatLng latLng) {
        moveToLocation(latLng);
    }

    private void setMapClick(){
        googleMap.setOnMapClickListener(this::onMapClick);
    }

    public final void moveToCameraTarget(){
        moveToLocation(googleMap.getCameraPosition().target);
    }

    /**
     * Makes latLng the new search centre. It clears old overlays, copies the point into
     * placeLatitude and placeLongitude (which the next first page reads), pans without changing
     * the zoom, then draws one circle and one marker. It does not restart the search.
     */
    public final void moveToLocation(LatLng latLng) {
        centerLatLng = latLng;
        googleMap.clear();
        placeLatitude = latLng.latitude;
        placeLongitude = latLng.longitude;
        Base0Activity.logMessage("moveCirce");
        cameraMoving = true;
        moveCameraWithoutZoom(placeLatitude,placeLongitude);

        drawSearchCircle(placeLatitude, placeLongitude);

        addMarker(latLng);
    }

    /**
     * Re-applies the last chosen centre; it does nothing before a centre has been set.
     */
    public final void setCenterToCurrent(){
        if(centerLatLng!=null){
            moveToLocation(centerLatLng);
        }
    }

    /**
     * Handles string events from the adapter: "location" re-runs device location and "set_center"
     * recentres on the saved point. Anything else is ignored.
     */
    private void onSelectorEvent(Object t) {
        if (t instanceof String) {
            switch ((String) t) {
                case "location":
                    locateByLocationManager();
                    break;
                case "set_center":
                    setCenterToCurrent();
                    break;
            }
        }
    }

    /**
     * Queues the next page only while paging has not ended.
     */
    public void checkLoadMore() {
        if(!isEnd){
            scheduleLoopSearch();
        }
    }

    /**
     * Sends one page request. For pages after the first, it checks the sign-in state first and
     * returns without a request when ActivityNavigator.checkSignedIn reports true.
     */
    public final void loadMore(){
        if(pageNo >1) {
            if (ActivityNavigator.checkSignedIn(getContext())) return;
        }

        String url = ApiUrls.mapsNearby;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.put("pageNo", pageNo);
        httpBean.put("pageSize", pageSize);

        // The search point is fixed on the first page, so moving the map later does not shift
        // pages already under way. Radius and keyword, by contrast, are read again on every page.
        final boolean firstPage = pageNo ==1;

        if(firstPage){
            searchLatitude = placeLatitude;
            searchLongitude = placeLongitude;
        }
        httpBean.put("lng",searchLongitude);
        httpBean.put("lat",searchLatitude);
        httpBean.put("radius", searchRadius);
        httpBean.put("word", keyword);
        // A first page resets all server paging state and drops any queued loop message, so an
        // older loop cannot send a stale page.
        if(firstPage){
            setStatusText("搜索中...");
            searchState = 0;
            cursor = 0;
            searchId = null;
            filterCursor = 0;
            cancelLoopSearch();
        }else {
            // Later pages use the count of result rows held as the cursor, for example 40 after
            // two full pages of 20.
            cursor = countDataItems();
            httpBean.put("filterCursor",filterCursor);
            httpBean.put("searchId",searchId);
        }
        Base0Activity.logMessage("cursor:"+cursor);
        httpBean.put("filterRepeat",filterRepeat ?1:0);
        httpBean.put("cursor", cursor);
        httpBean.put("length", pageLength);

        if(maxLength>0)httpBean.put("maxLength", maxLength);

        // Only the first page shows a loading dialog, so background pages load quietly.
        httpBean.setShowDialog(pageNo ==1).setShowMsg(false).setPost();
        // The response is parsed as a list of MapSearchBean for addData.
        httpBean.setTypeBean(new TypeToken<List<MapSearchBean>>() {}.getType());
        httpBean.setType(2);
        pageLoading = true;
        HttpUtils.request(getContext(),httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                pageLoading = false;
                setSearchResult(returnBean);
            }
        }));
    }

    /**
     * Removes only the queued next-page message; a request already sent still completes.
     */
    public final void cancelLoopSearch() {
        if(searchHandler!=null)searchHandler.removeMessages(MSG_SEARCH_LOOP);
    }

    /**
     * Queues the next page after 500 ms when the last page had rows, or after 3000 ms when it had
     * none. This way an empty page, while the server is still searching, is retried more slowly.
     */
    public final void scheduleLoopSearch(){
        if(searchHandler==null)searchHandler = getSearchHandler();
        if(searchHandler!=null)searchHandler.sendEmptyMessageDelayed(MSG_SEARCH_LOOP,hasResults?fastDelay:slowDelay);
    }

    /**
     * Marks paging as finished or reopened. Ending appends a type-4 footer only when result rows
     * exist and clears the status text. The adapter's divider flag mirrors the state and also
     * stops the scroll-to-bottom trigger. Both cases call setBottomVisible(true), which
     * resetSearch then reverses.
     */
    public void setEndState(boolean end) {
        isEnd = end;
        if(end) {
            if(countDataItems()>0)listItems.add(new MyTypeBean(4));
            setStatusText("");
        }

        if(adapter!=null)adapter.showDivider = end;

        setBottomVisible(true);
    }

    /**
     * Merges one page into listItems and refreshes the adapter. A first page clears the list,
     * restores the top rows and, if it has results, adds the type-3 header. Each MapSearchBean is
     * wrapped with its phone, its email and its place id as both id and CRM id.
     */
    public void addData( List<MapSearchBean> httpList, int oldSize) {
        int recyclerNum = 0;
        hasResults = false;
        if(pageNo ==1){
            listItems.clear();
            addTopItems();
        }

        if(httpList!=null){
            Base0Activity.logMessage("httpList.s:" + httpList.size());

            hasResults = !httpList.isEmpty();
            if(pageNo ==1 && !httpList.isEmpty())
                listItems.add(new MyTypeBean(3));
            for (MapSearchBean addressBean : httpList) {
                MyTypeBean typeBean = new MyTypeBean().setObject(addressBean).setPhoneMail(addressBean.getPhone(),addressBean.getEmail());
                typeBean.setId(addressBean.getPlaceId()).setCrmId(addressBean.getPlaceId());
                listItems.add(typeBean);
            }

            // The displayed count is the list size minus the two top rows and the header, and
            // minus one more when a footer ends the list. So 2 + 1 + 20 rows gives 20, and with a
            // footer 24 − 4 = 20. Without a header, as after an empty first page, the count stays
            // 0.
            for (int i = 0; i < listItems.size(); i++) {
                if (listItems.get(i).getType()== 3){
                    int s = listItems.size()- 3;
                    if(listItems.get(listItems.size()-1).getType() == 4){
                        s-=1;
                    }
                    recyclerNum = Math.max(s,0);
                    break;
                }
            }

            listSizeText.setText(""+recyclerNum);

            // pageNo advances whenever any result row is held, even when this page added none.
            // After an empty first page it stays 1, so the next loop repeats the first page.
            if (countDataItems()>0)pageNo++;
        }

        adapter.refresh();
    }

    /**
     * Counts rows of type 0 in listItems; the top rows, header and footer carry other types and
     * are excluded.
     */
    public int countDataItems() {
        int l = 0;
        for (int i = 0; i < listItems.size(); i++) {
            if(listItems.get(i).getType()==0)l+=1;
        }
        return l;
    }

    /**
     * Starts a new search from page 1 with the current keyword. setEndState(false) must run before
     * loadMore so the loop may continue. setBottomVisible(false) runs afterwards to show the pause
     * button and hide the export entry during the search.
     */
    public void resetSearch(){
        adapter.setKeyword(keyword);
        pageNo = 1;
        setEndState(false);
        loadMore();

        setBottomVisible(false);
    }

    /**
     * Initialises Places with the app's Maps key, then loads the map asynchronously. The location
     * callback is installed before the first locate call so that its result is handled.
     */
    public final void initMap() {
        Places.initialize(getContext(), MyApp.getInstance().getMapsApiKey());
        Places.createClient(getContext());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull GoogleMap map) {
                googleMap = map;
                locationCallback = new Callbacks.ObjectCallback() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof MyTypeBean) {
                            MyTypeBean bean = (MyTypeBean) o;
                            Base0Activity.logMessage("定位结束：" + bean.getText());
                            // Types 1 and 2 count as a fix. Any other result is a failure:
                            // attempts 1 to 4 retry, and the fifth failure shows the
                            // manual-activation toast. A success resets the counter and applies
                            // the location once the map exists. Retries stop if the activity is
                            // gone.
                            if (bean.getType() != 1 && bean.getType() != 2) {
                                locateAttempts++;
                                if (!ActivityStack.isActivityGone(getBaseActivity())) {
                                    if (locateAttempts < maxLocateAttempts) {
                                        locateByLocationManager();
                                    } else {
                                        ToastUtils.showResId(R.string.locate_failure_activate_manually);
                                    }
                                }
                            } else {
                                locateAttempts = 0;
                                if (googleMap != null) {
                                    applyMyLocation();
                                }
                            }
                        }
                    }
                };
                locateByLocationManager();
                if (!animateOnLocate) {
                    // Tap-to-recentre is enabled 2 s after the map is ready, and only when the
                    // camera is not animated on locate.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> setMapClick(), 2000L);
                }
            }
        });
    }

    /**
     * Builds the adapter over listItems and wires the scroll behaviour: snapping the top row,
     * stopping slow fling tails, toggling the sticky top and bottom bars, and loading the next
     * page when the bottom is reached.
     */
    public final void initRecycler() {
        adapter = new MapSearchAdapter(getContext(), getWaitSendView(false), listItems, this::refreshListState) {
            @Override
            public void refresh() {
                super.refresh();
                // The wait-send view is shown only when result rows exist.
                TextViewHelper.setViewsVisible(countDataItems()>0,getWaitSendView(false));
            }
        };
        adapter.objectCallback = this::onSelectorEvent;

        top3Layout = findViewById(R.id.ll_top3);
        bottomAllLayout = findViewById(R.id.ll_bottom_all);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Forwards the adapter's selection boolean to the list's setNo.
        adapter.setSelectListener(new Callbacks.BooleanCallback() {
            @Override
            public void accept(boolean rightsType) {
                recyclerView.setNo(rightsType);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any state other than settling ends an auto-scroll, so only a fling started by
                // alignFirstItem keeps the flag set.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
                    autoScrolling = false;
                }

                // After a user scroll comes to rest, alignment runs 200 ms later.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !autoScrolling) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alignFirstItem();
                        }
                    },200);
                }

                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reaching the bottom loads the next page at once, but only if paging is open
                    // and running, no request is in flight and no loop message is queued. This
                    // keeps a page from being requested twice.
                    if (!recyclerView.canScrollVertically(1) && !adapter.showDivider) {
                        Base0Activity.logMessage("到达底部:");
                        if(!isEnd && searchRunning && !pageLoading
                                && (searchHandler==null || !searchHandler.hasMessages(MSG_SEARCH_LOOP)))loadMore();
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        Base0Activity.logMessage("到达顶部:");
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A fling that has slowed below 10 px per scroll callback is stopped, unless it is
                // alignFirstItem's own scroll.
                if(recyclerView.getScrollState()==RecyclerView.SCROLL_STATE_SETTLING && !autoScrolling && Math.abs(dy)<10){
                    recyclerView.stopScroll();
                }

                int firstItem = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                // Once the first visible position reaches 2, past both top rows, the sticky top
                // and bottom bars appear; above that they are hidden.
                top3Layout.setVisibility(firstItem>=2?View.VISIBLE:View.GONE);
                bottomAllLayout.setVisibility(firstItem<2?View.GONE:View.VISIBLE);
            }
        });

        measureRecyclerHeight();
    }

    // Snaps the first list item fully open or closed after scrolling stops
    public final void alignFirstItem() {
        if(recyclerView==null)return;
        View firstItemView = recyclerView.getChildAt(0);

        if(firstItemView==null)return;

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        layoutManager.findLastVisibleItemPosition();

        if(firstItem>=2)return;

        // Flags the coming scroll as self-started, so the scroll listener neither re-aligns it nor
        // stops it.
        autoScrolling = true;

        int bottom = firstItemView.getBottom();
        int itemHeight = firstItemView.getMeasuredHeight();

        // A partly hidden first row snaps open when at least half of it shows, and closed
        // otherwise. With a height of 400 px, a bottom of 300 scrolls by −100 to reveal the row,
        // and a bottom of 150 scrolls by 150 to hide it. A row already fully shown is left as it
        // is.
        if(bottom!=itemHeight){
            if(bottom>=itemHeight/2){
                Base0Activity.logMessage("firstItem大于:"+firstItem);
                recyclerView.smoothScrollBy(0,-(itemHeight-bottom)-0);
            }else {
                Base0Activity.logMessage("firstItem小于:"+firstItem);
                recyclerView.smoothScrollBy(0,bottom-0);
            }
        }
    }

    /**
     * Adapter change callback: refreshes the count label and the selected/total indicator.
     */
    private void refreshListState() {
        updateListSize();
        updateSelectCount();
    }

    /**
     * In export mode this saves the chosen rows to contacts. Otherwise it packs them as JSON into
     * a type-11 LastActivityBean and opens the mail or SMS page, passing send0 through.
     */
    public void sendSelected(List<MyTypeBean> wsBeans, boolean needsVip, boolean send0) {
        if(isExportAction){
            this.exportWithPermission();
        }else {
            LastActivityBean lastActivityBean = new LastActivityBean();
            lastActivityBean.setJsonText(buildSendJson(wsBeans, needsVip));
            lastActivityBean.setType(11);
            ActivityNavigator.openMailOrSms(getContext(),lastActivityBean,needsVip,send0);
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the queued page message keeps the main-looper handler from requesting a page
        // after the screen is destroyed.
        cancelLoopSearch();
        super.onDestroy();
    }

    /**
     * The status text goes both to the adapter and to the header text view.
     */
    public final void setStatusText(String text) {
        if(adapter!=null)adapter.setSearchType(text);
        searchTypeText.setText(text);
    }

    /**
     * Enters or leaves selection mode for an action. The export and send-message flags are taken
     * from the action first, even when it is null. With a non-null action, the OK button shows its
     * name and both buttons take the action's colours. The select bar then slides in when batch is
     * true and out when false, and the adapter switches mode with keepSelectable. The size label
     * is refreshed in every case.
     */
    public void setActionType(boolean batch,String actionType) {
        isExportAction = ActionTypes.isBatchExport(actionType);
        needsVip = ActionTypes.isSendMessage(actionType);
        if(actionType!=null) {
            this.selectMode = batch;
            this.actionType = actionType;

            okButton.setText(actionType);

            if (needsVip) {
                okButton.setColorsAndTextColor(themeColorDefault, themeColorDefault, R.color.white);
                cancelButton.setColorsAndTextColor(themeColorDefault, R.color.white, themeColorDefault);
            }else if(ActionTypes.isCollect(actionType)){
                okButton.setColorsAndTextColor(themeColorDefault, themeColorDefault, R.color.white);
                cancelButton.setColorsAndTextColor(themeColorDefault, R.color.white, themeColorDefault);
            } else if(ActionTypes.isSearchAction(actionType)){
                okButton.setColorsAndTextColor(themeColorMap, themeColorMap, R.color.white);
                cancelButton.setColorsAndTextColor(themeColorMap, R.color.white, themeColorMap);
            }else if(ActionTypes.isWhatsApp(actionType)){
                okButton.setColorsAndTextColor(themeColorDefault, themeColorDefault, R.color.white);
                cancelButton.setColorsAndTextColor(themeColorDefault, R.color.white, themeColorDefault);
            }

            animateBottomBar(bottomSelectLayout,batch);

            if(adapter!=null)adapter.setSelectMode(batch, keepSelectable);
        }

        updateListSize();
    }

    /**
     * Ignores a null layout.
     */
    public final void setLayoutColorId(RadiusLinearLayout layoutId, int id) {
        if(layoutId!=null)layoutId.setColorId(id);
    }

    /**
     * Shows selected/total, for example 3/20. The filled select-all icon appears only when every
     * row is selected and there is at least one row.
     */
    public final void updateSelectCount() {
        String text = adapter.selectedCount + "/" + adapter.totalCount;
        selectNumText.setText(text);

        ImageLoader.display(getContext(),adapter.selectedCount == adapter.totalCount&&adapter.totalCount>0?iconSelected: iconUnselected, selectAllIcon);
    }

    /**
     * In selection mode the label shows the selected count and how many of those have a phone;
     * otherwise it shows the total found, highlighted in the theme colour.
     */
    public void updateListSize() {
        if (selectMode) {
            TextViewHelper.setThemeHighlights(listSizeText,BaseActivity.getStringRes(R.string.selected), ""+adapter.selectedCount, BaseActivity.getStringRes(R.string.enterprises_total)
                    , ""+adapter.selectedWithPhoneCount,BaseActivity.getStringRes(R.string.Phone));
        } else {
            TextViewHelper.highlightJoined(listSizeText, BaseActivity.getStringRes(R.string.find2), "" + adapter.totalCount, BaseActivity.getStringRes(R.string.data2),R.color.my_theme_color);
        }
    }

    /**
     * Creates and shows the hint dialog once. If creation returns null, the field stays null and
     * the next loadData tries again.
     */
    public void showHintDialog() {
        if(hintDialog ==null){
            hintDialog = DialogHelper.createVpnHintDialog(getBaseActivity(), new LDialogBean());
            if(hintDialog!=null)hintDialog.show();
        }
    }

    /**
     * Builds the range picker once, with five options and 5 km preselected to match the initial
     * label. Picking an option sets searchRadius from its type, updates the label and redraws the
     * circle at the current point. The search itself is not restarted, but pages sent after this
     * use the new radius.
     */
    public final void showDistancePicker() {
        if(distanceDialog ==null){
            distanceItems.clear();
            distanceItems.add(new MyTypeBean(1000, "1"+ BaseActivity.getStringRes(R.string.unit_kilometre)));
            distanceItems.add(new MyTypeBean(3000, "3"+ BaseActivity.getStringRes(R.string.unit_kilometre)));
            distanceItems.add(new MyTypeBean(5000, "5"+ BaseActivity.getStringRes(R.string.unit_kilometre)).setSelect(true));
            distanceItems.add(new MyTypeBean(10000, "10"+ BaseActivity.getStringRes(R.string.unit_kilometre)));
            distanceItems.add(new MyTypeBean(30000, "30"+ BaseActivity.getStringRes(R.string.unit_kilometre)));

            distanceDialog = DialogHelper.createPopupRecyclerSimple(getBaseActivity(), BaseActivity.getStringRes(R.string.Select_Range)
                    , distanceItems, true, new Callbacks.IndexCallback() {
                @Override
                public void accept(int v) {
                    selectedDistance = distanceItems.get(v);
                    searchRadius = selectedDistance.getType();
                    nearbyText.setText(selectedDistance.getText());
                    distanceDialog.dismiss();
                    drawSearchCircle(placeLatitude, placeLongitude);
                }
            });
        }

        if(distanceDialog !=null && !distanceDialog.isShowing())distanceDialog.show();
    }

    /**
     * Runs on data load; here it only shows the hint dialog.
     */
    @Override
    public void loadData() {
        showHintDialog();
    }

    public final void setClickListeners(){
        bindClick(cancelButton);
        bindClick(bottomSelectLayout);
        bindClick(okButton);
        bindClick(findViewById(R.id.ll_bottom_tools_but2));
        bindClick(bottomAddLayout);
        bindClick(selectAllIcon);
    }

    /**
     * Null views are skipped, so bottom-bar views that are not in the layout cause no error.
     */
    public final void bindClick(View view) {
        if(view!=null)view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_select_all:
                adapter.toggleSelectAll();
                break;
            case R.id.ll_bottom_tools_add_book:
            case R.id.ll_bottom_tools_but2:
                setActionType(true, BaseActivity.getStringRes(R.string.Save_book));
                break;
            case R.id.ll_send_mail:
                setActionType(true, BaseActivity.getStringRes(R.string.send_mail));
                break;
            case R.id.ll_send_sms:
                setActionType(true, BaseActivity.getStringRes(R.string.send_sms));
                break;
            case R.id.tv_button_cancel:
                setActionType(false,actionType);
                break;
            case R.id.tv_button_ok:
                // Collects every selected row in listItems. If nothing is selected, a toast is
                // shown and selection mode stays open.
                selectedItems.clear();
                for (int i = 0; i < listItems.size(); i++) {
                    if(listItems.get(i).isSelect()){
                        selectedItems.add(listItems.get(i));
                    }
                }
                if(selectedItems.size()==0){
                    ToastUtils.showResId(R.string.please_choose);
                    return;
                }
                // Selection mode is closed before dispatching. The action string is kept, so the
                // checks below still see it.
                setActionType(false,actionType);
                if (ActionTypes.isBatchExport(actionType)) {
                    exportWithPermission();
                    return;
                }
                // Batch add hands the rows to the CRM client helper with type 3, collect posts
                // them through collectByApi, and any other action goes to sendSelected.
                if(ActionTypes.isBatchAdd(actionType)) {
                    CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(true,selectedItems,3));
                }else if(ActionTypes.isCollect(actionType)) {
                    collectByApi();
                }else {
                    sendSelected(selectedItems,needsVip,ActionTypes.isSendSingle(actionType));
                }
                break;
            case R.id.tv_nearby:
                showDistancePicker();
                break;
            case R.id.view_search:
                // The search button needs non-empty input; the empty check shows its own toast.
                if(StringUtils.isViewEmptyWithToast(searchInput))return;
                keyword = searchInput.getText().toString();
                resetSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Once AccountUtils.runIfHasRight(2, ...) allows it, posts the MapSearchBean of each selected
     * type-0 row as a form body to the mapsFavor URL, then toasts either success or the HTTP
     * error.
     */
    public final void collectByApi() {
        AccountUtils.runIfHasRight(2, getContext(), new Callbacks.ActionCallback() {
            @Override
            public void accept() {
                List<MapSearchBean> data = new ArrayList<>();
                PutMapBean bean = new PutMapBean(1);
                boolean isAdd = true;
                for (int i = 0; i < selectedItems.size(); i++) {
                    if(selectedItems.get(i).getType() == 0){
                        data.add((MapSearchBean) selectedItems.get(i).getObject());
                    }
                }
                bean.setData(data);
                String url = ApiUrls.mapsFavor;
                HttpGetBean httpBean = new HttpGetBean(url);
                httpBean.setShowDialog(true).setShowMsg(false).setPost();
                httpBean.setFormBodyArr(bean);
                HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpBean) {
                        if(httpBean.isDataOk()){
                            ToastUtils.showResId(isAdd?R.string.Collection_success:R.string.Unbookmark);
                        }else {
                            ToastUtils.showHttpError(httpBean);
                        }
                    }
                }));
            }
        });
    }

    /**
     * Requests contacts permissions with an explanation. When the callback reports 1, it saves
     * selectedItems to contacts on a new thread. The OK button is disabled and a loading dialog is
     * shown while the save runs. Completion is posted back to the main thread, which re-enables
     * the button, shows a toast and logs the elapsed time.
     */
    public void exportWithPermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_book_t, R.string.permission_book_c, new Callbacks.IndexCallback() {
            @Override
            public void accept(int v) {
                if(v==1) {
                    Base0Activity.logMessage("准备开始存入-NearbySearchActivity");
                    okButton.setClickable(false);
                    showLoadingDialog();
                    new Thread(()->{
                        long start = System.currentTimeMillis();
                        ContactSaver.saveAll(selectedItems);
                        // The UI work is posted only while getBaseActivity() is non-null.
                        if(getBaseActivity()!=null)
                            new Handler(Looper.getMainLooper()).post(()->{
                            dismissLoadingDialog();
                            okButton.setClickable(true);
                            ToastUtils.showResId(R.string.save_succeed);
                            Base0Activity.logMessage("全部录入成功所用时间:"+(System.currentTimeMillis()-start));
                        });
                    }).start();
                }
            }
        }, PermissionUtils.getContactsPermissions());
    }

    /**
     * Opens the export page with the isMap flag, the result-row count, the last searchId and
     * search type 6.
     */
    public final void openExportPage() {
        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.putB("isMap");
        lastActivityBean.put("listTotal",(long) countDataItems());
        lastActivityBean.put("searchId",searchId);
        lastActivityBean.put("searchType",6);
        startActivityWithLastBean(ExportActivity.class,lastActivityBean);
    }

    /**
     * Handles a page response. A non-zero code ends paging and returns without queuing another
     * page. Otherwise searchId, state and filterCursor are read from the data JSON; a parse
     * failure is logged and leaves the fields not yet assigned at their old values. Paging ends
     * when state is 1 and the page is null or shorter than pageLength, for example 12 of 20. A
     * null response skips straight to the label refresh and checkLoadMore.
     */
    public final void setSearchResult(HttpReturnBean httpBean) {
        int oldSize = listItems.size();
        if(httpBean!=null){
            if(httpBean.getCode()!=0){
                setEndState(true);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(httpBean.getData());
                searchId = jsonObject.getString("searchId");
                // The adapter's centerAddress is set to the searchId.
                if(adapter!=null)adapter.centerAddress = searchId;
                searchState = jsonObject.getInt("state");
                filterCursor = jsonObject.getInt("filterCursor");
            }catch (Exception e){
                e.printStackTrace();
            }

            List<MapSearchBean> httpList = httpBean.getList(MapSearchBean.class);
            addData(httpList,oldSize);

            if(searchState==1 && (httpList== null || httpList.size()<pageLength))
                setEndState(true);
        }

        updateListSize();

        checkLoadMore();
    }

    /**
     * Turns the chosen rows into JSON for the send page. Both lists are cleared first so each call
     * starts empty, and only rows holding a MapSearchBean are counted. The select bar also slides
     * out.
     */
    public String buildSendJson(List<MyTypeBean> wsBeans, boolean needsVip) {
        Gson gson = new Gson();
        sendList.clear();
        addedContacts.clear();
        for (int i = 0; i < wsBeans.size(); i++) {
            MyTypeBean item = wsBeans.get(i);
            if(item.getObject() instanceof MapSearchBean) {
                addSendBean((MapSearchBean) item.getObject(), needsVip);
            }
        }
        String result = gson.toJson(sendList);
        Base0Activity.logMessage(result);
        animateBottomBar(bottomSelectLayout,false);
        return result;
    }

    /**
     * Adds one send entry, keyed by phone when forName is true and by email otherwise. An entry is
     * made only when StringUtils.isAbsentFromList reports the key absent from addedContacts, so
     * two places sharing a phone yield one entry.
     */
    public final void addSendBean(MapSearchBean searchBean, boolean forName) {
        String key = forName ? searchBean.getPhone() : searchBean.getEmail();

        if (StringUtils.isAbsentFromList(addedContacts, key)) {
            addedContacts.add(key);
            PutSendBean putEmailBean = new PutSendBean(3, searchBean.getPlaceId(), searchBean.getName(), searchBean.getCountry());

            if (forName) {
                putEmailBean.phone = key;
            } else {
                putEmailBean.email = key;
            }

            sendList.add(putEmailBean);
        }
    }

    /**
     * During a search (visible false) the pause button shows and the export container hides. When
     * idle (visible true) the pause button hides and the export container appears with its
     * download view.
     */
    public final void setBottomVisible(boolean visible) {
        pauseView.setVisibility(visible?View.GONE:View.VISIBLE);
        getAddViewContainer().setVisibility(View.GONE);

        if(visible) {
            getAddViewContainer().setVisibility(View.VISIBLE);
            showDownloadView();
        }
    }

    /**
     * Slides a bar 46 dp up into place when entering, or down out of place when leaving, over
     * animDuration (100 ms). The view becomes visible at the start of an enter and gone at the end
     * of a leave.
     */
    public void animateBottomBar(View view, boolean enter) {
        int trans1 = ViewUtils.dpToPx(46.0f);
        float start = enter ? trans1 : 0, end = enter ? 0 : trans1;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end).setDuration(animDuration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (enter) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!enter) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
