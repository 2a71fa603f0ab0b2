/*
 * Highlights the current day on the calendar with white text drawn over a filled circle.
 */
package com.renbetia.QuanoTra.view.widget.calendarView;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.renbetia.QuanoTra.util.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * 今日点色彩修饰器
 */

public class SameDayDecorator implements DayViewDecorator {
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Today is worked out again on each call. The current time goes through a yyyy-MM-dd
        // string and back, which keeps only the calendar day. Date.equals then needs the cell's
        // Date to hold that same instant.
        Date date1 = DateUtil.getStrDate(DateUtil.getDateStr(new Date(),"yyyy-MM-dd"),"yyyy-MM-dd");
        if (day.getDate().equals(date1)) {
            return true;
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The text turns white and the solid circle is drawn behind it as a line background, so
        // the day number stays readable on the fill.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        view.addSpan(span);
        CircleBackGroundSpan circleBackgroundSpan = new CircleBackGroundSpan();
        view.addSpan(circleBackgroundSpan);
    }
}
