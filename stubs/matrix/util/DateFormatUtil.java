// Stand-in for the platform's matrix.util.DateFormatUtil: the host's "generic" date text,
// read here in the form the host answers to modified.generic (yyyy/MM/dd@HH:mm:ss:z).
package matrix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Generic date text, e.g. "2024/01/31@13:45:00:GMT".
 */
public class DateFormatUtil {

	private static SimpleDateFormat newFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd@HH:mm:ss:z", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format;
	}

	/**
	 * @return the date, null when the text is not a generic date
	 */
	public static Date parseGeneric(String text) {
		if (text == null)
			return null;
		try {
			return newFormat().parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * @return the date as generic text, in GMT
	 */
	public static String parseDateIntoGeneric(Date date) {
		return newFormat().format(date);
	}
}
