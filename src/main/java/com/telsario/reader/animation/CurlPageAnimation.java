/*
 * Draws a page-curl turn from the touch point and the page corner nearest the gesture.
 * setStartPoint and setDirection pick that corner through updateCorner, setTouchPoint pins y in
 * some cases, and drawFrame calls calcPoints before painting four layers in order: the page
 * outside the curl, the page under it, the fold shadows, then the mirrored back of the flap.
 * drawNextPage must run first because it rebuilds curlPath, which later layers clip against, and
 * drawFrontPage sets rotateAngle, which drawBackPage reads. startAnimation sends a Scroller to the
 * end point.
 */
package com.telsario.reader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.Scroller;

import com.telsario.reader.ReaderApp;
import com.telsario.reader.R;
import com.telsario.reader.util.ColorResUtils;
import com.telsario.reader.util.ReadConfig;

public class CurlPageAnimation extends PageAnimation {
    private int cornerX = 1;
    private int cornerY = 1;

    ColorMatrixColorFilter colorFilter;
    Matrix matrix;

    /**
     * 翻页曲线的各关键点
     */
    PointF pointTopLeft = new PointF();
    PointF pointControlTop = new PointF();

    PointF pointVertexTop = new PointF();
    PointF pointEndTop = new PointF();

    PointF pointEndBottom = new PointF();
    PointF pointControlBottom = new PointF();
    PointF pointVertexBottom = new PointF();
    PointF pointBottomRight = new PointF();

    float midX, midY;
    /**
     * Only entries 0, 1, 3 and 4 are rewritten in drawBackPage; the zeros at 2 and 5 and the last
     * row 0, 0, 1 stay, so any translation comes from the pre- and post-translate calls.
     */
    float[] reflectMatrixValues = new float[]{0f, 0, 0, 0, 0, 0, 0, 0, 1};
    private Path curlPath = new Path();
    private Path clipPath = new Path();

    private float diagonal;
    Paint paint;
    float rotateAngle;
    private float shadowWidth;
    private float foldLength, cosAngle, sinAngle;
    private double foldAngle;
    float touchDistance;
    private float crossX, crossY, lineIntercept, lineSlope;
    private int cornerDistance;
    private float rotateDegrees, shadowOffset;
    private float moveDistance;

    GradientDrawable backShadowRight, backShadowLeft;
    GradientDrawable frontShadowRight, frontShadowLeft;
    GradientDrawable foldShadowRight, foldShadowLeft;
    GradientDrawable cornerShadowBottom, cornerShadowTop;

    /**
     * True for the bottom-left and top-right corners; it selects the Left and Bottom shadow
     * drawables and flips the y sign in foldAngle and in the start point of the fold-shadow clips.
     */
    boolean isDiagonalCorner;

