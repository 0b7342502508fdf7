/*
 * Binds a list of Search items to RecyclerView rows, each row showing the item's title rendered as
 * HTML and its image loaded through Glide. The adapter inflates a row, keeps its two views in the
 * holder, then fills them by position on every bind.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import calbedex.hostiran.com.calbedex.R;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, not a copy, so changes to it need the matching
     * notify call before the view shows them.
     */
    private ArrayList<Search> list;
    public Context context;
    int titlesize;

    public SearchAdapter(ArrayList<Search> list, int titlesize) {
        this.list = list;
        this.titlesize = titlesize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public HtmlTextView txttitle;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            txttitle = (HtmlTextView) itemView.findViewById(R.id.txttitle);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listsample_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txttitle.setHtml(list.get(position).getTitle());
        // The int is taken as a size in scaled pixels and is set on every bind, since holders are
        // reused across positions.
        holder.txttitle.setTextSize(titlesize);

        // Shows a half-resolution thumbnail first, crops the image to fill the view, falls back to
        // the noimage drawable on failure, and caches both the original and transformed images on
        // disk.
        Glide.with(holder.image.getContext()).load(list.get(position).getUrl()).thumbnail(0.5f).crossFade().centerCrop().error(R.drawable.noimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
