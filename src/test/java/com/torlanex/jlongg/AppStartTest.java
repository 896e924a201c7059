/*
 * Boots AppMainActivity against the test back end, checks the application class and the main
 * container, and prints the visible view tree to stdout. The activity goes through setup, and the
 * main looper is idled so that posted start-up work runs before the tree is read. Afterwards the
 * activity is paused, stopped and destroyed, and only then is the back end stopped.
 */
package com.torlanex.jlongg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.jlongg.backend.AppBackend;
import com.torlanex.jlongg.main.AppMainActivity;
import com.torlanex.jlongg.main.application.UclientApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Boots the app as its launcher does and prints what the screen shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsMainScreen() throws Exception {
        ShadowLog.stream = System.out; // the start's log (ad SDK init and its points) goes to stdout
        // The app's back end (stand-in) with the sample data; user 1001 is signed in.
        AppBackend backend = TestBackend.start();
        ActivityController<AppMainActivity> controller = Robolectric.buildActivity(AppMainActivity.class).setup();
        AppMainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(RuntimeEnvironment.getApplication() instanceof UclientApplication);
        assertNotNull(activity.findViewById(R.id.main_container));
        StringBuilder screen = new StringBuilder("Screen of " + activity.getClass().getSimpleName() + ":\n");
        print(activity.getWindow().getDecorView(), "", screen);
        System.out.println(screen);
        controller.pause().stop().destroy();
        backend.stop();
    }

    static void print(View view, String indent, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so INVISIBLE and
        // GONE branches never print.
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id that has no resource entry, and the line then
            // simply lacks the #name.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        // Each line holds the indent, the simple class name, an optional #id and the quoted text,
        // e.g. '  TextView #title "Hi"', and children are indented two more spaces.
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ", out);
        }
    }
}
