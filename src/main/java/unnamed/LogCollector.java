/*
 * Keeps a log directory trimmed. cleanOldLogs sorts the file names, takes the newest one that is
 * not today's log, reports its full path as JSON through the LogUploader, and deletes the older
 * files. Names follow todayLogName's yyyyMMdd.log pattern, so name order is date order. start runs
 * the work on a new thread wrapped in SafeRunnable, and collectLogs is a static entry to the same
 * cleanup. cleanOldLogs is synchronized, so overlapping runs on one instance do not interleave.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCollector {
    public File dir = null;
    public LogUploader collector = null;

    public LogCollector(String dirPath, LogUploader collector) {
        dir = new File(dirPath);
        this.collector = collector;
    }

    public void start(Context context) {
        Thread thread = new Thread(new SafeRunnable(this));
        thread.start();
    }

    public final synchronized void cleanOldLogs() throws JSONException {
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }
        String[] files = dir.list();
        if (files.length == 0) {
            return;
        }
        List<String> files2 = new ArrayList<>();
        for (String file : files) {
            files2.add(file);
        }
        Collections.sort(files2);
        String biggest = files2.get(files2.size() - 1);
        String today = todayLogName();
        int totalFiles = files2.size();
        // Today's log is still in use, so the report falls back to the second-newest name and
        // today's file drops out of the delete count. Example: with three files and today's last,
        // totalFiles becomes 2. A successful upload deletes indices 0 and 1, while a failed one
        // keeps index 1 and deletes only index 0.
        if (biggest.equals(today)) {
            if (files2.size() < 2) {
                return;
            }
            biggest = files2.get(files2.size() - 2);
            totalFiles --;
        }
        String lastFileName = new File(dir.getAbsolutePath(), biggest).getPath();
        String postString = buildErrorJson(lastFileName);
        boolean success = collector.logCollect(postString);
        // 上传失败则保留最近的日志文件
        if (!success) {
            totalFiles --;
        }
        // When today's log is absent, a successful upload deletes every file, the reported one
        // included.
        for (int i = 0; i < totalFiles; i++) {
            File file = new File(dir, files2.get(i));
            file.delete();
        }
    }

    public static String buildErrorJson(String path) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "id");
            object.put("error", path);
        } catch (Exception e) {
            return "";
        }
        return object.toString();
    }

    public static void collectLogs(LogCollector collector) throws JSONException {
        collector.cleanOldLogs();
    }

    @SuppressLint("SimpleDateFormat")
    public static String todayLogName() {
        Date d = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(d) + ".log";
    }
}
