package ro.lanbelio.jareclib;

/**
 * Runs on its own thread. Each pass publishes the audio spectrum, and for device types other than
 * 1 and 7 it also publishes the IQ waterfall.
 */
class SpectrumWorker implements Runnable {
    volatile boolean running;
    double[] iqCopy;
    double[] fftCopy;

    final SharedState owner;

    SpectrumWorker(SharedState sharedState) {
        this.owner = sharedState;
        running = true;
    }

    @Override
    public void run() {
        if ((owner.deviceType != 1) && (owner.deviceType != 7))
            iqCopy = new double[owner.inputBuffer.length];

        fftCopy = new double[SharedState.spectrumData.length];

        while (running) {
            try {
                // Paces the loop at about historyLength passes per second, for example 20 gives a
                // 50 ms sleep. historyLength must be positive, since 0 makes this integer division
                // throw.
                Thread.sleep(1000/owner.historyLength);
            } catch (InterruptedException e) { System.out.println("Processing interrupted");}


            if ((owner.deviceType != 1) && (owner.deviceType != 7)) {
                // The transform overwrites its input in place, so it works on a snapshot and the
                // shared input buffer is left untouched while it keeps filling.
                System.arraycopy(owner.inputBuffer, 0, iqCopy, 0, owner.inputBuffer.length);
                computeWaterfall(iqCopy);
            }

            //Copy the latest audio buffer for the spectrum FFT
            System.arraycopy(SharedState.spectrumData, 0, fftCopy, 0, SharedState.spectrumData.length);

            computeSpectrum(fftCopy);
        }
    }

    private void computeSpectrum(double[] audioFFT) {

        owner.fftForward.realForward(audioFFT);

        // Take the magnitude of the first length/k values of the FFT output

        double sumOfSquares = 0.0;
        // k sets how much of the FFT output is shown (length/k values) and p divides the
        // magnitudes. For example, 4096 values with k=4 give 1024 display bins. Types 7 and 1 keep
        // every value and use smaller divisors.
        int k = 4;
        int p = 60;

        if (owner.deviceType == 7) {
            k = 1;
            p = 8;
        }
        else if (owner.deviceType == 1) {
            k = 1;
            p = 5;
        }

        // spectrumIn must hold at least audioFFT.length/k entries.
        for (int n=0; n < audioFFT.length/k; n++) {
            owner.spectrumIn[n] = Math.abs(audioFFT[n]/p);

            sumOfSquares += (owner.spectrumIn[n] * owner.spectrumIn[n]);

            //clip for display
            if (owner.spectrumIn[n] > 1.0) {
                owner.spectrumIn[n] = 1.0;
            }
        }

        // The sum is built from magnitudes before clipping and is divided by the full spectrumIn
        // length.
        double meanOfSquares = Math.sqrt(sumOfSquares/owner.spectrumIn.length);

        //### Map input volume 0..0.5 between 0 and 1
        meanOfSquares *= 2.0;   // signal amplitude 0..1
        if (meanOfSquares > 1.0){
            meanOfSquares = 1.0;
        }

        //### Scale the signal between 0 and 1 using a logarithm
        meanOfSquares = Math.log10(1.0 + (9.0 * meanOfSquares)); // signal = 0..1

        // In opMode 1 the data goes out encoded behind an "ASP=" header. Otherwise the raw array
        // is handed over.
        if (RxTx.opMode == 1) {
            RxTx.callback("srvencoded_newdata", new Object[] {Utils.addHeader("ASP=", Utils.wfEncode(owner.spectrumIn))});
        }
        else {
            RxTx.callback("audiospectrum_newdata", new Object[] {owner.spectrumIn});
        }
    } // end of computeSpectrum()
    // ------------------------------------------------------------------------

    private void computeWaterfall(double[] IQbuffer) {
        try {
            if (IQbuffer != null) {
                owner.fftInverse.complexForward(IQbuffer);    // Start the FFT calculation

                // --------- COMPUTE FFT MAGNITUDE ------------
                int i = owner.spectrumOut.length;
                double psd = 0.0;

                // IQbuffer is interleaved real/imaginary, so it holds length/2 complex bins.
                for (int k = 0; k < IQbuffer.length / 2; k++) {
                    psd = 0.0;

                    // Compute PSD (Power Spectrum in Decibel)
                    psd = Utils.psd(IQbuffer[2 * k], IQbuffer[(2 * k) + 1], owner.fftLength);

                    // Scale the psd to painting color range of 0..1
                    // These thresholds are hardcoded
                    psd = (90.0 + psd) / 100.0;

                    // This maps -90 dB to 0 and +10 dB to 1, so -40 dB gives 0.5.
                    if (psd < 0.0) {
                        psd = 0.0;
                    } else if (psd > 1.0) {
                        psd = 1.0;
                    }

                    // 'Shift' the FFT result so the DC component ends up in the middle
                    if (k < i / 2) {
                        // Swaps the two halves. With i=1024, bin 0 lands at 512 and bin 512 at 0.
                        // IQbuffer.length/2 must not exceed spectrumOut.length; an overrun is
                        // caught and printed below.
                        owner.spectrumOut[k + (i / 2)] = psd;
                    } else {
                        owner.spectrumOut[k - (i / 2)] = psd;
                    }
                }

                if (RxTx.opMode == 1) {
                    RxTx.callback("srvencoded_newdata", new Object[] {Utils.addHeader("WFA=", Utils.wfEncode(owner.spectrumOut))});
                }
                else {
                    RxTx.callback("waterfall_newdata", new Object[] {owner.spectrumOut});
                }
            }

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    } // end of computeWaterfall()

}
