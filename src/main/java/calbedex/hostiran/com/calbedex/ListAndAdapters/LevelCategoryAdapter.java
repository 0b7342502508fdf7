/*
 * Lists LevelCategory entries in a RecyclerView, each row showing only the entry's name rendered
 * as HTML at the size passed to the constructor. Rows come from listsample_level_category, are
 * cached in ViewHolder, and are refilled in onBindViewHolder as the list scrolls.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import calbedex.hostiran.com.calbedex.R;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class LevelCategoryAdapter extends RecyclerView.Adapter<LevelCategoryAdapter.ViewHolder> {
    private ArrayList<LevelCategory> list;
    public Context context;
    int titlesize;

    /**
     * Stores the given list without copying it, so its size at each getItemCount call sets how
     * many rows exist.
     */
    public LevelCategoryAdapter(ArrayList<LevelCategory> Datalist, int titlesize) {
        this.list = Datalist;
        this.titlesize = titlesize;
    }

    @Override
    public LevelCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listsample_level_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txttitle.setHtml(list.get(position).getName());
        // Set on each bind so recycled rows stay consistent; a titlesize of 14 means 14sp text.
        holder.txttitle.setTextSize(titlesize);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HtmlTextView txttitle;
        public ImageView image;


        public ViewHolder(View view) {
            super(view);
            txttitle = (HtmlTextView) view.findViewById(R.id.txttitle);
            image = (ImageView) view.findViewById(R.id.image);

        }
    }
}
