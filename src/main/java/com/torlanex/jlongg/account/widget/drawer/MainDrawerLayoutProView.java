/*
 * Shows a role's projects in a drawer and turns taps into EventTransmit calls. setData fills a
 * private copy of the projects, and refresh rebuilds the adapter's row strings from it, marking
 * the row whose id equals selectProId. Outside edit mode, a tap makes that project the selection,
 * reports its year and month and closes the drawer. In edit mode, a tap opens a four-entry popup,
 * and the chosen entry decides which callback runs. The two cached wage templates are passed
 * unchanged to onCreateProject, and every tap other than the edit toggle does nothing while no
 * listener is set.
 */
package com.torlanex.jlongg.account.widget.drawer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torlanex.jlongg.R;
import com.torlanex.jlongg.db.datacenter.entity.JgjAddrList;
import com.torlanex.jlongg.db.datacenter.entity.JgjWageTemplate;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.bean.ChatManagerItem;
import com.torlanex.jlongg.main.popwindow.CommonBlackPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The project drawer: the role's projects with the month each was last recorded in. A tap selects
 * that month; in edit mode a tap offers modify, delete, wage template and group management. Its
 * buttons create a project, toggle edit mode and switch the role.
 */
public class MainDrawerLayoutProView extends LinearLayout {
    private final TextView txtRole;
    private final TextView txtEdit;
    private final ArrayAdapter<String> adapter;
    private final List<ProList> proList = new ArrayList<>();
    /**
     * Slot 0 holds the worker template (account type 1) and slot 1 the template of any other
     * account type; both start null and stay null until setDrawerProTemplate or
     * updateJgjWageTemplates writes them.
     */
    private final JgjWageTemplate[] jgjWageTemplates = new JgjWageTemplate[2];
    private DrawerLayout drawerLayout;
    private EventTransmit<ProList> eventTransmit;
    private int role;
    private boolean editor;
    /**
     * Starts empty, which matches no row's id unless a project's id is itself empty, so at first
     * no row carries the check mark.
     */
    private String selectProId = "";

