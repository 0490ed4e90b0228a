package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The cells of the background and texture grids (a GridView): each item is an image URL (for
 * example file:///android_asset/Background/3.png) shown as a thumbnail, with a lock badge on the
 * items the {@link LockRule} calls locked. The cell's {@link ViewHolder} is its tag, so a click
 * handler can reach the badge through view.getTag() and hide it once the item is unlocked.
 */
public class BackgroundAdapter extends BaseAdapter {
    /** Decides whether an item still has to be unlocked. */
    public interface LockRule {
        boolean isLocked(String item);
    }

    /** The views of one cell. */
    public static class ViewHolder {
        public final ImageView image;
        public final ImageView lockIcon;

        ViewHolder(View cell) {
            image = cell.findViewById(R.id.backgrounds_item_image);
            lockIcon = cell.findViewById(R.id.backgrounds_item_lock);
        }
    }

    private final Context context;
    private final List<String> items;
    private final LayoutInflater inflater;
    /** The preference files the grids hold (default and MY_PREFS_NAME); the cells read neither. */
    private final SharedPreferences defaultPrefs;
    private final SharedPreferences prefs;
    private LockRule lockRule;

    /**
     * items is read live: a grid that refills the list and calls notifyDataSetChanged shows the
     * new items.
     */
    public BackgroundAdapter(Context context, List<String> items, SharedPreferences defaultPrefs,
                             SharedPreferences prefs) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.defaultPrefs = defaultPrefs;
        this.prefs = prefs;
    }

    /** Sets which items show the lock badge; null (the default) locks none. */
    public void setLockRule(LockRule lockRule) {
        this.lockRule = lockRule;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        ViewHolder holder;
        if (cell == null) {
            cell = inflater.inflate(R.layout.backgrounds_selection_item, parent, false);
            holder = new ViewHolder(cell);
            cell.setTag(holder);
        } else {
            holder = (ViewHolder) cell.getTag();
        }
        String item = items.get(position);
        Glide.with(context).load(item).into(holder.image);
        boolean locked = lockRule != null && lockRule.isLocked(item);
        holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
        return cell;
    }
}
