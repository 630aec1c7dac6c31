package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.Shell;

import javafx.application.Application;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class main extends Application {
	public static ByteConverter _byteConverter;
	public static alawcodec _alawCodec;
	//
	public static String _pkt_cat; // data from/to CAT
	public static String _pkt_audio; // ALAW audio
	public static String _pkt_audioloopback; // audio sent back in loopback
	public static String _pkt_pttoff; // ask for using PTTOff
	public static String _pkt_ptton; // ask for using PTTOn
	public static String _pkt_pttloopbackoff;
	public static String _pkt_pttloopbackon;
	public static String _pkt_script; // starting the execution of a script
	public static String _pkt_poweroff; // set poweroff command
	public static String _pkt_file_export; // Saving File
	public static String _pkt_file_import; // Reading File
	public static String _pkt_file_list; // Get List of Files
	public static int _hb_cli; // heartbeat byte sent by the client

	public static String _okColor;
	public static String _errorColor;
	public static String _lastResponse;
	public static Timer _heartbeatTimer;
	public static Map _settings;
	public static Map _profileMap;
	public static String _backupPath;
	public static AudioStreamer _audioStreamer;
	public static boolean _authenticated;
	public static boolean _audioEnabled2;
	public static boolean _listening;
	public static AsyncStreams _catStream;
	public static AsyncStreams _asyncStreams;
	public static int _fileChunkSize;
	public static String _catPort;
	public static boolean _isRadioAudioOn;
	public static String _powerOffCommand;
	public static boolean _debugEnabled2;
	//
    public static class ResumableSub_AstreamNetSrv_newdata extends BA.ResumableSub {
		main parent;
		byte[] _buffer;
		String _s = "";
		List _lst = null;
		byte[] _data = null;
		byte[] _tone = null;
		String _cscript = "";
		String _os = "";
		Shell _sh = null;
		String _fn = "";
		String _f = "";
		BA.IterableList filesGroup;
		int filesIndex;
		int filesCount;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

while (true) {
try {

switch (state) {
case -1:
return;

case 0:
this.state = 1;
_s = "";
_s = _byteConverter.HexFromBytes(_buffer).toUpperCase();
_heartbeatTimer.setEnabled(true);
_fileChunkSize = 0;
if (true) break;

case 1:
// a single byte is a heartbeat, other short packets are ignored
this.state = 10;
if (_buffer.length==1) { 
this.state = 3;
}
else if (_buffer.length<5) { 
this.state = 9;
}
;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (_buffer[0]==_hb_cli) { 
this.state = 6;
}
;
if (true) break;

case 6:
this.state = 7;
_sendConfig();
_asyncStreams.Write(_buffer);
_onHeartbeat();
if (true) break;

case 7:
this.state = 10;
if (true) return ;
if (true) break;

case 9:
this.state = 10;
if (true) return ;
if (true) break;

case 10:
this.state = 15;
if (Common.Not(_catStream.IsInitialized())) { 
this.state = 12;
}
;
if (true) break;

case 12:
this.state = 15;
if (true) return ;
if (true) break;

case 15:
this.state = 16;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = _readPorts();
if (true) break;

case 16:
this.state = 21;
// without an active session only CAT packets are handled
if (Common.Not(_listening && _audioEnabled2 && _authenticated)
		&& !_s.substring((int) (0),(int) (10)).equals(_pkt_cat)) { 
this.state = 18;
}
;
if (true) break;

case 18:
this.state = 21;
if (true) return ;
if (true) break;

case 21:
this.state = 22;
;
if (true) break;

case 22:
this.state = 150;
switch (BA.switchObjectToInt(_s.substring((int) (0),(int) (10)),_pkt_cat,_pkt_audio,_pkt_pttoff,_pkt_ptton,_pkt_pttloopbackoff,_pkt_pttloopbackon,_pkt_script,_pkt_poweroff,_pkt_file_export,_pkt_file_import,_pkt_file_list)) {
case 0: {
this.state = 24;
if (true) break;
}
case 1: {
this.state = 32;
if (true) break;
}
case 2: {
this.state = 44;
if (true) break;
}
case 3: {
this.state = 50;
if (true) break;
}
case 4: {
this.state = 56;
if (true) break;
}
case 5: {
this.state = 58;
if (true) break;
}
case 6: {
this.state = 81;
if (true) break;
}
case 7: {
this.state = 93;
if (true) break;
}
case 8: {
this.state = 95;
if (true) break;
}
case 9: {
this.state = 121;
if (true) break;
}
case 10: {
this.state = 133;
if (true) break;
}
}
if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (Common.Not(_listening && _audioEnabled2 && _authenticated)) { 
this.state = 27;
}
else if (_catStream.IsInitialized()) { 
this.state = 29;
}
;
if (true) break;

case 27:
this.state = 30;
_tuneFrequency(_getPayload(_buffer));
if (true) break;

case 29:
this.state = 30;
_catStream.Write(_getPayload(_buffer));
if (true) break;

case 30:
this.state = 150;
_sendConfig();
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 42;
if (_audioStreamer.IsInitialized()) { 
this.state = 35;
}
;
if (true) break;

case 35:
this.state = 36;
_data = _alawCodec._decode(_getPayload(_buffer));
_setTxAudioLevel(_audioLevel(_data,true));
if (true) break;

case 36:
this.state = 41;
if (_debugEnabled2) { 
this.state = 38;
}
else {
this.state = 40;
}
if (true) break;

case 38:
this.state = 41;
AudioStreamer.saveAudioDataToWave(anywheresoftware.b4a.objects.streams.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav"),_data,(int) (8000));
if (true) break;

case 40:
this.state = 41;
_audioStreamer.writeData(_data);
if (true) break;

case 41:
this.state = 42;
;
if (true) break;

case 42:
this.state = 150;
if (true) break;

case 44:
this.state = 45;
_logDebug("ptt off");
if (true) break;

case 45:
this.state = 48;
if (_lst.IndexOf((_formatPort(_catPort)))>=0) { 
this.state = 47;
}
;
if (true) break;

case 47:
this.state = 48;
_setStatusStyle("-fx-background-color: "+_okColor);
_isRadioAudioOn = Common.False;
_pttControl(_s.substring((int) (10)),_s.substring((int) (0),(int) (10)));
if (true) break;

case 48:
this.state = 150;
if (true) break;

case 50:
this.state = 51;
_logDebug("ptt on");
if (true) break;

case 51:
this.state = 54;
if (_lst.IndexOf((_formatPort(_catPort)))>=0) { 
this.state = 53;
}
;
if (true) break;

case 53:
this.state = 54;
_isRadioAudioOn = Common.True;
_setStatusStyle("-fx-background-color: "+_errorColor);
_pttControl(_s.substring((int) (10)),_s.substring((int) (0),(int) (10)));
if (true) break;

case 54:
this.state = 150;
if (true) break;

case 56:
this.state = 150;
_setTxAudioLevel(0);
_audioStreamer.startStreamingWave(anywheresoftware.b4a.objects.streams.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav"),(int) (256));
if (true) break;

case 58:
this.state = 59;
_debugEnabled2 = Common.True;
if (true) break;

case 59:
this.state = 70;
this.catchState = 69;
this.state = 61;
;
if (true) break;

case 61:
this.state = 62;
this.catchState = 69;
;
if (true) break;

case 62:
this.state = 67;
if (_audioStreamer.IsInitialized()) { 
this.state = 64;
}
;
if (true) break;

case 64:
this.state = 67;
_audioStreamer.flushPlayer();
if (true) break;

case 67:
this.state = 70;
;
if (true) break;

case 69:
this.state = 70;
this.catchState = 0;
_logDebug("Cannot flush player");
if (true) break;

case 70:
this.state = 71;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 151;
return;

case 71:
this.state = 74;
if (_asyncStreams.IsInitialized() && _authenticated) { 
this.state = 73;
}
;
if (true) break;

case 73:
this.state = 74;
Common.LogImpl("18585300","send back audio loopback start tones",0);
_tone = new byte[(int) (0)];
;
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (500),(float) (0.1));
_asyncStreams.Write(_makeCommand(_alawCodec._encode(_tone),_pkt_audioloopback));
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (1000),(float) (0.1));
_asyncStreams.Write(_makeCommand(_alawCodec._encode(_tone),_pkt_audioloopback));
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (1500),(float) (0.1));
_asyncStreams.Write(_makeCommand(_alawCodec._encode(_tone),_pkt_audioloopback));
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (2000),(float) (0.1));
_asyncStreams.Write(_makeCommand(_alawCodec._encode(_tone),_pkt_audioloopback));
if (true) break;

case 74:
this.state = 79;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav")) { 
this.state = 76;
}
;
if (true) break;

case 76:
this.state = 79;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav");
if (true) break;

case 79:
this.state = 150;
;
if (true) break;

case 81:
this.state = 82;
_cscript = "";
_cscript = BA.ObjectToString(_settings.GetDefault((Object)("Command"+_s.substring((int) (10))),(Object)("")));
if (true) break;

case 82:
this.state = 91;
if (!_cscript.equals("")) { 
this.state = 84;
}
;
if (true) break;

case 84:
this.state = 85;
_cscript = _cscript.replace("*",":");
_os = anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","").toLowerCase();
if (true) break;

case 85:
this.state = 90;
if (_os.contains("win")) { 
this.state = 87;
}
;
if (true) break;

case 87:
this.state = 90;
_cscript = _cscript.replace("/","\\");
if (true) break;

case 90:
this.state = 91;
_sh = new anywheresoftware.b4j.objects.Shell();
_sh.Initialize("ShellCmd",_cscript,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))));
_sh.Run(ba,(long) (5000));
_logInfo("Custom command "+_s.substring((int) (10))+" executed");
if (true) break;

