/*
 * Backs a ListView of saved favourite posts from three parallel string lists holding titles, image
 * URLs and post ids, matched by index. getView reuses recycled rows through a Holder kept as the
 * view's tag. It fills in the title and image, and makes each card open PostDetailActivity for
 * that row's id.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import calbedex.hostiran.com.calbedex.MainAndOtherActivity.PostDetailActivity;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.FavoriteSQLite;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FavoritePostsAdapter extends BaseAdapter {


    Context context;
    ArrayList<String> Name;
    ArrayList<String> Image;
    ArrayList<String> Id;


    /**
     * The lists are kept by reference and must line up by index; getCount uses Name's size, so an
     * Image or Id list shorter than Name throws IndexOutOfBoundsException when the missing rows
     * are shown.
     */
    public FavoritePostsAdapter(Context context, ArrayList<String> name, ArrayList<String> image, ArrayList<String> id) {


        this.context = context;
        this.Name = name;
        this.Image = image;
        this.Id = id;


    }

    @Override
    public int getCount() {
        return Name.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are cached in a Holder tag; otherwise the tag avoids repeating findViewById.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.listsample_favoriteposts, null);
            holder = new Holder();

            // Only freshly inflated rows reach this: each builds its own FavoriteSQLite helper,
            // keeps the database returned by getWritableDatabase in the holder, then calls close
            // on the helper.
            holder.favoritedb = new FavoriteSQLite(context);
            holder.sqLiteDatabase = holder.favoritedb.getWritableDatabase();
            holder.favoritedb.close();


            holder.txtname = (HtmlTextView) convertView.findViewById(R.id.txtname);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.cv = (CardView) convertView.findViewById(R.id.cv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.txtname.setHtml(Name.get(position));

        Glide.with(context)
                .load(Image.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .centerCrop()
                .error(R.drawable.noimage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv);

        // opens the post's detail page with the stored post id
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is replaced on every getView call, so a recycled card opens the id
                // of the row it now shows; for example, row 2 sends Id.get(2) under the key id.
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("id", Id.get(position));
                context.startActivity(intent);

            }
        });


        return convertView;
    }

    public class Holder {

        FavoriteSQLite favoritedb;
        SQLiteDatabase sqLiteDatabase;
        CardView cv;
        ImageButton deleteitem;
        HtmlTextView txtname;
        ImageView iv;
        ListView lv;


    }
}
