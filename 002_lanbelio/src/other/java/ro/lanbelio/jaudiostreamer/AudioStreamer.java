/*
 * Wraps Java Sound capture and playback lines for a B4J app and reports results through events
 * named after the EventName passed to Initialize. Initialize chooses two mixers by index, opens a
 * capture and a playback line in one shared format, and must succeed before the line methods are
 * used. startRecorder runs a Recorder thread that reads 256-byte chunks and raises datareceived
 * for each. writeData queues chunks for a Player thread, started by startPlayer, that writes them
 * to the output line. The stop methods close their lines and the start methods reopen them.
 */
package ro.lanbelio.jaudiostreamer;

import anywheresoftware.b4a.BA;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/*This Java class is a B4J audio streamer
 * that uses local audio devices
 * devID - is the device ID to use ( get the id from devlist )
 */

@BA.Version (1.00f)
@BA.Author("John Doe")
@BA.ShortName("AudioStreamer")


public class AudioStreamer {
    // Capture and playback lines, set by Initialize and used by the Recorder and Player threads;
    // they are null until then.
    private TargetDataLine linein;
    private SourceDataLine lineout;
    private String lastException;
    private boolean isInitialized;
    // Format from Initialize, reused when startRecorder or startPlayer reopen a closed line.
    AudioFormat format;
    private BA ba;
    Mixer portMixer;
    private Recorder recorder;
    private Player player;
    private Thread recThread;
    private Thread playThread;
    // Recorder loop condition; startRecorder sets it, and stopRecorder or a read failure clear it.
    private boolean isConnected = false;
    public int RecorderBufferSize = 4096; // buffer for recorder  

    //sound channels
    //mono / stereo
    public final int CH_MONO = 1;
    public final int CH_STEREO  = 2;
  
    private String evName; //event name
    public int PlaybackBufferSize = 4096;



	/**
	 * This method opens the recording and playback lines
     * on the given devices and sets the event name
	 */
	
	public boolean Initialize(final BA ba , String EventName, int recID, int playID, int samplerate, int bits, int chans) {
    	
        this.ba = ba;               
        evName = EventName.toLowerCase();
        //create AudioFormat as signed, little-endian PCM
        format = new AudioFormat(samplerate, bits, chans, true, false);
    	// recID and playID index this array, the devID values from the device lists; an index
    	// outside it throws instead of returning false.
    	Mixer.Info [] mixerInfo = AudioSystem.getMixerInfo();
        Mixer currentMixerIn = AudioSystem.getMixer(mixerInfo[recID]);
        Mixer currentMixerOut = AudioSystem.getMixer(mixerInfo[playID]);   
        DataLine.Info infoin = new DataLine.Info(TargetDataLine.class, format);
        DataLine.Info infoout = new DataLine.Info(SourceDataLine.class, format);  
        try {
            // The capture line is opened only after the playback line, so a failure there can
            // close lineout before returning false.
            linein = (TargetDataLine) currentMixerIn.getLine(infoin);
        } catch (LineUnavailableException ex) {
            callbackString("error", "LineIn Error: " + ex.toString());
            return false;
        }
        try {
            lineout = (SourceDataLine) currentMixerOut.getLine(infoout);
            lineout.open(format);  
        } catch (LineUnavailableException ex) {
            callbackString("error", "Open LineOut Error: " + ex.toString());
            return false;
        }

        try {
            linein.open(format);              
        } catch (LineUnavailableException ex) {
            callbackString("error", "Open LineIn Error: " + ex.toString());
            lineout.close();
            return false;
        }
    	// Reached only when both lines are open.
    	isInitialized = true;
    	return true;
    }
    
    
    /**
	 * Достъп до собствеността IsInitialized
	 */
	
    public boolean IsInitialized() {
        return isInitialized;
        
    }
    void callbackString(String routine, String msg)
    {
        if (ba != null)
        {
            // Raises evName_routine with one string argument from any thread; with EventName Audio
            // an error arrives as audio_error. Without a BA nothing is raised.
            ba.raiseEventFromDifferentThread(this, null, 0, evName + "_" + routine, false, new Object[]{msg});
        }
    }
    /**
     * mute or unmute playback
     */
    public void muteLineOut(Boolean mute)
    {      
       // Does nothing when the line has no MUTE control.
       BooleanControl bc = lineout.isControlSupported(BooleanControl.Type.MUTE) ? (BooleanControl) lineout.getControl(BooleanControl.Type.MUTE) : null;
       if (bc != null) {
          bc.setValue(mute);
       }
    }  
    
