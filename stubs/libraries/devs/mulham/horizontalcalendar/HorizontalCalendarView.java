// A small stand-in for the horizontal calendar library, written for this project (not the real library).
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The horizontal row of days; placed in a layout and filled by HorizontalCalendar.Builder.build(). */
public class HorizontalCalendarView extends RecyclerView {

    /** Set by HorizontalCalendar; null until build() has run. */
    HorizontalCalendar calendar;

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setHasFixedSize(true);
    }

    /** Width available for the day cells; the screen width until the view has been laid out. */
    int rowWidth() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, w - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (calendar != null && w != oldw) {
            final boolean firstLayout = oldw == 0;
            post(new Runnable() {
                @Override
                public void run() {
                    calendar.onRowWidthChanged(firstLayout);
                }
            });
        }
    }
}
