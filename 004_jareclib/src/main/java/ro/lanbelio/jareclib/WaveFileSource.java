package ro.lanbelio.jareclib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Streams a WAV from a local file or an https URL into the ring buffer.
 */
public class WaveFileSource extends AudioSource {

    AudioInputStream audioStream = null;
    InputStream httpStream = null;
    String fileName;
    int bitsPerSample;
    int sampleRate;
    byte[] readBuffer;      // Raw PCM read buffer
    public static final int CHUNK_FRAMES = 256;

    public WaveFileSource(String fileName) throws UnsupportedAudioFileException, IOException {
        // The buffer holds 5 s of samples. For example, 8000 Hz gives 40000.
        super(5 * Utils.GetWaveFileParameter("samplerate", fileName));

        this.bitsPerSample = Utils.GetWaveFileParameter("bitspersample", fileName);
        this.sampleRate = Utils.GetWaveFileParameter("samplerate", fileName);

        // 256 × bits/4 bytes. 16-bit input gives 1024 bytes, that is 512 samples per push.
        this.readBuffer = new byte[CHUNK_FRAMES * this.bitsPerSample/4];

        this.fileName = fileName;

        // Handle static audio using a wave file stored on a web server
        if (fileName.startsWith("https://")) {
            // Open a connection to the URL
            try {
                URL url = new URL(fileName);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");         // Set the request method to GET
                connection.connect();                       // Connect to the server

                int responseCode = connection.getResponseCode();
                // Any other response, or any exception, leaves both streams null, and run() then
                // returns at once.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Get the input stream from the connection
                    this.httpStream = connection.getInputStream();
                    this.audioStream = AudioSystem.getAudioInputStream(this.httpStream);    // Create an AudioInputStream from the httpStream
                }
            } catch (Exception e) {System.out.println("Cannot connect to wave file web server"); }
        }

        else {  // Handle static audio using a local stored wave file
            File soundFile = new File(fileName);
            this.audioStream = AudioSystem.getAudioInputStream(soundFile);
        }
    } // end of Constructor

    public void readChunk() throws IOException {

        // available() ≤ 0 counts as end of data. The exception makes run() sleep 1 ms and retry,
        // so the thread keeps polling until stopped.
        if (this.audioStream.available() <= 0)      // End of file?
            throw new IndexOutOfBoundsException();

        // Reads only when the whole chunk fits in the ring buffer.
        if (ringBuffer.free() > readBuffer.length) {
            int nbytes = 0;
            // A stream read may return fewer bytes, so this loops until the chunk is full.
            for (int i = 0; i < readBuffer.length; i += nbytes) {
                try {
                    nbytes = audioStream.read(readBuffer, i, readBuffer.length-i);
                } catch (IOException e) { throw e; }
                  catch (Exception e) { return; }
            }

            super.pushPcm(this.readBuffer, (this.bitsPerSample/8));  // Pump samples into ring buffer
        }
        else
            throw new IndexOutOfBoundsException();
    }

    public void close() {
        stop();

        // For a URL source the HTTP stream is closed rather than audioStream.
        if (this.fileName.startsWith("https://")) {
            if (this.httpStream != null) {
                try {
                    this.httpStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            try {
                this.audioStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        if (this.audioStream != null) {
            while (this.running) {
                try {
                    readChunk();        //Read from the wave file or webserver into the ringbuffer

                } catch (IndexOutOfBoundsException e) {
                    try { Thread.sleep(1); } catch (InterruptedException e1) { e1.printStackTrace(); } // Don't eat all CPU

                } catch (IOException e) {
                    // Any I/O error ends the reading thread.
                    this.running = false;
                    e.printStackTrace();
                }
            }
        }
    } // end of run()
}
