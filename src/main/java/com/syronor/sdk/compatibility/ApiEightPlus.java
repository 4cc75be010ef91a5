/*
 * Returns the AudioManager action string for SCO audio state changes, kept in a class targeted at
 * API level 8.
 */
package com.syronor.sdk.compatibility;

import android.annotation.TargetApi;
import android.media.AudioManager;

@TargetApi(8)
public class ApiEightPlus {
	public static String getAudioManagerEventForBluetoothConnectionStateChangedEvent()
	{
		return AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED;
	}
}
