/*
 * Drives the role dialogs and the record page's dialog queue on a Robolectric activity, pressing
 * buttons by id and reading the stored role through UclientApplication. The calls list collects
 * listener output in order, so its exact contents show both which callback ran and what role was
 * stored when it ran. The queue test gives RecordHomeDialogShowUtil a Host that supplies the
 * activity and maps queue entries to dialogs. It then checks that a later entry appears only after
 * the current one is dismissed.
 */
package com.torlanex.jlongg.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.hcs.uclient.utils.SPUtils;
import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.utils.dialogqueue.QueueData;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.dialog.util.RecordHomeDialogShowUtil;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.dialog.CommentDialog;
import com.torlanex.jlongg.main.dialog.DialogLeftRightBtnConfirm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Role dialogs and the record page's dialog queue, view side. */
@RunWith(RobolectricTestRunner.class)
public class RoleDialogsAndQueueTest {
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        // Clears the Host set in the queue test, which holds that test's activity.
        RecordHomeDialogShowUtil.getInstance().setHost(null);
    }

    @Test
    public void switchRoleStoresTheOtherRoleBeforeItsCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starting from role 1, the dialog offers the switch, and the right button is expected to
        // store 2 before the listener reads it.
        SPUtils.put("ROLETYPE", "1");
        DialogSwitchRole dialog = new DialogSwitchRole(activity);
        dialog.setListener(() -> calls.add("role " + UclientApplication.getRolerInt()));
        dialog.show();
        assertEquals("确定切换为班组长吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_right).performClick();
        assertEquals(List.of("role 2"), calls);
        assertFalse(dialog.isShowing());

        // The role picker stores the tapped role: left the worker, right the foreman.
        DialogChooseRoler picker = new DialogChooseRoler(activity, new DialogLeftRightBtnConfirm.LeftRightBtnListener() {
            public void clickLeftBtnCallBack() {
                calls.add("worker " + UclientApplication.getRoler());
            }

            public void clickRightBtnCallBack() {
                calls.add("foreman " + UclientApplication.getRoler());
            }
        });
        picker.show();
        picker.findViewById(R.id.dialog_left).performClick();
        // Index 1, because the switch step already put "role 2" first; the left button is expected
        // to store role 1.
        assertEquals("worker 1", calls.get(1));
    }

    @Test
    public void queueShowsOneDialogAtATime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentDialog agent = new CommentDialog.Builder(activity).setSingleButton(true).setContentText("代班长").build();
        NewUserGuideDialog guide = NewUserGuideDialog.getInstance();
        guide.setOnClickListener(v -> calls.add(v.getId() == R.id.img_manager ? "manager" : "other"));
        RecordHomeDialogShowUtil queue = RecordHomeDialogShowUtil.getInstance();
        // Enqueued before any Host is set, this entry is expected to show once the Host is set and
        // the next entry is enqueued.
        queue.enqueueDialogAndShow(new QueueData(2));
        queue.setHost(new RecordHomeDialogShowUtil.Host() {
            public FragmentActivity getActivity() {
                return activity;
            }

            public Object getQueueDialog(QueueData data) {
                // Type 2 maps to the agent dialog and subType 2 to the guide fragment; anything
                // else gets null.
                return data.getType() == 2 ? agent : data.getSubType() == 2 ? guide : null;
            }
        });
        queue.enqueueDialogAndShow(new QueueData(1, 2));
        ShadowLooper.idleMainLooper();
        // The agent entry shows first and the guide waits, so only one queued dialog is up at a
        // time.
        assertTrue(agent.isShowing());
        assertFalse(guide.isAdded());

        // Dismissing the agent with its right button lets the queue add the guide fragment.
        agent.findViewById(R.id.dialog_right).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isAdded());
        guide.getView().findViewById(R.id.img_manager).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("manager"), calls);

        // A banner popup is built from its config and opens the picture's link.
        BannerInfoResult popup = new Gson().fromJson("{\"popup_list\":[{\"configs\":[{\"freq\":3,\"medias\":[{\"id\":7,\"link\":\"/account/flow\"}]}]}]}", BannerInfoResult.class);
        // The popup entry is expected to show a CommentDialog at once, with no looper idle, whose
        // right button reads 去看看.
        queue.enqueueDialogAndShow(new QueueData(5, popup));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof CommentDialog && shown.isShowing());
        assertEquals("去看看", ((TextView) shown.findViewById(R.id.dialog_right)).getText().toString());
    }
}
