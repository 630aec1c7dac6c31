/*
 * Wraps Java Sound capture and playback lines for a B4J app and reports everything through events
 * named after the EventName given to Initialize. Initialize picks two mixers by index, opens a
 * capture and a playback line in one shared format, and must succeed before any method that
 * touches those lines. startRecorder runs a Recorder thread that reads 256-byte chunks and raises
 * datareceived for each. writeData queues chunks that a Player thread, started by startPlayer,
 * writes to the output line. startStreamingWave instead feeds a wave file to that line on a
 * WavePlayer thread, and static helpers append PCM to WAV files or build sine tones.
 */
package ro.lanbelio.jaudiostreamer;

import anywheresoftware.b4a.BA;

import java.io.BufferedOutputStream;
import java.io.DataOutput;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/*This Java class is a B4J audio streamer
 * that uses local audio devices
 * devID - is the device ID to use ( get the id from devlist )
 */

@BA.Author("Example Author")
@BA.ShortName("AudioStreamer")
@BA.Version(03.04f)

public class AudioStreamer {

	/**
	 * Capture and playback lines, set by Initialize and used by the Recorder, Player and
	 * WavePlayer threads; they stay null until Initialize runs, so methods that touch them need it
	 * first.
	 */
	private TargetDataLine   linein;
	private SourceDataLine   lineout;

	private String  lastException;
	
	private boolean isInitialized;
	/**
	 * Format chosen in Initialize; startRecorder and startPlayer reuse it to reopen lines that the
	 * stop methods closed.
	 */
	AudioFormat format;
	private BA ba;
	Mixer portMixer;
	private Recorder recorder;
    private Player player;
    private Thread recThread;
    private Thread playThread;
    private WavePlayer waveplayer;
    private Thread waveThread;
    private AudioInputStream   audioInputStream;

	
	/**
	 * Keeps the Recorder loop alive; startRecorder sets it, and stopRecorder, a recorder failure
	 * or a WavePlayer failure clear it.
	 */
	private boolean isConnected=false;
	
	public int RecorderBufferSize=4096; // buffer for recorder

	private String evName; //event name

	//sound channels
	//mono / stereo
	public final int CH_MONO = 1;
	public final int CH_STEREO = 2;

	public int PlaybackBufferSize=4096;

