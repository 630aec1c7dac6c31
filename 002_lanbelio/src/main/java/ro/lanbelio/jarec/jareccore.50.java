package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.bitmapcreator;

public class jareccore {

    public static BA ba;

    static {
        // Created once when the class loads; every bitmap initialize and delayed call in this
        // class uses this same BA.
        ba = new FxBA(jareccore.class.getPackage().getName(), jareccore.class.getName(), null);
    }

    public static short _knobangle;
    public static short _cattimeoutms;
    public static short _bandindex;
    public static short _lastangle;
    public static int _movecnt_knob;
    public static int _touch_action_down;
    public static int _touch_action_move;
    public static int _touch_action_up;
    public static JFX _jfx;
    public static double _dragoffsetx;
    public static double _dragoffsety;
    public static Form mainForm3;
    public static CanvasWrapper _cvsknob;
    public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall;
    public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
    public static PaneWrapper.ConcretePaneWrapper _pnlwfseparator;
    public static B4XViewWrapper _imgwaterfall;
    public static CanvasWrapper _cvswaterfall;
    public static bitmapcreator _waterfallbitmap;
    /**
     * Height of the spectrum area in bitmap rows. The waterfall starts at row _specheight+10, so
     * this is kept at or below the bitmap height minus 10.
     */
    public static int _specheight;
    public static boolean _paused;
    /**
     * Copied 1900 bytes at a time, so it must hold at least one full 475-pixel row.
     */
    public static byte[] _blankrow;
    public static main _main = null;
    public static xuiviewsutils _xuiviews = null;

