/*
 * Logs, under the BTReceiver tag at error level, the address of the Bluetooth device carried in a
 * broadcast intent's EXTRA_DEVICE extra.
 */
package com.nortarex.voice.swing;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BTReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		//蓝牙设备
		BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		// A broadcast without EXTRA_DEVICE gives a null device, and this first call then throws a
		// NullPointerException.
		bluetoothDevice.getName();
		bluetoothDevice.getAddress();
		bluetoothDevice.getBluetoothClass().getDeviceClass(); //设备的类型
		
		Log.e("BTReceiver","===="+bluetoothDevice.getAddress());
		
	}

}
