/*
 * Shows and edits the owner's personal and vehicle details, and the owner and car photos. onCreate
 * requests permissions and registers a Bluetooth observer. It then reads the first PersonalInfo
 * row into ListItem objects for PersonalInfoAdapter and loads the stored photo paths into the two
 * image views. Photo choices come back through onActivityResult. A request-786 result picks the
 * source, the gallery returns on request 0 or 1, and the camera returns on 1111. Each result puts
 * a path into PersonalInfoAdapter.pendingValues and sets the adapter's editCommitted flag.
 * onBackPressed reads that flag to decide between a save dialog and returning to
 * Nortalix_XUVActivity.
 */
package com.nortalix.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.PersonalInfoAdapter;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ListItem;
import com.nortalix.util.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PersonalInfoActivity extends Activity  {
	/**
	 * Registered with AppState.protocol in onCreate when a protocol exists, and removed again in
	 * onDestroy.
	 */
	PersonalInfoObserver observer;
	
	PersonalInfoAdapter infoAdapter;	
	ArrayList<ListItem> infoItems;
	XuvDatabaseHelper dbHelper;
	
	private ListView infoListView;
	
	private ImageView carImage;
	private ImageView ownerImage;
	
	private Intent pickIntent;
	/**
	 * Absolute path of the file last built by createImageFile; the request-1111 handler reads it
	 * after the camera returns.
	 */
	String photoPath;
	ImageView bluetoothIcon;
	/**
	 * Path last read from the MediaStore DATA column for a gallery pick.
	 */
	String galleryPath = "";
	private RelativeLayout userPicBorder,carPicBorder;
	boolean isOwnerPhoto = false,isCarPhoto = false;
	Intent launchIntent;
	int pickerMode = 0;
	/**
	 * Set to true together with the adapter's editCommitted flag whenever any activity result
	 * arrives with RESULT_OK.
	 */
	public boolean hasPendingChanges = false;
	private ImageView titleIcon;
	ImageView homeImage;
	Matrix imageMatrix =  new Matrix();
	public static int selectedPosition = -1;
	private Typeface fontBold;
	/**
	 * Paths chosen in this instance; onCreate prefers them over the stored columns when they are
	 * non-empty.
	 */
	String carPath = "", ownerPath = "";
	private String cameraPath,cameraFileName;
	/**
	 * True from launching the camera or gallery until the next onActivityResult call; onCreate
	 * also resets it to false.
	 */
	public static boolean isPhotoPicking = false;

	/**
	 * Asks for CAMERA under request code 2, which onRequestPermissionsResult receives. When the
	 * system says a rationale should be shown, this call makes no request.
	 */
	private void requestCameraPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
			}
		}
	}

	/**
	 * Asks for READ_EXTERNAL_STORAGE under request code 1 only if it is not yet granted; the
	 * result comes back to onRequestPermissionsResult.
	 */
	final void requestStoragePermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
		}
	}

	/**
	 * Asks for CALL_PHONE under request code 1, the same code the storage request uses. When a
	 * rationale should be shown, this call makes no request.
	 */
	private void requestCallPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
			}
		}
	}

	/**
	 * Builds a File in the public Pictures/S101_IMAGES directory and records its path in photoPath
	 * as a side effect. The name depends only on the prefix, so "OWNER_PHOTO" always gives
	 * JPEG_OWNER_PHOTO.jpg and a new capture replaces the earlier file.
	 */
	private File createImageFile(final String prefix)
	{
		(new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
		String imageFileName = "JPEG_" + prefix + ".jpg";
		File storageDir =
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES + "/S101_IMAGES");
		// The directory is created with any missing parents before the File is returned; the file
		// itself is not created here.
		if(!storageDir.exists())
			storageDir.mkdirs();

		File image = new File(storageDir, imageFileName);
		photoPath  = image.getAbsolutePath();
		return image;
	}
	
	/**
	 * Reads the PersonalInfo table, uses only its first row, and builds one ListItem per column.
	 * Each item's title is the column name, and each item also gets an icon, an input type and a
	 * maximum length. If the table is empty, every value is left unset.
	 */
	private void loadPersonalInfo(){
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
	    Cursor cursor = database.query("PersonalInfo",null,null,null,null,null,null );
	    // On an empty cursor moveToFirst leaves no current row, which is why each getString below
	    // is guarded by a count check.
	    cursor.moveToFirst();	    
	   
		ListItem name = new ListItem();		
		name.setTitle("NAME");
		name.setIconResource(R.drawable.personal_info_icon);
		if(cursor.getCount() != 0)
			name.setValue(cursor.getString(cursor.getColumnIndex("NAME")));
		name.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
		name.setMaxLength(20);
		
		ListItem address = new ListItem();
		address.setTitle("ADDRESS");
		address.setIconResource(R.drawable.personal_info_icon);
		if(cursor.getCount() != 0)
			address.setValue(cursor.getString(cursor.getColumnIndex("ADDRESS")));
		address.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
		address.setMaxLength(150);
		
		ListItem tel = new ListItem();
		tel.setTitle("TEL_NO");				
		if(cursor.getCount() != 0)
			tel.setValue(cursor.getString(cursor.getColumnIndex("TEL_NO")));
		tel.setIconResource(R.drawable.personal_info_icon);
		// The telephone and service-station items also get the call-button status icon.
		tel.setStatusIconResource(R.drawable.callbuttonselector);
		tel.setInputType(InputType.TYPE_CLASS_PHONE);
		tel.setMaxLength(20);		
		
		ListItem email = new ListItem();		
		if(cursor.getCount() != 0)
			email.setValue(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
		email.setTitle("EMAIL_ID");		
		email.setIconResource(R.drawable.personal_info_icon);
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		email.setMaxLength(254);
		
		ListItem serviceStationNo = new ListItem();		
		if(cursor.getCount() != 0)
			serviceStationNo.setValue(cursor.getString(cursor.getColumnIndex("SERVICE_STATION_NO")));
		serviceStationNo.setTitle("SERVICE_STATION_NO");		
		serviceStationNo.setIconResource(R.drawable.car_icon_personal);
		serviceStationNo.setStatusIconResource(R.drawable.callbuttonselector);
		serviceStationNo.setInputType(InputType.TYPE_CLASS_PHONE);
		serviceStationNo.setMaxLength(20);		
		
		ListItem vehicleRegistrationNo = new ListItem();		
		if(cursor.getCount() != 0)
			vehicleRegistrationNo.setValue(cursor.getString(cursor.getColumnIndex("VEHICLE_REGISTRATION_NO")));
		vehicleRegistrationNo.setTitle("VEHICLE_REGISTRATION_NO");		
		vehicleRegistrationNo.setIconResource(R.drawable.car_icon_personal);
		vehicleRegistrationNo.setInputType(InputType.TYPE_CLASS_TEXT);
		vehicleRegistrationNo.setMaxLength(20);		
		
		ListItem engineNo = new ListItem();
		if(cursor.getCount() != 0)
		 engineNo.setValue(cursor.getString(cursor.getColumnIndex("ENGINE_NO")));
		engineNo.setTitle("ENGINE_NO");		 
		engineNo.setIconResource(R.drawable.car_icon_personal);
		engineNo.setInputType(InputType.TYPE_CLASS_TEXT);
		engineNo.setMaxLength(20);		
		
		ListItem dob = new ListItem();
		if(cursor.getCount() != 0)
			dob.setValue(cursor.getString(cursor.getColumnIndex("DATE_OF_BIRTH")));
		dob.setTitle("DATE_OF_BIRTH");		
		dob.setIconResource(R.drawable.personal_info_icon);
		dob.setInputType(InputType.TYPE_CLASS_TEXT);
		dob.setMaxLength(15);		
		
		ListItem licenseNo = new ListItem();
		if(cursor.getCount() != 0)
			licenseNo.setValue(cursor.getString(cursor.getColumnIndex("DRIVING_LICENSE_NUMBER")));
		licenseNo.setTitle("DRIVING_LICENSE_NUMBER");
		licenseNo.setIconResource(R.drawable.personal_info_icon);
		licenseNo.setInputType(InputType.TYPE_CLASS_TEXT);
		licenseNo.setMaxLength(20);		
		
		ListItem placeOfReg = new ListItem();
		if(cursor.getCount() != 0)
		 placeOfReg.setValue(cursor.getString(cursor.getColumnIndex("PLACE_OF_REGISTRATION")));
		placeOfReg.setTitle("PLACE_OF_REGISTRATION");
		placeOfReg.setIconResource(R.drawable.car_icon_personal);
		placeOfReg.setInputType(InputType.TYPE_CLASS_TEXT);
		placeOfReg.setMaxLength(20);		
		
		ListItem year = new ListItem();
		if(cursor.getCount() != 0)
		 year.setValue(cursor.getString(cursor.getColumnIndex("YEAR")));
		year.setTitle("YEAR");
		year.setIconResource(R.drawable.car_icon_personal);
		year.setInputType(InputType.TYPE_CLASS_PHONE);
		// Five characters with a phone keypad allows a four-digit year plus one spare character.
		year.setMaxLength(5);		
		
		ListItem make = new ListItem();
		if(cursor.getCount() != 0)
		 make.setValue(cursor.getString(cursor.getColumnIndex("MAKE")));
		make.setTitle("MAKE");
		make.setIconResource(R.drawable.car_icon_personal);
		make.setInputType(InputType.TYPE_CLASS_TEXT);
		make.setMaxLength(20);		
		
		ListItem model = new ListItem();
		if(cursor.getCount() != 0)
			model.setValue(cursor.getString(cursor.getColumnIndex("MODEL")));
		model.setTitle("MODEL");
		model.setIconResource(R.drawable.car_icon_personal);
		model.setInputType(InputType.TYPE_CLASS_TEXT);
		model.setMaxLength(20);		
		
		ListItem color = new ListItem();
		if(cursor.getCount() != 0)
		 color.setValue(cursor.getString(cursor.getColumnIndex("COLOR")));
		color.setTitle("COLOR");
		color.setIconResource(R.drawable.car_icon_personal);
		color.setInputType(InputType.TYPE_CLASS_TEXT);
		color.setMaxLength(20);		
		
		ListItem fuel = new ListItem();
		if(cursor.getCount() != 0)
		 fuel.setValue(cursor.getString(cursor.getColumnIndex("FUEL_TYPE_AND_TANK_SIZE")));
		fuel.setTitle("FUEL_TYPE_AND_TANK_SIZE");
		fuel.setIconResource(R.drawable.car_icon_personal);
		fuel.setInputType(InputType.TYPE_CLASS_TEXT);
		fuel.setMaxLength(20);		
		
		ListItem engineChassisNo = new ListItem();
		if(cursor.getCount() != 0)
		 engineChassisNo.setValue(cursor.getString(cursor.getColumnIndex("ENGINE_CHASSIS_NUMBER")));
		engineChassisNo.setTitle("ENGINE_CHASSIS_NUMBER");
		engineChassisNo.setIconResource(R.drawable.car_icon_personal);
		engineChassisNo.setInputType(InputType.TYPE_CLASS_TEXT);
		engineChassisNo.setMaxLength(20);		
		
		ListItem emergencyContactNo = new ListItem();
		if(cursor.getCount() != 0)
		 emergencyContactNo.setValue(cursor.getString(cursor.getColumnIndex("EMERGENCY_CONTACT_NO")));
		emergencyContactNo.setTitle("EMERGENCY_CONTACT_NO");
		emergencyContactNo.setIconResource(R.drawable.personal_info_icon);
		emergencyContactNo.setInputType(InputType.TYPE_CLASS_PHONE);
		emergencyContactNo.setMaxLength(20);		
		
		// only these fields are shown in the list
		infoItems = new ArrayList<ListItem>();
		infoItems.add(name);
		infoItems.add(address);
		infoItems.add(tel);
		infoItems.add(email);
		infoItems.add(licenseNo);
		
		// The cursor is closed before the database that produced it.
		cursor.close();
		database.close();
		
	}
	
	private void setHomeTouchListener(){
		// The touch handling for the home icon lives in PersonalInfoTouchListener, which receives
		// this activity.
		homeImage.setOnTouchListener( new PersonalInfoTouchListener(this));		
	}
	
	/**
	 * Returns the text after the last "/". "a/b/c.jpg" gives "c.jpg", and a string with no slash
	 * comes back whole. Because split drops trailing empty strings, "a/b/" gives "b".
	 */
	public String getFileName(String filePath) {

		String [] split = filePath.split("/");
		return split[split.length - 1];
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,final Intent imageReturnedIntent) {
		// Cleared first so that every result, including a cancelled one, ends the picking state.
		isPhotoPicking=false;
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Any RESULT_OK marks the screen as edited, so Back will offer to save. Request-786
		// results carry 1001 or 1002 rather than RESULT_OK, so they do not mark an edit.
		if(resultCode == RESULT_OK) {
			infoAdapter.editCommitted = true;
			hasPendingChanges = true;
		}
		try {
		switch(requestCode) { 
		 // Gallery pick for the owner photo. The returned content URI is turned into a file path
		 // through the MediaStore DATA column. A cancelled pick with no returned intent ends in
		 // the catch below.
		 case 0:  
			  Uri selectedImage = imageReturnedIntent.getData();
		     String[] filePathColumn = { MediaStore.Images.Media.DATA };  
		     Cursor cursor = getContentResolver().query(selectedImage,  filePathColumn, null, null, null);
		     cursor.moveToFirst();
	  
		     int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		     galleryPath = cursor.getString(columnIndex);  
		     Log.v("", "filepath=>" + galleryPath);
		     cursor.close();
	   
				ownerPath = galleryPath;
				System.out.println("owner path in onactivityresult----"+ownerPath);
			if(galleryPath.length()>0)
			{
				// Removes the placeholder background so the chosen image is not drawn over it.
				ownerImage.setBackgroundResource(0);
			}
			 	
			 // Decodes a downsampled bitmap sized to the user_pic placeholder's intrinsic width
			 // and height instead of the full image.
			 Bitmap tempOwner = ScreenUtils.decodeSampledBitmap(galleryPath, getResources().getDrawable(R.drawable.user_pic).getIntrinsicWidth(), getResources().getDrawable(R.drawable.user_pic).getIntrinsicHeight());
			 	ownerImage.setImageBitmap(tempOwner);
		    	       
			 // The path waits in the adapter's pending values under the owner_photo column name
			 // until it is saved.
			 PersonalInfoAdapter.pendingValues.put("owner_photo", galleryPath);
         break;
		 
		 // Gallery pick for the car photo. It follows the same steps as case 0, but stores the
		 // path in carPath and under veh_photo and sizes the bitmap to the car_pic placeholder.
		 case 1:
				  Uri selectedCarImage = imageReturnedIntent.getData(); 
				  String[] carPathColumn = { MediaStore.Images.Media.DATA };
			      Cursor carCursor = getContentResolver().query(selectedCarImage,  carPathColumn, null, null, null);
			      carCursor.moveToFirst();
			      int carColumnIndex = carCursor.getColumnIndex(carPathColumn[0]);									
			      galleryPath = carCursor.getString(carColumnIndex);  
			      carPath = galleryPath;
			    	if(galleryPath.length()>0)
					{
						carImage.setBackgroundResource(0);
					}
			     System.out.println("car path in onactivityresult----"+carPath);
			     
			     Bitmap tempCar = ScreenUtils.decodeSampledBitmap(galleryPath, getResources().getDrawable(R.drawable.car_pic).getIntrinsicWidth(), getResources().getDrawable(R.drawable.car_pic).getIntrinsicHeight());
			     carImage.setImageBitmap(tempCar);
			     
					PersonalInfoAdapter.pendingValues.put("veh_photo", galleryPath);
					break;	
		  
		 // The result code of request 786 selects the source: 1001 opens the camera and 1002 opens
		 // the gallery.
		 case 786:
			 if(resultCode == 1001) {
				 isPhotoPicking = true;
				Intent callcameraApplicationIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				
				// The camera is launched only when some activity can handle ACTION_IMAGE_CAPTURE.
				if (callcameraApplicationIntent.resolveActivity(getPackageManager()) != null) {
		            // Create the File where the photo should go
		            File photo = null;
		            // createImageFile runs before launch so that photoPath names the target file
		            // when result 1111 arrives. The car file is used whenever isOwnerPhoto is
		            // false.
		            if(isOwnerPhoto){
		                photo = createImageFile("OWNER_PHOTO");
		            if (photo != null) {
		                startActivityForResult(callcameraApplicationIntent, 1111);
		            }
		            }
		            else {
			                photo = createImageFile("CAR_PHOTO");
			            if (photo != null) {			            	
			                startActivityForResult(callcameraApplicationIntent, 1111);
			            }
			            }
		        }
			 }
			 else if(resultCode == 1002){
				 isPhotoPicking = true;
				 // Each flag that is set launches its own pick. Owner picks return as request 0
				 // and car picks as request 1.
				 if(isOwnerPhoto){
					 pickIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickIntent, 0);
				 }
				 if(isCarPhoto){
					 pickIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					 startActivityForResult(pickIntent, 1);
				 }
			 }
		 }
		 
	}catch(Exception ex) {
		ex.printStackTrace();
	}
		
		 // The camera result is handled after the switch, which has no case for 1111.
		 if(requestCode == 1111)
   	  {
			  if(resultCode == RESULT_OK)
			  {					 
				  try{
					System.out.println("inside try"+photoPath);
					// the "cam" suffix marks a photo taken with the camera
					cameraPath = photoPath;
					cameraPath = cameraPath+"cam";					
					// For a capture saved at .../JPEG_OWNER_PHOTO.jpg, cameraPath becomes
					// .../JPEG_OWNER_PHOTO.jpgcam and cameraFileName becomes
					// JPEG_OWNER_PHOTO.jpgcam.
					cameraFileName = getFileName(cameraPath);
					
					if(isOwnerPhoto){
						PersonalInfoAdapter.pendingValues.put("owner_photo", cameraPath);
					// The capture intent carries no output location, so the image comes from the
					// "data" extra. It is re-encoded as JPEG at quality 100 and written over the
					// owner file.
					Bitmap b = (Bitmap)imageReturnedIntent.getExtras().get("data");
					    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					    b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);				    
					    File f = createImageFile("OWNER_PHOTO");
					    try (FileOutputStream fo = new FileOutputStream(f)) {
							fo.write(bytes.toByteArray());
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					ownerImage.setImageBitmap(b);
					
					}
					else if(isCarPhoto){
					PersonalInfoAdapter.pendingValues.put("veh_photo", cameraPath);
					// Car captures follow the same steps as owner captures, but are encoded at
					// JPEG quality 90 and written to the CAR_PHOTO file.
					Bitmap b = (Bitmap)imageReturnedIntent.getExtras().get("data");
				    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				    b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);				    
				    File f = createImageFile("CAR_PHOTO");
				    try (FileOutputStream fo = new FileOutputStream(f)) {
						fo.write(bytes.toByteArray());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					carImage.setImageBitmap(b);						
					}
				  }
				  catch (Exception e)
				  {
					  // Any failure in handling the capture is only logged, and the pending value
					  // may already have been stored.
					  Log.v("OnCameraCallBack", e.getMessage());
				  }
			  }
	      }
		
	}
	
	@Override
	public void onBackPressed() {
		
		// Unsaved edits bring up a Yes/No dialog whose buttons are handled by the save and discard
		// listener classes.
		if(infoAdapter.editCommitted) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Save Personal Info");
			builder.setMessage("Are you sure you want to save the information?");
			builder.setPositiveButton("Yes", new PersonalInfoSaveDialogListener(this)).setNegativeButton("No", new PersonalInfoDiscardDialogListener(this)).show();
			
		}
		else {
			// With no edits, the screen state is reset to 0 and this activity is finished. The
			// main activity is then started with CLEAR_TOP so that it is brought back to the top.
			AppState.screenState = 0;
			finish();
			Intent myIntent = new Intent(this, Nortalix_XUVActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The screen is marked as open in the shared AppState before any views are built.
		AppState.screenOpened = true;
		setContentView(R.layout.personal_info);
		requestStoragePermission();
		requestCameraPermission();
		requestCallPermission();
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));
		observer = new PersonalInfoObserver(this);
		// The observer is attached only when a protocol object already exists; onDestroy detaches
		// it under the same check.
		if(AppState.protocol!=null){
			AppState.protocol.addObserver(observer);
		}
		
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		
		isPhotoPicking = false;
		dbHelper = new XuvDatabaseHelper(this);
		fontBold = Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf");
		TextView TitleText = (TextView) findViewById(R.id.textTitle);
		TitleText.setText("PERSONAL INFO");
		TitleText.setTypeface(fontBold);
		titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.personal_icon_title);
		homeImage = (ImageView) findViewById(R.id.imageHome);
		homeImage.setImageResource(R.drawable.home_icon);
		
		infoListView = (ListView)findViewById(R.id.personalInfoListView);
		
		// This must run before the adapter is built, because it creates the infoItems list that
		// the adapter receives.
		loadPersonalInfo();
		
		LayoutInflater inflater = (LayoutInflater)
	            getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    ViewGroup header = (ViewGroup)inflater.inflate(R.layout.personal_info_header, null, false);
	   
	    // The header is added before setAdapter and is not selectable, so list positions seen by
	    // the click listeners include it at position 0.
	    infoListView.addHeaderView(header, null, false);
	    ScreenUtils.adjustFontSize(this);
	    infoAdapter = new PersonalInfoAdapter(this, infoItems,10);
	    infoListView.setAdapter(infoAdapter);
	    setHomeTouchListener();
	    
		String[] items = {
				"NAME",
				"ADDRESS",
				"TEL_NO",
				"EMAIL_ID",
				"SERVICE_STATION_NO",
				"VEHICLE_REGISTRATION_NO",
				"ENGINE_NO",
				"Birth Day",
				"Driver License Number",
				"Place of Registration",
				"Year",
				"Make",
				"Module",
				"Color",
				"Fuel Type & Tank Size",
				"Engine Chassis Number",
				"Emergency Contact Number"
			};
	    // The long-click and click listeners receive this activity and handle item actions on the
	    // list.
	    infoListView.setLongClickable(true);
	    infoListView.setOnItemLongClickListener(new PersonalInfoLongClickListener(this));
	    infoListView.setOnItemClickListener(new PersonalInfoItemClickListener(this));
		
		userPicBorder = (RelativeLayout) findViewById(R.id.userpicBorder);
		// ownerImage and ownerImagePicPI are looked up by the same id in the same parent, so both
		// refer to one view. The same holds for carImage and carImagePicPI below.
		ownerImage = (ImageView) userPicBorder.findViewById(R.id.imageUserInsert);
		ownerImage.setOnClickListener(new PersonalInfoGalleryClickListener(this));
		ImageView ownerImagePicPI = (ImageView) userPicBorder.findViewById(R.id.imageUserInsert);
		ownerImagePicPI.setBackgroundResource(0);
		
		// The placeholder drawable stays as the background until a chosen photo clears it.
		ownerImagePicPI.setBackgroundResource(R.drawable.user_pic);

		carPicBorder = (RelativeLayout) findViewById(R.id.carpicBorder);
		carImage = (ImageView) carPicBorder.findViewById(R.id.imageCarInsert);
		carImage.setOnClickListener(new PersonalInfoCameraClickListener(this));
		ImageView carImagePicPI = (ImageView) carPicBorder.findViewById(R.id.imageCarInsert);
		carImagePicPI.setBackgroundResource(0);
		
		carImagePicPI.setBackgroundResource(R.drawable.car_pic);		
		
		// Reads the stored owner_photo and veh_photo paths from the first PersonalInfo row to fill
		// the two image views.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("PersonalInfo",new String[]{"owner_photo","veh_photo"},null, null,null, null,null);		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		String carFileName="",ownerFileName="";
		// With no stored row, both views keep their placeholders.
		if(cursor.getCount()>0){
			cursor.moveToFirst();			
			if(ownerPath.length()>0)
				ownerFileName = ownerPath;
			else
				ownerFileName = cursor.getString(cursor.getColumnIndex("owner_photo"));
			try{				
				// A null stored column means no photo, as an empty one does.
				if(ownerFileName != null && !ownerFileName.equalsIgnoreCase("")){
				// camera photos are stored with a "cam" suffix after the file path
				if(ownerFileName.endsWith("cam")){
					// The three-character suffix is removed and the file is decoded at full size.
					// Example: .../JPEG_OWNER_PHOTO.jpgcam becomes .../JPEG_OWNER_PHOTO.jpg.
					Bitmap tempOwner = BitmapFactory.decodeFile(ownerFileName.substring(0,ownerFileName.length()-3));
					ownerImagePicPI.setImageBitmap(tempOwner);
				}
				else{
				// Paths without the suffix come from gallery picks and are decoded downsampled to
				// the placeholder size.
				Bitmap tempOwner = ScreenUtils.decodeSampledBitmap(ownerFileName, getResources().getDrawable(R.drawable.user_pic).getIntrinsicWidth(), getResources().getDrawable(R.drawable.user_pic).getIntrinsicHeight());
		    	ownerImagePicPI.setImageBitmap(tempOwner);
		    	}}
				
				// The car photo is loaded inside the same try, so an exception while loading the
				// owner photo skips the car photo as well.
				if(carPath.length()>0)
					carFileName = carPath;
				else
					carFileName = cursor.getString(cursor.getColumnIndex("veh_photo"));
				if(carFileName != null && !carFileName.equalsIgnoreCase("")){
				if(carFileName.endsWith("cam")){
					Bitmap tempCar = BitmapFactory.decodeFile(carFileName.substring(0,carFileName.length()-3));
					carImagePicPI.setImageBitmap(tempCar);
				}
				else{
				Bitmap tempCar = ScreenUtils.decodeSampledBitmap(carFileName, getResources().getDrawable(R.drawable.car_pic).getIntrinsicWidth(), getResources().getDrawable(R.drawable.car_pic).getIntrinsicHeight());
				carImagePicPI.setImageBitmap(tempCar);
				}}
				

			}
			catch(Exception ex){
				ex.printStackTrace();
			}			
		}
		
		db.close();
		cursor.close();
		View mainView = findViewById(R.id.layout_pi);
    	// Keyboard show and hide is tracked by a global-layout listener on the root view.
    	mainView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this,mainView));
     	// Font sizes are adjusted again now that the header and photos are in place.
     	ScreenUtils.adjustFontSize(this);
	} 

	@Override
	protected void onStart() {
		super.onStart();
		// The running activity's class name is stored in AppState when it becomes visible.
		AppState.currentActivity = getClass().toString();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Code 1 covers both the storage and the call request, and code 2 the camera request. No
	 * action follows either grant or denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
									String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					// nothing to do once granted
				}
				break;
			}
			case 2: {
				if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					// nothing to do once granted
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Detaching the observer here stops the protocol from notifying this activity after it is
		// destroyed.
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
