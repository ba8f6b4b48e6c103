/*
 * Exercises the personal info screen through AppHost: showing and editing the five stored fields,
 * the save prompt on leaving, choosing the owner and car photos through the picker popup, calling
 * the stored number, and starting empty. Each test opens the screen from the home screen, then
 * drives it through row helpers that map a data position to its visible child, tap it as the list
 * would, and read its title, value or inline editor. store and stored write and read row _id 1 of
 * the PersonalInfo table directly, so a test can seed values before opening and check what a save
 * wrote.
 */
package com.nortalix.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.data.PersonalInfoAdapter;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.ui.GenericAlertActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The personal info screen, opened from the home screen's PERSONAL INFO button, on a phone
 * tall enough to show its five rows under the two photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class PersonalInfoTest {
	/**
	 * Column names in row order; the rows' titles must equal these, and the adapter keys its
	 * pending edits by them.
	 */
	static final String[] COLUMNS = {"NAME", "ADDRESS", "TEL_NO", "EMAIL_ID", "DRIVING_LICENSE_NUMBER"};
	AppHost host;

	@Before
	public void setUp() throws Exception {
		// The same host form the offline warnings test uses; no test here waits for the link.
		host = new AppHost(false);
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	/** Opens the screen from the home screen's button (launching the app the first time). */
	PersonalInfoActivity open() throws Exception {
		// Only the first call launches the app; later calls expect leave or back to have returned
		// to the home screen already.
		if (host.top() == null) {
			host.launch();
		}
		assertTrue(host.top() instanceof Nortalix_XUVActivity);
		host.top().findViewById(R.id.buttonPersonalInfo).performClick();
		host.pump();
		// The cast fails the test if the button did not bring this screen to the top.
		return (PersonalInfoActivity) host.top();
	}

	View row(int position) {
		ListView list = (ListView) host.top().findViewById(R.id.personalInfoListView);
		// Converts a data position to a child index, since header views come before the data rows
		// and children start at the first visible position. Example: one header and a list at the
		// top turn position 2 into child 3.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	String title(int position) {
		return ((TextView) row(position).findViewById(R.id.pitextDisplay2)).getText().toString();
	}

	String value(int position) {
		return ((TextView) row(position).findViewById(R.id.subtextDisplay2)).getText().toString();
	}

	EditText editor(int position) {
		return (EditText) row(position).findViewById(R.id.subtextEditDisplay2);
	}

	void tap(int position) {
		ListView list = (ListView) host.top().findViewById(R.id.personalInfoListView);
		// performItemClick takes the list position, which counts header rows, while row() takes
		// the data position.
		int listPosition = position + list.getHeaderViewsCount();
		list.performItemClick(row(position), listPosition, list.getItemIdAtPosition(listPosition));
		host.pump();
	}

	/** Types into the row being edited and presses Done; waits for the row to show its text again. */
	void edit(final int position, String text) throws Exception {
		tap(position);
		assertEquals(View.VISIBLE, editor(position).getVisibility());
		editor(position).setText(text);
		editor(position).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The wait is on the editor hiding, because only then does the row show its value as text
		// again.
		host.await("the edited row shown as text", 15000, () -> editor(position).getVisibility() == View.GONE);
	}

	/** Answers the save prompt that leaving with changes shows. */
	void leave(int button) {
		host.back();
		// The latest dialog shown anywhere; the assertions check that it is the save prompt and
		// that it is still showing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to save the information?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		host.pump();
		// Either answer returns to the home screen; the caller checks the database to see whether
		// the answer saved.
		assertTrue(host.top() instanceof Nortalix_XUVActivity);
	}

	void store(String... columnValue) {
		SQLiteDatabase db = new XuvDatabaseHelper(host.app).getWritableDatabase();
		ContentValues values = new ContentValues();
		// Arguments alternate column and value, e.g. ("NAME", x, "TEL_NO", y) sets two columns.
		for (int i = 0; i < columnValue.length; i += 2) {
			values.put(columnValue[i], columnValue[i + 1]);
		}
		// Only row _id 1 is updated; if that row is absent, SQLite changes nothing.
		db.update("PersonalInfo", values, "_id=?", new String[]{"1"});
		db.close();
	}

	String stored(String column) {
		SQLiteDatabase db = new XuvDatabaseHelper(host.app).getReadableDatabase();
		Cursor c = db.query("PersonalInfo", new String[]{column}, "_id=?", new String[]{"1"}, null, null, null);
		c.moveToFirst();
		String v = c.getString(0);
		c.close();
		db.close();
		return v;
	}

	@Test
	public void viewAndEdit() throws Exception {
		// All five columns are seeded before opening, so the rows show stored values instead of
		// blanks.
		store("NAME", "Asha Rao", "ADDRESS", "12 Hill Road", "TEL_NO", "5550100", "EMAIL_ID", "asha@example.com",
				"DRIVING_LICENSE_NUMBER", "DL-0420");
		open();
		String[] shown = new String[5];
		String[] titles = new String[5];
		for (int i = 0; i < 5; i++) {
			titles[i] = title(i);
			shown[i] = value(i);
		}
		assertArrayEquals(COLUMNS, titles);
		assertArrayEquals(new String[]{"Asha Rao", "12 Hill Road", "5550100", "asha@example.com", "DL-0420"}, shown);

		// the name row edits in place: text, at most 20 characters, the stored value to start from
		tap(0);
		EditText name = editor(0);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("Asha Rao", name.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType());
		// A 28-character name keeps its first 20 characters, so the editor truncates long input
		// instead of rejecting it.
		name.setText("Asha Rao of the Twelve Hills");
		assertEquals("Asha Rao of the Twel", name.getText().toString());
		name.setText("Asha R. Rao");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.await("the name shown as text", 15000, () -> editor(0).getVisibility() == View.GONE);
		assertEquals("Asha R. Rao", value(0));

		// the telephone row takes a phone number, the address up to 150 characters
		tap(2);
		// Tapping a row opens its editor with the stored value and an input type chosen per row,
		// here the phone type.
		assertEquals(InputType.TYPE_CLASS_PHONE, editor(2).getInputType());
		assertEquals("5550100", editor(2).getText().toString());
		// Tapping row 1 while row 2 is open switches editing to it; the address editor then keeps
		// 150 of 200 typed characters.
		tap(1);
		char[] longAddress = new char[200];
		Arrays.fill(longAddress, 'a');
		editor(1).setText(new String(longAddress));
		assertEquals(150, editor(1).getText().length());
	}

	@Test
	public void saveOrDiscard() throws Exception {
		open();
		// Two edits in one visit are saved together by the positive answer.
		edit(0, "Ravi Kumar");
		edit(2, "5550123");
		leave(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Ravi Kumar", stored("NAME"));
		assertEquals("5550123", stored("TEL_NO"));
		open();
		assertEquals("Ravi Kumar", value(0));
		assertEquals("5550123", value(2));

		edit(0, "Nobody");
		// The negative answer discards the edit, so both the database and the reopened screen keep
		// the earlier name.
		leave(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Ravi Kumar", stored("NAME"));
		open();
		assertEquals("Ravi Kumar", value(0));
	}

	/** The system's part: hands the finished popup's result back to the screen that asked for it. */
	void answerPopup(PersonalInfoActivity screen, int pickerIcon) {
		// Tapping a photo must have started the popup for a result with request code 786.
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(786, asked.requestCode);
		Activity popup = host.top();
		assertTrue(popup instanceof GenericAlertActivity);
		// The popup must be showing its picture selector.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.pic_Selector_Layout).getVisibility());
		popup.findViewById(pickerIcon).performClick();
		host.pump();
		// Clicking a picker icon finishes the popup, which leaves the screen on top again.
		assertEquals(screen, host.top());
		// The original request intent is passed back, so the screen sees its own request code.
		shadowOf(screen).receiveResult(asked.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
	}

	Bitmap shown(ImageView view) {
		// Gives null when there is no drawable or the drawable is not a bitmap.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	@Test
	public void photos() throws Exception {
		// the user allows what the screen asks for; the phone has a camera app, and its media store
		// (the gallery) holds a photo of 800 x 600
		shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Registers an activity for ACTION_IMAGE_CAPTURE so the package manager resolves the
		// capture intent.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "host.camera";
		camera.activityInfo.name = "host.camera.Capture";
		shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		ContentValues entry = new ContentValues();
		entry.put(MediaStore.Images.Media.DISPLAY_NAME, "owner.png");
		entry.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The media store insert yields a URI and a DATA path, and the PNG is then written to that
		// path, so the picture can be loaded through either.
		Uri pictureUri = host.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry);
		Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		Cursor media = host.app.getContentResolver().query(pictureUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		media.moveToFirst();
		File picture = new File(media.getString(0));
		media.close();
		picture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(picture);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		PersonalInfoActivity screen = open();
		ImageView owner = (ImageView) screen.findViewById(R.id.imageUserInsert);
		ImageView car = (ImageView) screen.findViewById(R.id.imageCarInsert);
		assertNull(shown(owner));
		assertNull(shown(car));

		// owner: picture -> popup -> GALLERY -> that photo
		owner.performClick();
		host.pump();
		answerPopup(screen, R.id.gallery_icon_personal);
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pictureUri));
		host.pump();
		// The 800 x 600 picture is shown at 200 x 150, a quarter on each side, which keeps the 4:3
		// ratio.
		assertEquals(200, shown(owner).getWidth());
		assertEquals(150, shown(owner).getHeight());

		// car: picture -> popup -> CAMERA -> the camera's thumbnail
		car.performClick();
		host.pump();
		answerPopup(screen, R.id.camera_icon_personal);
		ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(Color.BLUE);
		// The camera's result carries its thumbnail in the 'data' extra, and the screen shows that
		// same bitmap object.
		shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		host.pump();
		assertEquals(thumbnail, shown(car));

		leave(DialogInterface.BUTTON_POSITIVE);
		// The owner photo is stored as the gallery file's absolute path.
		assertEquals(picture.getAbsolutePath(), stored("owner_photo"));
		String carPhoto = stored("veh_photo");
		// The car photo's stored path ends in 'JPEG_CAR_PHOTO.jpgcam'; dropping the last three
		// characters gives '...JPEG_CAR_PHOTO.jpg', the file that must exist.
		assertTrue(carPhoto, carPhoto.endsWith("JPEG_CAR_PHOTO.jpgcam"));
		assertTrue(new File(carPhoto.substring(0, carPhoto.length() - 3)).isFile());

		screen = open();
		Bitmap ownerAgain = shown((ImageView) screen.findViewById(R.id.imageUserInsert));
		Bitmap carAgain = shown((ImageView) screen.findViewById(R.id.imageCarInsert));
		// On reopening, both photos load from the stored paths. The owner photo is again 200 wide
		// and red at its centre (100, 75). The car photo has the thumbnail's 160 x 120 size, and a
		// colour range instead of exact blue allows for its JPEG file.
		assertEquals(200, ownerAgain.getWidth());
		assertEquals(Color.RED, ownerAgain.getPixel(100, 75));
		assertEquals(160, carAgain.getWidth());
		assertEquals(120, carAgain.getHeight());
		assertTrue(Color.blue(carAgain.getPixel(80, 60)) > 200 && Color.red(carAgain.getPixel(80, 60)) < 50);
	}

	@Test
	public void call() throws Exception {
		store("TEL_NO", "5550100");
		PersonalInfoActivity screen = open();
		// Only the telephone row shows the call icon; the name row has no drawable.
		assertNotNull(((ImageView) row(2).findViewById(R.id.imageonoff)).getDrawable());
		assertNull(((ImageView) row(0).findViewById(R.id.imageonoff)).getDrawable());

		shadowOf(host.app).denyPermissions(Manifest.permission.CALL_PHONE);
		// The previous request object is kept to show whether the click made a new request.
		ShadowActivity.PermissionsRequest before = shadowOf(screen).getLastRequestedPermission();
		row(2).findViewById(R.id.imageonoff).performClick();
		ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		assertNotSame(before, asked);
		assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
		// With the permission denied, the click only requests it and starts no activity.
		assertNull(shadowOf(host.app).peekNextStartedActivity());

		shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
		row(2).findViewById(R.id.imageonoff).performClick();
		// Once the permission is granted, the same click starts ACTION_CALL with a tel: URI
		// holding the stored number.
		Intent call = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
	}

	/** A row's title, with "& " dropped and spaces made underscores, is the column its value goes to. */
	@Test
	public void rowTitleIsColumnKey() throws Exception {
		open();
		for (String column : COLUMNS) {
			// pendingValues is a static map on the adapter that opening the screen fills; every
			// column must appear as a key.
			assertTrue(column, PersonalInfoAdapter.pendingValues.containsKey(column));
		}
	}

	/** On first start nothing is stored: blank rows, the photo placeholders, no save prompt. */
	@Test
	public void emptyOnFirstStart() throws Exception {
		PersonalInfoActivity screen = open();
		for (int i = 0; i < 5; i++) {
			// Values are trimmed here, but the pass after deleting the row expects exactly empty
			// strings.
			assertEquals(COLUMNS[i], "", value(i).trim());
		}
		assertNull(shown((ImageView) screen.findViewById(R.id.imageUserInsert)));
		assertNull(shown((ImageView) screen.findViewById(R.id.imageCarInsert)));
		// No bitmap is shown, yet the view's background still holds the placeholder.
		assertNotNull(screen.findViewById(R.id.imageUserInsert).getBackground());
		host.back();
		// Nothing was edited, so Back leaves without any prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(host.top() instanceof Nortalix_XUVActivity);

		// a table without its row opens the same way
		SQLiteDatabase db = new XuvDatabaseHelper(host.app).getWritableDatabase();
		// Removing every row leaves no _id 1 row, and the screen must still open with blank
		// values.
		db.delete("PersonalInfo", null, null);
		db.close();
		open();
		for (int i = 0; i < 5; i++) {
			assertEquals(COLUMNS[i], "", value(i));
		}
	}

	/** Edits clear the edited row's own field: a leading 9 in the address, an invalid email on Done. */
	@Test
	public void editsClearTheEditedRowsField() throws Exception {
		open();
		tap(1);
		// A leading 9 in the address is cleared as soon as it is typed, before Done.
		editor(1).setText("9");
		assertEquals("", editor(1).getText().toString());

		tap(3);
		editor(3).setText("not an address");
		// The email is only checked on Done: an invalid one shows a toast and empties the field.
		editor(3).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
		assertEquals("", editor(3).getText().toString());
	}
}
