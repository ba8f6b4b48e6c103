/*
 * Keeps shared control settings (tone, input mode, output mode and an enabled flag) in one static
 * instance that initialize creates.
 */
package com.nortalix.data;

public class ControlState
{
    /**
     * getInstance returns null until initialize has run; later initialize calls keep the first
     * instance.
     */
    static ControlState instance;
    int tone;
    byte inputMode, outputMode;
    public boolean enabled = false;

    public static ControlState getInstance()
    {
        return instance;
    }

    public static void initialize()
    {
        if (instance == null)
        {
            instance = new ControlState();
        }
    }

    public byte getInputMode()
    {
        return inputMode;
    }

    public byte getOutputMode()
    {
        return outputMode;
    }

    public void setInputMode(byte val)
    {
        inputMode = val;
    }

    public void setOutputMode(byte val)
    {
        outputMode = val;
    }

    public int getTone()
    {
        return tone;
    }

    public void setTone(int tone)
    {
        this.tone = tone;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
