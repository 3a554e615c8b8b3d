/*
 * Binds a list of StudyMaterialBean rows to RecyclerView items. onCreateViewHolder inflates
 * studymaterial_item, and the holder's constructor looks up the four text views once and sets
 * their fonts. onBindViewHolder then copies one bean's title, description, date and file name into
 * those views for each position, and getItemCount reads the list's size on every call.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
    Context context;
    /**
     * The caller's list itself, not a copy. It must not be null, because getItemCount calls size()
     * on it with no check, unlike the other list adapters.
     */
    ArrayList<StudyMaterialBean> studyMaterialBeans;

    public StudyMaterialRecyclerViewAdapter(Context context, ArrayList<StudyMaterialBean> myDataset) {
        this.context = context;
        this.studyMaterialBeans = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's. attachToRoot is false
        // because RecyclerView adds the item view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.studymaterial_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudyMaterialBean bean = studyMaterialBeans.get(position);
        holder.title.setText(bean.getTitle());
        holder.description.setText(bean.getDescription());
        holder.date.setText(bean.getDate());
        holder.file.setText(bean.getFile_name());
        // Visibility is set both ways on every bind because holders are recycled: a row with no
        // file name must undo the VISIBLE left by an earlier row. TextUtils.isEmpty treats null
        // and "" alike.
        holder.file.setVisibility(TextUtils.isEmpty(bean.getFile_name()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return studyMaterialBeans.size();
    }

    /**
     *@Description Study Material Holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, description, date, file;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The typeface is loaded from assets in the holder's constructor, so once per created
            // holder and not on every bind.
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            title = itemView.findViewById(R.id.material_title);
            description = itemView.findViewById(R.id.material_description);
            date = itemView.findViewById(R.id.material_date);
            file = itemView.findViewById(R.id.material_file);
            // The title gets the bold style of the same regular face; the other three views keep
            // the plain style.
            title.setTypeface(regular, Typeface.BOLD);
            description.setTypeface(regular);
            date.setTypeface(regular);
            file.setTypeface(regular);
        }
    }
}
