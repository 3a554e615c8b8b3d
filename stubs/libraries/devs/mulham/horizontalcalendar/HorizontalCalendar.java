// A small stand-in for the horizontal calendar library, written for this project (not the real library).
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one cell per day from the start date to the end date in a HorizontalCalendarView, about
 * datesNumberOnScreen cells across, and reports taps, long presses and scrolls to a listener.
 */
public class HorizontalCalendar {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final HorizontalCalendarView view;
    private final Builder options;
    private final Calendar start;
    private final int count;
    private final SimpleDateFormat dayNameFormat, dayNumberFormat, monthFormat;
    private int selected;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder b, HorizontalCalendarView view) {
        this.view = view;
        this.options = b;
        Calendar today = Calendar.getInstance();
        Date startDate = b.startDate;
        Date endDate = b.endDate;
        if (startDate == null) {
            Calendar c = (Calendar) today.clone();
            c.add(Calendar.MONTH, -1);
            startDate = c.getTime();
        }
        if (endDate == null) {
            Calendar c = (Calendar) today.clone();
            c.add(Calendar.MONTH, 1);
            endDate = c.getTime();
        }
        start = midnight(startDate);
        count = Math.max(1, daysFromStart(endDate) + 1);
        Date def = b.defaultSelectedDate != null ? b.defaultSelectedDate : today.getTime();
        selected = Math.max(0, Math.min(count - 1, daysFromStart(def)));
        dayNameFormat = new SimpleDateFormat(b.dayNameFormat, Locale.getDefault());
        dayNumberFormat = new SimpleDateFormat(b.dayNumberFormat, Locale.getDefault());
        monthFormat = new SimpleDateFormat(b.monthFormat, Locale.getDefault());

        view.calendar = this;
        view.setAdapter(new DayAdapter());
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scrolling here only reports dx and dy. This differs from the library, where the
                // day that comes to rest in the centre becomes the selected one: in this stub a
                // scroll never changes the selection.
                if (listener != null && (dx != 0 || dy != 0)) {
                    listener.onCalendarScroll(HorizontalCalendar.this.view, dx, dy);
                }
            }
        });
        centerOnSelected();
    }

    /** Sets the listener told about taps, long presses and scrolling. */
    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private static Calendar midnight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Local-time day count from the start date to the given date (negative if before). */
    private int daysFromStart(Date date) {
        Calendar d = midnight(date);
        long a = start.getTimeInMillis() + start.get(Calendar.ZONE_OFFSET) + start.get(Calendar.DST_OFFSET);
        long b = d.getTimeInMillis() + d.get(Calendar.ZONE_OFFSET) + d.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(b - a, DAY_MS);
    }

    private Date dateAt(int position) {
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.DAY_OF_MONTH, position);
        return c.getTime();
    }

    private int cellWidth() {
        return Math.max(1, view.rowWidth() / options.datesNumberOnScreen);
    }

    private void centerOnSelected() {
        ((LinearLayoutManager) view.getLayoutManager())
                .scrollToPositionWithOffset(selected, (view.rowWidth() - cellWidth()) / 2);
    }

    /** Called by the view once its real width is known (or changes): resize cells. */
    void onRowWidthChanged(boolean firstLayout) {
        view.getAdapter().notifyDataSetChanged();
        if (firstLayout) {
            centerOnSelected();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }

    /** One day cell: month, day number, day name and a selector bar, built in code. */
    private final class DayHolder extends RecyclerView.ViewHolder {
        final TextView month, number, name;
        final View bar;

        DayHolder(LinearLayout cell) {
            super(cell);
            month = addText(cell, 12, false);
            number = addText(cell, 20, true);
            name = addText(cell, 12, false);
            bar = new View(cell.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.round(dp(3)));
            lp.topMargin = Math.round(dp(2));
            cell.addView(bar, lp);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A tap selects the tapped cell and reports it at once, without scrolling it
                    // to the centre. This differs from the library, which brings the tapped day to
                    // the centre and selects it there.
                    int old = selected;
                    selected = pos;
                    view.getAdapter().notifyItemChanged(old);
                    view.getAdapter().notifyItemChanged(pos);
                    if (listener != null) {
                        listener.onDateSelected(dateAt(pos), pos);
                    }
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = getAdapterPosition();
                    return pos != RecyclerView.NO_POSITION && listener != null
                            && listener.onDateLongClicked(dateAt(pos), pos);
                }
            });
        }

        private TextView addText(LinearLayout cell, int sp, boolean bold) {
            TextView t = new TextView(cell.getContext());
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            t.setGravity(Gravity.CENTER);
            t.setSingleLine(true);
            if (bold) {
                t.setTypeface(Typeface.DEFAULT_BOLD);
            }
            cell.addView(t, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return t;
        }
    }

    private final class DayAdapter extends RecyclerView.Adapter<DayHolder> {
        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = Math.round(dp(4));
            cell.setPadding(0, pad, 0, 0);
            cell.setLayoutParams(new RecyclerView.LayoutParams(cellWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DayHolder(cell);
        }

        @Override
        public void onBindViewHolder(DayHolder h, int position) {
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            if (lp.width != cellWidth()) {
                lp.width = cellWidth();
                h.itemView.setLayoutParams(lp);
            }
            Date date = dateAt(position);
            boolean isSelected = position == selected;
            int color = isSelected ? options.selectedTextColor : options.textColor;
            h.month.setText(monthFormat.format(date));
            h.number.setText(dayNumberFormat.format(date));
            h.name.setText(dayNameFormat.format(date));
            h.month.setVisibility(options.showMonthName ? View.VISIBLE : View.GONE);
            h.name.setVisibility(options.showDayName ? View.VISIBLE : View.GONE);
            h.month.setTextColor(color);
            h.number.setTextColor(color);
            h.name.setTextColor(color);
            h.bar.setBackgroundColor(isSelected ? options.selectorColor : Color.TRANSPARENT);
            if (isSelected && options.selectedDateBackground != 0) {
                h.itemView.setBackgroundResource(options.selectedDateBackground);
            } else {
                h.itemView.setBackground(null);
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /** Collects the calendar's options; build() fills the HorizontalCalendarView with that id. */
    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Date startDate, endDate, defaultSelectedDate;
        private int datesNumberOnScreen = 5;
        private String dayNameFormat = "EEE", dayNumberFormat = "dd", monthFormat = "MMM";
        private boolean showDayName = true, showMonthName = true;
        private int selectedDateBackground;
        private int selectorColor = Color.BLUE;
        private int textColor = Color.GRAY, selectedTextColor = Color.BLACK;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        /** First day shown. */
        public Builder startDate(Date date) {
            startDate = date;
            return this;
        }

        /** Last day shown. */
        public Builder endDate(Date date) {
            endDate = date;
            return this;
        }

        /** How many day cells fill the view's width. */
        public Builder datesNumberOnScreen(int n) {
            datesNumberOnScreen = Math.max(1, n);
            return this;
        }

        /** SimpleDateFormat pattern of the day name, e.g. "EEE". */
        public Builder dayNameFormat(String pattern) {
            dayNameFormat = pattern;
            return this;
        }

        /** SimpleDateFormat pattern of the day number, e.g. "dd". */
        public Builder dayNumberFormat(String pattern) {
            dayNumberFormat = pattern;
            return this;
        }

        /** SimpleDateFormat pattern of the month, e.g. "MMM". */
        public Builder monthFormat(String pattern) {
            monthFormat = pattern;
            return this;
        }

        public Builder showDayName(boolean show) {
            showDayName = show;
            return this;
        }

        public Builder showMonthName(boolean show) {
            showMonthName = show;
            return this;
        }

        /** Drawable resource id drawn behind the selected cell; 0 for none. */
        public Builder selectedDateBackground(int drawableRes) {
            selectedDateBackground = drawableRes;
            return this;
        }

        /** Colour int of the bar drawn under the selected cell. */
        public Builder selectorColor(int color) {
            selectorColor = color;
            return this;
        }

        /** Day initially selected and scrolled into view (today if not set). */
        public Builder defaultSelectedDate(Date date) {
            defaultSelectedDate = date;
            return this;
        }

        /** Colour ints of the text of ordinary cells and of the selected cell. */
        public Builder textColor(int textColor, int selectedTextColor) {
            this.textColor = textColor;
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public HorizontalCalendar build() {
            View v = activity.findViewById(viewId);
            if (!(v instanceof HorizontalCalendarView)) {
                throw new IllegalStateException(
                        "No HorizontalCalendarView with the given id in the activity's layout");
            }
            return new HorizontalCalendar(this, (HorizontalCalendarView) v);
        }
    }
}
