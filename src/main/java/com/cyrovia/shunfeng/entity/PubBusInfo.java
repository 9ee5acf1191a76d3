/*
 * A bus line built in code rather than parsed: a name and its stations in travel order, each with
 * latitude and longitude in degrees. Both classes are Serializable so the line can sit in fragment
 * arguments.
 */
package com.cyrovia.shunfeng.entity;

import java.io.Serializable;
import java.util.List;

public class PubBusInfo implements Serializable {
    private String name;
    /**
     * The list order is the station order. PublicBusFragment reverses a copy of it, so the list
     * given here keeps its order.
     */
    private List<Station> stations;

    public PubBusInfo(String name, List<Station> stations) {
        this.name = name;
        this.stations = stations;
    }

    public String getName() {
        return name;
    }

    public List<Station> getStations() {
        return stations;
    }

    public static class Station implements Serializable {
        private String name;
        private double lat;
        private double lng;

        public Station(String name, double lat, double lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
