/*
 * Mutable holder for one channel's stream data: name, photo, link, start and end text, PoB,
 * referer and user agent strings, exchanged only through accessors.
 */
package com.ixdetix.worldtv.Models;

public class chItem {
    private String ch_name,ch_photo,ch_link,first,end,PoB,referer,user_agent;
    public chItem(){
        // The chained assignment starts from user_agent, still null here, so every field stays
        // null until set.
        ch_name=ch_photo=ch_link=PoB=first=end=referer=user_agent;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    /**
     * Accessor names drop the ch_ prefix: getLink, getName and getPhoto read ch_link, ch_name and
     * ch_photo, and getUA/setUA map to user_agent.
     */
    public String getLink() {
        return ch_link;
    }

    public void setLink(String ch_link) {
        this.ch_link = ch_link;
    }

    public String getName() {
        return ch_name;
    }

    public void setName(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getPhoto() {
        return ch_photo;
    }

    public void setPhoto(String ch_photo) {
        this.ch_photo = ch_photo;
    }

    public String getPoB() {
        return PoB;
    }

    public void setPoB(String pob) {
        this.PoB = pob;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getUA() {
        return user_agent;
    }

    public void setUA(String ua) {
        this.user_agent = ua;
    }
}
