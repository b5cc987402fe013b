/*
 * Runs one list screen from a single request. The constructor wires the adapter into the
 * activity's views. request() rebuilds params, lets the subclass adjust them and posts them to
 * url. The reply reaches onLoaded, which subclasses override to call setData and then refreshView.
 * Row binding is delegated to bindItem.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A one-page list adapter that loads itself: it binds to the activity's recycler_view, posts
 * params to url on request(), and hands the answer to onLoaded, which fills the rows with setData.
 */
public abstract class HttpListAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Must be set before request(), since the HttpGetBean is built from it.
     */
    public String url;
    public Map<String, Object> params = new HashMap<>();
    public RecyclerView recyclerView;

    public HttpListAdapter(Activity activity, int layoutId) {
        super(activity, new ArrayList<>(), layoutId);
        // When the layout has no recycler_view, the adapter is not attached and the caller must
        // attach it itself.
        recyclerView = activity.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(this);
        }
        setEmptyView(activity.findViewById(R.id.lv_no_data));
    }

    public abstract void bindItem(ViewHolder2 holder, T item, int position);

    @Override
    public void convert(ViewHolder2 holder, T item, int position) {
        bindItem(holder, item, position);
    }

    /** Starts the params afresh; overrides add their own keys after calling super. */
    public void buildParams() {
        params.clear();
    }

    /** Last hook before the request is sent. */
    public void prepare() {
    }

    public void request() {
        // buildParams clears the map before subclasses add their keys, so stale keys from an
        // earlier request never leak into the next one. prepare runs last, after all keys are in.
        buildParams();
        prepare();
        HttpGetBean http = new HttpGetBean(url);
        http.setMap(params).setPost();
        // The reply goes only to onLoaded, whose default does nothing. Without an override the
        // rows stay empty.
        HttpUtils.request(getContext(), http.setOnFinish(this::onLoaded));
    }

    public void onLoaded(HttpReturnBean httpReturnBean) {
    }

    /** Replaces the rows; refreshView shows them. */
    public void setData(List<T> list) {
        // Does not notify the view. A null list leaves the rows empty, and refreshView must follow
        // for the change to show.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void refreshView() {
        refresh();
    }
}
