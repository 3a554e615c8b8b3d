/*
 * Shows the teacher's class, section and subject rows in a RecyclerView. onCreateViewHolder
 * inflates subject_item from the parent's context, and the holder finds and styles the three text
 * views once. onBindViewHolder then writes one TeacherClassDataBean's three names into them for
 * each position. A null list shows zero rows.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendavio.Bean.TeacherClassDataBean;
import com.fendavio.R;

import java.util.ArrayList;

/**
 * @Description Subject Adapter: one row per class-section-subject the teacher takes, as
 * DbHelperAdapter.allsubjectData() fills them (class_name, section_name and subject_name only).
 */
public class SubjectRecyclerViewAdapter extends RecyclerView.Adapter<SubjectRecyclerViewAdapter.MyViewHolder> {
    //variable declaration
    Context context;
    /**
     * The caller's list itself, not a copy.
     */
    ArrayList<TeacherClassDataBean> subjectBeans;

    public SubjectRecyclerViewAdapter(Context context, ArrayList<TeacherClassDataBean> myDataset) {
        this.context = context;
        this.subjectBeans = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectRecyclerViewAdapter.MyViewHolder holder, int position) {
        // The names are not checked here; TextView.setText(null) shows empty text, so a missing
        // name leaves a blank field rather than failing.
        TeacherClassDataBean bean = subjectBeans.get(position);
        holder.class_name.setText(bean.getClass_name());
        holder.section_name.setText(bean.getSection_name());
        holder.subject_name.setText(bean.getSubject_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return subjectBeans == null ? 0 : subjectBeans.size();
    }

    /**
     *@Description Subject Holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView class_name, section_name, subject_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            //Used for font
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");

            // Each view's font is set once here, and binding only changes the text, so recycled
            // rows keep their font.
            class_name = itemView.findViewById(R.id.class_name);
            class_name.setTypeface(regular);

            section_name = itemView.findViewById(R.id.section_name);
            section_name.setTypeface(regular);

            subject_name = itemView.findViewById(R.id.subject_name);
            subject_name.setTypeface(regular);
        }
    }
}
