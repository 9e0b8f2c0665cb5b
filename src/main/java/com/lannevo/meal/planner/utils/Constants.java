/*
 * Shared constant values: integer status-type codes for reminder lists, plus a boxed day value.
 */
package com.lannevo.meal.planner.utils;

public class Constants {

    public static final int PILL_REMINDER_STATUS_TYPE_UPCOMING = 2;
    public static final int PILL_REMINDER_STATUS_TYPE_ARCHIVE = 3;
    public static final Object Monday = 1;
    public static final int PILL_REMINDER_STATUS_TYPE_ARCHIVE_HEADER = 4;

}
