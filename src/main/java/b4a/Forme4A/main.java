/*
 * Runs a single-screen Android scoring terminal for a judge. The judge's technique and execution
 * scores start at saved maxima and drop by one or by a set penalty. The totals are sent over a TCP
 * socket as a fixed-width text record. Records from every judge come back and fill a feedback
 * panel, along with a high/low rating of this judge's own scores. Three full-screen panels
 * (parameters, operation, feedback) are switched by making one visible and hiding the others. The
 * lifecycle code waits for the first layout pass, builds the activity BA and raises
 * "activity_create" and "activity_resume", which reach the static "_"-prefixed handlers below.
 * Those handlers share state through static fields and through the view wrappers held by
 * mostCurrent.
 */
package b4a.Forme4A;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity that hosts the scoring screen and forwards Android lifecycle, menu and key callbacks to
 * the static handlers as named BA events.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground. onCreate and onResume set it and onPause clears it, so
	 * static handlers must only run while an instance is active, or their view accesses hit null.
	 */
	public static main mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured layout, so the create sequence runs
	 * once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process. It decides
	 * whether processBA is built and is passed to _activity_create as its firsttime flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the socket, streams, media player and timer are created
     * only once per process, even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate to hide the status bar.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weakly held instance that paused without finishing. A later onCreate finishes it, so two
     * instances never stay alive together; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

	
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Set first so WaitForLayout and afterFirstLayout can tell whether this instance is still
        // the current one.
        mostCurrent = this;
		// Only the first creation builds the process-wide BA, loads the event subs and records the
		// screen density; later creations instead close any leftover paused instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.Forme4A", "b4a.Forme4A.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
		// Drops the link to the old activity BA until afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Starts polling every 5 ms for the layout to be measured, because views cannot be sized
		// before that.
		BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is still 0, and stops when the work is
	 * already done or no instance is current. It then fixes the layout params to the measured size
	 * and hands control to afterFirstLayout.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout to its measured pixel size so later layout code sees fixed
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced by a newer onCreate before its layout finished does nothing.
        if (this != mostCurrent)
			return;
		// Per-activity BA tied to the measured layout and to processBA; events raised here reach
		// the static handlers of this class.
		activityBA = new BA(this, layout, processBA, "b4a.Forme4A", "b4a.Forme4A.main");
        
        // Held through a weak reference so the process-wide BA does not keep this activity's BA
        // reachable.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before the layout file creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first creation only, and CREATE is raised with the
        // objects the shell needs before the activity wrapper is rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.Forme4A.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come before globals and activity_create, because _activity_create
        // uses _mediap and _astreams_newdata uses _timerchiudefb, both created there.
        initializeProcessGlobals();		
        // Creates fresh view wrappers that LoadLayout in _activity_create then binds to real
        // views.
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event, so every later creation receives firsttime = false.
		isFirst = false;
		// The create handler may have shown dialogs or been superseded, so the instance is checked
		// again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        // Resume is raised here directly because onResume skips posting ResumeMessage while
        // activityBA is still null.
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called by reflection so the options menu is rebuilt with the items that
				// activity_create added through addMenuItem.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu items in call order, creating the list on first use. onCreateOptionsMenu turns
	 * them into Android menu entries, and duplicates are kept.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
                }
            }
        catch (Exception e) {
        	e.printStackTrace();
        }
            // Returning false when no items were added means no options menu is shown.
            if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased, so "mnuParam" raises "mnuparam_click", which reaches
			// _mnuparam_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is routed to its own event instead of to the menu listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a matching sub exists, so focus changes cost nothing
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Raises "<eventName>_click" with the menu item's title as the sender, and always reports the
	 * click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of subExists lookups; null means not looked up yet, so each lookup happens
     * once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On Android 4.3 and later, Back is handed to the handler on a later message and
			// consumed at once. Other keys run synchronously and fall through to the default
			// handling only when the event returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result on Back
		 * finishes the activity, and false on any other key returns false so the caller applies
		 * the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key press: null or true consumes the key release, false passes it to
			// the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launching one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        
        
        // _activity is still null when the pause arrives before afterFirstLayout ran, and then no
        // pause event is raised.
        if (_activity == null)
            return;
        // Closes any open message box before the pause event.
        Msgbox.dismiss(true);
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed; _activity_pause ends the whole application when it
        // is true.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With no current instance, queued ResumeMessage runs and WaitForLayout polls stop doing
        // work.
        mostCurrent = null;
        // Only an instance that may come back is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets the paused instance once any instance is destroyed.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Resume is posted to run after the current message and raised only once create has
        // finished.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}
     /**
      * Carries a weak reference to the resumed instance and raises activity_resume only if that
      * instance is still current when the message runs.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Hands activity results to processBA, which dispatches them to whatever started the
		// request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Raises "globals", which runs _globals and resets per-activity state on every creation.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * True while some instance of this activity is between resume and pause.
     */
    public static boolean isAnyActivityVisible() {
return main.mostCurrent != null;}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Socket to the scoring server, created once per process and used by _connette and
 * _btexit_longclick.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _socketforme = null;
public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inputstream1 = null;
public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outputstream1 = null;
/**
 * Wraps the socket streams once connected; received data arrives in _astreams_newdata and scores
 * are written with Write.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btex1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btex5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bttec05 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bttec1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etarbitro = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbesec = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtecnica = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtotale = null;
public anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrazione = null;
public anywheresoftware.b4a.phone.Phone _orientazione = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mediap = null;
public anywheresoftware.b4a.objects.LabelWrapper _lborar = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _fig1 = null;
/**
 * Current technique, execution and total scores, reset by _new and lowered by the penalty buttons.
 */
public static int _puntitec = 0;
public static int _puntiexe = 0;
public static int _puntitot = 0;
/**
 * Starting technique and execution scores, read from or written to the parameters file.
 */
public static int _ptmax = 0;
public static int _pemax = 0;
/**
 * Penalty for a serious error, 5 or 3 depending on the ckegrave box.
 */
public static int _deltaerrgrave = 0;
/**
 * Judge number as text, used to build the sent record and to pick the highlighted result row.
 */
