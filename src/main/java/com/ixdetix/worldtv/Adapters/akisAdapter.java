/*
 * Binds each akisItem to an item_akis row: six text fields come straight from the item's getters,
 * and the thumbnail loads through the shared Picasso. The list is kept by reference, not copied,
 * so the row count and the bound rows follow whatever the list holds when RecyclerView asks.
 */
package com.ixdetix.worldtv.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetix.worldtv.Models.akisItem;
import com.ixdetix.worldtv.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the guide's programmes, already decrypted.
 */
public class akisAdapter extends RecyclerView.Adapter<akisAdapter.akisViewHolder> {

    /**
     * Row n shows mList.get(n); an empty list shows no rows.
     */
    List<akisItem> mList;
    Picasso picasso;
    Activity _activity;

    public akisAdapter(List<akisItem> mList, Picasso picasso, Activity activity) {
        this.mList = mList;
        this.picasso = picasso;
        this._activity = activity;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(akisViewHolder holder, int position) {
        akisItem item = mList.get(position);
        holder.title.setText(item.getTitle());
        holder.ch_name.setText(item.getCh_name());
        holder.desc.setText(item.getDesc());
        holder.kategori.setText(item.getKategori());
        holder.yayin_zamani.setText(item.getYayin_zamani());
        holder.oran.setText(item.getOran());
        // fit() waits until the ImageView has been laid out, then scales the image to the view's
        // bounds, so the thumbnail never decodes larger than its slot.
        picasso.load(item.getThumb())
                .fit()
                .into(holder.thumb);
    }

    @Override
    public akisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout params from item_akis's root;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_akis, parent, false);
        return new akisViewHolder(view);
    }

    /**
     * Finds the seven views once per inflated row, so rebinding a recycled row doesn't search its
     * tree again.
     */
    public class akisViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private TextView title, ch_name, desc, kategori, yayin_zamani, oran;

        public akisViewHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.thumb);
            title = itemView.findViewById(R.id.title);
            ch_name = itemView.findViewById(R.id.ch_name);
            desc = itemView.findViewById(R.id.desc);
            kategori = itemView.findViewById(R.id.kategori);
            yayin_zamani = itemView.findViewById(R.id.yayin_zamani);
            oran = itemView.findViewById(R.id.oran);
        }
    }
}
