/*
 * Describes a finished sign-up as three separate nested beans: the enrolment form as submitted,
 * the match's start time and place, and the payment record. All fields are strings or a string
 * list with getters only, so any date or amount formatting happens outside this class.
 */
package com.android.niudiao.client.api.result;

import java.util.List;

/**
 * Reply to matches/success: the user's enrolment, the match and the order (null when free).
 */
public class SignupSuccessResult extends Result {
    private EnrollBean enroll;
    private MatchesBean matches;
    /**
     * A free enrolment leaves this null, so test getOrder() before reading ctime, moneytime or
     * transactionid.
     */
    private OrderBean order;
    public EnrollBean getEnroll() { return enroll; }
    public MatchesBean getMatches() { return matches; }
    public OrderBean getOrder() { return order; }

    public static class EnrollBean {
        private String matchno, name, sex, address, club, idcard, mobile, urgent, userno;
        /**
         * Each listed person is a plain string with no further structure; the list itself may be
         * null, so check it before iterating.
         */
        private List<String> persons;
        public String getMatchno() { return matchno; }
        public String getName() { return name; }
        public String getSex() { return sex; }
        public String getAddress() { return address; }
        public String getClub() { return club; }
        public String getIdcard() { return idcard; }
        public String getMobile() { return mobile; }
        public String getUrgent() { return urgent; }
        public String getUserno() { return userno; }
        public List<String> getPersons() { return persons; }
    }

    public static class MatchesBean {
        /**
         * Kept as the text the server sent, not parsed into a date.
         */
        private String starttime;
        private String maddress;
        public String getStarttime() { return starttime; }
        public String getMaddress() { return maddress; }
    }

    public static class OrderBean {
        private String ctime;
        private String moneytime;
        private String transactionid;
        public String getCtime() { return ctime; }
        public String getMoneytime() { return moneytime; }
        public String getTransactionid() { return transactionid; }
    }
}
