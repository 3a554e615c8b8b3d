/*
 * Lists notices in a RecyclerView, one card per NoticeBean showing its upper-cased title, its text
 * and its date. The date is displayed exactly as stored, with no parsing or reformatting.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendavio.Bean.NoticeBean;
import com.fendavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Notice Adapter
 */
public class NoticeRecyclerViewAdapter extends RecyclerView.Adapter<NoticeRecyclerViewAdapter.MyViewHolder> {
    //variable declaration
    Context context;
    List<NoticeBean> noticeBeans;
    /**
     * Static, so one listener is shared by every instance of this adapter class, and the last
     * setter call on any instance wins.
     */
    private static MyClickListener myClickListener;
    List<NoticeBean> mainlist;

    /**
     * The list must be an ArrayList at runtime, because onCreateViewHolder casts it and throws
     * ClassCastException otherwise.
     */
    public NoticeRecyclerViewAdapter(Context context, List<NoticeBean> myDataset) {
        noticeBeans = myDataset;
        mainlist = myDataset;
        this.context = context;
    }

    /**
     * An ArrayList argument selects this more specific overload. Either way, both fields hold the
     * given list itself.
     */
    public NoticeRecyclerViewAdapter(Context context, ArrayList<NoticeBean> mainistnoticelist) {
        this.context = context;
        noticeBeans = mainistnoticelist;
        this.mainlist = mainistnoticelist ;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false);
        // The holder gets the adapter's own list object, so both see the same entries in the same
        // order.
        MyViewHolder myViewHolder = new MyViewHolder(view,context,(ArrayList<NoticeBean>)noticeBeans);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(NoticeRecyclerViewAdapter.MyViewHolder holder, int position) {
        // toUpperCase uses the device's default locale, so the same title can upper-case
        // differently under other locales.
        holder.title.setText(noticeBeans.get(position).getTitle().toUpperCase());
        holder.notice.setText(noticeBeans.get(position).getNotice());
        String date = noticeBeans.get(position).getDate();

        holder.date.setText(date);

    }


    @Override
    public int getItemCount() {
        return noticeBeans.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
    /**
     *@Description Notice Holder class
     */
 public class  MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
     Context context;
     /**
      * The constructor replaces this with the adapter's list, so the empty list is only a default.
      */
     ArrayList<NoticeBean> noticeBeans = new ArrayList<>();
     TextView notice,title,date;
        public MyViewHolder(View itemView,Context context,ArrayList<NoticeBean> noticeBeans ) {
            super(itemView);
            this.noticeBeans = noticeBeans;
            this.context = context ;
            // Taps on the whole row are routed to this holder's onClick.
            itemView.setOnClickListener(this);
            //Used for font
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            notice = itemView.findViewById(R.id.notice);
            notice.setTypeface(regular);

            title = itemView.findViewById(R.id.title);
            title.setTypeface(regular);

            date = itemView.findViewById(R.id.date);
            date.setTypeface(regular);
        }


        @Override
        public void onClick(View v) {
        }

    }
}
