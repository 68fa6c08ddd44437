/*
 * Checks the static helpers in Utils: rounding with and without the temperature scale, ISO
 * timestamps turned into day-month-year text, and JSON turned into nested HashMaps and ArrayLists.
 */
package com.norlalio.marslive;

import com.norlalio.marslive.adapter.WeatherAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class UtilsTest extends AppTestSupport {

    @Test
    public void roundsNumbersAndHandsBackTextThatIsNoNumber() {
        // 733.6 rounds to 734; -62.3 rounds to -62 and takes the Celsius suffix, which resetApp
        // made the default.
        assertEquals("734", Utils.RoundUp("733.6"));
        assertEquals("-62°C", Utils.RoundandAddScale("-62.3"));
        // Text that is not a number, the empty string included, comes back unchanged from both
        // methods.
        for (String text : new String[]{"--", "", "06:13", "WNW"}) {
            assertEquals(text, Utils.RoundUp(text));
            assertEquals(text, Utils.RoundandAddScale(text));
        }
        new AppCore(RuntimeEnvironment.getApplication()).setFarenheitPref(true);
        // -62.3 °C is -62.3 × 9/5 + 32 = -80.14 °F, which rounds to -80.
        assertEquals("-80°F", Utils.RoundandAddScale("-62.3"));
    }

    @Test
    public void formatsDatesAndRejectsOthers() throws ParseException {
        assertEquals("20-Feb-2020", Utils.formatDateFromDateString(WeatherAdapter.DATE_INPUT_FORMAT, WeatherAdapter.DATE_OUTPUT_FORMAT, "2020-02-20T12:34:56Z"));
        assertEquals("10-Jan-2021", Utils.formatDateFromDateString(WeatherAdapter.DATE_INPUT_FORMAT, WeatherAdapter.DATE_OUTPUT_FORMAT, "2021-01-10T00:00:00Z"));
        // A date without the time and Z part does not match the input format, so the call throws
        // instead of returning text.
        assertThrows(ParseException.class, () -> Utils.formatDateFromDateString(WeatherAdapter.DATE_INPUT_FORMAT, WeatherAdapter.DATE_OUTPUT_FORMAT, "2021-01-10"));
    }

    @Test
    public void toMapTurnsObjectsIntoHashMapsAndArraysIntoArrayLists() throws Exception {
        HashMap<String, Object> map = Utils.toMap(new JSONObject("{\"sol_keys\":[\"675\"],\"675\":{\"AT\":{\"av\":-62.3}},\"photos\":[{\"camera\":{\"name\":\"MAST\"}}]}"));
        assertEquals("675", ((ArrayList<Object>) map.get("sol_keys")).get(0));
        // Numbers stay as parsed: assertEquals compares as objects here, so the value must be a
        // Double equal to -62.3.
        assertEquals(-62.3, ((HashMap<String, Object>) ((HashMap<String, Object>) map.get("675")).get("AT")).get("av"));
        Object photo = ((ArrayList<Object>) map.get("photos")).get(0);
        assertTrue(photo instanceof HashMap);
        assertEquals("MAST", ((HashMap<String, Object>) ((HashMap<String, Object>) photo).get("camera")).get("name"));
    }
}
