/*
 * Lists students with a roll number, a name, a marks field and an absent checkbox, and saves each
 * change straight to temporary marks storage through DbHelperAdapter.updateTempMarks. Every edit
 * of the marks field saves the trimmed text with an empty status. The checkbox switches between
 * saving Absent with no mark and saving the field's text again. Rows are colored by position, and
 * each position has its own view type, so holders are never shared between positions.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendavio.Bean.AllStudentDataBean;
import com.fendavio.Bean.TempMarksBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.R;

import java.util.ArrayList;

/**
 * Adapter to show the list of students while adding into marks.
 */

public class AddMarksRecyclerviewAdapter extends RecyclerView.Adapter<AddMarksRecyclerviewAdapter.MyViewHolder> {
    /**
     * Holds the same list object as mainlist. getItemCount reads this field and onBindViewHolder
     * reads mainlist, and they agree only because both fields point to that one list.
     */
    private ArrayList<AllStudentDataBean> allStudentDataBeans;
    ArrayList<AllStudentDataBean> mainlist;
    /**
     * Static, so every instance of this adapter shares one listener and the one set last is used.
     */
    private static MyClickListener myClickListener;
    Context context ;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    public AddMarksRecyclerviewAdapter(Context context, ArrayList<AllStudentDataBean> mainlist) {
        this.context = context;
        this.allStudentDataBeans = mainlist;
        this.mainlist = mainlist;

    }


    /**
     * Static, so it cannot read the adapter's fields. Only roll_no and student_name get the
     * regular font; the marks field keeps the font from the layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView roll_no, student_name;
        EditText marks;
        CheckBox status;
        LinearLayout row;


        public MyViewHolder(View itemView) {
            super(itemView);
            Typeface typeFace_regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface typefaceMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            roll_no = itemView.findViewById(R.id.roll_no);
            roll_no.setTypeface(typeFace_regular);
            student_name = itemView.findViewById(R.id.st_name);
            student_name.setTypeface(typeFace_regular);
            status = itemView.findViewById(R.id.status);
            marks = itemView.findViewById(R.id.marks);
            row = itemView.findViewById(R.id.row);

        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position to the shared static listener, which must be set before
            // this runs.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.marks_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        AllStudentDataBean allStudentDataBean = mainlist.get(position);
        holder.roll_no.setText(allStudentDataBean.getRoll_no());
        holder.student_name.setText(allStudentDataBean.getStudent_name());
        final AllStudentDataBean model = mainlist.get(position);

        // Odd positions get white and even positions, including 0, get oddColor.
        if (position != 0 && position % 2 != 0) {
            holder.row.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.row.setBackgroundColor(ContextCompat.getColor(context, R.color.oddColor));
        }



        // A watcher is attached on each bind. It captures model, so it always saves under the
        // student bound at that time.
        holder.marks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change opens a DbHelperAdapter and saves right away. For example, typing "
                // 85 " stores mark "85" with status "". The TempMarksBean arguments go in this
                // order: student id, roll number, status, mark.
                String student_id = model.getStudent_id();
                String roll_no = model.getRoll_no();
                String mark = editable.toString().trim();
                String status = "";
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
                dbHelperAdapter.updateTempMarks(new TempMarksBean(student_id, roll_no, status, mark));

            }
        });

        // Checking the box first clears the text, which fires the watcher and stores an empty mark
        // and status. The explicit update that follows then stores Absent, so Absent is the final
        // value. Unchecking re-enables the field and stores its text again with an empty status.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself before its click listener runs, so state is the new
                // checked value.
                Boolean state = holder.status.isChecked();

                if (state) {

                    holder.marks.setEnabled(false);
                    holder.marks.setText("");

                    String student_id = model.getStudent_id();
                    String roll_no = model.getRoll_no();
                    String mark = "";
                    String status = "Absent";
                    DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
                    dbHelperAdapter.updateTempMarks(new TempMarksBean(student_id, roll_no, status, mark));

                } else {
                    holder.marks.setEnabled(true);
                    // Saves the text already in the field, so re-enabling restores the mark that
                    // was typed before the box was checked, if any.
                    new DbHelperAdapter(context).updateTempMarks(new TempMarksBean(model.getStudent_id(), model.getRoll_no(), "",
                            holder.marks.getText().toString().trim()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return allStudentDataBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each row its own view type, so a holder is reused only for the same position.
        return position;
    }


    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }


}
