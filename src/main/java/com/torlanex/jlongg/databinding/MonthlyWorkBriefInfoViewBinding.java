/*
 * Binds the month summary layout, which is a merge layout, so its views are inflated straight into
 * the given parent and the parent serves as root. inflate therefore needs a parent and always
 * attaches to it. bind then finds the eight views under that parent in a fixed order and throws an
 * error naming the first id it cannot find.
 */
package com.torlanex.jlongg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlanex.jlongg.R;

/** Typed references to the views of monthly_work_brief_info_view, a merge layout: its root is the parent. */
public final class MonthlyWorkBriefInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgLeftArrowsOfMonthCalendar;

  @NonNull
  public final ImageView imgRightArrowsOfMonthCalendar;

  @NonNull
  public final TextView txtMonthAmounts;

  @NonNull
  public final TextView txtMonthAmountsValue;

  @NonNull
  public final TextView txtMonthNormalWorkValue;

  @NonNull
  public final TextView txtMonthOfMonthCalendar;

  @NonNull
  public final TextView txtMonthOvertimeWorkValue;

  @NonNull
  public final TextView txtYearOfMonthCalendar;

  private MonthlyWorkBriefInfoViewBinding(@NonNull View rootView,
      @NonNull ImageView imgLeftArrowsOfMonthCalendar, @NonNull ImageView imgRightArrowsOfMonthCalendar,
      @NonNull TextView txtMonthAmounts, @NonNull TextView txtMonthAmountsValue,
      @NonNull TextView txtMonthNormalWorkValue, @NonNull TextView txtMonthOfMonthCalendar,
      @NonNull TextView txtMonthOvertimeWorkValue, @NonNull TextView txtYearOfMonthCalendar) {
    this.rootView = rootView;
    this.imgLeftArrowsOfMonthCalendar = imgLeftArrowsOfMonthCalendar;
    this.imgRightArrowsOfMonthCalendar = imgRightArrowsOfMonthCalendar;
    this.txtMonthAmounts = txtMonthAmounts;
    this.txtMonthAmountsValue = txtMonthAmountsValue;
    this.txtMonthNormalWorkValue = txtMonthNormalWorkValue;
    this.txtMonthOfMonthCalendar = txtMonthOfMonthCalendar;
    this.txtMonthOvertimeWorkValue = txtMonthOvertimeWorkValue;
    this.txtYearOfMonthCalendar = txtYearOfMonthCalendar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent that the merged views were added to.
    return rootView;
  }

  @NonNull
  public static MonthlyWorkBriefInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent throws before the inflater is touched; a merge
    // layout cannot be inflated without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent, as a merge root requires; the view it
    // returns is not used, and bind searches the parent.
    inflater.inflate(R.layout.monthly_work_brief_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MonthlyWorkBriefInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves it naming the first missing view, and
    // the later lookups are skipped.
    missingId: {
      id = R.id.img_left_arrows_of_month_calendar;
      ImageView imgLeftArrowsOfMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftArrowsOfMonthCalendar == null) {
        break missingId;
      }

      id = R.id.img_right_arrows_of_month_calendar;
      ImageView imgRightArrowsOfMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrowsOfMonthCalendar == null) {
        break missingId;
      }

      id = R.id.txt_month_amounts;
      TextView txtMonthAmounts = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthAmounts == null) {
        break missingId;
      }

      id = R.id.txt_month_amounts_value;
      TextView txtMonthAmountsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthAmountsValue == null) {
        break missingId;
      }

      id = R.id.txt_month_normal_work_value;
      TextView txtMonthNormalWorkValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthNormalWorkValue == null) {
        break missingId;
      }

      id = R.id.txt_month_of_month_calendar;
      TextView txtMonthOfMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthOfMonthCalendar == null) {
        break missingId;
      }

      id = R.id.txt_month_overtime_work_value;
      TextView txtMonthOvertimeWorkValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthOvertimeWorkValue == null) {
        break missingId;
      }

      id = R.id.txt_year_of_month_calendar;
      TextView txtYearOfMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (txtYearOfMonthCalendar == null) {
        break missingId;
      }

      // The arguments follow the constructor's order: the two arrow images first, then the six
      // texts.
      return new MonthlyWorkBriefInfoViewBinding(rootView, imgLeftArrowsOfMonthCalendar,
          imgRightArrowsOfMonthCalendar, txtMonthAmounts, txtMonthAmountsValue, txtMonthNormalWorkValue,
          txtMonthOfMonthCalendar, txtMonthOvertimeWorkValue, txtYearOfMonthCalendar);
    }
    // Reached only through a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
