/*
 * Deletes and measures the app's cache directories. getCacheDirs lists the internal cache, the
 * FileManager compress directory and, when external storage is mounted, the external cache.
 * clearAllCache deletes each listed tree on a new thread and then reports back on the main looper.
 * getTotalCacheSize adds calculateSize over the same list and formats the total with formatSize.
 */
package com.telsato.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileManager;
import unnamed.AppLogger;
import com.telsato.tools.Callbacks.BooleanCallback;

public class CacheCleaner {
    /**
     * 删除所有缓存*/
    public static void clearAllCache(Context context,BooleanCallback callback) {
        // Deletion runs off the main thread. The callback then runs on the main thread and gets
        // true whatever the single deletes returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                List<File> cacheDirs = getCacheDirs(context);
                for (File dir:cacheDirs){
                    deleteFile(dir);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.debug("清除所用时间:" + (System.currentTimeMillis() - currentTimeMillis));
                        callback.accept(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes children depth-first, because a directory must be empty before it can be deleted.
     * The first child that fails stops the walk and returns false, and the rest stay in place. A
     * null path counts as success, and the given directory itself is removed as well as its
     * contents.
     */
    public static boolean deleteRecursively(File filePath){
        if (filePath != null && filePath.isDirectory()) {
            String[] children = filePath.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteRecursively(new File(filePath, child)))
                        return false;
                }
            }
        }
        return filePath == null || filePath.delete();
    }

    public static List<File> getCacheDirs(Context context) {
        List<File> files=new ArrayList<>();
        files.add(context.getCacheDir());
        files.add(new File(FileManager.getCompressDir()));
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            files.add(context.getExternalCacheDir());
        }
        return files;
    }

    /**
     * Adds the lengths of the regular files under the directory, recursing into subdirectories. A
     * path that cannot be listed, null included, gives 0, and an exception returns whatever was
     * summed so far.
     */
    public static long calculateSize(File file) {
        long size = 0;
        try {
            File[] files = file.listFiles();
            if(files!=null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size = size + calculateSize(files[i]);
                    } else {
                        size = size + files[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 and stops at the first unit whose value is at least 1, rounding half up to
     * two places. Anything under 1024 bytes prints as 0KB. For example, 1536 bytes gives 1.50KB
     * and 5242880 bytes gives 5.00MB.
     */
    public static String formatSize(double size) {
        double kiloByte = size/1024;
        if(kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte/1024;
        if(megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte/1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取所有缓存大小*/
    public static String getTotalCacheSize(Context context) {
        // If listing fails, the sum stops early and the partial total is formatted.
        long cacheSize = 0;
        try {
            List<File> cacheDirs = getCacheDirs(context);
            for (File dir:cacheDirs){
                cacheSize+=calculateSize(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(cacheSize);
    }

    public static boolean deleteFile(File filePath) {
        return deleteRecursively(filePath);
    }

}
