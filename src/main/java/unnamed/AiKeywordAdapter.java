/*
 * Two-level list: each group row builds a nested flexbox list of keyword tags. A tag's selected
 * state is stored on its AiKeywordBean, so toggles survive rebinding and can be read later by
 * whoever searches with the selected keywords.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrevex.view.lgi.RadiusTextView;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiExpandKeywordGroupBean;
import com.xs.cross.telsato.bean.home.ai.AiKeywordBean;

import java.util.List;

/**
 * The keywords the AI expanded a product into, one row per group: the group's name and its
 * keywords as tags. While editable a tap on a tag selects or unselects it (the selected ones are
 * searched) and onChange is told.
 */
public class AiKeywordAdapter extends BaseRecyclerAdapter<AiExpandKeywordGroupBean> {
    public boolean editable = true;
    public final Callbacks.RefreshCallback onChange;

    public AiKeywordAdapter(Context context, List<AiExpandKeywordGroupBean> groups, Callbacks.RefreshCallback onChange) {
        super(context, groups, R.layout.item_ai_keyword_group);
        this.onChange = onChange;
    }

    @Override
    public void convert(ViewHolder2 holder, AiExpandKeywordGroupBean group, int position) {
        TextView title = holder.getView(R.id.tv_title);
        title.setText(group.getItemText());
        RecyclerView rv = holder.getView(R.id.rv_keyword);
        // A new layout manager and inner adapter are created each time a group row binds, so the
        // tags always reflect the group's current list and flags.
        rv.setLayoutManager(new FlexboxLayoutManager(getContext()));
        rv.setAdapter(new BaseRecyclerAdapter<AiKeywordBean>(getContext(), group.getList(), R.layout.item_flexbox_text) {
            @Override
            public void convert(ViewHolder2 h, AiKeywordBean keyword, int p) {
                RadiusTextView tag = h.getView(R.id.tv_text);
                tag.setText(keyword.getShowText());
                // Selected tags are filled with the theme colour and white text; unselected ones
                // use the light grey fill and black text.
                int fill = keyword.isSelect() ? R.color.my_theme_color : R.color.color_f1f1f1;
                tag.setColorsAndTextColor(fill, fill, keyword.isSelect() ? R.color.white : R.color.black);
                tag.setOnClickListener(v -> {
                    // editable is checked at tap time, so turning it off also stops toggling on
                    // tags already on screen.
                    if (!editable) {
                        return;
                    }
                    keyword.setSelect(!keyword.isSelect());
                    // With onChange set, the caller decides how to redraw. Without it, refresh
                    // here belongs to the inner adapter, so only this group's tags are redrawn.
                    if (onChange != null) {
                        onChange.accept();
                    } else {
                        refresh();
                    }
                });
            }
        });
    }
}
