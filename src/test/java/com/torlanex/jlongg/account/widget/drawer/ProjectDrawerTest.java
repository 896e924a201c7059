/*
 * Exercises the record page's project selector and side drawer against a local back end. The
 * selector's interaction interface stores the loaded list and the selected project in fields and
 * logs each selection or failure as text. The tests wait on that log and assert against it, while
 * the drawer's event interface logs what it is asked to do. The drawer test runs in a fixed order:
 * load two projects, open the drawer and pick the first, switch to edit mode and use the item
 * menu. It then creates and deletes a project through their dialogs and reloads the list.
 */
package com.torlanex.jlongg.account.widget.drawer;

import static com.torlanex.jlongg.account.ui.fragment.RecordScreen.await;
import static com.torlanex.jlongg.account.ui.fragment.RecordScreen.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torlanex.jlongg.R;
import com.torlanex.jlongg.TestBackend;
import com.torlanex.jlongg.account.dialog.proCRUD.DialogDeleteProject;
import com.torlanex.jlongg.account.dialog.proCRUD.DialogPersonalProjectCreateNew;
import com.torlanex.jlongg.account.ui.activity.ProjectManagerActivity;
import com.torlanex.jlongg.account.widget.monthlyWorkProInfo.MonthlyWorkProInfoView;
import com.torlanex.jlongg.backend.AppBackend;
import com.torlanex.jlongg.databinding.RecordWorkAccountFragmentBinding;
import com.torlanex.jlongg.db.datacenter.entity.JgjWageTemplate;
import com.torlanex.jlongg.db.datacenter.entity.ProList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** View side: the project selector and drawer over the back-end stand-in; an empty month as the error path. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDrawerTest {
    private AppBackend backend;
    /**
     * Log of callbacks as text; tests wait for an entry to appear, then read the newest ones.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The list from the last successful load; afterSelect stays null when the selection callback
     * gets no project.
     */
    private List<ProList> loaded;
    private ProList afterSelect;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a selector whose callbacks fill the fields above; openDrawer and preLoadPro do
     * nothing here.
     */
    private MonthlyWorkProInfoView selector(FragmentActivity activity) {
        MonthlyWorkProInfoView selector = new MonthlyWorkProInfoView(activity, null);
        selector.setInteractionInterface(new MonthlyWorkProInfoView.MonthlyWorkProInfoViewInteractionInterface() {
            public void openDrawer() {
            }

            public void afterSelectPro(ProList bean) {
                afterSelect = bean;
                calls.add("selected");
            }

            public void loadSuccess(List<ProList> list) {
                // Copied, so the assertions see the list as it was at load time.
                loaded = new ArrayList<>(list);
            }

            public void loadFailed() {
                calls.add("failed");
            }

            public void preLoadPro() {
            }
        });
        return selector;
    }

    @Test
    public void emptyMonthSelectsNoProject() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MonthlyWorkProInfoView selector = selector(activity);
        selector.refreshPro(2001, 1, "11");
        // The wait is on the selection entry, so reading loaded afterwards relies on loadSuccess
        // having run before afterSelectPro.
        await(() -> calls.contains("selected"));
        assertTrue(loaded.isEmpty());
        // For a month with no projects the selection callback still fires, but with null, leaving
        // no selected ids and the label 暂无项目.
        assertNull(afterSelect);
        assertEquals("", selector.getSelectedLocalProIds());
        assertEquals("暂无项目", ((TextView) selector.getChildAt(0)).getText().toString());
    }

    @Test
    public void drawerSelectsCreatesDeletesAndOpensPages() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordWorkAccountFragmentBinding binding = RecordWorkAccountFragmentBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        MainDrawerLayoutProView drawer = binding.layoutDrawerChild;
        // The drawer content needs its DrawerLayout to open and close it.
        drawer.setDrawerLayout(binding.layoutDrawer);
        drawer.setEventTransmit(new EventTransmit<ProList>() {
            public void onCreateProject(JgjWageTemplate workerTemplate, JgjWageTemplate bgTemplates) {
                calls.add("create");
            }

            public void onModifyProject(int position, ProList bean) {
            }

            public void onDeleteProject(int position, ProList bean, int subTitleSize) {
                calls.add("delete " + bean.getPro_name() + " " + subTitleSize);
            }

            public void onSelectItem(Bundle bundle) {
                calls.add("month " + bundle.getString("BEAN1") + bundle.getString("BEAN2"));
            }

            public void onSwitchRole() {
            }

            public void onSetWageTemplate(int position, ProList bean) {
                ProjectManagerActivity.actionStart(activity, bean);
            }

            public void gotoGroupManagePage(boolean isMyCreate, ProList bean) {
                calls.add("group " + isMyCreate);
            }
        });
        MonthlyWorkProInfoView selector = selector(activity);
        // December 2026 with project "12" loads two projects and selects "12"; the drawer is then
        // given the same list.
        selector.refreshPro(2026, 12, "12");
        await(() -> calls.contains("selected"));
        assertEquals("12", selector.getSelectedLocalProIds());
        drawer.setData(loaded);
        assertEquals(2, loaded.size());
        // Both loaded projects are counted as the user's own groups.
        assertEquals(2, drawer.getSelfGroupCount());

        binding.layoutDrawer.openDrawer(Gravity.END);
        // slide() follows each open or close, so the drawer has finished moving before its state
        // is read.
        slide(binding.layoutDrawer);
        assertTrue(binding.layoutDrawer.isDrawerOpen(Gravity.END));
        // The list is the drawer's third child.
        ListView list = (ListView) drawer.getChildAt(2);
        ProList first = loaded.get(0);
        // Picking the first row sends its work year and month as BEAN1 and BEAN2, makes it the
        // selected project and closes the drawer.
        list.performItemClick(null, 0, 0);
        slide(binding.layoutDrawer);
        assertEquals("month " + first.getWork_year() + first.getWork_month(), calls.get(calls.size() - 1));
        assertEquals(first.getPro_id(), drawer.getSelectProId());
        assertFalse(binding.layoutDrawer.isDrawerOpen(Gravity.END));

        // Edit mode: the item's menu leads to delete, the wage template page and group management.
        drawer.changeEditStatus();
        // In edit mode a row click opens a popup menu. Menu rows 1 to 3 are clicked in turn for
        // the first project, and together they must log a delete entry and a group entry and start
        // ProjectManagerActivity through onSetWageTemplate.
        for (int row : new int[]{1, 2, 3}) {
            list.performItemClick(null, 0, 0);
            PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
            ((LinearLayout) menu.getContentView()).getChildAt(row).performClick();
        }
        // The delete callback is handed 1 as its last argument, and group management is told that
        // the project is the user's own.
        assertEquals("delete " + first.getPro_name() + " 1", calls.get(calls.size() - 2));
        assertEquals("group true", calls.get(calls.size() - 1));
        assertEquals(ProjectManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Create and delete go through the back end.
        ProList[] result = new ProList[1];
        // The dialog's last argument receives the project the back end created, and the dialog has
        // closed by then.
        DialogPersonalProjectCreateNew create = new DialogPersonalProjectCreateNew(activity, null, null, true, pro -> result[0] = pro);
        create.show();
        ((EditText) create.findViewById(R.id.dialog_input)).setText("新工地");
        create.findViewById(R.id.dialog_right).performClick();
        await(() -> result[0] != null);
        assertEquals("新工地", result[0].getPro_name());
        assertFalse(create.isShowing());

        result[0] = null;
        // Deleting also hands back a project. The reload that follows has two projects again, one
        // created and one removed, and the first project's id is gone.
        DialogDeleteProject delete = new DialogDeleteProject(activity, 3, 202612, first, pro -> result[0] = pro);
        delete.show();
        delete.findViewById(R.id.dialog_right).performClick();
        await(() -> result[0] != null);
        calls.clear();
        // The log is cleared first, so the wait is for this reload's selection.
        selector.refreshPro(2026, 12, "");
        await(() -> calls.contains("selected"));
        assertEquals(2, loaded.size());
        assertFalse(loaded.stream().anyMatch(p -> p.getPro_id().equals(first.getPro_id())));
    }
}
