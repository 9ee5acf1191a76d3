/*
 * Runs one activity against the stub server and lets it settle, then dumps what a user would see.
 * Every visible, non-empty text goes depth first to standard output, and the decor view, drawn
 * with native graphics, goes to a PNG file.
 */
package com.cyrovia.shunfeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import com.cyrovia.shunfeng.entity.PubBusInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): MainActivity, or the activity named by -Dactivity (with -Dline, a PubBusInfo
 * as JSON, as its "data"), prints its texts and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Class<?> type = Class.forName(System.getProperty("activity", MainActivity.class.getName()));
        String line = System.getProperty("line");
        // Without -Dline the activity gets a null intent.
        Intent intent = line == null ? null : new Intent().putExtra("data", new Gson().fromJson(line, PubBusInfo.class));
        View root = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get().getWindow().getDecorView();
        // 300 passes of 10 ms give about 3 s of real time for network answers to arrive and be
        // shown; unlike waitFor there is no condition to stop earlier.
        for (int i = 0; i < 300; i++, Thread.sleep(10)) idle();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view with no visible area is skipped together with all its children.
        if (!view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
