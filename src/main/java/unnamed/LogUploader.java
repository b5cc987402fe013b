/*
 * Sends collected log text; logCollect returns true on success.
 */
package unnamed;

/*日志上传：把收集到的日志内容提交出去，成功返回 true*/
public interface LogUploader {
    boolean logCollect(String postString);
}
