package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.bumptech.glide.Glide;

/**
 * Lists drawables by resource name (mask, shape, overlay, pattern and text-background names) as
 * square thumbnails, and outlines the selected one. A tap selects the tapped item; the editors
 * learn of the tap through an ItemClickHelper on the RecyclerView, so this adapter reports no
 * clicks itself. A name with no drawable of that name shows an empty tile.
 */
public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.ViewHolder> {
    private final Context context;
    private final String[] names;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public MaskAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    /**
     * Position of name in the list, or -1 when the list does not hold it.
     */
    public int indexOf(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects the item called name; a name not in the list (such as "") clears the selection.
     */
    public void setSelectedItem(String name) {
        setSelectedPosition(indexOf(name));
    }

    /**
     * Selects the item at position; a position outside the list (such as -1 or 500) clears the
     * selection.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position >= 0 && position < names.length ? position : RecyclerView.NO_POSITION;
        if (previous == selectedPosition) {
            return;
        }
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(64 * density);
        int margin = Math.round(4 * density);
        int padding = Math.round(4 * density);

        FrameLayout item = new FrameLayout(context);
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(size, size);
        itemParams.setMargins(margin, margin, margin, margin);
        item.setLayoutParams(itemParams);
        item.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(6 * density);
        outline.setStroke(Math.round(2 * density), ContextCompat.getColor(context, R.color.colorAccent));
        return new ViewHolder(item, image, outline);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        int resId = context.getResources().getIdentifier(names[position], "drawable", context.getPackageName());
        if (resId == 0) {
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        } else {
            // Glide decodes at the tile's size, so large mask images do not fill memory.
            Glide.with(context).load(resId).into(holder.image);
        }
        holder.itemView.setBackground(position == selectedPosition ? holder.outline : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedPosition(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final GradientDrawable outline;

        ViewHolder(View itemView, ImageView image, GradientDrawable outline) {
            super(itemView);
            this.image = image;
            this.outline = outline;
        }
    }
}
