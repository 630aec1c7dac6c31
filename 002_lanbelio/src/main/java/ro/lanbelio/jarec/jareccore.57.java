package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore
	{
		public static JFX jfx;
		public static String stylePrefix;
		public static ByteConverter byteConverter;
		public static Form mainForm3;
		public static Form freqForm;
		public static Form secondaryForm;
		public static AudioStreamer audioStreamer;
		public static String availableColor;
		public static String configPath;
		public static ButtonWrapper _btnptt;
		public static LabelWrapper _lblbandprefmode;
		public static LabelWrapper _lblfast;
		public static LabelWrapper _lblai;
		public static LabelWrapper _lblmeter;
		public static ButtonWrapper _btntune;
		public static TextInputControlWrapper.TextFieldWrapper _txtfrequency;
		public static PaneWrapper.ConcretePaneWrapper _pnlradio;
		public static PaneWrapper.ConcretePaneWrapper _pnlcattest;
		public static ButtonWrapper _btnband;
		public static boolean monitorOn;
		public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall;
		public static main _main;

		/**
		 * Applies one radio reply to the UI, the audio and the server link. Every path returns "".
		 * Nothing happens when the command or value is null, or the command is "ACK", "NACK" or
		 * empty.
		 */
		public static String handleRadioReply (String command, String val) throws Exception
		    {
		        String effectiveCmd = command;
		        
		        // Do we have a valid command as incoming arg?
		        if (!(effectiveCmd == null || (val == null) || effectiveCmd.equals("ACK") || effectiveCmd.equals("NACK") || effectiveCmd.equals("")))
		            {
		                String cmdToken;
		                // Value unchanged: while auto-info is off, only meter readings go on
		                if (val.equals(adifHelper.getStoredValue(effectiveCmd)))
		                    {
		                        // An unchanged value is dropped while auto-info is off, unless the
		                        // command name ends in "meter" in any case. Meters must keep
		                        // updating even when the reading repeats.
		                        if (Common.Not(_main.autoInfoEnabled) && Common.Not(effectiveCmd.toLowerCase().endsWith("meter")))
		                            {
		                                return "";
		                            }
		                    }
		                // Asterisks are removed only here. The duplicate check above uses the
		                // command as received, while everything below uses the stripped token.
		                cmdToken = effectiveCmd.replace("*","");
		                
		                // Runs before any branch, so every reply that gets past the duplicate
		                // filter is sent on, including those that return early below.
		                adifHelper.sendCommand( cmdToken, val);
		                // In server mode, forward the reply as command=value
		                if (_main.connectionType == _main._op_srv)
		                    {
		                        // Sent as "command=value" in UTF-8 with no separator or
		                        // terminator, for example "FREQ=14074000".
		                        String broadcastStr = cmdToken + "=" + val;
		                        if (_main.serialStream.IsInitialized() == true)
		                            _main.serialStream.Write(byteConverter.StringToBytes(broadcastStr,"UTF8"));
		                    }
		                // Try to see if this is a "known" command
		                int cmdpos = _main.commandTokens.IndexOf(cmdToken);
		                // PTT ON returns early, so it never reaches the status-label section. The
		                // pressed look uses configPath as its background colour.
		                if (cmdToken.equals("PTT") && val.equals("ON"))
		                    {
		                        _main.pttActive = true;
		                        _lblmeter.setText(_main.onCommands[_main.onIndex]);
		                        // The radio is transmitting, so highlight the PTT button on the panel
		                        if (secondaryForm.IsInitialized()==true && (secondaryForm.getVisible() == true))
		                            {
		                                _pnlcattest.setStyle(stylePrefix + "-fx-background-color: " + configPath);
		                                _btnptt.setId("pttpressed");
		                            }
		                        else if ((mainForm3.IsInitialized()==true && (mainForm3.getVisible() == true)))
		                            {
		                                _pnlradio.setStyle(stylePrefix + "-fx-background-color: " + configPath);
		                                _btnptt.setId("pttpressed");
		                               
		                            }
		                        // Set whichever form is visible, including when neither is.
		                        _main.pttPressed = true;                      
		                        return "";
		                    }
		                else if (cmdToken.equals("FILT") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // ICOM: update the filter for the current mode
		                        adifHelper.setRadioParam("icom",adifHelper.getStoredValue("MODE"),val);
		                    }
		                else if (cmdToken.equals("MODE") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // ICOM: update the mode with the current filter
		                        adifHelper.setRadioParam("icom",val,adifHelper.getStoredValue("FILT"));
		                    }
		                else if (cmdToken.equals("PTT") && val.equals("OFF"))
		                    {
		                        // PTT OFF restores the availableColor background and disables the
		                        // TX button, then returns.
		                        _main.pttActive = false;
		                        _lblmeter.setText(_main.offCommands[_main.offIndex]);
		                        // Back to receive: restore the PTT button on the panel
		                        if (secondaryForm.IsInitialized()==true && (secondaryForm.getVisible() == true))
		                            {
		                                _pnlcattest.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
		                                _btnptt.setId("ptt");
		                            }
		                        else if ((mainForm3.IsInitialized()==true && (mainForm3.getVisible() == true)))
		                            {
		                                _pnlradio.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
		                                _btnptt.setId("ptt");
		                               
		                            }
		                        _main.txButton.setEnabled(false);
		                        return "";
		                    }
		                else if (cmdToken.equals("METER"))
		                    {
		                        // Set position of selected Meter
		                        if (_main.pttActive)
		                            adifHelper.setMeterValue(_main.onCommands[_main.onIndex],(double)(Double.parseDouble(val)));
		                        else
		                            if (Common.Not((_main.offCommands[_main.offIndex].equals("SMETER"))))
		                            adifHelper.setMeterValue(_main.offCommands[_main.offIndex],(double)(Double.parseDouble(val)));
		                    }
		                else if (cmdToken.equals("METERSEL"))
		                    {
		                        // Select the transmit meter
		                        String selectedMeter = val.toUpperCase();
		                        // The position in this list is used as the index into onCommands,
		                        // so both must keep the same order. An unknown meter name leaves
		                        // onIndex unchanged.
		                        switch (BA.switchObjectToInt(selectedMeter,"MTRSWR","MTRPWR","MTRMOD","MTRALC","MTRVLT"))
		                            {
		                                case 0:
		                                _main.onIndex = 0;
		                                break;
		                                case 1:
		                                _main.onIndex = 1;
		                                break;
		                                case 2:
		                                _main.onIndex = 2;
		                                break;
		                                case 3:
		                                _main.onIndex = 3;
		                                break;
		                                case 4:
		                                _main.onIndex = 4;
		                                break;
		                            }
		                        return "";
		                    }
		                else if (cmdToken.equals("MONITOR"))
		                    {
		                        // Monitor is on when reported ON, or forced on in CW mode
		                        if (val.equals("ON"))
		                            monitorOn = true;
		                        else if (adifHelper.getStoredValue("MODE").equals("CW"))
		                            monitorOn = true;
		                        else
		                            monitorOn = false;
		                    }
		                else if (_main.pttActive && cmdToken.equals(_main.onCommands[_main.onIndex]))
		                    {
		                        // if transmitting, update on-screen gauges
		                        String meter = _main.onCommands[_main.onIndex];
		                        // Convert the received data to numeric values
		                        double metVal;
		                        metVal = adifHelper.convertValue(cmdToken,val);
		                        // Update the meter
		                        adifHelper.setMeterValue(cmdToken,metVal);
		                        // Compares the selected meter name, which equals cmdToken in this
		                        // branch.
		                        if (meter.equals("SWRMETER"))
		                            _main.swrMeter = metVal;
		                        return "";
		                    }
		                else if (Common.Not(_main.pttActive) && cmdToken.equals(_main.offCommands[_main.offIndex]))
		                    {
		                        // Receive meter selected while not transmitting
		                        adifHelper.setMeterValue(cmdToken,adifHelper.convertValue(cmdToken,val));
		                        return "";
		                    }
		                else if (cmdToken.equals("FREQ") && (Common.IsNumber(val)) && (Double.parseDouble(val)>0))
		                    {
		                        // Not in server mode, and only if the waterfall is shown
		                        if (_main.connectionType!=_main._op_srv)
		                            if (_pnlwaterfall.IsInitialized()==true && (_pnlwaterfall.getVisible() == true))
		                                {
		                                    // and the waterfall bounds are known
		                                    if (_main.lowFreqText.equals("") == false && (_main.highFreqText.equals("") == false))
		                                        {
		                                            // This compares the stored currentFreq, not the
		                                            // value just received, against the bounds taken from
		                                            // the waterfall texts.
		                                            if (_main.currentFreq < Double.parseDouble(_main.lowFreqText) || (_main.currentFreq > Double.parseDouble(_main.highFreqText)))
		                                                // if current frequency exceeds the waterfall bounds, reset the tuning
		                                                adifHelper.resetTuning();	
		                                            // Reposition the frequency markers
		                                            drawFrequencyMarkers(true);
		                                        }
		                                }
		                        _main.statusLabels[0].setText(adifHelper.formatFrequency(val));
		                        if (freqForm.IsInitialized() && (freqForm.getVisible() == true))
		                            {
		                                // Converts Hz to MHz with up to four decimals, so 14074000
		                                // shows as "14.074MHz".
		                                String mhzStr = BA.NumberToString(Double.parseDouble(val) / 1E06);
		                                _txtfrequency.setText(Common.NumberFormat(Double.parseDouble(mhzStr),1,4) + "MHz");
		                            }
		                        _main.statusLabels[0].setTextColor(jfx.Colors.RGB(0,255,255));
		                        
		                        adifHelper.showFrequency(val);			                       
		                        // The cast drops any fractional Hz before the band lookup.
		                        main._bandandpreferredmode retvals =  adifHelper.lookupBand((long)(Double.parseDouble(val)));
		                        if (mainForm3.IsInitialized() && (mainForm3.getVisible() == true))
		                            {
		                                // If showing CB, get the current preferred mode and update
		                                if (_btnband.getText().equals("CB"))
		                                    _lblbandprefmode.setText(_main.bandPrefText);
		                                    else
		                                     // Display the preferred mode
		                                    _lblbandprefmode.setText(retvals.mode);
		                                // Color the Preferred mode orange
		                                _lblbandprefmode.setTextColor(jfx.Colors.RGB(255,165,0));
		                                // Set the band from the lookup, not from the radio
		                                _btnband.setText(retvals.band);
		                            }
		                        return "";
		                     } 
		                else if (cmdToken.equals("VFO") && adifHelper.getStoredValue("AUTOINFO").equals("ON") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // VFO reply while auto-info is ON on an ICOM radio
		                        _main.autoInfoEnabled = true;
		                    }
		                else if (cmdToken.equals("AUTOINFO"))
		                    {
		                        // AI status updated - show it on the AI label
		                        if (val.toUpperCase().equals("ON"))
		                            _lblai.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
		                        else if (val.toUpperCase().equals("OFF"))
		                            _lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
		                    }
		                else if (cmdToken.equals("SQLSTAT") && Common.Not(val.equals("")))
		                    {
		                        // Handle a SQUELCH status command
		                        int baseCmd = _main.commandTokens.IndexOf ("SQUELCH");
		                        // Uses the same column offset as the status section below, the
		                        // SQUELCH position plus one.
		                        if (val.toUpperCase().equals("OPEN"))
		                            {
		                                _main.statusLabels[baseCmd + 1].setTextColor(jfx.Colors.Green);
		                                // Opening only unmutes when muteOnSquelch is set and the
		                                // user has not muted the audio. Closing mutes whenever
		                                // muteOnSquelch is set.
		                                if (_main.muteOnSquelch)
		                                    // Squelch opened: unmute the audio unless it is muted
		                                    if ((Common.Not(_main.audioMuted)) && (audioStreamer.IsInitialized()))
		                                    	audioStreamer.muteLineOut(false);
		                            }
		                        else if (val.toUpperCase().equals("CLOSE"))
		                            {
		                                _main.statusLabels[baseCmd + 1].setTextColor(jfx.Colors.Red);
		                                if ((_main.muteOnSquelch) && (audioStreamer.IsInitialized()))
		                                    // Squelch closed: mute the audio
		                                    audioStreamer.muteLineOut(true);
		                            }
		                        return "";
		                    }
		                else if (cmdToken.equals("ATU"))
		                    {
		                        // Handle the antenna tuner commands
		                        if (val.equals("TUNE"))
		                            {
		                                // A TUNE reply sends an empty ATU command on and returns.
		                                // ON and OFF replies fall through, and the status section
		                                // treats ATU like a two-token ON/OFF command.
		                                adifHelper.sendCommand("ATU","");
		                                // Show on the Tune button that tuning is in progress
		                                if (_btntune.IsInitialized() &&( _btntune.getVisible() ==true))
		                                    {
		                                        _btntune.setTextColor (jfx.Colors.Red);
		                                        _btntune.setText("TUNING...");
		                                    }
		                                return "";
		                            }
		                        else if (val.equals("OFF") ||( val.equals("ON")))
		                            // Antenna tuner ended tuning, restore the Tune button if it exists
		                            if (_btntune.IsInitialized() &&( _btntune.getVisible() ==true))
		                                {
		                                    _btntune.setText("TUNE");
		                                    _btntune.setTextColor (jfx.Colors.White);
		                                }
		                        }
		                else if (cmdToken.equals("SQLRFGAIN"))
		                    {
		                        // When switched to SQL deactivate RFGAIN, when switched to RFG deactivate SQUELCH
		                        if (val.equals("SQL"))
		                            {
		                                deactivateLabel("RFGAIN");
		                                adifHelper.sendCommand("SQUELCH","");
		                                adifHelper.sendRaw("READ_SQUELCH","");
		                            }
		                        else if (val.equals("RFG"))
		                            {
		                                deactivateLabel("SQUELCH");
		                                adifHelper.sendCommand("RFGAIN","");
		                                adifHelper.sendRaw("READ_RFGAIN","");
		                            }
		                    }
		                else if (_lblfast.IsInitialized() && (cmdToken.equals("FAST")) && Common.Not(val.equals("")))
		                    {
		                        if (val.equals("OFF"))
		                            {
		                                _main.fastMode = false;
		                                if (_lblfast.IsInitialized() && (_lblfast.getVisible())==true)
		                                    _lblfast.setTextColor(jfx.Colors.DarkGray);
		                            }
		                        else if (val.equals("ON"))
		                            {
		                                _main.fastMode = true;
		                                if (_lblfast.IsInitialized() && (_lblfast.getVisible())==true)
		                                    _lblfast.setTextColor(jfx.Colors.RGB(255,165,0));
		                            }
		                        return "";
		                      } 
		                else if (cmdToken.equals("SQUELCH") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // if ICOM and Squelch, need to issue another command to get the Squelch status
		                        if (_main.squelchEnabled)
		                            adifHelper.sendRaw("READ_SQLSTAT","");
		                    }
		                // Handle commands with a status - all others just get displayed
		                List tokens = adifHelper.splitTokens(cmdToken);
		               
		                // Only tokens found in commandTokens get a status label. Everything else
		                // ends at the final return.
		                if (cmdpos >=0 && cmdpos <_main.statusLabels.length)
		                    {
		                        int colOff = cmdpos + 1;
		                        // An empty value or "?" means no reading, so the token is shown
		                        // greyed.
		                        if (val.equals("") || val.equals("?"))
		                            {
		                                _main.statusLabels[colOff].setText(cmdToken);
		                                _main.statusLabels[colOff].setTextColor( jfx.Colors.DarkGray);
		                            }
		                        // Handle two-token ON/OFF commands
		                        else if (val.endsWith("OFF") && (tokens.getSize() == 2 || cmdToken.equals("ATU")))
		                            {
		                                _main.statusLabels[colOff].setText(cmdToken);
		                                _main.statusLabels[colOff].setTextColor(jfx.Colors.White);
		                                // reset the meter to empty state
		                                _main.meterCanvases[colOff].DrawRect(0,0,(double)(_main.meterCanvases[colOff].getWidth()),(double)(_main.meterCanvases[colOff].getHeight()),jfx.Colors.Black,true,1);
		                                _main.statusLabels[colOff].setStyle("-fx-background-color:black; -fx-border-color: #535353; -fx-border-width: 1.00;");
		                            }
		                        else if (val.endsWith("ON") && (tokens.getSize() == 2 || cmdToken.equals("ATU")))
		                            {
		                                _main.statusLabels[colOff].setText(cmdToken);
		                                _main.statusLabels[colOff].setStyle("-fx-background-color:white; -fx-border-color: #535353; -fx-border-width: 1.00;");
		                                // Filling the canvas white shows the switch as on.
		                                _main.meterCanvases[colOff].DrawRect(0,0,(double)(_main.meterCanvases[colOff].getWidth()),(double)(_main.meterCanvases[colOff].getHeight()),jfx.Colors.White,true,1);
		                                _main.statusLabels[colOff].setTextColor(jfx.Colors.Black);
		                            }
		                        else
		                            {
		                                // only worry about updating the canvas if the incoming command is a numeric command 
		                                if (Common.IsNumber(val) && (adifHelper.isNumericCommand(cmdToken)))
		                                    {
		                                        // Rounds the value to a whole number without
		                                        // grouping, so "12.6" becomes "13". From here on,
		                                        // val holds the rounded text.
		                                        val = Common.NumberFormat2(Double.parseDouble(val),1,0,0,false);
		                                        _main.meterCanvases[colOff].ClearRect(0,0,(double)(_main.meterCanvases[colOff].getWidth()),(double)(_main.meterCanvases[colOff].getHeight()));
		                                        // Read the low and high limits from the <LIN ...> part of the command settings
		                                        String setStr = BA.ObjectToString(_main.settings.GetDefault("SET_" + cmdToken, ""));
		                                        // SET_<token> must hold a "<LIN" part with at least
		                                        // four fields, each ended by ';', before the closing
		                                        // '>'. The first two fields are skipped, the third
		                                        // is the low limit and the fourth the high limit.
		                                        // For example, "<LIN a;b;0;255;...>" gives a low of
		                                        // 0 and a high of 255.
		                                        setStr = setStr.substring(setStr.indexOf("<LIN"));
		                                        String params = setStr.substring(setStr.indexOf("<LIN")+5, setStr.indexOf(">"));
		                                        params = params.substring(params.indexOf(";")+1);
		                                        params = params.substring(params.indexOf(";")+1);
		                                        String lowVal  = params.substring(0,params.indexOf(";"));
		                                        params = params.substring(params.indexOf(";")+1);
		                                        String highLim = params.substring(0,params.indexOf(";"));
		                                        // fill the meter in green in proportion to the value
		                                        double _percent = (Double.parseDouble(val)-Double.parseDouble(lowVal))/(Double.parseDouble(highLim)-Double.parseDouble(lowVal));
		                                        // even at zero, the displayed portion is 2% in size
		                                        if (_percent<0.02)
		                                            _percent = 0.02;
		                                        _main.meterCanvases[colOff].DrawRect(0,0,_main.meterCanvases[colOff].getWidth() * _percent,(double)(_main.meterCanvases[colOff].getHeight()),jfx.Colors.Green,true,1);
		                                        _main.statusLabels[colOff].setTextColor(jfx.Colors.RGB(0,255,255));
		                                        _main.statusLabels[colOff].setText(cmdToken);
		                                        // On Squelch, color the text Green when open, Red when closed
		                                        if (cmdToken.equals("SQUELCH"))
		                                            if (_main.squelchState.toUpperCase().equals("OPEN"))
		                                                _main.statusLabels[colOff].setTextColor(jfx.Colors.Green);
		                                            else if (_main.squelchState.toUpperCase().equals("CLOSE"))
		                                                _main.statusLabels[colOff].setTextColor(jfx.Colors.Red);
		                                    }
		                                // non-numeric commands get shown in a different color and the raw status displayed
		                                 else
		                                    {
		                                        // Non-numeric replies show the raw value in place of
		                                        // the token name.
		                                        _main.statusLabels[colOff].setText(val);
		                                        _main.statusLabels[colOff].setTextColor(jfx.Colors.RGB(0,255,255));
		                                      }
		                               }
		                        return "";
		                    }
		            }
		        return "";
		    }
	}
