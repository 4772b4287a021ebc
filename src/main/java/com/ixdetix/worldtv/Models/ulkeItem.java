/*
 * Mutable holder for one country: two name strings, flag, id, URL and photo, each read and written
 * through a plain getter/setter pair.
 */
package com.ixdetix.worldtv.Models;

public class ulkeItem {
    /**
     * These package-level fields have no constructor, so they start null and classes in this
     * package can reach them directly.
     */
    String ulke,country,ulke_flag,ulke_id,ulke_url,country_foto;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_foto() {
        return country_foto;
    }

    public void setCountry_foto(String country_foto) {
        this.country_foto = country_foto;
    }

    public String getUlke() {
        return ulke;
    }

    public void setUlke(String ulke) {
        this.ulke = ulke;
    }

    public String getUlke_flag() {
        return ulke_flag;
    }

    public void setUlke_flag(String ulke_flag) {
        this.ulke_flag = ulke_flag;
    }

    public String getUlke_id() {
        return ulke_id;
    }

    public void setUlke_id(String ulke_id) {
        this.ulke_id = ulke_id;
    }

    public String getUlke_url() {
        return ulke_url;
    }

    public void setUlke_url(String ulke_url) {
        this.ulke_url = ulke_url;
    }
}
