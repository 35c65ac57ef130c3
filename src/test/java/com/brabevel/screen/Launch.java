/*
 * Launches the app as the home screen would: it resolves this package's MAIN/LAUNCHER intent to an
 * activity class and builds that activity by reflection. Then it prints the visible text of the
 * window and of any showing dialog, and writes a PNG of both under target/. When the accept
 * property is true and a dialog is showing, it ticks the checkbox, presses tv_sure, and does the
 * same dump for the activity the first one started. It makes no assertions, so it only fails if a
 * step throws.
 */
package com.brabevel.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher does (README: mvn test -Dtest=Launch), prints
 * what the screen shows and writes target/launch-*.png. With -Daccept=true it ticks and accepts
 * the agreement and shows the screen that opens next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this app. The returned ResolveInfo's activityInfo.name
        // is the class that gets loaded.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity first = start(Class.forName(info.activityInfo.name), launch);
        show("first", first);
        // Takes the newest dialog from any activity. With no dialog, or one that is not showing,
        // the accept path is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Boolean.getBoolean reads the JVM system property "accept" and is true only for the text
        // "true", in any case.
        if (Boolean.getBoolean("accept") && dialog != null && dialog.isShowing()) {
            ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
            dialog.findViewById(R.id.tv_sure).performClick();
            // Pops the intent the click started. Its component names the next class, and the same
            // intent is passed on so that its extras reach that activity.
            Intent next = shadowOf(first).getNextStartedActivity();
            show("next", start(Class.forName(next.getComponent().getClassName()), next));
        }
    }

    /**
     * setup() runs the activity through create, start, resume and becoming visible before it is
     * returned. The cast to Class<Activity> is unchecked.
     */
    private static Activity start(Class<?> cls, Intent intent) {
        return (Activity) Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
    }

    private static void show(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps each size at least 1, so createBitmap does not throw when the decor
        // reports zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + activity.getClass().getSimpleName());
        print(decor);
        // The dialog has its own window, so it is drawn onto the same canvas after a shift that
        // centres it. For example, a 1080×1920 decor and an 800×600 dialog shift it by 140 and
        // 660.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            print(d);
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // The path is relative to the working directory, and the name argument keeps the "first"
        // and "next" images apart. The target folder must already exist for the stream to open.
        File png = new File("target/launch-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk of the view tree. Returning early on a non-visible view also skips its
     * whole subtree, and text views with empty text print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
