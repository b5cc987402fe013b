/*
 * A View that places 16 circle-cropped bitmaps on a circular arc and turns them with a horizontal
 * drag. An item's angle is currentAngle minus its slot in cycles times a 10° step, minus the live
 * scrollOffset. getItemRect converts that angle into a position, scale and alpha. Once an item
 * passes beyond either end, getItemRect shifts its slot by 16 so it re-enters at the other end.
 * draw asks getItemRect for every item and paints the ones it returns. The touch listener sets
 * scrollOffset while dragging and folds it into currentAngle on release.
 */
package com.ralrevex.view.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.xs.cross.telsato.R;

import java.math.BigInteger;

/**
 * 图片仿手指轮转
 */
public class ByHead2 extends View {


    /**
     * This value sizes the bitmaps and cycles arrays, and init fills indices 0 to 15 explicitly,
     * so these must change together.
     */
    public final int imageCount = 16;

    public Paint paint = new Paint();

    public int selectedIndex = 7;
    // 16 个 IMG
    public Bitmap[] bitmaps = new Bitmap[imageCount];


    // 是 canvas 画布大小
    public int viewWidth = 720;
    /**
     * The geometry uses these fixed sizes, not the measured size of the view: centerX is 360, and
     * init derives centerY using viewHeight.
     */
    public int viewHeight = 1280;

    // 椭圆中心坐标
    public int centerX = viewWidth / 2;
    public int centerY;

    // 椭圆长半径
    public int radius = 700;
    // 椭圆短半径
    public int radiusY = 700;
    // 2Π 周长角度
    public double angleRange = (float) (2 * Math.PI);
    // 一周切分 36 等分
    public float angleStep = (float) (angleRange / 36);
    // 可视区域元素个数
    public int visibleCount = 8;
    // 用于计算下边界弧度
    public int visibleStart = imageCount - visibleCount - 1;
    // 初始 3/2π + visibleCount * angleStep
    public float currentAngle = (float) (angleRange / 4 * 3 + visibleCount * angleStep);

    // 上边界弧度
    public final float topAngle = (float) (angleRange / 4 * 3 + visibleCount * angleStep);

    // 下边界弧度
    public final float bottomAngle = (float) (angleRange / 4 * 3 - visibleStart * angleStep);

    // 每个 item 的弧度偏移序号，越界时循环加减 imageCount
    public int[] cycles = new int[imageCount];

    // 左边界
    public float maxAngle = (float) (angleRange / 6 * 5);

    /**
     * The angle in radians subtracted from every item while a drag is in progress. It is zero
     * between gestures, because release folds it into currentAngle.
     */
    public float scrollOffset = 0;

    // item 宽度(Px)
    public int itemWidth = 80;
    // item 高度(Px)
    public int itemHeight = 80;
    // item 颜色的 alpha 上限 (0xff000000)
    public long alphaRange;
    // 是否正在滑动
    public boolean scrolling = false;

    public int pendingCount = 0;

    public int touchCount = 0;

    public ByHead2(Context context) {
        super(context);
        init();
    }

    public ByHead2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Crops a square from the bitmap and masks it to a circle whose diameter equals the shorter
     * side, returning a new ARGB_8888 bitmap with transparent corners.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int outerWidth = bitmap.getWidth();
        int outerHeight = bitmap.getHeight();
        int bitmapWidth = outerWidth;
        int bitmapHeight = outerHeight;

        int bitmapOuterR;
        int left;
        int top;
        int width;
        int height;
        // A wide source keeps its centred square, since width is used as the rect's right edge:
        // 120x80 gives left 20 and source rect (20, 0, 100, 80). A tall or square source keeps its
        // top square, so 80x120 gives (0, 0, 80, 80).
        if (outerWidth > outerHeight) {
            bitmapOuterR = outerHeight / 2;
            top = 0;
            bitmapHeight = outerHeight;
            bitmapWidth = outerHeight;
            left = (outerWidth - outerHeight) / 2;
            width = outerWidth - left;
            height = outerHeight;
        } else {
            bitmapOuterR = outerWidth / 2;
            left = 0;
            bitmapWidth = outerWidth;
            bitmapHeight = outerWidth;
            top = 0;
            width = outerWidth;
            height = outerWidth;
        }

        // 真正画布为内圆的外切矩形，如圆的外切正方形
        Bitmap circleBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        // 原图裁剪区域
        Rect rect = new Rect(left, top, width, height);
        // 新图覆盖区域
        Rect rect2 = new Rect(0, 0, bitmapWidth, bitmapHeight);
        RectF rectF = new RectF(rect2);

        // 设置抗锯齿
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // 覆盖图层 圆
        paint.setColor(0xff424242);
        // A rounded rectangle with a corner radius of half its side is a full circle. Under SRC_IN
        // the bitmap drawn next keeps only the pixels over that circle, so the fill serves only as
        // an opaque mask.
        canvas.drawRoundRect(rectF, bitmapOuterR, bitmapOuterR, paint);
        //圆和图片的叠加处理
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 底图
        canvas.drawBitmap(bitmap, rect, rect2, paint);

