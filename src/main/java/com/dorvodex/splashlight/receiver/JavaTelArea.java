package com.dorvodex.splashlight.receiver;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 号码归属地查询. The table comes from assets/tel_area.txt, one "prefix,area" line each, and is
 * read once per process.
 */
public class JavaTelArea {

    private static final String TAG = "JavaTelArea";
    private static final String AREA_FILE = "tel_area.txt";

    private static JavaTelArea INSTANCE;

    private HashMap<String, String> areas = new HashMap<String, String>();
    // Length of the longest prefix in the table, where the search starts.
    private int maxPrefixLength = 0;
    private boolean loaded = false;

    private JavaTelArea() {
    }

    public static synchronized JavaTelArea getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JavaTelArea();
        }
        return INSTANCE;
    }

    /**
     * Loads the table on the first successful call; later calls do nothing. A failed read is only
     * logged, and the next call tries again.
     */
    public synchronized void init(Context context) {
        if (loaded) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(AREA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int comma = line.indexOf(',');
                if (comma <= 0) {
                    continue;
                }
                String prefix = line.substring(0, comma).trim();
                String area = line.substring(comma + 1).trim();
                if (prefix.length() == 0 || area.length() == 0) {
                    continue;
                }
                areas.put(prefix, area);
                maxPrefixLength = Math.max(maxPrefixLength, prefix.length());
            }
            loaded = true;
        } catch (IOException e) {
            Log.e(TAG, "load " + AREA_FILE + " failed", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The area of number, e.g. "01012345678" gives 北京, or null when no prefix matches. Longer
     * prefixes are tried first.
     */
    public synchronized String searchTel(String number) {
        if (number == null) {
            return null;
        }
        for (int len = Math.min(maxPrefixLength, number.length()); len > 0; len--) {
            String area = areas.get(number.substring(0, len));
            if (area != null) {
                return area;
            }
        }
        return null;
    }

}
