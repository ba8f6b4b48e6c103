/*
 * Shows a tyre-pressure screen whose tiles are painted by four near-identical methods; they differ
 * only in which VehicleStatus reading turns the text red. onCreate picks the optimum-pressure text
 * from the stored region unit, then shows or hides the next/previous arrows from an intent extra.
 * It registers a TpmsObserver on AppState.protocol and at once pushes the current VehicleStatus to
 * the observers. onDestroy removes that observer again. The many package-visible flags are plain
 * state that resetFlags clears in one step. onBackPressed picks its target screen from whether the
 * arrows are visible.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.VehicleStatus;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;
import com.nortalix.util.ScreenUtils;

/**
 * 
 * To display XUV TPMS values
 *
 */
public class TPMSActivity extends Activity{
	/**
	 * Created in onCreate and added to AppState.protocol there; onDestroy removes the same
	 * instance, so it must not be replaced in between.
	 */
	TpmsObserver observer;

	/**
	 * Alert flags
	 */

	boolean lowPressureWarning;
	boolean frontLeftLowPressure;
	boolean frontRightLowPressure;
	boolean rearLeftLowPressure;
	boolean rearRightLowPressure;
	boolean spareLowPressure;
	boolean pressureUnitKpa;
	boolean pressureUnitPsi;
	boolean tyreMonitorReady;
	boolean sensorOnline;
	boolean spareTyreFitted;
	boolean highTempWarning;
	boolean frontLeftHighTemp;
	boolean frontRightHighTemp;
	boolean rearLeftHighTemp;
	boolean rearRightHighTemp;
	boolean spareHighTemp;
	boolean tempUnitCelcius;
	boolean tempUnitFahrenheit;
	boolean leakWarning;
	boolean frontLeftLeak;
	boolean frontRightLeak;
	boolean rearLeftLeak;
	boolean rearRightLeak;
	boolean spareLeak;
	/**
	 * Only this flag is set to false explicitly; the rest start false by Java default, which gives
	 * the same state as a resetFlags call.
	 */
	boolean sparePressureWarning = false;
	boolean spareTyreDeflated;
	boolean tyreIdNotLearnt;
	boolean sensorFault;
	boolean sensorError;
	boolean commError;
	boolean tyreBlinkFlag;
	boolean alertBlinkOn;
	boolean alertBlinkPhase;
	boolean updatePending;
	boolean optionsLoaded;
	boolean sparePresent;
	boolean rearFlagAlert;
	String errorLabel = "Error";
	String faultLabel = "Fault";
	String idNotLearntLabel = "ID Not Learnt";
	String airLeakageLabel = "Air Leakage";

	ImageView bluetoothIcon;

	/**
	 * These four views are looked up in onCreate after setContentView and stay null before that.
	 */
	TextView spareErrorText ;

	TextView commErrorText ;

	TextView rearOptimumText ;

	TextView frontOptimumText ;

	private Typeface titleFont;

	private ImageView titleIcon;

	/**
	 * The home button is found in onCreate after the arrows; all three must be set before
	 * bindTouchListeners runs.
	 */
	ImageView homeButton;
	ImageView nextButton;
	ImageView prevButton;

	/**
	 * This method binds touch listeners for the home, next and previous buttons
	 */
	private void bindTouchListeners() {
		// Each listener gets this activity, so it can reach the activity's fields and methods.
		homeButton.setOnTouchListener(new TpmsHomeTouchListener(this));
		nextButton.setOnTouchListener(new TpmsNextTouchListener(this));
		prevButton.setOnTouchListener(new TpmsBackTouchListener(this));
	}

