// Stand-in written for this project for the outside library SmartCropper (me.pqpo.smartcropperlib):
// an ImageView that shows the picture with four crop points and the lines between them, lets a
// drag move the nearest point, and crops to what the points enclose; there is no edge detection
// here, so the points start at the image's corners.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap mBitmap;
    private Point[] mCropPoints;
    /** The point being dragged, or -1. */
    private int mDragging = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture to crop; the crop points start at its four corners. */
    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        setFullImgCrop();
    }

    /** Sets the crop points to the four corners of the image. */
    public void setFullImgCrop() {
        if (mBitmap == null) {
            return;
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        mCropPoints = new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        invalidate();
    }

    /**
     * What the crop points enclose, straightened into a rectangle as long as the quadrilateral's
     * longer sides; null when there is no picture.
     */
    public Bitmap crop() {
        if (mBitmap == null || mCropPoints == null) {
            return null;
        }
        Point[] p = mCropPoints;
        int w = Math.max(1, (int) Math.round(Math.max(length(p[0], p[1]), length(p[3], p[2]))));
        int h = Math.max(1, (int) Math.round(Math.max(length(p[0], p[3]), length(p[1], p[2]))));
        float[] src = pointsXY();
        float[] dst = {0, 0, w, 0, w, h, 0, h};
        Matrix m = new Matrix();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (m.setPolyToPoly(src, 0, dst, 0, 4)) {
            new Canvas(out).drawBitmap(mBitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return out;
    }

    private static double length(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The crop points as x, y pairs in picture coordinates. */
    private float[] pointsXY() {
        float[] xy = new float[8];
        for (int i = 0; i < 4; i++) {
            xy[2 * i] = mCropPoints[i].x;
            xy[2 * i + 1] = mCropPoints[i].y;
        }
        return xy;
    }

    /** Picture coordinates to view coordinates, as the image is drawn. */
    private Matrix pictureToView() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropPoints == null) {
            return;
        }
        float[] xy = pointsXY();
        pictureToView().mapPoints(xy);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.rgb(0, 200, 83));
        mPaint.setStrokeWidth(2 * density);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(xy[2 * i], xy[2 * i + 1], xy[2 * j], xy[2 * j + 1], mPaint);
        }
        for (int i = 0; i < 4; i++) {
            mPaint.setColor(i == mDragging ? Color.YELLOW : Color.WHITE);
            canvas.drawCircle(xy[2 * i], xy[2 * i + 1], 8 * density, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropPoints == null) {
            return super.onTouchEvent(event);
        }
        Matrix toPicture = new Matrix();
        pictureToView().invert(toPicture);
        float[] p = {event.getX(), event.getY()};
        toPicture.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = 0;
                for (int i = 1; i < 4; i++) {
                    if (distance(mCropPoints[i], p) < distance(mCropPoints[mDragging], p)) {
                        mDragging = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging >= 0) {
                    mCropPoints[mDragging].set(Math.round(Math.max(0, Math.min(mBitmap.getWidth(), p[0]))),
                            Math.round(Math.max(0, Math.min(mBitmap.getHeight(), p[1]))));
                }
                break;
            default:
                mDragging = -1;
                break;
        }
        invalidate();
        return true;
    }

    private static double distance(Point point, float[] p) {
        return Math.hypot(point.x - p[0], point.y - p[1]);
    }
}
