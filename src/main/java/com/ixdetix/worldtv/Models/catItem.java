/*
 * Mutable holder for one category: country, id, name, URL, photo and action strings, each reached
 * through a getter and setter pair with no checks.
 */
package com.ixdetix.worldtv.Models;

public class catItem {
    /**
     * These fields have package access and there is no constructor, so each starts null and
     * classes in this package can read or write them directly.
     */
    String ulke,cat_id,kategory,cat_url,cat_foto,action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCat_foto() {
        return cat_foto;
    }

    public void setCat_foto(String cat_foto) {
        this.cat_foto = cat_foto;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_url() {
        return cat_url;
    }

    public void setCat_url(String cat_url) {
        this.cat_url = cat_url;
    }

    public String getKategory() {
        return kategory;
    }

    public void setKategory(String kategory) {
        this.kategory = kategory;
    }

    public String getUlke() {
        return ulke;
    }

    public void setUlke(String ulke) {
        this.ulke = ulke;
    }
}
