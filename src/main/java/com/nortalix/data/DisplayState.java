/*
 * Stores display settings and warning values in one shared instance that initialize creates once
 * and getInstance returns.
 */
package com.nortalix.data;

public class DisplayState
{
    static DisplayState instance;
    /**
     * The fields are public, so values can change without the setters. nightMode, gamma and
     * temperature have no getters here, so readers use the fields directly, and temperature has no
     * setter either.
     */
    public boolean nightMode = false;
    public int dteWarning, doorOpenWarning, overspeedWarning, parkLampWarning, tyrePressureWarning, tyreTemperatureWarning, gamma, temperature;

    private DisplayState()
    {

    }

    /**
     * Returns null until initialize has been called.
     */
    public static DisplayState getInstance()
    {
        return instance;
    }

    public static void initialize()
    {
        if (instance == null)
        {
            instance = new DisplayState();
        }
    }

    public int getDteWarning()
    {
        return dteWarning;
    }

    public int getDoorOpenWarning()
    {
        return doorOpenWarning;
    }

    public int getOverspeedWarning()
    {
        return overspeedWarning;
    }

    public int getParkLampWarning()
    {
        return parkLampWarning;
    }

    public int getTyrePressureWarning()
    {
        return tyrePressureWarning;
    }

    public int getTyreTemperatureWarning()
    {
        return tyreTemperatureWarning;
    }

    /**
     * Setters store the value as given, without range checks.
     */
    public void setDteWarning(int value)
    {
        dteWarning = value;
    }

    public void setDoorOpenWarning(int value)
    {
        doorOpenWarning = value;
    }

    public void setOverspeedWarning(int value)
    {
        overspeedWarning = value;
    }

    public void setParkLampWarning(int value)
    {
        parkLampWarning = value;
    }

    public void setGamma(int value)
    {
        gamma = value;
    }

    public void setTyrePressureWarning(int value)
    {
        tyrePressureWarning = value;
    }

    public void setTyreTemperatureWarning(int value)
    {
        tyreTemperatureWarning = value;
    }
}
