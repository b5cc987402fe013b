/*
 * Inflates the panel into the container and loads the saved sources for firm or person searches
 * into a copy. That copy is handed to AiSourceAdapter together with a footer view. Both the source
 * ids for a search and the rights check before switching go through that adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiSourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-source panel of the AI search drawer, one for firm searches and one for person
 * searches: the chosen sources (add, edit, remove, reset in {@link AiSourceAdapter}), put into the
 * given container.
 */
public class SourcePanel extends BaseSendView {
    public final boolean firm;
    public final AiSourceAdapter adapter;

    public SourcePanel(Context context, View container, boolean firm) {
        super(context, container);
        this.firm = firm;
        View panel = View.inflate(context, R.layout.layout_ai_source_panel, null);
        // If the container is not a ViewGroup, nothing is added to it, but the list is still built
        // on the unattached panel.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(panel);
        }
        View footer = View.inflate(context, R.layout.layout_ai_source_footer, null);
        // Wrapped in a new ArrayList, so the adapter's edits change this copy and not the list
        // that loadSources returned.
        List<AiSourceBean> sources = new ArrayList<>(AiSourceAdapter.loadSources(firm));
        adapter = new AiSourceAdapter(context, sources, firm, footer);
        RecyclerView recyclerView = panel.findViewById(R.id.rv_source);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public AiSourceAdapter getAdapter() {
        return adapter;
    }

    public List<Integer> getSourceIds() {
        return adapter.getSourceIds();
    }

    /** Switching to this panel needs the rights of its highest VIP source; onAllowed runs once they are there. */
    public void select(Callbacks.ActionCallback onAllowed) {
        AiSourceBean top = adapter.findMaxVipSource();
        // With no VIP source, onAllowed runs at once. Otherwise runIfHasRight checks that source's
        // type first.
        if (top == null) {
            onAllowed.accept();
        } else {
            AccountUtils.runIfHasRight(top.getType(), context, onAllowed);
        }
    }
}
