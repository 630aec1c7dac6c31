package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import purejavahidapi.DeviceRemovalListener;
import purejavahidapi.HidDevice;
import purejavahidapi.HidDeviceInfo;
import purejavahidapi.InputReportListener;
import purejavahidapi.PureJavaHidApi;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {

	public static BA   ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	
    public static AudioStreamer audioStreamer;
    public static AudioStreamer headsetPlayer;
    public static _remoteudpsocket remoteSocket;
    public static ByteConverter  byteConverter;

    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbmiclevel;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
    
    public static boolean  audioLoopback;	
       
	public static main _main;
	static volatile boolean deviceOpen;

    
	// a full frame arrived: echo it back in loopback mode, otherwise queue it and play it
    public static  String _udpdata_packetarrived(final SocketWrapper.UDPSocket.UDPPacket packet) throws Exception
    {		
		Object  G1=null;
		Object  G2=null;
		Object  G3=null;
		Object  H1=null;
		Object  H2=null;
		float  G4=0.F;
		// remember the sender's address and port
		remoteSocket .remhost = packet .getHostAddress();
		remoteSocket .remport = packet .getPort();
        // a bytes builder holding the received packet
        final b4xbytesbuilder bbpack = new b4xbytesbuilder(); 
        int[]  packType = new int[ 1 ];	                    // an array of 1 space to hold only the packet type               
        byte[] packData = new byte[128];
		byte[] packCopy = new byte[256];
		byte[] decodedFrame;
		float  frameRMS = 0;      	      

	    //------------INITIALIZE--------------
	    bbpack ._initialize (ba);
	    bbpack .AppendBytes( 0, packet .getData ()              );                           // put received packet in builder buffer

        byteConverter .setLittleEndian( true );                   			             // read integers as little endian
        packType =  byteConverter .IntsFromBytes(bbpack .GetBytes( 0 , 4 ));            // retrieve first 4 bytes containing packet id

        // the payload that follows the 4-byte packet id
        byte[] tempFrame =  bbpack .GetBytes( packet.getOffset()+4, packet.getOffset()+packet.getLength());     

		if (_main .mode == _main ._op_srv || _main .mode == _main ._op_srv_v3) {
		
		    if (audioLoopback) 
			{
			    decodedFrame =  alawHolder .alawCodec .decode(tempFrame);
				frameRMS = alawHolder .levelOf(decodedFrame , true);
				if (_main .mode == _main ._op_srv_v3) {
				    // show the level on the speaker bar
					_pgbspklevel .setProgress(frameRMS);
				} else {
					setCatFade(frameRMS);
				}
				final SocketWrapper.UDPSocket.UDPPacket packetFrame = new SocketWrapper.UDPSocket.UDPPacket();
				packetFrame .Initialize (			
					packet .getData        ()      ,		            // payload
					packet .getHostAddress () ,		     		        // sender's address
					packet .getPort        ()  		                    // sender's port
                                     );

				// echo the packet back to the sender
				_main .udpSocket .Send(packetFrame);
				
				return(""); 	// nothing more to do in loopback mode
			}  
		}
			
			
		if      (packType[0] == _main .frameIndex-4) {
			_main .frameList .Set(0, tempFrame);
		} else if (packType[0] == _main .frameIndex-3) {
			_main .frameList .Set(1, tempFrame);
		} else if (packType[0] == _main .frameIndex-2) {
			_main .frameList .Set(2, tempFrame);
		} else if (packType[0] == _main .frameIndex-1) {
			_main .frameList .Set(3, tempFrame);
		} else if (packType[0] == _main .frameIndex) {
			_main .frameList .Set(4, tempFrame);
		} else if (packType[0] == _main .frameIndex+1) {
			_main .frameList .Set(5, tempFrame);
		} else if (packType[0] == _main .frameIndex+2) {
			_main .frameList .Set(6, tempFrame);
		} else if (packType[0] == _main .frameIndex+3) {
			_main .frameList .Set(7, tempFrame);
		} else if (packType[0] == _main .frameIndex+4) {
			_main .frameList .Set(8, tempFrame);
		} else if (packType[0] < _main .frameIndex-1 || packType[0] > _main .frameIndex+4)
		{
			_main .frameIndex = packType[0];             // resynchronize the frame index
			return("");      // packet id outside the expected window
		}


		// advance to the next expected packet id
		_main .frameIndex++;

		decodedFrame = alawHolder .alawCodec .decode((byte[]) _main .frameList .Get(0));    // 0 always

		_main .frameList .RemoveAt(0);     // remove the first (already decoded)

		_main .frameList .Add(_main .frameList .Get(7));	         // add a repeating frame to refill the queue

		// show the received level
		if (_main .mode == _main ._op_srv) {
			setCatFade(alawHolder .levelOf(decodedFrame , true));
		} else if (_main .mode == _main ._op_srv_v3) {
			_pgbmiclevel .setProgress(100 * frameRMS);
		}

		if (_main .mode == _main ._op_cli && _main .playing ) {
			audioStreamer .writeData(decodedFrame);
			return("");
		}

		if (_main .mode == _main ._op_srv || _main .mode == _main ._op_srv_v3) {
			// in server mode the audio goes out only while recording
			if (_main .recording ) {
				headsetPlayer .writeData(decodedFrame);
			}
		}

		return("");
		
	}
	
	
	//returns true if the string is a dotted IPv4 address
	public static boolean validate(final String ipAddress) {
	     String PATTERN = "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}"
	                       + "(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$";
	     if (ipAddress.matches(PATTERN)) {
	        return true;
	     }
	     return false;
	}
    
    //  lists the attached HID devices (only while no device is open)
	public static List getDeviceList(List devlist){
		devlist.clear();
		try { 
		    HidDeviceInfo devInfo = null;
		    if (!deviceOpen) {
				System.out.println("scanning");
				List <HidDeviceInfo> devList = PureJavaHidApi .enumerateDevices();
				Iterator <HidDeviceInfo> iter = devList.iterator()  ;

				//scan devices and add to list
				while(iter.hasNext()){  
				    devInfo = (HidDeviceInfo) iter.next();

					System.out.println(devInfo.getVendorId());
					System.out.println(devInfo.getProductId());
					devlist.add(devInfo);
				}
		    }
		   
		} catch(Throwable x) { 
			x.printStackTrace();  
		}
		
		return devlist;
	}
	
	public static Short getVendorId(HidDeviceInfo deviceInfo) {
		return (deviceInfo.getVendorId());
	}

	public static Short getProductId(HidDeviceInfo deviceInfo) {
		return (deviceInfo.getProductId());
	}

	public static HidDevice openDevice(HidDeviceInfo deviceInfo) throws IOException {
		HidDeviceInfo devInfo = null;
		HidDevice hidDevice = null;
		if (deviceInfo == null) {
			System.out.println("device not found");
			return null;	
		}
		
		System.out.println("device found");
		devInfo = deviceInfo;
		deviceOpen = true;
		
		hidDevice = PureJavaHidApi .openDevice(devInfo); 
		hidDevice .setDeviceRemovalListener(new DeviceRemovalListener() { 
			@Override
			public void onDeviceRemoval(HidDevice source) { 				
				System.out.println("device removed");
                deviceOpen = false;
			} 
		}); 

		hidDevice .setInputReportListener(new InputReportListener() { 
			@Override
			public void onInputReport(HidDevice source, byte reportId, byte[] reportData, int reportLength) { 
				// raise the hid_callback event with the report data
				ba .raiseEventFromUI(this, "hid_callback", new Object[] { reportData });
				
				System.out.println();
			} 
		});
		
		return hidDevice;
	}
	
	public static void closeDevice(HidDevice hidDevice) {
		
		if (!deviceOpen) {
			return;
		}
		
		hidDevice .close();
		deviceOpen = false;
	}
	
	public static byte[] getFeatureReport(HidDevice hidDevice) {
		byte[] featureReport = new byte[132];
        featureReport[0]= 1;
        int l;
        if ((l = hidDevice.getFeatureReport(featureReport, featureReport.length))>=0)
        {
            int id = featureReport[0];
            System.out.printf("getFeatureReport: id %d len %d data ", id, l);
            int i;
            for (i = 0; i < featureReport.length; ++i) System.out.printf("%02X ", featureReport[i]);
            System.out.println();
        }
		return featureReport;	
	}
	
}
