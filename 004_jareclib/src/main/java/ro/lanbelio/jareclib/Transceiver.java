package ro.lanbelio.jareclib;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Owns the TX path. It captures 8 kHz mono audio, band-passes it while PTT is on, and sends it to
 * a local playback line, the trusdx byte stream or the Opus callback.
 */
public class Transceiver {

    double[] txBuffer;
    double[] pendingSamples;
    public int mode;
    public volatile boolean running = true;
    public SoundCardSource capture;
    private int recDeviceId;
    private int playDeviceId;
    int numTaps = 2048;

    public PlaybackLine playback;
    private FirFilter txFilter;     // Band Pass FIR Filter for TX audio
    private FirFilter audioFilter;  // Audio Filter for trusdx
    private TxLoop txTask;
    private Thread worker;
    private OpusCodec codec;

    public Transceiver(int deviceType, int recIDtx, int playIDtx, int numTaps) {

        this.recDeviceId = recIDtx;
        this.playDeviceId = playIDtx;

        this.mode = deviceType;
        this.numTaps = numTaps;

        this.txBuffer = new double[1024];

        txFilter = new FirFilter();
        audioFilter = new FirFilter();

        // Band-pass at 8 kHz sampling, centre 1650 Hz, width 2700 Hz.
        double[] cfs = FirDesign.bandPass(8000.0D, 1650.0D, 2700.0D, this.numTaps); //SampleRate, centerFreq, bandwidth, noOfTaps
        this.txFilter.setCoefficients(cfs);

        // 11520 Hz is the trusdx output rate. 800 samples at 8 kHz are resampled to 1152 bytes,
        // and 8000 × 1152/800 = 11520.
        cfs = FirDesign.lowPass(11520.0D, 3000.0D, numTaps);
        this.audioFilter.setCoefficients(cfs);

        codec = new OpusCodec();
    }

    public void start() {
        txTask = new TxLoop(this);

        this.worker =  new Thread(txTask);
        this.worker.setDaemon(true);
        this.worker.start();
    }

    // Signal the TX thread and the playback to stop
    public void stop() {
        // Interrupting the worker wakes it from its short sleeps so it sees running cleared.
        RxTx.txAudio = null;
        running = false;

        if (txTask != null) worker.interrupt();
        if (playback != null) playback.stop();
    }

    // No-op
    public void onIdle() {}

    final void runTxLoop() throws UnsupportedAudioFileException, IOException, LineUnavailableException {

        // The 40000-sample ring buffer holds 5 s at 8000 Hz. Device ID 9998 creates it without
        // opening a sound card.
        this.capture = new SoundCardSource(8000, 40000, 16, 1, true, recDeviceId);

        // SoundCardSource
        if (RxTx.opMode == 0) {
            this.playback = new PlaybackLine(8000, playDeviceId, 16, 1, true, false);

            //Create & start an independent thread to read from the sound card to the ringbuffer
            Thread soundCardThread = new Thread(this.capture);
            soundCardThread.start();

            while (running) {
                // Blocks until all 1024 samples are read, or fewer if capture stops.
                capture.readInto(this.txBuffer);

                if (this.txBuffer != null) {
                    RxTx.rmshi = Utils.calculateRMS(this.txBuffer, RxTx.gainhi);

                    if (RxTx.ptt) {
                        // The filter returns a new array of the same length. Unfiltered audio
                        // passes through when PTT is off.
                        this.txBuffer = applyFilter(this.txBuffer, txFilter);
                    }

                    RxTx.rmsro = Utils.calculateRMS(this.txBuffer, RxTx.gainro);

                    //Copy actual chunk to be heard on speakers to recspectrumbuffer for display
                    System.arraycopy(this.txBuffer, 0, SharedState.spectrumData, 0, this.txBuffer.length);

                    // Device ID 9997 routes audio to trusdx in 800-sample chunks instead of to the
                    // playback line.
                    if (playDeviceId == 9997)
                        chunkAndSend(this.txBuffer, 800);
                    else
                        this.playback.write(this.txBuffer);
                }
                else {
                    try { Thread.sleep(0,1); } catch (InterruptedException e) {  // Don't eat all CPU
                        System.out.println("Tx sleep interrupted");
                    }
                }
            }
        }

        // SoundCardSource with CLI
        else if (RxTx.opMode == 2) {
            Thread soundCardThread = new Thread(this.capture);
            soundCardThread.start();

            while (running) {
                capture.readInto(this.txBuffer);

                RxTx.rmshi = Utils.calculateRMS(this.txBuffer, RxTx.gainhi);

                if (RxTx.ptt) {
                    this.txBuffer = applyFilter(this.txBuffer, txFilter);
                }

                RxTx.rmsro = Utils.calculateRMS(this.txBuffer, RxTx.gainro);

                // 160 samples is the frame size OpusCodec.encode handles, 20 ms at 8 kHz.
                if (this.txBuffer != null) chunkAndSend(this.txBuffer, 160);
                else {
                    try { Thread.sleep(0,1); } catch (InterruptedException e) {  // Don't eat all CPU
                        System.out.println("Tx sleep interrupted");
                    }
                }
            }
        }

        ((SoundCardSource)this.capture).running = false;    //exits reading Thread
        // running is cleared first so the capture thread leaves its loop before the line is
        // closed.
        this.capture.close();
        capture = null;
        if (this.playback != null) playback.stop();

        System.out.println("Tx Audio Thread Finished");
    } // end of runTxLoop()
    // ----------------------------------------------------------------------------

