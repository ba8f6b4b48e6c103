/*
 * Creates one static instance on the first initialize call and keeps it afterwards.
 */
package com.nortalix.data;

public class SingletonHolder
{
    static SingletonHolder instance;

    public static void initialize()
    {
        if (instance == null)
        {
            instance = new SingletonHolder();
        }
    }
}
