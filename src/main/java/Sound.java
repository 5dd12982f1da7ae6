import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays the program's WAV files.
 */
public class Sound {

	/**
	 * Starts the sound and returns at once; the callers sleep for its length. A missing file or a
	 * machine with no sound device plays nothing, and the caller goes on.
	 */
	public static void play ( final String path ) {
		try ( final AudioInputStream stream = AudioSystem.getAudioInputStream( new File( path ) ) ) {
			final Clip clip = AudioSystem.getClip();
			clip.addLineListener( event -> {
				if ( event.getType() == LineEvent.Type.STOP ) {
					clip.close();
				}
			} );
			clip.open( stream );
			clip.start();
		}
		catch ( final Exception e ) {
		}
	}
}
