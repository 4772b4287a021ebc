/*
 * Fills ListScreenActivity's hooks. load asks f, in the background, for the categories under the
 * "data" extra, which is an empty list when the server can't be reached. adapter shows them with
 * selectionAdapter.
 */
package com.ixdetix.worldtv;

import android.support.v7.widget.RecyclerView;

import com.ixdetix.worldtv.Adapters.selectionAdapter;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.selectionItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The categories that the "data" extra names.
 */
public class SelectionActivity extends ListScreenActivity<selectionItem> {
    @Override
    protected List<selectionItem> load(f helper) {
        return helper.selection_list(this, getIntent().getStringExtra("data"));
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<selectionItem> items, Picasso picasso) {
        return new selectionAdapter(items, picasso, this);
    }
}
