package ro.lanbelio.jarec;

/** B4X library code module B4XCollections; the program only runs its process globals. */
public class b4xcollections {
    public static String _process_globals() throws Exception {
        return "";
    }
}
