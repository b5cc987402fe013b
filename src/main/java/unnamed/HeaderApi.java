package unnamed;

import java.util.HashMap;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * 客户端API 头部信息获取接口
 */
public interface HeaderApi {

    /**
     * 获取此次请求的请求头
     * @param stateFlag 请求状态
     */
    @Nullable
    public HashMap <String, String> getHeaders (@NonNull StateFlag stateFlag);
}
