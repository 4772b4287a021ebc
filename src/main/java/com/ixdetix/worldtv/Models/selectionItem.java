/*
 * Mutable holder pairing a category name with its id, both Strings; getId/setId map to cat_id.
 */
package com.ixdetix.worldtv.Models;

public class selectionItem {
    private String cat_name,cat_id;
    public selectionItem(){
        // Both fields end up null after this chained assignment.
        this.cat_id=cat_name=cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getId() {
        return cat_id;
    }

    public void setId(String id) {
        this.cat_id = id;
    }
}