public static String _udg = "";
/**
 * Number of judges as text; "3", "5" or "7" select how many result rows are shown, and only "5" or
 * "7" enable the high/low rating.
 */
public static String _udg357 = "";
public static String _campo = "";
/**
 * Closes the feedback panel and resets the scores 30 000 ms after feedback arrives.
 */
public static anywheresoftware.b4a.objects.Timer _timerchiudefb = null;
public static String _stringaconn = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btparam = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btexit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_connect = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etmaxexe = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etmaxtec = null;
public anywheresoftware.b4a.objects.PanelWrapper _panpar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbudg = null;
public anywheresoftware.b4a.objects.PanelWrapper _panoper = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etcampo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ckfeedback = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btescefb = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresa1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresa2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresa3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresa4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresa5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresa6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresa7 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelfb = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb10 = null;
/**
 * True after a successful connect; gates feedback handling and re-enabling the send button.
 */
public static boolean _connesso = false;
public anywheresoftware.b4a.objects.EditTextWrapper _et357a = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb357 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imglogo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btconnect = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ckeldir = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ckegrave = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbvaludg = null;

/**
 * Runs _process_globals once per process, wrapping any checked exception in a RuntimeException.
 */
public static void initializeProcessGlobals() {
       if (processGlobalsRun == false) {
	   processGlobalsRun = true;
		try {
		        _process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
	   }
}
/**
 * Sets up the screen each time the activity is created. It loads the layout, loads or creates the
 * parameters file, applies the judge-count and own-judge display rules, positions the three
 * panels, adds the menu and resets the scores.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writeout = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _readerpar = null;
_writeout = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_readerpar = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// Bitmap used as the icon of the confirmation dialogs.
mostCurrent._fig1.Initialize(File.getDirAssets(),"android48.png");
Phone.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
// Binds the view wrappers created in _globals to the views of the "Forme" layout, so view calls
// must come after this line.
mostCurrent._activity.LoadLayout("Forme",mostCurrent.activityBA);
Phone.PhoneVibrate.Vibrate(processBA,500);
// Starts on the parameters panel, with the send button disabled until a connection exists.
mostCurrent._panpar.setVisible(Common.True);
mostCurrent._panoper.setVisible(Common.False);
mostCurrent._panelfb.setVisible(Common.False);
mostCurrent._bt2.setEnabled(Common.False);
mostCurrent._btconnect.setVisible(Common.False);
mostCurrent._ckfeedback.setChecked(Common.True);
mostCurrent._ckeldir.setChecked(Common.False);
_connesso = Common.False;
_mediap.Initialize();
// load the saved parameters, or create the file with the defaults
if (File.Exists(File.getDirDefaultExternal(),"par_forme.txt")) { 
// Lines are read in the fixed order campo, judge number, technique max, execution max, server
// address, judge count, error penalty, which is the same order the writers below use.
_readerpar.Initialize(File.OpenInput(File.getDirDefaultExternal(),"par_forme.txt").getObject());
_campo = _readerpar.ReadLine();
mostCurrent._etcampo.setText(_campo);
_udg = _readerpar.ReadLine();
mostCurrent._etarbitro.setText(_udg);
// Numbers are parsed as doubles and truncated, so "50" or "50.0" both give 50.
_ptmax = (int)(Double.parseDouble(_readerpar.ReadLine()));
mostCurrent._etmaxtec.setText(_ptmax);
_pemax = (int)(Double.parseDouble(_readerpar.ReadLine()));
mostCurrent._etmaxexe.setText(_pemax);
_stringaconn = _readerpar.ReadLine();
mostCurrent._et_connect.setText(_stringaconn);
mostCurrent._et357a.setText(_readerpar.ReadLine());
_udg357 = mostCurrent._et357a.getText();
_deltaerrgrave = (int)(Double.parseDouble(_readerpar.ReadLine()));
// Only a saved penalty of exactly 5 checks the box; 3 or any other value leaves it unchecked.
if (_deltaerrgrave==5) { 
mostCurrent._ckegrave.setChecked(Common.True);
 }else {
mostCurrent._ckegrave.setChecked(Common.False);
 };
_readerpar.Close();
}else {
// First run writes the defaults in the same seven-line order, so the next start reads them back:
// field 1, judge 1, maxima 50 and 50, a placeholder address, 5 judges and a penalty of 5.
_writeout.Initialize(File.OpenOutput(File.getDirDefaultExternal(),"par_forme.txt",Common.False).getObject());
_campo = "1";
_writeout.WriteLine(_campo);
mostCurrent._etcampo.setText(_campo);
_udg = "1";
_writeout.WriteLine(_udg);
mostCurrent._etarbitro.setText(_udg);
_ptmax = 50;
_writeout.WriteLine(BA.NumberToString(_ptmax));
mostCurrent._etmaxtec.setText(_ptmax);
_pemax = 50;
_writeout.WriteLine(BA.NumberToString(_pemax));
mostCurrent._etmaxexe.setText(_pemax);
_stringaconn = "192.168.1.xx";
_writeout.WriteLine(_stringaconn);
mostCurrent._et_connect.setText(_stringaconn);
mostCurrent._et357a.setText("5");
_writeout.WriteLine(mostCurrent._et357a.getText());
_udg357 = mostCurrent._et357a.getText();
_deltaerrgrave = 5;
mostCurrent._ckegrave.setChecked(Common.True);
_writeout.WriteLine(BA.NumberToString(_deltaerrgrave));
_writeout.Close();
};
// show only as many result rows as there are judges
switch (BA.switchObjectToInt(_udg357,"3","5","7")) {
case 0: {
mostCurrent._lbresa1.setVisible(Common.True);
mostCurrent._lbresa2.setVisible(Common.True);
mostCurrent._lbresa3.setVisible(Common.True);
mostCurrent._lbresa4.setVisible(Common.False);
mostCurrent._lbresa5.setVisible(Common.False);
mostCurrent._lbresa6.setVisible(Common.False);
mostCurrent._lbresa7.setVisible(Common.False);
 break;}
case 1: {
mostCurrent._lbresa1.setVisible(Common.True);
mostCurrent._lbresa2.setVisible(Common.True);
mostCurrent._lbresa3.setVisible(Common.True);
mostCurrent._lbresa4.setVisible(Common.True);
mostCurrent._lbresa5.setVisible(Common.True);
mostCurrent._lbresa6.setVisible(Common.False);
mostCurrent._lbresa7.setVisible(Common.False);
 break;}
case 2: {
mostCurrent._lbresa1.setVisible(Common.True);
mostCurrent._lbresa2.setVisible(Common.True);
mostCurrent._lbresa3.setVisible(Common.True);
mostCurrent._lbresa4.setVisible(Common.True);
mostCurrent._lbresa5.setVisible(Common.True);
mostCurrent._lbresa6.setVisible(Common.True);
mostCurrent._lbresa7.setVisible(Common.True);
 break;}
}
;
// highlight this judge's own result row
switch (BA.switchObjectToInt(_udg,"1","2","3","4","5","6","7")) {
case 0: {
mostCurrent._lbresa1.setTextColor(Colors.Magenta);
 break;}
case 1: {
mostCurrent._lbresa2.setTextColor(Colors.Magenta);
 break;}
case 2: {
mostCurrent._lbresa3.setTextColor(Colors.Magenta);
 break;}
case 3: {
mostCurrent._lbresa4.setTextColor(Colors.Magenta);
 break;}
case 4: {
mostCurrent._lbresa5.setTextColor(Colors.Magenta);
 break;}
case 5: {
mostCurrent._lbresa6.setTextColor(Colors.Magenta);
 break;}
case 6: {
mostCurrent._lbresa7.setTextColor(Colors.Magenta);
 break;}
}
;
// The operation panel fills the activity. Centred views get a left of (panel width − view width) /
// 2, so a 200-pixel label in a 480-pixel panel sits at 140.
int _left = mostCurrent._activity.getLeft();
int _top = mostCurrent._activity.getTop();
mostCurrent._panoper.setHeight(mostCurrent._activity.getHeight());
mostCurrent._panoper.setWidth(mostCurrent._activity.getWidth());
mostCurrent._panoper.setLeft(_left);
mostCurrent._panoper.setTop(_top);
mostCurrent._lb1.setTop(mostCurrent._panoper.getTop()+Common.DipToCurrent(5));
mostCurrent._lb1.setLeft((int) ((mostCurrent._panoper.getWidth()-mostCurrent._lb1.getWidth())/2.0));
mostCurrent._lbtotale.setLeft((int) ((mostCurrent._panoper.getWidth()-mostCurrent._lbtotale.getWidth())/2.0));
mostCurrent._imglogo.setLeft((int) ((mostCurrent._panoper.getWidth()-mostCurrent._imglogo.getWidth())/2.0));
mostCurrent._lbudg.setLeft((int) ((mostCurrent._panoper.getWidth()-mostCurrent._lbudg.getWidth())/2.0));
// Right-side buttons mirror the left margin of their left-side partner: with width 480, button 100
// and partner left 10, the left becomes 370.
mostCurrent._btex5.setLeft(mostCurrent._panoper.getWidth()-mostCurrent._btex5.getWidth()-mostCurrent._bttec05.getLeft());
mostCurrent._btex1.setLeft(mostCurrent._panoper.getWidth()-mostCurrent._btex1.getWidth()-mostCurrent._bttec1.getLeft());
mostCurrent._lb2.setLeft(mostCurrent._bttec05.getLeft());
mostCurrent._lbtecnica.setLeft(mostCurrent._bttec05.getLeft());
mostCurrent._lb3.setLeft(mostCurrent._btex5.getLeft());
mostCurrent._lbesec.setLeft(mostCurrent._btex5.getLeft());
// bt1 is placed at the bottom with a bottom gap equal to its own left margin, and bt2 takes the
// same top at the opposite side.
mostCurrent._bt1.setTop(mostCurrent._panoper.getHeight()-mostCurrent._bt1.getHeight()-mostCurrent._bt1.getLeft());
mostCurrent._bt2.setTop(mostCurrent._bt1.getTop());
mostCurrent._bt2.setLeft(mostCurrent._panoper.getWidth()-mostCurrent._bt2.getWidth()-mostCurrent._bt1.getLeft());
mostCurrent._lborar.setTop(mostCurrent._panoper.getHeight()-mostCurrent._lborar.getHeight());
mostCurrent._panpar.setLeft(_left);
mostCurrent._panpar.setTop(_top);
mostCurrent._panpar.setHeight(mostCurrent._activity.getHeight());
mostCurrent._panpar.setWidth(mostCurrent._activity.getWidth());
// Both panels share the same top, so measuring from panoper still places lb6 5 dip below the
// parameters panel's top.
mostCurrent._lb6.setTop(mostCurrent._panoper.getTop()+Common.DipToCurrent(5));
mostCurrent._lb6.setLeft((int) ((mostCurrent._panoper.getWidth()-mostCurrent._lb6.getWidth())/2.0));
mostCurrent._etcampo.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._etcampo.getWidth()-mostCurrent._lb8.getLeft());
mostCurrent._etarbitro.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._etarbitro.getWidth()-mostCurrent._lb7.getLeft());
mostCurrent._etmaxtec.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._etmaxtec.getWidth()-mostCurrent._lb4.getLeft());
mostCurrent._etmaxexe.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._etmaxexe.getWidth()-mostCurrent._lb5.getLeft());
mostCurrent._ckeldir.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._ckeldir.getWidth()-mostCurrent._ckfeedback.getLeft());
mostCurrent._ckegrave.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._ckegrave.getWidth()-mostCurrent._lb357.getLeft());
// This replaces the lborar top set above, using lb10's left as a bottom gap, and then stretches
// the footer across the parameters panel.
mostCurrent._lborar.setTop(mostCurrent._panpar.getHeight()-mostCurrent._lborar.getHeight()-mostCurrent._lb10.getLeft());
mostCurrent._lborar.setLeft(mostCurrent._panpar.getLeft());
mostCurrent._lborar.setWidth(mostCurrent._panpar.getWidth());
mostCurrent._btparam.setTop(mostCurrent._lborar.getTop()-mostCurrent._btparam.getHeight()-mostCurrent._btparam.getLeft());
mostCurrent._btexit.setTop(mostCurrent._btparam.getTop());
mostCurrent._btexit.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._btexit.getWidth()-mostCurrent._btparam.getLeft());
mostCurrent._btconnect.setLeft(mostCurrent._panpar.getWidth()-mostCurrent._btconnect.getWidth()-mostCurrent._lb10.getLeft());
mostCurrent._panelfb.setLeft(_left);
mostCurrent._panelfb.setTop(_top);
mostCurrent._panelfb.setHeight(mostCurrent._activity.getHeight());
mostCurrent._panelfb.setWidth(mostCurrent._activity.getWidth());
mostCurrent._lb9.setTop(mostCurrent._panelfb.getTop()+Common.DipToCurrent(5));
mostCurrent._lb9.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lb9.getWidth())/2.0));
mostCurrent._lbresa1.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbresa1.getWidth())/2.0));
mostCurrent._lbresa2.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbresa2.getWidth())/2.0));
mostCurrent._lbresa3.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbresa3.getWidth())/2.0));
mostCurrent._lbresa4.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbresa4.getWidth())/2.0));
mostCurrent._lbresa5.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbresa5.getWidth())/2.0));
mostCurrent._lbresa6.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbresa6.getWidth())/2.0));
mostCurrent._lbresa7.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbresa7.getWidth())/2.0));
mostCurrent._lbvaludg.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._lbvaludg.getWidth())/2.0));
mostCurrent._btescefb.setLeft((int) ((mostCurrent._panelfb.getWidth()-mostCurrent._btescefb.getWidth())/2.0));
// The close button's bottom gap equals lb9's top, which mirrors the title's spacing at the bottom.
mostCurrent._btescefb.setTop(mostCurrent._panelfb.getHeight()-mostCurrent._btescefb.getHeight()-mostCurrent._lb9.getTop());
mostCurrent._lbudg.setText(_udg);
// Menu event names become "mnuparam_click", "mnupunteggi_click" and "mnuconnect_click" through the
// listener's lowercasing.
mostCurrent._activity.AddMenuItem("Parametri/Esce","mnuParam");
mostCurrent._activity.AddMenuItem("Punteggi","mnuPunteggi");
mostCurrent._activity.AddMenuItem("Connetti","mnuConnect");
// Resets scores and result rows now that the maxima have been loaded.
_new();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Leaving by the user's choice ends the whole process, not just the activity.
if (_userclosed) { 
Common.ExitApplication();};
return "";
}
public static String  _activity_resume() throws Exception{
// A message box is shown on every resume, including the first.
Common.Msgbox("Sono pronto !","",mostCurrent.activityBA);
return "";
}
/**
 * Handles a feedback message of records such as "_ID1-G090-045-045_ID2-G088-044-044". It shows
 * each record in the row named by its id, tracks highs and lows of total, technique and execution,
 * and rates this judge's own scores against them. Feedback is handled only when the feedback box
 * is checked and a connection exists.
 */
public static String  _astreams_newdata(byte[] _buffer) throws Exception{
String[] _pl = null;
int _minexe = 0;
Regex.MatcherWrapper _m = null;
String _fbs = "";
int _i = 0;
int _j = 0;
String[] _idw = null;
String _fbg = "";
String _fbt = "";
String _fbe = "";
int _nfbg = 0;
int _nfbt = 0;
int _nfbe = 0;
int _maxtot = 0;
int _maxtec = 0;
int _mintot = 0;
int _maxexe = 0;
int _mintec = 0;
_pl = new String[0];
Arrays.fill(_pl,"");
_m = new Regex.MatcherWrapper();
// Received bytes are decoded as UTF-8; a record split across two reads is parsed as two separate
// pieces.
_fbs = Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
if (mostCurrent._ckfeedback.getChecked()) { 
if (_connesso) { 
mostCurrent._panpar.setVisible(Common.False);
mostCurrent._panoper.setVisible(Common.False);
mostCurrent._panelfb.setVisible(Common.True);
// Starting point for the running lowest execution score, above any three-digit score in the range
// seen here.
_minexe = 100;
// every judge's result begins with "_", so count them
_m = Regex.Matcher("_",_fbs);
_i = 0;
while (_m.Find()) {
_i = _i+1;
 }
;
Common.ToastMessageShow("Ricevuto "+BA.NumberToString(_i)+" UdG:"+_fbs,Common.False);
// highest and lowest total, technique and execution among the results
_maxtot = 0;
_mintot = 100;
_maxtec = 0;
_mintec = 100;
_maxexe = 0;
_pl = new String[0];
Arrays.fill(_pl,"");
// Splitting on "_" leaves an empty text at index 0, before the first "_", so the loop starts at 1
// and runs up to the number of "_" found.
_pl = Regex.Split("_",_fbs);
for (_j = 1; _j <= _i; _j++) {
// Pieces shorter than 16 characters are skipped, so the fixed substrings below never go out of
// range.
if (_j >= _pl.length || _pl[_j].length() < 16) {
continue;
}
_idw = Regex.Split("-",_pl[_j]);
// For "ID1-G090-045-045", characters 5–7 give "090", 9–11 give "045" and 13–15 give "045". This
// works only with a one-digit id.
_fbg = _pl[_j].substring(5,8);
_fbt = _pl[_j].substring(9,12);
_fbe = _pl[_j].substring(13,16);
// The first "-" field, such as "ID3", picks the row before the numbers are parsed, so every
// well-formed piece fills its row. An id outside ID1..ID7 fills no row, yet its numbers still count
// toward the highs and lows below.
switch (BA.switchObjectToInt(_idw[0],"ID1","ID2","ID3","ID4","ID5","ID6","ID7")) {
case 0: {
mostCurrent._lbresa1.setText(_pl[_j]);
 break;}
case 1: {
mostCurrent._lbresa2.setText(_pl[_j]);
 break;}
case 2: {
mostCurrent._lbresa3.setText(_pl[_j]);
 break;}
case 3: {
mostCurrent._lbresa4.setText(_pl[_j]);
 break;}
case 4: {
mostCurrent._lbresa5.setText(_pl[_j]);
 break;}
case 5: {
mostCurrent._lbresa6.setText(_pl[_j]);
 break;}
case 6: {
mostCurrent._lbresa7.setText(_pl[_j]);
 break;}
}
;
// A piece in the RED/BLU form, such as "ID1-G060-BLU-BLU", also has 16 characters, but "BLU"
// cannot be parsed. It lands in the catch after its row was filled, and counts toward no high or
// low.
try {
_nfbg = (int)(Double.parseDouble(_fbg));
_nfbt = (int)(Double.parseDouble(_fbt));
_nfbe = (int)(Double.parseDouble(_fbe));
} catch (NumberFormatException e) {
continue;
}
if (_nfbg>_maxtot) { 
_maxtot = _nfbg;
 };
if (_nfbg<_mintot) { 
_mintot = _nfbg;
 };
if (_nfbt>_maxtec) { 
_maxtec = _nfbt;
 };
if (_nfbt<_mintec) { 
_mintec = _nfbt;
 };
if (_nfbe>_maxexe) { 
_maxexe = _nfbe;
 };
// Clamps _nfbe to the running minimum, and the line after the rating stores it back. For
// executions 45, 44 and 46, _minexe goes 45, 44, 44, so "Esec.BASSO" compares with the lowest
// value seen so far.
if (_nfbe>=_minexe) { 
_nfbe = _minexe;
 };
// The rating is rebuilt for every parsed piece. Failed pieces change no extremes, so the text left
// after the loop reflects all parsed pieces.
if ((_udg357.equals("5")) || (_udg357.equals("7"))) { 
if (Common.Not(mostCurrent._ckeldir.getChecked())) { 
mostCurrent._lbvaludg.setText("Totale nella media");
mostCurrent._lbvaludg.setColor(Colors.Green);
if (_puntitot==_maxtot) { 
mostCurrent._lbvaludg.setText("Totale ALTO");
mostCurrent._lbvaludg.setColor(Colors.Red);
 };
// Checked after ALTO, so when every total is equal, such as 90 for all judges with this judge also
// at 90, the label ends as "Totale BASSO" in yellow.
if (_puntitot==_mintot) { 
mostCurrent._lbvaludg.setText("Totale BASSO");
mostCurrent._lbvaludg.setColor(Colors.Yellow);
 };
if (_puntitec==_maxtec) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Tec.ALTO");
 };
if (_puntitec==_mintec) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Tec.BASSO");
 };
if (_puntiexe==_maxexe) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Esec.ALTO");
 };
if (_puntiexe==_nfbe) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Esec.BASSO");
 };
 };
 };
_minexe = _nfbe;
 }
