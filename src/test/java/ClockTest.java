/*
 * Drives the clock window from JUnit, running every read or change of its Swing state on the event
 * thread through edt. Each test starts with no history folder and loader code 4, builds a NewFrame
 * and disposes of it afterwards. play and toSecondMethod fix which minute slot a round uses, click
 * sends the mouse clicks the text labels answer to, and waitFor polls until a timed pause ends.
 * Answers are then checked in the history files, read back one line per slot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The exercise as the loader opens it, run in the build's own working directory (target/test-run).
 */
public class ClockTest {

	interface Step {
		void run () throws Exception;
	}

	private NewFrame frame;

	@Before
	public void openFromLoader () throws Exception {
		// The files go first, since deleteIfExists throws on a folder that is not empty.
		for ( final String name : new String[] { "historyH.txt", "historyM.txt" } ) {
			Files.deleteIfExists( history( name ) );
		}
		Files.deleteIfExists( Paths.get( "Files/LData4" ) );
		// With 4 the window opens on its choices screen, whereas LoaderTest expects code 1 to go
		// straight back to the loader.
		System.setProperty( "fromwhereLoader", "4" );
		edt( () -> frame = new NewFrame() );
	}

	@After
	public void close () throws Exception {
		edt( () -> frame.dispose() );
	}

	private static Path history ( final String name ) {
		return Paths.get( "Files/LData4", name );
	}

	/**
	 * Slots are zero-based line indexes: hour h is kept at line h - 1 and minute slot m at line m.
	 */
	private static String line ( final String name, final int slot ) throws Exception {
		return Files.readAllLines( history( name ) ).get( slot );
	}

	/**
	 * An exception from a Step arrives wrapped in a RuntimeException inside an
	 * InvocationTargetException; an AssertionError is unwrapped and thrown as itself, so JUnit
	 * reports a plain failure.
	 */
	private static void edt ( final Step step ) throws Exception {
		try {
			EventQueue.invokeAndWait( () -> {
				try {
					step.run();
				}
				catch ( final Exception e ) {
					throw new RuntimeException( e );
				}
			} );
		}
		catch ( final InvocationTargetException e ) {
			if ( e.getCause() instanceof Error ) {
				throw (Error) e.getCause();
			}
			throw e;
		}
	}

	/**
	 * Polls every 20 ms, reading the condition on the event thread, and fails with "timed out"
	 * after 20 seconds; the array carries the result out of the lambda.
	 */
	private static void waitFor ( final BooleanSupplier condition ) throws Exception {
		final long end = System.currentTimeMillis() + 20000;
		final boolean[] met = new boolean[1];
		while ( !met[0] ) {
			assertTrue( "timed out", System.currentTimeMillis() < end );
			Thread.sleep( 20 );
			edt( () -> met[0] = condition.getAsBoolean() );
		}
	}

	/**
	 * A component at a negative x or with a zero width or height counts as hidden.
	 */
	private static boolean shown ( final Component component ) {
		return component.getX() >= 0 && component.getWidth() > 0 && component.getHeight() > 0;
	}

