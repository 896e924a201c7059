/*
 * Checks four parts of the record page's views on a real activity. They are the black popup menu,
 * the bank tips dialog fragment, the status bar holder in the fragment layout, and the floating
 * layer that fades while the record list scrolls. Each test builds its own activity and drives the
 * widgets through clicks, fragment transactions or touch events. It then reads the view state, the
 * started activity or the collected scroll states.
 */
package com.torlanex.jlongg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torlanex.jlongg.R;
import com.torlanex.jlongg.databinding.RecordWorkAccountFragmentBinding;
import com.torlanex.jlongg.main.bean.ChatManagerItem;
import com.torlanex.jlongg.main.popwindow.CommonBlackPopWindow;
import com.torlanex.jlongg.main.util.FloatWindowAnimUtilsScrollState;
import com.torlanex.jlongg.notebook.NoteBookListActivity;
import com.torlanex.jlongg.payment.wangShangBankPay.ui.wangshangdialog.WsTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The view side of the "more" menu, the bank tips popup, the status bar holder and the list-scroll floating animation. */
@RunWith(RobolectricTestRunner.class)
public class RecordPageWidgetsTest {

    @Test
    public void moreMenuReportsTheItemAndOpensTheNotebook() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<ChatManagerItem> items = new ArrayList<>();
        items.add(new ChatManagerItem("记工统计", 1, activity.getDrawable(R.drawable.home_work_1)));
        items.add(new ChatManagerItem("记事本", 7, activity.getDrawable(R.drawable.home_work_7)));
        int[] picked = new int[1];
        // The item id, not its row, reaches the callback: the second row carries id 7.
        CommonBlackPopWindow menu = new CommonBlackPopWindow(activity, items, id -> {
            picked[0] = id;
            NoteBookListActivity.actionStart(activity);
        });
        menu.showAsDropDown(activity.getWindow().getDecorView(), 0, 20);
        // Rows are the content layout's children in item order, so child 1 is the 记事本 entry.
        TextView row = (TextView) ((LinearLayout) menu.getContentView()).getChildAt(1);
        assertEquals("记事本", row.getText().toString());
        row.performClick();
        assertEquals(7, picked[0]);
        // A row click also dismisses the menu.
        assertFalse(menu.isShowing());
        assertEquals(NoteBookListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bankTipsPopupShowsItsTextUntilClosed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WsTipsDialog dialog = WsTipsDialog.getInstance("网商银行活动");
        // The dialog uses the platform FragmentManager; executing pending transactions makes the
        // show, and later the dismiss, take effect before the checks.
        dialog.show(activity.getFragmentManager(), "");
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("网商银行活动", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());
        // The right button removes the fragment, so after the transactions it is no longer added.
        dialog.getView().findViewById(R.id.dialog_right).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void scrollingTheListFadesTheFloatingLayer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordWorkAccountFragmentBinding binding = RecordWorkAccountFragmentBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        assertNotNull(binding.getRoot().findViewById(R.id.view_status_bar_holder));
        // Made visible first, so the fade has a visible layer to change.
        binding.layoutFloat.setVisibility(android.view.View.VISIBLE);
        List<Integer> states = new ArrayList<>();
        // Records every scroll state the list reports, to check that the drag was seen as a touch
        // scroll.
        binding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                states.add(scrollState);
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        // setOnScrollStateListener is this list view's own hook, separate from the scroll listener
        // above, and takes the fade helper bound to the floating layer.
        binding.listView.setOnScrollStateListener(new FloatWindowAnimUtilsScrollState(binding.layoutFloat, activity));
        // 80 rows give the list enough content to scroll.
        binding.listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(80, "记录")));
        ShadowLooper.idleMainLooper();

        long now = SystemClock.uptimeMillis();
        // A down at y 400 is followed by nine moves from y 360 up to 40 in steps of 40. Each is
        // stamped 400 - y ms after the down, so 40 to 360 ms, and together they drag the content
        // 360 pixels upward.
        binding.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 360; y >= 40; y -= 40) {
            binding.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Advancing the looper clock by 300 ms lets the fade run before alpha is read; the layer
        // is expected at about half opacity.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(states.contains(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
        assertEquals(0.5f, binding.layoutFloat.getAlpha(), 0.01f);
    }
}
