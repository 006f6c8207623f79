/*
 * Drives the map screens the way a user would and checks what each one draws on its BaiduMap, read
 * from the bmapView MapView, along with the RecyclerView and row selection flags that a marker tap
 * or list action changes. Every test starts signed in through signIn, opens a screen with route
 * and, where markers load later, waits on until before asserting. Markers are told apart by the
 * "id" string in their extra-info Bundle, found through markers and marker. The guide test also
 * edits the shared Backend store before its taps, so the place details show the changed state.
 */
package com.map;

import static com.talrolor.identity.Screens.click;
import static com.talrolor.identity.Screens.login;
import static com.talrolor.identity.Screens.route;
import static com.talrolor.identity.Screens.shows;
import static com.talrolor.identity.Screens.texts;
import static com.talrolor.identity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.flyco.tablayout.CommonTabLayout;
import com.map.adapter.HotelMapAdapter;
import com.map.bean.MapPlaceHotelEntity;
import com.map.overlay.hotel.HotelMapActivity;
import com.map.overlay.nav.OverlayActivity;
import com.map.overlay.venue.VenueMapActivity;
import com.map.overlay.venue.adapter.VenueListAdapter;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.model.VenueSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;
import backend.BackendTestRunner;

/** The map screens over the plain map stand-in: markers placed from the data, a tapped one's details, venues, hotels and a place. */
@RunWith(BackendTestRunner.class)
public class MapsTest {

    /**
     * Runs before each test, so every screen opens under the same account, "100".
     */
    @Before
    public void signIn() {
        login("100");
    }

