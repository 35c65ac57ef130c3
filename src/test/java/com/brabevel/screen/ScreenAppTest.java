/*
 * Drives the start screen and the main screen under Robolectric: each test builds a fresh
 * activity, clicks views by resource id, and checks what was started, shown, toasted or stored.
 * Outcomes are read through helpers inherited from AppTestSupport (next, toast, answer, idle,
 * cell, picture, alert) and through stored state in DataUtil and ImgSrcBeanSqlUtil. The
 * first-launch flag from DataUtil.getFisrtTip decides whether FirstActivity shows the agreement
 * dialog or goes straight on to AppMainActivity. The bottom navigation swaps fragments in one
 * container. The screen tab's content depends on overlay permission and on stored picture rows.
 */
package com.brabevel.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.screen.Activity.AppMainActivity;
import com.brabevel.screen.Activity.ClippingActivity;
import com.brabevel.screen.Activity.FirstActivity;
import com.brabevel.screen.Activity.LedActivity;
import com.brabevel.screen.Activity.ScanActivity;
import com.brabevel.screen.Activity.SetAcitivty;
import com.brabevel.screen.Activity.WebViewActivity;
import com.brabevel.screen.Frgment.AsregardsFrgment;
import com.brabevel.screen.Frgment.ScreenFrgment;
import com.brabevel.screen.Frgment.ToolFrgment;
import com.brabevel.screen.SQL.ImgSrcBean;
import com.brabevel.screen.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen and the three tabs of the main screen.
 */
public class ScreenAppTest extends AppTestSupport {

    /**
     * Walks the agreement dialog in order. The two links open WebViewActivity. Confirming without
     * the box ticked only toasts and keeps both the flag and the dialog. Confirming with it ticked
     * clears the flag, stores the default LED text, starts the main screen and finishes.
     */
    @Test
    public void firstLaunchAgreementThenMainScreen() {
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_server).performClick();
        // next() is read exactly once after each click, so each assertion checks the intent that
        // click started and not an earlier one.
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《服务协议》", page.getStringExtra("title"));
        dialog.findViewById(R.id.tv_private).performClick();
        assertEquals("https://www.vendor.example/download/screen/privateb.html", next().getStringExtra("url"));

        dialog.findViewById(R.id.tv_sure).performClick();
        // The flag is still true and the dialog is still open, so a refused confirm has no effect
        // beyond the toast.
        assertEquals("请先勾选阅读用户协和隐私政策", toast());
        assertTrue(DataUtil.getFisrtTip(app));
        assertTrue(dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(DataUtil.getFisrtTip(app));
        // The welcome text is written under the "LED" key at this point, and LedActivity later
        // reads it from that key.
        assertEquals("欢迎使用极速截屏！", DataUtil.getStringData(app, "LED"));
        assertEquals(AppMainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A later start shows no dialog and goes straight on.
        Activity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // getLatestDialog still returns the first dialog, so the second launch created none; a new
        // dialog would have replaced it.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(AppMainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineClosesAndAsksAgain() {
        // Cancelling finishes FirstActivity but leaves the flag true, so the dialog shows again on
        // the next launch; a null from next() means nothing was started.
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        assertTrue(DataUtil.getFisrtTip(app));
        assertTrue(next() == null);
    }

    @Test
    public void webPageShowsTitleAndUrl() {
        // The extras use the same "title" and "url" keys that the dialog links put, so the page is
        // checked here apart from the dialog.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "《隐私政策》").putExtra("url", "https://x.example/p.html");
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("《隐私政策》", ((TextView) page.findViewById(R.id.id_web_title)).getText().toString());
        // getLastLoadedUrl is the shadow's record of the URL passed to loadUrl, because
        // Robolectric performs no real page load.
        assertEquals("https://x.example/p.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.id_web_view)).getLastLoadedUrl());
    }

    @Test
    public void tabsSwapFragments() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // idle() runs pending main-looper work, which the fragment transactions need before
        // findFragmentById sees the result.
        idle();
        Fragment screen = shown(main);
        assertTrue(screen instanceof ScreenFrgment);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.id_menu_tool);
        idle();
        assertTrue(shown(main) instanceof ToolFrgment);
        // Without its view the screen tab no longer takes grid refreshes; it does again once shown.
        assertFalse(EventBus.getDefault().isRegistered(screen));
        navigation.setSelectedItemId(R.id.id_asregards);
        idle();
        assertTrue(shown(main) instanceof AsregardsFrgment);
        navigation.setSelectedItemId(R.id.id_plus);
        idle();
        // assertSame shows that the screen tab's instance is reused rather than created again,
        // which is why its EventBus registration can return on the same object.
        assertSame(screen, shown(main));
        assertTrue(EventBus.getDefault().isRegistered(screen));
    }

