/*
 * Splits a date string into year, month and day and derives the start of a look-back range, one
 * day after the same calendar day, formatted yyyy/MM/dd. Each getter also sets jumpMax, so callers
 * read it after the call. A year below 1900, including the unparsed -1, gives null.
 */
package cn.com.galvevio.parser;

/**
 * 日期处理函数
 */
public class MyDay {
	public short year = -1;
	public short month = -1;
	public short day = -1;

	private String date = null;
	public int jumpMax = 250;

	public MyDay(String date) {
		this.date = date;
		setDayByString(date);
	}

	/**
	 * Fixed positions (year 0-3, month 5-6, day 8-9) accept any separator. Shorter or null input
	 * leaves the fields unchanged, and non-digits throw NumberFormatException.
	 */
	public void setDayByString(String date) {
		if (date != null && date.length() >= 10) {
			StringBuffer sb = new StringBuffer(date);
			year = Short.parseShort(sb.substring(0, 4));
			month = Short.parseShort(sb.substring(5, 7));
			day = Short.parseShort(sb.substring(8, 10));
		}
	}

	private String getDateString(short i_mon, short i_year, short i_day) {
		// A day past the month's end, such as the 31st moved into a 30-day month, becomes its last day.
		if (i_day > daysInMonth(i_mon, i_year))
			i_day = daysInMonth(i_mon, i_year);
		StringBuffer sb = new StringBuffer(10);
		sb.append(i_year).append('/');

		// 月需要补0，凑足2位
		if (i_mon < 10) {
			sb.append('0');
		}
		sb.append(i_mon).append('/');

		// 日需要补0，凑足2位
		if (i_day < 10) {
			sb.append('0');
		}
		sb.append(i_day);

		return sb.toString();
	}

	/**
	 * Gregorian leap rule: 2012 and 2000 give 29 for February, 1900 gives 28.
	 */
	private short daysInMonth(short mon, short yr) {
		if (mon == 2)
			return (short) (((yr % 4 == 0 && yr % 100 != 0) || yr % 400 == 0) ? 29 : 28);
		return (short) ((mon == 4 || mon == 6 || mon == 9 || mon == 11) ? 30 : 31);
	}

	// 一个月前的日期
	public String getDayOneMthBefore() {
		if (year < 1900)
			return null;
		String r = null;
		short i_mon = this.month;
		short i_year = this.year;
		short i_day = this.day;

		// January wraps to December of the year before. Example: 2012/03/31 becomes month 2, day
		// 32, clamped to "2012/02/29".
		i_mon--;
		if (i_mon <= 0) {
			i_mon += 12;
			i_year--;
		}
		i_day++;

		// 格式 2012/08/23
		r = this.getDateString(i_mon, i_year, i_day);

		// 更改最大跳数为23
		jumpMax = 23;

		return r;
	}

	// 一年前的日期
	public String getDayOneYearBefore() {
		if (year < 1900)
			return null;
		String r = null;
		short i_mon = this.month;
		short i_year = this.year;
		short i_day = this.day;

		// Example: 2012/02/29 becomes 2011, day 30, clamped to "2011/02/28".
		i_year--;
		i_day++;

		r = this.getDateString(i_mon, i_year, i_day);

		// 更改最大跳数为262
		jumpMax = 262;

		return r;
	}

	// 今年年初的日期
	public String getDayThisYearBefore() {
		if (year < 1900)
			return null;
		String r = null;
		short i_mon = this.month;
		short i_year = this.year;
		short i_day = this.day;

		// jumpMax grows by 23 per month: May gives 115, and December's 276 is cut to 262.
		i_mon = 1;
		i_day = 1;
		// 格式 2012/01/01
		r = this.getDateString(i_mon, i_year, i_day);

		// 更改最大跳数为23*月数
		jumpMax = 23 * month;

		// jumpMax最多为262
		if (jumpMax > 262)
			jumpMax = 262;

		return r;
	}

	// 三个月前的日期
	public String getDayThrMthBefore() {
		if (year < 1900)
			return null;
		String r = null;
		short i_mon = this.month;
		short i_year = this.year;
		short i_day = this.day;

		// Example: 2013/02/15 becomes month 11 of 2012, day 16, "2012/11/16".
		i_mon -= 3;
		if (i_mon <= 0) {
			i_mon += 12;
			i_year--;
		}
		i_day++;

		r = this.getDateString(i_mon, i_year, i_day);

		// 更改最大跳数为66
		jumpMax = 66;

		return r;
	}

	// 三年前的日期
	public String getDayThrYearBefore() {
		if (year < 1900)
			return null;
		String r = null;
		short i_mon = this.month;
		short i_year = this.year;
		short i_day = this.day;

		i_year -= 3;
		i_day++;

		r = this.getDateString(i_mon, i_year, i_day);

		// 更改最大跳数为782
		jumpMax = 782;

		return r;
	}
}
