/*
 * Resolves and creates the app's storage folders, builds file names from URLs and MIME-like
 * strings, maps file suffixes to type codes, icons and MIME types, and wraps common file I/O:
 * copying, saving bitmaps, reading raw resources, copying content URIs into the cache, registering
 * videos with MediaStore and opening files through a FileProvider. Storage roots come from three
 * places: shared external storage (with a data-directory fallback when it isn't mounted), the
 * public Pictures folder and the public Documents folder. Most path getters create their folder as
 * a side effect, so asking for a path is enough to make the directory exist. The only mutable
 * shared state is debugEnabled, which gates log output. The path constants are fixed at class
 * load, and one of them calls the application context, so the class must not be initialised before
 * that context exists. Expired folders are wiped in the chain resetExternalDir, then
 * resetDirIfExpired, then deleteRecursively on a background thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiTBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.security.AccessControlException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static; apart from debugEnabled, every field is a constant fixed when the class
 * is first loaded.
 */
public class FileManager {
    /**
     * Read by log() on each call; it is a plain static field with no synchronisation, so a change
     * made on one thread may not be seen at once on another.
     */
    public static boolean debugEnabled = false;
    /**
     * Subfolder created under the public Pictures directory by the first block of
     * getVideoSavePath.
     */
    public static final String imageDirName = "up_img";
    /**
     * Returned unchanged by getUpRootPath; it has a leading and a trailing slash, so it can be
     * appended straight onto externalStorageRoot, for example in resetExternalDir.
     */
    public static final String rootUpPath="/up/";
    /**
     * 72 hours in milliseconds: 72 × 3600 × 1000 = 259,200,000; resetDirIfExpired wipes a folder
     * whose last-modified age is strictly greater than this.
     */
    public static final long resetIntervalMillis = 72 * 60 * 60 * 1000L;
    /**
     * Paths from here to aiVoicePath are relative. headImgPath, imagePath, filePath,
     * compressDirPath and aiVoicePath are resolved under getStorageRoot; the video and bank paths
     * under public Pictures; excel and the wa paths under public Documents.
     */
    public static final String headImgPath = "up/headImg/";
    public static final String imagePath = "up/image/";
    public static final String filePath = "up/file/";
    /**
     * The doubled slash stays in the string that getCompressDir returns, while java.io.File
     * collapses it when the directory is created.
     */
    public static final String compressDirPath = "up//file/file_compress";
    public static final String videoPath = "up/video";
    public static final String videoBankPath = "up/video_bank";
    public static final String imgBankPath = "up/img_bank";
    public static final String fileBankPath = "up/file_bank";
    public static final String excelPath = "up/excel";
    public static final String whatsAppPath = "up/wa";
    public static final String upPath = "up/";
    public static final String whatsAppVoicePath = "up/wa/voice";
    public static final String aiVoicePath = "up/ai/voice";
    public static final String  sdcardPath="/sdcard";
    public static final String sdcardMntPath="/mnt/sdcard";
    /**
     * Evaluated once at class load, so it does not follow later changes in the storage state;
     * getStorageRoot returns it only while the state is MEDIA_MOUNTED.
     */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Computed during class initialisation from the application context; see
     * externalFilesDirOrInternal for the fallback.
     */
    public static final String externalFilesDir = externalFilesDirOrInternal();
    /**
     * Fallback root used when external storage is not mounted; because it ends in a slash,
     * getOrCreateStorageDir produces a doubled slash before the relative path, e.g. dataUpDir +
     * "/" + "up/file/".
     */
    public static final String dataUpDir = Environment.getDataDirectory().getAbsolutePath()+"/data/up/";

