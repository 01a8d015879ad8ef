/*
 * Runs one air conditioner remote screen: it loads every IR button stored for the chosen remote
 * from the local database on a background task and sorts them into power, temperature step,
 * per-temperature, fan and general grid commands. The screen's buttons are then wired to send
 * those commands. Every send goes through transmit, which vibrates and hands the pattern and
 * frequency to a background task that calls the Consumer IR service. The temperature and fan speed
 * shown are kept in fields and joined into command names such as 20_F_2_C to find the code to
 * send. onCreate also applies the saved accent theme and, when preferences enable it, a banner ad.
 */
package com.bravorix.panasonicac.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.ConsumerIrManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.bravorix.panasonicac.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapters.RemoteAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import database.AppDataManager;
import haptics.VibrationEffects;
import model.IrCommand;
import model.RemoteItem;
import support.ItemClickSupport;

/**
 * State lives in public fields that the load task fills in the background and the click listeners
 * read on the UI thread. The lists are final, so each keeps one instance for the life of the
 * screen.
 */
public class PanasonicMainRemoteActivity extends AppCompatActivity {
	public Cursor cursor;
	/**
	 * Buttons for the grid, in the order the loader first met each name; a grid click at position
	 * n sends element n.
	 */
	public final ArrayList<IrCommand> commandList = new ArrayList<>();
	public AppDataManager dbManager;
	public ProgressDialog progressDialog;
	public RecyclerView recyclerView;
	public Toolbar toolbar;
	public RemoteItem selectedItem;
	public GridLayoutManager layoutManager;
	public RemoteAdapter adapter;
	/**
	 * Bounds for the displayed temperature when stepping without dedicated step codes: 16 to 30
	 * inclusive.
	 */
	public final int maxTemp = 30, minTemp = 16;
	/**
	 * Fixed mode letter used as the last part of every fan command name built here.
	 */
	public final String modeCode = "C";
	public TextView temperatureText;
	public LinearLayout fanCard, tempDownButton;
	public ConsumerIrManager irManager;
	public SharedPreferences preferences;
	public Vibrator vibrator;
	/**
	 * Boxed flag read from preferences in onCreate; vibrateFeedback unboxes it, so it must be set
	 * before any send.
	 */
	public Boolean vibrationEnabled;
	public String adStatus, bannerAdUnit;
	public String accentColor;
	public ConstraintLayout rootLayout;
	/**
	 * Current fan speed character. The fan buttons cycle it through 1, 2, 3 and A, and it also
	 * fills the speed part when a temperature is sent through a fan command.
	 */
	public String fanSpeed = "1";
	/**
	 * Dedicated power and temperature step codes. Each stays null until the loader finds a
	 * matching row, and a null step command makes the temperature buttons fall back to
	 * per-temperature codes.
	 */
	public IrCommand offPowerCommand, onPowerCommand, tempUpCommand, tempDownCommand;
	/**
	 * Linear search by exact, case-sensitive name; the loader uses it to keep one entry per name
	 * in each list. An empty list gives false.
	 */
	public static boolean containsCommand(ArrayList<IrCommand> list,String name){
		boolean commandFound = false;
		for (IrCommand command : list) {
			// Check if this command's name matches the search string
			if (command.name.equals(name)) {
				commandFound = true;
				break;
			}
		}
		return commandFound;
	}


