// Stand-in written for this project for the outside library yyfloatviewlibrary:
// a draggable floating ball (an ImageView added to the WindowManager as an overlay) per tag,
// shown and hidden on demand; a tap reports the tag to the listener.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {

    public interface OnFloatClickListener {
        void onClick(String tag);
    }

    private static final YYFloatViewSDK sInstance = new YYFloatViewSDK();

    private final Map<String, FloatBall> mBalls = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return sInstance;
    }

    /** Creates the ball for tag (not shown yet); replaces an earlier ball of the same tag. */
    public void add(Context context, final String tag, int iconRes, final OnFloatClickListener listener) {
        hide(tag);
        Context app = context.getApplicationContext();
        final FloatBall ball = new FloatBall();
        ball.wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        int size = (int) (48 * dm.density + 0.5f);
        ImageView view = new ImageView(app);
        view.setImageResource(iconRes);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setMinimumWidth(size);
        view.setMinimumHeight(size);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(size);
        view.setMaxHeight(size);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(tag);
            }
        });
        ball.view = view;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.x = dm.widthPixels - size;
        lp.y = (dm.heightPixels - size) / 2;
        ball.params = lp;

        final int slop = ViewConfiguration.get(app).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = ball.params.x;
                        startY = ball.params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX;
                        float dy = e.getRawY() - downY;
                        if (Math.abs(dx) > slop || Math.abs(dy) > slop) moved = true;
                        if (moved && ball.added) {
                            ball.params.x = startX + (int) dx;
                            ball.params.y = startY + (int) dy;
                            ball.wm.updateViewLayout(v, ball.params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) v.performClick();
                        return true;
                    default:
                        return false;
                }
            }
        });
        mBalls.put(tag, ball);
    }

    public void show(String tag) {
        FloatBall ball = mBalls.get(tag);
        if (ball == null || ball.added) return;
        ball.wm.addView(ball.view, ball.params);
        ball.added = true;
    }

    public void hide(String tag) {
        FloatBall ball = mBalls.get(tag);
        if (ball == null || !ball.added) return;
        ball.wm.removeView(ball.view);
        ball.added = false;
    }

    public boolean isShow(String tag) {
        FloatBall ball = mBalls.get(tag);
        return ball != null && ball.added;
    }

    private static class FloatBall {
        WindowManager wm;
        ImageView view;
        WindowManager.LayoutParams params;
        boolean added;
    }
}
