/*
 * Lists SyllabusBean entries in a RecyclerView, with the title upper-cased in the medium font.
 * Description, year and file are shown with a prefix only when they carry a value.
 * onCreateViewHolder inflates syllabus_item, the holder looks up the views and sets their fonts
 * once, and onBindViewHolder fills them through showOrHide. Because showOrHide sets both the text
 * and the visibility, a recycled row keeps nothing from the entry it showed before.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendavio.Bean.SyllabusBean;
import com.fendavio.R;

import java.util.ArrayList;

/**
 * @Description Syllabus Adapter: title, description, year and file name of each entry.
 */
public class SyllabusRecyclerViewAdapter extends RecyclerView.Adapter<SyllabusRecyclerViewAdapter.MyViewHolder> {
    //variable declaration
    Context context;
    /**
     * The caller's list itself, not a copy.
     */
    ArrayList<SyllabusBean> syllabusBeans;

    public SyllabusRecyclerViewAdapter(Context context, ArrayList<SyllabusBean> myDataset) {
        this.context = context;
        this.syllabusBeans = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syllabus_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SyllabusRecyclerViewAdapter.MyViewHolder holder, int position) {
        SyllabusBean bean = syllabusBeans.get(position);

        String title = bean.getTitle();
        // A null title becomes "" instead of reaching toUpperCase, which would throw. toUpperCase
        // uses the device's default locale.
        holder.title.setText(title == null ? "" : title.toUpperCase());

        // Empty parts are hidden rather than shown blank.
        showOrHide(holder.description, bean.getDescription(), "");
        // A year value v shows as "Year: v". A year of "-" hides the whole line.
        showOrHide(holder.year, bean.getYear(), "Year: ");
        showOrHide(holder.file, bean.getFile_name(), "File: ");
    }

    /**
     * Shows prefix + value, or hides the view when the value is null, "", "null" or "-" (the
     * values the other lists treat as "nothing").
     */
    static void showOrHide(TextView view, String value, String prefix) {
        // Null is tested first, so trim() never runs on null. Whitespace-only text hides through
        // trim, but "null" and "-" are compared untrimmed, so they hide only when they are exact.
        if (value == null || value.trim().isEmpty() || value.equals("null") || value.equals("-")) {
            // The text is cleared as well as hidden, so a hidden view holds nothing from an
            // earlier binding.
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText(prefix + value);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return syllabusBeans == null ? 0 : syllabusBeans.size();
    }

    /**
     *@Description Syllabus Holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, description, year, file;

        public MyViewHolder(View itemView) {
            super(itemView);
            //Used for font
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            // Each created holder loads two faces: medium for the title and regular for the other
            // three views.
            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            title = itemView.findViewById(R.id.syllabus_title);
            title.setTypeface(medium);

            description = itemView.findViewById(R.id.syllabus_description);
            description.setTypeface(regular);

            year = itemView.findViewById(R.id.syllabus_year);
            year.setTypeface(regular);

            file = itemView.findViewById(R.id.syllabus_file);
            file.setTypeface(regular);
        }
    }
}