	/**
	 * Parses the IR code string from the database, such as "[ 111, 222 ]",
	 * into a clean integer array.
	 * @param codeString The raw string from the database.
	 * @return An integer array representing the IR code.
	 */
	public static int[] parseCodes(String codeString) {
		// 在最开始做清理，适应"[ 111, 222 ]", "111, 222", "111,222"之间的格式
		String cleanString = codeString
				.replaceAll("\\[", "")
				.replaceAll("\\]", "")
				.replaceAll("\\s", ""); // Remove all whitespace
		// After cleanup "[ 111, 222 ]" becomes "111,222" and splits into two entries, giving {111,
		// 222}. An empty string still splits into one empty entry, so the result is a one-element
		// array holding 0.
		String[] stringValues = cleanString.split(",");

		int[] intValues = new int[stringValues.length];
		for (int i = 0; i < stringValues.length; i++) {
			try {
				intValues[i] = Integer.parseInt(stringValues[i]);
			} catch (NumberFormatException e) {
				// Entries that are not valid numbers stay 0
			}
		}
		return intValues;
	}
	/**
	 * Central method to handle all IR transmissions.
	 * @param irCodes The array of IR pulse integers.
	 * @param frequency The frequency to transmit with.
	 */
	public final void transmit(int[] irCodes, int frequency) {
		vibrateFeedback(); // 统一在此处添加震动反馈
		// Only frequency and pattern are filled, and the transmit task reads no other field. The
		// task runs off the UI thread, so a click returns before the signal goes out.
		IrCommand command = new IrCommand();
		command.frequency = frequency;
		command.pattern = irCodes;
		new TransmitTask().execute(command);
	}
	/**
	 * The name is built from the temperature field, not from a parameter: with temperature 20,
	 * speed "2" and mode "C" it looks for "20_F_2_C". If no fan command has that name, nothing is
	 * sent and no vibration happens.
	 */
	public final void sendFanCommand(String speed, String mode) {
		String search = String.format("%s_F_%s_%s", temperature, speed, mode);
		// Iterate through the list of fan commands
		for (IrCommand command : fanCommands) {
			// Check if this command's name matches the search string
			if (command.name.equals(search)) {
				transmit(command.pattern,command.frequency);
				break;
			}
		}
	}
	/**
	 * Codes named like 20_F_2_C, one per temperature, speed and mode combination, filled by the
	 * loader.
	 */
	public final ArrayList<IrCommand> fanCommands = new ArrayList<>();
	/**
	 * Full-match pattern for names made of letters, an underscore and optional letters, such as
	 * Navigate_Up; rows that fit it go to the grid.
	 */
	public final String namePattern = "^([A-Za-z]+)_([A-Za-z]*)";
	/**
	 * Fan command names have four underscore-separated parts: temperature digits (0-9), one capital
	 * letter, a speed character and a mode letter. The leading number is also collected into
	 * temperatureCodes.
	 */
	public final String fanPattern = "^([0-9]+)_([A-Z])_([A-Z1-9])_([A-Z])";

	/**
	 * Names of "T_" and one or more digits (0-9) count as temperature codes. The loader strips
	 * "T_" from the name and parses the rest as the temperature.
	 */
	public final String tempNamePattern = "^T_([0-9]+)";
	/**
	 * Temperature used for sending and for the displayed value; it starts at 20 and only the step
	 * buttons change it.
	 */
	public int temperature = 20;
	/**
	 * Per-temperature codes whose names are T_ followed by digits.
	 */
	public final ArrayList<IrCommand> tempCommands = new ArrayList<>();

	/**
	 * Uses the T_ codes and falls back to fan commands only when no T_ code was loaded at all. The
	 * T_ search takes the first entry, in load order, whose name contains the decimal digits of
	 * the temperature as a substring, so 24 finds "T_24".
	 */
	public final void sendTemperatureCommand(int temperature) {
		if (tempCommands.size() > 0) {
			for (IrCommand command : tempCommands) {
				if (command.name.contains(String.valueOf(temperature))) {
					transmit(command.pattern,command.frequency);
					break;
				}
			}
		}
		else {
			// No dedicated temperature codes: use the fan command for this temperature
			String search = String.format("%s_F_%s_%s", temperature, fanSpeed, modeCode);
			for (IrCommand command : fanCommands) {
				if (command.name.equals(search)) {
					transmit(command.pattern,command.frequency);
					break;
				}
			}
		}
	}

