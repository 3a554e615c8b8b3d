// A small stand-in for the horizontal calendar library, written for this project (not the real library).
package devs.mulham.horizontalcalendar;

import java.util.Date;

/** Receives the calendar's events: a day tapped, the row scrolled, a day long-pressed. */
public abstract class HorizontalCalendarListener {

    /** A day was tapped and is now the selected one; position counts days from the start date. */
    public abstract void onDateSelected(Date date, int position);

    /** The row of days was scrolled by dx, dy pixels. */
    public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {
    }

    /** A day was long-pressed; return true if the long press was handled. */
    public boolean onDateLongClicked(Date date, int position) {
        return false;
    }
}
