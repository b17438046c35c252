/*
 * Converts between a list of Attendance values and a compact string: each value becomes one digit
 * code followed by the letter 'a', and parsing reads every non-'a' character back as one value.
 * For example, [PRESENT, ABSENT] encodes as "2a1a" and decodes back to the same list.
 */
package com.garletia.attendance;

import java.util.ArrayList;

class AttendanceFormatter {

    /**
     * An empty list yields an empty string. The codes (ABSENT 1, PRESENT 2) do not follow the
     * enum's declaration order, so they must stay matched with the parser below.
     */
    public static String getAttendanceCSV(ArrayList<Attendance> arrayList){
        String csv = new String();

        for(int i = 0; i < arrayList.size(); i++){
            Attendance att = arrayList.get(i);
            String attendance = new String();
            switch (att){
                case NONE:
                    attendance = "0";
                    break;
                case ABSENT:
                    attendance = "1";
                    break;
                    case PRESENT:
                        attendance = "2";
                        break;
                case CLASS_CANCELLED:
                    attendance = "3";
                    break;
            }
            csv += attendance+"a";
        }
        return csv;
    }

    public static ArrayList<Attendance> getAttendanceArrayList(String csvString){
        char[] chars = csvString.toCharArray();
        ArrayList<Attendance> arrayList = new ArrayList<Attendance>();

        for(int i = 0; i < chars.length; i++){

            // Separators are skipped and any unknown character becomes NONE, so one stray
            // character adds a single NONE entry instead of failing.
            if(chars[i] != 'a'){
                switch (chars[i]){
                    case '0':
                        arrayList.add(Attendance.NONE);
                        break;
                    case '1':
                        arrayList.add(Attendance.ABSENT);
                        break;
                    case '2':
                        arrayList.add(Attendance.PRESENT);
                        break;
                    case '3':
                        arrayList.add(Attendance.CLASS_CANCELLED);
                        break;
                    default:
                        arrayList.add(Attendance.NONE);
                        break;
                }
            }

        }
        return arrayList;
    }
}
