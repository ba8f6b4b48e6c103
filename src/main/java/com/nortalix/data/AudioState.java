/*
 * Holds the app's audio settings in one shared instance, created by initialize and handed out by
 * getInstance. Callers write values through the setters and read them back through the getters. No
 * setter checks ranges: most store the value as given, while setSourceId also derives the display
 * name that getSourceName returns.
 */
package com.nortalix.data;

import com.nortalix.util.AppState;

public class AudioState
{
    /**
     * Null until initialize runs, so getInstance returns null before that; later initialize calls
     * keep the first instance.
     */
    static AudioState instance;
    byte subMode;
    int sourceIndex;
    String sourceName;
    /**
     * Public, so it can be written directly as well as through setMuted.
     */
    public boolean muted = false;
    int zone, bass, treble, loudness, fade, mid, gain, brightness, volumeLevel, rearVolume, subwoofer;
    byte mode;
    /**
     * Starts empty rather than null, so getLabel can be read before setLabel runs.
     */
    String label = "";
    int sourceId;

    private AudioState()
    {

    }

    public static AudioState getInstance()
    {
        return instance;
    }

    public static void initialize()
    {
        if (instance == null)
        {
            instance = new AudioState();
        }
    }

    public byte getMode()
    {
        return mode;
    }

    /**
     * Returns the int index widened to float.
     */
    public float getSourceIndex()
    {
        return sourceIndex;
    }

    public int getZone()
    {
        return zone;
    }

    public int getBass()
    {
        return bass;
    }

    public int getTreble()
    {
        return treble;
    }

    public int getLoudness()
    {
        return loudness;
    }

    public int getFade()
    {
        return fade;
    }

    public int getMid()
    {
        return mid;
    }

    public int getGain()
    {
        return gain;
    }

    public int getBrightness()
    {
        return brightness;
    }

    public int getVolumeLevel()
    {
        return volumeLevel;
    }

    public int getRearVolume()
    {
        return rearVolume;
    }

    public void setLoudness(int value)
    {
        this.loudness = value;
    }

    public void setFade(int value)
    {
        this.fade = value;
    }

    public void setMid(int value)
    {
        this.mid = value;
    }

    public void setLabel(String value)
    {
        this.label = value;
    }

    public void setGain(int value)
    {
        this.gain = value;
    }

    public void setBrightness(int value)
    {
        this.brightness = value;
    }

    public void setMode(byte b)
    {
        mode = b;
    }

    /**
     * Prints the new index to standard output before storing it.
     */
    public void setSourceIndex(int sourceInd)
    {
        System.out.println("source " + sourceInd);
        this.sourceIndex = sourceInd;
    }

    public void setMuted(boolean muted)
    {
        this.muted = muted;
    }

    public void setZone(int zoneId)
    {
        this.zone = zoneId;
    }

    public void setBass(int level)
    {
        this.bass = level;
    }

    public void setTreble(int level)
    {
        this.treble = level;
    }

    public String getLabel()
    {
        return label;
    }

    public int getSourceId()
    {
        return sourceId;
    }

    /**
     * Stores the id, then maps it to a display name. AppState.sourceMode chooses between two
     * switch statements, but both hold the same id-to-name table, so the name depends only on the
     * id. For example, 4 gives "Radio - AM" and 8 gives "USB - Audio". Any id outside 1 to 14
     * leaves srcName empty.
     */
    public void setSourceId(int value)
    {
        sourceId = value;
        System.out.println("source " + sourceId);
        String srcName = "";
        
        // A sourceMode of 1 takes this branch; every other value takes the else branch.
        if (AppState.sourceMode == 1)
        {

            switch (value) {
            case 1:
                srcName = "Radio - FM1";
                break;
            case 2:
                srcName = "Radio - FM2";
                break;
            case 3:
                srcName = "Radio - FM AST";
                break;
            case 4:
                srcName = "Radio - AM";
                break;
            case 5:
                srcName = "Radio - AM AST";
                break;
            case 6:
                srcName = "CD - Audio";
                break;
            case 7:
                srcName = "DVD";
                break;
            case 8:
                srcName = "USB - Audio";
                break;
            case 9:
                srcName = "IPOD";
                break;
            case 10:
                srcName = "BT Audio";
                break;
            case 11:
                srcName = "AUX";
                break;
            case 12:
                srcName = "CD - Video";
                break;
            case 13:
                srcName = "USB - Video";
                break;
            case 14:
                srcName = "DVD - Video";
                break;
            }

        }
        
        else
        {

            switch (value) {
            case 1:
                srcName = "Radio - FM1";
                break;
            case 2:
                srcName = "Radio - FM2";
                break;
            case 3:
                srcName = "Radio - FM AST";
                break;
            case 4:
                srcName = "Radio - AM";
                break;
            case 5:
                srcName = "Radio - AM AST";
                break;
            case 6:
                srcName = "CD - Audio";
                break;
            case 7:
                srcName = "DVD";
                break;
            case 8:
                srcName = "USB - Audio";
                break;
            case 9:
                srcName = "IPOD";
                break;
            case 10:
                srcName = "BT Audio";
                break;
            case 11:
                srcName = "AUX";
                break;
            case 12:
                srcName = "CD - Video";
                break;
            case 13:
                srcName = "USB - Video";
                break;
            case 14:
                srcName = "DVD - Video";
                break;
            }

        }

        // Assigned after the switch, so an unmatched id replaces the previous name with the empty
        // string.
        sourceName = srcName;
    }

    public void setVolumeLevel(int volume)
    {
        this.volumeLevel = volume;
        System.out.println("volumeLuvel  --  " + volume);
    }

    public void setRearVolume(int volume)
    {
        this.rearVolume = volume;
    }

    public void setSubwoofer(int value)
    {
        this.subwoofer = value;
    }

    public int getSubwoofer()
    {
        return subwoofer;
    }

    public byte getSubMode()
    {
        return subMode;
    }

    public void setSubMode(byte subMode)
    {
        this.subMode = subMode;
    }

    /**
     * Null until setSourceId has run at least once, since the field has no initial value.
     */
    public String getSourceName()
    {
        return sourceName;
    }
}
