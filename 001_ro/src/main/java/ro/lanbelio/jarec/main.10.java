package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

import javafx.application.Application;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class main extends Application {

    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
    public static alawcodec alawCodec;
    public static String _pkt_audioloopback;
    public static String okColor;
    public static AudioStreamer audioStreamer;
    public static boolean authenticated;
    public static boolean listening;
    public static boolean catStreamReady;
    public static AsyncStreams asyncStreams;
    public static JFX jfx;
    public static boolean debugEnabled;
    public static ButtonWrapper _btnstart;
    public static LabelWrapper _lblrx;

    /**
     * Resumable handler for key presses. Each call to resume runs the switch from the current
     * state until a Sleep returns or the state reaches -1. After a Sleep, the next resume enters
     * at the state set right after the Sleep call.
     */
    public static class ResumableSub_KeyDown_Filter extends BA.ResumableSub {
		public ResumableSub_KeyDown_Filter(ro.lanbelio.jarec.main parent, anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper cew) {
			this.parent = parent;
			this._e = cew;
		}
		ro.lanbelio.jarec.main parent;
		NodeWrapper.ConcreteEventWrapper _e;
		Reflection _r = null;
		String _keycode = "";

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						// Yield once before reading the key code. Execution continues at state 27,
						// which reads the code and falls back into state 1.
						Common.Sleep(ba, this, 0);
						state = 27;
						return;

					case 1:
						// Every key branch is empty: the key is only read, then the event is consumed
						state = 26;
						if (_keycode.equals("CONTROL")) {
							state = 3;
						}
						else if (_keycode.equals("F")) {
							state = 5;
						}
						else if (_keycode.equals("M")) {
							state = 7;
						}
						else if (_keycode.equals("L")) {
							state = 9;
						}
						else if (_keycode.equals("P")) {
							state = 11;
						}
						else if (_keycode.equals("SPACE")) {
							state = 13;
						}
						else if (_keycode.equals("S")) {
							state = 15;
						}
						else if (_keycode.equals("T")) {
							state = 17;
						}
						else if (_keycode.equals("V")) {
							state = 19;
						}
						else if (_keycode.equals("UP")) {
							state = 21;
						}
						else if (_keycode.equals("DOWN")) {
							state = 23;
						}
						else if (true) {
							state = 25;
						}
						if (true) break;

					case 3:
						state = 26;
						if (true) break;

					case 5:
						state = 26;
						if (true) break;

					case 7:
						state = 26;
						if (true) break;

					case 9:
						state = 26;
						if (true) break;

					case 11:
						state = 26;
						if (true) break;

					case 13:
						state = 26;
						if (true) break;

					case 15:
						state = 26;
						if (true) break;

					case 17:
						state = 26;
						if (true) break;

					case 19:
						state = 26;
						if (true) break;

					case 21:
						state = 26;
						if (true) break;

					case 23:
						state = 26;
						if (true) break;

					case 25:
						state = 26;
						if (true) break;

					// Every path ends here, so each key press is consumed, after the yield rather
					// than before it.
					case 26:
						state = -1;
						//<code>e.Consume</code>
						_e.Consume();
						if (true) break;

					case 27:
						this.state = 1;
						_r = new Reflection();
						_r.Target = _e.getObject();
						_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
						if (true) break;

				}
			}
		}
	}

    /**
     * Resumable handler for key releases. Unlike the key-press handler, it consumes the event
     * before yielding.
     */
    public static class ResumableSub_KeyUp_Filter extends BA.ResumableSub {
		public ResumableSub_KeyUp_Filter(ro.lanbelio.jarec.main parent, anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper cew) {
			this.parent = parent;
			this._e = cew;
		}
		ro.lanbelio.jarec.main parent;
		NodeWrapper.ConcreteEventWrapper _e;
		Reflection _r = null;
		String _keycode = "";

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						//<code>e.Consume</code>
						_e.Consume();
						Common.Sleep(ba, this, 0);
						state = 7;
						return;

					case 1:
						state = 6;
						// Index 0 is "CONTROL" and 1 is "T". Any other key matches neither and
						// goes straight to state 6. Both matching branches are empty.
						switch (BA.switchObjectToInt(_keycode,"CONTROL","T")) {
							case 0: {
								state = 3;
								break;
							}
							case 1: {
								state = 5;
								break;
							}
						}
						if (true) break;

					case 3:
						state = 6;
						if (true) break;

					case 5:
						state = 6;
						if (true) break;

					case 6:
						state = -1;
						;
						if (true) break;

					case 7:
						this.state = 1;
						_r = new Reflection();
						_r.Target = _e.getObject();
						_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
						// Every released key is logged, whether or not it is one of the two
						// matched above.
						logLine(_keycode + " released");
						if (true) break;

				}
			}
		}
	}

    /**
     * Releases the streams, waits 2000 ms, then re-enters listening only if it is still wanted.
     */
    public static class ResumableSub_myCATSrvSocket_Error extends BA.ResumableSub {
		public ResumableSub_myCATSrvSocket_Error(ro.lanbelio.jarec.main parent) {
			this.parent = parent;
		}
		ro.lanbelio.jarec.main parent;

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						//<code>logLine("cat server socket error")</code>
						logLine("cat server socket error");
						releaseStreams();
						Common.Sleep(ba, this, 2000);
						state = 7;
						return;

					case 1:
						state = 6;
						// Checked after the wait, so clearing listening during those 2000 ms
						// cancels the re-listen.
						if (main.listening == true) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 6;
						//<code>re_listen</code>
						_re_listen();
						if (true) break;

					case 6:
						state = -1;
						;
						if (true) break;

					case 7:
						this.state = 1;
						if (true) break;

				}
			}
		}
	}

    public static class ResumableSub_radioplayer_stopped extends BA.ResumableSub {
		public ResumableSub_radioplayer_stopped(ro.lanbelio.jarec.main parent, String s) {
			this.parent = parent;
			this._s = s;
		}
		ro.lanbelio.jarec.main parent;
		String _s;

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						//<code>logLine("radio audio stopped")</code>
						logLine("radio audio stopped");
						if (true) break;

					case 1:
						state = 4;
						// Checked before the wait, unlike the socket error handler. A flag change
						// during the 2000 ms does not cancel the re-listen.
						if (main.listening || main.catStreamReady) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 4;
						releaseStreams();
						Common.Sleep(ba, this, 2000);
						state = 5;
						return;

					case 4:
						state = -1;
						;
						if (true) break;

					case 5:
						this.state = 4;
						//<code>re_listen</code>
						_re_listen();
						if (true) break;

				}
			}
		}
	}

    public static class ResumableSub_RadioStreamer_WaveEnd extends BA.ResumableSub {
		public ResumableSub_RadioStreamer_WaveEnd(ro.lanbelio.jarec.main parent, String text) {
			this.parent = parent;
			this._text = text;
		}
		ro.lanbelio.jarec.main parent;
		String _text;
		byte[] _tone = null;

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						// Starts empty so the field is never null, even when the tones are
						// skipped.
						_tone = new byte[(int) (0)];
						if (true) break;

					case 1:
						state = 4;
						// Tones are sent only on an initialised, authenticated connection. The
						// 2000 ms wait and the reset after it run either way.
						if (main.asyncStreams.IsInitialized() && main.authenticated) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 4;
						// Loop back a descending sequence of four short test tones
						_tone = AudioStreamer.generateTone(8000, 100, 2000, 0.1F);
						// Each tone is A-law encoded and prefixed with _pkt_audioloopback before
						// writing. Only the third argument changes between the four tones: 2000,
						// 1500, 1000, then 500.
						main.asyncStreams.Write(combineWithHexPrefix(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						_tone = AudioStreamer.generateTone(8000, 100, 1500, 0.1F);
						main.asyncStreams.Write(combineWithHexPrefix(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						_tone = AudioStreamer.generateTone(8000, 100, 1000, 0.1F);
						main.asyncStreams.Write(combineWithHexPrefix(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						_tone = AudioStreamer.generateTone(8000, 100, 500, 0.1F);
						main.asyncStreams.Write(combineWithHexPrefix(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						if (true) break;

					case 4:
						state = -1;
						//<code>Sleep(2000)</code>
						Common.Sleep(ba, this, 2000);
						state = 5;
						return;

					case 5:
						// After the wait, debug mode is switched off and the panel returns to
						// okColor.
						this.state = -1;
						main.debugEnabled = false;
						setPanelStyle("-fx-background-color: "+okColor);
						if (true) break;

				}
			}
		}
	}

	/**
	 * Restarts listening. The TX audio level is zeroed first.
	 */
	public static class ResumableSub_re_listen extends BA.ResumableSub {
        public ResumableSub_re_listen(ro.lanbelio.jarec.main parent) {
            this.parent = parent;
        }

        ro.lanbelio.jarec.main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        //<code>setTxAudioLevel(0.0)</code>
                        setTxAudioLevel((float) (0.0));
                        if (true) break;

                    case 1:
                        state = 6;
                        // The button text serves as the running flag: "STOP" means a session is
                        // active, so it is stopped first.
                        if (main._btnstart.getText().equals("STOP") ) {
                            state = 3;
                        }
                        else {
                            state = 5;
                        }
                        if (true) break;

                    case 3:
                        state = 6;
                        //<code>stop_action</code>
                        _stop_action();
                        // Gives stop_action 500 ms before start_action runs.
                        Common.Sleep(ba, this, 500);
                        state = 7;
                        return;

                    case 5:
                        state = 6;
                        //<code>btnStart.Text = "STOP"</code>
                        main._btnstart.setText("STOP");
                        if (true) break;

                    case 6:
                        state = -1;
                        //<code>logLine("(re)enter listening mode")</code>
                        logLine("(re)enter listening mode");
                        //<code>start_action</code>
                        _start_action();
                        if (true) break;

                    case 7:
                        state = 6;
                        ;
                        if (true) break;

                }
            }
        }
    }

    public static class ResumableSub_RxPulse extends BA.ResumableSub {
        public ResumableSub_RxPulse(ro.lanbelio.jarec.main parent) {
            this.parent = parent;
        }

        ro.lanbelio.jarec.main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        if (true) break;

                    case 1:
                        state = 4;
                        // Skips the flash when the label has not been initialised.
                        if (main._lblrx.IsInitialized()) {
                            state = 3;
                        }
                        if (true) break;

                    case 3:
                        state = 4;
                        //<code>lblRX.TextColor = jfx.Colors.Green</code>
                        main._lblrx.setTextColor(main.jfx.Colors.Green);
                        //<code>Sleep(50)</code>
                        Common.Sleep(ba, this, 50);
                        state = 5;
                        return;

                    case 4:
                        state = -1;
                        ;
                        if (true) break;

                    case 5:
                        state = 4;
                        //<code>lblRX.TextColor = jfx.Colors.Black</code>
                        main._lblrx.setTextColor(main.jfx.Colors.Black);
                        if (true) break;

                }
            }
        }
    }
}
