package com.garletia.attendance;

/**
 * The stored codes follow the comment below, not declaration order: ABSENT is 1 and PRESENT is 2.
 */
enum Attendance{   NONE,PRESENT,ABSENT,CLASS_CANCELLED }

/*
0 = NONE
1 = ABSENT
2 = PRESENT
3 = CLASS_CANCELLED
*/
