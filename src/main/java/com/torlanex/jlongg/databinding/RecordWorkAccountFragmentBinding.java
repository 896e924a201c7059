/*
 * Binds the record_work_account_fragment layout to typed fields, one per required view, with the
 * layout's DrawerLayout as root. Callers get an instance through either inflate overload, which
 * inflates the layout and hands the root to bind, or by calling bind on a root they already
 * inflated. bind looks each child up under that root, and either returns a fully populated binding
 * or throws naming the first view it could not find.
 */
package com.torlanex.jlongg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.widget.drawer.MainDrawerLayoutProView;
import com.torlanex.jlongg.main.custom.TextViewTouchChangeAlpha;
import com.torlanex.jongg.widget.PageListView;
import com.torlanex.jongg.widget.common.FloatLayoutView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RecordWorkAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout clRoleInfo;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DrawerLayout layoutDrawer;

  @NonNull
  public final MainDrawerLayoutProView layoutDrawerChild;

  @NonNull
  public final FloatLayoutView layoutFloat;

  @NonNull
  public final PageListView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextViewTouchChangeAlpha tvFreeJoin;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvStatisticsMore;

  @NonNull
  public final View viewShowLineAd;

  @NonNull
  public final View viewStatusBarHolder;

  /**
   * Private, so bind is the only place an instance is made, and only after every lookup has
   * succeeded; that is what lets every field be marked NonNull.
   */
  private RecordWorkAccountFragmentBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout clRoleInfo, @NonNull LinearLayout contentLayout,
      @NonNull DrawerLayout layoutDrawer, @NonNull MainDrawerLayoutProView layoutDrawerChild,
      @NonNull FloatLayoutView layoutFloat, @NonNull PageListView listView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvDesc,
      @NonNull TextViewTouchChangeAlpha tvFreeJoin, @NonNull TextView tvRole,
      @NonNull TextView tvStatisticsMore, @NonNull View viewShowLineAd,
      @NonNull View viewStatusBarHolder) {
    this.rootView = rootView;
    this.clRoleInfo = clRoleInfo;
    this.contentLayout = contentLayout;
    this.layoutDrawer = layoutDrawer;
    this.layoutDrawerChild = layoutDrawerChild;
    this.layoutFloat = layoutFloat;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.tvDesc = tvDesc;
    this.tvFreeJoin = tvFreeJoin;
    this.tvRole = tvRole;
    this.tvStatisticsMore = tvStatisticsMore;
    this.viewShowLineAd = viewShowLineAd;
    this.viewStatusBarHolder = viewStatusBarHolder;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static RecordWorkAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordWorkAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false and attaches afterwards by hand, so that bind
    // always receives the layout's own root rather than the parent. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.record_work_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordWorkAccountFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A labelled block: each failed lookup breaks out of it, skipping the return and reaching the
    // throw, with id still holding the resource id that was tried last.
    missingId: {
      // Lookups run in field order and stop at the first one missing, so if several views are
      // absent only the earliest is reported.
      id = R.id.cl_role_info;
      ConstraintLayout clRoleInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRoleInfo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The drawer is not looked up: it is the root itself, cast directly. A layout whose root is
      // not a DrawerLayout fails here with a ClassCastException, not with the missing-view error.
      DrawerLayout layoutDrawer = (DrawerLayout) rootView;

      id = R.id.layout_drawer_child;
      MainDrawerLayoutProView layoutDrawerChild = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawerChild == null) {
        break missingId;
      }

      id = R.id.layout_float;
      FloatLayoutView layoutFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloat == null) {
        break missingId;
      }

      id = R.id.listView;
      PageListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_free_join;
      TextViewTouchChangeAlpha tvFreeJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeJoin == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_statistics_more;
      TextView tvStatisticsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsMore == null) {
        break missingId;
      }

      id = R.id.view_show_line_ad;
      View viewShowLineAd = ViewBindings.findChildViewById(rootView, id);
      if (viewShowLineAd == null) {
        break missingId;
      }

      id = R.id.view_status_bar_holder;
      View viewStatusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBarHolder == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutDrawer, so getRoot() and the
      // layoutDrawer field refer to the same object.
      return new RecordWorkAccountFragmentBinding((DrawerLayout) rootView, clRoleInfo,
          contentLayout, layoutDrawer, layoutDrawerChild, layoutFloat, listView, refreshLayout,
          tvDesc, tvFreeJoin, tvRole, tvStatisticsMore, viewShowLineAd, viewStatusBarHolder);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_desc is reported
    // with a name ending in :id/tv_desc, not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
