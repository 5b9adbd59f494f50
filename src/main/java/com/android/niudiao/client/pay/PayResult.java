package com.android.niudiao.client.pay;

/**
 * Alipay's result string, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult != null) {
            resultStatus = value(rawResult, "resultStatus");
            result = value(rawResult, "result");
        }
    }

    /**
     * The text inside key={...}; the value ends at the next "};" or at the last "}".
     */
    private static String value(String raw, String key) {
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        return raw.substring(start, end < 0 ? Math.max(start, raw.lastIndexOf('}')) : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
