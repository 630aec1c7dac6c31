/*
 * Sends text commands to a tuner over its own serial port, named by the sBTMLCport setting, and
 * saves the tuner mode into the settings. _process_globals has to run first, because it creates
 * the port and stream objects that the other methods test or use. The port opens the first time a
 * command is sent and stays open until _stoptuner sends "c0" and closes it.
 */
package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.serial.Serial;

/** The tuner type setting and the BTMLC tuner on its own serial port (sBTMLCport). */
public class tunercontrol {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.tunercontrol", null);
	public static Common __c = null;
	public static Serial _tunerport = null;
	public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _tunerstream = null;

	public static String _process_globals() throws Exception {
		_tunerport = new Serial();
		_tunerstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
		return "";
	}

	public static String _savetunermode() throws Exception {
		main.settings.Put("iTunerMode", main._tunermode);
		jareccore._savesettings();
		return "";
	}

	/** A text command to the BTMLC tuner; the port opens on first use. */
	public static String _sendtunercommand(String _cmd) throws Exception {
		// The stream is initialized only once a port has been opened here. While sBTMLCport is
		// empty, each call returns without opening anything, and the command is not sent.
		if (Common.Not(_tunerstream.IsInitialized())) {
			String _port = BA.ObjectToString(main.settings.GetDefault("sBTMLCport", ""));
			if (_port.equals("")) {
				return "";
			}
			_tunerport.Initialize("");
			_tunerport.Open(_port);
			_tunerport.SetParams(9600, 8, 1, 0);
			_tunerstream.Initialize(ba, _tunerport.GetInputStream(), _tunerport.GetOutputStream(), "");
		}
		// Commands are sent as raw UTF-8 text with nothing added, so any terminator a command
		// needs must already be in _cmd.
		_tunerstream.Write(_cmd.getBytes("UTF-8"));
		return "";
	}

	public static String _stoptuner() throws Exception {
		if (_tunerstream.IsInitialized()) {
			// "c0" goes out while the stream is still initialized, so _sendtunercommand writes it
			// on the open port before both are closed.
			_sendtunercommand("c0");
			_tunerstream.Close();
			_tunerport.Close();
		}
		return "";
	}
}