;
// Each handled message arms the timer, and its tick hides the feedback panel and resets the
// scores.
_timerchiudefb.Initialize(processBA,"TimerChiudeFB",30000);
_timerchiudefb.setEnabled(Common.True);
 };
 };
return "";
}
/**
 * After a confirmed reset, sending is re-enabled only when a connection exists.
 */
public static String  _bt1_longclick() throws Exception{
int _risposta = 0;
_risposta = Common.Msgbox2("Confermi azzeramento","Attenzione","OK","","NO",mostCurrent._fig1.getObject(),mostCurrent.activityBA);
if (_risposta==DialogResponse.POSITIVE) { 
_new();
if (_connesso) { 
mostCurrent._bt2.setEnabled(Common.True);};
 };
return "";
}
/**
 * Sends this judge's result after confirmation. Scores become "_ID" + judge + "-G" + total + "-" +
 * technique + "-" + execution, each padded to three digits: judge 3 with 90, 45, 45 gives
 * "_ID3-G090-045-045", which matches the offsets the feedback parser reads.
 */
public static String  _bt2_longclick() throws Exception{
int _risposta = 0;
String _inviaudg = "";
String _tot = "";
String _tec = "";
String _exe = "";
_risposta = Common.Msgbox2("Confermi Invio Dati","Attenzione","OK","","NO",mostCurrent._fig1.getObject(),mostCurrent.activityBA);
if (_risposta==DialogResponse.POSITIVE) { 
// Without an initialized stream nothing is sent and the send button stays as it was.
if (Common.Not(_astreams.IsInitialized())) { 
Common.Msgbox("Server NON connesso","Errore",mostCurrent.activityBA);
return "";
 };
// In RED/BLU mode, the text the buttons put in lbtotale picks a fixed record; any text other than
// "BLU" sends the RED record.
if (mostCurrent._ckeldir.getChecked()) { 
if ((mostCurrent._lbtotale.getText()).equals("BLU")) { 
_inviaudg = "_ID"+_udg+"-G060"+"-BLU-BLU";
 }else {
_inviaudg = "_ID"+_udg+"-G040"+"-RED-RED";
 };
 }else {
// scores are sent as three digits with leading zeros
_tot = BA.NumberToString(_puntitot);
while (_tot.length()<3) {
_tot = "0"+_tot;
 }
;
_tec = BA.NumberToString(_puntitec);
while (_tec.length()<3) {
_tec = "0"+_tec;
 }
;
_exe = BA.NumberToString(_puntiexe);
while (_exe.length()<3) {
_exe = "0"+_exe;
 }
;
_inviaudg = "_ID"+_udg+"-G"+_tot+"-"+_tec+"-"+_exe;
 };
_astreams.Write(_inviaudg.getBytes("UTF8"));
Common.ToastMessageShow("Invio punteggio in corso...",Common.False);
// Sending is disabled until a reset, the feedback panel's close button or the feedback timer
// enables it again.
mostCurrent._bt2.setEnabled(Common.False);
// Without feedback, the scores reset at once; with feedback, the reset waits for the feedback
// panel to close.
if (!mostCurrent._ckfeedback.getChecked()) { 
_new();
 };
 };
return "";
}
public static String  _btconnect_click() throws Exception{
// A short press only explains that connecting needs a long press.
Common.Msgbox("Per connettere premere più a lungo","",mostCurrent.activityBA);
return "";
}
public static String  _btconnect_longclick() throws Exception{
_connette();
return "";
}
/**
 * Closes feedback early: shows the operation panel, re-enables sending, stops the timer and resets
 * the scores.
 */
