/*
 * Callback that BatteryReceiver calls with raw battery status, level and scale.
 */
package com.daldania.voice.clock.view;

public interface BatteryListener
{
    void onBatteryChanged(int status, int level, int scale);
}
