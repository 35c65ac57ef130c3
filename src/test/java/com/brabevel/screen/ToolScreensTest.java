/*
 * Drives the tool screens under Robolectric, using the same inherited helpers and checking stored
 * rows, written files and toasts. ClippingActivity cuts a picture from the device into shapes,
 * stores each cut as a ClippingImgBean row and lets the user view, share or delete it.
 * ScanActivity asks first for the camera permission and then for storage, and saves a picture only
 * when both are granted. The LED board and the settings switches keep their values in DataUtil, so
 * a new activity reads back what an earlier one stored. SmartCropperActivity is started from an
 * intent built by its static crop method and writes the result over the source file.
 */
package com.brabevel.screen;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;

import com.brabevel.marqueeviewsdklibrary.Core.LED.LEDTextView;
import com.brabevel.screen.Activity.ClippingActivity;
import com.brabevel.screen.Activity.LedActivity;
import com.brabevel.screen.Activity.ScanActivity;
import com.brabevel.screen.Activity.SetAcitivty;
import com.brabevel.screen.Activity.SmartCropperActivity;
import com.brabevel.screen.SQL.ClippingImgBean;
import com.brabevel.screen.SQL.ClippingImgBeanSqlUtil;
import com.brabevel.screen.SQL.FilescanBeanSqlUtil;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tool screens: cut, scan, LED board, settings and the crop screen.
 */
public class ToolScreensTest extends AppTestSupport {

    @Test
    public void clippingCutsStoresSharesAndDeletes() throws Exception {
        // The 80×40 picture written here is the source that each shape button cuts.
        picture(Environment.DIRECTORY_PICTURES, "photo.png", 80, 40);
        ClippingActivity clipping = Robolectric.buildActivity(ClippingActivity.class).setup().get();
        clipping.findViewById(R.id.id_clipping_squara).performClick();
        List<ClippingImgBean> rows = ClippingImgBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, rows.size());
        Bitmap cut = BitmapFactory.decodeFile(rows.get(0).getImg());
        // The square cut of an 80×40 picture uses the shorter side, so the result is 40×40.
        assertEquals(40, cut.getWidth());
        assertEquals(40, cut.getHeight());
        clipping.findViewById(R.id.id_clipping_oval).performClick();
        clipping.findViewById(R.id.id_clipping_rect).performClick();
        rows = ClippingImgBeanSqlUtil.getInstance().searchAll();
        // The three clicks add three rows in click order, so row 2 is the rectangle cut.
        assertEquals(3, rows.size());
        Bitmap rect = BitmapFactory.decodeFile(rows.get(2).getImg());
        assertEquals(40, rect.getHeight());
        // The rectangle keeps the full height of 40, and its width of 53 matches 40 × 4 / 3 = 53.3
        // rounded down.
        assertEquals(53, rect.getWidth());

