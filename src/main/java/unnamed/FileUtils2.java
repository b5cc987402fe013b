/*
 * Static file helpers. The first serves a local file to a WebView as a WebResourceResponse, with a
 * MIME type found from the extension that getFileExtension returns. The second deletes a directory
 * tree depth-first, and the third reads a whole text file and parses it into a JSONObject.
 * Failures are logged through AppLogger, and the response and JSON helpers return null when they
 * fail.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FileUtils2
{
	
	public static WebResourceResponse createWebResourceResponse(String url) {
		WebResourceResponse response = null;
		// Gives null for an empty or null url, for a path that does not exist, or when opening the
		// file throws.
		if (!TextUtils.isEmpty(url)) {
			File file = new File(url);
			if (file.exists()) {
				try {
					InputStream localCopy = new FileInputStream(file);
					String extension = FileUtils2.getFileExtension(url);
					// MimeTypeMap gives null for an unknown extension, and that null is passed on
					// as the response MIME type.
					String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					Map<String, String> headers = new HashMap<>();
					// A wildcard CORS header lets pages of any origin read this local response.
					headers.put("Access-Control-Allow-Origin", "*");
					response = new WebResourceResponse(mimeType, "UTF-8", localCopy);
					response.setResponseHeaders(headers);
					
				}
				catch (Throwable e) {
					AppLogger.error(e);
				}
			}
		}
		return response;
	}
	
	/**
	 * 递归删除文件夹
	 */
	public static void deleteRecursively(String path) {
		File file = new File(path);
		// A path that is missing or is a plain file is left untouched, so this never deletes a
		// single file.
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory()) {
						deleteRecursively(f.getAbsolutePath());
					}
					else {
						f.delete();
					}
				}
			}
			// The directory is deleted last, once its children are gone, because File.delete fails
			// on a directory that is not empty.
			file.delete();
		}
	}
	
	/**
	 * 获取文件后缀
	 */
	public static String getFileExtension(String url) {
		// Takes the text after the last dot in the whole string, so "a/b/page.html" gives "html".
		// A string with no dot gives itself back, since lastIndexOf returns -1 and the substring
		// starts at 0.
		return url.substring(url.lastIndexOf(".") + 1);
	}
	
	/**
	 * 从本地文件中读取json对象
	 *
	 * @param fileName 文件路径名称
	 * @return json对象
	 */
	public static JSONObject readFileToJson(String fileName) {
		final String tag = "mspl";
		JSONObject result = null;
		try {
			StringBuilder buffer = new StringBuilder();
			InputStream inputStream = new FileInputStream(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			// readLine drops line breaks, so the lines are joined with nothing between them before
			// the text is parsed.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			String str = buffer.toString();
			AppLogger.debug(tag, "readFileToJSON result=" + str);
			result = new JSONObject(str);
		}
		catch (Throwable e) {
			// Failures in reading and in JSON parsing both end here, and the method then returns
			// null.
			AppLogger.error(e);
		}
		return result;
	}
}
