package purejavahidapi;

/** An open HID device. */
public abstract class HidDevice {
	protected volatile InputReportListener inputReportListener;
	protected volatile DeviceRemovalListener deviceRemovalListener;

	public void setInputReportListener(InputReportListener listener) {
		inputReportListener = listener;
	}

	public void setDeviceRemovalListener(DeviceRemovalListener listener) {
		deviceRemovalListener = listener;
	}

	/** Reads a feature report into data (data[0] = report id); returns the length read or -1. */
	public abstract int getFeatureReport(byte[] data, int length);

	public abstract void close();

	/** Hands an input report to the listener. */
	protected void fireInputReport(byte reportId, byte[] data, int length) {
		InputReportListener l = inputReportListener;
		if (l != null)
			l.onInputReport(this, reportId, data, length);
	}

	/** Tells the listener that the device went away. */
	protected void fireDeviceRemoval() {
		DeviceRemovalListener l = deviceRemovalListener;
		if (l != null)
			l.onDeviceRemoval(this);
	}

	/** A device of this machine, opened through the served library. */
	static final class Native extends HidDevice {
		private final io.github.jna4usb.purejavahidapi.HidDevice dev;

		Native(io.github.jna4usb.purejavahidapi.HidDevice dev) {
			this.dev = dev;
			dev.setInputReportListener((src, id, data, len) -> fireInputReport(id, data, len));
			dev.setDeviceRemovalListener(src -> fireDeviceRemoval());
		}

		@Override
		public int getFeatureReport(byte[] data, int length) {
			return dev.getFeatureReport(data, length);
		}

		@Override
		public void close() {
			dev.close();
		}
	}
}
