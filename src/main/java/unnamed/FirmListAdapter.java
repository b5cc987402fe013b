/*
 * Binds one country per grid cell from CountryInfoBean3: the icon URL goes through ImageLoader
 * into img when present, and tv_text shows name_cn through setTextOrDash.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.CountryInfoBean3;

import java.util.List;

/**
 * Grid cells of the customs 3.0 overview's countries: the flag (hidden without an icon) and the
 * Chinese name.
 */
public class FirmListAdapter extends BaseRecyclerAdapter<CountryInfoBean3> {

    public FirmListAdapter(Context context, List<CountryInfoBean3> list) {
        super(context, list, R.layout.item_select_customs2_state_flag);
    }

    @Override
    public void convert(ViewHolder2 holder, CountryInfoBean3 bean, int position) {
        ImageView image = holder.getView(R.id.img);
        if (TextUtils.isEmpty(bean.getIcon())) {
            // GONE rather than INVISIBLE lets the name take the flag's place. The other branch
            // sets VISIBLE again because a recycled cell may arrive hidden.
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), bean.getIcon(), image);
        }
        holder.setTextOrDash(R.id.tv_text, bean.getName_cn());
    }
}