case 91:
this.state = 150;
;
if (true) break;

case 93:
this.state = 150;
_powerOffCommand = _s.substring((int) (10));
_profileMap.Put((Object)("sPowerOffCmd"),(Object)(_powerOffCommand));
_saveProfile();
if (true) break;

case 95:
this.state = 96;
_s = _cryptoIt(_s.substring((int) (10)));
_fn = "";
// the file name takes the first 32 characters
_fn = _s.substring((int) (0),(int) (32)).trim();
if (true) break;

case 96:
this.state = 119;
if (_fn.equals("ALL")) { 
this.state = 98;
}
else {
this.state = 104;
}
if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
this.state = 102;
if (_fn.length()<32) { 
this.state = 101;
}
;
if (true) break;

case 101:
this.state = 99;
_fn = " "+_fn;
if (true) break;

case 102:
this.state = 119;
_s = _pkt_file_export+_stringToHex(_fn);
if (true) break;

case 104:
this.state = 105;
_s = _s.substring((int) (32));
if (true) break;

case 105:
this.state = 118;
this.catchState = 113;
this.state = 107;
;
if (true) break;

case 107:
this.state = 108;
this.catchState = 113;
;
if (!_isBackupFileName(_fn)) {
throw new java.io.IOException("Invalid file name: "+_fn);
}
anywheresoftware.b4a.keywords.Common.File.WriteString(_backupPath,_fn,_s);
if (true) break;