    /**
     * Returns the fragment that currently occupies the main container, the one slot that every tab
     * replaces.
     */
    private static Fragment shown(AppMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    @Test
    public void screenTabAsksForOverlayPermission() {
        // With overlay permission off, the tab shows its explanation layout instead of the grid,
        // and the open button leads to the system overlay settings for this package.
        ShadowSettings.setCanDrawOverlays(false);
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_screen_linear).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_gridview).getVisibility());
        main.findViewById(R.id.id_bt_open).performClick();
        // The open button first asks for confirmation; the settings intent is read only after the
        // test answers yes.
        answer(true);
        Intent setting = next();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:com.brabevel.screen", setting.getDataString());
    }

    @Test
    public void screenTabGridShowsEditsAndDeletes() throws Exception {
        // Overlay permission is on and one stored row points at a real 40×60 file, so the grid
        // replaces the explanation layout and holds exactly one cell.
        ShadowSettings.setCanDrawOverlays(true);
        File shot = picture(Environment.DIRECTORY_PICTURES, "shot.png", 40, 60);
        ImgSrcBean bean = new ImgSrcBean();
        bean.setLink(shot.getPath());
        ImgSrcBeanSqlUtil.getInstance().add(bean);
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle();
        GridView grid = main.findViewById(R.id.id_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_screen_linear).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());

        ImageView img = cell(grid, 0).findViewById(R.id.id_history_image);
        img.performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        ImageView shown = (ImageView) ((android.view.ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        // A width of 40 matches the file written above, so the enlarged dialog shows the picture
        // decoded from the stored path at its own size.
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // A long click opens a choice, and yes takes the edit branch.
        img.performLongClick();
        answer(true);
        assertEquals("修改成功", toast());

        // Answering no to the first prompt brings up a second prompt; yes there removes the row
        // from the database and empties the grid.
        img.performLongClick();
        answer(false);
        answer(true);
        assertEquals("删除成功", toast());
        assertEquals(0, ImgSrcBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(0, grid.getAdapter().getCount());

        // A row whose file does not exist tests the failure path. Calling onResume by hand makes
        // the fragment reload its rows, and then editing reports an error toast.
        ImgSrcBean gone = new ImgSrcBean();
        gone.setLink(shot.getPath() + ".missing");
        ImgSrcBeanSqlUtil.getInstance().add(gone);
        main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).onResume();
        cell(grid, 0).findViewById(R.id.id_history_image).performLongClick();
        answer(true);
        assertEquals("编辑出错了", toast());

        ((TitleBarView) main.findViewById(R.id.id_title_custom)).getChildAt(2).performClick();
        assertEquals("感谢支持！！", toast());
    }

    @Test
    public void toolTabOpensEachTool() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_tool);
        idle();
        GridView grid = main.findViewById(R.id.id_tool_gridview);
        // The order of this array must match the tool grid's item order, because cell i is
        // expected to start screens[i].
        Class<?>[] screens = {ClippingActivity.class, ScanActivity.class, LedActivity.class, SetAcitivty.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            View cell = cell(grid, i);
            // Every cell must show an icon before it is clicked.
            assertNotNull(((ImageView) cell.findViewById(R.id.id_tool_ocr)).getDrawable());
            cell.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutTabActions() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_asregards);
        idle();
        // The feedback button must send a mail intent to a fixed address; the share button wraps
        // its intent in a chooser.
        main.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        main.findViewById(R.id.id_bt_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        main.findViewById(R.id.id_private).performClick();
        assertEquals("《隐私政策》", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        main.findViewById(R.id.id_server).performClick();
        assertEquals("《服务协议》", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        // The update dialog's message is the version string. Confirming it toasts that the app is
        // current and still opens this package's store page.
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("1.0", shadowOf(alert()).getMessage().toString());
        answer(true);
        assertEquals("已是最新版本！", toast());
        assertEquals("market://details?id=com.brabevel.screen", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.id_bt_encourage).performClick();
        assertEquals("感谢支持！！", toast());

        // Exit needs confirmation: no leaves the activity running, and only yes finishes it.
        main.findViewById(R.id.id_bt_exit).performClick();
        answer(false);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.id_bt_exit).performClick();
        answer(true);
        assertTrue(main.isFinishing());
    }
}
