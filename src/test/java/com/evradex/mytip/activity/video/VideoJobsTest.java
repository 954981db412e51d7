/*
 * Robolectric tests for the camera screens: list, player, add and edit form, settings, SD card and
 * Wi-Fi pages, and the photo and recording browser. Each test makes its own AppRun, answers the
 * camera-list request with XML built by cameras(), opens the list from the main screen and moves
 * on with followTo. The IPCamera stub's static networksInRange feeds Wi-Fi scans and is emptied in
 * teardown. When a test goes back to a screen opened earlier, it assigns run.current before
 * tapping there. Results that the framework would deliver are handed over with receiveResult.
 */
package com.evradex.mytip.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MainScreen;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.bean.WifiScanBean;
import com.evradex.start.AppRun;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import vstc2.nativecaller.IPCamera;

/** Watch a camera; add, edit, delete cameras; photos and recordings; camera settings. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

	/**
	 * Created at the start of each test; null if a test fails before that, which the teardown
	 * checks.
	 */
	private AppRun run;

	@After
	public void stop() {
		// networksInRange is static, so it is cleared in every teardown to keep networks added by
		// one test out of the next.
		IPCamera.networksInRange.clear();
		if (run != null) {
			run.stop();
		}
	}

	/**
	 * UTF-8 bytes in standard Base64; "0" becomes "MA==".
	 */
	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** The camera list page: rows of Camera_ fields, values Base64 as the row parser reads them. */
	private static String cameras(String... idHostAliasRound) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
		for (int i = 0; i < idHostAliasRound.length; i += 4) {
			xml.append("<row><Camera_ID>").append(b64(idHostAliasRound[i])).append("</Camera_ID><Camera_Host>")
					.append(b64(idHostAliasRound[i + 1])).append("</Camera_Host><Camera_Port>").append(b64("0"))
					.append("</Camera_Port><Camera_User>").append(b64("admin")).append("</Camera_User><Camera_Passwd>")
					.append(b64("888888")).append("</Camera_Passwd><Camera_Alias>").append(b64(idHostAliasRound[i + 2]))
					.append("</Camera_Alias><Camera_Tag>").append(b64("1")).append("</Camera_Tag><Camera_RoundFlag>")
					.append(b64(idHostAliasRound[i + 3])).append("</Camera_RoundFlag></row>");
		}
		return xml.append("</root>").toString();
	}

	/**
	 * The list reply is registered before the tile is tapped, and the wait ends once at least one
	 * row is shown.
	 */
	private VideoListActivity openList(String list) {
		run.backend.answer("I08_CameraList", list);
		MainScreen.open(run, "75,52,54,56");
		MainScreen.tile(run, "视频监控");
		VideoListActivity screen = run.followTo(VideoListActivity.class, 5000);
		ListView rows = (ListView) screen.findViewById(R.id.listView_video);
		run.waitFor("the cameras", () -> rows.getAdapter().getCount() > 0, 10000);
		return screen;
	}

	@Test
	public void watchACameraTakeAPhotoAndARecordingAndBrowseThem() throws Exception {
		run = new AppRun();
		VideoListActivity list = openList(cameras("1", "VSTC123456ABCDE", "后厨", "1"));
		// The list request carries branch id "1001", although nothing in this test sets it.
		assertEquals("1001", run.backend.last("I08_CameraList").fields.get("branchid"));
		MainScreen.pick((ListView) list.findViewById(R.id.listView_video), 0);
		CameraPlayActivity play = run.followTo(CameraPlayActivity.class, 5000);
		ImageView picture = (ImageView) play.findViewById(R.id.video_image);
		// Waits for the first frame from the stub camera before checking the controls.
		run.waitFor("the picture", () -> picture.getDrawable() != null, 5000);
		assertEquals(View.GONE, play.findViewById(R.id.reConnect).getVisibility());
		assertEquals(View.VISIBLE, play.findViewById(R.id.btn_up).getVisibility());

		// a snapshot keeps the frame that comes after the press
		play.findViewById(R.id.button_photo).performClick();
		// 500 ms gives a frame time to arrive after the press.
		run.settle(500);
		assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MyTipApplication.sTakePictureFile.listFiles().length);

		// Two presses one second apart start and stop a recording; the stop shows "录像结束" and
		// leaves one non-empty file.
		play.findViewById(R.id.button_video).performClick();
		run.settle(1000);
		play.findViewById(R.id.button_video).performClick();
		assertEquals("录像结束", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MyTipApplication.sVideoRecoderFile.listFiles().length);
		assertTrue(MyTipApplication.sVideoRecoderFile.listFiles()[0].length() > 0);

		play.findViewById(R.id.viedos).performClick();
		DataListActivity data = run.followTo(DataListActivity.class, 5000);
		ListView photos = (ListView) data.findViewById(R.id.photoListView);
		assertEquals(1, photos.getAdapter().getCount());
		// The row view is built directly with getView, and its photo1 is clicked to open the
		// viewer.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.photo1).performClick();
		ImageViewActivity image = run.followTo(ImageViewActivity.class, 5000);
		assertNotNull(image.findViewById(R.id.touchimageview).getBackground());

		// the camera's card holds no recordings: its tab stays empty once the listing times out
		run.current = data;
		data.findViewById(R.id.btn_three).performClick();
		run.settle(2500);
		assertEquals(View.GONE, data.findViewById(R.id.SDCardListView).getVisibility());
		// On the local recordings tab, the one file recorded above is listed; picking it opens the
		// player with that file's absolute path as filepath.
		data.findViewById(R.id.btn_two).performClick();
		ListView videos = (ListView) data.findViewById(R.id.videoListView);
		assertEquals(1, videos.getAdapter().getCount());
		MainScreen.pick(videos, 0);
		LocalVideoPlayActivity video = run.followTo(LocalVideoPlayActivity.class, 5000);
		assertEquals(MyTipApplication.sVideoRecoderFile.listFiles()[0].getAbsolutePath(),
				video.getIntent().getStringExtra("filepath"));
	}

	@Test
	public void addEditAndDeleteCameras() throws Exception {
		run = new AppRun();
		VideoListActivity list = openList(cameras("1", "VSTC123456ABCDE", "后厨", "0"));
		ListView rows = (ListView) list.findViewById(R.id.listView_video);
		list.findViewById(R.id.button_video_add).performClick();
		VideoAddActivity add = run.followTo(VideoAddActivity.class, 5000);
		// An empty form is refused with "输入不能为空".
		add.findViewById(R.id.button_video_yes).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// The UID equals the host of the camera already listed, so the save is refused as a
		// duplicate.
		fill(add, "大厅", "VSTC123456ABCDE", "admin", "666666");
		add.findViewById(R.id.button_video_yes).performClick();
		assertEquals("设备已经被添加", ShadowToast.getTextOfLatestToast());

		// The reply "12" is the new camera's id, which later shows up as Camera_ID in
		// VideoListActivity.videobean.
		run.backend.answer("I08_CameraIns", "12");
		fill(add, "大厅", "VSTC654321EDCBA", "admin", "666666");
		// After this tap the request carries Camera_RoundFlag "1".
		add.findViewById(R.id.order_history_btn).performClick();
		add.findViewById(R.id.button_video_yes).performClick();
		run.waitFor("the add", add::isFinishing, 10000);
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
		Backend.Request sent = run.backend.last("I08_CameraIns");
		assertEquals("VSTC654321EDCBA", sent.fields.get("Camera_Host"));
		assertEquals("大厅", sent.fields.get("Camera_Alias"));
		assertEquals("666666", sent.fields.get("Camera_Passwd"));
		assertEquals("1", sent.fields.get("Camera_RoundFlag"));
		assertEquals("12", VideoListActivity.videobean.get("Camera_ID"));
		// back on the list, which loads again
		run.backend.answer("I08_CameraList", cameras("1", "VSTC123456ABCDE", "后厨", "0", "12", "VSTC654321EDCBA", "大厅", "1"));
		// The add screen's result is handed back as RESULT_CANCELED; the list still reloads, and
		// the wait below expects two rows from the new reply.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
		run.waitFor("the new camera", () -> rows.getAdapter().getCount() == 2, 10000);

		// edit the first camera from its player's settings
		run.current = list;
		// Row 0 is the camera with id 1, so the update below carries Camera_ID "1".
		MainScreen.pick(rows, 0);
		CameraPlayActivity play = run.followTo(CameraPlayActivity.class, 5000);
		play.findViewById(R.id.button_edit).performClick();
		VideoSettingsActivity settings = run.followTo(VideoSettingsActivity.class, 5000);
		settings.findViewById(R.id.video_settings_camera).performClick();
		VideoAddActivity edit = run.followTo(VideoAddActivity.class, 5000);
		// The edit form opens filled in with the first camera's UID.
		assertEquals("VSTC123456ABCDE", ((EditText) edit.findViewById(R.id.text_video_UID)).getText().toString());
		run.backend.answer("I08_CameraUpd", "1");
		((EditText) edit.findViewById(R.id.text_video_name)).setText("后厨二");
		edit.findViewById(R.id.button_video_yes).performClick();
		run.waitFor("the update", edit::isFinishing, 10000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", run.backend.last("I08_CameraUpd").fields.get("Camera_ID"));
		assertEquals("后厨二", run.backend.last("I08_CameraUpd").fields.get("Camera_Alias"));

		// a long press deletes the second camera: the device is reset, the record deleted
		run.backend.answer("I08_CameraDel", "1");
		// The listener is called directly with a null view for position 1, the camera with id
		// "12".
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("the delete", () -> rows.getAdapter().getCount() == 1, 10000);
		assertEquals("12", run.backend.last("I08_CameraDel").fields.get("Camera_ID"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	/** A search lists the cameras that answer; one that answers after the list shows waits for the next search. */
	@Test
	public void searchForCamerasAndPickOne() throws Exception {
		run = new AppRun();
		VideoListActivity list = openList(cameras("1", "VSTC123456ABCDE", "后厨", "0"));
		list.findViewById(R.id.button_video_add).performClick();
		VideoAddActivity add = run.followTo(VideoAddActivity.class, 5000);
		add.findViewById(R.id.button_search).performClick();
		// The search callback runs on a thread other than the main one, and join makes sure it has
		// returned before the looper is settled.
		Thread found = new Thread(() -> add.callBackSearchResultData(0, "mac1", "前台", "VSTC111111AAAAA", "", 81));
		found.start();
		found.join();
		// 3.5 s of settling lets the results dialog appear with the one camera found.
		run.settle(3500);
		ListView results = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(1, results.getAdapter().getCount());

		// This result arrives after the dialog is shown; even after a relayout, the dialog still
		// lists one camera.
		Thread late = new Thread(() -> add.callBackSearchResultData(0, "mac2", "后门", "VSTC222222BBBBB", "", 81));
		late.start();
		late.join();
		results.requestLayout();
		run.settle();
		assertEquals(1, results.getAdapter().getCount());
		// Picking the listed camera copies its UID into the form.
		results.performItemClick(null, 0, 0);
		run.settle();
		assertEquals("VSTC111111AAAAA", ((EditText) add.findViewById(R.id.text_video_UID)).getText().toString());
	}

	@Test
	public void turnOnTheCardsRecordingAndMoveTheCameraToAnotherNetwork() throws Exception {
		run = new AppRun();
		// The network the stub reports in range; once the camera has moved to it, security 3 shows
		// as "WPA/WPA2" and its SSID as the network name.
		WifiScanBean net = new WifiScanBean();
		net.setDid("VSTC123456ABCDE");
		net.setSsid("后厨WiFi");
		net.setSecurity(3);
		net.setDbm0(80);
		net.setConnectState("已连接");
		IPCamera.networksInRange.add(net);
		VideoListActivity list = openList(cameras("1", "VSTC123456ABCDE", "后厨", "0"));
		MainScreen.pick((ListView) list.findViewById(R.id.listView_video), 0);
		run.followTo(CameraPlayActivity.class, 5000).findViewById(R.id.button_edit).performClick();
		VideoSettingsActivity settings = run.followTo(VideoSettingsActivity.class, 5000);

		settings.findViewById(R.id.video_settings_SD).performClick();
		SDCardSettingActivity sd = run.followTo(SDCardSettingActivity.class, 5000);
		// The stub card reports 8192 MB.
		assertEquals("8192MB", ((TextView) sd.findViewById(R.id.sd_max_size)).getText().toString());
		CheckBox recording = (CheckBox) sd.findViewById(R.id.sd_viedo);
		assertFalse(recording.isChecked());
		recording.setChecked(true);
		// The dialog's bt_cancel1 button applies the change: the success toast shows and the SD
		// screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel1).performClick();
		run.settle();
		assertEquals(sd.getString(R.string.sdcard_set_success), ShadowToast.getTextOfLatestToast());
		assertTrue(sd.isFinishing());
		run.current = settings;
		// Opening the SD page again shows recording on, so the change was kept.
		settings.findViewById(R.id.video_settings_SD).performClick();
		assertTrue(((CheckBox) run.followTo(SDCardSettingActivity.class, 5000).findViewById(R.id.sd_viedo)).isChecked());

		run.current = settings;
		settings.findViewById(R.id.video_settings_wifi).performClick();
		WifiSettingActivity wifi = run.followTo(WifiSettingActivity.class, 5000);
		// Before any move the state reads "无线未连接".
		assertEquals("无线未连接", ((TextView) wifi.findViewById(R.id.wifiState)).getText().toString());
		// The scan lists the entry from networksInRange, which is then picked at row 0.
		wifi.findViewById(R.id.wifiManger).performClick();
		run.settle();
		ListView networks = (ListView) wifi.findViewById(R.id.wifiListview);
		MainScreen.pick(networks, 0);
		Dialog password = ShadowDialog.getLatestDialog();
		// An empty password is refused with a toast.
		password.findViewById(R.id.ok_button).performClick();
		assertEquals("请先输入密码...", ShadowToast.getTextOfLatestToast());
		((EditText) password.findViewById(R.id.pwd)).setText("12345678");
		// With a password set, the move succeeds and the Wi-Fi screen finishes.
		password.findViewById(R.id.ok_button).performClick();
		run.settle();
		assertEquals(wifi.getString(R.string.wifi_set_success), ShadowToast.getTextOfLatestToast());
		assertTrue(wifi.isFinishing());
		run.current = settings;
		settings.findViewById(R.id.video_settings_wifi).performClick();
		// Reopening the Wi-Fi page shows the new network's name and security.
		WifiSettingActivity again = run.followTo(WifiSettingActivity.class, 5000);
		run.settle();
		assertEquals("后厨WiFi", ((TextView) again.findViewById(R.id.wifiName)).getText().toString());
		assertEquals("WPA/WPA2", ((TextView) again.findViewById(R.id.wifiSafe)).getText().toString());
	}

	/**
	 * Fills in name, UID, user and password, replacing whatever the fields held.
	 */
	private static void fill(VideoAddActivity add, String name, String uid, String user, String password) {
		((EditText) add.findViewById(R.id.text_video_name)).setText(name);
		((EditText) add.findViewById(R.id.text_video_UID)).setText(uid);
		((EditText) add.findViewById(R.id.text_video_userno)).setText(user);
		((EditText) add.findViewById(R.id.text_video_passwors)).setText(password);
	}
}
