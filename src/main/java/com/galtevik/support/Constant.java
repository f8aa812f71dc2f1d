/*
 * Holds the two locale codes the app works with, English and Japanese, and the web addresses of
 * its privacy policy and terms pages, including one privacy page per language.
 */
package com.galtevik.support;

public class Constant {
    public static final String local_english = "en";
    public static final String local_janpaise = "ja";

    public static final String url_privacy = "https://www.appmaker.example/privacy/privacy-policy-of-qr-reader-app/";
    /**
     * The path is already percent-encoded, so the string is used as it stands without encoding it
     * again.
     */
    public static final String url_term_condition = "https://www.appmaker.example/terms/qr%E3%82%B3%E3%83%BC%E3%83%89%E3%83%AA%E3%83%BC%E3%83%80%E3%83%BC-pro-2/";
    public static final String privacy_new = "https://www.iubenda.com/privacy-policy/POLICY_ID";

    public static final String url_term_condition_new = "https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing";

    /**
     * The language-specific privacy pages carry ISO 639-1 code suffixes: ar, es, fr, pt, ru and
     * ja, matching the "ja" of local_janpaise.
     */
    public static final String privacy_new_ar = "https://appmaker.example/privacy/privacy-policy-arabic/";
    public static final String privacy_new_es = "https://appmaker.example/privacy/privacy-policy-spanish/";
    public static final String privacy_new_fr = "https://appmaker.example/privacy/privacy-policy-french/";
    public static final String privacy_new_pt = "https://appmaker.example/privacy/privacy-policy-portuguese/";
    public static final String privacy_new_ru = "https://appmaker.example/privacy/privacy-policy-russian/";
    public static final String privacy_new_ja = "https://appmaker.example/privacy/privacy-policy-japanese/";

}
