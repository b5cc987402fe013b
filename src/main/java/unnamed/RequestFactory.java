package unnamed;

import java.util.Map;

public class RequestFactory {
    /**
     * 构造缓存对象
     *
     * @param signature         // 签名，对这个model的唯一声明
     * @param transformations   // 转换的集合
     * @param resourceClass     // 原始的资源类型
     * @param transcodeClass    // 转换的资源类型
     */
    public CacheKey create(Object model, Key signature, int width, int height, Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass, Class<?> transcodeClass, Options options) {
        // Every argument becomes part of the key, so a change in size, transformations, classes or
        // options gives a separate cache entry.
        return new CacheKey(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
