/*
 * Precomputes two linear lookup tables, indexed 0 to 254, when its single instance is first
 * created. It also holds range fields that have getters but no setters in this class.
 */
package com.nortalix.data;

import java.util.HashMap;

public class ScaleTables
{
    static ScaleTables instance;
    double baseValue;
    int threshold, maxValue, minValue, highValue, lowValue, midValue, peak;
    public boolean active = false;

    public HashMap<Integer, Integer> intScale = new HashMap<Integer, Integer>();
    public HashMap<Integer, Double> doubleScale = new HashMap<Integer, Double>();

    private ScaleTables()
    {
        // The tables are filled in the constructor, so they are ready as soon as initialize
        // returns.
        buildDoubleTable();
        buildIntTable();
    }

    public static ScaleTables getInstance()
    {
        return instance;
    }

    public static void initialize()
    {
        if (instance == null)
        {
            instance = new ScaleTables();
        }
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public int getThreshold()
    {
        return threshold;
    }

    public int getLowValue()
    {
        return lowValue;
    }

    public int getMidValue()
    {
        return midValue;
    }

    public int getPeak()
    {
        return peak;
    }

    public int getHighValue()
    {
        return highValue;
    }

    public double getBaseValue()
    {
        return baseValue;
    }

    public int getMinValue()
    {
        return minValue;
    }

    public void setActive(boolean value)
    {
        this.active = value;
    }

    public void buildDoubleTable()
    {
        // Maps i to -40 + 0.5 × i: 0 gives -40.0, 100 gives 10.0 and 254 gives 87.0. The 0.5 step
        // is exact in binary, so no rounding error builds up, and index 255 or more has no entry.
        double temp = -40.0;
        for (int i = 0; i < 255; i++)
        {
            doubleScale.put(i, temp);
            temp += 0.5;
        }
    }

    public void buildIntTable()
    {
        // Maps i to i - 40, so 40 gives 0 and 254 gives 214.
        int temp = -40;
        for (int i = 0; i < 255; i++)
        {
            intScale.put(i, temp);
            temp++;
        }
    }

}
