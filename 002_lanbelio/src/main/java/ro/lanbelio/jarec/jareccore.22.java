package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static Form _mainform;
	public static ComboBoxWrapper _cmbcatcom;
	public static ComboBoxWrapper _cmbpttcom;
	public static ComboBoxWrapper _cmbcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtsent;
	public static ComboBoxWrapper _cmbprofile;
	public static main _main;

	/**
	 * Handles a new parameter value: builds the SET command, splits it around its <P...>
	 * placeholders and shows it both encoded and as hex pairs. Any exception in the body jumps to
	 * state 42, which logs the value as invalid.
	 */
	public static class ResumableSub_CmbParamValue_SelectedIndexChanged extends BA.ResumableSub {
		public ResumableSub_CmbParamValue_SelectedIndexChanged(jareccore parent, int _index, Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		jareccore parent;
		int _index;
		Object _value;
		String _s = "";
		String _t = "";
		String _reth = "";
		String _rets = "";
		int _i = 0;
		anywheresoftware.b4a.objects.collections.List _lst = null;
		int step26;
		int limit26;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							break;
						case 1:
							this.state = 6;
							if (_index==-1) {
								this.state = 3;
							}
							;
							break;
						case 3:
							this.state = 6;
							return;
						case 6:
							this.state = 7;
							;
							break;
						case 7:
							this.state = 43;
							this.catchState = 42;
							this.state = 9;
							break;
						case 9:
							this.state = 10;
							this.catchState = 42;
							_s = "";
							_t = "";
							_reth = "";
							_rets = "";
							_i = 0;
							_lst = new anywheresoftware.b4a.objects.collections.List();
							_t = BA.ObjectToString(_cmbcommand.getValue());
							_t = _t.substring((int) (0 + _t.indexOf("_")+1));
							_s = _txtcurrentcommand.getText();
							// Sleep(0) returns to the message loop first; the body resumes in
							// state 44, which builds the SET command.
							anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
							this.state = 44;
							return;
						case 10:
							this.state = 19;
							// Loop: while "<P" remains, split off the leading text and the
							// placeholder. For example, "AB<P1>CD" gives ["AB","<P1>"] and leaves
							// "CD".
							if (_t.indexOf("<P")>=0) {
								this.state = 12;
							}
							;
							break;
						case 12:
							this.state = 13;
							// plain text before the parameter, then the <P...> placeholder itself
							_lst.Add((Object)(_t.substring((int) (0),(int) (_t.indexOf("<P")))));
							_lst.Add((Object)(_t.substring((int) (_t.indexOf("<P")),(int) (_t.indexOf(">")+1))));
							if (true) break;

						case 13:
							this.state = 18;
							// A ">" at the very end leaves nothing after it, so _t is cleared and
							// the loop ends.
							if (_t.indexOf(">")<_t.length()-1) {
								this.state = 15;
							}
							else if (_t.indexOf(">")==_t.length()-1) {
								this.state = 17;
							}
							;
							break;
						case 15:
							this.state = 18;
							_t = _t.substring((int) (_t.indexOf(">")+1));
							if (true) break;

						case 17:
							this.state = 18;
							_t = "";
							this.state = 19;
							if (true) break;

						case 18:
							this.state = 10;
							;
							if (true) break;

						case 19:
							this.state = 24;
							// Any text left after the last placeholder becomes the final piece.
							if (_t.length()>0) {
								this.state = 21;
							}
							;
							break;
						case 21:
							this.state = 24;
							_lst.Add((Object)(_t));
							if (true) break;

						case 24:
							this.state = 25;
							_reth = "";
							_rets = "";
						case 25:
							this.state = 34;
							step26 = 1;
							limit26 = _lst.getSize()-1;
							_i = (int) (0) ;
							this.state = 45;
							if (true) break;
						case 45:
							this.state = 34;
							// Runs from index 0 to size-1, so an empty list skips straight to
							// formatting.
							if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) this.state = 27;
							break;
						case 46:
							this.state = 45;
							_i = _i + step26 ;
							if (true) break;
						case 27:
							this.state = 28;
							_s = BA.ObjectToString(_lst.Get(_i));
							if (true) break;

						case 28:
							this.state = 33;
							if (_s.startsWith("<P")) {
								this.state = 30;
							}
							else {
								this.state = 32;
							}
							;
							break;
						case 30:
							this.state = 33;
							// Placeholders are kept as they are, wrapped in commas, in both
							// renderings.
							_rets = _rets+","+_s+",";
							_reth = _reth+","+_s+",";
							if (true) break;

						case 32:
							this.state = 33;
							_rets = _rets+_radioparams._encodeparam(_s);
							_reth = _reth+_formathexpairs(_s);
							if (true) break;

						case 33:
							this.state = 46;
							;
							if (true) break;
						case 34:
							this.state = 35;
							;
							_reth = _radioparams._formatsentence(_reth);
							_rets = _radioparams._formatsentence(_rets);
							if (true) break;

						case 35:
							this.state = 40;
							// A "<S" in the current command makes the encoded form the visible
							// text and the hex form the tooltip; otherwise the two are swapped.
							if (_txtcurrentcommand.getText().contains("<S")) {
								this.state = 37;
							}
							else {
								this.state = 39;
							}
							;
							break;
						case 37:
							this.state = 40;
							_txtsent.setText(_rets);
							_txtsent.setTooltipText(_reth);
							if (true) break;

						case 39:
							this.state = 40;
							_txtsent.setText(_reth);
							_txtsent.setTooltipText(_rets);
							if (true) break;

						case 40:
							this.state = 43;
							;
							if (true) break;

						case 42:
							this.state = 43;
							this.catchState = 0;
							_log(BA.ObjectToString(_cmbcommand.getValue())+" : invalid value "+BA.ObjectToString(_value));
							if (true) break;

						case 43:
							this.state = -1;
							this.catchState = 0;
							;
							if (true) return;
						case 44:
							this.state = 10;
							_t = _radioparams._buildsetcommand("SET_"+_t,BA.ObjectToString(_value),_txtcurrentcommand.getText().trim());
							_lst.Initialize();
							_s = _t;
							if (true) break;
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception propagates.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static class ResumableSub_cmbProfile_SelectedIndexChanged extends BA.ResumableSub {
		public ResumableSub_cmbProfile_SelectedIndexChanged(jareccore parent, int _index, Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		jareccore parent;
		int _index;
		Object _value;
		String _s = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						break;
					case 1:
						this.state = 6;
						// An empty profile list or no selection ends the handler without loading
						// anything.
						if (_cmbprofile.getItems().getSize()==0 || _index==-1) {
							this.state = 3;
						}
						;
						break;
					case 6:
						this.state = 7;
						// entries have the form "name=filename"
						_s = BA.ObjectToString(_main._profilelist.Get(_index));
						_main._profilename = BA.ObjectToString(_value);
						_main._profilefilename = _s.substring((int) (_s.indexOf("=")+1));
						_main._settingsmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(_main._profilesdir,_main._profilefilename);
						_radioparams._reloadsettings();
						_updateaudiolabels();
						_main._profilemap.Put((Object)("sProfileFileName"),(Object)(_main._profilefilename));
						_main._profilemap.Put((Object)("sProfileName"),(Object)(_main._profilename));
						_radioparams._saveprofilesettings();
						// The profile is loaded again in state 7, after the form is shown and 100
						// ms have passed.
						_loadprofile(_main._profileloadmode);
						_mainform.getRootPane().setVisible(anywheresoftware.b4a.keywords.Common.True);
						anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
						this.state = 7;
						return;
					case 7:
						this.state = -1;
						_loadprofile(_main._profileloadmode);
						if (true) break;

					case 3:
						this.state = 6;
						return;
				}
			}
		}
	}
	public static void _cmbprofile_selectedindexchanged(int _index,Object _value) throws Exception{
		// Runs synchronously until the first Sleep.
		new ResumableSub_cmbProfile_SelectedIndexChanged(null,_index,_value).resume(ba,null);
	}

	public static String _cmbpttcom_selectedindexchanged(int _index,Object _value) throws Exception{
		String _s = "";
		String _t = "";
		String _u = "";
		String _turds = "";
		// Index -1 with a value: the user typed a new friendly name for the PTT port
		if (_index==-1 && _cmbpttcom.getValue()!= null) {
			_u = BA.ObjectToString(_cmbpttcom.getValue());
			// Names shorter than 4 characters after trimming are rejected and nothing is saved.
			if (_u.trim().length()<4) {
				_showtoast("Friendly name must be min. 4 chars");
				if (true) return "";
			};
			List _items = _cmbpttcom.getItems();
			_items.Set((int) (_items.IndexOf((Object)(_getsetting(_main._pttport)))),(Object)(_u));
			// A comma separator is needed only when an entry already exists.
			if (_main._comportnames.contains("=")) {
				_t = ",";
			}
			else {
				_t = "";
			}
			if (_main._comportnames.contains(_main._pttport)) {
				_main._comportnames = _main._comportnames.replace(_getsetting(_main._pttport),_u);
			}
			else {
				if (_main._pttport.equals(_u)) {
					if (true) return "";
				}
				// Entries are "port=name" joined by commas, e.g. "COM3=Radio,COM5=PTT".
				_main._comportnames = _main._comportnames+_t+_main._pttport+"="+_u;
			};
			_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
			_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
			_main._settingsmap.Put((Object)("sCOMportNames"),(Object)(_main._comportnames));
			_radioparams._savesettings();
			if (true) return "";
		};
		if (_value != null && !_value.equals("")) {
			// The value is a friendly name, so take the port before "=name". With
			// "COM3=Radio,COM5=PTT" and "PTT", the text before it is "COM3=Radio,COM5", which is
			// cut down to "COM5".
			if (_main._comportnames.contains("="+BA.ObjectToString(_value))) {
				_s = _main._comportnames.substring((int) (0),(int) (_main._comportnames.indexOf("="+BA.ObjectToString(_value))));
				if (_s.equals(BA.ObjectToString(_value))) {
					BA.ObjectToString(_value);
				}
				else {
					// chained entries: keep what follows the last comma
					while (_s.contains(",")) {
						try {
							_s = _s.substring((int) (_s.indexOf(",")+1));
						} catch (Exception e16) {
							ba.setLastException(e16);
							_log("ports: "+_main._comportnames);
						};
						_main._pttport = _s;
					}
					;
				};
			}
			else {
				_main._pttport = BA.ObjectToString(_value);
			};
			// The chosen port is persisted on every non-empty selection.
			_main._settingsmap.Put((Object)("sPTTport"),(Object)(_main._pttport));
			_radioparams._savesettings();
		}
		if (_main._debuglog) {
			_log("ptt port changed");
		}
		return "";
	}
}
