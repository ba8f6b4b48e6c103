/*
 * Holds the latest vehicle readings in one shared instance. These cover closure states, engine and
 * driver inputs, service values, climate settings and a connection flag. initialize creates the
 * instance once and getInstance returns it, or null before then. The fields are public as well as
 * wrapped by setters, which store values unchecked.
 */
package com.nortalix.data;

public class VehicleStatus
{
    static VehicleStatus instance;
    /**
     * steerAngle, brakeForce, throttle, rpm and torque start at 9999, so they read as 9999 until a
     * setter runs. hood, trunk, both doors and both windows start at 0.
     */
    public short steerAngle = 9999, brakeForce = 9999, throttle = 9999, hood, trunk, doorRear, doorFront, windowFront,
            windowRear, rpm = 9999, torque = 9999;
    /**
     * oilLife, fuelRange, tirePressure, batteryVoltage and coolantTemp likewise start at 9999,
     * while sunroof starts at 0.
     */
    public int oilLife = 9999, fuelRange = 9999, tirePressure = 9999, sunroof, batteryVoltage = 9999, coolantTemp = 9999;
    public byte climateMode, fanSpeed;
    public boolean connected = false;

    public int getBatteryVoltage()
    {
        return batteryVoltage;
    }

    public void setBatteryVoltage(int value)
    {
        this.batteryVoltage = value;
    }

    private VehicleStatus()
    {

    }

    public static VehicleStatus getInstance()
    {
        return instance;
    }

    public static void initialize()
    {
        if (instance == null)
        {
            instance = new VehicleStatus();
        }
    }

    public void setTirePressure(int value)
    {
        this.tirePressure = value;
    }

    public void setOilLife(int value)
    {
        this.oilLife = value;
    }

    public void setFuelRange(int value)
    {
        this.fuelRange = value;
    }

    public void setCoolantTemp(int value)
    {
        this.coolantTemp = value;
    }

    public void setRpm(short value)
    {
        this.rpm = value;
    }

    public void setThrottle(short value)
    {
        this.throttle = value;
    }

    public void setSteerAngle(short value)
    {
        this.steerAngle = value;
    }

    public void setBrakeForce(short value)
    {
        this.brakeForce = value;
    }

    /**
     * torque and coolantTemp are set in this class but have no getters here, so readers use the
     * public fields.
     */
    public void setTorque(short value)
    {
        this.torque = value;
    }

    public void setClimateMode(byte value)
    {
        climateMode = value;
    }

    public void setFanSpeed(byte value)
    {
        fanSpeed = value;
    }

    public byte getClimateMode()
    {
        return climateMode;
    }

    public byte getFanSpeed()
    {
        return fanSpeed;
    }

    /**
     * True only when all seven closure fields are 0: sunroof, trunk, hood, both windows and both
     * doors. A fresh instance returns true, since none of these is initialised to another value.
     */
    public boolean isAllZero()
    {
        return (sunroof == 0 && trunk == 0 && hood == 0 && windowRear == 0 && windowFront == 0 && doorRear == 0 && doorFront == 0);
    }

    public void setConnected(boolean connected)
    {
        this.connected = connected;
    }

    public short getHood()
    {
        return hood;
    }

    public int getSunroof()
    {
        return sunroof;
    }

    public short getTrunk()
    {
        return trunk;
    }

    public short getDoorFront()
    {
        return doorFront;
    }

    public short getDoorRear()
    {
        return doorRear;
    }

    public short getWindowFront()
    {
        return windowFront;
    }

    public short getWindowRear()
    {
        return windowRear;
    }

    public int getOilLife()
    {
        return oilLife;
    }

    public int getFuelRange()
    {
        return fuelRange;
    }

    public int getTirePressure()
    {
        return tirePressure;
    }

    public short getSteerAngle()
    {
        return steerAngle;
    }

    public short getBrakeForce()
    {
        return brakeForce;
    }

    public short getThrottle()
    {
        return throttle;
    }

    public short getRpm()
    {
        return rpm;
    }

    public void setSunroof(int val)
    {
        sunroof = val;
    }

    public void setTrunk(short val)
    {
        trunk = val;
    }

    public void setHood(short val)
    {
        hood = val;
    }

    public void setWindowRear(short val)
    {
        windowRear = val;
    }

    public void setWindowFront(short val)
    {
        windowFront = val;
    }

    public void setDoorRear(short val)
    {
        doorRear = val;
    }

    public void setDoorFront(short val)
    {
        doorFront = val;
    }

}
