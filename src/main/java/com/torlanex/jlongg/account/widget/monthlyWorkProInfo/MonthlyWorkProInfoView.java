/*
 * Shows the selected project's name and loads one month's projects for the signed-in role.
 * refreshPro calls preLoadPro and requests the list. On success it replaces proList, reports it
 * through loadSuccess, selects the requested id or else the first entry, and then reports the
 * selection through afterSelectPro. select is the only place that sets selected and the label, so
 * the shown name and getSelectedLocalProIds stay in step. Picks from the name menu also go through
 * select and report afterSelectPro.
 */
package com.torlanex.jlongg.account.widget.monthlyWorkProInfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.bean.ChatManagerItem;
import com.torlanex.jlongg.main.popwindow.CommonBlackPopWindow;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The project selector of the record page: loads the role's projects of a month, selects the given
 * one (or the first), and lets the user pick another from a menu or open the project drawer.
 */
public class MonthlyWorkProInfoView extends LinearLayout {
    private final TextView txtProName;
    private final List<ProList> proList = new ArrayList<>();
    private ProList selected;
    /**
     * Counts refreshPro calls; each request captures its own number and compares it when the reply
     * arrives.
     */
    private int requestCount;
    private MonthlyWorkProInfoViewInteractionInterface interactionInterface;

    public MonthlyWorkProInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of padding, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.common_white));
        txtProName = new TextView(context);
        txtProName.setTextColor(getResources().getColor(R.color.views_text_dark));
        addView(txtProName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView manage = new TextView(context);
        manage.setText("项目管理");
        manage.setTextColor(getResources().getColor(R.color.views_bar_blue));
        addView(manage);
        txtProName.setOnClickListener(v -> showProMenu());
        manage.setOnClickListener(v -> {
            if (interactionInterface != null) interactionInterface.openDrawer();
        });
        // Starts with no selection so the label shows its placeholder before the first load.
        setNullStatus();
    }

    public void setInteractionInterface(MonthlyWorkProInfoViewInteractionInterface interactionInterface) {
        this.interactionInterface = interactionInterface;
    }

    /** Loads the month's projects and selects proId, or the first one when it is not among them. */
    public void refreshPro(int year, int month, String proId) {
        if (interactionInterface != null) interactionInterface.preLoadPro();
        // Only the answer to the latest request counts: an earlier month's late answer is dropped.
        int request = ++requestCount;
        CommonHttpRequest.getProList(UclientApplication.getRolerInt(), year, month, new CommonHttpRequest.CommonRequestCallBack<List<ProList>>() {
            @Override
            public void onSuccess(List<ProList> list) {
                // E.g. March is requested and then April: the counter is now 2, so March's reply,
                // which carries 1, is dropped even if it arrives last.
                if (request != requestCount) return;
                proList.clear();
                if (list != null) proList.addAll(list);
                // The listener gets the view's own list, not a copy, so later loads change what it
                // holds.
                if (interactionInterface != null) interactionInterface.loadSuccess(proList);
                setSelectedLocalProIds(proId);
                // Falls back to the first project when the requested id is not listed; with an
                // empty list nothing is selected and afterSelectPro receives null.
                if (selected == null && !proList.isEmpty()) select(proList.get(0));
                if (interactionInterface != null) interactionInterface.afterSelectPro(selected);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (request != requestCount) return;
                // A failure keeps the previous list and selection.
                if (interactionInterface != null) interactionInterface.loadFailed();
            }
        });
    }

    public void setCurrentYearAndMonthAndSelectProId(int year, int month, String proId) {
        refreshPro(year, month, proId);
    }

    /** No projects: nothing selected. */
    public void setNullStatus() {
        proList.clear();
        select(null);
    }

    public void update(String proId, String groupId, String proName, String groupName) {
        for (ProList pro : proList) {
            if (TextUtils.equals(pro.getPro_id(), proId)) {
                pro.setPro_name(proName);
                pro.setGroup_name(groupName);
            }
        }
        // selected is the same object as the list entry, so selecting it again redraws the label
        // with the new name.
        select(selected);
    }

    public List<ProList> getProList() {
        return proList;
    }

    /** Selects the listed project of this id; an unknown id selects nothing. */
    public void setSelectedLocalProIds(String proId) {
        ProList found = null;
        for (ProList pro : proList) {
            // There is no break, so when ids repeat, the last match wins.
            if (TextUtils.equals(pro.getPro_id(), proId)) found = pro;
        }
        select(found);
    }

    public String getSelectedLocalProIds() {
        // Returns an empty string rather than null when nothing is selected.
        return selected == null ? "" : selected.getPro_id();
    }

    private void select(ProList pro) {
        selected = pro;
        txtProName.setText(pro == null ? "暂无项目" : "项目：" + pro.getPro_name() + " ▼");
    }

    private void showProMenu() {
        if (proList.isEmpty()) return;
        ArrayList<ChatManagerItem> items = new ArrayList<>();
        for (int i = 0; i < proList.size(); i++) {
            // Each menu id is the entry's index in proList, which the pick handler uses to look
            // the project up again.
            items.add(new ChatManagerItem(proList.get(i).getPro_name(), i, null));
        }
        // The cast requires the view to sit in an Activity.
        new CommonBlackPopWindow((Activity) getContext(), items, index -> {
            select(proList.get(index));
            if (interactionInterface != null) interactionInterface.afterSelectPro(selected);
        }).showAsDropDown(txtProName, 0, 0);
    }

    public interface MonthlyWorkProInfoViewInteractionInterface {
        void openDrawer();

        void afterSelectPro(ProList bean);

        void loadSuccess(List<ProList> roleProUnit);

        void loadFailed();

        void preLoadPro();
    }
}
