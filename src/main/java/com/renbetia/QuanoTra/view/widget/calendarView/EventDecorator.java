/*
 * Marks calendar days whose date, formatted as yyyyMMdd, appears in a given list of strings, and
 * draws a ring span on each match.
 */
package com.renbetia.QuanoTra.view.widget.calendarView;

import com.renbetia.QuanoTra.util.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

/**
 * 日历点色彩修饰器
 */

public class EventDecorator implements DayViewDecorator {
    /**
     * The list is held by reference as passed in, so later changes to the caller's list change
     * which days match.
     */
    private List<String> mDateStrList;

    public EventDecorator(List<String> dateStrList) {
        this.mDateStrList = dateStrList;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The lookup uses String equality through contains, so duplicate entries do no harm, and
        // entries in any format other than yyyyMMdd never match.
        String strDate =  DateUtil.getDateStr(day.getDate(), "yyyyMMdd");
        if (mDateStrList.contains(strDate)) {
            return true;
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new AnnulusSpan());
    }
}
