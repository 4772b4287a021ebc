/*
 * Mutable holder for a channel's name, id and thumbnail strings, with getId/setId mapped to ch_id.
 */
package com.ixdetix.worldtv.Models;

public class tumAkisItem {
    private String ch_name,ch_id, thumb;
    public tumAkisItem(){
        // The chain starts from ch_id, still null, so all three fields start null.
        this.ch_id=ch_name=thumb=ch_id;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getId() {
        return ch_id;
    }

    public void setId(String id) {
        this.ch_id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
