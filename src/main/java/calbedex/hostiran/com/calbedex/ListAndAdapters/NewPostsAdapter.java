/*
 * Presents NewPosts in a RecyclerView with an HTML title and a URL-loaded image per row, using the
 * listsample_newposts layout. The constructor takes only the data list, so no title size is passed
 * in. Views are cached per ViewHolder and refilled in onBindViewHolder.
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

public class NewPostsAdapter extends RecyclerView.Adapter<NewPostsAdapter.ViewHolder> {
    private ArrayList<NewPosts> list;
    public Context context;

    public NewPostsAdapter(ArrayList<NewPosts> Datalist) {
        this.list = Datalist;
    }


    @Override
    public NewPostsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listsample_newposts, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // No text size is set here, so titles keep whatever size the row layout defines.
        holder.txttitle.setHtml(list.get(position).getTitle());

        // Glide shows a half-resolution thumbnail, then the centre-cropped image with a
        // cross-fade, or the noimage drawable if loading fails; DiskCacheStrategy.ALL caches both
        // source and transformed versions.
        Glide.with(holder.image.getContext())
                .load(list.get(position).getUrl())
                .thumbnail(0.5f)
                .crossFade()
                .centerCrop()
                .error(R.drawable.noimage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);


    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so its current size is the row count.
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