public static String  _btescefb_click() throws Exception{
mostCurrent._panelfb.setVisible(Common.False);
mostCurrent._panoper.setVisible(Common.True);
mostCurrent._panpar.setVisible(Common.False);
mostCurrent._bt2.setEnabled(Common.True);
_timerchiudefb.setEnabled(Common.False);
_new();
return "";
}
/**
 * In RED/BLU mode the button marks BLU. Otherwise it removes one execution point while the score
 * is above 5, so 50 becomes 49 and the score stops at 5.
 */
public static String  _btex1_click() throws Exception{
if (mostCurrent._ckeldir.getChecked()) { 
mostCurrent._lbtotale.setText("BLU");
 }else {
if (_puntiexe>5) { 
_puntiexe = _puntiexe-1;
mostCurrent._lbesec.setText(BA.NumberToString(_puntiexe));
_puntitot = _puntitec+_puntiexe;
mostCurrent._lbtotale.setText(BA.NumberToString(_puntitot));
_mediap.Load(File.getDirAssets(),"ding.wav");
_mediap.Play();
Phone.PhoneVibrate.Vibrate(processBA,100);
 };
 };
return "";
}
/**
 * Removes _deltaerrgrave execution points while the score is above 5. From 7 with a penalty of 5
 * it lands on 2, and then neither execution button lowers it further.
 */
