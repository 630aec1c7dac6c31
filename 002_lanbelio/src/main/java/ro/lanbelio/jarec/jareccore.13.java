package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	public static main _main = null;

	public static Form mainForm;
	public static Form secondaryForm;

	public static ComboBoxWrapper _cmbcmdformat = null;
	public static ComboBoxWrapper _cmbcommand = null;

	public static String  _btnremovecmd_click() throws Exception{
		String _cmd = "";
		String _defaultvalue = "";
		int _i = 0;
		int _j = 0;
		int _definitionscounter = 0;
		String _returnvalue = "";
		String _definition = "";
		int _c = 0;
		int _n = 0;
		// Declining leaves every command list unchanged.
		if (Common.Not(_showmessagebox(mainForm,"You want to remove command definition?","YES","NO"))) { 
			return "";
		};
		_cmd = BA.ObjectToString(_cmbcommand.getValue());
		if (!Common.Not(_cmd.startsWith("SET_")) && !Common.Not(_cmd.startsWith("READ_")) && !Common.Not(_cmd.startsWith("PAT_")) && !_cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("") && _adifhelper.countOf(_cmd,"_")<=1 && (!_cmd.startsWith("CAL_") || _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("SMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("SWRMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("PWRMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("ALCMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("MODMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("VLTMETER"))) { 
			if (_showmessagebox(secondaryForm,"You want to remove selected command?","YES","NO")) { 
				// cmbcmdformat needs a value here, since getValue() is dereferenced.
				if ((_cmbcmdformat.getValue()).equals((Object)("SET"))) { 
					_main._setcommands = _adifhelper.removeCommand(_main._setcommands,_cmd);
				}else if((_cmbcmdformat.getValue()).equals((Object)("READ"))) { 
					_main._readcommands = _adifhelper.removeCommand(_main._readcommands,_cmd);
				}else if((_cmbcmdformat.getValue()).equals((Object)("PAT"))) { 
					_main._patcommands = _adifhelper.removeCommand(_main._patcommands,_cmd);
				}else if((_cmbcmdformat.getValue()).equals((Object)("CAL"))) { 
					_showmessagebox(secondaryForm,"You cannot remove calibration definitions!","OK","");
					// Returns before the counting below, so calibration lists are left unchanged.
					return "";
				};
			};
		}else {
			// Keeps the text after the first "_", e.g. "SET_VFOA" becomes "VFOA"; a name without
			// "_" is kept whole because indexOf gives -1 and +1 gives 0.
			_cmd = _cmd.substring((int) (_cmd.indexOf("_")+1));
			if ((_cmbcmdformat.getValue()).equals((Object)("SET"))) { 
				_main._setcommands = _adifhelper.removeDefinition(_main._setcommands,_cmd);
			}else if((_cmbcmdformat.getValue()).equals((Object)("READ"))) { 
				_main._readcommands = _adifhelper.removeDefinition(_main._readcommands,_cmd);
			}else if((_cmbcmdformat.getValue()).equals((Object)("PAT"))) { 
				_main._patcommands = _adifhelper.removeDefinition(_main._patcommands,_cmd);
			}else if((_cmbcmdformat.getValue()).equals((Object)("CAL"))) { 
				_main._calcommands = _adifhelper.removeDefinition(_main._calcommands,_cmd);
			};
			_cmbcommand.getItems().RemoveAt(_cmbcommand.getSelectedIndex());
			// Selects the first remaining item only when there is one; an empty list keeps no
			// selection.
			if (_cmbcommand.getItems().getSize()>0) { 
				_cmbcommand.setSelectedIndex((int) (0));};
		};
		// Count the command lists in which the command is either absent or has an empty value
		_i = (int) (0);
		{
			final int step39 = 1;
			final int limit39 = (int) (_main._setcommands.getSize()-1);
			_i = (int) (0) ;
			for (;_i <= limit39 ;_i = _i + step39 ) {
				_defaultvalue = BA.ObjectToString(_main._setcommands.Get(_i));
				// Each entry must contain "=" after its first "_", because the text between them
				// is taken as the name; an entry without "=" makes substring throw.
				if (_defaultvalue.substring((int) (_defaultvalue.indexOf("_")+1),_defaultvalue.indexOf("=")).equals(_cmd)) { 
					if ((_defaultvalue.substring((int) (_defaultvalue.indexOf("=")+1)).trim()).equals("")) { 
						_definitionscounter = (int) (_definitionscounter+1);
						break;
					};
				};
			}
		}
		// The break leaves _i below the list size, so this check cannot add a second count for the
		// same list. An empty list gives a limit of -1, skips the loop and is counted here.
		if (_i>=_main._setcommands.getSize()) { 
			_definitionscounter = (int) (_definitionscounter+1);
		};
		_j = (int) (0);
		{
			final int step57 = 1;
			final int limit57 = (int) (_main._readcommands.getSize()-1);
			_j = (int) (0) ;
			for (;_j <= limit57 ;_j = _j + step57 ) {
				_defaultvalue = BA.ObjectToString(_main._readcommands.Get(_j));
				if (_defaultvalue.substring((int) (_defaultvalue.indexOf("_")+1),_defaultvalue.indexOf("=")).equals(_cmd)) { 
					if ((_defaultvalue.substring((int) (_defaultvalue.indexOf("=")+1)).trim()).equals("")) { 
						_definitionscounter = (int) (_definitionscounter+1);
						break;
					};
				};
			}
		}
		if (_j>=_main._readcommands.getSize()) { 
			_definitionscounter = (int) (_definitionscounter+1);
		};
		_c = (int) (0);
		{
			final int step75 = 1;
			final int limit75 = (int) (_main._patcommands.getSize()-1);
			_c = (int) (0) ;
			for (;_c <= limit75 ;_c = _c + step75 ) {
				_defaultvalue = BA.ObjectToString(_main._patcommands.Get(_c));
				if (_defaultvalue.substring((int) (_defaultvalue.indexOf("_")+1),_defaultvalue.indexOf("=")).equals(_cmd)) { 
					if ((_defaultvalue.substring((int) (_defaultvalue.indexOf("=")+1)).trim()).equals("")) { 
						_definitionscounter = (int) (_definitionscounter+1);
						break;
					};
				};
			}
		}
		if (_c>=_main._patcommands.getSize()) { 
			_definitionscounter = (int) (_definitionscounter+1);
		};
		// Only when all three lists add to the counter is the name removed everywhere, including
		// the frequency and rewind entries.
		if ((_definitionscounter>=3)) { 
			_main._setcommands = _adifhelper.removeDefinition(_main._setcommands,_cmd);
			_main._readcommands = _adifhelper.removeDefinition(_main._readcommands,_cmd);
			_main._patcommands = _adifhelper.removeDefinition(_main._patcommands,_cmd);
			_main._freqcommands = _adifhelper.removeEntry(_main._freqcommands,_cmd);
			_main._rewcommands = _adifhelper.removeEntry(_main._rewcommands,_cmd);
		};
		return "";
	}
	public static String  _btnrew_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		if (_main._rewusefrequency2) { 
			_sendfrequency2();
		}else {
			_sendfrequency1();
		};
		return "";
	}
	public static void  _btnrew_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		// The sub is started from a static handler, so it has no parent instance; resuming with
		// null results starts it at state 0.
		new ResumableSub_btnREW_MouseReleased(null,_eventdata).resume(ba, null);
	}
	public static class ResumableSub_btnREW_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnREW_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = -1;
						// rewind once more, then again after a short pause
						jareccore._adifhelper.rewind("s");
						Common.Sleep(ba,this,5);
						// Sleep only schedules the next resume, so the state must be set to 1
						// before returning or the second rewind would never run.
						this.state = 1;
						return;
					case 1:
						this.state = -1;
						jareccore._adifhelper.rewind("s");
						// With the state back at -1, this continue ends the sub through case -1.
						continue;
					default:
						continue;
				}
			}
		}
	}
}
