/*
 * Builds a three-piece image puzzle from a bundled picture: a button press scales the picture
 * once, picks three random top-left points on it, crops a baffleSize square at each and cuts it
 * into a circle. Scaling, picking and cropping run on a worker thread, then a main-thread post
 * shuffles the three piece views, shows the circular baffle at the first point and loads the
 * pieces into the views in shuffled order. The picks must run first, second, third, because each
 * later pick compares against earlier positions held in the shared pos fields.
 */
package com.xs.cross.telsato.ui.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ViewUtils;

public class RandomImgActivity extends BaseActivity {
    public int baffleSize = ViewUtils.dpToPx(70.0F);
    public int sonWidth = baffleSize;
    public int sonHeight = baffleSize;
    /**
     * Minimum per-axis distance between piece positions, half of baffleSize, so 35 dp.
     */
    public int minGap = baffleSize / 2;
    public ImageView imgView, imgBaffle, imgSon1, imgSon2, imgSon3;
    public List<ImageView> sonViews = new ArrayList<>();
    public int pos1X, pos1Y, pos2X, pos2Y, pos3X, pos3Y;
    public Bitmap sourceBitmap, piece1, piece2, piece3;
    /**
     * Stay 0 until the first press scales the bitmap; the zero width doubles as the not-yet-scaled
     * flag.
     */
    public int sourceWidth, sourceHeight;

    @Override
    public void initView() {
        setTitleAndRefresh("随机裁剪");
        imgView = findViewById(R.id.img);
        imgBaffle = findViewById(R.id.img_baffle);
        imgSon1 = findViewById(R.id.img_son1);
        imgSon2 = findViewById(R.id.img_son2);
        imgSon3 = findViewById(R.id.img_son3);
        // Hidden until placeBaffle moves it onto the first piece's position.
        imgBaffle.setVisibility(View.GONE);

        Bitmap mp = CommonUtils.getBitmapRes(getContext(), R.mipmap.logo);
        // circleCrop recycles the bitmap it is given, so mp is reassigned rather than reused.
        imgBaffle.setImageBitmap(circleCrop(mp));
        mp = CommonUtils.getBitmapRes(getContext(), R.mipmap.ic_chat_user_info_top_back);
        imgView.setImageBitmap(mp);
        sourceBitmap = mp;
        sonViews.add(imgSon1);
        sonViews.add(imgSon2);
        sonViews.add(imgSon3);
        int size = baffleSize;
        ViewUtils.setSize(imgBaffle, size, size);
        size = baffleSize;
        ViewUtils.setSize(imgSon1, size, size);
        size = baffleSize;
        ViewUtils.setSize(imgSon2, size, size);
        size = baffleSize;
        ViewUtils.setSize(imgSon3, size, size);
    }

