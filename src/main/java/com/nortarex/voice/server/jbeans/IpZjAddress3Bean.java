package com.nortarex.voice.server.jbeans;

/**
 * One entry of the ip-api.com batch reply; query is the address that was looked up.
 */
public class IpZjAddress3Bean {
    private String query;
    private String country;
    private String city;

    public String getQuery() {
        return query;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
