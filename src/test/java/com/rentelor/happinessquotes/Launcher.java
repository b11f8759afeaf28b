/*
 * Starts the app through its package's launch intent and waits until the Google button shows or a
 * dialog appears. It then prints the launched activity's short class name and every non-empty text
 * in the visible view tree. The texts of a showing dialog follow. Nothing is asserted, so the run
 * passes whenever the wait succeeds.
 */
package com.rentelor.happinessquotes;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: opens the app as a phone's launcher would, against the backend
 * stand-in, and prints the texts its screen then shows. Run alone: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher extends Harness {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Either outcome ends the wait, whichever screen the splash reaches first.
        waitFor(() -> splash.findViewById(R.id.google).isShown() || ShadowDialog.getLatestDialog() != null);
        System.out.println("Launched " + launch.getComponent().getShortClassName() + ", showing:");
        print(splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for a hidden view and for everything under it, so a hidden branch is
        // skipped whole. Texts print depth-first, in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
