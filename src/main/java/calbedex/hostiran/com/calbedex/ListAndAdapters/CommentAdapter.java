/*
 * Binds a list of Comment objects to RecyclerView rows inflated from listsample_comment. Each row
 * shows the author name as plain text and the content rendered as HTML by HtmlTextView. Count and
 * bind both read the list at the moment they are called, so rows follow that list's current
 * contents.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.R;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private ArrayList<Comment> list;

    public CommentAdapter(ArrayList<Comment> Datalist) {
        // Keeps the caller's list itself rather than a copy. Adding to that list and then
        // notifying the adapter shows the new comments without building a new adapter.
        this.list = Datalist;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listsample_comment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtname.setText(list.get(position).getAuthorName());
        // The comment text is rendered HTML as the server sends it.
        holder.txtdesc.setHtml(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;
        public HtmlTextView txtdesc;

        public ViewHolder(View view) {
            super(view);
            txtname = (TextView) view.findViewById(R.id.txtname);
            txtdesc = (HtmlTextView) view.findViewById(R.id.txtdesc);
        }
    }
}
