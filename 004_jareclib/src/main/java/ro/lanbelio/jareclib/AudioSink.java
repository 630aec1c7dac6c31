package ro.lanbelio.jareclib;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Receive speaker output at any rate. RxTx.mute plays silence in place of the audio, and while
 * RxTx.recordWave is set the audio is also appended to RxTx.recfilename as 16-bit mono WAV.
 */
public class AudioSink extends PlaybackLine {

    public AudioSink(int sampleRate, int deviceId, int bits, int channels, boolean signed, boolean bigEndian) throws LineUnavailableException {
        super(sampleRate, deviceId, bits, channels, signed, bigEndian);
    }

    public void writeSamples(double[] samples) throws UnsupportedAudioFileException {
        if (RxTx.recordWave && !RxTx.recfilename.isEmpty()) {
            byte[] bytes = new byte[samples.length * 2];
            Utils.getBytesFromDoubles(samples.clone(), samples.length, false, bytes);
            Utils.saveAudioDataToWave(bytes, sampleRate);
        }
        write(RxTx.mute ? new double[samples.length] : samples);
    }
}
