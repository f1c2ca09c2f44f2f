/*
 * Checks a name against a filter with one forward scan over both strings, where neither index ever
 * moves back.
 */
package com.elritra.scrollrecycler.utilities_fs;

public class StringMatcher {
    // Skips leading characters of name until the first match, then requires the
    // whole filter to follow as consecutive characters.
    public static boolean match(String name, String filter) {
        boolean matched = false;
        if (name != null && filter != null) {
            // A filter longer than the name can never fit, so this returns false before scanning.
            if (filter.length() > name.length()) {
                return false;
            }
            // An empty filter matches any non-null name.
            if (filter.length() == 0) {
                return true;
            }
            int filterindex = 0;
            int nameindex = 0;
            do {
                if (filter.charAt(filterindex) == name.charAt(nameindex)) {
                    nameindex++;
                    filterindex++;
                } else {
                    // After part of the filter has matched, a mismatch ends the scan instead of
                    // restarting. Example: name "report" with filter "po" skips r and e, then
                    // matches p and o, and returns true.
                    if (filterindex > 0) {
                        break;
                    }
                    nameindex++;
                }
            } while (nameindex < name.length() && filterindex < filter.length());
            if (filterindex == filter.length()) {
                matched = true;
            }
            return matched;
        }
        // A null name or a null filter gives false.
        return matched;
    }
}
