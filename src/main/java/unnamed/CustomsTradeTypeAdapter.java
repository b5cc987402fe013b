/*
 * Binds customs trade-type rows (a flag image, a title-cased name and two text lines). A tap opens
 * CustomsTradeInfoActivity with a LastActivityBean built from the row and the company bean. The
 * two constructors differ only in whether they store a customs2 or a customs3 company, and the
 * other one stays null. The click handler uses that null check to pick the tab-title array, and it
 * adds the "isV3" flag only in the customs3 case. When limitPreview is true, at most three rows
 * are shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmInfoBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmInfoBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.CustomsTradeInfoActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

import java.util.List;

/**
 * 海关产品适配器
 */
public class CustomsTradeTypeAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public Customs2FirmInfoBean.CompanyBean customs2Company;
    public Customs3FirmInfoBean.CompanyBean customs3Company;

    public int tabIndex=0;
    public boolean limitPreview;
    public int itemType;

    public CustomsTradeTypeAdapter(Context context, List<MyTypeBean> list,int tabIndex, Customs2FirmInfoBean.CompanyBean customs2Company,int itemType) {
        super(context, list, R.layout.item_customs_trade_type);
        this.tabIndex=tabIndex;
        this.customs2Company=customs2Company;
        this.itemType=itemType;
    }

    public CustomsTradeTypeAdapter(Context context, List<MyTypeBean> list,int tabIndex, Customs3FirmInfoBean.CompanyBean customs3Company,int itemType) {
        super(context, list, R.layout.item_customs_trade_type);
        this.tabIndex=tabIndex;
        this.customs3Company=customs3Company;
        this.itemType=itemType;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean data, int position) {
        // The row id doubles as the flag image source: a null or empty id hides the image, and
        // anything else is loaded into it.
        ImageView imgFlag=(ImageView) holder.getView(R.id.img_flag);
        if(TextUtils.isEmpty(data.getId())){
            imgFlag.setVisibility(View.GONE);
        }else {
            imgFlag.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(),data.getId(),imgFlag);
        }
        String name=data.getName();
        // If title-casing throws, tv_name is not updated and may keep a recycled row's text. The
        // trace is printed and a toast shows the raw name with the 1-based position.
        try {
            holder.setText(R.id.tv_name, StringUtils.titleCase(data.getName()));
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showShort("出事了:"+name+"  "+(position+1));
        }
        holder.setText(R.id.tv_text,data.getText());
        holder.setText(R.id.tv_text2,data.getText2());
        holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LastActivityBean lastBean=new LastActivityBean();
                if(customs2Company!=null) {
                    // tabIndex indexes the title array, so a value outside its bounds makes the
                    // tap throw.
                    lastBean.setTitle(Customs2FirmDetailsActivity.DETAIL_TABS[tabIndex]);
                    lastBean.setBean(customs2Company);
                }else {
                    lastBean.setTitle(Customs3FirmDetailsActivity.dataTabTitles[tabIndex]);
                    lastBean.setBean(customs3Company);
                    lastBean.putB("isV3");
                }
                // The target screen gets the row's object, the tab index, the adapter's item type
                // and the row id.
                lastBean.setObject(data.getObject());
                lastBean.setI(tabIndex);
                lastBean.setType(itemType);
                lastBean.setId(data.getId());
                ActivityNavigator.startActivityWithBean(getContext(), CustomsTradeInfoActivity.class,lastBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // limitPreview is false unless set after construction. With it set, 5 items report 3, and
        // 2 items fall through to the normal count of 2.
        if(limitPreview&&getItems().size()>3){
            return 3;
        }
        return super.getItemCount();
    }
}
