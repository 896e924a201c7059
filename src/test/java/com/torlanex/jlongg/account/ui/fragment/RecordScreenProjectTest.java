package com.torlanex.jlongg.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;
import com.hcs.uclient.utils.SPUtils;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.widget.drawer.MainDrawerLayoutProView;
import com.torlanex.jlongg.db.datacenter.dataoperations.DBFactory;
import com.torlanex.jlongg.main.application.UclientApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Projects and roles on the record screen: selector, drawer, role switch, new user with an empty back end. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreenProjectTest extends RecordScreen {

    @Test
    public void selectorPicksTheMonthsProjectAndRemembersIt() {
        boot();
        showMonth(2026, 11);
        // The month's first project is selected; picking the other reloads the month's totals.
        find(view(R.id.layout_prochange), "项目：幸福小区 ▼").performClick();
        popupItem("滨江花园");
        await(() -> text(R.id.txt_month_normal_work_value).equals("1"));
        assertEquals("25\n已记工", day(25).getText().toString());
        // October has only the first project; back in November the choice is kept.
        showMonth(2026, 10);
        await(() -> find(view(R.id.layout_prochange), "项目：幸福小区 ▼") != null);
        showMonth(2026, 11);
        await(() -> find(view(R.id.layout_prochange), "项目：滨江花园 ▼") != null);
        await(() -> text(R.id.txt_month_normal_work_value).equals("1"));
    }

    @Test
    public void drawerCreatesAndPicksProjectsAndClosesBackToTheBottomBar() {
        boot();
        // The drawer hides the bottom bar while open.
        DrawerLayout drawer = view(R.id.layout_drawer);
        find(view(R.id.layout_prochange), "项目管理").performClick();
        assertEquals(View.GONE, view(R.id.layout_bottom).getVisibility());
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        // A project created from the drawer in the month on show becomes the selection.
        MainDrawerLayoutProView child = view(R.id.layout_drawer_child);
        find(child, "新建项目").performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.dialog_input)).setText("新工地");
        create.findViewById(R.id.dialog_right).performClick();
        await(() -> find(view(R.id.layout_prochange), "项目：新工地 ▼") != null);
        settle();
        assertNotNull(find(view(R.id.layout_prochange), "项目：新工地 ▼"));
        // Picking a project moves the check mark at once, closes the drawer and brings the bar back.
        drawer.openDrawer(Gravity.END);
        slide(drawer);
        ListView projects = (ListView) child.getChildAt(2);
        projects.performItemClick(null, 1, 1);
        assertTrue(projects.getAdapter().getItem(1).toString().startsWith("✓ 滨江花园"));
        assertFalse(projects.getAdapter().getItem(2).toString().startsWith("✓"));
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertEquals(View.VISIBLE, view(R.id.layout_bottom).getVisibility());
        await(() -> find(view(R.id.layout_prochange), "项目：滨江花园 ▼") != null);
    }

    @Test
    public void roleSwitchTurnsTheWorkerIntoAForeman() {
        // A role answer that gives no role leaves the worker as is.
        backend.route("/account/last_bill", p -> JsonParser.parseString("{\"role\":null,\"accountsType\":1}"));
        boot();
        // The role header's dialog switches the role and reloads the foreman's projects.
        assertEquals("我是 工人", text(R.id.tv_role));
        view(R.id.tv_role).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("我是 老板/班组长", text(R.id.tv_role));
        assertEquals("已切换成班组长身份", ShadowToast.getTextOfLatestToast());
        assertEquals(2, UclientApplication.getRolerInt());
        await(() -> find(view(R.id.layout_prochange), "项目：老城改造 ▼") != null);
    }

    @Test
    public void newUserOnAnEmptyBackEndChoosesARoleAndGetsADefaultProject() {
        // A user the back end has nothing for, and no role here either.
        SPUtils.put("uid", "2001");
        SPUtils.put("ROLETYPE", "0");
        bootWithoutProjects();
        assertEquals("请先选择你是工人还是班组长", text(R.id.tv_role));
        // The popups queued before it are closed; the queue then shows the new-user guide.
        await(() -> {
            if (activity.getSupportFragmentManager().findFragmentByTag("record_home_dialog") != null) return true;
            if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("record_home_dialog");
        guide.requireView().findViewById(R.id.img_worker).performClick();
        // The worker role is taken, the empty project list creates the default project and its group.
        settle();
        await(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我是 工人", text(R.id.tv_role));
        assertNotNull(DBFactory.getAddressDbHelper().loadByLocalUid("2001"));
        await(() -> find(view(R.id.layout_prochange), "项目：默认项目 ▼") != null);
        assertTrue(lastRoute(), lastRoute().startsWith("No page for route /account/home"));
    }
}
