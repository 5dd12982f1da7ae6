import java.io.File;

/**
 * Hands control back to the suite's loader program, class EnLoader, with the session values.
 */
public class AppLauncher {

	/**
	 * Starts the loader as a new process with this program's java and class path, the session
	 * values under the system property names NewFrame reads and the returning exercise's class
	 * name, then ends this program.
	 */
	public static void returnToEnLoaderAndExit ( final Class<?> exercise, final int level, final int case1, final int page,
			final int choice, final int fromwhereLoader, final int userId ) throws Exception {
		final String java = System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java";
		new ProcessBuilder( java, "-cp", System.getProperty( "java.class.path" ), "-Dlvl=" + level, "-Dcase=" + case1,
				"-Dpage=" + page, "-Dchoice=" + choice, "-DfromwhereLoader=" + fromwhereLoader, "-Dusr=" + userId, "EnLoader",
				exercise.getName() ).inheritIO().start();
		System.exit( 0 );
	}
}
