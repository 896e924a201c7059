/*
 * A month header widget that shows the selected year and month, lets the user step one month back
 * or forward within a start/end range, and shows monthly totals for normal and overtime work plus
 * an amount that can be masked. The month state lives in a MonthlyWorkBriefInfoBean supplied by
 * the caller. Arrow clicks change that bean in place, redraw the labels and arrows, then report
 * the new year and month through the interaction interface. Statistics arrive separately through
 * setMonthStatisticsInfo, which formats the values, picks units from the default account unit and
 * caches the amount string for showMonthlyAmount. The shown/hidden choice for the amount is read
 * and written through SPUtils under one key.
 */
package com.torlanex.jlongg.account.widget.monthlyWorkBriefInfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hcs.uclient.utils.SPUtils;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.databinding.MonthlyWorkBriefInfoViewBinding;
import com.torlanex.jlongg.main.util.AccountUtil;
import com.torlanex.library.base.utils.MathUtils;
import com.jz.basic.tools.BitmapUtils;
import com.jz.bookkeepingimpl.bean.MainRecordBean;

public class MonthlyWorkBriefInfoView extends ConstraintLayout implements View.OnClickListener {
    MonthlyWorkBriefInfoViewBinding rootViewBinding;
    /**
     * Held by reference and changed in place by updateData and setDateInfo, so the caller's object
     * sees every month change. setDateInfo, the date clicks and the getters read it without a null
     * check, so it needs to be set before they run.
     */
    private MonthlyWorkBriefInfoBean monthlyWorkBriefInfoBean;
    public MonthlyWorkBriefInfoViewInteractionInterface interactionInterface;//提供外部调用
    /**
     * Formatted amount cached by setMonthStatisticsInfo. showMonthlyAmount reads it when
     * unmasking, so toggling visibility needs no new data.
     */
    private String recordAccountAmounts;


    public MonthlyWorkBriefInfoView(Context context) {
        super(context);
        init();
    }

    public MonthlyWorkBriefInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthlyWorkBriefInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setInteractionInterface(MonthlyWorkBriefInfoViewInteractionInterface interactionInterface) {
        this.interactionInterface = interactionInterface;
    }

    /**
     * Null input is ignored and any earlier bean is kept. The binding check covers calls made
     * before init has run.
     */
    public void setMonthlyWorkBriefInfoBean(MonthlyWorkBriefInfoBean monthlyWorkBriefInfoBean) {
        if (monthlyWorkBriefInfoBean == null) return;
        this.monthlyWorkBriefInfoBean = monthlyWorkBriefInfoBean;
        if (rootViewBinding != null) {
            setMonth();
        }
    }

    /**
     * Updates the bean in place and queues a redraw, but unlike an arrow click it fires no
     * switchDate callback.
     */
    public void setDateInfo(int yearNum, int monthNum) {
        this.monthlyWorkBriefInfoBean.setYearNum(yearNum);
        this.monthlyWorkBriefInfoBean.setMonthNum(monthNum);
        setMonth();
    }

    private void init() {
        // Inflating with this as parent attaches the layout's views directly under this
        // ConstraintLayout.
        rootViewBinding = MonthlyWorkBriefInfoViewBinding.inflate(LayoutInflater.from(getContext()), this);
        rootViewBinding.imgLeftArrowsOfMonthCalendar.setOnClickListener(this);
        rootViewBinding.imgRightArrowsOfMonthCalendar.setOnClickListener(this);
        rootViewBinding.txtYearOfMonthCalendar.setOnClickListener(this);
        rootViewBinding.txtMonthOfMonthCalendar.setOnClickListener(this);
        rootViewBinding.txtMonthAmounts.setOnClickListener(this);
        rootViewBinding.txtMonthAmountsValue.setOnClickListener(this);


        // Passing null shows the zero defaults, "0" for counts and "0.00" for the amount, and
        // applies the stored mask state before any data arrives.
        setMonthStatisticsInfo(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_arrows_of_month_calendar:
                // The month changes first, then the label redraw is queued, then the listener is
                // notified at once. The listener therefore sees the new year and month even though
                // the labels update on a later UI pass.
                updateData(CHANGE_DIRECTION_DOWN);
                setMonth();
                dispatchEvent();
                break;
            case R.id.img_right_arrows_of_month_calendar:
                updateData(CHANGE_DIRECTION_UP);
                setMonth();
                dispatchEvent();
                break;
            case R.id.txt_year_of_month_calendar:
            case R.id.txt_month_of_month_calendar:
                if (interactionInterface != null)
                    interactionInterface.showDateChooseDialog(monthlyWorkBriefInfoBean.getYearNum(), monthlyWorkBriefInfoBean.getMonthNum());
                break;
            case R.id.txt_month_amounts:
            case R.id.txt_month_amounts_value:
                // Inverts the stored flag, shows the result, then saves it, so the next
                // setMonthStatisticsInfo call keeps the same masked or shown state.
                boolean isShow = !getMonthlyAmountShowStatus();
                showMonthlyAmount(isShow);
                setMonthlyAmountShowStatus(isShow);
                break;
        }
    }