	/**
	 * Reset all flags
	 */
	void resetFlags(){
		/**
		 * Alert flags
		 */

		lowPressureWarning = false;
		// The unit flags are cleared here too, so after a reset neither kPa nor PSI, nor Celsius
		// nor Fahrenheit, is selected.
		frontLeftLowPressure = false;
		frontRightLowPressure = false;
		rearLeftLowPressure = false;
		rearRightLowPressure = false;
		spareLowPressure = false;
		pressureUnitKpa = false;
		pressureUnitPsi = false;
		tyreMonitorReady = false;
		sensorOnline = false;
		spareTyreFitted = false;
		highTempWarning = false;
		frontLeftHighTemp = false;
		frontRightHighTemp = false;
		rearLeftHighTemp = false;
		rearRightHighTemp = false;
		spareHighTemp = false;
		tempUnitCelcius = false;
		tempUnitFahrenheit = false;
		leakWarning = false;
		frontLeftLeak = false;
		frontRightLeak = false;
		rearLeftLeak = false;
		rearRightLeak = false;
		spareLeak = false;
		sparePressureWarning = false;
		spareTyreDeflated = false;
		tyreIdNotLearnt = false;
		sensorFault = false;
		sensorError = false;
		commError = false;
		// The blink and pending-update state is cleared along with the alerts.
		tyreBlinkFlag = false;
		alertBlinkOn = false;
		alertBlinkPhase = false;
		updatePending = false;
		optionsLoaded = false;
		sparePresent = false;
		rearFlagAlert = false;
	}