	/**
	 * Temperatures parsed from T_ and fan command names. A value is added for each matching row,
	 * even when that command was already listed.
	 */
	public final ArrayList<Integer> temperatureCodes = new ArrayList<>();

	/**
	 * Runs on every send, before the task starts. API 26 and later take the effect from the
	 * haptics helper, and older versions use the plain 50 millisecond duration call.
	 */
	public final void vibrateFeedback() {
		if (vibrationEnabled) {
			if (Build.VERSION.SDK_INT >= 26) {
				vibrator.vibrate(VibrationEffects.create());
			}
			else {
				vibrator.vibrate(50);
			}
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the default shared preferences file by name. Theme, vibration and ad settings are
		// read once here, so later changes apply only when the screen is created again.
		preferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
		accentColor = preferences.getString("accent_color", "system");
		vibrationEnabled = preferences.getBoolean("vibration_key", true);
		adStatus = preferences.getString("adStatus", "");
		bannerAdUnit = preferences.getString("banner_ad", "");
		// The theme has to be set before setContentView inflates the layout, or the views would
		// use the manifest theme. Keys are matched exactly as stored, including "bulegray", and
		// any unknown key falls back to AppTheme.
		switch (accentColor) {
			case "system" -> setTheme(R.style.AppTheme_System);
			case "orange" -> setTheme(R.style.AppTheme_Orange);
			case "green" -> setTheme(R.style.AppTheme_Green);
			case "yellow" -> setTheme(R.style.AppTheme_Yellow);
			case "red" -> setTheme(R.style.AppTheme_Red);
			case "violet" -> setTheme(R.style.AppTheme_Violet);
			case "pink" -> setTheme(R.style.AppTheme_Pink);
			case "brown" -> setTheme(R.style.AppTheme_Brown);
			case "teal" -> setTheme(R.style.AppTheme_Teal);
			case "blue" -> setTheme(R.style.AppTheme_Blue);
			case "bulegray" -> setTheme(R.style.AppTheme_BlueGray);
			case "crimson" -> setTheme(R.style.AppTheme_Crimson);
			case "lime" -> setTheme(R.style.AppTheme_Lime);
			case "lightBlue" -> setTheme(R.style.AppTheme_LightBlue);
			default -> setTheme(R.style.AppTheme);
		}
		setContentView(R.layout.activity_list_item);
		// One lazily created data manager is shared across screens through its static field.
		if (AppDataManager.instance == null) {
			AppDataManager.instance = new AppDataManager(this);
		}
		dbManager = AppDataManager.instance;
		irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);

		// The launching intent must carry a RemoteItem under "item_name". Its title names the
		// toolbar and filters the database rows, so onCreate fails if the extra is absent.
		selectedItem = (RemoteItem) getIntent().getSerializableExtra("item_name");

		vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);

		toolbar = findViewById(R.id.toolbar);
		getDelegate().setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().show();
		toolbar.setTitle(selectedItem.title);
		getSupportActionBar().setTitle(selectedItem.title);

