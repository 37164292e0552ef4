/*
 * Models a JSON object with a message, a description and a Data record for one station. Data holds
 * the station's name and code, its lines and platforms, parking, accessibility, gates, facilities,
 * first and last train times keyed by string, and lifts. Gson fills each field from the JSON key
 * named in its @SerializedName, whatever the Java field is called. A missing key leaves reference
 * fields null and int or boolean fields at 0 or false. Every class in the tree is Serializable,
 * which Java serialization needs for the whole nested graph.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * message and description can be replaced after parsing through their setters. data has no setter,
 * so it is filled only by deserialization.
 */
public class StationInfo implements Serializable {
    @SerializedName("data")
    private Data data;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
    private String message;

    /**
     * Null when the JSON has no data key or holds null there, so check it before reading station
     * fields.
     */
    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A missing list or map key leaves that field null, not empty, and this class sets no
     * defaults.
     */
    public static class Data implements Serializable {
        @SerializedName("station_name")
        private String stationName;

        @SerializedName("station_code")
        private String stationCode;

        /**
         * Each line carries its own platforms and frequency table.
         */
        @SerializedName("lines")
        private List<Line> lines;

        @SerializedName("parking")
        private Parking parking;

        @SerializedName("accessibility")
        private Accessibility accessibility;

        @SerializedName("gates")
        private Gates gates;

        @SerializedName("facilities")
        private List<String> facilities;

        /**
         * Keys are the property names found in the JSON object under first_last_train_timings,
         * kept as given. Each value holds a first and a last train string.
         */
        @SerializedName("first_last_train_timings")
        private Map<String, TrainTimings> firstLastTrainTimings;

        @SerializedName("lifts")
        private List<Lift> lifts;

        public String getStationName() {
            return stationName;
        }

        public String getStationCode() {
            return stationCode;
        }

        public List<Line> getLines() {
            return lines;
        }

        public Parking getParking() {
            return parking;
        }

        public Accessibility getAccessibility() {
            return accessibility;
        }

        public Gates getGates() {
            return gates;
        }

        public List<String> getFacilities() {
            return facilities;
        }

        public Map<String, TrainTimings> getFirstLastTrainTimings() {
            return firstLastTrainTimings;
        }

        public List<Lift> getLifts() {
            return lifts;
        }

        /**
         * Covers every field except lifts, so lift data never appears in this text. Nested values
         * print through their own toString, and types without one print the default object form.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "stationName='" + stationName + '\'' +
                    ", stationCode='" + stationCode + '\'' +
                    ", lines=" + lines +
                    ", parking=" + parking +
                    ", accessibility=" + accessibility +
                    ", gates=" + gates +
                    ", facilities=" + facilities +
                    ", firstLastTrainTimings=" + firstLastTrainTimings +
                    '}';
        }

        public static class Line implements Serializable{
            @SerializedName("name")
            private String name;

            @SerializedName("type")
            private String type;

            @SerializedName("primary_color_code")
            private String primaryColorCode;

            @SerializedName("platforms")
            private List<Platform> platforms;

            /**
             * Declared as HashMap, so Gson builds a HashMap here. Keys and values stay the JSON's
             * strings, and Line.toString leaves this field out.
             */
            @SerializedName("frequency")
            private HashMap<String,String> frequency;

            public HashMap<String, String> getFrequency() {
                return frequency;
            }

            public String getName() {
                return name;
            }

            public List<Platform> getPlatforms() {
                return platforms;
            }

            public String getPrimaryColorCode() {
                return primaryColorCode;
            }

            public String getType() {
                return type;
            }

            @Override
            public String toString() {
                return "Line{" +
                        "name='" + name + '\'' +
                        ", type='" + type + '\'' +
                        ", primaryColorCode='" + primaryColorCode + '\'' +
                        ", platforms=" + platforms +
                        '}';
            }

            public static class Platform implements Serializable{
                /**
                 * An int, so a missing or null number reads as 0. That cannot be told apart from a
                 * platform numbered 0.
                 */
                @SerializedName("number")
                private int number;

                @SerializedName("direction")
                private String direction;

                @SerializedName("towards")
                private String towards;

                @SerializedName("next_station")
                private String nextStation;

                public String getDirection() {
                    return direction;
                }

                public String getNextStation() {
                    return nextStation;
                }

                public int getNumber() {
                    return number;
                }

                public String getTowards() {
                    return towards;
                }

                @Override
                public String toString() {
                    return "Platform{" +
                            "number=" + number +
                            ", direction='" + direction + '\'' +
                            ", towards='" + towards + '\'' +
                            ", nextStation='" + nextStation + '\'' +
                            '}';
                }
            }
        }

        public static class Parking implements Serializable{
            /**
             * available and details come from separate keys. Nothing here ties a present details
             * object to available being true.
             */
            @SerializedName("available")
            private boolean available;

            @SerializedName("details")
            private Details details;

            public Details getDetails() {
                return details;
            }

            public boolean isAvailable() {
                return available;
            }

