/*
 * Serializable record pairing a list of picture paths with a GPS number, SIM number, remark and
 * integer type, exposed through plain getters and setters that do no checking or copying.
 */
package me.pelsatix.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GpsRecord implements Serializable {

    /**
     * Starts as an empty list, so getPictures returns a list that callers can add to directly
     * unless setPictures has stored null.
     */
    private ArrayList<String> pictures = new ArrayList<>();
    private String gpsNumber;//GPS编号
    private String simNumber;//SIM编号
    private String gpsRemark;//GPS备注
    private int gpsType;//GPS类别

    public String getGpsNumber() {
        return gpsNumber;
    }

    public void setGpsNumber(String gpsNumber) {
        this.gpsNumber = gpsNumber;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public String getGpsRemark() {
        return gpsRemark;
    }

    public void setGpsRemark(String gpsRemark) {
        this.gpsRemark = gpsRemark;
    }

    public int getGpsType() {
        return gpsType;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }
}
