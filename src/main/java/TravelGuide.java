/*
 * Runs the app as a small state machine. handleInput is called by each screen on key release; it
 * either switches straight to a screen that already exists, or sets a numeric state, shows the
 * shared loading screen and starts a new worker thread. The worker's run method builds the screen
 * for that state and makes it current. The constructor starts the repaint thread and the first
 * worker with state 0, which builds the title, main menu, error and about screens once. Later
 * screens are created on each visit and freed through releaseScreens.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class TravelGuide extends MIDlet implements Runnable 
{
	private Display display;

	// screens
	private IntroScreen introScreen;
	private ImagePanel titleScreen;
	private MainMenu mainMenu;
	private DetailScreen infoScreen;
	private DetailScreen foodScreen;
	private TextListScreen errorScreen;
	private TextScroller aboutScreen;
	private PhraseBook phraseMenu;
	private InfoPage phraseDetail;
	private CategoryMenu foodMenu;
	private LoadingScreen loadingScreen;
	
	// application states
	private int state = 0;
	/**
	 * Index of the chosen main-menu item. State 1 also uses it to build file names, so menu order
	 * must match the numbering of the sight resources.
	 */
	private int sightIndex = 0;
	private String selectedName = "";
	
	// background thread
	private Thread worker = null;
	
	// repaint thread
	private RepaintThread repaintThread;
	
	/**
	 * Filled from the MIDlet-Name property in state 0 and used as the main menu title.
	 */
	private String appName = "";
	
	public TravelGuide() 
	{
		display = Display.getDisplay(this);
		repaintThread = new RepaintThread(display);
		// Started before any screen exists. The loop only sleeps while the current displayable is
		// not an AppCanvas.
		repaintThread.start();

		// 12 frames, each 30 pixels wide, laid out in 3 rows, which gives 4 frames per row. This
		// screen is shown while each worker builds the next screen.
		loadingScreen = new LoadingScreen("/loading.png", 30, 12, 0xffffff, 3);
		loadingScreen.setTitleText("Loading, please wait ...");
		loadingScreen.setApp(this);
		
		// display loader screen
		display.setCurrent(loadingScreen);
		
		state = 0;
		// state must be set before the thread starts, because run reads it once on entry and picks
		// a single branch.
		worker = new Thread(this);
		worker.start();
	}

	public void run()
	{
		if (state == 0)
		{
			try 
			{
				// If reading the property throws, a fixed name is used instead.
				appName = this.getAppProperty("MIDlet-Name");
			} 
			catch (Exception e) 
			{
				appName = "Pocket Travel Guide";
			}
			
			// splash screen
			titleScreen = new ImagePanel();
			try
			{
				titleScreen.background = Image.createImage("/splash.png");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			titleScreen.setApp(this);
			titleScreen.setLeftLabel("Continue");
			
			// menu screen
			mainMenu = new MainMenu();
			// Reads the menu file and the item icons inside the worker, so the loading animation
			// keeps playing during the load.
			mainMenu.loadMenu();
			mainMenu.setTitleText(appName);
			mainMenu.setLeftLabel("Options");
			mainMenu.setRightLabel("Exit");
			mainMenu.enablePopup(true);	
			mainMenu.addPopupItem("Select");
			mainMenu.addPopupItem("About");
			mainMenu.addPopupItem("Exit");
			mainMenu.setApp(this);
			
			// error screen
			errorScreen = new TextListScreen();
			errorScreen.setTitleText("Error");
			errorScreen.setRightLabel("Back");
			errorScreen.setApp(this);
			
			// about screen
			aboutScreen = new TextScroller();
			aboutScreen.setTitleText("About");
			String aboutText = "This application is brought to you by Example Studio Ltd.\n\n" +
				"For more information visit www.studio.example or contact us on mobile@studio.example";
			// Constructing MainMenu earlier loads Resources.bodyFont, which this line needs. The
			// text is wrapped to the screen width minus both margins and then split into lines.
			aboutScreen.lines = CsvParser.splitOn("\n", Resources.bodyFont.wrapText(aboutText, aboutScreen.getWidth() - (aboutScreen.margin << 1)));
			aboutScreen.setRightLabel("Back");
			aboutScreen.setApp(this);
			
			// display title
			display.setCurrent(titleScreen);
		}
		// display sight information
		else if (state == 1)
		{
			// release previous screens
			releaseScreens();
			
			infoScreen = new DetailScreen();
			infoScreen.setRightLabel("Back");
			infoScreen.setApp(this);
			infoScreen.setTitleText(selectedName);
			infoScreen.headerTitle = selectedName;
			// Both paths come from the menu index. Index 3 gives /sight3.txt and
			// /titles/sight3.png.
			String textPath = "/sight" + sightIndex + ".txt";
			String imagePath = "/titles/sight" + sightIndex + ".png";
			infoScreen.setLoadHint(textPath, imagePath);
			
			// read sight text and title image
			infoScreen.lines = CsvParser.splitOn("\n", Resources.bodyFont.wrapText(CsvParser.readResource(textPath), infoScreen.getWidth() - (infoScreen.textX << 1)));
			// loadImage returns null if the image can't be loaded.
			infoScreen.headerImage = MenuScreen.loadImage(imagePath);
			infoScreen.loadContent();
			
			// display detail screen
			display.setCurrent(infoScreen);
		}	
		// load phrase book
		else if (state == 4)
		{
			// release previous screens
			releaseScreens();
			
			phraseMenu = new PhraseBook();
			phraseMenu.setLeftLabel("Select");
			phraseMenu.setRightLabel("Back");
			phraseMenu.setTitleText("Phrase Book");
			phraseMenu.setApp(this);
			phraseMenu.loadContent();
			
			display.setCurrent(phraseMenu);
		}
		// display phrases
		else if (state == 5)
		{
			// release handle
			if (phraseDetail != null)
			{
				// Only the previous detail page is freed here. phraseMenu is kept so that Back can
				// return to it.
				phraseDetail.unloadContent();
				phraseDetail = null;
			}
			
			phraseDetail = new InfoPage();
			phraseDetail.setRightLabel("Back");
			phraseDetail.setTitleText(phraseMenu.getSelectedText());
			phraseDetail.setApp(this);
			// The file name comes from the section chosen in the phrase book.
			phraseDetail.resourcePath = "/pb/" + phraseMenu.getSelectedSection() + ".csv";
			phraseDetail.sectionIndex = phraseMenu.getSelectedPhrase();
			phraseDetail.loadContent();
			display.setCurrent(phraseDetail);
		}
		// load sub-category
		else if (state == 7)
		{
			// release resources
			releaseScreens();
			
			foodMenu = new CategoryMenu();
			foodMenu.loadContent();
			foodMenu.setLeftLabel("Select");
			foodMenu.setRightLabel("Back");
			foodMenu.setApp(this);
			
			display.setCurrent(foodMenu);
		}
		// display category information
		else if (state == 8)
		{
			// This state does not call releaseScreens, so foodMenu stays alive and Back can return
			// to it. The previous foodScreen is simply replaced.
			foodScreen = new DetailScreen();
			foodScreen.headerTitle = foodMenu.getSelectedLabel();
			foodScreen.setRightLabel("Back");
			foodScreen.setApp(this);
			foodScreen.setTitleText(foodMenu.getSelectedLabel());
			
			// set contents
			String text = foodMenu.getSelectedContent();
			
			foodScreen.lines = CsvParser.splitOn("\n", Resources.bodyFont.wrapText(text, foodScreen.getWidth() - (foodScreen.textX << 1)));
			foodScreen.loadContent();
			foodScreen.headerImage = foodMenu.iconImage;
			// loadContent runs again once the header image is set, so the layout includes the image.
			foodScreen.loadContent();
			
			display.setCurrent(foodScreen);
		}
		// exit
		else if (state == 666)
		{	
			// clean up resource
			releaseScreens();

			// The intro screen calls quit after 5000 ms or on any key press.
			introScreen = new IntroScreen(this, 5000);
			try
			{
				introScreen.topImage = Image.createImage("/handyx.png");
				introScreen.bottomImage = Image.createImage("/handyx_msg.png");
			}
			catch (Exception e) {}
			display.setCurrent(introScreen);
		}
	}
	
	/**
	 * Release screens and clean up resources
	 */
	private void releaseScreens()
	{
		// clean up resource
		if (phraseMenu != null)
		{
			phraseMenu.unloadContent();
			phraseMenu = null;
		}
		
		if (phraseDetail != null)
		{
			phraseDetail.unloadContent();
			phraseDetail = null;
		}
		
		if (infoScreen != null)
		{
			infoScreen.unloadContent();
			infoScreen = null;
		}
        
		if (foodMenu != null)
		{
			foodMenu.unloadContent();
			foodMenu = null;
		}

		if (foodScreen != null)
		{
			foodScreen.unloadContent();
			foodScreen = null;
		}
		
		// After the references are cleared, this asks the VM to reclaim the released screens.
		System.gc();
	}
	
	/**
	 * Handle key events
	 * @param caller Object that originated this event
	 * @param eventCode Key code, or MenuScreen.selectKey for a popup selection
	 * @param gameAction Game action of the key, or -1 for a popup selection
	 */
	public final void handleInput(Displayable caller, int eventCode, int gameAction)
	{
		// title screen
		if (caller == titleScreen)
		{
			// Continue, key 5 and fire all lead from the splash screen to the main menu.
			if (eventCode == SoftKeys.leftSoftKey || eventCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE)
			{
				display.setCurrent(mainMenu);
				return;
			}
		}
		// main menu 
		else if (caller == mainMenu)
		{
			// exit 
			if (eventCode == SoftKeys.rightSoftKey)
			{
				// The right soft key (Exit) leads to the same exit state as the popup's Exit item.
				display.setCurrent(loadingScreen);
				state = 666;
				worker = new Thread(this);
				worker.start();
				return;
			} 
			// select 
			else if ((eventCode == MenuScreen.selectKey && mainMenu.getSelectedItem().equals("Select")) || gameAction == Canvas.FIRE || eventCode == Canvas.KEY_NUM5)
			{
				// The item is matched by its displayed name. Any other item counts as a sight and
				// opens through state 1.
				if (mainMenu.getSelectedName().equals("Phrase Book"))
				{
					// show loading screen
					display.setCurrent(loadingScreen);
					state = 4;
					worker = new Thread(this);
					worker.start();					
				}
				else if (mainMenu.getSelectedName().startsWith("Food"))
				{
					// show loading screen
					display.setCurrent(loadingScreen);
					state = 7;
					worker = new Thread(this);
					worker.start();					
				}
				else
				{
					// The selection is copied into fields here because the worker reads them
					// later, on its own thread.
					sightIndex = mainMenu.getSelectedIndex();
					selectedName = mainMenu.getSelectedName();
					
					// show loading screen
					display.setCurrent(loadingScreen);
					state = 1;
					worker = new Thread(this);
					worker.start();
				}
			}
			// about
			else if ((eventCode == MenuScreen.selectKey) && mainMenu.getSelectedItem().equals("About"))
			{
				display.setCurrent(aboutScreen);
			}
			// exit
			else if (eventCode == MenuScreen.selectKey && mainMenu.getSelectedItem().equals("Exit"))
			{
				display.setCurrent(loadingScreen);
				state = 666;
				worker = new Thread(this);
				worker.start();
			}
		}
		// info screen 
		else if (caller == infoScreen)
		{
			if (eventCode == SoftKeys.rightSoftKey)
			{
				display.setCurrent(mainMenu);
				return;
			}
			else if (eventCode == SoftKeys.leftSoftKey)
			{
				// show loading screen
				display.setCurrent(loadingScreen);
				state = 6;
				worker = new Thread(this);
				worker.start();
			}
		}
		// text screens
		else if (caller == errorScreen)
		{
			if (eventCode == SoftKeys.rightSoftKey)
			{
				display.setCurrent(mainMenu);
				return;
			}
		}
		else if (caller == aboutScreen)
		{
			if (eventCode == SoftKeys.rightSoftKey)
			{
				display.setCurrent(mainMenu);
				return;
			}
		}
		// phrase book menu
		else if (caller == phraseMenu)
		{
			// -1: list of sections is shown
			if (phraseMenu.currentSection == -1)
			{
				// back
				if (eventCode == SoftKeys.rightSoftKey)
				{
					display.setCurrent(mainMenu);
					return;					
				}
				// open
				else if (eventCode == SoftKeys.leftSoftKey || gameAction == Canvas.FIRE || eventCode == Canvas.KEY_NUM5)
				{
					// Sections open in place on the same screen, with no worker thread or loading
					// screen.
					phraseMenu.openSection(phraseMenu.getSelectedSection());
				}
			}
			else
			{
				// back
				if (eventCode == SoftKeys.rightSoftKey)
				{
					// -1 takes the phrase book back to its list of sections.
					phraseMenu.openSection(-1);
					return;					
				}
				// view info
				else if (eventCode == SoftKeys.leftSoftKey || gameAction == Canvas.FIRE || eventCode == Canvas.KEY_NUM5)
				{
					// show loading screen
					loadingScreen.caption = "";
					loadingScreen.setRightLabel("");
					display.setCurrent(loadingScreen);
					state = 5;
					worker = new Thread(this);
					worker.start();					
				}				
			}
		}
		else if (caller == phraseDetail)
		{
			if (eventCode == SoftKeys.rightSoftKey)
			{
				// The phrase book keeps its open section, because state 5 did not release it.
				display.setCurrent(phraseMenu);
				return;
			}			
		}
		else if (caller == foodMenu)
		{
			if (eventCode == SoftKeys.leftSoftKey || gameAction == Canvas.FIRE || eventCode == Canvas.KEY_NUM5)
			{
				// show loading screen, so a second select can't start another worker
				display.setCurrent(loadingScreen);
				state = 8;
				worker = new Thread(this);
				worker.start();					
			}
			else if (eventCode == SoftKeys.rightSoftKey)
			{
				display.setCurrent(mainMenu);
				return;				
			}			
		}
		else if (caller == foodScreen)
		{
			// back to category list
			if (eventCode == SoftKeys.rightSoftKey)
			{
				// foodMenu is still alive here, because state 8 does not release it.
				display.setCurrent(foodMenu);
			}			
		}
	}	

	public void startApp() 
	{
		
	}
	
	public void pauseApp()
	{
	}
	
	/**
	 * Runs destroyApp first, so the repaint thread is told to stop before the MIDlet reports that
	 * it has ended.
	 */
	public final void quit()
	{
		destroyApp(false);
		notifyDestroyed();
	}

	/**
	 * This only sets the flag. The repaint loop ends the next time it checks the flag.
	 */
	public synchronized void destroyApp(boolean unconditional) 
	{
		// stop threads
		repaintThread.stopped = true;			
	}	
}
