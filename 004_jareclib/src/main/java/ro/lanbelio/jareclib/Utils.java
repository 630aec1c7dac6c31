package ro.lanbelio.jareclib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutput;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import ro.lanbelio.jaudiostreamer.aDevice;

/*
 * This class contains various helper functions
 */

public class Utils {

	// Convert two bytes to int (little endian order)
	public static int littleEndian2(byte b[], int bitsPerSample) {
		int i;
		i = b[1] & 0xff;
		i <<= 8;
		i |= b[0] & 0xff;
		// Sign-extends the 16-bit pattern by hand. With bitsPerSample 16, 0xFFFF is 65535, which
		// is above 32767, so it becomes 65535 - 65536 = -1. Only two bytes are read, so a
		// bitsPerSample above 16 never gives a negative result.
		if (i > (Math.pow(2, (bitsPerSample - 1)) - 1)) {
			i = (int) (-1.0 * Math.pow(2, bitsPerSample) + i);
		}
		return i;
	}

	// Convert two bytes to int (big endian order)
	public static int bigEndian2(byte b[], int bitsPerSample) {
		int i = 0;
		// Here b[0] carries the high byte, the reverse of littleEndian2.
		i = (b[1] & 0xFF) << 0;
		i |= (b[0] & 0xFF) << 8;
		if (i > (Math.pow(2, (bitsPerSample - 1)) - 1)) {
			i = (int) (-1.0 * Math.pow(2, bitsPerSample) + i);
		}
		return i;
	}

	/*
	 * Convert an array of bytes to an array of double values in the (-1.0,
	 * +1.0)
	 * interval
	 */
	public static void getDoublesFromBytes(double audioData[], byte readBuffer[], boolean stereo) {
		// step is the byte stride per output value: 2 for mono, 4 for stereo, where only the first
		// channel of each 4-byte frame is read. readBuffer must hold at least step *
		// audioData.length bytes.
		int step = 2;
		if (stereo) {
			step = 4;
		}
		// Interpret the stored bytes as signed 16-bit values
		byte b[] = new byte[2];
		double value = 0;
		for (int i = 0; i < audioData.length; i++) {
			b[0] = readBuffer[step * i];
			b[1] = readBuffer[step * i + 1];
			value = littleEndian2(b, 16);
			// convert value to double (-1 +1)
			value = value / 32768.0;
			audioData[i] = value;
		} // for
	} // getDoublesFromBytes()

	/*
	 * Convert an array of double values in the (-1.0, +1.0) interval into
	 * an array of bytes
	 */
	public static void getBytesFromDoubles(double audioData[], int storedSamples, boolean stereo,
			byte audioDataBytes[]) {

		int k = 0;
		// mono
		if (stereo == false) {
			for (int i = 0; i < storedSamples; i++) {

				// saturate to avoid overflow in conversion
				audioData[i] = Math.min(1.0, Math.max(-1.0, audioData[i]));
				// Maps the clamped range onto the full 16-bit range. -1.0 gives 0 - 32768 =
				// -32768, 0.0 gives round(32767.5) - 32768 = 0, and +1.0 gives 65535 - 32768 =
				// 32767.
				int sample = (int) Math.round((audioData[i] + 1.0) * 32767.5) - 32768;
				// ensure we don't have byte overflows.
				byte high = (byte) ((sample >> 8) & 0xff);
				byte low = (byte) (sample & 0xff);
				// The low byte goes first, the same order getDoublesFromBytes reads back.
				// audioDataBytes must hold 2 bytes per sample for mono and 4 for stereo.
				audioDataBytes[k] = low;
				audioDataBytes[k + 1] = high;
				k = k + 2;
			} // for
		} else {
			// stereo - write same value twice, once for each channel
			for (int i = 0; i < storedSamples; i++) {
				audioData[i] = Math.min(1.0, Math.max(-1.0, audioData[i]));
				// from (-1,+1) to (-32768,32767)
				int sample = (int) Math.round((audioData[i] + 1.0) * 32767.5) - 32768;
				// ensure we don't have byte overflows.
				byte high = (byte) ((sample >> 8) & 0xff);
				byte low = (byte) (sample & 0xff);
				audioDataBytes[k] = low;
				audioDataBytes[k + 1] = high;
				audioDataBytes[k + 2] = low;
				audioDataBytes[k + 3] = high;
				k = k + 4;
			} // for
		} // if
	} // getBytesFromDoubles()

