package com.google.zxing.client.android;

/**
 * Values of the ENCODE intent's ENCODE_TYPE extra, and the keys of the Bundle that carries a
 * location. A contact's Bundle uses android.provider.ContactsContract.Intents.Insert keys
 * (NAME, PHONE, EMAIL, POSTAL).
 */
public final class Contents {

    private Contents() {
    }

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";
        public static final String CALENDAR = "CALENDAR_TYPE";
        public static final String CONTACT = "CONTACT_TYPE";
        public static final String PHONE = "PHONE_TYPE";
        public static final String EMAIL = "EMAIL_TYPE";
        public static final String LOCATION = "LOCATION_TYPE";

        private Type() {
        }
    }

    /** Keys of the location Bundle, each a double. */
    public static final String LATITUDE = "LAT";
    public static final String LONGITUDE = "LONG";
}
