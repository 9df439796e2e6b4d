package com.mobile.bonrix.paytomoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mobile.bonrix.paytomoney.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not a test): starts the stub server and the app's launcher
 * activity, follows the screens the app opens by itself, prints the texts of the last one and
 * saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends StubbedApp {

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            Activity from = shown;
            long end = System.currentTimeMillis() + 5000;
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                break;
            }
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName() + "\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
