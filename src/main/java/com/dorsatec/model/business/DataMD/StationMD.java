/*
 * A Serializable station record holding an ID, image, name and coordinates.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;

/**
 * 工作站model
 */
public class StationMD implements Serializable {

    private static final long serialVersionUID = 5564266225574526622L;

    public String id = "";
    public String imageUrl = "";
    public String name;
    public double longitude;
    public double latitude;

    public StationMD() {

    }

    /**
     * Copies every field into the new instance; a null copy argument throws NullPointerException.
     */
    public StationMD(StationMD copy) {
        this.id = copy.id;
        this.imageUrl = copy.imageUrl;
        this.latitude = copy.latitude;
        this.longitude = copy.longitude;
        this.name = copy.name;
    }

}
