/*
 * Runs a clock-reading exercise: a choices screen shows per-slot success history from an hour file
 * and a minute file, and a play screen draws a clock at a weighted random time and takes the hour
 * and minutes through clickable number labels. definetime and findhourtime build draw pools that
 * favour untried or often-missed slots, and each answer is written back through HistoryData, which
 * reads into and writes from the frame's shared counter arrays. Background sound threads toggle
 * the shared wait flag that gates answers, and ending moves a first-method round with 35 minutes
 * or more into a "minutes to the next hour" second method.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * The frame is the ActionListener for its JButtons, while clickable labels use theMouseListener.
 * Components are placed with setBounds from design coordinates and are mostly hidden by moving
 * them off screen or giving them zero size rather than by setVisible; baseLabel and the
 * instruction lines during teacher help are the exceptions.
 */
class NewFrame extends JFrame
		implements
		ActionListener {

	public static final String APP_ID = "Lclock4";

	/**
	 * Single HistoryData used for reads and answer writes; being an inner class, it fills this
	 * frame's counter arrays rather than keeping counters of its own.
	 */
	public final HistoryData history = new HistoryData();
	/**
	 * Read once from system properties in the constructor and passed unchanged to
	 * AppLauncher.returnToEnLoaderAndExit on every exit path.
	 */
	private final int	level,
						case1,
						page,
						choice,
						fromwhereLoader,
						userId;
	String filenameSt;
	private Formatter output;

	/**
	 * Each of these wrappers calls the matching history method directly, so it replaces the shared
	 * counter arrays with that file's contents just as a direct call does.
	 */
	public void readHistoryFileH () {
		history.readhistoryfileH();
	}

	public void readHistoryFileM () {
		history.readhistoryfileM();
	}

	public void writeHistoryFileM ( final int whichmethod, final int correctOrtrying, final int time ) {
		history.writehistoryfileM( whichmethod, correctOrtrying, time );
	}

	public void writeHistoryFileH ( final int whichmethod, final int correctOrtrying, final int time ) {
		history.writehistoryfileH( whichmethod, correctOrtrying, time );
	}

	// History counters per slot, first method
	int[] tries = new int[12];
	/**
	 * The index is a slot 0-11: in the hour file slot h-1 stands for hour h, in the minute file
	 * slot m for 5*m minutes. Every history read overwrites these arrays, so they hold whichever
	 * file, hour or minute, was read last.
	 */
	int[] successes = new int[12];
	//
	// History counters per slot, second method
	int[] tries2 = new int[12];
	/**
	 * Filled from the third and fourth field of each file line and only incremented for
	 * second-method answers, that is whichmethod other than 1.
	 */
	int[] successes2 = new int[12];
	//
	// Success ratio per slot (2.0 when the slot was never tried)
	float[] probabilitycorrect = new float[12];
	//
	// Weighted pool of minute slots to draw from
	int[] minutetochoice = new int[1000];

	/**
	 * Selects what giveinstructions does: 1 plays the teacher prompt, 2 only sets isgivinghelp, 3
	 * speaks clock help chosen by gostep; imagesrun resets it to 0, for which no sound plays.
	 */
	int theinstruction;
	//
	// Clock picture position and size
	int xpicture;
	int ypicture;
	int xpictureLabel;
	int ypictureLabel;
	int pictwidth;
	int pictheight;
	//
	int yboxLabel,
			boxwidth,
			boxheight;
	//
	int[] xboxLabel = new int[5],
			picturesofbox = new int[5];
	int picturesinboxes;
	//
	int[] smallangle = new int[6],
			bigangle = new int[6],
			hour = new int[6],
			minute = new int[6];
	//
	int hourtime,
			minutetime,
			wheretowrite,
			minuteprevioustime,
			hourprevioustime,
			explodestar,
			gostep,
			minanswer,
			houranswer,
			fromwhere;
	//
	String[] timestring = new String[5];
	//
	// Scaling from the 1366x768 design layout to the screen
	float xpixel,
			ypixel;
	/**
	 * xpos, ypos, xwidth and yheight are scratch outputs of findtheposition, so each setBounds
	 * that uses them must follow the findtheposition call for its own rectangle with no other such
	 * call in between. xIconWidth and yIconHeight play the same role for findIconsizes.
	 */
	int fontSize,
			xpos,
			ypos,
			xwidth,
			yheight,
			xIconWidth,
			yIconHeight,
			method,
			screenW,
			screenH;
	/**
	 * Design height over design width, 768/1366, about 0.5622; adjustscreen compares the screen's
	 * height-to-width ratio against it.
	 */
	float ratio;
	// Icons
	ImageIcon exitinstructionsIcon,
			boxtimeIcon,
			byeIcon,
			playIcon,
			homeIcon,
			teacherIcon,
			baseIcon,
			baseIconhelp,
			clockIcon,
			skyIcon,
			chooseIcon,
			dotcircleIcon,
			whiteIcon,
			dotIcon,
			toIcon,
			smallIcon,
			bigIcon,
			instructionsIcon,
			historyletterIcon,
			hourIcon,
			ghourIcon,
			gchourIcon,
			rhourIcon,
			minuteIcon,
			gminuteIcon,
			rminuteIcon,
			buttonbaseIcon,
			buttonIcon,
			choiceIcon,
			helpchoiceIcon;
	//
	JButton playb,
			exitb,
			exithelpb,
			homeb,
			instructions1b,
			instructions2b,
			teacherb,
			historyb,
			newhistoryb;

	JLabel explainLabel,
			textchooseLabel,
			chooseLabel,
			textchooseLabel2,
			chooseLabel2,
			infoLabel,
			infoLabel2,
			sellectLabel1,
			sellectLabel2,
			whichLabel1,
			whichLabel2,
			textwhichLabel1,
			textwhichLabel2,
			baseLabel,
			helpbaseLabel,
			helpbaseLabelB,
			hourLabel,
			texthourLabel,
			minuteLabel,
			textminuteLabel,
			dotLabel,
			textdotLabel,
			hourLabelB,
			texthourLabelB,
			minuteLabelB,
			textminuteLabelB,
			dotLabelB,
			textdotLabelB,
			hourbuttonbaseLabel,
			minutebuttonbaseLabel;
	//
	JLabel[] boxLabel,
			hourbuttonLabel,
			texthourbuttonLabel,
			minutebuttonLabel,
			textminutebuttonLabel,
			choiceLabel,
			textchoiceLabel,
			helpchoiceLabel,
			texthelpchoiceLabel;
	//
	JLabel helptextLabel1,
			helptextLabel2,
			skyLabel;
	//
	JLabel[] numsuccessLabel;

	JLabel smallLabel,
			bigLabel,
			helpclockLabel1,
			smallhelpLabel1,
			bighelpLabel1,
			helpclockLabel2,
			smallhelpLabel2,
			bighelpLabel2;
	//
	JLabel pictureLabel;
	/**
	 * One row per slot; each row is a pink box from boxtimeIcon under its time caption in
	 * historytexttimeLabel.
	 */
	JLabel[] historytimeLabel;
	JLabel[] historytexttimeLabel;
	//
	JPanel historyPanel,
			infoPanel;
	//
	JPanel infoPanel2;
	//
	JPanel explainPanel;
	/**
	 * Per slot, triesPanel is the full-width bar and successPanel the green overlay whose width is
	 * the success share; numsuccessPanel backs the "successes / tries" text.
	 */
	JPanel[] successPanel,
			triesPanel,
			numsuccessPanel;
	//
	JPanel backgroundPanel,
			timePanel,
			wallPanel,
			floorPanel;
	//
	// State of the session
	boolean hoursbuttonsenabled,
			minutesbuttonsenabled,
			exit,
			firsttime,
			iswritteninfileH,
			iswritteninfileM,
			wait,
			isgivinghelp,
			hourisclosed,
			minuteisclosed,
			hourischoosed,
			minuteischoosed,
			secondmethod;
	//
	// Reader for the history files
	Scanner input;

	// Session parameters come from system properties
	public NewFrame () {

		// Each property defaults to "0"; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException out of the constructor.
		level = Integer.parseInt( System.getProperty( "lvl", "0" ) );
		case1 = Integer.parseInt( System.getProperty( "case", "0" ) );
		page = Integer.parseInt( System.getProperty( "page", "0" ) );
		choice = Integer.parseInt( System.getProperty( "choice", "0" ) );
		fromwhereLoader = Integer.parseInt( System.getProperty( "fromwhereLoader", "0" ) );
		userId = Integer.parseInt( System.getProperty( "usr", "0" ) );

		filenameSt = "LData4/history" + Integer.toString( userId ) + ".txt";

		// 1: choices screen, 2: play screen
		fromwhere = 1;
		// With DO_NOTHING_ON_CLOSE the close box only runs the listener below; any exception from
		// the return call is swallowed, and the window then stays open.
		setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );

		addWindowListener(
			new WindowAdapter() {
				@Override
				public void windowClosing ( WindowEvent event ) {
					// fromwhere is only ever set to 1 or 2 in this class, and both cases make the
					// same call, so closing behaves the same from either screen.
					switch ( fromwhere ) {
						case 1:
							try {
								AppLauncher.returnToEnLoaderAndExit( Lclock4.class, level, case1, page, choice, fromwhereLoader, userId );
							}
							catch ( Exception e ) {
							}
							break;
						default:
							break;
						case 2:
							try {
								AppLauncher.returnToEnLoaderAndExit( Lclock4.class, level, case1, page, choice, fromwhereLoader, userId );
							}
							catch ( Exception e ) {
							}
					}
				}
			} );

		firsttime = true;
		// adjustscreen assigns ratio again, to the same value, before using it.
		ratio = (float) (768.0 / 1366.0);
		//
		// Calculates screen size and scaling factors
		adjustscreen();
		// minutetime from definetime is a slot 0-11, so a previous minute of 12 never matches and
		// the first draw cannot be rejected as a repeat.
		minuteprevioustime = 12;
		hourprevioustime = 0;
		// Uses xpixel and ypixel, which are 0 until adjustscreen has run; every scaled size would
		// be 0 before that. Example at 1920x1080: xpicture = (int)(200*1.4056) = 281.
		xpicture = (int) (200 * xpixel);
		ypicture = (int) (90 * ypixel);
		pictwidth = (int) (300 * xpixel);
		pictheight = (int) (300 * ypixel);

		setVisible( true );
		setSize( screenW, screenH );
		setVisible( true );
		//
		skyIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/background.gif" ).getImage().getScaledInstance( screenW, screenH, Image.SCALE_SMOOTH ) );
		//
		findIconsizes( 30, 30 );
		//
		dotcircleIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/circleDot.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );
		whiteIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/circleW.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );
		// findIconsizes only sets xIconWidth and yIconHeight, and each getScaledInstance reads
		// whatever the latest call left, so an icon created without its own call inherits the
		// previous size; byeIcon, playIcon and homeIcon all share 75x60 this way.
		findIconsizes( 50, 40 );
		exitinstructionsIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/exitinstructions2.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight,
						Image.SCALE_SMOOTH ) );
		// 300x300 design units, the same as pictwidth and pictheight, so the clock image has the
		// same pixel size as pictureLabel.
		findIconsizes( 300, 300 );
		clockIcon = new ImageIcon(
				new ImageIcon( "Files/Pic2/clock.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );
		findIconsizes( 140, 30 );

		boxtimeIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/pink.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 100, 30 );
		choiceIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/pink.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 200, 35 );

		helpchoiceIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/pink.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 150, 30 );

		chooseIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/answerpanel.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		// 120x120 matches the bounds imagesrun and the help clock give the hour-hand labels, so
		// rotating about the icon centre turns the hand about the label centre.
		findIconsizes( 120, 120 );

		smallIcon = new ImageIcon(
				new ImageIcon( "Files/Pic2/smallnew.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		// 200x200 matches the minute-hand label bounds, for the same reason as the hour hand.
		findIconsizes( 200, 200 );

		bigIcon = new ImageIcon(
				new ImageIcon( "Files/Pic2/bignew.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 75, 60 );
		byeIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/bye.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		playIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/play.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		homeIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/home.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 75, 60 );
		instructionsIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/instructions.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight,
						Image.SCALE_SMOOTH ) );

		findIconsizes( 75, 60 );

		teacherIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/teacherb.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 800, 500 );
		baseIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/labelsbase.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		baseIconhelp = new ImageIcon(
				new ImageIcon( "Files/Pic/magenta.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 100, 50 );
		hourIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/whitelabel.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		ghourIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/lightgreen.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		gchourIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/num1Gc.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		rhourIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/redlabel.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 20, 50 );
		dotIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/whitelabel.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 120, 50 );
		toIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/whitelabel.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 1030, 65 );

		buttonbaseIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/answerpanel.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		findIconsizes( 75, 45 );
		buttonIcon = new ImageIcon(
				new ImageIcon( "Files/Pic/num2Y.gif" ).getImage().getScaledInstance( xIconWidth, yIconHeight, Image.SCALE_SMOOTH ) );

		playb = new JButton( playIcon );
		exitb = new JButton( byeIcon );
		exithelpb = new JButton( exitinstructionsIcon );
		homeb = new JButton( homeIcon );
		// Font sizes scale with xpixel only, so text grows with the frame width; at 1920 wide, 18
		// becomes (int)(18*1.4056) = 25 points.
		final int buttonFontSize = (int) ( xpixel * 18 );
		historyb = new JButton( "HISTORY" );
		historyb.setFont( new Font( "Serif", Font.PLAIN, buttonFontSize ) );
		historyb.setForeground( Color.blue );
		historyb.addActionListener( this );

		newhistoryb = new JButton( "CLEAR HISTORY" );
		newhistoryb.setFont( new Font( "Serif", Font.PLAIN, buttonFontSize ) );
		newhistoryb.addActionListener( this );
		newhistoryb.setForeground( Color.blue );
		newhistoryb.addActionListener( this );

		instructions1b = new JButton( instructionsIcon );
		instructions2b = new JButton( instructionsIcon );
		//
		sellectLabel1 = new JLabel( dotcircleIcon );
		sellectLabel2 = new JLabel( whiteIcon );
		whichLabel1 = new JLabel( baseIcon );
		whichLabel2 = new JLabel( baseIcon );
		textwhichLabel1 = new JLabel();
		final int whichFontSize = (int) ( 20 * xpixel );
		textwhichLabel1.setForeground( Color.blue );
		textwhichLabel1.setHorizontalAlignment( SwingConstants.CENTER );
		textwhichLabel1.setVerticalAlignment( SwingConstants.CENTER );
		textwhichLabel1.setFont( new Font( "Serif", Font.BOLD, whichFontSize ) );
		textwhichLabel2 = new JLabel();
		textwhichLabel2.setForeground( Color.blue );
		textwhichLabel2.setHorizontalAlignment( SwingConstants.CENTER );
		textwhichLabel2.setVerticalAlignment( SwingConstants.CENTER );
		textwhichLabel2.setFont( new Font( "Serif", Font.BOLD, whichFontSize ) );
		// Twelve entries, one per history slot, used for both the hour file and the minute file.
		numsuccessPanel = new JPanel[12];
		numsuccessLabel = new JLabel[12];
		successPanel = new JPanel[12];
		triesPanel = new JPanel[12];
		for ( int i = 0; i < 12; i++ ) {
			numsuccessPanel[i] = new JPanel();
			numsuccessPanel[i].setSize( (int) ( 150 * xpixel ), (int) ( 50 * ypixel ) );
			numsuccessLabel[i] = new JLabel();
			numsuccessPanel[i].setBackground( Color.yellow );
			successPanel[i] = new JPanel();
			//
			triesPanel[i] = new JPanel();
			triesPanel[i].setSize( (int) ( 350 * xpixel ), (int) ( 50 * ypixel ) );
			//
			successPanel[i].setSize( (int) ( 350 * xpixel ), (int) ( 50 * ypixel ) );
			successPanel[i].setBackground( Color.green );
			triesPanel[i].setBackground( Color.yellow );
		}
		//
		dotLabel = new JLabel( dotIcon );
		baseLabel = new JLabel( baseIcon );
		helpbaseLabel = new JLabel( baseIcon );
		helpbaseLabelB = new JLabel( baseIconhelp );
		hourLabel = new JLabel( hourIcon );
		dotLabel = new JLabel( dotIcon );
		hourLabelB = new JLabel( hourIcon );
		dotLabelB = new JLabel( toIcon );
		minuteLabel = new JLabel( hourIcon );
		minuteLabelB = new JLabel( hourIcon );
		minutebuttonbaseLabel = new JLabel( buttonbaseIcon );
		minutebuttonbaseLabel = new JLabel( buttonbaseIcon );
		hourbuttonbaseLabel = new JLabel( buttonbaseIcon );

		final int helpFontSize = (int) ( 30 * xpixel );
		helptextLabel1 = new JLabel();
		helptextLabel1.setForeground( Color.blue );
		helptextLabel1.setHorizontalAlignment( SwingConstants.LEFT );
		helptextLabel1.setVerticalAlignment( SwingConstants.CENTER );
		helptextLabel1.setFont( new Font( "Serif", Font.BOLD, helpFontSize ) );
		helptextLabel2 = new JLabel();
		helptextLabel2.setForeground( Color.blue );
		helptextLabel2.setHorizontalAlignment( SwingConstants.LEFT );
		helptextLabel2.setVerticalAlignment( SwingConstants.CENTER );
		helptextLabel2.setFont( new Font( "Serif", Font.BOLD, helpFontSize ) );
		final int timeFontSize = (int) ( 40 * xpixel );
		texthourLabel = new JLabel();
		texthourLabel.setForeground( Color.blue );
		texthourLabel.setHorizontalAlignment( SwingConstants.RIGHT );
		texthourLabel.setVerticalAlignment( SwingConstants.CENTER );
		texthourLabel.setFont( new Font( "Serif", Font.BOLD, timeFontSize ) );
		//
		texthourLabelB = new JLabel();
		texthourLabelB.setForeground( Color.blue );
		texthourLabelB.setHorizontalAlignment( SwingConstants.RIGHT );
		texthourLabelB.setVerticalAlignment( SwingConstants.CENTER );
		texthourLabelB.setFont( new Font( "Serif", Font.BOLD, timeFontSize ) );
		textminuteLabel = new JLabel();
		textminuteLabel.setForeground( Color.blue );
		textminuteLabel.setHorizontalAlignment( SwingConstants.LEFT );
		textminuteLabel.setVerticalAlignment( SwingConstants.CENTER );
		textminuteLabel.setFont( new Font( "Serif", Font.BOLD, timeFontSize ) );
		//
		textminuteLabelB = new JLabel();
		textminuteLabelB.setForeground( Color.blue );
		textminuteLabelB.setHorizontalAlignment( SwingConstants.LEFT );
		textminuteLabelB.setVerticalAlignment( SwingConstants.CENTER );
		textminuteLabelB.setFont( new Font( "Serif", Font.BOLD, timeFontSize ) );
		textdotLabel = new JLabel();
		textdotLabel.setForeground( Color.blue );
		textdotLabel.setHorizontalAlignment( SwingConstants.CENTER );
		textdotLabel.setVerticalAlignment( SwingConstants.CENTER );
		textdotLabel.setFont( new Font( "Serif", Font.BOLD, timeFontSize ) );
		textdotLabel.setText( ":" );
		//
		final int dotFontSize = (int) ( 25 * xpixel );
		textdotLabelB = new JLabel();
		textdotLabelB.setForeground( Color.blue );
		textdotLabelB.setHorizontalAlignment( SwingConstants.CENTER );
		textdotLabelB.setVerticalAlignment( SwingConstants.CENTER );
		textdotLabelB.setFont( new Font( "Serif", Font.BOLD, dotFontSize ) );
		// Caption of the second-method row, which putsecondtime lays out as minutes, then "min.
		// to", then the hour.
		textdotLabelB.setText( "min. to" );
		skyLabel = new JLabel( skyIcon );
		teacherb = new JButton( teacherIcon );
		backgroundPanel = new JPanel();
		historyPanel = new JPanel();
		wallPanel = new JPanel();
		floorPanel = new JPanel();
		floorPanel.setBackground( Color.gray );
		wallPanel.setBackground( Color.lightGray );
		infoPanel = new JPanel();
		infoPanel.setSize( (int) ( 600 * xpixel ), (int) ( ( 30 ) * ypixel ) );
		infoPanel2 = new JPanel();
		infoPanel2.setSize( (int) ( 600 * xpixel ), (int) ( ( 30 ) * ypixel ) );
		final int infoFontSize = (int) ( 22 * xpixel );
		infoLabel = new JLabel( "PRACTICE IN TIME WRITING" );
		infoLabel.setForeground( Color.blue );
		infoLabel.setHorizontalAlignment( SwingConstants.CENTER );
		infoLabel.setVerticalAlignment( SwingConstants.CENTER );
		infoLabel.setFont( new Font( "Serif", Font.BOLD, infoFontSize ) );
		infoLabel2 = new JLabel( "WHEN THE MINUTES ARE MULTIPLE OF 5" );
		infoLabel2.setForeground( Color.blue );
		infoLabel2.setHorizontalAlignment( SwingConstants.CENTER );
		infoLabel2.setVerticalAlignment( SwingConstants.CENTER );
		infoLabel2.setFont( new Font( "Serif", Font.BOLD, infoFontSize ) );
		explainPanel = new JPanel();

		explainPanel.setSize( (int) ( 150 * xpixel ), (int) ( 30 * ypixel ) );
		final int explainFontSize = (int) ( 15 * xpixel );
		explainLabel = new JLabel( "SUCC. / TRIES" );
		explainLabel.setHorizontalAlignment( SwingConstants.CENTER );
		explainLabel.setVerticalAlignment( SwingConstants.CENTER );
		explainLabel.setFont( new Font( "Serif", Font.BOLD, explainFontSize ) );
		explainLabel.setForeground( Color.blue );
		//
		chooseLabel = new JLabel( chooseIcon );
		final int chooseFontSize = (int) ( 20 * xpixel );
		textchooseLabel = new JLabel( "CHOOSE:" );
		textchooseLabel.setForeground( Color.blue );
		textchooseLabel.setHorizontalAlignment( SwingConstants.CENTER );
		textchooseLabel.setVerticalAlignment( SwingConstants.CENTER );
		textchooseLabel.setFont( new Font( "Serif", Font.BOLD, chooseFontSize ) );
		//
		chooseLabel2 = new JLabel( chooseIcon );
		textchooseLabel2 = new JLabel( "CHOOSE:" );
		textchooseLabel2.setForeground( Color.blue );
		textchooseLabel2.setHorizontalAlignment( SwingConstants.CENTER );
		textchooseLabel2.setVerticalAlignment( SwingConstants.CENTER );
		textchooseLabel2.setFont( new Font( "Serif", Font.BOLD, chooseFontSize ) );
		//
		infoPanel.setBackground( Color.pink );
		infoPanel2.setBackground( Color.pink );
		//
		helpclockLabel1 = new JLabel( clockIcon );
		smallhelpLabel1 = new JLabel();
		bighelpLabel1 = new JLabel();
		helpclockLabel2 = new JLabel();
		smallhelpLabel2 = new JLabel();
		bighelpLabel2 = new JLabel();
		pictureLabel = new JLabel();
		historytimeLabel = new JLabel[12];
		for ( int i = 0; i < 12; i++ ) {
			historytimeLabel[i] = new JLabel();
		}
		historytexttimeLabel = new JLabel[12];
		for ( int i = 0; i < 12; i++ ) {
			historytexttimeLabel[i] = new JLabel();
			final int timeTextFontSize = (int) ( 22 * xpixel );
			historytexttimeLabel[i].setHorizontalAlignment( SwingConstants.CENTER );
			historytexttimeLabel[i].setVerticalAlignment( SwingConstants.CENTER );
			historytexttimeLabel[i].setFont( new Font( "Serif", Font.BOLD, timeTextFontSize ) );
		}
		choiceLabel = new JLabel[2];
		for ( int i = 0; i < 2; i++ ) {
			choiceLabel[i] = new JLabel( choiceIcon );
		}
		final int choiceFontSize = (int) ( 20 * xpixel );
		textchoiceLabel = new JLabel[2];
		for ( int i = 0; i < 2; i++ ) {
			textchoiceLabel[i] = new JLabel();
			textchoiceLabel[i].setForeground( Color.blue );
			textchoiceLabel[i].setHorizontalAlignment( SwingConstants.CENTER );
			textchoiceLabel[i].setVerticalAlignment( SwingConstants.CENTER );
			textchoiceLabel[i].setFont( new Font( "Serif", Font.BOLD, choiceFontSize ) );
		}
		// Entries 0 and 1 are the two help choices and entries 4 to 7 hold instruction lines drawn
		// over baseLabel.
		helpchoiceLabel = new JLabel[11];
		for ( int i = 0; i < 11; i++ ) {
			helpchoiceLabel[i] = new JLabel( helpchoiceIcon );
		}
		final int helpChoiceFontSize = (int) ( 20 * xpixel );
		texthelpchoiceLabel = new JLabel[11];
		for ( int i = 0; i < 11; i++ ) {
			texthelpchoiceLabel[i] = new JLabel();
			texthelpchoiceLabel[i].setForeground( Color.blue );
			texthelpchoiceLabel[i].setHorizontalAlignment( SwingConstants.CENTER );
			texthelpchoiceLabel[i].setVerticalAlignment( SwingConstants.CENTER );
			texthelpchoiceLabel[i].setFont( new Font( "Serif", Font.BOLD, helpChoiceFontSize ) );
		}
		texthelpchoiceLabel[0].setText( "Help for the hours" );
		texthelpchoiceLabel[1].setText( "Help for the minutes" );

		// Answer buttons: hours 1-12 and minutes 00-55
		final int hourButtonFontSize = (int) ( 40 * xpixel );
		int i;
		String text;
		// Index i shows hour i+1, so the hour-answer checks compare i+1, or i in the second
		// method, with hourtime.
		hourbuttonLabel = new JLabel[12];
		texthourbuttonLabel = new JLabel[12];
		for ( i = 0; i < 12; i++ ) {
			text = Integer.toString( i + 1 );
			texthourbuttonLabel[i] = new JLabel( text );
			texthourbuttonLabel[i].setForeground( Color.blue );
			texthourbuttonLabel[i].setHorizontalAlignment( SwingConstants.CENTER );
			texthourbuttonLabel[i].setVerticalAlignment( SwingConstants.CENTER );
			texthourbuttonLabel[i].setFont( new Font( "Serif", Font.BOLD, hourButtonFontSize ) );
			hourbuttonLabel[i] = new JLabel( buttonIcon );
		}
		minutebuttonLabel = new JLabel[12];
		textminutebuttonLabel = new JLabel[12];
		for ( i = 0; i < 12; i++ ) {
			// Button i shows 5*i minutes; the first two are zero-padded here and in imagesrun,
			// while setminutepostowritem2 changes them to "0" and "5" for the second method.
			text = Integer.toString( i * 5 );
			if ( i == 0 ) {
				text = "00";
			}
			if ( i == 1 ) {
				text = "05";
			}
			textminutebuttonLabel[i] = new JLabel( text );
			textminutebuttonLabel[i].setForeground( Color.blue );
			textminutebuttonLabel[i].setHorizontalAlignment( SwingConstants.CENTER );
			textminutebuttonLabel[i].setVerticalAlignment( SwingConstants.CENTER );
			textminutebuttonLabel[i].setFont( new Font( "Serif", Font.BOLD, hourButtonFontSize ) );
			minutebuttonLabel[i] = new JLabel( buttonIcon );
		}

		// Clock hands are labels that paint a rotated icon
		smallLabel = new JLabel();
		// The plain JLabel is replaced at once; the hand labels are turning-canvas subclasses that
		// paint a rotated icon from the current hourtime or minutetime on each repaint.
		smallLabel = new smallTurningCanvas();

		smallhelpLabel1 = new smallTurningCanvas();
		smallhelpLabel2 = new smallTurningCanvas();

		bigLabel = new JLabel();
		bigLabel = new bigTurningCanvas();

		// Swing paints lower-index children on top, so each text label is added before its icon
		// label to sit over it, and skyLabel, added last, lies under everything as the background.
		add( textwhichLabel1 );
		add( whichLabel1 );
		add( sellectLabel1 );
		// Every clickable label gets its own theMouseListener instance; mouseClicked tells the
		// labels apart by event source.
		sellectLabel1.addMouseListener( new theMouseListener() );
		add( textwhichLabel2 );
		add( whichLabel2 );
		add( sellectLabel2 );
		sellectLabel2.addMouseListener( new theMouseListener() );
		bighelpLabel1 = new bigTurningCanvas();
		bighelpLabel2 = new bigTurningCanvas();
		add( smallhelpLabel1 );
		add( bighelpLabel1 );
		add( helpclockLabel1 );
		add( smallhelpLabel2 );
		add( bighelpLabel2 );
		add( helpclockLabel2 );
		add( exithelpb );
		exithelpb.addActionListener( this );
		//
		add( helptextLabel1 );
		//
		add( helptextLabel2 );
		//
		add( helpbaseLabelB );
		add( helpbaseLabel );
		// All eleven help labels receive mouse listeners, but mouseClicked reacts only to entries
		// 0 and 1.
		for ( i = 0; i < 11; i++ ) {
			add( texthelpchoiceLabel[i] );
			texthelpchoiceLabel[i].addMouseListener( new theMouseListener() );
			add( helpchoiceLabel[i] );
		}
		//
		add( helpbaseLabel );
		add( baseLabel );
		add( smallLabel );
		add( bigLabel );
		add( playb );
		playb.addActionListener( this );
		add( exitb );
		exitb.addActionListener( this );
		add( teacherb );
		teacherb.addActionListener( this );
		add( homeb );
		homeb.addActionListener( this );
		add( instructions1b );
		instructions1b.addActionListener( this );
		add( instructions2b );
		instructions2b.addActionListener( this );
		for ( i = 0; i < 12; i++ ) {
			add( numsuccessLabel[i] );
			add( numsuccessPanel[i] );
			add( successPanel[i] );
			add( triesPanel[i] );
		}

		add( pictureLabel );
		for ( i = 0; i < 12; i++ ) {
			add( historytexttimeLabel[i] );
			add( historytimeLabel[i] );
		}
		for ( i = 0; i < 12; i++ ) {
			add( texthourbuttonLabel[i] );
			texthourbuttonLabel[i].addMouseListener( new theMouseListener() );
			add( hourbuttonLabel[i] );
			add( textminutebuttonLabel[i] );
			textminutebuttonLabel[i].addMouseListener( new theMouseListener() );
			add( minutebuttonLabel[i] );
		}
		for ( i = 0; i < 2; i++ ) {
			add( textchoiceLabel[i] );
			textchoiceLabel[i].addMouseListener( new theMouseListener() );
			add( choiceLabel[i] );
		}
		add( historyb );
		add( newhistoryb );
		add( infoLabel );
		add( infoLabel2 );
		add( infoPanel );
		add( infoPanel2 );
		add( textchooseLabel2 );
		add( chooseLabel2 );
		add( textchooseLabel );
		add( chooseLabel );
		add( explainLabel );
		//
		add( explainPanel );
		add( backgroundPanel );
		add( historyPanel );
		add( texthourLabel );
		add( textdotLabel );
		add( textminuteLabel );
		add( hourLabel );
		add( dotLabel );
		add( minuteLabel );
		add( texthourLabelB );
		add( textdotLabelB );
		add( textminuteLabelB );
		add( hourLabelB );
		add( dotLabelB );
		add( minuteLabelB );
		add( hourbuttonbaseLabel );
		add( minutebuttonbaseLabel );
		//
		add( skyLabel );
		// wait false lets answers through; method 1 makes the history screen show first-method
		// columns until the second radio label is clicked.
		wait = false;
		method = 1;

		// Only loader entries 4 and 7 open this exercise; otherwise go back
		if ( fromwhereLoader != 7 & fromwhereLoader != 4 ) {

			try {
				AppLauncher.returnToEnLoaderAndExit( Lclock4.class, level, case1, page, choice, fromwhereLoader, userId );
			}
			catch ( final Exception e ) {
				// could not return to launcher
			}
		}
		else {

			// Play and exit are positioned only here and keep these bounds on every later screen.
			screenForChoices();
			findtheposition( 10, 10, 75, 60 );
			playb.setBounds( xpos, ypos, xwidth, yheight );
			findtheposition( 10, 80, 75, 60 );

			exitb.setBounds( xpos, ypos, xwidth, yheight );
		}

	}

	/**
	 * Lays out the "hour : minutes" row 40 design units higher than imagesrun does (y 175 instead
	 * of 215), leaving room for the second-method row at y 235.
	 */
	public void upfirsttime () {
		//
		findtheposition( 650, 175, 90, 50 );
		hourLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 650, 175, 80, 50 );
		//
		texthourLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 750, 175, 20, 50 );
		dotLabel.setBounds( xpos, ypos, xwidth, yheight );
		textdotLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 780, 175, 90, 50 );
		minuteLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 790, 175, 80, 50 );
		textminuteLabel.setBounds( xpos, ypos, xwidth, yheight );
		//
	}

	/**
	 * Lays out the second-method answer row, reading left to right as minutes box, "min. to", hour
	 * box, and resets both boxes to the plain white icon.
	 */
	public void putsecondtime () {
		findtheposition( 630, 235, 70, 50 );
		minuteLabelB.setBounds( xpos, ypos, xwidth, yheight );
		minuteLabelB.setIcon( hourIcon );
		findtheposition( 645, 235, 70, 50 );
		textminuteLabelB.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 705, 235, 110, 50 );
		dotLabelB.setBounds( xpos, ypos, xwidth, yheight );
		textdotLabelB.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 820, 235, 70, 50 );
		hourLabelB.setBounds( xpos, ypos, xwidth, yheight );
		hourLabelB.setIcon( hourIcon );
		findtheposition( 780, 235, 85, 50 );
		texthourLabelB.setBounds( xpos, ypos, xwidth, yheight );
	}

	/**
	 * Turns the current round into the second method: both rows are shown, the instruction lines
	 * are rewritten, and setminutepostowritem2 makes the minutes the first answer to give.
	 */
	public void preparececondmethod () {
		upfirsttime();
		putsecondtime();
		findtheposition( 490, 300, 690, 170 );

		baseLabel.setBounds( xpos, ypos, xwidth, yheight );

		final int textFontSize = (int) ( 25 * xpixel );
		texthelpchoiceLabel[4].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[4].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[4].setText( "Write now the time using the format:" );
		findtheposition( 500, 310, 800, 35 );
		texthelpchoiceLabel[4].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[5].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[5].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[5].setText( "            ... minutes to ... hour" );
		findtheposition( 500, 345, 750, 35 );
		texthelpchoiceLabel[5].setBounds( xpos, ypos, xwidth, yheight );
		//
		findtheposition( 500, 380, 750, 35 );

		texthelpchoiceLabel[6].setText( "To enter the minutes, click the suitable button." );
		texthelpchoiceLabel[6].setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 500, 415, 750, 35 );
		//
		texthelpchoiceLabel[7].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[7].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[7].setText( "Use the buttons which are enabled.." );
		texthelpchoiceLabel[7].setBounds( xpos, ypos, xwidth, yheight );

		setminutepostowritem2();

	};

	public void adjustscreen () {
		ratio = (float) ( 768. / 1366. );
		final Dimension screendimension = Toolkit.getDefaultToolkit().getScreenSize();
		final int width = screendimension.width;
		final int height = screendimension.height;
		float screenratio = (float) height / width;
		// ratio is 768/1366. Screens relatively wider than that are fitted by height, all others
		// by width, so the frame keeps the 1366x768 design shape.
		final float uratio = (float) ( 1366. / 768. );
		// Example for 2560x1080: screenratio 0.4219 is below 0.5622, so screenH = 1080, screenW =
		// (int)(1.7786*1080) = 1920, then screenH = (int)(0.96*1080) = 1036, giving xpixel about
		// 1.4056 and ypixel about 1.349. Both branches keep only 96 percent of the fitted height.
		if ( screenratio < ratio ) {
			screenH = height;
			screenW = (int) ( uratio * screenH );
			screenH = (int) ( ( 0.96 ) * screenH );
			xpixel = screenW / 1366.0F;
			ypixel = screenH / 768.0F;
		}
		else {
			screenW = width;
			// Example for 1920x1080 (screenratio 0.5625): screenH = (int)(0.56222546*1920) = 1079,
			// then (int)(0.96*1079) = 1035. That gives xpixel about 1.4056 and ypixel about 1.3477.
			screenH = (int) ( ratio * screenW );
			screenH = (int) ( ( 0.96 ) * screenH );
			xpixel = screenW / 1366.0F;
			ypixel = screenH / 768.0F;
		}
	};

	/**
	 * Hides every help widget by zero bounds, re-enables whichever answer row was active when help
	 * opened, clears wait and isgivinghelp, and shows the instruction lines that teacher help hid.
	 * imagesrun and the home button also call it to reset help state.
	 */
	public void exithelp () {
		int i;
		smallhelpLabel1.setBounds( 0, 0, 0, 0 );
		bighelpLabel1.setBounds( 0, 0, 0, 0 );
		helpclockLabel1.setBounds( 0, 0, 0, 0 );
		smallhelpLabel2.setBounds( 0, 0, 0, 0 );
		bighelpLabel2.setBounds( 0, 0, 0, 0 );
		helpclockLabel2.setBounds( 0, 0, 0, 0 );
		helpbaseLabel.setBounds( 0, 0, 0, 0 );
		helpbaseLabelB.setBounds( 0, 0, 0, 0 );

		helptextLabel1.setBounds( 0, 0, 0, 0 );
		helptextLabel2.setBounds( 0, 0, 0, 0 );

		// Hide the two help choice buttons
		for ( i = 0; i < 2; i++ ) {
			helpchoiceLabel[i].setBounds( -1000, 0, 0, 0 );
			texthelpchoiceLabel[i].setBounds( -1000, 0, 0, 0 );
		}
		// Only the row flagged as current is re-enabled, so the other row stays disabled after
		// help closes.
		if ( minuteischoosed ) {
			setminutebuttonsenabled();
		}
		if ( hourischoosed ) {
			sethourbuttonsenabled();
		}
		exithelpb.setBounds( 0, 0, 0, 0 );
		isgivinghelp = false;
		wait = false;
		baseLabel.setVisible( true );
		for ( i = 4; i < 9; i++ ) {
			texthelpchoiceLabel[i].setVisible( true );
		}
		teacherb.setEnabled( true );
		exitb.setEnabled( true );

	};

	/**
	 * Each branch compares the event source separately, without else, so only the matching branch
	 * acts on a click; only the two instruction buttons are ignored while wait is set.
	 */
	@Override
	public void actionPerformed ( final ActionEvent event ) {

		if ( event.getSource() == historyb ) {
			displaysellectLabels();
		}
		if ( event.getSource() == newhistoryb ) {

			// Rewrites both files with twelve zero records and zeroes the counter arrays.
			initialiseHistory( 0 );
			initialiseHistory( 1 );
		}
		if ( event.getSource() == playb ) {
			// fromwhere 2 marks the play screen for the window-close listener.
			fromwhere = 2;
			clearScreenOfplay();
			screenForPlay();

			// Disabled after screenForPlay because clearScreenOfplay enables them; a finished
			// round enables them again.
			playb.setEnabled( false );
			homeb.setEnabled( false );
		}
		if ( event.getSource() == homeb ) {
			fromwhere = 1;
			clearScreenOfplay();
			exithelp();
			screenForChoices();
		}
		if ( event.getSource() == teacherb ) {
			// clearScreenOfplay blanks texthelpchoiceLabel entries 1 to 7, so the minute-help
			// caption is set again before help shows; entry 0 is not blanked.
			texthelpchoiceLabel[1].setText( "Help for the minutes" );

			// wait blocks answer clicks and the instruction buttons until exithelp clears it, and
			// isgivinghelp keeps the sound threads from clearing it while the help is open.
			wait = true;
			isgivinghelp = true;
			teacherb.setEnabled( false );
			// secondmethod picks between the clock help with two spoken choices and the text-only
			// "minutes to" help.
			if ( !secondmethod ) {
				givehelp();
			}
			else {
				givehelpb();
			}

			baseLabel.setVisible( false );
			for ( int i = 4; i < 9; i++ ) {
				texthelpchoiceLabel[i].setVisible( false );
			}
		}
		if ( event.getSource() == exithelpb ) {
			exithelp();
		}
		if ( event.getSource() == exitb ) {
			try {
				AppLauncher.returnToEnLoaderAndExit( Lclock4.class, level, case1, page, choice, fromwhereLoader, userId );
			}
			catch ( final Exception e ) {
				// could not return to launcher
			}
		}
		// While a sound thread or open help holds wait, clicks on the instruction buttons are
		// dropped rather than queued.
		if ( !wait ) {
			if ( event.getSource() == instructions1b ) {
				theinstruction = 1;
				final giveinstructions giveinstructions1 = new giveinstructions();
				new Thread( giveinstructions1 ).start();
			}
			if ( event.getSource() == instructions2b ) {
				theinstruction = 2;
				final giveinstructions giveinstructions1 = new giveinstructions();
				new Thread( giveinstructions1 ).start();
			}
		}
	};

	// Help shown in the second method ("... minutes to ... hour")
	public void givehelpb () {

		// minutetime is a slot 0-11 of five minutes each
		final String minuteText = Integer.toString( 5 * minutetime );
		// minutesLeftText = minutes until next hour
		String minutesLeftText = Integer.toString( 60 - ( 5 * minutetime ) );
		String hourText = Integer.toString( hourtime );
		if ( hourtime == 0 ) {
			hourText = "12";
		}
		// After 12 the next hour wraps to 1.
		String nexthourText = Integer.toString( hourtime + 1 );
		if ( hourtime == 12 ) {
			nexthourText = "1";
		}

		String timeText = hourText + ":" + minuteText;

		// Example: hourtime 4 and minutetime 8 give "The time is 4:40. So in 20 minutes (20=
		// 60-40)" and then "the time will be 5 o'clock."; minutes are not zero-padded, and this
		// help only runs for slots 7-11.
		String helpLine1 = "The time is " + timeText;
		helpLine1 = helpLine1 + ". So in " + minutesLeftText + " minutes (" + minutesLeftText + "= 60-" + minuteText + ")";

		final String helpLine2 = "the time will be " + nexthourText + " o'clock.";
		// Both answer rows are disabled while help is up; exithelp re-enables the current one.
		setminutebuttonsNotenabled();
		sethourbuttonsNotenabled();
		findtheposition( 490, 300, 690, 170 );
		helpbaseLabelB.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 500, 310, 690, 35 );
		helptextLabel1.setBounds( xpos, ypos, xwidth, yheight );
		helptextLabel1.setText( helpLine1 );
		findtheposition( 500, 350, 690, 35 );
		helptextLabel2.setBounds( xpos, ypos, xwidth, yheight );
		helptextLabel2.setText( helpLine2 );
		findtheposition( 500, 420, 50, 40 );
		exithelpb.setBounds( xpos, ypos, xwidth, yheight );
		exithelpb.setEnabled( true );
	};

	// Help shown in the first method
	public void givehelp () {

		// exithelp re-enables exitb but not the instruction buttons; those come back at the end of
		// an instruction-1 giveinstructions run.
		instructions1b.setEnabled( false );
		instructions2b.setEnabled( false );
		exitb.setEnabled( false );

		setminutebuttonsNotenabled();
		sethourbuttonsNotenabled();
		findtheposition( 550, 40, 700, 500 );
		helpbaseLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 570, 480, 50, 40 );
		exithelpb.setBounds( xpos, ypos, xwidth, yheight );
		for ( int i = 0; i < 2; i++ ) {
			// Choice i sits at x 700 + 210*i, so the two 200-wide buttons have a 10-unit gap.
			findtheposition( 700 + 210 * i, 430, 200, 35 );
			helpchoiceLabel[i].setBounds( xpos, ypos, xwidth, yheight );
			texthelpchoiceLabel[i].setBounds( xpos, ypos, xwidth, yheight );
		}
		texthelpchoiceLabel[0].setEnabled( true );
		texthelpchoiceLabel[1].setEnabled( true );

		// The help clock spans x 750-1050 and y 90-390, centre (900, 240); the help hands placed
		// on a choice click are centred on that same point.
		findtheposition( 750, 90, 300, 300 );
		helpclockLabel2.setBounds( xpos, ypos, xwidth, yheight );

	}

	/**
	 * Draws the history controls on the right half: the method radio labels ":" and "min. to", and
	 * the HOURS and MINUTES file choices whose clicks call displayHistory.
	 */
	public void displaysellectLabels () {
		findtheposition( 700, 60, 150, 30 );
		chooseLabel2.setBounds( xpos, ypos, xwidth, yheight );
		textchooseLabel2.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 860, 60, 70, 30 );
		whichLabel1.setBounds( xpos, ypos, xwidth, yheight );
		textwhichLabel1.setBounds( xpos, ypos, xwidth, yheight );
		textwhichLabel1.setText( ":" );
		findtheposition( 940, 60, 30, 30 );
		sellectLabel1.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 1020, 60, 70, 30 );
		whichLabel2.setBounds( xpos, ypos, xwidth, yheight );
		textwhichLabel2.setBounds( xpos, ypos, xwidth, yheight );
		textwhichLabel2.setText( "min. to" );
		findtheposition( 1100, 60, 30, 30 );
		sellectLabel2.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 700, 100, 150, 30 );
		chooseLabel.setBounds( xpos, ypos, xwidth, yheight );
		textchooseLabel.setBounds( xpos, ypos, xwidth, yheight );
		textchoiceLabel[0].setText( "HOURS" );
		textchoiceLabel[1].setText( "MINUTES" );
		for ( int i = 0; i < 2; i++ ) {
			findtheposition( 860 + ( i * 120 ), 100, 100, 30 );
			choiceLabel[i].setBounds( xpos, ypos, xwidth, yheight );
			textchoiceLabel[i].setBounds( xpos, ypos, xwidth, yheight );
		}
	};

	// Scales a rectangle given in design coordinates
	public void findtheposition ( final int x, final int y, final int width, final int height ) {
		// Each scaled value is truncated; example at xpixel 1.4056 and ypixel 1.3477, (650, 215,
		// 95, 50) becomes xpos 913, ypos 289, xwidth 133, yheight 67.
		xpos = (int) ( ( x ) * xpixel );
		ypos = (int) ( ( y ) * ypixel );
		xwidth = (int) ( ( width ) * xpixel );
		yheight = (int) ( ( height ) * ypixel );
	}

	// Scales an icon size given in design coordinates
	public void findIconsizes ( final int width1, final int height1 ) {
		// Same truncating scale as findtheposition, written to xIconWidth and yIconHeight for the
		// next icon scaling.
		xIconWidth = (int) ( ( width1 ) * xpixel );
		yIconHeight = (int) ( ( height1 ) * ypixel );
	}

	// Picks an hour, favouring hours with few tries or a poor success ratio
	public void findhourtime () {
		// Builds a pool where each hour appears in proportion to how badly and how rarely it has
		// been answered, then draws one entry uniformly. Only first-method counters, tries and
		// successes, feed the weights.
		int i, slotoftries, successratioslots, triesratioslots;
		for ( i = 0; i < 12; i++ ) {
			tries[i] = 0;
			successes[i] = 0;
			tries2[i] = 0;
			successes2[i] = 0;
		}
		// The arrays are zeroed first so a short file leaves the missing slots at 0; a missing
		// file is recreated with zeros by readhistoryfileH.
		history.readhistoryfileH();
		int maxtries = 0;
		for ( slotoftries = 0; slotoftries < 12; slotoftries++ ) {
			if ( maxtries < tries[slotoftries] ) {
				maxtries = tries[slotoftries];
			}
		}
		// Each slot's tries relative to the most-tried slot, 0 to 1; with no tries anywhere every
		// ratio is 1, but then every slot takes the untried branch, which ignores it.
		float ratiotries[] = new float[12];
		for ( slotoftries = 0; slotoftries < 12; slotoftries++ ) {
			if ( maxtries > 0 ) {
				ratiotries[slotoftries] = (float) tries[slotoftries] / maxtries;
			}
			else {
				ratiotries[slotoftries] = 1.0f;
			}
		}
		for ( slotoftries = 0; slotoftries < 12; slotoftries++ ) {
			// 2.0 cannot be a real ratio, so it marks a slot with no tries.
			probabilitycorrect[slotoftries] = 2.0f;
			if ( tries[slotoftries] > 0 ) {
				probabilitycorrect[slotoftries] = (float) successes[slotoftries] / tries[slotoftries];
			}
		}
		int[] hourtochoice = new int[1000];
		// Index 0 is never written here or in the fill below, so it keeps the array's initial 0.
		for ( i = 1; i < 1000; i++ ) {
			hourtochoice[i] = 0;
		}
		slotoftries = 0;
		for ( i = 0; i < 12; i++ ) {
			if ( probabilitycorrect[i] != 2.0f ) {
				// Example: 1 success in 4 tries with 8 tries at most gives (int)(10*0.75)+2 = 9
				// entries for the success ratio plus (int)(10*0.5) = 5 for the tries ratio, 14 in
				// all; a slot with every try right and the most tries gets only 2.
				successratioslots = (int) ( 10 * ( 1.0f - probabilitycorrect[i] ) ) + 2;
				for ( int j = 1; j < successratioslots + 1; j++ ) {
					hourtochoice[slotoftries + j] = i + 1;
				}
				slotoftries = slotoftries + successratioslots;
				triesratioslots = (int) ( 10 * ( 1.0f - ratiotries[i] ) );
				for ( int k = 1; k < triesratioslots + 1; k++ ) {
					hourtochoice[slotoftries + k] = i + 1;
				}
				slotoftries = slotoftries + triesratioslots;
			}
			// An untried slot gets a fixed 15 entries, between the 2 of a fully mastered,
			// most-tried slot and the 21 a tried slot can reach.
			if ( probabilitycorrect[i] == 2.0f ) {
				for ( int k = 1; k < 16; k++ ) {
					hourtochoice[slotoftries + k] = i + 1;
				}
				slotoftries = slotoftries + 15;
			}
		}
		// slotoftries ends between 24 and 252, so nextInt gets a positive bound and the pool fits
		// in 1000 entries. Entries start at index 1, so a draw r reads entry r: the final entry,
		// an hour-12 one, is never reached and index 0 stands in for it.
		final Random rand = new Random();
		hourtime = rand.nextInt( slotoftries );
		hourtime = hourtochoice[hourtime];
		// The 0 from index 0 becomes hour 12, so hour 12 keeps its full share of draws.
		if ( hourtime == 0 ) {
			hourtime = 12;
		}
	}

	// Picks a new time, weighted like findhourtime, differing from the previous one
	public void definetime () {
		// Builds the same weighted pool for minute slots from the minute file, draws a slot, then
		// gets an hour from findhourtime, redrawing both until the pair differs from the last
		// round.
		int i, slotoftries, successratioslots, triesratioslots;
		for ( i = 0; i < 12; i++ ) {
			tries[i] = 0;
			successes[i] = 0;
			tries2[i] = 0;
			successes2[i] = 0;
		}
		// Read after zeroing, as findhourtime does for the hour file.
		history.readhistoryfileM();
		int maxtries = 0;
		for ( slotoftries = 0; slotoftries < 12; slotoftries++ ) {
			if ( maxtries < tries[slotoftries] ) {
				maxtries = tries[slotoftries];
			}
		}
		float ratiotries[] = new float[12];
		for ( slotoftries = 0; slotoftries < 12; slotoftries++ ) {
			if ( maxtries > 0 ) {
				ratiotries[slotoftries] = (float) tries[slotoftries] / maxtries;
			}
			else {
				ratiotries[slotoftries] = 1.0f;
			}
		}
		for ( slotoftries = 0; slotoftries < 12; slotoftries++ ) {
			probabilitycorrect[slotoftries] = 2.0f;
			if ( tries[slotoftries] > 0 ) {
				probabilitycorrect[slotoftries] = (float) successes[slotoftries] / tries[slotoftries];
			}
		}
		for ( i = 1; i < 1000; i++ ) {
			minutetochoice[i] = 0;
		}
		slotoftries = 0;
		for ( i = 0; i < 12; i++ ) {
			if ( probabilitycorrect[i] != 2.0f ) {
				successratioslots = (int) ( 10 * ( 1.0f - probabilitycorrect[i] ) ) + 2;
				for ( int j = 1; j < successratioslots + 1; j++ ) {
					// Stores the slot itself (0-11) rather than slot+1, so index 0, never written,
					// yields slot 0 while the final slot-11 entry is never drawn.
					minutetochoice[slotoftries + j] = i;
				}
				slotoftries = slotoftries + successratioslots;
				triesratioslots = (int) ( 10 * ( 1.0f - ratiotries[i] ) );
				for ( int k = 1; k < triesratioslots + 1; k++ ) {
					minutetochoice[slotoftries + k] = i;
				}
				slotoftries = slotoftries + triesratioslots;
			}
			if ( probabilitycorrect[i] == 2.0f ) {
				for ( int k = 1; k < 16; k++ ) {
					minutetochoice[slotoftries + k] = i;
				}
				slotoftries = slotoftries + 15;
			}
		}
		int ok, time;
		final Random rand = new Random();
		ok = 0;
		while ( ok == 0 ) {
			// minutetochoice is complete before this loop, so findhourtime may overwrite the
			// counter arrays with hour-file counts without changing later minute draws; each pass
			// re-reads the hour file.
			time = rand.nextInt( slotoftries );
			minutetime = minutetochoice[time];
			findhourtime();
			// Only an exact repeat of both hour and minute is rejected; the same hour with a new
			// minute is accepted.
			if ( minutetime == minuteprevioustime & hourtime == hourprevioustime ) {
				continue;
			}
			else {
				ok = 1;
			}
		}
		// Kept for the next call's repeat check.
		minuteprevioustime = minutetime;
		hourprevioustime = hourtime;

	};

	/**
	 * Starts a round: resets help and per-round flags, draws a new time, clears entered answers,
	 * places the clock, hands, answer boxes and both button rows, then arms the hour row, so the
	 * first method starts with the hour.
	 */
	public void imagesrun () {
		exithelp();
		isgivinghelp = false;
		secondmethod = false;
		definetime();
		theinstruction = 0;
		hourisclosed = false;
		minuteisclosed = false;
		hourischoosed = false;
		minuteischoosed = false;
		isgivinghelp = false;
		// Clears both rows' entered text so a previous round's answers do not show.
		textminuteLabel.setText( "" );
		//
		texthourLabel.setText( "" );
		//
		textminuteLabelB.setText( "" );
		//
		texthourLabelB.setText( "" );
		// Restores the zero-padded captions that a previous second method replaced with "0" and
		// "5".
		textminutebuttonLabel[0].setText( "00" );
		textminutebuttonLabel[1].setText( "05" );
		// The hand labels read hourtime and minutetime when painting, so a repaint after
		// definetime shows the new time.
		repaint();

		helpclockLabel1.setIcon( clockIcon );
		helpclockLabel2.setIcon( clockIcon );

		pictureLabel.setIcon( clockIcon );

		pictureLabel.setBounds( xpicture, ypicture, pictwidth, pictheight );

		// Positions of the clock hands over the clock picture
		final int smallOffsetX = (int) ( 90 * xpixel );
		final int smallOffsetY = (int) ( 90 * ypixel );
		final int smallWidth = (int) ( 120 * xpixel );
		final int smallHeight = (int) ( 120 * ypixel );
		// Hour hand: 120 units at offset 90 in the 300-unit picture, centre 90+60 = 150; the
		// minute hand below is 200 units at offset 50, centre 50+100 = 150, so both turn about the
		// clock centre.
		smallLabel.setBounds( xpicture + smallOffsetX, ypicture + smallOffsetY, smallWidth, smallHeight );

		final int bigOffsetX = (int) ( 50 * xpixel );
		final int bigOffsetY = (int) ( 50 * ypixel );
		final int bigWidth = (int) ( 200 * xpixel );
		final int bigHeight = (int) ( 200 * ypixel );
		bigLabel.setBounds( xpicture + bigOffsetX, ypicture + bigOffsetY, bigWidth, bigHeight );

		// First-method boxes at y 215; upfirsttime moves them to y 175 when the second method
		// starts.
		findtheposition( 650, 215, 95, 50 );
		hourLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 650, 215, 80, 50 );

		texthourLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 750, 215, 20, 50 );
		dotLabel.setBounds( xpos, ypos, xwidth, yheight );
		textdotLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 775, 215, 95, 50 );
		minuteLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 790, 215, 80, 50 );
		textminuteLabel.setBounds( xpos, ypos, xwidth, yheight );

		//
		findtheposition( 160, 550, 1030, 65 );
		hourbuttonbaseLabel.setBounds( xpos, ypos, xwidth, yheight );
		// sethourpostowritem1 at the end sets these flags again; the minute row's labels are
		// disabled here so only the hour row looks active.
		hoursbuttonsenabled = false;
		minutesbuttonsenabled = false;
		setminutebuttonsNotenabled();
		hoursbuttonsenabled = true;
		minutesbuttonsenabled = false;

		for ( int i = 0; i < 12; i++ ) {
			// Button i sits at x 170 + 85*i; with 75-unit buttons that leaves 10 units between
			// neighbours, and the twelfth ends at 1105+75 = 1180, inside the base running from x
			// 160 to 1190.
			findtheposition( 170 + ( i * 85 ), 560, 75, 45 );
			hourbuttonLabel[i].setBounds( xpos, ypos, xwidth, yheight );
			texthourbuttonLabel[i].setBounds( xpos, ypos, xwidth, yheight );
			findtheposition( 170 + ( i * 85 ), 640, 75, 45 );
			minutebuttonLabel[i].setBounds( xpos, ypos, xwidth, yheight );
			textminutebuttonLabel[i].setBounds( xpos, ypos, xwidth, yheight );
		}
		findtheposition( 160, 630, 1030, 65 );
		minutebuttonbaseLabel.setBounds( xpos, ypos, xwidth, yheight );
		//
		skyLabel.setBounds( 0, 0, screenW, screenH );

		findtheposition( 10, 220, 75, 60 );
		teacherb.setBounds( xpos, ypos, xwidth, yheight );
		teacherb.setEnabled( true );
		//
		writeinstructions1();
		// The round's first step: hour buttons enabled and the hour box highlighted.
		sethourpostowritem1();
		//
	};

	public void clearHistoryDisplay ( final int method1 ) {

		int i;
		// Only argument 1 does anything; every caller in this class passes 1.
		if ( method1 == 1 ) {
			for ( i = 0; i < 12; i++ ) {
				numsuccessPanel[i].setBounds( -400, 0, 50, 50 );
				numsuccessLabel[i].setBounds( -400, 0, 50, 50 );
				successPanel[i].setBounds( -400, 0, 50, 50 );
				triesPanel[i].setBounds( -400, 0, 50, 50 );
				historytimeLabel[i].setBounds( -1000, 0, 0, 0 );
				historytexttimeLabel[i].setBounds( -1000, 0, 0, 0 );
			}
			explainPanel.setBounds( -1000, 0, 0, 0 );
			explainLabel.setBounds( -1000, 0, 0, 0 );
			//
			chooseLabel.setBounds( -1000, 0, 0, 0 );
			textchooseLabel.setBounds( -1000, 0, 0, 0 );
			chooseLabel2.setBounds( -1000, 0, 0, 0 );
			textchooseLabel2.setBounds( -1000, 0, 0, 0 );
			sellectLabel1.setBounds( -1000, 0, 0, 0 );
			sellectLabel2.setBounds( -1000, 0, 0, 0 );
			whichLabel1.setBounds( -1000, 0, 0, 0 );
			whichLabel2.setBounds( -1000, 0, 0, 0 );
			textwhichLabel1.setBounds( -1000, 0, 0, 0 );
			textwhichLabel2.setBounds( -1000, 0, 0, 0 );
			for ( i = 0; i < 2; i++ ) {
				choiceLabel[i].setBounds( -1000, 0, 0, 0 );
				textchoiceLabel[i].setBounds( -1000, 0, 0, 0 );
			}
			//
		}
	}

	/**
	 * Choices screen: left half gray with the titles, right half light gray with the history
	 * buttons; play widgets are hidden and the play button re-enabled.
	 */
	public void screenForChoices () {

		baseLabel.setBounds( 0, 0, 0, 0 );
		exithelpb.setBounds( 0, 0, 0, 0 );
		helpbaseLabel.setBounds( 0, 0, 0, 0 );
		clearHistoryDisplay( 1 );
		playb.setEnabled( true );

		pictureLabel.setBounds( -1000, 0, 0, 0 );
		skyLabel.setBounds( -1000, 0, 0, 0 );
		hourLabel.setBounds( 0, 0, 0, 0 );
		texthourLabel.setBounds( 0, 0, 0, 0 );
		dotLabel.setBounds( 0, 0, 0, 0 );
		textdotLabel.setBounds( 0, 0, 0, 0 );
		minuteLabel.setBounds( 0, 0, 0, 0 );
		textminuteLabel.setBounds( 0, 0, 0, 0 );
		hourLabelB.setBounds( 0, 0, 0, 0 );
		texthourLabelB.setBounds( 0, 0, 0, 0 );
		dotLabelB.setBounds( 0, 0, 0, 0 );
		textdotLabelB.setBounds( 0, 0, 0, 0 );
		minuteLabelB.setBounds( 0, 0, 0, 0 );
		textminuteLabelB.setBounds( 0, 0, 0, 0 );
		//
		teacherb.setBounds( -1000, 0, 0, 0 );

		homeb.setBounds( 0, 0, 0, 0 );
		instructions1b.setBounds( -1000, 0, 0, 0 );
		instructions2b.setBounds( -1000, 0, 0, 0 );
		backgroundPanel.setBounds( 0, 0, screenW / 2, screenH );
		backgroundPanel.setBackground( Color.gray );
		//
		historyPanel.setBackground( Color.lightGray );
		historyPanel.setBounds( screenW / 2, 0, screenW / 2, screenH );
		//
		findtheposition( 740, 10, 150, 30 );
		historyb.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 910, 10, 250, 30 );
		newhistoryb.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 60, 180, 550, 40 );
		infoPanel.setBounds( xpos, ypos, xwidth, yheight );
		infoLabel.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition( 60, 219, 550, 40 );
		infoPanel2.setBounds( xpos, ypos, xwidth, yheight );
		infoLabel2.setBounds( xpos, ypos, xwidth, yheight );
		for ( int i = 0; i < 12; i++ ) {
			minutebuttonLabel[i].setBounds( 0, 0, 0, 0 );
			textminutebuttonLabel[i].setBounds( 0, 0, 0, 0 );
			hourbuttonLabel[i].setBounds( 0, 0, 0, 0 );
			texthourbuttonLabel[i].setBounds( 0, 0, 0, 0 );
		}
		clearHistoryDisplay( 1 );

	};

	/**
	 * Hides clock, hands, answer boxes and help text without touching answer flags, and re-enables
	 * play and home, so it serves both for ending a round and for leaving the play screen.
	 */
	public void clearScreenOfplay () {
		int i;
		for ( i = 1; i < 5; i++ ) {
			picturesofbox[i] = 0;
		}
		//
		for ( i = 1; i < 8; i++ ) {
			// Entry 0 keeps "Help for the hours"; entry 1 is set again by the teacher button
			// before help shows.
			texthelpchoiceLabel[i].setText( "" );
		}
		//
		baseLabel.setBounds( 0, 0, 0, 0 );
		pictureLabel.setBounds( -1000, 0, 0, 0 );
		smallLabel.setBounds( -1000, 0, 0, 0 );
		bigLabel.setBounds( -1000, 0, 0, 0 );
		hourLabel.setBounds( 0, 0, 0, 0 );
		texthourLabel.setBounds( 0, 0, 0, 0 );
		dotLabel.setBounds( 0, 0, 0, 0 );
		textdotLabel.setBounds( 0, 0, 0, 0 );
		minuteLabel.setBounds( 0, 0, 0, 0 );
		textminuteLabel.setBounds( 0, 0, 0, 0 );
		hourLabelB.setBounds( 0, 0, 0, 0 );
		texthourLabelB.setBounds( 0, 0, 0, 0 );
		dotLabelB.setBounds( 0, 0, 0, 0 );
		textdotLabelB.setBounds( 0, 0, 0, 0 );
		minuteLabelB.setBounds( 0, 0, 0, 0 );
		textminuteLabelB.setBounds( 0, 0, 0, 0 );
		helpbaseLabelB.setBounds( 0, 0, 0, 0 );
		helptextLabel1.setBounds( 0, 0, 0, 0 );
		helptextLabel2.setBounds( 0, 0, 0, 0 );
		exithelpb.setBounds( 0, 0, 0, 0 );
		// Lets the player start another round or go home after a round ends.
		playb.setEnabled( true );
		homeb.setEnabled( true );
	}

	/**
	 * Hides the choices screen and the history display, places the home button, and starts a round
	 * through imagesrun.
	 */
	public void screenForPlay () {
		clearHistoryDisplay( 1 );
		backgroundPanel.setBounds( -3000, 0, 0, 0 );
		historyPanel.setBounds( -3000, 0, 0, 0 );
		historyb.setBounds( -400, 0, 0, 0 );
		newhistoryb.setBounds( -400, 0, 0, 0 );
		infoLabel.setBounds( -1000, 0, 0, 0 );
		infoLabel2.setBounds( -1000, 0, 0, 0 );
		infoPanel.setBounds( -1000, 0, 0, 0 );
		infoPanel2.setBounds( -1000, 0, 0, 0 );
		wallPanel.setBounds( 0, 0, screenW, screenH );
		findtheposition( 10, 150, 75, 60 );
		homeb.setBounds( xpos, ypos, xwidth, yheight );
		imagesrun();

	}

	// Hides the history display and resets a history file (0: hours, 1: minutes) to zeros
	public void initialiseHistory ( final int whichfile ) {

		int slotscounter;
		for ( slotscounter = 0; slotscounter < 12; slotscounter++ ) {
			numsuccessPanel[slotscounter].setBounds( -400, 0, 50, 50 );
			numsuccessLabel[slotscounter].setBounds( -400, 0, 50, 50 );
			successPanel[slotscounter].setBounds( -400, 0, 50, 50 );
			triesPanel[slotscounter].setBounds( -400, 0, 50, 50 );
		}

		explainLabel.setBounds( -1000, 0, 0, 0 );
		explainPanel.setBounds( -1000, 0, 0, 0 );

		for ( slotscounter = 0; slotscounter < 12; slotscounter++ ) {
			historytimeLabel[slotscounter].setBounds( -1000, 0, 0, 0 );
			historytexttimeLabel[slotscounter].setBounds( -1000, 0, 0, 0 );
		}

		// Zeroing the in-memory arrays matches the file being rewritten, so a read right after
		// returns the same zeros.
		for ( slotscounter = 0; slotscounter < 12; slotscounter++ ) {
			successes[slotscounter] = 0;
			tries[slotscounter] = 0;
			successes2[slotscounter] = 0;
			tries2[slotscounter] = 0;
		}

		// Open the file
		final HistoryData data = new HistoryData();

		// whichfile 0 is the hour file and 1 the minute file. Any other value opens nothing, so no
		// lines are written.
		if ( whichfile == 0 ) {

			// A java.util.Formatter on a File truncates an existing file, so the zero records
			// replace its content; if opening fails, output stays null and addRecord drops each
			// record.
			data.openfileHWrite();
		}
		if ( whichfile == 1 ) {

			data.openfileMWrite();
		}
		// Write zero records
		for ( slotscounter = 0; slotscounter < 12; slotscounter++ ) {
			// Twelve lines of "0,0,0,0", one per slot.
			data.addRecord( 0, 0, 0, 0 );
		}

		// Close the file
		if ( whichfile == 0 ) {
			data.closefileHWrite();
		}
		else {
			data.closefileMWrite();
		}

	};

	/**
	 * Gives every history row widget zero size; unlike clearHistoryDisplay it leaves the method
	 * and file choice labels in place.
	 */
	public void clearhistory () {
		int i;
		for ( i = 0; i < 12; i++ ) {
			historytimeLabel[i].setBounds( 0, 0, 0, 0 );
			historytexttimeLabel[i].setBounds( 0, 0, 0, 0 );
			numsuccessPanel[i].setBounds( 0, 0, 0, 0 );
			successPanel[i].setBounds( 0, 0, 0, 0 );
			numsuccessLabel[i].setBounds( 0, 0, 0, 0 );
			triesPanel[i].setBounds( 0, 0, 0, 0 );
			successPanel[i].setBounds( 0, 0, 0, 0 );
		}
	};

	// History of the second method ("... min. to ...")
	public void displayHistory2 ( final int whichfile ) {
		// Second-method history: the hour file shows twelve rows for the hour reached ("a min.to
		// h"), the minute file five rows for 5 to 25 minutes before the hour, matching the slots
		// the second method writes: next hour minus one for hours, 12-minutetime for minutes.
		clearhistory();
		findtheposition( 830, 140, 120, 30 );
		explainPanel.setBounds( xpos, ypos, xwidth, yheight );
		explainLabel.setBounds( xpos, ypos, xwidth, yheight );
		final int rowGap = (int) ( 45 * ypixel );
		int i;
		String text = "",
				successText,
				triesText;
		final int numFontSize = (int) ( 22 * xpixel );

		for ( i = 0; i < 12; i++ ) {
			// Copies the second-method counters over the first-method ones so the drawing code
			// below can read tries and successes; the next history read restores the first-method
			// values.
			tries[i] = tries2[i];
			successes[i] = successes2[i];
		}
		int maxtimecases = 5;
		if ( whichfile == 0 ) {
			maxtimecases = 12;
		}
		int posslot1;
		for ( posslot1 = 0; posslot1 < maxtimecases; posslot1++ ) {
			int pos1 = posslot1;
			// Minute rows start at slot 1, so the first shown row sits one row gap lower than the
			// hour file's first row.
			if ( whichfile == 1 ) {
				pos1 = posslot1 + 1;
			}
			findtheposition( 700, 185, 120, 35 );
			historytimeLabel[pos1].setBounds( xpos, ypos + ( pos1 * rowGap ), xwidth, yheight );
			historytimeLabel[pos1].setIcon( boxtimeIcon );
			if ( whichfile == 0 ) {
				text = "a min.to " + Integer.toString( pos1 + 1 );
			}
			if ( whichfile == 1 ) {
				text = Integer.toString( 5 * ( pos1 ) ) + " min.to a";
			}
			historytexttimeLabel[pos1].setText( text );
			historytexttimeLabel[pos1].setBounds( xpos, ypos + ( pos1 * rowGap ), xwidth, yheight );
			historytexttimeLabel[pos1].setForeground( Color.blue );
			findtheposition( 830, 185, 120, 34 );
			numsuccessPanel[pos1].setBounds( xpos, ypos + ( pos1 * rowGap ), xwidth, yheight );
			numsuccessLabel[pos1].setForeground( Color.blue );
			successText = Integer.toString( successes[pos1] );
			triesText = Integer.toString( tries[pos1] );
			numsuccessLabel[pos1].setFont( new Font( "Serif", Font.BOLD, numFontSize ) );
			numsuccessLabel[pos1].setHorizontalAlignment( SwingConstants.CENTER );
			numsuccessLabel[pos1].setVerticalAlignment( SwingConstants.CENTER );
			text = successText + " / " + triesText + " ";
			numsuccessLabel[pos1].setText( text );

			numsuccessLabel[pos1].setBounds( xpos, ypos + ( pos1 * rowGap ), xwidth, yheight );
			findtheposition( 960, 185, 350, 34 );
			triesPanel[pos1].setBounds( xpos, ypos + ( pos1 * rowGap ), xwidth, yheight );
			successPanel[pos1].setBounds( -1000, 0, 0, 0 );
			triesPanel[pos1].setBackground( Color.yellow );
			// triesPanel stays yellow with no tries or with every try right and turns red once a
			// try failed; successPanel covers the succeeded share and, added to the frame before
			// triesPanel, paints over it.
			if ( tries[pos1] > 0 ) {

				if ( tries[pos1] > successes[pos1] ) {
					triesPanel[pos1].setBackground( Color.red );
				}
				// Example: 3 successes in 4 tries on a 1920-wide screen: xwidth =
				// (int)(350*1.4056) = 491, so the green bar is (int)(0.75*491) = 368 pixels.
				xwidth = (int) ( (float) successes[pos1] / tries[pos1] * xwidth );
				successPanel[pos1].setBounds( xpos, ypos + ( pos1 * rowGap ), xwidth, yheight );
			}
		}
	}

	// History of the first method ("hour:minutes")
	public void displayHistory1 ( final int whichfile ) {

		// Draws twelve rows from tries and successes as the last read left them; displayHistory
		// reads the chosen file first.
		clearhistory();
		findtheposition( 790, 140, 150, 30 );

		explainPanel.setBounds( xpos, ypos, xwidth, yheight );

		explainLabel.setBounds( xpos, ypos, xwidth, yheight );
		final int rowGap = (int) ( 45 * ypixel );
		int i;

		String text = "",
				successText,
				triesText;

		final int numFontSize = (int) ( 22 * xpixel );
		for ( i = 0; i < 12; i++ ) {
			findtheposition( 690, 185, 100, 35 );
			historytimeLabel[i].setBounds( xpos, ypos + ( i * rowGap ), xwidth, yheight );

			historytimeLabel[i].setIcon( boxtimeIcon );

			if ( whichfile == 0 ) {
				// Hour file rows read "h:a" for hours 1-12; minute file rows read "a:00" to "a:55"
				// for slots 0-11.
				text = Integer.toString( i + 1 ) + ":a";
			}
			if ( whichfile == 1 ) {
				if ( i == 0 ) {
					text = "a:00";
				}
				if ( i == 1 ) {
					text = "a:05";
				}
				if ( i > 1 ) {
					text = "a:" + Integer.toString( 5 * i );
				}
			}

			historytexttimeLabel[i].setText( text );

			historytexttimeLabel[i].setBounds( xpos, ypos + ( i * rowGap ), xwidth, yheight );
			historytexttimeLabel[i].setForeground( Color.blue );

			findtheposition( 810, 185, 120, 34 );
			numsuccessPanel[i].setBounds( xpos, ypos + ( i * rowGap ), xwidth, yheight );
			numsuccessLabel[i].setForeground( Color.blue );
			successText = Integer.toString( successes[i] );
			triesText = Integer.toString( tries[i] );
			numsuccessLabel[i].setFont( new Font( "Serif", Font.BOLD, numFontSize ) );
			numsuccessLabel[i].setHorizontalAlignment( SwingConstants.CENTER );
			numsuccessLabel[i].setVerticalAlignment( SwingConstants.CENTER );
			text = successText + " / " + triesText + " ";
			numsuccessLabel[i].setText( text );

			numsuccessLabel[i].setBounds( xpos, ypos + ( i * rowGap ), xwidth, yheight );
			findtheposition( 960, 185, 350, 34 );

			triesPanel[i].setBounds( xpos, ypos + ( i * rowGap ), xwidth, yheight );
			successPanel[i].setBounds( -1000, 0, 0, 0 );
			triesPanel[i].setBackground( Color.yellow );

			if ( tries[i] > 0 ) {

				if ( tries[i] > successes[i] ) {
					triesPanel[i].setBackground( Color.red );
				}
				xwidth = (int) ( (float) successes[i] / tries[i] * xwidth );
				successPanel[i].setBounds( xpos, ypos + ( i * rowGap ), xwidth, yheight );
			}
		}
	};

	/**
	 * Reads the chosen file into the shared arrays before drawing, so the rows show the file's
	 * current counts.
	 */
	public void displayHistory ( final int whichfile ) {
		// whichfile 0 is the hour file and 1 the minute file. method chooses the first- or
		// second-method columns of that file.
		readhistory( whichfile );
		if ( method == 1 ) {
			displayHistory1( whichfile );
		}
		else {
			displayHistory2( whichfile );
		}
	}

	public void readhistory ( final int whichfile ) {
		if ( whichfile == 0 ) {
			history.readhistoryfileH();
		}
		if ( whichfile == 1 ) {
			history.readhistoryfileM();
		}
	}

	/**
	 * Enabling only changes how the text labels look; answer clicks are gated by
	 * hoursbuttonsenabled and minutesbuttonsenabled in mouseClicked, not by these label states.
	 */
	public void sethourbuttonsenabled () {
		for ( int i = 0; i < 12; i++ ) {
			texthourbuttonLabel[i].setEnabled( true );
		}
	};

	public void sethourbuttonsNotenabled () {
		for ( int i = 0; i < 12; i++ ) {
			texthourbuttonLabel[i].setEnabled( false );
		}
	};

	public void setminutebuttonsenabled () {
		int i;
		for ( i = 0; i < 12; i++ ) {
			textminutebuttonLabel[i].setEnabled( true );
		}
	};

	public void setminutebuttonsNotenabled () {
		int i;
		for ( i = 0; i < 12; i++ ) {
			textminutebuttonLabel[i].setEnabled( false );
		}
	};

	public void writeinstructions3 () {

		findtheposition( 490, 300, 690, 170 );
		baseLabel.setBounds( xpos, ypos, xwidth, yheight );
		final int textFontSize = (int) ( 25 * xpixel );
		texthelpchoiceLabel[4].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[4].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[4].setText( "Click one of the 3 enabled buttons   " );
		findtheposition( 500, 310, 800, 35 );
		texthelpchoiceLabel[4].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[5].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[5].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[5].setText( " " );
		findtheposition( 500, 345, 800, 35 );
		texthelpchoiceLabel[5].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[6].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[6].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[6].setText( "" );
		findtheposition( 500, 380, 800, 35 );
		texthelpchoiceLabel[6].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[7].setText( "" );
	}

	// Instructions for entering the minutes
	public void writeinstructions2 () {

		findtheposition( 490, 300, 690, 170 );
		baseLabel.setBounds( xpos, ypos, xwidth, yheight );
		final int textFontSize = (int) ( 25 * xpixel );
		texthelpchoiceLabel[4].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[4].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[4].setText( "To enter the minutes, click the suitable button. Use the buttons   " );
		findtheposition( 500, 310, 800, 35 );
		texthelpchoiceLabel[4].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[5].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[5].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[5].setText( "which are enabled. " );
		findtheposition( 500, 345, 800, 35 );
		texthelpchoiceLabel[5].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[6].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[6].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[6].setText( "" );
		findtheposition( 500, 380, 800, 35 );
		texthelpchoiceLabel[6].setBounds( xpos, ypos, xwidth, yheight );
		texthelpchoiceLabel[7].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[7].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		findtheposition( 500, 415, 800, 35 );
		texthelpchoiceLabel[7].setBounds( xpos, ypos, xwidth, yheight );
		texthelpchoiceLabel[7].setText( "" );
	}

	// Instructions for entering the hour
	public void writeinstructions1 () {

		findtheposition( 490, 300, 690, 170 );
		baseLabel.setBounds( xpos, ypos, xwidth, yheight );
		final int textFontSize = (int) ( 25 * xpixel );
		texthelpchoiceLabel[4].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[4].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[4].setText( "To enter the hour, click the suitable button. Use the buttons   " );
		findtheposition( 500, 310, 800, 35 );
		texthelpchoiceLabel[4].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[5].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[5].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[5].setText( "which are enabled." );
		findtheposition( 500, 345, 800, 35 );
		texthelpchoiceLabel[5].setBounds( xpos, ypos, xwidth, yheight );
		//
		texthelpchoiceLabel[6].setHorizontalAlignment( SwingConstants.LEFT );
		texthelpchoiceLabel[6].setFont( new Font( "Serif", Font.BOLD, textFontSize ) );
		texthelpchoiceLabel[6].setText( "" );
		findtheposition( 500, 380, 800, 35 );
		texthelpchoiceLabel[6].setBounds( xpos, ypos, xwidth, yheight );
		texthelpchoiceLabel[7].setText( "" );
	}

	/**
	 * Second-method hour step: highlights the hour box, marks the minutes box as done with
	 * gchourIcon, arms the hour row and shows the hour instructions.
	 */
	public void sethourpostowritem2 () {
		wheretowrite = 1;
		hoursbuttonsenabled = true;
		minutesbuttonsenabled = false;
		hourLabelB.setIcon( ghourIcon );
		texthourLabelB.setText( "" );
		minuteLabelB.setIcon( gchourIcon );
		sethourbuttonsenabled();
		setminutebuttonsNotenabled();
		hourischoosed = true;
		minuteischoosed = false;
		wait = false;
		writeinstructions1();
	}

	/**
	 * First-method hour step; unlike the second-method variant it leaves the instruction lines
	 * alone, since imagesrun has just written them.
	 */
	public void sethourpostowritem1 () {
		wheretowrite = 1;
		hoursbuttonsenabled = true;
		minutesbuttonsenabled = false;
		hourLabel.setIcon( ghourIcon );
		texthourLabel.setText( "" );

		minuteLabel.setIcon( hourIcon );
		sethourbuttonsenabled();
		setminutebuttonsNotenabled();

		hourischoosed = true;
		minuteischoosed = false;
		wait = false;
	}

	/**
	 * Second-method minute step: highlights the minutes box, arms the minute row, and relabels
	 * buttons 0 and 1 as "0" and "5" to match the unpadded second-method entries.
	 */
	public void setminutepostowritem2 () {
		wheretowrite = 2;
		hoursbuttonsenabled = false;
		minutesbuttonsenabled = true;
		hourLabelB.setIcon( hourIcon );
		minuteLabelB.setIcon( ghourIcon );
		sethourbuttonsNotenabled();
		setminutebuttonsenabled();
		hourischoosed = false;
		minuteischoosed = true;
		wait = false;
		textminutebuttonLabel[0].setText( "0" );
		textminutebuttonLabel[1].setText( "5" );
	}

	/**
	 * First-method minute step after a correct hour: the hour box shows gchourIcon, the minutes
	 * box is highlighted and the minute instructions replace the hour ones.
	 */
	public void setminutepostowritem1 () {
		wheretowrite = 2;
		hoursbuttonsenabled = false;
		minutesbuttonsenabled = true;
		hourLabel.setIcon( gchourIcon );
		minuteLabel.setIcon( ghourIcon );
		sethourbuttonsNotenabled();
		setminutebuttonsenabled();
		hourischoosed = false;
		minuteischoosed = true;
		wait = false;
		writeinstructions2();
	}

	/**
	 * Handles label clicks: history screen selections, help choices, and four answer cases, first
	 * or second method for hours and minutes. Sources differ per row and secondmethod splits the
	 * methods, so at most one answer case acts on a click.
	 */
	class theMouseListener
			extends
			MouseInputAdapter {
		public theMouseListener() {
		}

		@Override
		public void mouseClicked ( final MouseEvent event ) {
			int i;
			// Method radio: sets which column pair displayHistory shows and clears the rows so
			// stale counts do not remain.
			if ( event.getSource() == sellectLabel1 ) {
				method = 1;
				clearhistory();
				sellectLabel1.setIcon( dotcircleIcon );
				sellectLabel2.setIcon( whiteIcon );
			}
			if ( event.getSource() == sellectLabel2 ) {
				method = 2;
				clearhistory();
				sellectLabel2.setIcon( dotcircleIcon );
				sellectLabel1.setIcon( whiteIcon );
			}
			for ( i = 0; i < 2; i++ ) {
				// Choice 0 shows the hour file, choice 1 the minute file.
				if ( event.getSource() == textchoiceLabel[i] ) {
					displayHistory( i );
				}
			}
			for ( i = 0; i < 2; i++ ) {
				// A disabled label still gets clicks, so a help choice counts only while
				// giveinstructions has not disabled it to speak.
				if ( event.getSource() == texthelpchoiceLabel[i] & texthelpchoiceLabel[i].isEnabled() ) {

					if ( i == 0 ) {

						// Shows only the hour hand on the help clock, centred on the clock's
						// centre (900, 240), then speaks hour help; choice 1 below shows only the
						// minute hand.
						findtheposition( 840, 180, 120, 120 );
						smallhelpLabel2.setBounds( xpos, ypos, xwidth, yheight );

						bighelpLabel2.setBounds( 0, 0, 0, 0 );
						theinstruction = 3;
						gostep = 1;

						final giveinstructions giveinstructions1 = new giveinstructions();
						new Thread( giveinstructions1 ).start();
					}

					if ( i == 1 ) {
						findtheposition( 800, 140, 200, 200 );

						bighelpLabel2.setBounds( xpos, ypos, xwidth, yheight );

						smallhelpLabel2.setBounds( 0, 0, 0, 0 );
						theinstruction = 3;
						gostep = 2;

						final giveinstructions giveinstructions1 = new giveinstructions();
						new Thread( giveinstructions1 ).start();
					}
				}
			}

			// First method: hour answer
			if ( ( !wait & !hourisclosed ) & !secondmethod & ( hoursbuttonsenabled ) ) {
				for ( i = 0; i < 12; i++ ) {

					// Button i means hour i+1. A right answer records a first-method success in
					// slot hourtime-1 and moves on to the minutes; a wrong one records only a try,
					// shows red and plays the retry sound, so one round can add several tries to a
					// slot.
					if ( event.getSource() == texthourbuttonLabel[i] ) {
						try {
							final String text = Integer.toString( 1 + i );
							texthourLabel.setText( text );

							if ( ( ( i + 1 ) == hourtime ) ) {

								hourLabel.setIcon( ghourIcon );
								history.writehistoryfileH( 1, 1, hourtime - 1 );
								hourisclosed = true;
								if ( !minuteisclosed ) {
									setminutepostowritem1();
								}
								// The round ends only once both parts are right; with the hour
								// asked first, the minute branch is the one that starts ending.
								if ( hourisclosed & minuteisclosed ) {
									final ending ending = new ending();
									new Thread( ending ).start();
								}

							}
							else {
								history.writehistoryfileH( 1, 2, hourtime - 1 );
								hourLabel.setIcon( rhourIcon );

								hourisclosed = false;
								final again again = new again();
								new Thread( again ).start();
							}
						}
						catch ( final Exception exception ) {
						}
					}
				}
			}
			// First method: minute answer
			if ( ( !wait & !minuteisclosed ) & ( !secondmethod & ( minutesbuttonsenabled ) ) ) {
				try {
					for ( i = 0; i < 12; i++ ) {
						// Button i means 5*i minutes; the answer is right when i equals the minute
						// slot. Example: minutetime 8 needs button 8, "40".
						if ( event.getSource() == textminutebuttonLabel[i] ) {
							String text = Integer.toString( 5 * i );
							if ( i == 0 ) {
								text = "00";
							}
							if ( i == 1 ) {
								text = "05";
							}
							textminuteLabel.setText( text );
							if ( i == minutetime ) {
								minuteLabel.setIcon( gchourIcon );
								history.writehistoryfileM( 1, 1, minutetime );
								minuteisclosed = true;
								minutesbuttonsenabled = false;
								//

								final ending ending = new ending();
								// ending decides from minutetime whether the round ends or
								// continues into the second method.
								new Thread( ending ).start();

							}
							else {
								minuteLabel.setIcon( rhourIcon );
								minuteisclosed = false;
								history.writehistoryfileM( 1, 2, minutetime );
								final again again = new again();
								new Thread( again ).start();
							}
						}
					}
				}
				catch ( final Exception exception ) {
				}
			}
			// Second method: next hour answer
			if ( !wait & ( secondmethod & hoursbuttonsenabled ) ) {
				// Here the hour buttons ask for the hour the clock is heading to. Example: 4:40
				// needs button index 4, shown as "5", which equals hourtime; for hour 12 the
				// answer wraps to index 0, "1".
				for ( i = 0; i < 12; i++ ) {
					if ( event.getSource() == texthourbuttonLabel[i] ) {
						try {
							int answer = hourtime + 1;
							if ( hourtime == 12 ) {
								answer = 1;
							}
							String text = Integer.toString( 1 + i );
							texthourLabelB.setText( text );
							if ( ( i == hourtime ) | ( hourtime == 12 & i == 0 ) ) {
								hourLabelB.setIcon( gchourIcon );
								// Recorded in the hour file's second-method columns under the next
								// hour's slot, answer-1, so a next hour of 1 counts under slot 0.
								history.writehistoryfileH( 2, 1, answer - 1 );
								hoursbuttonsenabled = false;
								minuteLabelB.setIcon( gchourIcon );
								teacherb.setEnabled( false );
								// A correct next hour completes the round, so play and home are
								// enabled here.
								playb.setEnabled( true );
								homeb.setEnabled( true );
								//
								final ending ending = new ending();
								new Thread( ending ).start();
							}
							else {
								history.writehistoryfileH( 2, 2, answer - 1 );
								hourLabelB.setIcon( rhourIcon );
								//

								final again again = new again();
								new Thread( again ).start();
								minuteLabelB.setIcon( gchourIcon );
							}
						}
						catch ( final Exception exception ) {
						}
					}
				}
			}
			// Second method: minutes to the next hour
			if ( !wait & ( secondmethod & minutesbuttonsenabled ) ) {
				// Second-method minutes: the answer slot is 12-minutetime. Example: minutetime 8
				// (40 minutes) gives slot 4, button "20", since 40 + 20 = 60. With minutetime 7 to
				// 11 the slot runs 5 down to 1.
				for ( i = 0; i < 12; i++ ) {
					if ( event.getSource() == textminutebuttonLabel[i] ) {
						try {
							int answer = 12 - minutetime;
							final String text = Integer.toString( 5 * i );
							textminuteLabelB.setText( text );
							if ( i == ( 12 - minutetime ) ) {
								minuteLabelB.setIcon( gchourIcon );
								history.writehistoryfileM( 2, 1, answer );
								minuteisclosed = true;
								minutesbuttonsenabled = false;

								// After the minutes, the hour row is armed for the next-hour
								// answer.
								sethourpostowritem2();
							}
							else {
								minuteLabelB.setIcon( rhourIcon );
								minuteisclosed = false;

								history.writehistoryfileM( 2, 2, answer );
								final again again = new again();
								new Thread( again ).start();
							}
						}
						catch ( final Exception exception ) {
						}
					}
				}
			}
		}
	}

	// Reads and writes the hour and minute history files, one "tries,successes,tries2,successes2" line per slot
	class HistoryData {

		/**
		 * Creates or truncates the hour file through Formatter; returns 0 on success, or 1 with
		 * output set to null.
		 */
		public int openfileHWrite () {
			try {
				final File dataFile = DataPaths.getDataFile( "Files/LData4/historyH.txt" );
				output = new Formatter( dataFile );

				return 0;
			}
			catch ( final Exception e ) {
				output = null;
				return 1;
			}
		}

		public void closefileHWrite () {
			if ( output != null ) {
				output.close();
				output = null;
			}
		}

		/**
		 * Returns 1 and leaves input null when the file is missing; readhistoryfileH then
		 * recreates it with zero records.
		 */
		public int openfileHRead () {
			try {
				final File dataFile = DataPaths.getDataFile( "Files/LData4/historyH.txt" );
				input = new Scanner( dataFile, "UTF-8" );
				return 0;
			}
			catch ( final FileNotFoundException e ) {
				input = null;
				return 1;
			}
		}

		public void closefileHRead () {
			if ( input != null ) {
				input.close();
				input = null;
			}
		}

		public int openfileMWrite () {
			try {
				final File dataFile = DataPaths.getDataFile( "Files/LData4/historyM.txt" );
				output = new Formatter( dataFile );
				return 0;
			}
			catch ( final Exception e ) {
				output = null;
				return 1;
			}
		}

		public void closefileMWrite () {
			if ( output != null ) {
				output.close();
				output = null;
			}
		}

		public int openfileMRead () {
			try {
				final File dataFile = DataPaths.getDataFile( "Files/LData4/historyM.txt" );
				input = new Scanner( dataFile, "UTF-8" );
				return 0;
			}
			catch ( final FileNotFoundException e ) {
				input = null;
				return 1;
			}
		}

		public void closefileMRead () {
			if ( input != null ) {
				input.close();
				input = null;
			}
		}

		/**
		 * On a missing file the shared arrays end at zero through initialiseHistory instead of
		 * keeping their previous values.
		 */
		public void readhistoryfileH () {
			if ( openfileHRead() == 0 ) {
				readRecords( 0 );
				closefileHRead();
			}
			else {
				initialiseHistory( 0 );
			}
		}

		public void readhistoryfileM () {
			if ( openfileMRead() == 0 ) {
				readRecords( 1 );

				closefileMRead();
			}
			else {
				initialiseHistory( 1 );
			}

		};

		public void writehistoryfileM ( final int whichmethod, final int correctOrtrying, final int time ) {
			int slotscounter;
			readhistoryfileM();
			// whichmethod 1: first method counters, otherwise second method counters

			if ( whichmethod == 1 ) {
				tries[time]++;
			}
			else {
				tries2[time]++;
			}

			// Any value other than 1 counts only a try.
			if ( correctOrtrying == 1 ) {

				if ( whichmethod == 1 ) {
					successes[time]++;
				}
				else {
					successes2[time]++;
				}
			}

			openfileMWrite();

			for ( slotscounter = 0; slotscounter < 12; slotscounter++ ) {
				addRecord( tries[slotscounter], successes[slotscounter], tries2[slotscounter], successes2[slotscounter] );
			}
			closefileMWrite();
		}

		/**
		 * Same read-modify-write for the hour file; time is a slot 0-11, so callers pass the hour
		 * minus one.
		 */
		public void writehistoryfileH ( final int whichmethod, final int correctOrtrying, final int time ) {
			int slotscounter;
			readhistoryfileH();

			if ( whichmethod == 1 ) {
				tries[time]++;
			}
			else {
				tries2[time]++;
			}

			if ( correctOrtrying == 1 ) {

				if ( whichmethod == 1 ) {
					successes[time]++;
				}
				else {
					successes2[time]++;
				}
			}
			openfileHWrite();
			for ( slotscounter = 0; slotscounter < 12; slotscounter++ ) {
				addRecord( tries[slotscounter], successes[slotscounter], tries2[slotscounter], successes2[slotscounter] );
			}
			closefileHWrite();
		}

		/**
		 * Fills the shared arrays from the open input, line t into slot t. Each line is split at
		 * its first three commas; example "7,3,2,1" gives tries 7, successes 3, tries2 2 and
		 * successes2 1.
		 */
		public void readRecords ( final int whichfile ) {
			int t = -1;
			int pos, posprevious;
			int lineLength = 0;

			while ( input.hasNextLine() ) {
				t++;
				final String line = input.nextLine();
				lineLength = line.length();
				int done = 0;
				String field;
				posprevious = 0;
				pos = 0;
				if ( ( lineLength > 0 ) ) {

					// consume tries
					while ( done == 0 ) {

						// Walks one character at a time until a comma; pos ends just past that
						// comma and the next field starts at posprevious.
						if ( line.substring( pos, pos + 1 ).equals( "," ) == true ) {
							done = 1;

							field = line.substring( posprevious, pos );

							tries[t] = Integer.parseInt( field );
							posprevious = pos + 1;
						}
						pos++;
					}

				}

				done = 0;

				// consume successes
				if ( ( lineLength > 0 ) ) {
					while ( done == 0 ) {
						if ( line.substring( pos, pos + 1 ).equals( "," ) == true ) {
							done = 1;

							field = line.substring( posprevious, pos );

							successes[t] = Integer.parseInt( field );
							posprevious = pos + 1;
						}
						pos++;
					}
				}

				done = 0;
				// consume tries2
				if ( ( lineLength > 0 ) ) {
					while ( done == 0 ) {
						if ( line.substring( pos, pos + 1 ).equals( "," ) == true ) {
							done = 1;

							field = line.substring( posprevious, pos );

							tries2[t] = Integer.parseInt( field );
							posprevious = pos + 1;
						}
						pos++;
					}
				}

				// consume successes2
				if ( ( lineLength > 0 ) ) {

					// The last field runs from just after the third comma to the end of the line.
					field = line.substring( posprevious, lineLength );

					successes2[t] = Integer.parseInt( field );
				}

			}

			// An empty file or empty last line resets the history
			if ( lineLength == 0 ) {
				// lineLength holds the length of the last line only, so an empty line in the
				// middle does not trigger this reset.
				initialiseHistory( whichfile );
			}
		}

		/**
		 * Formats one "a,b,c,d" line through this instance's own output.
		 */
		public void addRecord ( final int tries, final int successes, final int tries2, final int successes2 ) {

			final HistoryRecord oneHRecord = new HistoryRecord();
			oneHRecord.setTries( tries );
			oneHRecord.setSuccesses( successes );
			oneHRecord.setTries2( tries2 );
			oneHRecord.setSuccesses2( successes2 );

			// If the file could not be opened, output is null and the resulting
			// NullPointerException is caught here, so the record is lost with no message.
			try {
				output.format( "%d,%d,%d,%d\n", oneHRecord.getTries(), oneHRecord.getSuccesses(), oneHRecord.getTries2(),
						oneHRecord.getSuccesses2() );
			}
			catch ( final Exception e ) {
			}
		}

		/**
		 * Each HistoryData has its own Formatter, apart from the frame's output field, so
		 * initialiseHistory's fresh HistoryData writes through its own.
		 */
		private Formatter output;
	}// End class HistoryData

	/**
	 * Value holder that addRecord fills and reads back to format one history line.
	 */
	class HistoryRecord {
		private int	tries,
					successes,
					tries2,
					successes2;

		public HistoryRecord () {
			this( 0, 0, 0, 0 );
		}

		public HistoryRecord ( final int tries, final int successes, final int tries2, final int successes2 ) {
			setTries( tries );
			setSuccesses( successes );
			setTries2( tries2 );
			setSuccesses2( successes2 );
		}

		public void setTries ( final int tries ) {
			this.tries = tries;
		}

		public int getTries () {
			return tries;
		}

		public void setSuccesses ( final int successes ) {
			this.successes = successes;
		}

		public int getSuccesses () {
			return successes;
		}

		public void setTries2 ( final int tries2 ) {
			this.tries2 = tries2;
		}

		public int getTries2 () {
			return tries2;
		}

		public void setSuccesses2 ( final int successes2 ) {
			this.successes2 = successes2;
		}

		public int getSuccesses2 () {
			return successes2;
		}
	}

	// Minute hand: 30 degrees per five-minute slot
	public class bigTurningCanvas
			extends
			JLabel {

		private int angle;

		@Override
		public void paintComponent ( final Graphics g ) {
			super.paintComponent( g );
			final Graphics2D g1 = (Graphics2D) g;
			// Thirty degrees per five-minute slot; example: slot 3 (15 minutes) turns the icon 90
			// degrees, clockwise on screen since Java2D's y axis points down.
			angle = minutetime * 30;
			// The pivot is the icon centre, which matches the label centre because both are scaled
			// from the same 200x200 design size.
			g1.rotate( Math.toRadians( angle ), bigIcon.getIconWidth() / 2, bigIcon.getIconHeight() / 2 );
			bigIcon.paintIcon( this, g1, 0, 0 );
		}
	}

	// Plays the "try again" sound in a background thread
	class again
			implements
			Runnable {
		@Override
		public void run () {
			try {
				// wait blocks answer clicks for about 1.4 seconds while the sound plays, or until
				// exithelp when the help was opened meanwhile.
				wait = true;

				Sound.play( "Files/Sounds/again.wav" );

				Thread.sleep( 1400 );

				wait = isgivinghelp;
			}// try

			catch ( final Exception exception ) {
			}
		}
	}

	// Plays spoken instructions and help in a background thread
	class giveinstructions
			implements
			Runnable {
		@Override
		public void run () {
			// Blocks answers and help choices while speaking; the exit-help button is disabled too
			// so help cannot close mid-speech.
			wait = true;
			texthelpchoiceLabel[0].setEnabled( false );
			texthelpchoiceLabel[1].setEnabled( false );
			exithelpb.setEnabled( false );

			try {
				// Teacher prompt: one sound, then 2.5 seconds before the buttons are enabled
				// again.
				if ( theinstruction == 1 ) {
					Sound.play( "Files/LSounds/clickteacher.wav" );

					Thread.sleep( 2500 );
				}

				if ( theinstruction == 2 ) {
					isgivinghelp = true;
				}

				if ( theinstruction == 3 ) {
					// The minute slot is 0-11 and the hour 1-12.
					final int minuteslot = minutetime;
					final int hournumber = hourtime;
					// gostep 1 speaks the hour reading: for a whole hour, the hour number around
					// houris.wav and then exactly.wav; otherwise the current hour and the next
					// hour joined by ke.wav.
					if ( gostep == 1 ) {
						if ( minuteslot == 0 ) {
							Sound.play( "Files/LSounds/hourexact.wav" );
							Thread.sleep( 3000 );
							String text = Integer.toString( hournumber );

							Sound.play( "Files/Sounds/N" + text + ".wav" );
							Thread.sleep( 1000 );

							Sound.play( "Files/LSounds/houris.wav" );
							Thread.sleep( 800 );
							// For hours 1, 3 and 4 the second mention plays the NF-prefixed file
							// instead of the N one.
							if ( hournumber == 1 | hournumber == 3 | hournumber == 4 ) {
								Sound.play( "Files/Sounds/NF" + text + ".wav" );
							}
							else {
								Sound.play( "Files/Sounds/N" + text + ".wav" );
							}
							Thread.sleep( 800 );

							Sound.play( "Files/LSounds/exactly.wav" );
							Thread.sleep( 800 );
						}
						if ( minuteslot > 0 ) {

							Sound.play( "Files/LSounds/hour1.wav" );
							Thread.sleep( 3000 );
							String text = Integer.toString( hournumber );
							if ( hournumber == 0 ) {
								text = "12";
							}
							String nexttext = Integer.toString( hournumber + 1 );
							if ( hournumber == 12 ) {
								nexttext = "1";
							}
							Sound.play( "Files/Sounds/N" + text + ".wav" );
							Thread.sleep( 1200 );
							Sound.play( "Files/LSounds/ke.wav" );
							Thread.sleep( 400 );
							Sound.play( "Files/Sounds/N" + nexttext + ".wav" );
							Thread.sleep( 800 );
							Sound.play( "Files/LSounds/houris.wav" );
							Thread.sleep( 800 );
							if ( hournumber == 1 | hournumber == 3 | hournumber == 4 ) {
								Sound.play( "Files/Sounds/NF" + text + ".wav" );
							}
							else {
								Sound.play( "Files/Sounds/N" + text + ".wav" );
							}
							Thread.sleep( 800 );

							Sound.play( "Files/LSounds/ke.wav" );
							Thread.sleep( 400 );
						}
					}

					// gostep 2 speaks minute help: for slot 0 two fixed clips; otherwise clips
					// named by the slot number, then the minutes value built from fives.
					if ( gostep == 2 ) {
						if ( minuteslot == 0 ) {
							Sound.play( "Files/LSounds/min12.wav" );
							Thread.sleep( 2400 );

							Sound.play( "Files/LSounds/exactso.wav" );
							Thread.sleep( 3000 );
						}

						if ( minuteslot > 0 ) {

							Sound.play( "Files/LSounds/hour2.wav" );
							Thread.sleep( 3000 );
							String text = Integer.toString( minuteslot );
							Sound.play( "Files/Sounds/N" + text + ".wav" );

							Thread.sleep( 800 );
							Sound.play( "Files/LSounds/ke.wav" );
							Thread.sleep( 400 );

							if ( minuteslot == 1 | minuteslot == 3 | minuteslot == 4 ) {
								Sound.play( "Files/Sounds/NF" + text + ".wav" );
							}
							else {
								Sound.play( "Files/Sounds/N" + text + ".wav" );
							}

							Thread.sleep( 800 );
							Sound.play( "Files/LSounds/fores5iso.wav" );
							Thread.sleep( 1600 );

							int minansweradd;
							// Even slots speak the minutes in one clip, e.g. slot 8 plays N40; odd
							// slots speak the even value below plus N5, e.g. slot 7 plays N30 then
							// N5, and slot 1 only N5.
							if ( minuteslot % 2 == 0 ) {
								minansweradd = 5 * ( minuteslot );
								text = Integer.toString( minansweradd );
								Sound.play( "Files/Sounds/N" + text + ".wav" );
								Thread.sleep( 1000 );
								Sound.play( "Files/LSounds/houris.wav" );
								Thread.sleep( 1200 );
								Sound.play( "Files/LSounds/ke.wav" );
								Thread.sleep( 400 );
								minansweradd = 5 * ( minuteslot );
								text = Integer.toString( minansweradd );
								Sound.play( "Files/Sounds/N" + text + ".wav" );
								Thread.sleep( 1000 );

							}
							else {
								minansweradd = 5 * ( minuteslot - 1 );
								if ( minuteslot > 1 ) {
									text = Integer.toString( minansweradd );
									Sound.play( "Files/Sounds/N" + text + ".wav" );
									Thread.sleep( 1000 );
								}
								Sound.play( "Files/Sounds/N5.wav" );
								Thread.sleep( 1000 );
								Sound.play( "Files/LSounds/houris.wav" );
								Thread.sleep( 900 );
								Sound.play( "Files/LSounds/ke.wav" );
								Thread.sleep( 400 );
								minansweradd = 5 * ( minuteslot - 1 );
								if ( minuteslot > 1 ) {
									text = Integer.toString( minansweradd );
									Sound.play( "Files/Sounds/N" + text + ".wav" );
									Thread.sleep( 1000 );
								}
								Sound.play( "Files/Sounds/N5.wav" );
								Thread.sleep( 1000 );
							}

						}
					}

				}
				// Re-enabled for any instruction value once the speech finishes without an
				// exception.
				exithelpb.setEnabled( true );
				// Only runs for instructions 3 and 1 re-enable the help choices. Instruction 1 clears
				// wait; the clock help keeps it until exithelp closes the help.
				if ( theinstruction == 3 ) {
					texthelpchoiceLabel[0].setEnabled( true );
					texthelpchoiceLabel[1].setEnabled( true );
					wait = isgivinghelp;
				}
				if ( theinstruction == 1 ) {

					instructions1b.setEnabled( true );
					teacherb.setEnabled( true );
					instructions2b.setEnabled( true );

					wait = false;
					exithelpb.setEnabled( true );
					texthelpchoiceLabel[0].setEnabled( true );
					texthelpchoiceLabel[1].setEnabled( true );

				}
			}// try

			catch ( final Exception exception ) {
			}
		}
	}

	// Hour hand: 30 degrees per hour plus a step for the minutes
	public class smallTurningCanvas
			extends
			JLabel {
		/**
		 * Recomputed on every paint from hourtime and minutetime, so these fields carry nothing
		 * between paints.
		 */
		private int	initialAngle,
					angle;

		@Override
		public void paintComponent ( final Graphics g ) {
			super.paintComponent( g );
			final Graphics2D g1 = (Graphics2D) g;

			angle = 0;
			// 30 degrees per hour plus a step for the minutes: slots 1-2 add 6, 3-5 add 10, 6-8
			// add 15, 9-11 add 16. Example 4:40 (slot 8) gives 120 + 15 = 135 degrees; hour 12
			// gives 360, the same as 0.
			initialAngle = 30 * hourtime;
			if ( minutetime > 0 & minutetime <= 2 ) {
				angle = 6;
			}
			if ( minutetime > 2 & minutetime < 6 ) {
				angle = 10;
			}
			if ( minutetime >= 6 & minutetime <= 8 ) {
				angle = 15;
			}
			if ( minutetime > 8 ) {
				angle = 16;
			}
			angle = initialAngle + angle;

			// The pivot is the 120x120 icon's centre, matching the label centre.
			g1.rotate( Math.toRadians( angle ), smallIcon.getIconWidth() / 2, smallIcon.getIconHeight() / 2 );
			smallIcon.paintIcon( this, g1, 0, 0 );
		}
	}

	// Speaks the current time
	class saytime
			implements
			Runnable {
		@Override
		public void run () {
			try {
				wait = true;
				instructions1b.setEnabled( false );
				String text;
				// Hours 1, 3 and 4 use the NF-prefixed clip, other hours the N one.
				if ( hourtime == 1 | hourtime == 3 | hourtime == 4 ) {
					text = "F" + Integer.toString( hourtime );
				}
				else {
					text = Integer.toString( hourtime );
				}
				Sound.play( "Files/Sounds/N" + text + ".wav" );
				Thread.sleep( 900 );
				if ( minutetime > 0 ) {
					Sound.play( "Files/LSounds/ke.wav" );
					Thread.sleep( 300 );
					int addfive = 0;
					// An odd slot is spoken as the even value below plus five: slot 7 plays N30
					// then N5. minutetime itself is decremented, so after this run the shared
					// minute slot, read by the hands and answer checks, is one lower.
					if ( minutetime % 2 == 1 ) {
						minutetime--;
						addfive = 1;
					}
					if ( minutetime != 0 ) {
						final String minuteText = Integer.toString( minutetime * 5 );
						Sound.play( "Files/Sounds/N" + minuteText + ".wav" );
						Thread.sleep( 1000 );
					}
					if ( addfive != 0 ) {
						Sound.play( "Files/Sounds/N5.wav" );
						Thread.sleep( 1000 );
					}
				}
				Thread.sleep( 500 );
			}
			catch ( final Exception exception ) {
			}
			// Runs even when speech fails; instructions1b and teacherb come back only while
			// picturesinboxes is under 5.
			wait = false;
			if ( picturesinboxes < 5 ) {
				instructions1b.setEnabled( true );
				teacherb.setEnabled( true );
			}
		}
	}

	// Plays "bravo", then ends the round or moves on to the second method
	class ending
			implements
			Runnable {
		@Override
		public void run () {
			try {
				// Only the sound and its pause run on this thread. The screen and the wait and mode
				// flags change on the event thread, which also takes the clicks.
				SwingUtilities.invokeAndWait( () -> {
					wait = true;
					instructions1b.setEnabled( false );
					instructions2b.setEnabled( false );
					teacherb.setEnabled( false );
					setminutebuttonsNotenabled();
					sethourbuttonsNotenabled();

					minuteLabel.setIcon( gchourIcon );
					hourLabel.setIcon( gchourIcon );
				} );
				Sound.play( "Files/Sounds/bravo.wav" );
				Thread.sleep( 1000 );
				SwingUtilities.invokeAndWait( () -> {
					// Minutes below 35 in the first method end the round: screen cleared, home
					// enabled, wait cleared.
					if ( minutetime < 7 & !secondmethod ) {
						clearScreenOfplay();
						//
						teacherb.setEnabled( false );
						homeb.setEnabled( true );
						wait = false;
					}

					// This test runs before the switch below, so a round entering the second
					// method is not cleared by the same run; a finished second method is cleared
					// and leaves wait set until exithelp clears it through Home or the next Play.
					if ( secondmethod ) {
						clearScreenOfplay();
					}

					// 35 minutes or more continue into "minutes to the next hour", reusing the
					// same hourtime and minutetime.
					if ( minutetime > 6 & !secondmethod ) {
						teacherb.setEnabled( true );
						secondmethod = true;

						preparececondmethod();
					}
				} );
			}
			catch ( final Exception e ) {
			}
		}
	}
}
