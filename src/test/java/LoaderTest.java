import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Scanner;

import org.junit.Test;

/**
 * Each way back to the loader, in a program of its own: the loader stand-in must get the six
 * session values unchanged.
 */
public class LoaderTest {

	private static final String BACK = "EnLoader: back from Lclock4 lvl=11 case=12 page=13 choice=14 fromwhereLoader=";

	private static String run ( final String fromwhereLoader, final String mainClass, final String way ) throws Exception {
		final String java = System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java";
		final Process program = new ProcessBuilder( java, "-cp", System.getProperty( "java.class.path" ), "-Dlvl=11", "-Dcase=12",
				"-Dpage=13", "-Dchoice=14", "-DfromwhereLoader=" + fromwhereLoader, "-Dusr=16", mainClass, way )
				.redirectErrorStream( true ).start();
		try ( final Scanner output = new Scanner( program.getInputStream(), "UTF-8" ) ) {
			// The loader starts with inherited output, so its line comes through this same pipe;
			// the \A delimiter reads everything as one token, waiting until no process holds the
			// pipe open.
			return output.useDelimiter( "\\A" ).hasNext() ? output.next() : "";
		}
	}

	@Test( timeout = 60000 )
	public void anotherEntryGoesStraightBackToTheLoader () throws Exception {
		// Code 1 must send Lclock4 back with no button pressed.
		final String output = run( "1", "Lclock4", "" );
		assertTrue( output, output.contains( BACK + "1 usr=16" ) );
	}

	@Test( timeout = 60000 )
	public void exitButtonAndWindowCloseGoBackToTheLoader () throws Exception {
		final String exit = run( "4", "LoaderTest", "exit" );
		assertTrue( exit, exit.contains( BACK + "4 usr=16" ) );
		final String close = run( "7", "LoaderTest", "close" );
		assertTrue( close, close.contains( BACK + "7 usr=16" ) );
	}

	// Starts the program as the loader does, then leaves it by the exit button or the window.
	public static void main ( final String[] args ) throws Exception {
		Lclock4.main( args );
		EventQueue.invokeAndWait( () -> {
			for ( final Frame frame : Frame.getFrames() ) {
				// args[0] picks the way; any word but exit closes the window instead.
				if ( "exit".equals( args[0] ) ) {
					( (NewFrame) frame ).exitb.doClick();
				}
				else {
					frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ) );
				}
			}
		} );
	}
}
