package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;

public class jareccore {

	public static BA ba;
	static {
		ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	}

	public static JFX jfx;
	public static main _main = null;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbmiclevel = null;
	public static CanvasWrapper _cvsmodulation = null;
	public static LabelWrapper _lblmeter = null;
	
	public static String  _updatemeterlabel() throws Exception {
		if (main._showleveltext) {
			// Each index must stay within its array's bounds.
			_lblmeter.setText(main._leveltextsactive[main._activetextindex]);
		} else {
			_lblmeter.setText(main._leveltextsidle[main._idletextindex]);
		}
		return "";
	}

	public static String  _setcatfade(float _level) throws Exception {
		// The progress bar is used only in this mode and once it is initialized. Otherwise the
		// canvas is drawn, and if neither is initialized nothing shows.
		if (main._catmode == main._op_srv_v3 && _pgbmiclevel.IsInitialized()) {
			_pgbmiclevel.setProgress(_level);
		} else {
			if (_cvsmodulation.IsInitialized()) {
				// The black fill has to come first, because it clears the previous bar. Drawing it
				// after the green rectangle would hide the level.
				_cvsmodulation.DrawRect(0.0,0.0,_cvsmodulation.getWidth(),_cvsmodulation.getHeight(),jfx.Colors.Black,true,1.0);
				// The width scales with the level. For example, a level of 0.5 on a 200-pixel
				// canvas gives a 100-pixel green bar, and 1.0 fills it.
				_cvsmodulation.DrawRect(0.0,0.0,_level*_cvsmodulation.getWidth(),_cvsmodulation.getHeight(),jfx.Colors.Green,true,1.0);
			}
		}
		return "";
	}

	// Registers one ChangeListener on the stage's x and y properties, raising the RadioMoved event.
	public static String  _listenradiomoved(anywheresoftware.b4j.object.JavaObject _stage1) throws Exception {
		anywheresoftware.b4j.object.JavaObject _javaobj = null;
		anywheresoftware.b4j.object.JavaObject _stage = null;
		anywheresoftware.b4j.object.JavaObject _xproperty = null;
		anywheresoftware.b4j.object.JavaObject _yproperty = null;
		Object _eh = null;
		_javaobj = new anywheresoftware.b4j.object.JavaObject();
		_stage = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_javaobj, _stage1.GetField("stage"));
		_xproperty = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _stage.RunMethod("xProperty",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
		_yproperty = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _stage.RunMethod("yProperty",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
		_eh = _stage1.CreateEventFromUI(ba,"javafx.beans.value.ChangeListener","RadioMoved",anywheresoftware.b4a.keywords.Common.Null);
		_xproperty.RunMethod("addListener", new Object[] {_eh});
		_yproperty.RunMethod("addListener", new Object[] {_eh});
		return "";
	}

}
