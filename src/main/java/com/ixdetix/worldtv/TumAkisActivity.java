package com.ixdetix.worldtv;

import android.support.v7.widget.RecyclerView;

import com.ixdetix.worldtv.Adapters.tumAkisAdapter;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.tumAkisItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The channels that have a guide; hands its "reklam_goster" extra on to the guide.
 */
public class TumAkisActivity extends ListScreenActivity<tumAkisItem> {
    @Override
    protected List<tumAkisItem> load(f helper) {
        return helper.tum_akis_list(this);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<tumAkisItem> items, Picasso picasso) {
        // The extra is read when the list arrives and is only handed on to the guide screens.
        return new tumAkisAdapter(items, picasso, this, getIntent().getStringExtra("reklam_goster"));
    }
}
