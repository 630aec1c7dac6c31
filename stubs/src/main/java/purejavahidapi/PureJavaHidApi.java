package purejavahidapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * HID devices: hands on to the served library io.github.jna4usb.purejavahidapi. When the system
 * property standin.jog names a file or pipe, the list also holds the stand-in jog device
 * {@link standin.JogDevice} (last, after the devices of this machine).
 */
public class PureJavaHidApi {

	/** The HID devices of this machine, and the stand-in jog device when it is set. */
	public static List<HidDeviceInfo> enumerateDevices() {
		List<HidDeviceInfo> out = new ArrayList<>();
		for (io.github.jna4usb.purejavahidapi.HidDeviceInfo n : io.github.jna4usb.purejavahidapi.PureJavaHidApi
				.enumerateDevices())
			out.add(new HidDeviceInfo(n));
		HidDeviceInfo jog = standin.JogDevice.info();
		if (jog != null)
			out.add(jog);
		return out;
	}

	public static HidDevice openDevice(HidDeviceInfo info) throws IOException {
		if (standin.JogDevice.describes(info))
			return standin.JogDevice.open(info);
		if (info.getNative() == null)
			throw new IOException("No such device on this machine");
		io.github.jna4usb.purejavahidapi.HidDevice dev = io.github.jna4usb.purejavahidapi.PureJavaHidApi
				.openDevice(info.getNative());
		return dev == null ? null : new HidDevice.Native(dev);
	}
}
