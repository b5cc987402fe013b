/*
 * Binds each mail attachment to a row that shows its name, a type icon chosen from the file name,
 * and a formatted size. Tapping a row shares the attachment link through the system share chooser.
 * If the item has no link yet, fetchLink posts the mail id and row position to the
 * attachment-detail endpoint. It then stores the returned link on the item, redraws the list and
 * shares the link. setMailId must be called before any such fetch, because the request reads
 * mailId.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;

import java.util.List;

/**
 * 附件
 */
public class AttachmentAdapter extends BaseRecyclerAdapter<PubAttachmentBean> {

    public String mailId;

    public AttachmentAdapter(Context context, List<PubAttachmentBean> dates) {
        super(context, dates, R.layout.item_mailbox_attachment);
    }
    @Override
    public void convert(ViewHolder2 holder, PubAttachmentBean data, int position) {

        ImageView img_type =holder.getView(R.id.img_type);
        holder.setText(R.id.tv_name,data.getName());

        ImageLoader.load(getContext(),FileManager.getFileIconRes(data.getName()),img_type);

        TextView tv_file_size = holder.getView(R.id.tv_file_size);
        // A size of zero or less leaves the text empty; the text is set in both branches so that a
        // recycled holder never keeps an old size.
        if (data.getSize() > 0){
            tv_file_size.setText(FileManager.formatFileSize(data.getSize()));
        } else {
            tv_file_size.setText("");
        }

        holder.setOnClickListener(R.id.ll_item_all,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fetched link is stored on the bean, so later taps share it straight away
                // without a new request.
                if (TextUtils.isEmpty(data.getLink())){
                    fetchLink(data,position);
                } else {
                    //系统分享
                    ShareUtils.shareTextViaChooser(getActivity(),data.getLink());
                }
            }
        });
    }

    /**
     * 设置邮件id，用于后边接口请求
     */
    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public final void fetchLink(PubAttachmentBean data,int position){
        String url = ApiUrls.handleMailAttachmentDetail;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("mailId",this.mailId);
        // The row position is sent as the attachment index, so the list order must match the
        // server's attachment order.
        httpGetBean.put("attachmentIdx",position);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish((HttpReturnBean returnBean) -> {
            if (returnBean.isDataOk()) {
                String link = returnBean.getString("link");
                if (TextUtils.isEmpty(link)){
                    ToastUtils.showShort("附件地址异常");
                } else {
                    // Angle brackets are encoded before caching, so the cached and shared link is
                    // the encoded form.
                    String cleanLink = StringUtils.encodeAngleBrackets(link);
                    data.setLink(cleanLink);
                    refresh();

                    //系统分享
                    ShareUtils.shareTextViaChooser(getActivity(),cleanLink);
                }
            } else {
                // On failure the link stays empty, so the next tap tries the request again.
                ToastUtils.showHttpError(returnBean);
            }
        }));
    }

}
