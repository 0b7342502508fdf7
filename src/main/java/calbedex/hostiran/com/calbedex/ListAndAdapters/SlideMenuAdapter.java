/*
 * Feeds a ListView with one row per SlideMenu, inflated from listsample_slidemenu. Each row's icon
 * comes from the item's drawable resource id and its text from the item's title. Rows are
 * recycled: a convertView handed back by the ListView is refilled instead of inflating a new one.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.R;

import java.util.ArrayList;

/**
 * Rows of the drawer's ListView: icon and title of each SlideMenu.
 */
public class SlideMenuAdapter extends BaseAdapter {

    Context context;
    ArrayList<SlideMenu> slideMenus;

    public SlideMenuAdapter(Context context, ArrayList<SlideMenu> slideMenus) {
        this.context = context;
        this.slideMenus = slideMenus;
    }

    @Override
    public int getCount() {
        return slideMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return slideMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // There are no stable ids: the id is just the row's position, so it shifts when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listsample_slidemenu, parent, false);
        }
        // The views are looked up on every call, whether the row is recycled or not, because no
        // holder is cached on the row.
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        icon.setImageResource(slideMenus.get(position).getIcon());
        title.setText(slideMenus.get(position).getTitle());
        return convertView;
    }
}
