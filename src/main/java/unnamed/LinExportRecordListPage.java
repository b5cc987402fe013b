/*
 * Shows one tab of export records as a list built on ListFragment. loadData points the base list
 * at ApiUrls.exportList and sets the type that each page is decoded into. convertItem then fills
 * each row from a LinExportRecordBean. The tab's index picks an export source in initView, and
 * prepareParams sends that source and the sort flag with each request.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinExportRecordBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinExportAgainActivity;

import java.util.List;

//LinkedIn 导出记录列表页
public class LinExportRecordListPage extends ListFragment<LinExportRecordBean> {

    //Lin 导出源类型
    public int[] exportSourceValues = new int[]{2, 6, 3};

    /**
     * Set from exportSourceValues by index: indices 0, 1 and 2 give 2, 6 and 3, and any other
     * index makes initView throw ArrayIndexOutOfBoundsException.
     */
    public int exportSource;

    @Override
    public void loadData () {
        // url and dataType are set before refresh() so that the reload targets the export list and
        // decodes into a list of LinExportRecordBean.
        url = ApiUrls.exportList;
        dataType = new TypeToken <List <LinExportRecordBean>> () {
        }.getType ();
        refresh ();
    }

    @Override
    public void initView () {
        // Assigned ahead of super.initView() so that exportSource already holds this tab's value
        // while the base setup runs.
        exportSource = exportSourceValues [index];

        super.initView ();

        setContainerColor ( R.color.color_f9f9f9 );
        setDividerColor(10);
    }

    @Override
    public void prepareParams () {
        super.prepareParams ();

        saveParams();

        // createTimeSort is always 1. For example, exportSource 2 also sends searchTypeList ["3",
        // "4"], while sources 6 and 3 leave that key out.
        putParamIfNotNull ( "exportSource", exportSource );
        putParamIfNotNull ( "createTimeSort", 1 );

        if(exportSource == 2){
            putParamIfNotNull ( "searchTypeList", new String[]{"3", "4"} );
        }
    }

    @Override
    public void convertItem (ViewHolder2 holder, LinExportRecordBean value, int position) {
        adapter.bindDivider ( holder, position );

        holder.setText ( R.id.tv_name, StringUtils.appendIfPresent( value.getExportName (),".xlsx" ) );
        holder.setText ( R.id.tv_time, DateUtils.formatMinuteTime ( value.getCreateTime () ) );
        holder.setText ( R.id.tv_email, value.getEmail () );

        //导出状态 2导出中 3已完成 4导出失败
        int exportStatus = value.getExportStatus ();

        TextView tvHandleTime = (TextView) holder.getView ( R.id.tv_handleTime );
        View llAgainSend = holder.getView ( R.id.ll_again_send );
        TextView tvStatus = (TextView) holder.getView ( R.id.tv_status);

        // Rows are reused, so the re-export area and button are hidden on every bind and shown
        // again only for completed records; otherwise a recycled row could keep a stale button.
        llAgainSend.setVisibility ( View.GONE );

        // A blank handle time hides the field and any other value is shown, although the completed
        // branch below hides it again.
        if ( StringUtils.isBlank ( value.getHandleTime () ) ) {
            tvHandleTime.setVisibility ( View.GONE );
        } else {
            tvHandleTime.setVisibility ( View.VISIBLE );
            tvHandleTime.setText ( value.getHandleTime () );
        }

        View rtvAgainSend = holder.getView ( R.id.rtv_again_send );
        rtvAgainSend.setVisibility ( View.GONE );

        if ( exportStatus == 2 ) {
            tvStatus.setText ( "导出中" );
            tvStatus.setBackgroundColor ( CommonUtils.getColor2( R.color.my_theme_color_blue));
        } else if ( exportStatus == 3 ) {
            // Completed records hide the handle time even when one is present, and show the
            // re-export button, whose click opens the re-export page for this record.
            tvHandleTime.setVisibility ( View.GONE );
            llAgainSend.setVisibility ( View.VISIBLE );

            tvStatus.setText ( "已完成" );
            rtvAgainSend.setVisibility ( View.VISIBLE );
            tvStatus.setBackgroundColor ( CommonUtils.getColor2( R.color.my_theme_color_customs));

            holder.setOnClickListener ( rtvAgainSend, view -> openAgainExport ( value, view ) );
        } else if ( exportStatus == 4 ) {
            tvStatus.setText ( "导出失败" );
            tvStatus.setBackgroundColor ( CommonUtils.getColor2( R.color.color_FF4747_red));
        } else {
            // Any status other than 2, 3 or 4, such as 0, falls through here and is shown as
            // awaiting export.
            tvStatus.setText ( "待导出" );
            tvStatus.setBackgroundColor ( CommonUtils.getColor2( R.color.my_theme_color_map));
        }

    }

    //打开重新导出页
    private void openAgainExport (LinExportRecordBean value, View view) {
        // Only the record's id is passed on, wrapped in a LastActivityBean.
        openActivity ( LinExportAgainActivity.class, new LastActivityBean().setId ( value.getId () ));
    }

    @Override
    public int getLayoutId () {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId () {
        return R.layout.item_lin_export_record;
    }
}
