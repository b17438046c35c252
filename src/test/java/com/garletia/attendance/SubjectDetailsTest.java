package com.garletia.attendance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The prediction sentence and alert code shown for a subject on the Subjects tab and progress view. */
public class SubjectDetailsTest {

    @Test
    public void belowTheLimitTellsHowManySessionsToAttend() {
        assertPrediction(75, 5, 5, "You have to attend next 10 sessions.", 2);
        // 3 + 5 out of 5 + 5 is 80%, which meets the limit.
        assertPrediction(80, 3, 2, "You have to attend next 5 sessions.", 2);
    }

    @Test
    public void atOrAboveTheLimitTellsWhatMayBeMissed() {
        assertPrediction(75, 3, 1, "You should not miss upcoming session.", 1);
        assertPrediction(80, 9, 1, "You can miss only 1 more session.", 0);
        assertPrediction(75, 9, 1, "You have 2 safe sessions.", 0);
        // 8 out of 8 + 2 is 80%, which still meets the limit.
        assertPrediction(80, 8, 0, "You have 2 safe sessions.", 0);
    }

    @Test
    public void noSessionYet() {
        assertPrediction(75, 0, 0, "No session conducted yet.", 0);
    }

    static void assertPrediction(int limit, int presents, int absents, String sentence, int code) {
        SubjectDetails subject = new SubjectDetails(1, "Maths", "Dr. A", "", limit, presents, absents, 0, 0);
        assertEquals(sentence, subject.getSubjectPrediction());
        assertEquals(code, subject.getAlertSignIndicationCode());
    }
}
