package unnamed;

import android.content.Context;

/**
 * 视图工厂
 */
public interface ViewFactory  {

  /**
   * 构建View
   */
  @NotNullRef
  ViewSpec createView(@NotNullRef Context context, @NotNullRef RefreshContainer refreshLayout);

}
