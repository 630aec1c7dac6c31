package purejavahidapi;

/** Receives the input reports of an open HID device. */
public interface InputReportListener {
	void onInputReport(HidDevice source, byte reportId, byte[] reportData, int reportLength);
}
