/*
 * Drives the app headless. launch() resolves the launcher intent, builds and fully sets up that
 * activity, then follows each activity it started until none is pending, and the test prints the
 * last screen's texts. main runs this one class through JUnitCore and exits with status 0 only
 * when the run passed.
 */
package com.welrito.messageplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in Robolectric as Android does (the Application, then the manifest's
 * MAIN/LAUNCHER activity and each screen it starts, the main looper run) and prints the screen that
 * is up with its visible texts. Not part of the test run: mvn test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        // runClasses prints nothing by itself, so failure traces are printed here, and the exit
        // code lets a script tell a pass from a failure.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity, follows the screens it starts, and returns the one that is up. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // The intent's component names the class, and asSubclass throws ClassCastException if
            // that class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Reading the next started activity consumes it, so each screen is built once, and the
            // loop ends when a screen starts nothing further.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return activity;
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = launch();
        System.out.println("Screen up: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View v) {
        if (v instanceof TextView && v.isShown()) {
            TextView t = (TextView) v;
            // An empty field prints its hint in brackets, so blank inputs still appear in the
            // output.
            System.out.println("  " + (t.length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
