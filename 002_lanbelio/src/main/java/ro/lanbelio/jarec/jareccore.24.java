package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.FxBA;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static String cmdBuffer;
    public static String brandText;
    public static String helpTextCat;
    public static String helpTextKeyer;
    public static String frangeHelp;
    public static String fstepHelp;
    public static String helpTextScope;
    public static String helpTextWaterfall;
    public static String cwCatPttHelp;
    public static String bandsHelp;
    public static String intervalHelp;
    public static String frequencyText;
    public static String modeText;
    public static String cwMacroText;
    public static String onConnectHelp;
    public static String localeText;
    public static String dataListHelp;
    public static String bandsListHelp;
    public static String downloadUrl;
    public static String downloadPath;
    public static String labelsHelp;
    public static String configTail;
	public static main _main;
    
    // Builds the text of a new profile configuration file from the current settings.
    public static String buildConfigText() throws Exception {
        // These calls change the date and time format for the whole app, not just here. The
        // timestamp is month/day/year and 24-hour time joined by "|".
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        // The output begins with whatever cmdBuffer holds, so that text comes before TIMESTAMP.
        String txt = cmdBuffer;
        txt += "TIMESTAMP=" + DateTime.Date(DateTime.getNow()) + "|" + DateTime.Time(DateTime.getNow()) + "\n";
        txt += "VERSION=4\n";
        txt += "; Configuration file status: DRAFT, COMPLETE, TESTED\n";
        txt += "STATUS=DRAFT\n";
        txt += "BRAND=" + main.brand.toUpperCase() + "\n";
        txt += "MODEL=" + main.model.toUpperCase() + "\n";
        txt += "PIC=" + main.pic + "\n";
        txt += "SIGRADIOS=$1gG49@A10XsG\n\n";
        txt += brandText;
        txt += "CATPROTOCOL=" + main.catProtocol + "\n\n";
        txt += helpTextCat;
        txt += "RADIOADDRESS=" + main.radioAddress + "\n\n";
        txt += helpTextKeyer;
        txt += "FRANGE=" + main.frange + "\n\n";
        txt += frangeHelp;
        txt += "FSTEP=" + main.fstep + "\n\n";
        txt += fstepHelp;
        txt += "PREFIX=" + main.prefix + "\n\n";
        txt += helpTextScope;
        txt += "SUFFIX=" + main.suffix + "\n\n";
        txt += helpTextWaterfall;
        // This keeps at least one integer digit, no decimals and no grouping, so 1200 is written
        // as "1200" rather than "1,200".
        txt += "LENGTH=" + Common.NumberFormat2(main.length, 1, 0, 0, false) + "\n\n";
        txt += "\n" + bandsHelp;
        txt += "INTERVAL=" + Common.NumberFormat2(main.interval, 1, 0, 0, false) + "\n\n";
        txt += "\n" + intervalHelp;
        txt += "TUNEPWR=" + main.tunePwr + "\n\n";
        txt += "\n" + frequencyText;
        txt += "TUNEMODE=" + main.tuneMode + "\n\n";
        txt += "\n" + modeText;
        txt += "CWKEY=" + BA.NumberToString(main.cwKey) + "\n\n";
        txt += "\n" + cwMacroText;
        txt += "CWCATPTT=" + BA.ObjectToString(main.cwCatPtt) + "\n\n";
        txt += cwCatPttHelp;
        txt += "BANDS=" + main.bands + "\n\n";
        txt += onConnectHelp;
        txt += "ONCONNECT=" + main.onConnect + "\n";
        txt += "ONDISCONNECT=" + main.onDisconnect + "\n\n";
        txt += localeText;
        // Sort the parameter list before writing it out
        List lstTmp = INSTANCE_SLOT.splitValues(main.lstParams, ",");
        // Building the text overwrites main.lstParams, so a later call starts from the already
        // rebuilt value.
        main.lstParams = "";
        // This is an ascending sort. For string items the order is by text, so "10" comes before
        // "9".
        lstTmp.Sort(true);
        // For an empty list, lastIndex is -1 and the loop body never runs.
        int lastIndex = lstTmp.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            // Every item gets a leading comma, so sorted items "a" and "b" become ",a,b" before
            // the call below.
            main.lstParams += "," + BA.ObjectToString(lstTmp.Get(i));
        }
        main.lstParams = INSTANCE_SLOT.normalizeValues(main.lstParams);
        txt += "LSTPARAMS=" + main.lstParams + "\n\n";
        txt += dataListHelp;
        lastIndex = main.localeList.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main.localeList.Get(i)) + "\n";
        }
        txt += "\n" + bandsListHelp;
        lastIndex = main.dataList.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main.dataList.Get(i)) + "\n";
        }
        txt += downloadUrl;
        lastIndex = main.bandsList.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main.bandsList.Get(i)) + "\n";
        }
        txt += "\n" + downloadPath;
        lastIndex = main.downloadList.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main.downloadList.Get(i)) + "\n";
        }
        txt += "\n" + labelsHelp;
        // This also changes main.lstLabels in place, not only the written text.
        main.lstLabels = INSTANCE_SLOT.normalizeValues(main.lstLabels);
        txt += "LSTLABELS=" + main.lstLabels + "\n\n";
        txt += configTail;
        return txt;
    }

    /**
     * The parent is null. This call returns when the resumable sub first waits, not when the
     * profile is done.
     */
    public static void createNewProfile() throws Exception {
        new ResumableSub_CreateNewProfile(null).resume(ba, null);
    }

/**
 * Fields hold the sub's local state so it survives across resume points.
 */
public static class ResumableSub_CreateNewProfile extends BA.ResumableSub {
ro.lanbelio.jarec.jareccore parent;

public ResumableSub_CreateNewProfile(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}

String _s = "";
String _t = "";
b4xinputtemplate _input = null;
int _result = 0;
String _res = "";
anywheresoftware.b4j.objects.FileChooserWrapper _openfile = null;
String _c = "";
int _i = 0;
int loopStep;
int loopLimit;
}
}
