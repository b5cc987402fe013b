/*
 * Answers extension and MIME-type lookups, each time asking MimeTypeProvider for a replacement map
 * and using it only when the provider exists and is enabled, otherwise falling back to the
 * platform MimeTypeMap. The URL lookup is static; the other lookups are instance methods reached
 * through the lazily created, synchronized singleton.
 */
package unnamed;

import android.webkit.MimeTypeMap;

/**
 * 文件MIME类型帮助类
 */
public class MimeTypeHelper {

  public static MimeTypeHelper instance;

  /**
   * The fallback here is the static platform helper, which needs no singleton map.
   */
  public static String getExtensionFromUrl(String url) {
    MimeTypeProvider mimeTypeProvider = MimeTypeProvider.getInstance();
    if (mimeTypeProvider != null && mimeTypeProvider.isEnabled()) {
      return mimeTypeProvider.getMimeTypeMap().getFileExtensionFromUrl(url);
    }
    return MimeTypeMap.getFileExtensionFromUrl(url);
  }

  public static synchronized MimeTypeHelper getInstance() {
    // Created once on first call; synchronized keeps two threads from each building one.
    if (instance == null) {
      instance = new MimeTypeHelper();
    }
    return instance;
  }

  /**
   * 获取给定MIME类型对应的文件后缀
   *
   * @param mimeType 给定MIME
   */
  public String getExtensionFromMimeType2(String mimeType) {
    MimeTypeProvider mimeTypeProvider = MimeTypeProvider.getInstance();
    if (mimeTypeProvider != null && mimeTypeProvider.isEnabled()) {
      return mimeTypeProvider.getMimeTypeMap().getExtensionFromMimeType(mimeType);
    }
    return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
  }

  /**
   * The argument is handed to the map as a file extension and the matching MIME type is returned.
   */
  public String getMimeTypeFromExtension2(String mimeType) {
    MimeTypeProvider mimeTypeProvider = MimeTypeProvider.getInstance();
    if (mimeTypeProvider != null && mimeTypeProvider.isEnabled()) {
      return mimeTypeProvider.getMimeTypeMap().getMimeTypeFromExtension(mimeType);
    }
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType);
  }

  /**
   * 是否有MIME类型的后缀
   */
  public boolean hasExtension2(String extension) {
    MimeTypeProvider mimeTypeProvider = MimeTypeProvider.getInstance();
    if (mimeTypeProvider != null && mimeTypeProvider.isEnabled()) {
      return mimeTypeProvider.getMimeTypeMap().hasExtension(extension);
    }
    return MimeTypeMap.getSingleton().hasExtension(extension);
  }

  /**
   * 是否有MIME类型
   */
  public boolean hasMimeType2(String mimeType) {
    MimeTypeProvider mimeTypeProvider = MimeTypeProvider.getInstance();
    if (mimeTypeProvider != null && mimeTypeProvider.isEnabled()) {
      return mimeTypeProvider.getMimeTypeMap().hasMimeType(mimeType);
    }
    return MimeTypeMap.getSingleton().hasMimeType(mimeType);
  }

}