    private void setMonth() {
        // post defers the text and arrow update to the view's message queue. It runs later on the
        // UI thread and reads the bean as it is at that time.
        post(new Runnable() {
            @Override
            public void run() {
                rootViewBinding.txtYearOfMonthCalendar.setText(monthlyWorkBriefInfoBean.getYearNum() + "年");
                rootViewBinding.txtMonthOfMonthCalendar.setText(monthlyWorkBriefInfoBean.getMonthNum() + "月");
                showMonthSwitchArrow();
            }
        });
    }

    private void dispatchEvent() {
        if (interactionInterface != null) {
            interactionInterface.switchDate(monthlyWorkBriefInfoBean.getYearNum(), monthlyWorkBriefInfoBean.getMonthNum());
        }
    }

    /**
     * Direction codes for updateData; any other value leaves the bean unchanged.
     */
    private static final byte CHANGE_DIRECTION_DOWN = 0;
    private static final byte CHANGE_DIRECTION_UP = 1;

    /**
     * Steps the month by one and carries into the year. Going up from month 12 of year Y gives
     * month 1 of Y+1, and going down from month 1 gives month 12 of Y-1. Other months just add or
     * subtract one. No start or end limit is checked here; the limits are kept only by hiding the
     * arrows.
     */
    private void updateData(byte changeDirection) {
        if (monthlyWorkBriefInfoBean == null) return;
        if (changeDirection == CHANGE_DIRECTION_UP) {
            if (monthlyWorkBriefInfoBean.getMonthNum() != 12) {
                monthlyWorkBriefInfoBean.setMonthNum(monthlyWorkBriefInfoBean.getMonthNum() + 1);
            } else {
                monthlyWorkBriefInfoBean.setYearNum(monthlyWorkBriefInfoBean.getYearNum() + 1);
                monthlyWorkBriefInfoBean.setMonthNum(1);
            }
        } else if (changeDirection == CHANGE_DIRECTION_DOWN) {
            if (monthlyWorkBriefInfoBean.getMonthNum() != 1) {

                monthlyWorkBriefInfoBean.setMonthNum(monthlyWorkBriefInfoBean.getMonthNum() - 1);
            } else {
                monthlyWorkBriefInfoBean.setYearNum(monthlyWorkBriefInfoBean.getYearNum() - 1);
                monthlyWorkBriefInfoBean.setMonthNum(12);
            }
        }
    }

    /**
     * An arrow is hidden only when both year and month equal the start limit (left) or the end
     * limit (right). A month outside the range still shows both arrows. Example: with a start of
     * month 3 of year Y, month 3 of Y hides the left arrow, while month 4 of Y shows it.
     */
    private void showMonthSwitchArrow() {
        boolean showLeftArrow = true;
        boolean showRightArrow = true;
        if (monthlyWorkBriefInfoBean.getYearNum() == monthlyWorkBriefInfoBean.getStartYearNum()) {
            if (monthlyWorkBriefInfoBean.getMonthNum() == monthlyWorkBriefInfoBean.getStartMonthNum()) {
                showLeftArrow = false;
            }
        }
        if (monthlyWorkBriefInfoBean.getYearNum() == monthlyWorkBriefInfoBean.getEndYearNum()) {
            if (monthlyWorkBriefInfoBean.getMonthNum() == monthlyWorkBriefInfoBean.getEndMonthNum()) {
                showRightArrow = false;
            }
        }
        rootViewBinding.imgLeftArrowsOfMonthCalendar.setVisibility(showLeftArrow ? VISIBLE : GONE);
        rootViewBinding.imgRightArrowsOfMonthCalendar.setVisibility(showRightArrow ? VISIBLE : GONE);
    }

