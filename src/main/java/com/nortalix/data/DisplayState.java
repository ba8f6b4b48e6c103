package com.nortalix.data;

public class DisplayState
{
    static DisplayState instance;
    public boolean nightMode = false;
    public int contrast, saturation, hue, sharpness, tint, backlight, gamma, temperature;

    private DisplayState()
    {

    }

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

    public int getContrast()
    {
        return contrast;
    }

    public int getSaturation()
    {
        return saturation;
    }

    public int getHue()
    {
        return hue;
    }

    public int getSharpness()
    {
        return sharpness;
    }

    public int getTint()
    {
        return tint;
    }

    public int getBacklight()
    {
        return backlight;
    }

    public void setContrast(int value)
    {
        contrast = value;
    }

    public void setSaturation(int value)
    {
        saturation = value;
    }

    public void setHue(int value)
    {
        hue = value;
    }

    public void setSharpness(int value)
    {
        sharpness = value;
    }

    public void setGamma(int value)
    {
        gamma = value;
    }

    public void setTint(int value)
    {
        tint = value;
    }

    public void setBacklight(int value)
    {
        backlight = value;
    }
}
