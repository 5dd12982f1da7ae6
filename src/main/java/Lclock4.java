/**
 * Start class of the clock exercise. The loader starts it with the session values as system
 * properties (lvl, case, page, choice, fromwhereLoader, usr), which NewFrame reads itself.
 */
public class Lclock4 {

	public static void main ( final String[] args ) {
		new NewFrame();
	}
}
