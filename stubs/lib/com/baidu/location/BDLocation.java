// Stand-in for Baidu location SDK (com.baidu.location, not served by any registry): only the members this app calls.
package com.baidu.location;

/** One location result. */
public class BDLocation {

    /** Location failed: the conditions for locating (network, satellites, permission) were not met. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final String city;

    BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    /** The kind of result, e.g. TypeCriteriaException for a failure. */
    public int getLocType() {
        return locType;
    }

    /** The city's name, or null when it is not known. */
    public String getCity() {
        return city;
    }
}
