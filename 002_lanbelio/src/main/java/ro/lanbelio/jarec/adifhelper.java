package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Code module of the call log: the ADIF log (parse a log file, build a record, read a field,
 * search, import) and the call-sign lookup service (sign-in, lookup).
 * The log is a List of ADIF record Strings, each ending with &lt;EOR&gt;.
 */
public class adifhelper {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.adifhelper", null);
    public static Common __c = null;
    /** Position of the own station (from the lookup of the own call sign), for the distance. */
    public static main._maiden _mypos = null;
    /** Value holders that the call log's start copies (saved value to current value). */
    public static Object _currentvalue = null;
    public static Object _savedvalue = null;

    public static String _process_globals() throws Exception {
        _mypos = new main._maiden();
        _currentvalue = null;
        _savedvalue = null;
        return "";
    }

    /**
     * The audio device of that name, as the call log's start asks for it (True: an input device):
     * its id, or 999 (and a log line) when no such device is listed.
     */
    public static int _opendevice(String _name, boolean _input) throws Exception {
        int _id = jareccore.getDeviceId(_name, !_input);
        if (_id == 999) {
            Common.LogImpl("", "Audio device not found: " + _name, 0);
        }
        return _id;
    }

    // ------------------------------------------------------------------ ADIF

    /** The records of an ADIF text (the header, up to &lt;EOH&gt;, is skipped). */
    public static List _parseadif(String _text) throws Exception {
        List _records = new List();
        _records.Initialize();
        int _i = _text.toLowerCase().indexOf("<eoh>");
        if (_i > -1) {
            _text = _text.substring(_i + 5);
        }
        for (String _part : _text.split("(?i)<eor>")) {
            _part = _part.trim();
            if (_part.contains("<")) {
                _records.Add(_part + " <EOR>");
            }
        }
        return _records;
    }

    /** The value of a field of one ADIF record (field name in any case), "" when absent. */
    public static String _getfieldvalue(String _record, String _field) throws Exception {
        int _pos = 0;
        while (true) {
            int _open = _record.indexOf("<", _pos);
            if (_open < 0) {
                return "";
            }
            int _close = _record.indexOf(">", _open);
            if (_close < 0) {
                return "";
            }
            String[] _spec = _record.substring(_open + 1, _close).split(":");
            int _len = 0;
            if (_spec.length > 1 && Common.IsNumber(_spec[1].trim())) {
                _len = Integer.parseInt(_spec[1].trim());
            }
            int _end = Math.min(_record.length(), _close + 1 + _len);
            if (_spec[0].trim().equalsIgnoreCase(_field)) {
                return _record.substring(_close + 1, _end);
            }
            _pos = _end;
        }
    }

    /** The value of a field of the record at an index of a list of records. */
    public static String _getfieldatindex(List _records, int _index, String _field) throws Exception {
        if (!_records.IsInitialized() || _index < 0 || _index >= _records.getSize()) {
            return "";
        }
        return _getfieldvalue(BA.ObjectToString(_records.Get(_index)), _field);
    }

    /** An ADIF date (yyyyMMdd) as yyyy-MM-dd; any other text unchanged. */
    public static String _formatadifdate(String _date) throws Exception {
        if (_date.length() == 8 && Common.IsNumber(_date)) {
            return _date.substring(0, 4) + "-" + _date.substring(4, 6) + "-" + _date.substring(6, 8);
        }
        return _date;
    }

    private static String _adiffield(String _name, String _value) {
        if (_value == null || _value.trim().equals("")) {
            return "";
        }
        _value = _value.trim();
        return "<" + _name + ":" + _value.length() + ">" + _value + " ";
    }

    /** The ADIF band of a frequency in MHz, "" outside the amateur bands. */
    public static String _bandforfreq(double _mhz) throws Exception {
        double[] _lo = {0.1357, 0.472, 1.8, 3.5, 5.06, 7.0, 10.1, 14.0, 18.068, 21.0, 24.89, 28.0, 50.0, 70.0, 144.0, 420.0};
        double[] _hi = {0.1378, 0.479, 2.0, 4.0, 5.45, 7.3, 10.15, 14.35, 18.168, 21.45, 24.99, 29.7, 54.0, 71.0, 148.0, 450.0};
        String[] _name = {"2200m", "630m", "160m", "80m", "60m", "40m", "30m", "20m", "17m", "15m", "12m", "10m", "6m", "4m", "2m", "70cm"};
        for (int _i = 0; _i < _lo.length; _i++) {
            if (_mhz >= _lo[_i] && _mhz <= _hi[_i]) {
                return _name[_i];
            }
        }
        return "";
    }

