/*
 * Shows channels as cards in a RecyclerView, each with a logo, a name and, outside "player" mode,
 * a like button, and turns a tap into the launch of a playback or web activity. Binding reads each
 * kanalItem from mList. The like button's state comes from channelStore.searchExternalChannels,
 * and toggling it calls the matching add or remove method. On a tap, the servers of the channel's
 * yayinItem are tried in order: a server with a pattern is fetched through GetSource and its url
 * is cut out of the response by regex, while a server without one is used as is. The player type
 * string then picks the activity and its extras, and the mode string picks both the row layout and
 * whether taps launch anything.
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

import com.ixdetix.worldtv.Libs.GetSource;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.kanalItem;
import com.ixdetix.worldtv.Models.yayinItem;
import com.ixdetix.worldtv.PlayerActivity;
import com.ixdetix.worldtv.R;
import com.ixdetix.worldtv.VitamioPlayerActivity;
import com.ixdetix.worldtv.WebViewActivity;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class kanalListAdapter extends RecyclerView.Adapter<kanalListAdapter.kanalListViewHolder> {

  /**
   * The constructor replaces this with the caller's list by reference. getItemCount and every bind
   * read it directly, so the caller's later changes show only once the RecyclerView is notified.
   */
  List<kanalItem> mList = new ArrayList<>();
  Picasso picasso;
  Activity _activity;
  /**
   * Compared with "player" in onCreateViewHolder, onBindViewHolder and onClick, so it must be
   * non-null, since each check calls mode.equals.
   */
  String mode;
  /**
   * A single instance per adapter, shared by every row's like-button listener.
   */
  f channelStore = new f();

  public kanalListAdapter(List<kanalItem> mList, Picasso picasso, Activity activity, String mode) {
    this.mList = mList;
    this.picasso = picasso;
    this._activity = activity;
    this.mode = mode;

  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public void onBindViewHolder(kanalListViewHolder holder, final int position) {

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The first row gets a _10sdp top margin and every other row gets 0, while all rows keep a
    // _10sdp bottom margin, so the gap between two cards is one _10sdp rather than two.
    if (position == 0) {
      params.setMargins((int) _activity.getResources().getDimension(R.dimen._10sdp), (int) _activity.getResources().getDimension(R.dimen._10sdp), (int) _activity.getResources().getDimension(R.dimen._10sdp), (int) _activity.getResources().getDimension(R.dimen._10sdp));
    } else {
      params.setMargins((int) _activity.getResources().getDimension(R.dimen._10sdp), 0, (int) _activity.getResources().getDimension(R.dimen._10sdp), (int) _activity.getResources().getDimension(R.dimen._10sdp));
    }
    // The params are rebuilt and reapplied on every bind, because a recycled holder may last have
    // shown position 0 and would otherwise keep its top margin.
    holder.card_view.setLayoutParams(params);



    // A channel without a logo shows the app's icon: Picasso refuses an empty path.
    if (mList.get(position).getKanalLogo().length() > 0) {

      picasso.load(mList.get(position).getKanalLogo())
        .fit()
        .into(holder.iv_cover);

    } else {
      // Loading the launcher mipmap in the empty case also replaces any logo a recycled ImageView
      // still holds.
      picasso.load(R.mipmap.ic_launcher)
        .fit()
        .into(holder.iv_cover);
    }

    // In "player" mode the like button is not touched at all.
    if(!mode.equals("player")) {
      // setLiked runs in both branches so that a recycled holder does not keep the liked state of
      // the channel it showed before.
      if (channelStore.searchExternalChannels(_activity, mList.get(position))) {
        holder.likeButton.setLiked(true);
      } else {
        holder.likeButton.setLiked(false);
      }
      // The listener is replaced on every bind and looks up the item at the bind-time position
      // when it fires. Adding passes the whole kanalItem, but removal passes only getKanalAdi, so
      // removal goes by channel name.
      holder.likeButton.setOnLikeListener(new OnLikeListener() {
        @Override
        public void liked(LikeButton likeButton) {
          channelStore.addExternalChannels(_activity, mList.get(position));
        }

        @Override
        public void unLiked(LikeButton likeButton) {
          channelStore.removeExternalChannels(_activity, mList.get(position).getKanalAdi());
        }
      });
    }

    holder.tv_title.setText(mList.get(position).getKanalAdi());


    holder.card_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.d("k9", "clicked");
        Gson gson = new Gson();
        // In "player" mode the handler only logs, so tapping a mini row launches nothing.
        if(!mode.equals("player")) {
          Intent intent;
          // serverUrl, patternText, staticText, headers and userAgent are parallel lists read with
          // the same index i. Each must therefore have at least as many entries as serverUrl.
          yayinItem yayinlar = mList.get(position).getYayinlar();
          // Try each server in turn until one yields a playable url
          for (int i = 0; i < yayinlar.getServerUrl().size(); i++) {

            String server_url = yayinlar.getServerUrl().get(i);
            Log.e("server_url ", "-" + server_url);
            String pattern_text = yayinlar.getPatternText().get(i);
            Log.e("pattern_text ", "-" + pattern_text);

            String static_text = yayinlar.getStaticText().get(i);
            Log.e("static_text ", "-" + static_text);

            String headers = yayinlar.getHeaders().get(i);
            Log.e("headers ", "-" + headers);

            String useragent = yayinlar.getUserAgent().get(i);
            Log.e("useragent ", "-" + useragent);

            // A non-empty pattern means the stream url must be scraped from a fetched page. An
            // empty one means server_url is itself the stream.
            if (pattern_text.length() > 0) {
              try {
                String response;
                GetSource src = new GetSource();

                // "espana" channels are fetched with src.post and the user agent. Every other type
                // uses src.run, which receives no user agent.
                if (mList.get(position).getPlayerType().equals("espana")) {
                  response = src.post(server_url, headers, "", useragent);
                } else {
                  response = src.run(server_url, headers, "");
                }

                // An empty response, no match, an empty capture or an IOException all fall through
                // to the next server. If every server fails this way, the tap does nothing.
                if (response.length() > 0) {

                  String url_ex = "";
                  // Only the first match counts and capture group 1 becomes the url, so
                  // pattern_text must define at least one group or matcher.group(1) throws.
                  Pattern pattern = Pattern.compile(pattern_text);
                  Matcher matcher = pattern.matcher(response);
                  if (matcher.find()) {
                    url_ex = matcher.group(1);
                  }

                  if (url_ex.length() > 0) {
                    String url = static_text + url_ex;
                    url = url.replaceAll("\\\\", "");

                    // Each launch returns at once, so no later server is tried after a url is
                    // found. On this path "exoplayer" and unknown types open
                    // VitamioPlayerActivity, "defaultplayer", "vitamio" and "espana" open
                    // PlayerActivity with isRtmp 0, "mxplayerplus" opens PlayerActivity with
                    // isRtmp 1, and "embed" opens WebViewActivity with only the url.
                    if (mList.get(position).getPlayerType().equals("exoplayer")) {
                      intent = new Intent(_activity, VitamioPlayerActivity.class);
                      intent.putExtra("url", url);
                      intent.putExtra("title", mList.get(position).getKanalAdi());
                      intent.putExtra("position", position);
                      // "data" carries the whole channel list as JSON and "position" the tapped
                      // index into it, so the receiving activity gets the full list alongside the
                      // chosen channel.
                      intent.putExtra("data", gson.toJson(mList));
                      _activity.startActivity(intent);
                      return;
                    } else if (mList.get(position).getPlayerType().equals("defaultplayer")) {
                      intent = new Intent(_activity, PlayerActivity.class);
                      intent.putExtra("url", url);
                      intent.putExtra("isRtmp", 0);
                      intent.putExtra("position", position);
                      intent.putExtra("title", mList.get(position).getKanalAdi());
                      intent.putExtra("data", gson.toJson(mList));
                      _activity.startActivity(intent);
                      return;
                    } else if (mList.get(position).getPlayerType().equals("vitamio")) {
                      intent = new Intent(_activity, PlayerActivity.class);
                      intent.putExtra("url", url);
                      intent.putExtra("isRtmp", 0);
                      intent.putExtra("position", position);
                      intent.putExtra("title", mList.get(position).getKanalAdi());
                      intent.putExtra("data", gson.toJson(mList));
                      _activity.startActivity(intent);
                      return;
                    } else if (mList.get(position).getPlayerType().equals("mxplayerplus")) {
                      intent = new Intent(_activity, PlayerActivity.class);
                      intent.putExtra("url", url);
                      intent.putExtra("position", position);
                      intent.putExtra("title", mList.get(position).getKanalAdi());
                      intent.putExtra("isRtmp", 1);
                      intent.putExtra("data", gson.toJson(mList));
                      _activity.startActivity(intent);
                      return;
                    } else if (mList.get(position).getPlayerType().equals("embed")) {
                      intent = new Intent(_activity, WebViewActivity.class);
                      intent.putExtra("url", url);
                      _activity.startActivity(intent);
                      return;
                    } else if (mList.get(position).getPlayerType().equals("espana")) {
                      intent = new Intent(_activity, PlayerActivity.class);
                      intent.putExtra("url", url);
                      intent.putExtra("position", position);
                      intent.putExtra("title", mList.get(position).getKanalAdi());
                      intent.putExtra("isRtmp", 0);
                      intent.putExtra("data", gson.toJson(mList));
                      _activity.startActivity(intent);
                      return;
                    } else {
                      intent = new Intent(_activity, VitamioPlayerActivity.class);
                      intent.putExtra("url", url);
                      intent.putExtra("position", position);
                      intent.putExtra("title", mList.get(position).getKanalAdi());
                      intent.putExtra("isRtmp", 0);
                      intent.putExtra("data", gson.toJson(mList));
                      _activity.startActivity(intent);
                      return;
                    }
                  }

                }
              } catch (IOException e) {
                // The exception is only printed, and the loop then moves on to the next server.
                e.printStackTrace();
              }

            } else {

              // Here the raw server_url is launched with the same type mapping as the scraped
              // path, except that unknown types open PlayerActivity rather than
              // VitamioPlayerActivity.
              if (mList.get(position).getPlayerType().equals("exoplayer")) {
                intent = new Intent(_activity, VitamioPlayerActivity.class);
                intent.putExtra("url", server_url);
                intent.putExtra("position", position);
                intent.putExtra("title", mList.get(position).getKanalAdi());
                intent.putExtra("data", gson.toJson(mList));
                _activity.startActivity(intent);
                return;
              } else if (mList.get(position).getPlayerType().equals("defaultplayer")) {
                intent = new Intent(_activity, PlayerActivity.class);
                intent.putExtra("url", server_url);
                intent.putExtra("position", position);
                intent.putExtra("title", mList.get(position).getKanalAdi());
                intent.putExtra("isRtmp", 0);
                intent.putExtra("data", gson.toJson(mList));
                _activity.startActivity(intent);
                return;
              } else if (mList.get(position).getPlayerType().equals("vitamio")) {
                intent = new Intent(_activity, PlayerActivity.class);
                intent.putExtra("url", server_url);
                intent.putExtra("position", position);
                intent.putExtra("title", mList.get(position).getKanalAdi());
                intent.putExtra("isRtmp", 0);
                intent.putExtra("data", gson.toJson(mList));
                _activity.startActivity(intent);
                return;
              } else if (mList.get(position).getPlayerType().equals("mxplayerplus")) {
                intent = new Intent(_activity, PlayerActivity.class);
                intent.putExtra("url", server_url);
                intent.putExtra("position", position);
                intent.putExtra("title", mList.get(position).getKanalAdi());
                intent.putExtra("isRtmp", 1);
                intent.putExtra("data", gson.toJson(mList));
                _activity.startActivity(intent);
              } else if (mList.get(position).getPlayerType().equals("embed")) {
                intent = new Intent(_activity, WebViewActivity.class);
                intent.putExtra("url", server_url);
                _activity.startActivity(intent);
              } else if (mList.get(position).getPlayerType().equals("espana")) {
                intent = new Intent(_activity, PlayerActivity.class);
                intent.putExtra("url", server_url);
                intent.putExtra("position", position);
                intent.putExtra("title", mList.get(position).getKanalAdi());
                intent.putExtra("isRtmp", 0);
                intent.putExtra("data", gson.toJson(mList));
                _activity.startActivity(intent);
              } else {
                intent = new Intent(_activity, PlayerActivity.class);
                intent.putExtra("url", server_url);
                intent.putExtra("position", position);
                intent.putExtra("title", mList.get(position).getKanalAdi());
                intent.putExtra("isRtmp", 0);
                intent.putExtra("data", gson.toJson(mList));
                _activity.startActivity(intent);
              }
              // Runs for every type, including those whose branch does not return itself, so the
              // loop always ends at the first server without a pattern.
              return;
            }
          }
        }
      }

    });

  }

  @Override
  public kanalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view ;
    // "player" mode uses the compact item_2_mini row. Other modes use item_2, which tumAkisAdapter
    // also inflates.
    if(mode.equals("player")) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_2_mini, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_2, parent, false);
    }
    return new kanalListViewHolder(view);
  }

  /**
   * Looks up the four row views once per inflated row so that binding does not search the view
   * tree again.
   */
  public class kanalListViewHolder extends RecyclerView.ViewHolder {
    private LikeButton likeButton;
    private ImageView iv_cover;
    private TextView tv_title;
    private CardView card_view;

    public kanalListViewHolder(View itemView) {
      super(itemView);

      iv_cover = itemView.findViewById(R.id.iv_cover);
      tv_title = itemView.findViewById(R.id.tv_title);
      card_view = itemView.findViewById(R.id.card_view);
      likeButton = itemView.findViewById(R.id.likeButton);
    }
  }
}
