package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 视图工厂
 */
public interface ViewFactory  {

  /**
   * 构建View
   */
  @NonNull
  RefreshComponent createView(@NonNull Context context, @NonNull RefreshLayout refreshLayout);

}