	    /**
	     * This method opens the recording and playback lines
	     * on the given devices and sets the event name
	     */
	    public boolean Initialize(final BA ba,String EventName, int LineIn, int LineOut, int sampleRate, int sampleSize, int channels) 
	    {
	        this.ba = ba;
	        this.evName = EventName.toLowerCase();
	        // Signed samples, little-endian (the false means not big-endian); 16000, 16, 1 gives
	        // 2-byte frames and 32000 bytes per second.
	        format = new AudioFormat(sampleRate, sampleSize, channels, true, false);
	        
	        // LineIn and LineOut are indexes into this array, the devID values from
	        // getRecordingDevices and getPlaybackDevices; an index outside it throws instead of
	        // returning false.
	        Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();
	        Mixer Mixer1 = AudioSystem.getMixer(mixerInfo[LineIn]);
	        Mixer Mixer2 = AudioSystem.getMixer(mixerInfo[LineOut]);

	    	DataLine.Info ds_info = new DataLine.Info(TargetDataLine.class, format);
	    	DataLine.Info ss_info = new DataLine.Info(SourceDataLine.class, format);

	    	try {
	    	   // The capture line is only obtained here and opened after the playback line, so a
	    	   // failure opening it can close the already open lineout before returning false.
	    	   linein = (TargetDataLine)Mixer1.getLine(ds_info);
	    	}
	    	catch(LineUnavailableException e)
	    	{
	    		this.callbackString("error","LineIn Error: "+e.toString());
	    		return false;
	    	}

			try {
				lineout = (SourceDataLine)Mixer2.getLine(ss_info);
				lineout.open(format);
	    	}
	    	catch(LineUnavailableException e)
	    	{
	    		this.callbackString("error","Open LineOut Error: "+e.toString());
	            return false;
	    	}

	    	
	    	
	    	try {
		    	linein.open(format);
			} catch (LineUnavailableException e) {
				this.callbackString("error","Open LineIn Error: "+e.toString());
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
	    
	    /**
	     * Raises evName_event with one string argument from any thread; with EventName Audio an
	     * error arrives as audio_error. Without a BA nothing is raised.
	     */
	    void callbackString(String event, String value) {
			if (ba != null) {
				ba.raiseEventFromDifferentThread(this, null, 0, evName +"_"+event, false, new Object[] { value});
			}
		}	
	    
	    /**
	     * mute or unmute playback
	     */
	    public void muteLineOut(Boolean mute)
	    {
	    	// Does nothing when the line has no MUTE control.
	    	BooleanControl muteControl = lineout.isControlSupported(BooleanControl.Type.MUTE) ? (BooleanControl) lineout.getControl(BooleanControl.Type.MUTE) : null;
	        if (muteControl != null) 
	        		muteControl.setValue(mute);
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

	         Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();
		     List<aDevice> ret = new ArrayList<aDevice>();
		     
	        // devID is the mixer's index in getMixerInfo, the value Initialize takes; lineID is
	        // the position among that mixer's target lines. A mixer offering several
	        // TargetDataLine entries appears once per entry with the same devID.
	        for (int i = 0; i < mixerInfo.length; i++) {
		        
	        	Mixer Mixer1 = AudioSystem.getMixer(mixerInfo[i]);
		        Line.Info[] infoAr = Mixer1.getTargetLineInfo();
		
		        for (int j = 0; j < infoAr.length; j++) {
		            if (infoAr[j].getLineClass().equals(TargetDataLine.class)) {
		            	aDevice b=new aDevice();
		            	b.devID=i;
		            	b.lineID=j;
		                b.devName=mixerInfo[i].getName();
		            	b.devDescription = mixerInfo[i].getDescription();
		            	ret.add(b);
		            }
		        }
	        }
	        return ret;
	    }

		/**
		 * Gets a list of Playback Devices
		 *
		 */
		public List<aDevice> getPlaybackDevices() throws LineUnavailableException, NoSuchFieldException {

	         Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();
		     List<aDevice> ret = new ArrayList<aDevice>();
		     
	        // Same scan as getRecordingDevices over source lines, keeping SourceDataLine entries.
	        for (int i = 0; i < mixerInfo.length; i++) {
		        
	        	Mixer Mixer1 = AudioSystem.getMixer(mixerInfo[i]);
		        Line.Info[] infoAr = Mixer1.getSourceLineInfo();
		
		        for (int j = 0; j < infoAr.length; j++) {
		            if (infoAr[j].getLineClass().equals(SourceDataLine.class)) {
		            	aDevice b=new aDevice();
		            	b.devID=i;
		            	b.lineID=j;
		            	b.devName=mixerInfo[i].getName();
		            	b.devDescription = mixerInfo[i].getDescription();
		            	ret.add(b);
		            }
		        }
	        }


	        return ret;
	    }
	    
	    /**
	     * The queue is cleared whenever a Player exists, whether or not recording runs.
	     */
	    public void clearQueue() {
	    	// Only chunks still waiting in the queue are dropped; bytes already in the line buffer
	    	// still play, whereas flushPlayer drops both.
	    	if (ba != null) 
		    if (player != null) 
			    player.clearqueue(); 
	    		
		}
	    
    /**
     * Sets recorder Volume in %  (0-100%)
     */
    public float VolumeRecorder(float volume) {// 0.0 -100
    	
	    	
	        // Returns the decibel value applied, or 999 when the line has no MASTER_GAIN control.
	        if (linein.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
	          FloatControl volctrl = (FloatControl) linein.getControl(FloatControl.Type.MASTER_GAIN);
	          // Percent to decibels as 20 times log10(volume/100): 100 gives 0 dB, 50 about -6.02
	          // dB, 10 gives -20 dB; 0 gives negative infinity, which the clamp turns into -80.
	          float gain=(float) (Math.log(volume/100) / Math.log(10.0) * 20.0);
	          if (gain < -80) gain=-80;
	          
	          volctrl.setValue( gain);
	          return gain;
	        }
	        else return 999; 	
	    }

    /**
     * Sets playback Volume in % (0-100%)
     */
    public float VolumePlayer(float volume) {// 0.0 -100
    	
        // Same conversion and clamp as VolumeRecorder, applied to the playback line.
        if (lineout.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
          FloatControl volctrl = (FloatControl) lineout.getControl(FloatControl.Type.MASTER_GAIN);
          float gain=(float) (Math.log(volume/100) / Math.log(10.0) * 20.0);
          if (gain < -80) gain=-80;
          
          volctrl.setValue( gain);
          return gain;
        }
        else return 999; 	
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
	    public int isRecorderAvailable() {
	    	return linein.available();
	    	
	    }

	    /**
	     * Gets the number of bytes the player line can accept without blocking
	     */
	    public int isPlayerAvailable() {
	    	return lineout.available();
	    	
	    }
	    /**
	     * Clears Recorder Buffer
	     */
	    public void flushRecorder() {
	    	linein.flush();
	    }
	    /**
	     * Clears Player Buffer
	     */
	    public void flushPlayer() {
	    	// Drops both the bytes in the line buffer and the chunks still waiting in the Player
	    	// queue.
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
	    		} catch (LineUnavailableException e) {
	    			this.callbackString("error","Open LineIn Error: "+e.toString());
	    			return;
	    		}
	    	}
	    	recorder = new Recorder();
	 	    recThread = new Thread(recorder);
	 	    
	    	// Capture has to be running for the worker's blocking reads to receive data.
	    	linein.start();
	 	    recThread.setDaemon(true);
	 	    // set before the thread starts: its loop ends at once while the flag is false
	 	    isConnected=true;
	 	    recThread.start();
	    }

	    /**
	     * Stops audio recorder
	     */
	    public void stopRecorder() {
	    	// Cleared first so the Recorder loop stops after its current chunk; the line is then
	    	// flushed, stopped and closed, and a later startRecorder reopens it.
	    	isConnected=false;
	    	if (recorder != null) {
	 	        recorder.working = false;
	 	        recThread.interrupt();
	 	        linein.flush();
	 	        linein.stop();
	 	        linein.close();
	 	    }
	 	    recorder = null;	
	    }

	    /**
	     * Starts audio Player
	     */
	    public void startPlayer() {
	    	
	    	// Stopping any running player first discards its queue and closes lineout, so the open
	    	// check below reopens the line.
	    	stopPlayer();
	    	if (!lineout.isOpen()) {
	    		try {
	    			lineout.open(format);
	    		} catch (LineUnavailableException e) {
	    			this.callbackString("error","Open LineOut Error: "+e.toString());
	    			return;
	    		}
	    	}
	    	// Each Player owns a new, empty queue.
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
	 	        // Clearing working ends the loop and the interrupt wakes a thread blocked in
	 	        // queue.take; the check skips the interrupt when stopPlayer runs on the player
	 	        // thread itself.
	 	        player.working = false;
	 	       if(Thread.currentThread() != playThread){
	 	    	   playThread.interrupt();
	 	       }

	 	        lineout.flush();
	 	        lineout.stop();
	 	        lineout.close();
	 	        player = null;
	 	    }
	    }

