/*
 * Builds share requests for WeChat through its open SDK, and for the system share sheet. Image
 * shares go through size reduction: compressToLimit shrinks a bitmap whose in-memory size exceeds
 * a limit, scaleForBytes derives a thumbnail from it, and compressBitmapToBytes encodes the
 * thumbnail as JPEG bytes. WeChat share messages are sent through sendRequest, which checks that
 * the client is installed and sets the entry activity's share flag first. Callers pass scene
 * numbers 0–2, which toWeChatScene maps to SDK constants. A webpage share that has a thumbnail URL
 * downloads it on a new thread while a loading dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareUtils {
    /**
     * This is the byte target that shareBitmap passes to scaleForBytes. The thumbnail bytes
     * actually sent are then re-encoded once at JPEG quality 20.
     */
    public static final long THUMB_MAX_BYTES = 100 * 1024; // 缩略图最大限制为100KB

    /**
     * Asks the app-wide IWXAPI from MyApp whether the WeChat client is installed. sendRequest
     * sends nothing when this returns false.
     */
    public static boolean isWeChatInstalled(){
        IWXAPI iwxapi = MyApp.getWxApi();
        if (iwxapi.isWXAppInstalled()) {
            return true;
        }
        return false;
    }

    /**
     * @param bitmap 原图数据
     * @param quality 传入任意值时先以质量20压缩
     * @return 压缩后的数据
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int... quality) {
        // Returns null for a null bitmap or when encoding throws. Otherwise the input bitmap is
        // recycled before returning, so callers must not draw or reuse it afterwards.
        if (bitmap == null) {
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Only whether a quality argument is present matters, not its value. Any argument
            // fixes the quality at 20. Because factor is then 20, the loop below never runs and
            // the result comes from a single pass.
            int factor = quality.length != 0 ? 20 : 100;
            if (quality.length != 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, output);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, factor, output);
            }
            // Stops below 65536 bytes (64 KB, the SDK's thumbnail limit) or once factor reaches
            // 20. factor drops by 20 after each pass, so without a quality argument it re-encodes
            // at most at 100, 80, 60 and 40, and the result can still exceed the bound.
            while ((output.toByteArray().length > 65536 && factor != 20)) {
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, factor, output);
                factor -= 20;
            }
            byte[] thumbData = output.toByteArray();
            bitmap.recycle();
            output.close();
            return thumbData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 背景变白色
     * @param bitmap
     * @return
     */
    public static Bitmap withWhiteBackground(Context context, Bitmap bitmap) {
        // Draws the source at the origin onto a same-sized ARGB_8888 bitmap filled with white. The
        // returned bitmap is new, and the source is not recycled.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.drawColor(context.getResources().getColor(android.R.color.white));
        newCanvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
        return newBitmap;
    }

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. shareBitmap compares this against a bitmap's in-memory
     * allocation size, not against an encoded size.
     */
    public final static long MAX_SHARE_BYTES = 10*1024*1024;
    /**
     * 图片尺寸压缩
     * 策略：循环压缩质量，后再尺寸变小，然后比例缩小
     * @param bitmap 原图
     * @param maxCompressBytes 压缩限制字节数
     * @return 压缩后的图片
     */
    public static Bitmap compressToLimit(Bitmap bitmap, long maxCompressBytes) {
        if (bitmap == null) {
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Example: a 4000×3000 bitmap at 4 bytes per pixel is 48,000,000 bytes, over the
            // 10,485,760 limit. Passes at factor 80, 60 and 40 rescale it to 3200×2400, 2560×1920
            // and 2048×1536 (12,582,912 bytes). Factor then reaches 20, the loop ends, and the
            // proportional scaling below takes over.
            int factor = 80;
            // The size tested is the bitmap's allocation size, not the JPEG length written to
            // output, so only the 4/5 rescale lowers it. Each rescale leaves about 64% of the
            // previous size. The factor test limits the loop to at most three passes.
            while (getBitmapByteCount(bitmap) > maxCompressBytes && factor > 20) {
                // 首先压缩质量
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, factor, output);
                factor -= 20;
                logDebug("compress:"+FileManager.formatFileSize(getBitmapByteCount(bitmap)));
                if(getBitmapByteCount(bitmap) > maxCompressBytes){
                    // 然后再尺寸变小
                    bitmap = scaleBitmap(bitmap, bitmap.getWidth() * 4/5, bitmap.getHeight()*4/5);
                }
                logDebug("zoomImage:"+FileManager.formatFileSize(getBitmapByteCount(bitmap)));
            }
            logDebug("循环压缩后图片大小:"+FileManager.formatFileSize(getBitmapByteCount(bitmap)));
            output.close();
            // Continuing the example: 12,582,912 / 10,485,760 = 1.2. Each side is divided by √1.2
            // ≈ 1.095 and then multiplied by 0.8, giving about 1496×1122.
            if(getBitmapByteCount(bitmap) > maxCompressBytes){
                // 最后比例缩小
                bitmap = scaleForCompressedBytes(bitmap,factor, maxCompressBytes);
                logDebug("压缩后图片大小:"+FileManager.formatFileSize(getBitmapByteCount(bitmap)));
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when encoding or scaling throws, so callers then get null.
        return null;
    }

    // 等比缩小
    public static Bitmap scaleForBytes(Bitmap bitmap, long maxBytes) {
        if (bitmap == null) {
            return null;
        }
        // The scale ratio is the length of a quality-80 JPEG divided by maxBytes. Each side is
        // divided by the square root of that ratio, so the area falls by the ratio, and then
        // multiplied by 0.8. Example: a 409,600-byte JPEG against the 102,400-byte target gives
        // ratio 4, so 1000×800 becomes 400×320. A JPEG smaller than the target gives a ratio below
        // 1, which enlarges the bitmap.
        int quality = 80;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] dataBytes = output.toByteArray();
        long size = dataBytes.length;
        double scale = size / (double)maxBytes;
        Bitmap newBitmap = scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(scale) * 0.8, bitmap.getHeight() / Math.sqrt(scale) * 0.8);
        return newBitmap;
    }
    // 等比缩小
    public static Bitmap scaleForCompressedBytes(Bitmap bitmap,int quality, long maxBytes) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] dataBytes = output.toByteArray();
        // Unlike scaleForBytes, the ratio here comes from the bitmap's allocation size rather than
        // from the encoded length. The same square-root and 0.8 factors then apply.
        long size = getBitmapByteCount(bitmap);
        double scale = size / (double)maxBytes;
        Bitmap newBitmap = scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(scale) * 0.8, bitmap.getHeight() / Math.sqrt(scale) * 0.8);
        return newBitmap;
    }
    public static void logDebug(String info){
        AppLogger.debug(info);
    }
    //bitmap是待缩放的图片,高和宽是期望图片的规格大小
    public static Bitmap scaleBitmap(Bitmap bitmap, double targetWidth, double targetHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale factor is worked out per axis as target divided by current size, so width and
        // height can scale by different amounts. createBitmap with filtering applies the matrix to
        // the whole source.
        float sx = (float) targetWidth / width;
        float sy = (float) targetHeight / height;
        matrix.postScale(sx, sy);
        Bitmap finalBmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return finalBmp;
    }
    /**
     * Gives the in-memory allocation size, not an encoded size. compressToLimit,
     * scaleForCompressedBytes and shareBitmap compare their limits against this value.
     */
    public static int getBitmapByteCount(Bitmap bitmap){
        return bitmap.getAllocationByteCount();
    }

    /**
     * 下载缩略图后发送消息
     * @param imageUrl 缩略图地址
     * @param context
     * @param msg
     * @param scene
     * @param dialog 加载框，发送后关闭
     */
    public static void loadThumbAndSend(String imageUrl, Context context, WXMediaMessage msg, int scene, Dialog dialog){
        // shareWebpageToWeChat calls this on a new worker thread, so the blocking download does
        // not run on the caller's thread.
        URL url = null;
        try {
            url = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            // A malformed URL leaves url null. The exception thrown here is caught by the
            // IOException handler, as are connection failures, so the message is still sent, just
            // without thumbData.
            if (url == null) throw new MalformedURLException(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // If the response can't be decoded as an image, the white-backed logo thumbnail is
            // used instead.
            if(bitmap == null){
                bitmap = getLogo256Thumb(context);
            }
            msg.thumbData = compressBitmapToBytes(bitmap,1);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = toWeChatScene(scene);
        sendRequest(req);
        // The dialog is dismissed after the send attempt whatever happened to the thumbnail,
        // including when the client is not installed.
        if(dialog.isShowing()) dialog.dismiss();
    }

    /**
     * 发送请求到微信，未安装时提示
     * @param req
     */
    public static void sendRequest(SendMessageToWX.Req req){
        // The static share flag is set on WXEntryActivity before the request is sent. When the
        // client is missing, only a toast is shown and nothing is sent.
        if(isWeChatInstalled()) {
            WXEntryActivity.isShareRequest = true;
            MyApp.getWxApi().sendReq(req);
        }else {
            ToastUtils.showShort("请先安装微信");
        }
    }

    // 拉起小程序
     public static void launchMiniProgram(IWXAPI api){
         // Sends directly through the given api instead of sendRequest, so there is no
         // installation check and the share flag is not set.
         WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
         req.userName = "YOUR_MINI_PROGRAM_USER_NAME";
         req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
         api.sendReq(req);
     }

    public static void shareBitmap(Bitmap bitmap, int scene){
        if(bitmap == null){
            return;
        }
        // A bitmap whose in-memory size exceeds MAX_SHARE_BYTES is first reduced by
        // compressToLimit, and the image object is built from the result.
        double size = getBitmapByteCount(bitmap);
        if(size > MAX_SHARE_BYTES){
            logDebug("原图片大小:"+FileManager.formatFileSize(size));
            bitmap = compressToLimit(bitmap, MAX_SHARE_BYTES);
        }
        // 初始化图片对象
        WXImageObject imageObj = new WXImageObject(bitmap);
        // 初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        // 设置缩略图
        Bitmap thumbBmp = scaleForBytes(bitmap, THUMB_MAX_BYTES);
        if(thumbBmp==null){
            ToastUtils.showShort("图片异常");
            return;
        }
        msg.thumbData = compressBitmapToBytes(thumbBmp,1);
        // 初始化SendMessageToWX.Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction identifier.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toWeChatScene(scene);
        sendRequest(req);
    }
    /**
     * 其他分享方式
     */

    /**
     * 分享图片
     *
     * @param path 地址
     */
    public static void shareImageFile(Activity context, String path) {
        Uri uri = null;
        // From API 24, file URIs can't be handed to other apps, so a content URI is built through
        // FileProvider. The authority, package name plus ".fileProvider", must match a provider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 直接调用系统分享，让用户选择
     *
     * @param text 需要分享的文本
     */
    public static void shareTextViaChooser(Activity context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public static void shareTextToWeChat(String text, int scene) {
        // 1.初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 2.初始化一个WXMediaMessage对象，填写描述
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is also used as the description and, below, as the transaction, so two shares
        // of the same text carry the same transaction.
        msg.description = text;
        // 3.构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = text;//  transaction字段作为唯一标识一个请求
        req.message = msg;
        req.scene = toWeChatScene(scene);
        sendRequest(req);
    }
    /**
     * 分享视频
     * @param context
     * @param videoUrl
     * @param title
     * @param description
     * @param scene
     */
    public static void shareVideoToWeChat(Context context, String videoUrl, String title, String description, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        // The thumbnail comes from a bundled resource, not from the video, and is encoded once at
        // quality 20.
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), + R.mipmap.ic_data_bank_add_video);
        msg.thumbData = compressBitmapToBytes(thumbBmp,1);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toWeChatScene(scene);
        sendRequest(req);
    }

    public static void shareAppLink(Context context, String textUrl, String title, String thumbUrl, int scene){
        // The description comes from the share_app_text string resource. Whether the thumbnail is
        // downloaded or the logo is used is decided by thumbUrl, as in shareWebpageToWeChat.
        shareWebpageToWeChat(context,textUrl,title, CommonUtils.getStringRes(R.string.share_app_text),thumbUrl, scene);
    }

    /**
     * 分享网页
     * @param title 标题
     * @param messageAction 描述
     * @param thumbUrl 缩略图;
     * 逻辑：默认使用应用图标，有图片则展示对应图片
     */
    public static void shareWebpageToWeChat(Context context, String textUrl, String title, String messageAction, String thumbUrl, int scene) {
        WXWebpageObject res = new WXWebpageObject();
        res.webpageUrl = textUrl;
        WXMediaMessage msg = new WXMediaMessage(res);
        msg.title = title;
        // One description string fills four fields: messageAction, mediaTagName, messageExt and
        // description.
        msg.messageAction = messageAction;
        msg.mediaTagName = messageAction;
        msg.messageExt = messageAction;
        msg.description = messageAction;// 添加描述信息，在包含地址的情况下描述和地址同时存在。
        // For a non-blank thumbUrl, a loading dialog is shown that outside touches can't cancel.
        // Downloading and sending happen on a new thread, which also dismisses the dialog, so this
        // method returns before the request goes out.
        if(!StringUtils.isBlank(thumbUrl)){
            Dialog dialog = HttpUtils.createDefaultDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            if(!dialog.isShowing())dialog.show();
            new Thread(() -> loadThumbAndSend(thumbUrl,context,msg,scene,dialog)).start();
        }else {
            // Without a thumbnail URL, the logo is encoded with no quality argument.
            // compressBitmapToBytes therefore starts at quality 100 and steps down while the
            // result is over 65,536 bytes.
            msg.thumbData = compressBitmapToBytes(getLogo256Thumb(context));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = toWeChatScene(scene);
            sendRequest(req);
        }
    }

    /**
     * 分享网页
     * @param title 标题
     * @param messageAction 描述
     */
    public static void shareWebpageWithBitmap(String location, String title, String messageAction,Bitmap bitmap, int scene) {
        WXWebpageObject res = new WXWebpageObject();
        res.webpageUrl = location;
        WXMediaMessage msg = new WXMediaMessage(res);
        msg.title = title;
        msg.messageAction = messageAction;
        msg.mediaTagName = messageAction;
        msg.messageExt = messageAction;
        msg.description = messageAction;// 添加描述信息，在包含地址的情况下描述和地址同时存在。
        // With no quality argument, encoding steps down from quality 100. The bitmap passed in is
        // recycled by this call.
        msg.thumbData = compressBitmapToBytes(bitmap);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = messageAction;//  transaction字段作为唯一标识一个请求
        req.message = msg;
        req.scene = toWeChatScene(scene);
        sendRequest(req);
    }

    /**
     * 分享APP链接（显示 Logo）
     * @param activity
     * @param scene
     * @param textUrl 链接地址
     */
    public static void shareAppLinkWithLogo(Activity activity,int scene, String textUrl){
        // The logo thumbnail is passed in as the bitmap and is recycled once it has been encoded.
        // The title is a fixed string.
        shareWebpageWithBitmap(textUrl, "跨境魔方", CommonUtils.getStringRes(R.string.share_app_text), getLogo256Thumb(activity), scene);
    }


    // 获取 微信需要的缩略图
    public static Bitmap getLogo256Thumb(Context context){
        // JPEG has no alpha channel, so the logo is redrawn over white before it is used as a
        // thumbnail.
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), + R.mipmap.logo256);
        thumbBmp = withWhiteBackground(context,thumbBmp);
        return thumbBmp;
    }

    /**
     * 获取Logo 图片
     * @param context
     * @return
     */
    public static Bitmap getLogoBitmap(Context context){
        // Returns the plain logo resource, without the white background that thumbnails get.
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), + R.mipmap.logo);
        return thumbBmp;
    }

    /**
     * Any value other than 0, 1 or 2 falls back to the friend-chat scene, the same as 0.
     */
    public static int toWeChatScene(int scene){
        // scene 对应关系：0 -好友，1 -朋友圈，2 -收藏
        if(scene==0) return SendMessageToWX.Req.WXSceneSession;
        else if(scene==1) return SendMessageToWX.Req.WXSceneTimeline;
        else if(scene==2) return SendMessageToWX.Req.WXSceneFavorite;
        else return SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * Same as shareBitmap, with the two arguments in the opposite order.
     */
    public static void shareBitmapForScene(int scene, Bitmap bitmap){
        shareBitmap(bitmap, scene);
    }
}
