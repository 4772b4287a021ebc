/*
 * Shows each home item as a card with its page name and a marker, and turns a tap on the card into
 * an Intent for one of five screens, chosen by the item's action string. The item's data goes
 * under the extra key that screen reads: "data" for SelectionActivity, "cat_id" for
 * KanalListActivity, "email" for InfoActivity and "url" for WebViewActivity. The guide list gets
 * reklam_goster instead of the data. Every screen also gets the page name as "title", which
 * ListScreenActivity shows in its toolbar.
 */
package com.ixdetix.worldtv.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdetix.worldtv.InfoActivity;
import com.ixdetix.worldtv.KanalListActivity;
import com.ixdetix.worldtv.Models.anaItem;
import com.ixdetix.worldtv.R;
import com.ixdetix.worldtv.SelectionActivity;
import com.ixdetix.worldtv.TumAkisActivity;
import com.ixdetix.worldtv.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the home items. A tap opens the screen the item's action names, with the item's data;
 * other actions, such as "yr", do nothing on a tap.
 */
public class anaAdapter extends RecyclerView.Adapter<anaAdapter.anaViewHolder> {

    List<anaItem> mList;
    Picasso picasso;
    Activity _activity;
    /**
     * This value is not used on this screen; it is only handed on to TumAkisActivity through the
     * "akis" action.
     */
    String reklam_goster;

    public anaAdapter(List<anaItem> mList, Picasso picasso, Activity activity, String reklam_goster) {
        this.mList = mList;
        this.picasso = picasso;
        this._activity = activity;
        this.reklam_goster = reklam_goster;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(anaViewHolder holder, final int position) {
        holder.sayfa_adi.setText(mList.get(position).getSayfa_adi());
        // Any isImp other than 1 hides the marker with GONE, so it takes no space in the card.
        holder.isImp.setVisibility(mList.get(position).getIsImp() == 1 ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind, so a recycled card always acts for the position it
        // was last bound to.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read when the tap happens, from the list at the position captured at
                // bind time.
                anaItem item = mList.get(position);
                Intent intent;
                // The action strings are compared exactly and case-sensitively; for example,
                // "Kanal" matches no branch and falls through to the return.
                if (item.getAction().equals("kategori")) {
                    intent = new Intent(_activity, SelectionActivity.class);
                    intent.putExtra("data", item.getData());
                } else if (item.getAction().equals("kanal")) {
                    intent = new Intent(_activity, KanalListActivity.class);
                    intent.putExtra("cat_id", item.getData());
                } else if (item.getAction().equals("akis")) {
                    intent = new Intent(_activity, TumAkisActivity.class);
                    intent.putExtra("reklam_goster", reklam_goster);
                } else if (item.getAction().equals("info")) {
                    intent = new Intent(_activity, InfoActivity.class);
                    intent.putExtra("email", item.getData());
                } else if (item.getAction().equals("web")) {
                    intent = new Intent(_activity, WebViewActivity.class);
                    intent.putExtra("url", item.getData());
                } else {
                    // Returning here skips both putExtra and startActivity, so a tap on an unknown
                    // action starts nothing.
                    return;
                }
                // This is added after the branch so every screen the card can open gets the title.
                intent.putExtra("title", item.getSayfa_adi());
                _activity.startActivity(intent);
            }
        });
    }

    @Override
    public anaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_1 must contain the isImp, sayfa_adi and card_view ids that the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1, parent, false);
        return new anaViewHolder(view);
    }

    public class anaViewHolder extends RecyclerView.ViewHolder {
        private View isImp;
        private TextView sayfa_adi;
        private CardView card_view;

        public anaViewHolder(View itemView) {
            super(itemView);

            isImp = itemView.findViewById(R.id.isImp);
            sayfa_adi = itemView.findViewById(R.id.sayfa_adi);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
