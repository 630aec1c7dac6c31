package ro.lanbelio.jareclib;

/**
 * A producer thread fills ringBuffer and consumers drain it with readInto. stop() only clears
 * running; subclasses close their own resources.
 */
public abstract class AudioSource implements Runnable {

    SampleRingBuffer ringBuffer;
    public volatile boolean running = true;
    private OpusCodec codec;

    protected AudioSource(int bufferSize) {
        this.ringBuffer = new SampleRingBuffer(bufferSize);
        codec = new OpusCodec();
    }

    // Convert PCM to float value & store value in the buffer
    public void pushPcm(final byte[] readBuffer, final int step) {

        double[] audioBuffer;
        if (step == 1)
            audioBuffer = new double[readBuffer.length];
        else
            audioBuffer = new double[readBuffer.length/2];

        double value;
        // Step 1 means 8-bit unsigned samples. Any other step is handled as 16-bit, sample i
        // coming from bytes 2i and 2i+1.
        for (int i=0; i < readBuffer.length / step; i++) {
            if (step == 1) {
                value = Utils.uint8ToSignedDouble(readBuffer[i]);   // 8-bit sample
            }
            else {
                // Convert 2 bytes little-endian PCM signed sample to value between -1.0f..1.0f
                byte[] ab = new byte[] {readBuffer[step * i], readBuffer[(2 * i) + 1]};
                // For example, bytes 0x00,0x40 give 16384, and 16384 / 32768 = 0.5.
                value = Utils.littleEndian2(ab, 16);
                value /= 32768.0f;
            }

            ringBuffer.write(value);    // Write value in the ringBuffer

            audioBuffer[i] = value;
        }

        // Recalculate Audio Signal RMS
        RxTx.rmsri = Utils.calculateRMS(audioBuffer, RxTx.gainri);
    } // end of pushPcm()

    // Convert Opus to float value & store value in the buffer
    public void pushOpus(byte[] readBuffer) {

        double[] decod = codec.decode(readBuffer);
        for (int i=0; i < decod.length; i++) ringBuffer.write(decod[i]);

        RxTx.rmsri = Utils.calculateRMS(decod, RxTx.gainri);
    } // end of pushOpus()

    // Resets the read pointer of the buffer
    public void resetReadPointer() {
        // Drops every unread sample so the next read gets only fresh audio.
        ringBuffer.readIndex = ringBuffer.writeIndex;
    }

    // Read a number of samples from the buffer
    public int readInto(double[] readBuffer) {

        int doublesRead = 0;

        // Blocks until the whole array is filled. A shorter count is returned only when running is
        // cleared or the reading thread is interrupted (the owners' stop()).
        while (running && (doublesRead < readBuffer.length)) {
            // Reads only while more than two samples are buffered.
            if (ringBuffer.available() > 2) {
                try {
                    readBuffer[doublesRead] = ringBuffer.read();
                    doublesRead++;

                } catch (IndexOutOfBoundsException e) { }

            } else
                try { Thread.sleep(0,1); } catch (InterruptedException e) { break; }
        }
        return doublesRead;
    } // end of readInto()

    protected void stop() {
        running = false;    // tell the thread to exit every iteration of the loop
    }

}
