/*
 * Binds the record list's header layout. inflate builds the view tree without attaching it, adds
 * it to the parent only when asked, and hands it to bind. bind looks up each required view by id
 * in a fixed order; if one is absent it throws an error that names that id. On success the six
 * references are kept in final fields, and the root is the layout's top LinearLayout.
 */
package com.torlanex.jlongg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jz.ad.nativelist.NativeBannerAdView;
import com.jz.bookkeepingimpl.monthlycalendar.MonthlyCalendarContainerView;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.widget.monthlyWorkBriefInfo.MonthlyWorkBriefInfoView;
import com.torlanex.jlongg.account.widget.monthlyWorkProInfo.MonthlyWorkProInfoView;
import com.torlanex.jlongg.main.custom.RecordBannerView;

/** Typed references to the id'd views of item_record_account_head, the record list's header. */
public final class ItemRecordAccountHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MonthlyWorkBriefInfoView layoutMonthWork;

  @NonNull
  public final MonthlyWorkProInfoView layoutProchange;

  @NonNull
  public final RecordBannerView recordBanner;

  /**
   * Both ad slots have the same type and differ only by the id they were found under.
   */
  @NonNull
  public final NativeBannerAdView viewBottomNativeBannerAd;

  @NonNull
  public final NativeBannerAdView viewMiddleNativeBannerAd;

  @NonNull
  public final MonthlyCalendarContainerView viewMonthlyCalendarContainer;

  private ItemRecordAccountHeadBinding(@NonNull LinearLayout rootView,
      @NonNull MonthlyWorkBriefInfoView layoutMonthWork, @NonNull MonthlyWorkProInfoView layoutProchange,
      @NonNull RecordBannerView recordBanner, @NonNull NativeBannerAdView viewBottomNativeBannerAd,
      @NonNull NativeBannerAdView viewMiddleNativeBannerAd,
      @NonNull MonthlyCalendarContainerView viewMonthlyCalendarContainer) {
    this.rootView = rootView;
    this.layoutMonthWork = layoutMonthWork;
    this.layoutProchange = layoutProchange;
    this.recordBanner = recordBanner;
    this.viewBottomNativeBannerAd = viewBottomNativeBannerAd;
    this.viewMiddleNativeBannerAd = viewMiddleNativeBannerAd;
    this.viewMonthlyCalendarContainer = viewMonthlyCalendarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordAccountHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from the
    // parent before it is added.
    View root = inflater.inflate(R.layout.item_record_account_head, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordAccountHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view that
    // was not found; e.g. if record_banner is missing, the message ends in that id's resource
    // name.
    missingId: {
      id = R.id.layout_month_work;
      MonthlyWorkBriefInfoView layoutMonthWork = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthWork == null) {
        break missingId;
      }

      id = R.id.layout_prochange;
      MonthlyWorkProInfoView layoutProchange = ViewBindings.findChildViewById(rootView, id);
      if (layoutProchange == null) {
        break missingId;
      }

      id = R.id.record_banner;
      RecordBannerView recordBanner = ViewBindings.findChildViewById(rootView, id);
      if (recordBanner == null) {
        break missingId;
      }

      id = R.id.view_bottom_native_banner_ad;
      NativeBannerAdView viewBottomNativeBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNativeBannerAd == null) {
        break missingId;
      }

      id = R.id.view_middle_native_banner_ad;
      NativeBannerAdView viewMiddleNativeBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleNativeBannerAd == null) {
        break missingId;
      }

      id = R.id.view_monthly_calendar_container;
      MonthlyCalendarContainerView viewMonthlyCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthlyCalendarContainer == null) {
        break missingId;
      }

      // The cast means the layout's root must be a LinearLayout.
      return new ItemRecordAccountHeadBinding((LinearLayout) rootView, layoutMonthWork, layoutProchange,
          recordBanner, viewBottomNativeBannerAd, viewMiddleNativeBannerAd, viewMonthlyCalendarContainer);
    }
    // Reached only through a break; getResourceName gives the full name in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
