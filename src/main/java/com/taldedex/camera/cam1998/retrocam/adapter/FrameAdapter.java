/*
 * Shows frame names as RecyclerView rows with a preview image. It keeps no selection state of its
 * own. A row click only reports its position to the listener.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.util.FileUtil;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Frame names; each non-"none" name must have a matching drawable with the preview suffix.
     */
    private List<String> items;
    /**
     * Optional; when null, clicks do nothing.
     */
    private ItemSelectedListener listener = null;

    public interface ItemSelectedListener {
        void onItemSelected(final int position);
    }

    public FrameAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEffectViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((EffectViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindViewHolder(EffectViewHolder holder, final int position) {
        final String item = items.get(position);
        // "none" shows no preview, also in a recycled row. Any other name resolves a drawable
        // named name + "_preview", e.g. "film" -> "film_preview".
        if(!item.equals("none")) {
            int resId = FileUtil.getResourceId(context, item + "_preview");
            holder.mImage.setImageResource(resId);
        } else {
            holder.mImage.setImageDrawable(null);
        }
        // Every row gets the unselected background, because this list marks no selection.
        holder.mRootLayout.setBackgroundResource(R.drawable.background_list_item);
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // position is the value captured when this row was last bound.
                    listener.onItemSelected(position);
                }
            }
        });
    }

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions.
        return position;
    }

    public EffectViewHolder createEffectViewHolder(ViewGroup parent, int viewType) {
        // Rows use the list_item_frame layout.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_frame, parent, false);
        return new EffectViewHolder(view);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.layout_root)
        View mRootLayout;
        public EffectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