    @Override
    public void loadData() {
        findViewById(R.id.but_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (sourceBitmap != null) {
                            // Scaling happens once per activity; later presses reuse the scaled
                            // bitmap and sizes.
                            if (sourceWidth == 0) {
                                sourceWidth = sourceBitmap.getWidth();
                                sourceHeight = sourceBitmap.getHeight();
                                int newWidth = MyApp.getScreenHeight();
                                // Keeps the aspect ratio with the multiply done first, e.g.
                                // 1000x500 scaled to a width of 2000 gives a height of 2000 * 500
                                // / 1000 = 1000.
                                int newHeight = newWidth * sourceHeight / sourceWidth;
                                Bitmap newSBB = scaleBitmap(sourceBitmap, newWidth, newHeight);
                                sourceBitmap = newSBB;
                                sourceWidth = newWidth;
                                sourceHeight = newHeight;
                                Base0Activity.logMessage("bw:" + sourceWidth);
                                Base0Activity.logMessage("bh:" + sourceHeight);
                                Base0Activity.logMessage("sonBw:" + sonWidth);
                            }
                        } else {
                            Base0Activity.logMessage("空的啊");
                            return;
                        }
                        //裁剪子图
                        runPickFirst(RandomImgActivity.this);
                        // The second and third picks read the positions set just before them, so
                        // this order must stay.
                        runPickSecond(RandomImgActivity.this);
                        runPickThird(RandomImgActivity.this);

                        // Views are touched only inside this main-thread post; the worker thread
                        // above only fills fields.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                //放置子图
                                Collections.shuffle(sonViews);
                                // After the shuffle piece1 can land in any of the three views,
                                // while the baffle always marks pos1.
                                runPlaceBaffle(RandomImgActivity.this);
                                ImageLoader.loadImage(getContext(), piece1, sonViews.get(0));
                                ImageLoader.loadImage(getContext(), piece2, sonViews.get(1));
                                ImageLoader.loadImage(getContext(), piece3, sonViews.get(2));
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Returns a new square bitmap with transparent corners; the source is recycled, so callers
     * must not use it afterwards.
     */
    public static Bitmap circleCrop(Bitmap source) {
        if (source == null) {
            return null;
        }
        //获取原图的宽和高
        int width = source.getWidth();
        int height = source.getHeight();

        float tw = width, th = height, targetR, left = 0, top = 0, right, bottom;
        // Tall images keep their top square, e.g. 100x200 uses the source rect (0,0,100,100); wide
        // ones keep the centered square, e.g. 200x100 uses (50,0,150,100) with radius 50.
        if (width <= height) {
            targetR = width / 2;
            th = tw;
            left = 0;
            top = 0;
            right = tw;
            bottom = tw;
        } else {
            targetR = height / 2;
            tw = th;
            left = (width - height) / 2;
            top = 0;
            right = width - left;
            bottom = th;
        }
        //构建空白的目标bitmap
        //目标bitmap的宽高一样就是圆形图片了
        Bitmap tarBitmap = Bitmap.createBitmap((int) tw, (int) th, Bitmap.Config.ARGB_8888);
        Canvas tarCanvas = new Canvas(tarBitmap);
        //构建目标和矩形和裁剪矩形
        Rect tarRectSrc = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect tarRect = new Rect(0, 0, (int) tw, (int) th);
        RectF tarRectF = new RectF(tarRect);
        //创建画笔
        Paint paint = new Paint();
        //让画笔抗锯齿
        paint.setAntiAlias(true);
        //先画一个矩形，不然进行最后的SRC_IN时显示不了效果
        tarCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A rounded rectangle whose corner radius is half its side is a full circle, which becomes
        // the mask.
        tarCanvas.drawRoundRect(tarRectF, targetR, targetR, paint);
        //设置相交模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //画指定原图中的区域到指定目标中去(和上面的矩形相交)
        tarCanvas.drawBitmap(source, tarRectSrc, tarRect, paint);
        //释放原图bitmap以节约内存
        if (!source.isRecycled()) {
            source.recycle();
        }
        return tarBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Each axis gets its own factor, so an unequal ratio stretches the image; the final true
        // smooths the scaled pixels.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * 第一个图随机选取原图上的位置，然后截取该位置的子图。
     */
    public final void pickFirstPos() {
        pos1X = randomX();
        pos1Y = randomY();
        piece1 = cropPiece(pos1X, pos1Y);
    }

    /**
     * 第二个图随机选择原图上的另一个位置,该位置距离第一图要有35dp的间隔
     */
    public final void pickSecondPos() {
        pos2X = randomX();
        // Each axis is redrawn separately until it lies at least minGap from the first piece, so
        // the two pieces are apart on both x and y.
        while (Math.abs(pos1X - pos2X) < minGap) {
            pos2X = randomX();
        }
        pos2Y = randomY();
        while (Math.abs(pos1Y - pos2Y) < minGap) {
            pos2Y = randomY();
        }
        piece2 = cropPiece(pos2X, pos2Y);
    }

    /**
     * 第三个图随机选择原图上的另一个位置，原图中存在这样的位置时，该位置距离第一图和第二图都要有35dp的间隔
     */
    public final void pickThirdPos() {
        pos3X = randomX();
        // Checked before looping so that, when no value on an axis is far enough from both earlier
        // picks, the first random draw is kept instead of searching.
        boolean freeX = hasFreeSpot(pos1X, pos2X, sourceWidth - sonWidth);
        while (freeX && (Math.abs(pos1X - pos3X) < minGap || Math.abs(pos2X - pos3X) < minGap)) {
            pos3X = randomX();
        }
        pos3Y = randomY();
        boolean freeY = hasFreeSpot(pos1Y, pos2Y, sourceHeight - sonHeight);
        while (freeY && (Math.abs(pos1Y - pos3Y) < minGap || Math.abs(pos2Y - pos3Y) < minGap)) {
            pos3Y = randomY();
        }
        piece3 = cropPiece(pos3X, pos3Y);
    }

    /**
     * Scans the same 0..range-1 values randomX and randomY draw from; with range 100, minGap 35, a
     * 10 and b 60 the scan reaches v 95, which is 85 and 35 away, and returns true.
     */
    private boolean hasFreeSpot(int a, int b, int range) {
        for (int v = 0; v < range; v++) {
            if (Math.abs(a - v) >= minGap && Math.abs(b - v) >= minGap) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在第一个图的位置中放置一个挡板
     */
    public final void placeBaffle() {
        // The cast requires imgBaffle to sit in a RelativeLayout; the margins reuse the crop's
        // pixel coordinates as offsets from the parent's top-left.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBaffle.getLayoutParams();
        params.leftMargin = pos1X;
        params.topMargin = pos1Y;
        imgBaffle.setLayoutParams(params);
        imgBaffle.setVisibility(View.VISIBLE);
    }

    public static void runPickFirst(RandomImgActivity ac) {
        ac.pickFirstPos();
    }

    public static void runPickSecond(RandomImgActivity ac) {
        ac.pickSecondPos();
    }

    public static void runPickThird(RandomImgActivity ac) {
        ac.pickThirdPos();
    }

    public static void runPlaceBaffle(RandomImgActivity ac) {
        ac.placeBaffle();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_random_img;
    }

    public Bitmap cropPiece(int x, int y) {
        // The square intermediate crop is recycled inside circleCrop; only the circular result
        // survives.
        return circleCrop(Bitmap.createBitmap(sourceBitmap, x, y, sonWidth, sonHeight));
    }

    /**
     * 在原图随机选择一个位置，该位置放置指定sonWidth*sonHeight大小的子图
     */
    public final int randomX() {
        Random r = new Random();
        // nextInt's exclusive bound keeps x + sonWidth within the width, e.g. a 1080 px width and
        // a 210 px piece allow 0..869; the bound must be positive or nextInt throws.
        int randomX = r.nextInt(sourceWidth - sonWidth);
        return randomX;
    }

    /**
     * 在原图随机选择一个位置，该位置放置指定sonWidth*sonHeight大小的子图
     */
    public final int randomY() {
        Random r = new Random();
        // Same bound rule as randomX, applied to the height.
        int randomY = r.nextInt(sourceHeight - sonHeight);
        return randomY;
    }
}
