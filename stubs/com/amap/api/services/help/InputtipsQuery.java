/* Stand-in for the AMap search SDK's InputtipsQuery (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.help;

/** What to suggest for: the typed text, in a city. */
public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
