/*
 * Reports the outcome of a bookmark request as a toast: when the response data is OK, mode 1 shows
 * the collection-success text and any other mode the unbookmark text; otherwise the HTTP error is
 * shown.
 */
package unnamed;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

public class BookmarkCallback implements Callbacks.HttpCallback {
	private final int mode;
	private final Customs2FirmListFragment fragment;

	public BookmarkCallback(Customs2FirmListFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void accept(HttpReturnBean http) {
		if (http.isDataOk()) {
			if (http.isDataOk()) {
				ToastUtils.showResId((mode == 1) ? R.string.Collection_success : R.string.Unbookmark);
			} else {
				ToastUtils.showHttpError(http);
			}
		} else {
			ToastUtils.showHttpError(http);
		}
	}
}
