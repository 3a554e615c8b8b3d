/*
 * Lists class timetable entries under sticky day headers, using the sticky headers library's
 * adapter interface. For each row, getItem looks up the class and section names in the database
 * and joins the day, subject, time range and class-section into one slash-separated string.
 * onBindViewHolder splits that string back apart to fill three text views, and getItemId hashes
 * it. Rows are grouped under headers by getHeaderId, and onBindHeaderViewHolder turns day numbers
 * "1" to "7" into weekday names. noteList and mainlist always hold the same list, so the add,
 * remove and clear methods all change one set of data.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClassRoutineAdapter extends RecyclerView.Adapter<ClassRoutineAdapter.MyViewHolder> implements StickyRecyclerHeadersAdapter<ClassRoutineAdapter.VHolder> {


    /**
     * Static, so every instance of this adapter shares one listener and the one set last is used.
     */
    private static MyClickListener myClickListener;
    /**
     * In every constructor this is the same list object as mainlist, so addItem and deleteItem
     * change the data that getItemCount and the bind methods read.
     */
    private ArrayList<ClassRoutineBean> noteList;
    ArrayList<ClassRoutineBean> mainlist;
    Context context;

    public ClassRoutineAdapter(ArrayList<ClassRoutineBean> myDataset, Context context) {
        this.mainlist = myDataset;
        this.context = context;
        this.noteList = myDataset;
    }

    public ClassRoutineAdapter(Context context, ArrayList<ClassRoutineBean> mainlist) {
        this.mainlist = mainlist;
        this.context = context;
        this.noteList = mainlist;

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_routine_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ClassRoutineBean classRoutine = mainlist.get(position);
        // The string is read from its end. For example, "1/Maths/(9:00 - 9:45)/5-A" splits into
        // four parts and gives subject "Maths", duration "(9:00 - 9:45)" and class "5-A". Reading
        // from the end keeps the time and the class right even if the subject contains "/". Fewer
        // than three parts, such as an empty result from getItem, gives a negative index and
        // throws.
        String getData = getItem(position);
        String[] itemData = getData.split("/");
        holder.duration.setText(itemData[itemData.length - 2]);
        holder.subject.setText(itemData[itemData.length - 3]);
        holder.divClass.setText(itemData[itemData.length - 1]);
    }

    public void addItem(ClassRoutineBean dataObj, int index) {
        // The item is appended to the end of the list, while the insertion is reported to
        // RecyclerView at index.
        noteList.add(dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        noteList.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * The header id is the char code of the first character of the day number, which also opens
     * the item text. For example, day "1" gives 49.
     */
    @Override
    public long getHeaderId(int position) {
        // Items whose day numbers start with the same character get the same id, so the header
        // decoration puts consecutive ones under one header. An empty day number throws
        // StringIndexOutOfBoundsException.
        if (position == 0) {
            return mainlist.get(position).getDay_no().charAt(0);
        } else {
            return mainlist.get(position).getDay_no().charAt(0);
        }
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView duration, subject, divClass;

        public MyViewHolder(View itemView) {
            super(itemView);
            Typeface typeFace_regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            duration = itemView.findViewById(R.id.duration);
            duration.setTypeface(typeFace_regular);
            subject = itemView.findViewById(R.id.subject);
            subject.setTypeface(typeFace_regular);
            divClass = itemView.findViewById(R.id.divClass);
            divClass.setTypeface(typeFace_regular);

        }

        public void bind(ClassRoutineBean model) {
            // Writes the subject and time range into the duration view, for example "Maths (9:00 -
            // 9:45)", with no class-section.
            duration.setText(model.getSubject() + " (" + model.getTime_start() + ":" + model.getTime_start_min() + " - " + model.getTime_end() + ":" + model.getTime_end_min() + ")");
        }
    }

    @Override
    public VHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_routine_header, parent, false);
        return new VHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(VHolder holder, int position) {
        TextView header = holder.itemView.findViewById(R.id.header);
        Typeface typeFace_regular = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
        header.setTypeface(typeFace_regular);

        // The position passed in is an item position, so the day name comes from that item's day
        // number. A value outside "1" to "7" leaves the header text as it was.
        if (mainlist.get(position).getDay_no().equals("1")){
            header.setText("MONDAY");
        }else if (mainlist.get(position).getDay_no().equals("2")){
            header.setText("TUESDAY");
        }else if (mainlist.get(position).getDay_no().equals("3")){
            header.setText("WEDNESDAY");
        }else if (mainlist.get(position).getDay_no().equals("4")){
            header.setText("THURSDAY");
        }else if (mainlist.get(position).getDay_no().equals("5")){
            header.setText("FRIDAY");
        }else if (mainlist.get(position).getDay_no().equals("6")){
            header.setText("SATURDAY");
        }else if (mainlist.get(position).getDay_no().equals("7")){
            header.setText("SUNDAY");
        }

    }

    @Override
    public int getItemCount() {
        return mainlist.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);

    }


    public static class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView day;

        public VHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.header);

        }

        @Override
        public void onClick(View v) {

        }
    }


    /**
     * Starts with an empty list and no context. Only this constructor turns on stable ids, so only
     * adapters built this way have RecyclerView use getItemId.
     */
    public ClassRoutineAdapter() {
        this.mainlist = new ArrayList<>();
        this.noteList = mainlist;
        setHasStableIds(true);
    }

    /**
     * Adds the specified object at the end of the array.
     *
     * @param object The object to add at the end of the array.
     */
    public void add(ClassRoutineBean object) {

        mainlist.add(object);
        // notifyDataSetChanged rebinds every visible row, so each one runs getItem and its two
        // database lookups again.
        notifyDataSetChanged();
    }

    /**
     * Inserts the specified object at the given index.
     *
     * @param index  The index at which to insert the object.
     * @param object The object to insert.
     */
    public void add(int index, ClassRoutineBean object) {
        mainlist.add(index, object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends ClassRoutineBean> collection) {
        if (collection != null) {
            mainlist.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Remove all elements from the list.
     */
    public void clear() {
        mainlist.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the given object from the list.
     *
     * @param object The object to remove.
     */
    public void remove(String object) {
        mainlist.remove(object);
        notifyDataSetChanged();

    }

    /**
     * Builds the display text for the item at the specified position,
     * as day/subject/(time range)/class-division.
     *
     * @param position The index of the item.
     * @return The display text, or an empty string if it could not be built.
     */
    public String getItem(int position) {
        // A class or section lookup that returns no rows gives an empty name, for example "5-";
        // any other failure yields "".
        String data = "";
        // Runs two database lookups on every call, and it is called on each bind and each
        // getItemId.
        try {
            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
            String real_class = mainlist.get(position).getClass_id();
            List<String> classvalue = dbHelperAdapter.getclass(real_class);
            String real_section = mainlist.get(position).getSection_id();
            List<String> divisionvalue = dbHelperAdapter.getSection(real_section);
            // Only the first row of each lookup is used. For example, class rows ["5"] and section
            // rows ["A"] give "5-A".
            String class_name = classvalue.isEmpty() ? "" : classvalue.get(0);
            String div_name = divisionvalue.isEmpty() ? "" : divisionvalue.get(0);
            String classDiv = class_name + "-" + div_name;

            // Hours and minutes are joined as stored, with no reformatting. For example, start 9
            // and 00 and end 9 and 45 give "(9:00 - 9:45)".
            data = mainlist.get(position).getDay_no() + "/" + mainlist.get(position).getSubject() + "/" + "(" + mainlist.get(position).getTime_start() + ":" + mainlist.get(position).getTime_start_min() + " - " + mainlist.get(position).getTime_end() + ":" + mainlist.get(position).getTime_end_min() + ")/" + classDiv;
        } catch (Exception e) {
        }
        return data;

    }

    /**
     * Returns the item's id.
     */
    @Override
    public long getItemId(int position) {
        // Items with the same display text, meaning the same day, subject, time and class-section,
        // get the same id. Every position whose text could not be built also shares one id.
        return getItem(position).hashCode();
    }
}