    /**
     * Keeps only overlays that are Markers carrying an extra-info Bundle, so the marker counts in
     * the tests skip other overlays and markers without extra info. A map with no overlays gives
     * an empty list.
     */
    private static List<Marker> markers(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null) out.add((Marker) o);
        }
        return out;
    }

    /**
     * Searches the filtered markers in order for a matching "id". A missing id fails the test with
     * an AssertionError naming it rather than returning null, and every marker searched here has
     * extra info, so getString is always reached on a Bundle.
     */
    private static Marker marker(BaiduMap map, String id) {
        for (Marker m : markers(map)) if (id.equals(m.getExtraInfo().getString("id"))) return m;
        throw new AssertionError("no marker " + id);
    }

    @Test
    public void guideMapPlacesMarkersByCategory() {
        OverlayActivity guide = route("/map/ali/page_map_imagemap", OverlayActivity.class, null);
        BaiduMap map = ((MapView) guide.findViewById(R.id.bmapView)).getMap();
        // The tab count and the first marker's latitude are read only after two markers exist,
        // since they load after route returns.
        until("the first category's markers", () -> markers(map).size() == 2);
        assertEquals(2, ((CommonTabLayout) guide.findViewById(R.id.tablayout)).getTabCount());
        assertEquals(39.7101, markers(map).get(0).getPosition().latitude, 1e-6);
        // 北湖面包房 paused (state 0) shows its closed label; 湖边小馆 fully open (state 2), tapped next, shows open in the same row
        Backend.shared().store().set("map_places", "201", "state", 2);
        // The store change comes before both taps, so the second tap, on "201", reads the updated
        // state.
        RecyclerView place = guide.findViewById(R.id.recyclerView);
        // Calls the activity's marker listener directly instead of touching the map.
        guide.onMarkerClick(marker(map, "202"));
        until("the paused place", () -> place.getVisibility() == View.VISIBLE && texts(place).contains("close"));
        guide.onMarkerClick(marker(map, "201"));
        until("the open place", () -> place.getVisibility() == View.VISIBLE && texts(place).contains("湖边小馆"));
        assertFalse(texts(place).contains("close"));

        // the tab holding the second title
        ((View) ((CommonTabLayout) guide.findViewById(R.id.tablayout)).getTitleView(1).getParent().getParent()).performClick();
        // Switching to the second tab replaces the marker set instead of adding to it, so the
        // count falls from two to one.
        until("the second category's marker", () -> markers(map).size() == 1);
        assertEquals("203", markers(map).get(0).getExtraInfo().getString("id"));

        guide.onMarkerClick(markers(map).get(0));
        RecyclerView details = guide.findViewById(R.id.recyclerView);
        until("the place's details", () -> details.getVisibility() == View.VISIBLE && details.getAdapter().getItemCount() == 1);
        shows(guide, "北湖酒店");
        // Opening details adds no overlay to the map.
        assertEquals(1, markers(map).size());
    }

    @Test
    public void venueMapListsVenuesOfTheFilter() {
        // Only the second constructor argument is set, and the screen gets the filter as the
        // serializable "data" extra beside a "title".
        VenueSearchBean filter = new VenueSearchBean(null, "1", null, null, null);
        Bundle extras = new Bundle();
        extras.putString("title", "球类");
        extras.putSerializable("data", filter);
        VenueMapActivity venues = route("/map/ali/venue", VenueMapActivity.class, extras);
        BaiduMap map = ((MapView) venues.findViewById(R.id.bmapView)).getMap();
        until("the venues' markers", () -> markers(map).size() == 2);
        click(venues, R.id.llBottom);
        RecyclerView list = venues.findViewById(R.id.recyclerView);
        // Checked right after the click with no wait, so the list must become visible within the
        // click handling.
        assertEquals(View.VISIBLE, list.getVisibility());
        List<VenueEntity> rows = ((VenueListAdapter) list.getAdapter()).getData();
        assertEquals("北湖球馆", rows.get(0).getName());
        assertEquals("湖心网球场", rows.get(1).getName());
        assertEquals(2, rows.size());
        // the first venue starts selected, its marker drawn larger
        assertTrue(rows.get(0).isCheck());
    }

    @Test
    public void placeShownOnTheMap() {
        Bundle extras = new Bundle();
        extras.putString("lat", "39.7101");
        extras.putString("lon", "119.3201");
        extras.putString("name", "湖边小馆");
        // The coordinates travel as strings.
        MapActivity place = route("/map/ali", MapActivity.class, extras);
        BaiduMap map = ((MapView) place.findViewById(R.id.bmapView)).getMap();
        // Checked without waiting: exactly one overlay must exist once route returns, and the map
        // must already be centred on the given latitude.
        assertEquals(1, map.getOverlays().size());
        assertEquals(119.3201, ((Marker) map.getOverlays().get(0)).getPosition().longitude, 1e-6);
        assertEquals(39.7101, map.getMapStatus().target.latitude, 1e-6);
        shows(place, "湖边小馆");
    }

    @Test
    public void hotelMapSelectsHotelsByMarkerOrList() {
        Bundle stay = new Bundle();
        stay.putString("id", "9");
        stay.putString("arrival_date", "2026-12-20");
        stay.putString("departure_date", "2026-12-22");
        HotelMapActivity hotels = route("/map/ali/hotel", HotelMapActivity.class, stay);
        BaiduMap map = ((MapView) hotels.findViewById(R.id.bmapView)).getMap();
        until("the hotels' markers", () -> markers(map).size() == 2);
        // Arrival and departure two days apart give the two-night label.
        shows(hotels, "共2晚");
        RecyclerView list = hotels.findViewById(R.id.recyclerView);
        List<MapPlaceHotelEntity> rows = ((HotelMapAdapter) list.getAdapter()).getData();
        assertTrue(rows.get(0).isCheck());
        assertEquals(View.VISIBLE, hotels.findViewById(R.id.llBottom).getVisibility());

        // tapping the other hotel's marker selects it and shows the list
        Marker other = null;
        // Goes through the unfiltered loop instead of marker.
        for (Marker m : markers(map)) if ("302".equals(m.getExtraInfo().getString("id"))) other = m;
        hotels.onMarkerClick(other);
        assertTrue(rows.get(1).isCheck());
        assertTrue(!rows.get(0).isCheck());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Selecting another hotel keeps both markers, and the map centre moves to the tapped
        // marker's latitude.
        assertEquals(2, markers(map).size());
        assertEquals(other.getPosition().latitude, map.getMapStatus().target.latitude, 1e-6);
    }
}
