/*
 * Mutable holder for one page entry: name, image, action and data strings plus an integer page id
 * and an isImp flag, set and read through plain accessors.
 */
package com.ixdetix.worldtv.Models;

public class anaItem  {
    private String  sayfa_adi,img,action,data;
    private int sayfa_id,isImp;
    public anaItem(){
        // sayfa_id copies the default 0 of isImp and the strings copy the null of img, so a new
        // item holds 0 and null until set.
        this.sayfa_id=isImp;
        this.sayfa_adi=action=data=img;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * getId/setId map to sayfa_id.
     */
    public int getId() {
        return sayfa_id;
    }

    public void setId(int id) {
        this.sayfa_id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsImp() {
        return isImp;
    }

    public void setIsImp(int isImp) {
        this.isImp = isImp;
    }

    public String getSayfa_adi() {
        return sayfa_adi;
    }

    public void setSayfa_adi(String sayfa_adi) {
        this.sayfa_adi = sayfa_adi;
    }
}
