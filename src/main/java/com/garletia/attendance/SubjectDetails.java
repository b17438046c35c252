package com.garletia.attendance;

/**
 * Holds one subject's details for the day and list views. An ID of -1 marks a free session.
 */
public class SubjectDetails {

    private int subjectID;
    private String subjectName;
    private String facultyName;
    private int minimumAttendanceLimit;
    private int presents;
    private int absents;
    private String predictionStatement;
    private int alertIndicationCode; // 0, 1 or 2; set by getSubjectPrediction(). 2 means attendance is below the minimum limit.
    private int ONE_TIME_REMINDER;
    private int REMIND_ALWAYS;
    private boolean FREE_SESSION;    // This variable is true when single instance indicates a free session.

    // Constructor used to call when single instance object is used to indicate free session.
    public SubjectDetails(String subjectName, String facultyName) {
        this.subjectName = subjectName;
        this.facultyName = facultyName;
        subjectID = -1;
        FREE_SESSION = true;
    }

    // Constructor used to call when single instance object is used to indicate sessions when ALL THE SESSIONS for the day/tomorrow are free.
    public SubjectDetails(String subjectName, String facultyName, String predictionStatement) {
        this.subjectName = subjectName;
        this.facultyName = facultyName;
        this.predictionStatement = predictionStatement;
        // subjectID stays at its default of 0 here, so isFree() is false and this object acts as a
        // message row, not a free session.
        FREE_SESSION = false;
        alertIndicationCode = 0;
    }

    // Constructor used to call when single instance object is used to store data of any subject with all the details required to show in today view and tomorrow view.
    public SubjectDetails(int subjectID, String subjectName, String facultyName, String predictionStatement, int minimumAttendanceLimit, int presents, int absents, int oneTimeReminder, int remindAlways) {
        this.subjectID = subjectID;
        this.subjectName = subjectName;
        this.facultyName = facultyName;
        this.predictionStatement = predictionStatement;
        this.presents = presents;
        this.absents = absents;
        this.minimumAttendanceLimit = minimumAttendanceLimit;
        ONE_TIME_REMINDER = oneTimeReminder;
        REMIND_ALWAYS = remindAlways;
        FREE_SESSION = false;
        // -1 is the same free-session marker that the two-argument constructor sets.
        if (subjectID == -1)
            FREE_SESSION = true;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public int getPresents() {
        return presents;
    }

    public int getAbsents() {
        return absents;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public int getMinimumAttendanceLimit() {
        return minimumAttendanceLimit;
    }

    public boolean isFree() {
        return FREE_SESSION;
    }

    public int getAttendancePercentage() {
        // Values are truncated, not rounded: 2 present and 1 absent gives 66. With no sessions the
        // result is 0f/0f, which casts to 0.
        return (int) (presents/(float) (presents+absents)*100);
    }

    public String getSubjectPrediction() { // Finds out the prediction statement according to the subject's attendance details to show in today view and tommorow view.

        // Converting int to float before dividing so that we don't get 0 instead of fraction.

        int attendance_percentage = (int)((float) presents/(presents+absents)*100);
        int total_sessions = (presents+absents);
        // Kept in whole percents: as a fraction such as 0.8 its rounding error could add or drop
        // a session.
        float minAttLimit = minimumAttendanceLimit;

        // This compares the truncated percentage, so 74.9% counts as 74 and falls below a limit of
        // 75. With no sessions the percentage is 0, so any positive limit lands here and is
        // handled by the total_sessions check.
        if(attendance_percentage < minimumAttendanceLimit) {

            // (presents + no. of sessions you need) / (no. of sessions you need + total sessions) = min. attendance limit.

            int sessions_you_need;

            // Example with limit 75, 5 present and 5 absent: y = 750, x = 250, 250 / 25 = 10.
            // Ten more sessions give 15/20 = 75%.
            float y = minAttLimit * total_sessions;
            float x = y - presents*100;

            x = x/(100-minAttLimit);

            sessions_you_need = (int) Math.ceil(x);

            if (total_sessions != 0) {
                predictionStatement = "You have to attend next " + sessions_you_need + " sessions.";
                alertIndicationCode = 2;          // '2' means show "warning". Condition - attendance lesser than min. limit.
            }
            else {
                predictionStatement = "No session conducted yet.";
                alertIndicationCode = 0;
            }
        }
        else if(attendance_percentage > minimumAttendanceLimit){
            int sessions_you_can_miss;
            // Example with limit 75, 9 present and 1 absent: y = 900 - 750 = 150, and 150 / 75 =
            // 2. Missing two more gives 9/12 = 75%.
            float y = presents*100 - total_sessions*minAttLimit;                                  // Formula comes by equating presents/(total_sessions+x)  =  minlimit/100
            sessions_you_can_miss = (int) Math.floor(y/(minAttLimit));  //Math.floor rounds down a number to nearest integer.

            // The result can be 0 even when the percentage is above the limit, because the margin
            // may be less than one whole session.
            if(sessions_you_can_miss == 0) {
                predictionStatement = "You should not miss upcoming session.";
                alertIndicationCode = 1;
            }
            else if (sessions_you_can_miss == 1) {
                predictionStatement = "You can miss only 1 more session.";
                alertIndicationCode = 0;
            }
            else {
                predictionStatement = "You have " + sessions_you_can_miss + " safe sessions.";
                alertIndicationCode = 0;
            }

        }
        else {     // When the attendance percentage is perfectly equal to min. attendance limit.
            // An exact match also happens after truncation, for example 3/4 = 75 against a limit
            // of 75, or 151/200 = 75.5, which truncates to 75.
            predictionStatement = "You should not miss upcoming session.";
            alertIndicationCode = 1;
        }

        return predictionStatement;
    }

    public int getAlertSignIndicationCode() {
        return alertIndicationCode;
    }

    public void setPresents(int P) {
        this.presents = P;
    }

    public void setAbsents(int A) {
        this.absents = A;
    }

}
