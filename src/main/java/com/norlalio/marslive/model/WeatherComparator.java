package com.norlalio.marslive.model;

import java.util.Comparator;

/**
 * Orders by sol in descending order. The comparison is on strings, so "9" sorts before "10"; a
 * null sol throws NullPointerException.
 */
public class WeatherComparator implements Comparator<Weather> {
    @Override
    public int compare(Weather o1, Weather o2) {
        return ( o2.sol).compareTo(o1.sol);
    }
}
