/*
 * Exercises the history-based home screen, the image browser, login, account deletion and VIP
 * payment. Activities are driven with Robolectric, and results are read back through the
 * HistoryBean table, started intents, dialogs, toasts and the loopback account server from the
 * base class. Home screens are built through home(); without it, the home activity ends itself
 * during setup, as the first test checks. Flows that reach the server poll with waitFor, because
 * their HTTP work ends off the main thread and is only seen after the looper runs.
 */
package com.brabevel.screen;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.brabevel.screen.Activity.BrowseImgListActivity;
import com.brabevel.screen.Activity.MainActivity;
import com.brabevel.screen.Activity.SetAcitivty;
import com.brabevel.screen.Activity.WebViewActivity;
import com.brabevel.screen.SQL.HistoryBean;
import com.brabevel.screen.SQL.HistoryBeanSqlUtil;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.ImgUtil;
import com.brabevel.screen.wxapi.AboutUsActivity;
import com.brabevel.screen.wxapi.DelUserActivity;
import com.brabevel.screen.wxapi.LoginActivity;
import com.brabevel.screen.wxapi.PayVIPActivity;
import com.brabevel.screen.wxapi.PhoneUtil;
import com.brabevel.screen.wxapi.WXEntryActivity;
import com.brabevel.screen.wxapi.YYPaySDK;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's screens: home with history, browsing, login, account and VIP.
 */
public class OtherVersionTest extends AppTestSupport {