public static String  _btex5_click() throws Exception{
if (_puntiexe>5) { 
_puntiexe = _puntiexe-_deltaerrgrave;
mostCurrent._lbesec.setText(BA.NumberToString(_puntiexe));
_puntitot = _puntitec+_puntiexe;
mostCurrent._lbtotale.setText(BA.NumberToString(_puntitot));
_mediap.Load(File.getDirAssets(),"ding5.wav");
_mediap.Play();
Phone.PhoneVibrate.Vibrate(processBA,300);
 };
return "";
}
/**
 * After confirmation, closes the socket and ends the process.
 */
public static String  _btexit_longclick() throws Exception{
int _risposta = 0;
_risposta = Common.Msgbox2("Vuoi veramente uscire ?","Attenzione","SI","","NO",mostCurrent._fig1.getObject(),mostCurrent.activityBA);
if (_risposta==DialogResponse.POSITIVE) { 
_socketforme.Close();
Common.ExitApplication();
 };
return "";
}
public static String  _btparam_click() throws Exception{
return "";
}
/**
 * Saves the parameters after checking that both maxima are numbers, writing the seven lines in the
 * order _activity_create reads them. The scores keep their values until the next _new, and row
 * visibility and highlight are not redone here.
 */
public static String  _btparam_longclick() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writeout = null;
int _risposta = 0;
_writeout = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
if (Common.Not(Common.IsNumber(mostCurrent._etmaxtec.getText())) || Common.Not(Common.IsNumber(mostCurrent._etmaxexe.getText()))) { 
Common.Msgbox("Punteggi massimi non validi","Errore",mostCurrent.activityBA);
return "";
 };
