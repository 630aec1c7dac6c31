package purejavahidapi;

/** Told when an open HID device goes away. */
public interface DeviceRemovalListener {
	void onDeviceRemoval(HidDevice source);
}
