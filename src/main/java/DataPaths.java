import java.io.File;

/**
 * Finds the program's data files under the working directory, the folder that the images and
 * sounds are read from.
 */
public class DataPaths {

	// Creates the missing parent folders, since a Formatter cannot create a file in them.
	public static File getDataFile ( final String path ) {
		final File dataFile = new File( path );
		dataFile.getAbsoluteFile().getParentFile().mkdirs();
		return dataFile;
	}
}