case 108:
this.state = 111;
if (_fn.length()<32) { 
this.state = 110;
}
;
if (true) break;

case 110:
this.state = 108;
_fn = " "+_fn;
if (true) break;

case 111:
this.state = 118;
_s = _pkt_file_export+_stringToHex(_fn+"OK");
if (true) break;

case 113:
this.state = 114;
this.catchState = 0;
;
if (true) break;

case 114:
this.state = 117;
if (_fn.length()<32) { 
this.state = 116;
}
;
if (true) break;

case 116:
this.state = 114;
_fn = " "+_fn;
if (true) break;

case 117:
this.state = 118;
_s = _pkt_file_export+_stringToHex(_fn+"NOK");
if (true) break;

case 118:
this.state = 119;
this.catchState = 0;
;
if (true) break;

case 119:
this.state = 150;
;
_asyncStreams.Write(_byteConverter.HexToBytes(_s));
if (true) break;

case 121:
this.state = 122;
_s = _cryptoIt(_s.substring((int) (10)));
_fn = _s.substring((int) (0),(int) (32)).trim();
if (true) break;

case 122:
this.state = 131;
if (_isBackupFileName(_fn) && anywheresoftware.b4a.keywords.Common.File.Exists(_backupPath,_fn)) { 
this.state = 124;
}
else {
this.state = 130;
}
if (true) break;

case 124:
this.state = 125;
_s = anywheresoftware.b4a.keywords.Common.File.ReadString(_backupPath,_fn);
if (true) break;

case 125:
this.state = 128;
if (_fn.length()<32) { 
this.state = 127;
}
;
if (true) break;

case 127:
this.state = 125;
_fn = " "+_fn;
if (true) break;

case 128:
this.state = 131;
_s = _pkt_file_import+_stringToHex(_fn+_s);
if (true) break;

case 130:
this.state = 131;
_s = _pkt_file_import+_stringToHex("NOK");
if (true) break;

case 131:
this.state = 150;
;
_asyncStreams.Write(_byteConverter.HexToBytes(_s));
if (true) break;

case 133:
this.state = 134;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(_backupPath);
if (true) break;

case 134:
this.state = 149;
if (_lst.getSize()==0) { 
this.state = 136;
}
else {
this.state = 138;
}
if (true) break;

case 136:
this.state = 149;
_s = _pkt_file_list+_stringToHex("NOK");
if (true) break;

case 138:
this.state = 139;
_s = "";
if (true) break;

case 139:
this.state = 148;
filesGroup = _lst;
filesIndex = 0;
filesCount = filesGroup.getSize();
this.state = 152;
if (true) break;

case 141:
this.state = 142;
if (true) break;

case 142:
this.state = 147;
if (!_s.equals("")) { 
this.state = 144;
}
;
if (true) break;

case 144:
this.state = 147;
_s = _s+",";
if (true) break;

case 147:
this.state = 153;
_s = _s+_f;
if (true) break;

case 148:
this.state = 149;
_s = _pkt_file_list+_stringToHex(_s);
if (true) break;

case 149:
this.state = 150;
;
_asyncStreams.Write(_byteConverter.HexToBytes(_s));
if (true) break;

case 150:
this.state = -1;
;
if (true) break;

case 151:
this.state = 71;
;
Common.LogImpl("18585297","Start Audio Loopback recording",0);
_setStatusStyle("-fx-background-color: "+_lastResponse);
if (true) break;

case 152:
//for
this.state = 148;
if (filesIndex < filesCount) {
this.state = 141;
_f = BA.ObjectToString(filesGroup.Get(filesIndex));}
if (true) break;

case 153:
this.state = 152;
filesIndex++;
if (true) break;
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
		}

		// a file name must be relative and stay inside the backup folder
		private static boolean _isBackupFileName(String name) {
			try {
				java.nio.file.Path p = java.nio.file.Paths.get(name).normalize();
				return p.getRoot() == null && !p.toString().isEmpty() && !p.startsWith("..");
			} catch (java.nio.file.InvalidPathException e) {
				return false;
			}
		}
    }
}
