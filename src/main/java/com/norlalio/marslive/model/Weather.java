/*
 * Represents one sol's weather readings, with every value stored as text. That includes
 * numeric-looking values such as the sol itself, so WeatherComparator has to parse it before
 * ordering. The class offers a getter and setter for each field, and toMap flattens the record
 * into a key-value map. Because toMap is marked with Firebase's @Exclude, Firebase serialization
 * does not treat it as a property.
 */
package com.norlalio.marslive.model;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public class Weather {


    /**
     * Stored as text; WeatherComparator sorts by parsing it as an int, and it throws if the text
     * is not a whole number.
     */
    public String sol;
    public String season;
    public String firstUTC;
    public String lastUTC;
    public String maxATTemp;
    public String minATTemp;
    public String maxHWS;
    public String minHWS;
    public String maxPRE;
    public String minPRE;
    public String avgTemp;
    public String avgHWS;
    public String avgPRE;
    public String compassPoint;

    /**
     * The parameter order differs from the field order: avgHWS, avgPRE and avgTemp come after
     * minPRE, with compassPoint last. Callers pass arguments by position, so swapping any two of
     * these stores a value under the wrong field without any error.
     */
    public Weather(String sol, String season, String firstUTC, String lastUTC, String maxATTemp, String minATTemp, String maxHWS, String minHWS, String maxPRE, String minPRE, String avgHWS, String avgPRE, String avgTemp, String compassPoint) {
        this.sol = sol;
        this.season = season;
        this.firstUTC = firstUTC;
        this.lastUTC = lastUTC;
        this.maxATTemp = maxATTemp;
        this.minATTemp = minATTemp;
        this.maxHWS = maxHWS;
        this.minHWS = minHWS;
        this.maxPRE = maxPRE;
        this.minPRE = minPRE;
        this.avgHWS = avgHWS;
        this.avgPRE = avgPRE;
        this.avgTemp = avgTemp;
        this.compassPoint = compassPoint;
    }


    public String getSol() {
        return sol;
    }


    public void setSol(String sol) {
        this.sol = sol;
    }


    public String getSeason() {
        return season;
    }


    public void setSeason(String season) {
        this.season = season;
    }


    public String getFirstUTC() {
        return firstUTC;
    }


    public void setFirstUTC(String firstUTC) {
        this.firstUTC = firstUTC;
    }


    public String getLastUTC() {
        return lastUTC;
    }


    public void setLastUTC(String lastUTC) {
        this.lastUTC = lastUTC;
    }


    public String getMaxATTemp() {
        return maxATTemp;
    }


    public void setMaxATTemp(String maxATTemp) {
        this.maxATTemp = maxATTemp;
    }


    public String getMinATTemp() {
        return minATTemp;
    }


    public void setMinATTemp(String minATTemp) {
        this.minATTemp = minATTemp;
    }


    public String getMaxHWS() {
        return maxHWS;
    }


    public void setMaxHWS(String maxHWS) {
        this.maxHWS = maxHWS;
    }


    public String getMinHWS() {
        return minHWS;
    }


    public void setMinHWS(String minHWS) {
        this.minHWS = minHWS;
    }


    public String getMaxPRE() {
        return maxPRE;
    }


    public void setMaxPRE(String maxPRE) {
        this.maxPRE = maxPRE;
    }


    public String getMinPRE() {
        return minPRE;
    }


    public void setMinPRE(String minPRE) {
        this.minPRE = minPRE;
    }


    public String getAvgHWS() {
        return avgHWS;
    }


    public void setAvgHWS(String avgHWS) {
        this.avgHWS = avgHWS;
    }


    public String getAvgPRE() {
        return avgPRE;
    }


    public void setAvgPRE(String avgPRE) {
        this.avgPRE = avgPRE;
    }


    public String getAvgTemp() {
        return avgTemp;
    }


    public void setAvgTemp(String avgTemp) {
        this.avgTemp = avgTemp;
    }


    public String getCompassPoint() {
        return compassPoint;
    }


    public void setCompassPoint(String compassPoint) {
        this.compassPoint = compassPoint;
    }



    /**
     * Builds a new map with fourteen entries, one for each field, and null values are kept as
     * entries. Most keys repeat the field name, but the four max and min wind and pressure keys
     * add a Temp suffix, so a reader of the map must look up "maxHWSTemp" rather than "maxHWS".
     */
    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("sol", sol);
        result.put("season", season);
        result.put("firstUTC", firstUTC);
        result.put("lastUTC", lastUTC);
        result.put("maxATTemp", maxATTemp);
        result.put("minATTemp", minATTemp);
        // The key differs from the field name maxHWS, and the same pattern holds for minHWS,
        // maxPRE and minPRE below. The average wind and pressure keys match their fields.
        result.put("maxHWSTemp", maxHWS);
        result.put("minHWSTemp", minHWS);
        result.put("maxPRETemp", maxPRE);
        result.put("minPRETemp", minPRE);
        result.put("avgTemp", avgTemp);
        result.put("avgHWS", avgHWS);
        result.put("avgPRE", avgPRE);
        result.put("compassPoint", compassPoint);
        return result;
    }
}
