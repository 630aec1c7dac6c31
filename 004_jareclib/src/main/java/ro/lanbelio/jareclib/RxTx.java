/*
 * Java-side control layer for a B4A host: it creates a receive module (SharedState) and a transmit
 * module (Transceiver), starts and stops them, forwards tuning, filter and audio calls to them,
 * and raises host events back from any thread. Initialize must run first; it stores the host BA
 * and builds both modules together. Instance setters act only while the modules exist, so calls
 * made before Initialize or after stop are silently ignored. The static fields are class-wide, so
 * every RxTx instance sees the same mode, recording, PTT, level and gain values.
 */
package ro.lanbelio.jareclib;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class RxTx
{
	/**
	 * Demodulation modes; one of these values is passed to setMode.
	 */
	public static final int MODE_LSB  = 0;
	public static final int MODE_USB  = 1;
	public static final int MODE_CW   = 2;
	public static final int MODE_AM   = 3;
	public static final int MODE_FM   = 4;    // FM narrowband
	public static final int MODE_WFM  = 5;    // FM wideband (broadcast).

	public static final int DEVICE_AUDIO      = 1;
	public static final int DEVICE_IQAUDIO       = 3;
	public static final int DEVICE_RTLTCP        = 4;   // RTL_TCP (network)
	public static final int DEVICE_RSPTCP        = 5;   // RSP_TCP (network)
	public static final int DEVICE_IQFILE        = 6;   // IQ file player
	public static final int DEVICE_TRUSDX_CAT_AUDIO = 7; // TruSDX CAT + audio
	public static final int DEVICE_IQNET_ICOM    = 8;

	/* RTL specific */
	public static final int RTL_CMD_TUNE        = 0x01;
	public static final int RTL_CMD_SAMPLERATE  = 0x02;
	public static final int RTL_CMD_GAINMODE    = 0x03;
	public static final int RTL_CMD_GAIN        = 0x04;
	public static final int RTL_CMD_PPM         = 0x05;
	public static final int RTL_CMD_IFGAIN      = 0x06;
	public static final int RTL_CMD_DIRECTSAMPLE= 0x09;
	public static final int RTL_CMD_BIAS        = 0x0e;

	public static final int ADEV_DEFAULT        = 9999;   // default audio device selected from host
	public static final int ADEV_NONE           = 9998;   // no audio device selected from host
	public static final int ADEV_TRUSDX         = 9997;
	public static final int ADEV_IQ             = 9996;

	public static final int CODEC_GSM   = 0;
	public static final int CODEC_ALAW  = 1;

	public static final int OP_CTL   = 0;
	public static final int OP_SRV   = 1;
	public static final int OP_CLI   = 2;

	/**
	 * Kinds of header, numbered 0 to 3.
	 */
	public static final int HEADER_NONE          = 0;
	public static final int HEADER_AUDIO         = 1;
	public static final int HEADER_WATERFALL     = 2;
	public static final int HEADER_AUDIOSPECTRUM = 3;

	public static final int DEFAULT_AUDIO_SAMPLERATE = 48000;

	public static boolean mute = false;

	/* operational mode */
	public static int opMode;
	public static String recfilename = "";
	public static boolean recordWave = false;

	public static boolean ptt = false;

	// modules
	public SharedState sdr;
	public Transceiver txaudio;
	// the live modules; each clears its handle when it stops
	public static SharedState sharedState;
	public static Transceiver txAudio;

	// audio levels
	public static float rmsri = 0.0f, rmsro = 0.0f, rmshi = 0.0f, rmsho = 0.0f;
	// gain levels
	public static double gainri = 1.0d, gainro = 1.0d, gainhi = 1.0d, gainho = 1.0d;
	public static int compRatio = 0;

	boolean isInitialized = false;

	public static BA ba = null;                  
	public static float[] levels = new float[4];

	/**
	 * Returns false and keeps the existing modules if they were already built; otherwise builds
	 * both from the given rates, device and IDs and returns true.
	 */
	public boolean Initialize(BA ba,
			int sampleRateRx, int sampleRateTx,                                            // general audio settings
			int deviceType,                                                                // rx audio device
			String fileName,
			int recIDrx, int playIDrx,
			int recIDtx, int playIDtx,
			int numTaps,
			int opMode)                                                                    // operational mode (CTL/SRV/CLI)
	{
		// Assigned before the guard, so even a refused second call replaces the host handle used
		// by callback.
		RxTx.ba = ba;

		if (sdr != null || txaudio != null)
			return false;

		/* operational mode */
		RxTx.opMode = opMode;

		sdr = new SharedState(sampleRateRx,
				deviceType, fileName, recIDrx, playIDrx, numTaps);

		txaudio = new Transceiver(deviceType, recIDtx, playIDtx, numTaps);
		// Both static handles point to the same objects as the instance fields.
		sharedState = sdr;
		txAudio = txaudio;

		isInitialized = true;

		return true;
	}

	public boolean isInitialized()
	{
		return isInitialized;
	}

	public void start()
	{
		// Requires a successful Initialize; before it, or after stop, sdr is null and this throws
		// NullPointerException.
		sdr.start();
		txaudio.start();
	}

	public void stop()
	{
		// Clearing the host handle first means any callback raised during shutdown is dropped
		// instead of reaching a host that is going away.
		RxTx.ba = null;
		if (sdr != null)
			sdr.stop();
		System.out.println("Rx module stopped");
		if (txaudio != null)
			txaudio.stop();
		System.out.println("Tx module stopped");
		isInitialized = false;
		// Nulling the fields turns every setter into a no-op and lets Initialize succeed again;
		// the static handles are not touched here.
		sdr = null;
		txaudio = null;     
	}

	public static void callback(String evName, Object[] params)
	{
		try {
			if (ba != null)
				ba.raiseEventFromDifferentThread(null, null, 0, evName, false, params);
		}
		catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	public static void statusMessage(String msg)
	{
		callback("show_message", new Object[] { msg });
	}

	public void setFrequency(long inputfreq)  
	{ 
		if (sdr != null)
			sdr.rotator.setFrequency(inputfreq);
	}

	public void setSDRgain(int gain_exponential) 
	{ 
		if (sdr != null) {
			// The integer setting goes through Utils.convertToExponential and the result is stored
			// as the receive drive.
			double dgain = Utils.convertToExponential(gain_exponential); 
			sdr.drive = dgain;
		}    
	}

	public void setFPS(int fps)
	{
		if (sdr != null)
			sdr.historyLength = fps;   // defines how fast the waterfall will move
	}

	public void setMode(int mode)
	{
		// demodMode is static on SharedState, so the new mode is not tied to this instance's sdr;
		// sdr only serves as the "initialized" check.
		if (sdr != null)
			SharedState.demodMode = mode;
	}

	public void LPFcutoff(double cutoff) 
	{
		if (sdr != null)
			sdr.setLowpass(cutoff);
	}

	public void SendRTLcommand(int command, long data)
	{
		try {
			// Sends the 5-byte frame from Utils.buildRTLcommand over FileSource's static stream;
			// with no stream nothing is sent, and a write failure is logged rather than thrown.
			if (FileSource.outputStream != null)
				FileSource.outputStream.write(Utils.buildRTLcommand(command, data), 0, 5);
		}
		catch (IOException e) {
			System.out.println("Cannot send data to the RTL dongle");
		}
	}

	public void setBPF(boolean enabled)
	{
		if (sdr != null)
			sdr.bandpassEnabled = enabled;
	}

	public void setNotch(boolean enabled)
	{
		if (sdr != null)
			sdr.notchEnabled = enabled;
	}

	public void BPFcutoff(double centerfreq, double bandwidth)
	{
		if (sdr != null)
			sdr.setBandpass(centerfreq, bandwidth);
	}

	public void NotchCutoff(double centerfreq, double bandwidth)
	{
		if (sdr != null)
			sdr.setNotch(centerfreq, bandwidth);
	}

	public void setAverage(int averageNum)
	{
		if (sdr != null)
			sdr.pollInterval = averageNum; // number of spectrum polls to average
	}               

	public void writeSerialaudio(byte[] audioinput) 
	{
		// feeds audio received from the host into the running audio source
		if (sdr != null && audioinput != null)
		{
			// The running flag is read through an AudioSource cast, so this path expects the
			// receive source to be that type; audio arriving while it is stopped is dropped.
			if (sdr.source != null && ((AudioSource)sdr.source).running) {

				try {
					// In client mode the bytes are handed over as Opus packets; in every other
					// mode they go in as PCM with 1 as the second argument.
					switch (opMode) {
					case RxTx.OP_CLI:
						sdr.source.pushOpus(audioinput);
						break;
					default:
						sdr.source.pushPcm(audioinput, 1);
						break;
					}
				}
				catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setTxBPF(int txBPFcenterfreq, int txBPFbandwidth)
	{
		if (txaudio != null)
			txaudio.setBandpass(txBPFcenterfreq, txBPFbandwidth);
	}

	public void startRecording(String recFolder, String prefix)
	{
		LocalDateTime now = LocalDateTime.now();                
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");
		// No separator is added, so recFolder must end with one; prefix "rx_" gives "rx_" plus
		// eight date digits, an underscore, six time digits and ".wav".
		recfilename =  recFolder + prefix + now.format(formatter) + ".wav";
		recordWave = true;
	}                        
	
	public void stopRecording()
	{
		// If no recording was started, the name is empty and the message reads just " saved".
		recordWave = false;
		statusMessage(recfilename + " saved");
		recfilename = "";
	}

	// feed the rx audio bytes extracted from the network stream
	public void writeRxAudio(byte[] input)
	{       
		// Dropped when the receive module is absent.
		if (sdr != null)
			sdr.writeRxAudio(input);
	}
	// feed the tx audio bytes extracted from the network stream
	public void writeTxAudio(byte[] input)
	{       
		// Dropped when the transmit module is absent.
		if (txaudio != null)
			txaudio.writeTxAudio(input);
	}


}
