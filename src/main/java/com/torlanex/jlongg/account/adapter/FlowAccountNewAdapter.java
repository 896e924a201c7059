/*
 * List adapter over a list the caller owns. The list is held by reference, so changes show after
 * notifyDataSetChanged. getView reuses TextView rows and writes one line per record. Taps reach
 * the listener only when checkHistory is set; long presses reach it whenever a listener is set.
 */
package com.torlanex.jlongg.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jz.bookkeepingimpl.bean.RecordInfoBean;

import java.util.List;

/** The record flow list: one row per record (date, project, work and amount); taps reach the listener. */
public class FlowAccountNewAdapter extends BaseAdapter {
    private final Context context;
    private final List<RecordInfoBean> list;
    private boolean checkHistory;
    private OnFlowAccountCBChangeListener listener;

    public FlowAccountNewAdapter(Context context, List<RecordInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckHistory(boolean checkHistory) {
        this.checkHistory = checkHistory;
    }

    public void setOnFlowAccountCBChangeListener(OnFlowAccountCBChangeListener listener) {
        this.listener = listener;
    }

    public List<RecordInfoBean> getDayRecords() {
        // Returns the same list the adapter shows, not a copy.
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RecordInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other view is replaced with a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        RecordInfoBean bean = list.get(position);
        StringBuilder text = new StringBuilder().append(bean.getDate()).append("  ").append(bean.getProName());
        // Null fields are left out. Work day 1 and amount 200 give "date  project  上班 1  ¥200".
        if (bean.getWorkDay() != null) text.append("  上班 ").append(bean.getWorkDay());
        if (bean.getOvertimeHours() != null) text.append("  加班 ").append(bean.getOvertimeHours()).append("小时");
        if (bean.getAmounts() != null) text.append("  ¥").append(bean.getAmounts());
        row.setText(text);
        row.setOnClickListener(v -> {
            // The listener and checkHistory are read at tap time. Each rebinding replaces the
            // click handler, so position always matches the current row.
            if (listener != null && checkHistory) listener.onItemClickListener(position);
        });
        row.setOnLongClickListener(v -> {
            if (listener != null) listener.itemLongClickListener(position);
            // Returning false with no listener leaves the long press unconsumed.
            return listener != null;
        });
        return row;
    }

    public interface OnFlowAccountCBChangeListener {
        void itemLongClickListener(int position);

        void onItemClickListener(int position);

        void onSelectLength(boolean isAllSelect);
    }
}
