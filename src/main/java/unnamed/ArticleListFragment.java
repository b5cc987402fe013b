/*
 * Configures a generic paging list for articles. initRequest sets the endpoint, the Gson list type
 * and the login requirement, and reads the article type from the arguments. prepareParams adds
 * that type's id to each request. convertItem binds the title, date and mark count, plus a tap
 * that opens the article.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ArticleBean;
import com.xs.cross.telsato.bean.home.ArticleTypeBean;

import java.util.List;

/**
 * Lists the articles of one article type (argument "keyBean", an ArticleTypeBean); the type id
 * "-1" is the user's collected articles. A row opens the article.
 */
public class ArticleListFragment extends ListFragment<ArticleBean> {

    public ArticleTypeBean typeBean;

    @Override
    public void initRequest() {
        url = ApiUrls.articleList;
        dataType = new TypeToken<List<ArticleBean>>() {
        }.getType();
        requiresLogin = true;
        Bundle args = getArguments();
        // The instanceof check also rejects a missing key or a bean of another type, which leaves
        // typeBean null.
        if (args != null && args.getSerializable("keyBean") instanceof ArticleTypeBean) {
            typeBean = (ArticleTypeBean) args.getSerializable("keyBean");
        }
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // Without a type no typeId is sent, so the request carries only the base parameters.
        if (typeBean != null) {
            putParam("typeId", typeBean.getId());
        }
    }

    @Override
    public void convertItem(ViewHolder2 holder, ArticleBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Shows the creation time as a date only, in year-month-day form.
        holder.setText(R.id.tv_time, DateUtils.formatWithPattern(item.getCreateTime(), "yyyy-MM-dd"));
        holder.setText(R.id.tv_num, item.getMarkNumText());
        holder.getItemView().setOnClickListener(v -> ActivityNavigator.openArticle(getContext(), item));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_article_list;
    }
}