        return circleBitmap;
    }


    @Override
    public void draw(Canvas canvas) {
        // 清空画布
        canvas.drawColor(0xffffff);

        RectF itemRect;
        // Items are painted in index order, so a higher index lands on top where rects overlap.
        // getItemRect returns null for items outside the x bounds.
        for (int i = 0; i < imageCount; i++) {
            itemRect = getItemRect(i);
            if (null != itemRect) {
                // 缩放、位移，并设置透明度
                canvas.drawBitmap(bitmaps[i], null, itemRect, paint);
            }
        }

        super.draw(canvas);

    }


    /**
     * Besides building the rect, this sets the shared paint's colour and may shift
     * cycles[position], so draw uses the paint right after each call.
     */
    public final RectF getItemRect(int position) {

        // 该 item 真实弧度
        float actualAngle = currentAngle - cycles[position] * angleStep - scrollOffset;
        // 越过边界时循环到另一端
        if (actualAngle > topAngle + angleStep) {
            // With the initial values the angles run from 350° for item 0 down to 200° for item
            // 15. Passing 360° adds 16 to the slot, lowering the angle by 160°; going under 190°
            // subtracts 16, raising it by 160°. The rect below still uses the pre-wrap angle, but
            // x is then far outside the view.
            cycles[position] += imageCount;
            log("左");
        }
        if (actualAngle < bottomAngle - angleStep) {
            cycles[position] -= imageCount;
            log("右");
        }

        // 真实 x
        float actualX = (float) (centerX - radius * Math.cos(actualAngle));

        // 可视区域外, 跳过渲染
        if (actualX <= -itemWidth || actualX >= viewWidth + itemWidth) {
            // From x = 360 - 700 cos(angle), an angle of 270° sits at the centre. Only angles
            // between roughly 231° and 309° give x inside (-80, 800), which at 10° spacing is
            // about eight items.
            return null;
        }

        // 该 item 真实 y
        float actualY = (float) (centerY - radius * Math.sin(actualAngle));

        // 计算缩放尺寸
        float scale = 1.3f - (Math.abs(actualX - centerX) / 600);
        // 计算透明度
        long alpha = (long) (alphaRange * (1 - Math.abs(actualX - centerX) / 600));

        // At x = 360 the scale is 1.3, so the item is 104 px, and the colour's top byte, which is
        // the alpha the paint applies to the bitmap, is 0xff. 300 px away the scale is 0.8, giving
        // 64 px, and the top byte is 0x7f.
        paint.setColor((int) alpha);

        // 以该 item 真实坐标为中心计算缩放后的显示区域
        float x = actualX - itemWidth * scale / 2;
        // y grows downward, so with centerY at -34 the item at 270° sits at y = 666, while one at
        // 231° rides higher at about 510.
        float y = actualY - itemHeight * scale / 2;
        return new RectF(x, y, x + itemWidth * scale, y + itemHeight * scale);
    }

    @SuppressLint("ResourceType")
    public final void init() {
        // 0xffffffff minus 0x00ffffff leaves 0xff000000, which is held in a long because it
        // exceeds the int range.
        alphaRange = new BigInteger("ffffffff", 16).longValue() - new BigInteger("00ffffff", 16).longValue();
        // With radius and radiusY both 700 this is sqrt(490000 - 122500), which truncates to 606.
        // Subtracting 640 below leaves centerY at -34.
        centerY = (int) StrictMath.pow(radius * radius - (radiusY * radiusY) / 4, 0.5);
        // 纵向偏移半个画布高度
        centerY = centerY - viewHeight / 2;


        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitmaps[0] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_green));
        bitmaps[1] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_orange));
        bitmaps[2] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_orange_orange));
        bitmaps[3] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_yellow));
        bitmaps[4] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_send_details_ing));
        bitmaps[5] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_send_details_succeed));
        bitmaps[6] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_send_details_fail));
        bitmaps[7] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_green));
        bitmaps[8] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_orange));
        bitmaps[9] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_orange_orange));
        bitmaps[10] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_yellow));
        bitmaps[11] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_send_details_ing));
        bitmaps[12] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_send_details_succeed));
        bitmaps[13] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_send_details_fail));
        bitmaps[14] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_send_succeed_bule));
        bitmaps[15] = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_select1_blue_green));

        // Each bitmap is replaced by its circular crop. cycles starts as 0 to 15, so item i sits i
        // steps below currentAngle.
        for (int i = 0; i < imageCount; i++) {
            bitmaps[i] = toCircle(bitmaps[i]);
            cycles[i] = i;
        }

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta is measured from the down position, so each move recomputes
                        // scrollOffset from scratch. A full 720 px drag gives 2π/6, which is 60°
                        // or six item steps. A rightward drag lowers every angle and moves the
                        // items right.
                        dragDelta = event.getX() - downX;
                        scrollOffset = (float) (dragDelta / viewWidth * angleRange / 6);
                        // 触发重绘
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        //当前item的弧度纠正
                        currentAngle -= scrollOffset;
                        // Moving the finished drag into currentAngle keeps every item where it was
                        // last drawn, so resetting scrollOffset causes no jump. maxAngle is
                        // shifted by the same amount.
                        maxAngle -= scrollOffset;
                        // 初始化
                        scrollOffset = 0;
                        break;
                }
                // Returning true for every action, ACTION_DOWN included, keeps the move and up
                // events of the gesture coming to this listener.
                return true;
            }
        });

    }

    public float downX;
    public float dragDelta;

    public final void logIndex(int i) {
        Log.i("tag1-ByHead2", "" + i);
    }


    public final void log(String s) {
        Log.i("tag1-ByHead2", s);
    }

}
