/*
 * Static helpers for showing a short Snackbar and for normalising server strings for display. They
 * substitute placeholders for empty values, turn month numbers into short names, reformat dates
 * and fix amounts to two decimals.
 */
package delta.idelta.dwwdealerscheme.Utils;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static void snackBar(View v, String msg) {
        Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Unlike the two helpers below, this one also accepts null, returning an empty string for it.
     */
    public static String isStringNull(String obj) {
        if (obj == null || obj.isEmpty())
            return "";
        else
            return obj;
    }

    public static String isExperienceNull(String obj) {
        if (obj.isEmpty())
            return "0";
        else
            return obj;
    }


    public static String isStringNullDash(String obj) {
        if (obj.isEmpty())
            return "-";
        else
            return obj;
    }

    public static String getMonthName(String strMonth) {
        // Only the exact strings "1" to "12" match; anything else, such as "01", is returned
        // unchanged.
        switch (strMonth) {
            case "1":
                strMonth = "Jan";
                break;
            case "2":
                strMonth = "Feb";
                break;
            case "3":
                strMonth = "Mar";
                break;
            case "4":
                strMonth = "Apr";
                break;
            case "5":
                strMonth = "May";
                break;
            case "6":
                strMonth = "Jun";
                break;
            case "7":
                strMonth = "Jul";
                break;
            case "8":
                strMonth = "Aug";
                break;
            case "9":
                strMonth = "Sep";
                break;
            case "10":
                strMonth = "Oct";
                break;
            case "11":
                strMonth = "Nov";
                break;
            case "12":
                strMonth = "Dec";
                break;
        }
        return strMonth;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getConvertedDateAccrServer(String inputDateStr) {
        SimpleDateFormat inputFormat;
        // A slash selects the month-first pattern with an AM/PM marker; otherwise, an empty string
        // returns "-" and any other text is parsed as day-month-year.
        if (inputDateStr.contains("/")) {
            inputFormat = new SimpleDateFormat("M/dd/yyyy hh:mm:ss a");
        } else {
            if (inputDateStr.isEmpty())
                return "-";
            else
                inputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        }

        Date date = null;
        try {
            date = inputFormat.parse(inputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, the original text is returned, so unparseable input is shown as
        // received.
        if (date == null) {
            return inputDateStr;
        }
        // The output uses a three-letter month name in the default locale.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        return outputFormat.format(date);
    }

    public static String removeZeroUpTo2(String amount) {
        // Empty input is returned unchanged; any other text must parse as a number, or parseDouble
        // throws NumberFormatException.
        if (!amount.equals("")) {
            Double f = Double.parseDouble(amount);
            // The pattern forces exactly two decimals: "7" becomes "7.00" and "3.456" becomes
            // "3.46".
            DecimalFormat format = new DecimalFormat("0.00");
            format.setMaximumFractionDigits(2);
            amount = format.format(f);
        }
        return amount;
    }
}
