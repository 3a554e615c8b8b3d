/*
 * Shows one row per student with roll number, name, an editable marks field and an absent
 * checkbox, and saves each edit of a mark to a local temporary-marks table. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its views and sets fonts once per row view.
 * onBindViewHolder then fills that view for a position, replaces its text watcher and locks or
 * unlocks the marks field from the student's status. The two list constructors point addMarks and
 * mainlist at the same list, so reads from either index give the same student.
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

import com.fendavio.Bean.AddMarksBean;
import com.fendavio.Bean.TempMarksBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateMarksRecyclerViewAdapter extends RecyclerView.Adapter<UpdateMarksRecyclerViewAdapter.MyViewHolder> {
    List<AddMarksBean> addMarks;
    Context context;
    List<AddMarksBean> mainlist;
    int marks;

    /**
     * Keeps the row's view references and its current watcher, so a reused row can drop the
     * watcher of the student it showed before.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rollno;
        TextView name;
        EditText marks;
        CheckBox status;
        LinearLayout row;
        /**
         * Set on every bind; it is null until the first bind, when removing it is a no-op.
         */
        TextWatcher watcher;


         public MyViewHolder(View v) {
             super(v);

             v.setOnClickListener(this);
             // Both typefaces are loaded from the assets each time a holder is created; the roll
             // number, name and marks fields use the regular one.
             Typeface face = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/blogger_sans.ttf");
             Typeface face2 = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

             rollno = v.findViewById(R.id.roll_no);
             rollno.setTypeface(face);

             name = v.findViewById(R.id.st_name);
             name.setTypeface(face);

             marks = v.findViewById(R.id.marks);
             status = v.findViewById(R.id.status);
            row = v.findViewById(R.id.row);

            marks.setTypeface(face);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Static, so the listener set through any adapter instance is the one all instances share.
     */
    private static MyClickListener myClickListener;


    public UpdateMarksRecyclerViewAdapter(Context context, List<AddMarksBean> myDataset) {

        addMarks = myDataset;
        // Both fields refer to the same list object: the model saved by the watcher comes from
        // mainlist and the displayed text from addMarks.
        mainlist = myDataset;
        this.context = context;

    }
    public UpdateMarksRecyclerViewAdapter(Context context, ArrayList<AddMarksBean> myDataset) {
        this.context = context;
        addMarks = myDataset;
        mainlist = myDataset;

    }
    public UpdateMarksRecyclerViewAdapter(Context context, int myDataset) {
        this.context = context;
        marks = myDataset;
    }


    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }




    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }


    @Override
    public UpdateMarksRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.marks_item, parent, false);
        UpdateMarksRecyclerViewAdapter.MyViewHolder myViewHolder = new UpdateMarksRecyclerViewAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final UpdateMarksRecyclerViewAdapter.MyViewHolder holder, final int position) {
        try {
            // Captured as final so the watcher made below saves edits under this position's
            // student id and roll number.
            final AddMarksBean model=mainlist.get(position);

            holder.rollno.setText(addMarks.get(position).getRoll_no());
            holder.name.setText(addMarks.get(position).getStudent_name());

            // Odd positions get white and even ones oddColor, for example 0 → oddColor, 1 → white,
            // 2 → oddColor.
            if (position != 0 && position % 2 != 0) {
                holder.row.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.row.setBackgroundColor(ContextCompat.getColor(context, R.color.oddColor));

            }
            // The watcher of the student this row showed before goes first, so the text set here
            // and later edits are saved for this row's student alone.
            holder.marks.removeTextChangedListener(holder.watcher);
            holder.marks.setText(addMarks.get(position).getMarks_obtained());
            // Puts the cursor after the existing mark so typing appends to it.
            holder.marks.setSelection(holder.marks.getText().length());



            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Each text change opens a new DbHelperAdapter and writes the trimmed text with an
                // empty status; typing "45 " saves "45", and clearing the field saves "".
                public void afterTextChanged(Editable s) {
                    String student_id = model.getStudent_id();
                    String roll_no = model.getRoll_no();
                    String mark = s.toString().trim();
                    String status = "";
                    DbHelperAdapter db = new DbHelperAdapter(context);
                    long d = db.updateTempMarks(new TempMarksBean(student_id, roll_no, status, mark));
                }
            };
            holder.marks.addTextChangedListener(holder.watcher);


            // A null status throws inside the try; the empty catch then ends binding, and the lock
            // and checkbox state from the row's previous student stays.
            String data = addMarks.get(position).getStatus();

            // Only the exact strings "absent" and "Absent" lock the marks field; any other value
            // counts as present and unlocks it. The checkbox is never clickable in either branch
            // and only displays the status.
            if (data.equals("absent") || data.equals("Absent")) {
                holder.marks.setFocusable(false);
                holder.marks.setClickable(false);
                holder.marks.setPressed(false);
                holder.status.setClickable(false);
                holder.status.setChecked(true);
            } else {
                // setFocusableInTouchMode(true) also makes the view focusable again, which undoes
                // the absent branch's setFocusable(false) when a row is reused.
                holder.marks.setFocusableInTouchMode(true);
                holder.marks.setClickable(true);
                holder.status.setChecked(false);
                holder.status.setClickable(false);
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from addMarks, the same list onBindViewHolder indexes.
        return addMarks.size();
    }
}
