package com.torlanex.jlongg.account.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jz.bookkeepingimpl.monthlycalendar.MonthlyCalendarContainerView;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.TestBackend;
import com.torlanex.jlongg.account.ui.fragment.model.AccountViewModel;
import com.torlanex.jlongg.backend.AppBackend;
import com.torlanex.jlongg.main.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Boots the app on the back-end stand-in (sample user 1001, worker) and drives its record screen. */
public abstract class RecordScreen {
    AppBackend backend;
    AppMainActivity activity;
    ActivityController<AppMainActivity> controller;

    @Before
    public void startBackEnd() throws Exception {
        backend = TestBackend.start();
        ARouter.openLog();
    }

    @After
    public void stopBackEnd() {
        if (controller != null) controller.pause().stop().destroy();
        backend.stop();
    }

    /** Starts the launcher and waits until the record screen has shown its month, its data and flow. */
    void boot() {
        bootWithoutProjects();
        await(() -> viewModel().getMainAccountListLiveData().getValue() != null);
    }

    AccountViewModel viewModel() {
        return new ViewModelProvider(activity.getSupportFragmentManager().findFragmentById(R.id.main_container)).get(AccountViewModel.class);
    }

    /** Starts the launcher and waits until the record screen has shown its month and flow. */
    void bootWithoutProjects() {
        controller = Robolectric.buildActivity(AppMainActivity.class).setup();
        activity = controller.get();
        await(() -> list().getAdapter() != null);
        // The first answers (role, projects, this month) arrive before the test moves on.
        for (int i = 0; i < 2; i++) settle();
    }

    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Runs the drawer's slide, which Robolectric does not draw. */
    public static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** Lets the answers of requests already sent arrive. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    android.widget.ListView list() {
        return view(R.id.listView);
    }

    MonthlyCalendarContainerView calendar() {
        return view(R.id.view_monthly_calendar_container);
    }

    /** The day's cell on the calendar page shown. */
    TextView day(int day) {
        return find(calendar().getCurrentMonthlyCalendarView(), day + "");
    }

    /** The first view under root whose text is the given one or starts with it and a new line. */
    static TextView find(View root, String text) {
        if (root instanceof TextView) {
            String t = ((TextView) root).getText().toString();
            return t.equals(text) || t.startsWith(text + "\n") ? (TextView) root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the item of the drop-down menu or wheel on show. */
    static void popupItem(String text) {
        find(popup().getContentView(), text).performClick();
    }

    /** Steps the header to the month by its arrows. */
    void showMonth(int year, int month) {
        int shown;
        while ((shown = Integer.parseInt(text(R.id.txt_year_of_month_calendar).replace("年", "")) * 12
                + Integer.parseInt(text(R.id.txt_month_of_month_calendar).replace("月", ""))) != year * 12 + month) {
            view(shown > year * 12 + month ? R.id.img_left_arrows_of_month_calendar : R.id.img_right_arrows_of_month_calendar).performClick();
            ShadowLooper.idleMainLooper();
        }
        // A month with records shows them on its days.
        await(() -> {
            for (int d = 1; d <= 31 && day(d) != null; d++) {
                if (day(d).getText().toString().contains("\n")) return true;
            }
            return false;
        });
        settle();
    }

    /** Scrolls the list to its top and pulls it down. */
    void pullToRefresh() {
        settle();
        for (int i = 0; i < 50 && list().canScrollVertically(-1); i++) list().scrollListBy(-100);
        drag(view(R.id.refreshLayout), 400);
    }

    /** A finger drag over the view by dy pixels. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** The latest of them. */
    static String lastRoute() {
        String[] lines = routes().split("\n");
        return lines[lines.length - 1];
    }

    /** What ARouter reported of the pages asked for that no module registers. */
    static String routes() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("ARouter")) out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
