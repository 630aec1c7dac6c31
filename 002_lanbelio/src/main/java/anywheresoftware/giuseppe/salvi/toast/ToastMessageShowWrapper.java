/*
 * Wraps a single shared toast notifier as a B4A library object. Initialize binds it to the BA and
 * an event name, and each ToastShow variant then records a layout number in a static display field
 * before passing a title, message and icon to notify. Empty strings or null stand for the parts a
 * variant leaves out. The location setters write static notifier fields and the duration setter
 * changes the shared notifier, so they affect every instance.
 */
package anywheresoftware.giuseppe.salvi.toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.giuseppe.salvi.toast.notification.ToastNotification;

import javafx.geometry.Pos;
import javafx.scene.image.Image;
import javafx.util.Duration;

@BA.Version(1.00f)
@BA.Author("MarcoRossi")
@BA.ShortName("ToastMessageShow")
public class ToastMessageShowWrapper {

	// Icons toast
	public static final Image
			ERROR_ICON =   ToastNotification.ERROR_ICON,
			INFO_ICON =    ToastNotification.INFO_ICON,
			SUCCESS_ICON = ToastNotification.SUCCESS_ICON ,
			WARNING_ICON = ToastNotification.WARNING_ICON ;
	
	  // Position toast
	 public static final Pos 
		BASELINE_CENTER = Pos.BASELINE_CENTER, 
		BASELINE_LEFT =   Pos.BASELINE_LEFT,
		BASELINE_RIGHT =  Pos.BASELINE_RIGHT,
		BOTTOM_CENTER =   Pos.BOTTOM_CENTER,
		BOTTOM_LEFT =     Pos.BOTTOM_LEFT,
		BOTTOM_RIGHT =    Pos.BOTTOM_RIGHT,
		CENTER =          Pos.CENTER,
		CENTER_LEFT =     Pos.CENTER_LEFT,
		CENTER_RIGHT =    Pos.CENTER_RIGHT,
		TOP_CENTER =      Pos.TOP_CENTER,
		TOP_LEFT =        Pos.TOP_LEFT,
		TOP_RIGHT =       Pos.TOP_RIGHT;

	  public void LIBRARY_DOC() {}
	 
	  /**
	   * Delays are in seconds, because setToastDuration turns its argument into Duration.seconds,
	   * so LONG_DELAY gives a 3.5 second toast.
	   */
	  public static final double LONG_DELAY = 3.5d;
	  public static final double SHORT_DELAY = 2d;

		@BA.RaisesSynchronousEvents
		public void Initialize(final BA ba, String eventName) {
			// Initialize must run before any show call or setToastDuration, since toast stays null
			// until this line.
			toast = ToastNotification.ToastNotifier.INSTANCE;
			this.eventName = eventName;
			this.ba = ba;
			// Raises the eventName event through the BA during initialization itself.
			ba.raiseEventFromUI(this.ba, this.eventName);
		}

	    protected String eventName;
		private BA ba;
		private ToastNotification.ToastNotifier toast;
	 
	  public void ToastShow(String message) {
		  // display is static and is set before notify so that the notifier sees the layout for
		  // this call; here 1 goes with an empty title and no icon.
		  ToastNotification.display = 1;
		  toast.notify("", message,null);
	  }
	  public void ToastShow2(String title, String message) {
		  ToastNotification.display = 2;
		  toast.notify(title, message,null);
	  }

	  public void ToastShow3(String message, Image icon) {
		  ToastNotification.display = 3;
		  toast.notify("", message,icon);
	  }
	  public void ToastShow4(String title, String message, Image icon) {
		  ToastNotification.display = 4;
		  toast.notify(title, message,icon);
	  }
	  public void ToastShow5(String title, Image icon) {
		  ToastNotification.display = 5;
		  toast.notify(title, "",icon);
	  }
	  public void ToastShow6(Image icon) {
		  ToastNotification.display = 6;
		  toast.notify("","",icon);
	  }
	  public void setToastLocation(Pos popupLocation) {
		  ToastNotification.ToastNotifier.popupLocation =  popupLocation ;
	  }
	  public void setToastTextLocation( Pos text_and_icon_Location ) {
		  ToastNotification.ToastNotifier.text_and_icon_Location = text_and_icon_Location;
	  }
	  /**
	   * The parameter hides the SHORT_DELAY constant, so any number of seconds is accepted here.
	   */
	  public void setToastDuration(double SHORT_DELAY) {
		  toast.setPopupLifetime(Duration.seconds(SHORT_DELAY));
	  }
	  public void ToastStop() {
		  ToastNotification.ToastNotifier.stop();
	  }
}
