/*
 * Shows class routine entries as rows with a time span, a subject, and class-section text.
 * onBindViewHolder builds each row from the ClassRoutineBean at that position. It resolves class
 * and section ids to names through DbHelperAdapter and resets the row background to white.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @Description Classroutine Adapter
 */
public class NewClassRoutineRecyclerViewAdapter extends RecyclerView.Adapter<NewClassRoutineRecyclerViewAdapter.MyViewHolder> {
    //variable declaration
    Context context;
    private SparseBooleanArray expandState = new SparseBooleanArray();
    List<ClassRoutineBean> classRoutineBeans;
    /**
     * Static, so the listener is shared by every instance of this adapter class.
     */
    private static MyClickListener myClickListener;
    Boolean stateCheck;
    List<ClassRoutineBean> mainlist;

    /**
     * An ArrayList argument selects this overload, the more specific one. Both constructors keep
     * the given list itself, with no copy.
     */
    public NewClassRoutineRecyclerViewAdapter(Context context, ArrayList<ClassRoutineBean> mainClassRoutineList) {
        this.context = context;
        classRoutineBeans = mainClassRoutineList;
        mainlist = mainClassRoutineList;
    }

    public NewClassRoutineRecyclerViewAdapter(Context context, List<ClassRoutineBean> classRoutineList) {
        classRoutineBeans = classRoutineList;
        mainlist = classRoutineList;
        this.context = context;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.classitem, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Any exception here ends binding for the row, leaving views not yet set with their
        // earlier values.
        try {
            // A fresh DbHelperAdapter is made per bind for the class and section lookups. The
            // subject text comes straight from the bean instead.
            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
            List<String> classvalue = new ArrayList<>();
            List<String> divisionvalue = new ArrayList<>();
            List<String> subjectvalue = new ArrayList<>();
            String class_id = classRoutineBeans.get(position).getClass_id();
            classvalue = dbHelperAdapter.getclass(class_id);

            String section_id = classRoutineBeans.get(position).getSection_id();
            divisionvalue = dbHelperAdapter.getSection(section_id);

            String time_start = classRoutineBeans.get(position).getTime_start();
            String time_end = classRoutineBeans.get(position).getTime_end();

            String time_start_min = classRoutineBeans.get(position).getTime_start_min();
            String time_end_min = classRoutineBeans.get(position).getTime_end_min();

            // Hours and minutes are joined as stored, without padding. Start 9 and 05 with end 10
            // and 00 gives "9:05 to 10:00", and a minute stored as "5" shows as "9:5".
            String time = time_start + ":" + time_start_min + " to " + time_end + ":" + time_end_min;
            holder.classTime.setText(time);

            holder.classSubject.setText(classRoutineBeans.get(position).getSubject());
            // Only the first row of each lookup is used, for example "5-A". A class or section id
            // with no row gives an empty name, for example "5-".
            holder.classDiv.setText((classvalue.isEmpty() ? "" : classvalue.get(0)) + "-" +
                    (divisionvalue.isEmpty() ? "" : divisionvalue.get(0)));

            // Calendar.getInstance gives the current time in the default time zone, and the long
            // day name follows the default locale, for example "Monday" in English.
            final Calendar sCalendar = Calendar.getInstance();
            //weekday is current day.
            final String weekday = sCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            // The background is set on every bind, so a reused row view always starts white.
            holder.item.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } catch (Exception e) {
        }

    }


    @Override
    public int getItemCount() {
        return classRoutineBeans.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     *@Description Classroutine holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView classTime, classSubject, classDiv, day;
        LinearLayout item;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Taps on the whole row are routed to this holder's onClick.
            itemView.setOnClickListener(this);

            //Used for font
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            classTime = itemView.findViewById(R.id.classTime);
            classTime.setTypeface(regular);

            classSubject = itemView.findViewById(R.id.classSubject);
            classSubject.setTypeface(regular);

            classDiv = itemView.findViewById(R.id.classDiv);
            classDiv.setTypeface(regular);

            // This is the LinearLayout whose background onBindViewHolder sets to white.
            item = itemView.findViewById(R.id.item);

        }


        @Override
        public void onClick(View v) {
        }
    }
}