	/*
	 * Convert an array of double values in the (-1.0, +1.0) interval into
	 * an array of bytes
	 */
	public static void get8bitsFromDoubles(double audioData[], int storedSamples, boolean stereo,
			byte audioDataBytes[]) {

		for (int i = 0; i < storedSamples; i++) {
			audioData[i] = Math.min(1.0, Math.max(-1.0, audioData[i]));
			// -1.0 maps to 0, 0.0 to round(127.5) = 128, and +1.0 to 255.
			int sample = (int) Math.round((audioData[i] + 1.0) * 255.0 / 2.0);
			audioDataBytes[i] = (byte) (sample & 0xff);
		}

	} // get8bitsFromDoubles()

	public static double smooth(double avg, double new_sample, int N) {

		// Exponential moving average, avg * (1 - 1/N) + new_sample / N. For example, avg 0, sample
		// 1 and N 10 give 0.1.
		avg -= avg / N;
		avg += new_sample / N;

		// NaN or infinite results, including every result with N = 0, reset to 0 so one bad value
		// does not carry into later averages.
		if (Double.isNaN(avg)) {
			avg = 0;
		}
		if (Double.isInfinite(avg)) {
			avg = 0;
		}

		return avg;
	} // smooth()

	public static double psd(double re, double im, double len) {
		// Level in dB of the bin magnitude normalised by len. re 1, im 0 and len 1 give 0 dB, and
		// a zero bin gives -Infinity.
		return 20.0 * Math.log10(Math.sqrt((re * re) / len + (im * im) / len));
	} // psd()

	public boolean validateIP(String ip) {
		if ((ip == null) || (ip.isEmpty())) {
			return false;
		}
		String PATTERN = "";
		Pattern pattern;
		Matcher matcher;
		// trim the leading, trailing spaces
		ip = ip.trim();
		if (ip.length() < 6 & ip.length() > 15) {
			return false;
		}
		try {
			// Each octet allows 0 to 255 with up to three digits, so leading zeros such as "010"
			// still match.
			PATTERN = "^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
			pattern = Pattern.compile(PATTERN);
			matcher = pattern.matcher(ip);
			return matcher.matches();
		} catch (PatternSyntaxException ex) {
			return false;
		}
	} // validateIP()

