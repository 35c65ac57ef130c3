package com.brabevel.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;

import com.brabevel.screen.SQL.ClippingImgBeanSqlUtil;
import com.brabevel.screen.SQL.FilescanBeanSqlUtil;
import com.brabevel.screen.SQL.HistoryBeanSqlUtil;
import com.brabevel.screen.SQL.ImgSrcBean;
import com.brabevel.screen.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.ImgChang;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: screen size, the open screens (for exit), the databases and the float ball
 * whose tap takes a screenshot.
 */
public class MyApp extends Application {

    //悬浮球的标记，设置页用同一个
    private static final String FLOAT_TAG = "locationMove";
    private static MyApp sInstance;
    public static int mWidth;
    public static int mHeight;
    private final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        YYSDK.getInstance().init(this);
        YYPerUtils.init(this);
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    /**
     * Runs once the user has accepted the agreement: opens the databases and sets up the float
     * ball (shown later, by showMenu or showFloat).
     */
    public void init() {
        ClippingImgBeanSqlUtil.getInstance().initDbHelp(this);
        FilescanBeanSqlUtil.getInstance().initDbHelp(this);
        ImgSrcBeanSqlUtil.getInstance().initDbHelp(this);
        HistoryBeanSqlUtil.getInstance().initDbHelp(this);
        YYFloatViewSDK.getInstance().add(this, FLOAT_TAG, R.drawable.float_ball, new YYFloatViewSDK.OnFloatClickListener() {
            @Override
            public void onClick(String tag) {
                screenshot();
            }
        });
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Closes every open screen and the float ball.
     */
    public void exit() {
        showFloat(false);
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    public void showFloat(boolean show) {
        if (show) {
            YYFloatViewSDK.getInstance().show(FLOAT_TAG);
        } else {
            YYFloatViewSDK.getInstance().hide(FLOAT_TAG);
        }
    }

    /**
     * Shows the float ball when the float setting is on, hides it when off.
     */
    public static void showMenu() {
        getInstance().showFloat(DataUtil.getdyp(getContext(), "float"));
    }

    /**
     * Takes a screenshot: saves it, stores its row, vibrates when the "vibration" setting is on
     * and tells the screenshot grid.
     */
    private void screenshot() {
        Bitmap bitmap = captureScreen();
        if (bitmap == null) {
            ToastUtil.err("截屏失败");
            return;
        }
        ImgSrcBean imgSrcBean = new ImgSrcBean();
        imgSrcBean.setLink(DataUtil.saveBitmap(bitmap));
        ImgSrcBeanSqlUtil.getInstance().add(imgSrcBean);
        if (DataUtil.getdyp(this, "vibration")) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
        EventBus.getDefault().post(new ImgChang());
        ToastUtil.success("截屏成功");
    }

    /**
     * Stand-in for the system's screen-capture service, which no machine here has: draws this
     * app's top screen into a bitmap; null when no screen is open.
     */
    private Bitmap captureScreen() {
        if (mActivities.isEmpty()) {
            return null;
        }
        View decor = mActivities.get(mActivities.size() - 1).getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
