/*
 * Holder for a stream's source lists: server URLs, pattern texts, static texts, headers and user
 * agents, each an ArrayList of Strings.
 */
package com.ixdetix.worldtv.Models;

import java.util.ArrayList;

public class yayinItem {
    /**
     * No constructor creates the lists, so each getter returns null until its setter runs.
     */
    ArrayList<String> ServerUrl;
    ArrayList<String> PatternText;
    ArrayList<String> StaticText;
    ArrayList<String> Headers;
    ArrayList<String> UserAgent;

    /**
     * Getters return and setters store the list object itself, so edits made through either side
     * change the list this item holds.
     */
    public ArrayList<String> getHeaders() {
        return Headers;
    }

    public void setHeaders(ArrayList<String> headers) {
        this.Headers = headers;
    }

    public ArrayList<String> getPatternText() {
        return PatternText;
    }

    public void setPatternText(ArrayList<String> patternText) {
        PatternText = patternText;
    }

    public ArrayList<String> getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(ArrayList<String> serverUrl) {
        ServerUrl = serverUrl;
    }

    public ArrayList<String> getStaticText() {
        return StaticText;
    }

    public void setStaticText(ArrayList<String> staticText) {
        StaticText = staticText;
    }

    public ArrayList<String> getUserAgent() {
        return UserAgent;
    }

    public void setUserAgent(ArrayList<String> userAgent) {
        UserAgent = userAgent;
    }
}
