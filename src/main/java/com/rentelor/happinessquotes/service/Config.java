/*
 * Holds settings strings that are filled elsewhere. It also reads three daily counters from the
 * user's claim string, a comma list whose fourth item names the day those counts belong to.
 */
package com.rentelor.happinessquotes.service;

import com.rentelor.happinessquotes.MainActivity;

public class Config {
    public static String POLICY;
    public static String CODE;
    public static String REFER;
    public static String BONUS;
    public static String LIMIT;

    /**
     * Returns the first claim item when the fourth item equals MainActivity.date, otherwise 0.
     * With claim 3,1,0,D, date D gives 3 and any other date gives 0. An empty claim or an empty
     * fourth item gives 0, and fewer than four items throws ArrayIndexOutOfBoundsException.
     */
    public static int getOrangeGameCount() {
        String data = MainActivity.user.getClaim();
        if (data.equals("")) {
            return 0;
        } else {
            // Limit -1 keeps trailing empty items, so 3,1,0, still has a fourth item to test.
            if (data.split(",", -1)[3].equals("")) {
                return 0;
            } else {
                if (data.split(",")[3].equals(MainActivity.date)) {
                    return Integer.parseInt(data.split(",")[0]);
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Follows the same rules but returns the second item.
     */
    public static int getCaptchaCount() {
        String data = MainActivity.user.getClaim();
        if (data.equals("")) {
            return 0;
        } else {
            if (data.split(",", -1)[3].equals("")) {
                return 0;
            } else {
                if (data.split(",")[3].equals(MainActivity.date)) {
                    return Integer.parseInt(data.split(",")[1]);
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Follows the same rules but returns the third item.
     */
    public static int getMathCount() {
        String data = MainActivity.user.getClaim();
        if (data.equals("")) {
            return 0;
        } else {
            if (data.split(",", -1)[3].equals("")) {
                return 0;
            } else {
                if (data.split(",")[3].equals(MainActivity.date)) {
                    return Integer.parseInt(data.split(",")[2]);
                } else {
                    return 0;
                }
            }
        }
    }
}
