/*
 * Plain holder for one search result that extends no request or response base; PoiSearch4SResponse
 * and PoiSearchChargingResponse both return lists of it. It has seventeen fields, each with a
 * getter and setter. They mix strings, an int distance and primitive double coordinates, and no
 * method combines or derives any of them.
 */
package com.qualatra.ora.model.map;

public class SearchPoiBean {
    /**
     * The class has both address and poiAddress, and both name and poiName. Each pair is stored
     * separately, and neither setter fills the other.
     */
    private String address;
    private String adminregionCode;
    private String brandAgent;
    /**
     * chargerNum and remainChargerNum are Strings, not ints, so a caller comparing or summing them
     * must parse them first and handle null or non-numeric text.
     */
    private String chargerNum;
    private String dealerNo;
    /**
     * An int that reads 0 when unset, so a missing distance and a distance of zero look the same.
     */
    private int distance;
    /**
     * Primitive doubles read 0.0 when unset, unlike FavoritePOIBean and SendToCarRequest, which
     * use boxed Double and can hold null.
     */
    private double lat;
    private double lon;
    private String name;
    private String pid;
    private String poiAddress;
    private String poiId;
    private String poiName;
    private String remainChargerNum;
    private String service;
    private String shortName;
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdminregionCode() {
        return adminregionCode;
    }

    public void setAdminregionCode(String adminregionCode) {
        this.adminregionCode = adminregionCode;
    }

    public String getBrandAgent() {
        return brandAgent;
    }

    public void setBrandAgent(String brandAgent) {
        this.brandAgent = brandAgent;
    }

    public String getChargerNum() {
        return chargerNum;
    }

    public void setChargerNum(String chargerNum) {
        this.chargerNum = chargerNum;
    }

    public String getDealerNo() {
        return dealerNo;
    }

    public void setDealerNo(String dealerNo) {
        this.dealerNo = dealerNo;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getRemainChargerNum() {
        return remainChargerNum;
    }

    public void setRemainChargerNum(String remainChargerNum) {
        this.remainChargerNum = remainChargerNum;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
