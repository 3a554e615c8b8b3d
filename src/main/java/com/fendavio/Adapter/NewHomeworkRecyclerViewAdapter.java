/*
 * Shows homework entries as cards and opens a detail screen for the tapped one. onBindViewHolder
 * fills the title, a "subject(class- section)" line and the description from the HomeworkBean at
 * that position, with names looked up through DbHelperAdapter. It hides the attachment button when
 * the first file name is empty or a placeholder. Each holder shares the adapter's list, so onClick
 * reads the bean at its adapter position. It then starts HomeWorkDetails with that bean's text,
 * stored date and every file name not equal to "-".
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fendavio.Bean.HomeworkBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.R;
import com.fendavio.TeacherApp.HomeWorkDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description Home work Adapter
 */
public class NewHomeworkRecyclerViewAdapter extends RecyclerView.Adapter<NewHomeworkRecyclerViewAdapter.MyViewHolder> {

    //variable declaration
    Context context;
    List<HomeworkBean> homeworkBean;
    /**
     * Static, so one listener is shared by every instance of this adapter, and the latest
     * setOnItemClickListener call replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    List<HomeworkBean> mainlist;

    /**
     * The list must be an ArrayList at runtime, because onCreateViewHolder casts it and throws
     * ClassCastException otherwise.
     */
    public NewHomeworkRecyclerViewAdapter(Context context, List<HomeworkBean> homeworkList) {
        homeworkBean = homeworkList;
        this.context = context;
        mainlist = homeworkList;
    }

    /**
     * An ArrayList argument selects this overload. Both constructors store the given list itself
     * in homeworkBean and mainlist.
     */
    public NewHomeworkRecyclerViewAdapter(Context context, ArrayList<HomeworkBean> mainHomeworkList) {
        this.context = context;
        homeworkBean = mainHomeworkList;
        this.mainlist = mainHomeworkList;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newhomework_item, parent, false);
        // The holder receives the adapter's own list, so holder positions index the same entries
        // that are bound.
        MyViewHolder myViewHolder = new MyViewHolder(view, context, (ArrayList<HomeworkBean>) homeworkBean);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(NewHomeworkRecyclerViewAdapter.MyViewHolder holder, int position) {

        // Any exception in this block stops binding for the row, and views not yet set keep their
        // earlier values.
        try {
            // A new DbHelperAdapter is built per bind. From each of the three lookups, only the
            // first returned entry is used.
            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
            List<String> classvalue = new ArrayList<>();
            List<String> divisionvalue = new ArrayList<>();
            List<String> subjectvalue = new ArrayList<>();

            String class_id = homeworkBean.get(position).getClass_id();
            classvalue = dbHelperAdapter.getclass(class_id);

            String subject_id = homeworkBean.get(position).getSubject_id();
            subjectvalue = dbHelperAdapter.getSubject(subject_id);

            String section_id = homeworkBean.get(position).getSection_id();
            divisionvalue = dbHelperAdapter.getSection(section_id);

            String date = homeworkBean.get(position).getDate1();

            SimpleDateFormat spf = new SimpleDateFormat("yy-MM-dd");
            Date newDate = null;

            try {
                newDate = spf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            spf = new SimpleDateFormat("dd MMM, yyyy");
            if (newDate != null) {
                spf.format(newDate);
            }

            // Upper-casing follows the default locale. A null title throws and ends the bind
            // through the outer catch.
            holder.title.setText(homeworkBean.get(position).getTitle().toUpperCase());
            // Only the first row of each lookup is used, giving text like "Maths(5- A)". An id
            // with no row gives an empty name, for example "Maths(5- )".
            holder.subject.setText((subjectvalue.isEmpty() ? "" : subjectvalue.get(0))+"("+(classvalue.isEmpty() ? "" : classvalue.get(0)) + "- " +
                    (divisionvalue.isEmpty() ? "" : divisionvalue.get(0))+")");
            holder.description.setText(homeworkBean.get(position).getDescription());
            // The values null, "", "null" and "-" all mean no attachment, so the attachment button is
            // hidden.
            if (homeworkBean.get(position).getFile_name1() == null || homeworkBean.get(position).getFile_name1().equals("") ||
                    homeworkBean.get(position).getFile_name1().equals("null") || homeworkBean.get(position).getFile_name1().equals("-")) {
                holder.img_link.setVisibility(View.GONE);
            } else {
                holder.img_link.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return homeworkBean.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     *@Description New Home work Holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title, subject, description;
        Button img_link;
        Context context;
        /**
         * Replaced by the adapter's list in the constructor, so this empty list is only a default.
         */
        ArrayList<HomeworkBean> homeworkBeans = new ArrayList<HomeworkBean>();

        public MyViewHolder(View itemView, Context context, ArrayList<HomeworkBean> homeworkBeans) {
            super(itemView);
            this.homeworkBeans = homeworkBeans;
            this.context = context;

            // Only the row view is registered for taps here, and onClick handles them.
            itemView.setOnClickListener(this);


            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            title = itemView.findViewById(R.id.title);
            title.setTypeface(regular);
            subject = itemView.findViewById(R.id.subject);
            subject.setTypeface(regular);
            description = itemView.findViewById(R.id.description);
            description.setTypeface(regular);
            img_link = itemView.findViewById(R.id.image);

        }
        @Override
        public void onClick(View v) {
            try {
                HomeworkBean homeworkBean;
                // The position indexes homeworkBeans directly because holder and adapter share one
                // list. A value of -1 (NO_POSITION) makes get throw, and the catch drops the tap.
                int position = getAdapterPosition();
                homeworkBean = this.homeworkBeans.get(position);
                ArrayList<String> imagesInitial = new ArrayList<String>();

                imagesInitial.add(0, homeworkBean.getFile_name1());
                imagesInitial.add(1, homeworkBean.getFile_name2());
                imagesInitial.add(2, homeworkBean.getFile_name3());
                imagesInitial.add(3, homeworkBean.getFile_name4());


                Intent i = new Intent(context, HomeWorkDetails.class);
                ArrayList<String> array = new ArrayList<>();

                // Here only entries equal to "-" are dropped, with no .jpg check. For example,
                // ["a.jpg", "-", "b.png", "-"] gives ["a.jpg", "b.png"].
                for (int j = 0; j < imagesInitial.size(); j++) {

                    if(!imagesInitial.get(j).equals("-")){

                        array.add(imagesInitial.get(j));
                    }
                }
                // Extras are keyed by title, desc, date and images. The date is passed exactly as
                // stored.
                i.putExtra("title", homeworkBean.getTitle());
                i.putExtra("desc", homeworkBean.getDescription());
                i.putExtra("date", homeworkBean.getDate1());
                i.putStringArrayListExtra("images", array);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from the stored context even when
                // that context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } catch (Exception e) {

            }
        }
    }


}
