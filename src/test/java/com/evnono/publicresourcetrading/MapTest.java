/*
 * Tests the location-query and map screens: place opens the Mine tab, taps a place in
 * LocationQueryActivity and returns the MapActivity intent that tap starts, and each test then
 * builds the map from that intent. Navigation depends on which map apps the shadow package manager
 * lists as installed, and it is checked through the dialog text and the package and data of the
 * intent that starts. The gcj02ToBd09 test pins GPSUtil's coordinate conversion to fixed numbers.
 * click comes from LoginTest and drains the main looper after each tap.
 */
package com.evnono.publicresourcetrading;

import static com.evnono.publicresourcetrading.LoginTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evnono.publicresourcetrading.ui.activity.LocationQueryActivity;
import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.ui.activity.MapActivity;
import com.evnono.publicresourcetrading.util.Constants;
import com.evnono.publicresourcetrading.util.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The places of the location query, the map screen, navigation through a map app. */
@RunWith(AppTestRunner.class)
public class MapTest {

    /** Opens the place with this id from the Mine tab; returns the map screen's intent. */
    private static Intent place(int id) {
        // Every call sets up its own MainActivity, so two calls give two independent intents.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.menu_mine);
        click(main, R.id.ll_location_query);
        Intent query = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationQueryActivity.class.getName(), query.getComponent().getClassName());
        LocationQueryActivity places = Robolectric.buildActivity(LocationQueryActivity.class, query).setup().get();
        click(places, id);
        Intent intent = shadowOf(places).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void placesOpenCentredMap() {
        Intent huicheng = place(R.id.tv_huicheng), boluo = place(R.id.tv_boluo);
        // Each place sends its own position text in key_position.
        assertNotEquals(huicheng.getStringExtra("key_position"), boluo.getStringExtra("key_position"));
        for (Intent intent : new Intent[]{huicheng, boluo}) {
            MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
            AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
            // Huicheng's map is expected at Constants.huichengSouthLatLng and Boluo's at
            // Constants.boluoLatLng.
            LatLng expected = intent == huicheng ? Constants.huichengSouthLatLng : Constants.boluoLatLng;
            assertEquals(expected, aMap.getCameraPosition().target);
            List<Marker> markers = aMap.getMapScreenMarkers();
            assertEquals(1, markers.size());
            assertEquals(expected, markers.get(0).getPosition());
            // The single marker sits at the camera target, carries the position text as its
            // snippet and shows its info window at once.
            assertEquals(intent.getStringExtra("key_position"), markers.get(0).getSnippet());
            assertTrue(markers.get(0).isInfoWindowShown());
        }
    }

    /** Taps navigate and confirms the dialog; returns the started intent. */
    private static Intent navigate(MapActivity map, String message) {
        click(map, R.id.tv_navigation);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message names the map app that was chosen, which tells which installed app
        // the screen picked.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm tap runs through the looper before the started intent is read.
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void navigateWithInstalledMapApp() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, place(R.id.tv_boluo)).setup().get();
        click(map, R.id.tv_navigation);
        // With no map app installed, navigation shows a toast and starts nothing.
        assertEquals("请安装地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // A PackageInfo with only a package name is enough for the app to offer AMap.
        pm.installPackage(amap);
        Intent intent = navigate(map, "是否打开高德地图进行导航？");
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data string is passed as the failure message, so a mismatch shows the whole URI.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("androidamap://navi?"));
        // AMap gets the latitude and longitude as they are, with dev=0, while Baidu below gets
        // converted coordinates.
        assertTrue(intent.getDataString().endsWith("&lat=23.164138&lon=114.267711&dev=0"));

        // With AMap removed and Baidu installed, Baidu becomes the choice.
        pm.deletePackage("com.autonavi.minimap");
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        pm.installPackage(baidu);
        intent = navigate(map, "是否打开百度地图进行导航？");
        double[] bd = GPSUtil.gcj02ToBd09(Constants.boluoLatLng.latitude, Constants.boluoLatLng.longitude);
        // The expected URI joins the converted latitude and longitude using Java's default
        // double-to-text form.
        assertEquals("baidumap://map/geocoder?location=" + bd[0] + "," + bd[1], intent.getDataString());
    }

    /** Reference values worked out by hand from the GCJ-02 to BD-09 formula: {lat, lng} in, {lat, lng} out. */
    @Test
    public void gcj02ToBd09() {
        // The tolerance is 1e-9, which lets the results differ only in digits beyond the reference
        // values.
        assertArrayEquals(new double[]{39.92133699351, 116.41036949371}, GPSUtil.gcj02ToBd09(39.915, 116.404), 1e-9);
        // The second point is the same coordinate pair that the AMap navigation URI carries above.
        assertArrayEquals(new double[]{23.17017984148, 114.27420690490}, GPSUtil.gcj02ToBd09(23.164138, 114.267711), 1e-9);
    }
}
