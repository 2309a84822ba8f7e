/*
 * Shows a panel of toggles that mirror device settings (airplane mode, brightness mode, Bluetooth,
 * mobile data, flashlight, location, ringer and vibrate, Wi-Fi) and changes them either directly
 * or by opening the matching system settings screen. Button state comes in three ways: onResume
 * re-reads the settings, onActivityResult re-reads the one matching the request code on return
 * from a settings screen, and the inner receivers and the torch callback refresh buttons as the
 * system reports changes. onCreate builds the views before registering receivers and the torch
 * callback because those write to the button fields, and onDestroy unregisters them. The torch
 * flag and camera id are shared between the torch callback and toggleFlashlight.
 */
package com.veldaren.rocketl.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.themes.packs.IconPackChooserActivity;

import java.lang.reflect.Method;

import timber.log.Timber;

public class SettingsMainActivity extends Activity
{
	/**
	 * Kept so onDestroy can unregister the same instances that initReceivers registered.
	 */
	private AirplaneModeBroadcastReceiver airplaneModeBroadcastReceiver;
	private BluetoothStatusBroadcastReceiver bluetoothStatusBroadcastReceiver;
	private ConnectivityBroadcastReceiver connectivityBroadcastReceiver;
	private GPSBroadcastReceiver gpsBroadcastReceiver;
	private RingerModeBroadcastReceiver ringerModeBroadcastReceiver;

	/**
	 * Assigned in initViews and read by the receivers and the torch callback, so they must be set
	 * before any of those can fire.
	 */
	ToggleButton buttonAirplane;
	ImageButton buttonAutoBright;
	ToggleButton buttonWifi;
	ToggleButton buttonBluetooth;
	ToggleButton buttonCellular;
	ToggleButton buttonFlashlight;
	ImageButton buttonLauncherApp;
	ToggleButton buttonLocation;
	ToggleButton buttonRinger;
	ImageButton buttonSystemApp;
	ImageButton buttonThemeApp;
	ToggleButton buttonVibrate;