    /**
     * getExternalFilesDir(null) returns null when shared storage is unavailable; in that case the
     * internal files directory, which is private to the app, is used instead.
     */
    private static String externalFilesDirOrInternal() {
        File dir = MyApp.getAppContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = MyApp.getAppContext().getFilesDir();
        }
        return dir.getPath();
    }

    /**
     * Sets the read, write and execute bits for the owner only (ownerOnly = true). Each setter
     * reports failure by returning false rather than by throwing, and the results are only logged,
     * so the caller cannot tell whether anything changed.
     */
    public static void forceFilePermissions(String path){
        boolean setReadable = new File(path).setReadable(true, true);
        boolean setWritable = new File(path).setWritable(true, true);
        boolean setExecutable = new File(path).setExecutable(true, true);
        AppLogger.debug("setReadable:"+setReadable);
        AppLogger.debug("setWritable:"+setWritable);
        AppLogger.debug("setExecutable:"+setExecutable);
    }

    /**
     * Changes no permission bits: it only asks checkReadWritePermission and logs a success or
     * failure message for the result.
     */
    public static void repairFilePermission(File file) {
        try{
            if(checkReadWritePermission(file)){
                AppLogger.debug("修改文件权限成功:");
            }else{
                AppLogger.debug("修改文件权限失败3:");
            }
        }catch (AccessControlException e){
            AppLogger.debug("修改文件权限失败1:"+e.getMessage());
        }
    }

    /**
     * Picks the root for getOrCreateStorageDir: shared external storage while it is mounted,
     * otherwise dataUpDir.
     */
    public static String getStorageRoot(){
        if(isStorageReady()){
            return externalStorageRoot;
        }else{
            return dataUpDir;
        }
    }

    /**
     * The result of mkdirs is ignored, so the same path string comes back whether or not the
     * directory could be created.
     */
    public static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Joins the current root and relativePath with a slash and creates the folder. For example,
     * "up/file/" gives externalStorageRoot + "/up/file/" when storage is mounted, and dataUpDir +
     * "/up/file/" otherwise. The string is returned even if mkdirs fails.
     */
    public static String getOrCreateStorageDir(String relativePath) {
        String fullPath = getStorageRoot() + "/" + relativePath;
        File dir = new File(fullPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return fullPath;
    }

    /**
     * Only MEDIA_MOUNTED counts as ready; a read-only mount or a removed card returns false. It
     * gives the same result as isExternalStorageMounted.
     */
    public static boolean isStorageReady() {
        String state = Environment.getExternalStorageState();

        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }else{
            return true;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * A missing path is ignored silently; repair is attempted only when the existing path is
     * either not readable or not writable.
     */
    public static void fixPermissionsIfNeeded(String path) {
        File dir = new File(path);
        if (!dir.exists()) return;
        if (!dir.canRead() || !dir.canWrite()) {
            repairFilePermission(dir);
        }
    }

    /**
     * Returns true only when a SecurityManager is installed and it grants "rw" FilePermission on
     * the absolute path. With no SecurityManager the check is skipped and false is returned; a
     * denial is caught, logged and also gives false.
     */
    public static boolean checkReadWritePermission(File file) {
        try {
            FilePermission fp = new FilePermission(file.getAbsolutePath(), "rw");
            SecurityManager sm = System.getSecurityManager();
            if (sm != null) {
                sm.checkPermission(fp);
                return true;
            }
        } catch (Exception e) {
            AppLogger.debug("修改文件权限失败2:"+e.getMessage());
        }
        return false;
    }

    /**
     * Free space is available blocks × block size, taken in long arithmetic and truncated to whole
     * MB by integer division. With 4096-byte blocks, 5120 free blocks give exactly 20 MB and
     * return true, while 5119 blocks give 19.99 MB, truncated to 19, which returns false.
     */
    public static boolean hasEnoughSpace() {
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statfs.getBlockSize();
        long availableBlocks = statfs.getAvailableBlocks();
        long sizeInMB = availableBlocks * blockSize / 1024 / 1024;

        if (sizeInMB >= 20) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 遍历文件夹
     */
    public static void walkFiles(File fileDir) {
        // Descends depth-first through every subdirectory; a file, or a path that is neither a
        // file nor a directory, ends the recursion, and no entry is read or changed.
        if (fileDir.isFile()) {
            return;
        } else if (fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                walkFiles(files[i]);
            }
        }
    }

    /**
     * filePathSec is appended with no separator, so it needs a leading slash; rootUpPath "/up/"
     * gives externalStorageRoot + "/up/". When storage is not mounted nothing happens, not even
     * directory creation.
     */
    public static void resetExternalDir(String filePathSec) {
        String storageReset = externalStorageRoot + filePathSec;
        if (isStorageReady()) {
            File file2 = new File(storageReset);
            resetDirIfExpired(file2);
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String strFile) {
        File f = new File(strFile);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 指定路径创建文件夹
     */
    public static File createSdcardDir(String pathName) {
        // Always resolves against the external storage root, with no dataUpDir fallback as in
        // getStorageRoot. The result of mkdirs is ignored, so the File returned may not exist.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + pathName + File.separator);
        file.mkdirs();
        return file;
    }

    /**
     * 初始化头像文件夹
     */
    public static void ensureHeadImgDir() {
        // getHeadImgDir already creates the folder through getOrCreateStorageDir, so by the time
        // of this check it normally exists already.
        File fileDir = new File(getHeadImgDir());
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    /**
     * 初始化文件文件夹
     */
    public static void ensureFileDir() {
        // As with ensureHeadImgDir, getFileDir has already tried to create the folder before this
        // check runs.
        File fileDir = new File(getFileDir());
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    /**
     * 获取头像文件夹文件
     */
    public static String getHeadImgDir() {
        String headImgDir=getOrCreateStorageDir(headImgPath);
        return headImgDir;
    }

    public static String getImageDir() {
        String imgDir=getOrCreateStorageDir(imagePath);
        return imgDir;
    }

    /**
     * 获取文件文件夹文件
     */
    public static String getFileDir() {
        String fileDir=getOrCreateStorageDir(filePath);
        return fileDir;
    }

    public static String ensureDocumentsPath(String path1, String path2) {
        // getDocumentsSubDir creates the path1 folder under public Documents before path2 is
        // joined on.
        String path=getDocumentsSubDir(path1)+"/"+path2;
        File file=createSdcardDir(path);
        return path;
    }

    public static String getWhatsAppUserPath(String path2) {
        // Only builds a relative string with the current user id in the middle, e.g.
        // "whatsapp/<id>/" + path2; no directory is created.
        String path="whatsapp/"+ MyApp.getUserId2()+"/"+path2;
        return path;
    }

    public static String getFileDirReady() {
        // Both calls end in getOrCreateStorageDir, so the folder exists whichever order they run
        // in.
        ensureFileDir();
        String fileDir=getFileDir();
        return fileDir;
    }

    public static String getAiVoiceDir() {
        String fileDir=getOrCreateStorageDir(aiVoicePath);
        return fileDir;
    }

    /**
     * 获取文件名 + 后缀
     *
     * @return aa.png
     */
    public static String getTrailingName(String filePath) {
        // Strips trailing slashes, keeps the text after the last slash, and keeps only its last 20
        // characters so the extension survives. "a/verylongfilename_123456.png/" gives the
        // 27-character "verylongfilename_123456.png", cut to "gfilename_123456.png". A string with
        // no slash, even "aa.png", returns "", and so does null.
        if (filePath != null) {
            while (filePath.endsWith("/")) {
                filePath = filePath.substring(0, (filePath.length()-1));
            }
            if (filePath.contains("/")) {
                String ret = filePath.substring(filePath.lastIndexOf("/") + 1);
                if (ret.length() > 20) {
                    ret = ret.substring(ret.length() - 20);
                }
                return ret;
            }
        }
        return "";
    }

    public static String getWhatsAppVoicePath(String url) {
        // The URL passes through StringUtils.removeSuffix with the codec parameter text before its
        // trailing name is taken. A URL with no slash yields an empty name, and the result is then
        // just the voice folder path followed by "/".
        String voiceFileName = StringUtils.removeSuffix(url, "; codecs=opus");
        voiceFileName = getTrailingName(voiceFileName);
        return getDocumentsSubDir(whatsAppVoicePath) + "/" + voiceFileName;
    }

    public static File createFileInDir(String dir, String fileName) {
        // The directory is created first through getSdcardDirPath. createNewFile leaves an
        // existing file untouched, and an IOException is only printed, so the File is returned in
        // every case whether or not it exists on disk.
        File filePic = new File(getSdcardDirPath(dir)
                + File.separator + fileName);
        try {
            filePic.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePic;
    }

    public static String getSdcardDirPath(String dir) {
        File file = createSdcardDir(dir);
        return file.getAbsolutePath();
    }


    public static String getWhatsAppFileName(MsgBean msgBean) {
        // The message text is passed as the mime argument, so getWhatsAppFilePath uses it as the
        // preferred file name.
        String mime = msgBean.getMsgText();
        String url = msgBean.getMsgUrl();
        return getWhatsAppFilePath(mime, url);
    }

    /**
     * 获取文件存储位置
     */
    public static String getWhatsAppFilePath(String mime, String url) {
        // Name selection runs in order: the mime argument; otherwise the URL's suffix from its
        // last dot; then reduced to a bare name; and if that is still empty, "file_" plus the
        // current millis. For example, an empty mime with a URL ending "h.com/x" gives the suffix
        // ".com/x", which toPlainFileName reduces to "x".
        String name = mime;
        if (TextUtils.isEmpty(name)) {
            name = getFileSuffix(url);
        }
        name = toPlainFileName(name);
        if (TextUtils.isEmpty(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        return getDocumentsSubDir(whatsAppPath) + "/" + name;
    }

    /**
     * File.getName keeps only the last path element, so "../../a.txt" becomes "a.txt" and the
     * result is always written directly inside the whatsAppPath folder. "." and ".." become "",
     * which makes the caller fall back to a generated name. Null or empty input is returned
     * unchanged.
     */
    private static String toPlainFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String plain = new File(name).getName();
        if (".".equals(plain) || "..".equals(plain)) {
            return "";
        }
        return plain;
    }

    public static String getVideoSavePath(String name) {
        String picName;
        // The try block only creates the imageDirName folder under Pictures; on failure it shows a
        // toast and execution still continues to the video path below.
        try {
            File file1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File file = new File(file1, imageDirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            picName = System.currentTimeMillis() + ".jpg";
            File f = new File(file, picName);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(CommonUtils.getStringRes(R.string.photo_save_fail) + e.toString());
        }
        // The returned path is Pictures/up/video/ followed by the name unchanged; only the folder
        // is created, not the file.
        File file1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File file = new File(file1, videoPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file + "/" + name;
    }

    /**
     * Returns the absolute path without a trailing slash, so callers add "/" themselves; a failed
     * mkdirs is not reported.
     */
    public static String getDocumentsSubDir(String dir) {
        File doc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsoluteFile();
        File dic = new File(doc, dir);
        if (!dic.exists()) {
            dic.mkdirs();
        }
        return dic.getAbsolutePath();
    }

    /**
     * The result has no dot: "a/b.tar.gz" gives "gz". If there is no dot, lastIndexOf returns -1
     * and substring(0) returns the whole input, so "readme" gives "readme". Null or empty input
     * gives "".
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf('.');
        return path.substring(index + 1);
    }

    /**
     * 获取带点的文件后缀，例如 .png
     */
    public static String getFileSuffix(String path) {
        // A found index is always below length, so the text from the last dot to the end is
        // returned: "photo.png" gives ".png", but "a.b/c" gives ".b/c" because the dot need not be
        // in the last path element.
        if (path != null && path.contains(".")) {
            int index = path.lastIndexOf(".");
            if (index < path.length()) {
                return path.substring(index);
            }
        }
        return "";
    }

    /**
     * 从Uri中获取文件路径
     */
    public static String getPathFromUri(Activity activity, Intent intent) {
        // Reads the DATA column of the first row that the deprecated managedQuery returns for the
        // intent's URI. Any failure, such as null data, a null cursor, a missing column or an
        // empty cursor, is logged, and "" is returned.
        String path = "";
        try {
            Uri uri = intent.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("TAG-->Error", e.toString());
        }
        return path;
    }

    /**
     * fileType 1 selects the image bank and 2 the video bank; every other value, including the 0
     * and 3 returned by getFileType, selects the file bank. All three live under public Pictures,
     * and suffix is used as the whole file name.
     */
    public static String getBankFilePath(String suffix, int fileType) {
        String filePathReal;
        if (fileType == 1) {
            filePathReal = imgBankPath;
        } else if (fileType == 2) {
            filePathReal = videoBankPath;
        } else {
            filePathReal = fileBankPath;
        }
        File file1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File file = new File(file1, filePathReal);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file + "/" + suffix;
    }

    public static String getExcelFilePath(String excelFileName) {
        // The name gets a second-resolution timestamp, e.g. "report_" plus the yyyy_MM_dd_HH_mm_ss
        // stamp plus ".xls", so two calls with the same name in the same second produce the same
        // path.
        String dateTime = DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
        File file1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsoluteFile();
        File file = new File(file1, excelPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file + "/" + excelFileName + "_" + dateTime + ".xls";
    }

    /**
     * Divides by 1024 until the value drops below 1024, moving from B to KB, MB, GB and then TB,
     * which is the last unit. Bytes are truncated to an int, so -5 gives "-5B". The other units
     * are rounded half-up to one decimal: 1536 gives 1.5 and "1.5KB", and 5,242,880 gives 5120 KB,
     * then 5.0 and "5.0MB".
     */
    public static String formatFileSize(double dataSize) {
        if (dataSize < 1024) {
            return ((int) dataSize) + "B";
        } else {
            dataSize = dataSize / 1024;
            if (dataSize < 1024) {
                String enMessageSec = dataSize + "";
                // The BigDecimal is built from the double's decimal string, so it rounds the value
                // as printed, not its binary expansion; the TB branch passes the double directly.
                BigDecimal bigDecimal = new BigDecimal(enMessageSec);
                enMessageSec = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
                return enMessageSec + "KB";
            } else {
                dataSize = dataSize / 1024;
                if (dataSize < 1024) {
                    String enMessageSec = dataSize + "";
                    BigDecimal bigDecimal = new BigDecimal(enMessageSec);
                    enMessageSec = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
                    return enMessageSec + "MB";
                } else {
                    dataSize = dataSize / 1024;
                    if (dataSize < 1024) {
                        String enMessageSec = dataSize + "";
                        BigDecimal bigDecimal = new BigDecimal(enMessageSec);
                        enMessageSec = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return enMessageSec + "GB";
                    } else {
                        dataSize = dataSize / 1024;
                        BigDecimal bigDecimal = new BigDecimal(dataSize);
                        String enMessageSec = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return enMessageSec + "TB";
                    }
                }
            }
        }
    }

    /**
     * 将raw下文本读取
     */
    public static JSONObject readJsonRaw(Context context, int jsonId) {
        // Lines are joined without their newlines, which JSON parsing does not need. Decoding uses
        // the platform default charset, which is UTF-8 on Android. A read or parse failure is
        // logged and the result is null.
        JSONObject jsonObject = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(jsonId);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String jsonString = stringBuilder.toString();
            jsonObject = new JSONObject(jsonString);
        } catch (IOException | JSONException e) {
            AppLogger.debug("err:" + e);
        }
        return jsonObject;
    }

    /**
     * 将raw下文本读取
     */
    public static String readRawText(Context context, int jsonId) {
        // Newlines are dropped as in readJsonRaw. The text is assigned only after the whole
        // resource has been read, so a read error part-way through returns "" rather than partial
        // text.
        String jsonString = "";
        try {
            InputStream inputStream = context.getResources().openRawResource(jsonId);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            jsonString = stringBuilder.toString();
        } catch (IOException e) {
            AppLogger.debug("err:" + e);
        }
        return jsonString;
    }

    /**
     * 本地视频第一帧图
     */
    public static Bitmap getLocalVideoThumbnail(String videoPath) {
        // setDataSource runs outside the try, so a bad path throws to the caller; only a failure
        // while extracting the frame is caught, and that gives null.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath); //videoPath本地视频的路径
        Bitmap bitmap = null;
        try {
            bitmap = media.getFrameAtTime();
        } catch (Exception e) {
            AppLogger.debug("err-getLocalVideoThumbnail" + e);
        }
        return bitmap;
    }

    //根据后缀获取文件类型
    public static int getFileType(String pathDir) {
        // Returns 0 for unknown, 1 for image and 2 for video; audio, text, word, excel, pdf and
        // apk all give 3. The first matching array wins, so a suffix listed in two arrays takes
        // the earlier code. Suffixes listed only in the ppt or compressor arrays are not checked
        // here and give 0. The arrays are read again from resources on every call.
        Resources mResources = MyApp.getAppContext().getResources();
        int fileType = 0;
        if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_image_file_suffix))) {
            fileType = 1;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_video_file_suffix))) {
            fileType = 2;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_audio_file_suffix))) {
            fileType = 3;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_file_file_suffix))) {
            fileType = 3;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_word_file_suffix))) {
            fileType = 3;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_excel_file_suffix))) {
            fileType = 3;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_pdf_file_suffix))) {
            fileType = 3;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_apk_file_suffix))) {
            fileType = 3;
        }
        return fileType;
    }

    //根据后缀获取文件图标
    public static int getFileIconRes(String pathDir) {
        // The checks run in the order image, pdf, ppt, word, excel, then compressed; the unknown
        // icon is the default, so video, audio and apk files all get it.
        Resources mResources = MyApp.getAppContext().getResources();
        int fileType = R.mipmap.ic_mailbox_file_unknown;
        if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_image_file_suffix))) {
            fileType = R.mipmap.ic_mailbox_file_jpg;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_pdf_file_suffix))) {
            fileType = R.mipmap.ic_mailbox_file_pdf;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_ppt_file_suffix))) {
            fileType = R.mipmap.ic_mailbox_file_pptx;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_word_file_suffix))) {
            fileType = R.mipmap.ic_mailbox_file_word;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_excel_file_suffix))) {
            fileType = R.mipmap.ic_mailbox_file_xlsx;
        } else if (endsWithAnySuffix(pathDir, mResources.getStringArray(R.array.ease_compressor_file_suffix))) {
            fileType = R.mipmap.ic_mailbox_file_zip;
        }
        return fileType;
    }


    /**
     * 判断是否以一些指定后缀结尾
     */
    public static boolean endsWithAnySuffix(String pathDir, String[] suffixs) {
        // Only the path is lowercased, not the suffixes, so array entries must be lowercase to
        // match: "IMG.JPG" matches ".jpg" but never ".JPG". A null or empty path, or a null or
        // empty array, gives false.
        if (!TextUtils.isEmpty(pathDir) && suffixs != null && suffixs.length > 0) {
            for (String suffix : suffixs) {
                if (pathDir.toLowerCase().endsWith(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据 文件后缀 自动打得到对应的 Mime类型
     *
     * @param localFilePath 例如 .text .mp4 .mp3 .......
     */
    public static String getMimeType(Context context, String localFilePath) {

        Resources mResources = context.getResources();

        if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_image_file_suffix))) {
            return "image/*";
        } else if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_video_file_suffix))) {
            return "video/*";
        } else if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_audio_file_suffix))) {
            return "audio/*";
        } else if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_file_file_suffix))) {
            return "text/plain";
        } else if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_word_file_suffix))) {
            return "application/msword";
        } else if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_excel_file_suffix))) {
            return "application/vnd.ms-excel";
        } else if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_pdf_file_suffix))) {
            return "application/pdf";
        } else if (endsWithAnySuffix(localFilePath, mResources.getStringArray(R.array.ease_apk_file_suffix))) {
            return "application/vnd.android.package-archive";
        } else {
            return "application/octet-stream";
        }
    }

    /**
     * Exists, is-a-file and readable are checked in that order; each failure logs and returns
     * false before any stream is opened. FileOutputStream creates or truncates newPath, whose
     * parent folder must already exist. Bytes are copied through a 1 KB buffer, and any I/O
     * exception gives false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread;
            File oldfile = new File(oldPath);
            if (oldfile.exists() == false) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (oldfile.isFile() == false) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (oldfile.canRead() == false) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            FileInputStream fis = new FileInputStream(oldPath);
            FileOutputStream fos = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ((byteread = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, byteread);
            }
            fis.close();
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存bitmap成jpg文件
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filePath) {
        // JPEG at quality 100; true means only that no exception was thrown, because the boolean
        // from compress is not checked. A null bitmap throws inside the try and gives false.
        try {
            File file = new File(filePath);
            FileOutputStream fstream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fstream);
            fstream.flush();
            fstream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Overwrites the file at the external storage root; content.getBytes() uses the platform
     * default charset, and all exceptions propagate to the caller.
     */
    public static void writeToSdcard(String fileName, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(content.getBytes());
        fos.close();
    }

    /**
     * The system scan broadcast is sent first, then a MediaStore row is inserted with the MIME
     * type fixed to video/mp4 whatever the extension.
     */
    public static void addVideoToMediaStore(Context context, String videoPath) {
        File oFile = new File(videoPath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oFile));
        context.sendBroadcast(intent);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, oFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // From Android Q the row is inserted as pending and then updated to IS_PENDING 0 with
        // DATE_EXPIRES cleared, which makes it visible to other apps. DISPLAY_NAME receives the
        // full path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.DISPLAY_NAME, oFile.getPath());
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // IS_PENDING = 1表示暂时不分享
            // 此处跳过文件复制的部分代码，我们直接通过更新IS_PENDING的值将文件插入到媒体库数据库中
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Video.Media.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
        } else {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // LocalBroadcastManager delivers only inside this process, so this second scan intent
            // reaches only the app's own registered receivers.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + oFile.getPath())));
        }
    }

    public static Bitmap createVideoThumbnail(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // The platform thumbnail is scaled and centre-cropped to 200 × 200; OPTIONS_RECYCLE_INPUT
        // recycles the intermediate bitmap b1.
        Bitmap b1 = ThumbnailUtils.createVideoThumbnail(new File(filePath).getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
        return ThumbnailUtils.extractThumbnail(b1, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Files are deleted; each directory is emptied bottom-up, then deleted and immediately
     * recreated. A tree dir/a.txt, dir/sub/b.txt therefore ends as empty dir and dir/sub. Since
     * the folder's contents change, its modification time normally moves to now, which restarts
     * the resetDirIfExpired interval.
     */
    public static void deleteRecursively(File fileDir) {
        if (fileDir.isFile()) {
            fileDir.delete();
            return;
        } else if (fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            fileDir.delete();
            fileDir.mkdirs();
        }
    }

    /**
     * Writes at info level, and only while debugEnabled is true.
     */
    public static void log(String message) {
        if (debugEnabled) {
            Log.i("tag1-FileManager", message);
        }
    }

    /**
     * Empty URL gives the current millis plus suffix. Otherwise the text after the last slash is
     * kept, and suffix is appended only when that text has no dot. "h/a/b" with ".jpg" gives
     * "b.jpg", "h/a/pic.png" stays "pic.png", and a URL with no slash or ending in a slash gives
     * just ".jpg".
     */
    public static String buildFileNameFromUrl(String url, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return System.currentTimeMillis() + suffix;
        }
        String fileNameReal = "";
        if (url.contains("/")) {
            int index = url.lastIndexOf("/");
            if (index < url.length()) {
                fileNameReal = url.substring(index + 1);
            }
        }
        if (!TextUtils.isEmpty(fileNameReal)) {
            if (!fileNameReal.contains(".")) {
                fileNameReal = fileNameReal + suffix;
            }
        } else {
            fileNameReal = suffix;
        }
        return fileNameReal;
    }

    /**
     * With a slash, prefix plus the last path element is returned, with suffix added if it has no
     * dot. Without a slash, the URL is treated as an id, cut to its last 13 characters, and a
     * prefix of "0" is dropped. For example, "12345678901234567" with prefix "0" and ".amr" gives
     * "5678901234567.amr". An empty URL gives prefix plus suffix.
     */
    public static String buildUniqueFileName(String url, String prefix, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return prefix + suffix;
        }
        String fileName = "";
        if (url.contains("/")) {
            int index = url.lastIndexOf("/");
            if (index < url.length()) {
                fileName = url.substring(index + 1);
            }
        } else {
            String userId = url;
            if (userId.length() > 13) {
                userId = userId.substring(userId.length() - 13);
            }
            if ("0".equals(prefix)) {
                prefix = "";
            }
            fileName = userId;
        }
        String fileNameReal = "";
        if (!TextUtils.isEmpty(fileName)) {
            if (!fileName.contains(".")) {
                fileNameReal = fileName + suffix;
            } else {
                fileNameReal = fileName;
            }
        } else {
            fileNameReal = suffix;
        }
        return prefix + fileNameReal;
    }

    public static String buildTimestampName(String suffix) {
        // An underscore always separates the two parts, so suffix "a.jpg" gives the current
        // millis, then "_a.jpg".
        String fileNameReal = System.currentTimeMillis() + "_" + suffix;
        return fileNameReal;
    }

    /**
     * Fires ACTION_GET_CONTENT for openable content, aimed at the file's parent folder and typed
     * from the file's own extension; the type is null when the extension is unknown. From Android
     * N, the authority packageName + ".fileProvider" must match the manifest and the provider
     * paths must cover that folder, or getUriForFile throws. That exception, a missing parent, or
     * a missing handler activity all give false.
     */
    public static boolean openFileWithChooser(Context mContext, String filePath) {
        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri2 = null;
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            File parentFile = file.getParentFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                uri2 = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", parentFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri2, type);//设置Uri和类型
            } else {
                uri2 = Uri.fromFile(parentFile);
                intent.setDataAndType(uri2, type);//设置Uri和类型
            }
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openFile(Context mContext, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri2 = null;
            final String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                uri2 = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri2, type);//设置Uri和类型
            } else {
                uri2 = Uri.fromFile(file);
                intent.setDataAndType(uri2, type);//设置Uri和类型
            }
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showResId(R.string.open_file_err_free_standing);
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            // 把文件保存到沙盒
            ContentResolver contentResolver = context.getContentResolver();
            // currentTimeMillis and the rounded value, which lies between 1000 and 2000, are both
            // numbers and are added before the string join, so the stem is a single number: millis
            // plus that offset. The extension comes from the content's MIME type.
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            try {
                InputStream is = contentResolver.openInputStream(uri);
                File cacheFile = new File(context.getCacheDir().getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cacheFile);
                // The cache file is assigned before copying, so it is returned even if
                // FileUtils.copy fails and leaves it partial.
                file = cacheFile;
                try {
                    FileUtils.copy(is, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * The folder's age is now minus lastModified. Last modified 80 hours ago gives 288,000,000 ms,
     * which exceeds 259,200,000, so the folder is wiped. The wipe runs on a new thread and this
     * method returns without waiting for it. A missing folder is created instead.
     */
    public static void resetDirIfExpired(File fileDir) {
        if (fileDir.exists()) {
            long lastModifiedTime = fileDir.lastModified();
            long intervalMillis = System.currentTimeMillis() - lastModifiedTime;
            if (intervalMillis > resetIntervalMillis) {
                new Thread() {
                    @Override
                    public void run() {
                        deleteRecursively(fileDir);
                    }
                }.start();
            } else {
                log("不重置文件夹");
            }
        } else {
            fileDir.mkdirs();
        }
    }

    /**
     * Returns the text after the last slash, e.g. "image/png" gives "png". If there is no slash or
     * nothing follows it, as in "a/b/", the input is returned unchanged, and null stays null.
     */
    public static String getFileNameFromPath(String mime) {
        String fileName = null;
        if (mime != null) {
            if (mime.contains("/")) {
                fileName = mime.substring(mime.lastIndexOf("/")+1);
            }
        }
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return mime;
    }

    /**
     * 解析文本则敏感词库
     * app/src/main/res/raw/sensitive_words
     */
    public static List<AiTBean> loadSensitiveWords(Context context) {
        // readRawText drops newlines before the text is parsed into AiTBean items.
        String sensitivewords = FileManager.readRawText(context, R.raw.sensitive_words);
        List<AiTBean> wordTypeList = JsonUtils2.parseListOfClass(sensitivewords, AiTBean.class);
        return wordTypeList;
    }

    public static String getCompressDir() {
        // Resolved under getStorageRoot like the other up/ folders, so the folder is created when
        // the path is asked for.
        return getOrCreateStorageDir(compressDirPath);
    }

    public static String getUpRootPath(){
        return rootUpPath;
    }

    public static String getUserPath(String path){
        // Builds a relative path only, with the current user id between "app/user/" and path;
        // nothing is created on disk.
        String userPathFix="app/user/"+ MyApp.getUserId2()+"/";
        userPathFix=userPathFix+path;
        return userPathFix;
    }
}
