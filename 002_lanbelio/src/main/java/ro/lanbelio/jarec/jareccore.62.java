package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static boolean audioLoopback;
    public static String stylePrefix;
    public static ByteConverter byteConverter;
    public static Form mainForm3;
    public static Form secondaryForm;
    public static LabelWrapper _lblptt;
    public static LabelWrapper _lblkey;
    public static LabelWrapper _lblpttcat;
    public static LabelWrapper _lblpttrts;
    public static LabelWrapper _lblpttdtr;
    public static LabelWrapper _lblkeyrts;
    public static LabelWrapper _lblkeydtr;
    public static String pttTag;
    public static String keyTag;
    public static String audioDevice;
    public static List portNames;
    public static String availableColor;
    public static String configPath;
    public static PaneWrapper.ConcretePaneWrapper _pnlradio;
    public static PaneWrapper.ConcretePaneWrapper _pnlcattest;
    public static PaneWrapper.ConcretePaneWrapper _pnlmain;
    public static main _main;

    public static String refreshPanelStyles() throws Exception {
        // The secondary form takes precedence when both forms are visible.
        if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
            jareccore._pnlcattest.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
            if (main.panelMode.equals("PANEL")) {
                main.mainPanelActive = true;
            }

            main.catTestActive = false;
        } else if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
            main.mainPanelActive = true;
            jareccore._pnlradio.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
            // The CAT test stays active only while the CAT test is not enabled.
            if (Common.Not(main.catTestEnabled)) {
                main.catTestActive = true;
            } else {
                main.catTestActive = false;
            }
        }

        return "";
    }

    public static String setMainPanelStyle(String style) throws Exception {
        // setStyle replaces the whole inline style, so the prefix has to be sent again every time.
        jareccore._pnlmain.setStyle(stylePrefix + style);
        return "";
    }

    public static String setRadioPanelStyle(String style) throws Exception {
        jareccore._pnlradio.setStyle(stylePrefix + style);
        return "";
    }

    /**
     * Returns at once in audio loopback mode, so no line is driven and none of the panel, port or
     * timer updates below run.
     */
    public static String sendLineCommand(String data, String source) throws Exception {
        if (audioLoopback) {
            return "";
        }
        // Drive the line using the configured method: CAT sends hex data, RTS/DTR toggle the control lines
        switch (BA.switchObjectToInt(main.pttMethod, "CAT", "RTS", "DTR")) {
        case 0:
            // An empty hex string sends nothing over CAT.
            if (data.length() > 0) {
                main.serialPort.Write(byteConverter.HexToBytes(data));
            }
            break;
        case 1:
            // Use the already open port when it is the selected one, otherwise the other port
            if (main.serialPortName.equals(main.selectedPortName)) {
                // DTR is forced low first so that only RTS carries the PTT state. A source
                // matching neither tag leaves RTS as it was.
                main.comPort.setDTR(false);
                if (source.equals(pttTag)) {
                    main.comPort.setRTS(false);
                } else if (source.equals(keyTag)) {
                    main.comPort.setRTS(true);
                }
            } else {
                main.activePort.setDTR(false);
                if (source.equals(pttTag)) {
                    main.activePort.setRTS(false);
                } else if (source.equals(keyTag)) {
                    main.activePort.setRTS(true);
                }
            }
            break;
        case 2:
            // Use the already open port when it is the selected one, otherwise the other port
            if (main.serialPortName.equals(main.selectedPortName)) {
                // Mirror of the RTS case: RTS is held low and DTR carries the state.
                main.comPort.setRTS(false);
                if (source.equals(pttTag)) {
                    main.comPort.setDTR(false);
                } else if (source.equals(keyTag)) {
                    main.comPort.setDTR(true);
                }
            } else {
                main.activePort.setRTS(false);
                if (source.equals(pttTag)) {
                    main.activePort.setDTR(false);
                } else if (source.equals(keyTag)) {
                    main.activePort.setDTR(true);
                }
            }
            break;
        default:
            break;
        }

        if (source.equals(pttTag)) {
            // On release the data argument is kept as the audio device, so callers must pass it
            // even when the method is RTS or DTR.
            audioDevice = data;
            applyPortSettings();

            portNames = listSerialPorts();
            // The panel is restyled only when the configured port is still listed; otherwise it
            // keeps its current style.
            if (portNames.IndexOf(getSetting(main.serialPortName)) >= 0) {
                jareccore._pnlmain.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
            }

            // Release stops the timeout so it cannot fire after the line is already down.
            main.catTimer.setEnabled(false);
            setCatFade(0.0F);

        } else if (source.equals(keyTag)) {
            jareccore._pnlmain.setStyle(stylePrefix + "-fx-background-color: " + configPath);
            applyPortSettings();
            // Start the timeout timer when a limit in seconds is configured
            if (main.pttTimeoutSeconds > 0) {
                Timer timer = main.catTimer;
                // The limit is in seconds and the timer takes milliseconds, so 30 gives 30000.
                // Re-initializing on every key restarts the countdown.
                timer.Initialize(ba, "tmrPTT", main.pttTimeoutSeconds * 1000);
                main.catTimer.setEnabled(true);
            }
        }
        return "";
    }

    public static String setLabelsVisible(boolean visible) throws Exception {
        jareccore._lblptt.setVisible(visible);
        jareccore._lblpttcat.setVisible(visible);
        jareccore._lblpttrts.setVisible(visible);
        jareccore._lblpttdtr.setVisible(visible);
        jareccore._lblkey.setVisible(visible);
        jareccore._lblkeyrts.setVisible(visible);
        jareccore._lblkeydtr.setVisible(visible);
        return "";
    }

    public static void setQrzFields() throws Exception {
        new ResumableSub_SetQrzfields(null).resume(ba, null);
    }

}
