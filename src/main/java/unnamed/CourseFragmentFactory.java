/*
 * createCourse builds a CourseFragment whose arguments carry a type. The fragment then sends that
 * type and platformType 1 to the course endpoint and shows the results in a two-column grid
 * through TutorialVideoAdapter.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.xs.cross.telsato.bean.home.sundry.WordsBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

/**
 * Builds the pages of the tutorial screen: a two-column grid of the tutorials of one type from
 * /common/started (2 video courses, 1 image-text courses). A tap plays the video or opens the
 * pictures (TutorialVideoAdapter).
 */
public class CourseFragmentFactory {

    public static Fragment createCourse(int type) {
        CourseFragment fragment = new CourseFragment();
        // The type is stored in the fragment arguments, and prepareParams reads it back.
        CommonUtils.setSerializableArgument(fragment, new LastActivityBean().setLazy(false).put("type", type));
        return fragment;
    }

    public static class CourseFragment extends ListFragment<WordsBean.DataBean> {

        @Override
        public void initView() {
            // The adapter is assigned before the base setup runs, so it is already in place when
            // super.initView uses the list.
            adapter = new TutorialVideoAdapter(getContext(), dataList);
            super.initView();
            if (recyclerView != null) {
                // The grid layout manager is set after the base setup, giving two columns.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
        }

        @Override
        public void initRequest() {
            url = ApiUrls.commonStarted;
            dataType = typeOf(WordsBean.DataBean.class);
        }

        @Override
        public void prepareParams() {
            super.prepareParams();
            if (activityBean != null) {
                putParam("type", activityBean.getMapInt("type"));
            }
            // platformType is always sent as 1, whatever the type.
            putParam("platformType", 1);
        }
    }
}
