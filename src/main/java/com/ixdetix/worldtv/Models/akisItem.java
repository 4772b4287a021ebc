/*
 * Mutable holder for one entry with channel name and id, title, description, thumbnail, category,
 * broadcast-time and rate strings, filled through setters and read through getters.
 */
package com.ixdetix.worldtv.Models;

public class akisItem {
    private String ch_name,ch_id,title,desc,thumb,kategori,yayin_zamani,oran;
    public akisItem(){
        // The chained assignment runs right to left from oran, which is still null at this point,
        // so every field starts null until its setter runs.
        this.ch_id=ch_name=title=desc=thumb=kategori=yayin_zamani=oran;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The getId/setId pair reads and writes ch_id, not a field named id.
     */
    public String getId() {
        return ch_id;
    }

    public void setId(String id) {
        this.ch_id = id;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYayin_zamani() {
        return yayin_zamani;
    }

    public void setYayin_zamani(String yayin_zamani) {
        this.yayin_zamani = yayin_zamani;
    }
    public void setOran(String oran){this.oran=oran;}
    public String getOran(){return oran;}

}
