/*
 * Turns five pass events into display strings and Calendars. build() first passes each event's
 * state vector and the altitude to TimeConverter.addOffset. It then formats dates as dd/MM/yyyy
 * with month + 1, times as HH:mm:ss and elevations to one decimal. Finally it re-parses those
 * strings into Calendars shifted by the ServerClock offset. All five events must be set before
 * build(), and toString() reads the text fields that build() fills.
 */
package unnamed;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class PassTimes implements Serializable {
	/**
	 * Results of build(), one Calendar per event, first to fifth.
	 */
	public Calendar aTime;

	public Calendar bTime;

	public Calendar cTime;

	public Calendar dTime;
	
	public Calendar eTime;
	
	private String aDate;

	private String aTimeText;

	private String bTimeText;

	private String cDate;

	private String cTimeText;

	private String dTimeText;

	private String eDate;

	public String eTimeText;

	/**
	 * Elevations of the second, fourth and fifth events as text with at most one decimal, filled
	 * by build().
	 */
	public String bValue;

	public String dValue;

	public String eValue;

	/**
	 * Direction strings copied from the same three events.
	 */
	public String bName;

	public String dName;

	public String eName;

	public Satellite firstEvent = null;

	public Satellite secondEvent = null;

	public Satellite thirdEvent = null;

	public Satellite fourthEvent = null;

	public Satellite fifthEvent = null;

	/**
	 * Passed with each event to TimeConverter.addOffset. It stays 0 unless set before build().
	 */
	public double altitude = 0;

	public final PassTimes build() {
		TimeConverter converter = new TimeConverter();

		// These calls run before any field is read, so the dates and times below come from the
		// state vectors after addOffset.
		converter.addOffset(this.firstEvent.stateVector, this.altitude);
		converter.addOffset(this.secondEvent.stateVector, this.altitude);
		converter.addOffset(this.thirdEvent.stateVector, this.altitude);
		converter.addOffset(this.fourthEvent.stateVector, this.altitude);
		converter.addOffset(this.fifthEvent.stateVector, this.altitude);
		
		// The month is printed as month + 1; for example, day 5 and month 0 give 05/01/ followed
		// by the year.
		aDate = padTwoDigits(firstEvent.stateVector.day)+"/"+padTwoDigits(firstEvent.stateVector.month+1)+"/"+firstEvent.stateVector.year;
		cDate = padTwoDigits(thirdEvent.stateVector.day) + "/" + padTwoDigits(thirdEvent.stateVector.month+1)+"/"+thirdEvent.stateVector.year;
		eDate = padTwoDigits(fifthEvent.stateVector.day) + "/" + padTwoDigits(fifthEvent.stateVector.month+1)+"/"+fifthEvent.stateVector.year;
		
		aTimeText = padTwoDigits(firstEvent.stateVector.hour) + ":" + padTwoDigits(firstEvent.stateVector.minute) + ":" + padTwoDigits(firstEvent.stateVector.second);
		bTimeText = padTwoDigits(secondEvent.stateVector.hour) + ":" + padTwoDigits(secondEvent.stateVector.minute) + ":" + padTwoDigits(secondEvent.stateVector.second);
		bValue = formatDecimal("##.#", secondEvent.elevation);
		bName = secondEvent.direction;
		cTimeText = padTwoDigits(thirdEvent.stateVector.hour) + ":" + padTwoDigits(thirdEvent.stateVector.minute) + ":" + padTwoDigits(thirdEvent.stateVector.second);
		dTimeText = padTwoDigits(fourthEvent.stateVector.hour) + ":" + padTwoDigits(fourthEvent.stateVector.minute) + ":" + padTwoDigits(fourthEvent.stateVector.second);
		dName = fourthEvent.direction;
		dValue = formatDecimal("##.#", fourthEvent.elevation);
		eValue = formatDecimal("##.#", fifthEvent.elevation);
		eName = fifthEvent.direction;
		eTimeText = padTwoDigits(fifthEvent.stateVector.hour) + ":" + padTwoDigits(fifthEvent.stateVector.minute) + ":" + padTwoDigits(fifthEvent.stateVector.second);

		// Locale.US fixes digit handling, and parsing uses the default time zone.
		DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

		// The offset is read once and added, in milliseconds, to all five parsed times.
		long offset = ServerClock.getInstance().offset;

		try {
			// Each event gets its own Calendar from getServerCalendar before its time is set.
			aTime = ServerClock.getInstance().getServerCalendar();
			aTime.setTimeInMillis(sdf.parse(aDate + " " + aTimeText).getTime() + offset);

			bTime = ServerClock.getInstance().getServerCalendar();

			// The second and fourth events are parsed on their own dates, so a pass crossing local
			// midnight keeps them on the right day.
			bTime.setTimeInMillis(sdf.parse(padTwoDigits(secondEvent.stateVector.day) + "/" + padTwoDigits(secondEvent.stateVector.month + 1) + "/" + secondEvent.stateVector.year + " " + bTimeText).getTime() + offset);

			cTime = ServerClock.getInstance().getServerCalendar();

			cTime.setTimeInMillis(sdf.parse(cDate + " " + cTimeText).getTime() + offset);

			dTime = ServerClock.getInstance().getServerCalendar();

			dTime.setTimeInMillis(sdf.parse(padTwoDigits(fourthEvent.stateVector.day) + "/" + padTwoDigits(fourthEvent.stateVector.month + 1) + "/" + fourthEvent.stateVector.year + " " + dTimeText).getTime() + offset);

			eTime = ServerClock.getInstance().getServerCalendar();

			eTime.setTimeInMillis(sdf.parse(eDate + " " + eTimeText).getTime() + offset);
		} catch (ParseException e) {
			ErrorReporter2.report(e);
		}
		
		// Returns this so construction and build() can be chained.
		return this;
	}
	
	private static String formatDecimal(String fmt, double d) {
		DecimalFormat df = new DecimalFormat(fmt);
		
		// DecimalFormat rounds half-even, so 45.67 gives 45.7 and 30.0 gives 30.
		return df.format(d);
	}
	
	private static String padTwoDigits(int d) {
		String s = String.valueOf(d);
		
		// Only one-character strings are padded: 7 becomes 07, while -5 and 123 stay unchanged.
		if ( s.length() == 1) {
			s = "0" + s;
		}
		
		return s;
	}

	@Override
	public final String toString() {
		// Before build() the text parts print as null, and the first four events must be set or
		// this throws.
		return aDate+" "+ aTimeText + " " + firstEvent.direction +
				" (" + bTimeText + " " + secondEvent.direction + " - " +
				dTimeText + " " + fourthEvent.direction + ") " +
				cTimeText + " " + thirdEvent.direction+"  "+ eValue;
	}
}