    public CurlPageAnimation(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight){
        super(currentPage, nextPage, viewWidth, viewHeight);
        // The diagonal is the length of every shadow strip, so a strip still reaches across the
        // whole page after the canvas is rotated.
        diagonal = (float) Math.hypot(viewWidth, viewHeight);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initShadows();

        ColorMatrix cm = new ColorMatrix();
        float a = 1f;
        // A 4x5 color matrix with a on the diagonal; with a = 1 it leaves every channel unchanged
        // when drawBackPage applies it.
        cm.set(new float[]{a, 0, 0, 0, 0f, 0, a, 0, 0, 0f, 0, 0, a, 0f, 0f, 0, 0, 0, 1f, 0.0f});
        colorFilter = new ColorMatrixColorFilter(cm);
        matrix = new Matrix();
        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;
        animationDuration = 400;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // For next the current page is the one curling: it is drawn outside the curl and mirrored
        // on the flap, while the next page shows under the curl; pre swaps the two bitmaps.
        if(getDirection().equals(Direction.next)){
            calcPoints();
            // drawNextPage receives curlPath itself, rebuilds it, then clips with it, so the clip
            // always uses this frame's points.
            drawNextPage(canvas, currentPage, curlPath);
            drawFrontPage(canvas, nextPage);
            drawFoldShadows(canvas);
            drawBackPage(canvas, currentPage);
        }else {
            calcPoints();
            drawNextPage(canvas, nextPage, curlPath);
            drawFrontPage(canvas, currentPage);
            drawFoldShadows(canvas);
            drawBackPage(canvas, nextPage);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        // Once settled, a cancelled turn shows the page it started from and a completed one shows
        // the other bitmap.
        if(isCancelled())
            canvas.drawBitmap(currentPage, 0, 0, null);
        else
            canvas.drawBitmap(nextPage, 0, 0, null);
    }

    @Override
    public void setCancelled(boolean cancelled) {
        super.setCancelled(cancelled);
    }

    @Override
    public void startAnimation(Scroller scroller) {
        int dx, dy;
        // Cancelled: x runs to the width for next with a right corner, otherwise to 0, and y runs to
        // the corner's edge. pre overrides x to end at -viewWidth.
        if (isCancelled()) {
            if (cornerX > 0 && getDirection().equals(Direction.next))
                dx = (int) (viewWidth - touchPoint.x);
            else
                dx = -(int) touchPoint.x;

            if (!getDirection().equals(Direction.next))
                dx = (int)-(viewWidth + touchPoint.x);
            if (cornerY > 0) {
                dy = (int) (viewHeight - touchPoint.y);
            } else {
                dy = -(int) touchPoint.y;
            }
        } else {
            // Not cancelled: next with a right corner ends at x = -viewWidth, otherwise at 2 *
            // viewWidth. With cornerY 0, y ends at 1.
            if (cornerX > 0 && getDirection().equals(Direction.next))
                dx = -(int) (viewWidth + touchPoint.x);
            else
                dx = (int)(viewWidth - touchPoint.x + viewWidth);
            if (cornerY > 0)
                dy = (int) (viewHeight - touchPoint.y);
            else
                dy = (int) (1 - touchPoint.y);
        }
        // The scroll starts from the truncated touch point and lasts the fixed 400 ms set in the
        // constructor, not scaled by distance as in the slide animation.
        scroller.startScroll((int)touchPoint.x, (int)touchPoint.y, dx, dy, animationDuration);
    }

    @Override
    public void setDirection(Direction direction) {
        super.setDirection(direction);
        switch (direction) {
            case pre:
                // A pre turn uses the bottom edge and the right corner: a start on the left half
                // is mirrored before updateCorner. With startX exactly equal to the integer
                // viewWidth / 2, the mirrored value equals that half too and the bottom-left
                // corner is chosen.
                if(startX > viewWidth / 2)
                    updateCorner(startX, viewHeight);
                else
                    updateCorner(viewWidth - startX, viewHeight);
                break;
            case next:
                // A next gesture starting on the left half is mirrored onto the right half so the
                // corner is on the right edge while the row still follows startY; starts on the
                // right keep the corner set by setStartPoint.
                if(viewWidth / 2 > startX)
                    updateCorner(viewWidth - startX, startY);
                break;
        }
    }

    @Override
    public void setStartPoint(float startX, float startY) {
        super.setStartPoint(startX, startY);
        // setDirection may later replace the corner chosen here.
        updateCorner(startX, startY);
    }

    @Override
    public void setTouchPoint(float x, float y) {
        super.setTouchPoint(x, y);
        // Pins the drag to the bottom edge for pre turns and for starts in the middle third of the
        // height, which gives a vertical fold. Example with height 1920: a next start at y = 1000
        // gives touch y = 1920.
        if ((startY > viewHeight / 3 && startY < viewHeight * 2 / 3) || getDirection().equals(Direction.pre))
            touchPoint.y = viewHeight;
        // This test overrides the one above for next starts between a third and a half of the
        // height: y becomes 1, just below the top corner row updateCorner picks for those starts.
        // Example with height 1920: startY 800 gives touch y = 1.
        if (startY > viewHeight / 3 && startY < viewHeight / 2 && getDirection().equals(Direction.next))
            touchPoint.y = 1;
    }

    /**
     * 初始化阴影渐变
     */
    private void initShadows() {
        int[] mBackShadowColors = new int[] {0x111111, 0x32111111};  // 背后的阴影
        backShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mBackShadowColors);
        backShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        backShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int[] mFrontShadowColors = new int[]{0xB4111111, 0x111111};   // 前面的阴影
        frontShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mFrontShadowColors);
        frontShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        frontShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mFrontShadowColors);
        frontShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int[] mFoldShadowColors = new int[]{0x32111111, 0x111111};    // 折叠阴影
        foldShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mFoldShadowColors);
        foldShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        foldShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mFoldShadowColors);
        foldShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int[] mFolderShadwColors = new int[]{0x32111111, 0x111111};   // 折叠阴影
        cornerShadowBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mFolderShadwColors);
        cornerShadowBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerShadowTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mFolderShadwColors);
        cornerShadowTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    private void drawBackPage(Canvas canvas, Bitmap bitmap) {
        // The flap shadow width is the smaller of half the gap from pointTopLeft to
        // pointControlTop and half the gap from pointEndBottom to pointControlBottom; both are 50
        // in the calcPoints example, so the strip is 50 wide.
        shadowWidth = Math.min(Math.abs((pointTopLeft.x + pointControlTop.x) / 2 - pointControlTop.x),
                Math.abs((pointEndBottom.y + pointControlBottom.y) / 2 - pointControlBottom.y));

        clipPath.reset();
        // The clip polygon is the folded flap: both Bezier midpoints, the top curve end, the touch
        // point and the bottom curve end.
        clipPath.moveTo(pointVertexBottom.x, pointVertexBottom.y);
        clipPath.lineTo(pointVertexTop.x, pointVertexTop.y);
        clipPath.lineTo(pointEndTop.x, pointEndTop.y);
        clipPath.lineTo(touchPoint.x, touchPoint.y);
        clipPath.lineTo(pointBottomRight.x, pointBottomRight.y);
        clipPath.close();

        canvas.save();
        try{
            // If either clip call throws, the exception is ignored and drawing continues with the
            // clip as it stands.
            canvas.clipPath(curlPath);
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        }catch (Exception e){
        }

        paint.setColorFilter(colorFilter);
        // cosAngle and sinAngle are the unit direction from pointControlTop to pointControlBottom,
        // the fold line. In the example that vector is (200, -200), so cosAngle is about 0.707 and
        // sinAngle about -0.707.
        foldLength = (float) Math.hypot(cornerX - pointControlTop.x, pointControlBottom.y - cornerY);
        cosAngle = (cornerX - pointControlTop.x) / foldLength;
        sinAngle = (pointControlBottom.y - cornerY) / foldLength;
        // These entries form the reflection across a line of that direction, [1 - 2sin², 2cos·sin;
        // 2cos·sin, 1 - 2cos²]; translating to pointControlTop and back makes the mirror line pass
        // through it, flipping the page over the fold onto the flap.
        reflectMatrixValues[0] = 1 - 2 * sinAngle * sinAngle;
        reflectMatrixValues[1] = 2 * cosAngle * sinAngle;
        reflectMatrixValues[3] = reflectMatrixValues[1];
        reflectMatrixValues[4] = 1 - 2 * cosAngle * cosAngle;

        matrix.reset();
        matrix.setValues(reflectMatrixValues);
        matrix.preTranslate(-pointControlTop.x, -pointControlTop.y);
        matrix.postTranslate(pointControlTop.x, pointControlTop.y);
        canvas.drawBitmap(bitmap, matrix, paint);

        // Paints the theme's back color over the mirrored bitmap inside the flap clip, then clears
        // the filter from the shared paint.
        canvas.drawColor(getBackColor());
        paint.setColorFilter(null);
        // rotateAngle comes from drawFrontPage earlier in the same frame; rotating about
        // pointTopLeft lines the strip up with the fold.
        canvas.rotate(rotateAngle, pointTopLeft.x, pointTopLeft.y);

        if (isDiagonalCorner) {
            backShadowLeft.setBounds((int)(pointTopLeft.x - 1), (int)pointTopLeft.y,
                    (int) (pointTopLeft.x + shadowWidth + 1), (int)(pointTopLeft.y + diagonal));
            backShadowLeft.draw(canvas);
        } else {
            backShadowRight.setBounds((int)(pointTopLeft.x - shadowWidth - 1), (int)pointTopLeft.y,
                    (int) (pointTopLeft.x + 1), (int) (pointTopLeft.y + diagonal));
            backShadowRight.draw(canvas);
        }
        canvas.restore();
    }

    /*
          画折叠产生的阴影
    */
    private void drawFoldShadows(Canvas canvas) {
        // foldAngle measures the touch-to-pointControlTop edge against 45 degrees; it places the
        // first point of each clip polygon a fixed 35.35 from the touch point.
        if (isDiagonalCorner)
            foldAngle = Math.PI / 4 - Math.atan2(pointControlTop.y - touchPoint.y, touchPoint.x - pointControlTop.x);
        else
            foldAngle = Math.PI / 4 - Math.atan2(touchPoint.y - pointControlTop.y, touchPoint.x - pointControlTop.x);

        clipPath.reset();
        clipPath.moveTo((float) (touchPoint.x + Math.cos(foldAngle) * 35.35),
                isDiagonalCorner ? (float) (touchPoint.y + Math.sin(foldAngle) * 35.35) :
                        (float) (touchPoint.y - Math.sin(foldAngle) * 35.35));
        clipPath.lineTo(touchPoint.x, touchPoint.y);
        clipPath.lineTo(pointControlTop.x, pointControlTop.y);
        clipPath.lineTo(pointTopLeft.x, pointTopLeft.y);
        clipPath.close();

        // 取反
        canvas.save();
        try {
            // XOR against curlPath on a fresh save leaves the area outside the curl, so the shadow
            // falls on the page behind the flap, not on the curled region.
            canvas.clipPath(curlPath, Region.Op.XOR);
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        } catch (Exception e) {

        }

        // Aligns the canvas with the touch-to-pointControlTop edge so the strip can be laid from
        // pointControlTop upward over the diagonal length.
        rotateDegrees = (float) Math.toDegrees(Math.atan2(touchPoint.x - pointControlTop.x, pointControlTop.y - touchPoint.y));
        canvas.rotate(rotateDegrees, pointControlTop.x, pointControlTop.y);

        // The strip is 25 - touch.x * 25 / viewWidth wide, so it narrows as the touch moves right:
        // touch x 880 on width 1080 gives an offset near 20.4 and a strip about 4.6 wide.
        shadowOffset = (touchPoint.x * 25) / viewWidth;
        if (isDiagonalCorner) {
            foldShadowLeft.setBounds((int)pointControlTop.x, (int)(pointControlTop.y - diagonal),
                    (int) (pointControlTop.x + 25 - shadowOffset), (int)pointControlTop.y);
            foldShadowLeft.draw(canvas);
        } else {
            foldShadowRight.setBounds((int)(pointControlTop.x - 25 + shadowOffset), (int)(pointControlTop.y - diagonal),
                    (int) pointControlTop.x + 1, (int)pointControlTop.y);
            foldShadowRight.draw(canvas);
        }

        canvas.restore();
        clipPath.reset();
        clipPath.moveTo((float) (touchPoint.x + Math.cos(foldAngle) * 35.35),
                isDiagonalCorner ? (float) (touchPoint.y + Math.sin(foldAngle) * 35.35) :
                        (float) (touchPoint.y - Math.sin(foldAngle) * 35.35));
        //移动到对应点
        clipPath.lineTo(touchPoint.x, touchPoint.y);
        //移动到对应点
        clipPath.lineTo(pointControlBottom.x, pointControlBottom.y);
        //移动到对应点
        clipPath.lineTo(pointEndBottom.x, pointEndBottom.y);
        clipPath.close();

        canvas.save();
        try {
            canvas.clipPath(curlPath, Region.Op.XOR);
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        } catch (Exception e) {

        }

        rotateDegrees = (float) Math.toDegrees(Math.atan2(pointControlBottom.y - touchPoint.y,
                pointControlBottom.x - touchPoint.x));
        canvas.rotate(rotateDegrees, pointControlBottom.x, pointControlBottom.y);
        // cornerDistance is the distance of pointControlBottom from the origin, using y -
        // viewHeight when y is negative; once it exceeds the diagonal the strip is shifted left by
        // that amount.
        cornerDistance = (int) Math.hypot(pointControlBottom.x, pointControlBottom.y < 0 ?
                pointControlBottom.y - viewHeight:pointControlBottom.y);

        // The restore matches the save made for the second clip, keeping save and restore balanced
        // on the early return.
        if (touchPoint.x > viewWidth - 30) {
            canvas.restore();
            //书翻动完毕不画阴影
            return;
        }

        if (isDiagonalCorner) {
            if (cornerDistance > diagonal) {
                cornerShadowBottom.setBounds((int) (pointControlBottom.x - 25) - cornerDistance,
                        (int) pointControlBottom.y,
                        (int) (pointControlBottom.x + diagonal) - cornerDistance,
                        (int) (pointControlBottom.y + 25 - shadowOffset));
            } else {
                cornerShadowBottom.setBounds((int) (pointControlBottom.x - diagonal),
                        (int) pointControlBottom.y,
                        (int) pointControlBottom.x,
                        (int) (pointControlBottom.y + 25 - shadowOffset));
            }
            cornerShadowBottom.draw(canvas);
        } else {
            if (cornerDistance > diagonal) {
                cornerShadowTop.setBounds((int) (pointControlBottom.x - 25) - cornerDistance,
                        (int) (pointControlBottom.y - 25 + shadowOffset),
                        (int) (pointControlBottom.x + diagonal) - cornerDistance,
                        (int) pointControlBottom.y);
            } else {
                cornerShadowTop.setBounds((int) (pointControlBottom.x - diagonal),
                        (int) (pointControlBottom.y - 25 + shadowOffset),
                        (int) pointControlBottom.x,
                        (int) pointControlBottom.y);
            }
            cornerShadowTop.draw(canvas);
        }

        canvas.restore();
    }

    private void drawFrontPage(Canvas canvas, Bitmap bitmap){

        // The clip polygon runs from pointTopLeft through both curve midpoints and pointEndBottom
        // to the corner, the strip between the fold and the corner where the uncovered page shows.
        clipPath.reset();
        clipPath.moveTo(pointTopLeft.x, pointTopLeft.y);
        clipPath.lineTo(pointVertexTop.x, pointVertexTop.y);
        clipPath.lineTo(pointVertexBottom.x, pointVertexBottom.y);
        clipPath.lineTo(pointEndBottom.x, pointEndBottom.y);
        clipPath.lineTo(cornerX, cornerY);
        clipPath.close();

        // rotateAngle is the angle of (pointControlTop.x - cornerX, pointControlBottom.y -
        // cornerY); in the example atan2(-200, -200) gives -135 degrees, and drawBackPage reuses
        // it.
        rotateAngle = (float) Math.toDegrees(Math.atan2(pointControlTop.x - cornerX, pointControlBottom.y - cornerY));

        canvas.save();
        try {
            canvas.clipPath(curlPath);
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        } catch (Exception e) {

        }

        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.rotate(rotateAngle, pointTopLeft.x, pointTopLeft.y);

        if (isDiagonalCorner) {
            // The front shadow width is a quarter of touchDistance, about 70 in the example, so it
            // widens as the page is pulled away from the corner.
            frontShadowLeft.setBounds((int)pointTopLeft.x, (int)pointTopLeft.y,
                    (int) (pointTopLeft.x + touchDistance / 4), (int)(diagonal + pointTopLeft.y));
            frontShadowLeft.draw(canvas);
        } else {
            frontShadowRight.setBounds((int)(pointTopLeft.x - touchDistance / 4), (int)pointTopLeft.y,
                    (int)pointTopLeft.x , (int)(diagonal + pointTopLeft.y));
            frontShadowRight.draw(canvas);
        }

        canvas.restore();
    }

    private void drawNextPage(Canvas canvas, Bitmap bitmap, Path path){

        // curlPath traces the curled region: the top Bezier from pointTopLeft through
        // pointControlTop to pointEndTop, straight edges to the touch point and pointBottomRight,
        // the bottom Bezier to pointEndBottom, then the corner.
        curlPath.reset();
        curlPath.moveTo(pointTopLeft.x, pointTopLeft.y);
        curlPath.quadTo(pointControlTop.x, pointControlTop.y,
                pointEndTop.x, pointEndTop.y);
        curlPath.lineTo(touchPoint.x, touchPoint.y);
        curlPath.lineTo(pointBottomRight.x, pointBottomRight.y);
        curlPath.quadTo(pointControlBottom.x, pointControlBottom.y,
                pointEndBottom.x, pointEndBottom.y);
        curlPath.lineTo(cornerX, cornerY);

        curlPath.close();

        canvas.save();
        // XOR on a fresh save keeps the area outside the path, so this bitmap shows only where the
        // page is not curled.
        canvas.clipPath(path, Region.Op.XOR);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    public void updateCorner(float startX, float startY){
        // Picks the corner nearest the start point against integer halves; a value exactly on the
        // half picks the 0 side. Example on 1080 by 1920: a start at (900, 300) gives corner
        // (1080, 0), a diagonal corner.
        if (startX <= viewWidth / 2)
            cornerX = 0;
        else
            cornerX = viewWidth;
        if (startY <= viewHeight / 2)
            cornerY = 0;
        else
            cornerY = viewHeight;

        if ((cornerX == 0 && cornerY == viewHeight) || (cornerX == viewWidth && cornerY == 0))
            isDiagonalCorner = true;
        else
            isDiagonalCorner = false;

    }

    /**
     * Example used below: view 1080 by 1920, corner (1080, 1920), touch (880, 1720), so mid is
     * (980, 1820).
     */
    private void calcPoints() {
        // 控制点
        midX = (touchPoint.x + cornerX) / 2;
        midY = (touchPoint.y + cornerY) / 2;

        // pointControlTop is where the perpendicular bisector of the touch-to-corner segment meets
        // the corner's row, and pointControlBottom where it meets the corner's column: 980 - 100 *
        // 100 / 100 = 880 and 1820 - 100 * 100 / 100 = 1720 in the example.
        pointControlTop.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
        pointControlTop.y = cornerY;

        pointControlBottom.x = cornerX;
        // When the touch lies on the corner's row, as the pinning to viewHeight in setTouchPoint
        // produces, 0.1 replaces the zero divisor so pointControlBottom.y lands far off the page
        // but stays finite.
        if(cornerY - midY == 0)
            pointControlBottom.y = midY - (cornerX - midX) * (cornerX - midX) / (0.1f);
        else
            pointControlBottom.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);


        // pointTopLeft lies half the control distance beyond pointControlTop: 880 - (1080 - 880) /
        // 2 = 780 in the example; pointEndBottom does the same on the column, 1720 - 200 / 2 =
        // 1620.
        pointTopLeft.x = pointControlTop.x - (cornerX - pointControlTop.x) / 2;
        pointTopLeft.y = cornerY;
        // While the touch is inside the width but pointTopLeft falls off the page, the touch is
        // pulled toward the corner: a negative pointTopLeft.x is first mirrored to viewWidth minus
        // it, touch.x becomes |cornerX - viewWidth * moveDistance / pointTopLeft.x|, y moves by
        // the same ratio along the line to the corner, and the control points are recomputed.
        if (touchPoint.x > 0 && touchPoint.x < viewWidth) {
            if (pointTopLeft.x < 0 || pointTopLeft.x > viewWidth) {
                if (pointTopLeft.x < 0)
                    pointTopLeft.x = viewWidth - pointTopLeft.x;

                moveDistance = Math.abs(cornerX - touchPoint.x);
                touchPoint.x = Math.abs(cornerX - viewWidth * moveDistance
                        / pointTopLeft.x);
                touchPoint.y = Math.abs(cornerY - Math.abs(cornerX - touchPoint.x)
                        * Math.abs(cornerY - touchPoint.y) / moveDistance);

                midX = (touchPoint.x + cornerX) / 2;
                midY = (touchPoint.y + cornerY) / 2;

                pointControlTop.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
                pointControlTop.y = cornerY;

                pointControlBottom.x = cornerX;
                if(cornerY - midY == 0)
                    pointControlBottom.y = midY - (cornerX - midX) * (cornerX - midX) / (0.1f);
                else
                    pointControlBottom.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);

                pointTopLeft.x = pointControlTop.x - (cornerX - pointControlTop.x) / 2;
            }
        }

        pointEndBottom.x = cornerX;
        pointEndBottom.y = pointControlBottom.y - (cornerY - pointControlBottom.y) / 2;

        // touchDistance sets the front shadow width in drawFrontPage; about 282.8 in the example.
        touchDistance = (float) Math.hypot((touchPoint.x - cornerX), (touchPoint.y - cornerY));

        // pointEndTop is where the line from the touch through pointControlTop meets the line from
        // pointTopLeft to pointEndBottom, and pointBottomRight likewise uses pointControlBottom;
        // each call returns a new PointF that replaces the field object.
        pointEndTop = getCrossPoint(touchPoint, pointControlTop, pointTopLeft, pointEndBottom);
        pointBottomRight = getCrossPoint(touchPoint, pointControlBottom, pointTopLeft, pointEndBottom);

        // Each vertex is the t = 0.5 point of its quadratic Bezier, (start + 2 * control + end) /
        // 4.
        pointVertexTop.x = (pointTopLeft.x + 2 * pointControlTop.x + pointEndTop.x ) / 4;
        pointVertexTop.y = (2 * pointControlTop.y + pointTopLeft.y + pointEndTop.y) / 4;

        pointVertexBottom.x = (pointEndBottom.x + 2 * pointControlBottom.x + pointBottomRight.x) / 4;
        pointVertexBottom.y = (2 * pointControlBottom.y + pointEndBottom.y + pointBottomRight.y) / 4;
    }

    /**
     * 求解直线P1P2和直线P3P4的交点坐标
     * @return PointF crossPoint
     */
    public PointF getCrossPoint(PointF P1, PointF P2, PointF P3, PointF P4) {
        // Writes line P1P2 as y = lineSlope * x + lineIntercept, does the same for P3P4 inline,
        // and solves for the x where they meet; float division yields infinite or NaN coordinates
        // for vertical or parallel lines instead of throwing.
        lineIntercept = (P1.x * P2.y - P2.x * P1.y) / (P1.x - P2.x);
        lineSlope = (P2.y - P1.y) / (P2.x - P1.x);

        crossX = ((P3.x * P4.y - P4.x * P3.y) / (P3.x - P4.x) - lineIntercept) / (lineSlope - ((P4.y - P3.y) / (P4.x - P3.x)));
        crossY = lineSlope * crossX + lineIntercept;

        return new PointF(crossX, crossY);
    }

    private int getBackColor(){
        // Night mode forces the dark suffix even when no content color is set; otherwise an empty
        // color uses the base resource and any other color looks up main_read_back_shadow_
        // followed by its name.
        String contentColor = ReadConfig.getInstance().getContentColor();
        if(ReadConfig.getInstance().isNightMode()){
            contentColor = "dark";
        } else {
            if (TextUtils.isEmpty(contentColor)) {
                return ReaderApp.instance.getResources().getColor(R.color.main_read_back_shadow);
            }
        }
        return ReaderApp.instance.getResources().getColor(ColorResUtils.getColorResId("main_read_back_shadow_" + contentColor));
    }
}
