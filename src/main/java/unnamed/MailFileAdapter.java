/*
 * Recycler adapter for mail attachments: each row shows the attachment name, an icon and a size,
 * plus a delete button that reports the row position to the caller's index callback. The icon is
 * chosen from the file name when useNameIcon is set, otherwise from the file type mapped through
 * fileTypeIcons. The constructor also sets the empty-list icon and text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailFileBean;
import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;

import java.util.List;

/**
 * 邮件内容--附件文件 列表的适配器
 */
public class MailFileAdapter extends BaseRecyclerAdapter<MailFileBean> {
    /**
     * Indexed by the type from FileManager.getFileType; getFileTypeIcon falls back to index 0 for
     * types out of range.
     */
    public int[] fileTypeIcons = {
            R.mipmap.ic_file_type0,
            R.mipmap.ic_file_type1,
            R.mipmap.ic_file_type2,
            R.mipmap.ic_file_type3};
    /**
     * Defaults to false, so the type-based icon is used unless a caller sets it.
     */
    public boolean useNameIcon;
    public Callbacks.IndexCallback indexCallback;

    public MailFileAdapter(Context mContext, List<MailFileBean> mDatas,
                           Callbacks.IndexCallback ACCEPT_INDEX) {
        super(mContext, mDatas, R.layout.item_mail_file_list);
        this.emptyIconRes = R.mipmap.ic_hint_list_no_template;
        this.emptyTextRes = R.string.hint_list_no_file;
        this.indexCallback = ACCEPT_INDEX;
    }

    @Override
    public void convert(ViewHolder2 holder, MailFileBean item, int position) {
        PubAttachmentBean attachmentSelectBean = item.getPubAttachmentBean();
        ImageView imgType = (ImageView) holder.getView(R.id.img_type);


        holder.setText(R.id.tv_name, attachmentSelectBean.getName());
        if (useNameIcon)
            ImageLoader.load(getContext(), FileManager.getFileIconRes(attachmentSelectBean.getName()), imgType);
        else
            ImageLoader.load(getContext(), getFileTypeIcon(FileManager.getFileType(attachmentSelectBean.getType())), imgType);

        TextView tvSize = (TextView) holder.getView(R.id.tv_file_size);
        // A size of zero or less shows an empty string instead of a formatted size; setting it
        // explicitly also clears text left over from a recycled row.
        if (attachmentSelectBean.getSize() > 0) {
            tvSize.setText(FileManager.formatFileSize(attachmentSelectBean.getSize()));
        } else {
            tvSize.setText("");
        }

        holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                indexCallback.accept(position);
            }
        });
    }

    /**
     * Type 2 returns fileTypeIcons[2], while type -1 or 4 returns fileTypeIcons[0].
     */
    public final int getFileTypeIcon(int type) {
        if (type >= 0 && type < fileTypeIcons.length) {
            return fileTypeIcons[type];
        }else {
            return fileTypeIcons[0];
        }
    }
}
