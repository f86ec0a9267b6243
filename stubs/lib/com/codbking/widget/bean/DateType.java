// Stand-in for DateType of PickTime (com.codbking.widget.bean): which fields the date dialog offers.
package com.codbking.widget.bean;

public enum DateType {
    /** Year, month, day. */
    TYPE_YMD,
    /** Hour, minute. */
    TYPE_HM,
    /** Year, month, day, hour, minute. */
    TYPE_YMDHM
}
