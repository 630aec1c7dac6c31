package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {

	// Stores the command selected in cmbCommand with the value from txtCurrentCommand,
	// either replacing an existing definition or adding a new one to the matching lists.
	public static class ResumableSub_btnStore_Click extends BA.ResumableSub {
		jareccore parent;
		String _s = "";
		String _t = "";
		String _cmd = "";
		int _i = 0;
		List _lst = null;
		boolean _bresult = false;
		int _j = 0;
		int step19;
		int limit19;
		int step30;
		int limit30;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					_s = "";
					_t = "";
					_cmd = "";
					_i = 0;
					_lst = new List();
					_cmd = BA.ObjectToString(jareccore._cmbcommand.getValue());
					_cmd = _cmd.toUpperCase().trim();
					// Takes the name after the first "_", e.g. "SET_FREQ" gives "FREQ". A name
					// without "_" is kept whole and is then rejected as invalid below.
					_s = _cmd.substring(_cmd.indexOf("_") + 1);
					break;

				case 1:
					this.state = 12;
					if (_cmd.startsWith("SET_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& Common.Not(_cmd.endsWith("_"))) {
						this.state = 3;
					} else if (_cmd.startsWith("READ_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& Common.Not(_cmd.endsWith("_"))) {
						this.state = 5;
					} else if (_cmd.startsWith("PAT_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& Common.Not(_cmd.endsWith("_"))) {
						this.state = 7;
					} else if (_cmd.startsWith("CAL_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& (_s.equals("SMETER") || _s.equals("SWRMETER") || _s.equals("PWRMETER")
									|| _s.equals("ALCMETER") || _s.equals("MODMETER") || _s.equals("VLTMETER"))) {
						this.state = 9;
					} else {
						this.state = 11;
					}
					break;

				case 3:
					this.state = 12;
					_lst = main._setcommands;
					break;

				case 5:
					this.state = 12;
					_lst = main._readcommands;
					break;

				case 7:
					this.state = 12;
					_lst = main._patcommands;
					break;

				case 9:
					this.state = 12;
					_lst = main._calcommands;
					break;

				case 11:
					this.state = 12;
					jareccore._showmessagebox(jareccore._mainform, "Invalid command!", "OK", "");
					// Ends the sub with nothing stored.
					return;

				case 12:
					this.state = 39;
					step19 = 1;
					// An empty list gives a limit of -1, so the loop body never runs and the add
					// path at state 39 follows.
					limit19 = _lst.getSize() - 1;
					_i = 0;
					this.state = 90;
					break;

				case 14:
					this.state = 15;
					_t = BA.ObjectToString(_lst.Get(_i));
					break;

				case 15:
					this.state = 38;
					// Any entry that begins with the command name counts as its existing
					// definition.
					if (_t.startsWith(_cmd)) {
						this.state = 17;
					}
					break;

				case 17:
					this.state = 18;
					_s = _cmd + "=" + jareccore._txtcurrentcommand.getText().trim();
					break;

				case 18:
					this.state = 29;
					if (!_s.equals(_t)) {
						this.state = 20;
					}
					break;

				case 20:
					this.state = 21;
					_bresult = jareccore._showmessagebox(jareccore._mainform, "You want to replace currrent command?", "YES", "NO");
					break;

				case 21:
					this.state = 28;
					if (_bresult) {
						this.state = 23;
					}
					break;

				case 23:
					this.state = 24;
					_lst.Set(_i, _s);
					// Stores only the text after "=", e.g. "SET_FREQ=ABC" stores "ABC".
					main._commandmap.Put(_cmd, _s.substring(_s.indexOf("=") + 1));
					jareccore._cmbcommand.getItems().Clear();
					_j = 0;
					break;

				case 24:
					this.state = 27;
					step30 = 1;
					limit30 = _lst.getSize() - 1;
					_j = 0;
					this.state = 92;
					break;

				case 26:
					this.state = 93;
					_s = BA.ObjectToString(_lst.Get(_j));
					// Every list entry must contain "=", or substring gets -1 and throws.
					_s = _s.substring(0, _s.indexOf("="));
					jareccore._cmbcommand.getItems().Add(_s);
					break;

				case 27:
					this.state = 28;
					jareccore._commandstore._refresh();
					jareccore._cmbcommand.getItems().Add("New");
					// Index _i fits the combo, because the combo was just rebuilt from the same
					// list in the same order.
					jareccore._cmbcommand.setSelectedIndex(_i);
					break;

				case 28:
					this.state = 29;
					break;

				case 29:
					this.state = 30;
					// Reached for a matching entry whether or not it was replaced. Values starting
					// with "[" keep their case, and all others are uppercased.
					_s = jareccore._txtcurrentcommand.getText().trim();
					break;

				case 30:
					this.state = 33;
					if (Common.Not(_s.startsWith("["))) {
						this.state = 32;
					}
					break;

				case 32:
					this.state = 33;
					_s = _s.toUpperCase();
					break;

				case 33:
					this.state = 34;
					main._commandmap.Put(_cmd, _s);
					main._commandmap.Put("LSTPARAMS", _cmd.substring(_cmd.indexOf("_") + 1) + ","
							+ BA.ObjectToString(main._commandmap.GetDefault("LSTPARAMS", "")));
					jareccore._commandstore._refresh();
					break;

				case 34:
					this.state = 37;
					if (jareccore._cmbcommand.getItems().getSize() > 0) {
						this.state = 36;
					}
					break;

				case 36:
					this.state = 37;
					jareccore._cmbcommand.setSelectedIndex(0);
					// Selection moves to the first item and, after the 200 ms pause, back to the
					// command (state 94).
					Common.Sleep(ba, this, 200);
					this.state = 94;
					return;

				case 37:
					this.state = 38;
					// Ends after the first matching entry, so the add path is skipped.
					return;

				case 38:
					this.state = 91;
					break;

				case 39:
					this.state = 40;
					// Always adds a leading comma, so an empty value becomes ",FREQ".
					main._paramnames = main._paramnames + "," + _cmd.substring(_cmd.indexOf("_") + 1);
					_s = _cmd.substring(_cmd.indexOf("_") + 1);
					// "New" must be in the items, otherwise IndexOf gives -1 and RemoveAt fails.
					jareccore._cmbcommand.getItems().RemoveAt(jareccore._cmbcommand.getItems().IndexOf("New"));
					jareccore._cmbcommand.getItems().Add(_cmd);
					jareccore._cmbcommand.getItems().Sort(true);
					jareccore._commandstore._refresh();
					// Added after the sort so "New" stays last.
					jareccore._cmbcommand.getItems().Add("New");
					main._lastcommand = _cmd;
					break;

				case 40:
					this.state = 85;
					// SET_, READ_ and PAT_ also create empty siblings, e.g. "READ_FREQ=" and
					// "PAT_FREQ=", unless they already exist. CAL_ creates none.
					if (_cmd.startsWith("SET_")) {
						this.state = 42;
					} else if (_cmd.startsWith("READ_")) {
						this.state = 56;
					} else if (_cmd.startsWith("PAT_")) {
						this.state = 70;
					} else if (_cmd.startsWith("CAL_")) {
						this.state = 84;
					}
					break;

				case 42:
					this.state = 43;
					main._setcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 43:
					this.state = 48;
					if (Common.Not(jareccore._containssetting(main._readcommands, "READ_" + _s))) {
						this.state = 45;
					}
					break;

				case 45:
					this.state = 48;
					main._readcommands.Add("READ_" + _s + "=");
					break;

				case 48:
					this.state = 49;
					break;

				case 49:
					this.state = 54;
					if (Common.Not(jareccore._containssetting(main._patcommands, "PAT_" + _s))) {
						this.state = 51;
					}
					break;

				case 51:
					this.state = 54;
					main._patcommands.Add("PAT_" + _s + "=");
					break;

				case 54:
					this.state = 85;
					break;

				case 56:
					this.state = 57;
					break;

				case 57:
					this.state = 62;
					if (Common.Not(jareccore._containssetting(main._setcommands, "SET_" + _s))) {
						this.state = 59;
					}
					break;

				case 59:
					this.state = 62;
					main._setcommands.Add("SET_" + _s + "=");
					break;

				case 62:
					this.state = 63;
					main._readcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 63:
					this.state = 68;
					if (Common.Not(jareccore._containssetting(main._patcommands, "PAT_" + _s))) {
						this.state = 65;
					}
					break;

				case 65:
					this.state = 68;
					main._patcommands.Add("PAT_" + _s + "=");
					break;

				case 68:
					this.state = 85;
					break;

				case 70:
					this.state = 71;
					break;

				case 71:
					this.state = 76;
					if (Common.Not(jareccore._containssetting(main._setcommands, "SET_" + _s))) {
						this.state = 73;
					}
					break;

				case 73:
					this.state = 76;
					main._setcommands.Add("SET_" + _s + "=");
					break;

				case 76:
					this.state = 77;
					break;

				case 77:
					this.state = 82;
					if (Common.Not(jareccore._containssetting(main._readcommands, "READ_" + _s))) {
						this.state = 79;
					}
					break;

				case 79:
					this.state = 82;
					main._readcommands.Add("READ_" + _s + "=");
					break;

				case 82:
					this.state = 85;
					main._patcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 84:
					this.state = 85;
					main._calcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 85:
					this.state = 86;
					// Unlike the replace path, the value is uppercased even when it starts with
					// "[".
					main._commandmap.Put(_cmd, jareccore._txtcurrentcommand.getText().toUpperCase().trim());
					main._commandmap.Put("LSTPARAMS", _cmd.substring(_cmd.indexOf("_") + 1) + ","
							+ BA.ObjectToString(main._commandmap.GetDefault("LSTPARAMS", "")));
					jareccore._commandstore._refresh();
					break;

				case 86:
					this.state = 89;
					if (jareccore._cmbcommand.getItems().getSize() > 0) {
						this.state = 88;
					}
					break;

				case 88:
					this.state = 89;
					jareccore._cmbcommand.setSelectedIndex(0);
					Common.Sleep(ba, this, 200);
					this.state = 95;
					return;

				case 89:
					this.state = -1;
					// New and sibling entries were appended, so the lists are re-sorted here.
					main._setcommands.Sort(true);
					main._readcommands.Sort(true);
					main._patcommands.Sort(true);
					main._calcommands.Sort(true);
					jareccore._showmessagebox(jareccore._mainform, "New definition " + _cmd + "\nadded to the list", "OK", "");
					break;

				case 90:
					this.state = 39;
					if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) {
						this.state = 14;
					}
					break;

				case 91:
					this.state = 90;
					_i = 0 + _i + step19;
					break;

				case 92:
					this.state = 27;
					if ((step30 > 0 && _j <= limit30) || (step30 < 0 && _j >= limit30)) {
						this.state = 26;
					}
					break;

				case 93:
					this.state = 92;
					_j = 0 + _j + step30;
					break;

				case 94:
					this.state = 37;
					jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
					break;

				case 95:
					this.state = 89;
					jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
					break;

				default:
					break;
				}
			}
		}
	}

	public static main _main = null;
	public static ComboBoxWrapper _cmbcommand = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand = null;
	public static Form _mainform = null;
}
