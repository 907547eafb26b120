/*
 * Shows pictures from a Realm collection as RecyclerView rows. Each row loads the picture's file
 * through Glide and shows a badge when the picture is in a caller-owned selection list. A row
 * click either calls the result callback, in selection mode, or hands the picture id and a file
 * path to the pick listener. The selection-mode and processed-picture flags are read when a row
 * binds, so changing them affects rows only as they bind again.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.KeyedConsumer;
import com.taldedex.camera.cam1998.retrocam.util.ResultCallback;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * A RecyclerView adapter that provides the list of pictures to RecyclerView.
 */
public class PictureAdapter extends RealmRecyclerViewAdapter {

    /**
     * Chooses which click handler bind installs: the result callback when true, the pick listener
     * when false.
     */
    private boolean selectionMode;
    /**
     * Must not be null, because bind unboxes it; true picks the processed paths, false the
     * unfiltered one.
     */
    private Boolean showProcessed = true;
    private final Context context;
    /**
     * Caller-owned list that the adapter only reads, with contains, to show or hide badges.
     */
    private final List<Picture> selected;
    private final KeyedConsumer<String> pickListener;
    private final ResultCallback callback;

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final ImageView badge;

        PictureViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            badge = itemView.findViewById(R.id.selected);
        }

        void bind(Context context, Picture picture) {
            // Clearing Glide's pending request and the old image first keeps a recycled row from
            // showing, or later receiving, the previous picture.
            Glide.clear(image);
            image.setImageURI(null);
            image.setImageDrawable(null);

            // Display path: the preview file when showing processed pictures, otherwise the
            // unfiltered file.
            String path = (showProcessed) ? picture.getPreviewUrl() : picture.getUrlNoFilter();
            Uri uri = Uri.fromFile(new File(path));

            // The signature is the last-modify date if set, else the create date, so an edited
            // picture gets a new cache key and Glide reloads it; disk caching is off.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
            String tagStamp = sdf.format(picture.getCreateDate());
            if(picture.getLastModifyDate() != null) {
                tagStamp = sdf.format(picture.getLastModifyDate());
            }
            Glide.with(context).load(uri).signature(
                    new com.bumptech.glide.signature.StringSignature(tagStamp)).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);

            // The badge shows whether the selection list contains this picture at bind time.
            badge.setVisibility(selected.contains(picture) ? View.VISIBLE : View.GONE);

            if (selectionMode) {
                // Returning early leaves the row with whatever click listener an earlier bind set.
                if (callback == null) return;
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Realm helper is reopened if closed before the handler uses the
                        // picture.
                        if(!AppSettings.getRealmHelper().isOpen()) {
                            AppSettings.getRealmHelper().reopen();
                        }

                        // Flips the badge at once to the opposite of the current membership; the
                        // list itself is not changed here.
                        badge.setVisibility(selected.contains(picture) ? View.GONE : View.VISIBLE);

                        callback.onResult(picture);
                    }
                });
            } else {
                // Returning early leaves any click listener set by an earlier bind.
                if (pickListener == null) return;
                this.itemView.setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!AppSettings.getRealmHelper().isOpen()) {
                                    AppSettings.getRealmHelper().reopen();
                                }

                                // Display uses getPreviewUrl, but the pick hands on getUrl, or
                                // getUrlNoFilter when processed pictures are off.
                                pickListener.accept(picture.getId(), (showProcessed) ? picture.getUrl() : picture.getUrlNoFilter());
                            }
                        }
                );
            }
        }
    }

    public PictureAdapter(final Context context,
                          final OrderedRealmCollection<Picture> data,
                          final List<Picture> selected,
                          final KeyedConsumer<String> pickListener,
                          final ResultCallback callback) {
        // The second argument turns on auto-update, so rows refresh when the Realm collection
        // changes.
        super(data, true);
        this.context = context;
        this.callback = callback;
        this.selected = selected;
        this.pickListener = pickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((PictureViewHolder) viewHolder, position);
    }

    public void bindViewHolder(PictureViewHolder holder, final int position) {
        // getItem returns an untyped item, so it is cast to Picture.
        Picture picture = (Picture) getItem(position);
        holder.bind(context, picture);
    }

    public void setShowProcessed(Boolean showProcessed) {
        this.showProcessed = showProcessed;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public PictureViewHolder createPictureViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the one stored in the adapter.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_picture, parent, false);
        return new PictureViewHolder(v);
    }
}
