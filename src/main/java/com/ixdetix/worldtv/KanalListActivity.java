/*
 * Fills ListScreenActivity's two hooks. load runs in the background and asks f for the channels of
 * the "cat_id" category. adapter shows them with kanalListAdapter and the "list" argument.
 */
package com.ixdetix.worldtv;

import android.support.v7.widget.RecyclerView;

import com.ixdetix.worldtv.Adapters.kanalListAdapter;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.kanalItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The channels of the "cat_id" extra's category.
 */
public class KanalListActivity extends ListScreenActivity<kanalItem> {
    @Override
    protected List<kanalItem> load(f helper) {
        // When the server can't be reached, f returns an empty list, so the screen shows no rows
        // instead of failing.
        return helper.kanal_list(this, getIntent().getStringExtra("cat_id"));
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<kanalItem> items, Picasso picasso) {
        return new kanalListAdapter(items, picasso, this, "list");
    }
}