		temperatureText = findViewById(R.id.tempratureText);
		tempDownButton = findViewById(R.id.tempDownButton);
		rootLayout = findViewById(R.id.constraintLayout);
		// Without a dedicated down code, the button steps the temperature down to no lower than
		// 16, shows it and sends the code for it; at 16 it sends the 16 code again. With a step
		// code it sends only that code and leaves the shown temperature unchanged.
		tempDownButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onClick(View v) {
				if (irManager.hasIrEmitter()) {
					if(tempDownCommand==null) {
						if (temperature > minTemp) {
							temperature--;
							temperatureText.setText(temperature + "");
						}
						sendTemperatureCommand(temperature);
					} else {
						transmit(tempDownCommand.pattern,tempDownCommand.frequency);
					}
				}
				else {
					Snackbar.make(rootLayout, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
				}
			}
		});
		// Mirror of the down button, capped at 30.
		findViewById(R.id.tempUpButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (irManager.hasIrEmitter()) {
					if(tempUpCommand==null) {
						if (temperature < maxTemp) {
							temperature++;
							temperatureText.setText(temperature + "");
						}
						sendTemperatureCommand(temperature);
					} else {
						transmit(tempUpCommand.pattern,tempUpCommand.frequency);
					}

				}
				else {
					Snackbar.make(rootLayout, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.fanUpButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (irManager.hasIrEmitter()) {
					// Cycles 1, 2, 3, A and back to 1, then sends the new speed with the current
					// temperature.
					switch (fanSpeed) {
						case "1" -> fanSpeed = "2";
						case "2" -> fanSpeed = "3";
						case "3" -> fanSpeed = "A";
						case "A" -> fanSpeed = "1";
					}
					sendFanCommand(fanSpeed,modeCode);
				}else {
					Snackbar.make(rootLayout, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.fanDownButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (irManager.hasIrEmitter()) {
					// Reverse cycle: 1 to A, A to 3, 3 to 2, 2 to 1.
					switch (fanSpeed) {
						case "1" -> fanSpeed = "A";
						case "2" -> fanSpeed = "1";
						case "3" -> fanSpeed = "2";
						case "A" -> fanSpeed = "3";
					}
					sendFanCommand(fanSpeed,modeCode);
				}else {
					Snackbar.make(rootLayout, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
				}
			}
		});

		// Kept so the loader can reveal the fan controls once fan commands are found.
		fanCard = findViewById(R.id.fancard);


		findViewById(R.id.onPower).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (irManager.hasIrEmitter()) {
					// If no power row was loaded, the command is still null. The dereference
					// throws, the catch swallows it, and the click sends nothing.
					try {
						if(onPowerCommand.pattern!=null) {
							transmit(onPowerCommand.pattern,onPowerCommand.frequency);
							Log.i("IR_Testing", "found IR Emitter");
						}
					}catch (Exception ignored) {}
				}else {
					Snackbar.make(rootLayout, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.offPower).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (irManager.hasIrEmitter()) {
					// Same handling as the on button: a missing off code makes the click do
					// nothing.
					try {
						if(offPowerCommand.pattern!=null)
							transmit(offPowerCommand.pattern,offPowerCommand.frequency);
					}catch (Exception ignored) {}
				}else {
					Snackbar.make(rootLayout, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
				}
			}
		});


		recyclerView = findViewById(R.id.recycleviewOther);
		// Loading starts before the ad setup. The buttons above respond at once but find no codes
		// until the task finishes.
		new LoadRemotesTask().execute();

		LinearLayout adContainer = findViewById(R.id.adaptiveBannerAds);
		// Any stored status containing "true" enables the banner. Otherwise the container is
		// hidden so it takes no space.
		if(adStatus.contains("true")) {
			BaseAdView bannerAdView = new AdView(this);
			bannerAdView.setAdUnitId(bannerAdUnit);
			adContainer.addView(bannerAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			float density = outMetrics.density;
			float adWidthPixels = outMetrics.widthPixels;
			// Adaptive banner width in density-independent pixels: a 1080 pixel wide screen at
			// density 2.75 gives 392 after truncation.
			int adWidth = (int) (adWidthPixels / density);
			AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
			bannerAdView.setAdSize(adSize);
			bannerAdView.loadAd(adRequest);
		}
		else {
			adContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Scans the database off the UI thread while a blocking dialog is shown, then builds the grid
	 * on the UI thread.
	 */
	public final class LoadRemotesTask extends AsyncTask<Void, Void, Void> {
		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			String progress = getString(R.string.progress);
			progressDialog = new ProgressDialog(PanasonicMainRemoteActivity.this);
			progressDialog.setMessage(progress);
			// The dialog cannot be cancelled, so the remote stays unusable until loading ends and
			// the dialog is dismissed.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@SuppressLint("UseCompatLoadingForDrawables")
		@Override
		public final Void doInBackground(Void... voids) {
			dbManager.databaseHelper.getWritableDatabase();
			SQLiteDatabase db = dbManager.databaseHelper.getReadableDatabase();
			// Columns are read by index below: 2 is the button name, 5 the frequency as text and 6
			// the pulse list. The title is used as a LIKE pattern, which in SQLite matches ASCII
			// letters without regard to case.
			cursor = db.query(
					"remote",
					new String[] {"_id","fragment","button_fragment","device","brand","frequency","main_frame"},
					"fragment Like ?",
					new String[] {selectedItem.title},
					null,
					null,
					null
			);

			// One row can fall into several branches below. containsCommand keeps only the first
			// entry per name in each list, so the earlier branch decides the icon; for example
			// "SWING1" gets the swing icon first and is then skipped by the long name list.
			while (cursor.moveToNext()) {
				String command = cursor.getString(2);
				Log.e("RemoteActivity", "command: " + command);
				// --- Special Logic for Power Button ---
				if(command.equals("PowerOff")) {
					// Store its data in our special variable.
					offPowerCommand = new IrCommand();
					offPowerCommand.icon=0;
					offPowerCommand.name = command;
					offPowerCommand.frequency = Integer.parseInt(cursor.getString(5));
					String showIrData = cursor.getString(6);
					offPowerCommand.pattern = parseCodes(showIrData);
				}
				if(command.equals("PowerOn")) {
					// Store its data in our special variable.
					onPowerCommand = new IrCommand();
					onPowerCommand.icon=0;
					onPowerCommand.name = command;
					onPowerCommand.frequency = Integer.parseInt(cursor.getString(5));
					String showIrData = cursor.getString(6);
					onPowerCommand.pattern = parseCodes(showIrData);
				}

				// A single "Power" button serves as both the ON and the OFF button.
				if(command.equals("Power")) {
					// Both fields get the same code. The query sets no order, so whichever of
					// Power, PowerOn and PowerOff comes last sets each field.
					offPowerCommand = new IrCommand();
					onPowerCommand = new IrCommand();
					// Store its data in our special variable.
					onPowerCommand.icon=0;
					onPowerCommand.name = command;
					onPowerCommand.frequency = Integer.parseInt(cursor.getString(5));
					String showIrData = cursor.getString(6);
					onPowerCommand.pattern = parseCodes(showIrData);

					offPowerCommand.icon=0;
					offPowerCommand.name = command;
					offPowerCommand.frequency = Integer.parseInt(cursor.getString(5));
					String showIrDatas = cursor.getString(6);
					offPowerCommand.pattern = parseCodes(showIrDatas);
				}
				// Case-insensitive substring test, so names like "SwingVertical" and "SWING 1"
				// take the swing icon here before the name list below sees them.
				if (command.toLowerCase().contains("swing")) {
					if (!containsCommand(commandList,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						commandList.add(new IrCommand(command,
								R.drawable.i_swing, frequency,
								parseCodes(cursor.getString(6))
							)
						);
					}
				}
				if (command.equals("Sleep")) {
					if (!containsCommand(commandList,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						commandList.add(new IrCommand(command,
										R.drawable.i_sleep,frequency,
										parseCodes(cursor.getString(6))
								)
						);
					}
				}
				if (command.equals("Timer")) {
					if (!containsCommand(commandList,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						commandList.add(new IrCommand(command,
								R.drawable.i_timer,frequency,
								parseCodes(cursor.getString(6))
							)
						);
					}
				}
				// Mode also appears in the long list below; handling it here first gives it the
				// mode icon.
				if (command.equals("Mode")) {
					if (!containsCommand(commandList,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						commandList.add(new IrCommand(command,
								R.drawable.ic_mode,frequency,
								parseCodes(cursor.getString(6))
							)
						);
					}
				}
				// If we find a button named "Temp+", it's the Up button.
				if (command.equals("Temp+") || (command.equals("TempUp") && tempUpCommand == null)) {
					// Temp+ always replaces an earlier up code, while TempUp is used only when
					// none is set yet, so Temp+ wins whatever the row order.
					tempUpCommand = new IrCommand();
					tempUpCommand.icon = 0;
					tempUpCommand.name = command;
					tempUpCommand.frequency = Integer.parseInt(cursor.getString(5));
					String showIrData = cursor.getString(6);
					tempUpCommand.pattern = parseCodes(showIrData);
				}

				// If we find a button named "Temp-", it's the Down button.
				if (command.equals("Temp-") || (command.equals("TempDown") && tempDownCommand == null)) {
					// Same precedence for the down code: Temp- wins over TempDown.
					tempDownCommand = new IrCommand();
					tempDownCommand.icon = 0;
					tempDownCommand.name = command;
					tempDownCommand.frequency = Integer.parseInt(cursor.getString(5));
					String showIrData = cursor.getString(6);
					tempDownCommand.pattern = parseCodes(showIrData);
				}
				// A fixed set of names that go to the grid with no icon, unless an earlier branch
				// already added them.
				if (command.equals("Auto") ||
						command.equals("Cancel") ||
						command.equals("Clock") ||
						command.equals("DEL ACay") ||
						command.equals("Defrost") ||
						command.equals("Display") ||
						command.equals("Eject") ||
						command.equals("Enter") ||
						command.equals("Exit") ||
						command.equals("FCool") ||
						command.equals("FHeat") ||
						command.equals("Fan") ||
						command.equals("FanSpeed") ||
						command.equals("Med") ||
						command.equals("Menu") ||
						command.equals("Mode") ||
						command.equals("Mode1") ||
						command.equals("Mode2") ||
						command.equals("Mode3") ||
						command.equals("Mode4") ||
						command.equals("Mode5") ||
						command.equals("Mute") ||
						command.equals("Navigate_Down") ||
						command.equals("Navigate_Left") ||
						command.equals("Navigate_Right") ||
						command.equals("Navigate_Up") ||
						command.equals("Next") ||
						command.equals("Pause") ||
						command.equals("Play") ||
						command.equals("Quiet") ||
						command.equals("Rewind") ||
						command.equals("Previous") ||
						command.equals("Saver") ||
						command.equals("SWING 1") ||
						command.equals("SWING 2") ||
						command.equals("SWING1") ||
						command.equals("SWING2") ||
						command.equals("Select") ||
						command.equals("Slow") ||
						command.equals("Stop") ||
						command.equals("SwingHoizontal") ||
						command.equals("SwingVertical") ||
						command.equals("TITLE") ||
						command.equals("TimerSet") ||
						command.equals("Turbo") ||
						command.equals("Volume_Down") ||
						command.equals("Volume_Up") ||
						command.equals("WindAuto") ||
						command.equals("WindHigh") ||
						command.equals("WindLow") ||
						command.equals("WindMed")
				){
					if (!containsCommand(commandList,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						commandList.add(new IrCommand(command,0,frequency,
										parseCodes(cursor.getString(6))
								)
								);
					}
				}
				// Check if the command matches the pattern
				Pattern patternTem = Pattern.compile(tempNamePattern);
				// matches() needs the whole name to fit, so "T_24" passes and "T_24a" does not;
				// the digits after T_ give 24 for temperatureCodes.
				Matcher matcherTem = patternTem.matcher(command);
				if (matcherTem.matches()) {
					String tem = command.replace("T_", "");
					temperatureCodes.add(Integer.parseInt(tem));
					if (!containsCommand(tempCommands,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						tempCommands.add(new IrCommand(command,0,frequency,
										parseCodes(cursor.getString(6))
								)
						);
					}
				}

				// Check if the command matches the pattern
				Pattern pattern = Pattern.compile(namePattern);
				// Letter-only names with one underscore, such as Volume_Up, join the grid. Names
				// with digits, like T_24 or fan codes, fail this full match.
				Matcher matcher = pattern.matcher(command);
				if (matcher.matches()) {
					if (!containsCommand(commandList,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						commandList.add(new IrCommand(command,0,frequency,
										parseCodes(cursor.getString(6))
								)
								);
					}
				}
				// Check if the command matches the pattern Fan
				Pattern patternFan = Pattern.compile(fanPattern);
				Matcher matcherFan = patternFan.matcher(command);
				if (matcherFan.matches()) {
					// For "20_F_2_C" the first part "20" is recorded as a temperature, and the
					// whole name goes to the fan list used by sendFanCommand.
					String[] parts = command.split("_");
					String tem = parts[0];
					temperatureCodes.add(Integer.parseInt(tem));
					if (!containsCommand(fanCommands,command)) {
						int frequency = Integer.parseInt(cursor.getString(5));
						fanCommands.add(new IrCommand(command,0,frequency,
										parseCodes(cursor.getString(6))
								)
						);
					}
				}
			}
			// The cursor field is closed here and not used again.
			cursor.close();
			return null;
		}

		@Override
		public final void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The fan card is shown only when fan codes exist. When none exist, the card keeps
			// whatever visibility the layout gives it.
			if(fanCommands.size()>0) {
				fanCard.setVisibility(View.VISIBLE);
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}


			// Three columns. The adapter receives commandList, and the click listener uses the
			// same positions to look up the command.
			layoutManager = new GridLayoutManager(PanasonicMainRemoteActivity.this, 3);
			adapter = new RemoteAdapter(commandList);
			recyclerView.setFocusable(false);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);
			// Reuses an ItemClickSupport already attached to the view through its tag, or creates
			// one, then points it at this screen's listener.
			ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
			if (itemClickSupport == null) {
				itemClickSupport = new ItemClickSupport(recyclerView);
			}
			itemClickSupport.onItemClickListener = new RemoteItemClickListener(LoadRemotesTask.this);
		}

	}

	/**
	 * Sends one command off the UI thread; the pre and post steps add nothing beyond the base
	 * class.
	 */
	public final class TransmitTask extends AsyncTask<IrCommand, Void, Void> {

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final Void doInBackground(IrCommand... data) {
			try{
				// Only the first argument is sent.
				IrCommand command = data[0];
				// Get the ConsumerIrManager service
				ConsumerIrManager irManager = (ConsumerIrManager) getApplicationContext()
						.getSystemService(CONSUMER_IR_SERVICE);
				// The service is fetched again from the application context instead of using the
				// activity field. A null service or a missing emitter skips the send silently.
				if (irManager != null) {
					try {
						// Check if the device has an IR emitter
						if (irManager.hasIrEmitter()) {
							// Transmit the IR signal with the correct frequency and pulse pattern
							irManager.transmit(command.frequency, command.pattern);
						}
					} catch (Exception e) {
						// Transmit failures are printed as stack traces and otherwise ignored; the
						// vibration has already happened.
						e.printStackTrace();
					}
				}
			}catch (Exception ignored) {}
			return null;
		}

		@Override
		public final void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
		}
	}
	/**
	 * A click in the grid of other buttons sends the clicked command, or shows the no-emitter
	 * Snackbar, as the buttons above do.
	 */
	public final class RemoteItemClickListener implements ItemClickSupport.OnItemClickListener {
		/**
		 * The task argument is not stored; the listener uses the enclosing activity's fields.
		 */
		public RemoteItemClickListener(LoadRemotesTask task) {
		}

		@Override
		public void onItemClicked(RecyclerView recyclerView, int position, View v) {
			if (irManager.hasIrEmitter()) {
				// The position maps straight into commandList, the same list the adapter shows.
				IrCommand command = commandList.get(position);
				transmit(command.pattern, command.frequency);
			} else {
				Snackbar.make(rootLayout, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow closes this screen, and the call still goes on to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish(); // Finish the current activity
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onDestroy() {
		// A loading dialog goes with its screen, so its window does not outlive a rotation.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	}

}