        GridView grid = clipping.findViewById(R.id.id_clpping_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        ImageView img = cell(grid, 0).findViewById(R.id.id_clipping_images);
        img.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A long click answered yes shares the cut. The stream inside the chooser must be a
        // content URI under the app's file provider authority, not a raw file path.
        img.performLongClick();
        answer(true);
        Intent chooser = shadowOf(clipping).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.brabevel.screen.fileprovider", uri.getAuthority());

        // Answering no deletes the first cut, so both the table and the grid drop to two.
        img.performLongClick();
        answer(false);
        assertEquals(2, ClippingImgBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void scanNeedsBothPermissionsThenSavesListsEditsAndDeletes() throws Exception {
        picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_1.png", 30, 50);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = controller.get();
        // Permissions are denied after setup, because the add button checks them only when it is
        // clicked.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.id_scan_empty).getVisibility());

        scan.findViewById(R.id.id_sacn_add).performClick();
        // The camera is asked for first. When only the camera is granted, as below, the next
        // refusal names storage instead.
        refuse(scan, Manifest.permission.CAMERA);
        assertEquals("请打开相机权限", toast());
        // A refused request stays open in that screen, as on a phone; ask again from a new one.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        scan = controller.get();
        scan.findViewById(R.id.id_sacn_add).performClick();
        refuse(scan, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("请打开存储权限", toast());
        // After a refused permission no scan row may be saved.
        assertEquals(0, FilescanBeanSqlUtil.getInstance().searchAll().size());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        scan = controller.get();
        // With all three permissions granted, the add button saves at once. The path comes from
        // the stored row, and a decoded width of 30 confirms it is the IMG_1 picture written
        // above.
        scan.findViewById(R.id.id_sacn_add).performClick();
        String path = FilescanBeanSqlUtil.getInstance().searchAll().get(0).getLink();
        assertEquals("保存成功：" + path, toast());
        assertEquals(30, BitmapFactory.decodeFile(path).getWidth());
        assertEquals(View.GONE, scan.findViewById(R.id.id_scan_empty).getVisibility());
        GridView grid = scan.findViewById(R.id.id_scan_gridview);
        assertEquals(1, grid.getAdapter().getCount());

        ImageView img = cell(grid, 0).findViewById(R.id.id_scan_image);
        img.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        img.performLongClick();
        answer(true);
        assertEquals("修改成功", toast());
        img.performLongClick();
        answer(false);
        answer(true);
        assertEquals("删除成功", toast());
        assertEquals(0, FilescanBeanSqlUtil.getInstance().searchAll().size());
        grid = scan.findViewById(R.id.id_scan_gridview);
        assertEquals(0, grid.getAdapter().getCount());
        // Once the last row is deleted, the grid is empty and the empty view is shown again.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.id_scan_empty).getVisibility());
    }

    /**
     * Finds YYPerUtils' permission fragment by its tag and calls its result callback with a denial
     * for that one permission, standing in for the user refusing the system dialog.
     */
    private static void refuse(ScanActivity scan, String permission) {
        YYPerUtils.PerFragment asking = (YYPerUtils.PerFragment) scan.getSupportFragmentManager().findFragmentByTag(YYPerUtils.PerFragment.TAG);
        asking.onRequestPermissionsResult(YYPerUtils.PerFragment.REQUEST_CODE, new String[]{permission},
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void ledShowsAndEditsTheStoredText() {
        // The text is stored before launch, so the board must show it as soon as it is created;
        // the screen also locks itself to landscape.
        DataUtil.setStringData(app, "你好", "LED");
        LedActivity led = Robolectric.buildActivity(LedActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, led.getRequestedOrientation());
        LEDTextView board = led.findViewById(R.id.id_led_view);
        assertEquals("你好", board.getLedText().toString());
        board.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText text = edit.findViewById(R.id.id_led_edit);
        assertEquals("你好", text.getText().toString());
        text.setText("新的字幕");
        // Confirming writes the new text under the "LED" key and updates the board in place,
        // without recreating the activity.
        edit.findViewById(R.id.id_led_sure).performClick();
        assertEquals("新的字幕", DataUtil.getStringData(app, "LED"));
        assertEquals("新的字幕", board.getLedText().toString());
    }

    @Test
    public void settingsSwitchesAreKept() {
        // float is stored as false before launch. Each click on the switch writes the new value
        // and shows or hides the floating view registered as "locationMove".
        DataUtil.setdyp(app, false, "float");
        SetAcitivty set = Robolectric.buildActivity(SetAcitivty.class).setup().get();
        Switch floatSwitch = toggle(set, R.id.id_set_float);
        assertFalse(floatSwitch.isChecked());
        floatSwitch.performClick();
        assertTrue(DataUtil.getdyp(app, "float"));
        assertTrue(YYFloatViewSDK.getInstance().isShow("locationMove"));
        floatSwitch.performClick();
        assertFalse(DataUtil.getdyp(app, "float"));
        assertFalse(YYFloatViewSDK.getInstance().isShow("locationMove"));

        // With nothing stored, voice starts checked. After one click, a fresh activity shows it
        // unchecked, which proves the value was kept.
        Switch voice = toggle(set, R.id.id_set_voice);
        assertTrue(voice.isChecked());
        voice.performClick();
        SetAcitivty again = Robolectric.buildActivity(SetAcitivty.class).setup().get();
        assertFalse(toggle(again, R.id.id_set_voice).isChecked());
        assertFalse(toggle(again, R.id.id_set_float).isChecked());
    }

    /**
     * Takes the last child of the row view as its Switch, so this depends on the switch being
     * added last.
     */
    private static Switch toggle(SetAcitivty set, int id) {
        MyNameDetailView row = set.findViewById(id);
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void smartCropperSavesOverTheFileOrCloses() throws Exception {
        File file = picture(Environment.DIRECTORY_PICTURES, "crop.png", 50, 30);
        // The modification time is set to 0, so a later positive time proves the crop rewrote this
        // file.
        file.setLastModified(0);
        ClippingActivity host = Robolectric.buildActivity(ClippingActivity.class).setup().get();
        // crop only starts an intent on the host; the test builds SmartCropperActivity from that
        // intent itself.
        SmartCropperActivity.crop(host, file.getPath());
        Intent intent = shadowOf(host).getNextStartedActivity();
        SmartCropperActivity crop = Robolectric.buildActivity(SmartCropperActivity.class, intent).setup().get();
        idle();
        ImageView view = crop.findViewById(R.id.iv_smart_crop);
        assertNotNull(view.getDrawable());
        // Drag both left points to the middle, past the picture's top and bottom edges: the
        // points stay on the picture and 完成 keeps its right half.
        drag(view, 0, 0, view.getWidth() / 2f, 0);
        drag(view, 0, view.getHeight(), view.getWidth() / 2f, view.getHeight());
        crop.findViewById(R.id.btn_smart_done).performClick();
        assertEquals("保存成功！", toast());
        assertTrue(crop.isFinishing());
        assertTrue(file.lastModified() > 0);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The 50×30 picture loses its left half, giving 50 / 2 = 25 wide. The height stays 30
        // because the dragged points stop at the picture's top and bottom edges.
        assertEquals(25, saved.getWidth());
        assertEquals(30, saved.getHeight());

        // When the file is missing, the screen toasts that the picture is empty and finishes
        // without cropping.
        SmartCropperActivity.crop(host, new File(file.getParent(), "none.png").getPath());
        SmartCropperActivity missing = Robolectric.buildActivity(SmartCropperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("图片为空！", toast());
        assertTrue(missing.isFinishing());
    }

    /**
     * Sends one down, move and up sequence to the view, so a single move carries the touched point
     * straight to the target position.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
