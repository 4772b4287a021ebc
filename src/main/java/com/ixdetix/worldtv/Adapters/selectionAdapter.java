/*
 * Lists categories as text cards in a RecyclerView and, on a tap, opens KanalListActivity for the
 * tapped category. Each row shows the item's getCat_name. The click passes the item's id as the
 * "cat_id" extra and its name as "title". Rows inflate item_1 and are spaced with _12sdp margins.
 */
package com.ixdetix.worldtv.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetix.worldtv.KanalListActivity;
import com.ixdetix.worldtv.Models.selectionItem;
import com.ixdetix.worldtv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class selectionAdapter extends RecyclerView.Adapter<selectionAdapter.selectionViewHolder> {

    /**
     * The constructor replaces this with the caller's list by reference, so the caller's later
     * changes appear only after the RecyclerView is notified.
     */
    List<selectionItem> mList = new ArrayList<>();
    Picasso picasso;
    Activity _activity;
    
    public selectionAdapter(List<selectionItem> mList, Picasso picasso, Activity activity) {
        this.mList = mList;
        this.picasso = picasso;
        this._activity = activity;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(selectionViewHolder holder, final int position) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a _12sdp top margin and the others get 0, while every row keeps a
        // _12sdp bottom margin, so the space between cards is one _12sdp.
        if (position == 0) {
            params.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp));
        } else {
            params.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp), 0, (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp));
        }

        // Reapplied on every bind because a recycled holder may still carry the first row's top
        // margin.
        holder.card_view.setLayoutParams(params);

        holder.sayfa_adi.setText(mList.get(position).getCat_name());

        // Replaced on every bind. When it fires, it reads the item at the position captured at
        // bind time.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("k9","clicked");

                // Sent as the String returned by getId, so the receiving activity must read
                // "cat_id" with getStringExtra.
                String cat_id = mList.get(position).getId();

                Intent intent;
                intent = new Intent(_activity, KanalListActivity.class);
                intent.putExtra("cat_id", cat_id);
                intent.putExtra("title", mList.get(position).getCat_name());
                _activity.startActivity(intent);
            }
        });

    }

    @Override
    public selectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1, parent, false);
        return new selectionViewHolder(view);

    }

    /**
     * Resolves isImp, sayfa_adi and card_view once for each inflated row.
     */
    public class selectionViewHolder extends RecyclerView.ViewHolder {
        private View isImp;
        private TextView sayfa_adi;
        private CardView card_view;

        public selectionViewHolder(View itemView) {
            super(itemView);

            isImp = itemView.findViewById(R.id.isImp);
            sayfa_adi = itemView.findViewById(R.id.sayfa_adi);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
