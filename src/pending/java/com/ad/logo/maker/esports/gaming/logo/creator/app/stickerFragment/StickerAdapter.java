package com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.UrlFileNameKt;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import application.BaseApplication;

/**
 * The sticker grids (the icon list of a home category, the editors' sticker pages): one cell per
 * asset URL, with a lock over the locked ones. Each cell's tag is its {@link ViewHolder}, so a
 * screen that unlocks an item can hide that cell's lock without rebuilding the grid.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<?> names;
    /** The category (or its title) the grid shows. */
    private final String category;

    public StickerAdapter(Context context, ArrayList<?> names, String category) {
        this.context = context;
        this.names = names;
        this.category = category;
    }

    /** The views of one cell. */
    public static class ViewHolder {
        public ImageView image;
        /** The lock drawn over a locked item. */
        public View container;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.sticker_image);
            holder.container = convertView.findViewById(R.id.sticker_lock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = String.valueOf(names.get(position));
        Glide.with(context).load(name).into(holder.image);
        holder.container.setVisibility(isLocked(name) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Locked: the file is in ImageRegistry's locked PNGs and not yet unlocked (in thumbnails),
     * for a user who is not pro.
     */
    private boolean isLocked(String name) {
        if (context instanceof Activity) {
            BaseApplication application = (BaseApplication) ((Activity) context).getApplication();
            if (application.getAppContainer() != null && application.getAppContainer().getPrefsManager().isProUser()) {
                return false;
            }
        }
        String fileName = UrlFileNameKt.urlFileName(name);
        return ImageRegistry.INSTANCE.getPngFiles().contains(fileName)
                && !ImageRegistry.INSTANCE.getThumbnails().contains(fileName)
                && !ImageRegistry.INSTANCE.getThumbnails().contains(name);
    }
}