_ptmax = (int)(Double.parseDouble(mostCurrent._etmaxtec.getText()));
_pemax = (int)(Double.parseDouble(mostCurrent._etmaxexe.getText()));
_udg = mostCurrent._etarbitro.getText();
_campo = mostCurrent._etcampo.getText();
_stringaconn = mostCurrent._et_connect.getText();
_udg357 = mostCurrent._et357a.getText();
mostCurrent._lbudg.setText(_udg);
_writeout.Initialize(File.OpenOutput(File.getDirDefaultExternal(),"par_forme.txt",Common.False).getObject());
_writeout.WriteLine(_campo);
_writeout.WriteLine(_udg);
_writeout.WriteLine(BA.NumberToString(_ptmax));
_writeout.WriteLine(BA.NumberToString(_pemax));
_writeout.WriteLine(_stringaconn);
_writeout.WriteLine(mostCurrent._et357a.getText());
// The penalty comes from the checkbox, so only 5 or 3 are ever written here.
if (mostCurrent._ckegrave.getChecked()) { 
_writeout.WriteLine("5");
_deltaerrgrave = 5;
 }else {
_writeout.WriteLine("3");
_deltaerrgrave = 3;
 };
_writeout.Close();
Common.Msgbox("Parametri Salvati","",mostCurrent.activityBA);
_mediap.Load(File.getDirAssets(),"ding5.wav");
_mediap.Play();
Phone.PhoneVibrate.Vibrate(processBA,200);
// Offers to connect, then switches to the operation panel whatever the answer.
_risposta = Common.Msgbox2("Vuoi connettere il terminale ?","Attenzione","SI","","NO",mostCurrent._fig1.getObject(),mostCurrent.activityBA);
if (_risposta==DialogResponse.POSITIVE) { 
_connette();
 };
mostCurrent._panpar.setVisible(Common.False);
mostCurrent._panoper.setVisible(Common.True);
return "";
}
public static String  _bttec05_click() throws Exception{
// Technique counterpart of _btex5_click: subtracts the penalty while the score is above 5.
if (_puntitec>5) { 
_puntitec = _puntitec-_deltaerrgrave;
mostCurrent._lbtecnica.setText(BA.NumberToString(_puntitec));
_puntitot = _puntitec+_puntiexe;
mostCurrent._lbtotale.setText(BA.NumberToString(_puntitot));
_mediap.Load(File.getDirAssets(),"ding5.wav");
_mediap.Play();
Phone.PhoneVibrate.Vibrate(processBA,300);
 };
return "";
}
/**
 * In RED/BLU mode the button marks RED. Otherwise it removes one technique point while the score
 * is above 5.
 */
public static String  _bttec1_click() throws Exception{
if (mostCurrent._ckeldir.getChecked()) { 
mostCurrent._lbtotale.setText("RED");
 }else {
if (_puntitec>5) { 
_puntitec = _puntitec-1;
mostCurrent._lbtecnica.setText(BA.NumberToString(_puntitec));
_puntitot = _puntitec+_puntiexe;
mostCurrent._lbtotale.setText(BA.NumberToString(_puntitot));
_mediap.Load(File.getDirAssets(),"ding.wav");
_mediap.Play();
Phone.PhoneVibrate.Vibrate(processBA,100);
 };
 };
return "";
}
/**
 * Switches between RED/BLU mode and point mode by hiding the penalty buttons and score labels and
 * relabelling the two remaining buttons. The stored scores are left unchanged.
 */
