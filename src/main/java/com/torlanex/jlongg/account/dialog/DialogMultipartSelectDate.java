/*
 * Shows the 31 days ending today in a multi-choice list, newest first, inside the common dialog
 * layout. Rows are pre-checked from the given dates. The right button reads the rows back and
 * passes the matching days to the listener, together with the account type and camera flag stored
 * at construction. The listener must be set before that tap to receive anything, and the left
 * button only closes the dialog.
 */
package com.torlanex.jlongg.account.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torlanex.jlongg.R;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one or more days of the last month up to today, the given ones checked; "确定" hands the
 * checked days (newest first) on with the account type and camera flag it was opened with.
 */
public class DialogMultipartSelectDate extends DialogFragment {
    private final String title;
    private final int accountSelectType;
    /**
     * Passed back unchanged in onSelect, so the caller learns which flow opened the dialog.
     */
    private final boolean showCamera;
    private final ArrayList<DateTime> selected;
    private SelectDateListener listener;

    public DialogMultipartSelectDate(String title, boolean showCamera, int accountSelectType, boolean multiple,
                                     String proId, String groupId, int role, ArrayList<DateTime> selected) {
        this.title = title;
        this.showCamera = showCamera;
        this.accountSelectType = accountSelectType;
        // A null list becomes empty, so no row is pre-checked. A non-null list is kept by
        // reference.
        this.selected = selected == null ? new ArrayList<>() : selected;
    }

    public void setListener(SelectDateListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(title);
        List<DateTime> days = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Every day is a start-of-day instant, so indexOf below can match a selected date
        // normalized the same way.
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // Index i of days, labels and the list rows is the same day: 0 is today and 30 is thirty
        // days back.
        for (int i = 0; i < 31; i++) {
            DateTime day = today.minusDays(i);
            days.add(day);
            // Month and day are not zero-padded, so month 3 day 7 ends in "-3-7".
            labels.add(day.getYear() + "-" + day.getMonthOfYear() + "-" + day.getDayOfMonth());
        }
        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        for (DateTime date : selected) {
            // A date more than 30 days back, or in the future, gives -1 and is skipped.
            int index = days.indexOf(date.withTimeAtStartOfDay());
            if (index >= 0) list.setItemChecked(index, true);
        }
        ((LinearLayout) root).addView(list, 2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * getResources().getDisplayMetrics().density)));
        root.findViewById(R.id.dialog_left).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.dialog_right).setOnClickListener(v -> {
            List<DateTime> picked = new ArrayList<>();
            // Collected in row order, so the result runs newest to oldest. An empty result is
            // still passed on.
            for (int i = 0; i < days.size(); i++) {
                if (list.isItemChecked(i)) picked.add(days.get(i));
            }
            // Closes the dialog before the callback, so a listener that opens another dialog is
            // not covered by this one.
            dismiss();
            if (listener != null) listener.onSelect(picked, accountSelectType, showCamera);
        });
        return root;
    }

    public interface SelectDateListener {
        void onSelect(List<DateTime> dateTimeList, int accountSelectType, boolean showCamera);
    }
}
