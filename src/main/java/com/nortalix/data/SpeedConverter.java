/*
 * Converts raw speed ticks to a rounded speed through a precomputed table. It also holds left and
 * right levels, a last value, a tick counter and a ready flag for callers to share. getSpeed
 * returns 0 until convert has matched a tick.
 */
package com.nortalix.data;

import android.util.Log;

import java.util.HashMap;

public class SpeedConverter
{
    static SpeedConverter instance;
    int tickCount = 0;
    int lastValue = 0, speed;
    public boolean ready = false;
    byte leftLevel, rightLevel;
    HashMap<String, Float> speedTable = new HashMap<String, Float>();

    /**
     * Builds 19200 entries keyed by the tick's decimal string, each value being tick / 64. The
     * step 0.015625 is a power of two, so every sum in this range stays exact.
     */
    private SpeedConverter()
    {
        float speedTemp = 0.000000f;
        for (int i = 0; i < 19200; i++)
        {
            speedTable.put(i + "", speedTemp);
            speedTemp += 0.015625f;
        }
    }

    /**
     * Unlike the other holders, this creates the instance on demand, so it never returns null.
     */
    public static SpeedConverter getInstance()
    {
        if (instance == null)
        {
            instance = new SpeedConverter();
        }
        return instance;
    }

    public static void initialize()
    {
        if (instance == null)
        {
            instance = new SpeedConverter();
        }
    }

    /**
     * Looks up the tick and rounds it to the nearest whole number: 640 gives 10.0 and speed 10,
     * and 96 gives 1.5 and speed 2. A tick outside 0 to 19199 has no entry and leaves the previous
     * speed in place.
     */
    public void convert(int speedTick)
    {
        if (speedTable != null)
        {
            if (speedTable.containsKey(speedTick + ""))
            {
                float val = 0.000000f;
                val += speedTable.get(speedTick + "");
                speed = Math.round(val);
                Log.e("float speed=>", "" + val);
                Log.e("converted speed=>", "" + speed);
            }
        }
    }

    public int getSpeed()
    {
        return speed;
    }

    public void setLeftLevel(byte level)
    {
        this.leftLevel = level;
    }

    public void setRightLevel(byte level)
    {
        this.rightLevel = level;
    }

    public byte getLeftLevel()
    {
        return leftLevel;
    }

    public byte getRightLevel()
    {
        return rightLevel;
    }

    public int getLastValue()
    {
        return lastValue;
    }

    public void incrementTickCount()
    {
        this.tickCount++;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    public void resetTickCount()
    {
        this.tickCount = 0;
    }

    public boolean getReady()
    {
        return this.ready;
    }

    public int getTickCount()
    {
        return tickCount;
    }

    public void setLastValue(int value)
    {
        this.lastValue = value;
    }
}
