/*
 * Plain data holder for two database settings, an interstitial value and a consent id, filled by
 * Firebase through the empty constructor and the setters.
 */
package com.privovel.cafemarkket;

public class ControlAds {

    private String Inter;
    private String consentid;
    public ControlAds() {
        // Default constructor required for calls to DataSnapshot.getValue(ControlAds.class)
    }

    public String getConsentid() {
        return consentid;
    }

    public void setConsentid(String consentid) {
        this.consentid = consentid;
    }

    public String getInter() {
        return Inter;
    }

    public void setInter(String inter) {
        Inter = inter;
    }

}