	/**
	 * Written only by SettingsTorchCallback; toggleFlashlight compares the requested state against
	 * it, so only a real change reaches setTorchMode.
	 */
	private boolean isTorchOn;
	/**
	 * First id from getCameraIdList, set in initTorch; stays null when the device reports no flash
	 * or no cameras.
	 */
	private String cameraId;
	/**
	 * Created only on API 23 and above; onDestroy uses a non-null value as the sign that it was
	 * registered.
	 */
	private SettingsTorchCallback settingsTorchCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		// Views first, then receivers and the torch callback, since every callback ends in
		// setChecked on one of the button fields.
		initViews();
		initReceivers();
		initTorch();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs on every return to the foreground, which also covers settings that have no receiver
		// here, such as brightness mode. The flashlight is not re-read here; its button follows
		// the torch callback.
		initAirplane();
		initAutoBrightness();
		initBluetooth();
		initCellular();
		initLocation();
		initRinger();
		initWiFi();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Each code matches a startActivityForResult in initViews or toggleAutoBrightness: 385
		// data usage, 384 display settings, 387 airplane settings. The result code and data are
		// ignored; only the current state is read again. Code 382 from the system settings button
		// has no case here and relies on onResume.
		switch (requestCode)
		{
			case 385:
			{
				initCellular();
			}
			break;

			case 384:
			{
				initAutoBrightness();
			}
			break;

			case 387:
			{
				initAirplane();
			}
			break;

			case 383:
				initLocation();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] grantPermissions, int[] grantResults)
	{
		// Request code 386 re-reads both ringer and vibrate toggles; any other code is ignored.
		if (requestCode == 386)
		{
			initRinger();
		}
	}

	@Override
	public void finish()
	{
		super.finish();

		// Called after super.finish so the exit uses these animations, with the panel sliding
		// down.
		overridePendingTransition(R.anim.activity_no_slide, R.anim.activity_slide_down);
	}

	@Override
	protected void onDestroy()
	{
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so each one is unregistered only if initReceivers created it.
		if (airplaneModeBroadcastReceiver != null)
		{
			unregisterReceiver(airplaneModeBroadcastReceiver);
		}

		if (bluetoothStatusBroadcastReceiver != null)
		{
			unregisterReceiver(bluetoothStatusBroadcastReceiver);
		}

		if (connectivityBroadcastReceiver != null)
		{
			unregisterReceiver(connectivityBroadcastReceiver);
		}

		if (gpsBroadcastReceiver != null)
		{
			unregisterReceiver(gpsBroadcastReceiver);
		}

		if (ringerModeBroadcastReceiver != null)
		{
			unregisterReceiver(ringerModeBroadcastReceiver);
		}

		// Same API 23 condition as the registration in initTorch; a failed unregister is logged
		// and teardown continues.
		if ((settingsTorchCallback != null) && (Build.VERSION.SDK_INT >= 23))
		{
			CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

			if (cameraManager != null)
			{
				try
				{
					cameraManager.unregisterTorchCallback(settingsTorchCallback);
				}
				catch (IllegalArgumentException e)
				{
					Timber.e(e);
				}
			}
		}

		super.onDestroy();
	}

	private void initAirplane()
	{
		// Any nonzero value counts as on; the default of 0 reads as off when the setting is
		// missing.
		boolean val = (Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);

		buttonAirplane.setChecked(val);
	}

	private void initAutoBrightness()
	{
		try
		{
			// Only the manual mode shows the off icon; automatic or any other value shows the on
			// icon. If no mode is stored, the icon is left as it was.
			if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
			{
				buttonAutoBright.setImageResource(R.drawable.ic_settings_brightness_off);
			}
			else
			{
				buttonAutoBright.setImageResource(R.drawable.ic_settings_brightness_on);
			}
		}
		catch (Settings.SettingNotFoundException snfe)
		{
			snfe.printStackTrace();
		}
	}

	private void initBluetooth()
	{
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

		if (manager != null)
		{
			BluetoothAdapter bluetoothAdapter = manager.getAdapter();

			if (bluetoothAdapter != null)
			{
				// setChecked here also fires the checked-change listener, but toggleBluetooth
				// compares against isEnabled, so matching the radio's state does not switch it.
				buttonBluetooth.setChecked(bluetoothAdapter.isEnabled());
			}
		}
	}

	private void initCellular()
	{
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mgr != null)
		{
			try
			{
				// Mobile data state is only reachable through a hidden method
				Method cellularMethod =
				        Class.forName(mgr.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");

				// Lets invoke proceed even if the method found is not public. A missing method, a
				// failed call or a null result ends in the empty catch and leaves the button as it
				// was.
				cellularMethod.setAccessible(true);

				boolean status = (Boolean) cellularMethod.invoke(mgr);

				buttonCellular.setChecked(status);
			}
			catch (Exception e)
			{
			}
		}
	}

	private void initLocation()
	{
		LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

		if (manager != null)
		{
			// Only the GPS provider is checked, so location that runs on other providers with GPS
			// off shows as off.
			boolean status = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			buttonLocation.setChecked(status);
		}
	}

	private void initReceivers()
	{
		// Registered once per instance and kept until onDestroy, so these receivers keep updating
		// the buttons while the activity is paused or stopped.
		airplaneModeBroadcastReceiver = new AirplaneModeBroadcastReceiver();
		IntentFilter airplaneModeIntentFilter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		registerReceiver(airplaneModeBroadcastReceiver, airplaneModeIntentFilter);

		bluetoothStatusBroadcastReceiver = new BluetoothStatusBroadcastReceiver();
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bluetoothStatusBroadcastReceiver, filter);

		connectivityBroadcastReceiver = new ConnectivityBroadcastReceiver();
		IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityBroadcastReceiver, connectivityIntentFilter);

		gpsBroadcastReceiver = new GPSBroadcastReceiver();
		IntentFilter gpsIntentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
		registerReceiver(gpsBroadcastReceiver, gpsIntentFilter);

		ringerModeBroadcastReceiver = new RingerModeBroadcastReceiver();
		IntentFilter ringerIntentFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
		registerReceiver(ringerModeBroadcastReceiver, ringerIntentFilter);
	}

	private void initRinger()
	{
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		if (audioManager != null)
		{
			// Ringer and vibrate act as a pair: normal checks only ringer, silent clears both,
			// vibrate checks only vibrate. Any other mode leaves both unchanged.
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
			{
				buttonRinger.setChecked(true);
				buttonVibrate.setChecked(false);
			}
			else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
			{
				buttonRinger.setChecked(false);
				buttonVibrate.setChecked(false);
			}
			else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
			{
				buttonRinger.setChecked(false);
				buttonVibrate.setChecked(true);
			}
		}
	}

	private void initTorch()
	{
		if (isFlashSupported())
		{
			CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

			if (cameraManager != null)
			{
				try
				{
					// Takes the first listed camera; the torch calls and the callback filter use
					// this id.
					if (cameraManager.getCameraIdList().length > 0)
					{
						cameraId = cameraManager.getCameraIdList()[0];

						// Below API 23, cameraId is set but no callback is registered, so
						// isTorchOn stays false and toggleFlashlight shows the alert.
						if (Build.VERSION.SDK_INT >= 23)
						{
							settingsTorchCallback = new SettingsTorchCallback();

							// A null handler delivers the callback on this thread's looper, so it
							// can set buttons directly.
							cameraManager.registerTorchCallback(settingsTorchCallback, null);
						}
					}
				}
				catch (CameraAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void initViews()
	{
		buttonAirplane = (ToggleButton) findViewById(R.id.toggleButton_settings_airplane);
		buttonAirplane.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button never sets airplane mode itself. The ToggleButton flips its checked
				// state on tap, and initAirplane puts it back to the real value when the settings
				// screen returns with 387.
				Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				startActivityForResult(intent, 387);
			}
		});

		buttonAutoBright = (ImageButton) findViewById(R.id.imageButton_settings_brightness);
		buttonAutoBright.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleAutoBrightness();
			}
		});

		buttonBluetooth = (ToggleButton) findViewById(R.id.toggleButton_settings_bluetooth);
		// Fires for taps and for setChecked calls from initBluetooth and the Bluetooth receiver.
		// toggleBluetooth compares against the adapter, so code-driven changes do not switch the
		// radio back.
		buttonBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				toggleBluetooth(isChecked);
			}
		});

		buttonCellular = (ToggleButton) findViewById(R.id.toggleButton_settings_cellular);
		// Opens the system data usage screen by explicit component. If it cannot be started, the
		// error is logged and the flipped button stays until the next initCellular.
		buttonCellular.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					Intent dataIntent = new Intent();
					dataIntent.setComponent(
					        new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
					startActivityForResult(dataIntent, 385);
				}
				catch (Exception tr)
				{
					Timber.d(tr);
				}
			}
		});

		buttonFlashlight = (ToggleButton) findViewById(R.id.toggleButton_settings_flashlight);
		// When the torch callback sets the button, this re-enters toggleFlashlight with a value
		// equal to isTorchOn, which makes it a no-op.
		buttonFlashlight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				toggleFlashlight(isChecked);
			}
		});

		buttonLauncherApp = (ImageButton) findViewById(R.id.imageButton_settings_launcher);
		buttonLauncherApp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(SettingsMainActivity.this, SettingsLauncherActivity.class);
				startActivity(intent);
			}
		});

		buttonLocation = (ToggleButton) findViewById(R.id.toggleButton_settings_location);
		buttonLocation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Started without a request code, so the button is corrected by
				// GPSBroadcastReceiver or onResume, not onActivityResult.
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});

		buttonRinger = (ToggleButton) findViewById(R.id.toggleButton_settings_ringer);
		buttonRinger.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

				if (audioManager != null)
				{
					try
					{
						// The ToggleButton has already flipped when onClick runs, so isChecked is
						// the state the user asked for: checked means normal, unchecked means
						// silent.
						if (buttonRinger.isChecked())
						{
							audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						}
						else
						{
							audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						}
					}
					catch (SecurityException se)
					{
						if (Build.VERSION.SDK_INT >= 23)
						{
							NotificationManager notificationManager =
							        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

							if ((notificationManager != null) && !notificationManager.isNotificationPolicyAccessGranted())
							{
								Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
								startActivityForResult(intent, 386);
							}
						}
					}
				}
			}
		});

		buttonSystemApp = (ImageButton) findViewById(R.id.imageButton_settings_system);
		buttonSystemApp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// On return, onResume refreshes every toggle, since 382 is not handled in
				// onActivityResult.
				startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 382);
			}
		});

		buttonThemeApp = (ImageButton) findViewById(R.id.imageButton_settings_theme);
		buttonThemeApp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(SettingsMainActivity.this, IconPackChooserActivity.class);
				startActivity(intent);
			}
		});

		buttonVibrate = (ToggleButton) findViewById(R.id.toggleButton_settings_vibrate);
		buttonVibrate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

				if (audioManager != null)
				{
					try
					{
						// Unchecking vibrate goes to normal, not silent, so the ringer receiver
						// then checks the ringer button.
						if (buttonVibrate.isChecked())
						{
							audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						}
						else
						{
							audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						}
					}
					catch (SecurityException se)
					{
						if (Build.VERSION.SDK_INT >= 23)
						{
							NotificationManager notificationManager =
							        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

							if ((notificationManager != null) && !notificationManager.isNotificationPolicyAccessGranted())
							{
								Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
								startActivityForResult(intent, 386);
							}
						}
					}
				}
			}
		});

		buttonWifi = (ToggleButton) findViewById(R.id.toggleButton_settings_wifi);
		buttonWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				toggleWiFi(isChecked);
			}
		});
	}

	private void initWiFi()
	{
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		if (wifiManager != null)
		{
			buttonWifi.setChecked(wifiManager.isWifiEnabled());
		}
	}

	private boolean isFlashSupported()
	{
		// True when the device reports a camera flash unit; initTorch and toggleFlashlight both
		// require it.
		return (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
	}

	private void showNoBluetoothRadioAlert()
	{
		// Unchecking first means a failed enable does not leave the button on. This setChecked
		// re-enters toggleBluetooth with false.
		buttonBluetooth.setChecked(false);

		// Skips the dialog once the activity is finishing, since its window is going away.
		if (!this.isFinishing())
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			alertDialogBuilder.setMessage("Your device hardware does not support Bluetooth!").setIcon(android.R.drawable.ic_dialog_alert)
			        .setTitle("Error")
			        .setPositiveButton("Ok", new DialogInterface.OnClickListener()
			        {
				        @Override
				        public void onClick(DialogInterface dialog, int id)
				        {
					        dialog.dismiss();
				        }
			        }).show();
		}
	}

	private void showNoFlashAlert()
	{
		// Re-enters toggleFlashlight with false; with isTorchOn false that call does nothing.
		buttonFlashlight.setChecked(false);

		if (!this.isFinishing())
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			alertDialogBuilder.setMessage("Your device hardware does not support flashlight!").setIcon(android.R.drawable.ic_dialog_alert)
			        .setTitle("Error")
			        .setPositiveButton("Ok", new DialogInterface.OnClickListener()
			        {
				        @Override
				        public void onClick(DialogInterface dialog, int id)
				        {
					        dialog.dismiss();
				        }
			        }).show();
		}
	}

	private void toggleAutoBrightness()
	{
		// The button does not switch the brightness mode itself. It opens display settings with
		// 384, and initAutoBrightness redraws the icon on return.
		Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);

		startActivityForResult(intent, 384);
	}

	private void toggleBluetooth(boolean enabled)
	{
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

		if (manager != null)
		{
			BluetoothAdapter bluetoothAdapter = manager.getAdapter();

			if (bluetoothAdapter != null)
			{
				// Acts only when the requested and actual states differ. enable and disable return
				// at once; the finished change reaches BluetoothStatusBroadcastReceiver through
				// ACTION_STATE_CHANGED.
				if (enabled && !bluetoothAdapter.isEnabled())
				{
					bluetoothAdapter.enable();
				}
				else if (!enabled && bluetoothAdapter.isEnabled())
				{
					bluetoothAdapter.disable();
				}
			}
			else
			{
				// A missing manager or adapter counts as no Bluetooth hardware.
				showNoBluetoothRadioAlert();
			}
		}
		else
		{
			showNoBluetoothRadioAlert();
		}
	}

	private void toggleFlashlight(boolean enabled)
	{
		if (isFlashSupported())
		{
			CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

			if (cameraManager != null)
			{
				try
				{
					if (enabled && !isTorchOn)
					{
						// Below API 23 there is no setTorchMode, so any change shows the alert,
						// which unchecks the button.
						if (Build.VERSION.SDK_INT >= 23)
						{
							cameraManager.setTorchMode(cameraId, true);
						}
						else
						{
							showNoFlashAlert();
						}
					}
					else if (!enabled && isTorchOn)
					{
						if (Build.VERSION.SDK_INT >= 23)
						{
							cameraManager.setTorchMode(cameraId, false);
						}
						else
						{
							showNoFlashAlert();
						}
					}
				}
				catch (CameraAccessException cae)
				{
					showNoFlashAlert();
					cae.printStackTrace();
				}
			}
			else
			{
				showNoFlashAlert();
			}
		}
	}

	private void toggleRingerIcons()
	{
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		if (audioManager != null)
		{
			// Reads the mode once and calls setChecked only on a mismatch. Ringer and vibrate use
			// click listeners, not checked-change listeners, so these calls never call
			// setRingerMode again.
			int ringerMode = audioManager.getRingerMode();

			if (ringerMode == AudioManager.RINGER_MODE_SILENT)
			{
				if (buttonRinger.isChecked())
				{
					buttonRinger.setChecked(false);
				}

				if (buttonVibrate.isChecked())
				{
					buttonVibrate.setChecked(false);
				}
			}
			else if (ringerMode == AudioManager.RINGER_MODE_NORMAL)
			{
				if (!buttonRinger.isChecked())
				{
					buttonRinger.setChecked(true);
				}

				if (buttonVibrate.isChecked())
				{
					buttonVibrate.setChecked(false);
				}
			}
			else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE)
			{
				if (buttonRinger.isChecked())
				{
					buttonRinger.setChecked(false);
				}

				if (!buttonVibrate.isChecked())
				{
					buttonVibrate.setChecked(true);
				}
			}
		}
	}

	private void toggleWiFi(boolean enabled)
	{
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		if (wifiManager != null)
		{
			// Setting the toggle from code (initWiFi) also lands here.
			// The isWifiEnabled comparison makes a toggle that already matches the radio a no-op
			// instead of a second switch.
			if (enabled && !wifiManager.isWifiEnabled())
			{
				wifiManager.setWifiEnabled(true);
			}
			else if (!enabled && wifiManager.isWifiEnabled())
			{
				wifiManager.setWifiEnabled(false);
			}
		}
	}

	class SettingsTorchCallback extends CameraManager.TorchCallback
	{
		@Override
		public void onTorchModeChanged(String cameraId, boolean enabled)
		{
			super.onTorchModeChanged(SettingsMainActivity.this.cameraId, enabled);

			// The callback reports every camera with a flash; only the chosen id updates state.
			// isTorchOn is set before setChecked so the re-entered toggleFlashlight sees no
			// difference.
			if (cameraId.equals(SettingsMainActivity.this.cameraId))
			{
				SettingsMainActivity.this.isTorchOn = enabled;

				buttonFlashlight.setChecked(isTorchOn);
			}
		}
	}

	class RingerModeBroadcastReceiver extends BroadcastReceiver
	{
		private final String TAG = RingerModeBroadcastReceiver.class.getSimpleName();

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Timber.i("Ringer State Changed");

			// Reads the current mode from AudioManager instead of the broadcast extra.
			toggleRingerIcons();
		}
	}

	class GPSBroadcastReceiver extends BroadcastReceiver
	{
		private final String TAG = GPSBroadcastReceiver.class.getSimpleName();

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Timber.i("Location Provider Changed");

			// PROVIDERS_CHANGED_ACTION fires for any provider, but only GPS is read again.
			initLocation();
		}
	}

	class ConnectivityBroadcastReceiver extends BroadcastReceiver
	{
		private final String TAG = ConnectivityBroadcastReceiver.class.getSimpleName();

		@Override
		public void onReceive(Context context, Intent intent)
		{
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (manager != null)
			{
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();

				if (networkInfo != null)
				{
					// Refreshes only the button for the active network's type; other types change
					// nothing.
					switch (networkInfo.getType())
					{
						case ConnectivityManager.TYPE_MOBILE:
						{
							Timber.i(networkInfo.getTypeName());
							initCellular();
						}
						break;
						case ConnectivityManager.TYPE_WIFI:
						{
							Timber.i(networkInfo.getTypeName());
							initWiFi();
						}
						break;
						case ConnectivityManager.TYPE_BLUETOOTH:
						{
							Timber.i(networkInfo.getTypeName());
							initBluetooth();
						}
						break;
					}
				}
				else
				{
					// With no active network, either Wi-Fi or mobile data may have just gone off,
					// so both are read again.
					Timber.i("NO ACTIVE NETWORK FOUND");
					initCellular();
					initWiFi();
				}
			}
		}
	}

	class BluetoothStatusBroadcastReceiver extends BroadcastReceiver
	{
		private final String TAG = BluetoothStatusBroadcastReceiver.class.getSimpleName();

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A missing extra defaults to ERROR, which matches no case and leaves the button
			// alone. Turning-on and turning-off states count as their end states, so the button
			// moves as soon as a change starts.
			int modeValue = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

			switch (modeValue)
			{
				case BluetoothAdapter.STATE_OFF:
				case BluetoothAdapter.STATE_TURNING_OFF:
				{
					Timber.i("Bluetooth off.");

					// The guard skips setChecked when the button already matches; any setChecked
					// that does run still goes through toggleBluetooth.
					if (buttonBluetooth.isChecked())
					{
						buttonBluetooth.setChecked(false);
					}
				}
				break;
				case BluetoothAdapter.STATE_ON:
				case BluetoothAdapter.STATE_TURNING_ON:
				{
					Timber.i("Bluetooth on");

					if (!buttonBluetooth.isChecked())
					{
						buttonBluetooth.setChecked(true);
					}
				}
				break;
			}
		}
	}

	class AirplaneModeBroadcastReceiver extends BroadcastReceiver
	{
		private final String TAG = AirplaneModeBroadcastReceiver.class.getSimpleName();

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Timber.i("Airplane Mode Changed");

			// Reads the setting again rather than trusting the intent, so the button matches
			// whatever the system has stored.
			initAirplane();
		}
	}
}
