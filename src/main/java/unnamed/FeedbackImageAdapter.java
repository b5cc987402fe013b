/*
 * Binds a grid of picked feedback images plus one add tile to a list of MyTypeBean, where a bean
 * whose text is null stands for the add tile and any other text is an image path. Tapping the add
 * tile hands that bean to the callback, and tapping delete removes an image from the shared item
 * list, puts the add tile back when needed and refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class FeedbackImageAdapter extends BaseRecyclerAdapter<MyTypeBean> {

	public int maxCount;
	
	public FeedbackImageAdapter(Context context, List<MyTypeBean> list, int maxCount,ObjectCallback callback) {
		super(context, list, R.layout.item_feedback_img);
		this.onItemClickListener = callback;
		this.maxCount = maxCount;
	}
	
	@Override
	public void convert(ViewHolder2 holder, MyTypeBean data, int position) {
		View llImgContainer = holder.getView(R.id.ll_img);
		View llAddContainer = holder.getView(R.id.ll_add);
		String path = data.getText();
		// A null path marks the add tile, so the add layout and the image layout are shown in turn
		// and never both at once.
		boolean isAdd = path == null;
		llAddContainer.setVisibility(isAdd ? View.VISIBLE : View.GONE);
		llImgContainer.setVisibility(isAdd ? View.GONE : View.VISIBLE);
		if (isAdd){
			// The count leaves out the one add tile, so two images plus the add tile with maxCount
			// 3 shows "(2/3)".
			holder.setText(R.id.tv_img_size,"("+(getItems().size()-1)+"/"+maxCount+")");
			holder.setOnClickListener(R.id.ll_add, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onItemClickListener.accept(data);
				}
			});
		}else {
			ImageLoader.load(getContext(),path,(ImageView)holder.getView(R.id.img),8);
			holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Removes from the same list the adapter renders. For example, with maxCount 3
					// and three images and no add tile, removing one leaves 2 items, which equals
					// maxCount-1 with an image last, so a new empty bean is added as the add tile.
					getItems().remove(data);
					// 删除后未满且末项不是添加项时,补回添加项
					if (getItems().size()==maxCount-1&&!getItems().isEmpty()&&getItems().get(getItems().size()-1).getText()!=null){
						getItems().add(new MyTypeBean());
					}
					refresh();
				}
			});
		}
	}
}
