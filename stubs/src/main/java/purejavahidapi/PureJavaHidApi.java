package purejavahidapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * HID devices: hands on to the served library io.github.jna4usb.purejavahidapi. (A later job adds
 * a stand-in jog device to this list.)
 */
public class PureJavaHidApi {

	/** The HID devices of this machine. */
	public static List<HidDeviceInfo> enumerateDevices() {
		List<HidDeviceInfo> out = new ArrayList<>();
		for (io.github.jna4usb.purejavahidapi.HidDeviceInfo n : io.github.jna4usb.purejavahidapi.PureJavaHidApi
				.enumerateDevices())
			out.add(new HidDeviceInfo(n));
		return out;
	}

	public static HidDevice openDevice(HidDeviceInfo info) throws IOException {
		if (info.getNative() == null)
			throw new IOException("No such device on this machine");
		io.github.jna4usb.purejavahidapi.HidDevice dev = io.github.jna4usb.purejavahidapi.PureJavaHidApi
				.openDevice(info.getNative());
		return dev == null ? null : new HidDevice.Native(dev);
	}
}
