/*
 * Gson model for one route search result with id, route_name, terminal, source and type, all as
 * strings under matching JSON keys. It has getters and setters for every field and is Serializable
 * so it can be stored or passed as one object.
 */
package com.teltevo.prileria.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteSearchData implements Serializable {

    /**
     * No-argument constructor leaves every field null so an instance can be filled later through
     * the setters.
     */
    public RouteSearchData() {}

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("route_name")
    private String route_name;
    @Expose
    @SerializedName("terminal")
    private String terminal;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Takes the five values in the order id, route_name, terminal, source, type; since all are
     * strings, swapping two arguments compiles silently.
     */
    public RouteSearchData(String id, String route_name, String terminal, String source, String type) {
        this.id = id;
        this.route_name = route_name;
        this.terminal = terminal;
        this.source = source;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getSource() {
        return source;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RouteSearchData{" +
                "id='" + id + '\'' +
                ", route_name='" + route_name + '\'' +
                ", terminal='" + terminal + '\'' +
                ", source='" + source + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