    /**
     * Falls back to zero strings when the bean or its total is null. Every value then passes
     * through MathUtils.setScaleStr before display.
     */
    public void setMonthStatisticsInfo(MainRecordBean monthlyRecordDataBean) {
        String workDay = "0";
        String workHours = "0";
        String overtimeDay = "0";
        String overtimeHours = "0";
        String amounts = "0.00";
        if (monthlyRecordDataBean != null) {
            if (monthlyRecordDataBean.getTotal() != null) {
                MainRecordBean totalBean = monthlyRecordDataBean.getTotal();
                workDay = totalBean == null ? "0" : totalBean.getWorkDay();
                workHours = totalBean == null ? "0" : totalBean.getWorkHours();
                overtimeDay = totalBean == null ? "0" : totalBean.getOvertimeDay();
                overtimeHours = totalBean == null ? "0" : totalBean.getOvertimeHours();
                amounts = totalBean == null ? "0.00" : totalBean.getAmounts();
            }
        }

        Drawable normalUnit = null;
        Drawable overtimeUnit = null;
        workDay = MathUtils.setScaleStr(workDay);
        workHours = MathUtils.setScaleStr(workHours);
        overtimeDay = MathUtils.setScaleStr(overtimeDay);
        overtimeHours = MathUtils.setScaleStr(overtimeHours);
        recordAccountAmounts = MathUtils.setScaleStr(amounts);
        // Unit 1 shows hours in both fields with the hour icon. Unit 2 shows days with the work
        // icon. Unit 3 shows normal work in days and overtime in hours. Any other value leaves the
        // texts and icons as they were.
        switch (AccountUtil.getDefaultAccountUnit(getContext())) {
            case 1:
                normalUnit = getResources().getDrawable(R.drawable.icon_unit_hour);
                overtimeUnit = getResources().getDrawable(R.drawable.icon_unit_hour);
                rootViewBinding.txtMonthNormalWorkValue.setText(workHours);
                rootViewBinding.txtMonthOvertimeWorkValue.setText(overtimeHours);
                break;
            case 2:
                normalUnit = getResources().getDrawable(R.drawable.icon_unit_work);
                overtimeUnit = getResources().getDrawable(R.drawable.icon_unit_work);
                rootViewBinding.txtMonthNormalWorkValue.setText(workDay);
                rootViewBinding.txtMonthOvertimeWorkValue.setText(overtimeDay);
                break;
            case 3:
                normalUnit = getResources().getDrawable(R.drawable.icon_unit_work);
                overtimeUnit = getResources().getDrawable(R.drawable.icon_unit_hour);
                rootViewBinding.txtMonthNormalWorkValue.setText(workDay);
                rootViewBinding.txtMonthOvertimeWorkValue.setText(overtimeHours);
                break;
        }
        if (normalUnit != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken
            // from the drawable's intrinsic size.
            normalUnit.setBounds(0, 0, normalUnit.getIntrinsicWidth(), normalUnit.getIntrinsicHeight());
            rootViewBinding.txtMonthNormalWorkValue.setCompoundDrawables(null, null, normalUnit, null);
        }
        if (overtimeUnit != null) {
            overtimeUnit.setBounds(0, 0, overtimeUnit.getIntrinsicWidth(), overtimeUnit.getIntrinsicHeight());
            rootViewBinding.txtMonthOvertimeWorkValue.setCompoundDrawables(null, null, overtimeUnit, null);
        }
        // Reapplies the stored visibility so new amounts are masked or shown as before.
        showMonthlyAmount(getMonthlyAmountShowStatus());
    }

    private boolean getMonthlyAmountShowStatus() {
        // A missing key defaults to false, so the amount starts masked as "****".
        return (boolean) SPUtils.get(getContext(), "is_show_current_money", false, SPUtils.FILE_NAME);
    }

    private void setMonthlyAmountShowStatus(boolean isShow) {
        SPUtils.put(getContext(), "is_show_current_money", isShow, SPUtils.FILE_NAME);
    }

    /**
     * 展示月汇总总金额
     *
     * @param isShow 是否显示金额
     */
    public void showMonthlyAmount(boolean isShow) {
        post(new Runnable() {
            @Override
            public void run() {
                // The eye icon goes on the label, while the value text shows either the cached
                // amount or "****". A null drawable leaves the label without an icon.
                Drawable rightDrawable = BitmapUtils.getVectorDrawable(getContext(), isShow ? R.drawable.ic_eye_open : R.drawable.ic_eye_close);
                if (rightDrawable != null)
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                rootViewBinding.txtMonthAmountsValue.setText(isShow ? recordAccountAmounts : "****");
                rootViewBinding.txtMonthAmounts.setCompoundDrawables(null, null, rightDrawable, null);
            }
        });
    }

    //外部调用接口
    public interface MonthlyWorkBriefInfoViewInteractionInterface {
        /**
         * Called after an arrow click with the year and month already changed.
         */
        void switchDate(int yearNum, int monthNum);

        /**
         * Called when the year or month label is tapped, with the current values, and leaves date
         * picking to the implementer.
         */
        void showDateChooseDialog(int yearNum, int monthNum);
    }


    /**
     * Read straight from the shared bean, so these getters reflect arrow clicks and setDateInfo at
     * once, before the posted label redraw runs.
     */
    public int getCurrentYear() {
        return monthlyWorkBriefInfoBean.getYearNum();
    }

    public int getCurrentMonth() {
        return monthlyWorkBriefInfoBean.getMonthNum();
    }

    public int getEndYear() {
        return monthlyWorkBriefInfoBean.getEndYearNum();
    }

    public int getEndMonth() {
        return monthlyWorkBriefInfoBean.getEndMonthNum();
    }
}