    /**
     * One ADIF record of a QSO. The frequency is taken in MHz (a unit after the number, as the log
     * window shows it, is dropped); date and time are the current UTC time when the QSO has none.
     */
    public static String _buildadifrecord(main._adifrecord _q) throws Exception {
        java.time.ZonedDateTime _now = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC);
        String _date = _q.QSO_DATE == null || _q.QSO_DATE.equals("") ? _now.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd")) : _q.QSO_DATE;
        String _time = _q.TIME_ON == null || _q.TIME_ON.equals("") ? _now.format(java.time.format.DateTimeFormatter.ofPattern("HHmmss")) : _q.TIME_ON;
        String _freq = _q.FREQ == null ? "" : _q.FREQ.replaceAll("[^0-9.]", "");
        String _band = _q.BAND == null ? "" : _q.BAND;
        if (_band.equals("") && Common.IsNumber(_freq)) {
            _band = _bandforfreq(Double.parseDouble(_freq));
        }
        String _r = _adiffield("CALL", _q.CALL) + _adiffield("QSO_DATE", _date) + _adiffield("TIME_ON", _time)
                + _adiffield("BAND", _band) + _adiffield("FREQ", _freq) + _adiffield("MODE", _q.MODE)
                + _adiffield("RST_SENT", _q.RST_SENT) + _adiffield("RST_RCVD", _q.RST_RCVD)
                + _adiffield("NAME", _q.NAME) + _adiffield("QTH", _q.QTH) + _adiffield("GRIDSQUARE", _q.GRIDSQUARE)
                + _adiffield("COUNTRY", _q.COUNTRY) + _adiffield("COMMENT", _q.COMMENT);
        return _r + "<EOR>";
    }

    /** An empty log record (a new log holds one). */
    public static String _newcalllogitem() throws Exception {
        return "";
    }

    /** The records of the log whose field holds the text (lower case; exact or contained). */
    public static List _searchlog(String _field, String _text, boolean _exact) throws Exception {
        List _found = new List();
        _found.Initialize();
        if (!main._adiflog.IsInitialized()) {
            return _found;
        }
        for (int _i = 0; _i < main._adiflog.getSize(); _i++) {
            String _rec = BA.ObjectToString(main._adiflog.Get(_i));
            String _v = _getfieldvalue(_rec, _field).trim().toLowerCase();
            if (_v.equals("")) {
                continue;
            }
            if (_exact ? _v.equals(_text) : _v.contains(_text)) {
                _found.Add(_rec);
            }
        }
        return _found;
    }

    /**
     * The log settings read at start: the own call sign (sMyCallsign) and the log file (sCallLogFile:
     * a path, or a file name in the program's folder).
     */
    public static String _applylogsettings(anywheresoftware.b4a.objects.collections.Map _s) throws Exception {
        main._myCallsign = BA.ObjectToString(_s.GetDefault("sMyCallsign", main._myCallsign));
        String _f = BA.ObjectToString(_s.GetDefault("sCallLogFile", "")).trim();
        if (_f.equals("")) {
            return "";
        }
        java.io.File _file = new java.io.File(_f);
        main._logdir = _file.getParent() == null ? File.getDirApp() : _file.getParent();
        main._logfilename = _file.getName();
        return "";
    }

    /** Reads an ADIF file into the log, makes it the log file and shows it. */
    public static String _importadif(String _dir, String _filename) throws Exception {
        if (_filename.equals("") || !File.Exists(_dir, _filename)) {
            return "";
        }
        main._adiflog = _parseadif(File.ReadString(_dir, _filename));
        main._logdir = _dir;
        main._logfilename = _filename;
        main.settings.Put("sCallLogFile", File.Combine(_dir, _filename));
        _reloadcalllog();
        jareccore.showToast(BA.NumberToString(main._adiflog.getSize()) + " records read from " + _filename);
        return "";
    }

    /** Shows the log in the log window: the browse list becomes the whole log, at its last record. */
    public static String _reloadcalllog() throws Exception {
        if (!main._adiflog.IsInitialized()) {
            main._adiflog.Initialize();
        }
        main._adifrecords = main._adiflog;
        int _n = main._adiflog.getSize();
        if (jareccore._txtcallnr == null || !jareccore._txtcallnr.IsInitialized()) {
            return "";
        }
        if (_n == 0) {
            jareccore._txtcallnr.setText("0");
        } else {
            jareccore._txtcallnr.setText(BA.NumberToString(_n) + "/" + BA.NumberToString(_n));
        }
        jareccore._txtlogcallsign.setText(_getfieldatindex(main._adifrecords, _n - 1, "call"));
        jareccore._txtlastcalldate.setText(_formatadifdate(_getfieldatindex(main._adifrecords, _n - 1, "qso_date")));
        jareccore._txtlastcallfreq.setText(_getfieldatindex(main._adifrecords, _n - 1, "freq"));
        jareccore._txtlastcallmode.setText(_getfieldatindex(main._adifrecords, _n - 1, "mode"));
        return "";
    }

    /** Tells that the QSO went to the log in memory only. */
    public static String _showsaveerror() throws Exception {
        jareccore.showMessageBox(jareccore.mainForm2, "The call was not saved to a file: there is no log file.\nOpen an ADIF file (Log > Open) or save the log (Log > Save as).", "OK", "");
        return "";
    }

    /** Date and time (UTC) of a tick count. */
    public static main._utctime _toutctime(long _ticks) throws Exception {
        main._utctime _t = new main._utctime();
        _t.Initialize();
        java.time.ZonedDateTime _d = java.time.Instant.ofEpochMilli(_ticks).atZone(java.time.ZoneOffset.UTC);
        _t.DayName = _d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        _t.Day = BA.NumberToString(_d.getDayOfMonth());
        _t.MonthName = _d.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        _t.Month = BA.NumberToString(_d.getMonthValue());
        _t.Year = BA.NumberToString(_d.getYear());
        _t.Hour = BA.NumberToString(_d.getHour());
        _t.Minute = BA.NumberToString(_d.getMinute());
        _t.Second = BA.NumberToString(_d.getSecond());
        return _t;
    }

    // ------------------------------------------------------------------ call-sign lookup service

    /** The address of the lookup service, from the setting sQRZurl ("" when not set). */
    public static String _serviceurl() throws Exception {
        if (main.settings == null || !main.settings.IsInitialized()) {
            return "";
        }
        return BA.ObjectToString(main.settings.GetDefault("sQRZurl", "")).trim();
    }

    private static String _query(String _url, String _params) {
        return _url + (_url.contains("?") ? "&" : "?") + _params;
    }

    /** Sends a query to the lookup service; the caller waits for its JobDone. */
    private static httpjob _servicequery(String _url, String _params) throws Exception {
        httpjob _job = new httpjob();
        _job._initialize(adifhelper.ba, "", null);
        _job._download(_query(_url, _params));
        return _job;
    }

    private static String _enc(String _s) {
        return java.net.URLEncoder.encode(_s, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The text of the first element of that name in an XML text, "" when absent. */
    public static String _xmlvalue(String _xml, String _tag) throws Exception {
        java.util.regex.Matcher _m = java.util.regex.Pattern.compile("<" + _tag + ">([^<]*)</" + _tag + ">", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(_xml);
        if (!_m.find()) {
            return "";
        }
        return _m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&").trim();
    }

    /**
     * Signs in to the lookup service with the user and password of the settings. When the answer
     * comes: main._qrzsessionkey holds the session key ("" when refused or failed),
     * main._qrzloggedin tells whether there is one, main._qrzreplyreceived is True.
     */
    public static void _qrzlogin() throws Exception {
        new ResumableSub_QrzLogin().resume(ba, null);
    }

    public static class ResumableSub_QrzLogin extends BA.ResumableSub {
        httpjob _job = null;
        String _url = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        main._qrzsessionkey = "";
                        main._qrzloggedin = false;
                        _url = _serviceurl();
                        if (_url.equals("")) {
                            Common.LogImpl("", "Call-sign lookup: no service address (setting sQRZurl)", 0);
                            main._qrzreplyreceived = true;
                            return;
                        }
                        _job = _servicequery(_url, "username=" + _enc(main._qrzuser) + "&password=" + _enc(main._qrzpass));
                        Common.WaitFor("jobdone", adifhelper.ba, this, _job);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        if (_job._success) {
                            String _xml = _job._getstring();
                            main._qrzsessionkey = _xmlvalue(_xml, "Key");
                            if (main._qrzsessionkey.equals("")) {
                                Common.LogImpl("", "Call-sign lookup sign-in: " + _xmlvalue(_xml, "Error"), 0);
                            }
                        } else {
                            Common.LogImpl("", "Call-sign lookup sign-in: " + _job._errormessage, 0);
                        }
                        _job._release();
                        main._qrzloggedin = !main._qrzsessionkey.equals("");
                        main._qrzreplyreceived = true;
                        // the own call sign gives the own position, for the distance to the others
                        if (main._qrzloggedin && !main._myCallsign.trim().equals("")) {
                            _lookupcallsign(main._myCallsign.trim(), true);
                        }
                        continue;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Looks a call sign up. For another station the answer fills main.qrzInfo and the log window
     * (setQrzFields); for the own station (_mystation True) it only sets the own position.
     */
    public static void _lookupcallsign(String _call, boolean _mystation) throws Exception {
        new ResumableSub_LookupCallsign(_call, _mystation).resume(ba, null);
    }

    public static class ResumableSub_LookupCallsign extends BA.ResumableSub {
        public ResumableSub_LookupCallsign(String _call, boolean _mystation) {
            this._call = _call;
            this._mystation = _mystation;
        }

        String _call;
        boolean _mystation;
        httpjob _job = null;
        String _url = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        _call = _call.trim().toUpperCase();
                        _url = _serviceurl();
                        if (_call.equals("") || _url.equals("") || main._qrzsessionkey.equals("")) {
                            return;
                        }
                        _job = _servicequery(_url, "s=" + _enc(main._qrzsessionkey) + "&callsign=" + _enc(_call));
                        Common.WaitFor("jobdone", adifhelper.ba, this, _job);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        String _xml = _job._success ? _job._getstring() : "";
                        String _err = _job._success ? _xmlvalue(_xml, "Error") : _job._errormessage;
                        _job._release();
                        if (!_xml.toLowerCase().contains("<callsign>")) {
                            if (_job._success && _xmlvalue(_xml, "Key").equals("")) {
                                // the session is gone: a new sign-in is needed
                                main._qrzsessionkey = "";
                                main._qrzloggedin = false;
                            }
                            if (!_mystation) {
                                jareccore.showToast(_call + ": " + _err);
                                // nothing is known of this station: the previous one's fields go
                                main.qrzInfo.Initialize();
                                jareccore._txtcomment.setText("");
                                jareccore.setQrzFields();
                            }
                            return;
                        }
                        if (_mystation) {
                            _setposition(_mypos, _xml);
                            return;
                        }
                        _fillinfo(_xml);
                        jareccore.setQrzFields();
                        continue;
                    default:
                        return;
                }
            }
        }
    }

    private static void _setposition(main._maiden _p, String _xml) throws Exception {
        _p.Initialize();
        String _lat = _xmlvalue(_xml, "lat");
        String _lon = _xmlvalue(_xml, "lon");
        if (Common.IsNumber(_lat) && Common.IsNumber(_lon)) {
            _p.Latitude = Double.parseDouble(_lat);
            _p.Longitude = Double.parseDouble(_lon);
        } else {
            _p.IsInitialized = _locatortoposition(_xmlvalue(_xml, "grid"), _p);
        }
    }

    /** Centre of a Maidenhead locator (4 or 6 characters); False when it is not one. */
    public static boolean _locatortoposition(String _loc, main._maiden _p) throws Exception {
        _loc = _loc.trim().toUpperCase();
        if (!_loc.matches("[A-R]{2}[0-9]{2}([A-X]{2})?")) {
            return false;
        }
        double _lon = (_loc.charAt(0) - 'A') * 20 - 180 + (_loc.charAt(2) - '0') * 2;
        double _lat = (_loc.charAt(1) - 'A') * 10 - 90 + (_loc.charAt(3) - '0');
        if (_loc.length() == 6) {
            _lon += (_loc.charAt(4) - 'A') * (2.0 / 24) + 1.0 / 24;
            _lat += (_loc.charAt(5) - 'A') * (1.0 / 24) + 0.5 / 24;
        } else {
            _lon += 1;
            _lat += 0.5;
        }
        _p.Latitude = _lat;
        _p.Longitude = _lon;
        return true;
    }

    /** Great-circle distance in km. */
    public static double _distancekm(main._maiden _a, main._maiden _b) throws Exception {
        double _f1 = Math.toRadians(_a.Latitude), _f2 = Math.toRadians(_b.Latitude);
        double _df = _f2 - _f1, _dl = Math.toRadians(_b.Longitude - _a.Longitude);
        double _h = Math.sin(_df / 2) * Math.sin(_df / 2) + Math.cos(_f1) * Math.cos(_f2) * Math.sin(_dl / 2) * Math.sin(_dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(_h), Math.sqrt(1 - _h));
    }

    /** Fills main.qrzInfo from a lookup answer. */
    private static void _fillinfo(String _xml) throws Exception {
        main._adifrecord _r = main.qrzInfo;
        _r.Initialize();
        _r.CALL = _xmlvalue(_xml, "call");
        _r.NAME = (_xmlvalue(_xml, "fname") + " " + _xmlvalue(_xml, "name")).trim();
        _r.ADDR = _xmlvalue(_xml, "addr1");
        _r.QTH = _xmlvalue(_xml, "addr2");
        _r.STATE = _xmlvalue(_xml, "state");
        _r.ZIP = _xmlvalue(_xml, "zip");
        _r.COUNTRY = _xmlvalue(_xml, "country");
        _r.CCODE = _xmlvalue(_xml, "ccode");
        _r.LAT = _xmlvalue(_xml, "lat");
        _r.LON = _xmlvalue(_xml, "lon");
        _r.GRIDSQUARE = _xmlvalue(_xml, "grid");
        _r.DXCC = _xmlvalue(_xml, "dxcc");
        _r.ITU = _xmlvalue(_xml, "ituzone");
        _r.CQZ = _xmlvalue(_xml, "cqzone");
        _r.IOTA = _xmlvalue(_xml, "iota");
        _r.EMAIL = _xmlvalue(_xml, "email");
        _r.QSLMGR = _xmlvalue(_xml, "qslmgr");
        _r.MQSL = _xmlvalue(_xml, "mqsl");
        _r.EQSL = _xmlvalue(_xml, "eqsl");
        _r.LOTW = _xmlvalue(_xml, "lotw");
        _r.IMAGE = _xmlvalue(_xml, "image");
        _r.WEB = _xmlvalue(_xml, "url");
        _r.CLASS = _xmlvalue(_xml, "class");
        _r.BORN = _xmlvalue(_xml, "born");
        if (_r.BORN.length() == 4 && Common.IsNumber(_r.BORN)) {
            _r.AGE = BA.NumberToString(java.time.Year.now().getValue() - Integer.parseInt(_r.BORN));
        }
        main._maiden _p = new main._maiden();
        _setposition(_p, _xml);
        if (_mypos.IsInitialized && _p.IsInitialized) {
            _r.DISTANCE = BA.NumberToString(Math.round(_distancekm(_mypos, _p))) + " km";
        }
    }

    /** Dialog for the session key of the lookup service: shows it, and takes one typed in. */
    public static void _showqrzkeydialog() throws Exception {
        new ResumableSub_ShowQrzKeyDialog().resume(ba, null);
    }

    public static class ResumableSub_ShowQrzKeyDialog extends BA.ResumableSub {
        b4xinputtemplate _input = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        jareccore.dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), jareccore.mainForm2.getRootPane().getObject()));
                        _input = new b4xinputtemplate();
                        _input._initialize(ba);
                        _input._lbltitle.setText("Session key of the call-sign lookup");
                        _input._text = main._qrzsessionkey;
                        Common.WaitFor("complete", ba, this, jareccore.dialog._showtemplate(_input, "OK", "", "Cancel"));
                        return;
                    case 1:
                        state = -1;
                        _result = (Integer) result[0];
                        if (_result == -1) {
                            main._qrzsessionkey = _input._text.trim();
                            main._qrzloggedin = !main._qrzsessionkey.equals("");
                        }
                        continue;
                    default:
                        return;
                }
            }
        }
    }
}
