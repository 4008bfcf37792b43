/*
 * Checks the Utils conversions on plain strings, with no Robolectric runner or server: two server
 * date forms become day-month-year, amounts gain two decimals, empty fields get their defaults and
 * month numbers become short names.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import delta.idelta.dwwdealerscheme.Utils.Utils;

/** The conversions the reports, pump details and sign-up rest on. */
public class UtilsTest {

    @Test
    public void serverDatesOfBothFormsShowAsDayMonthYear() {
        assertEquals("05-Mar-2026", Utils.getConvertedDateAccrServer("3/05/2026 10:15:00 AM"));
        assertEquals("05-Mar-2026", Utils.getConvertedDateAccrServer("05-03-2026 10:15:00"));
        assertEquals("-", Utils.getConvertedDateAccrServer(""));
        // A date in neither server form is returned exactly as given.
        assertEquals("2026-03-05", Utils.getConvertedDateAccrServer("2026-03-05"));
    }

    @Test
    public void amountsShowTwoDecimalsAndEmptyStaysEmpty() {
        assertEquals("150.00", Utils.removeZeroUpTo2("150"));
        assertEquals("1.50", Utils.removeZeroUpTo2("1.5"));
        assertEquals("", Utils.removeZeroUpTo2(""));
    }

    @Test
    public void emptyFieldsGetTheirDefaults() {
        // An empty experience reads as 0, while isStringNullDash turns empty into a dash and
        // isStringNull keeps it empty.
        assertEquals("0", Utils.isExperienceNull(""));
        assertEquals("3", Utils.isExperienceNull("3"));
        assertEquals("-", Utils.isStringNullDash(""));
        assertEquals("", Utils.isStringNull(""));
    }

    @Test
    public void monthNumbersBecomeNames() {
        assertEquals("Jan", Utils.getMonthName("1"));
        assertEquals("Dec", Utils.getMonthName("12"));
    }
}
