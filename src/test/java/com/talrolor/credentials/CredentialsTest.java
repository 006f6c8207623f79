/*
 * Tests the document screens through the identity Screens helpers with user 100 signed in before
 * each test. The first walks from the face-capture home to the ID input form, picks a foreign
 * document type, is refused without a nationality, picks one, and then reads a country's phone
 * code from the grouped country list. Results are handed back by hand: the picking screen's result
 * intent is passed to the form's own outstanding request. The second reads the document types at
 * /credentials/index and takes the third.
 */
package com.talrolor.credentials;

import static com.talrolor.identity.Screens.click;
import static com.talrolor.identity.Screens.login;
import static com.talrolor.identity.Screens.route;
import static com.talrolor.identity.Screens.shows;
import static com.talrolor.identity.Screens.start;
import static com.talrolor.identity.Screens.tapRow;
import static com.talrolor.identity.Screens.texts;
import static com.talrolor.identity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.credentials.ui.country.CountryActivity;
import com.talrolor.credentials.ui.credentials.CredentialsActivity;
import com.talrolor.credentials.ui.nationality.NationalityActivity;
import com.talrolor.library.constant.IntentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendTestRunner;
import face.input.InputActivity;

/** Credentials: the document types, and a document added on the ID form with its nationality; the country list. */
@RunWith(BackendTestRunner.class)
public class CredentialsTest {

    @Before
    public void signIn() {
        // Runs before each test.
        login("100");
    }

    @Test
    public void documentWithNationalityAndCountry() {
        // The face SDK is given the app's licence id before its home screen opens.
        com.baidu.idl.face.api.manager.FaceServiceManager.installLicenseForTest(com.talrolor.idl.model.Config.licenseID);
        face.home.HomeActivity home = route("/idl/baidu/home", face.home.HomeActivity.class, null);
        ((android.widget.CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        com.talrolor.identity.Screens.idle(100);
        click(home, R.id.but_start_gather);
        InputActivity form = next(home, InputActivity.class);
        click(form, R.id.rlType);
        CredentialsActivity types = next(form, CredentialsActivity.class);
        shows(types, "外国人永久居留证");
        RecyclerView list = types.findViewById(R.id.swipe_target);
        // Exactly three document types are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        // Index 2 is the third row, the permanent residence type checked below.
        tapRow(list, 2);
        // Read as soon as the row is tapped, without waiting for the type screen to finish.
        Intent picked = shadowOf(types).getResultIntent();
        assertEquals("外国人永久居留证", ((CredentialsBean) picked.getSerializableExtra(IntentBean.NAME)).getIdTypeName());
        // The form's pending request is answered with the picked type, as Android would on the
        // type screen's closing.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // A foreign document type makes the nationality row appear on the form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rlNationalityCode).getVisibility());

        // a foreign document without its nationality is refused
        ((TextView) form.findViewById(R.id.edit_name)).setText("TARO");
        ((TextView) form.findViewById(R.id.edit_num)).setText("JPN123456789012");
        click(form, R.id.btn_next);
        // Name and number are filled, so the refusal comes only from the missing nationality.
        assertEquals("请选择国籍缩写", com.talrolor.identity.Screens.toast());

        click(form, R.id.rlNationalityCode);
        NationalityActivity nations = next(form, NationalityActivity.class);
        shows(nations, "新加坡");
        // The first row of the nationality list; its code, JPN, is what the form then shows.
        tapRow((RecyclerView) nations.findViewById(R.id.swipe_target), 0);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(nations).getResultIntent());
        assertEquals("JPN", ((TextView) form.findViewById(R.id.tvNationalityCode)).getText().toString());

        // The country list opened directly with type 1.
        Intent phone = new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class).putExtra("type", 1);
        CountryActivity countries = start(CountryActivity.class, phone);
        ExpandableListView groups = countries.findViewById(R.id.expandedList);
        until("country groups", () -> groups.getExpandableListAdapter() != null);
        // Clicking group 1's flat position expands it so its children are listed.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
        shows(countries, "日本");
        // The first child of group 1 is chosen; the result carries that country and its phone code
        // 81.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        CountryCodeBean.Country country = (CountryCodeBean.Country) shadowOf(countries).getResultIntent().getSerializableExtra("data");
        assertEquals("81", country.getCountryPhoneCode());
    }

    @Test
    public void cardTypes() {
        // The document type list reached by route, a different screen from the one the form opens.
        com.talrolor.credentials.ui.type.CredentialsActivity types = route("/credentials/index", com.talrolor.credentials.ui.type.CredentialsActivity.class, null);
        shows(types, "港澳通行证");
        tapRow((RecyclerView) types.findViewById(R.id.swipe_target), 2);
        // Row 2 returns the entity whose id code is 3.
        CredentialsEntity chosen = (CredentialsEntity) shadowOf(types).getResultIntent().getSerializableExtra("name");
        assertEquals("3", chosen.getId_code());
        assertTrue(texts(types).contains("身份证"));
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Passes straight through to the identity Screens helper with the same arguments.
        return com.talrolor.identity.Screens.next(from, screen);
    }
}