    private double[] applyFilter(double[] aBuffer, FirFilter fir) {

        double[] fltaudio = new double[aBuffer.length];

        for (int i=0; i < aBuffer.length; i++) {
            // Apply the FIR filter to the audio signal
            fltaudio[i] = fir.filter(aBuffer[i]);
        }

        return fltaudio;
    }

    /**
     * Sends fixed-size chunks and carries any remainder to the next call. With 800-sample chunks:
     * 1024 new sends one and keeps 224; the next 1024 makes 1248, sends one and keeps 448.
     */
    private void chunkAndSend(double[] adata, int chunksize) {
        double[] chunk = new double[chunksize];
        double[] combined;

        // Combine the accumulated left-over samples with the new data
        if ((pendingSamples != null) && (pendingSamples.length > 0)) {
            combined = new double[adata.length + pendingSamples.length];

            System.arraycopy(pendingSamples,0,combined,0, pendingSamples.length);
            System.arraycopy(adata,0,combined, pendingSamples.length, adata.length);
        } else {
            combined = new double[adata.length];
            System.arraycopy(adata,0,combined,0, adata.length);
        }

        double[] tmp;

        // Only whole chunks go out; a shorter remainder (such as one 160-sample decoded frame)
        // waits for the next call.
        while (combined.length >= chunk.length) {
            // Use the first chunksize samples for the current batch
            System.arraycopy(combined,0,chunk,0,chunk.length);

            // opMode 2 encodes to Opus without compression.
            if (RxTx.opMode != 2) {
                // No compression is applied when sending Opus audio

                //################### Heavy audio compression added to get more power RMS and loudness
                double scaleFactor = 1.0 - RxTx.compRatio / 300.0;

                // Clipping first keeps |x| ≤ 1, so the power below also stays within ±1. The
                // exponent is 1 - compRatio/300; for example compRatio 150 gives 0.5, lifting 0.25
                // to 0.5.
                for (int i = 0; i < chunk.length; i++) {

                    // Clip signal to 1.0
                    if (chunk[i] > 1.0) {
                        chunk[i] = 1.0;
                    } else if (chunk[i] < -1.0) {
                        chunk[i] = -1.0;
                    }

                    // Compress signal to make the lowest level signal higher
                    chunk[i] = Math.signum(chunk[i]) * Math.pow(Math.abs(chunk[i]), scaleFactor);
                } // end of FOR

                if (playDeviceId == 9997)
                    this.sendTrusdxAudio(chunk);
                else {
                    try {
                        this.playback.write(chunk);
                    } catch (UnsupportedAudioFileException e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                // Encode the chunk with Opus and add the header
                RxTx.callback("cliaudio_newdata", new Object[] { Utils.addHeader("AUD=", codec.encode(chunk)) });
            }

            // Shrink array combined with just the remainder samples
            tmp = new double[combined.length - chunksize];
            System.arraycopy(combined,chunk.length,tmp,0, tmp.length);
            combined = tmp;

        }   // While there are still more samples that can be processed

        pendingSamples = combined;  // Keep track of unprocessed samples

    } // end of chunkAndSend()

    // convert normalised audio to trusdx format, unsigned 8bit resampled to 1152 bytes
    public void sendTrusdxAudio(double[] adata) {

        // Always 1152 bytes, whatever the input length.
        byte[] output = new byte[1152];

        for (int i = 0;i < output.length;i++) {
            // Interpolate <adata> to the output length

            double index = ((double)i * adata.length) / output.length;
            // Linear interpolation. For example, 800 inputs give index 800/1152 ≈ 0.694 for i=1.
            int leftIndex = (int)Math.floor(index);
            int rightIndex = (int)Math.ceil(index);

            // Near the end ceil can pass the last sample, so it repeats the left one.
            if (rightIndex >= adata.length) { rightIndex = leftIndex; }

            double leftValue = adata[leftIndex];
            double rightValue = adata[rightIndex];
            double value = leftValue + (rightValue - leftValue) * (index - leftIndex);

            value = this.audioFilter.filter(value);

            // Normalize <value> to the range 0 to 255
            int intValue = (int)(((value + 1.0) / 2.0) * 255.0);
            intValue = Math.max(0, Math.min(255, intValue));

            // Value 0x3B (';') is replaced by 0x3A
            if (intValue == 0x3B) intValue = 0x3A;

            byte fixedValue = (byte)intValue;

            output[i] = fixedValue;
        } // end of FOR

        RxTx.callback("trusdx_sendaudio", new Object[] {output});
    } // end of sendTrusdxAudio()
    // ----------------------------------------------------------------------------

    public void setBandpass(double bpfCenterfreq, double bpfBandwidth) {

        // Coefficients are always designed for the 8000 Hz capture rate.
        double[] cfs = FirDesign.bandPass(8000.0D, bpfCenterfreq, bpfBandwidth, this.numTaps); //SampleRate, centerFreq, bandwidth, noOfTaps
        this.txFilter.setCoefficients(cfs);
    }

    //Used when receiving from Opus server
    public void writeTxAudio(byte[] data) {

        double[] dec = codec.decode(data);

        RxTx.rmsro = Utils.calculateRMS(dec, RxTx.gainro);

        // playback exists only after runTxLoop ran in opMode 0. Until then decoded packets are
        // dropped after the RMS update.
        if (playback != null) {
            if (playDeviceId == 9997)
                chunkAndSend(dec, 800);
            else {
                try {
                    this.playback.write(dec);
                } catch (UnsupportedAudioFileException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
