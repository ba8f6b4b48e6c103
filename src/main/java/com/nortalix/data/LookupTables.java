/*
 * Keeps two public string-keyed maps, one of doubles and one of integers, in a static instance.
 */
package com.nortalix.data;

import java.util.HashMap;

public class LookupTables
{
    static LookupTables instance;

    public HashMap<String, Double> doubleValues = new HashMap<String, Double>();
    public HashMap<String, Integer> intValues = new HashMap<String, Integer>();

    private LookupTables()
    {

    }

    /**
     * Each call replaces the instance and its maps.
     */
    public static void initialize()
    {
        instance = new LookupTables();
    }
}
