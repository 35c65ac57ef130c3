// Stand-in written for this project for the outside library SmartCropper (me.pqpo.smartcropperlib):
// an ImageView that shows the picture and crops it to the bounding box of its four crop points;
// there is no edge detection here, so the points start at the image's corners.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap mBitmap;
    private Point[] mCropPoints;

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

    /** The picture cut to the bounding box of the crop points; null when there is no picture. */
    public Bitmap crop() {
        if (mBitmap == null || mCropPoints == null) {
            return null;
        }
        int left = mBitmap.getWidth(), top = mBitmap.getHeight(), right = 0, bottom = 0;
        for (Point p : mCropPoints) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(mBitmap.getWidth(), right);
        bottom = Math.min(mBitmap.getHeight(), bottom);
        return Bitmap.createBitmap(mBitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }
}