    // Rotates the tuning knob and turns the rotation into frequency steps.
    public static String  _handlerigtouch(int action,float x,float y) throws Exception{
        // Maps the action to 0, 1 or 2 by its position in the list. An action matching none of
        // them gives -1, so no case runs.
        switch (BA.switchObjectToInt(action,_touch_action_down,_touch_action_move,_touch_action_up)) {
            case 0: {
                // Angle at touch-down. Each move measures the rotation from this angle.
                _cattimeoutms = _getknobangle(x,y);
                _lastangle = _cattimeoutms;
                break; }
            case 1: {
                short _newangle = _getknobangle(x,y);
                // _bandindex holds the rotation left over from earlier drags, so the knob
                // continues from where it was released.
                _knobangle = (short) (_bandindex+_cattimeoutms-_newangle);
                _movecnt_knob = _movecnt_knob+1;
                _cvsknob.ClearRect((double) (0),(double) (0),_cvsknob.getWidth(),_cvsknob.getHeight());
                _cvsknob.DrawImageRotated(_knobimage.getObject(),(double) (0),(double) (0),_cvsknob.getWidth(),_cvsknob.getHeight(),(double) (_knobangle));
                _movecnt_knob = 0;
                // Wraps the delta into -180..180 so crossing 0/360 is not read as a near-full
                // turn. For example, last 355 and new 5 give -350, which becomes 10.
                short _delta = (short) (_newangle-_lastangle);
                if (_delta>180) { 
                _delta = (short) (_delta-360);};
                if (_delta<-180) { 
                _delta = (short) (_delta+360);};
                // 10 degree sensitivity threshold
                if (anywheresoftware.b4a.keywords.Common.Abs(_delta)>10) { 
                // A delta of 34 gives Round(3.4)=3, so steps is -3; a positive delta always tunes
                // downward. _lastangle moves only once the threshold is passed, so slow turns add
                // up until they exceed 10 degrees.
                short _steps = (short) (-anywheresoftware.b4a.keywords.Common.Round(_delta/(double)10));
                _lastangle = _newangle;
                // faster rotation gives larger steps
                if (anywheresoftware.b4a.keywords.Common.Abs(_steps)>=60) { 
                _steps = (short) (_steps*3);
                }else if(anywheresoftware.b4a.keywords.Common.Abs(_steps)>=30) { 
                _steps = (short) (_steps*2);
                };
                if (_main._stepenabled) { 
                // With step mode on, steps -3 and a _stepratio of 100 request -30. With it off,
                // steps are scaled by 10.
                _snaptostep((long) (_steps*_main._stepratio/(double)10));
                }else {
                _snaptostep((long) (_steps*10));
                };
                _xuiviews._refreshlayout();
                String _freqstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_main._freqhz,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
                // frequency is acceptable by the radio
                if (_xuiviews._checkfrequency(_freqstr)) { 
                _set_freqdisplay();
                if (_main._opmode==_main._op_cli) { 
                _handleradioreply("FREQ",_freqstr);};
                _xuiviews._sendradiocommand("SET_FREQ",_freqstr);
                };
                break;
                };
                return "";
                }
            case 2: {
                // Touch-up adds this drag's rotation to _bandindex, using the same formula as the
                // move case.
                _bandindex = (short) (_bandindex+_cattimeoutms-_getknobangle(x,y));
                break; }
        }
;
        return "";
    }
    public static String  _pnlwaterfall_mousedragged(NodeWrapper.MouseEventWrapper _event) throws Exception{
JavaObject _target = null;
b4j.example.bitmapcreator _wfbitmaptmp = null;
int _y = 0;
        // a press in the bottom right corner resizes the window, anywhere else moves it
        if (_main._savedwidth>0 && _main._savedheight>0) { 
            // hide the waterfall separator while resizing
            _pnlwfseparator.setVisible(anywheresoftware.b4a.keywords.Common.False);
            // Width changes only while the window is wider than mainForm3 or the pointer is right
            // of the press point, so it cannot be dragged narrower from that size.
            if ((_appform.getWindowWidth()>mainForm3.getWindowWidth() || _event.getX()>_dragoffsetx)) { 
                _appform.setWindowWidth(_main._savedwidth+_event.getX()-_dragoffsetx);
            };
            // The same rule for height, with a floor of 256.
            if ((_appform.getWindowHeight()>256 || _event.getY()>_dragoffsety)) { 
                _appform.setWindowHeight(_main._savedheight+_event.getY()-_dragoffsety);
            };
            _wfbitmaptmp = new b4j.example.bitmapcreator();
            _wfbitmaptmp._initialize(ba,(int) (475),(int) (_imgwaterfall.getHeight()));
            // Clamps the split so the waterfall start row still lies inside the resized bitmap.
            if (_specheight>_wfbitmaptmp._mheight-10) { 
                _specheight = (int) (_wfbitmaptmp._mheight-10);};
            // rows are 1900 bytes long (475 pixels)
            if (_waterfallbitmap._mheight>_imgwaterfall.getHeight()) { 
                // The waterfall is copied from row _specheight+10 in both bitmaps. When shrinking,
                // the new bitmap limits the row count; when growing, the old one does.
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_wfbitmaptmp._getbuffer(),(int) ((_specheight+10)*1900),(int) (1900*(_wfbitmaptmp._mheight-_specheight-10)));
            }else {
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_wfbitmaptmp._getbuffer(),(int) ((_specheight+10)*1900),(int) (1900*(_waterfallbitmap._mheight-_specheight-10)));
                // blank the rows added by the taller bitmap
                {
                final int step107 = 1;
                final int limit107 = (int) (_wfbitmaptmp._mheight-1);
                _y = _waterfallbitmap._mheight ;
                for (;(step107 > 0 && _y <= limit107) || (step107 < 0 && _y >= limit107) ;_y = ((int)(0 + _y + step107))  ) {
                    anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_wfbitmaptmp._getbuffer(),(int) (_y*1900),(int) (1900));
                }
            };
            };
            // Re-created at the new height and filled from the temporary copy, because the resize
            // drops the old buffer contents.
            _waterfallbitmap._initialize(ba,(int) (475),(int) (_imgwaterfall.getHeight()));
            anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_wfbitmaptmp._getbuffer(),(int) (0),_waterfallbitmap._getbuffer(),(int) (0),_wfbitmaptmp._getbuffer().length);
            _xuiviews._setviewbitmap(_imgwaterfall,_waterfallbitmap._getbitmap());
            _refreshwaterfall();
        }else {
            _target = new JavaObject();
            _target = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject());
            // Subtracts the press offset so the point grabbed stays under the pointer while the
            // window moves.
            _appform.setWindowLeft((double)(BA.ObjectToNumber(_target.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))-_dragoffsetx);
            _appform.setWindowTop((double)(BA.ObjectToNumber(_target.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))-_dragoffsety);
        };
        // clear the spectrum area above the waterfall
        {
            final int step117 = 1;
            final int limit117 = (int) (_specheight-1);
            _y = 0 ;
            for (;(step117 > 0 && _y <= limit117) || (step117 < 0 && _y >= limit117) ;_y = ((int)(0 + _y + step117)) ) {
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_waterfallbitmap._getbuffer(),(int) (_y*1900),(int) (1900));
            }
        };
        // Deferred so the separator is placed after this event finishes; both branches end here.
        anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,jareccore.getObject(),"pnlWFsep_update");
        return "";
    }
    public static String  _pnlwaterfall_mousepressed(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _dragoffsetx = _event.getX();
        _dragoffsety = _event.getY();
        // A press within 38 px of the bottom-right corner starts a resize; the saved size marks
        // resize mode for the drag.
        if (_event.getX()>_pnlwaterfall.getWidth()-38 && _event.getY()>_pnlwaterfall.getHeight()-38) { 
            // remember the window size at the start of a resize
            _main._savedwidth = (float) (_appform.getWindowWidth());
            _main._savedheight = (float) (_appform.getWindowHeight());
        }else {
            // Zero size selects move mode in the drag handler.
            _main._savedwidth = (float) (0);
            _main._savedheight = (float) (0);
        };
        return "";
    }
    public static String  _pnlwaterfall_mousereleased(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _main._savedwidth = (float) (0);
        _main._savedheight = (float) (0);
        _pnlwfseparator.setVisible(anywheresoftware.b4a.keywords.Common.True);
        return "";
    }
    public static void  _pnlwfsep_update() throws Exception{
// parent is null. The fields read through it are static, so Java needs no instance.
ResumableSub_pnlWFsep_update rsub = new ResumableSub_pnlWFsep_update(null);
rsub.resume(ba, null);
    }
    public static class ResumableSub_pnlWFsep_update extends BA.ResumableSub {
        public ResumableSub_pnlWFsep_update(ro.lanbelio.jarec.jareccore parent) {
            this.parent = parent;
        }
        ro.lanbelio.jarec.jareccore parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = -1;
// Waits 100 ms, then resumes in state 1 to place the separator once.
Common.Sleep(ba,this,100);
this.state = 1;
return;
case 1:
this.state = -1;
// The separator top is always 30+_specheight, the same rule as in the separator drag.
parent._pnlwfseparator.setTop((int) (30+parent._specheight));
continue;
default:
continue;
            }
            }
        }
    }
    public static String  _pnlwfseparator_mousedragged(NodeWrapper.MouseEventWrapper _event) throws Exception{
int _y = 0;
int _newspecheight = 0;
        // Clamped to 0..height-10 so the waterfall keeps at least its start row inside the bitmap.
        _newspecheight = (int) (_specheight+_event.getY()-_dragoffsety);
        if (_newspecheight<0) { 
            _newspecheight = (int) (0);};
        if (_newspecheight>_waterfallbitmap._mheight-10) { 
            _newspecheight = (int) (_waterfallbitmap._mheight-10);};
        _cvswaterfall.ClearRect((double) (0),(double) (0),_pnlgraph.getWidth(),_pnlgraph.getHeight());
        // separator moved up: shift the waterfall up and blank the freed rows at the bottom
        if (_event.getY()-_dragoffsety<0) { 
            // Example: height 300, split 100 moved to 80. The 190 rows from row 110 move to row 90
            // and fill rows up to 279, then rows 280..299 are blanked.
            anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_waterfallbitmap._getbuffer(),(int) ((_newspecheight+10)*1900),(int) (1900*(_waterfallbitmap._mheight-_specheight-10)));
            {
                final int step12 = 1;
                final int limit12 = (int) (_waterfallbitmap._mheight-1);
                _y = (int) (_waterfallbitmap._mheight+_newspecheight-_specheight) ;
                for (;(step12 > 0 && _y <= limit12) || (step12 < 0 && _y >= limit12) ;_y = ((int)(0 + _y + step12)) ) {
                    anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_waterfallbitmap._getbuffer(),(int) (_y*1900),(int) (1900));
                }
            };
        }else {
            // Example: split 100 moved to 120. 170 rows from row 110 go to row 130 and end at row
            // 299; the bottom rows drop off.
            anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_waterfallbitmap._getbuffer(),(int) ((_newspecheight+10)*1900),(int) (1900*(_waterfallbitmap._mheight-_newspecheight-10)));
        };
        _specheight = _newspecheight;
        {
            final int step23 = 1;
            final int limit23 = (int) (_specheight-1);
            _y = 0 ;
            for (;(step23 > 0 && _y <= limit23) || (step23 < 0 && _y >= limit23) ;_y = ((int)(0 + _y + step23)) ) {
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_waterfallbitmap._getbuffer(),(int) (_y*1900),(int) (1900));
            }
        };
        _pnlwfseparator.setTop((int) (30+_specheight));
        _xuiviews._setviewbitmap(_imgwaterfall,_waterfallbitmap._getbitmap());
        return "";
    }
    public static String  _pnlwfseparator_mouseentered(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _appform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
        return "";
    }
    public static String  _pnlwfseparator_mouseexited(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _appform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
        return "";
    }
    public static String  _pnlwfseparator_mousepressed(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _dragoffsety = _event.getY();
        // Stays true from press until release of the separator.
        _paused = anywheresoftware.b4a.keywords.Common.True;
        return "";
    }
    public static String  _pnlwfseparator_mousereleased(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _paused = anywheresoftware.b4a.keywords.Common.False;
        return "";
    }
}