public static String  _ckeldir_checkedchange(boolean _checked) throws Exception{
if (mostCurrent._ckeldir.getChecked()) { 
mostCurrent._bttec05.setVisible(Common.False);
mostCurrent._btex5.setVisible(Common.False);
mostCurrent._bttec1.setText("RED");
mostCurrent._btex1.setText("BLU");
mostCurrent._lb2.setVisible(Common.False);
mostCurrent._lb3.setVisible(Common.False);
mostCurrent._lbtecnica.setVisible(Common.False);
mostCurrent._lbesec.setVisible(Common.False);
 }else {
mostCurrent._bttec05.setVisible(Common.True);
mostCurrent._btex5.setVisible(Common.True);
mostCurrent._bttec1.setText("Lieve");
mostCurrent._btex1.setText("Lieve");
mostCurrent._lb2.setVisible(Common.True);
mostCurrent._lb3.setVisible(Common.True);
mostCurrent._lbtecnica.setVisible(Common.True);
mostCurrent._lbesec.setVisible(Common.True);
 };
return "";
}
public static String  _ckfeedback_checkedchange(boolean _checked) throws Exception{
return "";
}
/**
 * Starts an asynchronous connect to the address typed in et_connect, on port 8888 with a 20 000 ms
 * timeout; the outcome arrives in _socketforme_connected. When already connected, it asks first,
 * then closes the socket and marks the terminal disconnected before connecting again.
 */
public static String  _connette() throws Exception{
int _risposta = 0;
if (!_connesso) { 
Common.Msgbox("Attiva connessione","",mostCurrent.activityBA);
Common.ProgressDialogShow(mostCurrent.activityBA,"Attendere ....");
_socketforme.Initialize("socketforme");
_socketforme.Connect(processBA,mostCurrent._et_connect.getText(),8888,20000);
 }else {
_risposta = Common.Msgbox2("Terminale già connesso, vuoi riconnettere ?","Attenzione","SI","","NO",mostCurrent._fig1.getObject(),mostCurrent.activityBA);
if (_risposta==DialogResponse.POSITIVE) { 
_socketforme.Close();
_connesso = Common.False;
mostCurrent._lb1.setText("Arbitro NON Connesso");
mostCurrent._lb1.setColor(Colors.Red);
Common.Msgbox("RiAttiva connessione","",mostCurrent.activityBA);
Common.ProgressDialogShow(mostCurrent.activityBA,"Attendere ....");
_socketforme.Initialize("socketforme");
_socketforme.Connect(processBA,mostCurrent._et_connect.getText(),8888,20000);
 };
 };
return "";
}
/**
 * Runs on every creation before activity_create, replacing all view wrappers and resetting scores
 * and parameter strings, so _activity_create must reload them from the file.
 */