    public MainDrawerLayoutProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        txtRole = new TextView(context);
        txtRole.setTextSize(17);
        // This padding is in raw pixels, unlike the button height below, which is scaled by screen
        // density.
        txtRole.setPadding(24, 24, 24, 24);
        txtRole.setTextColor(getResources().getColor(R.color.views_text_dark));
        addView(txtRole);
        LinearLayout buttons = new LinearLayout(context);
        button(buttons, "新建项目").setOnClickListener(v -> {
            if (eventTransmit != null) eventTransmit.onCreateProject(jgjWageTemplates[0], jgjWageTemplates[1]);
        });
        txtEdit = button(buttons, "编辑");
        txtEdit.setOnClickListener(v -> changeEditStatus());
        button(buttons, "切换身份").setOnClickListener(v -> {
            if (eventTransmit != null) eventTransmit.onSwitchRole();
        });
        addView(buttons);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        // Zero height with weight 1 lets the list take whatever height the role label and the
        // button row leave free.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private TextView button(LinearLayout parent, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(android.view.Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(R.drawable.views_btn_primary);
        // Zero width with weight 1 gives the three buttons equal shares of the row; the height is
        // 36 dp, e.g. 108 px at density 3.
        LayoutParams params = new LayoutParams(0, (int) (36 * getResources().getDisplayMetrics().density), 1);
        params.setMargins(8, 8, 8, 8);
        parent.addView(button, params);
        return button;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setEventTransmit(EventTransmit<ProList> eventTransmit) {
        this.eventTransmit = eventTransmit;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void initRolerInfo() {
        // Reads the role last passed to setRole, so call setRole first; 2 and 1 have their own
        // headings, and any other value, including the initial 0, gets a third.
        txtRole.setText(role == 2 ? "我是 老板/班组长 的项目" : role == 1 ? "我是 工人 的项目" : "未选择身份");
    }

    public boolean isEditor() {
        return editor;
    }

    public void changeEditStatus() {
        // Only the flag and the button label change; rows are not redrawn, and onItemClick reads
        // the flag on each tap.
        editor = !editor;
        txtEdit.setText(editor ? "完成" : "编辑");
    }

    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void closeDrawerLayout() {
        // Does nothing until setDrawerLayout has been called.
        if (drawerLayout != null) drawerLayout.closeDrawer(this);
    }

    public void setData(List<ProList> list) {
        proList.clear();
        // The entries are copied into the view's own list, so adding to or removing from the
        // caller's list later does not change the rows; null just empties the drawer.
        if (list != null) proList.addAll(list);
        refresh();
    }

    /** Marks the project picked for a month (year and month written together, as in "20253"). */
    public void setSelectProInfo(String proId, String yearMonth) {
        // Rows are redrawn at once so the check mark moves to the row of this id.
        selectProId = proId;
        refresh();
    }

    public String getSelectProId() {
        return selectProId;
    }

    public void update(String proId, String groupId, String proName, String groupName) {
        // Every entry with that id is renamed, since the list can hold the same project more than
        // once, as the delete count in onItemClick expects.
        for (ProList pro : proList) {
            if (TextUtils.equals(pro.getPro_id(), proId)) {
                pro.setPro_name(proName);
                pro.setGroup_name(groupName);
            }
        }
        refresh();
    }

    /** Keeps the latest template of each account type: 1 the worker's, others the foreman's. */
    public void setDrawerProTemplate(String proId, int accountType, JgjWageTemplate template) {
        // accountType 1 writes slot 0, and any other value, e.g. 2 or 0, writes slot 1, replacing
        // what was there.
        jgjWageTemplates[accountType == 1 ? 0 : 1] = template;
    }

    public void updateJgjWageTemplates(String proId, List<JgjAddrList> addrList) {
        refresh();
    }

    public void updateJgjWageTemplates(int position, List<JgjWageTemplate> templates) {
        // Copies at most the first two templates in order: a single template replaces only slot 0,
        // and a third one is left out.
        for (int i = 0; i < Math.min(2, templates.size()); i++) {
            jgjWageTemplates[i] = templates.get(i);
        }
    }

    /** Null while no template is known. */
    public JgjWageTemplate[] getJgjWageTemplates() {
        // When at least one slot is set, the view's own array is returned, so writes into it
        // change what the create button passes.
        return jgjWageTemplates[0] == null && jgjWageTemplates[1] == null ? null : jgjWageTemplates;
    }

    public boolean isEmpty(boolean isAccount) {
        return proList.isEmpty();
    }

    /** The projects the user created. */
    public int getSelfGroupCount() {
        int count = 0;
        // Counts entries whose creator uid equals the signed-in user's; repeated entries of a
        // project each count.
        for (ProList pro : proList) {
            if (TextUtils.equals(pro.getUid(), UclientApplication.getUid())) count++;
        }
        return count;
    }

    private void refresh() {
        // The adapter is rebuilt from proList after each change made through this view, so row i
        // describes proList.get(i), which onItemClick relies on.
        adapter.clear();
        for (ProList pro : proList) {
            // E.g. name A, year "2025", month "03" and a matching selectProId give "✓ A  2025年3月";
            // parseInt drops the month's leading zero.
            adapter.add((TextUtils.equals(pro.getPro_id(), selectProId) ? "✓ " : "") + pro.getPro_name()
                    + "  " + pro.getWork_year() + "年" + Integer.parseInt(pro.getWork_month()) + "月");
        }
    }

    private void onItemClick(int position) {
        ProList bean = proList.get(position);
        if (eventTransmit == null) return;
        if (!editor) {
            // The selection is stored and redrawn before the callback, so a listener that reads
            // getSelectProId already gets this project.
            selectProId = bean.getPro_id();
            refresh();
            Bundle bundle = new Bundle();
            // Year and month are passed as the project's raw strings, not parsed as in the row
            // text, so "03" stays "03".
            bundle.putString("BEAN1", bean.getWork_year());
            bundle.putString("BEAN2", bean.getWork_month());
            eventTransmit.onSelectItem(bundle);
            closeDrawerLayout();
            return;
        }
        ArrayList<ChatManagerItem> items = new ArrayList<>();
        items.add(new ChatManagerItem("修改项目", 1, null));
        items.add(new ChatManagerItem("删除项目", 2, null));
        items.add(new ChatManagerItem("工资模板", 3, null));
        items.add(new ChatManagerItem("班组管理", 4, null));
        // The cast requires the view to sit in an Activity; ids 1 to 3 choose modify, delete and
        // wage template, and any other id, here 4, opens group management.
        new CommonBlackPopWindow((Activity) getContext(), items, id -> {
            if (id == 1) {
                eventTransmit.onModifyProject(position, bean);
            } else if (id == 2) {
                // Counts the list entries that share the tapped project's id, the tapped entry
                // included, so the value is at least 1.
                int subTitleSize = 0;
                for (ProList pro : proList) {
                    if (TextUtils.equals(pro.getPro_id(), bean.getPro_id())) subTitleSize++;
                }
                eventTransmit.onDeleteProject(position, bean, subTitleSize);
            } else if (id == 3) {
                eventTransmit.onSetWageTemplate(position, bean);
            } else {
                // isMyCreate is true when the project's creator uid equals the signed-in user's.
                eventTransmit.gotoGroupManagePage(TextUtils.equals(bean.getUid(), UclientApplication.getUid()), bean);
            }
        }).showAsDropDown(this, 0, 0);
    }
}
