/*
 * Shows homework entries as cards in a RecyclerView and opens a detail screen for the tapped
 * entry. onBindViewHolder fills each card from the HomeworkBean at that position: it looks up
 * class, section and subject names through DbHelperAdapter, reformats the stored date, and shows
 * or hides the attachment button. Each MyViewHolder holds the same list object the adapter binds
 * from. Its onClick reads the bean at the holder's adapter position and starts HomeWorkDetails
 * with that bean's title, description, stored date and .jpg file names.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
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
public class HomeworkRecyclerViewAdapter extends RecyclerView.Adapter<HomeworkRecyclerViewAdapter.MyViewHolder> {
    //variable declaration
    Context context;
    List<HomeworkBean> homeworkBean;
    /**
     * Being static, one listener is shared by every instance of this adapter, and calling
     * setOnItemClickListener on any instance replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    List<HomeworkBean> mainlist;

    /**
     * The list must really be an ArrayList, because onCreateViewHolder casts homeworkBean to
     * ArrayList and the cast throws ClassCastException otherwise.
     */
    public HomeworkRecyclerViewAdapter(Context context, List<HomeworkBean> myDataset) {
        homeworkBean = myDataset;
        this.context = context;
        mainlist = myDataset;
    }

    /**
     * An ArrayList argument selects this overload, the more specific one. Both constructors store
     * the given list itself in homeworkBean and mainlist.
     */
    public HomeworkRecyclerViewAdapter(Context context, ArrayList<HomeworkBean> mainistHomeworkList) {
        this.context = context;
        homeworkBean = mainistHomeworkList;
        this.mainlist = mainistHomeworkList;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.homework_item, parent, false);
        // The holder gets the adapter's own list object, so a holder position indexes the same
        // entries that onBindViewHolder binds.
        MyViewHolder myViewHolder = new MyViewHolder(view, context, (ArrayList<HomeworkBean>) homeworkBean);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(HomeworkRecyclerViewAdapter.MyViewHolder holder, int position) {

        // Any exception in this block ends binding for the row, and views not yet set keep the
        // values they had before.
        try {
            // A new DbHelperAdapter is made on every bind for three id lookups. From each returned
            // list, only the first entry is used as the name.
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

            // Stored dates are read as day-month-year with dashes. For example, "05-03-" plus a
            // year becomes "Mar 05, " plus that year. Month names follow the device's default
            // locale.
            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
            Date newDate = null;

            try {
                newDate = spf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            spf = new SimpleDateFormat("MMM dd, yyyy");
            // A date that could not be read is shown as stored.
            String newDateString = newDate == null ? date : spf.format(newDate);
            date = newDateString;
            holder.dateofsubmission.setText(date);
            // toUpperCase uses the default locale. A null title throws here and ends the bind
            // through the outer catch.
            holder.title.setText(homeworkBean.get(position).getTitle().toUpperCase());
            // Only the first row of each lookup is used, giving text like "Class 5-A (Maths)". An
            // id with no row gives an empty name, for example "Class 5- (Maths)".
            holder.subject.setText("Class " + (classvalue.isEmpty() ? "" : classvalue.get(0)) + "-" +
                    (divisionvalue.isEmpty() ? "" : divisionvalue.get(0)) + " (" +
                    (subjectvalue.isEmpty() ? "" : subjectvalue.get(0)) + ")");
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
     *@Description Home work Holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        /**
         * The constructor replaces this with the adapter's list, so the empty list is only a
         * default.
         */
        ArrayList<HomeworkBean> homeworkBeans = new ArrayList<HomeworkBean>();
        TextView dateofsubmission, title, subject, description;
        Button img_link;
        CardView cardview;

        public MyViewHolder(View itemView, Context context, ArrayList<HomeworkBean> homeworkBeans) {
            super(itemView);
            this.homeworkBeans = homeworkBeans;
            this.context = context;
            // Both the whole row and the CardView send taps to onClick, so a tap on either opens
            // the details.
            itemView.setOnClickListener(this);
            //Used for font
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            dateofsubmission = itemView.findViewById(R.id.dateOfSubmission);
            dateofsubmission.setTypeface(regular);
            title = itemView.findViewById(R.id.title);
            title.setTypeface(regular);
            subject = itemView.findViewById(R.id.subject);
            subject.setTypeface(regular);
            description = itemView.findViewById(R.id.description);
            description.setTypeface(regular);
            img_link = itemView.findViewById(R.id.image);
            cardview = itemView.findViewById(R.id.item);
            cardview.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {

            try {
                HomeworkBean homeworkBean;
                // The holder and adapter share one list, so the adapter position indexes it
                // directly. A position of -1 (NO_POSITION), as for a row being removed, makes get
                // throw, and the catch drops the tap.
                int position = getAdapterPosition();
                homeworkBean = this.homeworkBeans.get(position);
                ArrayList<String> imagesInitial = new ArrayList<String>();

                imagesInitial.add(0, homeworkBean.getFile_name1());
                imagesInitial.add(1, homeworkBean.getFile_name2());
                imagesInitial.add(2, homeworkBean.getFile_name3());
                imagesInitial.add(3, homeworkBean.getFile_name4());

                Intent i = new Intent(context, HomeWorkDetails.class);
                ArrayList<String> array = new ArrayList<>();

                // Only entries that are not null or "-" and contain ".jpg" are kept; for example,
                // ["a.jpg", "-", "b.png", "c.jpg"] gives ["a.jpg", "c.jpg"].
                for (int j = 0; j < imagesInitial.size(); j++) {

                    if (imagesInitial.get(j) != null && (!imagesInitial.get(j).equals("-")) && imagesInitial.get(j).contains(".jpg")) {
                        array.add(imagesInitial.get(j));
                    }
                }
                // Extras are keyed by title, desc, date and images. The date goes out in its
                // stored form, not the reformatted text shown on the card.
                i.putExtra("title", homeworkBean.getTitle());
                i.putExtra("desc", homeworkBean.getDescription());
                i.putExtra("date", homeworkBean.getDate1());
                i.putStringArrayListExtra("images", array);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the stored context even when
                // that context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } catch (Exception e) {

            }

        }
    }


}