            public static class Details implements Serializable{
                @SerializedName("parking_code")
                private String parkingCode;

                /**
                 * The three capacities are ints, so an absent count reads as 0.
                 */
                @SerializedName("capacity_car")
                private int capacityCar;

                @SerializedName("capacity_cycle")
                private int capacityCycle;

                @SerializedName("capacity_motorcycle")
                private int capacityMotorcycle;

                @SerializedName("location")
                private String location;

                @SerializedName("provider")
                private String provider;

                /**
                 * Holds any number of gate code strings, or null when the key is absent.
                 */
                @SerializedName("nearest_gate_code")
                private List<String> nearestGateCode;

                public int getCapacityCar() {
                    return capacityCar;
                }

                public int getCapacityCycle() {
                    return capacityCycle;
                }

                public int getCapacityMotorcycle() {
                    return capacityMotorcycle;
                }

                public String getLocation() {
                    return location;
                }

                public List<String> getNearestGateCode() {
                    return nearestGateCode;
                }

                public String getParkingCode() {
                    return parkingCode;
                }

                public String getProvider() {
                    return provider;
                }
            }
        }

        public static class Accessibility implements Serializable{
            /**
             * False both when the key says false and when it is missing.
             */
            @SerializedName("wheelchair_accessible")
            private boolean wheelchairAccessible;

            @SerializedName("features")
            private List<String> features;

            public List<String> getFeatures() {
                return features;
            }

            public boolean isWheelchairAccessible() {
                return wheelchairAccessible;
            }
        }

        public static class Gates implements Serializable{
            /**
             * Read from its own key, not counted from details, so it need not equal
             * details.size().
             */
            @SerializedName("total")
            private int total;

            @SerializedName("details")
            private List<GateDetail> details;

            public List<GateDetail> getDetails() {
                return details;
            }

            public int getTotal() {
                return total;
            }

            public static class GateDetail implements Serializable {
                @SerializedName("id")
                private String id;

                /**
                 * Text, although the constructor fills it from an int.
                 */
                @SerializedName("number")
                private String number;

                @SerializedName("location")
                private List<String> location;

                @SerializedName("wheelchair_accessible")
                private boolean wheelchairAccessible;

                /**
                 * Stores the decimal text of the int parameter String as number, so 3 becomes "3".
                 * It keeps the given location list by reference; id stays null and
                 * wheelchairAccessible false. Gson sets fields by reflection, so values read from
                 * JSON do not pass through this constructor.
                 */
                public GateDetail(int String, List<String> location) {
                    this.number = Integer.toString(String);
                    this.location = location;
                }

                public String getId() {
                    return id;
                }

                public List<String> getLocation() {
                    return location;
                }

                public String getNumber() {
                    return number;
                }

                public boolean isWheelchairAccessible() {
                    return wheelchairAccessible;
                }

                /**
                 * The setters let any field change after construction, including the id the
                 * constructor leaves unset.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public void setLocation(List<String> location) {
                    this.location = location;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setWheelchairAccessible(boolean wheelchairAccessible) {
                    this.wheelchairAccessible = wheelchairAccessible;
                }
            }
        }

        /**
         * Both times are kept as raw strings; this class does no parsing or format check.
         */
        public static class TrainTimings implements Serializable{
            @SerializedName("first_train")
            private String firstTrain;

            @SerializedName("last_train")
            private String lastTrain;

            public String getFirstTrain() {
                return firstTrain;
            }

            public String getLastTrain() {
                return lastTrain;
            }
        }

        /**
         * Field and accessor names follow the JSON's underscore keys. Each end of the lift is
         * described by an id, a type and a name.
         */
        public static class Lift implements Serializable{
            @SerializedName("source_id")
            private String source_id;

            @SerializedName("destination_id")
            private String destination_id;

            @SerializedName("source_type")
            private String source_type;

            @SerializedName("destination_type")
            private String destination_type;

            @SerializedName("source_name")
            private String source_name;

            @SerializedName("destination_name")
            private String destination_name;

            /**
             * A boolean, so a missing key reads as false.
             */
            @SerializedName("bidirectional")
            private boolean bidirectional;

            public String getDestination_id() {
                return destination_id;
            }

            public String getDestination_name() {
                return destination_name;
            }

            public String getDestination_type() {
                return destination_type;
            }

            public String getSource_id() {
                return source_id;
            }

            public String getSource_name() {
                return source_name;
            }

            public String getSource_type() {
                return source_type;
            }

            public boolean isBidirectional() {
                return bidirectional;
            }

            /**
             * Like GateDetail, Lift has a setter for every field, so instances can be changed
             * after parsing.
             */
            public void setBidirectional(boolean bidirectional) {
                this.bidirectional = bidirectional;
            }

            public void setDestination_id(String destination_id) {
                this.destination_id = destination_id;
            }

            public void setDestination_name(String destination_name) {
                this.destination_name = destination_name;
            }

            public void setDestination_type(String destination_type) {
                this.destination_type = destination_type;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public void setSource_type(String source_type) {
                this.source_type = source_type;
            }
        }

    }
}
