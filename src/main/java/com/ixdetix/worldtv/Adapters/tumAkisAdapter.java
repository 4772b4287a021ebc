/*
 * Shows stream entries as cards with a thumbnail and a name, and on a tap opens AkisActivity for
 * that entry. It inflates the same item_2 row as kanalListAdapter but hides that row's like button
 * on every bind. The reklam_goster string given to the constructor is forwarded unchanged to every
 * AkisActivity launch as an extra of the same name, together with the entry's id and name.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetix.worldtv.AkisActivity;
import com.ixdetix.worldtv.Models.tumAkisItem;
import com.ixdetix.worldtv.R;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class tumAkisAdapter extends RecyclerView.Adapter<tumAkisAdapter.tumAkisViewHolder> {

    List<tumAkisItem> mList = new ArrayList<>();
    Picasso picasso;
    Activity _activity;
    /**
     * Never read or changed inside the adapter. It is only copied into each launch intent.
     */
    String reklam_goster;
    
    public tumAkisAdapter(List<tumAkisItem> mList, Picasso picasso, Activity activity, String reklam_gosterin) {
        this.mList = mList;
        this.picasso = picasso;
        this._activity = activity;
        this.reklam_goster = reklam_gosterin;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(tumAkisViewHolder holder, final int position) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a _10sdp top margin and every other row gets 0, with a _10sdp bottom
        // margin on all rows, so adjacent cards sit one _10sdp apart.
        if (position == 0) {
            params.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp));
        } else {
            params.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp), 0, (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp));
        }

        // Reapplied on every bind so that a recycled holder does not keep the first row's top
        // margin.
        holder.card_view.setLayoutParams(params);

        // fit() waits until iv_cover is measured and scales the image to its bounds. A new load
        // into a recycled ImageView replaces the request made for its previous row.
        picasso.load(mList.get(position).getThumb())
                .fit()
                .into(holder.iv_cover);

        holder.tv_title.setText(mList.get(position).getCh_name());

        // GONE rather than INVISIBLE, so the button takes no space, and this adapter neither shows
        // nor handles likes.
        holder.likeButton.setVisibility(View.GONE);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("k9","clicked");
                // ch_id, ch_name and reklam_goster are all put as Strings, so AkisActivity must
                // read them with getStringExtra.
                String ch_id = mList.get(position).getId();

                Intent intent;
                intent = new Intent(_activity, AkisActivity.class);
                intent.putExtra("ch_id", ch_id);
                intent.putExtra("ch_name", mList.get(position).getCh_name());
                intent.putExtra("reklam_goster", reklam_goster);
                _activity.startActivity(intent);
            }
        });

    }

    @Override
    public tumAkisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_2, parent, false);
        return new tumAkisViewHolder(view);

    }

    /**
     * Finds the row views once per inflated row. likeButton is kept only so that binding can hide
     * it.
     */
    public class tumAkisViewHolder extends RecyclerView.ViewHolder {
        private LikeButton likeButton;
        private ImageView iv_cover;
        private TextView tv_title;
        private CardView card_view;

        public tumAkisViewHolder(View itemView) {
            super(itemView);

            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            card_view = itemView.findViewById(R.id.card_view);
            likeButton = itemView.findViewById(R.id.likeButton);
        }
    }
}
