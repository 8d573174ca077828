/*
 * Boots the app in a plain JVM instead of testing it. It resolves the launch intent the way the
 * system launcher would, drives the activity to the resumed state, lets delayed main-thread work
 * run, and prints a few fields for a person to read. Nothing is asserted, so the method fails only
 * when a step throws, for example when the launcher activity is not MainActivity.
 */
package com.portfolio.soundpulse.soundpulse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, not a test: launches the manifest's launcher activity as Android does, under
 * Robolectric, runs the main looper past the 2.5 s launch task and prints what the screen holds.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in that order; the cast
        // throws ClassCastException if the launcher is any other Activity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Robolectric's paused main looper runs nothing posted until it is idled; idleFor moves
        // its clock 2500 ms ahead and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        System.out.println("Launched:      " + launch.getComponent().flattenToShortString());
        // The shadow reports the last URL handed to loadUrl, not any page reached by navigation
        // afterwards.
        System.out.println("URL loaded:    " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("JS interface:  SoundPulseNative -> " + shadowOf(activity.webView).getJavascriptInterface("SoundPulseNative"));
        System.out.println("Top margin:    " + ((ViewGroup.MarginLayoutParams) activity.webView.getLayoutParams()).topMargin + " px");
        System.out.println("Launch ad:     " + (activity.startAppAd != null ? "loaded" : "none") + ", ready = " + activity.ready);
    }
}
