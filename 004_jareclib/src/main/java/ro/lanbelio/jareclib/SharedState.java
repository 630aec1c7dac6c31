/*
 * Runs a receive audio chain and holds the state it shares with its worker threads and the RxTx
 * host. The constructor picks the output rate and sizes the buffers from deviceType and
 * RxTx.opMode, start launches the spectrum and transmit threads, and process then opens the source
 * and loops until running turns false. In that loop interleaved I/Q samples are frequency-shifted
 * by the rotator, decimated to outRate, demodulated with AGC and FIR filtering, and written to the
 * AudioSink or, when opMode is 1, Opus-encoded in 160-sample chunks by sendAudio. stop flips the
 * flags and closes the source, after which process zeroes its buffers and releases the source.
 * spectrumData, demodMode, volumeScale and sourceName are static, so all instances share them.
 */
package ro.lanbelio.jareclib;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.jtransforms.fft.DoubleFFT_1D;

public class SharedState {

    public int sampleRate = 0; //IQ rate

    double[] inputBuffer, rotatedBuffer, decimatedBuffer, combineBuffer;
    /**
     * Samples left over by sendAudio, from 0 to 160 of them, which are put in front of the data on
     * the next call.
     */
    double[] carryOver; //samples that don't fit in a chunk
    public Oscillator rotator;
    public int decimation = 0, sampleCount = 0, blockSize = 0;
    /**
     * Multiplies demodulated audio in demodulate and outgoing samples in sendAudio before they are
     * clipped to ±1.
     */
    public double drive = 6;
    public int deviceType;
    public volatile boolean running = true;
    /**
     * peakLevel is the largest |drive·audio| since the start of the current IQ block; agcGain is
     * the AGC factor, kept above 0 and at most 1.
     */
    public double peakLevel, agcGain;
    public AudioSource source;
    public FileSource fileSource;
    public SoundCardSource soundCardSource;
    /**
     * Extra output scale that demodulate uses only when demodMode is 5.
     */
    public static double volumeScale = 0.05;
    public boolean muted = false;
    /**
     * Static, so each new constructor call resizes it for every instance; process fills it every
     * fourth IQ block, or every block for device types 1 and 7.
     */
    public static double spectrumData[];
    public boolean notchEnabled = false;
    public boolean bandpassEnabled = false;
    public int historyLength = 30;
    int outRate;
    boolean active = true;
    public static int demodMode = 0; //modulation type DSB, etc
    Demodulator demodulator = new Demodulator();

    Hilbert hilbert;
    DelayLine delayLine;
    FirFilter spareFilterA;
    FirFilter spareFilterB;
    FirFilter lowpass;
    FirFilter notch;
    FirFilter bandpass;

    public static String sourceName; //currently open file or device
    int recId;
    int playId;

    public int pollInterval = 10;

    Decimator decimatorI, decimatorQ;
    Decimator spareDecimatorI, spareDecimatorQ;
    /**
     * Peak level the AGC aims for: the gain is lowered so that peakLevel times agcGain stays at
     * this value.
     */
    double agcThreshold = 1;
    DoubleFFT_1D fftForward;
    public int fftSize;
    DoubleFFT_1D fftInverse;
    int fftLength;
    double[] spectrumOut, spectrumIn;

    private SpectrumWorker rxLoop;
    private Thread rxThread;

    private TxLoop txLoop;
    private Thread txThread;
    private OpusCodec opusCodec;

    public AudioSink audioSink;
    int filterTaps = 2048;


