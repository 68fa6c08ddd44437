package com.norlalio.marslive.model;

import java.util.Comparator;

/**
 * Orders by sol in descending order, comparing sols as numbers; a sol that is no number throws
 * NumberFormatException.
 */
public class WeatherComparator implements Comparator<Weather> {
    @Override
    public int compare(Weather o1, Weather o2) {
        return Integer.compare(Integer.parseInt(o2.sol), Integer.parseInt(o1.sol));
    }
}