public static String  _globals() throws Exception{
mostCurrent._bt1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btex1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btex5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bttec05 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bttec1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._etarbitro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lb1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbesec = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbtecnica = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbtotale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vibrazione = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
mostCurrent._orientazione = new anywheresoftware.b4a.phone.Phone();
mostCurrent._lborar = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._fig1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_puntitec = 0;
_puntiexe = 0;
_puntitot = 0;
_ptmax = 0;
_pemax = 0;
_deltaerrgrave = 0;
_udg = "";
_campo = "";
_stringaconn = "";
mostCurrent._btparam = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._et_connect = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etmaxexe = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etmaxtec = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panpar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbudg = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panoper = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._etcampo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ckfeedback = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lb7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btescefb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lb9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbresa1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbresa2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbresa3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbresa4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbresa5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbresa6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbresa7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelfb = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lb10 = new anywheresoftware.b4a.objects.LabelWrapper();
// The connection flag resets with each creation, although the process-wide socket is left as it
// is.
_connesso = false;
mostCurrent._et357a = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lb357 = new anywheresoftware.b4a.objects.LabelWrapper();
_udg357 = "";
mostCurrent._imglogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btconnect = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ckeldir = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._ckegrave = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lbvaludg = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _mnuconnect_click() throws Exception{
_connette();
return "";
}
public static String  _mnuparam_click() throws Exception{
mostCurrent._panpar.setVisible(Common.True);
mostCurrent._panoper.setVisible(Common.False);
mostCurrent._panelfb.setVisible(Common.False);
return "";
}
public static String  _mnupunteggi_click() throws Exception{
mostCurrent._panpar.setVisible(Common.False);
mostCurrent._panoper.setVisible(Common.False);
mostCurrent._panelfb.setVisible(Common.True);
return "";
}
/**
 * Restores both scores to their maxima, rewrites every result row with its placeholder, clears the
 * rating label and refreshes the footer with fixed text plus the current date and time.
 */
public static String  _new() throws Exception{
_puntitec = _ptmax;
_puntiexe = _pemax;
_puntitot = _puntitec+_puntiexe;
mostCurrent._lbtecnica.setText(BA.NumberToString(_puntitec));
mostCurrent._lbesec.setText(BA.NumberToString(_puntiexe));
mostCurrent._lbtotale.setText(BA.NumberToString(_puntitot));
mostCurrent._lbresa1.setText("1 - 000-00T-00E");
mostCurrent._lbresa2.setText("2 - 000-00T-00E");
mostCurrent._lbresa3.setText("3 - 000-00T-00E");
mostCurrent._lbresa4.setText("4 - 000-00T-00E");
mostCurrent._lbresa5.setText("5 - 000-00T-00E");
mostCurrent._lbresa6.setText("6 - 000-00T-00E");
mostCurrent._lbresa7.setText("7 - 000-00T-00E");
mostCurrent._lbvaludg.setText("--------");
mostCurrent._lbvaludg.setColor(Colors.Transparent);
mostCurrent._lbvaludg.setTextColor(Colors.Black);
mostCurrent._lborar.setText("V3.6 by ing.M.Rossi "+DateTime.Date(DateTime.getNow())+" ---- "+DateTime.Time(DateTime.getNow()));
return "";
}
/**
 * Creates the process-wide socket, stream wrappers, AsyncStreams, media player and timer; event
 * handlers are attached later when each one is initialized.
 */
public static String  _process_globals() throws Exception{
_socketforme = new anywheresoftware.b4a.objects.SocketWrapper();
_inputstream1 = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_outputstream1 = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_mediap = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_timerchiudefb = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Runs the feedback parsing steps over an empty string, showing a message box at each stage. With
 * no "_" in the string, the count is 0, the loop body never runs, and the boxes show "0" and then
 * "fine".
 */
public static String  _prova() throws Exception{
String _fbs = "";
int _i = 0;
int _j = 0;
String[] _idw = null;
String _fbg = "";
int _minexe = 0;
Regex.MatcherWrapper _m = null;
String _fbt = "";
String _fbe = "";
int _nfbg = 0;
int _nfbt = 0;
int _nfbe = 0;
int _maxtot = 0;
int _maxtec = 0;
int _mintot = 0;
int _maxexe = 0;
int _mintec = 0;
String[] _pl = null;
_pl = new String[0];
Arrays.fill(_pl,"");
_m = new Regex.MatcherWrapper();
_fbs = "";
Common.ToastMessageShow("Ricevuto: "+_fbs,Common.False);
if (mostCurrent._ckfeedback.getChecked()) { 
Common.Msgbox("Ricevuto:"+_fbs,"",mostCurrent.activityBA);
_minexe = 100;
_m = Regex.Matcher("_",_fbs);
_i = 0;
while (_m.Find()) {
_i = _i+1;
 }
;
_pl = new String[0];
Arrays.fill(_pl,"");
_pl = Regex.Split("_",_fbs);
Common.Msgbox(BA.NumberToString(_i),"",mostCurrent.activityBA);
_maxtot = 0;
_mintot = 100;
_maxtec = 0;
_mintec = 100;
_maxexe = 0;
for (_j = 1; _j <= _i; _j++) {
_idw = Regex.Split("-",_pl[_j]);
_fbg = _pl[_j].substring(5,8);
_fbt = _pl[_j].substring(9,12);
_fbe = _pl[_j].substring(13,16);
_nfbg = (int)(Double.parseDouble(_fbg));
_nfbt = (int)(Double.parseDouble(_fbt));
_nfbe = (int)(Double.parseDouble(_fbe));
Common.Msgbox(_pl[_j]+"  G"+BA.NumberToString(_nfbg)+"T"+BA.NumberToString(_nfbt)+"E"+BA.NumberToString(_nfbe),"",mostCurrent.activityBA);
if (_nfbg>_maxtot) { 
_maxtot = _nfbg;
 };
if (_nfbg<_mintot) { 
_mintot = _nfbg;
 };
if (_nfbt>_maxtec) { 
_maxtec = _nfbt;
 };
if (_nfbt<_mintec) { 
_mintec = _nfbt;
 };
if (_nfbe>_maxexe) { 
_maxexe = _nfbe;
 };
if (_nfbe>=_minexe) { 
_nfbe = _minexe;
 };
switch (BA.switchObjectToInt(_idw[0],"ID1","ID2","ID3","ID4","ID5","ID6","ID7")) {
case 0: {
mostCurrent._lbresa1.setText(_pl[_j]);
 break;}
case 1: {
mostCurrent._lbresa2.setText(_pl[_j]);
 break;}
case 2: {
mostCurrent._lbresa3.setText(_pl[_j]);
 break;}
case 3: {
mostCurrent._lbresa4.setText(_pl[_j]);
 break;}
case 4: {
mostCurrent._lbresa5.setText(_pl[_j]);
 break;}
case 5: {
mostCurrent._lbresa6.setText(_pl[_j]);
 break;}
case 6: {
mostCurrent._lbresa7.setText(_pl[_j]);
 break;}
}
;
if ((_udg357.equals("5")) || (_udg357.equals("7"))) { 
if (Common.Not(mostCurrent._ckeldir.getChecked())) { 
mostCurrent._lbvaludg.setText("Totale nella media");
mostCurrent._lbvaludg.setColor(Colors.Green);
if (_puntitot==_maxtot) { 
mostCurrent._lbvaludg.setText("Totale ALTO");
mostCurrent._lbvaludg.setColor(Colors.Red);
 };
if (_puntitot==_mintot) { 
mostCurrent._lbvaludg.setText("Totale BASSO");
mostCurrent._lbvaludg.setColor(Colors.Yellow);
 };
if (_puntitec==_maxtec) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Tec.ALTO");
 };
if (_puntitec==_mintec) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Tec.BASSO");
 };
if (_puntiexe==_maxexe) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Esec.ALTO");
 };
if (_puntiexe==_nfbe) { 
mostCurrent._lbvaludg.setText(mostCurrent._lbvaludg.getText()+"-Esec.BASSO");
 };
 };
 };
_minexe = _nfbe;
 }
;
Common.Msgbox("fine","",mostCurrent.activityBA);
 };
return "";
}
/**
 * Completes _connette: hides the progress dialog and either reports the failure message or sets up
 * the connection.
 */
public static String  _socketforme_connected(boolean _success) throws Exception{
Common.ProgressDialogHide();
if (!_success) { 
Common.Msgbox(Common.LastException(mostCurrent.activityBA).getMessage(),"errore di connessione",mostCurrent.activityBA);
 }else {
Common.Msgbox(" Connessione stabilita con server","",mostCurrent.activityBA);
// Wraps the socket streams with event prefix "AStreams", so incoming data reaches
// _astreams_newdata.
_astreams.Initialize(processBA,_socketforme.getInputStream(),_socketforme.getOutputStream(),"AStreams");
// Announces this judge to the server with the judge number followed by a fixed greeting.
_astreams.Write((_udg+"°Arbitro OK").getBytes("UTF8"));
mostCurrent._bt2.setEnabled(Common.True);
mostCurrent._lb1.setText("Arbitro Connesso");
mostCurrent._lb1.setColor(Colors.Green);
_connesso = Common.True;
};
return "";
}
/**
 * One-shot: disables itself, returns to the operation panel, re-enables sending and resets the
 * scores.
 */
public static String  _timerchiudefb_tick() throws Exception{
_timerchiudefb.setEnabled(Common.False);
mostCurrent._panelfb.setVisible(Common.False);
mostCurrent._panoper.setVisible(Common.True);
mostCurrent._panpar.setVisible(Common.False);
mostCurrent._bt2.setEnabled(Common.True);
_new();
return "";
}
}