    /**
     * Requires sampleRate to be at least outRate in the general branch: decimation is integer
     * division, so a lower rate gives 0 and blockSize / decimation throws ArithmeticException. In
     * opMode 2 it returns early, so hilbert, delayLine, rotatedBuffer and combineBuffer stay null.
     */
    public SharedState(int sampleRate, int deviceType, String fname, int recID, int playID, int numTaps) {

        this.recId = recID;
        this.playId = playID;
        this.sampleRate = sampleRate;
        this.deviceType = deviceType;
        this.filterTaps = numTaps;
        this.sourceName = fname;
        this.rotator = new Oscillator(sampleRate, 0);

        //compute audio output rate based on type of audio source
        if (deviceType == 7) {
            outRate = 7825;
        } else if (RxTx.opMode == 2 || RxTx.opMode == 1 || deviceType == 1) { // Opus runs at 8000 Hz
            outRate = 8000;
        } else {
            outRate = 48000;
        }
        // Example: sampleRate 192000 and outRate 48000 give decimation 4; the remainder of a ratio
        // that is not a whole number is dropped.
        decimation = sampleRate / outRate;

        // Sized so that each block decimates to exactly 1024 output samples, e.g. 4096 IQ pairs at
        // decimation 4.
        blockSize = 1024 * decimation;

        if (RxTx.opMode == 2) {
            // 160 samples are 20 ms at the 8000 Hz Opus rate.
            inputBuffer = new double[160];
            lowpass = new FirFilter();
            bandpass = new FirFilter();
            notch = new FirFilter();
            fftSize = inputBuffer.length;   // no spectrum here; sized so the buffers can be cleared
            decimatedBuffer = new double[fftSize];
            spectrumData = new double[fftSize];
            fftForward = new DoubleFFT_1D(fftSize);
            opusCodec = new OpusCodec();
            return; //nothing to do server side
        }

        if (deviceType == 1 || deviceType == 7) {
            inputBuffer = new double[1024];
            decimatedBuffer = new double[1024];
            spectrumData = new double[1024];
            fftSize = decimatedBuffer.length;

            spectrumIn = new double[1 + fftSize];

        } else {
            // Interleaved I/Q, so it holds twice blockSize doubles: 8192 at decimation 4.
            inputBuffer = new double[blockSize * 2];
            decimatedBuffer = new double[blockSize / decimation];

            // decimatedBuffer always holds 1024 samples here, so fftSize is 4096, the size of four
            // combined blocks.
            fftSize = 4 * decimatedBuffer.length;

            spectrumIn = new double[1 + fftSize / 4];
            spectrumData = new double[4096];

            // Collects four consecutive 1024-sample output blocks before process copies them into
            // spectrumData, whose length of 4096 matches.
            combineBuffer = new double[4 * decimatedBuffer.length];
            rotatedBuffer = new double[blockSize * 2];
            hilbert = new Hilbert(outRate, 255);
            delayLine = new DelayLine(127);

            fftLength = blockSize;
            fftInverse = new DoubleFFT_1D(fftLength);
            spectrumOut = new double[fftLength + 1];
        }

        lowpass = new FirFilter();
        bandpass = new FirFilter();
        notch = new FirFilter();

        fftForward = new DoubleFFT_1D(fftSize);

        opusCodec = new OpusCodec();
    }


    /**
     * In opMode 2 only the transmit thread runs. Both threads are daemons, and start does not call
     * process, so the caller runs that itself.
     */
    public void start() {
        if (RxTx.opMode != 2) {
            rxLoop = new SpectrumWorker(this);
            rxThread = new Thread(rxLoop);
            rxThread.setDaemon(true);
            rxThread.start();
        }

        txLoop = new TxLoop(this);
        txThread = new Thread(txLoop);
        txThread.setDaemon(true);
        txThread.start();
    }

    /**
     * Clears RxTx.sharedState first, then tells the spectrum worker to stop and interrupts its
     * thread; the transmit thread only gets an interrupt.
     */
    public void stop() {
        RxTx.sharedState = null;
        if (null != rxLoop) {
            rxLoop.running = false;
            rxThread.interrupt();
        }

        clearBuffers();

        rxLoop = null;

        if (null != txLoop) {
            txThread.interrupt();
        }

        if (deviceType == 1 || deviceType == 3) { //soundcard
            if (null != soundCardSource) {
                soundCardSource.close();
                soundCardSource.running = false;
            }
        } else if (deviceType == 4 || deviceType == 5) {
            if (null != fileSource) {
                fileSource.close();
                fileSource.running = false;
            }
        } else {
            if (null != source) {
                source.stop();
                source.running = false;
            }
        }

        // Ends the loop in process(), which then zeroes the buffers, stops the sink and closes the
        // source again, also dropping the references. Set last, so that cleanup cannot drop the
        // references while the lines above still use them.
        running = false; //stop the main loop
    }

    /**
     * Zeroes the input, spectrum and decimated buffers in place; every constructor path allocates
     * all three, so none of them is null.
     */
    void clearBuffers() {
        int i = 0;
        for (i = 0; i < inputBuffer.length; i++) inputBuffer[i] = 0;
        for (i = 0; i < spectrumData.length; i++) spectrumData[i] = 0;
        for (i = 0; i < decimatedBuffer.length; i++) decimatedBuffer[i] = 0;
    }

    public void tick() {}

