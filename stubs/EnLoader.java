/**
 * Stand-in for the suite's loader program, which is another program and not part of this
 * project. It prints the values it was started with and ends.
 */
public class EnLoader {

	public static void main ( final String[] args ) {
		System.out.println( "EnLoader: back from " + ( args.length > 0 ? args[0] : "" ) + " lvl=" + System.getProperty( "lvl" )
				+ " case=" + System.getProperty( "case" ) + " page=" + System.getProperty( "page" ) + " choice="
				+ System.getProperty( "choice" ) + " fromwhereLoader=" + System.getProperty( "fromwhereLoader" ) + " usr="
				+ System.getProperty( "usr" ) );
	}
}
