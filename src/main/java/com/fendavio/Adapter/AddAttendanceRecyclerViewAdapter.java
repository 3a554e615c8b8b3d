/*
 * Shows one row per attendance record with the student's name, roll number and a checkbox whose
 * state comes from the record's status, and colors rows by position. Taps on a row or its checkbox
 * go through the holder's onClick to one listener kept in a static field, which receives the
 * position and the checkbox state as "true" or "false". Each new holder also queries the
 * attendance records for the adapter's stored class, section and date. Each position gets its own
 * view type, so holders are never shared between positions.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendavio.Bean.AttendanceBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter to show the list of attendance.
 */

public class AddAttendanceRecyclerViewAdapter extends RecyclerView.Adapter<AddAttendanceRecyclerViewAdapter.MyViewHolder> {


    /**
     * Holds the same list object as mainlist. The constructors cast the given List, so callers
     * must pass an ArrayList or construction throws ClassCastException. addItem and deleteItem
     * change the caller's list too.
     */
    private ArrayList<AttendanceBean> attendanceBeans;
    public ArrayList<AttendanceBean> mainlist;
    /**
     * Static, so every instance of this adapter shares one listener and the most recent
     * setOnItemClickListener call wins. It must be set before any row is tapped, because onClick
     * calls it without a null check.
     */
    private static MyClickListener myClickListener;
    private Context ctx;
    String current_date;
    String mark_value;
    String mark_status;
    String set_Status;
    String attendnace_date;
    Context context;
    String marked_status;
    /**
     * class_marked, section_marked and date are set only by the six-argument constructor and stay
     * null otherwise. Each new holder passes them to allAttendance.
     */
    String class_marked;
    String section_marked;
    String date;

    public AddAttendanceRecyclerViewAdapter(Context context, List<AttendanceBean> myDataset) {
        this.attendanceBeans = (ArrayList<AttendanceBean>) myDataset;
        this.mainlist = (ArrayList<AttendanceBean>) myDataset;
        this.context = context;
    }

    public AddAttendanceRecyclerViewAdapter(Context context, List<AttendanceBean> myDataset, String marked) {
        this.attendanceBeans = (ArrayList<AttendanceBean>) myDataset;
        this.mainlist = (ArrayList<AttendanceBean>) myDataset;
        this.context = context;
        this.marked_status =  marked;
    }

    public AddAttendanceRecyclerViewAdapter(Context context, List<AttendanceBean> myDataset, String marked, String class_id, String section_id, String date) {
        this.attendanceBeans = (ArrayList<AttendanceBean>) myDataset;
        this.mainlist = (ArrayList<AttendanceBean>) myDataset;
        this.context = context;
        this.marked_status =  marked;
        this.class_marked = class_id;
        this.section_marked = section_id;
        this.date= date;
    }

    public AddAttendanceRecyclerViewAdapter(List<AttendanceBean> myDataAtrendance, Context applicationContext) {
        this.attendanceBeans = (ArrayList<AttendanceBean>) myDataAtrendance;
        this.mainlist = (ArrayList<AttendanceBean>) myDataAtrendance;
        this.context = applicationContext;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.addattendance_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view, context, attendanceBeans);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Odd positions get white and even positions, including 0, get oddColor. For example,
        // positions 0 and 2 are oddColor and 1 and 3 are white.
        if (position != 0 && position % 2 != 0) {
            holder.row.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.row.setBackgroundColor(ContextCompat.getColor(context, R.color.oddColor));
        }
        AttendanceBean Atttendance = attendanceBeans.get(position);
        String student_id   =Atttendance.getStudent_id();
        String  student_no   = Atttendance.getStudent_id();

        DbHelperAdapter helperAdapter = new DbHelperAdapter(context);

        Date currentTime = Calendar.getInstance().getTime();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        current_date = formatter.format(currentTime);
        mark_status = Atttendance.getStatus();
        holder.name.setText(Atttendance.getStudent_name());
        holder.rollnumber.setText(Atttendance.getRoll_no());
        mark_status = Atttendance.getStatus();
        // The listener is attached before the checked state is set below. A programmatic
        // setChecked that changes the state therefore also fires it and updates mark_value.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mark_value = String.valueOf(isChecked);

                }else {
                    mark_value = String.valueOf(isChecked);
                }
            }
        });

        // Status "1" shows the box checked and not clickable, "3" shows it checked but clickable,
        // and any other value shows it unchecked and clickable. A null status throws inside the
        // try and is swallowed, which leaves the checkbox as it was.
        try {
            if (mark_status.equals("1")) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setClickable(false);
            }else if (mark_status.equals("3")) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setClickable(true);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setClickable(true);
            }
        } catch (Exception r){

        }

        final AttendanceBean model = attendanceBeans.get(position);


    }



    public void addItem(AttendanceBean dataObj, int index) {
        attendanceBeans.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must be between 0 and size-1, or the list throws IndexOutOfBoundsException before
     * any notification is sent.
     */
    public void deleteItem(int index) {
        attendanceBeans.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return attendanceBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position and creates at least one holder per position shown.
        return position;
    }

    /**
     * mark_value is the clicked row's checkbox state, "true" or "false".
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v, String mark_value);

    }

    /**
     * Non-static, so it can read the adapter's class_marked, section_marked and date fields. It
     * keeps a reference to the adapter's list, not a copy.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ArrayList<String> selectedStrings = new ArrayList<String>();
        ArrayList<AttendanceBean> attendanceBeans = new ArrayList<AttendanceBean>();
        TextView name, rollnumber;
        RelativeLayout row;
        public View cbSelect;
        CheckBox checkBox;
        Context context;

        public MyViewHolder(View itemView, Context context, ArrayList<AttendanceBean> attendanceBeanss) {
            super(itemView);

            this.attendanceBeans = attendanceBeanss;
            this.context = context;
            itemView.setOnClickListener(this);
            Typeface typeFace_regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface typefaceMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            DbHelperAdapter helperAdapter = new DbHelperAdapter(context);
            ArrayList<AttendanceBean> subjectbean = new ArrayList<AttendanceBean>();
            // Runs a database query each time a holder is created. The loop leaves set_Status
            // holding the status of the last record returned, or unchanged if the query returns
            // nothing.
            ArrayList<AttendanceBean> myDataAtrendance = helperAdapter.allAttendance(class_marked, section_marked, date);
            for (int i = 0; i < myDataAtrendance.size(); i++) {
                String student_ids = myDataAtrendance.get(i).getStudent_id();
                set_Status = myDataAtrendance.get(i).getStatus();
            }
            row = itemView.findViewById(R.id.row);
            name = itemView.findViewById(R.id.name);
            name.setTypeface(typeFace_regular);
            rollnumber = itemView.findViewById(R.id.rollno);
            rollnumber.setTypeface(typeFace_regular);
            checkBox = itemView.findViewById(R.id.status);
            // The checkbox and the whole row share this holder's onClick, so both kinds of tap
            // report the same values.
            checkBox.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            // A tap on the checkbox has already toggled it before this runs, so the reported state
            // is the new one. getAdapterPosition returns NO_POSITION (-1) if the holder's position
            // is not resolved at tap time.
            myClickListener.onItemClick(getAdapterPosition(), v, String.valueOf(checkBox.isChecked()));

        }
    }

}
