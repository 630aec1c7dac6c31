/*
 * Holds one listed audio line: mixer index, line index, name, description.
 */
package ro.lanbelio.jaudiostreamer;

import anywheresoftware.b4a.BA;

@BA.ShortName("aDevice")
public class aDevice {
    public int devID, lineID;
    public String devName, devDescription;
}
