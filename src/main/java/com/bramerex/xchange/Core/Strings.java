/*
 * Static helpers that test one string, or every string in a varargs list, for being null or empty.
 */
package com.bramerex.xchange.Core;

public class Strings {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.equals("");
    }
    /**
     * Returns true for a null array or as soon as any element is null or empty. An empty array
     * returns false because the loop never runs.
     */
    public static boolean isAnyNullOrEmpty(String... strings){
        if(strings == null)
            return true;

        for(String s: strings){
            if(isNullOrEmpty(s))
                return true;
        }

        return false;
    }
}