	    /**
	     * puts data into queue for playing over speakers
	     */
	    public void writeData(byte[] incomingData) {
	    	try {
	    		// Player.put uses offer, so with 64 chunks already queued the new chunk is dropped
	    		// instead of blocking the caller. With no Player the exception is caught and
	    		// reported as two error events, one with fixed text and one with the exception
	    		// text.
	    		player.put(incomingData);	
	    		
				} catch (Exception e) {
			        this.callbackString("error","WriteData Error: ");
					if (ba != null) {
						ba.raiseEventFromDifferentThread(this, null, 0, evName +"_error", false, new Object[] { e.toString() });
					}
				}
	    }
	    

	/**
	 * validate IP address
	 */
	public boolean validateIP(String ip) {
	    if ((ip == null) || (ip.isEmpty()))
	    	return false;
	    	ip=ip.trim();
	    	if (ip.length() < 6 & ip.length() > 15) 
	    		return false;
	    	try {
	    		Pattern pattern = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
	    		return pattern.matcher(ip).matches();
	    		}
	    	catch (PatternSyntaxException ex) {  //Syntax error in the regular expression
	    				return false;
	    	
	    	}
	}
	

	/**
	 * Gets all ips for current machine IP
	 */
	public List<String> getAllLocalIPs() throws LineUnavailableException, NoSuchFieldException {
		List<String> ips = new ArrayList<String>(); 
	    Enumeration<NetworkInterface> interfaces;
		try {
		    interfaces = NetworkInterface.getNetworkInterfaces();
			
		    while (interfaces.hasMoreElements()) {
		        NetworkInterface current = interfaces.nextElement();

		        Enumeration<InetAddress> addresses = current.getInetAddresses();
		        while (addresses.hasMoreElements()) {
		            InetAddress current_addr = addresses.nextElement();
		            ips.add(current_addr.toString());
		        }
		    }
		    
		} catch (SocketException e) {
			this.callbackString("error","GetLocalIPs Error: "+e.getMessage());
		}

    	return ips; 

	}
	