	/**
	 * The labels answer mouse clicks, not doClick, so one MOUSE_CLICKED at (1, 1) is dispatched
	 * and its listeners run before edt returns.
	 */
	private void click ( final Component component ) throws Exception {
		edt( () -> component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false ) ) );
	}

	// Starts a round and draws again until the minute slot lies in the range asked for.
	private void play ( final int fromSlot, final int toSlot ) throws Exception {
		edt( () -> {
			frame.playb.doClick();
			while ( frame.minutetime < fromSlot || frame.minutetime > toSlot ) {
				frame.definetime();
			}
		} );
	}

	private void toSecondMethod () throws Exception {
		// The correct hour is button hour - 1 and the correct minute button is the slot itself;
		// slots 7 to 11 reach the second method.
		play( 7, 11 );
		click( frame.texthourbuttonLabel[frame.hourtime - 1] );
		click( frame.textminutebuttonLabel[frame.minutetime] );
		waitFor( () -> frame.secondmethod && !frame.wait );
	}

	@Test
	public void loaderEntryOpensTheChoicesScreen () throws Exception {
		edt( () -> {
			assertTrue( shown( frame.playb ) && shown( frame.exitb ) && shown( frame.historyb ) && shown( frame.newhistoryb ) );
			assertTrue( shown( frame.infoLabel ) && shown( frame.infoLabel2 ) );
			assertFalse( shown( frame.teacherb ) || shown( frame.homeb ) || shown( frame.pictureLabel )
					|| shown( frame.texthourbuttonLabel[0] ) || shown( frame.numsuccessLabel[0] ) );
			// ImageIcon gives width -1 for an image that failed to load, so a positive width shows
			// each icon was found under the working directory.
			for ( final Field field : NewFrame.class.getDeclaredFields() ) {
				if ( field.getType() == ImageIcon.class && field.get( frame ) != null ) {
					assertTrue( field.getName(), ( (ImageIcon) field.get( frame ) ).getIconWidth() > 0 );
				}
			}
		} );
	}

	@Test
	public void wrongThenRightAnswersAreRecordedAndEndTheRound () throws Exception {
		play( 0, 6 );
		final int hour = frame.hourtime;
		final int minute = frame.minutetime;
		// Button hour % 12 is always wrong, since the right one is hour - 1; hour 12 gives button
		// 0 against the right button 11.
		click( frame.texthourbuttonLabel[hour % 12] );
		edt( () -> assertSame( frame.rhourIcon, frame.hourLabel.getIcon() ) );
		assertEquals( "1,0,0,0", line( "historyH.txt", hour - 1 ) );
		waitFor( () -> frame.wait );
		// A click during the pause after a wrong answer is not counted, so the line stays the
		// same.
		click( frame.texthourbuttonLabel[hour - 1] );
		assertEquals( "1,0,0,0", line( "historyH.txt", hour - 1 ) );
		waitFor( () -> !frame.wait );
		click( frame.texthourbuttonLabel[hour - 1] );
		// The right answer adds a try and a success: two tries, one success.
		assertEquals( "2,1,0,0", line( "historyH.txt", hour - 1 ) );
		edt( () -> assertSame( frame.gchourIcon, frame.hourLabel.getIcon() ) );
		// (minute + 1) % 12 never equals minute, so this is a wrong answer; slot 6 gives button 7.
		click( frame.textminutebuttonLabel[( minute + 1 ) % 12] );
		assertEquals( "1,0,0,0", line( "historyM.txt", minute ) );
		waitFor( () -> frame.wait );
		waitFor( () -> !frame.wait );
		click( frame.textminutebuttonLabel[minute] );
		assertEquals( "2,1,0,0", line( "historyM.txt", minute ) );
		waitFor( () -> !shown( frame.pictureLabel ) && frame.playb.isEnabled() && !frame.secondmethod );
	}

	@Test
	public void lateSlotsGoOnToMinutesToTheNextHour () throws Exception {
		toSecondMethod();
		final int hour = frame.hourtime;
		final int minute = frame.minutetime;
		edt( () -> assertTrue( shown( frame.minuteLabelB ) && "0".equals( frame.textminutebuttonLabel[0].getText() ) ) );
		// Minutes to the next hour: slot 8 (12:40) gives button 4. Second-method answers land in
		// the last two fields, on the line of the button's slot.
		click( frame.textminutebuttonLabel[12 - minute] );
		assertEquals( "0,0,1,1", line( "historyM.txt", 12 - minute ) );
		click( frame.texthourbuttonLabel[hour % 12] );
		assertEquals( "0,0,1,1", line( "historyH.txt", hour % 12 ) );
		waitFor( () -> !shown( frame.pictureLabel ) );
	}

	@Test
	public void teacherHelpPlaysForEachChoiceAndRestoresTheOpenRow () throws Exception {
		play( 0, 0 );
		edt( () -> {
			frame.teacherb.doClick();
			assertTrue( shown( frame.texthelpchoiceLabel[0] ) && shown( frame.texthelpchoiceLabel[1] ) );
			assertEquals( "Help for the minutes", frame.texthelpchoiceLabel[1].getText() );
		} );
		for ( int choice = 0; choice < 2; choice++ ) {
			click( frame.texthelpchoiceLabel[choice] );
			edt( () -> assertTrue( shown( frame.smallhelpLabel2 ) != shown( frame.bighelpLabel2 ) ) );
			// Waiting for the choices to be disabled and then enabled again keeps the next click
			// from landing while help plays.
			waitFor( () -> !frame.texthelpchoiceLabel[0].isEnabled() );
			waitFor( () -> frame.texthelpchoiceLabel[0].isEnabled() && frame.texthelpchoiceLabel[1].isEnabled() );
		}
		edt( () -> {
			assertTrue( shown( frame.bighelpLabel2 ) );
			frame.exithelpb.doClick();
			// No answer was given yet, so closing help leaves the hour row open and the minute row
			// closed.
			assertTrue( frame.texthourbuttonLabel[0].isEnabled() && !frame.textminutebuttonLabel[0].isEnabled() );
			assertFalse( shown( frame.texthelpchoiceLabel[0] ) || frame.wait );
		} );
	}

	@Test
	public void secondMethodHelpGivesMinutesToTheNextHour () throws Exception {
		toSecondMethod();
		edt( () -> {
			// Slot 8 is 12:40, so 60 - 40 gives 20 minutes and the next hour wraps to 1.
			frame.hourtime = 12;
			frame.minutetime = 8;
			frame.teacherb.doClick();
			assertEquals( "The time is 12:40. So in 20 minutes (20= 60-40)", frame.helptextLabel1.getText() );
			assertEquals( "the time will be 1 o'clock.", frame.helptextLabel2.getText() );
		} );
	}

	@Test
	public void historyShowsSuccessesAndTriesOfTheChosenMethodAndFile () throws Exception {
		edt( () -> {
			frame.writeHistoryFileH( 1, 1, 2 );
			frame.writeHistoryFileH( 1, 2, 2 );
			frame.writeHistoryFileM( 2, 1, 3 );
			frame.historyb.doClick();
		} );
		click( frame.sellectLabel1 );
		click( frame.textchoiceLabel[0] );
		edt( () -> {
			assertEquals( "3:a", frame.historytexttimeLabel[2].getText() );
			assertEquals( "1 / 2 ", frame.numsuccessLabel[2].getText() );
			assertEquals( "0 / 0 ", frame.numsuccessLabel[3].getText() );
			// One success in two tries makes the success bar half the tries bar, drawn on red; the
			// all-success row at slot 3 is yellow.
			assertEquals( Color.red, frame.triesPanel[2].getBackground() );
			assertEquals( frame.triesPanel[2].getWidth() / 2, frame.successPanel[2].getWidth() );
		} );
		click( frame.sellectLabel2 );
		click( frame.textchoiceLabel[1] );
		edt( () -> {
			assertEquals( "15 min.to a", frame.historytexttimeLabel[3].getText() );
			assertEquals( "1 / 1 ", frame.numsuccessLabel[3].getText() );
			assertEquals( Color.yellow, frame.triesPanel[3].getBackground() );
			assertFalse( shown( frame.numsuccessLabel[0] ) || shown( frame.numsuccessLabel[6] ) );
		} );
	}

	@Test
	public void clearHistoryZeroesBothFilesAndHidesTheRows () throws Exception {
		edt( () -> {
			frame.writeHistoryFileH( 1, 1, 0 );
			frame.writeHistoryFileM( 2, 2, 5 );
			frame.historyb.doClick();
		} );
		click( frame.textchoiceLabel[0] );
		edt( () -> frame.newhistoryb.doClick() );
		for ( final String name : new String[] { "historyH.txt", "historyM.txt" } ) {
			assertEquals( Collections.nCopies( 12, "0,0,0,0" ), Files.readAllLines( history( name ) ) );
		}
		edt( () -> assertFalse( shown( frame.numsuccessLabel[0] ) ) );
	}

	@Test
	public void homeAfterARoundBringsBackTheChoicesScreen () throws Exception {
		play( 0, 6 );
		click( frame.texthourbuttonLabel[frame.hourtime - 1] );
		click( frame.textminutebuttonLabel[frame.minutetime] );
		waitFor( () -> frame.homeb.isEnabled() && !shown( frame.pictureLabel ) );
		edt( () -> {
			frame.homeb.doClick();
			assertTrue( shown( frame.playb ) && shown( frame.historyb ) && shown( frame.newhistoryb ) && shown( frame.infoLabel ) );
			assertFalse( shown( frame.teacherb ) || shown( frame.homeb ) );
		} );
	}

	@Test
	public void historyCallsWriteAndReadBackOneSlot () throws Exception {
		edt( () -> {
			// The two minute calls give tries2 2 and successes2 1 at slot 5, leaving tries at 0;
			// the hour call fills tries and successes at slot 11.
			frame.writeHistoryFileM( 2, 1, 5 );
			frame.writeHistoryFileM( 2, 2, 5 );
			frame.writeHistoryFileH( 1, 1, 11 );
			frame.readHistoryFileM();
			assertEquals( 2, frame.tries2[5] );
			assertEquals( 1, frame.successes2[5] );
			assertEquals( 0, frame.tries[5] );
			frame.readHistoryFileH();
			assertEquals( 1, frame.tries[11] );
			assertEquals( 1, frame.successes[11] );
		} );
	}

	@Test
	public void missingOrEmptyHistoryIsResetToZeroLines () throws Exception {
		// Setup deleted the folder, so reading creates the file as twelve zero lines; an empty
		// file is reset the same way.
		edt( () -> frame.readHistoryFileM() );
		assertEquals( Collections.nCopies( 12, "0,0,0,0" ), Files.readAllLines( history( "historyM.txt" ) ) );
		Files.write( history( "historyH.txt" ), new byte[0] );
		edt( () -> frame.readHistoryFileH() );
		assertEquals( Collections.nCopies( 12, "0,0,0,0" ), Files.readAllLines( history( "historyH.txt" ) ) );
	}

	@Test
	public void aFailedHourIsDrawnMoreOftenAndNoTimeTwiceInARow () throws Exception {
		final List<String> lines = new ArrayList<>( Collections.nCopies( 12, "20,20,0,0" ) );
		lines.set( 4, "20,0,0,0" );
		new File( "Files/LData4" ).mkdirs();
		Files.write( history( "historyH.txt" ), lines );
		edt( () -> {
			int fifth = 0;
			for ( int draw = 0; draw < 300; draw++ ) {
				frame.findhourtime();
				fifth += frame.hourtime == 5 ? 1 : 0;
			}
			// A uniform draw gives hour 5 about 300 / 12 = 25 times; more than 50, twice that
			// share, is required.
			assertTrue( "hour 5 drawn " + fifth + " times in 300", fifth > 2 * 300 / 12 );
			// Sets the first time; each of the next 100 draws must differ from the one before in
			// hour or minute.
			frame.definetime();
			for ( int draw = 0; draw < 100; draw++ ) {
				final int hour = frame.hourtime;
				final int minute = frame.minutetime;
				frame.definetime();
				assertFalse( hour == frame.hourtime && minute == frame.minutetime );
			}
		} );
	}
}
