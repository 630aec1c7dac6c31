/*
 * Captures PCM from a sound card line on its own thread and feeds it into the inherited ring
 * buffer. The constructor picks the default line, a mixer chosen by index, or, for recID 9998, no
 * line at all. run() loops readFromSoundCard, which waits until the line holds half its buffer,
 * reads one whole block and converts it through pushPcm. A full ring buffer surfaces as
 * IndexOutOfBoundsException, which run() reports before retrying; close() clears running and
 * releases the line.
 */
package ro.lanbelio.jareclib;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

public class SoundCardSource extends AudioSource {

    AudioFormat format;
    TargetDataLine line;
    // One block of raw PCM from the sound card
    byte[] readBuffer;
    int overrunCount = 0;
    int channels;
    int sampleSizeInBits;
    boolean signed;
    boolean enabled = true;

    public static final int BLOCK_SIZE = 1024;

    public SoundCardSource(int sampleRate, int buffersize, int sampleSizeInBits, int channels, boolean signed, int recID) throws LineUnavailableException {
        super(buffersize);

        // Bytes per block: 1024 frames × channels × bytes per sample, e.g. 1024 × 1 × 16/8 = 2048.
        this.readBuffer = new byte[BLOCK_SIZE * channels * sampleSizeInBits/8];
        // false selects little-endian, the byte order pushPcm expects.
        this.format = new AudioFormat(sampleRate, sampleSizeInBits, channels, signed, false);
        Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();    //All devices
        DataLine.Info dataLineInfo = new DataLine.Info(TargetDataLine.class, format);

        if (recID == 9999)
            this.line = (TargetDataLine) AudioSystem.getLine(dataLineInfo);     //Default device
        else if (recID == 9998) {  //app sound card buffer without actual soundcard
            // Returning here leaves line null and the format fields unset; run() ends at once
            // because enabled is false.
            enabled = false;
            return;
        }
        else {
            // recID indexes the mixer list directly, so an out-of-range id throws
            // ArrayIndexOutOfBoundsException.
            Mixer currentMixerIn = AudioSystem.getMixer(mixerInfo[recID]);     //User device
            this.line = (TargetDataLine) currentMixerIn.getLine(dataLineInfo);
        }

        this.channels = channels;
        this.sampleSizeInBits = sampleSizeInBits;
        this.signed = signed;

        line.open(format);
        line.start();   // Start capturing
    } // end of Constructor

    // Read audio from the soundcard
    private void readFromSoundCard() throws LineUnavailableException {

        if (line != null) {
            while ((this.running) && (line.available() < (line.getBufferSize() * 0.5))) {
                try { Thread.sleep(0,1); } catch (InterruptedException e) {
                    System.out.println("Sleep interrupted");
                }
            }

            // Requires more free slots than raw bytes; since each sample takes at least one byte,
            // the converted samples always fit.
            if (ringBuffer.free() > readBuffer.length) {
                int nbytes = 0;
                for (int i = 0; i < readBuffer.length; i += nbytes) {
                    try {
                        nbytes = line.read(readBuffer, i, readBuffer.length-i);
                    } catch (Exception e) { return; }
                    // Without this exit, zero-byte reads after stop would loop forever.
                    if (nbytes == 0 && !this.running) return;
                }

                try {
                    super.pushPcm(readBuffer, sampleSizeInBits/8);
                } catch (IndexOutOfBoundsException e) {
                    // Only every hundredth overrun is printed: the 1st, 101st, 201st and so on.
                    if(overrunCount++%100 == 0) System.err.println("SoundCard buffer overrun: "+e.getMessage());
                }
            }
            else
                throw new IndexOutOfBoundsException();
        }
    } // end of readFromSoundCard()

    public void close() {
        stop();  // Signal thread to stop

        if (line != null) {
            line.stop();
            line.close();
        }
    }

    @Override
    public void run() {

        while (enabled && running) {
            try {
                readFromSoundCard();
            } catch (IndexOutOfBoundsException e) {
                System.err.println("No fill, buffer full");
                Thread.yield();
            } catch (LineUnavailableException e) {
                running = false;
                e.printStackTrace();
            }
        }
    } // end of run()

}
