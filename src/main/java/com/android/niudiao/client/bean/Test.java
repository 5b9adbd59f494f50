/*
 * Console routine that reads a line and builds a run of 'a' of the same length. It then steps that
 * buffer through lowercase strings with yunsuan, printing each one, until the printed string
 * equals the input.
 */
package com.android.niudiao.client.bean;

import java.util.Scanner;

public class Test {

    /**
     * Shared buffer that yunsuan changes in place and can replace with a longer array.
     */
    static char[] strChar;

    public static void main(String[] args) {
        System.out.println("输入");
        Scanner scan = new Scanner(System.in);
        String str = scan.nextLine();
        int len = str.length();
        StringBuffer aaa = new StringBuffer();
        for (int i = 0; i < len; i++) {
            aaa.append("a");
        }
        String a = aaa.toString();
        strChar = a.toCharArray();
        System.out.println(a);
        String string;
        int num = 0;
        do {
            num++;
            // index 0 addresses the last character, so each call increments from the right.
            string = yunsuan(0, len);
            System.out.println(string);
        } while (!str.equals(string));
    }

    // Advances strChar to the next string in a..z order, like an odometer
    public static String yunsuan(int index, int len) {
        int ss = 97;
        char aa = 'a';
        if ((len - 1 - index) >= 0) {
            int b = strChar[len - 1 - index];
            // This holds only for 'z' or above. That position carries into the one to its left,
            // then resets to 'a'. Example: "az" becomes "ba".
            if (b - 25 >= ss) {
                yunsuan(index + 1, len);
                strChar[len - 1 - index] = aa;
            } else {
                strChar[len - 1 - index] = (char) (b + 1);
            }
        } else {
            // Reached when index equals len. Position 0 is set to 'a' and one more 'a' is
            // prepended, so strChar grows by one.
            strChar[len - 1 - index + 1] = aa;
            StringBuilder a = new StringBuilder();
            a.append('a');
            a.append(strChar);
            strChar = a.toString().toCharArray();
        }
        return String.valueOf(strChar);
    }
}