    /**
     * get LineIn buffer capacity
     */
    public int getLineInBufferSize()
    {       
        return linein.getBufferSize();
    }
    /**
     * get LineOut buffer capacity
     */
    public int getLineOutBufferSize()
    {       
        return lineout.getBufferSize();
    }
    	
    
    /**
     * Gets a list of recording devices (Mixer)
     *
     */
    public List<aDevice> getRecordingDevices() throws LineUnavailableException, NoSuchFieldException {
        Mixer.Info [] mixerInfo = AudioSystem.getMixerInfo();
        List<aDevice> lstDevs = new ArrayList<aDevice>();
        Mixer m;
        
        // devID is the mixer index Initialize takes and lineID the position among that mixer's
        // target lines; a mixer with several TargetDataLine entries is listed once per entry under
        // one devID.
        for(int i = 0; i < mixerInfo.length; i++)
        {
            m = AudioSystem.getMixer(mixerInfo[i]);
            Line.Info[] lineInfos = m.getTargetLineInfo();
            for (int j = 0; j < lineInfos.length; j++) 
            {
                if (lineInfos[j].getLineClass().equals(TargetDataLine.class)) {
                    aDevice adev = new aDevice();
                    adev.devID = i;
                    adev.lineID = j;
                    adev.devName = mixerInfo[i].getName();
                    adev.devDescription = mixerInfo[i].getDescription();
                    lstDevs.add(adev);
                }                
            }                
        }        
        return lstDevs;
    }
    
    
    /**
     * Gets a list of Playback Devices
     *      
     */
    public List<aDevice> getPlaybackDevices() throws LineUnavailableException, NoSuchFieldException {
        Mixer.Info [] mixerInfo = AudioSystem.getMixerInfo();
        List<aDevice> lstDevs = new ArrayList<aDevice>();
        Mixer m;
        // Same scan over source lines, keeping SourceDataLine entries.
        for(int i = 0; i < mixerInfo.length; i++)            
        {
            m = AudioSystem.getMixer(mixerInfo[i]);
            Line.Info[] lineInfos = m.getSourceLineInfo();
            for (int j = 0; j < lineInfos.length; j++) 
            {
                if (lineInfos[j].getLineClass().equals(SourceDataLine.class)) {
                    aDevice adev = new aDevice();
                    adev.devID = i;
                    adev.lineID = j;
                    adev.devName = mixerInfo[i].getName();
                    adev.devDescription = mixerInfo[i].getDescription();
                    lstDevs.add(adev);
                }                
            }                
        }        
        return lstDevs;
    }
    
    
    /**
     * Clear player queue
     */
    public void clearQueue() {
        // The queue is cleared whenever a Player exists, whether or not recording runs.
        if (ba != null && player != null) 
            player.clearqueue();
    }
    
    
    /**
     * Sets recorder Volume in %  (0-100%)    
     */
    public float VolumeRecorder(float vol) {
        // Percent to decibels as 20 times log10(vol/100): 100 gives 0 dB, 50 about -6.02 dB; 0
        // gives negative infinity, clamped to -80.
        if (linein.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl volume = (FloatControl) linein.getControl(FloatControl.Type.MASTER_GAIN);
                float db = (float) ((Math.log(vol / 100.0f) / Math.log(10.0)) * 20.0);
                if (db < -80.0) db = -80.0f;
                volume.setValue( db ); 
                return db;
        }
        // 999 signals a line without MASTER_GAIN.
        return 999.0f;
    }
    
    
    /**
     * Sets playback Volume in % (0-100%)       
     */
    public float VolumePlayer(float vol) {
         // Same conversion and clamp as VolumeRecorder, on the playback line.
         if (lineout.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl volume = (FloatControl) lineout.getControl(FloatControl.Type.MASTER_GAIN);
                float db = (float) ((Math.log(vol / 100.0f) / Math.log(10.0)) * 20.0);
                if (db < -80.0) db = -80.0f;
                volume.setValue( db ); 
                return db;
            }
            return 999.0f;
    }    
    
    
    /**
     * Gets last exception 
     */
    public String getLastException() {
        return lastException;
    }
    
    
    /**
     * Gets the number of bytes the recorder line can deliver without blocking
     */
    public int isRecorderAvailable()
    {
        return linein.available();
    }
    
    
    /**
     * Gets the number of bytes the player line can accept without blocking
     */
    public int isPlayerAvailable()
    {
        return lineout.available();
    }
    
    
    /**
     * Clears Recorder Buffer
     */
    public void flushRecorder ()
    {
        linein.flush();
    }
    
    
    /**
     * Clears Player Buffer
     */
    public void flushPlayer ()
    {
        // Drops both the line buffer and the chunks still waiting in the Player queue.
        lineout.flush();   
        if (player != null)
            player.clearqueue();    
    }
    
    
    /**
     * Starts audio recorder
     */
    public void startRecorder() {         
        // stopRecorder closes the line, so a restart reopens it with the stored format.
        if (!linein.isOpen()) {
            try {
                linein.open(format);
            } catch (LineUnavailableException ex) {
                callbackString("error", "Open LineIn Error: " + ex.toString());
                return;
            }
        }
        recorder = new Recorder();
        recThread = new Thread(recorder);
        // Capture has to be running for the worker's blocking reads to receive data.
        linein.start();
        recThread.setDaemon(true);           
        recThread.start();
        isConnected = true;        
    }
   
    
    