    /**
     * Blocks the calling thread until running is false. It opens the source for deviceType,
     * creates the sink and decimators, starts the source on its own thread, then handles one
     * inputBuffer per pass.
     */
    final void process() throws UnsupportedAudioFileException, IOException, LineUnavailableException {

        if (RxTx.opMode != 2) {
            if (deviceType == 1) {
                soundCardSource = new SoundCardSource(sampleRate, sampleRate * 5, 16, 1, true, recId);
            } else if (deviceType == 3) {
                soundCardSource = new SoundCardSource(sampleRate, sampleRate * 5, 16, 2, true, recId);
            } else if (deviceType == 6) {
                source = new WaveFileSource(sourceName);
            } else if (deviceType == 4) {
                fileSource = new FileSource(sourceName, sampleRate * 5, 8, sampleRate);
            } else if (deviceType == 5) {
                fileSource = new FileSource(sourceName, sampleRate * 5, 16, sampleRate);
            } else if (deviceType == 7 || deviceType == 8) {
                // The host feeds these through RxTx.writeSerialaudio.
                source = new NullSource(8192);
            } else if (deviceType != 8) {
                // Any other type returns here, before a sink or thread is created; type 8 never
                // gets here because the branch above takes it.
                System.out.println("Invalid IQ source");
                return;
            }
        }

        audioSink = new AudioSink(outRate, playId, 16, 1, true, false);

        decimatorI = new Decimator(sampleRate, 12000, decimation, decimation * 10);
        decimatorQ = new Decimator(sampleRate, 12000, decimation, decimation * 10);
        int idx = 0, j = 0;

        // inI and inQ gather exactly decimation rotated samples; j indexes them and lives across
        // passes, but blockSize is a multiple of decimation, so j is back at 0 at the end of each
        // block.
        double[] inI = new double[decimation];
        double[] inQ = new double[decimation];
        double audioI = 0, audioQ = 0;
        Rotation rotation;

        if (RxTx.opMode != 2) {
            Thread sourceCardThread;
            if (deviceType == 1 || deviceType == 3) //soundcard
            {
                sourceCardThread = new Thread(soundCardSource);
            } else if (deviceType == 4 || deviceType == 5) {
                sourceCardThread = new Thread(fileSource);
            } else {
                sourceCardThread = new Thread(source);
            }
            sourceCardThread.start();
        }

        agcGain = 1;

        // Volumes are announced to the host only for sound-card or generic sources, not for file
        // types 4 and 5.
        if (audioSink != null && (source != null || soundCardSource != null)) {
            RxTx.callback("set_libvolumes", new Object[]{true});
        }

        // In opMode 2 the thread only idles, waking every 100 ms to check running.
        if (RxTx.opMode == 2) {
            while (running) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    System.out.println("Client process interrupted");
                }
            }
        } else {
            while (running) {
                if (inputBuffer != null) {
                    if (deviceType == 1 || deviceType == 3) { //soundcard
                        soundCardSource.readInto(inputBuffer);
                    } else if (deviceType == 4 || deviceType == 5) {
                        fileSource.readInto(inputBuffer);
                    } else {
                        source.readInto(inputBuffer);
                    }

                    // The input level is measured on the raw block, before any processing.
                    RxTx.rmsri = Utils.calculateRMS(inputBuffer, RxTx.gainri);

                    if (RxTx.opMode == 2) continue;

                    // IQ path: types 3, 4, 5, 6 and 8 deliver interleaved I/Q pairs.
                    if (deviceType == 3 || deviceType == 6 || deviceType == 4 || deviceType == 5 || deviceType == 8) {
                        //even numbers are real, odd numbers are imaginary

                        peakLevel = 0.0;
                        for (int i = 0; i < inputBuffer.length / 2; i++) {
                            rotation = rotator.nextRotation();
                            rotation.step();

                            // Multiplies I + jQ by cos − j·sin of the current rotation, which
                            // shifts the spectrum by the rotator's frequency.
                            rotatedBuffer[2 * i] = inputBuffer[2 * i] * rotation.cos() + inputBuffer[2 * i + 1] * rotation.sin();
                            rotatedBuffer[2 * i + 1] = inputBuffer[2 * i + 1] * rotation.cos() - inputBuffer[2 * i] * rotation.sin();

                            inI[j] = rotatedBuffer[2 * i];
                            inQ[j++] = rotatedBuffer[2 * i + 1];

                            // One output per decimation inputs: with decimation 4, i = 3 writes
                            // index 0 and i = 4095 writes index 1023, filling decimatedBuffer
                            // exactly.
                            if (j == decimation) {
                                j = 0;
                                audioI = decimatorI.decimate(inI);
                                audioQ = decimatorQ.decimate(inQ);

                                double fil = demodulate(audioI, audioQ); //filter

                                decimatedBuffer[i / decimation] = fil;
                            }
                        }

                        // idx counts blocks 0 to 3; the fourth copy fills combineBuffer, which is
                        // then published as 4096 samples.
                        System.arraycopy(decimatedBuffer, 0, combineBuffer, idx * decimatedBuffer.length, decimatedBuffer.length);
                        idx++;

                        if (idx > 3) {
                            idx = 0;
                            if (!RxTx.ptt) //only update spectrum data when not transmitting
                                System.arraycopy(combineBuffer, 0, spectrumData, 0, combineBuffer.length);
                        }

                        RxTx.rmsho = Utils.calculateRMS(decimatedBuffer, RxTx.gainho);
                        // In opMode 1 the audio goes out as Opus frames through the host callback
                        // instead of being played here.
                        if (RxTx.opMode == 1)
                            sendAudio(decimatedBuffer);
                        else audioSink.writeSamples(decimatedBuffer);

                    } else if (deviceType == 7 || deviceType == 1) {
                        // Types 7 and 1 carry plain audio: each sample is only filtered, with no
                        // rotation, decimation or AGC.
                        if (inputBuffer.length == spectrumData.length) {
                            for (int i = 0; i < inputBuffer.length; i++) inputBuffer[i] = filter(inputBuffer[i]);
                            try {
                                System.arraycopy(inputBuffer, 0, spectrumData, 0, inputBuffer.length);
                            } catch (Exception e) {
                                System.out.println("Error preparing spectrum data!");
                            }

                            RxTx.rmsho = Utils.calculateRMS(inputBuffer, RxTx.gainho);
                            if (RxTx.opMode == 1)
                                sendAudio(inputBuffer);
                            else audioSink.writeSamples(inputBuffer);
                        } else {
                            // If another instance has resized the static spectrumData, it is
                            // reallocated and this block is dropped without any output.
                            spectrumData = new double[inputBuffer.length];
                        }
                    }

                } else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        System.out.println("Processing interrupted");
                        System.out.println(e.getMessage());

                        RxTx.callback("device_error", new Object[]{e.getMessage()});
                    }
                }
            }
        }

        //clear spectrum and sound if not zero yet
        for (int i = 0; i < spectrumData.length; i++) spectrumData[i] = 0;
        for (int i = 0; i < inputBuffer.length; i++) inputBuffer[i] = 0;
        if (null != audioSink) audioSink.stop();
        if (deviceType == 1 || deviceType == 3) { //soundcard
            if (null != soundCardSource) {
                soundCardSource.close();
                soundCardSource.running = false;
                soundCardSource = null;
            }
        } else if (deviceType == 4 || deviceType == 5) {
            if (null != fileSource) {
                fileSource.close();
                fileSource.running = false;
                fileSource = null;
            }
        } else {
            if (null != source) {
                source.stop();
                source.running = false;
                source = null;
            }
        }

        System.out.println("DSP Process Finished");
    }

    /**
     * Turns one decimated I/Q pair into one audio sample. Modes 0, 1 and 2 combine the
     * Hilbert-filtered Q with the delayed I, mode 3 takes the magnitude, and modes 4 and 5 use
     * Demodulator; any other mode gives 0. Modes 1 and 2 compute the same I − Q here.
     */
    double demodulate(double audioI, double audioQ) {
        if (demodMode == 0 || demodMode == 1 || demodMode == 2) { //these need the hilbert transforms
            audioQ = hilbert.apply(audioQ);
            audioI = delayLine.apply(audioI);
        }

        double audio = 0;
        if (demodMode == 1 || demodMode == 2) {
            audio = audioI - audioQ; //lsb and usb
        } else if (demodMode == 0) {
            audio = audioI + audioQ; //dsb
        } else if (demodMode == 3) {
            audio = Math.sqrt(audioI * audioI + audioQ * audioQ);
        } else if (demodMode == 4) {
            audio = demodulator.demodulate(audioI, audioQ);
        } else if (demodMode == 5) {
            audio = demodulator.demodulate(audioI, audioQ);
        }

        //AGC code
        //get the maximum of this buffer
        peakLevel = Math.max(peakLevel, Math.abs(drive * audio));

        // Example: drive 6 and audio 0.5 give peakLevel 3, so agcGain drops to 1/3 and the sample
        // before filtering is 0.5 · 1/3 · 6 = 1. peakLevel resets only at the start of an IQ
        // block, so within a block the gain stays pinned. After that it climbs 0.00001 per sample,
        // about 66,667 samples or 1.4 s at 48000 Hz to get back to 1.
        if (peakLevel > agcThreshold && agcGain > agcThreshold / peakLevel)
            agcGain = agcThreshold / peakLevel;
        else if (agcGain < agcThreshold)
            agcGain += 0.00001;

        // Caps the gain at unity, so the AGC only ever attenuates.
        if (agcGain > 1) agcGain = 1;

        double gain;
        // Only mode 5 is further scaled by the static volumeScale, 0.05 by default.
        if (demodMode == 5)
            gain = agcGain * drive * volumeScale;
        else
            gain = agcGain * drive;

        return filter(audio * gain);
    }

    /**
     * Applies bandpass if it is enabled and lowpass otherwise, then the notch if it is enabled. It
     * runs on decimated audio in demodulate and on raw samples for types 1 and 7.
     */
    public double filter(double asample) {
        double fil;
        if (bandpassEnabled) fil = bandpass.apply(asample);
        else fil = lowpass.apply(asample);

        if (notchEnabled) fil = notch.apply(fil);
        return fil;
    }

    /**
     * The taps are designed at outRate because filter always runs on samples at that rate; the
     * same holds for the bandpass and notch setters below.
     */
    public void setLowpass(double cutoff) {
        double[] cfs = FirDesign.design(outRate, cutoff, 0.02, filterTaps);
        lowpass.setTaps(cfs);
    }

    public void setBandpass(double centerfreq, double bw) {
        double[] cfs = FirDesign.designBandpass(outRate, centerfreq, bw, filterTaps);
        bandpass.setTaps(cfs);
    }

    public void setNotch(double centerfreq, double bw) {
        double[] cfs = FirDesign.bandStop(outRate, centerfreq, bw, filterTaps);
        notch.setTaps(cfs);
    }

    /**
     * Plays Opus bytes received from elsewhere. It does nothing until process has created
     * audioSink, and the output level is measured on the decoded samples.
     */
    public void writeRxAudio(byte[] data) {
        if (audioSink != null && opusCodec != null) {
            double[] dec = opusCodec.decode(data);

            RxTx.rmsho = Utils.calculateRMS(dec, RxTx.gainho);

            try {
                audioSink.writeSamples(dec);
            } catch (UnsupportedAudioFileException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits carryOver plus adata into 160-sample Opus frames. Example: 1024 new samples with no
     * carry give six frames and carry 64; on the next call, 1088 samples give six frames and carry
     * 128. The do-while encodes at least once, so the combined length must reach 160, or the first
     * copy throws IndexOutOfBoundsException.
     */
    public void sendAudio(double[] adata) {
        double[] chunk = new double[160], tmp;

        if (carryOver != null && carryOver.length > 0) {
            tmp = new double[adata.length + carryOver.length];
            System.arraycopy(carryOver, 0, tmp, 0, carryOver.length);
            System.arraycopy(adata, 0, tmp, carryOver.length, adata.length);
        } else {
            tmp = new double[adata.length];
            System.arraycopy(adata, 0, tmp, 0, adata.length);
        }

        do {
            System.arraycopy(tmp, 0, chunk, 0, chunk.length);

            // Volume control and clip
            for (int i = 0; i < chunk.length; i++) {
                // drive is applied here as well, and the result is hard-clipped to ±1 before
                // encoding.
                chunk[i] *= drive;
                if (chunk[i] > 1.0) chunk[i] = 1.0;
                else if (chunk[i] < -1.0) chunk[i] = -1.0;
            }

            RxTx.callback("srvaudio_newdata", new Object[]{Utils.addHeader("AUD=", opusCodec.encode(chunk))});

            double[] tmp2 = new double[tmp.length - chunk.length];
            System.arraycopy(tmp, chunk.length, tmp2, 0, tmp2.length);
            tmp = tmp2;

        } while (tmp.length > chunk.length);

        // The loop stops once no more than 160 samples remain, so an exact remainder of 160 is
        // carried to the next call rather than sent now.
        carryOver = tmp;
    }
}