    /** Tests of the home screen start behind the release signature check, as a debug build. */
    private MainActivity home() {
        // The flag is OR'ed into the application's own ApplicationInfo, so it stays set for every
        // activity built later in the same test.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void releaseBuildFailsSignatureCheckAndEnds() {
        // Built without the debuggable flag, the activity ends itself during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeMakesPicturesIntoHistoryUntilFreeQuota() throws Exception {
        // Storage permissions are granted and a 60×40 PNG is placed in public Pictures before home
        // is built, so the picture-making buttons have something to read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture(Environment.DIRECTORY_PICTURES, "chosen.png", 60, 40);
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        // Types and buttons pair up by index: bt_mark and bt_draw both record "mark", bt_border
        // records "border" and bt_bg records "bg". Each click must add exactly one row, so after
        // click i there are i+1 rows, and row i has the paired type and an existing file.
        String[] types = {"mark", "mark", "border", "bg"};
        int[] buttons = {R.id.bt_mark, R.id.bt_draw, R.id.bt_border, R.id.bt_bg};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            List<HistoryBean> rows = HistoryBeanSqlUtil.getInstance().searchAll();
            assertEquals(i + 1, rows.size());
            assertEquals(types[i], rows.get(i).getType());
            assertTrue(new File(rows.get(i).getImgPath()).exists());
        }
        // Row 1, the one made by bt_draw, must be exactly MyApp.mWidth pixels wide.
        assertEquals(MyApp.mWidth, BitmapFactory.decodeFile(HistoryBeanSqlUtil.getInstance().searchAll().get(1).getImgPath()).getWidth());
        GridView grid = main.findViewById(R.id.id_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // Tapping the image in cell 0 must start BrowseImgListActivity with 0 as its "position"
        // extra.
        cell(grid, 0).findViewById(R.id.id_img).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowseImgListActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(0, browse.getIntExtra("position", -1));

        // Adding four border rows brings the kind to five, with eight rows in all. The next
        // bt_border click is refused: the count stays at 8 and the quota alert shows.
        for (int i = 0; i < 4; i++) {
            HistoryBeanSqlUtil.getInstance().addImg("/made/" + i, "border");
        }
        click(main, R.id.bt_border);
        assertEquals(8, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("普通用户最多只能添加5张图片哦！", shadowOf(alert()).getMessage().toString());
        // Confirming the alert with no session id opens LoginActivity.
        answer(true);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With a non-empty session id, the same refused click leads to PayVIPActivity instead.
        YYPaySDK.setSessionID(app, "s1");
        click(main, R.id.bt_border);
        answer(true);
        assertEquals(PayVIPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The quota counts each kind on its own.
        click(main, R.id.bt_bg);
        // bt_bg still adds its row, because there is only one "bg" row against the five "border"
        // rows.
        assertEquals(9, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void settingsPopupOpensSettingsClearsHistoryAndExits() {
        MainActivity main = home();
        HistoryBeanSqlUtil.getInstance().addImg("/made/1", "mark");
        // onResume is called directly so that home reloads the row added after setup.
        main.onResume();
        click(main, R.id.top_setting);
        // Item 0 of the settings list opens SetAcitivty. Item 1, once confirmed, clears every
        // history row and swaps the grid for the empty view. Item 2 ends the activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(SetAcitivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.top_setting);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(true);
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_gridview).getVisibility());
        click(main, R.id.top_setting);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerEntries() {
        MainActivity main = home();
        // With no session, the header shows the login prompt and the VIP layout is GONE.
        assertEquals("登录账号", text(main, R.id.id_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.id_vip_layout).getVisibility());
        click(main, R.id.id_login_layout);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Each drawer row pairs by index with what it must start. The expected value is the
        // component class when the intent has a component, otherwise its action: send-to for
        // feedback, view for update, chooser for share.
        int[] rows = {R.id.id_bt_quetion, R.id.id_bt_update, R.id.id_bt_share, R.id.id_server, R.id.id_private, R.id.id_about_us, R.id.id_del_user};
        String[] opened = {Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, WebViewActivity.class.getName(),
                WebViewActivity.class.getName(), AboutUsActivity.class.getName(), DelUserActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i], intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        // The privacy row passes its page address in the "url" extra. The feedback text must
        // contain the PhoneUtil.getIMEI id.
        click(main, R.id.id_private);
        assertEquals("https://www.docs-host.example/download/screen/private.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        click(main, R.id.id_bt_quetion);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains(PhoneUtil.getIMEI(app)));

        // After a session is set, onResume shows the device id as the user id and the plain-user
        // label. The copy button puts that id on the clipboard.
        YYPaySDK.setSessionID(app, "s1");
        main.onResume();
        assertEquals(PhoneUtil.getIMEI(app), text(main, R.id.id_user_id));
        assertEquals("普通用户", text(main, R.id.id_offtime));
        click(main, R.id.id_user_id_copy);
        assertEquals(PhoneUtil.getIMEI(app), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        click(main, R.id.id_vip_layout);
        assertEquals(PayVIPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With wx login, a nick name, VIP and a far-off off-time, the header shows the nick name
        // and the off-time line shows the permanent-member text instead of the stored value.
        YYPaySDK.setLoginByWx(app, true);
        YYPaySDK.setWxNickName(app, "微信用户");
        YYPaySDK.setVip(app, true);
        YYPaySDK.setOffTime(app, "2199-01-01");
        main.onResume();
        assertEquals("微信用户", text(main, R.id.id_user_name));
        assertEquals("到期时间：永久会员", text(main, R.id.id_offtime));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_vip_yes).getVisibility());

        // Confirming logout empties the session id and brings the login prompt back. The exit row
        // then ends the activity.
        click(main, R.id.id_login_out);
        answer(true);
        assertEquals("", YYPaySDK.getSessionID(app));
        assertEquals("登录账号", text(main, R.id.id_user_name));
        click(main, R.id.id_bt_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void floatSwitchTipAndShareEntries() {
        // Overlays are denied before home is built. The tip layout is GONE, yet clicking it still
        // opens a dialog with no visible negative button, and its positive button opens the
        // app-details settings.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.id_tip_layout).getVisibility());
        click(main, R.id.id_tip_layout);
        assertEquals(View.GONE, alert().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility());
        answer(true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The toggle is the last child of the MyNameDetailView row. While overlays are denied, a
        // tap leaves it unchecked and opens the overlay-permission settings instead.
        MyNameDetailView power = main.findViewById(R.id.id_power);
        Switch toggle = (Switch) power.getChildAt(power.getChildCount() - 1);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        // Once overlays are allowed, a tap stores the float record and shows the ball.
        ShadowSettings.setCanDrawOverlays(true);
        toggle.performClick();
        assertTrue(DataUtil.getFloatRecord(app));
        assertTrue(YYFloatViewSDK.getInstance().isShow("locationMove"));
        // The settings screen's switch is the same setting: the home switch follows it.
        SetAcitivty set = Robolectric.buildActivity(SetAcitivty.class).setup().get();
        MyNameDetailView row = set.findViewById(R.id.id_set_float);
        // main.onResume is not called, so the home switch turning off shows it follows the setting
        // while home stays resumed.
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertFalse(toggle.isChecked());

        // The two share buttons each open an alert titled with the name of its list.
        click(main, R.id.bt_share_list);
        assertEquals("个人信息共享清单", shadowOf(alert()).getTitle().toString());
        click(main, R.id.bt_share_sdk);
        assertEquals("第三方SDK清单", shadowOf(alert()).getTitle().toString());
    }

    @Test
    public void browseSharesEditsAndDeletes() throws Exception {
        // Makes four "mark" rows from PNGs 20, 21, 22 and 23 px wide, copied into app storage as
        // JPG by ImgUtil. The widths later tell the pages apart.
        for (int i = 0; i < 4; i++) {
            HistoryBeanSqlUtil.getInstance().addImg(ImgUtil.saveBitmpToAPPFileJPG(BitmapFactory.decodeFile(
                    picture(Environment.DIRECTORY_PICTURES, i + ".png", 20 + i, 20).getPath()), "h" + i), "mark");
        }
        Intent open = new Intent(app, BrowseImgListActivity.class).putExtra("position", 2);
        // Recreated (as after rotation), the pages come back with their pictures.
        BrowseImgListActivity browse = Robolectric.buildActivity(BrowseImgListActivity.class, open).setup().recreate().get();
        assertEquals("3/4", text(browse, R.id.tv_step));
        // Position 2 shows 21 px, the second row added, so the pager lists rows newest first: 23,
        // 22, 21, 20.
        assertEquals(21, shownWidth(browse));
        click(browse, R.id.bt_share);
        // Sharing starts a chooser whose EXTRA_INTENT carries the image's content URI. Its
        // authority must be the app's FileProvider authority.
        Uri shared = ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brabevel.screen.fileprovider", shared.getAuthority());

        // Mark, border and phone frame each save over the file.
        String middle = HistoryBeanSqlUtil.getInstance().searchAll().get(1).getImgPath();
        // Tracks the file's pixel width across edits. Item 0 (mark) keeps the width, and items 1
        // and 2 must each make it wider than before. Each edit ends the browser, so a new one is
        // built from the same intent, which opens at position 2 again.
        int width = 21;
        for (int item = 0; item < 3; item++) {
            click(browse, R.id.bt_edit);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            assertTrue(browse.isFinishing());
            int now = BitmapFactory.decodeFile(middle).getWidth();
            assertTrue(item == 0 ? now == width : now > width);
            width = now;
            browse = Robolectric.buildActivity(BrowseImgListActivity.class, open).setup().get();
        }
        // Edits overwrite the file and add no rows.
        assertEquals(4, HistoryBeanSqlUtil.getInstance().searchAll().size());

        click(browse, R.id.bt_del);
        // Answering with the left button cancels, so all four rows stay.
        answer(false);
        assertEquals(4, HistoryBeanSqlUtil.getInstance().searchAll().size());
        click(browse, R.id.bt_del);
        answer(true);
        // Confirming deletes the file from disk as well as its row.
        assertFalse(new File(middle).exists());
        // The page before the deleted one shows, and share acts on it; the last picture is still there.
        assertEquals("2/3", text(browse, R.id.tv_step));
        assertEquals(22, shownWidth(browse));
        click(browse, R.id.bt_share);
        shared = ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // searchAll now returns the rows for 20, 22 and 23 px in that order. Index 1 is the 22 px
        // picture, so the shared URI must end with that file's name.
        assertEquals(new File(HistoryBeanSqlUtil.getInstance().searchAll().get(1).getImgPath()).getName(), shared.getLastPathSegment());
        ViewPager pager = browse.findViewById(R.id.id_view_pager);
        // Passing false jumps to the page with no animation. Page 3/3 is the oldest picture, 20
        // px.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", text(browse, R.id.tv_step));
        assertEquals(20, shownWidth(browse));
        pager.setCurrentItem(0, false);
        // A long click on delete removes the current page's row, here the 23 px picture, with no
        // dialog, and ends the browser.
        browse.findViewById(R.id.bt_del).performLongClick();
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertTrue(browse.isFinishing());
    }

    /** The width of the picture on the page that the pager shows. */
    private static int shownWidth(BrowseImgListActivity browse) {
        // Idles first so the pager lays out its pages. The page whose left edge equals the pager's
        // scrollX is the one on screen. Returns -1 if no page lines up.
        ViewPager pager = browse.findViewById(R.id.id_view_pager);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return ((ImageView) page.findViewById(R.id.id_photo_view)).getDrawable().getIntrinsicWidth();
            }
        }
        return -1;
    }

    @Test
    public void loginGatesHelpPagesAndWeChat() {
        // Until the policy box is ticked, both login buttons only toast and the session stays
        // empty.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_login_phone);
        assertEquals("请先勾选并阅读隐私政策后再登录", toast());
        click(login, R.id.id_login_wx);
        assertEquals("请先勾选并阅读隐私政策后再登录", toast());
        assertEquals("", YYPaySDK.getSessionID(app));
        // Ticking the box through its layout lets wx login go on to the app-installed check, which
        // toasts that the wx app is missing.
        click(login, R.id.id_checkbox_layout);
        click(login, R.id.id_login_wx);
        assertEquals("请先下载安装微信！", toast());

        // The help dialog shows the hidden-VIP help, and the second child of its bottom view
        // closes it.
        click(login, R.id.login_help);
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, help.findViewById(R.id.id_hide_vip_help).getVisibility());
        ((android.view.ViewGroup) help.findViewById(R.id.id_my_buttomview)).getChildAt(1).performClick();
        assertFalse(help.isShowing());
        // The service and privacy links open pages whose "url" and "title" extras name them.
        click(login, R.id.d_server);
        assertEquals("https://www.docs-host.example/download/screen/server.html", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        click(login, R.id.d_private);
        assertEquals("《隐私政策》", shadowOf(login).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void phoneLoginRegistersThenVipAndSignedOutElsewhere() throws Exception {
        // Phone login registers the device with the loopback server. The login screen ends once
        // the reply is handled, and the server's last_dev must equal the session id the app
        // stored.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_checkbox_layout);
        click(login, R.id.id_login_phone);
        waitFor(login::isFinishing);
        assertEquals("登录本机成功！", toast());
        String devId = PhoneUtil.getIMEI(app);
        assertEquals(YYPaySDK.getSessionID(app), server.user(devId).get("last_dev"));

        // After the server sets VIP, a new home fetches the user, stores the VIP flag and shows
        // the server's expiry text.
        server.setVip(devId, "2030-12-31");
        MainActivity main = home();
        waitFor(() -> YYPaySDK.getVip(app));
        assertEquals("到期时间：2030-12-31", text(main, R.id.id_offtime));

        // Pay: the billing stand-in answers unpaid, and the user stays as they were.
        PayVIPActivity pay = Robolectric.buildActivity(PayVIPActivity.class).setup().get();
        // Both pay buttons get the server's "not opened" answer. The id_pay_zfb path prefixes it
        // with a failure label.
        click(pay, R.id.id_pay_wx);
        waitFor(() -> "支付未开通".equals(toast()));
        click(pay, R.id.id_pay_zfb);
        waitFor(() -> "支付失败：支付未开通".equals(toast()));

        // Another phone took the account: this one is signed out and asked to log in again.
        com.brabevel.screen.wxapi.HttpUtilXYPro.getInstance().editUser("last_dev", "elsewhere", null);
        waitFor(() -> "elsewhere".equals(server.user(devId).get("last_dev")));
        main.onResume();
        waitFor(() -> YYPaySDK.getSessionID(app).isEmpty());
        assertFalse(YYPaySDK.getVip(app));
        assertEquals("您的登录信息已过期，请重新登录！", shadowOf(alert()).getMessage().toString());
        answer(true);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // Logging in again on this phone finds the same account, with the VIP it has now.
        server.setVip(devId, "2031-06-30");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_checkbox_layout);
        click(login, R.id.id_login_phone);
        waitFor(login::isFinishing);
        assertEquals(devId, PhoneUtil.getIMEI(app));
        main = home();
        waitFor(() -> YYPaySDK.getVip(app));
        assertEquals("到期时间：2031-06-30", text(main, R.id.id_offtime));
    }

    @Test
    public void refusedRegistrationShowsTheMessage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_checkbox_layout);
        // Stopping the server makes the registration call fail to connect. The login screen stays
        // open and no session is stored.
        server.stop();
        try {
            click(login, R.id.id_login_phone);
            waitFor(() -> "网络连接失败！".equals(toast()));
            assertFalse(login.isFinishing());
            assertEquals("", YYPaySDK.getSessionID(app));
        } finally {
            // Restarts on the same PORT and reassigns the static field, so the xypro.url set once
            // in the static block still reaches a live server for later tests.
            server = xypro.AccountServer.start(PORT);
        }
    }

    @Test
    public void weChatAnswerLogsInThroughTheLoginScreen() throws Exception {
        // The login screen is built first because the response handed to WXEntryActivity.onResp
        // must end up finishing it. errCode 0 means success, and the server then records dev_type
        // "wx" and the openId as bind_wx_id.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code1";
        resp.openId = "openid1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(login::isFinishing);
        assertEquals("微信登录成功！", toast());
        assertTrue(YYPaySDK.getLoginByWx(app));
        assertEquals("wx", server.user(PhoneUtil.getIMEI(app)).get("dev_type"));
        assertEquals("openid1", server.user(PhoneUtil.getIMEI(app)).get("bind_wx_id"));
    }

    @Test
    public void deleteUserLogsOutAndForgetsTheDevice() {
        YYPaySDK.setSessionID(app, "s1");
        YYPaySDK.setVip(app, true);
        String oldId = PhoneUtil.getIMEI(app);
        DelUserActivity del = Robolectric.buildActivity(DelUserActivity.class).setup().get();
        // The first answer, with the left button, cancels and keeps the session.
        click(del, R.id.id_del_sure);
        answer(false);
        assertEquals("s1", YYPaySDK.getSessionID(app));
        click(del, R.id.id_del_sure);
        // Confirming clears the session, VIP and user id, keeps the same PhoneUtil.getIMEI id,
        // toasts, and ends the screen.
        answer(true);
        assertEquals("", YYPaySDK.getSessionID(app));
        assertFalse(YYPaySDK.getVip(app));
        assertEquals("", DataUtil.getUserID(app));
        assertEquals(oldId, PhoneUtil.getIMEI(app));
        assertEquals("账号已注销", toast());
        assertTrue(del.isFinishing());
    }
}
