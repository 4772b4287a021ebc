/*
 * Mutable holder for one channel record: category and channel numbers, name, logo, player type and
 * control, user agent, link index, open type, flag, description, last-update text, selection and
 * favourite, all as Strings, plus a nested yayinItem with stream lists. Every value moves through
 * a plain getter/setter pair with no parsing, so numbers and flags such as KanalNo, Secim or
 * Favori stay text and callers must convert them.
 */
package com.ixdetix.worldtv.Models;

public class kanalItem {
   /**
    * These fields have package access and there is no constructor, so every field starts null and
    * classes in this package may bypass the accessors.
    */
   String KategoriNo;
   String KanalNo;
   String KanalAdi;
   String KanalLogo;
   String PlayerType;
    String PlayerControl;
    String UserAgent;
   String LinkIndex;
   String OpenType;
   String Bayrak;
   /**
    * This field holds a reference, not a copy, so changes made through the nested lists show up
    * for every holder of the same yayinItem.
    */
   yayinItem yayinlar;
   String Aciklama;
   String SonGuncellemeTarihi;
   String Secim;
   String Favori;

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getBayrak() {
        return Bayrak;
    }

    public void setBayrak(String bayrak) {
        Bayrak = bayrak;
    }

    public String getFavori() {
        return Favori;
    }

    public void setFavori(String favori) {
        Favori = favori;
    }

    public String getKanalAdi() {
        return KanalAdi;
    }

    public void setKanalAdi(String kanalAdi) {
        KanalAdi = kanalAdi;
    }

    public String getKanalLogo() {
        return KanalLogo;
    }

    public void setKanalLogo(String kanalLogo) {
        KanalLogo = kanalLogo;
    }

    public String getKanalNo() {
        return KanalNo;
    }

    public void setKanalNo(String kanalNo) {
        KanalNo = kanalNo;
    }

    public String getKategoriNo() {
        return KategoriNo;
    }

    public void setKategoriNo(String kategoriNo) {
        KategoriNo = kategoriNo;
    }

    public String getLinkIndex() {
        return LinkIndex;
    }

    public void setLinkIndex(String linkIndex) {
        LinkIndex = linkIndex;
    }

    public String getOpenType() {
        return OpenType;
    }

    public void setOpenType(String openType) {
        OpenType = openType;
    }

    public String getSecim() {
        return Secim;
    }

    public void setSecim(String secim) {
        Secim = secim;
    }

    public String getSonGuncellemeTarihi() {
        return SonGuncellemeTarihi;
    }

    public void setSonGuncellemeTarihi(String sonGuncellemeTarihi) {
        SonGuncellemeTarihi = sonGuncellemeTarihi;
    }

    public String getPlayerType() {
        return PlayerType;
    }

    public void setPlayerType(String playerType) {
        PlayerType = playerType;
    }

    public String getPlayerControl() {
        return PlayerControl;
    }

    public void setPlayerControl(String playerControl) {
        PlayerControl = playerControl;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }

    public yayinItem getYayinlar() {
        return yayinlar;
    }

    /**
     * This setter stores the passed object as is, so passing null clears the stream data.
     */
    public void setYayinlar(yayinItem yayinlar) {
        this.yayinlar = yayinlar;
    }
}
