/*
 * Holds one route option as summary strings plus string lists for fares, vehicle ids, modes,
 * routes, colors and trip times. All of these are set once by a constructor and read back through
 * getters. The shorter constructor delegates to the full one, so both end up in the same
 * assignments.
 */
package com.teltevo.prileria.models.directions;

import java.util.ArrayList;

public class Routes_list_item {
    private String tripTime;
    private String status;
    private String response_type;
    private String reach_by;
    private String start_stop;
    private String departure_time;
    private ArrayList<String> fareList;
    private ArrayList<String> vehicleIdList;
    private ArrayList<String> modeList;
    private ArrayList<String> routeList;
    private ArrayList<String> colorList;
    private ArrayList<String> tripTimeList;

    /**
     * Shorter form whose parameters run start_stop, reach_by, response_type. It forwards them to
     * the full constructor in that constructor's order and passes null for departure_time.
     */
    public Routes_list_item(String tripTime, String status, String start_stop, String reach_by, String response_type,
                            ArrayList<String> fareList, ArrayList<String> vehicleIdList, ArrayList<String> modeList,
                            ArrayList<String> routeList, ArrayList<String> colorList, ArrayList<String> tripTimeList) {
        // The argument order differs from this constructor's parameter order. response_type and
        // start_stop trade places to fit the full signature, so keep the two orders in step when
        // editing either one.
        this(tripTime, status, response_type, reach_by, start_stop, null,
                fareList, vehicleIdList, modeList, routeList, colorList, tripTimeList);
    }

    /**
     * Full constructor. Each list is stored by reference, so a caller's later changes to a passed
     * list show through the getters, and a null list stays null.
     */
    public Routes_list_item(String tripTime, String status, String response_type, String reach_by, String start_stop,
                            String departure_time, ArrayList<String> fareList, ArrayList<String> vehicleIdList,
                            ArrayList<String> modeList, ArrayList<String> routeList, ArrayList<String> colorList,
                            ArrayList<String> tripTimeList) {
        this.tripTime = tripTime;
        this.status = status;
        this.response_type = response_type;
        this.reach_by = reach_by;
        this.start_stop = start_stop;
        this.departure_time = departure_time;
        this.fareList = fareList;
        this.vehicleIdList = vehicleIdList;
        this.modeList = modeList;
        this.routeList = routeList;
        this.colorList = colorList;
        this.tripTimeList = tripTimeList;
    }

    public String getTripTime() {
        return tripTime;
    }

    public String getStatus() {
        return status;
    }

    public String getResponse_type() {
        return response_type;
    }

    public String getStart_stop() {
        return start_stop;
    }

    /**
     * Null for any item built with the shorter constructor.
     */
    public String getDeparture_time() {
        return departure_time;
    }

    public ArrayList<String> getModeList() {
        return modeList;
    }

    public ArrayList<String> getRouteList() {
        return routeList;
    }

    public ArrayList<String> getColorList() {
        return colorList;
    }

    public ArrayList<String> getTripTimeList() {
        return tripTimeList;
    }
}
