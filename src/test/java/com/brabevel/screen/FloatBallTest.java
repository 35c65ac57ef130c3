/*
 * Drives the main activity to check the overlay ball and the page with the filing text. The ball
 * is shown only when overlays are allowed and the "float" preference is on. Tapping it saves one
 * screenshot row as wide as the window, vibrates for 100 ms unless the "vibration" preference is
 * off, and adds a cell to the grid. Each test starts from the app state the base class's @Before
 * sets up, and the base @After takes the ball down again.
 */
package com.brabevel.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.brabevel.screen.Activity.AppMainActivity;
import com.brabevel.screen.Activity.MyBeiTextView;
import com.brabevel.screen.SQL.ImgSrcBean;
import com.brabevel.screen.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.screen.Util.DataUtil;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The float ball, the screenshot its tap takes, and the filing link.
 */
public class FloatBallTest extends AppTestSupport {

    /**
     * Scans the views held by the shadow window manager and returns the first ImageView, taken to
     * be the ball. Null means no such window is attached, and the second test relies on that to
     * prove the ball is hidden.
     */
    private View ball() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof ImageView) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void ballTapSavesScreenshotVibratesAndRefreshesGrid() {
        // Overlays are allowed before the activity is built, so that the ball can be up by the
        // time the isShow check below runs.
        ShadowSettings.setCanDrawOverlays(true);
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Flushes posted main-looper work so the grid adapter and the ball are in place before the
        // counts are read.
        idle();
        GridView grid = main.findViewById(R.id.id_gridview);
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(YYFloatViewSDK.getInstance().isShow("locationMove"));

        // One tap must write exactly one ImgSrcBean. Its link is the saved image path, and
        // decoding that file must give the decor view's width, so the capture spans the whole
        // window.
        ball().performClick();
        List<ImgSrcBean> rows = ImgSrcBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, rows.size());
        assertEquals(main.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(rows.get(0).getLink()).getWidth());
        // The shadow vibrator records the length of the last vibration, and it must be 100 ms.
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("截屏成功", toast());
        // The count going from 0 to 1 shows the tap refreshes the adapter while the same activity
        // stays open.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void ballObeysFloatAndVibrationSettings() {
        // Both preferences are switched off before the activity exists, so setup already reads
        // them as off.
        DataUtil.setdyp(app, false, "float");
        DataUtil.setdyp(app, false, "vibration");
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(AppMainActivity.class).setup();
        idle();
        assertFalse(YYFloatViewSDK.getInstance().isShow("locationMove"));
        assertTrue(ball() == null);

        // showFloat(true) forces the ball up despite the float preference. The tap path still
        // saves a row, but with vibration off the vibrator never runs.
        MyApp.getInstance().showFloat(true);
        ball().performClick();
        assertEquals(1, ImgSrcBeanSqlUtil.getInstance().searchAll().size());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        MyApp.getInstance().showFloat(false);
        assertTrue(ball() == null);

        // Switching the float preference back on and calling MyApp.showMenu brings the ball back
        // without building a new activity.
        DataUtil.setdyp(app, true, "float");
        MyApp.showMenu();
        assertTrue(YYFloatViewSDK.getInstance().isShow("locationMove"));
    }

    @Test
    public void filingTextTakesXmlSizeAndColourAndOpensPage() {
        // Selecting id_asregards in the bottom navigation switches to the page that holds
        // MyBeiTextView. The idle below lets the switch settle before the view is looked up.
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_asregards);
        idle();
        MyBeiTextView bei = main.findViewById(R.id.id_bei);
        // The text size is compared as a float with a 0.01 tolerance. The colour must be the exact
        // opaque ARGB value.
        assertEquals(12f, bei.getTextSize(), 0.01f);
        assertEquals(0xFF1E88E5, bei.getCurrentTextColor());
        // The click must start an ACTION_VIEW intent whose data is the filing page address.
        bei.performClick();
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://beian.miit.gov.cn", page.getDataString());
    }
}
