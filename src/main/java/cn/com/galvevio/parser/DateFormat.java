package cn.com.galvevio.parser;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats of the quote texts the parsers read: US_EDT the US market time with its zone
 * ("Jan 5 09:30AM EDT"), HM hours and minutes ("09:30").
 */
public class DateFormat {

    public static final SimpleDateFormat US_EDT = new SimpleDateFormat("MMM d hh:mma z", Locale.US);
    public static final SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.US);
}
