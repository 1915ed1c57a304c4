/*
 * Launches MainActivity through AppHarness under Robolectric and prints what appears: the content
 * view tree, the game view's loaded URL when a runtime view exists, and the message of the latest
 * alert dialog if there is one. Nothing is asserted.
 */
package me.vapp.slotsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, not a test: launches the app under Robolectric and prints what the screen shows (mvn test -Dtest=Launch). */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        MainActivity activity = AppHarness.start();
        print(activity.findViewById(android.R.id.content), "");
        if (activity.getRuntimeView() != null) {
            System.out.println("game view loaded: " + AppHarness.gameView(activity).getOriginalUrl());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage());
        }
    }

    /**
     * Walks the tree depth first, two spaces deeper per level, printing each view's class and a
     * TextView's text in quotes.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