    /**
     * Stops audio recorder
     */
    public void stopRecorder() {
        // Clearing the flags lets the Recorder loop end; the line is closed below, so
        // startRecorder must reopen it.
        isConnected = false;
        //1 first stop processing thead
        if (recorder != null ) {
            recorder.working = false;
            recThread.interrupt(); 
            //2.1 audio flush
            linein.flush();
            //2.2 audio stop
            linein.stop();
            //2.3 audio close
            linein.close();            
        }
        //3 release recorder
            recorder = null;       
    }
    
    
    /**
     * Starts audio Player
     */
    
    public void startPlayer() { 
        // Stopping any current player discards its queue and closes lineout, so the check below
        // reopens the line.
        stopPlayer();
        if (!lineout.isOpen()) {
            try {
                lineout.open(format);
            } catch (LineUnavailableException ex) {
                callbackString("error", "Open LineOut Error: " + ex.toString());
                return;
            }
        }
        //start player        
        player = new Player();       
        lineout.start();
        playThread = new Thread(player);
        playThread.setDaemon(true);  
        playThread.start();
        
    }
   
    
    /**
     * Stop audio Player
     */
    public void stopPlayer() {
        if (player != null) {
            //1.1 first stop processing thead
            player.working = false;
            if (Thread.currentThread() != playThread) //do not interrupt the player thread from itself
                playThread.interrupt();                 
            //1.2 audio flush
            lineout.flush(); 
            //1.3 audio stop
            lineout.stop(); 
            //1.4 audio close
            lineout.close();
            // lineout is closed here; startPlayer opens it again.
            player = null;
        }
    }    
    
    
    
    
    /**
     * Thread for playing audio data
     */
    
    class Player implements Runnable
    {
        volatile boolean working = true;
        /**
         * Holds up to 64 chunks between writeData and the playback thread.
         */
        private final ArrayBlockingQueue<byte[]> queue = new ArrayBlockingQueue<byte[]>(64);
        
        @Override
        public void run() 
        {
            byte [] data;
            while(working)
            {
                try
                {                    
                    // take blocks until a chunk arrives and write blocks until the line accepts
                    // all of it, pacing the loop to playback.
                    data = queue.take();                    
                    lineout.write(data, 0, data.length);
                    // Reports free queue slots and free line bytes as text, such as 60 / 2048.
                    ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, (evName + "_playavailable"), false, new Object[] {queue.remainingCapacity() + " / " + lineout.available()});
                }
                catch (InterruptedException ex) 
                {
                    working = false;
                }               
            }
        }
        public boolean put(byte[] data) throws InterruptedException
        {        	
            // offer returns false at once when 64 chunks are queued, so that chunk is dropped
            // instead of blocking the caller.
            return queue.offer(data);       
        }        
        
        public void clearqueue()
        {
            queue.clear();
        }
    }    
  
    
    /**
     * Thread for recording audio
     */
    class Recorder implements Runnable {
        volatile boolean working = true;
        @Override
        public void run() {                
            byte[] data;
            // Runs while both flags are set.
            while(isConnected && working)
            {
                try
                {                       
                    // A new array each time, so every datareceived event keeps its own 256 bytes.
                    data = new byte[256];
                    int numBytesRead = 0;
                    // read can return fewer bytes than asked, so it repeats until 256 bytes are in
                    // or working is cleared.
                    while (working && numBytesRead != 256)
                        numBytesRead +=  linein.read(data, numBytesRead, 256 - numBytesRead);
                    // Process data 
                    if (ba != null)
                    {
                        //return data to the B4J app
                        ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, (evName + "_datareceived"), false, new Object[] {data});
                    }
                }  
                catch(Exception e)
                {
                    // Any failure ends recording: the error is raised and both flags are cleared.
                    callbackString("error", "Recorder Error: " + e.getMessage());
                    working = false;
                    isConnected = false;
                    break;
                }                
            }        
        }        
    }
    
    
    
    /**
     * puts data into queue for playing over speakers
     */
    public void writeData(byte[] data)
    {
        try 
        {  
            // With no Player the exception is caught and reported as two error events, one with
            // fixed text and one with the exception text.
            player.put(data);                                    
        } 
        catch(Exception e) {
            callbackString("error", "WriteData Error: " );
            if (ba != null)
                ba.raiseEventFromDifferentThread(this, null, 0, (evName + "_error"), false, new Object[]{e.toString()});
        }  
    }    
    
    
    /**
     * validate IP address
     */
    public boolean validateIP(String ip) {
        if (ip == null || ip.isEmpty()) return false;
        ip = ip.trim();
        if ((ip.length() < 6) & (ip.length() > 15)) return false;
        try {
            Pattern pattern = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
            Matcher matcher = pattern.matcher(ip);
            return matcher.matches();
        } catch (PatternSyntaxException ex) {
            return false;
        }
    }
    
    
    /**
     * Gets all ips for current machine IP
     */
    public List<String> getAllLocalIPs() throws LineUnavailableException, NoSuchFieldException {  
        List<String> ips = new ArrayList<String>();        
            try {
                 for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        ips.add(enumIpAddr.nextElement().toString());
                    }
                 }
            } catch (SocketException ex) {
                callbackString("error", "GetLocalIPs Error: " + ex.getMessage());
            }       
        return ips;
    }
    
}
