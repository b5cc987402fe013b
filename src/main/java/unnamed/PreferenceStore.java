package unnamed;

/**
 * 偏好设置存储接口
 */
public interface PreferenceStore {

    //向偏好设置中添加一个 float 值
    public void putFloat (String key, float value);

    //获取所有键
    public String[] getKeys ();

    //根据键值获取一个 float 值
    public float get (String key);
}
