package com.teltevo.prileria.live;

import com.google.gson.annotations.Expose;

// Element of MetroTimeTableResponse's "time_table", read by MetroTimetableAdapter. The JSON keys
// are not known, so Gson matches the field names.
public class MetroTimeTableItem {
    @Expose
    private String stationName;
    @Expose
    private String firstTrain;
    @Expose
    private String lastTrain;

    public String getStationName() {
        return stationName;
    }

    public String getFirstTrain() {
        return firstTrain;
    }

    public String getLastTrain() {
        return lastTrain;
    }
}