	public List<String> getAllLocalIPs() throws NoSuchFieldException {

		List<String> IPs = new ArrayList<String>();

		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// InetAddress.toString() gives "hostname/address", and the hostname part may
					// be empty. The list includes loopback and IPv6 addresses. A SocketException
					// returns whatever was collected so far.
					IPs.add(inetAddress.toString());
				}
			}
		} catch (SocketException e) {
		}
		return IPs;
	}

	/*
	 * Linear interpolation to a new length
	 */
	public short[] interpolate(short[] data, int newlength) {
		short[] result = new short[newlength];

		for (int i = 0; i < newlength - 1; i++) {
			// Scales i over 0..newlength-1 onto 0..data.length-1, so data of length 3 stretched to
			// 5 gives srcpos 0.5 at i = 1. Inside the loop srcpos stays below data.length - 1, so
			// srcel + 1 is in range.
			double srcpos = i * (data.length - 1) / (double) (newlength - 1);
			int srcel = (int) srcpos;
			srcpos -= srcel;
			result[i] = (short) (data[srcel] * (1 - srcpos) + data[srcel + 1] * srcpos);
		}
		if (newlength > 1) {
			result[newlength - 1] = data[data.length - 1];
		}

		return result;
	}

	public static int getRatioPosition(double min, double max, double value, int dimension) {

		if (max == min)
			return 0;

		// Measured down from max: value == max gives 0, and value == min gives dimension. With min
		// 0, max 100, value 25 and dimension 200, the result is 150. Values outside the range give
		// positions below 0 or above dimension.
		double ratio = (max - value) / (max - min);

		int position = (int) Math.round(dimension * ratio);
		return position;
	}

	public static long getTicks(String dateString, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = sdf.parse(dateString);
			calendar.setTime(date);
		} catch (ParseException e) {
			// On a parse failure, the current time is returned.
			e.printStackTrace();
		}
		return calendar.getTimeInMillis();
	}

	public byte[] subarray(byte[] array, int startIndexInclusive, int endIndexExclusive) {

		byte[] EMPTY_BYTE_ARRAY = {};

		if (array == null) {
			return null;
		}
		// Bounds are clamped rather than rejected. A negative start becomes 0, an end past the
		// array becomes its length, and an empty or inverted range returns an empty array.
		if (startIndexInclusive < 0) {
			startIndexInclusive = 0;
		}
		if (endIndexExclusive > array.length) {
			endIndexExclusive = array.length;
		}
		int newSize = endIndexExclusive - startIndexInclusive;
		if (newSize <= 0) {
			return EMPTY_BYTE_ARRAY;
		}

		byte[] subarray = new byte[newSize];
		System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
		return subarray;
	}

	/* Map the input onto an exponential curve, scaled so that an input of 100 gives 500 */
	public static double convertToExponential(double input) {

		double x = input / 5.0;

		double base = 1.4;
		double y = Math.pow(base, x) - 1.0;

		// Input 0 gives 0. Dividing by 1.4^20 - 1 is what pins input 100 (x = 20) at 500.
		double z = 500.0 * y / (Math.pow(base, 20.0) - 1.0);

		return z;
	} // convertToExponential()

	/*
	 * Downsampler for double data
	 * Downsizing ratio is inputRate/outputRate
	 */
	public static double[] downsampler(double[] input, int inputRate, int outputRate) {
		int inputSize = input.length;
		// The output length rounds up. 1000 samples going from 48000 to 8000 give ratio 6 and
		// ceil(166.67) = 167 outputs, the last one read at input index 996.
		int outputSize = (int) Math.ceil((double) inputSize * outputRate / inputRate);
		double[] output = new double[outputSize];

		double ratio = (double) inputRate / outputRate;
		for (int i = 0; i < outputSize; i++) {
			double x = i * ratio;
			int xi = (int) x;
			double xf = x - xi;
			if (xi + 1 < inputSize) {
				output[i] = input[xi] * (1 - xf) + input[xi + 1] * xf;
			} else {
				// With no next sample to interpolate toward, the last input sample is used as is.
				output[i] = input[xi];
			}
		}

		return output;
	} // downsampler()

	/*
	 * Validate a remote IPaddress/hostname:Port[/device ID]
	 * for example 192.168.10.100:4532/1 or myhost:4532
	 */
	public static boolean isValidSocket(String socketString) {

		// A second colon, as in an IPv6 literal, makes more than two parts and fails. "host:" also
		// fails, because split drops the trailing empty string. Port 0 is accepted, and
		// "host:4532/" passes as a port with no device ID.
		String[] parts = socketString.split(":");

		// Split into hostname and port
		if (parts.length != 2)
			return false;
		String hostname = parts[0];
		String portString = parts[1];

		// Split portnr and devnr
		parts = portString.split("/");
		if (parts.length == 1 || parts.length == 2) {
			String portnr = parts[0];
			if (parts.length == 2) {
				String sdevnr = parts[1];
				try {
					int devnr = Integer.parseInt(sdevnr);
					if (devnr < 0)
						return false;
				} catch (NumberFormatException e) {
					return false;
				}
			}

			try {
				// Validate port number
				int port = Integer.parseInt(portnr);
				if (port < 0 || port > 65535)
					return false;
			} catch (NumberFormatException e) {
				return false;
			}

		} else {
			return false;
		}

		// Validate hostname
		if (hostname.isEmpty())
			return false;

		// Check if the hostname is a valid IP address or can be resolved
		try {
			// Resolving the hostname may wait on a DNS lookup.
			InetAddress.getByName(hostname);
		} catch (UnknownHostException e) {
			return false;
		}

		return true;
	} // isValidSocket()

	/*
	 * Payloads received from an RTLSDR are a stream of unsigned 8bit IQ samples.
	 * So, every pair of bytes is an IQ pair 
	 */
	public static double uint8ToSignedDouble(byte uint8Value) {
		// Convert the byte to an unsigned integer
		double unsignedInt = uint8Value & 0xFF;

		// Normalize the unsigned integer to the range [0, 1]
		double normalizedValue = unsignedInt / 255.0;

		// Convert the range [0, 1] to the range [-1, 1]
		double signedValue = (normalizedValue - 0.5) * 2.0;

		// 0 maps to -1.0 and 255 to +1.0. 127 and 128 land at about -0.0039 and +0.0039, so no
		// byte gives exactly 0.
		return signedValue;
	} // uint8ToSignedDouble()

	/*
	 * Build a command packet for an RTLSDR
	 */
	public static byte[] buildRTLcommand(int command, long value) {
		// One command byte is followed by the low 32 bits of value in big-endian order, and higher
		// bits are dropped. For example, value 100000000 (0x05F5E100) gives bytes 05 F5 E1 00.
		byte[] data = new byte[5];
		data[0] = (byte) (command & 0xff);
		data[1] = (byte) ((value >> 24) & 0xff);
		data[2] = (byte) ((value >> 16) & 0xff);
		data[3] = (byte) ((value >> 8) & 0xff);
		data[4] = (byte) ((value >> 0) & 0xff);
		return data;
	}

	/*
	 * Used in digital modes:
	 * Perform initial sample rate conversion of 7825 Hz audio
	 * by linear interpolation with an integer factor
	 */
	public static double[] upconvert7825(double[] audioData) {
		// 288000 / 7825 is about 36.8, which rounds to 37. The output rate is therefore 7825 * 37
		// = 289525 Hz, not exactly 288000.
		double conversionFactor = 288000 / 7825.0;

		// Round the conversion factor to an integer
		int numerator = (int) Math.round(conversionFactor);

		// Check that the conversion factor is at least 2
		if (numerator < 2) {
			throw new IllegalArgumentException("Invalid sample rate conversion factor: " + numerator);
		}

		ArrayList<Double> outputList = new ArrayList<>();

		// Each input pair yields numerator points starting at x0. So n input samples give (n - 1)
		// * 37 outputs, and the last input sample is never emitted on its own. Fewer than 2
		// samples give an empty array.
		for (int i = 0; i < audioData.length - 1; i++) {
			double x0 = audioData[i];
			double x1 = audioData[i + 1];
			for (int j = 0; j < numerator; j++) {
				double t = (double) j / numerator;
				double y = (1 - t) * x0 + t * x1;
				outputList.add(y);
			}
		}

		double[] output = new double[outputList.size()];
		for (int i = 0; i < output.length; i++) {
			output[i] = outputList.get(i);
		}

		return output;
	} // upconvert7825()

	public static double[] upsample(double[] signal, int inSampleRate, int outSampleRate) {
		int length = signal.length;
		// The ratio is an integer. 8000 to 48000 gives 6, 44100 to 48000 truncates to 1, and an
		// output rate below the input rate gives 0 and an empty result.
		int factor = outSampleRate / inSampleRate;
		int newLength = length * factor;
		double[] upsampled = new double[newLength];

		for (int i = 0; i < newLength; i++) {
			double t = (double) i / outSampleRate;
			int j = (int) Math.floor(t * inSampleRate);
			// Sums a sinc kernel over input samples j - factor/2 to j + factor/2, skipping indexes
			// outside the signal.
			for (int k = -factor / 2; k <= factor / 2; k++) {
				if (j + k >= 0 && j + k < length) {
					double sinc = sinc(Math.PI * (t * inSampleRate - (j + k)));
					upsampled[i] += signal[j + k] * sinc;
				}
			}
		}

		return upsampled;
	} // upsample()

	/**
	 * Returns the limit 1.0 at zero, where sin(x)/x would be 0/0.
	 */
	private static double sinc(double x) {
		if (x == 0.0) {
			return 1.0;
		} else {
			return Math.sin(x) / x;
		}
	} // sinc()

	public static float calculatePeak(double[] array) {
		// Starts at 0, so an empty array returns 0.
		float maxval = 0.0f;
		for (int i = 0; i < array.length; i++) {
			maxval = (float) Math.max(maxval, Math.abs(array[i]));
		}
		return maxval;
	} // calculatePeak()

	/*
	 * Return the operating system name and bitness,
	 * based on the os.name and os.arch system properties
	 */
	public static String getOS() {

		String osName = System.getProperty("os.name");
		String osArch = System.getProperty("os.arch");

		String osType = null;

		if (osName.startsWith("Windows")) {
			osType = "Windows";
			osType += osArch.equals("amd64") ? " 64-bit" : " 32-bit";

		} else if (osName.startsWith("Linux")) {
			osType = "Linux";
			osType += osArch.equals("amd64") || osArch.equals("x86_64") ? " 64-bit" : " 32-bit";

		} else if (osName.startsWith("Mac")) {
			osType = "Mac";
			osType += " (unknown bitness)";

		} else {
			osType = "Unknown";
		}

		return osType;
	} // getOS()

	/**
	 * Returns 0 on success, 1 when the file exists and force is false, 2 on 404, 3 on other HTTP
	 * codes, and 4 on any IOException, including a malformed URL. The existing-file check happens
	 * only after the server has answered.
	 */
	public static int downloadFile(String fileUrl, String outputFolderPath, String outputFileName, boolean force) {
		try {
			// Create a URL object
			URL url = new URL(fileUrl);

			// Open a connection to the URL
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");

			// Get the response code
			int responseCode = connection.getResponseCode();

			// Check if the response code is HTTP_OK (200)
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// Open an input stream to read the bytes from the URL
				try (InputStream inputStream = new BufferedInputStream(connection.getInputStream())) {

				// Build the output file path; keep an existing file unless forced
				File outputFolder = new File(outputFolderPath);
				File outputFile = new File(outputFolder, outputFileName);
				if (outputFile.exists() && force == false) {
					return 1;
				}

				// Create a file output stream to write the downloaded file
				try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
					// Define a buffer to read the bytes from the input stream
					byte[] buffer = new byte[4096];
					int bytesRead;

					// Read bytes from the input stream and write them to the output file
					while ((bytesRead = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, bytesRead);
					}
				}
				}

			} else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				// 404 Not Found
				System.out.println("File not found on the server.");
				return 2;
			} else {
				// Handle other response codes or errors
				System.out.println("Failed to download the file. Response Code: " + responseCode);
				return 3;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return 4;
		}
		// No error
		return 0;
	} // downloadFile()

	public static float gain2dBMultiplier(float gain) {
		// Converts dB to an amplitude factor: 0 gives 1, 20 gives 10, -20 gives 0.1, and 6 gives
		// about 2.
		return (float) Math.pow(10, gain / 20.0);
	} // gain2dBMultiplier()

	/*
	 * Compress WFA proprietary packets
	 */
	public static byte[] wfEncode(double[] doubleArray) {
		// An odd trailing sample is dropped. Each pair becomes one byte, with the first sample in
		// the high nibble. Inputs in [0.0, 1.0] scale to 0..15 by truncation: 1.0 and 0.5 give 15
		// and 7, packed as 0xF7, which wfDecode returns as 1.0 and 7/15 = 0.467.
		int length = (int) (2 * Math.floor(doubleArray.length / 2));
		int byteLength = length / 2;
		byte[] byteArray = new byte[byteLength];

		for (int i = 0; i < length; i += 2) {
			int index = i / 2;
			byte firstSample = (byte) (doubleArray[i] * 15);
			byte secondSample = (byte) (doubleArray[i + 1] * 15);
			byte packedSamples = (byte) ((firstSample << 4) | secondSample);
			byteArray[index] = packedSamples;
		}

		return byteArray;
	}

	/*
	 * Decompress WFA proprietary packets
	 */
	public static double[] wfDecode(byte[] byteArray) {
		int length = byteArray.length;
		// Every byte yields two samples, so the output is always twice the input length.
		double[] doubleArray = new double[length * 2];

		for (int i = 0; i < length; i++) {
			byte packedSamples = byteArray[i];
			// Masking with 0xF0 before the shift drops the byte's sign extension. 0xF7 is -9 as a
			// byte, & 0xF0 gives 240, and 240 >> 4 is 15.
			byte firstSample = (byte) ((packedSamples & 0xF0) >> 4);
			byte secondSample = (byte) (packedSamples & 0x0F);

			// Convert back to double in range [0.0, 1.0]
			double scaledFirstSample = firstSample / 15.0;
			double scaledSecondSample = secondSample / 15.0;

			int index = i * 2;
			doubleArray[index] = scaledFirstSample;
			doubleArray[index + 1] = scaledSecondSample;
		}

		return doubleArray;
	}

	public static byte[] addHeader(String header, byte[] data) {
		byte[] hdr = header.getBytes(StandardCharsets.UTF_8);
		byte[] result = new byte[data.length + hdr.length];
		System.arraycopy(hdr, 0, result, 0, hdr.length);
		System.arraycopy(data, 0, result, hdr.length, data.length);
		return result;
	}

	public static byte[] removeHeader(byte[] data) {
		// Drops a 4-byte prefix, the length of the tags that headerType checks.
		byte[] cleanBuffer = new byte[data.length - 4];
		System.arraycopy(data, 4, cleanBuffer, 0, cleanBuffer.length);
		return cleanBuffer;
	}

	/* Detect what kind of received data (audio, spectrum or other) */
	public static int headerType(byte[] data) {
		// Data shorter than 10 bytes is reported as 0 even when it starts with a known tag.
		// Otherwise it returns 1 for AUD=, 2 for WFA= and 3 for ASP=.
		if (data.length < 10)
			return 0;
		byte[] sByte = new byte[4];
		System.arraycopy(data, 0, sByte, 0, sByte.length);

		if (Arrays.equals("AUD=".getBytes(StandardCharsets.UTF_8), sByte)) {
			return 1;
		}
		if (Arrays.equals("WFA=".getBytes(StandardCharsets.UTF_8), sByte)) {
			return 2;
		}
		if (Arrays.equals("ASP=".getBytes(StandardCharsets.UTF_8), sByte)) {
			return 3;
		}
		return 0;
	} // headerType()

	public static double[] convertIcomSpectrum(byte[] byteArray) {

		double[] doubleArray = new double[byteArray.length];

		for (int i = 0; i < byteArray.length; i++) {
			// Reads bytes as unsigned 0..255, so 160 maps to 1.0 and 255 to about 1.59.
			doubleArray[i] = ((int) byteArray[i] & 0xFF) / 160.0;
		}

		return doubleArray;
	} // convertIcomSpectrum()

	public static boolean isValidIPAddressOrHostname(String address) {
		try {
			// Try to resolve the address using InetAddress
			InetAddress.getByName(address);
			return true; // The address is a valid IP or can be resolved as a hostname
		} catch (UnknownHostException e) {
			return false; // The address is not a valid IP or cannot be resolved as a hostname
		}
	} // isValidIPAddressOrHostname()

	public static void saveAudioDataToWave(byte[] audioData, int sampleRate) {
		try {
			File file = new File(RxTx.recfilename);

			boolean isNewFile = !file.exists();

			// Opened in append mode, so each call's audio goes to the end of RxTx.recfilename.
			FileOutputStream fos = new FileOutputStream(file, true);
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			// An existing file is assumed to start with the 44-byte header from
			// writeWaveFileHeader. Its size fields are patched through a separate RandomAccessFile
			// before the new bytes leave the buffer, so file.length() still excludes them. A
			// 1044-byte file plus 500 new bytes gives a data size of 1500 and a RIFF size of 1536.
			if (isNewFile) {
				writeWaveFileHeader(bos, audioData.length, sampleRate);
			} else {
				// audio data size after this write, without the 44 byte header
				updateDataSize(file, (int) file.length() - 44 + audioData.length);
			}

			bos.write(audioData);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	} // saveAudioDataToWave()

	/**
	 * Writes the 44-byte header for mono 16-bit PCM: format 1, 1 channel, byte rate sampleRate * 2
	 * and block align 2. For example, 8000 Hz gives a byte rate of 16000. The RIFF size is
	 * dataSize + 36, which is the file length minus 8.
	 */
	private static void writeWaveFileHeader(BufferedOutputStream bos, int dataSize, int sampleRate) throws IOException {
		bos.write("RIFF".getBytes());
		writeIntLittleEndian(bos, dataSize + 36);
		bos.write("WAVE".getBytes());
		bos.write("fmt ".getBytes());
		writeIntLittleEndian(bos, 16);
		writeShortLittleEndian(bos, 1);
		writeShortLittleEndian(bos, 1);
		writeIntLittleEndian(bos, sampleRate);
		writeIntLittleEndian(bos, sampleRate * 2);
		writeShortLittleEndian(bos, 2);
		writeShortLittleEndian(bos, 16);
		bos.write("data".getBytes());
		writeIntLittleEndian(bos, dataSize);
	} // writeWaveFileHeader()

	private static void updateDataSize(File file, int dataSize) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// Offsets 4 and 40 are the RIFF size and data size fields of that 44-byte layout.
		raf.seek(4);
		writeIntLittleEndian2(raf, 36 + dataSize);
		raf.seek(40);
		writeIntLittleEndian2(raf, dataSize);
		raf.close();
	} // updateDataSize()

	/**
	 * Same byte order as writeIntLittleEndian, but for a DataOutput such as the RandomAccessFile
	 * in updateDataSize.
	 */
	private static void writeIntLittleEndian2(DataOutput out, int value) throws IOException {
		out.write(value & 0xFF);
		out.write((value >> 8) & 0xFF);
		out.write((value >> 16) & 0xFF);
		out.write((value >> 24) & 0xFF);
	} // writeIntLittleEndian2()

	private static void writeIntLittleEndian(BufferedOutputStream bos, int value) throws IOException {
		bos.write(value & 0xFF);
		bos.write((value >> 8) & 0xFF);
		bos.write((value >> 16) & 0xFF);
		bos.write((value >> 24) & 0xFF);
	} // writeIntLittleEndian()

	private static void writeShortLittleEndian(BufferedOutputStream bos, int value) throws IOException {
		bos.write(value & 0xFF);
		bos.write((value >> 8) & 0xFF);
	} // writeShortLittleEndian()
	
	// Get all recording devices
	public List<aDevice> getRecordingDevices() throws LineUnavailableException, NoSuchFieldException {
	    
	    //List all mixers
	    Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();
	    Mixer m;
	    List<aDevice> lstDevs = new ArrayList<aDevice>();

	    for (int i = 0; i < mixerInfo.length; i++) {
	        //Get the mixer
	    	
	        m = AudioSystem.getMixer(mixerInfo[i]);
	        //Get target lines (capturing devices)
	        Line.Info[] lineInfos = m.getTargetLineInfo();
	        
	        for (int j = 0; j < lineInfos.length; j++) {
	            //Keep only TargetDataLine (ie capturing devices)
	        	if(lineInfos[j].getLineClass().equals(TargetDataLine.class)) {
	        		// Add name, line ID, dev ID
	        		aDevice adev = new aDevice();
	        		// devID indexes AudioSystem.getMixerInfo() and lineID indexes the mixer's
	        		// target line infos, so they resolve only against the same enumeration order.
	        		// A mixer with several capture lines adds one entry per line.
	        		adev.devID = i;
	        		adev.lineID = j;
	        		adev.devName = mixerInfo[i].getName();
	        		adev.devDescription = mixerInfo[i].getDescription();
	        		lstDevs.add(adev);
	            }// if...
	        }// for..
	    }// for..

	    return lstDevs;
	} // getRecordingDevices()
	
	// Get all playback devices
	public List<aDevice> getPlaybackDevices() throws LineUnavailableException, NoSuchFieldException {
	    
	    //List all mixers
	    Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();
	    Mixer m;
	    List<aDevice> lstDevs = new ArrayList<aDevice>();

	    for (int i = 0; i < mixerInfo.length; i++) {
	        //Get the mixer
	    	
	        m = AudioSystem.getMixer(mixerInfo[i]);
	        //Get source lines (playback devices)
	        Line.Info[] lineInfos = m.getSourceLineInfo();
	        
	        for (int j = 0; j < lineInfos.length; j++) {
	            //Keep only SourceDataLine (ie playback devices)
	        	if(lineInfos[j].getLineClass().equals(SourceDataLine.class)) {
	        		// Add name, line ID, dev ID
	        		aDevice adev = new aDevice();
	        		// Same indexing as getRecordingDevices, but over source lines.
	        		adev.devID = i;
	        		adev.lineID = j;
	        		adev.devName = mixerInfo[i].getName();
	        		adev.devDescription = mixerInfo[i].getDescription();
	        		lstDevs.add(adev);
	            }// if...
	        }// for..
	    }// for..

	    return lstDevs;
	} // getPlaybackDevices()
	
	/*
	 * Get Wave File parameters (sample rate and bits per sample)
	 */
	public static int GetWaveFileParameter(String parameter, String fileName) {

		int wSampleRate = 0;
		int wBitsPerSample = 0;

		// Only https URLs are fetched. Every other string, including http URLs, is opened as a
		// local file. Failures leave both values at 0.
		if (fileName.startsWith("https://")) {
			try {
		        URL url = new URL(fileName);
		        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
		        httpConnection.setRequestMethod("GET");

		        int responseCode = httpConnection.getResponseCode();
		        if (responseCode != HttpURLConnection.HTTP_OK) {
		            System.out.println("HTTP connection failed with response code: " + responseCode);
		        }	else {
		        	String contentType = httpConnection.getContentType();

		        	// Check if the content is of the correct type (e.g., WAV)
		        	if (contentType.equals("audio/x-wav")) {
		        		AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(url);
		        		wSampleRate = (int) Math.round(fileFormat.getFormat().getSampleRate());
		        		wBitsPerSample = fileFormat.getFormat().getSampleSizeInBits();
		        	} else {
		        		System.out.println("File is not a wave file.");
		        		return 0;
		        	}
			}
			} catch (IOException e) {
				System.out.println("Error reading wave file parameters");
				System.out.println(e.getMessage());
			} catch (UnsupportedAudioFileException e) {
				System.out.println("Unsupported wave file");
			}
		} else {

		File soundFile = new File(fileName);
		try (AudioInputStream audioStream = AudioSystem.getAudioInputStream(soundFile)) {
			wSampleRate = (int) Math.round(audioStream.getFormat().getSampleRate());
			wBitsPerSample = audioStream.getFormat().getSampleSizeInBits();
		} catch (UnsupportedAudioFileException e) {
			System.out.println("Unsupported wave file");
		} catch (IOException e) {
			System.out.println("Error reading wave file parameters");
		}
		}
		if (parameter == "samplerate") {
			return wSampleRate;
		} else if (parameter == "bitspersample") {
			return wBitsPerSample;
		} else {
			return 0;
		}

	} // GetWaveFileParameter()
	
	public static float calculateRMS(double[] audioData, double gain) {
        double sum = 0;
        for (int i = 0; i < audioData.length; i++) {
            // Gain and clipping are written back into audioData, so the caller's samples change.
            audioData[i] = gain * audioData[i];
            if (audioData[i] < -1) {
                audioData[i] = -1;
            } else if (audioData[i] > 1) {
                audioData[i] = 1;
            }
            sum += audioData[i] * audioData[i];
        }
        double meanSquare = sum / audioData.length;
        float rms = (float) Math.sqrt(meanSquare);
        // Compresses the RMS into 0..1: rms 0 gives 0, 0.5 gives log10(5.5) ≈ 0.74, and 1 gives 1.
        // An empty array gives NaN.
        return (float) Math.log10(9 * rms + 1);
    } // calculateRMS()
	
	
} // class
