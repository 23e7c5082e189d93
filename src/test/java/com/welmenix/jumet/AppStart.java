/*
 * Robolectric test that launches the main activity with a launcher intent on a 360x640dp xhdpi
 * screen, after the shared server() helper and, when the phone property is set, login(). It
 * follows each started activity that finishes to the next one it started, runs the main looper for
 * about two seconds, then prints every visible text of the last screen and saves a PNG of its
 * window.
 */
package com.welmenix.jumet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.jumet.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.welmenix.jumet.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches MainActivity as the launcher does, against the stand-in
 * server, follows it to the screen it opens, prints that screen's texts and saves a screenshot to
 * target/start-screen.png. -Dphone=... (and -Dpwd=...) log in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void launch() throws Exception {
        server();
        String phone = System.getProperty("phone");
        if (phone != null && !phone.isEmpty()) {
            // The pwd property falls back to the shared PWD constant.
            login(phone, System.getProperty("pwd", PWD));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = start(MainActivity.class, launch);
        // The loop ends at the first activity in the chain that is not finishing.
        while (screen.isFinishing()) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        // Twenty rounds of 100 ms advance both the looper clock and real time by about two seconds
        // so posted work can run before capture.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint; a missing hint becomes the string "null" through
            // String.valueOf and is skipped, as is text that reads null.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!"null".equals(shown)) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
