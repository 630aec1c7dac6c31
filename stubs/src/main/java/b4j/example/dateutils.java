package b4j.example;

/** B4X library code module DateUtils: the program only runs its globals. */
public class dateutils {

	public static String _process_globals() throws Exception {
		return "";
	}
}
