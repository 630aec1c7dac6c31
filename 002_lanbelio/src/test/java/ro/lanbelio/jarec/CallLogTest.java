/*
 * Exercises the call-log window end to end on one running program: a local HTTP server serves a
 * station picture, a lookup service answers from a patched data file, and a temporary ADIF file
 * with three records becomes the log. The ordered jobs build on each other: the credentials stored
 * in job 3 are used from job 4 on, the station looked up in job 5 is saved in job 6, and the QSOs
 * saved there change the search counts of job 8. Message boxes and file dialogs, which wait for
 * the user, are started with Platform.runLater and answered from the test thread. The tests
 * without @Order check the ADIF parsing, building and searching rules directly on adifhelper.
 */
package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.sun.jna.NativeLibrary;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.net.httpserver.HttpServer;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4a.objects.collections.List;
import standin.LookupService;

/**
 * The call log window, reached from the radio panel's menu CallLog, with the
 * call-sign lookup stand-in behind the setting sQRZurl. The jobs run in order on one program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CallLogTest {
    /**
     * The field values are chosen so that each search case of job 8 has a known count. YO3TST is
     * both the last record and the own callsign, and job 1 expects it to be the record shown when
     * the window opens.
     */
    static final String LOG = "<ADIF_VER:5>3.1.4 <EOH>\n"
            + "<CALL:6>DL0XMP <QSO_DATE:8>20240101 <BAND:3>20m <FREQ:6>14.074 <MODE:3>FT8 <COUNTRY:7>Germany <CONT:2>EU <CQZ:2>14 <DXCC:3>230 <ITUZ:2>28 <EOR>\n"
            + "<CALL:6>N0TEST <QSO_DATE:8>20240202 <BAND:3>40m <FREQ:5>7.074 <MODE:2>CW <COUNTRY:13>United States <CONT:2>NA <CQZ:1>4 <DXCC:3>291 <ITUZ:1>7 <EOR>\n"
            + "<CALL:6>YO3TST <QSO_DATE:8>20240303 <BAND:3>20m <FREQ:6>14.200 <MODE:3>SSB <COUNTRY:7>Romania <CONT:2>EU <CQZ:2>20 <DXCC:3>275 <ITUZ:2>28 <IOTA:6>EU-183 <EOR>\n";
    /**
     * Shared by all jobs and closed in stop; adi stays the log file until job 9 opens another one.
     */
    static LookupService lookup;
    static HttpServer pictures;
    static Path adi;

    @BeforeAll
    static void start() throws Exception {
        // a picture for the looked-up station, served like the lookup service's IMAGE addresses
        byte[] png = Files.readAllBytes(Path.of("src/main/resources/Files/qrz.png"));
        // Port 0 makes the system pick a free port, so the image address below is built from the
        // port actually bound.
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG, so any image address on this server loads the picture.
        pictures.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        pictures.start();
        // Inserts a full YO9PIC section just before the [N0TEST] section of the lookup data, so
        // that call answers with name, address, zones, QSL flags and an image address on the
        // picture server.
        String data = new String(LookupService.class.getResourceAsStream("/standin/lookup.txt").readAllBytes())
                .replace("[N0TEST]", "[YO9PIC]\nfname=Ana\nname=Poza\naddr1=Str. Foto 9\naddr2=Ploiesti\nstate=PH\nzip=100001\n"
                        + "country=Romania\nccode=RO\ngrid=KN35\ndxcc=275\nituzone=28\ncqzone=20\nemail=yo9pic@example.org\n"
                        + "qslmgr=direct\nmqsl=1\neqsl=0\nlotw=1\nborn=1990\nimage=http://127.0.0.1:"
                        + pictures.getAddress().getPort() + "/yo9pic.png\n\n[N0TEST]");
        lookup = new LookupService(0, data);
        // A fresh temporary directory per run means the append checks of job 6 always start from
        // exactly LOG.
        adi = Files.createTempDirectory("jarec-logs").resolve("station.adi");
        Files.writeString(adi, LOG);
        // no lookup credentials yet: the user enters them in the call log window
        Program.start("sQRZurl", "http://127.0.0.1:" + lookup.getPort() + "/xml", "sMyCallsign", "YO3TST",
                "sCallLogFile", adi.toString(), "sRadioFileName", "standin_catradio.radio4");
        Program.installRadioConfig();
        // the radio panel, opened as START opens it (Start_Action: resetConnections, startRadioControl)
        fx(() -> {
            // The radio configuration is loaded before radio control starts, the same order the
            // START action uses.
            catclient._loadradioconfig();
            jareccore.startRadioControl();
            return null;
        });
        // The CallLog menu belongs to the radio panel (mainForm3), so every job needs this form to
        // be visible first.
        waitUntil(() -> fx(() -> jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()));
    }

    @AfterAll
    static void stop() {
        lookup.stop();
        pictures.stop(0);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    @Order(1)
    void j28OpensFromTheRadioMenuWithTheLogFile() throws Exception {
        // Job 1: opening the window loads the file named by sCallLogFile. With three records, the
        // last one (YO3TST) is the one shown, and the search combo lists the eight fields checked
        // in job 8.
        Program.menu("CallLog");
        waitUntil(() -> fx(() -> jareccore.mainForm2.IsInitialized() && jareccore.mainForm2.getVisible()));
        assertEquals(3, main._adiflog.getSize());
        assertEquals("YO3TST", fx(() -> jareccore._txtlogcallsign.getText()));
        assertEquals("2024-03-03", fx(() -> jareccore._txtlastcalldate.getText()));
        assertEquals(8, (int) fx(() -> jareccore._cmbsearchparam.getItems().getSize()));
    }

    @Test
    @Order(2)
    void j29LookupWithoutCredentialsIsRefused() throws Exception {
        // Lower case with a trailing space: job 7 shows the field is upper-cased, and here the
        // refusal must come before any lookup fills the name.
        fx(() -> {
            jareccore._txtcallsign.setText("yo9pic ");
            return null;
        });
        // enter fires the field's action; the refusal appears as the program's message box, whose
        // text is returned once OK is pressed.
        assertEquals("Cannot query QRZ database\nwithout a valid QRZ.com account",
                answerMessageBox(() -> enter(jareccore._txtcallsign.getObject())));
        assertEquals("", fx(() -> jareccore._txtcallname.getText()));
    }

    @Test
    @Order(3)
    void j29CredentialsDialogStoresThem() throws Exception {
        // Job 3: a wrong password is stored on purpose, so that job 4 can check the refused
        // sign-in.
        enterCredentials("tester", "wrong1");
        Path cfg = Program.workDir.resolve("config/jsn4.cfg");
        // The settings file is written after the dialog closes, so the test polls for the user
        // line before it checks the password line.
        waitUntil(() -> Files.readString(cfg).contains("sQRZuser=tester"));
        assertTrue(Files.readString(cfg).contains("sQRZpass=wrong1"));
        assertEquals("tester", main._qrzuser);
    }

    @Test
    @Order(4)
    void j29SignInWithAWrongPasswordIsRefused() throws Exception {
        // the window signs in when it opens: close it (its own Exit) and open it again
        logMenu("Exit");
        waitUntil(() -> fx(() -> !jareccore.mainForm2.getVisible()));
        assertTrue(fx(() -> jareccore.mainForm3.getVisible()));
        // The refusal box appears during the menu action itself, so the action goes through
        // answerMessageBox rather than a direct call.
        assertEquals("Invalid QRZ credentials\nPlease check", answerMessageBox(() -> Program.menu("CallLog")));
        assertFalse(main._qrzloggedin);
        // Stores the right password for job 5; it is not used until the window opens again.
        enterCredentials("tester", "secret1");
    }

    @Test
    @Order(5)
    void j29LookupFillsFieldsPictureAndDetails() throws Exception {
        logMenu("Exit");
        waitUntil(() -> fx(() -> !jareccore.mainForm2.getVisible()));
        assertTrue(fx(() -> jareccore.mainForm3.getVisible()));
        Program.menu("CallLog");
        // Both waits come before the query: sign-in must be complete, and _mypos must be set for
        // the distance check below.
        waitUntil(() -> main._qrzloggedin);
        waitUntil(() -> adifhelper._mypos.IsInitialized);
        fx(() -> {
            jareccore._txtcallsign.setText("yo9pic");
            return null;
        });
        // imgQuery starts the same lookup that Enter starts in job 7.
        Program.click(view("imgQuery"));
        waitUntil(() -> fx(() -> "Ana Poza".equals(jareccore._txtcallname.getText())));
        assertEquals("KN35", fx(() -> jareccore._txtlocator.getText()));
        assertEquals("Ploiesti", fx(() -> jareccore._txtqth.getText()));
        assertEquals("Romania", fx(() -> jareccore._txtcountry.getText()));
        // The born value from the lookup data goes into the comment; only its prefix is checked,
        // because the rest is derived text.
        assertTrue(fx(() -> jareccore._txtcomment.getText()).startsWith("Born: 1990 ("));
        assertTrue(fx(() -> jareccore._txtdistance.getText()).endsWith(" km"));
        // The image tag holds the address built in start; it is polled because the picture loads
        // after the text fields are filled.
        waitUntil(() -> fx(() -> String.valueOf(jareccore._imgqrz.getTag()).endsWith("/yo9pic.png")));
        // A press on the picture opens the details form (callLogForm), which shows the remaining
        // lookup fields.
        Program.mouse(jareccore._imgqrz.getObject(), MouseEvent.MOUSE_PRESSED);
        waitUntil(() -> fx(() -> jareccore.callLogForm.IsInitialized() && jareccore.callLogForm.getVisible()));
        assertEquals("Str. Foto 9", fx(() -> jareccore._lblqrzaddress.getText()));
        assertEquals("275", fx(() -> jareccore._lblqrzdxcc.getText()));
        // lotw=1 in the data shows as a green style and eqsl=0 as a red one.
        assertTrue(fx(() -> jareccore._lblqrzlotw.getStyle()).contains("green"));
        assertTrue(fx(() -> jareccore._lblqrzeqsl.getStyle()).contains("red"));
        // the e-mail label hands a mail to the address to the system's handler
        Path browser = Path.of("target/browser-" + ProcessHandle.current().pid() + ".txt");
        Program.click(jareccore._lblqrzemail.getObject());
        // The test expects the mailto address to appear in a per-process file under target, and
        // polls because the hand-off happens after the click.
        waitUntil(() -> Files.exists(browser) && Files.readAllLines(browser).contains("mailto:yo9pic@example.org"));
        // The exit icon belongs to callLogForm, not the log window, so view() cannot find it; the
        // lookup uses that form's own root pane.
        Program.click(jareccore.callLogForm.getRootPane().getObject().lookup("#imgQrzExtraExit"));
        assertFalse(fx(() -> jareccore.callLogForm.getVisible()));
    }

    @Test
    @Order(6)
    void j30StoresAQsoAndAppendsItToTheFile() throws Exception {
        fx(() -> {
            // The unit is written after the number: the saved record shows FREQ 14.074 and the
            // band 20m derived from it.
            jareccore._txtfrequency.setText("14.074MHz");
            jareccore._txtmode.setText("FT8");
            jareccore._txtrstsent.setText("-10");
            return null;
        });
        // RST received is still empty, so saving is refused and the log keeps its three records.
        assertEquals("Not enough data to save record", answerMessageBox(() -> fire(view("btnSaveCall"))));
        assertEquals(3, main._adiflog.getSize());
        fx(() -> {
            jareccore._txtrstrec.setText("-12");
            // Saving runs inside one fx call, and the file is read right after it returns, so the
            // append has to finish within the button's handler.
            fire(view("btnSaveCall"));
            return null;
        });
        String file = Files.readString(adi);
        // The new record is appended: the original text must stay as the file's unchanged prefix.
        assertTrue(file.startsWith(LOG), file);
        // The text after the last newline is taken, so the record must be the file's final line
        // with no newline after it.
        String rec = file.substring(file.lastIndexOf("\n") + 1);
        assertTrue(rec.startsWith("<CALL:6>YO9PIC <QSO_DATE:8>") && rec.endsWith("<EOR>"), rec);
        // NAME comes from the lookup of job 5, so the station fields stay attached to the QSO
        // until it is saved.
        assertTrue(rec.contains("<BAND:3>20m <FREQ:6>14.074 <MODE:3>FT8 <RST_SENT:3>-10 <RST_RCVD:3>-12 <NAME:8>Ana Poza "), rec);
        // Four records now: the in-memory log grows together with the file.
        assertEquals(4, main._adiflog.getSize());
        assertEquals("The call was saved to the log", fx(() -> jareccore._lblstatus.getText()));
        // The form clears the callsign and name after a save; the next QSO starts from empty
        // fields.
        waitUntil(() -> fx(() -> jareccore._txtcallsign.getText().isEmpty() && jareccore._txtcallname.getText().isEmpty()));

        // a QSO typed by hand next holds only its own fields
        fx(() -> {
            // No lookup is made for K1ABC, and the expected record ends right after RST_RCVD. That
            // shows nothing from YO9PIC carries over and empty fields are left out.
            jareccore._txtcallsign.setText("K1ABC");
            jareccore._txtfrequency.setText("21.074MHz");
            jareccore._txtmode.setText("FT8");
            jareccore._txtrstsent.setText("-05");
            jareccore._txtrstrec.setText("-07");
            fire(view("btnSaveCall"));
            return null;
        });
        rec = Files.readString(adi).substring(Files.readString(adi).lastIndexOf("\n") + 1);
        assertTrue(rec.startsWith("<CALL:5>K1ABC <QSO_DATE:8>"), rec);
        // 21.074 falls in the 15m band; this record makes five in the log for job 8.
        assertTrue(rec.endsWith("<BAND:3>15m <FREQ:6>21.074 <MODE:3>FT8 <RST_SENT:3>-05 <RST_RCVD:3>-07 <EOR>"), rec);
        waitUntil(() -> fx(() -> jareccore._txtcallsign.getText().isEmpty()));
    }

    @Test
    @Order(7)
    void j29LookupOfAnUnknownCallClearsThePreviousStation() throws Exception {
        fx(() -> {
            jareccore._txtcallsign.setText("yo9pic");
            // Enter starts the lookup; the wait below also needs the distance, so the earlier
            // station is fully shown before the unknown call is tried.
            enter(jareccore._txtcallsign.getObject());
            return null;
        });
        waitUntil(() -> fx(() -> "Ana Poza".equals(jareccore._txtcallname.getText())
                && !jareccore._txtdistance.getText().isEmpty()));
        fx(() -> {
            // zz9zz has no section in the lookup data.
            jareccore._txtcallsign.setText("zz9zz");
            enter(jareccore._txtcallsign.getObject());
            return null;
        });
        // All six station fields are joined and tested together for emptiness, so any value left
        // over from YO9PIC fails the wait.
        waitUntil(() -> fx(() -> (jareccore._txtcallname.getText() + jareccore._txtlocator.getText()
                + jareccore._txtqth.getText() + jareccore._txtcountry.getText() + jareccore._txtcomment.getText()
                + jareccore._txtdistance.getText()).isEmpty()));
        // The unknown call stays in the field, upper-cased, after the station fields are cleared.
        assertEquals("ZZ9ZZ", fx(() -> jareccore._txtcallsign.getText()));
        fx(() -> fire(view("btnClearCall")));
        waitUntil(() -> fx(() -> jareccore._txtcallsign.getText().isEmpty()));
    }

    @Test
    @Order(8)
    void j31SearchesByEachFieldAndBrowses() throws Exception {
        // Each row holds the combo label, the search text, the expected first call and the match
        // count. The matches are contained text in any case: "romania" finds YO3TST and the saved
        // YO9PIC, while "eu" finds only the two file records that have CONT, since saved QSOs have
        // none.
        String[][] cases = {{"Callsign", "0test", "N0TEST", "1"}, {"Country", "romania", "YO3TST", "2"},
                {"Band", "40M", "N0TEST", "1"}, {"Continent", "eu", "DL0XMP", "2"}, {"CQ Zone", "14", "DL0XMP", "1"},
                {"DXCC", "291", "N0TEST", "1"}, {"ITU Zone", "28", "DL0XMP", "2"}, {"IOTA", "eu-183", "YO3TST", "1"}};
        assertEquals(cases.length, (int) fx(() -> jareccore._cmbsearchparam.getItems().getSize()));
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            int index = i;
            // The combo order must match the rows, because the search field is chosen by index.
            assertEquals(c[0], fx(() -> jareccore._cmbsearchparam.getItems().Get(index)));
            fx(() -> {
                jareccore._cmbsearchparam.setSelectedIndex(index);
                jareccore._txtsearchcall.setText(c[1]);
                enter(jareccore._txtsearchcall.getObject());
                return null;
            });
            // txtcallnr reads position/count; the message argument names the failing field.
            assertEquals("1/" + c[3], fx(() -> jareccore._txtcallnr.getText()), c[0]);
            assertEquals(c[2], fx(() -> jareccore._txtlogcallsign.getText()), c[0]);
        }
        // Index 2 is Band; 20m matches DL0XMP, YO3TST and the saved YO9PIC (14.074). K1ABC is 15m
        // and is left out.
        fx(() -> {
            jareccore._cmbsearchparam.setSelectedIndex(2);
            jareccore._txtsearchcall.setText("20m");
            fire(view("btnSearch"));
            return null;
        });
        assertEquals("1/3", fx(() -> jareccore._txtcallnr.getText()));
        fx(() -> fire(view("btnFwdCall")));
        fx(() -> fire(view("btnFwdCall")));
        assertEquals("3/3", fx(() -> jareccore._txtcallnr.getText()));
        assertEquals("YO9PIC", fx(() -> jareccore._txtlogcallsign.getText()));
        // Forward at the last match stays at 3/3: browsing stops at the ends and does not wrap.
        fx(() -> fire(view("btnFwdCall")));
        assertEquals("3/3", fx(() -> jareccore._txtcallnr.getText()));
        fx(() -> fire(view("btnBackCall")));
        assertEquals("2/3", fx(() -> jareccore._txtcallnr.getText()));
        assertEquals("YO3TST", fx(() -> jareccore._txtlogcallsign.getText()));
        assertEquals("2024-03-03", fx(() -> jareccore._txtlastcalldate.getText()));
        assertEquals("14.200", fx(() -> jareccore._txtlastcallfreq.getText()));
        assertEquals("SSB", fx(() -> jareccore._txtlastcallmode.getText()));
        // Two steps back from 2/3 land on 1/3; the second step shows the same stop at the start.
        fx(() -> fire(view("btnBackCall")));
        fx(() -> fire(view("btnBackCall")));
        assertEquals("1/3", fx(() -> jareccore._txtcallnr.getText()));
        assertEquals("DL0XMP", fx(() -> jareccore._txtlogcallsign.getText()));
        fx(() -> {
            jareccore._txtsearchcall.setText("zz9zz");
            fire(view("btnSearch"));
            return null;
        });
        // With no match, the counter shows "0" instead of a position.
        assertEquals("0", fx(() -> jareccore._txtcallnr.getText()));
    }

    @Test
    @Order(9)
    void j32LogFileMenu() throws Exception {
        // Open: an ADIF file chosen in the file dialog becomes the log
        Path other = adi.resolveSibling("other.adi");
        // A file with no header and a single record; the parse rules below accept records before
        // any <EOH> when none is present.
        Files.writeString(other, "<CALL:6>OK1ABC <QSO_DATE:8>20230505 <FREQ:5>3.573 <MODE:3>FT8 <EOR>\n");
        // The file dialog is native and waits for the user, so chooseFile drives it with the
        // keyboard.
        chooseFile(() -> logMenu("Open"), other);
        // The log file name keeps only the file name, not its directory.
        waitUntil(() -> "other.adi".equals(main._logfilename));
        assertEquals(1, main._adiflog.getSize());
        assertEquals("OK1ABC", fx(() -> jareccore._txtlogcallsign.getText()));
        // Save as: the log goes to the file named in the dialog, which becomes the log file
        Path saved = adi.resolveSibling("saved.adi");
        chooseFile(() -> logMenu("SaveAs"), saved);
        // The box is already up once the dialog closes, so null is passed and only OK is answered.
        assertEquals("File saved as saved.adi", answerMessageBox(null));
        assertTrue(Files.readString(saved).startsWith("<CALL:6>OK1ABC "));
        // Save as also repoints sCallLogFile, so later openings of the window read saved.adi.
        assertEquals(saved.toString(), main.settings.Get("sCallLogFile"));
        // New: an empty log without a file
        assertEquals("Initializing a new Call Log", answerMessageBox(() -> logMenu("New")));
        // New leaves the log without a file, which is shown as an empty file name.
        waitUntil(() -> "".equals(main._logfilename));
        // Exit closes the log window only; opened again without a log file it starts empty
        logMenu("Exit");
        assertFalse(fx(() -> jareccore.mainForm2.getVisible()));
        assertTrue(fx(() -> jareccore.mainForm3.getVisible()));
        // Opened again with no log file, the window announces an empty log and shows no record.
        assertEquals("Starting with an empty log file", answerMessageBox(() -> Program.menu("CallLog")));
        waitUntil(() -> fx(() -> jareccore.mainForm2.getVisible()));
        assertEquals("", fx(() -> jareccore._txtlogcallsign.getText()));
    }

    // ------------------------------------------------------------------ the ADIF rules the jobs rest on

    @Test
    void parsesRecordsAfterTheHeaderInAnyCase() throws Exception {
        // The tag inside the header is ignored, tags match in any case, blank lines between
        // records are skipped, and the text after the last <EOR> does not form a record.
        List r = adifhelper._parseadif("header <call:3>xyz text\n<EOH>\n<CALL:4>AB1C<eor>\n\n<call:5>K1ABC <Eor>trailing");
        assertEquals(2, r.getSize());
        assertEquals("AB1C", adifhelper._getfieldvalue((String) r.Get(0), "call"));
        assertEquals("K1ABC", adifhelper._getfieldatindex(r, 1, "CALL"));
        // An index past the end gives an empty string rather than an error.
        assertEquals("", adifhelper._getfieldatindex(r, 2, "call"));
        // Without <EOH>, parsing starts at the beginning of the text.
        assertEquals(1, adifhelper._parseadif("<CALL:4>AB1C <EOR>").getSize());
    }

    @Test
    void readsAFieldByItsLengthNotByItsText() throws Exception {
        // Each value is read by the length in its tag, so a value may contain text that looks like
        // a tag or angle brackets.
        String rec = "<NAME:9>Ana <x:3> <COMMENT:4>a>b< <QTH:0> <MODE:3:S>FT8 <EOR>";
        // The 9 characters after <NAME:9> take in "<x:3>", so that text is part of the name and is
        // never a field of its own.
        assertEquals("Ana <x:3>", adifhelper._getfieldvalue(rec, "name"));
        assertEquals("a>b<", adifhelper._getfieldvalue(rec, "comment"));
        assertEquals("", adifhelper._getfieldvalue(rec, "qth"));
        // A third part in the tag, such as :S, is skipped; the length still comes from the second
        // part.
        assertEquals("FT8", adifhelper._getfieldvalue(rec, "MODE"));
        assertEquals("", adifhelper._getfieldvalue(rec, "x"));
        // A missing field gives an empty string.
        assertEquals("", adifhelper._getfieldvalue(rec, "gridsquare"));
    }

    @Test
    void buildsARecordWithBandFromTheFrequencyAndNoEmptyFields() throws Exception {
        main._adifrecord q = new main._adifrecord();
        q.Initialize();
        // The surrounding spaces are trimmed: the expected CALL length is 6.
        q.CALL = " YO9PIC ";
        // The MHz suffix is stripped, and 7.074 gives BAND 40m, placed before FREQ in the record.
        q.FREQ = "7.074MHz";
        q.MODE = "CW";
        q.NAME = "Ana Poza";
        q.QSO_DATE = "20240101";
        q.TIME_ON = "1200";
        // An empty COMMENT is left out of the record altogether, not written with length 0.
        q.COMMENT = "";
        String r = adifhelper._buildadifrecord(q);
        assertEquals("<CALL:6>YO9PIC <QSO_DATE:8>20240101 <TIME_ON:4>1200 <BAND:3>40m <FREQ:5>7.074 <MODE:2>CW <NAME:8>Ana Poza <EOR>", r);
        assertEquals("Ana Poza", adifhelper._getfieldvalue(r, "name"));
        // 13.5 is in no band, so the record gets no BAND field at all.
        q.FREQ = "13.5";
        assertFalse(adifhelper._buildadifrecord(q).contains("<BAND"));
        // The edges are inclusive: 1.8 is still 160m and 29.7 is still 10m, while 29.71 is outside
        // every band.
        assertEquals("160m", adifhelper._bandforfreq(1.8));
        assertEquals("10m", adifhelper._bandforfreq(29.7));
        assertEquals("", adifhelper._bandforfreq(29.71));
    }

    @Test
    void searchFindsContainedTextAndSkipsRecordsWithoutTheField() throws Exception {
        // _searchlog reads main._adiflog, so the shared log is swapped for LOG here and restored
        // in finally for the ordered jobs.
        List saved = main._adiflog;
        try {
            main._adiflog = adifhelper._parseadif(LOG);
            // "e" is contained in EU twice but not in NA, which gives 2 of 3.
            assertEquals(2, adifhelper._searchlog("cont", "e", false).getSize());
            // An empty search text matches every record that has the field: all 3 have CONT, and
            // only 1 has IOTA.
            assertEquals(3, adifhelper._searchlog("cont", "", false).getSize());
            assertEquals(1, adifhelper._searchlog("iota", "", false).getSize());
            assertEquals("N0TEST", adifhelper._getfieldatindex(adifhelper._searchlog("country", "states", false), 0, "call"));
        } finally {
            main._adiflog = saved;
        }
    }

    // ------------------------------------------------------------------ helpers

    interface Action {
        void run() throws Exception;
    }

    /** A view of the log window by its id in the layout. */
    static Node view(String id) {
        // Ids are looked up in the log window's own scene, so the views of other forms are not
        // found here.
        return jareccore.mainForm2.getRootPane().getObject().lookup("#" + id);
    }

    /**
     * Returns null so it can be used as the value of an fx call.
     */
    static Object fire(Node button) {
        ((Button) button).fire();
        return null;
    }

    /** Log > QRZ credentials: types user and password into the dialog and answers OK. */
    static void enterCredentials(String user, String password) throws Exception {
        logMenu("QRZcredentials");
        // The dialog is ready once the user field is attached to a scene; its text fields are set
        // only after that.
        waitUntil(() -> fx(() -> jareccore._fieldqrzuser != null && jareccore._fieldqrzuser.getObject().getScene() != null));
        fx(() -> {
            ((TextField) jareccore._fieldqrzuser._gettextfield().getObject()).setText(user);
            ((TextField) jareccore._fieldqrzpass._gettextfield().getObject()).setText(password);
            // The OK button is found by its text among the visible buttons of the log window.
            button(jareccore.mainForm2, "OK").fire();
            return null;
        });
    }

    /** Fires the item of the log window's own menu whose Tag is tag. */
    static void logMenu(String tag) throws Exception {
        fx(() -> {
            // Menu items are matched by user data (the Tag), so renamed captions do not matter; no
            // match throws instead of doing nothing.
            for (Node bar : jareccore.mainForm2.getRootPane().getObject().lookupAll(".menu-bar"))
                for (javafx.scene.control.Menu m : ((javafx.scene.control.MenuBar) bar).getMenus())
                    for (javafx.scene.control.MenuItem i : m.getItems())
                        if (tag.equals(i.getUserData())) {
                            i.fire();
                            return null;
                        }
            throw new AssertionError("no log menu item " + tag);
        });
    }

    static void enter(Node field) {
        // A bare ActionEvent is what Enter would fire, so the field's action handler runs without
        // a key press.
        field.fireEvent(new ActionEvent());
    }

    static Button button(anywheresoftware.b4j.objects.Form form, String text) {
        for (Node n : form.getRootPane().getObject().lookupAll(".button"))
            if (n instanceof Button && text.equals(((Button) n).getText()) && n.isVisible())
                return (Button) n;
        throw new AssertionError("no button " + text);
    }

    /**
     * Runs an action that shows the program's message box (it waits for the user; null: the box is
     * already up), answers OK, returns its text.
     */
    static String answerMessageBox(Action action) throws Exception {
        // A message box waits for the user, so a direct call would not return until the box is
        // answered. The action is posted instead, and this thread answers the box.
        if (action != null)
            Platform.runLater(() -> {
                try {
                    action.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        // Polls until the program's message box form is shown.
        waitUntil(() -> fx(() -> jareccore.msgBoxForm.IsInitialized() && jareccore.msgBoxForm.getVisible()));
        return fx(() -> {
            String text = jareccore._lblmsgbox.getText();
            // The text is read before OK is pressed, since the press closes the box.
            fire(jareccore._btnmsgboxok2.getObject());
            return text;
        });
    }

    /**
     * Runs an action that shows the system's file dialog and names the file in it as a user does:
     * keyboard focus to the window under the pointer, the pointer on the dialog's title, Ctrl+L, the
     * path pasted, Enter; until the dialog is gone (the JavaFX thread answers again).
     */
    static void chooseFile(Action action, Path file) throws Exception {
        // Posted and not awaited, because the dialog waits for the user.
        Platform.runLater(() -> {
            try {
                action.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Robot r = new Robot();
        // 30 ms between robot events gives the dialog time to handle each key.
        r.setAutoDelay(30);
        // The path goes through the clipboard and is pasted, which avoids typing each character of
        // it.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(file.toString()), null);
        NativeLibrary x11 = NativeLibrary.getInstance("X11");
        // Up to 10 tries about a second apart, and then the test fails naming the file.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(1000);
            // A JavaFX thread that still answers means the dialog is not up yet, so the loop waits
            // another round.
            if (fxAnswers())
                continue;
            Pointer d = (Pointer) x11.getFunction("XOpenDisplay").invoke(Pointer.class, new Object[] {null});
            // Sets keyboard focus to follow the pointer (PointerRoot, revert to PointerRoot,
            // CurrentTime); a display is opened for just this call and closed again.
            x11.getFunction("XSetInputFocus").invoke(new Object[] {d, new NativeLong(1), 1, new NativeLong(0)});
            x11.getFunction("XCloseDisplay").invoke(new Object[] {d});
            // The pointer is put on the dialog's title near the top centre of the screen, so focus
            // reaches the dialog.
            r.mouseMove(Toolkit.getDefaultToolkit().getScreenSize().width / 2 + 90, 20);
            r.keyPress(KeyEvent.VK_CONTROL);
            // With Ctrl held: L opens the location entry, A selects any text already in it, and V
            // pastes the path.
            for (int k : new int[] {KeyEvent.VK_L, KeyEvent.VK_A, KeyEvent.VK_V}) {
                r.keyPress(k);
                r.keyRelease(k);
            }
            r.keyRelease(KeyEvent.VK_CONTROL);
            // Lets the pasted path settle before Enter confirms it.
            Thread.sleep(500);
            r.keyPress(KeyEvent.VK_ENTER);
            r.keyRelease(KeyEvent.VK_ENTER);
            // Once the JavaFX thread answers again, the dialog has closed and taken the file.
            if (fxAnswers())
                return;
        }
        throw new AssertionError("the file dialog did not take " + file);
    }

    private static boolean fxAnswers() throws Exception {
        // A trivial task on the JavaFX thread; if it runs within 1.5 s, the thread is free, which
        // means no native dialog is holding it.
        FutureTask<Boolean> t = new FutureTask<>(() -> true);
        Platform.runLater(t);
        try {
            return t.get(1500, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            // On a timeout the task stays queued and runs later, which changes nothing.
            return false;
        }
    }
}
