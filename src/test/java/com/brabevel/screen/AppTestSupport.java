package com.brabevel.screen;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import xypro.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the app shares: the Robolectric runner with real pixels, the app set up as
 * after the user's consent, and short ways to answer dialogs and read what the app started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {

    /** The account-server stand-in on loopback; HttpUtilXYPro reads its address once. */
    protected static AccountServer server = AccountServer.start(0);
    protected static final int PORT = java.net.URI.create(server.url()).getPort();

    static {
        System.setProperty("xypro.url", server.url());
    }

    protected Application app;

    @Before
    public void initApp() {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots for the process; each test has new folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        MyApp.getInstance().init();
    }

    /** The float ball outlives a test in its singleton: take it down while this test's looper runs. */
    @After
    public void hideBall() {
        MyApp.getInstance().showFloat(false);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work such as Glide or HTTP). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static AlertDialog alert() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses the right-hand (true) or left-hand (false) button of the newest dialog. */
    protected static void answer(boolean right) {
        alert().getButton(right ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The cell the app's own adapter makes for that position. */
    protected static View cell(AdapterView<?> grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Writes a w×h PNG of one colour into a public folder (e.g. DIRECTORY_PICTURES). */
    protected static File picture(String folder, String name, int w, int h) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
