package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendavio.Bean.StudyMaterialBean;
import com.fendavio.R;

import java.util.ArrayList;

/**
 * @Description Study Material Adapter: title, description, date and file name of each material.
 */
public class StudyMaterialRecyclerViewAdapter extends RecyclerView.Adapter<StudyMaterialRecyclerViewAdapter.MyViewHolder> {
    //variable declaration
    Context context;
    /**
     * The caller's list itself, not a copy.
     */
    ArrayList<StudyMaterialBean> studyMaterialBeans;

    public StudyMaterialRecyclerViewAdapter(Context context, ArrayList<StudyMaterialBean> myDataset) {
        this.context = context;
        this.studyMaterialBeans = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.studymaterial_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudyMaterialRecyclerViewAdapter.MyViewHolder holder, int position) {
        StudyMaterialBean bean = studyMaterialBeans.get(position);

        String title = bean.getTitle();
        holder.title.setText(title == null ? "" : title.toUpperCase());

        // The date is shown exactly as stored, like the notice list.
        String date = bean.getDate();
        holder.date.setText(date == null || date.equals("null") ? "" : date);

        SyllabusRecyclerViewAdapter.showOrHide(holder.description, bean.getDescription(), "");
        SyllabusRecyclerViewAdapter.showOrHide(holder.file, bean.getFile_name(), "File: ");
    }

    @Override
    public int getItemCount() {
        return studyMaterialBeans == null ? 0 : studyMaterialBeans.size();
    }

    /**
     *@Description Study Material Holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, description, date, file;

        public MyViewHolder(View itemView) {
            super(itemView);
            //Used for font
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            title = (TextView) itemView.findViewById(R.id.material_title);
            title.setTypeface(medium);

            description = (TextView) itemView.findViewById(R.id.material_description);
            description.setTypeface(regular);

            date = (TextView) itemView.findViewById(R.id.material_date);
            date.setTypeface(regular);

            file = (TextView) itemView.findViewById(R.id.material_file);
            file.setTypeface(regular);
        }
    }
}