	/**
	 * Thread for playing audio data
	 */
	class Player implements Runnable {
		  /**
		   * Holds up to 64 chunks between writeData and the playback thread.
		   */
		  private final ArrayBlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(64);
	      volatile boolean working=true;
	      
	      
	      public void run() {
	        while (working) {
	          try {
	            // take blocks until a chunk arrives and write blocks until the line accepts all of
	            // it, which paces the loop to the playback rate.
	            byte[] data = queue.take();
	            lineout.write(data, 0, data.length);
	        	// Reports free queue slots and free line bytes as text, such as 60 / 2048.
	        	ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, evName +"_playavailable", false, new Object[] { String.valueOf(queue.remainingCapacity())+" / "+String.valueOf(lineout.available())});

	          } catch (InterruptedException e) {
	            working = false;
	            
	          }
	        }
	        
	      }

	      public boolean put(byte[] audio) throws InterruptedException {
	    	  return queue.offer(audio);
	        
	      }
	      public void clearqueue() {
	    	  queue.clear();
	      }
	      
	      
	    }	    

	/**
	 * Thread for recording audio
	 */
	class Recorder implements Runnable {
        volatile boolean working;

        {
            // Starts true; stopRecorder or a failed read clears it.
            working = true;
        }

        public void run() {
        	
           while (isConnected && working) {

        		try {
        				// A new array per chunk, so each datareceived event carries its own 256
        				// bytes that later reads do not overwrite.
        				byte[] data = new byte[256];
        				
        				int numBytesRead;
        				// Read the next chunk of data from the Microphone
        				int offset = 0;
                        // A read can return fewer bytes than asked, for example once the line is
                        // stopped, so it repeats until the chunk is full or working is cleared.
                        while (working && offset != data.length) {
                                numBytesRead = linein.read(data, offset, data.length - offset);
                                offset += numBytesRead;
                        }
    					if (ba != null) {
    						ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, evName +"_datareceived", false, new Object[] { data });
    					}

        		}
        		catch (Exception e) {
        			
        			// Any failure ends recording: the error event is raised and both flags are
        			// cleared.
        			AudioStreamer.this.callbackString("error","Recorder Error: "+e.getMessage());
        			working = false;
        			isConnected=false;
                    
                    break;
                }
           }
       }
    }

	/**
	 * Streams the current audioInputStream into lineout in 256-byte chunks, raising wavedata for
	 * each and waveend when the loop ends.
	 */
	class WavePlayer implements Runnable {
        volatile boolean working;

        {
            working = true;
        }

        public void run() {
        	
           while (working) {
        		try {
        			Thread.sleep(0L, 1);
        				byte[] data = new byte[256];
        				// Read the next chunk of data from the File
        				int count = 0;
        				int offset = 0;
                        // Fills the chunk until 256 bytes are read or read returns -1 for end of
                        // stream.
                        while (offset != data.length && count != -1) {
                        	count =audioInputStream.read(data, offset, data.length - offset);
                        	if (count!=-1) offset +=count;
                        	
                        }
                        // Reaching end of stream ends playback.
                        if (count==-1) {
                			working = false;
                			break;
                        }

        				// Wait until the output line has room for the next chunk
        				while (lineout.available()<300) {
        					Thread.sleep(2L);
        				}
        				
        				// With at least 300 free bytes the 256-byte write does not block for long;
        				// lineout drains only while started, as startPlayer leaves it.
        				lineout.write(data, 0, data.length);

    					if (ba != null) {
    						ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, evName +"_wavedata", false, new Object[] { data });
    					}

        		}
        		catch (Exception e) {
        			
        			AudioStreamer.this.callbackString("error","Recorder Error: "+e.getMessage());
        			working = false;
        			isConnected=false;
                    
                    break;
                }
           }
           // The stream is closed whether playback ended or failed, and only then is waveend
           // raised.
           try {
			audioInputStream.close();
           } catch (IOException e) {
			e.printStackTrace();
           }
           
           ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, evName +"_waveend", false, new Object[] { "Recording was played successfully"});
       }
    }	    
	    
	    /**
	     * Appends audioData to a mono 16-bit PCM WAV file, writing a 44-byte header the first time
	     * and patching its two size fields on later calls.
	     */
	    public static void saveAudioDataToWave(String filePath, byte[] audioData, int sampleRate) {
	        try {
	            // Open a file output stream and create a BufferedOutputStream
	        	File file = new File(filePath);
	        	boolean newFile = !file.exists();
	            try (FileOutputStream  fileStream = new FileOutputStream(file, true);
	            BufferedOutputStream bufferedStream = new BufferedOutputStream(fileStream)) {

	            // Write the WAV file header
                if (newFile) {
	                // For a new file, 256 bytes at 8000 Hz gives ChunkSize 292 and ByteRate 16000.
	                writeWaveFileHeader(bufferedStream, audioData.length, sampleRate);
                }
                else {
                	// Size of the file before this append, header included. For example, 1044
                	// existing bytes plus 256 new bytes passes 1256 bytes of audio.
                	int oldsize = (int) file.length();
                	updateDataSize(file, oldsize - 44 + audioData.length);
                }
	            // Write the audio data to the file
	            bufferedStream.write(audioData);

	            // Close the output stream
				bufferedStream.flush();
				bufferedStream.close();
	            }

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }

	    private static void writeWaveFileHeader(BufferedOutputStream outputStream, int audioData_lenght, int sampleRate) throws IOException {
	        // Write the WAV file header
	        outputStream.write("RIFF".getBytes());  // ChunkID
	        // ChunkSize counts everything after its own field: 36 more header bytes plus the data.
	        writeIntLittleEndian(outputStream, 36 + audioData_lenght);    // ChunkSize
	        outputStream.write("WAVE".getBytes());  // Format

	        outputStream.write("fmt ".getBytes());  //Subchunk1ID

	        writeIntLittleEndian(outputStream, 16);   // Subchunk1Size
	        writeShortLittleEndian(outputStream, 1);    // AudioFormat == 1 - PCM 
	        
	        writeShortLittleEndian(outputStream, 1);    // NumChannels
	        writeIntLittleEndian(outputStream, sampleRate);    // SampleRate
	        // The header is fixed to mono 16-bit, so each frame is 2 bytes.
	        writeIntLittleEndian(outputStream, 2*sampleRate);  // ByteRate = SampleRate * NumChannels * BitsPerSample/8
	        writeShortLittleEndian(outputStream, 2);   // BlockAlign = NumChannels * BitsPerSample/8
	        writeShortLittleEndian(outputStream, 16);  // BitsPerSample
	        
	        outputStream.write("data".getBytes());  // Subchunk2ID
	        writeIntLittleEndian(outputStream, audioData_lenght);  // Subchunk2Size
	    }

	    private static void updateDataSize(File file, int audioData_lenght) throws IOException {

	    	try (RandomAccessFile rafile = new RandomAccessFile(file, "rw")) {
		    
	    	// ChunkSize sits at offset 4. With the 1256 from the example above, this writes 1292.
	    	rafile.seek(4); // Write size to RIFF header 
	    	writeIntLittleEndian2(rafile, 36 +audioData_lenght ); 
   
	    	rafile.seek(40); // Write size to Subchunk2Size field 
	    	writeIntLittleEndian2(rafile, audioData_lenght);
	    	rafile.close();
	    	}
	}	    
	    
	    private static void writeIntLittleEndian2(DataOutput outputStream, int value) throws IOException {
	        // Low byte first: 292 (0x124) becomes 0x24, 0x01, 0x00, 0x00. It takes DataOutput so
	        // it can write through the RandomAccessFile, and write(int) keeps only the low 8 bits.
	        outputStream.write(value & 0xFF);
	        outputStream.write((value >> 8) & 0xFF);
	        outputStream.write((value >> 16) & 0xFF);
	        outputStream.write((value >> 24) & 0xFF);
	    }	    
	    
	    private static void writeIntLittleEndian(BufferedOutputStream outputStream, int value) throws IOException {
	        outputStream.write(value & 0xFF);
	        outputStream.write((value >> 8) & 0xFF);
	        outputStream.write((value >> 16) & 0xFF);
	        outputStream.write((value >> 24) & 0xFF);
	    }

	    /**
	     * Two bytes, low first: 16 becomes 0x10, 0x00.
	     */
	    private static void writeShortLittleEndian(BufferedOutputStream outputStream, int value) throws IOException {
	        outputStream.write(value & 0xFF);
	        outputStream.write((value >> 8) & 0xFF);
	    }
   

	    public void startStreamingWave(String fileName, int sampleRate) throws InterruptedException {
	 	    	try {
	 	    	    //Initialize the input audio stream
	 	            File waveFile = new File(fileName);
	 	            
	           	    // A missing file is reported as waveend with an empty string rather than as an
	           	    // error.
	           	    if (!waveFile.exists())
		 	        {
		 	        	 System.out.println("Wave file unavailable");
		 	        	 ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, evName +"_waveend", false, new Object[] { ""});
		 	        	return;
		 	        }
	           	   // The old WavePlayer is stopped and joined before audioInputStream is replaced,
	           	   // because that thread reads the shared field; its exit closes the old stream
	           	   // and raises waveend.
	           	   if (waveplayer != null) {
	           		   waveplayer.working = false;
	           		   waveThread.join();
	           	   }
	           	   audioInputStream = AudioSystem.getAudioInputStream(waveFile);
	 	            // Skips a fixed number of bytes of audio data before streaming starts.
	 	            audioInputStream.skip(16044);
	 	            
	 	            System.out.println("Start streamin");
	 	            
	   				waveplayer = new WavePlayer();
	   				waveThread = new Thread(waveplayer);
	   			    waveThread.setDaemon(true);
	   			    waveThread.start();

	 	            
	 	    	 } catch (UnsupportedAudioFileException | IOException  e) {
	 	        	 ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, evName +"_waveend", false, new Object[] { e.getMessage()});
	 	  	
	 	         }
	    }

	    public static byte[] generateTone(int sampleRate, int duration, int frequency, float amplitude) {
	        // duration is in milliseconds: 8000 Hz for 250 ms gives 2000 samples and 4000 bytes.
	        // The product is an int, so sampleRate times duration must stay below 2^31, about
	        // 48,695 ms at 44100 Hz.
	        int numSamples = (sampleRate * duration) / 1000;
	        byte[] samples = new byte[2 * numSamples]; // 16-bit = 2 bytes per sample

	        double angularFrequency = 2 * Math.PI * frequency;

	        // amplitude is a fraction of full scale: 0.5 gives a peak of 16383.5, which the cast
	        // truncates to 16383.
	        double maxAmplitude = amplitude * 32767.0;

	        for (int i = 0; i < numSamples; i++) {
	            // Sample i of a sine at frequency Hz, mono, stored low byte first as signed
	            // 16-bit.
	            double sample = maxAmplitude * Math.sin(angularFrequency * i / sampleRate);
	            short shortSample = (short) sample;

	            samples[2 * i] = (byte) (shortSample & 0xFF);
	            samples[2 * i + 1] = (byte) ((shortSample >> 8) & 0xFF);
	        }

	        return samples;
	    }    

	    protected void onDestroy() {}
}
