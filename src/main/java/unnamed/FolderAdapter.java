/*
 * List adapter for the folder picker. Row 0 shows a fixed label with getTotalImageCount, and other
 * rows show a folder's name and image count, each with that folder's cover. Tapping any row goes
 * through selectFolder, which notifies the listener and then moves the indicator.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.yuyh.library.imgsel.R;

import java.util.List;

public class FolderAdapter extends SimpleListAdapter<MediaAlbum> {
    public List<MediaAlbum> folders;
    /**
     * Index of the row that shows the indicator; starts at 0, the summary row.
     */
    public int selectedIndex = 0;
    public Context context;

    public ResultCallback onFolderSelectListener;
    public ImageSelectorConfig imageLoader;

    public FolderAdapter(Context context, List<MediaAlbum> folders, ImageSelectorConfig imageLoader) {
        super(context, folders, R.layout.item_img_sel_folder);
        this.context = context;
        this.folders = folders;
        this.imageLoader = imageLoader;
    }

    @Override
    public void convert(ListViewHolder holder, final int position, MediaAlbum folder) {
        if (position == 0) {
            holder.setText(R.id.tvFolderName, "所有图片").setText(R.id.tvImageNum, "共" + getTotalImageCount() + "张");
            ImageView ivFolder = (ImageView) holder.getView(R.id.ivFolder);
            if (folders.size() > 0) {
                ImageLoaderManager.getInstance().displayImage(context, folder.cover.path, ivFolder);
            }
        } else {
            holder.setText(R.id.tvFolderName, folder.name).setText(R.id.tvImageNum, "共" + folder.images.size() + "张");
            ImageView ivFolder = (ImageView) holder.getView(R.id.ivFolder);
            if (folders.size() > 0) {
                ImageLoaderManager.getInstance().displayImage(context, folder.cover.path, ivFolder);
            }
        }
        // The divider is hidden only on the last row; with 4 rows, rows 0 to 2 show it.
        holder.setVisible(R.id.viewLine, position != getCount() - 1);
        if (selectedIndex == position) {
            holder.setVisible(R.id.indicator, true);
        } else {
            holder.setVisible(R.id.indicator, false);
        }

        // A new listener is set on each bind and captures this row's position, so a recycled view
        // calls selectFolder with its current index.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFolder(position);
            }
        });
    }

    /**
     * 所有图片的数量
     */
    public final int getTotalImageCount() {
        // Sums the image counts of every folder in the list, including the one bound to row 0; a
        // null or empty list gives 0.
        int count = 0;
        if (this.folders != null && this.folders.size() > 0) {
            for (MediaAlbum folder : this.folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    public void setFolders(List<MediaAlbum> folders) {
        // The list is refilled in place, so the object given to the superclass constructor stays
        // the same; null or empty input leaves it empty.
        this.folders.clear();
        if (folders != null && folders.size() > 0) {
            this.folders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    public void selectFolder(int position) {
        // Tapping the already selected row again does nothing and notifies no one.
        if (selectedIndex == position) return;
        if (onFolderSelectListener != null) {
            // The listener runs before selectedIndex changes, so getSelectedIndex inside it still
            // returns the old row.
            onFolderSelectListener.onResult(position, folders.get(position));
        }
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnFolderSelectListener(ResultCallback onFolderSelectListener) {
        this.onFolderSelectListener = onFolderSelectListener;
    }
}
