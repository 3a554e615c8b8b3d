/*
 * Lists library books in a RecyclerView, one card per LibraryBean with name, author, price and an
 * availability badge. Taps on a row are passed, with the row's position, to the listener set
 * through setOnItemClickListener.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendavio.Bean.LibraryBean;
import com.fendavio.R;

import java.util.List;

/**
 * @Description Library Data Adapter
 */
public class LibraryRecyclerViewAdapter  extends RecyclerView.Adapter<LibraryRecyclerViewAdapter.MyViewHolder> {
    //variable declaration
    Context context;
    List<LibraryBean> libraryBean;
    /**
     * Static, so one listener is shared by every instance of this adapter, and the last call to
     * setOnItemClickListener on any instance wins.
     */
    private static MyClickListener myClickListener;

    public LibraryRecyclerViewAdapter(Context context, List<LibraryBean> myDataset) {
        libraryBean = myDataset;
        this.context = context;
    }
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.library_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(LibraryRecyclerViewAdapter.MyViewHolder holder, int position) {
        // The name is upper-cased in the default locale. Author and price get the prefixes "By- "
        // and "Price- ", so a price of 250 shows as "Price- 250".
        holder.bookname.setText(libraryBean.get(position).getName().toUpperCase());
        holder.authorname.setText("By- "+libraryBean.get(position).getAuthor());
        holder.bookprice.setText("Price- "+libraryBean.get(position).getPrice());

        // Only the exact lowercase string "available" counts. "Available" or any other value falls
        // to the Unavailable badge. Both branches set both text and background, so a recycled row
        // never keeps the other state.
        if(libraryBean.get(position).getStatus().equals("available")){
            holder.status.setText(" Available ");
            holder.status.setBackground(ContextCompat.getDrawable(context,R.drawable.available));
        }
        else {

            holder.status.setText(" Unavailable ");
            holder.status.setBackground(ContextCompat.getDrawable(context,R.drawable.unavailable));

        }
    }

    @Override
    public int getItemCount() {
        return libraryBean.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
    /**
     *@Description Library Holder class
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView bookname,authorname,bookprice,status;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder handles taps on the whole row itself and forwards them to the shared
            // listener.
            itemView.setOnClickListener(this);

            //Used for font
            Typeface regular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans.ttf");
            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/blogger_sans_medium.ttf");

            bookname = itemView.findViewById(R.id.book_name);
            bookname.setTypeface(regular);

            authorname = itemView.findViewById(R.id.author_name);
            authorname.setTypeface(regular);

            bookprice = itemView.findViewById(R.id.price);
            bookprice.setTypeface(regular);

            status = itemView.findViewById(R.id.status);
            status.setTypeface(regular);
        }


        @Override
        public void onClick(View v) {

            // Until a listener is set on some instance of this adapter, a tap does nothing.
            if (myClickListener != null) {
                // getAdapterPosition can return -1 (NO_POSITION) while a row is being removed, and
                // the listener receives that value unchanged.
                myClickListener.onItemClick(getAdapterPosition(), v);
            }

        }
    }
}