	/**
	 * This method finds and sets value of texttiews for tyres
	 * @param l
	 */
	public void updateTyreTile(LinearLayout l, boolean dash, boolean blink){
		((ImageView)l.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.nullText)).setVisibility(View.GONE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(android.R.color.white));
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(android.R.color.white));
		// The blink flag picks the icon first, but the -1 check below can still switch it to the
		// alert icon when blink is false.
		if(blink)
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		else
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.green_status_icon));
		// The dashes are written before the red-colour checks, so a later zero replacement leaves
		// an existing "--" as it is.
		if(dash){
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText("--");	
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setText("--");	
		}

		// Both checks read the shared VehicleStatus singleton and do nothing when it is null.
		// Colours are reset to white at the top, so a red from an earlier call does not carry
		// over.
		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getBatteryVoltage()==255){
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(R.color.red));	
		}

		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getRpm()==-1){
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(R.color.red));
			String pressure = ((TextView)l.findViewById(R.id.texdtForTyrePressure)).getText().toString();
			// Only a whole zero reading becomes "--". For example, "P 0 KPa" becomes "P -- KPa"
			// and "P 30 PSI" is kept.
			pressure = pressure.replaceAll("\\b0\\b", "--");
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText(pressure);
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		}
	}
	/**
	 * Same layout as updateTyreTile, but the red temperature colour follows getTirePressure() == 255
	 * and the pressure warning follows getThrottle() == -1.
	 */
	public void updateTyreTileCelsius(LinearLayout l, boolean dash, boolean blink){
		((ImageView)l.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.nullText)).setVisibility(View.GONE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(android.R.color.white));
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(android.R.color.white));
		// Each call sets visibility, colours and icon fully, so one tile can be repainted many
		// times with no leftover state.
		if(blink)
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		else
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.green_status_icon));
		if(dash){
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText("--");	
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setText("--");	
		}

		// A temperature reading of 255 here only changes the colour; the text stays as it is.
		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getTirePressure()==255){
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(R.color.red));	
		}

		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getThrottle()==-1){
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(R.color.red));
			String pressure = ((TextView)l.findViewById(R.id.texdtForTyrePressure)).getText().toString();
			// \b marks word edges, so "0.0 PSI" becomes "--.-- PSI" and "10 KPa" is kept, because
			// its 0 follows a digit.
			pressure = pressure.replaceAll("\\b0\\b", "--");
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText(pressure);
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		}
	}

	/**
	 * Same layout as updateTyreTile, but the red colours follow getFuelRange() == 255 and
	 * getBrakeForce() == -1, and both values are logged first.
	 */
	public void updateTyreTileWithLog(LinearLayout l, boolean dash, boolean blink){
		((ImageView)l.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.nullText)).setVisibility(View.GONE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(android.R.color.white));
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(android.R.color.white));
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
		// The steps and their order match updateTyreTile; only the readings checked below differ.
		if(blink)
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		else
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.green_status_icon));
		if(dash){
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText("--");	
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setText("--");	
		}
		// The log uses verbose level and an empty tag.
		Log.v("", "temp set==>"+VehicleStatus.getInstance().getFuelRange());
		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getFuelRange()==255){		
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(R.color.red));	
		}
		// Brake force is cast to int only for the log text; the comparison below uses the getter's
		// own type.
		Log.v("", "pressure set==>"+(int)VehicleStatus.getInstance().getBrakeForce());

		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getBrakeForce()==-1){
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(R.color.red));
			String pressure = ((TextView)l.findViewById(R.id.texdtForTyrePressure)).getText().toString();
			pressure = pressure.replaceAll("\\b0\\b", "--");
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText(pressure);
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		}
	}
	/**
	 * Same layout as updateTyreTile, but the temperature turns red when getOilLife() is 255. When
	 * getSteerAngle() is -1, the pressure turns red, whole zeros become "--" and the alert icon is
	 * shown.
	 */
	public void updateTyreTileFahrenheit(LinearLayout l, boolean dash, boolean blink){
		((ImageView)l.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.nullText)).setVisibility(View.GONE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
		((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(android.R.color.white));
		((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(android.R.color.white));
		if(blink)
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		else
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.green_status_icon));
		if(dash){
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText("--");	
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setText("--");	
		}

		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getOilLife()==255){		
			((TextView)l.findViewById(R.id.texdtForTyreTemp)).setTextColor(getResources().getColor(R.color.red));	
		}

		if(VehicleStatus.getInstance()!=null && VehicleStatus.getInstance().getSteerAngle()==-1){		
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setTextColor(getResources().getColor(R.color.red));
			String pressure = ((TextView)l.findViewById(R.id.texdtForTyrePressure)).getText().toString();
			pressure = pressure.replaceAll("\\b0\\b", "--");
			((TextView)l.findViewById(R.id.texdtForTyrePressure)).setText(pressure);
			((ImageView)l.findViewById(R.id.imageFortyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		}
	}

	/**
	 * This method shows the spare tyre status icon
	 * @param blink
	 */
	public void updateSpareTyre(boolean blink){
		((ImageView)findViewById(R.id.iv_sparetyre)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.nullText_spare)).setVisibility(View.GONE);
		// The spare uses views on the activity layout rather than a tile, and only the icon reacts
		// to blink; it has no text, dash or red handling.
		if(blink)
			((ImageView)findViewById(R.id.iv_sparetyre)).setImageDrawable(getResources().getDrawable(R.drawable.alert_status_icon));
		else
			((ImageView)findViewById(R.id.iv_sparetyre)).setImageDrawable(getResources().getDrawable(R.drawable.green_status_icon));
	}




	/**
	 * super.onBackPressed() finishes this screen first; the next screen is then started on top.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try{


			// Both arrows are visible only when the launch extra asked for them, and then back
			// goes to VehicleInfoActivity. Otherwise a ConnectionManager state of 3 leads to
			// WarningsActivity and any other state to the main screen, both with CLEAR_TOP.
			if(nextButton.getVisibility()==View.VISIBLE && prevButton.getVisibility()==View.VISIBLE){
				startActivity(new Intent(this,VehicleInfoActivity.class));
			}else{
				if(ConnectionManager.getInstance().getState()==3){					
					Intent intentWarning = new Intent(TPMSActivity.this, WarningsActivity.class);
					intentWarning.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentWarning);
				}else{
					Intent intent = new Intent(this, Nortalix_XUVActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		}catch (Exception e) {
			// Any failure here is printed and swallowed; the activity has already finished by this
			// point.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle s) {
		super.onCreate(s);	
		// The font is loaded before the layout and outside the try, and it is used only for the
		// title.
		titleFont = Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf");

		setContentView(R.layout.tpms_screen);

		spareErrorText = (TextView) findViewById(R.id.errorText_spare);

		commErrorText = (TextView) findViewById(R.id.comm_error);

		rearOptimumText = (TextView) findViewById(R.id.text_optimum_rear_tire);

		frontOptimumText = (TextView) findViewById(R.id.text_optimum_front_tire);

		// The text is chosen by a case-insensitive match: "uk" and "UK" both give the KPa text.
		// Any other value keeps the layout's own text.
		if(regionInfo.getUnitStatus().equalsIgnoreCase("UK")){
			frontOptimumText.setText("Optimum Front Tire Pressure = 206 KPa");
			rearOptimumText.setText("Optimum Rear Tire Pressure = 220 KPa");
		}
		if(regionInfo.getUnitStatus().equalsIgnoreCase("US")){
			frontOptimumText.setText("Optimum Front Tire Pressure = 32 PSI");
			rearOptimumText.setText("Optimum Rear Tire Pressure = 30 PSI");
		}
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);		
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));

		prevButton = (ImageView) findViewById(R.id.iv_prev);
		nextButton = (ImageView) findViewById(R.id.iv_next);
		// getExtras() must not be null here. A missing key reads as false, so both arrows are
		// hidden unless the caller sets show_next_previous_bts to true.
		if(getIntent().getExtras().getBoolean("show_next_previous_bts")==true){
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}else{
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
		TextView title =(TextView) findViewById(R.id.textTitle);
		title.setText("TIRETRONICS");
		title.setTypeface(titleFont);
		titleIcon = (ImageView)findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.tpms_icon);
		homeButton = (ImageView) findViewById(R.id.imageHome);
		homeButton.setImageResource(R.drawable.home_icon);

		DisplayMetrics displaymetrics = ScreenUtils.getDisplayMetrics(this);
		// These tweaks use pixel sizes. On a 1080x1920 screen (width x height) the first branch
		// applies: both top margins drop by 5 and the icon's right margin grows by 10. The second
		// branch needs exactly 640x960, which fails the first test (960 is not above 1000), so at
		// most one branch runs.
		if(displaymetrics.heightPixels>1000 && displaymetrics.widthPixels>700){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeButton.getLayoutParams();
			params.topMargin = params.topMargin-5;
			homeButton.setLayoutParams(params);
			RelativeLayout.LayoutParams blueParam = (RelativeLayout.LayoutParams) bluetoothIcon.getLayoutParams();
			blueParam.rightMargin=blueParam.rightMargin+10;
			blueParam.topMargin =blueParam.topMargin-5;
			bluetoothIcon.setLayoutParams(blueParam);
		}
		if(displaymetrics.heightPixels==960 && displaymetrics.widthPixels==640){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeButton.getLayoutParams();
			params.topMargin = params.topMargin-5;
			params.rightMargin = params.rightMargin-10;
			homeButton.setLayoutParams(params);
			RelativeLayout.LayoutParams blueParam = (RelativeLayout.LayoutParams) bluetoothIcon.getLayoutParams();
			blueParam.rightMargin=blueParam.rightMargin-10;
			blueParam.topMargin =blueParam.topMargin-5;
			bluetoothIcon.setLayoutParams(blueParam);
		}


		// If any step in this block throws, the error is printed and the remaining steps are
		// skipped. For example, a null AppState.protocol at the addObserver call means no notify
		// and no font adjustment.
		try {
			
			bindTouchListeners();
			
			observer = new TpmsObserver(TPMSActivity.this);
			// A new status is created only when none exists; otherwise the existing one is kept
			// but marked as not connected before it is sent out.
			if(VehicleStatus.getInstance()==null)
				VehicleStatus.initialize();
			else
				VehicleStatus.getInstance().setConnected(false);
			AppState.protocol.addObserver(observer);
			// markChanged is called right before notifyObservers so this first push carries the
			// current VehicleStatus as its argument.
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers(VehicleStatus.getInstance());
			ScreenUtils.adjustFontSize(TPMSActivity.this);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();	
		// Class.toString() gives "class com.nortalix.ui.TPMSActivity", and that full string is
		// what gets stored.
		AppState.currentActivity = getClass().toString();
		Log.v("", "TPMS vehicle variant..."+AppState.vehicleVariant);
	}

	/**
	 * Field initialisers run during construction, before onCreate, so this task already holds a
	 * reference to the activity.
	 */
	Runnable refreshTask = new TyreStatusUpdater(this);
	/**
	 * This is created at construction with the activity as its context, which makes it ready when
	 * onCreate reads the unit status.
	 */
	XuvDatabaseHelper regionInfo = new XuvDatabaseHelper(this);

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The null check covers a protocol that was never set; removing the observer stops updates
		// from reaching a destroyed screen.
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
