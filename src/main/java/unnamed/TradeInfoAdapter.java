/*
 * The constructor chosen fixes the row layout: the two-argument one uses the trade-record layout
 * and leaves linkUrl null, and the three-argument one uses the news layout. convert branches on
 * the item's type rather than the layout, so each list must match its constructor. Records from
 * both customs sources are read into the same locals and bound the same way; customs3 is carried
 * into the party taps and the row tap to choose which screen opens.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.other.TradeInfoBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeInfoBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeInfoBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

import java.util.List;

/**
 * Trade rows. Built on customs trade records (Customs2TradeInfoBean or Customs3TradeInfoBean) a
 * row shows the date, buyer, seller and product; a tap on a party opens that company and a tap on
 * the row the trade's details. With highlightCompany the company whose page this is (companyId)
 * is drawn in the theme colour and not opened again. Built with a link page on trade news posts
 * (TradeInfoBean) a row shows the post's title and opens it under that page.
 */
public class TradeInfoAdapter extends BaseRecyclerAdapter<Object> {
    public boolean highlightCompany;
    public String companyId;
    /** The page the news posts open under; null for trade records. */
    public String linkUrl;

    @SuppressWarnings("unchecked")
    public TradeInfoAdapter(Context context, List<?> list) {
        super(context, (List<Object>) list, R.layout.item_trade_info);
    }

    @SuppressWarnings("unchecked")
    public TradeInfoAdapter(Context context, List<?> list, String linkUrl) {
        super(context, (List<Object>) list, R.layout.item_trade_news);
        this.linkUrl = linkUrl;
    }

    @Override
    public void convert(ViewHolder2 holder, Object item, int position) {
        if (item instanceof TradeInfoBean) {
            TradeInfoBean post = (TradeInfoBean) item;
            holder.setTextOrDash(R.id.tv_title, post.getTitle());
            // The target is linkUrl with the post id appended, and the post title goes along as
            // the page title.
            holder.itemView.setOnClickListener(v -> ActivityNavigator.openLinkByType(getContext(), post.getTitle(),
                    linkUrl + StringUtils.firstNonEmptyOf(post.getId()), 0));
            // Returning here keeps news posts away from the trade-record binding below.
            return;
        }
        // Anything that is not a Customs3TradeInfoBean is cast to Customs2TradeInfoBean, so any
        // other type in the list throws ClassCastException.
        boolean customs3 = item instanceof Customs3TradeInfoBean;
        String date, buyer, buyerId, seller, sellerId, product, uuid;
        if (customs3) {
            Customs3TradeInfoBean bean = (Customs3TradeInfoBean) item;
            date = bean.getTradeDate();
            buyer = bean.getBuyer();
            buyerId = bean.getBuyerId();
            seller = bean.getSeller();
            sellerId = bean.getSellerId();
            product = bean.getProductDesc();
            uuid = bean.getUuid();
        } else {
            Customs2TradeInfoBean bean = (Customs2TradeInfoBean) item;
            date = bean.getTradeDate();
            buyer = bean.getBuyer();
            buyerId = bean.getBuyerId();
            seller = bean.getSeller();
            sellerId = bean.getSellerId();
            product = bean.getProductDesc();
            uuid = bean.getUuid();
        }
        holder.setTextOrDash(R.id.tv_time, DateUtils.formatWithPattern(date, "yyyy-MM-dd"));
        // The buyer gets type 2 and the seller type 1, following bindParty's convention.
        bindParty((TextView) holder.getView(R.id.buyer), buyer, buyerId, 2, customs3);
        bindParty((TextView) holder.getView(R.id.seller), seller, sellerId, 1, customs3);
        holder.setTextOrDash(R.id.tv_describe, product);
        // uuid and customs3 are captured for this row, so the tap opens the trade bound at that
        // moment.
        holder.itemView.setOnClickListener(v -> ActivityNavigator.openCustoms2TradeDetails(getContext(), uuid, customs3));
    }

    /** type 2 opens a buyer, 1 a seller. */
    public void bindParty(TextView textView, String name, String id, int type, boolean customs3) {
        // A blank name shows "--"; any other name is shown in title case.
        textView.setText(StringUtils.isBlank(name) ? "--" : StringUtils.titleCase(name));
        // Counts as self only when highlighting is on and the ids match exactly; a null id is
        // never self.
        boolean self = highlightCompany && id != null && id.equals(companyId);
        textView.setTextColor(CommonUtils.getColor2(self ? R.color.my_theme_color_customs : R.color.textColor_e0000000));
        if (self) {
            // The listener is cleared so a recycled row can't keep opening a company it showed
            // before, and the page's own company is not opened again from its own page.
            textView.setOnClickListener(null);
            return;
        }
        textView.setOnClickListener(v -> {
            // An id and name pair that fails the check makes the tap do nothing.
            if (!StringUtils.isCompanyInfoValid(id, name)) {
                return;
            }
            // type tells the details screen whether the company is opened as buyer or seller.
            LastActivityBean bean = new LastActivityBean().setId(id).setType(type);
            ActivityNavigator.startActivityWithBean(getContext(), customs3 ? Customs3FirmDetailsActivity.class : Customs2FirmDetailsActivity.class, bean);
        });
    }
}
