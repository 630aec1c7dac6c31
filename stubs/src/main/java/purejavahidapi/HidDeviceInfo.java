package purejavahidapi;

/**
 * Description of one HID device. Devices of the machine come from the served library
 * io.github.jna4usb.purejavahidapi (kept in {@link #getNative()}); other devices can be described
 * with the public constructor.
 */
public class HidDeviceInfo {
	private final short vendorId;
	private final short productId;
	private final short releaseNumber;
	private final String manufacturerString;
	private final String productString;
	private final String serialNumberString;
	private final io.github.jna4usb.purejavahidapi.HidDeviceInfo nativeInfo;

	public HidDeviceInfo(short vendorId, short productId, short releaseNumber, String manufacturerString,
			String productString, String serialNumberString) {
		this(vendorId, productId, releaseNumber, manufacturerString, productString, serialNumberString, null);
	}

	HidDeviceInfo(io.github.jna4usb.purejavahidapi.HidDeviceInfo n) {
		this(n.getVendorId(), n.getProductId(), n.getReleaseNumber(), n.getManufacturerString(), n.getProductString(),
				n.getSerialNumberString(), n);
	}

	private HidDeviceInfo(short vendorId, short productId, short releaseNumber, String manufacturerString,
			String productString, String serialNumberString, io.github.jna4usb.purejavahidapi.HidDeviceInfo n) {
		this.vendorId = vendorId;
		this.productId = productId;
		this.releaseNumber = releaseNumber;
		this.manufacturerString = manufacturerString;
		this.productString = productString;
		this.serialNumberString = serialNumberString;
		this.nativeInfo = n;
	}

	/** The served library's description, or null for a device described here. */
	public io.github.jna4usb.purejavahidapi.HidDeviceInfo getNative() {
		return nativeInfo;
	}

	public short getVendorId() {
		return vendorId;
	}

	public short getProductId() {
		return productId;
	}

	public short getReleaseNumber() {
		return releaseNumber;
	}

	public String getManufacturerString() {
		return manufacturerString;
	}

	public String getProductString() {
		return productString;
	}

	public String getSerialNumberString() {
		return serialNumberString;
	}
}
