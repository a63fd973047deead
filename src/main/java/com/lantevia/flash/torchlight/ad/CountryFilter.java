/*
 * Matches the default locale's country code by prefix against two fixed lists.
 */
package com.lantevia.flash.torchlight.ad;

import java.util.Locale;

public class CountryFilter {
    private static final String[] excludedCountries = {"az", "bd", "nt", "kh", "ir", "lk", "ge", "kg", "dz", "mk", "yv", "bz", "sr", "mn", "lf", "rw", "tg", "la", "ni", "bt", "me", "rb", "rl", "md", "rh", "hn", "al", "ye", "jo", "sd", "sv", "lk", "am", "uz", "mz", "tz", "sl", "bn", "sy", "np", "py", "bo", "np", "hn", "py", "ba", "ge", "af", "tn"};

    static String[] includedCountries = {"pk", "az", "iq", "bd", "kh", "dz", "ir", "ai", "eg", "la", "ve", "sy", "np"};

    public static boolean isListedCountry() {
        // getCountry gives a code such as "pk" or an empty string. indexOf(code) == 0 is a prefix
        // match, and an empty code matches nothing, so "" returns false.
        String userCountry = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
        boolean listed = false;
        for (int i = 0; i < includedCountries.length; i++) {
            if (userCountry.indexOf(includedCountries[i]) == 0) {
                listed = true;
                break;
            }
        }
        return listed;
    }

    /**
     * Returns true when no excluded code matches: "us" gives true, "ir" gives false and "" gives
     * true.
     */
    public static boolean isUnlistedCountry() {
        String userCountry = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
        boolean unsuitable = false;
        for (int i = 0; i < excludedCountries.length; i++) {
            if (userCountry.indexOf(excludedCountries[i]) == 0) {
                unsuitable = true;
                break;
            }
        }
        return !unsuitable;
    }
}
