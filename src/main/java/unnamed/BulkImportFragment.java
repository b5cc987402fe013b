/*
 * Fragment that shows the web login address taken from the app settings and copies that same
 * address to the clipboard when the copy button is tapped.
 */
package unnamed;

import com.xs.cross.telsato.R;

/** Shows the web login address with a copy button. */
public class BulkImportFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bulk_import;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        String webLoginUrl = AppSettings.getWebLoginUrl();
        setTextById(R.id.tv_go_pc, webLoginUrl);
        findView(R.id.rtv_copy).setOnClickListener(v -> CommonUtils.copyText(getContext(), webLoginUrl));
    }

}
