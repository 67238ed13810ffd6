/*
 * Launches the app from its manifest launcher intent and follows each screen it starts until
 * TabActivity is reached, granting permission requests along the way. On each screen the loop
 * waits for either a permission request, which answerPermissions grants as a side effect, or a
 * started intent. An intent with a component becomes the next activity after the current screen is
 * printed by show. At the end, the tab screen's decor view is drawn into a bitmap and written as a
 * PNG under target.
 */
package com.control.matrix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (README): runs the app as Android would, from its manifest, with the server
 * stand-in up, until the tab screen shows; prints each screen and saves the tab screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // track.switch prints as empty when the property is unset.
        System.out.println("server: " + TestSupport.server().baseUrl() + ", track.switch=" + System.getProperty("track.switch", ""));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        while (!(activity instanceof TabActivity)) {
            Activity current = activity;
            // answerPermissions always returns false, so it only answers requests as a side effect
            // of each check; the wait ends only on a started intent.
            TestSupport.idleUntil(() -> answerPermissions(current) || shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            // The system's permission dialog has no component here: answerPermissions answers it.
            if (next != null && next.getComponent() != null) {
                show(current);
                activity = launch(next);
            }
        }
        TestSupport.idleUntil(() -> true);
        show(activity);
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. The qualifier gives a 360 by 640 dp screen at
        // xhdpi, density 2, so about 720 by 1280 pixels, and NATIVE graphics mode makes the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target if it is absent; opening the stream would fail without the folder.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/tab-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/tab-screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must name one, and the loop
        // passes only such intents; asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The last request already answered. getLastRequestedPermission keeps returning the same
     * object on every later check, so comparing by identity grants each request once.
     */
    private static Object answered;

    /** The user grants a permission request when the system asks. */
    private static boolean answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            // grantPermissions makes later permission checks pass; onRequestPermissionsResult is
            // then called by hand with all results granted.
            shadowOf(activity).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            System.out.println("permissions granted: " + Arrays.toString(request.requestedPermissions));
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return false;
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
